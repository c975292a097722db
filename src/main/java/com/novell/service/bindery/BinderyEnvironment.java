package com.novell.service.bindery;

import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.Environment;

import java.io.Serializable;
import java.util.Hashtable;

import javax.naming.NamingException;

/**
 * The JNDI environment of the bindery contexts: the Environment with the calls service of its
 * session, through which every bindery request goes.
 */
public class BinderyEnvironment
        extends Environment
        implements Cloneable,
        Serializable
{
    /**
     * Filled on the first getCallsService() call and reused afterwards.
     */
    private transient CallsService callsService = null;

    public BinderyEnvironment(Environment env)
            throws
                NamingException
    {
        super(env);
    }

    public BinderyEnvironment(Hashtable env)
    {
        super(env);
    }

    /**
     * Returns the CallsService of this environment's session.
     */
    public CallsService getCallsService()
            throws
                NamingException
    {
        // The field is transient, so after deserialization it is null again and the service is
        // looked up anew on the next call.
        if (callsService != null) {
            return callsService;
        }
        // Only a non-null result is kept. If getService returns null, that null is returned and
        // the lookup runs again on the next call.
        callsService =
            (CallsService)getService(
                      "com.novell.service.session.xplat.CallsService.4461766964");
        return callsService;
    }
}
