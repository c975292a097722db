/*
 * Implements a portlet base that lets a user search the directory for users, groups or containers,
 * page through the matches, stage additions and removals against a set of assigned principals, and
 * save them. processAction handles the save, redirect and popup-close decisions and forwards
 * request parameters as render parameters. doView then calls processSearchRequest, which builds a
 * DOM document and renders it through an XSL stylesheet. The document combines configured utility
 * data, one page of search results from getAvailableUsers, the subclass's assigned principals
 * merged with the pending add/remove lists, and an echo of the search state. Pending edits travel
 * between requests as delimiter-separated strings, with same-named session attributes as a
 * fallback, and large result sets may be cached in the portal context so paging can reuse them.
 * Subclasses supply the assigned principals and the save, and may enable lock-down behavior.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmContainerDelegate;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Subclasses must implement the two abstract principal methods. init must have run before any
 * other method, because every trace guard reads the static log that init assigns.
 */
public abstract class PortalUserGroupSelection extends GenericPortlet {

  /**
   * Prefix that myTrace writes before each trace message. It is protected and non-final, so a
   * subclass can reassign it to put its own name in the log lines.
   */
  protected String DISPLAY_CLASS_NAME = "PortalUserGroupSelection";

  // From config file
  private String m_goImg = null;
  /**
   * These image paths and the script path come from init parameters and stay null if unset.
   * createSearchUtilityNodes runs each one through keyword replacement before writing it into the
   * utility node.
   */
  private String m_nextImg = null;
  private String m_prevImg = null;
  private String m_saveImg = null;
  private String m_jsPrincipalFile = null;
  /**
   * Static, so every instance shares the log assigned by the most recent init; it is null until
   * init runs.
   */
  private static EbiLog m_log = null;

  /**
   * Search mode used when the request carries none. init sets it to "go" only when
   * INITIAL_SEARCH_TEXT is non-empty, so with no initial text the first view runs no search.
   */
  private String m_initialSearchMode = "";
  private String m_initialSearchText = "";
  private String m_initialSearchType = "";

  /**
   * Name of the stylesheet fetched from the portal style manager to transform the selection
   * document.
   */
  private String m_xslStyleSheet = null;

  /**
   * getAvailableUsers caches result counts that lie strictly between these two bounds in the
   * portal context. The maximum is also reported as the maximum attribute on the users element.
   */
  private int m_minCacheSize = 200;
  private int m_maxCacheSize = 2000;
  /**
   * Page size and display size for multi-purpose access, with the two below for normal access.
   * getMaxUsersPerRequest and getDisplayUsersPerRequest choose between the pairs.
   */
  private int m_multiAccessMaxResults = 7;
  private int m_maxResults = 16;
  private int m_multiAccessDisplayResults = 7;
  private int m_displayResults = 16;

  /**
   * Parameter names. The same strings also serve as session attribute names, and for the lock-down
   * pair as render parameter names and an XML element name.
   */
  private static final String REQUEST_SEARCH_USER = "search_user";
  private static final String REQUEST_SEARCH_MODE = "search_mode";
  private static final String REQUEST_SEARCH_TYPE = "search_type";

  private static final String REQUEST_ADD_USERS = "add_users";
  private static final String REQUEST_REMOVE_USERS = "remove_users";
  private static final String REQUEST_ADD_GROUPS = "add_groups";
  private static final String REQUEST_REMOVE_GROUPS = "remove_groups";
  private static final String REQUEST_ADD_CONTAINERS = "add_containers";
  private static final String REQUEST_REMOVE_CONTAINERS = "remove_containers";
  private static final String REQUEST_SEARCH_START_USER = "search_start_user";
  /**
   * Session flag that processAction sets to "true" when a popup should close instead of
   * redirecting. processSearchRequest reads it once, copies it to the invoke_close attribute, and
   * removes it.
   */
  private static final String REQUEST_INVOKE_CLOSE = "INVOKE_CLOSE";

  /**
   * Search modes that move the paging window forward or back by one page size.
   */
  private static final String MODE_PREVIOUS_USERS = "lstprevusers";
  private static final String MODE_NEXT_USERS = "lstnextusers";
  /**
   * Separator in the add/remove lists, which start with it, as in "||id1||id2". A list no longer
   * than the delimiter is therefore treated as empty.
   */
  private static final String LIST_DELIM = "||";

  /**
   * save_acl equal to "true" triggers saveAssignedPrincipals. redirect equal to "true" asks
   * processAction to return to the calling page.
   */
  private static final String REQUEST_SAVE = "save_acl";
  private static final String REQUEST_REDIRECT = "redirect";
  protected static final String REQUEST_LOCK_DOWN = "lock-down-value";
  protected static final String REQUEST_LOCK_DOWN_CHECKBOX = "lock-down-checkbox";

  /**
   * Portal context keys for the result cache. The stored type and text identify which search the
   * cached collection belongs to.
   */
  private static final String CACHE_KEY_PREFIX = "PortalUserGroupSelection-";
  private static final String CACHE_KEY_SEARCH_TYPE = CACHE_KEY_PREFIX + "searchType";
  private static final String CACHE_KEY_SEARCH_USER = CACHE_KEY_PREFIX + "searchUser";
  private static final String CACHE_KEY_SEARCH_RESULTS = CACHE_KEY_PREFIX + "searchResults";

  /**
   * Returns the principals currently assigned and is called on every render. Entries whose
   * getPrincipalType is G, U or C are listed; elements built for any other type are never
   * attached.
   */
  public abstract Collection getAssignedPrincipals(RenderRequest request, RenderResponse response) throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException;

  /**
   * Persists the selection. processAction calls it only when save_acl is "true", and before any
   * redirect decision.
   */
  public abstract void saveAssignedPrincipals(ActionRequest request, ActionResponse response) throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException;

  // Returns the page style stored in the application scope of the portlet
  // session.
  // Note: It is up to the design to set this in the customize mode.
  protected String getPageStyle(PortletRequest request) {
    // Read from application scope, so the value is shared across the portlet application's
    // session. A value of "popup" makes processAction flag a window close instead of redirecting.
    return (String) request.getPortletSession().getAttribute("com.novell.afw.portlet.core.PAGESTYLEKEY", PortletSession.APPLICATION_SCOPE);
  }

  // We will overwrite this method to enable lock-downs for the class that
  // will extend this
  protected boolean allowLockDown(PortletRequest request, String state) {
    // The default keeps lock-down off, so getLockDownValue returns "" and the lock-down utility
    // node reads false.
    return false;
  }

  // We let the class that extends this set the lock down text
  protected String getLockDownText(PortletRequest request) {
    return "";
  }

