/*
 * Element metadata interface giving a general binding resource type, separate types for pipeline,
 * user and group bindings, and two name constants.
 */
package com.syrorio.re.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

public interface EbiRuleBindingsInfoMeta extends EbiElementMeta {

	public static final String RESOURCETYPE = "rule-binding";
	 public static final String PIPELINE_RESOURCETYPE = "rule-pipeline-binding";
	
	 public static final String USER_RESOURCETYPE = "rule-user-binding";
	 public static final String GROUP_RESOURCETYPE = "rule-group-binding";

	public static final String ID   = "id";
	public static final String DEF  = "BINDINGDEF";
}
