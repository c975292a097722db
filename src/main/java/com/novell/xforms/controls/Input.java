package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * input (also the base of secret, textarea and range).
 */
public class Input extends LabeledControl {

	public Input(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		// A fixed type code; Range replaces it with its own.
		return 12;
	}
}
