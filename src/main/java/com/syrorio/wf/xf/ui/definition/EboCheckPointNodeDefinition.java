/*
 * Process node definition that tags its element as a CheckPointNode with a runtime class name. It
 * needs no addressee, names its UI class, and validates only through the parent.
 */
package com.syrorio.wf.xf.ui.definition;

import com.syrorio.wf.ui.definition.EboProcessNodeDefinition;
import com.syrorio.wf.xf.ui.api.EbiCheckPointNodeDefinition;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class EboCheckPointNodeDefinition extends EboProcessNodeDefinition
    implements EbiCheckPointNodeDefinition
{
	public static final String UI_CLASS   = "com.syrorio.wf.xf.ui.EboCheckPointNodeUI";	
    public static final String NODE_CLASS = "com.syrorio.wf.xf.activity.EboCheckPointNode";
    
	protected void initializeElement(Element element)
	{
		// The type and rtclass values are written after parent setup, so these are their final
		// values on component.
		super.initializeElement(element);
        component.setAttribute("type","CheckPointNode");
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
      return super.validate(fullValidation);
    }
}
