package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboState;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.base.EboEngine;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboEngineException;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiEngineStatePersistenceManager;
import com.syrorio.wf.manager.EbiProcessPersistenceManager;
import com.syrorio.wf.manager.EbiProcessStatePersistenceManager;
import com.syrorio.wf.manager.EboEngineStatePersistenceManager;
import com.syrorio.wf.manager.EboProcessPersistenceManager;
import com.syrorio.wf.manager.EboProcessStatePersistenceManager;
import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EbiWorkflowMessagingService;
import com.syrorio.wf.message.EboDispatch;
import com.syrorio.wf.message.EboMessageException;
import com.syrorio.wf.message.EboWorkflowMessagingService;
import com.syrorio.wf.persist.EboProcessDefinitionRepository;
import com.syrorio.wf.resources.EboResourceUtil;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * Besides being the engine, this class listens for resource state changes; stateChanged acts on
 * only one kind of event.
 */
public class EboWFlowEngine extends EboEngine implements EbiWFlowEngine, EbiStateChangeListener
{
	
	/**
	 * Live process runs, looked up by process id plus run id. startProcess adds a run here before
	 * anything else can fail, so each failure path's cleanupBrokenProcess finds the entry to
	 * remove.
	 */
	private EboProcessCache runningProcesses;
	/**
	 * One of "startup", "running", "suspended" or "shutdown"; the is-methods compare it
	 * case-insensitively. It stays null when the constructor skips initialize in client mode.
	 */
	private String status;
	/**
	 * Persisted record of this engine's status and name. Status changes meant to last are pushed
	 * here with setEngineStatus, but the temporary "suspended" inside restart is not.
	 */
	private EbiEngineState engineState;
    /**
     * Protected, and the getter creates a manager only when this is null, so a value set
     * beforehand is used as is.
     */
    protected EbiProcessPersistenceManager m_ProcessPersistenceMgr = null;
    protected EbiEngineStatePersistenceManager m_EngineStatePersistenceMgr = null;
    /**
     * Run-once flag for initializeOperations: true at construction and again after shutDown, false
     * only after a complete initializeOperations pass.
     */
    private boolean m_bUninitialized = true;
	/**
	 * Appended to "WorkflowService" to form the config key that names the resource set this engine
	 * watches.
	 */
	private static final String _SLASH_RS_ = "/resourceset";
	/**
	 * Resolved once when the class loads and reused in every fallback log line for a failed
	 * exception dispatch.
	 */
	private static final String _DISPATCH_ERROR_ = EboResourceUtil.getString("WFE_003");


	/**
	 * Sets up the process cache, the engine state and the engine name, and registers
	 * this engine as a listener on the workflow resource set.
	 */
	protected void initialize()
	{
		// Runs the base setup before this class reads getId() for the cache, the state and the
		// error messages.
		super.initialize();
		try
		{
			// The cache is built with this engine's id; if that fails, the failure is reported and
			// initialize still goes on to set up the engine state.
			runningProcesses = new EboProcessCache(this.getId());
		}
		catch (EboProcessException pe)
		{
			// couldn't recover existing processes - critical error
			if (EboFactory.getWorkflowLog().isError())
				EboFactory.getWorkflowLog().criticalError(EboResourceUtil.getString("WFE_001") + pe.getMessage());

			// Wrapped with code E_EN001 and the engine id, then handed to the exception
			// dispatcher; if no dispatcher can be obtained, only a log line remains.
			EboEngineException ee =
				new EboEngineException(pe, "E_EN001", new String[] { this.getId()});
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_002", this.getId()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
			}
		}
		// "startup" is none of running, suspended or shutdown, so startUp, suspend, resume,
		// shutDown and the start methods all do nothing until initializeOperations sets "running";
		// forward, whose notRunning test is false here, does proceed.
		status = "startup";
		
