package com.syrorio.wf.manager;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.core.EbiActivityStateInfo;
import com.syrorio.wf.core.EbiProcessInfo;
import com.syrorio.wf.core.EbiProcessStateInfo;
import com.syrorio.wf.exception.EboProcessStateRendererException;

import java.sql.Timestamp;
import java.util.Collection;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds a processes/process/activity DOM from the state list given to the constructor. Each
 * process entry triggers further persistence lookups.
 */
public class EboProcessStateRenderer implements EbiProcessStateRenderer
{
	// initialized by the constructor and passed in as an initialization parameter.
	// consumed by the render method.
	private Collection processStateInfos;
	
	/**
	 * Private method to initialize the object.
	 */
	private void initialize(Collection processStateInfos)
	{
		this.processStateInfos = processStateInfos;
	}
	
	/**
	 * Provides a way to retrieve the DOM Document containing all the state information
	 * for the processes and activities currently passed into this object's constructor.
	 *
	 * @throws EboProcessStateRendererException if there's an issue creating the DOM
	 * 			 for a process.
	 */
	public Document render() 
		throws EboProcessStateRendererException{
	
	    Document outDocument = EboXmlHelper.getNewDocument();
		Element processesXml = outDocument.createElement("processes");		
		outDocument.appendChild(processesXml);
		// An unchecked cast: a non-EbiProcessStateInfo element, or a null collection, fails here
		// and is not wrapped by the try below.
		for (EbiProcessStateInfo proc_state : (Collection<EbiProcessStateInfo>)processStateInfos) 
		{
		    try
		    {
				Element processXml = outDocument.createElement("process");
				processXml.setAttribute("id", proc_state.getProcess());
				processXml.setAttribute("run", proc_state.getProcessRun());
				// The name is looked up by run number, not by process id, and is empty when no
				// process is found.
				processXml.setAttribute("name", getProcessName(proc_state.getProcessRun()));
				Timestamp startTime = proc_state.getStartTime();
				// This trims the fractional seconds from Timestamp.toString(); "2020-01-02
				// 03:04:05.0" becomes "2020-01-02 03:04:05". It throws if startTime is null.
				processXml.setAttribute("starttime", startTime.toString().substring(0, startTime.toString().indexOf(".")));
				// The process element is appended before the activity lookups, so the appended
				// element is never removed even if a later step throws.
				processesXml.appendChild(processXml);
				EbiProcessPersistenceManager processPersistManager =
				    new EboProcessPersistenceManager();
				EbiProcessInfo processInfo = processPersistManager.retrieve(proc_state.getProcessRun());
				if (processInfo != null)
				{
				    addActivitiesToXml(processInfo.getDefinition(),processXml,outDocument,proc_state.getProcessRun());
				}
			}
		    
		    catch (Exception e)
		    {
		        // Any failure on any process aborts the whole render and drops the cause.
		        throw new EboProcessStateRendererException("PS_WF001");
		    }
		}
		
		
		return outDocument;
	}

