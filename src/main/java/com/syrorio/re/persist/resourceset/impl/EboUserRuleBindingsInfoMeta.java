/*
 * User variant of rule binding metadata: it inherits the BINDINGDEF column and id key, and reports
 * rule-user-binding.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.re.persist.resourceset.api.EbiRuleBindingsInfoMeta;

public
class EboUserRuleBindingsInfoMeta extends EboRuleBindingsInfoMeta
	implements EbiRuleBindingsInfoMeta {
	/**
	 * Secondary lookup pairs the binding id with the user.
	 */
	private static final String[] g_secondaryKeys = { "id", "user" };

	public String[] getSecondaryLookupKey() {
		return g_secondaryKeys;
	}

	public String getResourceType() {
		return "rule-user-binding";
	}
}
