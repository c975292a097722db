package com.syrorio.wf.client;

import com.syrorio.fw.core.EboCoreMsgRsrc;
import com.syrorio.fw.core.EboDelegate;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.core.EbiWFlowEngine;
import com.syrorio.wf.ejb.EbiEngineAdminService;
import com.syrorio.wf.ejb.EbiEngineAdminServiceHome;
import com.syrorio.wf.exception.EboEngineAdminException;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiFinishedProcessPersistenceManager;
import com.syrorio.wf.manager.EbiProcessPersistenceManager;
import com.syrorio.wf.manager.EbiProcessStatePersistenceManager;
import com.syrorio.wf.manager.EboFinishedProcessPersistenceManager;
import com.syrorio.wf.manager.EboProcessPersistenceManager;
import com.syrorio.wf.manager.EboProcessStatePersistenceManager;
import com.syrorio.wf.resources.EboResourceUtil;

import java.rmi.RemoteException;

import org.w3c.dom.Document;

/**
 *
 * Delegate class for administering workflow engine functionality such
 * as retrieving process lists and starting, suspending, restarting or
 * shutting down workflow engines. Process queries and process and
 * activity control go to the <CODE>EbiEngineAdminService</CODE> when
 * the delegate is used remotely.
 *
 * @see EbiEngineAdminService
 * @see EbiFinishedProcessPersistenceManager
 * @see EbiProcessStatePersistenceManager
 * @see EbiProcessPersistenceManager
 *
 */
public class EboEngineAdminDelegate extends EboDelegate implements EbiEngineAdminDelegate
{
    /**
     * Fully qualified class name, passed into the fallback log message built in the no-argument
     * constructor.
     */
    protected static final String CLASS_NAME = EboEngineAdminDelegate.class.getName();
    /**
     * Directory name handed to the service locator when looking up the engine admin service home.
     */
    protected static final String EJB_DIRECTORY = "ejb/EngineAdminService";
    private String m_errorMessage = "";
    private String m_traceMessage = "";

    // The home interface is used to get a remote interface
	protected EbiEngineAdminServiceHome m_home = null;

    // Persistence managers used for local access
    protected EbiProcessStatePersistenceManager m_processStateMgr = null;
    /**
     * Created eagerly by initLocalService, together with the process state manager.
     */
    protected EbiFinishedProcessPersistenceManager m_finishedProcessMgr = null;
    /**
     * Created only on first call of getProcessPersistenceManager, never by initLocalService.
     */
    protected EbiProcessPersistenceManager m_ProcessPersistenceMgr = null;

    /**
     * Returns a document listing the processes that are currently
     * running within the primary engine.
     *
     * @return Document list of running processes
     */
    public Document getRunningProcesses() throws EboEngineAdminException
    {
    	try
    	{
	        Document doc;

	        if (super.isLocal)
				doc = getProcessStateManager().getRunningProcesses();
	        else
	        	doc = getEngineAdminService().getRunningProcesses();

	        return doc;

    	}
    	catch (Exception ex)
    	{
    		// The original exception is not attached, so only the EAD_001 text reaches the caller.
    		throw new EboEngineAdminException(EboResourceUtil.getString("EAD_001"));

    	}
    }

    /**
     * Returns a document listing the processes that are currently
     * suspended within the primary engine.
     *
     * @return Document list of suspended processes
     */
    public Document getSuspendedProcesses() throws EboEngineAdminException
    {
    	try
    	{
	        Document doc;

	        // Local access reads from the process state manager, remote access from a newly
	        // created service bean; both return the same kind of document.
	        if (super.isLocal)
				doc = getProcessStateManager().getSuspendedProcesses();
	        else
	        	doc = getEngineAdminService().getSuspendedProcesses();

	        return doc;

    	}
    	catch (Exception ex)
    	{
            throw new EboEngineAdminException(EboResourceUtil.getString("EAS_002"));

    	}
    }

    /**
     * Returns a document listing the processes that are currently
     * running within the named engine.
     *
     * @param engineName Name of the engine
     * @return Document list of running processes
     */
    public Document getRunningProcesses(String engineName) throws EboEngineAdminException
    {
    	try
    	{
	        Document doc;

	        if (super.isLocal)
				doc = getProcessStateManager().getRunningProcesses(engineName);
	        else
	        	doc = getEngineAdminService().getRunningProcesses(engineName);

	        return doc;

    	}
    	catch (Exception ex)
    	{
            // The engine name is inserted into the message; the cause is not attached.
            throw new EboEngineAdminException(EboResourceUtil.getString("EAD_003",engineName));

    	}
    }

