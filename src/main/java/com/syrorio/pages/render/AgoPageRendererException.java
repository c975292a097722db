/*
 * Checked exception carrying only a message; the page renderer wraps any transform failure in it.
 */
package com.syrorio.pages.render;

public class AgoPageRendererException
	extends Exception
{
	public AgoPageRendererException(String message)
	{
		super(message);
	}
}
