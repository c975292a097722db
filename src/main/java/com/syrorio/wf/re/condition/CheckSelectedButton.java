package com.syrorio.wf.re.condition;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.condition.Condition;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.wf.resources.EboResourceUtil;

/**
 * A condition to check the value of the currently selected button.
 *
 */

public class CheckSelectedButton extends Condition {
	private String		button, value;

	public void setButton(String b) {this.button = b;}
	public String getButton() {return button;}
	public void setValue(String value) {this.value = value;}
	public String getValue() {return value;}

	/**
	 * check the value of the currently selected button.
	 *
	 * @param	ctx	the EbiContext object <br>
	 * @return	<code>true</code> if the <code>Button</code> request parameter equals the value,
	 *			ignoring case, otherwise <code>false</code>. 
     * @throws EboConditionException 
	 */
	public boolean doCondition(EbiContext ctx) throws EboConditionException {
		// Always overwritten below; the initial value has no effect.
		boolean	status = true;
		com.syrorio.fw.api.EbiContext fwpc = (com.syrorio.fw.api.EbiContext)ctx;
		// Reads the request parameter named "Button", not the value of the button property; the
		// cast requires a framework context.
		String		btnName = fwpc.getEbiRequest().getParameter("Button");

		// A missing parameter gives false; a null value also gives false because equalsIgnoreCase
		// returns false for null.
		status = (btnName != null && btnName.equalsIgnoreCase(value));

		return status;
	}
	
	/**
	 * Return a String object consisting of the definition of this object.
	 * 
	 * @return  A String object consisting of the definition of this object.
	 */
	public String toString() {return EboResourceUtil.getString("CSB_001", button, value);}
}
