/*
 * Resolves the caller's identity from an EbiContext and answers directory configuration and realm
 * questions through static methods. getPrincipal finds a raw Principal, getEbiRealmUser turns it
 * into an EbiRealmUser, and the ID and name accessors build on that with anonymous fallbacks. The
 * delegate, the detected data-store kind and the log are cached in static fields on first use.
 * Realm-changing helpers act only when the writeable realm is an LDAP realm.
 */
package com.syrorio.fw.directory.client;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.core.EboDirectoryManager;
import com.syrorio.fw.directory.core.EboRealmHelper;
import com.syrorio.fw.directory.realm.EboRealmUser;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.server.ldap.realm.EboJndiLdapRealm;
import com.syrorio.fw.session.EboBaseSession;
import com.syrorio.fw.util.EboExceptionHelper;

import java.security.Principal;

import javax.ejb.EJBContext;
import javax.naming.directory.SearchControls;

public class EboDirectoryHelper
{
 /**
  * Cached by getDirectoryDelegate on first use and cleared by destroy, which forces the next call
  * to ask the factory again.
  */
 protected static EbiDirectoryDelegate g_dirDelegate = null;
 /**
  * Result of getDirectoryDataStore; once set it is never recomputed, and destroy does not clear
  * it.
  */
 protected static String g_dirDataStore = null;
 protected static EbiLog g_log;
 public static final String DIRECTORY_JDBC_STORE = "JDBC";
 public static final String DIRECTORY_JNDI_STORE = "JNDI";
 public static final String DIRECTORY_UNKNOWN_STORE = "UNKNOWN";

 public EboDirectoryHelper()
 {
 }

 /**
  * Returns null for any principal that is not an EboRealmUser, including a null argument, since
  * instanceof is false for null.
  */
 public static String getShortName(Principal prin)
 {
     String shortName = null;
     if(prin instanceof EboRealmUser)
         shortName = ((EboRealmUser)prin).getShortName();
     return shortName;
 }

 /**
  * Prefers the resolved realm user's name; the anonymous principal's name is used only when
  * getEbiRealmUser yields null, and null is returned if there is no anonymous principal either.
  */
 public static String getUserID( EbiContext ctx )throws EboUnrecoverableSystemException
 {
     Principal prin = getEbiRealmUser(ctx);
     if(prin != null)
        return prin.getName();
     else
     {
         prin = getDirectoryDelegate().getAnonymous();
         if(prin != null)
            return prin.getName();
         else
             return null;
     }
 }
	
 /**
  * Any exception from getUserID, checked or unchecked, is discarded and null returned, so callers
  * cannot tell a failure from a missing user.
  */
 public static String getUserIDDontThrow(EbiContext ctx)
 {
   String userID = null;
   try
   {
	userID = getUserID(ctx);
   }
   catch(Exception e)
   {
   }
   return userID;
 }
 
 /**
  * Returns the EbiRealmUser.ANONYMOUS constant rather than null when no realm user is resolved.
  */
 public static String getUserFullQualifiedName(EbiContext ebiContext)throws EboUnrecoverableSystemException
 {
     EbiRealmPrincipal ebiPrin = getEbiRealmUser(ebiContext);
     if(ebiPrin == null)
         return EbiRealmUser.ANONYMOUS;
     else
        return ebiPrin.getFullQualifiedName();
 }

 public static String getUpdateUser(EbiContext ebiContext)throws EboUnrecoverableSystemException
 {
    return getUserFullQualifiedName(ebiContext);
 }
	
 /**
  * Unlike getUserID, there is no anonymous fallback here: a null realm user gives null.
  */
 public static String getLoginName(EbiContext ctx)throws EboUnrecoverableSystemException
 {
     Principal prin = getEbiRealmUser(ctx);
     if(prin != null)
        return prin.getName();
     else
     	return null;
 }
	
 public static String getUserBaseDN()
 {
     return com.syrorio.fw.factory.EboFactory.getConfig().getProperty("DirectoryService/realms/jndi/params/USER_ROOT_CONTAINER");
 }
	
