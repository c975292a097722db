package com.syrorio.wf.ejb;

import com.syrorio.wf.api.EbiContext;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The EbiEngineAdminServiceHome is a home interface that defines the methods
 * available to create instances of the EbiEngineAdminService.
 * The EbiEngineAdminService allows administration clients to manage
 * XFlow <em><b>processes</b></em>. XFlow processes are the internally defined,
 * non-business representation of a process that supports the execution of
 * workflow functionality. XFlow processes are managed by the
 * EbiEngineAdminService on behalf of its business process interface (BPI) -
 * the workflow engine.
 * <p>
 * Interface:       EbiEngineAdminServiceHome
 * </p>
 * <p>
 * Package:         com.syrorio.wf.ejb
 * </p>
 * <p>
 * Description:     This interface defines the methods available to remote
 *                  administration clients through which developers can acquire
 *                  access to XFlow process management and Workflow engine
 *                  functionality.
 * </p>
 * <p>
 * Usage Notes:     See the methods for general administrative functionality.
 *                  Each method is set off with a Javadoc comment describing
 *                  the intended use.
 * </p>
 */

public interface EbiEngineAdminServiceHome extends EJBHome {
	/**
	 * Create an empty session bean.
	 * @return EbiEngineAdminService - a reference to a newly created session bean
	 *         which will not have an associated context.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws CreateException specifically describes a failure that occured during the
	 *         creation of the return.
	 */
	public EbiEngineAdminService create() throws CreateException, RemoteException;

	/**
	 * Create a session bean, referencing it with the specified context.
	 * @return EbiEngineAdminService - a reference to a newly created session bean which will
	 *         have an associated context which can be used to associate session
	 *         context information with a subsequent session.
	 * @param context a repository containing remote session references or associated
	 *        information that apply to a business process.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws CreateException specifically describes a failure that occured during the
	 *         creation of the return.
	 */
	public EbiEngineAdminService create(EbiContext context) throws CreateException, RemoteException;
} // End Of EbiEngineAdminServiceHome
