/*
 * Marks a listed entry as a directory; getType reports 1.
 */
package com.novell.afw.portal.portlet.networkfile.provider;

public class NFPDirectory extends NFPObject
{
	public int getType()
	{
		return(1);
	}
}
