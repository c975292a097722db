package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManagerFactory;
import com.novell.utility.naming.spi.ReferenceFactory;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.spi.NamingManager;

/**
 * Directory context for a queue object. getNNSP resolves the queue into an object from the queue
 * naming provider, reached through the queue's host server.
 */
public class NetQueueDirContext
extends NetDirContext
{
	/**
	 * Cached after the first successful resolution. It stays null after a failure, so later calls
	 * try again.
	 */
	private Object nnsp;

	protected NetQueueDirContext(
								String			name,
								NdsObjectInfo	nsi,
								NetEnvironment	environment)
	throws NamingException
	{
		super(name, nsi, environment);
	}


	// NDS Queue Connectivity conventions:
	//
	// JNDI URL Name Argument = <tree>/<host server>
	// JNDI URL Context  = <host-server>::<qid>

    private String getHostServer()
    throws NamingException
    {
    	// Retrieve host server attribute
		String[] targetAttrbs = new String[1];
		targetAttrbs[0] = new String("Host Server");

		// Requires the queue to carry a Host Server value. Only the first value is used.
		Attributes attrs = getAttributes("",targetAttrbs);
		Attribute hostServerAttr = attrs.get("Host Server");
		Enumeration vals = hostServerAttr.getAll();

		// normalize host server to typed name
		return ((NdsDistinguishedName)vals.nextElement()).getDistinguishedName();
    }

    private Session getHostServerSession()
    throws NamingException, SessionException, RemoteException
    {
        // get session for host server
        // - first get session for current user (tree)
        Session treeSession = environment.getSessionManager().findSession(getTreeName());
    	
    	// get host server session object from tree session
    	return treeSession.getSession(getHostServer());
    }
    
    protected Object getNNSP()
    throws NamingException
    {
    	if (nnsp == null) {
			// The NNSP is the object that this context represents
			// we will build the NNSP according to the following
	    	// JNDI URL to binding convention.
	    	//
	    	// JNDI URL Name Argument = <tree>/<host server>
	    	// JNDI URL Context  = <host-server>::<qid>
	    	//
    		// 1. add java.naming.provider.url (replace tree w/ host server)
    		// 2. add com.novell.service.qms.naming.queueID property
    		// 3. add SESSION property (i.e. the host server session of the
			//    tree session)
			try {
				Session hostServerSession = getHostServerSession();
				// Loaded by name at run time. If the class is absent or cannot be created, the
				// catch below leaves nnsp null.
				ReferenceFactory rfObj = (ReferenceFactory)
					Class.forName("com.novell.service.qms.naming.ReferenceFactoryImpl").newInstance();
				
	            /*
	             * The following items should be added to the "environment"
	             * 1) java.naming.provider.url (replaced w/ host server address)
	             * 2) com.novell.service.qms.naming.queueID property
	             * 3) SESSION property
	             */
	            Hashtable env = environment.getEnvironment();
	            // 1)
	            env.put("java.naming.provider.url", this.getServerName());
	            // 2)
	            env.put("com.novell.service.qms.naming.queueID", getResourceID());
	            // 3)
	            env.put("java.naming.session", hostServerSession);
	            
	            // Every failure in this block is swallowed, including session and attribute
	            // errors, and getNNSP then returns null.
	            nnsp = NamingManager.getObjectInstance(
	            	rfObj.createReference(env), null, null, env);
			}
			catch (Exception e) {
				// the NNSP stays unresolved
			}
    	}
    	return nnsp;
    }

    /**
     * Maps this object's distinguished name to its numeric ID on the host server and returns it as
     * a string. Session and remote failures both surface as AuthenticationException with the cause
     * attached.
     */
    String getResourceID()
    throws NamingException
    {
		NetService nSvc = getService(getServerName());
		com.novell.java.lang.IntegerBuffer resourceID = new com.novell.java.lang.IntegerBuffer(0);

        try {
            //
            // This operation executes a single mapping operation.
            nSvc.mapNameToID(distinguishedName, resourceID);
        }
        catch (SessionException e) {
            NamingException invCred = new AuthenticationException();
    	    invCred.setRootCause(e);
    	    throw invCred;
        }
        catch (RemoteException ctxUnavExc) {
            NamingException invCred = new AuthenticationException();
    	    invCred.setRootCause(ctxUnavExc);
    	    throw invCred;
        }
		return resourceID.toString();
    }

	private String getServerName()
	throws NamingException
	{
		// getHostServer() returns a typed name
		// remove the type information
		Name hostServerName = ((NdsName)nameParser.parse(getHostServer())).getTypelessName();
		// the host server is a single terminal component
		return hostServerName.get(hostServerName.size()-1);
	}


	/**
	 * Session and remote failures both become AuthenticationException, with the original exception
	 * as root cause.
	 */
	public NetService getService(String serviceName)
    throws NamingException
	{
		Session jSession = null;
		NetService nSvc = null;

        try {
            jSession = getSession(serviceName);
            nSvc = (NetService)jSession.getService(
                                        "com.novell.service.jncpv2r.net.BasicNetService.1039844522");
        }
        catch (SessionException e) {
            NamingException invCred = new AuthenticationException();
    	    invCred.setRootCause(e);
    	    throw invCred;
        }
        catch (RemoteException ctxUnavExc) {
            NamingException invCred = new AuthenticationException();
    	    invCred.setRootCause(ctxUnavExc);
    	    throw invCred;
        }
		return nSvc;
	}

	/**
	 * Builds a new session manager whose factory list (colon-separated) tries NDS before bindery.
	 * It takes the first NDS initial session and asks it for the session of serverName. If there
	 * is no initial session, or anything else fails, the result is AuthenticationException.
	 */
	public Session getSession(String serverName)
	throws NamingException
	{
    	// create session factory, then find sessions w/ domain name that matches tree name and set result
    	Session sessMgr = null;
    	Session jSession = null;
    	SessionEnv sEnv = new SessionEnv();
    	SessionEnumerator e = null;

        try {
			sEnv.put(
				"com.novell.service.session.spi.InitialSessionFactory",
				"com.novell.service.session.nds.NDSInitialSessionFactory"+
				":"+
				"com.novell.service.session.bindery.BinderyInitialSessionFactory");
    		sessMgr = SessionManagerFactory.getSessionManager(sEnv);
            SessionAttrs initAt = new SessionAttrs();
            initAt.add("DOMAIN_NAME", "com.novell.service.session.nds.NDSInitialSession");
            initAt.add("SESSION_TYPE", "INITIAL_SESSION");
    		e = sessMgr.search(initAt);
    	    // initial connection assumed to be NDS
    	    if (!e.hasMoreElements()) {
    	    	throw new NSIException();
    	    }
    	    // use first session
    	    Session initSess = e.next();

            // naming context can only be NDS

            jSession = initSess.getSession(serverName);
        }
        catch (Exception e2) {
            NamingException invCred = new AuthenticationException();
            invCred.setRootCause(e2);
    	    throw invCred;
        }
		return jSession;
	}
}
