package com.novell.afw.portal.portlet.groupwise;

import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.ErrorUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.util.EboCookieUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Logs in to WebAccess over HTTP and keeps the returned context and cookies in the portlet
 * session. Each view is rendered as an IFRAMEINFO XML document pointing at WebAccess.
 */
public class GWWebAccessPortlet extends GenericPortlet implements Portlet, GWWebAccessConstants
{
	/**
	 *  Indicates whether the cookies are handed to the page in the XML
	 *  (for JavaScript) instead of being set on the response.
	 */
	private boolean m_useJavaScriptForCookies = false;
	/**
	 *  The session attribute cookie does not hold the domain of the host. As such
	 *  this must be determined or extracted from the URL.
	 */
	private String m_GWDomain = null;
	/**
	 *  The WebAccess URL taken from the configuration.
	 */
	private String m_url = null;
	private Logger logger = null;
	private boolean m_debug = false;


	/**
	 * @see javax.portlet.GenericPortlet#init()
	 */
	public void init() throws PortletException
	{
		super.init();

		String debug = this.getInitParameter("debug");
		if (debug != null)
		{
			// Boolean.valueOf is true only for "true" in any case, and every other value leaves
			// debugging off.
			m_debug = Boolean.valueOf(debug).booleanValue();
		}
		logger = new Logger(GWWebAccessPortlet.class, m_debug);
	}