  // This will return the lock down value.
  protected String getLockDownValue(PortletRequest request, String state) throws EboUnrecoverableSystemException, EboFactoryException, EboSecurityException {
    // With lock-down enabled, the result comes from the checkbox parameter. "none" (set by
    // internalCleanUp after a save) loads the assigned value, an absent or empty value gives
    // "false", and any other value is returned unchanged, e.g. "true". With lock-down disabled the
    // result is "".
    if (allowLockDown(request, state)) {
      if (m_log.isTrace()) {
        myTrace("getLockDownValue", "Allowing Lock Downs, checking value");
      }
      String checked = request.getParameter(REQUEST_LOCK_DOWN_CHECKBOX);
      // If the page reset was requested, then pull the assigned value.
      if (checked != null && checked.length() >= 1) {
        if (checked.equals("none")) {
          checked = getAssignedLockDownValue(request);
        }
      } else {
        // An unchecked checkbox is not posted, so absence is read as unchecked.
        checked = "false";
      }
      if (m_log.isTrace()) {
        myTrace("getLockDownValue", "Lock Down Value=" + checked);
      }
      return checked;
    }
    return "";
  }

  // Returns a string with "true", or "false"
  protected String getAssignedLockDownValue(PortletRequest request) throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException {
    // The default returns "", which processSearchRequest writes as the lock-down value when
    // resetting or after a save.
    return "";
  }

  public void init() throws PortletException {
    // Reads configuration once per portlet instance. Missing image and stylesheet parameters stay
    // null, while missing search text and type become "" so later equals calls on them cannot hit
    // null.
    super.init();

    // Load the configuration parameters
    m_goImg = getInitParameter("GO_IMAGE");
    m_nextImg = getInitParameter("NEXT_IMAGE");
    m_prevImg = getInitParameter("PREV_IMAGE");
    m_saveImg = getInitParameter("SAVE_IMAGE");
    m_xslStyleSheet = getInitParameter("SEARCH_STYLESHEET");
    m_jsPrincipalFile = getInitParameter("PRINCIPAL_JAVASCRIPT_FILE");

    // Assigned before the first trace call below. Every method guards on m_log.isTrace(), so this
    // must run before any of them.
    m_log = EboLogFactory.getLog("PortletLog");

    m_initialSearchText = getInitParameter("INITIAL_SEARCH_TEXT");
    if (m_initialSearchText == null) {
      m_initialSearchText = "";
    }

    m_initialSearchType = getInitParameter("INITIAL_SEARCH_TYPE");
    if (m_initialSearchType == null) {
      m_initialSearchType = "";
    }

    // An initial search text turns on the "go" mode, so the first render already shows matches.
    if (!m_initialSearchText.equals("")) {
      m_initialSearchMode = "go";
    }

    // Each numeric setting keeps its default unless its parameter parses to a value of at least 1.
    m_minCacheSize = getIntValue("MIN_CACHE_SIZE", m_minCacheSize);
    m_maxCacheSize = getIntValue("MAX_CACHE_SIZE", m_maxCacheSize);
    m_multiAccessMaxResults = getIntValue("PAC_MAX_RESULTS", m_multiAccessMaxResults);
    m_maxResults = getIntValue("PORTAL_MAX_RESULTS", m_maxResults);
    m_multiAccessDisplayResults = getIntValue("PAC_DISPLAY_RESULTS", m_multiAccessDisplayResults);
    m_displayResults = getIntValue("PORTAL_DISPLAY_RESULTS", m_displayResults);

    if (m_log.isTrace()) {
      myTrace("init", "m_goImg=" + m_goImg + "\n" + "m_nextImg=" + m_nextImg + "\n" + "m_prevImg=" + m_prevImg + "\n" + "m_saveImg=" + m_saveImg + "\n" + "m_xslStyleSheet=" + m_xslStyleSheet + "\n" + "m_jsPrincipalFile=" + m_jsPrincipalFile + "\n" + "m_minCacheSize=" + m_minCacheSize + "\n" + "m_maxCacheSize=" + m_maxCacheSize + "\n" + "m_multiAccessMaxResults=" + m_multiAccessMaxResults + "\n" + "m_maxResults=" + m_maxResults + "\n" + "m_multiAccessDisplayResults=" + m_multiAccessDisplayResults + "\n" + "m_displayResults=" + m_displayResults + "\n" + "");
    }
  }

  protected int getIntValue(String key, int defaultValue) {

    // Returns the parsed parameter only when it is an integer of 1 or more. For example, "50"
    // gives 50, while "0", "-3", "abc" or a missing parameter all give defaultValue.
    String str = getInitParameter(key);
    int retValue = defaultValue;
    if (str != null) {
      int tmpValue = 0;
      try {
        tmpValue = Integer.valueOf(str).intValue();
        if (tmpValue >= 1) {
          retValue = tmpValue;
        }
      } catch (NumberFormatException e) {
        // Intentionally skipped
      }
    }

    return retValue;
  }

