/*
 * Decides whether the current user may see the requested admin page, combining the separate PAC
 * and PMC authenticators with portal-admin and workflow-admin flags read from the request
 * whiteboard. Along the way it writes an adminType code to the whiteboard that encodes which of
 * the portal admin, PMC and workflow rights the user holds. The answer then depends on the current
 * page ID prefix: PAC, PMC and workflow pages are each refused to users lacking the matching
 * right, and every page is refused when neither PAC nor PMC access is held. Any exception yields
 * false after being passed to the exception helper.
 */
package com.syrorio.portal.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.portal.api.EbiPortalAuthenticator;
import com.syrorio.portal.api.EbiPortalConstants;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;

/**
 * Performs access control for the admin pages based on the PAC, PMC and
 * workflow administrator permissions.  Implements core portal interfaces.
  */
public class EboAdminAuthenticator implements EbiPortalAuthenticator, EbiPortalConstants
{
    /** The portal log */
    private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);

    /**
     * Page ID prefixes for PMC, PAC and workflow pages; IDs starting with PAC_REDIRECT are kept
     * out of the PAC check even though they also begin with Pac.
     */
    private static final String PMC = "Pmc";
    private static final String PAC = "Pac";
    private static final String WF = "Workflow";
    private static final String PAC_REDIRECT = "PacAdminRedirect";

    /**
     * Checks permissions for PAC and PMC, records the admin type on the
     * whiteboard and denies access to pages the user has no permission for.
     * @param context EbiPortalContext the portal context
     * @return boolean the user/role has permissions
     */
    public boolean hasAccess(EbiPortalContext context)
    {
        boolean hasAccess = false;

        boolean isValidQuery = false;

        EbiWhiteboard board = ((EbiContext)context).getEbiWhiteboard();

        try
        {
            HttpServletRequest hsreq = ((EbiContext)context).getEbiRequest().getHttpServletRequest();

            ((EbiContext)context).getEbiResponse().getHttpServletResponse();
            ((EbiRequestContext)context).getServletContext();

            EbiPortalManager pm = EboFactory.getPortalManager(context);

            String userID = EboDirectoryHelper.getUserID(context);

            if (m_log.isInfo())
            {
                m_log.info("In EboAdminAuthenticator, userID is " + userID);
            }

            //check permissions for PAC and PMC independently
            EboPacAuthenticator pacAuth = new EboPacAuthenticator();
            EboPmcAuthenticator pmcAuth = new EboPmcAuthenticator();

            boolean canAccessPMC = false;

            boolean isLoginPage = false;

            // The full URL joins the external context path, servlet path and path info; a null
            // path info is appended as the text null by string concatenation.
            String fullUrl = EboRequestHelper.getFullContextPath(hsreq) + hsreq.getServletPath() + hsreq.getPathInfo();

            String loginpageUrl = pm.getLoginPageURL(context);

            // A substring match: the request counts as the login page whenever the login page URL
            // occurs anywhere in the full URL.
            int hasLoginloc = fullUrl.indexOf(loginpageUrl);

            // if we can find main login page context path:
            if (hasLoginloc != -1)
            {
                isLoginPage = true;
            }

            if (m_log.isInfo())
            {
                m_log.info("isLoginPage is " + isLoginPage);
            }

            boolean pacHasAccess = pacAuth.hasAccess(context);

            if (m_log.isInfo())
            {
                m_log.info("pacHasAccess is " + pacHasAccess);
            }

            boolean isPortalAdmin;
            // The whiteboard entries is1 and is4 feed isPortalAdmin and isWFAdmin; a missing entry
            // counts as false instead of failing the unboxing.
            Boolean is1 = (Boolean) board.getValue("is1");

            if (is1 == null)
            {
                isPortalAdmin = false;
            }
            else
            {
                isPortalAdmin = is1.booleanValue();
            }

            boolean isWFAdmin;
            Boolean is4 = (Boolean) board.getValue("is4");
            if (is4 == null)
            {
                isWFAdmin = false;
            }
            else
            {
                isWFAdmin = is4.booleanValue();
            }
            
            boolean pmcHasAccess = pmcAuth.hasAccess(context);

            if (m_log.isInfo())
            {
                m_log.info("pmcHasAccess is " + pmcHasAccess);
            }

            // PMC rights count toward the adminType code only off the login page; the page check
            // further down still uses the raw pmcHasAccess.
            if (pmcHasAccess == true)
            {
                if (isLoginPage == true)
                {
                    // PMC access is not granted on the login page
                    canAccessPMC = false;
                }
                else
                {
                    canAccessPMC = true;
                }
            }
            else
            {
                canAccessPMC = false;
            }

            //encode the admin type here for path setting later on.

            if (m_log.isInfo())
            {
                m_log.info("In EboAdminAuthenticator, isPortalAdmin is " + isPortalAdmin);
                m_log.info("In EboAdminAuthenticator, canAccessPMC is " + canAccessPMC);
                m_log.info("In EboAdminAuthenticator, isWorkflowAdmin is " + isWFAdmin);
            }

            // The codes add up as flags, portal admin 1, PMC 2 and workflow 4, so portal admin
            // plus workflow gives 1 + 4 = 5 and all three give 7.
            if (isPortalAdmin && canAccessPMC && isWFAdmin)
            {
                board.setValue("adminType", "7");
            }
            else if (isPortalAdmin && !canAccessPMC && !isWFAdmin)
            {
                board.setValue("adminType", "1");
            }
            else if (canAccessPMC && !isPortalAdmin && !isWFAdmin)
            {
                board.setValue("adminType", "2");
            }
            else if (isWFAdmin && !isPortalAdmin && !canAccessPMC)
            {
                // Only access to workflow
                board.setValue("adminType", "4");
            }
            else if (isPortalAdmin && canAccessPMC && !isWFAdmin)
            {
                board.setValue("adminType", "3");
            }
            else if (isPortalAdmin && isWFAdmin && !canAccessPMC)
            {
                board.setValue("adminType", "5");
            }
            else if (canAccessPMC && isWFAdmin && !isPortalAdmin)
            {
                board.setValue("adminType", "6");
            }
            else
            {
                //debug
                if (m_log.isInfo())
                {
                    
                    // Reached only when the user holds none of the three rights; adminType is then
                    // not written, so any earlier value stays, and this branch only logs it.
                    String at = (String) board.getValue("adminType");
                    if (at != null)
                    {
                        m_log.info("Context value adminType is " + at);
                    }
                    else
                    {
                        m_log.info("Context value adminType is null.");
                    }
                }
            }

            if (m_log.isInfo())
            {
                m_log.info("session value adminType is " + (String) board.getValue("adminType") + "");
            }

            //if the user doesn't have permission for either page
            //we can't validate the request or redirect them.
            if ((pacHasAccess == false) && (pmcHasAccess == false))
            {
                if (m_log.isInfo())
                {
                    m_log.info("neither pac nor pmc nor wf has access, return false.");
                }

                // A workflow admin with neither PAC nor PMC access is refused here too, whatever
                // page is requested.
                isValidQuery = false;
            }
            else // either pac or pmc has access
            {
                // check the current page

                String currentPID = context.getCurrentPID();

                if (m_log.isInfo())
                {
                    m_log.info("current PID is " + currentPID);
                }

                boolean isPac = false;
                // A null page ID makes these startsWith calls throw, which the catch turns into a
                // refusal. Example: PacAdminRedirect starts with both Pac and PacAdminRedirect, so
                // isPac is false and that page is not held to the PAC right, while PacUsers would
                // be.
                if (currentPID.startsWith(PAC) && !currentPID.startsWith(PAC_REDIRECT))
                {
                    isPac = true;
                }
                boolean isPmc = currentPID.startsWith(PMC);

                //workflow pages
                boolean isWF = currentPID.startsWith(WF);
                    
                // The checks run in order and the first match refuses; a page whose ID matches no
                // prefix is allowed once PAC or PMC access is held.
                if (pacHasAccess == false && isPac == true)
                {
                    if (m_log.isInfo())
                    {
                        m_log.info("no pac has access but pac page, return false.");
                    }

                    isValidQuery = false;
                }
                else if (pmcHasAccess == false && isPmc == true)
                {
                    if (m_log.isInfo())
                    {
                        m_log.info("no pmc has access but pmc page, return false.");
                    }

                    isValidQuery = false;
                }
                else if (isWFAdmin == false && isWF == true)
                {
                    if (m_log.isInfo())
                    {
                        m_log.info("no wf has access but wf page, return false.");
                    }

                    isValidQuery = false;
                }
                else
                {
                    if (m_log.isInfo())
                    {
                        m_log.info("either pac, pmc or wf or all have access, return true.");
                    }

                    isValidQuery = true;
                }
            }
        }
        catch (Exception ex)
        {
            try
            {
                // handleException2 can end in an unrecoverable exception, whose stack trace is
                // printed; either way the result falls through to false.
                EboExceptionHelper.handleException2(ex, m_log, true, false);
            }
            catch (EboUnrecoverableSystemException myex)
            {
                ((EboException) myex).printStackTrace();
            }
            isValidQuery = false;
        }

        hasAccess = isValidQuery;

        return hasAccess;
    }

}
