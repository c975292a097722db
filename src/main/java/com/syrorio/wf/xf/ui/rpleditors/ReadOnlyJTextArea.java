package com.syrorio.wf.xf.ui.rpleditors;

import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * This component essentially a JTextArea that is read-only.  Text in this component is NOT
 * editable, NOT focus-traversable, and does not fire keyboard events.
 * This should be used instead of the deprecated JTextArea.disable() method for instances
 * where such behavior is required.    This component is non-interactive but
 * will wrap text as expected.
 */
public class ReadOnlyJTextArea extends JTextArea
{
	/**
	* Create a read-only text area.
	*/
	public ReadOnlyJTextArea()
	{
		super();
		init();
	}

	/**
	* Create a read-only text area.
	* @param doc Document
	*/
	public ReadOnlyJTextArea(Document doc)
	{
		super(doc);
		init();
	}

	/**
	* Create a read-only text area.
	* @param doc Document
	* @param text String
	* @param rows int
	* @param columns int
	*/
	public ReadOnlyJTextArea(Document doc, String text, int rows, int columns)
	{
		super(doc, text, rows, columns);
		init();
	}

	/**
	* Create a read-only text area.
	* @param rows int
	* @param columns int
	*/
	public ReadOnlyJTextArea(int rows, int columns)
	{
		super(rows, columns);
		init();
	}

	/**
	* Create a read-only text area.
	* @param text String
	*/
	public ReadOnlyJTextArea(String text)
	{
		super(text);
		init();
	}

	/**
	* Create a read-only text area.
	* @param text String
	* @param rows int
	* @param columns int
	*/
	public ReadOnlyJTextArea(String text, int rows, int columns)
	{
		super(text, rows, columns);
		init();
	}

	/**
	* Set the editable state of the text area.  This may NOT be set.  Regardless
	* of what value the caller specifies, this text area is NOT editable and
	* the caller's value is ignored.
	* @param b boolean
	* @see JTextArea#setEditable(boolean)
	*/
	public final void setEditable(boolean b)
	{
		// Don't let caller set editability
	}

	/**
	 * Determine if the text area can have the focus.  This is a final method
	 * and the ReadOnlyJTextArea value of focus-traversability is always false.
	 * Regardless of super class values that may be set, the ReadOnlyJTextArea
	 * value of focus-traversability is always false.  The return value for this
	 * method will ALWAYS be false.
	 * @return boolean
	 */
	public final boolean isFocusTraversable()
	{
		// Also keeps keyboard focus traversal from stopping on this area.
		return false;
	}

	/**
	 * Common code to be executed by all constructors. 
	*/
	private void init()
	{
		// These calls go to super because setEditable is overridden here to ignore callers.
		super.setEditable(false);
		super.setOpaque(false);
		super.setLineWrap(true);
		super.setWrapStyleWord(true);
		// Key events
		super.disableEvents(8L);
	}
}
