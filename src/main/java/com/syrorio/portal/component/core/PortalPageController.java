/*
 * Builds an XML description of one portal page and hands it to the portal context as "dom/xml"
 * content. getComponentData finds the page, writes a "portal-page" root element, and uses its type
 * attribute to choose one of two paths. Pages of the PID kind get a novl-page-layout element
 * holding s3-component and text nodes taken from the PID's elements. Other pages get their layout
 * definition followed by the page's selected-components XML, in which each s3-component first
 * gains display-name and uri attributes.
 */
package com.syrorio.portal.component.core;

import com.novell.afw.portal.aggregation.EboPortalAggregationHelper;
import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.portal.aggregation.EboPortletAPIHelper;
import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiPortalPID;
import com.syrorio.portal.core.EboPortalComponentTag;
import com.syrorio.portal.factory.EboFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.List;

import javax.servlet.ServletRequest;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PortalPageController implements EbiPortalComponent {
	public PortalPageController() {
		super();
	}
	
	/**
	 * Does nothing, like processRequest; all the work happens in getComponentData.
	 */
	public void initialize(EbiPortalContext pc, Map ec) throws EboUnrecoverableSystemException {
	}
	
	public void processRequest(EbiPortalContext pc, Map ec) throws EboUnrecoverableSystemException {

	}

	/**
	 * Any exception is printed and swallowed, so a failure part way through leaves no component
	 * content set on the context.
	 */
	public void getComponentData(EbiPortalContext mc, Map ec) throws EboUnrecoverableSystemException {
		
		try {
			String id = (String) ec.get("pageID");
			String pageInfoType = (String) ec.get("pageType");
			EbiPageLayoutInfo pageInfo = (EbiPageLayoutInfo) ec.get("pageInfo");
			
			EbiPortalManager manager = EboFactory.getPortalManager(mc);
			
			// A pageInfo already in the map is used as given; the lookup by pageID and pageType
			// runs only when it is absent.
			if (pageInfo == null) {
				pageInfo = manager.getPageLayoutInfo(mc, id, pageInfoType);
				
				if (pageInfo == null) {
					mc.setContentType("text/html");
					// String.valueOf turns a null id into the text "null", so escapeHtml never
					// gets null here.
					mc.setComponentContent(escapeHtml(String.valueOf(id)) + " not found");
					return;
				}
			}
			
			String compTag = pageInfo.getDisplayName();
			
			// A display name equal to the EbiPageInfo interface name marks a PID page; any other
			// page uses its layout type as the root's type.
			if (compTag != null && compTag.equals("com.syrorio.portal.api.EbiPageInfo")) {
				compTag = "com.syrorio.portal.api.EbiPageInfo";
				id = pageInfo.getPageName();
			} else {
				id = pageInfo.getPageName();
				compTag = pageInfo.getPageLayoutType();
			}
			
			Document doc = EboXmlUtil.createDocument();
			Element node = (Element) EboXmlUtil.createDocumentRootNode(doc, "portal-page", null);
				node.setAttribute("type", compTag);
				node.setAttribute("id", id);
			
			if (compTag.equals("com.syrorio.portal.api.EbiPageInfo")) {
				// The reserved id PORTAL_PID_FORMAT takes the PID object from the request
				// attribute of the same name instead of looking one up by page name.
				if (id.equals("PORTAL_PID_FORMAT")) {
					EbiPortalPID pagePID = (EbiPortalPID)(((ServletRequest) mc.getHttpServletRequest()).getAttribute("PORTAL_PID_FORMAT"));
					getPidDefinition(mc, pagePID, node);
				} else {
					getPidDefinition(mc, id, node);
				}
			} else {
				getPageDefinition(mc, pageInfo, node);
			}
			
			mc.setContentType("dom/xml");
			mc.setComponentContent(doc);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns without adding anything when pageInfo is null. Output is written only when a layout
	 * id is set and its format is text/xml or text/xhtml. In either case the layout definition is
	 * appended first and the page's components XML second.
	 */
	public void getPageDefinition(EbiPortalContext mc, EbiPageLayoutInfo pageInfo, Node dataParent) throws Exception {
		
		if (pageInfo == null) {
			return;
		}
		
		Document pageXML = EboXmlUtil.createDocument(pageInfo.getSelectedComponentsXML());

		
		// loop through and add display-name attribute (portlet title)
		updatePortletNodes(mc, pageXML);
		
		String layoutId = pageInfo.getPortalLayoutID();
		
		// Prepend page layout
		if (layoutId != null && layoutId.length() > 0) {
			EbiLayoutManager layMgr = EboFactory.getLayoutManager(mc);
			EbiLayoutInfo info = layMgr.getLayoutInfo(mc,layoutId);
			
			// Check layout def type
			if (info.getLayoutDefinitionFormat().equals("text/xml")) {
				// The xml layout definition is already a node tree; only its first child element
				// is appended.
				Node layoutDefinitionNode = EboXmlHelper.getFirstChildElement(layMgr.getLayoutDefinition(mc,pageInfo.getPortalLayoutID()));
				EboXmlUtil.appendChildNode(dataParent, layoutDefinitionNode, false);
		        
				//Add page XML Definition
		        EboXmlUtil.appendChildNode(dataParent, pageXML.getFirstChild(), false);
			} else if (info.getLayoutDefinitionFormat().equals("text/xhtml")) {
				//need to parse it since it is in text form and we need XML Doc to Node to append.
				Document parsedLayoutDef = EboPortalAggregationHelper.parsePortalPage(mc, layMgr.getLayoutDefinition(mc,pageInfo.getPortalLayoutID()));
				// An xhtml definition is text, so it is parsed into a Document before its first
				// element can be appended.
				Node layoutDefinitionNode = EboXmlHelper.getFirstChildElement(parsedLayoutDef);
				
				EboXmlUtil.appendChildNode(dataParent, layoutDefinitionNode, false);
				
		  		// Add page XML Definition
		  		EboXmlUtil.appendChildNode(dataParent, pageXML.getFirstChild(), false);
			}
	    }
	}

	public void getPidDefinition(EbiPortalContext mc, EbiPortalPID pid, Node dataParent) throws Exception {
		
		// The layout element is appended before the null check, so a missing PID still yields an
		// empty novl-page-layout element.
		Node layoutNode = EboXmlUtil.createNode(dataParent.getOwnerDocument(), "novl-page-layout", null);
		EboXmlUtil.appendChildNode(dataParent, layoutNode);
		
		if (pid == null) {
			return;
		}
		
		List elements = Arrays.asList(pid.getElements());
		
		for (Iterator i = elements.iterator(); i.hasNext(); ) {
			Object obj = i.next();
			
			// Elements that are not component tags are cast to String; any other type would throw
			// ClassCastException, which getComponentData catches.
			if (obj instanceof EboPortalComponentTag) {
				addPortletNode(mc, (EboPortalComponentTag) obj, layoutNode);
			} else {
				addTextNode(mc, (String) obj, layoutNode);
			}
		}
	}
	
	public void getPidDefinition(EbiPortalContext mc, String pid, Node dataParent) throws Exception {
		// Resolves the named PID through the aggregation helper; a null result gives an empty
		// layout element.
		EbiPortalPID pagePID = EboPortalAggregationHelper.getPidPage(mc, pid);
		getPidDefinition(mc, pagePID, dataParent);
	}
	
	/**
	 * Maps tag keys to attributes: ID becomes id, NAME becomes instance, and other keys are copied
	 * as they are. For example {ID=p1, NAME=3, width=50%} gives an s3-component with id="p1"
	 * instance="3" width="50%".
	 */
	private void addPortletNode(EbiPortalContext mc, EboPortalComponentTag tag, Node layoutNode) {
		Node portletNode = EboXmlUtil.createChildNode(layoutNode, "s3-component");
		
		for (Iterator i = tag.keySet().iterator(); i.hasNext(); ) {
			String key = (String) i.next();
			
			if (key.equals("ID")) {
				EboXmlUtil.createAttribute(((Element) portletNode), "id", (String) tag.get(key));
			} else if (key.equals("NAME")) {
				EboXmlUtil.createAttribute(((Element) portletNode), "instance", (String) tag.get(key));
			} else {
				EboXmlUtil.createAttribute(((Element) portletNode), key, (String) tag.get(key));
			}
		}
		
		layoutNode.appendChild(portletNode);
	}
	
	/**
	 * Escapes the five HTML-significant characters; for example a<b&"c" becomes
	 * a&lt;b&amp;&quot;c&quot;. text must not be null.
	 */
	private static String escapeHtml(String text) {
		// Starts at the input length; the buffer grows as entities lengthen the output.
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private void addTextNode(EbiPortalContext mc, String html, Node layoutNode) {
		// Stored as CDATA, so the HTML is kept as text and not parsed into elements.
		EboXmlUtil.createCDATANode(layoutNode, "novl-page-text", html);
	}

	/**
	 * Applies the same key mapping as addPortletNode, but under a section node.
	 */
	private void addPortletToSectionNode(EbiPortalContext mc, EboPortalComponentTag tag, Node sectionNode) {
		Node portletNode = EboXmlUtil.createChildNode(sectionNode, "s3-component");
		
		for (Iterator i = tag.keySet().iterator(); i.hasNext(); ) {
			String key = (String) i.next();
			
			// special case for portal
			if (key.equals("ID")) {
				EboXmlUtil.createAttribute(((Element) portletNode), "id", (String) tag.get(key));
			} else if (key.equals("NAME")) {
				EboXmlUtil.createAttribute(((Element) portletNode), "instance", (String) tag.get(key));
			} else {
				EboXmlUtil.createAttribute(((Element) portletNode), key, (String) tag.get(key));
			}
		}
		
		sectionNode.appendChild(portletNode);
	}
	
	/**
	 * Matches s3-component at any depth and adds display-name and uri to each one. An exception
	 * stops the loop, so later nodes keep their original attributes.
	 */
	private void updatePortletNodes(EbiPortalContext ctx, Document selectedComponentsXML) {
		try {
			EboPortletRegistryProxy registry = EboPortletAPIHelper.getContainerProxy(ctx).getPortletRegistryProxy();
			NodeList selectedComponentNodes;
			String compName;
			selectedComponentNodes = XPathAPI.selectNodeList(selectedComponentsXML, "//s3-component");

			if (selectedComponentNodes.getLength() > 0) {
				for (int i = 0; i < selectedComponentNodes.getLength(); i++) {
					
					String id = EboXmlUtil.getAttributeValue("id", selectedComponentNodes.item(i));
					String instance = EboXmlUtil.getAttributeValue("instance", selectedComponentNodes.item(i));
					compName = id;
					
					EbiPortletEntity portletEntity = null;
					
					// A missing instance or an instance of -1 skips the registry, so the display
					// name stays the component id.
					if (instance == null || instance.equals("-1")) {
						// do nothing
					} else {
					
						// A failed lookup leaves portletEntity null, which also falls back to the
						// id.
						try {
							portletEntity = 
								registry.getPortletEntity(ctx, id, instance);
						} catch (Exception e) {
							//Swallow it.
						}
					
						if (portletEntity != null) {
							EbiPortletSettings updateableSettings = registry.getUpdateablePortletEntitySettings(ctx, portletEntity);
							if (updateableSettings != null) {
								// The display name falls back in this order: the entity's title,
								// then the component id.
								String title = updateableSettings.getTitle(null);
								if (title != null) {
									compName = title;
								}
							}
						}
					}
					
					EboXmlUtil.createAttribute(
						((Element) selectedComponentNodes.item(i)),
						"display-name",
						compName
					);
					
					StringBuffer uriBuffer = new StringBuffer();
					
					uriBuffer.append(
						EboPortalAggregationURLHelper.getPortalPortletURI(
							ctx,
							id,
							false,
							false
						)
					);
					
					String params = 
						EboPortalAggregationURLHelper.getPortalQueryParams(
							ctx,
							"Render",
							id,
							instance,
							null,
							null,
							null
						);
					// The query string is added only when parameters exist; for example a URI
					// /portal/p1 with params a=1 becomes /portal/p1?a=1.
					if (params != null) {
						uriBuffer.append(
							"?"
						).append(
							params
						);
					}
					
					// encodeRedirectURL may add the session id when the servlet container needs it
					// to track the session.
					String uri =
						ctx.getHttpServletResponse().encodeRedirectURL(uriBuffer.toString());
					
					EboXmlUtil.createAttribute(
						((Element) selectedComponentNodes.item(i)),
						"uri",
						uri
					);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
