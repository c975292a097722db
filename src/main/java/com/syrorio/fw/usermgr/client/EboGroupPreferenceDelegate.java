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
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo;
import com.syrorio.fw.usermgr.api.EbiPersonalizeManager;
import com.syrorio.fw.usermgr.ejb.EbiGroupPreferenceService;
import com.syrorio.fw.usermgr.ejb.EbiGroupPreferenceServiceHome;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.rmi.RemoteException;

/**
 * Each call goes either to the in-process personalize manager or to the remote EJB service, chosen
 * once at construction by isLocal.
 */
public class EboGroupPreferenceDelegate
	extends EboDelegate
	implements EbiGroupPreferenceDelegate
{
	/**
	 * Bundle for exception messages; the "01", "02" and "04" keys used below are looked up here.
	 */
	protected static final String g_bdlid = EboUserMgrClientExceptionRsrc.BUNDLE_ID;
	/**
	 * Bundle for trace messages; key "1" is the method trace message.
	 */
	protected static final String g_bdlid2 = EboUserMgrClientMsgRsrc.BUNDLE_ID;
	protected static final String CLASS_NAME = EboGroupPreferenceDelegate.class.getName();

	/**
	 * Cached lazily by getPersonalizeManager and reused for every local call.
	 */
	protected EbiPersonalizeManager m_persmgr = null;
	/**
	 * Set only on the remote path; it stays null when the delegate is local, so remote calls
	 * depend on initRemoteService having run.
	 */
	protected EbiGroupPreferenceServiceHome m_home = null;
	protected static EbiServiceLocator g_locator = null;

	protected static final String EJB_GROUPPREFERENCE = "ejb/GroupPreferenceService";

	/**
		Creates a GroupPreferenceInfo instance.
		@return A GroupPreferenceInfo instance that can be used to collect the values for a GroupPreferenceInfo.
		@exception   EboUnrecoverableSystemException When any non-recoverable exceptions occur.
		@exception   EboSecurityException When user is not authenticated
	 */
	public EbiGroupPreferenceInfo createGroupPreferenceInfo()
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		// The trace message is built only when tracing is on, which avoids the formatting cost
		// otherwise.
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "createGroupPreferenceInfo", m_location));

		// Locally the info object comes from the factory; remotely the service creates it, so the
		// two paths may yield different implementations.
		if (isLocal)
		{
			try
			{
				return EboFactory.createGroupPreferenceInfo();
			}
			catch (EboFactoryException e)
			{
				// Factory failure is wrapped so that callers see only the declared exception
				// types.
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
		else
		{
			try
			{
				// A new service bean is created for every call through the home interface.
				return getGroupPreferenceService().createGroupPreferenceInfo();
			}
			catch (RuntimeException e)
			{
				// Runtime exceptions from the remote call are rewrapped as the framework's own
				// runtime type.
				throw new EboRuntimeException(e, e.getMessage());
			}
			catch (RemoteException e)
			{
				// Transport failures become unrecoverable system errors, keeping RemoteException
				// out of the delegate's signatures.
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
	}

	/**
		Returns the GroupPreference in the repository which corresponds to the elementID specified in the Context.
		@param contxt -  The context key to which the elementID attributes are mapped to.
		@param elementID - The ID of the element or category.
		@param elementType - The element type
		@return A corresponding GroupPreferenceInfo instance.
		It may be null if no data is available.
		@exception   EboUnrecoverableSystemException When any non-recoverable exceptions occur.
		@exception   EboSecurityException When user is not authenticated
	 */
	public EbiGroupPreferenceInfo getGroupPreference(EbiContext contxt, String elementID, String elementType)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "getGroupPreference", m_location));

		if (isLocal)
		{
			// The local path has no try block: exceptions from the manager reach the caller
			// unchanged.
			return getPersonalizeManager().getGroupPreference(contxt, elementID, elementType);
		}
		else
		{
			try
			{
				// The result may be null when no preference exists, on either path.
				return getGroupPreferenceService().getGroupPreference(contxt, elementID, elementType);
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
	}

	/**
		Returns a list of GroupPreferenceInfos in the repository which corresponds to the elementID defined in the Context.
		@param contxt - The context key which is to be used to match search.
		@param elementID - The element ID which the preferences need be retrieved.
		@return A list of GroupPreferenceInfos. It may be null instance if no data is available.
		@exception   EboUnrecoverableSystemException When any non-recoverable exceptions occur.
		@exception   EboSecurityException When user is not authenticated
	 */
	public EbiGroupPreferenceInfo[] getGroupPreferences(EbiContext contxt, String elementID)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "getGroupPreferences", m_location));

		if (isLocal)
		{
			// May return null rather than an empty array when nothing matches.
			return getPersonalizeManager().getGroupPreferences(contxt, elementID);
		}
		else
		{
			try
			{
				return getGroupPreferenceService().getGroupPreferences(contxt, elementID);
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
	}

	/**
		Add GroupPreference into repository. It will return true if operation was successful and
		false if it fails while inserting GroupPreference into repository.
		@param groupPreference - The GroupPreferenceInfo instance to be added.
		@param contxt - The context key to which the GroupPreferenceInfo attributes are mapped to.
		@return A boolean value.
		@exception   EboUnrecoverableSystemException When any non-recoverable exceptions occur.
		@exception   EboSecurityException When user is not authenticated
	 */
	public boolean addGroupPreference(EbiContext contxt, EbiGroupPreferenceInfo groupPreference)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "addGroupPreference", m_location));

		if (isLocal)
		{
			return getPersonalizeManager().addGroupPreference(contxt, groupPreference);
		}
		else
		{
			try
			{
				return getGroupPreferenceService().addGroupPreference(contxt, groupPreference);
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
	}

	/**
		Modifies the GroupPreference. It will return true if operation was successful and
		false if it fails while updating GroupPreference into repository.
		@param groupPreference - The GroupPreferenceInfo instance to be updated.
		@param contxt - The context key to which the GroupPreferenceInfo attributes are mapped to.
		@return A boolean value.
		@exception   EboUnrecoverableSystemException When any non-recoverable exceptions occur.
		@exception   EboSecurityException if user is not authenticated
	 */
	public boolean modifyGroupPreference(EbiContext contxt, EbiGroupPreferenceInfo groupPreference)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "modifyGroupPreference", m_location));

		if (isLocal)
		{
			return getPersonalizeManager().modifyGroupPreference(contxt, groupPreference);
		}
		else
		{
			try
			{
				return getGroupPreferenceService().modifyGroupPreference(contxt, groupPreference);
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
	}

	/**
		Removes a specific GroupPreference. It will return true if operation was successful and
		false if it fails while deleteing GroupPreference from repository.
		@param contxt - The context key to which the GroupPreferenceInfo attributes are mapped to.
		@param elementID - The ID of the element or category.
		@param elementType - the element Type
		@return A boolean value.
		@exception   EboUnrecoverableSystemException When any non-recoverable exceptions occur.
		@exception   EboSecurityException if user is not authenticated
	 */
	public boolean removeGroupPreference(EbiContext contxt, String elementID, String elementType)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "removeGroupPreference", m_location));

		if (isLocal)
		{
			return getPersonalizeManager().removeGroupPreference(contxt, elementID, elementType);
		}
		else
		{
			try
			{
				return getGroupPreferenceService().removeGroupPreference(contxt, elementID, elementType);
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
	}

	/**
		Removes the GroupPreferences belonging to the <code>elementID</code>.
		@param contxt - The context key to which the GroupPreferenceInfo attributes are mapped to.
		@param elementID - the element ID
		@return A boolean value. Returns false if no GroupPreference of the <code>elementID</code> is found. True if successful.
		@exception   EboUnrecoverableSystemException When any non-recoverable exceptions occur.
		@exception   EboSecurityException if user is not authenticated
	 */
	public boolean removeGroupPreferences(EbiContext contxt, String elementID)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "removeGroupPreferences", m_location));

		if (isLocal)
		{
			return getPersonalizeManager().removeGroupPreferences(contxt, elementID);
		}
		else
		{
			try
			{
				return getGroupPreferenceService().removeGroupPreferences(contxt, elementID);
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
	}

	/**
		Adds the given GroupPreference to the user repository overwriting the existing GroupPreference
		having the same elementID and elementType.
		Use cautiously.
		@param groupPreference - The GroupPreferenceInfo instance to be added.
		@param contxt - The context key to which the GroupPreferenceInfo attributes are mapped to.
		@return A boolean value. Returns true if the operation is successful.
		@exception   EboUnrecoverableSystemException When any non-recoverable exceptions occur.
		@exception   EboSecurityException When user is not authenticated
	 */
	public boolean migrateGroupPreference(EbiContext contxt, EbiGroupPreferenceInfo groupPreference)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "migrateGroupPreference", m_location));

		if (isLocal)
		{
			// Migration overwrites an existing preference with the same elementID and elementType
			// instead of failing on the duplicate.
			return getPersonalizeManager().migrateGroupPreference(contxt, groupPreference);
		}
		else
		{
			try
			{
				return getGroupPreferenceService().migrateGroupPreference(contxt, groupPreference);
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
	}

	/**
		Returns the name of the underlying personalize manager or remote service.
		@return A String.
	 */
	public String getName()
	{
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "getName", m_location));

		try
		{
			// The local manager is cast to EbiManager to get its name; a manager not implementing
			// it throws ClassCastException.
			if (isLocal)
				return ((EbiManager) getPersonalizeManager()).getManagerName();
			else
				return getGroupPreferenceService().getName();
		}
		catch (EboException e)
		{
			// getName declares no checked exceptions, so both failure kinds are turned into
			// runtime exceptions.
			throw new EboRuntimeException(e, e.getMessage());
		}
		catch (RemoteException e)
		{
			throw new EboRuntimeException(e, e.getMessage());
		}
	}

	protected void getHomeInterface() throws EboUnrecoverableSystemException
	{
		try
		{
			// The home is looked up once by its JNDI name and kept for later create calls.
			m_home = (EbiGroupPreferenceServiceHome) getServiceLocator().getEjbHome(EJB_GROUPPREFERENCE);
		}
		catch (Exception e)
		{
			// Any lookup failure, including a cast failure, is reported with message "01" naming
			// the EJB.
			throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, "01", CLASS_NAME, EJB_GROUPPREFERENCE);
		}
	}

	protected EbiPersonalizeManager getPersonalizeManager() throws EboUnrecoverableSystemException
	{
		// Only the first successful lookup is cached; a failed lookup is retried on the next call.
		if (m_persmgr == null)
		{
			try
			{
				m_persmgr = EboFactory.getPersonalizeManager();
			}
			catch (EboFactoryException e)
			{
				// Message "04" is used with an empty last argument because there is no EJB name on
				// this path.
				throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, "04", CLASS_NAME, "");
			}
		}
		return m_persmgr;
	}

	protected EbiGroupPreferenceService getGroupPreferenceService() throws EboUnrecoverableSystemException
	{
		try
		{
			// If the delegate is local, m_home is null and this throws, which is reported as
			// message "02".
			return m_home.create();
		}
		catch (Exception e)
		{
			throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, "02", CLASS_NAME, EJB_GROUPPREFERENCE);
		}
	}

	private void initLocalService() throws EboUnrecoverableSystemException
	{
		// The flags are set before the lookup, so if it throws the remote init that follows in the
		// constructor overwrites them.
		isLocal = true;
		m_location = "local";
		getPersonalizeManager();
	}

	private void initRemoteService() throws EboUnrecoverableSystemException
	{
		isLocal = false;
		m_location = "remote";
		// If the home lookup fails, construction fails; there is no further fallback.
		getHomeInterface();
	}

	private EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

	/**
		EboGroupPreferenceDelegate constructor. It tries to create a local service
		first, if that fails then it falls back to remote service.
		@exception EboUnrecoverableSystemException If the fallback remote service cannot be created either.
	 */
	public EboGroupPreferenceDelegate() throws EboUnrecoverableSystemException
	{
		// Local is preferred; any exception from it, not only a lookup failure, triggers the
		// remote path.
		try
		{
			//Try local first
			initLocalService();
		}
		catch (Exception e)
		{
			// The local failure is only printed to standard output, and the exception is not
			// rethrown.
			System.out.println(
				getRsrcBundleMgr().buildMessage(EboCoreMsgRsrc.BUNDLE_ID, "1", CLASS_NAME, e.getMessage()));
			//OK local failed
			//Try remote
			initRemoteService();
		}
	}

	/**
		EboGroupPreferenceDelegate constructor.
		@param location Determines whether the delegate is going to connect to Remote or Local
		@exception EboUnrecoverableSystemException If it fails to create a service, then it throws this exception.
	 */
	public EboGroupPreferenceDelegate(String location) throws EboUnrecoverableSystemException
	{
		// Only "remote", in any case, selects the remote service; every other value, including an
		// empty string, selects local, and a null location throws NullPointerException.
		if (location.equalsIgnoreCase("remote"))
		{
			//Use only remote
			initRemoteService();
		}
		else
		{
			// Use local by default
			initLocalService();
		}
	}
}
