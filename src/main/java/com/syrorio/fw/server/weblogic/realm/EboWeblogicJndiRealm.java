/*
 * Authenticates a user through WebLogic security and then requires the inherited JNDI/LDAP realm
 * to produce a principal for them. authUserPassword picks one of three paths. An EJB context opens
 * a WebLogic InitialContext with the credentials. No request and no EJB context pre-checks with
 * Security.getUser and, if needed, logs in through Authentication.login. A servlet request uses
 * ServletAuthentication.weak. Whichever path succeeds, the superclass must then return a non-null
 * principal, or a security exception with key "31" is thrown. logoff logs the servlet user out and
 * kills the session cookie before delegating to the superclass.
 */
package com.syrorio.fw.server.weblogic.realm;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.core.EboRealmHelper;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.server.ldap.realm.EboJndiLdapRealm;

import java.security.Principal;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

import weblogic.security.SimpleCallbackHandler;
import weblogic.security.acl.Security;
import weblogic.security.services.Authentication;
import weblogic.servlet.security.ServletAuthentication;

public class EboWeblogicJndiRealm extends EboJndiLdapRealm {

    public EboWeblogicJndiRealm() {
        super();
    }

    public EboWeblogicJndiRealm(Map properties) {
	super(properties); 
    }

    public Principal authUserPassword(
	    EbiContext context, 
	    String userName,
	    String password) 
	throws EboUnrecoverableSystemException, 
		EboSecurityException {

	// The final check at the end of the try block passes if either a WebLogic principal was
	// obtained or a path set authenticationSucceeded.
	Principal loggedInPrincipal = null;
	Principal userPrincipal = null;
	boolean authenticationSucceeded = false;
	try {
	    //
	    // Get the current HttpServletRequest
	    //
	    HttpServletRequest request = 
		    EboRealmHelper.getHttpServletRequestFromContext(context);

	    if (request == null) {
		//
		// Either using Weblogic's user/role realm in JSP or using
		// JSP Call within an EJB
		//
		if (context.getEJBContext() != null) {
		    log("EboWeblogicJndiRealm: authUserPassword(): " +
			"EjbContext exists use LDAP authentication", 5);

		    //
		    // EJB-based authentication is same as LDAP Jndi User
		    // Registry based authentication
		    //

                    // Authenticate by creating an InitialContext with the
                    // WebLogic initial context factory and the credentials
                    Hashtable env = new Hashtable();
                    // Building the InitialContext performs the credential check. A rejected login
                    // surfaces as a NamingException, which the outer handler turns into a security
                    // exception with key "31".
                    env.put(Context.INITIAL_CONTEXT_FACTORY,
				"weblogic.jndi.WLInitialContextFactory");
                    env.put(Context.SECURITY_AUTHENTICATION, "simple");
                    env.put(Context.SECURITY_PRINCIPAL, userName);
                    env.put(Context.SECURITY_CREDENTIALS, password);
                    InitialContext authCtx = new InitialContext(env);
                    // The context is only needed for the check, so it is closed at once, and a
                    // failure to close is logged without failing authentication.
                    try {
                        authCtx.close();
                    } catch (NamingException closeEx) {
                        log(closeEx, 4);
                    }

		    authenticationSucceeded = true;
		} else {
		    //
		    // JSP-based authentication is WebLogic's
		    // user/role "disparate" realm
		    //
		    log("EboWeblogicJndiRealm: authUserPassword(): " +
			"Request is null and EjbContext is null...verifying user/password", 5);

		    boolean needToAuthenticate = false;

		    //
		    // Pre-authenticate to see if already logged in
		    // using the following weblogic.security.acl.Security
		    // class
		    //
		    try {

			// A non-null principal skips the login below and goes straight to the superclass call.
			// A null principal throws. A NullPointerException sets needToAuthenticate.
			loggedInPrincipal = Security.getUser(
					        userName, 
					        password);

			log("Current user logged into Weblogic: " 
			    + loggedInPrincipal, 5);

			if (loggedInPrincipal == null) {
			    throw new EboSecurityException(
				null,
				getRsrcBundleMgr(), 
				g_bdlId,
			            "31",
			            userName,
			            null);
			}
		    } catch (NullPointerException noe) {
			//
			// Indicates no user logged on
			//
			needToAuthenticate = true;
		    }

		    if (needToAuthenticate) {
			//
			// No user is logged in, log in with the
			// supplied user/password
			//
			SimpleCallbackHandler cbh = 
			    new SimpleCallbackHandler(userName, password);

			try {
			    // Any exception from the WebLogic login is logged and replaced by a "31" security
			    // exception naming the user.
			    Authentication.login(cbh);

			    //
			    // Successfully performed login using user/pwd
			    //
			    authenticationSucceeded = true;
			} catch (Exception e) {
			    logException(e);
			    throw new EboSecurityException(
				null,
				getRsrcBundleMgr(), 
				g_bdlId,
			            "31",
			            userName,
			            null);
			}
		    }
		}
	    } else {
		log("EboWeblogicJndiRealm: authUserPassword(): " +
		    "HttpServletRequest exists", 5);

	        Principal p = request.getUserPrincipal();
	        // An existing anonymous principal may be replaced by this login, but any other
	        // logged-in user causes key "61" to be thrown.
	        if (p != null) {
		    //
		    // A non-anonymous user is already logged in
		    //
		    if (!isAnonymous(p)) {
		        throw new EboSecurityException(
				null,
                                getRsrcBundleMgr(),
                                g_bdlId,
				"61");
		    }
	        }

	        //
	        // Authenticate using Weblogic's ServletAuthentication,
	        // a return code of 1 means authentication failed
	        //
	        int authenticateReturnCode = ServletAuthentication.weak(
			userName, password, request);

	        log("EboWeblogicJndiRealm: ServletAuthentication ==> " + 
	            authenticateReturnCode, 5);

	        // Only return code 1 is treated as failure; any other value continues as success.
	        if (authenticateReturnCode == 1) {
		    //
		    // User/password failed
		    //
		    throw new EboSecurityException(
			null,
                        getRsrcBundleMgr(),
                        g_bdlId,
		            "31",
		            userName,
		            null);
	        } 

	        //
	        // Authentication successful
	        // Get new subject/principal 
	        //
		loggedInPrincipal = request.getUserPrincipal();
		authenticationSucceeded = true;

		log("EboWeblogicJndiRealm: After authentication " +
		    "principal in session is now : " + loggedInPrincipal.getName(), 5);
	    }

	    if (loggedInPrincipal != null || authenticationSucceeded) {
		//
		// We should be authenticated, call super class
		//	
		userPrincipal = super.authUserPassword(
					context,
					userName,
					password);

	        log("EboWeblogicJndiRealm: Call to super class " +
		    "authUserPassword() ==> " + userPrincipal, 5);

		//
		// The user MUST be found in the realm at this point
		// in time.
		//
		if (userPrincipal == null) {
		    // The message names the WebLogic principal when one is known, and otherwise the
		    // supplied user name.
		    throw new EboSecurityException(
			null,
                        getRsrcBundleMgr(),
                        g_bdlId,
		            "31",
		            loggedInPrincipal != null ? loggedInPrincipal.getName() : userName,
		            null);
		}
	    }
        } catch (EboSecurityException ese) {
            // Security exceptions, including those thrown inside this block, are logged and
            // rethrown unchanged. Naming errors become security exceptions, and any other
            // EboException becomes unrecoverable.
            log(ese, 4);
	    throw ese;
        } catch (NamingException nme) {
            log(nme, 4);
            throw new EboSecurityException(
		nme,
                getRsrcBundleMgr(),
                g_bdlId,
                "31",
                userName,
		null);
        } catch (EboException eboe) {
            logException(eboe);
            throw new EboUnrecoverableSystemException(eboe, eboe.getMessage());
        }

	return userPrincipal;
    }

