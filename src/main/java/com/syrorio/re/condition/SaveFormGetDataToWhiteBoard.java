package com.syrorio.re.condition;

import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.exception.EboConditionException;

/**
 * This condition gets HTTP Form parameters from a HTTP Form Get request and
 * saves it in White Board using action 
 * com.syrorio.re.action.SaveFormGetDataToWhiteBoard
 * @see com.syrorio.re.action.SaveFormGetDataToWhiteBoard
 */


public class SaveFormGetDataToWhiteBoard implements EbiCondition 
{
	/**
	 * The wrapped action is created once with the condition and reused on every call.
	 */
	private EbiAction action = new com.syrorio.re
                                              .action.SaveFormGetDataToWhiteBoard();
	
	public SaveFormGetDataToWhiteBoard() { }
	
	public boolean doCondition(EbiContext context) throws EboConditionException 
	{
	    // Failure is not logged or rethrown; the caller sees only false.
	    try {
			action.doAction(context);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
        public String toString() { return action.toString(); }
}
