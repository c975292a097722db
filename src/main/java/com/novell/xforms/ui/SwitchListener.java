package com.novell.xforms.ui;

/**
 * Follows the selected case of a switch (by case id).
 */
public interface SwitchListener {

	/**
	 * Both callbacks receive the id of a case element, not a position.
	 */
	void deselect(String id);

	void select(String id);
}