    /**
     * Returns a document listing the processes that are currently
     * suspended within the named engine.
     *
     * @param engineName Name of the engine
     * @return Document list of suspended processes
     */
    public Document getSuspendedProcesses(String engineName) throws EboEngineAdminException
    {
    	try
    	{
	        Document doc;

	        if (super.isLocal)
				doc = getProcessStateManager().getSuspendedProcesses(engineName);
	        else
	        	doc = getEngineAdminService().getSuspendedProcesses(engineName);

	        return doc;

    	}
    	catch (Exception ex)
    	{
            throw new EboEngineAdminException(EboResourceUtil.getString("EAD_004",engineName));

    	}
    }

    /**
     * Lists finished processes. Local access reads them through the finished process manager, and
     * the cause of any failure is not attached.
     */
    public Document getFinishedProcesses() throws EboEngineAdminException
    {
    	try
    	{
	        Document doc;

	        if (super.isLocal)
				doc = getFinishedProcessManager().getProcesses();
	        else
	        	doc = getEngineAdminService().getFinishedProcesses();

	        return doc;

    	}
    	catch (Exception ex)
    	{
    		throw new EboEngineAdminException(EboResourceUtil.getString("EAD_005"));

    	}	    	
    }

    /**
     * Lists finished processes for the named engine. The name is also used in the error message.
     */
    public Document getFinishedProcesses(String engineName) throws EboEngineAdminException
    {
    	try
    	{
	        Document doc;

	        if (super.isLocal)
				doc = getFinishedProcessManager().getProcesses(engineName);
	        else
	        	doc = getEngineAdminService().getFinishedProcesses(engineName);

	        return doc;

    	}
    	catch (Exception ex)
    	{
    		throw new EboEngineAdminException(EboResourceUtil.getString("EAD_006",engineName));

    	}	    	
    }


    /**
     * Suspends a process instance within the primary workflow engine. The
     * process instance must be running within the engine prior to suspension
     * in order to succeed.
     *
     * @param processName Name of the process class
     * @param runId Identifier for this execution of the process
     * @param context Context for the running process
     * @exception EboEngineAdminException Thrown if an exception occurs
     */
    public void suspendProcess(String processName, String runId, EbiContext context) throws EboEngineAdminException
    {
    	try
    	{
	        if (super.isLocal)
	        {
	        	EboFactory.getEngine().suspendProcess(processName, runId, context);
	        }
	        else
	        {
	        	getEngineAdminService(context).suspendProcess(processName,runId);
	        }
    	}
    	catch (Exception ex)
    	{
    		throw new EboEngineAdminException(EboResourceUtil.getString("EAD_007",processName,runId));

    	}
    }

    /**
     * Terminates a process instance within the primary workflow engine. The
     * process instance must be running within the engine prior to termination
     * in order to succeed.
     *
     * @param processName Name of the process class
     * @param runId Identifier for this execution of the process
     * @param context Context for the running process
     * @exception EboEngineAdminException Thrown if an exception occurs
     */
    public void terminateProcess(String processName, String runId, EbiContext context) throws EboEngineAdminException
    {
    	// The message is built before the call, so it is formatted even when the termination
    	// succeeds.
    	String msg = EboResourceUtil.getString("EAD_008",processName,runId);
        try
        {
 	        if (super.isLocal)
 	        {
 	        	EboFactory.getEngine().terminateProcess(processName, runId, context);
 	        }
 	        else
	        {
	        	getEngineAdminService(context).terminateProcess(processName,runId);
	        }
        }
        catch(RemoteException re)
        {
            throw new EboEngineAdminException(re, msg, null, null);
        }
        catch(EboFactoryException efe)
        {
            throw new EboEngineAdminException(efe, msg, null, null);
        }
        catch(EboUnrecoverableSystemException euse)
		{
            throw new EboEngineAdminException(euse, msg, null, null);
		}
    }


    /**
     * Resumes a suspended process instance within the primary workflow engine. The process
     * instance must be suspended within the engine prior to resumption in order
     * to succeed.
     *
     * @param processName Name of the process class
     * @param runId Identifier for this execution of the process
     * @param context Context for the running process
     * @exception EboEngineAdminException Thrown if an exception occurs
     */
    public void resumeProcess(String processName, String runId, EbiContext context) throws EboEngineAdminException
    {
    	try
    	{
	        if (super.isLocal)
	        {
	        	EboFactory.getEngine().resumeProcess(processName, runId, context);
	        }
	        else
	        {
	        	getEngineAdminService(context).resumeProcess(processName,runId);
	        }
    	}
    	catch (Exception ex)
    	{
    		throw new EboEngineAdminException(EboResourceUtil.getString("EAD_009",processName,runId));

    	}
    }

