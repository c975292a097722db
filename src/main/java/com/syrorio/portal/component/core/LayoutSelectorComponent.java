/*
 * Lets a logged-in user view and rearrange the section layout of one of their portal pages.
 * initialize reads display settings and a debug flag from the component defaults. getComponentData
 * sends anonymous users to login. Otherwise it resolves the page, applies a submitted
 * rearrangement through updateLayout when mode is "update", and builds a "layout" XML document.
 * That document holds the page's components placed into their sections and a "utility" block of
 * URLs and settings. Whatever document exists is handed to the context in a finally block, so a
 * null or partly built tree still reaches the client after a failure.
 */
package com.syrorio.portal.component.core;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides an interface for allowing the user to pick a layout for
 * the pages in their MyPortal
 *
 */

public class LayoutSelectorComponent implements com.syrorio.portal.api.EbiPortalComponent, com.syrorio.fw.api.EbiConstants {


	private String m_componentId;
	/**
	 * Display settings filled by initialize; all but the page title pass through keyword
	 * replacement when written into the utility block.
	 */
	private String m_logoImg;
	private String m_cssStyleSheet;
	private String m_jsFile;
	private String m_pageTitle;
	private String m_themeCssUrl;

	/**
	 * Key of a context value naming the user's selected page; when it is set it takes precedence
	 * over the request's page parameter.
	 */
	public static String PAGE_KEY = "SELECTED_PAGE";

	/**
	 * Stays true until initialize finds a DEBUG default; it gates console tracing and the stack
	 * trace printed by getComponentData's catch block.
	 */
	private boolean m_debug = true;

	public LayoutSelectorComponent(){}

	/**
	 * Copies the component name and the display properties from the component defaults into the
	 * fields; all later rendering reads these fields.
	 */
	public void initialize(EbiPortalContext context, Map placeholderParms) throws EboUnrecoverableSystemException{
		try
		{
			EbiPortalComponentInfo componentInfo = context.getComponentInfo();
			m_componentId = componentInfo.getComponentName();
			Properties contextParms = componentInfo.getComponentDefaultValues();
			String debugStr = contextParms.getProperty("DEBUG");
			if(debugStr != null)
			{
				// Boolean parsing yields true only for "true" in any letter case, so any other
				// DEBUG text turns tracing off.
				m_debug = new Boolean(debugStr).booleanValue();
			}

			// Get some page display characteristics from the properties file
			m_logoImg = contextParms.getProperty("LOGO_IMAGE");
			m_cssStyleSheet = contextParms.getProperty("CSS_STYLE_SHEET");
			m_jsFile = contextParms.getProperty("JAVASCRIPT_FILE");
			m_pageTitle = contextParms.getProperty("PAGE_TITLE");
			m_themeCssUrl = contextParms.getProperty("THEME_CSS_URL");
		}
		catch (Exception e)
		{
			// A failure is only printed, so every setting not yet read stays null.
			e.printStackTrace();
		}
	}


	/*
	 * Request processing hook; this component has nothing to do here.
	 *
	 * @param context the render request context
	 * @param placeholderParms any parms for this placeholder
	*/
	public void processRequest(EbiPortalContext context, Map placeholderParms)
	{
	}


