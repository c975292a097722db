/*
 * Serves a portal login box: it reads the component's default settings once, then on each request
 * builds an XML DOM that describes the page assets, the login and personalize URLs and the current
 * login state. initialize fills the instance fields that getComponentData reads later, so it must
 * run before any request is rendered. getComponentData first handles logoff and username/password
 * authentication through the directory delegate. After a successful login it may redirect to a
 * calling page, but only one that isLocalUrl accepts as same-host. Whatever happens, including
 * failures and the redirect return, its finally block hands the document to the context.
 */
package com.syrorio.portal.component.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.Principal;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LoginComponent implements EbiPortalComponent, EbiConstants {
  public void initialize(EbiPortalContext ctx, Map data)
    throws EboUnrecoverableSystemException {
    // Any failure here is printed and swallowed, so fields read after the failing step keep their
    // declared defaults (debug on, remember-me off, strings null).
    try {
      EbiPortalComponentInfo ctxInfo = ctx.getComponentInfo();
      

      m_componentId = ctxInfo.getComponentName();
      //Get Default Values from Component Info
      Properties props = ctxInfo.getComponentDefaultValues();

      String debugStr = props.getProperty("DEBUG");
      if (debugStr !=null) {
        // Boolean parsing yields true only for "true" in any letter case; any other text turns the
        // flag off, and a missing property leaves the default.
        m_debug=(new Boolean(debugStr)).booleanValue();
      }

      m_logoImg = props.getProperty("LOGO_IMAGE");
      m_cssStyleSheet = props.getProperty("CSS_STYLE_SHEET");
      m_jsFile = props.getProperty("JAVASCRIPT_FILE");
      m_pageTitle = props.getProperty("PAGE_TITLE");

      String rememberMeStr = props.getProperty("REMEMBER_ME_ALLOWED");
      if (rememberMeStr !=null) {
        m_rememberMe=(new Boolean(rememberMeStr)).booleanValue();
      }

      // Cached once per instance, so the createnew attribute and the newUserPage element both
      // follow the setting as read at initialization.
      m_isLoginNewUsersEnabled = EboDirectoryHelper.isLoginNewUsersEnabled();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void getComponentData(EbiPortalContext ctx, Map data){
    if(m_debug) {
      System.out.println("LoginComponent.getComponentData()");
    }
    // The context must also be an EbiContext; this cast sits outside every try, so a
    // ClassCastException would reach the caller and no content would be set.
    HttpServletRequest  request  = ((EbiContext)ctx).getEbiRequest().getHttpServletRequest();
    ((EbiContext)ctx).getEbiResponse().getHttpServletResponse();

    Document mc = EboXmlHelper.getNewDocument();

    //Add an element to XML to easily identify the component content
    Node lc = mc.createElement("login_core");
    mc.appendChild(lc);

    // All later elements hang under login_core/utility, except the error element, which is
    // appended directly to login_core.
    Node errorNode=null,errorCDATA=null,dt=null;
    Element utility = mc.createElement("utility");
    lc.appendChild(utility);
    Element e = mc.createElement("header_img");
    e.appendChild(mc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(ctx,m_logoImg)));
    utility.appendChild(e);
    e = mc.createElement("css_style_sheet");
    e.appendChild(mc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(ctx,m_cssStyleSheet)));
    utility.appendChild(e);
    e = mc.createElement("javascript_file");
    e.appendChild(mc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(ctx,m_jsFile)));
    utility.appendChild(e);
    e = mc.createElement("page_title");
    e.appendChild(mc.createTextNode(m_pageTitle));
    utility.appendChild(e);
    e = mc.createElement("remember_allowed");
    // Appending a boolean yields the text "true" or "false".
    e.appendChild(mc.createTextNode(new StringBuffer("").append(m_rememberMe).toString()));
    utility.appendChild(e);
    if ( m_isLoginNewUsersEnabled ) {
      utility.setAttribute("createnew","true");
    } else {
      utility.setAttribute("createnew","false");
    }

    // A failure building either URL is only logged, so the document simply lacks whichever of
    // myportal_url and personalize_url was not yet appended.
    try {
	      EbiPortalManager mgr = EboFactory.getPortalManager(ctx);
        // Built as full context path + servlet path + "/" + key; with servlet path "/portal" and
        // key "mp" the result ends in "/portal/mp".
        String myportal_url=new StringBuffer().append(EboRequestHelper.getFullContextPath(request)).append(request.getServletPath()).append("/").append(mgr.getPortalPathMyPortalKey(ctx)).toString();

	      String personalize_url=new StringBuffer().append(EboRequestHelper.getFullContextPath(request)).append(request.getServletPath()).append("/").append(mgr.getPortalPathCompKey(ctx)).append("/PortalPersonalizer").toString();
	                                                                  

	      e = mc.createElement("myportal_url");
        e.appendChild(mc.createTextNode(myportal_url));
        utility.appendChild(e);



	                                             e = mc.createElement("personalize_url");
        e.appendChild(mc.createTextNode(personalize_url));
        utility.appendChild(e);


    } catch (Exception e2) {
            if(m_debug){
                e2.printStackTrace();
              }
              else{
                System.out.println(e2.toString());
              }

    }




    // Carries a WML 1.2 doctype declaration as CDATA so it reaches the renderer as literal text
    // rather than as DOM markup.
    dt = mc.createElement("doctype");
    dt.appendChild(mc.createCDATASection("<!DOCTYPE wml PUBLIC \"-//WAPFORUM//DTD WML 1.2//EN\" \"http://www.wapforum.org/DTD/wml12.dtd\">"));
    utility.appendChild(dt);


    //Check if a user is currently logged in or is trying to log in.
    try {
      boolean isError=false;
      String errorString="";
      //Get Action Parameters
      String action=EboMisc.stringToUTF8(request.getParameter("login_action"));
      if(m_debug) {
        System.out.println(new StringBuffer(" LoginComponent.getComponentData() === Action: ").append(action).toString());
      }
      // Missing values become "" and the rest are trimmed, so " u1 " and "u1" name the same user
      // in the comparisons below.
      String user = EboMisc.stringToUTF8(request.getParameter("uid"));
      String pwd   = EboMisc.stringToUTF8(request.getParameter("pwd"));

      if ( user == null ) user = "";
      else user = user.trim();

      if ( pwd == null ) pwd = "";
      else pwd = pwd.trim();

      //Reset user if the logout action is set
      if(action!=null && action.equals("logoff") ||
         user.length() > 0 && !EboDirectoryHelper.isAnonymous(ctx) && !EboDirectoryHelper.getUserID(ctx).equals(user)) {
        EbiDirectoryDelegate dl = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
        dl.logoff(ctx);
      }

      //If nobody is logged in then attemp to login
      if (EboDirectoryHelper.isAnonymous(ctx)) {
        if(m_debug) {
          System.out.println("LoginComponent.getComponentData() - Nobody is logged in");
        }

        //If a user is trying to login then attempt to log in
        if (user.length() > 0) {
          if(m_debug) {
            System.out.println(new StringBuffer().append("LoginComponent.getComponentData() - Attempting To Login \'").append(user).append("\'").toString());
          }
          EbiDirectoryDelegate dl = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
          Principal pall = null;
          boolean isError2=false;

          try
          {
            if (m_debug)
            {
              System.out.println("Attempting to login...");
            }

            // A thrown exception and a null principal are both treated as a failed login in the
            // finally block below.
            pall = dl.authUserPassword(ctx, user, pwd);
          }
          catch (Exception e2)
          {
            if (m_debug)
            {
              System.out.println("***** EboSecurityException:");
              e2.printStackTrace();
            }
            isError2 = true;
            errorString = "(Invalid user or password)";
          }
          finally
          {

            // The finally block decides the outcome, so the error flag and message are set the
            // same way whether authentication threw or returned null.
            if (pall == null || isError2)
            {

              if (m_debug)
              {
                System.out.println("invalid user/pwd");
              }
              isError = true;
              errorString = "(Invalid user or password)";            }
            else
            {

                if ( m_debug )
                {
                  System.out.println("============= LOGIN SUCCESSFUL =============");
                }

                // Read before any fallback is stored, so when no calling page exists this request
                // does not redirect and the XML is built instead.
                String redirectUrl = ctx.getCallingPage();

                System.out.println(new StringBuffer("LOGIN SUCCESS REDIRECT TO ")
                                  .append(redirectUrl).toString());

                if ( m_debug )
                {
                  System.out.println(new StringBuffer("Calling Page: ")
                                    .append(redirectUrl).toString());
                }

                if ( redirectUrl == null )
                {
                  // For WML devices the calling page is left unset; for other devices the login
                  // page URL is stored as the calling page.
                  String strType = ctx.getCurrentDevice().getContentType();

                  if ( strType.equals("text/vnd.wap.wml") ) {
                     EboFactory.getPortalManager(ctx).getPortalPathMyPortalKey(ctx);

                  } else {
                     ctx.setCallingPage(EboFactory.getPortalManager(ctx).getLoginPageURL(ctx));
                  }
                }

                // The URL must be non-empty and pass isLocalUrl; otherwise the user stays logged
                // in and the login XML is rendered.
                if ( ( redirectUrl != null ) && ( !redirectUrl.equals("") ) && isLocalUrl(request, redirectUrl) )
                {
                  if ( m_debug )
                  {
                    System.out.println("============= Redirecting =============");
                  }

                  System.out.println(new StringBuffer("Login comp redirecting to: ")
                                    .append(redirectUrl).toString());
                  ((EbiContext)ctx).getEbiResponse().sendRedirect(redirectUrl);
                  // The outer finally still runs on this return, so the partly built document is
                  // set as component content alongside the redirect.
                  return;
                }
            }
          }
        }
      }

      if(m_debug) System.out.println("LoginComponent.getComponentData() - Building XML");

      StringBuffer sb=new StringBuffer();
      // Read after the login attempt, so it reflects the user who is logged in once this request's
      // logoff or authentication has run.
      String userId = EboDirectoryHelper.getUserID(ctx);
        Properties props= ctx.getComponentInfo().getComponentDefaultValues();

        EbiComponentManager mgr = EboFactory.getComponentManager(ctx);

        // Each image parameter is looked up by name for this component and then passed through
        // keyword replacement before going into the XML.
        String bannerimage=mgr.getComponentParameter(ctx,m_componentId,"BANNERIMAGE",data);
       bannerimage = EboPortalUrlHelper.replaceAllKeywordStrings(ctx,bannerimage);
        String okimage=mgr.getComponentParameter(ctx,m_componentId,"OKIMAGE",data);
       okimage = EboPortalUrlHelper.replaceAllKeywordStrings(ctx,okimage);
        String okoverimage=mgr.getComponentParameter(ctx,m_componentId,"OKOVERIMAGE",data);
       okoverimage = EboPortalUrlHelper.replaceAllKeywordStrings(ctx,okoverimage);
        String oleftimage=mgr.getComponentParameter(ctx,m_componentId,"OLEFTIMAGE",data);
       oleftimage = EboPortalUrlHelper.replaceAllKeywordStrings(ctx,oleftimage);
        String tleftimage=mgr.getComponentParameter(ctx,m_componentId,"TLEFTIMAGE",data);
       tleftimage = EboPortalUrlHelper.replaceAllKeywordStrings(ctx,tleftimage);
            String orightimage=mgr.getComponentParameter(ctx,m_componentId,"ORIGHTIMAGE",data);
       orightimage = EboPortalUrlHelper.replaceAllKeywordStrings(ctx,orightimage);
        String trightimage=mgr.getComponentParameter(ctx,m_componentId,"TRIGHTIMAGE",data);
       trightimage = EboPortalUrlHelper.replaceAllKeywordStrings(ctx,trightimage);
        String footerimage=mgr.getComponentParameter(ctx,m_componentId,"FOOTERIMAGE",data);
       footerimage = EboPortalUrlHelper.replaceAllKeywordStrings(ctx,footerimage);

    String newUserPage=mgr.getComponentParameter(ctx,m_componentId,"NewUserPage",data);

    // A null or empty NewUserPage parameter falls back to the portal manager's new-user URL; a
    // configured value is keyword-replaced instead.
    if ( ( newUserPage == null ) || ( newUserPage.length() == 0 ) )
    {
        newUserPage = EboFactory.getPortalManager(ctx).getNewUserPageURL(ctx);
    }
    else
    {
        newUserPage = EboPortalUrlHelper.replaceAllKeywordStrings(ctx,newUserPage);
    }
    String loginURL=EboFactory.getPortalManager(ctx).getLoginPageURL(ctx);
    e = mc.createElement("loginURL");
    e.appendChild(mc.createTextNode(loginURL));
    utility.appendChild(e);

        e = mc.createElement("bannerURL");
        e.appendChild(mc.createTextNode(bannerimage));
        utility.appendChild(e);

        //Add the new user page only if new user login is enabled
        if ( m_isLoginNewUsersEnabled )
        {
            e = mc.createElement("newUserPage");
        e.appendChild(mc.createTextNode(newUserPage));
            utility.appendChild(e);
        }

        e = mc.createElement("okURL");
        e.appendChild(mc.createTextNode(okimage));
        utility.appendChild(e);
        e = mc.createElement("okOverURL");
        e.appendChild(mc.createTextNode(okoverimage));
        utility.appendChild(e);
        e = mc.createElement("oleftURL");
        e.appendChild(mc.createTextNode(oleftimage));
        utility.appendChild(e);
        e = mc.createElement("tleftURL");
        e.appendChild(mc.createTextNode(tleftimage));
        utility.appendChild(e);
        e = mc.createElement("orightURL");
        e.appendChild(mc.createTextNode(orightimage));
        utility.appendChild(e);
        e = mc.createElement("trightURL");
        e.appendChild(mc.createTextNode(trightimage));
        utility.appendChild(e);
        e = mc.createElement("footerURL");
        e.appendChild(mc.createTextNode(footerimage));
        utility.appendChild(e);


      //Report a failed login attempt
      if(isError)
      {
        // Only a failed authentication attempt in this request sets isError; the message goes in
        // CDATA so it is output as literal text.
        errorNode=mc.createElement("error");
        errorCDATA=mc.createCDATASection(errorString);
        errorNode.appendChild(errorCDATA);
        lc.appendChild(errorNode);
      }

      // Anonymous users get an empty current_user element and loggedin="false"; logged-in users
      // get their user id as its text.
      if (EboDirectoryHelper.isAnonymous(ctx)) {
        utility.setAttribute("loggedin","false");
        Node currentUser = mc.createElement("current_user");
        utility.appendChild(currentUser);
      } else {
        utility.setAttribute("loggedin","true");
        Node currentUser = mc.createElement("current_user");
        Node userVal = mc.createTextNode(userId);
        currentUser.appendChild(userVal);
        utility.appendChild(currentUser);
      }

    } catch (Exception error) {
        // Exceptions from the login steps or XML building end up here, so the document keeps
        // whatever elements were added before the failure.
        System.out.println(new StringBuffer("Exception Occurred in the LoginComponent.\n").append(((Throwable)error).toString()).toString() );
        error.printStackTrace();
    } finally {

      if(m_debug) {
        System.out.println(new StringBuffer("Login Component Data: ").append(EboXmlHelper.getXMLStringFromDocument(mc)).toString());
          System.out.println( EboXmlHelper.getXMLStringFromDocument(mc));
      }

      // "dom/xml" hands over the DOM document itself, which is set even when an exception or
      // redirect cut the build short.
      ctx.setContentType("dom/xml");
      ctx.setComponentContent(mc);
    }
  }
  /**
   * Accepts a relative reference with no scheme and no authority, such as "/portal/page", or an
   * http/https URL whose host equals the request's server name in any case; "//h2/x" is judged by
   * host "h2", "javascript:x" has no host but has a scheme and is rejected, and unparsable text
   * returns false.
   */
  private boolean isLocalUrl(HttpServletRequest req, String url) {
    try {
      URI uri = new URI(url.trim());
      String host = uri.getHost();
      if (host == null) {
        // A URI with no host but with a scheme or a raw authority (such as "mailto:x") is
        // rejected; only plain relative paths pass.
        return uri.getScheme() == null && uri.getRawAuthority() == null;
      }
      String scheme = uri.getScheme();
      // With a host present, a missing scheme (scheme-relative "//host/path") is allowed and falls
      // through to the host comparison.
      if (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
        return false;
      }
      return host.equalsIgnoreCase(req.getServerName());
    } catch (URISyntaxException ex) {
      return false;
    }
  }

  /**
   * Returns the first request cookie named COOKIE_KEY, or null when the request has no cookies or
   * none matches.
   */
  private Cookie getAuthCookie(HttpServletRequest req) {
    Cookie authCookie = null;
    Cookie[] cookies = req.getCookies();

    if (cookies != null) {
      for (int i=0;i<cookies.length;i++) {
        Cookie curCookie = cookies[i];

        if (curCookie.getName().equals(COOKIE_KEY)) {
            return(curCookie);
        }
      }

      return(null);
    } else {
        return(null);
    }
  }





  //******************** Utility
  /** Print Debug Messages to Standard Out.
  */
  private void dp(String value) {
    System.out.println(value);
  }

    /**
     * Does nothing; every request is handled in getComponentData.
     */
    public void processRequest(EbiPortalContext context, Map componentInfo) {

    }
  //************************** MEMBERS
  //GLOBAL
  private boolean m_debug=true;
  /**
   * Sent to the page as remember_allowed; set from REMEMBER_ME_ALLOWED in initialize.
   */
  private boolean m_rememberMe=false;

  /**
   * Component name from the component info; used as the key for every getComponentParameter
   * lookup.
   */
  private String m_componentId;
  private boolean m_isLoginNewUsersEnabled;
  /**
   * These four come straight from the default properties and may be null when a property is
   * absent.
   */
  private String  m_logoImg;
  private String  m_cssStyleSheet;
  private String  m_jsFile;
  private String  m_pageTitle;

    /**
     * Cookie name matched exactly, with case significant, by getAuthCookie.
     */
    private final static String COOKIE_KEY = "S3_DIRECTOR_AUTH";
}
