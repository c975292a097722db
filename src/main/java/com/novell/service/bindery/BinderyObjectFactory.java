package com.novell.service.bindery;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * Object factory of ReferenceFactoryImpl's references: the bindery of the server in the
 * "ServiceHost" address (through BinderyInitialContextFactory, with the caller's session manager
 * when the environment has one), or, with an "ObjectName" address, that object of it.
 */
public class BinderyObjectFactory implements ObjectFactory
{
    public Object getObjectInstance(Object refObject, Name name, Context context, Hashtable environment) throws Exception
    {
        // A non-Reference, or one with no host address, returns null, which lets NamingManager try
        // other factories.
        if (!(refObject instanceof Reference))
            return null;
        Reference ref = (Reference)refObject;
        RefAddr host = ref.get(ReferenceFactoryImpl.SERVICE_HOST);
        if (host == null)
            return null;

        // The caller's table is cloned so removing the session and setting the URL leave the
        // caller's environment unchanged.
        Hashtable env = environment == null ? new Hashtable() : (Hashtable)environment.clone();
        // the bindery's own session is taken from the host, not from the caller's context
        env.remove("java.naming.session");
        env.put(Context.PROVIDER_URL, "bindery://" + host.getContent());
        Context bindery = new BinderyInitialContextFactory().getInitialContext(env);

        RefAddr objectName = ref.get(ReferenceFactoryImpl.OBJECT_NAME);
        if (objectName == null)
            return bindery;
        return bindery.lookup((String)objectName.getContent());
    }
}
