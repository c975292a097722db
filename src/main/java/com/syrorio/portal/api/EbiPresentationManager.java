package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.io.PrintWriter;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * The EbiPresentationManager interface represents the set of APIs to handle 
 * aggregation, and other presentation functions (such as rendering a Portal 
 * page with objects embedded within it).
 * 
 * 
 */
public interface EbiPresentationManager extends EbiManager
{
    /**
     * Fetch and aggregate a specified Portal page XML.
     * 
     * @param portalContext portal context
     * @param pageType the type of page to fetch   
     * @param pageId   the id of page to fetch
     * @return a W3C DOM Document with fully-compiled Portal Page XML
     *
     */
    public Document getPortalPage(EbiPortalContext portalContext, String pageType, String pageId);
    
    /**
     * Render a specified Portal page with embedded objects into a byte array 
     * to move into a response stream to render to browser.
     * 
     * @param portalContext portal context
     * @param portalPageDoc to render
     * @return string display objects and other Page Objects
     * @throws EboUnrecoverableSystemException
     *
     */
    public String renderPortalPage(EbiPortalContext portalContext, Document portalPageDoc) throws EboUnrecoverableSystemException;
    
    /**
     * Render a specified Portal page with embedded objects into a byte array 
     * to move into a response stream to render to browser.
     * 
     * @param pageId String ID of page to render
     * @param namespace String namespace, or point of view of the page in dynamic context
     * @param specifiedUserMap Map of userid/password pairs to be used in making
     *        data connections. 
     * @param portalContext portal context
     * @param responseStream to move rendered page object into
     * @throws Exception
     *
     */
    public void displayComponent(String pageId, String namespace, Map specifiedUserMap, EbiPortalContext portalContext, PrintWriter responseStream) throws Exception;
    
    /**
     * Render a specified Portal page with embedded objects into a byte array 
     * to move into a response stream to render to browser.
     * 
     * @param pageId String ID of page to render
     * @param specifiedUserMap Map of userid/password pairs to be used in making
     *        data connections. 
     * @param portalContext portal context
     * @param responseStream to move rendered page object into
     * @throws Exception
     *
     */
    public void displayComponent(String pageId, Map specifiedUserMap, EbiPortalContext portalContext, PrintWriter responseStream) throws Exception;    
    
    /**
     * Render a specified Portal page with embedded objects into a byte array 
     * to move into a response stream to render to browser.
     * 
     * @param pageId String ID of page to render
     * @param specifiedUserMap Map of userid/password pairs to be used in making
     *        data connections. 
     * @param portalContext portal context
     * @return display objects and other Page Objects
     * @throws Exception
     *
     */
    public String getComponentData(String pageId, Map specifiedUserMap, EbiPortalContext portalContext) throws Exception;
    
    /**
     * Render a specified Portal page with embedded objects into a byte array 
     * to move into a response stream to render to browser.
     * 
     * @param pageId String ID of page to render
     * @param portalContext portal context
     * @return display objects and other Page Objects
     * @throws Exception
     *
     */
    public String getComponentData(String pageId, EbiPortalContext portalContext) throws Exception;
    
    /**
     * Process an incoming portal request
     * 
     * @param portalContext portal context
     * @throws Exception
     *
     */
    public void processRequest(EbiPortalContext portalContext) throws Exception;
    
    /**
     * Display a portal page, given a PID
     * 
     * @param userPID of the portal page to display
     * @param portalContext portal context
     * @param responseStream to move rendered page object into
     * @throws Exception
     *
     */
    public void displayPage(EbiPortalPID userPID, EbiPortalContext portalContext, PrintWriter responseStream) throws Exception;
    
    /**
     * Display a portal page, given a page name
     *  
     * @param pageId of the portal page to display
     * @param portalContext portal context
     * @param responseStream to move rendered page object into
     * @throws Exception
     *
     */
    public void displayPage(String pageId, EbiPortalContext portalContext, PrintWriter responseStream) throws Exception;
    
    /**
     * Display my portal page. This is the default page for a user, as well as
     * the replacement to the MyPortal page
     *  
     * @param portalContext portal context
     * @param responseStream to move rendered page object into
     * @throws Exception
     *
     */
    public void displayMyPage(EbiPortalContext portalContext, PrintWriter responseStream) throws Exception;
    
    /**
     * Display my portal page where a specific page name is passed
     * 
     * @param portalContext portal context
     * @param responseStream PrintWriter to move rendered page object into
     * @param destination pageName to use as the destination page
     * @throws Exception
     *
     */
    public void displayMyPage(EbiPortalContext portalContext, String destination, PrintWriter responseStream) throws Exception;
    
    /**
     * Return the base shell of the Portal Page w/ the login component. This is
     * not possible without Advanced Client Layout (ACL) because the setup of all
     * of the other components is left until a page is actually selected, and then
     * rendered. This method returns the base page as a default. Developers are
     * required to set up a Portal Page and the user should have privs to that
     * page through their MyPages portlet.
     * 
     * @param portalContext portal context
     * @return Document which contains the base portal page document.
     * @throws Exception
     */
    public Document getBasePortalPage(EbiPortalContext portalContext) throws Exception;

}
