/*
 * Constant names for process definition records in a resource set: their resource type, the
 * service that stores them, and their property keys.
 */
package com.syrorio.wf.xf.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Element meta information for <code>EbiProcessDefinitionInfo</code>
 *
 * @see EbiProcessDefinitionInfo
 */
public interface EbiProcessDefinitionInfoMeta extends EbiElementMeta {
    // resource type
    public static final String RESOURCETYPE = "pageflow-process";

    // property identifiers
    public static final String ID = "id";
    public static final String NAME = "name";
    /**
     * Holds the definition XML as text, typed LongVarChar in the meta class and parsed into a
     * Document by EboProcessDefinitionInfo.
     */
    public static final String DEFINITION = "definition";
    public static final String PAGEFLOW_SERVICE = "PageflowService";
}
