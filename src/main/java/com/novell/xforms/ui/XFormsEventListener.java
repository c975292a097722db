package com.novell.xforms.ui;

import com.novell.xforms.controls.UIComponent;

/**
 * Follows the user interface of a page (when registered on the UI) or one component: refreshes,
 * messages, focus and context changes.
 */
public interface XFormsEventListener {

	/**
	 * Called on UI listeners once a refresh has checked every component.
	 */
	void refresh();

	/** A message to show; source is null for a message of the page. */
	void showMessage(UIComponent source, String level, String message);

	void focus(UIComponent source);

	/** The node a component is bound to changed; index is the row of its repeat. */
	void contextChanged(UIComponent source, int index);
}
