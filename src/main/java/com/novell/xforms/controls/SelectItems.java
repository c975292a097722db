package com.novell.xforms.controls;

import java.util.List;

/**
 * The choices of a select as they are now.
 */
public class SelectItems {

	private final List items;

	/**
	 * Keeps the given list as it is; Select builds a new one on every call.
	 */
	SelectItems(List items) {
		this.items = items;
	}

	public int getSize() {
		return items.size();
	}

	public Item getItemAt(int index) {
		return (Item) items.get(index);
	}
}
