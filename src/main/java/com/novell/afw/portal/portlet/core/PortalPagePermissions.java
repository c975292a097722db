package com.novell.afw.portal.portlet.core;

import com.novell.afw.portal.util.PortletPermissionsHelper;
import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** e.g. parameters for use as part of a portal page link:<br>
*<br>
*	New portal pages: portal-page=External_Sites&portal-page-type=com.syrorio.portal.api.EbiContainerPageInfo<br>
*	Shared portal pages: portal-page=Lab_Info&portal-page-type=com.syrorio.portal.api.EbiSharedPageInfo<br>
*/

public class PortalPagePermissions extends PortalUserGroupSelection {
	
	/** list seperation delimiter, used for lists of LDAP dn's, etc. */
	private static final String LIST_DELIM 			= "||";
	/** the name of the parameter to read from the request to retrieve the current permisison type tab */
	private static final String REQUEST_TAB 		= "current_tab";
	/** the name of the parameter holding a newly selected tab */
	private static final String REQUEST_NEW_TAB 	= "new_tab";
	/** This flag is used to tell the users of the user/group list that the tab has been */
	/** 	changed and we should refresh the data */
	private static final String REQUEST_TAB_CHANGED = "tab_changed";
	/** the name of the parameter to read from the request to retrieve the current permisison value */
	private static final String REQUEST_PERMISSION 	= "current_permission";
	/** the name of the parameter under which the current portal page is stored in the request */
	private static final String REQUEST_PAGE_ID 	= "portal-page";
	/** the name of the parameter under which the current portal page type is stored in the request */
	private static final String REQUEST_PAGE_TYPE 	= "portal-page-type";
	/** Name of the ownership tab -- this is shown for shared pages only. */
	private static final String OWNERSHIP_TAB 		= "ownership";
	/** WRITE access is used for ownership of shared pages. */
	private static final String OWNERSHIP_PERMISSION= "WRITE";
	/** Name of the default view permission tab. */
	private static final String VIEW_TAB 			= "view";
	/** READ access is used for view permission of pages (shared or other) */
	private static final String VIEW_PERMISSION 	= "READ";
	/** This is the tab to select if it is not inidicated in the page parameters */
	private static final String DEFAULT_TAB 		= VIEW_TAB;
	/** This is the permission to select if it is not inidicated in the page parameters */
	private static final String DEFAULT_PERMISSION 	= VIEW_PERMISSION;
	
	private String		m_logoImg			= null;
	private String		m_directorImg		= null;
	private String		m_cssStyleSheet		= null;
	private String		m_themeCssUrl		= null;
	private String		m_jsFile			= null;
	private String		m_styleSheet		= null;
	private String		m_pageTitle			= null;
	private EbiLog		m_log				= null;
	/**
	 * Tab sets are cached in application scope under this prefix plus the page type, e.g.
	 * "...PortalPagePermissions.TABS" + "com.syrorio.portal.api.EbiSharedPageInfo". Shared and
	 * container pages therefore keep separate tab sets with different tabs.
	 */
	private String		CONTENT_TABS_KEY	= "com.novell.afw.portal.portlet.core.PortalPagePermissions.TABS";

	/***********************************************************************
	 * Reads the init parameters and sets up logging.
	 */
	public void init() 
	throws PortletException 
	{
		super.init();	
		super.DISPLAY_CLASS_NAME = "PortalPagePermissions";
		try
		{
			m_logoImg		= this.getInitParameter("LOGO_IMAGE");
			m_directorImg	= this.getInitParameter("DIRECTOR_IMAGE");
			m_cssStyleSheet	= this.getInitParameter("CSS_STYLE_SHEET");
			m_themeCssUrl	= this.getInitParameter("THEME_CSS_URL");
			m_styleSheet	= this.getInitParameter("stylesheet");
			m_jsFile		= this.getInitParameter("JAVASCRIPT_FILE");
			m_pageTitle		= this.getInitParameter("PAGE_TITLE");
			m_log			= EboLogFactory.getLog("PortletLog");
			if ( m_log.isTrace() )
				myTrace(	"init",
							"m_logoImg=" + m_logoImg + "\n" +
							"m_cssStyleSheet=" + m_cssStyleSheet + "\n" +
							"m_themeCssUrl=" + m_themeCssUrl + "\n" +
							"m_styleSheet=" + m_styleSheet + "\n" +
							"m_jsFile=" + m_jsFile + "\n" +
							"m_pageTitle=" + m_pageTitle + "\n" +
							"" );
		}
		catch ( Exception e )
		{
			// Failures here are only printed, so init still succeeds. Init parameters that are not
			// configured stay null.
			e.printStackTrace();
		}
	}
	
	/**
	 * Lock-down is offered for every tab and request.
	 */
	protected boolean allowLockDown(
		PortletRequest request, 
		String lockDown) 
	{
		return true;
	}
	
	protected String getLockDownText( PortletRequest request )
	{
		// An empty permission (no tab set cached yet) is not READ, so it falls to the ownership
		// text.
		if ( getCurrentTabPermission( request ).equals( VIEW_PERMISSION ) )
			return getResourceBundleText( request, "view-lock-down-text" );
		else
			return getResourceBundleText( request, "ownership-lock-down-text" );
	}
	
	/**
	 * Page type comes from the request first, then the session, so only the tab set cached for
	 * that type is discarded.
	 */
	protected void cleanUp( PortletRequest request, PortletResponse response )
	{		
		PortletSession session	= request.getPortletSession();
		if  ( m_log.isTrace() )
			myTrace( "cleanUp", "START" );
		
		String pageType	= request.getParameter( REQUEST_PAGE_TYPE );
		if ( (pageType == null) || pageType.equals("") ) 
			pageType = (String) session.getAttribute( "com.novell.afw.portlet.core.PAGETYPEKEY", PortletSession.APPLICATION_SCOPE );
			
		super.cleanUp( request, response );
		// Tab, new tab, tab-changed and permission live in the default portlet scope, while the
		// tab set lives in application scope.
		session.removeAttribute( REQUEST_TAB );
		session.removeAttribute( REQUEST_NEW_TAB );
		session.removeAttribute( REQUEST_TAB_CHANGED );
		session.removeAttribute( REQUEST_PERMISSION );
		
		// remove the session variables of this class
		if  ( m_log.isTrace() )
			myTrace( "cleanUp", "Wiping out '" + CONTENT_TABS_KEY + pageType + "'" );
		// A null page type makes the key end in "null".
		session.removeAttribute( CONTENT_TABS_KEY + pageType, PortletSession.APPLICATION_SCOPE );
	}
	
