package com.syrorio.fw.resource;

import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;

/**
 * Base class a user can extend to listen to state changes of all resource sets
 * without having to directly sign up.
 * 
 */

public class EboResourceListenerAll implements EbiStateChangeListener {
	public void init() {
		EboResource.addStateChangeListener(this);
	}

	/**
	 * empty block used to handle state changes that fire through the abstract
	 * or concrete listener
	 * @param event
	 */
	public void stateChanged(EboEvent event) {

	}

	/**
	 * Registers while it is being constructed, so stateChanged can be called before a subclass
	 * constructor finishes.
	 */
	public EboResourceListenerAll() {
		init();
	}
}
