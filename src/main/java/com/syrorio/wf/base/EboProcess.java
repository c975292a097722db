package com.syrorio.wf.base;

import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.activity.EbiFinishNode;
import com.syrorio.wf.activity.EbiProcessNode;
import com.syrorio.wf.activity.EbiStartActivity;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiLink;
import com.syrorio.wf.api.EbiNodeLink;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.core.EbiComponent;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboException;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.exception.EboMessageException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.util.EbiStack;
import com.syrorio.wf.util.EboStack;
import com.syrorio.wf.xf.core.EboExceptionResolver;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.NodeSet;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EboProcess extends EboComponent implements EbiProcess {
  private static final String _FLOW_EXCEPTION_ = "/Flow/exception";
  private static final String _EXCEPTION_  = "/EXCEPTION";
  private static final String _STACK_      = "/STACK";
  private static final String _CLASS_      = "/CLASS";
  private static final String _MESSAGE_    = "/MESSAGE";
  private static final String _SLASH_      = "/";
  private static final String _DBL_SLASH_  = "//";


  private static final String XP_ACTIVITY_ID    = "//activities/activity[@id='";
  private static final String XP_ACTIVITY_NAME  = "//activities/activity[@name='";
  protected static final String XP_ACTIVITY_END = "']";
  
  protected String runNumber;
  protected String engineId;

  /**
   * Synchronized wrappers make single map calls atomic. A containsKey followed by get or put is
   * still two separate calls.
   */
  protected Map activeNodes = Collections.synchronizedMap(new HashMap(100));
  protected Map activeLinks = Collections.synchronizedMap(new HashMap(200));
  /**
   * smartLinks is keyed by activity name, while activeNodes and activeLinks are keyed by id.
   */
  protected Map smartLinks  = Collections.synchronizedMap(new HashMap(50));

  private EbiStack referStack = new EboStack();
  private String checkPoint = null;
  private String statusStr = "";

  private EboExceptionResolver exceptionResolver = null;
  
  protected EbiStartActivity startNode;
  protected EbiFinishNode finishNode;

  private String m_errorMessage = "";
  private String m_traceMessage = "";


  /**
   * initialize
   *
   * @throws EboException
   */
  protected void initialize() throws EboException  {
    super.initialize();
  }

  /**
   * initializes the start and finish nodes for this process
   *
   * @throws EboProcessException
   */
  public void initializeNodes() throws EboProcessException {

    //Initialize start point
    initializeStartNode();

    //Initialize finish point
    initializeFinishNode();
  }

  /**
   * private method to initialize the start node
   *
   * @throws EboProcessException
   */
  private void initializeStartNode() throws EboProcessException {

    if (EboFactory.getWorkflowLog().isTrace()) {
      StringBuffer sb = new StringBuffer("EboProcess(");
      sb.append(getId());
      sb.append(") - initializing starting activities");
      EboFactory.getWorkflowLog().trace(sb.toString());
    }

    StringBuffer strXPath= new StringBuffer();
    strXPath.append(_DBL_SLASH_);
    strXPath.append("activities");
    strXPath.append(_SLASH_);
    strXPath.append("startactivity");

    if (EboFactory.getWorkflowLog().isTrace()) {
      StringBuffer sb = new StringBuffer("EboProcess(");
      sb.append(getId());
      sb.append(")");
      sb.append(" searching for:  {");
      sb.append(strXPath);
      sb.append("}");
      EboFactory.getWorkflowLog().trace(sb.toString());
    }

    // Only the first startactivity element is used.
    Element startElement = (Element) search(strXPath.toString()).item(0);

    try {
      this.startNode = EboFactory.createStartNode(startElement, this);
      // The start node is registered as active so getActivity can resolve it by id without going
      // back to the definition.
      this.activeNodes.put(((EbiComponent) this.startNode).getId(), this.startNode);
    } catch (EboFactoryException efe) {
      m_errorMessage = EboResourceUtil.getString("PR_001", getName());
      EboFactory.getWorkflowLog().error(m_errorMessage);
      throw new EboProcessException(efe,"E_PR001", new String[] {getName(),getRunNumber()});
    }
  }

  /**
   * initializes the finish node, if the definition has one
   *
   * @throws EboProcessException
   */
  protected void initializeFinishNode() throws EboProcessException {

    if (EboFactory.getWorkflowLog().isTrace()) {
      StringBuffer sb = new StringBuffer("EboProcess(");
      sb.append(getId());
      sb.append(") - initializing finish node");
      EboFactory.getWorkflowLog().trace(sb.toString());
    }

    StringBuffer strXPath= new StringBuffer();
    strXPath.append(_DBL_SLASH_);
    strXPath.append("activities");
    strXPath.append(_SLASH_);
    strXPath.append("finishactivity");

    if (EboFactory.getWorkflowLog().isTrace()) {
      StringBuffer sb = new StringBuffer("EboProcess(");
      sb.append(getId());
      sb.append(")");
      sb.append(" searching for:  {");
      sb.append(strXPath);
      sb.append("}");
      EboFactory.getWorkflowLog().trace(sb.toString());
    }

    Element finishElement = (Element) searchForNode(strXPath.toString());
    // A finish activity is optional. Without one, finishNode stays null and nothing is registered.
    if (finishElement != null) {
      // The definition's own finish element is changed in place before the node is built, so the
      // finish node always starts with the name "finish" and the status "open", whatever the
      // definition said.
      finishElement.setAttribute("name", "finish");
      finishElement.setAttribute("status", "open");

      try {
        this.finishNode = EboFactory.createFinishNode(finishElement, this);
        this.activeNodes.put(((EbiComponent) finishNode).getId(), finishNode);
      } catch (EboFactoryException efe) {
        m_errorMessage =EboResourceUtil.getString("PR_001", getName());
        EboFactory.getWorkflowLog().error(m_errorMessage);
        throw new EboProcessException(efe,"E_PR002", new String[] {getName(),getRunNumber()});
      }
    }
  }

  /**
   * Method returning the runnumber
   *
   * @return runnumber
   */
  public String getRunNumber() {
    return this.runNumber;
  }

  /**
   * Method returning the work name for this process
   * If element is null or blank return the process name
   * @return workname or processname
   */
  public String getWorkName() {
    //fall back to process name if no workName
    String xpath = this.definition.getAttribute("workname");
    // getAttribute returns an empty string when the attribute is absent, so a missing or empty
    // workname falls back to the process name.
    if (xpath.length() == 0) {
      xpath = this.getName();
    }
    return xpath;
  }

  /**
   * method to retrieve the verb for dynamic links
   * returns "" by default
   *
   * @return the dynamic link verb
   */
  public String getDynamicLinkVerb() {
    String result = "";
    if (this.definition.hasAttribute("smartlinkverb")) {
      String value = this.definition.getAttribute("smartlinkverb");
      // An empty value is treated the same as an absent attribute, and the empty string is
      // returned.
      if (!EboStringMisc.isEmpty(value))
        result = value;
    }
    return result;
  }

  /**
   * method to determine if the workflow process is being dynamically linked
   * returns false by default
   *
   * @return whether dynamic linking is on
   */
  public boolean isDynamicLinking() {
    boolean result = false;
    if (this.definition.hasAttribute("smartlinkstatus")) {
      String value = this.definition.getAttribute("smartlinkstatus");
      if (!EboStringMisc.isEmpty(value))
        result = Boolean.valueOf(value).booleanValue();
    }
    return result;
  }

  /**
   * method to determine if exceptions are resolved for child, grandchild, etc links
   * returns true by default
   *
   * @return whether exception resolving is recursive
   */
  public boolean isExceptionResolvingRecursive() {
    // The default is true. Any exception while reading the attribute is swallowed and leaves the
    // default in place.
    boolean result = true;
    try {
      if (this.definition.hasAttribute("recurse_exceptions")) {
        String value = this.definition.getAttribute("recurse_exceptions");
        // An empty value keeps the default rather than turning recursion off.
        if (!EboStringMisc.isEmpty(value))
          result = Boolean.valueOf(value).booleanValue();
      }
    } catch (Exception e) {
      // "default" to true
    }
    return result;
  }

  /**
   * method to determine if the workflow process is being audited
   * returns false by default
   *
   * @return whether auditing is on
   */
  public boolean isAuditing() {
    boolean result = false;
    if (this.definition.hasAttribute("auditstatus")) {
      String value = this.definition.getAttribute("auditstatus");
      if (!EboStringMisc.isEmpty(value))
        result = Boolean.valueOf(value).booleanValue();
    }
    return result;
  }

  /**
   * return the active status of a particular activity
   *
   * @param activityId
   * @return boolean
   */
  public boolean isActivityActive(String activityId) {
    // A node counts as active only while it is present in activeNodes, that is, after it was built
    // and before it is deactivated.
    return this.activeNodes.containsKey(activityId);
  }

  /**
   * Method to return the process name
   *
   * @return process name
   */
  public String getName() {
    return this.definition.getAttribute("name");
  }


  /**
   * Method to return process status
   *
   * @return process status
   */
  public String getStatus() {
    return this.statusStr;
  }

  /**
   * set process status method
   *
   * @param statusStr
   */
  public void setStatus(String statusStr) {
   this.statusStr = statusStr;
  }

  /**
   * Method to set the current activity id
   *
   * @param activityId
   * @param context
   * @exception EboProcessException
   */
  public void setCurrentActivity(String activityId, EbiContext context) throws EboProcessException {
    context.setCurrentActivity(activityId);
  }

  /**
   * method to get reference to the engine that
   * owns this process instance
   *
   * @return engine id
   */
  public String getEngineId() {
    return this.engineId;
  }

  /**
   * Method to set the engine id running the process
   *
   * @param engineId engine id
   */
  public void setEngineId(String engineId) {
   this.engineId = engineId;
  }

  /**
   * Set the run number for the process that is about to start
   *
   * @param runNumber process run number
   */
  public void setRunNumber(String runNumber) {
    this.runNumber = runNumber;
  }

  /**
   * Marks the process as unstartable; does nothing here
   */
  public void setUnstartable() {
  }

  /**
   * Starts the process
   *
   * @param context
   * @exception EboProcessException
   */
  public void start(EbiContext context) throws EboProcessException {

    context.setProcessId(getId());
    context.setRunId(getRunNumber());

    EbiWorkitem workitem = context.getWorkitem();

    //make sure we have a workitem name for the WIL
    if (workitem.getName().length() < 1) {
      // Only an empty workitem name is replaced. An existing name is kept.
      workitem.setName(getWorkName());
    }

    //set start time on the context
    context.setProcessStartTime();

    // The status is set to running before the start node fires, so canForward already accepts
    // forwards from that point.
    setStatus("running");
    context.setStatus("running");

    //OK, start process for real
    try {
      //starts a process by triggering the start node
      this.startNode.start(context);
    }
    catch (EboActivityException eae) {
      // setUnstartable does nothing in this class. All three failures are reported with the same
      // code, E_PR006.
      setUnstartable();
      m_errorMessage = EboResourceUtil.getString("PR_002",getName());
      EboFactory.getWorkflowLog().error(m_errorMessage);
      throw new EboProcessException(eae, "E_PR006", new String[] {getName(),getRunNumber()});
    } catch (EboLinkException ele) {
      setUnstartable();
      m_errorMessage = EboResourceUtil.getString("PR_002",getName());
      EboFactory.getWorkflowLog().error(m_errorMessage);
      throw new EboProcessException(ele, "E_PR006", new String[] {getName(),getRunNumber()});
    } catch (EboMessageException eme) {
      setUnstartable();
      m_errorMessage = EboResourceUtil.getString("PR_002",getName());
      EboFactory.getWorkflowLog().error(m_errorMessage);
      throw new EboProcessException(eme, "E_PR006", new String[] {getName(),getRunNumber()});
    }
  }

  /**
   * Continues execution of a process
   *
   * @param context
   * @exception EboProcessException
   */
  public void forward(EbiContext context) throws EboProcessException {
    //check status of the process first
    if (this.canForward()) {
      //get the activity involved, forward it
      EbiProcessNode activity = getActivity(context.getCurrentActivity());

      try {
        activity.forward(context);
      } catch (EboActivityException eae) {
        setUnstartable();
        m_errorMessage = EboResourceUtil.getString("PR_003",getName(),((EbiComponent) activity).getName());
        EboFactory.getWorkflowLog().error(m_errorMessage);
        throw new EboProcessException(eae, "W_PR009", new String[] {getName(),getRunNumber()});
      } catch (EboMessageException eme) {
        setUnstartable();
        m_errorMessage = EboResourceUtil.getString("PR_003",getName(),((EbiComponent) activity).getName());
        EboFactory.getWorkflowLog().error(m_errorMessage);
        throw new EboProcessException(eme, "W_PR009", new String[] {getName(),getRunNumber()});
      }
    } else {
      // Only an open or running process forwards. In any other status the workitem is audited and
      // left where it is, and no exception is thrown.
      if (this.getStatus().equalsIgnoreCase("completed")) {
        EboFactory.getWorkflowLog().audit((new StringBuffer("EboProcess(").append(getId()).append(") - finished, cannot forward workitem:  [").append(context.getWorkitem().getId()).append("]")).toString());
      } else {
        EboFactory.getWorkflowLog().audit((new StringBuffer("EboProcess(").append(getId()).append(") - suspended, cannot forward workitem:  [").append(context.getWorkitem().getId()).append("]")).toString());
      }
    }
  }

  /**
   * Retrieves activity referenced by id
   *
   * @param id
   * @return process activity
   * @exception EboProcessException
   */
  public synchronized EbiProcessNode getActivity(String id) throws EboProcessException {
    if (EboFactory.getWorkflowLog().isTrace()) {
      EboFactory.getWorkflowLog().trace((new StringBuffer("EboProcess(").append(getId()).append(") - getting activity:  [").append(id).append("]")).toString());
    }

    //try to find it in the active node collection
    EbiProcessNode result = null;
    if (this.activeNodes.containsKey(id)) {

      if (EboFactory.getWorkflowLog().isTrace()) {
        EboFactory.getWorkflowLog().trace((new StringBuffer("EboProcess(").append(getId()).append(") - getting activity:  [").append(id).append("] from cache")).toString());
      }

      result = (EbiProcessNode) this.activeNodes.get(id);
    }
    //not found, so create it
    else {
      // On a cache miss, getActivityByXPath builds the node and registers it in activeNodes under
      // the node's own id, so the next call with that id is served from the cache.
      result = getActivityByXPath((new StringBuffer(XP_ACTIVITY_ID)).append(id).append(XP_ACTIVITY_END).toString());
    }
    return result;
  }

  /**
   * Creates the activities of the given type
   *
   * @param nodeType
   * @return iterator over the activities
   * @exception EboProcessException
   */
  public Iterator getActivities(String nodeType) throws EboProcessException{
  	Collection c = new Vector();
    StringBuffer strXPath= new StringBuffer();
    strXPath.append(_DBL_SLASH_);
    strXPath.append("activities");
    strXPath.append(_SLASH_);
    strXPath.append("activity");
    strXPath.append("[@");
    strXPath.append("type");
    strXPath.append("='");
    strXPath.append(nodeType);
    strXPath.append("']");
    NodeList nl = search(strXPath.toString());
    // When the search returns null, the result is an empty iterator.
    if (nl != null) {
      Element el = null;
      EbiProcessNode node = null;
      for (int i=0; i<nl.getLength(); i++) {
        el = (Element)nl.item(i);
        // The node is reset on each pass. Any factory failure aborts the whole call, so the caller
        // gets either every node of the type or none.
        node = null;
        try {
          node = EboFactory.createNode(el,this);
        } catch (EboFactoryException efe) {
          if (EboFactory.getWorkflowLog().isError()) {
            m_errorMessage = EboResourceUtil.getString("PR_004",getName(),el.getAttribute("id"));
            EboFactory.getWorkflowLog().error(m_errorMessage);
          }
          throw new EboProcessException(efe, "E_PR003", new String[] {getName(),getRunNumber()});
        }
        c.add(node);
      }//end for
    }
    return c.iterator();
  }

  /**
   * Returns the Java activities
   *
   * @return iterator over the activities
   * @exception EboProcessException
   */
  public Iterator getJavaActivities() throws EboProcessException {
    return getActivities("Java");
  }

  /**
   * Returns the exception activities
   *
   * @return iterator over the activities
   * @exception EboProcessException
   */
  public Iterator getExceptionActivities() throws EboProcessException {
    return getActivities("ExceptionNode");
  }

  /**
   * Returns the XSL activities
   *
   * @return iterator over the activities
   * @exception EboProcessException
   */
  public Iterator getXSLActivities() throws EboProcessException {
    return getActivities("XSL");
  }

  /**
   * Returns the rule activities
   *
   * @return iterator over the activities
   * @exception EboProcessException
   */
  public Iterator getRuleActivities() throws EboProcessException {
    return getActivities("RuleNode");
  }

  /**
   * Retrieves link referenced by id
   *
   * @param id
   * @return process link
   * @exception EboProcessException
   */
  public EbiLink getLink(String id) throws EboProcessException {
  	if (EboFactory.getWorkflowLog().isTrace()) {
  	  StringBuffer sb = new StringBuffer("EboProcess(");
  	  sb.append(getId()).append(") - getting link:  [").append(id).append("]");
    	EboFactory.getWorkflowLog().trace(sb.toString());
    }

    //try to find it in the active link collection
    EbiLink result = null;
    if (this.activeLinks.containsKey(id)) {
			result = (EbiLink)this.activeLinks.get(id);
    }
    // not fount, so create it
    else {

     StringBuffer sb = new StringBuffer("links");
     sb.append(_SLASH_).append("link");
     sb.append("[@").append("id").append("='").append(id).append("']");

     if (EboFactory.getWorkflowLog().isTrace()) {
      StringBuffer sb2 = new StringBuffer("EboProcess(");
      sb2.append(getId());
      sb2.append(")");
      sb2.append(" searching for:  {");
      sb2.append(sb);
      sb2.append("}");
      EboFactory.getWorkflowLog().trace(sb2.toString());
    	}

      // Only the first matching link element is used.
      Element linkElement = (Element) search(sb.toString()).item(0);

		try {
	    result = EboFactory.createLink(linkElement,this);
    	}
      catch (EboFactoryException efe) {
        m_errorMessage = EboResourceUtil.getString("PR_005",id);
        EboFactory.getWorkflowLog().error(m_errorMessage);
        throw new EboProcessException(efe,"E_PR004", new String[] {getName(),getRunNumber()});
      }

		// The link is cached under the requested id, so the link element is looked up and built
		// only once per id for this process.
		this.activeLinks.put(id, result);
	}

    return result;

  }

  /**
   * Method to retrieve the reference stack
   *
   * @return stack
   * @exception EboProcessException
   */
  public EbiStack getReferStack() throws EboProcessException {
    return this.referStack;
  }

/**
   * Method returning the checkpoint reference
   *
   * @return checkpoint
   */
  public String getCheckPoint() {
    return this.checkPoint;
  }

  /**
   * Method to set the checkpoint reference
   *
   * @param checkPoint
   */
  public void setCheckPoint(String checkPoint) {
    this.checkPoint = checkPoint;
  }

  /**
   * Creates a link to the named activity, using the smart link cache
   */
  public EbiLink createLink(String activityName) throws EboProcessException {
    return createLink(activityName, true);
  }


  // Overload method

  /**
   * Method to create and return a link to an activity with <B>name</B> equals
   * to the value passed via parameter.
   *
   * @param activityName
   * @param useSmartCache
   * @return link
   * @throws EboProcessException
   */
  public EbiLink createLink(String activityName, boolean useSmartCache) throws EboProcessException {

    if (EboFactory.getWorkflowLog().isTrace()) {
      StringBuffer sb2 = new StringBuffer("Process:  [");
      sb2.append(getName());
      sb2.append("] ");
      sb2.append("Trying to create link to activity:  ");
      sb2.append(activityName);
      EboFactory.getWorkflowLog().trace(sb2.toString());
    }

    // check if we have one in the cache
    EbiLink result = null;
    if (useSmartCache && this.smartLinks.containsKey(activityName)) {

      if (EboFactory.getWorkflowLog().isTrace()) {
        StringBuffer sb = new StringBuffer();
        sb.append("Using cached smartlink to activityName: ");
        sb.append(activityName);
        EboFactory.getWorkflowLog().trace(sb.toString());
      }
      result = (EbiLink) this.smartLinks.get(activityName);

    } else { // Not found, so create one

      try {

        StringBuffer sbPath = new StringBuffer();
        sbPath.append(_DBL_SLASH_);
        sbPath.append("activities");
        sbPath.append(_SLASH_);
        sbPath.append("activity");
        sbPath.append("[@");
        sbPath.append("name");
        sbPath.append("='");
        sbPath.append(activityName);
        sbPath.append("']");

        if (EboFactory.getWorkflowLog().isTrace()) {
         StringBuffer sb2 = new StringBuffer("Process:  [");
         sb2.append(getName());
         sb2.append("] ");
         sb2.append("Searching for activity using path:  ");
         sb2.append(sbPath);
         EboFactory.getWorkflowLog().trace(sb2.toString());
        }

        NodeList list = search(sbPath.toString());

        // When no activity has this name, no link is built and null is returned instead of an
        // exception.
        if (list != null && list.getLength() > 0) {
          Element activityElement = (Element) list.item(0);

          //Create a smart link to the activity
          Element linkElement = activityElement.getOwnerDocument().createElement("link");
          // Every smart link gets a newly generated id, so two links to the same activity never
          // share an id.
          linkElement.setAttribute("id", EboFactory.generateId());
          linkElement.setAttribute("type", "SmartLink");

          StringBuffer sbName = new StringBuffer("SmartLinkto");
          sbName.append(activityName);
          linkElement.setAttribute("name", sbName.toString());
          linkElement.setAttribute("rtclass", "com.syrorio.wf.link.EboLink");

          Element targetElement = activityElement.getOwnerDocument().createElement("target");
          // The target refers to the activity by its id attribute, while the lookup above was done
          // by name.
          targetElement.setAttribute("activity", activityElement.getAttribute("id"));
          linkElement.appendChild(targetElement);

          result = EboFactory.createLink(linkElement,this);

        }
      }
      catch (EboFactoryException efe) {
        m_errorMessage = EboResourceUtil.getString("PR_006",activityName);
        EboFactory.getWorkflowLog().error(m_errorMessage);
        throw new EboProcessException(efe,"E_PR004", new String[] {getName(),getRunNumber()});
      }
      catch (Exception e) {
        m_errorMessage = EboResourceUtil.getString("PR_006", activityName);
        EboFactory.getWorkflowLog().error(m_errorMessage);
        throw new EboProcessException(e,"E_PR004", new String[] {getName(),getRunNumber()});
      }
    }

    // Add created smart link to smart link map
    if (useSmartCache & result != null)
      this.smartLinks.put(activityName, result);

    return result;
  }

  /**
   * Method to remove an activity from the active node collection
   *
   * @param activity
   */
  public void deactivate(EbiProcessNode activity) {
    // Once a node is removed, a later getActivity or getActivityByName call builds a new node from
    // the definition rather than reusing this one.
    this.activeNodes.remove(((EbiComponent) activity).getId());
  }

  /**
   * Method to check if we can forward a workitem
   * @return flag indicating whether or not we can forward to the next activity
   */
  protected boolean canForward() {
    // Status matching ignores case. Any status other than open or running, including the initial
    // empty string, blocks forwarding.
    boolean result = false;

    if (this.getStatus().equalsIgnoreCase("open")) {
      result = true;
    }
    else if (this.getStatus().equalsIgnoreCase("running")) {
      result = true;
    }

    return result;
  }

  /**
   * Retrieves activity referenced by name
   *
   * @param name
   * @return process activity
   * @exception EboProcessException
   */
  public synchronized EbiProcessNode getActivityByName(String name) throws EboProcessException {

    if (EboFactory.getWorkflowLog().isTrace()) {
      StringBuffer sb = new StringBuffer("EboProcess(");
      sb.append(getId());
      sb.append(") - getting activity named:  [").append(name).append("]");
      EboFactory.getWorkflowLog().trace(sb.toString());
    }

    // Active nodes are scanned first, by name, and the first match wins. When several active nodes
    // share a name, which one is returned depends on the map's iteration order.
    EbiProcessNode result = findActivityByName(name);
    if (result == null) {
      result = getActivityByXPath((new StringBuffer(XP_ACTIVITY_NAME)).append(name).append(XP_ACTIVITY_END).toString());
    }
    return result;
  }

  /**
   * Retrieves an activity reference referenced by Xpath
   *
   * @param strXPath
   * @return the activity
   * @exception EboProcessException
   */
  protected synchronized EbiProcessNode getActivityByXPath(String strXPath) throws EboProcessException {
    if (EboFactory.getWorkflowLog().isTrace()) {
      StringBuffer sb = new StringBuffer("EboProcess(");
      sb.append(getId());
      sb.append(")");
      sb.append(" searching for:  {");
      sb.append(strXPath);
      sb.append("}");
      EboFactory.getWorkflowLog().trace(sb.toString());
    }

    EbiProcessNode node = null;

    try {
      // Only the first element matching the path is used. Any exception from the search or from
      // node creation is wrapped as E_PR003.
      Element el = (Element)search(strXPath).item(0);
      node = EboFactory.createNode(el,this);
    } catch(Exception e) {
      m_errorMessage = EboResourceUtil.getString("PR_007", getName(),strXPath);
      EboFactory.getWorkflowLog().error(m_errorMessage);
      throw new EboProcessException(e, "E_PR003", new String[] {getName(),getRunNumber()});
    }

    // A node is registered only when the factory returned one, keyed by its id and not by the path
    // that found it.
    if (node != null) {
    this.activeNodes.put(((EbiComponent) node).getId(),node);
    }
    return node;
  }

  /**
   * private method to find activity by name
   * @param name
   * @return Activity
   */
  private EbiProcessNode findActivityByName(String name) {

    //try to find it in the active node collection
    EbiProcessNode result = null;

    //iterate over the nodes and see if we can grab one
    Iterator nodes = this.activeNodes.values().iterator();
    while (nodes.hasNext()) {
      EbiProcessNode node = (EbiProcessNode) nodes.next();
      if (name.equals(((EbiComponent) node).getName())) {
        result = node;
        break;
      }
    }
    return result;
  }

  /**
   * Returns the activity nodes of the process definition
   *
   * @return list of nodes for process
   * @exception EboProcessException
   */
  protected NodeSet getProcessNodes() throws EboProcessException {
    NodeSet result = null;
    NodeList nl = null;

    StringBuffer sbPath = new StringBuffer(".");
    sbPath.append(_SLASH_);
    sbPath.append("activities");
    sbPath.append(_SLASH_);
    sbPath.append("activity");

    try {
      // The path is relative to the definition element, so only activities under its own
      // activities child are selected.
      nl = XPathAPI.selectNodeList(this.definition,sbPath.toString());
      if (nl != null) {
        result = new NodeSet(nl);
      }
    } catch(TransformerException te) {
      m_errorMessage = EboResourceUtil.getString("PR_008",this.toString());
      EboFactory.getWorkflowLog().error(m_errorMessage);
      throw new EboProcessException(te, "E_PR005", new String[] {getName(),getRunNumber()});
    }

    return result;

  }

  protected EboExceptionResolver getExceptionResolver() {
    // The resolver is created on first use and reused for the life of the process.
    if (this.exceptionResolver == null) {
      this.exceptionResolver = new EboExceptionResolver(this);
    }
    return this.exceptionResolver;
  }

  public boolean handleException(Throwable t, EbiContext ctx) {
    boolean result = false;
    String activityName = "";
    try {
      // The resolver matches against the innermost throwable, not the wrapper passed in. A null
      // here means there is nothing to resolve, and the method returns false.
      Throwable original = EboExceptionHelper.getOriginalThrowable(t);
      if (original != null) {
        activityName = getExceptionResolver().resolve(original);
        if (!EboStringMisc.isEmpty(activityName)) {
          // A fresh link is built on every handled exception. Passing false skips the smart link
          // cache on lookup, and the link is also never stored there.
          EbiNodeLink nodeLink = createLink(activityName, false);
          // The exception text, stack trace, class name and message are written into the context
          // under /Flow/exception before the link is forwarded. The target activity can read them
          // only because they are set first.
          EbiScopedPath exSpath = EboScopedPathUtil.createScopedPath(_FLOW_EXCEPTION_ + _EXCEPTION_);
          exSpath.setValue(ctx, original.toString());
          EbiScopedPath spath = EboScopedPathUtil.createScopedPath(_FLOW_EXCEPTION_ + _STACK_);
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          original.printStackTrace(pw);
          spath.setValue(ctx, sw.toString());
          spath = EboScopedPathUtil.createScopedPath(_FLOW_EXCEPTION_ + _CLASS_);
          spath.setValue(ctx, original.getClass().getName());
          spath = EboScopedPathUtil.createScopedPath(_FLOW_EXCEPTION_ + _MESSAGE_);
          spath.setValue(ctx, original.getMessage());
          // Forwarding runs inside the try, so a failure in the exception activity itself is
          // caught below and reported as not handled.
          nodeLink.forward(ctx);
          result = true;
        }
      } else {
        if (EboFactory.getWorkflowLog().isTrace()) {
          m_traceMessage = EboResourceUtil.getString("PR_025", this.getName(), t.toString());
          EboFactory.getWorkflowLog().trace(m_traceMessage);
        }
      }
    } catch (Throwable t2) {
      m_errorMessage = EboResourceUtil.getString("PR_024", this.getName(), t2.toString());
      EboFactory.getWorkflowLog().error(m_errorMessage);
      result = false;
    }
    return result;
  }


  /**
   * EboProcess default constructor
   */
  public EboProcess() {
    super();
  }

    /**
     * @param engineId
     * @param doc
     * @throws EboProcessException
     * @throws EboException
     */
    public EboProcess(String engineId, Document doc) throws EboProcessException, EboException {
      super();
      // initialize runs before the engine id, run number and definition are assigned, so it cannot
      // rely on any of them.
      initialize();
      this.engineId = engineId;
      // Each process built with this constructor gets a newly generated run number.
      this.runNumber = EboFactory.generateId();
      this.definition = doc.getDocumentElement();
    }

    /**
     * Overload Constructor
     *
     * @param engineId
     * @param runNumber
     * @param doc process definition
     * @exception EboException
     */
  public EboProcess(String engineId, String runNumber, Document doc) throws EboException {
    super();
    initialize();
    this.engineId = engineId;
    // The run number is taken as given, so two instances can share one.
    this.runNumber = runNumber;
    this.definition = doc.getDocumentElement();
  }

}
