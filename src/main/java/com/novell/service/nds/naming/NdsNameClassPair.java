package com.novell.service.nds.naming;

import com.novell.service.nds.NdsObjectInfo;

import java.io.Serializable;

import javax.naming.NameClassPair;

/**
 *  This method holds the contents of an Nds object as its elements Nds objects consist
 *  of Name Class pairs
 *
 * @see NameClassPair
 *
 */
public final class  NdsNameClassPair extends NameClassPair implements Serializable
{
 
	/* NDS class name */
	private String ndsClassName;

	/* NDS object info */
	private NdsObjectInfo ndsObjectInfo;


	/**
	 * Construct an NdsNameClassPair instance with the desired information
	 * @param objName String contains the object name
	 * @param ndsObjectInfo NdsObjectInfo contains the class information
	 */
	public NdsNameClassPair(
		String objName,
		NdsObjectInfo ndsObjectInfo)
	{
		// The JNDI class name is passed as null, so getClassName returns null until setClassName
		// is called.
		super(objName, null);
		this.ndsObjectInfo = ndsObjectInfo;
	}


	/**
	 * Retrieves the base class of the object from its object information.
	 *
	 * @return String propertyBaseClass contains the base class
	 */
	public String getBaseClass()
	{
		// Requires a non-null NdsObjectInfo from the constructor.
		return ndsObjectInfo.getBaseClass();
	}


	/**
	 * Retrieves the NDS class name set by setClassName.
	 *
	 * @return the className of this name-class pair.
	 */
	public String getClassName()
	{
		return ndsClassName;
	}


	/**
	 * Gets an NDS object information Enables a caller to perform reflection on the
	 * internal NDSObjectInfo.
	 *
	 * @return The value of the NDS object info
	 */
	public NdsObjectInfo getObjectInfo()
	{
		return ndsObjectInfo;
	}


	/**
	 * This method can be called by an underlying class to set the class name, so it
	 * can be queried later by NdsNameClassPair.getClassName().
	 *
	 * @param s		The objects class name.
	 */
	public void setClassName(String s)
	{
		ndsClassName = s;
	}
}
