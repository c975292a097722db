package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * case: one alternative content of its switch.
 */
public class Case extends UIComponent {

	public Case(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		// A fixed type code, different from that of every other component here.
		return 4;
	}
}
