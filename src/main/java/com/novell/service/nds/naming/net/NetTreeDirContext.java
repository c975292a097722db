package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsObjectInfo;

import javax.naming.NamingException;

/**
 * The root of an NDS tree ([Root], base class "Top"): the context every lookup in the tree
 * starts from.
 */
public class NetTreeDirContext extends NetDirContext
{
	protected NetTreeDirContext(
								String			name,
								NdsObjectInfo	objectInfo,
								NetEnvironment	environment)
	throws NamingException
	{
		// Adds nothing to NetDirContext. Construction passes through unchanged.
		super(name, objectInfo, environment);
	}
}
