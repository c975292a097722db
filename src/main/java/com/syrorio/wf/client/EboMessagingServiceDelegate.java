package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.wf.ejb.EbiMessagingService;
import com.syrorio.wf.ejb.EbiMessagingServiceHome;
import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EboMessageException;
import com.syrorio.wf.resources.EboResourceUtil;

/**
 * Client-side facade for the messaging service: it calls the embedded manager when isLocal is set,
 * otherwise it calls a remote EJB created from m_home.
 */
public class EboMessagingServiceDelegate extends EboDelegate implements EbiMessagingServiceDelegate {
protected static final String EJB_DIRECTORY = "ejb/MessagingService";
protected static EbiServiceLocator g_locator;
/**
 * Resolved when the class loads; if the class cannot be found, loading stops with
 * NoClassDefFoundError.
 */
protected static final String CLASS_NAME = loadClass("com.syrorio.wf.client.EboMessagingServiceDelegate").getName();


protected EbiMessagingServiceManager	m_messagemgr = null;
protected EbiMessagingServiceHome		m_home = null;


/**
 * Deletes specified message.
 *
 */
public void removeMessage(String messageId, EbiDispatch dispatch) throws EboMessageException {
	try {
		// isLocal is chosen once by the constructor; in remote mode m_home must already be set by
		// initRemoteService.
		if (super.isLocal) {
			getMessagingServiceManager().removeMessage(messageId, dispatch);
		} else {
			getMessagingService().removeMessage(messageId, dispatch);
		}
		return;
	} catch (Exception e) {
		// Checked failures are rethrown unchecked, so callers do not actually see
		// EboMessageException from here.
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * Returns Name of the Messaging Service Manager
 *
 */
public String getName() {
	try {
		if (super.isLocal) {
			return getMessagingServiceManager().getManagerName();
		} else {
			return getMessagingService().getManagerName();
		}
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * Looks up the EJBHome for the MessagingService.
 *
 */
private void getHomeInterface() throws EboUnrecoverableSystemException {
	try {
		// AD_001 is shared with the queue delegate, and the lookup cause is dropped.
		m_home = (EbiMessagingServiceHome) getServiceLocator().getEjbHome(EJB_DIRECTORY);
		return;
	} catch (Exception e) {
		throw new EboUnrecoverableSystemException(EboResourceUtil.getString("AD_001"));
	}
}

/**
 *  Instantiate local (embedded) messaging service manager, once.
 *
 */
private EbiMessagingServiceManager getMessagingServiceManager() throws EboUnrecoverableSystemException {
	try {
		// The manager is created lazily and cached for this instance only; there is no lock, so
		// two threads calling at the same time may each create one.
		if (this.m_messagemgr == null) {
			this.m_messagemgr = com.syrorio.wf.factory.EboFactory.getMessagingServiceManager();
		}
		return m_messagemgr;
	} catch (Exception e) {
		throw new EboUnrecoverableSystemException(e, EboResourceUtil.getString("MSD_001"));
	}
}

/**
 * Create Remote (EJB) MessagingService
 *
 */
private EbiMessagingService getMessagingService() throws EboUnrecoverableSystemException {
	try {
		// A new remote bean is created on every call and is never reused.
		return this.m_home.create();
	} catch (Exception e) {
		throw new EboUnrecoverableSystemException(e, EboResourceUtil.getString("MSD_002"));
	}
}

/**
 * Initializes the service connection to local (embedded) service.
 *
 */
private void initLocalService() throws EboUnrecoverableSystemException {
	super.isLocal = true;
	super.m_location = "local";
	// Forces the manager to be created now, so a missing embedded service makes the constructor
	// fail rather than the first call.
	getMessagingServiceManager();
}

/**
 * Initializes the service connection to remote (EJB) service.
 *
 */
private void initRemoteService() throws EboUnrecoverableSystemException {
	super.isLocal = false;
	super.m_location = "remote";
	getHomeInterface();
}

static Class loadClass(String name)
{
   try
   {
      return Class.forName( name );
   }
   catch (ClassNotFoundException ex)
   {
	   throw new NoClassDefFoundError(ex.getMessage());
   }
}




/**
 * Default connection to service.  Uses local (embedded) service if available.  If not available,
 * looks for the service as an EJB.
 */
public EboMessagingServiceDelegate() throws EboUnrecoverableSystemException {

	try {
		initLocalService();
	} catch (Exception e) {
		// Falls back to remote when the local setup throws; a remote failure here leaves the
		// constructor.
		initRemoteService();
	}
}

/**
 * Connection to service. Uses constructor string ("local" or "remote") to determine
 * connection.
 */
public EboMessagingServiceDelegate(String location) throws EboUnrecoverableSystemException {

	// Only "remote", in any letter case, selects the EJB; any other value selects local, and a
	// null location throws NullPointerException.
	if (location.equalsIgnoreCase("remote")) {
		initRemoteService();
	} else {
		initLocalService();
	}
}

}
