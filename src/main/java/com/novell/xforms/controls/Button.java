/*
 * A labeled control for a trigger element, reported to the user interface as component type 10.
 */
package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * trigger: activated by the user.
 */
public class Button extends LabeledControl {

	public Button(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		return 10;
	}
}
