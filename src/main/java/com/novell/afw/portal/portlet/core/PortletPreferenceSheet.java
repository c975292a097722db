package com.novell.afw.portal.portlet.core;

import com.novell.afw.component.core.EboComponentModel;
import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.portal.proxy.EboPortletContainerProxy;
import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletConsumerRegistry;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferenceBoolean;
import com.novell.afw.portlet.api.EbiPortletPreferenceComplex;
import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;
import com.novell.afw.portlet.api.EbiPortletPreferenceLocalized;
import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.api.EbiPortletPreferencesInstanceType;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;
import com.novell.afw.portlet.api.EbiPortletPreferencesWritable;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.portlet.core.EboPortletPreferenceSelectAllowableValue;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.novell.afw.portlet.impl.PortletPreferencesActionImpl;
import com.novell.afw.portlet.util.EboPortletSecurityHelper;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.PreferencesValidator;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ValidatorException;

public class PortletPreferenceSheet extends GenericPortlet {
  private static final String CLASS_NAME = "PortletPreferenceSheet";
  private static final String XML_EMPTY_PORTLET_PREFERENCES = "<portlet-preferences/>";
  private static final String XML_SECURED_PORTLET_PREFERENCES = "<portlet-preferences secured=\"true\" />";
  private static final String SESSION_KEY_VALIDATION_FOCUS_OBJECT = "ValidationFocusObj";
  private static final String ACTION_RESET_ALL = "all-prefs-locales";
  private static final String CUSTOM_CONFIG_PORTLET_PLACE_HOLDER = "#@CustomConfigPortletPlaceHolder@#";
  private static final String ASTERICKS = "****************************************************************************";
  private static final String CUSTOM_CONFIG_PORTLET_PREF_NAME_SESSION_KEY = "portletPreference-CustomConfigPortletPrefName";
  private static final String CUSTOM_CONFIG_PORTLET_PREFS_KEY_SESSION_KEY = "portletPreference-CustomConfigPortletPrefsKey";
  private static final String REQUEST_PARAM_CURRENT_VIEW = "currentView";
  private static final String REQUEST_PARAM_PAGE_TYPE = "portal-page-type";
  private static final String REQUEST_PARAM_PORTLET_ID = "portletID";
  private static final String REQUEST_PARAM_PORTLET_INSTANCE = "portletInst";
  private static final String REQUEST_PARAM_PAGE_STYLE = "portal-page-style";
  private static final String REQUEST_PARAM_ERROR_XML = "errorXML";
  private static final String REQUEST_PARAM_REDIRECT = "redirect";
  private static final String REQUEST_PARAM_MULTI_PURPOSE = "multi-purpose";
  private static final String REQUEST_PARAM_CALLINGPAGE = "calling-page";
  private static final String REQUEST_PARAM_SINGLEKEY = "singlekey";
  private static final String REQUEST_PARAM_DETAIL_PREFNAME = "detailPrefName";
  private static final String REQUEST_PARAM_CUSTOM_PREFNAME = "customPrefName";
  private static final String REQUEST_PARAM_DESCRIPTION_CHANGE = "descriptionChange";
  private static final String REQUEST_PARAM_DESCRIPTION = "description";
  private static final String REQUEST_PARAM_ACTION_MODE = "actionmode";
  private static final String REQUEST_PARAM_VALIDATION = "validation";
  private static final String REQUEST_PARAM_FOCUS_OBJECT = "focusObject";
  private static final String REQUEST_PARAM_LIST_FOCUS_POSITION = "listFocusPosition";
  private static final String REQUEST_PARAM_DETAIL_FOCUS_POSITION = "detailFocusPosition";

  private static final String PREF_NAME_PREFIX = "Pref-";
  private static final String PREF_DISPLAYNAME_PREFIX = "DispName-";
  private static final String PREF_DESCRIPTION_PREFIX = "Desc-";
  private static final String PREF_REQUIRED_PREFIX = "Required-";
  private static final String PREF_READONLY_PREFIX = "Readonly-";
  private static final String PREF_RESET_PREFIX = "Reset-";
  private static final String PREF_HIDE_PREFIX = "Hide-";
  private static final String PREF_INTRANGE_MIN_PREFIX = "IntRangeMin-";
  private static final String PREF_INTRANGE_MAX_PREFIX = "IntRangeMax-";
  private static final String PREF_SELECT_CH_VALUE_PREFIX = "SelectChoiceValue-";
  private static final String PREF_SELECT_CH_DISPVALUE_PREFIX = "SelectChoiceDisplayValue-";
  private static final String PREF_ADD_VALUE_PREFIX = "AddValue-";
  private static final String PREF_ADD_CHOICE_PREFIX = "AddChoice-";
  private static final String PREF_INS_VALUE_PREFIX = "InsValue-";
  private static final String PREF_INS_CHOICE_PREFIX = "InsChoice-";
  private static final String PREF_DEL_VALUE_PREFIX = "DelValue-";
  private static final String PREF_DEL_CHOICE_PREFIX = "DelChoice-";
  private static final String PREF_CREATE_PREFIX = "CreatePref-";

  private static final String PREF_INTERNALKEY_PREFIX = "Preference-";
  private static final String PREFERENCE_TYPE_USER = "User";
  private static final String PREFERENCE_TYPE_INSTANCE = "Instance";
  private static final String PREFERENCE_TYPE_DETAIL = "Detail";
  private static final String PROCESSING_VIEW_LIST = "ListView";
  private static final String PROCESSING_VIEW_DETAIL = "DetailView";
  private static final String INIT_THEME_CSS_URL = "theme-css-url";
  private static final String PREFERENCE_PAGE_TITLE = "page-title";
  private static final String PREFERENCE_LOGO_IMAGE = "logo-image";
  private static final String PREFERENCE_LOGO_IMAGE2 = "logo-image2";
  private static final String PREFERENCE_DB_ENTCRYPTED_IMAGE = "database-encrypted-image";
  private static final String PORTAL_HELPER_SCRIPTS_JAVASCRIPT = "/portal-general/portal_helper_scripts.js";
  private static final String PORTAL_HELPER_STYLES_CSS         = "/portal-general/portal_helper_styles.css";

  private static final String COMGROUP_PORTLETPREFERENCESHEET_PORTLET_KEY           = "PortletPreferenceSheet";
  private static final String COMGROUP_PORTLETPREFERENCESHEET_PREF_KEY              = "group-" + COMGROUP_PORTLETPREFERENCESHEET_PORTLET_KEY;
  private static final String COMGROUP_PORTLETPREFERENCESHEET_PREF_DEFAULT          = COMGROUP_PORTLETPREFERENCESHEET_PORTLET_KEY + ":";
  private static final String[] groupPortletPreferenceSheetParameters = { "portlet-id",
                                                                          "portlet-instance-id",
                                                                          "portal-page-type",
                                                                          "portal-page-style",
                                                                          REQUEST_PARAM_MULTI_PURPOSE,
                                                                          "portal-calling-page"
                                                                         };
  private static final int PREF_SELECTED_PORTLET_ID                       = 0;
  private static final int PREF_SELECTED_PORTLET_INSTANCE_ID              = 1;
  private static final int PREF_SELECTED_PORTAL_PAGE_TYPE                 = 2;
  private static final int PREF_SELECTED_PORTAL_PAGE_STYLE                = 3;
  private static final int PREF_SELECTED_MULTI_PURPOSE                    = 4;
  private static final int PREF_SELECTED_CALLING_PAGE                     = 5;

  private static final boolean m_debug            = false;
  private static final boolean m_changesDebug     = false;
  private static final boolean m_sessionDebug     = false;
  private static final boolean m_storageDebug     = false;
  private static final boolean m_securityDebug    = false;
  private static final boolean m_parametersDebug  = false;

  //Portlet session scope used for the working preferences
  private static final int sessionScopeForPreferences = 1;

  private Locale m_srvrLocale = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
  private static final Locale m_defaultLocale = null;
  private EboPortletContainerProxy m_portletContProxy = null;
  private EboPortletRegistryProxy  m_portletRegProxy = null;
  private EbiPortletConsumerRegistry m_portletConsProxy = null;

  //Theme css url
  private static String m_themeCssUrl = "";

  private transient EbiLog m_log =    EboLogFactory.getLog(EboLogFactory.PORTLET);
  private EbiLog getLog()
  {
    if (null == m_log)
    {
      m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);
    }

