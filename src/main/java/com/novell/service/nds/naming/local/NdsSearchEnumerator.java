/*
 * Wraps a search enumeration so that each SearchResult it hands out has its class name remapped by
 * a shared NdsContextFactory. When a result carries an object, that object is replaced by the
 * context the factory builds from it. Every other call passes straight to the wrapped enumeration.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsEnvironment;

import java.util.NoSuchElementException;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchResult;

class NdsSearchEnumerator implements NamingEnumeration
{
/**
 * One factory instance is shared by every enumerator and used for every result.
 */
protected static NdsContextFactory factory = new NdsContextFactory();


  private NamingEnumeration impl;
  private NdsEnvironment environment;	

  protected NdsSearchEnumerator (
    NamingEnumeration impl,
    NdsEnvironment env)
  {
    this.impl = impl;
    this.environment = env;
  }
  public void close() throws NamingException
  {
  }
  public boolean hasMore() throws NamingException
  {
    return impl.hasMore();
  }
  public boolean hasMoreElements()
  {
    return impl.hasMoreElements();
  }
  public Object next() throws NamingException
  {
    // The cast assumes the wrapped enumeration yields only SearchResult objects.
    SearchResult result = (SearchResult) impl.next();
	result.setClassName(factory.getClassName(result.getClassName()));
    // OBJECT FACTORY:
	// If the context is returned, object factory is called
	// to build the instance of our class
	if (result.getObject() != null)
		result.setObject(factory.getContextInstance((Context)result.getObject()));
	return result;
  }
  public Object nextElement() {
	  try {
		  return next();
	  }
	  catch(NamingException e) {
		  // Enumeration callers cannot receive a checked NamingException, so a failed next() looks
		  // to them like running out of elements, and the original exception is not attached.
		  throw new NoSuchElementException();
	  }
  }
}
