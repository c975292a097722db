/*
 * Serves the portal's personalization page: it applies one page-management action from the
 * request, then describes the user's pages, group pages and theme as an XML document that the
 * portal renders. `initialize` reads the component's configured values and gets the portal
 * manager. `getComponentData` runs on each request: it checks the user, acts on the `page_mode`
 * parameter through the add, remove, save and modify helpers, and then builds the document. The
 * portal manager field is set only in `initialize`, so that call must come first.
 */
package com.syrorio.portal.component.core;

import com.novell.afw.portal.portlet.core.WirelessLayoutManager;
import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiGroupPageInfo;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.api.EbiUserPortalInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortalPersonalizeComponent implements EbiPortalComponent, EbiConstants {

  /**
   * Fetched once in initialize and reused by every other method; it stays null until initialize
   * has run.
   */
  private EbiPortalManager m_portalManager = null;

  // debug flag
  private boolean m_debug = false;

  // user defined setup parameters 
  private String m_themeCssUrl = "";
  /**
   * Both may hold portal keyword strings, which are resolved per request in
   * createUtilityInformation.
   */
  private String m_logoImage = "";
  private String m_pageTitle = "SilverStream eXtend Director Portal Personalizer";
  /**
   * Switches passed to the XML; only m_showGroupPageUI also limits what data is gathered.
   */
  private boolean m_showGroupPageUI = true;
  private boolean m_showAvailableGroupPageUI = true;
  private boolean m_showThemeUI = true;
  private boolean m_showWirelessLayout = true;

  public PortalPersonalizeComponent() {}

  /**
   * Reads the component's default values once. Each boolean flag keeps its initial value unless
   * its key is present.
   */
  public void initialize(EbiPortalContext context, Map actionParams) throws EboUnrecoverableSystemException {
    try {
      if (m_portalManager == null) {
        m_portalManager = EboFactory.getPortalManager(context);
      }

      // Add component defined parameters
      Properties cProps = context.getComponentInfo().getComponentDefaultValues();

      // new Boolean(s) is true only for "true" in any letter case, so a value such as "yes" or "1"
      // gives false.
      String debug = cProps.getProperty("DEBUG");
      if (debug != null)
        m_debug = new Boolean(debug).booleanValue();
		
		// These three are assigned without a null check, so a missing key replaces the field's
		// initial value with null.
		m_logoImage			    = cProps.getProperty("LOGO_IMAGE");
		m_themeCssUrl         = cProps.getProperty("THEME_CSS_URL");
		m_pageTitle			    = cProps.getProperty("PAGE_TITLE");

		// As with DEBUG, any present value other than a case-insensitive "true" turns the flag
		// off.
		String tmpStr = cProps.getProperty("SHOW_GROUP_PAGE_UI");
        if (tmpStr != null)
			m_showGroupPageUI = new Boolean(tmpStr).booleanValue();

		tmpStr = cProps.getProperty("SHOW_AVAILABLE_GROUPS_UI");
        if (tmpStr != null)
			m_showAvailableGroupPageUI = new Boolean(tmpStr).booleanValue();

		tmpStr = cProps.getProperty("SHOW_THEME_UI");
        if (tmpStr != null)
			m_showThemeUI = new Boolean(tmpStr).booleanValue();

		tmpStr = cProps.getProperty("SHOW_WIRELESS_LAYOUT");
        if (tmpStr != null)
			m_showWirelessLayout = new Boolean(tmpStr).booleanValue();
		
      if (m_debug) {
        dp("\nPortalPersonalizer - initialize values....");
        dp("m_logoImage: " + m_logoImage);
        dp("m_pageTitle: " + m_pageTitle);
        dp("m_showGroupPageUI: "+ m_showGroupPageUI);
		  dp("m_showThemeUI: "+ m_showThemeUI);
		  dp("m_showWirelessLayout: "+ m_showWirelessLayout);
      }
    } catch (Exception e) {
      // Any failure is printed and initialize returns normally, keeping whatever fields were
      // already assigned.
      e.printStackTrace();
    }
  }
	
  
  /**
   * Order per request: set the calling page, turn away anonymous users, apply at most one
   * page_mode action, redirect if asked, then build the XML tree and hand it to the portal. The
   * method returns early after either redirect, so no content is set in those cases.
   */
  public void getComponentData(EbiPortalContext context, Map actionParams) {
    
    HttpServletRequest request = ((EbiContext)context).getEbiRequest().getHttpServletRequest();
    HttpServletResponse response = ((EbiContext)context).getEbiResponse().getHttpServletResponse();

    EbiPageLayoutInfo[] pageInfoInt = null;

    try {
    // Example: if $CONTEXT_URL$ resolves to "/ctx", the entry-point key is "main" and the portlet
    // key is "p", the calling page becomes "/ctx/main/p/PortalPersonalizer".
    context.setCallingPage(new StringBuffer()
      .append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$"))
      .append("/")
      .append(m_portalManager.getPortalPathEntryPointKey(context))
      .append("/")
      .append(m_portalManager.getPortalPathPortletKey(context))
      .append("/PortalPersonalizer")
      .toString());
      
    
    // Anonymous users go to the login page before any mode is processed or any document is built.
    if (EboDirectoryHelper.isAnonymous(context)) {
      response.sendRedirect(response.encodeURL(m_portalManager.getLoginPageURL(context)));
      return;             
    }
    
    // Determine if user is group page admin
    boolean isGroupPageAdmin =
      (com.syrorio.fw.security.client.EboFactory.getSecurityDelegate().userHasAccessRight(context, "PROTECT", "GroupPageAdmin", "GroupPageAdmin") &&
      com.syrorio.fw.security.client.EboFactory.getSecurityDelegate().userHasAccessRight(context, "UPDATE", "GroupPageAdmin", "GroupPageAdmin") &&
      com.syrorio.fw.security.client.EboFactory.getSecurityDelegate().userHasAccessRight(context, "READ","GroupPageAdmin", "GroupPageAdmin"));
    
    // Check for capabilities
    boolean groupPageDelete = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate().userHasAccessRight
        (context, "DELETE", "GroupPageAdmin", "GroupPageAdmin");
    // Create and delete rights are checked apart from the three rights that make up
    // isGroupPageAdmin. Group pages need both kinds of right for create and delete, but save and
    // modify need only the admin rights.
    boolean groupPageCreate = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate().userHasAccessRight
        (context, "CREATE", "GroupPageAdmin", "GroupPageAdmin");
    
    // New Page - adds a new page to user
    // Remove Page - removes user page
    // Save Page - modifies user page text
    // Set As Default - specifies the default page
    // Modify Page (Current) - sets the page name specified as the page to work with...
    String mode = request.getParameter("page_mode");
    String pageType = request.getParameter("page_type");
    String currentGroupPage = request.getParameter("currentGroupPage");
    String selectedPage = context.getPageName();
	boolean displayNewPage = false;
    // Any other or missing page_type counts as a user page for the permission checks below.
    boolean isGroupPageType = pageType != null && pageType.equals("com.syrorio.portal.api.EbiGroupPageInfo");

    // For a group page whose permission check fails, nothing is added and selectedPage keeps the
    // context's page name; user pages are added with no check.
    if (mode != null && mode.equals("NEW_PAGE")) {
      displayNewPage = true;
      if (isGroupPageType) {
        if (isGroupPageAdmin && groupPageCreate)
          selectedPage = addNewGroupPage(context);
      }
	  else
        selectedPage = addNewUserPage(context);

    } else if (mode != null && mode.equals("DELETE_PAGE")) {
      // User pages are removed with no permission check. For group pages both admin and delete
      // rights are needed.
      if (!isGroupPageType || (isGroupPageAdmin && groupPageDelete))
        removePage(context, request.getParameter("pagesList"), pageType);

      // get correct layout list information
      selectedPage = context.getPageName();

    } else if (mode != null && mode.equals("SAVE_PAGE")) {
      String currPageName = request.getParameter("pagesList");
      // A save can rename the page, so selectedPage is then taken from the submitted displayName
      // rather than from the old name.
      if (currPageName != null && (!isGroupPageType || isGroupPageAdmin))
        savePage(context, currPageName, pageType);

      // This is set even when the save above was skipped.
      selectedPage = request.getParameter("displayName");

    } else if (mode != null && mode.equals("MODIFY_PAGE")) {
      String currPageName = request.getParameter("pagesList");
      if (currPageName != null && (!isGroupPageType || isGroupPageAdmin))
        modifyPage(context, currPageName, pageType);

      // will always be a page
      selectedPage = currPageName;

    } else if (mode != null && mode.equals("SET_AS_DEFAULT")) {
      // Updates the stored default with no check that pagesList names an existing page.
      EbiUserPortalInfo emi = m_portalManager.getUserPortalInfo(context);
      emi.setDefaultUserPageName(request.getParameter("pagesList"));
      m_portalManager.modifyUserPortalInfo(context, emi);

      // will always be a page
      selectedPage = request.getParameter("pagesList");
    } 
    else if (currentGroupPage != null){
      // Reached only when page_mode matched none of the modes above; it switches the group page
      // the user is viewing.
      EbiUserPortalInfo emi = m_portalManager.getUserPortalInfo(context);
      emi.setGroupPageName(currentGroupPage);
      m_portalManager.modifyUserPortalInfo(context, emi);
    } 
    

    ////////////////////////////////////////////////////////////
    // END OF MODE DETERMINATION AND PROCESSING
    ////////////////////////////////////////////////////////////
    String location = request.getParameter("redirect_location");
    // Redirects only for a non-empty location that the wireless layout manager accepts as a portal
    // location; otherwise the page is rendered as usual.
    if(location != null && location.length() > 0 && WirelessLayoutManager.isPortalLocation(context, location)){
      ((EbiContext)context).getEbiResponse().sendRedirect(location);
      return;
    }
    
    
    // Root "personalize-portal" must stay the document's first child, because
    // createUtilityInformation appends its node to doc.getFirstChild().
    Document doc = EboXmlHelper.getNewDocument();
    Element root = doc.createElement("personalize-portal");
    doc.appendChild(root);
    // Carries admin rights and the configured switch combined, so the stylesheet sees false when
    // the group-page UI is turned off.
    root.setAttribute("isGroupPageAdmin", (isGroupPageAdmin && m_showGroupPageUI) + "");

    // get USER AND GROUP PAGE INFORMATION
    EbiUserPageInfo emipa[] = m_portalManager.getUserPageInfoList(context, m_portalManager.getUserPortalInfo(context).getUserUUID());

	 Node userNode = doc.createElement("user-pages");
    root.appendChild(userNode);

    String displayName;
    String description;

    // Read after the mode handling, so a default changed or reassigned above is already reflected
    // here.
    String defaultUserPage = m_portalManager.getUserPortalInfo(context).getDefaultUserPageName();
    
    // With no user pages the "user-pages" element is still emitted, but empty.
    if (emipa.length > 0) {
      for (int i = 0, len = emipa.length; i < len; i++) {
        Element page = doc.createElement("page");
        
        String pageName = ((EbiPageLayoutInfo) emipa[i]).getPageName();
        // The displayName attribute carries the page name, not a separate display name; a null
        // becomes "".
        displayName = ((EbiPageLayoutInfo) emipa[i]).getPageName();
        if(displayName == null) displayName = "";
        description = ((EbiPageLayoutInfo) emipa[i]).getDescription();
        if(description == null) description = "";
        // One layout lookup per page, used to get the preview image URL and the layout display
        // name.
        EbiLayoutInfo lm = EboFactory.getLayoutManager(context).getLayoutInfo(context, ((EbiPageLayoutInfo) emipa[i]).getPortalLayoutID());
        String url_pph = EboPortalUrlHelper.replaceAllKeywordStrings(context, lm.getLayoutPreviewImage());
        
        // Example: after NEW_PAGE creates "Untitled3", only that page is marked current.
        if (pageName.equals(selectedPage)) {
          page.setAttribute("isCurrent", "true");
        }
			// When a page was just created, every listed page gets isPageNew="true", not just the
			// new one.
			if(displayNewPage){
			  page.setAttribute("isPageNew", displayNewPage + "");
			}  
		  
		  // create node for pages
		  if (defaultUserPage != null && defaultUserPage.equals(pageName)) {
          page.setAttribute("isDefault", "true");
        }
		  
		  page.setAttribute("pageName", pageName);
		  page.setAttribute("displayName", displayName);
        page.setAttribute("description", description);
        page.setAttribute("layoutPreview", url_pph);
        page.setAttribute("layoutDisplayName", lm.getLayoutDisplayName());
        userNode.appendChild(page);
		}
    }
    
    // grab the group page list here and add this to the XML so the group pages can be displayed.
    // Since group pages are a bit different, repeat out the group page nodes with the data we need.
    
    if(isGroupPageAdmin  && m_showGroupPageUI){
      // The full group-page list is built only for admins when the group-page UI is shown; the
      // permission flags go on the container so the stylesheet can enable create and delete.
      EbiGroupPageInfo[] g = m_portalManager.getGroupPageInfoList(context);
      
      Element node = doc.createElement("group-pages");

      node.setAttribute("hasDeletePermission", groupPageDelete + "");
      node.setAttribute("hasCreatePermission", groupPageCreate + "");

      root.appendChild(node);
      
      displayName = "";
      description = "";
      
      if(g.length > 0){
      
        for(int i = 0, len = g.length; i < len; i++){
          Element element = doc.createElement("page");
          
          String pageName     = ((EbiPageLayoutInfo) g[i]).getPageName();
          displayName = ((EbiPageLayoutInfo) g[i]).getPageName();
          if(displayName == null) displayName = ""; 
          description = ((EbiPageLayoutInfo) g[i]).getDescription();
          if(description == null) description = "";
          EbiLayoutInfo lm = EboFactory.getLayoutManager(context).getLayoutInfo(context, ((EbiPageLayoutInfo) g[i]).getPortalLayoutID());
          String url_pph = EboPortalUrlHelper.replaceAllKeywordStrings(context, lm.getLayoutPreviewImage());
          
          element.setAttribute("pageName", pageName);
          element.setAttribute("displayName", displayName);
          element.setAttribute("description", description);
          element.setAttribute("layoutPreview", url_pph);
          element.setAttribute("layoutDisplayName", lm.getLayoutDisplayName());
            
          node.appendChild(element);
        }
      }
    }

    // This list is emitted for every user, whatever the admin rights or switches are; its page
    // names are text content rather than attributes.
    EbiGroupPageInfo[] g = m_portalManager.getGroupPageInfoListByUser(context, m_portalManager
			.getUserPortalInfo(context).getUserUUID());
    
    // Marks the group page the user is viewing as the current one.
    String tmpGroupPage = m_portalManager.getUserPortalInfo(context).getGroupPageName();
    if(tmpGroupPage == null) tmpGroupPage = "";
    
    Node  node = doc.createElement("available-group-pages");
    root.appendChild(node);
    Element element;
    Node child;
    String tmpPageName = "";
    
    // A null result still leaves an empty "available-group-pages" element.
    if(g != null){
      for(int i = 0, len = g.length; i < len; i++){
        element = doc.createElement("page");
        tmpPageName = ((EbiPageLayoutInfo) g[i]).getPageName();
        child = doc.createTextNode(tmpPageName);
        element.appendChild(child);
        // Matches against the group page stored for the user, which a currentGroupPage request may
        // have just changed; "" stands in for none, so no page is marked.
        if(tmpPageName.equals(tmpGroupPage))
          element.setAttribute("isCurrent", "true");
        node.appendChild(element);
      }
    }
	 
	//Variables for theme information
    String themeID;
    String themeDisplayName;
    String url_to_image;
    String url_to_preview;
    EbiThemeInfo ti;
    Node themeNode;
    Node propertyNode;
    String currDefaultTheme;
    //Get the theme of the user
    themeID = m_portalManager.getUserPortalInfo(context).getThemeID();
    // Falls back to the portal default theme; if that is also null, no "user-theme" element is
    // written.
    if(themeID == null){
      //if a theme has not been selected, use the default theme of the portal
      currDefaultTheme = m_portalManager.getPortalDefaultTheme(context);
      themeID = currDefaultTheme;
    }
    if(themeID != null) {
      ti = EboFactory.getThemeManager(context).getThemeInfo(context, themeID);
      themeDisplayName = ti.getThemeDisplayName();
      url_to_image     = EboPortalUrlHelper.replaceAllKeywordStrings(context, ti.getThemeThumbnailImage());
      url_to_preview     = EboPortalUrlHelper.replaceAllKeywordStrings(context, ti.getThemePreviewImage());

      //Create the tree structure for the Theme XML Output
      themeNode = doc.createElement("user-theme");
      root.appendChild(themeNode);
      
      propertyNode  = doc.createElement("theme-displayName");
      child = doc.createTextNode(themeDisplayName);
      propertyNode.appendChild(child);
      themeNode.appendChild(propertyNode);

      propertyNode  = doc.createElement("theme-thumbnail-url");
      child = doc.createTextNode(url_to_image);
      propertyNode.appendChild(child);
      themeNode.appendChild(propertyNode);
      
      propertyNode  = doc.createElement("theme-preview-url");
      child = doc.createTextNode(url_to_preview);
      propertyNode.appendChild(child);
      themeNode.appendChild(propertyNode);
      
    }

    // Must run after root is appended; see the note on doc.getFirstChild().
    createUtilityInformation(context, doc);
    
    // make sure Portal renders the component using dom/xml, and then output the results
    context.setContentType("dom/xml");
    context.setComponentContent(doc);
    
  } catch (Exception e) {
      // Failures are printed only; no component content is set for this request.
      System.out.println("Exception during the PortalPersonalizer.\n" + e.toString());
      e.printStackTrace();
    }
  }
    

  /**
   * Process the request.
   */
  public void processRequest(EbiPortalContext context, Map actionParams) {}

  /**
   * Appends a "utility-information" element with resolved URLs, the page title and the three UI
   * switches. The switches are written as "true"/"false" text. The selector URLs follow the same
   * pattern as the calling page, ending in "/PortalComponentSelector" or "/LayoutSelector".
   */
  public void createUtilityInformation(EbiPortalContext context, Document doc) {
    String portalJavascriptHelper = new StringBuffer()
      .append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$RESOURCE_URL$"))
      .append("/portal-general/portal_helper_scripts.js")
      .toString();
      
    String componentSelectorUrl = new StringBuffer()
      .append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$"))
      .append("/")  
      .append(m_portalManager.getPortalPathEntryPointKey(context))
      .append("/")
      .append(m_portalManager.getPortalPathPortletKey(context))
      .append("/PortalComponentSelector")
      .toString();
      
    String layoutSelectorUrl = new StringBuffer()
      .append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$"))
      .append("/")  
      .append(m_portalManager.getPortalPathEntryPointKey(context))
      .append("/")
      .append(m_portalManager.getPortalPathPortletKey(context))
      .append("/LayoutSelector")
      .toString();
    
    // get MYPORTAL url
    String myPortalUrl = new StringBuffer()
      .append(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$"))
      .append("/main/")
      .append(m_portalManager.getPortalPathMyPortalKey(context))
      .toString();
      
    // A null logo or CSS setting from initialize becomes an empty element rather than a keyword
    // lookup.
    String themeUrl = "";  
    String logoUrl  = "";
    if (m_logoImage != null)    logoUrl  = EboPortalUrlHelper.replaceAllKeywordStrings(context, m_logoImage);
    if (m_themeCssUrl != null)  themeUrl = EboPortalUrlHelper.replaceAllKeywordStrings(context, m_themeCssUrl);
               

    if (m_debug) {
      dp("\nPortalPersonalizer - createUtilityInformation()....");
      dp("m_logoImage: " + m_logoImage);
      dp("m_portalJavascriptHelper: " + portalJavascriptHelper);
      dp("componentSelectorUrl: " + componentSelectorUrl);
      dp("layoutSelectorUrl: " + layoutSelectorUrl);
      dp("myPortalUrl: " + myPortalUrl);
    }
    
    Node  node = doc.createElement("utility-information");
    // Assumes the document already has a root element.
    doc.getFirstChild().appendChild(node);
    
    Element element = doc.createElement("header-logo-image");
    Node child = doc.createTextNode(logoUrl);
    element.appendChild(child);
    node.appendChild(element);
    
    element = doc.createElement("portal-theme-url");
    child   = doc.createTextNode(themeUrl);
    element.appendChild(child);
    node.appendChild(element);

    element = doc.createElement("page-title");
    child   = doc.createTextNode(m_pageTitle);
    element.appendChild(child);
    node.appendChild(element);
    
    element = doc.createElement("javascript-url");
    child   = doc.createTextNode(portalJavascriptHelper);
    element.appendChild(child);
    node.appendChild(element);
    
    element = doc.createElement("componentSelector-url");
    child   = doc.createTextNode(componentSelectorUrl);
    element.appendChild(child);
    node.appendChild(element);
    
    element = doc.createElement("layoutSelector-url");
    child   = doc.createTextNode(layoutSelectorUrl);
    element.appendChild(child);
    node.appendChild(element);
    
    element = doc.createElement("myPortal-url");
    child   = doc.createTextNode(myPortalUrl);
    element.appendChild(child);
    node.appendChild(element);
	  
	// These switches only reach the XML here; the data behind them is gathered regardless.
	element = doc.createElement("showAvailableGroupPagesUI");
    child   = doc.createTextNode(m_showAvailableGroupPageUI + "");
    element.appendChild(child);
    node.appendChild(element);
	  
	element = doc.createElement("showThemeUI");
    child   = doc.createTextNode(m_showThemeUI + "");
    element.appendChild(child);
    node.appendChild(element);  
	  
	element = doc.createElement("showWirelessLayout");
    child   = doc.createTextNode(m_showWirelessLayout + "");
    element.appendChild(child);
    node.appendChild(element);

  }

  /**
   * Does nothing if either argument is null. After removing a user page it keeps the user's
   * default page consistent with the pages that are left; group pages get no follow-up.
   */
  public void removePage(EbiPortalContext context, String pageName, String pageType) throws Exception {
    if (pageType == null || pageName == null) return;
    
    m_portalManager.removePageLayoutInfo(context, pageName, pageType);

    // Only this exact type name triggers the default-page repair; any other type string is just
    // removed.
    if (pageType.equals("com.syrorio.portal.api.EbiUserPageInfo")) {
      // if the user just removed the default page, set the default page to another page
      EbiUserPortalInfo emi = m_portalManager.getUserPortalInfo(context);
      String defaultUserPage = emi.getDefaultUserPageName();
      EbiUserPageInfo emipa[] = m_portalManager.getUserPageInfoList(context, emi.getUserUUID());     
     
      // if there's no pages, remove the default entry
      if (emipa.length < 1) {
        // With no pages left, both the context's current page and the stored default are cleared.
        context.setPageName(null);
        emi.setDefaultUserPageName(null);
        m_portalManager.modifyUserPortalInfo(context, emi);
      }

      // if the item removed was the default page
      if (pageName.equals(defaultUserPage) && emipa != null && emipa.length > 0) {
        // Example: if the removed default was "Home" and "Work" is first in the remaining list,
        // "Work" becomes both the default and the context's current page.
        emi.setDefaultUserPageName(((EbiPageLayoutInfo) emipa[0]).getPageName());
        m_portalManager.modifyUserPortalInfo(context, emi);
        context.setPageName(((EbiPageLayoutInfo) emipa[0]).getPageName());
      }
    }
  }

  /**
   * Updates the description in place when the name is unchanged or displayName is absent. A rename
   * is done by adding a copy under the new name and then removing the old page.
   */
  public void savePage(EbiPortalContext context, String pageName, String pageType) throws Exception {
    EbiPageLayoutInfo emi = null;

    HttpServletRequest request = ((EbiContext)context).getEbiRequest().getHttpServletRequest();
   
    emi = m_portalManager.getPageLayoutInfo(context, pageName, pageType);
    
    if (emi == null) {
      System.out.println("Could not get the page '" + pageName + "' to update.");
      return;
    }
   
   
    String newName = request.getParameter("displayName");
    // Without a new name there is nothing to rename, so only the description is stored, which may
    // be null.
    if (newName == null || newName.equals(emi.getPageName())) {
      emi.setDescription(request.getParameter("description"));
      m_portalManager.modifyPageLayoutInfo(context, emi);
      return;
    }

    // Adding before removing means a user's page list is never empty during the rename, so
    // removePage does not clear the default.
    EbiPageLayoutInfo tEmi = emi.cloneCopy();
    if (tEmi != null) {
      // store a copy under the new name and description, then remove the old page
      tEmi.setPageName(newName);
      tEmi.setDescription(request.getParameter("description"));
      m_portalManager.addPageLayoutInfo(context, tEmi);
      // If the old page was the default, removePage moves the default to the first listed page,
      // which need not be the renamed copy.
      removePage(context, pageName, pageType);
   }
  }

  /**
   * Sets only the description, with a missing parameter stored as "". It relies on
   * getPageLayoutInfo finding the page.
   */
  public void modifyPage(EbiPortalContext context, String pageName, String pageType) throws Exception {
    String temp = (((EbiContext)context).getEbiRequest().getHttpServletRequest()).getParameter("description");
    if(temp == null) temp = "";
    EbiPageLayoutInfo emi = m_portalManager.getPageLayoutInfo(context, pageName, pageType);
    emi.setDescription(temp);
    m_portalManager.modifyPageLayoutInfo(context, emi);
  }

  /**
   * Names the new page "Untitled" plus one more than the highest number found after "Untitled" in
   * existing names. Example: with "Untitled", "Untitled2" and "UntitledX", "" and "X" fail to
   * parse and are skipped, maxNum is 2, and the result is "Untitled3".
   */
  public String addNewUserPage(EbiPortalContext context) throws Exception {
    EbiUserPageInfo emi = m_portalManager.createUserPageInfo(context);
    String uuid  = "Untitled";

    // find the highest number used by an existing untitled page, the new page gets the next one
    EbiUserPageInfo emipa[] = m_portalManager.getUserPageInfoList(context, m_portalManager.getUserPortalInfo(context).getUserUUID());
    String tmpPageName = "";
    int maxNum = 0;
    
    int substrInt = 0;
    String substring = "";
    boolean foundOne = false;
    
    for(int i = 0, len = emipa.length; i < len; i++){
      // fetch to check for duplicates
      tmpPageName = ((EbiPageLayoutInfo) emipa[i]).getPageName();
    
      if(tmpPageName.startsWith(uuid)){
        foundOne = true;
      
        // For a page named exactly "Untitled" the suffix is "", which fails to parse but still
        // sets foundOne, so the next name is "Untitled1".
        substring = tmpPageName.substring(uuid.length());
        try{
          // A suffix such as "-3" parses to a negative number, which never raises maxNum above its
          // start of 0.
          substrInt = Integer.parseInt(substring);
          if(substrInt >= maxNum)
            maxNum = substrInt;
        }catch(Exception e){
        
        }
      }
    }
    // With no name starting with "Untitled", the plain name "Untitled" is used without a number.
    if(foundOne){
      maxNum++;
      uuid = uuid + String.valueOf(maxNum);
    }
    
    ((EbiPageLayoutInfo) emi).setPageName(uuid);
    ((EbiPageLayoutInfo) emi).setDescription("Enter Description Here");
    ((EbiPageLayoutInfo) emi).setDisplayName(uuid);

    // Save out updates
    m_portalManager.addUserPageInfo(context, emi);
    EbiUserPortalInfo upi = m_portalManager.getUserPortalInfo(context);
    // A user's first page becomes both the stored default and the context's current page.
    if (upi.getDefaultUserPageName() == null) {
      context.setPageName(uuid);
      upi.setDefaultUserPageName(uuid);
      m_portalManager.modifyUserPortalInfo(context, upi);
    }
    return uuid;
  }
  
  /**
   * Uses the same numbering rule as addNewUserPage, but over all group pages; no default or
   * current page is set.
   */
  public String addNewGroupPage(EbiPortalContext context) throws Exception {
    EbiGroupPageInfo emi = m_portalManager.createGroupPageInfo(context);
    String uuid  = "Untitled";

    // find the highest number used by an existing untitled group page, the new page gets the next one
    EbiGroupPageInfo emipa[] = m_portalManager.getGroupPageInfoList(context);
    String tmpPageName = "";
    int maxNum = 0;
    
    int substrInt = 0;
    String substring = "";
    boolean foundOne = false;
    
    for(int i = 0, len = emipa.length; i < len; i++){
      // fetch to check for duplicates
      tmpPageName = ((EbiPageLayoutInfo) emipa[i]).getPageName();
    
      if(tmpPageName.startsWith(uuid)){
        foundOne = true;
      
        substring = tmpPageName.substring(uuid.length());
        try{
          substrInt = Integer.parseInt(substring);
          if(substrInt >= maxNum)
            maxNum = substrInt;
        }catch(Exception e){
        
        }
      }
    }
    if(foundOne){
      maxNum++;
      uuid = uuid + String.valueOf(maxNum);
    }
  
    
    ((EbiPageLayoutInfo) emi).setPageName(uuid);
    ((EbiPageLayoutInfo) emi).setDescription("Enter a description of the new Group Page here.");
    ((EbiPageLayoutInfo) emi).setDisplayName(uuid);
    // Save out updates
    m_portalManager.addGroupPageInfo(context, emi);
    
    return uuid;
  }
  
  /**
   * Called only when m_debug is true; writes to standard output.
   */
  private void dp(String s) {
    System.out.println(s);
  }
}
