/*
 * A portlet that lets a user add portlets to a portal page, remove them and rename them, and that
 * shows the choice as an XML document. processAction reads the "actionmode" value and runs cancel,
 * save, title change, redirect and hand-over steps in that fixed order. It then passes page name,
 * type, style, calling page, error text and added IDs to the render as render parameters and sets
 * a "processActionFired" session flag. doView reads and clears that flag to decide whether request
 * parameters or the application-scope session group values name the page. It then builds one
 * <portlet-selector> document from utility data, the available portlets by category and the
 * portlets already on the page. The session keys for the first inserted and the last selected
 * instance carry the entry to mark as current from an action to the next render.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.component.core.EboComponentModel;
import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portal.util.PortletPermissionsHelper;
import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Provides a UI that allows users to add portlets to and
 * remove portlets from a portal page.
 */
public class PortalPortletSelector extends javax.portlet.GenericPortlet {
  
  //
  // Private Constants
  //  
  private static final String CLASS_NAME = "PortalPortletSelector" ;     
  /**
   * Static, so one value is shared by every instance of this class, and each call to init
   * overwrites it. It is null when the init parameter is absent, and it is passed through keyword
   * replacement into the <portal-theme> element.
   */
  private static String m_themeCssUrl = "" ;   
  /**
   * Request parameter names in this group are read in processAction and set again as render
   * parameters, so doView sees the same names in both phases.
   */
  private static final String REQUEST_PARAM_PAGE = "portal-page"; 
  private static final String REQUEST_PARAM_PAGE_TYPE = "portal-page-type"; 
  private static final String REQUEST_PARAM_CALLINGPAGE = "calling-page"; 
  /**
   * Carries the text returned by a failed save from processAction to the render, where it is
   * escaped into <errorMessage>.
   */
  private static final String REQUEST_PARAM_ERROR_MESSAGE = "error-message";  
  // portal-page-style - allows for different styles of rendering the PortalPortletSelector, e.g. "dialog"
  // when it is invoked as a popup dialog.
  private static final String REQUEST_PARAM_PAGE_STYLE = "portal-page-style";   
  /**
   * The value is tested with indexOf, so one value can hold several operations. For example,
   * "save-redirect" stores the page changes and then redirects, and "cancel" anywhere in it
   * redirects before any save.
   */
  private static final String REQUEST_PARAM_MODE = "actionmode";
  /**
   * In a redirect or cancel, the value may be a full URL or a portlet name (see getRedirectURL).
   * In a portletcontroller action it is always turned into a portlet URL.
   */
  private static final String REQUEST_PARAM_REDIRECT = "redirect"; 
  /**
   * A multi-valued parameter holding the display names of the categories the user left open. It is
   * stored as XML in the visible-category preference.
   */
  private static final String REQUEST_PARAM_CATEGORY = "availablePortletCategories";
  /**
   * Each value is a portlet ID to add. The same values are copied into the render parameters so
   * the available list can mark them as current after the action.
   */
  private static final String REQUEST_PARAM_ADDED_PORTLETS = "hiddenAddedEntries";
  /**
   * Each value has the form "portletID|instanceID" and is split by getRequestDeletedPortlets.
   */
  private static final String REQUEST_PARAM_DELETED_PORTLETS = "hiddenDeletedEntries";
  private static final String REQUEST_PARAM_SELECTED_PORTLETS = "selectedPortlets";
  /**
   * The three detail parameters drive an inline rename. The instance ID also becomes the page's
   * last selected entry in the session.
   */
  private static final String REQUEST_PARAM_NAMECHANGE_PORTLET_ID = "detailSelectedPortletID";
  private static final String REQUEST_PARAM_NAMECHANGE_INSTANCE_ID = "detailSelectedIntanceID";
  private static final String REQUEST_PARAM_NAMECHANGE_NEW_NAME = "detailSelectedName";
  // Identify the portlet that a "portletcontroller" action refers to.
  private static final String REQUEST_PARAM_PORTLET_ID = "portletID" ;
  /**
   * Instance ID of the portlet named by REQUEST_PARAM_PORTLET_ID, copied into the session group of
   * the target sheet.
   */
  private static final String REQUEST_PARAM_PORTLET_INSTANCE = "portletInst" ;
  
  /**
   * Init parameter read once in init into the static m_themeCssUrl.
   */
  private static final String INIT_THEME_CSS_URL = "theme-css-url";
  
  /**
   * Preference names in this group supply the text and images placed in the <utility> element.
   * Each one defaults to an empty string when unset.
   */
  private static final String PREFERENCE_PAGE_TITLE = "page-title" ;     
  private static final String PREFERENCE_LOGO_IMAGE = "logo-image" ;     
  private static final String PREFERENCE_LOGO_IMAGE2 = "logo-image2" ;     
  /**
   * Display name used for the group of portlets that have no category. It falls back to
   * "Uncategorized" in generateXmlAvailableEntries.
   */
  private static final String PREFERENCE_UNCATEGORIZED_CATEGORY = "uncategorized-category-name" ;     
  /**
   * Holds XML of the form <visible-categories><category>name</category>...</visible-categories>.
   * It is written by generateXmlVisibleCategories and read back by getVisibleCategories.
   */
  private static final String PREFERENCE_VISIBLE_CATEGORY = "visible-category" ; 
  private static final String PREFERENCE_ADD_IMAGE_URL = "add-image-url" ; 
  private static final String PREFERENCE_REMOVE_IMAGE_URL = "remove-image-url" ; 
  //
  // Session attribute group read by doView: the prefix comes from the preference, the names follow it.
  //
   
  private static final String COMGROUP_PORTALPORTLETSELECTOR_PORTLET_KEY   = "PortalPortletSelector" ; 
  /**
   * A preference with this name can override the prefix of the session group. Without it, the
   * prefix is the default below.
   */
  private static final String COMGROUP_PORTALPORTLETSELECTOR_PREF_KEY      = "group-portalportletselector" ; 
  /**
   * Default prefix "PortalPortletSelector:". Each name in the array below is appended to it, so
   * the first session key is "PortalPortletSelector:portal-page".
   */
  private static final String COMGROUP_PORTALPORTLETSELECTOR_PREF_DEFAULT  = new StringBuffer(COMGROUP_PORTALPORTLETSELECTOR_PORTLET_KEY).append(":").toString() ;
  /**
   * The order here must match the SEL_* indexes below, because doView reads the array by those
   * positions.
   */
  private static final String[] groupPortalPortletSelectorParameters =new String[] { 
    "portal-page" ,
    "portal-page-type" ,        
    "portal-page-style" ,
    "portal-calling-page" } ;
    
  /**
   * Positions in groupPortalPortletSelectorParameters. Changing the array order without changing
   * these reads the wrong session value.
   */
  private static final int SEL_SELECTED_PORTAL_PAGE =  0 ; 
  private static final int SEL_SELECTED_PORTAL_PAGE_TYPE =  1 ; 
  private static final int SEL_SELECTED_PORTAL_PAGE_STYLE = 2 ; 
  private static final int SEL_SELECTED_CALLING_PAGE = 3 ; 
  
  // The info that PortalPortletSelector passes to PortletPreferenceSheet.  
  private static final String COMGROUP_PORTLETPREFERENCESHEET_PORTLET_KEY   = "PortletPreferenceSheet" ;
  /**
   * Same scheme as the selector group: the preference may replace the prefix, which otherwise
   * defaults to "PortletPreferenceSheet:".
   */
  private static final String COMGROUP_PORTLETPREFERENCESHEET_PREF_KEY      = "group-PortletPreferenceSheet" ; 
  private static final String COMGROUP_PORTLETPREFERENCESHEET_PREF_DEFAULT  = new StringBuffer(COMGROUP_PORTLETPREFERENCESHEET_PORTLET_KEY).append(":").toString() ;
  /**
   * Written in processAction with keys such as "PortletPreferenceSheet:portlet-id" in application
   * scope, before redirecting to the preference sheet.
   */
  private static final String[] groupPortletPreferenceSheetParameters = new String[] { 
    "portlet-id" ,
    "portlet-instance-id" ,
    "portal-page-type" ,
    "portal-page-style" ,
    "multi-purpose",          // always passed as "false"
    "portal-calling-page" } ; 
     
  /**
   * Positions in groupPortletPreferenceSheetParameters. They must follow its order.
   */
  private static final int PREF_SELECTED_PORTLET_ID = 0 ;
  private static final int PREF_SELECTED_PORTLET_INSTANCE_ID =  1 ;
  private static final int PREF_SELECTED_PORTAL_PAGE_TYPE = 2 ;
  private static final int PREF_SELECTED_PORTAL_PAGE_STYLE = 3 ;
  private static final int PREF_SELECTED_MULTI_PURPOSE = 4; 
  private static final int PREF_SELECTED_CALLING_PAGE = 5;  
  
  // The info that PortalPortletSelector passes to PortletSettingSheet.  
  private static final String COMGROUP_PORTLETSETTINGSHEET_PORTLET_KEY     = "PortletSettingSheet" ;
  /**
   * Prefix for the setting sheet group, defaulting to "PortletSettingSheet:" unless the preference
   * overrides it.
   */
  private static final String COMGROUP_PORTLETSETTINGSHEET_PREF_KEY        = "group-PortletSettingSheet" ; 
  private static final String COMGROUP_PORTLETSETTINGSHEET_PREF_DEFAULT    = new StringBuffer(COMGROUP_PORTLETSETTINGSHEET_PORTLET_KEY).append(":").toString() ;
  /**
   * Written in processAction in the same way as the preference sheet group, before redirecting to
   * the setting sheet.
   */
  private static final String[] groupPortletSettingSheetParameters = new String[] {  
    "portlet-id" ,
    "portlet-instance-id" ,
    "portal-page-type" ,
    "portal-page-style" ,
    "multi-purpose",     // always passed as "false"
    "portal-calling-page" } ;
    
  /**
   * Positions in groupPortletSettingSheetParameters. They must follow its order.
   */
  private static final int SETT_SELECTED_PORTLET_ID = 0 ;
  private static final int SETT_SELECTED_PORTLET_INSTANCE_ID = 1 ;
  private static final int SETT_SELECTED_PORTAL_PAGE_TYPE =    2 ;
  private static final int SETT_SELECTED_PORTAL_PAGE_STYLE =   3 ;
  private static final int SETT_SELECTED_MULTI_PURPOSE =       4 ;
  private static final int SETT_SELECTED_CALLING_PAGE =        5 ;
              
  /**
   * Session key, without a page suffix, for the instance ID of the first portlet added in the last
   * save. generateXmlSelectedEntries reads it once and removes it.
   */
  private static final String SESSION_FIRST_INSERTED_PORTLET = "FirstInsertedPortlet-KEY-" ;  
  /**
   * Prefix of a session key to which the page name is appended. Each page keeps its own last
   * selected instance, for example "LastSelectedPortlet-KEY-home".
   */
  private static final String SESSION_LAST_SELECTED_PORTLET = "LastSelectedPortlet-KEY-" ;  
  
  /**
   * Paths appended to the resolved $RESOURCE_URL$ keyword to form the script and style URLs in
   * <utility>.
   */
  private static final String PORTAL_HELPER_SCRIPTS_JAVASCRIPT = "/portal-general/portal_helper_scripts.js";
  private static final String PORTAL_HELPER_STYLES_CSS = "/portal-general/portal_helper_styles.css";
  
  /**
   * Value written into <status> for a page entry whose settings could not be loaded. Other entries
   * get an empty status.
   */
  private static final String STATUS_INVALID = "invalid";
  private static final String EMPTY = "";
  
