package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Joins the components the user interface makes into their tree: children of their parent,
 * labels of their control, cases of their switch, outputs of the label they are in.
 */
public class ComponentTree {

	/**
	 * The label, help, hint or alert component for an element right inside a labeled control;
	 * null for any other element.
	 */
	public static Label createLabel(UI ui, Element e, UIComponent parent) {
		String name = e.getLocalName();
		// Only a direct child of the control's element counts; a label deeper down gets no slot.
		if (parent instanceof LabeledControl && e.getParentNode() == parent.getDeclarationElement()
				&& (name.equals("label") || name.equals("help") || name.equals("hint") || name.equals("alert"))) {
			Label label = new Label(ui, e, parent);
			((LabeledControl) parent).setLabel(name, label);
			return label;
		}
		return null;
	}

	/** Adds a new component to its parent. */
	public static void attach(UIComponent c, UIComponent parent) {
		// Such labels are held in the control's slots, not among its children. A Message, though a
		// Label, is always attached. A null parent means a root component.
		if (parent == null || (c instanceof Label && !(c instanceof Message) && parent instanceof LabeledControl
				&& c.getDeclarationElement().getParentNode() == parent.getDeclarationElement())) {
			return;
		}
		getChildren(parent).add(c);
		// The switch also keeps its own list of cases.
		if (c instanceof Case && parent instanceof Switch) {
			((Switch) parent).addCase((Case) c);
		}
		// A component inside a label is also one of the label's inline parts.
		if (parent instanceof Label) {
			((Label) parent).addInline(c);
		}
	}

	/** The label, help, hint and alert of a labeled control that it has. */
	public static List getLabels(UIComponent c) {
		List l = new ArrayList();
		if (c instanceof LabeledControl) {
			LabeledControl lc = (LabeledControl) c;
			Label[] all = { lc.getLabel(), lc.getHelp(), lc.getHint(), lc.getAlert() };
			for (int i = 0; i < all.length; i++) {
				if (all[i] != null) {
					l.add(all[i]);
				}
			}
		}
		return l;
	}

	/** The child components (not the labels) of a component. */
	public static List getChildren(UIComponent c) {
		return c.children;
	}
}
