package com.syrorio.fw.event.api;

/** 
 *
 *	This interface is like the EbiStateChangeListener
 *	except that it can veto a pending state change
 *	by means of its return value from vetoableStateChanged
 *	
 *	WARNING: Every class (except primitives) implementing this interface should 
 *	also implement hashCode() and equals().  
 */

public interface EbiVetoableStateChangeListener extends EbiEventListener
{
	/**
	 *	Called for each vetoable listener when a vetoable
	 *	state change is fired. The result is meant to be used like so:
	 *		if (any listener returns false) <br>
	 *		{
	 *			//vetoeable change fails
	 *			do __not__ apply the pending changes
	 *		}
	 *		else
	 *		{
	 *			//vetoeable change succeeds
	 *			apply the pending changes 
	 *		}
	 */
	public boolean vetoableStateChanged(EboStateChangeEvent e);

}