    /**
     * Suspends a process activity within an instance of a running process.
     *
     * @param processName Name of the process class
     * @param runId Identifier for this execution of the process
     * @param activityName Name of the activity
     * @param context Context for the running process
     * @exception EboEngineAdminException Thrown if an exception occurs 
     */
    public void suspendActivity(String processName, String runId, String activityName, EbiContext context) throws EboEngineAdminException
    {
        try
        {
 	        if (super.isLocal)
 	        {
 	        	// Neither path passes context, so the parameter has no effect on this method.
 	        	EboFactory.getEngine().suspendActivity(processName, runId, activityName);
 	        }
 	        else
	        {
	        	getEngineAdminService().suspendActivity(processName,runId,activityName);
	        }
        }
        catch(Exception e)
        {
            // The message arguments run activity, run id, process, which is the reverse of the
            // parameter order.
            m_errorMessage = EboResourceUtil.getString("EAD_010",activityName,runId,processName);
            throw new EboEngineAdminException(m_errorMessage);
        }
    }

    /**
     * Resumes a suspended activity within an instance of a running process.
     *
     * @param processName Name of the process class
     * @param runId Identifier for this execution of the process
     * @param activityName Name of the activity
     * @param context Context for the running process
     * @exception EboEngineAdminException Thrown if an exception occurs 
     */
    public void resumeActivity(String processName, String runId, String activityName, EbiContext context) throws EboEngineAdminException
    {
        try
        {
 	        if (super.isLocal)
 	        {
 	        	// As in suspendActivity, context is not used on either path.
 	        	EboFactory.getEngine().resumeActivity(processName, runId, activityName);
 	        }
 	        else
	        {
	        	getEngineAdminService().resumeActivity(processName,runId,activityName);
	        }
        }
        catch(Exception e)
        {
            // The message arguments run activity, run id, process, which is the reverse of the
            // parameter order.
            m_errorMessage = EboResourceUtil.getString("EAD_011",activityName,runId,processName);
            throw new EboEngineAdminException(m_errorMessage);
        }
    }    

    /**
     * Returns the id of the engine
     *
     * @return String value representing the id of the default engine
     */
    public String getEngineId() throws EboEngineAdminException
    {
    	try
    	{
			// This always asks the local factory engine, whatever isLocal says, even on a delegate
			// set up for remote access.
			return EboFactory.getEngine().getId();

    	}
		catch (Exception ex)
		{
			throw new EboEngineAdminException(EboResourceUtil.getString("EAD_012"));

		}
    }

    /**
     * Starts the default workflow engine: resumes it if it is suspended,
     * or starts it up if it is terminated.
     *
     * @param engineName Name of the engine, used in the error message
     * @param context Context for the engine
     * @exception EboEngineAdminException Thrown if an exception occurs 
     */
    public void startEngine(String engineName, EbiContext context) throws EboEngineAdminException
    {
		// This acts on the default engine. engineName is used only in the error message.
		try
		{
			// Get the engine
			EbiWFlowEngine engine = EboFactory.getEngine();

			// Start up the engine if stopped
			if ( engine.isSuspended() )
			{
				engine.resume(context);

			}
			else if ( engine.isTerminated() )
			{
				engine.startUp(context);

			}

	   	}
		catch (Exception ex)
		{
			throw new EboEngineAdminException(EboResourceUtil.getString("EAD_013",engineName));

		}
    }

    /**
     * Suspends the workflow engine specified by name. The
     * engine must be instantiated prior to the method call.
     *
     * @param engineName Name of the engine
     * @param context Context for the engine
     * @exception EboEngineAdminException Thrown if an exception occurs
     */
    public void suspendEngine(String engineName, EbiContext context) throws EboEngineAdminException
    {
		try
		{
			// Suspend the engine
			EboFactory.getEngine(engineName).suspend(context);

	   	}
		catch (Exception ex)
		{
			throw new EboEngineAdminException(EboResourceUtil.getString("EAD_014",engineName));

		}
    }

    /**
     * Shutdown the workflow engine specified by name.
     * engine must be instantiated prior to call.
     *
     * @param engineName Name of the engine
     * @param context Context for the engine
     * @exception EboEngineAdminException Thrown if an exception occurs
     */
    public void shutdownEngine(String engineName, EbiContext context) throws EboEngineAdminException
    {
		try
		{
			// Shutdown the engine
			EboFactory.getEngine(engineName).shutDown(context);

	   	}
		catch (Exception ex)
		{
			throw new EboEngineAdminException(EboResourceUtil.getString("EAD_015",engineName));

		}
    }

    /**
     * Stops and restarts the workflow engine specified by name.
     * flow engine must be instantiated prior to call.
     *
     * @param engineName Name of the engine
     * @param context Context for the engine
     * @exception EboEngineAdminException Thrown if an exception occurs
     */
    public void restartEngine(String engineName, EbiContext context) throws EboEngineAdminException
    {
		// Only EboFactoryException is converted to EboEngineAdminException here; whatever the
		// factory lookup or restart throws otherwise leaves this method unconverted.
		try
		{
			// Restart the engine
			EboFactory.getEngine(engineName).restart(context);

	   	}
		catch (EboFactoryException fe)
		{
			throw new EboEngineAdminException(EboResourceUtil.getString("EAD_016",engineName));

		}
    }

