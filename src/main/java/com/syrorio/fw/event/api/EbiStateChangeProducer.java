package com.syrorio.fw.event.api;

import com.syrorio.fw.api.EbiLog;

import java.util.BitSet;
import java.util.Collection;

/** 
 *	Interface for containers of state change listeners.
 */
public interface EbiStateChangeProducer

{

	// add regular state change listener
	public boolean addStateChangeListener(EbiStateChangeListener l);

	// add vetoable state change listener
	public boolean addVetoableStateChangeListener(EbiVetoableStateChangeListener l);

	// add listener that will only listen for events in the states
	// identified by the bitstring
	public boolean addStateChangeListener(
							BitSet bitStates,
							EbiStateChangeListener l);

	// add vetoable state change listener
	public boolean addVetoableStateChangeListener(
							BitSet bitStates,
							EbiVetoableStateChangeListener l);


	// Removes the specified listener
	public boolean removeStateChangeListener(EbiStateChangeListener l);

	// Removes the specified vetoable listener
	public boolean removeVetoableStateChangeListener(EbiVetoableStateChangeListener l);

	// fire state change to clients
	public void fireStateChange(EboStateChangeEvent e);

	// make vetoable state change; false means the change was vetoed
	public boolean fireVetoableStateChange(EboStateChangeEvent e);
	
	// for debugging and logging
	public void setScpLog(EbiLog scpLog);
	/**
	 * The log and description are for debugging output only.
	 */
	public EbiLog getScpLog();

	// for debugging and logging
	public void setScpDescription(String scpDescription);
	public String getScpDescription();

	/**
	 * Reports whether any regular listeners are registered, or any vetoable ones.
	 */
	public boolean hasListeners();
	public boolean hasVetoableListeners();
	
	/**
	 * Returns the registered listeners as collections, separately for regular and vetoable ones.
	 */
	public Collection getListeners();
	public Collection getVetoableListeners();

}