    return(m_log);
  }


  //=== START - Implementation of methods from base class      ===


  /**
   *
   * Init method for the Portlet
   *
   * @throws javax.portlet.PortletException
   */
  public void init() throws PortletException {

    final String methodName = "init() ";

    // Invoke the super method
    super.init();

    try
    {
      if(getLog().isTrace())
      {getLog().trace("PortletPreferenceSheet.init Method START");}

      m_themeCssUrl = getInitParameter(INIT_THEME_CSS_URL);
    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      e.printStackTrace();
    }
  }


  /**
   *
   * The processAction method is called during the processing of any action request. It delegates to the
   * updatePrefs method which will interrogate the request and update the working preferences,
   * storing them when requested.
   *
   * @param request The Portlet Request object
   * @param response The Action Response object
   * @throws javax.portlet.PortletException
   * @throws java.io.IOException
   */
  public void processAction(ActionRequest request, ActionResponse response)
  throws PortletException, IOException {
    final String methodName = "processAction() ";
    if(getLog().isTrace())
    {getLog().trace("PortletPreferenceSheet.processAction() Method START");}

    String errorXML     = null;
    EbiPortletEntity              currPortletEntity         = null;
    EbiPortletRegistration        currPortletRegistration   = null;
    EbiPortletInfoManager         currPortletInfoManager    = null;
    String         currProducerID            = null;
    String         currPortletHandle         = null;
    String         currPortletID             = null;
    String         currPortletInstanceID     = null;
    String         currPageType              = null;
    String         currPageStyle             = null;
    boolean        isValidation              = false;
    String         currView                  = null;
    String         detailPreferenceName      = null;
    String         customPreferenceName      = null;
    boolean        isRequestMultiPurpose     = false;
    String         callingPage               = null;
    String         isDescriptionChange       = null;
    String         isDescription             = null;
    String         focusObject               = null;
    String         listFocusPosition         = null;
    String         detailFocusPosition       = null;
    String         preferenceType            = null;
    String         actionMode                = null;

    try{

      EbiPortalContext context = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");

      if (null == m_srvrLocale) {  m_srvrLocale  = EboRsrcBundleMgr.getResourceBundleManager().getLocale();}

      if ((null == m_portletContProxy) || (null == m_portletConsProxy)) {
        //Assure Container proxy reference is valid
        membersInit(context);
      }

      // Client Parameters
      currPortletID = (request).getParameter(REQUEST_PARAM_PORTLET_ID);
      currPortletInstanceID = (request).getParameter(REQUEST_PARAM_PORTLET_INSTANCE);
      currPageType = (request).getParameter(REQUEST_PARAM_PAGE_TYPE);
      currPageStyle = (request).getParameter(REQUEST_PARAM_PAGE_STYLE);
      isValidation = new Boolean(request.getParameter(REQUEST_PARAM_VALIDATION)).booleanValue();
      currView                  = (request).getParameter(REQUEST_PARAM_CURRENT_VIEW);
      detailPreferenceName      = (request).getParameter(REQUEST_PARAM_DETAIL_PREFNAME);
      customPreferenceName      = (request).getParameter(REQUEST_PARAM_CUSTOM_PREFNAME);
      isRequestMultiPurpose     = new Boolean(request.getParameter(REQUEST_PARAM_MULTI_PURPOSE)).booleanValue();
      callingPage               = (request).getParameter(REQUEST_PARAM_CALLINGPAGE);
      isDescriptionChange       = (request).getParameter(REQUEST_PARAM_DESCRIPTION_CHANGE);
      isDescription             = (request).getParameter(REQUEST_PARAM_DESCRIPTION);
      focusObject               = (request).getParameter(REQUEST_PARAM_FOCUS_OBJECT);
      listFocusPosition         = (request).getParameter(REQUEST_PARAM_LIST_FOCUS_POSITION);
      detailFocusPosition       = (request).getParameter(REQUEST_PARAM_DETAIL_FOCUS_POSITION);
      preferenceType            = determinePreferenceType(currPageType, currView);
      actionMode = (request).getParameter(REQUEST_PARAM_ACTION_MODE);
      if(getLog().isInfo())
      {getLog().info(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-main-parameters") +
          "\n\t portletID="+currPortletID+
          "\n\t portletInstanceID="+currPortletInstanceID+
          "\n\t pageType="+currPageType+
          "\n\t pageStyle="+currPageStyle+
          "\n\t prefType="+preferenceType+
          "\n\t currentView="+currView+
          "\n\t detailPrefName="+detailPreferenceName+
          "\n\t customPrefName="+customPreferenceName+
          "\n\t actionMode="+actionMode+
          "\n\t singlekey="+(request).getParameter(REQUEST_PARAM_SINGLEKEY)+
          "\n\t focusObject="+focusObject+
          "\n\t listFocusPosition="+listFocusPosition+
          "\n\t detailFocusPosition="+detailFocusPosition+
          "\n\t validation="+isValidation+
          "\n\t descriptionChange="+isDescriptionChange+
          "\n\t description="+isDescription+
          "\n\t multiPurposeAccess="+isRequestMultiPurpose+
          "\n\t callingPage="+callingPage);
      }

      boolean isRemoteContainer = false;
      if (false == isEmpty(currPortletInstanceID))
      {

        currPortletEntity = m_portletRegProxy.getPortletEntity(context, currPortletID, currPortletInstanceID);
        if (currPortletEntity != null)
        {
          if (currPortletEntity.getPortletContainerType().indexOf("Component") > 0)
          {
            isRemoteContainer = true;
          }

          //Validate portlet id
          if ((false == isEmpty(currPortletID)) && (!currPortletID.equals(currPortletEntity.getPortletID())))
          {
            getLog().warning(CLASS_NAME+"."+methodName+
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-invalid-input-portletid-but-cont") +
                " Input-portletID("+currPortletID+") " +
                " PortletEntity-portletID("+currPortletEntity.getPortletID()+")");
          }
          currPortletID = currPortletEntity.getPortletID(); //Use portletId from entity in case was passed as null
        }
      }

      if ((false == isRemoteContainer) && (false == isEmpty(currPortletID)))
      {
        currPortletRegistration = m_portletConsProxy.getPortletRegistration(context, currPortletID);
        if (null != currPortletRegistration)
        {
          currPortletHandle = currPortletRegistration.getPortletHandle();
          currProducerID  = currPortletRegistration.getPortletModel().getProducerID();
          currPortletInfoManager = m_portletConsProxy.getPortletInfoManager(currProducerID);
        }
      }

      //Validate relationship between passed in preference keys
      //Cannot have instance without assoc valid portletID
      if (
          (false == isEmpty(currPortletInstanceID)) &&
          (null == currPortletEntity)
         )
      {
            //Cannot continue - no portlet entity for the instance ID
            getLog().error(CLASS_NAME+"."+methodName+
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-invalid-input-received") + " " +
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate") + " " +
                "EbiPortletEntity.  portletID(" + currPortletID +
                ")  portletInstanceID(" + currPortletInstanceID + ")");
            return;
      }

      if (
          (false == isRemoteContainer) &&
          (null == currPortletRegistration)
         )
      {
            //Cannot continue - no portlet registration
            getLog().error(CLASS_NAME+"."+methodName+
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-invalid-input-received") + " " +
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate") + " " +
                "EbiPortletRegistration.  portletID(" + currPortletID +
                ")  portletInstanceID(" + currPortletInstanceID + ")");
            return;
      }

      if (
          (false == isRemoteContainer) &&
          (null == currPortletInfoManager)
         )
      {
            //Cannot continue - no portlet info manager
            getLog().error(CLASS_NAME+"."+methodName+
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-invalid-input-received") + " " +
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate") + " " +
                "EbiPortletInfoManager.  portletID(" + currPortletID +
                ")  portletInstanceID(" + currPortletInstanceID + ") " +
                "producerID(" + currProducerID + ")  portletHandle(" + currPortletHandle + ") ");
            return;
      }

      //Check...was save, continue or cancel clicked?
      if (false == isEmpty(actionMode))
      {
        if (
            (preferenceType.equals(PREFERENCE_TYPE_USER)) ||
            (preferenceType.equals(PREFERENCE_TYPE_INSTANCE))
           )
        {
            if (0 <= actionMode.indexOf("listcancel"))
            {
                //Remove all working prefs and cancel.
                removeWorkingPreferences(request, context, currPortletID, currPortletInstanceID, preferenceType);

                if (0 <= actionMode.indexOf("redirect"))
                {
                      //Exit immediately if redirect already performed
                      sendRedirect(request, response, context, isRequestMultiPurpose, CLASS_NAME+"."+methodName+"Since actionMode requests 'Cancel' operation.");
                      return;
                }
            }
            else
            {
                errorXML = updatePrefs(request, response, context, currPortletInfoManager,
                                       currPortletHandle, currPortletID, currPortletInstanceID,
                                       currPortletRegistration, preferenceType, "");
            }

            if (
                (isEmpty(errorXML)) &&
                (0 <= actionMode.indexOf("save"))
               )
            {
              errorXML = storeWorkingPrefererences(request, response, context, currPortletInfoManager,
                                     currPortletHandle, currPortletID, currPortletInstanceID, preferenceType);
              if (isEmpty(errorXML))
              {
                //Stored successfully, so throw away working prefs.
                removeWorkingPreferences(request, context, currPortletID, currPortletInstanceID, preferenceType);
              }
            }

            if (
                (isEmpty(errorXML)) &&
                (0 <= actionMode.indexOf("redirect"))
               )
            {
              sendRedirect(request, response, context, isRequestMultiPurpose, CLASS_NAME+"."+methodName+"Since actionMode requests 'Redirect' operation.");

              //Leave and let the redirect complete if not multi purpose.
              if (!isRequestMultiPurpose)
              {
                return;
              }
            }
        }
        else
        {
            if (0 <= actionMode.indexOf("detailcancel"))
            {
              detailPreferenceName    = "";
              isValidation            = false;
            }
            else
            {
                errorXML = updatePrefs(request, response, context, currPortletInfoManager,
                                       currPortletHandle, currPortletID, currPortletInstanceID,
                                       currPortletRegistration, preferenceType, detailPreferenceName);
            }

            if (
                (isEmpty(errorXML)) &&
                (0 <= actionMode.indexOf("continue"))
               )
            {
              detailPreferenceName    = "";
              isValidation            = false;

            }
        }
      }

      /*
       * Set the render parameters for the viewer
       */
      if (null != currPortletID)
      {response.setRenderParameter(REQUEST_PARAM_PORTLET_ID, currPortletID);}

      if (null != currPortletInstanceID)
      {response.setRenderParameter(REQUEST_PARAM_PORTLET_INSTANCE, currPortletInstanceID);}

      if (null != currPageType)
      {response.setRenderParameter(REQUEST_PARAM_PAGE_TYPE, currPageType);}

      if (null != currPageStyle)
      {response.setRenderParameter(REQUEST_PARAM_PAGE_STYLE, currPageStyle);}

      if (null != actionMode)
      {response.setRenderParameter(REQUEST_PARAM_ACTION_MODE, actionMode);}

      response.setRenderParameter(REQUEST_PARAM_VALIDATION,          ""+isValidation);
      response.setRenderParameter(REQUEST_PARAM_MULTI_PURPOSE,       ""+isRequestMultiPurpose);

      if (null != callingPage)
      {response.setRenderParameter(REQUEST_PARAM_CALLINGPAGE, callingPage);}

      if (null != isDescriptionChange)
      {response.setRenderParameter(REQUEST_PARAM_DESCRIPTION_CHANGE, isDescriptionChange);}

      if (null != isDescription)
      {response.setRenderParameter(REQUEST_PARAM_DESCRIPTION, isDescription);}

      if (null != focusObject)
      {response.setRenderParameter(REQUEST_PARAM_FOCUS_OBJECT, focusObject);}

      if (null != listFocusPosition)
      {response.setRenderParameter(REQUEST_PARAM_LIST_FOCUS_POSITION, listFocusPosition);}

      if (null != detailFocusPosition)
      {response.setRenderParameter(REQUEST_PARAM_DETAIL_FOCUS_POSITION, detailFocusPosition);}

      if (null != detailPreferenceName)
      {response.setRenderParameter(REQUEST_PARAM_DETAIL_PREFNAME, detailPreferenceName);}

      if (null != customPreferenceName)
      {response.setRenderParameter(REQUEST_PARAM_CUSTOM_PREFNAME, customPreferenceName);}

      // The error XML goes to doView through the session, not as a render parameter, which any
      // client could send with markup of its own.
      if (null != errorXML)
      {
        ((PortletRequest) request).getPortletSession().setAttribute(REQUEST_PARAM_ERROR_XML, errorXML);
      }

      PortletSession currSession = ((PortletRequest) request).getPortletSession();
      currSession.setAttribute("processActionFired", "true");

    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      e.printStackTrace();
      throw new PortletException("Error in processAction");
    }

  }





  /**
   * The doView method generates the xml used for the output of this portlet.
   *
   * @param request The Render Request object
   * @param response The Render Response object
   * @throws javax.portlet.PortletException
   * @throws java.io.IOException
   */
  public void doView(RenderRequest request, RenderResponse response)
  throws PortletException, IOException {

    final String methodName = "doView() ";

    if(getLog().isTrace())
    {getLog().trace("PortletPreferenceSheet.doView Method START");}

    EbiPortletEntity              currPortletEntity         = null;
    EbiPortletRegistration        currPortletRegistration   = null;
    EbiPortletInfoManager         currPortletInfoManager    = null;
    String         currProducerID            = null;
    String         currPortletHandle         = null;
    String         currPortletID             = null;
    String         currPortletInstanceID     = null;
    String         currPageType              = null;
    String         currPageStyle             = null;
    String         detailPreferenceName      = null;
    String         customPreferenceName      = null;
    boolean        isRequestMultiPurpose     = false;
    String         callingPage               = null;
    String         preferenceType            = null;
    String         processActionFired        = null;
    String         errorXML                  = null;
    String         actionMode                = null;
    boolean        isValidation              = false;

    String xmlResponse = null;

    try{


      /*
       * Get Preference Objects
       */
      PortletSession currSession = ((PortletRequest) request).getPortletSession();
      EbiPortalContext context  = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
      if (null == m_srvrLocale) {
        m_srvrLocale  = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
      }

      processActionFired= (String)currSession.getAttribute("processActionFired");
      if (null != processActionFired)
      {
        currSession.removeAttribute("processActionFired");
      }

      if ( (null == m_portletContProxy) || (null == m_portletConsProxy) )
      {
        //Assure Container proxy reference is valid
        membersInit(context);
      }

      String groupPrefValue = ((PortletRequest) request).getPreferences().getValue(COMGROUP_PORTLETPREFERENCESHEET_PREF_KEY, COMGROUP_PORTLETPREFERENCESHEET_PREF_DEFAULT);
      String[] groupPortletPreferenceSheetCurrValues = new String[groupPortletPreferenceSheetParameters.length];
      String currValue = null;

      for (int ii = 0; ii < groupPortletPreferenceSheetParameters.length; ii++)
      {
        currValue = (String)currSession.getAttribute((groupPrefValue + groupPortletPreferenceSheetParameters[ii]), sessionScopeForPreferences);

        if (null != currValue)
        {
          groupPortletPreferenceSheetCurrValues[ii] = currValue;
        }
      }

      //------------------------
      // Request Parameters
      //------------------------
      if (processActionFired == null)
      {
        currPortletID           = groupPortletPreferenceSheetCurrValues[PREF_SELECTED_PORTLET_ID];
        currPortletInstanceID   = groupPortletPreferenceSheetCurrValues[PREF_SELECTED_PORTLET_INSTANCE_ID];
        currPageType            = groupPortletPreferenceSheetCurrValues[PREF_SELECTED_PORTAL_PAGE_TYPE];
        currPageStyle           = groupPortletPreferenceSheetCurrValues[PREF_SELECTED_PORTAL_PAGE_STYLE];
        isRequestMultiPurpose   = new Boolean(groupPortletPreferenceSheetCurrValues[PREF_SELECTED_MULTI_PURPOSE]).booleanValue();
        callingPage             = groupPortletPreferenceSheetCurrValues[PREF_SELECTED_CALLING_PAGE];
        actionMode            = null;
      }
      else
      {
        currPortletID           = (request).getParameter(REQUEST_PARAM_PORTLET_ID);
        currPortletInstanceID   = (request).getParameter(REQUEST_PARAM_PORTLET_INSTANCE);
        currPageType            = (request).getParameter(REQUEST_PARAM_PAGE_TYPE);
        currPageStyle           = (request).getParameter(REQUEST_PARAM_PAGE_STYLE);
        isRequestMultiPurpose   = new Boolean(request.getParameter(REQUEST_PARAM_MULTI_PURPOSE)).booleanValue();
        callingPage             = (request).getParameter(REQUEST_PARAM_CALLINGPAGE);
        actionMode              = (request).getParameter(REQUEST_PARAM_ACTION_MODE);
        isValidation            = new Boolean(request.getParameter(REQUEST_PARAM_VALIDATION)).booleanValue();
        detailPreferenceName    = (request).getParameter(REQUEST_PARAM_DETAIL_PREFNAME);
        customPreferenceName    = (request).getParameter(REQUEST_PARAM_CUSTOM_PREFNAME);
        errorXML                = (String)currSession.getAttribute(REQUEST_PARAM_ERROR_XML);
        currSession.removeAttribute(REQUEST_PARAM_ERROR_XML);
      }

      if ( isEmpty(currPortletID) && isEmpty(currPortletInstanceID) )
      {
          //In case not all values were sent back
          //   across request/response
          if(getLog().isTrace())
          {getLog().trace("PortletPreferenceSheet.doView() Doing reverse parameter/session logic");}

          if (processActionFired == null)
          {

            currPortletID           = (request).getParameter(REQUEST_PARAM_PORTLET_ID);
            currPortletInstanceID   = (request).getParameter(REQUEST_PARAM_PORTLET_INSTANCE);
            currPageType            = (request).getParameter(REQUEST_PARAM_PAGE_TYPE);
            currPageStyle           = (request).getParameter(REQUEST_PARAM_PAGE_STYLE);
            isRequestMultiPurpose   = new Boolean(request.getParameter(REQUEST_PARAM_MULTI_PURPOSE)).booleanValue();
            callingPage             = (request).getParameter(REQUEST_PARAM_CALLINGPAGE);
            actionMode              = (request).getParameter(REQUEST_PARAM_ACTION_MODE);
            isValidation            = new Boolean(request.getParameter(REQUEST_PARAM_VALIDATION)).booleanValue();
            detailPreferenceName    = (request).getParameter(REQUEST_PARAM_DETAIL_PREFNAME);
            customPreferenceName    = (request).getParameter(REQUEST_PARAM_CUSTOM_PREFNAME);
            errorXML                = (String)currSession.getAttribute(REQUEST_PARAM_ERROR_XML);
          }
          else
          {
            currPortletID           = groupPortletPreferenceSheetCurrValues[PREF_SELECTED_PORTLET_ID];
            currPortletInstanceID   = groupPortletPreferenceSheetCurrValues[PREF_SELECTED_PORTLET_INSTANCE_ID];
            currPageType            = groupPortletPreferenceSheetCurrValues[PREF_SELECTED_PORTAL_PAGE_TYPE] ;
            currPageStyle           = groupPortletPreferenceSheetCurrValues[PREF_SELECTED_PORTAL_PAGE_STYLE];
            isRequestMultiPurpose   = new Boolean(groupPortletPreferenceSheetCurrValues[PREF_SELECTED_MULTI_PURPOSE]).booleanValue();
            callingPage             = groupPortletPreferenceSheetCurrValues[PREF_SELECTED_CALLING_PAGE];

            actionMode              = null;
            isValidation            = false;
            detailPreferenceName    = null;
            customPreferenceName    = null;
            errorXML                = null;
          }
      }

      //Values of "null" may come back as text from the client
      if ("null".equals(detailPreferenceName))
      {detailPreferenceName = null;}
      if ("null".equals(customPreferenceName))
      {customPreferenceName = null;}
      if ((null == errorXML) || "null".equals(errorXML))
      {errorXML = "";}

      preferenceType = determinePreferenceType(currPageType,
          (isEmpty(detailPreferenceName) ? PROCESSING_VIEW_LIST : PROCESSING_VIEW_DETAIL));

      if (getLog().isInfo())
      {
        // Status Values
        getLog().info(CLASS_NAME+"."+methodName+
            ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-key-values") +
            "\n\t portletID="+currPortletID+
            "\n\t portletInstanceID="+currPortletInstanceID+
            "\n\t pageType="+currPageType+
            "\n\t prefType="+preferenceType+
            "\n\t pageStyle="+currPageStyle+
            "\n\t detailPrefName="+detailPreferenceName+
            "\n\t customPrefName="+customPreferenceName+
            "\n\t validation="+isValidation+
            "\n\t multiPurposeAccess="+isRequestMultiPurpose+
            "\n\t callingPage="+callingPage+
            "\n\t processActionFired="+processActionFired+
            "\n\t errorXML="+errorXML);
      }

      boolean isRemoteContainer = false;
      if (false == isEmpty(currPortletInstanceID))
      {

        currPortletEntity = m_portletRegProxy.getPortletEntity(context, currPortletID, currPortletInstanceID);
        if (null != currPortletEntity)
        {
          if (currPortletEntity.getPortletContainerType().indexOf("Component") > 0)
          {
            isRemoteContainer = true;
          }

          //Validate portlet id
          if ((false == isEmpty(currPortletID)) && (!currPortletID.equals(currPortletEntity.getPortletID())))
          {
            getLog().warning(CLASS_NAME+"."+methodName+
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-invalid-input-portletid-but-cont") +
                " Input-portletID("+currPortletID+") " +
                " PortletEntity-portletID("+currPortletEntity.getPortletID()+")");
          }
          currPortletID = currPortletEntity.getPortletID(); //Use portletId from entity in case was passed as null
        }
      }

      if ((false == isRemoteContainer) && (false == isEmpty(currPortletID)))
      {
        currPortletRegistration = m_portletConsProxy.getPortletRegistration(context, currPortletID);
        if (null != currPortletRegistration)
        {
          currPortletHandle = currPortletRegistration.getPortletHandle();
          currProducerID  = currPortletRegistration.getPortletModel().getProducerID();
          currPortletInfoManager = m_portletConsProxy.getPortletInfoManager(currProducerID);
        }
      }

      //Validate relationship between passed in preference keys
      //Cannot have instance without assoc valid portletID
      if (
          (false == isEmpty(currPortletInstanceID)) &&
          (null == currPortletEntity)
         )
      {
            //Cannot continue - no portlet entity for the instance ID
            getLog().error(CLASS_NAME+"."+methodName+
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-invalid-input-received") + " " +
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate") + " " +
                "EbiPortletEntity.  portletID(" + currPortletID +
                ")  portletInstanceID(" + currPortletInstanceID + ")");
            return;
      }

      if (
          (false == isRemoteContainer) &&
          (null == currPortletRegistration)
         )
      {
            //Cannot continue - no portlet registration
            getLog().error(CLASS_NAME+"."+methodName+
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-invalid-input-received") + " " +
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate") + " " +
                "EbiPortletRegistration.  portletID(" + currPortletID +
                ")  portletInstanceID(" + currPortletInstanceID + ")");
            return;
      }

      if (
          (false == isRemoteContainer) &&
          (null == currPortletInfoManager)
         )
      {
            //Cannot continue - no portlet info manager
            getLog().error(CLASS_NAME+"."+methodName+
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-invalid-input-received") + " " +
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate") + " " +
                "EbiPortletInfoManager.  portletID(" + currPortletID +
                ")  portletInstanceID(" + currPortletInstanceID + ") " +
                "producerID(" + currProducerID + ")  portletHandle(" + currPortletHandle + ") ");
            return;
      }

      //Special case to handle popups when update requested
      //  and no validation problems (errors)
      if (
              (null != actionMode) &&
              (
                ( 0 <= actionMode.indexOf("listcancel") ) ||
                ( 0 <= actionMode.indexOf("save") )
              ) &&
              ("popup".equalsIgnoreCase(currPageStyle)) &&
              (isEmpty(errorXML))
         )
      {
        xmlResponse = "<portlet-preferences-root> \n" +
                      "   <close-popup>true</close-popup> \n" +
                      "</portlet-preferences-root> \n";
      }
      else
      {
        //This is the normal path (not the popup closing special case)
        xmlResponse = generateXmlMain(
                request, response, context, currPortletInfoManager, currPortletHandle,
                currPortletID, currPortletInstanceID, currPortletRegistration, currPageType,
                currPageStyle, preferenceType, detailPreferenceName, customPreferenceName,
                isRequestMultiPurpose, callingPage, errorXML);
      }

      response.setContentType("text/xml");

      //Detail view uses its own stylesheet
      if (!(preferenceType.equals(PREFERENCE_TYPE_USER)) &&
          !(preferenceType.equals(PREFERENCE_TYPE_INSTANCE)))
      {
        response.setProperty("com.novell.afw.portlet.StyleSheet", "$RESOURCE_SET$/portal-style/PortletPreferenceSheetDetail.xsl");
      }


      Writer writer = response.getWriter();
      writer.write(xmlResponse);
      writer.flush();

    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      e.printStackTrace();
    }
    finally{
      if(getLog().isInfo())
      {
        try
        {
          getLog().info(CLASS_NAME+"."+methodName+
              ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-generated-xml")+"\n"+xmlResponse+"\n");
        }
        catch (Exception e) {}
      }
    }

  }


  //=== END -   Implementation of methods from base class        ===




  //=== START - Class Specific PortletPreferenceSheet Methods        ===

  /**
   * Persist the working (session) preferences.
   *
   * @param request The Portlet Request object
   * @param response The Action Response object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPrefType The preference type (user, instance, etc) currently targeted
   *
   * @return null if successfull or errorXML if problem occurs
   *
   */
  protected String storeWorkingPrefererences(ActionRequest request, ActionResponse response,
      EbiPortalContext context, EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID,
      String currPortletInstanceID, String currPrefType)
  {
    final String methodName = "storeWorkingPrefererences() ";
    String errorXML = null;
    try
    {
      String execOperation = null;

      if (currPrefType.equals(PREFERENCE_TYPE_USER))
      {
        currPortletInfoManager.storeUserPortletPreferences(context, currPortletInstanceID, (EbiPortletPreferencesUserType)getWorkingPrefererences(request, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_USER));
        if(getLog().isTrace())
        {execOperation = "Executed: portletInfoMgr.storeUserPortletPreferences(context, \""+currPortletInstanceID+"\", portletPrefs);    //using portletInstanceID="+currPortletInstanceID;}
      }
      else
      {
        EbiPortletPreferencesInstanceType portletPrefs = (EbiPortletPreferencesInstanceType)getWorkingPrefererences(request, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_INSTANCE);

        if (false == isEmpty(currPortletInstanceID))
        {
          currPortletInfoManager.storeInstancePortletPreferences(context, currPortletInstanceID, portletPrefs);

          if(getLog().isTrace())
          {execOperation = "Executed: portletInfoMgr.storeInstancePortletPreferences(context, \""+currPortletInstanceID+"\", portletPrefs);    //using  portletInstanceID="+currPortletInstanceID;}
        }
        else
        {
          currPortletInfoManager.storeInstancePortletPreferences(context, currPortletHandle, portletPrefs);
          if(getLog().isTrace())
          {execOperation = "Executed: portletInfoMgr.storeInstancePortletPreferences(context, \""+currPortletHandle+"\", portletPrefs);    //using  portletHandle(portletID="+currPortletID+")="+currPortletHandle;}
        }
      }

      if(getLog().isTrace())
      {
        getLog().trace("\n");
        getLog().trace(CLASS_NAME+"."+methodName+ASTERICKS);
        getLog().trace(CLASS_NAME+"."+methodName+ASTERICKS);
        getLog().trace(CLASS_NAME+"."+methodName+ASTERICKS);
        getLog().trace(CLASS_NAME+"."+methodName+"********************* Storing of Preferences Performed *********************");
        getLog().trace(CLASS_NAME+"."+methodName+"** "+execOperation+" **");
        getLog().trace(CLASS_NAME+"."+methodName+ASTERICKS);
        getLog().trace(CLASS_NAME+"."+methodName+ASTERICKS);
        getLog().trace(CLASS_NAME+"."+methodName+ASTERICKS);
        getLog().trace("\n");
      }
    }
    catch (EboPortletPreferenceValidationException err)
    {
      //Errors found
      StringBuffer errBuffer = new StringBuffer();
      String internalMessage = null;
      String summaryMessage = null;
      String preferenceName = err.getPreferenceName();

      errBuffer.append("<errors> \n");
      internalMessage = CLASS_NAME+"."+methodName+"EboPortletPreferenceValidationException "+err.getLocalizedMessage();
      summaryMessage = err.getLocalizedMessage();
      errBuffer.append("<internal>" + internalMessage + "</internal> \n");
      errBuffer.append("<summary><![CDATA[" + summaryMessage + "]]></summary> \n");
      errBuffer.append("<error prefname=\"" + preferenceName + "\">" + summaryMessage+ "</error> \n");
      errBuffer.append("</errors> \n");

      errorXML = errBuffer.toString();
    }
    catch (EboUnrecoverableSystemException err)
    {
      StringBuffer errBuffer = new StringBuffer();
      String internalMessage = null;
      String summaryMessage = null;
      errBuffer.append("<errors> \n");
      internalMessage = CLASS_NAME+"."+methodName+"EboUnrecoverableSystemException "+err.getLocalizedMessage();
      summaryMessage = err.getLocalizedMessage();
      errBuffer.append("<internal>" + internalMessage + "</internal> \n");
      errBuffer.append("<summary><![CDATA[" + summaryMessage + "]]></summary> \n");
      errBuffer.append("</errors> \n");

      errorXML = errBuffer.toString();
    }
    catch (EboSecurityException err)
    {
      ResourceBundle r = ((GenericPortlet) this).getResourceBundle(((PortletRequest) request).getLocale());
      StringBuffer errBuffer = new StringBuffer();
      String internalMessage = null;
      String summaryMessage = null;
      errBuffer.append("<errors> \n");
      internalMessage = CLASS_NAME+"."+methodName+"EboSecurityException "+err.getLocalizedMessage();
      summaryMessage = r.getString(PortletPreferenceSheetRsrc.SECURITY_LACK_PERSMISSION);
      errBuffer.append("<internal>" + internalMessage + "</internal> \n");
      errBuffer.append("<summary><![CDATA[" + summaryMessage + "]]></summary> \n");
      errBuffer.append("</errors> \n");

      errorXML = errBuffer.toString();
    }
    catch (EboItemExistenceException err)
    {
      StringBuffer errBuffer = new StringBuffer();
      String internalMessage = null;
      String summaryMessage = null;
      errBuffer.append("<errors> \n");
      internalMessage = CLASS_NAME+"."+methodName+"EboItemExistenceException "+err.getLocalizedMessage();
      summaryMessage = err.getLocalizedMessage();
      errBuffer.append("<internal>" + internalMessage + "</internal> \n");
      errBuffer.append("<summary><![CDATA[" + summaryMessage + "]]></summary> \n");
      errBuffer.append("</errors> \n");

      errorXML = errBuffer.toString();
    }
    catch (Exception e) {
      StringBuffer errBuffer = new StringBuffer();
      String internalMessage = null;
      String summaryMessage = null;
      errBuffer.append("<errors> \n");
      internalMessage = CLASS_NAME+"."+methodName+"Exception "+e.getLocalizedMessage();
      summaryMessage = e.getLocalizedMessage();
      errBuffer.append("<internal>" + internalMessage + "</internal> \n");
      errBuffer.append("<summary><![CDATA[" + summaryMessage + "]]></summary> \n");
      errBuffer.append("</errors> \n");

      errorXML = errBuffer.toString();
    }

    //If errorXML is null, storage was successful
    return(errorXML);
  }

  /**
   * Update the working portlet preferences from the request during the processAction method.
   *
   * @param request The Portlet Request object
   * @param response The Action Response object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPrefType The preference type (user, instance, etc) currently targeted
   *
   * @return null if successfull or errorXML if problem occurs
   */
  protected String updatePrefs(ActionRequest request, ActionResponse response,
      EbiPortalContext context, EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID, String currPortletInstanceID,
      EbiPortletRegistration currPortletRegistration,
      String currPrefType, String detailPreferenceName)
  throws IOException
  {
    final String methodName = "updatePrefs() ";
    String errorXML = null;

    try {

      if (currPrefType.equals(PREFERENCE_TYPE_USER))
      {
        updatePrefsUsertype(request, response, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID);
      }
      else if (currPrefType.equals(PREFERENCE_TYPE_INSTANCE))
      {
        updatePrefsInstancetype(request, response, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, currPortletRegistration);
      }
      else
      {
        updatePrefsInstancetypeDetailed(request, response, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, currPortletRegistration, detailPreferenceName);
      }
    }
    catch (PortletPreferenceSheetValidatorException pe)
    {
      Enumeration keys = null;
      Object key = null;
      StringBuffer errBuffer = new StringBuffer();
      String summaryMessage = null;
      String[] preferenceProps = null;
      String preferenceName = null;
      String errMessage = null;
      keys = pe.getFailedKeys();

      errBuffer.append("<errors> \n");
      summaryMessage = pe.getLocalizedMessage();
      errBuffer.append("<summary><![CDATA[" + summaryMessage + "]]></summary> \n");

      while ( keys.hasMoreElements() ) {
        key = keys.nextElement();
        if(key instanceof String[])
        {
          preferenceProps = (String[])key;
          preferenceName = preferenceProps[0];
          errMessage  = preferenceProps[1];
          if (null != preferenceName)
          {
            errBuffer.append("<error prefname=\"" + preferenceName + "\">" + errMessage+ "</error> \n");
          }
        }
        else
        {
          getLog().error(CLASS_NAME+"."+methodName+"Failedkeys collection contains other than a type String[].");
        }
      }
      errBuffer.append("</errors> \n");

      errorXML = errBuffer.toString();
    }
    catch (IOException err)
    {
      StringBuffer errBuffer = new StringBuffer();
      String internalMessage = null;
      String summaryMessage = null;
      errBuffer.append("<errors> \n");
      internalMessage = CLASS_NAME+"."+methodName+"IOException "+err.getLocalizedMessage();
      summaryMessage = err.getLocalizedMessage();
      errBuffer.append("<internal>" + internalMessage + "</internal> \n");
      errBuffer.append("<summary><![CDATA[" + summaryMessage + "]]></summary> \n");
      errBuffer.append("</errors> \n");

      errorXML = errBuffer.toString();
    }
    catch (EboUnrecoverableSystemException err)
    {
      StringBuffer errBuffer = new StringBuffer();
      String internalMessage = null;
      String summaryMessage = null;
      errBuffer.append("<errors> \n");
      internalMessage = CLASS_NAME+"."+methodName+"EboUnrecoverableSystemException "+err.getLocalizedMessage();
      summaryMessage = err.getLocalizedMessage();
      errBuffer.append("<internal>" + internalMessage + "</internal> \n");
      errBuffer.append("<summary><![CDATA[" + summaryMessage + "]]></summary> \n");
      errBuffer.append("</errors> \n");

      errorXML = errBuffer.toString();
    }
    catch (EboSecurityException err)
    {
      ResourceBundle r = ((GenericPortlet) this).getResourceBundle(((PortletRequest) request).getLocale());
      StringBuffer errBuffer = new StringBuffer();
      String internalMessage = null;
      String summaryMessage = null;
      errBuffer.append("<errors> \n");
      internalMessage = CLASS_NAME+"."+methodName+"EboSecurityException "+err.getLocalizedMessage();
      summaryMessage = r.getString(PortletPreferenceSheetRsrc.SECURITY_LACK_PERSMISSION);
      errBuffer.append("<internal>" + internalMessage + "</internal> \n");
      errBuffer.append("<summary><![CDATA[" + summaryMessage + "]]></summary> \n");
      errBuffer.append("</errors> \n");

      errorXML = errBuffer.toString();
    }
    catch (Exception e)
    {
      String internalMessage = null;
      String summaryMessage = null;
      StringBuffer errBuffer = new StringBuffer();
      e.printStackTrace();

      errBuffer.append("<errors> \n");
      internalMessage = CLASS_NAME+"."+methodName+"Exception "+e.getLocalizedMessage();
      summaryMessage = e.getLocalizedMessage();
      errBuffer.append("<internal>" + internalMessage + "</internal> \n");
      errBuffer.append("<summary><![CDATA[" + summaryMessage + "]]></summary> \n");
      errBuffer.append("</errors> \n");

      errorXML = errBuffer.toString();
    }

    return(errorXML);
  }


  /**
   * Update the working user preferences during the processAction method.
   *
   * @param request The Portlet Request object
   * @param response The Action Response object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   */
  protected void updatePrefsUsertype(ActionRequest request, ActionResponse response,
      EbiPortalContext context, EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID, String currPortletInstanceID)
  throws IOException, EboUnrecoverableSystemException, PortletPreferenceSheetValidatorException
  {
    final String methodName = "updatePrefsUsertype() ";
    boolean changesPresent = false;
    boolean singleChangesPresent = false;

    EbiPortletPreferencesUserType portletPrefs = (EbiPortletPreferencesUserType)getWorkingPrefererences(request, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_USER);

    java.util.List portletPrefList = ((EbiPortletPreferences)portletPrefs).getAllPreferences(m_defaultLocale);
    if (null == portletPrefList)
    {
      if(getLog().isTrace())
      {getLog().trace(CLASS_NAME+"."+methodName+"No Updates being performed since current portletPrefList="+portletPrefList);}

      return;
    }

    EbiPortletPreference currPref = null;
    for (int ii = 0; ii < portletPrefList.size(); ii++)
    {
      currPref = (EbiPortletPreference)portletPrefList.get(ii);
      singleChangesPresent = updateSinglePrefUsertype(request, response, context, currPortletID, currPortletInstanceID, portletPrefs, currPref);

      if (
          (true == singleChangesPresent) &&
          (false == changesPresent)
         )
      {
        changesPresent = true;
      }
      singleChangesPresent = false;
    }

    //If changes, update in our cache
    if ( true == changesPresent )
    {
      updateWorkingPreferences(request, context, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_USER, portletPrefs);
    }

    //If validation requested, do it immediately after updates have been performed.
    boolean isValidation = isRequestValidation(request);
    if (false == isValidation)
    {
      return;
    }

    portletPrefList = ((EbiPortletPreferences)portletPrefs).getAllPreferences(m_defaultLocale);
    if (null == portletPrefList)
    {
      if(getLog().isTrace())
      {getLog().trace(CLASS_NAME+"."+methodName+"Failed to get list after updates. portletPrefList="+portletPrefList);}

      return;
    }
    String preferenceValidationFailureString = null;
    String preferencesValidationFailureString = null;
    try
    {
      ResourceBundle r = ((GenericPortlet) this).getResourceBundle(((PortletRequest) request).getLocale());
      preferenceValidationFailureString = r.getString(PortletPreferenceSheetRsrc.PREF_VALIDATION_FAILURE);
      preferencesValidationFailureString = r.getString(PortletPreferenceSheetRsrc.PREFS_VALIDATION_FAILURE);
    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      if (isEmpty(preferenceValidationFailureString))
      {preferenceValidationFailureString = "Failed Validation.";}
      if (isEmpty(preferencesValidationFailureString))
      {preferencesValidationFailureString = "Failed Validation.";}
    }

    java.util.Collection failedKeys = new java.util.ArrayList();
    StringBuffer errMessage = new StringBuffer(preferencesValidationFailureString);
    String currFocusObject = null;

    // Portlet Validation Methods
    PreferencesValidator validator = null;
    // Get validator
    validator = currPortletInfoManager.getDefaultPortletPreferences(currPortletInstanceID).createValidator(
        ((GenericPortlet) this).getPortletContext());

    if (validator != null)
    {
      // Perform preference validation
      PortletPreferencesActionImpl prefs = new PortletPreferencesActionImpl(context, ((GenericPortlet) this).getPortletContext(), currPortletInstanceID, portletPrefs, currPortletInfoManager);

      try {
        validator.validate(prefs);
      } catch (ValidatorException ve) {
        String summaryMessage = null;
        String validationFailureString = null;

        // If this is not a pref specific error, treat this as a summary of
        // general problems
        summaryMessage = ve.getLocalizedMessage();
        if (!isEmpty(summaryMessage))
        {
          if (0 != summaryMessage.trim().indexOf("<br>"))
          {
            errMessage = errMessage.append("<br/>");
          }
          errMessage = errMessage.append(summaryMessage);
        }
        validationFailureString = preferenceValidationFailureString;

        // iterate through failedKeys lists (which is basically a list of
        // preference names that has failed) and add display same
        // message for all.
        Object failedKeyObject = null;
        String currFailedKey = null;
        for (Enumeration e = ve.getFailedKeys(); e.hasMoreElements();)
        {
          failedKeyObject = e.nextElement();
          if (failedKeyObject instanceof String)
          {
            currFailedKey = (String)failedKeyObject;
            failedKeys.add(new String[]{ currFailedKey, validationFailureString});

            if (null == currFocusObject)
            {currFocusObject = currFailedKey;}
          }
          else
          {
            getLog().error(CLASS_NAME+"."+methodName+((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-failed-validator-collection-string"));
          }
        }
      }
    }

    // iterate through all preferences to validate them
    EbiPortletPreference currEbiPortletPreference = null;


    for (int ii = 0; ii < portletPrefList.size(); ii++)
    {
      currEbiPortletPreference = (EbiPortletPreference)portletPrefList.get(ii);
      //validate pref only if the current pref is not a parent pref
      if (!(((EbiPortletPreferences)portletPrefs).isPreferenceInherited(currEbiPortletPreference)))
      {
        try
        {
          currEbiPortletPreference.validate();
        }
        catch (EboPortletPreferenceValidationException epe) {
          failedKeys.add(new String[]{ epe.getPreferenceName(), epe.getMessage(((PortletRequest) request).getLocale())});

          if (null == currFocusObject)
          {currFocusObject = epe.getPreferenceName();}
        }
        catch (Exception e) {
          e.printStackTrace();
          failedKeys.add(new String[]{ currEbiPortletPreference.getName(), e.getLocalizedMessage()});
          if (null == currFocusObject)
          {currFocusObject = currEbiPortletPreference.getName();}
        }
      }
    }
    ((PortletRequest) request).getPortletSession().setAttribute(SESSION_KEY_VALIDATION_FOCUS_OBJECT, currFocusObject);

    // if the failedKeys list is not empty, throw out a PortletPreferenceSheetValidatorException object
    if (!failedKeys.isEmpty())
    {
      throw new PortletPreferenceSheetValidatorException(this, errMessage.toString(), failedKeys);
    }
  }

  /**
   * Update the working instance preferences during the processAction method.
   *
   * @param request The Portlet Request object
   * @param response The Action Response object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   */
  protected void updatePrefsInstancetype(ActionRequest request, ActionResponse response,
      EbiPortalContext context, EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID, String currPortletInstanceID,
      EbiPortletRegistration currPortletRegistration)
  throws IOException, PortletPreferenceSheetValidatorException
  {
    final String methodName = "updatePrefsInstancetype() ";
    boolean changesPresent = false;
    boolean singleChangesPresent = false;

    EbiPortletPreferencesInstanceType portletPrefs = (EbiPortletPreferencesInstanceType)getWorkingPrefererences(request, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_INSTANCE);

    java.util.List portletPrefList = ((EbiPortletPreferences)portletPrefs).getAllPreferences(m_defaultLocale);
    if (null == portletPrefList)
    {
      if(getLog().isTrace())
      {getLog().trace(CLASS_NAME+"."+methodName+"No Updates being performed since current portletPrefList="+portletPrefList);}

      return;
    }


    EbiPortletPreference currPref = null;
    for (int ii = 0; ii < portletPrefList.size(); ii++)
    {
      currPref = (EbiPortletPreference)portletPrefList.get(ii);
      singleChangesPresent = updateSinglePrefInstancetype(request, response, context, currPortletID, currPortletInstanceID, portletPrefs, currPref, m_defaultLocale, null);

      if (true == singleChangesPresent)
      {
        changesPresent = true;
      }

      singleChangesPresent = false;
    }


    //If changes, update in our cache
    if ( true == changesPresent )
    {
      updateWorkingPreferences(request, context, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_INSTANCE, portletPrefs);
    }

    //If validation requested, do it immediately after updates have been performed.
    boolean isValidation = isRequestValidation(request);
    if (false == isValidation)
    {
      return;
    }

    portletPrefList = ((EbiPortletPreferences)portletPrefs).getAllPreferences(m_defaultLocale);
    if (null == portletPrefList)
    {
      if(getLog().isTrace())
      {getLog().trace(CLASS_NAME+"."+methodName+"Failed to get list after updates. portletPrefList="+portletPrefList);}

      return;
    }
    String preferenceValidationFailureString = null;
    String preferencesValidationFailureString = null;
    try
    {
      ResourceBundle r = ((GenericPortlet) this).getResourceBundle(((PortletRequest) request).getLocale());
      preferenceValidationFailureString = r.getString(PortletPreferenceSheetRsrc.PREF_VALIDATION_FAILURE);
      preferencesValidationFailureString = r.getString(PortletPreferenceSheetRsrc.PREFS_VALIDATION_FAILURE);
    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      if (isEmpty(preferencesValidationFailureString))
      {preferencesValidationFailureString = "Failed Validation.";}
    }

    java.util.Collection failedKeys = new java.util.ArrayList();
    StringBuffer errMessage = new StringBuffer(preferencesValidationFailureString);
    String currFocusObject = null;

    // iterate through all preferences to validate them
    EbiPortletPreference currEbiPortletPreference = null;
    for (int ii = 0; ii < portletPrefList.size(); ii++)
    {
      currEbiPortletPreference = (EbiPortletPreference)portletPrefList.get(ii);

      //validate pref only if the current pref is not a parent pref
      if (!(((EbiPortletPreferences)portletPrefs).isPreferenceInherited(currEbiPortletPreference)))
      {
        try
        {
          currEbiPortletPreference.validate();
        }
        catch (EboPortletPreferenceValidationException epe) {
          failedKeys.add(new String[]{ epe.getPreferenceName(), epe.getMessage(((PortletRequest) request).getLocale())});

          if (null == currFocusObject)
          {currFocusObject = epe.getPreferenceName();}
        }
        catch (Exception e) {
          e.printStackTrace();
          failedKeys.add(new String[]{ currEbiPortletPreference.getName(), e.getLocalizedMessage()});
          if (null == currFocusObject)
          {currFocusObject = currEbiPortletPreference.getName();}
        }
      }
    }
    ((PortletRequest) request).getPortletSession().setAttribute(SESSION_KEY_VALIDATION_FOCUS_OBJECT, currFocusObject);

    // if the failedKeys list is not empty, throw out a PortletPreferenceSheetValidatorException object
    if (!failedKeys.isEmpty())
    {
      throw new PortletPreferenceSheetValidatorException(this, errMessage.toString(), failedKeys);
    }
  }

  /**
   * Update the working instance preferences during the processAction method but for
   * detailed view settings.
   *
   * @param request The Portlet Request object
   * @param response The Action Response object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param detailPreferenceName The name of the preference currently being targeted
   */
  protected void updatePrefsInstancetypeDetailed(ActionRequest request, ActionResponse response,
      EbiPortalContext context, EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID, String currPortletInstanceID,
      EbiPortletRegistration currPortletRegistration, String detailPreferenceName)
  throws IOException, EboUnrecoverableSystemException, EboSecurityException, PortletPreferenceSheetValidatorException
  {
    final String methodName = "updatePrefsInstancetypeDetailed() ";
    boolean changesPresent = false;
    boolean singleChangesPresent = false;

    EbiPortletPreferencesInstanceType portletPrefs = (EbiPortletPreferencesInstanceType)getWorkingPrefererences(request, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_INSTANCE);

    List detailPortletPrefInfoList = getDetailPrefs(context, portletPrefs, currPortletID, currPortletInstanceID, currPortletRegistration, detailPreferenceName, false);
    int numPrefs = detailPortletPrefInfoList.size();
    DetailPreferenceInfo currDetailPreferenceInfo = null;
    Locale currLocale = null;
    EbiPortletPreference currPref = null;
    for (int ii = 0; ii < numPrefs; ii++)
    {
      currDetailPreferenceInfo = (DetailPreferenceInfo)detailPortletPrefInfoList.get(ii);
      currPref = currDetailPreferenceInfo.getPortletPreference();
      currLocale = currDetailPreferenceInfo.getLocale();
      singleChangesPresent = updateSinglePrefInstancetype(request, response, context, currPortletID, currPortletInstanceID, portletPrefs, currPref, currLocale, detailPreferenceName);

      if (true == singleChangesPresent)
      {
        changesPresent = true;
      }

      singleChangesPresent = false;
    }

    //If changes, update in our cache
    if ( true == changesPresent )
    {
      updateWorkingPreferences(request, context, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_INSTANCE, portletPrefs);
    }

    //If validation requested, do it immediately after updates have been performed.
    boolean isValidation = isRequestValidation(request);
    if (false == isValidation)
    {
      return;
    }

    detailPortletPrefInfoList = getDetailPrefs(context, portletPrefs, currPortletID, currPortletInstanceID, currPortletRegistration, detailPreferenceName, false);
    if (null == detailPortletPrefInfoList)
    {
      if(getLog().isTrace())
      {getLog().trace(CLASS_NAME+"."+methodName+"Failed to get list after updates. detailPortletPrefInfoList="+detailPortletPrefInfoList);}

      return;
    }
    String preferenceValidationFailureString = null;
    String preferencesValidationFailureString = null;
    try
    {
      ResourceBundle r = ((GenericPortlet) this).getResourceBundle(((PortletRequest) request).getLocale());
      preferenceValidationFailureString = r.getString(PortletPreferenceSheetRsrc.PREF_VALIDATION_FAILURE);
      preferencesValidationFailureString = r.getString(PortletPreferenceSheetRsrc.PREFS_VALIDATION_FAILURE);
    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      if (isEmpty(preferencesValidationFailureString))
      {preferencesValidationFailureString = "Failed Validation.";}
    }

    java.util.Collection failedKeys = new java.util.ArrayList();
    StringBuffer errMessage = new StringBuffer(preferencesValidationFailureString);
    String currFocusObject = null;

    // iterate through all preferences to validate them
    EbiPortletPreference currEbiPortletPreference = null;
    for (int ii = 0; ii < detailPortletPrefInfoList.size(); ii++)
    {
      currDetailPreferenceInfo = (DetailPreferenceInfo)detailPortletPrefInfoList.get(ii);
      currEbiPortletPreference = currDetailPreferenceInfo.getPortletPreference();

      if (null != currEbiPortletPreference)
      {
        //validate pref only if the current pref is not a parent pref
        if (!(((EbiPortletPreferences)portletPrefs).isPreferenceInherited(currEbiPortletPreference)))
        {
          try
          {
            currEbiPortletPreference.validate();
          }
          catch (EboPortletPreferenceValidationException epe) {
            failedKeys.add(new String[]{ epe.getPreferenceName(), epe.getMessage(((PortletRequest) request).getLocale())});

            if (null == currFocusObject)
            {currFocusObject = epe.getPreferenceName();}
          }
          catch (Exception e) {
            e.printStackTrace();
            failedKeys.add(new String[]{ currEbiPortletPreference.getName(), e.getLocalizedMessage()});
            if (null == currFocusObject)
            {currFocusObject = currEbiPortletPreference.getName();}
          }
        }
      }
    }
    ((PortletRequest) request).getPortletSession().setAttribute(SESSION_KEY_VALIDATION_FOCUS_OBJECT, currFocusObject);

    // if the failedKeys list is not empty, throw out a PortletPreferenceSheetValidatorException object
    if (!failedKeys.isEmpty())
    {
      throw new PortletPreferenceSheetValidatorException(this, errMessage.toString(), failedKeys);
    }
  }


  /**
   * Update single user preference.
   *
   * @param request The Portlet Request object
   * @param response The Action Response object
   * @param context The Portal Context
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param portletPrefs The working portlet preferences collection
   * @param currPref The preference being operated on
   *
   * @return true if the preference was changed
   */
  protected boolean updateSinglePrefUsertype(ActionRequest request, ActionResponse response,
      EbiPortalContext context, String currPortletID, String currPortletInstanceID,
      EbiPortletPreferencesUserType portletPrefs, EbiPortletPreference currPref)
  {
    final String methodName = "updateSinglePrefUsertype() ";
    boolean retValue = false;
    boolean changesPresent = false;

    try {
      if (currPref == null) {return(retValue);}

      String currPrefName         = currPref.getName();
      String keyBase = PREF_NAME_PREFIX+currPrefName;
      String[] currValues         = null;
      if (null == (request).getParameter(keyBase))
      {
        //Don't process unless in-scope
        return(retValue);
      }
      boolean isInherited         = ((EbiPortletPreferences)portletPrefs).isPreferenceInherited(currPref);
      String currDataType         = currPref.getDataType();
      boolean currHidden          = currPref.isHiddenFromUser();

      if (
          (false == currPref.isReadOnly()) &&
          (false == currHidden)
         )
      {
        currValues = (request).getParameterValues(keyBase);
        //Reset or Add requested?
        boolean isAddValue = (("AddValue-"+currPrefName).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY))));

        boolean isReset = ((new Boolean((request).getParameter("Reset-"+currPrefName)).booleanValue()) ||
                          (("Reset-"+currPrefName).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY))))
                          )
                          ||
                          ("Reset-"+ACTION_RESET_ALL).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY)))
                          ;
        if (true == isReset)
        {
          if (true == isInherited)
          {
            //Inherited items cannot be reset
            return(retValue);
          }
          else
          {
            ((EbiPortletPreferencesWritable)portletPrefs).removePreference(currPref);
            return(true); //Preference value reset/removed
          }
        }

        if (true == isAddValue)
        {
          currValues = addToArray(currValues);
          changesPresent = true;
        }

        //Insert an empty value at the position named by the single key
        if (
            (false == changesPresent) &&
            (true == "String".equalsIgnoreCase(currDataType)) &&
            (null != currValues)
           )
        {
          for (int ii = (currValues.length - 1); 0 <= ii; ii--)
          {
            if (("InsValue-"+currPrefName+"-"+ii).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY))))
            {
              currValues = addToArray(currValues, ii);
              changesPresent = true;
              break;
            }
          }
        }

        //Delete the value at the position named by the single key
        if (
            (false == changesPresent) &&
            (true == "String".equalsIgnoreCase(currDataType)) &&
            (null != currValues)
           )
        {
          for (int ii = (currValues.length - 1); 0<=ii; ii--)
          {
            if (("DelValue-"+currPrefName+"-"+ii).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY))))
            {
              currValues = removeFromArray(currValues, ii);
              break;
            }
          }
        }

        //A lone placeholder value keeps the current values
        if (
            (null != currValues) &&
            (1 == currValues.length) &&
            (true == CUSTOM_CONFIG_PORTLET_PLACE_HOLDER.equalsIgnoreCase(currValues[0]))
           )
        {
          currValues = currPref.getValues();
        }

        //Only empty values posted for a preference without values keeps it unset
        if (
            (null != currValues) &&
            (
              (null == currPref.getValues()) ||
              (0 == currPref.getValues().length) )
           )
        {
          if (1 != currValues.length)
          {
            boolean singleEmptyString = true;
            for (int ii = 0; ii < currValues.length; ii++)
            {
              if (!isEmpty(currValues[ii]))
              {
                singleEmptyString = false;
                break;
              }
            }
            if (true == singleEmptyString)
            {
              currValues = currPref.getValues();
            }
          }
          else if (isEmpty(currValues[0]))
          {
            currValues = currPref.getValues();
          }
        }

        boolean valueChanged = false;
        if ("Boolean".equals(currDataType))
        {
          boolean boolVal = ((EbiPortletPreferenceBoolean)currPref).getBooleanValue();
          String booleanValStr = ((null == currValues) || (1 > currValues.length)) ? null : currValues[0];
          valueChanged = !((""+boolVal).equalsIgnoreCase(booleanValStr));
        }
        else
        {
          valueChanged = !Arrays.equals(currPref.getValues(), currValues);
        }

        if (valueChanged)
        {
          if (isInherited)
          {
            ((EbiPortletPreferencesWritable)portletPrefs).overridePreference(currPref.getName()).setValues(currValues);
          }
          else
          {
            // Update portlet preferences
            currPref.setValues(currValues);
          }
          return(true);
        }
      }
    }
    catch (Exception e)
    {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      e.printStackTrace();
    }

    return(retValue);
  }

  /**
   * Update a single instance preference, including its detailed view settings.
   *
   * @param request The Portlet Request object
   * @param response The Action Response object
   * @param context The Portal Context
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param portletPrefs The working portlet preferences collection
   * @param currPref The preference being operated on
   * @param currLocale The locale of the preference slot being operated on
   * @param detailPreferenceName The name of the preference currently being targeted
   *
   * @return true if the preference was changed
   */
  protected boolean updateSinglePrefInstancetype(ActionRequest request, ActionResponse response,
      EbiPortalContext context, String currPortletID, String currPortletInstanceID,
      EbiPortletPreferencesInstanceType portletPrefs, EbiPortletPreference currPref, Locale currLocale,
      String detailPreferenceName)
  {
    final String methodName = "updateSinglePrefInstancetype() ";

    try {

      boolean myInsertionPossible = false;
      if (
          (currPref == null) &&
          (null != currLocale) &&
          (false == isEmpty(detailPreferenceName))
         )
      {
        //A missing localized preference may be created on request
        myInsertionPossible = ((PREF_CREATE_PREFIX+currLocale.toString()+"-"+detailPreferenceName).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY))));
      }

      if (true == myInsertionPossible)
      {
        EbiPortletPreference defaultPref = ((EbiPortletPreferences)portletPrefs).getPreference(detailPreferenceName, m_defaultLocale);

        if (defaultPref == null)
        {
          getLog().error(CLASS_NAME+"."+methodName+
              ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate-default-pref") + " ("+detailPreferenceName+")");
        }

        if (defaultPref != null)
        {
          portletPrefs.createLocalizedPreference(detailPreferenceName, currLocale);
          return(true);
        }
        return(false);
      }

      if (currPref == null) {
        return(false);
      }

      boolean arrayEdited = false;
      boolean currRequiredChanged = false;
      boolean currReadOnlyChanged = false;
      boolean currHiddenChanged = false;
      boolean displayNameChanged = false;
      boolean descriptionChanged = false;

      Locale currPrefLocale = currPref.getLocale();
      String localeSpecificPrefix = ((null == currPrefLocale) ? "" : (currPrefLocale.toString()+"-"));
      String currPrefName         = currPref.getName();

      String[] newValues         = null;
      if (null == (request).getParameter(PREF_NAME_PREFIX+currPrefName))
      {
        //Don't process unless in-scope
        return(false);
      }
      boolean isInherited         = ((EbiPortletPreferences)portletPrefs).isPreferenceInherited(currPref);
      String currDataType         = currPref.getDataType();
      String currDisplayName      = currPref.getDisplayName();
      String currDescription      = currPref.getDescription();
      boolean currRequired        = currPref.isRequired();
      boolean currHidden          = currPref.isHiddenFromUser();
      boolean currReadOnly        = currPref.isReadOnly();
      EbiPortletPreferences portletParentPrefs = ((EbiPortletPreferences)portletPrefs).getParentPreferences();
      EbiPortletPreference parentPref = (portletParentPrefs == null) ? null : portletParentPrefs.getPreference(currPrefName, currPrefLocale);
      boolean parentRequired = (parentPref == null) ? false : parentPref.isRequired();
      boolean parentHidden = (parentPref == null) ? false : parentPref.isHiddenFromUser();
      boolean parentReadOnly = (parentPref == null) ? false : parentPref.isReadOnly();

      if (
          (true == isInherited) &&
          (true == parentReadOnly)
         )
      {
        //Exit since preference cannot be overridden
        return(false);
      }

      String NewDisplayName = (request).getParameter(PREF_DISPLAYNAME_PREFIX+localeSpecificPrefix+currPrefName);
      String NewDescription = (request).getParameter(PREF_DESCRIPTION_PREFIX+localeSpecificPrefix+currPrefName);
      newValues                  = (request).getParameterValues(PREF_NAME_PREFIX+localeSpecificPrefix+currPrefName);
      boolean NewRequired        = new Boolean((request).getParameter(PREF_REQUIRED_PREFIX+localeSpecificPrefix+currPrefName)).booleanValue();
      boolean NewReadOnly        = new Boolean((request).getParameter(PREF_READONLY_PREFIX+localeSpecificPrefix+currPrefName)).booleanValue();
      boolean NewHidden          = new Boolean((request).getParameter(PREF_HIDE_PREFIX+localeSpecificPrefix+currPrefName)).booleanValue();

      boolean isAddValue = (("AddValue-"+localeSpecificPrefix+currPrefName).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY))));

      boolean isReset = (
          ((new Boolean((request).getParameter("Reset-"+localeSpecificPrefix+currPrefName)).booleanValue())) ||
          (("Reset-"+localeSpecificPrefix+currPrefName).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY))))
      ) || (
          ("Reset-"+ACTION_RESET_ALL).equalsIgnoreCase((request).getParameter(REQUEST_PARAM_SINGLEKEY))
      );

      if (true == isReset)
      {
        if (true == isInherited)
        {
          //Inherited items cannot be reset
          return(false);
        }
        else
        {
          if (currPrefLocale == m_defaultLocale)
          {
            ((EbiPortletPreferencesWritable)portletPrefs).removePreference(currPref);
          }
          else
          {
            ((EbiPortletPreferenceLocalized)currPref).resetLocalization();
          }
          return(true); //Preference value reset/removed
        }
      }

      if (true == isAddValue)
      {
        newValues = addToArray(newValues);
        arrayEdited = true;
      }

      if (
          (false == arrayEdited) &&
          (true == "String".equalsIgnoreCase(currDataType)) &&
          (null != newValues)
         )
      {
        //Insert an empty value at the position named by the single key
        for (int ii = (newValues.length - 1); 0<=ii; ii--)
        {
          if (("InsValue-"+localeSpecificPrefix+currPrefName+"-"+ii).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY))))
          {
            newValues = addToArray(newValues, ii);
            arrayEdited = true;
            break;
          }
        }
      }

      if (
          (false == arrayEdited) &&
          (true == "String".equalsIgnoreCase(currDataType)) &&
          (null != newValues)
         )
      {
        //Delete the value at the position named by the single key
        for (int ii = (newValues.length - 1); 0<=ii; ii--)
        {
          if (("DelValue-"+localeSpecificPrefix+currPrefName+"-"+ii).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY))))
          {
            newValues = removeFromArray(newValues, ii);
            arrayEdited = true;
            break;
          }
        }
      }

      //-------------------------------------------------------------------------------------
      //Integer range; values outside the posted ones default to the widest range.
      //-------------------------------------------------------------------------------------
      boolean currIntRangeChanged = false;
      String newIntRangeMinStr = null;
      String newIntRangeMaxStr = null;
      int defaultIntValueSignificantResolution = 987654321;
      int newRangeMin = -1 * defaultIntValueSignificantResolution;
      int newRangeMax = defaultIntValueSignificantResolution;
      if("Integer".equals(currDataType))
      {
        //get assigned values
        try{
          newIntRangeMinStr = (request).getParameter(PREF_INTRANGE_MIN_PREFIX+localeSpecificPrefix+currPrefName);
          if (!isEmpty(newIntRangeMinStr))
          {newRangeMin = (new Integer(newIntRangeMinStr)).intValue();}
        }catch(Exception xx){
          if(getLog().isTrace()){getLog().trace(CLASS_NAME+"."+methodName+
            "Received invalid Min Range value for currPrefName="+currPrefName+
               "  key="+PREF_INTRANGE_MIN_PREFIX+localeSpecificPrefix+currPrefName+
                  "  value="+newIntRangeMinStr);}
          newRangeMin = -1 * defaultIntValueSignificantResolution;
        }
        try{
          newIntRangeMaxStr = (request).getParameter(PREF_INTRANGE_MAX_PREFIX+localeSpecificPrefix+currPrefName);
          if (!isEmpty(newIntRangeMaxStr))
          {newRangeMax = (new Integer(newIntRangeMaxStr)).intValue();}
        }catch(Exception xx){
          if(getLog().isTrace()){getLog().trace(CLASS_NAME+"."+methodName+
             "Received invalid Max Range value for currPrefName="+currPrefName+
                "  key="+PREF_INTRANGE_MAX_PREFIX+localeSpecificPrefix+currPrefName+
                   "  value="+newIntRangeMaxStr);}
          newRangeMax = defaultIntValueSignificantResolution;
        }

        //range annotations check for changes
        EbiPortletPreferenceInteger currIntPref = (EbiPortletPreferenceInteger)currPref;
        int origMin = -1 * defaultIntValueSignificantResolution;
        int origMax = defaultIntValueSignificantResolution;
        if (null != currIntPref.getRange())
        {
          origMin = (currIntPref.getRange()).getMin();
          origMax = (currIntPref.getRange()).getMax();
        }
        currIntRangeChanged = (
                              (newRangeMin != origMin)
                            ||
                              (newRangeMax != origMax)
                              );
      }

      boolean currSelectChoicesChanged = false;
      String[] NewSelectChoiceValues = null;
      String[] NewSelectChoiceDisplayValues = null;
      //check select choices
      if ("Select".equalsIgnoreCase(currDataType))
      {
        //get assigned values
        NewSelectChoiceValues = (request).getParameterValues(PREF_SELECT_CH_VALUE_PREFIX+localeSpecificPrefix+currPrefName);
        NewSelectChoiceDisplayValues = (request).getParameterValues(PREF_SELECT_CH_DISPVALUE_PREFIX+localeSpecificPrefix+currPrefName);

        if (
            (false == arrayEdited) &&
            (PREF_ADD_CHOICE_PREFIX+localeSpecificPrefix+currPrefName).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY)))
           )
        {
          NewSelectChoiceValues = addToArray(NewSelectChoiceValues);
          NewSelectChoiceDisplayValues = addToArray(NewSelectChoiceDisplayValues);
          arrayEdited = true;
        }

        if (
            (false == arrayEdited) &&
            (null != NewSelectChoiceValues)
           )
        {
          //Insert an empty choice at the position named by the single key
          for (int ii = (NewSelectChoiceValues.length - 1); 0<=ii; ii--)
          {
            if (("InsChoice-"+localeSpecificPrefix+currPrefName+"-"+ii).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY))))
            {
              NewSelectChoiceValues = addToArray(NewSelectChoiceValues, ii);
              NewSelectChoiceDisplayValues = addToArray(NewSelectChoiceDisplayValues, ii);
              arrayEdited = true;
              break;
            }
          }
        }

        if (
            (false == arrayEdited) &&
            (null != NewSelectChoiceValues)
           )
        {
          //Delete the choice at the position named by the single key
          for (int ii = (NewSelectChoiceValues.length - 1); 0<=ii; ii--)
          {
            if (("DelChoice-"+localeSpecificPrefix+currPrefName+"-"+ii).equalsIgnoreCase(((request).getParameter(REQUEST_PARAM_SINGLEKEY))))
            {
              NewSelectChoiceValues = removeFromArray(NewSelectChoiceValues, ii);
              NewSelectChoiceDisplayValues = removeFromArray(NewSelectChoiceDisplayValues, ii);
              break;
            }
          }
        }

        //allowable values check for changes
        EbiPortletPreferenceSelect currSelectPref = (EbiPortletPreferenceSelect)currPref;

        String[]   origSelectChoiceValues = null;
        String[]   origSelectChoiceDisplayValues = null;
        List       origAllowableValues = currSelectPref.getAllowableValues();
        if (null != origAllowableValues)
        {
          origSelectChoiceValues = new String[origAllowableValues.size()];
          origSelectChoiceDisplayValues = new String[origAllowableValues.size()];
          for (int dd = 0; dd < origAllowableValues.size(); dd++)
          {
            EboPortletPreferenceSelectAllowableValue currPortletPreferenceSelectAllowableValueOrig = ((EboPortletPreferenceSelectAllowableValue)origAllowableValues.get(dd));
            origSelectChoiceDisplayValues[dd] = currPortletPreferenceSelectAllowableValueOrig.getDisplayValue();
            origSelectChoiceValues[dd] = currPortletPreferenceSelectAllowableValueOrig.getValue();
          }
        }
        currSelectChoicesChanged = (
                                  !Arrays.equals(origSelectChoiceValues, NewSelectChoiceValues)
                                ||
                                  !Arrays.equals(origSelectChoiceDisplayValues, NewSelectChoiceDisplayValues)
                                  );
      }

      //Flags may only be changed on the locale-less preference whose parent permits it
      boolean canChangeReadOnly = ((null == currPrefLocale) && (false == parentReadOnly));
      boolean canChangeRequired = (canChangeReadOnly && (false == parentRequired));
      boolean canChangeHidden   = (canChangeReadOnly && (false == parentHidden));
      boolean isListView = PROCESSING_VIEW_LIST.equalsIgnoreCase((request).getParameter(REQUEST_PARAM_CURRENT_VIEW));

      //A lone placeholder value keeps the current values
      if (
          (null != newValues) &&
          (1 == newValues.length) &&
          (true == CUSTOM_CONFIG_PORTLET_PLACE_HOLDER.equalsIgnoreCase(newValues[0]))
         )
      {
        newValues = currPref.getValues();
      }

      //Only empty values posted for a preference without values keeps it unset
      if (
          (null != newValues) &&
          (
            (null == currPref.getValues()) ||
            (0 == currPref.getValues().length) )
         )
      {
        if (1 != newValues.length)
        {
          boolean singleEmptyString = true;
          for (int ii = 0; ii < newValues.length; ii++)
          {
            if (!isEmpty(newValues[ii]))
            {
              singleEmptyString = false;
              break;
            }
          }
          if (true == singleEmptyString)
          {
            newValues = currPref.getValues();
          }
        }
        else if (isEmpty(newValues[0]))
        {
          newValues = currPref.getValues();
        }
      }

      boolean valueChanged = false;
      if ("Boolean".equals(currDataType))
      {
        boolean boolVal = ((EbiPortletPreferenceBoolean)currPref).getBooleanValue();
        String booleanValStr = ((null == newValues) || (1 > newValues.length)) ? null : newValues[0];
        valueChanged = !((""+boolVal).equalsIgnoreCase(booleanValStr));
      }
      else
      {
        valueChanged = !Arrays.equals(currPref.getValues(), newValues);
      }

      if (canChangeReadOnly)
      {currReadOnlyChanged = (NewReadOnly != currReadOnly);}
      if (canChangeRequired)
      {currRequiredChanged = (NewRequired != currRequired);}
      if (canChangeHidden)
      {currHiddenChanged = (NewHidden != currHidden);}

      //Display name and description are only edited in the detail view
      if (!isListView)
      {
        displayNameChanged = !equalsIgnoreNulls(NewDisplayName, currDisplayName);
        descriptionChanged = !equalsIgnoreNulls(NewDescription, currDescription);
      }

      if (
          !valueChanged && !currRequiredChanged && !currReadOnlyChanged && !currHiddenChanged &&
          !currIntRangeChanged && !currSelectChoicesChanged && !displayNameChanged && !descriptionChanged
         )
      {
        return(false);
      }

      //Inherited preferences are overridden (or localized) before being changed
      EbiPortletPreference targetPref = null;
      if (isInherited)
      {
        if (currPrefLocale == m_defaultLocale)
        {
          targetPref = ((EbiPortletPreferencesWritable)portletPrefs).overridePreference(currPref.getName());
        }
        else
        {
          targetPref = (EbiPortletPreference)portletPrefs.createLocalizedPreference(currPref.getName(), currPrefLocale);
        }
      }
      else
      {
        targetPref = currPref;
      }

      if (valueChanged || currIntRangeChanged || currSelectChoicesChanged)
      {
        targetPref.setValues(newValues);
      }
      if (displayNameChanged)
      {
        targetPref.setDisplayName(NewDisplayName);
      }
      if (descriptionChanged)
      {
        targetPref.setDescription(NewDescription);
      }
      if (currPrefLocale == m_defaultLocale)
      {
        if (currReadOnlyChanged)
        {
          targetPref.setReadOnly(NewReadOnly);
        }
        if (currRequiredChanged)
        {
          targetPref.setRequired(NewRequired || parentRequired);
        }
        if (currHiddenChanged)
        {
          targetPref.setHiddenFromUser(NewHidden || parentHidden);
        }
      }

      if ("Integer".equals(currDataType))
      {
        if (currIntRangeChanged)
        {
          ((EbiPortletPreferenceInteger)targetPref).setRange(newRangeMin, newRangeMax);
        }
      }
      else if ("Select".equals(currDataType) && currSelectChoicesChanged)
      {
        EbiPortletPreferenceSelect currSelectPref = (EbiPortletPreferenceSelect)targetPref;

        //remove from the end so indexes stay valid
        List origAllowableValues = currSelectPref.getAllowableValues();
        if (null != origAllowableValues)
        {
          for (int eee = (origAllowableValues.size() - 1); eee >= 0; eee--)
          {
            currSelectPref.removeAllowableValue(eee);
          }
        }

        //rebuild list with user changes
        if (null != NewSelectChoiceValues)
        {
          for (int ff = 0; ff < NewSelectChoiceValues.length; ff++)
          {
            currSelectPref.addAllowableValue( NewSelectChoiceValues[ff], NewSelectChoiceDisplayValues[ff] );
          }
        }
      }

      return(true);

    } catch (Throwable t) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+t);
      t.printStackTrace();
    }

    return(false);
  }


  /**
   * Gets the PreferenceInstance Xml for the current preferences
   *
   * @param request The Portlet Request Object
   * @param response The Portlet Response Object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPageType The type of page currently in view
   * @param currPageStyle The style of page currently in view
   * @param currPrefType The type of preference currently being edited
   * @param detailPreferenceName detail preference details
   * @param customPreferenceName name of custom preference being configured
   * @param isRequestMultiPurpose Used with redirects to allow for access.
   * @param callingPage Calling Page (Used with redirects)
   * @param errorXML string containing xml for error or empty string if no errors
   *
   * @return XML representation of preferences
   */
  protected String generateXmlMain(RenderRequest request, RenderResponse response,
      EbiPortalContext context, EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID, String currPortletInstanceID,
      EbiPortletRegistration currPortletRegistration, String currPageType,
      String currPageStyle, String currPrefType, String detailPreferenceName,
      String customPreferenceName, boolean isRequestMultiPurpose,
      String callingPage, String errorXML)
  {
    final String methodName = "generateXmlMain() ";
    StringBuffer xmlBuffer = new StringBuffer();

    try {
      /*
       * Get Preference Objects
       */
      EbiPortletModel currPortletModel = null;
      try
      {
        //Registration Object could be populated, but model may not...assure
        currPortletModel = ((null != currPortletRegistration) ?
            currPortletRegistration.getPortletModel() : null);

        if (null == currPortletModel)
        {
          EbiPortletEntity currPortletEntity = m_portletRegProxy.getPortletEntity(context, currPortletID, currPortletInstanceID);
          if (null != currPortletEntity)
          {
            currPortletModel = m_portletRegProxy.getPortletModel(context, currPortletEntity.getProducerID(), currPortletEntity.getPortletName(), currPortletEntity.getPortletContainerType());
          }
        }
      } catch (Exception e) {
        getLog().error(CLASS_NAME+"."+methodName+
            ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
        e.printStackTrace();
      }

      if (
          (null == currPortletModel) &&
          (getLog().isTrace())
         )
      {
        getLog().trace(CLASS_NAME+"."+methodName+"Failed to get EbiPortletModel for  portletInstanceID="+currPortletInstanceID+" portletID="+currPortletID);
      }
      boolean isNovellPortletModel = false;
      boolean useNovellPortletModel = false; // decide whether to call locales-xml render
      if(null != currPortletModel){
        if (currPortletModel instanceof EbiNovellPortletModel) {
          isNovellPortletModel = true;
          Collection modelLocales = ((EbiNovellPortletModel)currPortletModel).getSuportedLocales();
          useNovellPortletModel = (modelLocales == null) ? Boolean.FALSE.booleanValue() : modelLocales.size() > 0;
        } else if (currPortletModel instanceof EboComponentModel) {
          useNovellPortletModel = ((EboComponentModel)currPortletModel).getLocales().hasNext();
        }
      }

      xmlBuffer.append("<portlet-preferences-root>\n");
      xmlBuffer.append("<current-portlet-instance>"+PortalPortletSelector.escapeXml(currPortletInstanceID)+"</current-portlet-instance>\n");
      xmlBuffer.append("<current-portlet-id>"+PortalPortletSelector.escapeXml(currPortletID)+"</current-portlet-id>\n");
      xmlBuffer.append("<current-page-type>"+PortalPortletSelector.escapeXml(currPageType)+"</current-page-type>\n");
      xmlBuffer.append("<current-page-style>"+PortalPortletSelector.escapeXml(currPageStyle)+"</current-page-style>\n");

      boolean isPrefUpdated = isWorkingPrefererencesInSession(request, currPortletID, currPortletInstanceID, currPrefType);
      xmlBuffer.append("<current-pref-updatespending>"+isPrefUpdated+"</current-pref-updatespending>\n");
      xmlBuffer.append("<current-validation>"+isRequestValidation(request)+"</current-validation>\n");
      xmlBuffer.append("<current-description>"+isRequestDescription(request)+"</current-description>\n");
      xmlBuffer.append("<current-focusobject>"+PortalPortletSelector.escapeXml(getFocusObject(request))+"</current-focusobject>\n");
      xmlBuffer.append("<current-listfocusposition>"+PortalPortletSelector.escapeXml(getRequestListFocusPosition(request))+"</current-listfocusposition>\n");
      xmlBuffer.append("<current-detailfocusposition>"+PortalPortletSelector.escapeXml(getRequestDetailFocusPosition(request))+"</current-detailfocusposition>\n");



      xmlBuffer.append("\n");
      xmlBuffer.append(generateXmlUtilityInfo(request, response, context, currPortletID, currPortletInstanceID, currPageType, isRequestMultiPurpose, callingPage));

      xmlBuffer.append(generateXmlPortletInfo(request, response, context, currPageType, currPortletID, currPortletInstanceID, currPortletRegistration, currPortletModel, useNovellPortletModel));

      if (isNovellPortletModel) {
        if (userCanWrite(context, currPortletHandle, currPortletID, currPortletInstanceID, currPrefType))
        {
          String customXML = null;
          if (!isEmpty(customPreferenceName))
          {
            customXML = generateXmlComplexCustom(request, response, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, currPrefType, customPreferenceName);
          }

          if (!isEmpty(customXML))
          {
            xmlBuffer.append(customXML);
          }
          else
          {
            if (currPrefType.equals(PREFERENCE_TYPE_USER) || currPrefType.equals(PREFERENCE_TYPE_INSTANCE))
            {
              xmlBuffer.append(generateXmlPrefs(request, response, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, currPrefType));
            }
            else
            {
              xmlBuffer.append(generateXmlPrefsInstancetypeDetailed(request, response, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, currPortletRegistration, detailPreferenceName));
            }
          }
        }
        else
        {
          xmlBuffer.append("\n\n"+XML_SECURED_PORTLET_PREFERENCES+"\n\n");
        }
      } else {
        xmlBuffer.append("\n\n"+XML_EMPTY_PORTLET_PREFERENCES+"\n\n");
      }

      if (!isEmpty(errorXML))
      {
        xmlBuffer.append("\n"+errorXML+"\n");
      }
      xmlBuffer.append("</portlet-preferences-root>\n");

    } catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      e.printStackTrace();
    }

    return xmlBuffer.toString();
  }


  /**
   * Gets the Utility xml object.  This contains all app wide attributes
   *
   * @param request The Portlet Request Object
   * @param response The Portlet Response Object
   * @param context The Portal Context
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPageType The type of page currently in view
   * @param isRequestMultiPurpose Used with redirects to allow for access.
   * @param callingPage Calling Page (Used with redirects)
   *
   * @return XML of utility object
   */
  protected String generateXmlUtilityInfo(RenderRequest request, RenderResponse response,
      EbiPortalContext context, String currPortletID,
      String currPortletInstanceID, String currPageType, boolean isRequestMultiPurpose,
      String callingPage)
  {
    final String methodName = "generateXmlUtilityInfo() ";
    StringBuffer xmlBuffer = new StringBuffer();
    try{

      EbiPortalManager portalManager = EboFactory.getPortalManager(context);
      PortletPreferences prefs = ((PortletRequest) request).getPreferences();

      //Create url used for action links
      PortletURL actionURL = response.createActionURL();
      if (null != currPortletID)
      {actionURL.setParameter(REQUEST_PARAM_PORTLET_ID, currPortletID);}

      if (null != currPortletInstanceID)
      {actionURL.setParameter(REQUEST_PARAM_PORTLET_INSTANCE, currPortletInstanceID);}

      if (null != currPageType)
      {actionURL.setParameter(REQUEST_PARAM_PAGE_TYPE, currPageType);}

      String currThemeCssUrl = EboPortalUrlHelper.replaceAllKeywordStrings(context, m_themeCssUrl);

      //Javascript helper scripts.
      String portalHelperScriptsJavascript =
        EboPortalUrlHelper.replaceAllKeywordStrings(context, "$RESOURCE_URL$") +
        PORTAL_HELPER_SCRIPTS_JAVASCRIPT;

      String portalHelperStylesCss =
        EboPortalUrlHelper.replaceAllKeywordStrings(context, "$RESOURCE_URL$") +
        PORTAL_HELPER_STYLES_CSS;

      //Get page title and images from the portlet preferences
      String portletPageTitle = prefs.getValue(PREFERENCE_PAGE_TITLE, "");
      String portletLogoImageUri = prefs.getValue(PREFERENCE_LOGO_IMAGE, "");
      String portletLogoImageUri2 = prefs.getValue(PREFERENCE_LOGO_IMAGE2, "");
      String portletDbEncryptImageUri = prefs.getValue(PREFERENCE_DB_ENTCRYPTED_IMAGE, "");

      //Allow either full or relative urls, replacing var if necessary
      String portletLogoImageUrl = EboPortalUrlHelper.replaceAllKeywordStrings(context, portletLogoImageUri);
      String portletLogoImageUrl2 = EboPortalUrlHelper.replaceAllKeywordStrings(context, portletLogoImageUri2);
      String portletDbEncryptedImageUrl = EboPortalUrlHelper.replaceAllKeywordStrings(context, portletDbEncryptImageUri);

      callingPage = (callingPage == null) ? "" : callingPage;

      String multiPurposeMessage = ((GenericPortlet) this).getResourceBundle(((PortletRequest) request).getLocale()).getString(PortletPreferenceSheetRsrc.PARAGRAH_PAC_DESCRIPTION);
      xmlBuffer.append("<utility>\n");
      xmlBuffer.append("  <locale>"+((EbiContext)context).getLocale()+"</locale>\n");

      xmlBuffer.append("  <resource-url>"+EboPortalUrlHelper.replaceAllKeywordStrings(context, "$RESOURCE_URL$")+"</resource-url>\n");
      xmlBuffer.append("  <css-url>"+portalHelperStylesCss+"</css-url>\n");
      xmlBuffer.append("  <action-url><![CDATA["+actionURL.toString()+"]]></action-url>\n");
      xmlBuffer.append("  <logo>"+portletLogoImageUrl+"</logo>\n");
      xmlBuffer.append("  <logo2>"+portletLogoImageUrl2+"</logo2>\n");
      xmlBuffer.append("  <encrypted-image-url>"+portletDbEncryptedImageUrl+"</encrypted-image-url>\n");
      xmlBuffer.append("  <javascript-url>"+portalHelperScriptsJavascript+"</javascript-url>\n");
      xmlBuffer.append("  <portal-theme>"+currThemeCssUrl+"</portal-theme>\n");
      xmlBuffer.append("  <title><![CDATA["+portletPageTitle+"]]></title>\n");
      xmlBuffer.append("  <calling-page><![CDATA["+callingPage+"]]></calling-page>\n");
      xmlBuffer.append("  <myportal-key><![CDATA["+portalManager.getPortalPathMyPortalKey(context)+"]]></myportal-key>\n");
      xmlBuffer.append("  <single-portlet-request>"+EboPortalAggregationURLHelper.isSinglePortletRequest(context)+"</single-portlet-request>\n");
      xmlBuffer.append("  <show-header>"+(EboPortalAggregationURLHelper.isSinglePortletRequest(context) && (false == isRequestMultiPurpose))+"</show-header>\n");

      xmlBuffer.append("  <multi-purpose>"+isRequestMultiPurpose+"</multi-purpose>\n");
      xmlBuffer.append("  <multi-purpose-msg>"+multiPurposeMessage+"</multi-purpose-msg>\n");
      xmlBuffer.append("</utility>\n\n");


    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      e.printStackTrace();
      xmlBuffer = new StringBuffer();
    }

    return(xmlBuffer.toString());
  }

  /**
   * Gets the Portlet Info xml object.  This contains portlet information
   *
   * @param request The Portlet Request Object
   * @param response The Portlet Response Object
   * @param context The Portal Context
   * @param currPageType The type of page currently in view
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPortletRegistration the current portlet registration
   * @param currPortletModel the current portlet model
   * @param isDetectedLocales detect the number of locales
   *
   * @return XML of portlet info object
   */
  protected String generateXmlPortletInfo(RenderRequest request, RenderResponse response,
      EbiPortalContext context, String currPageType, String currPortletID,
      String currPortletInstanceID, EbiPortletRegistration currPortletRegistration,
      EbiPortletModel currPortletModel, boolean isDetectedLocales)
  {
    final String methodName = "generateXmlPortletInfo() ";
    StringBuffer xmlBuffer = new StringBuffer();

    try {
      xmlBuffer.append("<portlet>\n");
      xmlBuffer.append("  <name>"+currPortletID+"</name>\n");
      xmlBuffer.append("  <instance-id>"+currPortletInstanceID+"</instance-id>\n");

      /*
       * Get Portlet Title
       */
      EbiPortletSettings currPortletSettings = null;

      if (false == isEmpty(currPortletInstanceID))
      {
        EbiPortletEntity currPortletEntity = m_portletRegProxy.getPortletEntity(context, currPortletID, currPortletInstanceID);
        currPortletSettings = m_portletRegProxy.getPortletEntitySettings(context, currPortletEntity);
      }
      else if (false == isEmpty(currPortletID))
      {
        currPortletSettings = m_portletRegProxy.getPortletRegistrationSettings(context, currPortletRegistration);
      }

      String currPortletTitle = null;
      if (null != currPortletSettings)
      {
        if ("com.syrorio.portal.api.EbiUserPageInfo".equalsIgnoreCase(currPageType))
        {
          if (currPortletSettings.isTitleInherited(null))
          {
             currPortletTitle = currPortletSettings.getTitle(((PortletRequest) request).getLocale());
          }
          else
          {
             currPortletTitle = currPortletSettings.getTitle(null);
          }
        }
        else
        {
          currPortletTitle = currPortletSettings.getTitle(((PortletRequest) request).getLocale());
        }
      }

      //Fall back to the model title
      if (null == currPortletTitle)
      {
        if (null != currPortletModel)
        {
          currPortletTitle = currPortletModel.getTitle(((PortletRequest) request).getLocale());
        }
        if (null == currPortletTitle)
        {currPortletTitle = "";}
      }

      //Escape double quotes
      currPortletTitle = EboStringMisc.replaceString(currPortletTitle, "\"", "\\\"");

      //Get portlet description
      String currPortletDescription = null;
      if (null != currPortletModel)
      {
        currPortletDescription = currPortletModel.getDescription(((PortletRequest) request).getLocale());
      }
      currPortletDescription = (null != currPortletDescription) ? currPortletDescription : "";

      xmlBuffer.append("  <locales>"+isDetectedLocales+"</locales>\n");

      xmlBuffer.append("  <title><![CDATA["+currPortletTitle+"]]></title>\n");
      xmlBuffer.append("  <description><![CDATA["+currPortletDescription+"]]></description>\n");

      xmlBuffer.append("</portlet>\n\n");

    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      e.printStackTrace();
      xmlBuffer = new StringBuffer();
    }

    return(xmlBuffer.toString());
  }


  /**
   * Gets the xml used for launching custom portlets used to configure a particular
   * preference on behalf of the preference sheet.
   *
   * @param request The Portlet Request Object
   * @param response The Portlet Response Object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPrefType The target portlet preference type
   * @param customPreferenceName the preference configured for custom configuration
   *
   * @return XML populated with preference info.
   */
  protected String generateXmlComplexCustom(RenderRequest request, RenderResponse response,
      EbiPortalContext context, EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID, String currPortletInstanceID,
      String currPrefType, String customPreferenceName)
  {
    final String methodName = "generateXmlComplexCustom() ";
    StringBuffer xmlBuffer = new StringBuffer();

    try {

      /*
       * Get Preference Objects
       */
      EbiPortletPreferences workingPrefs = null;
      EbiPortletPreferences workingPrefsUserType = null;
      EbiPortletPreferences workingPrefsInstanceType = null;

      if (currPrefType.equals(PREFERENCE_TYPE_USER))
      {
        workingPrefsUserType = (EbiPortletPreferencesUserType)getWorkingPrefererences(request, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_USER);
        workingPrefs = workingPrefsUserType;
      }
      else
      {
        workingPrefsInstanceType = (EbiPortletPreferencesInstanceType)getWorkingPrefererences(request, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_INSTANCE);
        workingPrefs = workingPrefsInstanceType;
      }

      EbiPortletPreference customPreference = null;
      customPreference = workingPrefs.getPreference(customPreferenceName, m_defaultLocale);

      if (null == customPreference)
      {
          getLog().error(CLASS_NAME+"."+methodName+((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate-pref") + " ("+customPreferenceName+")");
          return("");
      }

      if (!"Complex".equalsIgnoreCase(customPreference.getDataType()))
      {
          getLog().error(CLASS_NAME+"."+methodName+((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate-complex-pref")+" ("+customPreferenceName+" / "+customPreference.getDataType()+")");
          return("");
      }

      String configPortlet = ((EbiPortletPreferenceComplex)customPreference).getConfigPortlet();

      if (isEmpty(configPortlet))
      {
          getLog().error(CLASS_NAME+"."+methodName+((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate-complex-pref")+" ("+customPreferenceName+" / "+customPreference.getDataType()+") "+" configPortlet("+configPortlet+") ");
          return("");
      }

      if (currPrefType.equals(PREFERENCE_TYPE_USER))
      {
        setCustomUiSessionVars(request, context, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_USER, workingPrefsUserType, customPreferenceName);
      }
      else
      {
        setCustomUiSessionVars(request, context, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_INSTANCE, workingPrefsInstanceType, customPreferenceName);
      }



      xmlBuffer.append("<config-portlet-preferences>\n");
      xmlBuffer.append("  <preference name=\""+customPreference.getName()+"\"> \n");
      xmlBuffer.append("    <name>"+customPreference.getName()+"</name>");
      xmlBuffer.append("    <display-name>"+customPreference.getDisplayName()+"</display-name>");
      xmlBuffer.append("    <config-portlet>"+configPortlet+"</config-portlet>");
      xmlBuffer.append("    <config-portlet-url>"+generatePortletUrl(context, configPortlet)+"</config-portlet-url>");
      xmlBuffer.append("  </preference> \n");
      xmlBuffer.append("</config-portlet-preferences>\n\n");

    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      e.printStackTrace();
      xmlBuffer = new StringBuffer();
    }

    return(xmlBuffer.toString());
  }


  /**
   * Gets the preference xml for user or instance types
   *
   * @param request The Portlet Request Object
   * @param response The Portlet Response Object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPrefType The target portlet preference type
   *
   * @return XML String for prefs
   */
  protected String generateXmlPrefs(RenderRequest request, RenderResponse response,
      EbiPortalContext context, EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID, String currPortletInstanceID,
      String currPrefType)
  {
    if (currPrefType.equals(PREFERENCE_TYPE_USER))
    {
      return(generateXmlPrefsUsertype(request, response, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID));
    }
    else
    {
      return(generateXmlPrefsInstancetype(request, response, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID));
    }
  }

   /**
   * Gets the preference xml for user types
   *
   * @param request The Portlet Request Object
   * @param response The Portlet Response Object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   *
   * @return XML String for prefs
   */
  protected String generateXmlPrefsUsertype(RenderRequest request, RenderResponse response,
      EbiPortalContext context, EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID, String currPortletInstanceID)
  {
    final String methodName = "generateXmlPrefsUsertype() ";
    StringBuffer xmlBuffer = new StringBuffer();

    try {
      xmlBuffer.append("\n\n");

      EbiPortletPreferencesUserType workingPrefs = (EbiPortletPreferencesUserType)getWorkingPrefererences(request, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_USER);
      if (workingPrefs != null)
      {
        xmlBuffer.append(workingPrefs.getDisplayableXML(m_defaultLocale)+"\n\n");
      }
      else
      {
        xmlBuffer.append("\n\n<portlet-preferences/>\n\n");
      }

      xmlBuffer.append("\n\n");
    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      e.printStackTrace();
    }

    return(xmlBuffer.toString());
  }

  /**
   * Gets the preference xml for instance types
   *
   * @param request The Portlet Request Object
   * @param response The Portlet Response Object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   *
   * @return XML String for prefs
   */
  protected String generateXmlPrefsInstancetype(RenderRequest request, RenderResponse response,
      EbiPortalContext context, EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID, String currPortletInstanceID)
  {
    final String methodName = "generateXmlPrefsInstancetype() ";
    StringBuffer xmlBuffer = new StringBuffer();

    try {
      xmlBuffer.append("\n\n\n");

      EbiPortletPreferencesInstanceType workingPrefs = (EbiPortletPreferencesInstanceType)getWorkingPrefererences(request, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_INSTANCE);
      if (workingPrefs != null)
      {
        xmlBuffer.append(workingPrefs.getDisplayableXML(m_defaultLocale)+"\n\n");
      }
      else
      {
        xmlBuffer.append("\n\n<portlet-preferences/>\n\n");
      }

      // Add Parent Preferences information to be used by client to display "Inherited" status
      // of the preference.
      EbiPortletPreferences parentPrefs = null;
      if (workingPrefs != null)
         parentPrefs = workingPrefs.getParentPreferences();
      List parentPreferenceList = null;
      if (parentPrefs != null)
      {
        parentPreferenceList = parentPrefs.getAllPreferences(m_defaultLocale);
      }
      if (parentPreferenceList != null)
      {
        xmlBuffer.append("<parent-portlet-preferences> \n");
        for (int i=0; i < parentPreferenceList.size(); i++)
        {
          EbiPortletPreference currPref = (EbiPortletPreference)parentPreferenceList.get(i);
          xmlBuffer.append("  <preference name=\""+currPref.getName()+"\"> \n");
          xmlBuffer.append("    <required>"+currPref.isRequired()+"</required> \n");
          xmlBuffer.append("    <read-only>"+currPref.isReadOnly()+"</read-only> \n");
          xmlBuffer.append("    <hide-from-user>"+currPref.isHiddenFromUser()+"</hide-from-user> \n");
          xmlBuffer.append("    <display-name>"+currPref.getDisplayName()+"</display-name> \n");
          xmlBuffer.append("  </preference> \n");
        }
        xmlBuffer.append("</parent-portlet-preferences>\n\n");
      }


      xmlBuffer.append("\n\n\n");
    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      e.printStackTrace();
    }

    return(xmlBuffer.toString());
  }

 /**
   * Gets the preference xml for instance types detailed settings
   *
   * @param request The Portlet Request Object
   * @param response The Portlet Response Object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param detailPreferenceID The prefName of the preference currently targeted for detail settings
   *
   * @return XML String for prefs
   */
  protected String generateXmlPrefsInstancetypeDetailed(RenderRequest request, RenderResponse response,
      EbiPortalContext context, EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID, String currPortletInstanceID,
      EbiPortletRegistration currPortletRegistration, String detailPreferenceID)
  {
    final String methodName = "generateXmlPrefsInstancetypeDetailed() ";
    StringBuffer xmlBuffer = new StringBuffer();

    try {
      xmlBuffer.append("\n\n\n");

      EbiPortletPreferencesInstanceType workingPrefs = (EbiPortletPreferencesInstanceType)getWorkingPrefererences(request, context, currPortletInfoManager, currPortletHandle, currPortletID, currPortletInstanceID, PREFERENCE_TYPE_INSTANCE);
      EbiPortletPreferences parentPrefs = (workingPrefs != null) ? workingPrefs.getParentPreferences() : null;

      if (workingPrefs != null)
      {
        List detailPortletPrefInfoList = getDetailPrefs(context, workingPrefs, currPortletID, currPortletInstanceID, currPortletRegistration, detailPreferenceID, true);

        // Instance prefs
        xmlBuffer.append("\n<portlet-preferences> \n");
        for (int i=0; i < detailPortletPrefInfoList.size(); i++)
        {
          DetailPreferenceInfo currDetailPreferenceInfo = (DetailPreferenceInfo)detailPortletPrefInfoList.get(i);

          EbiPortletPreference currPortletPreference = currDetailPreferenceInfo.getPortletPreference();

          if (null != currPortletPreference)
          {
            String innerstrXMLstr = currPortletPreference.getDisplayableXML();

            //Insert inherited as an attribute into the preference element
            xmlBuffer.append("\n"+innerstrXMLstr.substring(0,11)+" inherited=\""+workingPrefs.isPreferenceInherited(currPortletPreference)+"\" "+innerstrXMLstr.substring(11)+"\n");
          }
          else
          {
            // Empty shell for currDetailPreferenceInfo display
            xmlBuffer.append("<preference locale=\""+currDetailPreferenceInfo.getLocale().toString()+"\" nonexistence=\"true\"> \n");
            xmlBuffer.append("  <name>"+detailPreferenceID+"</name> \n");
            xmlBuffer.append("</preference> \n");
          }
        }
        xmlBuffer.append("\n</portlet-preferences>\n");

        // Parent Preferences
        xmlBuffer.append("\n<parent-portlet-preferences> \n");
        for (int i=0; i < detailPortletPrefInfoList.size(); i++)
        {
          Locale locale = ((DetailPreferenceInfo)detailPortletPrefInfoList.get(i)).getLocale();
          EbiPortletPreference currParentPref = null;

          if (parentPrefs != null)
            currParentPref = parentPrefs.getPreference(detailPreferenceID, locale);

          if (currParentPref != null)
          {
            String currLocaleStr = null;
            if (locale == null)
              currLocaleStr = "";
            else{
              currLocaleStr = "locale=\""+locale.toString()+"\"";
            }

            xmlBuffer.append("  <preference name=\""+currParentPref.getName()+"\" "+currLocaleStr+"> \n");
            xmlBuffer.append("    <required>"+currParentPref.isRequired()+"</required> \n");
            xmlBuffer.append("    <read-only>"+currParentPref.isReadOnly()+"</read-only> \n");
            xmlBuffer.append("    <hide-from-user>"+currParentPref.isHiddenFromUser()+"</hide-from-user> \n");
            xmlBuffer.append("    <display-name>"+currParentPref.getDisplayName()+"</display-name> \n");
            xmlBuffer.append("  </preference> \n");
          }
        }
        xmlBuffer.append("</parent-portlet-preferences>\n\n");

        // Locale info
        xmlBuffer.append("\n<portlet-locales> \n");
        for (int i=0; i < detailPortletPrefInfoList.size(); i++)
        {
          Locale currPrefLocale = ((DetailPreferenceInfo)detailPortletPrefInfoList.get(i)).getLocale();
          if (currPrefLocale != null)
          {
            xmlBuffer.append("<locale key=\""+currPrefLocale.toString()+"\">"+currPrefLocale.getDisplayName(((PortletRequest) request).getLocale())+"</locale> \n");
          }
        }
        xmlBuffer.append("</portlet-locales>\n");
      }
    }
    catch (Exception e) {
      getLog().error(CLASS_NAME+"."+methodName+
          ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
      e.printStackTrace();
    }catch (Throwable t) {
      dp(CLASS_NAME+"."+methodName+"Throwable..."+t);
      t.printStackTrace();
    }

    return(xmlBuffer.toString());
  }

  /**
   * Gets the detail info of a preference for the default and all supported locales
   *
   * @param context The Portal Context
   * @param workingPrefs The working portlet preferences collection
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPortletRegistration the current portlet registration
   * @param prefName name of the preference
   * @param getDefaultEntry true to list the default entry first, false to list it last
   *
   * @return list of DetailPreferenceInfo
   */
  protected List getDetailPrefs(EbiPortalContext context, EbiPortletPreferencesInstanceType workingPrefs,
      String currPortletID, String currPortletInstanceID,
      EbiPortletRegistration currPortletRegistration, String prefName, boolean getDefaultEntry)
  throws EboSecurityException, EboUnrecoverableSystemException
  {
    final String methodName = "getDetailPrefs() ";
    List detailPreferenceList = new Vector();

    EbiPortletModel currPortletModel = null;
    if (null != currPortletRegistration)
    {
      currPortletModel = currPortletRegistration.getPortletModel();
    }

    EbiNovellPortletModel novellPortletModel = ((null != currPortletModel) ? (EbiNovellPortletModel)currPortletModel : null);

    if (null == novellPortletModel)
    {
      getLog().error(CLASS_NAME+"."+methodName+
                  ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate")+" novellPortletModel. "+
                  "  portletID("+currPortletID+")");
      return(detailPreferenceList);
    }

    EbiPortletPreference prefListPref = workingPrefs.getPreference(prefName, m_defaultLocale);
    if (null != prefListPref)
    {
      if (getDefaultEntry)
        detailPreferenceList.add(new DetailPreferenceInfo(m_defaultLocale, prefListPref));

      // Entry for all locales
      EbiPortletPreference currLocalePref = null;
      Collection locales = novellPortletModel.getSuportedLocales();
      if (locales != null)
      {
        Iterator iter = locales.iterator();
        Locale currLocale = null;
        while (iter.hasNext())
        {
          currLocale = (Locale) iter.next();
          currLocalePref = workingPrefs.getPreference(prefName, currLocale);

          DetailPreferenceInfo currPortletPreferenceInfo = new DetailPreferenceInfo(currLocale, currLocalePref);
          detailPreferenceList.add(currPortletPreferenceInfo);
        }
      }
      if (!getDefaultEntry)
        detailPreferenceList.add(new DetailPreferenceInfo(m_defaultLocale, prefListPref));
    }
    else
    {
      getLog().error(CLASS_NAME+"."+methodName+
                  ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate-default-pref")+" "+
                  "portletID("+currPortletID+")   prefName=("+prefName+")");
    }

    return(detailPreferenceList);
  }

  /**
   * Returns whether the current request is a description change request
   *
   * @param request The Portlet Request Object
   *
   * @return true if this is a description change request
   */
  protected boolean isRequestDescriptionChange(PortletRequest request)
  {
    boolean isDescriptionChange = new Boolean(request.getParameter(REQUEST_PARAM_DESCRIPTION_CHANGE)).booleanValue();

    return(isDescriptionChange);
  }

  /**
   * Returns a value indicating whether or not the current request should generate the response
   * in description mode
   *
   * @param request The Portlet Request Object
   *
   * @return true if description is set to be generated
   */
  protected boolean isRequestDescription(PortletRequest request)
  {
    boolean isDescription = new Boolean(request.getParameter(REQUEST_PARAM_DESCRIPTION)).booleanValue();

    return(isDescription);
  }

  /**
   * Returns a value indicating whether or not the current request requests validation
   *
   * @param request The Portlet Request Object
   *
   * @return true if validation is requested
   */
  protected boolean isRequestValidation(PortletRequest request)
  {
    boolean isValidation = new Boolean(request.getParameter(REQUEST_PARAM_VALIDATION)).booleanValue();

    return(isValidation);
  }

  /**
   * Returns a value indicating the id of the object which should receive focus
   * as the preference sheet renders itself. Focus may be set if validation has
   * failed and it is helpful to have the client focus there. In that case,
   * the focus indicator is kept in the user's session.
   *
   * @param request The Portlet Request Object
   *
   * @return focusObject
   */
  protected String getFocusObject(PortletRequest request)
  {
    String focusObject = null;
    if (!isRequestDescriptionChange(request))
    {
      focusObject = (String) request.getPortletSession().getAttribute(SESSION_KEY_VALIDATION_FOCUS_OBJECT);
    }
    if (isEmpty(focusObject))
    {
      focusObject = request.getParameter(REQUEST_PARAM_FOCUS_OBJECT);
    }

    focusObject = (null != focusObject) ? focusObject : "";

    return(focusObject);
  }

  /**
   * Returns a value indicating the position within 'ListView' that
   * the page should scroll to initially.  This value is kept from
   * previous view click rendering.
   *
   * @param request The Portlet Request Object
   *
   * @return listFocusPosition
   */
  protected String getRequestListFocusPosition(PortletRequest request)
  {
    String listFocusPosition = request.getParameter(REQUEST_PARAM_LIST_FOCUS_POSITION);
    listFocusPosition = (null != listFocusPosition) ? listFocusPosition : "";

    return(listFocusPosition);
  }

  /**
   * Returns a value indicating the position within 'Detail'
   * that the page should scroll to initially.  This value is kept from
   * previous view click rendering.
   *
   * @param request The Portlet Request Object
   *
   * @return detailFocusPosition
   */
  protected String getRequestDetailFocusPosition(PortletRequest request)
  {
    String detailFocusPosition = request.getParameter(REQUEST_PARAM_DETAIL_FOCUS_POSITION);
    detailFocusPosition = (null != detailFocusPosition) ? detailFocusPosition : "";

    return(detailFocusPosition);
  }

  /**
   * Executes a redirect to the redirect URL unless the request is multi purpose
   *
   * @param request The Action Request object
   * @param response The Action Response object
   * @param context The Portal Context
   * @param isRequestMultiPurpose no redirect is performed if true
   * @param additionalLogInfo text prefixed to the trace message
   */
  protected void sendRedirect(ActionRequest request, ActionResponse response,
                                 EbiPortalContext context, boolean isRequestMultiPurpose, String additionalLogInfo)
  throws EboFactoryException, java.io.IOException
  {
    String redirectURL = null;
    if (!isRequestMultiPurpose)
    {
      redirectURL = getRedirectURL(request, context);

      if(getLog().isTrace())
      {getLog().trace(additionalLogInfo+
          "\n\t About to redirect to ... "+redirectURL+
          "\n\n\n");}

      response.sendRedirect(redirectURL);
    }
  }

  /**
   * Returns a url to redirect to if necessary.  If non specified, the caller page
   * is used.  IF not known, Personalize page.
   *
   * @param request The Portlet Request Object
   * @param context The Portal Context
   *
   * @return redirectURL
   */
  protected String getRedirectURL(ActionRequest request, EbiPortalContext context)  throws EboFactoryException
  {
    final String methodName = "getRedirectURL() ";

    String redirectURL = request.getParameter(REQUEST_PARAM_REDIRECT);

    //A portlet name is turned into a portlet url; full urls are used only when they point to this server
    if (!isEmpty(redirectURL) && !redirectURL.regionMatches(true, 0, "http", 0, 4))
    {
      redirectURL = generatePortletUrl(context, redirectURL);
    }
    else if (!isEmpty(redirectURL) && !isSameServerUrl(request, redirectURL))
    {
      redirectURL = null;
    }

    if (isEmpty(redirectURL))
    {
      String callingPage = request.getParameter(REQUEST_PARAM_CALLINGPAGE);

      //Calling page may point back to the preference sheet
      if ((null != callingPage) && (0 > callingPage.indexOf("PortletPreferenceSheet")) &&
          isSameServerUrl(request, callingPage))
      {
        redirectURL = callingPage;
      }
    }

    if (isEmpty(redirectURL))
    {
      String callingPage = context.getCallingPage();

      //Calling page may point back to the preference sheet
      if ((null != callingPage) && (0 > callingPage.indexOf("PortletPreferenceSheet")))
      {
        redirectURL = callingPage;
      }
    }

    if (isEmpty(redirectURL))
    {
      redirectURL = generatePortletUrl(context, "Personalize");
    }

    return(redirectURL);
  }

  /**
   * Returns a prefence type based on the pageType and currView parameters.
   *
   * @param currPageType The type of page currently in view
   * @param currView The view currently in focus
   *
   * @return prefereceType
   */
  protected String determinePreferenceType(String currPageType, String currView){

    String preferenceType = PREFERENCE_TYPE_INSTANCE;

    if (PROCESSING_VIEW_DETAIL.equalsIgnoreCase(currView))
    {
      preferenceType = PREFERENCE_TYPE_DETAIL;
    }
    else if ("com.syrorio.portal.api.EbiUserPageInfo".equalsIgnoreCase(currPageType))
    {
      preferenceType = PREFERENCE_TYPE_USER;
    }
    else
    {
      preferenceType = PREFERENCE_TYPE_INSTANCE;
    }

    return(preferenceType);
  }

  /**
   * Assures that the container, registry and consumer registry proxies are available.
   *
   * @param context The Portal Context
   */
  protected synchronized void membersInit(EbiPortalContext context) throws EboFactoryException {
    final String methodName = "membersInit() ";
    if ((null == m_portletContProxy) || (null == m_portletRegProxy))
    {
      m_portletContProxy = EboProxyFactory.getPortletContainerProxy(((EbiRequestContext)context).getServletContext());
      m_portletRegProxy  = m_portletContProxy.getPortletRegistryProxy();

      if ((null == m_portletContProxy) || (null == m_portletRegProxy))
      {
        getLog().error(CLASS_NAME+"."+methodName+
              ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate") + " m_portletContProxy("+m_portletContProxy+")   m_portletRegProxy("+m_portletRegProxy+")");
      }
    }

    if (null == m_portletConsProxy)
    {
      // Using portlet consumer registry to access portlet preferences
      m_portletConsProxy = EboPortletConsumerContainerFactory.getPortletConsumerRegistry(((GenericPortlet) this).getPortletContext());

      if (null == m_portletConsProxy)
      {
        getLog().error(CLASS_NAME+"."+methodName+((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate") + " m_portletConsProxy("+m_portletConsProxy+")");
      }
    }
  }

  /**
   * Generates and returns a Session tracking key used to determine whether updates
   * have been performed but not stored.
   *
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPrefType The target portlet preference type
   *
   * @return key the unique session tracking key
   */
  protected String getKey(String currPortletID, String currPortletInstanceID, String currPrefType){
  String key = null;

    if (false == isEmpty(currPortletInstanceID))
    {
      key = PREF_INTERNALKEY_PREFIX + currPrefType + "-" + "portletInstanceID-" + currPortletInstanceID;
    }
    else if (false == isEmpty(currPortletID))
    {
      key = PREF_INTERNALKEY_PREFIX + currPrefType + "-" + "portletID-" + currPortletID;
    }
    else
    {
      final String methodName = "getKey() ";
      dp(CLASS_NAME+"."+methodName+"Invalid attempt to get internal key. portletInstanceID="+currPortletInstanceID+"  portletID="+currPortletID);
    }

    return(key);
  }

  /**
   * Returns a value indicating whether the working preferences collection is kept in
   * current session.
   *
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPrefType The target portlet preference type
   *
   * @return true if session contains key.
   */
  protected boolean isWorkingPrefererencesInSession(PortletRequest request, String currPortletID, String currPortletInstanceID, String currPrefType)
  {
    final String methodName = "isWorkingPrefererencesInSession() ";
    String key = getKey(currPortletID, currPortletInstanceID, currPrefType);
    return(null != ((request).getPortletSession()).getAttribute(key, sessionScopeForPreferences));
  }

  /**
   * Gets the working preferences from the users session, or from the info manager
   * if none are kept in the session.
   *
   * @param request The Portlet Request Object
   * @param context The Portal Context
   * @param currPortletInfoManager The working portlet info manager
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPrefType The target portlet preference type
   *
   * @return retValue (typecast to preference type)
   */
  protected Object getWorkingPrefererences(PortletRequest request, EbiPortalContext context,
      EbiPortletInfoManager currPortletInfoManager,
      String currPortletHandle, String currPortletID, String currPortletInstanceID,
      String currPrefType)
  {
    final String methodName = "getWorkingPrefererences() ";

    Object retValue = null;
    Object workingPrefs = null;

    try {

      String key = getKey(currPortletID, currPortletInstanceID, currPrefType);
      workingPrefs = ((request).getPortletSession()).getAttribute(key, sessionScopeForPreferences);

      if (workingPrefs == null)
      {

        try
        {
          if (currPrefType.equals(PREFERENCE_TYPE_USER))
          {
            workingPrefs = currPortletInfoManager.getUserPortletPreferences(context, currPortletInstanceID);
          }
          else
          {
            if (false == isEmpty(currPortletInstanceID))
            {
              workingPrefs = currPortletInfoManager.getInstancePortletPreferences(context, currPortletInstanceID);
            }
            else
            {
              if (null != currPortletHandle)
              {
                workingPrefs = currPortletInfoManager.getInstancePortletPreferences(context, currPortletHandle);
              }
              else
              {
                getLog().error(CLASS_NAME+"."+methodName+
                    ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate") + " portletHandle."+"  portletID("+currPortletID+")");
              }
            }
          }

          if (
              (null == workingPrefs) &&
              (getLog().isInfo())
             )
          {
            getLog().info(CLASS_NAME+"."+methodName+
                ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-could-not-locate") + " portletPrefs.");
          }

        } catch (Exception e)
        {
          getLog().error(CLASS_NAME+"."+methodName+
              ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
          e.printStackTrace();
        }
      }

     } catch (Exception e)
      {
        getLog().error(CLASS_NAME+"."+methodName+
            ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
        e.printStackTrace();
      }
    retValue = workingPrefs;

    return(retValue);
  }

  /**
   * Gets a boolean value indicating whether current user can write to this portlet or its registration
   *
   * @param context The Portal Context
   * @param currPortletHandle The handle of the Portlet currently targeted
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPrefType The target portlet preference type
   *
   * @return true if user has write permissions
   */
  protected boolean userCanWrite(EbiPortalContext context,
      String currPortletHandle, String currPortletID, String currPortletInstanceID,
      String currPrefType)
  {
    final String methodName = "userCanWrite() ";

    boolean retValue = false;
    try
    {
      if (currPrefType.equals(PREFERENCE_TYPE_USER))
      {
        //User type can always write to own portlet prefs
        return(true);
      }

      if (false == isEmpty(currPortletInstanceID))
      {
        retValue = EboPortletSecurityHelper.userCanWritePortletEntity(context, currPortletInstanceID);
      }
      else if (null != currPortletHandle)
      {
        retValue = EboPortletSecurityHelper.userCanWritePortletRegistration(context, currPortletHandle);
      }

    } catch (Exception e)
     {
       getLog().error(CLASS_NAME+"."+methodName+
           ((GenericPortlet) this).getResourceBundle(m_srvrLocale).getString("novell.portlet.portletpreferencesheet.log-exception") + " "+e);
       e.printStackTrace();
     }

    return(retValue);
  }

  /**
   * Updates the working preferences kept in the user's session of this Portlet.
   *
   * @param request The Portlet Request Object
   * @param context The Portal Context
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPrefType The target portlet preference type
   * @param workingPrefs The new preferences to persist
   */
  protected void updateWorkingPreferences(PortletRequest request, EbiPortalContext context,
      String currPortletID, String currPortletInstanceID,
      String currPrefType, Object workingPrefs)
  {
    final String methodName = "updateWorkingPreferences() ";

    String key = getKey(currPortletID, currPortletInstanceID, currPrefType);
    ((request).getPortletSession()).setAttribute(key, workingPrefs, sessionScopeForPreferences);
  }

  /**
   * Keeps tracking attributes in user session context to allow
   * for custom portlet preference updates.
   *
   * @param request The Portlet Request Object
   * @param context The Portal Context
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPrefType The target portlet preference type
   * @param workingPrefs the preferences collection
   * @param CustomConfigPrefTokenName name of the preference being configured
   */
  protected void setCustomUiSessionVars(PortletRequest request, EbiPortalContext context,
      String currPortletID, String currPortletInstanceID,
      String currPrefType, Object workingPrefs, String CustomConfigPrefTokenName)
  {
    final String methodName = "setCustomUiSessionVars() ";

    updateWorkingPreferences(request, context, currPortletID, currPortletInstanceID, currPrefType, workingPrefs);

    String key = getKey(currPortletID, currPortletInstanceID, currPrefType);
    ((request).getPortletSession()).setAttribute(CUSTOM_CONFIG_PORTLET_PREF_NAME_SESSION_KEY, CustomConfigPrefTokenName, sessionScopeForPreferences);
    ((request).getPortletSession()).setAttribute(CUSTOM_CONFIG_PORTLET_PREFS_KEY_SESSION_KEY, key, sessionScopeForPreferences);
  }

  /**
   * Removes tracking attributes in user session context necessary for allowing
   * for custom updates.
   *
   * @param request The Portlet Request Object
   */
  protected void removeCustomUiSessionVars(PortletRequest request)
  {
    final String methodName = "removeCustomUiSessionVars() ";

    ((request).getPortletSession()).removeAttribute(CUSTOM_CONFIG_PORTLET_PREF_NAME_SESSION_KEY, sessionScopeForPreferences);
    ((request).getPortletSession()).removeAttribute(CUSTOM_CONFIG_PORTLET_PREFS_KEY_SESSION_KEY, sessionScopeForPreferences);
  }

  /**
   * Removes the working preferences kept in the user's session
   *
   * @param request The Portlet Request Object
   * @param context The Portal Context
   * @param currPortletID The ID of the Portlet currently targeted
   * @param currPortletInstanceID The instanceID of the Portlet currently targeted
   * @param currPrefType The target portlet preference type
   */
  protected void removeWorkingPreferences(PortletRequest request, EbiPortalContext context,
      String currPortletID, String currPortletInstanceID,
      String currPrefType)
  {
    final String methodName = "removeWorkingPreferences() ";

    String key = getKey(currPortletID, currPortletInstanceID, currPrefType);
    ((request).getPortletSession()).removeAttribute(key, sessionScopeForPreferences);
    removeCustomUiSessionVars(request);
  }


  /**
   * Appends an empty entry to the array
   *
   * @param values the current array
   *
   * @return retValue new array
   */
  protected String[] addToArray(String[] values){
    String[] retValue = null;

    int currLength = 0;
    if (null != values)
    {
      currLength = values.length;
    }
    retValue = new String[(currLength + 1)];

    if (null != values)
    {
      for (int ii = 0; ii < currLength; ii++)
      {
        retValue[ii] = values[ii];
      }
    }

    retValue[currLength] = "";

    return(retValue);
  }

  /**
   * Inserts an empty entry into the array
   *
   * @param values the current array
   * @param afterInsNum index before which the empty entry is inserted
   *
   * @return retValue new array
   */
  protected String[] addToArray(String[] values, int afterInsNum){
    String[] retValue = null;

    int currLength = 0;
    if (null != values)
    {
      currLength = values.length;
    }
    retValue = new String[(currLength + 1)];

    if (null != values)
    {
      int updLength = -1;
      for (int ii = 0; ii < currLength; ii++)
      {
        if (afterInsNum == ii)
        {
          retValue[++updLength] = "";
        }

        retValue[++updLength] = values[ii];
      }

      return(retValue);
    }

    retValue[0] = "";

    return(retValue);
  }

  /**
   * Removes an entry from the array
   *
   * @param values the current array
   * @param safeDelNum index of the entry to remove
   *
   * @return retValue new array, or null if it would be empty
   */
  protected String[] removeFromArray(String[] values, int safeDelNum){
    String[] retValue = null;
    int k = -1;

    int currLength = 0;
    if (null != values)
    {
      currLength = values.length - 1;
    }
    if (currLength < 0)
    {currLength = 0;}
    retValue = new String[currLength];

    if (null != values)
    {
      for (int ii = 0; ii < values.length; ii++)
      {
        if (safeDelNum != ii) {
          retValue[++k] = values[ii];
        }
      }
    }

    if (retValue.length == 0)
    {
      retValue = null;
    }

    return(retValue);
  }

  /**
   * Compares two string values but treats null and empty as equal
   *
   * @param value The first String
   * @param other the second String
   *
   * @return true if equals (or both null/empty)
   */
  protected boolean equalsIgnoreNulls(String value, String other )
  {
    if (null == other)
    {
      if (
           (null == value) ||
           (value.equals(""))
         )
      {
        return(true);
      }
    }
    else if (other.equals(value))
    {
      return(true);
    }

    return(false);
  }

  /**
   * Creates a string representation of the array passed.
   *
   * @param dbgArry the array
   *
   * @return retStr string representation
   */
  protected String debugArrayValues(String[] dbgArry)
  {
    StringBuffer retStr = new StringBuffer();
    try{

      if (null != dbgArry)
      {
        retStr.append("{");

        for (int xx = 0; xx < dbgArry.length; xx++)
        {
          if (xx > 0)
            retStr.append(", ");

          String val = dbgArry[xx];
          if (null == val)
          {
            retStr.append("null");
          }
          else
          {
            retStr.append("\""+val+"\"");
          }
        }
        retStr.append("}   length="+dbgArry.length);
      }
      else
      {
        retStr.append("null");
      }
    } catch (Exception e)
    {

    }

    return(retStr.toString());
  }

  /**
   * Debug hook for array comparisons; performs no output.
   *
   * @param desc description
   * @param origNames the original values
   * @param newValues the new values
   */
  protected void debugArrayEquals(String desc, String[] origNames, String[] newValues)
  {
    final String methodName = "debugArrayEquals() ";
  }

  /**
   * Logs KV pairs found within request.
   *
   * @param callerMethod we are hitting
   * @param request The Portlet Request Object
   */
  protected void logTrace(String callerMethod, PortletRequest request){
    final String methodName = "logTrace() ";

    getLog().trace("PortletPreferenceSheet.logTrace() Method START");

    StringBuffer strBuff = new StringBuffer();
    try{

      strBuff.append("Caller-Method="+callerMethod);

      Enumeration parameterNames = request.getParameterNames();
      String currParameterName = null;
      String[] currParameterValues = null;
      while (parameterNames.hasMoreElements())
      {
        currParameterName = (String)parameterNames.nextElement();
        currParameterValues = request.getParameterValues(currParameterName);

        if (null == currParameterValues)
        {
          strBuff.append("\n\tparmName="+currParameterName+" parmValues="+currParameterValues);
        }
        else if (currParameterValues.length == 1)
        {
          strBuff.append("\n\tparmName="+currParameterName+" parmValue="+currParameterValues[0]);
        }
        else
        {
          for (int ii = 0; ii < currParameterValues.length; ii++)
          {
            strBuff.append("\n\tparmName="+currParameterName+" parmValues["+ii+"]="+currParameterValues[ii]);
          }
        }
      }
    } catch (Exception e)
    {

    }

    if(getLog().isTrace())
    {getLog().trace(CLASS_NAME+"."+methodName+strBuff.toString());}
    else
    {dp(CLASS_NAME+"."+methodName+strBuff.toString());}

  }

  private boolean isSameServerUrl(PortletRequest request, String url) {
    try {
      java.net.URI uri = new java.net.URI(url.trim());
      String scheme = uri.getScheme();
      if ((null != scheme) && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
        return false;
      String host = uri.getHost();
      if (null == host)
        return (null == scheme) && (null == uri.getRawAuthority());
      return host.equalsIgnoreCase(request.getServerName());
    }
    catch (java.net.URISyntaxException e) {
      return false;
    }
  }

  private String generatePortletUrl(EbiPortalContext context, String prefName) {

    String portletPath;
    try {
      EbiPortalManager mgr = EboFactory.getPortalManager(context);
      portletPath = mgr.getPortalPathPortletKey(context);
    }
    catch (Exception e) {
      portletPath = "portlet";
    }

    String servletURL;
    servletURL = EboPortalUrlHelper.getServletURL(context);
    if (!servletURL.endsWith(portletPath))
      servletURL += "/" + portletPath;
    servletURL += "/" + prefName;

    return servletURL;
  }

  protected boolean isEmpty(String s)
  {
    if ((s != null) && (s.trim().length() != 0))
      return false;

    return true;
  }
  //=== END -   Class Specific PortletPreferenceSheet Methods    ===

  protected void dp(String msg)
  {
    System.out.println(msg);
  }

  //=== START -   Class Specific PortletPreferenceSheet objects  ===

  static class PortletPreferenceSheetValidatorException extends PortletException
  {
    private transient ArrayList failedKeyVector = null;
    private final PortletPreferenceSheet owner;

    public java.util.Enumeration getFailedKeys()
    {
      return(Collections.enumeration(failedKeyVector));
    }

    private PortletPreferenceSheetValidatorException(PortletPreferenceSheet theOwner)
    {
      owner = theOwner;
      failedKeyVector = new ArrayList();
    }

    public PortletPreferenceSheetValidatorException(PortletPreferenceSheet theOwner, String errMsg, java.util.Collection failedKeys)
    {
      super(errMsg);
      owner = theOwner;
      failedKeyVector = new ArrayList();

      if (null != failedKeys)
      {
        failedKeyVector.addAll(failedKeys);
      }
    }
  }

  class DetailPreferenceInfo
  {
    private Locale m_locale = null;
    private EbiPortletPreference m_portletPref = null;

    public Locale getLocale()
    {
      return(m_locale);
    }

    public EbiPortletPreference getPortletPreference()
    {
      return(m_portletPref);
    }

    public DetailPreferenceInfo(Locale locale, EbiPortletPreference portletPref)
    {
      m_locale = locale;
      m_portletPref = portletPref;
    }
  }
  //=== END -   Class Specific PortletPreferenceSheet objects  ===


}
