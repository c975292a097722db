package com.syrorio.wf.re.action;

import com.syrorio.re.action.Action;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.wf.core.EbiWorkitemConstraint;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

/**
 * An action to set the workitem priority.
 *
 */

public class SetWorkitemPriority extends Action {
	public static final String		WORKITEM_KEY = "workitemKey";
	
	public	EboStringTemplateSingle	priority = new EboStringTemplateSingle();
	public void setPriority(EboStringTemplateSingle priority) {this.priority = priority;}
	public EboStringTemplateSingle getPriority() {return priority;}

	/**
	 * Set the Workitem priority. Update the value in the Workitem.
	 *
   * @param ctx the rule context
   * @throws EboActionException
	 */
  public void doAction(EbiContext ctx) throws EboActionException {
    try {
			// Any failure here, including an unparseable priority string, surfaces as an
			// EboActionException wrapping the original exception.
			com.syrorio.wf.api.EbiContext	pc = EboFactory.createEbiContext(ctx);
			EbiWorkitemConstraint		workitem = (EbiWorkitemConstraint)pc.getWorkitem();
			EboStringTemplate			tmp = (EboStringTemplate)getPriority();
			String						strValue = tmp.getValue(ctx);
			// The template value must be a decimal integer such as "5"; a null, empty or
			// non-numeric value throws NumberFormatException, which is wrapped below.
			Integer						value = new Integer(strValue);

			// The cast above assumes the workitem is an EbiWorkitemConstraint; a null workitem
			// fails here with an exception, also wrapped.
			workitem.setPriority(value);
			
    } 
    catch (Exception e) {throw new EboActionException(e);}
  } 

	/**
	 * Return a String object consisting of the definition of this object.
	 * 
	 * @return  A String object consisting of the definition of this object.
	 */
	public String toString() {
		EboStringTemplate		tmp = (EboStringTemplate)getPriority();
		// Uses the unevaluated template text, not a value resolved against a context.
		return EboResourceUtil.getString("SWP_001", tmp.toString());
	}
}
