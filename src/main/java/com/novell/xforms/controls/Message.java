package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * The text of a message action, with its binding or the outputs in it evaluated when shown.
 */
public class Message extends Label {

	public Message(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		// Replaces the type code inherited from Label.
		return 6;
	}
}
