package com.syrorio.fw.security.persist.jdbc.impl;

import com.syrorio.fw.security.persist.jdbc.api.EbiPermissionMetaMeta;

/**
 * Implement the Meta for a Meta for an EbiPermissionMeta.
 *
 */
public class EboPermissionMetaMeta extends EboElementMetaMeta implements EbiPermissionMetaMeta {

    /**
     * Used to identify this Meta present with a McMeta.
     *
     * @return the fully qualified type for "EbiPermissionMetaMeta".
     */
    public String getMetaType() {
        // The meta type uses the com.syrorio.fw.api package and the element type the security api
        // package.
        return "com.syrorio.fw.api.EbiPermissionMetaMeta";
    }

    /**
     * The fully qualified type of the Element this Meta describes.
     *
     * @return the fully qualified type for "EbiPermissionMeta".
     */
    public String getElementType() {
        return "com.syrorio.fw.security.api.EbiPermissionMeta";
    }

    /**
     * All table settings are inherited from EboElementMetaMeta.
     */
    public EboPermissionMetaMeta() { super(); }
    public EboPermissionMetaMeta(String aHashcode) { super(aHashcode); }

} // eof
