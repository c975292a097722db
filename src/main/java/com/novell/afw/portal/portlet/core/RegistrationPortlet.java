/*
 * Administers portlet producers, portlet models and portlet registrations as a portlet.
 * processAction registers, deregisters or cleans up entries through the consumer registry and
 * records tab choices. doView renders the details of whatever element the tree selection names.
 * The two phases share state through the portlet session: selection values live in application
 * scope under keys built from the configured group name plus a fixed suffix, while tab choices and
 * the last error message live in portlet scope. doView builds a DOM document of data, URLs, images
 * and tab markup and runs it through an XSL stylesheet into the response; doEdit does the same
 * with a small document exposing the group name.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletAppAttribute;
import com.novell.afw.portlet.api.EbiPortletAppModel;
import com.novell.afw.portlet.api.EbiPortletConsumerRegistry;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletInitParam;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletProducerInfo;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiPortletSecurityRoleRef;
import com.novell.afw.portlet.api.EbiPortletStyle;
import com.novell.afw.portlet.api.EbiPortletUserAgent;
import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.portlet.exception.EboPortletDescriptorException;
import com.novell.afw.portlet.impl.PortletContextImpl;
import com.novell.afw.portlet.util.EboPortletDescriptorHelper;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.ServletContext;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Extends GenericPortlet, so the container sends VIEW, EDIT and HELP renders to doView, doEdit and
 * doHelp according to the portlet mode, and sends action requests to processAction.
 */
public class RegistrationPortlet extends GenericPortlet {
  /**
   * Tab ids. doView compares the resolved tab with SETTINGS_TAB and PREFERENCES_TAB ignoring case,
   * and registers the tabs it offers in PortalAdminTabs under these same ids.
   */
  private static final String GENERAL_TAB = "general";
  private static final String CATEGORY_TAB = "categories";
  private static final String SETTINGS_TAB = "settings";
  private static final String PREFERENCES_TAB = "preferences";
  private static final String SECURITY_TAB = "security";
  private static final String ADVANCED_TAB = "advanced";
  private static final String REGISTER_TAB = "register";
  private static final String DEFAULT_TAB = "general";
  /**
   * Key under which doView stores a freshly built tab set in the portlet session.
   */
  private static final String REGISTRATION_TABS_KEY = "com.novell.afw.portal.portlet.core.RegistrationPortlet.TABS";
  /**
   * Name of both the request parameter and the portlet-scope session attribute that hold the
   * selected tab. processAction copies the parameter into the session, so later renders without
   * the parameter keep the tab.
   */
  private static final String REQUEST_TAB = "current_tab";
  /**
   * Name of the parameter and session attribute whose non-empty value overrides the resolved
   * current tab in doView.
   */
  private static final String REQUEST_NEW_TAB = "new_tab";

  /**
   * Suffixes of the application-scope session keys that hold the current tree selection. Each key
   * is the group name plus a suffix; for example "PortalPortletTree:" + "selected-producer-id"
   * gives "PortalPortletTree:selected-producer-id". The index constants below must follow this
   * array's order, or doView reads the wrong values.
   */
  private static final String[] groupParameters = { "selected-element-type", "selected-portlet-name",
      "selected-registration-id", "selected-registration-handle", "selected-producer-id",
      "selected-node" }; // groupParameters
  private static final int SELECTED_ELEMENT_TYPE = 0;
  private static final int SELECTED_PORTLET_NAME = 1;
  private static final int SELECTED_REGISTRATION_ID = 2;
  private static final int SELECTED_REGISTRATION_HANDLE = 3;
  private static final int SELECTED_PRODUCER_ID = 4;
  private static final int SELECTED_NODE = 5;

  /**
   * Keys for handing the selection to the preference sheet. The sheet's group prefix is read from
   * the preference named by the PREF_KEY constant, falling back to "PortletPreferenceSheet:".
   * doView then writes one application-scope attribute per entry of the parameter array below,
   * each under that prefix.
   */
  private static final String COMGROUP_PORTLETPREFERENCESHEET_PORTLET_KEY = "PortletPreferenceSheet";
  private static final String COMGROUP_PORTLETPREFERENCESHEET_PREF_KEY = "group-PortletPreferenceSheet";
  private static final String COMGROUP_PORTLETPREFERENCESHEET_PREF_DEFAULT = "PortletPreferenceSheet:";
  private static final String[] groupPortletPreferenceSheetParameters = {"portlet-id", "portlet-instance-id", "portal-page-type",
                                                                         "portal-page-style", "multi-purpose", "portal-calling-page"}; //groupParameters
  /**
   * Positions in groupPortletPreferenceSheetParameters, matching the array's order.
   */
  private static final int PREF_SELECTED_PORTLET_ID            = 0;
  private static final int PREF_SELECTED_PORTLET_INSTANCE_ID   = 1;
  private static final int PREF_SELECTED_PORTAL_PAGE_TYPE      = 2;
  private static final int PREF_SELECTED_PORTAL_PAGE_STYLE     = 3;
  private static final int PREF_SELECTED_MULTI_PURPOSE         = 4;
  private static final int PREF_SELECTED_CALLING_PAGE          = 5;

  
  /**
   * Same handoff scheme for the setting sheet. Its default prefix differs from the preference
   * sheet's, so with default preferences the two sheets read separate keys even though the
   * suffixes are identical.
   */
  private static final String COMGROUP_PORTLETSETTINGSHEET_PORTLET_KEY = "PortletSettingSheet";
  private static final String COMGROUP_PORTLETSETTINGSHEET_PREF_KEY = "group-PortletSettingSheet";
  private static final String COMGROUP_PORTLETSETTINGSHEET_PREF_DEFAULT = "PortletSettingSheet:";
  private static final String[] groupPortletSettingSheetParameters = {"portlet-id", "portlet-instance-id", "portal-page-type",
                                                                      "portal-page-style", "multi-purpose", "portal-calling-page"};//groupParameters
  /**
   * Positions in groupPortletSettingSheetParameters, matching the array's order.
   */
  private static final int SETT_SELECTED_PORTLET_ID            = 0;
  private static final int SETT_SELECTED_PORTLET_INSTANCE_ID   = 1;
  private static final int SETT_SELECTED_PORTAL_PAGE_TYPE      = 2;
  private static final int SETT_SELECTED_PORTAL_PAGE_STYLE     = 3;
  private static final int SETT_SELECTED_MULTI_PURPOSE         = 4;
  private static final int SETT_SELECTED_CALLING_PAGE          = 5;

  
  public RegistrationPortlet() {
    super();
  }
  
