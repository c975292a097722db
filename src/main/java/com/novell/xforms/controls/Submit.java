/*
 * A trigger for a submit element, set apart from a plain Button only by component type 11.
 */
package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * submit: on activation starts its submission.
 */
public class Submit extends Button {

	public Submit(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		return 11;
	}
}
