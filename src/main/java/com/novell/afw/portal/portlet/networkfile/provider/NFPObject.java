package com.novell.afw.portal.portlet.networkfile.provider;

import java.util.Date;

/**
 * One entry of a provider's listing: its name, size and modified date; the subclass gives the
 * type code (1 directory, 2 volume, 3 file).
 */
public abstract class NFPObject
{
	private String name;
	/**
	 * -1 marks an unknown size; ViewDecorator leaves out the Size element for any negative value.
	 */
	private long size = -1;
	private Date modifiedDate;

	public abstract int getType();

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public long getSize()
	{
		return size;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public Date getModifiedDate()
	{
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate)
	{
		this.modifiedDate = modifiedDate;
	}
}
