package com.novell.xforms.ui;

/**
 * A change of the value of a control, as its UI event listeners are told of it.
 */
public class ValueChangedEvent {
}
