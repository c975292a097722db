package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * group: its binding gives the context of its content.
 */
public class Group extends UIComponent {

	public Group(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		// A fixed type code, different from that of every other component here.
		return 2;
	}
}
