package com.novell.srvprv.spi.security;

import com.syrorio.fw.exception.EboSecurityException;

import javax.portlet.PortletRequest;

/*
 * Stand-in for the identity application's security helper (com.novell.srvprv.spi.security),
 * which is not fetched: the security context of a portlet request is its remote user.
 */
public class SecurityHelper
{
  public static ISecurityContext getSecurityContext(final PortletRequest request) throws EboSecurityException
  {
    return new ISecurityContext()
    {
      public String getUserName()
      {
        return request.getRemoteUser();
      }
    };
  }
}
