/*
 * Decides whether the current request may view a portal page. It lets through the login page and
 * users holding certain PROTECT rights; otherwise it records a redirect target on the request's
 * whiteboard and returns false. hasAccess first writes the request path into currentPath, then
 * calls checkAccess, which reads that path, queries the security delegates and sets the three role
 * flags. hasAccess then reads isWorkflowAdmin to choose the denial page. The flags and currentPath
 * are instance fields rewritten on each call, so they hold the most recent request's values, and
 * any exception yields false.
 */
package com.syrorio.portal.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.portal.api.EbiPortalAuthenticator;
import com.syrorio.portal.api.EbiPortalConstants;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EboPacAuthenticator
    implements EbiPortalAuthenticator, EbiPortalConstants
{

    /**
     * Shared portal logger, assigned by the static initializer when the class loads, before any
     * instance method can log.
     */
    private static EbiLog m_log;
    private static final String PAC_ACCESS_DENIED = "PacAccessDenied.html";
    private static final String WF_ACCESS_DENIED = "WorkflowAdminAccessDenied.html";
    private static final String SYSTEM_ERROR = "SystemErrorHappened";
    /**
     * Role flags reset and recomputed by checkAccess on every call; hasAccess reads
     * isWorkflowAdmin only after checkAccess has run.
     */
    boolean isWorkflowAdmin;
    boolean isPortalAdmin;
    boolean isLockSmith;
    /**
     * Full context path, servlet path and path info of the current request. It is set by hasAccess
     * before checkAccess, which searches it for the text "Workflow".
     */
    String currentPath;

    public EboPacAuthenticator()
    {
        isWorkflowAdmin = false;
        isPortalAdmin = false;
        isLockSmith = false;
        currentPath = null;
    }

    public boolean hasAccess(EbiPortalContext context)
    {
        try
        {
            HttpServletRequest request = ((EbiContext)context).getEbiRequest().getHttpServletRequest();
            HttpServletResponse response = ((EbiContext)context).getEbiResponse().getHttpServletResponse();
            ((EbiRequestContext)context).getServletContext();
            EbiPortalManager portalManager = EboFactory.getPortalManager(context);
            // Must be assigned before checkAccess runs, because checkAccess tests it. A null path
            // info is appended by StringBuffer as the text "null".
            currentPath = new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(request))).append(request.getServletPath()).append(request.getPathInfo()).toString();
            // Rebuilds the requested page address from the pages key and current PID so it can be
            // compared with the configured login page URL.
            String pagePath = new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(request))).append(request.getServletPath()).append("/").append(portalManager.getPortalPathPagesKey(context)).append("/").append(context.getCurrentPID()).toString();
            boolean isLoginPage = matchesPage(pagePath, portalManager.getLoginPageURL(context));
            if(m_log.isInfo())
            {
                m_log.info(new StringBuffer("currentPath is ").append(currentPath).toString());
                m_log.info(new StringBuffer("isLoginPage is ").append(isLoginPage).toString());
            }
            // checkAccess is evaluated first, so the role flags are refreshed even on the login
            // page. The login page itself is granted even to anonymous users.
            if(checkAccess(context) || isLoginPage)
            {
                if(m_log.isInfo())
                    m_log.info("Authenticator grants access.-- in PACAuthenticator");
                return true;
            }
            // Reached only after a refusal; a signed-in user gets a denial page instead of the
            // login page.
            if(!EboDirectoryHelper.isAnonymous(context))
            {
                if(m_log.isInfo())
                    m_log.info("User is authenticated but does not have access to the portal. Redirect to access denied page");
                String redirectPage = null;
                if(m_log.isInfo())
                    m_log.info(new StringBuffer(">>> in EboPacAuthenticator: hasAccess: isWorkflowAdmin : ").append(isWorkflowAdmin).toString());
                if(m_log.isInfo())
                    m_log.info(new StringBuffer(">>> in EboPacAuthenticator: hasAccess: currentPath : ").append(currentPath).toString());
                // For example, a portal admin without workflow rights who requests a path
                // containing "Workflow" is refused by checkAccess and sent here to the workflow
                // denial page. Every other refusal of a signed-in user goes to the general denial
                // page.
                if(!isWorkflowAdmin && currentPath.indexOf("Workflow") != -1)
                {
                    redirectPage = response.encodeURL(new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(request))).append(request.getServletPath()).append("/").append(portalManager.getPortalPathPagesKey(context)).append("/").append("WorkflowAdminAccessDenied.html").toString());
                    setRedirectPage(context, redirectPage);
                } else
                {
                    redirectPage = response.encodeURL(new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(request))).append(request.getServletPath()).append("/").append(portalManager.getPortalPathPagesKey(context)).append("/").append("PacAccessDenied.html").toString());
                    setRedirectPage(context, redirectPage);
                }
                return false;
            }
            if(m_log.isInfo())
                m_log.info("User is anonymous, not authenticated so redirecting to login page.");
            // Anonymous users have the requested page, and any query string, saved on the context
            // before the redirect to the login page.
            String callingPage = new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(request))).append(request.getServletPath()).append("/").append(portalManager.getPortalPathPagesKey(context)).append("/").append(context.getCurrentPID()).toString();
            if(m_log.isInfo())
                m_log.info(new StringBuffer("callingPage is ").append(callingPage).toString());
            context.setCallingPage(callingPage);
            String queryString = request.getQueryString();
            if(queryString != null)
            {
                if(m_log.isInfo())
                    m_log.info(new StringBuffer("calling page query is ").append(queryString).toString());
                context.setCallingPageQuery(queryString);
            }
            setRedirectPage(context, response.encodeURL(portalManager.getLoginPageURL(context)));
            return false;
        }
        catch(Exception exception)
        {
            // Any failure denies access. If the exception handler itself throws an unrecoverable
            // error, only its stack trace is printed and false is still returned.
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
    }

    /**
     * Stores the target under the whiteboard key "authRedirect"; every call site in hasAccess
     * returns false right after.
     */
    protected void setRedirectPage(EbiPortalContext context, String redirectPage)
    {
        ((EbiContext)context).getEbiWhiteboard().setValue("authRedirect", redirectPage);
    }

    /**
     * True when pageURL is a whole trailing segment of pagePath. For pagePath "/a/Login.html" and
     * pageURL "Login.html", start is 13 - 10 = 3 and the character at 2 is '/', so it matches;
     * "/aXLogin.html" fails on 'X'. A pageURL that begins with '/' or equals the whole path
     * matches on the suffix alone, and a null or empty URL never matches.
     */
    private static boolean matchesPage(String pagePath, String pageURL)
    {
        if(pageURL == null || pageURL.length() == 0 || !pagePath.endsWith(pageURL))
            return false;
        int start = pagePath.length() - pageURL.length();
        return start == 0 || pageURL.charAt(0) == '/' || pagePath.charAt(start - 1) == '/';
    }

    /**
     * Grants by role. Anonymous users never pass and locksmiths always do. Portal admins pass
     * unless the path contains "Workflow" and they lack workflow rights. Workflow-only admins pass
     * only on paths containing "Workflow", so such a user asking for a path without it is refused.
     */
    private boolean checkAccess(EbiPortalContext context)
        throws EboUnrecoverableSystemException
    {
        boolean granted = false;
        EbiWhiteboard whiteboard = ((EbiContext)context).getEbiWhiteboard();
        try
        {
            // Cleared first so that a failure in the lookups below leaves all three false instead
            // of the previous request's values.
            isWorkflowAdmin = false;
            isPortalAdmin = false;
            isLockSmith = false;
            String userID = EboDirectoryHelper.getUserID(context);
            if(m_log.isInfo())
                m_log.info(new StringBuffer("in EboPacAuthenticator, userID is ").append(userID).toString());
            EbiSecurityDelegate securityDelegate = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
            EbiSecurityMetaDelegate securityMetaDelegate = com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
            String locksmithID = "LocksmithElementId";
            String locksmithType = "LocksmithElementType";
            String adminID = securityMetaDelegate.getElementTypeMeta(context).getAdminID("PortalService");
            String adminType = securityMetaDelegate.getElementTypeMeta(context).getAdminType("PortalService");
            // All three right checks run before the anonymous test, so anonymous requests still
            // query the delegate. The workflow check resolves its own admin element from the
            // "Workflow" type.
            isWorkflowAdmin = securityDelegate.userHasAccessRight(context, "PROTECT", securityMetaDelegate.getElementTypeMeta(context).getAdminID("Workflow"), securityMetaDelegate.getElementTypeMeta(context).getAdminType("Workflow"));
            isPortalAdmin = securityDelegate.userHasAccessRight(context, "PROTECT", adminID, adminType);
            isLockSmith = securityDelegate.userHasAccessRight(context, "PROTECT", locksmithID, locksmithType);
            // Publishes the raw portal-admin and workflow-admin results as Booleans under "is1"
            // and "is4"; the locksmith branch below overwrites both with true.
            whiteboard.setValue("is1", new Boolean(isPortalAdmin));
            if(m_log.isInfo())
                m_log.info(new StringBuffer("isPortalAdmin is ").append(isPortalAdmin).toString());
            whiteboard.setValue("is4", new Boolean(isWorkflowAdmin));
            if(m_log.isInfo())
                m_log.info(new StringBuffer("isWorkflowAdmin is ").append(isWorkflowAdmin).toString());
            if(EboDirectoryHelper.isAnonymous(context))
            {
                if(m_log.isInfo())
                    m_log.info("in EboPacAuthenticator, user is anonymous.");
            } else
            if(isLockSmith)
            {
                if(m_log.isInfo())
                    m_log.info("in EboPacAuthenticator, user is locksmith:both portalAdmin and wfAdmin");
                whiteboard.setValue("is1", new Boolean(true));
                whiteboard.setValue("is4", new Boolean(true));
                granted = true;
            } else
            if(isPortalAdmin)
            {
                if(m_log.isInfo())
                    m_log.info("in EboPacAuthenticator, user is portalAdmin");
                // Relies on currentPath having been set by hasAccess. indexOf is case-sensitive,
                // so only the exact text "Workflow" counts.
                if(isWorkflowAdmin || currentPath.indexOf("Workflow") == -1)
                    granted = true;
                else
                if(m_log.isInfo())
                    m_log.info("in EboPacAuthenticator, workflow page but user is not workflowAdmin");
            } else
            if(isWorkflowAdmin)
            {
                if(m_log.isInfo())
                    m_log.info("in EboPacAuthenticator, user is workflowAdmin");
                if(currentPath.indexOf("Workflow") != -1)
                    granted = true;
            }
        }
        catch(Exception exception)
        {
            // An unrecoverable error stores its message under "SystemErrorHappened" and is logged
            // as a warning. Other exceptions go to the shared handler, whose own exception
            // propagates to the catch in hasAccess. Either way the result is a denial.
            if(exception instanceof EboUnrecoverableSystemException)
            {
                whiteboard.setValue("SystemErrorHappened", exception.getMessage());
                exception.printStackTrace();
                if(m_log.isWarning())
                    m_log.warning(exception.getMessage());
            } else
            {
                EboExceptionHelper.handleException2(exception, m_log, true, true);
            }
            granted = false;
        }
        return granted;
    }

    static 
    {
        // Runs once when the class loads, so m_log is set before any instance exists.
        m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
    }
}
