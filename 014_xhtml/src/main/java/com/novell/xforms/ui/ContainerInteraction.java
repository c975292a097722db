package com.novell.xforms.ui;

/**
 * The host of a page: shows the messages of the page while no listener follows its user
 * interface, and its title.
 */
public interface ContainerInteraction {

	void showMessage(String caption, String text, String level);

	void setTitle(String title);
}