    /**
     * @return String representing the name of the default engine administration
     * delegate interface.
     */
    public String getName()
    {
        // This is a fixed string and does not depend on isLocal.
        return "com.syrorio.wf.ejb.EbiEngineAdminService";
    }

    /**
     * Looks up the engine admin service home interface.
     */
    private void getHomeInterface() throws EboUnrecoverableSystemException
    {
        try
        {
            // Remote calls depend on m_home; it is set only by initRemoteService.
            m_home = (EbiEngineAdminServiceHome)getServiceLocator().getEjbHome(EJB_DIRECTORY);
        }
        catch(Exception e)
        {
			throw new EboUnrecoverableSystemException(e,EboResourceUtil.getString("AD_001"));
        }
    }    

    /**
     * @return EbiProcessStatePersistenceManager, created on first use
     */
    private EbiProcessStatePersistenceManager getProcessStateManager()
    {
    	// Created on first use and then reused for the lifetime of this delegate.
    	if (m_processStateMgr == null)
    	{
    		m_processStateMgr = new EboProcessStatePersistenceManager();
    	}

    	return m_processStateMgr;
    }

    /**
     * @return EbiFinishedProcessPersistenceManager, created on first use
     */
    private EbiFinishedProcessPersistenceManager getFinishedProcessManager()
    {
    	if (m_finishedProcessMgr == null)
    	{
    		m_finishedProcessMgr = new EboFinishedProcessPersistenceManager();
    	}

    	return m_finishedProcessMgr;
    }

    /**
     * @return EbiProcessPersistenceManager, created on first use
     */
    private EbiProcessPersistenceManager getProcessPersistenceManager()
    {
    	if (m_ProcessPersistenceMgr == null)
    	{
    		m_ProcessPersistenceMgr = new EboProcessPersistenceManager();
    	}

    	return m_ProcessPersistenceMgr;
    }
    


    /**
     * @return EbiEngineAdminService
     */
    private EbiEngineAdminService getEngineAdminService() throws EboUnrecoverableSystemException
    {
        try
        {
            // Creates a new service instance on each call; none is cached.
            return m_home.create();
        }
        catch(Exception e)
        {
            throw new EboUnrecoverableSystemException(e, EboResourceUtil.getString("EAD_017"));
        }
    }    

    /**
     * @return EbiEngineAdminService created with the caller's context, which the process calls use
     */
    private EbiEngineAdminService getEngineAdminService(EbiContext context) throws EboUnrecoverableSystemException
    {
        try
        {
            return m_home.create(context);
        }
        catch(Exception e)
        {
            throw new EboUnrecoverableSystemException(e, EboResourceUtil.getString("EAD_017"));
        }
    }

    /**
     * Initializes this delegate for local access.
     */
    private void initLocalService()  throws EboUnrecoverableSystemException
    {
		// The flags are set before the managers are created, so if creation throws they already
		// read local; the default constructor then overwrites them in initRemoteService.
		super.isLocal = true;
		super.m_location = "local";

		getProcessStateManager();
		getFinishedProcessManager();
    }

    /**
     * Initializes this delegate for remote access.
     */
	private void initRemoteService() throws EboUnrecoverableSystemException
	{
		super.isLocal = false;
		super.m_location = "remote";

		getHomeInterface();
	}

    /**
     * @return EboRsrcBundleMgr instance of the resource bundle manager
     */
    protected EboRsrcBundleMgr getRsrcBundleMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * Default constructor; tries local access first and falls back to remote access
     */
	public EboEngineAdminDelegate() throws EboUnrecoverableSystemException
    {
        try
        {
            // A failed local setup is logged, not thrown, and remote setup is tried next. If
            // remote setup also fails, its exception leaves the constructor.
            initLocalService();
        }
        catch (Exception ioe)
        {
            if (EboFactory.getWorkflowLog().isError())
            {
                EboFactory.getWorkflowLog().error(getRsrcBundleMgr().buildMessage(EboCoreMsgRsrc.BUNDLE_ID, "1", CLASS_NAME, ioe.getMessage()));
            }
            // OK, then try remote
            initRemoteService();
        }

    }

	/**
	 * Constructor which is used to request remote access
	 */
	public EboEngineAdminDelegate(String dummy) throws EboUnrecoverableSystemException
	{
		// Dummy is a paramaeter only to allow user to request remote object
		// Any other value gives local access
		if (dummy.equalsIgnoreCase("remote"))
		{
			// The match is case-insensitive. dummy must not be null, because equalsIgnoreCase is
			// called on it.
			initRemoteService();
		}
		else
		{
			initLocalService();
		}
	}

}
