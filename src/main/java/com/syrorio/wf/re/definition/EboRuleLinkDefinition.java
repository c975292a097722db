package com.syrorio.wf.re.definition;

import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;
import com.syrorio.wf.ui.definition.EboLinkDefinition;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EboRuleLinkDefinition extends EboLinkDefinition {
	private final static boolean TRACE = false;
	private final static String ME = "EboRuleLinkDefinition";
	
	private final static String RT_CLASS = "com.syrorio.wf.re.link.EboRuleLink";
	private final static String UI_CLASS = "com.syrorio.wf.re.ui.EboRuleLinkUI";
	
	
	/**
	 * initializeElement creates the basic link structure required. This
	 * includes: class name, link type and the ruleid property.
	 */
	protected void initializeElement(Element e) {
		super.initializeElement(e);
		// The runtime class and link type are stored on the element; the ruleid property starts as
		// an empty string.
		e.setAttribute("rtclass", EboRuleLinkDefinition.RT_CLASS);
		e.setAttribute("type", "RuleLink");
		// create the basics
		setProperty("ruleid", "", "string", true);
	}

	/**
	 * getUIClassName will return the name of the class used for the visual UI
	 * of the Rule link.
	 * 
	 * @return the classname as a String type.
	 */
	public String getUIClassName() {
		return EboRuleLinkDefinition.UI_CLASS;
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList validateDestinations(Map model) {
		ArrayList errors = new ArrayList(10);
		// steps is still empty here, so adding it to errors contributes nothing; below it gathers
		// the activities of the model that this link leads to, and anything but one reports RLD_002.
		ArrayList steps = new ArrayList(10);

		errors.addAll(steps);
		String name;
		// Falls back to the generic label when the link has no name, so the message always names
		// something.
		if (getName().length() > 0) {
			name = getName();
		} else {
			name = EboResourceUtil.getString("G_002");
		}
		String msg = EboResourceUtil.getString("RLD_001", name);
		for (Object step : model.values()) {
			NodeList in = ((EbiProcessNodeDefinition) step).getLinksIn();
			for (int i = 0; in != null && i < in.getLength(); i++) {
				if (getId().equals(((Element) in.item(i)).getAttribute("id"))) {
					steps.add(step);
				}
			}
		}
		if (steps.size() != 1) {
			errors.add(EboResourceUtil.getString("RLD_002", msg));
		}
		// An empty rule id yields RLD_003 in addition to the destination-count error.
		if (getRuleID().length() < 1) {
			errors.add(EboResourceUtil.getString("RLD_003", msg));
		}
		return errors;
	}
	
	public String getRuleID() {
		return (getProperty("ruleid").getAttribute("value"));
	}

	public void setRuleID(String ruleID) {
		// An empty id removes the ruleid property; getRuleID then depends on getProperty handling
		// the missing property.
		if (ruleID.equalsIgnoreCase("")) {
			removeProperty("ruleid");
		} else {
			getProperty("ruleid").setAttribute("value", ruleID);
		}
	}

	
	public boolean usesExpressions() {
		return false;
	}
}
