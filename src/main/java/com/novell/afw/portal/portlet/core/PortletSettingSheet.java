package com.novell.afw.portal.portlet.core;

import com.novell.afw.component.core.EboComponentModel;
import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.portal.proxy.EboPortletContainerProxy;
import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletContainerLocal;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.portlet.util.EboPortletSecurityHelper;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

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

/**
 * This class implements the portlet settings sheet. The output of this portlet
 * is XML containing the data of the supported settings of a portlet registration
 * or a portlet entity. This XML is then transformed to HTML using stylesheet.
 * Action requests update the settings (resets are given as Reset-settingkey(=true)),
 * and depending on the action mode store them, cancel them or redirect.
 *
 */
public class PortletSettingSheet extends GenericPortlet
{
   //=============================================================================
   // Constants
   //=============================================================================
   private static final String CLASS_NAME = "PortletSettingSheet";   //$NON-NLS-1$
   private static final String XML_SECURED_PORTLET_SETTINGS = "<portlet-settings secured=\"true\" />";

   // session attribute holding the name of the object to focus after validation
   private static final String SESSION_KEY_VALIDATION_FOCUS_OBJECT = "ValidationFocusObj";   //$NON-NLS-1$

   //action constants
   private static final String ACTION_RESET_ALL = "all-settings"; //$NON-NLS-1$

   //parameter names - definitions
   private static final String REQUEST_PARAM_PORTLET_ID = "portletID"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_PORTLET_INSTANCE = "portletInst"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_ERROR_XML = "errorXML"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_REDIRECT = "redirect"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_PAGE_STYLE = "portal-page-style"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_MULTI_PURPOSE = "multi-purpose"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_CALLINGPAGE = "calling-page"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_SINGLEKEY = "singlekey"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_DESCRIPTION_CHANGE = "descriptionChange"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_DESCRIPTION = "description"; //$NON-NLS-1$

   private static final String REQUEST_PARAM_ACTION_MODE = "actionmode"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_VALIDATION = "validation"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_FOCUS_OBJECT = "focusObject"; //$NON-NLS-1$
   private static final String REQUEST_PARAM_FOCUS_POSITION = "focusPosition"; //$NON-NLS-1$


   //Setting-names already known (options are discovered dynamically)
   //portlet scope settings - XML tags and request parameter names
   private static final String SETTING_TITLE = "title"; //$NON-NLS-1$
   private static final String SETTING_MAX_TIMEOUT = "max-timeout"; //$NON-NLS-1$
   private static final String SETTING_IS_AUTHENTICATTION_REQUIRED = "is-authentication-required"; //$NON-NLS-1$
   private static final String SETTING_IS_HIDDEN_FROM_USER = "is-hidden-from-user"; //$NON-NLS-1$
   private static final String SETTING_IS_TITLE_BAR_ENABLED = "is-title-bar-enabled"; //$NON-NLS-1$
   private static final String SETTING_OPTION_PREFIX = "Option-"; //$NON-NLS-1$
   private static final String SETTING_RESET_PREFIX = "Reset-"; //$NON-NLS-1$
   private static final String SETTING_CLASS_REGISTRATION = "Registration"; //$NON-NLS-1$
   private static final String SETTING_CLASS_INSTANCE = "Instance"; //$NON-NLS-1$

   private static final String MODEL_TYPE_PORTLET = "Portlet"; //$NON-NLS-1$
   private static final String MODEL_TYPE_COMPONENT = "Component"; //$NON-NLS-1$  


   //init() parameters
   private static final String INIT_THEME_CSS_URL = "theme-css-url"; //$NON-NLS-1$

   //preference names
   private static final String PREFERENCE_PAGE_TITLE = "page-title"; //$NON-NLS-1$
   private static final String PREFERENCE_LOGO_IMAGE = "logo-image"; //$NON-NLS-1$
   private static final String PREFERENCE_LOGO_IMAGE2 = "logo-image2"; //$NON-NLS-1$
   private static final String PREFERENCE_MIN_TIMEOUT = "min-timeout"; //$NON-NLS-1$
   private static final String PREFERENCE_MAX_TIMEOUT = "max-timeout"; //$NON-NLS-1$
   private static final String PREFERENCE_REQUIRED_TITLE_DEFAULT = "required-title-default"; //$NON-NLS-1$
   private static final String PREFERENCE_REQUIRED_TITLE_LOCALE = "required-title-locale"; //$NON-NLS-1$


   //resource constants
   private static final String PORTAL_HELPER_SCRIPTS_JAVASCRIPT = "/portal-general/portal_helper_scripts.js"; //$NON-NLS-1$
   private static final String PORTAL_HELPER_STYLES_CSS = "/portal-general/portal_helper_styles.css"; //$NON-NLS-1$

   // group portlet settings sheet constants
   private static final String COMGROUP_PORTLETSETTINGSHEET_PORTLET_KEY =
      CLASS_NAME;

   private static final String COMGROUP_PORTLETSETTINGSHEET_PREF_KEY =
      "group-" + COMGROUP_PORTLETSETTINGSHEET_PORTLET_KEY;  //$NON-NLS-1$

   private static final String COMGROUP_PORTLETSETTINGSHEET_PREF_DEFAULT =
      COMGROUP_PORTLETSETTINGSHEET_PORTLET_KEY + ":";  //$NON-NLS-1$

   private static final String[] groupPortletSettingSheetParameters =
   { "portlet-id", "portlet-instance-id", "portal-page-type", "portal-page-style", "multi-purpose", "portal-calling-page"};
   private static final int SETT_SELECTED_PORTLET_ID          = 0;
   private static final int SETT_SELECTED_PORTLET_INSTANCE_ID = 1;
   private static final int SETT_SELECTED_PORTAL_PAGE_TYPE    = 2;
   private static final int SETT_SELECTED_PORTAL_PAGE_STYLE   = 3;
   private static final int SETT_SELECTED_MULTI_PURPOSE   = 4;
   private static final int SETT_SELECTED_CALLING_PAGE   = 5;

   //=============================================================================
   //  Debug
   //=============================================================================
   private static final boolean m_debug = false;
   private static final boolean m_storageDebug = false;
   private static final boolean m_securityDebug = false;
   private static final boolean m_parametersDebug = false;

   private static final Locale m_defaultLocale      = null;


   //=============================================================================
   //  Members
   //=============================================================================

   private static String m_themeCssUrl = ""; //$NON-NLS-1$
   private Locale m_srvrLocale = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
   private EboPortletContainerProxy m_portletContProxy = null;
   private EboPortletRegistryProxy m_portletRegProxy = null;
   private EbiPortletContainerLocal m_portletContainer = null;
   private EbiPortletInfoManager m_portletInfoMgr = null;
   // Log
   private transient EbiLog m_log =
      EboLogFactory.getLog(EboLogFactory.PORTLET);

   /**
    * Constructor
    */
   public PortletSettingSheet()
   {
      super();
   }

   /*****************************************************************************
    *
    * Returns: none
    * Throws: PortletException
    *
    * Retrieve the theme CSS URL from the portlet.xml file. 
    * @see javax.portlet.Portlet#init()
    *****************************************************************************/
   public void init() throws PortletException
   {

      final String methodName = "PortletSettingSheet.init() ";
      super.init();

      try
      {
         if (getLog().isTrace())
         {
            getLog().trace(methodName + "Method START ");
         }

         // obtain the theme CSS URL from the init parameters
         m_themeCssUrl = getInitParameter(INIT_THEME_CSS_URL);
      } catch (Exception myException)
      {
         getLog().error(
               methodName
                  + getResourceBundle(this.m_srvrLocale).getString(
                     "novell.portlet.portletsettingsheet.log-exception") + " "
                  + myException);

         myException.printStackTrace();
      }
   }

