/*
 * Element metadata interface that adds only a constant for its resource type.
 */
package com.syrorio.re.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiCondActionMetadataInfoMeta extends EbiElementMeta {

    public static final String RESOURCETYPE = "rule-cond-action";
	
}
