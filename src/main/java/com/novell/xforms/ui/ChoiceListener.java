package com.novell.xforms.ui;

import com.novell.xforms.controls.SelectItems;

/**
 * Follows the choices of a select.
 */
public interface ChoiceListener {

	/**
	 * Called when a choice of the select changes.
	 */
	void choiceChange(SelectItems source, int index);
}
