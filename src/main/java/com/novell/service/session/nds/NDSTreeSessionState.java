package com.novell.service.session.nds;

import com.novell.java.security.Authenticator;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.AliasNetService;
import com.novell.service.jncpv2r.net.BasicNetService;
import com.novell.service.jncpv2r.net.NetServiceWrapper;
import com.novell.service.session.AlreadyAuthenticatedException;
import com.novell.service.session.Authenticatable;
import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.NotAuthenticatedException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.Address;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.ConnectionEnumerator;
import com.novell.service.session.xplat.Connections;
import com.novell.service.session.xplat.DomainName;
import com.novell.service.session.xplat.NDSContext;
import com.novell.service.session.xplat.Natives;
import com.novell.service.session.xplat.ShibbolethWrapper;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * This Session State represents an attached top Session between the client
 * application and the NDS container object level name.
 * <p>
 * This state provides support for locally maintaining the list of children
 * servers and login between the client and this top container object level
 * session.
 *
 */

public class NDSTreeSessionState
    extends NDSContextSessionState
{
    /***************************************************************************
     *
     ***************************************************************************/
    /** Debug switch for this class. */
    private static final boolean DEBUG = false;

    /** Internal debug switch for this class. */
    private static final boolean I_DEBUG = false;

    /** Switch to debug spi. */
    private static final boolean S_DEBUG = false;

    /** Failure test debug switch for this class. */
    private static final boolean FAIL_DEBUG = false;

    /** Debug switch for the authentication cache code. */
    private static final boolean CACHE_DEBUG = false;

    /** Throw tested deprecated error switch. */
    private static final boolean ERROR_ON_DEPRECATED = false;

    /***************************************************************************
     *
     ***************************************************************************/
    /***************************************************************************
     *
     ***************************************************************************/
    /**
     * Constructor to create the initial Session State.
     * <p>
     * Creates a state group including an attached container NDS state for the
     * initial Session state.
     * <p>
     * This constructor takes the place of the state's initialize method.
     */

    public NDSTreeSessionState( SessionImpl attachedSession )
        throws SessionException, RemoteException
    {
        /*
         * No context...
         */
        super( attachedSession, null );
        /*
         * Added initial dependent state...
         */
        attachedSession.setState( this );
        /*
         * Done.
         */
    }

    /***************************************************************************
     *
     ***************************************************************************/
    /***************************************************************************
     * Add a new SessionImpl for a given native connection respecting the
     * environment variables and connection parameters.
     */

    private Session addNewSession( Connection connection,
                                   String domainName,
                                   SessionEnv env )
        throws SessionException, RemoteException
    {
        // Builds the child SessionImpl for a connection that is already open, and attaches its
        // state last. The SessionImpl and the duplicated context each get their own env.clone()
        // result rather than the caller's env object. The custom socket factories are passed only
        // when the session manager asks for them.
        SessionImpl sessionImpl;
        if ( sessionManager.useCustomSockets() ) {
            sessionImpl = new SessionImpl( attachedSession,
                                           domainName,
                                           (SessionEnv)env.clone(),
                                           sessionManager.getCustomSocketFactories() );
        }
        else {
            sessionImpl = new SessionImpl( attachedSession,
                                           domainName,
                                           (SessionEnv)env.clone() );
        }
        NDSContext context = getContext();
        NDSContext serverContext = null;
        try {
            serverContext = context.duplicate( (SessionEnv)env.clone(),
                                               connection );
        }
        catch ( NSIException e ) {
            // Only codes from 0x8900 up to but not including 0x8923, or from 0x8800 through
            // 0x88ff, invalidate this tree session and abort. Any other code is dropped here.
            // serverContext then stays null, and the child is still built and added with that null
            // context.
            int errorCode = e.getCCode();
            if ( ( ( errorCode >=  0x8900 ) && ( errorCode < 0x8923 ) )
                 || ( ( errorCode >=  0x8800 ) && ( errorCode <= 0x88ff ) ) ) {
                throw InvalidSessionState.makeInvalid( attachedSession, e );
            }
        }
        // The new state object is not kept here. It is reached later through the child's
        // getState(), which getSession and validateChildren cast to NDSServerSessionState.
        new NDSServerSessionState( sessionImpl, serverContext );
        // The child is added to this session only after its state exists, so an exception above
        // leaves no partly built child in the list.
        attachedSession.addChild( sessionImpl );
        return sessionImpl;
    }


    /***************************************************************************
     * Add a new SessionImpl for a given native connection respecting the
     * environment variables and connection parameters.
     */

    private Session addNewSession( String domainName, SessionEnv env )
        throws SessionException, RemoteException
    {
        // The connection is looked up by name through the env before the try block. If this lookup
        // throws, there is nothing to close.
        Connection connection = xplatUtil.getConnectionByName( env,
                                                               getDomainName(),
                                                               domainName,
                                                               2 );
        // On SessionException or RuntimeException the connection opened above is closed before
        // rethrowing, so a failed child does not leave it open.
        try {
            return addNewSession( connection, domainName, env );
        }
        catch ( SessionException e ) {
            xplatUtil.close( connection );
            throw e;
        }
        catch ( RuntimeException e ) {
            xplatUtil.close( connection );
            throw e;
        }
    }

    /***************************************************************************
     * Add a new SessionImpl for a given native connection respecting the
     * environment variables and connection parameters.
     */

    private Session addNewSessionByContext( String domainName, SessionEnv env )
        throws SessionException, RemoteException
    {
        // Unlike the overload above, the lookup goes through the inherited NDS context instead of
        // the env. The full name is used for the lookup, while the child is named by the name with
        // qualifiers stripped.
        Connection connection = xplatUtil.getConnectionByName( getDomainName(),
                                                               context,
                                                               domainName,
                                                               2 );
        try {
            return addNewSession( connection,
                                  DomainName.stripQualifiers( domainName ),
                                  env );
        }
        catch ( SessionException e ) {
            xplatUtil.close( connection );
            // fillInStackTrace resets the rethrown exception's stack trace to this point. The
            // trace then shows this rethrow rather than the place it was first thrown.
            throw (SessionException)e.fillInStackTrace();
        }
        catch ( RuntimeException e ) {
            xplatUtil.close( connection );
            throw (RuntimeException)e.fillInStackTrace();
        }
    }

    /***************************************************************************
     * Perform the function of State specific authentication behavior.
     */

    public void authenticate( String password )
        throws SessionException, RemoteException
    {
        // isAuthenticated may itself invalidate the session and throw if the context reports an
        // NSIException.
        if ( isAuthenticated() )
            {
                throw new AlreadyAuthenticatedException();
            }
        Authenticator.login( createIdentity( password ) );
    }


    /***************************************************************************
     * Find a sesssion given the domain name.
     * <p>
     * Notes:
     * <ul>
     *   <li> Relative domain names are relative to this Session.
     *   <li> Absolute domain names are relative to the top.
     * </ul>
     */

    public Session findSession( String domainName )
        throws SessionException, RemoteException
    {
        // Qualifiers are stripped first, so qualified and unqualified forms of a name reach the
        // same child lookup in the superclass.
        domainName = DomainName.stripQualifiers( domainName );
        return super.findSession( domainName );
    }

    /***************************************************************************
     *
     */

    public SessionAttrs getAttributes()
        throws SessionException, RemoteException
    {
        try {
            // The inherited attributes come first, and the local SESSION_TYPE value of TREE is
            // applied over them with modify.
            SessionAttrs attrs = super.getAttributes();
            String names[] = { "SESSION_TYPE" };
            SessionAttrs stateAttrs = getStateAttrs( names );
            attrs.modify( stateAttrs );
            return attrs;
        }
        catch( NSIException e ) {
            // An NSIException while gathering attributes counts as a failure of the whole session:
            // it is invalidated and the resulting exception thrown.
            throw InvalidSessionState.makeInvalid( attachedSession, e );
        }
    }

    /***************************************************************************
     *
     */

    public SessionAttrs getAttributes( String[] names )
        throws SessionException, RemoteException
    {

        try {
            SessionAttrs attrs = getStateAttrs( names );
            // getStateAttrs answers only SESSION_TYPE, so the superclass is consulted only when
            // some requested name was left unanswered. For names {"SESSION_TYPE"}, count 1 equals
            // length 1 and the super call is skipped. For {"SESSION_TYPE", "X"}, count 1 differs
            // from 2 and the two sets are merged.
            if ( attrs.count() != names.length ) {
                attrs.merge( super.getAttributes( names ) );
            }
            return attrs;
        }
        catch( NSIException e ) {
            throw InvalidSessionState.makeInvalid( attachedSession, e );
        }
    }

    /***************************************************************************
     * Get a specific service implemented by this session.
     *
     * @param service  the name of the service to get
     *
     * @return         a pointer to the designated service if it is implemented
     *                 by this Session, null otherwise
     *
     * @throws SessionException When a general Session access error has
     *               occurred.
     * @throws RemoteException When there is a general distributed object
     *               access error.
     *
     * @see SessionService
     */

    public SessionService getService( String service )
        throws SessionException, RemoteException
    {
        // The result is ignored. The call is kept so that an NSIException from the context
        // invalidates the session before any service is built.
        isAuthenticated();
        try {
            // Service names must match these strings exactly, since equals is case-sensitive. Each
            // matching request returns a new wrapper around a fresh duplicate of the context, so
            // callers never share a service instance. A null name throws inside the try and is
            // handled by the catch below like any other failure.
            if ( service.equals( "com.novell.service.jncpv2r.net.BasicNetService.1039844522" ) ) {
                if ( sessionManager.useCustomSockets() ) {
                    return new NetServiceWrapper(
                                new BasicNetService(
                                    getContext().duplicate(),
                                    sessionManager.getCustomSocketFactories() ) );
                }
                else {
                    return new NetServiceWrapper(
                                new BasicNetService(
                                    getContext().duplicate() ) );
                }
            }
            if ( service.equals( "com.novell.service.jncpv2r.net.AliasNetService.1049854532" ) ) {
                if ( sessionManager.useCustomSockets() ) {
                    return new NetServiceWrapper(
                                new AliasNetService(
                                    getContext().duplicate(),
                                    sessionManager.getCustomSocketFactories() ) );
                }
                else {
                    return new NetServiceWrapper(
                                new AliasNetService(
                                    getContext().duplicate() ) );
                }
            }

            if ( service.equals( "com.novell.service.session.xplat.Shibboleth.534154414E" ) ) {
                if ( sessionManager.useCustomSockets() ) {
                    return new ShibbolethWrapper(
                                new NDSShibboleth( attachedSession,
                                                   sessionManager.getCustomSocketFactories() ) );
                }
                else {
                    return new ShibbolethWrapper(
                                new NDSShibboleth( attachedSession ) );
                }
            }
            if ( service.equals( "com.novell.service.session.xplat.PersistenceService.5065726379" ) ) {
                if ( sessionManager.useCustomSockets() ) {
                    return new NDSTreePersistenceService(
                            attachedSession,
                            sessionManager.getCustomSocketFactories() );
                }
                else {
                    return new NDSTreePersistenceService( attachedSession );
                }
            }
            // This name yields the same BasicNetService wrapper as the first case.
            if ( service.equals( "com.novell.service.jncpv2r.net.NetService.1029834512" ) ) {
                if ( sessionManager.useCustomSockets() ) {
                    return new NetServiceWrapper(
                                new BasicNetService(
                                    getContext().duplicate(),
                                    sessionManager.getCustomSocketFactories() ) );
                }
                else {
                    return new NetServiceWrapper(
                                new BasicNetService(
                                    getContext().duplicate() ) );
                }
            }
        }
        catch ( Exception e ) {
            // Any exception while building a recognized service invalidates this whole session
            // rather than returning null.
            throw InvalidSessionState.makeInvalid( attachedSession, e );
        }
        // Names not listed above are resolved by the superclass.
        return super.getService( service );
    }

    /***************************************************************************
     * Perform State specific Session open or creation behavior.
     *
     * @param domainName
     * @param env
     *
     * @return   a SessionImpl for the new local peer
     *
     * @throws SessionException
     * @throws RemoteException
     */
    public Session getSession( String domainName, SessionEnv env )
        throws SessionException, RemoteException
    {
        /*
         * Get old Session.
         */
        String upperName = domainName.toUpperCase();
        // Children are validated first. Broken children are dropped, and unmatched requester
        // connections get children, before the lookup below.
        validateChildren();
        Session sessionImpl = findSession( upperName );
        // A found child is discarded only when all of these hold: the name contains a dot, its
        // type-stripped form differs (ignoring case) from the child's server DN, and the address
        // comparison also fails. A name without a dot, such as SRV1, always keeps a found child.
        if ( ( sessionImpl != null )
             && ( domainName.indexOf( '.' ) != -1 )
             && !DomainName.stripTypes( domainName )
                 .equalsIgnoreCase( DomainName
                                        .stripTypes( ( (NDSServerSessionState)( (SessionImpl)sessionImpl ).getState() ).context
                                            .getServerDN() ) )
             && !specialCompareForClusterHack( upperName, sessionImpl ) ) {
            sessionImpl = null;
        }
        if ( sessionImpl == null ) {
            /*
             * Create new session
             */
            Vector errors = new Vector();
            // The do-while(false) block lets a successful attempt break past the throw. The lookup
            // through the NDS context is tried first, then the lookup by name through the env.
            do {
                try {
                    sessionImpl = addNewSessionByContext( upperName, env );
                    break;
                }
                catch ( Exception e ) {
                    errors.addElement( e );
                }
                try {
                    sessionImpl = addNewSession( upperName, env );
                    break;
                }
                catch ( Exception e ) {
                    errors.addElement( e );
                }
                // Both attempts failed. The exception carries the caller's original name, not the
                // uppercased one, and both failures as root causes in the order tried.
                InvalidDomainNameException exception;
                exception = new InvalidDomainNameException( domainName );
                exception.setRootCauses( errors );
                throw exception;
            }
            while ( false );
        }
        return sessionImpl;
    }

    /***************************************************************************
     *
     ***************************************************************************/

    private SessionAttrs getStateAttrs( String names[] )
        throws SessionException
    {
        // Only SESSION_TYPE is answered, with the value TREE. Other names are skipped, so the
        // result may hold fewer entries than requested.
        SessionAttrs attrs = new SessionAttrs();
        for ( int i = 0; i < names.length; i++ ) {
            if ( "SESSION_TYPE".equals( names[ i ] ) ) {
                attrs.modify( "SESSION_TYPE",
                              "TREE" );
            }
        }
        return attrs;
    }

    /***************************************************************************
     * Perform the function of State specific status behavior.
     */

    public boolean isAuthenticated()
        throws SessionException, RemoteException
    {
        try {
            // getConnection is called only for its failure. If the connection cannot be obtained,
            // the NSIException invalidates the session; true is returned only when the call
            // succeeds.
            if ( getContext().isAuthenticated() ) {
                getContext().getConnection();
                return true;
            }
        }
        catch( NSIException e ) {
            throw InvalidSessionState.makeInvalid( attachedSession, e );
        }
        return false;
    }

    /***************************************************************************
     *
     */

    protected void releaseResources()
        throws SessionException, RemoteException
    {
        /*
        logout from the connection to the server
         */
        NDSContext ndsContext = getContext();
        // Any failure to log out is ignored so that the superclass still releases its resources.
        try {
            ndsContext.logout();
        }
        catch( Throwable t ) {
        }
        super.releaseResources();
    }

    /***************************************************************************
     *
     */

    private boolean specialCompareByteArrays( byte[] b1, byte[] b2 )
    {
        // Two null arrays compare as unequal here, as does any pair of different lengths.
        if ( b1 == null || b2 == null || b1.length != b2.length ) {
            return false;
        }

        for ( int i = 0; i < b1.length; i++ ) {
            if ( b1[ i ] != b2[ i ] ) {
                return false;
            }
        }

        return true;
    }

    /***************************************************************************
     *
     */

    private boolean specialCompareForClusterHack( String domainName,
                                                  Session sessionImpl )
    {
        // Opens a separate native connection to domainName and checks whether it reaches the same
        // server address as the existing child. Any exception, including a missing
        // CONN_SERVER_ADDRESS value, yields false, which lets getSession replace the found child.
        boolean ret = false;
        try {
            int connHandle =
                Natives.openConnection( context.getNativeHandle(),
                                        domainName );
            Address inaddrTarget =
                Natives.getConnInfoAddress( connHandle, 0, 0 );

            SessionAttrs attrs = sessionImpl.getAttributes( new String[] {
                "CONN_SERVER_ADDRESS" } );
            Address inaddrCurrent =
                (Address)attrs.getValue( "CONN_SERVER_ADDRESS" );
            Natives.closeConnection( connHandle );
            if ( specialCompareByteArrays( inaddrCurrent.getAddress(),
                                           inaddrTarget.getAddress() ) ) {
                ret = true;
            }
        }
        catch ( Exception ignored ) {
        }
        return ret;
    }

    /***************************************************************************
     * Perform the function of State specific logout behavior.
     */

    public void unauthenticate()
        throws SessionException, RemoteException
    {
        // Throws NotAuthenticatedException when there is no authenticated context. isAuthenticated
        // may instead invalidate the session and throw.
        if ( !isAuthenticated() )
            {
                throw new NotAuthenticatedException();
            }
        Authenticator.logout( createIdentity( getName() ) );
    }

    /***************************************************************************
     * Local Children/xplat Connections validator.
     */

    protected void validateChildren()
        throws SessionException, RemoteException
    {
        /*
         * Each top level xplat Connection translates
         * to a second level Session right?
         */
        Connections connections = xplatUtil.getTreeConnections( getDomainName() );
        /*
         * Validate all second level Sessions.
         */
        for ( SessionEnumerator sets = getChildren(); sets.hasMoreElements(); ) {
            // child stays null if next() throws, and the catch below then passes null to
            // removeChild.
            SessionImpl child = null;
            try {
                child = (SessionImpl)( sets.next() );
                /*
                 * Get the xplat Connection for this second level session.
                 */
                NDSContext consContext =
                    ( (NDSServerSessionState)child.getState() ).getContext();
                // Each child's connection is matched against the connections the requester reports
                // for this tree.
                Connection childConnection = consContext.getConnection();
                // A matched child is probed with isAuthenticated, and a failure there lands in the
                // catch and removes the child. An unmatched child is invalidated instead. The
                // exception makeInvalid returns is not thrown, and the child stays in the list in
                // its invalid state.
                boolean found = false;
                /*
                 * Look for this session's Connection in all top level
                 * Connections.
                 */
                for ( ConnectionEnumerator ce = connections.elements();
                      ce.hasMoreElements(); ) {
                    Connection connection = ce.next();
                    // A matched connection is removed so that it cannot match a second child,
                    // leaving only unmatched connections for the loop at the end. The break right
                    // after the remove keeps the enumerator from advancing over the modified
                    // collection.
                    if ( xplatUtil.equals( connection, childConnection ) ) {
                        found = true;
                        connections
                            .remove( connection );
                        break;
                    }
                }
                /*
                 * Found it?
                 *
                 * Yes:
                 */
                if ( found ) {
                    /*
                     * Validate the child Session.
                     */
                    child.isAuthenticated();
                }
                /*
                 * No:
                 */
                else {
                    /*
                     * Something really weird happened.  This Session
                     * is mysteriously invalid.
                     */
                    InvalidSessionState
                        .makeInvalid( child,
                                      new SessionException( new StringBuffer( "Session not found in requester" )
                                                                .append( child )
                                                                .toString() ) );
                }
            }
            catch ( Exception e ) {
                // Remove broken stuff
                attachedSession.removeChild( child );
            }
            /*
             * Continue validation on next second level Session.
             */
        }
        /*
         * At this point all second level Sessions have been validated.
         * If there are any top level Connections left, we have a
         * problem.  Attempt to create a second level Session for each.
         */
        for ( ConnectionEnumerator ce = connections.elements();
              ce.hasMoreElements(); ) {
            // Connections left over have no child. Each gets one named after its server, with a
            // new default SessionEnv. Failures are ignored so one bad connection does not stop the
            // others; that connection then stays without a child until the next validation.
            Connection connection = ce.next();
            try {
                addNewSession( connection,
                               xplatUtil.getServer( connection )
                                   .toString(),
                               new SessionEnv() );
            }
            catch ( Exception e ) {
            }
        }
        /*
         * Done!
         */
    }

}
