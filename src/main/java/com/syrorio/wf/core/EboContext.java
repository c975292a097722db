/*
 * Exposes the workflow engine's per-request data as a context object whose getters and setters
 * nearly all forward to the EboProcessRun returned by EboProcessRun.getProcessRun(this), so that
 * data lives in the process run rather than in this object. The workflow flag is the only data
 * kept in a field. The design-document list is kept on the whiteboard inherited from
 * EboRequestContext. makeShallowCopy clones the context and gives the copy its own clone of the
 * process run.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.core.EboRequestContext;
import com.syrorio.pages.render.AgoPageRenderer;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.message.EbiDispatch;

import java.sql.Timestamp;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * EboContext serves as lexical or data context for WorkflowEngine messages.
 * The context state is kept in an attribute of ProcessRun. This implementation
 * is made transparent to consumers of this class. 
 */
public class EboContext extends EboRequestContext implements EbiContext, Cloneable {

	/**
	 * Whiteboard key under which the design-document methods keep one shared Vector of file names.
	 */
	private static final String _DESIGN_DOCS_ = "designdocs";
	
	public void setEngine(String engID){
		getProcessRun().setEngineId(engID);
	}
	
	public String getEngine(){
		return getProcessRun().getEngineId();
	}
	
	public void setProcessId(String procID){
		getProcessRun().setProcessId(procID);
	}
	
	public String getProcessId(){
		return getProcessRun().getProcessId();	
	}

	public EbiWorkitem getWorkitem(){
		return getProcessRun().getWorkitem();
	}
	
	public void setWorkitem(EbiWorkitem wItem){
		getProcessRun().setWorkitem(wItem);
	}
	
	public String getPage(){
		return getProcessRun().getPage();
	}
	
	public void setPage(String page){
		getProcessRun().setPage(page);
	}

	public Document getPageDocument(){
		return getProcessRun().getPageDocument();
	}
	
	public void setPageDocument(Document doc){
		getProcessRun().setPageDocument(doc);
	}
		
	public Document getInstancePayload(){
		return getProcessRun().getInstancePayload();
	}
	
	public void setInstancePayload(Document doc){
		getProcessRun().setInstancePayload(doc);
	}

	public String getTargetURL(){
		return getProcessRun().getTargetURL();
	}
	
	public void setTargetURL(String targetURL){
		getProcessRun().setTargetURL(targetURL);
	}

	public String getCurrentActivity(){
		return getProcessRun().getCurrentActivity();
	}
	
	public void setCurrentActivity(String act){
		getProcessRun().setCurrentActivity(act);
	}

	public com.syrorio.wf.base.EbiProcess getProcess(){
		return getProcessRun().getProcess();
	}
	
	public void setProcess(com.syrorio.wf.base.EbiProcess process){
		getProcessRun().setProcess(process);
	}
	
	public String getAddressee(){
		return getProcessRun().getAddressee();
	}

	public String getAddresseeType(){
		return getProcessRun().getAddresseeType();
	}

	public void setXFlowComponent(String string) {
		getProcessRun().setXFlowComponent(string);
	}
	
	public String getXFlowComponent() {
		return getProcessRun().getXFlowComponent();
	}
	
	public void setAddressee(String addressee){
		getProcessRun().setAddressee(addressee);
	}
	
	public void setAddresseeType(String type){
		getProcessRun().setAddresseeType(type);
	}
	
	public void setStatus(String status){
		getProcessRun().setStatus(status);
	}
	
	public String getStatus(){
		return getProcessRun().getStatus();
	}
	
	/**
	 * Takes no argument; the value stored is chosen by EboProcessRun.setStartTime, and
	 * getStartTime reads it back.
	 */
	public void setProcessStartTime(){
		getProcessRun().setStartTime();
	}

	public Timestamp getStartTime(){
		return getProcessRun().getStartTime();	
	}

    public EbiDispatch getDispatch(){
		return getProcessRun().getDispatch();
    }

    public void setDispatch(EbiDispatch disp){
   		getProcessRun().setDispatch(disp);    
    }

	public AgoPageRenderer getRenderer(){
		return getProcessRun().getRenderer();
	}
	public void setRenderer(AgoPageRenderer rend){
		getProcessRun().setRenderer(rend);
	}
	
	public void setXPage(boolean isxpage) {
		getProcessRun().setXPage(isxpage);
	}

	public boolean isXPage() {
		return getProcessRun().isXPage();
	}
	
	/**
	 * Looked up on every call, so each delegating accessor here works on whatever process run
	 * EboProcessRun associates with this context at that moment.
	 */
	public EboProcessRun getProcessRun(){
		return EboProcessRun.getProcessRun(this);
	}
	
	public void setProcessRun(EboProcessRun pr){
		EboProcessRun.setProcessRun(this,pr);
	}
	
	public void setRunId(String runId) {
		getProcessRun().setRun(runId);
	}
	
	public String getRunId() {
		return getProcessRun().getRun();
	}

	/**
	 * Creates the empty Vector on first use so the cast below always finds a value; toArray
	 * returns a new array, so editing the result does not change the stored list.
	 */
	public String[] getDesignDocuments() {
	    EbiWhiteboard wb = getEbiWhiteboard();
	    if(!wb.hasValue(_DESIGN_DOCS_)) wb.setValue(_DESIGN_DOCS_,new Vector());
	    return (String[])((Vector)wb.getValue(_DESIGN_DOCS_)).toArray(new String[0]);
	}

	public void addDesignDocument(String filename) {
	    EbiWhiteboard wb = getEbiWhiteboard();
	    if(!wb.hasValue(_DESIGN_DOCS_)) wb.setValue(_DESIGN_DOCS_,new Vector());
	    Vector docs = (Vector)wb.getValue(_DESIGN_DOCS_);
	    // Adds only names not already present, so adding the same file twice leaves one entry.
	    if(!docs.contains(filename)) docs.add(filename);
	}
	
	public void removeDesignDocument(String filename) {
	    EbiWhiteboard wb = getEbiWhiteboard();
	    if(!wb.hasValue(_DESIGN_DOCS_)) wb.setValue(_DESIGN_DOCS_,new Vector());
	    Vector docs = (Vector)wb.getValue(_DESIGN_DOCS_);
	    // Vector.remove(Object) drops the first equal entry, which removes the name completely
	    // because addDesignDocument keeps names unique; an unknown name changes nothing.
	    if(docs.contains(filename) ) docs.remove(filename);
	}
	
	public void setWorkflow(boolean bWorkFlow) {
		m_bWorkFlow = bWorkFlow;
	}

	public boolean isWorkflow() {
		return m_bWorkFlow;
	}
	
	/**
	 * Logs and returns null if cloning fails. Otherwise the copy starts with its temporary data
	 * cleared, and, when a process run exists, the copy is given a clone of it through
	 * setProcessRun instead of the original's process run object.
	 */
	public EbiContext makeShallowCopy() {
		EboContext cntxt = null;
		try {
			cntxt = (EboContext) super.clone();
			cntxt.setTemporaryData(null);
			EboProcessRun origPRun = getProcessRun();
			if (origPRun != null) {
				EboProcessRun pRun = (EboProcessRun) origPRun.clone();
				cntxt.setProcessRun(pRun);
			}
		} catch (CloneNotSupportedException e) {
			EboFactory.getWorkflowLog().error(
				"Workflow Context cannot clone");
			return null;
		}
		return (EbiContext) cntxt;
	}


    
	/**
	 * Defaults to true, so a context counts as workflow until setWorkflow(false) is called.
	 */
	private boolean m_bWorkFlow = true;



}
