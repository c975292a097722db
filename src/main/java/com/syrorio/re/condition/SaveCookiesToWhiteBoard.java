/*
 * Wraps a cookie-saving action as a condition: it runs the action and returns true, or false if it
 * throws any Exception, which is swallowed without logging.
 */
package com.syrorio.re.condition;

import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.exception.EboConditionException;

/**
 * This condition runs the action
 * com.syrorio.re.action.SaveCookiesToWhiteBoard and returns true if it succeeds.
 * @see com.syrorio.re.action.SaveCookiesToWhiteBoard
 */

public class SaveCookiesToWhiteBoard implements EbiCondition 
{
	/**
	 * One action instance is created per condition and reused on each call.
	 */
	private EbiAction action = new com.syrorio.re.action.SaveCookiesToWhiteBoard();
	
	public SaveCookiesToWhiteBoard() { }
	
	public boolean doCondition(EbiContext context) throws EboConditionException 
	{
	    try {
			action.doAction(context);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Describes the condition by the wrapped action's text.
	 */
	public String toString() { return action.toString(); }
}
