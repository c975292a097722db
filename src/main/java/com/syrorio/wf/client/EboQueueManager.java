/*
 * Client-side facade over the workflow queue dispatcher: it builds XML worklists for a user and
 * their roles, hands out workitems wrapped in a named client delegate, forwards finished workitems
 * and passes queue control calls through. Each public method gets a fresh dispatcher from the
 * workflow factory and turns failures into an EboQueueException carrying an E_PR message code.
 * Context-based calls first turn the caller into a role array whose first entry is the user id,
 * followed by role names from the security manager. Forwarding clears the lock on the work record
 * and on each named document before reporting completion to the dispatcher.
 */
package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.security.api.EbiRoleInfo;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.core.EbiDocumentInfo;
import com.syrorio.wf.core.EbiQueueInfo;
import com.syrorio.wf.core.EbiWork;
import com.syrorio.wf.core.EbiWorkInfo;
import com.syrorio.wf.core.EbiWorkitemConstraint;
import com.syrorio.wf.core.EboProcessRun;
import com.syrorio.wf.exception.EboAuditLoggerException;
import com.syrorio.wf.exception.EboQueueException;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.manager.EbiDocumentPersistenceManager;
import com.syrorio.wf.manager.EbiWorkPersistenceManager;
import com.syrorio.wf.manager.EboDocumentPersistenceManager;
import com.syrorio.wf.manager.EboWorkPersistenceManager;
import com.syrorio.wf.manager.EboWorkitemPersistenceManager;
import com.syrorio.wf.queue.EbiQueueDispatcher;
import com.syrorio.wf.resources.EboResourceUtil;

import java.security.Principal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Relies on the constructor having set the workflow log and security manager; the worklist,
 * role-check and unlock paths read these fields without null checks.
 */
public class EboQueueManager implements EbiQueueManager, EbiClientConstants
{
	private EboWorkitemPersistenceManager manager = null;
	/**
	 * Supplies the role list for buildUserRoleArray and the role membership check in the
	 * context-based getWorkitem.
	 */
	private EbiSecurityManager securityDelegate = null;
	private EbiLog m_log;
	/**
	 * Holds the last audit-logger failure message built in forward; it is overwritten on each such
	 * failure and shared by all calls on the same instance.
	 */
	private String m_errorMessage = "";
	
	/**
	 * Lists unlocked workitems for the context user and all their roles, with no sort or limit;
	 * EboQueueExceptions pass through unchanged, while any other failure, such as a role lookup
	 * error, is wrapped under E_PR001.
	 */
	public Document getWorklist(EbiContext ctx) throws EboQueueException
	{
		try {
		    String[] userRoleList = buildUserRoleArray(ctx);
		    return getWorklist(userRoleList, null, null, true, false, false);
		}
		catch (EboQueueException e) {
			throw e;
		}
		catch (Exception e) {
			throw new EboQueueException(e, "E_PR001", new String[]{});
		}
	}
	
	/**
	 * Same as the single-argument context worklist, but lets the caller ask the dispatcher for
	 * priority order and oldest-first ordering.
	 */
	public Document getWorklist(EbiContext ctx, boolean priorityOrder, boolean olderFirst) throws EboQueueException
	{
		try {
		    String[] userRoleList = buildUserRoleArray(ctx);
		    return getWorklist(userRoleList, null, null, true, priorityOrder, olderFirst);
		}
		catch (EboQueueException e) {
			throw e;
		}
		catch (Exception e) {
			throw new EboQueueException(e, "E_PR001", new String[]{});
		}
	}	

	/**
	 * Wraps one role or user id in a one-element array; unlike the context overloads, no role
	 * lookup happens and errors from the worklist build are not rewrapped.
	 */
	public Document getWorklist(String userRole) throws EboQueueException
	{
		String[] userRoleList = new String[1];
		userRoleList[0] = userRole;
		return getWorklist(userRoleList, null, null, true, false, false);
	}
	
	/**
	 * Keeps the dispatcher's default ordering by passing false for both priorityOrder and
	 * olderFirst.
	 */
	public Document getWorklist(String[] userRoleList, String xmlSort, Integer maxWorkitems, boolean unlockedOnly) throws EboQueueException
	{
		return getWorklist(userRoleList, xmlSort, maxWorkitems, unlockedOnly, false, false);
	}
	
