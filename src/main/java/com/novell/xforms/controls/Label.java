package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The label (or help, hint, alert) of a control: the value of its binding, else its text with
 * the values of the outputs in it.
 */
public class Label extends Control {

	private UIInline uiInline;

	public Label(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		return 5;
	}

	/** The components inside the label (outputs), or null if it holds text only. */
	public UIInline getUiInline() {
		return uiInline;
	}

	void addInline(UIComponent c) {
		if (uiInline == null) {
			uiInline = new UIInline();
		}
		uiInline.getUiComponents().add(c);
	}

	public String getValue() {
		// A binding wins over the element's text.
		if (isBound()) {
			return super.getValue();
		}
		StringBuffer sb = new StringBuffer();
		appendText(element, sb);
		return sb.toString();
	}

	private void appendText(Node n, StringBuffer sb) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) {
				sb.append(c.getNodeValue());
			} else if (c.getNodeType() == Node.ELEMENT_NODE) {
				// An output contributes its current value, with null as "". Other elements are
				// walked into for their text.
				UIComponent inner = ui.getComponentByDeclaration((Element) c);
				if (inner instanceof Control) {
					String v = ((Control) inner).getValue();
					sb.append(v == null ? "" : v);
				} else {
					appendText(c, sb);
				}
			}
		}
	}
}
