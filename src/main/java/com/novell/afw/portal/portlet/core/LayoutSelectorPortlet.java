/*
 * Renders a page-layout editor as XML transformed by an XSL stylesheet, and saves the edits posted
 * back from it. processAction reads the mode, page and page type. For the update modes it rebuilds
 * each section's component list from tab-separated request parameters, removes deleted components,
 * stores the page layout and evicts its cached copy, then redirects or hands the page back as
 * render parameters. doView builds a "layout" document from the page's layout definition, with
 * components merged into sections and a "utility" block of URLs and settings, then transforms it
 * in generateOutput. The session attribute INVOKE_CLOSE is set by processAction and read and
 * removed by doView, and init must run first because every method uses m_log.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portal.util.PortletPermissionsHelper;
import com.novell.afw.portlet.api.EbiPortletConsumerRegistry;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboEncodeHelper;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The portlet container calls init once, processAction for form posts and doView for renders;
 * render output and error pages both go through the stylesheet named by the STYLESHEET init
 * parameter.
 */
public class LayoutSelectorPortlet extends GenericPortlet
{
  /**
   * Prefix pieces for logTrace, which gives lines such as "LayoutSelectorPortlet : doView() :
   * START".
   */
  private static final String DISPLAY_CLASS_NAME = "LayoutSelectorPortlet";
  private static final String DISPLAY_SEPARATOR = " : ";
  /**
   * doView stores the current page name in the portal context under this key; it is public, so
   * code outside this class can use the same key.
   */
  public static final String PAGE_KEY = "SELECTED_PAGE";

  /**
   * Names of portlet init parameters, read once in init; the values then stay fixed for the life
   * of the portlet instance.
   */
  private static final String INIT_LOGO_IMAGE = "LOGO_IMAGE";
  private static final String INIT_LOGO_IMAGE2 = "LOGO_IMAGE2";
  private static final String INIT_CSS_STYLESHEET = "CSS_STYLE_SHEET";
  private static final String INIT_JAVASCRIPT_FILE = "JAVASCRIPT_FILE";
  private static final String INIT_LAYOUT_JAVASCRIPT_FILE = "LAYOUT_JAVASCRIPT_FILE";
  private static final String INIT_PAGE_TITLE = "PAGE_TITLE";
  private static final String INIT_THEME_CSS_URL = "THEME_CSS_URL";
  private static final String INIT_STYLESHEET = "STYLESHEET";

  /**
   * SELECT_PORTLET and SELECT_PORTLET_ID are read from application-scope session attributes in
   * doView, INVOKE_CLOSE is a portlet-scope session attribute, and CALLING_PAGE is a request
   * parameter used when redirectURL is "goback".
   */
  private static final String REQUEST_SELECT_PORTLET = "SELECT_PORTLET";
  private static final String REQUEST_PORTLET_ID = "SELECT_PORTLET_ID";
  private static final String REQUEST_INVOKE_CLOSE = "INVOKE_CLOSE";
  private static final String REQUEST_CALLING_PAGE = "CALLING_PAGE";

  /**
   * Delimiter of the holder parameters parsed by updateSections and removeComponents; their tokens
   * alternate between "component"-prefixed instance IDs and escaped component IDs.
   */
  private static final String PORLET_SEPARATOR = "\t";

  /**
   * Init parameter values, null when a parameter is not configured; doView passes most of them
   * through EboPortalUrlHelper.replaceAllKeywordStrings on every render before writing them into
   * the utility block.
   */
  private String m_logoImg;
  private String m_logoImg2;
  private String m_cssStyleSheet;
  private String m_jsFile;
  private String m_jsLayoutFile;
  private String m_pageTitle;
  private String m_themeCssUrl;
  private String m_stylesheet;

  /**
   * Stays null until init runs; every other method calls m_log.isTrace or logTrace, so all of them
   * depend on init having set it.
   */
  private EbiLog m_log = null;