   /*****************************************************************************
    *
    * @param request
    * @param response
    * Returns: none
    * Throws: PortletException, IOException
    *
    * Calling action targets: portlet.
    * ? Description: This method process all the remote request that has to
    *                update or modify the settings. It perfomrs:
    *                Update of settings values comming as REQUEST PARMs
    *                into variable object var EboPortletSettings
    *                Depending on actionmode executes:
    *                   1. just modifies the object containing display data
    *                      saved in Session (redirect)
    *                   2. stores the modofied object
    *                      then removes the modified in session (save)
    *                   3. does nothing
    *                      removes the modified object from session (cancel)
    * @see javax.portlet.Portlet#processAction(ActionRequest, ActionResponse)
    *****************************************************************************/
   public void processAction(ActionRequest request, ActionResponse response)
      throws PortletException, IOException
   {
      final String methodName = "PortletSettingSheet.processAction() ";

      if (getLog().isTrace())
      {
         getLog().trace(methodName + "Method START");
      }
      String errorXml = null;
      String portletID;
      String portletInstance;
      String descriptionChange;
      String description;
      String callingPage;
      String actionMode;
      String pageStyle;
      String singleKey;
      String focusObject;
      String focusPosition;
      boolean validation;
      boolean multiPurpose;

      //Find the configuration object and the entity object
      EbiPortalContext p_context = null;
      EbiPortletEntity entity = null;
      EbiPortletRegistration registration = null;
      EbiPortletSettings settings = null;

      try
      {
         //Before we process the action insure these class members are present
         p_context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
         if (m_srvrLocale == null)
         {
         	m_srvrLocale = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
         }

         //make sure we have the needed class members
         if ((null == m_portletRegProxy)
               || (null == m_portletContainer)
               || (null == m_portletInfoMgr)) {
             membersInit(p_context);
         }

         //Get the portlet ID from the request.
         portletID = request.getParameter(REQUEST_PARAM_PORTLET_ID);
         
         //Get the portlet instance ID from the request.
         portletInstance = request.getParameter(REQUEST_PARAM_PORTLET_INSTANCE);
         //get page style
         pageStyle = request.getParameter(REQUEST_PARAM_PAGE_STYLE);

         //Get the flag indicating whether to validate or not.
         validation = new Boolean(request.getParameter(REQUEST_PARAM_VALIDATION)).booleanValue();
         
         //Get flag indicating if multiple purpose
         multiPurpose = new Boolean(request.getParameter(REQUEST_PARAM_MULTI_PURPOSE)).booleanValue();
         //Get the previous page that called PortletSettingSheet
         callingPage = request.getParameter(REQUEST_PARAM_CALLINGPAGE);

         //Get the state of description form element.
         
         descriptionChange = request.getParameter(REQUEST_PARAM_DESCRIPTION_CHANGE);
         description = request.getParameter(REQUEST_PARAM_DESCRIPTION);
         //Support single key requests
         singleKey = request.getParameter(REQUEST_PARAM_SINGLEKEY);
         //get object to focus on invalid settings error
         focusObject = request.getParameter(REQUEST_PARAM_FOCUS_OBJECT);
         //Get the focus position
         focusPosition = request.getParameter(REQUEST_PARAM_FOCUS_POSITION);
         //Get the action mode to determine processing
         actionMode = request.getParameter(REQUEST_PARAM_ACTION_MODE);
      	
         if (getLog().isInfo())
         {
            getLog().info(methodName
               + getResourceBundle(this.m_srvrLocale).getString(
                  "novell.portlet.portletsettingsheet.log-main-parameters")
               + "\n\t portletID=" + portletID //$NON-NLS-1$
               + "\n\t portletInstance=" + portletInstance //$NON-NLS-1$
               + "\n\t pageStyle=" + pageStyle //$NON-NLS-1$
               + "\n\t actionMode=" + actionMode //$NON-NLS-1$
               + "\n\t singlekey=" + singleKey //$NON-NLS-1$
               + "\n\t focusObject=" + focusObject //$NON-NLS-1$
               + "\n\t focusPosition=" + focusPosition //$NON-NLS-1$
               + "\n\t validation=" + validation //$NON-NLS-1$
               + "\n\t descriptionChange=" + descriptionChange //$NON-NLS-1$
               + "\n\t description=" + description //$NON-NLS-1$
               + "\n\t multiPurposeAccess=" + multiPurpose //$NON-NLS-1$
               + "\n\t callingPage=" + callingPage //$NON-NLS-1$
               );
         }

         //Get the portlet entity from the container If there is a portlet-instance
         if (!isEmpty(portletInstance))
         {
            entity = m_portletRegProxy.getPortletEntity(
               p_context, portletID, portletInstance);
            if (entity != null)
            {
               registration = m_portletRegProxy.getPortletRegistration(
                  p_context, entity.getPortletID());
               //Get the portlet instance settings from the entity passed from the request
               settings = m_portletRegProxy.getUpdateablePortletEntitySettings(
                  p_context, entity);
            }
         }
         //Get the portlet registration from the container if this is a registration edit
         else
         {
            registration = m_portletRegProxy.getPortletRegistration(p_context,
               portletID);
            if (registration != null)
            {
               //Get the portlet registration settings from the container.
               settings = m_portletRegProxy.getUpdateablePortletRegistrationSettings(
                  p_context, registration);
            }
         }

         //check if we have a valid settings object and registration
         if ((null == entity) && (null == registration))
         {
            getLog().error(methodName
               + getResourceBundle(this.m_srvrLocale).getString(
                  "novell.portlet.portletsettingsheet.log-invalid-instance-received")
               + " " + getResourceBundle(this.m_srvrLocale).getString("novell.portlet.portletsettingsheet.log-could-not-locate") //$NON-NLS-1$
               + " EbiPortletEntity / EbiPortletRegistration.  " //$NON-NLS-1$
               + "portletID(" + portletID //$NON-NLS-1$
               + ")  portletInstance(" + portletInstance + ")" //$NON-NLS-1$ //$NON-NLS-2$
               );
            return;
         } else if (null == settings)
         {
            getLog().error(methodName
                  + getResourceBundle(this.m_srvrLocale).getString(
                     "novell.portlet.portletsettingsheet.log-invalid-instance-received")
                  + " " + getResourceBundle(this.m_srvrLocale).getString("novell.portlet.portletsettingsheet.log-could-not-locate") //$NON-NLS-1$
                  + " EbiPortletSettings.  " //$NON-NLS-1$
                  + "portletID(" + portletID //$NON-NLS-1$
                  + ")  portletInstance(" + portletInstance + ")"); //$NON-NLS-1$ //$NON-NLS-2$
            return;
         }

         //Get working settings 
         EbiPortletSettings workingSettings = getWorkingSettings(request,
            p_context, portletID, portletInstance);
         if (workingSettings != null)
         {
            settings = workingSettings;
         }

         // if there is actionMode set on the request, perform it
         if ((actionMode != null) && (!isEmpty(actionMode)))
         {
            //is it cancel?
            if (actionMode.indexOf("cancel")>=0) //$NON-NLS-1$
            {
               // remove the working copy - the user will not come back here
               removeWorkingSettings(request, p_context, portletID,
                  portletInstance);
               // redirect to proper place if should be redirected
               sendRedirect(request, response, p_context, multiPurpose,
                  methodName
                     + "Since actionMode requests 'Cancel' operation."); //$NON-NLS-1$
               return;
            }
            else //it is save or redirect?
            {
               //Update the settings using the request parameters
               errorXml = updateSettings(request, response, p_context,
                  portletID, portletInstance, entity, registration, settings);
               
               //if it is save and no error, save it permanently in database
               if (isEmpty(errorXml) && (actionMode.indexOf("save")>=0)) //$NON-NLS-1$
               {
                  // permanently store it in database 
                  errorXml = storeSettings(request, p_context, portletID, portletInstance, 
                		  entity, registration,	settings);
                  if (true == isEmpty(errorXml))
                  {
                     // remove our working copy, since it has been store permanently
                     removeWorkingSettings(request, p_context, portletID,
                        portletInstance);
                  }
               }
               
               // if we have to redirect, do it right now
               if (isEmpty(errorXml) && (actionMode.indexOf("redirect")>=0)) //$NON-NLS-1$
               {
                  // redirect to proper place if should be redirected
                  sendRedirect(request, response, p_context, multiPurpose, 
                     methodName
                        + "Since actionMode requests 'Redirect' operation.");
                  if ((multiPurpose == false)) return; 
               } 
            }
         }
         //=========================
         // prepare return values into portal request - ready for doView
         if (portletID != null)
         {
            response.setRenderParameter(REQUEST_PARAM_PORTLET_ID, portletID);
         }

         if (portletInstance != null)
         {
            response.setRenderParameter(REQUEST_PARAM_PORTLET_INSTANCE,
               portletInstance);
         }
         
         if (pageStyle != null)
         {
            response.setRenderParameter(REQUEST_PARAM_PAGE_STYLE, pageStyle);
         }
         response.setRenderParameter(REQUEST_PARAM_VALIDATION, "" + validation); //$NON-NLS-1$
         response.setRenderParameter(REQUEST_PARAM_MULTI_PURPOSE, "" + multiPurpose); //$NON-NLS-1$
         if (callingPage != null)
         {
            response.setRenderParameter(REQUEST_PARAM_CALLINGPAGE, callingPage);
         }

         if (descriptionChange != null)
         {
            response.setRenderParameter(REQUEST_PARAM_DESCRIPTION_CHANGE,
               descriptionChange);
         }

         if (description != null)
         {
            response.setRenderParameter(REQUEST_PARAM_DESCRIPTION, description);
         }
         
         //get object to focus on invalid settings error
         if (null != focusObject)
         {
            response.setRenderParameter(REQUEST_PARAM_FOCUS_OBJECT,
               focusObject);
         }
         //pass the focus position on
         if (null != focusPosition)
         {
            response.setRenderParameter(REQUEST_PARAM_FOCUS_POSITION,
               focusPosition);
         }
         
         // the error XML goes to doView through the session, not as a render parameter, which
         // any client could send with markup of its own
         if (errorXml != null)
         {
            request.getPortletSession().setAttribute(REQUEST_PARAM_ERROR_XML, errorXml);
         }

         // tell doView that the parameters come from this action
         PortletSession session = request.getPortletSession();    
         session.setAttribute("processActionFired", "true");
      }
      catch (Exception ex)
      {
         getLog().error(methodName
            + getResourceBundle(this.m_srvrLocale).getString(
               "novell.portlet.portletsettingsheet.log-exception") + " " + ex);

         ex.printStackTrace();
         throw new PortletException("Error in PortletSettingSheet.processAction() "); //$NON-NLS-1$
      }
   }

