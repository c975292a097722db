/*
 * An input for a textarea element, reported as component type 18, with no behaviour of its own.
 */
package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * textarea: a multi-line input.
 */
public class Textarea extends Input {

	public Textarea(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		return 18;
	}
}
