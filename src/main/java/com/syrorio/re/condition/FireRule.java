/*
 * Condition that runs another rule and passes only if that rule sets the request's response status
 * to 200. The rule ID is a string template resolved against the context on each call, and the
 * resolved rule is kept in a private field. Before the rule runs, writing to the HTTP response is
 * turned off and the status is preset to 412, so the result depends only on the status the rule
 * leaves.
 */
package com.syrorio.re.condition;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboRule;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * FireRule.
 * 
 * 
 */

public class FireRule extends Condition
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

	public EboStringTemplateSingle ruleID;
	private EboRule rule;
	
	/**
	 * These are status codes: 200 means the fired rule was true, and 412 is the preset value
	 * meaning false.
	 */
	protected int TRUE = 200;
	protected int FALSE = 412;		


	public FireRule() {
		super();
		ruleID = new EboStringTemplateSingle();
	}
	
	/**
	 *
	 * Method getRuleID
	 *
	 * @return EboStringTemplateSingle
	 *
	 */
	public EboStringTemplateSingle getRuleID() {
		return ruleID;
	}
	/**
	 *
	 * Method setRuleID
	 *
	 * @param value
	 *
	 */
	public void setRuleID(EboStringTemplateSingle value) {
		ruleID = value;
	}

	private void setRule(EboRule rule_) {
		rule = rule_;
	}

	private EboRule getRule(EbiContext context) {
		EboRule resolved = EboRule.isValid(((EboStringTemplate)getRuleID()).getValue(context));
		setRule(resolved);
		return resolved;
	}

	public boolean doCondition(EbiContext context) throws EboConditionException {
		boolean ret = false;

		try {
			
      		// Turn off displays of the rule's output - the response code will determine if the then/else is run.
			((com.syrorio.fw.api.EbiContext)context).getEbiResponse().setUpdateHttpServletResponse(false);
			
			((EbiRequestContext)context).setResponseStatus(FALSE);

			EboRule rule = getRule(context);
	
			if ( rule != null ) {
				rule.validate(context);
	
				// Does the response status indicate that the rule was true?
				ret = ( ((EbiRequestContext)context).getResponseStatus() ==  TRUE );			
			}	
		} catch (Exception e) {
			// Any failure, including a context of the wrong type, yields false.
			ret = false;
		}

		return ret;
	}
	/**
	 *
	 * Method toString
	 *
	 */
	public String toString() {
		return new StringBuffer().append(bundle.getString("Fire rule <b>")).append(this.getRuleID()).append(bundle.getString("</b> - return true if response status is R200, otherwise false")).toString();
	}
}
