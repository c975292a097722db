package com.syrorio.wf.ejb;

import com.syrorio.fw.exception.EboException;
import com.syrorio.wf.message.EbiDispatch;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The EbiMessagingService is a remote interface that defines the methods
 * available to remove messages from messaging server systems. The
 * EbiMessagingService allows third party applications to remove
 * specific messages from messaging servers. If no messaging system is
 * configured for the running workflow engine, then attempts to
 * invoke methods of this service will fail.
 * <p>
 * Interface:       EbiMessagingService
 * </p>
 * <p>
 * Package:         com.syrorio.wf.ejb
 * </p>
 * <p>
 * Description:     This interface defines the methods that are available to remote
 *                  administration clients through which developers can remove
 *                  message objects from the messaging servers that are associated
 *                  to EBPE/workflow instances.
 * </p>
 * <p>
 * Usage Notes:     See the methods for general administrative functionality.
 *                  Each method is set-off with a Javadoc comment describing
 *                  the intended use.
 * </p>
 */

public interface EbiMessagingService extends EJBObject {
	/**
	 * <p>
	 * Remove a message object from the messaging server that is associated to
	 * the managing workflow engine's runtime in a running EBPE.
	 * <p>
	 * @param messageObject the object identifier to remove from the messaging server. It
	 *        represents the object id for the org.w3c.dom.Document that represents
	 *        the message to remove the message object to. The value that
	 *        identifies the message object is dependent upon the specific
	 *        messaging server that is associated to the workflow engine runtime.
	 *        However, the value and return value should be of the same value.
	 * @param dispatch an enumerated value that identifies the dispatching behavior of the
	 *        messaging servcice upon router the message.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws com.syrorio.fw.exception.EboException generally describes a failure that occured while performing
	 *         an action.
	 * @see com.syrorio.wf.message.EbiDispatch
	 */
	public void removeMessage(String messageObject, EbiDispatch dispatch) throws RemoteException, EboException;

	/**
	 * <p>
	 * Retrieves the name of the manager managing this workflow engine
	 * service.
	 * <p>
	 * @return String the name of the manager associated to the workflow engine
	 *         service context.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 */
	public String getManagerName() throws RemoteException;
} // End Of EbiMessagingService
