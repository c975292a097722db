/*
 * Decides whether the current request may proceed. It matches the request path against the
 * portal's page, component and portlet path keys, then maps the resource it finds to a category.
 * hasAccess reads the keys from the portal manager and runs the page, component and portlet checks
 * in that order. Each check that matches overwrites the running result, so the last matching check
 * decides. checkAccess sends a Pac or Pmc category to an admin or PMC authenticator, each created
 * lazily and kept in an instance field. Any other category, or a resource with no category, grants
 * access, and any exception denies it.
 */
package com.syrorio.portal.core;

import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletConsumerRegistry;
import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiPageInfo;
import com.syrorio.portal.api.EbiPortalAuthenticator;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class EboPortalAuthenticator implements EbiPortalAuthenticator {

    /**
     * Shared by all instances; every log call below is guarded by isInfo except the two inside the
     * assigned-category loop.
     */
    protected static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);

    /**
     * Created on first use by checkAccess and then reused for every later call on this same
     * instance.
     */
    private EboPmcAuthenticator pmcAuthenticator = null;
    private EboAdminAuthenticator adminAuthenticator = null;

    public EboPortalAuthenticator() {
    }
 
    /**
     * has_access starts as true. A request whose path matches none of the three checks, or whose
     * page or component has no category, is allowed.
     */
    public boolean hasAccess(EbiPortalContext ebiPortalContext) {
        boolean has_access = true;

        try {
            EbiPortalManager portalManager = EboFactory.getPortalManager(ebiPortalContext);
            // Each key is wrapped in slashes so the prefix tests match whole path segments. With a
            // pages key of pages the prefix is /pages/, which /pages/Home matches and /pagesX/Home
            // does not.
            String pagePathCompKey = "/" + portalManager.getPortalPathCompKey(ebiPortalContext) + "/";
            String pagePathComponentKey = "/" + portalManager.getPortalPathComponentKey(ebiPortalContext) + "/";
            String pagePathPagesKey = "/" + portalManager.getPortalPathPagesKey(ebiPortalContext) + "/";
            String pagePathPortletKey = "/" + portalManager.getPortalPathPortletKey(ebiPortalContext) + "/";

            // The portal context is cast to EbiContext here and later to EbiRequestContext, so it
            // must implement both. Otherwise the cast throws and the catch below returns false.
            HttpServletRequest httpServletRequest = ((EbiContext)ebiPortalContext).getEbiRequest().getHttpServletRequest();
            String servletPath = httpServletRequest.getServletPath();
            // getPathInfo returns null when the URL has no extra path, and the startsWith call
            // below then throws, which makes the method return false.
            String pathInfo = httpServletRequest.getPathInfo();

            if (m_log.isInfo()) {
                m_log.info("EboPortalAuthenticator ---> compKey = " + pagePathCompKey);
                m_log.info("EboPortalAuthenticator ---> componentKey = " + pagePathComponentKey);
                m_log.info("EboPortalAuthenticator ---> pagesKey = " + pagePathPagesKey);
                m_log.info("EboPortalAuthenticator ---> portletKey = " + pagePathPortletKey);
                m_log.info("EboPortalAuthenticator ---> ServletPath = " + servletPath);
                m_log.info("EboPortalAuthenticator ---> pathInfo = " + pathInfo);
            }

            //------------------------ Check Page Access -----------------------
            if (pathInfo.startsWith(pagePathPagesKey)) {
                if (m_log.isInfo()) {
                    m_log.info("EboPortalAuthenticator ---> User is accessing a PID");
                }

                // The page ID is everything after the pages prefix, so /pages/Home gives Home.
                EbiPageInfo pageInfo = EboFactory.getPageManager(ebiPortalContext).getPageInfo(ebiPortalContext, pathInfo.substring(pagePathPagesKey.length()), false);
                if (m_log.isInfo()) {
                    if (pageInfo == null) {
                        m_log.info("EboPortalAuthenticator ---> pageID " + pathInfo.substring(pagePathPagesKey.length()) + " not found.");
                    } else {
                        m_log.info("EboPortalAuthenticator ---> page is " + pageInfo.getPageDisplayName());
                    }
                }

                String pageCategory = null;
                if (pageInfo != null) {
                    pageCategory = pageInfo.getPageCategory();
                }

                // A missing page, or a page without a category, leaves has_access as it was.
                if (pageCategory != null) {
                    has_access = checkAccess(ebiPortalContext, pageCategory);
                }

                if (m_log.isInfo()) {
                    m_log.info("EboPortalAuthenticator ---> has_access in page case is " + has_access);
                }
            }
            //------------------------ End Check Page Access -----------------------

            //------------------------ Check Component Access -----------------------
            if (pathInfo.startsWith(pagePathCompKey)
            || pathInfo.startsWith(pagePathComponentKey)) {
                if (m_log.isInfo()) {
                    m_log.info("EboPortalAuthenticator ---> User is accessing a COMPONENT");
                }

                // Both component prefixes are accepted. The short key is tested first, so when
                // both match, the name is the text after the short key.
                String componentName = null;
                if (pathInfo.startsWith(pagePathCompKey)) {
                    componentName = pathInfo.substring(pagePathCompKey.length());
                } else {
                    componentName = pathInfo.substring(pagePathComponentKey.length());
                }

                if (m_log.isInfo()) {
                    m_log.info("EboPortalAuthenticator ---> component is " + componentName);
                }

                EbiPortalComponentInfo componentInfo = EboFactory.getComponentManager(ebiPortalContext).getComponentInfo(ebiPortalContext, componentName, false);
                String componentCategory = null;

                if (componentInfo != null) {
                    componentCategory = componentInfo.getComponentCategory();
                }

                if (componentCategory != null) {
                    // This overwrites any result from the page check when the path also matched
                    // the pages prefix.
                    has_access = checkAccess(ebiPortalContext, componentCategory);
                }

                if (m_log.isInfo()) {
                    m_log.info("EboPortalAuthenticator ---> has_access in comp case is " + has_access);
                }
            }

            //------------------------ End Component Access -----------------------

            //------------------------ Check Portlet Access -----------------------
            if (m_log.isInfo()) {
                m_log.info("EboPortalAuthenticator ---> ServletPath is " + servletPath);
            }

            // The slashes added above are stripped again, and the bare portlet key is searched
            // anywhere in the servlet path, not only at its start. Unlike the checks above, this
            // one tests servletPath rather than pathInfo.
            if (servletPath.indexOf(pagePathPortletKey.substring(1, pagePathPortletKey.length() - 1)) != -1) {
                if (m_log.isInfo()) {
                    m_log.info("EboPortalAuthenticator ---> User is accessing a Portlet");
                }

                // The portlet name is pathInfo with its first character, the leading slash,
                // removed.
                String portletName = pathInfo.substring(1);
                if (m_log.isInfo()) {
                    m_log.info("EboPortalAuthenticator ---> portletName is " + portletName);
                }

                // A portlet named LoginPortlet, in any letter case, is always allowed, and every
                // registry lookup is skipped.
                if (!portletName.equalsIgnoreCase("LoginPortlet")) {
                    EbiPortletConsumerRegistry portletConsumerRegistry = 
                            EboPortletConsumerContainerFactory.getPortletConsumerRegistry(
                            ((EbiRequestContext)ebiPortalContext).getServletContext());
                    EbiNovellPortletModel portletModel =  
                            (EbiNovellPortletModel)portletConsumerRegistry.getPortletModel(ebiPortalContext, null, portletName);
                    // A null model makes this call throw, which the catch turns into a denied
                    // result.
                    boolean isAutoRegistered = portletModel.isAutoRegistered();
                    if (m_log.isInfo()) {
                        m_log.info("EboPortalAuthenticator ---> isAutoRegistered is " + isAutoRegistered);
                    }

                    String regId = null;
                    // The registration ID is used only for auto-registered portlets that report
                    // one; otherwise the portlet name is used as the registration key.
                    if (isAutoRegistered) {
                        regId = portletModel.getRegistrationID();
                        if (m_log.isInfo()) {
                            m_log.info("EboPortalAuthenticator ---> regId is " + regId);
                        }
                        if (regId == null) {
                            regId = portletName;
                        }
                    } else {
                        regId = portletName;
                    }

                    if (m_log.isInfo()) {
                        m_log.info("EboPortalAuthenticator ---> regId finally is " + regId);
                    }

                    EboPortletRegistryProxy registryProxy = null;
                    boolean hasPacPmcCat = false;
                    registryProxy = EboProxyFactory.getPortletContainerProxy(
                        ((EbiRequestContext)ebiPortalContext).getServletContext()).getPortletRegistryProxy();
  
                    // This pass over every portlet category only logs their names and has no
                    // effect on the result.
                    Iterator allCategories = registryProxy.getPortletCategories(ebiPortalContext).iterator();
                    while (allCategories.hasNext()) {
                        EbiCategoryInfo ci = (EbiCategoryInfo)allCategories.next();
                        if (m_log.isInfo()) {
                            m_log.info("EboPortalAuthenticator ---> name of existing category is " + ci.getCategoryName());
                        }
                    }

                    String[] assignedCategoryIDs = null;
                    // These IDs choose which categories the second registry query returns below.
                    assignedCategoryIDs = portletConsumerRegistry.getCategoriesByPortletRegistration(ebiPortalContext, regId);

                    if (m_log.isInfo()) {
                        m_log.info("EboPortalAuthenticator ---> assignedCategoryIDs length is " + assignedCategoryIDs.length);
                        for (int i=0; i<assignedCategoryIDs.length; i++) {
                            m_log.info(i + "EboPortalAuthenticator ---> the id = " + assignedCategoryIDs[i]);
                        }
                    }

                    String categoryName = null;

                    // The loop stops at the first category named PacPortlet or PmcPortlet,
                    // ignoring case, so categoryName still holds that match when hasPacPmcCat is
                    // true. When none matches, access is left unchanged.
                    Iterator allPortletCategories = registryProxy.getPortletCategories(ebiPortalContext, assignedCategoryIDs).iterator();
                    while (allPortletCategories.hasNext()) {
                        EbiCategoryInfo ci = (EbiCategoryInfo)allPortletCategories.next();
                        categoryName = ci.getCategoryName();
                        if (m_log.isInfo()) {
                            m_log.info("EboPortalAuthenticator ---> category name is " + categoryName);
                            m_log.info("EboPortalAuthenticator ---> category display name is " + ci.getCategoryDisplayName());
                            m_log.info("EboPortalAuthenticator ---> category description is " + ci.getCategoryDescription());
                            m_log.info("EboPortalAuthenticator ---> category type is " + ci.getCategoryType());
                        }

                        if (categoryName.equalsIgnoreCase("PacPortlet")
                        || categoryName.equalsIgnoreCase("PmcPortlet")) {
                            hasPacPmcCat = true;
                            m_log.info("EboPortalAuthenticator ---> category name to break is  " + categoryName);
                            break;
                        } else {
                            m_log.info("EboPortalAuthenticator ---> no break");
                        }
                    }

                    if (m_log.isInfo()) {
                        m_log.info("EboPortalAuthenticator ---> hasPacPmcCat is " + hasPacPmcCat);
                    }

                    if (hasPacPmcCat){
                        // The category here was matched without regard to case, and checkAccess
                        // compares with exact case, so the expected spelling is passed on.
                        has_access = checkAccess(ebiPortalContext,
                                categoryName.equalsIgnoreCase("PacPortlet") ? "PacPortlet" : "PmcPortlet");
                    }
                } // if (!portletName.equalsIgnoreCase("LoginPortlet") ...)
                else {
                    if (m_log.isInfo()) {
                        m_log.info("EboPortalAuthenticator ---> portlet is login page, has_access=true");
                    }
                    has_access = true;
                }

                if (m_log.isInfo()) {
                    m_log.info("EboPortalAuthenticator ---> has_access in portlet case is " + has_access);
                }
            }
        //------------------------ End Portlet Access -----------------------
        } catch (Exception e) {
            try {
                // The exception goes to the shared helper. If the helper throws
                // EboUnrecoverableSystemException, its stack trace is printed, and either way
                // access is denied.
                EboExceptionHelper.handleException2(e, m_log, true, false);
            } catch (EboUnrecoverableSystemException euse) {
                ((EboException)euse).printStackTrace();
            }
            has_access = false;
        }

        if (m_log.isInfo()) {
            m_log.info("EboPortalAuthenticator ---> is returning " + has_access);
        }

        return has_access;
    } // end of public boolean hasAccess(...)

    /**
     * Category names are compared with exact case, so PacPage goes to the admin check while
     * pacpage falls through and returns true. Each authenticator is built on first need and kept
     * for later calls.
     */
    private boolean checkAccess(EbiPortalContext ebiPortalContext, String category) {
        if (category.equals("PacComponent")
        || category.equals("PacPage")
        || category.equals("PacPortlet")) {         
            if (m_log.isInfo()) {
                m_log.info("EboPortalAuthenticator ---> PAC category");
            }
            if (adminAuthenticator == null) {
                // Created once and kept, so later PAC checks on this instance reuse the same
                // authenticator.
                adminAuthenticator = new EboAdminAuthenticator();
            }
            return adminAuthenticator.hasAccess(ebiPortalContext);
        } else if (category.equals("PmcComponent")
        || category.equals("PmcPage")
        || category.equals("PmcPortlet")) {
            if (m_log.isInfo()) {
                m_log.info("EboPortalAuthenticator --->PMC category");
            }
            if (pmcAuthenticator == null) {
                pmcAuthenticator = new EboPmcAuthenticator();
            }     
            return pmcAuthenticator.hasAccess(ebiPortalContext);
        }

        return true;
    }
}
