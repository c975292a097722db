/*
 * Holds the workflow manager's log message texts as a ListResourceBundle. Each String constant is
 * a lookup key, and the contents table pairs that key with a template that may hold %1 and %2
 * placeholders. The persistence managers pass these keys, for example ERR_CREATE_WORKITEMSPLIT, to
 * getRsrcBundleMgr().buildMessage together with g_bldid to get the text they log. Keys in the 0.xx
 * range belong to trace messages and keys in the 1.xx range to error messages, but a key is
 * compared as a whole string, so its dotted numeric look carries no arithmetic meaning.
 */
package com.syrorio.wf.manager;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the bundle machinery builds its key-to-text lookup from
 * whatever getContents returns, so a new message needs both a key constant and a row in contents.
 */
public class EboWorkflowManagerRsrc extends ListResourceBundle
{
	/**
	 * Holds the fully qualified class name, which is the base name ResourceBundle.getBundle would
	 * use to find this class.
	 */
	public static String BUNDLE_ID = "com.syrorio.wf.manager.EboWorkflowManagerRsrc";
	
	/************************** TRACE MESSAGE RESOURCES **************************/
	public static final String CREATE_QUEUE_MSG = "0.00"; 
	/**
	 * Queue trace keys run from 0.00 to 0.05. Single-item templates take one argument after
	 * "Queue:", while the retrieve-all and delete-all templates take none.
	 */
	public static final String RETRIEVE_QUEUE_MSG = "0.01"; 
	public static final String UPDATE_QUEUE_MSG = "0.02"; 
	public static final String DELETE_QUEUE_MSG = "0.03"; 
	public static final String RETRIEVE_ALL_QUEUES_MSG = "0.04"; 
	public static final String DELETE_ALL_QUEUES_MSG = "0.05";
	
	/**
	 * Dispatch trace keys carry on the numbering from 0.06, and the same create, retrieve, update,
	 * delete, retrieve-all and delete-all pattern repeats for audits below.
	 */
	public static final String CREATE_DISPATCH_MSG = "0.06"; 
	public static final String RETRIEVE_DISPATCH_MSG = "0.07"; 
	public static final String UPDATE_DISPATCH_MSG = "0.08"; 
	public static final String DELETE_DISPATCH_MSG = "0.09"; 
	public static final String RETRIEVE_ALL_DISPATCHES_MSG = "0.10";
	public static final String DELETE_ALL_DISPATCHES_MSG = "0.11";
	
	/**
	 * Audit trace templates take one %1 argument, except the retrieve-all and delete-all ones,
	 * which have no placeholder.
	 */
	public static final String CREATE_AUDIT_MSG = "0.12"; 
	public static final String RETRIEVE_AUDIT_MSG = "0.13"; 
	public static final String UPDATE_AUDIT_MSG = "0.14"; 
	public static final String DELETE_AUDIT_MSG = "0.15"; 
	public static final String RETRIEVE_ALL_AUDITS_MSG = "0.16";
	public static final String DELETE_ALL_AUDITS_MSG = "0.17";
	
	/**
	 * The ProcessState trace templates here contain no placeholder, so their text is the same
	 * whatever arguments a caller supplies.
	 */
	public static final String CREATE_PROCESSSTATE_MSG = "0.18"; 
	public static final String RETRIEVE_PROCESSSTATE_MSG = "0.19"; 
	public static final String UPDATE_PROCESSSTATE_MSG = "0.20"; 
	public static final String DELETE_PROCESSSTATE_MSG = "0.21"; 
	public static final String RETRIEVE_ALL_PROCESSSTATE_MSG = "0.22";
	
	/**
	 * FinishedProcess has trace keys for all five operations, but its error keys below cover only
	 * create, retrieve and delete.
	 */
	public static final String CREATE_FINISHEDPROCESS_MSG = "0.23"; 
	public static final String RETRIEVE_FINISHEDPROCESS_MSG = "0.24"; 
	public static final String UPDATE_FINISHEDPROCESS_MSG = "0.25"; 
	public static final String DELETE_FINISHEDPROCESS_MSG = "0.26"; 
	public static final String RETRIEVE_ALL_FINISHEDPROCESS_MSG = "0.27";
	
    /**
     * Activity state, work in progress and user state each define only a retrieve-all trace key,
     * and their templates take no argument.
     */
    public static final String RETRIEVE_ALL_ACTIVITYSTATE_MSG = "0.28"; 
	public static final String RETRIEVE_ALL_WORKINPROGRESS_MSG = "0.29"; 
	public static final String RETRIEVE_ALL_USERSTATE_MSG = "0.30"; 
	
