package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboEngineAdminException;

import org.w3c.dom.Document;

/**
 * This interface defines a delegate for application clients needing to interact
 * with the OEWorkflow Engine Administration functions.
 *
 */
public interface EbiEngineAdminDelegate extends EbiDelegate
{
	/**
	 * Get a list of running processes - this method has no required parameters.
	 *
	 * @return  Document object containing information about the running processes.
	 * @throws	EboEngineAdminException thrown if anything goes wrong during execution of the operation.
	 */
	public Document getRunningProcesses() throws EboEngineAdminException;

	/**
	 * Get a list of suspended processes - this method has no required parameters.
	 *
	 * @return Document object containing information about the suspended processes.
	 * @throws EboEngineAdminException thrown if anything goes wrong during execution of the operation.
	 */
	public Document getSuspendedProcesses() throws EboEngineAdminException;

	/**
	 * Get a list of running processes by process name - this method has a single required parameter.
	 *
	 * @param processName The name of the process to search for.
	 * @return  Document object containing information about the running processed.
	 * @throws	EboEngineAdminException thrown if anything goes wrong during execution of the operation.
	 */
	public Document getRunningProcesses(String processName) throws EboEngineAdminException;

	/**
	 * Get a list of suspended processes by process name - this method has a single required parameter.
	 *
	 * @param processName The name of the process to search for.
	 * @return  Document object containing information about the suspended processes.
	 * @throws	EboEngineAdminException thrown if anything goes wrong during execution of the operation.
	 */
	public Document getSuspendedProcesses(String processName) throws EboEngineAdminException;

	/**
	 * Get a list of finished processes.  This method has no required parameters.
	 * @return  Document object containing information about the finished processes.
	 * @throws	EboEngineAdminException thrown if anything goes wrong during execution of the operation.
	 */
	public Document getFinishedProcesses() throws EboEngineAdminException;

	/**
	 * Get a list of finished processes by process name.  This method has a single required parameter.
	 * @param	processName	The name of the process to search for.
	 * @return  Document object containing information about the finished processes.
	 * @throws	EboEngineAdminException thrown if anything goes wrong during execution of the operation.
	 */
	public Document getFinishedProcesses(String processName) throws EboEngineAdminException;

	/**
	 * Suspend processes to be completed at a later time.
	 *
	 * @param	processId	process ID
	 * @param	engineId	Engine ID
	 * @param	context		Context for the operation
	 * @throws	EboEngineAdminException  thrown if anything goes wrong during execution of the operation.
	 */
	public void suspendProcess(String processId, String engineId, EbiContext context) throws EboEngineAdminException;


	/**
	 * Resume processes
	 *
	 * @param	processId	process ID
	 * @param	engineId	Engine ID
	 * @param	context		Context for the operation
	 * @throws	EboEngineAdminException thrown if anything goes wrong during execution of the operation
	 */
	public void resumeProcess(String processId, String engineId, EbiContext context) throws EboEngineAdminException;


	/**
	 * Suspend activities to be completed at a later time.
	 *
	 * @param	processId		process ID
	 * @param	activityName	Name of the activity to suspend
	 * @param	engineId		Engine ID
	 * @param	context		Context for the operation
	 * @throws	EboEngineAdminException thrown if anything goes wrong during execution of the operation
	 */
	public void suspendActivity(String processId, String activityName, String engineId, EbiContext context) throws EboEngineAdminException;


	/**
	 * Resume activities
	 *
	 * @param	processId	process ID
	 * @param	activityName	Name of the activity to resume
	 * @param	engineId	Engine ID
	 * @param	context		Context for the operation
	 * @throws	EboEngineAdminException
	 */
	public void resumeActivity(String processId, String activityName, String engineId, EbiContext context) throws EboEngineAdminException;

	/**
	 * Terminate processes
	 *
	 * @param	processId	process ID
	 * @param	engineId	Engine ID
	 * @param	context		Context for the operation
	 * @throws	EboEngineAdminException
	 */
	public void terminateProcess(String processId, String engineId, EbiContext context) throws EboEngineAdminException;


	/**
	 * Get the Engine ID being used by the Engine manager.
	 *
	 * @param	none
	 * @return  String representation of the Engine ID
	 * @throws	EboEngineAdminException
	 */
	public String getEngineId() throws EboEngineAdminException;

	/**
	 * Restarts the engine (requires admin privileges)
	 *
	 * @param	engineId	engine ID
	 * @param	context		Context for the opeeration
	 * @throws	EboEngineAdminException
	 */
	public void restartEngine(String engineId, EbiContext context) throws EboEngineAdminException;


	/**
	 * Start the engine (requires admin privileges)
	 *
	 * @param	engineId	engine ID
	 * @param	context		Context for the opeeration
	 * @throws	EboEngineAdminException
	 */
	public void startEngine(String engineId, EbiContext context) throws EboEngineAdminException;


	/**
	 * Suspend the engine (requires admin privileges)
	 *
	 * @param	engineId	engine ID
	 * @param	context		Context for the opeeration
	 * @throws	EboEngineAdminException
	 */
	public void suspendEngine(String engineId, EbiContext context) throws EboEngineAdminException;

	/**
	 * Shutdown the engine (requires admin privileges)
	 *
	 * @param	engineId	engine ID
	 * @param	context		Context for the opeeration
	 * @throws	EboEngineAdminException
	 */
	public void shutdownEngine(String engineId, EbiContext context) throws EboEngineAdminException;
}
