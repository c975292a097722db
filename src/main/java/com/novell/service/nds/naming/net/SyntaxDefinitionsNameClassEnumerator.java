/*
 * Enumerates the schema's syntax definitions as NameClassPair objects, giving only each syntax
 * name and a fixed class name and opening no context per entry. The constructor opens an iteration
 * handle and a buffer sized by the environment's batch size, then reads the first batch.
 * nextElement takes one entry at a time and refills the buffer when its count reaches zero and the
 * handle reports more iterations. close ends the iteration on the handle.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.jncpv2r.net.NetSyntaxInfo;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/*
 * Resident within NetSyntaxDefinitionsDirContext, this class
 * implements a NamingEnumeration that returns NameClassPair objects for the
 * syntax defined by the root of the Schema.  In this case a name class pair
 * consists of actual syntax name like "Class Name" and the class name
 * "Schema Syntax".
 */
/* package */ class SyntaxDefinitionsNameClassEnumerator implements NamingEnumeration
{
    private NetService          service;
    private NetIterationHandle  iterationHandle;
    private NetBuffer           syntaxDefs;
    /**
     * Entries still unread in syntaxDefs; getSyntaxDefs resets it and nextElement decrements it
     * after each successful read.
     */
    private int                 entriesLeft;
    private NetSyntaxDefinitionsDirContext syntaxDefsContext;
    private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

    public SyntaxDefinitionsNameClassEnumerator(NetSyntaxDefinitionsDirContext context) throws NamingException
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
            // Failures during setup, including the NoSuchElementException thrown by getSyntaxDefs,
            // are rethrown as a NamingException with the original as root cause.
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
            // Each call loads the next batch into syntaxDefs and advances iterationHandle,
            // replacing whatever the buffer held before.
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
        // Returns false only when the buffer is empty and the handle has no further batch.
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
        // The buffer is refilled only when it is drained, so at most one server read happens per
        // element.
        if(entriesLeft == 0)
        {
            getSyntaxDefs();
        }
        StringBuffer syntaxName = new StringBuffer();
        NetSyntaxInfo    info = new NetSyntaxInfo();
        try
        {
            // getSyntaxDef fills both syntaxName and info, but only the name is used here.
            syntaxDefs.getSyntaxDef(syntaxName,info);
            entriesLeft--;
        }
        catch(NSIException e)
        {
            // A failed read is reported as the end of elements, and the cause is dropped.
            throw new NoSuchElementException();
        }
        // Beware the class name is always "Schema Syntax"
        NameClassPair ncp = new NameClassPair(new String(syntaxName), "Schema Syntax");
        return ncp;
    }
}
