package com.syrorio.wf.xf.core;

import com.novell.xforms.xhtml.processor.Processor;
import com.novell.xforms.xhtml.util.UserAgent;
import com.syrorio.fw.api.EbiActionRequest;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRenderRequest;
import com.syrorio.fw.api.EbiRenderResponse;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.api.EbiContext;

import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.portlet.ActionRequest;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;
import javax.servlet.http.Cookie;

/**
 * This class is a helper for renderinig forms in the context of JSR 168 portlets and SSSW specific rendering
 */

public class EboRenderHelper
{
/**
 * Constants below this point are private to the helper; the public tokens further down are the
 * WSRP rewrite markers that performReWrites searches for in rendered page content.
 */
private static final String UNDERSCORE = "_";
private static final String USER_AGENT = "user-agent";
private static final String NXTP = "NXTP";
private static final String NOV_IE_PLUGGIN = "nxforms";
private static final String SESSION_COOKIE = "JSESSIONID";
private static final String FORM_SERVLET = "/FormServlet";
private static final String JSDIRECTORY = "/javascripts/";
private static final String RESOURCE = "/resource";
private static final String CLASS = "EboRenderHelper";

private static final String UNIQUE_ID_KEY = "com.syrorio.wf.xf.core.EboRenderHelper.uniqueIDKey";
private static final String CURRENT_MODE_KEY = "com.syrorio.wf.xf.core.EboRenderHelper.currentModeKey";

public static final String AMP = "&amp;";
public static final String AMP_CHAR = "&";
public static final String SPACE = " ";
public static final String EMPTY_STRING = "";
public static final String SUBMISSION = "submission";
public static final String SEPARATOR = "-----------------------";

/**
 * A rewritten URL starts with one of these tokens and ends with RW_END. The type tokens (blocking
 * action, render, resource) and the namespace token NS_TOKEN are matched separately.
 */
public static final String RW_TOKEN = "wsrp_rewrite?wsrp-urlType=";
public static final String RW_END = "/wsrp_rewrite";
public static final String BA_TOKEN = "wsrp_rewrite?wsrp-urlType=blockingAction";
public static final String RN_TOKEN = "wsrp_rewrite?wsrp-urlType=render&amp;";
public static final String RS_TOKEN = "wsrp_rewrite?wsrp-urlType=resource" + AMP + "wsrp-url=";
public static final String NS_TOKEN = "wsrp_rewrite_";

/**
 *  Set the current state of the portlet - the modes are defined in the XForms portlet
 *  @param mode - String representing the current mode
 *  @param request - the PortletRequest object to which the mode is saved in the Portlet Session Scope
 *  @exception Exception - The exception thrown
 */
public static void setCurrentMode(String mode, PortletRequest request) throws Exception
{
	EboRenderHelper.saveToPortletSession(CURRENT_MODE_KEY, mode, request);
}

/**
 *  Get the current state of the portlet - the modes are defined in the XForms portlet
 *  @param request - the PortletRequest object from which the mode is retrived for the Portlet Session Scope
 *  @return currentMode - String representing the current mode
 *  @exception Exception - The exception thrown
 */
public static String getCurrentMode(PortletRequest request) throws Exception
{
	return (String)EboRenderHelper.getFromPortletSession(CURRENT_MODE_KEY, request);
}

/**
 *  Get a unique ID, first from the Portlet Session Scope, or if not found, generate a unique ID and store in
 *  the Portlet Session Scope
 *  @param request - the portlet request objects
 *  @return uniqueId - The unique id
 *  @exception Exception - The exception thrown
 */
public static String getUniqueID(PortletRequest request) throws Exception
{
	// Failure to read the session is ignored on purpose. It is handled like a missing id, so a
	// fresh id is generated instead of the render failing.
	String uniqueId = null;

	try
	{
		uniqueId = (String)EboRenderHelper.getFromPortletSession(UNIQUE_ID_KEY, request);
	}
	catch (Exception e)
	{
	}

	// The first call creates a UUID and stores it in portlet scope. Later calls in the same
	// portlet session return that same value, so namespaced names stay stable across renders.
	if (EboStringMisc.isEmpty(uniqueId))
	{
		uniqueId = (EboUUID.generate()).toString();
		EboRenderHelper.saveToPortletSession(UNIQUE_ID_KEY, uniqueId, request);
	}

	return uniqueId;
}

/**
 *  Set an object in the Portlet Session Scope
 *  @param id - the key to the object being saved
 *  @param object - the object to be saved
 *  @param request - PortletRequest from which the session is retrieved
 *  @exception Exception - The exception thrown
 */
public static void saveToPortletSession(String id, Object object, PortletRequest request) throws Exception
{
	PortletSession session = request.getPortletSession(true);
	session.setAttribute(id, object, PortletSession.PORTLET_SCOPE);
}

/**
 *  Set an object in the Portlet Application Session Scope
 *  @param id - the key to the object being saved
 *  @param object - the object to be saved
 *  @param request - PortletRequest from which the session is retrieved
 *  @exception Exception - The exception thrown
 */
public static void saveToApplicationSession(String id, Object object, PortletRequest request) throws Exception
{
	PortletSession session = request.getPortletSession(true);
	session.setAttribute(id, object, PortletSession.APPLICATION_SCOPE);
}

/**
 *  Get an object from the Portlet Application Session Scope
 *  @param id - the key to the object being saved
 *  @param request - PortletRequest from which the session is retrieved
 *  @exception Exception - The exception thrown
 */
public static Object getFromApplicationSession(String id, PortletRequest request) throws Exception
{
	PortletSession session = request.getPortletSession(true);
	return session.getAttribute(id, PortletSession.APPLICATION_SCOPE);
}

/**
 *  Get an object from the Portlet Session Scope
 *  @param id - the key to the object being saved
 *  @param request - PortletRequest from which the session is retrieved
 *  @exception Exception - The exception thrown
 */
public static Object getFromPortletSession(String id, PortletRequest request) throws Exception
{
	PortletSession session = request.getPortletSession(true);
	return session.getAttribute(id, PortletSession.PORTLET_SCOPE);
}

/**
 *  Get the form Processor
 *  @param context - application context
 *  @param formId - form identity
 *  @return Processor
 *  @exception Exception - The exception thrown
 */
public static Processor getFormProcessor(EbiContext context, String formId) throws Exception
{
	RenderRequest renderRequest = ((EbiRenderRequest)context.getEbiRequest()).getRenderRequest();
	RenderResponse renderResponse = ((EbiRenderResponse)context.getEbiResponse()).getRenderResponse();
	return getFormProcessor(renderRequest, renderResponse, formId);
}

/**
 *  Get the form Processor - created once and cached in the Portlet Application Session Scope
 *  @param request - the render request
 *  @param response - the render response
 *  @param formId - form identity
 *  @return Processor
 *  @exception Exception - The exception thrown
 */
public static Processor getFormProcessor(RenderRequest request, RenderResponse response, String formId)
	throws Exception
{
	Processor processor = null;
	// The cache key is the prefix plus the form id, for example formId "order" gives
	// "XformsProcessororder". A null formId gives "XformsProcessornull".
	String key = (new StringBuffer("XformsProcessor").append(formId)).toString();

	try
	{
		// The processor is cached in application scope, so every portlet of this application in
		// the same session shares one processor per form id.
		processor = (Processor)EboRenderHelper.getFromApplicationSession(key, request);
	}
	catch (Exception e)
	{
	}

	if (processor == null)
	{
		String protocol = request.getScheme();
		String server = request.getServerName();
		String contextPath = request.getContextPath();
		int serverPort = request.getServerPort();
		String renderPath = protocol + "://" + server;
		if ( serverPort != 80 )	renderPath = renderPath + ":" + serverPort;
		renderPath = response.encodeURL(( renderPath + contextPath + FORM_SERVLET ));

		// The processor is built from the user agent of the request that first creates it. Later
		// requests reuse that cached processor, whatever their own user agent is.
		UserAgent userAgent = new UserAgent(EboRenderHelper.getUserAgent(request));
		processor = new Processor(renderPath, EboRenderHelper.getJavascriptUri(request), userAgent);

		if(processor != null )
		{
			EboRenderHelper.saveToApplicationSession(key, processor, request);
		}
	}

	return processor;
}

/**
 *  Return the base uri for forms URIs. This could point to a form or a form resource
 *  @param request - the render request
 *  @return formBaseUri - the forms base uri
 *  @exception Exception - The exception thrown
 */
public static String getFormBaseUri(RenderRequest request) throws Exception
{
	StringBuffer buffer = new StringBuffer(EboRenderHelper.getResourceUri(request));
	return buffer.append("/form/").toString();
}

/**
 *  Get the browser user agent
 *  @param renderRequest - the render request
 *  @return userAgent - the user agent string
 *  @exception Exception - The exception thrown
 */
public static String getUserAgent(RenderRequest renderRequest) throws Exception
{
	return renderRequest.getProperty(USER_AGENT);
}

/**
 *  Get the list of session cookies from the client
 *  @param context - the application context
 *  @return cookieList - the list of cookies
 *  @exception Exception - The exception thrown
 */
public static List getCookieList(EbiContext context) throws Exception
{
	Cookie[] inCookies = context.getEbiRequest().getCookies();
	List cookieList = new ArrayList();

	if (inCookies != null)
	{
		for (int j = 0; j < inCookies.length; j++)
		{
			// Each cookie is cloned so that filling in the domain does not change the request's
			// own cookie object.
			Cookie inCookie = (Cookie)inCookies[j].clone();
			String name = inCookie.getName();

			// Only the session cookie is kept. All other client cookies are dropped from the
			// returned list.
			if (!EboStringMisc.isEmpty(name) && name.equals(SESSION_COOKIE))
			{
				// The domain is filled in only when the cookie has none, and an existing domain is
				// kept.
				if (EboStringMisc.isEmpty(inCookie.getDomain()))
				{
					inCookie.setDomain(EboFactory.getDomain());
				}

				cookieList.add(inCookie);
			}
		}
	}

	return cookieList;
}

/**
 *  Is the form Processor needed for the request
 *  @param request - the render request
 *  @return Boolean
 *  @exception Exception - The exception thrown
 */
public static boolean isFormProcessorNeeded(RenderRequest request) throws Exception
{
	// The default is true, so a missing or empty user agent still gets a form processor.
	boolean needed = true;

	String userAgent = EboRenderHelper.getUserAgent(request);

	if (!EboStringMisc.isEmpty(userAgent))
	{
		// Clients whose user agent starts with these prefixes are treated as not needing the
		// server-side processor.
		if (userAgent.startsWith(NOV_IE_PLUGGIN) || userAgent.startsWith(NXTP))
		{
			needed = false;
		}
	}

	return needed;
}

/**
 *  Replace the WSRP tokens for ReWrites and return the new page content
 *  @param context - application context
 *  @param content - string containing the processed page
 *  @return String containing the re-written content
 *  @exception Exception - The exception thrown
 */
public static String performReWrites(EbiContext context, String content) throws Exception
{
	// Scoped path tokens are replaced first. Each later search runs on the content as changed by
	// the step before it.
	content = EboScopedPathUtil.replaceTokensWSRPStyle(context, content);

	RenderResponse renderResponse = ((EbiRenderResponse)context.getEbiResponse()).getRenderResponse();
	RenderRequest renderRequest = ((EbiRenderRequest)context.getEbiRequest()).getRenderRequest();
	int start = -1;

	start = content.indexOf(BA_TOKEN);

	if (start >= 0)
	{
		content = EboRenderHelper.rewritePortletURLs(BA_TOKEN, content, start, renderResponse);
	}

	start = content.indexOf(RN_TOKEN);

	if (start >= 0)
	{
		content = EboRenderHelper.rewritePortletURLs(RN_TOKEN, content, start, renderResponse);
	}

	start = content.indexOf(RS_TOKEN);

	if (start >= 0)
	{
		content = EboRenderHelper.encodeURLs(content, start, renderRequest, renderResponse);
	}

	// Namespace tokens are replaced last, after all URL tokens have been turned into real URLs.
	// Every occurrence becomes the session's unique id.
	start = content.indexOf(NS_TOKEN);

	if (start >= 0)
	{
		String uniqueId = EboRenderHelper.getUniqueID(renderRequest);
		content = EboStringMisc.replaceString(content, NS_TOKEN, uniqueId);
	}

	return content;
}

/**
 *  Return a Document from the action request
 *  @param context - the application context
 *  @return Document string
 *  @exception Exception - The exception thrown
 */
public static org.w3c.dom.Document getInstanceDocument(EbiContext context) throws Exception
{
	ActionRequest actionRequest = ((EbiActionRequest)context.getEbiRequest()).getActionRequest();
	return getInstanceDocument(actionRequest);
}

/**
 *  Return a Document from the action request
 *  @param actionRequest - the current action request
 *  @return Document string
 *  @exception Exception - The exception thrown
 */
public static org.w3c.dom.Document getInstanceDocument(ActionRequest actionRequest) throws Exception
{
	org.w3c.dom.Document doc = null;
	String firstFourChar = null;
	String name = null;

	// The portlet input stream is fetched once here for the null test and again for the pushback
	// wrapper.
	if (actionRequest.getPortletInputStream() != null)
	{
		PushbackInputStream pis = new PushbackInputStream(actionRequest.getPortletInputStream());

		int b = -1;

		try
		{
			// One byte is read to find out whether there is a body at all. If the read fails, it
			// is treated the same as an empty body.
			b = pis.read();
		}
		catch (Exception e)
		{
		}

		// An empty body gives a null document. Otherwise the byte is pushed back so the parser
		// sees the complete stream from its first byte.
		if (b >= 0)
		{
			pis.unread(b);
			doc = EboXmlHelper.getDocumentFromString(pis);
			pis.close();
		}

	}

	return doc;
}

/**
 *  Display the parameters - used for debugging purposes
 *  @param actionRequest - the current action request
 *  @param log - the active logger
 *  @exception Exception - The exception thrown
 */
public static void displayParams(ActionRequest actionRequest, EbiLog log) throws Exception
{
	Enumeration e = actionRequest.getParameterNames();

	while(e.hasMoreElements())
	{
		String key = (String)e.nextElement();
		log.trace(CLASS + ".displayParams.request.param.name = " + key);

		String[] values = actionRequest.getParameterValues(key);

		log.trace(CLASS + ".displayParams.request.param.values");

		// A parameter with no values is assumed to give a non-null array here.
		for(int i=0; i < values.length; i++)
		{
			log.trace(SPACE + values[i]);
		}
	}
}

/**
 *  Apply the name/value pairs of a rewrite URL to a portlet URL
 *  @param renderPath - the portal adressable render URL
 *  @param url - the URL to re-write
 *  @exception Exception - The exception thrown
 */
private static String buildParamatizedURL(PortletURL renderPath, String url) throws Exception
{
	// The URL text is split into name=value pairs, and each pair is split on "=". The inner loop
	// steps two entries at a time, taking each even entry as the name and the entry after it as
	// the value.
	String params[] = EboStringMisc.split(url, "?&");

	if (params.length > 0)
    {
    	for(int j = 0; j < params.length; j++)
    	{
			String param[] = EboStringMisc.split(params[j], "=");

			if (param.length > 0)
			{
				for(int i = 0; i + 1 < param.length; i++)
				{
					int next = i + 1;
					String name = param[i];
					String value = param[next];

					// The WSRP window state, mode and secure flag are applied to the portlet URL
					// itself. Every other pair, wsrp-urlType included, becomes an ordinary URL
					// parameter.
					if (name.equals("wsrp-windowstate"))
					{
						renderPath.setWindowState(new WindowState(value));
					}
					else
					if (name.equals("wsrp-mode"))
					{
						renderPath.setPortletMode(new PortletMode(value));
					}
					else
					if (name.equals("wsrp-secureURL"))
					{
						renderPath.setSecure(Boolean.valueOf(value).booleanValue());
					}
					else
					{
						renderPath.setParameter(name, value);
					}

					i++;
				}
			}
		}
	}

	return renderPath.toString();
}

/**
 *  Replace every rewrite URL of the given token type with a portlet URL
 *  @param token - the rewrite token
 *  @param content - the content to re-write
 *  @param start - place to start to re-write
 *  @exception Exception - The exception thrown
 */
private static String rewritePortletURLs(String token, String content, int start, RenderResponse renderResponse) throws Exception
{
	String location = null;
	String link = null;
	String secureUrl = null;
	PortletURL renderPath = null;

	// Only render and blocking-action tokens are handled here. Any other token leaves the content
	// unchanged.
	if (token.equals(RN_TOKEN))
	{
		renderPath = renderResponse.createRenderURL();
	}
	else
	{
		if (token.equals(BA_TOKEN))
		{
			renderPath = renderResponse.createActionURL();
		}
	}

	if (renderPath != null)
	{
		int stop = content.indexOf(RW_END, start);
		stop += RW_END.length();
		// For example, "wsrp_rewrite?wsrp-urlType=render&amp;a=1/wsrp_rewrite" gives the link
		// "wsrp-urlType=render&a=1" once the prefix and end token are removed and "&amp;" is
		// unescaped.
		location = content.substring(start, stop); // Grab the whole rewrite encoded URL
		start = "wsrp_rewrite?".length(); // Move past the rewrite prefix
		stop = location.length() - RW_END.length(); // Drop the trailing end token
		link = location.substring(start, stop); // Grab the naked URL
		link = EboStringMisc.replaceString(link, AMP, AMP_CHAR);
		secureUrl = buildParamatizedURL(renderPath, link);
		// Ampersands are escaped again so the generated URL stays valid inside the XHTML markup.
		secureUrl = EboStringMisc.replaceString(secureUrl, AMP_CHAR, AMP);
		// This replaces every identical copy of the rewrite URL at once. The search is then
		// repeated from the start of the content for the next remaining one.
		content = EboStringMisc.replaceString(content, location, secureUrl);

		// The method calls itself once for each remaining distinct rewrite URL of this token type.
		start = content.indexOf(token);

		if (start >= 0) // if there are more rewrite tokens, do again
		{
			content = rewritePortletURLs(token, content, start, renderResponse);
		}
	}

	return content;
}

/**
 *  Function to re-write a resource scoped URL.
 *  @param content - the content to re-write
 *  @param start - place to start to re-write
 *  @exception Exception - The exception thrown
 */
private static String encodeURLs(String content, int start, RenderRequest renderRequest, RenderResponse renderResponse) throws Exception
{
	int stop = content.indexOf(RW_END, start) + RW_END.length();
	String location = content.substring(start, stop); // Grab the whole rewrite encoded URL
	// The resource path is the text between RS_TOKEN and the end token. For example,
	// "images/a.gif" becomes contextPath + "/images/a.gif" before it is encoded.
	String resource = location.substring(RS_TOKEN.length(), location.length() - RW_END.length());
	String contextPath = renderRequest.getContextPath();
	String renderPath = renderResponse.encodeURL(contextPath + "/" + resource);
	String secureUrl = EboStringMisc.replaceString(renderPath, AMP_CHAR, AMP);
	content = EboStringMisc.replaceString(content, location, secureUrl);
	start = content.indexOf(RS_TOKEN);

	if (start >= 0) // if there are more rewrite tokens, do again
	{
		content = encodeURLs(content, start, renderRequest, renderResponse);
	}

	return content;
}

/**
 *  Get the URL of the javascripts directory
 *  @param renderRequest - the accessor for the portal request
 *  @return String representing javascripts uri
 *  @exception Exception - The exception thrown
 */
private static String getJavascriptUri(RenderRequest renderRequest) throws Exception
{
	// The result is the full context path plus "/resource/javascripts/".
	StringBuffer buffer = new StringBuffer(EboRenderHelper.getResourceUri(renderRequest));
	return buffer.append(JSDIRECTORY).toString();
}

/**
 *  Get the URL of the resource directory
 *  @param renderRequest - the accessor for the portal request
 *  @return String representing resource uri
 *  @exception Exception - The exception thrown
 */
private static String getResourceUri(RenderRequest renderRequest) throws Exception
{
	PortletRequest portletRequest = (PortletRequest)renderRequest;
	StringBuffer buffer = new StringBuffer(EboRequestHelper.getFullContextPath(portletRequest));
	return buffer.append(RESOURCE).toString();
}

}
