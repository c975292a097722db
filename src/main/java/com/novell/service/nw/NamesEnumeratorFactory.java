/*
 * Chooses how server and tree names are listed: when the session's CallsService reports SLP calls
 * available an SLP enumerator is used, otherwise a Bindery scan enumerator of the requested kind.
 * closeEnumerator pairs with getNamesEnumerator and closes only the SLP kind.
 */
package com.novell.service.nw;

import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.Session;
import com.novell.service.session.xplat.CallsService;

import java.util.Enumeration;
import java.util.Hashtable;

class NamesEnumeratorFactory
{
    /**
     * Object type used by the server scan and by callers asking for server names.
     */
    public static final int SERVERS = 0x00000400;

    /**
     * Object type used by the tree scan; it also selects the tree enumerator in
     * getNamesEnumerator.
     */
    public static final int TREES   = 0x00007802; // 30722

    public static void closeEnumerator(Enumeration enumeration)
    {
        // Any other enumerator, and null, fails the instanceof test and is left alone.
        if ( enumeration instanceof SLPNamesEnumerator )
            ((SLPNamesEnumerator) enumeration).close();
    }

    public static Enumeration getNamesEnumerator(int type, Hashtable env)
    {
        try
        {
            Session session = (Session) env.get("java.naming.session");
            CallsService service = (CallsService) session.getService(
                                                  "com.novell.service.session.xplat.CallsService.4461766964"
                                                  );

            // SLP availability is checked first, so type only matters on the Bindery path, where
            // anything but TREES yields servers.
            if ( service.areSLPCallsAvailable() )
                return new SLPNamesEnumerator(type, env);
            else if ( type == NamesEnumeratorFactory.TREES )
                return new BinderyTreeNamesEnumerator(env);
            else // any other type enumerates servers
                return new BinderyServerNamesEnumerator(env);
        }
        catch (Exception e)
        {
            // This also covers an env with no session, where session.getService throws
            // NullPointerException.
            throw NSIExceptionBuilder.build(e);
        }
    }
}
