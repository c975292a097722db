package com.syrorio.wf.activity;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EbiUserStateInfo;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboMessageException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EbiUserStatePersistenceManager;
import com.syrorio.wf.manager.EboUserStatePersistenceManager;
import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EboDispatch;
import com.syrorio.wf.resources.EboResourceUtil;

import java.io.Serializable;
import java.util.Hashtable;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;

/** 
 * User activity class.
 *
 */
public class EboUserActivity extends EboStatefulProcessNode 
	implements EbiStatefulProcessNode, Serializable 
{

	//  Error messages
	private String m_errorMessage = "";
	private String m_traceMessage = "";

	/**
	* Overridden from EboStatefulProcessNode.
	*/
	protected void process(EbiContext context) throws EboActivityException
	{
		// The workitem is read before the try so the catch block can report its id.
		EbiWorkitem workitem = context.getWorkitem();
		EbiDispatch dispatch = null;

		try
		{
			if (EboFactory.getWorkflowLog().isTrace())
			{
				EboFactory.getWorkflowLog().trace(toString() +
												" dispatching workitem: "  +
								 				" [" + workitem.getId()+ "]");
			}
			//  Set the addressee data on the context.
			context.setAddressee(getAddressee(workitem, context));
			// The type is looked up separately from the addressee, so a definition without an
			// addressee element leaves both null rather than failing here.
			context.setAddresseeType(getAddresseeType());
				
			//  Create a state entry for the addressee (addressee can be null).
			createStateEntry(context);

			//  Set the current activity on the workitem.
			workitem.setActivityName(getName());
			
			//  Build dispatch object and add the workitem context.
			dispatch = new EboDispatch(context.getProcessRun());
			// The context travels inside the dispatch under the "context" header and is also
			// linked back to the dispatch, so later stages such as unableToProcess can reach the
			// dispatch from the context.
			dispatch.addHeader("context", context);
			context.setDispatch(dispatch);
			
			//  Dispatch message.
			EboFactory.createDispatcher().dispatch(context);

		}
		catch (EboFactoryException fex)
		{
			//  Log the error.
			m_errorMessage = EboResourceUtil.getString("E_SM_001", getName(), workitem.getId());
			// Only factory failures are caught here; any other exception from dispatching passes
			// through unwrapped.
			EboFactory.getWorkflowLog().error(m_errorMessage);				
			throw new EboActivityException(fex, "E_PN002", new String[]{getName(), workitem.getId()});
		}
	}
		
	/**
	 * Get the addressee type from the activity definition.
	 */
	private String getAddresseeType()
	{
		Element addresseeElement = null;
		Hashtable addressees = new Hashtable();
		
		//  Get the addressee element.
		try
		{
			// Only the first addressee element is used; further addressee entries in the
			// definition are ignored.
			addresseeElement = (Element)XPathAPI.selectSingleNode(definition, "./addressees/addressee");
		}
		catch (TransformerException tex)
		{
			//  Log the error.
			m_errorMessage = EboResourceUtil.getString("E_UA_001", "addressee");
			// An XPath failure is logged, not thrown, and the method goes on to return null.
			EboFactory.getWorkflowLog().error(m_errorMessage);						
		}
		String addresseeType = null;
		if (addresseeElement != null)
		{
			try
			{
				//  Get the addressee type from the definition.
				addresseeType = addresseeElement.getAttribute("type");
				// The DOM getAttribute returns an empty string for a missing attribute, so this
				// branch does not catch an absent type.
				if (addresseeType == null)
				{
					//  Log the error.
					m_errorMessage = EboResourceUtil.getString("E_UA_002", getName());
					EboFactory.getWorkflowLog().warning(m_errorMessage);
				}
			}
			catch (Exception ex)
			{
				//  Log the error.
				m_errorMessage = EboResourceUtil.getString("E_UA_003", getId(), addresseeElement.getAttribute("type"));
				EboFactory.getWorkflowLog().error(m_errorMessage);
				EboFactory.getWorkflowLog().logStackTrace(ex);
			}
		}
		// Null when no addressee element exists or the lookup failed; callers pass it on
		// unchanged.
		return addresseeType;
	}
	
	/**
	 * Get the addressee name from the scoped path in the activity definition.
	 */
	private String getAddressee(EbiWorkitem workitem, EbiContext context)
	{
		Element addresseeElement = null;
		Hashtable addressees = new Hashtable();
		
		//  Get the addressee element.
		try
		{
			addresseeElement = (Element)XPathAPI.selectSingleNode(definition, "./addressees/addressee");
		}
		catch (TransformerException tex)
		{
			//  Log the error.
			m_errorMessage = EboResourceUtil.getString("E_UA_001", "addressee");
			EboFactory.getWorkflowLog().error(m_errorMessage);						
		}
		String addressee = null;
		if (addresseeElement != null)
		{
			try
			{
				//  Get the addressee from the context based on the scoped path in the definition.
				String addresseeScopedPath = addresseeElement.getAttribute("value");
				// The "value" attribute is a scoped path resolved against the running context, so
				// the addressee can differ from one run to the next.
				addressee = (String)EboScopedPathUtil.createScopedPath(addresseeScopedPath).getValue(context);
				if (addressee == null)
				{
					//  Log the error.
					m_errorMessage = EboResourceUtil.getString("E_UA_001", addresseeScopedPath);
					// A path that resolves to null is only a warning; processing continues with a
					// null addressee.
					EboFactory.getWorkflowLog().warning(m_errorMessage);
				}
			}
			catch (Exception ex)
			{
				//  Log the error.
				m_errorMessage = EboResourceUtil.getString("E_UA_005", getId(), addresseeElement.getAttribute("value"));
				// A non-String value at the scoped path ends up here as a cast failure and yields
				// a null addressee.
				EboFactory.getWorkflowLog().error(m_errorMessage);
				EboFactory.getWorkflowLog().logStackTrace(ex);
			}
		}
		return addressee;
	}

	/**
	 * User activity specific processing when activity arrives.
	 */
	synchronized public void notifyArrive(EbiContext context) throws EboActivityException
	{
		//  Assign constraints and properties to the run-time context.
		setConstraints(context);
		// Constraints and properties must be on the context before the parent class runs the node,
		// because process() reads them.
		setProperties(context);

		//  Process the node.
		super.notifyArrive(context);
	}
	
	/**
	 * User activity specific processing when activity departs.
	 */
	public void notifyDepart(EbiContext context) throws EboActivityException
	{
		//  Process activity.
		super.notifyDepart(context);
		
		//  Remove the state entry.  It is no longer relevant for the workitem.
		removeStateEntry();
		
	}
	
	/**
	 * User activities require user intervention.
	 */
	public boolean isAutomatic() {
		// Always false, so the node waits for a user instead of running straight through.
		return false;
	}
	
	/**
	 * Caches the dispatch so that it is sent again.
	 */ 
	protected void unableToProcess(EbiContext context) throws EboActivityException
	{
		// Null when process() failed before creating the dispatch; in that case nothing is cached.
		EbiDispatch dispatch = context.getDispatch();
		
		if (dispatch != null)
		{
			//  Set the activity id and mark the dispatch for resending by setting 'tx' to 'resend'.
			dispatch.addHeader("activity", getId());
			// The activity id and the "resend" marker let the cached message be matched to this
			// node and sent again.
			dispatch.addHeader("tx", "resend");
			
			try
			{
				//  Cache the message.
				EboFactory.createDispatcher().cache(dispatch);
			}
			catch (EboFactoryException faex)
			{
				if (EboFactory.getWorkflowLog().isError())
				{
					m_errorMessage = EboResourceUtil.getString("E_UA_006", getName());	
					EboFactory.getWorkflowLog().error(m_errorMessage);
				}
				throw new EboActivityException(faex, "E_PN006", new String[]{getName()});
			}
			catch (EboMessageException mex)
			{
				if (EboFactory.getWorkflowLog().isError())
				{
					m_errorMessage = EboResourceUtil.getString("E_UA_007", getName());	
					EboFactory.getWorkflowLog().error(m_errorMessage);
				}
				throw new EboActivityException(mex, "E_PN006", new String[]{getName()});
			}
		}
	}
	
	/**
	 * Create a state entry in the data store for this workitem.
	 */
	private void createStateEntry(EbiContext context) throws EboActivityException
	{
		EbiUserStatePersistenceManager manager = new EboUserStatePersistenceManager();
		
		//  Build state structure.
		try
		{
			// The info object comes from the factory by interface name, so the concrete class is
			// chosen by the factory.
			EbiUserStateInfo info = (EbiUserStateInfo)EboFactory.getElement("com.syrorio.wf.core.EbiUserStateInfo");
			//  Set data...
			info.setActivity(getId());
			// The entry is keyed by activity id and process run number; removeStateEntry relies on
			// the same pair.
			info.setProcessRun(parent.getRunNumber());
			info.setAddressee(context.getAddressee());
			info.setAddresseeType(context.getAddresseeType());
	
			//  Create entry.
			manager.create(info);
		}
		catch (com.syrorio.fw.exception.EboFactoryException faex)
		{
			//  Log error.
			m_errorMessage = EboResourceUtil.getString("E_SPN_004", getName());					
			EboFactory.getWorkflowLog().error(m_errorMessage);
			
			//  Throw exception.
			throw new EboActivityException(faex, "E_PR008", new String[]{getName(), (parent.getRunNumber()), getId()});					
		}		
	}
	
	/**
	 * Remove the state entry.
	 */
	private void removeStateEntry() throws EboActivityException
	{
		EbiUserStatePersistenceManager manager = new EboUserStatePersistenceManager();
		
		//  Build state memento structure.
		try
		{
			EbiUserStateInfo info = (EbiUserStateInfo)EboFactory.getElement("com.syrorio.wf.core.EbiUserStateInfo");
			
			//  Construct a deletion summary data structure.
			((EbiFrameworkElement)info).getMemento().initModified(false);
			info.setActivity(getId());
			info.setProcessRun(parent.getRunNumber());
			((EbiFrameworkElement)info).getMemento().initModified(true);
	
			//  Delete entry.
			manager.delete(info);
		}
		catch (com.syrorio.fw.exception.EboFactoryException faex)
		{
			//  Log error.
			m_errorMessage = EboResourceUtil.getString("E_SPN_004", getName());					
			// A failed removal is raised as an activity error after the parent's departure
			// processing has already run.
			EboFactory.getWorkflowLog().error(m_errorMessage);
			
			//  Throw exception.
			throw new EboActivityException(faex, "E_PR008", new String[]{getName(), (parent.getRunNumber()), getId()});					
		}		
	}
	
	public EboUserActivity() {
	}
	public EboUserActivity(org.w3c.dom.Element definition, EbiProcess parent) {
		super(definition, parent);
	}
}
