package com.syrorio.wf.xf.persist.resourceset.impl;

import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.persist.resourceset.impl.EboElementMeta;
import com.syrorio.wf.xf.persist.resourceset.api.EbiProcessDefinitionInfoMeta;

/**
 * Element meta information for <code>EbiProcessDefinitionInfo</code>
 */
public class EboProcessDefinitionInfoMeta extends EboElementMeta
                          implements EbiProcessDefinitionInfoMeta, EbiRsElementMeta {
    /**
     * Only the definition is declared as a property, stored as LongVarChar because the XML can be
     * large.
     */
    private static final String[][] g_propertyMeta = new String[][] {
        { DEFINITION, "LongVarChar" }
    };

    /**
     * The primary key identifier here is "Process name", while the repository builds its keys with
     * "id" or "name"; the repository fetches these keys but does not use them.
     */
    private static final String[] g_primaryKeys = new String[] {
        "Process name" };

    /**
     * Gets the resource set service name
     *
     * @return resource set service name
     */
    public String getServiceName() {
        // Service and resource type together tell the resource set layer where these elements are
        // stored.
        return PAGEFLOW_SERVICE;
    }

    /**
     * Gets the resource type for the element meta
     *
     * @return resource type
     */
    public String getResourceType() {
        return RESOURCETYPE;
    }
    
    /**
     * Gets the primary key property identifiers
     *
     * @return primary key property identifiers
     */
    public String[] getPrimaryKeys() {
        return g_primaryKeys;
    }

    /**
     * Gets the property meta information
     *
     * @return property meta information as a 2-d array of strings, where
     *         each row holds the property name and its data type
     */
    public String[][] getPropertyMeta() {
        return g_propertyMeta;
    }

    /**
     * Return the string representation
     *
     * @return string representation
     */
    public String toString() {
        return "EboProcessDefinitionInfoMeta " + super.toString();
    }
}
