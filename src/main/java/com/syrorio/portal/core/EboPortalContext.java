/*
 * Holds portal state on top of the inherited request context. It gives access to the servlet
 * request and response. Page name, page type, calling page query and PID are kept in the session
 * under keys prefixed by the context name. It also tracks the current component's ID, instance,
 * content, style and well-formed flags. Component mode, state and title can be stored at up to
 * three levels, chosen by a persistence bitmask: 1 is this object, 2 is the session, and 4 is the
 * user's component info through the portal manager, skipped for anonymous users. They are read
 * back in that same order. Call setContextName before the page accessors and setComponentID before
 * the mode, state and title accessors, because their keys are built from those values.
 */
package com.syrorio.portal.core;

import com.syrorio.fw.api.EbiHttpRequest;
import com.syrorio.fw.api.EbiHttpResponse;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.core.EboRequestContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalConstants;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiUserComponentInfo;
import com.syrorio.portal.factory.EboFactory;

import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

public final class EboPortalContext extends EboRequestContext implements
        EbiPortalContext, EbiPortalConstants {

    static final boolean DEBUG = false;

    // resource bundle stuff
    protected static final String g_bdlid = PvPortalExceptionRsrc.BUNDLE_ID;

    /**
     * Milliseconds since the epoch when set through setLastModifiedNow; it starts at 0.
     */
    private long m_lastModified;

    private String m_componentID;

    /**
     * Null means no instance; getComponentInstanceName turns that into an empty string so keys can
     * still be built.
     */
    private String m_componentInstanceName;

    /**
     * Context-level store (persistence bit 1) for component state, keyed by
     * _SYSTEM_STATE_.<componentID>.<instance>; entries exist only as long as this object does.
     */
    private HashMap m_componentState = new HashMap(5);

    /**
     * Context-level store for component mode, keyed by _SYSTEM_MODE_.<componentID>.<instance>.
     */
    private HashMap m_componentMode = new HashMap(5);

    /**
     * Context-level store for component title, keyed by _SYSTEM_TITLE_.<componentID>.<instance>.
     */
    private HashMap m_componentTitle = new HashMap(5);

    private boolean m_titleBarEnabled; // initial value is false

    /**
     * Style is given either as an ID or as a parsed document; each setter clears the other field,
     * so at most one of the two is non-null.
     */
    private String m_componentStyleID;

    private Object m_componentContent;

    private Document m_componentStyleDocument;

    private boolean m_componentContentWellFormed = true;

    /**
     * Starts true and is cleared by setComponentContentWellFormed(false); nothing sets it back to
     * true, so it records whether any component content on the page was marked not well formed.
     */
    private boolean m_pageWellFormed = true;

    /**
     * Prefix for the session keys of page name, page type, calling page query and PID; while it is
     * null those keys start with the text null.
     */
    private String m_contextName;

    private EbiLog m_log;

    protected EbiDevice m_device = null;

    /**
     * Clears per-component output before the next component is rendered: status 200, empty phrase,
     * content type and content, no style, content marked well formed and no title bar. It leaves
     * the page-level well-formed flag, the component ID and the mode, state and title maps
     * unchanged.
     */
    public void reset() {

        setResponseStatus(200);
        setResponsePhrase("");
        setContentType("");
        setComponentContent("");
        // Clearing the document and then the ID leaves both null, since each setter also nulls the
        // other field.
        setComponentStyleDocument(null);
        setComponentStyleID(null);
        setComponentContentWellFormed(true);
        setComponentTitleBarEnabled(false);

    }

    public String getResponsePhrase() {
        return getEbiResponse().getResponsePhrase();
    }

    public HttpServletRequest getHttpServletRequest() {
        // The cast requires the request to be an EbiHttpRequest; any other implementation throws
        // ClassCastException here.
        return ((EbiHttpRequest)getEbiRequest()).getHttpServletRequest();
    }

    public HttpServletResponse getHttpServletResponse() {
        return ((EbiHttpResponse)getEbiResponse()).getHttpServletResponse();
    }

    /**
     * Profile name is an alias for the current page name; both read and write the same session
     * entry.
     */
    public String getProfileName() {
        return this.getPageName();
    }

    public void setProfileName(String pageName) {
        this.setPageName(pageName);
    }

    public void setPageName(String pageName) {
        // Stored under <contextName>.CurrentPage, so a context named portal uses
        // portal.CurrentPage, and contexts sharing one session keep separate pages.
        getEbiSession().setValue(getContextName() + ".CurrentPage",
                pageName);
    }

    public String getPageName() {
        return (String) getEbiSession().getValue(getContextName()
                + ".CurrentPage");
    }

    public void setPageType(String pageType) {
        getEbiSession().setValue(getContextName() + ".CurrentPageType",
                pageType);
    }

    public String getPageType() {
        return (String) getEbiSession().getValue(getContextName()
                + ".CurrentPageType");
    }

    public String getCallingPage() {
        // Unlike the calling page query, this key has no context-name prefix, so every context in
        // the session shares one value; the decorator's Edit link uses the same name as its query
        // parameter.
        return (String) getEbiSession().getValue("PortalCallingPage");
    }

    public void setCallingPage(String callingPage) {
        getEbiSession().setValue("PortalCallingPage", callingPage);
    }

    public String getCallingPageQuery() {

        return (String) getEbiSession().getValue(
                getContextName() + "." + "PortalCallingPageQuery");
    }

    public void setCallingPageQuery(String callingPageQuery) {

        getEbiSession().setValue(
                getContextName() + "." + "PortalCallingPageQuery",
                callingPageQuery);
    }

    /**
     * Session key is <contextName>.CurrentPID.
     */
    public String getCurrentPID() {

        return (String) getEbiSession().getValue(
                getContextName() + "." + "CurrentPID");
    }

    public void setCurrentPID(String pid) {

        getEbiSession().setValue(
                getContextName() + "." + "CurrentPID", pid);
    }

    public long getLastModified() {
        return m_lastModified;
    }

    public void setLastModified(long i) {
        m_lastModified = i;
    }

    public void setLastModifiedNow() {
        // Records the current wall-clock time in milliseconds since the epoch.
        setLastModified((new Date()).getTime());
    }

    public String getComponentInstanceName() {
        // Never null, so a component news with no instance yields keys such as _SYSTEM_MODE_.news.
        // with a trailing dot.
        return (m_componentInstanceName == null) ? ""
                : m_componentInstanceName;
    }

    public String getComponentStyleID() {
        return m_componentStyleID;
    }

    public void setComponentStyleID(String id) {
        // Setting an ID drops any previously set style document.
        m_componentStyleID = id;
        m_componentStyleDocument = null;
    }

    public Document getComponentStyleDocument() {
        return m_componentStyleDocument;
    }

    public void setComponentStyleDocument(Document doc) {
        m_componentStyleDocument = doc;
        m_componentStyleID = null;
    }

    public Object getComponentContent() {
        return m_componentContent;
    }

    public void setComponentContent(Object obj) {
        m_componentContent = obj;
    }

    /**
     * Marking content not well formed also clears the page flag; marking it well formed again only
     * restores the component flag.
     */
    public void setComponentContentWellFormed(boolean val) {
        m_componentContentWellFormed = val;
        if (val == false) {
            m_pageWellFormed = false;
        }
    }

    public boolean isComponentContentWellFormed() {
        return m_componentContentWellFormed;
    }

    public boolean isPageWellFormed() {
        return m_pageWellFormed;
    }

    /**
     * Replaces both ID and instance, then copies the title-bar setting from the component's
     * registered info; if no info is found, the previous title-bar value stays.
     */
    public void setComponentID(String id, String instance) {
        m_componentID = id;
        m_componentInstanceName = instance;

        EbiPortalComponentInfo compInfo = getComponentInfo();
        if (compInfo != null) {
            setComponentTitleBarEnabled(compInfo.isTitleBarEnabled());
        }
    }

    /**
     * Changes only the ID; the instance name from an earlier call is kept, so the mode, state and
     * title keys combine the new ID with the old instance.
     */
    public void setComponentID(String id) {
        m_componentID = id;

        EbiPortalComponentInfo compInfo = getComponentInfo();
        if (compInfo != null) {
            setComponentTitleBarEnabled(compInfo.isTitleBarEnabled());
        }
    }

    public String getComponentID() {
        return m_componentID;
    }

    /**
     * This method can save and retrieve the component mode. The implementation
     * depends on the persistence.
     */
    public void setComponentMode(String mode, int persistence) {
        // context
        if ((persistence & 1) == 1) {
            // Bit 1 stores in this object's map; a null mode removes the entry so that lookups
            // fall through to the session. Example: ID news and instance left give the key
            // _SYSTEM_MODE_.news.left.
            if (mode == null)
                m_componentMode
                        .remove("_SYSTEM_MODE_" + "." + getComponentID()
                                + "." + getComponentInstanceName());
            else
                m_componentMode.put("_SYSTEM_MODE_" + "." + getComponentID()
                        + "." + getComponentInstanceName(), mode);
        }
        // session
        if ((persistence & 2) == 2) {
            // Bit 2 writes the same key in the session; bits combine, so persistence 3 writes both
            // the map and the session.
            if (mode == null)
                getEbiSession().removeValue(
                        "_SYSTEM_MODE_" + "." + getComponentID() + "."
                                + getComponentInstanceName());
            else
                getEbiSession().setValue(
                        "_SYSTEM_MODE_" + "." + getComponentID() + "."
                                + getComponentInstanceName(), mode);
        }

        // Bit 4 writes to the user's component info, for non-anonymous users only. The directory
        // check, lookup and write all sit inside this try, so any failure is rethrown as
        // EboApplicationException code 33.
        try {

            // permanent (user component info)
            if (((persistence & 4) == 4)
                    && !EboDirectoryHelper.isAnonymous(this)) {
                EbiPortalManager manager = EboFactory.getPortalManager(this);

                // Determine if UserComponentInfo already exists
                EbiUserComponentInfo ucInfo = null;
                // The info record is found by component ID alone; the instance name scopes the
                // parameter inside it.
                ucInfo = manager.getUserComponentInfo(this, getComponentID());

                if (ucInfo == null) {
                    // This return leaves the whole method, but the context and session steps above
                    // have already run, so it only skips creating a record that would hold
                    // nothing.
                    if (mode == null)// In this case we don't need to delete the
                        // UserComponentInfo
                        return;

                    // Create a New UserComponentInfo request
                    EbiUserComponentInfo ucInfoReq = null;
                    ucInfoReq = manager.createUserComponentInfo(this);
                    ucInfoReq.setComponentName(getComponentID());

                    // Add the new UserComponentInfo request
                    ucInfoReq.setParameter(getComponentInstanceName(),
                            "_SYSTEM_PARAM_MODE_", mode);

                    manager.addUserComponentInfo(this, ucInfoReq);
                } else {
                    // Modify the UserComponentInfo request
                    if (mode == null) {
                        ucInfo.removeParameter(getComponentInstanceName(),
                                "_SYSTEM_PARAM_MODE_");
                    } else {
                        ucInfo.setParameter(getComponentInstanceName(),
                                "_SYSTEM_PARAM_MODE_", mode);
                    }

                    // An existing record is saved back explicitly, including when the mode
                    // parameter was only removed.
                    manager.modifyUserComponentInfo(this, ucInfo);
                }
            }
        } catch (Exception e) {
            throw new EboApplicationException(e, getRsrcBundleMgr(), g_bdlid,
                    "33");
        }
    }

    /**
     * Reads the mode in storage order: this object's map, then the session, then the
     * _SYSTEM_PARAM_MODE_ parameter of the user's component info. A value at an earlier level
     * hides later ones, so a mode saved with persistence 4 alone can be shadowed by a session
     * value. Anonymous users never reach the third level, and null means no level had a value.
     */
    public String getComponentMode() {

        // First ask context
        String mode = null;
        mode = (String) m_componentMode.get("_SYSTEM_MODE_" + "."
                + getComponentID() + "." + getComponentInstanceName());
        if (mode != null)
            return mode;

        // Then session
        mode = (String) getEbiSession().getValue(
                "_SYSTEM_MODE_" + "." + getComponentID() + "."
                        + getComponentInstanceName());
        if (mode != null)
            return mode;

        // Then ask user if not anonymous
        try {
            if (!EboDirectoryHelper.isAnonymous(this)) {
                EbiUserComponentInfo ucInfo = null;
                EbiPortalManager manager = EboFactory.getPortalManager(this);

                ucInfo = manager.getUserComponentInfo(this, getComponentID());

                if (ucInfo != null) {
                    mode = ucInfo.getParameter(getComponentInstanceName(),
                            "_SYSTEM_PARAM_MODE_");
                }
            }
        } catch (Exception e) {
            // Directory or portal manager failures surface as EboApplicationException code 31.
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
                    "31");
        }
        return mode;
    }

    /**
     * This method can save and retrieve the component state. The implementation
     * depends on the persistence.
     */
    public void setComponentState(String state, int persistence) {

        // context
        if ((persistence & 1) == 1) {
            // Uses the same bitmask as setComponentMode; for bit 1, a null state removes the map
            // entry.
            if (state == null)
                m_componentState
                        .remove("_SYSTEM_STATE_" + "." + getComponentID()
                                + "." + getComponentInstanceName());
            else
                m_componentState
                        .put("_SYSTEM_STATE_" + "." + getComponentID() + "."
                                + getComponentInstanceName(), state);
        }
        // session
        if ((persistence & 2) == 2) {
            // Bit 2 mirrors the same key in the session; a null state removes it.
            if (state == null)
                getEbiSession().removeValue(
                        "_SYSTEM_STATE_" + "." + getComponentID() + "."
                                + getComponentInstanceName());
            else
                getEbiSession().setValue(
                        "_SYSTEM_STATE_" + "." + getComponentID() + "."
                                + getComponentInstanceName(), state);
        }

        try {

            // permanent (user component info)
            if (((persistence & 4) == 4)
                    && !EboDirectoryHelper.isAnonymous(this)) {
                EbiPortalManager manager = EboFactory.getPortalManager(this);

                // Determine if UserComponentInfo already exists
                EbiUserComponentInfo ucInfo = null;
                ucInfo = manager.getUserComponentInfo(this, getComponentID());

                if (ucInfo == null) {
                    // Returning here skips only the permanent write, because no record exists and
                    // there is no state to store.
                    if (state == null)// In this case we don't need to delete the
                        // UserComponentInfo
                        return;

                    // Create a New UserComponentInfo request
                    EbiUserComponentInfo ucInfoReq = null;
                    ucInfoReq = manager.createUserComponentInfo(this);

                    // Add the new UserComponentInfo request
                    ucInfoReq.setState(getComponentInstanceName(), state);
                    ucInfoReq.setComponentName(getComponentID());

                    manager.addUserComponentInfo(this, ucInfoReq);
                } else {
                    // Modify the UserComponentInfo
                    if (state == null) {
                        // For an existing record, a null state is written as an empty string
                        // rather than removed.
                        ucInfo.setState(getComponentInstanceName(), "");
                    } else {
                        ucInfo.setState(getComponentInstanceName(), state);
                    }

                    manager.modifyUserComponentInfo(this, ucInfo);
                }

            }
        } catch (Exception e) {
            // Failures at the permanent level map to code 30.
            throw new EboApplicationException(e, getRsrcBundleMgr(), g_bdlid,
                    "30");
        }
    }

    /**
     * Same lookup order as getComponentMode: context map, session, then the state the user's
     * component info holds for this instance.
     */
    public String getComponentState() {

        // First ask context
        String state = null;
        state = (String) m_componentState.get("_SYSTEM_STATE_" + "."
                + getComponentID() + "." + getComponentInstanceName());
        if (state != null)
            return state;

        // Then session
        state = (String) getEbiSession().getValue(
                "_SYSTEM_STATE_" + "." + getComponentID() + "."
                        + getComponentInstanceName());
        if (state != null)
            return state;

        // Then ask user if not anonymous
        try {
            if (!EboDirectoryHelper.isAnonymous(this)) {
                EbiUserComponentInfo ucInfo = null;
                EbiPortalManager manager = EboFactory.getPortalManager(this);

                ucInfo = manager.getUserComponentInfo(this, getComponentID());

                if (ucInfo != null) {
                    state = ucInfo.getState(getComponentInstanceName());
                }
            }
        } catch (Exception e) {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
                    "31");
        }
        return state;
    }

    /**
     * Also set by both setComponentID overloads from the component info, and cleared by reset.
     */
    public void setComponentTitleBarEnabled(boolean val) {
        m_titleBarEnabled = val;
    }

    /**
     * This method sets the component title in the current context only.
     */
    public void setComponentTitle(String title) {
        // Persistence 1 writes only this object's map, so the title is gone once this context is
        // discarded.
        setComponentTitle(title, 1);
    }

    /**
     * This method can save and retrieve the component title. The
     * implementation depends on the persistence.
     */
    public void setComponentTitle(String title, int persistence) {

        // context
        if ((persistence & 1) == 1)
            m_componentTitle.put("_SYSTEM_TITLE_" + "." + getComponentID()
                    + "." + getComponentInstanceName(), title);

        // session
        if ((persistence & 2) == 2)
            getEbiSession().setValue(
                    "_SYSTEM_TITLE_" + "." + getComponentID() + "."
                            + getComponentInstanceName(), title);

        // Unlike mode and state, a null title is not treated as removal: it is passed through as
        // null at each selected level, and at the permanent level a record is created even for
        // null. Failures become code 32.
        try {

            // permanent (user component info)
            if (((persistence & 4) == 4)
                    && !EboDirectoryHelper.isAnonymous(this)) {
                EbiPortalManager manager = EboFactory.getPortalManager(this);

                // Determine if UserComponentInfo already exists
                EbiUserComponentInfo ucInfo = null;
                ucInfo = manager.getUserComponentInfo(this, getComponentID());

                if (ucInfo == null) {
                    // Create a New UserComponentInfo request
                    EbiUserComponentInfo ucInfoReq = null;
                    ucInfoReq = manager.createUserComponentInfo(this);
                    ucInfoReq.setComponentName(getComponentID());

                    // Add the new UserComponentInfo request
                    ucInfoReq.setParameter(getComponentInstanceName(),
                            "_SYSTEM_PARAM_TITLE_", title);
                    manager.addUserComponentInfo(this, ucInfoReq);
                } else {
                    // Modify the UserComponentInfo request
                    ucInfo.setParameter(getComponentInstanceName(),
                            "_SYSTEM_PARAM_TITLE_", title);
                    manager.modifyUserComponentInfo(this, ucInfo);
                }

            }
        } catch (Exception e) {
            throw new EboApplicationException(e, getRsrcBundleMgr(), g_bdlid,
                    "32");
        }
    }

    public boolean getComponentTitleBarEnabled() {
        return m_titleBarEnabled;
    }

    /**
     * Looks in the context map, the session, the user's _SYSTEM_PARAM_TITLE_ parameter and then
     * the registered display name. It returns null only when all are empty and no component info
     * is found. A null map value reads as a miss, so setComponentTitle(null) falls through to
     * later levels.
     */
    public String getComponentTitle() {
        String title = (String) m_componentTitle.get("_SYSTEM_TITLE_" + "."
                + getComponentID() + "." + getComponentInstanceName());
        if (title != null)
            return title;

        title = (String) getEbiSession().getValue(
                "_SYSTEM_TITLE_" + "." + getComponentID() + "."
                        + getComponentInstanceName());
        if (title != null)
            return title;

        try {
            if (!EboDirectoryHelper.isAnonymous(this)) {
                EbiUserComponentInfo ucInfo = null;
                EbiPortalManager manager = EboFactory.getPortalManager(this);

                ucInfo = manager.getUserComponentInfo(this, getComponentID());

                if (ucInfo != null) {
                    title = ucInfo.getParameter(getComponentInstanceName(),
                            "_SYSTEM_PARAM_TITLE_");
                    if (title != null)
                        return title;
                }
            }
        } catch (Exception e) {
            throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid,
                    "31");
        }

        // Last retrieve name from component info
        if (getComponentInfo() == null)
            return null;
        else
            return getComponentInfo().getComponentDisplayName();

    }

    public void setContextName(String contextName) {
        m_contextName = contextName;
        // Besides prefixing session keys, the name is published on the whiteboard under a fixed
        // key so code holding only the whiteboard can read it.
        getEbiWhiteboard().setValue("com.novell.afw.ContextName", contextName);
    }

    public String getContextName() {
        return m_contextName;
    }

    /**
     * Asks the component manager for the current ID's info on every call, with false as the third
     * argument. It returns null when no ID is set, and also when a factory or unrecoverable-system
     * failure is printed and swallowed.
     */
    public EbiPortalComponentInfo getComponentInfo() {
        EbiPortalComponentInfo compInfo = null;
        EbiComponentManager compMgr = null;

        try {
            compMgr = EboFactory.getComponentManager(this);

            if (m_componentID != null) {
                compInfo = compMgr.getComponentInfo(this, m_componentID, false);
            }

        } catch (EboUnrecoverableSystemException e) {
            System.out
                    .println("EboUnrecoverableSystemException in EboPortalContext.getComponentInfo()");
            e.printStackTrace();

        } catch (EboFactoryException e) {
            System.out
                    .println("EboFactoryException in EboPortalContext.getComponentInfo()");
            e.printStackTrace();
        }
        return compInfo;
    }

    public String toString() {
        // The string form is the context name.
        return this.getContextName();
    }

    /**
     * Sets the current device
     */
    public void setCurrentDevice(EbiDevice aDevice) {
        m_device = aDevice;
    }

    /**
     * Gets the current device
     * 
     * @return EbiDevice
     */
    public EbiDevice getCurrentDevice() {
        return m_device;
    }

    /**
     * Gets the EboRsrcBundleMgr object for this context
     * 
     * @return The EboRsrcBundleMgr object for this context
     */
    protected EboRsrcBundleMgr getRsrcBundleMgr() {
        // Supplies the manager used to build EboApplicationException messages from the g_bdlid
        // bundle.
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

    public EboPortalContext() {
        super();
        m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
    }

    public EboPortalContext(HttpServletRequest req, HttpServletResponse resp) {
        // Passes the servlet request and response to the base context; both constructors obtain
        // the portal log.
        super(req, resp);
        m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
    }

}
