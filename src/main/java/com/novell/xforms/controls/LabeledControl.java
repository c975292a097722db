package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * A control with a label and optional help, hint and alert.
 */
public abstract class LabeledControl extends Control {

	private Label label, help, hint, alert;

	protected LabeledControl(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	/** Takes a label, help, hint or alert child by its element name. */
	void setLabel(String kind, Label l) {
		// Any other name is ignored. A second element of the same name replaces the first.
		if (kind.equals("label")) label = l;
		else if (kind.equals("help")) help = l;
		else if (kind.equals("hint")) hint = l;
		else if (kind.equals("alert")) alert = l;
	}

	public Label getLabel() {
		return label;
	}

	public Label getHelp() {
		return help;
	}

	public Label getHint() {
		return hint;
	}

	public Label getAlert() {
		return alert;
	}
}
