/*
 * Action that removes a cookie from the client. It finds the named cookie among the request's
 * cookies and, if it is present, sends it back on the response with a maximum age of zero, which
 * under the Servlet cookie rules tells the browser to delete it.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

import javax.servlet.http.Cookie;

public class DeleteCookie extends Action{

  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

  public String cookieName;


  public DeleteCookie() {
  }

  public void setCookieName(String cookieName){
    this.cookieName = cookieName;
  }

  public String getCookieName(){
    // Without a configured name, the default EboConstant.COOKIE is used and stored.
    if (cookieName == null){
      setCookieName(EboConstant.COOKIE);
    }
    return cookieName;
  }

  private int getMaxAge(){
    return 0;
  }

  public void doAction(EbiContext context) throws EboActionException{
    Cookie cookie = getCookieFromBrowser(getCookieName(), context);
    // Nothing is sent when the request lacks the cookie.
    if (cookie != null){
      setCookieInBrowser(cookie,context);
    }
  }

  /**
   * Returns the first cookie whose name matches exactly, or null when there are no cookies or no
   * match.
   */
  public Cookie getCookieFromBrowser(String name,EbiContext context){
    Cookie  cookie = null;
    Cookie[] cookies = context.getEbiRequest().getCookies();
    if (cookies != null){
      for (int i = 0; i < cookies.length; i++){
        if ( cookies[i].getName().equals(name)){
          return cookies[i];
        }
      }
    }
    return cookie;
  }

  public void setCookieInBrowser(Cookie cookie,EbiContext context){
    cookie.setMaxAge(getMaxAge());
    context.getEbiResponse().getHttpServletResponse().addCookie(cookie);
  }

  public String toString(){
    String buffer = "";
    buffer = bundle.getString("Delete the cookie <b>") +  getCookieName() +
             bundle.getString(" </b>from the requests browser");
    return buffer;
  }

}
