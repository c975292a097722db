package com.syrorio.fw.security.persist.jdbc.api;

/**
 * Table metadata for SecurityElementTypeMeta
 */
public interface EbiElementTypeMetaMeta extends EbiElementMetaMeta  {
    /** GenericMeta used to describe SecurityElementTypeMeta data */
    public static final String EL_META_FW_ELEMENTTYPEMETA = "com.syrorio.fw.api.EbiElementTypeMetaMeta";
}
