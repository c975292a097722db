/*
 * Extends the request context with the state of one workflow run. This state covers the current
 * workitem, the process and process run, their ids and engine, the current activity, and the page
 * name, page document and renderer. It also holds the instance payload, target URL, status,
 * dispatch, addressee and its type, and a list of design document names. Most members are plain
 * getter and setter pairs.
 */
package com.syrorio.wf.api;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.pages.render.AgoPageRenderer;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EboProcessRun;
import com.syrorio.wf.message.EbiDispatch;

import java.sql.Timestamp;

import org.w3c.dom.Document;

public interface EbiContext extends EbiRequestContext {
	public void setWorkitem(EbiWorkitem workitem);
	public EbiWorkitem getWorkitem();
	public EboProcessRun getProcessRun();
	public void setProcessRun(EboProcessRun pr);
	public String getPage();
	public void setPage(String pageName);
	public Document getPageDocument();
	public void setPageDocument(Document doc);
	public Document getInstancePayload();
	public void setInstancePayload(Document payload);
	public String getTargetURL();
	public void setTargetURL(String url);
	public EbiProcess getProcess();
	public void setProcess(EbiProcess proc);
	public void setEngine(String engine);
	public String getEngine();
	public void setProcessId(String s);
	public String getProcessId();
	public void setRunId(String s);
	public String getRunId();
	public String getCurrentActivity();
	public void setCurrentActivity(String name);
	public AgoPageRenderer getRenderer();
	public void setRenderer(AgoPageRenderer rendr);
	public void setXPage(boolean b);
	public boolean isXPage();
	public void setStatus(String s);
	public String getStatus();
	/**
	 * Takes no argument, so the start time is chosen by the implementation and is later read
	 * through getStartTime.
	 */
	public void setProcessStartTime();
	public Timestamp getStartTime();
	public EbiDispatch getDispatch();
	public void setDispatch(EbiDispatch disp);
	public void setAddressee(String s);
	public String getAddressee();
	public void setAddresseeType(String s);
	public String getAddresseeType();
	public void setXFlowComponent(String c);
	public String getXFlowComponent();
	/**
	 * Design documents are kept as names: they are added and removed one string at a time and
	 * returned together as an array.
	 */
	public String[] getDesignDocuments();
	public void addDesignDocument(String s);
	public void removeDesignDocument(String s);
	public void setWorkflow(boolean b);
	public boolean isWorkflow();
	/**
	 * Returns a separate context object built from this one.
	 */
	public EbiContext makeShallowCopy();
}
