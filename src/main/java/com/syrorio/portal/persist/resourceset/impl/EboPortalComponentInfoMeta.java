/*
 * Describes how a portal-component resource is stored, for use by a base metadata class. It gives
 * a table that pairs each property name with its storage kind, the primary-key list, the resource
 * type string and the key property name. The single key column also serves as the resource key.
 */
package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.portal.persist.resourceset.api.EbiPortalComponentInfoMeta;

public class EboPortalComponentInfoMeta extends EboBaseInfoMeta implements EbiPortalComponentInfoMeta {

    /**
     * Each row is {property name, kind}: COMPONENTID is the key, DESCRIPTOR holds the document,
     * and every other row is an ELEMENT entry.
     */
    private static final String[][] g_propertyMeta = {
                                                         {"COMPONENTID", "PRIMARY_KEY"},
                                                         {"DESCRIPTOR", "DOCUMENT"},
                                                         {"class-name", "ELEMENT"},
                                                         {"display-name", "ELEMENT"},
                                                         {"description", "ELEMENT"},
                                                         {"preview-image", "ELEMENT"},
                                                         {"lifetime", "ELEMENT"},
                                                         {"enable-title-bar", "ELEMENT"},
                                                         {"personalizable", "ELEMENT"},
                                                         {"personalize-uri", "ELEMENT"},
                                                         {"data-definition", "ELEMENT"},
                                                         {"default-style","ELEMENT"}
    };
    
    /**
     * Names the same column as the PRIMARY_KEY row above.
     */
    private static final String[] g_primaryKeys = {"COMPONENTID"};

    public EboPortalComponentInfoMeta() {
        super();
    }
    
    /**
     * Returns the shared static array itself, so any change a caller makes is seen by every
     * instance.
     */
    public String[][] getPropertyMeta() {
        return g_propertyMeta;
    }

    public String[] getPrimaryKeys() {
        return g_primaryKeys;
    }

    public String getResourceType() {
        return ("portal-component");
    }

    /**
     * Index 0 works because the key array holds exactly one entry.
     */
    public String getResourceKey() {
        return (g_primaryKeys[0]);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("EboPortalComponentInfoMeta ");
        sb.append(super.toString());
        return sb.toString();
    }
}
