package com.novell.common.auth;

import javax.servlet.http.HttpServletRequest;

/*
 * Stand-in for the identity application's JAAS helper (com.novell.common.auth), which is not
 * fetched. Its login modules keep the HTTP request of a login on the thread; without them no
 * request is known, so this gives null.
 */
public class JAASHelper
{
  public static HttpServletRequest getHttpRequest()
  {
    return null;
  }
}
