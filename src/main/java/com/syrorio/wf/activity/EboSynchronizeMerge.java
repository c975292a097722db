package com.syrorio.wf.activity;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EbiSyncMergeStateInfo;
import com.syrorio.wf.core.EbiWorkitemSplitInfo;
import com.syrorio.wf.core.EboProcessRun;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiSyncMergeStatePersistenceManager;
import com.syrorio.wf.manager.EbiWorkitemSplitPersistenceManager;
import com.syrorio.wf.manager.EboSyncMergeStatePersistenceManager;
import com.syrorio.wf.manager.EboWorkitemSplitPersistenceManager;
import com.syrorio.wf.resources.EboResourceUtil;

import org.w3c.dom.Element;

public class EboSynchronizeMerge extends EboStatefulProcessNode implements EbiProcessNode {

	private int m_syncCount = 0;
	private int m_workCount = 0;
	private String m_errorMessage = "";
	private String m_traceMessage = "";

	//========================================================
	//  Member Variables
	//========================================================
	EbiWorkitemSplitPersistenceManager m_splitMgr = new EboWorkitemSplitPersistenceManager(); 
	EbiSyncMergeStatePersistenceManager m_syncMergeMgr = new EboSyncMergeStatePersistenceManager(); 

	//========================================================
	//  EbiProcess Methods
	//========================================================
	/**
	 * Any Static initialization for this activity.
	 */
	public void initialize() {
	}

	//========================================================
	//  Activity Specific Methods
	//========================================================

	/**
	 * Returns whether this activity is automatic
	 *
	 * @return boolean indicating if this activity is automatic
	 */
	public boolean isAutomatic() {
		return true;
	}

	/**
	 * Counts the arriving split work items before handing over to the base class.
	 *
	 * @param context EbiContext is the processing context
	 */
	public synchronized void notifyArrive( EbiContext context ) throws EboActivityException {
		//pop the workitem out of the context
		EbiWorkitem wi = context.getWorkitem();

		//get entry in ProcessRun
		EboProcessRun processRun = context.getProcessRun();
		// A work item with no split entry needs no shared state: both counts become 1, so
		// canForward holds at once.
		EbiSyncMergeStateInfo ebiSyncMergeState = null;
		
		//get the split entry of the workitem from the database
		EbiWorkitemSplitInfo splitInfo = m_splitMgr.retrieve(wi.getId());
		if ( splitInfo == null ) {
			//not a split workitem, so there is only one to wait for
			m_syncCount  = 1;
			m_workCount = 1;
			super.notifyArrive( context );
			return;
		}
		else {
			// The number of expected arrivals is the number of splits made from the original work
			// item.
			m_syncCount = m_splitMgr.getSplitWorkItemCount(splitInfo.getOriginal());
			// The merge state is shared per activity and process run, so arrivals from separate
			// calls or instances add to one running count.
			ebiSyncMergeState = m_syncMergeMgr.retrieve(this.getId(), processRun.getRun());
		}
		
		if ( ebiSyncMergeState == null ) {
			try
			{
				ebiSyncMergeState = (EbiSyncMergeStateInfo)EboFactory.getElement("com.syrorio.wf.core.EbiSyncMergeStateInfo");
			}
			catch (com.syrorio.fw.exception.EboFactoryException e)
			{
				m_errorMessage = EboResourceUtil.getString("E_SM_001", this.getName(),wi.getId());
				EboFactory.getWorkflowLog().error(m_errorMessage);
				throw new EboActivityException(e,"E_PN002", new String[] { this.getName(), wi.getId() } );
			}
			
			ebiSyncMergeState.setActivity(this.getId());
			ebiSyncMergeState.setProcessRun(processRun.getRun());
			ebiSyncMergeState.setFinalCount(m_syncCount);
			// m_workCount is set here, not incremented, so the first arrival always
			// stores 1.
			m_workCount = 1;
			ebiSyncMergeState.setRunningCount(m_workCount);
			m_syncMergeMgr.create(ebiSyncMergeState);
		}
		else {
			m_workCount = ebiSyncMergeState.getRunningCount() + 1;
			((EbiFrameworkElement)ebiSyncMergeState).getMemento().initModified(true);
			ebiSyncMergeState.setRunningCount(m_workCount);
			m_syncMergeMgr.update(ebiSyncMergeState);
		}

		// Only the first arrival creates the state and work in progress entries; later arrivals
		// reuse them.
		if( m_workCount == 1 ) {
			super.notifyArrive( context );
		}
		else {
			super.notifyArrive( context, false );
		}
	}