	/**
	 * Adds the activities of the process definition, with their status, to the passed in XmlDocument.
	 * @param processDefinition - Document holding the process definition.
	 * @param processXml - Element the activities are appended to.
	 * @param outDocument - Document used to create the activity elements.
	 * @param procRunId - the process run number.
	 */
	private void addActivitiesToXml(Document processDefinition, Element processXml, Document outDocument, String procRunId){
	    
	    String activityElement = "activity";
	    String nameAttribute = "name";
	    String idAttribute = "id";
	    String statusAttribute = "status";
	    String openStatus = "open";
	    String suspendedStatus = "suspended";
	    // Evaluates to "//activities/activity", matching activities at any depth.
	    String activityXPath = "//" + "activities" + "/" + activityElement;
		String finishXPath = "//activities/finishactivity";
		String tempName = "";
		String tempId = "";
		String tempStatus = "";
		
	    EbiActivityStatePersistenceManager actStPrsMgr =
	        new EboActivityStatePersistenceManager();
	    EbiSuspendedActivitiesPersistenceManager suspendedActivitiesManager =
	    	new EboSuspendedActivitiesPersistenceManager();

		try
		{
		    //get all the activities and store them in a NodeList.
		    NodeList activities = XPathAPI.selectNodeList(processDefinition.getDocumentElement(), activityXPath);
		    if ( ( activities != null ) && ( activities.getLength() > 0 ))
		    {
		        //iterate through the list and add activities
		        for(int i=0;i<activities.getLength();i++)
				{
				    // The status is reset for every activity so a previous one's status never
				    // carries over.
				    tempStatus = openStatus;
				    Element activity = (Element) activities.item(i);
				    if(activity.hasAttribute(nameAttribute))
				    {
				        tempName = activity.getAttribute(nameAttribute);
				    }
				    else
				    {
				        // Name and id are reset explicitly, since the variables are shared across
				        // iterations.
				        tempName = "";
				    }
				    if(activity.hasAttribute(idAttribute))
				    {
				        tempId = activity.getAttribute(idAttribute);
				    }
				    else
				    {
				        tempId = "";
				    }
				    
				    EbiActivityStateInfo actStInfo = 
				        actStPrsMgr.retrieve(tempId, procRunId);
				    if (actStInfo != null)
				    {
				        tempStatus = actStInfo.getStatus();
				    }
				    
				    Object actInstance = 
				    	suspendedActivitiesManager.retrieve(tempId, procRunId);
				    // A suspended-activity record overrides any status from the activity state
				    // table.
				    if (actInstance != null)
				    {
				    	tempStatus = suspendedStatus;
				    }
			        
				    Element activityXml = outDocument.createElement(activityElement);
				    activityXml.setAttribute(nameAttribute, tempName);
				    activityXml.setAttribute(idAttribute, tempId);
				    activityXml.setAttribute(statusAttribute, tempStatus);
			        
				    processXml.appendChild(activityXml);
				}
		    }
		    //finish activity
			Node tempFinish = XPathAPI.selectSingleNode(processDefinition, finishXPath);
			if ( tempFinish != null )
			{
			    tempStatus = openStatus;
			    Element finishActivity = (Element) tempFinish;
			    if(finishActivity.hasAttribute(nameAttribute))
			    {
			        tempName = finishActivity.getAttribute(nameAttribute);
			    }
			    else
			    {
			        tempName = "";
			    }
			    if(finishActivity.hasAttribute(idAttribute))
			    {
			        tempId = finishActivity.getAttribute(idAttribute);
			    }
			    else
			    {
			        tempId = "";
			    }
			    EbiActivityStateInfo actStInfo = 
			        actStPrsMgr.retrieve(tempId, procRunId);
			    if (actStInfo != null)
			    {
			        tempStatus = actStInfo.getStatus();
			    }
			    
			    Object actInstance = 
				    	suspendedActivitiesManager.retrieve(tempId, procRunId); 
			    if (actInstance != null)
			    {
			    	tempStatus = suspendedStatus; 
			    }
		        
			    Element activityXml = outDocument.createElement(activityElement);
				activityXml.setAttribute(nameAttribute, tempName);
				activityXml.setAttribute(idAttribute, tempId);
				activityXml.setAttribute(statusAttribute, tempStatus);
		        
				processXml.appendChild(activityXml);
			}	
		}
		catch (Exception e)
		{
		    // activities that cannot be rendered are left out of the document.
		}
	    
	}
	
	/**
	 * This method allows for the easy retrieve of process names by their run number.
	 * @param id
	 */
	private String getProcessName(String id){
	    
	    // A new manager is created per call, so each process entry costs a separate lookup.
	    EbiProcessPersistenceManager processManager = new EboProcessPersistenceManager();
	    String processName = "";
	    EbiProcessInfo process = processManager.retrieve(id);
	    
	    if(process != null)
	    {
	        processName = process.getName();    
	    }
	    
	    return processName;
	}
	
	/**
	 * This constructor must be called in order to initialize
	 * this object.  The required parameter are passed in and consumed
	 * by the render method.
	 */
	public EboProcessStateRenderer(Collection processStateInfos)
	{
		initialize(processStateInfos);
	}
}
