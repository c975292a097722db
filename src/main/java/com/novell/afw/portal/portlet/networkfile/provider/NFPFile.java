/*
 * Marks a listed entry as a regular file; getType reports 3.
 */
package com.novell.afw.portal.portlet.networkfile.provider;

public class NFPFile extends NFPObject
{
	public int getType()
	{
		return(3);
	}
}
