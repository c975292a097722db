package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.PartitionDirContextWrappable;

import java.io.Serializable;

import javax.naming.NamingException;

/**
 * The local wrapper of the root of the partitions of a tree.
 */
public class PartitionRootDirContext
	extends PartitionDirContextWrapper
	implements Serializable
{
	/**
	 * Protected; both arguments go unchanged to PartitionDirContextWrapper, which supplies all
	 * behaviour of this wrapper.
	 */
	protected PartitionRootDirContext(
		PartitionDirContextWrappable adc,
		NdsEnvironment env) throws NamingException
	{
		super(adc, env);
	}
}
