/*
 * Keeps a workflow node's lifecycle in step with three persisted records: an activity-state row
 * keyed by activity id and process run number, a work-in-progress row that links the activity to
 * the context's work item, and a suspended-activities record. On arrival the node is marked
 * running and, unless the caller opts out, the state and work-in-progress rows are created before
 * the parent class is notified; on departure the parent class is notified first and both rows are
 * then deleted. Suspend and resume move the status between open or running and suspended, update
 * the state row, and create or delete the suspended record. Resume also asks the parent process to
 * resend this activity. Status and suspended key are cached in fields and loaded lazily from
 * storage while empty, and factory failures are logged and rethrown as EboActivityException.
 */
package com.syrorio.wf.activity;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.core.EbiActivityStateInfo;
import com.syrorio.wf.core.EbiProcess;
import com.syrorio.wf.core.EbiSuspendedActivitiesInfo;
import com.syrorio.wf.core.EbiWorkInProgressInfo;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiActivityStatePersistenceManager;
import com.syrorio.wf.manager.EbiSuspendedActivitiesPersistenceManager;
import com.syrorio.wf.manager.EbiWorkInProgressPersistenceManager;
import com.syrorio.wf.manager.EboActivityStatePersistenceManager;
import com.syrorio.wf.manager.EboSuspendedActivitiesPersistenceManager;
import com.syrorio.wf.manager.EboWorkInProgressPersistenceManager;
import com.syrorio.wf.resources.EboResourceUtil;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The EboStatefulProcessNode is the abstract class for workflow process node
 * activities that persist their state, work in progress and suspension.
 */

public abstract class EboStatefulProcessNode extends EboProcessNode implements EbiStatefulProcessNode {

	/**
	 * Holds the last localized error text built in a catch block; each failure overwrites it
	 * before it is logged.
	 */
	private String m_errorMessage = "";

	/**
	 * Cached lifecycle status such as running, open or suspended; getStatus fills it from storage
	 * while it is empty.
	 */
	protected String status;
	/**
	 * Id of this node's suspended-activities record, assigned only after suspend has written the
	 * record, or loaded by getSuspendedKey.
	 */
	protected String suspendedKey;

	public boolean isSuspendable() {
		return true;
	}

	public boolean isResumeable() {
		return true;
	}

	// ==================================================================
	//  Process Node Implementation methods
	//    Arrive - marks the node as running and, if requested, creates
	//             its Activity State and Work In Progress entries
	//
	//    Depart - removes the Activity State and Work In Progress entries
	// ==================================================================
	protected synchronized void notifyArrive( EbiContext context, boolean createEntries )throws EboActivityException {

		// The status is set before createStateEntry runs, so the new state row stores running.
		setStatus("running");

		// With false, no rows are written and the running status stays only in memory.
		if ( createEntries  ) {
			createStateEntry();
			createWIPEntry(context);
		}

		super.notifyArrive(context);
	}

	public synchronized void notifyArrive( EbiContext context )throws EboActivityException {
		// The public entry point always creates both the state row and the work-in-progress row.
		notifyArrive(context,true);
	}

	public void notifyDepart( EbiContext context )throws EboActivityException {
		super.notifyDepart(context);

		// If the state element cannot be built, the exception skips removeWIPEntry and the
		// work-in-progress row stays.
		removeStateEntry();
		removeWIPEntry(context);
	}

