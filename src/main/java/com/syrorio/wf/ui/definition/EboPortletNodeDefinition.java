package com.syrorio.wf.ui.definition;

import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiPortletNodeDefinition;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Design-time definition of a portlet node. New nodes are always initialized as not automatic.
 */
public class EboPortletNodeDefinition extends EboUserActivityDefinition
  implements EbiPortletNodeDefinition
{
  protected void initializeElement(Element element)
  {
     super.initializeElement(element);
     element.setAttribute("rtclass"  , "com.syrorio.wf.activity.EboPortletNode");
     // Written after the superclass call, so these values replace any that the superclass set on
     // the element.
     element.setAttribute("type"  , "XFlow");
     // We always initialize as not-automatic
     element.setAttribute("automatic"  , "F");
  }

  public String getUIClassName()
  {
    return "com.syrorio.wf.ui.EboPortletNodeUI";
  }
  /**
   * sets the flow that contains the portal channels that are associated with the portlet node.
   * @param flowName - the name of the flow that should be retrieved to deliver the user interface component for the portlet node.
   */
  public void setPortlet(String flowName)
  {
      // A null flow name is rejected; an empty string is accepted here but reported by validate.
      if (flowName == null)
      {
           throw new IllegalArgumentException(EboResourceUtil.getString("G_008"));
      }
      component.setAttribute("portlet", flowName);
      // Marks the portlet value as a scoped path, the same form that validate checks with
      // isScopedPathValid.
      component.setAttribute("isScopedXPath","true");
  }
  public String getPortlet()
  {
      return component.getAttribute("portlet");
  }

// Validation section

  /**
   * The <CODE>validate</CODE> method validates this portlet node to make sure that
   * it is ready to be used in a process definition.
   *
   * @return An array of strings describing any validation
   *   problems encountered. If the portlet node is valid, then
   *   an empty array should be returned.
   */
  public ArrayList validate(boolean fullValidation)
  {
    ArrayList messages = new ArrayList(5);

    // Only a null name falls back to the G_002 label; an empty name is used as it is.
    String nodeName = getName() != null ? getName() : EboResourceUtil.getString("G_002");
  	String validationLabel = EboResourceUtil.getString("PND_001", nodeName);

  	// The portlet value must have a value on it
  	if (this.component.getAttribute("portlet").length() < 1)
  	{
  	  // A portlet attribute that was never set reads as an empty string and is reported here.
  	  messages.add(EboResourceUtil.getString("PND_002", validationLabel));
  	}
  	else if(!EboScopedPathUtil.isScopedPathValid(this.component.getAttribute("portlet")))
  	{
  	  // Only a value that is present but not a valid scoped path reaches this check.
  	  messages.add(EboResourceUtil.getString("PND_003", validationLabel));
  	}

    return messages;
  }
  /**
   * Portlet nodes never require an addressee.
   */
  public boolean needsAddressee()
  {
      return false;
  }
}
