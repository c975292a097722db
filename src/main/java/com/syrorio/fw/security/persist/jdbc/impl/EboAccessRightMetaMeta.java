package com.syrorio.fw.security.persist.jdbc.impl;

import com.syrorio.fw.security.persist.jdbc.api.EbiAccessRightMetaMeta;

/**
 * Implements the Meta for a Meta for an EbiAccessRightMeta.
 *
 */

public class EboAccessRightMetaMeta extends EboElementMetaMeta implements EbiAccessRightMetaMeta {

    /**
     * Used to identify this Meta present with a McMeta.
     *
     * @return the fully qualified type for "EbiAccessRightMetaMeta".
     */
    public String getMetaType() {
        // The meta type lives under the com.syrorio.fw.api package while the element type below lives
        // under com.syrorio.fw.security.api, so the two strings are not interchangeable.
        return "com.syrorio.fw.api.EbiAccessRightMetaMeta";
    }

    /**
     * The fully qualified type of the Element this Meta describes.
     *
     * @return the fully qualified type for "EbiAccessRightMeta".
     */
    public String getElementType() {
        return "com.syrorio.fw.security.api.EbiAccessRightMeta";
    }

    /**
     * Both constructors defer to the shared base; all table and SQL settings come from
     * EboElementMetaMeta.
     */
    public EboAccessRightMetaMeta() { super(); }
    public EboAccessRightMetaMeta(String aHashcode) { super(aHashcode); }

} // eof
