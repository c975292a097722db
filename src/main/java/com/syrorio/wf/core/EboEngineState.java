/*
 * Keeps one engine's state as an in-memory DOM and mirrors each change to storage through the
 * engine-state persistence manager. The tree is an engine root element carrying id, name and
 * status attributes, with a suspendedprocesses child that lists process elements by id. The
 * constructor loads the stored record for its id, or builds a fresh tree with status running and
 * creates the record. Each mutator edits the tree and then rewrites the stored copy: status
 * changes go through updateEngineStatus, and other changes through updateEngineState. refresh
 * merges suspended ids from storage into the tree.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiEngineStatePersistenceManager;
import com.syrorio.wf.manager.EboEngineStatePersistenceManager;
import com.syrorio.wf.resources.EboResourceUtil;

import java.io.IOException;
import java.sql.Timestamp;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EboEngineState implements EbiEngineState {

	/**
	 * Each instance has its own manager; every retrieve, create and update for this engine goes
	 * through it.
	 */
	private EbiEngineStatePersistenceManager engineManager = new EboEngineStatePersistenceManager();
	private final String suspendedProcessesContext = "//engine/suspendedprocesses";
	/**
	 * Selects every process element under the container; only refresh uses it, on the stored copy
	 * rather than the live tree.
	 */
	private final String suspendedProcessContext = "//engine/suspendedprocesses/process";
	private String id;
	/**
	 * The live tree: getters read it directly and every save serializes it, so whatever it holds
	 * at save time is what gets written.
	 */
	private Document engineState;
	
public EboEngineState(String id) {
	this.id = id;
	initialize();
}

private void initialize() {
	// A null result means no record exists for this id yet and selects the create branch below.
	EbiEngineStateInfo engineStateInfo = getState(this.id);	
	if (null != engineStateInfo) {		
		try {
			engineState = engineStateInfo.getState();
		} catch (IOException | ParserConfigurationException | SAXException e) {
			(EboFactory.getWorkflowLog()).error(EboResourceUtil.getString("ES_001", this.id));
		}
	} else {
		engineState = EboXmlHelper.getNewDocument(); 
		// engineState was assigned on the previous line, so getEngineState() already returns the
		// new document here.
		Element engine = getEngineState().createElement("engine");
		engine.setAttribute("id",getId());
		engineState.appendChild(engine);
		engine.appendChild(getEngineState().createElement("suspendedprocesses"));
		(engineState.getDocumentElement()).setAttribute("status","running");
		// Runs last because addState reads the status attribute and the finished tree to fill the
		// new record; run earlier, it would store an incomplete state.
		addState();
	}
}

public void refresh() {
	try {
		EbiEngineStateInfo state = engineManager.retrieve(getId());
		// Reads the stored copy and appends each suspended id to the in-memory tree, skipping
		// ids already present.
		NodeList suspendedProcesses = EboXmlHelper.getSelectedNodes(state.getState(), suspendedProcessContext);
		for (int i = 0; i < suspendedProcesses.getLength(); ++i) {
			Element suspendedProcess = (Element) (suspendedProcesses.item(i));
			// isSuspended scans the in-memory tree, which this loop grows, so an id listed twice
			// in storage is added only once.
			if (!isSuspended(suspendedProcess.getAttribute("id"))) {
				// Each added id triggers a full save through addSuspendedProcess; merging three
				// new ids writes the record three times.
				addSuspendedProcess(suspendedProcess.getAttribute("id"));
			}
		}
	} catch (Exception e) {
		(EboFactory.getWorkflowLog()).error(EboResourceUtil.getString("ES_002", getId()));
	}
}

private boolean isSuspended(String processId) {
	// True when findSuspendedProcess finds a process element with this id among the container's
	// children.
	return findSuspendedProcess(getSuspendedProcesses(), processId) != null;
}

public String getId() {
	return this.id;
}

public void setEngineName(String engineName) {
	(engineState.getDocumentElement()).setAttribute("name",engineName);
	// Saved through updateEngineState, which writes the XML and update time but leaves the stored
	// status as retrieved.
	updateEngineState();
}

public String getEngineName() {
	return (engineState.getDocumentElement()).getAttribute("name");
}

public void setEngineStatus(String engineStatus) {
	(engineState.getDocumentElement()).setAttribute("status",engineStatus);
	// Uses updateEngineStatus so that the separate STATUS property matches the root attribute in
	// the stored XML.
	updateEngineStatus();
}

public String getEngineStatus() {
	return (engineState.getDocumentElement()).getAttribute("status");
}

public Document getEngineState() {
	// Returns the live tree itself, so a caller's edits change what the next save writes.
	return engineState;
}

public void addSuspendedProcess(String processId) {
	Node disperse = null;
	try {
		disperse = XPathAPI.selectSingleNode(engineState,suspendedProcessesContext);
	} catch (TransformerException e) {
		(EboFactory.getWorkflowLog()).error(
			(new StringBuffer()).append(EboResourceUtil.getString("ES_003", getId()))
									.append(EboResourceUtil.getString("ES_004", processId)).toString());
	}
	Element suspendedProcess = engineState.createElement("process");
	suspendedProcess.setAttribute("id",processId);
	// Appends without checking for an existing entry; calling twice with id "p1" leaves two
	// process elements, which is why refresh checks isSuspended first.
	disperse.appendChild(suspendedProcess);
	updateEngineState();
}