		// Must be built before setName below, which writes the name into it.
		engineState = new EboEngineState(getId());
		engineState.setEngineStatus(status);
		engineState.getSuspendedProcesses();
		try
		{
			// A name already stored in the engine state wins; the factory's engine name is only
			// the fallback when none is stored.
			String engName = engineState.getEngineName();
			if (engName == null)
			{
				engName = EboFactory.getEngineName();
			}
			setName(engName);
			// Registers for events on the resource set named by the config key
			// "WorkflowService/resourceset"; stateChanged then starts operations when that set
			// reports REGISTERED.
			EboResource.addStateChangeListener( EboFactory.getConfig().getProperty(
					"WorkflowService" + _SLASH_RS_), this);
		}
		catch (Exception e)
		{
			// couldn't assign name to the engine - critical error
			if (EboFactory.getWorkflowLog().isError())
				EboFactory.getWorkflowLog().criticalError(EboResourceUtil.getString("WFE_001") + e.getMessage());

			// Same reporting as the cache failure above, here for a failure in naming the engine
			// or registering the listener.
			EboEngineException ee =
				new EboEngineException(e, "E_EN001", new String[] { this.getId()});
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_002", this.getId()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
			}
		}
	}


	/**
	 * Callback for state changes of the watched resource set, received because initialize
	 * registered this engine as its listener.
	 */
	public void stateChanged(EboEvent event)
	{

		// Only a resource event with state REGISTERED starts operations; every other event, and every
		// non-resource event, is ignored.
		if ((event instanceof EboResourceEvent) &&
				(((EboResourceEvent)event).getState() == EboState.REGISTERED))
		{
			if (EboFactory.getWorkflowLog().isInfo())
				EboFactory.getWorkflowLog().info(EboResourceUtil.getString("WFE_004"));
			try
			{
	        	// Restarts persisted runs only on the first call since construction or shutDown; a
	        	// repeated REGISTERED event skips that step but still sets running and resends.
	        	initializeOperations();
	    		status = "running";
	    		engineState.setEngineStatus(status);
	    		resend(new HashMap());	// attempt to resend any cancelled messages.
			}
			catch (Exception e)
			{
				// engine couldn't start up - critical error
				if (EboFactory.getWorkflowLog().isError())
					EboFactory.getWorkflowLog().criticalError(EboResourceUtil.getString("WFE_001") + e.getMessage());
	
				// Reported with WFE_005 text, which sets a start-up failure apart from the
				// construction-time failures reported with WFE_002.
				EboEngineException ee =
					new EboEngineException(e, "E_EN001", new String[] { this.getId()});
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_005", this.getId()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				}
			
			}
		}
	}
	

    /**
     * sets the name of this Engine by overriding the method in the base class,
     * and stores it in the engine state.
     *
     * @param nameIn String that is this Engine's name.
     */
    public void setName(String nameIn)
    {
        // The base name is set first and then copied into engineState, so the persisted name
        // matches the one this engine reports.
        super.setName(nameIn);
        engineState.setEngineName(nameIn);
    }


	/**
	 * get the current status of this Engine.
	 */
	public String getStatus()
	{
		// Can be "startup", for which none of the is-methods returns true.
		return status;
	}
	
	/**
	 * Only leaves "suspended"; in any other status the call is ignored.
	 */
	public void resume(EbiContext ctx)
	{
		if (isSuspended())
		{
			EboFactory.getWorkflowLog().audit(this.toString() + " returning to running state");
			this.status = "running";
			engineState.setEngineStatus(status);
			// resend fills in only the engine id, so no process or activity is named in the
			// request.
			resend(new HashMap());	// attempt to resend any cancelled messages.
		}
	}

	/**
	 * Only acts in "shutdown"; from startup, running or suspended the call is ignored.
	 */
	public void startUp(EbiContext ctx)
	{
		if (isTerminated())
		{
			EboFactory.getWorkflowLog().audit("Attempting to start " + this.toString());
			// shutDown set the run-once flag again, so this call restarts persisted runs and sets
			// the status to running.
			initializeOperations();

			try {
				// Cast to the concrete EboDispatcher, which is what setQueueSubscriber is given as
				// the queue listener.
				EboDispatcher dispatcher = (EboDispatcher) EboFactory.createDispatcher();
				EbiWorkflowMessagingService msgsvc = EboWorkflowMessagingService.getInstance();
		    	// The subscriber properties tag the queue subscription with this engine's id.
		    	Map qprops = new HashMap();
		    	qprops.put("engine", this.getId());
				
				// create a new queue using the dispatcher as the queue listener.
				msgsvc.createQueue("EngineMsgQueue");
				msgsvc.setQueueSubscriber("EngineMsgQueue", dispatcher, qprops);
			} catch (EboFactoryException fe) {
				// Queue setup failures are only logged; the status stays as initializeOperations
				// left it and the "has started" audit below is still written.
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_006"));
			} catch (EboMessageException me) {
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_007"));
			}
			EboFactory.getWorkflowLog().audit(this.toString() + " has started.");
    	}
	}


	/**
	 * Re-runs restartOpenProcesses whatever the status and the run-once flag are, and always ends
	 * in "running".
	 */
	public void restart(EbiContext ctx)
	{
		EboFactory.getWorkflowLog().audit("Attempting to restart " + this.toString());

		// Held in memory only, not persisted. While open runs restart, the start methods'
		// validation returns -1 and forward does nothing.
		status = "suspended";
		this.restartOpenProcesses();

    	// restartOpenProcesses dispatches its own collected failures, so this line is reached even
    	// when some runs could not restart.
    	status = "running";
    	engineState.setEngineStatus(status);
    	
		EboFactory.getWorkflowLog().audit(
				this.toString()
				+ " has restarted with a status of: "
				+ "running");
	}


	/**
	 * Only acts when running; only the engine status changes, and the cached process runs are left
	 * as they are.
	 */
	public void suspend(EbiContext ctx)
	{
		if (isRunning())
		{
			EboFactory.getWorkflowLog().audit("Attempting to suspend " + this.toString());
			status = "suspended";
			engineState.setEngineStatus(status);
			EboFactory.getWorkflowLog().audit(this.toString() + " suspended.");
		}
	}


	public void shutDown(EbiContext ctx)
	{
		// The non-short-circuit | evaluates both checks and gives the same result as ||. Acts from
		// running or suspended only, so "startup" and "shutdown" are ignored.
		if (this.isRunning() | this.isSuspended())
		{
			EboFactory.getWorkflowLog().audit("Attempting to shut down " + this.toString());
			// Status is set and persisted before the cache shuts down, so the engine reads as shut
			// down even if the steps below fail.
			status = "shutdown";
			engineState.setEngineStatus(status);

			// set back to true so that a later start re-initializes the engine
			m_bUninitialized = true;
			
			try
			{
				// signal the cache to remove all its contents gracefully.
				runningProcesses.shutDown();
				// unsubscribe the dispatcher from the queue.
				EboFactory.createDispatcher().unsubscribe();
				EboFactory.getWorkflowLog().audit(this.toString() + " has shutdown");
			}
			catch (EboProcessException pe)
			{
				// Cache and dispatcher failures are reported the same way, with code E_EN001 and
				// WFE_009 text; the engine stays in "shutdown" either way.
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_008"));
				EboEngineException ee =
					new EboEngineException(pe, "E_EN001", new String[] { this.getId()});
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_009", this.getId()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				}
			}
			catch (EboFactoryException fe)
			{
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_008"));
				EboEngineException ee =
					new EboEngineException(fe, "E_EN001", new String[] { this.getId()});
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_009", this.getId()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				}
			}
		}
	}



	public boolean isRunning()
	{
		return status.equalsIgnoreCase("running");
	}

	/**
	 * False in "startup" as well as in "running", so forward proceeds in both.
	 */
	public boolean notRunning()
	{
		return this.isSuspended() | this.isTerminated();
	}

	public boolean isSuspended()
	{
		return status.equalsIgnoreCase("suspended");
	}


	public boolean isTerminated()
	{
		return status.equalsIgnoreCase("shutdown");
	}
	
	/**
	 * Server mode is the inverse of the framework's client mode; the constructor runs initialize
	 * only in server mode.
	 */
	public boolean isServerMode()
	{
		return !EboBaseFactory.isClientMode();
	}


	/**
	 * Puts this engine's id into the caller's map under "engine", so the map passed in is changed,
	 * then asks the factory's dispatcher to resend.
	 */
	public void resend(Map params)
	{
		params.put("engine", this.getId());
		try
		{
			EboFactory.createDispatcher().resend(params);
		}
		catch (EboFactoryException fe)
		{
			// In the error path "process" and "activity" are read with String.valueOf, so a map
			// without them, such as the empty map from resume and stateChanged, logs "null" for
			// them.
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_010", String.valueOf(params.get("process")), String.valueOf(params.get("activity"))));
			// "process" and "activity" are cast to String for the exception arguments, so a caller
			// that stores them must store Strings; absent keys give null arguments.
			EboEngineException ee =
				new EboEngineException(
					fe,
					"E_EN007",
					new String[] {
						this.getId(), (String) params.get("process"), (String) params.get("activity")});
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_005", this.getId()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
			}
		}
	}


	////////////////////////////
	// Message Type Operations//
	////////////////////////////


	public void forward(EbiContext ctx)
	{
    		// Runs unless the engine is suspended or shut down; when skipped, the call returns
    		// without a log line or exception.
    		if (!this.notRunning())
    		{
				((com.syrorio.fw.api.EbiContext) ctx).setValue("engine", this.getId());
				((com.syrorio.fw.api.EbiContext) ctx).setValue("tx", "forward");
    			
			// fetch the process instance by it's processId; getProcess logs if it is missing.
			com.syrorio.wf.base.EbiProcess theProcess = getProcess( ctx.getProcessId(), ctx.getRunId());

			// pull the workitem off of the context and send the process the items to forward
			EbiWorkitem workitem = ctx.getWorkitem();
			// The isTrace guard avoids building the message string when tracing is off.
			if (EboFactory.getWorkflowLog().isTrace())
				EboFactory.getWorkflowLog().trace(this.toString() + " - forwarding workitem:  [" + workitem.getId() + "]");
			try {
				// Each of the four failure types is logged, wrapped as E_EN008 with the engine and
				// workitem ids, and dispatched; none is rethrown, so the caller cannot tell that
				// forward failed. Link and activity failures log WFE_011, message and process
				// failures WFE_013.
				theProcess.forward(ctx);
			} catch (EboLinkException le) {
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_011", workitem.getId()));
				EboEngineException ee =
					new EboEngineException(le, "E_EN008", new String[] { this.getId(), workitem.getId()});
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_012", this.getId()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				}
			} catch (EboActivityException ae) {
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_011", workitem.getId()));
				EboEngineException ee =
					new EboEngineException(ae, "E_EN008", new String[] { this.getId(), workitem.getId()});
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_012", this.getId()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				}
			} catch (com.syrorio.wf.exception.EboMessageException me) {
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_013", workitem.getId()));
				EboEngineException ee =
					new EboEngineException(me, "E_EN008", new String[] { this.getId(), workitem.getId()});
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_012", this.getId()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				}
			} catch (EboProcessException pe) {
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_013", workitem.getId()));
				EboEngineException ee =
					new EboEngineException(pe, "E_EN008", new String[] { this.getId(), workitem.getId()});
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_012", this.getId()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				}
			}
    		}
	}


	/**
	 * Unlike forward, direct makes no status check, so it runs in any engine status, and the
	 * context is not tagged with engine or tx.
	 */
	public void direct(EbiContext ctx)
	{
		// pull the workitem off of the context
		EbiWorkitem workitem = ctx.getWorkitem();
		if (EboFactory.getWorkflowLog().isTrace())
			EboFactory.getWorkflowLog().trace(this.toString() + " - directing workitem:  [" + workitem.getId() + "]");

		// fetch the process instance by it's processId; getProcess logs if it is missing.
		EbiProcess theProcess = getProcess( ctx.getProcessId(), ctx.getRunId());

		try {
			// Only a process exception is caught; the run is then treated as broken, its dispatch
			// from the context is acknowledged and it leaves the cache before the failure is
			// reported.
			theProcess.direct(ctx);
		} catch (EboProcessException pe) {
				cleanupBrokenProcess(ctx.getDispatch(), theProcess);
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_014", ctx.getWorkitem().getId()));
				EboEngineException ee =
					new EboEngineException(pe, "E_EN008", new String[] { this.getId(),ctx.getWorkitem().getId()});
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_014", this.getId()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				}

		}
	}


	/**
	 * Called when a run finishes; once it leaves the cache, getProcess lookups for that process id
	 * and run id return null.
	 */
	public void completed(EbiProcess theProcess)
	{
		// pull a completed process off the object cache
		runningProcesses.removeProcess(theProcess);
	}
	

	/////////////////////////////
	// Process Type Operations //
	/////////////////////////////


	private EbiProcess getProcess(String processId, String runId)
	{
		// A run that is not cached gives null after the log line; terminateProcess is the caller
		// here that branches on that null.
		EbiProcess theProcess = runningProcesses.getProcess( processId, runId );
		if (theProcess == null)
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_015", processId));
		return theProcess;
	}
	

	/**
	 * Failures are wrapped as E_EN005 with the engine, process and run ids and dispatched, not
	 * rethrown.
	 */
	public void resumeProcess(String processId, String runId, EbiContext ctx)
	{
		EbiProcess theProcess = getProcess( processId, runId );
		try
		{
			theProcess.resume(ctx);
		}
		catch (EboProcessException pe)
		{
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_016", processId, runId));
			EboEngineException ee =
				new EboEngineException(pe, "E_EN005", new String[] { this.getId(), processId, runId });
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_016", this.getId()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
			}		
		}
	}


	/**
	 * Failures are wrapped as E_EN006 with the engine, process and run ids and dispatched, not
	 * rethrown.
	 */
	public void suspendProcess(String processId, String runId, EbiContext ctx)
	{
		// lookup the process instance
		EbiProcess theProcess = getProcess(processId, runId);
		try
		{	//suspend it
			theProcess.suspend(ctx);
		}
		catch (EboProcessException pe)
		{
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_017", processId, runId));
			EboEngineException ee =
				new EboEngineException(pe, "E_EN006", new String[] { this.getId(), processId, runId });
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_017", this.getId()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
			}				
		}
	}

	
	public void terminateProcess(String processId, String runId, EbiContext ctx)
	{
		// lookup the process instance
		EbiProcess theProcess = getProcess(processId, runId);
		//terminate it if it exists.
		if (theProcess != null)
		{
			//need this to pass to terminate work method of queue
			List workitemIds = theProcess.getWorkitemIds();
			try
			{	//terminate the process
				// Order matters: the workitem ids are read before terminate, the run leaves the
				// cache only if terminate succeeds, and the queue is told last; a failed terminate
				// leaves the run cached and its queued work in place.
				theProcess.terminate(ctx);
	            //remove the process from the runningProcesses cache
                runningProcesses.removeProcess(theProcess);
                // A factory failure in creating the queue comes after the cache removal, so the
                // run is already gone from the cache when that failure is reported.
                EboFactory.createQueue().terminateWork(processId, runId, workitemIds);
			}
			catch (EboProcessException pe)
			{
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_017", processId, runId));
				EboEngineException ee =
					new EboEngineException(
						pe,
						"E_EN006",
						new String[] { this.getId(), processId, runId });
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_017", this.getId()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				}
			}
			catch (EboFactoryException fe)
			{
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_017", processId, runId));
				EboEngineException ee =
					new EboEngineException(
						fe,
						"E_EN006",
						new String[] {
							this.getId(), processId, runId });
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_017", this.getId()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				}
			}
		}
		else
		{
			// Besides getProcess's error line, a missing run adds this info line; no exception is
			// dispatched.
			EbiLog workflowLog = EboFactory.getWorkflowLog();
			if (workflowLog.isInfo())
				workflowLog.info("EboEngine.terminateProcess(): Process ID "+processId+" process is null");
		}
	}
	









	/**
	 * Unlike the process-level operations, the activity operations let EboProcessException reach
	 * the caller instead of wrapping and dispatching it.
	 */
	public void resumeActivity(String processId, String runId, String activityId) throws EboProcessException
	{
		EbiProcess theProcess = getProcess(processId, runId);
		theProcess.resumeActivity(activityId);
	}



	public void suspendActivity(String processId, String runId, String activityId) throws EboProcessException
	{
		EbiProcess theProcess = getProcess(processId, runId);
		theProcess.suspendActivity(activityId);
	}
	
	
	/**
	 * Delegates with an empty property array, so no properties are added to the first workitem.
	 */
	public int startProcessByName(String processName, EbiContext ctx) throws EboEngineException
	{
		return this.startProcessByName(processName, ctx, new EbiProperty[0]);
	}

	/**
	 * A negative validator code is returned unchanged: -1 engine not running, -2 no definition
	 * under that name, -3 definition suspended; 0 means the run was started. Example: called while
	 * the engine is suspended, validate returns -1 and no process is created.
	 */
	public int startProcessByName(String processName, EbiContext ctx, EbiProperty[] properties) throws EboEngineException
	{
		ProcessValidator v = new ProcessValidator(processName, ctx);
		int status = v.validate();
		if (status < 0)
			return status;

		// The caller's context is replaced by the one the validator minted, so values set on the
		// caller's object afterwards do not reach the run.
		ctx = v.getContext();
		EbiProcess theProcess = (EbiProcess) this.createProcessByName(processName, ctx);
		// This startProcess variant does not write the "starting process" audit line that the
		// document variants write.
		this.startProcess(theProcess, ctx, properties);
		return 0;
	}

	public int startProcessByName(String processName, String docName, Document incomingDoc, EbiContext ctx) throws EboEngineException
	{
		return this.startProcessByName(processName, docName, incomingDoc, ctx, new EbiProperty[0]);
	}
	/**
	 * Same flow as the name-only variant, but the first workitem also receives incomingDoc under
	 * docName before any property is applied.
	 */
	public int startProcessByName(String processName, String docName, Document incomingDoc, EbiContext ctx, EbiProperty[] properties) throws EboEngineException
	{
		ProcessValidator v = new ProcessValidator(processName, ctx);
		int status = v.validate();
		if (status < 0)
			return status;

		ctx = v.getContext();
		EbiProcess theProcess = (EbiProcess) this.createProcessByName(processName, ctx);
		this.startProcess(theProcess, docName, incomingDoc, ctx, properties);
		return 0;
	}
	
	public int startProcessByName(String processName, String docName, URL incomingURL, EbiContext ctx)	throws EboEngineException 
	{
		return this.startProcessByName(processName, docName, incomingURL, ctx, new EbiProperty[0]);
	}

	/**
	 * Same flow again, with the incoming document given by URL.
	 */
	public int startProcessByName(String processName, String docName, URL incomingURL, EbiContext ctx, EbiProperty[] properties)	throws EboEngineException 
	{
		ProcessValidator v = new ProcessValidator(processName, ctx);
		int status = v.validate();
		if (status < 0)
			return status;

		ctx = v.getContext();
		EbiProcess theProcess = (EbiProcess) this.createProcessByName(processName, ctx);
		this.startProcess(theProcess, docName, incomingURL, ctx, properties);
		return 0;
	}

	public int startProcessByName(String processName, String docName, String incomingDoc, EbiContext ctx) throws EboEngineException
	{
		return this.startProcessByName(processName, docName, incomingDoc, ctx, new EbiProperty[0]);
	}

    /**
     * Same flow again, with the incoming document given as text.
     */
    public int startProcessByName(String processName, String docName, String incomingDoc, EbiContext ctx, EbiProperty[] properties) throws EboEngineException
    {
    	ProcessValidator v = new ProcessValidator(processName, ctx);
    	int status = v.validate();
    	if (status < 0)
    		return status;

    	
    	ctx = v.getContext();
    	EbiProcess theProcess = (EbiProcess) this.createProcessByName(processName, ctx);
    	this.startProcess(theProcess, docName, incomingDoc, ctx, properties);
    	return 0;
    }

	
	///////////////////////////////////////////
	
	
	
	public int startProcess(String processId, EbiContext ctx) throws EboEngineException
	{
		return this.startProcess(processId, ctx, new EbiProperty[0]);
	}

	/**
	 * Finds the definition by process id instead of by name; the return codes are the same as for
	 * the by-name variants.
	 */
	public int startProcess(String processId, EbiContext ctx, EbiProperty[] properties) throws EboEngineException
	{
		ProcessValidator v = new ProcessValidator(ctx);
		v.setProcessId(processId);
		int status = v.validateByProcessId();
		if (status < 0)
			return status;

		ctx = v.getContext();
		EbiProcess theProcess = (EbiProcess) this.createProcess(processId, ctx);
		this.startProcess(theProcess, ctx, properties);
		return 0;
	}

	public int startProcess(String processId, String docName, Document incomingDoc, EbiContext ctx) throws EboEngineException
	{
		return this.startProcess(processId, docName, incomingDoc, ctx, new EbiProperty[0]);
	}
	public int startProcess(String processId, String docName, Document incomingDoc, EbiContext ctx, EbiProperty[] properties) throws EboEngineException
	{
		ProcessValidator v = new ProcessValidator(ctx);
		v.setProcessId(processId);
		int status = v.validateByProcessId();
		if (status < 0)
			return status;


		ctx = v.getContext();
		EbiProcess theProcess = (EbiProcess) this.createProcess(processId, ctx);
		this.startProcess(theProcess, docName, incomingDoc, ctx, properties);
		return 0;
	}
	
	public int startProcess(String processId, String docName, URL incomingURL, EbiContext ctx)	throws EboEngineException 
	{
		return this.startProcess(processId, docName, incomingURL, ctx, new EbiProperty[0]);
	}

	public int startProcess(String processId, String docName, URL incomingURL, EbiContext ctx, EbiProperty[] properties)	throws EboEngineException 
	{
		ProcessValidator v = new ProcessValidator(ctx);
		v.setProcessId(processId);
		int status = v.validateByProcessId();
		if (status < 0)
			return status;

		ctx = v.getContext();
		EbiProcess theProcess = (EbiProcess) this.createProcess(processId, ctx);
		this.startProcess(theProcess, docName, incomingURL, ctx, properties);
		return 0;
	}

	public int startProcess(String processId, String docName, String incomingDoc, EbiContext ctx) throws EboEngineException
	{
		return this.startProcess(processId, docName, incomingDoc, ctx, new EbiProperty[0]);
	}

    public int startProcess(String processId, String docName, String incomingDoc, EbiContext ctx, EbiProperty[] properties) throws EboEngineException
    {
    	ProcessValidator v = new ProcessValidator(ctx);
    	v.setProcessId(processId);
    	int status = v.validateByProcessId();
    	if (status < 0)
    		return status;
    	
    	ctx = v.getContext();
    	EbiProcess theProcess = (EbiProcess) this.createProcess(processId, ctx);
    	this.startProcess(theProcess, docName, incomingDoc, ctx, properties);
    	return 0;
    }
	
	///////////////////////////////////////////

	protected void startProcess(EbiProcess theProcess, EbiContext ctx) throws EboEngineException
	{
		this.startProcess(theProcess, ctx, new EbiProperty[0]);
	}
	
	/**
	 * Steps run in a fixed order: cache the run, tag ctx with the engine id, build the first
	 * workitem and set its properties, then build, cache and attach the dispatch before start.
	 * theDispatch stays null until the workitem steps pass, which is why cleanupBrokenProcess
	 * checks it for null.
	 */
	protected void startProcess(EbiProcess theProcess, EbiContext ctx, EbiProperty[] properties) throws EboEngineException
	{
        EbiDispatch theDispatch = null;
		
		try
		{	
		    // Added first so every catch below has a cache entry to remove.
		    runningProcesses.addProcess(theProcess);
            
            ctx.setEngine(this.getId());
			
            // create an initial workitem
			EbiWorkitem theWork = this.newWorkitem( theProcess.getWorkName(), ctx );
			ctx.setWorkitem(theWork);
			// Properties are set as given; this variant makes no document-property check, unlike
			// the document variants.
			for (int i=0; i<properties.length; i++)
				theWork.setProperty(properties[i]);
            
			EbiDispatcher dispatcher = EboFactory.createDispatcher();
			theDispatch = new EboDispatch(ctx.getProcessRun());
			theDispatch.addHeader("engine", this.getId());

			// put the context on the dispatch so that later activities
			// can be matched to the right IDs.
			theDispatch.addHeader("context", ctx);
			// The dispatch is cached and set on ctx before start, so a failure inside start leaves
			// a dispatch for cleanupBrokenProcess to acknowledge.
			dispatcher.cache(theDispatch);
			ctx.setDispatch(theDispatch);
            theProcess.start(ctx);
            
		}
		catch (EboFactoryException fe)
		{
				// Each catch cleans up, logs, wraps the failure as E_EN003 with the engine id and
				// process name, dispatches it, and then throws the wrapped exception. Log keys:
				// WFE_019 for factory failures, WFE_021 for process failures, WFE_022 for workitem
				// and message failures.
				cleanupBrokenProcess(theDispatch, theProcess);
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_019", theProcess.getName()));
				EboEngineException ee =
					new EboEngineException(fe, "E_EN003", new String[] { this.getId(), theProcess.getName()});
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_020", theProcess.getName()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
					// Whether or not the dispatch worked, the same wrapped exception reaches the
					// caller.
					throw ee;
				}
			
				throw ee;
		}
		catch (EboProcessException pe)
		{
			cleanupBrokenProcess(theDispatch, theProcess);
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_021", theProcess.getName()));
			EboEngineException ee =
				new EboEngineException(pe, "E_EN003", new String[] { this.getId(), theProcess.getName()});
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_020", theProcess.getName()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				throw ee;
			}
		
			throw ee;
		}
        catch (EboWorkitemException we) { 
            
            cleanupBrokenProcess(theDispatch, theProcess);
            EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_022", theProcess.getName()));
            EboEngineException ee =
                new EboEngineException(we, "E_EN003", new String[] { this.getId(), theProcess.getName()});
            try
            {
                EboFactory.getExceptionDispatcher().dispatch(
                        ee,
                        EboResourceUtil.getString("WFE_020", theProcess.getName()));
            }
            catch (EboFactoryException fe1)
            {
                EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
                throw ee;
            }
        
            throw ee;
        }
		catch (com.syrorio.wf.exception.EboMessageException me)
		{
            cleanupBrokenProcess(theDispatch, theProcess);
            EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_022", theProcess.getName()));
            EboEngineException ee =
                new EboEngineException(me, "E_EN003", new String[] { this.getId(), theProcess.getName()});
            try
            {
                EboFactory.getExceptionDispatcher().dispatch(
                        ee,
                        EboResourceUtil.getString("WFE_020", theProcess.getName()));
            }
            catch (EboFactoryException fe1)
            {
                EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
                throw ee;
            }
        
            throw ee;
		}
	}


	/**
	 * Same order as the plain variant, plus an audit line, the incoming document added under
	 * docName before any property is applied, and a check on each document property.
	 */
	protected void startProcess(EbiProcess theProcess, String docName, Document incomingDoc, EbiContext ctx, EbiProperty[] properties) throws EboEngineException
	{
        EbiDispatch theDispatch = null;
		
		try
		{	EboFactory.getWorkflowLog().audit(this.toString() + " - starting process:  [" + theProcess.getName() + "]");
		    runningProcesses.addProcess(theProcess);		    
            
            ctx.setEngine(this.getId());
			
            // create an initial workitem
			EbiWorkitem theWork = this.newWorkitem( theProcess.getWorkName(), ctx );
			ctx.setWorkitem(theWork);
			// The document goes on first, because the document properties below may only name
			// documents the workitem already holds.
			theWork.addDocument(docName, incomingDoc);

			// add the properties to the workitem
			for (int i=0; i<properties.length; i++)
			{
				EbiProperty p = properties[i];
				// Example: with docName "order" and properties [P1 on document "order", P2 plain],
				// P1 passes hasDocument and is set with setDocumentProperty, and P2 with
				// setProperty. If P1 named "invoice" instead, which the workitem lacks, the loop
				// stops there and P2 is never applied.
				if (p.isDocumentProperty())
				{
					String dn = p.getDocumentName();
					if (!theWork.hasDocument(dn))
					{
						EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_023", dn, p.getPropertyName()));
						// The error is built as a chain: W_WI022 (workitem id, document name)
						// inside W_WI019 (document, property, workitem) inside E_EN003 (engine,
						// process name); it is dispatched and then thrown.
						EboWorkitemException wie1 = new EboWorkitemException(null, "W_WI022", new String[] { theWork.getId(), dn});
						EboWorkitemException wie =
							new EboWorkitemException(
								wie1,
								"W_WI019",
								new String[] {
									dn, p.getPropertyName(), theWork.getId()});
						EboEngineException ee =
							new EboEngineException(wie, "E_EN003", new String[] { this.getId(), theProcess.getName()});
						try
						{
							EboFactory.getExceptionDispatcher().dispatch(
								ee,
								EboResourceUtil.getString("WFE_020", theProcess.getName()));
						}
						catch (EboFactoryException fe1)
						{
							EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
							throw ee;
						}
        
						throw ee;
					}
					// no exception thrown - set the document as the property on the workitem
					theWork.setDocumentProperty(p);
				}
				else
					theWork.setProperty(p);
			}
            

			EbiDispatcher dispatcher = EboFactory.createDispatcher();
			theDispatch = new EboDispatch(ctx.getProcessRun());
			theDispatch.addHeader("engine", this.getId());

			// put the context on the dispatch so that later activities
			// can be matched to the right IDs.
			theDispatch.addHeader("context", ctx);
			dispatcher.cache(theDispatch);
			ctx.setDispatch(theDispatch);
            theProcess.start(ctx);
            
		}
		catch (EboFactoryException fe)
		{
				cleanupBrokenProcess(theDispatch, theProcess);
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_019", theProcess.getName()));
				EboEngineException ee =
					new EboEngineException(fe, "E_EN003", new String[] { this.getId(), theProcess.getName()});
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_020", theProcess.getName()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
					throw ee;
				}
			
				throw ee;
		}
		catch (EboProcessException pe)
		{
			cleanupBrokenProcess(theDispatch, theProcess);
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_021", theProcess.getName()));
			EboEngineException ee =
				new EboEngineException(pe, "E_EN003", new String[] { this.getId(), theProcess.getName()});
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_020", theProcess.getName()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				throw ee;
			}
		
			throw ee;
		}
		catch (EboWorkitemException we)
		{
			cleanupBrokenProcess(theDispatch, theProcess);
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_022", theProcess.getName()));
			EboEngineException ee =
				new EboEngineException(we, "E_EN003", new String[] { this.getId(), theProcess.getName()});
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_020", theProcess.getName()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				throw ee;
			}
		
			throw ee;
		}
		catch (com.syrorio.wf.exception.EboMessageException me)
		{
			cleanupBrokenProcess(theDispatch, theProcess);
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_022", theProcess.getName()));
			EboEngineException ee =
				new EboEngineException(me, "E_EN003", new String[] { this.getId(), theProcess.getName()});
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_020", theProcess.getName()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				throw ee;
			}
		
			throw ee;
		}
	}
	
	
	/**
	 * Same as the Document variant except that the incoming document is given by URL; the property
	 * and dispatch steps are identical.
	 */
	protected void startProcess(EbiProcess theProcess, String docName, URL incomingURL, EbiContext ctx, EbiProperty[] properties)	throws EboEngineException 
	{
        EbiDispatch theDispatch = null;
		
		try
		{	EboFactory.getWorkflowLog().audit(this.toString() + " - starting process:  [" + theProcess.getName() + "]");
		    runningProcesses.addProcess(theProcess);
            
            ctx.setEngine(this.getId());
			
            // create an initial workitem
			EbiWorkitem theWork = this.newWorkitem( theProcess.getWorkName(), ctx );
			ctx.setWorkitem(theWork);
			theWork.addDocument(docName, incomingURL);

			// add the properties to the workitem
			for (int i=0; i<properties.length; i++)
			{
				EbiProperty p = properties[i];
				if (p.isDocumentProperty())
				{
					String dn = p.getDocumentName();
					if (!theWork.hasDocument(dn))
					{
						EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_023", dn, p.getPropertyName()));
						EboWorkitemException wie1 = new EboWorkitemException(null, "W_WI022", new String[] { theWork.getId(), dn});
						EboWorkitemException wie =
							new EboWorkitemException(
								wie1,
								"W_WI019",
								new String[] {
									dn, p.getPropertyName(), theWork.getId()});
						EboEngineException ee =
							new EboEngineException(wie, "E_EN003", new String[] { this.getId(), theProcess.getName()});
						try
						{
							EboFactory.getExceptionDispatcher().dispatch(
								ee,
								EboResourceUtil.getString("WFE_020", theProcess.getName()));
						}
						catch (EboFactoryException fe1)
						{
							EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
							throw ee;
						}
        
						throw ee;
					}
					// no exception thrown - set the document as the property on the workitem
					theWork.setDocumentProperty(p);
				}
				else
					theWork.setProperty(p);
			}
            

			EbiDispatcher dispatcher = EboFactory.createDispatcher();
			theDispatch = new EboDispatch(ctx.getProcessRun());
			theDispatch.addHeader("engine", this.getId());

			// put the context on the dispatch so that later activities
			// can be matched to the right IDs.
			theDispatch.addHeader("context", ctx);
			dispatcher.cache(theDispatch);
			ctx.setDispatch(theDispatch);
            theProcess.start(ctx);

		}
		catch (EboFactoryException fe)
		{
				cleanupBrokenProcess(theDispatch, theProcess);
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_019", theProcess.getName()));
				EboEngineException ee =
					new EboEngineException(fe, "E_EN003", new String[] { this.getId(), theProcess.getName()});
				try
				{
					EboFactory.getExceptionDispatcher().dispatch(
						ee,
						EboResourceUtil.getString("WFE_020", theProcess.getName()));
				}
				catch (EboFactoryException fe1)
				{
					EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
					throw ee;
				}
			
				throw ee;
		}
		catch (EboProcessException pe)
		{
			cleanupBrokenProcess(theDispatch, theProcess);
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_021", theProcess.getName()));
			EboEngineException ee =
				new EboEngineException(pe, "E_EN003", new String[] { this.getId(), theProcess.getName()});
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_020", theProcess.getName()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				throw ee;
			}
		
			throw ee;
		}
		catch (EboWorkitemException we)
		{
			cleanupBrokenProcess(theDispatch, theProcess);
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_022", theProcess.getName()));
			EboEngineException ee =
				new EboEngineException(we, "E_EN003", new String[] { this.getId(), theProcess.getName()});
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_020", theProcess.getName()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				throw ee;
			}
		
			throw ee;
		}
		catch (com.syrorio.wf.exception.EboMessageException me)
		{
			cleanupBrokenProcess(theDispatch, theProcess);
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_022", theProcess.getName()));
			EboEngineException ee =
				new EboEngineException(me, "E_EN003", new String[] { this.getId(), theProcess.getName()});
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_020", theProcess.getName()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
				throw ee;
			}
		
			throw ee;
		}
}


