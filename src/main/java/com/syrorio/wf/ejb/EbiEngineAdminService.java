package com.syrorio.wf.ejb;

import com.syrorio.wf.exception.EboEngineAdminException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import org.w3c.dom.Document;

/**
 * The EbiEngineAdminService is a remote interface that defines the methods
 * available to manage XFlow processes. XFlow <em><b>processes</b></em> are
 * the internally defined, non-business representation of a process that
 * supports the execution of workflow functionality. XFlow processes
 * are managed by this administration service on behalf of its business
 * process interface (BPI) - the workflow engine.
 * <p>
 * Class:           EbiEngineAdminService
 * </p>
 * <p>
 * Package:         com.syrorio.wf.ejb
 * </p>
 * <p>
 * Description:     This class defines the methods that are available to remote
 *                  administration clients through which developers can manage
 *                  XFlow process instances.
 * </p>
 * <p>
 * Usage Notes:     See the methods for general administrative functionality.
 *                  Each method is set off with a Javadoc comment describing
 *                  the intended use.
 * </p>
 */

public interface EbiEngineAdminService extends EJBObject {
	/**
	 * <p>
	 * Retrieve a document containing XML definitions for XFlow processes that
	 * are currently running.
	 * <p>
	 * @return a org.w3c.dom.Document object containing definitions for all running
	 *         XFlow processes.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineAdminException specifically describes a failure that occured with XFlow
	 *             processes management.
	 */
	public Document getRunningProcesses() throws RemoteException, EboEngineAdminException;

	/**
	 * <p>
	 * Retrieve a document containing XML definitions for XFlow processes that
	 * are currently in a suspended state.
	 * <p>
	 * @return a org.w3c.dom.Document object containing definitions for all suspended
	 *         XFlow processes.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineAdminException specifically describes a failure that occured with XFlow
	 *             processes management.
	 */
	public Document getSuspendedProcesses() throws RemoteException, EboEngineAdminException;

	/**
	 * <p>
	 * Retrieve a document containing XML definitions for all XFlow processes that
	 * are currently running and who's version is equal to the one given.
	 * <p>
	 * @param version the version of XFlow processes that are running to be returned in
	 *        the result.
	 * @return a org.w3c.dom.Document object containing definitions for all running
	 *         XFlow processes.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineAdminException specifically describes a failure that occured with XFlow
	 *             processes management.
	 */
	public Document getRunningProcesses(String version) throws RemoteException, EboEngineAdminException;

	/**
	 * <p>
	 * Retrieve a document containing XML definitions for all XFlow processes that
	 * are currently suspended and who's version is equal to the one given.
	 * <p>
	 * @param version the version of XFlow processes that are suspended to be returned
	 *        in the result.
	 * @return a org.w3c.dom.Document object containing definitions for all suspended
	 *         XFlow processes.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineAdminException specifically describes a failure that occured with XFlow
	 *             processes management.
	 */
	public Document getSuspendedProcesses(String version) throws RemoteException, EboEngineAdminException;

	/**
	 * <p>
	 * Retrieve a document containing XML definitions for all XFlow processes that
	 * have completed processing.
	 * <p>
	 * @return a org.w3c.dom.Document object containing definitions for complete XFlow
	 *         processes.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineAdminException specifically describes a failure that occured with XFlow
	 *             processes management.
	 */
	public Document getFinishedProcesses() throws RemoteException, EboEngineAdminException;

	/**
	 * <p>
	 * Retrieve a document containing XML definitions for all XFlow processes that
	 * have completed processing and which's version is equal to the one given.
	 * <p>
	 * @param version the version of XFlow processes that have completd to be returned
	 *        in the result.
	 * @return a org.w3c.dom.Document object containing definitions for complete XFlow
	 *         processes.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineAdminException specifically describes a failure that occured with XFlow
	 *             processes management.
	 */
	public Document getFinishedProcesses(String version) throws RemoteException, EboEngineAdminException;

	/**
	 * <p>
	 * Suspend a given XFlow process instance. Returns XML describing the suspended
	 * process instance.
	 * <p>
	 * @param version the XFlow process version of the process to suspend.
	 * @param processRun the run (UUID) of the XFlow process to suspend.
	 * @return a org.w3c.dom.Document object containing a definition for a suspended
	 *         XFlow process.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineAdminException specifically describes a failure that occured with XFlow
	 *             processes management.
	 */
	public void suspendProcess(String version, String processRun) throws RemoteException, EboEngineAdminException;

	/**
	 * <p>
	 * Terminate a given XFlow process instance. Any functionality in the workflow
	 * engine that depends on the process will receive a unsolicted XFlow process
	 * terminated event and will need to handle itself properly.
	 * <p>
	 * @param version the XFlow process version of the process to terminate.
	 * @param processRun the run (UUID) of the XFlow process to terminate.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineAdminException specifically describes a failure that occured with XFlow
	 *             processes management.
	 */
	public void terminateProcess(String version, String processRun) throws RemoteException, EboEngineAdminException;

	/**
	 * <p>
	 * Resume a suspended XFlow process instance. Returns XML describing the process instance
	 * that has been resumed.
	 * <p>
	 * @param version the XFlow process version of the process to resume.
	 * @param processRun the run (UUID) of the XFlow process to resume.
	 * @return a org.w3c.dom.Document object containing a definition for a resumed
	 *         XFlow process.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineAdminException specifically describes a failure that occured with XFlow
	 *             processes management.
	 */
	public void resumeProcess(String version, String processRun) throws RemoteException, EboEngineAdminException;

	/**
	 * <p>
	 * Suspend a given XFlow activity instance. Returns XML describing the suspended
	 * activity instance, along with all acvite workitems.
	 * <p>
	 * @param version the XFlow process version that has the activity to suspend.
	 * @param processRun the run (UUID) of the XFlow process that has the activity to
	 *        suspend.
	 * @param activity the name of the activity that should be suspended.
	 * @return a org.w3c.dom.Document object containing a definition for a suspended
	 *         XFlow process.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineAdminException specifically describes a failure that occured with XFlow
	 *             processes management.
	 */
	public void suspendActivity(String version, String processRun, String activity) throws RemoteException, EboEngineAdminException;

	/**
	 * <p>
	 * Resume a given XFlow activity instance. Returns XML describing the resumed
	 * activity instance, along with all acvite workitems.
	 * <p>
	 * @param version the XFlow process version that has the activity to resume.
	 * @param processRun the run (UUID) of the XFlow process that has the activity to
	 *        resume.
	 * @param activity the name of the activity that should be resumed.
	 * @return a org.w3c.dom.Document object containing a definition for a resumed
	 *         XFlow process.
	 * @throws RemoteException a generic exception describing the failure that occured.
	 * @throws EboEngineAdminException specifically describes a failure that occured with XFlow
	 *             processes management.
	 */
	public void resumeActivity(String version, String processRun, String activity) throws RemoteException, EboEngineAdminException;
} // End Of EbiEngineAdminService
