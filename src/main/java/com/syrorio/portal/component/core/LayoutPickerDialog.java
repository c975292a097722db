/*
 * Builds an XML document describing the page layouts a user may choose for a portal page, and
 * saves a new layout choice when the request asks for one. initialize reads logo, style sheet,
 * script, title and debug settings from the component defaults. getComponentData turns these into
 * a utility element, finds the target page and loads its layout info as a user or group page, and
 * may save a posted layout. It then lists the restricted layouts and marks the current one.
 * processRequest is empty, so all work, including the save, happens during rendering.
 */
package com.syrorio.portal.component.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LayoutPickerDialog implements EbiPortalComponent, EbiConstants
{

	/**
	 * Defaults to true, so console tracing stays on unless DEBUG is configured; the Boolean string
	 * constructor turns any value other than "true", in any letter case, into false.
	 */
	private boolean m_debug = true;
	private String m_logoImg;
	private String m_cssStyleSheet;
	private String m_jsFile;
	private String m_pageTitle;


	public void initialize(EbiPortalContext pc, Map globalData) throws EboUnrecoverableSystemException
	{
		try
		{
			// Exceptions here are printed and swallowed, so a failure leaves the remaining
			// settings null and debug at its earlier value.
			Properties props = pc.getComponentInfo().getComponentDefaultValues();
			String temp = props.getProperty("DEBUG");
			if (temp != null) m_debug = new Boolean(temp).booleanValue();

			m_logoImg = props.getProperty("LOGO_IMAGE");
			m_cssStyleSheet = props.getProperty("CSS_STYLE_SHEET");
			m_jsFile = props.getProperty("JAVASCRIPT_FILE");
			m_pageTitle = props.getProperty("PAGE_TITLE");
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public void processRequest(EbiPortalContext pc, Map globalData)
	{

	}

	public void getComponentData(EbiPortalContext pc, Map globalData)
	{
		if (m_debug) System.out.println("LayoutPickerDialog.getComponentData()");

		// isGroupPage is read from the servlet request; the other parameters are read from the
		// framework request.
		ServletRequest req = ((EbiContext)pc).getEbiRequest().getHttpServletRequest();
		((EbiContext)pc).getEbiResponse().getHttpServletResponse();

		Document doc = EboXmlHelper.getNewDocument();
		try
		{
			Element xml_layouts = doc.createElement("layouts");
			doc.appendChild(xml_layouts);
			Element xml_layout = null;

			Node xml_node = null;

			// Determine if this is a UserPageInfo or GroupPageInfo
			boolean group_page = false;
			// Only the exact string "true" selects group pages; anything else, including an absent
			// parameter, means a user page.
			String is_group_page = req.getParameter("isGroupPage");
			if (is_group_page != null && is_group_page.equals("true")) group_page = true;

			// Create the utility node
			xml_layouts.setAttribute("has_components", "true");
			Element xml_utils = doc.createElement("utility");
			xml_layouts.appendChild(xml_utils);
			xml_utils.setAttribute("debug", ""+m_debug);

			xml_node = doc.createElement("header_img");
			// Keyword placeholders in the configured paths are expanded for each request.
			xml_node.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(pc, m_logoImg)));
			xml_utils.appendChild(xml_node);

			xml_node = doc.createElement("css_style_sheet");
			xml_node.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(pc, m_cssStyleSheet)));
			xml_utils.appendChild(xml_node);

			xml_node = doc.createElement("javascript_file");
			xml_node.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(pc, m_jsFile)));
			xml_utils.appendChild(xml_node);

			xml_node = doc.createElement("page_title");
			// The title is inserted as configured, with no keyword expansion.
			xml_node.appendChild(doc.createTextNode(m_pageTitle));
			xml_utils.appendChild(xml_node);


			// Get the PortalManager and LayoutManager
			EbiPortalManager pmgr = EboFactory.getPortalManager(pc);
			EbiLayoutManager lmgr = EboFactory.getLayoutManager(pc);

			// Determine available layouts
			Element xml_available_layouts = doc.createElement("available_layouts");
			xml_layouts.appendChild(xml_available_layouts);

			// Determine current page type and current layout
			String currentPage = null;
			EbiPageLayoutInfo pli = null;

			// Check If I've figured out what page this layout dialog is for.
			String pg = (String)((EbiContext)pc).getValue(LayoutSelectorComponent.PAGE_KEY);
			// The page is resolved in this order: the value stored by LayoutSelectorComponent
			// under PAGE_KEY, then the s3-page parameter, then the user's default page. An empty
			// string counts as missing at each step. Example: no stored value and s3-page "news"
			// give currentPage "news".
			if (pg == null || pg.length() == 0) {
				String tempPage = ((EbiContext)pc).getEbiRequest().getParameter("s3-page");
				if (tempPage != null && tempPage.length() > 0) {
					pg = tempPage;
				} else {
					pg = pmgr.getUserPortalInfo(pc).getDefaultUserPageName();
				}
			}

			currentPage = pg;

			// The interface name passed here picks which kind of page info the portal manager
			// returns.
			if (group_page) {
				pli = pmgr.getPageLayoutInfo(pc, currentPage, "com.syrorio.portal.api.EbiGroupPageInfo");
			} else {
				pli = pmgr.getPageLayoutInfo(pc, currentPage, "com.syrorio.portal.api.EbiUserPageInfo");
			}

			// Check if the user hit the save button
			String mode = ((EbiContext)pc).getEbiRequest().getParameter("mode");
			// mode=update marks a submitted form. The layout posted in layout_radio is saved
			// before the list is built, so this same response already marks the new layout as
			// selected.
			if (mode != null && mode.equals("update"))
			{
				if (m_debug) System.out.println("Updating the selected UserPage's Layout");
				String layout_id = ((EbiContext)pc).getEbiRequest().getParameter("layout_radio");
				String working_page = ((EbiContext)pc).getEbiRequest().getParameter("currentPage");

				if (m_debug) {
					System.out.println("Working Page: " + working_page);
					System.out.println("New Layout: " + layout_id);
				}

				// When the posted currentPage differs, pli is reloaded for that page. The selected
				// marker below then follows that page, while the currentPage attribute still names
				// the page resolved earlier.
				if (working_page != null && !currentPage.equals(working_page))
				{
					if (group_page) {
						pli = pmgr.getPageLayoutInfo(pc, working_page, "com.syrorio.portal.api.EbiGroupPageInfo");
					} else {
						pli = pmgr.getPageLayoutInfo(pc, working_page, "com.syrorio.portal.api.EbiUserPageInfo");
					}
				}
					
				pli.setPortalLayoutID(pc, layout_id);
				pmgr.modifyPageLayoutInfo(pc, pli);
			}

			xml_layouts.setAttribute("currentPage", currentPage);

			// Compared with each layout's getLayoutID below to decide which element gets
			// selectedLayout.
			String defaultLayoutId = pli.getPortalLayoutID();


			if (m_debug) System.out.println("Fetching UserPageInfo for page '" + currentPage + "'");
			// Only layouts from the restricted list are offered. The id attribute carries the
			// definition ID, and layoutID carries the ID that is compared with the page's layout.
			EbiLayoutInfo[] optionalLayouts = lmgr.getRestrictedLayoutInfoList(pc);
			EbiLayoutInfo layout = null;

			for(int i=0; i<optionalLayouts.length; i++)
			{
				layout = optionalLayouts[i];

				xml_layout = doc.createElement("layout");
				if (layout.getLayoutID().equals(defaultLayoutId)) xml_layout.setAttribute("selectedLayout", "true" );
				xml_layout.setAttribute("id", layout.getLayoutDefinitionID());
				xml_layout.setAttribute("layoutID", layout.getLayoutID());
				xml_layout.setAttribute("name", layout.getLayoutDisplayName());
				xml_layout.setAttribute("img", EboPortalUrlHelper.replaceAllKeywordStrings(pc, layout.getLayoutPreviewImage()));
				// The description becomes the element's text; the other layout fields become
				// attributes.
				xml_layout.appendChild(doc.createTextNode(layout.getLayoutDescription()));
				xml_available_layouts.appendChild(xml_layout);
			}
		}
		catch (Exception e)
		{
			// The partly built document is still returned after a failure, because finally sets it
			// as the content.
			System.out.println("Exception Occurred in the LayoutPickerDialog.\n" + e.toString());
			e.printStackTrace();
		}
		finally
		{
			// This content type, set together with the Document object, tells the portal that the
			// content is a DOM tree rather than markup text.
			pc.setContentType("dom/xml");
			if (m_debug) System.out.println(EboXmlHelper.getXMLStringFromDocument(doc));
			pc.setComponentContent(doc);
		}
	}
}
