package com.novell.xforms.processor;

import com.novell.xforms.ui.UI;

/**
 * Follows the XForms processor through loading a page and reports its errors and warnings.
 */
public interface XFormsProcessorListener {

	/**
	 * Called before the document is read. pageLoaded follows only when processing completes.
	 */
	void pageLoadBegin(XFormsProcessorEvent event);

	/** The user interface of the page is built; the listener may attach to it. */
	void pageAUIBuilded(XFormsProcessorEvent event, UI ui);

	void pageLoaded(XFormsProcessorEvent event);

	void submission(XFormsSubmitEvent event);

	void error(XFormsProcessorEvent event, String message);

	void warning(XFormsProcessorEvent event, String message);
}