/**
 * Text variant: the incoming document is passed to addDocument as a string, and everything else
 * matches the Document variant.
 */
protected void startProcess(EbiProcess theProcess, String docName, String incomingDoc, EbiContext ctx, EbiProperty[] properties) throws EboEngineException
{
    EbiDispatch theDispatch = null;
    
    try
    {   EboFactory.getWorkflowLog().audit(this.toString() + " - starting process:  [" + theProcess.getName() + "]");
        runningProcesses.addProcess(theProcess);
        
        ctx.setEngine(this.getId());
        
        // create an initial workitem
        EbiWorkitem theWork = this.newWorkitem( theProcess.getWorkName(), ctx );
        ctx.setWorkitem(theWork);
        theWork.addDocument(docName, incomingDoc);

        // add the properties to the workitem
        for (int i=0; i<properties.length; i++)
        {
            EbiProperty p = properties[i];
            if (p.isDocumentProperty())
            {
                String dn = p.getDocumentName();
                if (!theWork.hasDocument(dn))
                {
                    EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_023", dn, p.getPropertyName()));
                    EboWorkitemException wie1 = new EboWorkitemException(null, "W_WI022", new String[] { theWork.getId(), dn});
                    EboWorkitemException wie =
                        new EboWorkitemException(
                            wie1,
                            "W_WI019",
                            new String[] {
                                dn, p.getPropertyName(), theWork.getId()});
                    EboEngineException ee =
                        new EboEngineException(wie, "E_EN003", new String[] { this.getId(), theProcess.getName()});
                    try
                    {
                        EboFactory.getExceptionDispatcher().dispatch(
                                ee,
                                EboResourceUtil.getString("WFE_020", theProcess.getName()));
                    }
                    catch (EboFactoryException fe1)
                    {
                        EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
                        throw ee;
                    }
        
                    throw ee;
                }
                // no exception thrown - set the document as the property on the workitem
                theWork.setDocumentProperty(p);
            }
            else
                theWork.setProperty(p);
        }        

        EbiDispatcher dispatcher = EboFactory.createDispatcher();
        theDispatch = new EboDispatch(ctx.getProcessRun());
        theDispatch.addHeader("engine", this.getId());

        // put the context on the dispatch so that later activities
        // can be matched to the right IDs.
        theDispatch.addHeader("context", ctx);
        dispatcher.cache(theDispatch);
        ctx.setDispatch(theDispatch);
        theProcess.start(ctx);
    }
    catch (EboFactoryException fe)
    {
        cleanupBrokenProcess(theDispatch, theProcess);
        EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_019", theProcess.getName()));
        EboEngineException ee =
            new EboEngineException(fe, "E_EN003", new String[] { this.getId(), theProcess.getName()});
        try
        {
            EboFactory.getExceptionDispatcher().dispatch(
                    ee,
                    EboResourceUtil.getString("WFE_020", theProcess.getName()));
        }
        catch (EboFactoryException fe1)
        {
            EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
            throw ee;
        }

        throw ee;
    }
    catch (EboProcessException pe)
    {
        cleanupBrokenProcess(theDispatch, theProcess);
        EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_021", theProcess.getName()));
        EboEngineException ee =
            new EboEngineException(pe, "E_EN003", new String[] { this.getId(), theProcess.getName()});
        try
        {
            EboFactory.getExceptionDispatcher().dispatch(
                    ee,
                    EboResourceUtil.getString("WFE_020", theProcess.getName()));
        }
        catch (EboFactoryException fe1)
        {
            EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
            throw ee;
        }
    
        throw ee;
    }
    catch (EboWorkitemException we)
    {
        cleanupBrokenProcess(theDispatch, theProcess);
        EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_022", theProcess.getName()));
        EboEngineException ee =
            new EboEngineException(we, "E_EN003", new String[] { this.getId(), theProcess.getName()});
        try
        {
            EboFactory.getExceptionDispatcher().dispatch(
                    ee,
                    EboResourceUtil.getString("WFE_020", theProcess.getName()));
        }
        catch (EboFactoryException fe1)
        {
            EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
            throw ee;
        }
    
        throw ee;
    }
    catch (com.syrorio.wf.exception.EboMessageException me)
    {
        cleanupBrokenProcess(theDispatch, theProcess);
        EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_022", theProcess.getName()));
        EboEngineException ee =
            new EboEngineException(me, "E_EN003", new String[] { this.getId(), theProcess.getName()});
        try
        {
            EboFactory.getExceptionDispatcher().dispatch(
                    ee,
                    EboResourceUtil.getString("WFE_020", theProcess.getName()));
        }
        catch (EboFactoryException fe1)
        {
            EboFactory.getWorkflowLog().error(_DISPATCH_ERROR_);
            throw ee;
        }
    
        throw ee;
    }
}


	/**
	 * restart the open processes and mark the engine running; only done once
	 * until the engine is shut down again.
	 */
	private synchronized void initializeOperations()
	{
		try
		{
			// The method is synchronized on the engine, so two callers, such as the REGISTERED
			// event and startUp, cannot both pass this check and restart the same persisted runs
			// twice.
			if (m_bUninitialized)
			{
				this.restartOpenProcesses();
				status = "running";
				engineState.setEngineStatus(status);
				// Only the success of this call matters here. A factory failure leaves
				// m_bUninitialized true, so the next call repeats the whole pass, the restart of
				// persisted runs included.
				EboFactory.createDispatcher();
				m_bUninitialized = false;
			}
		}
		catch (EboFactoryException fe)
		{
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_006"));
			EboEngineException ee =
				new EboEngineException(fe, "E_EN001", new String[] { this.getId()});
			try
			{
				EboFactory.getExceptionDispatcher().dispatch(
					ee,
					EboResourceUtil.getString("WFE_024", this.getId()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_025"));
			}
		}
	}


// factory hooks used to instantiate a new process, workitem, etc.

protected com.syrorio.wf.base.EbiProcess newProcess(Document incomingWork, EbiContext ctx) throws EboProcessException, EboFactoryException
{
	// ctx is not passed on; the factory builds the process from this engine's id and the
	// definition document.
	return (EbiProcess) EboFactory.createProcess(this.getId(), incomingWork);
}

protected EbiWorkitem newWorkitem(String workName, EbiContext ctx) throws EboFactoryException
{
	return EboFactory.createWorkitem(workName, ctx);
}


    /**
     * Private method that does the lazy initialization of the EbiProcessPersistenceManager
     * @return EbiProcessPersistenceManager - the Ebo implementation
     */
    private EbiProcessPersistenceManager getProcessPersistenceManager() {
        // Created on the first call and reused afterwards; a value already in the protected field
        // is kept.
        if (m_ProcessPersistenceMgr == null) {
            m_ProcessPersistenceMgr = new EboProcessPersistenceManager();
        }
        return m_ProcessPersistenceMgr;
    }

    /**
     * Private method that does the lazy initialization of the EbiEngineStatePersistenceManager
     * @return EbiEngineStatePersistenceManager - the Ebo implementation
     */  
    private EbiEngineStatePersistenceManager getEngineStatePersistenceManager() {
        if (m_EngineStatePersistenceMgr == null) {
            m_EngineStatePersistenceMgr = new EboEngineStatePersistenceManager();
        }
        return m_EngineStatePersistenceMgr;
    }


	/**
	 * restart any runs that existed when the Wfe was shut down
	 */
	private void restartOpenProcesses()
	{
		// Failures are collected here and dispatched only after every persisted run has been
		// tried, so one bad run does not stop the others.
		List exceptions = new Vector();
		EbiProcessInfo process = null;
		String state = null;
		String runId = null;
		Document incomingWork = null;
		EbiProcess theProcess = null;
		Iterator runningLinks = null;
		EbiContext ctx = null;


		// get an iterator of running and marked processes
		EbiProcessPersistenceManager pmgr = this.getProcessPersistenceManager();
		// Every persisted process record is visited, whatever its state; isStartable decides which
		// ones rejoin the cache.
		runningLinks = pmgr.retrieveAll().iterator();

		// reinitialize
		while (runningLinks.hasNext())
		{
			try
			{
				// Reset on each pass so the catch blocks never report values left from the
				// previous record.
				theProcess = null;
				incomingWork = null;
				runId = null;
				process = (EbiProcessInfo) runningLinks.next();
				ctx = EboFactory.createEbiContext(); // per-process instantiation
				runId = process.getRunNumber();
				
				incomingWork = process.getDefinition();

				EbiProcessStatePersistenceManager psmgr = new EboProcessStatePersistenceManager();
				// The run's saved status is read by run number and handed to the factory together
				// with the definition, so the rebuilt process starts from that state.
				state = psmgr.retrieve(runId).getStatus();
				
				theProcess = EboFactory.getProcess(this.getId(), runId, incomingWork, state);
				ctx.setRunId(runId);

				// Runs that are not startable are built but neither cached nor restarted.
				if (theProcess.isStartable())
				{
					// Cached before restart so that a restart failure can remove it in the catch
					// below.
					runningProcesses.addProcess(theProcess);
					theProcess.restart(ctx);
				}
			}
			
			catch (EboProcessException pe)
			{
				// Example: with three records where the second fails in restart, the first and
				// third stay cached, the second is marked unstartable and removed, and one E_EN004
				// exception is collected.
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_026", process.getRunNumber()));
				// assume the process to be held, so that it can not be started!
				if (theProcess != null)
				{
					theProcess.setUnstartable();
					runningProcesses.removeProcess(theProcess);
				}
				// E_EN004 carries the engine id and the run number twice, once from the record and
				// once from runId, which is still null if the failure came before getRunNumber.
				exceptions.add(new EboEngineException(pe, "E_EN004", new String[] { this.getId(), process.getRunNumber(), runId}));
			}
			
			catch (EboFactoryException fe)
			{
				// incomingWork is null if the factory failed before getDefinition ran.
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_027", incomingWork == null ? null : incomingWork.getDocumentElement().getAttribute("id"), runId ));
				// assume the process to be held, so that it can not be started!
				if (theProcess != null)
				{
					theProcess.setUnstartable();
					runningProcesses.removeProcess(theProcess);
				}
				exceptions.add(new EboEngineException(fe, "E_EN004", new String[] { this.getId(), process.getRunNumber(), runId}));
			}
		}
		// end of runningLinks loop
		

		// dispatch each collected exception wrapped in an engine exception
		Iterator errLog = exceptions.iterator();
		// Each collected exception is wrapped once more as E_EN002 and dispatched on its own, with
		// one WFE_028 log line per failure.
		while (errLog.hasNext())
		{
			EboEngineException ee = (EboEngineException) errLog.next();
			try
			{
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_028", this.getId()));
				EboEngineException eee = new EboEngineException(ee, "E_EN002", new String[] { this.getId() });
				EboFactory.getExceptionDispatcher().dispatch(
					eee,
					EboResourceUtil.getString("WFE_029", this.getId()));
			}
			catch (EboFactoryException fe1)
			{
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_025"));
			}
		}
	}


	/**
	 * Used by every start path and by direct; the dispatch is acknowledged before the run is
	 * removed from the cache.
	 */
	private void cleanupBrokenProcess(EbiDispatch theDispatch, EbiProcess theProcess)
	{
		// the dispatch is not created yet when an early step fails
		if (theDispatch != null)
			theDispatch.acknowledge();
		runningProcesses.removeProcess(theProcess);
	}


	public String toString()
	{
		// Built from resource key WFE_030 and the engine id; the audit lines use it to name the
		// engine.
		return EboResourceUtil.getString("WFE_030", this.getId());
	}
	
	/**
	 * In client mode initialize does not run: no cache, engine state or status is set up, and no
	 * resource listener is registered.
	 */
	public EboWFlowEngine()
	{
		if (this.isServerMode()) {
			this.initialize();
		}
	}

		
	/**
	 * Created fresh for each start call. It checks the engine status, mints a context and loads
	 * the definition, returning 0 or a negative code; getContext and getDocument return null until
	 * a validate method has returned 0.
	 */
	private class ProcessValidator {
		
		private Document def = null;
		private EbiContext ctx = null;
		private String name = null;
		private String processId = null;
		/**
		 * Set only when a validate method reaches its end; the getters use it to hold back partial
		 * results.
		 */
		private boolean bvalidateMethodCalled = false; 
		
		
		public void setProcessId(String id) {
			this.processId = id;
		}
		
		/**
		 * Checks run in order and stop at the first failure: -1 not running, -2 no definition by
		 * that name, -3 definition suspended. The context is minted before the lookup, so the
		 * repository sees the new context, not the caller's.
		 */
		public int validate() throws EboEngineException {
			
			if (!EboWFlowEngine.this.isRunning())
			{	
				EboFactory.getWorkflowLog().audit(EboWFlowEngine.this.toString() + " is not running - unable to start process :  [" + this.name + "]");
				return -1;
			}
			this.mintContext();
			
			def = new EboProcessDefinitionRepository().getProcessDefinitionByName(name, ctx);
			if (def == null)
			{
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_018", EboWFlowEngine.this.toString(), name));
				return -2;
			}
			
			// Suspension is checked by the "id" attribute of the definition's root element, not by
			// the name used to find the definition.
			if (EboWFlowEngine.this.isDefinitionSuspended(def.getDocumentElement().getAttribute("id")))
			{
				EboFactory.getWorkflowLog().audit(EboWFlowEngine.this.toString() + " process definition suspended - unable to start process :  [" + this.name + "]");
				return -3;
			}
			bvalidateMethodCalled = true;
			return 0;		}
		
		
		/**
		 * Same checks as validate, but the definition is found by processId, which setProcessId
		 * must have set first.
		 */
		public int validateByProcessId() throws EboEngineException {
			
			if (!EboWFlowEngine.this.isRunning())
			{	
				EboFactory.getWorkflowLog().audit(EboWFlowEngine.this.toString() + " is not running - unable to start process :  [" + this.processId + "]");
				return -1;
			}
			this.mintContext();
			
			def = new EboProcessDefinitionRepository().getProcessDefinition(processId, ctx);
			if (def == null)
			{
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("WFE_018", EboWFlowEngine.this.toString(), processId));
				return -2;
			}
			
			if (EboWFlowEngine.this.isDefinitionSuspended(def.getDocumentElement().getAttribute("id")))
			{
				EboFactory.getWorkflowLog().audit(EboWFlowEngine.this.toString() + " process definition suspended - unable to start process :  [" + this.processId + "]");
				return -3;
			}
			bvalidateMethodCalled = true;
			return 0;
		}
		
		/**
		 * The result replaces the field ctx, so getContext later returns the minted context.
		 */
		private void mintContext() throws EboEngineException {
	        try {
	        	/* If the context passed in has an EbiSession, copy its request,
	        	 * response, session, EJB and servlet context into a fresh context;
	        	 * otherwise mint a fresh one.
	        	 */
	            if(ctx != null && ((com.syrorio.fw.api.EbiContext) ctx).getEbiSession() != null) {
					// The caller's context must implement both framework context types for these
					// casts; only request, response, session, EJB context and servlet context are
					// carried over.
					EbiContext temp = EboFactory.createEbiContext();
					((com.syrorio.fw.api.EbiContext) temp).setEbiRequest( ((com.syrorio.fw.api.EbiContext) ctx).getEbiRequest());
					((com.syrorio.fw.api.EbiContext) temp).setEbiResponse( ((com.syrorio.fw.api.EbiContext) ctx).getEbiResponse());
					((com.syrorio.fw.api.EbiContext) temp).setEbiSession( ((com.syrorio.fw.api.EbiContext) ctx).getEbiSession());
					((com.syrorio.fw.api.EbiContext) temp).setEJBContext( ((com.syrorio.fw.api.EbiContext) ctx).getEJBContext());
					((EbiRequestContext) temp).setServletContext( ((EbiRequestContext) ctx).getServletContext());
					ctx = temp;
	            }
	            else {
	                ctx = EboFactory.createEbiContext();
	            }
	        } catch (EboFactoryException fe) { 
				// processId is null on the by-name path, so the error then names no process.
				throw new EboEngineException(fe, "E_EN003", new String[] { EboWFlowEngine.this.getId(), this.processId});
			}
			
		}
		
		public Document getDocument() {
			if(!bvalidateMethodCalled) 
				return null;
			return def;
		}
		
		public EbiContext getContext() {
			if(!bvalidateMethodCalled) 
				return null;
			return  ctx;
		}
		
		/**
		 * By-name constructor; processId stays null.
		 */
		public ProcessValidator(String name, EbiContext ctx) {
			this.name = name;
			this.ctx = ctx;
		}
		
		/**
		 * By-id constructor; setProcessId must follow before validateByProcessId is called.
		 */
		public ProcessValidator(EbiContext ctx) {
			this.ctx = ctx;
		}
	}




		
}