	/* *******************************************************************
	 * Centralized Security functions
	 */
	public 	Collection getAssignedPrincipals(
		RenderRequest 	request, 
		RenderResponse 	response )
	throws	EboFactoryException, 
			EboSecurityException, 
			EboUnrecoverableSystemException 
	{
		// Returns the principals on the page ACL for the current tab's permission. Page and type
		// come only from the session, so a null type throws NullPointerException at the first
		// comparison.
		ArrayList 	result 			= new ArrayList();
		
		EbiPortalContext context 		= getPortalContext( request );
		PortletSession session	 		= request.getPortletSession();
		EbiSecurityAclDelegate aclDel 	= EboFactory.getSecurityAclDelegate();
		EbiPortalManager manager 		= com.syrorio.portal.factory.EboFactory.getPortalManager( context );
		
		String currentPage		= (String) session.getAttribute( "com.novell.afw.portlet.core.PAGEKEY", PortletSession.APPLICATION_SCOPE );
		String pageType			= (String) session.getAttribute( "com.novell.afw.portlet.core.PAGETYPEKEY", PortletSession.APPLICATION_SCOPE );
		String currentPermission= getCurrentTabPermission( request );
		// No cached tab set yields "", so READ is used.
		if ( (currentPermission == null) || currentPermission.equals("") )
			currentPermission = DEFAULT_PERMISSION;
			
		String elementUUID		= "";
		String elementType		= "";
		Principal principals[]	= {};
		
		if  ( m_log.isTrace() )
			myTrace(	"getAssignedPrincipals", 
						"currentPage=" + currentPage + "\n" +
						"pageType=" + pageType + "\n" + 
						"currentPermission=" + currentPermission + "\n" +
						"" );

		// Group pages are looked up under the group preference element type, not a page type.
		if ( pageType.equals( "com.syrorio.portal.api.EbiGroupPageInfo" ) )
		{
			elementUUID = ((EbiFrameworkElement) manager.getGroupPageInfo( context, currentPage )).getElementUUID();
			elementType = "com.syrorio.fw.api.EbiGroupPreferenceInfo";
		}
		
		if ( pageType.equals( "com.syrorio.portal.api.EbiSharedPageInfo" ) )
		{
			elementUUID = ((EbiFrameworkElement) manager.getSharedPageInfo( context, currentPage )).getElementUUID();
			elementType = "com.syrorio.portal.api.EbiSharedPageInfo";
		}
		
		if ( pageType.equals( "com.syrorio.portal.api.EbiContainerPageInfo" ) )
		{
			elementUUID = ((EbiFrameworkElement) manager.getContainerPageInfo( context, currentPage )).getElementUUID();
			elementType = "com.syrorio.portal.api.EbiContainerPageInfo";
		}
		
		// A type matching none of the three leaves the element id and type empty. A null result
		// from the delegate gives an empty list.
		principals = aclDel.getPrincipalsFromAcl(
			context, 
			elementUUID, 
			elementType, 
			currentPermission );
		if ( principals != null )
		{
			for ( int i = 0; i < principals.length; i ++ )
			{
				if  ( m_log.isTrace() )
					myTrace(	"getAssignedPrincipals", 
								"principal=" + principals[i].getName() );
				result.add( principals[i] );
			}
		}
		return result;	
	}

	
	/**
	 * Returns "true" or "false" as text. Page and type come from the request, else the session.
	 * Only shared and container pages set the element id; other types query with an empty id and
	 * type.
	 */
	protected String getAssignedLockDownValue(
		PortletRequest request ) 
	throws	EboFactoryException, 
			EboSecurityException, 
			EboUnrecoverableSystemException 
	{
		String 		isLockedDownValue 	= "";
		
		if  ( m_log.isTrace() )
			myTrace(	"getAssignedLockDownValue", 
						"START" );
		
		EbiPortalContext context 		= getPortalContext( request );
		PortletSession session	 		= request.getPortletSession();
		EbiSecurityAclDelegate aclDel 	= EboFactory.getSecurityAclDelegate();
		EbiPortalManager manager 		= com.syrorio.portal.factory.EboFactory.getPortalManager( context );
		
		// currentPage could be in the current request or in the session
		String currentPage	= request.getParameter( REQUEST_PAGE_ID );
		if ( (currentPage == null) || currentPage.equals("") )
			currentPage = (String) session.getAttribute( "com.novell.afw.portlet.core.PAGEKEY", PortletSession.APPLICATION_SCOPE );
		String pageType		= request.getParameter( REQUEST_PAGE_TYPE );
		if ( (pageType == null) || pageType.equals("") )
			pageType = (String) session.getAttribute( "com.novell.afw.portlet.core.PAGETYPEKEY", PortletSession.APPLICATION_SCOPE );
		String currentPermission= getCurrentTabPermission( request );
		String elementUUID		= "";
		String elementType		= "";
		boolean isLockedDown	= false;
				
		EbiPageLayoutInfo info 	= manager.getPageLayoutInfo( context, currentPage, pageType );
		
		if ( pageType.equals( "com.syrorio.portal.api.EbiSharedPageInfo" ) )
		{
			elementUUID = ((EbiSharedPageInfo)info).getElementUUID();
			elementType = "com.syrorio.portal.api.EbiSharedPageInfo";
		}
		else if ( pageType.equals( "com.syrorio.portal.api.EbiContainerPageInfo" ) )
		{
			elementUUID = ((EbiContainerPageInfo)info).getElementUUID();
			elementType = "com.syrorio.portal.api.EbiContainerPageInfo";
		}
		
		isLockedDown = aclDel.checkRestrictedAccess(
							context, 
							elementUUID, 
							elementType, 
							currentPermission );
							
		if  ( m_log.isTrace() )
			myTrace(	"getAssignedLockDownValue", 
						"elementUUID=" + elementUUID + "\n" +
						"elementType=" + elementType + "\n" +
						"currentPermission=" + currentPermission + "\n" +
						"isLockedDown=" + isLockedDown + "\n" +
						"" );
		
		isLockedDownValue = "" + isLockedDown;
		return isLockedDownValue;
	}

