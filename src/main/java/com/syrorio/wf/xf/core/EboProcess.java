package com.syrorio.wf.xf.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.activity.EbiProcessNode;
import com.syrorio.wf.activity.EbiStartActivity;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.core.EbiComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboException;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.exception.EboMessageException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.resources.EboProcessNodeResources;
import com.syrorio.wf.xf.activity.EbiRenderableNode;
import com.syrorio.wf.xf.factory.EboFactory;
import com.syrorio.wf.xf.resources.EboResourceBundle;
import com.syrorio.wf.xf.resources.EboResourceUtil;

import java.io.Serializable;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class EboProcess.  The Java instantiation of a Web Activity process.
 * <p>
 * Enhances original workflow definition class. Introduces modes. And customization extensions.
 * </p>
 * 
 */
public class EboProcess extends 
	com.syrorio.wf.base.EboProcess

	implements 
		EbiProcess,

		Serializable
{
	private static final String _PROCESS_ = "EboProcess [";
	private static final String _SLASH_ = "/";
	private static final String _DBL_SLASH_ = "//";
	
	private static final String XP_MODE_ACTIVITY_ID = "//activities/modeactivity[@id='";

	// start node stuff
	private String startMode = null;
	private transient EbiStartActivity startNode = null;

	
	private boolean exceptionRenderingDisabled = false;

	private transient EbiLog m_log = null;
	private String m_errorMessage = "";
	
	/**
	 * Creates the starting mode activity node and registers it as active.
	 */
	public void initializeNodes() throws EboProcessException {
		String mode = null;

		if (getLog().isTrace()) {
			getLog().trace(_PROCESS_ + getId() + "] - initializing mode starting activities");
		}
		try {
			mode = getResolvedStartingMode();

			StringBuffer buf = new StringBuffer();
			buf.append("//activities/modeactivity[@mode=\"").append(mode).append("\"").append("]");
			String searchString = buf.toString();
			if (getLog().isTrace()) {
				getLog().trace(_PROCESS_ + getId() + "]" + " searching for:  {" + searchString + "}");
			}

			// Only the first modeactivity matching the resolved mode is used; the node is also
			// stored in activeNodes so that requests naming its id can find it.
			startNode = EboFactory.createModeNode((Element) search(searchString).item(0), this);
			activeNodes.put(((EbiComponent) startNode).getId(), startNode);

		} catch (EboFactoryException e) {
			m_errorMessage = EboResourceUtil.getString("E_PR_001") + mode;
			getLog().error(_PROCESS_ + getName()	+ "]" + m_errorMessage);
			// The log line uses the E_PR_001 text, while the thrown exception carries the code
			// E_PR001.
			throw new EboProcessException(e, "E_PR001", new String[] { getName(), getRunNumber() });
		}
	}

	/**
	 * start the entire process
	 */
	public void start(EbiContext context) throws 
			EboProcessException {
		if (getLog().isTrace()) {
			getLog().trace(_PROCESS_ + getName() + "] - Starting process in mode: " + getStartMode());
		}	
		EbiWorkitem w = context.getWorkitem();

		// The workitem takes the process work name only when it has no name of its own.
		if (EboStringMisc.isEmpty(w.getName())) {
			w.setName(getWorkName());
		}
		context.setProcessStartTime();

		setStatus("running");
		context.setStatus(getStatus());
		try {
			startNode.start(context);
		} catch (EboActivityException e) {
			// The process is marked unstartable before the exception handler runs, so that status
			// holds whether or not the handler recovers.
			setUnstartable();

			m_errorMessage = EboResourceUtil.getString("E_PR_002");
			getLog().error(_PROCESS_ + getName() + "]" + m_errorMessage);
			// If the handler resolves the exception, start returns normally, with the process
			// already marked unstartable.
			boolean result = handleException(e, context);
			if (!result) {
				throw new EboProcessException(e, "E_PR006", new String[] {
						getName(), getRunNumber() });
			}
		} catch (EboLinkException e) {
			setUnstartable();

			m_errorMessage = EboResourceUtil.getString("E_PR_002");
			getLog().error(_PROCESS_ + getName() + "]" + m_errorMessage);
			boolean result = handleException(e, context);
			if (!result) {
				throw new EboProcessException(e, "E_PR006", new String[] {
						getName(), getRunNumber() });
			}
		} catch (EboMessageException e) {
			setUnstartable();

			m_errorMessage = EboResourceUtil.getString("E_PR_002");
			getLog().error(_PROCESS_ + getName() + "]" + m_errorMessage);
			boolean result = handleException(e, context);
			if (!result) {
				throw new EboProcessException(e, "E_PR006", new String[] {
						getName(), getRunNumber() });
			}
		} catch (Throwable t) {
			throw t;
		}
	}
	
	/**
	 * Renders an HTML node with data from an HTTP request.
	 */
	public void onRequest( EbiContext context )
	throws EboProcessException {
	
		try {
			// retrieve the current activity from the context
			String currentActivity = context.getCurrentActivity();
	
			// TODO: handle bad activity in context!!!
			// if (activeNodes = null || currentActivity = null) or no such activeNode in activeNodes
			EbiRenderableNode activityObject = (EbiRenderableNode)activeNodes.get( currentActivity );
	
			if (activityObject != null) {
				// The context was already dereferenced above, so this check never skips the call
				// when that line has run.
				if (context != null)
					activityObject.onRequest( context );
			}
	
		} catch (EboActivityException e) {
			m_errorMessage = EboResourceUtil.getString("E_PR_003");
			getLog().error(_PROCESS_ + getName() + "]" + m_errorMessage);
		
			boolean result = handleException(e, context);

			if (!result) {
				throw new EboProcessException( e, EboProcessNodeResources.BUNDLE_ID, "E_PN002", 
					  new String[] {getName(), getRunNumber()} );
			} else {
				try  {
					// Once the exception is handled, the checkpoint activity is cleared and
					// deactivated; any failure in doing so is reported with the original
					// exception.
					String checkpoint = getCheckPoint();
					if (!EboStringMisc.isEmpty(checkpoint)) {
						setCheckPoint(null);
						if (isActivityActive(checkpoint)) {
							deactivate(getActivity(checkpoint));
						}
					}
				}
				catch (Exception e2) {
					throw new EboProcessException( e, EboProcessNodeResources.BUNDLE_ID, "E_PN002", 
							  new String[] {getName(), getRunNumber()} );
					
				}
			}
		}
	}
	
	/**
	 * Renders an HTML node to an InputStream.
	 */
	public void onRender( EbiContext context ) throws EboProcessException {
		EbiRenderableNode activityObject = null;
		try {
			// retrieve the current activity from the context
			String currentActivity = context.getCurrentActivity();

			// TODO: handle bad activity in context!!!
			// if (activeNodes = null || currentActivity = null) or no such activeNode in activeNodes
			if (!EboStringMisc.isEmpty(currentActivity)) {
				
				try {
					activityObject = (EbiRenderableNode) activeNodes.get(currentActivity);
				} catch (ClassCastException cce) {
					m_errorMessage = EboResourceUtil.getString("E_PR_004", currentActivity);
					getLog().error(m_errorMessage);
					// The cast failed, so the stored value is not null and getClass() is safe
					// here.
					getLog().error("activityClass: " + activeNodes.get(currentActivity).getClass().getName());
					throw new EboActivityException(cce, EboResourceBundle.BUNDLE_ID, "E_PFP_001",
						new String[] { currentActivity });
				}
	
				if (activityObject != null) {
					if (context != null)
						activityObject.onRender( context );
				}
			}

		} catch (EboActivityException e) {

			m_errorMessage = EboResourceUtil.getString("E_PR_003");
			getLog().error(_PROCESS_ + getName()
					+ "] onRender:" + m_errorMessage);
					
			boolean result = handleException(e, context);

			// The flag lets the exception page render only once; a second failure while rendering
			// it is thrown instead of recursing without end.
			if (!result || isExceptionRenderingDisabled() ) {
				throw new EboProcessException( e, EboProcessNodeResources.BUNDLE_ID, "E_PN002", 
					  new String[] {getName(), getRunNumber()} );
			} else {
				try  {
					String checkpoint = getCheckPoint();
					if (!EboStringMisc.isEmpty(checkpoint)) {
						setCheckPoint(null);
						if (isActivityActive(checkpoint)) {
							deactivate(getActivity(checkpoint));
						}
					}
				}
				catch (Exception e2) {
					throw new EboProcessException( e, EboProcessNodeResources.BUNDLE_ID, "E_PN002", 
							  new String[] {getName(), getRunNumber()} );
					
				}

				// The flag is set before the recursive call, so an error in rendering the
				// exception page ends in a throw. It is never reset in this class.
				setExceptionRenderingDisabled(true);
				// render exception page
				onRender(context);
			}
		}
	}

	/**
	 * Returns the instance of the specified activity, whether static or mode.
	 * @param identifier the node identifier (GUID)
	 * @see #getModeActivity
	 */
	public synchronized EbiProcessNode getActivity(String identifier)
			throws EboProcessException {
		EbiProcessNode node = null;
		try {
			// A null result or an EboProcessException from the static lookup both fall back to
			// searching mode activities by id.
			node = super.getActivity(identifier);
			if (node == null) {
				node = getModeActivity(identifier);
			}
		} catch (EboProcessException e) {
			node = getModeActivity(identifier);
		}
		return node;
	}

	/**
	 * Loads a mode activity node based on its GUID.
	 * @param identifier the node identifier (GUID)
	 * 
	 * @return the instance of the activity with the provided ID.
	 * 
	 * @throws EboProcessException on any error 
	 */
	private synchronized EbiProcessNode getModeActivity(String identifier)
	throws EboProcessException {
		if (getLog().isTrace()) {
			getLog().trace(_PROCESS_ + getId() + "] - getting mode activity: [" + identifier + "]");
		}
		StringBuffer buf = new StringBuffer();
		// The identifier is put unescaped inside single quotes in the XPath, e.g.
		// //activities/modeactivity[@id='abc'].
		buf.append(XP_MODE_ACTIVITY_ID).append(identifier).append("']");
		return getActivityByXPath(buf.toString());
	}
	
	/**
	 * Set the mode to start the process in
	 */
	private void setStartMode(String startMode)	{
		this.startMode = startMode;
	}

	/**
	 * Get the mode to start the process in
	 */
	private String getStartMode() {
		return startMode;
	}

	/**
	 * Get the mode to start the process in. If the configured start mode
	 * does not match an existing modeactivity element, the mode of the
	 * modeactivity whose default attribute is "true" is used instead.
	 * 
	 * If no default mode was found, we try view as the starting mode.
	 * If that fails, we throw an exception.
	 */
	private String getResolvedStartingMode() throws EboProcessException {
		String mode = getStartMode();

		if (getLog().isTrace()) {
			getLog().trace(_PROCESS_ + getName() + "] - Trying to resolve starting mode: " + mode);
		}		
		// check if the starting mode was specified. to
		// be a valid starting mode, it must match the 
		// name of an existing mode activity node.
		if (!isValidMode(mode)) {

			// look for default mode in process definition
			mode = getDefaultStartingMode();

			if (getLog().isTrace()) {
				getLog().trace(_PROCESS_ + getName() + "] - Trying to resolve to xFlow default starting mode: " + mode);
			}

			// The "view" fallback is tried only when no default mode is declared; a declared
			// default is accepted without checking it.
			if (EboStringMisc.isEmpty(mode)) {
				mode = "view";
				if (getLog().isTrace()) {
					getLog().trace(_PROCESS_ + getName() + "] - Trying to resolve to default starting mode: " + mode);
				}
			
				if (!isValidMode(mode)) {
					getLog().error(_PROCESS_ + getName() + "] - unable to resolve starting mode node");
					throw new EboProcessException("Unable to resolve starting mode for process: " + getName()
							+ " Run: " + getRunNumber());
				}
			}

			// The resolved mode is stored, so later calls return it without resolving again.
			setStartMode(mode);
		}

		if (getLog().isTrace()) {
			getLog().trace(_PROCESS_ + getName() + "] - Resolved to starting mode: " + mode);
		}
		
		return mode;
	}

	/**
	 * Get the starting mode as specified by the default attribute in the
	 * modeactivity element of the process definition.
	 * 
	 * @return either null, or the name of the mode whose modeactivity element
	 *         has the default attribute value set to "true"
	 */
	private String getDefaultStartingMode() {
		String mode = null;

		try {
			// No modeactivity with default="true" makes item(0) null; the cast then fails and is
			// caught, so null is returned and an error is logged.
			mode = ((Element)search("//activities/modeactivity[@default=\"true\"]").item(0)).getAttribute("mode");		
		} catch (Exception e) {
			m_errorMessage = EboResourceUtil.getString("E_PR_007");
			getLog().error(_PROCESS_ + getName()
					+ "]" + m_errorMessage);
		}
		return mode;
	}

	/**
	 * Returns an iterator representing all HTML activity nodes.
	 * 
	 * @throws EboProcessException on any error
	 */
	public Iterator getHTMLActivities() throws EboProcessException {
		return getActivities("HTMLNode");
	}

	/**
	 * Returns an iterator representing all Xpage activity nodes.
	 * 
	 * @throws EboProcessException on any error
	 */
	public Iterator getXPageActivities() throws EboProcessException {
		return getActivities("XPageNode");
	}

	/**
	 * Returns an iterator representing all JSP activity nodes.
	 * 
	 * @throws EboProcessException on any error
	 */
	public Iterator getJSPActivities() throws EboProcessException {
		return getActivities("JSPNode");
	}

	/**
	 * Returns an iterator representing all Servlet activity nodes.
	 * 
	 * @throws EboProcessException on any error
	 */
	public Iterator getServletActivities() throws EboProcessException {
		return getActivities("ServletNode");
	}
	
	private boolean isExceptionRenderingDisabled() {
		return exceptionRenderingDisabled;
	}

	private void setExceptionRenderingDisabled(boolean errorRenderingDisabled) {
		this.exceptionRenderingDisabled = errorRenderingDisabled;
	}
	/**
	 * Is the given mode a valid mode name?
	 */
	private boolean isValidMode(String mode) {
		boolean valid = false;

		if ((!EboStringMisc.isEmpty(mode))) {
	
			// TODO: cache these modes. maybe.

			try {
				StringBuffer buf = new StringBuffer();
				// The mode is inserted unescaped inside double quotes; a mode containing a double
				// quote gives an invalid query, which is caught and treated as invalid.
				buf.append("//activities/modeactivity[@mode=\"").append(mode).append("\"").append("]");
				String searchString = buf.toString();					
				Element node = (Element) search(searchString).item(0);

				// A missing node throws NullPointerException here, which the catch below turns
				// into an invalid mode.
				if (node.getAttribute("mode").equals(mode)) {
					              
					valid = true;
				}
			} catch (Exception e) {
				m_errorMessage = EboResourceUtil.getString("E_PR_008") + mode;
				getLog().error(m_errorMessage);
			}

		}
		return valid;
	}
	
	/**
	 * Lazily obtains the shared express flow log.
	 */
	protected EbiLog getLog() {
		if (m_log == null) {
			m_log = EboFactory.getExpressFlowLog();
		}
		return m_log;
	}	
        		
	/**
	 * Constructs an empty EboProcess
	 */
	public EboProcess() {
		super();
	}

	/**
	 * Constructs a resume EboProcess with the specified name and content
	 * which represents a new run (instance)
	 * @param name the process name 
	 * @param document the object model document
	 */
	public EboProcess(String name, Document document) throws EboProcessException, EboException {
		super(name, document);
		// Only this constructor sets up the start node; the others leave startNode null until
		// initializeNodes is called, and start() would fail before then.
		initializeNodes();
	}

	/**
	 * Constructs a resume EboProcess with the specified name and content
	 * for a specific run
	 * @param name the process name 
	 * @param runNumber the process run number
	 * @param document the object model document
	 */
	public EboProcess(String name, String runNumber, Document document)
			throws EboException {
		super(name, runNumber, document);
	}
        
	public EboProcess(String name, Document document, String startMode) 
			throws EboProcessException, EboException {
		super(name, document);
		// The start mode is only stored; it is resolved and checked when initializeNodes runs.
		setStartMode(startMode);
	}
        
	public EboProcess(String name, String runNumber, Document document, String startMode) 
			throws EboException {
		super(name, runNumber, document);
		setStartMode(startMode);
	}
}