	/**
	 * EboWorkitemSplitPersistenceManager logs this key at error level when a split lookup by
	 * workitem id or a split count fails.
	 */
	public static final String RETRIEVE_WORKITEMSPLIT_MSG = "0.31"; 
	public static final String RETRIEVE_ALL_WORKITEMSPLIT_MSG = "0.32"; 
	
	/**
	 * Each of these templates takes one argument: the workitem id or the process run id whose
	 * workflow queue entry could not be read.
	 */
	public static final String UNABLE_RETRIEVE_QUEUE_WORKITEM = "0.34";
	public static final String UNABLE_RETRIEVE_QUEUE_PROCESSRUN = "0.35";
	/************************** ERROR MESSAGE RESOURCES **************************/	
	public static final String ERR_CREATE_QUEUE = "1.00"; 
	public static final String ERR_RETRIEVE_QUEUE = "1.01"; 
	public static final String ERR_UPDATE_QUEUE = "1.02"; 
	public static final String ERR_DELETE_QUEUE = "1.03"; 
	public static final String ERR_RETRIEVE_QUEUES = "1.04"; 
	public static final String ERR_DELETE_QUEUES = "1.05"; 
	
	public static final String ERR_CREATE_DISPATCH = "1.06"; 
	public static final String ERR_RETRIEVE_DISPATCH = "1.07"; 
	public static final String ERR_UPDATE_DISPATCH = "1.08"; 
	public static final String ERR_DELETE_DISPATCH = "1.09"; 
	public static final String ERR_RETRIEVE_DISPATCHES = "1.10"; 
	public static final String ERR_DELETE_DISPATCHES = "1.11"; 
	/**
	 * This template has no placeholder, so the message names no specific dispatch.
	 */
	public static final String ERR_BUILDING_DISPATCHINFO = "1.12"; 

	/**
	 * Audit error templates take %1 for single-item failures; the plural retrieve and delete forms
	 * take none.
	 */
	public static final String ERR_CREATE_AUDIT = "1.13"; 
	public static final String ERR_RETRIEVE_AUDIT = "1.14"; 
	public static final String ERR_UPDATE_AUDIT = "1.15"; 
	public static final String ERR_DELETE_AUDIT = "1.16"; 
	public static final String ERR_RETRIEVE_AUDITS = "1.10"; 
	public static final String ERR_DELETE_AUDITS = "1.17"; 
	
    /**
     * These ProcessState error keys are declared in create, update, retrieve, delete order, which
     * differs from the create, retrieve, update order used for queues and audits.
     */
    public static final String ERR_CREATE_PROCESSSTATE = "1.18"; 
	public static final String ERR_UPDATE_PROCESSSTATE = "1.19"; 
	public static final String ERR_RETRIEVE_PROCESSSTATE = "1.20"; 
	public static final String ERR_DELETE_PROCESSSTATE = "1.21"; 
	
	public static final String ERR_CREATE_FINISHEDPROCESS = "1.22"; 
	public static final String ERR_RETRIEVE_FINISHEDPROCESS = "1.23"; 
	public static final String ERR_DELETE_FINISHEDPROCESS = "1.24"; 
	
	/**
	 * The ActivityState, WorkInProgress and UserState error groups each take four consecutive keys
	 * with no placeholder in their templates.
	 */
	public static final String ERR_CREATE_ACTIVITYSTATE = "1.25";
	public static final String ERR_UPDATE_ACTIVITYSTATE = "1.26";
	public static final String ERR_RETRIEVE_ACTIVITYSTATE = "1.27"; 
	public static final String ERR_DELETE_ACTIVITYSTATE = "1.28";  
	
    public static final String ERR_CREATE_WORKINPROGRESS = "1.29";
	public static final String ERR_UPDATE_WORKINPROGRESS = "1.30";
	public static final String ERR_RETRIEVE_WORKINPROGRESS = "1.31"; 
	public static final String ERR_DELETE_WORKINPROGRESS = "1.32";
	
	public static final String ERR_CREATE_USERSTATE = "1.33";
	public static final String ERR_UPDATE_USERSTATE = "1.34";
	public static final String ERR_RETRIEVE_USERSTATE = "1.35"; 
	public static final String ERR_DELETE_USERSTATE = "1.36";
	
	/**
	 * EboWorkitemSplitPersistenceManager logs the create, update and delete keys here when error
	 * logging is on; the create and update paths then rethrow the failure unchecked.
	 */
	public static final String ERR_CREATE_WORKITEMSPLIT = "1.37";
	public static final String ERR_UPDATE_WORKITEMSPLIT = "1.38";
	public static final String ERR_RETRIEVE_WORKITEMSPLIT = "1.39"; 
	public static final String ERR_DELETE_WORKITEMSPLIT = "1.40";