  public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {

    if (m_log.isTrace()) {
      myTrace("processAction", "START");
    }
    // Runs before the render and may save, redirect or flag a popup close. Otherwise it passes the
    // request parameters on as render parameters so doView sees them.
    EbiPortalContext portalContext = getPortalContext(request);
    PortletSession session = request.getPortletSession();

    // Reset on every action so that a close flag from an earlier action cannot close the popup
    // again.
    session.setAttribute(REQUEST_INVOKE_CLOSE, "false");

    String pageStyle = getPageStyle(request);

    try {
      // First check to see if we should do anything else.
      String doSave = request.getParameter(REQUEST_SAVE);
      String redirect = request.getParameter(REQUEST_REDIRECT);

      if (m_log.isTrace()) {
        myTrace("processAction", "saveAcl=" + doSave + "\n" + "redirect=" + redirect);
      }

      if (doSave != null && doSave.equals("true")) {
        saveAssignedPrincipals(request, response);
        // Null it out so that we do not redirect after saving
        redirect = null;
      }

      // Redirect and close are skipped in multi-purpose access, and the flow falls through to
      // forwarding the parameters.
      if (!isAccessMultiPurpose(request.getPortletSession())) {
        if (redirect != null && redirect.equals("true")) {
          // Get the calling page from the portal context.
          String callingPage = (String) ((EbiContext) portalContext).getValue("com.novell.afw.portlet.core.CALLINGPAGEKEY");
          if (m_log.isTrace()) {
            myTrace("processAction", "Got calling page from PORTAL_CALLING_PAGE_KEY.  CallingPage=" + callingPage);
          }
          if (callingPage == null || callingPage.length() < 1) {
            callingPage = portalContext.getCallingPage();
          }

          if (callingPage != null && !callingPage.equals("")) {
            try {
              // Search, selection and lock-down session state is cleared before leaving the page.
              cleanUp(request, response);
              if (m_log.isTrace()) {
                myTrace("processAction", "Redirecting to =" + callingPage);
              }

              // In popup style no redirect is sent. Instead, the next render reads the close flag
              // and marks the document with invoke_close.
              if ("popup".equals(pageStyle)) {
                internalCleanUp(request, response);
                session.setAttribute(REQUEST_INVOKE_CLOSE, "true");
                return;
              }

              response.sendRedirect(callingPage);

              return;
            } catch (Exception e) {
              // A failure here is only printed, and control continues to forwarding the parameters
              // so the page re-renders.
              e.printStackTrace();
            }
          }
        }
      }

      // Parameters are forwarded as render parameters to the view mode.
      // If save_acl is true, then we want to clear out the values so
      // that we don't lose changes if the viewer goes back.
      boolean bGoToView = true;

      // After a save, internalCleanUp clears the pending lists and sets blank render parameters.
      // The filtered loop below then skips those keys so the posted values cannot overwrite the
      // blanks.
      if (doSave != null && doSave.equals("true")) {
        internalCleanUp(request, response);
        bGoToView = false;
      }

      if (bGoToView) {
        // Forward all parameters
        Enumeration e = request.getParameterNames();
        while (e.hasMoreElements()) {
          String key = (String) e.nextElement();
          // Only the first value of each parameter is forwarded, because setRenderParameter
          // receives getParameter's single string.
          response.setRenderParameter(key, request.getParameter(key));
        }
      } else {
        // Forward any parameters that are not search related
        Enumeration e = request.getParameterNames();
        while (e.hasMoreElements()) {
          String key = (String) e.nextElement();
          boolean bValid = true;
          // After a save, the edit lists, search mode and lock-down values are dropped, while
          // search text, type and start position still pass through.
          if (key.equals(REQUEST_ADD_USERS) || key.equals(REQUEST_REMOVE_USERS) || key.equals(REQUEST_ADD_GROUPS) || key.equals(REQUEST_REMOVE_GROUPS) || key.equals(REQUEST_ADD_CONTAINERS) || key.equals(REQUEST_REMOVE_CONTAINERS) || key.equals(REQUEST_SEARCH_MODE) || key.equals(REQUEST_LOCK_DOWN) || key.equals(REQUEST_LOCK_DOWN_CHECKBOX)) {
            bValid = false;
          }
          if (bValid) {
            response.setRenderParameter(key, request.getParameter(key));
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure in the action, including one from saveAssignedPrincipals, is reported as a
      // PortletException.
      throw new PortletException("Error in processAction");
    }

  }

  protected void cleanUp(PortletRequest request, PortletResponse response) {
    // Removes the search, selection and lock-down session attributes. processAction calls it
    // before redirecting or closing, and it is protected so a subclass can extend it.
    PortletSession session = request.getPortletSession();
    session.removeAttribute(REQUEST_LOCK_DOWN);
    session.removeAttribute(REQUEST_LOCK_DOWN_CHECKBOX);
    session.removeAttribute(REQUEST_SEARCH_USER);
    session.removeAttribute(REQUEST_SEARCH_MODE);
    session.removeAttribute(REQUEST_SEARCH_TYPE);
    session.removeAttribute(REQUEST_ADD_USERS);
    session.removeAttribute(REQUEST_REMOVE_USERS);
    session.removeAttribute(REQUEST_ADD_GROUPS);
    session.removeAttribute(REQUEST_REMOVE_GROUPS);
    session.removeAttribute(REQUEST_ADD_CONTAINERS);
    session.removeAttribute(REQUEST_REMOVE_CONTAINERS);
    session.removeAttribute(REQUEST_SEARCH_START_USER);
  }

  private void internalCleanUp(ActionRequest request, ActionResponse response) {
    // Unlike cleanUp, this also writes render parameters, so it needs an ActionResponse and can
    // run only during an action. It leaves the search attributes in the session.
    PortletSession session = request.getPortletSession();
    // Clear out any existing session variables
    session.removeAttribute(REQUEST_ADD_USERS);
    session.removeAttribute(REQUEST_REMOVE_USERS);
    session.removeAttribute(REQUEST_ADD_GROUPS);
    session.removeAttribute(REQUEST_REMOVE_GROUPS);
    session.removeAttribute(REQUEST_ADD_CONTAINERS);
    session.removeAttribute(REQUEST_REMOVE_CONTAINERS);
    session.removeAttribute(REQUEST_LOCK_DOWN);
    session.removeAttribute(REQUEST_LOCK_DOWN_CHECKBOX);

    // Send back blank parameters so the users and groups won't get set
    response.setRenderParameter(REQUEST_ADD_USERS, "");
    response.setRenderParameter(REQUEST_REMOVE_USERS, "");
    response.setRenderParameter(REQUEST_ADD_GROUPS, "");
    response.setRenderParameter(REQUEST_REMOVE_GROUPS, "");
    response.setRenderParameter(REQUEST_ADD_CONTAINERS, "");
    response.setRenderParameter(REQUEST_REMOVE_CONTAINERS, "");

    // Set the lock down parameters to "none" so that the page will pull
    // the assigned lock down value
    response.setRenderParameter(REQUEST_LOCK_DOWN, "none");
    response.setRenderParameter(REQUEST_LOCK_DOWN_CHECKBOX, "none");
  }

  public void doView(RenderRequest request, RenderResponse response) throws PortletException {
    if (m_log.isTrace()) {
      myTrace("doView", "START");
    }

    try {
      // Always a non-reset render. An exception is only printed, so the portlet writes nothing for
      // that request.
      boolean bReset = false;
      String strResponse = processSearchRequest(request, response, bReset);

      PrintWriter pw = response.getWriter();
      pw.print(strResponse);
      pw.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // If bReset is true, the search and selection values are reset to their
  // initial state.
  public String processSearchRequest(RenderRequest request, RenderResponse response, boolean bReset) throws EboException, ParserConfigurationException, IOException, TransformerException, TransformerConfigurationException, EboFactoryException, EboSecurityException, EboUnrecoverableSystemException {

    // Builds the selection document in a fixed order: utility data, optional available results,
    // assigned principals merged with pending edits, then a request echo. It then transforms the
    // document with the configured stylesheet and returns the markup string.
    if (m_log.isTrace()) {
      myTrace("processSearchRequest", "START");
    }
    EbiPortalContext portalContext = getPortalContext(request);
    PortletSession session = request.getPortletSession();
    Document ebdDocument = EboXmlUtil.createDocument();
    Element topElement = ebdDocument.createElement("selection");

    // Check to see if we are in the middle of closing down the popup
    // window
    String strInvokeClose = (String) session.getAttribute(REQUEST_INVOKE_CLOSE);
    if (strInvokeClose == null || strInvokeClose.length() < 1) {
      strInvokeClose = "false";
    }
    if (strInvokeClose.equals("true")) {
      topElement.setAttribute("invoke_close", "true");
    }
    // The close flag is one-shot: it is removed after reading, so only the render right after the
    // action sees it.
    session.removeAttribute(REQUEST_INVOKE_CLOSE);
    Collection realmPrincipals = null;
    topElement.setAttribute("pageStyle", getPageStyle(request));

    ebdDocument.appendChild(topElement);

    Collection aclMembership = null;
    String strSearchUser = "";
    String strSearchStartUser = "";
    String strSearchMode = "";
    String strSearchType = "";

    // Request parameters win. Missing ones fall back to the configured initial values, and a
    // missing start becomes "", which leaves the start at 0 below.
    strSearchUser = request.getParameter(REQUEST_SEARCH_USER);
    strSearchStartUser = request.getParameter(REQUEST_SEARCH_START_USER); // Starting
                                                                          // point
                                                                          // of
                                                                          // results
    strSearchMode = request.getParameter(REQUEST_SEARCH_MODE);
    strSearchType = request.getParameter(REQUEST_SEARCH_TYPE); // user/group/container

    if (strSearchUser == null) {
      strSearchUser = m_initialSearchText;
    }

    if (strSearchStartUser == null) {
      strSearchStartUser = "";
    }

    if (strSearchMode == null) {
      strSearchMode = m_initialSearchMode;
    }

    if (strSearchType == null) {
      strSearchType = m_initialSearchType;
    }

    if (m_log.isTrace()) {
      myTrace("processSearchRequest", "Parameters:  searchMode=" + strSearchMode + "\n" + " searchType=" + strSearchType + "\n" + " searchUser=" + strSearchUser + "\n" + " searchStartUser=" + strSearchStartUser + "\n" + "");
    }

    createSearchUtilityNodes(request, response, ebdDocument, topElement);

    // Get the Directory Delegate
    EbiDirectoryDelegate directoryDelegate = EboFactory.getDirectoryDelegate();
    // Reports to the stylesheet whether the directory supports containers.
    topElement.setAttribute("containerSupported", "" + directoryDelegate.isContainerSupported(null));

    // Pull out the starting user number
    int nStartingUserNumber = 0;
    int numUsersFound = 0;
    // A non-numeric or empty start keeps 0.
    try {
      nStartingUserNumber = Integer.valueOf(strSearchStartUser).intValue();
    } catch (NumberFormatException e) {
      // intentionally skipped
    }

    // Paging example: start "16" with mode lstnextusers and a page of 16 gives 32; lstprevusers
    // from 32 gives 16.
    if (strSearchMode.equals(MODE_NEXT_USERS)) {
      nStartingUserNumber += getMaxUsersPerRequest(request);
    }

    if (strSearchMode.equals(MODE_PREVIOUS_USERS)) {
      nStartingUserNumber -= getMaxUsersPerRequest(request);
    }

    // Override if we reset
    if (bReset) {
      // Reset discards the posted search state and the computed start, returning to the configured
      // initial search.
      strSearchUser = m_initialSearchText;
      strSearchStartUser = "";
      strSearchMode = m_initialSearchMode;
      strSearchType = m_initialSearchType;

      nStartingUserNumber = 0;
    }

    boolean bHasNextUsers = false;
    boolean bHasPrevUsers = false;
    // The normalized start is echoed back so the next request pages from it.
    strSearchStartUser = "" + nStartingUserNumber;

    // No search runs unless both type and mode are set. In that case numUsersFound stays 0 and
    // both paging flags stay false.
    if (!strSearchType.equals("") && !strSearchMode.equals("")) {
      numUsersFound = getAvailableUsers(request, ebdDocument, topElement, directoryDelegate, strSearchMode, strSearchType, strSearchUser, nStartingUserNumber);
    }

    // Next is offered when the window end is below the total. Start 32 with a page of 16 against
    // 50 found gives 48 < 50, so true; with 48 found it is false.
    if (nStartingUserNumber + getMaxUsersPerRequest(request) < numUsersFound) {
      bHasNextUsers = true;
    }

    // Previous is offered for any positive start once something was found.
    if (numUsersFound > 0 && nStartingUserNumber > 0) {
      bHasPrevUsers = true;
    }

    // Create the Assigned node
    Node assignedNode = ebdDocument.createElement("assigned");
    // The assigned section has groups, users and containers children. They are filled from stored
    // assignments first and from pending additions after.
    topElement.appendChild(assignedNode);

    Node groupsNode = ebdDocument.createElement("groups");
    Node usersNode = ebdDocument.createElement("users");
    // Lets make a container node
    Node containersNode = ebdDocument.createElement("containers");

    assignedNode.appendChild(groupsNode);
    assignedNode.appendChild(usersNode);
    // Attach the containers node to the assignedNode
    assignedNode.appendChild(containersNode);

    // Now we want to loop through users / groups that are assigned

    String strAddUser = "";
    // On reset the pending edit lists stay empty, so only stored assignments show.
    if (!bReset) {
      strAddUser = getAddedUsers(request);
    }

    String strAddGroup = "";
    if (!bReset) {
      strAddGroup = getAddedGroups(request);
    }

    String strAddContainer = "";
    if (!bReset) {
      strAddContainer = getAddedContainers(request);
    }

    String strRemoveUser = "";
    if (!bReset) {
      strRemoveUser = getRemovedUsers(request);
    }

    String strRemoveGroup = "";
    if (!bReset) {
      strRemoveGroup = getRemovedGroups(request);
    }

    String strRemoveContainer = "";
    if (!bReset) {
      strRemoveContainer = getRemovedContainers(request);
    }

    String strLockDownValue = "";

    // A reset shows the stored lock-down value; otherwise the posted checkbox decides, queried
    // with an empty state string.
    if (bReset) {
      strLockDownValue = getAssignedLockDownValue(request);
    } else {
      strLockDownValue = "" + getLockDownValue(request, strLockDownValue);
    }

    if (m_log.isTrace()) {
      myTrace("processSearchRequest", "Parameters:  bReset=" + bReset + "\n" + " addUser=" + strAddUser + "\n" + " addUser=" + strAddUser + "\n" + " addUser=" + strAddUser + "\n" + " addUser=" + strAddUser + "\n" + " addGroup=" + strAddGroup + "\n" + " addContainer=" + strAddContainer + "\n" + " removeUser=" + strRemoveUser + "\n" + " removeGroup=" + strRemoveGroup + "\n" + " removeContainer=" + strRemoveContainer + "\n" + " isLockedDown=" + strLockDownValue + "\n" + "");
    }

    // Stored assignments are listed unless the delimiter followed by their fully qualified name
    // appears in the matching remove list. For example, remove list "||cn=a" hides principal
    // "cn=a".
    realmPrincipals = getAssignedPrincipals(request, response);
    if (realmPrincipals != null && !realmPrincipals.isEmpty()) {
      Iterator acPrincipals = realmPrincipals.iterator();
      while (acPrincipals != null && acPrincipals.hasNext()) {
        EbiRealmPrincipal principal = (EbiRealmPrincipal) acPrincipals.next();
        if (principal != null) {
          if (m_log.isTrace()) {
            myTrace("processSearchRequest", "PrinID=" + principal.getFullQualifiedName());
          }

          Element userNode = createUserElement(ebdDocument, principal);
          String type = principal.getPrincipalType();

          // Type codes are G for groups, U for users and C for containers.
          if (type.equals("G")) {
            boolean bAttachToTree = true; // Only one case
                                          // where you don't
                                          // attach to the
                                          // tree
            // If this group is in the remove list, skip it
            if (strRemoveGroup.length() > LIST_DELIM.length() && strRemoveGroup.indexOf(LIST_DELIM + principal.getFullQualifiedName()) != -1) {
              bAttachToTree = false;
            }
            if (bAttachToTree) {
              groupsNode.appendChild(userNode);
            }
          }

          if (type.equals("U")) {
            boolean bAttachToTree = true;
            // If this user is in the remove list, skip it
            if (strRemoveUser.length() > LIST_DELIM.length() && strRemoveUser.indexOf(LIST_DELIM + principal.getFullQualifiedName()) != -1) {
              bAttachToTree = false;
            }
            if (bAttachToTree) {
              usersNode.appendChild(userNode);
            }
          }
          if (type.equals("C")) {
            boolean bAttachToTree = true;
            // If this container is in the remove list, skip it
            if (strRemoveContainer.length() > LIST_DELIM.length() && strRemoveContainer.indexOf(LIST_DELIM + principal.getFullQualifiedName()) != -1) {
              bAttachToTree = false;
            }
            if (bAttachToTree) {
              containersNode.appendChild(userNode);
            }
          }
        }
      }
    }

    // Now we want to add users in the added user list.
    // Check to see if we only have the placeholder for a user.
    if (strAddUser.length() > LIST_DELIM.length()) {
      // At this point we have something in the list so we
      // should display names
      String addList = strAddUser.substring(LIST_DELIM.length());
      // StringTokenizer treats each '|' character as a delimiter and skips empty tokens, so
      // "||a||b" yields a and b. Each ID is looked up as type U and converted, and it is skipped
      // when the conversion gives null.
      StringTokenizer addGroupTokenizer = new StringTokenizer(addList, LIST_DELIM);
      while (addGroupTokenizer.hasMoreElements()) {
        String curPrincipal = (String) addGroupTokenizer.nextElement();
        if (m_log.isTrace()) {
          myTrace("processSearchRequest", "curPrincipal=" + curPrincipal);
        }
        EbiRealmPrincipal fsGroup = (EbiRealmPrincipal) directoryDelegate.getEbiRealmUserByUniqueID(portalContext, curPrincipal, "U");
        EbiRealmUser cfUser = directoryDelegate.convertPrincipal(portalContext, fsGroup);
        if (cfUser != null) {
          usersNode.appendChild(createUserElement(ebdDocument, cfUser));
        }
      }
    }

    // Check to see if we only have the placeholder for a group
    if (strAddGroup.length() > LIST_DELIM.length()) {
      // At this point we have something in the list so we
      // should display names

      String addList = strAddGroup.substring(LIST_DELIM.length());
      // Same handling as the added-user list, but each ID is looked up with type G and placed
      // under groups.
      StringTokenizer addGroupTokenizer = new StringTokenizer(addList, LIST_DELIM);
      while (addGroupTokenizer.hasMoreElements()) {
        String curPrincipal = (String) addGroupTokenizer.nextElement();
        if (m_log.isTrace()) {
          myTrace("processSearchRequest", "curPrincipal=" + curPrincipal);
        }
        EbiRealmPrincipal fsGroup = (EbiRealmPrincipal) directoryDelegate.getEbiRealmUserByUniqueID(portalContext, curPrincipal, "G");
        EbiRealmUser cfGroup = directoryDelegate.convertPrincipal(portalContext, fsGroup);
        if (cfGroup != null) {
          groupsNode.appendChild(createUserElement(ebdDocument, cfGroup));
        }
      }
    }

    // Check to see if we only have the placeholder for a Container
    if (strAddContainer.length() > LIST_DELIM.length()) {
      // At this point we have something in the list so we
      // should display names

      String addList = strAddContainer.substring(LIST_DELIM.length());
      // Same handling again, with type C, placing results under containers.
      StringTokenizer addContainerTokenizer = new StringTokenizer(addList, LIST_DELIM);
      while (addContainerTokenizer.hasMoreElements()) {
        String curPrincipal = (String) addContainerTokenizer.nextElement();
        if (m_log.isTrace()) {
          myTrace("processSearchRequest", "curPrincipal=" + curPrincipal);
        }
        EbiRealmPrincipal rdnContainer = (EbiRealmPrincipal) directoryDelegate.getEbiRealmUserByUniqueID(portalContext, curPrincipal, "C");
        EbiRealmUser cfContainer = directoryDelegate.convertPrincipal(portalContext, rdnContainer);
        if (cfContainer != null) {
          containersNode.appendChild(createUserElement(ebdDocument, cfContainer));
        }
      }
    }

    // Now append some useful information for the stylesheets:
    Node reqNode = ebdDocument.createElement("request");
    // Echoes the edit lists and search state into the document for the stylesheet.
    // search_max_results is the page size and search_display_results the display size, both chosen
    // by access type.
    topElement.appendChild(reqNode);

    Node freqAddUser = ebdDocument.createElement("add_users");
    freqAddUser.appendChild(ebdDocument.createTextNode(strAddUser));
    reqNode.appendChild(freqAddUser);

    Node freqRemoveUser = ebdDocument.createElement("remove_users");
    freqRemoveUser.appendChild(ebdDocument.createTextNode(strRemoveUser));
    reqNode.appendChild(freqRemoveUser);

    Node freqAddGroup = ebdDocument.createElement("add_groups");
    freqAddGroup.appendChild(ebdDocument.createTextNode(strAddGroup));
    reqNode.appendChild(freqAddGroup);

    Node freqRemoveGroup = ebdDocument.createElement("remove_groups");
    freqRemoveGroup.appendChild(ebdDocument.createTextNode(strRemoveGroup));
    reqNode.appendChild(freqRemoveGroup);

    Node freqAddContainer = ebdDocument.createElement("add_containers");
    freqAddContainer.appendChild(ebdDocument.createTextNode(strAddContainer));
    reqNode.appendChild(freqAddContainer);

    Node freqRemoveContainer = ebdDocument.createElement("remove_containers");
    freqRemoveContainer.appendChild(ebdDocument.createTextNode(strRemoveContainer));
    reqNode.appendChild(freqRemoveContainer);

    Node freqSearchUser = ebdDocument.createElement("search_user");
    freqSearchUser.appendChild(ebdDocument.createTextNode(strSearchUser));
    reqNode.appendChild(freqSearchUser);

    Node freqSearchType = ebdDocument.createElement("search_type");
    freqSearchType.appendChild(ebdDocument.createTextNode(strSearchType));
    reqNode.appendChild(freqSearchType);

    Node freqSearchMode = ebdDocument.createElement("search_mode");
    freqSearchMode.appendChild(ebdDocument.createTextNode(strSearchMode));
    reqNode.appendChild(freqSearchMode);

    Node freqSearchStartUser = ebdDocument.createElement("search_start_user");
    freqSearchStartUser.appendChild(ebdDocument.createTextNode(strSearchStartUser));
    reqNode.appendChild(freqSearchStartUser);

    Node freqSearchMaxResults = ebdDocument.createElement("search_max_results");
    freqSearchMaxResults.appendChild(ebdDocument.createTextNode("" + getMaxUsersPerRequest(request)));
    reqNode.appendChild(freqSearchMaxResults);

    Node freqSearchDisplayResults = ebdDocument.createElement("search_display_results");
    freqSearchDisplayResults.appendChild(ebdDocument.createTextNode("" + getDisplayUsersPerRequest(request)));
    reqNode.appendChild(freqSearchDisplayResults);

    Node freqSearchHasNextUsers = ebdDocument.createElement("search_has_next_users");
    freqSearchHasNextUsers.appendChild(ebdDocument.createTextNode("" + bHasNextUsers));
    reqNode.appendChild(freqSearchHasNextUsers);

    Node freqSearchHasPrevUsers = ebdDocument.createElement("search_has_prev_users");
    freqSearchHasPrevUsers.appendChild(ebdDocument.createTextNode("" + bHasPrevUsers));
    reqNode.appendChild(freqSearchHasPrevUsers);

    // The element named lock-down-value holds "", "true", "false", the assigned value or whatever
    // the checkbox posted.
    Node freqLockDownValue = ebdDocument.createElement(REQUEST_LOCK_DOWN);
    freqLockDownValue.appendChild(ebdDocument.createTextNode(strLockDownValue));
    reqNode.appendChild(freqLockDownValue);

    // Make a text element that the style can enable or disable.
    Node freqLockDownText = ebdDocument.createElement("lock-down-text");
    freqLockDownText.appendChild(ebdDocument.createTextNode(getLockDownText(request)));
    reqNode.appendChild(freqLockDownText);

    if (m_log.isTrace()) {
      myTrace("processSearchRequest", "XML Document:\n" + EboXmlUtil.serialize(ebdDocument));
    }

    // Now we are ready to transform the xml document using the xsl
    // stylesheet.
    Document toBePortletStyle = com.syrorio.portal.factory.EboFactory.getStyleManager(portalContext).getStyle(portalContext, m_xslStyleSheet);

    // The stylesheet is fetched from the portal style manager under the name configured as
    // SEARCH_STYLESHEET, and the transform output becomes the portlet markup.
    StringWriter writer = new StringWriter();
    EboXmlUtil.xslTransform(ebdDocument, toBePortletStyle, writer);
    String strResponse = writer.toString();
    writer = null;

    return strResponse;
  }

  protected String getAddedUsers(PortletRequest request) {
    // Checks the request parameter first, then a session attribute of the same name, then falls
    // back to "", so callers never receive null. The five methods below follow the same order for
    // their own keys.
    PortletSession session = request.getPortletSession();
    String strAddUser = request.getParameter(REQUEST_ADD_USERS);
    if (strAddUser == null) {
      strAddUser = (String) session.getAttribute(REQUEST_ADD_USERS);
    }
    if (strAddUser == null) {
      strAddUser = "";
    }
    return strAddUser;
  }

  protected String getAddedGroups(PortletRequest request) {
    // Same lookup order for added groups.
    PortletSession session = request.getPortletSession();
    String strAddGroup = request.getParameter(REQUEST_ADD_GROUPS);
    if (strAddGroup == null) {
      strAddGroup = (String) session.getAttribute(REQUEST_ADD_GROUPS);
    }
    if (strAddGroup == null) {
      strAddGroup = "";
    }
    return strAddGroup;
  }

  protected String getAddedContainers(PortletRequest request) {
    // Same lookup order for added containers.
    PortletSession session = request.getPortletSession();
    String strAddContainer = request.getParameter(REQUEST_ADD_CONTAINERS);
    if (strAddContainer == null) {
      strAddContainer = (String) session.getAttribute(REQUEST_ADD_CONTAINERS);
    }
    if (strAddContainer == null) {
      strAddContainer = "";
    }
    return strAddContainer;
  }

  protected String getRemovedUsers(PortletRequest request) {
    // Same lookup order for removed users.
    PortletSession session = request.getPortletSession();
    String strRemoveUser = request.getParameter(REQUEST_REMOVE_USERS);
    if (strRemoveUser == null) {
      strRemoveUser = (String) session.getAttribute(REQUEST_REMOVE_USERS);
    }
    if (strRemoveUser == null) {
      strRemoveUser = "";
    }
    return strRemoveUser;
  }

  protected String getRemovedGroups(PortletRequest request) {
    // Same lookup order for removed groups.
    PortletSession session = request.getPortletSession();
    String strRemoveGroup = request.getParameter(REQUEST_REMOVE_GROUPS);
    if (strRemoveGroup == null) {
      strRemoveGroup = (String) session.getAttribute(REQUEST_REMOVE_GROUPS);
    }
    if (strRemoveGroup == null) {
      strRemoveGroup = "";
    }
    return strRemoveGroup;
  }

  protected String getRemovedContainers(PortletRequest request) {
    // Same lookup order for removed containers.
    PortletSession session = request.getPortletSession();
    String strRemoveContainer = request.getParameter(REQUEST_REMOVE_CONTAINERS);
    if (strRemoveContainer == null) {
      strRemoveContainer = (String) session.getAttribute(REQUEST_REMOVE_CONTAINERS);
    }
    if (strRemoveContainer == null) {
      strRemoveContainer = "";
    }
    return strRemoveContainer;
  }

  // This will return the node that has the utility nodes. This can be
  // overwritten by child classes.
  // Please make sure you call this super method.
  protected Element createSearchUtilityNodes(RenderRequest request, RenderResponse response, Document document, Element docElement) {
    // Appends the utility element to docElement and returns it, so an override that calls this
    // method can add more children to it.
    EbiPortalContext portalContext = getPortalContext(request);

    Element utility = document.createElement("utility");
    docElement.appendChild(utility);

    Node go_img = document.createElement("go_img");
    // Keyword placeholders in each configured path are resolved against the portal context before
    // output.
    go_img.appendChild(document.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_goImg)));
    utility.appendChild(go_img);

    Node next_img = document.createElement("next_img");
    next_img.appendChild(document.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_nextImg)));
    utility.appendChild(next_img);

    Node prev_img = document.createElement("prev_img");
    prev_img.appendChild(document.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_prevImg)));
    utility.appendChild(prev_img);