   /*****************************************************************************
    *
    * @param request
    * @param response
    * Returns: none
    * Throws: PortletException, IOException
    *
    * Rendering targets: page designer.
    * ? Description: Generate and send xml to the FE portlet input which will be
    *                afterwards transformed to HTML. The XML contains portlet info
    *                common settings data for the entity (if exists) or the regis.
    *
    * @see javax.portlet.GenericPortlet#doView (RenderRequest,RenderResponse)
    *****************************************************************************/
   public void doView(RenderRequest request, RenderResponse response)
      throws PortletException, IOException
   {
      final String methodName = "PortletSettingSheet.doView() ";

      if (getLog().isTrace())
      {
         getLog().trace(methodName + "Method START");
      }

      String portletID = null;
      String portletInstance = null;
      String portletHandle = null;
      String errorXml = null;
      String xml = null;
      
      boolean validation;
      boolean multiPurpose;
      String callingPage;
      String pageStyle;

      Writer servletWriter = null;

      //entity related objects storage
      EbiPortletEntity entity = null;
      EbiPortletRegistration registration = null;
      EbiPortletSettings settings = null;

      try
      {
         //get session and portal context (request context) - global variables needed
         PortletSession session = request.getPortletSession();    
         EbiPortalContext p_context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
         if (m_srvrLocale == null)
         {
         	m_srvrLocale = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
         }
         
         //return code if processAction() just occurred
         String x = (String)session.getAttribute("processActionFired"); 
         
         if (null != x)
         {
        	 //stale session var (old copies of ProcessAction)
        	 session.removeAttribute("processActionFired");
         }

         //make sure we have the needed class members
         if ((null == m_portletRegProxy)
               || (null == m_portletContainer)
               || (null == m_portletInfoMgr)) {
        	 membersInit(p_context);
         }

         //get updated comunicating parms or alternatively defalt storage values if applicable
         String[] parmUpdated = null;
         //do we have storage?
         String cmpOrgKey = ((PortletRequest)request).getPreferences().getValue(COMGROUP_PORTLETSETTINGSHEET_PREF_KEY, COMGROUP_PORTLETSETTINGSHEET_PREF_DEFAULT);
         parmUpdated = new String[PortletSettingSheet.groupPortletSettingSheetParameters.length];
         for (int i = 0; i < PortletSettingSheet.groupPortletSettingSheetParameters.length; i++)
         {
            String parmValue = (String) session.getAttribute(
                  (cmpOrgKey + PortletSettingSheet.groupPortletSettingSheetParameters[i]),
                  PortletSession.APPLICATION_SCOPE);

            if (null != parmValue)
            {
               parmUpdated[i] = parmValue;
            }
         }

         portletID = null;
         portletInstance = null;
         pageStyle = null;
         multiPurpose = false;
         callingPage = null;
         validation = false;
         errorXml = null;         
       

         //==============================================
         // get parameters
         //Use processActionFired flag to determine how
         //the portlet ID and instance should be obtained.
         if (null == x) 
         {
        	 // if processAction did not fire, use the default values (in case of no storage, it may be null)
            portletID = parmUpdated[PortletSettingSheet.SETT_SELECTED_PORTLET_ID];
            portletInstance = parmUpdated[PortletSettingSheet.SETT_SELECTED_PORTLET_INSTANCE_ID];
            pageStyle = parmUpdated[PortletSettingSheet.SETT_SELECTED_PORTAL_PAGE_STYLE];
            multiPurpose = new Boolean(parmUpdated[PortletSettingSheet.SETT_SELECTED_MULTI_PURPOSE]).booleanValue(); 
            callingPage = parmUpdated[PortletSettingSheet.SETT_SELECTED_CALLING_PAGE];             
         } 
         else
         {
            // if there was processAction fired, use fresh parameters from the action request
            // to be saved for the next method calls and sent to DoView
            portletID = request.getParameter(REQUEST_PARAM_PORTLET_ID);
            portletInstance = request.getParameter(REQUEST_PARAM_PORTLET_INSTANCE);
            pageStyle = request.getParameter(REQUEST_PARAM_PAGE_STYLE);
            multiPurpose = new Boolean(request.getParameter(REQUEST_PARAM_MULTI_PURPOSE)).booleanValue();
            callingPage = request.getParameter(REQUEST_PARAM_CALLINGPAGE); 
            
            //Get the flag indicating whether to validate or not.
            validation = new Boolean(request.getParameter(REQUEST_PARAM_VALIDATION)).booleanValue();
            
            //If we have errorXML from processAction, send it back to the xml generator later
            errorXml = (String)session.getAttribute(REQUEST_PARAM_ERROR_XML);
            session.removeAttribute(REQUEST_PARAM_ERROR_XML);
         }
         
         // if we have incomplete set of parameters, try to use parts of them from
         // the constant state stored partly in request render parameters and partly
         // in session,
         // if the processAction fired, use the request parameters, so a partially
         // returned set of updated parameters will be used
         if ((true == isEmpty(portletID)) && (true == isEmpty(portletInstance)))
         {
        	 if (getLog().isTrace())
        	 {
        		 getLog().trace(methodName + "Doing reverse parameter/session logic");
          }
            
          if (null == x) 
          {
              // if processAction did not fire, use the non-default values (in case of no storage, it may be null)
             portletID = request.getParameter(REQUEST_PARAM_PORTLET_ID);
             portletInstance = request.getParameter(REQUEST_PARAM_PORTLET_INSTANCE);
             pageStyle = request.getParameter(REQUEST_PARAM_PAGE_STYLE);
             multiPurpose = new Boolean(request.getParameter(REQUEST_PARAM_MULTI_PURPOSE)).booleanValue(); 
             callingPage = request.getParameter(REQUEST_PARAM_CALLINGPAGE);
             
             //Get the flag indicating whether to validate or not.
             validation = new Boolean(request.getParameter(REQUEST_PARAM_VALIDATION)).booleanValue();
             //errorXML is only taken over when it comes from processAction
             errorXml = null;        
          } 
          else
          {
             // if there was processAction fired, use the storage parameters
             // to be saved for the next method calls and sent to DoView
             portletID = parmUpdated[PortletSettingSheet.SETT_SELECTED_PORTLET_ID];
             portletInstance = parmUpdated[PortletSettingSheet.SETT_SELECTED_PORTLET_INSTANCE_ID];
             pageStyle = parmUpdated[PortletSettingSheet.SETT_SELECTED_PORTAL_PAGE_STYLE];
             multiPurpose = new Boolean(parmUpdated[PortletSettingSheet.SETT_SELECTED_MULTI_PURPOSE]).booleanValue(); 
             callingPage = parmUpdated[PortletSettingSheet.SETT_SELECTED_CALLING_PAGE];
             validation = false;
             errorXml = null;
          }
         }
         
         if (errorXml == null || "null".equals(errorXml))
         {
            errorXml = ""; //$NON-NLS-1$
         }

         //Log input values
         if (getLog().isInfo())
         {
            getLog().info(methodName
               + getResourceBundle(this.m_srvrLocale).getString(
                  "novell.portlet.portletsettingsheet.log-main-parameters")
               + "\n\t portletID=" + portletID //$NON-NLS-1$
               + "\n\t portletInstance=" + portletInstance //$NON-NLS-1$
               + "\n\t pageStyle=" + pageStyle //$NON-NLS-1$
               + "\n\t validation=" + validation //$NON-NLS-1$
               + "\n\t multiPurposeAccess=" + multiPurpose //$NON-NLS-1$
               + "\n\t callingPage=" + callingPage //$NON-NLS-1$
               + "\n\t processActionFired=" + x //$NON-NLS-1$
               + "\n\t errorXML=" + errorXml //$NON-NLS-1$
               );
         }

         //====================================================================
         //get settings data to be shown in the settings sheet
         //====================================================================

         //Get the entity settings for a given portlet instance if there is a portlet-instance
         if (!isEmpty(portletInstance))
         {
            entity = m_portletRegProxy.getPortletEntity(p_context, portletID,
               portletInstance);
            if (entity != null)
            {
               registration = m_portletRegProxy.getPortletRegistration(
                  p_context, entity.getPortletID());
               //Get the portlet instance settings from the entity passed from the request
               settings = m_portletRegProxy.getUpdateablePortletEntitySettings(
                  p_context, entity);
               if (registration != null)
               {
                  portletHandle = registration.getPortletHandle();
               }
            }
         }
         //Get the portlet registration from the container if this is a registration edit
         else
         {
            registration = m_portletRegProxy.getPortletRegistration(p_context,
               portletID);
            if (registration != null)
            {
               portletHandle = registration.getPortletHandle();
               //Get the portlet registration settings from the container.
               settings = m_portletRegProxy.getUpdateablePortletRegistrationSettings(
                  p_context, registration);
            }
         }

         //check if we have a valid settings object and registration
         if ((null == entity) && (null == registration))
         {

            getLog().error(methodName
                  + getResourceBundle(this.m_srvrLocale).getString(
                     "novell.portlet.portletsettingsheet.log-invalid-instance-received")
                  + " " + getResourceBundle(this.m_srvrLocale).getString("novell.portlet.portletsettingsheet.log-could-not-locate") //$NON-NLS-1$
                  + " EbiPortletEntity/EbiPortletRegistration.  " //$NON-NLS-1$
                  + "portletID(" + portletID //$NON-NLS-1$
                  + ")  portletInstance(" + portletInstance + ")"); //$NON-NLS-1$ //$NON-NLS-2$

            return;
         }
         else if (null == settings)
         {
            getLog().error(methodName
                  + getResourceBundle(this.m_srvrLocale).getString(
                     "novell.portlet.portletsettingsheet.log-invalid-instance-received")
                  + " " + getResourceBundle(this.m_srvrLocale).getString("novell.portlet.portletsettingsheet.log-could-not-locate") //$NON-NLS-1$
                  + " EbiPortletSettings.  " //$NON-NLS-1$
                  + "portletID(" + portletID //$NON-NLS-1$
                  + ")  portletInstance(" + portletInstance + ")"); //$NON-NLS-1$ //$NON-NLS-2$

            return;
         }

         //Get working settings 
         EbiPortletSettings workingSettings = getWorkingSettings(request,
            p_context, portletID, portletInstance);
         if (workingSettings != null)
         {
            settings = workingSettings;
         }

         xml = generateXmlMain(request, response, p_context, portletHandle, portletID,
            portletInstance, entity, registration, settings, pageStyle,
            multiPurpose, callingPage, errorXml);

         //=========================================
         // return XML code into portal as the return result
         //=========================================
         response.setContentType("text/xml"); //$NON-NLS-1$

         servletWriter = response.getWriter();
         servletWriter.write(xml);
         servletWriter.flush();
      }
      //=========================================
      // Standard exceptions processing
      //=========================================
      catch (Exception ex)
      {
         getLog().error(methodName
            + getResourceBundle(this.m_srvrLocale).getString(
               "novell.portlet.portletsettingsheet.log-exception") + " " + ex); //$NON-NLS-1$         

         ex.printStackTrace();
      }

      //=========================================
      // Final step - log the generated XML
      //=========================================
      finally
      {
         if (getLog().isInfo())
         {
            try
            {
               getLog().info(methodName
                  + getResourceBundle(this.m_srvrLocale).getString(
                     "novell.portlet.portletsettingsheet.log-generated-xml") + "\n" + xml + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            catch (Exception ex) {}
         }
      }
   }

   /*****************************************************************************
    *
    * @param request
    * @param response
    * @param p_context
    * @param portletHandle
    * @param portletInstance
    * @param entity
    * @param registration
    * @param settings
    * Returns: String
    * Throws: -
    *
    * ? Description: Used by processAction() - it updates all the settings
    *                from form into local memory EboPortletSettings object.
    *                Returns null on success, otherwise error XML.
    *****************************************************************************/
   protected String updateSettings(ActionRequest request,
      ActionResponse response, EbiPortalContext p_context,
      String portletHandle, String portletInstance,
      EbiPortletEntity entity, 
      EbiPortletRegistration registration, EbiPortletSettings settings)
      throws IOException
   {
      final String methodName = "PortletSettingSheet.updateSettings() ";
      String errorXml;
      try
      {
         EbiPortletModel model = registration.getPortletModel();

         if (model == null)
         {
            getLog().error(methodName
               + getResourceBundle(this.m_srvrLocale).getString(
                  "novell.portlet.portletsettingsheet.log-could-not-locate")
               + " " + "PortletModel."); //$NON-NLS-1$ //$NON-NLS-2$
         }

         //get type of the model
         String modelType = getModelType(model);
         Collection modelLocales = getModelLocales(model);

         boolean resetAll; // was Reset-all selected?
         boolean isToBeReseted; // is one of particular Reset checkbox selected?
         String formSetting; // setting being set
         String curSetting; // setting being updated
         boolean changed; // flags that update was required
         boolean isSupported; //flag that setting is supported

         changed = false;
         resetAll = ((SETTING_RESET_PREFIX + ACTION_RESET_ALL).equalsIgnoreCase(request.getParameter(REQUEST_PARAM_SINGLEKEY)));
         

         //------------------------------------------------------------------------------------------------------------------------------------------
         // Update TITLE
         //-------------------------------------------------------------------------------------------------------------------------------------------

         isToBeReseted = (resetAll || (SETTING_RESET_PREFIX + SETTING_TITLE).equalsIgnoreCase(request.getParameter(REQUEST_PARAM_SINGLEKEY)) ||
               (new Boolean(request.getParameter(SETTING_RESET_PREFIX + SETTING_TITLE)).booleanValue()));
         //check if current setting is to be reseted, so it is not required
         if (isToBeReseted)
         {
            settings.resetTitle(null);
            changed = true;
         } else
         {
            //get value from form
            formSetting = request.getParameter(SETTING_TITLE);

            //get setting from setting-object
            curSetting = settings.getTitle(m_defaultLocale);

            //replace null values of both variables by empty string ("")
            if (formSetting == null)
            {
               formSetting = ""; //$NON-NLS-1$
            }

            if (curSetting == null)
            {
               curSetting = ""; //$NON-NLS-1$
            }
            //perform update only when needed
            if (!formSetting.equals(curSetting))
            {
               settings.setTitle(m_defaultLocale, formSetting);
               changed = true;
            }
         }

         //------------------------------------------------------------------------------------------------------------------------------------------
         // Update Locale TITLEs
         //-------------------------------------------------------------------------------------------------------------------------------------------
         if (modelLocales != null)
         {
            Iterator localesIterator = modelLocales.iterator();
            Locale locale;

            while (localesIterator.hasNext())
            {
               // get the locale of the iteration
               locale = (Locale) localesIterator.next();

               isToBeReseted = (resetAll || (SETTING_RESET_PREFIX + SETTING_TITLE + "-" + locale).equalsIgnoreCase(request.getParameter(REQUEST_PARAM_SINGLEKEY)) ||
                     (new Boolean(request.getParameter(SETTING_RESET_PREFIX + SETTING_TITLE + "-" + locale)).booleanValue()));
               //get value from form
               formSetting = request.getParameter(SETTING_TITLE + "-" + locale);

               //check if current setting is to be reseted, so it is not required
               if (isToBeReseted)
               {
                  //=================================================
                  //update EboPortletSettings object
                  settings.resetTitle(locale);
                  changed = true;
               } else
               {
                  //get setting from setting-object
                  curSetting = settings.getTitle(locale);

                  //replace null values of both variables by empty string ("")
                  if (curSetting == null)
                  {
                     curSetting = ""; //$NON-NLS-1$
                  }

                  if (formSetting == null)
                  {
                     formSetting = ""; //$NON-NLS-1$
                  }

                  //perform update only when needed
                  if (!formSetting.equals(curSetting))
                  {
                     settings.setTitle(locale, formSetting);
                     changed = true;
                  }
               }
            }
         }

         //------------------------------------------------------------------------------------------------------------------------------------------
         // Update MAX TIMEOUT
         //-------------------------------------------------------------------------------------------------------------------------------------------
         isSupported = isSupported(portletHandle, portletInstance, modelType, SETTING_MAX_TIMEOUT);
         if (isSupported)
         {
            isToBeReseted = (resetAll || (SETTING_RESET_PREFIX + SETTING_MAX_TIMEOUT).equalsIgnoreCase(request.getParameter(REQUEST_PARAM_SINGLEKEY)) ||
                  (new Boolean(request.getParameter(SETTING_RESET_PREFIX + SETTING_MAX_TIMEOUT)).booleanValue()));

            //check if current setting is to be reseted, so it is not required
            if (isToBeReseted)
            {
               //=================================================
               //update EboPortletSettings object
               settings.resetMaxTimeOut();
               changed = true;
            } else
            {

               //get value from form
               int intValue = 0;
               int curValue; //int value of requested setting
               try
               {
                  intValue = (new Integer(request.getParameter(SETTING_MAX_TIMEOUT))).intValue();
               }
               catch (Exception ex)
               {
                  intValue = 0; // supply some value
               }

               //get setting from setting-object
               curValue = settings.getMaxTimeOut();

               //perform update only when needed
               if (intValue != curValue)
               {
                  settings.setMaxTimeOut(intValue);
                  changed = true;
               }
            }
         }

         //------------------------------------------------------------------------------------------------------------------------------------------
         // Update AUTHENTICATION REQUIRED
         //-------------------------------------------------------------------------------------------------------------------------------------------
         //not supported for portlet instances
         isSupported = isSupported(portletHandle, portletInstance, modelType, SETTING_IS_AUTHENTICATTION_REQUIRED);
         if (isSupported)
         {
            isToBeReseted = (resetAll || (SETTING_RESET_PREFIX + SETTING_IS_AUTHENTICATTION_REQUIRED).equalsIgnoreCase(request.getParameter(REQUEST_PARAM_SINGLEKEY)) ||
                  (new Boolean(request.getParameter(SETTING_RESET_PREFIX + SETTING_IS_AUTHENTICATTION_REQUIRED)).booleanValue()));

            //check if current setting is to be reseted, so it is not required
            if (isToBeReseted)
            {
               //=================================================
               //update EboPortletSettings object
               settings.resetAuthenticationRequired();
               changed = true;
            } else
            {
               //get value from form
               boolean boolValue = (new Boolean(request.getParameter(SETTING_IS_AUTHENTICATTION_REQUIRED))).booleanValue();
               boolean curValue; //bool value of requested setting

               //get setting from setting-object
               curValue = settings.isAuthenticationRequired();

               //Store values gained from request only if they differ from actual setting
               //perform update only when needed
               if (boolValue != curValue)
               {
                  settings.setAuthenticationRequired(boolValue);
                  changed = true;
               }
            }
         }

         //------------------------------------------------------------------------------------------------------------------------------------------
         // Update TITLE BAR ENABLED
         //-------------------------------------------------------------------------------------------------------------------------------------------
         isSupported = isSupported(portletHandle, portletInstance, modelType, SETTING_IS_TITLE_BAR_ENABLED);
         if (isSupported)
         {
            isToBeReseted = (resetAll || (SETTING_RESET_PREFIX + SETTING_IS_TITLE_BAR_ENABLED).equalsIgnoreCase(request.getParameter(REQUEST_PARAM_SINGLEKEY)) ||
                  (new Boolean(request.getParameter(SETTING_RESET_PREFIX + SETTING_IS_TITLE_BAR_ENABLED)).booleanValue()));

            //check if current setting is to be reseted, so it is not required
            if (isToBeReseted)
            {
               //=================================================
               //update EboPortletSettings object
               settings.resetTitlebarEnabled();
               changed = true;
            } else
            {
               //get value from form
               boolean boolValue;
               boolean curValue; //bool value of requested setting
               //resolve on/off flag for checkbox - recognize if it has checked state
               String paramValueStr = request.getParameter(SETTING_IS_TITLE_BAR_ENABLED);
               boolValue = (new Boolean(paramValueStr)).booleanValue();

               //get setting from setting-object
               curValue = settings.isTitlebarEnabled();

               //perform update only when needed
               if (boolValue != curValue)
               {
                  settings.setTitlebarEnabled(boolValue);
                  changed = true;
               }
            }
         }

         //------------------------------------------------------------------------------------------------------------------------------------------
         // Update HIDDEN FROM USERS
         //-------------------------------------------------------------------------------------------------------------------------------------------
         //not supported for portlet instances
         isSupported = isSupported(portletHandle, portletInstance, modelType, SETTING_IS_HIDDEN_FROM_USER);
         if (isSupported)
         {
            isToBeReseted = (resetAll || (SETTING_RESET_PREFIX + SETTING_IS_HIDDEN_FROM_USER).equalsIgnoreCase(request.getParameter(REQUEST_PARAM_SINGLEKEY)) ||
                  (new Boolean(request.getParameter(SETTING_RESET_PREFIX + SETTING_IS_HIDDEN_FROM_USER)).booleanValue()));
            //check if current setting is to be reseted, so it is not required
            if (isToBeReseted)
            {
               //=================================================
               //update EboPortletSettings object
               settings.resetHiddenFromUser();
               changed = true;
            } else
            {

               boolean boolValue;
               boolean curValue; //bool value of requested setting
               //resolve on/off flag for checkbox - recognize if it has checked state
               String paramValueStr = request.getParameter(SETTING_IS_HIDDEN_FROM_USER);

               //get value from form 
               boolValue = (new Boolean(paramValueStr)).booleanValue();

               //get setting from setting-object
               curValue = settings.isHiddenFromUser();
               //perform update only when needed
               if (boolValue != curValue)
               {
                  settings.setHiddenFromUser(boolValue);
                  changed = true;
               }
            }
         }

         //------------------------------------------------------------------------------------------------------------------------------------------
         // Update OPTIONS
         //-------------------------------------------------------------------------------------------------------------------------------------------
         // get manager and option list - get show/hide flag of each option from button and set it   
         EbiOptionInfo[] optionList = EboFactory.getOptionManager(
            p_context).getOptionInfoList(p_context);

         for (int i = 0; i < optionList.length; i++)
         {
            try
            {
               EbiOptionInfo curOptInfo = optionList[i];
               String curOptName = curOptInfo.getOptionID();
               boolean boolValue;
               //check if setting is to be updated - if the Reset- specifying this setting
               //is selected, than it is to be updated (removed)
               // OR it is required in any other way
               isToBeReseted = (resetAll || (SETTING_RESET_PREFIX + curOptName).equalsIgnoreCase(request.getParameter(REQUEST_PARAM_SINGLEKEY)) ||
                     (new Boolean(request.getParameter(SETTING_RESET_PREFIX + curOptName)).booleanValue()));
               //check if current setting is to be reseted, so it is not required
               if (isToBeReseted)
               {
                  //=================================================
                  //update EboPortletSettings object
                  settings.resetOption(curOptName);
                  changed = true;
               }
               else
               {
                  //resolve state of request parameter
                  boolValue = (new Boolean(request.getParameter(SETTING_OPTION_PREFIX + curOptName))).booleanValue();

                  // get the supported/inherited state of setting (only to be aware wheter setting get value by Setting or by
                  // the Option Default instance)
                  boolean curLocalSupp = settings.isOptionSupported(curOptName);
                  boolean curIsInher = settings.isOptionInherited(curOptName);

                  //resolve in abstract way to find out if the option is supported)
                  //the definition follows: is-supported <=> supported locally, or inherited from above level
                  //(supported by defaul = above level)
                  if (!curLocalSupp && curIsInher)
                  {
                     curLocalSupp = curOptInfo.showByDefault(p_context);
                  }

                  //=================================================
                  //update EboPortletSettings object
                  //-Update only when values differ
                  if (boolValue != curLocalSupp)
                  {
                     settings.setOption(curOptName, boolValue);
                     changed = true;
                  }
               }
            }
            catch (Exception eee)
            {
               getLog().error(methodName
                  + getResourceBundle(this.m_srvrLocale).getString("novell.portlet.portletsettingsheet.log-exception")
                  + " " + eee);
            }
         }

         //------------------------------------------------------------------------------------------------------------------------------------------
         // Put info that UpdatesSpending to session
         //-------------------------------------------------------------------------------------------------------------------------------------------
         if (true == changed)
         {
            updateWorkingSettings(request, p_context,
               portletHandle, portletInstance, settings);
         }
         //------------------------------------------------------------------------------------------------------------------------------------------
         // Return success
         //-------------------------------------------------------------------------------------------------------------------------------------------
         return null;
      }      
      //=========================================
      // Standard exceptions processing
      //=========================================
      catch (Exception exx)
      {
         exx.printStackTrace(); //debug purposes only         
         //============================================================================
         // creation of error XML
         //============================================================================
         StringBuffer sb = new StringBuffer();
         //put error response XML fragment for the client: 
         sb.append("<errors> \n");
         sb.append("<internal>" + methodName + "Exception " + exx.getLocalizedMessage() + "</internal> \n");
         sb.append("<summary><![CDATA[" + exx.getLocalizedMessage() + "]]></summary> \n");
         sb.append("</errors> \n");
         errorXml = sb.toString();
         return errorXml;
      }
   }

   /*****************************************************************************
    *
    * @param request
    * @param response
    * @param p_context
    * @param portletHandle
    * @param portletID
    * @param portletInstance
    * @param entity
    * @param registration
    * @param settings
    * @param pageStyle
    * @param multiPurpose
    * @param callingPage
    * @param errorXml
    * Returns: String
    * Throws: -
    *
    * ?Description: Used by doView() -> writes out all the data
    *****************************************************************************/
   protected String generateXmlMain(RenderRequest request,
      RenderResponse response, EbiPortalContext p_context,
      String portletHandle, String portletID, String portletInstance,
      EbiPortletEntity entity, 
      EbiPortletRegistration registration, EbiPortletSettings settings,
      String pageStyle, boolean multiPurpose, String callingPage, String errorXml)
   {
      final String methodName = "PortletSettingSheet.generateXmlMain() ";

      //main stringBuffer used for building up resulting xml document
      StringBuffer xmlBuffer = new StringBuffer();

      try
      {
         String xml = null;
         EbiPortletModel model = 
              (null == registration ? 
                    null : registration.getPortletModel());

         if (model == null)
         {
            getLog().error(methodName
               + getResourceBundle(this.m_srvrLocale).getString(
                  "novell.portlet.portletsettingsheet.log-could-not-locate")
               + " " + "PortletModel."); //$NON-NLS-1$ //$NON-NLS-2$
         }

         // get class of settings to be modified (Registration or Instance)
         String classOfSettings = (null == entity ? SETTING_CLASS_REGISTRATION
            : SETTING_CLASS_INSTANCE);
         //beginning of xmlBuffer
         xmlBuffer.append("<portlet-settings-root>\n"); //$NON-NLS-1$

         xmlBuffer.append("<current-portlet-id>" + PortalPortletSelector.escapeXml(portletID) + "</current-portlet-id>\n"); //$NON-NLS-1$ //$NON-NLS-2$

         xmlBuffer.append("<current-portlet-instance>" //$NON-NLS-1$
            + PortalPortletSelector.escapeXml(portletInstance) + "</current-portlet-instance>\n"); //$NON-NLS-1$

         xmlBuffer.append("<current-page-style>" + PortalPortletSelector.escapeXml(pageStyle) + "</current-page-style>\n"); //$NON-NLS-1$ //$NON-NLS-2$

         xmlBuffer.append("<current-setting-updatespending>" //$NON-NLS-1$
            + isWorkingSettingsInSession(request, portletID, portletInstance) 
            + "</current-setting-updatespending>\n"); //$NON-NLS-1$

         xmlBuffer.append("<current-setting-classification>" //$NON-NLS-1$
            + classOfSettings + "</current-setting-classification>\n"); //$NON-NLS-1$

         xmlBuffer.append("<current-validation>" //$NON-NLS-1$
            + isRequestValidation(request) + "</current-validation>\n"); //$NON-NLS-1$

         xmlBuffer.append("<current-description>" //$NON-NLS-1$
            + isRequestDescription(request) + "</current-description>\n"); //$NON-NLS-1$

         xmlBuffer.append("<current-focusobject>" //$NON-NLS-1$
            + PortalPortletSelector.escapeXml(getFocusObject(request)) + "</current-focusobject>\n"); //$NON-NLS-1$
         
         xmlBuffer.append("<current-focusposition>" //$NON-NLS-1$
            + PortalPortletSelector.escapeXml(getRequestFocusPosition(request)) + "</current-focusposition>\n"); //$NON-NLS-1$
         
         xmlBuffer.append("\n"); //$NON-NLS-1$

         //Create the <utility> XML node to support the XSL processing
         xmlBuffer.append(generateXmlUtilityInfo(request, response,
            p_context, portletID, portletInstance, multiPurpose, callingPage));

         //Create the <portlet> XML node with the portlet information
         xmlBuffer.append(generateXmlPortletInfo(request, response,
            p_context, portletID, portletInstance, model, settings));

         //only users allowed to write get the settings themselves
         if (userCanWrite(p_context, portletHandle, portletID,
            portletInstance))
         {
            xmlBuffer.append(generateXmlSettings(request, response,
               p_context, portletID, portletInstance, model, settings));
         }
         else
         {
            xmlBuffer.append("\n\n" + XML_SECURED_PORTLET_SETTINGS + "\n\n"); //$NON-NLS-1$ //$NON-NLS-2$ 
         }
         if ((null != errorXml) && (false == isEmpty(errorXml))) xmlBuffer.append("\n" + errorXml + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
         xmlBuffer.append("</portlet-settings-root>\n"); //$NON-NLS-1$

         return xmlBuffer.toString();

      } catch (Exception ex)
      {
         getLog().error(methodName
            + getResourceBundle(this.m_srvrLocale).getString(
               "novell.portlet.portletsettingsheet.log-exception") + " " + ex);

         ex.printStackTrace();
      }
      return xmlBuffer.toString();
   }

   /*****************************************************************************
    *
    * @param request
    * @param portletHandle
    * @param portletInstance
    * Returns: String
    * Throws: -
    *
    * ? Description: - generates the part of xml containnig utility info 
    *****************************************************************************/
   protected String generateXmlUtilityInfo(RenderRequest request,
      RenderResponse response, EbiPortalContext p_context,
      String portletHandle, String portletInstance, boolean multiPurpose, String callingPage)
   {
      final String methodName = "PortletSettingSheet.generateXmlUtilityInfo() ";
      StringBuffer xmlBuffer = new StringBuffer();
      try
      {
         String localeSubst; //for string value of locale
         EbiPortalManager portalManager = EboFactory.getPortalManager(p_context);
         PortletPreferences requestPreferences = ((javax.portlet.PortletRequest)request).getPreferences();
         String pageTitle, logoImage, logoImage2, scriptsAddr, stylesAddr, themeAddr, MyPortalKey;
         long maxTimeout, minTimeout; //in seconds
         boolean requiredTitleDefault; //true = required, false = not required
         boolean requiredTitleLocale; //true = required, false = not required

         // get action parameter to be set for the generated XSLT document
         javax.portlet.PortletURL actionTarget = response.createActionURL();
         //Put the portlet ID and instance to the action target
         if (!isEmpty(portletHandle)) actionTarget.setParameter(REQUEST_PARAM_PORTLET_ID, portletHandle);
         if (!isEmpty(portletInstance)) actionTarget.setParameter(REQUEST_PARAM_PORTLET_INSTANCE, portletInstance);

         // put URL for theme
         themeAddr = EboPortalUrlHelper.replaceAllKeywordStrings(p_context, PortletSettingSheet.m_themeCssUrl); 

         // put URL for scripts
         scriptsAddr = EboPortalUrlHelper.replaceAllKeywordStrings(p_context, "$RESOURCE_URL$"); //$NON-NLS-1$
         scriptsAddr += PortletSettingSheet.PORTAL_HELPER_SCRIPTS_JAVASCRIPT; //$NON-NLS-1$

         // put URL for styles
         stylesAddr = EboPortalUrlHelper.replaceAllKeywordStrings(p_context, "$RESOURCE_URL$"); //$NON-NLS-1$
         stylesAddr += PortletSettingSheet.PORTAL_HELPER_STYLES_CSS; //$NON-NLS-1$

         //Get the page title image for the logo if one exists
         pageTitle = requestPreferences.getValue(PREFERENCE_PAGE_TITLE, "");
         logoImage = requestPreferences.getValue(PREFERENCE_LOGO_IMAGE, "");
         logoImage2 = requestPreferences.getValue(PREFERENCE_LOGO_IMAGE2, "");
         //Feed in the portal servlet context for substitution of the keywords
         logoImage = EboPortalUrlHelper.replaceAllKeywordStrings(p_context, logoImage);
         logoImage2 = EboPortalUrlHelper.replaceAllKeywordStrings(p_context, logoImage2);
        
         //Get min and max timeout nnumbers from preferences
         minTimeout = -1;
         try
         {
            minTimeout =
               new Integer(requestPreferences.getValue(PREFERENCE_MIN_TIMEOUT, "-1")).intValue(); //$NON-NLS-1$
         } catch (Exception ex)
         {
        	 if (getLog().isTrace())
        	 {
                getLog().trace(methodName + "Encountered invalid preference value for '" + PREFERENCE_MIN_TIMEOUT + "'." + "Will use default of " + minTimeout + ".");
        	 }
         }

         maxTimeout = 9999;
         try
         {
            maxTimeout =
               new Integer(requestPreferences.getValue(PREFERENCE_MAX_TIMEOUT, "9999")).intValue(); //$NON-NLS-1$
         } catch (Exception ex)
         {
            if (getLog().isTrace())
            {
            	getLog().trace(methodName + "Encountered invalid preference value for '" + PREFERENCE_MAX_TIMEOUT + "'." + "Will use default of " + maxTimeout + ".");
            }
         }

         //Are titles required?
         requiredTitleDefault =
            (new Boolean(requestPreferences.getValue(PREFERENCE_REQUIRED_TITLE_DEFAULT, "true"))).booleanValue(); //$NON-NLS-1$

         //Are titles required?
         requiredTitleLocale =
            (new Boolean(requestPreferences.getValue(PREFERENCE_REQUIRED_TITLE_LOCALE, "true"))).booleanValue(); //$NON-NLS-1$
         //Defaults
         if (null == callingPage) callingPage = ""; //$NON-NLS-1$
         String paragraphMsg = getResourceBundle(((PortletRequest)request).getLocale()).getString(
            PortletSettingSheetRsrc.PARAGRAH_PAC_DESCRIPTION);

         //get the locale of the portal context
         localeSubst = String.valueOf(((EbiContext) p_context).getLocale());

         //Main skeleton of the whole document and content which is dependent
         //on previous settings without any usser interaction
         xmlBuffer.append("<utility>\n"); //$NON-NLS-1$
         xmlBuffer.append("  <locale>" + localeSubst + "</locale>\n"); //$NON-NLS-1$ //$NON-NLS-2$
         xmlBuffer.append("  <resource-url>" //$NON-NLS-1$
            + EboPortalUrlHelper.replaceAllKeywordStrings(
               p_context, "$RESOURCE_URL$") + "</resource-url>\n"); //$NON-NLS-1$ //$NON-NLS-2$

         xmlBuffer.append("  <css-url>" + stylesAddr + "</css-url>\n");
         xmlBuffer.append("  <action-url><![CDATA[" + actionTarget.toString() + "]]></action-url>\n");
         xmlBuffer.append("  <logo>" + logoImage + "</logo>\n");
         xmlBuffer.append("  <logo2>" + logoImage2 + "</logo2>\n");
         xmlBuffer.append("  <javascript-url>" + scriptsAddr + "</javascript-url>\n");
         xmlBuffer.append("  <portal-theme>" + themeAddr + "</portal-theme>\n");
         xmlBuffer.append("  <title><![CDATA[" + pageTitle + "]]></title>\n");
         xmlBuffer.append("  <calling-page><![CDATA[" + callingPage + "]]></calling-page>\n");
         MyPortalKey = portalManager.getPortalPathMyPortalKey(p_context);
         xmlBuffer.append("  <myportal-key><![CDATA[" + MyPortalKey + "]]></myportal-key>\n");
         xmlBuffer.append("  <min-timeout>" + minTimeout + "</min-timeout>\n");
         xmlBuffer.append("  <max-timeout>" + maxTimeout + "</max-timeout>\n");
         xmlBuffer.append("  <required-title-default>" + requiredTitleDefault + "</required-title-default>\n");
         xmlBuffer.append("  <required-title-locale>" + requiredTitleLocale + "</required-title-locale>\n");
         xmlBuffer.append("  <single-portlet-request>" + EboPortalAggregationURLHelper.isSinglePortletRequest(p_context) + "</single-portlet-request>\n");
         xmlBuffer.append("  <show-header>" + (EboPortalAggregationURLHelper.isSinglePortletRequest(p_context)  &&  (!multiPurpose)) + "</show-header>\n");
         xmlBuffer.append("  <multi-purpose>" + multiPurpose + "</multi-purpose>\n");
         xmlBuffer.append("  <multi-purpose-msg>" + paragraphMsg + "</multi-purpose-msg>\n");
         xmlBuffer.append("</utility>\n\n"); //$NON-NLS-1$
      }
      catch (Exception ex)
      {
         getLog().error(methodName
            + getResourceBundle(this.m_srvrLocale).getString(
               "novell.portlet.portletsettingsheet.log-exception") + " " + ex);

         ex.printStackTrace();
         xmlBuffer = new StringBuffer();
      }
      return xmlBuffer.toString();
   }

   /*****************************************************************************
    *
    * @param request
    * @param response
    * @param p_context
    * @param portletHandle
    * @param portletInstance
    * @param model
    * @param settings
    * Returns: String
    * Throws: -
    *
    * Description: - generates part of XML document containing the portlet's
    *                basic information (name, id, instance, title, description).
    *****************************************************************************/
   protected String generateXmlPortletInfo(RenderRequest request,
      RenderResponse response, EbiPortalContext p_context,
      String portletHandle, String portletInstance,
      EbiPortletModel model, EbiPortletSettings settings)
   {
      final String methodName = "PortletSettingSheet.generateXmlPortletInfo() ";
      StringBuffer xmlBuffer = new StringBuffer();
      try
      {
         String xml = null;
         String title;
         xmlBuffer.append("<portlet>\n"); //$NON-NLS-1$
         xmlBuffer.append("  <name>" + model.getPortletName() + "</name>\n"); //$NON-NLS-1$ //$NON-NLS-2$
         xmlBuffer.append("  <id>" + portletHandle + "</id>\n"); //$NON-NLS-1$ //$NON-NLS-2$
         xmlBuffer.append("  <instance-id>" + portletInstance + "</instance-id>\n"); //$NON-NLS-1$ //$NON-NLS-2$

         if (model != null)
         {
            String description;
            // if title ... supply it, if not supply with title on model
            title = settings.getTitle(((PortletRequest)request).getLocale());
            if (isEmpty(title))
            {
               title = model.getDisplayName(((PortletRequest)request).getLocale());
               if (null == title) title = ""; //$NON-NLS-1$
            }
            //replace quotes by escape code
            title = EboStringMisc.replaceString(title, "\"", "\\\""); //$NON-NLS-1$ //$NON-NLS-2$
            //get the description of portlet and put it to shared place to be then put to xml optionally
            description = model.getDescription(((PortletRequest)request).getLocale());
            if (description == null) description = ""; //$NON-NLS-1$
            xmlBuffer.append("  <title><![CDATA[" + title + "]]></title>\n"); //$NON-NLS-1$ //$NON-NLS-2$
            xmlBuffer.append("  <description><![CDATA[" + description + "]]></description>\n");
         }

         xmlBuffer.append("</portlet>\n\n"); //$NON-NLS-1$
      }
      catch (Exception ex)
      {
         getLog().error(methodName
            + getResourceBundle(this.m_srvrLocale).getString(
               "novell.portlet.portletsettingsheet.log-exception") + " " + ex);

         ex.printStackTrace();
         xmlBuffer = new StringBuffer();
      }
      return xmlBuffer.toString();
   }

   /*****************************************************************************
    *
    * @param request
    * @param response
    * @param p_context
    * @param portletHandle
    * @param portletInstance
    * @param model
    * @param settings
    * Returns: String
    * Throws: -
    *
    * Description: Render the part of the XML containing the values of portlet
    *              settings
    *****************************************************************************/
   protected String generateXmlSettings(RenderRequest request,
      RenderResponse response, EbiPortalContext p_context,
      String portletHandle, String portletInstance, 
      EbiPortletModel model, EbiPortletSettings settings)
   {
      final String methodName = "PortletSettingSheet.generateXmlSettings() ";
      StringBuffer xmlBuffer = new StringBuffer();
      String settingsTag="portlet-settings"; 
      
      try
      {
         ResourceBundle resourceBundle = getResourceBundle(((PortletRequest)request).getLocale());
         String modelType;

         if (settings != null)
         {
            EbiOptionInfo[] optionList = null; //list of options, to be opened in options part
            Iterator localesIterator;
            Locale locale;
            Collection modelLocales = null;

            modelType = getModelType(model);
            modelLocales = getModelLocales(model);

            xmlBuffer.append("\n"); //$NON-NLS-1$
            xmlBuffer.append("<" + settingsTag + "> \n"); //$NON-NLS-1$ //$NON-NLS-2$

            //-------------------------------------------------------------------------------------
            // Update TITLE
            //-------------------------------------------------------------------------------------   
            xmlBuffer.append("<title" + " inherited=\"" + settings.isTitleInherited(m_defaultLocale) + "\" locale-name=\"" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
               + resourceBundle.getString(PortletSettingSheetRsrc.LANGUAGE_DEFAULT) +
               "\">" + " \n");
            xmlBuffer.append("   <displayname><![CDATA[" + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DISPLAYNAME_TITLE)
                  + "]]></displayname> \n"); //$NON-NLS-1$ //$NON-NLS-2$
            xmlBuffer.append("   <value><![CDATA[" + settings.getTitle(m_defaultLocale)
               + "]]></value> \n");
            xmlBuffer.append("   <description><![CDATA[" + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DESC_TITLE)
                  + "]]></description> \n"); //$NON-NLS-1$ //$NON-NLS-2$
            xmlBuffer.append("</" + SETTING_TITLE + "> \n"); //$NON-NLS-1$ //$NON-NLS-2$

            //-------------------------------------------------------------------------------------
            // Update TITLE LOCALE-
            //-------------------------------------------------------------------------------------
            if (modelLocales != null)
            {
               localesIterator = modelLocales.iterator();

               while (localesIterator.hasNext())
               {
                  // get the locale of the iteration
                  locale = (Locale) localesIterator.next();
                  xmlBuffer.append("<" + SETTING_TITLE //$NON-NLS-1$
                     + "-locale" + " inherited=\"" + settings.isTitleInherited(locale) + "\" locale=\"" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                     + locale.toString() + "\" locale-name=\"" //$NON-NLS-1$
                     + locale.getDisplayName(((PortletRequest)request).getLocale()) + "\">" + " \n"); //$NON-NLS-1$ //$NON-NLS-2$
                  xmlBuffer.append("   <displayname><![CDATA[" + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DISPLAYNAME_TITLE)
                        + "]]></displayname> \n"); //$NON-NLS-1$ //$NON-NLS-2$
                  xmlBuffer.append("   <value><![CDATA[" + settings.getTitle(locale)
                     + "]]></value> \n");
                  xmlBuffer.append("   <description><![CDATA[" + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DESC_TITLE)
                        + "]]></description> \n"); //$NON-NLS-1$ //$NON-NLS-2$
                  xmlBuffer.append("</" + SETTING_TITLE //$NON-NLS-1$
                     + "-locale" + "> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               }
            }

            //-------------------------------------------------------------------------------------
            // Update MAX TIMEOUT
            //-------------------------------------------------------------------------------------
            if (isSupported(portletHandle, portletInstance, modelType,
               SETTING_MAX_TIMEOUT))
            {
               xmlBuffer.append("<" + SETTING_MAX_TIMEOUT //$NON-NLS-1$
                  + " inherited=\"" + settings.isMaxTimeOutInherited() + "\"> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("   <displayname><![CDATA[" //$NON-NLS-1$
                  + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DISPLAYNAME_MAX_TIMEOUT) + "]]></displayname> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("   <value>" + settings.getMaxTimeOut() + "</value> \n"); //$NON-NLS-1$ //$NON-NLS-2$              
               xmlBuffer.append("   <description><![CDATA[" + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DESC_MAX_TIMEOUT) + "]]></description> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("</" + SETTING_MAX_TIMEOUT + "> \n"); //$NON-NLS-1$ //$NON-NLS-2$
            }

            //-------------------------------------------------------------------------------------
            // Update AUTHENTICATION REQUIRED
            //-------------------------------------------------------------------------------------
            //not supported for portlet instances
            if (isSupported(portletHandle, portletInstance, modelType,
               SETTING_IS_AUTHENTICATTION_REQUIRED))
            {
               xmlBuffer.append("<" + SETTING_IS_AUTHENTICATTION_REQUIRED //$NON-NLS-1$
                  + " inherited=\"" + settings.isAuthenticationRequiredInherited() + "\"> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("   <displayname><![CDATA[" //$NON-NLS-1$
                  + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DISPLAYNAME_IS_AUTHENTICATTION_REQUIRED) + "]]></displayname> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("   <value>" + settings.isAuthenticationRequired() + "</value> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("   <description><![CDATA[" + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DESC_IS_AUTHENTICATTION_REQUIRED) + "]]></description> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("</" + SETTING_IS_AUTHENTICATTION_REQUIRED + "> \n"); //$NON-NLS-1$ //$NON-NLS-2$
            }//end if

            //-------------------------------------------------------------------------------------
            // Update TITLE BAR ENABLED
            //-------------------------------------------------------------------------------------
            if (isSupported(portletHandle, portletInstance, modelType,
               SETTING_IS_TITLE_BAR_ENABLED))
            {
               xmlBuffer.append("<" + SETTING_IS_TITLE_BAR_ENABLED //$NON-NLS-1$
                  + " inherited=\"" + settings.isTitlebarEnabledInherited() + "\"> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("   <displayname><![CDATA[" //$NON-NLS-1$
                  + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DISPLAYNAME_IS_TITLE_BAR_ENABLED) + "]]></displayname> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("   <value>" + settings.isTitlebarEnabled() + "</value> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("   <description><![CDATA[" + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DESC_IS_TITLE_BAR_ENABLED) + "]]></description> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("</" + SETTING_IS_TITLE_BAR_ENABLED + "> \n"); //$NON-NLS-1$ //$NON-NLS-2$
            }//end if

            //-------------------------------------------------------------------------------------
            // Update HIDDEN FROM USERS
            //-------------------------------------------------------------------------------------
            //not supported for portlet instances
            if (isSupported(portletHandle, portletInstance, modelType,
               SETTING_IS_HIDDEN_FROM_USER))
            {
               xmlBuffer.append("<" + SETTING_IS_HIDDEN_FROM_USER //$NON-NLS-1$
                  + " inherited=\"" + settings.isHiddenFromUserInherited() + "\"> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("   <displayname><![CDATA[" //$NON-NLS-1$
                  + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DISPLAYNAME_IS_HIDDEN_FROM_USER) + "]]></displayname> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("   <value>" + settings.isHiddenFromUser() + "</value> \n"); //$NON-NLS-1$//$NON-NLS-2$
               xmlBuffer.append("   <description><![CDATA[" + resourceBundle.getString(PortletSettingSheetRsrc.SETTING_DESC_IS_HIDDEN_FROM_USER) + "]]></description> \n"); //$NON-NLS-1$ //$NON-NLS-2$
               xmlBuffer.append("</" + SETTING_IS_HIDDEN_FROM_USER + "> \n"); //$NON-NLS-1$ //$NON-NLS-2$
            }//end if

            //-------------------------------------------------------------------------------------
            // Update OPTIONS
            //-------------------------------------------------------------------------------------
            // get list of options
            optionList = EboFactory.getOptionManager(p_context).getOptionInfoList(p_context);

            xmlBuffer.append("<options> \n");
            for (int i = 0; i < optionList.length; i++)
            {
               try
               {
                  EbiOptionInfo curOptInfo = optionList[i];
                  String curOptName = curOptInfo.getOptionID(); //option name           
                  boolean curLocalSupp; //local supported setting of getting saved setting
                  boolean curIsInh; //current variable containing 'inherited'
                  boolean curIsSupp; //current variable containing 'supported'

                  // get the supported state of option 
                  curLocalSupp = settings.isOptionSupported(curOptName);
                  curIsInh = settings.isOptionInherited(curOptName);

                  //is-supported <=> supported locally, or inherited and shown by default
                  if (!curLocalSupp && curIsInh)
                  {
                     curLocalSupp = curOptInfo.showByDefault(p_context);
                  }

                  //Save the state
                  curIsSupp = curLocalSupp;

                  xmlBuffer.append("<" + "option" + " inherited=\"" + curIsInh + "\"> \n");
                  xmlBuffer.append("   <name>" + curOptName + "</name> \n");
                  xmlBuffer.append("   <displayname><![CDATA[" + optionList[i].getOptionDisplayName(p_context) + "]]></displayname> \n"); //$NON-NLS-1$ //$NON-NLS-2$
                  xmlBuffer.append("   <value>" + curIsSupp + "</value> \n");
                  xmlBuffer.append("   <description><![CDATA[" + optionList[i].getOptionDescription(p_context) + "]]></description> \n"); //$NON-NLS-1$ //$NON-NLS-2$
                  xmlBuffer.append("</" + "option> \n");

                  continue;
               }
               catch (Exception ex) //for each option - exceptions should be handled here
               {
                  getLog().error(methodName
                     + getResourceBundle(this.m_srvrLocale).getString(
                        "novell.portlet.portletsettingsheet.log-exception") + " " + ex);
               }
            }//end for cycle - Options
            xmlBuffer.append("</options> \n");
         }
         xmlBuffer.append("</" + settingsTag + "> \n"); //$NON-NLS-1$ //$NON-NLS-2$
         //Format output nicely
         xmlBuffer.append("\n"); //$NON-NLS-1$
      }      
      //=========================================
      // Standard exceptions processing
      //=========================================
      catch (Exception ex)
      {
         getLog().error(methodName
            + getResourceBundle(this.m_srvrLocale).getString(
               "novell.portlet.portletsettingsheet.log-exception") + " " + ex);

         ex.printStackTrace();
      }
      return xmlBuffer.toString();
   }

   /**
    * Determine "type" of model
    * @param model model whose type ought to be find out
    * @return Found value: either PortletModelType or ComponentModelType
    * or null (or some other - UNKNOWN)
    */
   protected String getModelType(EbiPortletModel model)
   {
      if (null != model)
      {
         //is portlet model
         if (model instanceof EbiNovellPortletModel)
         {
            return MODEL_TYPE_PORTLET;
         } //or is component model
         else if (model instanceof EboComponentModel)
         {
            return MODEL_TYPE_COMPONENT;
         }
      }
      return null;
   }

   /**
    * Provide collection of locale references
    * @param model Model whose locale are to be found out
    * @return locale collection or null - collection of Locale objects
    */
   protected Collection getModelLocales(EbiPortletModel model)
   {
      if (null != model)
      {
         //is portlet model
         if (model instanceof EbiNovellPortletModel)
         {
            //cast it to portlet model
            return ((EbiNovellPortletModel) model).getSuportedLocales();
         } //or is component model
         else if (model instanceof EboComponentModel)
         {
            return null;
         }
      }
      return null;
   }

   /**
    * Return the information wheter the given setting (category) is suppoerted
    * for the specified model type and scope (between portlet, portlet instance)
    * @param portletHandle Portlet handle of instance of portlet whose supportness should be checked
    * @param portletInstance The portlet instance ID of instance of portlet whose supportness should be checked
    * @param modelType Type of the model whose setting is being checked
    * @param settingName Name of the setting being checked
    * @return true if the setting is supported, otherwise false is returned
    */
   protected boolean isSupported(String portletHandle,
      String portletInstance, String modelType, String settingName)
   {
      //portal component does not support max timeout
      if (MODEL_TYPE_COMPONENT.equals(modelType))
      {
         if (SETTING_MAX_TIMEOUT.equals(settingName)) { return false; }
      }

      //The portlet instance supports just constant set of settings
      if (!isEmpty(portletInstance))
      {
         //portlet instance settings of is-authentication-required are not supported
         if (SETTING_IS_AUTHENTICATTION_REQUIRED.equals(settingName)) { return false; }
         //portlet instance settings of is-hidden-from-user are not supported
         if (SETTING_IS_HIDDEN_FROM_USER.equals(settingName)) { return false; }
      }
      //when not regected above
      return true;
   }

   /*****************************************************************************
    *
    * @param request
    * Returns: boolean
    * Throws: -
    *
    * ? Description: Returns true when the request flags that the description
    *                has been changed
    *****************************************************************************/
   protected boolean isRequestDescriptionChange(PortletRequest request)
   {
      return (new Boolean(request.getParameter(REQUEST_PARAM_DESCRIPTION_CHANGE))).booleanValue();
   }

   /*****************************************************************************
    *
    * @param request
    * Returns: boolean
    * Throws: -
    *
    * ? Description: Return information if there is description
    *****************************************************************************/
   protected boolean isRequestDescription(PortletRequest request)
   {
      return (new Boolean(request.getParameter(REQUEST_PARAM_DESCRIPTION))).booleanValue();
   }

   /*****************************************************************************
    *
    * @param request
    * Returns: boolean
    * Throws: -
    *
    * ? Description: Returns true when the request is designated for validation
    *****************************************************************************/
   protected boolean isRequestValidation(PortletRequest request)
   {
      return (new Boolean(request.getParameter(REQUEST_PARAM_VALIDATION))).booleanValue();
   }

   /*****************************************************************************
    *
    * @param request
    * Returns: String
    * Throws: -
    *
    * ? Description:-Gives name of the Container object to give focus after error
    * on validation; used to focus component after validation with errors detected
    *****************************************************************************/
   protected String getFocusObject(PortletRequest request)
   {
      String focusObject = null;
      // if there is stored in session the name of the last object from which the there
      // was alteration since last VALIDATION ...
      if (false == isRequestDescriptionChange(request))
      {
         focusObject = (String) request.getPortletSession().getAttribute(SESSION_KEY_VALIDATION_FOCUS_OBJECT);
      }
      // used only when there is no such saved focus object
      if (true == isEmpty(focusObject))
      {
         focusObject = request.getParameter(REQUEST_PARAM_FOCUS_OBJECT);
      }
      //substitutes null by empty string
      if (focusObject == null)
      {
         focusObject = ""; //$NON-NLS-1$
      }
      return focusObject;
   }

   /*****************************************************************************
    *
    * @param request
    * Returns: String
    * Throws: -
    *
    * ? Description: Gives position of the Container object to give focus after 
    * error on validation.
    *****************************************************************************/
   protected String getRequestFocusPosition(PortletRequest request)
   {
      String focusPosition = null;
      if (true == isEmpty(focusPosition))
      {
         focusPosition = request.getParameter(REQUEST_PARAM_FOCUS_POSITION);
      }
      //substitutes null by empty string
      if (focusPosition == null)
      {
         focusPosition = ""; //$NON-NLS-1$
      }
      return focusPosition;
   }

   /******************************************************************************************
    * 
    * @param request
    * @param response
    * @param p_context
    * @param multiPurpose
    * @param message
    * Returns: void
    * Throws: EboFactoryException, IOException
    * 
    * ? Description: Redirects to the URL given by getRedirectURL unless the sheet
    *             is used in multi-purpose mode
    *******************************************************************************************/
   protected void sendRedirect(ActionRequest request,
      ActionResponse response, EbiPortalContext p_context, 
      boolean multiPurpose, String message)
      throws EboFactoryException, IOException
   {
      String redirectUrl = null;
      if (multiPurpose == false)
      {
         redirectUrl = getRedirectURL(request, p_context);
         if (getLog().isTrace())
         {
            getLog().trace(message + "\n\t About to redirect to ... " + redirectUrl + "\n\n\n");
         }
         
        response.sendRedirect(redirectUrl);
      }
	}

   /******************************************************************************************
    * 
    * @param request
    * @param p_context
    * Returns: String
    * Throws: EboFactoryException
    * 
    * ? Description: Determines the URL to redirect to: the redirect parameter,
    *             the calling page parameter, the calling page of the context,
    *             or the Personalize portlet
    *******************************************************************************************/
   protected String getRedirectURL(ActionRequest request, EbiPortalContext p_context)
      throws EboFactoryException
   {
      final String methodName = "PortletSettingSheet.getRedirectURL() ";
      String redirectUrl = null;
      // look for the URL to redirect in request param or context storage
      redirectUrl = request.getParameter(REQUEST_PARAM_REDIRECT);
      if (!isEmpty(redirectUrl))
      {
         if (!(redirectUrl.regionMatches(true, 0, "http", 0, 4)))
         {
            redirectUrl = generatePortletUrl(p_context, redirectUrl);
         }
         else if (!isPortalHostUrl(request, redirectUrl))
         {
            redirectUrl = null;
         }
      }
      //if URL to request is still not specified, try to take it from request parameter
      if (isEmpty(redirectUrl))
      {
         redirectUrl = request.getParameter(REQUEST_PARAM_CALLINGPAGE);
         if ((null != redirectUrl) && (redirectUrl.indexOf("PortletSettingSheet") < 0)
               && isPortalHostUrl(request, redirectUrl))
         {
            // we may redirect somewhere else than PSS, OK - associate it
         } else
         {
            redirectUrl = null;
         }
      }
      
      
      
      //if URL to request is still not specified, try to take from context calling page
      if (isEmpty(redirectUrl))
      {
         redirectUrl = p_context.getCallingPage();
         if ((null != redirectUrl) && (redirectUrl.indexOf("PortletSettingSheet") < 0))
         {
            // we may redirect somewhere else than PSS, OK - associate it
         } else
         {
            redirectUrl = null;
         }
      }
      
      //if it is still not known, redirect to PERSONALIZE
      if (isEmpty(redirectUrl))
      {
        redirectUrl = generatePortletUrl(p_context, "Personalize"); //$NON-NLS-1$
      }
      
      return redirectUrl;
   }

   /*****************************************************************************
    *
    * @param p_context
    * Returns: -void-
    * Throws: Exception
    *
    * ? Description: Auxiliary function giving main global members if they do not
    * already exist
    *****************************************************************************/
   protected synchronized void membersInit(EbiPortalContext p_context)
      throws Exception {
	   final String methodName = "PortletSettingSheet.membersInit() ";

       //make sure we have the needed class members
       if ((null == m_portletContProxy)
             || (null == m_portletRegProxy))
       {
    	   m_portletContProxy = EboProxyFactory.getPortletContainerProxy(((EbiRequestContext)p_context).getServletContext());
           m_portletRegProxy = m_portletContProxy.getPortletRegistryProxy();

           if ((null == m_portletContProxy)
              || (null == m_portletRegProxy))
           {
               String sErr = methodName
            	   + getResourceBundle(this.m_srvrLocale).getString(
                  "novell.portlet.portletsettingsheet.log-could-not-locate") + " " 
                  + "m_portletContProxy("+m_portletContProxy+")"
				  + "   "
				  + "m_portletRegProxy("+m_portletRegProxy+")";

               getLog().error(sErr);

               throw new Exception(sErr);
           }
       } 
       //======================================================
       // The container object
       //======================================================

       //Get the portlet container proxy.
       if (m_portletContainer == null)
       {
          //Try to get container from the portlet setting servlet's context.

          m_portletContainer =
             EboPortletContainerFactory.getPortletContainer(
            		 this.getPortletContext());  

          if ((m_portletContainer == null))
          {

             String sErr = methodName
               + getResourceBundle(this.m_srvrLocale).getString(
                  "novell.portlet.portletsettingsheet.log-could-not-locate")
              + " m_portletContainer(" + m_portletContainer + ")";

             getLog().error(sErr);

             throw new Exception(sErr);
          }
       }       
       
       //======================================================
       // internal objects for the container
       //======================================================       
       if (m_portletInfoMgr == null)
       {
          m_portletInfoMgr = m_portletContainer.getPortletInfoManager();

          if (null == m_portletInfoMgr)
          {
             String sErr = methodName
                + getResourceBundle(this.m_srvrLocale).getString(
                   "novell.portlet.portletsettingsheet.log-could-not-locate")
                + " "
                + "m_portletInfoMgr("+m_portletInfoMgr+")";

             getLog().error(sErr);

             throw new Exception(methodName + sErr);
          }
       }   
   }

   //================================================================
   // Helper methods for storing work data for primary settings
   //================================================================
   /*****************************************************************************
    *
    * @param portletHandle
    * @param portletInstance
    * Returns: String
    * Throws: -
    *
    * Helper method returning the standard key used to store all data belonging
    * to particular entity or registration
    *****************************************************************************/
   protected String getKey(String portletHandle, String portletInstance)
   {
      String key = null;
      if (!isEmpty(portletInstance))
      {
         key = "Setting-portletInstanceID-" + portletInstance; 
      } else if (!isEmpty(portletHandle))
      {
         key = "Setting-portletID-" + portletHandle; 
      } else
      {
         final String methodName = "PortletSettingSheet.getKey() ";
         dp(methodName
                  + "Invalid attempt to get internal key. portletInstanceID="
                  + portletInstance + "  portletID=" + portletHandle);
      }
      return key;
   }

   /*****************************************************************************
    *
    * @param request
    * @param portletHandle
    * @param portletInstance
    * Returns: boolean
    * Throws: -
    *
    * Helper method returning whether there are changed settings in session
    * storage for such key
    *****************************************************************************/
   protected boolean isWorkingSettingsInSession(PortletRequest request,
      String portletHandle, String portletInstance)
   {
      final String methodName = "PortletSettingSheet.isWorkingSettingsInSession() ";

      EbiPortletSettings settings = null;
      String key = getKey(portletHandle, portletInstance);
      PortletSession session = request.getPortletSession();    
      settings = (EbiPortletSettings) session.getAttribute(key);
      if (settings != null) { return true; }
      return false;
   }

   /*****************************************************************************
    *
    * @param request
    * @param p_context
    * @param portletHandle
    * @param portletInstance
    * Returns: EbiPortletSettings
    * Throws: -
    *
    * Helper method giving working settings (the newest data for updeates before
    * permanent storing into persistent storage) from session storage for
    * specified instance.
    * If settings are not found, null is returned
    *****************************************************************************/
   protected EbiPortletSettings getWorkingSettings(PortletRequest request,
      EbiPortalContext p_context, String portletHandle, String portletInstance)
   {
      final String methodName = "PortletSettingSheet.getWorkingSettings() ";

      try
      {
         EbiPortletSettings settings = null;
         String key = getKey(portletHandle, portletInstance);
         PortletSession session = request.getPortletSession();    
         settings = (EbiPortletSettings) session.getAttribute(key);
         return settings;
      }      
      //=========================================
      // Standard exceptions processing
      //=========================================
      catch (Exception ex)
      {
         getLog().error(methodName
            + getResourceBundle(this.m_srvrLocale).getString(
               "novell.portlet.portletsettingsheet.log-exception") + " " + ex);

         ex.printStackTrace();
         return null;
      }
   }

   /*****************************************************************************
    *
    * @param p_context
    * @param portletHandle
    * @param portletID
    * @param portletInstance
    * Returns: boolean
    * Throws: -
    *
    * Helper method returning whether the user can write to the entity
    * or to the registration
    *****************************************************************************/
   protected boolean userCanWrite(EbiPortalContext p_context,
      String portletHandle, String portletID, String portletInstance)
   {
      final String methodName = "PortletSettingSheet.userCanWrite() ";

      boolean bCanWrite = false;

      try
      {
         if (!isEmpty(portletInstance))
         {
            // ask if the user can write the entity's settings
            bCanWrite = EboPortletSecurityHelper.userCanWritePortletEntity(
               p_context, portletInstance);
         } else
         {
            // ask if the user can write the registration's settings
            bCanWrite = EboPortletSecurityHelper.userCanWritePortletRegistration(
               p_context, portletHandle);
         }
      }
      // ERROR out
      catch (Exception ex)
      {
       getLog().error(methodName
               + getResourceBundle(this.m_srvrLocale).getString(
                  "novell.portlet.portletsettingsheet.log-exception")
               + " " + ex);

         ex.printStackTrace();
      }
      return bCanWrite;
   }

   /******************************************************************************************
    * 
    * @param request
    * @param p_context
    * @param portletHandle
    * @param portletInstance
    * @param settings
    * Returns: void
    * Throws: -
    * 
    * ? Description: Helper method modifying/adding key-value pair with changed /
                  updated settings to session.
    *******************************************************************************************/
   protected void updateWorkingSettings(PortletRequest request,
      EbiPortalContext p_context, String portletHandle, String portletInstance, 
      EbiPortletSettings settings)
   {
      final String methodName = "PortletSettingSheet.updateWorkingSettings() ";
      PortletSession session = request.getPortletSession();    
      String key = getKey(portletHandle, portletInstance);
      session.setAttribute(key, settings);
   }

   /*****************************************************************************
    *
    * @param request
    * @param p_context
    * @param portletHandle
    * @param portletInstance
    * Returns: void
    * Throws: -
    *
    * ? Description: Helper method removing working settings from the session.
    *****************************************************************************/
   protected void removeWorkingSettings(PortletRequest request,
      EbiPortalContext p_context, String portletHandle, String portletInstance)
   {
      final String methodName = "PortletSettingSheet.removeWorkingSettings() ";
      PortletSession session = request.getPortletSession();    
      String key = getKey(portletHandle, portletInstance);
      // remove the working copy
      session.removeAttribute(key);         
   }

   /*****************************************************************************
    *
    * @param request
    * @param p_context
    * @param portletHandle
    * @param portletInstance
    * @param entity
    * @param registration
    * @param settings
    * Returns: String
    * Throws: -
    *
    * ? Description: Helper method making action of store to persistent storage.
    * If no error occured, return null.
    * On error, return message in XML format
    *****************************************************************************/
   protected String storeSettings(PortletRequest request,
      EbiPortalContext p_context, String portletHandle, String portletInstance, 
      EbiPortletEntity entity, EbiPortletRegistration registration,
      EbiPortletSettings settings)
   {
      final String methodName = "PortletSettingSheet.storeSettings() ";
      try
      {
         String resultTraceTxt = null;
         if (null != entity)
         {
            if (getLog().isTrace()) resultTraceTxt = "Executed: m_portletRegProxy.storePortletEntitySettings(context, portletEntity, portletSettings);    //" + "using portletInstance=" + portletInstance + " portletID=" + portletHandle; //$NON-NLS-1$ //$NON-NLS-2$
            m_portletRegProxy.storePortletEntitySettings(p_context, entity,
               settings);
         } else
         {
            if (getLog().isTrace()) resultTraceTxt = "Executed: m_portletRegProxy.storePortletRegistrationSettings(context, portletReg, portletSettings);    //" + "using portletInstance=" + portletInstance + " portletID=" + portletHandle; //$NON-NLS-1$ //$NON-NLS-2$
            m_portletRegProxy.storePortletRegistrationSettings(p_context,
               registration, settings);
         }
         if (getLog().isTrace())
         {
            getLog().trace("\n");
            getLog().trace("PortletSettingSheet.storeSettings() ****************************************************************************");
            getLog().trace("PortletSettingSheet.storeSettings() ****************************************************************************");
            getLog().trace("PortletSettingSheet.storeSettings() ****************************************************************************");
            getLog().trace("PortletSettingSheet.storeSettings() ********************** Storing of Settings Performed ***********************");
            getLog().trace("PortletSettingSheet.storeSettings() ** " + resultTraceTxt + " **");
            getLog().trace("PortletSettingSheet.storeSettings() ****************************************************************************");
            getLog().trace("PortletSettingSheet.storeSettings() ****************************************************************************");
            getLog().trace("PortletSettingSheet.storeSettings() ****************************************************************************");
            getLog().trace("\n");
         }      
       } 
       //=========================================
       // Portlet exceptions processing
       //=========================================
       catch (EboUnrecoverableSystemException ex)
       {
          ex.printStackTrace();
          StringBuffer sb = new StringBuffer();
          //put error response XML fragment for the client: 
          sb.append("<errors> \n");
          sb.append("<internal>" + methodName + "EboUnrecoverableSystemException " + ex.getLocalizedMessage() + "</internal> \n");
          sb.append("<summary><![CDATA[" + ex.getLocalizedMessage() + "]]></summary> \n");
          sb.append("</errors> \n");
          return sb.toString();
       } 
       //=========================================
       // Security exceptions processing - report missing permission
       //=========================================
       catch (EboSecurityException ex)
       {
          ResourceBundle rsrc = getResourceBundle(request.getLocale());

          ex.printStackTrace();
          StringBuffer sb = new StringBuffer();
          //put error response XML fragment for the client: 
          sb.append("<errors> \n");
          sb.append("<internal>" + methodName + "EboSecurityException " + ex.getLocalizedMessage() + "</internal> \n");
          sb.append("<summary><![CDATA[" + rsrc.getString(PortletSettingSheetRsrc.SECURITY_LACK_PERSMISSION) + "]]></summary> \n");
          sb.append("</errors> \n");
          return sb.toString();
       } 
       //=========================================
       // Portlet definition exceptions processing
       //=========================================
       catch (EboPortletDefinitionException ex)
       {
          ex.printStackTrace();
          StringBuffer sb = new StringBuffer();
          //put error response XML fragment for the client: 
          sb.append("<errors> \n");
          sb.append("<internal>" + methodName + "EboPortletDefinitionException " + ex.getLocalizedMessage() + "</internal> \n");
          sb.append("<summary><![CDATA[" + ex.getLocalizedMessage() + "]]></summary> \n");
          sb.append("</errors> \n");
          return sb.toString();
       } 
       return null;
    }

   /*****************************************************************************
    *
    * @param callerMethod
    * @param request
    * Returns: -void-
    * Throws: -
    *
    * ? Description: Tracing auxiliary function, writes out all the request
    * parameters name and value to trace log
    *****************************************************************************/
   protected void logTrace(String callerMethod, PortletRequest request)
   {
      final String methodName = "PortletSettingSheet.logTrace() ";
      getLog().trace(methodName + "Method START");
      StringBuffer messages = new StringBuffer();

      try
      {
         String parmName;
         String[] parmValues;
         int i;
         Enumeration enumt;

         messages.append("Caller-Method=" + callerMethod);

         i = 0;
         enumt = request.getParameterNames();
         while (enumt.hasMoreElements())
         {
            parmName = (String) enumt.nextElement();
            parmValues = request.getParameterValues(parmName);
            if (parmValues == null)
            {
               messages.append("\n\t" + "parmName='" + parmName + "' "
                  + "parmValues=" + parmValues);
               continue;
            } else if (parmValues.length == 1)
            {
               messages.append("\n\t" + "parmName='" + parmName + "' "
                  + "parmValue=" + parmValues[0]);
               continue;
            }
            for (int j = 0; j < parmValues.length; j++)
            {
               messages.append("\n\t" + "parmName='" + parmName + "' "
                  + "parmValues[" + j + "]=" + parmValues[j]);
            }
         }
      } catch (Exception ignore)
      {
      }

      if (getLog().isTrace())
      {
         getLog().trace(methodName + messages.toString());
      } else
      {
         dp(methodName + messages.toString());
      }
   }

   /*****************************************************************************
    *
    * @param request
    * @param url
    * Returns: boolean
    * Throws: -
    *
    * ? Description: Returns true when the URL is relative or an http(s) URL
    *                on the host serving the request
    *****************************************************************************/
   private boolean isPortalHostUrl(PortletRequest request, String url)
   {
      try
      {
         URI uri = new URI(url.trim());
         String scheme = uri.getScheme();
         if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
         {
            return false;
         }
         if (uri.getRawAuthority() == null)
         {
            return scheme == null;
         }
         String host = uri.getHost();
         return (host != null) && host.equalsIgnoreCase(request.getServerName());
      }
      catch (URISyntaxException ex)
      {
         return false;
      }
   }

   /*****************************************************************************
    *
    * @param p_context
    * @param relativePath
    * Returns: String
    * Throws: -
    *
    * ? Description: Builds the portal URL of the given portlet path
    *****************************************************************************/
   private String generatePortletUrl(EbiPortalContext p_context, String relativePath)
   {
      String path = "";

      EbiPortalManager portalManager = null;
      String portlet = "portlet";

      try
      {
         portalManager = EboFactory.getPortalManager(p_context);
         portlet = portalManager.getPortalPathPortletKey(p_context);
      }      
      //=========================================
      // Standard exceptions processing
      //=========================================
      catch (Exception ex2)
      {
         portlet = "portlet"; // default portlet key is OK
      }

      String mapKey = EboPortalUrlHelper.getServletURL(p_context);

      if (!mapKey.endsWith(portlet))
      {
         mapKey = mapKey + "/" + portlet;
      }

      mapKey = mapKey + "/" + relativePath;

      return mapKey;
   }

   /*****************************************************************************
    *
    * @param myString
    * Returns: boolean
    * Throws: -
    *
    * ? Description: - Auxiliary (utility) method tetsting wheter the string
    *                  is null or empty
    *****************************************************************************/
   protected boolean isEmpty(String myString)
   {
      if ((myString == null) || (myString.trim().length() == 0)) { return true; }
      return false;
   }

   /*****************************************************************************
    *
    * Returns: EbiLog
    * Throws: -
    *
    * ? Description: -Returns the m_log value.
    *****************************************************************************/
   private EbiLog getLog()
   {
      if (m_log == null)
      {
         m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);
      }
      return m_log;

   }

   /****
    * Print given text to stdout and do nothing else
    */
   protected void dp(String msg)
   {
      System.out.println(msg);
   }
}