	/**
	* Builds the layout document for the selected page, made of the layout
	* definition, the page's components per section and the utility settings,
	* and hands it to the context as "dom/xml". Anonymous users are
	* redirected to the login page.
	*
	* @param context the base portal context
	* @param placeholderParms any parms for this placeholder
	*/
	public void getComponentData(EbiPortalContext context, Map placeholderParms)
	{
		EbiPortalManager portalManager = null;

		// Read before the try block; the value "update" later makes the method save the posted
		// arrangement before rendering.
		String mode = ((EbiContext)context).getEbiRequest().getParameter("mode");
		Document componentDoc = null;

		try
		{
			if(m_debug)
				System.out.println("LayoutSelectorComponent.getComponentData()");


			portalManager = EboFactory.getPortalManager(context);
			HttpServletRequest request = ((EbiContext)context).getEbiRequest().getHttpServletRequest();
			HttpServletResponse response = ((EbiContext)context).getEbiResponse().getHttpServletResponse();
			String callingPage;

			// For anonymous users the calling page is rebuilt as base URL, entry key, portlet key
			// and "/LayoutSelector" so login returns here. No document is built, and the finally
			// block hands null content on.
			if (EboDirectoryHelper.isAnonymous(context))
			{
				// Need to determine the URL from which the client was called and return that with the redirect URL so the login page
				// returns back where you started
				String portalBaseUrl = EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$");
				String portalPathKey = portalManager.getPortalPathEntryPointKey(context);
				String portletKey = portalManager.getPortalPathPortletKey(context);
				String layoutSelectorUrl = "/LayoutSelector";

				// Rebuild the entire URL
				callingPage = portalBaseUrl + "/" + portalPathKey + "/" + portletKey + layoutSelectorUrl;

				// Set the calling page in the context so we can get back to it later
				context.setCallingPage(callingPage);

				// Redirect to the login page
				String nextUrl = portalManager.getLoginPageURL(context);
				response.sendRedirect(response.encodeURL(nextUrl));
			}
			else // User is logged in
			{
				EbiLayoutManager layoutManager = EboFactory.getLayoutManager(context);
				int isGPage = 0;

				EbiPageLayoutInfo pageLayoutInfo = null;
				EbiLayoutInfo layoutInfo = null;

				// Any value of isGroupPage, even "false", selects group page info here.
				// updateLayout instead picks the group cache only when the value equals "true",
				// ignoring case.
				String parmVal = ((EbiContext)context).getEbiRequest().getParameter("isGroupPage");
				if(parmVal == null)
				{
					isGPage = 0;
				}
				else
				{
					isGPage = 1;
				}
				// Page name resolution order: the context value under PAGE_KEY, then a non-empty
				// "s3-page" parameter, then the user's default page.
				String pageName = (String)((EbiContext)context).getValue(PAGE_KEY); // Check the user selected page first

				if(pageName == null || pageName.length() == 0)
				{
					// Else pull it from the page parm
					parmVal = ((EbiContext)context).getEbiRequest().getParameter("s3-page");
					if(parmVal != null && parmVal.length() > 0)
					{
						pageName = parmVal;
					}
					else
					{
						pageName = portalManager.getUserPortalInfo(context).getDefaultUserPageName();
					}
				}
				if(m_debug)
					System.out.println("Fetching PageInfo for page '" + pageName + "'");

				if(isGPage != 0)
				{
					// The interface name passed here chooses whether group or user page info is
					// loaded.
					pageLayoutInfo = portalManager.getPageLayoutInfo(context, pageName, "com.syrorio.portal.api.EbiGroupPageInfo");
				}
				else
				{
					pageLayoutInfo = portalManager.getPageLayoutInfo(context, pageName, "com.syrorio.portal.api.EbiUserPageInfo");
				}

				String portalLayoutID;
				String layoutDefinitionID;
				String layoutDefinitionFormat;
				Document layoutDefinitionAsDoc = null;
				// componentDoc points at the new document at once, so the finally block sends
				// whatever has been appended if a later step throws.
				Document xhtmlDoc = EboXmlHelper.getNewDocument();
				componentDoc = xhtmlDoc;
				Element layout = xhtmlDoc.createElement("layout"); // <layout>
				xhtmlDoc.appendChild(layout);
				Element myPortalEl = null; // <portal>
				boolean isHTML = false;

				layout.setAttribute("currentPage", pageName);

				if(pageLayoutInfo != null)
				{
					if(m_debug)
						System.out.println("LayoutSelectorComponent.getComponentData() -- Retrieving Layout and Component information for Page: " + pageName);
					// The layout document is combined with the page's components, section by section.

					portalLayoutID = pageLayoutInfo.getPortalLayoutID();
					if(m_debug)
						System.out.println("LayoutSelectorComponent.getComponentData() -- Layout ID: " + portalLayoutID);

					layoutInfo = null;

					// With no layout ID the definition document stays null, and the section search
					// below depends on it.
					if ( portalLayoutID != null)
					{
						layoutInfo = layoutManager.getLayoutInfo(context, portalLayoutID);
						if ( layoutInfo == null)
						{
							System.out.println("Layout info is null...");
						}

						// Update?
						if(mode != null && mode.equals("update"))
						{
							// updateLayout changes pageLayoutInfo in place, so the components read
							// per section below already show the submitted arrangement.
							updateLayout(context, portalManager, pageLayoutInfo, layoutManager, layoutInfo);
						}

						layoutDefinitionID = (layoutInfo != null) ? layoutInfo.getLayoutDefinitionID() : null;
						layoutDefinitionAsDoc = layoutManager.getLayoutDefinition(context, portalLayoutID);
					}

					layoutDefinitionFormat = (layoutInfo != null) ? layoutInfo.getLayoutDefinitionFormat() : null;
					if(m_debug)
						System.out.println("Definition Format: " + layoutDefinitionFormat);
					// Anything other than "text/xml", including no format at all, is treated as xhtml
					if(layoutDefinitionFormat == null || !layoutDefinitionFormat.equals("text/xml"))
					{
						isHTML = true;
						if(m_debug)
							System.out.println("Adding Layout Definition as CDATA Section because it is of type text/xhtml");
					}
					// Get the section ids
					String[] sectionIDs = layoutManager.getSectionIDs(context, portalLayoutID);

					if(sectionIDs != null)
					{
						NodeList componentList = null;
						Node sectionNode = null;
						for(int i = 0; i < sectionIDs.length; i++)
						{
							// Sections without components for this page are skipped, leaving the
							// definition's section empty.
							componentList = pageLayoutInfo.getComponentsBySection(sectionIDs[i]);

							if(componentList != null)
							{
								Node layoutSectionNode = null;
								// The section ID is inserted unquoted, so for ID 2 the path is
								// //s3-section[@id=2], which compares the attribute as a number. A
								// section with no matching node is skipped.
								sectionNode = XPathAPI.selectSingleNode(layoutDefinitionAsDoc, "//s3-section[@id=" + sectionIDs[i] + "]");
								if(sectionNode != null)
								{
									for(int j=0; j<componentList.getLength(); j++)
									{
										// Component nodes belong to another document, so each is
										// deep-imported into the definition document before it can
										// be appended to the section.
										layoutSectionNode = layoutDefinitionAsDoc.importNode(componentList.item(j), true);
										sectionNode.appendChild(layoutSectionNode);
									}
								}
							}
						}
					} // End of sections

				} // End of PageInfo NOT NULL CASE
				else
				{
					// Without page info the portal default layout is shown with no components
					// placed into its sections.
					System.out.println("pageInfo is null, getting default layout");
					portalLayoutID = portalManager.getPortalDefaultLayout(context);
					layoutInfo = layoutManager.getLayoutInfo(context, portalLayoutID);
					layoutDefinitionAsDoc = layoutManager.getLayoutDefinition(context, portalLayoutID);
					isHTML = layoutInfo == null || !"text/xml".equals(layoutInfo.getLayoutDefinitionFormat());
				}

				String invokePicker = ((EbiContext)context).getEbiRequest().getParameter("invoke_picker");

				// The picker flag is passed on only when the parameter is exactly "true".
				if(invokePicker != null && invokePicker.equals("true"))
					layout.setAttribute("invoke_picker", "true");

				layout.setAttribute("has_components", "true");

				// <utility>
				String portalBaseUrl = EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$");
				String portalPathKey = portalManager.getPortalPathEntryPointKey(context);
				String portletKey = portalManager.getPortalPathPortletKey(context);
				String layoutSelectorUrl = "/LayoutSelector";
				String componentSelectorBase = "/PortalComponentSelector";
				String personalizerSelectorUrl = "/PortalPersonalizer";
				String portalLayoutBase = "/main/" + portalManager.getPortalPathMyPortalKey(context) + "/" + pageName;

				// Rebuild the entire URL
				layoutSelectorUrl = portalBaseUrl + "/" + portalPathKey + "/" + portletKey + layoutSelectorUrl;
				componentSelectorBase = portalBaseUrl + "/" + portalPathKey + "/" + portletKey + componentSelectorBase;
				personalizerSelectorUrl = portalBaseUrl + "/" + portalPathKey + "/" + portletKey + personalizerSelectorUrl;

				// Point at the contentserver path
				portalLayoutBase = portalBaseUrl + portalLayoutBase;

				myPortalEl = xhtmlDoc.createElement("utility"); // <utility>


				layout.appendChild(myPortalEl);
				// Writes the debug flag as the text "true" or "false" for the consumer of the
				// document.
				myPortalEl.setAttribute("debug", "" +m_debug);

				// Each setting becomes a child element of utility holding a single text node.
				Node utilEl = xhtmlDoc.createElement("header_img");
				utilEl.appendChild(xhtmlDoc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(context,m_logoImg)));
				myPortalEl.appendChild(utilEl);

				utilEl = xhtmlDoc.createElement("callingPage");
				utilEl.appendChild(xhtmlDoc.createTextNode(context.getCallingPage()));
				myPortalEl.appendChild(utilEl);

				utilEl = xhtmlDoc.createElement("css_style_sheet");
				utilEl.appendChild(xhtmlDoc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(context,m_cssStyleSheet)));
				myPortalEl.appendChild(utilEl);

				utilEl = xhtmlDoc.createElement("javascript_file");
				utilEl.appendChild(xhtmlDoc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(context,m_jsFile)));
				myPortalEl.appendChild(utilEl);

