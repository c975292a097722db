/*
 * Keeps a list of state change listeners and passes each event to them in the order they were
 * added. Adding and removing lock on this object, and fireStateChange delivers to a snapshot
 * copied under that lock, so a listener can unregister during delivery without disturbing the
 * loop.
 */
package com.syrorio.fw.util;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;

import java.util.Date;
import java.util.Vector;

public class EboStateChangeSupport implements EbiStateChangeListener {
	private Object source;
	private Vector listeners;
	private int eoStateChangeSupportSerializedDataVersion = 1;
	private EbiLog log;
	
	public boolean isEmpty() {		
		return listeners().isEmpty();
	}
	
	public synchronized void addStateChangeListener(EbiStateChangeListener l) {
				
		// Duplicates, judged by equals, are skipped, so a listener is called at most once per
		// event.
		if (!listeners().contains(l)) 
			listeners().addElement(l);		
	}
	
	public synchronized void removeStateChangeListener(EbiStateChangeListener l) {		
		listeners().removeElement(l);
	}
	
	public void fireStateChange(EboEvent e) {
		Vector targets = targets();
		EbiStateChangeListener elem;
		
		for (int i = 0; i < targets.size(); i++) {
		  try {
			elem = (EbiStateChangeListener) targets.elementAt(i);
			elem.stateChanged(e);
		  } catch (Exception ex) {
			removeStateChangeListener((EbiStateChangeListener) targets.elementAt(i));
			if (getEbiLog().isError())
				getEbiLog().error("EboStateChangeSupport: " + ex.getMessage());
		  }
		}
	}
			
	public void stateChanged(EboEvent e) {
		
	}
	
	private Vector listeners() {
		if (listeners == null) 
			listeners = new Vector();
		return listeners;
	}
	
	/**
	 * The clone is taken under the lock, so iteration in fireStateChange never sees concurrent
	 * adds or removes.
	 */
	private synchronized Vector targets() {	  
		return (Vector)listeners().clone();		
	}
	
	private EbiLog getEbiLog(){
		if (log == null)
			  log = EboLogFactory.getLog(EboLogFactory.FW);			
		return log;
	}
	
	public EboStateChangeSupport(Object source){
		this.source = source;											
	}
	
	/**
	 * Pairs a type code and an event with its creation time, for display through toString.
	 */
	class StateChangeHistory {
		int type;
		Date date;
		EboEvent event;

		public String toString() {
			return "" + date + " : " + type + " : " + event;
		}

		public StateChangeHistory(int t, EboEvent e) {
			type = t;
			event = e;
			date = new Date();
		}
	}
}
