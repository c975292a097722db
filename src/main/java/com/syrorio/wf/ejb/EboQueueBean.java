package com.syrorio.wf.ejb;

import com.syrorio.fw.exception.EboException;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.client.EbiQueueManager;
import com.syrorio.wf.client.EbiWorkitemDelegate;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.factory.EboFactory;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.w3c.dom.Document;

/** <p>
 * The EboQueueBean is a session bean which 
 * allows a client to perform various queries on workitem
 * queues.
 * 
 * </p>
 */
public class EboQueueBean
	implements SessionBean {

	/**
	 * Fixed name that getManagerName returns unchanged.
	 */
	protected final static String QUEUE_SERVICE =
		"com.syrorio.wf.ejb.EbiWorkflowQueueService";

	private SessionContext sessionContext;

	private EbiQueueManager queueService;

	/**
	 * EboQueueBean Constructor.
	 */
	public EboQueueBean() {
		super();
	}

	/**
	 * Called after activation of bean.
	 * @exception EJBException
	 * @exception RemoteException
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}

	/**
	 * Bean creation callback.
	 */
	public void ejbCreate() {
	}

	/**
	 * Called before passivation of bean.
	 * @exception EJBException
	 * @exception RemoteException
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
	}

	/**
	 * Clean up.
	 * @exception EJBException
	 * @exception RemoteException
	 */
	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * Service context initializer.
	 * @param ctx SessionContext
	 * @exception EJBException
	 * @exception RemoteException
	 */
	public void setSessionContext(SessionContext ctx)
		throws EJBException, RemoteException {

		sessionContext = ctx;
	}

	/**
	 * Forwards a given workitem.
	 *<p>
	 *	Method:<br>
	 *		<code>forward(String workitemId)</code>
	 *</p>
	 *@param workitemId the workitem to be forwarded
	 *@exception EboException if the workitem cannot be forwarded
	 */
	public void forward(String workitemId)
		throws RemoteException, EboException {

		// Every public method here follows this pattern. Any Exception, including a factory
		// failure inside getQueueService, becomes EboException with the original as cause and its
		// message as text.
		try {
			getQueueService().forward(workitemId);
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 *<p>
	 *	Method:<br>
	 *	<code>forward(EbiWorkitemDelegate workitem)</code>
	 *	</p>
	 *@param workitemDelegate
	 *@exception EboException
	 */
	public void forward(EbiWorkitemDelegate workitemDelegate)
		throws RemoteException, EboException {

		try {
			// A fresh context is created by the factory for each call, so this overload never
			// passes a caller-supplied context to the manager.
			getQueueService().forward(workitemDelegate, EboFactory.createEbiContext());
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}

	}

	/**
	 * Forwards the workitem with the caller's context.
	 */
	public void forward(EbiWorkitemDelegate workitemDelegate, EbiContext ctx)
		throws RemoteException, EboException {

		try {
			getQueueService().forward(workitemDelegate, ctx);
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Gets EbiWorkitem corresponding to specified workitemId.
	 *<p>
	 *	Method:<br>
	 *		<code>getWorkitem(String workitemId)</code>
	 *</p>
	 *@param workitemId the workitem id
	 *@return EbiWorkitemDelegate corresponding to workItemId.
	 *@exception EboException if the workitem cannot be obtained
	 */
	public EbiWorkitemDelegate getWorkitem(String workitemId)
		throws RemoteException, EboException {

		try {
			// The literal "remote" is passed as the last argument. Every workitem-returning method
			// in this bean passes the same value, so keep them consistent when changing one.
			return getQueueService().getWorkitem(workitemId, "remote");
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}

	}

	/**
	 *<p>
	 * Obtains workitem corresponding to specified workitem id
	 * using the given context.
	 * <p>
	 *	Method:<br>
	 *		getWorkitem(String workitemId, EbiContext info);
	 *</p>
	 *@param workitemId the workitem ID
	 *@param info the context information
	 *@return EbiWorkitemDelegate corresponding to workitem id
	 *@exception EboException if the workitem cannot be obtained
	 */
	public EbiWorkitemDelegate getWorkitem(
		String workitemId,
		EbiContext info)
		throws RemoteException, EboException {

		try {
			// Context-aware lookup, again passing "remote" as the last argument. The context's
			// session does not travel: the caller is the container's caller principal.
			info.getEbiSession(sessionContext);
			return getQueueService().getWorkitem(workitemId, info, "remote");
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Returns workitems associated with input user context information.
	 *<p>
	 *	Method:<br>
	 *		<code>getWorklist(EbiContext context)</code>
	 *</p>
	 *@param context the context information
	 *@return the Document containing worklist data
	 *@exception EboException
	 */
	public Document getWorklist(EbiContext context)
		throws RemoteException, EboException {

		try {
			return getQueueService().getWorklist(context);
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Worklist of the context's user, with or without completed and hidden workitems.
	 */
	public Document getWorklist(EbiContext context, boolean includeCompleted, boolean includeHidden)
		throws RemoteException, EboException {

		try {
			return getQueueService().getWorklist(context, includeCompleted, includeHidden);
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Convenience method for getting worklist as associated with specified user.
	 *<p>
	 *	Method:<br>
	 *		<code>getWorklist(String userId)</code>
	 *</p>
	 *@param userId the user ID
	 *@return DOM tree
	 *@exception EboException
	 */
	public Document getWorklist(String userId)
		throws RemoteException, EboException {

		try {
			return getQueueService().getWorklist(userId);
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Returns workitems associated with workitem productions for
	 * specified roles and calendar.
	 *<p>
	 *	Method:<br>
	 *		<code>getWorklist(String[] roles, String calendar, Integer sessId, boolean mustWalkFwd)</code>
	 *</p>
	 *@param roles the roles
	 *@param calendar the calendar
	 *@param sessId the session ID
	 *@param mustWalkFwd the walk-forward flag
	 *@return DOM tree
	 *@exception EboException
	 */
	public Document getWorklist(
		String[] roles,
		String calendar,
		Integer sessId,
		boolean mustWalkFwd)
		throws RemoteException, EboException {

		try {
			// Arguments pass through unchanged. sessId is a boxed Integer, so a null value reaches
			// the manager as it is.
			return (
				getQueueService().getWorklist(
					roles,
					calendar,
					sessId,
					mustWalkFwd));
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Gets next available workitem from the named queue.
	 *<p>Method:<br>
	 *<code>getNextWorkitem(String queueName)</code>
	 *
	 *@param queueName String
	 *@return EbiWorkitemDelegate next available workitem
	 */
	public EbiWorkitemDelegate getNextWorkitem(String queueName)
		throws EboException, RemoteException {

		try {
			// Lookup by queue name, again passing "remote".
			return getQueueService().getNextWorkitem(queueName, "remote");
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Gets next available workitem for the user specified in the EbiContext
	 * <p>
	 * Method:<br>
	 * getNextWorkitem(EbiContext) throws EboException, RemoteException;
	 * </p>
	 * 
	 * @param context EbiContext
	 * @return EbiWorkitemDelegate
	 * @throws EboException
	 * @throws RemoteException
	 */
	public EbiWorkitemDelegate getNextWorkitem(EbiContext context)
		throws EboException, RemoteException {

		try {
			// Lookup by the user in the given context, again passing "remote".
			return getQueueService().getNextWorkitem(context, "remote");
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Reassigns (forwards) the specified workitem to some other user.
	 *<p>
	 *	Method:<br>
	 *		<code>reassign(String workitemId, String targetUserId)</code>
	 *</p>
	 *@param workitemId the workitem ID
	 *@param targetUserId the user ID
	 *@exception EboException if workitem not forwarded properly
	 */
	public void reassign(String workitemId, String targetUserId)
		throws RemoteException, EboException {

		try {
			// Unlike forward(EbiWorkitemDelegate), no context is built here; only the two ids go
			// to the manager.
			getQueueService().reassign(workitemId, targetUserId);
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}

	}

	/**
	 * Shuts down associated queue.
	 * <p>
	 * 	Method:<br>
	 * shutdownQueue() throws EboException, RemoteException;
	 * </p>
	 * @throws EboException
	 * @throws RemoteException
	 */
	public void shutdownQueue() throws RemoteException, EboException {

		try {
			getQueueService().shutdownQueue();
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Service call to start (or restart) associated workitem queue.
	 * <p>
	 *  Method:<br>
	 *  startQueue() throws EboException, RemoteException;
	 * </p>
	 * @throws EboException
	 * @throws RemoteException
	 */
	public void startQueue() throws RemoteException, EboException {

		try {
			// Start, shutdown and suspend all act through the same manager cached in this bean
			// instance.
			getQueueService().startQueue();
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Suspends the queue.
	 * <p>
	 *  Method:<br>
	 *  suspendQueue() throws EboException, RemoteException;
	 * </p>
	 */
	public void suspendQueue() throws RemoteException, EboException {

		try {
			getQueueService().suspendQueue();
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Convenience method for verifying queue state.
	 * <p> 
	 *	Method:<br>
	 *	getQueueStatus() throws EboException, RemoteException;
	 * </p>
	 * @throws EboException
	 * @throws RemoteException
	 */
	public int getQueueStatus() throws RemoteException, EboException {

		try {
			// The manager's int status code is returned unchanged. On failure no code is returned;
			// an EboException is thrown instead.
			return getQueueService().getQueueStatus();
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * Removes workitem from queue identified by specified id.
	 * <p>
	 * Method:<br>
	 *	 removeWorkitem(String workitemId, boolean checkSpawned) throws EboException, RemoteException;
	 * </p>
	 * @param workitemId the workitem to be removed
	 * @param checkSpawned whether the spawned state of the workitem is checked
	 * @throws EboException
	 * @throws RemoteException
	 */
	public void removeWorkitem(String workitemId, boolean checkSpawned)
		throws RemoteException, EboException {

		try {
			getQueueService().removeWorkitem(workitemId, checkSpawned);
		}
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}

	/**
	 * @return java.lang.String
	 */
	public String getManagerName() {
		return QUEUE_SERVICE;
	}

	/**
	 * Lazily obtains the queue manager.
	 * @return EbiQueueManager
	 * @exception EboFactoryException
	 */
	private EbiQueueManager getQueueService() throws EboFactoryException {

		// Lazy lookup: a factory failure leaves the field null, so the next call tries again.
		if (queueService == null) {
			queueService = EboFactory.getQueueManager();
		}

		return queueService;
	}
}
