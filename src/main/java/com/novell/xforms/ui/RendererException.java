package com.novell.xforms.ui;

/**
 * A renderer could not render a page.
 */
public class RendererException extends Exception {

	/**
	 * Carries no message or cause, so callers learn only that rendering failed.
	 */
	public RendererException() {
		super();
	}
}
