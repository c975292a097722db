/*
 * Implements a JNDI Context for URL names by handing each operation to the object that a URL's
 * root resolves to. Each call first runs the abstract getRootURLContext on the full name string,
 * then passes the remaining name to the resolved Context. Only lookup can return the resolved
 * object itself, and only when nothing remains. Name overloads convert to strings and reuse the
 * String versions, and the environment table is a private copy owned by this context.
 */
package com.syrorio.jbroker.naming.jndi.url;

import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.ResolveResult;

/**
 * Base of the contexts for one URL scheme. A subclass resolves the root of a URL with
 * getRootURLContext: the object named by the URL and the part of the name left to resolve in it.
 * An empty rest names the object itself; otherwise the object must be a Context that the rest of
 * each operation is handed to.
 */
public abstract class GenericURLContext implements Context
{
  /**
   * Private copy of the environment; it is passed to every getRootURLContext call, so
   * addToEnvironment changes affect later resolutions.
   */
  protected Hashtable myEnv;

  public GenericURLContext(Hashtable env)
  {
    // Cloning keeps later changes to the caller's table out of this context; Hashtable.clone is
    // shallow, so the values themselves are shared.
    myEnv = env == null ? new Hashtable() : (Hashtable) env.clone();
  }

  /**
   * Resolves the URL to its root object and the rest of the name.
   */
  protected abstract ResolveResult getRootURLContext(String url, Hashtable env)
      throws NamingException;

  private Object resolve(String url) throws NamingException
  {
    ResolveResult res = getRootURLContext(url, myEnv);
    Name rest = res.getRemainingName();
    // An empty remaining name means the URL named the root object itself, which is returned even
    // if it is not a Context.
    if (rest == null || rest.isEmpty())
      return res.getResolvedObj();
    return continuation(res).lookup(rest);
  }

  private Context continuation(ResolveResult res) throws NamingException
  {
    Object obj = res.getResolvedObj();
    // Every operation except a lookup with nothing remaining needs a Context to continue in; any
    // other object fails with OperationNotSupportedException.
    if (!(obj instanceof Context))
      throw new OperationNotSupportedException(obj + " is not a context");
    return (Context) obj;
  }

  private static Name rest(ResolveResult res)
  {
    return res.getRemainingName();
  }

  public Object lookup(String name) throws NamingException
  {
    return resolve(name);
  }

  public Object lookup(Name name) throws NamingException
  {
    // Name forms go through toString, so the name is resolved again from its string form by
    // getRootURLContext.
    return lookup(name.toString());
  }

  public Object lookupLink(String name) throws NamingException
  {
    // lookupLink behaves exactly like lookup here, going through resolve.
    return lookup(name);
  }

  public Object lookupLink(Name name) throws NamingException
  {
    return lookup(name);
  }

  public void bind(String name, Object obj) throws NamingException
  {
    ResolveResult res = getRootURLContext(name, myEnv);
    continuation(res).bind(rest(res), obj);
  }

  public void bind(Name name, Object obj) throws NamingException
  {
    bind(name.toString(), obj);
  }

  public void rebind(String name, Object obj) throws NamingException
  {
    ResolveResult res = getRootURLContext(name, myEnv);
    continuation(res).rebind(rest(res), obj);
  }

  public void rebind(Name name, Object obj) throws NamingException
  {
    rebind(name.toString(), obj);
  }

  public void unbind(String name) throws NamingException
  {
    ResolveResult res = getRootURLContext(name, myEnv);
    continuation(res).unbind(rest(res));
  }

  public void unbind(Name name) throws NamingException
  {
    unbind(name.toString());
  }

  public void rename(String oldName, String newName) throws NamingException
  {
    ResolveResult res = getRootURLContext(oldName, myEnv);
    // Only the old name's root Context does the rename. The new name is resolved just to get its
    // remaining part, which that same Context receives.
    continuation(res).rename(rest(res), rest(getRootURLContext(newName, myEnv)));
  }

  public void rename(Name oldName, Name newName) throws NamingException
  {
    rename(oldName.toString(), newName.toString());
  }

  public NamingEnumeration list(String name) throws NamingException
  {
    ResolveResult res = getRootURLContext(name, myEnv);
    return continuation(res).list(rest(res));
  }

  public NamingEnumeration list(Name name) throws NamingException
  {
    return list(name.toString());
  }

  public NamingEnumeration listBindings(String name) throws NamingException
  {
    ResolveResult res = getRootURLContext(name, myEnv);
    return continuation(res).listBindings(rest(res));
  }

  public NamingEnumeration listBindings(Name name) throws NamingException
  {
    return listBindings(name.toString());
  }

  public void destroySubcontext(String name) throws NamingException
  {
    ResolveResult res = getRootURLContext(name, myEnv);
    continuation(res).destroySubcontext(rest(res));
  }

  public void destroySubcontext(Name name) throws NamingException
  {
    destroySubcontext(name.toString());
  }

  public Context createSubcontext(String name) throws NamingException
  {
    ResolveResult res = getRootURLContext(name, myEnv);
    return continuation(res).createSubcontext(rest(res));
  }

  public Context createSubcontext(Name name) throws NamingException
  {
    return createSubcontext(name.toString());
  }

  public NameParser getNameParser(String name) throws NamingException
  {
    // The name argument is ignored; every parser returns a CompositeName of the whole string.
    return new NameParser()
    {
      public Name parse(String n) throws NamingException
      {
        return new CompositeName(n);
      }
    };
  }

  public NameParser getNameParser(Name name) throws NamingException
  {
    return getNameParser(name.toString());
  }

  public String composeName(String name, String prefix) throws NamingException
  {
    // Empty or null parts are dropped rather than joined: composeName("b", "a") gives "a/b", and
    // composeName("b", "") gives "b".
    if (prefix == null || prefix.length() == 0)
      return name;
    if (name == null || name.length() == 0)
      return prefix;
    return prefix + "/" + name;
  }

  public Name composeName(Name name, Name prefix) throws NamingException
  {
    // The prefix is cloned, so the caller's Name is left unchanged when the components of name are
    // appended.
    Name result = (Name) prefix.clone();
    result.addAll(name);
    return result;
  }

  public Object addToEnvironment(String propName, Object propVal) throws NamingException
  {
    // Returns the previous value, or null if the property was not set.
    return myEnv.put(propName, propVal);
  }

  public Object removeFromEnvironment(String propName) throws NamingException
  {
    return myEnv.remove(propName);
  }

  public Hashtable getEnvironment() throws NamingException
  {
    // A copy is returned, so changing it does not alter this context's environment.
    return (Hashtable) myEnv.clone();
  }

  public void close() throws NamingException
  {
  }

  public String getNameInNamespace() throws NamingException
  {
    return "";
  }
}
