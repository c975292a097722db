/*
 * Fetches a remote XML document over HTTP and renders it in the portlet, either transformed by a
 * separately fetched XSL stylesheet or wrapped raw in an XML envelope. doView drives the flow: it
 * checks configuration and credentials, reads preferences and expands the resource placeholder in
 * both URLs with replaceUrl. It then calls getDoc, which parses the stream that readData opens
 * after appending parameters from addUrlParams and a Basic authorization header. Edit and action
 * requests pass credential entry to CredentialUtility with the map from getCredentialHashMap. The
 * debug flag set in init is the only instance state and only controls console tracing.
 */
package com.novell.afw.portal.portlet.xmlremote;

import com.novell.afw.portal.aggregation.EboPortalResourceHelper;
import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;


/**
 * Portlet Class for the  XMLRemote Portlet
 */
public class XmlRemotePortlet extends GenericPortlet
{

	// Element and attribute names used when returning raw xml
    private static final String ELEMENT_XML_REMOTE = "xml_remote";
	/**
	 * Attribute on the raw-XML root element that records the resolved URL the document was fetched
	 * from.
	 */
	private static final String ATTR_XML_URL = "xml_url";
	
	/**
	 * Placeholder that replaceUrl swaps for the portal resource set path; the validator also
	 * accepts a URL containing it as fully qualified.
	 */
	private static final String RESOURCE_URL_KEY = "$RESOURCE_URL$";

	
	
	/**
	 * Set once in init; when true, doView prints its resolved paths and branch choices to standard
	 * output.
	 */
	private boolean m_debug = false;
	
	/**
	 *  Initialize the XML Remote Portlet
	 */
	 public void init() throws PortletException {
    	super.init();
    	   	   	
    	// Boolean.valueOf gives true only for "true" in any case, so a value such as "yes" leaves
    	// debugging off, and a missing parameter keeps the false default.
    	String debugParm =  getInitParameter(XmlRemotePortletConstants.INIT_PREF_PARM);
        if ( debugParm != null )
            m_debug = Boolean.valueOf(debugParm).booleanValue();
    }

