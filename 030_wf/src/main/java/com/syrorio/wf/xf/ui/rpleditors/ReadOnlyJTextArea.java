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
	* @param p1 Document
	*/
	public ReadOnlyJTextArea(Document p1)
	{
		super(p1);
		init();
	}

	/**
	* Create a read-only text area.
	* @param p1 Document
	* @param p2 String
	* @param p3 int
	* @param p4 int
	*/
	public ReadOnlyJTextArea(Document p1, String p2, int p3, int p4)
	{
		super(p1, p2, p3, p4);
		init();
	}

	/**
	* Create a read-only text area.
	* @param p1 int
	* @param p2 int
	*/
	public ReadOnlyJTextArea(int p1, int p2)
	{
		super(p1, p2);
		init();
	}

	/**
	* Create a read-only text area.
	* @param p1 String
	*/
	public ReadOnlyJTextArea(String p1)
	{
		super(p1);
		init();
	}

	/**
	* Create a read-only text area.
	* @param p1 String
	* @param p2 int
	* @param p3 int
	*/
	public ReadOnlyJTextArea(String p1, int p2, int p3)
	{
		super(p1, p2, p3);
		init();
	}

	/**
	* Set the editable state of the text area.  This may NOT be set.  Regardless
	* of what value the caller specifies, this text area is NOT editable and
	* the caller's value is ignored.
	* @param p1 boolean
	* @see JTextArea#setEditable(boolean)
	*/
	public final void setEditable(boolean p1)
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
