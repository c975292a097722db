/*
 * Builds the HTML for a component's option links: one anchor per restricted option of the
 * context's component, fetched from the component manager. Each anchor carries the option's link,
 * tooltip and optional target, and shows either an image with per-state swap handlers or the
 * option's text.
 */
package com.syrorio.portal.util;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.portal.api.EbiComponentOptionInfo;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

/**
 * Utility class contains methods that help in working with component options.
 */
public class EboPortalDecoratorHelper
{
  /**
   * Returns the componentOptions string from the list of options for a component
   */
  public static String getComponentOptions(EbiPortalContext ctxt)
  {
    StringBuffer sbTitleOptions = new StringBuffer("");

    try
    {
      String strComponentID = ctxt.getComponentID();
      EbiComponentOptionInfo[] optlist = EboFactory.getComponentManager(ctxt).getRestrictedOptionInfoList(ctxt, strComponentID);
      // A null option list yields an empty string rather than an error.
      if(optlist != null)
      {
      int size = optlist.length;
      for(int i=0; i<size; i++)
      {
        String tooltip = ((EbiOptionInfo) optlist[i]).getOptionToolTip(ctxt);
        if(tooltip == null)
          tooltip = "";
        String strTarget = ((EbiOptionInfo) optlist[i]).getOptionLinkTarget(ctxt);
        String strTargetAttr = "";

        // The target attribute is added only when the option defines one; otherwise the anchor has
        // no target.
        if(strTarget != null)
          strTargetAttr = " target=\"" + strTarget + "\" ";

        sbTitleOptions.append("<a href=\"" + ((EbiOptionInfo) optlist[i]).getOptionLink(ctxt, true) + "\" title=\""+tooltip+"\""+strTargetAttr+">");

        String strImageValue = ((EbiOptionInfo) optlist[i]).getOptionImageValue(ctxt, "normal", true);
        // An option with a normal image is drawn as an image; each name from getOptionImageNames
        // becomes an attribute whose script sets src to that state's image, so a state named
        // onmouseover produces onmouseover="this.src='...';".
        if(strImageValue != null)
        {
          String[] states = ((EbiOptionInfo) optlist[i]).getOptionImageNames(ctxt);
          sbTitleOptions.append("<img border=\"0\" src=\"" + strImageValue + "\" ");
          int stateCount = states.length;
          for(int s=0;s<stateCount;s++)
          {
            sbTitleOptions.append(states[s] + "=\"" + 
                    "this.src='" + 
                    ((EbiOptionInfo) optlist[i]).getOptionImageValue(ctxt, states[s], true) +
                    "';\" ");
          }
          sbTitleOptions.append("></img>");
        }
        else
        {
          sbTitleOptions.append(((EbiOptionInfo) optlist[i]).getOptionText(ctxt));
        }
        sbTitleOptions.append("</a>\n");
      }
      }
    }
    catch(Exception e)
    {
      // Any failure is printed and rethrown as EboApplicationException, so callers get either the
      // complete string or an exception, never a partial result.
      e.printStackTrace();
      throw new EboApplicationException(e, "Problem getting the component options.");
    }
    return sbTitleOptions.toString();
  }

}
