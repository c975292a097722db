/*
 * A read-only schema container for syntax definitions. Listing names or bindings succeeds and
 * returns an enumerator built over this context. Every bind, rebind, rename, unbind and subcontext
 * create or destroy marks the continuation with an error and throws
 * OperationNotSupportedException. exists probes the directory service by issuing a read-syntaxes
 * request for one syntax name.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetService;
import com.sun.jndi.toolkit.ctx.Continuation;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

public class NetSyntaxDefinitionsDirContext extends NetSchemaContainerDirContext
{
  protected NetSyntaxDefinitionsDirContext(String name, String baseClass, NetEnvironment
  netenvironment)
    throws NamingException
  {
    super(name, baseClass, netenvironment);
  }

  /**
   * Returns true when readSyntaxes completes for a request buffer holding only syntaxName. Any
   * exception, including one raised while building the handle or buffers, yields false. The reply
   * written into the second buffer is never read; only the absence of an error counts.
   */
  protected boolean exists(String syntaxName)
  {
    try
    {
      NetIterationHandle netiterationhandle = new NetIterationHandle(getService(), NetService.DSV_READ_SYNTAXES);
      // The request buffer is tied to the read-syntaxes operation and sized by the environment's
      // batch size. The plain buffer below only receives the reply.
      NetBuffer netbuffer = new NetBuffer(getService(), NetService.DSV_READ_SYNTAXES, environment.getBatchSize());
      NetBuffer netbuffer1 = new NetBuffer(getService());
      netbuffer.putSyntaxName(syntaxName);
      getService().readSyntaxes(0, false, netbuffer.getHandle(), netiterationhandle, netbuffer1.getHandle());
      return true;
    }
    catch(Exception _ex) { }
    return false;
  }

  protected void schema_bind(String name, Object obj, Continuation continuation)
    throws NamingException
  {
    // setError records this context and the name as the point where resolution stopped, so
    // fillInException can fill the thrown exception from the continuation's state. Every
    // unsupported operation below repeats this two-step pattern.
    continuation.setError(this, name);
    throw continuation.fillInException(new OperationNotSupportedException());
  }

  protected void schema_bind(String name, Object obj, Attributes attributes, Continuation continuation)
    throws NamingException
  {
    continuation.setError(this, name);
    throw continuation.fillInException(new OperationNotSupportedException());
  }

  protected Context schema_createSubcontext(String name, Continuation continuation)
    throws NamingException
  {
    continuation.setError(this, name);
    throw continuation.fillInException(new OperationNotSupportedException());
  }

  protected DirContext schema_createSubcontext(String name, Attributes attributes, Continuation continuation)
    throws NamingException
  {
    continuation.setError(this, name);
    throw continuation.fillInException(new OperationNotSupportedException());
  }

  protected void schema_destroySubcontext(String name, Continuation continuation)
    throws NamingException
  {
    continuation.setError(this, name);
    throw continuation.fillInException(new OperationNotSupportedException());
  }

  protected NamingEnumeration schema_list(Continuation continuation)
    throws NamingException
  {
    // The continuation is marked successful before returning, because the listing is fully
    // resolved in this context. The enumerator is handed this context and reads the syntax
    // definitions from it.
    continuation.setSuccess();
    return new SyntaxDefinitionsNameClassEnumerator(this);
  }

  protected NamingEnumeration schema_listBindings(Continuation continuation)
    throws NamingException
  {
    continuation.setSuccess();
    // Same as schema_list, but the enumerator yields bindings rather than name/class pairs.
    return new SyntaxDefinitionsBindingEnumerator(this);
  }

  protected void schema_rebind(String name, Object obj, Continuation continuation)
    throws NamingException
  {
    continuation.setError(this, name);
    throw continuation.fillInException(new OperationNotSupportedException());
  }

  protected void schema_rebind(String name, Object obj, Attributes attributes, Continuation continuation)
    throws NamingException
  {
    continuation.setError(this, name);
    throw continuation.fillInException(new OperationNotSupportedException());
  }

  protected void schema_rename(String oldName, Name newName, Continuation continuation)
    throws NamingException
  {
    // Unlike the other operations, rename reports the new name, not the old one, as the failing
    // name.
    continuation.setError(this, newName);
    throw continuation.fillInException(new OperationNotSupportedException());
  }

  protected void schema_unbind(String name, Continuation continuation)
    throws NamingException
  {
    continuation.setError(this, name);
    throw continuation.fillInException(new OperationNotSupportedException());
  }
}
