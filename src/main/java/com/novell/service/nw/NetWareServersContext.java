/*
 * Serves the "Servers" context below the NetWare root: listing yields server names and lookup
 * turns a server name into an object. list and listBindings draw names from NamesEnumeratorFactory
 * with SERVERS, so they come from SLP or a Bindery scan. For lookup and bindings, the name is put
 * into PROVIDER_URL, a reference is built by the server ReferenceFactoryImpl and NamingManager
 * turns it into an object. The two inner enumerators wrap the names enumeration, producing a
 * NameClassPair or a Binding per name.
 */
package com.novell.service.nw;

import com.novell.service.server.ReferenceFactoryImpl;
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

public class NetWareServersContext extends NetWareInitialContext
{
    protected NetWareServersContext(Hashtable environment)
    {
        super(environment);
    }

    protected NamingEnumeration a_list(Continuation cont)
        throws NamingException
    {
        cont.setSuccess();
        // Each call builds a fresh enumerator on a copy of the environment, which must hold the
        // session under "java.naming.session".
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
            // copies carry the last looked-up server as provider URL.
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
        return "Servers";
    }

    protected HeadTail p_parseComponent(Name name, Continuation cont)
        throws NamingException
    {
        // One level of naming here: a single component is taken whole, and e.g. three components
        // give the first as head and two as tail.
        if (name.size() < 2)
            return new HeadTail(name, null);
        return new HeadTail(name.getPrefix(1), name.getSuffix(1));
    }

    /**
     * Resolves each server name into an object through the same reference path as a_lookup.
     */
    class BindingEnumerator
        implements NamingEnumeration
    {
        private Enumeration names;
        private Hashtable env;

        public BindingEnumerator(Hashtable env)
        {
            names = NamesEnumeratorFactory.getNamesEnumerator(NamesEnumeratorFactory.SERVERS, env);
            // env is the copy passed from a_listBindings, so the PROVIDER_URL writes in next stay
            // out of the context's environment.
            this.env = env;
        }

        public void close()
              throws NamingException
        {
            // Only an SLP names enumerator is actually closed.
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
                // The same table is reused, so each call overwrites the previous name.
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
                return next();
            }
            catch (Exception e)
            {
                // Enumeration methods cannot throw checked exceptions, so any failure surfaces as
                // NoSuchElementException carrying only the message.
                throw new NoSuchElementException(e.getMessage());
            }
        }
    }

    /**
     * Lists server names with a fixed class name and builds no objects, unlike BindingEnumerator.
     */
    class NameClassEnumerator
        implements NamingEnumeration
    {
        private Enumeration names;

        public NameClassEnumerator(Hashtable environment)
        {
            names = NamesEnumeratorFactory.getNamesEnumerator(NamesEnumeratorFactory.SERVERS, environment);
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
                // An exhausted names enumeration throws here and comes out of next as a
                // NamingException with that cause.
                name = (String)names.nextElement();
                pair = new NameClassPair(name,
                    "com.novell.service.server.ServerDirContext");
                return pair;
            }
            catch (Exception e)
            {
                NamingException ex = new NamingException(e.getMessage());
                ex.setRootCause(e);
                throw ex;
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
                throw new NoSuchElementException(e.getMessage());
            }
        }
    }
}