    Node ok_img = document.createElement("save_img");
    ok_img.appendChild(document.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_saveImg)));
    utility.appendChild(ok_img);

    Node principalJSFile = document.createElement("principal_javascript_file");
    principalJSFile.appendChild(document.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_jsPrincipalFile)));
    utility.appendChild(principalJSFile);

    Node locale = document.createElement("locale");
    locale.appendChild(document.createTextNode(request.getLocale().toString())); // Will
                                                                                 // get
                                                                                 // ja
                                                                                 // for
                                                                                 // japanese,
                                                                                 // en
                                                                                 // for
                                                                                 // english,
                                                                                 // etc
    utility.appendChild(locale);

    Node multiPurpose = document.createElement("multi-purpose");
    // Written as true when the application-scope multi-purpose attribute exists, whatever its
    // value.
    multiPurpose.appendChild(document.createTextNode("" + isAccessMultiPurpose(request.getPortletSession())));
    utility.appendChild(multiPurpose);

    Node lockDown = document.createElement("lock-down");
    // Lock-down availability is queried with an empty state string.
    lockDown.appendChild(document.createTextNode("" + allowLockDown(request, "")));
    utility.appendChild(lockDown);

    return utility;
  }

  private Element createUserElement(Document document2, EbiRealmPrincipal principal) {
    // Produces <id name="shortName">fullyQualifiedName</id>. The same shape is used for assigned,
    // added and available entries.
    String curPrincipal = principal.getFullQualifiedName();
    String curShortName = principal.getShortName();
    Element userNode = document2.createElement("id");
    userNode.appendChild(document2.createTextNode(curPrincipal));
    userNode.setAttribute("name", curShortName);
    return userNode;
  }

  private int getAvailableUsers(PortletRequest req, Document document, Element topElement, EbiDirectoryDelegate directoryDelegate, String strSearchMode, String strSearchType, String strSearchUser, int nStartingUserNumber) throws EboException {
    Collection availablePrincipals = null;
    boolean bUsingServerQuery = false;
    int numUsersFound = 0;
    boolean bContainerSupported;

    // Fills the available/users element with one page of matches and returns the total number
    // found, which drives the paging flags in processSearchRequest.
    EbiPortalContext portalContext = getPortalContext(req);

    Node availableNode = document.createElement("available");
    topElement.appendChild(availableNode);

    Element availableElement = document.createElement("users");
    bContainerSupported = directoryDelegate.isContainerSupported(null);
    // Server queries are used for users or groups only when the delegate supports them. Containers
    // and any other type fall back to bruteForceQuery.
    if (strSearchType.equals("user"))
      bUsingServerQuery = directoryDelegate.isUserQuerySupported(null);
    if (strSearchType.equals("group"))
      bUsingServerQuery = directoryDelegate.isGroupQuerySupported(null);

    if (strSearchType.equals("container")) {
      bUsingServerQuery = false; // QUERY does not support
                                 // searching
                                 // containers
    }

    // First lets check the cache
    String cachedSearchType = (String) ((EbiContext) portalContext).getValue(CACHE_KEY_SEARCH_TYPE);
    String cachedSearchUser = (String) ((EbiContext) portalContext).getValue(CACHE_KEY_SEARCH_USER);
    Collection cachedResults = (Collection) ((EbiContext) portalContext).getValue(CACHE_KEY_SEARCH_RESULTS);

    if (m_log.isTrace()) {
      myTrace("getAvailableUsers", "Checking Cache:" + "\n\tcachedSearchType=" + cachedSearchType + " and searchType=" + strSearchType + "\n" + "\tcachedSearchUser=" + cachedSearchUser + " and searchUser=" + strSearchUser + "\n");
    }

    // A cache hit needs both type and text to match. Mode and start are not part of the key, so
    // the next and previous pages of the same search reuse the cached collection.
    boolean bUsingCachedResults = (cachedSearchType != null && cachedSearchType.equals(strSearchType) && cachedSearchUser != null && cachedSearchUser.equals(strSearchUser));

    if (bUsingCachedResults) {
      if (m_log.isTrace()) {
        myTrace("getAvailableUsers", "Using cached results");
      }
      availablePrincipals = cachedResults;
      numUsersFound = availablePrincipals.size();
    } else {
      // We are no longer caching so lets make sure we reset.
      ((EbiContext) portalContext).removeValue(CACHE_KEY_SEARCH_TYPE);
      ((EbiContext) portalContext).removeValue(CACHE_KEY_SEARCH_USER);
      ((EbiContext) portalContext).removeValue(CACHE_KEY_SEARCH_RESULTS);

      if (bUsingServerQuery) {
        if (strSearchType.equals("user")) {
          EbiDirectoryUsersQuery userQuery = EboFactory.getDirectoryUsersQuery();
          // The server query matches IDs that start with the search text.
          userQuery.whereUserIDStartsWith(strSearchUser);
          if (m_log.isTrace()) {
            myTrace("getAvailableUsers", "Doing Directory Query userQuery.getUserIDStartsWith()=" + userQuery.getUserIDStartsWith());
          }
          availablePrincipals = directoryDelegate.getUsers(portalContext, userQuery);
        }
        if (strSearchType.equals("group")) {
          EbiDirectoryGroupsQuery groupQuery = EboFactory.getDirectoryGroupsQuery();
          groupQuery.whereGroupIDStartsWith(strSearchUser);
          if (m_log.isTrace()) {
            myTrace("getAvailableUsers", "Doing Directory Query groupQuery.getGroupIDStartsWith()=" + groupQuery.getGroupIDStartsWith());
          }
          availablePrincipals = directoryDelegate.getGroups(portalContext, groupQuery);
        }
      } else {
        availablePrincipals = bruteForceQuery(portalContext, directoryDelegate, strSearchMode, strSearchType, strSearchUser);
      }

    }

    // Now add it to the available list.
    availableNode.appendChild(availableElement);

    // Window example: start 16 with a page of 16 gives nMax 32. With the 1-based counter, items 17
    // through 32 are appended and the loop stops at the 32nd.
    int nMax = nStartingUserNumber + getMaxUsersPerRequest(req);

    int users_added = 0;
    if (availablePrincipals != null) {
      // The total is the size of the whole collection, not of the page.
      numUsersFound = availablePrincipals.size();
      Iterator uListIterator = availablePrincipals.iterator();
      while (uListIterator.hasNext()) {
        EbiRealmPrincipal cuser = (EbiRealmPrincipal) uListIterator.next();
        if (m_log.isTrace()) {
          myTrace("getAvailableUsers", "User = " + cuser.getShortName());
        }
        users_added++;
        if (users_added > nStartingUserNumber && users_added <= nMax) {
          availableElement.appendChild(createUserElement(document, cuser));
        }
        if (users_added >= nMax) {
          break;
        }
      }
    }

    // If we got no results, then we should not set this
    if (m_log.isTrace()) {
      myTrace("getAvailableUsers", "Deciding if we should cache." + "\n\t" + " numUsersFound=" + numUsersFound + "\n" + "\t" + " m_minCacheSize=" + m_minCacheSize + "\n" + "\t" + " m_maxCacheSize=" + m_maxCacheSize);
    }
    // Both bounds are exclusive. With the defaults 200 and 2000, 150 or 2000 results are not
    // cached, while 500 are. A cache hit stores the same values again.
    if (numUsersFound > m_minCacheSize && numUsersFound < m_maxCacheSize) {
      ((EbiContext) portalContext).setValue(CACHE_KEY_SEARCH_TYPE, strSearchType);
      ((EbiContext) portalContext).setValue(CACHE_KEY_SEARCH_USER, strSearchUser);
      ((EbiContext) portalContext).setValue(CACHE_KEY_SEARCH_RESULTS, availablePrincipals); // Cache
                                                                                           // the
                                                                                           // Collection
    }

    // Set stats on the node
    availableElement.setAttribute("count", "" + numUsersFound);
    // count is the total found; maximum reports the cache upper bound.
    availableElement.setAttribute("maximum", "" + m_maxCacheSize);
    return numUsersFound;
  }

  // This will return a Collection of EbiRealmPrincipal objects.
  // An unknown search type returns an empty collection.
  private Collection bruteForceQuery(EbiPortalContext portalContext, EbiDirectoryDelegate delegate, String searchMode, String searchType, String searchUser) throws EboException {
    // Loads every principal of the requested type and keeps those whose short name starts with the
    // search prefix, ignoring case.
    Collection tmpCollection = null;
    Collection principalCollection = null;
    ArrayList matches = new ArrayList(); // return array
    String principalID;

    String searchPrefix = searchUser;

    // An empty mode clears the prefix, and an empty prefix matches every principal.
    if (searchMode.equals("")) {
      searchPrefix = "";
    }

    boolean containerSupported = delegate.isContainerSupported(null);

    if (searchType.equals("user")) {
      tmpCollection = delegate.getUsers(portalContext);
    }
    if (searchType.equals("group")) {
      tmpCollection = delegate.getGroups(portalContext);
    }
    if (searchType.equals("container")) {
      tmpCollection = getContainerObjects(portalContext);
    }

    int searchLength = searchPrefix.length();
    if (tmpCollection != null) {
      principalCollection = tmpCollection;
      Iterator p = principalCollection.iterator();
      while (p.hasNext()) {
        EbiRealmPrincipal prin = (EbiRealmPrincipal) p.next();
        if (m_log.isTrace()) {
          myTrace("bruteForceQuery", "User = " + prin.getShortName());
        }

        // Example with containers supported: short name "cn=Smith" becomes "Smith", and prefix
        // "sm" truncates it to "Sm", which equals "sm" ignoring case. A name shorter than the
        // prefix is compared whole and so cannot match.
        principalID = prin.getShortName();

        // Strip everything up to the first '=' of the name
        if (containerSupported) {
          int index = principalID.indexOf('=');
          if (index > -1) {
            principalID = principalID.substring((index + 1));
          }
        }

        if (principalID.length() >= searchLength) {
          principalID = principalID.substring(0, searchLength);
        }

        if (m_log.isTrace()) {
          myTrace("bruteForceQuery", "Comparing '" + principalID + "' to '" + searchPrefix + "'");
        }

        if (principalID.equalsIgnoreCase(searchPrefix)) {
          matches.add(prin);
        }
      }
      return matches;
    }
    // Unknown types and a null container list both give an empty list.
    return matches;
  }

  private Collection getContainerObjects(EbiPortalContext portalContext) throws EboFactoryException, EboUnrecoverableSystemException {

    if (m_log.isTrace()) {
      myTrace("getContainerObjects", "START");
    }

    Collection inProcessContainers = null;

    // Returns the root container's descendants plus the root itself, or a list holding only the
    // root when there are no descendants. A missing root gives null, which bruteForceQuery turns
    // into an empty result.
    EbiRealmContainerDelegate containerDelegate = EboFactory.getRealmContainerDelegate();

    EbiRealmContainer rootContainer = containerDelegate.getRootContainer(portalContext);

    if (rootContainer != null) {

      if (m_log.isTrace()) {
        myTrace("getContainerObjects()", "Getting Descendents of root container....");
      }

      inProcessContainers = containerDelegate.getDescendants(portalContext, rootContainer, true, false);

      if (inProcessContainers != null) {

        if (m_log.isTrace()) {
          myTrace("getContainerObjects()", "Adding Root Object to list of Containers. Containers size=" + inProcessContainers.size());
        }

        // The root is added to the collection returned by the delegate.
        inProcessContainers.add(rootContainer);

      } else {

        if (m_log.isTrace()) {
          myTrace("getContainerObjects()", "No Descendents, creating new array with root container.");
        }

        // create new arraylist of the root container.
        inProcessContainers = new ArrayList();
        inProcessContainers.add(rootContainer);
      }
    }

    return inProcessContainers;
  }

  protected static EbiPortalContext getPortalContext(PortletRequest request) {
    // The portal context travels as a request attribute. Methods that use it cast it to EbiContext
    // to reach the cache and calling-page values.
    return (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
  }

  private boolean isAccessMultiPurpose(PortletSession session) {
    // Determining where the AfwPortlet was invoked from
    boolean bMultiPurpose = false;
    // Any value counts, even "false"; only the absence of the attribute means normal access.
    // Multi-purpose access switches the page sizes and suppresses redirects in processAction.
    String strIsMultiPurpose = (String) session.getAttribute("multi-purpose",
        javax.portlet.PortletSession.APPLICATION_SCOPE);
    if (strIsMultiPurpose != null) {
      bMultiPurpose = true;
    }
    return bMultiPurpose;
  }

  protected int getMaxUsersPerRequest(PortletRequest renderRequest) {
    // Page size for the search window, with defaults of 7 in multi-purpose access and 16
    // otherwise.
    if (isAccessMultiPurpose(renderRequest.getPortletSession())) {
      return m_multiAccessMaxResults;
    }
    return m_maxResults;
  }

  protected int getDisplayUsersPerRequest(PortletRequest renderRequest) {
    // Display size written to the document, with defaults of 7 in multi-purpose access and 16
    // otherwise.
    if (isAccessMultiPurpose(renderRequest.getPortletSession())) {
      return m_multiAccessDisplayResults;
    }
    return m_displayResults;
  }

  protected void myTrace(String method, String str)
  {
    // Callers check m_log.isTrace() first, so the long messages are only built when tracing is on.
    m_log.trace(DISPLAY_CLASS_NAME + " : " + method + "() : " + str);
  }

}
