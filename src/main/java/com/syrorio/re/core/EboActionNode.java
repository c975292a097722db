/*
 * Wraps one action as a protected node that can be synced, compared and listed, forwarding
 * doAction to the wrapped action and doing nothing when it is null. setAction unwraps a node
 * passed in, storing that node's inner action instead. toString marks inactive nodes with a yellow
 * HTML body tag and a localized prefix.
 */
package com.syrorio.re.core;

import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.exception.EboActionException;

public class EboActionNode extends EboNode implements EbiAction {

	public EbiAction action;

	// Prefix shown before inactive actions.
	private static String INACTIVE = com.syrorio.re.util.EboResourceBundle.getBundleString(EboResourceBundle.class, EboResourceBundle.INACTIVE) + " ";

	private static final String YELLOW = "<body bgcolor=yellow>";
	
	/**
	 * Copies the action and active flag from another node; a non-node argument fails the cast, is
	 * logged and returns false.
	 */
	public boolean refreshFrom(EbiProtectedObject n) {
		
		EboActionNode other = null;
		
		try {
			
			other = (EboActionNode)n;
			
			this.setAction(other.getAction());
			this.setActive(other.isActive());
			
			return true;
			
		} catch (Exception e) {
			
			EboEnv.log().println(e);
			return false;
			
		}
		
	}

	public boolean equalTo(EbiProtectedObject n) {
		
		EboActionNode other = null;
		
		try {
			
			other = (EboActionNode)n;
			
			// Nodes count as equal when their actions share a class name; a null action or
			// non-node argument is logged and yields false.
			return this.getAction().getClass().getName().equals(other.getAction().getClass().getName());
			
		} catch (Exception e) {
			EboEnv.log().println(e);
			return false;
		}
		
	}

	public Object getValue() {
		return null;
	}
	public String getString() {
		return null;
	}
	public Object getKey() {
		return null;
	}

	public void doAction(EbiContext em) throws EboActionException {

			if (getAction() != null) {
				getAction().doAction(em);
			}

	}

	public void setAction(EbiAction action) {

			if (action != null && action instanceof EboActionNode) {
				this.action = ((EboActionNode)action).getAction();
			} else {
				this.action = action;
			}
			
		}
		public EbiAction getAction() {
			return action;
	}

	public String getClassName() {
		return getAction().getClass().getName();
	}

	public String toString() {
	
		// Stays UNKNOWN when the action is null, and also when toString throws, since that
		// exception is swallowed.
		String buf = EboConstant.UNKNOWN;
	
		try {
		
			//action can be null after failed instantiation
			if (getAction() != null) {

				buf = getAction().toString();

				if (!this.isActive()) {
					buf = YELLOW + INACTIVE + buf;
				}
		
			}
		
		} catch (Exception e) {}
		
		return buf;
		
	}

  
   public EboActionNode() { }

   public EboActionNode(EbiAction action) {
      setAction(action);
   }

}
