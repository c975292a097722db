package com.syrorio.wf.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The EbiWorkflowAuditServiceHome is a home interface that defines the methods
 * available to create instances of an EbiWorkflowAuditService.
 * The EbiWorkflowAuditService allows remote administration clients to
 * retrieve audit information recorded for XFlow activities.
 * <p>
 * Interface:       EbiWorkflowAuditServiceHome
 * </p>
 * <p>
 * Package:         com.syrorio.wf.ejb
 * </p>
 * <p>
 * Description:     This interface defines the methods available to remote
 *                  administration clients through which developers can acquire
 *                  access to workflow audit services.
 * </p>
 * <p>
 * Usage Notes:     See the methods for general administrative functionality.
 *                  Each method is set-off with a Javadoc comment describing
 *                  the intended use.
 * </p>
 */

public interface EbiWorkflowAuditServiceHome extends EJBHome {
	/**
	 * Create an empty EbiWorkflowAuditService session bean. It will have a context
	 * associated that refers to a valid manager by name.
	 * @return EbiWorkflowAuditService - a reference to a newly created session bean
	 *         which will have an associated context that refers to a valid
	 *         manager.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws CreateException specifically describes a failure that occured during the
	 *         creation of the return.
	 */
	public EbiWorkflowAuditService create() throws RemoteException, CreateException;
} // End Of EbiWorkflowAuditServiceHome
