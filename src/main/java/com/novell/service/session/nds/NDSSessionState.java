/*
 * Base NDS session state that adds SESSION_PROVIDER with the value NDS to attribute results and
 * hands everything else to XplatSessionState. findSession looks up the name returned by
 * DomainName.stripUnderscores, not the name as given.
 */
package com.novell.service.session.nds;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.DomainName;
import com.novell.service.session.xplat.XplatSessionState;

import java.rmi.RemoteException;

public abstract class NDSSessionState extends XplatSessionState
{
    private static final boolean DEBUG = false;
    private static final boolean I_DEBUG = false;
    private static final boolean S_DEBUG = false;

    public NDSSessionState(SessionImpl impl) throws SessionException,RemoteException
    {
        super(impl);
    }

    public Session findSession(String name) throws SessionException,RemoteException
    {
        // The lookup in the superclass uses the stripped form of the name.
        String stripped = DomainName.stripUnderscores(name);
        return super.findSession(stripped);
    }

    public SessionAttrs getAttributes() throws SessionException,RemoteException
    {
        try{
            SessionAttrs sessionattrs = super.getAttributes();
            // SESSION_PROVIDER is applied over whatever the superclass returned.
            String names[] = {"SESSION_PROVIDER"};
            SessionAttrs stateAttrs = this.getStateAttrs(names);
            sessionattrs.modify(stateAttrs);
            return sessionattrs;
        }catch(NSIException nsiexception){
            throw InvalidSessionState.makeInvalid(this.attachedSession,nsiexception);
        }
    }

    public SessionAttrs getAttributes(String names[]) throws SessionException,RemoteException
    {
        try {
            SessionAttrs sessionattrs = new SessionAttrs();
            // The set starts empty, so this test fails only for an empty names array, which
            // returns an empty set without asking the superclass. For {SESSION_PROVIDER}, the
            // local value brings the count to 1, equal to names.length, so the superclass is
            // skipped.
            if(sessionattrs.count() != names.length){
                SessionAttrs stateAttrs = this.getStateAttrs(names);
                sessionattrs.merge(stateAttrs);
                if(sessionattrs.count() != names.length){
                    SessionAttrs superAttrs = super.getAttributes(names);
                    sessionattrs.merge(superAttrs);
                }
            }
            return sessionattrs;
        }catch(NSIException nsiexception){
            // A native error marks the attached session invalid.
            throw InvalidSessionState.makeInvalid(this.attachedSession,nsiexception);
        }
    }

    private SessionAttrs getStateAttrs(String names[]) throws SessionException
    {
        SessionAttrs sessionattrs = new SessionAttrs();
        for(int i = 0;i < names.length;i++){
            if("SESSION_PROVIDER".equals(names[i])){
                String provider = "NDS";
                sessionattrs.modify("SESSION_PROVIDER",provider);
            }
        }
        return sessionattrs;
    }
}
