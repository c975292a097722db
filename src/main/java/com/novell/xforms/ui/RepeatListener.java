package com.novell.xforms.ui;

/**
 * Follows the rows of a repeat.
 */
public interface RepeatListener {

	/**
	 * Each callback gets the index of the affected row of the repeat.
	 */
	void rowInserted(int index);

	void rowDeleted(int index);

	/** The current row moved. */
	void cursorMoved(int index);
}