    /**
     * Although named like a trace message, this key sits in the 1.xx range alongside the syncmerge
     * error keys that follow.
     */
    public static final String RETRIEVE_ALL_SYNCMERGESTATE_MSG = "1.41"; 
    /**
     * Syncmerge error templates take two arguments. If %1 is A1 and %2 is R7, the update text
     * reads "Unable to update syncmerge state activity A1, run R7 ".
     */
    public static final String ERR_CREATE_SYNCMERGESTATE = "1.42";
	public static final String ERR_UPDATE_SYNCMERGESTATE = "1.43";
	public static final String ERR_RETRIEVE_SYNCMERGESTATE = "1.44"; 
	public static final String ERR_DELETE_SYNCMERGESTATE = "1.45";
	
	
	/**************************** TRACE MESSAGE RESOURCES ****************************/
	public static final String TRACE_MSG_1_ARG = "3.00"; 
	public static final String TRACE_MSG_2_ARG = "3.10"; 
	
	
	/**
	 * Each row is a {key, template} pair returned by getContents. The lookup goes by key, so the
	 * order of rows does not change which text a key yields.
	 */
	public static final Object[][] contents = 
	{
			{CREATE_QUEUE_MSG, "Create Queue: %1"},
			{RETRIEVE_QUEUE_MSG, "Retrieve Queue: %1"},
			{UPDATE_QUEUE_MSG, "Update Queue: %1"},
			{DELETE_QUEUE_MSG, "Delete Queue: %1"},
			{RETRIEVE_ALL_QUEUES_MSG, "Retrieve All Queues"},
			{DELETE_ALL_QUEUES_MSG, "Delete All Queues"},
			
			{ERR_CREATE_QUEUE,"Unable to create Queue: %1"},
			{ERR_RETRIEVE_QUEUE,"Unable to retrieve Queue: %1"},
			{ERR_UPDATE_QUEUE,"Unable to update Queue: %1"},
			{ERR_DELETE_QUEUE,"Unable to delete Queue: %1"},
			{ERR_RETRIEVE_QUEUES,"Unable to retrieve Queues"},
			{ERR_DELETE_QUEUES,"Unable to delete Queues"},

			{CREATE_DISPATCH_MSG, "Create Dispatch: %1"},
			{RETRIEVE_DISPATCH_MSG, "Retrieve Dispatch: %1"},
			{UPDATE_DISPATCH_MSG, "Update Dispatch: %1"},
			{DELETE_DISPATCH_MSG, "Delete Dispatch: %1"},
			{RETRIEVE_ALL_DISPATCHES_MSG, "Retrieve All Dispatches"},
			{DELETE_ALL_DISPATCHES_MSG, "Delete All Dispatches"},
			
			{ERR_CREATE_DISPATCH,"Unable to create Dispatch: %1"},
			{ERR_RETRIEVE_DISPATCH,"Unable to retrieve Dispatch: %1"},
			{ERR_UPDATE_DISPATCH,"Unable to update Dispatch: %1"},
			{ERR_DELETE_DISPATCH,"Unable to delete Dispatch: %1"},
			{ERR_RETRIEVE_DISPATCH,"Unable to retrieve Dispatches"},
			{ERR_DELETE_DISPATCHES,"Unable to delete Dispatches"},
			{ERR_BUILDING_DISPATCHINFO,"Unable to build DispatchInfo"},
			
			{CREATE_AUDIT_MSG, "Create Audit: %1"},
			{RETRIEVE_AUDIT_MSG, "Retrieve Audit: %1"},
			{UPDATE_AUDIT_MSG, "Update Audit: %1"},
			{DELETE_AUDIT_MSG, "Delete Audit: %1"},
			{RETRIEVE_ALL_AUDITS_MSG, "Retrieve All Audits"},
			{DELETE_ALL_AUDITS_MSG, "Delete All Audits"},
			
            {ERR_CREATE_AUDIT,"Unable to create Audit: %1"},
			{ERR_RETRIEVE_AUDIT,"Unable to retrieve Audit: %1"},
			{ERR_UPDATE_AUDIT,"Unable to update Audit: %1"},
			{ERR_DELETE_AUDIT,"Unable to delete Audit: %1"},
			{ERR_RETRIEVE_AUDITS,"Unable to retrieve Audits"},
			{ERR_DELETE_AUDITS,"Unable to delete Audits"},
			
			{CREATE_PROCESSSTATE_MSG, "Create ProcessState"},
			{RETRIEVE_PROCESSSTATE_MSG, "Retrieve ProcessState"},
			{UPDATE_PROCESSSTATE_MSG, "Update ProcessState"},
			{DELETE_PROCESSSTATE_MSG, "Delete ProcessState"},
			{RETRIEVE_ALL_PROCESSSTATE_MSG, "Retrieve all ProcessState"},
			
			{ERR_CREATE_PROCESSSTATE,"Unable to create ProcessState"},
			{ERR_UPDATE_PROCESSSTATE,"Unable to update ProcessState"},
			{ERR_RETRIEVE_PROCESSSTATE,"Unable to retrieve ProcessState"},
			{ERR_DELETE_PROCESSSTATE,"Unable to delete ProcessState"},

			{CREATE_FINISHEDPROCESS_MSG, "Create FinishedProcess"},
			{RETRIEVE_FINISHEDPROCESS_MSG, "Retrieve FinishedProcess"},
			{UPDATE_FINISHEDPROCESS_MSG, "Update FinishedProcess"},
			{DELETE_FINISHEDPROCESS_MSG, "Delete FinishedProcess"},
			{RETRIEVE_ALL_FINISHEDPROCESS_MSG, "Retrieve all FinishedProcess"},
			
			{ERR_CREATE_FINISHEDPROCESS,"Unable to create FinishedProcess"},
			{ERR_RETRIEVE_FINISHEDPROCESS,"Unable to retrieve FinishedProcess"},
			{ERR_DELETE_FINISHEDPROCESS,"Unable to delete FinishedProcess"},
			
			{RETRIEVE_ALL_ACTIVITYSTATE_MSG, "Retrieve all ProcessState"},

			{ERR_CREATE_ACTIVITYSTATE,"Unable to create ActivityState"},
			{ERR_UPDATE_ACTIVITYSTATE,"Unable to update ActivityState"},
			{ERR_RETRIEVE_ACTIVITYSTATE,"Unable to retrieve ActivityState"},
			{ERR_DELETE_ACTIVITYSTATE,"Unable to delete ActivityState"},
			
			{RETRIEVE_ALL_WORKINPROGRESS_MSG, "Retrieve all WorkInProgress"},

			{ERR_CREATE_WORKINPROGRESS,"Unable to create WorkInProgress"},
			{ERR_UPDATE_WORKINPROGRESS,"Unable to update WorkInProgress"},
			{ERR_RETRIEVE_WORKINPROGRESS,"Unable to retrieve WorkInProgress"},
			{ERR_DELETE_WORKINPROGRESS,"Unable to delete WorkInProgress"},
			
			{RETRIEVE_ALL_USERSTATE_MSG, "Retrieve all UserState"},

			{ERR_CREATE_USERSTATE,"Unable to create UserState"},
			{ERR_UPDATE_USERSTATE,"Unable to update UserState"},
			{ERR_RETRIEVE_USERSTATE,"Unable to retrieve UserState"},
			{ERR_DELETE_USERSTATE,"Unable to delete UserState"},

		    {ERR_CREATE_WORKITEMSPLIT,"Unable to create WorkitemSplit"},
			{ERR_UPDATE_WORKITEMSPLIT,"Unable to update WorkitemSplit"},
			{ERR_RETRIEVE_WORKITEMSPLIT,"Unable to retrieve WorkitemSplit"},
			{ERR_DELETE_WORKITEMSPLIT,"Unable to delete WorkitemSplit"},
			
			{RETRIEVE_WORKITEMSPLIT_MSG, "Retrieve workitemsplit "},
			{RETRIEVE_ALL_WORKITEMSPLIT_MSG, " Retrieve all workitemsplit "},
			{RETRIEVE_ALL_SYNCMERGESTATE_MSG," Retrieve all syncmergestate "},

			{ERR_CREATE_SYNCMERGESTATE," Unable to create syncmerge state activity %1, run %2 "},
			{ERR_UPDATE_SYNCMERGESTATE,"Unable to update syncmerge state activity %1, run %2 "},
			{ERR_RETRIEVE_SYNCMERGESTATE,"Unable to retrieve syncmerge state activity %1, run %2 "},
			{ERR_DELETE_SYNCMERGESTATE,"Unable to delete syncmerge state activity %1, run %2 "},
			
			{UNABLE_RETRIEVE_QUEUE_WORKITEM, "Unable to retrieve workflow queue entry for workitem id %1" },
			{UNABLE_RETRIEVE_QUEUE_PROCESSRUN, "Unable to retrieve workflow queue entry for process run id %1" }
	};
	
	/*
	*  @return the resource information
	*/
	public Object[][] getContents(){ return contents; }

}
