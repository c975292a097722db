package com.novell.xforms.ui;

/**
 * The old and new value of a control.
 */
public class ValueChangedEvent {

	private final String oldValue;
	private final String newValue;

	public ValueChangedEvent(String oldValue, String newValue) {
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public String getOldValue() {
		return oldValue;
	}

	public String getNewValue() {
		return newValue;
	}
}