  /**
   * Applies one administrative step per submitted parameter, in a fixed order: group-name update,
   * registration, producer unregister, portlet unregister, then tab choices. Several steps can run
   * in one request. Any exception stops the remaining steps and is stored as the portlet-scope
   * "exception" message instead of propagating, so the render phase still runs and can show it.
   */
  public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
    try {
      //Get preference group name
      PortletPreferences portletPreferences = request.getPreferences();
      // Session keys in this request use the group name read here. A group-name parameter below
      // updates the stored preference for later requests, but not this variable.
      String groupName = portletPreferences.getValue("group-name", "PortalPortletTree:");
      String groupNameParam = request.getParameter("group-name") ;
      
      if(groupNameParam != null) {
    	  portletPreferences.setValue("group-name", groupNameParam);
          // Under the portlet API, preferences can only be stored during the action phase. That is
          // why doEdit's form posts here to change the group.
          portletPreferences.store();
      } else {
    	  portletPreferences.getValue("group-name", "PortalPortletTree:");
      }
      
      //Retrieve producer-id parameter is supplied
      String producerID = request.getParameter("producer-id");
      // Without a producer-id parameter, the producer is taken to be this portlet's own
      // application, named by its portlet context name.
      if(producerID == null) {
        producerID = getPortletContext().getPortletContextName() ;
      }
      
      EbiPortletConsumerRegistry registry = EboPortletConsumerContainerFactory.getPortletConsumerRegistry(getPortletContext());

      EbiContext context = EboFactory.createEbiContext(request, response, getPortletContext());
      
      //Get register model-name parameters (passed by portlet tree portlet)
      String modelName = request.getParameter("model-name");
      // A model-name parameter registers that producer's model. The registration id is the
      // portlet-id parameter, or the model name when none is given; for example, model-name=Clock
      // with no portlet-id registers it as Clock.
      if(modelName != null) {
        // Register Portlet
        EbiPortletModel model = registry.getPortletModel(context, producerID, modelName);
        
        //Determine portlet id to be used
        String portletId = request.getParameter("portlet-id");
        if(portletId == null)
          portletId =  modelName ;
          
        registry.registerPortlet(context, model, portletId);
        
        // Every registry change in this method is followed by this flush, except the orphan
        // cleanup path.
        registry.flushPortletRegistrationSessionCache();
      }
      
      //Control if the unregister paramuter is present
      String unregisterProducer = null;
      // Unregistering a producer needs both a settings parameter and unregister=true. Any other
      // unregister value does nothing here.
      if(request.getParameter("settings") != null) {
        unregisterProducer = request.getParameter("unregister");
        if(unregisterProducer != null && unregisterProducer.equals("true")) {
          // When the producer's web context is absent or invalid, only orphan cleanup runs. A full
          // deregistration and cache flush happen only when getAccessibleString reports "true".
          // The producer checked is the one the tree selected in this session, not producerID.
          if (!getAccessibleString((String)request.getPortletSession(true).getAttribute((groupName + groupParameters[SELECTED_PRODUCER_ID]), PortletSession.APPLICATION_SCOPE)).equals("true"))
            registry.cleanOrphanPortletProducer(context, producerID);
          else {  
            registry.deregisterPortletProducer(context, producerID);
            registry.flushPortletRegistrationSessionCache();
          }  
          
          // Afterwards both the element type and the node are set to "portlet-tree". That value
          // matches none of the three class names doView checks, so the next render shows no
          // producer, model or registration details and only the general tab.
          request.getPortletSession(true).setAttribute((groupName + groupParameters[SELECTED_ELEMENT_TYPE]), "portlet-tree", PortletSession.APPLICATION_SCOPE);  
          request.getPortletSession(true).setAttribute((groupName + groupParameters[SELECTED_NODE]), "portlet-tree", PortletSession.APPLICATION_SCOPE);  
        }
      }

      //Control if the unregister portlet parameter is present
      String portletID = request.getParameter("unregister-portlet-id");
      // unregister-portlet-id names a registration to remove. It is handled whether or not the
      // settings parameter is present.
      if(portletID != null) {
        registry.deregisterPortlet(context, portletID);
        registry.flushPortletRegistrationSessionCache();
        // Switching the element type to the model class makes the next render show model details
        // and the register tab for the portlet that was just unregistered.
        request.getPortletSession(true).setAttribute((groupName + groupParameters[SELECTED_ELEMENT_TYPE]), EbiPortletModel.class.getName(), PortletSession.APPLICATION_SCOPE);  
        // The portlet name comes from the tree's selection in this session, not from this request.
        // After deregistering, the tree selection moves to the node "available-" plus that name.
        request.getPortletSession(true).setAttribute((groupName + groupParameters[SELECTED_NODE]), "available-" + request.getPortletSession(true).getAttribute((groupName + groupParameters[SELECTED_PORTLET_NAME]), PortletSession.APPLICATION_SCOPE), PortletSession.APPLICATION_SCOPE);  
      }

      //Process tabitem selection
      String tabId = request.getParameter(REQUEST_TAB);
      // Tab choices go into portlet scope, so they stay private to this portlet window, unlike the
      // application-scope selection keys.
      if (tabId != null) {
        request.getPortletSession().setAttribute(REQUEST_TAB, tabId, PortletSession.PORTLET_SCOPE);
      }
      
      //Process new tabid
      String newTabId = request.getParameter(REQUEST_NEW_TAB);
      // Once stored, new_tab overrides current_tab in every later render until an action sends
      // another value. Sending an empty new_tab clears the override.
      if (newTabId != null) {      
        request.getPortletSession().setAttribute(REQUEST_NEW_TAB, newTabId, PortletSession.PORTLET_SCOPE);
      }
    } catch (Exception e) {
      // doView adds this message to its output once and then removes it. A null message is stored
      // as null, which the session API treats as removing the attribute, so nothing is shown.
      e.printStackTrace();
      request.getPortletSession(true).setAttribute("exception", e.getMessage(), PortletSession.PORTLET_SCOPE);  
    }
  }

  /**
   * Builds one XML document for the current selection and tab and transforms it with
   * RegistrationPortletStyle.xsl into the response. The content depends on the selected element
   * type: a producer gets application details and descriptor checks, a model its full description,
   * styles and locales, and a registration its summary. Any exception is printed and ends the
   * render. Because the transform is the last step, nothing from this method reaches the response
   * unless the failure happens inside the transform itself.
   */
  public void doView(RenderRequest request, RenderResponse response) {
    try {
      EbiContext context = EboFactory.createEbiContext(request, response, getPortletContext());
      // The portal places its context in this request attribute. It is needed for portlet URIs,
      // browser info, resource URLs and tab markup, and is cast to EbiContext further down.
      EbiPortalContext portalCtx = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

      // Localized labels come from RegistrationPortletStrings for the request locale. A missing
      // bundle or key throws and ends the render.
      ResourceBundle bundle = ResourceBundle.getBundle("com.novell.afw.portal.portlet.core.RegistrationPortletStrings", request.getLocale());
      
      response.setContentType("text/html");
      
      // The tab is resolved from the request parameter, then the session value, then the general
      // tab; a non-empty new_tab from the request or session then wins. For example,
      // current_tab=settings in the request with new_tab=security in the session gives security.
      String currentTab = request.getParameter(REQUEST_TAB);
      if (currentTab == null || currentTab.equals("")) {
        // getAttribute without a scope reads portlet scope, which is where processAction stored
        // the value.
        currentTab = (String)request.getPortletSession().getAttribute(REQUEST_TAB);
      }  
      if (currentTab == null || currentTab.equals("")) {
        currentTab = GENERAL_TAB;
      }
      
      String newTabId = request.getParameter(REQUEST_NEW_TAB);
      // Unlike current_tab, an empty new_tab parameter still blocks the session value, so the
      // resolved tab stays unchanged.
      if (newTabId == null) {      
        newTabId = (String)request.getPortletSession().getAttribute(REQUEST_NEW_TAB);
      }
      if ((newTabId != null) && !newTabId.equals("")) {
        currentTab = newTabId;
      }

      // Uses the same preference and default as processAction, so both phases build identical
      // session keys.
      String groupName = request.getPreferences().getValue("group-name", "PortalPortletTree:");

      Document doc = EboXmlUtil.createDocument();
      Node root = doc.createElement("registration-portlet");
      doc.appendChild(root);
      
      Node urlsNode = doc.createElement("urls");
      Node urlElementNode = null;
      // These two arrays are parallel: entry i of pacAsyncURLs becomes the text of an element
      // named TAG_NAMES[i] under urls. Adding a sub-portlet needs an entry in both arrays at the
      // same index.
      String[] pacAsyncURLs = { 
        "RegistrationCategoryPortlet?novl-inst=PAC.RegistrationCategoryPortlet", 
        "PortletSettingSheet?novl-inst=PAC.PortletSettingSheet", 
        "PortletPreferenceSheet?novl-inst=PAC.PortletPreferenceSheet", 
        "PortalPortletPermissions?novl-inst=PAC.PortalPortletPermissions"
      };
      String[] TAG_NAMES = { 
        "RegistrationCategoryPortlet", 
        "PortletSettingSheet", 
        "PortletPreferenceSheet", 
        "PortalPortletPermissions"
      };
      for (int i = 0; i < pacAsyncURLs.length; i++) {
        urlElementNode = doc.createElement(TAG_NAMES[i]);
        urlElementNode.appendChild(doc.createTextNode(EboPortalAggregationURLHelper.getPortalPortletURI(portalCtx, pacAsyncURLs[i], false, true)));
        urlsNode.appendChild(urlElementNode);
      }  
      root.appendChild(urlsNode); 

      //Get portlet parameters (passed by the portal portlet tree)
      Node groupParamNode = null;
      // groupParamValues keeps the same indexes as groupParameters and stays null wherever the
      // session has no value. Only values that are present are copied into the document, as
      // elements named by their suffix.
      String[] groupParamValues = new String[groupParameters.length];
      for (int i = 0; i < groupParameters.length; i++) {            
        String groupParamValue = (String)request.getPortletSession(true).getAttribute((groupName + groupParameters[i]), PortletSession.APPLICATION_SCOPE);
        if(groupParamValue != null) {
          groupParamValues[i] = groupParamValue;
          groupParamNode = doc.createElement(groupParameters[i]);
          groupParamNode.appendChild(doc.createTextNode(groupParamValue));
          root.appendChild(groupParamNode); 
        }
      }
      
      // This may pass the registration handle left over from an earlier tree selection when the
      // latest one set none.
      PortalAdminComHelper.setPortletPermissionsParams(request, groupParamValues[SELECTED_REGISTRATION_HANDLE]);
      
      //Preference sheet parameters
      if(PREFERENCES_TAB.equalsIgnoreCase(currentTab)) {
        // On the preferences tab, the selected registration id is handed to the preference sheet
        // as its portlet-id under the sheet's own prefix. Instance id, page type and calling page
        // are set empty, page style to "registration" and multi-purpose to "true". With the
        // default prefix, the id lands under "PortletPreferenceSheet:portlet-id". These values are
        // rewritten on every render of this tab.
        String prefGroupName = request.getPreferences().getValue(COMGROUP_PORTLETPREFERENCESHEET_PREF_KEY, COMGROUP_PORTLETPREFERENCESHEET_PREF_DEFAULT);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletPreferenceSheetParameters[PREF_SELECTED_PORTLET_ID]), groupParamValues[SELECTED_REGISTRATION_ID], PortletSession.APPLICATION_SCOPE);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletPreferenceSheetParameters[PREF_SELECTED_PORTLET_INSTANCE_ID]), "", PortletSession.APPLICATION_SCOPE);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletPreferenceSheetParameters[PREF_SELECTED_PORTAL_PAGE_TYPE]), "", PortletSession.APPLICATION_SCOPE);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletPreferenceSheetParameters[PREF_SELECTED_PORTAL_PAGE_STYLE]), "registration", PortletSession.APPLICATION_SCOPE);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletPreferenceSheetParameters[PREF_SELECTED_MULTI_PURPOSE]), "true", PortletSession.APPLICATION_SCOPE);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletPreferenceSheetParameters[PREF_SELECTED_CALLING_PAGE]), "", PortletSession.APPLICATION_SCOPE);
      }
      
      //Setting sheet parameters
      if(SETTINGS_TAB.equalsIgnoreCase(currentTab)) {
        // Same handoff for the settings tab, using the setting sheet's prefix; by default the id
        // goes under "PortletSettingSheet:portlet-id".
        String prefGroupName = request.getPreferences().getValue(COMGROUP_PORTLETSETTINGSHEET_PREF_KEY, COMGROUP_PORTLETSETTINGSHEET_PREF_DEFAULT);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletSettingSheetParameters[SETT_SELECTED_PORTLET_ID]), groupParamValues[SELECTED_REGISTRATION_ID], PortletSession.APPLICATION_SCOPE);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletSettingSheetParameters[SETT_SELECTED_PORTLET_INSTANCE_ID]), "", PortletSession.APPLICATION_SCOPE);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletSettingSheetParameters[SETT_SELECTED_PORTAL_PAGE_TYPE]), "", PortletSession.APPLICATION_SCOPE);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletSettingSheetParameters[SETT_SELECTED_PORTAL_PAGE_STYLE]), "registration", PortletSession.APPLICATION_SCOPE);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletSettingSheetParameters[SETT_SELECTED_MULTI_PURPOSE]), "true", PortletSession.APPLICATION_SCOPE);
        request.getPortletSession(true).setAttribute((prefGroupName + groupPortletSettingSheetParameters[SETT_SELECTED_CALLING_PAGE]), "", PortletSession.APPLICATION_SCOPE);
      }

      EbiPortletConsumerRegistry registry = EboPortletConsumerContainerFactory.getPortletConsumerRegistry(getPortletContext());

      //Portlet producer attributes
      if (groupParamValues[SELECTED_ELEMENT_TYPE] != null) {
        
        // The element type holds a class name set by the tree or by processAction. Only the three
        // registry interface names produce details; any other value, such as "portlet-tree", adds
        // none.
        if (groupParamValues[SELECTED_ELEMENT_TYPE].equals(EbiPortletProducerInfo.class.getName())) {
          //Render producer information
          EbiPortletProducerInfo producerInfo = registry.getPortletProducerInfo(context, groupParamValues[SELECTED_PRODUCER_ID], true);
          
          // The application model comes from the selected producer's info manager and may be null,
          // which is checked before the collections are written.
          EbiPortletAppModel portletAppModel = registry.getPortletInfoManager(groupParamValues[SELECTED_PRODUCER_ID]).getPortletAppModel() ;
          
          //Basic producer information
          addElementNode(doc, "last-modified", (((EbiFrameworkElement)producerInfo).getLastModified() == null) ? "" : ((EbiFrameworkElement)producerInfo).getLastModified().toString());
          addElementNode(doc, "last-modified-by", (((EbiFrameworkElement)producerInfo).getLastModifiedBy() == null) ? "" : ((EbiFrameworkElement)producerInfo).getLastModifiedBy());
          // getAccessibleString runs here and again just below. Each call repeats the
          // servlet-context lookup and the application model check.
          addElementNode(doc, "is-accessible", getAccessibleString(groupParamValues[SELECTED_PRODUCER_ID]));
          addElementNode(doc, "is-enabled", "" + producerInfo.isEnabled());
          addElementNode(doc, "is-read-only", "" + ((EbiFrameworkElement)producerInfo).isReadOnly());

          //Check if it is a valid portlet application (this is the place to start the parsing of the portlet deployment descriptor
          if(getAccessibleString(groupParamValues[SELECTED_PRODUCER_ID]).equals("invalid")) {
              // This branch is reached only when getAccessibleString returned "invalid", which
              // requires a context at "/" plus the id whose name equals the id. The lookup below
              // therefore finds that context.
              String producerId = groupParamValues[SELECTED_PRODUCER_ID];
              
              ServletContext globalServletContext = ((PortletContextImpl)getPortletContext()).getServletContext();
              ServletContext producerServletContext = globalServletContext.getContext("/" + producerId) ;
              // Descriptors are read from the producer web application's WEB-INF: the standard
              // portlet.xml, the custom descriptor and web.xml. getResource returns null for any
              // file that is absent.
              URL portletDescriptor = producerServletContext.getResource("/WEB-INF/portlet.xml");
              URL customPortletDescriptor = producerServletContext.getResource("/WEB-INF/novell-portlet.xml");
              URL webXml = producerServletContext.getResource("/WEB-INF/web.xml");
              EboPortletDescriptorHelper helper = 
                  new EboPortletDescriptorHelper(portletDescriptor, customPortletDescriptor, webXml, null) ;
              // A validation failure arrives as EboPortletDescriptorException and becomes a
              // parser-info element under the root, holding the message and then parser-warnings
              // and parser-errors lists. Any other exception only stores its message for the
              // exception element added later in this same render.
              try {
                  // Force validating the portlet-app
                  helper.produceUsableDescriptor(true) ;
              } catch (EboPortletDescriptorException pde) {
                  // Process error
                  Node parserInfoNode = doc.createElement("parser-info");
                  doc.getDocumentElement().appendChild(parserInfoNode);
                  Node messageNode = doc.createElement("message");
                  String errorMessage = ((EboApplicationException)pde).getMessage();
                  messageNode.appendChild(doc.createTextNode((errorMessage == null) ? "" : errorMessage));
                  parserInfoNode.appendChild(messageNode);
                  
                  // Iterate through warnings if they exist
                  if (pde.hasParseWarnings()) {
                    Node parserWarningsNode = doc.createElement("parser-warnings");
                    parserInfoNode.appendChild(parserWarningsNode);
                    for (SAXException saxw : (Collection<SAXException>) pde.getParseWarnings()) {
                      Node parserWarningNode = doc.createElement("parser-warning");
                      parserWarningNode.appendChild(doc.createTextNode(saxw.getMessage() == null ? "" : saxw.getMessage()));
                      parserWarningsNode.appendChild(parserWarningNode);                        
                    }
                  }
                  
                  // Iterate through errors if they exist
                  if (pde.hasParseErrors()) {
                    Iterator e = pde.getParseErrors().iterator();
                    Node parserErrorsNode = doc.createElement("parser-errors");
                    parserInfoNode.appendChild(parserErrorsNode);
                    pde.getParseWarnings().iterator();
                    while (e.hasNext()) {                        
                      SAXException saxe = (SAXException) e.next();
                      Node parserErrorNode = doc.createElement("parser-error");
                      parserErrorNode.appendChild(doc.createTextNode(saxe.getMessage() == null ? "" : saxe.getMessage()));
                      parserErrorsNode.appendChild(parserErrorNode);
                    }
                  }
              } catch (Exception ex) {
                // Process error
                  request.getPortletSession(true).setAttribute("exception", ex.getMessage(), PortletSession.PORTLET_SCOPE);
              }
          }
          
          // Each collection gets a container element even when it is empty or null; see
          // addAttributeCollectionElements.
          if (portletAppModel != null) {
            addAttributeCollectionElements(doc, portletAppModel.getCustomPortletModes(), "modes", "mode", request.getLocale());
            addAttributeCollectionElements(doc, portletAppModel.getCustomWindowStates(), "windowstates", "windowstate", request.getLocale());
            addAttributeCollectionElements(doc, portletAppModel.getSecurityConstraints(), "security-constraints", "security-constraint", request.getLocale());
            addAttributeCollectionElements(doc, portletAppModel.getUserAttributes(), "user-attributes", "user-attribute", request.getLocale());
          }
        }
        
        //Render portlet model information
        if (groupParamValues[SELECTED_ELEMENT_TYPE] != null && groupParamValues[SELECTED_ELEMENT_TYPE].equals(EbiPortletModel.class.getName())) {
          // Model details come from the selected producer's info manager, looked up by the
          // selected portlet name.
          EbiNovellPortletModel portletModel = registry.getPortletInfoManager(groupParamValues[SELECTED_PRODUCER_ID])
                                                       .getPortletModel(groupParamValues[SELECTED_PORTLET_NAME]);

          String defaultStyleName = "";
          // Only the first style in iteration order is considered, because the loop breaks after
          // one item. The default style name is that style's name, or "" when there is no style or
          // the first one is null.
          for (Iterator i = portletModel.getStyles().iterator() ; i.hasNext() ; ) {
            EbiPortletStyle defaultStyle = (EbiPortletStyle)i.next();
            if (defaultStyle != null)
              defaultStyleName = defaultStyle.getName();
            break;
          }
          // addElementNode appends under the root, so the order of these calls is the element
          // order the stylesheet receives.
          addElementNode(doc, "default-style-name", defaultStyleName);                                                 
          addElementNode(doc, "description", (((EbiPortletModel)portletModel).getDescription(request.getLocale()) == null) ? "" : ((EbiPortletModel)portletModel).getDescription(request.getLocale()));
          addElementNode(doc, "display-name", (((EbiPortletModel)portletModel).getDisplayName(request.getLocale()) == null) ? "" : ((EbiPortletModel)portletModel).getDisplayName(request.getLocale()));
          addElementNode(doc, "portlet-name", (((EbiPortletModel)portletModel).getPortletName() == null) ? "" : ((EbiPortletModel)portletModel).getPortletName());
          addElementNode(doc, "short-title", (portletModel.getShortTitle(request.getLocale()) == null) ? "" : portletModel.getShortTitle(request.getLocale()));
          addElementNode(doc, "portlet-class-name", (((EbiPortletModel)portletModel).getPortletClassName() == null) ? "" : ((EbiPortletModel)portletModel).getPortletClassName());          
          addElementNode(doc, "portlet-app-context-name", (((EbiPortletModel)portletModel).getPortletAppContextName() == null) ? "" : ((EbiPortletModel)portletModel).getPortletAppContextName());          
          addElementNode(doc, "portlet-container-type", (((EbiPortletModel)portletModel).getPortletContainerType() == null) ? "" : ((EbiPortletModel)portletModel).getPortletContainerType());          
          addElementNode(doc, "preview-image", (((EbiPortletModel)portletModel).getPreviewImage(request.getLocale()) == null) ? "" : ((EbiPortletModel)portletModel).getPreviewImage(request.getLocale()));                                             
          addElementNode(doc, "title", (((EbiPortletModel)portletModel).getTitle(request.getLocale()) == null) ? "" : ((EbiPortletModel)portletModel).getTitle(request.getLocale()));                                             
          // The unspecified expiration-cache constant is shown as localized "undefined" text. Any
          // other value is printed as its number; for example, 300 becomes "300".
          addElementNode(doc, "expiration-cache", (portletModel.getExpirationCache() == EbiNovellPortletModel.EXPIRATION_CACHE_UNSPECIFIED) ? bundle.getString("undefined-exp-cache") : ("" + portletModel.getExpirationCache()));                    
          // Boolean model flags are turned into localized words rather than "true" or "false".
          addElementNode(doc, "exec-mode", (portletModel.isSynchronous() == true) ? bundle.getString("synchronous") : bundle.getString("asynchronous"));                    
          addElementNode(doc, "auto-registration", (portletModel.isAutoRegistered() == true) ? bundle.getString("automatic") : bundle.getString("manual"));                    

          Node keywordsNode = doc.createElement("keywords");
          root.appendChild(keywordsNode); 
          Node keywordNode = null;
          // Keywords are taken for the request locale, and each one becomes its own keyword
          // element.
          String[] keywords = portletModel.getKeywords(request.getLocale());
          for (int i = 0; i < keywords.length; i++) {
            keywordNode = doc.createElement("keyword");
            keywordNode.appendChild(doc.createTextNode(keywords[i]));
            keywordsNode.appendChild(keywordNode);
          }
          
          addInitParamCollectionElements(doc, portletModel.getInitParams(), "init-parameters", "init-parameter", request.getLocale());
          
          // Keeps the last found resource bundle name for locales without a bundle
          String resourceBundleName = bundle.getString("synchronous");
    
          // Writes one supported-locale element per locale. Each holds the locale's toString form,
          // such as "en_US", its display name in the default display locale, and a resource bundle
          // name.
          Node supportedLocalesParent = doc.createElement("supported-locales");
          doc.getDocumentElement().appendChild(supportedLocalesParent);
          if (portletModel.getSuportedLocales() != null) {
            for (Locale i : (Collection<Locale>) portletModel.getSuportedLocales()) {
              Node supportedLocaleNode = doc.createElement("supported-locale");
  
  
              Node localeNameNode = doc.createElement("locale-name");
              localeNameNode.appendChild(doc.createTextNode(i.toString()));
            
              supportedLocaleNode.appendChild(localeNameNode);
              Node displayNameNode = doc.createElement("display-name");
              displayNameNode.appendChild(doc.createTextNode(i.getDisplayName()));
            
              supportedLocaleNode.appendChild(displayNameNode);
      
              Node resourceBundleNode = doc.createElement("resource-bundle");
              // The name written is the class name of the bundle object, not the base name it was
              // loaded by. For example, a bundle loaded from a properties file is typically a
              // java.util.PropertyResourceBundle.
              ResourceBundle bundle2 = portletModel.getResourceBundle(i);
                if (bundle2 != null)
                  resourceBundleName = bundle2.getClass().getName();

              resourceBundleNode.appendChild(doc.createTextNode(resourceBundleName));
              supportedLocaleNode.appendChild(resourceBundleNode);
              supportedLocalesParent.appendChild(supportedLocaleNode);
            } //  Next supported locale.
          }
          
          // Security role references also carry a link, so they use a separate writer from the
          // application attributes.
          addSecurityRoleCollectionElements(doc, portletModel.getSecurityRoles(), "security-roles", "security-role", request.getLocale());
          
          Node mimeTypeNode = null;
          Node mimeTypeNameNode = null;
          Node supportedModeNode = null;
          Node mimeTypesParent = doc.createElement("supported-mime-types");
          root.appendChild(mimeTypesParent); 
  
          EbiPortletModel pm = portletModel;
          // Each supported MIME type becomes a mime-type element with its name and one
          // supported-mode element per mode registered for that type. A null modes array leaves
          // only the name.
          for (Iterator i = pm.getSupportedMimeTypes().iterator() ; i.hasNext() ; ) {
            mimeTypeNode = doc.createElement("mime-type");
            mimeTypesParent.appendChild(mimeTypeNode);        

            mimeTypeNameNode = doc.createElement("name");
            String mimeType = (String)i.next();
            mimeTypeNameNode.appendChild(doc.createTextNode(mimeType));
            mimeTypeNode.appendChild(mimeTypeNameNode);
            
            String[] modes = portletModel.getSupportedModes(mimeType);
  
            if (modes!= null ) {
              for (int j = 0; j < modes.length; j++) { 
                supportedModeNode = doc.createElement("supported-mode");
                supportedModeNode.appendChild(doc.createTextNode(modes[j]));
                mimeTypeNode.appendChild(supportedModeNode);        
              }
            }
          }
          
          Node stylesParent = doc.createElement("styles");
          root.appendChild(stylesParent); 
          
          Node styleNode = null;
          EbiPortletStyle ps = null;
          Node userAgentsParent = null;
          Node userAgentNode = null;
          Node deviceNameNode = null;
          Node fileNameNode = null;
          Node dpFileNameNode = null;

          EbiPortletModel pm2 = portletModel;
          // Each style lists its localized display name, its name, and one user-agent element per
          // user agent with device name, file name and dp-filename. Any null value is written as
          // empty text.
          for (Iterator i = pm2.getStyles().iterator() ; i.hasNext() ; ) {
            styleNode = doc.createElement("style");
            stylesParent.appendChild(styleNode);        
            
            ps = (EbiPortletStyle) i.next();
            
            Node styleDisplayNameNode = doc.createElement("display-name");
            styleDisplayNameNode.appendChild(doc.createTextNode((ps.getDisplayName(request.getLocale()) == null) ? "" : ps.getDisplayName(request.getLocale())));
            styleNode.appendChild(styleDisplayNameNode);        

            Node styleNameNode = doc.createElement("name");
            styleNameNode.appendChild(doc.createTextNode((ps.getName() == null) ? "" : ps.getName()));
            styleNode.appendChild(styleNameNode);        
            
            userAgentsParent = doc.createElement("user-agents");
            styleNode.appendChild(userAgentsParent); 
            
            EbiPortletStyle s = ps;
            for (Iterator j = s.getUserAgents().iterator() ; j.hasNext() ; ) {
              userAgentNode = doc.createElement("user-agent");
              userAgentsParent.appendChild(userAgentNode);        
            
              EbiPortletUserAgent pu = (EbiPortletUserAgent)j.next();
              deviceNameNode = doc.createElement("device-name");
              deviceNameNode.appendChild(doc.createTextNode((pu.getDeviceName() == null) ? "" : pu.getDeviceName()));
              userAgentNode.appendChild(deviceNameNode);

              fileNameNode = doc.createElement("filename");
              fileNameNode.appendChild(doc.createTextNode((pu.getFileName() == null) ? "" : pu.getFileName()));
              userAgentNode.appendChild(fileNameNode);

              dpFileNameNode = doc.createElement("dp-filename");
              dpFileNameNode.appendChild(doc.createTextNode((pu.getDPFileName() == null) ? "" : pu.getDPFileName()));
              userAgentNode.appendChild(dpFileNameNode);
            }  
          }
        }
        
        if (groupParamValues[SELECTED_ELEMENT_TYPE] != null && groupParamValues[SELECTED_ELEMENT_TYPE].equals(EbiPortletRegistration.class.getName())) {
          // A registration shows its handle plus descriptive fields of the model it was made from.
          // That model is found by the selected producer and portlet name, not through the
          // registration object.
          EbiPortletRegistration portletModel = registry.getPortletRegistration(context, groupParamValues[SELECTED_REGISTRATION_ID]);

          EbiNovellPortletModel portletModel2 = registry.getPortletInfoManager(groupParamValues[SELECTED_PRODUCER_ID])
                                                        .getPortletModel(groupParamValues[SELECTED_PORTLET_NAME]);

          addElementNode(doc, "description", (((EbiPortletModel)portletModel2).getDescription(request.getLocale()) == null) ? "" : ((EbiPortletModel)portletModel2).getDescription(request.getLocale()));                                             
          addElementNode(doc, "display-name", (((EbiPortletModel)portletModel2).getDisplayName(request.getLocale()) == null) ? "" : ((EbiPortletModel)portletModel2).getDisplayName(request.getLocale()));                                             
          addElementNode(doc, "portlet-name", (((EbiPortletModel)portletModel2).getPortletName() == null) ? "" : ((EbiPortletModel)portletModel2).getPortletName());                                             
          addElementNode(doc, "portlet-app-context-name", (((EbiPortletModel)portletModel2).getPortletAppContextName() == null) ? "" : ((EbiPortletModel)portletModel2).getPortletAppContextName());                                             
          addElementNode(doc, "handle", (portletModel.getPortletHandle() == null) ? "" : portletModel.getPortletHandle());                                             
          addElementNode(doc, "portlet-class-name", (((EbiPortletModel)portletModel2).getPortletClassName() == null) ? "" : ((EbiPortletModel)portletModel2).getPortletClassName());                                             
          addElementNode(doc, "title", (((EbiPortletModel)portletModel2).getTitle(request.getLocale()) == null) ? "" : ((EbiPortletModel)portletModel2).getTitle(request.getLocale()));                                             
          addElementNode(doc, "exec-mode", (portletModel2.isSynchronous()== true) ? bundle.getString("synchronous") : bundle.getString("asynchronous"));                    
          addElementNode(doc, "auto-registration", (portletModel2.isAutoRegistered() == true) ? bundle.getString("automatic") : bundle.getString("manual"));                    
          // local-context is the portal.context configuration property. addElementNode writes a
          // null property as empty text.
          addElementNode(doc, "local-context", EboFactory.getConfig().getProperty("portal.context"));

          // is-auto-registered is written only for auto-registered models. It compares the model's
          // registration id, or its portlet name when that id is null, with the selected
          // registration id. For example, a null registration id, portlet name "Clock" and
          // selection "Clock" gives "true"; selection "Clock2" gives "false".
          if (portletModel2.isAutoRegistered()) {
            String portletName = null;
            portletName = portletModel2.getRegistrationID();
            if (portletName == null)
              portletName = ((EbiPortletModel)portletModel2).getPortletName();
            if (portletName.equals(groupParamValues[SELECTED_REGISTRATION_ID]))
              addElementNode(doc, "is-auto-registered", "true");
            else
              addElementNode(doc, "is-auto-registered", "false");
          }
        }
      }
      
      // The utility element collects items the stylesheet needs whatever the selection: locale,
      // browser info, the pending error, image paths, URLs, current tab and tab markup.
      Node utilityNode = doc.createElement("utility");
      root.appendChild(utilityNode);
      
      //Add locale
      Node localeNode = doc.createElement("locale");
      localeNode.appendChild(doc.createTextNode(request.getLocale().toString()));
      utilityNode.appendChild(localeNode);
      
      //Add browser information
      Map browserInfo = ((EbiContext)portalCtx).getBrowserInfo();
      Set keys = browserInfo.keySet();
      for (Iterator e = keys.iterator() ; e.hasNext() ; ) {
        String k = (String) e.next();
        Node browserInfoNode = doc.createElement(k);  
        browserInfoNode.appendChild(doc.createTextNode((String)browserInfo.get(k)));
        utilityNode.appendChild(browserInfoNode);
      }          

      //Check if an exception happened
      String exceptionMessage = (String) request.getPortletSession(true).getAttribute("exception", PortletSession.PORTLET_SCOPE);
      if (exceptionMessage != null) {
        Node exceptionNode = doc.createElement("exception");
        exceptionNode.appendChild(doc.createTextNode(exceptionMessage));
        utilityNode.appendChild(exceptionNode);
        
        request.getPortletSession(true).removeAttribute("exception", PortletSession.PORTLET_SCOPE);
      }

      //Add resources url
      String resourceURL = com.syrorio.portal.factory.EboFactory.getPortalManager(portalCtx).getPortalResourceURL(portalCtx);
      // A null resource URL becomes empty, so the image paths below start at "/images/".
      if (resourceURL == null)
        resourceURL = "";
      
      Node portletAppImageNode = doc.createElement("portlet-app-image");
      portletAppImageNode.appendChild(doc.createTextNode(resourceURL + "/images/portlet-app-img.gif"));
      utilityNode.appendChild(portletAppImageNode);

      Node notAvailablePortletAppImageNode = doc.createElement("portlet-app-not-available-image");
      notAvailablePortletAppImageNode.appendChild(doc.createTextNode(resourceURL + "/images/portlet-app-not-available-img.gif"));
      utilityNode.appendChild(notAvailablePortletAppImageNode);

      Node portletImageNode = doc.createElement("portlet-image");
      portletImageNode.appendChild(doc.createTextNode(resourceURL + "/images/portlet-img.gif"));
      utilityNode.appendChild(portletImageNode);

      Node availablePortletImageNode = doc.createElement("available-image");
      availablePortletImageNode.appendChild(doc.createTextNode(resourceURL + "/images/available-img.gif"));
      utilityNode.appendChild(availablePortletImageNode);

      Node registeredPortletImageNode = doc.createElement("registered-image");
      registeredPortletImageNode.appendChild(doc.createTextNode(resourceURL + "/images/registered-img.gif"));
      utilityNode.appendChild(registeredPortletImageNode);

      Node exceptionPortletImageNode = doc.createElement("exception-image");
      exceptionPortletImageNode.appendChild(doc.createTextNode(resourceURL + "/images/exception-img.gif"));
      utilityNode.appendChild(exceptionPortletImageNode);

      Node warningPortletImageNode = doc.createElement("warning-image");
      warningPortletImageNode.appendChild(doc.createTextNode(resourceURL + "/images/warning-img.gif"));
      utilityNode.appendChild(warningPortletImageNode);
      
      // The action URL leads to processAction with whatever parameters are added to it.
      Node actionURLNode = doc.createElement("action-url");
      actionURLNode.appendChild(doc.createTextNode(response.createActionURL().toString()));
      utilityNode.appendChild(actionURLNode);
       
      Node renderURLNode = doc.createElement("render-url");
      // The render URL is forced to VIEW mode, so following it re-renders this view.
      PortletURL url = response.createRenderURL();
      url.setPortletMode(PortletMode.VIEW);
      renderURLNode.appendChild(doc.createTextNode(url.toString()));
      utilityNode.appendChild(renderURLNode);

      // This is the tab resolved above, after any new_tab override.
      Node currentTabNode = doc.createElement("current-tab");
      currentTabNode.appendChild(doc.createTextNode(currentTab));
      utilityNode.appendChild(currentTabNode);
       
      // The tab set is looked up under "registration_tabs" in portlet scope. When none is found,
      // it is rebuilt from the current selection and stored under REGISTRATION_TABS_KEY in the
      // default scope.
      PortalAdminTabs regTabs = (PortalAdminTabs)request.getPortletSession().getAttribute("registration_tabs", PortletSession.PORTLET_SCOPE);
      if (regTabs == null) {
        regTabs = new PortalAdminTabs(resourceURL + "/portal-general/images/");
        // The general tab is always offered. A model adds the register tab; a registration adds
        // category, settings, preferences and security. A producer, or any other type, gets only
        // the general tab.
        regTabs.addTab(GENERAL_TAB, "", bundle.getString("general-label"), bundle.getString("general-title"));
        
        if (groupParamValues[SELECTED_ELEMENT_TYPE] != null) {
          if(groupParamValues[SELECTED_ELEMENT_TYPE].equals(EbiPortletModel.class.getName())) {
            regTabs.addTab(REGISTER_TAB, "", bundle.getString("add-info-label"), bundle.getString("add-info-title"));
          }
          
          if(groupParamValues[SELECTED_ELEMENT_TYPE].equals(EbiPortletRegistration.class.getName())) {
            regTabs.addTab(CATEGORY_TAB, "", bundle.getString("category-label"), bundle.getString("category-title"));
            regTabs.addTab(SETTINGS_TAB, "", bundle.getString("settings-label"), bundle.getString("settings-title"));
            regTabs.addTab(PREFERENCES_TAB, "", bundle.getString("preferences-label"), bundle.getString("preferences-title"));
            regTabs.addTab(SECURITY_TAB, "", bundle.getString("security-label"), bundle.getString("security-title"));
          }
        }
        
        request.getPortletSession().setAttribute(REGISTRATION_TABS_KEY, regTabs);
      }
      
      // The tab HTML is wrapped in CDATA so its markup stays text inside the document instead of
      // being parsed into elements.
      String tabsHTML = regTabs.getHTML(portalCtx, currentTab);
      Node tabsHTMLNode = doc.createElement("tabs-html");
      tabsHTMLNode.appendChild(doc.createCDATASection(tabsHTML));
      utilityNode.appendChild(tabsHTMLNode);
      
      // The stylesheet is the portal-style resource RegistrationPortletStyle.xsl from the resource
      // set for this context. It is parsed into a DOM and applied to the document, writing
      // straight to the response writer.
      Document xslDoc = EboXmlUtil.createDocument(com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(context).getResourceElement("portal-style", "RegistrationPortletStyle.xsl").getElementString());
      EboXmlUtil.xslTransform(doc, xslDoc, response.getWriter());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void doHelp(RenderRequest request, RenderResponse response) {
  }
  
  /**
   * Renders edit-mode data: action and render URLs that both return to view mode, plus the current
   * group name. Posting the action URL with a group-name parameter makes processAction store the
   * new name in preferences. The root here is registration-preferences instead of doView's
   * registration-portlet, and the same stylesheet is applied. Exceptions are printed and nothing
   * is rendered.
   */
  public void doEdit(RenderRequest request, RenderResponse response) {
    try {
      response.setContentType("text/html");

      PrintWriter out = response.getWriter();

      Document doc = EboXmlUtil.createDocument();
      Node root = doc.createElement("registration-preferences");
      doc.appendChild(root);
      
      Node utilityNode = doc.createElement("utility");
      root.appendChild(utilityNode);

      Node actionURLNode = doc.createElement("action-url");
      PortletURL url = response.createActionURL();
      // Setting VIEW mode on the action URL means that after the action is processed, the portlet
      // renders in view mode again.
      url.setPortletMode(PortletMode.VIEW);
      actionURLNode.appendChild(doc.createTextNode(url.toString()));
      utilityNode.appendChild(actionURLNode);
      
      Node renderURLNode = doc.createElement("render-url");
      url = response.createRenderURL();
      url.setPortletMode(PortletMode.VIEW);
      renderURLNode.appendChild(doc.createTextNode(url.toString()));
      utilityNode.appendChild(renderURLNode);
      
      // Same preference and default as processAction and doView, so the name shown is the one used
      // for session keys.
      String groupName = request.getPreferences().getValue("group-name", "PortalPortletTree:");
      Node groupNameNode = doc.createElement("group-name");
      groupNameNode.appendChild(doc.createTextNode(groupName));
      utilityNode.appendChild(groupNameNode);
      
      EbiPortalContext portalCtx = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
      // Here the resource set is obtained from the portal context rather than from an EbiContext
      // built for the request.
      Document xslDoc = EboXmlUtil.createDocument(com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(portalCtx).getResourceElement("portal-style", "RegistrationPortletStyle.xsl").getElementString());
      EboXmlUtil.xslTransform(doc, xslDoc, out);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Appends a text element directly under the document's root, so the order of calls decides
   * element order. A null value becomes empty text.
   */
  private void addElementNode(Document doc, String name, String value) {
    Node elementNode = doc.createElement(name);
    elementNode.appendChild(doc.createTextNode((value == null) ? "" : value));
    doc.getDocumentElement().appendChild(elementNode);
  }

  /**
   * Writes a collectionName element under the root, with one elementName child per item holding
   * its name and localized description. A null or empty collection still yields the empty
   * container. Items must be EbiPortletAppAttribute instances, or the cast throws
   * ClassCastException.
   */
  private void addAttributeCollectionElements(Document doc, Collection attributes, String collectionName, String elementName, Locale locale) {
    Node elementAttrNode = null;
    Node elementAttrNameNode = null;
    Node elementAttrDescriptionNode = null;

    Node collectionNode = doc.createElement(collectionName);
    doc.getDocumentElement().appendChild(collectionNode); 
    
    if (attributes != null) {
      for (Iterator e  = attributes.iterator() ; e.hasNext() ; ) {
        elementAttrNode = doc.createElement(elementName);
        collectionNode.appendChild(elementAttrNode);        
        
        EbiPortletAppAttribute att = (EbiPortletAppAttribute) e.next();
        
        elementAttrNameNode = doc.createElement("name");
        String appAttributeName = att.getName();
        elementAttrNameNode.appendChild(doc.createTextNode((appAttributeName == null) ? "" : appAttributeName));
        elementAttrNode.appendChild(elementAttrNameNode);
        
        elementAttrDescriptionNode = doc.createElement("description");
        String appAttributeDescription = att.getDescription(locale);
        elementAttrDescriptionNode.appendChild(doc.createTextNode((appAttributeDescription == null) ? "" : appAttributeDescription));
        elementAttrNode.appendChild(elementAttrDescriptionNode);
      }
    }
  }

  /**
   * Same layout as addAttributeCollectionElements, plus a link child per item. Items must be
   * EbiPortletSecurityRoleRef instances.
   */
  private void addSecurityRoleCollectionElements(Document doc, Collection attributes, String collectionName, String elementName, Locale locale) {
    Node elementAttrNode = null;
    Node elementAttrNameNode = null;
    Node elementAttrDescriptionNode = null;
    Node elementAttrLinkNode = null;

    Node collectionNode = doc.createElement(collectionName);
    doc.getDocumentElement().appendChild(collectionNode); 
    
    if (attributes != null) {
      for (Iterator e  = attributes.iterator() ; e.hasNext() ; ) {
        elementAttrNode = doc.createElement(elementName);
        collectionNode.appendChild(elementAttrNode);        
        
        EbiPortletSecurityRoleRef att = (EbiPortletSecurityRoleRef) e.next();
        
        elementAttrNameNode = doc.createElement("name");
        String appAttributeName = att.getName();
        elementAttrNameNode.appendChild(doc.createTextNode((appAttributeName == null) ? "" : appAttributeName));
        elementAttrNode.appendChild(elementAttrNameNode);
        
        elementAttrDescriptionNode = doc.createElement("description");
        String appAttributeDescription = att.getDescription(locale);
        elementAttrDescriptionNode.appendChild(doc.createTextNode((appAttributeDescription == null) ? "" : appAttributeDescription));
        elementAttrNode.appendChild(elementAttrDescriptionNode);

        elementAttrLinkNode = doc.createElement("link");
        String appAttributeLink = att.getLink();
        elementAttrLinkNode.appendChild(doc.createTextNode((appAttributeLink == null) ? "" : appAttributeLink));
        elementAttrNode.appendChild(elementAttrLinkNode);
      }
    }
  }
  
  /**
   * Iterates the map's keys but takes each name from the value's own getName, not from the key.
   * Element order follows the map's key iteration order. Values must be EbiPortletInitParam
   * instances.
   */
  private void addInitParamCollectionElements(Document doc, Map initParams, String collectionName, String elementName, Locale locale) {
    Node elementAttrNode = null;
    Node elementAttrNameNode = null;
    Node elementAttrDescriptionNode = null;
    Node elementAttrValueNode = null;

    Node collectionNode = doc.createElement(collectionName);
    doc.getDocumentElement().appendChild(collectionNode); 

    if (initParams != null) {
      Set keys = initParams.keySet();
      for (Iterator e  = keys.iterator() ; e.hasNext() ; ) {
          String k = (String)e.next();
        EbiPortletInitParam att = (EbiPortletInitParam) initParams.get(k);
        
        elementAttrNode = doc.createElement(elementName);
        collectionNode.appendChild(elementAttrNode);        
        
        elementAttrNameNode = doc.createElement("name");
        elementAttrNameNode.appendChild(doc.createTextNode((att.getName() == null) ? "" : att.getName()));
        elementAttrNode.appendChild(elementAttrNameNode);
        
        elementAttrDescriptionNode = doc.createElement("description");
        elementAttrDescriptionNode.appendChild(doc.createTextNode((att.getDescription(locale) == null) ? "" : att.getDescription(locale)));
        elementAttrNode.appendChild(elementAttrDescriptionNode);

        elementAttrValueNode = doc.createElement("value");
        elementAttrValueNode.appendChild(doc.createTextNode((att.getValue() == null) ? "" : att.getValue()));
        elementAttrNode.appendChild(elementAttrValueNode);
      }
    }
  }
  
  /**
   * Returns "true", "false" or "invalid" for the producer
   * producerId. The result is "false" when no servlet context is found
   * at "/" plus the producer id, or when that context's name differs from the id. It is "invalid"
   * when the info manager reports an invalid portlet app. An exception while checking is printed
   * and leaves "true".
   */
  private String getAccessibleString (String producerId){
      // Starts at "true"; only the checks below can change it.
      String isAccessible = "true" ;
      
      ServletContext globalServletContext = ((PortletContextImpl)getPortletContext()).getServletContext();
      // getContext looks up another web application on the same server by path and may return null
      // when none matches or cross-context access is refused. For example, id "clock" looks up
      // "/clock" and counts only if that context's display name is also "clock". A null id looks
      // up "/null".
      ServletContext producerServletContext = globalServletContext.getContext("/" + producerId) ;

      if ((producerServletContext != null) && (producerServletContext.getServletContextName() != null) && (producerServletContext.getServletContextName().equals(producerId))) {
          try{
              EbiPortletConsumerRegistry registry = EboPortletConsumerContainerFactory.getPortletConsumerRegistry(getPortletContext());
              EbiPortletInfoManager PortletInfoManager = registry.getPortletInfoManager(producerId);
              // Force parsing of portlet-app model
              PortletInfoManager.getPortletAppModel() ;

              if (!PortletInfoManager.isValidPortletApp())
                  isAccessible = "invalid" ;
          }catch (Exception e){
              e.printStackTrace();
          }          
      }else{
          isAccessible = "false" ;
      }
     
      return isAccessible ;
  }
  
}
