package com.syrorio.fw.security.persist.jdbc.api;

/**
 * Table metadata for SecurityAccessRights
 */
public interface EbiAccessRightMetaMeta extends EbiElementMetaMeta  {
    /** GenericMeta used to describe SecurityAccessPermissionMeta data */
    static final String EL_META_FW_ACLMETA = "com.syrorio.fw.api.EbiAccessRightMetaMeta";
}
