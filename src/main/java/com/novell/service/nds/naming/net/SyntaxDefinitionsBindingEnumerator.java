/*
 * Enumerates the schema's syntax definitions as Binding objects, each pairing a syntax name with a
 * context opened for that syntax beneath the owning syntax-definitions context. The constructor
 * opens an iteration handle and a buffer sized by the environment's batch size, then reads the
 * first batch. nextElement takes one entry from the buffer at a time and refills it through
 * getSyntaxDefs once the count reaches zero while the handle still reports more iterations. close
 * ends the iteration on the handle.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.jncpv2r.net.NetSyntaxInfo;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.utility.naming.spi.ContextFactory;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/* 
 * Resident within NetSyntaxDefinitionsDirContext, this class
 * implements a NamingEnumeration that returns bindings objects for the 
 * syntax defined by the root of the Schema.  In this case a binding contains the
 * Name & Class for the syntax, and returns a context defining what syntax is.  
*/
/* package */ class SyntaxDefinitionsBindingEnumerator implements NamingEnumeration
{
	/**
	 * Shared by every instance; it builds the context returned inside each Binding.
	 */
	private static ContextFactory factory = new SchemaContextFactory();
	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();    
	private NetService          service;
	private NetIterationHandle  iterationHandle;
	private NetBuffer           syntaxDefs;
	/**
	 * Entries still unread in syntaxDefs; each refill resets it and each returned element
	 * decrements it.
	 */
	private int                 entriesLeft;
	private NetSyntaxDefinitionsDirContext syntaxDefsContext;
	
	public SyntaxDefinitionsBindingEnumerator(NetSyntaxDefinitionsDirContext context) throws NamingException
	{
		try
		{
			service = context.getService();
			syntaxDefsContext = context; 
			iterationHandle = new NetIterationHandle(service, 40);
			syntaxDefs = new NetBuffer(service, context.environment.getBatchSize());
			getSyntaxDefs();
		}
		catch(Exception e)
		{
                // Any failure, including the NoSuchElementException from the first read, reaches
                // the caller as a NamingException that carries the original as its root cause.
                NamingException ne = new NamingException();
                ne.setRootCause(e);
                throw ne;
		}
	}

	public void close() throws NamingException
	{
		try
		{
			iterationHandle.closeIteration();
		}
		catch(NSIException nsie)
		{
			throw exceptionFactory.getNamingException(nsie);
		}
	}

	private void getSyntaxDefs() throws NoSuchElementException
	{
		try
		{
			// Fills syntaxDefs with the next batch and advances iterationHandle, so repeated calls
			// step through the whole syntax list.
			service.readSyntaxes(
				0,
				true,   
				0,
				iterationHandle,
				syntaxDefs.getHandle());
			entriesLeft = syntaxDefs.getSyntaxCount();
		}
		catch(Exception e)
		{
			throw new NoSuchElementException(e.getMessage());
		}
	}

	public boolean hasMore()
	{
		return hasMoreElements();
	}

	public boolean hasMoreElements()
	{
		// The enumeration ends only when the current buffer is drained and the handle has no
		// further batch; while the buffer still holds entries the answer is true.
		if(entriesLeft == 0 && !iterationHandle.moreIterations())
		{
			return false;
		}
		return true;
	}

	public Object next()
	{
		return nextElement();
	}

	public Object nextElement()
	{
		if(!hasMoreElements())
		{
			throw new NoSuchElementException();
		}
		// Refilling before the read means the first call after a drained batch fetches the next
		// one; the check above has already confirmed the handle has more.
		if(entriesLeft == 0)
		{
			getSyntaxDefs();
		}
		StringBuffer syntaxName = new StringBuffer();
		NetSyntaxInfo    info = new NetSyntaxInfo();
		try
		{
			syntaxDefs.getSyntaxDef(syntaxName,info);
			entriesLeft--;
		}
		catch(NSIException e)
		{
			throw new NoSuchElementException();
		}

		Context defsCtx = null;
		try
		{
			// The child name is the quoted syntax name followed by a dot and this context's
			// distinguished name; for example, syntax Integer under a context named S gives
			// "Integer".S.
			defsCtx = factory.getContextInstance("\"" + syntaxName + "\"." + syntaxDefsContext.getDistinguishedName(), syntaxDefsContext.environment);
		}
		catch(NamingException ne)
		{
			throw new NoSuchElementException(ne.getMessage());
		}
		return new Binding(new String(syntaxName), defsCtx);
	}

}
