/*
 * Session bean that answers admin queries about workflow processes and suspends, terminates or
 * resumes running processes and their activities. Queries for running and suspended processes go
 * to a process-state persistence manager, and queries for finished ones go to a finished-process
 * manager; both are created when the bean instance is constructed. Control calls fetch the engine
 * from the factory on every call. Every failure caught here is rethrown as an
 * EboEngineAdminException that carries only a localized message looked up by key, without the
 * original exception as cause.
 */
package com.syrorio.wf.ejb;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.core.EbiWFlowEngine;
import com.syrorio.wf.exception.EboEngineAdminException;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.exception.EboProcessStateRendererException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiFinishedProcessPersistenceManager;
import com.syrorio.wf.manager.EbiProcessStatePersistenceManager;
import com.syrorio.wf.manager.EbiProcessStateRenderer;
import com.syrorio.wf.manager.EboFinishedProcessPersistenceManager;
import com.syrorio.wf.manager.EboProcessStatePersistenceManager;
import com.syrorio.wf.resources.EboResourceUtil;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.w3c.dom.Document;

/** <p>
 * The EboEngineAdminBean is a session bean which allows clients 
 * to obtain various states of active and completed processes as well as to
 * perform management functions on running workflow processes.
 * </p>
 */
public class EboEngineAdminBean implements SessionBean {
		
	private SessionContext sessionContext;
	private EbiContext  context;
	private EbiWFlowEngine engine;
	private EbiProcessStateRenderer processStateRenderer;
	/**
	 * Per-instance manager behind both overloads of getRunningProcesses and getSuspendedProcesses.
	 */
	private EbiProcessStatePersistenceManager processStateManager = new EboProcessStatePersistenceManager();
	/**
	 * Per-instance manager behind both overloads of getFinishedProcesses.
	 */
	private EbiFinishedProcessPersistenceManager finishedProcessManager = new EboFinishedProcessPersistenceManager();

	/**
	 * Default Constructor.
	 */
	public EboEngineAdminBean() {
		super();
	}
	
	public void ejbCreate() {
	}

	/**
	 * Keeps the caller's context for the two-argument suspend, terminate and resume forms; after
	 * the no-argument ejbCreate this field stays null, and those forms pass null on to the engine.
	 */
	public void ejbCreate(EbiContext ctx) {
		context = ctx;
	}

	public Document getRunningProcesses() throws EboEngineAdminException {
		
		try {
				
			return processStateManager.getRunningProcesses();
			
		} catch (EboProcessStateRendererException pxcp) {
			// The renderer exception is dropped and only the EAB_001 text reaches the caller; the
			// name-filtered overload uses the same key, so the message does not show which query
			// failed.
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_001"));
		}
	}
	
	public Document getSuspendedProcesses() throws EboEngineAdminException {
	
		try {
				
			return processStateManager.getSuspendedProcesses();
			
		} catch (EboProcessStateRendererException pxcp) {
			// EAB_002 is shared with the name-filtered overload below.
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_002"));
		}
	}
	
	public Document getRunningProcesses(String processName)
										throws EboEngineAdminException {
		
		try {
				
			// Same query as the no-argument form, narrowed to processes of the given name.
			return processStateManager.getRunningProcesses(processName);
			
		} catch (EboProcessStateRendererException pxcp) {
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_001"));
		}
	}
	
	public Document getSuspendedProcesses(String processName)
										  throws EboEngineAdminException {
		
		try {
				
			return processStateManager.getSuspendedProcesses(processName);
			
		} catch (EboProcessStateRendererException pxcp) {
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_002"));
		}
	}

	public Document getFinishedProcesses() throws EboEngineAdminException {
		
		try {
			return finishedProcessManager.getProcesses();
			
		} catch (EboProcessStateRendererException pxcp) {
			// Finished-process failures map to EAB_003, as in the name-filtered overload.
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_003"));
		}
	}

	/**
	 * Finished processes of one process name; failures map to EAB_003.
	 */
	public Document getFinishedProcesses(String processName) throws EboEngineAdminException {

		try {
			return finishedProcessManager.getProcesses(processName);

		} catch (EboProcessStateRendererException pxcp) {
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_003"));
		}
	}

	/**
	 * The remote forms: the context is the one the bean was created with.
	 */
	public void suspendProcess(String procDef, String procInst) throws EboEngineAdminException {
		suspendProcess(procDef, procInst, context);
	}

	public void terminateProcess(String procDef, String procInst) throws EboEngineAdminException {
		terminateProcess(procDef, procInst, context);
	}

	public void resumeProcess(String procDef, String procInst) throws EboEngineAdminException {
		resumeProcess(procDef, procInst, context);
	}

	public void suspendProcess(String procDef,
							   String procInst, 
							   EbiContext context) throws EboEngineAdminException {
	
		try {
				
			// The context parameter hides the field of the same name, so this form uses only the
			// context the caller passes in.
			EboFactory.getEngine().suspendProcess(procDef, procInst, context);
		
		} catch (EboFactoryException fxcp) {
			// Only a factory failure is translated here; terminate and resume use EAB_005 and
			// EAB_006 in the same way.
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_004"));
		}
	}

	public void terminateProcess(String procDef,
								 String procInst,
								 EbiContext context) throws EboEngineAdminException {
					
		try {
				
			EboFactory.getEngine().terminateProcess(procDef, procInst, context);
		
		} catch (EboFactoryException fxcp) {
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_005"));
		}
	}
	
	public void resumeProcess(String procDef,
							  String procInst,
							  EbiContext context) throws EboEngineAdminException {
				
		try {
				
			EboFactory.getEngine().resumeProcess(procDef, procInst, context);
		
		} catch (EboFactoryException fxcp) {
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_006"));
		}	
	}
	
	public void suspendActivity(String procDef,
							    String procInst,
							    String activity) throws EboEngineAdminException {
		try {
			// Activities are addressed by process definition, instance and activity name, and no
			// context is passed to the engine.
			EboFactory.getEngine().suspendActivity(procDef, procInst, activity);
		
		} catch (EboFactoryException fxcp) {
			// A factory failure and a process failure both become EAB_007, so the caller cannot
			// tell which step failed.
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_007"));
		} catch (EboProcessException pxcp ) {
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_007"));
		}	
	}
	
	public void resumeActivity(String procDef,
							  String procInst,
							  String activity) throws EboEngineAdminException {
				
		try {
			EboFactory.getEngine().resumeActivity(procDef, procInst, activity);
		
		} catch (EboFactoryException fxcp) {
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_008"));
		} catch (EboProcessException pxcp) {
			// As with suspendActivity, both failure kinds share one key, here EAB_008.
			throw new EboEngineAdminException(
				EboResourceUtil.getString("EAB_008"));
		}	
	}
	/**
	 * @return java.lang.String
	 */
	public String getManagerName() {
		// Returns a fixed service name string, which is not this class's name.
		return "com.syrorio.wf.ejb.EbiEngineAdminService";
	}
	
	/**
	 * Service context initializer.
	 * @param ctx SessionContext
	 * @exception EJBException
	 * @exception RemoteException
	 */
	public void setSessionContext(SessionContext ctx)
		throws EJBException, RemoteException {

		sessionContext = ctx;
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() {
		 // Drops the stored context and engine reference; the two persistence managers are left in
		 // place.
		 context = null;
		 engine = null;
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() {

	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() {

	}
}