 /**
  * Compares the configured scope name ignoring case, so "subtree" gives SUBTREE_SCOPE; any other
  * text gives -1.
  */
 public static int getUserSearchScope()
 {
     String scp = com.syrorio.fw.factory.EboFactory.getConfig().getProperty("DirectoryService/realms/jndi/params/USER_SEARCH_SCOPE");
     if(scp.equalsIgnoreCase("SUBTREE"))
        return SearchControls.SUBTREE_SCOPE;
     else if(scp.equalsIgnoreCase("ONELEVEL"))
        return SearchControls.ONELEVEL_SCOPE;
     else if(scp.equalsIgnoreCase("OBJECT"))
        return SearchControls.OBJECT_SCOPE;
     else
        return -1;
 }
	
 public static String getNewUserContainer()
 {
     return com.syrorio.fw.factory.EboFactory.getConfig().getProperty("com.syrorio.fw.directory.NEW_USERS_CONTAINER");
 }
	
 /**
  * Enabled by default: only "false" ignoring case turns it off, so a missing property or "no"
  * returns true, while "FALSE" returns false.
  */
 public static boolean isLoginNewUsersEnabled()
 {
     String enabled = com.syrorio.fw.factory.EboFactory.getConfig().getProperty("com.syrorio.fw.directory.LOGIN_NEW_USERS_ENABLED");
     if(enabled == null || !enabled.equalsIgnoreCase("false"))
        return true;
     else
        return false;
 }

 public String encryptPassword(String clearStr, String alg)
 {
     return EboRealmHelper.encryptPassword(clearStr, alg);
 }

 /**
  * A principal that already is an EbiRealmUser is used as is, a null one becomes the delegate's
  * anonymous user, and any other is looked up by name. The delegate is fetched outside the try
  * block, so a factory failure escapes as EboRuntimeException. Exceptions inside the block,
  * including a failing cast, go to handleException2, and if that returns, whatever was assigned
  * before the failure is returned.
  */
 public static EbiRealmUser getEbiRealmUser(EbiContext ebiContext) throws EboUnrecoverableSystemException
 {
    Principal prin = null;
    EbiRealmUser ebiRealmUser = null;
    EbiDirectoryDelegate dd = getDirectoryDelegate();

    try
    {
	    prin = getPrincipal(ebiContext);
	    if(prin instanceof EbiRealmUser)
	       ebiRealmUser = (EbiRealmUser)prin;
	    else
        {
	       if(prin == null)
	          ebiRealmUser = (EbiRealmUser)dd.getAnonymous();
	       else
		      ebiRealmUser = (EbiRealmUser)dd.getUser(ebiContext, prin.getName());
        }
    }
    catch(Exception e)
    {
      EboExceptionHelper.handleException2(e, null, false, true);
    }

    return ebiRealmUser;
 }

 /**
  * Search order: no session gives the anonymous principal; otherwise the principal stored on the
  * session; otherwise the delegate's authenticated user; otherwise the EJB caller principal. A
  * principal found by the later steps is stored on the session, so the next call stops at the
  * session check. Every exception, including a failed cast to EboBaseSession, is wrapped in
  * EboException.
  */
 protected static Principal getPrincipal(EbiContext ebiCtx) throws EboException
 {
    Principal prin = null;
    try
    {
       EboBaseSession usSess = (EboBaseSession)ebiCtx.getEbiSession();
       if(usSess == null)
       {
           return getAnonymous();
       }

       prin = usSess.getServerPrincipal();
       EbiDirectoryDelegate dd = EboFactory.getDirectoryDelegate();
       if(prin == null)
       {
    	   prin = dd.getAuthenticatedUser(ebiCtx);
		   if(prin == null)
		   {
		      EJBContext ejbCtx = ebiCtx.getEJBContext();
		      if(ejbCtx != null)
		         prin = ejbCtx.getCallerPrincipal();
		   }
		   if(prin != null)
		      usSess.setServerPrincipal(prin);
       }
    }
    catch(Exception e)
    {
       throw new EboException(e);
    }
    return prin;
 }

 public static boolean isAnonymous(EbiContext ebiContext) throws EboUnrecoverableSystemException
 {
   boolean anonPrin = false;
   EbiRealmUser prin = null;
   prin = getEbiRealmUser(ebiContext);
   if (prin != null)
       anonPrin = getDirectoryDelegate().isAnonymous(prin);
   else
       anonPrin = true;
   return anonPrin;
 }

 public static Principal getAnonymous()
 {
      return getDirectoryDelegate().getAnonymous();
 }

 public static void destroy()
 {
     g_dirDelegate = null;
 }
	
