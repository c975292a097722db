/*
 * Authenticates a user against the SilverServer user store and then hands off to the inherited
 * JNDI/LDAP realm for post-authentication processing. When the context carries no HTTP request,
 * the server's user manager checks the credentials. When a request is present, its session logs
 * the user in instead. The superclass call runs only after that check passes, and failures are
 * converted into framework security or system exceptions. It also lazily caches an anonymous
 * principal taken from the webbase session, and strips any domain prefix up to the last backslash
 * before user lookups reach the superclass.
 */
package com.syrorio.fw.server.silverserver.realm;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.core.EboRealmHelper;
import com.syrorio.fw.directory.factory.EboFactory;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.server.ldap.realm.EboJndiLdapRealm;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.rt.util.AgoSecurityException;
import com.syrorio.rt.util.AgoUnrecoverableSystemException;
import com.syrorio.rts.adminapi.AgiAdmSession;
import com.syrorio.srv.admin.AgoServer;
import com.syrorio.srv.ambry.AgWebbaseMgr;
import com.syrorio.srv.api.AgiSession;
import com.syrorio.srv.resources.AgUserManager;
import com.syrorio.srv.security.AgUserPasswordException;

import java.security.Principal;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class EboSilverServerJndiRealm extends EboJndiLdapRealm {

    public EboSilverServerJndiRealm() {
        super();
    }

    public EboSilverServerJndiRealm(Map properties) {
	super(properties); 
    }

    public Principal authUserPassword(EbiContext context, 
			              String userName,
		                      String password) 
	throws EboUnrecoverableSystemException, 
		EboSecurityException {

	// The HTTP request is pulled out of the context, so a missing context is rejected before any
	// lookup.
	if (context == null) {
            throw new EboUnrecoverableSystemException(
			    null,
                            getRsrcBundleMgr(),
                            g_bdlId,
                            "51"); 
	}

	Principal userPrincipal = null;
	//
	// Get the current HttpServletRequest
	//
	HttpServletRequest request = 
		EboRealmHelper.getHttpServletRequestFromContext(context);

	// No request means there is no session to log into, so credentials are checked directly
	// against the server's user manager.
	if (request == null) {
            //
            // Verify if user is in the SilverServer user database
            // before continuing
            //
            AgWebbaseMgr.getWebbaseMgr();
            // The server, and from it the HTTP server's user manager, is reached through the
            // static webbase session rather than through the context.
            AgoServer server = (AgoServer)AgWebbaseMgr.getSession().getAgiServer();
            AgUserManager userManager = server.getHttpServer().getUserManager();

	    try {
                userManager.getAuthenticatedUser(
			    userName,
			    password);

		//
		// At this point the user is valid and active
		//

	        //
	        // Call super class for post authentication processing
	        //
	        userPrincipal = super.authUserPassword(
				context,
				userName,
				password);

	    } catch (AgUserPasswordException agoe) {
                log(agoe, 4);
                // Only password failures are translated here, using key "21", the same key the
                // forwarded-request branch uses for security failures.
                throw new EboSecurityException(
		    agoe,
                    getRsrcBundleMgr(),
                    g_bdlId,
                    "21");
	    }

	} else {
	    //
	    // Orignal request forwarded through SilverServer
	    // authenticate
	    //
            AgiSession session = null;
	    HttpSession httpSession = request.getSession();
	    // The session must be an AgiSession because loginUser is called on it, so any other
	    // session type is an unrecoverable error.
	    if (httpSession instanceof AgiSession) {
	        session = (AgiSession)httpSession;
	    } else {
	        //
	        // Exception, not an AgiSession
	        //
                throw new EboUnrecoverableSystemException(
		    null,
                    getRsrcBundleMgr(),
                    g_bdlId,
                    "24");
	    }
	
	    // A session that already has a logged-in user is refused rather than switched to the new
	    // user name.
	    if (((AgiAdmSession)session)
		  .isUserLoggedIn()) {

	        throw new EboSecurityException(
		    null,
                    getRsrcBundleMgr(),
                    g_bdlId,
                    "61");
	    } 

	    try {
	        // If loginUser throws, the superclass is never called, so no realm principal is built
	        // for a user the server rejected.
	        session.loginUser(userName, password);

	        //
	        // Call super class for post authentication processing
	        //
	        userPrincipal = super.authUserPassword(
				context,
				userName,
				password);

            } catch (AgoSecurityException agse) {
                log(agse, 4);
                throw new EboSecurityException(
		    agse,
                    getRsrcBundleMgr(),
                    g_bdlId,
                    "21");
            } catch (AgoUnrecoverableSystemException agus) {
                logException(agus);
                // Unlike the security failure above, this carries the user name into the message
                // arguments.
                throw new EboUnrecoverableSystemException(
		    agus,
                    getRsrcBundleMgr(),
                    g_bdlId,
                    "21",
		    userName,
		    null);
	    }
	    
	}

	return userPrincipal;
    }

    /**
     * Built once and then reused from m_anonymous. Its name comes from the webbase session
     * principal's toString(), and its unique ID is set to its fully qualified name.
     */
    public Principal getAnonymous() {
        if (m_anonymous == null) {
            AgWebbaseMgr.getWebbaseMgr();
            Principal principal = AgWebbaseMgr.getSession().getPrincipal();
            
            try {
                m_anonymous = 
		    EboFactory.getRealmUser(
			principal.toString(),
                                            null,
					    principal,
                                            getRealmName());
            } catch (Exception e) {
                // Creation failures go to the shared helper instead of propagating to the caller.
                EboExceptionHelper.handleException(
			e,
                        null,
                        false,
                        true);
            }
            ((EbiRealmPrincipal)m_anonymous).setUniqueID(
	        ((EbiRealmPrincipal)m_anonymous).getFullQualifiedName());
        }
        return m_anonymous;
    }

    /**
     * A null principal is never anonymous. Otherwise the result is equality with the cached
     * anonymous user.
     */
    public boolean isAnonymous(Principal principal) {
        boolean isAnonymous = false;
        if (principal != null) {
            isAnonymous = ((EbiRealmUser)getAnonymous()).equals(principal);
        }
        return isAnonymous;
    }

    public Principal getUser(EbiContext context, String userName)
          throws EboException {
	//
	// Parse out the domain name
	//
	if (userName == null) return null;
	// lastIndexOf means "DOM\\jdoe" becomes "jdoe" and "A\\B\\jdoe" also becomes "jdoe". A name
	// without a backslash passes through unchanged.
	int slashIndex = userName.lastIndexOf('\\');
	if (slashIndex != -1) {
	    userName = userName.substring(slashIndex + 1);
	}
	return super.getUser(context, userName);
    }

    /**
     * Same domain stripping as getUser, except that a null name is still passed on to the
     * superclass instead of returning null.
     */
    protected String getUserDn(EbiContext ec, String userName) 
	throws Exception {
	if (userName != null) {
	    //
	    // Parse out the domain name
	    //
	    int slashIndex = userName.lastIndexOf('\\');
	    if (slashIndex != -1) {
	        userName = userName.substring(slashIndex + 1);
	    }
	}
	return super.getUserDn(ec, userName);
    }

}
