/*
 * Routes user preference operations either to an in-process personalize manager or to a remote EJB
 * service, with the choice made once at construction. The constructors set isLocal and m_location
 * through initLocalService or initRemoteService. Every public operation then writes a trace
 * message naming that location and branches on isLocal. Local calls go to a manager fetched lazily
 * from EboFactory and cached in m_persmgr. Remote calls create a new service bean from the home
 * interface cached in m_home, wrapping RuntimeException as EboRuntimeException and RemoteException
 * as EboUnrecoverableSystemException.
 */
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
import com.syrorio.fw.usermgr.api.EbiPersonalizeManager;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.fw.usermgr.ejb.EbiUserPreferenceService;
import com.syrorio.fw.usermgr.ejb.EbiUserPreferenceServiceHome;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.rmi.RemoteException;

public class EboUserPreferenceDelegate extends EboDelegate implements EbiUserPreferenceDelegate {

	/**
	 * Bundle used for the exception message keys "01", "02" and "04" raised by the lookup helpers
	 * below.
	 */
	protected static final String g_bdlid  = EboUserMgrClientExceptionRsrc.BUNDLE_ID;
	/**
	 * Bundle used for message key "1", the trace line each public method writes with its own
	 * method name and the current location.
	 */
	protected static final String g_bdlid2 = EboUserMgrClientMsgRsrc.BUNDLE_ID;
	protected static final String CLASS_NAME = EboUserPreferenceDelegate.class.getName();
	/**
	 * Name passed to the service locator to find the home interface, and also placed in lookup
	 * error messages.
	 */
	protected static final String EJB_USERPREFERENCE = "ejb/UserPreferenceService";

	protected static EbiServiceLocator g_locator; // Not used here!!!

	/**
	 * Cached local manager, null until the first getPersonalizeManager call, and only filled in
	 * local mode.
	 */
	protected EbiPersonalizeManager     m_persmgr = null;
	/**
	 * Set only by getHomeInterface in remote mode. If it is still null, m_home.create() throws a
	 * NullPointerException, which getUserPreferenceService reports as
	 * EboUnrecoverableSystemException key "02".
	 */
	protected EbiUserPreferenceServiceHome m_home  = null;

	/**
	 * Tries the local service first and falls back to the remote one.
	 */
	public EboUserPreferenceDelegate() throws EboUnrecoverableSystemException {

		// Any Exception from the local setup, including the EboUnrecoverableSystemException raised
		// when the factory fails, is printed to standard output and triggers the remote setup.
		// initRemoteService resets isLocal to false, so the flag set by the failed local attempt
		// does not linger. If the remote lookup also fails, its exception leaves the constructor.
		try {
			initLocalService();
		} catch (Exception e) {
			System.out.println(getRsrcBundleMgr().buildMessage(EboCoreMsgRsrc.BUNDLE_ID, "1", CLASS_NAME, e.getMessage()));
			initRemoteService();
		}
	}

	/**
	 * 
	 * @param location java.lang.String
	 */
	public EboUserPreferenceDelegate(String location) throws EboUnrecoverableSystemException {
		// The comparison ignores case, so "REMOTE" selects remote mode, while "local" or any other
		// text selects local mode. A null location throws NullPointerException before either setup
		// runs.
		if (location.equalsIgnoreCase("remote")) {
			initRemoteService();
		} else {
			initLocalService();
		}
	}