	/**
	 * Tab precedence is request, then session, then "view". A non-empty new_tab overrides it.
	 * Returns "" when no tab set is cached for the session's page type, as before doView has built
	 * one.
	 */
	protected 	String getCurrentTabPermission(
		PortletRequest 		request )
	{
		PortletSession session			= request.getPortletSession();
		String pageType = (String) session.getAttribute( "com.novell.afw.portlet.core.PAGETYPEKEY", PortletSession.APPLICATION_SCOPE );

		String currentTab 		= request.getParameter( REQUEST_TAB );
		if ( (currentTab == null) || currentTab.equals("") )
			currentTab = (String) session.getAttribute( REQUEST_TAB );
		if ( (currentTab == null) || currentTab.equals("") )
			currentTab = DEFAULT_TAB;
		
		String tempString 	= request.getParameter( REQUEST_NEW_TAB );
		// Only a missing request value falls back to the session. An empty request value
		// suppresses both the request and the session override.
		if ( tempString == null )
			tempString = (String) session.getAttribute( REQUEST_NEW_TAB );
		if ( (tempString != null) && (!tempString.equals("")) )
			currentTab = tempString;
		
		String currentPermission= "";
		PortalAdminTabs tabs = (PortalAdminTabs) session.getAttribute( CONTENT_TABS_KEY + pageType, PortletSession.APPLICATION_SCOPE );
		if ( tabs != null )
		{
			// if we have tabs and a tab is not passed then display the first tab
			if ( (currentTab == null) || currentTab.equals("") )
				currentTab = tabs.getFirstTabKey();
			
			// now, get the permission type
			currentPermission = tabs.getTabMeta( currentTab );
		}
		return currentPermission;
	}
	
	/**
	 * Action handler that applies lock-down and the add/remove lists for the submitted tab's
	 * permission. Unlike the render path, the tab is not defaulted and new_tab is ignored. With no
	 * cached tab set the permission is "", which is passed on unchanged.
	 */
	public	void saveAssignedPrincipals(
		ActionRequest 						request, 
		ActionResponse 						response )
	throws	EboFactoryException, 
			EboUnrecoverableSystemException,
			EboSecurityException
	{
		if  ( m_log.isTrace() )
			myTrace(	"saveAssignedPrincipals", "START" );

		PortletSession session	= request.getPortletSession();

		// get the current page from the request or from the session
		String currentPage	= request.getParameter( REQUEST_PAGE_ID );
		if ( (currentPage == null) || (currentPage.length() == 0) ) 
		{
			currentPage = (String) session.getAttribute( "com.novell.afw.portlet.core.PAGEKEY", PortletSession.APPLICATION_SCOPE );
			if  ( m_log.isTrace() )
				myTrace( "saveAssignedPrincipals", "got currentPage from session: " + currentPage );
		}
		
		// get the page type 
		String pageType	= request.getParameter( REQUEST_PAGE_TYPE );
		if ( (pageType == null) || pageType.equals("") ) 
		{
			pageType = (String) session.getAttribute( "com.novell.afw.portlet.core.PAGETYPEKEY", PortletSession.APPLICATION_SCOPE );
			if  ( m_log.isTrace() )
				myTrace( "saveAssignedPrincipals", "got pageType from session: " + pageType );
		}
		
		String currentTab 		= request.getParameter( REQUEST_TAB );
		if ( (currentTab == null) || currentTab.equals("") )
			currentTab = (String) session.getAttribute( REQUEST_TAB );
		
		// now, get the permission type
		String currentPermission= "";
		PortalAdminTabs tabs = (PortalAdminTabs) session.getAttribute( CONTENT_TABS_KEY + pageType, PortletSession.APPLICATION_SCOPE );
		if ( tabs != null )
			currentPermission = tabs.getTabMeta( currentTab );

		processSecurity( request, response, currentPage, pageType, currentPermission );
	}

