package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * upload: the value is the uploaded file (base64).
 */
public class Upload extends LabeledControl {

	public Upload(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	/**
	 * 14 is upload in the numbering of getComponentType.
	 */
	public int getComponentType() {
		return 14;
	}
}
