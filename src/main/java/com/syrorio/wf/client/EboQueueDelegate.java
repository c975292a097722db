package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.core.EboCoreMsgRsrc;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.ejb.EbiWorkflowQueueService;
import com.syrorio.wf.ejb.EbiWorkflowQueueServiceHome;
import com.syrorio.wf.exception.EboQueueException;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.resources.EboResourceUtil;

import org.w3c.dom.Document;

/**
 * EboQueueDelegate
 *
 */
public class EboQueueDelegate extends EboDelegate implements EbiQueueDelegate {
/**
 * Client-side facade for the workflow queue: in local mode it calls an embedded EbiQueueManager,
 * in remote mode an EJB created from m_home on each call.
 */
protected static final String EJB_DIRECTORY = "ejb/QueueService";
protected static EbiServiceLocator g_locator;
protected static final String CLASS_NAME = loadClass("com.syrorio.wf.client.EboQueueDelegate").getName();


protected EbiQueueManager				m_queuemgr = null;
protected EbiWorkflowQueueServiceHome	m_home = null;


/**
 * Returns the worklist for the user of the given context.
 *
 * @return org.w3c.dom.Document with an XML listing of user's worklist items.
 */
public Document getWorklist(EbiContext context) throws EboWorkitemException {

	try {
		// isLocal is set by the constructor; in remote mode m_home must be set, or getQueueService
		// throws.
		if (super.isLocal) {
			return getQueueManager().getWorklist(context);
		} else {
			return getQueueService().getWorklist(context);
		}
	} catch (Exception e) {
		// Every failure, including the declared checked ones, is rethrown as an unchecked
		// EboRuntimeException with the cause attached.
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 *  Returns the worklist for the user of the given context.
 *
 * @return org.w3c.dom.Document An XML document listing the workitems.
 */
public Document getWorklist(EbiContext context, boolean usingDB, boolean writeDB) throws EboWorkitemException {
	try {
		if (super.isLocal) {
			return getQueueManager().getWorklist(context, usingDB, writeDB);
		} else {
			return getQueueService().getWorklist(context, usingDB, writeDB);
		}
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * Returns XML listing of workitems in the queue for the given user.
 *
 */
public Document getWorklist(String Userid) throws EboWorkitemException {
	try {
		if (super.isLocal) {
			return getQueueManager().getWorklist(Userid);
		} else {
			return getQueueService().getWorklist(Userid);
		}
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * Gets a delegate for the specified workitem.  The delegate returned will be appropriate for
 * the server connection of the QueueDelegate.
 *
 */

public EbiWorkitemDelegate getWorkitem(String workitemID) throws EboWorkitemException {
	try {
		if (super.isLocal) {
			EbiQueueManager mgr = getQueueManager();
			// In local mode the manager is told "local" so the workitem delegate it returns uses
			// the same kind of connection as this queue.
			return mgr.getWorkitem(workitemID, "local");
		} else {
			return getQueueService().getWorkitem(workitemID);
		}
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * Gets a delegate for the specified workitem.  The delegate returned will be appropriate for
 * the server connection of the QueueDelegate.
 *
 */

public EbiWorkitemDelegate getWorkitem(String workitemID, EbiContext context) throws EboWorkitemException, EboQueueException {
	try {
		if (super.isLocal) {
			EbiQueueManager mgr = getQueueManager();
			return mgr.getWorkitem(workitemID, context, "local");
		} else {
			return getQueueService().getWorkitem(workitemID, context);
		}
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

public EbiWorkitemDelegate getNextWorkitem(EbiContext context) {
	try {
		if (super.isLocal) {
			EbiQueueManager mgr = getQueueManager();
			return mgr.getNextWorkitem(context, "local");
		} else {
			return getQueueService().getNextWorkitem(context);
		}
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

public EbiWorkitemDelegate getNextWorkitem(String userId) {
	try {
		if (super.isLocal) {
			EbiQueueManager mgr = getQueueManager();
			return mgr.getNextWorkitem(userId, "local");
		} else {
			return getQueueService().getNextWorkitem(userId);
		}
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * Tell the queue manager to forward the workitem.
 */
public void forward(String workitemId) throws EboWorkitemException {
	try {
		if (super.isLocal) {
			getQueueManager().forward(workitemId);
		} else {
			getQueueService().forward(workitemId);
		}
		return;
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

public void forward(EbiWorkitemDelegate wi)  {
	try {
		// Builds a fresh context with no request bound to it, so forwarding runs without the
		// caller's request or response.
		forward( wi, EboFactory.createEbiContext() );
		return;
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * Tell the queue manager to forward the workitem.
 */
public void forward(EbiWorkitemDelegate wi, EbiContext context ) {
	try {
		if (super.isLocal) {
			getQueueManager().forward(wi, context);
		} else {
			getQueueService().forward(wi, context);
		}
		return;
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 *  Returns workitem list, as xml, for the given criteria.
 *
 */
public Document getWorklist(String [] validAppIDs, String throttleString, Integer TimeInt, boolean update) throws EboWorkitemException {
	try {
		if (super.isLocal) {
			return getQueueManager().getWorklist(validAppIDs, throttleString, TimeInt, update);
		} else {
			return getQueueService().getWorklist(validAppIDs, throttleString, TimeInt, update);
		}
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}




/**
 * Delegates call to appropriate interface.
 */
public void shutdownQueue() {
	try {
		if (super.isLocal) {
			getQueueManager().shutdownQueue();
		} else {
			getQueueService().shutdownQueue();
		}
		return;
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * Delegates call to appropriate interface.
 *
 */
public void startQueue() {
	try {
		if (super.isLocal) {
			getQueueManager().startQueue();
		} else {
			getQueueService().startQueue();
		}
		return;
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * Delegates call to appropriate interface.
 */
public void suspendQueue() {
	try {
		if (super.isLocal) {
			getQueueManager().suspendQueue();
		} else {
			getQueueService().suspendQueue();
		}
		return;
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

// 0 = start, 2 = shutdown, 1 = suspend
public void setQueueStatus(int status) throws EboQueueException {
	// 0 starts, 1 suspends and 2 shuts down the queue; any other value does nothing and throws
	// nothing.
	if (status==QUEUE_STATUS_RUNNING) { startQueue(); }
	if (status==QUEUE_STATUS_SHUTDOWN ) { shutdownQueue();}
	if (status==QUEUE_STATUS_SUSPENDED ) {suspendQueue(); }
}

/**
 * Returns the status code from the manager or service, which is expected to use the same codes as
 * setQueueStatus.
 */
public int getQueueStatus() throws EboQueueException{
	try {
		if (super.isLocal) {
			return getQueueManager().getQueueStatus();
		} else {
			return getQueueService().getQueueStatus();
		}
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * Removes the given workitem.
 */
public void removeWorkitem(String workitemId, boolean returnFundingRemovedWithItem) throws EboQueueException {
	try {
		if (super.isLocal) {
			getQueueManager().removeWorkitem(workitemId, returnFundingRemovedWithItem);
		} else {
			getQueueService().removeWorkitem(workitemId, returnFundingRemovedWithItem);
		}
		return;
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * The context is accepted but not used; reassignment passes only the ids.
 */
public void reassignWorkitem(String worItemId, String userId, EbiContext context) {

	try {
	if (super.isLocal) {
		// Local and remote paths both call reassign.
		getQueueManager().reassign(worItemId, userId);
	} else {
		getQueueService().reassign(worItemId, userId);
	}
	return;
	} catch (Exception e) {
			throw new EboRuntimeException(e, e.getMessage());
	}
}




/**
 * Returns Name of the Queue Manager
 *
 */
public String getName() {
	try {
		if (super.isLocal) {
			return getQueueManager().getManagerName();
		} else {
			return getQueueService().getManagerName();
		}
	} catch (Exception e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
}

/**
 * Looks up the EJBHome for the QueueService.
 *
 */
private void getHomeInterface() throws EboUnrecoverableSystemException {
	try {
		m_home = (EbiWorkflowQueueServiceHome) getServiceLocator().getEjbHome(EJB_DIRECTORY);
		return;
	} catch (Exception e) {
		throw new EboUnrecoverableSystemException(EboResourceUtil.getString("AD_001"));
	}
}

/**
 *  Instantiate local (embedded) queue manager, once.
 *
 */
private EbiQueueManager getQueueManager() throws EboUnrecoverableSystemException {
	try {
		if (this.m_queuemgr == null) {
			// Cached per delegate instance with no locking; the cause of a failure is dropped in
			// favour of QD_001.
			this.m_queuemgr = com.syrorio.wf.factory.EboFactory.getQueueManager();
		}
		return m_queuemgr;
	} catch (Exception e) {
		throw new EboUnrecoverableSystemException(EboResourceUtil.getString("QD_001"));
	}
}

/**
 * Create Remote (EJB) QueueService
 *
 */
private EbiWorkflowQueueService getQueueService() throws EboUnrecoverableSystemException {
	try {
		// A new remote bean is created on each call; QD_002 replaces the cause.
		return this.m_home.create();
	} catch (Exception e) {
		throw new EboUnrecoverableSystemException(EboResourceUtil.getString("QD_002"));
	}
}

/**
 * Initializes the service connection to local (embedded) service.
 *
 */
private void initLocalService() throws EboUnrecoverableSystemException {
	super.isLocal = true;
	super.m_location = "local";
	// Creating the manager now makes a missing embedded queue fail in the constructor, which is
	// what starts the fallback to remote.
	getQueueManager();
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

/**
 * Get the international resource bundle manager
 */
protected EboRsrcBundleMgr getRsrcBundleMgr() {
	return EboRsrcBundleMgr.getResourceBundleManager();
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
public EboQueueDelegate() throws EboUnrecoverableSystemException {

	try {
		initLocalService();
	} catch (Exception e) {
		
		// The local failure is logged before falling back, because the fallback would otherwise
		// hide it.
		if (com.syrorio.wf.factory.EboFactory.getWorkflowLog().isError()) {
			com.syrorio.wf.factory.EboFactory.getWorkflowLog().error(
				getRsrcBundleMgr().buildMessage(EboCoreMsgRsrc.BUNDLE_ID,
					"1", CLASS_NAME, e.getMessage()));
		}
		
		// Remote errors here are not caught, so the constructor fails only if both local and
		// remote setup fail.
		initRemoteService();
	}
}

/**
 * Connection to service. Uses contructor string ("local" or "remote") to determine
 * connection.
 */
public EboQueueDelegate(String location) throws EboUnrecoverableSystemException {

	// A value other than "remote" means local; a null location throws NullPointerException.
	if (location.equalsIgnoreCase("remote")) {
		initRemoteService();
	} else {
		initLocalService();
	}
}

}