	// ==================================================================
	//  Interface methods
	// ==================================================================
	public void resume()throws EboActivityException {
		//if this activity isnt suspended, get outta here!
		if ( !getStatus().equalsIgnoreCase("suspended") ) {
			// Any status other than suspended, in any letter case, makes resume return without
			// change; getStatus may first load the status from storage.
			return;
		}

		// Comes from the field or, if that is empty, from the suspended store by activity id and
		// run number.
		String sKey = getSuspendedKey();
		EbiSuspendedActivitiesPersistenceManager manager = new EboSuspendedActivitiesPersistenceManager();

		try {
			EbiSuspendedActivitiesInfo ebiSuspendedInfo = (EbiSuspendedActivitiesInfo)EboFactory.getElement("com.syrorio.wf.core.EbiSuspendedActivitiesInfo");
			// The element carries only the id when it is handed to delete.
			ebiSuspendedInfo.setId( sKey );
			manager.delete( ebiSuspendedInfo );
		}
		catch ( EboFactoryException fe ) {
			m_errorMessage = EboResourceUtil.getString("E_SPN_001", this.getName());
			EboFactory.getWorkflowLog().error( this.toString() + " : " + m_errorMessage );
			throw new EboActivityException(fe,"E_PN007", new String[] { this.getName() } );
		}

		try {
			Map context = new HashMap();
			// The status is reset to open and persisted before the resend request goes to the
			// parent process.
			setStatus("open");
			updateStatusEntry();
			// The resend map names this activity by its id under the key activity.
			context.put("activity",this.getId());
			((EbiProcess)super.parent).resend(context);
		}
		catch (EboProcessException pe ) {
			m_errorMessage = EboResourceUtil.getString("E_SPN_002", this.getName());
			EboFactory.getWorkflowLog().error( this.toString() + " : " + m_errorMessage );
			throw new EboActivityException(pe,"E_PN010", new String[] { this.getName() } );
		}
	}

	public void suspend()throws EboActivityException {
		//if this activity isn't open or running, there is nothing to suspend
		if ( !getStatus().equalsIgnoreCase("open") && !getStatus().equalsIgnoreCase("running") ) {
			// Only an open or running node is suspended; a node that is already suspended, or in
			// any other state, is left alone.
			return;
		}

		// A fresh id becomes the key of the suspended record; this local variable shadows the
		// field, which is assigned only at the end.
		String suspendedKey = EboFactory.generateId();
		setStatus("suspended");
		// The state row is updated to suspended before the suspended record is written.
		updateStatusEntry();
		EbiSuspendedActivitiesPersistenceManager manager = new EboSuspendedActivitiesPersistenceManager();

		try {
			EbiSuspendedActivitiesInfo ebiSuspendedInfo = (EbiSuspendedActivitiesInfo)EboFactory.getElement("com.syrorio.wf.core.EbiSuspendedActivitiesInfo");
			ebiSuspendedInfo.setId(suspendedKey);
			// The record ties the key to the parent process id, its run number and this activity;
			// getSuspendedKey and getStatus look it up by activity id and run number.
			ebiSuspendedInfo.setProcess(super.parent.getId());
			ebiSuspendedInfo.setRun(super.parent.getRunNumber());
			ebiSuspendedInfo.setActivity(this.getId());
			manager.create( ebiSuspendedInfo );
		}
		catch (EboFactoryException e) {
			m_errorMessage = EboResourceUtil.getString("E_SPN_003", this.getName());
			EboFactory.getWorkflowLog().error( this.toString() + " : " + m_errorMessage );
			throw new EboActivityException( e, "E_PN008", new String[] { this.getName() } );
		}
		// Reached only if create returned, so a factory failure leaves suspendedKey unchanged.
		setSuspendedKey(suspendedKey);
	}

	// ==================================================================
	//  StateInfo Methods
	// ==================================================================
	private void createStateEntry()throws EboActivityException {
		EbiActivityStatePersistenceManager manager = new EboActivityStatePersistenceManager();

		try {
			EbiActivityStateInfo ebiActivityState = (EbiActivityStateInfo)EboFactory.getElement("com.syrorio.wf.core.EbiActivityStateInfo");
			// The row is keyed by activity id and run number, and it stores the name and the
			// current status with them.
			ebiActivityState.setActivity(this.getId());
			ebiActivityState.setProcessRun(super.parent.getRunNumber());
			ebiActivityState.setName( this.getName() );
			ebiActivityState.setStatus( this.getStatus() );
			manager.create(ebiActivityState);
		}
		catch ( EboFactoryException fe ) {
			m_errorMessage = EboResourceUtil.getString("E_SPN_004", this.getName());
			EboFactory.getWorkflowLog().error( this.toString() + " : " + m_errorMessage );
			throw new EboActivityException( fe, "E_PR008", new String[] { this.getName(), super.parent.getRunNumber(), this.getId() } );
		}
	}