 /**
  * The readable realm is checked first; the writeable realm is consulted only when the readable
  * realm's name differs from realmName. A match counts as LDAP only if the realm is an
  * EboJndiLdapRealm.
  */
 public static boolean isLdapRealm(String realmName)
 {
     boolean retVal = false;
     EboDirectoryManager mgr = getDirectoryManager();
     EbiRealm rdRealm = mgr.getReadableRealm();
     if (rdRealm.getRealmName().equals(realmName))
     { 
       if(rdRealm instanceof EboJndiLdapRealm)
          retVal = true;
     }
     else
     {
         EbiRealm wrRealm = mgr.getWriteableRealm();
         if(wrRealm != null && wrRealm.getRealmName().equals(realmName))
         {
           if(wrRealm instanceof EboJndiLdapRealm)
              retVal = true;
         }
     }
     return retVal;
 }
	
 public static String getWriteableRealmName()
 {
     String wrRealmName = null;
     EboDirectoryManager mgr = getDirectoryManager();
     EbiRealm wrRealm = mgr.getWriteableRealm();
     if(wrRealm != null)
         wrRealmName = wrRealm.getRealmName();
     return wrRealmName;
 }
	
 /**
  * Does nothing, without error, unless a writeable realm exists and isLdapRealm accepts its name.
  */
 public static void addUser(EbiContext ctx, String slcUserName, String slcPassword, String realmContainer) throws EboException
 {
     EboDirectoryManager mgr = getDirectoryManager();
     EbiRealm wrRealm = mgr.getWriteableRealm();
     if(wrRealm != null && EboDirectoryHelper.isLdapRealm(wrRealm.getRealmName()))
        mgr.addUser(ctx, slcUserName, slcPassword, realmContainer);
 }

 /**
  * Same guard as addUser; when it fails the password is left unchanged and no exception is raised.
  */
 public static void modifyUserPassword(EbiContext ctx, String slcUserName, String slcOldPassword, String slcNewPassword) throws EboException, EboSecurityException
 {
     EboDirectoryManager mgr = getDirectoryManager();
     EbiRealm wrRealm = mgr.getWriteableRealm();
     if(wrRealm != null && EboDirectoryHelper.isLdapRealm(wrRealm.getRealmName()))
     {
         EboJndiLdapRealm jndiWRRealm = (EboJndiLdapRealm)wrRealm; 
         jndiWRRealm.modifyUserPassword(ctx, slcUserName, slcOldPassword, slcNewPassword);
     }
 }

 public static String getDirectoryDataStore()
 {
     if(g_dirDataStore != null)
         return g_dirDataStore;
     else
     {
         try 
         {
             // Set before the lookup so that, if the lookup throws, UNKNOWN is what gets cached
             // and returned, and the lookup is not retried on later calls.
             g_dirDataStore = DIRECTORY_UNKNOWN_STORE;

             EboDirectoryManager mgr = getDirectoryManager();
             String realmName = mgr.getPrimaryRealmName();
             if(EboDirectoryHelper.isLdapRealm(realmName))
             {
                 g_dirDataStore = DIRECTORY_JNDI_STORE;
             }
             else
             {
                 g_dirDataStore = DIRECTORY_JDBC_STORE;
             }
         }
         catch(Exception e)
         {
	         if(getLog().isError())
	             getLog().error(e);
         }
     }
     return g_dirDataStore;
 }

 /**
  * Factory failures are rethrown as unchecked EboRuntimeException, so callers need not declare
  * EboFactoryException.
  */
 private static EbiDirectoryDelegate getDirectoryDelegate()
 {
    if( g_dirDelegate == null )
    {
	try
	{
	    g_dirDelegate = EboFactory.getDirectoryDelegate();
	}
	catch (EboFactoryException e)
	{
	    throw new EboRuntimeException(e,"");
	}
    }
    return g_dirDelegate;
 }

 /**
  * Not cached: every call asks the factory and casts the result to the concrete
  * EboDirectoryManager.
  */
 private static EboDirectoryManager getDirectoryManager()
 {  
   EboDirectoryManager dirMgr = null;
   try
   {
      dirMgr = (EboDirectoryManager)EboFactory.getDirectoryManager();
   }
   catch(EboFactoryException e)
   {
      throw new EboRuntimeException(e,"");
   }
   return dirMgr;
 }

 private static EbiLog getLog()
 {
    if( g_log == null )
       g_log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);
    return g_log;
 }

}
