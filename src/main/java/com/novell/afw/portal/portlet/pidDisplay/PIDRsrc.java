/*
 * Supplies the standard title, short title, description and keywords for the page-display portlet.
 */
package com.novell.afw.portal.portlet.pidDisplay;

import java.util.ListResourceBundle;

public class PIDRsrc extends ListResourceBundle
{

	final static Object[][] contents =
	{
	  {"javax.portlet.title", "PID Display"},
	  {"javax.portlet.short-title", "PID Display"},
	  {"javax.portlet.description", "Portlet displaying an HTML page"},
	  {"javax.portlet.keywords", "display,html,page"}
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
