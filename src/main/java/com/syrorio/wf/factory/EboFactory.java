package com.syrorio.wf.factory;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboInstantiationException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.EboResourceClassLoader;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.wf.activity.EbiFinishNode;
import com.syrorio.wf.activity.EbiProcessNode;
import com.syrorio.wf.activity.EbiStartActivity;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiLink;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.client.EbiAuditManager;
import com.syrorio.wf.client.EbiMessagingServiceManager;
import com.syrorio.wf.client.EbiQueueManager;
import com.syrorio.wf.client.EbiWorkflowEngineManager;
import com.syrorio.wf.client.EbiWorkitemManager;
import com.syrorio.wf.client.EboWorkflowEngineManager;
import com.syrorio.wf.client.EboWorkitemManager;
import com.syrorio.wf.core.EbiAuditLogger;
import com.syrorio.wf.core.EbiDispatcher;
import com.syrorio.wf.core.EbiWFlowEngine;
import com.syrorio.wf.core.EboProcess;
import com.syrorio.wf.core.EboWorkitem;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.message.EbiExceptionDispatcher;
import com.syrorio.wf.queue.EbiQueueDispatcher;
import com.syrorio.wf.resources.EboResourceUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The factory which creates the xFlow components and services.
 *  Each object is obtained from the base service provider factory by its lookup key, or loaded
 *  from the workflow resource set by class name.
 */
public class EboFactory implements Serializable 
{
	//log files declaration and constants 
	private static EbiLog log = EboLogFactory.getLog(EboLogFactory.WF);
	/**
	 * These are the suffixes that getLookupKey appends after a dot to an element key, to find the
	 * service key in the config.
	 */
	private static final String ELEMENT_TYPE_KEY = "TypeKey";
	private static final String META_TYPE_KEY = "MetaTypeKey";
	private static final String PERSIST_TYPE_KEY = "PersistTypeKey";
	private static final String _DOT_ = ".";

	// Uri Paths referenced in the Factory Property Files 
	private static final String WF_SERVICES = "conf/wf/services.xml";
	private static final String FW_SERVICES = "conf/fw/services.xml";
	private static final String WF_CONFIG = "conf/wf/config.xml";
	private static final String FW_CONFIG = "conf/fw/config.xml";
	
	/** The key to lookup the serviceProvider responsible for creating a <semtag role="inlineref" value="com.syrorio.wf.api.EbiContext"/> object. */
	private static final String CONTEXT_LOOKUP_KEY = "com.syrorio.pf.api.EbiContext";

    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.api.EbiQueueDispatcher"/>. */
    private static final String Q_DISPATHER_KEY = "com.syrorio.wf.api.EbiQueueDispatcher";
    
    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.client.EbiQueueManager"/>. */
    private static final String Q_MANAGER_KEY = "com.syrorio.wf.client.EbiQueueManager";

    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.client.EbiMessagingServiceManager"/>. */
    private static final String MSG_SERVICE_MGR_KEY = "com.syrorio.wf.client.EbiMessagingServiceManager";
    
    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.client.EbiAuditManager"/>. */
    private static final String AUDIT_MGR_KEY = "com.syrorio.wf.client.EbiAuditManager";

    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.client.WorkflowEngineManager"/>. */
    private static final String WF_ENGINE_MGR_KEY = "com.syrorio.wf.client.WorkflowEngineManager";

    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.client.WorkitemManager"/>. */
    private static final String WI_MGR_KEY = "com.syrorio.wf.client.WorkitemManager";

    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.api.EbiAuditLogger"/>. */
    private static final String AUDIT_LOGGER_KEY = "com.syrorio.wf.api.EbiAuditLogger";

    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.core.EbiWFlowEngine"/>. */
    private static final String WF_ENGINE_KEY = "com.syrorio.wf.core.EbiWFlowEngine";

    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.api.EbiDispatcher"/>. */
    private static final String WF_DISPATCHER_KEY = "com.syrorio.wf.api.EbiDispatcher";

    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.message.EbiExceptionDispatcher"/>. */
    private static final String EX_DISPATCHER_KEY = "com.syrorio.wf.message.EbiExceptionDispatcher";

    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.core.EboWorkitem"/>. */
    private static final String WF_WI_KEY = "com.syrorio.wf.core.EboWorkitem";
    
    /** The key to lookup the serviceProvider responsible for creating the xFlow <semtag role="inlineref" value="com.syrorio.wf.core.EbiProcess"/>. */
    private static final String WF_PROCESS_KEY = "com.syrorio.wf.core.EbiProcess";
    