	/**
	 * Builds a document with a workitems root and one workitem child per queued work entry, in the
	 * order the dispatcher returns them; an empty list yields just the empty root element.
	 */
	public Document getWorklist(String[] userRoleList, String xmlSort, Integer maxWorkitems, boolean unlockedOnly, boolean priorityOrder, boolean olderFirst) throws EboQueueException
	{
    	Document doc = EboXmlHelper.getNewDocument();
    	Element workitems = doc.createElement("workitems");
    	doc.appendChild(workitems);
    	
		List worklist = getList(userRoleList, xmlSort, maxWorkitems, unlockedOnly, priorityOrder, olderFirst);
		Iterator iter = worklist.iterator();

		while(iter.hasNext())
		{
			EbiWork work = (EbiWork)iter.next();
			EboProcessRun pr = work.getProcessRun();
			EbiWorkitem wi = pr.getWorkitem();
			EbiQueueInfo queueInfo = work.getQueueInfo();
			String lockedByText = "";
					
			// Get lock info from the WFWORK table (not the memory representation of the WFQUEUE)
			EbiWorkInfo workInfo = ((EbiWorkPersistenceManager) new EboWorkPersistenceManager()).retrieve(wi.getWorkId());
			
			// A missing work record leaves lockedby empty, and so does a record with a null lock
			// holder, so the attribute is always set to a string.
			if (workInfo != null)
			{
				lockedByText = workInfo.getLockedBy();
				if (lockedByText == null) 
				{
					lockedByText = "";
				}
			}			
			
			//  TODO: possibly write a work instance->workitem xml converter...
			// this may not be the most efficient method of generating xml
			Element wi_node = doc.createElement("workitem");
			wi_node.setAttribute("engine", pr.getEngineId());
			wi_node.setAttribute("run", pr.getRun());
			
			Timestamp startTime = pr.getStartTime();
			// Dates use the JVM default locale's medium date style plus short time style, joined
			// by one space, so the text varies by locale and drops seconds.
			String s_date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(startTime);
            String s_time = DateFormat.getTimeInstance(DateFormat.SHORT).format(startTime);
            String startTimeText = s_date + " " + s_time;
            
            wi_node.setAttribute("starttime", startTimeText);
            
			Timestamp queueTime = queueInfo.getQueueTime();
			String q_date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(queueTime);
            String q_time = DateFormat.getTimeInstance(DateFormat.SHORT).format(queueTime);
            String queueTimeText = q_date + " " + q_time;
            wi_node.setAttribute("queuetime", queueTimeText);
			

			// The message and id attributes both carry the workitem id.
			wi_node.setAttribute("message", wi.getId());
			wi_node.setAttribute("id", wi.getId());
			wi_node.setAttribute("name", wi.getName());
			// Priority is read through EbiWorkitemConstraint, so each workitem returned by the
			// process run must also implement that interface or the cast throws
			// ClassCastException.
			wi_node.setAttribute("priority", String.valueOf(((EbiWorkitemConstraint)wi).getPriority()));
			wi_node.setAttribute("lockedby", lockedByText);
			wi_node.setAttribute("activity", wi.getActivityName());

			// Each client Properties entry becomes a client child with type and uri attributes; a
			// description, when present, becomes its text content.
			List clients = work.getClients();
			Iterator iterator = clients.iterator();
			while (iterator.hasNext())
			{
				Properties client = (Properties)iterator.next();
				Element client_node = doc.createElement("client");
				String description = client.getProperty("description");
				if(description != null)
				{
					client_node.appendChild(doc.createTextNode(description));
				}
				client_node.setAttribute("type", client.getProperty("type"));
				client_node.setAttribute("uri", client.getProperty("uri"));
				wi_node.appendChild(client_node);
			}
			
			doc.getDocumentElement().appendChild(wi_node);
		}
		return doc;
	}	
	
