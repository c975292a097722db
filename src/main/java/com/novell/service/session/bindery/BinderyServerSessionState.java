package com.novell.service.session.bindery;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.java.security.KeyManagementException;
import com.novell.service.jncp.NSIException;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.BinderyIdentityScope;
import com.novell.service.security.XplatIdentity;
import com.novell.service.session.AlreadyAuthenticatedException;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.NotAuthenticatedException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionService;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.CallsServiceImpl;
import com.novell.service.session.xplat.CallsServiceWrapper;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.SemaphoreServiceImpl;
import com.novell.service.session.xplat.SemaphoreServiceWrapper;
import com.novell.service.session.xplat.ShibbolethWrapper;

import java.rmi.RemoteException;

/** The subclass of BinderySessionState that represents a bindery session at the
 * server.
 * This class extends BinderySessionState to deal with Bindery connections.
 * If no connection is passed to its constructor, a connection to the server
 * named by the session's domain name is obtained.
 */
public class BinderyServerSessionState extends BinderySessionState {
    private static final boolean DEBUG = false;
    private static final boolean ENTRY_DEBUG = false;
    private static final boolean I_DEBUG = false;
    private static final boolean S_DEBUG = false;
    private static final boolean ERROR_ON_DEPRECATED = false;
    private static final String PROVIDER_NAME = "BINDERY";
    /** The native connection used by Xplat. This is used to communicate with
     * the remote bindery server.
     */
    protected Connection connection;

    /** Instantiates a new state for the given session.
     * @param s The session that this state is the state of. This cannot be null.
     * @param connection The connection to the server. If null, a connection is
     * obtained by the session's domain name.
     * @throws SessionException If a session error occurs (such as viewing a directory when
     * not authenticated). You should always be prepared to catch this exception.
     * @throws RemoteException If a Remote error occurs (such as the server going down
     * unexpectedly, or the network going down). You should always be prepared
     * to catch this exception.
     */
    public BinderyServerSessionState(SessionImpl s, Connection connection) throws SessionException, RemoteException {
        // Java requires the superclass constructor to run first. A null connection is then
        // replaced by one looked up by the session's domain name in its effective environment.
        super(s);
        if (connection == null) {
            connection = xplatUtil.getConnectionByName(getEffectiveEnvironment(), getDomainName(), 1);
        }
        // The connection is stored before the state is attached to the session. BinderyShibboleth
        // reads it through session.getState(), so the session never exposes this state with the
        // field unset.
        setConnection(connection);
        // The state attaches itself here, so callers can construct it and discard the reference.
        this.attachedSession.setState(this);
    }

    /**
     * Refuses a second login. The check asks the connection, so a login made outside this class
     * also counts. The login itself goes through Authenticator with an identity built by
     * createIdentity.
     */
    public void authenticate(String userName) throws SessionException, RemoteException {
        if (isAuthenticated()) {
            throw new AlreadyAuthenticatedException();
        }
        Authenticator.login(createIdentity(userName));
    }

    /**
     * Builds a bindery identity scoped by this session's domain name and bound to the root of the
     * session tree and to the attached session. A KeyManagementException is wrapped in a
     * SessionException.
     */
    public Identity createIdentity(String userName) throws SessionException, RemoteException {
        try {
            BinderyIdentityScope scope = new BinderyIdentityScope(getDomainName());
            XplatIdentity identity = new BinderyIdentity(userName, scope);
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
            throw new SessionException("Unable to instantiate Identity", exception);
        }
    }