public void removeSuspendedProcess(String processId) {
	Node disperse = null;
	Element suspendedProcess = null;
	try {
		disperse = XPathAPI.selectSingleNode(engineState, suspendedProcessesContext);
		// match the id by comparison instead of building it into an XPath expression
		NodeList processes = disperse.getChildNodes();
		// Only the first matching process element is taken, so only one duplicate is removed
		// per call.
		suspendedProcess = findSuspendedProcess(processes, processId);
	} catch (TransformerException e) {
		(EboFactory.getWorkflowLog()).error(
			(new StringBuffer()).append(EboResourceUtil.getString("ES_003", getId()))
									.append(EboResourceUtil.getString("ES_005", processId)).toString());
	}
	disperse.removeChild(suspendedProcess);
	// Saves after removal, so the stored XML loses the entry at the same time the tree does.
	updateEngineState();
}

/**
 * Returns the first process element in the list whose id is the given one, or null.
 */
private Element findSuspendedProcess(NodeList processes, String processId) {
	// Looks only at direct children; the Element and node-name test skips text nodes and other
	// elements. With children process "a" and process "b", asking for "b" returns the second.
	for (int i = 0; i < processes.getLength(); ++i) {
		Node process = processes.item(i);
		if (process instanceof Element && "process".equals(process.getNodeName())
				&& ((Element) process).getAttribute("id").equals(processId)) {
			return (Element) process;
		}
	}
	return null;
}

public NodeList getSuspendedProcesses() {
	Node suspendedProcesses = null;
	try {
		suspendedProcesses = XPathAPI.selectSingleNode(engineState, suspendedProcessesContext);
	} catch (TransformerException e) {
		(EboFactory.getWorkflowLog()).error(EboResourceUtil.getString("ES_003", getId()));
	}
	// The returned list is the container's child list, so it can include non-element nodes that
	// callers must skip, as findSuspendedProcess does.
	return suspendedProcesses.getChildNodes();
}

private void addState() {
	// One timestamp is used for both create and update time, so a new record starts with the two
	// equal.
	Timestamp now = new Timestamp(System.currentTimeMillis());
	try {
		EbiEngineStateInfo engineStateInfo =  
				 (EbiEngineStateInfo) EboFactory.getElement("com.syrorio.wf.core.EbiEngineStateInfo");
		engineStateInfo.setId(getId());	
		engineStateInfo.setStatus(getEngineStatus());	
		engineStateInfo.setCreateTime(now);
		engineStateInfo.setUpdateTime(now);						 
		engineStateInfo.setState(getEngineState());
	
		// create is used only here; every later save retrieves the existing record and calls
		// update.
		engineManager.create(engineStateInfo);	
	} catch (EboFactoryException fex) {
		(EboFactory.getWorkflowLog()).error(EboResourceUtil.getString("ES_006", getId()));
	}	
}

private EbiEngineStateInfo getState(String engineId) {
	EbiEngineStateInfo stateInfo = null;
	stateInfo = engineManager.retrieve(engineId);
	return stateInfo;
}

private void updateEngineStatus() {
	Timestamp now = new Timestamp(System.currentTimeMillis());
	try{
		EbiEngineStateInfo engineStateInfo = null;
		// Each save retrieves a fresh record and overwrites its fields rather than holding one
		// record across calls.
		engineStateInfo = engineManager.retrieve(id);

		// set the id without marking it as modified
		EbiFrameworkElement frameworkElt = (EbiFrameworkElement) engineStateInfo;
		frameworkElt.getMemento().initModified(false);
		engineStateInfo.setId(getId());
		frameworkElt.getMemento().initModified(true);
		engineStateInfo.setStatus(getEngineStatus());
		// Status and XML are written together, so the two copies of the status stay in step.
		engineStateInfo.setState(getEngineState());
		engineStateInfo.setUpdateTime(now);
		engineManager.update(engineStateInfo);
	} catch (Exception ex) {
		(EboFactory.getWorkflowLog()).logStackTrace(ex);
	}

}

private void updateEngineState() {
	Timestamp now = new Timestamp(System.currentTimeMillis());
	try{
		EbiEngineStateInfo engineStateInfo = null;
		engineStateInfo = engineManager.retrieve(id);

		// set the id without marking it as modified
		EbiFrameworkElement frameworkElt = (EbiFrameworkElement) engineStateInfo;
		frameworkElt.getMemento().initModified(false);
		engineStateInfo.setId(getId());
		frameworkElt.getMemento().initModified(true);
		// Unlike updateEngineStatus, no status is set here, so the stored STATUS keeps whatever
		// value it had.
		engineStateInfo.setState(getEngineState());
		engineStateInfo.setUpdateTime(now);
		// If this fails, the exception is only logged and the in-memory change made before the
		// call stays in place.
		engineManager.update(engineStateInfo);
	} catch (Exception ex) {
		(EboFactory.getWorkflowLog()).logStackTrace(ex);
	}

}

}
