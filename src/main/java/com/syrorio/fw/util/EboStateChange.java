/*
 * Carries one state change: the affected object, an EboState code and an index, with setters for
 * object and state that return this for chaining.
 */
package com.syrorio.fw.util;

public class EboStateChange {
	private Object	object;
	private int		state;
	private int		index;

	public EboStateChange setObject(Object e) {
		object = e;
		return this;
	}

	public Object getObject() {
		return object;
	}

	public EboStateChange setState(int s) {
		state = s;
		return this;
	}

	public int getState() {
		return state;
	}
	
	public void setIndex(int value) {
		index = value;
	}
	
	public int getIndex() {
		return index;
	}
	
	public String toString() {
		return "SC object: " + object + " state: " + EboState.toString(state);
	}

	/**
	 * The constructors chain down to the three-argument form, defaulting to a null object,
	 * EboState.DEFAULT and index 0.
	 */
	public EboStateChange() {
		this(null);
	}

	public EboStateChange(Object e) {
		this(e, EboState.DEFAULT);
	}

	public EboStateChange(Object e, int s) {
		this(e, s, 0);
	}

	public EboStateChange(Object e, int s, int idx) {
		setObject(e);
		setState(s);
		setIndex(idx);
	}
}
