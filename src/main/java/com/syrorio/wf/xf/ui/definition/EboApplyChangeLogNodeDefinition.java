/*
 * Concrete process node definition that tags its element as an ApplyChangeLogNode with a runtime
 * class name. It stores a data access name as a string property and needs no addressee. Its
 * validation adds a localized error when that name is empty.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiApplyChangeLogNodeDefinition;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.w3c.dom.Element;

public class EboApplyChangeLogNodeDefinition extends EboProcessNodeDefinition
    implements EbiApplyChangeLogNodeDefinition
{
	public static final String UI_CLASS   = "com.syrorio.wf.xf.ui.EboApplyChangeLogNodeUI";	
    public static final String NODE_CLASS = "com.syrorio.wf.xf.activity.EboApplyChangeLogNode";
    public static final String SERVICE_NODE = "ApplyChangeLogNode";
    private final static String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle"; 
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    /**
     * Loaded for each instance when it is constructed, using the manager's current locale and this
     * class's loader.
     */
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), getClass().getClassLoader());
    
	protected void initializeElement(Element element)
	{
		// Parent setup runs first, then the type and rtclass attributes are written on component
		// rather than on the passed element.
		super.initializeElement(element);
        component.setAttribute("type",SERVICE_NODE);
		component.setAttribute("rtclass",NODE_CLASS);
	}
	
    public boolean needsAddressee()
    {
        return false;
    }

	public String getUIClassName()
	{
		return UI_CLASS;
	}
	

    public void setDataAccessName(String name)
    {
        setProperty("DataAccessName", name, "string");
  
    }

    public String getDataAccessName()
    {
        return getNodeProperty("DataAccessName");
    }
	
	/**
	 * Returns the value attribute of the named property element, or an empty string when the
	 * property is absent, so callers can test length without a null check.
	 */
	private String getNodeProperty(String pPropertyName)
	  {
	    String strValue = "";
	    Element node = getProperty(pPropertyName);
	    if (node != null)
	      strValue = node.getAttribute("value");
	    return strValue;
	  }
	
    public ArrayList validate(boolean fullValidation)
    { 
      ArrayList result = super.validate(fullValidation);
      String buf;
      
      if (hasName())
      {
        buf = extResource.getString("pd-apply-change-log-activity") + ": [" + getName() + "]";
      }
      else
      {
        buf = extResource.getString("pd-apply-change-log-activity-unnamed");;
      }
 
      // An absent property and a blank value both give an empty string here, so this single check
      // catches both.
      if (getDataAccessName().length() == 0)
      {
          result.add(buf + " " + extResource.getString("pd-must-have-data-access-name"));
      }
     
      return result;
    }
}
