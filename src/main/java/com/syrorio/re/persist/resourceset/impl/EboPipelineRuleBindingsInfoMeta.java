/*
 * Pipeline variant of rule binding metadata: it inherits the BINDINGDEF column and id key, and
 * reports rule-pipeline-binding.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.re.persist.resourceset.api.EbiRuleBindingsInfoMeta;

public
class EboPipelineRuleBindingsInfoMeta extends EboRuleBindingsInfoMeta
	implements EbiRuleBindingsInfoMeta {
	/**
	 * Secondary lookup pairs the binding id with the pipeline.
	 */
	private static final String[] g_secondaryKeys = { "id", "pipeline" };

	public String[] getSecondaryLookupKey() {
		return g_secondaryKeys;
	}

	public String getResourceType() {
		return "rule-pipeline-binding";
	}
}
