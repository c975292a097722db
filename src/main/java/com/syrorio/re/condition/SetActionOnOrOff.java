package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * Condition is set or not set.
 */
public class SetActionOnOrOff extends Condition 
	implements EbiCondition {

	EboResourceBundle bundle =
	EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,getClass().getClassLoader());
	
	/**
	 * Public field that defaults to true, so a new instance lets its actions run until set off.
	 */
	public boolean on = true;
	
    /**
     * Construct SetActionOnOrOff
     */
	public SetActionOnOrOff() { 
		super();
	}
	
	/**
	 * This condition returns the On property.
	 */
	public boolean doCondition(EbiContext context) throws EboConditionException {
		// The result depends only on the On property; the context is ignored.
		return getOn();
	}
	
	/**
	 * Indicates whether the condition is set or not set.
	 * @return a boolean value indicating whether the action is set.
	 */
	public boolean getOn() {
		return on;
	}
	
	/**
	 * Sets On property.
	 * @param on a boolean value 
	 * */ 
	public void setOn(boolean on) {
		this.on = on;
	}
	
    /**
     * Returns action description.
     */
	public String toString() {
		// Uses the same bundle keys as SetActionOn and SetActionOff, so all three show matching
		// labels.
		if (getOn()) {
			return bundle.getString("<FONT color=green>On");
		} 
		else {
			return bundle.getString("<FONT color=red>Off");
		}
	}
}
