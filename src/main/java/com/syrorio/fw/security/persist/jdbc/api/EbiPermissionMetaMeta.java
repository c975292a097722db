package com.syrorio.fw.security.persist.jdbc.api;

/**
 * Metadata for SecurityPermissionMeta
 */
public interface EbiPermissionMetaMeta extends EbiElementMetaMeta  {
    /** GenericMeta used to describe SecurityPermissionMeta data */
    public static final String EL_META_FW_PERMMETA = "com.syrorio.fw.api.EbiPermissionMetaMeta";
}
