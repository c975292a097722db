package com.novell.afw.component.core;

import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletStyle;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiComponentOptionInfo;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalComponentInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.servlet.ServletContext;

/**
* A Model specific to Component.
* Not much, just one JavaBean and some support methods.
*
* @see com.syrorio.portal.api.EbiPortalComponentInfo
*
*/
public class EboComponentModel
    implements EbiPortletModel
{

    private EbiPortalComponentInfo	m_compInfo;

    private String m_contextName;
    private String m_portletID;

    private EbiLog m_log;
    private String m_bdlmsg = EboMsgRsrc.BUNDLE_ID;
    private transient EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();

    public EbiPortalComponentInfo getComponentInfo()
    {
      return m_compInfo;
    }

	public String getPortletContainerType() {
		return "com.novell.afw.component.api.EbiComponentContainer";
	}

    /**
    * Return the Application Context Name for this instance of the Component.
    *
    * @return String The Application Context Name
    */

    public String getPortletAppContextName()
    {
      return m_contextName;
    }

    /**
    * Return the Producer Id for this PortletProducer.
    *
    * @return String The Application Context Name
    */
    public String getProducerID()
    {
      // Returns the application context name, the same value as getPortletAppContextName, so both
      // ids always agree for one instance.
      return m_contextName;
    }


    /**
    * Return the Component Name for this instance of the Component.
    *
    * @return String The Component Name
    */
    public String getPortletName()
    {
      return m_compInfo.getComponentName();
    }

    /**
    * Return the Component Implementation classname for this instance
    * of the Component.
    *
    * @return String The classname
    */
    public String getPortletClassName()
    {
      return m_compInfo.getComponentClassName();
    }

    /**
    * Return the Component Context.
    *
    * return the current implementation returns null
    *
    * @return javax.portlet.PortletContext
    */

    public javax.portlet.PortletContext getPortletContext()
    {
      if (getLog().isInfo()) getLog().info(m_rsrcMgr.buildMessage(m_bdlmsg, "1",
                  "getPortletContext", null ));

      return null;
    }

    /**
    * return the Description of the Portlet. Note, this is not the Display Name
    * of the Component -- see getDisplayName()
    *
    * @param locale A Locale object
    * @return String The Description of the Portlet
    */
    public String getDescription(java.util.Locale locale)
    {
      // A language other than "en" only produces a trace message; the same description is returned
      // whatever the locale.
      if ( !locale.getLanguage().equals("en")) {
        if (getLog().isTrace()) getLog().trace(m_rsrcMgr.buildMessage(m_bdlmsg, "2",
                      "getDescription", null ));
      }

	  return m_compInfo.getComponentDescription();
    }


    /**
    * returns the Display Name of the Portlet.
    *
    * @param locale A Locale object
    * @return String The Display Name of the Portlet
    */
    public String getDisplayName(java.util.Locale locale)
    {
      // As in getDescription, the locale only decides whether a trace is written; the display name
      // does not vary by locale.
      if ( !locale.getLanguage().equals("en")) {
      if (getLog().isTrace()) getLog().trace(m_rsrcMgr.buildMessage(m_bdlmsg, "2",
                      "getDisplayName", null ));
      }

	  return m_compInfo.getComponentDisplayName();
    }

    /**
    * Return the Component Container ResourceBundle.
    *
    * @param locale A Locale object
    * @return Portlet's ResourceBundle Object. The implementation currently returns null
    */
    public java.util.ResourceBundle getResourceBundle(java.util.Locale locale)
    {
      if (getLog().isInfo()) getLog().info(m_rsrcMgr.buildMessage(m_bdlmsg, "1",
                  "getResourceBundle", null ));

      return null;
    }

    /**
    * Return the Initialization parameter.
    *
    * @param name The Parameter Name
    * @return The Initialization parameter value
    */
    public String getInitParameter(String name)
    {
	   // Init parameters are read from the component's default values, so a name with no default
	   // gives null rather than an exception.
	   return m_compInfo.getComponentDefaultValues().getProperty(name);
    }

    /**
    * returns The Initialization parameter names for the Portlet.
    *
    * @return Enumeration Initialization parameter names
    */
    public java.util.Enumeration getInitParameterNames()
    {
		// propertyNames also lists keys reachable through any defaults of those properties, not
		// only keys set directly.
		return m_compInfo.getComponentDefaultValues().propertyNames();
    }


    /**
    * Reset the caching of the Portlet. Implementation only logs.
    *
    */
    public void resetCache(org.w3c.dom.Document data)
    {
      if (getLog().isInfo()) getLog().info(m_rsrcMgr.buildMessage(m_bdlmsg, "1",
                  "resetCache", null ));
    }


    /**
    * Get the supported outputMimeTypes
    *
    * @return  Collection the supported outputMimeTypes, currently null
    */

    public java.util.Collection getSupportedMimeTypes()
    {
      if (getLog().isInfo()) getLog().info(m_rsrcMgr.buildMessage(m_bdlmsg, "1",
                  "getSupportedMimeTypes", null ));

	  return null;
    }

    public Collection getSupportedModes(String mimetype)
    {

      return null;
    }

    /**
     * Every mode is reported as supported, even though getSupportedModes returns null; callers
     * must not derive one answer from the other.
     */
    public boolean isModeSupported(String mimetype, javax.portlet.PortletMode mode)
    {

      return true;
    }

    public java.util.ArrayList getSupportedWindowStates(String mimetype)
    {

      return null;
    }

    /**
     * Likewise every window state is accepted while getSupportedWindowStates returns null.
     */
    public boolean isWindowStateSupported(String mimetype, javax.portlet.WindowState state)
    {

      return true;
    }

    /**
    * Get the supported Locales.
    *
    * @return  Iterator the supported Locales
    */
    public java.util.Iterator getLocales()
    {
      // Only Locale.ENGLISH is listed, which matches the "en" check in getDescription and
      // getDisplayName.
      java.util.ArrayList loc = new java.util.ArrayList();
      loc.add( Locale.ENGLISH );
      return loc.iterator();
    }


    /**
    * return the Title of the Portlet.
    *
    * @return String The Title of the Portlet
    */
    public String getTitle(java.util.Locale locale)
    {

      // The title is the display name, so it follows the same locale handling and tracing.
      return getDisplayName(locale);
    }

    public boolean isTitleBarEnabled()
    {
      return m_compInfo.isTitleBarEnabled();
    }

    /**
    * Return the ToolTip of the Portlet. Returns null currently.
    *
    * @return String The ToolTip of the Portlet
    */
    public String getToolTip(java.util.Locale locale)
    {
      if (getLog().isInfo()) getLog().info(m_rsrcMgr.buildMessage(m_bdlmsg, "1",
                  "getToolTip", null ));

      return null;
    }

    /**
    * Return PreviewImage URL of the Portlet Browser. Returns null currently
    *
    * @return String The PreviewImage URL of the Portlet
    */
    public String getPreviewImage(java.util.Locale locale)
    {
      if (getLog().isInfo()) getLog().info(m_rsrcMgr.buildMessage(m_bdlmsg, "1",
                  "getPreviewImage", null ));

      return null;
    }

    /**
    * Return Portlet Style collection.
    *
    * @return Collection the Portlet Styles
    */
    public java.util.Collection getStyles()
    {
	  // A null array from the component info would throw here; an empty one yields an empty list,
	  // never null.
	  String compStyles[] = m_compInfo.getComponentStyles();
	  ArrayList styleArrayList = new ArrayList();
	  if(compStyles.length > 0) {
		for(int index = 0; index < compStyles.length; index++) {
	        styleArrayList.add(compStyles[index]);
		}
		return styleArrayList;
	  }

      return styleArrayList;
    }

    /**
    * Return default Style, returns null currently
    *
    * @return EbiPortletStyle the default Portlet Style
    */
    public EbiPortletStyle getDefaultStyle()
    {
      if (getLog().isInfo()) getLog().info(m_rsrcMgr.buildMessage(m_bdlmsg, "1",
                  "getDefaultStyle", null ));

      return null;
    }

    /**
    * Return default Style name, returns null currently
    *
    * @return String the default Style name
    */
    public String getDefaultStyleName()
    {
      if (getLog().isInfo()) getLog().info(m_rsrcMgr.buildMessage(m_bdlmsg, "1",
                  "getDefaultStyleName", null ));

      return null;
    }

        public String[] getSupportedOptions() {
		ArrayList list = new ArrayList();
        EbiComponentOptionInfo[] infoarray = getComponentInfo().getComponentOptionInfoList();
	  // A null or empty option list yields a zero-length array, so callers can iterate without a
	  // null check.
	  if(infoarray != null && infoarray.length > 0) {
		for(int index = 0; index < infoarray.length; index++) {
	        // Each entry is read through EbiOptionInfo to get its option ID; IDs keep the order of
	        // the info list and duplicates are kept.
	        list.add(((EbiOptionInfo)infoarray[index]).getOptionID());
		}
	  }
	  String[] valueArray = new String[list.size()];
	  list.toArray(valueArray);
	  return valueArray;
	}



    public String toString()
    {
      // The labels are appended with no separators, so e.g. a name "A" and context "B" read as
      // "Component Name: AProducer ID: B".
      StringBuffer b = new StringBuffer();
      b.append("EboComponentModel: ");
      b.append("Component Name: ");
      b.append(this.getPortletName());
      b.append("Producer ID: ");
      b.append(this.getPortletAppContextName());
      b.append("Component class name: ");
      b.append(this.getPortletClassName());
      b.append("Component Info: ");
      // Throws if the component info is null, as the getters above do.
      b.append(this.getComponentInfo().toString());

      return b.toString();
    }


    /**
     * Private so a model cannot be built without component info and a servlet context.
     */
    private EboComponentModel()
    {
     super();
    }

    /**
     * Only this constructor sets the component info, so every delegating getter assumes a non-null
     * info; the context name is copied once here, not re-read from the servlet context later.
     */
    public EboComponentModel(EbiPortalComponentInfo info,ServletContext cx)
    {
      m_compInfo = info;
      this.m_contextName = cx.getServletContextName();
    }
    


    /**
     * The log is created lazily on first use and then reused; it is not set in either constructor,
     * so every caller must go through this method rather than read the field.
     */
    private EbiLog getLog()
    {
		if ( m_log == null) {
			m_log = EboLogFactory.getLog(EboLogFactory.PORTLETREGISTRY);
    	}
		return m_log;
	}


}
