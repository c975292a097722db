package com.syrorio.fw.security.client;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.core.EboCoreMsgRsrc;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.security.ejb.EbiSecurityAclService;
import com.syrorio.fw.security.ejb.EbiSecurityAclServiceHome;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.rmi.RemoteException;
import java.security.Principal;
import stubs.java.security.acl.Acl;

/**
 * 	Security ACL Service client delegate.
 *   Hides underlying implementation details of service invocation from
 *   the corresponding Web Tier, Client Application or Business Delegate component.
 *
 **/
public class EboSecurityAclDelegate extends EboDelegate 
    implements EbiSecurityAclDelegate
{
	/**
	 * g_bdlid2 names the trace-message bundle and g_bdlid names the error bundle; a key must be
	 * resolved against the bundle it belongs to, since both bundles use "1".
	 */
	protected static final String g_bdlid2 = EboSecurityClientMsgRsrc.BUNDLE_ID;
	protected static final String g_bdlid = EboSecurityClientExceptionRsrc.BUNDLE_ID;
	protected final static String CLASS_NAME = 
        EboSecurityAclDelegate.class.getName();

    // jndi name for ejb component
    protected static final String EJB_SECURITYACL = "ejb/SecurityAclService";

    // client locator for homes
    protected static EbiServiceLocator g_locator = null;
    // local security manager
	protected EbiSecurityManager m_secmgr = null;
    // ejb home server-side service component
	protected EbiSecurityAclServiceHome m_home = null;
	
	
	/**
	 * Check if a given object has restricted access
	 *
	 * @param context      Caller's context.
	 * @param objtype      Object type.
	 * @param objname      Object name.
	 * @param permissions  Permissions.
	 *
	 * @return Returns <b>true</b> if the object has restricted access;
	 *         <b>false</b> otherwise.
	 *
	 */
	public boolean checkRestrictedAccess(EbiContext context, String objectType, String objectName, String permission)
	   throws EboUnrecoverableSystemException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	// The message is built only when tracing is on, so the resource lookup costs nothing
        	// otherwise. %1 is the method name and %2 is m_location.
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "checkRestrictedAccess", m_location));
        }

	    // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
		if (isLocal) {
			// On the local path exceptions propagate unchanged. Only the remote path below wraps
			// them, so callers see different exception types depending on location.
			return getSecurityManager().checkRestrictedAccess(context, objectType, objectName, permission);
		}
		else {
			try {
				// A failure to create the remote instance is already an
				// EboUnrecoverableSystemException, and it passes through without further wrapping.
				return getSecurityAclService().checkRestrictedAccess(context, objectType, objectName, permission);
			}
			catch (RuntimeException rte) {
				// Runtime failures from the remote call are rewrapped so that callers only need to
				// handle the framework's runtime type, with the cause kept.
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				// Transport failures are treated as unrecoverable; EboSecurityException thrown by
				// the service is not caught here and reaches the caller as is.
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	
	
	/**	 
	 * Place the designation of restricted access onto an object.
	 * 
	 * @param context      Caller's context.
	 * @param objtype      Object type.
	 * @param objname      Object name.
	 * @param permissions  Permissions.
	 * 
	 * @return Returns <b>true</b> if the object was stamped to have restricted access;
	 *         <b>false</b> otherwise.
	 * 
	 * @throws EboSecurityException
	 */		 
	public boolean setRestrictedAccess(EbiContext context, String objectType, 
			String objectName, String permission) 
  	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "setRestrictedAccess", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
			return getSecurityManager().setRestrictedAccess(context, objectType, 
					objectName, permission);
		}
		else {
			try {
				return getSecurityAclService().setRestrictedAccess(context, objectType, 
					objectName, permission);
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	

	/**
	 * Remove the designation of restricted access from an object
	 *
	 * @param context      Caller's context.
	 * @param objtype      Object type.
	 * @param objname      Object name.
	 * @param permissions  Permissions.
	 *
	 * @return Returns <b>true</b> if the object was stamped to have restricted
	 *         access; <b>false</b> otherwise.
	 *
	 * @throws EboSecurityException
	 */
	public boolean setUnRestrictedAccess(EbiContext context, String objectType, 
			String objectName, String permission) 
	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "setUnRestrictedAccess", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
			return getSecurityManager().setUnRestrictedAccess(context, objectType, 
					objectName, permission);
		}
		else {
			try {
				return getSecurityAclService().setUnRestrictedAccess(context, objectType, 
					objectName, permission);
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	
	
	/** 
	 * Get the principals from an ACL for either object access or particular 
	 * method(permission) use
	 *
	 * @param context      Caller's context.
	 * @param objtype      Object type.
	 * @param objname      Object name.
	 * @param permissions  Permissions.
	 *
	 * @return The principals which apply.
	 */
	public Principal[] getPrincipalsFromAcl(EbiContext context, String objectType, 
			String objectName, String permission)
	   throws EboUnrecoverableSystemException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "getPrincipalsFromAcl", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
		if (isLocal) {
			return getSecurityManager().getPrincipalsFromAcl(context, objectType, 
					objectName, permission);
		}
		else {
			try {
				return getSecurityAclService().getPrincipalsFromAcl(context, objectType, 
					objectName, permission);
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	
	
	/**
	 * Add principals to an ACL	 
	 *
	 * @param context      Caller's context.
	 * @param objtype      Object type.
	 * @param objname      Object name.
	 * @param permissions  Permissions.
	 * @param principals   Array of principals.

	 * @return Returns <b>true</b> if the ACL modified; <b>false</b> otherwise.
	 *
	 * @throws EboSecurityException
	 */
	public boolean addPrincipalsToAcl(EbiContext context, String objectType, 
			String objectName, String permission, Principal[] principals)
	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "addPrincipalsToAcl", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
			// This overload passes Principal objects; the String[] overload below identifies
			// principals by name plus a type attribute.
			return getSecurityManager().addPrincipalsToAcl(context, objectType, 
					objectName, permission, principals);
		}
		else {
			try {
				return getSecurityAclService().addPrincipalsToAcl(context, objectType, 
						objectName, permission, principals);	
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}


	/** 
	 * Add principaltypes to an ACL	 
	 *
	 * @param context          Caller's context.
	 * @param objtype          Object type.
	 * @param objname          Object name.
	 * @param permissions      Permissions
	 * @param principalNames   Array of principal names
	 * @param principalType    Type attribute
	 * 
	 * @return Returns <b>true</b> if the ACL modified; <b>false</b> otherwise.
	 * 
	 * @throws EboSecurityException
	 */
	public boolean addPrincipalsToAcl(EbiContext context, String objectType, 
		String objectName, String permission, String[] principalNames, 
		String principalType)
	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "addPrincipalsToAcl(prinType)", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
			return getSecurityManager().addPrincipalsToAcl(context, objectType, 
					objectName, permission, principalNames, principalType);
		}
		else {
			try {
				return getSecurityAclService().addPrincipalsToAcl(context, objectType, 
						objectName, permission, principalNames, principalType);	
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}		
	}

	
	/**
	 * Remove principals from an ACL
	 *
	 * @param context      Caller's context.
	 * @param objtype      Object type.
	 * @param objname      Object name.
	 * @param permissions  Permissions
	 * @param principals   Array of principals.

	 * @return Returns <b>true</b> if the ACL modified; <b>false</b> otherwise.
	 *
 	 * @throws EboSecurityException	
	 */
	public boolean removePrincipalsFromAcl(EbiContext context, String objectType, 
			String objectName, String permission, Principal[] principals)
	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "removePrincipalsFromAcl", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
			return getSecurityManager().removePrincipalsFromAcl(context, objectType, 
					objectName, permission, principals);
		}
		else {
			try {
				return getSecurityAclService().removePrincipalsFromAcl(context, objectType, 
					objectName, permission, principals);
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	
	
	/**
	 * Remove principals from an ACL	 
	 *
	 * @param context      	 Caller's context.
	 * @param objtype      	 Object type.
	 * @param objname      	 Object name.
	 * @param permission   	 Permissions
	 * @param principalNames Array of principal names
	 * @param principalType  Type attribute;  target/technical
	 * 
	 * @return Returns <b>true</b> if the ACL modified; <b>false</b> otherwise.
	 *
 	 * @throws EboSecurityException	 
	 */
	public boolean removePrincipalsFromAcl(EbiContext context, String objectType,
			String objectName, String permission, String[] principalNames, 
			String principalType)
	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "removePrincipalsFromAcl(prinType)", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
			return getSecurityManager().removePrincipalsFromAcl(context, objectType, 
					objectName, permission, principalNames, principalType);
		}
		else {
			try {
				return getSecurityAclService().removePrincipalsFromAcl(context, objectType,
					objectName, permission, principalNames, principalType);
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	
	
	/** 
	 * Remove principals from the acls
	 *	 
	 * @param context      Caller's context.
	 * @param objtype      Object type.
	 * @param objname      Object name.
	 * 
	 * @return Returns <b>true</b> if the method executed successfully; 
     * <b>false</b> otherwise. 	
	 *
  	 * @throws EboSecurityException
     */	
	public boolean removePrincipalFromAcls(EbiContext context, String objectType,
			String objectName)
	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "removePrincipalFromAcls", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
            // This targets every ACL on the object rather than a single permission, so it takes no
            // permission or principal arguments.
            return getSecurityManager().removePrincipalFromAcls(context, 
				objectType, objectName);
        }
		else {
			try {
				return getSecurityAclService().removePrincipalFromAcls(context, 
						objectType, objectName);
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	
	
	
	/**
	 * Remove an access permission from an ACL for every principal

	 * @param context      Caller's context.
	 * @param objtype      Object type.
	 * @param objname      Object name.
	 * @param permissions  Permissions
 	 * @param allow   	   Boolean denoting true->allow false->deny
	 * 
	 * @return Returns <b>true</b> if the ACL modified; <b>false</b> otherwise.
 	 *
  	 * @throws EboSecurityException	
	 */
	public boolean removeElementAclForPermission(EbiContext context, String objectType,
			String objectName, String permission, boolean allow)
	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "removeElementAclForPermission", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
			// The allow flag picks which entries are removed, true for allow and false for deny,
			// for every principal that holds this permission.
			return getSecurityManager().removeElementAclForPermission(context, objectType,
					objectName, permission, allow);
		}
		else {
			try {
				return getSecurityAclService().removeElementAclForPermission(context, objectType,
					objectName, permission, allow);
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}

	
	/**
	 * Get an ACL	 		 
	 *
	 * @param context    Caller's context.
	 * @param objtype    Object type.
	 * @param objname    Object name.
 	 * 
	 * @return The ACL Object.
	 */
	public Acl getAcl(EbiContext context, String objectType, String objectName)
	   throws EboUnrecoverableSystemException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "getAcl", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
			return getSecurityManager().getAcl(context, objectType, objectName);
		}
		else {
			try {
				return getSecurityAclService().getAcl(context, objectType, objectName);
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	

	/**
	 * Add an ACL onto an object	 
	 *
	 * @param context    Caller's context.
	 * @param objtype    Object type.
	 * @param objname    Object name.
	 * @param acl        Acl Object
	 *
	 * @return Returns <b>true</b> if the ACL was added; 
     * <b>false</b> otherwise.
	 * 
  	 * @throws EboSecurityException	 
	 */
	public boolean addAcl(EbiContext context, String objectType, String objectName, Acl acl)
	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "addAcl", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
            return getSecurityManager().addAcl(context, objectType, objectName, acl);
        }
		else {
			try {
				return getSecurityAclService().addAcl(context, objectType, objectName, acl);
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	
	
	/**
	 * Modify an ACL onto an object
	 *
	 * @param context    Caller's context.
	 * @param objtype    Object type.
	 * @param objname    Object name.
	 * @param acl        Acl Object
	 *
	 * @return Returns <b>true</b> if the ACL was modified; 
     * <b>false</b> otherwise. 
	 *  
   	 * @throws EboSecurityException	 
	 */
	public boolean modifyAcl(EbiContext context, String objectType, String objectName, Acl acl)
	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "modifyAcl", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
			return getSecurityManager().modifyAcl(context, objectType, objectName, acl);
		}
		else {
			try {
				return getSecurityAclService().modifyAcl(context, objectType, objectName, acl);
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	
	
	/**
	 * Set an ACL onto an object	 
	 *
	 * @param context    Caller's context.
	 * @param objtype    Object type.
	 * @param objname    Object name.
	 * @param acl        Acl Object
	 *
	 * @return Returns <b>true</b> if the ACL was set; 
     * <b>false</b> otherwise. 
  	 * 
  	 * @throws EboSecurityException	 	 
	 */
	public boolean setAcl(EbiContext context, String objectType, String objectName, Acl acl)
	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "setAcl", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
			return getSecurityManager().setAcl(context, objectType, objectName, acl);
		}
		else {
			try {
				return getSecurityAclService().setAcl(context, objectType, objectName, acl);
			}

			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	

	/**
	 * Remove an ACL from an object	 
	 *
	 * @param context    Caller's context.
	 * @param objtype    Object type.
	 * @param objname    Object name.	 	
	 * 
	 * @return Returns <b>true</b> if the ACL was removed; 
     * <b>false</b> otherwise. 	 
 	 * 
  	 * @throws EboSecurityException
	 */
	public boolean removeAcl(EbiContext context, String objectType, String objectName)
	   throws EboUnrecoverableSystemException, EboSecurityException
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "removeAcl", m_location));
        }

        // call the local manager or the remote service;
        // Runtime and RemoteException from the remote call are wrapped
        //
        if (isLocal) {
			return getSecurityManager().removeAcl(context, objectType, objectName);
		}
		else {
			try {	
				return getSecurityAclService().removeAcl(context, objectType, objectName);
			}
			catch (RuntimeException rte) {
				throw new EboRuntimeException(rte, rte.getMessage());
			}
			catch (RemoteException re) {
				throw new EboUnrecoverableSystemException(re, re.getMessage());
			}
		}
	}
	

	/**
	 * Get the name of the object.
	 *
	 * @return The name of the object. 
	 */
	public String getName() 
	{
        // for debug/trace, log location of method invocation
        if ( getLog().isTrace() ) {
        	getLog().trace(getRsrcBundleMgr().buildMessage(
                g_bdlid2, EboSecurityClientMsgRsrc.METHOD_TRACE, 
                "getName", m_location));
        }

        // call and propagate the underlying exception;  
        // convert any checked exception, i.e., EboException, RemoteException, 
        // to a Runtime exception since we cannot declare checked exceptions
        // on this method
        // 
		try {
			// getName cannot declare checked exceptions, so both local and remote failures become
			// EboRuntimeException. Unlike the other methods, the local path is also wrapped here.
			if (isLocal) {
                // The cast assumes the local security manager also implements EbiManager; if it
                // does not, a ClassCastException escapes unwrapped.
                return ((EbiManager) getSecurityManager()).getManagerName();
            }
			else {
                return getSecurityAclService().getName();
            }
		}
		catch (EboException ee) {
			throw new EboRuntimeException(ee, ee.getMessage());
		}
		catch (RemoteException re) {
			throw new EboRuntimeException(re, re.getMessage());
		}
	}
	
	
	/** 
	 *  Looks up the home interface of the Service and stores it.
	 *	  
	 * @throws EboUnrecoverableSystemException if the lookup fails
	 */	 
    private void getHomeInterface() throws 
        EboUnrecoverableSystemException
	{
		EbiSecurityAclServiceHome home = null;
		try {
			// Any failure, including a ClassCastException from a home of the wrong type, is
			// reported as ERR_NO_HOME with this class name and the JNDI name.
			home = (EbiSecurityAclServiceHome) getServiceLocator().getEjbHome(EJB_SECURITYACL);
            // m_home is assigned only after a successful lookup and cast, so a failure keeps the
            // earlier value.
            m_home = home;
		}
		catch (Exception e) {
			throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), 
				g_bdlid, EboSecurityClientExceptionRsrc.ERR_NO_HOME, CLASS_NAME, EJB_SECURITYACL);
		}
	}


    /**
     *	Obtains the local SecurityManager reference, creating it on first use.
     *
     * @return                 Returns the EbiSecurityManager reference.
     *
     * @throws                 EboUnrecoverableSystemException
     */
	protected EbiSecurityManager getSecurityManager()
        throws EboUnrecoverableSystemException
	{
		// The manager is fetched lazily and cached, so only the first call pays for the factory; a
		// failed lookup leaves m_secmgr null and the next call tries again.
		if (m_secmgr == null) 
		{
			try {
    			m_secmgr = EboFactory.getSecurityManager();
			}
			catch(EboFactoryException efe) {
				// The message for ERR_NO_SEC_MANAGER uses only %1, so the trailing empty argument
				// fills no placeholder.
				throw new EboUnrecoverableSystemException(efe, getRsrcBundleMgr(), 
					g_bdlid, EboSecurityClientExceptionRsrc.ERR_NO_SEC_MANAGER, CLASS_NAME, "");
			}
	    }           
	    return m_secmgr;
	}
	
	
	/**
	 * Get an instance of the remote interface of the 
	 * security ACL service.
	 *   
	 * @return Returns the EbiSecurityAclService.
	 *
	 * @throws EboUnrecoverableSystemException if the remote interface cannot be created
	 */
	protected EbiSecurityAclService getSecurityAclService()
        throws EboUnrecoverableSystemException
	{
		try {
			// A new remote service is created on every call, with no caching. m_home is only set
			// by initRemoteService, so on a delegate built for local use this would fail and be
			// reported as ERR_NO_REMOTE.
			return m_home.create();
		}
		catch (Exception e) {
			throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), 
				g_bdlid, EboSecurityClientExceptionRsrc.ERR_NO_REMOTE, CLASS_NAME, EJB_SECURITYACL);
		}
	}
	
	
	/**
	 * Initializes the delegate for local service operation.
	 *
	 * @throws EboUnrecoverableSystemException
	 */
	private void initLocalService() throws EboUnrecoverableSystemException 
	{
		// isLocal and m_location are set before the manager lookup, so if the lookup throws, the
		// fields already read local; the no-argument constructor then overwrites them through
		// initRemoteService.
		isLocal = true;
		m_location = "local";
		getSecurityManager();
	}

	
	/**
	 * Initializes the client for remote service request operation.
	 *			 
	 * @throws EboUnrecoverableSystemException
	 */
	private void initRemoteService() throws EboUnrecoverableSystemException 
	{
		// m_location is what every trace message reports as the invocation side, so it must stay
		// in step with isLocal.
		isLocal = false;					
		m_location = "remote";
		// The home is looked up once and kept in m_home; each remote call then creates its own
		// service instance from it.
		getHomeInterface();
	}
	
	
	/**
	 * Get an instance of the resource bundle manager.
	 * 
	 * @return Returns an instance of the resource bundle manager.
	 */
	private EboRsrcBundleMgr getRsrcBundleMgr() 
	{
		// The shared bundle manager is fetched on every call and is never stored in a field.
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
	
	
	/**
	 * Creates a client delegate for security ACL services.	 
	 * The delegate first attempts local initialization; only if that
	 * fails does it forward requests to the remote service.
	 *
	 * @throws EboUnrecoverableSystemException
	 */ 
	public EboSecurityAclDelegate() throws EboUnrecoverableSystemException
	{
		 // A local setup failure of any kind is printed to standard output and then the remote
		 // path is tried; only a failure of the remote setup reaches the caller, so a missing
		 // local manager never stops construction on its own.
		 try {
		 	initLocalService();
		 }
		 catch(Exception e) {
            // Message "1" of the core bundle is filled with the class name and the local failure
            // text; this goes to System.out rather than to getLog().
            System.out.println(
                 getRsrcBundleMgr().buildMessage(
                 EboCoreMsgRsrc.BUNDLE_ID, 
                 "1",
                 CLASS_NAME, 
                 e.getMessage()));
		 	initRemoteService();
		 }
	}
	

	/**
	 * Creates a client delegate for security ACL services.
	 *
	 * @param  location - String indicating the location of the service; 
     * "local", "remote".
	 *
	 * @throws EboUnrecoverableSystemException
	 */
	public EboSecurityAclDelegate(String location) throws EboUnrecoverableSystemException
	{
		// Only "remote", in any letter case, selects the remote service; every other value,
		// including an empty string, selects local, while a null location throws
		// NullPointerException here.
		if(location.equalsIgnoreCase("remote")) {
			initRemoteService();
		}
		else {
			initLocalService();
		}
	}
	
}  /* end class EboSecurityAclDelegate */
