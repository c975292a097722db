package com.novell.service.nds.naming;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * Indicates that a root <code>Context</code> can access partition roots and create partition 
 * <code>Context</code>s.
 */
public interface Partitionable
{
	/**
	 * Retrieves a partition root <code>Context</code>.
	 *
	 * @return An instance of the root context
	 * @throws NamingException Is thrown if an error occurred while retrieving the root context.
	 */
	public Context getPartitionRoot(String name) throws NamingException;


	/**
	 * Retrieves a partition root <code>Context</code>.
	 *
	 * @return An instance of the root context
	 * @throws NamingException Is thrown if an error occurred while retrieving the root context.
	 */
	public Context getPartitionRoot(Name name) throws NamingException;


	/**
	 * Retrieves a partition context.
	 *
	 * @return An instance of the partition context
	 * @throws NamingException Is thrown if an error occurred while retrieving the
	 *	 partition context.
	 */
	public DirContext getPartition(String name) throws NamingException;


	/**
	 * Retrieves a partition context.
	 *
	 * @return An instance of the partition context
	 * @throws NamingException Is thrown if an error occurred while retrieving the
	 *	 partition context.
	 */
	public DirContext getPartition(Name name) throws NamingException;
}
