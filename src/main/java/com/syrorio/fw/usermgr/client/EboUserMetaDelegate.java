package com.syrorio.fw.usermgr.client;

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
import com.syrorio.fw.usermgr.api.EbiUserManager;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.api.EbiUserMetaDelegate;
import com.syrorio.fw.usermgr.ejb.EbiUserMetaService;
import com.syrorio.fw.usermgr.ejb.EbiUserMetaServiceHome;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.rmi.RemoteException;

/**
 * This class implements the <code>EbiUserMetaDelegate</code> 
 * interface. Look at the javadoc for the 
 * <code>com.syrorio.fw.usermgr.api.EbiUserMetaDelegate</code>
 * interface for details on the public methods provided by
 * this class.
 * <p> 
 * <p>Declaration - 
 * <p><blockquote><pre>
 * 	<code>com.syrorio.fw.usermgr.client.EboUserMetaDelegate extends com.syrorio.fw.core.EboDelegate 
 *         			        implements  com.syrorio.fw.usermgr.api.EbiUserMetaDelegate
 *      </code>
 * <p></pre></blockquote><p>
 */
public class EboUserMetaDelegate
		   extends EboDelegate 
		implements EbiUserMetaDelegate
{
	  
	 protected static final String 	g_bdlid = EboUserMgrClientExceptionRsrc.BUNDLE_ID;
	 protected static final String 	g_bdlid2 = EboUserMgrClientMsgRsrc.BUNDLE_ID;
	
	 protected static final String EJB_USERMETA = "ejb/UserMetaService";
	 protected static final String CLASS_NAME = EboUserMetaDelegate.class.getName();
	
	
	 protected static EbiServiceLocator g_locator = null;
	 protected EbiUserManager m_usermgr = null;
	
	 protected EbiUserMetaServiceHome m_home = null;
	 
	
	/**
	 * This method creates and return a not yet added 
	 * userMeta info class. Usage is typically in registration
	 * scenarios where a user meta information class is created
	 * for filling out and added to the repository.
	 * 
	 * @return A non-null user meta information class.
	 *
	 * @exception EboUnrecoverableSystemException Thrown to indicate any errors which cannot be handled.
	 *  
     * @exception EboSecurityException Thrown to indicate general security errors that require action.
     */	
	 public EbiUserMeta createUserMeta() throws EboUnrecoverableSystemException
			   								, EboSecurityException
	 {
		if (getLog().isTrace()) 
		{
            // Trace text comes from the METHOD_TRACE pattern, where %1 is the method name and %2
            // is m_location ("local" or "remote").
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, EboUserMgrClientMsgRsrc.METHOD_TRACE, 
            												"createUserMeta", m_location));
 		}

 		 // In local mode the factory builds the object in process; otherwise a new service bean is
 		 // created for this one call.
 		 if(isLocal)
		 {
			 try
			 {
				return EboFactory.createUserMeta();
			 }
			 catch (EboFactoryException e)
			 {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			 }
		 }
		
		 try
		 {
			return getUserMetaService().createUserMeta();
		 }
		 catch (RuntimeException e)
		 {
			throw new EboRuntimeException(e, e.getMessage());
		 }
		 catch (RemoteException e)
		 {
			throw new EboUnrecoverableSystemException(e, e.getMessage());
		 }
	  
	 }
	
	 /**
	 * Returns the current user information. The
	 * repository is refreshed from the underlying repository
	 * thus making any updates available to the 
	 * <code>com.syrorio.fw.usermgr.api.EbiUserMeta</code> object graph.
	 * Any updates to the user object graph will
	 * make available to other running instances following
	 * <code>EbiUserMeta</code> object graph save.
	 * This method never returns a null value, if the
	 * user identity cannot be established a user information 
	 * class associated to the anonymous user is returned. Information 
	 * within a <code>EbiUserMeta</code> object graph in 
	 * all respects reflects the meaning sematics of 
	 * <code>com.syrorio.fw.api.user.EbiUserInfo</code>.
	 * 
	 * @return A <code>com.syrorio.fw.usermgr.api.EbiUserMeta</code> 
	 * 		   object that corresponds to the current security principal.
	 * @exception EboUnrecoverableSystemException Thrown to indicate any errors which cannot be handled.
	 *  
     * @exception EboSecurityException Thrown to indicate general security errors that require action.
	 */
	 public EbiUserMeta getUserMeta() throws EboUnrecoverableSystemException
			   							, EboSecurityException
	 {
		if (getLog().isTrace()) 
		{
      		getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, EboUserMgrClientMsgRsrc.METHOD_TRACE, 
      													 	"getUserMeta", m_location));
		}

		 // isLocal is fixed by the constructor. Every public method branches on it the same way,
		 // using the user manager locally or a new remote service otherwise.
		 if(isLocal)
		   return getUserManager().getUserMeta();
		
		 try
		 {
			return getUserMetaService().getUserMeta();
		 }
		 catch (RuntimeException e)
		 {
			throw new EboRuntimeException(e, e.getMessage());
		 }
		 catch (RemoteException e)
		 {
			throw new EboUnrecoverableSystemException(e, e.getMessage());
		 }
	 }

	 /**
	 * Returns the user information for the given context from the repository.
	 *
	 * @param context  The context of the caller. 
	 * 
	 * @return A <code>com.syrorio.fw.usermgr.api.EbiUserMeta</code> 
	 * 		   object that corresponds to the context.
	 * @exception EboUnrecoverableSystemException Thrown to indicate any errors which cannot be handled.
	 *  
     * @exception EboSecurityException Thrown to indicate general security errors that require action.
     */
	 public EbiUserMeta getUserMeta(EbiContext context) throws EboUnrecoverableSystemException
			   							, EboSecurityException
	 {
		if (getLog().isTrace()) 
		{
      		getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, EboUserMgrClientMsgRsrc.METHOD_TRACE, 
      													 	"getUserMeta(context)", m_location));
		}
 		  
		 if(isLocal)
		   return getUserManager().getUserMeta(context);
		  
		 try
		 {
			return getUserMetaService().getUserMeta(context);
		 }
		 catch (RuntimeException e)
		 {
			throw new EboRuntimeException(e, e.getMessage());
		 }
		 catch (RemoteException e)
		 {
			throw new EboUnrecoverableSystemException(e, e.getMessage());
		 }
	  
	 }
	
	 /**
	 * Returns a clone of the current cached 
	 * <code>EbiUserMeta</code> information class.  A null object
	 * instances will be returned in the event that there is not
	 * a current cached class reference.  This method maybe used
	 * to eliminate continual refresshes of the object graph when 
	 * performing iterative updates. Great care must be taken in
	 * using this method because it returns a copy of the current
	 * cached instance.  This means that other running instances
	 * elsewhere in the dvm maybe operating on a different data
	 * state and are not gated with any synchronization.
	 * 
	 * @param context  The context of the caller.
	 * 		  
	 * @return A cloned instance of the current in scope cached instance of the
	 *  	   <code>com.syrorio.fw.usermg.api.EbiUserMeta</code> object graph.
	 *  	   A null instance of this class is return if no instance is currently 
	 *  	   referenced.
	 *
	 * @exception EboUnrecoverableSystemException Thrown to indicate any errors which cannot be handled.
	 *  
     * @exception EboSecurityException Thrown to indicate general security errors that require action.
     */
	 public EbiUserMeta getClonedUserMeta(EbiContext context) throws EboUnrecoverableSystemException
														, EboSecurityException
	 {
		if (getLog().isTrace()) 
		{
	  	      getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, EboUserMgrClientMsgRsrc.METHOD_TRACE, 
	  	      													"getClonedUserMeta", m_location));
		}
	    
		 if(isLocal)
		   return getUserManager().getClonedUserMeta(context);
		 
		 try
		 {
			return getUserMetaService().getClonedUserMeta(context);
		 }
		 catch (RuntimeException e)
		 {
			throw new EboRuntimeException(e, e.getMessage());
		 }
		 catch (RemoteException e)
		 {
			throw new EboUnrecoverableSystemException(e, e.getMessage());
		 }
	  
	 }
	
	  
	 /**
	 * Adds <code>EbiUserMeta</code> information class
	 * to the repostiory.
	 * @param userData <code>EbiUserMeta</code> repository update.
	 * 
	 * @param context  The context of the caller.
	 *  
	 * @return A boolean value corresponding to whether the add function could
	 * 		   performed.  NB: Returning a null is not possible, either a true
	 * 		   or a false is returned.
	 * 
	 * @exception EboUnrecoverableSystemException Thrown to indicate any errors which cannot be handled.
	 *  
     * @exception EboSecurityException Thrown to indicate general security errors that require action.
     */	 
	 public boolean addUserMeta(EbiContext context, EbiUserMeta userData) throws EboUnrecoverableSystemException
			   , EboSecurityException
	 {
		if (getLog().isTrace()) 
		{
      		getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, EboUserMgrClientMsgRsrc.METHOD_TRACE, 
      													"addUserMeta", m_location));
		}
      
		 if(isLocal)
		   return getUserManager().addUserMeta(context, userData);
		   
		 try
		 {
			return getUserMetaService().addUserMeta(context, userData);
		 }
		 catch (RuntimeException e)
		 {
			throw new EboRuntimeException(e, e.getMessage());
		 }
		 catch (RemoteException e)
		 {
			throw new EboUnrecoverableSystemException(e, e.getMessage());
		 }
	 }
	
	 /**
	 * Modifies <code>EbiUserMeta</code> information class
	 * to the repostiory.
	 * 
     * @param userData <code>EbiUserMeta</code> repository update.	 
	 * 
	 * @param context  The context of the caller.
	 *  
	 * @return A boolean value corresponding to whether the modify function could
	 * 		   performed.  NB: Returning a null is not possible, either a true
	 * 		   or a false is returned.
	 * 
	 * @exception EboUnrecoverableSystemException Thrown to indicate any errors which cannot be handled.
	 *  
     * @exception EboSecurityException Thrown to indicate general security errors that require action.
     */    
	 public boolean modifyUserMeta(EbiContext context, EbiUserMeta userData) throws EboUnrecoverableSystemException
			   , EboSecurityException
	 {
		if (getLog().isTrace()) 
		{
      		getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, EboUserMgrClientMsgRsrc.METHOD_TRACE, 
      													"modifyUserMeta", m_location));
		}

		 if(isLocal)
		   return getUserManager().modifyUserMeta(context, userData);
		 try
		 {
			return getUserMetaService().modifyUserMeta(context, userData);
		 }
		 catch (RuntimeException e)
		 {
			throw new EboRuntimeException(e, e.getMessage());
		 }
		 catch (RemoteException e)
		 {
			throw new EboUnrecoverableSystemException(e, e.getMessage());
		 }
	  
	 }
	
	 /**
	 * Removes <code>EbiUserMeta</code> information class
	 * from the repostiory.
	 * 
	 * @param context  The context of the caller.
	 *  
	 * @return A boolean value corresponding to whether the remove function could
	 * 		   performed.  NB: Returning a null is not possible, either a true
	 * 		   or a false is returned.
	 * 
	 * @exception EboUnrecoverableSystemException Thrown to indicate any errors which cannot be handled.
	 *  
     * @exception EboSecurityException Thrown to indicate general security errors that require action.
     */	 public boolean removeUserMeta(EbiContext context) throws EboUnrecoverableSystemException
			   							, EboSecurityException
	 {
		if (getLog().isTrace()) 
		{
      		getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, EboUserMgrClientMsgRsrc.METHOD_TRACE, 
      													"removeUserMeta", m_location));
		}

		 if(isLocal)
		   return getUserManager().removeUserMeta(context);
		  
		 try
		 {
			return getUserMetaService().removeUserMeta(context);
		 }
		 catch (RuntimeException e)
		 {
			throw new EboRuntimeException(e, e.getMessage());
		 }
		 catch (RemoteException e)
		 {
			throw new EboUnrecoverableSystemException(e, e.getMessage());
		 }
	  
	 }
	 
	 /**
	 * Returns the name that uniquely identifies this
	 * <code>com.syrorio.fw.usermgr.api.EbiUserMetaDelegate</code> object.
	 * 
	 * @return A non-null represents the name uniquely identifying this
	 * <code>com.syrorio.fw.usermgr.api.EbiUserMetaDelegate</code> object
	 */
	 public String getName()  
		   
	 {
		if (getLog().isTrace()) 
		{
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, EboUserMgrClientMsgRsrc.METHOD_TRACE, "getName", m_location));
		}

		try
		{
 		 if(isLocal)
		   return ((EbiManager) getUserManager()).getManagerName();
		 else 
		   return getUserMetaService().getName();	
		}
		catch (EboException e)
		{
			throw new EboRuntimeException(e, e.getMessage());
		}
  		catch (RemoteException e)
  		{
 			throw new EboRuntimeException(e, e.getMessage());  		
		}
	 }
	
	
	/*-----------------------------------------------------------------------
	 * Protected methods defined on this implementation 
	 * class.
	 *----------------------------------------------------------------------*/
	 
	
	protected void getHomeInterface() throws EboUnrecoverableSystemException
	{
	 try
	 {
		// Must run before any remote call, because getUserMetaService dereferences m_home.
		// initRemoteService makes sure of this.
		m_home = (EbiUserMetaServiceHome) getServiceLocator().getEjbHome(EJB_USERMETA);
	 }
	 catch (Exception e)
	 {
		throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, EboUserMgrClientExceptionRsrc.ERR_NO_HOME, CLASS_NAME, EJB_USERMETA);
	 }
	}
	
	protected EbiUserManager getUserManager() throws EboUnrecoverableSystemException
	{
	 // The user manager is cached on this instance after the first successful factory call; a
	 // failed call leaves it null, so it is retried next time.
	 if (m_usermgr == null)
	 {
	   try
	   {
	 	m_usermgr = EboFactory.getUserManager();
	   }
	   catch (EboFactoryException e)
	   {
		throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, EboUserMgrClientExceptionRsrc.ERR_NO_USER_MGR, CLASS_NAME, ""); 
       }
	 }
	
	 return m_usermgr;
	}
	
	protected EbiUserMetaService getUserMetaService() throws EboUnrecoverableSystemException
	{
	   try
	   {
		// A new remote service is created on each call and is not reused between methods.
		return m_home.create();
	   }
	   catch (Exception e)
	   {
		throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, EboUserMgrClientExceptionRsrc.ERR_NO_REMOTE, CLASS_NAME, EJB_USERMETA);
       }
	}
	
	private void initLocalService() throws EboUnrecoverableSystemException
	{
	 	isLocal = true;
	 	m_location = "local";
	 	// The user manager is fetched eagerly so that a failure shows up here and the no-argument
	 	// constructor can fall back to remote.
	 	getUserManager();
	}
	
	private void initRemoteService() throws EboUnrecoverableSystemException
	{
	 	isLocal = false;
	 	m_location = "remote";
	 	// A failed home lookup throws here, so a remote delegate is never left with a null m_home.
	 	getHomeInterface();
	}
	
	private EboRsrcBundleMgr getRsrcBundleMgr()
	{
	  return EboRsrcBundleMgr.getResourceBundleManager();
	}
	
	/*-----------------------------------------------------------------------
	 * Public constructors for EboUserMetaDelegate
	 *----------------------------------------------------------------------*/
	 
	public EboUserMetaDelegate() throws EboUnrecoverableSystemException
	 {	 
	  super();
		
	  try
	  {
	 	// Local is tried first. On any failure the reason is printed and the remote service is
	 	// used instead; if remote also fails, the constructor throws.
	 	initLocalService();
	  }
	  catch (Exception e)
	  {
	    // The message ID "1" is looked up in the core message bundle, not in this package's
	    // message bundle.
	    System.out.println(getRsrcBundleMgr().buildMessage(EboCoreMsgRsrc.BUNDLE_ID, "1", CLASS_NAME, e.getMessage()));
		initRemoteService();
	  }	
		

	}
	
	public EboUserMetaDelegate(String location) throws EboUnrecoverableSystemException
	 {
	  super();
		
	  // The match ignores case, and any value other than "remote" selects local. A null location
	  // throws NullPointerException.
	  if (location.equalsIgnoreCase("remote") )
	    initRemoteService();    
	  else
	    initLocalService();
	 }    
	 
}
