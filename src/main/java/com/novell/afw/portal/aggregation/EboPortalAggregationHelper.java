package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.api.EbiPortalCategoryManager;
import com.novell.afw.portal.api.EbiPortletInfoBean;
import com.novell.afw.portal.proxy.EboPortletContainerProxy;
import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.api.EbiThreadPoolManager;
import com.syrorio.fw.api.EboThreadPoolManager;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.util.EboEncodeHelper;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboThreadPoolHelper;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiDeviceManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiPortalPID;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.api.EbiUserPortalInfo;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.portlet.WindowState;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides methods supporting portlet aggregation
 */
public final class EboPortalAggregationHelper {

    /** the name of the portlet controlling the rendering ('text-model') */
    public static final String PAGECONTROLLERPORTLET = "PortalPageController";
    
    /** the tag name used for portlets in the portal-page-definition */
    public static final String PORTLET_TAGNAME = "s3-component";

    /** xpath expression for page controller portlet */
    public static final String EXPRESSION_USERSHAREDPAGE =
        "//" + PORTLET_TAGNAME + "[@id='" + PAGECONTROLLERPORTLET + "'][1]";
    
    /** xpath expression for portlets displayed on a given portal page */
    public static final String EXPRESSION_PORTALCOMPONENTS =
        "//" + PORTLET_TAGNAME + "[@id!='" + PAGECONTROLLERPORTLET + "']";
    
    // service caches
    private static EbiCacheHolder m_globalCache = null;