	//This is more secure method of getting a workitem, which will check the workitem user
	//is a member of the workitem addressee group. ie the user who finds the workitem id,
	//must have permissions to view the workitem.
	public EbiWorkitemDelegate getWorkitem(String workitemId, EbiContext ctx, String clientDelegateName) throws EboQueueException
	{
		// Checks membership before loading. A user addressee must resolve to the same directory
		// principal as the caller, while any other addressee type is treated as a role and checked
		// through the security manager.
		EbiQueueDispatcher queue = null; 

		try
		{
			queue = com.syrorio.wf.factory.EboFactory.createQueue();
			String addressee = queue.getAddressee(workitemId);
			String addresseeType = queue.getAddresseeType(workitemId);
			String userId = EboDirectoryHelper.getUserID(ctx);
			boolean isMember = false;
						
			if (addresseeType.equals("user"))
			{
				//this could be merged with the group, if the above isn't true
				Principal workUser = null;
				Principal currentUser = null;
				EbiDirectoryDelegate dd;
				
				try
				{
					dd = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
				}
				catch ( EboFactoryException e)
				{
					throw new EboQueueException(null, "E_PR030", null);
				}
				
				// Both lookups share one try block. If the first lookup fails, workUser is still
				// null, but the caller-not-found code E_PR029 is chosen first; E_PR028 applies
				// only when the caller resolved and the addressee lookup failed.
				try
				{
					currentUser = dd.getUser(ctx, userId);
					workUser = dd.getUser(ctx, addressee);
				}
				catch ( com.syrorio.fw.exception.EboException ex)
				{
					if (currentUser == null)
					{
						//the current user id wasn't found (probably tampered with having logged in)
						throw new EboQueueException(null, "E_PR029", new String[]{userId});
					}
					
					if (workUser == null)
					{
						//the addressee user id wasn't found
						throw new EboQueueException(null, "E_PR028", new String[]{addressee});
					}
				}
				
				// Principals are compared with equals, so the match depends on the directory's
				// Principal implementation; a null from either lookup leaves isMember false.
				if ((workUser != null  && currentUser != null) && workUser.equals(currentUser))
				{
					isMember = true;  //TODO: still to add case for super-user
				}
			}
			else
			{
				//addresse is a group or role
				isMember = securityDelegate.isUserInRole(ctx,addressee);
			}
			
			// A failed check is reported under E_PR011 with the caller's user id as its argument,
			// not the workitem id.
			if (!isMember)
			{
				throw new EboQueueException(null, "E_PR011", new String[]{userId});
			}

		}
		catch(com.syrorio.wf.exception.EboFactoryException e)
		{
			throw new EboQueueException(e, "E_PR003", new String[]{workitemId});
		}
		catch(com.syrorio.fw.exception.EboUnrecoverableSystemException e)
		{
			throw new EboQueueException(e, "E_PR003", new String[]{workitemId});
		}

		//Remaining code is same as 'non-secure' getWorkitem
		return getWorkitem(workitemId, clientDelegateName, true); //caller is trusted
	}
	
	//This is an un-trusted method of getting a workitem. NOT a secure method. This method will NOT check
	//that the workitem is valid in relation to the current user, it simply looks up the workitem.
	public EbiWorkitemDelegate getWorkitem(String workitemId, String clientDelegateName) throws EboQueueException
	{
		// Overload without a context: the dispatcher's isTrusted answer for the id decides whether
		// the workitem is loaded at all, and a refusal raises E_PR012.
		EbiQueueDispatcher queue = null;
		
		try
		{
			queue = com.syrorio.wf.factory.EboFactory.createQueue();
		}
		catch(com.syrorio.wf.exception.EboFactoryException e)
		{
			throw new EboQueueException(e, "E_PR003", new String[]{workitemId});
		}
		
		if (!queue.isTrusted(workitemId))
		{
			throw new EboQueueException(null, "E_PR012", new String[]{workitemId});
		}
			
		return getWorkitem(workitemId, clientDelegateName, false); //caller is untrusted
	}
	
	/**
	 * Loads the workitem from a fresh dispatcher and wraps it in the delegate named by
	 * clientDelegateName. Activity clients are attached only when trustedRequest is true, so no
	 * clients are set here for calls from the isTrusted overload.
	 */
	private EbiWorkitemDelegate getWorkitem(String workitemId, String clientDelegateName, boolean trustedRequest) throws EboQueueException
	{
		EbiWorkitem workitem = null; 
		EboWorkitemDelegate delegate = null; 

		try
		{
			EbiQueueDispatcher queue = com.syrorio.wf.factory.EboFactory.createQueue();
			workitem = queue.getWorkitem(workitemId);

			delegate = EboFactory.getWorkitemDelegate(clientDelegateName);
			delegate.setWorkitem(workitem);

			if (trustedRequest)
			{
				delegate.setClients(queue.getActivityClients(workitemId));
			}
			
		}
		catch(com.syrorio.wf.exception.EboFactoryException e)
		{
			throw new EboQueueException(e, "E_PR003", new String[]{workitemId});
		}
		catch(EboWorkitemException e)
		{
			throw new EboQueueException(e, "E_PR003", new String[]{workitemId});
		}
		catch(EboQueueException e)
		{
			// Queue errors raised while loading are wrapped again under E_PR025, naming the
			// workitem's activity when the workitem was loaded, or null otherwise.
			throw new EboQueueException(e, "E_PR025", new String[]{workitem != null ? workitem.getActivityName() : null});
		}
		
		return delegate;
	}	
	
