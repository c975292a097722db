/*
 * Holds the string keys MessagePortlet uses: the debug init parameter, the three preference names
 * and the XML root element name; it cannot be instantiated.
 */
package com.novell.afw.portal.portlet.message;

public class MessagePortletConstants
{
	private MessagePortletConstants () { /* No public constructor */ }

	public static final String INIT_PREF_PARM = "debug";

	public static final String PORTLET_PREF_HEIGHT = "height";
	public static final String PORTLET_PREF_WIDTH = "width";
	public static final String PORTLET_PREF_MESSAGE = "message";
	public static final String PORTLET_PREF_MESSAGE_INFO = "MESSAGEINFO";
}