	private void updateStatusEntry()throws EboActivityException {
		EbiActivityStatePersistenceManager manager = new EboActivityStatePersistenceManager();

		try {
			EbiActivityStateInfo ebiActivityState = (EbiActivityStateInfo)EboFactory.getElement("com.syrorio.wf.core.EbiActivityStateInfo");
			((EbiFrameworkElement)ebiActivityState).getMemento().initModified(false);
			// Activity and run number are set while modification tracking is off and are also
			// recorded as original WFACTIVITYSTATE values; status is the only property set after
			// tracking is turned back on.
			ebiActivityState.setActivity(this.getId());
			ebiActivityState.setProcessRun(super.parent.getRunNumber());
			((EbiFrameworkElement)ebiActivityState).getMemento().setOriginalProperty("WFACTIVITYSTATE.ACTIVITY",this.getId());
			((EbiFrameworkElement)ebiActivityState).getMemento().setOriginalProperty("WFACTIVITYSTATE.RUN",super.parent.getRunNumber());
			((EbiFrameworkElement)ebiActivityState).getMemento().initModified(true);
			ebiActivityState.setStatus( this.getStatus() );
			manager.update(ebiActivityState);
		}
		catch ( EboFactoryException fe ) {
			m_errorMessage = EboResourceUtil.getString("E_SPN_004", this.getName());
			EboFactory.getWorkflowLog().error( this.toString() + " : " + m_errorMessage );
			throw new EboActivityException( fe, "E_PR008", new String[] { this.getName(), super.parent.getRunNumber(), this.getId() } );
		}
	}

	private void removeStateEntry()throws EboActivityException {
		EbiActivityStatePersistenceManager manager = new EboActivityStatePersistenceManager();

		try {
			EbiActivityStateInfo ebiActivityState = (EbiActivityStateInfo)EboFactory.getElement("com.syrorio.wf.core.EbiActivityStateInfo");
			((EbiFrameworkElement)ebiActivityState).getMemento().initModified(false);
			// Uses the same keying pattern as updateStatusEntry, but nothing is set between
			// re-enabling tracking and the delete.
			ebiActivityState.setActivity(this.getId());
			ebiActivityState.setProcessRun(super.parent.getRunNumber());
			((EbiFrameworkElement)ebiActivityState).getMemento().setOriginalProperty("WFACTIVITYSTATE.ACTIVITY",this.getId());
			((EbiFrameworkElement)ebiActivityState).getMemento().setOriginalProperty("WFACTIVITYSTATE.RUN",super.parent.getRunNumber());
			((EbiFrameworkElement)ebiActivityState).getMemento().initModified(true);
			manager.delete(ebiActivityState);
		}
		catch ( EboFactoryException fe ) {
			m_errorMessage = EboResourceUtil.getString("E_SPN_004", this.getName());
			EboFactory.getWorkflowLog().error( this.toString() + " : " + m_errorMessage );
			throw new EboActivityException( fe, "E_PR008", new String[] { this.getName(), super.parent.getRunNumber(), this.getId() } );
		}
	}

	// ==================================================================
	//  WIP Methods
	// ==================================================================
	private void createWIPEntry(EbiContext context)throws EboActivityException {
		EbiWorkInProgressPersistenceManager manager = new EboWorkInProgressPersistenceManager();

		try {
			EbiWorkInProgressInfo ebiEnqueue = (EbiWorkInProgressInfo)EboFactory.getElement("com.syrorio.wf.core.EbiWorkInProgressInfo");
			ebiEnqueue.setActivity(this.getId());
			ebiEnqueue.setProcessRun(super.parent.getRunNumber());
			// The context must carry a work item; its id links the work-in-progress row to this
			// activity and run.
			ebiEnqueue.setWorkitem(context.getWorkitem().getId());
			manager.create(ebiEnqueue);
		}
		catch ( EboFactoryException fe ) {
			m_errorMessage = EboResourceUtil.getString("E_SPN_005", this.getName());
			EboFactory.getWorkflowLog().error( this.toString() + " : " + m_errorMessage );
			throw new EboActivityException( fe, "E_PR008", new String[] { this.getName(), super.parent.getRunNumber(), this.getId() } );
		}
	}

