/*
 * Adds replica operations to the partition wrapper by forwarding each one to the wrapped context.
 * That context must therefore implement NdsReplica, or the cast fails with ClassCastException.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsReplica;
import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.NdsPartitionOperationException;
import com.novell.service.nds.naming.PartitionDirContextWrappable;

import java.io.Serializable;

import javax.naming.NamingException;

public class ReplicaDirContext
	extends PartitionDirContextWrapper
	implements NdsReplica, Serializable
{
	/**
	 * PartitionContextFactory selects this class for base class "Replica" and calls this
	 * constructor reflectively.
	 */
	protected ReplicaDirContext(
		PartitionDirContextWrappable adc,
		NdsEnvironment env) throws NamingException
	{
		super(adc, env);
	}	
	public void receiveUpdates() throws NSIException
	{
		((NdsReplica)impl).receiveUpdates();
	}
	public void sendUpdates() throws NSIException
	{
		((NdsReplica)impl).sendUpdates();
	}	
	public void setReplicaType(int type)
	throws NdsPartitionOperationException
	{
		((NdsReplica)impl).setReplicaType(type);
	}
	public void syncReplica(int type) throws NdsPartitionOperationException
	{
		((NdsReplica)impl).syncReplica(type);
	}
	public void syncReplica(
		String server,
		int type,
		int timeout) throws NdsPartitionOperationException
	{
		((NdsReplica)impl).syncReplica(server, type, timeout);
	}
}
