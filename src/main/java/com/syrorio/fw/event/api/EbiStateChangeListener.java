package com.syrorio.fw.event.api;

/** 
 *	All EBO state change listeners should implement this
 *	interface and register with a state change producer.
 *
 *	WARNING: Every class (except primitives) implementing this interface should 
 *	also implement hashCode() and equals().  
 */
public interface EbiStateChangeListener	extends
									EbiEventListener
{
	/**
	 *	Called for each listener after a state change is fired.
	 *	Implementations of this method should deal with events that have an invalid eventId
	 */
	public void stateChanged(EboStateChangeEvent e);

	
}