	//locks the workitem to the queue_id
	public synchronized EbiWorkitemDelegate getNextWorkitem(String userRole, String clientDelegateName) throws EboQueueException
	{
		// Declared synchronized, so calls through this overload on one manager instance run one at
		// a time, while the context overload is not synchronized. Any failure, including the inner
		// E_PR025 wrapping, is wrapped again under E_PR004.
		try
		{
			String[] userRoleList = new String[1];
			userRoleList[0] = userRole;
			return getNextWorkitem(userRoleList, clientDelegateName, true);
		}
		catch (Exception e) {
			throw new EboQueueException(e, "E_PR004", new String[]{});
		}
	}

	//locks the workitem to the queue_id
	public EbiWorkitemDelegate getNextWorkitem(EbiContext ctx, String clientDelegateName) throws EboQueueException
	{
		try
		{
		    String[] userRoleList = buildUserRoleArray(ctx);
		    // Passes false for trustedRequest, so context callers skip the isTrusted check that
		    // the string overload, passing true, applies.
		    return getNextWorkitem(userRoleList, clientDelegateName, false);
		}
		catch (Exception e) {
			throw new EboQueueException(e, "E_PR004", new String[]{});
		}
	}
	
	/**
	 * Takes the first entry of the unlocked worklist, fetched with priority ordering, and claims
	 * it; an empty worklist returns null rather than throwing.
	 */
	private EbiWorkitemDelegate getNextWorkitem(String[] userRoleList, String clientDelegateName, boolean trustedRequest) throws EboQueueException
	{
		EboWorkitemDelegate delegate = null;
		String workitemName = null;
		
		try
		{
		    List worklist = getList(userRoleList, null, null, true, true, false);

			if (worklist.size() > 0)
			{
				EbiQueueDispatcher queue = com.syrorio.wf.factory.EboFactory.createQueue();
				EbiWork work = (EbiWork)worklist.get(0);
				EboProcessRun pr = work.getProcessRun();
				EbiWorkitem workitem = pr.getWorkitem();
				
				// When trustedRequest is true, the chosen item must pass isTrusted before
				// claimWork is reached, so a refusal throws E_PR012 without claiming.
				if (trustedRequest)
				{
					if (!queue.isTrusted(workitem.getId()))
					{
						throw new EboQueueException(null, "E_PR012", new String[]{workitem.getId()});
					}
				}
				
				// claimWork receives the queue entry's info from getWork's result, not the
				// workitem itself.
				queue.claimWork(work.getQueueInfo());
	
				delegate = EboFactory.getWorkitemDelegate(clientDelegateName);
				delegate.setWorkitem(workitem);
				// workitemName is set only after the delegate is created, so an EboQueueException
				// raised before this point is wrapped as E_PR025 with a null name.
				workitemName = workitem.getActivityName();
				// Clients are looked up from the process run here, whereas the id-based
				// getWorkitem looks them up by workitem id.
				delegate.setClients(queue.getActivityClients(pr));
			}
		}
		catch(com.syrorio.wf.exception.EboFactoryException e)
		{
			throw new EboQueueException(e, "E_PR004", new String[]{});
		}
		catch(EboWorkitemException e)
		{
			throw new EboQueueException(e, "E_PR004", new String[]{});
		}
		catch(EboQueueException e)
		{
			throw new EboQueueException(e, "E_PR025", new String[]{workitemName});
		}
		
		return delegate;
	}

	public void forward(String workitemId) throws EboQueueException
	{
		// A null id produces a nested exception: the inner E_PR10 carries the text null, and the
		// outer E_PR07 carries an empty argument.
		if(workitemId == null)
		{
			EboQueueException e = new EboQueueException(null, "E_PR10", new String[]{"null"});
			throw new EboQueueException(e, "E_PR07", new String[]{""});
		}
		
		try
		{
			// Loads the workitem by id and uses a new context from the factory, not one supplied
			// by the caller.
			forward(com.syrorio.wf.factory.EboFactory.getWorkitem(workitemId), com.syrorio.wf.factory.EboFactory.createEbiContext());
		}
		catch(com.syrorio.wf.exception.EboFactoryException e)
		{
			throw new EboQueueException(e, "E_PR07", new String[]{workitemId});
		}
	}
	
