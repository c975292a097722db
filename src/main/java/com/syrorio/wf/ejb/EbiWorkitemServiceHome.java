package com.syrorio.wf.ejb;

import com.syrorio.wf.api.EbiContext;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The WorkitemServiceHome is a home interface that defines the methods
 * available to create instances of a WorkitemService based on the name
 * of a manager in configuration, or an existing workitem service context.
 * The WorkitemService allows remote administration clients with the
 * functionality that is required to manage documents and properties
 * that are associated to a specific workitem.
 * <p>
 * Interface:       EbiWorkitemServiceHome
 * </p>
 * <p>
 * Package:         com.syrorio.wf.ejb
 * </p>
 * <p>
 * Description:     This interface defines the methods available to remote
 *                  administration clients through which developers can acquire
 *                  access to XFlow workitem services and functionality.
 * </p>
 * <p>
 * Usage Notes:     See the methods for general administrative functionality.
 *                  Each method is set-off with a Javadoc comment describing
 *                  the intended use.
 * </p>
 */

public interface EbiWorkitemServiceHome extends EJBHome {
	/**
	 * Create an empty EbiWorkitemService session bean. It will have a context
	 * associated that refers to a valid manager by name.
	 * @return EbiWorkitemService - a reference to a newly created session bean
	 *         which will have an associated context that refers to a valid
	 *         manager.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws CreateException specifically describes a failure that occured during the
	 *         creation of the return.
	 */
	public EbiWorkitemService create() throws RemoteException, CreateException;

	/**
	 * Create an empty EbiWorkitemService session bean. It will have a context
	 * associated that refers to the manager configured for the context
	 * provided. The context is meant to reference a very specific workitem
	 * or set of documents and properties associated to a workitem.
	 * @param ctx the context to associate to the session bean.
	 * @return EbiWorkitemService - a reference to a newly created session bean
	 *         which will have an associated context that refers to a valid
	 *         manager.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws CreateException specifically describes a failure that occured during the
	 *         creation of the return.
	 */
	public EbiWorkitemService create(EbiContext ctx) throws RemoteException, CreateException;
} // End Of EbiWorkitemServiceHome
