package com.novell.xforms.ui;

import org.w3c.dom.Document;

/**
 * Turns the user interface of an XForms document into a page.
 */
public interface Renderer {

	/**
	 * Renders the given user interface into doc; any failure surfaces as a RendererException.
	 */
	void render(UI ui, Document doc) throws RendererException;
}
