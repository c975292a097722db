package com.syrorio.wf.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The EbiMessagingServiceHome is a home interface that defines the methods
 * available to create instances of a MessagingService.
 * The MessagingService allows remote administration clients with the
 * functionality to remove messages from the configured messaging server
 * that is associated to the workflow engine and EBPE runtime. If no
 * messaging server is configured in configuration, then attempts to
 * call methods on this service will fail.
 * <p>
 * Interface:       EbiMessagingServiceHome
 * </p>
 * <p>
 * Package:         com.syrorio.wf.ejb
 * </p>
 * <p>
 * Description:     This interface defines the methods available to remote
 *                  administration clients through which developers can acquire
 *                  access to workflow engine message services.
 * </p>
 * <p>
 * Usage Notes:     See the methods for general administrative functionality.
 *                  Each method is set-off with a Javadoc comment describing
 *                  the intended use.
 * </p>
 */

public interface EbiMessagingServiceHome extends EJBHome {
	/**
	 * Create an empty EbiMessagingService session bean. It will have a context
	 * associated that refers to a valid manager by name.
	 * @return EbiMessagingService - a reference to a newly created session bean
	 *         which will have an associated context that refers to a valid
	 *         manager.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws CreateException specifically describes a failure that occured during the
	 *         creation of the return.
	 */
	public EbiMessagingService create() throws RemoteException, CreateException;
} // End Of EbiMessagingServiceHome
