package com.syrorio.fw.resource;

import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;

/**
 * Base class a user can extend to listen to resource state changes without
 * having to directly sign up. Each instance listens to the resource set of its
 * subsystem, or to all resource sets when none (or "all") is given.
 * 
 */

public class EboResourceListener implements EbiStateChangeListener {

	/**
	 * To be overriden
	 */
	public String getSubsystemName() {
		return null;
	}

	public String getResourceSetName() {
		return EboResourceBinding.getSubsystemResourceSetName(getSubsystemName());
	}

	/**
	 * init runs inside this constructor, so a subclass's getSubsystemName override runs before the
	 * subclass's own fields are initialized.
	 */
	public EboResourceListener() {
		init();
	}

	public void init() {
		String resourceSetName = getResourceSetName();
		// A null name, or "all" in any case, registers for every set.
		if (resourceSetName != null && !resourceSetName.equalsIgnoreCase("all")) {
			EboResource.addStateChangeListener(getResourceSetName(), this);
		} else {
			EboResource.addStateChangeListener(this);
		}
	}

	/**
	 * empty block used to handle state changes that fire through the abstract
	 * or concrete listener
	 * 
	 * @param event
	 */
	public void stateChanged(EboEvent event) {

	}
}
