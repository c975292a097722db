package com.novell.afw.portal.portlet.shortcut;

import com.novell.afw.portal.portlet.html.HTMLPortletUserSession;
import com.novell.afw.portal.portlet.html.util.HTMLParser;
import com.novell.afw.portal.portlet.html.util.PortletURLHelper;
import com.novell.afw.portal.portlet.html.util.PortletURLHelperException;
import com.novell.afw.portal.portlet.util.ComplexPrefEditorPortlet;
import com.novell.afw.portal.portlet.util.ComplexPrefUtil;
import com.novell.afw.portal.portlet.util.ValidatorUtil;
import com.novell.afw.util.EboXmlUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ShortcutComplexPrefEditorPortlet extends ComplexPrefEditorPortlet
{
	// application-defined modes
	private static final String MODE_ADD_APP_LINK = "ADD-APP-LINK";
	/**
	 * These must match the values of the mode request parameter; any other value falls through to
	 * validate and save in processAction.
	 */
	private static final String MODE_INSERT_APP_LINK = "INSERT-APP-LINK";
	private static final String MODE_ADD_URL_LINK = "ADD-URL-LINK";
	private static final String MODE_INSERT_URL_LINK = "INSERT-URL-LINK";
	private static final String MODE_DELETE_LINK = "DELETE-LINK";
	private static final String MODE_ADD_URL_PARAMETER = "ADD-URL-PARAMETER";
	private static final String MODE_DELETE_URL_PARAMETER = "DELETE-URL-PARAMETER";
	private static final String MODE_INSERT_URL_PARAMETER = "INSERT-URL-PARAMETER";
	private static final String MODE_TOGGLE_EXPAND = "TOGGLE-EXPAND";
	private static final String MODE_MOVE_UP = "MOVE-UP";
	private static final String MODE_MOVE_DOWN = "MOVE-DOWN";
	private static final String MODE_START_RECORD = "START-RECORD";
	private static final String MODE_FINISH_RECORD = "FINISH-RECORD";

	// application-defined appendices
	private static final String APPENDIX_URL_PARAM = "_URLParam";
	/**
	 * URL parameter targets look like "link_2_URLParam_3", while APPENDIX_NONE selects the plain
	 * "link_2" form.
	 */
	private static final String APPENDIX_NONE = "";

	/**
	 * The link type selects which defaults createNewLinkNode writes.
	 */
	private static final short LINK_TYPE_URL = 0;
	private static final short LINK_TYPE_APP = 1;

	/**
	 * continueRecord reads the followed URL from this parameter, and getWizardParams keeps it out
	 * of the forwarded parameters.
	 */
	private static final String REQ_PARAM_URL = "URL";


	@Override
	public void beforeWrite(RenderRequest request, RenderResponse response,
			PortletSession session, Document doc) throws PortletException
	{
		String method = "beforeWrite:";

		// E.g. context path "/portal" gives "/portal/resource/", stored as the resourceUrl
		// attribute of the document element.
		String keyResourceUrl = request.getContextPath() + "/resource/";
		insertResourceUrl(doc, keyResourceUrl);

		// retrieve the current session tracker value.  If this value is not set,
		// or it is set to "true", that means that the session nodes need to be
		// re-set (probably because the doc has been redisplayed by a refresh).  If
		// this value is "false", it means that the session nodes are already in
		// place, so we don't want to re-insert them.
		String sessionKey = getSessionTrackerKey(session);
		if (session.getAttribute(sessionKey)==null || ((String)session.getAttribute(sessionKey)).equals("true") )
		{
			insertSessionNodes(doc);
			session.setAttribute(sessionKey, "false");
		}

		// instantiate an HTMLConfig object.  Use the session to determine whether
		// it needs to be re-instantiated.
		String htmlConfigSessionKey = getSessionHTMLConfigKey(session);
		// One HTMLConfig per portlet instance is kept in the session; the recording steps read and
		// change its URL and parameters.
		if (session.getAttribute(htmlConfigSessionKey) == null)
			session.setAttribute(htmlConfigSessionKey, new HTMLConfig(request, response));

		// The key is shared with HTMLPortlet, so an existing user session object is reused and a
		// new one is created only when absent.
		HTMLPortletUserSession htmlPortletUserSession = (HTMLPortletUserSession) session.getAttribute("com.novell.afw.portal.portlet.html.HTMLPortlet.KEY_HTML_PORTLET_USER_SESSION");
		if (htmlPortletUserSession == null)
		{
			htmlPortletUserSession = new HTMLPortletUserSession(request, response);
			htmlPortletUserSession.setRequestHeaderParams(request);
			session.setAttribute("com.novell.afw.portal.portlet.html.HTMLPortlet.KEY_HTML_PORTLET_USER_SESSION", htmlPortletUserSession);
		}
	}

	/**
	 * Get the mode and update the doc as needed.
	 */
	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException
	{
		String method = "processAction:";
		debug("*** processAction!! **");

		String mode = request.getParameter("mode");
		String target = request.getParameter("target");

		// use this opportunity to place the parameters into the renderrequest
		Map map = request.getParameterMap();
		// Copying all action parameters to the render request lets the next render see the same
		// mode, target and field values.
		response.setRenderParameters(map);

		if ( m_debug )
		{
			System.out.println("processAction param map = " + map);
			System.out.println("mode = " + mode);
			System.out.println("target = " + target);
		}

		PortletSession session = request.getPortletSession();
		String instanceLocale = getSessionInstanceLocale(session);
		// A missing instance locale is passed on to savePrefs as an empty string.
		if (instanceLocale == null) instanceLocale = "";
		Document doc = getSessionBaseDoc(session);

		try
		{
			// continueRecord returns false only when it has already ended the recording itself, so
			// finishRecord is never called twice for one request.
			if (mode == null && request.getParameter("WIZARD_STATE") != null && request.getParameter("WIZARD_STATE").equals("RECORD"))
			{
				// if the WIZARD_POST is TRUE; this means that the user has
				// selected that the wizard use the post method to fetch
				// the data.  therefore, finish the record and don't
				// refetch the data.
				if (continueRecord(request, session))
				{
					if (request.getParameter("WIZARD_POST") != null && request.getParameter("WIZARD_POST").equals("TRUE"))
						finishRecord(session, true);
				}
			}
			else if ( mode == null)
			{
				// no mode and no recording in progress: nothing to do
			}

			else if (mode.equals("SELECT-LOCALE"))
			{
				selectLocale(session, target);
			}
			else if (mode.equals("CHANGE-LOCALE"))
			{
				changeLocale(session);
			}
			else if ( mode.equals(MODE_FINISH_RECORD))	{
				finishRecord(session, false);
			}
			else
			{
				// Typed-in field values are merged into the document before every structural
				// change, so adding, moving or deleting a link does not lose unsaved edits.
				updateBaseDocWithReqParams(request, doc);

				if ( mode.equals(MODE_ADD_URL_LINK) )
				{
					addLinkNode(doc, LINK_TYPE_URL);
				}
				else if ( mode.equals(MODE_INSERT_URL_LINK) )
				{
					insertLinkNode(doc, target, LINK_TYPE_URL);
				}
				else if ( mode.equals(MODE_ADD_APP_LINK) )
				{
					addLinkNode(doc, LINK_TYPE_APP);
				}
				else if ( mode.equals(MODE_INSERT_APP_LINK) )
				{
					insertLinkNode(doc, target, LINK_TYPE_APP);
				}
				else if ( mode.equals(MODE_DELETE_LINK) )
				{
					// This must run before deleteLinkNode, since it reads the session-key child of
					// the link about to be removed.
					deleteSessionValue(request, response, doc, target);
					deleteLinkNode(doc, target);
				}
				else if ( mode.equals(MODE_ADD_URL_PARAMETER) )
				{
					addMultiValueNode(doc, target, "url-params", "");
				}
				else if (mode.equals(MODE_DELETE_URL_PARAMETER))
				{
					deleteMultiValueNode(doc, target, APPENDIX_URL_PARAM, "url-params");
				}
				else if (mode.equals(MODE_INSERT_URL_PARAMETER))
				{
					insertMultiValueNode(doc, target, APPENDIX_URL_PARAM, "url-params", "");
				}
				else if (mode.equals(MODE_MOVE_UP))
				{
					move(doc, target, true);
				}
				else if (mode.equals(MODE_MOVE_DOWN))
				{
					move(doc, target, false);
				}
				else if (mode.equals(MODE_TOGGLE_EXPAND))
				{
					toggleExpand(doc, target);
				}
				else if (mode.equals("TOGGLE-DESCRIPTIONS"))
				{
					toggleShowDescriptions(doc);
				}
				else if (mode.equals(MODE_START_RECORD))
				{
					startRecord(request, response, session, doc, target);
				}
				else if ( validate(doc) )
				{
					// Any mode not matched above, including a plain save, lands here, and nothing
					// is saved unless validate passes. Expand and utility nodes are editor-only
					// state and are stripped before saving. updateSessionValues must run before
					// deleteSessionNodes because it reads the session-key nodes. Setting the
					// tracker to "true" makes the next beforeWrite add session-key nodes again at
					// the new positions. fixAppPath doubles backslashes just before the save.
					removeUtilityNodes(doc);
					removeExpandNodes(doc);
					updateSessionValues(request, response, doc);
					session.setAttribute(getSessionTrackerKey(session), "true");
					deleteSessionNodes(doc);
					fixAppPath(doc);

					ComplexPrefUtil.savePrefs(request, response, doc, instanceLocale);
				}
			}
		}
		catch (Exception e)
		{
			// Any failure surfaces as a PortletException. This includes a missing or non-numeric
			// target for the modes that take one.
			throw new PortletException(e);
		}
	}

	/**
	 * This method reads the data associated with a ShortcutComplexPref and updates
	 * the document's data accordingly.  This method does not delete nodes from the
	 * document.
	 *
	 * @param request used to retrieve request data
	 * @param doc document to be updated using the data in the request
	 */
	private void updateBaseDocWithReqParams(ActionRequest request, Document doc)
			throws TransformerException, IOException
	{
		String method = "updateBaseDocWithReqParams:";

		// Request link N updates document link N. The two are matched by position only, so the
		// request must list links in document order.
		ArrayList linkList = getShortcutComplexPrefLinks(request);
		int len = linkList.size();
		debug(method + " len = " + len);
		Element docNode = doc.getDocumentElement();

		for (int pos=0; pos<len; pos++)
		{
			ShortcutComplexPrefLink link = (ShortcutComplexPrefLink)linkList.get(pos);
			String expression = "/links/link[position()=" + (pos+1) + "]";
			debug(method + "xpath=" + expression);
			Node linkNode = XPathAPI.selectSingleNode(docNode, expression);
			if (linkNode != null)
			{
				// Logic for deleting empty fields for edit mode
				// All link properties this edit mode updates must be set to null
				//   if they are empty using setChildNode

				setChildNode(doc, linkNode, "desc", link.getDescription());

				// only expanded links have their remaining data updated
				if (getChildTextNodeValue(XPathAPI.selectSingleNode(linkNode, "expand")) != null)
				{
					// url and app-path are kept as elements with blank text when blank, while the
					// other fields are removed when blank. A null value still removes them.
					setChildNode(doc, linkNode, "url", link.getLinkURL(), true);
					setChildNode(doc, linkNode, "encode-params", String.valueOf(link.isEncodeURLParams()));
					setChildNode(doc, linkNode, "post", String.valueOf(link.isPost()));
					setChildNode(doc, linkNode, "image", link.getImageURL());
					setChildNode(doc, linkNode, "bigdesc", link.getBigDescription());
					setChildNode(doc, linkNode, "secrets", link.getSecrets());
					setChildNode(doc, linkNode, "height", link.getHeight());
					setChildNode(doc, linkNode, "width", link.getWidth());
					setChildNode(doc, linkNode, "hidelink", String.valueOf(link.isHideLink()));
					// getAppPath is null when the request has no _appPath field, and a null value
					// removes app-path despite alwaysCreateNode.
					setChildNode(doc, linkNode, "app-path", link.getAppPath(), true);
					setChildNode(doc, linkNode, "app-params", link.getAppParams());
					setChildNode(doc, linkNode, "auth-user", link.getAuthUser());
					setChildNode(doc, linkNode, "auth-pwd", link.getAuthPassword());
					setChildNode(doc, linkNode, "autoLaunch", String.valueOf(link.isAutoLaunch()));
					setChildNode(doc, linkNode, "windowname", link.getWindowName());
					setChildNode(doc, linkNode, "basic-auth", String.valueOf(link.isBasicAuth()));

					updateMultiValuesWithReqParams(linkNode, link.getURLParams(), "url-params");
					updateFeatureValuesWithReqParams(doc, linkNode, link.getFeatures());
				}
			}
			else
				debug(method + " linkNode was null ");
		}
	}

	/**
	 * Collects, places into an ArrayList, and returns all of the information
	 * corresponding to a collection of links.
	 *
	 * @param request information about a collection of links to be saved or modified
	 * @return links to be saved or modified
	 */
	private ArrayList getShortcutComplexPrefLinks(ActionRequest request)
	{
		String method = "getShortcutComplexPrefLinks:";
		int linkTotal = 0;
		Map map = request.getParameterMap();
		Set set = map.keySet();
		ArrayList linkList = new ArrayList();
		int linkPos = 1;
		String prefix = "link_" + linkPos;

		String key = prefix + "_description";
		// Links are read while link_N_description exists, with N counting up from 1. A gap ends
		// the scan, and any later links are ignored.
		while (set.contains(key)) {
			key = prefix + "_url";
			// The link id is 0-based, while the request prefix is 1-based.
			ShortcutComplexPrefLink link = new ShortcutComplexPrefLink(linkTotal);
			link.setLinkURL(request.getParameter(key));
			String prefixKey = prefix + "_URLParam_";
			String paramKey = null;
			int seqId = 1;
			// URL parameters follow the same pattern, link_N_URLParam_1, _2 and so on, stopping at
			// the first missing sequence number.
			while (set.contains(paramKey = prefixKey + seqId)) {
				String paramValue = request.getParameter(paramKey);
				if (paramValue != null)
					link.addURLParam(paramValue);
				seqId++;
			}

			// Boolean.valueOf is true only for "true" in any case, so a missing field, such as an
			// unchecked checkbox, reads as false.
			link.setEncodeURLParams(Boolean.valueOf(request.getParameter(prefix + "_encodeURL")).booleanValue());
			link.setPost(Boolean.valueOf(request.getParameter(prefix + "_post")).booleanValue());
			link.setImageURL(request.getParameter(prefix + "_image"));
			link.setDescription(request.getParameter(prefix + "_description"));
			link.setBigDescription(request.getParameter(prefix + "_bigDescription"));
			link.setSecrets(request.getParameter(prefix + "_secrets"));
			link.setHeight(request.getParameter(prefix + "_height"));
			link.setWidth(request.getParameter(prefix + "_width"));
			link.setHideLink(Boolean.valueOf(request.getParameter(prefix + "_hideLink")).booleanValue());
			link.setAppPath(request.getParameter(prefix + "_appPath"));
			link.setAppParams(request.getParameter(prefix + "_appParams"));
			link.setAuthUser(request.getParameter(prefix + "_authUser"));
			link.setAuthPassword(request.getParameter(prefix + "_authPassword"));
			link.setAutoLaunch(Boolean.valueOf(request.getParameter(prefix + "_autoLaunch")).booleanValue());
			link.setBasicAuth(Boolean.valueOf(request.getParameter(prefix + "_basicAuth")).booleanValue());
			link.setWindowName(request.getParameter(prefix + "_windowName"));

			String[] featureValues = request.getParameterValues(prefix + "_feature");
			if (featureValues != null)
			{
				int len = featureValues.length;
				// Blank feature values are dropped. An all-blank selection therefore leaves the
				// list empty, and the feature-list element is then removed.
				for (int i=0; i<len; i++)	if (featureValues[i].trim().length() > 0)
					link.addFeature(featureValues[i]);
			}

			linkList.add(link);
			debug(method + " just added link=" + link);
			linkPos++;
			prefix = "link_" + linkPos;
			key = prefix + "_description";

			linkTotal++;
		}

		if ( m_debug )
		{
			Set keys = map.keySet();
			Iterator iter = keys.iterator();
			while( iter.hasNext() )
			{
				key = (String)iter.next();
				String[] values = (String[])map.get(key);
				for (int i=0; i<values.length; i++)
					debug(method + key + ": " + values[i]);
			}
		}

		return linkList;
	}

	/**
	 * Given a link node, replace its multi-valued values with
	 * those specified in the ArrayList parameter.
	 *
	 * @param linkNode the root node of the link that is to be updated.
	 * @param multiValues the values that correspond to a multi-valued node
	 * @param multiValueName the name of the multi-valued node
	 */
	private void updateMultiValuesWithReqParams(Node linkNode, ArrayList multiValues, String multiValueName)
			throws TransformerException
	{
		String method = "updateMultiValuesWithReqParams:";
		String xpath = multiValueName + "/" + "value";
		int idx = 0;
		int len = multiValues.size();

		while (idx < len)
		{
			String nodeValue = (String)multiValues.get(idx);
			// Existing value elements are updated in place by position. Surplus request values are
			// ignored, and no value element is added or removed here; adding and deleting are
			// separate modes.
			Node currentNode = XPathAPI.selectSingleNode(linkNode, xpath + "[position()=" + (idx+1) + "]");
			if (currentNode != null)
			{
				Node textNode = currentNode.getFirstChild();
				// Only a text first child is updated. Value elements created by this class always
				// get a text child, even when empty.
				if (textNode.getNodeType() == Node.TEXT_NODE)
				{
					String oldNodeVal = textNode.getNodeValue();
					if (!oldNodeVal.equals(nodeValue))
					{
						textNode.setNodeValue(nodeValue);
						debug(method + "value (" + nodeValue + ") set");
					}
				}
			}
			idx++;
		}
	}

	/**
	 * Given a link node, replace its feature list values with
	 * those specified in the ArrayList parameter.
	 *
	 * @param doc the current portlet preferences
	 * @param linkNode the root node of the link that is to be updated.
	 * @param featureValues the values that correspond to feature-list
	 */
	private void updateFeatureValuesWithReqParams(Document doc, Node linkNode, ArrayList featureValues)
			throws TransformerException
	{
		String method = "updateFeatureValuesWithReqParams:";

		// Unlike url-params, the feature list is rebuilt wholesale from the request, so unchecking
		// a feature removes it.
		Node oldFeatureList = XPathAPI.selectSingleNode(linkNode, "feature-list");
		Node newFeatureList = doc.createElement("feature-list");
		int idx = 0;
		int len = featureValues.size();

		// create a new feature-list using the feature values in featureValues
		while (idx < len)
		{
			String nodeValue = (String)featureValues.get(idx);
			Node newFeatureNode = doc.createElement("value");
			newFeatureNode.appendChild( doc.createTextNode(nodeValue) );
			newFeatureList.appendChild(newFeatureNode);
			idx++;
		}

		// if there are no feature values, and a feature-list node already existed,
		// get rid of it
		if (len == 0 && oldFeatureList != null)
		{
			linkNode.removeChild(oldFeatureList);
		}
		else if (len > 0)
		{
			// A new feature-list is appended at the end of the link; an existing one is replaced
			// in place.
			if (oldFeatureList == null)
			{
				linkNode.appendChild(newFeatureList);
			}
			else
			{
				linkNode.replaceChild(newFeatureList, oldFeatureList);
			}
		}
	}

	//	 **** VALIDATION METHODS ****

	/**
	 * Check and make sure that the entries are valid.
	 *
	 * @return true if valid; else false
	 */

	private boolean validate(Document doc) throws TransformerException
	{
		ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.shortcut.ShortcutRsrc");
		StringBuffer errors = new StringBuffer();
		Node rootNode = doc.getDocumentElement();
		// This loops over all child nodes, including whitespace text, and skips anything that is
		// not a link element.
		NodeList linkNodes = rootNode.getChildNodes();
		int len = linkNodes.getLength();

		int counter = 0;
		int pos = 0;
		while (pos < len)
		{
			debug("validate pos = " + (pos+1));
			Node linkNode = linkNodes.item(pos);
			boolean isValidLink = true;
			if ( linkNode == null || linkNode.getNodeName() == null
					|| !linkNode.getNodeName().equals("link") )
				isValidLink = false;

			if (isValidLink)
			{
				// counter is the 1-based position among link elements only. It is the number
				// passed to each message and matches the /links/link[position()] lookups.
				counter++;
				String linkURL = getChildTextNodeValue(XPathAPI.selectSingleNode
						(linkNode, "url") );
				String appPath = getChildTextNodeValue(XPathAPI.selectSingleNode
						(linkNode, "app-path") );

				// test to make sure exactly one is not empty

				if ( (isEmpty(linkURL) && isEmpty(appPath)) ||( !isEmpty(linkURL) && !isEmpty(appPath)))
				{
					errors.append( ValidatorUtil.formatMessage(rb, "preference.validator.error.1", counter) );
				}

				if (isEmpty(getChildTextNodeValue(XPathAPI.selectSingleNode(linkNode, "desc"))))
				{
					debug("description is empty in pos= " + counter);
					errors.append( ValidatorUtil.formatMessage(rb, "preference.validator.error.2", counter) );
				}

				String width = getChildTextNodeValue(XPathAPI.selectSingleNode(linkNode, "width") );
				String height = getChildTextNodeValue(XPathAPI.selectSingleNode(linkNode, "height") );
				if ( (isEmpty(width) && !isEmpty(height))	||
						(!isEmpty(width) && isEmpty(height)) )
				{
					errors.append( ValidatorUtil.formatMessage(rb, "preference.validator.error.3", counter) );
				}
				else if (!isEmpty(width) && !isEmpty(height))
				{
					// Width and height are checked as integers only when both are present; error 3
					// covers one without the other.
					if (!ValidatorUtil.isInt(width) || !ValidatorUtil.isInt(height))
						errors.append( ValidatorUtil.formatMessage(rb, "preference.validator.error.4", counter) );
				}

				// validate the parameters
				NodeList params = XPathAPI.selectNodeList(linkNode,	"url-params/value");

				int idx = 0;
				int paramlen = params.getLength();
				while (idx < paramlen)
				{
					// validate the node value
					String value = getChildTextNodeValue(params.item(idx));
					// Each url-params value must pass isValidParamValuePair with "=" as the
					// separator, e.g. "id=42".
					if (!ValidatorUtil.isValidParamValuePair(value,"="))
					{
						errors.append( ValidatorUtil.formatMessage(rb, "preference.validator.error.6", counter) );
					}
					idx++;
				}

				String post = getChildTextNodeValue(XPathAPI.selectSingleNode(linkNode, "post"));
				String basic = getChildTextNodeValue(XPathAPI.selectSingleNode(linkNode, "basic-auth"));

				// post and basic-auth are compared as text and may not both be "true".
				if (post.equals("true") && basic.equals("true"))
				{
					errors.append( ValidatorUtil.formatMessage(rb, "preference.validator.error.7", counter) );
				}

				String windowname = getChildTextNodeValue(XPathAPI.selectSingleNode(linkNode, "windowname"));

				if ( !isEmpty(windowname) && (windowname.indexOf(" ")>-1) )
				{
					errors.append( ValidatorUtil.formatMessage(rb, "preference.validator.error.9", counter) );
				}

			}

			pos++;
		}

		// All links are checked before reporting, so the summary lists every error at once. On
		// failure nothing is saved.
		if (errors.length() > 0)
		{
			setErrorsSummary(doc, errors.toString());
			return false;
		}


		return true;
	}

	//	 **** ADD/INSERT/DELETE/TOGGLE METHODS ****

	/**
	 * Append a new link node of the given type to the document.
	 */
	private void addLinkNode(Document doc, short linkType)
	{
		// Added links always go at the end of the list.
		doc.getDocumentElement().appendChild( createNewLinkNode(doc, linkType) );
	}

	private void insertLinkNode(Document doc, String target, short linkType)
			throws TransformerException, IOException
	{

		// The new link goes before the target link. If the target position does not exist,
		// insertBefore with null appends it at the end.
		Node childNode = getLinkNodeFromTargetString(doc, target, APPENDIX_NONE);
		Element newLink = createNewLinkNode(doc, linkType);

		Element docNode = doc.getDocumentElement();
		docNode.insertBefore(newLink, childNode);
	}

	private void deleteLinkNode(Document doc, String target)
			throws TransformerException, IOException
	{
		String method = "deleteLinkNode:";
		Node childNode = getLinkNodeFromTargetString(doc, target, APPENDIX_NONE);
		Element docNode = doc.getDocumentElement();
		docNode.removeChild(childNode);
		debug(method + " child removed ");
	}

	/**
	 * Retrieves and returns a codebase document.
	 */
	private Document startRecord(ActionRequest request, ActionResponse response, PortletSession session, Document doc, String target)
			throws TransformerException, IOException, ParserConfigurationException
	{
		String method = "startRecord:";
		ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.shortcut.ShortcutRsrc");

		Node linkNode = getLinkNodeFromTargetString(doc, target, APPENDIX_NONE);
		// pos is the 1-based link number used only in messages; "link_3" gives 3.
		String stripped = target.substring(target.indexOf("_") + 1);
		int pos = Integer.parseInt(stripped);

		String url = getChildTextNodeValue(XPathAPI.selectSingleNode(linkNode, "url"));

		HTMLConfig htmlConfig = ((HTMLConfig)session.getAttribute(getSessionHTMLConfigKey(session)));
		htmlConfig.setUrl(url);
		// Parameters from any earlier recording are cleared, so the first fetch uses only the
		// link's URL.
		htmlConfig.setUrlParams(new Properties());

		debug(method + " url = " + url);
		if (url == null || "".equals(url) || "http://".equals(url))
		{
			setErrorsSummary(doc, ValidatorUtil.formatMessage(rb, "preference.validator.error.wizard.invalid.1", pos) );
			debug("returning b/c invalid url");
			return doc;
		}

		String baseDocKey = getSessionBaseDocKey(session);
		String linksDocKey = getSessionLinksDocKey(session);
		String linkNodeKey = getSessionLinkNodeKey(session);
		try
		{
			String wizData = getURLData(session, htmlConfig);

			Document codebase = createRecordDoc(wizData);
			// On success the links document and its target link node are stashed, and the fetched
			// page replaces the base document. finishRecord later writes into that stashed node
			// and restores the links document.
			session.setAttribute(linkNodeKey, linkNode);
			session.setAttribute(linksDocKey, doc);
			session.setAttribute(baseDocKey, codebase);
			return codebase;
		}
		catch (Exception e)
		{
			if ( m_debug )
				e.printStackTrace();

			String errMessage = "";
			// The exception message text selects the resource key, so these strings must match the
			// helper's messages exactly. Any other message falls to the unknown key.
			if (e instanceof PortletURLHelperException)
			{
				PortletURLHelperException pe = (PortletURLHelperException) e;
				if (pe.getMessage().equals("Basic Required"))
				{
					errMessage = ValidatorUtil.formatMessage(rb, "preference.validator.error.wizard.basic.1", pos);
				}
				else if (pe.getMessage().equals("Service can not be reached"))
				{
					errMessage = ValidatorUtil.formatMessage(rb, "preference.validator.error.wizard.service.1", pos);
				}
				else if (pe.getMessage().equals("Contains Frames"))
				{
					errMessage = ValidatorUtil.formatMessage(rb, "preference.validator.error.wizard.frames.1", pos);
				}
				else
				{
					errMessage = ValidatorUtil.formatMessage(rb, "preference.validator.error.wizard.unknown.1", pos);
				}
			}
			else if (e instanceof SAXException)
			{
				errMessage = ValidatorUtil.formatMessage(rb, "preference.validator.error.wizard.saxe.1", pos);
			}
			else
				errMessage = ValidatorUtil.formatMessage(rb, "preference.validator.error.wizard.general.1", pos);

			setErrorsSummary(doc, errMessage);

			// On failure no recording is in progress, so the stash is cleared and the links
			// document stays the base document.
			session.removeAttribute(linksDocKey);
			session.removeAttribute(linkNodeKey);
			session.setAttribute(baseDocKey, doc);
			return doc;
		}
	}

	private boolean continueRecord(ActionRequest request, PortletSession session)
			throws IOException, TransformerException, ParserConfigurationException
	{
		String method = "continueRecord:";
		debug(method + " top");

		String url = request.getParameter(REQ_PARAM_URL);
		// Every request parameter except the control ones is forwarded to the next fetch, so form
		// fields on the recorded page are resubmitted.
		Properties emptyProperties = getWizardParams(request);
		HTMLConfig htmlConfig = ((HTMLConfig) session.getAttribute(getSessionHTMLConfigKey(session)));
		debug(method + " url = " + url);


		// remove and transfer the parameters from the URL to the urlParams hashtable.

		StringBuffer sb = new StringBuffer();

		int pos = url.indexOf("?");
		if (pos > 0)
		{
			sb.append(url.substring(0, pos));
			StringTokenizer tokens = new StringTokenizer(url.substring(pos + 1), "&");
			while (tokens.hasMoreTokens())
			{
				String token = tokens.nextToken();
				pos = token.indexOf("=");
				if (pos > 0)
				{
					// Values are kept exactly as they appear in the query string, without URL
					// decoding. Tokens without "=", or starting with "=", stay in the URL.
					emptyProperties.setProperty(token.substring(0, pos),token.substring(pos + 1));
					debug(method + " adding key=" + token.substring(0, pos)	+ " val=" + token.substring(pos + 1));
				}
				else
				{
					if (sb.toString().indexOf("?") < 0)
					{
						sb.append("?");
					}
					else
					{
						sb.append("&");
					}
					sb.append(token);
				}
			}
		}
		else
		{
			sb.append(url);
		}

		htmlConfig.setUrl(sb.toString());
		htmlConfig.setUrlParams(emptyProperties);

		String baseDocKey = getSessionBaseDocKey(session);

		try
		{
			String wizData = getURLData(session, htmlConfig);

			Document codebase = createRecordDoc(wizData);
			session.setAttribute(baseDocKey, codebase);
			return true;
		}
		catch (Exception e)
		{
			if ( m_debug )
				e.printStackTrace();

			// These keys carry no link number, unlike the ones used by startRecord.
			ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.shortcut.ShortcutRsrc");
			String errMessage = "";
			if (e instanceof PortletURLHelperException)
			{
				PortletURLHelperException pe = (PortletURLHelperException) e;
				if (pe.getMessage().equals("Basic Required"))
				{
					// A site asking for basic authentication ends the recording at once as a POST
					// link. Returning false tells processAction not to finish it again.
					errMessage = rb.getObject("preference.validator.error.wizard.basic").toString();
					setErrorsSummary((Document)session.getAttribute(baseDocKey), errMessage);
					finishRecord(session, true);
					return false;
				}
				else if (pe.getMessage().equals("Service can not be reached"))
				{
					errMessage = rb.getObject("preference.validator.error.wizard.service").toString();
				}
				else if (pe.getMessage().equals("Contains Frames"))
				{
					errMessage = rb.getObject("preference.validator.error.wizard.frames").toString();
				}
				else
				{
					errMessage = rb.getObject("preference.validator.error.wizard.unknown").toString();
				}
			}
			else if (e instanceof SAXException)
			{
				errMessage = rb.getObject("preference.validator.error.wizard.saxe").toString();
			}
			else
				errMessage = rb.getObject("preference.validator.error.wizard.general").toString();

			// Other failures leave the recording running, with the error set on the current base
			// document. Returning true still lets a WIZARD_POST request finish the recording.
			setErrorsSummary((Document)session.getAttribute(baseDocKey), errMessage);
			return true;
		}

	}

	/**
	 * Writes the recorded URL and its parameters back into the link node
	 * and restores the links document as the base document.
	 */
	private void finishRecord(PortletSession session, boolean post)
			throws TransformerException, IOException
	{
		String method = "finishRecord:";
		debug(method + " top");

		// This needs a recording started by startRecord, since the links document and link node
		// must be in the session.
		HTMLConfig htmlConfig = ((HTMLConfig)session.getAttribute(getSessionHTMLConfigKey(session)));
		String url = htmlConfig.getUrl();
		Hashtable urlParams = htmlConfig.getUrlParams();

		String linksDocKey = getSessionLinksDocKey(session);
		String linkNodeKey = getSessionLinkNodeKey(session);
		Document doc = (Document) session.getAttribute(linksDocKey);
		Node linkNode = (Node) session.getAttribute(linkNodeKey);

		setChildNode(doc, linkNode, "url", url);
		setChildNode(doc, linkNode, "post", String.valueOf(post));

		Node currulParams = XPathAPI.selectSingleNode(linkNode, "url-params");
		Node ulParams = doc.createElement("url-params");
		// Parameters are written as "key=value" in Hashtable enumeration order, which is not the
		// order they were recorded in.
		Enumeration keys = urlParams.keys();
		int paramcount = 0;
		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			String val = (String) urlParams.get(key);

			Node nloc = doc.createElement("value");
			Node cloc = doc.createTextNode(key + "=" + val);
			nloc.appendChild(cloc);
			ulParams.appendChild(nloc);
			paramcount++;
		}

		// With no parameters url-params is removed; otherwise the new list replaces the old one
		// wholesale.
		if (paramcount == 0 && currulParams != null)
		{
			linkNode.removeChild(currulParams);
		}
		else if (paramcount > 0)
		{
			if (currulParams == null)
			{
				linkNode.appendChild(ulParams);
			}
			else
				linkNode.replaceChild(ulParams, currulParams);
		}

		debug(method + " end");
		// The links document becomes the base document again and the stash is cleared, which ends
		// the recording.
		session.setAttribute(getSessionBaseDocKey(session), doc);
		session.removeAttribute(linksDocKey);
		session.removeAttribute(linkNodeKey);
	}

	/**
	 * Set the expand node to true (expanded) or null (collapsed) according
	 * to its current value.
	 */
	private void toggleExpand(Document doc, String target) throws TransformerException, IOException
	{
		boolean expand = false;
		Node linkNode = getLinkNodeFromTargetString(doc, target, APPENDIX_NONE);
		// An expand element with text means expanded. Collapsing removes the element, since
		// setChildNode drops null values. Only expanded links get their full field set updated
		// from the request.
		String expandString = getChildTextNodeValue(XPathAPI.selectSingleNode(linkNode, "expand"));
		if (expandString != null)
		{
			expand = true;
		}

		if (expand)
		{
			setChildNode(doc, linkNode, "expand", null);
		}
		else
		{
			setChildNode(doc, linkNode, "expand", "true");
		}
	}

	/**
	 * Move the element up or down in the list.
	 *
	 * @param target the target id of the node
	 * @param up if true, move up; else, move down in the list
	 */
	private void move(Document doc, String target, boolean up)
			throws TransformerException, IOException
	{
		Node linkNode = getLinkNodeFromTargetString(doc, target, APPENDIX_NONE);
		Node parentNode = linkNode.getParentNode();

		if (up)
		{
			// Siblings may be any DOM node, not only link elements. Moving the first node up or
			// the last one down does nothing.
			Node previousNode = linkNode.getPreviousSibling();
			if (previousNode == null)
				return;

			parentNode.removeChild(linkNode);
			parentNode.insertBefore(linkNode, previousNode);
		}
		else
		{
			// Moving down is done by moving the next sibling in front of this node.
			Node nextNode = linkNode.getNextSibling();
			if (nextNode == null)
				return;

			parentNode.removeChild(nextNode);
			parentNode.insertBefore(nextNode, linkNode);
		}
	}

	/**
	 * Goes and gets the requested data.
	 */
	private String getURLData(PortletSession session, HTMLConfig htmlConfig)
			throws IOException
	{
		String method = "getURLData:";

		String url = htmlConfig.getUrl();
		Properties urlParams = htmlConfig.getUrlParams();
		HttpURLConnection huc = null;
		StringWriter stringout = null;
		BufferedWriter out = null;
		InputStream hisReader = null;

		debug(method + " url = " + url);
		debug(method + " urlParams = " + urlParams);

		stringout = new StringWriter();
		out = new BufferedWriter(stringout);

		PortletURLHelper portlethelper = new PortletURLHelper(session, url);

		// send request to the page
		huc = (HttpURLConnection) portlethelper.openGet(urlParams);
		hisReader = huc.getInputStream();

		// present the data to the user
		String host = portlethelper.getHost();
		// getPort gives -1 when the URL names no port, so ":port" is added only for an explicit
		// one.
		if (portlethelper.getPort() != -1)
			host = host + ":" + portlethelper.getPort();

		// Get relative path
		int slashIdx = portlethelper.getFile().lastIndexOf("/");
		// This is the directory of the fetched file with a trailing slash: "/app/page.jsp" gives
		// "/app/", and a file with no slash gives "/".
		String relativePath = (slashIdx != -1) ? portlethelper.getFile().substring(0, slashIdx + 1)	: "/";
		debug(method + "relativePath = " + portlethelper.getFile());

		// parse the site
		HTMLParser.parseURL(out, hisReader, htmlConfig.getPortletPath(),
				htmlConfig.getPortletActionPath(),
				htmlConfig.getPortletID(), portlethelper.getProtocol(),
				host, relativePath, huc.getContentEncoding(),
				htmlConfig.getLaunchInSepWin(), htmlConfig.getRedirURL(),
				htmlConfig.getLinkFullPage(), htmlConfig.getWizardEntry(),
				htmlConfig.getForwardCookies(), htmlConfig.getBodyOnly(),
				session);

		out.flush();
		out.close();
		stringout.flush();
		stringout.close();

		// return the modified data
		return stringout.toString();
	}


	//	 **** UTILITY METHODS ****

	/**
	 * Create a new link node with default values for the given link type.
	 *
	 * @param doc Used to instantiate any necessary Elements and TextNodes
	 * @return a ShortcutPortlet Element representing a link
	 */
	private Element createNewLinkNode(Document doc, short linkType)
	{
		Element linkNode = doc.createElement("link");
		Node child;

		if(linkType == LINK_TYPE_URL){
			child = doc.createElement("url");
			child.appendChild( doc.createTextNode("http://") );
			linkNode.appendChild(child);

			child = doc.createElement("height");
			child.appendChild( doc.createTextNode("600") );
			linkNode.appendChild(child);

			child = doc.createElement("width");
			child.appendChild( doc.createTextNode("800") );
			linkNode.appendChild(child);
		}
		else if(linkType == LINK_TYPE_APP){
			child = doc.createElement("app-path");
			child.appendChild( doc.createTextNode("") );
			linkNode.appendChild(child);
		}

		child = doc.createElement("encode-params");
		child.appendChild( doc.createTextNode("true") );
		linkNode.appendChild(child);

		child = doc.createElement("post");
		child.appendChild( doc.createTextNode("false") );
		linkNode.appendChild(child);

		child = doc.createElement("hidelink");
		child.appendChild( doc.createTextNode("false") );
		linkNode.appendChild(child);

		child = doc.createElement("basic-auth");
		child.appendChild( doc.createTextNode("false") );
		linkNode.appendChild(child);

		child = doc.createElement("autoLaunch");
		child.appendChild( doc.createTextNode("false") );
		linkNode.appendChild(child);

		// The description starts empty, so validate reports it until one is entered.
		child = doc.createElement("desc");
		child.appendChild( doc.createTextNode("") );
		linkNode.appendChild(child);

		// This condition is always true, so every new link gets these seven window features.
		if ("true".equalsIgnoreCase("true"))
		{
			debug("adding window features: default is true");

			Node newFeatureList = doc.createElement("feature-list");

			Node feature = doc.createElement("value");
			feature.appendChild( doc.createTextNode("resizable") );
			newFeatureList.appendChild(feature);

			feature = doc.createElement("value");
			feature.appendChild( doc.createTextNode("scrollbars") );
			newFeatureList.appendChild(feature);

			feature = doc.createElement("value");
			feature.appendChild( doc.createTextNode("location") );
			newFeatureList.appendChild(feature);

			feature = doc.createElement("value");
			feature.appendChild( doc.createTextNode("menubar") );
			newFeatureList.appendChild(feature);

			feature = doc.createElement("value");
			feature.appendChild( doc.createTextNode("toolbar") );
			newFeatureList.appendChild(feature);

			feature = doc.createElement("value");
			feature.appendChild( doc.createTextNode("status") );
			newFeatureList.appendChild(feature);

			feature = doc.createElement("value");
			feature.appendChild( doc.createTextNode("titlebar") );
			newFeatureList.appendChild(feature);

			linkNode.appendChild(newFeatureList);
		}

		// New links start expanded, so all their fields are read back from the next request.
		child = doc.createElement("expand");
		child.appendChild( doc.createTextNode("true") );
		linkNode.appendChild(child);

		return linkNode;
	}

	/**
	 * Creates and returns a Document wrapping the parameter in a CDATA section.
	 *
	 * @param str the data to be wrapped
	 * @return the XML document corresponding to the param
	 */
	private Document createRecordDoc(String str)
			throws IOException, SAXException, ParserConfigurationException
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<RECORDREF>");
		sb.append("<THEDATA><![CDATA[");
		// A literal "]]>" in the fetched page would end the CDATA section early, so each one is
		// split across two sections. For example, "a]]>b" becomes "a]]]]><![CDATA[>b", which a
		// parser reads back as "a]]>b".
		sb.append(str.replace("]]>", "]]]]><![CDATA[>"));
		sb.append("]]></THEDATA>");
		sb.append("</RECORDREF>");
		return EboXmlUtil.createDocument(sb.toString());
	}

	/**
	 * Add a multi-valued node.
	 */
	private void addMultiValueNode(Document doc, String target,	String multiValueAddress, String multiValue)
			throws TransformerException, IOException
	{
		// The container element is created on first use, and the new value is appended at its end.
		Node linkNode = getLinkNodeFromTargetString(doc, target, APPENDIX_NONE);
		Node multiValueNode = XPathAPI.selectSingleNode(linkNode, multiValueAddress);
		if (multiValueNode == null)
		{
			multiValueNode = doc.createElement(multiValueAddress);
			linkNode.appendChild(multiValueNode);
		}

		Node valueNode = doc.createElement("value");
		valueNode.appendChild( doc.createTextNode(multiValue) );
		multiValueNode.appendChild(valueNode);
	}

	/**
	 * Delete multi-value node
	 */
	private void deleteMultiValueNode(Document doc,	String target, String appendix, String multiValueAddress)
			throws TransformerException, IOException
	{
		Node linkNode = getLinkNodeFromTargetString(doc, target, appendix);

		// A container left with no value element is removed, so an empty url-params is never
		// saved.
		Node multiValueNode = XPathAPI.selectSingleNode(linkNode, multiValueAddress);
		multiValueNode.removeChild(getMultiValueNodeFromTargetString(doc, target, appendix, multiValueAddress));
		if ( XPathAPI.selectSingleNode(multiValueNode, "value[position()=1]")==null)
		{
			linkNode.removeChild(multiValueNode);
		}
	}

	/**
	 * insert multi-value node
	 */
	private void insertMultiValueNode(Document doc,	String target,	String appendix,
									  String multiValueAddress,	String multiValue)
			throws TransformerException, IOException
	{
		Node linkNode = getLinkNodeFromTargetString(doc, target, appendix);
		Node multiValueParentNode = XPathAPI.selectSingleNode(linkNode, multiValueAddress);
		Node multiValueChildNode = getMultiValueNodeFromTargetString(doc, target, appendix, multiValueAddress);

		Node valueNode = doc.createElement("value");
		valueNode.appendChild( doc.createTextNode(multiValue) );
		// A value position past the last one gives a null reference node, and insertBefore then
		// appends at the end.
		multiValueParentNode.insertBefore(valueNode, multiValueChildNode);
	}

	/**
	 * Get the target link node from a target string (e.g., "target_2")
	 *
	 * @param doc the preferences document
	 * @param targetname the name of the target
	 * @param appendix either an empty string, or something like "_multiValueName"
	 * @return the link node in accordance with the specifications of the params
	 */
	private Node getLinkNodeFromTargetString(Document doc, String targetname, String appendix)
			throws TransformerException, IOException
	{
		String method = "getLinkNodeFromTargetString:";

		Node linkNode = null;

		String posString = "0";
		int linkPos = 0;
		int rowNum = 1;

		String pos;

		// Targets look like "link_2" or "link_2_URLParam_3", and both select link 2. The text
		// before the first underscore is not checked.
		if (appendix.equals(APPENDIX_NONE))
			pos = targetname.substring(targetname.indexOf("_") + 1);
		else{
			int startIdx =  targetname.indexOf("_")+1;
			int endIdx =  targetname.indexOf(appendix);
			debug(method + " startIdx="+startIdx + ", endIdx="+endIdx);
			pos = targetname.substring(startIdx, endIdx);
		}


		// N is 1-based, matching XPath position(). A non-numeric position throws
		// NumberFormatException, and a position past the last link gives null.
		rowNum = Integer.parseInt(pos);

		Element docNode = doc.getDocumentElement();
		// position() counts only link elements under the links document element, so whitespace
		// text nodes are skipped.
		String expression = "/links/link[position()=" + (rowNum) + "]";
		debug(method + "xpath=" + expression);
		linkNode = XPathAPI.selectSingleNode(docNode, expression);
		debug(method + " linkNode = " + linkNode);

		return linkNode;
	}

	/**
	 * Get the target multi-value node from a target string  (e.g., "target_2_4")
	 *
	 * @param doc the preferences document
	 * @param target the name of the target
	 * @param appendix the appendix that follows the link position in the target
	 * @param multiValueName name of the multi-valued node to be located
	 * @return the multi-value node in accordance with the specifications of the params
	 */
	private Node getMultiValueNodeFromTargetString(Document doc, String target,
												   String appendix, String multiValueName)
			throws TransformerException, IOException
	{
		Node linkNode = getLinkNodeFromTargetString(doc, target, appendix);

		// the value position follows the last underscore
		String pos = target.substring(target.lastIndexOf("_") + 1);
		// "link_2_URLParam_3" gives value 3 of the multi-value list, again 1-based.
		int posInt = Integer.parseInt(pos);

		return XPathAPI.selectSingleNode(linkNode, multiValueName + "/" + "value"
				+ "[position()=" + posInt + "]");
	}

	private void setChildNode(Document doc, Node node, String key, String val) throws TransformerException
	{
		setChildNode(doc, node, key, val, false);
	}

	/**
	 * Change the text node of a child.  If the attribute is empty,
	 * either add or remove the child depending on the parameter.
	 *
	 * @param node parent of the child to be modified
	 * @param key string used to find the child
	 * @param val value to be inserted into the child
	 * @param alwaysCreateNode if the val is empty, always create node in the
	 *   event that it didn't already exist
	 */
	private void setChildNode(Document doc, Node node, String key, String val,
							  boolean alwaysCreateNode)
			throws TransformerException
	{
		String method = "setChildNode:";
		Node childNode = XPathAPI.selectSingleNode(node, key);
		if (childNode == null)
		{
			childNode = doc.createElement(key);
			node.appendChild(childNode);
		}
		// A null value always removes the child. A blank one removes it too, unless
		// alwaysCreateNode is set, in which case the child is kept with the blank text. The child
		// is created first, so removal and update work alike whether or not it existed.
		if (val == null || (val.trim().length() == 0 && !alwaysCreateNode))
		{
			node.removeChild(childNode);
		}
		else
		{
			replaceChildTextNode(doc, childNode, val);
		}
	}

	/**
	 * Change the value in the text node.
	 *
	 * @param node parent of the child to be modified
	 * @param newVal the new value of the text node
	 */
	private void replaceChildTextNode(Document doc, Node node, String newVal) {
		String method = "replaceChildTextNode:";
		// Only the first child is read or changed, and it is taken to be a text node.
		Node oldChild = node.getFirstChild();
		if (newVal != null){
			if (oldChild != null){
				String oldVal = oldChild.getNodeValue();
				if (!newVal.equals(oldVal)) {
					oldChild.setNodeValue(newVal);
					debug(method + " newVal (" + newVal + ") set");
				}
			}
			else {
				node.appendChild(doc.createTextNode(newVal));
				debug(method + " newVal (" + newVal + ") appended");
			}
		}
		else if (oldChild != null){
			node.removeChild(oldChild);
			debug(method + " value removed");
		}
	}

	/**
	 * Returns the node value of a text node.
	 */
	private String getChildTextNodeValue(Node textNode)
	{
		if (textNode == null)
			return null;

		// This gives null both for a missing element and for one with no child, while an empty
		// text node gives "". isEmpty treats all three as empty.
		Node childNode = textNode.getFirstChild();
		if (childNode == null)
			return null;

		return childNode.getNodeValue();
	}

	/**
	 * Determine whether a string contains only whitespace or nothing at all.
	 *
	 * @param s the string to be tested
	 * @return true if the string is null or contains only whitespace; else false
	 */
	private boolean isEmpty(String s)
	{
		if (s == null)
			return true;

		String trimmed = s.trim();
		int len = trimmed.length();
		return len == 0;
	}

	/**
	 * Return the id of the portlet that this class is currently editing.
	 *
	 * @return the portlet id
	 */
	protected String getEditedPortletID()
	{
		// This identifies the portlet whose preferences this editor edits.
		return "ShortcutPortlet";
	}

	/*
	* Private Method to set resource prefix.
	*
	*/
	private void insertResourceUrl(Document doc, String resourceurl){
		doc.getDocumentElement().setAttribute("resourceUrl", resourceurl);
	}

	/*
	 * Insert session data into the Doc
	 *
	 */
	private void insertSessionNodes(Document doc)
	{
		// Only links whose basic-auth is "true" (any case) get a session-key. It holds the link's
		// 0-based position among all link elements in document order, e.g. "2" for the third link,
		// and names that link's credential entry in application scope.
		NodeList list = doc.getElementsByTagName("link");
		for (int i = 0; i < list.getLength(); i++)
		{
			try
			{
				Node linknode = list.item(i);
				Node autheli = XPathAPI.selectSingleNode(linknode, "basic-auth");
				if (autheli != null)
				{
					if (autheli.hasChildNodes())
					{
						if (autheli.getFirstChild().getNodeValue().equalsIgnoreCase("true"))
						{
							Node sessionEli = doc.createElement("session-key");
							sessionEli.appendChild(doc.createTextNode(String.valueOf(i)));
							list.item(i).appendChild(sessionEli);
						}
					}
				}
			}
			catch (TransformerException e)
			{
				e.printStackTrace();
			}
		}

	}

	/*
	 * Delete session data into the Doc
	 */
	private void deleteSessionNodes(Document doc)
	{
		// Session-key nodes are editor bookkeeping and are removed before saving.
		NodeList list = doc.getElementsByTagName("link");
		for (int i = 0; i < list.getLength(); i++)
		{
			try
			{
				Node linknode = list.item(i);
				Node sessionindex = XPathAPI.selectSingleNode(linknode, "session-key");
				if (sessionindex != null)
				{
					list.item(i).removeChild(sessionindex);
				}
			}
			catch (TransformerException e)
			{
				e.printStackTrace();
			}
		}
	}

	/*
	 * Move credentials session data to the new key if the order of the links has changed
	 */
	private void updateSessionValues(ActionRequest request, ActionResponse response, Document doc)
	{
		NodeList list = doc.getElementsByTagName("link");
		// Moves are collected here and written only after the loop, so a swap cannot clobber
		// itself. Say links with session-keys 1 and 0 swap places. At i=0 the key ending "_1" is
		// removed and queued as "_0", and at i=1 the key ending "_0" is removed and queued as
		// "_1". Writing "_0" straight away would have let the second iteration read and remove the
		// wrong credentials.
		Hashtable moved = new Hashtable();

		for (int i = 0; i < list.getLength(); i++)
		{
			try
			{
				Node sessionindex = XPathAPI.selectSingleNode(list.item(i), "session-key");
				if (sessionindex != null)
				{
					if (sessionindex.getFirstChild() != null)
					{
						if (sessionindex.getFirstChild().getNodeValue() != null)
						{
							// The session-key text is the link's index from when the session nodes
							// were inserted. When it differs from the current index i, the link
							// was moved, or a link was added or deleted before it.
							Integer sessionno = new Integer(sessionindex.getFirstChild().getNodeValue());
							Integer compno = new Integer(i);
							if (!compno.equals(sessionno))
							{
								//the order of the link has changed
								String prefix = "shortcut_" + getCleanPortletInstanceId(request, response);
								debug("complex pref editor: retrieving session value with key " + prefix + "_" + sessionno);
								// Credentials live in application scope under "shortcut_<instance
								// id>_<index>", e.g. "shortcut_<id>_2" for a link whose
								// session-key is 2. The array's first entry is the user name.
								String[] credentialarray = (String[]) request.getPortletSession().getAttribute(prefix + "_" + sessionno, PortletSession.APPLICATION_SCOPE);
								debug("credentialArray = " + credentialarray);
								if (credentialarray != null)
								{
									debug("username in complex pref from session = " + credentialarray[0]);
									debug("password in complex pref from session = ********");

									request.getPortletSession().removeAttribute(prefix + "_" + sessionno, PortletSession.APPLICATION_SCOPE);
									// Credentials move to the new index only when the preferences
									// hold neither an auth user nor a password for the link.
									// Otherwise the session entry is just dropped.
									String authuser = ShortcutPortletServlet.getPrefAuthUser(list.item(i));
									String authpwd = ShortcutPortletServlet.getPrefAuthPwd(list.item(i));
									if (authuser == null && authpwd == null)
									{
										// credentials are not in the preferences; keep them under the new position
										moved.put(prefix + "_" + compno, credentialarray);
									}
								}
							}
						}
					}
				}
			}
			catch (TransformerException e)
			{
				e.printStackTrace();
			}
		}

		Enumeration movedKeys = moved.keys();
		while (movedKeys.hasMoreElements())
		{
			String movedKey = (String) movedKeys.nextElement();
			request.getPortletSession().setAttribute(movedKey, moved.get(movedKey), PortletSession.APPLICATION_SCOPE);
		}
	}

	/*
	* Delete session data for credentials
	*
	*/
	private void deleteSessionValue(ActionRequest request, ActionResponse response, Document doc, String target)
	{
		try
		{
			// A missing link, or one without a session-key, leaves the session untouched. Errors
			// are printed and swallowed, so the link deletion still goes ahead.
			String prefix = "shortcut_" + getCleanPortletInstanceId(request, response);
			Node linkNode = getLinkNodeFromTargetString(doc, target, APPENDIX_NONE);
			debug("link node in delete session = " + linkNode);
			Node sessionindex = null;
			if (linkNode != null)
				sessionindex = XPathAPI.selectSingleNode(linkNode, "session-key");
			if (sessionindex != null)
			{
				if (sessionindex.hasChildNodes())
				{
					if (sessionindex.getFirstChild().getNodeValue() != null)
					{
						String sessionno = sessionindex.getFirstChild().getNodeValue();
						debug("link was deleted: removing session key " + prefix + "_" + sessionno);
						request.getPortletSession().removeAttribute(prefix + "_" + sessionno, PortletSession.APPLICATION_SCOPE);
					}
				}
			}
			else
			{
				debug("link wasn't basic auth, so no need to remove session key");
			}
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}


	}

	/*
	* Remove unwanted expand nodes from the Doc
	*
	*/
	private void removeExpandNodes(Document doc) throws TransformerException
	{
		// expand only tracks which links are open in the editor and is never saved.
		NodeList list = doc.getElementsByTagName("link");
		for (int i=0; i < list.getLength(); i++)
		{
			Node linknode = list.item(i);
			Node exeli = XPathAPI.selectSingleNode(linknode, "expand");
			if (exeli != null)
				list.item(i).removeChild(exeli);
		}
	}

	/*
	* Private helper method to get the wizard parameters
	*
	*/
	private Properties getWizardParams(ActionRequest request)
	{
		Enumeration params = request.getParameterNames();
		Properties data = new Properties();
		while (params.hasMoreElements())
		{
			String name = (String) params.nextElement();
			// Control parameters are excluded, and a multi-valued parameter keeps only its first
			// value.
			if (!name.equals(REQ_PARAM_URL) && !name.equals("mode") && !name.equals("target") && !name.equals("STATE") && !name.equals("WIZARD_STATE") && !name.equals("WIZARD_POST"))
			{
				data.setProperty(name, request.getParameter(name));
				debug("Params : " + name  + " = " + request.getParameter(name));
			}
		}
		return data;
	}

	/*
	 * Routine that gets the cleaned portlet instance id
	 *
	 */
	private String getCleanPortletInstanceId(ActionRequest req, ActionResponse resp) {
		return ComplexPrefUtil.getCleanPortletInstanceId(req);
	}

	/*
	* Methods that return session doc keys
	*
	*/
	private String getSessionTrackerKey(PortletSession session){
		// Keys are per portlet instance, so several instances in one session do not share state.
		return ComplexPrefUtil.getCleanPortletInstanceId(session) + "sessiontracker";
	}
	private String getSessionLinksDocKey(PortletSession session){
		// The recording stash keys derive from the base document key as "<base key>:links" and
		// "<base key>:link".
		return getSessionBaseDocKey(session) + ":" + "links";
	}
	private String getSessionLinkNodeKey(PortletSession session){
		return getSessionBaseDocKey(session) + ":" + "link";
	}

	private String getSessionHTMLConfigKey(PortletSession session){
		return ComplexPrefUtil.getCleanPortletInstanceId(session) + ":" + "HTMLConfig";
	}


	/**
	 * Fixes problem with windows file path
	 */
	private void fixAppPath(Document doc) throws TransformerException{
		// Every backslash in app-path is doubled before saving, so C:\dir\app.exe becomes
		// C:\\dir\\app.exe.
		debug("fixAppPath() method");
		NodeList linkNodes = doc.getDocumentElement().getChildNodes();
		Node textNode = null;
		if (linkNodes != null)	{
			int len = linkNodes.getLength();

			for(int i=0; i< len; i++){
				Node linkNode = linkNodes.item(i);

				debug("iteration = " + i);

				if(  !(linkNode ==null || linkNode.getNodeName() ==null || !linkNode.getNodeName().equals("link")) ){
					String appPathValue = getChildTextNodeValue(
						XPathAPI.selectSingleNode
							(linkNode, "app-path"));
					debug("apppathvalue = " + appPathValue);
					//if no path value or no backslash value is surely not windows path
					if(appPathValue != null && appPathValue.indexOf("\\") > -1){
						StringBuffer buf = new StringBuffer();
						// The tokenizer treats a run of backslashes as one separator and ignores
						// leading and trailing ones. Running this again on an already doubled path
						// therefore leaves it unchanged, and \\server\share becomes server\\share.
						StringTokenizer tokenizer = new StringTokenizer(appPathValue, "\\", false);
						int count = tokenizer.countTokens();
						// count becomes the number of separators to write, so none follows the
						// last token.
						count -= 1; //This is last token, hence we need not add double slashes after that.
						int ctx=0;
						debug("token count = " + count);
						while(tokenizer.hasMoreTokens()){
							buf.append(tokenizer.nextToken());
							if(ctx < count) buf.append("\\\\"); //This is double back slash used for windows path
							debug("string buffer = " + buf);
							ctx++;
						}
						replaceChildTextNode(doc,  XPathAPI.selectSingleNode(linkNode, "app-path"), buf.toString());
					}
				}
			}

		}

	}


	/**
	 * Stores the request information for a single link so that the link
	 * information can be easily accessed.
	 */
	private static class ShortcutComplexPrefLink
	{
		/**
		 * Position of the link in the request.
		 */
		int m_LinkID;

		/**
		 * URL that the link intends to invoke.
		 */
		String m_LinkURL = "";

		/**
		 * URL parameter values.  There is no total limit to the number of
		 * URL parameter values.
		 */
		ArrayList 		m_URLParams = new ArrayList();

		boolean m_EncodeURLParams = true;
		boolean m_Post = false;

		/**
		 * Image associated with the link.
		 */
		String m_ImageURL = "";

		/**
		 * Short description of the link.
		 */
		String m_Description = "";

		/**
		 * Long description of the link.
		 */
		String m_BigDescription = "";

		/**
		 * Secrets value of the link.
		 */
		String m_Secrets = "";

		/**
		 * Height and width of the window in which the link is launched.
		 */
		String m_Height = "600";
		/**
		 * These are the same defaults that createNewLinkNode writes for a new URL link.
		 */
		String m_Width = "800";

		/**
		 * Whether to hide the link.
		 */
		boolean m_HideLink = false;

		/**
		 * Path of the application associated with this link.
		 */
		String m_AppPath = null;

		/**
		 * Arguments to be passed into the application associated with this link.
		 */
		String m_AppParams = "";

		/**
		 * User and associated password.
		 */
		String  m_AuthUserID = "";
		String  m_AuthPassword = "";
		boolean m_BasicAuth = false;
		boolean m_AutoLaunch = false;

		/**
		 * list of window features to be used when launching the link
		 */
		ArrayList m_Features = new ArrayList();

		/**
		 * name of the browser window to be used when launching the link
		 */
		String m_WindowName = "";


		/**
		 * Get the linkURL attribute of the ShortcutComplexPrefLink object
		 *
		 * @return The linkURL value
		 */
		String getLinkURL()
		{
			return m_LinkURL;
		}

		/**
		 * Set the linkURL attribute of the ShortcutComplexPrefLink object
		 *
		 * @param newLinkURL The new linkURL value
		 */
		void setLinkURL(String newLinkURL) { m_LinkURL = newLinkURL; }

		/**
		 * Get the uRLParams attribute of the ShortcutComplexPrefLink object
		 *
		 * @return The uRLParams value
		 */
		ArrayList getURLParams() { return m_URLParams; }

		/**
		 * Set the uRLParams attribute of the ShortcutComplexPrefLink object
		 *
		 * @param newURLParams The new uRLParams value
		 */
		void setURLParams(ArrayList newURLParams) { m_URLParams = newURLParams; }

		/**
		 * Add a url parameter to the ShortcutComplexPrefLink object
		 *
		 * @param newURLParam the new parameter
		 */
		void addURLParam(String newURLParam) { m_URLParams.add(newURLParam); }

		/**
		 * Get the encodeURLParams attribute of the ShortcutComplexPrefLink object
		 *
		 * @return The encodeURLParams value
		 */
		boolean isEncodeURLParams() { return m_EncodeURLParams; }

		/**
		 * Set the encodeURLParams attribute of the ShortcutComplexPrefLink object
		 *
		 * @param encode the new encode params value
		 */
		void setEncodeURLParams(boolean encode) { m_EncodeURLParams = encode; }

		/**
		 * Get flag signifying whether contents are to be posted to linkURL.
		 *
		 * @return The post value
		 */
		boolean isPost() { return m_Post; }

		/**
		 * Set the post attribute of the ShortcutComplexPrefLink object
		 *
		 * @param post the new post value
		 */
		void setPost(boolean post) { m_Post = post; }

		/**
		 * Get the imageURL attribute of the ShortcutComplexPrefLink object
		 *
		 * @return The imageURL value
		 */
		String getImageURL() { return m_ImageURL; }

		/**
		 * Set the imageURL attribute of the ShortcutComplexPrefLink object
		 *
		 * @param newImageURL The new imageURL value
		 */
		void setImageURL(String newImageURL) { m_ImageURL = newImageURL; }

		/**
		 * Get the description attribute of the ShortcutComplexPrefLink object
		 *
		 * @return The description value
		 */
		String getDescription() { return m_Description; }

		/**
		 * Set the description attribute of the ShortcutComplexPrefLink object
		 *
		 * @param newDescription The new description value
		 */
		void setDescription(String newDescription) { m_Description = newDescription; }

		/**
		 * Get the bigDescription attribute of the ShortcutComplexPrefLink object
		 *
		 * @return The bigDescription value
		 */
		String getBigDescription() { return m_BigDescription; }

		/**
		 * Set the BigDescription attribute of the ShortcutComplexPrefLink object
		 *
		 * @param newBigDescription The new BigDescription value
		 */
		void setBigDescription(String newBigDescription) { m_BigDescription = newBigDescription; }

		/**
		 * Get the secrets attribute of the ShortcutComplexPrefLink object
		 *
		 * @return The secrets value
		 */
		String getSecrets() { return m_Secrets; }

		/**
		 * Set the secrets attribute of the ShortcutComplexPrefLink object
		 *
		 * @param newSecrets The new secrets value
		 */
		void setSecrets(String newSecrets) { m_Secrets = newSecrets; }

		/**
		 * Get the height attribute of the ShortcutComplexPrefLink object
		 *
		 * @return The height value
		 */
		String getHeight() { return m_Height; }

		/**
		 * Set the height attribute of the ShortcutComplexPrefLink object
		 *
		 * @param newHeight The new height value
		 */
		void setHeight(String newHeight) { m_Height = newHeight; }

		/**
		 * Get the width attribute of the ShortcutComplexPrefLink object
		 *
		 * @return The width value
		 */
		String getWidth() { return m_Width; }

		/**
		 * Set the width attribute of the ShortcutComplexPrefLink object
		 *
		 * @param newWidth The new width value
		 */
		void setWidth(String newWidth) { m_Width = newWidth; }

		/**
		 * Get the hideLink attribute of the ShortcutComplexPrefLink object
		 *
		 * @return The hideLink value
		 */
		boolean isHideLink() { return m_HideLink; }

		/**
		 * Set the hideLink attribute of the ShortcutComplexPrefLink object
		 *
		 * @param newHideLink The new hideLink value
		 */
		void setHideLink(boolean newHideLink) { m_HideLink = newHideLink; }

		/**
		 * Get the application path attribute of the
		 * ShortcutComplexPrefLink object
		 *
		 * @return The appPath value
		 */
		String getAppPath() { return m_AppPath; }

		/**
		 * Set the application path attribute of the
		 * ShortcutComplexPrefLink object
		 *
		 * @param newAppPath The new appPath value
		 */
		void setAppPath(String newAppPath) { m_AppPath = newAppPath; }

		/**
		 * Get the application path parameters attribute of the
		 * ShortcutComplexPrefLink object
		 *
		 * @return The appParams value
		 */
		String getAppParams() { return m_AppParams; }

		/**
		 * Set the application path parameters attribute of the
		 * ShortcutComplexPrefLink object
		 *
		 * @param newAppParams The new appParams value
		 */
		void setAppParams(String newAppParams) { m_AppParams = newAppParams; }

		/**
		 * Get the User ID used to launch this link
		 *
		 * @return auth user
		 */
		String getAuthUser() { return m_AuthUserID; }

		/**
		 * Set the User ID used to launch this link.
		 *
		 * @param newUserID new authorization user
		 */
		void setAuthUser(String newUserID) { m_AuthUserID = newUserID; }

		/**
		 * Get the authorization password attribute of the ShortcutComplexPrefLink object
		 *
		 * @return auth password
		 */
		String getAuthPassword() { return m_AuthPassword; }

		/**
		 * Set the authorization password attribute of the ShortcutComplexPrefLink object
		 *
		 * @param newPasswd new authorization password
		 */
		void setAuthPassword(String newPasswd) { m_AuthPassword = newPasswd; }

		/**
		 * Adds a value to the list of features to be used when this link
		 * is launched.
		 *
		 * @param feature the new feature
		 */
		void addFeature(String feature) { m_Features.add(feature); }

		/**
		 * Get the list of features to be used when launching this link.
		 *
		 * @return the features list
		 */
		ArrayList getFeatures() { return m_Features; }

		/**
		 * Set the name of the window as it will be seen in the browser.
		 *
		 * @param windowName new window name
		 */
		void setWindowName(String windowName) { m_WindowName = windowName; }

		/**
		 * Get the name of the window that will be passed into the browser
		 * when launching this link.
		 *
		 * @return the window name
		 */
		String getWindowName() { return m_WindowName; }

		void setAutoLaunch(boolean autoLaunch){ m_AutoLaunch = autoLaunch; }
		boolean isAutoLaunch(){return m_AutoLaunch;}
		/**
		 * Basic Authentication
		 */
		void setBasicAuth(boolean basicAuth){ m_BasicAuth = basicAuth; }
		boolean isBasicAuth(){return m_BasicAuth;}

		/**
		 * describe the object.
		 *
		 * @return a string describing the ShortcutComplexPrefLink object
		 */
		public String toString()
		{
			StringBuffer s = new StringBuffer();
			s.append("{").append(m_LinkURL).append(" feature:").append(m_Features).append("}");
			return s.toString();
		}

		/**
		 * Creates an empty new instance of the ShortcutComplexPrefLink object
		 */
		ShortcutComplexPrefLink(int id) { m_LinkID = id; }
	}
}
