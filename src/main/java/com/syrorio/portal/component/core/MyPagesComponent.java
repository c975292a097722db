/*
 * Produces the content for a portal "my pages" view: an XML DOM listing the signed-in user's
 * personal pages, followed by a block of portal URLs and theme settings. initialize must run
 * first, because it caches the portal manager that getComponentData and createUtilityInformation
 * both read. getComponentData sends anonymous users to the login page. Otherwise it reads the
 * request's page_mode to choose which page is marked current, builds the page list, then calls
 * createUtilityInformation to append the URL block under the same root.
 */
package com.syrorio.portal.component.core;

import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MyPagesComponent implements EbiPortalComponent, EbiConstants 
{
	
	/**
	 * Set once by initialize and shared by the other methods; it stays null if the factory call
	 * throws.
	 */
	private EbiPortalManager m_portalManager = null;
	
	/** 
	 *
	 * Portal Component Interface
	 *
	 * object initialization method. make sure nothing expensive happens here
	 *
	 **/
	public void initialize(EbiPortalContext a_pContext, Map a_pParms ) 
	throws EboUnrecoverableSystemException 
	{
		try
		{
			// Repeated initialize calls keep the first manager instead of fetching a new one.
			if (m_portalManager == null)
			{
				m_portalManager = EboFactory.getPortalManager(a_pContext);
			}
		}
		catch (Exception e)
		{
			// The failure is only printed, so the component goes on with a null manager and later
			// calls end in the catch block of getComponentData.
			e.printStackTrace();
		}
	}
	
	/** 
	 * @param: EbiPortalContext	a_pContext 	-context to operate with
	 * @param: Map 				a_pParms	-component parameters
	 **
	 * handle requests that this component initiated; nothing to do here
	 *
	 **/
	public void processRequest(EbiPortalContext a_pContext, Map a_pParms ) 
	{
	}
	
	/** 
	 * @param: EbiPortalContext	a_pContext 	-context to operate with
	 * @param: Map 				a_pParms	-component parameters
	 **
	 * Return your content for presentation
	 *
	 **/
	public void getComponentData(EbiPortalContext a_pContext, Map a_pParms ) 
	{
		// Both casts sit outside the try, so a context that is not an EbiContext throws
		// ClassCastException to the caller.
		ServletRequest      request  = ((EbiContext)a_pContext).getEbiRequest().getHttpServletRequest();
		HttpServletResponse response = ((EbiContext)a_pContext).getEbiResponse().getHttpServletResponse();
		
		try
		{
			// set the full My Portal URI as the calling page
			a_pContext.setCallingPage(EboPortalUrlHelper.replaceAllKeywordStrings(a_pContext, "$CONTEXT_URL$") + "/main/" + m_portalManager.getPortalPathMyPortalKey(a_pContext));

			// if the user is anonymous, redirect to login
			if (EboDirectoryHelper.isAnonymous(a_pContext))
			{
				String loginURL = m_portalManager.getLoginPageURL(a_pContext);
				
				// encodeURL lets the servlet container add the session id for clients without
				// cookies.
				response.sendRedirect(response.encodeURL(loginURL));
				
				// Returning here sets no component content, so nothing is rendered after the
				// redirect.
				return;
			}
			
			// see if the current page is being changed via NEW/DELETE/SAVE
			String page_mode = request.getParameter("page_mode");

			// the current page is the context's page name unless a saved page names another one
			String newPageName = a_pContext.getPageName();
			
			// For example, page_mode=NEW_PAGE or a missing page_mode leaves newPageName as the
			// context's page name.
			if (page_mode != null && page_mode.equals("NEW_PAGE"))
			{
				// keep the original page name
			}
			else if (page_mode != null && page_mode.equals("DELETE_PAGE"))
			{
				request.getParameter("page_info");
				newPageName = a_pContext.getPageName();
			}
			else if (page_mode != null && page_mode.equals("SAVE_PAGE"))
			{
				String page = request.getParameter("pagesSelect");
				if (page != null)
				{
					
				}
				
				// With SAVE_PAGE, the current page is the one named by the displayName parameter.
				// If that parameter is absent, newPageName is null, pageName.equals(null) is
				// false, and no page gets isCurrent.
				newPageName = request.getParameter("displayName");
			}
			
			// build the page list as a DOM document
			Document myPagesDocument = EboXmlHelper.getNewDocument();
			
			// <MyPagesData>
			Node root 		 = myPagesDocument.createElement("MyPagesData");
			// The root must be the document's first child, because createUtilityInformation finds
			// it with getFirstChild.
			myPagesDocument.appendChild(root);
			
			// <user-pages>
			EbiUserPageInfo[] userPageInfo = m_portalManager.getUserPageInfoList(a_pContext, m_portalManager.getUserPortalInfo(a_pContext).getUserUUID());
			Node userPages = myPagesDocument.createElement("user-pages");
			root.appendChild(userPages);
			
			// An empty list still leaves an empty user-pages element in the output.
			if (userPageInfo.length > 0)
			{
				for (int i=0, l=userPageInfo.length; i<l; i++)
				{
					Element p = myPagesDocument.createElement("user-page");
					
					// Each entry is cast to EbiPageLayoutInfo, so an entry of another type throws
					// and is caught below.
					String pageName = ((EbiPageLayoutInfo)userPageInfo[i]).getPageName();
					String displayName =  ((EbiPageLayoutInfo)userPageInfo[i]).getPageName();
					String pageDesc = ((EbiPageLayoutInfo)userPageInfo[i]).getDescription();
					if (pageDesc == null) pageDesc = "";

					// Only matching pages get the attribute; the others carry no isCurrent at all.
					// Two pages with the same name would both be flagged.
					if (pageName.equals(newPageName)) p.setAttribute("isCurrent", "true");
					
					p.setAttribute("pageName", pageName);
					userPages.appendChild(p);
				}
			}
			
			
			// create the utility-information node
			createUtilityInformation(a_pContext, myPagesDocument);
			
			// The content type tells the portal that the content set next is a DOM document rather
			// than text.
			a_pContext.setContentType("dom/xml");
			a_pContext.setComponentContent(myPagesDocument);
			
		}
		catch (Exception e)
		{
			// Any failure after the casts ends here with no content set.
			System.out.println(new StringBuffer("Exception during the PortalLogin.\n").append(e.toString()).toString());
			e.printStackTrace();
		}
		finally
		{
			
		}		
	}

	/**
	 * Utility Methods
	 */	
	public void createUtilityInformation(EbiPortalContext ctx, Document portalPageLayoutDocument)
	{
		// get all the main information required that will be sent down in the 'utility-information' node
		String logoImage = EboPortalUrlHelper.replaceAllKeywordStrings(ctx, ctx.getComponentInfo().getComponentDefaultValues().getProperty("LOGO_IMAGE"));
		// This is the same URL that getComponentData stored as the calling page.
		String myPortalUrl = EboPortalUrlHelper.replaceAllKeywordStrings(ctx, "$CONTEXT_URL$") + "/main/" + m_portalManager.getPortalPathMyPortalKey(ctx);
		String personalizerURL = "Personalize";
		try
		{
			// If the helper throws, the literal "Personalize" is kept as the URL.
			personalizerURL = EboPortalAggregationURLHelper.getPortalPortletURL(ctx, personalizerURL, true, true);
		}
		catch (Exception e)
		{
		}
		String loginPageURL = m_portalManager.getLoginPageURL(ctx);
		String themeId = EboPortalUrlHelper.replaceAllKeywordStrings(ctx, "$THEME_ID$");
		String resourceURL = EboPortalUrlHelper.replaceAllKeywordStrings(ctx, "$RESOURCE_URL$");										

		Node utilRoot = portalPageLayoutDocument.createElement("utility-information");
		// This assumes the document's first child is the root element built by getComponentData.
		Node portalRoot = portalPageLayoutDocument.getFirstChild();

		// Children are appended in a fixed order: resourceset-url, portal-myportal-url,
		// portal-personalizer-url, portal-login-url, theme-id, then logo-image when present.
		portalRoot.appendChild(utilRoot);

		Element resourcesetNamespace = portalPageLayoutDocument.createElement("resourceset-url");
		resourcesetNamespace.appendChild(portalPageLayoutDocument.createTextNode(resourceURL));		
		utilRoot.appendChild(resourcesetNamespace);

		Element	personalizerUrl = portalPageLayoutDocument.createElement("portal-myportal-url");
		personalizerUrl.appendChild(portalPageLayoutDocument.createTextNode(myPortalUrl));		
		utilRoot.appendChild(personalizerUrl);

		Element	personalizePageUrl = portalPageLayoutDocument.createElement("portal-personalizer-url");
		personalizePageUrl.appendChild(portalPageLayoutDocument.createTextNode(personalizerURL));		
		utilRoot.appendChild(personalizePageUrl);

		Element	loginUrl = portalPageLayoutDocument.createElement("portal-login-url");
		loginUrl.appendChild(portalPageLayoutDocument.createTextNode(loginPageURL));		
		utilRoot.appendChild(loginUrl);
		
		Element	themeIdElement = portalPageLayoutDocument.createElement("theme-id");
		themeIdElement.appendChild(portalPageLayoutDocument.createTextNode(themeId));
		utilRoot.appendChild(themeIdElement);
		
		// The logo element is emitted only when the resolved LOGO_IMAGE value is non-null. The
		// other five elements are always present.
		if (logoImage != null)
		{
			Element	logoImageElement = portalPageLayoutDocument.createElement("logo-image");
			logoImageElement.appendChild(portalPageLayoutDocument.createTextNode(logoImage));
			utilRoot.appendChild(logoImageElement);
		}
	}	
}
