package com.novell.service.nw;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 * Makes the contexts of the NetWare root by name: "Trees", "Servers", or "[Root]" (and the empty
 * name) for the root itself. Any other name gives null.
 */
public class NetWareObjectFactory implements ObjectFactory
{
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment)
        throws Exception
    {
        // A null obj becomes "null", which matches nothing and gives null. name and nameCtx are
        // not used.
        String kind = String.valueOf(obj);
        if (kind.equals("Trees"))
            return new NetWareTreesContext(environment);
        if (kind.equals("Servers"))
            return new NetWareServersContext(environment);
        if (kind.equals("[Root]") || kind.length() == 0)
            return new NetWareInitialContext(environment, true);
        return null;
    }
}
