package com.novell.soa.portlet;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;

/*
 * Stand-in for the identity application's portlet base (com.novell.soa.portlet), which is not
 * fetched: a GenericPortlet whose action goes to processAction2 and whose resource bundle is the
 * portlet's own for the request's locale.
 */
public abstract class IDMBasePortlet extends GenericPortlet
{
  public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException
  {
    processAction2(request, response);
  }

  protected abstract void processAction2(ActionRequest request, ActionResponse response) throws PortletException;

  protected ResourceBundle getResourceBundle(PortletRequest request)
  {
    return getPortletConfig().getResourceBundle(request.getLocale());
  }
}
