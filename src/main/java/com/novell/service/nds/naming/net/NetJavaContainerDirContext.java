package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsObjectInfo;

import javax.naming.NamingException;

/**
 * An NDS object that holds a bound Java object (a serialized object or a naming reference);
 * lookup returns the decoded object instead of the context.
 */
public class NetJavaContainerDirContext extends NetDirContext
{
	protected NetJavaContainerDirContext(
								String			name,
								NdsObjectInfo	objectInfo,
								NetEnvironment	environment)
	throws NamingException
	{
		super(name, objectInfo, environment);
	}

	public Object decodeObject() throws NamingException
	{
		// All attributes of this entry are read on every call, and nothing decoded is kept.
		return JavaObject.decodeObject(getAttributes(""));
	}
}
