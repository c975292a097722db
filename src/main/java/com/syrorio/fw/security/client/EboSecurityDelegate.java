/*
 * Routes security queries (access-right checks, role membership, role-cache flushes, inaccessible
 * elements, service name) either to an in-process security manager or to a remote security bean,
 * with the mode fixed when the object is built. The constructors set the isLocal flag and the
 * m_location label through initLocalService or initRemoteService, and every public method branches
 * on isLocal. The local path lazily fetches the manager from EboFactory and caches it in m_secmgr.
 * The remote path looks up the bean home once into m_home and creates a new service from it on
 * each call, wrapping remote failures into the framework's exception types.
 */
package com.syrorio.fw.security.client;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.core.EboCoreMsgRsrc;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.security.ejb.EbiSecurityService;
import com.syrorio.fw.security.ejb.EbiSecurityServiceHome;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.BitSet;
import java.util.Collection;

/**
 * EboSecurityDelegate is the interface to the security service and may use a
 * local api interface if co-located with the security service or use the remote
 * interface if located on another machine.
 */

public class EboSecurityDelegate
		extends EboDelegate
        implements EbiSecurityDelegate
{
	/**
	 * Bundle id for the exception messages built in getHomeInterface, getSecurityService and
	 * getSecurityManager, which use keys "1", "2" and "3".
	 */
	protected final static String g_bdlid = EboSecurityClientExceptionRsrc.BUNDLE_ID;
	/**
	 * Bundle id for trace messages; each public method builds key "1" from its own name plus
	 * m_location.
	 */
	protected final static String g_bdlid2 = EboSecurityClientMsgRsrc.BUNDLE_ID;
	/**
	 * Resolved through loadClass, so if the class cannot be found during static initialisation a
	 * NoClassDefFoundError is raised instead of a checked exception.
	 */
	protected final static String CLASS_NAME = loadClass(
		"com.syrorio.fw.security.client.EboSecurityDelegate").getName();
	/**
	 * Name handed to the service locator to find the bean home, and also placed in lookup and
	 * create error messages.
	 */
	protected final static String EJB_SECURITY = "ejb/SecurityService";
	protected static EbiServiceLocator g_locator = null;
    
	/**
	 * Filled on the first getSecurityManager call and reused afterwards; stays null when only the
	 * remote path is used.
	 */
	protected EbiSecurityManager m_secmgr = null;
	/**
	 * Set only by getHomeInterface, so getSecurityService relies on initRemoteService having run
	 * first.
	 */
	protected EbiSecurityServiceHome m_home = null;
    
    /**
     * @see EbiSecurityManager#userHasAccessRight(EbiContext, String, String, String)
     */
    public boolean userHasAccessRight(EbiContext ctx, String element, String accessScope, String securityResource) throws EboUnrecoverableSystemException
    {
        // The guard avoids building the message string when tracing is off.
        if(getLog().isTrace()) { 
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "userHasAccessRight", m_location)); 
        } 

        boolean check = false;
        // Local calls go straight to the manager and its exceptions pass through unchanged; remote
        // runtime failures become EboRuntimeException and RemoteException becomes the declared
        // EboUnrecoverableSystemException.
        if(isLocal) {
            check = getSecurityManager().userHasAccessRight(ctx, element, accessScope, securityResource);
        } else {        
            try {
                check = getSecurityService().userHasAccessRight(ctx, element, accessScope, securityResource);
            } catch (RuntimeException e) {
                throw new EboRuntimeException(e, e.getMessage());
            } catch (RemoteException e) {
	            throw new EboUnrecoverableSystemException(e, e.getMessage()); 
            }
        }
        return check;
    }
    
	/**
	 * @see EbiSecurityManager#userHasAccessRight(EbiContext, Principal, String, String, String)
	 */
	public boolean userHasAccessRight(EbiContext ctx, Principal usr, String element, String accessScope, String securityResource) throws EboUnrecoverableSystemException
	{
		if(getLog().isTrace()) { 
		    getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "userHasAccessRight(prin)", m_location)); 
		} 

		boolean check = false;
		if(isLocal) {
			// Same routing and wrapping as the context-only variant, with the given principal
			// passed through to both targets.
			check = getSecurityManager().userHasAccessRight(ctx, usr,  element, accessScope, securityResource);
		} else {		
			try {
				check = getSecurityService().userHasAccessRight(ctx, usr, element, accessScope, securityResource);
			} catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			} catch (RemoteException e) {
	            throw new EboUnrecoverableSystemException(e, e.getMessage()); 
            }
		}
		return check;
	}
   /** 
     * @see EbiSecurityManager#userHasAccessRights(EbiContext, String[], String, String[])
     */
    public BitSet userHasAccessRights(EbiContext ctx, String[] children, String accessScope, String[] securityResource)
    throws EboUnrecoverableSystemException
    {
        if(getLog().isTrace()) {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "userHasAccessRights", m_location));
        }

        BitSet usrmask = null;
        if(isLocal) {
            // The mask comes back from whichever target answered and is returned without change.
            usrmask = getSecurityManager().userHasAccessRights(ctx, children, accessScope, securityResource);
        } else {
            try {
                usrmask = getSecurityService().userHasAccessRights(ctx, children, accessScope, securityResource);
            } catch (RuntimeException e) {
                throw new EboRuntimeException(e, e.getMessage());
            } catch (RemoteException e) {
                throw new EboUnrecoverableSystemException(e, e.getMessage());
            }
        }
        return usrmask;
    }

	/** 
	 * @see EbiSecurityManager#userHasAccessRights(EbiContext, Principal, String[], String, String[])
	 */
	public BitSet userHasAccessRights(EbiContext ctx, Principal usr, String[] children, String accessScope, String[] securityResource)
		throws EboUnrecoverableSystemException
	{
		if(getLog().isTrace()) { 
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "userHasAccessRights(prin)", m_location)); 
		} 

		BitSet usrmask = null;
		if(isLocal) {
			// Follows the same local/remote split and exception mapping as the other
			// userHasAccessRights variant.
			usrmask = getSecurityManager().userHasAccessRights(ctx, usr, children, accessScope, securityResource);
		}
		else
		{
			try {
				usrmask = getSecurityService().userHasAccessRights(ctx, usr, children, accessScope, securityResource);
			}
			catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			}
			catch (RemoteException e) {
	            throw new EboUnrecoverableSystemException(e, e.getMessage()); 
            }
		}	
		return usrmask;
	}

    /**
     * @return String
     */
    public String getName()
    {
		if(getLog().isTrace()) { 
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "getName", m_location)); 
		} 

		String str = null;
		try {
			// getName declares no checked exceptions, so both framework and remote failures are
			// turned into the unchecked EboRuntimeException.
			if(isLocal) {
				// The factory-supplied manager must also implement EbiManager, because it is cast
				// to that type to read its name.
				str = ((EbiManager)getSecurityManager()).getManagerName();
			} else {			
				str = getSecurityService().getName();
			}
		} catch (EboException e) {
			throw new EboRuntimeException(e, e.getMessage());
		} catch (RemoteException e) {
			throw new EboRuntimeException(e, e.getMessage());
		}
		return str;
    }

    /**
     * @see EbiSecurityManager#isUserInRole(EbiContext, String)
     */
    public boolean isUserInRole(EbiContext ctx, String role) throws EboUnrecoverableSystemException
    {
		if(getLog().isTrace()) { 
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "isUserInRole", m_location)); 
		} 

		boolean check = false;
		if(isLocal) {
			// Exceptions from the local manager propagate as thrown.
			check = getSecurityManager().isUserInRole(ctx, role);
		} else {		
			try {
				// Unlike the access-right methods, this catches every Exception, including a
				// failure to create the service, and wraps it as EboRuntimeException.
				check = getSecurityService().isUserInRole(ctx, role);
			} catch (Exception e) {
			throw new EboRuntimeException(e, e.getMessage());
			}
		}
		return check;

    }

    /**
     * @see EbiSecurityManager#isUserInRoles(EbiContext, String[])
     */
    public boolean isUserInRoles(EbiContext ctx, String[] roles)throws EboUnrecoverableSystemException
    {
		if(getLog().isTrace()) { 
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "isUserInRoles", m_location)); 
		} 

		boolean check = false;
		if(isLocal) {
			check = getSecurityManager().isUserInRoles(ctx, roles);
		} else {			
			try {
				// Any remote-side exception is wrapped as EboRuntimeException, the same as in
				// isUserInRole.
				check = getSecurityService().isUserInRoles(ctx, roles);
			} catch (Exception e) {
				throw new EboRuntimeException(e, e.getMessage());
			}
		}
		return check;
    }

    /**
     * @see EbiSecurityManager#isRole(EbiContext, String)
     */
    public boolean isRole(EbiContext ctx, String role) throws EboUnrecoverableSystemException
    {
		if(getLog().isTrace()) { 
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "isRole", m_location)); 
		} 

		boolean check = false;
		if(isLocal) {
			check = getSecurityManager().isRole(ctx, role);
		} else {		
			try {
				// Catching Exception here also covers the EboUnrecoverableSystemException that
				// getSecurityService may throw.
				check = getSecurityService().isRole(ctx, role);
			} catch (Exception e) {
			throw new EboRuntimeException(e, e.getMessage());
			}
		}
		return check;
   }

    /**
     * @see EbiSecurityManager#flushRoleCache()
     */
    public void flushRoleCache() 
    {
		if(getLog().isTrace()) { 
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "flushRoleCache", m_location)); 
		} 

		// The try covers both paths, so a checked failure from either the manager or the bean
		// becomes an unchecked EboRuntimeException, since this method declares none.
		try {
		if(isLocal) {
			getSecurityManager().flushRoleCache();
		} else {			
			getSecurityService().flushRoleCache();
		}
		} catch (EboUnrecoverableSystemException e) {
			throw new EboRuntimeException(e, ((EboException)e).getMessage());
		} catch (RemoteException e) {
	        throw new EboRuntimeException(e, e.getMessage()); 
        }
		return;
    }

    /**
     * @see EbiSecurityManager#flushRoleCache(String)
     */
    public void flushRoleCache(String role)
    {
		if(getLog().isTrace()) { 
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "flushRoleCache(role)", m_location)); 
		} 

		// Same mapping as the no-argument flush, applied to a single role.
		try {
			if(isLocal) {
				getSecurityManager().flushRoleCache(role);
			} else {			
				getSecurityService().flushRoleCache(role);
			}
		} catch (EboUnrecoverableSystemException e) {
			throw new EboRuntimeException(e, ((EboException)e).getMessage());
		} catch (RemoteException e) {
		    throw new EboRuntimeException(e, e.getMessage()); 
        }
		return;
    }

    /**
     * @see EbiSecurityManager#getInaccessibleElements(EbiContext, String, String[])
     */
    public Collection getInaccessibleElements(EbiContext ctx, String accessLevel, 
    	String[] element) throws EboUnrecoverableSystemException
    {
		if(getLog().isTrace()) { 
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "getInaccessibleElements", m_location)); 
		} 

		Collection data = null;
		// Although the method declares EboUnrecoverableSystemException, failures from both paths
		// are rethrown as EboRuntimeException.
		try {
			if(isLocal) {
				data = getSecurityManager().getInaccessibleElements(ctx, accessLevel, element);
			} else {			
				data = getSecurityService().getInaccessibleElements(ctx, accessLevel, element);
			}
		} catch (EboUnrecoverableSystemException e) {
			throw new EboRuntimeException(e, ((EboException)e).getMessage());
		} catch (RemoteException e) {
		    throw new EboRuntimeException(e, e.getMessage()); 
        }
		return data;
    }

	/**
	 * Gets the HomeInterface for the EbiSecurityService bean
	 *
	 */
	private void getHomeInterface() throws EboUnrecoverableSystemException
	{
		try
		{
			// Any lookup or cast failure becomes an unrecoverable exception built from key "1"
			// with the class and bean names.
			m_home = (EbiSecurityServiceHome)getServiceLocator().getEjbHome(EJB_SECURITY);
		}
		catch(Exception e)
		{
			throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, "1", CLASS_NAME, EJB_SECURITY);
		}
		return;
	}

    /**
     * getSecurityManager()
     *
     * @return EbiSecurityManager
     */
	protected EbiSecurityManager getSecurityManager()
		throws EboUnrecoverableSystemException
	{
		// Only the first successful call reaches the factory; a factory failure leaves m_secmgr
		// null, so the next call tries again.
		if(m_secmgr == null) {
            try
            {
				m_secmgr = EboFactory.getSecurityManager();
            }
            catch (EboFactoryException e) 
            {
     			throw new EboUnrecoverableSystemException( e, getRsrcBundleMgr(), g_bdlid, "3", CLASS_NAME,"");
            }
		}
		return m_secmgr;
	}


	/**
	 * Get the EbiSecurityService interface from the EbiSecurityServiceHome
	 *
	 * @return EbiSecurityService
	 */
	protected EbiSecurityService getSecurityService() throws EboUnrecoverableSystemException
	{
		EbiSecurityService service = null;

		try
		{
			// A new service instance is created on every remote call rather than cached; any
			// failure is reported with key "2".
			service = m_home.create();
		}
		catch(Exception e)
		{
			throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, "2", CLASS_NAME, EJB_SECURITY);
		}
		return service;
	}

	private void initLocalService() throws EboUnrecoverableSystemException
	{
		// The mode is set before the manager is fetched eagerly, so a factory failure surfaces
		// during construction instead of on the first query.
		isLocal = true; 
		m_location = "local";
		getSecurityManager();
	}

	private void initRemoteService() throws EboUnrecoverableSystemException
	{
		isLocal = false;
		m_location = "remote";
		// The home is looked up eagerly, so a missing bean makes construction fail.
		getHomeInterface();
	}

	// helper method to get our rsrcBundleMgr
	private EboRsrcBundleMgr getRsrcBundleMgr()
	{
		// Asks for the shared bundle manager on every call instead of keeping a reference.
		return EboRsrcBundleMgr.getResourceBundleManager();
	}     

	static Class loadClass(java.lang.String className)
	{
		try
		{
			// ClassNotFoundException is converted to NoClassDefFoundError so the method can be
			// called from a static field initialiser.
			return Class.forName(className);
		}
		catch(ClassNotFoundException exception)
		{
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}

	/**
	 * @throws EboUnrecoverableSystemException
	 */
	public EboSecurityDelegate() throws EboUnrecoverableSystemException {
		// Local mode is tried first; any exception is printed to standard output with core message
		// key "1", and construction then falls back to remote mode, whose own failure leaves the
		// constructor.
		try {
			initLocalService();
		} catch (Exception e) {
			System.out.println(getRsrcBundleMgr().buildMessage(EboCoreMsgRsrc.BUNDLE_ID, "1", CLASS_NAME, e.getMessage()));
			initRemoteService();
		}
	}

	/**
	 * Constructor for EboSecurityDelegate.
	 * @param location
	 * @throws EboUnrecoverableSystemException
	 */
	public EboSecurityDelegate(String location) throws EboUnrecoverableSystemException
	{
		// Matching ignores case, so "REMOTE" picks remote mode, while any other string, "local"
		// included, picks local mode; a null location throws NullPointerException.
		if(location.equalsIgnoreCase("remote")) {
			initRemoteService();
		}
		else {	
			initLocalService();
		}
	}
}
