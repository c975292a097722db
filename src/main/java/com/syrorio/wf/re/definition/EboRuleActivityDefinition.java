package com.syrorio.wf.re.definition;

import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class EboRuleActivityDefinition
	extends EboProcessNodeDefinition
	implements EbiRuleActivityDefinition {	
	
	protected void initializeElement(Element e) {
		super.initializeElement(e);
		// The runtime node class and type are written into the element so the process engine can
		// build the matching rule node.
		component.setAttribute("rtclass", "com.syrorio.wf.re.activity.EboRuleNode");
		component.setAttribute("type", "RuleNode");
	}
	
	@Override
	public String getUIClassName() {
		return "com.syrorio.wf.re.ui.EboRuleActivityUI";
	}
	
	public String getRuleId() {
		return component.getAttribute("ruleid");
	}
	
	/**
	 * Passing an empty string removes the ruleid attribute; passing null throws a
	 * NullPointerException from equals.
	 */
	public void setRuleId(String id) {
		if(id.equals("")) {
			component.removeAttribute("ruleid");
		} else {
			component.setAttribute("ruleid", id);
		}
	}
	
	
	public boolean needsAddressee() {
		return false;
	}

	/** validate() checks that a rule id has been set.  If no rule id is present, then
	* a suitable error message is supplied
	**/
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList validate(boolean recurse) {
		ArrayList errors = super.validate(recurse);

		// now check things we need for this specific definition type
		String name;
		if (hasName()) {
			name = getName();
		} else {
			// Unnamed nodes are reported under a generic label so the message still reads
			// correctly.
			name = EboResourceUtil.getString("G_002");
		}

		// A DOM getAttribute on a missing attribute returns an empty string, so a cleared rule id
		// is caught here.
		if (getRuleId().equals("")) {
			errors.add(EboResourceUtil.getString("RAD_001", name));
		}

		return errors;
	}


}
