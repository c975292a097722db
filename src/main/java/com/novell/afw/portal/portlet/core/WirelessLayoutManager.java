/*
 * Lets a user choose which portlets of the WIRELESS_CATEGORY registry category appear on a
 * per-user page named by WIRELESS_PROFILE_NAME. doView builds an XML document rooted at
 * layout_core, fills a utility element with the image, stylesheet and URL settings read in init,
 * then calls buildScreen to add the components already on the page's section "1" and every
 * available wireless portlet sorted by title, and writes the document as text/xml. processAction
 * handles the posted form. Its save modes create the profile page if it is absent, rewrite the
 * page's first section through saveLayout, drop the cached page info and may redirect; its other
 * modes only redirect. An error message that processAction stores in the portlet session is shown
 * by the next buildScreen and then removed.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.portal.aggregation.EboPortalAggregationHelper;
import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portal.util.PortletPermissionsHelper;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WirelessLayoutManager extends GenericPortlet
{
	/**
	 * Prefix that logTrace puts in front of every trace line.
	 */
	public static final String DISPLAY_CLASS_NAME    = "WirelessLayoutManager";
    public static final String HEADER_COMPONENTS     = "Header";
    public static final String NAVLEFT_COMPONENTS    = "NavigationLeft";
    public static final String NAVRIGHT_COMPONENTS   = "NavigationRight";
    public static final String FOOTER_COMPONENTS     = "Footer";
    public static final String COLUMN1_COMPONENTS    = "Column1";
    public static final String COLUMN2_COMPONENTS    = "Column2";    
    /**
     * Page name of the per-user profile page; lookup, creation, removal and the cache key all use
     * this name, and the redirect branches in processAction use the same value as a literal.
     */
    public static final String WIRELESS_PROFILE_NAME = "MyWirelessProfile";
    /**
     * Registry category whose portlets getAvailableComponents lists as available components.
     */
    public static final String WIRELESS_CATEGORY     = "Wireless";

    protected static final String REQUEST_CONTROLLER_MODE  = "controller_mode";
    /**
     * One log shared by all instances; the isTrace checks avoid building trace text when tracing
     * is off.
     */
    protected static final EbiLog   m_log                    = EboLogFactory.getLog("PortletLog");
    /**
     * Both bundle managers are assigned in doView, not init, yet processAction's save error branch
     * reads them, so they hold whatever the latest doView set and are null until doView has run
     * once.
     */
    protected EboRsrcBundleMgr    m_rsrcMgr;
    protected EboRsrcBundleMgr    m_rsrcMgrSrvr;
    /**
     * Bundle name given to buildMessage together with the key "err1" for the save failure text.
     */
    protected String              m_bdlid = "com.novell.afw.portal.portlet.core.WirelessLayoutManagerRsrc";
    /**
     * Raw init-parameter values; doView passes most of them through replaceAllKeywordStrings on
     * each request, so keywords resolve against that request's context rather than once at
     * startup.
     */
    protected String              m_availableComp;
    protected String              m_blankBanner;
    protected String              m_blankSave1;
    protected String              m_blankCancel1;
    protected String              m_upButton; 
    protected String              m_downButton; 
    protected String              m_xButton;
    protected String              m_shimImage;      
    protected String              m_phoneTop;
    protected String              m_phoneLeft;
    protected String              m_phoneRight; 
    protected String              m_phoneBottom;    
    protected String              m_addComponent;
    protected String              m_themeCssUrl;
    protected String              m_logoImg;  
    protected String              m_cssStyleSheet;
    protected String              m_jsFile;
    protected String              m_pageTitle;
    
    /**
     * Copies the image, stylesheet, script, title and button settings from the portlet init
     * parameters; a parameter that isn't configured leaves its field null, and an exception is
     * only printed, so initialization never fails here.
     */
    public void init() throws PortletException
    {
        try
        {            	
            m_logoImg      			= this.getInitParameter("LOGO_IMAGE");  
            m_cssStyleSheet			= this.getInitParameter("CSS_STYLE_SHEET");
            m_jsFile       			= this.getInitParameter("JAVASCRIPT_FILE");
            m_pageTitle    			= this.getInitParameter("PAGE_TITLE");
            m_themeCssUrl  			= this.getInitParameter("THEME_CSS_URL");
            m_availableComp			= this.getInitParameter("AVAILABLECOMPONENTSBLANK");
            m_shimImage				= this.getInitParameter("SHIM");
            m_blankBanner = 		this.getInitParameter("TOPBANNERBLANK");
            m_blankSave1 = 			this.getInitParameter("SAVE1BLANK");
            m_blankCancel1 =   		this.getInitParameter("CANCEL1BLANK");
            m_upButton = 			this.getInitParameter("UPBUTTON");
            m_downButton =   		this.getInitParameter("DOWNBUTTON");
            m_xButton = 			this.getInitParameter("XBUTTON");
            m_addComponent = 		this.getInitParameter("ADDCOMPONENT");
            m_phoneTop =			this.getInitParameter("PHONETOP");
            m_phoneLeft =			this.getInitParameter("PHONELEFT");
            m_phoneRight =			this.getInitParameter("PHONERIGHT");
            m_phoneBottom =			this.getInitParameter("PHONEBOTTOM");
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }	
    }
    
    /**
     * Dispatches on the mode request parameter. A missing mode becomes empty and matches no
     * branch, so the action then does nothing. Exceptions from the factory lookups and the
     * redirect branches are rethrown as PortletException, while the save branch catches its own.
     */
    public void processAction(ActionRequest aRequest, ActionResponse aResponse)
			                  throws PortletException, java.io.IOException    
    {

				
		if (m_log.isTrace()) logTrace("processAction", "START");
		
		// The portal context comes from a request attribute, and every manager lookup and URL
		// below depends on it.
		EbiPortalContext portalContext = (EbiPortalContext)aRequest.getAttribute("com.syrorio.portal.api.EbiPortalContext");		
		// The session is created if needed because the save branch may store an error message
		// there for the next render.
		PortletSession 		portletSession = aRequest.getPortletSession(true); 	  
		EbiPortalManager       pManager  = null;
		EbiLayoutManager       lManager  = null;  
		
        try
        {
            pManager  = EboFactory.getPortalManager(portalContext);
            lManager  = EboFactory.getLayoutManager(portalContext);             
            
            String mode = aRequest.getParameter("mode");  
            if (mode == null) { mode = ""; }
            
            // Three modes share the save path; save and save-myportal are matched
            // case-sensitively, redirectPrefsWithUpdate ignores case, and the last two add their
            // own redirect or preference handling after saving.
            if (mode.equals("save") || mode.equals("save-myportal")|| mode.equalsIgnoreCase("redirectPrefsWithUpdate"))
            {
            	try
                {                	            		
            		// Stays empty unless saveLayout created a new instance of the portlet named by
            		// curPortletID.
            		String portletInstance = "";

            		if (m_log.isTrace()) logTrace("processAction", "Checking for Wireless Profile...");                    
            		
                	// The page is checked, created if missing, then checked again, because
                	// initializeProfile swallows its own failures; saveLayout runs only when the
                	// page really exists after this.
                	if (!this.hasWirelessProfile(portalContext,pManager))
                	{
                		if (m_log.isTrace()) logTrace("processAction", "Couldn't find the Wireless Profile...");
                		initializeProfile(portalContext,pManager);
                	}                	                		
                	
                	if (this.hasWirelessProfile(portalContext, pManager))
                	{
                		portletInstance = saveLayout(aRequest, portalContext, pManager, lManager);                		
                	}
                	
                	// CLEAR THE CACHE
                    // Force refresh next time the page is viewed
                    String cacheKey = new StringBuffer("com.syrorio.portal.api.EbiUserPageInfo")
                        .append(WirelessLayoutManager.WIRELESS_PROFILE_NAME)
                        .append(portalContext.getCurrentDevice().getName()).toString();
                    ((EbiCacheHolder)((EbiContext)portalContext).getEbiSession()).removeObjectInCache(cacheKey);

                    // Handle "save-myportal": show the wireless profile page
                	String portalUrl = new StringBuffer(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$CONTEXT_URL$"))
                	    .append("/").append(pManager.getPortalPathEntryPointKey(portalContext)).toString();
                	// For save-myportal the profile page is made current before redirecting to the
                	// entry point, so the redirect lands on it; if the page still doesn't exist,
                	// the current page is left unchanged.
                	if (mode.equals("save-myportal"))
                	{ 
                		if (this.hasWirelessProfile(portalContext,pManager))
                		{
                			EboPortalAggregationHelper.setCurrentPage(portalContext, pManager.getUserPageInfo(portalContext,"MyWirelessProfile").getEncodedPageName());
                		}
                	    aResponse.sendRedirect(portalUrl);                	            	    			
                	} 
                	
                    // Handle "redirectPrefsWithUpdate"
                    if (mode.equalsIgnoreCase("redirectPrefsWithUpdate"))
                    {
                        // These identify the portlet whose preference page is reopened; when
                        // saveLayout created a new instance of that portlet, its ID replaces the
                        // posted instance.
                        String portletID = aRequest.getParameter("curPortletID");
                        String portletInst = aRequest.getParameter("curPortletInst");
                        
                        // If a component was added, use its new instance
                        if (portletInstance.length()>0) { portletInst = portletInstance; }
                        
                        
                        // Since the page was changed we need to update the preference page parameters
                        PortalAdminComHelper.setPortletPreferencesParams(
                            aRequest,
                            portletID,
                            portletInst,
                            "com.syrorio.portal.api.EbiUserPageInfo",
                            "popup",
                            false,                                       // user/system
                            "");                                         // category
                            
                    }

                }
                catch (Exception e)
                {
        			// Save failures don't propagate: the text is traced with the server bundle and
        			// stored in the session under message, where buildScreen picks it up on the
        			// next render.
        			logTrace("processAction",m_rsrcMgrSrvr.buildMessage(m_bdlid,"err1"));    		
           			e.printStackTrace();                	
        			portletSession.setAttribute("message",m_rsrcMgr.buildMessage(m_bdlid,"err1"));

                }
                              	
            } 
            else if (mode.equals("cancel"))
            {
                // Cancel redirects to the Personalize URL, because getRedirectPage ignores its
                // message argument and callingPage is null here.
                aResponse.sendRedirect(getRedirectPage(portalContext,"Changes were canceled",null));
            }           
            else if (mode.equalsIgnoreCase("portletcontroller"))
            {
                String portletID = aRequest.getParameter("curPortletID");
                String portletInst = aRequest.getParameter("curPortletInst");
                // The redirect target is taken from the request, so it is followed only after the
                // check below.
                String redirectURL = aRequest.getParameter("redirect_location");

                // Show the Controller Page popup in a Dialog
                PortalAdminComHelper.setPortletPreferencesParams(
                    aRequest,
                    portletID,
                    portletInst,
                    "com.syrorio.portal.api.EbiUserPageInfo",
                    "popup",
                    false,                                       // user/system
                    "");				           // category    
                // A target that isPortalLocation doesn't accept is replaced by the portal entry
                // point URL, so this mode only redirects inside the portal.
                if (!isPortalLocation(portalContext, redirectURL))
                {
                    redirectURL = new StringBuffer(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$CONTEXT_URL$"))
                        .append("/").append(pManager.getPortalPathEntryPointKey(portalContext)).toString();
                }
                aResponse.sendRedirect(redirectURL);
                return;
            }            

            else if (mode.equalsIgnoreCase("myportal"))
            {
                // Same redirect as save-myportal, but nothing is saved and the cache is left
                // alone.
                String portalUrl = new StringBuffer(EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$CONTEXT_URL$"))
                    .append("/").append(pManager.getPortalPathEntryPointKey(portalContext)).toString();
            	if (this.hasWirelessProfile(portalContext,pManager))
            	{           		
        			EboPortalAggregationHelper.setCurrentPage(portalContext, pManager.getUserPageInfo(portalContext,"MyWirelessProfile").getEncodedPageName());
            	}
                aResponse.sendRedirect(portalUrl);
            }
        }
        catch (Exception e)
        {
            // The original exception is only printed; the PortletException carries a fixed text
            // and no cause.
            e.printStackTrace();  
			throw new PortletException( "Error in processAction" );            
        }

    }

    
    
    
    /**
     * Builds the whole response as one XML document: utility settings first, then what buildScreen
     * adds. If gathering the utility values fails, the failure is traced and the document is still
     * finished and sent with the nodes added before the failure.
     */
    public void doView(RenderRequest aRequest, RenderResponse aResponse) throws PortletException 
    {
    	if (m_log.isTrace()) logTrace("doView", "START");  
        EbiPortalContext   portalContext = (EbiPortalContext)aRequest.getAttribute("com.syrorio.portal.api.EbiPortalContext");        
        Document        ownDoc       = null;
        EbiPortalManager  pManager       = null;               
               
        // The root layout_core element is created outside the try, so buildScreen and
        // getAvailableComponents always find a document element to append to.
        ownDoc = EboXmlUtilGrey.createDocument();
        Element root = ownDoc.createElement("layout_core");  
        ownDoc.appendChild(root);
        
        try
        {	
            pManager = EboFactory.getPortalManager(portalContext);
                    
            // The bundle managers are fetched again on every render. Only m_rsrcMgr is given the
            // request locale; m_rsrcMgrSrvr, which builds the traced copy of the error in
            // processAction, keeps whatever locale it has.
            m_rsrcMgr     = EboRsrcBundleMgr.getResourceBundleManager();
            m_rsrcMgrSrvr = EboRsrcBundleMgr.getResourceBundleManager();            
            m_rsrcMgr.setLocale(  ((EbiContext)(portalContext)).getLocale());
            // The class loader of this portlet is used for bundle lookup so that the bundle named
            // by m_bdlid can be found next to this class.
            ClassLoader loader = this.getClass().getClassLoader();
            m_rsrcMgr.setClassLoader(    loader);
            m_rsrcMgrSrvr.setClassLoader(loader);

            
            Element util = ownDoc.createElement("utility");
            root.appendChild(util);         
            
            EboXmlUtil.createTextNode(ownDoc,util,"header_img",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_logoImg));
            EboXmlUtil.createTextNode(ownDoc,util,"callingPage",portalContext.getCallingPage());
            // URL of the PortletPreferenceSheet portlet, derived from the current servlet URL by
            // generateRenderUrl.
            EboXmlUtil.createTextNode(ownDoc,util,"PortletPreferenceSheetUrl",generateRenderUrl(portalContext,"PortletPreferenceSheet"));
            EboXmlUtil.createTextNode(ownDoc,util,"css_style_sheet",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_cssStyleSheet));
            EboXmlUtil.createTextNode(ownDoc,util,"javascript_file",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_jsFile));
            EboXmlUtil.createTextNode(ownDoc,util,"portal-theme-url",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_themeCssUrl));
            // The page title is the only setting emitted as configured, without keyword
            // replacement.
            EboXmlUtil.createTextNode(ownDoc,util,"page_title",m_pageTitle);
            EboXmlUtil.createTextNode(ownDoc,util,"downButton",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_downButton));
            EboXmlUtil.createTextNode(ownDoc,util,"phoneTop",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_phoneTop));
            EboXmlUtil.createTextNode(ownDoc,util,"phoneLeft",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_phoneLeft));
            EboXmlUtil.createTextNode(ownDoc,util,"phoneRight",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_phoneRight));
            EboXmlUtil.createTextNode(ownDoc,util,"phoneBottom",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_phoneBottom));
            EboXmlUtil.createTextNode(ownDoc,util,"addComponent",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_addComponent));
            EboXmlUtil.createTextNode(ownDoc,util,"xButton",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_xButton));
            EboXmlUtil.createTextNode(ownDoc,util,"upButton",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_upButton));
            EboXmlUtil.createTextNode(ownDoc,util,"blankCancel",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_blankCancel1));
            EboXmlUtil.createTextNode(ownDoc,util,"blankSave",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_blankSave1));
            EboXmlUtil.createTextNode(ownDoc,util,"blankBanner",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_blankBanner));
            EboXmlUtil.createTextNode(ownDoc,util,"shimImage",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_shimImage));   
            EboXmlUtil.createTextNode(ownDoc,util,"availableComp",EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, m_availableComp));
            // The form's action URL; posting to it reaches processAction with the mode and
            // theComponents parameters.
            EboXmlUtil.createTextNode(ownDoc,util,"actUrl",aResponse.createActionURL().toString());
        }
        catch (Exception e)
        {
            logTrace("doView", "Could not get the images for the layout manager.");            
            e.printStackTrace();
        }
        
        if (m_log.isTrace()) logTrace("doView", "About to Build Screen.");                    
    	// buildScreen runs even when the block above failed; pManager may then be null, and the
    	// resulting exception is absorbed by buildScreen's catch, leaving out selected and
    	// available components.
    	buildScreen(aRequest, portalContext, pManager, ownDoc); 
        if (m_log.isTrace()) logTrace("doView", "Built Screen.");                    
        
        // SEND THE XML
        aResponse.setContentType("text/xml");
        try{
            // Serialization errors are only printed, so the client may receive a partial document.
            Writer pw = aResponse.getWriter();
            EboXmlUtil.serialize(ownDoc,pw); 
            pw.flush();
        }
        catch (Exception e)
        { 
            e.printStackTrace(); 
        }
    }
    
    /**
     * Creates the profile page with the fixed name, a placeholder description and the 1column
     * layout, and registers it with the portal manager. Errors are not passed to the caller, which
     * is why processAction checks for the page again afterwards.
     */
    protected void initializeProfile(EbiPortalContext portalContext, EbiPortalManager pManager)
    {
    	try 
    	{
    	/* This method is used to initialize a wireless profile when one does not already exist for the
    	 * user
    	 */
            if (m_log.isTrace()) logTrace("processAction", "Initializing Wireless Profile...");
    		EbiUserPageInfo userPage = pManager.createUserPageInfo(portalContext);		
    		userPage.setPageName(WirelessLayoutManager.WIRELESS_PROFILE_NAME);	
    		userPage.setDescription("Enter Description Here");	
    		userPage.setDisplayName(WirelessLayoutManager.WIRELESS_PROFILE_NAME);	
    		// The layout ID set here decides which section IDs saveLayout gets from the layout
    		// manager; saveLayout writes only to the first of them.
    		userPage.setPortalLayoutID(portalContext, "1column");

    		pManager.addUserPageInfo(portalContext, userPage);
    		if (m_log.isTrace()) logTrace("processAction", "Finished initializing Wireless Profile...");		
    	} 
    	catch (Exception e)
        {
             if (!m_log.isTrace()) e.printStackTrace();
           	 else { this.logTrace("initializeProfile",e.toString());}	
        }
    	
    }
    
    /**
     * Returns true only when the lookup returns a page; a lookup that throws counts as no profile,
     * which leads processAction to try creating the page.
     */
    protected boolean hasWirelessProfile(EbiPortalContext portalContext, EbiPortalManager pManager)
    {
    	
    	/* This method is used to determine if a wireless profile exists for the current user
    	 * by looking up the MyWirelessProfile page.
    	 */
        try
        {
            if (m_log.isTrace()) logTrace("hasWirelessProfile", "START");
    		if (pManager.getUserPageInfo(portalContext, WirelessLayoutManager.WIRELESS_PROFILE_NAME) == null)
    			return false;
    		else 
    			return true;
        }
        catch (Exception e)
        {
             if (!m_log.isTrace()) e.printStackTrace();
           	 else { this.logTrace("hasWirelessProfile",e.toString());}	
	}
		return false;		
        
    }    
    
    /**
     * Returns false when removal throws; saveLayout, its only caller here, ignores the result.
     */
    protected boolean removeWirelessProfile(EbiPortalContext portalContext, EbiPortalManager pManager)
    {
    	
    	/* This method is used to remove a wireless profile for the current user
    	 */
        try
        {
            if (m_log.isTrace()) logTrace("removeWirelessProfile", "START");
    		pManager.removeUserPageInfo(portalContext, WirelessLayoutManager.WIRELESS_PROFILE_NAME);
    		return true;
        }
        catch (Exception e)
        {
             if (!m_log.isTrace()) e.printStackTrace();
           	 else { this.logTrace("removeWirelessProfile",e.toString());}	
	}
		return false;		
        
    }
    
    /**
     * The messages element is appended first, so in the output it comes before selectedComponents
     * and components. Without a profile page no selectedComponents element or ProfileName is
     * written, but the available components and the session message still are.
     */
    protected void buildScreen(PortletRequest request, EbiPortalContext portalContext, EbiPortalManager pManager, org.w3c.dom.Document ownDoc)
    {
    	try 
    	{
            if (m_log.isTrace()) logTrace("buildScreen", "START");
    		PortletSession portletSession = request.getPortletSession();
    		/* This Process does the following:
    		 * 1.  Creates a selectedComponents node, and grabs
    		 *   all of the components that are currently selected for the user.
    		 * 2.  Places the selectedComponents into the root document.
    		 * 3.  Creates an available components node, and grabs all of the components that are available for the user.
    		 * 4.  Places the components into the root document.
    		 * 5.  Adds a set of attributes for this object.
    		 */
    		
    		Element messages, selectedComponents;
    		NodeList theComponents;
    		org.w3c.dom.Node messagesNode, theComponent;
    		
    		
    		// Create a "messages" element
    		messages = ownDoc.createElement( "messages" );
    		
    		// Append the messages to the layout_core root node
    		Node layout_core = ownDoc.getDocumentElement();
    		// A node reference is enough here; appendChild on it adds to layout_core in ownDoc.
    		messagesNode = layout_core;
    		messagesNode.appendChild( messages );
    		
    		// Section One
            EbiPageLayoutInfo layoutInfo = null;
    		// The profile page is read as EbiPageLayoutInfo, only for its components.
    		layoutInfo =  pManager.getUserPageInfo(portalContext, WirelessLayoutManager.WIRELESS_PROFILE_NAME);        
             		
            if (layoutInfo != null)
            {
            	if (m_log.isTrace()) logTrace("buildScreen", "Profile is not null...");
            	// Only section "1" is read, while saveLayout writes the first section ID of the
            	// page's layout, so saved choices appear here only when that ID is "1".
            	theComponents = layoutInfo.getComponentsBySection("1");
                selectedComponents = ownDoc.createElement("selectedComponents");		
                messagesNode = layout_core;
                messagesNode.appendChild(selectedComponents);
                
                if (theComponents != null)
                {
                	for (int j = 0; j < theComponents.getLength(); j++)
                	{
                		// Components are numbered from 1 in section order, for example the third
                		// gets counter 3; the attribute is set on the page's own node before
                		// copying, so the copy carries it too.
                		theComponent = theComponents.item(j);
                		((Element)theComponent).setAttribute("counter", (new Integer(j + 1)).toString());
                		
                        if (m_log.isTrace())
                        {
                        	// Tracing requires an id attribute on every component; a component
                        	// without one throws and the catch skips the rest of the screen.
                        	String tmpStr = theComponent.getAttributes().getNamedItem("id").getNodeValue();
                        	logTrace("buildScreen","Component: " + tmpStr);
                        }
                		
                		// importNode makes a deep copy owned by ownDoc, since a node from another
                		// document can't be appended directly.
                		org.w3c.dom.Node theNewNode = ownDoc.importNode(theComponent, true);
                		selectedComponents.appendChild(theNewNode);        		
                	}
                }
                
                // go through each component and append the portlet name attribute
                NodeList tmpThisIsHere = ownDoc.getElementsByTagName("s3-component");
                // The search covers the whole output document, so it reaches the components just
                // copied; each needs id and instance attributes, otherwise the lookup throws and
                // the catch skips the rest of buildScreen.
                for(int count =0;count < tmpThisIsHere.getLength();count++)
                {
                	theComponent = tmpThisIsHere.item(count);
                	NamedNodeMap nodeMap = theComponent.getAttributes();
                	Node portletModelIdNode =nodeMap.getNamedItem("id");
                	Node portletSettingsInstanceNameNode = nodeMap.getNamedItem("instance"); 
                    // The resolved title is stored as displayName on the copy in the output, not
                    // on the page.
                    String  sTitle = getPortletDisplayName(portalContext,portletModelIdNode.getNodeValue(),portletSettingsInstanceNameNode.getNodeValue());
                    ((Element)theComponent).setAttribute("displayName", sTitle);
                	
                }
            	// get the Profile Name from the current page name
            	String userProfileName = portalContext.getPageName();
            	// The profile name shown is the current page name, which need not be the profile
            	// page; null becomes empty so a CDATA node is always written.
            	if (userProfileName == null) { userProfileName  = "";}
            	EboXmlUtil.createCDATANode(messages, "ProfileName", userProfileName);        	

            }
   
            // Section Three 
    		getAvailableComponents(portalContext, ownDoc);       		
            
            
      		
    		// The message is read and then removed, so it appears on one render only.
    		String infoMessage = (String) portletSession.getAttribute("message");
    		
    		portletSession.removeAttribute("message");
    		
    		// A message of length 0 or 1 is dropped, not shown.
    		if (infoMessage != null && infoMessage.length() > 1)
    		{
    			EboXmlUtil.createCDATANode(messages, "InfoMessage", infoMessage);	
    		}
            
    	}
        catch (Exception e)
        {
             if (m_log.isTrace()) e.printStackTrace();
           	 else { this.logTrace("buildScreen","Wireless Layout Manager: " + e.toString());}	
        }	  
        if (m_log.isTrace()) logTrace("buildScreen", "END");
    }
    
    /**
     * Resolves the title to show for one placed portlet instance. It starts from the portlet ID,
     * replaces it with the model's non-empty display name for the request locale, then with the
     * entity settings title when an entity and settings exist. A failure at any step stops at the
     * best title found so far.
     */
    protected String getPortletDisplayName(EbiPortalContext portalContext, String portletID, String instanceName)
    {
            String sTitle = portletID;
            try
            {
                // The registry proxy is found through the servlet context, so the portal context
                // must also be an EbiRequestContext.
                EboPortletRegistryProxy portlet_proxy = (EboProxyFactory.getPortletContainerProxy( ((EbiRequestContext)(portalContext)).getServletContext() )).getPortletRegistryProxy();
                EbiPortletRegistration registration = portlet_proxy.getPortletRegistration(portalContext, portletID);
                if (registration != null) {
                    EbiPortletModel model = registration.getPortletModel();
                    if (model != null) {		                    
                        // Title
                        String title = model.getDisplayName(((EbiContext)(portalContext)).getLocale());
                        if (title != null && title.equals("") == false) {
                            sTitle = title;
                        }
                        
                        // Display Name (from Settings)
                        EbiPortletEntity entity = null;
                        try {
                            entity = portlet_proxy.getPortletEntity(
                                portalContext, 
                                portletID, 
                                instanceName);
                            if (entity != null) {
                                EbiPortletSettings  proxSettings = null;
                                try {
                                    // attempt to get settings from entity
                                    proxSettings = portlet_proxy.getPortletEntitySettings(portalContext, entity);
                                    if (proxSettings != null) {
                                        // if the title is inherited, fetch it for the current locale
                                        String settingsTitle;
                                        // An inherited title is read for the request locale;
                                        // otherwise the title stored without a locale is used.
                                        if (proxSettings.isTitleInherited(null)) {
                                            settingsTitle = proxSettings.getTitle(((EbiContext)(portalContext)).getLocale());
                                        }
                                        else {
                                            settingsTitle = proxSettings.getTitle(null);
                                        }
                                        // Fallback example: an empty settings title with a null
                                        // model title gives the model's portlet name, but an empty
                                        // model title is kept, so the result is an empty string.
                                        if (settingsTitle == null || settingsTitle.equals("")) {
                                            // fall back to the model display name, then the portlet name
                                            settingsTitle = title;
                                            if (settingsTitle == null) {
                                                settingsTitle = model.getPortletName();
                                            }
                                        }
                                        sTitle = settingsTitle;
                                    }
                                    else {
                                        if (m_log.isTrace()) {
                                            logTrace("getPortletDisplayName", "Failed to locate an Settings instance='" + instanceName + "'");	
                                        }
                                    }
                                }
                                catch (Exception sExc) {
                                    // ignore, simply stop processing whatever
                                }
                            }
                            else {
                                if (m_log.isTrace()) {
                                    logTrace("getPortletDisplayName", "Failed to locate an Entity instance='" + instanceName + "'");	
                                }
                            }
                        }
                        catch (Exception ieExc) {
                            // ignore, simply stop processing whatever
                        }
                    }
                    else {
                        if (m_log.isTrace()) {
                            logTrace("getPortletDisplayName", "Failed to locate model for '" + portletID + "'");	
                        }
                    }
                }
                else {
                    if (m_log.isTrace()) {
                        logTrace("getPortletDisplayName", "Failed to locate registration for '" + portletID + "'");	
                    }
                }
            }
            catch (Exception e)
            { /* ignore, don't show a stack */ } 
            catch (Throwable t)
            { /* ignore, don't show a stack */ } 
        finally
        {
                    // escape any double quotes and single quotes
                    sTitle = EboStringMisc.escape(sTitle, "\"'");
        }

    return sTitle;
    	
    	
    }
    
    /**
     * Appends a components element listing each portlet the registry returns for the wireless
     * category, sorted by displayed title. When the list is null or empty, or anything throws, the
     * element gets status no_components instead.
     */
    protected void getAvailableComponents(EbiPortalContext portalContext, org.w3c.dom.Document ownDoc)
    { 	
        if (m_log.isTrace()) logTrace("getAvailableComponents", "START");
        Element components = ownDoc.createElement("components");		
        org.w3c.dom.Node messagesNode;
               
        Node layout_core = ownDoc.getDocumentElement();
        messagesNode = layout_core;
        messagesNode.appendChild(components);   		
  		    		   		
		try 
		{			
	        EboPortletRegistryProxy portlet_proxy = (EboProxyFactory.getPortletContainerProxy(((EbiRequestContext)(portalContext)).getServletContext() ) ).getPortletRegistryProxy();		
			Collection col = portlet_proxy.getRestrictedPortletRegistrationListByCategory(
					portalContext, WirelessLayoutManager.WIRELESS_CATEGORY
				);  	
			
			if ((col != null) && (col.isEmpty() == false))
			{
				// arr gathers titles for sorting and hash maps each title back to its portlet ID;
				// two portlets with the same title share one hash entry, so if a and b are both
				// titled Mail, both Mail rows get name b, the ID put last.
				ArrayList arr = new ArrayList();
			    Iterator iter = col.iterator();		  		
				HashMap hash = new HashMap();

				while(iter.hasNext())
				{
					
                    EbiPortletRegistration ereg = (EbiPortletRegistration)iter.next();					
                    EbiPortletModel portModel = ereg.getPortletModel();
                    String  sTitle = null;
                    
                    EbiPortletSettings  proxSettings = null;                    
                    proxSettings = portlet_proxy.getPortletRegistrationSettings(portalContext, ereg);
                    
                    if (proxSettings != null)
                    {
                      // The settings title is used without checking for empty. A missing
                      // settings object or title falls back to the model display name.
                      sTitle = proxSettings.getTitle( ((EbiContext)(portalContext)).getLocale() );
                    }
                    if (sTitle == null)
                    {
                      // Without settings or a settings title, the model display name for the
                      // request locale is used, and the portlet ID when that is also null.
                      sTitle=portModel.getDisplayName( ((EbiContext)(portalContext)).getLocale());     
                    }               	
                    if (sTitle == null) { sTitle = ereg.getPortletID(); }
                    
					arr.add(sTitle);
					hash.put(sTitle,ereg.getPortletID());					
				}
				
  				        		
			    // sort the components first
			    
			    
			  		String[] components_avail= new String[arr.size()];
			  		arr.toArray(components_avail);
			  		// Arrays.sort uses natural String order, which is case-sensitive: "Zeta" sorts
			  		// before "alpha".
			  		java.util.Arrays.sort(components_avail);

			  		for (int i = 0; i <components_avail.length; i++)
			  		{
                        if (m_log.isTrace()) logTrace("getAvailableComponents", "Adding Available Component: " + components_avail[i]);
			 			Element comp = ownDoc.createElement("component");	
			 			// name carries the portlet ID and disp_name the title; saveLayout expects
			 			// the portlet ID as the part of each posted entry before the slash.
			 			comp.setAttribute("name",(String)hash.get(components_avail[i]));
			 			comp.setAttribute("disp_name",components_avail[i]);
			 			
			 			components.appendChild(comp);

			  		}
				
			}
			else
			{
				components.setAttribute( "status", "no_components");				
			}
			
			
		} 
		catch (Exception e) 
		{
	        logTrace("getAvailableComponents", "Exception -> " + e);
		    if (m_log.isTrace()) e.printStackTrace();
			components.setAttribute( "status", "no_components");	

		}        
    }	
    
    
    /**
     * Turns the posted theComponents list into the contents of the first section of the profile
     * page and stores the page. Entries are comma-separated portletID/instance pairs, and instance
     * 0 creates a new entity. names alternates portlet ID and instance ID: "a/0,b/7" with new
     * instance 12 for a gives [a, 12, b, 7]. Returns the new instance created for curPortletID, or
     * an empty string.
     */
    protected String saveLayout(PortletRequest request, EbiPortalContext portalContext, EbiPortalManager pManager, EbiLayoutManager lManager) 
        throws EboUnrecoverableSystemException, EboSecurityException, EboFactoryException, EboPortletRegistrationException, EboPortletDefinitionException
    {
        if (m_log.isTrace()) logTrace("saveLayout", "START");   	

        String portletID = "", portletName = "", extraData = "", portletInstance = "";
        String instancePortletID = "";
        
        instancePortletID = request.getParameter("curPortletID");
        
        EboPortletRegistryProxy portlet_proxy = EboProxyFactory.getPortletContainerProxy( ((EbiRequestContext)(portalContext)).getServletContext() ).getPortletRegistryProxy();

        String names[]        = null;
        int sectionsAvailable = -1;
        // The profile page must exist, since layoutInfo is used without a null check;
        // processAction calls this only after hasWirelessProfile returned true.
        EbiUserPageInfo layoutInfo = pManager.getUserPageInfo(portalContext,WirelessLayoutManager.WIRELESS_PROFILE_NAME);
        String[] sections = lManager.getSectionIDs(portalContext, layoutInfo.getPortalLayoutID());
                   
        // Grab the available Components that are selected
    	String radioButtonValue = request.getParameter("theComponents");

    	// A missing parameter or the value -1 leaves names null, which below removes the whole
    	// profile instead of saving an empty section.
    	if (radioButtonValue != null && !(radioButtonValue.equals("-1")))
      	{
    		StringTokenizer components = new StringTokenizer(radioButtonValue,",");

    		// Each entry is "portletID/instance"; instance "0" means a new component
      		Vector compNames = new Vector();    			
    		
    		if (components != null)
      		{
        		while (components.hasMoreElements())
        		{
        			// Retrieve the relevant information from the incoming string
        			String currComponent = (String)components.nextElement();
        			// An entry without a slash makes substring throw, ending the save before the
        			// page is modified in storage.
        			int slashPos = currComponent.indexOf('/');
        			String theComponent = currComponent.substring(0,slashPos);
        			String theDesignation = currComponent.substring(slashPos + 1);
             		if(m_log.isTrace()) logTrace("saveLayout", "Adding Component: " + theComponent +" ('" + theDesignation +"')");     			
        			
        			if (theDesignation.equals("0"))
        			{
        				// Create a component entity for this component        				
        		        EbiPortletEntity componentEntity = portlet_proxy.createPortletEntity( portalContext, theComponent, true );
        				// Add the component to the page
        		         layoutInfo.addComponent( portalContext, theComponent, sections[0], componentEntity.getInstanceID() );
        		         compNames.add(theComponent);
        		         compNames.add(componentEntity.getInstanceID());
        		         // When the portlet from curPortletID is added as new more than once, the
        		         // last created instance is the one returned.
        		         if (instancePortletID!= null && instancePortletID.equals(theComponent) )
        		         {                    			
        		        	 portletInstance = componentEntity.getInstanceID();
        		         }          			
        			}
        			else
        			{
        				compNames.add(theComponent);
        				compNames.add(theDesignation);
        			}			
        		}
    			
    			// Copies the vector into names in insertion order, keeping each ID followed by its
    			// instance.
    			names = new String[compNames.size()];		
    			Iterator iter = compNames.iterator();
	    		int counter = 0;
	    		
	    		while (iter.hasNext())
	    		{
	    			names[counter] = (String)iter.next();
    				counter++;
	    		}
    		
    		}	
      	}
    	    	
        try
        {
            if (m_log.isTrace()) logTrace("saveLayout", "Actually attempting to save the layout: " + layoutInfo.getPortalLayoutID());
                            
            // Remove existing Roles/Groups from the page before writing it
            PortletPermissionsHelper.removePortletSecurityFromPage(request, layoutInfo, "WRITE");
    		
    		// Without selected components the profile is removed
    		
    		if (names == null)
    		{
    			// names is null when no list was posted or it was -1; the page is then removed,
    			// and its security is not added back.
    			this.removeWirelessProfile(portalContext,pManager);
    		}
    		else
    		{
	    		// Order matters: the section is set, the page is stored, and only then are the
	    		// WRITE roles and groups added back to the stored page.
	    		layoutInfo.updateSectionComponents(portalContext,sections[0],names);
	
                // Save the new layout to the portal object
	    		pManager.modifyUserPageInfo(portalContext,layoutInfo);
	    		
	            // Add the appropriate Roles/Groups to the portal object
	            PortletPermissionsHelper.addPortletSecurityToPage(request, layoutInfo, "WRITE");
    		}
        }
        catch (Exception e)
        {
        	// Any failure is reported with a fixed text naming the profile; processAction's save
        	// catch turns it into the session message.
        	e.printStackTrace();
        	throw new EboUnrecoverableSystemException("Problem saving profile: " + WirelessLayoutManager.WIRELESS_PROFILE_NAME);        	
        }
        
        return portletInstance;
        
    }
    
    public static boolean isPortalLocation(EbiPortalContext portalContext, String url) throws Exception
    {
        if (url == null || url.indexOf('\\') != -1) { return false; }
        try
        {
            URI uri = new URI(url);
            if (uri.getScheme() == null && uri.getRawAuthority() == null && !url.startsWith("//")) { return true; }
        }
        catch (URISyntaxException e) { /* fall through to the context URL check */ }
        String contextUrl = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$CONTEXT_URL$");
        // Without a context URL nothing absolute can be matched, so such targets are refused.
        if (contextUrl == null || contextUrl.length() == 0) { return false; }
        // The trailing slash is removed so the checks need a whole path segment: with a context
        // URL ending in /app/, a target ending in /app?x or /app/y matches, but one ending in
        // /apple doesn't.
        if (contextUrl.endsWith("/")) { contextUrl = contextUrl.substring(0, contextUrl.length() - 1); }
        return url.equals(contextUrl) || url.startsWith(contextUrl + "/")
            || url.startsWith(contextUrl + "?") || url.startsWith(contextUrl + "#");
    }

    /**
     * The action argument is not used; the result is the Personalize URL with its keywords
     * replaced, or callingPage when that is not null.
     */
    protected String getRedirectPage(EbiPortalContext portalContext, String action, String callingPage) throws Exception
    {
      String redirectURL = EboPortalUrlHelper.replaceAllKeywordStrings(portalContext, "$PORTAL_URL$/$PORTLET_PATH$/Personalize");
      if (callingPage != null) { redirectURL = callingPage; } 
      if (m_log.isTrace()) logTrace("getRedirectPage", "Redirecting to calling page: " + redirectURL);                                        
      return redirectURL;    	
    }  
    
    /**
     * Builds a portlet URL from the current servlet URL: it cuts just after the controller path
     * segment, or else after the entry-point segment, or else keeps the whole URL, adds the
     * portlet key if the result doesn't already end with it, and appends the portlet name.
     */
    protected String generateRenderUrl(EbiPortalContext portalContext, String portletName) throws EboFactoryException
    {
        String portletKey=null, entryKey=null, controllerKey=null;
        String newUrl = null;

        EbiPortalManager manager = EboFactory.getPortalManager(portalContext);

        portletKey = manager.getPortalPathPortletKey(portalContext);
        controllerKey = manager.getPortalControllerServletPath(portalContext);
        entryKey = manager.getPortalPathEntryPointKey(portalContext);

        String servletURL = EboPortalUrlHelper.getServletURL(portalContext);
        if (m_log.isTrace())
        {
            StringBuffer msg = new StringBuffer();
            msg.append("servletURL=").append(servletURL).append("\n");
            msg.append(" portletKey=").append(portletKey).append("\n");
            msg.append(" controllerKey=").append(controllerKey).append("\n");
            msg.append(" entryKey=").append(entryKey).append("\n");
            logTrace("generateRenderUrl", msg.toString());
        }
        // Example: for a servlet URL ending in /app/main/page with controller key main,
        // lastIndexOf finds the slash before main and adding 5 cuts to /app/main; with portlet key
        // portlet the result ends in /app/main/portlet/PortletPreferenceSheet.
        int pos = servletURL.lastIndexOf(new StringBuffer("/").append(controllerKey).toString());
        if( pos == -1 )
        {
            pos = servletURL.lastIndexOf(new StringBuffer("/").append(entryKey).toString());            
            if( pos != -1 )
                pos += entryKey.length()+1;
        }
        else
            pos += controllerKey.length()+1;

        if( pos != -1 )
            servletURL = servletURL.substring(0,pos);

        // The check compares raw text, so a URL that already ends with the portlet key gets no
        // second copy.
        if( !servletURL.endsWith(portletKey) )
            servletURL = new StringBuffer(servletURL).append("/").append(portletKey).toString();

        newUrl = new StringBuffer(servletURL).append("/").append(portletName).toString();

        return newUrl;
    }    
    
    /**
     * Writes one trace line formatted as class : method() : message; most callers check isTrace
     * first to avoid building the text, but some error paths call it without that check.
     */
    protected void logTrace(String methodName, String message)
    {
        m_log.trace(new StringBuffer(DISPLAY_CLASS_NAME)
            .append(" : ").append(methodName)
            .append("() : ").append(message).toString());
    }
    
    
}
