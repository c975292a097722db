package com.syrorio.re.condition;

import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.exception.EboConditionException;

/**
 * The implementation of this condition reads data from the request and sets
 * it to the white board and returns true or else returns false.
 * This is a wrapper class of a EbiAction implementation.
 * @see com.syrorio.re.action.SaveRequestDataToWhiteBoard
 */

public class SaveRequestDataToWhiteBoard implements EbiCondition 
{
	private EbiAction action;

	/**
	 * The action is created lazily, so a caller can inject another action through setAction before
	 * first use.
	 */
	public SaveRequestDataToWhiteBoard() { }
	
	public EbiAction getAction() {
		// Setting the action to null causes a default action to be created again on the next call.
		if (action == null) {
			setAction(new com.syrorio.re.action.SaveRequestDataToWhiteBoard());
		}
		return action; 
	}
	
	public void setAction(EbiAction ebiAction) { action = ebiAction; }
	
	public boolean doCondition(EbiContext context) throws EboConditionException 
	{
	    // Any exception from the action yields false instead of propagating.
	    try {
			getAction().doAction(context);
		} catch (Exception e) {
			return false;
		}
		return true;		
	}

	public String toString() { return getAction().toString(); }
}
