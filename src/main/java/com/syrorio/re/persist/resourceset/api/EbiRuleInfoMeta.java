/*
 * Element metadata interface holding the rule resource type plus the RULEID and RULEDEF name
 * constants.
 */
package com.syrorio.re.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiRuleInfoMeta extends EbiElementMeta {

	public static final String RESOURCETYPE = "rule";
	public static final String RULEID   = "RULEID";
	public static final String RULEDEF  = "RULEDEF";
}
