/*
 * Represents a volume entry; getType reports 2, apart from directory and file.
 */
package com.novell.afw.portal.portlet.networkfile.provider;

public class NFPVolume extends NFPObject
{
	public int getType()
	{
		return(2);
	}
}