    /** Returns the SessionAttrs stored with this Session. Authentication
     * related attributes will only be retrieved if force_operational_attrs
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
            // Connection attributes are read only when the environment forces operational
            // attributes. Otherwise no network call is made for them.
            if (forceOperationalAttributes(getEffectiveEnvironment())) {
                to_return.modify(xplatUtil.getAttributes( getConnection() ));
            }
            // SESSION_TYPE is always added, with the value SERVER from getStateAttrs.
            to_return.modify(getStateAttrs(new String[] {"SESSION_TYPE"}));
            return to_return;
        } catch (NSIException e) {
            // A native failure turns the session invalid. makeInvalid supplies the exception that
            // is thrown.
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    /**
     * Fetches the named attributes for the session.
     *
     * @param attrs
     * names of the requested attributes.
     *
     * @return SessionAttrs
     * which collects all requested attributes.
     *
     * @exception SessionException
     *
     * @throws RemoteException
     */
    public SessionAttrs getAttributes(final String[] attrs) throws SessionException, RemoteException {
        // Names are resolved in order: the connection first, then this class's state attributes,
        // then the superclass. Later sources are asked only while the result is short of
        // attrs.length. For example, with {"SESSION_TYPE"} and no value from the connection,
        // getStateAttrs supplies SERVER, the count becomes 1 == 1, and the superclass is not
        // consulted. Repeated names in attrs keep the count below the length, so the superclass is
        // always asked.
        try {
            SessionAttrs ret = new SessionAttrs();
            ret = xplatUtil.getAttributes( getConnection(), attrs );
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

    /** Returns the native connection used by Xplat for this Session, so that everytime it
     * is needed, we don't have to pass it around. It also allows us to check
     * if this Session has a valid Xplat connection in a straightforward manner
     * by extracting the connection and seeing if it is null, rather than
     * continually trying to contact the network.
     * @return The native connection.
     */
    protected Connection getConnection() {
        // May return null, since setConnection accepts null.
        return connection;
    }

    /** Returns the name of the user associated with the session.
     * @return The user name.
     * @throws SessionException If a session error occurs (such as viewing a directory when
     * not authenticated). You should always be prepared to catch this exception.
     * @throws RemoteException If a Remote error occurs (such as the server going down
     * unexpectedly, or the network going down). You should always be prepared
     * to catch this exception.
     */
    public String getName() throws SessionException, RemoteException {
        // Read from the connection on every call, not cached.
        return xplatUtil.getUserName(connection);
    }

    /** Returns the SessionService with the specified name. Names not handled
     * here are passed on to the superclass.
     * @param name The key of the service that is requested.
     * @return The requested service.
     */
    public SessionService getService(String name) throws SessionException, RemoteException {
        // Called for its effect: a native failure here invalidates the session before any service
        // is built. The returned value is not used.
        isAuthenticated();
        try {
            // Service names are matched exactly and case-sensitively. Each request builds a new
            // service object. Custom socket factories are passed on only when the session manager
            // uses custom sockets.
            if (name.equals("com.novell.service.session.xplat.Shibboleth.534154414E")) {
                if ( sessionManager.useCustomSockets() )
                    return new ShibbolethWrapper(new BinderyShibboleth(attachedSession,sessionManager.getCustomSocketFactories() ));
                else
                    return new ShibbolethWrapper(new BinderyShibboleth(attachedSession) );
            } 
            else if (name.equals("com.novell.service.session.xplat.PersistenceService.5065726379")) {
                if ( sessionManager.useCustomSockets() )
                    return new BinderyServerPersistenceService(attachedSession,sessionManager.getCustomSocketFactories());
                else
                    return new BinderyServerPersistenceService(attachedSession);
            }
            else if (name.equals("com.novell.service.session.xplat.CallsService.4461766964")){
            	if ( sessionManager.useCustomSockets() )
                    return new CallsServiceWrapper(new CallsServiceImpl(connection, sessionManager.getCustomSocketFactories()));
                else
                    return new CallsServiceWrapper(new CallsServiceImpl(connection));
            } else if (name.equals("com.novell.service.session.xplat.SemaphoreService.991456662A")) {
            	if ( sessionManager.useCustomSockets() )
                    return new SemaphoreServiceWrapper(new SemaphoreServiceImpl(connection, sessionManager.getCustomSocketFactories()));
            	else
            		return new SemaphoreServiceWrapper(new SemaphoreServiceImpl(connection));
            }
            
        } catch (NSIException e) {
            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }

        // Names not matched above, and matched branches that return nothing, fall through to the
        // superclass.
        return super.getService(name);
    }

    /** Returns the session with the specified name.
     * Since this is the bottom of the Session chain, this will always throw an
     * InvalidStateException.
     * @param domainName The requested session. Cannot be null.
     * @param env The environment to be used in connecting to the session.
     * @return The requested session. Cannot be null.
     * @throws SessionException If a session error occurs (such as viewing a directory when
     * not authenticated). You should always be prepared to catch this exception.
     * @throws RemoteException If a Remote error occurs (such as the server going down
     * unexpectedly, or the network going down). You should always be prepared
     * to catch this exception.
     */
    public Session getSession(String domainName, SessionEnv env) throws SessionException, RemoteException {
        // This state has no child sessions, so lookups below it always fail.
        throw new InvalidStateException("Terminal node");
    }

    /** Checks the SessionAttrs param for state attributes and sets them.
     * This adds state attributes belonging to this class. Note that
     * the parent SessionState class must also be called to request the
     * state attrs defined there. This allows the chain to progress properly.
     * This method only checks for the relevant attributes, it does not
     * modify attrs.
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
        // Only SESSION_TYPE is recognised here, always with the value SERVER. Other names are
        // ignored, and an empty array gives empty attributes.
        SessionAttrs to_return = new SessionAttrs();
        for (int i = 0; i < attrs.length; i++) {
            if ("SESSION_TYPE".equals(attrs[i])) {
                to_return.modify("SESSION_TYPE", "SERVER");
            }
        }
        return to_return;
    }

    /** Returns true if the Session is authenticated. In bindery connections,
     * a connection is indicated as being authenticated if we have explicitly
     * logged in to the server.
     * @return True if authenticated.
     * @throws SessionException If a session error occurs (such as viewing a directory when
     * not authenticated). You should never throw this exception -just be
     * prepared to catch it.
     * @throws RemoteException If a Remote error occurs (such as the server going down
     * unexpectedly, or the network going down). You should always be prepared
     * to catch this exception.
     */
    public boolean isAuthenticated() throws SessionException, RemoteException {
        try {
            // Only an info value of exactly 1 counts as authenticated. Any other value means not
            // authenticated.
            if (xplatUtil.getInfoValue(this.getConnection(), 1) == 1) {
                return true;
            } else {
                return false;
            }
        } catch (NSIException e) {

            throw InvalidSessionState.makeInvalid(attachedSession, e);
        }
    }

    protected void releaseResources() throws SessionException {
        // Closes only the connection reference. The superclass's releaseResources is not called
        // from here.
        xplatUtil.closeRef(this.connection);
    }

    /** Since this is the bottom of the Session chain, this method will always
     * fail with state InvalidStateException.
     * @param searchAttrs The search attributes.
     * @return Never returns normally.
     * @throws SessionException If a session error occurs (such as viewing a directory when
     * not authenticated). You should never throw this exception -just be
     * prepared to catch it if necessary.
     * @throws RemoteException If a Remote error occurs (such as the server going down
     * unexpectedly, or the network going down). You should always be prepared
     * to catch this exception.
     */
    public SessionEnumerator search(SessionAttrs searchAttrs) throws SessionException, RemoteException {
        throw new InvalidStateException("Terminal node");
    }

    /** Sets the Xplat connection used by the Session. The value may be
     * null.
     * @param encon The connection to be set.
     */
    protected void setConnection(Connection encon) {
        this.connection = encon;
    }

    public String toString() {
        StringBuffer tmp = new StringBuffer();
        // Failures while describing the connection are swallowed, so toString never throws on
        // their account. A null connection yields the superclass string followed by ":".
        try {
            if (connection != null) {
                tmp.append(xplatUtil.toString(connection));
            }
        } catch (Exception e) {
        }
        return super.toString() + ":" + tmp;
    }

    public void unauthenticate() throws SessionException, RemoteException {
        if (!isAuthenticated()) {
            throw new NotAuthenticatedException();
        }

        // The user name is read from the connection before logging out, because the identity being
        // logged out is rebuilt from it.
        Authenticator.logout(createIdentity(getName()));
    }
}
