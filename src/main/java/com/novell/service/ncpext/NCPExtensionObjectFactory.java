package com.novell.service.ncpext;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * Makes the contexts of ncpext.ReferenceFactoryImpl's References: one NCP extension (the
 * "NCPExtensionName" address) or the list of a server's extensions. The environment must hold
 * the server's Session under "java.naming.session".
 */
public class NCPExtensionObjectFactory implements ObjectFactory
{
    public Object getObjectInstance(Object refObject, Name name, Context context, Hashtable environment) throws Exception
    {
        // Returning null tells JNDI that this factory cannot make an object from refObject.
        if (!(refObject instanceof Reference))
            return null;
        // Cloned so that adding the extension name leaves the caller's environment unchanged. A
        // null environment becomes an empty one.
        Hashtable envCopy = environment == null ? new Hashtable() : (Hashtable) environment.clone();
        RefAddr extension = ((Reference) refObject).get("NCPExtensionName");
        // A Reference with no extension address stands for the list of extensions.
        if (extension == null)
            return new NCPExtensionInitialDirContext(envCopy);
        envCopy.put("NCPExtensionName", extension.getContent());
        return new NCPExtensionDirContext(envCopy);
    }
}