				utilEl = xhtmlDoc.createElement("page_title");
				utilEl.appendChild(xhtmlDoc.createTextNode(m_pageTitle));
				myPortalEl.appendChild(utilEl);

				utilEl = xhtmlDoc.createElement("portal-theme-url");
				utilEl.appendChild(xhtmlDoc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(context,m_themeCssUrl)));
				myPortalEl.appendChild(utilEl);

				utilEl = xhtmlDoc.createElement("myportal-key");
				utilEl.appendChild(xhtmlDoc.createTextNode(portalManager.getPortalPathMyPortalKey(context)));
				myPortalEl.appendChild(utilEl);

				utilEl = xhtmlDoc.createElement("personalizer");
				utilEl.appendChild(xhtmlDoc.createTextNode(personalizerSelectorUrl));
				myPortalEl.appendChild(utilEl);

				utilEl = xhtmlDoc.createElement("layoutSelector");
				utilEl.appendChild(xhtmlDoc.createTextNode(layoutSelectorUrl));
				myPortalEl.appendChild(utilEl);

				utilEl = xhtmlDoc.createElement("componentSelector");
				// The component selector URL gets the current page name appended, e.g.
				// B/E/P/PortalComponentSelector/home for page "home".
				utilEl.appendChild(xhtmlDoc.createTextNode(componentSelectorBase + "/" + pageName));
				myPortalEl.appendChild(utilEl);

				utilEl = xhtmlDoc.createElement("myportal-path");
				utilEl.appendChild(xhtmlDoc.createTextNode(portalLayoutBase));
				myPortalEl.appendChild(utilEl);

				// Now append the Layout Definition
				if(isHTML)
				{
					Element htmlNode;
					layout.setAttribute("xhtml", "true");
					Element xhtmlEl = xhtmlDoc.createElement("xhtml");
					String xhtmlText = EboXmlHelper.getXMLStringFromDocument(layoutDefinitionAsDoc);

					if(xhtmlText.indexOf("<s3-section") != -1)
					{
						String sectionText = "";
						while(xhtmlText.indexOf("<s3-section") != -1)
						{
							htmlNode = xhtmlDoc.createElement("html-section");
							if(xhtmlText.startsWith("<s3-section"))
							{
								htmlNode.setAttribute("s3-section", "true");
								// compStart is the first component tag anywhere in the remaining
								// text, not only inside this section.
								int compStart = xhtmlText.indexOf("<s3-component");
								// An empty section ends at its "/>", one holding components at "</s3-section>"
								if(compStart != -1)
								{
									// If a "/>" appears before the first component, the section is
									// taken to be self-closed and ends after those 2 characters.
									// Otherwise it runs through the 13-character "</s3-section>".
									int baseClosingStart = xhtmlText.indexOf("/>");
									if(baseClosingStart < compStart)
									{
										sectionText = xhtmlText.substring(0, xhtmlText.indexOf("/>")+2);
									}
									else
									{
										sectionText = xhtmlText.substring(0, xhtmlText.indexOf("</s3-section>") + 13);
									}
								}
								else
								{
									sectionText = xhtmlText.substring(0, xhtmlText.indexOf("/>") + 2);
								}
								// Reparsing the cut text requires each piece to be well-formed XML
								// on its own.
								Document compDoc = EboXmlHelper.getDocumentFromString(sectionText);
								htmlNode.appendChild(xhtmlDoc.importNode(compDoc.getDocumentElement(), true));
							}
							else // Need to put in a CDATA Section
							{
								// Markup up to the next section tag is kept verbatim as CDATA.
								// This chunk is never empty, since the text does not start with
								// the tag.
								sectionText = xhtmlText.substring(0, xhtmlText.indexOf("<s3-section"));
								htmlNode.appendChild(xhtmlDoc.createCDATASection(sectionText));
							}
							// Drops the consumed chunk; each pass removes at least one character,
							// so the loop ends once no section tag remains.
							xhtmlText = xhtmlText.substring(sectionText.length());
							xhtmlEl.appendChild(htmlNode);
						}
					}
					// Markup after the last section, or the whole text when there are no sections,
					// becomes a final CDATA chunk.
					if(xhtmlText.length() > 0)
					{
						htmlNode = xhtmlDoc.createElement("html-section");
						htmlNode.appendChild(xhtmlDoc.createCDATASection(xhtmlText));
						xhtmlEl.appendChild(htmlNode);
					}
					layout.appendChild(xhtmlEl);


				}
				else
				{
					// An XML definition is deep-copied whole under the layout element.
					layout.appendChild(xhtmlDoc.importNode(layoutDefinitionAsDoc.getDocumentElement(), true));
				}
			} // End else - CASE : We have a valid user

		}
		catch (Exception e)
		{
			// The error is only logged; the finally block still delivers the partial document.
			System.out.println("Exception Occurred in the LayoutSelectorComponent.\n" + e.toString());
			if(m_debug)e.printStackTrace();
		}
		finally
		{
			// Set a flag indicating the type of content we are sending back to the client
			context.setContentType("dom/xml");

			// Send the dom tree back to the client.
			if(m_debug)System.out.println(EboXmlHelper.getXMLStringFromDocument(componentDoc));
			context.setComponentContent(componentDoc);
		}

	}

	/**
	 * Reads the posted arrangement for each section of the layout, stores it, evicts the cached
	 * page info and redirects. Any exception is printed and ends the update early.
	 */
	private void updateLayout(EbiPortalContext context, EbiPortalManager portalManager, EbiPageLayoutInfo pageLayoutInfo, EbiLayoutManager layoutManager, EbiLayoutInfo layoutInfo)
	{
		if(m_debug)System.out.println("Updating the layout...");
		try
		{
			String layoutID = layoutInfo.getLayoutID();

			Document doc = layoutManager.getLayoutDefinition(context, layoutInfo.getLayoutID());
			String[] sectionIDs = layoutManager.getSectionIDs(context, layoutID);

			String holderName = "";
			String valToParse = "";
			for(int i=0; i<sectionIDs.length; i++)
			{
				holderName = "container_" + sectionIDs[i] + "_holder";

				// Each section's order arrives in a parameter named container_<section id>_holder.
				// If it is missing, the tokenizer throws, so nothing is stored, evicted or
				// redirected.
				valToParse = ((EbiContext)context).getEbiRequest().getParameter(holderName);
				StringTokenizer st = new StringTokenizer(valToParse, "|");
				String index;
				String type;

				java.util.Vector valueList = new java.util.Vector();
				while(st.hasMoreTokens())
				{
					String token = st.nextToken();
					// Tokens look like component<type>-<index>. "componentA-3" loses its
					// "component" prefix to give type "A" and index "3". A token without "-"
					// throws.
					token = token.substring("component".length());
					type = token.substring(0, token.indexOf("-"));
					index = token.substring(token.indexOf("-") +1);
					// Index goes in before type, so "componentA-3|componentB-0" gives the values
					// 3, A, 0, B in that order.
					valueList.add(index);
					valueList.add(type);
				}
				// The vector is copied into an array in insertion order, keeping the index and
				// type pairs intact.
				String[] values = new String[valueList.size()];
				Iterator iter = valueList.iterator();
				int i2=0;
				while(iter.hasNext())
				{
					values[i2] = (String)iter.next();
					i2++;
				}
				if(m_debug)System.out.println("Updating the components for Section '" + sectionIDs[i] + "'");
				pageLayoutInfo.updateSectionComponents(context, sectionIDs[i], values);
			}

			// Store Changes
			portalManager.modifyPageLayoutInfo(context, pageLayoutInfo);

			// Flush the cache to make sure that the layout is changed
			// Group pages are cached globally, user pages in the session
			String gPage = (((EbiContext)context).getEbiRequest().getHttpServletRequest()).getParameter("isGroupPage");
			if(gPage != null && gPage.equalsIgnoreCase("true"))
			{
				EbiCacheHolder cacheHolder = (EbiCacheHolder)com.syrorio.fw.factory.EboFactory.getGlobalCacheHolder();
				cacheHolder.removeObjectInCache("com.syrorio.portal.api.EbiGroupPageInfo" + context.getContextName() + pageLayoutInfo.getPageName() + context.getCurrentDevice().getName());
			}
			else
			{
				EbiCacheHolder cacheHolder = (EbiCacheHolder)((EbiContext)context).getEbiSession();
				cacheHolder.removeObjectInCache("com.syrorio.portal.api.EbiUserPageInfo" + pageLayoutInfo.getPageName() + context.getCurrentDevice().getName());
			}

			// A "redirect" parameter is taken as a page path relative to base URL, "/main/" and
			// the MyPortal key. Without it the user goes back to the context's calling page.
			String callingPage = ((EbiContext)context).getEbiRequest().getParameter("redirect");

			if(callingPage != null && callingPage.length() > 0)
			{
				HttpServletRequest request = ((EbiContext)context).getEbiRequest().getHttpServletRequest();
				String portalBaseUrl = EboPortalUrlHelper.replaceAllKeywordStrings(context, "$CONTEXT_URL$");
				String portalLayoutBase = "/main/" + portalManager.getPortalPathMyPortalKey(context);

				// Point at the contentserver path
				portalLayoutBase = portalBaseUrl + portalLayoutBase;

				callingPage = portalLayoutBase + "/" + callingPage;

				((EbiContext)context).getEbiResponse().sendRedirect(callingPage);
			}
			else
			{
				System.out.println("else...calling page: " + context.getCallingPage());
				((EbiContext)context).getEbiResponse().sendRedirect(context.getCallingPage());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