  /**
   * Categories are compared case-insensitively. The system category is hidden only on user pages,
   * and the four categories below are hidden on every page type.
   */
  private static final String INTERNAL_SYSTEM_CATEGORY = "System Components" ;
  private static final String INTERNAL_PACCOMPONENT_CATEGORY = "PacComponent" ;
  private static final String INTERNAL_PACPORTLET_CATEGORY = "PacPortlet" ;
  private static final String INTERNAL_PMCCOMPONENT_CATEGORY = "PmcComponent" ;
  private static final String INTERNAL_PMCPORTLET_CATEGORY = "PmcPortlet" ;
  
  private static final boolean m_debug = false;
  private static final boolean m_debugBenchMark = false;
  
  //
  // Private Variables
  //  
  private Locale m_srvrLocale = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
  /**
   * Transient, so it is null after deserialization. getLog recreates it on demand, which is why
   * code goes through getLog instead of the field.
   */
  private transient EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);  
  
  /**
   * GenericPortlet calls this no-argument init from init(PortletConfig), so the init parameters
   * are available here.
   */
  public void init() {
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".init Method START");
    // Get init parm for path to theme.css
    m_themeCssUrl = getInitParameter(INIT_THEME_CSS_URL);
  }
  
  /**
   * Runs the page-changing steps for one form post, then prepares the render parameters. Any
   * exception is logged and rethrown as a PortletException carrying only a fixed message. A
   * redirect or an early return skips the render parameters and the processActionFired flag.
   */
  public void processAction(ActionRequest request, ActionResponse response)
    throws PortletException, IOException {
    String updateError = null;
    StringBuffer benchmarkLog = new StringBuffer();
    long benchBase = -1;
    try  {
      if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".processAction Method START");
      // The portal context comes from a request attribute, and every later portal, registry and
      // URL call depends on it.
      EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
      EbiPortalManager portalManager = EboFactory.getPortalManager(portalContext);  
      // The locale is only used to look up log message text. It is fetched again if the field was
      // not set when the instance was created.
      if (m_srvrLocale == null) m_srvrLocale = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
      PortletPreferences preferences = request.getPreferences();
      // Passing true creates the session if none exists, because the flag and the group attributes
      // below are written to it.
      PortletSession session = request.getPortletSession(true);
      if (getLog().isTrace()) logTrace("processAction", request);
      String currentPageStyle = request.getParameter(REQUEST_PARAM_PAGE_STYLE);
      String mode = request.getParameter(REQUEST_PARAM_MODE);
      //
      // Save the visible categories to the user's preferences if they changed.
      String[] selectedCategories = request.getParameterValues(REQUEST_PARAM_CATEGORY);
      // getParameterValues returns null when no category field was posted. In that case the stored
      // preference is left alone.
      if (selectedCategories != null) {
        String xmlCategories = generateXmlVisibleCategories(selectedCategories);
        String oldXmlCategories = preferences.getValue(PREFERENCE_VISIBLE_CATEGORY, EMPTY);
        // The XML is compared with the stored value so preferences.store() runs only when the
        // visible categories really changed.
        if (xmlCategories != null && !xmlCategories.equals(oldXmlCategories)) {
          preferences.setValue(PREFERENCE_VISIBLE_CATEGORY, xmlCategories);
          preferences.store();
        }
      }
      // 
      // Get inputs for processActionURL.
      String pageName = request.getParameter(REQUEST_PARAM_PAGE);
      // 
      // If pageName is not passed retrieve it from the context.  If there is still none, redirect to Personalize.
      if (pageName == null) pageName = portalContext.getPageName();
      // No page in the request or in the context: the user is sent to the Personalize portlet and
      // nothing else in this action runs.
      if (pageName == null) {
        String portalPagesURL = generatePortletUrl(portalContext, "Personalize");
        if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".processAction Since PageName=" + pageName + " About to redirect to ... " + portalPagesURL + "\n\n\n");
        response.sendRedirect(portalPagesURL);
        return;
      }
      String pageType = request.getParameter(REQUEST_PARAM_PAGE_TYPE);
      // Without an actionmode only the render parameters are set, so a plain post just re-renders
      // the same page.
      if (mode != null) {
        EbiPageLayoutInfo pageInfo = getPageInfo(portalContext,portalManager,pageName, pageType);
        // An unknown page ends the action here without render parameters or the processActionFired
        // flag. doView then falls back to the session group values.
        if (pageInfo == null) {
          getLog().trace(CLASS_NAME + ".processAction pageName=" + pageName + " pageType=" + pageType + " Required pageInfo object is null");
          return;
        }
        // Cancel is checked first so no save or rename happens. getRedirectURL ends with a
        // Personalize URL when nothing else applies, so a non-empty URL is returned and this
        // branch redirects.
        if (mode.indexOf("cancel") >= 0) {
          String redirectURL = getRedirectURL(request, portalContext);
          if (!isEmpty(redirectURL)) {
            if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".processAction Due to 'Cancel' operation. Redirecting to " + redirectURL + "\n\n\n");
            response.sendRedirect(redirectURL);
            return;
          }
        } // end if (Cancel)
        //
        // Need to know if an inline renaming operation is being done.
        String detailSelectedID = request.getParameter(REQUEST_PARAM_NAMECHANGE_PORTLET_ID);
        String detailSelectedIntanceID = request.getParameter(REQUEST_PARAM_NAMECHANGE_INSTANCE_ID);
        String detailSelectedName = request.getParameter(REQUEST_PARAM_NAMECHANGE_NEW_NAME);
        // Remembering the renamed instance per page lets the next render mark it as current.
        // Removing the key when no instance was posted stops an old selection from being marked.
        if (!isEmpty(detailSelectedIntanceID)) {
          request.getPortletSession(true).setAttribute(SESSION_LAST_SELECTED_PORTLET + pageName, detailSelectedIntanceID);
        } else {
            request.getPortletSession(true).removeAttribute(SESSION_LAST_SELECTED_PORTLET + pageName);
        }
        // updatePortletList returns an empty string on success or the exception text. That result
        // gates the redirect and portletcontroller steps below.
        if (mode.indexOf("save") >= 0) {
          //
          // Save out the contents of any added and/or deleted portlets.
          //
          updateError = updatePortletList(request,portalContext,pageInfo); 
        } // end if (Save)
        // The rename runs after the save, so a save and a rename in the same post are both
        // applied.
        if (mode.indexOf("modifytitle") >= 0) { 
          //
          // Save the title as entered for this portlet, through the EbiPortletSettings object.
          //
          updateEntityTitle(portalContext,detailSelectedID,detailSelectedIntanceID,detailSelectedName);           
        } // end if (ModifyTitle)
        // A redirect happens only when the save left no error. Otherwise the error text travels to
        // the render as a render parameter and the user stays on the selector.
        if (mode.indexOf("redirect") >= 0 && (updateError == null || updateError.trim().equals(""))) {
          String redirectURL = getRedirectURL(request, portalContext);
          if (!isEmpty(redirectURL)) {
            if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".processAction As requested by actionMode.  About to redirect to ... " + redirectURL + "\n\n\n");
            response.sendRedirect(redirectURL);
            return;
          }
        }
        // 
        // Hand the selected portlet over to the portlet named by the redirect parameter.
        if (mode.indexOf("portletcontroller") >= 0) {
          // The hand-over is skipped when the save failed, so the error is shown instead.
          if (isEmpty(updateError)) { // only do this if no error message
            String redirectURL = request.getParameter(REQUEST_PARAM_REDIRECT);
            String targetAsXmlPortletURL = "" ;
            String customCallingPage = null;  // Will be initialized later if needed
            // Here the redirect parameter is always treated as a portlet name and turned into a
            // URL under the portlet path. It does not go through getRedirectURL.
            if (!isEmpty(redirectURL)) { 
              // ------------------------------ Location of PPS ---------------------------------
              customCallingPage = generatePortletUrl(portalContext, "PortalPortletSelector");
              // ------------------------------ Location to redirect user ---------------------------------
              targetAsXmlPortletURL = generatePortletUrl(portalContext, redirectURL);
              // ------------------------------ Save values needed by the target portlet -------------------
              if (redirectURL.toLowerCase().indexOf(COMGROUP_PORTLETPREFERENCESHEET_PORTLET_KEY.toLowerCase()) >= 0 ) {
                //-------------------------------  Load variables needed by PortletPreferenceSheet -----------               
                String targetPortletID = request.getParameter(REQUEST_PARAM_PORTLET_ID);
                // These attributes are stored in APPLICATION_SCOPE so a different portlet in the
                // same application can read them. For example, the portlet ID goes under
                // "PortletPreferenceSheet:portlet-id" when the prefix preference is unset.
                String targetInstanceID = request.getParameter(REQUEST_PARAM_PORTLET_INSTANCE);
                String pptGroupID = request.getPreferences().getValue(COMGROUP_PORTLETPREFERENCESHEET_PREF_KEY, COMGROUP_PORTLETPREFERENCESHEET_PREF_DEFAULT);  
                session.setAttribute( pptGroupID + groupPortletPreferenceSheetParameters[PREF_SELECTED_PORTLET_ID] ,         targetPortletID ,            PortletSession.APPLICATION_SCOPE );
                session.setAttribute( pptGroupID + groupPortletPreferenceSheetParameters[PREF_SELECTED_PORTLET_INSTANCE_ID] ,targetInstanceID ,         PortletSession.APPLICATION_SCOPE );
                session.setAttribute( pptGroupID + groupPortletPreferenceSheetParameters[PREF_SELECTED_PORTAL_PAGE_TYPE] ,    pageType ,                  PortletSession.APPLICATION_SCOPE );
                session.setAttribute( pptGroupID + groupPortletPreferenceSheetParameters[PREF_SELECTED_PORTAL_PAGE_STYLE] ,   currentPageStyle  ,         PortletSession.APPLICATION_SCOPE );
                // The multi-purpose entry is always the string "false", and the calling page is
                // this selector's own URL so the sheet can link back.
                session.setAttribute( pptGroupID + groupPortletPreferenceSheetParameters[PREF_SELECTED_MULTI_PURPOSE] ,     "false" ,                   PortletSession.APPLICATION_SCOPE ); 
                session.setAttribute( pptGroupID + groupPortletPreferenceSheetParameters[PREF_SELECTED_CALLING_PAGE] ,      customCallingPage ,         PortletSession.APPLICATION_SCOPE ); 
              } else {      
                // Matching is a case-insensitive substring test on the portlet name. The
                // preference sheet is tested first, so a name containing both keys is treated as
                // the preference sheet.
                if (redirectURL.toLowerCase().indexOf(COMGROUP_PORTLETSETTINGSHEET_PORTLET_KEY.toLowerCase()) >= 0 ) {
                  //-------------------------------  Load variables needed by PortletSettingSheet ---------------
                  String targetPortletID = request.getParameter(REQUEST_PARAM_PORTLET_ID);
                  String targetInstanceID = request.getParameter(REQUEST_PARAM_PORTLET_INSTANCE);
                  // Same layout as the preference sheet group, but under the setting sheet prefix
                  // and array.
                  String ptsGroupID = request.getPreferences().getValue(COMGROUP_PORTLETSETTINGSHEET_PREF_KEY, COMGROUP_PORTLETSETTINGSHEET_PREF_DEFAULT);  
                  session.setAttribute( ptsGroupID + groupPortletSettingSheetParameters[SETT_SELECTED_PORTLET_ID] ,            targetPortletID ,  PortletSession.APPLICATION_SCOPE );            
                  session.setAttribute( ptsGroupID + groupPortletSettingSheetParameters[SETT_SELECTED_PORTLET_INSTANCE_ID] ,   targetInstanceID ,  PortletSession.APPLICATION_SCOPE ); 
                  session.setAttribute( ptsGroupID + groupPortletSettingSheetParameters[SETT_SELECTED_PORTAL_PAGE_TYPE] ,      pageType ,         PortletSession.APPLICATION_SCOPE ); 
                  session.setAttribute( ptsGroupID + groupPortletSettingSheetParameters[SETT_SELECTED_PORTAL_PAGE_STYLE] ,     currentPageStyle , PortletSession.APPLICATION_SCOPE ); 
                  session.setAttribute( ptsGroupID + groupPortletSettingSheetParameters[SETT_SELECTED_MULTI_PURPOSE] ,        "false" ,          PortletSession.APPLICATION_SCOPE );
                  session.setAttribute( ptsGroupID + groupPortletSettingSheetParameters[SETT_SELECTED_CALLING_PAGE] ,         customCallingPage , PortletSession.APPLICATION_SCOPE ); 
                } else {
                  //-------------------------------  Load variables needed by any other portlet --------------
                  session.setAttribute( "com.novell.afw.portlet.core.PAGEKEY" ,        pageName ,          PortletSession.APPLICATION_SCOPE );
                  // Other targets get page name, type and calling page under fixed
                  // application-scope keys, with no prefix preference involved.
                  session.setAttribute( "com.novell.afw.portlet.core.PAGETYPEKEY" ,    pageType ,          PortletSession.APPLICATION_SCOPE );
                  session.setAttribute( "com.novell.afw.portlet.core.CALLINGPAGEKEY" , customCallingPage , PortletSession.APPLICATION_SCOPE );
                }
              }
            } 
            // targetAsXmlPortletURL stays empty when no redirect parameter was given. In that case
            // the action goes on to set render parameters like a normal post.
            if (!isEmpty(targetAsXmlPortletURL)) {
              if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".processAction *PortletController* As requested by actionMode.  About to redirect to ... " + targetAsXmlPortletURL + "\n\n\n");
              response.sendRedirect(targetAsXmlPortletURL);
              return;
            }
          }  
        } // end if (portletcontroller)  
      } // end if (mode != null)
      // 
      // processActionURL render parameters.
      String callingPage = request.getParameter(REQUEST_PARAM_CALLINGPAGE);
      // Each value is copied only when present, because a null render parameter value is not
      // allowed by the portlet API.
      if (pageName != null) response.setRenderParameter(REQUEST_PARAM_PAGE, pageName);
      if (pageType != null) response.setRenderParameter(REQUEST_PARAM_PAGE_TYPE, pageType);
      if (currentPageStyle != null)response.setRenderParameter(REQUEST_PARAM_PAGE_STYLE, currentPageStyle);
      if (callingPage != null) response.setRenderParameter(REQUEST_PARAM_CALLINGPAGE, callingPage);
      // An error from the save reaches doView as a render parameter, which then shows it in
      // <errorMessage>.
      if (!isEmpty(updateError)) response.setRenderParameter(REQUEST_PARAM_ERROR_MESSAGE, updateError);
      String[] addPortlets = request.getParameterValues(REQUEST_PARAM_ADDED_PORTLETS);
      // Forwarding the added IDs lets generateXmlMain mark those portlets as current in the
      // available list on the next render.
      if (addPortlets != null) {
        response.setRenderParameter(REQUEST_PARAM_ADDED_PORTLETS, addPortlets);
      }
      // Tells the next doView that it follows this action, so it prefers request parameters over
      // the session group values. doView removes the flag once read.
      session.setAttribute("processActionFired", "true");
    } catch (Exception e) {
      // The log text comes from this portlet's resource bundle in the server locale. The original
      // exception is not attached to the PortletException.
      getLog().error(CLASS_NAME+ ".processAction " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
      e.printStackTrace();
      throw new PortletException("Error in processAction");
    }
  }
  
  /**
   * Always writes an XML document. If the page cannot be resolved or an exception occurs, the
   * finally block writes the short document from generateXmlEmpty, carrying any error message set
   * so far.
   */
  public void doView(RenderRequest request, RenderResponse response) {
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".doView Method START");    
    String xml = null;
    String errorMessage = EMPTY;
    String pageStyle = null;
    StringBuffer benchmarkLog = new StringBuffer();
    long benchBase = -1;
    try {
      // Same context attribute as in processAction. The portal manager is needed for the page
      // lookup below.
      EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
      EbiPortalManager portalManager = EboFactory.getPortalManager(portalContext);  
      if (m_srvrLocale == null) m_srvrLocale = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
      // Anonymous users are not expected here; only log it.
      if (EboDirectoryHelper.isAnonymous(portalContext)) {
        // An anonymous user is only logged, and rendering goes on as for any other user.
        getLog().error(CLASS_NAME + ".doView " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-unexpected_anonumous"));  
      }
      PortletSession session = request.getPortletSession(true);  
      // The flag is read and removed in one render, so only the render that directly follows
      // processAction sees it.
      String wasProcessActionFired = (String) session.getAttribute("processActionFired");
      if (wasProcessActionFired != null) session.removeAttribute("processActionFired");
      if (getLog().isTrace()) logTrace("doView", request);
      // The group prefix comes from the preference, or "PortalPortletSelector:" by default. Each
      // array name is appended to form an application-scope key.
      String pptGroupID = request.getPreferences().getValue(COMGROUP_PORTALPORTLETSELECTOR_PREF_KEY, COMGROUP_PORTALPORTLETSELECTOR_PREF_DEFAULT) ;                  
      String[] sessionParms = new String[groupPortalPortletSelectorParameters.length] ;
      String resultPart = null;
      for (int i = 0 ; i < groupPortalPortletSelectorParameters.length ; i++) {
        // Missing attributes leave the slot null, so page name, type, style and calling page may
        // each be null.
        resultPart = (String) session.getAttribute(pptGroupID + groupPortalPortletSelectorParameters[i] , PortletSession.APPLICATION_SCOPE ) ;
        if (resultPart != null) sessionParms[i] = resultPart;
      }
      String pageName = null;
      String pageType = null;
      pageStyle = null;
      String callingPage = null;
      // After an action, the render parameters set there are taken first. On other renders the
      // session group written by another portlet is taken first.
      if (wasProcessActionFired == null) { // if processAction did not run, use the session values, otherwise the request
        pageName = sessionParms[SEL_SELECTED_PORTAL_PAGE];
        pageType = sessionParms[SEL_SELECTED_PORTAL_PAGE_TYPE];
        pageStyle = sessionParms[SEL_SELECTED_PORTAL_PAGE_STYLE];
        callingPage = sessionParms[SEL_SELECTED_CALLING_PAGE];
      } else {
        pageName = request.getParameter(REQUEST_PARAM_PAGE);
        pageType = request.getParameter(REQUEST_PARAM_PAGE_TYPE);
        pageStyle = request.getParameter(REQUEST_PARAM_PAGE_STYLE);
        callingPage = request.getParameter(REQUEST_PARAM_CALLINGPAGE);  
      }
      // If the first source gave no page, the other source is tried as a whole. For example, with
      // no flag and no session group, the request parameters are used.
      if (isEmpty(pageName)) {
        if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".doView Doing reverse parameter/session logic");
        // 
        // opposite logic follows here
        if (wasProcessActionFired == null) {
          pageName = request.getParameter(REQUEST_PARAM_PAGE);
          pageType = request.getParameter(REQUEST_PARAM_PAGE_TYPE);
          pageStyle = request.getParameter(REQUEST_PARAM_PAGE_STYLE);
          callingPage = request.getParameter(REQUEST_PARAM_CALLINGPAGE);
        } else {
          pageName = sessionParms[SEL_SELECTED_PORTAL_PAGE];
          pageType = sessionParms[SEL_SELECTED_PORTAL_PAGE_TYPE];
          pageStyle = sessionParms[SEL_SELECTED_PORTAL_PAGE_STYLE];
          callingPage = sessionParms[SEL_SELECTED_CALLING_PAGE];
        }
      }
     
      // No page from either source: a localized error is set and the method returns, and the
      // finally block still writes the empty document with that message.
      if (isEmpty(pageName)) {
        if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".doView will return because found pageName='" + pageName + "'");
        errorMessage = ((GenericPortlet)this).getResourceBundle(request.getLocale()).getString("novell.portlet.selector.error-missing-main-parameters");
        return;
      }
      //  ------------------------- For null pageTypes the user page should be assumed ---------------------------------------------
      if (pageType == null) {
        // A missing page type defaults to the user page type. That type string also decides cache
        // handling, title rules and category filtering.
        pageType = "com.syrorio.portal.api.EbiUserPageInfo";
      }
      // A save error from the action replaces the default empty message. A null parameter is
      // turned back into an empty string.
      errorMessage = request.getParameter(REQUEST_PARAM_ERROR_MESSAGE);
      if (errorMessage == null)
        errorMessage = EMPTY;
      
      // The page lookup returns null on any failure, and that case is reported to the user with
      // the same missing-parameters message.
      EbiPageLayoutInfo pageInfo = getPageInfo(portalContext,portalManager,pageName, pageType);
      if (pageInfo == null) {
        dp(CLASS_NAME + ".doView will return because found pageInfo=" + pageInfo + " when pageName='" + pageName + "' and pageType=" + pageType);
        errorMessage = ((GenericPortlet)this).getResourceBundle(request.getLocale()).getString("novell.portlet.selector.error-missing-main-parameters");
        return;
      }
      // wasProcessActionFired is passed on so the added IDs in the render parameters are only used
      // right after an action.
      xml = generateXmlMain(request, response, portalContext, pageInfo, pageName, pageType,pageStyle, callingPage, errorMessage, wasProcessActionFired);
    } catch (Exception e) {
      getLog().error(CLASS_NAME+ ".doView " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
      e.printStackTrace();
    } finally {
      // Runs on every path, including the early returns above. The content type is set before the
      // writer is obtained, and the dialog style adds a stylesheet property for the aggregating
      // portal.
      try {
        response.setContentType("text/xml");    
        if (pageStyle != null && pageStyle.equalsIgnoreCase("dialog"))  response.setProperty("com.novell.afw.portlet.StyleSheet", "$RESOURCE_SET$/portal-style/PortalPortletSelectorDialogDefault.xsl");
        // Empty XML covers an early return, an exception before generateXmlMain, and a main
        // document that came back empty.
        if (isEmpty(xml)) xml = generateXmlEmpty(request, response, errorMessage);
        Writer out = response.getWriter();
        out.write(xml);
        out.flush();
      } catch (Exception e) {
        getLog().error(CLASS_NAME+ ".doView " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
        e.printStackTrace();
      }
      // Logs the whole document at info level. Any failure while logging is ignored so it cannot
      // affect the response already written.
      if (getLog().isInfo()) try { getLog().info(CLASS_NAME + ".doView " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-generated-xml") + "\n" + xml + "\n");  } catch (Exception e) {}
    }
  }
  //
  // Returns the EbiPageLayoutInfo for the given page by name and type.
  private EbiPageLayoutInfo getPageInfo(EbiPortalContext portalContext, EbiPortalManager portalManager, String pageName, String pageType) {
    // Returns null when the portal manager throws, so callers treat a failed lookup the same as a
    // missing page.
    if (getLog().isTrace()) getLog().trace(new StringBuffer().append(CLASS_NAME).append(".getPageInfo Method START   pageName=").append(pageName).append("  pageType=").append(pageType).toString());
    EbiPageLayoutInfo returnvalue = null;
    try {
      returnvalue = portalManager.getPageLayoutInfo(portalContext, pageName, pageType);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return returnvalue;
  }
  //
  // Stores a new default title for the portlet entity through the EbiPortletSettings object.
  private void updateEntityTitle(EbiPortalContext portalContext, String portletID, String instanceID, String newTitle) {
    // Changes only the default (null locale) title of one entity. Missing entity or settings, or
    // any exception, ends the method silently apart from trace logging.
    if (getLog().isTrace()) getLog().trace(new StringBuffer().append(CLASS_NAME).append(".updateEntityTitle Method START  portletID=").append(portletID).append("  portletInstanceID=").append(instanceID).append("  newTitle=").append(newTitle).toString());
    try {
      // A blank new title is ignored, so clearing the field in the UI never erases a title.
      if (isEmpty(newTitle)) return ; 
      EboPortletRegistryProxy portletregistryproxy = null;
      EbiPortletEntity portletEntity = null;
      EbiPortletSettings portletSettings = null;
      portletregistryproxy = EboProxyFactory.getPortletContainerProxy(((EbiRequestContext) portalContext).getServletContext()).getPortletRegistryProxy();
      String desiredInstanceID = instanceID;     
      portletEntity = portletregistryproxy.getPortletEntity(portalContext, portletID, desiredInstanceID );
      if (portletEntity == null) {
        if (getLog().isTrace()) getLog().trace(new StringBuffer().append(CLASS_NAME).append(".updateEntityTitle").append("Failed to get a portletEntity using portletID=").append(portletID).append("  portletInstanceID='").append(desiredInstanceID).append("'.").toString());
        return ;
      }
      // The updatable settings object is fetched so the new title can be written back with
      // storePortletEntitySettings.
      portletSettings = portletregistryproxy.getUpdateablePortletEntitySettings( portalContext, portletEntity) ;
      if ( portletSettings == null ) {
        if (getLog().isTrace()) getLog().trace(new StringBuffer().append(CLASS_NAME).append(".updateEntityTitle Failed to locate settings object.  portletID=").append(portletID).append(" portletInstanceID='").append(instanceID).append("'").toString());
        return ;
      }
      // Only store when the title actually changed.
      if (!newTitle.equals(portletSettings.getTitle(null))) {
        // Comparing first avoids a store when the submitted name equals the current default title.
        portletSettings.setTitle( null, newTitle );
        portletregistryproxy.storePortletEntitySettings(portalContext, portletEntity, portletSettings );
        if (getLog().isTrace()) getLog().trace(new StringBuffer().append(CLASS_NAME).append(".updateEntityTitle").append("Updating Portlet portletID='").append(portletID).append("' portletInstanceID='").append(instanceID).append("' ").append("to have new Title='").append(newTitle).append("'").toString());        
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
          
  /**
   * Applies the posted additions and removals to the page and then drops the cached copy of the
   * page. It returns an empty string, or the exception text if parsing, saving or the cache
   * removal throws. Failures inside the add and remove steps are caught and logged there, so they
   * do not reach this return value.
   */
  private String updatePortletList(ActionRequest request, EbiPortalContext context, EbiPageLayoutInfo getters) {
    if (getLog().isTrace())
    	getLog().trace(new StringBuffer().append(CLASS_NAME).append(".updatePortletList Method START").toString());
    String returndata = "";
    try {
      // Both lists are built before any change, and setUserSavedPortlets runs the additions before
      // the removals.
      ArrayList addedPortlets = getRequestAddedPortlets(request);      
      ArrayList deletedPortlets = getRequestDeletedPortlets(request);    
      setUserSavedPortlets(request, context, getters, addedPortlets, deletedPortlets);
      // Drop the cached page so the changed layout is shown.
      if (!getters.getPageLayoutType().equals("com.syrorio.portal.api.EbiUserPageInfo")) {
        (( EbiCacheHolder)com.syrorio.fw.factory.EboFactory.getGlobalCacheHolder()).removeObjectInCache(getters.getPageLayoutType() + context.getContextName() + getters.getPageName() + context.getCurrentDevice().getName());      
      } else {
        ((EbiCacheHolder)((EbiContext)context).getEbiSession()).removeObjectInCache(getters.getPageLayoutType() + getters.getPageName() + context.getCurrentDevice().getName());
      }
    } catch (Exception e) {
      e.printStackTrace();
      returndata = (e.getLocalizedMessage());
    }
    return returndata;     
  }
  
  /**
   * Copies each added-portlet parameter value into a list, keeping order and duplicates. It
   * returns an empty list when the parameter is absent. It accepts any PortletRequest so it serves
   * both the action and the render.
   */
  private ArrayList getRequestAddedPortlets(PortletRequest request) {
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".getRequestAddedPortlets Method START");
    ArrayList returnData = new ArrayList();
    try {
      String tempArray[] = request.getParameterValues(REQUEST_PARAM_ADDED_PORTLETS);
      String thisEntry = null;
      if (tempArray != null) {
        for (int i = 0 ; i < tempArray.length ; i++) {
          thisEntry = tempArray[i];
          returnData.add(thisEntry);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return returnData;
  }
  
  // Each entry is "portletID|instanceID"; returned as {portletID, instanceID}.
  private ArrayList getRequestDeletedPortlets(ActionRequest request) {
    // Splits each value on "|" into a two-element array. "Weather|inst7" gives {"Weather","inst7"}
    // and "Weather" gives {"Weather", null}. StringTokenizer skips empty tokens, so "|inst7" gives
    // {"inst7", null} and an empty value gives {null, null}.
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".getRequestDeletedPortlets Method START");
    ArrayList returnData = new ArrayList();
    String thisEntry = null;
    
    String portletID = null;
    String portletInstanceID = null;    
    StringTokenizer st = null;  
    try {
      String tempArray[] = request.getParameterValues(REQUEST_PARAM_DELETED_PORTLETS);
      if (tempArray != null) {
        for (int i = 0 ; i < tempArray.length ; i++) {
          portletID = null;
          portletInstanceID = null;
          thisEntry = tempArray[i];
          st = new StringTokenizer(thisEntry, "|");
          if (st.hasMoreTokens()) {
            portletID = st.nextToken();
          }
          if (st.hasMoreTokens()) {
            portletInstanceID = st.nextToken();
          }
          String[] datcontainer = new String[2];
          datcontainer[0] = portletID;
          datcontainer[1] = portletInstanceID;
          returnData.add(datcontainer);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return returnData;
  }
  
  /**
   * Lists every component on the page as {id, instance}, section by section in the order
   * getSectionIDs returns. On an exception the error is logged and the entries collected so far
   * are returned.
   */
  private ArrayList getUserSavedPortlets(EbiPageLayoutInfo pageInfo) {
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".getUserSavedPortlets Method START  pageInfo=" + pageInfo);
    ArrayList returnData = new ArrayList();
    try {
      String[] sectionIDs = pageInfo.getSectionIDs();
      String sectionIDCopy = null;
      String[] datcontainer = null;
      String thisEntryID = null;
      String thisEntryInstance = null;
      Element currentComponent = null;
      // The length test is always true once sectionIDs is not null, so only the null check decides
      // whether sections are read.
      if (sectionIDs != null && sectionIDs.length >= 0) {
        for (int s = 0 ; s < sectionIDs.length ; s++) {
          sectionIDCopy = sectionIDs[s];
          NodeList sectionComponents = pageInfo.getComponentsBySection(sectionIDCopy);
          for (int portlet = 0 ; portlet < sectionComponents.getLength() ; portlet++) {
            currentComponent = (Element) sectionComponents.item(portlet);
            // Element.getAttribute returns an empty string, not null, when the attribute is
            // missing. An entry may therefore hold "" for its ID or instance.
            thisEntryID = currentComponent.getAttribute("id");
            thisEntryInstance = currentComponent.getAttribute("instance");
            datcontainer = new String[2];
            datcontainer[0] = thisEntryID;
            datcontainer[1] = thisEntryInstance;
            returnData.add(datcontainer);
          }
        }
      }
    } catch (Exception e) {
      getLog().error(CLASS_NAME + ".getUserSavedPortlets " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
      e.printStackTrace();
    }
    return returnData;
  }
  
  // -------
  // Returns the higher of the number of entries with the given portlet id and the highest "(n)" number in their titles.
  // -------
  private int getUserSavedPortletsInstanceMax(ActionRequest request, EbiPortalContext portalContext, EbiPageLayoutInfo pageInfo, ArrayList userSavedPortlets, String hiddenNewlyAddedEntryID) {
    // Finds the number to give the next copy of a portlet already on the page. The result is the
    // larger of the number of entries with that ID and the largest number in parentheses in their
    // titles. For example, titles "Weather", "Weather (2)" and "Weather (5)" give max(3, 5) = 5,
    // and the caller adds 1 to get 6.
    if (getLog().isTrace()) getLog().trace(new StringBuffer().append(CLASS_NAME).append(".getUserSavedPortletsInstanceMax Method START  portletName=").append(hiddenNewlyAddedEntryID).toString());
    int returnValue = 0;
    // A null ID has no copies, so 0 is returned and the caller's count becomes 1.
    if (hiddenNewlyAddedEntryID == null) return returnValue;
    String[] internalData = null;
    int occurancesFound = 0;
    int highestInstanceFound = 0;
    try {      
      EboPortletRegistryProxy portletregistryproxy = null;
      portletregistryproxy = EboProxyFactory.getPortletContainerProxy(((EbiRequestContext)portalContext).getServletContext()).getPortletRegistryProxy();
      EbiPortletRegistration portletRegistration = null;
      EbiPortletEntity portletEntity = null;
      EbiPortletSettings settings = null;
      int portletToolTipSize = userSavedPortlets.size();
      int tempInstanceNumber = 0 ; 
      String currentID = null;
      String currentInstance = null;
      String currentTitle = null;
      for(int i = 0 ; i < portletToolTipSize ; i++) {
        internalData = (String[] ) userSavedPortlets.get(i);
        currentID = internalData[0];
        currentInstance = internalData[1]; 
        // IDs are compared ignoring case. The count is raised before any lookup, so an entry whose
        // registration or entity cannot be loaded still counts toward the total.
        if (hiddenNewlyAddedEntryID.equalsIgnoreCase(currentID)) {
          occurancesFound++;       
          try {
             // Registration and entity failures skip only this entry's title check. They do not
             // stop the scan of the remaining entries.
             portletRegistration = portletregistryproxy.getPortletRegistration(portalContext, currentID);   
          } catch (EboPortletRegistrationException e) {
            if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".getUserSavedPortletsInstanceMax " + "Failed to locate Registration for id (" + currentID + ").");
            continue;
          }   
          if (portletRegistration == null) {
             if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".getUserSavedPortletsInstanceMax " + "Failed to locate registration for id (" + currentID + ")");
             continue;
          }
          try {
            portletEntity = portletregistryproxy.getPortletEntity(portalContext, currentID, currentInstance);    
          } catch (Exception e) {
            if (getLog().isTrace()) 
              getLog().trace
                (CLASS_NAME + ".getUserSavedPortletsInstanceMax  Failed to get PortletEntity using id (" + currentID + ")" + 
                   " and instance (" + currentInstance + "). " +
                   " Automatic numering for Multiple Instances on Page will not use this entry in its logic.");
            continue;
          }
          if (portletEntity != null) {
            settings = portletregistryproxy.getPortletEntitySettings(portalContext, portletEntity);
          } else {
            settings = null;
          }          
          currentTitle = null;
          if (settings != null) 
            currentTitle = getSelectedEntryTitle(request, pageInfo, portletEntity, portletRegistration, settings);
          // Only the first "(" and the first ")" are read. A title like "Weather (3)" gives 3,
          // while "(3) Weather" gives 0 because "(" must not be the first character.
          if (currentTitle != null && !currentTitle.trim().equals("")) {
            int since1st = currentTitle.indexOf("(") ;  
            int since2nd = currentTitle.indexOf(")") ;
            if ((since1st > 0) && (since2nd > since1st)) {              
              try {
                // A non-numeric value such as "Weather (old)" makes parseInt throw and counts as
                // 0.
                tempInstanceNumber = Integer.parseInt(currentTitle.substring( since1st + 1 , since2nd)) ;
              } catch (Exception noFormatException) {
                tempInstanceNumber = 0;
              }
            } else {
                tempInstanceNumber = 0;
            }
            if (tempInstanceNumber > highestInstanceFound) highestInstanceFound = tempInstanceNumber ;         
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // If every title lookup failed, the plain occurrence count still gives a number above the
    // existing copies.
    if (occurancesFound > highestInstanceFound) {
      returnValue = occurancesFound;
    } else {
        returnValue = highestInstanceFound;
    }
    return returnValue;    
  }
  
  /**
   * Additions run before removals. Each step stores the page layout on its own when it changed
   * something.
   */
  private void setUserSavedPortlets(ActionRequest request, EbiPortalContext aContext, EbiPageLayoutInfo getters, ArrayList addedPortlets, ArrayList deletedPortlets) {
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".setUserSavedPortlets Method START");
    addInsertedPortlets(request, aContext, getters, addedPortlets);
    removeDeletedPortlets(request, aContext, getters, deletedPortlets);
  }
  
  /**
   * Creates one entity per added ID, titles it, adds it to the page layout and stores the layout
   * once. It then grants security to each new instance and refreshes the lock-down security of the
   * page. Any Throwable is logged and not rethrown.
   */
  private void addInsertedPortlets(ActionRequest request, EbiPortalContext aContext, EbiPageLayoutInfo getters, ArrayList addedPortlets) {
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".addInsertedPortlets Method START");
    StringBuffer benchmarkLog = new StringBuffer();
    PortletSession session = null;
    long benchBase = -1;
    try {
      // Nothing was added, so the layout is not stored and no security update runs.
      if (addedPortlets == null || addedPortlets.size() == 0) return;
      boolean addSucceeded = false;
      String hiddenNewlyAddedEntryID = null;
      ArrayList traceList = new ArrayList();
      EbiPortalManager portalManager = EboFactory.getPortalManager(aContext);  
      // The current page content is read once before the loop, and all numbering below is based on
      // that snapshot.
      ArrayList userSavedPortlets = getUserSavedPortlets(getters); 
      // The list may contain the localized "no portlets selected" placeholder. It is skipped,
      // compared without regard to case.
      String noPortletSpecifier = ((GenericPortlet)this).getResourceBundle(request.getLocale()).getString(PortalPortletSelectorRsrc.NO_PORTLETS_SELECTED_ENTRY);
      // New components go into the section whose ID is the section count as a string. Three
      // sections give "3", and a page with no sections gives "1".
      int sectionCount = getters.getSectionIDs().length;
        int maxNewEntryCount = sectionCount > 0 ? sectionCount : 1;
      EboPortletRegistryProxy portletregistryproxy = null;    
        portletregistryproxy =  EboProxyFactory.getPortletContainerProxy(((EbiRequestContext) aContext).getServletContext()).getPortletRegistryProxy();
      int singleNewEntryCount = 1;
      int entryCount = 0;
        int currentAddListSize = addedPortlets.size();
        for (int i=0; i < currentAddListSize; i++) {
          hiddenNewlyAddedEntryID = (String) addedPortlets.get(i);
          if (hiddenNewlyAddedEntryID == null || hiddenNewlyAddedEntryID.equalsIgnoreCase(noPortletSpecifier)) continue;
          // One more than the highest existing number. The first copy on a page therefore gets 1
          // and keeps its plain title.
          entryCount = getUserSavedPortletsInstanceMax(request, aContext, getters, userSavedPortlets, hiddenNewlyAddedEntryID) + singleNewEntryCount;
          EbiPortletEntity portletEntity = portletregistryproxy.createPortletEntity(aContext, hiddenNewlyAddedEntryID, true);
          // Returning here skips the remaining added entries and the layout store below.
          if (portletEntity == null) {
            if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".addInsertedPortlets " + "Failed to create '" + hiddenNewlyAddedEntryID + "'");
            return;
          }
          EbiPortletRegistration portletRegistration = portletregistryproxy.getPortletRegistration(aContext, hiddenNewlyAddedEntryID);
          if (portletRegistration == null) {
            if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".addInsertedPortlets " + "Failed to locate registration for '" + hiddenNewlyAddedEntryID + "'");
            return;
          }
          EbiPortletSettings getSettings = portletregistryproxy.getPortletEntitySettings(aContext, portletEntity);
          String newTitle = getAvailableEntryTitle(request,portletRegistration, getSettings);
          // Only a second or later copy is numbered. For example, entryCount 2 turns "News" into
          // "News (2)".
          if (entryCount > 1) {
            newTitle = newTitle + " (" + entryCount + ")";  
            EbiPortletModel portletModel = portletRegistration.getPortletModel();
            if (portletModel == null) {
              if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".addInsertedPortlets " + "Failed to locate model for '" + hiddenNewlyAddedEntryID + "'");
              return;   
            }
            // The registration's updatable settings serve as the base, get the numbered title, and
            // are then stored as this entity's settings.
            EbiPortletSettings portletSettings = portletregistryproxy.getUpdateablePortletRegistrationSettings( aContext, portletRegistration) ;
            if ( portletSettings != null ) {
              // On a user page the default title becomes the request-locale title plus the number.
              // On other pages the number is appended to the default title and to every supported
              // locale title.
              if ("com.syrorio.portal.api.EbiUserPageInfo".equalsIgnoreCase(getters.getPageLayoutType())) {
                portletSettings.setTitle( null, newTitle );
              } else {
                portletSettings.setTitle( null, portletSettings.getTitle( null ) + " (" + entryCount + ")" );
                // getModelLocales returns null for any model type other than the one it
                // recognises. Then only the default title gets the number.
                Collection suppLocales = getModelLocales(portletModel);
                if (suppLocales != null) {
                  Locale currentLocale = null;
                    for (Iterator iter = suppLocales.iterator(); iter.hasNext();) {
                    currentLocale = (Locale) iter.next();
                    String currentTitle = portletSettings.getTitle(currentLocale);
                    if (currentTitle == null) currentTitle = EMPTY;
                    portletSettings.setTitle(currentLocale,currentTitle + " (" + entryCount + ")");
                  }
                }
              }
              // A failed store is logged and ignored, so the portlet is still added with its
              // unnumbered title.
              try {
                portletregistryproxy.storePortletEntitySettings(aContext, portletEntity, portletSettings);
                if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".addInsertedPortletsUpdating Portlet portletID='" + portletEntity.getPortletID() + "' InstanceID='" + portletEntity.getInstanceID() + "' " + "to have new Title='" + newTitle + "'  if applicable (not user page) Locale Title(s) were also updated");   
              } catch (Exception e) {
                      getLog().error(CLASS_NAME + ".addInsertedPortlets " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-failed-settings-store") + " " +   e);
                      e.printStackTrace();
                    }
            }
          }

          // remember the first added instance in the session so it is rendered as the current entry
          if (!addSucceeded) session = request.getPortletSession(true);            
          // Only the first successful addition in this request is recorded. That instance is
          // marked as current in the next render.
          if (!addSucceeded) session.setAttribute(SESSION_FIRST_INSERTED_PORTLET, portletEntity.getInstanceID());
          // Only the in-memory page layout changes here. modifyPageLayoutInfo after the loop makes
          // the change persistent.
          getters.addComponent(aContext, hiddenNewlyAddedEntryID, maxNewEntryCount + "", portletEntity.getInstanceID());
          traceList.add(portletEntity.getInstanceID());
          if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".addInsertedPortlets " + "******************** ADD OPERATION ******************** " + "newEntryID='" + hiddenNewlyAddedEntryID + "'" + " title=" + newTitle + " instance='" + portletEntity.getInstanceID() + "'" + " to section " + maxNewEntryCount );
          addSucceeded = true;
        } // end for
        if (addSucceeded) {
          // The layout is stored before the security entries are added, so the permission helper
          // sees the new components.
          portalManager.modifyPageLayoutInfo(aContext, getters);
              // add security for each newly added instance
              Iterator iter = traceList.iterator(); 
              String currentIndex = null;
              while(iter.hasNext()) { 
                currentIndex = (String)iter.next() ;
                // Each new instance gets its own security entry, using the instance IDs collected
                // in traceList during the loop.
                PortletPermissionsHelper.addPortletSecurity(request, currentIndex, getters);
              }
          
          PortletPermissionsHelper.updatePortletLockDownSecurityOnPage(request, getters);
        }
    } catch (Exception e) {
      getLog().error(CLASS_NAME + ".addInsertedPortlets " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
      e.printStackTrace();
    } catch (Throwable e) {
      getLog().error(CLASS_NAME + ".addInsertedPortlets " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
      e.printStackTrace();
    }
  }
  
  private void removeDeletedPortlets(ActionRequest request, EbiPortalContext aContext, EbiPageLayoutInfo getters, ArrayList deletedPortlets) {
    // Removes each {id, instance} from the page layout. A failed removal is traced and skipped,
    // and the others still run. The layout is stored and the page lock-down security refreshed
    // only if at least one removal succeeded.
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".removeDeletedPortlets Method START");
    StringBuffer benchmarkLog = new StringBuffer();
    long benchBase = -1;
    try {
      boolean removeSucceeded = false;  
      String[] deletedPortletCollection = null;
      String idToRemove = null;
      String instanceToRemove = null;
      EbiPortalManager portalManager = EboFactory.getPortalManager(aContext);  
          int currentDeleteListSize = deletedPortlets.size();
          for (int i=0; i < currentDeleteListSize; i++) {
            deletedPortletCollection = (String[])deletedPortlets.get(i);
            idToRemove = deletedPortletCollection[0];
            instanceToRemove = deletedPortletCollection[1];
            try {
              if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".removeDeletedPortlets " + "******************** REMOVE OPERATION ******************** " + "entryToDelete='" + idToRemove + "'" + " instance=" + instanceToRemove);
              // removeSucceeded is set right after the layout change, so the layout is stored even
              // if the security removal that follows throws.
              getters.removeComponent(aContext, idToRemove, instanceToRemove);
              removeSucceeded = true;
              PortletPermissionsHelper.removePortletSecurity(request, instanceToRemove, getters);
            } catch (Exception e) {
              if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".removeDeletedPortlets " + "REMOVE OPERATION FAILED " + "entryAttempted='" + idToRemove + "'" + " instance=" + instanceToRemove);
            continue;
          }
      }
      if (removeSucceeded) {      
        portalManager.modifyPageLayoutInfo(aContext, getters);
        PortletPermissionsHelper.updatePortletLockDownSecurityOnPage(request, getters);
      }      
    } catch (Exception e) {
      getLog().error(CLASS_NAME + ".removeDeletedPortlets " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
      e.printStackTrace();
    }
  }
  
  /**
   * Builds the <utility> element with URLs, images, title, locale and the action URL. Keyword
   * placeholders in preference values are resolved first. Any exception makes it return an empty
   * string, so the caller's document simply lacks this element.
   */
  private String generateXmlUtilityInformation(RenderRequest request, RenderResponse response, EbiPortalContext portalContext, String pageName, String pageType, String pageStyle, String callingPage) {
    StringBuffer xml = new StringBuffer();
    try {
      EbiPortalManager portalManager = EboFactory.getPortalManager(portalContext);  
      PortletPreferences preferences = request.getPreferences();      
      // The action URL carries page name and type, so a form posted from this view reaches
      // processAction with the page already set.
      PortletURL actionURL = response.createActionURL();
      actionURL.setParameter(REQUEST_PARAM_PAGE, pageName);
      actionURL.setParameter(REQUEST_PARAM_PAGE_TYPE, pageType);
      String cssNamespaceURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext,m_themeCssUrl);
      String pageTitle = preferences.getValue(PREFERENCE_PAGE_TITLE,EMPTY);
      String logo = preferences.getValue(PREFERENCE_LOGO_IMAGE,EMPTY);
      String logo2 = preferences.getValue(PREFERENCE_LOGO_IMAGE2,EMPTY);
      String logoURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext,logo);
      String logoURL2 = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext,logo2);
      String addImageURL = preferences.getValue(PREFERENCE_ADD_IMAGE_URL,EMPTY);      
      String removeImageURL = preferences.getValue(PREFERENCE_REMOVE_IMAGE_URL,EMPTY);
      String addImageURLanswer = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext,addImageURL);      
      String removeImageURLanswer = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext,removeImageURL);
      String javascriptURL = (new StringBuffer("")).append(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext,"$RESOURCE_URL$")).append(PORTAL_HELPER_SCRIPTS_JAVASCRIPT).toString();
      String stylesURL = (new StringBuffer("")).append(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext,"$RESOURCE_URL$")).append(PORTAL_HELPER_STYLES_CSS).toString();      
      // The placeholder text is sent to the client so the page script can show it.
      // addInsertedPortlets later skips the same text when it is posted back.
      String noPortletSpecifier = ((GenericPortlet)this).getResourceBundle(request.getLocale()).getString(PortalPortletSelectorRsrc.NO_PORTLETS_SELECTED_ENTRY);      
      xml.append("<utility>\n");
      xml.append("  <javascript-url>" + javascriptURL + "</javascript-url>\n");
      xml.append("  <locale>" + ((EbiContext) portalContext).getLocale() + "</locale>\n");      
      xml.append("  <css-url>" + stylesURL + "</css-url>\n");      
      // URLs, title, calling page and the portal key are wrapped in CDATA. The other values are
      // inserted into the element text as they are.
      xml.append("  <action-url><![CDATA[" + actionURL + "]]></action-url>\n");
      xml.append("  <logo>" + logoURL + "</logo>\n");
      xml.append("  <logo2>" + logoURL2 + "</logo2>\n");
      xml.append("  <add-image-url>" + addImageURLanswer + "</add-image-url>\n");
      xml.append("  <remove-image-url>" + removeImageURLanswer + "</remove-image-url>\n");
      xml.append("  <portal-theme>" + cssNamespaceURL + "</portal-theme>\n");
      xml.append("  <title><![CDATA[" + pageTitle + "]]></title>\n");
      xml.append("  <calling-page><![CDATA[" + callingPage + "]]></calling-page>\n");
      xml.append("  <myportal-key><![CDATA[" + portalManager.getPortalPathMyPortalKey(portalContext) + "]]></myportal-key>\n");
      xml.append("  <layoutSelector-name>PageLayoutSelector</layoutSelector-name>\n");
      xml.append("  <single-portlet-request>" + EboPortalAggregationURLHelper.isSinglePortletRequest(portalContext) + "</single-portlet-request>\n");  
      xml.append("  <no-portlets-selected-entry><![CDATA[" + noPortletSpecifier + "]]></no-portlets-selected-entry>\n");  
      xml.append("</utility>\n");
    } catch (Exception e) {
      getLog().error(CLASS_NAME + ".createUtilityInformation " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
      e.printStackTrace();
      xml = new StringBuffer();
    }
    return xml.toString();
  }
  
  private String generateXmlMain(RenderRequest request, RenderResponse response, EbiPortalContext portalContext, EbiPageLayoutInfo pageInfo, String pageName, String pageType, String pageStyle, String callingPage, String errorMessage, String wasProcessActionFired) {
    // Assembles the full document in a fixed order: page fields, current category, optional error,
    // utility, available entries and the page's selected entries. On an exception it returns what
    // was built so far, which doView writes as is unless it is empty.
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".generateXml Method START");
    StringBuffer xml = new StringBuffer();
    try {
      PortletPreferences preferences = request.getPreferences();
      String value = null; 
      ArrayList addedFromRenderRequest = null;
      // Added IDs from the render parameters count only right after an action. On other renders no
      // available portlet is marked as current.
      if (wasProcessActionFired != null) {
          addedFromRenderRequest = getRequestAddedPortlets(request);
      } else {
          addedFromRenderRequest = new ArrayList();
      }
      ArrayList visibleCategories = new ArrayList();
      String visibleCategoriesXML = preferences.getValue(PREFERENCE_VISIBLE_CATEGORY, EMPTY);      
          if (visibleCategoriesXML != null && !visibleCategoriesXML.equals(EMPTY)) {
            visibleCategories = getVisibleCategories(visibleCategoriesXML);
          }
      String currentVisibleCategory = null;
      if (visibleCategories != null && visibleCategories.size() > 0) {
        // The first stored visible category becomes the current one. With none stored it is an
        // empty string.
        currentVisibleCategory = (String) visibleCategories.get(0);
      }      
      if (currentVisibleCategory == null) currentVisibleCategory = EMPTY;
      xml.append("<portlet-selector>\n");
      xml.append("<currentPortalPage>" + escapeXml(pageName) + "</currentPortalPage>\n");
      xml.append("<currentPortalPageType>" + escapeXml(pageType) + "</currentPortalPageType>\n");
      // escapeXml returns null for null, so a missing style is written as the text "null" inside
      // the element.
      xml.append("<current-page-style>" + escapeXml(pageStyle) + "</current-page-style>\n"); 
      xml.append("<currentPortalCategory><![CDATA[" + currentVisibleCategory + "]]></currentPortalCategory>\n");

      if (!isEmpty(errorMessage)) {
        xml.append("<errorMessage>" + escapeXml(errorMessage) + "</errorMessage>\n");
      }
      xml.append(generateXmlUtilityInformation(request, response, portalContext, pageName, pageType, pageStyle, callingPage));
      xml.append(generateXmlAvailableEntries(request, portalContext, pageType, visibleCategories,addedFromRenderRequest));
      xml.append(generateXmlSelectedEntries(request, portalContext, pageInfo));
      xml.append("</portlet-selector>\n");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return xml.toString();
  }
  
  private String generateXmlEmpty(RenderRequest request, RenderResponse response, String errorMessage) {
    // Writes the minimal document used when no page could be resolved. The style is always
    // "popup", and the utility part uses empty page values.
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".generateXmlEmpty Method START");
    StringBuffer xml = new StringBuffer();
    try {
      EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
      xml.append("<portlet-selector>\n");
      xml.append("<current-page-style>popup</current-page-style>\n"); 
      if (!isEmpty(errorMessage)) {
        xml.append("<errorMessage>" + escapeXml(errorMessage) + "</errorMessage>\n");
      }
      xml.append(generateXmlUtilityInformation(request, response, portalContext, "", "", "", ""));
      xml.append("</portlet-selector>\n");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return xml.toString();
  }
  
  private String generateXmlAvailableEntries(RenderRequest request, EbiPortalContext context, String pageType, ArrayList visibleCategories, ArrayList selectedPortlets) {
    // Lists every offered category, sorted by display name, with its portlets, followed by a group
    // of portlets without a category. A failure inside one category leaves the entries built so
    // far and still closes that element. A failure outside those loops returns an empty string.
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".generateXmlAvailableEntries Method START");
    StringBuffer xml = new StringBuffer();
    StringBuffer benchmarkLog = new StringBuffer();
    long benchBase = -1, benchEnd = -1;
    try {
      EboPortletRegistryProxy portletregistryproxy = null;
      portletregistryproxy =  EboProxyFactory.getPortletContainerProxy(((EbiRequestContext) context).getServletContext()).getPortletRegistryProxy();
      //
      // Name shown for portlets without a category.
      String uncategorizedCategory = request.getPreferences().getValue(PREFERENCE_UNCATEGORIZED_CATEGORY, "Uncategorized");  
      Collection categories = null;
      categories = portletregistryproxy.getPortletCategories(context);
      // Copying into an ArrayList allows sorting without changing the collection returned by the
      // registry.
      ArrayList sortedCategories = new ArrayList( categories );
        Collections.sort( sortedCategories, new CategoryInfoComparator() );
        for (Iterator iter = sortedCategories.iterator(); iter.hasNext();) {
        EbiCategoryInfo categoryInfo = (EbiCategoryInfo) iter.next();
        String catDisplayName = categoryInfo.getCategoryDisplayName(context);
        String catName = categoryInfo.getCategoryName();
        // Internal categories are not offered; system components are hidden on user pages.
        if (pageType.equalsIgnoreCase("com.syrorio.portal.api.EbiUserPageInfo")) {
          // On user pages the system category is not offered. The four internal categories below
          // are hidden on all page types.
          if (INTERNAL_SYSTEM_CATEGORY.equalsIgnoreCase(catName)) continue;
        }
        if (INTERNAL_PACCOMPONENT_CATEGORY.equalsIgnoreCase(catName)  
          || INTERNAL_PACPORTLET_CATEGORY.equalsIgnoreCase(catName)
          || INTERNAL_PMCCOMPONENT_CATEGORY.equalsIgnoreCase(catName)
          || INTERNAL_PMCPORTLET_CATEGORY.equalsIgnoreCase(catName))  continue; 
        Collection collectionOfPortlets = null;
        // Only categories with at least one portlet in the list returned by this call get an
        // element.
        collectionOfPortlets = portletregistryproxy.getRestrictedPortletRegistrationListByCategory(context, catName);
  
        if (collectionOfPortlets != null && collectionOfPortlets.size() > 0){  
          // The visible list holds display names as posted, so the match is exact and
          // case-sensitive.
          boolean isVisible = visibleCategories.contains(catDisplayName);  
          xml.append("<category name='" + catDisplayName + "' visible='" + isVisible + "'>\n");
          try {            
            for (Iterator iterator = collectionOfPortlets.iterator() ; iterator.hasNext() ;) {
              EbiPortletRegistration portletReg = (EbiPortletRegistration) iterator.next() ;
              EbiPortletModel portletModel = portletReg.getPortletModel();
              EbiPortletSettings portletSettings = portletregistryproxy.getPortletRegistrationSettings(context, portletReg) ;
              String portletTitle = getAvailableEntryTitle(request,portletReg, portletSettings);
              String thisDescription = portletModel.getDescription(request.getLocale());
              String previewImageSpec = portletModel.getPreviewImage(request.getLocale());
              String previewIURL = EboPortalUrlHelper.replaceAllKeywordStrings(context, previewImageSpec);
              // Available entries pass empty ID and instance so those elements are left out. The
              // current flag is true when the portlet ID was just added.
              xml.append(generateXmlPortletEntry(portletReg.getPortletID(), portletTitle, "" , "" , thisDescription, previewIURL, false, selectedPortlets.contains(portletReg.getPortletID()), "")); 
            }
          } catch (Exception e) {
            getLog().error(CLASS_NAME + ".generateXmlAvailableEntries "  + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " + "catName=" + catName + " " + e);
            e.printStackTrace();
          }
          xml.append("</category>\n");
        }        
      }
      // portlets without a category
      Collection collectionOfPortlets = null;
      // A null category asks the registry for the portlets that have no category.
      collectionOfPortlets = portletregistryproxy.getRestrictedPortletRegistrationListByCategory(context, null);
      if (collectionOfPortlets != null && collectionOfPortlets.size() > 0){  
        boolean isVisible = visibleCategories.contains(uncategorizedCategory);
        xml.append("<category name='" + uncategorizedCategory + "' visible='" + isVisible + "'>\n");
        try {
            for (Iterator iterator = collectionOfPortlets.iterator() ; iterator.hasNext() ;) {
            EbiPortletRegistration portletReg = (EbiPortletRegistration) iterator.next() ;
            EbiPortletModel portletModel = portletReg.getPortletModel();
            EbiPortletSettings portletSettings = portletregistryproxy.getPortletRegistrationSettings(context, portletReg) ;
            String portletTitle = getAvailableEntryTitle(request,portletReg, portletSettings);
            String thisDescription = portletModel.getDescription(request.getLocale());
            String previewImageSpec = portletModel.getPreviewImage(request.getLocale());
            String previewIURL = EboPortalUrlHelper.replaceAllKeywordStrings(context, previewImageSpec);
            xml.append(generateXmlPortletEntry(portletReg.getPortletID(), portletTitle , EMPTY , EMPTY , thisDescription,  previewIURL, false , (selectedPortlets.contains(portletReg.getPortletID())), ""));
            }            
        } catch (Exception e) {
            getLog().error(CLASS_NAME + ".generateXmlAvailableEntries "  + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " + "catName=null " + e);
            e.printStackTrace();
        }
        xml.append("</category>\n");
      }
  
    } catch (Exception e) {
      getLog().error(CLASS_NAME + ".generateXmlAvailableEntries " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
        e.printStackTrace();
      xml = new StringBuffer();
    }
    return xml.toString();
  }
  
  private String generateXmlSelectedEntries(RenderRequest request, EbiPortalContext portalContext, EbiPageLayoutInfo pageInfo) {
    // Lists each component on the page with its title, description, preview image and status.
    // Lookups that fail are tolerated, so a portlet that can no longer be loaded still appears
    // with an invalid status. An error on one entry skips only that entry, while any other failure
    // returns an empty string.
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".generateXmlSelectedEntries Method START");
    StringBuffer xml = new StringBuffer();
    StringBuffer benchmarkLog = new StringBuffer();
    long benchBase = -1;
    try {
      EboPortletRegistryProxy portletregistryproxy = null;
      portletregistryproxy =  EboProxyFactory.getPortletContainerProxy(((EbiRequestContext) portalContext).getServletContext()).getPortletRegistryProxy();
      EbiPortletEntity portletEntity = null;
      String currentID = null;
      String currentInstance = null;
      String currentTitle = null;
      String[] universalContainer = null;
      String noLongerAvailable = ((GenericPortlet)this).getResourceBundle(request.getLocale()).getString(PortalPortletSelectorRsrc.NO_LONGER_AVAILABLE);
      ArrayList userSavedPortletIDs = getUserSavedPortlets(pageInfo);    
      // The entry shown as current: the first one just added, otherwise the last one selected on this page.
      String firstInsertedInstance = null;
      // The first-inserted key is consumed here, so only the render right after an add marks that
      // instance. Later renders fall back to the page's last selected instance.
      firstInsertedInstance = (String) request.getPortletSession(true).getAttribute(SESSION_FIRST_INSERTED_PORTLET);      
      if (firstInsertedInstance != null) {
        request.getPortletSession(true).removeAttribute(SESSION_FIRST_INSERTED_PORTLET);
      }
      if (isEmpty(firstInsertedInstance)) {
        firstInsertedInstance = (String) request.getPortletSession(true).getAttribute(SESSION_LAST_SELECTED_PORTLET + pageInfo.getPageName());
      }
      xml.append("<selected>\n");
      int collectionSize = userSavedPortletIDs.size(); 
      for(int i = 0 ; i < collectionSize ; i++) {
        universalContainer = (String[] ) userSavedPortletIDs.get(i);
        currentID = universalContainer[0];
        currentInstance = universalContainer[1]; 
        EbiPortletRegistration portletRegistration = null;
        EbiPortletModel portletModel = null;
        EbiPortletSettings settings = null;
        portletEntity = null;
        try {
          try {
              portletRegistration = portletregistryproxy.getPortletRegistration(portalContext, currentID);  
          } catch (Exception subE) {
              // a missing registration is reported below
          }        
          if (portletRegistration == null && getLog().isTrace()) 
              getLog().trace(CLASS_NAME + ".generateXmlSelectedEntries " + "Failed to locate registration.  id (" + currentID + ")");
          if( portletRegistration != null ) {
            try {
                portletModel = portletRegistration.getPortletModel();  
            } catch (Exception subE) {
                // a missing model is reported below
            }
            if (portletModel == null && getLog().isTrace()) 
                getLog().trace(CLASS_NAME + ".generateXmlSelectedEntries " + "Failed to locate model.  id (" + currentID + ")");
          }
          try {
            portletEntity = portletregistryproxy.getPortletEntity(portalContext, currentID, currentInstance);    
          } catch (Exception e) {
            // a missing entity is created below if possible
          }
          // A missing entity is created again with the stored instance ID, but only when the
          // portlet is still registered.
          if ((portletEntity == null) && (portletRegistration != null)) {
              try {
                    portletEntity = portletregistryproxy.createPortletEntity(portalContext, currentID, currentInstance);     
              } catch (Exception createException) {
                    // a missing entity is reported below
                }
          }
          if (portletEntity == null && getLog().isTrace()) 
              getLog().trace(CLASS_NAME + ".generateXmlSelectedEntries " + "Failed to locate/create PortletEntity.  id= (" + currentID + ")  instance (" + currentInstance + ")");
          if (portletEntity != null) {
              try {
                    settings = portletregistryproxy.getPortletEntitySettings(portalContext, portletEntity);     
              } catch (Exception e_settings) {
                    // missing settings are reported below
                }
              if (settings == null && getLog().isTrace())         
                  getLog().trace(CLASS_NAME + ".generateXmlSelectedEntries " + "NullReference.  Failed to locate PortletSettings.  id (" + currentID + ")  instance (" + currentInstance + ")");
          } 
          // status of the entry
          String itemDescription = EMPTY ; 
          // Without settings the entry is marked invalid and titled with its ID plus the localized
          // no-longer-available text, for example "Weather" followed by that text.
          if (settings != null) {
            currentTitle = getSelectedEntryTitle(request,pageInfo, portletEntity,portletRegistration,settings);
          } else {
              itemDescription = STATUS_INVALID ;
                currentTitle = currentID + " " + noLongerAvailable;
          }
          String thisID = null;
          // The registration's own ID is preferred for <name>, and the stored component ID is used
          // when the portlet is no longer registered.
          if (portletRegistration != null) {
                      thisID = portletRegistration.getPortletID();
                } else {
                    thisID = currentID;
                }
          String thisDescription = EMPTY; 
          String previewImageThing = null;
          // Description and preview image stay empty and null without a model.
          // generateXmlPortletEntry then leaves out the <image> element.
          if (portletModel != null) { 
                  thisDescription = portletModel.getDescription(request.getLocale());          
                  previewImageThing = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, portletModel.getPreviewImage(request.getLocale()));
            }
          // The current flag compares the entry's instance with the first-inserted instance, or
          // else with the last selected one for this page.
          xml.append(generateXmlPortletEntry(thisID, currentTitle,  currentID, currentInstance, thisDescription,  previewImageThing, false,  (currentInstance.equals(firstInsertedInstance)), itemDescription));         
        } catch (Exception e) {
          getLog().error(CLASS_NAME + ".generateXmlSelectedEntries " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-failed-while-processing") + " id(" + currentID + ")  instance(" + currentInstance + ").  " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
          e.printStackTrace();
          continue;  
        }
      }
      xml.append("</selected>\n");  
    } catch (Exception e) {
      getLog().error(CLASS_NAME + ".generateXmlSelectedEntries " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
      e.printStackTrace();
      xml = new StringBuffer();    
    } catch (Throwable e) {
      getLog().error(CLASS_NAME + ".generateXmlSelectedEntries " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " +   e);
      e.printStackTrace();
      xml = new StringBuffer();    
    }
    return xml.toString();
  }
  
  /**
   * Formats one <portlet> element. Title and description go in CDATA, ID, instance and image
   * appear only when not blank, and name and status are written as they are.
   */
  private String generateXmlPortletEntry(String name, String title, String id, String instance, String description, String image, boolean multiCategories, boolean selected, String status) {
    StringBuffer xml = new StringBuffer(); 
    //prepare the description as a cdata section
    String cdDescription = descriptionCleanup(description);
    xml.append("    <portlet>\n");
    xml.append("        <name>" + name + "</name>\n");
    xml.append("        <title><![CDATA[" + title + "]]></title>\n");
    if (!isEmpty(id)) xml.append("        <id>" + id + "</id>\n");  
    if (!isEmpty(instance)) xml.append("        <instance>" + instance + "</instance>\n"); 
    xml.append("        <description><![CDATA[" + cdDescription + "]]></description>\n");
    xml.append("        <multiple-categories>" + multiCategories + "</multiple-categories>\n"); 
    if (!isEmpty(image)) xml.append("        <image>" + image + "</image>\n");
    xml.append("        <current>" + selected + "</current>\n");
    xml.append("        <status>" + status + "</status>\n");
    xml.append("    </portlet>\n");
    return xml.toString();
  }
  
  /**
   * Picks the title in the request locale, then the default (null locale) title, then the portlet
   * ID. It returns null only when settings give no title and there is no registration.
   */
  private String getAvailableEntryTitle(PortletRequest request, EbiPortletRegistration regObject, EbiPortletSettings settingsObject) {
    String portletTitle = null;
    if (settingsObject != null) {
      portletTitle = settingsObject.getTitle(request.getLocale());
      if (isEmpty(portletTitle)) {
          portletTitle = settingsObject.getTitle(null);
      }
    }
    if (isEmpty(portletTitle)) {
      if (regObject != null) {
          portletTitle = regObject.getPortletID();
      } else {
          // This error is written only when trace is on, even though it uses the error level.
          if (getLog().isTrace()) getLog().error(CLASS_NAME + ".getAvailableEntryTitle Failed to locate Title via Settings object or PortletID via registration object");
      }
    }
    return portletTitle;      
  }
  
  /**
   * Chooses the title shown for a portlet already on the page, falling back to the portlet ID like
   * the available-entry title. An exception, such as one from null settings, is logged with the
   * entity's ID and instance, and whatever title was found so far, usually null, is returned.
   */
  private String getSelectedEntryTitle(PortletRequest request, EbiPageLayoutInfo pageInfo, EbiPortletEntity entityObject, EbiPortletRegistration regObject, EbiPortletSettings settingsObject) {
    String portletTitle = null;
    try {
        // On a user page a title the user set is shown as is; an inherited one in the request locale.
        if ("com.syrorio.portal.api.EbiUserPageInfo".equals(pageInfo.getPageLayoutType())) {
          // An inherited default title means the user never renamed it, so the localized title is
          // shown. A title the user set is stored as the default and shown as is.
          if (settingsObject.isTitleInherited(null)) {
            portletTitle = settingsObject.getTitle(request.getLocale());
          } else {
            portletTitle = settingsObject.getTitle(null);
          }
        } else {
            // Other page types always show the request-locale title.
            portletTitle = settingsObject.getTitle(request.getLocale());
        }
        if (isEmpty(portletTitle)) { 
          if (regObject != null) {
              portletTitle = regObject.getPortletID();
          } else {
            if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".getAvailableEntryTitle Failed to locate Title via Settings object or PortletID via registration object");
          }
        }
    } catch (Exception e) {
      StringBuffer errorMsg = new StringBuffer();
      if (entityObject == null) {
          errorMsg.append("portletEntity(null).  ");
      } else {
          errorMsg.append(" portletID(").append(entityObject.getPortletID()).append(")").append("  instance(").append(entityObject.getInstanceID()).append(").  ");
      }
      getLog().error(CLASS_NAME + ".getSelectedEntryTitle " + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-failed-while-processing") + errorMsg.toString() + ((GenericPortlet)this).getResourceBundle(m_srvrLocale).getString("novell.portlet.selector.log-exception") + " " + e);
      e.printStackTrace();
    }
    return portletTitle;
  }
  
  private String descriptionCleanup(String unclean) {
    // A null description stays null and is then written as the text "null" inside the CDATA
    // section.
    if(unclean == null)
      return unclean;
    // remove newlines and escape the apostrophe so it doesn't terminate a javascript text string.    
    String clean = unclean;
    // Only "\n" is removed, and carriage returns stay. For example, "Don't\nstop" becomes
    // "Don\'tstop".
    clean = EboStringMisc.replaceString(clean,"\n","");
    clean = EboStringMisc.replaceString(clean,"\'","\\\'");    
    return clean;
  }
  
  private ArrayList getVisibleCategories(String xml) {
    // Reads the preference XML back into a list of category names, taking the first child node of
    // each <category> element. Empty elements are skipped. A parse failure is printed and yields
    // the names collected so far, usually none.
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".getVisibleCategories Method START");
    ArrayList visibleCategories = new ArrayList();
    try {
      if (!isEmpty(xml)) {
        Document doc = EboXmlUtil.createDocument(xml);
        if (doc != null) {
          NodeList categories = doc.getElementsByTagName("category");
          if (categories != null && categories.getLength() > 0) {            
            Element cat = null;
            int loop = categories.getLength();
            for (int i = 0; i < loop; i++) {
              cat = (Element) categories.item(i);
              if (cat.getFirstChild() != null) {
                visibleCategories.add(cat.getFirstChild().getNodeValue());
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return visibleCategories;
  }
  
  private boolean isEmpty(String value) {
    // True for null, empty or whitespace-only text, so "  " counts as empty.
    return value == null || value.trim().equals(EMPTY)? true : false;
  }
  
  private String generateXmlVisibleCategories(String[] categories) {
    // Produces the XML stored in the visible-category preference. For example, {"News","R&D"}
    // gives
    // <visible-categories><category>News</category><category>R&amp;D</category></visible-categories>.
    // A null or empty array gives an empty string.
    if (getLog().isTrace()) getLog().trace(CLASS_NAME + ".generateXmlVisibleCategories Method START");
    StringBuffer xml = new StringBuffer();
    if (categories != null && categories.length > 0) {      
      xml.append("<visible-categories>");
      String currentCat;
      int loop = categories.length;
      for (int i = 0; i < loop; i++) {
        currentCat = categories[i];
        xml.append("<category>" + escapeXml(currentCat) + "</category>");
      }
      xml.append("</visible-categories>");
    }
    return xml.toString();
  }
  
  // Replaces the characters that have a meaning in XML markup by entity references.
  static String escapeXml(String value) {
    // Escapes the five XML special characters and copies every other character unchanged. For
    // example, "a<b & 'c'" becomes "a&lt;b &amp; &apos;c&apos;". Null is returned as null.
    if (value == null) return value;
    StringBuffer escaped = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&apos;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
  
  // Obtain the supported locales for the model.
  protected Collection getModelLocales( EbiPortletModel portletModel ) {
    // Only the first model interface tested returns its supported locales. A component model, any
    // other model and null all give null.
    if (portletModel != null) {
      if (portletModel instanceof EbiNovellPortletModel) {
        return ((EbiNovellPortletModel)portletModel).getSuportedLocales();
      } else if (portletModel instanceof EboComponentModel) {
        return null;
      }
    }
    return null;
  }
  
  // Builds the URL of the named portlet below the servlet's portlet path.
  private String generatePortletUrl(EbiPortalContext portalContext, String portletName) { 
    // Builds the URL of a portlet by name under the servlet URL. The portlet path key comes from
    // the portal manager, or "portlet" if that call throws. For example, a servlet URL ending in
    // "/portal" with key "portlet" and name "Personalize" gives ".../portal/portlet/Personalize".
    String mpURL = EMPTY;
    String knownDefaultPortletPath = "portlet";  
    try {
      EbiPortalManager portalManager = EboFactory.getPortalManager(portalContext);
      knownDefaultPortletPath = portalManager.getPortalPathPortletKey(portalContext);
    } catch (Exception e) {                    
    }
    String mpPrefix = EboPortalUrlHelper.getServletURL(portalContext);
    // The path key is added only when the servlet URL does not already end with it, so it is never
    // doubled.
    if (!mpPrefix.endsWith(knownDefaultPortletPath)) mpPrefix = mpPrefix + "/" + knownDefaultPortletPath;
    mpURL = mpPrefix + "/" + portletName ;
    return mpURL; 
  }
  
  //
  // Get the URL that this portlet should redirect to.
  protected String getRedirectURL(ActionRequest request, EbiPortalContext context) throws EboFactoryException {
    // Tries the redirect parameter, then the calling-page parameter, then the context's calling
    // page, then the Personalize portlet. An earlier source wins when it yields a non-blank URL,
    // so the result is never blank.
    String result = null;
    //
    // Get redirect from the Request Parameter.
    result = request.getParameter(REQUEST_PARAM_REDIRECT);
    // However, if redirect isn't the full URL, then it must be a portlet name we need to convert.
    // A full URL is only followed when it points to this server.
    if (!isEmpty(result)) {
      // Any value starting with "http" in any case counts as a full URL. It is kept only if
      // isServerUrl accepts it, and otherwise it is dropped and the next source is tried. Any
      // other value, such as "Welcome", is treated as a portlet name.
      if (!result.regionMatches(true, 0, "http", 0, 4))
        result = generatePortletUrl(context, result);
      else if (!isServerUrl(request, result))
        result = null;
    }
    if (isEmpty(result)) {
      String callingPage = request.getParameter(REQUEST_PARAM_CALLINGPAGE);
      // A calling page that contains this class name is skipped so the user is not sent back to
      // the selector. It must also pass the same host check as a full redirect URL.
      if (callingPage != null && callingPage.indexOf(CLASS_NAME) < 0 && isServerUrl(request, callingPage)) result = callingPage;
    }
    //
    // Get Calling Page from the Context.
    if (isEmpty(result)) {
      // The context's calling page is not checked for its host. Instead, pages containing this
      // class name or "login" in any case are skipped.
      String callingPage = context.getCallingPage();
      if (callingPage != null && callingPage.indexOf(CLASS_NAME) < 0 && callingPage.toLowerCase().indexOf("login") < 0) result = callingPage;
    }
    //
    // If no redirect was specified, generate the Portal Pages URL.
    if (isEmpty(result)) result = generatePortletUrl(context, "Personalize");
    return result;
  }
  
  // Accepts relative URLs and absolute URLs whose host is the host of this request.
  private boolean isServerUrl(PortletRequest request, String url) {
    // Accepts relative URLs, meaning no host, scheme or authority, such as "/portal/x". It also
    // accepts absolute URLs whose host equals the request's server name, ignoring case and
    // ignoring the port. A malformed URL, or a URL with a scheme but no host such as "mailto:x",
    // is rejected.
    try {
      URI uri = new URI(url.trim());
      String host = uri.getHost();
      // A URL with an authority but no parsed host, or with a scheme only, fails here, because
      // only a bare path or query passes.
      if (host == null) return uri.getScheme() == null && uri.getRawAuthority() == null;
      return host.equalsIgnoreCase(request.getServerName());
    } catch (URISyntaxException e) {
      return false;
    }
  }
    
  private void logTrace(String callMethod, String infoTitle, ArrayList info) {
    getLog().trace(CLASS_NAME + ".logInfo Method START");
    StringBuffer xml = new StringBuffer();
    xml.append("group" + "   Caller-Method=" + callMethod + "   Topic=" + infoTitle);
    if (info == null) {
      xml.append("\n\tgroup is null.");
    } else {
      int groupSize =  info.size();      
      Object currentObject = null;
      String[] currentArrayValues = null;
      String currentStringValue = null;
      xml.append("\n\t" + "------------------------ group with Count=" + groupSize + " start" + " ------------------------");     
      if (groupSize > 0) {  
        for (int i = 0 ; i < groupSize ; i++) {
          currentObject  = info.get(i);
          if (currentObject instanceof String) {
            //String Cast
            currentStringValue = (String) currentObject;
            xml.append("\n\t" + "group[" + i + "] value=" + currentStringValue);
          } else {
            // String [] Cast
            currentArrayValues = (String []) currentObject;
            if (currentArrayValues == null) {
              xml.append("\n\t" + "group[" + i + "] is null.");
            } else if (currentArrayValues.length == 0) {
              xml.append("\n\t" + "group[" + i + "] is empty.");
            } else if (currentArrayValues.length == 1) {
              xml.append("\n\t" + "group[" + i + "] values[0]=" + currentArrayValues[0]);
            } else if (currentArrayValues.length == 2) {
              xml.append("\n\t" + "group[" + i + "]" + " values[0]=" + currentArrayValues[0] + " values[1]=" + currentArrayValues[1]);
            } else {
              // only the first three values are logged
              xml.append("\n\t" + "group[" + i + "]" + " values[0]=" + currentArrayValues[0] + " values[1]=" + currentArrayValues[1] + " values[2]=" + currentArrayValues[2] + " .... arrayLength=" + currentArrayValues.length);
            }
          }
        }
      }        
    }
    getLog().trace(CLASS_NAME + ".logInfo " + xml.toString());
  }
  
  /**
   * Traces every request parameter with its values, one line per value when there are several.
   * Exceptions while reading are printed, and the text built so far is still logged.
   */
  private void logTrace(String callMethod, ActionRequest request) {
    getLog().trace(CLASS_NAME + ".logTrace Method START");
    StringBuffer xml = new StringBuffer();
    try {
      xml.append("Caller-Method=" + callMethod);
      String parmName = null;
      String[] parmValues = null;
      Enumeration paramNames = request.getParameterNames();
      while ( paramNames.hasMoreElements()) {
        parmName = (String) paramNames.nextElement();
        parmValues = request.getParameterValues(parmName);
        if (parmValues == null) {
          xml.append("\n\t" + "parmName=" + parmName + " parmValues=" + parmValues);
        } else if (parmValues.length == 1) {
          xml.append("\n\t" + "parmName=" + parmName + " parmValue=" + parmValues[0]);
        } else {
          for (int i = 0 ; i <  parmValues.length ; i++) {
            xml.append("\n\t" + "parmName=" + parmName + " parmValues[" + i + "]=" + parmValues[i]);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    getLog().trace(CLASS_NAME + ".logTrace " + xml.toString());
  }
  
  /**
   * Same parameter dump as the action overload, for a render request.
   */
  private void logTrace(String callMethod, RenderRequest request) {
    getLog().trace(CLASS_NAME + ".logTrace Method START");
    StringBuffer xml = new StringBuffer();
    try { 
      xml.append("Caller-Method=" + callMethod);
      String parmName = null;
      String[] parmValues = null;
      Enumeration paramNames = request.getParameterNames();
      while ( paramNames.hasMoreElements()) {
        parmName = (String) paramNames.nextElement();
        parmValues = request.getParameterValues(parmName);
        if (parmValues == null) {
          xml.append("\n\t" + "parmName=" + parmName + " parmValues=" + parmValues);
        } else if (parmValues.length == 1) {
          xml.append("\n\t" + "parmName=" + parmName + " parmValue=" + parmValues[0]);
        } else {
          for (int i = 0 ; i <  parmValues.length ; i++) {
            xml.append("\n\t" + "parmName=" + parmName + " parmValues[" + i + "]=" + parmValues[i]);
          }
        }              
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    getLog().trace(CLASS_NAME + ".logTrace " + xml.toString());
  } 
  //
  // Get log if necessary.
  private EbiLog getLog() {
    // Recreates the log when the transient field is null, for example after the portlet was
    // deserialized.
    if (m_log == null) m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);
    return m_log;
  }
  
  /**
   * Writes to standard output regardless of the log level. doView uses it when the page lookup
   * returns null.
   */
  private void dp(String message) {
    System.out.println(message);
  }
  
  /**
   * Sorts categories by display name using String.compareTo, so the order is case-sensitive and
   * "Zeta" comes before "alpha".
   */
  private class CategoryInfoComparator implements Comparator {
      
      public int compare(Object o1, Object o2) {
        EbiCategoryInfo one = ( EbiCategoryInfo ) o1;
        EbiCategoryInfo two = ( EbiCategoryInfo ) o2;
        // The display name here is read without a context argument, while the category loop reads
        // it with the portal context, so the sort key and the shown name come from different
        // calls.
        return one.getCategoryDisplayName().compareTo( two.getCategoryDisplayName() );
      }
  }
}
