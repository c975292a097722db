package com.syrorio.wf.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The EbiWorkflowEngineServiceHome is a home interface that defines the methods
 * available to create instances of the EbiWorkflowEngineService.
 * <p>
 * Package:         com.syrorio.wf.ejb
 * </p>
 * <p>
 * Description:     This interface defines the methods available to remote
 *                  administration clients through which developers can acquire
 *                  access to workflow engine functionality.
 * </p>
 * <p>
 * Usage Notes:     See the methods for general administrative functionality.
 *                  Each method is set off with a Javadoc comment describing
 *                  the intended use.
 * </p>
 */

public interface EbiWorkflowEngineServiceHome extends EJBHome {
	/**
	 * Create a session bean.
	 * @return EbiWorkflowEngineService - a reference to a newly created session bean.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws CreateException specifies a failure that occured during the creation of a
	 *         session bean for the client.
	 */
	public EbiWorkflowEngineService create() throws RemoteException, CreateException;
} // End Of EbiWorkflowEngineServiceHome
