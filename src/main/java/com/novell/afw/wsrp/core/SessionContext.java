/*
 * Holds a session identifier, an expiry count and optional extensions in a serializable bean that
 * SessionContextMarshaler reads and writes through its getters and setters. The setter and the
 * three-argument constructor reject a null sessionID, but the no-argument constructor leaves it
 * null. equals compares all three fields, and hashCode is derived from the toString text, which
 * also includes all three.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class SessionContext implements Serializable 
{

	// getters 

	public String getSessionID() 
	{
		return _sessionID;
	}

	public int getExpires() 
	{
		return _expires;
	}

	public Extension[] getExtensions() 
	{
		return _extensions;
	}

	// setters

	public void setSessionID(String value) 
	{
		if(value == null)
			throw new IllegalArgumentException("value can not be null for sessionID");
		_sessionID = value;
	}

	public void setExpires(int value) 
	{
		_expires = value;
	}

	public void setExtensions(Extension[] value) 
	{
		_extensions = value;
	}

	/**
	 * For example, sessionID "s1", expires 300 and no extensions give the class name followed by
	 * {_sessionID=s1,_expires=300,_extensions=null}.
	 */
	public String toString() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append("com.novell.afw.wsrp.core.SessionContext={");
		sb.append("_sessionID=" + _sessionID);
		sb.append(",");
		sb.append("_expires=" + _expires);
		sb.append(",");
		sb.append("_extensions=" + _extensions);
		sb.append("}");
		return sb.toString();
	}

	public boolean equals(Object obj) 
	{
		boolean ret = true;
		if(obj == null)
			return false;
		// Accepts SessionContext or any subclass, using a Class that is loaded and cached on first
		// use.
		if(!(sessionContextClass != null ? sessionContextClass : (sessionContextClass = loadClass("com.novell.afw.wsrp.core.SessionContext"))).isAssignableFrom(obj.getClass()))
			return false;
		SessionContext other = (SessionContext)obj;
		if(_sessionID == null)
		{
			if(other._sessionID != null)
				return false;
		}
		else if(!_sessionID.equals(other._sessionID))
			return false;
		if(_expires != other._expires)
			return false;
		if(_extensions == null)
		{
			if(other._extensions != null)
				return false;
		}
		else if(!_extensions.equals(other._extensions))
			return false;
		return ret;
	}

	public int hashCode() 
	{
		return toString().hashCode();
	}

	private String _sessionID;
	private int _expires;
	private Extension[] _extensions;

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}

	}

	private static Class sessionContextClass;
	/**
	 * Leaves sessionID null and expires 0 until the setters run; SessionContextMarshaler.serialize
	 * throws for an instance whose sessionID is still null.
	 */
	public SessionContext() 
	{
	}

	public SessionContext(String sessionID, int expires, Extension[] extensions) 
	{
		setSessionID(sessionID);
		setExpires(expires);
		setExtensions(extensions);
	}

}
