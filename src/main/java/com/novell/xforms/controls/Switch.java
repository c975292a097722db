/*
 * Holds the cases of a switch and which one is shown. ComponentTree.attach feeds cases in document
 * order through addCase, which picks the starting case. Then toggle moves the selection,
 * dispatching the deselect event before the select event and then telling the listeners.
 */
package com.novell.xforms.controls;

import com.novell.xforms.events.EventTable;
import com.novell.xforms.ui.SwitchListener;
import com.novell.xforms.ui.UI;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * switch: shows one of its cases; at first the one marked selected="true", else the first.
 */
public class Switch extends UIComponent {

	private final List cases = new ArrayList();
	private final List listeners = new ArrayList();
	private Case selected;

	public Switch(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		return 3;
	}

	void addCase(Case c) {
		cases.add(c);
		// With cases A, B selected="true" and C, A is taken while nothing is chosen and B replaces
		// it; C does not, because a later selected case never displaces an earlier one.
		if (selected == null || ("true".equals(c.getDeclarationElement().getAttribute("selected"))
				&& !"true".equals(selected.getDeclarationElement().getAttribute("selected")))) {
			selected = c;
		}
	}

	public UIComponent getSelected() {
		return selected;
	}

	/** The case with that id, or null. */
	public UIComponent getChildByID(String id) {
		for (int i = 0; i < cases.size(); i++) {
			if (id != null && id.equals(((Case) cases.get(i)).getID())) {
				return (Case) cases.get(i);
			}
		}
		return null;
	}

	/** Selects a case: the old one gets xforms-deselect, the new one xforms-select. */
	public void toggle(Case c) {
		// A case in the list means addCase already set selected, so old is never null below.
		if (c == selected || !cases.contains(c)) {
			return;
		}
		Case old = selected;
		selected = c;
		EventTable.dispatchEvent("xforms-deselect", old.getDeclarationElement());
		EventTable.dispatchEvent("xforms-select", c.getDeclarationElement());
		// The copy lets a listener add or remove listeners during its callback.
		List l = new ArrayList(listeners);
		for (int i = 0; i < l.size(); i++) {
			((SwitchListener) l.get(i)).deselect(old.getID());
			((SwitchListener) l.get(i)).select(c.getID());
		}
	}

	public void addSwitchListener(SwitchListener listener) {
		listeners.add(listener);
	}

	public void removeSwitchListener(SwitchListener listener) {
		listeners.remove(listener);
	}
}