    // logging/traceing variables
    private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);

    private static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;

    static {
        // If the cache holder cannot be obtained, the error is handled and getGlobalCacheHolder
        // returns null.
        try {
            m_globalCache = EboFactory.getGlobalCacheHolder();
        } catch (EboFactoryException efe) {
            EboExceptionHelper.handleException(efe, m_log, true, true);
        }
    }
    
    
    /** the name of the shared page to be used for single portlet display */
    public static final String m_singlePortletSharedPageName = 
        "SinglePortletSharedPage";
    
    
    /** XML elements and attributes */
    public final static String N_PAGES          = "pages"; 
    public final static String N_PAGE           = "page";
    public final static String N_CATEGORY       = "category";
    public final static String N_CATEGORIES     = "categories";
    public final static String A_UUID           = "uuid";
    public final static String A_PRIORITY       = "priority";
    public final static String A_PAGENAME       = "pageName";
    public final static String A_UTF8PAGENAME       = "UTF8PageName";
    public final static String A_PAGETYPE       = "type"; 
    public final static String A_PARENTPAGE     = "parentPage";
    public final static String A_DISPLAYNAME    = "displayName";
    public final static String A_DESCRIPTION    = "description";
    public final static String A_ISHIDDEN       = "isHidden"; 
    public final static String A_ENCODEDURL     = "encodedUrl";
    public final static String V_TRUE           = "true"; 
    public final static String V_FALSE          = "false"; 
    public final static String V_CONTAINER      = "containerpage"; 
    public final static String V_SHARED         = "sharedpage"; 
    public final static String V_USER           = "page"; 
    public final static String C_EMPTYSTRING    = ""; 
    public final static String C_UNCATEGORIZED  = "Uncategorized"; 
    
    //---------------------------------------------------------------

    /**
     * creates the Portlet Container Response <?xml> including
     *  a portal-data block
     * 
     * @param portalcontext
     * @return the document node of portal-response
     */
    public static Node createPortalResponse(EbiPortalContext portalcontext) throws DOMException, ParserConfigurationException, EboUnrecoverableSystemException
    {
        // initialize the response
        Node respNode = EboXmlUtil.createDocumentRootNode(
            EboXmlUtil.createDocument(), "portal-response", null);

        // add the container for the portal data
        Node dataNode = 
            EboXmlUtil.createChildNode(respNode, "portal-data", null);

        // add the theme info
        EboXmlUtil.createTextNode(
            EboXmlUtil.createChildNode(dataNode, "portal-theme", null), 
                null, 
                EboPortalUrlHelper.
                    replaceAllKeywordStrings(portalcontext, 
                                             "$THEME_URL$"));

        // add the resource set path
        EboXmlUtil.createTextNode(
            EboXmlUtil.createChildNode(dataNode, "resourceset", null), 
                null, 
                EboPortalResourceHelper.getResourceSetPath(portalcontext));
       
        // add the user element
        EboXmlUtil.createTextNode(
            EboXmlUtil.createChildNode(dataNode, "user", null), 
                null, 
                EboDirectoryHelper.getUserID(portalcontext));
        
        // add the browser info
        EboXmlUtil.createTextNode(
            EboXmlUtil.createChildNode(dataNode, "browser-name", null), 
                null,
                portalcontext.getCurrentDevice().getBrowser());
        
        // add wireless page info
        Node wpNode = 
            EboXmlUtil.createChildNode(dataNode, "wireless-page", null);
        
        // A missing wireless page is printed and not thrown; the wireless-page element is left
        // empty.
        try {
            EboXmlUtil.createTextNode(wpNode, null,
                    EboPortalResourceHelper.getPortalManager(
                            portalcontext).getWirelessPageName(portalcontext));
        } catch (Exception nfex) {
            nfex.printStackTrace();
        }
        
        // add context name
        EboXmlUtil.createTextNode(
            EboXmlUtil.createChildNode(dataNode, "context-name", null), 
                null,
                portalcontext.getContextName());

        // add 'render' portlet uri
        Node puNode = 
            EboXmlUtil.createChildNode(dataNode, "portlet-uri", null);
 
        // Failure to build the portlet URI leaves the portlet-uri element empty.
        try {
            EboXmlUtil.createTextNode(puNode, null,
                EboPortalAggregationURLHelper.getPortalPortletURI(
                                portalcontext, 
                                C_EMPTYSTRING, // PID
                                false,   // httpCached
                                false)); // secure
        } catch (Exception ex) {
            if (m_log.isError()) {
                m_log.error(ex);
            }
            ex.printStackTrace();
        }
        return respNode;
    }

    
    /**
     * Prepares the custom-data section
     *
     * @param portalcontext
     * @param respNode
     * @return Node custom data node
     */
    public static Node createCustomData(EbiPortalContext portalcontext, Node respNode) 
    {   
        Node cdNode = EboXmlUtil.createChildNode(respNode, "custom-data", null);
       
        // resourceset-url is a sibling of custom-data, not a child of it.
        EboXmlUtil.createTextNode( 
            EboXmlUtil.createChildNode(respNode, "resourceset-url", null), 
                null,
                EboPortalUrlHelper.
                    replaceAllKeywordStrings(portalcontext, 
                                             "$RESOURCE_URL$"));

        return cdNode;
    }

    
    /**
     * Generates the navigation-data xml-structure for rendering the page
     * structure on the portal dashboard/aggregation view.
     * 
     * @params - portalcontext - the ctx object
     * @params - respNode - the node to which the navigation structure will be added
     * @return the 'navigation-pages' node
     */
    public static Node createNavigationData(EbiPortalContext portalcontext, Node respNode)
        throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException 
    {
        String N_NAVPAGES   = "navigation-pages";
        String N_NAVPAGE    = "page";
        String A_PAGETYPE   = "type";
        String V_USERPAGE   = "USERPAGE";
        String V_SHAREDPAGE = "SHAREDPAGE";
        String V_CURRENTPAG = "isCurrentPage";
        String V_YES        = "true";
        String A_PAGEID     = "id";
        String A_PAGENAME   = "displayName";
        String A_PAGEDESC   = "description";

        // add the navigation pages tag
        Node navDataNode = 
            EboXmlUtil.createChildNode(respNode, N_NAVPAGES, null);

        String currpage = portalcontext.getPageName();

        // retrieve the various information for rendering the page nodes list
        EbiUserPageInfo[] userPages = 
            EboPortalResourceHelper.getPortalManager(portalcontext).
                getUserPageInfoList(
                    portalcontext,
                    EboPortalResourceHelper.getPortalManager(portalcontext).
                           getUserPortalInfo(portalcontext).getUserUUID());

        if (userPages != null && userPages.length > 0) {
            int numPages = userPages.length;
            for (int i = 0; i < numPages; i++) {        
                Node pNode = EboXmlUtil.createChildNode(navDataNode, N_NAVPAGE, null);
                
                // The page name serves as both id and display name; only the description comes
                // from elsewhere.
                String pId = userPages[i].getPageName();

                String pname = userPages[i].getPageName();
                if (pname == null) {
                    pname = C_EMPTYSTRING;
                }
                String pdesc = userPages[i].getDescription();        
                if (pdesc == null) {                                  
                    pdesc = C_EMPTYSTRING;
                }       
                EboXmlUtil.createAttribute((Element)pNode, A_PAGETYPE, V_USERPAGE);
                // Only the entry whose name equals the current page is marked; a name shared by a
                // user page and a shared page marks both.
                if (currpage != null && currpage.equals(pId)) {
                    EboXmlUtil.createAttribute((Element)pNode, V_CURRENTPAG, V_YES);
                }
                EboXmlUtil.createAttribute((Element)pNode, A_PAGEID, pId);                                  
                EboXmlUtil.createAttribute((Element)pNode, A_PAGENAME, pname);                        
                EboXmlUtil.createAttribute((Element)pNode, A_PAGEDESC, pdesc);                        
            }
        }
        
        
        // retrieve the various information for rendering the page nodes list
        EbiSharedPageInfo[] sharedPages = 
           EboPortalResourceHelper.getPortalManager(portalcontext).
                  getSharedPageInfoList(portalcontext);      
        
        if (sharedPages != null && sharedPages.length > 0) {
            int numPages = sharedPages.length;
            for (int i = 0; i < numPages; i++) {        
                Node pNode = EboXmlUtil.createChildNode(navDataNode, N_NAVPAGE, null);
                
                String pId = sharedPages[i].getPageName();

                String pname = sharedPages[i].getPageName();
                if (pname == null) {
                    pname = C_EMPTYSTRING;
                }
                String pdesc = sharedPages[i].getDescription();        
                if (pdesc == null) {                                  
                    pdesc = C_EMPTYSTRING;
                }       
                EboXmlUtil.createAttribute((Element)pNode, A_PAGETYPE, V_SHAREDPAGE);
                if (currpage != null && currpage.equals(pId)) {
                    EboXmlUtil.createAttribute((Element)pNode, V_CURRENTPAG, V_YES);
                }
                EboXmlUtil.createAttribute((Element)pNode, A_PAGEID, pId);                                  
                EboXmlUtil.createAttribute((Element)pNode, A_PAGENAME, pname);                        
                EboXmlUtil.createAttribute((Element)pNode, A_PAGEDESC, pdesc);                        
            }
        }
        return navDataNode;
    }
    
    
    /**
     * Retrieves a <code>EbiContainerPageInfo</code> object for
     * the current container page on request context
     *
     * @param ctx the current {@link EbiPortalContext}
     * @return EbiContainerPageInfo the container page info or null 
     * indicating a system problem
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
     public static EbiContainerPageInfo getCurrentContainerPage(
                                EbiPortalContext ctx)
        throws EboFactoryException, 
               EboSecurityException, EboUnrecoverableSystemException
    {
        EbiContainerPageInfo cpage = null;
        String ccpage = getCurrentContainerPageName(ctx);
        if(ccpage != null) {
            cpage = EboPortalResourceHelper.
                        getPortalManager(ctx).
                            getContainerPageInfo(ctx, ccpage);
        }
        return cpage;
    }
    
    /**
     * Return the name of the container page the user is currently on. If
     * there is no current container page set then it is set to the one of the
     * container pages owned by the user or shared to the user. If we still
     * didn't find a container page then the portal's default container page
     * is used.
     *
     * @param portalcontext the current portal context
     * @return String the current container page name
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static String getCurrentContainerPageName(
            EbiPortalContext portalcontext)
        throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException {

        EbiPortalManager pmgr = EboPortalResourceHelper.getPortalManager(
                portalcontext);

        String respagename =
            (String) ((EbiContext) portalcontext).getEbiWhiteboard().getValue(
                    "CURRENT_CONTAINER_PAGE");


        // The fallback is only worked out when no container page is stored. Clearing the current
        // page first makes the page name be worked out again for the new container.
        if (respagename == null) {
            clearCurrentPage(portalcontext);

            if(!EboDirectoryHelper.isAnonymous(portalcontext)) {
                respagename =
                        pmgr.getUserPortalInfo(portalcontext).getDefaultContainerPageName();

                if(respagename == null) {
                    // The portal default is used only if it is in the user's list; otherwise the
                    // first listed container is taken.
                    respagename = pmgr.getPortalDefaultContainerPage(
                            portalcontext);
                    // since it is possible that this page is not in the dropdown,
                    // verify here and if it is not, pick the first one that is.
                    EbiContainerPageInfo pages[] = pmgr.getContainerPageInfoListByUser(
                            portalcontext, pmgr.getUserPortalInfo(
                            portalcontext).getUserUUID());
                    if(pages != null && pages.length > 0) {
                        boolean validPageSelected = false;
                        for(int ii = 0; ii < pages.length; ii++) {
                            if (respagename.equals(pages[ii].getPageName())) {
                                validPageSelected = true;
                                break;
                            }
                        }
                        if(!validPageSelected) {
                        // user has no default container or specified a default
                        // container that doesn't exist. Set it to the first container
                        // on the list.
                            respagename = pages[0].getPageName();
                        }
                    }
                }
                // Only a non-empty name is stored, and only for logged-in users; anonymous users
                // fall back to the portal default on every call.
                if(respagename != null && respagename.length() > 0) {
                    setCurrentContainerPage(portalcontext, respagename);
                }
            }
            // Anonymous users, and users with no usable container page, get the portal default,
            // which is not stored in the whiteboard.
            if((respagename == null || respagename.length() < 1)) {
                // container page could not be selected from the user's list
                // use the portal default.
                respagename = pmgr.getPortalDefaultContainerPage(
                        portalcontext);
            }
        }
        return respagename;
    }
 
    /**
     * Return the name of the current container page the user is currently on
     * either encoded or not
     *
     * @param portalcontext the current portal context
     * @param encode whether to encode the name or not
     * @return String the current container page name
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static String getCurrentContainerPageName(
            EbiPortalContext portalcontext, boolean encode)
        throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException {

        String containerpage = null;

        containerpage = getCurrentContainerPageName(portalcontext);
        
        // Encoding failures are logged, and the unencoded name is returned.
        if(containerpage != null && encode) {
            try {
                containerpage = escapePageName(containerpage);
            } catch (UnsupportedEncodingException ue) {
                EboExceptionHelper.handleException(ue, m_log, true, false);
                if(m_log.isInfo()) {
                    m_log.info("EboPortalAggregationHelper.getCurrentContainerPageName (encoded) encountered UnsupportedEncoding");
                }
            }
        }
        return containerpage;
    }
    
    /**
     * Set the name of the current container page that the user is to see.
     * It must be one of the user's container pages or shared containers.
     * If not then the current container page is left unchanged.
     *   
     * @param ctx the portal context
     * @param cpagename the page name
     */
    public static void setCurrentContainerPage (EbiPortalContext ctx,
                                                String cpagename) 
    {
        // Null or empty names are rejected before any lookup.
        if(cpagename == null || "".equals(cpagename)) {
            throw new IllegalArgumentException(
                    getRsrcMgr().buildMessage(g_bdlid, "7"));
        }
        try {
            EbiContainerPageInfo pinfo = 
                getContainerPage(ctx, cpagename);
            
            // The name is stored only when the container page resolves. Unknown names leave the
            // current value unchanged.
            if(pinfo != null) {
                ((EbiContext) ctx).getEbiWhiteboard().setValue(
                        "CURRENT_CONTAINER_PAGE", cpagename);
            }
        }
        catch (EboSecurityException sex) {
            // Must have caught Unknown ElementID exception, just ignore it as we
            // do not want to show bad page and disclose its existence...
        }
        catch (Exception ex) {
            if (m_log.isError()) {
                m_log.error(ex);
            }
        }       
    }

    /**
     * Clear the current container page, so we can start over from the
     * original display page.
     */
    public static void clearCurrentContainerPage(EbiPortalContext ctx)
    {
        ((EbiContext) ctx).getEbiWhiteboard().removeValue(
                "CURRENT_CONTAINER_PAGE");
    }
    
    /**
     * returns a container page for a given name
     *
     * @param ctx the current portal context
     * @param pageName the name of the container page
     * @return EbiContainerPageInfo the container page requested
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static EbiContainerPageInfo getContainerPage(
            EbiPortalContext ctx, String pageName)
        throws EboFactoryException, 
               EboSecurityException,
               EboUnrecoverableSystemException
    {
        return (EboPortalResourceHelper.getPortalManager(ctx).getContainerPageInfo(ctx, pageName));   
    }

    /**
     * Retrieves a <code>EbiPageLayoutInfo</code> object for
     * the current page on request context
     *
     * @param portalcontext the current {@link EbiPortalContext}
     * @return EbiPageLayoutInfo the portal page info or null 
     * indicating a system problem
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static EbiPageLayoutInfo getCurrentPage(EbiPortalContext portalcontext)
        throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException
    {
        EbiPageLayoutInfo pinfo = null;
        String pname = getCurrentPageName(portalcontext);
        if(pname != null) {
            pinfo = getPage(portalcontext, pname);
        }
        return pinfo;
    }
        
    /**
     * Return the name of the current page the user is on
     * 
     * @param portalcontext the current portal context
     * @return String the current page name
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static String getCurrentPageName(EbiPortalContext portalcontext)
        throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException{

        String respagename = null;
        String currentEncodedPageName =
            (String) ((EbiContext) portalcontext).getEbiWhiteboard().getValue(
                    "CURRENT_PAGE");
        respagename = currentEncodedPageName;
        // A stored CURRENT_PAGE wins; the fallback chain below runs only when none is stored.
        if (respagename == null) {
            EbiUserPageInfo upages[] = null;
            EbiSharedPageInfo spages[] = null;
            EbiPortalManager pmgr = EboPortalResourceHelper.
                getPortalManager(portalcontext);
            if(!EboDirectoryHelper.isAnonymous(portalcontext)) {
                // Make sure that if the default container page and page from the
                // user's portal info is not the current container page,
                // check to see if the default container page has a default
                // set. If not, fall through to the next selection.
                EbiUserPortalInfo eboupi = pmgr.getUserPortalInfo(
                        portalcontext);
                String defpagename = eboupi.getDefaultPageName();
                String defcontpagename = eboupi.getDefaultContainerPageName();
                String currcontpagename = getCurrentContainerPageName(
                        portalcontext);

                if(defcontpagename != null) {
                    // there is a default container page, check to see if it has
                    // a default page.
                    if(defcontpagename.equals(currcontpagename) &&
                            defpagename != null) {
                        respagename = defpagename;
                    }
                    else {
                        // either there is no default page for the default container
                        // page or the default container page is not the
                        // current container page.
                        // get the default page of the default container page.
                        EbiContainerPageInfo cont = null;
                        try {
                            cont = getContainerPage(
                                    portalcontext, defcontpagename);
                        } catch (EboSecurityException se) {
                            // Do nothing
                        }
                        if(cont != null) {
                            respagename = cont.getDefaultPageName();
                        }
                    }
                }
                else {
                    // no default container page defined, get the default
                    // page for the current container page.
                    respagename =
                        getContainerPage(portalcontext, currcontpagename).
                        getDefaultPageName();
                }
                // at this point, we may have respagename assigned to the default container page
                // default page. If it wasn't found, try assigning the user's default page.
                if(respagename == null) {
                    if(defpagename != null) {
                        respagename = defpagename;
                    }
                    else {
                        // try the users first page
                        upages = pmgr.getUserPageInfoList (
                            portalcontext, eboupi.getUserUUID());

                        if (upages != null && upages.length > 0) {
                            // For user pages, the encoded page name is used, while shared pages
                            // use the plain name.
                            respagename = upages[0].getEncodedPageName();
                        }
                        else {
                            spages = pmgr.getSharedPageInfoList(portalcontext);
                            if (spages != null && spages.length > 0) {
                                respagename = spages[0].getPageName();
                            }
                        }
                    }
                }
            }
            // if we don't still have a page name at this point, it is something we'll never have
            // and need to grab the portal default shared page
            if(respagename == null || respagename.length() <= 0) {
                respagename = pmgr.getPortalDefaultSharedPage (
                    portalcontext);
            }
        }
        return respagename;
    }

    /**
     * Return the name of the current page the user is on 
     * either encoded or not
     * 
     * @param portalcontext the current portal context
     * @param encode whether to encode the name or not
     * @return String the current page name
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static String getCurrentPageName(EbiPortalContext portalcontext, boolean encode)
        throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException{
        String respagename = null;
        respagename = getCurrentPageName(portalcontext);
        // On an encoding failure, the plain page name is returned.
        if(encode && respagename != null) {
            try {
                respagename = escapePageName(respagename);
            } catch (UnsupportedEncodingException ue) {
                EboExceptionHelper.handleException(ue, m_log, true, false);
                if(m_log.isInfo()) {
                    m_log.info("EboPortalAggregationHelper.getCurrentPageName (encoded) encountered UnsupportedEncoding");
                }
            }
        }
        return respagename;
    }
    
    /**
     * Escapes a page name using the configured encoding, falling back to utf-8.
     */
    public static String escapePageName(String pageName) throws UnsupportedEncodingException
    {
         // A null name is returned as null.
         String nEncodedPageName = pageName;
           
            if(nEncodedPageName != null) {
                try {
                    nEncodedPageName = EboEncodeHelper.escape(nEncodedPageName,
                            EbiConstants.CHAR_ENCODING, false, true, true);
                } catch (UnsupportedEncodingException ue) {
                    EboExceptionHelper.handleException(ue, m_log, true, false);
                    if(m_log.isInfo()) {
                        m_log.info("EboPortalAggregationHelper." +
                                "escapePageName encountered UnsupportedEncoding for " +
                                EbiConstants.CHAR_ENCODING +
                                "; trying " +
                                "utf-8" + " now.");
                    }
                        // The fallback uses utf-8; a failure here is thrown to the caller.
                        nEncodedPageName = EboEncodeHelper.escape(nEncodedPageName,
                                            "utf-8", false, 
                                            true, true);
                }
            }
      return nEncodedPageName;
            
    }
    
    /**
     * Set the name of the current page that the user is to see
     * Check that the page is a portal page.
     * 
     * @param portalcontext the portal context
     * @param pagename the page name
     */
    public static void setCurrentPage(EbiPortalContext portalcontext, String pagename) 
    {
        if (pagename == null || "".equals(pagename)) {
            throw new IllegalArgumentException(
                getRsrcMgr().buildMessage(g_bdlid, "7"));
        }
        try {
            EbiPageLayoutInfo pinfo = getPage(portalcontext, pagename);
            // The whiteboard and the context page name and type are updated together, only when
            // the page resolves.
            if(pinfo != null) {
                ((EbiContext) portalcontext).getEbiWhiteboard().setValue(
                        "CURRENT_PAGE", pagename);
                portalcontext.setPageName (pagename);
                portalcontext.setPageType(getPageType(portalcontext, pagename));
            }
        }
        catch (EboSecurityException sex) {
            // Must have caught Unknown ElementID exception, just ignore it as we
            // do not want to show bad page and disclose its existence...
        }
        catch (Exception ex) {
            if (m_log.isError()) {
                m_log.error(ex);
            }
        }       
    }

    /**
     * Clear the current page, so we can start over from the 
     * original page chosen at the start of the session (above).
     * 
     */
    public static void clearCurrentPage(EbiPortalContext portalcontext)
    {
        ((EbiContext) portalcontext).getEbiWhiteboard().removeValue(
                "CURRENT_PAGE");
    }

    /**
     * returns a portal page for a given name
     *
     * @param ctx the current request context
     * @param pageName the name of the page
     * @return EbiPageLayoutInfo the user or shared page info
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static EbiPageLayoutInfo getPage(EbiPortalContext ctx,
                                            String pageName)
        throws EboFactoryException, 
               EboSecurityException,
               EboUnrecoverableSystemException
    {
        if (pageName == null || "".equals(pageName)) {
            throw new IllegalArgumentException(
                getRsrcMgr().buildMessage(g_bdlid, "7"));
        }
        EbiPageLayoutInfo pageinfo = null;
        // The string compared here must match the type name returned by the portal manager; every
        // other type is looked up as a shared page.
        if(getPageType(ctx, pageName).equals("com.syrorio.portal.api.EbiUserPageInfo")) {
            pageinfo = 
                EboPortalResourceHelper.
                    getPortalManager(ctx).
                        getUserPageInfo(ctx, pageName);
        } else {
            pageinfo = 
                EboPortalResourceHelper.
                    getPortalManager(ctx).
                        getSharedPageInfo(ctx, pageName);
        }
        return pageinfo;
    }
   
    /**
     * gets the information about a Portal page Instance
     * 
     * @param reqctx
     * @param pagename
     * @return the page PID
     * @throws EboSecurityException
     * @throws EboUnrecoverableSystemException
     */
    public static EbiPortalPID getPidPage(EbiPortalContext reqctx, String pagename) throws EboSecurityException,    EboUnrecoverableSystemException
    {
        if (pagename == null || "".equals(pagename)) {
            throw new IllegalArgumentException(
                getRsrcMgr().buildMessage(g_bdlid, "7"));
        }
                
        return EboPortalResourceHelper.getPageManager(reqctx).
            getPID(reqctx, pagename);
    }
    
    
    /**
     * gets a the page type for a given page by name
     * 
     * @param ctx the current request context
     * @param tpage the page name
     * @return String the page type
     * @throws EboFactoryException
     */
    public static String getPageType(EbiPortalContext ctx,
                                     String tpage) 
        throws EboFactoryException
    {
        if (tpage == null || "".equals(tpage)) {
            throw new IllegalArgumentException(
                getRsrcMgr().buildMessage(g_bdlid, "7"));
        }
        return EboPortalResourceHelper.getPortalManager(ctx).getPageType(tpage);
    }

    /**
     * gets the page type of an EbiPageLayoutInfo object
     * 
     * @param ctx the current request context
     * @param tpage the EbiPageLayoutInfo object
     * @return String the page type
     * @throws EboFactoryException
     */
    public static String getPageType(EbiPortalContext ctx,
                                     EbiPageLayoutInfo tpage) 
        throws EboFactoryException
    {
        if (tpage == null) {
            throw new IllegalArgumentException(
                getRsrcMgr().buildMessage(g_bdlid, "6"));
        }
        return EboPortalResourceHelper.getPortalManager(ctx).getPageType(tpage);
    }

    /**
     * calls the portal-controller to obtain the page definition
     * 
     * @param ctx the current request context
     * @param pagePID the page id
     * @param pageType the page type
     * @return the page definition element or null
     */    
   private static Node getPageDefinition(EbiPortalContext ctx,
                                  String pagePID,  
                                  String pageType)
        throws  EboFactoryException,  EboUnrecoverableSystemException, EboSecurityException
    {
        return getPageDefinition(ctx, null, pagePID, pageType);
    }


   /**
    * calls the portal-controller to obtain the page definition
    * 
    * @param ctx the current request context
    * @param pinfo the page info object
    * @return the page definition element or null
    */    
  private static Node getPageDefinition(EbiPortalContext ctx,
                                 EbiPageLayoutInfo pinfo) 
       throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException
   {
       return getPageDefinition (
           ctx, 
           pinfo,
           pinfo.getPageName(), 
           pinfo.getPageLayoutType());
   }


   /**
    * calls the portal-controller to obtain the page definition
    * 
    * @param ctx the current request context
    * @param pinfo the page info object, may be null
    * @param pagePID the page id
    * @param pageType the page type
    * @return the page definition element or null
    */    
  public static Node getPageDefinition(EbiPortalContext ctx,
                                 EbiPageLayoutInfo pinfo, 
                                 String pagePID,  
                                 String pageType)
       throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException
   { 
       Node nerror = null;

       HashMap pageMeta = new HashMap();
       EbiPortalComponent ptmodel = null;                 
       ptmodel = EboPortalResourceHelper.getComponentManager(ctx).
               getComponent(ctx, PAGECONTROLLERPORTLET, null);
                                     
       // bang top page definition 
       pageMeta.put("pageType", pageType);
       pageMeta.put("pageID", pagePID);
       // The page info is passed only when known; the controller then works from the page type and
       // id alone.
       if (pinfo != null) {
           pageMeta.put("pageInfo", pinfo);
       }
       ptmodel.getComponentData(ctx, pageMeta);
       // Only "dom/xml" content gives a node; any other content type returns null.
       if(ctx.getContentType().equals("dom/xml")) {
           nerror = ((Document) ctx.getComponentContent()).getDocumentElement();
       }
       return nerror;
    }
    
  	/**
    * prepares the page node by enhancing the page definition
    * with the content of the selected page.
    * 
    * @param portalcontext the context object
    * @param containerPInfo the container page, may be null
    * @param pageinfo the page being aggregated
    * 
    * @throws EboFactoryException
    * @throws TransformerException
    */    
    public static Node prepareResultStructure(
        EbiPortalContext portalcontext,
        EbiContainerPageInfo containerPInfo,
        EbiPageLayoutInfo pageinfo) 
        throws EboFactoryException, 
               EboUnrecoverableSystemException,
               EboSecurityException,
               TransformerException
    {
        String newPagePID = null;
        Node basePage = null;
        Node nerror = null;
        Node pctlrPortletNode = null;

        newPagePID = pageinfo.getPageName();
   
        // With a container, the selected page's definition is placed inside the container's
        // page-controller portlet. Without a container, the page definition is returned as is.
        if(containerPInfo != null) {
            // retrieve the basepage definition node
            basePage = getPageDefinition(portalcontext, 
                            containerPInfo.getPageName(),
                            "com.syrorio.portal.api.EbiContainerPageInfo"); 
                                        
                
            pctlrPortletNode = XPathAPI.selectSingleNode(
                              basePage, EXPRESSION_USERSHAREDPAGE);  
            // modify content only with success
            if (pctlrPortletNode != null) {
                // update the basepage definiton with the content
                // of the new selected page
                if (newPagePID.equals("$PORTAL_PAGE_ACCESS_ERROR$")) {
                    Node cdataContentNode = 
                        EboXmlUtil.createChildNode(pctlrPortletNode, 
                                                   "portlet-data");
                    String errorMessage = "<div style=\"color:red;\">" + pageinfo.getDescription() + "</div>";              
                    EboXmlUtil.createTextNode(cdataContentNode, null, errorMessage);
                    EboXmlUtil.createAttribute((Element) cdataContentNode,
                                           "wellFormed", "no");                                 
                }
                else {
                    nerror = getPageDefinition (portalcontext, pageinfo);
                    // If the page definition cannot be obtained, the container is returned without
                    // portlet-data.
                    if (nerror != null) {
                        Node cdataContentNode = 
                            EboXmlUtil.createChildNode(pctlrPortletNode, 
                                                       "portlet-data",
                                                       nerror, false);
                        EboXmlUtil.createAttribute((Element) cdataContentNode,
                                               "wellFormed", "yes");                                 
                    }
                }
            }
    
            return basePage;
        }
        else {
            return getPageDefinition(portalcontext, 
                                     pageinfo);
        }
    }
    
  
    /**
     * Collects the portlets of the page definition and maps their info beans
     * to the portlet-data nodes created for them.
     * 
     * @param portalcontext the context object
     * @param basepage the document node of the page to process
     * @return the map of portlet beans to portlet-data nodes, or null if an
     * anonymous user requests a portlet requiring authentication
     * @throws TransformerException
     */
    public static HashMap preparePortletList(
        EbiPortalContext portalcontext, 
        Node basepage
    ) 
        throws EboSecurityException,
               EboUnrecoverableSystemException,
               TransformerException,
               EboFactoryException
    {
        // The result is keyed by bean, so the key's equals and hashCode decide whether duplicate
        // portlets collapse into one entry.
        HashMap portletbeans = new HashMap(20);
        boolean anon = EboDirectoryHelper.isAnonymous(portalcontext);
        // retrieve the list of portlets on the page
        NodeList cnodes = XPathAPI.selectNodeList(
            basepage, EXPRESSION_PORTALCOMPONENTS);

        String compname = null;
        String instanceID = null;
        String maximizedPortletIID = null;
        
        if (cnodes.getLength() > 0) {
            String[] pids = new String[cnodes.getLength()];
            EboPortletInfoBean[] pbeans = new EboPortletInfoBean[cnodes.getLength()];
            Node[] pNodeArray = new Node[cnodes.getLength()];
            
            for (int i = 0; i < cnodes.getLength(); i++) {
                compname = EboXmlUtil.getAttributeValue("id", cnodes.item(i));
                instanceID = EboXmlUtil.getAttributeValue("instance", cnodes.item(i));
                // Without an instance attribute, the portlet id also serves as the instance id.
                if(instanceID == null) {
                  //pretend that portlet id equals instance id, since
                  //we do not know any better....
                  instanceID = compname;
               }
                    
                // retrieve the 'known' attributes from the pagedocument
                HashMap charr = new HashMap();
                NamedNodeMap attrarray = cnodes.item(i).getAttributes();
                int I = attrarray.getLength();
                for (int j = 0; j < I; j++) {
                    Node attr = attrarray.item(j);
                    charr.put(attr.getNodeName(), attr.getNodeValue());
                }
                // Every portlet node gets a portlet-data child marked not well formed. The render
                // step fills it in later.
                Node reducedNode = 
                    EboXmlUtil.createChildNode(
                        cnodes.item(i), "portlet-data", null);
                // set default value to not wellformed
                ((Element)reducedNode).setAttribute(
                    "wellFormed", "no");
                boolean isMultithr = false;
                long timeout = -1;
                String PID = null;
                String errText = null;
                EbiPortletModel model = null;
                EbiPortletEntity entity = null;
                // If there is no container proxy, the bean is still created, with a null model and
                // entity, a timeout of -1, and a PID of "-1".
                EboPortletContainerProxy containerProxy = EboPortletAPIHelper.getContainerProxy(portalcontext);
                if (containerProxy != null) {
                    try {
                        EbiPortletSettings settings = EboPortletAPIHelper.getPortletSettings(
                            portalcontext, containerProxy, compname);
                        if (settings != null) {
                            // Any one portlet that requires authentication makes the whole page
                            // unavailable to anonymous users, who get null instead of a partial
                            // map.
                            if (anon && settings.isAuthenticationRequired()) {
                                // no access for Guest... don't need to go any further...
                                if (m_log.isInfo()) {
                                    m_log.info(getRsrcMgr().buildMessage(g_bdlid, "10") + compname);
                                }
                                return null;
                            }
                            // grab the timeout information
                            timeout = new Long(settings.getMaxTimeOut()).longValue();
                            if (timeout <= 0) {
                                timeout = -1;
                            }
                        }               
                        model = EboPortletAPIHelper.getPortletModel(
                                portalcontext, compname, containerProxy);
                        if (model != null && model instanceof EbiNovellPortletModel) {
                            EbiNovellPortletModel regModel = (EbiNovellPortletModel) model;
                            isMultithr = !regModel.isSynchronous();
                        }
                        
                        // gets the assumed portlet instance ID (if not -1) 
                        // for the current user. If -1, assign the default
                        // instance if one is specified.
                        if (model != null && "-1".equals(instanceID)) {
                            String insID = 
                                portalcontext.getHttpServletRequest().getParameter("novl-inst");
                            if (insID != null && ((EbiContext)portalcontext).getValue(
                                "tckPortletString") == null) {
                                instanceID = insID;
                            }
                            else {
                                instanceID = 
                                    EboPortletAPIHelper.getDefaultPortletInstanceID(model);
                            }
                        }
                        // map the iid to the user's initial iid
                        entity = EboPortletAPIHelper.getPortletEntity(
                            portalcontext, compname, instanceID, containerProxy, model);
                        PID = EboPortletAPIHelper.getPortletRegistration(
                                portalcontext, containerProxy, compname).getPortletHandle();
                    } catch (EboPortletDefinitionException pde) {
                        errText = pde.getMessage(((EbiContext)portalcontext).getLocale());
                        if (m_log.isTrace()) {
                            m_log.trace(
                                pde.getMessage(((EbiContext)portalcontext).getLocale()));
                        }
                    } catch (EboPortletRegistrationException pre) {
                        errText = pre.getMessage(((EbiContext)portalcontext).getLocale());
                        if (m_log.isTrace()) {
                            m_log.trace(errText);
                        }
                    }
                }
                // create and initialize the bean object for info carrying
                EboPortletInfoBean pbean = 
                    new EboPortletInfoBean(compname, instanceID, charr, isMultithr,
                        timeout, model, entity);

                // retrieve the parent page node of the Component
                Node pPageNode = XPathAPI.selectSingleNode(cnodes.item(i), "ancestor::portal-page[1]");
                if (pPageNode != null)
                {
                    String pageType = EboXmlUtil.getAttributeValue("type", pPageNode);
                    pbean.setPageType(pageType);
                    
                    String pageName = EboXmlUtil.getAttributeValue("id", pPageNode);
                    pbean.setPageName(pageName);
                
                }                

                if (errText != null) {
                    pbean.setHasProblems(true);
                    pbean.setErrorMessage(errText);
                }                

                // "-1" stands for a portlet without a registration handle, so the ACL array never
                // holds null.
                pids[i] = PID;
                if (PID == null) {
                    pids[i] = "-1";
                }                   
                // add the bean to the list of portlet data structures
                pbeans[i] = pbean; 
               
                pNodeArray[i] = reducedNode;
                // Check if this portlet is maximized. If so, save its portlet
                // instance id to be used later while its content gets displayed...
                if (isPortletMaximized(portalcontext, pbeans[i].getPortletIID())) {
                    if (m_log.isInfo()) {
                        m_log.info("preparePortletList(): found maximized portlet ["+pbeans[i].getPortletIID()+"]"); 
                    }
                    maximizedPortletIID = pbeans[i].getPortletIID();
                }
            }
                    
            // The bit at index i belongs to pids[i], so pids, pbeans and pNodeArray must stay
            // index-aligned.
            BitSet acl = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate ()
                    .userHasAccessRights (portalcontext, pids, 
                        "com.novell.afw.portlet.api.EbiPortletRegistration", 
                        new String [] {"EXECUTE"});
            int notAuthorizedPortletIndex = -1;
            for (int i = 0; i < pids.length; i++) {
                // A portlet is refused only when the ACL bit is clear, the user lacks PROTECT
                // admin access, and the portlet has a real handle. Portlets without a registration
                // handle ("-1") are always let through.
                if (acl.get(i) == false && (!userHasAdminAccess(
                    (EbiContext)portalcontext, "PROTECT") 
                        && !"-1".equals(pids[i]))) {
                    notAuthorizedPortletIndex = i;
                    if (m_log.isInfo()) {
                        m_log.info(getRsrcMgr().buildMessage(g_bdlid, "24") + pbeans[i]);
                    }
                }                    
                else { 
                    // User has access to the portlet. If a portlet is maximized,
                    // render only this portlet and ignore the remaining if any...
                    if (maximizedPortletIID != null) {
                        if (maximizedPortletIID.equals(pbeans[i].getPortletIID())) {
                        	portletbeans.put(pbeans[i], pNodeArray[i]);
                        	portalcontext.getHttpServletRequest().setAttribute(
                                "maximized_portlet_instance_id", maximizedPortletIID);
                        	break;
                        }
                    }
                    else {
                        portletbeans.put(pbeans[i], pNodeArray[i]);
                    }
                }
            }
            // User is not authorized. If the portlet content does not exist then populate 
            // it with an appropriate error message...
            if (notAuthorizedPortletIndex > -1 && portletbeans.keySet().size() < 1) {
                pbeans[notAuthorizedPortletIndex].setErrorMessage(
                    getRsrcMgr().buildMessage(g_bdlid, "24"));
                portletbeans.put(pbeans[notAuthorizedPortletIndex], 
                                    pNodeArray[notAuthorizedPortletIndex]);
            }
        }
        return portletbeans;
    }

    
    /**
     * Seperates the list of portlet information into
     * seperate containers for managing the spliced execution 
     *  
     * @param portletInfoList - the original list of portlet
     *                         information from the page
     * @param sThreaded - the empty list for portlets, which
     *                      should be executed in the main thread
     * @param mThreaded - the empty list for portlets, which
     *                      should be executed in a seperate th.
     * @return the longest timeout of the multi threaded portlets
     */
    public static long splitPortletsByThreadingModel(
        HashMap portletInfoList, 
        ArrayList sThreaded, 
        ArrayList mThreaded)
    {
        // The result is -1 when there are no multithreaded beans or no beans at all, or when every
        // timeout is -1.
        long timeout = -1;
        if (sThreaded == null || mThreaded == null) {
            throw new IllegalArgumentException(
                getRsrcMgr().buildMessage(g_bdlid, "8"));
        }     
        // Empty or null input leaves both lists unchanged.
        if (portletInfoList == null || portletInfoList.keySet().isEmpty()) {
            return timeout;   
        }
        
        for (Iterator bi = portletInfoList.keySet().iterator(); bi.hasNext(); ) {
            EboPortletInfoBean pbean = (EboPortletInfoBean)bi.next();
            if (pbean.isMultiThreaded()) {
                if (pbean.getMaxInactiveInterval() > timeout) {
                    timeout = pbean.getMaxInactiveInterval(); 
                }
                mThreaded.add(pbean);
            }
            else {
                sThreaded.add(pbean);
            }
        }
        return timeout;
    }
    
  /**
     * uses the threadpool manager to execute portlet runners for any number
     * of portlet info beans. 
     *  
     * @param portalcontext the context object
     * @param pdocs the map of portlet beans to portlet nodes
     * @param portletParams the portlet parameters
     * @param portletbeans the list of portlet bean objects
     * @return the started runners
     */
    public static EboPortletRunner[] renderAsynchPortlets(
        EbiPortalContext portalcontext,
        HashMap pdocs,
        HashMap portletParams,
        ArrayList portletbeans)
    {
        // Each entry lines up with the bean at the same index. An entry stays null if constructing
        // or queueing its runner threw.
        EboPortletRunner[] mthreadrunners = new EboPortletRunner[portletbeans.size()];
        
        Method agiExecutorMethod = null;
        
        // optionally use the AGI thread pool:
        // reflectively retrieve the AgiExecutor method
        try {
            // When the AGI executor is not available, the method stays null and every runner goes
            // to the default pool.
            agiExecutorMethod = EboThreadPoolHelper.getAgiExecutorMethod(portalcontext.getServletContext());
        } catch (NoSuchMethodException nsm) {
            if(m_log.isInfo()) {
                m_log.info("EboPortalAggregationHelper.renderAsynchPortlets: No AgiExecutor; using default thread pool");
            }
        } catch (InvocationTargetException iT) {
          EboExceptionHelper.handleException(iT, m_log, true, false);
        } catch (IllegalAccessException iA) {
          EboExceptionHelper.handleException(iA, m_log, true, false);
        }
        
        EboPortletInfoBean[] pbeans = new EboPortletInfoBean[portletbeans.size()];
        portletbeans.toArray(pbeans);
  
        // iterate through the beanlist for the portlet list:
        // create a new runnable object for each asynch portlet and 
        // execute it.
        for (int i = 0; i < pbeans.length; i++) {
            try {
                mthreadrunners[i] =
                    new EboPortletRunner(pbeans[i], pdocs, portletParams, portalcontext);
                // if no Agi Method use default pool...
                if (agiExecutorMethod != null ) {
                    try {
                        EboThreadPoolHelper.execute(mthreadrunners[i], 
                            agiExecutorMethod);
                    } catch (InvocationTargetException iT) {
                      // If the AGI executor call fails, the same runner is queued on the default
                      // pool, so it still runs.
                      EboExceptionHelper.handleException(iT, m_log, true, false);
                      EboThreadPoolHelper.execute(mthreadrunners[i]);
                    } catch (IllegalAccessException iA) {
                      EboExceptionHelper.handleException(iA, m_log, true, false);
                      EboThreadPoolHelper.execute(mthreadrunners[i]);
                    }
                }
                else {
                    EboThreadPoolHelper.execute(mthreadrunners[i]);
                }
            } catch (InterruptedException iex) {
                // log error
                EboExceptionHelper.handleException(iex, m_log, true, false);
                mthreadrunners[i] = null;
            } catch (EboFactoryException fex) {
                // log error
                EboExceptionHelper.handleException(fex, m_log, true, false);
                mthreadrunners[i] = null;
            }
        }
        return mthreadrunners;
    }
 
    
    
    /**
     * Runs synchron portlet rendering methods on the main thread when
     * serial is set, otherwise on one pooled runner thread.
     * 
     * @param portalcontext
     * @param pdocs
     * @param pbean
     */
    public static EboPortletRunner[] renderSynchPortlets(
        EbiPortalContext portalcontext,
        HashMap pdocs,
        HashMap portletParams,
        ArrayList pbean,
        boolean serial,
        long timeout)
    {
        EboPortletRunner[] sthreadrunner = null;
        // When not serial, all synchronous beans run in order on one pooled runner. The returned
        // one-element array lets the caller wait on it with the async runners.
        if (!serial && pbean.size() > 0) {
            EboPortletInfoBean[] pbeans = new EboPortletInfoBean[pbean.size()];
            pbean.toArray(pbeans);
            sthreadrunner = new EboPortletRunner[1];
            EboPortletRunner rnr = 
                new EboPortletRunner(pbeans, pdocs, portletParams, portalcontext);
            try {
                EbiThreadPoolManager thpmgr = EboThreadPoolManager.getPoolManager();
                thpmgr.execute(rnr);
                sthreadrunner[0] = rnr;
            } catch (InterruptedException ie) {
                // log error
                EboExceptionHelper.handleException(ie, m_log, true, false);
                // If the runner could not be queued, null is returned, so waitForTimeoutOrDone
                // returns at once for this group.
                sthreadrunner[0] = null;
                sthreadrunner = null;
            } catch (EboFactoryException fe) {
                EboExceptionHelper.handleException(fe, m_log, true, false);
                sthreadrunner[0] = null;
                sthreadrunner = null;
            }
        }
        else {
            // Serial mode renders on the calling thread and returns null. The whole batch shares
            // one timeout budget measured from here.
            long startTime = System.currentTimeMillis();
            for (Iterator bi = pbean.iterator(); bi.hasNext(); ) {
                EboPortletInfoBean pbeanElem =
                    (EboPortletInfoBean)bi.next();
                // skip rendering once a portal component has requested a redirect
                if (portalcontext.getHttpServletRequest().getAttribute(
                    "agg_component_redirect_url") == null) { 
                    EbiMarkupResponse response = null;
                    // Once the elapsed time reaches the timeout, remaining portlets are not
                    // rendered and get the timeout response instead. A timeout of -1 sets no
                    // limit; with 0, no portlet renders in serial mode.
                    if (timeout < 0 || (System.currentTimeMillis() - startTime) < timeout) {
                        try {
                            response = EboPortletProxyHelper.renderPortlet(
                                portalcontext, 
                                pbeanElem, 
                                new Long(EboPortletAPIHelper.generateProcessID()));
                        } catch (RuntimeException ex) {
                            pbeanElem.setHasProblems(true);
                            EboExceptionHelper.handleException(ex, m_log, true, false);
                            response = EboPortletProxyHelper.createErrorResponse(ex.getMessage());
                        }
                    }

                    if (response == null) {
                        if (m_log.isInfo()) {
                            m_log.info(getRsrcMgr().buildMessage(g_bdlid, "14") + pbeanElem);
                        }
                        String timeoutResp = 
                            EboPortalAggregationController.getController().
                                getTimeoutResponse(pbeanElem, ((EbiContext)portalcontext).getLocale());
                        response = EboPortletProxyHelper.createErrorResponse(
                            portalcontext, timeoutResp, "text/html", pbeanElem);  
                    }
                    EboPortalAggregationController.getController().assimilatePortletResponse(
                        portalcontext, 
                        pbeanElem, 
                        pdocs.get(pbeanElem), 
                        portletParams, 
                        response);
                }
                else
                {
                	m_log.info(getRsrcMgr().buildMessage(g_bdlid, "4") + " -> ignore " + pbeanElem);
                }
            }   
        }
        return sthreadrunner;
    }
    

     
     /**
     * This blocks the flow of the Servlet until all elements 
     * of the runners, the entry argument, are complete or have
     * timed out, denoted by the timeout attribute.
     * 
     * @param context the portal context object
     * @param timeout the time to wait
     * @param runnernotifier the monitor the runners notify on
     * @param runners list of EboPortletRunners executing
     * @throws InterruptedException  
     */
    public static void waitForTimeoutOrDone(
        EbiPortalContext   context, 
        long               timeout,
        HashMap            runnernotifier,
        EboPortletRunner[] runners)
        throws InterruptedException 
    {
        if(runners == null)
            return;
        boolean done = false;
        // A timeout of zero goes through this branch too. Then waitForNotify waits without a limit
        // once, and the loop exits because toscheck is no longer positive.
        if (timeout >= 0) {
            long toscheck = timeout;
            long startTime = System.currentTimeMillis();
            do {
                done = waitForNotify(runners, runnernotifier, toscheck);
                // The remaining time is measured from the start of the whole wait, so repeated
                // wake-ups do not extend the total. For example, timeout 3000 with 1200 ms elapsed
                // leaves 1800 for the next wait.
                toscheck = 
                    timeout - (System.currentTimeMillis() - startTime);                
                if (m_log.isInfo()) {
                    m_log.info("EboPortletAggregationHelper.waitForTimeoutOrDone: alldone ? " + done 
                        + " remaining time [" + toscheck +"]");                    
                }

                // if the portal component generated a redirect action, return
                // without any pause...
                if (context.getHttpServletRequest().getAttribute("agg_component_redirect_url") != null) {
                    done = true;
                    if(m_log.isInfo()) {
                      m_log.info("EboPortletAggregationHelper.waitForTimeoutOrDone: overwriting 'alldone' due to component redirect!");
                    }
                }               
            } while ( toscheck <= 0 ? false : !done ); 
        }
        else {
            do {
                // run runners without timeout until they are done, unless
                // the INTRHANGINGTHREADS system property is set
                done = waitForNotify(runners, runnernotifier, timeout);
            }
            while (!done & (System.getProperty("INTRHANGINGTHREADS") == null));
        }
        // Runners that have not finished get their fallback response in the response locale.
        if (!done) {
            setTimeoutResponse (runners, context.getHttpServletResponse().getLocale());
        }
    }

    
    
    private static boolean waitForNotify(
        EboPortletRunner[] portletRunners, 
        HashMap            runnerNotifier,
        long               timeout)
        throws InterruptedException
    {
        // Checked once without the lock and again inside it, so a runner that finishes and
        // notifies between the first check and wait() is not missed; only the second check guards
        // the wait.
        boolean alldone = (allRunnersStarted(portletRunners) && !hasActiveRunner(portletRunners));
        if(!alldone) {
            synchronized (runnerNotifier) {
                alldone = (allRunnersStarted(portletRunners) && !hasActiveRunner(portletRunners));
                if(!alldone) {
                    try { 
                        // A timeout of 0 or less waits until notified, with no time limit, because
                        // Object.wait(0) would also block without limit.
                        if(timeout > 0) {
                            runnerNotifier.wait(timeout);
                        } else {
                            runnerNotifier.wait();
                        }
                        } catch (InterruptedException ex) {
                            throw ex;
                        }
                    }
                }
            }
            return alldone;
        }
    
    /**
     * checks if active runners are left
     * 
     * @param runners
     * @return true if any runner is still active
     */
    private static boolean hasActiveRunner(EboPortletRunner[] runners)
    {
        // Null entries are skipped, because runners whose execution failed to start are left null
        // in the array.
        int i = 0;
        for (i = 0; i < runners.length; i++) {
            if (runners[i] == null) {
                continue;
            }            
            if (runners[i].isActive()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Null entries are skipped. An array with only null entries therefore counts as all started.
     */
    private static boolean allRunnersStarted(EboPortletRunner[] runners)
    {        
        int i = 0;
        for (i = 0; i < runners.length; i++) {
            if (runners[i] == null) {
                continue;
            }
            if (!runners[i].hasStarted()) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Set the URL once redirected.
     * 
     * @param portalcontext the current portal context
     * @param bappend whether or not to append the query string
     */
    public static String setCallingPage(
        EbiPortalContext portalcontext,
        boolean bappend) 
    {
        HttpServletRequest request = portalcontext.getHttpServletRequest();
        StringBuffer requestURL = request.getRequestURL();
        if (bappend) {
            if (request.getQueryString() != null) {
                requestURL.append("?").append(request.getQueryString());
            }
        }
        portalcontext.setCallingPage(requestURL.toString());
        return requestURL.toString();
    }
    
    private static void setTimeoutResponse(
        EboPortletRunner[] portletRunners,
        Locale             locale) 
    {
        if (m_log.isInfo()) {
            m_log.info("EboPortletAggregationHelper.setTimeoutResponse for runners...");                
        }
        for (int i = 0; i < portletRunners.length; i++) {
            if (portletRunners[i] != null) {
                portletRunners[i].setPortletResponseForFallBack(locale);
            }
        }
    }

  
    /** 
     * retrieves the global cache holder object.
     * 
     * @return EbiCacheHolder - the global cache holder
     */
    public static EbiCacheHolder getGlobalCacheHolder()
    {
        return m_globalCache;
    }
    

    /**
     * Logs an EboException and returns the string.
     */
    public static String getAndLogError(EboException pbscE, Locale locale) {
        // The message is logged at info level when enabled and always at error level.
        String msg = pbscE.getMessage(locale);
        if(m_log.isInfo()) {
            m_log.info(msg);
        }
        m_log.error(msg);
        return msg;
    }
        
    /**
     * logs an error and sets the error attributes and status on the response
     **/
    public static void logErrorAndRedirect(
        EbiPortalContext ctx,
        String msg, 
        String errorLink,
        String errorLinkMsg)
    {
        if (m_log.isInfo()) {  
            m_log.info(msg);
        }
        m_log.error(msg);
        // the http status 404 (page not found) informs clients about faulty requests
        redirectResponseByStatus(ctx, msg, errorLink, errorLinkMsg, 404);            
    }
    
 
    /**
     * logs an error and sets the error attributes and status on the response
     **/
    public static void logErrorAndRedirect(
        EbiPortalContext ctx,
        String keyStr, 
        String detail)
    {
        String msg = getRsrcMgr().buildMessage(g_bdlid, keyStr) +
            ((detail != null) ? detail : C_EMPTYSTRING);

        // This overloaded method sets the error message & redirect attributes
        logErrorAndRedirect(ctx, msg, null, null);
    }

    /**
     * does a redirection on the http response object
     */
    public static void sendRedirect(EbiPortalContext context, String url) throws IOException
    {
        // A null URL does nothing and sends no redirect.
        if (url != null) {
            try {
                HttpServletRequest request = context.getHttpServletRequest();
                HttpServletResponse response = context.getHttpServletResponse();
                
                // drain any POST data before redirect
                if("post".equalsIgnoreCase(request.getMethod())){
                    try{
                        InputStream oldIStream = 
                            request.getInputStream();
                        int bytesToDrain = request.getContentLength();
                        // With a known content length, the bytes are skipped in one call.
                        // Otherwise the body is read byte by byte until end of stream.
                        if(bytesToDrain > 0) {
                            if(m_log.isInfo()) {
                                m_log.info("EboPortalAggregationHelper.sendRedirect()"+
                                    ": draining " +
                                    bytesToDrain +
                                    " bytes from InputStream (before the redirect)!"
                                );
                            }
                            oldIStream.skip(bytesToDrain);                     
                        }
                        else {
                            while(oldIStream.read()!=-1);
                        }
                    }
                    catch (IOException e)
                    {
                        if (m_log.isInfo()) {
                            m_log.info("EboPortalAggregationHelper.sendRedirect: IO error wile draining the old inputstream: "+ e.getMessage());
                        }
                    }
                }
                
                String encodedUrl = response.encodeRedirectURL(url);
                response.sendRedirect(encodedUrl);
                if(m_log.isInfo()) {
                    m_log.info(
                        getRsrcMgr().buildMessage(g_bdlid, "4") + 
                            " [" + 
                            encodedUrl + "]");
                }
            } catch (IOException ex) {
                m_log.error(
                    getRsrcMgr().buildMessage(g_bdlid, "13") +
                        url
                );
                EboExceptionHelper.handleException(ex, m_log, true, false);
                // The IO failure is logged and then thrown again, so callers still see the failed
                // redirect.
                throw ex;
            }
        }
    }
    
    
    /**
     * redirects the client to the login page (if available)
     * 
     * @param context
     */
    public static void redirectToLoginPage(EbiPortalContext context) throws EboFactoryException, IOException
    {
        // using login URL
        String loginPageUrl = 
                    EboPortalResourceHelper.getPortalManager(context).getLoginPageURL(context);
      
        // Only do this when redirecting to login page!
        setCallingPage(context, true);
        
        sendRedirect(context, loginPageUrl);        
    }
    
    
    /**
     * redirects the client to the portal home page (if available)
     * 
     * @param context
     */
    public static void redirectToPortalHomePage(EbiPortalContext context) throws EboFactoryException, IOException
    {
        String portalHomePageUrl = EboPortalResourceHelper.getPortalManager(context).getPortalHomePageURL(context);
        // no or inapplicable portalHomePage available?
        if (portalHomePageUrl != null && 
            !context.getHttpServletRequest().getRequestURI().endsWith(portalHomePageUrl)) {
            sendRedirect(context, portalHomePageUrl);
        }
        else {
            if(m_log.isInfo()) {
                m_log.info
                    ("The PortalHomePage context param cannot be the same "+
                        "as the PortalPathEntryPointKey context param.");
            }   
        }
    }


	/**
	 * Sets a 403 response with a login link for authenticated users,
	 * redirects anonymous users to the login page.
	 */
	public static void handleSecurityException(
		EbiPortalContext ctx,
		Exception e) {
		try {
			if (!EboDirectoryHelper.isAnonymous(ctx)) {
				// using login URL
				String loginPageUrl =
					EboPortalResourceHelper.getPortalManager(ctx).getLoginPageURL(ctx);
				String linkMsg = getRsrcMgr().buildMessage(g_bdlid, "28");
				redirectResponseByStatus(ctx, e.getMessage(), loginPageUrl, linkMsg, 403);
			} else {
				redirectToLoginPage(ctx);
			}
		} catch (Exception reEx) {
			EboExceptionHelper.handleException(reEx, m_log, true, false);
		}
	}

    public static void redirectResponseByStatus(EbiPortalContext ctx, 
                                                String errMsg, 
                                                String errorLink, 
                                                String errorLinkMsg, 
                                                int status)
    {
        // set error message, if any
        if(errMsg != null) {
            ctx.getHttpServletRequest().setAttribute("NOVELL_AGGREGATION_ERROR", 
                                                    errMsg);
        }
        // With no link given, the current container/page URL is used. Failures leave the link
        // null, so no link attributes are set.
        if(errorLink == null) {
            try {
                errorLink = EboPortalAggregationURLHelper.
                    getPortalContainerAndPageURL(ctx, false, true);
                errorLinkMsg = 
                    getRsrcMgr().buildMessage(g_bdlid, "27");
            } catch (Exception ex) {}
        }                
        if (errorLink != null) {
            if(errorLinkMsg == null) {
                errorLinkMsg = 
                    getRsrcMgr().buildMessage(g_bdlid, "27");
            }
            ctx.getHttpServletRequest().setAttribute(
                    "NOVELL_AGGREGATION_ERROR_LINK",
                    errorLink);
            ctx.getHttpServletRequest().setAttribute(
                    "NOVELL_AGGREGATION_ERROR_LINK_MSG",
                        errorLinkMsg);
        }
        // use given http status value on the response object
        ctx.getHttpServletResponse().setStatus(status);
    }


    /**
     * Whether partial requests are redirected; never for wireless requests,
     * otherwise unless the context parameter disables it.
     */
    public static boolean redirectOnPartialRequest(EbiPortalContext ctx) 
    {
        if (isWirelessRequest(ctx)) {
            return false;
        }
        String redirect = 
            ((EbiRequestContext)ctx).
                getServletContext().
                    getInitParameter("PortalRedirectOnPartialRequest");
        // Redirects are on by default; only a parameter value other than "true" turns them off.
        return ((redirect == null) || (redirect.equalsIgnoreCase("true")));
    }
   
    
    public static void logAndDisplayXMLError(Exception e, EbiPortletInfoBean portlInfo, Node outNode)
    {
        portlInfo.setHasProblems(true);
        EboExceptionHelper.handleException(e, m_log, true, false);
        EboXmlUtil.createCDATANode (outNode, null,
            portlInfo + ": " + e.getMessage());              	

    }

    
    /**
     * <p>
     * Sets the HTTP Cache headers to eliminate any cached pages on the client side for this response.
     * After this call, each response refresh will cause server round trip.
     * </p>
     */
    public static void expireCacheHeaders(HttpServletResponse resp)
    {
        if(m_log.isInfo()) {
            m_log.info("expiring http cache headers");
        }
        resp.setHeader("Pragma", "no-cache"); //HTTP 1.0
        resp.setHeader("Cache-Control", "no-cache"); //HTTP 1.1
        resp.setHeader("Expires", "0"); //prevents caching  at the proxy server
    }
    
    
    /**
     * For a given action property extracts and copies the 
     * values to the http resp. header
     *  
     */
    public static void handleActionProperties(
        EbiPortalContext ctx, 
        EbiBlockingInteractionResponse response,
        String headerTag)
    {
        Collection headers = response.getProperties(headerTag);
        if (headers != null && !headers.isEmpty()) {
            if (m_log.isInfo()) {
                m_log.info("EboPortalAggregationHelper.handleActionProperties(): found headers to copy to HttpResponse for ["+headerTag+"]");
            }          
            copyHeaders(
                ctx.getHttpServletResponse(), headerTag, headers, false);
        }
    }

    /**
     * For a given markup property extracts and copies the 
     * values to the http resp. header
     *  
     */
    public static void handleMarkupProperties(
        EbiPortalContext ctx, 
        EbiMarkupResponse response,
        String headerTag,
        boolean sync)
    {
        Collection headers = response.getProperties(headerTag);
        if (headers != null && !headers.isEmpty()) {
            if (m_log.isInfo()) {
                m_log.info("EboPortalAggregationHelper.handleMarkupProperties(): found headers to copy to HttpResponse for ["+headerTag+"]");
            }          
            
            copyHeaders(
                ctx.getHttpServletResponse(), headerTag, headers, sync);
        }
    }
    
    
    public static void copyHeaders(
        HttpServletResponse resp,
        String headerTag,
        Collection headers,
        boolean sync)
    {
        // Synchronizing on the response keeps headers from concurrently rendering portlets from
        // being interleaved.
        if (sync) {
            synchronized(resp) {
                copyHeadersInternally(resp, headerTag, headers);
            }
        }
        else {
            copyHeadersInternally(resp, headerTag, headers);
        }
    }
    
    
    private static void copyHeadersInternally(
        HttpServletResponse resp, 
        String headerTag, 
        Collection headers)
    {
        for (Iterator ih = headers.iterator(); ih.hasNext();) {
            String headerVal = (String)ih.next();
            if (m_log.isInfo()) {
                m_log.info("EboPortalAggregationHelper.copyHeadersInternally(): adding to HttpResponse: "+headerTag + " [" + headerVal +"]");
            }  
            resp.addHeader(headerTag, headerVal);
        }
    }
    
    
    public static boolean isPortletMaximized(EbiPortalContext ctx, String portletInstanceID)
    {
        if (m_log.isInfo()) {
            m_log.info("isPortletMaximized(): checking [" + portletInstanceID + "]");
        }
        // return maximized portlet only if it was specified in this request...
        if (ctx.getHttpServletRequest().getParameter("urlType") == null || isRenderRequest(ctx)) {
	        String windowState = EboPortletAPIHelper.getPortletState(
	            ctx, portletInstanceID).getWindowState();
	        if (windowState != null) {
                try {
                    WindowState wstate = new WindowState(windowState);
                    if (WindowState.MAXIMIZED.equals(wstate)) {
                        if (m_log.isInfo()) {
                            m_log.info("isPortletMaximized(): [" + portletInstanceID +"] is maximized!");
                        }
                        return true;
                    }
                } catch(IllegalArgumentException ex) {
                    EboExceptionHelper.handleException(ex, m_log, false, false);
                }
	        }
        }
        return false;
    }
    
	/**
	 * Check access for a given user to the Portal Service object
	 * @param ctx the context object
	 * @param userRight the right to be checked
	 * @return boolean whether or not the user has the right.
	 */
    private static boolean userHasAdminAccess(EbiContext ctx, String userRight)
        throws EboUnrecoverableSystemException
    {
        EbiSecurityMetaDelegate smd;
        EbiSecurityDelegate security;
        try {
            smd = com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
            security = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
        } catch (EboFactoryException e) {
            throw new EboRuntimeException(e, "");
        }
        EbiElementTypeMeta meta = smd.getElementTypeMeta(ctx);        
        String defDriverID = meta.getAdminType ("PortalService");
        String portalService = meta.getAdminID ("PortalService");       
        return security.userHasAccessRight (ctx, 
                                          userRight, 
                                          portalService,                                                 
                                          defDriverID);
    }
    
    
    
    /**
     * Checks if the client is responding to server request with render
     * @param ctx the portal context
     * @return boolean whether the request is a render request
     */
    public static boolean isRenderRequest(EbiPortalContext ctx)
    {
        String portalURLType = getPortalRequestURLType(ctx);
        return (portalURLType != null && "Render".equals (portalURLType));
    }
    
    
    /**
     * Checks if the client is responding to server request with action
     * @param ctx the portal context
     * @return boolean whether the request is an action request
     */
    public static boolean isActionRequest(EbiPortalContext ctx)
    {
        String portalURLType = getPortalRequestURLType(ctx);
        return (portalURLType != null && "Action".equals (portalURLType));
    }
    
    
    /**
     * Checks if the client is responding to server request with remove
     * @param ctx the portal context
     * @return boolean whether the request is a remove request
     */
    public static boolean isRemoveRequest(EbiPortalContext ctx)
    {
        String portalURLType = getPortalRequestURLType(ctx);
        return (portalURLType != null && "Remove".equalsIgnoreCase (portalURLType));
    }
    
    
    /**
     * Gets the portal URL type parameter
     * @param ctx the context object
     * @return String the requested URL type
     */
    public static String getPortalRequestURLType(EbiPortalContext ctx)
    {
        return ctx.getHttpServletRequest().getParameter("urlType");
    }
     
    
    
    /**
     * Dynamically creates a Shared Page using the SinglePortletSharedPage as
     * a prototype to avoid coding certain layout and page specific attributes
     * into this class
     *
     * @param ctx the portal context
     * @param pageName the single portlet shared page name
     * @return the info object
     */
     public static EbiPageLayoutInfo createDynamicSinglePortletSharedPage(
            EbiPortalContext ctx,
            String pageName,
            String[] portlets,
            String[] instances)
        throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException
    {
        EbiPageLayoutInfo singlePortletSharedPage = 
            getPage(ctx, m_singlePortletSharedPageName);
        // Returns null when the prototype page is missing. instances must be at least as long as
        // portlets; a null instance becomes "-1".
        if (singlePortletSharedPage == null) {
            return null;
        }
        EbiPageLayoutInfo pinfo = 
            singlePortletSharedPage.cloneCopy();
        if (pinfo != null) {
            pinfo.setPageName(pageName);
            for(int i = 0; i < portlets.length; i++) {
                if (portlets[i] != null && !"".equals(portlets[i])) {
                    String instanceID = 
                        ((instances[i] == null) ? "-1" : instances[i]);
                    pinfo.addComponent(
                        ctx, portlets[i], "1", instanceID);
                }
            }
        }            
        return pinfo;
    }


    /**
     * maps a page type to its element type, unknown types give an empty string
     */
    private static String getElementType(String pageType) {
        // Only "sharedpage" and "containerpage" are mapped. User pages ("page") give the empty
        // string.
        String toReturn = "";
        if (pageType.equals(V_SHARED)) {
            toReturn = "com.syrorio.portal.api.EbiSharedPageInfo";
        }
        else if (pageType.equals(V_CONTAINER)) {
            toReturn = "com.syrorio.portal.api.EbiContainerPageInfo";
        }
        return toReturn;
    }
    


    /**
     * creates an Element structure corresponding to the Array
     *  of page information objects, beware of Hidden Pages...
     */
    public static void appendPages(
        EbiPortalContext ctx,
        Node parent, 
        EbiPageLayoutInfo[] pageInfo
        ) throws EboSecurityException, EboUnrecoverableSystemException, EboFactoryException {
        
        Element child;
        Document doc = parent.getOwnerDocument();
        
        String currContPage = getCurrentContainerPageName(ctx);
        String currPage = getCurrentPageName(ctx);
               
        if (pageInfo != null) {
            int psz = pageInfo.length;        
            for (int i = 0; i < psz; i++) {
                // Hidden shared pages are left out of the listing entirely.
                if (isPageHidden(pageInfo[i])) {
                    continue;
                }
                child = doc.createElement(N_PAGE);
                addGeneralPageInfo(child, pageInfo[i]);
                // The checks below are independent, so a page object implementing several info
                // interfaces gets the attributes of each. Later setAttribute calls overwrite
                // earlier values.
                if (pageInfo[i] instanceof EbiContainerPageInfo) {
                    addContainerPageInfo(child, (EbiContainerPageInfo)pageInfo[i]);
                    
                    child.setAttribute(A_PAGETYPE, V_CONTAINER);
                    try {
                        // include the current page info also
                        String  encodedUrl = EboPortalAggregationURLHelper.
                            getPortalContainerAndPageURI(
                                ctx,
                                EboEncodeHelper.escape(pageInfo[i].getPageName(), "utf-8", false, true, true), 
                                EboEncodeHelper.escape(currPage, "utf-8", false, true, true),
                                false, 
                                true);     
                        child.setAttribute(A_ENCODEDURL, encodedUrl);
                    } catch (UnsupportedEncodingException ue) {}
                    addCategories(ctx, child, pageInfo[i].getPageName(), V_CONTAINER);
                }
                
                if (pageInfo[i] instanceof EbiSharedPageInfo) {
                    addSharedPageInfo(child, (EbiSharedPageInfo)pageInfo[i]);
                    
                    child.setAttribute(A_PAGETYPE, V_SHARED);
                    try {
                        String  encodedUrl = EboPortalAggregationURLHelper.
                                getPortalContainerAndPageURI(
                                    ctx, 
                                    EboEncodeHelper.escape(currContPage, "utf-8", false, true, true), 
                                    EboEncodeHelper.escape(pageInfo[i].getPageName(), "utf-8", false, true, true), 
                                    false,
                                    true
                                );
                        child.setAttribute(A_ENCODEDURL, encodedUrl);
                    } catch (UnsupportedEncodingException ue) {}
                    addCategories(ctx, child, pageInfo[i].getPageName(), V_SHARED);
                }
        
                if (pageInfo[i] instanceof EbiUserPageInfo) {
                    addUserPageInfo(child, (EbiUserPageInfo)pageInfo[i]);
                    child.setAttribute(A_PAGETYPE, V_USER);
                    try {
                        String encodedUrl = EboPortalAggregationURLHelper.
                                getPortalContainerAndPageURI(
                                    ctx,                     
                                    EboEncodeHelper.escape(currContPage, "utf-8", false, true, true), 
                                    EboEncodeHelper.escape(((EbiUserPageInfo)pageInfo[i]).getEncodedPageName(),
                                        "utf-8", false, true, true),
                                    false,
                                    true
                                );        
                        child.setAttribute(A_ENCODEDURL, encodedUrl);
                    } catch (UnsupportedEncodingException ue) {
                    }
                }
                
                parent.appendChild(child);
            }
        }
   }

    /**
     * Used in conjunction with other methods.
     */
    private static boolean isPageHidden(EbiPageLayoutInfo pageInfo) {
        if (pageInfo instanceof EbiSharedPageInfo) {
            return ((EbiSharedPageInfo)pageInfo).isPageHidden();
        }
        return false;
    }

    /**
     * Used in conjunction with other methods.
     */
    private static void addGeneralPageInfo(Element node, EbiPageLayoutInfo pageInfo) {
        String name = pageInfo.getPageName();
        String displayName = pageInfo.getDisplayName();
        String desc = pageInfo.getDescription();
        
        displayName = (displayName == null ? C_EMPTYSTRING : displayName);
        desc = (desc == null ? C_EMPTYSTRING : desc);
        node.setAttribute(A_PAGENAME, name);
        try {
            node.setAttribute(A_UTF8PAGENAME, 
                EboEncodeHelper.escape(
                name, 
                "utf-8",
                false, 
                true,
                true
                ));
        } catch (UnsupportedEncodingException ue) {}  
        node.setAttribute(A_DISPLAYNAME, displayName);
        node.setAttribute(A_DESCRIPTION, desc);
    }

    /**
     * Used in conjunction with other methods.
     */
    private static void addUserPageInfo(Element node, EbiUserPageInfo pageInfo) {
        String uuid = ((EbiFrameworkElement)pageInfo).getElementUUID();
        String encodedName = pageInfo.getEncodedPageName();
        encodedName = (encodedName == null ? C_EMPTYSTRING : encodedName);
        // For user pages, the encoded name replaces the pageName and UTF8PageName set by
        // addGeneralPageInfo.
        node.setAttribute(A_PAGENAME, encodedName);
        try {
            node.setAttribute(A_UTF8PAGENAME, 
                EboEncodeHelper.escape(
                encodedName, 
                "utf-8",
                false, 
                true,
                true
                ));
        } catch (UnsupportedEncodingException ue) {}      
        node.setAttribute(A_PARENTPAGE, "");
        node.setAttribute (A_UUID, uuid);
    }

    /**
     * Used in conjunction with other methods.
     */
    private static void addSharedPageInfo(Element node, EbiSharedPageInfo pageInfo) {
        String uuid = ((EbiFrameworkElement)pageInfo).getElementUUID();
        String parent = pageInfo.getParentPageName();
        String priority = String.valueOf(pageInfo.getPriority());
        // A priority of -1 is shown as "N". For example, priority 3 stays "3" and -1 becomes "N".
        priority = priority.equals("-1") ? "N" : priority;

        parent = (parent == null ? C_EMPTYSTRING : parent);
        node.setAttribute(A_PARENTPAGE, parent);
        node.setAttribute (A_UUID, uuid);
        node.setAttribute(A_PRIORITY, priority);
        if (pageInfo.isPageHidden()) {
            node.setAttribute(A_ISHIDDEN, V_TRUE);
        }
    }

    /**
     * Used in conjunction with other methods.
     */
    private static void addContainerPageInfo(Element node, EbiContainerPageInfo pageInfo) {
        String uuid = ((EbiFrameworkElement)pageInfo).getElementUUID();
        String priority = String.valueOf(pageInfo.getPriority());
        priority = priority.equals("-1") ? "N" : priority;

        node.setAttribute(A_PARENTPAGE, "");
        node.setAttribute (A_UUID, uuid);
        node.setAttribute(A_PRIORITY, priority);
    }

    /**
     * Adds the categories of a page as child elements.
     */
    private static void addCategories(
        EbiPortalContext ctx,
        Element parent, 
        String pageName, 
        String type
        ) throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException {
                
        Document doc = parent.getOwnerDocument();
        EbiPortalCategoryManager cmgr = 
            com.syrorio.portal.factory.EboFactory.getPortalCategoryManager(ctx);
        String ptype = getElementType(type);
        
        // an array with full path names of the categories for this user, 
        // for a given page
        String[] categories = null;
        categories = 
            cmgr.getCategoriesByElementID(
                ctx, ptype, pageName);
        
        // A categories element is added even when the array is empty; no categories element is
        // added for null.
        if (categories != null) {
            Element child = 
                (Element)EboXmlUtil.appendChildNode(
                    parent, 
                    doc.createElement(N_CATEGORIES));
            
            for (String categorie : categories) {
                EboXmlUtil.createTextNode(child, N_CATEGORY, categorie);
            }
        } 
    }
   

    /**
     * Creates an Node structure for the user pages on a portal
     * 
     * @param the request Context
     * @param the specific Document
     * @param the PortalManager
     * @param the user ID
     * @param the category names
     * @return the node structure for the user pages
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static Element getUserPages(
        EbiPortalContext ctx,
        Document doc,
        EbiPortalManager mgr,
        String userID,
        String[] cnames) throws EboUnrecoverableSystemException, EboSecurityException, EboFactoryException {
        EbiUserPageInfo[] ubpages = null;
        Element page = null;   
            
        page = doc.createElement(N_PAGES);
        page.setAttribute(A_PAGETYPE, V_USER);
        // A null user id gives an empty pages element without querying the manager.
        if (userID != null) {
            ubpages = mgr.getUserPageInfoList(ctx, userID);
            if (cnames != null && cnames.length > 0) {
                ubpages = getFilteredUserPages(ctx, ubpages, cnames);
            }
            appendPages(ctx, page, ubpages);
        }
        
        return(page);
    }
    
    /**
     * Creates an Node structure for the Shared pages on a portal
     * 
     * @param the request Context
     * @param the specific Document
     * @param the PortalManager
     * @param the user ID
     * @param the category names
     * @return the node structure for the Shared pages
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static Element getSharedPages(
        EbiPortalContext ctx,
        Document doc,
        EbiPortalManager mgr,
        String userID,
        String[] cnames) throws EboUnrecoverableSystemException, EboSecurityException, EboFactoryException {
        
        Element page = null;   
            
        page = doc.createElement(N_PAGES);
        page.setAttribute(A_PAGETYPE, V_SHARED);
        EbiSharedPageInfo[] spages = 
            mgr.getSharedPageInfoListByUser(
                ctx, userID);
        if (cnames != null && cnames.length > 0) {
            spages = getFilteredSharedPages (ctx, spages, cnames);
        }
        appendPages (ctx, page, spages);

        return(page);
    }
    
    /**
     * Creates an Node structure for the Container pages on a portal
     * 
     * @param the request Context
     * @param the specific Document
     * @param the PortalManager
     * @param the user ID
     * @param cnames the category names
     * @return the node structure for the Container pages
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static Element getContainerPages(
        EbiPortalContext ctx,
        Document doc,
        EbiPortalManager mgr,
        String userID,
        String[] cnames) throws EboUnrecoverableSystemException, EboSecurityException, EboFactoryException {
        EbiContainerPageInfo[] cbpages = null;
        Element page = null;   
            
        page = doc.createElement (N_PAGES);
        page.setAttribute (A_PAGETYPE, V_CONTAINER);
        cbpages = 
            mgr.getContainerPageInfoListByUser(
                ctx, userID);
        if (cnames != null && cnames.length > 0) {
            cbpages = getFilteredContainerPages (ctx, cbpages, cnames);
        }
        appendPages (ctx, page, cbpages);
        return (page);
    }
    
    /**
     * Filters container pages by category
     * 
     * @param the request Context
     * @param the info objects
     * @param the category names
     * @return the filtered list of pages.
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static EbiContainerPageInfo[] getFilteredContainerPages (
        EbiContext ctx,
        EbiContainerPageInfo[] uinfos,
        String[] cnames) throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException {

        Vector filteredPagesV = getFilteredPages(ctx, uinfos, cnames);

        EbiContainerPageInfo[] retValue = 
            new EbiContainerPageInfo[filteredPagesV.size()];

        int index = 0;
        for(Enumeration e = filteredPagesV.elements();e.hasMoreElements();) {
            retValue[index++] = (EbiContainerPageInfo)e.nextElement();
        }
               
        return (retValue);
    }

    /**
     * Filters Shared pages by category
     * 
     * @param the request Context
     * @param the info objects
     * @param the category names
     * @return the filtered list of pages.
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static EbiSharedPageInfo[] getFilteredSharedPages (
        EbiContext ctx,
        EbiSharedPageInfo[] uinfos,
        String[] cnames) throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException {

        Vector filteredPagesV = getFilteredPages(ctx, uinfos, cnames);

        EbiSharedPageInfo[] retValue = 
            new EbiSharedPageInfo[filteredPagesV.size()];

        int index = 0;
        for(Enumeration e = filteredPagesV.elements();e.hasMoreElements();) {
            retValue[index++] = (EbiSharedPageInfo)e.nextElement();
        }
               
        return (retValue);
    }

    /**
     * Filters user pages by category
     * 
     * @param the request Context
     * @param the info objects
     * @param the category names
     * @return the filtered list of pages.
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    public static EbiUserPageInfo[] getFilteredUserPages (
        EbiContext ctx,
        EbiUserPageInfo[] uinfos,
        String[] cnames) throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException {

        Vector filteredPagesV = getFilteredPages(ctx, uinfos, cnames);

        EbiUserPageInfo[] retValue = 
            new EbiUserPageInfo[filteredPagesV.size()];

        int index = 0;
        for(Enumeration e = filteredPagesV.elements();e.hasMoreElements();) {
            retValue[index++] = (EbiUserPageInfo)e.nextElement();
        }
               
        return (retValue);
    }
    
    /**
     * Filters the pages by category, returns only pages not in any category
     * if Uncategorized is included in the list.
     * 
     * @param the request Context
     * @param the info objects
     * @param the category names
     * @return the filtered list of pages.
     * @throws com.syrorio.fw.exception.EboSecurityException
     * @throws com.syrorio.fw.exception.EboFactoryException
     * @throws com.syrorio.fw.exception.EboUnrecoverableSystemException
     */
    private static Vector getFilteredPages (
        EbiContext ctx,
        EbiPageLayoutInfo[] uinfos,
        String[] cnames) throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException {

        Vector retValue = new Vector();
      
        EbiPortalCategoryManager cmgr = com.syrorio.portal.factory.EboFactory.getPortalCategoryManager(ctx);
          
        if (uinfos != null) {
           
            int psz = uinfos.length;
            // cnames must not be null when uinfos is set; each public caller checks that it is
            // non-empty first.
            int csz = cnames.length;
            for (int i = 0; i < psz; i++) {
                for(int j = 0; j < csz; j++) {
                      // Uncategorized is matched case-insensitively and selects pages with no
                      // category. A page is added once, on its first matching category.
                      if(cnames[j].equalsIgnoreCase(C_UNCATEGORIZED)) {
                          if(cmgr.isUncategorizedElement(
                              ctx, uinfos[i].getPageLayoutType(),
                              uinfos[i].getPageName())) {
                              retValue.addElement(uinfos[i]);
                              break;
                          }
                      }   
                      else {
                          if(cmgr.isElementInCategory(
                              ctx, uinfos[i].getPageLayoutType(),
                              uinfos[i].getPageName(), cnames[j])) {
                              retValue.addElement(uinfos[i]);
                              break;
                          }
                    }
                }
            }    
        }            
        return (retValue);
    }

    public static Document parsePortalPage(EbiPortalContext ctx, Document templatePage) 
    {
        Document pageDoc = null;
        try {
            pageDoc = 
                parsePortalPage(EboXmlUtil.serialize(templatePage));
        } catch(Exception ex) {
            EboExceptionHelper.handleException(ex, m_log, true, false);
        }
        return pageDoc;
    }
    

    /**
     * Parse failures are logged and return null.
     */
    public static Document parsePortalPage(String pageDefAsXml) 
    {
        Document pageDoc = null;
        try {
            EboPortalPageParser ppp = 
                new EboPortalPageParser(pageDefAsXml);
            pageDoc = ppp.parsePage();

        } catch(Exception ex) {
            EboExceptionHelper.handleException(ex, m_log, true, false);
        }
        return pageDoc;
    }

  
    public static EbiContainerPageInfo getFirstAvailableContainerPage(
                EbiPortalContext ctx)
    {
       EbiContainerPageInfo retValue = null;
       String userUUID = null;

       try {
           EbiPortalManager pmgr = EboPortalResourceHelper.getPortalManager(ctx);
           if(!EboDirectoryHelper.isAnonymous(ctx)) {
               userUUID = pmgr.getUserPortalInfo(ctx).getUserUUID();
           }
           EbiContainerPageInfo[] cinfo = 
               EboPortalResourceHelper.getPortalManager(ctx).
                                       getContainerPageInfoListByUser(
                                                   ctx, 
                                                   userUUID);
          // Anonymous users query with a null user UUID. Any exception gives null.
          if(cinfo != null && cinfo.length > 0) {
              retValue = cinfo[0];
          }
      }   
      catch(Exception ex) {
          // return null on exception
      }
      return retValue;
    }

    /**
     * (De)Singleton Service method
     */
    public static void destroy()
    {
        // After destroy, the logger is null, so any later logging call here throws a
        // NullPointerException.
        m_globalCache = null;
        m_log = null;
    }


    /**
     * Checks for session timeout
     * 
     * @param the request Context
     * @return true if session timeout 
     */
    public static boolean hasSessionTimedOut(EbiPortalContext ctx)
    {
        boolean sessionTimedOut = false;
        HttpServletRequest req = ctx.getHttpServletRequest();
        Cookie[] cookies = req.getCookies();
        
        // A timeout is reported only for a new session whose request still sent a jsessionid
        // cookie, meaning the client's earlier session is gone.
        if (req.getSession().isNew() && cookies != null)
        {
            boolean noJSESSIONIDInCookies = true;
            for (int i=0; i<cookies.length; i++)  
                if  (cookies[i].getName().equalsIgnoreCase("jsessionid"))
                {
                    noJSESSIONIDInCookies = false;
                    break;
                }
            // Requests without cookies never count as timed out.
            sessionTimedOut = (noJSESSIONIDInCookies == false);
        }
        return(sessionTimedOut);
    }


    /*
     *  returns the generic device, or null if the device manager is unavailable
     */
    public static EbiDevice getGenericDevice(EbiPortalContext ctx)
    {
        EbiDevice retValue = null;
        try {
            EbiDeviceManager dm = 
                com.syrorio.portal.factory.EboFactory.getDeviceManager(ctx);
            // The generic device is looked up in two steps, first for the context and then for the
            // result of that lookup. A missing device manager returns null after the stack trace.
            retValue = dm.findGenericDevice(dm.findGenericDevice(ctx));
        } catch (EboFactoryException e) {
            e.printStackTrace();
        }
        
        return (retValue);
        
    }
    
    /**
     * Checks whether the current device expects WML content
     * 
     * @param ctx the EbiContText object
     * @return boolean whether or not this request was for a wireless device
     */
    public static boolean isWirelessRequest(EbiPortalContext ctx)
    {
        boolean isWireless = false;
        EbiDevice device = ctx.getCurrentDevice();
        if (device != null) {
            isWireless = 
                device.getContentType().equals("text/vnd.wap.wml");
        }
        
        return isWireless;
    }
    

    /**
     * returns the resource bundle manager
     */
    private static EboRsrcBundleMgr getRsrcMgr() 
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * This class should never be instantiated, so
     * made a private constructor to prevent anyone from doing so
     */
    private EboPortalAggregationHelper() {
    }
}
