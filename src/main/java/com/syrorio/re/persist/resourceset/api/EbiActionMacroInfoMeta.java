/*
 * Element metadata interface holding the macro resource type plus the MACROID and ACTION name
 * constants.
 */
package com.syrorio.re.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiActionMacroInfoMeta extends EbiElementMeta {

	public static final String RESOURCETYPE = "rule-action-macro";
	public static final String MACROID   = "MACROID";
	public static final String ACTION  = "ACTION";
}
