/*
 * Checked exception that servletAction implementations throw, carrying only a message.
 */
package com.novell.afw.portal.portlet.servlet;

public class PortletServletException extends java.lang.Exception{

	public PortletServletException(String message) {
		super(message);
	}
	
}