    public void logoff(EbiContext context) throws EboException {
	// Without a request there is no servlet session to log out, so only the superclass logoff
	// runs.
	if (context != null && context.getEbiRequest() != null) {
	    HttpServletRequest httpRequest = 
		EboRealmHelper.getHttpServletRequestFromContext(context);

            if (httpRequest != null) {
		Principal p = httpRequest.getUserPrincipal();

                if (m_log.isTrace()) {
                    m_log.trace("<== Logging off user " + p + " in session ==>");
                }

		// A failed logout throws key "65" with the principal's name, or null if there was none,
		// and the superclass logoff is then skipped.
		boolean logoffSuccess = ServletAuthentication.logout(httpRequest);
				
		if (!logoffSuccess) {
		    if (m_log.isTrace()) {
                        m_log.trace("<== Failed to log off user " + p + " in session ==>");
                    }
		    String userName = null;
		    if (p != null) userName = p.getName();
                    throw new EboException(
		        null,
		        getRsrcBundleMgr(),
		        g_bdlId,
		        "65",
		        userName,
		        null);
		}

		//
		// If we are able to login, but not exit with a cookie
		// then kill the cookie in effect
		//	
		ServletAuthentication.killCookie(httpRequest);

		// Read again only so the trace shows who, if anyone, remains in the session.
		p = httpRequest.getUserPrincipal();
		if (m_log.isTrace()) {
                    m_log.trace("<== Logged off user. User " + p + " in current session ==>");
                }
            }
	}
	// Reached both with and without an HTTP request, as long as no logout failure was thrown
	// above.
	super.logoff(context);
    }

}
