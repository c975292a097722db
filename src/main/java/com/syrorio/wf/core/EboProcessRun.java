package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.core.EboWhiteboardPortlet;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.pages.render.AgoPageRenderer;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.exception.EboProcessRunException;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.util.EboParamRegistry;

import java.io.Serializable;
import java.sql.Timestamp;

import org.w3c.dom.Document;

/**
 * Class that encapsulates the activity run; stashed in the context or
 * the whiteboard.
 */
public class EboProcessRun implements Serializable, Cloneable
{
	/**
	 * Fallback key used when the context carries no instance value, so all such callers share one
	 * stored run.
	 */
	private static final String WF_PROCESS = "workflow_process";
	private static final String THIS_CLASS = "EboProcessRun";
	String run;
	String activity;
	String page;
    String targetURL;
	String addressee;
	String addresseeType;
    String component;
	String status;
    String processId;
    String workitemId;
    String engineId;
    boolean isXPage = false;
    boolean isPersistent = false;
    Document pageDocument;
    Document instancePayload;
    com.syrorio.wf.base.EbiProcess process;    
    EbiWorkitem workitem;
    EbiDispatch dispatch;
    Timestamp startTime;
    AgoPageRenderer renderer;

    /**
     * Setter stashes the process run; inside a workflow engine it goes into the
     * context's temporary values, otherwise into the whiteboard.
     *
     * @param context the EbiContext for accessing the Whiteboard Manager
     * @param pr the EboProcessRun instance to use
     */
    public static void setProcessRun(EbiContext context, EboProcessRun pr)
    {
        // A workflow run is stored in the context's temporary values; otherwise in the scoped
        // whiteboard. The same key must be used by getProcessRun to find it again.
        String instKey = getInstanceKey(context);
        if (isWorkflowRun(context))
        {
            context.setTemporaryValue(instKey, pr);
        }
        else
        {
            ((EboWhiteboardPortlet)context.getEbiWhiteboard()).setScopedValue(instKey,pr);
        }
    }

    /**
     * Getter; if the stashed EboProcessRun doesn't currently exist, create and stash it.
     * Inside a workflow engine the context's temporary values are used, otherwise
     * the whiteboard.
     *
     * @param context the EbiContext for accessing the Whiteboard Manager
     * @return the EboProcessRun instance
     */
    public static EboProcessRun getProcessRun(EbiContext context)
    {
    	EboProcessRun processRun = null;

        String instKey = getInstanceKey(context);
        if (isWorkflowRun(context))
        { //we can see if we have anything stashed, as we will have no valid processID here
            // A missing entry is replaced by a new empty run that is stored at once, so later
            // calls in the same context get the same object.
            if (context.getTemporaryValue(instKey) == null)
            {
                processRun = new EboProcessRun();
                context.setTemporaryValue(instKey, processRun);
            }
            else
            { //will be a valid EboProcessRun here
                processRun = (EboProcessRun)context.getTemporaryValue(instKey);
            }
        }
        else
        { // hit the whiteboard, and see what exist in the workflow-process
            EboWhiteboardPortlet wbPortlet = (EboWhiteboardPortlet)context.getEbiWhiteboard();
            if (wbPortlet.hasScopedValue(instKey))
            {
                processRun = (EboProcessRun)wbPortlet.getScopedValue(instKey);
            }
            else
            {
                // In the whiteboard case the new run takes the instance key as its run number,
                // unlike the workflow case where it stays null.
                processRun = new EboProcessRun(instKey);
                wbPortlet.setScopedValue(instKey,processRun);
            }
        }   
        return processRun;
    }

    
    /**
     * Retrieves the run number of the currently running process.
     *
     * @return The run number.
     */
    public String getRun()
    {
    	return run;
    }
    
    /**
     * Set the run number of the currently running process.
     *
     * @param run The run number.
     */
    public void setRun(String run)
    {
    	this.run = run;
    }


    /**
     * Retrieves the page content.
     *
     * @return The page content.
     */
    public String getPage()
    {
    	return page;
    }
    
