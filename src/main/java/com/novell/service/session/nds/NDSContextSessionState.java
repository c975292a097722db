package com.novell.service.session.nds;

import com.novell.java.security.Identity;
import com.novell.java.security.KeyManagementException;
import com.novell.service.jncp.NSIException;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.security.XplatIdentity;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.NDSContext;

import java.rmi.RemoteException;

public abstract class NDSContextSessionState extends NDSSessionState {
    private static final boolean DEBUG = false;
    private static final boolean FINALIZER_DEBUG = false;
    private static final boolean I_DEBUG = false;
    private static final boolean S_DEBUG = false;
    private static final boolean PASSWORD_DEBUG = false;
    private static final boolean ERROR_ON_DEPRECATED = false;
    protected NDSContext context;

    /** Instantiates a new state for the given context or
     * creates a new instance of a context for the specified domain name if context is null.
     * @param s The session this agent is the agent of. This cannot be null.
     * @param c The context this agent is the agent of. This can be null.
     * @throws SessionException If a session error occurs (such as viewing a directory when
     * not authenticated). You should always be prepared to catch this exception.
     * @throws RemoteException If a Remote error occurs (such as the server going down
     * unexpectedly, or the network going down). You should always be prepared
     * to catch this exception.
     */
    public NDSContextSessionState(SessionImpl s, NDSContext c) throws SessionException, RemoteException {
        // The superclass constructor must run first. A null context is then replaced by one
        // created for the domain name in the effective environment.
        super(s);
        if (c == null) {
            c = xplatUtil.createContext(getEffectiveEnvironment(), getDomainName());
        }
        setContext(c);
    }

    public Identity createIdentity(String userName) throws SessionException, RemoteException {
        try {
            // The identity scope is nested inside a scope named by the context's tree name, so the
            // context must already be set.
            XplatIdentity identity = new NdsIdentity(userName, new NdsIdentityScope("", new NdsIdentityScope(getContext().getTreeName())));
            // the root of the session tree is the session manager
            Session ss = this;
            // Walks up to the topmost session. The cast below throws ClassCastException if that
            // root is not a SessionManager.
            while (ss.hasParent())
                ss = ss.getParent();
            identity.setSessionManager((SessionManager)ss);
            identity.setSession(attachedSession);

            return identity;
        }
        catch(KeyManagementException exception) {
            // A KeyManagementException is wrapped in a SessionException.
            throw new SessionException("Unable to instantiate Identity.", exception);
        }
    }

    /** Returns the SessionAttrs stored with this Session used as a wrapper context.
     * Authentication related attributes will only be retrieved if force_operational_attrs
     * is set to true in the environment this Session was created with.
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
            // Context attributes are read only when the environment forces operational attributes.
            if (forceOperationalAttributes(getEffectiveEnvironment())) {
                to_return.modify(getContext().getAttributes());
            }
            // Of these two names, getStateAttrs here supplies only TREE_NAME.
            to_return.modify(getStateAttrs(new String[] {
                "TREE_NAME", "SESSION_TYPE"
            }));
            return to_return;
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    /** Finds the given attributes for this context. Where appropriate
     * an attribute is kept with NDSContext, otherwise kept with the super class.
     *
     * @param attrs this is a list of wanted attributes.
     *
     * @return SessionAttrs with the found attribute returned.
     *
     * @throws SessionException if an error is thrown that is not a RemoteException.
     * @throws RemoteException if a remote error occurs.
     */
    public SessionAttrs getAttributes(final String[] attrs) throws SessionException, RemoteException {
        // Names are resolved in order: the context first, then TREE_NAME from this class, then the
        // superclass. Each later source is asked only while the result count is below
        // attrs.length. For example, {"TREE_NAME"} not answered by the context is filled here, and
        // the superclass is skipped.
        try {
            SessionAttrs ret = new SessionAttrs();
            ret = getContext().getAttributes(attrs);
            if (ret.count() != attrs.length) {
                ret.merge(getStateAttrs(attrs));
                if (ret.count() != attrs.length) {
                    ret.merge(super.getAttributes(attrs));
                }
            }
            return ret;
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    /** Returns the native context used by Xplat for this Session state, so that everytime it
     * is needed, we don't have to pass it around. It also allows us to check
     * if this Session has valid native context by extracting the context and seeing if it is null, rather than continually trying to contact the network.
     * @return The native context.
     */
    protected NDSContext getContext() {
        return this.context;
    }

    /** Returns the name of the logged in User.
     * @return The user name.
     * @throws SessionException If a session error occurs (such as viewing a directory when
     * not authenticated). You should always be prepared to catch this exception.
     * @throws RemoteException If a Remote error occurs (such as the server going down
     * unexpectedly, or the network going down). You should always be prepared
     * to catch this exception.
     */
    public String getName() throws SessionException, RemoteException {
        // Reads the name from the context each time. A null context gives a NullPointerException.
        return this.context.getName();
    }

    /** Checks the SessionAttrs param for state attributes and sets them.
     * This adds the state attr belonging to this class, TREE_NAME.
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
     * @exception SessionException
     */
    private SessionAttrs getStateAttrs(final String[] attrs) throws SessionException {
        SessionAttrs to_return = new SessionAttrs();
        for (int i = 0; i < attrs.length; i++) {
            if ("TREE_NAME".equals(attrs[i])) {
                // The tree name is read from the context on each call, not cached.
                to_return.modify("TREE_NAME", this.getContext().getTreeName());
            }
        }
        return to_return;
    }

    protected void releaseResources() throws SessionException, RemoteException {
        NDSContext tmp = this.getContext();
        // The context is closed first. If closing fails, the session is invalidated and the
        // superclass resources are not released.
        try {
            tmp.close();
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
        super.releaseResources();
    }

    /**
     * This sets the context for this state.
     * @param new_con the new context.
     */
    protected void setContext(final NDSContext new_con) {
        this.context = new_con;
    }

    public String toString() {
        String to_return = "";
        // Failures while describing the context are swallowed, so toString does not throw on their
        // account.
        try {
            if (this.context != null) {
                to_return = this.context.toString();
            }
        } catch (Exception e) {
        }
        return super.toString()+":"+to_return;
    }
}
