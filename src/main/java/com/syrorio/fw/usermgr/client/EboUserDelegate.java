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
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserManager;
import com.syrorio.fw.usermgr.api.EbiUserQuery;
import com.syrorio.fw.usermgr.ejb.EbiUserService;
import com.syrorio.fw.usermgr.ejb.EbiUserServiceHome;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.rmi.RemoteException;

/**
*EboUserDelegate is the delegator for user service
*It transparently supports both a local and
*a remote interface.
*
*/
public class EboUserDelegate extends EboDelegate implements EbiUserDelegate 
{
	/**
	 * Exception message bundle, used with keys "01" to "03" for lookup, bean creation and factory
	 * failures.
	 */
	protected static final String g_bdlid = EboUserMgrClientExceptionRsrc.BUNDLE_ID;
	/**
	 * Trace message bundle. Every method uses key "1" with the method name and m_location.
	 */
	protected static final String g_bdlid2 = EboUserMgrClientMsgRsrc.BUNDLE_ID;
	protected static final String CLASS_NAME = EboUserDelegate.class.getName();	
	/**
	 * This is the JNDI name used to look up the user service home. It is also passed into the
	 * lookup error messages.
	 */
	protected static final String EJB_USER = "ejb/UserService";

	protected static EbiServiceLocator g_locator;

	/**
	 * This is set only by getUserManager and stays null until local mode or a local call first
	 * needs it.
	 */
	protected EbiUserManager m_usermgr = null;
	/**
	 * This is set only by getHomeInterface in remote mode and stays null in local mode.
	 */
	protected EbiUserServiceHome m_home = null;
	