	/**
	 * Process actions from a Portlet.
	 * @param request ActionRequest with action parameters.
	 * @param response ActionResponse for sending back action results.
	 * @throws PortletException in cases of errors.
	 * @throws IOException in cases of errors.
	 */
	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
	    try 
	    {
		    // Any failure while saving credentials is only printed, and the finally block returns
		    // the portlet to VIEW mode whether or not saving succeeded.
		    CredentialUtility.processActionCredentials(request, response, getCredentialHashMap(request.getLocale()));
	    } 
	    catch(Exception e) {e.printStackTrace();}
	    finally {response.setPortletMode(PortletMode.VIEW);}
	}

	public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException
	{
		PortletPreferences pp = request.getPreferences();
		// The auth-required preference, false when unset, tells the credential editor whether
		// username and password entry applies.
		CredentialUtility.doEditCredentials(request, response,getCredentialHashMap(request.getLocale()),Boolean.valueOf(pp.getValue(XmlRemotePortletConstants.PORTLET_PREF_AUTH_REQUIRED,"false")).booleanValue());
	
	}

	/**
	 * Display help for the Portlet.
	 * @param request RenderRequest.
	 * @param response RenderResponse.
	 * @throws PortletException in case of errors.
	 */
	public void doHelp(RenderRequest request, RenderResponse response) throws PortletException {
		
		// Any failure from the help helper, checked or runtime, is printed and rethrown as a
		// PortletException.
		try {
			HelpUtility.doHelp(request, response);
	    } 
	    catch(Exception e) {
	        e.printStackTrace();
	        throw new PortletException("Error rendering portet in doHelp");
	    }

	
	}
	
	/**
	 * Renders the Portlet.
	 * @param request RenderRequest.
	 * @param response RenderResponse.
	 * @throws PortletException in cases of errors.
	 */
	public void doView(RenderRequest request, RenderResponse response) throws PortletException
	{
		
		
		// Declared outside the try so the catch blocks can use them; an exception before the
		// preferences are read prints only the prefix with an empty message.
		Document doc = null;
		Document xsl = null;
		// Switches to "(XSL) " once the stylesheet branch starts, so an IOException while fetching
		// the stylesheet reports "(XSL) " plus the not-found message.
		String prefix = "(XML) ";
		String xmlPath     = null;
		String xslPath     = null;
		String xmlurl = "";
		String xslurl = "";
		String userName    = "";
		String password    = "";
		String xmlInvalid  = "";
		String xmlNotFound = "";			
		String freq        = "1";
		String returnxml   = "false";
		String post        = "false";
		String[] urlparams = null;
		
		
		try {
		
		// Retrieve our preferences.  If they have not been set then
		// get the defaults
		PortletPreferences pp = request.getPreferences();

		// make sure we have the correct preferences set before we render
		if (!ValidationUtility.doViewConfigurationComplete(request, response))
			return;
		
		// Determine if this MDC requires username/password validation
		boolean authRequired = Boolean.valueOf(pp.getValue(XmlRemotePortletConstants.PORTLET_PREF_AUTH_REQUIRED,"false")).booleanValue();
		
		// If so ask for credentials to complete the configuration
		if (CredentialUtility.doViewCredentials(request, response,getCredentialHashMap(request.getLocale()),authRequired))
			return;
		
		// Unset preferences fall back to empty strings for the URLs, credentials and messages, "1"
		// for the refresh frequency, "false" for both flags, and null for the multi-valued URL
		// parameters.
		xmlurl 		   = pp.getValue(XmlRemotePortletConstants.PORTLET_PREF_URL, "");
		xslurl 		   = pp.getValue(XmlRemotePortletConstants.PORTLET_PREF_XSL_URL, "");
		userName       = pp.getValue(XmlRemotePortletConstants.PORTLET_PREF_USERNAME, "");	
		password       = pp.getValue(XmlRemotePortletConstants.PORTLET_PREF_PASSWORD, "");	
		xmlInvalid     = pp.getValue(XmlRemotePortletConstants.PORTLET_PREF_INVALID_XML, "");
		xmlNotFound    = pp.getValue(XmlRemotePortletConstants.PORTLET_PREF_XML_NOT_FOUND, "");			
		freq           = pp.getValue(XmlRemotePortletConstants.PORTLET_PREF_REFRESH_FREQ, "1");
		urlparams      = pp.getValues(XmlRemotePortletConstants.PORTLET_PREF_URL_PARAMS,null);
		returnxml      = pp.getValue(XmlRemotePortletConstants.PORTLET_PREF_RETURN_XML,"false");
		post           = pp.getValue(XmlRemotePortletConstants.PORTLET_PREF_POST,"false");		
		xmlPath   	   = replaceUrl(xmlurl, (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext"));
		xslPath        = replaceUrl(xslurl, (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext"));

		if (m_debug)
			System.out.println("xml path="+xmlPath+",xsl path="+xslPath);


		// Set expiration time in seconds for this portlet
		response.setProperty(RenderResponse.EXPIRATION_CACHE,freq);
		
		

		// A connection or HTTP error surfaces as an IOException for the not-found handler, a
		// SAXException from parsing goes to the generic handler, and null comes back only when no
		// stream was obtained.
		doc = getDoc(xmlPath,userName,password,(new Boolean(post)).booleanValue(),urlparams);
		
		if (doc == null) {
			if (m_debug)
				System.out.println("XMLRemote: Null Xml return Message");
			response.setContentType("text/html");
			response.getWriter().print(prefix+xmlInvalid+" "+xmlPath);
		} else if (doc != null && (new Boolean(returnxml)).booleanValue()) {
			if (m_debug)
				System.out.println("XMLRemote: Return raw xml");
			// Output is an xml_remote element carrying the xml_url attribute, with the serialized
			// source as its single CDATA child, sent as text/xml.
			Document outDoc = EboXmlUtil.createDocument();
			Element outEle = outDoc.createElement(ELEMENT_XML_REMOTE);
			outEle.setAttribute(ATTR_XML_URL,xmlPath);
			outDoc.appendChild(outEle);
			CDATASection cDataElement = outDoc.createCDATASection(EboXmlUtil.serialize(doc));
			outEle.appendChild(cDataElement);
			response.setContentType("text/xml");
			response.getWriter().print(EboXmlUtil.serialize(outDoc));
		} else if (doc != null && !(new Boolean(returnxml)).booleanValue()) {
			if (m_debug)
				System.out.println("XMLRemote: render xml with xsl");
			prefix = "(XSL) ";
			// The stylesheet is fetched with the same credentials, method and URL parameters as
			// the XML source.
			xsl = getDoc(xslPath,userName,password,(new Boolean(post)).booleanValue(),urlparams);
			if (xsl == null) {
				response.setContentType("text/html");
				response.getWriter().print(prefix+xmlInvalid+" "+xmlPath);
			} else {
				response.setContentType("text/html");
				// Uses the stylesheet as a transformer on the source document and writes the
				// result as HTML.
				response.getWriter().print(EboXmlUtil.serialize(doc,EboXmlUtil.getTransformer(xsl)).toString());
			}
		}
		

	} catch (IOException ioe) {
	    // A second IOException while writing the error text is only printed.
	    if (m_debug)
	    	System.out.println("XMLRemote java.io.Exception");
	    try
	    {
			response.setContentType("text/html");
			response.getWriter().print(prefix+xmlNotFound);
		} catch (IOException ioeinn) {ioeinn.printStackTrace();}

	} catch (Exception e) {
		// Writes the exception's own message, which prints as "null" when the exception carries
		// none.
		if (m_debug)
	    	System.out.println("XMLRemote Other Exception");
		try
	    {
			response.setContentType("text/html");
			response.getWriter().print(e.getMessage());
		} catch (IOException ioeinn) {ioeinn.printStackTrace();}
			
		 e.printStackTrace();
	}
}

	/**
	 * Builds the query string, keeping only entries that contain '=': {"a=1","bad","b=2"} gives
	 * "?a=1&b=2", while null or no valid entries gives "". Entries are appended as given, without
	 * URL encoding.
	 */
	private String addUrlParams(String[] params)
	{
		StringBuffer urlparams = new StringBuffer("");
		int count = 0;
		if (params != null) {
			for (int x=0;x<params.length;x++) {
				// Adding 1 turns indexOf's -1 into 0, so any '=' passes, even at the start as in
				// "=x".
				int equalpos = ((params[x].indexOf("="))+1);
				if (equalpos > 0) {
					if (count == 0)
						urlparams.append("?"+params[x]);
					else
						urlparams.append("&"+params[x]);
					// Counts only kept entries, so a skipped first entry does not stop the next
					// kept one from getting the '?'.
					count++;
				}
			}
		} 
		return urlparams.toString();
	} 
	
	/**
	 * Opens the connection and returns its input stream, which the caller must close; a Basic
	 * Authorization header built from user:password is sent on every request, even with no
	 * credentials configured.
	 */
	InputStream readData(String url, String user, String password, boolean post, String[] urlparams) throws IOException
	{
		HttpURLConnection huc = null;
		InputStream istream = null;
		String qData = addUrlParams(urlparams);
		if (url.indexOf('?') > -1 && qData.length() > 0)
			qData = "&" + qData.substring(1);
		URL u = new URL(url + qData);
		String userPassword = user + ":" + password;
		String encoding = java.util.Base64.getEncoder().encodeToString(userPassword.getBytes());
		huc = (HttpURLConnection) u.openConnection();
		huc.setRequestProperty("Authorization", "Basic " + encoding);
		if (post)
			huc.setRequestMethod("POST"); 
		// setFollowRedirects is static, so it sets the default for HttpURLConnection instances
		// across the JVM, not only this one.
		HttpURLConnection.setFollowRedirects(true);
		// Sends the request; status codes of 400 and above throw an IOException here, before the
		// code check below.
		istream = huc.getInputStream();
		int respCode = huc.getResponseCode();
		// Only a 302 left unfollowed is handled: its Location target is opened once with the same
		// header and method, and that stream is returned; other codes return the first stream.
		if (respCode != HttpURLConnection.HTTP_OK && respCode == HttpURLConnection.HTTP_MOVED_TEMP)
		{
			// if there is a redirect, then take care of it
			String loc = huc.getHeaderField("Location");
			URL redirectUrl = new URL(loc);
			huc = (HttpURLConnection)redirectUrl.openConnection();
			huc.setRequestProperty("Authorization", "Basic " + encoding);
			if (post)
				huc.setRequestMethod("POST"); 
			HttpURLConnection.setFollowRedirects(true);
			istream = huc.getInputStream();
		}
		return istream;
		
	}
	
	/**
	 * Parses the stream from readData into a DOM document and closes it after parsing; returns
	 * null only when readData yields no stream, and lets IO, parse and parser-configuration
	 * exceptions propagate to doView.
	 */
	Document getDoc(String url, String user, String password, boolean post, String[] urlparams) throws IOException, SAXException, ParserConfigurationException
	{
		InputStream istream = null;
		Document doc = null;
	
		istream = readData(url,user,password,post,urlparams);
		
		if (istream != null) {
			doc = EboXmlUtil.createDocument(istream);
			istream.close();
		}
		
		return doc;
	}
	
	/**
	 * Replaces only the first $RESOURCE_URL$: "$RESOURCE_URL$/data.xml" becomes the context's
	 * resource set path followed by "/data.xml", and URLs without the token come back unchanged.
	 */
	private String replaceUrl(String url, EbiPortalContext context)
	{
		String resourceSetPath = EboPortalResourceHelper.getResourceSetPath(context);
		int offset = url.indexOf(RESOURCE_URL_KEY);
		if (offset > -1)
		{
			StringBuffer buf = new StringBuffer(url);
			buf.replace(offset, offset + RESOURCE_URL_KEY.length(), resourceSetPath);
			return buf.toString();
		}
		else
		{
			return url;
		}		
	}

	/**
	 * Builds the map CredentialUtility reads: localized labels under UsernameDisplay and
	 * PasswordDisplay, plus the preference names it stores values under. Both bundle keys must
	 * exist for the locale or getString throws MissingResourceException.
	 */
	private HashMap getCredentialHashMap(Locale l)
	{
		HashMap hMap = new HashMap();
		ResourceBundle rb =this.getResourceBundle(l);
		hMap.put("UsernameDisplay", rb.getString("javax.portlet.preference.name.username"));
		hMap.put("PasswordDisplay", rb.getString("javax.portlet.preference.name.password"));
		hMap.put("UsernamePreference", XmlRemotePortletConstants.PORTLET_PREF_USERNAME);
		hMap.put("PasswordPreference", XmlRemotePortletConstants.PORTLET_PREF_PASSWORD);
		return hMap;
		
	}

	
}