	public void forward(EbiWorkitemDelegate clientWorkItem, EbiContext ctx) throws EboQueueException
	{
		// A null delegate is rejected before unwrapping; failures reading the workitem from the
		// delegate surface as E_PR07 with an empty argument.
		if(clientWorkItem == null)
		{
			EboQueueException e = new EboQueueException(null, "E_PR013", new String[]{"Workitem delegate is null"});
			throw new EboQueueException(e, "E_PR07", new String[]{""});
		}

		try
		{
			forward(clientWorkItem.getWorkitem(), ctx);
		}
		catch(EboWorkitemException e)
		{
			throw new EboQueueException(e, "E_PR07", new String[]{""});
		}
	}

	/**
	 * Completes a workitem in a fixed order: clear the work lock if the workitem reports one,
	 * clear every document lock, then call workComplete. An unlock failure throws before
	 * workComplete runs, and every failure is reported as E_PR07 with the workitem id.
	 */
	protected void forward(EbiWorkitem workitem, EbiContext ctx) throws EboQueueException
	{
		if(workitem == null)
		{
			EboQueueException e = new EboQueueException(null, "E_PR013", new String[]{"Workitem is null"});
			throw new EboQueueException(e, "E_PR07", new String[]{""});
		}

		try
		{
			EbiQueueDispatcher queueRemote = com.syrorio.wf.factory.EboFactory.createQueue();

			// Unlock work item
			if (workitem.isLocked())
			{
			    unlockWorkitem(workitem);
			}
			
			// Unlock workdocs
			unlockWorkDocs(workitem);
			
			queueRemote.workComplete(workitem, ctx);
		}
		catch(com.syrorio.wf.exception.EboFactoryException e)
		{
			throw new EboQueueException(e, "E_PR07", new String[]{workitem.getId()});
		}
		catch(EboWorkitemException e)
		{
			throw new EboQueueException(e, "E_PR07", new String[]{workitem.getId()});
		}
		catch(EboAuditLoggerException e)
		{
		   // log the audit logger failure to the workflow log before rethrowing
		   m_errorMessage = EboResourceUtil.getString("QM_001", workitem.getId());
		   com.syrorio.wf.factory.EboFactory.getWorkflowLog().error(m_errorMessage); 	

		   throw new EboQueueException(e, "E_PR07", new String[]{workitem.getId()});
		}
	}
	
	/**
	 * Single route to the dispatcher's getWork for both worklists and next-item selection; any
	 * exception, including runtime ones, becomes E_PR002.
	 */
	private List getList(String[] userRoleList, String xmlSort, Integer maxWorkitems, boolean unlockedOnly, boolean priorityOrder, boolean olderFirst) throws EboQueueException
	{
		List workitems;
		try
		{
			EbiQueueDispatcher queue = com.syrorio.wf.factory.EboFactory.createQueue();
			workitems = queue.getWork(userRoleList, xmlSort, maxWorkitems, unlockedOnly, priorityOrder, olderFirst);
		}
		catch(Exception e)
		{
			throw new EboQueueException(e, "E_PR002", new String[]{userRoleList.toString()});
		}
		return workitems;
	}
	
	public String getManagerName()
	{
		// Returns the interface name rather than this class's name.
		return "com.syrorio.wf.client.EbiQueueManager";
	}	
	
	/**
	 * Passes both ids straight to the dispatcher; any failure is reported as E_PR014 with both ids
	 * as arguments.
	 */
	public void reassign(String workitemId, String newUserId) throws EboQueueException
	{
		try
		{
			EbiQueueDispatcher queue = com.syrorio.wf.factory.EboFactory.createQueue();
			queue.reassign(workitemId, newUserId);
		}
		catch(Exception e)
		{
			throw new EboQueueException(e, "E_PR014", new String[] {workitemId, newUserId});
		}
	}

	/**
	 * The queue control methods all report failures as E_PR015, differing only in the single
	 * numeric argument: 2 here, 0 for startQueue and 1 for suspendQueue.
	 */
	public void shutdownQueue() throws EboQueueException
	{
		try
		{
	    	EbiQueueDispatcher queue;
	    	queue = com.syrorio.wf.factory.EboFactory.createQueue();
	    	queue.shutdownQueue();
		}
		catch (Exception e) 
		{
            throw new EboQueueException(e, "E_PR015", new String[] {Integer.toString(2)});
		}
	}
	