  /**
   * Any exception during setup is printed and not rethrown, so the container still treats the
   * portlet as initialised.
   */
  public void init() throws PortletException
  {
    super.init();

    try
    {
      // All trace and error output of this class goes to the shared "PortletLog" log.
      m_log = EboLogFactory.getLog("PortletLog");
      if (m_log.isTrace())
      {
        logTrace("init", "START");
      }

      // The parameters are read without defaults, so an absent one leaves its field null.
      m_logoImg = getInitParameter(INIT_LOGO_IMAGE);
      m_logoImg2 = getInitParameter(INIT_LOGO_IMAGE2);
      m_cssStyleSheet = getInitParameter(INIT_CSS_STYLESHEET);
      m_jsFile = getInitParameter(INIT_JAVASCRIPT_FILE);
      m_jsLayoutFile = getInitParameter(INIT_LAYOUT_JAVASCRIPT_FILE);
      m_pageTitle = getInitParameter(INIT_PAGE_TITLE);
      m_themeCssUrl = getInitParameter(INIT_THEME_CSS_URL);
      m_stylesheet = getInitParameter(INIT_STYLESHEET);

      if (m_log.isTrace())
      {
        StringBuffer traceBuf = new StringBuffer();
        traceBuf.append("Parms");
        traceBuf.append("\n\t m_logoImg=").append(m_logoImg);
        traceBuf.append("\n\t m_logoImg2=").append(m_logoImg2);
        traceBuf.append("\n\t m_cssStyleSheet=").append(m_cssStyleSheet);
        traceBuf.append("\n\t m_jsFile=").append(m_jsFile);
        traceBuf.append("\n\t m_jsLayoutFile=").append(m_jsLayoutFile);
        traceBuf.append("\n\t m_pageTitle=").append(m_pageTitle);
        traceBuf.append("\n\t m_themeCssUrl=").append(m_themeCssUrl);
        traceBuf.append("\n\t m_stylesheet=").append(m_stylesheet);
        traceBuf.append("");

        logTrace("init", traceBuf.toString());
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Applies layout changes when the mode names an update, then picks one of three exits: a
   * redirect to the portal entry point, a redirect to a local URL, or render parameters so doView
   * shows the same page again.
   */
  public void processAction(ActionRequest actionRequest, ActionResponse actionResponse) throws PortletException, IOException
  {
    if (m_log.isTrace())
    {
      logTrace("processAction", "START");
    }

    PortletSession session = actionRequest.getPortletSession();

    // Reset on every action so that a close request from an earlier popup update does not reach a
    // later render; only the popup "update" path below sets it to "true".
    session.setAttribute(REQUEST_INVOKE_CLOSE, "false");

    // Page style stored at application scope; only the value "popup" changes behaviour, at the
    // point where a plain update returns early.
    String pageStyle = (String) session.getAttribute("com.novell.afw.portlet.core.PAGESTYLEKEY", PortletSession.APPLICATION_SCOPE);

    try
    {
      // The portal places its context on the request under the interface name, and every manager
      // lookup and helper below takes it.
      EbiPortalContext context = (EbiPortalContext) actionRequest.getAttribute("com.syrorio.portal.api.EbiPortalContext");
      EbiPortalManager portalManager = EboFactory.getPortalManager(context);
      EbiLayoutManager layoutManager = EboFactory.getLayoutManager(context);

      // All five inputs come from the posted form; doView puts portal-page and portal-page-type on
      // the action URL so they come back here.
      String currentPageType = actionRequest.getParameter("portal-page-type");
      String currentPage = actionRequest.getParameter("portal-page");
      String redirect = actionRequest.getParameter("redirect");
      String redirectURL = actionRequest.getParameter("redirectURL");
      String mode = actionRequest.getParameter("mode");

      if (m_log.isTrace())
      {
        StringBuffer traceBuf = new StringBuffer();
        traceBuf.append("Reporting ...");
        traceBuf.append("\n\t mode=").append(mode);
        traceBuf.append("\n\t page_type=").append(currentPageType);
        traceBuf.append("\n\t currentPage=").append(currentPage);
        traceBuf.append("\n\t redirect=").append(redirect);
        traceBuf.append("\n\t redirectURL=").append(redirectURL);
        traceBuf.append("\n\t pageStyle=").append(pageStyle);
        traceBuf.append("");

        logTrace("processAction", traceBuf.toString());
      }

      // Stays empty unless updateSections creates an entity for the instance named by curCompInst;
      // it then replaces curCompInst in the redirect handling below.
      String newPortletInstance = "";

      // Only these five modes, compared ignoring case, change the stored layout; the plain
      // "redirectPrefs", "redirectPortletSelector" and "redirectPortletSelectorWindow" modes go
      // straight to the redirect handling.
      if (mode.equalsIgnoreCase("update")
          || mode.equalsIgnoreCase("redirectPortletSelectorWithUpdate")
          || mode.equalsIgnoreCase("redirectPortletSelectorWindowWithUpdate")
          || mode.equalsIgnoreCase("redirectPrefsWithUpdate")
          || mode.equalsIgnoreCase("redirectPermsWithUpdate"))
      {
        // When no layout record exists for the page and type, nothing is saved and control falls
        // through to the redirect handling.
        EbiPageLayoutInfo pageLayoutInfo = portalManager.getPageLayoutInfo(context, currentPage, currentPageType);
        if (pageLayoutInfo != null)
        {
          // Get the layout ID for the current page
          String portalLayoutID = pageLayoutInfo.getPortalLayoutID();
          // layoutInfo is only traced when null; the update still proceeds, because section IDs
          // are looked up by the layout ID itself.
          EbiLayoutInfo layoutInfo = layoutManager.getLayoutInfo(context, portalLayoutID);
          if (layoutInfo == null)
          {
            logTrace("processAction", "Layout info is null...");
          }

          // Add new Components
          String[] sections = layoutManager.getSectionIDs(context, portalLayoutID);
          // The order matters: new components are added first, then deleted ones are removed, then
          // the record is stored, and the cache entry is evicted last so the next read loads the
          // stored version.
          newPortletInstance = updateSections(actionRequest, pageLayoutInfo, sections);

          // Remove any portlets that have to be removed
          removeComponents(actionRequest, pageLayoutInfo);

          // Update the actual layout record for the current page
          portalManager.modifyPageLayoutInfo(context, pageLayoutInfo);

          // Invalidate the pageLayoutInfo in the cache
          invalidateCache(actionRequest, pageLayoutInfo);

          // A plain update from a popup ends here, with no redirect and no render parameters;
          // doView then writes invoke_close="true". The *WithUpdate modes from a popup continue to
          // the redirects.
          if (pageStyle.equals("popup") && mode.equalsIgnoreCase("update"))
          {
            session.setAttribute(REQUEST_INVOKE_CLOSE, "true");
            return;
          }
        }
      }

      // Any non-empty redirect value wins over redirectURL and sends the browser to the portal
      // entry point.
      if (redirect != null && redirect.length() > 0)
      {
        String cnxtUrl = EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$");
        String entryPoint = portalManager.getPortalPathEntryPointKey(context);

        // Joins the resolved $CONTEXT_URL$ and the entry-point key with a slash; for example
        // "/ctx" and "main" give "/ctx/main".
        String sendRedirect = new StringBuffer().append(cnxtUrl).append("/").append(entryPoint).toString();

        if (m_log.isTrace())
        {
          logTrace("processAction", new StringBuffer("redirect != null.  sendRedirect=").append(sendRedirect).toString());
        }

        actionResponse.sendRedirect(sendRedirect);
        return;
      }
      else
      {
        // When neither redirect parameter is set, processing skips to the render parameters at the
        // end.
        if (redirectURL != null && redirectURL.length() > 0)
        {
          String curCompID = actionRequest.getParameter("curCompID");
          String curCompInst = actionRequest.getParameter("curCompInst");
          // A component just created in updateSections is addressed by its real instance ID rather
          // than the temporary one the form posted, so the helpers below target the saved
          // instance.
          if (newPortletInstance.length() > 0)
            curCompInst = newPortletInstance;

          // Each mode family hands the page or component to PortalAdminComHelper together with
          // this portlet's own render URL; the selector and selector-window variants differ only
          // in the "" versus "dialog" argument.
          if (mode.equalsIgnoreCase("redirectPrefs") || mode.equalsIgnoreCase("redirectPrefsWithUpdate"))
            PortalAdminComHelper.setPortletPreferencesParams(actionRequest, curCompID, curCompInst, currentPageType, "popup", false, generateRenderUrl(context, "PageLayoutSelector"));

          if (mode.equalsIgnoreCase("redirectPortletSelector") || mode.equalsIgnoreCase("redirectPortletSelectorWithUpdate"))
            PortalAdminComHelper.setPortletSelectorParams(actionRequest, currentPage, currentPageType, "", generateRenderUrl(context, "PageLayoutSelector"));

          if (mode.equalsIgnoreCase("redirectPortletSelectorWindow") || mode.equalsIgnoreCase("redirectPortletSelectorWindowWithUpdate"))
            PortalAdminComHelper.setPortletSelectorParams(actionRequest, currentPage, currentPageType, "dialog", generateRenderUrl(context, "PageLayoutSelector"));

          // "goback" replaces redirectURL with the CALLING_PAGE parameter; if that value is empty
          // or not local, the check at the next redirect fails in the same way and the action ends
          // with render parameters.
          if (redirectURL != null && redirectURL.equals("goback"))
          {
            redirectURL = actionRequest.getParameter(REQUEST_CALLING_PAGE);

            // isLocalUrl accepts only relative URLs and http or https URLs whose host equals the
            // request's server name; anything else falls through instead of redirecting.
            if (redirectURL != null && redirectURL.length() > 0 && isLocalUrl(actionRequest, redirectURL))
            {
              if (m_log.isTrace())
              {
                logTrace("processAction", new StringBuffer("redirectURL != null.  redirectURL=").append(redirectURL).toString());
              }

              actionResponse.sendRedirect(redirectURL);
              return;
            }
          }

          if (m_log.isTrace())
          {
            logTrace("processAction", new StringBuffer("redirectURL=").append(redirectURL).toString());
          }

          // Before leaving for a local URL, the PageLayoutSelector render URL is stored in the
          // portal context under CALLINGPAGEKEY.
          if (redirectURL != null && redirectURL.length() > 0 && isLocalUrl(actionRequest, redirectURL))
          {
            ((EbiContext) context).setValue("com.novell.afw.portlet.core.CALLINGPAGEKEY", generateRenderUrl(context, "PageLayoutSelector"));
            actionResponse.sendRedirect(redirectURL);
            return;
          }
        }
      }

      // So they don't have to be passed in again ...
      actionResponse.setRenderParameter("portal-page", currentPage);
      // These are reached only when no redirect was sent, so the next doView receives the same
      // page and type as request parameters.
      actionResponse.setRenderParameter("portal-page-type", currentPageType);
    }
    catch (Exception ex)
    {
      // Exceptions are logged and swallowed; render parameters are not set in that case, so doView
      // falls back to the page and type kept in the session.
      m_log.error(new StringBuffer("Exception Occurred in the processAction.\n").append(ex.toString()).toString());
      ex.printStackTrace();
    }

  }

  /**
   * Builds the page's XML description in a DOM and either transforms it or hands it to
   * generateError; each error path returns right after generateError, because both it and the
   * normal path write the response through generateOutput.
   */
  public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException
  {
    if (m_log.isTrace())
    {
      logTrace("doView", "START");
    }

    // Get Portal Context
    EbiPortalContext context = null;

    try
    {
      Document doc = null;

      // The same request attribute that processAction reads; the document is created before any
      // check so error pages share one root element.
      context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

      doc = EboXmlUtil.createDocument();

      // Create a document Root
      Element root = doc.createElement("layout");

      doc.appendChild(root);

      // Anonymous Check
      if (EboDirectoryHelper.isAnonymous(context))
      {
        generateError(request, response, doc, "no-user-logged-in", null);
        return;
      }

      // Get Portal Manager
      EbiPortalManager portalManager = EboFactory.getPortalManager(context);

      // Get Layout Manager
      EbiLayoutManager layoutManager = EboFactory.getLayoutManager(context);

      // Get Session
      PortletSession session = request.getPortletSession();
      // The "test" attribute is written to application scope only when tracing is on.
      if (m_log.isTrace())
        session.setAttribute("test", "LayoutSelectorPortlet.doVew()", PortletSession.APPLICATION_SCOPE);

      // Get page Type
      String pageType = request.getParameter("portal-page-type");
      // If it is not passed in as a parameter, then try to get it out of the session
      if (pageType == null || pageType.equals(""))
      {
        // Falls back to the page type kept at application scope when the request has no non-empty
        // parameter.
        pageType = (String) session.getAttribute("com.novell.afw.portlet.core.PAGETYPEKEY", PortletSession.APPLICATION_SCOPE);
        if (m_log.isTrace())
          logTrace("doView", new StringBuffer("got pageType from session: ").append(pageType).toString());
      }

      if (m_log.isTrace())
        logTrace("doView", new StringBuffer("request.getRequestedSessionId()=").append(request.getRequestedSessionId()).toString());

      // error holds one pending failure key and errorArg its message argument; a later check can
      // overwrite an earlier one, and the failure is only reported after the root attributes are
      // set.
      String error = "";
      String errorArg = "";

      // Validate that the page type is correct
      if (pageType == null
          || (!pageType.equals("com.syrorio.portal.api.EbiUserPageInfo") && !pageType.equals("com.syrorio.portal.api.EbiGroupPageInfo") && !pageType.equals("com.syrorio.portal.api.EbiSharedPageInfo") && !pageType
              .equals("com.syrorio.portal.api.EbiContainerPageInfo")))
      {
        // Any page type other than the four page-info interface names is reported, but the lookup
        // below still runs with that type.
        error = "invalid-page-type";
        errorArg = pageType;

        // A missing type is reported with the literal text "null" as the message argument.
        if (pageType == null)
        {
          errorArg = "null";
        }
      }

      // Get current Page
      String currentPage = request.getParameter("portal-page");
      // If it is not passed in as a parameter, then try to get it out of the session
      if (currentPage == null || currentPage.equals(""))
      {
        currentPage = (String) session.getAttribute("com.novell.afw.portlet.core.PAGEKEY", PortletSession.APPLICATION_SCOPE);
        if (m_log.isTrace())
          logTrace("doView", new StringBuffer("got currentPage from session: ").append(currentPage).toString());
      }

      // An empty page name replaces any page-type error, so when both are wrong
      // "invalid-page-name" is reported with an empty argument.
      if (currentPage == null || currentPage.equals(""))
      {
        error = "invalid-page-name";
        errorArg = "";
      }

      // Figure out the render url for this portlet
      String renderURL = generateRenderUrl(context, "PageLayoutSelector");

      // renderURL is used only for this trace line.
      if (m_log.isTrace())
      {
        logTrace("doView", new StringBuffer("Render URL=").append(renderURL.toString()).toString());
      }

      // Get the calling page from the session
      String callingPage = (String) session.getAttribute("com.novell.afw.portlet.core.CALLINGPAGEKEY");

      // Place the current page into the context
      ((EbiContext) context).setValue(PAGE_KEY, currentPage);

      // Stays null when no page name is known, which leads to the else branch further down.
      EbiPageLayoutInfo pageInfo = null;

      if (m_log.isTrace())
      {
        logTrace("doView", new StringBuffer().append("Fetching PageInfo for page '").append(currentPage).append("'").toString());
      }

      // The lookup is skipped for a null page name; for an empty name the call is still made.
      if (currentPage != null)
      {
        pageInfo = portalManager.getPageLayoutInfo(context, currentPage, pageType); // Get this page's layout Info
      }

      EbiLayoutInfo layoutInfo = null;
      Document layoutDefinition = null;
      String xhtml = null;
      // Set to true for any layout whose definition format is not "text/xml"; the definition is
      // then split into html-section chunks instead of being imported as XML.
      boolean addAsCData = false;

      // Add the page name to the response
      root.setAttribute("currentPage", EboStringMisc.replaceString(currentPage, "\"", "\\\""));

      // Add the pageType attribute
      root.setAttribute("pageType", pageType);

      // Should we invoke_close?
      String invoke_close = (String) session.getAttribute(REQUEST_INVOKE_CLOSE);
      // A missing or empty flag counts as "false"; only the exact value "true" adds the
      // invoke_close attribute.
      if (invoke_close == null || invoke_close.length() < 1)
      {
        invoke_close = "false";
      }

      // Set invoke_close attribute
      if (invoke_close.equals("true"))
      {
        root.setAttribute("invoke_close", "true");
      }
      // Removed on every render, so a close request from processAction reaches exactly one render.
      session.removeAttribute(REQUEST_INVOKE_CLOSE);

      // Should we invoke_portlet_selector
      String invoke_portlet_selector = (String) session.getAttribute(REQUEST_SELECT_PORTLET, PortletSession.APPLICATION_SCOPE);
      // The selector request is consumed once: both application-scope attributes are removed
      // before the flags are written to the root.
      if (invoke_portlet_selector != null)
      {
        String invoke_portlet_id = (String) session.getAttribute(REQUEST_PORTLET_ID, PortletSession.APPLICATION_SCOPE);

        session.removeAttribute(REQUEST_SELECT_PORTLET, PortletSession.APPLICATION_SCOPE);
        session.removeAttribute(REQUEST_PORTLET_ID, PortletSession.APPLICATION_SCOPE);

        root.setAttribute("invoke_portlet_selector", "true");
        root.setAttribute("invoke_portlet_id", invoke_portlet_id);
      }

      // With page info, the layout ID, definition and section components go into the document;
      // without it, an error is recorded unless one is already pending.
      if (pageInfo != null)
      {
        if (m_log.isTrace())
        {
          logTrace("doView", new StringBuffer("Retrieving Layout and Component information for Page: ").append(currentPage).toString());
        }

        // Figure out the Layout ID for this page
        String layoutID = pageInfo.getPortalLayoutID();

        // Add the layout ID to the response
        Node elmLayoutID = doc.createElement("id");
        // The layout ID goes into a CDATA section, so characters that are special in XML pass
        // through unchanged.
        CDATASection cData = doc.createCDATASection(layoutID);
        elmLayoutID.appendChild(cData);
        root.appendChild(elmLayoutID);

        if (m_log.isTrace())
        {
          logTrace("doView", new StringBuffer("Layout ID: ").append(layoutID).toString());
        }

        // Get the layout information for this page
        if (layoutID != null)
        {
          // The definition is fetched only when layout info exists; a null layout ID skips both
          // lookups and leads to the "layout-not-found" error with a null argument.
          layoutInfo = layoutManager.getLayoutInfo(context, layoutID);

          if (layoutInfo != null)
          {
            layoutDefinition = layoutManager.getLayoutDefinition(context, layoutID);
          }
        }

        // Here a "layout-not-found" error is written at once and ends the render, even if a
        // page-type error was pending.
        if (layoutInfo == null)
        {
          generateError(request, response, doc, "layout-not-found", layoutID);
          return;
        }
        else
        {
          String definitionFormat = layoutInfo.getLayoutDefinitionFormat();

          if (m_log.isTrace())
          {
            logTrace("doView", new StringBuffer("Definition Format: ").append(definitionFormat).toString());
          }

          // A null format also counts as non-XML, so it takes the CDATA path.
          if (definitionFormat == null || !definitionFormat.equals("text/xml"))
          {
            addAsCData = true;
            if (m_log.isTrace())
            {
              logTrace("doView", "Adding Layout Definition as CDATA Section because it is of type text/xhtml");
            }
          }
        }

        // Now we need to go through each section and add components to the xhtml
        String[] sectionIDs = layoutManager.getSectionIDs(context, layoutID);
        // Each section's components from the page record are appended inside the matching
        // s3-section element of the definition, so the stylesheet sees components nested in their
        // sections.
        if (sectionIDs != null)
        {
          NodeList components = null;

          Node sectionNode = null;

          for (int i = 0; i < sectionIDs.length; i++)
          {
            components = pageInfo.getComponentsBySection(sectionIDs[i]);

            if (components != null)
            {
              // The section ID is inserted without quotes, so the XPath compares @id with it as a
              // value; section "2" gives //s3-section[@id=2], which matches an attribute id="2".
              String sXPath = new StringBuffer().append("//s3-section[@id=").append(sectionIDs[i]).append("]").toString();

              // Sections missing from the definition are skipped silently, together with their
              // components.
              sectionNode = XPathAPI.selectSingleNode(layoutDefinition, sXPath);

              if (sectionNode != null)
              {
                for (int j = 0; j < components.getLength(); j++)
                {
                  // importNode with deep=true copies each component node into the definition's
                  // document; DOM does not allow appending a node that belongs to another
                  // document.
                  sectionNode.appendChild(layoutDefinition.importNode(components.item(j), true));
                }
              }
            }
          }
        }

      }
      else
      {
        if (m_log.isTrace())
        {
          logTrace("doView", "pageInfo is null, getting default layout");
        }

        // An earlier validation error is kept; otherwise the missing page record is reported under
        // the page name.
        if (error.equals(""))
        {
          error = "invalid-page-name";
          errorArg = currentPage;
        }
      }

      String invoke_picker = request.getParameter("invoke_picker");
      if (invoke_picker != null && invoke_picker.equals("true"))
      {
        root.setAttribute("invoke_picker", "true");
      }

      // Set to "true" on every render that gets this far, whether or not any components were
      // found.
      root.setAttribute("has_components", "true");

      // If there was an error, make sure we handle it
      if (!error.equals(""))
      {
        // The error page carries the attributes already on the root, such as currentPage, pageType
        // and the invoke flags.
        generateError(request, response, doc, error, errorArg);
        return;
      }

      // Create a utility section
      Element elmUtility = doc.createElement("utility");
      // The utility element gathers everything the stylesheet needs apart from the layout itself.
      root.appendChild(elmUtility);

      // Appending the boolean to an empty buffer turns it into the text "true" or "false".
      elmUtility.setAttribute("debug", new StringBuffer("").append(m_log.isTrace()).toString());

      // Add to browser information
      Map browserMap = ((EbiContext) context).getBrowserInfo();
      // Each browser-info entry becomes a child element named by its key, so the keys must be
      // valid XML element names or createElement throws.
      Iterator keys = browserMap.keySet().iterator();

      while (keys.hasNext())
      {
        String browserKey = (String) keys.next();
        String browserVal = (String) browserMap.get(browserKey);

        Node browserNode = doc.createElement(browserKey);
        browserNode.appendChild(doc.createTextNode(browserVal));
        elmUtility.appendChild(browserNode);
      }

      // Get the Image key
      String key = EboPortalUrlHelper.replaceAllKeywordStrings(context, m_logoImg);

      // Add the image key
      Node imgNode = doc.createElement("header_img");
      // The logo and the other resource paths have their portal keywords resolved per request by
      // replaceAllKeywordStrings.
      imgNode.appendChild(doc.createTextNode(key));
      elmUtility.appendChild(imgNode);

      // Get the Image2 key
      key = EboPortalUrlHelper.replaceAllKeywordStrings(context, m_logoImg2);

      // Add the image2 key
      imgNode = doc.createElement("header_img2");
      imgNode.appendChild(doc.createTextNode(key));
      elmUtility.appendChild(imgNode);

      // Add the calling page url
      Node call_page_node = doc.createElement("callingPage");
      // callingPage comes from the portlet-scope session attribute CALLINGPAGEKEY and is wrapped
      // as CDATA, so URL characters such as '&' need no escaping.
      call_page_node.appendChild(doc.createCDATASection(callingPage));
      elmUtility.appendChild(call_page_node);

      // Add the css style sheet information
      Node css_style_sheet = doc.createElement("css_style_sheet");
      key = EboPortalUrlHelper.replaceAllKeywordStrings(context, m_cssStyleSheet);
      css_style_sheet.appendChild(doc.createTextNode(key));
      elmUtility.appendChild(css_style_sheet);

      // Add the javascript file information
      Node javascript_file = doc.createElement("javascript_file");
      key = EboPortalUrlHelper.replaceAllKeywordStrings(context, m_jsFile);
      javascript_file.appendChild(doc.createTextNode(key));
      elmUtility.appendChild(javascript_file);

      // Add the javascript layout file information
      Node javascript_layout_file = doc.createElement("layout_javascript_file");
      key = EboPortalUrlHelper.replaceAllKeywordStrings(context, m_jsLayoutFile);
      javascript_layout_file.appendChild(doc.createTextNode(key));
      elmUtility.appendChild(javascript_layout_file);

      // Add the Page Name for the Page Title
      Node page_title = doc.createElement("page_title");
      // The page title is written as configured, without keyword replacement.
      page_title.appendChild(doc.createTextNode(m_pageTitle));
      elmUtility.appendChild(page_title);

      // Add the tools theme css
      Node themeCssUrl = doc.createElement("portal-theme-url");
      key = EboPortalUrlHelper.replaceAllKeywordStrings(context, m_themeCssUrl);
      themeCssUrl.appendChild(doc.createTextNode(key));
      elmUtility.appendChild(themeCssUrl);

      // Add the MyPortalKey
      Node myPortalKeyNode = doc.createElement("myportal-key");
      myPortalKeyNode.appendChild(doc.createTextNode(portalManager.getPortalPathMyPortalKey(context)));
      elmUtility.appendChild(myPortalKeyNode);

      // Add the render url for the LayoutPicker
      Node layoutPickerRenderUrl = doc.createElement("layout-picker-url");
      // All picker and editor URLs are built by generateRenderUrl; they differ only in the portlet
      // name appended at the end.
      layoutPickerRenderUrl.appendChild(doc.createTextNode(generateRenderUrl(context, "PageLayoutPicker")));
      elmUtility.appendChild(layoutPickerRenderUrl);

      // Add the render url for the Portlet Picker
      Node portletPickerRenderUrl = doc.createElement("portlet-picker-url");
      portletPickerRenderUrl.appendChild(doc.createTextNode(generateRenderUrl(context, "PortalPortletSelector")));
      elmUtility.appendChild(portletPickerRenderUrl);

      // Add the render url for the PortletPrefs
      Node portletPrefsRenderUrl = doc.createElement("portlet-prefs-url");
      portletPrefsRenderUrl.appendChild(doc.createTextNode(generateRenderUrl(context, "PortletPreferenceSheet")));
      elmUtility.appendChild(portletPrefsRenderUrl);

      // Add the render url for the PortletPermissions
      Node portletPermsRenderUrl = doc.createElement("permissions-url");
      portletPermsRenderUrl.appendChild(doc.createTextNode(generateRenderUrl(context, "PortalPortletPermissions")));
      elmUtility.appendChild(portletPermsRenderUrl);

      // Add the render url for the Personalizer
      Node personalizerRenderUrl = doc.createElement("portal-personalizer-url");
      personalizerRenderUrl.appendChild(doc.createTextNode(generateRenderUrl(context, "Personalize")));
      elmUtility.appendChild(personalizerRenderUrl);

      // Add the user's locale
      Node localeNode = doc.createElement("locale");
      localeNode.appendChild(doc.createTextNode(request.getLocale().toString()));
      elmUtility.appendChild(localeNode);

      // Create and add the URL used for posting back to this portlet
      PortletURL formAction = response.createActionURL();
      // The action URL carries the page and type so that processAction receives them as parameters
      // on the next post.
      formAction.setParameter("portal-page", currentPage);
      formAction.setParameter("portal-page-type", pageType);
      Node actionURL = doc.createElement("action-url");
      actionURL.appendChild(doc.createTextNode(formAction.toString()));
      elmUtility.appendChild(actionURL);

      // If we have XHTML, we should add it using createCDATASection() or alternative
      if (addAsCData)
      {
        // Non-XML definitions are serialized to text and split into a sequence of html-section
        // elements. Text outside sections becomes CDATA; each s3-section is parsed back into DOM
        // so that its components stay addressable.
        if (m_log.isTrace())
        {
          logTrace("doView", "Processing XHTML file");
        }

        root.setAttribute("xhtml", "true");

        Element elmXhtml = doc.createElement("xhtml");

        // Chunk xhtml into <s3-section> and non-<s3-section> chunks

        xhtml = EboXmlUtil.serialize(layoutDefinition);
        if (m_log.isTrace())
        {
          logTrace("doView", new StringBuffer("XHTML=").append(xhtml).toString());
        }

        // For example "<div>A</div><s3-section id=\"1\"/>B" yields a CDATA chunk "<div>A</div>", a
        // DOM chunk for the section marked s3-section="true", and then a final CDATA chunk "B".
        if (xhtml.indexOf("<s3-section") != -1)
        {
          String leftoverString = "";
          String tmpXHTML = "";
          Element elmHtmlSection;

          // Each pass removes a non-empty prefix from xhtml: either a whole section, or the text
          // before the next section, which is non-empty because the string does not start with
          // one. The loop therefore ends.
          while (xhtml.indexOf("<s3-section") != -1)
          {
            elmHtmlSection = doc.createElement("html-section");

            if (xhtml.startsWith("<s3-section"))
            {
              elmHtmlSection.setAttribute("s3-section", "true");

              // The string starts with "<s3-section", so the first '>' closes that start tag; a
              // '/' just before it marks a self-closing section that ends there.
              int tagEnd = xhtml.indexOf('>');
              // Otherwise the chunk runs through the first "</s3-section>" in the remaining text.
              if (tagEnd > 0 && xhtml.charAt(tagEnd - 1) == '/')
                tmpXHTML = xhtml.substring(0, tagEnd + 1);
              else
                tmpXHTML = xhtml.substring(0, xhtml.indexOf("</s3-section>") + "</s3-section>".length());

              if (m_log.isTrace())
              {
                logTrace("doView", new StringBuffer("Creating DOM from ").append(tmpXHTML).toString());
              }

              // Each section chunk is parsed as a standalone document and then deep-imported,
              // because nodes cannot move between documents.
              elmHtmlSection.appendChild(doc.importNode(EboXmlUtil.createDocument(tmpXHTML).getDocumentElement(), true));

              leftoverString = xhtml.substring(tmpXHTML.length());
            }
            else
            {
              // Text before the next section is kept as CDATA, so it need not be well-formed XML.
              tmpXHTML = xhtml.substring(0, xhtml.indexOf("<s3-section"));

              if (m_log.isTrace())
              {
                logTrace("doView", new StringBuffer("Creating CDATA from ").append(tmpXHTML).toString());
              }

              elmHtmlSection.appendChild(doc.createCDATASection(tmpXHTML));

              leftoverString = xhtml.substring(tmpXHTML.length());
            }

            // The remainder becomes the text scanned on the next pass.
            xhtml = leftoverString;

            elmXhtml.appendChild(elmHtmlSection);
          }
        }

        // Whatever follows the last section goes into one more CDATA chunk; this is the whole text
        // when the definition has no s3-section at all.
        if (xhtml.length() > 0)
        {
          Element elmHtmlSection = doc.createElement("html-section");

          CDATASection xhtmlCDATASection = doc.createCDATASection(xhtml);
          elmHtmlSection.appendChild(xhtmlCDATASection);

          elmXhtml.appendChild(elmHtmlSection);
        }

        root.appendChild(elmXhtml);
      }
      else
      {
        // XML definitions are deep-imported whole under the root, including the components merged
        // in above.
        if (layoutDefinition != null)
        {
          root.appendChild(doc.importNode(layoutDefinition.getDocumentElement(), true));
        }
      }

      // Need to go through all "s3-component"s in doc
      NodeList listComps = doc.getElementsByTagName("s3-component");

      Node compNode = null;
      NamedNodeMap compAttributes = null;
      Node compAttr = null;
      Node compInstAttr = null;
      String portletDisplayName = "";

      // Every s3-component in the finished document, in XML or DOM chunks, is given a display
      // name, and exists="false" when no lookup finds it; each one must carry id and instance
      // attributes.
      for (int i = 0; i < listComps.getLength(); i++)
      {
        compNode = listComps.item(i);
        compAttributes = compNode.getAttributes();
        compAttr = compAttributes.getNamedItem("id");
        compInstAttr = compAttributes.getNamedItem("instance");

        // Only missing components are marked; existing ones get no exists attribute at all.
        if (!componentExists(context, compAttr.getNodeValue()))
        {
          ((Element) compNode).setAttribute("exists", "false");
        }

        // The name is looked up per component instance, so two instances of one portlet can show
        // different titles.
        portletDisplayName = getPortletDisplayName(context, compAttr.getNodeValue(), compInstAttr.getNodeValue());
        ((Element) compNode).setAttribute("displayName", portletDisplayName);
      }

      generateOutput(request, response, doc);
    }
    catch (Exception ex)
    {
      // logTrace is called here without the isTrace check; the stack trace goes to standard error
      // only when tracing is on.
      logTrace("doView", new StringBuffer("Exception Occurred in the LayoutSelectorPortlet.\n").append(ex.toString()).toString());
      if (m_log.isTrace())
        ex.printStackTrace();

      // The failure is shown as a plain HTML page containing the stack trace, in place of the
      // stylesheet output.
      response.setContentType("text/html");
      PrintWriter out = response.getWriter();
      out.print("<html><body><strong>Exception in Portlet: LayoutSelectorPortlet in method doView()</strong><p/>");
      out.print("Stack Trace:<p/>");
      ex.printStackTrace(out);
      out.print("</body></html>");
    }
  }

  /**
   * Tries names in order of preference, starting from the portlet name itself, then the model's
   * localized display name, then the component instance's settings title, and finally the model's
   * name or portlet name. Any lookup that returns null or throws stops the search and keeps the
   * name found so far.
   */
  protected String getPortletDisplayName(EbiPortalContext context, String portletName, String componentInstance)
  {
    // The fallback if no registration can be found.
    String displayName = portletName;

    try
    {
      StringBuffer traceBuf = new StringBuffer();

      // Get the portlet registry from the portletContainer
      EboPortletRegistryProxy portletRegistryProxy = EboProxyFactory.getPortletContainerProxy(((EbiRequestContext) context).getServletContext()).getPortletRegistryProxy();
      // Registrations are looked up through the portlet container proxy for this servlet context.
      EbiPortletRegistration portletRegistration = portletRegistryProxy.getPortletRegistration(context, portletName);

      if (portletRegistration == null)
      {
        if (m_log.isTrace())
        {
          traceBuf.append("Failed to locate registration for '").append(portletName).append("'");
          logTrace("getPortletDisplayName", traceBuf.toString());
        }
        // Every exit applies EboStringMisc.escape with the double- and single-quote characters,
        // the same as the value returned by the finally block.
        return EboStringMisc.escape(displayName, "\"'");
      }

      // Get the default information for this portlet from the portlet registry
      EbiPortletModel portletModel = portletRegistration.getPortletModel();
      if (portletModel == null)
      {
        if (m_log.isTrace())
        {
          traceBuf = new StringBuffer();
          traceBuf.append("Failed to locate model for '").append(portletName).append("'");
          logTrace("getPortletDisplayName", traceBuf.toString());
        }

        return EboStringMisc.escape(displayName, "\"'");
      }

      // Use the model's display name for the locale, if there is one
      String temp = portletModel.getDisplayName(((EbiContext) context).getLocale());
      // temp is kept for later: it is the fallback when the settings give no title.
      if (temp != null && !temp.equals(""))
      {
        displayName = temp;
      }

      // Get the Entity for this Component
      EbiPortletEntity portletEntity = null;

      try
      {
        // A failure to find the instance's entity is caught here and returns the model-based name
        // rather than reaching the outer catch.
        portletEntity = portletRegistryProxy.getPortletEntity(context, portletName, componentInstance);
        if (portletEntity == null)
        {
          if (m_log.isTrace())
          {
            traceBuf = new StringBuffer();
            traceBuf.append("Failed to locate an Entity instance='").append(componentInstance).append("'");
            logTrace("getPortletDisplayName", traceBuf.toString());
          }
          return EboStringMisc.escape(displayName, "\"'");
        }
      }
      catch (Exception e)
      {
        // The model display name, if one was found, has already replaced the portlet name.
        return EboStringMisc.escape(displayName, "\"'");
      }

      // If we got an EbiPortletEntity, lets see if we can use that to figure out the displayName
      EbiPortletSettings portletSettings = null;

      try
      {
        // Settings belong to the entity, so they are only fetched once an entity exists.
        portletSettings = portletRegistryProxy.getPortletEntitySettings(context, portletEntity);

        if (portletSettings == null)
        {
          if (m_log.isTrace())
          {
            traceBuf = new StringBuffer();
            traceBuf.append("Failed to locate an Settings instance='").append(componentInstance).append("'");
            logTrace("getPortletDisplayName", traceBuf.toString());
          }

          return EboStringMisc.escape(displayName, "\"'");
        }
      }
      catch (Exception e)
      {
        return EboStringMisc.escape(displayName, "\"'");
      }

      // See if we can retrieve the dispalyName from the Settings
      if (portletSettings.isTitleInherited(null))
      {
        // When the title is inherited the localized title is used; otherwise getTitle is called
        // with null.
        displayName = portletSettings.getTitle(((EbiContext) context).getLocale());
      }
      else
      {
        displayName = portletSettings.getTitle(null);
      }

      // If it still null, take the information that we got from the PortletModel ...
      if (displayName == null || displayName.equals(""))
      {
        // An empty settings title falls back to the model's localized name; only a null temp falls
        // back further to the model's portlet name, so an empty temp yields an empty result.
        displayName = temp;
        if (displayName == null)
          displayName = portletModel.getPortletName();
      }
    }
    catch (Exception ex)
    {
      // Fall back to the name determined so far
    }
    finally
    {
      // A return in finally replaces any earlier return value and discards any pending exception,
      // so the method always returns the escaped current displayName.
      return EboStringMisc.escape(displayName, "\"'");
    }
  }

  /**
   * @param request
   * @param response
   * @param doc
   * @throws EboUnrecoverableSystemException
   * @throws EboFactoryException
   * @throws IOException
   * @throws TransformerException
   */
  protected void generateOutput(RenderRequest request, RenderResponse response, Document doc) throws EboUnrecoverableSystemException, EboFactoryException, IOException, TransformerException
  {
    if (m_log.isTrace())
    {
      logTrace("generateOutput", "START");
    }

    // The style document is fetched by the configured name on every call; with no STYLESHEET init
    // parameter, m_stylesheet is null.
    EbiPortalContext context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

    // Writing to the response's writer makes this the single point where render output is
    // produced, for both normal and error pages.
    Document xsl = EboFactory.getStyleManager(context).getStyle(context, m_stylesheet);

    response.setContentType("text/html");
    PrintWriter stream = response.getWriter();

    EboXmlUtil.xslTransform(doc, xsl, stream);
  }

  /**
   * @param request
   * @param response
   * @param doc
   * @throws EboUnrecoverableSystemException
   * @throws EboFactoryException
   * @throws IOException
   * @throws TransformerException
   */
  protected String generateError(RenderRequest request, RenderResponse response, Document doc, String errorKey, String errorArg) throws EboUnrecoverableSystemException, EboFactoryException,
      IOException, TransformerException
  {
    // Messages come from the LayoutSelectorStrings bundle in the request's locale; getString
    // throws MissingResourceException when a key is absent.
    ResourceBundle res = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.LayoutSelectorStrings", request.getLocale());
    String msg = null;

    // A null argument means the bundle text is used as is; otherwise it is formatted with one
    // argument, so "{0}" in the pattern receives errorArg, for example "null" for a missing page
    // type.
    if (errorArg == null)
    {
      msg = res.getString(errorKey);
    }
    else
    {
      Object[] args = new Object[] { errorArg };
      msg = MessageFormat.format(res.getString(errorKey), args);
    }

    // The message and error flag are set on the existing root, next to whatever attributes doView
    // has already added.
    Element root = doc.getDocumentElement();
    root.setAttribute("error", "true");
    root.setAttribute("message", msg);

    generateOutput(request, response, doc);

    return msg;
  }

  /**
   * @param context
   * @param componentID
   * @return
   * @throws EboFactoryException
   * @throws EboUnrecoverableSystemException
   * @throws EboSecurityException
   */
  private boolean componentExists(EbiPortalContext context, String componentID) throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException
  {
    // Three checks run in order, each only while nothing has been found: registration lookup, a
    // case-insensitive name match in the model list, and finally the portal component manager.
    boolean exists = false;

    if (m_log.isTrace())
      logTrace("componentExists", new StringBuffer("Checking Component ").append(componentID).toString());

    // Component Manager for checking Portal components
    EbiComponentManager componentManager = EboFactory.getComponentManager(context);

    // The consumer registry for this servlet context serves the first two checks.
    EbiPortletConsumerRegistry consumerRegistry = EboPortletConsumerContainerFactory.getPortletConsumerRegistry(((EbiRequestContext) context).getServletContext());
    // Any exception from the registration lookup counts as the component existing.
    try
    {
      // protect against weird null pointer in the call to getPortletRegistration
      if (consumerRegistry.getPortletRegistration(context, componentID) != null)
        exists = true;
    }
    catch (Exception e)
    {
      // Because failures count as found, a registry error never causes exists="false" in doView.
      exists = true;
    }

    if (!exists)
    {
      EbiPortletModel portletModel = null;
      String portletName = null;

      // First, lets see if the component id is a portlet
      Iterator iter = consumerRegistry.getPortletModelList(context).iterator();

      // The name match ignores case, so a component "clock" matches a portlet named "Clock".
      while (iter.hasNext())
      {
        portletModel = (EbiPortletModel) iter.next();

        portletName = portletModel.getPortletName();

        if (m_log.isTrace())
        {
          logTrace("componentExists", new StringBuffer().append("Checking portletName='").append(portletName).append("' against componentID='").append(componentID).append("'").toString());
        }

        if (portletName != null && portletName.equalsIgnoreCase(componentID))
        {
          exists = true;
          break;
        }
        portletModel = null;
        portletName = null;
      }
    }

    if (!exists)
    {
      if (m_log.isTrace())
        logTrace("componentExists", new StringBuffer().append("Not a Portlet. Checking for Component ").append(componentID).append(" in the Portal").toString());

      // Passing false to getComponentInfo is the only non-portlet check; a null result leaves
      // exists false.
      if (componentManager.getComponentInfo(context, componentID, false) != null)
      {
        exists = true;
      }
    }

    return exists;
  }

  /**
   * For each section, reads the form field container_<sectionID>_holder, creates entities for
   * components posted with "added" instances, rewrites the section's component list, and updates
   * permissions. It returns the new instance ID that replaces curCompInst, or "" when there is
   * none.
   */
  private String updateSections(ActionRequest request, EbiPageLayoutInfo pageLayoutInfo, String[] sectionIDs) throws EboUnrecoverableSystemException, EboSecurityException, EboFactoryException,
      EboPortletDefinitionException, EboPortletRegistrationException
  {
    // newInstances collects every instance created during this call, across all sections.
    String newPortletInstance = "";
    ArrayList newInstances = new ArrayList();

    if (m_log.isTrace())
    {
      logTrace("updateSections", "START");
    }
    // Get ready to check the request parameters
    EbiPortalContext context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

    // Determine if a particular portlet has been requested
    String curCompInst = request.getParameter("curCompInst");
    if (m_log.isTrace())
    {
      logTrace("updateSections", new StringBuffer("componentInst=").append(curCompInst).toString());
    }

    // Get the Portlet Registry proxy
    EboPortletRegistryProxy portletRegistryProxy = EboProxyFactory.getPortletContainerProxy(((EbiRequestContext) context).getServletContext()).getPortletRegistryProxy();

    // Go through each section, and set the portlets and set their dependencies
    for (int idx = 0; idx < sectionIDs.length; idx++)
    {
      // Get the passed in information from the request
      String holder_id = new StringBuffer().append("container_").append(sectionIDs[idx]).append("_holder").toString();
      // The holder lists a section's components in page order, for example
      // "componentadded3\tClock\tcomponent17\tNews".
      String holder_value = request.getParameter(holder_id);

      // Use a StringTokenizer to parse out all the components. It uses "\t" as a delimiter
      StringTokenizer st = new StringTokenizer(holder_value, PORLET_SEPARATOR);
      Vector sectionVector = new Vector();
      // The tokens of the holder come in pairs.
      // The first token is the <componentInstance>, and the
      // second is the <componentID>

      boolean componentID = true;
      String tempComponentInst = null;
      String tempComponentID = null;

      EbiPortletEntity newEntity = null;

      String portalLayoutComponentName = null; // can differ from the component id

      // componentID flips after every token, so tokens are taken in pairs: instance first, then
      // component ID. An odd trailing instance token is read but never used.
      while (st.hasMoreTokens())
      {
        String token = st.nextToken();

        // Stripping the "component" prefix turns "componentadded3" into "added3" and "component17"
        // into "17".
        if (componentID)
        {
          tempComponentInst = token.substring("component".length());
        }
        else
        {
          // Unescape the token
          portalLayoutComponentName = token;
          tempComponentID = EboEncodeHelper.unescape(portalLayoutComponentName);

          // Check to see if this component exists
          if (tempComponentInst.substring(0, 5).equalsIgnoreCase("added"))
          {
            // First we will have to use the Portlet Registry to add a new portlet instance
            newEntity = portletRegistryProxy.createPortletEntity(context, tempComponentID, true);
            // An instance that starts with "added", in any case, marks a component to be created;
            // it gets a new portlet entity and is added to the page under that entity's instance
            // ID.
            if (m_log.isTrace())
            {
              logTrace("updateSections", new StringBuffer().append("Adding Component ").append(tempComponentID).append(" to section ").append(sectionIDs[idx]).append(
                  " with instance id=").append(newEntity.getInstanceID()).append(" and entity=").append(newEntity).toString());
            }

            // Now that we have the entity, we want to add it to the page, but we want
            // to be able to reference the instance directly.
            newInstances.add(newEntity.getInstanceID());
            // The new instance ID goes both into the page record and into the list for this
            // section; if the posted temporary ID equals curCompInst, the new ID is kept as the
            // return value.
            pageLayoutInfo.addComponent(context, tempComponentID, sectionIDs[idx], newEntity.getInstanceID());
            sectionVector.add(tempComponentID);
            sectionVector.add(newEntity.getInstanceID());

            // Tracking so we know that the current component that we want to make selected is actually different
            // since we have used the temp instance id.
            if (curCompInst != null && curCompInst.equals(tempComponentInst))
              newPortletInstance = newEntity.getInstanceID();
          }
          else
          {
            // Now that we have all the pieces, add all of the component information to the vector
            sectionVector.add(tempComponentID);
            sectionVector.add(tempComponentInst);
          }
        }
        // For the holder example above, the section list becomes {"Clock", <new instance ID>,
        // "News", "17"}: component ID first, then instance, the reverse of the posted order.
        componentID = !componentID;
      }

      // We still need to get our list of portlets into an array (since updateSectionComponents
      // requires a String[]).
      String[] portletParms = new String[sectionVector.size()];
      // The pairs are copied into an array in order, because updateSectionComponents takes a
      // String[].
      Iterator iter = sectionVector.iterator();
      int localIdx2 = 0;
      while (iter.hasNext())
      {
        portletParms[localIdx2] = (String) iter.next();
        localIdx2++;
      }

      // The section's full component list is replaced by this array, so components missing from
      // the holder drop out of the section.
      if (m_log.isTrace())
      {
        logTrace("updateSections", new StringBuffer().append("Updating the components for Section '").append(sectionIDs[idx]).append("'").toString());
      }

      // We have finally completed going through all the portlets, and figuring out what everything is.
      // We can now proceed with actually assigning the portlets to the Section.
      pageLayoutInfo.updateSectionComponents(context, sectionIDs[idx], portletParms);

      // Add the security for the new portlet instances and update the
      // portlet lock down security of the page
      Iterator it = newInstances.iterator();
      // This runs once per section pass, covering every instance held in newInstances at that
      // point.
      while (it.hasNext())
      {
        PortletPermissionsHelper.addPortletSecurity(request, (String) it.next(), pageLayoutInfo);
      }

      // Page lock-down security is refreshed after each section.
      PortletPermissionsHelper.updatePortletLockDownSecurityOnPage(request, pageLayoutInfo);
    }

    return newPortletInstance;
  }

  /**
   * Parses the deleted_holder field in the same instance/ID pair format as the section holders,
   * removes each component instance from the page with its permission data, and refreshes page
   * lock-down security once at the end.
   */
  private void removeComponents(ActionRequest request, EbiPageLayoutInfo pageLayoutInfo) throws EboUnrecoverableSystemException, EboSecurityException, EboFactoryException
  {
    // Get ready to check the request parameters
    EbiPortalContext context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

    // For example "component17\tNews" removes instance "17" of component "News".
    String deleted_holder = request.getParameter("deleted_holder");

    StringTokenizer st = new StringTokenizer(deleted_holder, PORLET_SEPARATOR);
    // The tokens of the holder come in pairs.
    // The first token is the <componentInstance>, and the
    // second is the <componentID>

    String tempComponentInst = null;
    String tempComponentID = null;

    boolean componentID = true;

    while (st.hasMoreTokens())
    {
      String token = st.nextToken();

      if (componentID)
      {
        // The same "component" prefix is stripped as in updateSections.
        tempComponentInst = token.substring("component".length());
      }
      else
      {
        // Unescape the token
        String temp = token;
        // Component IDs are posted escaped and are unescaped before lookup, as in updateSections.
        tempComponentID = EboEncodeHelper.unescape(temp);

        // We have the instance, we have the id, lets remove the components
        pageLayoutInfo.removeComponent(context, tempComponentID, tempComponentInst);

        // Remove the security entity and settings
        PortletPermissionsHelper.removePortletSecurity(request, tempComponentInst, pageLayoutInfo);
      }

      // Toggled after every token, so an odd trailing token is never paired and never removed.
      componentID = !componentID;
    }

    // Called even when nothing was deleted.
    PortletPermissionsHelper.updatePortletLockDownSecurityOnPage(request, pageLayoutInfo);
  }

  /**
   * Removes the cached copy of the page layout so the next read loads the stored record. User
   * pages live in the session's cache holder; all other page types live in the global cache
   * holder.
   */
  private void invalidateCache(ActionRequest request, EbiPageLayoutInfo pageLayoutInfo) throws EboFactoryException
  {
    EbiPortalContext context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

    // Keys are plain concatenations without separators: a user page "Home" on device "html" gives
    // "com.syrorio.portal.api.EbiUserPageInfoHomehtml", while other types also add the context
    // name after the type.
    if (pageLayoutInfo.getPageLayoutType().equals("com.syrorio.portal.api.EbiUserPageInfo"))
    {
      ((EbiCacheHolder) (((EbiContext) context).getEbiSession())).removeObjectInCache(new StringBuffer().append("com.syrorio.portal.api.EbiUserPageInfo").append(pageLayoutInfo.getPageName()).append(
          context.getCurrentDevice().getName()).toString());
    }
    else
    {
      ((EbiCacheHolder) com.syrorio.fw.factory.EboFactory.getGlobalCacheHolder()).removeObjectInCache(new StringBuffer().append(pageLayoutInfo.getPageLayoutType()).append(context.getContextName()).append(
          pageLayoutInfo.getPageName()).append(context.getCurrentDevice().getName()).toString());
    }
  }

  /**
   * @param context
   * @param portletName
   * @return
   * @throws EboFactoryException
   */
  private String generateRenderUrl(EbiPortalContext context, String portletName) throws EboFactoryException
  {
    // Builds <base>/<portletKey>/<portletName>, where base is the current servlet URL cut back to
    // just after the controller path, or failing that after the entry-point key.
    String renderUrl = "";
    String portletKey = "";
    String controllerKey = "";

    // Get the current PortalRequestPath
    EbiPortalManager portalManager = EboFactory.getPortalManager(context);

    portletKey = portalManager.getPortalPathPortletKey(context);
    controllerKey = portalManager.getPortalControllerServletPath(context);

    String entryKey = portalManager.getPortalPathEntryPointKey(context);

    String servletURL = EboPortalUrlHelper.getServletURL(context);

    if (m_log.isTrace())
    {
      StringBuffer traceBuf = new StringBuffer();
      traceBuf.append("servletURL=").append(servletURL).append("\n");
      traceBuf.append(" portletKey=").append(portletKey).append("\n");
      traceBuf.append(" controllerKey=").append(controllerKey).append("\n");
      traceBuf.append(" entryKey=").append(entryKey).append("\n");

      logTrace("generateRenderUrl", traceBuf.toString());
    }

    // Remove the portlet key from the servlet path
    int tmpIdx = -1;

    // Example: for "/ctx/servlet/main/x" with controller key "servlet", "/servlet" is found at
    // index 4, so the cut point is 4 + 7 + 1 = 12 and the base becomes "/ctx/servlet".
    tmpIdx = servletURL.lastIndexOf(new StringBuffer("/").append(controllerKey).toString());
    if (tmpIdx == -1)
    {
      // The entry-point key is only tried when the controller key does not occur.
      tmpIdx = servletURL.lastIndexOf(new StringBuffer("/").append(entryKey).toString());

      if (tmpIdx != -1)
      {
        tmpIdx += entryKey.length() + 1;
      }
    }
    else
    {
      tmpIdx += controllerKey.length() + 1;
    }

    // When neither key occurs, the whole servlet URL is kept as the base.
    if (tmpIdx != -1)
    {
      servletURL = servletURL.substring(0, tmpIdx);
    }

    // The portlet key is appended only when the base does not already end with it; the example
    // above gives "/ctx/servlet/portlet/PageLayoutSelector" for portlet key "portlet".
    if (!servletURL.endsWith(portletKey))
    {
      servletURL= new StringBuffer().append(servletURL).append("/").append(portletKey).toString();
    }

    renderUrl= new StringBuffer().append(servletURL).append("/").append(portletName).toString();

    return renderUrl;
  }

  /**
   * Returns true if the url is relative or points to the host serving this request.
   */
  private boolean isLocalUrl(PortletRequest request, String url)
  {
    // Leading and trailing whitespace is ignored before any check.
    String value = url.trim();
    for (int i = 0; i < value.length(); i++)
    {
      // Any control character or DEL anywhere rejects the URL outright.
      if (value.charAt(i) < 0x20 || value.charAt(i) == 0x7f)
        return false;
    }
    // Leading "//" and backslash forms are rejected here, before the scheme test would treat them
    // as relative paths.
    if (value.startsWith("//") || value.startsWith("\\") || value.startsWith("/\\"))
      return false;

    // The text before the first colon is a scheme only if it has no '/', '?' or '#'; "page?a=b:c"
    // and "/x:y" therefore count as relative and are accepted.
    int colon = value.indexOf(':');
    String prefix = colon == -1 ? "" : value.substring(0, colon);
    if (colon == -1 || prefix.indexOf('/') != -1 || prefix.indexOf('?') != -1 || prefix.indexOf('#') != -1)
      return true;

    // Only http and https can be absolute and local; "mailto:x" or "javascript:..." return false.
    String scheme = prefix.toLowerCase();
    if (!scheme.equals("http") && !scheme.equals("https"))
      return false;

    String rest = value.substring(colon + 1);
    // An absolute http URL must continue with "//", so "http:foo" is rejected.
    if (!rest.startsWith("//"))
      return false;
    rest = rest.substring(2);

    // The authority ends at the first '/', '?', '#' or backslash, whichever comes first.
    int end = rest.length();
    String delims = "/?#\\";
    for (int i = 0; i < delims.length(); i++)
    {
      int idx = rest.indexOf(delims.charAt(i));
      if (idx != -1 && idx < end)
        end = idx;
    }
    String authority = rest.substring(0, end);
    // User info up to the last '@' is dropped, and the port is dropped only if its colon follows
    // any closing ']', so "[::1]:80" keeps "[::1]".
    authority = authority.substring(authority.lastIndexOf('@') + 1);
    int portIdx = authority.lastIndexOf(':');
    if (portIdx != -1 && portIdx > authority.lastIndexOf(']'))
      authority = authority.substring(0, portIdx);

    String serverName = request.getServerName();
    return serverName != null && authority.equalsIgnoreCase(serverName);
  }

  /*******************************************************
   * Debug output methods
   *******************************************************/
  private void logTrace(String method, String buf)
  {
    // Formats the class name, method and text into one line.
    StringBuffer newBuf = new StringBuffer();

    newBuf.append(DISPLAY_CLASS_NAME).append(DISPLAY_SEPARATOR).append(method).append("()").append(DISPLAY_SEPARATOR).append(buf);

    // Writes through m_log.trace without checking the level; callers check isTrace first, so the
    // message strings are not built when tracing is off.
    m_log.trace(newBuf.toString());
  }
}
