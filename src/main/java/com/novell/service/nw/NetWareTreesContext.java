/*
 * Serves the "Trees" context below the NetWare root: listing yields NDS tree names and lookup
 * turns a tree name into an object. list and listBindings draw names from NamesEnumeratorFactory
 * with TREES. For lookup and bindings, the name is put into PROVIDER_URL, a reference is built by
 * the NDS ReferenceFactoryImpl and NamingManager resolves it. Unlike the servers context, the
 * name-class enumerator takes its class name from a reference built per tree rather than from a
 * fixed string.
 */
package com.novell.service.nw;

import com.novell.service.nds.naming.ReferenceFactoryImpl;
import com.sun.jndi.toolkit.ctx.Continuation;
import com.sun.jndi.toolkit.ctx.HeadTail;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;

public class NetWareTreesContext extends NetWareInitialContext
{
    private String LDAP_INITIAL_CONTEXT_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";

    /*
     * Creates a context for enumerating NDS trees.
     */
    protected NetWareTreesContext(Hashtable environment)
    {
        super(environment);
    }

    protected NamingEnumeration a_list(Continuation cont)
        throws NamingException
    {
        cont.setSuccess();
        // Each call builds a fresh enumerator on a copy of the environment holding the session.
        return new NameClassEnumerator(getEnvironment());
    }

    protected NamingEnumeration a_listBindings(Continuation cont)
        throws NamingException
    {
        cont.setSuccess();
        return new BindingEnumerator(getEnvironment());
    }

    protected Object a_lookup(String name, Continuation cont)
        throws NamingException
    {
        Object obj;

        if (isEmpty(name))
        {
            cont.setSuccess();
            return this;
        }

        try
        {
            // The name is written into this context's own environment, so later getEnvironment
            // copies carry the last looked-up tree as provider URL.
            environment.put(Context.PROVIDER_URL, name);
            obj = NamingManager.getObjectInstance(
                new ReferenceFactoryImpl().createReference(environment),
                null, // no name
                null, // no context
                getEnvironment());

            // A null object is turned into NameNotFoundException and rewrapped by the catch below
            // like any other failure.
            if (obj == null)
            {
                throw new NameNotFoundException();
            }
            cont.setSuccess();
            return obj;
        }
        catch (Exception e)
        {
            cont.setError(this, name);
            NamingException ne = new NameNotFoundException();
            ne.setRootCause(e);
            throw cont.fillInException(ne);
        }
    }

    public String getNameInNamespace() throws NamingException
    {
        return "Trees";
    }

    protected HeadTail p_parseComponent(Name name, Continuation cont)
        throws NamingException
    {
        // A single component is taken whole; e.g. three components give the first as head and two
        // as tail.
        if (name.size() < 2)
            return new HeadTail(name, null);
        return new HeadTail(name.getPrefix(1), name.getSuffix(1));
    }

    /**
     * Resolves each tree name into an object through the same reference path as a_lookup.
     */
    class BindingEnumerator
        implements NamingEnumeration
    {
        private Enumeration names;
        private Hashtable env;

        public BindingEnumerator(Hashtable env)
        {
            names = NamesEnumeratorFactory.getNamesEnumerator(NamesEnumeratorFactory.TREES, env);
            // env is the copy passed from a_listBindings; each next overwrites its PROVIDER_URL.
            this.env = env;
        }

        public void close()
              throws NamingException
        {
            NamesEnumeratorFactory.closeEnumerator(names);
        }

        public boolean hasMore()
        {
            return this.hasMoreElements();
        }

        public boolean hasMoreElements()
        {
            return names.hasMoreElements();
        }

        public Object next()
              throws NamingException
        {
            try
            {
                String name = (String)names.nextElement();
                env.put(Context.PROVIDER_URL, name);

                Object obj = NamingManager.getObjectInstance(
                    new ReferenceFactoryImpl().createReference(env),
                    null, // no name
                    null, // no context
                    env);
                if (obj == null)
                {
                    // Rethrown unchanged by the first catch; other exceptions are wrapped with the
                    // cause attached.
                    throw new NamingException();
                }
                return new Binding(name, obj);
            }
            catch (NamingException nex)
            {
                throw nex;
            }
            catch (Exception ex)
            {
                NamingException nex = new NamingException();
                nex.setRootCause(ex);
                throw nex;
            }
        }

        public Object nextElement()
        {
            try
            {
                // next wraps every other exception as NamingException, so this catch covers its
                // failures.
                return next();
            }
            catch (NamingException e)
            {
                throw new NoSuchElementException(e.getMessage());
            }
        }
    }

    /**
     * Lists tree names, asking the NDS reference factory for each class name without creating the
     * object.
     */
    class NameClassEnumerator
        implements NamingEnumeration
    {
        private Enumeration names;
        private Hashtable env;

        public NameClassEnumerator(Hashtable environment)
        {
            names = NamesEnumeratorFactory.getNamesEnumerator(NamesEnumeratorFactory.TREES, environment);
            // A new empty table rather than the passed environment; it only ever holds the
            // PROVIDER_URL set per name.
            env = new Hashtable();
        }

        public void close()
              throws NamingException
        {
            NamesEnumeratorFactory.closeEnumerator(names);
        }

        public boolean hasMore()
        {
            return this.hasMoreElements();
        }

        public boolean hasMoreElements()
        {
            return names.hasMoreElements();
        }

        public Object next()
              throws NamingException
        {
            String name;
            NameClassPair pair;
            try
            {
                name = (String)names.nextElement();

                env.put(Context.PROVIDER_URL, name);
                // The class name comes from a reference built with the tree name as provider URL.
                pair = new NameClassPair(name,
                    new ReferenceFactoryImpl().createReference(env).getClassName());
                return pair;
            }
            catch (NamingException nex)
            {
                throw nex;
            }
            catch (Exception e)
            {
                NamingException ne = new NamingException();
                ne.setRootCause(e);
                throw ne;
            }
        }

        public Object nextElement()
        {
            try
            {
                return next();
            }
            catch (Exception e)
            {
                // Any failure becomes NoSuchElementException carrying only the message.
                throw new NoSuchElementException(e.getMessage());
            }
        }
    }
}
