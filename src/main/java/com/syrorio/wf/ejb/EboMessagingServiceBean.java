package com.syrorio.wf.ejb;

import com.syrorio.fw.exception.EboException;
import com.syrorio.wf.client.EbiMessagingServiceManager;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.message.EbiDispatch;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/** <p>
 * The EboMessagingServiceBean is a session bean which 
 * allows a client to access the messaging service.
 * 
 * </p>
 */
public class EboMessagingServiceBean
	implements SessionBean {

	/**
	 * Fixed name that getManagerName returns unchanged.
	 */
	protected final static String MESSAGING_SERVICE =
		"com.syrorio.wf.ejb.EbiMessagingService";

	private SessionContext sessionContext;

	private EbiMessagingServiceManager messagingService;

	/**
	 * EboMessagingServiceBean Constructor.
	 */
	public EboMessagingServiceBean() {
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
	 * <code>removeMessage</code>
	 * <p>
	 * 	Removes a message from the system.
	 * </p>
	 * @param messageId
	 * @param messagingServiceDispatch
	 * @throws RemoteException
	 * @throws EboException
	 */	
	public void removeMessage(
		String messageId,
		EbiDispatch messagingServiceDispatch) 
		throws RemoteException, 
			   EboException {
			   	   
		// Every exception, including failure to obtain the manager, is wrapped in EboException
		// with the original as cause and its message as text.
		try {	
			getMessagingService().removeMessage(
				messageId, messagingServiceDispatch);
		} 
		catch (Exception e) {
			throw new EboException(e, e.getMessage());
		}
	}
	/**
	 * @return java.lang.String
	 */
	public String getManagerName() {
		return MESSAGING_SERVICE;
	}
	/**
	 * Lazily obtains the messaging service manager.
	 * @return EbiMessagingServiceManager
	 * @exception EboFactoryException
	 */
	private EbiMessagingServiceManager getMessagingService()
		throws EboFactoryException {

		// Fetched on first use and then kept for this bean instance. If the factory throws, the
		// field stays null and the next call retries.
		if (messagingService == null) {
			messagingService = EboFactory.getMessagingServiceManager();
		}

		return messagingService;
	}
}