	public void startQueue() throws EboQueueException
	{
		try
		{
	    	EbiQueueDispatcher queue;
	    	queue = com.syrorio.wf.factory.EboFactory.createQueue();
	    	queue.startQueue();
		}
		catch (Exception e) 
		{
            throw new EboQueueException(e, "E_PR015", new String[] {Integer.toString(0)});
		}
	}
	
	public void suspendQueue() throws EboQueueException
	{
		try
		{
	    	EbiQueueDispatcher queue;
	    	queue = com.syrorio.wf.factory.EboFactory.createQueue();
	    	queue.suspendQueue();
		}
		catch (Exception e) 
		{
            throw new EboQueueException(e, "E_PR015", new String[] {Integer.toString(1)});
		}
	}
	
	/**
	 * Returns the dispatcher's status code unchanged; any failure becomes E_PR016.
	 */
	public int getQueueStatus() throws EboQueueException
	{
		try
		{
			EbiQueueDispatcher queue;
	    	queue = com.syrorio.wf.factory.EboFactory.createQueue();
	    	return queue.getQueueStatus();
		}
		catch (Exception e) 
		{
            throw new EboQueueException(e, "E_PR016", new String[] {});
		}
	}  
	
	/**
	 * logFlag is passed to the dispatcher unchanged; any failure becomes E_PR005 naming the
	 * workitem.
	 */
	public void removeWorkitem(String workitemId, boolean logFlag) throws EboQueueException
	{
		try
		{
			EbiQueueDispatcher queue;
	    	queue = com.syrorio.wf.factory.EboFactory.createQueue();
	    	queue.removeWorkitem(workitemId, logFlag);
		}
		catch (Exception e) 
		{
            throw new EboQueueException(e, "E_PR005", new String[] {workitemId});
		}
	} 
	
	/**
	 * Puts the user id at index 0 and each role name after it, so n roles give an array of n+1
	 * entries. For example, roles A and B yield userId, A, B; with no roles the array holds just
	 * the user id.
	 */
	private String[] buildUserRoleArray(EbiContext ctx) throws Exception
	{
		EbiRoleInfo[] roleInfoList = securityDelegate.getUserRoleInfoList(ctx);
        String[] userRoleList = new String[roleInfoList.length + 1];
        userRoleList[0] = EboDirectoryHelper.getUserID(ctx);
        for (int i=0; i < roleInfoList.length; i++)
        {
            userRoleList[i+1] = roleInfoList[i].getRoleName();
        }

        return userRoleList;
	}

	/**
	 * Clears the lock holder without loading the work record. A blank EbiWorkInfo gets its id
	 * while change tracking is off, the id is registered as the original WFWORK.ID value, and
	 * tracking is then turned on so that setting lockedBy to null is recorded as the change for
	 * update.
	 */
	private void unlockWorkitem( EbiWorkitem workitem ) throws EboWorkitemException
    {
        try
        {
            if (workitem != null)
            {
                // Get the work object
                String workID = workitem.getWorkId(); 
                EbiWorkPersistenceManager workManager = new EboWorkPersistenceManager();		
            
                // Clear the lock on the work record
                EbiWorkInfo workInfo = (EbiWorkInfo) com.syrorio.wf.factory.EboFactory.getElement("com.syrorio.wf.core.EbiWorkInfo");
                ((EbiFrameworkElement)workInfo).getMemento().initModified(false);
                workInfo.setId(workID);
                ((EbiFrameworkElement)workInfo).getMemento().setOriginalProperty("WFWORK.ID",workID);
                ((EbiFrameworkElement)workInfo).getMemento().initModified(true);
                workInfo.setLockedBy(null);
                workManager.update(workInfo);
            }
        }
        catch( Exception e )
		{
			// Any failure in the block, including the factory lookup or the update, becomes
			// W_WI031 naming the workitem.
			throw new EboWorkitemException( e, "W_WI031", new String[] { workitem.getId() } );
		}        
    }
	
