package com.novell.service.qms.naming;

import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.Environment;

import java.io.Serializable;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;

/**
 *
 * <p>QMSEnvironment is a sublass of com.novell.utility.naming.Environment. 
 *
 * <p>This class provides the methods required, by the QMS API, to access objects from the  
 * environment that was passed in from the JNDI provider initializing the method.</p>
 *
 */

public class QMSEnvironment
        extends Environment 
        implements Cloneable,
        Serializable
{
    /**
     * JNDI name.
     */
    public final static String QUEUE_NAME = "com.novell.service.qms.naming.queueName";

    /**
     * JNDI name.
     */
    public final static String QUEUE_TYPE = "com.novell.service.qms.naming.queueType";

    /**
     * JNDI name.
     */
    public final static String QUEUE_ID = "com.novell.service.qms.naming.queueID";

    /**
     * JNDI name.
     */
    public final static String QUEUE_JOB_ID =
        "com.novell.service.qms.naming.queueJobID";

    /**
     * Filled on the first getCallsService() call and reused afterwards.
     */
    private CallsService callsService = null;


    /**
     * Creates an instance of QMSEnvironment given another Environment.
     * 
     * @param env       Name of the Environment from which the QMSEnvironment
     *                  is created.
     * @exception       NamingException generic JNDI excpetion thrown by the superclass constructor.
     */
    public QMSEnvironment(Environment env)
            throws
                NamingException
    {
        super(env);
    }

    /**
     * Creates an instance of QMSEnvironment given a Hashtable.
     * 
     * @param env       Name of the Hashtable from which the Environment is created.
     */
    public QMSEnvironment(Hashtable env) {
        super(env);
    }

    /**
     * Returns the CallsService for this JNDI Environment. 
     *
     * @exception       NamingException generic JNDI excpetion.
     */
    public CallsService getCallsService()
            throws
                NamingException
    {
        // Only a non-null result is reused. If getService returned null, the next call looks the
        // service up again.
        if (callsService != null) {
            return callsService;
        }
        // The service key is passed exactly as written. Changing it changes which service
        // getService resolves.
        callsService =
            (CallsService)getService(
                      "com.novell.service.session.xplat.CallsService.4461766964");
        return callsService;
    }

    /**
     * Returns the current session for this JNDI Environment. 
     *
     * @exception       NamingException generic JNDI excpetion.
     */
    public Session getSession()
            throws
                NamingException
    {
        // The session is read once from the "java.naming.session" entry and then cached. A missing
        // value, or one that is not a Session, is reported as an AuthenticationException. The
        // SessionException is kept as its root cause.
        try {
            if (session == null) {
                Object obj = environment.get("java.naming.session");
                if ((obj == null) || !(obj instanceof Session)) {
                    throw new SessionException("Session not found");
                }
                session = (Session) obj;
            }
            return session;
        }
        catch (SessionException se) {
            NamingException error = new AuthenticationException();
            error.setRootCause(se);
            throw error;
        }
    }
}