	/**
	* Create new instance of user info object.
	* @return instance of user info value object.
	* @exception EboUnrecoverableSystemException
	*/
	public EbiUserInfo createUserInfo() throws EboUnrecoverableSystemException, EboSecurityException
	{
		// The trace guard avoids building the resource-bundle message when tracing is off.
		// m_location in the message shows whether the local or the remote path served the call.
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","createUserInfo",m_location));
		
		if (isLocal) {
			try {				
				return EboFactory.createUserInfo();
			} catch (EboFactoryException fe) {
				throw new EboUnrecoverableSystemException(fe, fe.getMessage());
			}
		}

		// In remote mode, runtime failures are rewrapped as EboRuntimeException and transport
		// failures as EboUnrecoverableSystemException, with the cause kept. In local mode, the
		// manager's exceptions pass through unchanged. Every delegating method below follows this
		// same split.
		try {
			return (getUserService().createUserInfo());
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* Get user info from server credential
	* @param the context of current user
    * @return the user info value object
	* @exception EboUnrecoverableSystemException
	*/
	public EbiUserInfo getUserInfoBySvrPrincipal(EbiContext ec) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getUserInfoBySvrPrincipal",m_location));

		if (isLocal) {
			// Exceptions from the local manager are not rewrapped, unlike those on the remote
			// path.
			return (getUserManager().getUserInfoBySvrPrincipal(ec));
		}

		try {
			return (getUserService().getUserInfoBySvrPrincipal(ec));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* Check whether userID is valid or not.
	* @param the context of current user
	* @param the user ID to check.
	* @return true or false
	* @exception EboUnrecoverableSystemException
	*/
	public boolean isValidUserID(EbiContext ec, String userID) throws EboUnrecoverableSystemException, EboSecurityException
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","isValidUserID",m_location));

		if (isLocal) {
			return (getUserManager().isValidUserID(ec, userID));
		}

		try {
			return (getUserService().isValidUserID(ec,userID));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* Based on user logon userID, get the user's info
	* @param the context of current user
	* @param String userID.
	* @return the user info value object.
	*/

	public EbiUserInfo getUserInfoByUserID(EbiContext ec, String userID) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getUserInfoByUserID",m_location));

		if (isLocal) {
			return (getUserManager().getUserInfoByUserID(ec, userID));
		}

		try {
			return (getUserService().getUserInfoByUserID(ec,userID));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	*  Based on user logon userID, get the user's info
	* @param the context of current user
	* @param String userID.
	* @param realmName.
	* @return the user info value object.
	*/
	public EbiUserInfo getUserInfoByUserID(EbiContext ec, String userID, String realmName) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getUserInfoByUserID(realmName)",m_location));

		if (isLocal) {
			return (getUserManager().getUserInfoByUserID(ec, userID, realmName));
		}

		try {
			return (getUserService().getUserInfoByUserID(ec,userID, realmName));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* Based on user uuids, get the user's info. 
	* @param the context of current user
	* @param String userUUID .  
	* @return the user info.
	* @exception EboUnrecoverableSystemException.
	*/
	public EbiUserInfo getUserInfoByUserUUID(EbiContext ec, String userUUID) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getUserInfoByUserUUID",m_location));

		if (isLocal) {
			return (getUserManager().getUserInfoByUserUUID(ec, userUUID));
		}
	
		try {
			return (getUserService().getUserInfoByUserUUID(ec,userUUID));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	 * get user list by query
	 * @param the context of current user
	 * @param EbiUserQuery query Query object
	 * @return EbiUserInfo[] Array of user info objects.
	 * @exception EboUnrecoverableSystemException.
	 */
	public EbiUserInfo[] getUserList(EbiContext ec, EbiUserQuery query ) throws EboUnrecoverableSystemException, EboSecurityException {
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getUserList(context, query)",m_location));

		if (isLocal) {
			return (getUserManager().getUserList(ec, query));
		}

		try {
			return (getUserService().getUserList(ec,query));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}


	/**
	* Get user list by realm name
	*    @return the list of user info value object.
	*/
	public EbiUserInfo[] getUserList(EbiContext ec, String realmName) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getUserList(context)",m_location));

		if (isLocal) {
			return (getUserManager().getUserList(ec, realmName));
		}

		try {
			return (getUserService().getUserList(ec, realmName));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}


	/**
	* Get user list 
	*              @return the user list.
	*/
	public EbiUserInfo[] getUserList(EbiContext ec) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		// This method uses the same trace label as the realm-name overload, so the two calls
		// cannot be told apart in the trace output.
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getUserList(context)",m_location));
		
		if (isLocal) {
			return (getUserManager().getUserList(ec));
		}

		try {
			return (getUserService().getUserList(ec));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* Get total user count 
	* @param the context of current user
	*              @return the user count.
	*/
	public  int getTotalUsers(EbiContext ec, String realmName) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getTotalUsers(context)",m_location));
		
		if (isLocal) {
			return (getUserManager().getTotalUsers(ec, realmName));
		}

		try {
			return (getUserService().getTotalUsers(ec, realmName));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* Based on begin and end index, get user list.
	* @param the context of current user
	*              @return the list of user info value object.
	*/
	public EbiUserInfo[] getUsers(EbiContext ec, String realmName, int beginIndex, int endIndex) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getUsers(context, beginIndex, endIndex)",m_location));
		
		if (isLocal) {
			return (getUserManager().getUsers(ec, realmName, beginIndex, endIndex));
		}

		try {
			return (getUserService().getUsers(ec, realmName, beginIndex, endIndex));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* Create an empty user record
	*
	* @param the context of current user
	* @return 
	*              the new created user instance.
	*/
	public EbiUserInfo createUser(EbiContext ec) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","createUser(context)",m_location));
		
		if (isLocal) {
			return (getUserManager().createUser(ec));
		}

		try {
			return (getUserService().createUser(ec));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* Create an user record
	* @param the context of current user
	* @param ui the user info.
	*              @return true or false.
	*/
	public boolean createUser(EbiContext ec, EbiUserInfo ui) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","createUser(context, userInfo)",m_location));
		
		if (isLocal) {
			return (getUserManager().createUser(ec, ui));
		}

		try {
			return (getUserService().createUser(ec, ui));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* Modify a user record
	* @param the context of current user
	* @param ui the user info.
	*              @return true or false
	* @exception EboUnrecoverableSystemException
	*/
	public boolean modifyUser(EbiContext ec, EbiUserInfo ui) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","modifyUser",m_location));
		
		if (isLocal) {
			return (getUserManager().modifyUser(ec, ui));
		}

		try {
			return (getUserService().modifyUser(ec, ui));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* remove a user record
	* @param the context of current user
	* @param userIID the user's ID
	* @param realmName the user's realm name
	*              @return true or false
	* @exception EboUnrecoverableSystemException
	*/
	public boolean removeUser(EbiContext ec, String userIID, String realmName) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","removeUser(userID, realmName)",m_location));
		
		if (isLocal) {
			return (getUserManager().removeUser(ec, userIID, realmName));
		}

		try {
			return (getUserService().removeUser(ec, userIID, realmName));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* remove a user record
	* @param the context of current user
	* @param userIID the user's ID
	*              @return true or false
	* @exception EboUnrecoverableSystemException
	*/
	public boolean removeUser(EbiContext ec, String userIID) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","removeUser(userIID)",m_location));
		
		if (isLocal) {
			return (getUserManager().removeUser(ec, userIID));
		}

		try {
			return (getUserService().removeUser(ec, userIID));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	
	/**
	* Get the extended dynamic attributes for a specific user.
	* @param the context of current user
	* @param ui The user info.
	* @param includeExtended Include the extended dynamic attributes info.
	*              @return EbiUserInfo The userInfo with dynamic attributes info.
	* @exception EboUnrecoverableSystemException
	*/
	public EbiUserInfo getUserExtendedAttributes(EbiContext ec, EbiUserInfo ui, boolean includeExtended) throws
		EboUnrecoverableSystemException, EboSecurityException {

		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getUserExtendedAttributes",m_location));

		if (isLocal) {
			return (getUserManager().getUserExtendedAttributes(ec, ui, includeExtended));
		}

		try {
			return ( getUserService().getUserExtendedAttributes(ec, ui, includeExtended));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/** 
	* Get blob attribute content for a specific user.
	* @param the context of current user
	* @param ui The user info.
	*              @return EbiUserInfo The userInfo with dynamic attributes info.
	* @exception EboUnrecoverableSystemException
	*/
	public EbiUserInfo getUserBlobAttributes(EbiContext ec, EbiUserInfo ui) throws
		EboUnrecoverableSystemException, EboSecurityException {

		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getUserBlobAttributes",m_location));
		
		if (isLocal) {
			return (getUserManager().getUserBlobAttributes(ec, ui));
		}

		try {
			return ( getUserService().getUserBlobAttributes(ec, ui));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* Synch base attributes from EbiUserInfo object to the user manager
	* @param the context of current user
	*              @return the result reported by the user manager.
	* @exception EboUnrecoverableSystemException
	*/
	public int synchBaseAttributes(EbiContext ec) throws
		EboUnrecoverableSystemException, EboSecurityException {

		// The int result is whatever the manager or the service returns. It is passed back
		// unchanged.
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","synchBaseAttributes",m_location));
		
		if (isLocal) {
			return (getUserManager().synchBaseAttributes(ec));
		}

		try {
			return ( getUserService().synchBaseAttributes(ec));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* Check the base attributes is synchronized to the user manager
	* @param the context of current user
	*              @return true or false.
	* @exception EboUnrecoverableSystemException
	*/
	public boolean isBaseAttrSynched(EbiContext ec) throws
		EboUnrecoverableSystemException, EboSecurityException {

		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","isBaseAttrSynched",m_location));
		
		if (isLocal) {
			return (getUserManager().isBaseAttrSynched(ec));
		}

		try {
			return ( getUserService().isBaseAttrSynched(ec));
		} catch(RuntimeException re) {
			throw new EboRuntimeException(re, re.getMessage());
		} catch (RemoteException re) {
			throw new EboUnrecoverableSystemException(re, re.getMessage());
		}
	}

	/**
	* @return the name of the user manager
	*/
	public String getName()
	{
		if (getLog().isTrace())
			getLog().trace(
				getRsrcBundleMgr().buildMessage(g_bdlid2,"1","getName",m_location));
        try {
            if (isLocal) {
                // The cast assumes the factory's user manager also implements EbiManager.
                // Otherwise a ClassCastException escapes unwrapped.
                return ((EbiManager)getUserManager()).getManagerName();
            } else {
                return getUserService().getName();
            }
        } catch(EboException ebe) {
            throw new EboRuntimeException(ebe, ebe.getMessage());
        } catch(RemoteException re) {
            throw new EboRuntimeException(re, re.getMessage());
        }
	}

	/**
	 * Every exception from the lookup, checked or unchecked, is wrapped as an unrecoverable error
	 * with message key "01" and the JNDI name. m_home keeps its previous value.
	 */
	protected void getHomeInterface() throws EboUnrecoverableSystemException  {
		try	{
            m_home = (EbiUserServiceHome)getServiceLocator().getEjbHome(EJB_USER);
		} catch (Exception e) {
			throw new EboUnrecoverableSystemException(
				e, 
				getRsrcBundleMgr(), 
				g_bdlid, "01", 
				CLASS_NAME, 
				EJB_USER);
		}
	}

	/**
	 * The user manager is created lazily on first use and then reused for the life of the
	 * delegate. A factory failure is reported with message key "03" and leaves m_usermgr null, so
	 * the next call tries again.
	 */
	protected EbiUserManager getUserManager() throws EboUnrecoverableSystemException  {
		if (m_usermgr == null) {
			try {
				m_usermgr = EboFactory.getUserManager();
			} catch (EboFactoryException fe) {
				throw new EboUnrecoverableSystemException(
					fe, 
					getRsrcBundleMgr(), 
					g_bdlid, "03", 
					CLASS_NAME, 
					"");
			}
		}
		return m_usermgr;
	}

	/**
	 * A new bean instance is created from the home on every call, and it is never cached. Any
	 * failure, including a null m_home in local mode, is wrapped as an unrecoverable error with
	 * message key "02".
	 */
	protected EbiUserService getUserService() throws EboUnrecoverableSystemException {
		try {
			return m_home.create();
		} catch (Exception e) {
			throw new EboUnrecoverableSystemException(
				e, 
				getRsrcBundleMgr(), 
				g_bdlid, "02", 
				CLASS_NAME, 
				EJB_USER);
		}
	}

	/**
	 * The order matters. The flag and location label are set first, so the delegate reports local
	 * even when getUserManager throws. The no-argument constructor relies on initRemoteService to
	 * overwrite both.
	 */
	private void initLocalService() throws EboUnrecoverableSystemException
	{
		isLocal = true;
		m_location = "local";
		getUserManager();
	}

	/**
	 * m_home is assigned only here. If this path never runs, getUserService has no home interface
	 * to create a bean from.
	 */
	private void initRemoteService() throws EboUnrecoverableSystemException
	{
		isLocal = false;
		m_location = "remote";
		getHomeInterface();
	}

	private EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

	/**
	 * Tries the in-process user manager first. Any exception from that attempt is printed to
	 * standard output, and the delegate then falls back to the remote EJB. If the remote lookup
	 * also fails, that failure reaches the caller. initLocalService sets isLocal to true before it
	 * can fail, so the fallback must go through initRemoteService, which resets isLocal and
	 * m_location.
	 */
	public EboUserDelegate() throws EboUnrecoverableSystemException
	{
		try
		{
			initLocalService();
		}
		catch(Exception e)
		{			
			System.out.println(getRsrcBundleMgr().buildMessage(EboCoreMsgRsrc.BUNDLE_ID, "1",
											CLASS_NAME, e.getMessage()));
			initRemoteService();
		}
	}

	/**
	 * Only the value "remote", in any letter case, selects the EJB path. Every other value,
	 * including an empty string, selects local mode. A null argument throws NullPointerException
	 * from equalsIgnoreCase. Unlike the no-argument constructor, this one has no fallback, so a
	 * failure in the chosen mode is thrown to the caller.
	 */
	public EboUserDelegate(String lcl) throws EboUnrecoverableSystemException
	{
		if(lcl.equalsIgnoreCase("remote"))
		{
			initRemoteService();
		}
		else
		{
			initLocalService();
		}
	}
}
