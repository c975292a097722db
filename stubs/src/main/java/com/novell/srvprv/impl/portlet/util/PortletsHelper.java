package com.novell.srvprv.impl.portlet.util;

import java.util.Arrays;
import java.util.Enumeration;

import javax.portlet.PortletRequest;

/*
 * Stand-in for the identity application's portlet helper (com.novell.srvprv.impl.portlet.util),
 * which is not fetched: a dump of the request parameters for the trace log.
 */
public class PortletsHelper
{
  public static String dumpRequestParms(PortletRequest request)
  {
    StringBuffer sb = new StringBuffer("Request parameters:");
    for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
    {
      String name = (String) e.nextElement();
      sb.append(' ').append(name).append('=').append(Arrays.toString(request.getParameterValues(name)));
    }
    return sb.toString();
  }
}