    /**
     * Set the page content.
     *
     * @param page The page content.
     */
    public void setPage(String page)
    {
    	this.page = page;
    }

	public Document getPageDocument()
	{
		return pageDocument;
	}
	
	/**
	 * Load the page DOM with the new document
	 */
	public void setPageDocument(Document doc)
	{
		pageDocument = doc;
	}
	
	public Document getInstancePayload()
	{
		return instancePayload;
	}
	
	/**
	 * Set the instance payload document
	 */
	public void setInstancePayload(Document doc)
	{
		instancePayload = doc;
	}

	/**
	 * Get the targetURL
	 */
	public String getTargetURL()
	{
		return targetURL;
	}
	
	/**
	 * Set the targetURL
	 */
	public void setTargetURL(String url)
	{
		targetURL = url;
	}

    /**
     * Retrieves the currently executing activity.
     *
     * @return The currently executing activity.
     */
    public String getCurrentActivity()
    {
    	return activity;
    }
    
    /**
     * Set the currently executing activity.
     *
     * @param activity The currently executing activity.
     */
    public void setCurrentActivity(String activity)
    {
    	this.activity = activity;
    }
    
    /**
     * Retrieves the activity status.
     *
     * @return The activity status.
     */
    public String getStatus()
    {
    	return status;
    }
    
    /**
     * Set the activity status.
     *
     * @param status The activity status.
     */
    public void setStatus(String status)
    {
    	this.status = status;
    }
    
    /**
     * Retrieves the activity addressee.
     *
     * @return The activity addressee.
     */
    public String getAddressee()
    {
    	return addressee;
    }
    
    /**
     * Set the activity addressee.
     *
     * @param addressee The activity addressee.
     */
    public void setAddressee(String addressee)
    {
    	this.addressee = addressee;
    }

    public void setAddresseeType(String addresseeType)
    {
    	this.addresseeType = addresseeType;
    }
    
    public String getAddresseeType()
    {
    	return this.addresseeType;
    }
    
    /**
     * Set the XFLOW component.
     *
     * @param c The component.
     */
    public void setXFlowComponent(String c)
    {
    	this.component = c;
    }
    
    public String getXFlowComponent()
    {
    	return this.component;
    }
    
	/**
     * Retrieves the process.
     *
     * @return The process.
     */
    public com.syrorio.wf.base.EbiProcess getProcess()
    {
    	return process;
    }
    
    /**
     * Retrieves the Process ID.
     *
     * @return The Process ID.
     */
    public String getProcessId()
    {
    	return processId;
    }
		
    /**
     * Set the process; also takes over its id and run number.
     *
     * @param process The process.
     */
    public void setProcess(com.syrorio.wf.base.EbiProcess process)
    {
    	// Also copies the process id and run number; a null process throws NullPointerException
    	// before anything is set.
    	this.process = process;
        this.processId = process.getId();
        this.run = process.getRunNumber();
    }
		
    /**
     * Set the Process ID.
     *
     * @param processId The Process ID.
     */
    public void setProcessId(String processId)
    {
    	this.processId = processId;
    }
		
	public java.sql.Timestamp getStartTime()
	{
		return this.startTime;
	}
	
	public String getEngineId()
	{
		return engineId;
	}
	
	public void setEngineId(String id)
	{
		this.engineId = id;
	}

	public void setStartTime()
	{
    	this.startTime = new Timestamp(System.currentTimeMillis());
	}
	
	public void setStartTime(Timestamp stime)
	{
		this.startTime = stime;
	}
	
	public EbiDispatch getDispatch()
	{
		return dispatch;
	}
	
	public void setDispatch(EbiDispatch dispatch)
	{
		this.dispatch = dispatch;
	}
	
    public AgoPageRenderer getRenderer()
    {
        // Lazily creates a renderer, so this getter never returns null.
        if (!hasRenderer())
        {
            setRenderer(new AgoPageRenderer());
        }
        return this.renderer;
    }

    public void setRenderer(AgoPageRenderer rend)
    {
        this.renderer = rend;
    }

