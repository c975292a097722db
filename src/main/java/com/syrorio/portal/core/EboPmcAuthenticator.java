/*
 * Decides whether a request may view a portal page, running its checks in a fixed order. Two pages
 * are always open; Pmc paths need a supported browser; anonymous users must be on the login page;
 * and the templates and tasks pages need READ and WRITE on the ContentMgmtService admin element.
 * Each refusal records an encoded redirect target on the whiteboard and returns false, while
 * passing every check returns true. hasAuthority computes the rights result before any check runs,
 * and any exception denies access.
 */
package com.syrorio.portal.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.portal.api.EbiPortalAuthenticator;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EboPmcAuthenticator
    implements EbiPortalAuthenticator
{

    /**
     * Shared portal logger, set by the static initializer when the class loads.
     */
    private static EbiLog m_log;
    private static final String PMC_ACCESS_DENIED = "PmcAccessDenied.html";
    private static final String INCOMPATIBLE = "PmcBrowserIncompatible.html";
    private static final String PMC_TEMPLATE_PID = "PmcTemplates.html";
    private static final String PMC_TASK_PID = "PmcTasks.html";
    private static final String PMC_CONTENT_READER_PID = "PmcContentReader.html";
    private static final String MSIE = "MSIE";
    private static final String PMC = "Pmc";

    public EboPmcAuthenticator()
    {
    }

    public boolean hasAccess(EbiPortalContext context)
    {
        try
        {
            HttpServletRequest request = ((EbiContext)context).getEbiRequest().getHttpServletRequest();
            HttpServletResponse response = ((EbiContext)context).getEbiResponse().getHttpServletResponse();
            EboFactory.getSecurityDelegate();
            EboFactory.getSecurityMetaDelegate();
            EbiPortalManager portalManager = com.syrorio.portal.factory.EboFactory.getPortalManager(context);
            ((EbiRequestContext)context).getServletContext();
            // A missing user-agent header becomes the empty string, so the MSIE test below fails
            // and the browser is marked unsupported.
            String userAgent = ((EbiContext)context).getEbiRequest().getHeader("user-agent");
            if(userAgent == null)
                userAgent = "";
            // Parsed browser fields; the code reads the "BrowserMajorVer" and "BrowserMinorVer"
            // entries as decimal strings.
            Map browserInfo = EboRequestHelper.parseUserAgent(userAgent);
            String requestPath = new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(request))).append(request.getServletPath()).append(request.getPathInfo()).toString();
            // Page address used only to decide, through matchesPage, whether the request is for
            // the login page.
            String pagePath = new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(request))).append(request.getServletPath()).append("/").append(portalManager.getPortalPathPagesKey(context)).append("/").append(context.getCurrentPID()).toString();
            boolean onLoginPage = matchesPage(pagePath, portalManager.getLoginPageURL(context));
            // The calling page is set on every request, before any check, so it is already in
            // place when an anonymous user is sent to the login page.
            context.setCallingPage(new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(request))).append(request.getServletPath()).append("/").append(portalManager.getPortalPathPagesKey(context)).append("/").append(context.getCurrentPID()).toString());
            if(m_log.isInfo())
                m_log.info(new StringBuffer("in EboPmcAuthenticator, calling page set is ").append(EboRequestHelper.getFullContextPath(request)).append(request.getServletPath()).append("/").append(portalManager.getPortalPathPagesKey(context)).append("/").append(context.getCurrentPID()).toString());
            String currentPID = context.getCurrentPID();
            if(m_log.isInfo())
                m_log.info(new StringBuffer("current PID is ").append(currentPID).toString());
            // Evaluated for every request, although only the templates and tasks pages act on the
            // result.
            boolean authorized = hasAuthority(context);
            String loginPageURL = portalManager.getLoginPageURL(context);
            boolean browserSupported = true;
            // Only agents containing "MSIE" can be supported. A major version above 5 passes and
            // one below 5 fails; version 5 needs a minor version of at least 5, so 5.5 passes and
            // 5.0 fails. A non-numeric major version throws, and the outer catch denies access.
            if(userAgent.indexOf("MSIE") != -1)
            {
                userAgent.substring(userAgent.indexOf("MSIE") + 5);
                int majorVersion = (new Integer((String)browserInfo.get("BrowserMajorVer"))).intValue();
                if(m_log.isInfo())
                    m_log.info(new StringBuffer("Browser Version: ").append(majorVersion).toString());
                if(majorVersion > 5)
                    browserSupported = true;
                else
                if(majorVersion < 5)
                    browserSupported = false;
                else
                if(majorVersion == 5)
                {
                    String minorVersionText = (String)browserInfo.get("BrowserMinorVer");
                    // Stays 0 when parsing fails, which marks a version 5 browser unsupported.
                    int minorVersion = 0;
                    try
                    {
                        minorVersion = (new Integer(minorVersionText)).intValue();
                    }
                    catch(NumberFormatException e)
                    {
                        if(m_log.isError())
                            m_log.error("The minor version has a letter in it.");
                        e.printStackTrace();
                    }
                    if(m_log.isInfo())
                        m_log.info(new StringBuffer("Browser Minor Version: ").append(minorVersion).toString());
                    if(minorVersion < 5)
                        browserSupported = false;
                }
            } else
            {
                browserSupported = false;
            }
            // These two pages pass before the browser and sign-in checks, so the incompatible page
            // can render for the very browsers redirected to it.
            if(currentPID != null && (currentPID.equals("PmcContentReader.html") || currentPID.equals("PmcBrowserIncompatible.html")))
            {
                if(m_log.isInfo())
                    m_log.info("In EboPmcAuthenticator, hasAccess returning true.");
                return true;
            }
            ((EbiContext)context).getEbiWhiteboard();
            String pathInfo = request.getPathInfo();
            if(m_log.isInfo() && pathInfo != null)
                m_log.info(new StringBuffer("currPath is ").append(pathInfo).toString());
            // The browser check applies only when "Pmc" occurs after the first character of the
            // path info, as in "/PmcTasks.html" at index 1; other paths skip it.
            if(pathInfo.indexOf("Pmc") > 0)
            {
                if(m_log.isInfo())
                    m_log.info("Accessing PMC, check browser version. ");
                if(!browserSupported)
                {
                    String incompatiblePage = response.encodeURL(new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(request))).append(request.getServletPath()).append("/").append(portalManager.getPortalPathPagesKey(context)).append("/").append("PmcBrowserIncompatible.html").toString());
                    if(m_log.isInfo())
                        m_log.info(new StringBuffer("Not the right browser...Redirecting to: ").append(incompatiblePage).toString());
                    setRedirectPage(context, incompatiblePage);
                    return false;
                }
            } else
            if(m_log.isInfo())
                m_log.info("Not accessing PMC, do not check browser version. ");
            // Anonymous users go to the encoded login URL unless they are already on the login
            // page.
            if(EboDirectoryHelper.isAnonymous(context) && !onLoginPage)
            {
                String loginPage = response.encodeURL(loginPageURL);
                if(m_log.isInfo())
                    m_log.info(new StringBuffer("Redirecting to: ").append(loginPage).toString());
                setRedirectPage(context, loginPage);
                return false;
            }
            // Only the templates and tasks pages require the READ and WRITE rights; every other
            // page is granted without them.
            if(!authorized && (currentPID.equals("PmcTemplates.html") || currentPID.equals("PmcTasks.html")))
            {
                String deniedPage = response.encodeURL(new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(request))).append(request.getServletPath()).append("/").append(portalManager.getPortalPathPagesKey(context)).append("/").append("PmcAccessDenied.html").toString());
                if(m_log.isInfo())
                    m_log.info(new StringBuffer("No authority so Redirecting to: ").append(deniedPage).toString());
                setRedirectPage(context, deniedPage);
                return false;
            }
            if(m_log.isInfo())
                m_log.info("In EboPmcAuthenticator, hasAccess returning true.");
        }
        catch(Exception exception)
        {
            // Any failure denies access. If the handler itself throws an unrecoverable error, its
            // stack trace is printed and false is still returned.
            try
            {
                EboExceptionHelper.handleException2(exception, m_log, true, false);
            }
            catch(EboUnrecoverableSystemException handlingFailure)
            {
                handlingFailure.printStackTrace();
            }
            return false;
        }
        // Reached only when no check redirected the request.
        return true;
    }

    /**
     * Stores the target under the whiteboard key "authRedirect"; each call site in hasAccess
     * returns false right after.
     */
    protected void setRedirectPage(EbiPortalContext context, String redirectPage)
    {
        ((EbiContext)context).getEbiWhiteboard().setValue("authRedirect", redirectPage);
    }

    /**
     * Matches when pageURL ends pagePath and starts at its beginning, begins with '/', or follows
     * a '/'. For "/p/Login.html" and "Login.html", start is 3 and the character at 2 is '/', so it
     * matches. A null or empty URL never matches.
     */
    private static boolean matchesPage(String pagePath, String pageURL)
    {
        if(pageURL == null || pageURL.length() == 0 || !pagePath.endsWith(pageURL))
            return false;
        int start = pagePath.length() - pageURL.length();
        return start == 0 || pageURL.charAt(0) == '/' || pagePath.charAt(start - 1) == '/';
    }

    /**
     * Requires both READ and WRITE on the ContentMgmtService admin element. WRITE is queried only
     * when READ holds, so WRITE alone gives false. If a lookup throws, the handler runs and false
     * is returned unless the handler's own exception propagates to hasAccess.
     */
    private boolean hasAuthority(EbiPortalContext context)
        throws EboUnrecoverableSystemException
    {
        boolean hasRight = true;
        try
        {
            String userID = EboDirectoryHelper.getUserID(context);
            if(m_log.isInfo())
                m_log.info(new StringBuffer("EboPmcAuthenticator.hasAuthority - UserID: ").append(userID).toString());
            EbiSecurityDelegate securityDelegate = EboFactory.getSecurityDelegate();
            EbiSecurityMetaDelegate securityMetaDelegate = EboFactory.getSecurityMetaDelegate();
            String adminID = securityMetaDelegate.getElementTypeMeta(context).getAdminID("ContentMgmtService");
            String adminType = securityMetaDelegate.getElementTypeMeta(context).getAdminType("ContentMgmtService");
            String right = "READ";
            hasRight = securityDelegate.userHasAccessRight(context, right, adminID, adminType);
            if(hasRight)
            {
                right = "WRITE";
                hasRight = securityDelegate.userHasAccessRight(context, right, adminID, adminType);
            }
            if(m_log.isInfo())
                m_log.info(new StringBuffer("EboPmcAuthenticator.hasAuthority - Has Right: ").append(hasRight).toString());
            return hasRight;
        }
        catch(Exception exception)
        {
            EboExceptionHelper.handleException2(exception, m_log, true, true);
        }
        return false;
    }

    static 
    {
        // Runs once when the class loads, before any instance method logs.
        m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
    }
}
