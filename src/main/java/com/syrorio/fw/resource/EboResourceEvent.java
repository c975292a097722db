/*
 * Carries either a resource element or a resource set as the subject of an EboEvent, together with
 * a state from EboState. The factories pair elements with CREATE or UPDATE and sets with
 * REGISTERED or UNREGISTERED. The accessors recover the subject through type checks, and
 * fireStateChange sends this event through EboResource to the listeners of the named set.
 */
package com.syrorio.fw.resource;

import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboStateChange;

public class EboResourceEvent extends EboEvent {
	public static EboResourceEvent createEvent(EboResourceElement obj) {
		return new EboResourceEvent(obj, EboState.CREATE);
	}

	public static EboResourceEvent updateEvent(EboResourceElement obj) {
		return new EboResourceEvent(obj, EboState.UPDATE);
	}

	public static EboResourceEvent registeredEvent(EboResource obj) {
		return new EboResourceEvent(obj, EboState.REGISTERED);
	}

	public static EboResourceEvent unregisteredEvent(EboResource obj) {
		return new EboResourceEvent(obj, EboState.UNREGISTERED);
	}

	public EboResourceEvent(Object object) {
		super(object);
	}

	public EboResourceEvent(Object object, EboStateChange change) {
		super(object, change);
	}

	public EboResourceEvent(Object object, int state) {
		super(object, state);
	}

	public EboResourceEvent(Object object, int state, int previousState) {
		super(object, state, previousState);
	}

	/**
	 * Null when the subject is a resource set or anything else.
	 */
	public EboResourceElement getResourceElement() {
		if (getObject() instanceof EboResourceElement) {
			return (EboResourceElement) getObject();
		} else {
			return null;
		}
	}

	/**
	 * For an element subject, returns that element's loaded set, which is null if the set is not
	 * loaded.
	 */
	public EboResource getResource() {
		if (getObject() instanceof EboResource) {
			return (EboResource) getObject();
		} else if (getResourceElement() != null) {
			return getResourceElement().getResourceSet();
		} else {
			return null;
		}
	}

	/**
	 * Nothing is fired when no set is loaded under the name.
	 */
	public void fireStateChange(String name) {
		fireStateChange(EboResource.getLoaded(name));
	}

	public void fireStateChange(EboResource name) {
		if (name != null) {
			EboResource.fireStateChange(name.getName(), this);
		}
	}

	public String toString() {
		return (EboState.toString(getState()) + " : " + (getObject() != null ? getObject().toString() : "NULL"));
	}

}
