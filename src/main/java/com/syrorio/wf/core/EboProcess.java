/*
 * Ties a workflow process run to its database records and drives its lifecycle. A run gets a
 * definition entry holding the definition document and a state entry holding status and start
 * time. Status changes made by the lifecycle methods are written through updateStateStatus, which
 * addresses the state row by run number. Workitems reach nodes through direct. workCompleted
 * closes the run once a single active node remains: it archives the audit history as an XML
 * string, then deletes the state and definition rows, and the order matters because the archive
 * reads the start time from the state row deleted next.
 */
package com.syrorio.wf.core;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.wf.activity.EbiProcessNode;
import com.syrorio.wf.activity.EbiStatefulProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboException;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiFinishedProcessPersistenceManager;
import com.syrorio.wf.manager.EbiProcessPersistenceManager;
import com.syrorio.wf.manager.EbiProcessStatePersistenceManager;
import com.syrorio.wf.manager.EbiQueuePersistenceManager;
import com.syrorio.wf.manager.EboFinishedProcessPersistenceManager;
import com.syrorio.wf.manager.EboProcessPersistenceManager;
import com.syrorio.wf.manager.EboProcessStatePersistenceManager;
import com.syrorio.wf.manager.EboQueuePersistenceManager;
import com.syrorio.wf.resources.EboResourceUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EboProcess extends com.syrorio.wf.base.EboProcess implements EbiProcess, Serializable {
	/**
	 * Created lazily by getProcessPersistenceManager; holds the definition entries, which are
	 * created, retrieved and deleted by run number.
	 */
	private EbiProcessPersistenceManager m_processMgr;
	/**
	 * Created lazily by getProcessStatePersistenceManager; every create, update, retrieve and
	 * delete of the state entry goes through it.
	 */
	private EbiProcessStatePersistenceManager m_processStateMgr;

	/**
	 * Set true in workCompleted once the archive has been stored and both entries removed.
	 */
	private boolean isArchived = false;
	/**
	 * Guards workCompleted so the completion sequence runs at most once; terminate also sets it,
	 * which stops a later workCompleted from archiving a terminated run.
	 */
	private boolean isCompleted = false;

	/**
	 * The definition entry is written before the state entry; a failure in either is logged under
	 * PR_016 and rewrapped as E_PR008 carrying name, run number and id.
	 */
	public void initializeDb() throws EboProcessException {
		try {
			// create the definition and state entries
			createDefinitionEntry();
			createStateEntry();
		} catch (EboProcessException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_016", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	/**
	 * Any status other than "broken", compared ignoring case, counts as startable, so open,
	 * running, suspended and completed runs all return true.
	 */
	public Boolean isStartable() {
		return new Boolean(!getStatus().equalsIgnoreCase("broken")); //starting a broken process is disabled
	}

	/**
	 * Marks both the process and the given context as broken and writes that status to the state
	 * entry, after which isStartable returns false; a write failure is logged under PR_017 and
	 * rethrown as E_PR008.
	 */
	public void setUnstartable(EbiContext ctx) throws EboProcessException {
		this.setStatus("broken");
		ctx.setStatus("broken");
		
		try {
			// update the status in the process state entry
			updateStateStatus();

		} catch (EboProcessException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_017", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	/**
	 * The state entry is written first, so if that write throws, the base class never moves the
	 * context to the new activity.
	 */
	public void setCurrentActivity(String activityName, EbiContext ctx) throws EboProcessException {
		// update the process state entry
		updateStateActivity(activityName);

		// set the current activity on the context
		super.setCurrentActivity(activityName, ctx);
	}

	/**
	 * Looks up the queue entries for this run number and collects the workitem of each into a new
	 * list; a null or empty queue result gives an empty list, never null.
	 */
	public List getWorkitemIds() {
		EbiQueuePersistenceManager queueMgr = new EboQueuePersistenceManager();
		List queuelist = queueMgr.retrieveByProcessRun(this.getRunNumber());

		List returnList = new Vector();
		if (queuelist != null && queuelist.size() > 0) {
			Iterator iter = queuelist.iterator();
			while (iter.hasNext()) {
				EbiQueueInfo queueInfo = (EbiQueueInfo) iter.next();
				returnList.add(queueInfo.getWorkitem());
			}
		}

		return returnList;
	}

	/**
	 * Synchronized on the process, so one workitem at a time is handed to a node, and not while
	 * workCompleted or getActivity hold the lock; when canForward() is false the call returns
	 * without doing anything.
	 */
	public synchronized void direct(EbiContext ctx) throws EboProcessException {
		if (canForward()) {
			if (EboFactory.getWorkflowLog().isTrace())
				EboFactory.getWorkflowLog().trace(this.toString() + " - directing workitem:  [" + ctx.getWorkitem().getId() + "]");
	
			// The context's current activity name is the key into activeNodes.
			String activityName = ctx.getCurrentActivity();
			EbiProcessNode node = (EbiProcessNode) activeNodes.get(activityName);
			try {
				node.notifyArrive(ctx);
			} catch (EboActivityException e) {
				// A failing node marks the whole run broken before the error is reported, so
				// isStartable turns false for it.
				setUnstartable(ctx);
				if (EboFactory.getWorkflowLog().isError())
					EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_018", this.toString(), ctx.getWorkitem().getId(), activityName));
				throw new EboProcessException(e, "W_PR013", new String[] { ((EbiComponent) node).getName(), this.getName(), this.getRunNumber(), this.getId()});
			}
		}
	}

	/**
	 * Delegates to the base class; being synchronized, lookups wait while direct or workCompleted
	 * hold the process lock.
	 */
	public synchronized EbiProcessNode getActivity(String activityName) throws EboProcessException {
		try {
			return super.getActivity(activityName);
		} catch (EboProcessException e) {
			throw e;
		}
	}

	public Iterator getSyncActivities() throws EboProcessException {
		// The type string matches the one restartProcessNodes uses to build synchronize-merge
		// nodes.
		return getActivities("SynchronizeMerge");
	}

	public Iterator getUserActivities() throws EboProcessException {
		return getActivities(USER_ACTIVITY_TYPE);
	}

	public Iterator getXflowActivities() throws EboProcessException {
		return getActivities(XFLOW_ACTIVITY_TYPE);
	}

	/**
	 * The base class starts the run first; only then is the resulting status written to the state
	 * entry.
	 */
	public void start(EbiContext ctx) throws EboProcessException {
		super.start(ctx);

		updateStateStatus();
	}

	/**
	 * Completes the process once only the finish node is left: archives it and removes its state and definition entries.
	 * 
	 * @param ctx Context object
	 * @exception EboProcessException Error completing process
	 */
	public synchronized void workCompleted(EbiContext ctx) throws EboProcessException {
		// isCompleted is set only after the completed status is persisted, so a failed status
		// write leaves the run open to another attempt, while a failure later in the sequence does
		// not.
		if (!isCompleted) {
			// Completion proceeds only when exactly one node is still active; with two or more
			// active nodes the call does nothing.
			if (activeNodes.size() == 1) {
				finishNode.notifyComplete();
				this.setStatus("completed");
				ctx.setStatus("completed");
	
				try {
					// update the status in the process state entry
					updateStateStatus();
	
				} catch (EboProcessException e) {
					EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_017", this.getName()));
	
					throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
				}
	
				isCompleted = true;
				
				// 1) build the run state history string and store it as a finished process
				archiveProcess();
	
				// 2) remove the process state entry
				removeRunState(ctx);
	
				// 3) remove the process definition entry
				removeDefinitionEntry();
	
				isArchived = true;
	
				try {
					// The engine is told last, after the database records are gone; its failure
					// marks the run broken and is reported as W_PR014 wrapped in W_PR011.
					EboFactory.getEngine().completed(this);
				} catch (EboFactoryException e) {
					setUnstartable(ctx);
					if (EboFactory.getWorkflowLog().isError())
						EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_019", this.toString(), this.getId()));
					EboProcessException processEx = new EboProcessException(e, "W_PR014", new String[] { this.getName(), this.getRunNumber()});
					throw new EboProcessException(processEx, "W_PR011", new String[] { this.getName(), this.getRunNumber(), this.getId()});
				}
			}
		}
	}

	public void suspendActivity(String activityName) throws EboProcessException {
		EbiStatefulProcessNode node = null;
		try {
			// Only stateful nodes that report themselves suspendable are suspended; any other node
			// is left alone without an error. getActivity is called once for the type test and
			// again for the cast.
			if (getActivity(activityName) instanceof EbiStatefulProcessNode) {
				node = (EbiStatefulProcessNode) getActivity(activityName);
				if (((EbiProcessNode) node).isSuspendable()) {
					node.suspend();
				}
			}
		} catch (EboActivityException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_020", this.getName(), ((EbiComponent) node).getName()));
			// node is assigned before suspend() runs, so the activity name is available for the
			// message when suspend fails.
			throw new EboProcessException(e, "W_PR016", new String[] { this.getName(), this.getRunNumber(), ((EbiComponent) node).getName()});
		}
	}

	/**
	 * Unlike suspendActivity there is no type test: a node that is not an EbiStatefulProcessNode
	 * raises ClassCastException, which is not caught here. A stateful node that is not resumable
	 * is left as it is.
	 */
	public void resumeActivity(String activityName) throws EboProcessException {
		EbiStatefulProcessNode node = null;
		try {
			node = (EbiStatefulProcessNode) getActivity(activityName);
			if (((EbiProcessNode) node).isResumeable()) {
				node.resume();
			}
		} catch (EboActivityException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_021", this.toString(), ((EbiComponent) node).getName()));
			throw new EboProcessException(e, "W_PR015", new String[] { this.getName(), this.getRunNumber(), ((EbiComponent) node).getName()});
		}
	}

	public void terminate(EbiContext ctx) throws EboProcessException {
		// isCompleted is set first so that a workCompleted arriving later does nothing; the
		// process records "terminated" while the context is given "completed".
		isCompleted = true;
		this.setStatus("terminated");
		ctx.setStatus("completed");

		try {
			// update the status in the process state entry
			updateStateStatus();

		} catch (EboProcessException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_017", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}

		// remove the process definition entry
		try {
			// Only the definition entry is removed; the state entry stays with status terminated
			// and no finished-process archive is written.
			this.removeDefinitionEntry();
		} catch (EboProcessException e) {
			throw new EboProcessException(e, "W_PR012", new String[] { this.getName(), this.getRunNumber()});
		}
	}

	public void suspend(EbiContext ctx) throws EboProcessException {
		// The process records "suspended" but the context is given "completed"; the state entry is
		// the only persisted change.
		this.setStatus("suspended");
		ctx.setStatus("completed");

		try {
			// update the status in the process state entry
			updateStateStatus();
		} catch (EboProcessException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_017", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	public void resume(EbiContext ctx) throws EboProcessException {
		// After the running status is persisted, the engine is asked to resend for this process;
		// the parameter map holds only the process id under "process".
		this.setStatus("running");
		ctx.setStatus("running");

		try {
			// update the status in the process state entry
			updateStateStatus();
		} catch (EboProcessException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_017", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}

		Map params = new HashMap();
		params.put("process", getId());
		try {
			EboFactory.getEngine().resend(params);
		} catch (EboFactoryException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_022", this.getName()));
			throw new EboProcessException(e, "W_PR014", new String[] { this.getName(), this.getRunNumber()});
		}
	}

	public void shutDown() throws EboProcessException {
	}

	public void startUp(EbiContext ctx) throws EboProcessException {
		// Only the process status changes to "startup"; the context passed in is not touched.
		this.setStatus("startup");

		try {
			// update the status in the process state entry
			updateStateStatus();
		} catch (EboProcessException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_017", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	public void restart(EbiContext ctx) throws EboProcessException {
		// check the stored definition and move an open process to running
		String run = ctx.getRunId();

		try {
			EbiProcessInfo processInfo = getProcessPersistenceManager().retrieve(run);
			processInfo.getDefinition();

			// Only an open run moves to running; a run in any other status keeps it and nothing is
			// written.
			if (getStatus().equalsIgnoreCase("open")) {
				setStatus("running");
				updateStateStatus();
			}

			getActiveActivities();
		} catch (Exception e) {
			this.setUnstartable(ctx);
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_023", this.toString()));
			throw new EboProcessException(e, "E_PR006", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	private List getActiveActivities() {
		List returnList = new Vector();

		return returnList;
	}

	/**
	 * Adds this process id and run number to the caller's map before forwarding it to the engine,
	 * so the caller's map is changed and any existing "process" or "run" values are replaced.
	 */
	public void resend(Map msgParams) throws EboProcessException {
		msgParams.put("process", getId());
		msgParams.put("run", getRunNumber());

		try {
			EboFactory.getEngine().resend(msgParams);
		} catch (EboFactoryException f) {
			// The error message reads the "activity" entry with toString(), so callers are
			// expected to put an activity into the map.
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_009", msgParams.get("process").toString(), msgParams.get("activity").toString()));
			EboProcessException e = new EboProcessException(f, "W_PR014", new String[] { getName(), this.getRunNumber()});
			throw new EboProcessException(e, "W_PR0010", new String[] { getName(), this.getRunNumber()});
		}
	}

	/**
	 * For each element of nl whose status is not "completed" (any case), finds its configuration
	 * in doc and puts a node of the matching kind into activeNodes under the element's id.
	 */
	private void restartProcessNodes(NodeList nl, Document doc) throws EboProcessException, EboFactoryException {
		for (int i = 0; i < nl.getLength(); i++) {
			Element test = (Element) nl.item(i);
			String id = test.getAttribute("id");
			String nodeType = test.getAttribute("type");
			String status = test.getAttribute("status");

			if (!status.equalsIgnoreCase("completed")) {
				String query3 = "//process/activities/";
				String xpath = "";
				// Start and finish nodes live under their own element names; for id "a1" of type
				// "Merge" the query becomes //process/activities/activity[@id = 'a1'].
				if (nodeType.equals("StartNode")) {
					xpath = query3 + "startactivity" + "[@id" + " = '" + id + "']";
				} else if (nodeType.equals("FinishNode")) {
					xpath = query3 + "finishactivity" + "[@id" + " = '" + id + "']";
				} else {
					xpath = query3 + "activity" + "[@id" + " = '" + id + "']";
				}

				Element ndConfig = null;
				try {
					ndConfig = (Element) XPathAPI.selectSingleNode(doc, xpath);
				} catch (TransformerException e) {
					EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_010", this.toString(), id));
					throw new EboProcessException(e, "W_PR013", new String[] { test.getAttribute("name"), this.getName(), this.getRunNumber(), this.getId()});
				}

				// ProcessNode and any unrecognised type both become plain nodes; start and finish
				// nodes are also kept in startNode and finishNode, and workCompleted notifies
				// finishNode.
				if (nodeType.equalsIgnoreCase("ProcessNode"))
					activeNodes.put(id, EboFactory.createNode(ndConfig, this));
				else if (nodeType.equalsIgnoreCase("Merge"))
					activeNodes.put(id, EboFactory.createMerge(ndConfig, (EbiProcess) this));
				else if (nodeType.equalsIgnoreCase("SynchronizeMerge"))
					activeNodes.put(id, EboFactory.createSynchronizeMerge(ndConfig, (EbiProcess) this));
				else if (nodeType.equalsIgnoreCase("StartNode")) {
					startNode = EboFactory.createStartNode(ndConfig, (EbiProcess) this);
					activeNodes.put(id, startNode);
				} else if (nodeType.equalsIgnoreCase("FinishNode")) {
					finishNode = EboFactory.createFinishNode(ndConfig, (EbiProcess) this);
					activeNodes.put(id, finishNode);
				} else {
					activeNodes.put(id, EboFactory.createNode(ndConfig, this));
				}

				EbiProcessNode node = (EbiProcessNode) activeNodes.get(id);
			}
		}
	}

	/**
	 * Creates the manager on first use and reuses it for the life of this object.
	 */
	private EbiProcessPersistenceManager getProcessPersistenceManager() {
		if (m_processMgr == null) {
			m_processMgr = new EboProcessPersistenceManager();
		}
		return m_processMgr;
	}

	/**
	 * creates the process definition entry
	 */
	private void createDefinitionEntry() throws EboProcessException {
		try {
			// A fresh info element is obtained from the factory on each call.
			EbiProcessInfo info = (EbiProcessInfo) EboFactory.getElement("com.syrorio.wf.core.EbiProcessInfo");

			info.setRunNumber(getRunNumber());
			info.setProcess(getId());
			info.setName(getName());
			// The whole owner document of the definition element is stored, not only the element.
			info.setDefinition(definition.getOwnerDocument());

			getProcessPersistenceManager().create(info);
		} catch (com.syrorio.fw.exception.EboFactoryException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_011", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	/**
	 * removes the process definition entry
	 */
	private void removeDefinitionEntry() throws EboProcessException {
		try {
			EbiProcessInfo info = (EbiProcessInfo) EboFactory.getElement("com.syrorio.wf.core.EbiProcessInfo");
			// Only the run number is set, so the delete is addressed by run number alone.
			info.setRunNumber(getRunNumber());

			getProcessPersistenceManager().delete(info);
		} catch (com.syrorio.fw.exception.EboFactoryException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_012", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	private EbiProcessStatePersistenceManager getProcessStatePersistenceManager() {
		if (m_processStateMgr == null) {
			m_processStateMgr = new EboProcessStatePersistenceManager();
		}
		return m_processStateMgr;
	}

	/**
	 * creates the process state entry
	 */
	private void createStateEntry() throws EboProcessException {
		try {
			EbiProcessStateInfo info = (EbiProcessStateInfo) EboFactory.getElement("com.syrorio.wf.core.EbiProcessStateInfo");
			info.setProcessRun(getRunNumber());
			info.setProcess(getId());
			info.setEngine(getEngineId());
			// The start time comes from the clock at creation; buildStateString later reads it
			// back for the archive's starttime attribute.
			info.setStartTime(new Timestamp(System.currentTimeMillis()));
			// Records the status the process has at this point, which is "open" for both
			// constructors that call initializeDb.
			info.setStatus(getStatus());

			getProcessStatePersistenceManager().create(info);
		} catch (com.syrorio.fw.exception.EboFactoryException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_011", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	/**
	 * Builds a fresh state element rather than loading the stored one. The run number is set and
	 * recorded as the original value of WFPROCESSSTATE.RUN while modification tracking is off, and
	 * tracking is turned back on before the status is set, so the status is the one value set
	 * while tracking is on.
	 */
	private void updateStateStatus() throws EboProcessException {
		try {
			EbiProcessStateInfo info = (EbiProcessStateInfo) EboFactory.getElement("com.syrorio.wf.core.EbiProcessStateInfo");
			((EbiFrameworkElement) info).getMemento().initModified(false);
			info.setProcessRun(getRunNumber());
			((EbiFrameworkElement) info).getMemento().setOriginalProperty("WFPROCESSSTATE.RUN", getRunNumber());
			((EbiFrameworkElement) info).getMemento().initModified(true);
			info.setStatus(getStatus());
			getProcessStatePersistenceManager().update(info);
		} catch (com.syrorio.fw.exception.EboFactoryException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_011", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}

	}

	/**
	 * Prepares the state element the same way as updateStateStatus, addressed by run number, and
	 * passes it to update.
	 */
	private void updateStateActivity(String activityName) throws EboProcessException {
		try {
			EbiProcessStateInfo info = (EbiProcessStateInfo) EboFactory.getElement("com.syrorio.wf.core.EbiProcessStateInfo");
			((EbiFrameworkElement) info).getMemento().initModified(false);
			info.setProcessRun(getRunNumber());
			((EbiFrameworkElement) info).getMemento().setOriginalProperty("WFPROCESSSTATE.RUN", getRunNumber());
			((EbiFrameworkElement) info).getMemento().initModified(true);
			getProcessStatePersistenceManager().update(info);
		} catch (com.syrorio.fw.exception.EboFactoryException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_011", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	/**
	 * stores the process with its activity history as a finished process
	 */
	private void archiveProcess() throws EboProcessException {
		// The history string is built before storing, so a failure to read audit entries or the
		// definition surfaces as that step's own E_PR008 and nothing is stored.
		EbiFinishedProcessPersistenceManager finishedMgr = new EboFinishedProcessPersistenceManager();
		String state = buildStateString(getAuditEntriesForRun(getRunNumber()));
		EboProcessStateInfo info = new EboProcessStateInfo();

		try {
			// The finished record holds process id, run number, engine id and the serialized
			// history XML.
			finishedMgr.store(this.getId(), this.getRunNumber(), this.getEngineId(), state);
		} catch (Exception e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_013", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	/**
	 * Queries WFAUDIT for the ACTIVITY and CREATETIME columns of rows whose RUN equals the given
	 * run, ordered by CREATETIME, and returns what the audit persistence provider finds; any
	 * exception is logged under PR_014 and rethrown as E_PR008.
	 */
	private Collection getAuditEntriesForRun(String run) throws EboProcessException {
		Collection result = null;

		try {
			EbiJdbcMetaDataQuery query = com.syrorio.fw.factory.EboFactory.getJdbcMetaDataQuery("com.syrorio.fw.api.EbiJdbcMetaDataQuery");
			EbiElementMeta meta = EboFactory.getElementMeta("com.syrorio.wf.api.EbiAuditInfo");

			((EbiJdbcQuery) query).setPrimaryTable("WFAUDIT");
			query.addElementType("com.syrorio.wf.api.EbiAuditInfo", meta);

			query.addSelect("WFAUDIT.ACTIVITY", "com.syrorio.wf.api.EbiAuditInfo", meta.getPropertyIndex("WFAUDIT.ACTIVITY"));
			query.addSelect("WFAUDIT.CREATETIME", "com.syrorio.wf.api.EbiAuditInfo", meta.getPropertyIndex("WFAUDIT.CREATETIME"));

			((EbiJdbcQuery) query).addOrderBy("WFAUDIT.CREATETIME", true);
			((EbiMetaDataQuery) query).setWhere(((EbiJdbcQuery) query).whereColumnOp("WFAUDIT.RUN", run, 0, false));

			result = EboFactory.getPersistenceProvider("com.syrorio.wf.api.EbiAuditInfo").find(query);
		} catch (Exception e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_014", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}

		return result;
	}

	/**
	 * Produces a process element carrying id, run, name, engine and the start time read from the
	 * state entry, with one activity child per audit entry whose id is found in the definition, in
	 * the order the entries arrive; the state entry must still exist when this runs.
	 */
	private String buildStateString(Collection auditEntries) throws EboProcessException {
		Node node = null;

		String startquery = "//activities/startactivity";
		String finishquery = "//activities/finishactivity";
		String generalquery = "//activities/activity";

		Element process = this.getDefinition();

		try {
			EbiProcessStateInfo processStateInfo = this.getProcessStatePersistenceManager().retrieve(this.getRunNumber());
			Document doc = EboXmlUtil.createDocument("<process/>");
			Element docTop = doc.getDocumentElement();
			docTop.setAttribute("id", this.getId());
			docTop.setAttribute("run", this.getRunNumber());
			docTop.setAttribute("name", this.getName());
			docTop.setAttribute("engine", this.getEngineId());
			docTop.setAttribute("starttime", processStateInfo.getStartTime().toString());

			if (auditEntries != null) {
				Iterator auditList = auditEntries.iterator();

				while (auditList.hasNext()) {
					node = null;
					EbiAuditInfo audit = (EbiAuditInfo) auditList.next();

					String activity = audit.getActivity();
					// The activity id goes between single quotes in the predicate, so for activity
					// a1 each query ends in [@id='a1'].
					String qryString = "[@id=" + "'" + activity + "']";

					String timestamp = audit.getCreateTime().toString();
					// Timestamp.toString always has a fractional part, so a period is present;
					// cutting at it turns a time ending in ":05.123" into one ending in ":05".
					int periodIdx = timestamp.indexOf(".");
					timestamp = timestamp.substring(0, periodIdx);

					String name = "";

					// look the activity up as start, general and finish activity in turn
					if (XPathAPI.selectSingleNode(process, startquery + qryString) != null)
						node = XPathAPI.selectSingleNode(process, startquery + qryString);

					if (node == null) {
						if (XPathAPI.selectSingleNode(process, generalquery + qryString) != null)
							node = XPathAPI.selectSingleNode(process, generalquery + qryString);
					}

					if (node == null) {
						if (XPathAPI.selectSingleNode(process, finishquery + qryString) != null)
							node = XPathAPI.selectSingleNode(process, finishquery + qryString);
					}

					// An audit entry whose activity id matches none of the three definition paths
					// adds no child, so the history lists only activities present in the
					// definition.
					if (node != null) {
						name = EboXmlUtil.getAttributeValue("name", node);
						Node actNode = EboXmlUtil.createNode(doc, "activity", null);
						Element actElem = (Element) actNode;
						actElem.setAttribute("id", activity);
						actElem.setAttribute("name", name);
						actElem.setAttribute("starttime", timestamp);
						docTop.appendChild(actNode);
					}
				}
			}

			// The serialized document is the archived state; any exception while building it is
			// logged under PR_015 and rethrown as E_PR008.
			return EboXmlUtil.serialize(doc);
		} catch (Exception e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_015", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	/**
	 * removes the process state entry
	 */
	private void removeRunState(EbiContext ctx) throws EboProcessException {
		// Deletes the state entry addressed by run number; unlike the update methods it records no
		// original WFPROCESSSTATE.RUN value.
		try {
			EbiProcessStateInfo info = (EbiProcessStateInfo) EboFactory.getElement("com.syrorio.wf.core.EbiProcessStateInfo");
			((EbiFrameworkElement) info).getMemento().initModified(false);
			info.setProcessRun(getRunNumber());
			((EbiFrameworkElement) info).getMemento().initModified(true);

			getProcessStatePersistenceManager().delete(info);
		} catch (com.syrorio.fw.exception.EboFactoryException e) {
			EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PR_012", this.getName()));

			throw new EboProcessException(e, "E_PR008", new String[] { getName(), this.getRunNumber(), this.getId()});
		}
	}

	public EboProcess() {
	}

	// Constructor for new processes
	public EboProcess(String processId, Document def) throws EboProcessException, EboException {
		super(processId, def);

		// Status must be "open" before initializeDb, because createStateEntry writes the current
		// status into the new state entry; nodes are set up only after both entries exist.
		super.setStatus("open");

		initializeDb();
		initializeNodes();
	}

	/**
	 * Only the base class is initialised; no database entries are written and no nodes are created
	 * here.
	 */
	public EboProcess(String runId, String projectId, Document def) throws EboException {
		super(runId, projectId, def);
	}

	// an open process gets its database entries and nodes, any other only its finish node
	public EboProcess(String processId, String runId, Document def, String direction) throws EboException {
		super(processId, runId, def);

		// The direction doubles as the initial status, so only the value "open" leads to new
		// database entries.
		super.setStatus(direction);

		if ("open".equals(direction)) {
			initializeDb();
			initializeNodes();
		} else {
			super.initializeFinishNode();
		}
	}
}