    /**
     * A null workitem or a null name list does nothing; names are unlocked in list order, and the
     * first failure stops the loop.
     */
    private void unlockWorkDocs( EbiWorkitem workitem ) throws EboWorkitemException
	{
		// For each document name in this workitem unlock
		if(workitem != null)
		{
			List docNames = workitem.getDocumentNames();
			
			if (docNames != null)
			{
				Iterator iterator = docNames.iterator();
				
				while(iterator.hasNext())
				{
					String docName = (String)iterator.next();
					unlockDocument(docName, workitem);
				}
			}
		}
	}
	
		/**
		 * Clear the lock on a document of this workitem
		 *
		 * @param documentName Name of document
		 * @param workitem Workitem the document belongs to
		 */
		private void unlockDocument( String documentName, EbiWorkitem workitem) throws EboWorkitemException
		{
			if(documentName != null)
			{
				// The document key comes from the work record's XML, so a name with no matching
				// document entry yields null and is skipped.
				String documentKey = findKey(documentName, workitem.getWorkId());

				// Check if key actually exists
				if ( documentKey != null )
				{
					EbiDocumentPersistenceManager documentManager = new EboDocumentPersistenceManager();
					
					// Update the document
					EbiDocumentInfo documentInfo;
                    try
                    {
                        documentInfo = (EbiDocumentInfo)com.syrorio.wf.factory.EboFactory.getElement("com.syrorio.wf.core.EbiDocumentInfo");
                    }
                    catch( Exception e )
                    {
                    	// A factory failure is reported as W_WI035 with the document name and an
                    	// empty second argument.
                    	throw new EboWorkitemException( e, "W_WI035", new String[] { documentName, "" } );
                    }
					((EbiFrameworkElement)documentInfo).getMemento().initModified(false);
					// Uses the same memento sequence as unlockWorkitem, keyed on WFDOCUMENT.ID, so
					// the update is built around a null lockedBy change.
					documentInfo.setId(documentKey);
					((EbiFrameworkElement)documentInfo).getMemento().setOriginalProperty("WFDOCUMENT.ID",documentKey);
					((EbiFrameworkElement)documentInfo).getMemento().initModified(true);
					documentInfo.setLockedBy(null);
					documentManager.update(documentInfo); 		
				}
			}
		}	
	
	/**
	 * Returns the key attribute of the first matching document node, or null when no node matches.
	 */
	private String findKey(String docName, String workID)
	{
		String key = null;
	    
		Element docNode = getDocumentReference(docName, workID);
		
		if (docNode != null)
		{
 			key = docNode.getAttribute("key");
		} 
		return key;
	}
	
	/**
	 * Retrieves the work record again on each call, so unlocking k documents reads it k times. The
	 * XPath picks the first document element under work/documents whose name attribute equals
	 * docName. Parse and transform errors are logged and return null, which makes the caller skip
	 * that document.
	 */
	private Element getDocumentReference(String docName, String workID)
	{
		EbiWorkInfo workInfo = ((EbiWorkPersistenceManager) new EboWorkPersistenceManager()).retrieve(workID);
	    Element element = null;

			//params to select single node - node, subnode to look for, and then criteria
	    String xPath = "//work/documents/document"+"["+"@"+"name"+"='"+docName+"']";

	    try
	    {
			element = (Element)org.apache.xpath.XPathAPI.selectSingleNode(workInfo.getXML(), xPath);
	    }
	    catch (javax.xml.transform.TransformerException te)
	    {
		   m_log.logStackTrace(te);
	    }
		catch (java.io.IOException ioe)
		{
		   m_log.logStackTrace(ioe);
		}
		catch (org.xml.sax.SAXException se)
	    {
		   m_log.logStackTrace(se);
	    }
		catch (javax.xml.parsers.ParserConfigurationException pce)
	    {
		   m_log.logStackTrace(pce);
	    }       
	    return element;
	}
    
	private void trace(String text)
	{
		// Builds the prefixed message only when trace logging is enabled.
		if (m_log.isTrace())
		{
		   m_log.trace(new StringBuffer("EboQueueManager.trace: ")
		   	   .append(text)
		   	   .toString());
		}
	}	

	/**
	 * Fetches the workflow log and security manager from their factories; a factory failure aborts
	 * construction with EboFactoryException.
	 */
	public EboQueueManager() throws EboFactoryException
	{
		m_log = com.syrorio.wf.factory.EboFactory.getWorkflowLog();
		manager = new EboWorkitemPersistenceManager();			
		securityDelegate = com.syrorio.fw.security.client.EboFactory.getSecurityManager(); 
	}	 
}