	/* (non-Javadoc)
	 * @see javax.portlet.GenericPortlet#processAction(javax.portlet.ActionRequest, javax.portlet.ActionResponse)
	 */
	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException
	{
		try
		{
			CredentialUtility.processActionCredentials(request, response, getCredentialHashMap(request.getLocale()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// This runs even when credential processing throws, so the portlet always goes back to
			// view mode.
			response.setPortletMode(PortletMode.VIEW);
		}
	}

	/* (non-Javadoc)
	 * @see javax.portlet.GenericPortlet#doHelp(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
	 */
	public void doHelp(RenderRequest request, RenderResponse response) throws PortletException
	{
		try
		{
			HelpUtility.doHelp(request, response);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new PortletException("Error rendering portet in doHelp");
		}
	}

	/* (non-Javadoc)
	 * @see javax.portlet.GenericPortlet#doEdit(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
	 */
	public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException
	{
		try
		{
			CredentialUtility.doEditCredentials(request, response, getCredentialHashMap(request.getLocale()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new PortletException("Error rendering portet in doEdit");
		}
	}

	/*
	 *  Renders the WebAccess iframe, logging in to WebAccess first when
	 *  no groupwise context is stored in the session.
	 */
	public void doView(RenderRequest request, RenderResponse response)
	                throws PortletException
	{
		logger.info("GWWebAccessPortlet: doView method");
		PrintWriter writer = null;
		
		/*
		 * check that all of the credentials are configured
		 */
		try
		{
			if (!ValidationUtility.doViewConfigurationComplete(request, response))
				return;
			
			// A true result means the credential step has already rendered the response, so
			// nothing more is written.
			if (CredentialUtility.doViewCredentials(request, response, getCredentialHashMap(request.getLocale())))
				return;
		}
		catch (Exception e)
		{
			// Failures in these checks are only printed, and rendering carries on with the login.
			e.printStackTrace();
		}
		
		try
		{
			response.setContentType("text/xml");
			writer = response.getWriter();
			PortletPreferences prefs = request.getPreferences();
			/*
			 *  Read the context and the configuration from the session; the
			 *  configuration is created on first use.
			 */
			String groupwiseContext = (String)request.getPortletSession().getAttribute("groupwise-context");
			Config config = (Config)request.getPortletSession().getAttribute("groupwise_config");
			String userName = CredentialUtility.getCredentialValue(request, "groupwise-user");
			String password = CredentialUtility.getCredentialValue(request, "groupwise-pwd");
			// The configuration is built once per portlet session and then reused.
			if(config==null)
			{
				config = new Config(request,this);
				request.getPortletSession().setAttribute("groupwise_config",config);
			}
			// m_url is an instance field shared by all requests. setDomain later derives the
			// cookie domain from it.
			m_url = config.getUrl();
			
			ResourceBundle resource = ResourceBundle.getBundle(GWWebAccessRsrc.BUNDLE_ID, request.getLocale());
			
			/* 
			 * First step is security check --> safeguarding against
			 * cross domain scripting.  The utility method getDomain
			 * will strip out the hostname and extract the DNS domain.
			 */
			StringBuffer tmp = new StringBuffer("http://");
			tmp.append(request.getServerName());
			// The portal host must have at least three labels: "portal.example.com" gives
			// "example.com", while "example.com" or a plain host name gives null and the error
			// below.
			String myDomain = getDomain(tmp.toString());
			if(myDomain==null)
			{
				HashMap messages = new HashMap();
				messages.put("ErrorMessage",resource.getString("ERR_CROSSDOMAIN_SECURITY"));
				messages.put("ErrorLink",config.getUrl());
				messages.put("ErrorLinkMessage",resource.getString("ERR_WEBACCESS_LINK"));
				ErrorUtility.displayErrorMessage(response, messages);
				return;
			}
			else
			{
				if(!config.isValidDomain(myDomain))
				{
					HashMap messages = new HashMap();
					messages.put("ErrorMessage",resource.getString("ERR_CROSSDOMAIN_SECURITY"));
					messages.put("ErrorLink",config.getUrl());
					messages.put("ErrorLinkMessage",resource.getString("ERR_WEBACCESS_LINK"));
					ErrorUtility.displayErrorMessage(response, messages);
					return;
				}
			}
			/*
			 * You will need a groupwise context number for your users
			 * session. If the context number does not exist in the session
			 * then you must perform a web access login.
			 */
			if(groupwiseContext==null || groupwiseContext.equals(""))
			{
				logger.debug("####### Groupwise-context not set or not verifyable #######");
				if(!GWLogin(request, writer, response))
				{
					logger.debug(" ## GroupWisePortlet: Login Error ");
					return;
				}
				else
				{
					// GWLogin stored the context in the session only on success.
					groupwiseContext = (String)request.getPortletSession().getAttribute("groupwise-context");
					logger.debug("####### Groupwise-context from session after login :"+groupwiseContext);
				}
			}
			/*
			 * Build the page parameters from the context and the merge
			 * parameter; the GWAP url is used when configured.
			 */
			StringBuffer tempBuff = new StringBuffer();
			tempBuff.append("?");
			tempBuff.append(groupwiseContext);
			tempBuff.append("&merge=webacc");
			String GWPage = tempBuff.toString();
			if(config.isGwapUsed())
			{
				// Both forms are appended to the config URL. In the GWAP form the context follows
				// "&", unlike the "?" of the plain form.
				GWPage = config.getGwapUrl()+"&"+groupwiseContext+"&merge=webacc";
			}

			config.getIFrameParams().put("User.context",groupwiseContext);
			config.getIFrameParams().put("merge","webacc");
			// The session attribute is set again after the iframe parameters change.
			request.getPortletSession().setAttribute("groupwise_config", config);
			
			logger.debug("Setting the dom url for the GWWebAccess to :"+config.getUrl());

			Document doc = buildIFrameXml(request,response,config.getUrl()+GWPage);
			
			/*
			 * Unless the cookies are passed through JavaScript, set them
			 * on the response.
			 */
			if(!m_useJavaScriptForCookies)
			{
				// The cookies come from the session as stored at the last login, so every render
				// pushes the same cookies again.
				pushCookies(request, response);
			}
			
			writer.write(EboXmlUtil.serialize(doc));
			writer.flush();
		} // end try
		catch (PortletException pe)
		{
			logger.error("PortletException  "+pe.getMessage());
			pe.printStackTrace();
		}
		catch (Exception e)
		{
			String msg = e.getMessage();
			logger.error("Exception in gwwebaccess "+ msg);
			e.printStackTrace();
		}  // end catch 
	}   // end - doView
	/**
	 * Utility method to extract the domain from the host.
	 * @param MyWebUrl - String representation of this servers URL
	 * @return domain - String representation of the domain
	 */
	public String getDomain(String MyWebUrl)
	{
		String domain = null;
		try
		{
			/*
			 * JavaScript does not allow cross domain scripting, so
			 * extract the domain and make sure that we can match only
			 * when the domains match.
			 */
			String host = null;
			// A null or malformed URL throws MalformedURLException, an IOException, so the method
			// returns null.
			URL tmpUrl = new URL(MyWebUrl);
			/*
			 *  Hosts without a DNS domain (such as plain names) give no
			 *  domain, so we must be sure of an actual name.
			 */
			host = tmpUrl.getHost();
			// Trim off the last period and find next.
			if ( host.lastIndexOf(".") > 0 )
			{
				// With "mail.example.com" the last dot is at 12. The text before index 11,
				// "mail.exampl", has its last dot at 4, so the domain is "example.com".
				int startPos = host.substring(0,host.lastIndexOf(".")-1).lastIndexOf(".");
				// For a two-label host such as "example.com" startPos is -1, so no domain is
				// returned.
				if (startPos > 0 )
				{
					domain = host.substring(startPos+1);
				}
				else
				{
					logger.debug("GWWebAccessCould not resolve Domain");
				}
			}
			else
			{
				logger.debug("GWWebAccessCould not resolve Domain");
			}
		}
		catch (IOException e)
		{
			System.out.println("getDomain has failed");
			e.printStackTrace();
		}
		return domain;
	}
	
	/**
	 * Logs in to WebAccess and stores the returned context in the session.
	 * @param request
	 * @param writer
	 * @param response
	 * @return true or false
	 */
	private boolean GWLogin(RenderRequest request, PrintWriter writer, RenderResponse response)
	{
		String userName = CredentialUtility.getCredentialValue(request, "groupwise-user");
		String password = CredentialUtility.getCredentialValue(request, "groupwise-pwd");

		// doView stores the config in the session before calling this, and this method relies on
		// it being there.
		Config config = (Config)request.getPortletSession().getAttribute("groupwise_config");

		ResourceBundle resource = ResourceBundle.getBundle(GWWebAccessRsrc.BUNDLE_ID, request.getLocale());

		// Build the URL to get the context id

		StringBuffer tmp = new StringBuffer(config.getUrl());

		if(config.isGwapUsed())
		{
			tmp.append(config.getGwapUrl());
			tmp.append("&action=User.Login");
		}
		else
			tmp.append("?action=User.Login");

		tmp.append("&User.id=");
		// A null credential is appended as the text "null".
		tmp.append(encodeQueryValue(userName));
		tmp.append("&User.password=");
		tmp.append(encodeQueryValue(password));
		tmp.append("&merge=xmllogin&error=xmlerror");
		// Pass the request so the session can hold the cookies.
		Vector lines = getHttpPage(tmp.toString(), request);
		if (lines.size() > 0)
		{
			logger.debug(" In GWLogin - :page size =:"+lines.size());
			// getHttpPage puts this marker first when the page asks the user to log in again.
			if ( lines.firstElement().toString().equalsIgnoreCase("LOGIN FAILURE"))
			{
				// Shows the credential edit form so the user can enter other credentials.
				CredentialUtility.doEditCredentials(request, response, getCredentialHashMap(request.getLocale()));

				return false;
			}
			String pageString = GetFirstLine(lines);
			logger.debug(" In GWLogin - :first line =:"+pageString);
			if (pageString == null)
			{
				HashMap messages = new HashMap();
				messages.put("ErrorMessage", resource.getString("ERR_UNKNOWN_ERROR"));
				ErrorUtility.displayErrorMessage(response, messages);
				return false;
			}
			else
			{
				if(pageString.startsWith("Error"))
				{
					// Drops the first six characters, "Error:", so "Error:  Web Access
					// unreachable" shows "  Web Access unreachable".
					pageString = pageString.substring(6);
					logger.debug(" In GWLogin - :first line =:"+pageString);
					HashMap messages = new HashMap();
					messages.put("ErrorMessage", pageString);
					ErrorUtility.displayErrorMessage(response, messages);
					return false;
				}	
				else
				{
					// A first line starting with '<' is markup rather than a context, so it counts
					// as a failed login.
					if(pageString.startsWith("<"))
					{
						CredentialUtility.doEditCredentials(request, response, getCredentialHashMap(request.getLocale()));
						return false;
					}
					else
					{
						logger.debug(" In GWLogin -  everything is ok, returning to doView");
						/*
						 * If we get here, we use the groupwise context (which is now in pageString)
						 * to call the web-access page.
						 */
						request.getPortletSession().setAttribute("groupwise-context",pageString);
						return true;
					}	
				}					
			}
		}
		else
		{
			HashMap messages = new HashMap();
			messages.put("ErrorMessage", resource.getString("ERR_LOGIN_ERROR"));
			ErrorUtility.displayErrorMessage(response, messages);
			return false;
		}
	}


	private String encodeQueryValue(String value)
	{
		// The one-argument URLEncoder.encode uses the platform default charset.
		return (value == null) ? null : URLEncoder.encode(value);
	}

	private Vector getHttpPage(String urlString, RenderRequest request)
	{
		return getHttpPage(urlString, request.getPortletSession());
	}

	private Vector getHttpPage(String urlString, PortletSession rSession)
	{
		org.apache.commons.httpclient.methods.GetMethod 	get = null;
		Vector 		 						  						pageLines = new Vector();
		BufferedReader 											  bufferedReader = null;
		String line = null;
		InputStream is;

		// URL to the groupwise server.
		try
		{
			get = new GetMethod(urlString.toString());
			// A new HttpClient per call means the cookie jar holds only the cookies from this one
			// request.
			HttpClient client = new HttpClient();
			client.executeMethod( get );
			is = get.getResponseBodyAsStream();
			// The response is decoded with the platform default charset.
			bufferedReader = new BufferedReader( new InputStreamReader( is ));
			do {
				line = bufferedReader.readLine();
				if(line != null)
				{
					int retVal = line.indexOf("Please login again");
					if(retVal >= 0)
					{
						// Lines read so far stay after the marker, and the cookies of this
						// response are not stored.
						pageLines.add(0,"LOGIN FAILURE");
						return pageLines;
					}
					else
						pageLines.addElement(line);
				}
			} while (line != null);
			/*
			 * Collect all cookies.
			 */

			Cookie[]		cookieJar = client.getState().getCookies();
			Vector				tempCookies = new Vector();
			for(int i =0; i < cookieJar.length; i++)
			{
				tempCookies.add(cookieJar[i]);
			}
			// Cookies are stored only after the whole page was read without the login marker,
			// replacing any earlier ones.
			rSession.setAttribute("groupwise-cookies", tempCookies);
			return pageLines;
		}
		catch(Exception e)
		{
			// The text starts with "Error", which GWLogin shows as an error message.
			pageLines.add(0,"Error:  Web Access unreachable");
			e.printStackTrace();
			logger.error("GroupWiseGadget :" + e.getMessage());
		}
		finally
		{
			/*
			 *  Release the connection.
			 */
			if(get != null)
			{
				// This also runs on the early return for the login marker.
				get.recycle();
			}
		}
		return pageLines;
	}

	public String GetFirstLine(Vector lines)
	{
		// Returns the first non-empty line. If every line is empty it returns the last one, and it
		// returns null only for an empty vector.
		String line = null;
		for (int i = 0; i < lines.size(); i++)
		{
			line = (String)lines.elementAt(i);
			if(line.length() > 0)
				break;
		}
		return line;
	}

	/**
	 * This method sets the value of GW_DOMAIN to be used in order to protect from cross domain scripting.
	 */
	private void setDomain()
	{
		m_GWDomain = getDomain(m_url);
	}
	/**
	 * Builds the IFRAMEINFO document describing the WebAccess iframe.
	 * @param request the render request
	 * @param response the render response
	 * @param url the WebAccess page URL
	 * @return the iframe document
	 */
	private Document buildIFrameXml(RenderRequest request, RenderResponse response, String url) throws PortletException
	{
		Document doc = null;
		try
		{
			PortletPreferences prefs = request.getPreferences();
			ResourceBundle resource = getResourceBundle(request.getLocale());
			Config config = (Config)request.getPortletSession().getAttribute("groupwise_config");
			Vector cookieJar = (Vector)(request.getPortletSession().getAttribute("groupwise-cookies"));
			
			logger.debug("GWWebAccessPortlet : URL="+prefs.getValue("url",""));
			
			doc = (DocumentBuilderFactory.newInstance().newDocumentBuilder()).newDocument();

			Element iframeElement = doc.createElement("IFRAMEINFO");
			doc.appendChild(iframeElement);

			Node title = doc.createElement("TITLE");
			title.appendChild(doc.createTextNode(resource.getString("javax.portlet.title")));
			iframeElement.appendChild(title);

			Node src = doc.createElement("SRC");
			// If this parameter is not "false" or "true" it defaults to "true".
			String encodeParms = prefs.getValue("encode-parms","true");
			
			StringBuffer buffURL = new StringBuffer(url);
			/*
			 * Parse the URL parameters.
			 */
			String[] params = prefs.getValues("url-parms",null);
			// Without url-parms values the URL is left unchanged.
			if(params != null)
			{
				StringBuffer extraParms = buildUrlParameters(params,encodeParms);
				// buildUrlParameters always starts with '?', which becomes '&' when the URL
				// already has a query. For example, {"a=b c"} is appended as "&a=b+c".
				if(url.indexOf('?') >= 0 && extraParms.length() > 0)
					extraParms.setCharAt(0, '&');
				buffURL.append(extraParms);
			}
			
			src.appendChild(doc.createTextNode(buffURL.toString()));
			iframeElement.appendChild(src);

			Node height = doc.createElement("HEIGHT");
			// The height preference falls back to the configured height.
			height.appendChild(doc.createTextNode(prefs.getValue("height",config.getHeight())));
			iframeElement.appendChild(height);

			Node width = doc.createElement("WIDTH");
			width.appendChild(doc.createTextNode(prefs.getValue("width",config.getWidth())));
			iframeElement.appendChild(width);

			Node marginHeight = doc.createElement("MARGINHEIGHT");
			marginHeight.appendChild(doc.createTextNode(prefs.getValue("margin-height","0")));
			iframeElement.appendChild(marginHeight);

			Node marginWidth = doc.createElement("MARGINWIDTH");
			marginWidth.appendChild(doc.createTextNode(prefs.getValue("margin-width","0")));
			iframeElement.appendChild(marginWidth);

			Node scrollbar = doc.createElement("SCROLLBAR");
			scrollbar.appendChild(doc.createTextNode(prefs.getValue("scrollbar","auto")));
			iframeElement.appendChild(scrollbar);

			Node border = doc.createElement("BORDER");
			border.appendChild(doc.createTextNode(prefs.getValue("border","false")));
			iframeElement.appendChild(border);

			Node nonsupporthtml = doc.createElement("NONSUPPORTHTML");
			nonsupporthtml.appendChild(doc.createTextNode(prefs.getValue("non-support-html","")));
			iframeElement.appendChild(nonsupporthtml);
			logger.debug(EboXmlUtil.serialize(doc));
			/*
			 * if using JavaScript cookies add those next.
			 */
			if(m_useJavaScriptForCookies)
			{
				buildJScriptXml(doc, iframeElement,cookieJar);
			}
			logger.debug(EboXmlUtil.serialize(doc));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			logger.debug("Exception in GWWebAccess :"+ex.getMessage());
			// Any failure surfaces as a PortletException, which doView logs.
			throw new PortletException("Error rendering portet in doView");
		}

		return doc;
	}
	// end buildIframeXML

	/**
	 * Adds a GW_COOKIES element holding the stored cookies to the document.
	 * @param doc the output document
	 * @param rootElement the element the cookies are added to
	 * @param v the stored cookies
	 */
	private void buildJScriptXml(Document doc, Element rootElement, Vector v) throws PortletException
	{
		Cookie	gwCookie = null;
		try
		{
			// With no stored cookies, no GW_COOKIES element is added.
			if(v!=null)
			{
				Iterator it = v.iterator();
				Element cookies = doc.createElement("GW_COOKIES");
				rootElement.appendChild(cookies);
				Element e = null;
				Element name = null;
				Element value = null;
				Element domain = null;
				Element path = null;
				// The domain is recomputed on every call here, unlike in pushCookies.
				setDomain();
				while(it.hasNext()) 
				{ 
					gwCookie = (Cookie)it.next();
					e = doc.createElement("GWCOOKIE");
					name = doc.createElement("name");
					value = doc.createElement("value");
					domain = doc.createElement("domain");
					path = doc.createElement("path");
					name.appendChild(doc.createTextNode(gwCookie.getName()));
					e.appendChild(name);
					logger.debug("Name = :"+gwCookie.getName());
					value.appendChild(doc.createTextNode(gwCookie.getValue()));
					e.appendChild(value);
					domain.appendChild(doc.createTextNode(m_GWDomain));
					e.appendChild(domain);
					logger.debug("Domain = :"+m_GWDomain);
					path.appendChild(doc.createTextNode("/servlet/webacc"));
					e.appendChild(path);
					cookies.appendChild(e);
				}
			}  // end iterator.
		}  
		catch (Exception e)
		{
			System.out.println(" Exzception :="+e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * Method parses each URL parameter and appends to url. 
	 * @param parms as a string array of parameters.
	 * @param encodeParms as a string of true or false to indicate whether parameter values should be encoded.
	 * @return StringBuffer with added parameters (if any).
	 */
	private StringBuffer buildUrlParameters(String[] parms,String encodeParms) throws UnsupportedEncodingException
	{
		StringBuffer urlBuffer = new StringBuffer("");
		boolean encode = true;
		if("false".equals(encodeParms))
			encode = false;
		int iCount = 0;
		if (parms!= null)
		{
			for(int i=0;i<parms.length;i++)
			{
				String data = null;
				// Entries without "=" give offset 0 and are skipped. Only the value after the
				// first "=" is encoded, and the name is kept as written.
				int offset = parms[i].indexOf("=")+1;
				if (offset > 0)
				{
					if (encode)
						data = parms[i].substring(0,offset)+URLEncoder.encode(parms[i].substring(offset));
					else
						data  = parms[i];

					// The first kept entry opens with "?", so {"q=a b", "x"} gives "?q=a+b".
					if ( iCount == 0)
						urlBuffer.append("?").append(data);
					else
						urlBuffer.append("&").append(data);
					++iCount;
				}
			}
		}
		return urlBuffer;
	}

	/**
	 * Populate a hashmap so this portlet can display the option
	 * of having different Username and Password static preferences.
	 */
	private HashMap getCredentialHashMap(Locale loc)
	{
		HashMap credentialField = new HashMap();
		ResourceBundle resourceBundle = getResourceBundle(loc);
		
		// The labels are read from the bundle, and ResourceBundle throws MissingResourceException
		// if the key is absent.
		credentialField.put("UsernameDisplay", resourceBundle.getString(GWWebAccessRsrc.PREF_NAME_TAG + "groupwise-user"));
		credentialField.put("PasswordDisplay", resourceBundle.getString(GWWebAccessRsrc.PREF_NAME_TAG + "groupwise-pwd"));
		credentialField.put("UsernamePreference", "groupwise-user");
		credentialField.put("PasswordPreference", "groupwise-pwd");
		
		return credentialField;
	}

	private void pushCookies(RenderRequest request, RenderResponse response)
	{
		org.apache.commons.httpclient.Cookie gwCookie = null;
		Vector v = (Vector)(request.getPortletSession().getAttribute("groupwise-cookies"));
		if(v!=null)
		{
			try
			{
				/*
				 * Write the actual cookies.
				 */
				Iterator it = v.iterator();
				EbiContext ctx = (EbiContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
				while(it.hasNext()) 
				{ 
					gwCookie = (org.apache.commons.httpclient.Cookie)it.next();
					// The domain is computed once per portlet instance, from the m_url of the
					// first request that reaches this line.
					if (m_GWDomain == null)
					{
						setDomain();
					}
					javax.servlet.http.Cookie tmpCookie = new javax.servlet.http.Cookie(gwCookie.getName(), 
										gwCookie.getValue());
					tmpCookie.setComment(gwCookie.getComment());
					// The domain comes from the WebAccess URL, not from the cookie.
					tmpCookie.setDomain(m_GWDomain);
					tmpCookie.setPath("/servlet/webacc");
					tmpCookie.setSecure(gwCookie.getSecure());
					tmpCookie.setVersion(gwCookie.getVersion());
					EboCookieUtil.addCookieToResponse(ctx, tmpCookie);
					logger.debug("###################### setting cookiie \n for domain  :"+tmpCookie.getDomain() 
					 		+	"\n Name :"+tmpCookie.getName()
					 		+	"\n Expire Date :");
				}
			}
			catch (Exception e)
			{
				System.out.println(" Exzception := GWWebAccess :"+e.getMessage());
				e.printStackTrace();
			} // end try
		}  // end if
	}  // end push cookies.
}
