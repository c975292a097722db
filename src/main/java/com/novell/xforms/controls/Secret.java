package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * secret: an input whose value is not shown.
 */
public class Secret extends Input {

	public Secret(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	/**
	 * 15 is secret in the numbering listed on UIComponent.getComponentType.
	 */
	public int getComponentType() {
		return 15;
	}
}
