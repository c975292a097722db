/*
 * Renders one portal component into the response. doAction treats the rule context as both a
 * request context and a framework context, builds a portal context from the servlet request,
 * response and servlet context, and asks the presentation manager for the data of the component
 * named by the CID. Component parameters come from the "PARAMS" map in the context, which
 * SetComponentParameter fills, so that action must run earlier on the same context for its values
 * to take effect.
 */
package com.syrorio.portal.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPresentationManager;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

import java.util.Map;

public class DisplayComponent implements EbiAction
{
  EboResourceBundle bundle = EboResourceBundle.getBundle("com.syrorio.portal.condition.EboResourceBundle", getClass().getClassLoader());

  private String cid;
  
  /**
   * Gets the cid.
   * @return Returns a String
   */
  public String getCID() 
  {
    return cid;
  }

  /**
   * Sets the cid.
   * @param cid The cid to set
   */
  public void setCID(String cid) 
  {
    this.cid = cid;
  }

  /**
   * Failures inside the try become the response text itself, as the exception's toString, so the
   * caller gets an error string instead of an exception.
   */
  public void doAction(EbiContext context) throws EboActionException 
  {
    try {
      EbiRequestContext rc = (EbiRequestContext)context;
      com.syrorio.fw.api.EbiContext fwContext = (com.syrorio.fw.api.EbiContext)context;
      EbiPortalContext portalContext = EboFactory.createPortalContext(fwContext.getEbiRequest().getHttpServletRequest(), fwContext.getEbiResponse().getHttpServletResponse(), rc.getServletContext());
      EbiPresentationManager mgr = EboFactory.getPresentationManager(portalContext);
      Map params = (Map)fwContext.getValue("PARAMS");
      rc.setResponsePhrase(mgr.getComponentData(getCID(), params, portalContext));
    } catch (Exception ex) {
      ((EbiRequestContext)context).setResponsePhrase(ex.toString());
	}
  }

  public String toString() 
  {
    StringBuffer sb = new StringBuffer();
    sb.append(bundle.getString("displayComponent"));
    sb.append(" ").append(bundle.getString("forID")).append(" = <b>").append(getCID());
    return sb.toString();
  }
}
