package com.novell.xforms.controls;

import com.novell.xforms.ui.UI;

import org.w3c.dom.Element;

/**
 * select1: its value is the value of one chosen item.
 */
public class SelectOne extends Select {

	public SelectOne(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		return 17;
	}

	/** The position of the chosen item, or -1. */
	public int getSelectedIndex() {
		String value = getValue();
		SelectItems items = getSelectItems();
		// Compares the whole value with each item value. With duplicate values the first match
		// wins, and a null value gives -1.
		for (int i = 0; value != null && i < items.getSize(); i++) {
			if (value.equals(items.getItemAt(i).getValue())) {
				return i;
			}
		}
		return -1;
	}

	/** A select1 value is the whole value, spaces included. */
	public int[] getSelectedIndices() {
		int i = getSelectedIndex();
		// Unlike Select, the value is not split on spaces, so there is at most one index.
		return i < 0 ? new int[0] : new int[] { i };
	}
}
