/*
 * Element metadata interface holding the condition macro resource type plus the MACROID and
 * CONDITION name constants.
 */
package com.syrorio.re.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiConditionMacroInfoMeta extends EbiElementMeta {

	public static final String RESOURCETYPE = "rule-condition-macro";
	public static final String MACROID   = "MACROID";
	public static final String CONDITION  = "CONDITION";
}