	//========================================================
	//  Local Methods
	//========================================================

	/**
	 * Returns whether the synchronize/merge can be processed
	 *
	 * @param wi EbiWorkItem to check
	 * @return boolean indicating if it can be processed
	 */
	protected boolean canProcess(EbiWorkitem wi) {
		return true;
	}

	/**
	 * Protected method for executing this Work Item.
	 *
	 * @param context EbiContext is the processing context
	 */
	protected void process(EbiContext context)throws EboActivityException {
		//set up some common stuff
		EbiWorkitem wi = null;
		context.setCurrentActivity(this.getId());

		//pop the workitem out of the context
		wi = context.getWorkitem();

		if( canForward() ) {
			String needToRestore = null;

			//when several split workitems were merged,
			//  continue with the original workitem
			try {
				String curVal = "connections/outlink";

				// The merge only swaps to the original work item when more than one split arrived;
				// a single arrival continues with its own work item.
				if ( m_workCount > 1 && m_syncCount > 1 ){
					//get original
					EbiWorkitemSplitInfo splitInfo = m_splitMgr.retrieve(wi.getId());
					EbiWorkitem originalItem = EboFactory.getWorkitem(splitInfo.getOriginal());
					context.setWorkitem(originalItem);  // change the context

					//delete all the splits for this workitem 
					removeWorkItemSplitEntries(context);
					//delete my entry in synchronizemerge entries
					removeSyncMergeStateEntries(context);
				}
				
				// The counts are cleared before forwarding so a later run on this instance starts
				// from zero.
				m_syncCount = 0;
				m_workCount = 0;
				super.forward( context );
			}
			catch (com.syrorio.wf.exception.EboFactoryException e) {
				//we failed in process
				m_errorMessage = EboResourceUtil.getString("E_SM_002", this.toString(), this.getName(), needToRestore, wi.getId());
				EboFactory.getWorkflowLog().error(m_errorMessage);
				throw new EboActivityException( e, "W_WI039", new String[] { wi.getId() } );
			}
		}
		else if (EboFactory.getWorkflowLog().isTrace()) {
			m_traceMessage = EboResourceUtil.getString("E_SM_003", this.toString(), wi.getId());
			EboFactory.getWorkflowLog().trace(m_traceMessage);
		}
	}

	/**
	 * Forwarding waits until every expected split has arrived; earlier arrivals only trace and
	 * stop.
	 */
	private boolean canForward() {
		return (m_workCount == m_syncCount);
	}

	private void removeWorkItemSplitEntries(EbiContext context) {
		EbiWorkitem wi = context.getWorkitem();

		m_splitMgr.deleteChildren(wi.getId());
	}

	private void removeSyncMergeStateEntries(EbiContext context) {
		//get entry in ProcessRun
		EboProcessRun processRun = context.getProcessRun();
		EbiSyncMergeStateInfo ebiSyncMergeState = null;

		ebiSyncMergeState = m_syncMergeMgr.retrieve(this.getId(), processRun.getRun());
		m_syncMergeMgr.delete(ebiSyncMergeState);
	}

	//========================================================
	//  Construction Methods
	//========================================================

	public EboSynchronizeMerge() {

	}

	/**
	 * Initializing constructor for EboSynchronizeMerge
	 */
	public EboSynchronizeMerge( Element work, EbiProcess parent ) {
		super(work,parent);
	}
}
