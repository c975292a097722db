package com.novell.xforms.ui;

/**
 * The host of a page: shows the messages of the page while no listener follows its user
 * interface.
 */
public interface ContainerInteraction {

	/**
	 * Called only while no listener follows the user interface.
	 */
	void showMessage(String caption, String text, String level);
}
