package com.novell.afw.portal.portlet.networkfile;

/**
 * A named path the user can jump to; kept in the preferences as "name=path".
 */
public class Shortcut
{
	/**
	 * Both fields may be null; the setters store values as given.
	 */
	private String name;
	private String path;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}
}
