package com.novell.service.session.bindery;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.XplatSessionState;

import java.rmi.RemoteException;

/** Session implementation for the bindery
 */
public abstract class BinderySessionState extends XplatSessionState {

    private static final boolean DEBUG = false;
    private static final boolean I_DEBUG = false;
    private static final boolean S_DEBUG = false;
    /**
     * This corresponds to the value of the SESSION_PROVIDER attribute.
     */
    private static final String PROVIDER_NAME = "BINDERY";
    /** The native connection used by Xplat. This is used to communicate with
     * the remote bindery server.
     */
    protected Connection connection;

    /** Instantiates a new state for the given session.
     * @param s The session that this state is the state of. This cannot be null.
     * @throws SessionException If a session error occurs (such as viewing a directory when
     * not authenticated). You should always be prepared to catch this exception.
     * @throws RemoteException If a Remote error occurs (such as the server going down
     * unexpectedly, or the network going down). You should always be prepared
     * to catch this exception.
     */
    public BinderySessionState(SessionImpl s) throws SessionException, RemoteException {
        // Only delegates. No connection is set by this class.
        super(s);
    }

    /** Returns the SessionAttrs stored with this Session, including the
     * SESSION_PROVIDER attribute.
     * @return The SessionAttrs read from the Session.
     * @see SessionAttrs
     * @throws SessionException If a session error occurs (such as viewing a directory when
     * not authenticated). You should always be prepared to catch this exception.
     * @throws RemoteException If a Remote error occurs (such as the server going down
     * unexpectedly, or the network going down). You should always be prepared
     * to catch this exception.
     */
    public SessionAttrs getAttributes() throws SessionException, RemoteException {
        try {
            SessionAttrs to_return = super.getAttributes();
            // SESSION_PROVIDER is always added, with the value BINDERY.
            to_return.modify(getStateAttrs(new String[] {"SESSION_PROVIDER"}));
            return to_return;
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    /**
     * The result starts empty, so for any non-empty attrs the state attributes are always tried
     * first. For an empty attrs, 0 == 0 and an empty result is returned without asking the
     * superclass.
     */
    public SessionAttrs getAttributes(final String[] attrs) throws SessionException, RemoteException {
        try {
	    SessionAttrs ret = new SessionAttrs();

            if (ret.count() != attrs.length) {
                // this one handled by BinderySessionState
                ret.merge(getStateAttrs(attrs));
                // The superclass is asked only for lookups this class did not complete. For
                // example, {"SESSION_PROVIDER"} is answered here alone.
                if (ret.count() != attrs.length) {
                    ret.merge(super.getAttributes(attrs));
                }
            }
            return ret;
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    /** Checks the SessionAttrs param for state attributes and sets them.
     * This adds the state attr belonging to this class, SESSION_PROVIDER.
     * Note that the parent SessionState class must also
     * be called to request the state attrs defined there. This allows the
     * chain to progress properly.
     *
     * @param attrs String[] full list of attrs this session recognizes. For every
     * known attr, if it's name is in attrs,
     * its value is added to ret_attrs.
     *
     * @return SessionAttrs which collects all requested attributes.
     *
     * @throws SessionException
     */
    private SessionAttrs getStateAttrs(final String[] attrs) throws SessionException {
        // Only SESSION_PROVIDER is recognised. Unknown names are ignored.
        SessionAttrs to_return = new SessionAttrs();
        for (int i = 0; i < attrs.length; i++) {
            if ("SESSION_PROVIDER".equals(attrs[i])) {
                to_return.modify("SESSION_PROVIDER", PROVIDER_NAME);
            }
        }
        return to_return;
    }
}