    private static String resourceSet = null;
    public static final String ENGINE_NAME_KEY = "WorkflowService/default-engine-name";
    public static final String ENGINE_ID_KEY = "WorkflowService/engine-id";
	public static final String ADMINISTRATOR_HOST = "WorkflowService/administrator-host";
	public static final String ADMINISTRATOR_ADDRESS = "WorkflowService/administrator-address";

    private static final boolean Debug = false;

    public static int uid = 0;
    
	/** Generates a new unique identifier.
	 * @return the identifier as a String
	 */
	public static String generateId() {
		// Each id is a fresh UUID rendered as a String, not a counter.
		return EboUUID.generate().toString();
	}

	/** return a mechanism to log faults and info statements
	 * @undocumented
	 */
	public static EbiLog getWorkflowLog() {
		return log;
	}
	
	/** Returns the name of the default workflow Engine. 
	 * @return the String value which represents the default workflow engineName. 
	 * @exception EboFactoryException could not find the workflow's default engine name.
	 */
	public static String getEngineName() throws EboFactoryException
	{
		String engineName = null;
		try {
			// Any failure while reading the config becomes E_FY027. A property that is merely
			// absent is not treated as an error here. Whatever getProperty returns is passed back.
			engineName = getConfig().getProperty(ENGINE_NAME_KEY);
			
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			throw new EboFactoryException(e,"E_FY027",new String[0]);
		}
		return engineName;
	}
	/** getAdministratorHost is required for legacy administrator calls.
	 * this is an optional property in the config file.
	 * 
	 * @return the administrator host, or null if it could not be read
	 */
	public static String getAdministratorHost()
	{
		String administratorHost = null;
		try {
			// The property is optional. Read failures are logged under FAC_001 and swallowed, so
			// callers must handle a null result.
			administratorHost = getConfig().getProperty(ADMINISTRATOR_HOST);
		}
		catch(Exception e)
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(EboResourceUtil.getString("FAC_001"));
			}			
		}	
		return administratorHost;		
	}
	/** getAdministratorAddress is required for legacy administrator calls.
	 * this is an optional property in the config file.
	 * @return the administrator address, or null if it could not be read
	 */
	public static String getAdministratorAddress()
	{
		String administratorAddress = null;
		try {
			// Optional like the host. Failures are logged under FAC_002 and null is returned.
			administratorAddress = getConfig().getProperty(ADMINISTRATOR_ADDRESS);
		}
		catch(Exception e)
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(EboResourceUtil.getString("FAC_002"));
			}			
		}	
		return administratorAddress;	
	}
	
	/** Returns the engine id of the default workflow Engine. 
	 * @return the String value which represents the default workflow engineId. 
	 * @exception EboFactoryException could not find the workflow's default engine ID.
	 */
	public static String getEngineId() throws EboFactoryException
	{
		String engineId = null;
		try {
			// Same pattern as getEngineName, with failures reported as E_FY026.
			engineId = getConfig().getProperty(ENGINE_ID_KEY);
			
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			throw new EboFactoryException(e,"E_FY026",new String[0]); 
		}
		return engineId;
	}

	/** Creates a new EbiContext from the service factory.  This would typically be used by an HTTP servlet
	 * to create a request context from an implicit request and response object.
	 * @param request the servlet request.
	 * @param response the servlet reponse.
	 * @return a new EbiContext from the Factory Configuration
	 * @exception EboFactoryException could not get the EbiContext
	 */
	public static EbiContext createEbiContext(  HttpServletRequest request,
												HttpServletResponse response)
												throws EboFactoryException
	{
		try 
		{
			// The context is created first and then bound to the servlet request and response. It
			// must implement EbiRequestContext, or the cast fails and E_FY011 is thrown.
			EbiContext newContext 	= createEbiContext();
			((EbiRequestContext)newContext).setRequestResponse(request, response);
			return newContext;
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			// The remote user goes into the error message. It is null when the request carries no
			// authenticated user.
			throw new EboFactoryException(e,"E_FY011",new String[] {request.getRemoteUser()});
		}
	}

	/** Creates a new EbiContext from the service factory for a request and response, with workflow mode turned off.
	 * @param request the servlet request.
	 * @param response the servlet reponse.
	 * @return a new EbiContext from the Factory Configuration
	 * @exception EboFactoryException could not get the EbiContext
	 */
	public static EbiContext createEbiContextForXf(  HttpServletRequest request,
												HttpServletResponse response)
												throws EboFactoryException
	{
		EbiContext newContext = createEbiContext(request, response);
		// Workflow mode is switched off only after the request and response are bound, on the
		// newly created context.
		newContext.setWorkflow(false);
		return newContext;
	}

	/** Creates a new EbiContext from the service factory.
	 * @return a new Context created from factory
	 * @exception EboFactoryException could not get the EbiContext
	 */
	public static EbiContext createEbiContext() throws EboFactoryException
	{
		EbiContext result;
		try 
		{
			// Each call asks the base factory for the provider under the context key. Whether that
			// gives a new object or a shared one depends on the provider configuration.
			result = (EbiContext)getSingleton().getServiceProvider(CONTEXT_LOOKUP_KEY);
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			// There is no user to report here, so the message gets an empty argument.
			throw new EboFactoryException(e,"E_FY011",new String[] {""});
		}
		return result;
	}


	/** Creates a new EbiContext from the service factory, with workflow mode turned off.
	 * @return a new EbiContext from the Factory Configuration
	 * @exception EboFactoryException could not get the EbiContext
	 */
	public static EbiContext createEbiContextForXf() throws EboFactoryException
	{
		EbiContext newContext = createEbiContext();
		newContext.setWorkflow(false);
		return newContext;
	}
	
	/** Returns the given context as a workflow EbiContext, copying it into a new one from the service factory if needed.
	 * @param aContext a {@link com.syrorio.fw.api.EbiContext}
	 * @return the workflow context
	 * @exception EboFactoryException could not get the EbiContext
	 */
	public static EbiContext createEbiContext(com.syrorio.fw.api.EbiContext aContext) throws EboFactoryException
	{
		EbiContext result;
		try 
		{
			if (!(aContext instanceof EbiContext)){
				// Only a framework context that is not already a workflow EbiContext is copied,
				// into a fresh context from the service factory. A context that already is one
				// comes back as the same object, so later changes such as setWorkflow(false) reach
				// the caller's instance.
				result = (EbiContext)aContext.cloneCopy(createEbiContext());
			} else {
				// This is the caller's own object, not a copy.
				result = (EbiContext)aContext;
			}

		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			throw new EboFactoryException(e,"E_FY011",new String[] {aContext.getEbiRequest().getUserID()});
		}
		return result;
	}

	/** Returns the given context as a workflow EbiContext, with workflow mode turned off.
	 * @param aContext a {@link com.syrorio.fw.api.EbiContext}
	 * @return the workflow context
	 * @exception EboFactoryException could not get the EbiContext
	 */
	public static EbiContext createEbiContextForXf(com.syrorio.fw.api.EbiContext aContext) throws EboFactoryException
	{
		// When aContext is already a workflow context, this turns workflow mode off on the
		// caller's object itself.
		EbiContext newContext = createEbiContext(aContext);
		newContext.setWorkflow(false);
		return newContext;
	}
	/** Creates a new instance of a Queue from the service factory.
	 * @return the new instance of {@link com.syrorio.wf.queue.EbiQueueDispatcher}
	 * @exception EboFactoryException could not get the queue dispatcher
	 */
	public static EbiQueueDispatcher createQueue() throws EboFactoryException
	{
		EbiQueueDispatcher result;
		try 
		{
			result = (EbiQueueDispatcher)getSingleton().getServiceProvider(Q_DISPATHER_KEY);
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			throw new EboFactoryException(e,"E_FY012",new String[0]);
		}
		return result;
	}

	/** Creates a new instance of the Queue Manager from the service factory.
	 * @return the new instance of {@link com.syrorio.wf.client.EbiQueueManager}
	 * @exception EboFactoryException could not get the QueueManager
	 */
	public static EbiQueueManager getQueueManager() throws EboFactoryException
	{
		try 
		{
			return (EbiQueueManager)getSingleton().getServiceProvider(Q_MANAGER_KEY);
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			throw new EboFactoryException(e,"E_FY013",new String[0]);
		}
	}

	/** Creates a new instance of the Messaging Service Manager from the service factory.
	 * @return the new instance of {@link com.syrorio.wf.client.EbiMessagingServiceManager}
	 * @exception EboFactoryException could not get the EbiMessagingServiceManager
	 */
	public static EbiMessagingServiceManager getMessagingServiceManager() throws EboFactoryException
	{
		try 
		{
			return (EbiMessagingServiceManager)getSingleton().getServiceProvider(MSG_SERVICE_MGR_KEY);
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			throw new EboFactoryException(e,"E_FY014",new String[0]);
		}
	}

    /** Creates a new instance of the Audit Manager from the service factory.
	 * @exception EboFactoryException could not get the EbiAuditManager
	 * @return the new instance of an EbiAuditManager
	 */
	public static EbiAuditManager getAuditManager() throws EboFactoryException
	{
		try 
		{
			return (EbiAuditManager)getSingleton().getServiceProvider(AUDIT_MGR_KEY);
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY016",new String[0]);
		}
	}

	/** Creates a new instance of the {@link com.syrorio.wf.client.EbiWorkflowEngineManager} from the service factory, bound to the default engine.
	 * @exception EboFactoryException Could not get the workflow engine manager
	 * @return the new instance of {@link com.syrorio.wf.client.EbiWorkflowEngineManager}
	 */
	public static EbiWorkflowEngineManager getWorkflowEngineManager() throws EboFactoryException
	{
		try 
		{
			// The provider must return the concrete EboWorkflowEngineManager, because setEngine is
			// only reached through that type.
			EboWorkflowEngineManager wfManager = (EboWorkflowEngineManager)getSingleton().getServiceProvider(WF_ENGINE_MGR_KEY);
			// The manager is bound to the default engine before it is returned. A failure either
			// in creating the manager or in getting the engine is reported as E_FY017.
			wfManager.setEngine( getEngine() );
			return wfManager;
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY017",new String[0]);
		}
	}
	
	/** Creates a new instance of an {@link com.syrorio.wf.client.EbiWorkitemManager} from the service factory.
	 * @exception EboFactoryException Could not get the WorkitemManager
	 * @return the new instance of {@link com.syrorio.wf.client.EbiWorkitemManager}
	 */
	public static EbiWorkitemManager getWorkitemManager() throws EboFactoryException
	{
		try 
		{
			// Cast to the concrete class. A provider returning another EbiWorkitemManager fails
			// here with E_FY018.
			return (EboWorkitemManager)getSingleton().getServiceProvider(WI_MGR_KEY);
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY018",new String[0]);
		}
	}

	
	/** Creates a new instance of an Audit Logger from the service factory.
	 * @exception EboFactoryException could not get the AuditLogger
	 * @return the new instance of EbiAuditLogger
	 */
	public static EbiAuditLogger createAuditLogger() throws EboFactoryException
	{
		EbiAuditLogger result;
		try 
		{
			result = (EbiAuditLogger)getSingleton().getServiceProvider(AUDIT_LOGGER_KEY);
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY015",new String[0]);
		}
		return result;
	}
	/** Creates a new instance of an WorkFlow engine from the service factory.
	 * @exception EboFactoryException could not get the WorkFlow Engine
	 * @return the new instance of EbiWFlowEngine
	 */
	public static EbiWFlowEngine getEngine() throws EboFactoryException
	{
		try 
		{
			return (EbiWFlowEngine)getSingleton().getServiceProvider(WF_ENGINE_KEY);
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY019",new String[0]);
		}
	
	}
	/** Creates a new instance of the named WorkFlow engine from the service factory.
	 * @param engineName the name of the engine
	 * @exception EboFactoryException could not get the WorkFlow Engine
	 * @return the new instance of EbiWFlowEngine
	 */
	public static EbiWFlowEngine getEngine(String engineName) throws EboFactoryException
	{
		try 
		{
            Class[] paramTypes =
            {
                String.class
            };
	            
            Object[] arguments =
            {
				engineName
            };
			// Selects the provider's constructor that takes a single String engine name.
			return (EbiWFlowEngine)getSingleton().getServiceProvider(WF_ENGINE_KEY,paramTypes,arguments);
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			// The engine name is passed into the error message, so a failure shows which engine
			// was asked for.
			throw new EboFactoryException(e,"E_FY021",new String[] {engineName});  
		}
	
	}

	/** Creates a new instance of an {@link com.syrorio.wf.core.EbiDispatcher} reference from the service factory.
	 * @exception EboFactoryException Could not get the Workflow Dispatcher
	 * @return an instance of EbiDispatcher
	 */
	public static EbiDispatcher createDispatcher() throws EboFactoryException
	{
		EbiDispatcher result;
		try 
		{
			result = (EbiDispatcher)getSingleton().getServiceProvider(WF_DISPATCHER_KEY);
		}
		catch (Exception e) 
		{
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY020",new String[0]);
		}
		return result;
	}

	/** Returns the instance of the {@link com.syrorio.wf.message.EbiExceptionDispatcher}.
	 * @return the EbiExceptionDispatcher interface from Factory.
	 * @exception EboFactoryException Could not get the {@link com.syrorio.wf.message.EbiExceptionDispatcher}
	 */
	public static EbiExceptionDispatcher getExceptionDispatcher() throws EboFactoryException
	{
		try {
			return (EbiExceptionDispatcher)getSingleton().getServiceProvider(EX_DISPATCHER_KEY);
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			throw new EboFactoryException(e,"E_FY025",new String[0]);
		}
	}

	/** Returns a new empty instance of a workitem from the service factory representing a callable piece of work.
	 * @param   name                            the name for the workitem to be returned
	 * @param   ctx                             the EbiContext used to initialize the workitem's persistence
	 * @return the instance of EbiWorkitem
	 * @exception  EboFactoryException Could not return an instance of the workitem
	 */
	public static EbiWorkitem createWorkitem(String name, EbiContext ctx) throws EboFactoryException
	{
		EboWorkitem result;
		try {
			// The same provider key serves both new and existing workitems. The object returned is
			// only empty until the steps below fill it.
			result = (EboWorkitem) getSingleton().getServiceProvider(WF_WI_KEY);
			// The name is set first, so that both persistence initializations below see it.
			result.setName(name);
			// Both the workitem and the work persistence are initialized with the same context. A
			// failure in either makes the whole creation fail with E_FY002.
			result.initializeWorkitemPersistence(ctx);
			result.initializeWorkPersistence(ctx);
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY002",new String[] {name});
		}
		return result;
	}

	/** Returns an existing workitem, retrieved by name, representing a "callable" piece of work.
	 * @param   name                            the name for the workitem to be returned
	 * @return the instance of EbiWorkitem
	 * @exception  EboFactoryException Could not return an instance of the workitem
	 */
	public static EbiWorkitem getWorkitem(String name) throws EboFactoryException
	{
		EboWorkitem result;
		try {
			result = (EboWorkitem) getSingleton().getServiceProvider(WF_WI_KEY);
			// The new instance is filled by loading the stored workitem with this name. A failed
			// load is reported as E_FY024, carrying the name.
			result.retrieve(name);
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY024",new String[] {name});
		}
		return result;
	}

	/** Creates a new instance of an EbiProcess from the service factory.
	 * @param   prcName 	the name of the process 
	 * @param   xmlDoc 	the DOM Document representation of the process
	 * @return the instance of EbiProcess
	 * @exception  EboFactoryException Could not get the process
	 */
	public static EbiProcess createProcess(String prcName, Document xmlDoc) throws EboFactoryException, EboProcessException
	{
		EbiProcess result;
		String id = null;

		try {
            Class[] paramTypes =
            {
                String.class,
                Document.class
            };
	            
            Object[] arguments =
            {
                prcName,
                xmlDoc
            };
			// The provider must offer a constructor taking (String, Document). The result is cast
			// to the concrete EboProcess.
			result = (EboProcess) getSingleton().getServiceProvider(WF_PROCESS_KEY,paramTypes,arguments);
		} catch (Exception e) { 
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			// The error message uses the document element's "name" attribute. Under DOM rules it
			// is "" when that attribute is absent.
			id = xmlDoc.getDocumentElement().getAttribute("name");
			throw new EboFactoryException(e,"E_FY003",new String[] {prcName, id});
		}
		return result;
	}

	/** Returns an instance of {@link com.syrorio.wf.core.EbiProcess} built from its DOM representation.
	 * @param   prcName             the name of the process
	 * @param   root                the id of the root element for locating within the xmlDoc
	 * @param   xmlDoc              the DOM Document representation of the process
	 * @param   xmlType             this flag allows for the process definition to be created using a single document
	 * @return the process instance
	 * @exception  EboFactoryException Could not return the {@link com.syrorio.wf.core.EbiProcess}
	 */
	public static com.syrorio.wf.core.EbiProcess getProcess(String prcName, String root, Document xmlDoc, String xmlType) throws EboFactoryException
	{
		com.syrorio.wf.core.EbiProcess result;
		String id = null;

		try {
            Class[] paramTypes =
            {
                String.class,
                String.class,
                Document.class,
                String.class
            };
	            
            Object[] arguments =
            {
                prcName,
                root,
                xmlDoc,
                xmlType
            };
			// The constructor signature here is (String, String, Document, String), in the same
			// order as the arguments.
			result = (EboProcess) getSingleton().getServiceProvider(WF_PROCESS_KEY,paramTypes,arguments);
		} catch (Exception e) { 
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			// Unlike createProcess, this reads the "id" attribute for the error message, and
			// reports the root id as well.
			id = xmlDoc.getDocumentElement().getAttribute("id");
			throw new EboFactoryException(e,"E_FY022",new String[] {prcName, id, root});
		}
		return result;
	}

	/** Creates a new instance of a start activity from its DOM representation.
	 * @param   node	the DOM representation of the start node
	 * @param   process	the reference to the parent process
	 * @return the instance of {@link com.syrorio.wf.activity.EbiStartActivity}
	 * @exception  EboFactoryException Could not create the start node
	 */
	public static EbiStartActivity createStartNode(Element node, EbiProcess process) throws EboFactoryException
	{
		EbiStartActivity cmp;
		try {
			// The node's rtclass must name a class implementing EbiStartActivity, or the cast
			// fails and E_FY004 is thrown.
			cmp = (EbiStartActivity) getComponent(node, process);
			return(cmp) ;
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY004",new String[0]);
		}
	}

	/** Creates a new instance of an EbiFinishNode from its DOM representation.
	 * @param node the DOM representation of the finish node
	 * @param process the reference to the parent process
	 * @exception EboFactoryException Could not return the FinishNode
	 * @return an instance of {@link com.syrorio.wf.activity.EbiFinishNode}
	 */
	public static EbiFinishNode createFinishNode(Element node, EbiProcess process) throws EboFactoryException
	{
		EbiFinishNode cmp;
		try {
			// The rtclass must implement EbiFinishNode. A mismatch is reported as E_FY005.
			cmp = (EbiFinishNode) getComponent(node, process);
			return(cmp) ;
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY005",new String[0]);
		}
	}

	/** Creates a new instance of a merge node from its DOM representation.
	 * @param node the DOM representation of the merge node
	 * @param process the reference to the parent process
	 * @exception EboFactoryException Could not return the merge object
	 * @return the new instance
	 */
	public static EbiProcessNode createMerge(Element node, EbiProcess process) throws EboFactoryException
	{
		EbiProcessNode cmp;
		try {
			cmp = (EbiProcessNode) getComponent(node, process);
			return(cmp) ;
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY009",new String[0]);
		}
	}

	/** Creates a new instance of a synchronizing merge node from its DOM representation.
	 * @param node the DOM representation of the synchronizing merge node
	 * @param process the reference to the parent process
	 * @exception EboFactoryException Could not return the synchronizing merge object
	 * @return the new instance
	 */
	public static EbiProcessNode createSynchronizeMerge(Element node, EbiProcess process) throws EboFactoryException
	{
		EbiProcessNode cmp;
		try {
			cmp = (EbiProcessNode) getComponent(node, process);
			return(cmp) ;
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			throw new EboFactoryException(e,"E_FY008",new String[0]);
		}
	}

	/** Creates a new instance of a rule node from its DOM representation.
	 * @param node the DOM representation of the rule node
	 * @param process the reference to the parent process
	 * @exception EboFactoryException Could not return the rule node object
	 * @return the new instance
	 */
	public static EbiProcessNode createRuleNode(Element node, EbiProcess process) throws EboFactoryException
	{
		EbiProcessNode cmp;
		try {
			cmp = (EbiProcessNode) getComponent(node, process);
			return(cmp) ;
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			
			// The node's "name" attribute identifies the failing rule node in the message.
			throw new EboFactoryException(e,"E_FY007",new String[] {node.getAttribute("name")});
		}
	}

	/** Creates a new instance of an EbiProcessNode from its DOM representation.
	 * @param node the DOM representation of the node
	 * @param process the reference to the parent process
	 * @exception EboFactoryException Could not return the {@link com.syrorio.wf.activity.EbiProcessNode}
	 * @return the instance of the newly created object
	 */
	public static EbiProcessNode createNode(Element node, EbiProcess process) throws EboFactoryException
	{
		EbiProcessNode cmp;
		try {
			cmp = (EbiProcessNode) getComponent(node, process);
			return(cmp) ;
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			throw new EboFactoryException(e,"E_FY006",new String[] {node.getAttribute("name")});
		}
	}
	
	/** Creates a new instance of an EbiLink object from its DOM representation.
	 * @param node the DOM representation of the {@link com.syrorio.wf.api.EbiLink}
	 * @param process the reference to the parent process
	 * @exception EboFactoryException Could not return the extension class for an {@link com.syrorio.wf.api.EbiLink}
	 * @return the instance of the newly created object
	 */
	public static EbiLink createLink(Element node, EbiProcess process) throws EboFactoryException
	{
		EbiLink cmp;
		try {
			// The rtclass must implement EbiLink. Failures carry the link's name in E_FY010.
			cmp = (EbiLink) getComponent(node, process);
			return(cmp) ;
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			throw new EboFactoryException(e,"E_FY010",new String[] {node.getAttribute("name")});
		}
	}

	/** 
	 * Instantiates the class named by the node's "rtclass" attribute, passing the node and process to its constructor.
	 * @return the new component
	 * @param node a {@link org.w3c.dom.Element}
	 * @param process a {@link com.syrorio.wf.base.EbiProcess}
	 * @exception Exception if any.
	 */
	protected static Object getComponent(Element node, EbiProcess process) throws Exception
	{
		String	name = "";
		try {
            Class[] paramTypes =
            {
                Element.class,
                EbiProcess.class
            };
	            
            Object[] arguments =
            {
                node,
                process
            };
			// The name is read inside the try so that the error message can show it. If reading it
			// fails, the message carries the empty initial value. A missing attribute yields ""
			// under DOM rules, so class loading is then tried with an empty name.
			name = node.getAttribute("rtclass");
			// The runtime class must have a public constructor taking (Element, EbiProcess) in
			// that order, because it is looked up with getConstructor.
			return createObjectFromResourceSet(name, paramTypes, arguments);
		} catch (Exception e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error(e.toString());
			}			
			// Every failure becomes an EboFactoryException whose message names the rtclass value.
			// The original exception is only logged, so the callers' own E_FY codes wrap this
			// message, not the root cause.
			throw new EboFactoryException(EboResourceUtil.getString("FAC_003",name) );
		}
	}

    /**
     * Convenience method to lookup the {@link com.syrorio.fw.persist.api.EbiPersistenceProvider} which is responsible for persisting a given kind of element.
     * @param aElementKey the key to lookup the element
     * @return the EbiPersistenceProvider for the element
     * @throws com.syrorio.fw.exception.EboFactoryException if cant find provider
     */
    public static EbiPersistenceProvider getPersistenceProvider(String aElementKey) throws com.syrorio.fw.exception.EboFactoryException
    {
        // The config value under "<key>.PersistTypeKey" becomes the service provider key. Failures
        // are not wrapped here, so they surface as the framework's EboFactoryException.
        String type = getLookupKey(aElementKey, PERSIST_TYPE_KEY);
        return (EbiPersistenceProvider) getSingleton().getServiceProvider(type);
    }

    /** 
     * Return an instance of an EbiElementMeta for the given element key.
     * @param aElementKey the key to lookup the element
     * @return an instance of an {@link com.syrorio.fw.persist.api.EbiElementMeta}
     * @throws com.syrorio.fw.exception.EboFactoryException if factory cant get the elemnt meta
     */
    public static EbiElementMeta getElementMeta(String aElementKey) throws com.syrorio.fw.exception.EboFactoryException {
    	String type = getLookupKey(aElementKey, META_TYPE_KEY);
    	EbiElementMeta elemental = (EbiElementMeta)getSingleton().getServiceProvider(type);
    	// The element meta is told the resolved lookup key it was created under, not the caller's
    	// element key.
    	elemental.setMetaType(type);
    	return elemental;	
    }

	/**
	 * Convenience method to lookup an {@link com.syrorio.fw.api.EbiElement} for the given element key.
	 * @param aElementKey the key to lookup the element
	 * @return the element
	 * @throws com.syrorio.fw.exception.EboFactoryException if cannot find element
	 */
	public static EbiElement getElement(String aElementKey) throws com.syrorio.fw.exception.EboFactoryException
	{
		// Same scheme as the other element lookups, using the "TypeKey" suffix.
		String type = getLookupKey(aElementKey, ELEMENT_TYPE_KEY);
		return (EbiElement) getSingleton().getServiceProvider(type);
	}

	/** 
	 * Returns the framework configuration.
	 * @return the Factory config
	 * @throws com.syrorio.fw.exception.EboFactoryException if cannot get factory instance
	 */
	public static EbiConfig getConfig() throws com.syrorio.fw.exception.EboFactoryException
	{
		// Delegates to the framework factory, so workflow settings come from the same shared
		// configuration.
		return com.syrorio.fw.factory.EboFactory.getConfig();
	}

	/** 
	 * Creates an instance of the named class, loaded from the workflow resource set.
	 * @return the new object
	 * @param className a {@link java.lang.String}
	 * @exception EboInstantiationException if any.
	 */
	public static Object createObjectFromResourceSet(String className) throws EboInstantiationException
	{
		Class aClass = null;

		try {
			// Uses the no-argument constructor, with static initialization. Any failure, checked
			// or runtime, comes back wrapped in EboInstantiationException.
			return (Class.forName(className, true, EboResourceClassLoader.getClassLoader(getResourceSet(),getClassLoader()))).newInstance();
		} catch (Exception e) {
			throw new EboInstantiationException(e);
		}
	}
	/** 
	 * Loads the named class from the workflow resource set without initializing it.
	 * @return the class
	 * @param className a {@link java.lang.String}
	 * @exception EboInstantiationException if any.
	 */
	public static Class createClassFromResourceSet(String className) throws EboInstantiationException
	{
		Class aClass = null;

		try {
			// initialize is false, so the class's static initializers do not run until the class
			// is first used.
			return (Class.forName(className, false, EboResourceClassLoader.getClassLoader(getResourceSet(),getClassLoader())));
		} catch (Exception e) {
			throw new EboInstantiationException(e);
		}
	}

	/** 
	 * Creates an instance of the named class, loaded from the workflow resource set, using the constructor matching the given parameter types.
	 * @param className a {@link java.lang.String}
	 * @param paramTypes an array of {@link java.lang.Class} objects.
	 * @param args an array of {@link java.lang.Object} objects.
	 * @return the new object instance
	 * @exception Exception if any.
	 */
	public static Object createObjectFromResourceSet(String className,Class[] paramTypes,Object[] args) throws Exception
	{
		try {
			
			
			// The class is loaded through a loader built from the workflow resource set, with the
			// thread context loader as the second argument. Static initializers run here because
			// initialize is true. getConstructor finds public constructors only.
			return 
			Class.forName(className,true,EboResourceClassLoader.getClassLoader(getResourceSet(),getClassLoader())).
				getConstructor(paramTypes).
				newInstance(args);	
		
		} catch (java.lang.ClassNotFoundException e) {
			//log exception
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error("Cannot find class: " + " [" + className + "]");
			}			
			throw e;
		} catch (java.lang.NoSuchMethodException e) {
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error("Create constructor does not exist for class: " + " [" + className + "]");
			}			
			throw e;
		} catch (java.lang.InstantiationException e) {
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error("Cannot instantiate class: " + " [" + className + "]");
			}	
			throw e;
	 	} catch (InvocationTargetException e) {
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error("Cannot instantiate class: " + " [" + className + "]");
			}	
			throw e;
		} catch (java.lang.IllegalArgumentException e) {	
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error("Illegal arguments for: " + " [" + className + "]");
			}	
			throw e;	 
		} catch (java.lang.IllegalAccessException e) {	
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error("Illegal access to class: " + " [" + className + "]");
			}	
			throw e;	 
		} catch (Exception e) {
			if (getWorkflowLog().isError()) {
				getWorkflowLog().error("Cannot get Resource Set for: " + " [" + className + "]");
			}	
			throw e;	 
		}
	}

	/** 
	 * Returns the name of the resource set bound to the workflow subsystem.
	 * @return the current resource set
	 * @exception Exception if any.
	 */
	public static String getResourceSet() throws Exception
	{

		// The workflow classes are resolved against the resource set bound to the
		// "WorkflowService" subsystem. This is the same prefix used by the config keys above.
		return EboResourceBinding.getSubsystemResourceSetName("WorkflowService");
	}

    /**
     * Convenience method to append a suffix to an element name so that it can be looked up in the Factory
	 * @param aElementKey the key to lookup the element
	 * @param aSuffix the suffix of the element
     * @return a {@link java.lang.String} object.
	 * @throws com.syrorio.fw.exception.EboFactoryException if the factory cant find the key
     */
    private static String getLookupKey(String aElementKey, String aSuffix) throws com.syrorio.fw.exception.EboFactoryException
	{
		// The result is the config property name. For example, aElementKey "Foo" with the meta
		// suffix gives "Foo.MetaTypeKey". The value stored under that name is then used as the
		// service lookup key.
		String key = aElementKey + _DOT_ +  aSuffix;
		String type = null;
		// The property is always read from the config on each call. Nothing is cached between
		// calls.
		if(type == null)
			type = getConfig().getProperty(key);
		return type;
	}

	/** 
	 * Returns the context class loader of the current thread.
	 * @return the class loader
	 */
	private static ClassLoader getClassLoader()
	{
		// The thread's context loader is passed along with the resource set name, so the result
		// can vary with the calling thread.
		return Thread.currentThread().getContextClassLoader();
	}

    /** convenience method
     * @return an EboBaseFactory instance
     **/
	protected static EboBaseFactory getSingleton() {return EboBaseFactory.getSingleton();}
}