	/**
	 * Create user preference info
	 *
	 * @return com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo
	 * @exception com.syrorio.fw.exception.EboUnrecoverableSystemException
	 */
	public EbiUserPreferenceInfo createUserPreferenceInfo() throws EboUnrecoverableSystemException, EboSecurityException {
		// The message is built only when trace is enabled, so formatting costs nothing otherwise.
		// The same guard opens every public method.
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "createUserPreferenceInfo", m_location));

		if (isLocal) {
			try {
				// The local path asks the factory directly and does not need the cached manager. A
				// factory failure is rethrown as unrecoverable.
				return EboFactory.createUserPreferenceInfo();
			} catch (EboFactoryException e) {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		} else {
			try {
				// Wrapping the remote RuntimeException in EboRuntimeException gives callers the
				// framework's unchecked type. RemoteException, the transport failure, becomes the
				// checked unrecoverable exception.
				return getUserPreferenceService().createUserPreferenceInfo();
			} catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			} catch (RemoteException e) {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
	}

	/**
	 * Get user preference by name
	 *
	 * @param userId user id
	 * @param elementType element type
	 * @param name user preference name
	 *
	 * @return com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo
	 * @exception com.syrorio.fw.exception.EboUnrecoverableSystemException
	 */
	public EbiUserPreferenceInfo getUserPreference(EbiContext context, String userId, String elementType, String name) throws EboUnrecoverableSystemException, EboSecurityException {
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "getUserPreference", m_location));

		if (isLocal) {
			// On the local path, exceptions from the manager are not caught here, so they reach
			// the caller unchanged.
			return getPersonalizeManager().getUserPreference(context, userId, elementType, name);
		} else {
			try {
				return getUserPreferenceService().getUserPreference(context, userId, elementType, name);
			} catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			} catch (RemoteException e) {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
	}

	/**
	 * Get all user preferences by element type
	 *
	 * @param userId user id
	 * @param elementType element type
	 *
	 * @return com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo[]
	 * @exception com.syrorio.fw.exception.EboUnrecoverableSystemException
	 */
	public EbiUserPreferenceInfo[] getUserPreferences(EbiContext context, String userId, String elementType) throws EboUnrecoverableSystemException, EboSecurityException {
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "getUserPreferences(elementType)", m_location));

		// This overload returns only the preferences of the given element type. The two-argument
		// overload below returns all of the user's preferences.
		if (isLocal) {
			return getPersonalizeManager().getUserPreferences(context, userId, elementType);
		} else {
			try {
				return getUserPreferenceService().getUserPreferences(context, userId, elementType);
			} catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			} catch (RemoteException e) {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
	}

	/**
	 * Get all user preferences by user id
	 *
	 * @param userId user id
	 *
	 * @return com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo[]
	 * @exception com.syrorio.fw.exception.EboUnrecoverableSystemException
	 */
	public EbiUserPreferenceInfo[] getUserPreferences(EbiContext context, String userId) throws EboUnrecoverableSystemException, EboSecurityException {
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "getUserPreferences", m_location));	

		if (isLocal) {
			return getPersonalizeManager().getUserPreferences(context, userId);
		} else {
			try {
				// Each remote call works on a freshly created bean, because
				// getUserPreferenceService calls m_home.create() every time.
				return getUserPreferenceService().getUserPreferences(context, userId);
			} catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			} catch (RemoteException e) {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
	}

	/**
	 * Add the user preference
	 *
	 * @param info com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo
	 * @return boolean success or failure
	 * @exception com.syrorio.fw.exception.EboUnrecoverableSystemException
	 */
	public boolean addUserPreference(EbiContext context, EbiUserPreferenceInfo info)	throws EboUnrecoverableSystemException, EboSecurityException {
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "addUserPreference", m_location));	

		if (isLocal) {
			// The boolean success flag comes straight from the manager, with no extra checks in
			// this class.
			return getPersonalizeManager().addUserPreference(context, info);
		} else {
			try {
				return getUserPreferenceService().addUserPreference(context, info);
			} catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			} catch (RemoteException e) {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
	}

	/**
	 * Modify the user preference
	 *
	 * @param info com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo
	 * @return boolean success or failure
	 * @exception com.syrorio.fw.exception.EboUnrecoverableSystemException
	 */
	public boolean modifyUserPreference(EbiContext context, EbiUserPreferenceInfo info)	throws EboUnrecoverableSystemException, EboSecurityException {
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "modifyUserPreference", m_location));	

		if (isLocal) {
			return getPersonalizeManager().modifyUserPreference(context, info);
		} else {
			try {
				// Same remote pattern as the other operations. Only RuntimeException and
				// RemoteException are translated, so other checked exceptions from the service
				// pass through.
				return getUserPreferenceService().modifyUserPreference(context, info);
			} catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			} catch (RemoteException e) {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
	}

	/**
	 * Remove user preference info by name
	 *
	 * @param userId user id
	 * @param elementType element type
	 * @param name user preference name
	 *
	 * @return boolean success or failure
	 * @exception com.syrorio.fw.exception.EboUnrecoverableSystemException
	 */
	public boolean removeUserPreference(EbiContext context, String userId, String elementType, String name)	throws EboUnrecoverableSystemException, EboSecurityException {
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "removeUserPreference", m_location));	

		if (isLocal) {
			// The preference is identified by user id, element type and name together. All three
			// are passed on unchanged.
			return getPersonalizeManager().removeUserPreference(context, userId, elementType, name);
		} else {
			try {
				return getUserPreferenceService().removeUserPreference(context, userId, elementType, name);
			} catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			} catch (RemoteException e) {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
	}

	/**
	 * Remove all user preferences by element type
	 *
	 * @param userId user id
	 * @param elementType element type
	 *
	 * @return boolean success or failure
	 * @exception com.syrorio.fw.exception.EboUnrecoverableSystemException
	 */
	public boolean removeUserPreferences(EbiContext context, String userId, String elementType) throws EboUnrecoverableSystemException, EboSecurityException {
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "removeUserPreferences(elementType)", m_location));	

		if (isLocal) {
			// Removes the whole element-type group for the user in one call, rather than one
			// preference by name.
			return getPersonalizeManager().removeUserPreferences(context, userId, elementType);
		} else {
			try {
				return getUserPreferenceService().removeUserPreferences(context, userId, elementType);
			} catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			} catch (RemoteException e) {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
	}

	/**
	 * Remove all user preferences by user id
	 *
	 * @param userId user id
	 *
	 * @return boolean success or failure
	 * @exception com.syrorio.fw.exception.EboUnrecoverableSystemException
	 */
	public boolean removeUserPreferences(EbiContext context, String userId) throws EboUnrecoverableSystemException, EboSecurityException {
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "removeUserPreferences", m_location));	

		if (isLocal) {
			return getPersonalizeManager().removeUserPreferences(context, userId);
		} else {
			try {
				return getUserPreferenceService().removeUserPreferences(context, userId);
			} catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			} catch (RemoteException e) {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
	}

	/**
	 * Migrate the user preference
	 *
	 * @param info EbiUserPreferenceInfo
	 * @return boolean success or failure
	 * @exception com.syrorio.fw.exception.EboUnrecoverableSystemException
	 */
	public boolean migrateUserPreference(EbiContext context, EbiUserPreferenceInfo info) throws EboUnrecoverableSystemException, EboSecurityException {
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "migrateUserPreference", m_location));	

		if (isLocal) {
			// Migration follows the same local/remote routing as modify.
			return getPersonalizeManager().migrateUserPreference(context,info);
		} else {
			try {
				return getUserPreferenceService().migrateUserPreference(context, info);
			} catch (RuntimeException e) {
				throw new EboRuntimeException(e, e.getMessage());
			} catch (RemoteException e) {
				throw new EboUnrecoverableSystemException(e, e.getMessage());
			}
		}
	}

	/**
	 * getName declares no checked exceptions, so the lookup and remote failures caught below are
	 * rethrown as EboRuntimeException.
	 */
	public String getName() {
		if (getLog().isTrace())
			getLog().trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "1", "getName", m_location));	
		try	{
			if (isLocal) {
				// The cast requires the cached manager to also implement EbiManager. If it does
				// not, the resulting ClassCastException is not caught here.
				return ((EbiManager)getPersonalizeManager()).getManagerName();
			} else{
				return getUserPreferenceService().getName();
			}
		} catch (EboException e) {
			throw new EboRuntimeException(e, e.getMessage());
		} catch (RemoteException e)	{
			throw new EboRuntimeException(e, e.getMessage());
		}
	}	


	protected void getHomeInterface() throws EboUnrecoverableSystemException {
		try {
			// Any lookup or cast failure is reported as key "01" with the service name. After
			// that, m_home stays as it was before the call.
			m_home = (EbiUserPreferenceServiceHome)getServiceLocator().getEjbHome(EJB_USERPREFERENCE);
		} catch (Exception e) {
			throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, "01", CLASS_NAME, EJB_USERPREFERENCE);
		}
	}

	protected EbiPersonalizeManager getPersonalizeManager() throws EboUnrecoverableSystemException {
		// The factory is asked only once; later calls return the cached instance. A failed attempt
		// leaves the field null, so the next call tries again.
		if (m_persmgr == null) {
			try {
				m_persmgr = EboFactory.getPersonalizeManager();
			} catch (EboFactoryException e) {
				// Key "04" is passed an empty string where the other lookups pass the service
				// name.
				throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, "04", CLASS_NAME, "");
			}
		}
		return m_persmgr;
	}

	protected EbiUserPreferenceService getUserPreferenceService() throws EboUnrecoverableSystemException {
		try {
			// A new bean is created on each call and never kept. Any failure, including a null
			// home, becomes key "02".
			return m_home.create();
		} catch (Exception e) {
			throw new EboUnrecoverableSystemException(e, getRsrcBundleMgr(), g_bdlid, "02", CLASS_NAME, EJB_USERPREFERENCE);
		}
	}

	private void initLocalService() throws EboUnrecoverableSystemException {
		// The mode fields are set before the manager is fetched. If the fetch then throws, the
		// default constructor's fallback overwrites them with the remote values.
		isLocal = true;
		m_location = "local";
		// The result is discarded. The call only makes sure the manager exists, so a factory
		// failure surfaces at construction rather than on first use.
		getPersonalizeManager();
	}

	private void initRemoteService() throws EboUnrecoverableSystemException {
		isLocal = false;
		m_location = "remote";
		// Remote setup only resolves the home interface. Beans are created later, once per
		// operation.
		getHomeInterface();
	}	

	private EboRsrcBundleMgr getRsrcBundleMgr() {
		// The manager comes from a static accessor on each call rather than being stored in a
		// field.
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

}
