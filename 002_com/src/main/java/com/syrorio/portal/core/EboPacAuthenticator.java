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

    private static EbiLog m_log;
    private static final String PAC_ACCESS_DENIED = "PacAccessDenied.html";
    private static final String WF_ACCESS_DENIED = "WorkflowAdminAccessDenied.html";
    private static final String SYSTEM_ERROR = "SystemErrorHappened";
    boolean isWorkflowAdmin;
    boolean isPortalAdmin;
    boolean isLockSmith;
    String currentPath;

    public EboPacAuthenticator()
    {
        isWorkflowAdmin = false;
        isPortalAdmin = false;
        isLockSmith = false;
        currentPath = null;
    }

    public boolean hasAccess(EbiPortalContext ebiportalcontext)
    {
        try
        {
            HttpServletRequest httpservletrequest = ((EbiContext)ebiportalcontext).getEbiRequest().getHttpServletRequest();
            HttpServletResponse httpservletresponse = ((EbiContext)ebiportalcontext).getEbiResponse().getHttpServletResponse();
            ((EbiRequestContext)ebiportalcontext).getServletContext();
            EbiPortalManager ebiportalmanager = EboFactory.getPortalManager(ebiportalcontext);
            currentPath = new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(httpservletrequest))).append(httpservletrequest.getServletPath()).append(httpservletrequest.getPathInfo()).toString();
            String pagePath = new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(httpservletrequest))).append(httpservletrequest.getServletPath()).append("/").append(ebiportalmanager.getPortalPathPagesKey(ebiportalcontext)).append("/").append(ebiportalcontext.getCurrentPID()).toString();
            boolean isLoginPage = matchesPage(pagePath, ebiportalmanager.getLoginPageURL(ebiportalcontext));
            if(m_log.isInfo())
            {
                m_log.info(new StringBuffer("currentPath is ").append(currentPath).toString());
                m_log.info(new StringBuffer("isLoginPage is ").append(isLoginPage).toString());
            }
            if(checkAccess(ebiportalcontext) || isLoginPage)
            {
                if(m_log.isInfo())
                    m_log.info("Authenticator grants access.-- in PACAuthenticator");
                return true;
            }
            if(!EboDirectoryHelper.isAnonymous(ebiportalcontext))
            {
                if(m_log.isInfo())
                    m_log.info("User is authenticated but does not have access to the portal. Redirect to access denied page");
                String redirectPage = null;
                if(m_log.isInfo())
                    m_log.info(new StringBuffer(">>> in EboPacAuthenticator: hasAccess: isWorkflowAdmin : ").append(isWorkflowAdmin).toString());
                if(m_log.isInfo())
                    m_log.info(new StringBuffer(">>> in EboPacAuthenticator: hasAccess: currentPath : ").append(currentPath).toString());
                if(!isWorkflowAdmin && currentPath.indexOf("Workflow") != -1)
                {
                    redirectPage = httpservletresponse.encodeURL(new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(httpservletrequest))).append(httpservletrequest.getServletPath()).append("/").append(ebiportalmanager.getPortalPathPagesKey(ebiportalcontext)).append("/").append("WorkflowAdminAccessDenied.html").toString());
                    setRedirectPage(ebiportalcontext, redirectPage);
                } else
                {
                    redirectPage = httpservletresponse.encodeURL(new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(httpservletrequest))).append(httpservletrequest.getServletPath()).append("/").append(ebiportalmanager.getPortalPathPagesKey(ebiportalcontext)).append("/").append("PacAccessDenied.html").toString());
                    setRedirectPage(ebiportalcontext, redirectPage);
                }
                return false;
            }
            if(m_log.isInfo())
                m_log.info("User is anonymous, not authenticated so redirecting to login page.");
            String callingPage = new StringBuffer(String.valueOf(EboRequestHelper.getFullContextPath(httpservletrequest))).append(httpservletrequest.getServletPath()).append("/").append(ebiportalmanager.getPortalPathPagesKey(ebiportalcontext)).append("/").append(ebiportalcontext.getCurrentPID()).toString();
            if(m_log.isInfo())
                m_log.info(new StringBuffer("callingPage is ").append(callingPage).toString());
            ebiportalcontext.setCallingPage(callingPage);
            String queryString = httpservletrequest.getQueryString();
            if(queryString != null)
            {
                if(m_log.isInfo())
                    m_log.info(new StringBuffer("calling page query is ").append(queryString).toString());
                ebiportalcontext.setCallingPageQuery(queryString);
            }
            setRedirectPage(ebiportalcontext, httpservletresponse.encodeURL(ebiportalmanager.getLoginPageURL(ebiportalcontext)));
            return false;
        }
        catch(Exception exception)
        {
            try
            {
                EboExceptionHelper.handleException2(exception, m_log, true, false);
            }
            catch(EboUnrecoverableSystemException ebounrecoverablesystemexception)
            {
                ebounrecoverablesystemexception.printStackTrace();
            }
            return false;
        }
    }

    protected void setRedirectPage(EbiPortalContext ebiportalcontext, String redirectPage)
    {
        ((EbiContext)ebiportalcontext).getEbiWhiteboard().setValue("authRedirect", redirectPage);
    }

    private static boolean matchesPage(String pagePath, String pageURL)
    {
        if(pageURL == null || pageURL.length() == 0 || !pagePath.endsWith(pageURL))
            return false;
        int start = pagePath.length() - pageURL.length();
        return start == 0 || pageURL.charAt(0) == '/' || pagePath.charAt(start - 1) == '/';
    }

    private boolean checkAccess(EbiPortalContext ebiportalcontext)
        throws EboUnrecoverableSystemException
    {
        boolean granted = false;
        EbiWhiteboard ebiwhiteboard = ((EbiContext)ebiportalcontext).getEbiWhiteboard();
        try
        {
            isWorkflowAdmin = false;
            isPortalAdmin = false;
            isLockSmith = false;
            String userID = EboDirectoryHelper.getUserID(ebiportalcontext);
            if(m_log.isInfo())
                m_log.info(new StringBuffer("in EboPacAuthenticator, userID is ").append(userID).toString());
            EbiSecurityDelegate ebisecuritydelegate = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
            EbiSecurityMetaDelegate ebisecuritymetadelegate = com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
            String locksmithID = "LocksmithElementId";
            String locksmithType = "LocksmithElementType";
            String adminID = ebisecuritymetadelegate.getElementTypeMeta(ebiportalcontext).getAdminID("PortalService");
            String adminType = ebisecuritymetadelegate.getElementTypeMeta(ebiportalcontext).getAdminType("PortalService");
            isWorkflowAdmin = ebisecuritydelegate.userHasAccessRight(ebiportalcontext, "PROTECT", ebisecuritymetadelegate.getElementTypeMeta(ebiportalcontext).getAdminID("Workflow"), ebisecuritymetadelegate.getElementTypeMeta(ebiportalcontext).getAdminType("Workflow"));
            isPortalAdmin = ebisecuritydelegate.userHasAccessRight(ebiportalcontext, "PROTECT", adminID, adminType);
            isLockSmith = ebisecuritydelegate.userHasAccessRight(ebiportalcontext, "PROTECT", locksmithID, locksmithType);
            ebiwhiteboard.setValue("is1", new Boolean(isPortalAdmin));
            if(m_log.isInfo())
                m_log.info(new StringBuffer("isPortalAdmin is ").append(isPortalAdmin).toString());
            ebiwhiteboard.setValue("is4", new Boolean(isWorkflowAdmin));
            if(m_log.isInfo())
                m_log.info(new StringBuffer("isWorkflowAdmin is ").append(isWorkflowAdmin).toString());
            if(EboDirectoryHelper.isAnonymous(ebiportalcontext))
            {
                if(m_log.isInfo())
                    m_log.info("in EboPacAuthenticator, user is anonymous.");
            } else
            if(isLockSmith)
            {
                if(m_log.isInfo())
                    m_log.info("in EboPacAuthenticator, user is locksmith:both portalAdmin and wfAdmin");
                ebiwhiteboard.setValue("is1", new Boolean(true));
                ebiwhiteboard.setValue("is4", new Boolean(true));
                granted = true;
            } else
            if(isPortalAdmin)
            {
                if(m_log.isInfo())
                    m_log.info("in EboPacAuthenticator, user is portalAdmin");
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
            if(exception instanceof EboUnrecoverableSystemException)
            {
                ebiwhiteboard.setValue("SystemErrorHappened", exception.getMessage());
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
        m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
    }
}