    public boolean hasRenderer()
    {
        return (this.renderer != null);
    }
    
    public void setXPage(boolean xpage)
    {
        isXPage = xpage;
    }

    public boolean isXPage()
    {
        return this.isXPage;
    }
    
    public EbiWorkitem getWorkitem()
    {
    	return this.workitem;
    }
    
    public void setWorkitem(EbiWorkitem w)
    {
    	this.workitem = w;
        // Keeps workitemId in step with the workitem; a null workitem throws NullPointerException
        // after the workitem field is already set.
        this.workitemId = w.getId();
    }

    public String getWorkitemId()
    {
    	return this.workitemId;
    }
    
    public void setWorkitemId(String id)
    {
    	this.workitemId = id;
    }
    
    /**
     * Copies only run, addressee, engine id, activity, process id, start time, status and
     * workitem; page, payload, process, dispatch, renderer and flags are not copied. The workitem
     * is shared, not duplicated, and a null one throws.
     */
    public EboProcessRun copy() throws EboProcessRunException,
    										EboWorkitemException
    {
    	EboProcessRun copy =  new EboProcessRun(this.getRun());
        
        copy.setAddressee(this.getAddressee());
        copy.setEngineId(this.getEngineId());
        copy.setCurrentActivity(this.getCurrentActivity());
		copy.setProcessId(this.getProcessId());
		copy.setStartTime(this.getStartTime());
		copy.setStatus(this.getStatus());
        copy.setWorkitem(this.getWorkitem());
        
    	return copy;
    }
    
    public void dump() throws EboProcessRunException,
    										EboWorkitemException
    { 
        EboFactory.getWorkflowLog().trace(
        	"EboProcessRun.dump.run      : " + this.getRun());
            
        EboFactory.getWorkflowLog().trace(
            "EboProcessRun.dump.addressee: " + this.getAddressee());
		
        EboFactory.getWorkflowLog().trace(
            "EboProcessRun.dump.activity : " + this.getCurrentActivity());

        EboFactory.getWorkflowLog().trace(
            "EboProcessRun.dump.processID: " + this.getProcessId());
            
       	EboFactory.getWorkflowLog().trace(
            "EboProcessRun.dump.workitem : " + this.getWorkitemId());
    }
    
    /**
     * Get the instance ID to be used as the whiteboard key
     *
     * @param ec the context
     * @return the instance as a string
     */
    private static String getInstanceKey(EbiContext ec)
    {
        // Uses the context's S3_INST value as the key so separate instances keep separate runs;
        // empty or null falls back to WF_PROCESS.
        String inst = (String)ec.getTemporaryValue(EboParamRegistry.S3_INST);
        if (EboStringMisc.isEmpty(inst))
        {
            inst = WF_PROCESS;
        }

        return inst;
    }

    /**
     * Tells the caller whether we are currently in a workflow engine (or not).
     *
     * @param ec the EbiContext
     * @return TRUE if the context is a workflow EbiContext running a workflow, otherwise false
     */
    private static synchronized boolean isWorkflowRun(EbiContext ec)
    {
        boolean isWfRun = false;
        // Only a workflow-package context can report a workflow run; any other context type counts
        // as not a workflow run.
        if (ec instanceof com.syrorio.wf.api.EbiContext)
        {
            isWfRun = ((com.syrorio.wf.api.EbiContext)ec).isWorkflow();
        }
        return isWfRun;
    }


	/**
	 * Shallow clone: documents, process, workitem and renderer are shared with the original.
	 * Returns null if cloning fails, which is only logged.
	 */
	public Object clone()
	{
		Object obj = null;
		
		try
		{
			obj = super.clone();
		}
		catch (CloneNotSupportedException cns)
		{
            EboFactory.getWorkflowLog().error(
                THIS_CLASS + ".object can't clone");
    	}

		return obj;
	}
	
    public EboProcessRun()
    {
    }

    public EboProcessRun(String id)
    {
    	this.setRun(id);
    }
}
