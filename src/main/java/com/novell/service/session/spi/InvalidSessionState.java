package com.novell.service.session.spi;

import com.novell.java.security.Identity;
import com.novell.service.session.InvalidSessionException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

import java.rmi.RemoteException;

/**
 * This Session State represents a State for an invalidated Session between the
 * client application and the network connection (socket) level.
 * <p>
 * This state is used in place of the original when a Session's root cause to
 * fail is determined to be one that would generally cause all other interfaces
 * to perform similarly.<br>
 * For example, if the network connection is closed by the remote host, then
 * it is unlikely that an NDS Request-response protocol will succeed.  Thus, the
 * NDS (and possibly other directory) interfaces are removed making the Session
 * effectively just an error message repeater.
 */

public class InvalidSessionState
    extends SessionState
{
    /***************************************************************************
     *
     **************************************************************************/

    /** Debug switch for this class. */
    private static final boolean DEBUG = false;

    /** Make invalid debug switch for this class. */
    private static final boolean MAKE_INVALID_DEBUG = false;

    /** Switch to debug spi. */
    private static final boolean S_DEBUG = false;

    /** Throw tested deprecated error switch. */
    private static final boolean ERROR_ON_DEPRECATED = false;


    /***************************************************************************
     *
     **************************************************************************/

    /** The single global instance of this state. */
    private static InvalidSessionState singletonInstance;


    /***************************************************************************
     *
     **************************************************************************/

    /** The error message thrown by this invalidated Session. */
    private static final String INVALID = "Session no longer valid";

    /** The Throwable cause for this Session's invalidation. */
    private Throwable reason;


    /***************************************************************************
     * Constructor to create the state.
     * <p>
     * This constructor takes the place of the state's initialize method.
     */

    private InvalidSessionState()
        throws SessionException, RemoteException
    {
        /*
         * Make the state pure with no attached Session.
         */
        super( null );

        // The shared instance has no attached session, so it starts with a placeholder reason.
        // getInvalidException then always has a cause to wrap.
        setReason( new SessionException( "State not fully initialized" ) );
    }

    /***************************************************************************
     * Constructor to create the state.
     * <p>
     * This constructor takes the place of the state's initialize method.
     */

    public InvalidSessionState( SessionImpl attachedSession, Throwable reason )
        throws SessionException, RemoteException
    {
        /*
         * Pass up the attached Session...
         */
        super( attachedSession );

        /*
         * Cache a Session invalid exception for later throwing.
         */
        SessionException sessionException;

        // A null reason is accepted here, unlike in makeInvalid, and yields a SessionException
        // with no cause.
        if ( reason == null ) {
            sessionException = new SessionException( "Session invalidated" );
        }
        else {
            sessionException = new SessionException( "Session invalidated",
                                                     reason );
        }
        // The stored reason is this wrapper. makeInvalid later replaces it with the raw root cause
        // through setReason.
        setReason( sessionException );

        /*
         * Associate the Session with this State.
         */
        attachedSession.setState( this );
    }

    /***************************************************************************
     * Always causes an error given that the Session is invalid and thus cannot
     * authenticate.
     */

    public void authenticate()
        throws SessionException, RemoteException
    {
        // Each failing method throws a new InvalidSessionException built on that call. Its stack
        // trace points at the caller that used the invalid session, and its cause is the stored
        // reason.
        throw getInvalidException();
    }

    /***************************************************************************
     * Always causes an error with Session invalid exception.
     */

    public void authenticate( String password )
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * This does nothing given that the Session is invalid and thus it can
     * take no action to clear any resources.
     */

    public void close()
        throws SessionException, RemoteException
    {
    }

    /***************************************************************************
     * Always throws an error since we can't create valid credentials.
     */

    public Identity createIdentity( String password )
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always throws an error given that the Session is invalid and thus
     * cannot support searches or addressing of relative Sessions.
     */

    public Session findSession( String domainName )
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always throws an error given that the Session is invalid and thus
     * cannot support searches or addressing of top Sessions.
     */

    public Session findSessionTop( String networkAddress )
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always throws an error given that the Session is invalid and thus
     * cannot support attribute gathering.
     */

    public SessionAttrs getAttributes()
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always throws an error given that the Session is invalid and thus
     * cannot support attribute gathering.
     */

    public SessionAttrs getAttributes( String[] equals )
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always throws an error given that the Session is invalid and thus
     * cannot support child enumeration.
     */

    public SessionEnumerator getChildren()
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always throws an error to indicate this method is incapacitated
     * during cleanup.
     */

    public String getDomainName()
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Retrieve static instance of invalid state.
     */

    public static InvalidSessionState getInstance()
        throws SessionException, RemoteException
    {
        // Created on first request and returned for every later call. This instance has no
        // attached session.
        if ( singletonInstance == null ) {
            singletonInstance = new InvalidSessionState();
        }
        return singletonInstance;
    }

    /***************************************************************************
     * Returns a new Session invalid exception with the stored reason as its
     * root cause.
     */

    public SessionException getInvalidException()
        throws SessionException
    {
        // Uses the fixed INVALID message, unlike makeInvalid, which appends the session's domain
        // name.
        return new InvalidSessionException( INVALID, getReason() );
    }

    /***************************************************************************
     * Always throws an error to indicate this method is incapacitated
     * during cleanup.
     */

    public String getName()
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Returns the stored cause for this Session's invalidation.
     */

    protected Throwable getReason()
    {
        return reason;
    }

    /***************************************************************************
     * Always throws an error given that the Session is invalid and thus
     * cannot support service enumeration.
     */

    public SessionService getService( String serviceName )
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always throws an error given that the Session is invalid and thus
     * cannot support session addressing.
     */

    public Session getSession( String domainName, SessionEnv envVars )
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always throws an error given that the Session is invalid and thus
     * cannot support top Session search and creation requests.
     */

    public Session getSessionTop( String domainName, SessionEnv envVars )
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always throws an error since the Session is already invalid.
     */

    public void invalidate(Throwable rootCause)
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always throws an error given that the Session is invalid and thus
     * cannot support status action.
     */

    public boolean isAuthenticated()
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always returns false indicating that since this state was processed
     * the Session is unusable.
     */

    public boolean isValid()
        throws RemoteException
    {
        // This is the only status query here that answers instead of throwing, so callers can test
        // validity without catching.
        return false;
    }

    /***************************************************************************
     * Invalidates the given Session and returns a new Session invalid
     * exception with a mandatory root cause.
     */

    public static SessionException makeInvalid( SessionImpl session,
                                                Throwable rootCause)
        throws SessionException, RemoteException
    {
        // A null root cause is rejected before the session is touched, so the session keeps its
        // current state. The steps below rely on session.invalidate leaving an InvalidSessionState
        // in place, since getState is cast to it. The exception is returned, not thrown; each
        // caller decides whether to throw it, and validateChildren does not.
        if ( rootCause == null ) {
            throw new NullPointerException( "rootException" );
        }
        /*
         * Collapse state to invalid.
         */
        session.invalidate( rootCause );

        /*
         * Store root fault.
         */
        ( (InvalidSessionState)session.getState() ).setReason( rootCause );

        /*
         * Create invalid exception for better diagnostic messages.
         *
         */
        return new InvalidSessionException( "Session no longer valid: "
                                                + session.domainName,
                                            rootCause );
    }

    /***************************************************************************
     * Always throws an error since the Session is invalid.
     */

    public SessionEnumerator search( SessionAttrs searchCols )
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Stores the root cause for this Session.
     */

    public void setReason( Throwable exception )
    {
        // Replaces any previous reason. Passing null leaves getInvalidException with no cause.
        reason = exception;
    }

    /***************************************************************************
     * Always throws an error given that the Session is invalid and thus
     * cannot support login requests.
     */

    public void unauthenticate()
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }

    /***************************************************************************
     * Always throws an error given that the Session is invalid and thus
     * cannot support validation of related Sessions.
     */

    public void validateLinks()
        throws SessionException, RemoteException
    {
        throw getInvalidException();
    }
}
