package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;
import com.novell.xforms.xpath.XPathHelper;

import org.w3c.dom.Element;

/**
 * output: shows the value of its binding, or of its value expression.
 */
public class Output extends LabeledControl {

	public Output(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		return 13;
	}

	public String getValue() {
		// The value expression is used only without a binding, and is evaluated against the
		// context node.
		if (!isBound() && element.hasAttribute("value")) {
			return XPathHelper.evalString(element, getContextNode(), element.getAttribute("value"));
		}
		return super.getValue();
	}
}