	/** Render the "view" mode of the page permissions.  This method takes care of setting up the 
	*	various rendering resources needed to display the page, as well as rendering the page.
	*
	*	The requested page name and page type are read from the request parameters or, failing
	*	that, from the portlet session.
	*	
	*	@see	com.syrorio.portal.api.EbiSharedPageInfo
	*	@see	com.syrorio.portal.api.EbiContainerPageInfo
	*/
	public void doView( RenderRequest request, RenderResponse response) 
	{  
		if  ( m_log.isTrace() )
			myTrace(	"doView", "START" );

		EbiPortalContext 	context	= getPortalContext( request );
		Document 			xmlDoc	= null;
		
		Element rootNode	= null;
		Element node		= null;
		try
		{
			// If creation fails, xmlDoc and rootNode stay null and the steps below fail inside the
			// next try, where the exception is only printed.
			xmlDoc			= EboXmlUtilGrey.createDocument();
			rootNode		= xmlDoc.createElement( "permission" );
			xmlDoc.appendChild( rootNode );
		}
		catch ( DOMException e )
		{
			e.printStackTrace();
		}
		
		// For an anonymous user generateError has already rendered the error page. The thrown
		// exception is caught at the end of this method and only printed.
		try
		{
			// if the user is not logged in (anon) report an error
			if ( EboDirectoryHelper.isAnonymous( context ) ) 
				throw new EboSecurityException( null, generateError( request, response, xmlDoc, "no-user-logged-in", null ) );
			
			PortletSession session 	= request.getPortletSession();
			session.removeAttribute( "multi-purpose", PortletSession.APPLICATION_SCOPE );
		
			// currentPage could be in the current request or in the session
			String currentPage		= request.getParameter( REQUEST_PAGE_ID );
			if ( (currentPage == null) || currentPage.equals("") )
			{
				currentPage = (String) session.getAttribute( "com.novell.afw.portlet.core.PAGEKEY", PortletSession.APPLICATION_SCOPE );
				if  ( m_log.isTrace() )
					myTrace( "doView", "got currentPage from session: " + currentPage );
			}
			
			// pageType could be in the current request or in the session
			String pageType		= request.getParameter( REQUEST_PAGE_TYPE );
			if ( (pageType == null) || pageType.equals("") )
			{
				pageType = (String) session.getAttribute( "com.novell.afw.portlet.core.PAGETYPEKEY", PortletSession.APPLICATION_SCOPE );
				if  ( m_log.isTrace() )
					myTrace( "doView", "got pageType from session: " + pageType );
			}
			
			// if the page is currently unspecified get out
			if ( (currentPage == null) || (currentPage.length() == 0) )
			{
				generateError( request, response, xmlDoc, "no-page", null );
				return;
			}
			
			// if the current page type is not set then we have to get out
			if ( (pageType == null) || pageType.equals("") ) 
			{
				generateError( request, response, xmlDoc, "invalid-page-type", "null" );
				return;
			}
		
			// retrieve the page name and type stored in the portlet session
			String pageFromForm		= (String) session.getAttribute( "com.novell.afw.portlet.core.PAGEKEY", PortletSession.APPLICATION_SCOPE );
			// The session values are the page the form last worked on and win over the request
			// when they differ. A null session value adopts the request's value instead.
			if ( pageFromForm == null )
			{
				if  ( m_log.isTrace() )
					myTrace( "doView", "pageFromForm is null" );
				pageFromForm = currentPage;
			}
			String pageTypeFromForm	= (String) session.getAttribute( "com.novell.afw.portlet.core.PAGETYPEKEY", PortletSession.APPLICATION_SCOPE );
			if ( pageTypeFromForm == null ) 
			{
				if  ( m_log.isTrace() )
					myTrace( "doView", "pageTypeFromForm is null" );
				pageTypeFromForm = pageType;
			}
			
			if  ( m_log.isTrace() )
				myTrace(	"doView", 
							"currentPage=" + currentPage + "\n"	+
							" pageType=" + pageType + "\n" +
							" pageFromForm=" + pageFromForm + "\n" +
							" pageTypeFromForm=" + pageTypeFromForm + "\n" +
							"" );
	
			// if the requested page is not the same as the page stored in the session
			// then use the session's page and reset our session variables.
			if  (	(!currentPage.equals( pageFromForm )) || 
					(!pageType.equals( pageTypeFromForm )) )
			{
				// wipe out our stuff
				currentPage 	= pageFromForm;
				// cleanUp resolves the page type from the request parameter first, so it discards
				// the tab set cached for the requested type, not for the type adopted here. It
				// also clears tab and permission state so the defaults below apply afresh.
				pageType 		= pageTypeFromForm;
				
				// this call will remove the session ids associated with this window
				// so that we are ready to work on the next page
				cleanUp( request, response );
			}
	
	 		// Same precedence as getCurrentTabPermission: request, session, "view", then any
	 		// non-empty new_tab.
	 		String currentTab 		= request.getParameter( REQUEST_TAB );
			if ( (currentTab == null) || currentTab.equals("") )
				currentTab = (String) session.getAttribute( REQUEST_TAB );
			if ( (currentTab == null) || currentTab.equals("") )
				currentTab = DEFAULT_TAB;
			
			String tempString 	= request.getParameter( REQUEST_NEW_TAB );
			if ( tempString == null )
				tempString = (String) session.getAttribute( REQUEST_NEW_TAB );
			if ( (tempString != null) && (!tempString.equals("")) )
				currentTab = tempString;
			
			// Any non-empty tab_changed value, from the request or the session, counts as a change
			// and is passed to processSearchRequest.
			boolean tabChanged	= false;
			tempString			= request.getParameter( REQUEST_TAB_CHANGED );
			if ( (tempString == null) || tempString.equals("") )
				tempString = (String) session.getAttribute( REQUEST_TAB_CHANGED );
			
			if ( (tempString != null) && !tempString.equals("") ) 
				tabChanged = true;
				
			// the current permission comes from the request or the session
			String currentPermission = request.getParameter( REQUEST_PERMISSION );
			if ( (currentPermission == null) || currentPermission.equals("") )
				currentPermission = (String) session.getAttribute( REQUEST_PERMISSION );
			if ( (currentPermission == null) || currentPermission.equals("") ) 
			{
				// set the default value to ensure that we are never null 
				currentPermission = DEFAULT_PERMISSION;
				// Storing the default in the session lets later requests see READ too.
				session.setAttribute( REQUEST_PERMISSION, currentPermission );
			}
			if  ( m_log.isTrace() )
				myTrace( 	"doView", 
							"Parameters:  Page=" + currentPage + "\n"	+
							" pageType=" + pageType + "\n" +
							"" );
	
			// DEBUGGING HELPER -------------------------------------------
			if  ( m_log.isTrace() )
			{
				Enumeration e = request.getParameterNames();
				while ( e.hasMoreElements() )
				{
					String name = (String) e.nextElement();
					myTrace( " doView", "Parameter Name=" + name );
				}
			}
			// DEBUGGING HELPER -------------------------------------------
	
			if  ( m_log.isTrace() )
				myTrace( " doView", "XML Document(1):\n" + EboXmlUtil.serialize(xmlDoc) );
	
			createUtilityNodes( request, response, xmlDoc, rootNode, currentPage, pageType );
			
			// set the root element's attributes to be the page name & type
			rootNode.setAttribute( "currentPage", EboStringMisc.replaceString( currentPage, "\"", "\\\"" ) );
			rootNode.setAttribute( "pagetype", pageType );
	
			// build up some infomation about the request so that the xsl can know how to 
			// display things 
			node = xmlDoc.createElement( "request" );
			rootNode.appendChild( node );
			Element tempNode = xmlDoc.createElement( REQUEST_TAB );
			tempNode.appendChild( xmlDoc.createTextNode( currentTab ) );
			node.appendChild( tempNode );
			tempNode = xmlDoc.createElement( REQUEST_PERMISSION );
			tempNode.appendChild( xmlDoc.createTextNode( currentPermission ) );
			node.appendChild( tempNode );
			tempNode = xmlDoc.createElement( "current_page" );
			tempNode.appendChild( xmlDoc.createTextNode( currentPage ) );
			node.appendChild( tempNode );
			tempNode = xmlDoc.createElement( "current_page_type" );
			tempNode.appendChild( xmlDoc.createTextNode( pageType ) );
			node.appendChild( tempNode );
				
			if  ( m_log.isTrace() )
				myTrace( " doView", "XML Document(2):\n" + EboXmlUtil.serialize(xmlDoc) );
			
			// get the tabs for the current page type, creating them if they are not in the session yet
			PortalAdminTabs tabs = (PortalAdminTabs) session.getAttribute( CONTENT_TABS_KEY + pageType, PortletSession.APPLICATION_SCOPE );
			// The view tab is always added; the ownership tab only for shared pages. Building a
			// new tab set forces tabChanged, so the first display for a page type rebuilds the
			// selection list.
			if ( tabs == null )
			{
				// A missing bundle or key makes ResourceBundle throw MissingResourceException,
				// which ends this render with nothing output.
				java.util.ResourceBundle rs = java.util.ResourceBundle.getBundle( 
									"com.novell.afw.portal.portlet.core.PortalPagePermissionsStrings",
									request.getLocale() );
				
				String imageDirectory = EboPortalUrlHelper.replaceAllKeywordStrings( context, "$RESOURCE_URL$" ) 
					+ "/portal-general/images/";
				tabs = new PortalAdminTabs( imageDirectory );
				
				// Handle the view permission tab -- this is always present
				tabs.addTab(	
					VIEW_TAB,
					VIEW_PERMISSION,
					rs.getString( "view-label" ),
					rs.getString( "view-title" ) );
					
				// If shared page then handle the ownership tab
				if ( pageType.equals( "com.syrorio.portal.api.EbiSharedPageInfo" ) )
				{
					// The key is looked up exactly as spelled here; the bundle must carry the same
					// key.
					tabs.addTab(	
						OWNERSHIP_TAB,
						OWNERSHIP_PERMISSION,
						rs.getString( "owenership-label" ),
						rs.getString( "ownership-title" ) );
				}
				
				if ( m_log.isTrace() )
					myTrace( "doView", "Creating '" + CONTENT_TABS_KEY + pageType + "'" );
				session.setAttribute( CONTENT_TABS_KEY + pageType, tabs, PortletSession.APPLICATION_SCOPE );
				tabChanged = true;
			}
			
			// build the tabs html and store it in the resulting output
			String tabsHTML = tabs.getHTML( context, currentTab );
			tempNode = xmlDoc.createElement( "tabs_html" );
			tempNode.appendChild( xmlDoc.createCDATASection( tabsHTML ) );
			rootNode.appendChild( tempNode );
					
			if  ( m_log.isTrace() )
				myTrace( " doView", "XML Document(3):\n" + EboXmlUtil.serialize(xmlDoc) );
					
			// generate the HTML to display the user/groups to select from.  
			// The resulting HTML will be added to the XML object 
			tempString = processSearchRequest( request, response, tabChanged );
			tempNode = xmlDoc.createElement( "selection_html" );
			tempNode.appendChild( xmlDoc.createCDATASection( tempString ) );
			rootNode.appendChild( tempNode );
			if  ( m_log.isTrace() )
				myTrace( " doView", "XML Document(4):\n" + EboXmlUtil.serialize(xmlDoc) );
					
			// Output is rendered once, after every node is added. An exception before this point
			// leaves nothing rendered, since the catch only prints it.
			generateOutput( request, response, xmlDoc );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
		
	/** This method serves to create the node that contains utility
	* information used for Javascript on the page
	*
	*	@param request The portlet request.
	*	@param response The portlet response.
	*	@param xmlDoc The resulting XML structure.
	*	@param rootNode The resulting XML structure's element.
	*	@param currentPage The portal page name.
	*	@param pageType The portal page type.
	*	@see javax.portlet.RenderRequest
	*	@see javax.portlet.RenderResponse
	*	@see org.w3c.dom.Document
	*	@see org.w3c.dom.Element
	*/
	private void createUtilityNodes( 
		RenderRequest 		request, 
		RenderResponse 		response,
		Document 			xmlDoc, 
		Element 			rootNode, 
		String 				currentPage, 
		String 				pageType )
	{
		// Only the theme URL is guarded against null. The page title goes into the text node as
		// read from the init parameters.
		EbiPortalContext context = getPortalContext( request );
		
		Element node = xmlDoc.createElement( "utility" );
		rootNode.appendChild( node );
		Element tempNode = xmlDoc.createElement( "header_img" );
		tempNode.appendChild( xmlDoc.createTextNode( EboPortalUrlHelper.replaceAllKeywordStrings( context, m_logoImg ) ) );
		node.appendChild( tempNode );

		tempNode = xmlDoc.createElement( "director_img" );
		tempNode.appendChild( xmlDoc.createTextNode( EboPortalUrlHelper.replaceAllKeywordStrings( context, m_directorImg ) ) );
		node.appendChild( tempNode );

		tempNode = xmlDoc.createElement( "css_style_sheet" );
		tempNode.appendChild( xmlDoc.createTextNode( EboPortalUrlHelper.replaceAllKeywordStrings( context, m_cssStyleSheet ) ) );
		node.appendChild( tempNode );
		
		String themeCssURL = "";
		if ( m_themeCssUrl != null )
			themeCssURL = EboPortalUrlHelper.replaceAllKeywordStrings( context, m_themeCssUrl );
		tempNode = xmlDoc.createElement( "portal-theme-url" );
		tempNode.appendChild( xmlDoc.createTextNode( themeCssURL ) );
		node.appendChild( tempNode );
		
		tempNode = xmlDoc.createElement( "javascript_file" );
		tempNode.appendChild( xmlDoc.createTextNode( EboPortalUrlHelper.replaceAllKeywordStrings( context, m_jsFile ) ) );
		node.appendChild( tempNode );

		tempNode = xmlDoc.createElement( "page_title" );
		tempNode.appendChild( xmlDoc.createTextNode( m_pageTitle ) );
		node.appendChild( tempNode );
		
		tempNode = xmlDoc.createElement( "locale" );
		tempNode.appendChild( xmlDoc.createTextNode( request.getLocale().toString() ) );
		node.appendChild( tempNode );
		
		// The action URL carries page name and type so saveAssignedPrincipals finds them in the
		// request rather than only in the session.
		PortletURL actionURL = response.createActionURL();
		actionURL.setParameter( REQUEST_PAGE_ID, currentPage );
		actionURL.setParameter( REQUEST_PAGE_TYPE, pageType );
		tempNode = xmlDoc.createElement( "action-url" );
		tempNode.appendChild( xmlDoc.createTextNode( actionURL.toString() ) );
		node.appendChild( tempNode );
	}

	/**
	 * Order is lock-down state first, then additions for users, groups and containers, then
	 * removals. A principal in both an add and a remove list ends up removed. Each step throws
	 * EboSecurityException on failure, so later lists are not applied, and earlier changes are not
	 * undone. "U", "G" and "C" are passed to the ACL delegate unchanged.
	 */
	private void processSecurity( 
		ActionRequest 		request, 
		ActionResponse 		response, 
		String 				pageName, 
		String 				pageType,
		String 				permission)
	throws  EboSecurityException,
			EboUnrecoverableSystemException,
			EboFactoryException
	{
		String addUsers 		= getAddedUsers( request );
		String addGroups 		= getAddedGroups( request );
		String addContainers 	= getAddedContainers( request );
		String removeUsers		= getRemovedUsers( request );
		String removeGroups 	= getRemovedGroups( request );
		String removeContainers	= getRemovedContainers( request );
		// The lock-down value is read for the same permission that the lists below update.
		String isLockedDown		= getLockDownValue( request, permission );
		
	    EbiPortalContext 	context 	= getPortalContext( request );
		EbiPortalManager 	manager    	= com.syrorio.portal.factory.EboFactory.getPortalManager( context );
	    EbiPageLayoutInfo 	info 		= manager.getPageLayoutInfo( context, pageName, pageType );
		
		if  ( m_log.isTrace() )
			myTrace(	"processSecurity", 
						"pageName=" + pageName +  "\n" +
						"pageType=" + pageType + "\n" +
						"permission=" + permission + "\n" +
						"addUser=" + addUsers + "\n" +
						"addGroup=" + addGroups + "\n" +
						"addContainer=" + addContainers + "\n" +
						"removeUser=" + removeUsers + "\n" +
						"removeGroup=" + removeGroups + "\n" +
						"removeContainer=" + removeContainers + "\n" +
						"isLockedDown=" + isLockedDown + "\n" +
						"" );
	
		updateRestrictedPermissions(	
			request, 
			response, 
			info,
			isLockedDown,
			permission );
		
		addSecurityFromList( 	
			request, 
			response, 
			addUsers, 
			info, 
			permission, 
			"U" );
			
		addSecurityFromList( 	
			request, 
			response, 
			addGroups, 
			info, 
			permission, 
			"G" );
	
		addSecurityFromList( 	
			request, 
			response, 
			addContainers, 
			info, 
			permission, 
			"C" );
	
		removeSecurityFromList( 	
			request, 
			response, 
			removeUsers,
		 	info, 
			permission, 
			"U" );
			
		removeSecurityFromList( 	
			request, 
			response, 
			removeGroups, 
			info, 
			permission, 
			"G" );
	
		removeSecurityFromList( 	
			request, 
			response, 
			removeContainers, 
			info, 
			permission, 
			"C" );
	}
	
	/**
	 * Element id and type come from the page's runtime class; any other class leaves both empty.
	 * For WRITE the chain is ACL grant, then PROTECT, then portlet security, each run only if the
	 * previous one succeeded. Any false result throws with the "update-failed" text.
	 */
	protected void addSecurityFromList( 
		PortletRequest 		request, 
		PortletResponse 	response, 
		String 				principalList, 
		EbiPageLayoutInfo 	page, 
		String 				permTypeToUpdate,
		String				principalTypeToUpdate )
	throws  EboSecurityException, 
			EboFactoryException,
			EboUnrecoverableSystemException
	{
		EbiPortalContext context = getPortalContext( request );
		String elementUUID = "";
		String elementType = "";
		if ( page instanceof EbiSharedPageInfo )
		{
			elementUUID = ((EbiSharedPageInfo)page).getElementUUID();
			elementType = "com.syrorio.portal.api.EbiSharedPageInfo";
		}
		else if ( page instanceof EbiContainerPageInfo )
		{
			elementUUID = ((EbiContainerPageInfo)page).getElementUUID();
			elementType = "com.syrorio.portal.api.EbiContainerPageInfo";
		}
		
		// A non-empty list must start with LIST_DELIM: "||cn=a||cn=b" becomes "cn=a||cn=b". A
		// non-empty list shorter than two characters makes substring throw
		// StringIndexOutOfBoundsException.
		if ( (principalList != null) && (!principalList.equals("")) && (principalList.length() != 0) )
		{
			// skip the leading delimiter of the list
			String principals = principalList.substring( LIST_DELIM.length() );
		
			boolean b = addPrincipals( 
				context, 
				elementUUID, 
				elementType, 
				principals, 
				principalTypeToUpdate, 
				permTypeToUpdate );
			if ( b ) 
			{
				// write permission also grants protect permission and portlet
				// security for the listed principals
				if ( permTypeToUpdate.equals( "WRITE" ) ) 
				{
					b = addPrincipals( 
							context, 
							elementUUID, 
							elementType, 
							principals, 
							principalTypeToUpdate, 
							"PROTECT" );
					if ( b ) 
					{
						// The helper receives the original list, still carrying its leading
						// delimiter, not the stripped one.
						b = PortletPermissionsHelper.addPortletSecurityUsingList( 
							request, 
							principalList, 
							page, 
							permTypeToUpdate, 
							principalTypeToUpdate );
					}
				}
			}
			
			// Grants made earlier in this chain stay in place when a later step fails.
			if ( b == false ) 
			{
				String errorText = getErrorMessage( request, response, "update-failed", null );
				throw new EboSecurityException( null, errorText );
			}
		}
	}

	/**
	 * Mirrors addSecurityFromList. For WRITE the chain is ACL removal, then PROTECT, then portlet
	 * security, each run only after the previous one succeeded.
	 */
	protected void removeSecurityFromList( 
		PortletRequest 		request, 
		PortletResponse 	response, 
		String 				principalList, 
		EbiPageLayoutInfo 	page, 
		String 				permTypeToUpdate,
		String				principalTypeToUpdate 		)
	throws  EboSecurityException, 
			EboFactoryException,
			EboUnrecoverableSystemException
	{
		EbiPortalContext context = getPortalContext( request );
		String elementUUID = "";
		String elementType = "";
		if ( page instanceof EbiSharedPageInfo )
		{
			elementUUID = ((EbiSharedPageInfo)page).getElementUUID();
			elementType = "com.syrorio.portal.api.EbiSharedPageInfo";
		}
		else if ( page instanceof EbiContainerPageInfo )
		{
			elementUUID = ((EbiContainerPageInfo)page).getElementUUID();
			elementType = "com.syrorio.portal.api.EbiContainerPageInfo";
		}
		
		// Same leading-delimiter rule as addSecurityFromList: "||cn=a" becomes "cn=a", and a
		// one-character list throws.
		if ( (principalList != null) && (!principalList.equals("")) && (principalList.length() != 0) )
		{	
			// skip the leading delimiter of the list
			String principals = principalList.substring( LIST_DELIM.length() );
		
		
			boolean b = removePrincipals( 
							context, 
							elementUUID, 
							elementType, 
							principals, 
							principalTypeToUpdate, 
							permTypeToUpdate );
			if ( b ) 
			{
				// write permission also removes protect permission and portlet
				// security for the listed principals
				if ( permTypeToUpdate.equals( "WRITE" ) ) 
				{
					b = removePrincipals( 
							context, 
							elementUUID, 
							elementType, 
							principals, 
							principalTypeToUpdate, 
							"PROTECT" );
					if ( b ) 
					{
						// The helper receives the list with its leading delimiter.
						b = PortletPermissionsHelper.removePortletSecurityUsingList(
								request, 
								principalList, 
								page, 
								permTypeToUpdate, 
								principalTypeToUpdate 	);
					}
				}
			}  
			
			if ( b == false ) 
			{
				String errorText = getErrorMessage( request, response, "update-failed", null );
				throw new EboSecurityException( null, errorText );
			}
		} // end if ( (principalList != 
	}
	
	/**
	 * Only the exact string "true" restricts. Null or any other value unrestricts. The delegate is
	 * called only when the current state differs, and WRITE also carries PROTECT in the same
	 * direction.
	 */
	protected void updateRestrictedPermissions(
		PortletRequest 		req, 
		PortletResponse 	resp, 
		EbiPageLayoutInfo 	page, 
		String 				isLockedDown, 
		String 				permissionTypeToUpdate 			)
	throws  EboFactoryException, 
			EboUnrecoverableSystemException,
			EboSecurityException
	{
		EbiPortalContext context = getPortalContext( req );
		
		if  ( m_log.isTrace() )
			myTrace( 	"updateRestrictedPermissions", 
						"permission=" + permissionTypeToUpdate + "\n" +
						"isLockedDown=" + isLockedDown + "\n" +
						"" );

		String elementUUID = "";
		String elementType = "";
		if ( page instanceof EbiSharedPageInfo )
		{
			elementUUID = ((EbiSharedPageInfo)page).getElementUUID();
			elementType = "com.syrorio.portal.api.EbiSharedPageInfo";
		}
		else if ( page instanceof EbiContainerPageInfo )
		{
			elementUUID = ((EbiContainerPageInfo)page).getElementUUID();
			elementType = "com.syrorio.portal.api.EbiContainerPageInfo";
		}
		
		EbiSecurityAclDelegate aclDel 	= EboFactory.getSecurityAclDelegate();
		boolean alreadyRestricted = aclDel.checkRestrictedAccess(
												context, 
												elementUUID, 
												elementType, 
												permissionTypeToUpdate );
		boolean b = true;
		if ( (isLockedDown != null) && isLockedDown.equals("true") )
		{
			if ( ! alreadyRestricted )
			{
				if  ( m_log.isTrace() )
					myTrace( "updateRestrictedPermissions", "Restricting access to permission.");

				// restrict access to the principal type
				b = aclDel.setRestrictedAccess(
							context, 
							elementUUID, 
							elementType, 
							permissionTypeToUpdate );
							
				if ( b && permissionTypeToUpdate.equals( "WRITE" ) )
				{
					// also restrict access to protect if necessary
					b = aclDel.setRestrictedAccess(
								context, 
								elementUUID, 
								elementType, 
								"PROTECT" );
				}

				// These re-checks run only when tracing and only log; they never change b.
				if  ( m_log.isTrace() )
				{
					if ( aclDel.checkRestrictedAccess(
								context, 
								elementUUID, 
								elementType, 
								permissionTypeToUpdate) )
					{
						myTrace(	"updateRestrictedPermissions", 
									"Restricted access to '" + permissionTypeToUpdate + "' successful." );
					}
					if ( b && permissionTypeToUpdate.equals( "WRITE" ) )
					{
						if (aclDel.checkRestrictedAccess(
								context, 
								elementUUID, 
								elementType, 
								"PROTECT" ) )
						{
							myTrace(	"updateRestrictedPermissions", 
										"Restricted access to 'PROTECT' successful." );
						}
					}
				}
			}
		}
		else
		{
			if ( alreadyRestricted )
			{
				if  ( m_log.isTrace() )
					myTrace( "updateRestrictedPermissions", "Unrestricting access to permission." );
					
				// unrestrict access to the principal type
				b = aclDel.setUnRestrictedAccess(
							context, 
							elementUUID, 
							elementType, 
							permissionTypeToUpdate );
							
				if ( b && permissionTypeToUpdate.equals( "WRITE" ) )
				{
					// also unrestrict access to protect if necessary
					b = aclDel.setUnRestrictedAccess(
								context, 
								elementUUID, 
								elementType, 
								"PROTECT" );
				}
			}
		}

		// Failure throws before the portlet lock-down recalculation. On success the recalculation
		// always runs, even when no ACL state changed.
		if ( b == false ) 
		{
			String errorText = getErrorMessage( req, resp, "update-failed", null );
			throw new EboSecurityException( null, errorText );
		}

		// recalculate the portlet lock-down security of the page for our access changes
		PortletPermissionsHelper.updatePortletLockDownSecurityOnPage( req, page );
	}
		
	/**
	 * Any exception, including one from the factory, is logged and reported as false. An empty
	 * token list passes a zero-length array.
	 */
	protected 	boolean removePrincipals(
		EbiPortalContext 	context, 
		String 				iid, 
		String 				type,
		String 				principalList, 
		String 				principalType,
		String				permType 						)
	{
		Vector vec = new Vector();
		// StringTokenizer treats "||" as a set of single-character delimiters. Every '|'
		// separates, and empty tokens are dropped, so "cn=a||cn=b" gives two names and no name can
		// contain '|'.
		StringTokenizer st = new StringTokenizer( principalList, LIST_DELIM );
		try
		{
	    	EbiSecurityAclDelegate aclDel = EboFactory.getSecurityAclDelegate();
			while ( st.hasMoreElements() )
				vec.add( (String)st.nextElement() );
			String[] users = new String[ vec.size() ];
			vec.copyInto( users );
			aclDel.removePrincipalsFromAcl(
				context, 
				iid, 
                type,
				permType,
				users,
				principalType );
		}
		catch (Exception e )
		{
			if ( m_log.isError() ) m_log.error( e );
			return false;
		}
		return true;
	}

	/**
	 * Any exception is logged and reported as false, and the caller turns it into "update-failed".
	 * An empty token list passes a zero-length array.
	 */
	protected boolean addPrincipals(
		EbiPortalContext 	context,
		String 				iid, 
		String 				type,
		String 				principalList, 
		String 				principalType, 
		String 				permType	)
	{
		Vector vec = new Vector();
		// StringTokenizer splits on every single '|' and drops empty tokens, so "cn=a||cn=b"
		// yields two names and a name containing '|' would be cut apart.
		StringTokenizer st = new StringTokenizer( principalList, LIST_DELIM );
		try
		{
	    	EbiSecurityAclDelegate aclDel = EboFactory.getSecurityAclDelegate();
			while ( st.hasMoreElements() )
				vec.add( (String)st.nextElement() );
			String[] users = new String[ vec.size() ];
			vec.copyInto( users );
			if ( m_log.isTrace() )
			{
				myTrace( "addPrincipals", "Context Name  : " + context.getContextName() );
				myTrace( "addPrincipals", "Element IID   : " + iid );
				myTrace( "addPrincipals", "Element Type  : " + type );
				myTrace( "addPrincipals", "Permission    : " + permType );
				myTrace( "addPrincipals", "Principal Type: " + principalType );
			}
			aclDel.addPrincipalsToAcl(
					context, 
					iid, 
	                type,
					permType,
					users,
					principalType 		);
		}
		catch (Exception e )
		{
			if ( m_log.isError() ) m_log.error( e );
			return false;
		}
		return true;
	}
		
	/** Transforms the XML document with the configured stylesheet and writes
	*	the resulting HTML to the response.
	*/
	protected void generateOutput( 	
		RenderRequest 		request, 
		RenderResponse 		response,
		Document 			xmlDoc )
	{
		EbiPortalContext context = getPortalContext( request );
		try
		{
			Document xslDoc = com.syrorio.portal.factory.EboFactory.getStyleManager( context ).getStyle( context, m_styleSheet );
			// The content type must be set before getWriter; the portlet API refuses the writer
			// otherwise.
			response.setContentType( "text/html" );
			PrintWriter out = response.getWriter();
			// The transform goes into a buffer first, so a failed transform writes nothing to the
			// response.
			StringWriter sw = new StringWriter();
		
			EboXmlUtil.xslTransform( xmlDoc, xslDoc, sw );
			if  ( m_log.isTrace() )
				myTrace( " generateOutput", "HTNL Document:\n" + sw );
			out.write( sw.toString() );
			out.flush();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	/** This method is used to report an error by marking the document
	*	and rendering it.
	
	*	@param request The portlet request.
	*	@param response The portlet response.
	*	@param xmlDoc The resulting XML structure.
	*	@param errorKey The resource key of the error message.
	*	@param parameter The value substituted into the message, or null.
	*	@return The error message.
	*/
	protected String generateError( 	
		RenderRequest 		request, 
		RenderResponse 		response,
		Document 			xmlDoc, 
		String 				errorKey,
		String				parameter )
	{
		String errorText = getErrorMessage( request, response, errorKey, parameter );
		// Marks the root element so the stylesheet renders the message instead of the form. This
		// needs a document that already has a root element.
		xmlDoc.getDocumentElement().setAttribute( "error", "true" );
		xmlDoc.getDocumentElement().setAttribute( "message", errorText );
		generateOutput( request, response, xmlDoc );
		return errorText;
	}
	
	/**********************************************************************************
	 *						L O C A L I Z A T I O N   U T I L I T I E S
	 */	
	protected String getErrorMessage(
		PortletRequest 		request, 
		PortletResponse 	response, 
		String 				errorKey, 
		String				parameter )
	{
		String errorText = null;
		// A null parameter selects the plain text. Any non-null one, even the literal "null"
		// passed for invalid-page-type, is substituted for "{0}".
		if ( parameter == null)
			errorText = getResourceBundleText( request, errorKey );
		else
			errorText = getResourceBundleText( request, errorKey, parameter );
		return errorText;
	}

	protected	String getResourceBundleText(
		PortletRequest 		request, 
		String 				key )
	{
		// The bundle is resolved per call for the request locale. A missing key throws
		// MissingResourceException.
		return java.util.ResourceBundle.getBundle( "com.novell.afw.portal.portlet.core.PortalPagePermissionsStrings", 
			request.getLocale()).getString( key );
	}	
	
	protected	String getResourceBundleText(
		PortletRequest 		request, 
		String 				key, 
		String 				substitution )
	{
		// This is a literal replacement of "{0}", not MessageFormat, so other placeholders and
		// quote characters pass through as written. For example, "Bad type {0}" with "null" gives
		// "Bad type null".
		return EboStringMisc.replaceString(
			java.util.ResourceBundle.getBundle( "com.novell.afw.portal.portlet.core.PortalPagePermissionsStrings",
			request.getLocale() ).getString( key ),
			"{0}",  
			substitution );
	}
}
