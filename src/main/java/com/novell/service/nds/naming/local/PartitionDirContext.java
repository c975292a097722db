/*
 * Wraps a transport partition context; all behaviour comes from PartitionDirContextWrapper, which
 * receives the wrapped context and environment unchanged.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.PartitionDirContextWrappable;

import java.io.Serializable;

import javax.naming.NamingException;

/**
 * The local wrapper of a partition.
 */
public class PartitionDirContext
	extends PartitionDirContextWrapper
	implements Serializable
{
	/**
	 * Protected, so instances come only from this package or subclasses.
	 */
	protected PartitionDirContext(
		PartitionDirContextWrappable adc,
		NdsEnvironment env) throws NamingException
	{
		super(adc, env);
	}
}
