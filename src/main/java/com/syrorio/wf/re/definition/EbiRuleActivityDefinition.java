/*
 * Process node definition extended with a readable and writable rule id.
 */
package com.syrorio.wf.re.definition;

import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;

public interface EbiRuleActivityDefinition extends EbiProcessNodeDefinition {


	public String getRuleId();
	public void setRuleId(String id);
	
	
}
