/*
 * Renders a theme picker as a DOM document for signed-in users and saves the user's theme choice
 * when the form posts back. initialize reads the DEBUG, LOGO_IMAGE and PAGE_TITLE defaults and
 * caches the portal manager in instance fields, and getComponentData depends on those fields, so
 * initialize must run first. A request from an anonymous user is redirected to the login page. A
 * request carrying theme_radio updates and persists the user's portal info. Any other request
 * builds a theme-selector tree holding a utility block and one theme element per available theme.
 */
package com.syrorio.portal.component.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.api.EbiUserPortalInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ThemeSelectorComponent implements EbiPortalComponent {


	private boolean m_debug = true;
	private String  m_logoImg;
	private String  m_pageTitle;
	private EbiPortalManager m_portalManager = null;

	public void initialize(EbiPortalContext ctx, Map componentData) throws EboUnrecoverableSystemException {

		try {
			Properties defaultProps = ctx.getComponentInfo().getComponentDefaultValues();

			//
			// Debug flag
			//
			String debug = defaultProps.getProperty("DEBUG");
			if ( debug != null){
					// Boolean parsing gives true only for "true" in any letter case, so any other
					// value, such as "yes", turns debugging off; a missing property leaves the
					// default of true.
					m_debug = new Boolean(debug).booleanValue();
			}

			//
			// set up the image
			//
			m_logoImg = defaultProps.getProperty("LOGO_IMAGE");

			//
			// page title
			//
			m_pageTitle = defaultProps.getProperty("PAGE_TITLE");

			// The manager is fetched once per instance and reused by every later call on that
			// instance.
			if (m_portalManager==null)
				m_portalManager = EboFactory.getPortalManager(ctx);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}





	public void getComponentData(EbiPortalContext ctx, Map componentData){


		Document xmlDocument = null;
		ServletRequest httpRequest = ((EbiContext)ctx).getEbiRequest().getHttpServletRequest();
		((EbiContext)ctx).getEbiResponse().getHttpServletResponse();

		try {

			//
			// Check to make sure we are not anonymous
			//
			if (EboDirectoryHelper.isAnonymous(ctx)){
				// Bring to login page - remember the component calling chain
				String previousUrl = EboPortalUrlHelper.getServletURL(ctx) + "/" +
					m_portalManager.getPortalPathCompKey(ctx) + "/" + "ThemeSelector";
				// The calling page is recorded before the redirect so the login flow can come back
				// to ThemeSelector under the current portal path key.
				ctx.setCallingPage(previousUrl);

				String resultStr = m_portalManager.getLoginPageURL(ctx);

				((EbiContext)ctx).getEbiResponse().sendRedirect(resultStr);
				// Returning here still runs the finally block, which sets the content to the
				// still-null document.
				return ;

			}

			//
			// Check to see if the theme was selected.
			//
			String themeSelected = httpRequest.getParameter("theme_radio");

			// A posted choice is saved and the method returns without building a document, so the
			// content for this request is null.
			if ( themeSelected != null ){

				EbiUserPortalInfo upInfo = m_portalManager.getUserPortalInfo(ctx);

				upInfo.setThemeID(themeSelected);

				// persist this new user portal info.
				m_portalManager.modifyUserPortalInfo(ctx,upInfo);

				return ;

			}

			//
			// get the initial document and the utility information.
			//
			xmlDocument =  EboXmlHelper.getNewDocument();


			// The root must be appended before createUtilityInformation runs, because that method
			// attaches its node to the document's first child.
			Element   rootElement = xmlDocument.createElement("theme-selector");
			xmlDocument.appendChild(rootElement);


			Element themeElement = null; // <theme id="" />
			Node    themesNode = null; 	// <themes>...</themes>

			createUtilityInformation(ctx, xmlDocument);

			themesNode = xmlDocument.createElement("themes");
			rootElement.appendChild(themesNode);

			EbiThemeInfo [] themeList = EboFactory.getThemeManager(ctx).getThemeInfoList(ctx) ;

			String selectedTheme = m_portalManager.getUserPortalInfo(ctx).getThemeID();

			for (int i = 0 , n = themeList.length; i < n ; i ++){
				themeElement = xmlDocument.createElement("theme");

				// The null check means no theme is marked current when the user has no theme ID.
				if ( selectedTheme != null && selectedTheme.equals(themeList[i].getThemeID())){
					themeElement.setAttribute("isCurrent", "true");
				}
				themeElement.setAttribute("id", themeList[i].getThemeID());
				themeElement.setAttribute("description", themeList[i].getThemeDescription());
				themeElement.setAttribute("displayName", themeList[i].getThemeDisplayName());
				themeElement.setAttribute("previewImage", EboPortalUrlHelper.replaceAllKeywordStrings(ctx,themeList[i].getThemePreviewImage()));
				themeElement.setAttribute("thumbnailImage", EboPortalUrlHelper.replaceAllKeywordStrings(ctx, themeList[i].getThemeThumbnailImage()));

				themesNode.appendChild(themeElement);
			}
		}
		catch (Exception e) {
			System.out.println("Exception Occurred in the LayoutPickerDialog.\n" + e.toString());
			e.printStackTrace();
		}
		finally {
			// Runs on every path: null content for redirects, saves or failures before the
			// document exists, and a partly built tree if a failure happens midway through the
			// theme loop.
			ctx.setContentType("dom/xml");
	    	ctx.setComponentContent(xmlDocument);
		}
	}







	public void processRequest(EbiPortalContext ctx, Map componentData) {
	}

	public void createUtilityInformation(EbiPortalContext pctx, Document doc) {
		String logoImg = "";
		// With no LOGO_IMAGE property the header image text stays empty instead of holding a
		// keyword string.
		if (m_logoImg != null) {
			logoImg = EboPortalUrlHelper.replaceAllKeywordStrings(pctx,m_logoImg);
		}

		Node utilityNode;
		// <utility>...</utility>
		utilityNode = doc.createElement("utility");
		doc.getFirstChild().appendChild(utilityNode);

		// <header_img>...</header_img>
		Node headerImgNode;
		headerImgNode = doc.createElement("header_img");
		headerImgNode.appendChild(doc.createTextNode(logoImg));
		utilityNode.appendChild(headerImgNode);

		//<portal-theme-url>...</portal-theme-url>
		Node cssUrlNode = doc.createElement("portal-theme-url");
		// Keyword substitution expands $THEME_URL$, so the stylesheet link follows the theme in
		// effect for this context.
		cssUrlNode.appendChild(doc.createTextNode( EboPortalUrlHelper.replaceAllKeywordStrings(pctx,"$THEME_URL$/theme.css") ));
		utilityNode.appendChild(cssUrlNode);

		Node pageTitleNode;
		// <page_title>...</page_title>
		pageTitleNode = doc.createElement("page_title");
		pageTitleNode.appendChild(doc.createTextNode(m_pageTitle));
		utilityNode.appendChild(pageTitleNode);

	}
}