	private void removeWIPEntry(EbiContext context)throws EboActivityException {
		EbiWorkInProgressPersistenceManager manager = new EboWorkInProgressPersistenceManager();

		try {
			EbiWorkInProgressInfo ebiEnqueue = (EbiWorkInProgressInfo)EboFactory.getElement("com.syrorio.wf.core.EbiWorkInProgressInfo");
			((EbiFrameworkElement)ebiEnqueue).getMemento().initModified(false);
			// Only activity and run number are set, inside the untracked window, and no original
			// properties are recorded.
			ebiEnqueue.setActivity(this.getId());
			ebiEnqueue.setProcessRun(super.parent.getRunNumber());
			((EbiFrameworkElement)ebiEnqueue).getMemento().initModified(true);
			manager.delete(ebiEnqueue);
		}
		catch ( EboFactoryException fe ) {
			m_errorMessage = EboResourceUtil.getString("E_SPN_005", this.getName());
			EboFactory.getWorkflowLog().error( this.toString() + " : " + m_errorMessage );
			throw new EboActivityException( fe, "E_PR008", new String[] { this.getName(), super.parent.getRunNumber(), this.getId() } );
		}
	}

	// ==================================================================
	//  Accessor Methods
	// ==================================================================

	private String getSuspendedKey() {
		// The store is queried only while the cached key is empty, using activity id and run
		// number.
		if ( EboStringMisc.isEmpty(suspendedKey) ) {
			try {
				EbiSuspendedActivitiesPersistenceManager manager = new EboSuspendedActivitiesPersistenceManager();
				EbiSuspendedActivitiesInfo retrievedSuspended = manager.retrieve(this.getId(), super.parent.getRunNumber());

				if ( retrievedSuspended != null ) {
					// When no record exists the field stays empty, and that empty value is
					// returned.
					setSuspendedKey(retrievedSuspended.getId());
				}
			}
			catch ( Exception e ) {
				// Lookup failures are logged and swallowed, so the caller gets the unchanged,
				// possibly empty, key.
				m_errorMessage = EboResourceUtil.getString("E_SPN_006", this.getName());
				EboFactory.getWorkflowLog().error( this.toString() + " : " + m_errorMessage );
			}
		}
		return suspendedKey;
	}

	private void setSuspendedKey( String key ) { suspendedKey = key; }

	public String getStatus() {
		// The stored state is consulted only while the cached status is empty; a status that is
		// already set is returned as is.
		if ( EboStringMisc.isEmpty(status) ) {
			try {
				EbiActivityStatePersistenceManager manager = new EboActivityStatePersistenceManager();
				EbiActivityStateInfo retrievedState = manager.retrieve(this.getId(), super.parent.getRunNumber());

				if ( retrievedState != null ) {
					// The stored state row gives the first value.
					setStatus(retrievedState.getStatus());
				}

				// A suspended record overrides the state row: a stored running status together
				// with a suspended record yields suspended.
				if ( ((EbiSuspendedActivitiesPersistenceManager)new EboSuspendedActivitiesPersistenceManager()).retrieve(this.getId(), super.parent.getRunNumber()) != null ) {
					setStatus("suspended");
				}
			}
			catch ( Exception e ) {
				m_errorMessage = EboResourceUtil.getString("E_SPN_007", this.getName());
				EboFactory.getWorkflowLog().error( this.toString() + " : " + m_errorMessage );
			}

			// With no state row, no suspended record, or a failed lookup, the status defaults to
			// open.
			if ( EboStringMisc.isEmpty(status) ) {
				setStatus("open");
			}
		}
		return status;
	}

	/**
	 * Sets only the cached field; createStateEntry or updateStatusEntry persist it.
	 */
	public void setStatus( String s ) { status = s; }

	// ==================================================================
	//  Construction
	// ==================================================================
	public EboStatefulProcessNode() {
	}

	/**
	 * Create an instance of this class from an XML element.
	 *
	 * @param element Element is the xml representation of this object
	 * @param process Process represents this objects parent
	 */
	public EboStatefulProcessNode(Element element, com.syrorio.wf.base.EbiProcess process) {
		super(element,process);
	}

}
