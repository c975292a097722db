package com.novell.afw.portal.portlet.shortcut;

import com.novell.afw.portal.portlet.servlet.PortletServlet;
import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.Locale;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ShortcutPortlet extends GenericPortlet {
	
	private static boolean m_debug = false;
	
	public void init() throws PortletException {
		super.init();
		String debugStr = getInitParameter(ShortcutPortletConstants.INIT_PREF_PARM);
		if (debugStr!=null) {
			m_debug = Boolean.valueOf(debugStr).booleanValue();
		}
	}
	
	public void doView(RenderRequest request, RenderResponse response)
	throws PortletException {
		try {
			
			if (m_debug) {
				System.out.println("default locale = "+Locale.getDefault());
			}

			// get portlet id handle
			if (m_debug) {
				System.out.println("portlet id encode ::::::: "+response.getNamespace());
				System.out.println("portlet id pref handle ::::::: "+request.getAttribute("com.novell.afw.portlet.PortletPrefHandle"));
			}
			
			//Validate we have necessary preferences and that editmode is valid
			if(!ValidationUtility.doViewConfigurationComplete(request, response)) {
				return;
			}
			
			String pluginPath = request.getContextPath()+ShortcutPortletConstants.PORTLET_PREF_RESOURCE_PLUGIN_PATH;
			String imagePath = request.getContextPath()+ShortcutPortletConstants.PORTLET_PREF_RESOURCE_IMAGE_PATH;
			String portletId = response.getNamespace();
			if (m_debug) System.out.println("portletId = "+portletId);
			
			PortletPreferences portletPrefs = request.getPreferences();
			
			// create DOM object to hold portlet preferences
			Document baseDom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			
			//clean up the links XML string before parsing
			String linksValue = portletPrefs.getValue(ShortcutPortletConstants.PORTLET_PREF_LINKS, ShortcutPortletConstants.PORTLET_PREF_LINKS);
			linksValue = ShortcutUtil.cleanUpXmlString(linksValue);
			//create input source for xerces DOM builder
			org.xml.sax.InputSource linksInSource = new org.xml.sax.InputSource(new java.io.StringReader(linksValue)); 
			//create xerces DOM parser
			org.apache.xerces.parsers.DOMParser linksParser = new org.apache.xerces.parsers.DOMParser();
			//do not resolve external entities
			linksParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			linksParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			linksParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			//parse DOM
			linksParser.parse(linksInSource);
			//get Document object (xerces extended version)
			org.apache.xerces.dom.DocumentImpl linksDom = (org.apache.xerces.dom.DocumentImpl) linksParser.getDocument();
			
			if (m_debug) {
				System.out.println("links dom =");
				ShortcutUtil.outputXmlDocument(linksDom);
			}
			
			// create shortcut element
			Node shortcutElement = baseDom.createElement(ShortcutPortletConstants.PORTLET_SHORTCUT_ELEMENT);
			// add shortcut element as child of base document
			baseDom.appendChild(shortcutElement);
			
			// add preference node for layout
			Node layout = baseDom.createElement(ShortcutPortletConstants.PORTLET_PREF_LAYOUT);	
			layout.appendChild(baseDom.createTextNode(portletPrefs.getValue(ShortcutPortletConstants.PORTLET_PREF_LAYOUT, "vertical")));
			shortcutElement.appendChild(layout);
			
			//portlet id
			if (portletId!=null) {
				Node portletIdElem = baseDom.createElement(ShortcutPortletConstants.PORTLET_PREF_PORTLET_ID);
				portletIdElem.appendChild(baseDom.createTextNode(portletId));
				shortcutElement.appendChild(portletIdElem); 
			}
			
			//plugin path preference
			if (pluginPath!=null) {
				Node pluginPathElem = baseDom.createElement(ShortcutPortletConstants.PORTLET_PREF_PLUGIN_PATH);
				pluginPathElem.appendChild(baseDom.createTextNode(pluginPath));
				shortcutElement.appendChild(pluginPathElem); 
			}
			
			//image path
			if (imagePath!=null) {
				Node imagePathElem = baseDom.createElement(ShortcutPortletConstants.PORTLET_PREF_IMAGE_PATH);
				imagePathElem.appendChild(baseDom.createTextNode(imagePath));
				shortcutElement.appendChild(imagePathElem); 
			}
			
			// create element for reset and add to base document
			Node resetElem = baseDom.createElement(ShortcutPortletConstants.PORTLET_PREF_RESET_CREDENTIALS);
			resetElem.appendChild(baseDom.createTextNode("doReset"));
			shortcutElement.appendChild(resetElem);
			
			// create element for link-param preference and add to document
			Node linkParamElem = baseDom.createElement(ShortcutPortletConstants.PORTLET_PREF_LINK_PARAM_VALUE);
			linkParamElem.appendChild(baseDom.createTextNode("link"));
			shortcutElement.appendChild(linkParamElem); 
			
			// create element for servlet-action-param preference and add to document
			Node servletActionParamElem = baseDom.createElement(ShortcutPortletConstants.PORTLET_PREF_SERVLET_ACTION_VALUE);
			servletActionParamElem.appendChild(baseDom.createTextNode("servlet-action"));
			shortcutElement.appendChild(servletActionParamElem);  
			
			// create element for has-apps preference and add to document
			Node hasAppsElem = baseDom.createElement(ShortcutPortletConstants.PORTLET_PREF_HAS_APPS);		
			hasAppsElem.appendChild(baseDom.createTextNode("false"));
			shortcutElement.appendChild(hasAppsElem); 
			
			// add servlet URL to the Document
			String servletUrl = PortletServlet.getServletActionUrl(request, this.getClass().getName() + "Servlet");
			if (servletUrl!=null) {
				Node servletUrlElement = baseDom.createElement(ShortcutPortletConstants.PORTLET_PREF_SERVLET_URL);
				servletUrlElement.appendChild(baseDom.createTextNode(servletUrl));
				shortcutElement.appendChild(servletUrlElement); 
			}
			
			NodeList links = linksDom.getElementsByTagName(ShortcutPortletConstants.PORTLET_PREF_LINK);
			for (int i=0; i<links.getLength(); i++) {
				
				// handle any XML preferences that placed shortcut portlet into inconsistent state
				Node basicAuthNode = XPathAPI.selectSingleNode(links.item(i), ShortcutPortletConstants.PORTLET_PREF_BASIC_AUTH);
				Node userNode = XPathAPI.selectSingleNode(links.item(i), ShortcutPortletConstants.PORTLET_PREF_AUTH_USER);
				Node postNode = XPathAPI.selectSingleNode(links.item(i), ShortcutPortletConstants.PORTLET_PREF_POST);
				Node urlNode = XPathAPI.selectSingleNode(links.item(i), ShortcutPortletConstants.PORTLET_PREF_URL);
				Node urlParamsNode = XPathAPI.selectSingleNode(links.item(i), ShortcutPortletConstants.PORTLET_PREF_URL_PARAMS);
				Node feature_listNode = XPathAPI.selectSingleNode(links.item(i), ShortcutPortletConstants.PORTLET_PREF_FEATURE_LIST);
				Node heightNode	= XPathAPI.selectSingleNode(links.item(i), ShortcutPortletConstants.PORTLET_PREF_HEIGHT);
				Node widthNode = XPathAPI.selectSingleNode(links.item(i), ShortcutPortletConstants.PORTLET_PREF_WIDTH);
				
				Node imageNode = XPathAPI.selectSingleNode(links.item(i), ShortcutPortletConstants.PORTLET_PREF_IMAGE);
				
				// determine if portlet will have apps
				Node appPathElem = XPathAPI.selectSingleNode(links.item(i), ShortcutPortletConstants.PORTLET_PREF_APP_PATH);
				
				// Only a still-"false" has-apps text is flipped, so it turns "true" at most once,
				// on the first link with an app-path, and stays "true" for the rest of the links.
				if ((appPathElem!=null)&&(hasAppsElem!=null)&&(hasAppsElem.getFirstChild()!=null)&&(hasAppsElem.getFirstChild().getNodeValue()!=null)&&(hasAppsElem.getFirstChild().getNodeValue().equals("false"))) {
					if(m_debug) System.out.println("setting has apps to true");
					hasAppsElem.getFirstChild().setNodeValue("true");
				}
				
				// determine if image path has the resource URL key
				// replace with current context path
				if((imageNode!=null)&&(imageNode.hasChildNodes())) {
					if(imageNode.getFirstChild().getNodeValue().indexOf(ShortcutPortletConstants.PORTLET_PREF_RESOURCE_URL_KEY)>-1) {
						StringBuffer sbValue = new StringBuffer(imageNode.getFirstChild().getNodeValue());
						int index = sbValue.toString().indexOf(ShortcutPortletConstants.PORTLET_PREF_RESOURCE_URL_KEY);
						sbValue.replace(index, index+ShortcutPortletConstants.PORTLET_PREF_RESOURCE_URL_KEY.length(), request.getContextPath()+"/resource");
						imageNode.getFirstChild().setNodeValue(sbValue.toString());
					}
				}

				//session key for credentials
				String sessionKey = "shortcut_"+request.getAttribute("com.novell.afw.portlet.PortletPrefHandle")+"_"+i;
				if(m_debug) System.out.println("ShortcutServletPortlet: retrieving with key ="+sessionKey);
				 
				// getPortletSession(true) creates a session if none exists; APPLICATION_SCOPE
				// makes the array visible to other components of the same portlet application.
				String[] credentialArray = (String[]) request.getPortletSession(true).getAttribute(sessionKey, PortletSession.APPLICATION_SCOPE);
				
				if(m_debug) System.out.println("credentialArray = "+credentialArray);
				// Precedence is basic-auth first, then post, then url with url-params; a link that
				// sets several of these only gets the first matching rewrite.
				if ((basicAuthNode!=null)&&(basicAuthNode.hasChildNodes())&&(basicAuthNode.getFirstChild().getNodeValue().equalsIgnoreCase("true"))) {
					if(m_debug) System.out.println("basic auth for "+i+"=true");
					
					// 	get authenticated servlet url
					StringBuffer encodedServletUrl = new StringBuffer(PortletServlet.getServletActionUrl(request, "com.novell.afw.portal.portlet.shortcut.ShortcutPortletServlet"));
					encodedServletUrl.append("&");
					encodedServletUrl.append("servlet-action")
					.append("=")
					.append("auth");
					encodedServletUrl.append("&");
					encodedServletUrl.append(ShortcutPortletConstants.PORTLET_PREF_LINK)
					.append("=")
					.append(new Integer(i).toString());
					
					if(m_debug) System.out.println(encodedServletUrl);
										
					if ((urlNode!=null) && (urlNode.hasChildNodes()) ) {
						urlNode.getFirstChild().setNodeValue(encodedServletUrl.toString());
					}
					
					// add username credentials if available
					if((userNode==null)&&(credentialArray!=null)){
						//add username node
						if(m_debug) System.out.println("create temp username node");
						Node newDomNode = ((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createElement(ShortcutPortletConstants.PORTLET_PREF_AUTH_USER);
						newDomNode.appendChild(((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createTextNode(credentialArray[0]));
						links.item(i).appendChild(newDomNode);
					}
					
					// force right window feature list
					if ((userNode==null)&&(credentialArray==null)) {
						//delete any feature-list
						if(feature_listNode!=null) {
							links.item(i).removeChild(feature_listNode);
						}
						//add new feature list
						Node newFeatureListNode = ((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createElement(ShortcutPortletConstants.PORTLET_PREF_FEATURE_LIST);
						Node resizeFeatureListNode = ((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createElement(ShortcutPortletConstants.PORTLET_PREF_VALUE);
						Node scrollbarFeatureListNode = ((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createElement(ShortcutPortletConstants.PORTLET_PREF_VALUE);
						resizeFeatureListNode.appendChild(((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createTextNode(ShortcutPortletConstants.PORTLET_PREF_RESIZABLE));
						scrollbarFeatureListNode.appendChild(((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createTextNode(ShortcutPortletConstants.PORTLET_PREF_SCROLLBARS));
						newFeatureListNode.appendChild(resizeFeatureListNode);
						newFeatureListNode.appendChild(scrollbarFeatureListNode);
						links.item(i).appendChild(newFeatureListNode);
						// Existing height and width nodes are overwritten; missing ones are
						// appended below, so every such link ends up with both sizes.
						if((heightNode!=null)&&(heightNode.hasChildNodes())) {
							heightNode.getFirstChild().setNodeValue("330");
						}
						if((widthNode!=null)&&(widthNode.hasChildNodes())) {
							widthNode.getFirstChild().setNodeValue("580");
						}
						
						// add height/width if missing
						if (heightNode==null) {
							//add height node
							Node newHeightNode = ((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createElement(ShortcutPortletConstants.PORTLET_PREF_HEIGHT);
							newHeightNode.appendChild(((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createTextNode("330"));
							links.item(i).appendChild(newHeightNode);
						}
						if (widthNode==null) {
							//add width node
							Node newWidthNode = ((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createElement(ShortcutPortletConstants.PORTLET_PREF_WIDTH);
							newWidthNode.appendChild(((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createTextNode("580"));
							links.item(i).appendChild(newWidthNode);
						}
					}
					
				} else if ((postNode!=null)&&(postNode.hasChildNodes())&&(postNode.getFirstChild().getNodeValue().equalsIgnoreCase("true"))) {	
					
					if(m_debug) System.out.println("post for "+i+"=true");
					
					// Same rewrite as the basic-auth branch but with servlet-action=post; index i
					// again identifies the link for the servlet.
					StringBuffer sbSwfUrlParams = new StringBuffer(PortletServlet.getServletActionUrl(request, "com.novell.afw.portal.portlet.shortcut.ShortcutPortletServlet"));
					sbSwfUrlParams.append("&");
					sbSwfUrlParams.append("servlet-action")
					.append("=")
					.append("post");
					sbSwfUrlParams.append("&");
					sbSwfUrlParams.append(ShortcutPortletConstants.PORTLET_PREF_LINK)
					.append("=")
					.append(new Integer(i).toString());
					
					if(m_debug) System.out.println(sbSwfUrlParams);
					
					// 	point the link at the servlet post action
					if ((urlNode!=null) && (urlNode.hasChildNodes()) ) {
						urlNode.getFirstChild().setNodeValue(sbSwfUrlParams.toString());
					}
										
				} else if((urlNode!=null)&&(urlParamsNode!=null)&&(urlNode.hasChildNodes()) &&(urlParamsNode.hasChildNodes()) ){
					
					if(m_debug) System.out.println("simple url with params");
					 
					Node imgNode = null;
					Node xmlParmNode = null;
					String urlString = null;
					String[] urlParams = null;
					String encodeUrlParmsString = ShortcutPortletConstants.ENCODE_PARAMS_DEFAULT;
					
					//get parms
					urlParams = getPrefUrlParams(links.item(i));
					urlString = getPrefUrl(links.item(i));
					encodeUrlParmsString = getPrefUrlEncoding(links.item(i));
					
					// The literal text "null" is treated like a missing url, and no rewrite
					// happens.
					if((urlParams!=null) && (urlString!=null) && (!urlString.equalsIgnoreCase("null")) ) {
						
						//build the parms
						StringBuffer sbUrlParams = buildUrl(urlString, urlParams, encodeUrlParmsString , null , null);
						if(m_debug) System.out.println("simple url with params = "+sbUrlParams.toString());
						if(urlNode.hasChildNodes()) urlNode.getFirstChild().setNodeValue(sbUrlParams.toString());
					}
					
				}
				
				// add link number
				Node newDomLinkNumNode = ((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createElement(ShortcutPortletConstants.PORTLET_PREF_COUNT);
				// The count text is "LINK" plus the zero-based index, e.g. "LINK0", "LINK1".
				newDomLinkNumNode.appendChild(((org.apache.xerces.dom.CoreDocumentImpl)linksDom).createTextNode("LINK"+(new Integer(i)).toString()));
				links.item(i).appendChild(newDomLinkNumNode);
				
				
				//import this link node into baseDom
				Node importedLinkNode = baseDom.importNode(links.item(i),true);
				shortcutElement.appendChild(importedLinkNode);
				
			} //for links.getLength()
			
			if (m_debug) System.out.println("OUTPUTTING BASE DOC");
			if (m_debug) ShortcutUtil.outputXmlDocument(baseDom);
			
			//output the action-servlet document
			response.setContentType("text/xml");
			Writer out = response.getWriter();
			out.write(EboXmlUtil.serialize(baseDom));
			out.flush();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An method to do general help.
	 */
	public void doHelp(RenderRequest request, RenderResponse response)
	throws PortletException {

		try {
			HelpUtility.doHelp(request, response);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PortletException("Error rendering portlet in doHelp");
		}
	}
	
	/**
	 * parses URL parameters and builds the query string for them.
	 * Each url parameter is delimited by "=" and has the form attrib=value.
	 * Each url parameter is added in the following format (encoded if instructed):
	 * {?|&}{parameter1 attrib}={parameter1 value}&{parameter2 attrib}={parameter2 value}...{parameterN attrib}={parameterN value}
	 * @param urlParams
	 * @param encodeParms
	 * @return the query string
	 * @throws UnsupportedEncodingException
	 */
	public static StringBuffer buildUrlParameters(String[] urlParams, String encodeParms) throws UnsupportedEncodingException {
		StringBuffer sbUrlParms = new StringBuffer("");
		boolean encode = true;
		
		// Only the exact lowercase "false" turns encoding off; null, "FALSE" or any other value
		// keeps encoding on.
		if ("false".equals(encodeParms)) {
			encode = false;
		}
		
		//add url parameters
		int appendedCount = 0;
		String tmpString;
		int i = 0;
		int position;
		if (urlParams!=null) {
			for(i=0; i<urlParams.length; i++) {
				//skip empty parameter entries
				if(urlParams[i]==null) continue;
				// position is one past the first "=", so entries without "=" give 0 and are
				// skipped; for "q=a b" with encoding on, only the value is encoded, giving
				// "q=a+b".
				position = urlParams[i].indexOf("=") + 1;
				if(position>0) {
					//split each param into two
					//check encoding
					if (encode) {
						// URLEncoder.encode(String) uses the platform default charset.
						tmpString = urlParams[i].substring(0,position)+URLEncoder.encode(urlParams[i].substring(position));
					} else {
						tmpString = urlParams[i];
					}
					// appendedCount counts appended entries, so "?" goes before the first kept parameter
					// even when earlier entries were null or skipped.
					if(appendedCount==0) {
						sbUrlParms.append("?").append(tmpString);
					} else {
						sbUrlParms.append("&").append(tmpString);
					}
					appendedCount++;
				}
			}
		}
		
		return sbUrlParms;
	}
	
	
	
	/**
	 * Builds valid URL given an url, an array of url parameters and authentication credentials.
	 * Each url parameter is delimited by "=" and has the form attrib=value.
	 * Each url parameter is added to the URL in the following format (encoded):
	 * {URL sans parameters}{?|&}{parameter1 attrib}={parameter1 value}&{parameter2 attrib}={parameter2 value}...{parameterN attrib}={parameterN value}
	 * 
	 * @param sBaseUrl
	 * @param urlParams
	 * @param encodeParms
	 * @param user
	 * @param pwd
	 * @return the built URL
	 * @throws Exception
	 */
	public static StringBuffer buildUrl(String sBaseUrl, String[] urlParams, String encodeParms, String user, String pwd) throws Exception {
		
		if (sBaseUrl==null) {
			throw new Exception("URL parameter for portlet is null");
		}
		
		//copy url
		StringBuffer sbUrl = new StringBuffer(sBaseUrl);
		//add url params if they exist
		if(urlParams!=null){
			// Parameters start with "?", or with "&" when the base url already has a query string.
			StringBuffer sbParams = ShortcutPortlet.buildUrlParameters(urlParams, encodeParms);
			if ((sBaseUrl.indexOf('?')>-1)&&(sbParams.length()>0)) {
				sbParams.setCharAt(0, '&');
			}
			sbUrl.append(sbParams);
		}
		
		//build with authentication if credentials exist
		if (user!=null) {				
			//copy url
			String sbUrltoString = sbUrl.toString();
			sbUrl = new StringBuffer("");
			//find where the host part starts
			int index = sbUrltoString.indexOf("//");
			if(index==-1) {
				index = sbUrltoString.indexOf("\\");
			}
			if (index==-1) {
				throw new Exception("Unable to build authenticated redirect.  // character is not present in URL");
			} else {
				//insert credentials before the host
				String baseString = sbUrltoString.substring(0, (index+2));
				String tailString = sbUrltoString.substring((index+2));
				sbUrl.append(baseString);
				sbUrl.append(CredentialUtility.encodeUserInfo(user)).append(":").append(CredentialUtility.encodeUserInfo(pwd)).append("@");	
				sbUrl.append(tailString);
			}
			
			if(m_debug) System.out.println("sbUrltoString = "+sbUrltoString);
		}
		
		return sbUrl;
	}
	
	/**
	 * gets the url of a link from its preferences.
	 * @param linkNode
	 * @return String the url, or null if none is set
	 */
	public static String getPrefUrl(Node linkNode) {
		String baseUrlString = null;
		NodeList linkNumLines = linkNode.getChildNodes();
		//get parms for this LINK
		for (int j=0; j<linkNumLines.getLength(); j++) {
			// If several url children exist, the last one with text wins.
			if ((linkNumLines.item(j).getNodeName().equals(ShortcutPortletConstants.PORTLET_PREF_URL))&&(linkNumLines.item(j).hasChildNodes())) {
					//get prefname string
					baseUrlString = linkNumLines.item(j).getFirstChild().getNodeValue();
					if(m_debug) System.out.println("url = "+baseUrlString);
			}
		}
		
		return baseUrlString;
	}
	
	/**
	 * gets the encode-params setting of a link from its preferences.
	 * @param linkNode
	 * @return String the encode-params value, "true" if none is set
	 */
	public static String getPrefUrlEncoding(Node linkNode) {
		String encodeUrlParamsString = ShortcutPortletConstants.ENCODE_PARAMS_DEFAULT;
		NodeList linkNumLines = linkNode.getChildNodes();
		//get parms for this LINK
		for (int j=0; j<linkNumLines.getLength(); j++) {
			// The default "true" is kept when no encode-params child has text; as in getPrefUrl,
			// the last match wins.
			if ((linkNumLines.item(j).getNodeName().equals(ShortcutPortletConstants.PORTLET_PREF_ENCODE_PARAMS))&&(linkNumLines.item(j).hasChildNodes())) {
					//get prefname string
					encodeUrlParamsString = linkNumLines.item(j).getFirstChild().getNodeValue();
					if(m_debug) System.out.println("encodeParams = "+encodeUrlParamsString);
			}
		}
		
		return encodeUrlParamsString;
	}
	
	/**
	 * parses user preferences for a link.
	 * @param linkNode
	 * @return String[] an array with each index correpsond to each url param entry from shortcut
	 */
	public static String[] getPrefUrlParams(Node linkNode) {
		String[] sArray = null;
		NodeList linkLines = linkNode.getChildNodes();
		
		//get parms for this LINK
		if(m_debug) System.out.println("method:getPrefUrlParams");
		for (int j=0; j<linkLines.getLength(); j++) {
			if ((linkLines.item(j).getNodeName().equals(ShortcutPortletConstants.PORTLET_PREF_URL_PARAMS))&&(linkLines.item(j).hasChildNodes())) {
					//for url params, portlet pref may not have any children
					NodeList paramsNodeList = linkLines.item(j).getChildNodes();
					if(paramsNodeList!=null) {
						// The array is sized on all child nodes, including whitespace text nodes,
						// so slots for children without text stay null; buildUrlParameters skips
						// those.
						sArray = new String[paramsNodeList.getLength()];
						for (int k=0; k<paramsNodeList.getLength(); k++) {
							if((paramsNodeList.item(k).hasChildNodes())&&(paramsNodeList.item(k).getFirstChild().getNodeValue()!=null)) {
								if(m_debug) System.out.println("adding url param "+paramsNodeList.item(k).getFirstChild().getNodeValue()+" to array");
								sArray[k] = paramsNodeList.item(k).getFirstChild().getNodeValue();
							}
						}
					}
			}
		}
		
		return sArray;
	}
}
