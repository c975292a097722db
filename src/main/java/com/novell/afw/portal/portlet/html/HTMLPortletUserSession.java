/*
 * Keeps one user's settings for fetching and showing a remote HTML page in the portlet: target URL
 * and parameters, link and window behavior, basic credentials, replacement strings and
 * page-division settings. The constructor sets defaults and captures the response namespace and
 * portlet session. setPropertiesByPreferences then fills the fields from portlet preferences,
 * taking the URL either from flat preferences or from a wizard XML document, and builds the action
 * URLs. setPropertiesForWizard instead builds wizard URLs and forces the flags the wizard needs.
 * setRequestHeaderParams builds the outgoing header set from the incoming request.
 */
package com.novell.afw.portal.portlet.html;

import static com.novell.afw.portal.portlet.html.HTMLPortletConstants.*;

import com.novell.afw.portal.portlet.util.ComplexPrefUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import jcifs.util.Base64;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HTMLPortletUserSession
{
   // Path for portlet action URL
   String m_portletActionPath;
   // Path for portlet links and forms
   String m_portletPath;
   // Portlet resource identifier - same for action and non-action URLs
   String m_portletID;

   boolean m_manualConfig;
   /**
    * These three link flags are always set together from link-destination; m_wizardEntry is set
    * true by setPropertiesForWizard.
    */
   boolean m_launchInSepWin;
   boolean m_linkFullPage;
   boolean m_forwardCookies;
   boolean m_wizardEntry;
   boolean m_basicAuth;

   boolean m_parseData;
   boolean m_bodyOnly;

   String m_urlString;
   String m_relativePath;
   String m_host;
   String m_protocol;
   String m_charEncoding;

   boolean m_encodeUrlParams;
   boolean m_post;

   String m_authUser;
   String m_authPwd;

   /**
    * True for the portlet and portlet-max link destinations and in wizard mode.
    */
   boolean m_redirURL;
   Properties m_urlParams;
   Properties m_requestHeaderParams;
   /**
    * Starts empty rather than null, so callers can read it before setUrlData is called.
    */
   String m_urlData = "";

   String m_urlHost;   // Determined from URL
   String m_urlPort;   // Determined from URL

   /**
    * Holds HTMLPortletReplacementString objects and stays an empty list unless the
    * replacement-strings preference is present.
    */
   ArrayList m_replacementStrings;

   String m_divideStartTag;
   String m_divideEndTag;
   int m_divisionLevel;
   int m_divisionTotal;
   /**
    * Integer division indices from the wizard summary; null until division-indices is read.
    */
   ArrayList m_divisions;

   PortletSession m_session;

   /**
    * Last URL and parameters taken from preferences. Both start null, so the first comparison
    * always differs and the first preferences read are applied.
    */
   String m_origPrefUrl;
   Properties m_origPrefUrlParams;
   boolean m_origPrefManualConfig;

   public HTMLPortletUserSession(RenderRequest request, RenderResponse response)
   {
      m_origPrefManualConfig = true;
      m_divideStartTag = "<TABLE";
      m_divideEndTag = "</TABLE>";
      m_divisions = null;
      m_replacementStrings = new ArrayList();

      m_manualConfig = false;
      m_launchInSepWin = false;
      m_linkFullPage = false;
      m_forwardCookies = false;
      m_redirURL = false;
      m_wizardEntry = false;
      m_parseData = false;
      m_urlData = "";
      m_encodeUrlParams = false;
      m_post = false;
      m_basicAuth = false;
      m_bodyOnly = false;

      m_portletID = response.getNamespace();
      m_session = ((PortletRequest)request).getPortletSession();
   }

   /**
    * Relies on the constructor having run, since it compares against the m_orig fields and reuses
    * the replacement list. It first loads the URL settings (manual or wizard), then the flags,
    * link behavior, both action paths, credentials, replacement strings and encoding.
    */
   public void setPropertiesByPreferences(RenderRequest  request, RenderResponse response)
      throws MalformedURLException, UnsupportedEncodingException, PortletModeException,
             WindowStateException, IOException, SAXException,
             ParserConfigurationException, TransformerException
   {
      PortletPreferences prefs = ((PortletRequest)request).getPreferences();

      // Boolean.valueOf is true only for "true" in any case, so a missing preference means manual
      // and a value such as "yes" means wizard.
      m_manualConfig = Boolean.valueOf(prefs.getValue( PORTLET_PREF_MANUAL_CONFIG, "true" )).booleanValue();
      if (m_manualConfig)
         setPropertiesByManualPreferences( prefs );
      else
         setPropertiesByComplexPreferences( ComplexPrefUtil.getPrefsAsDom(
            prefs, PORTLET_PREF_WIZARD_PREFS, PORTLET_PREF_WIZARD_PREFS_DEFAULT ) );

      m_parseData = Boolean.valueOf(prefs.getValue( PORTLET_PREF_PARSE_DATA, "true" )).booleanValue();

      // Blank values are stored as null so later checks need only a null test; "  " becomes null,
      // while " x " is kept untrimmed.
      m_host = prefs.getValue( PORTLET_PREF_URL_HOST, null );
      if ((m_host != null) && (m_host.trim().equals("")))
         m_host = null;

      m_protocol = prefs.getValue( PORTLET_PREF_PROTOCOL, null );
      if ((m_protocol != null) && (m_protocol.trim().equals("")))
         m_protocol = null;

      m_relativePath = prefs.getValue( PORTLET_PREF_RELATIVE_PATH, null );
      if ((m_relativePath != null) && (m_relativePath.trim().equals("")))
         m_relativePath = null;

      m_forwardCookies = Boolean.valueOf(prefs.getValue( PORTLET_PREF_FORWARD_COOKIES, "false" )).booleanValue();
      String linkDest = prefs.getValue( PORTLET_PREF_LINK_DESTINATION, PORTLET_PREF_VALUE_SEPARATE_WINDOW );
      // Maps the destination to three flags: portlet-max gives full page and redirect, portlet
      // gives redirect only, and separate-window gives a separate window. unspecified, or any
      // other value, leaves all three false.
      if (linkDest.equals(PORTLET_PREF_VALUE_PORTLET_MAX))
      {
         m_linkFullPage = true;       // User will click on a link and expect to see a new page
         m_redirURL = true;          // Redirect: causes a new complete URL to be entered in browser
         m_launchInSepWin = false;
      }
      else if (linkDest.equals(PORTLET_PREF_VALUE_PORTLET))
      {
         m_linkFullPage = false;      // User will click on a link
         m_redirURL = true;          // Redirect: causes a new complete URL to be entered in browser
         m_launchInSepWin = false;
      }
      else if (linkDest.equals(PORTLET_PREF_VALUE_SEPARATE_WINDOW))
      {
         m_linkFullPage = false;      // User will click on a link...
         m_redirURL = false;         // ...but navigates on portal page.
         m_launchInSepWin = true;    // Launch contents in separate window
      }
      else
      {
         m_linkFullPage = false;      // User will click on a link...
         m_redirURL = false;         // ...but navigates on portal page.
         m_launchInSepWin = false;   // Don't launch contents in separate window
      }

      // Set up the portlet action path
      PortletURL actionURL = response.createActionURL();
      actionURL.setPortletMode(PortletMode.VIEW);
      // Maximized for full-page links, or for a separate window when cookies are forwarded; for
      // example, separate-window with forward-cookies true gives a maximized action URL.
      if ( m_linkFullPage || (m_launchInSepWin && m_forwardCookies) )
         actionURL.setWindowState(WindowState.MAXIMIZED);
      // Gives the action URL text followed by &PORTLET_POST=TRUE. m_portletPath below is built the
      // same way without that marker, so the two paths differ only by it.
      m_portletActionPath = new StringBuffer().append(actionURL.toString()).append("&")
         .append(REQ_PARAM_PORTLET_POST).append("=TRUE").toString();

      // Set up the portlet path
      PortletURL portletURL = response.createActionURL();
      portletURL.setPortletMode(PortletMode.VIEW);
      // If the user will link to a new page, or if the contents will be displayed in a new window..
      if ( m_linkFullPage || (m_launchInSepWin && m_forwardCookies) )
         portletURL.setWindowState(WindowState.MAXIMIZED);
      m_portletPath = portletURL.toString();

      // Set up basic authorization credentials
      m_basicAuth = Boolean.valueOf(prefs.getValue( PORTLET_PREF_BASIC_AUTHORIZATION, "false" )).booleanValue();
      m_authUser = prefs.getValue( PORTLET_PREF_AUTH_USER, null );
      m_authPwd = prefs.getValue( PORTLET_PREF_AUTH_PWD, null );

      // The list is rebuilt only when the preference exists; otherwise the previous list,
      // initially empty, is kept. Each value is split at its first ~, so abc~xyz gives search abc
      // and replace xyz.
      String[] replacementStrings = prefs.getValues( PORTLET_PREF_REPLACEMENT_STRINGS, null );
      if (replacementStrings != null)
      {
         m_replacementStrings = new ArrayList();
         for (int i = 0, size = replacementStrings.length; i < size; i++)
         {
            String searchReplace = replacementStrings[i];
            m_replacementStrings.add( new HTMLPortletReplacementString ( searchReplace ) );
         }
      }

      m_bodyOnly = Boolean.valueOf(prefs.getValue( PORTLET_PREF_BODY_ONLY, "true" )).booleanValue();

      // Blank character encoding is treated as unset
      m_charEncoding = prefs.getValue( PORTLET_PREF_CHAR_ENCODING, null );
      if ((m_charEncoding != null) && (m_charEncoding.trim().equals("")))
         m_charEncoding = null;
   }

   /**
    * Replaces both paths with a VIEW-mode action URL (no window state set) and its
    * WIZARD_POST=TRUE variant. It also forces parsing, redirect and wizard entry on and body-only
    * off, overriding what setPropertiesByPreferences set if that ran first.
    */
   public void setPropertiesForWizard(RenderRequest request, RenderResponse response) throws PortletModeException
   {
      PortletURL wizardPostURL = response.createActionURL();
      wizardPostURL.setPortletMode(PortletMode.VIEW);
      m_portletActionPath = new StringBuffer().append(wizardPostURL.toString()).append("&")
          .append(REQ_PARAM_WIZARD_POST).append("=TRUE").toString();
      // The portlet path is the plain action URL, without the wizard post parameter
      m_portletPath = wizardPostURL.toString();

      m_parseData = true;
      m_redirURL = true;
      m_wizardEntry = true;
      m_bodyOnly = false;
   }

   /**
    * The default URL carries its protocol so setUrl can parse it. URL, parameters and post are
    * applied only when the URL or parameters differ from the last applied ones, so a change to
    * post alone is not applied until one of them changes.
    */
   public void setPropertiesByManualPreferences(PortletPreferences prefs)
      throws UnsupportedEncodingException, MalformedURLException
   {
      // If no URL preference is set, this default is used, with its protocol included.
      String newUrl = prefs.getValue( PORTLET_PREF_URL, "http://www.portal-vendor.example"  );
      m_encodeUrlParams = Boolean.valueOf( prefs.
         getValue( PORTLET_PREF_ENCODE_PARAMS, "false" )).
         booleanValue();
      // Parameters are parsed, and encoded if asked, before the comparison, so switching
      // encode-params also counts as a change when the values differ after encoding.
      Properties newUrlParams = convertUrlParamsPrefsToProperties(
         prefs.getValues(PORTLET_PREF_URL_PARAMS, null), m_encodeUrlParams );
      boolean newPost = Boolean.valueOf( prefs.getValue( PORTLET_PREF_POST, "false" )).booleanValue();
      // Compare URL and URL parameters with m_origPrefXxxx to see if they have changed.
      if ( (!newUrl.equals( m_origPrefUrl )) ||
           (!newUrlParams.equals( m_origPrefUrlParams )) )
      {
         // parameters have changed: save in session
         setUrl(newUrl);
         setUrlParams(newUrlParams);
         setPost(newPost);
         // save parameters to member variables for future comparison
         m_origPrefUrl = newUrl;
         m_origPrefUrlParams = newUrlParams;
      }
   }

   /**
    * Reads only the wizard-summary element under the document root; if it is absent, nothing
    * changes. Division level, total, tags and indices are set whenever found, while URL,
    * parameters and post follow the same change check as the manual path.
    */
   public void setPropertiesByComplexPreferences(Document defPrefs)
      throws TransformerException, MalformedURLException
   {
      Properties newUrlParams = new Properties();

      Node divNode = XPathAPI.selectSingleNode( defPrefs.getDocumentElement(), PORTLET_PREF_WIZARD_SUMMARY );
      if ( divNode != null )
      {
         Node divLevelNode = XPathAPI.selectSingleNode( divNode, PORTLET_PREF_DIVISION_LEVEL );
         String divLevel = HTMLPortletUtil.getChildTextNodeValue( divLevelNode );
         // Integer.parseInt throws NumberFormatException on non-numeric text such as "two".
         if ( divLevel != null )
            setDivisionLevel(Integer.parseInt(divLevel));

         Node divTotalNode = XPathAPI.selectSingleNode( divNode, PORTLET_PREF_TOTAL_DIVISIONS );
         String divTotal = HTMLPortletUtil.getChildTextNodeValue( divTotalNode );
         if ( divTotal != null )
            setDivisionTotal(Integer.parseInt(divTotal));

         Node startTagNode = XPathAPI.selectSingleNode( divNode, PORTLET_PREF_START_TAG );
         String startTag = HTMLPortletUtil.getChildTextNodeValue( startTagNode );
         if ( startTag != null )
            setDivideStartTag(startTag);

         Node endTagNode = XPathAPI.selectSingleNode( divNode, PORTLET_PREF_END_TAG );
         String endTag = HTMLPortletUtil.getChildTextNodeValue( endTagNode );
         if ( endTag != null )
            setDivideEndTag(endTag);

         // When a node list is returned, even an empty one, the indices are replaced. Each value's
         // text becomes an Integer, so "3" gives 3.
         NodeList valList = XPathAPI.selectNodeList(divNode, PORTLET_PREF_DIVISION_INDICES+"/"+PORTLET_PREF_WIZARD_VALUE);
         if (valList != null)
         {
            ArrayList divList = new ArrayList();
            for ( int iValue = 0, iSize = valList.getLength(); iValue < iSize; iValue++ )
            {
               String value = HTMLPortletUtil.getChildTextNodeValue(valList.item(iValue));
               if (value != null)
                  divList.add(new Integer(value));
            }
            setDivisionIndices(divList);
         }

         // Each value holds name=value and is split at the first =, so q=a=b gives name q and
         // value a=b. Unlike the manual path, values are not URL-encoded.
         valList = XPathAPI.selectNodeList(divNode, PORTLET_PREF_WIZARD_URL_PARAMS+"/"+PORTLET_PREF_WIZARD_VALUE);
         if ((valList != null) && (valList.getLength() > 0))
         {
            for( int iValue = 0, iSize = valList.getLength(); iValue < iSize; iValue++ )
            {
               // For each wizard url param there is a param value
               String item = HTMLPortletUtil.getChildTextNodeValue(valList.item(iValue));
               if (item != null)
               {
                  int equalPos = item.indexOf("=");
                  String paramName = item.substring(0, equalPos);
                  String paramValue = item.substring(equalPos+1);
                  newUrlParams.setProperty(paramName, paramValue);
               }
            }
         }

         // Compare URL and URL parameters with m_origPrefXxxx variables to see if they have changed.
         Node urlNode = XPathAPI.selectSingleNode( divNode, PORTLET_PREF_WIZARD_URL );
         String newUrl = HTMLPortletUtil.getChildTextNodeValue( urlNode );
         // The post flag is read only when the URL or parameters changed, so a change to
         // wizard-post alone is not applied.
         if ( newUrl != null )
         {
            if ((!newUrl.equals(m_origPrefUrl)) || (!newUrlParams.equals(m_origPrefUrlParams)))
            {
               // parameters have changed: save in session
               setUrl(newUrl);
               setUrlParams(newUrlParams);

               Node postNode = XPathAPI.selectSingleNode( divNode, PORTLET_PREF_WIZARD_POST );
               String post = HTMLPortletUtil.getChildTextNodeValue( postNode );
               if ( post != null )
                  setPost(Boolean.valueOf(post).booleanValue());

               // save parameters to member variables for future comparison
               m_origPrefUrl = newUrl;
               m_origPrefUrlParams = newUrlParams;
            }
         }
      }
   }

   /**
    * Returns an empty Properties for a null array, never null. Entries without =, or starting with
    * =, are skipped: x=1 gives x→1, while =1 and x are dropped. With encodeUrl, values pass
    * through URLEncoder.encode, which uses the platform default encoding, so "a b" becomes a+b.
    */
   public static Properties convertUrlParamsPrefsToProperties(String[] urlParamsPrefs, boolean encodeUrl)
      throws UnsupportedEncodingException
   {
      Properties urlParams = new Properties();
      if (urlParamsPrefs != null)
      {
         for ( int i = 0; i < urlParamsPrefs.length; i++ )
         {
            int equalPos = urlParamsPrefs[i].indexOf("=");
            if (equalPos > 0)
            {
               String paramName = urlParamsPrefs[i].substring(0, equalPos);
               String paramValue = urlParamsPrefs[i].substring(equalPos+1);
               if (encodeUrl)
                  paramValue = URLEncoder.encode(paramValue);
               urlParams.setProperty(paramName, paramValue);
            }
         }
      }

      return urlParams;
   }

   public String getPortletPath()
   {
      return m_portletPath;
   }

   public String getPortletID()
   {
      return m_portletID;
   }

   public String getPortletActionPath()
   {
      return m_portletActionPath;
   }

   public String getAuthUser()
   {
      return m_authUser;
   }

   public String getAuthPassword()
   {
      return m_authPwd;
   }

   public String getUrlHost()
   {
      return m_urlHost;
   }

   public String getUrlPort()
   {
      return m_urlPort;
   }

   /**
    * Returns the live list, so changes made by the caller affect this session.
    */
   public ArrayList getReplacementStrings()
   {
      return m_replacementStrings;
   }

   public boolean getManualConfig()
   {
      return m_manualConfig;
   }

   public boolean getLaunchInSepWin()
   {
      return m_launchInSepWin;
   }

   public boolean getLinkFullPage()
   {
      return m_linkFullPage;
   }

   public boolean getForwardCookies()
   {
      return m_forwardCookies;
   }

   public boolean getWizardEntry()
   {
      return m_wizardEntry;
   }

   public boolean getBasicAuthorization()
   {
      return m_basicAuth;
   }

   public boolean getParseData()
   {
      return m_parseData;
   }

   public boolean getBodyOnly()
   {
      return m_bodyOnly;
   }

   public PortletSession getPortletSession()
   {
      return m_session;
   }

   public String getUrl()
   {
      return m_urlString;
   }

   /**
    * m_urlString is assigned before parsing, so if new URL throws for a malformed string, the new
    * text stays while host and port keep their earlier values.
    */
   public void setUrl(String newUrl) throws MalformedURLException
   {
      m_urlString = newUrl;
      if (m_urlString != null)
      {
         // Take host and port from the url string
         URL u = new URL( m_urlString );
         m_urlHost = u.getHost();
         // getPort returns -1 when the URL names no port, so a URL without an explicit port gives
         // "-1", while one with host:8080 gives "8080".
         m_urlPort = String.valueOf( u.getPort() );
      }
      else
      {
         m_urlHost = null;
         m_urlPort = null;
      }

   }

   public Properties getUrlParams()
   {
      return m_urlParams;
   }

   /**
    * Stores the reference as given. After a preference load, m_origPrefUrlParams holds the same
    * object, so changing it in place also changes the comparison baseline.
    */
   public void setUrlParams(Properties newUrlParams)
   {
      m_urlParams = newUrlParams;
   }

   public boolean getPost()
   {
      return m_post;
   }

   public void setPost(boolean newPost)
   {
      m_post = newPost;
   }

   public boolean getRedirURL()
   {
      return m_redirURL;
   }

   public void setRedirURL(boolean newRedirURL)
   {
      m_redirURL = newRedirURL;
   }

   public String getUrlData()
   {
      return m_urlData;
   }

   public void setUrlData(String urlData)
   {
      m_urlData = urlData;
   }

   public String getHost()
   {
      return m_host;
   }

   /**
    * Unlike the preference path, this setter does no blank-to-null conversion.
    */
   public void setHost(String host)
   {
      m_host = host;
   }

   public String getProtocol()
   {
      return m_protocol;
   }

   public void setProtocol(String protocol)
   {
      m_protocol = protocol;
   }

   public String getRelativePath()
   {
      return m_relativePath;
   }

   public void setRelativePath(String relativePath)
   {
      m_relativePath = relativePath;
   }

   public String getCharacterEncoding()
   {
      return m_charEncoding;
   }

   public void setCharacterEncoding(String charEncoding)
   {
      m_charEncoding = charEncoding;
   }

   public Properties getRequestHeaderParams()
   {
      return m_requestHeaderParams;
   }

   public void setRequestHeaderParams(Properties requestParams)
   {
      m_requestHeaderParams = requestParams;
   }

   /**
    * Rebuilds the header set from scratch on each call. Names are compared ignoring case, so
    * cookie and COOKIE are both dropped.
    */
   public void setRequestHeaderParams(PortletRequest request)
   {
      final String LOG_PREFIX = "setRequestHeaderParams:";

      // Build the new set of request parameters
      String param = null;
      m_requestHeaderParams = new Properties();
      Enumeration params = request.getPropertyNames();
      while ((params != null) && (params.hasMoreElements()))
      {
         // Exclude certain parameters
         param = (String)params.nextElement();
         if ( param.equalsIgnoreCase("Cookie") ||
              param.equalsIgnoreCase("Accept-Language") ||
              param.equalsIgnoreCase("Host") ||
              param.equalsIgnoreCase("Content-Type") ||
              param.equalsIgnoreCase("Accept-Encoding") ||
              param.equalsIgnoreCase("Authorization") ||
              param.equalsIgnoreCase("Content-Length") )
         {
            // filtered header: not forwarded
         }
         else
         {
            // getProperty gives the first value of a multi-valued header.
            m_requestHeaderParams.setProperty(param, request.getProperty(param));
         }
      }

      // Because any incoming Authorization header is filtered out above, this computed header is
      // the only one. Credentials a and b give a:b and the header Basic YTpi; getBytes uses the
      // platform default charset.
      if ( m_basicAuth )
      {
         StringBuffer credStr = new StringBuffer().append(m_authUser).append(":").append(m_authPwd);
         m_requestHeaderParams.setProperty("Authorization", new StringBuffer("Basic ").append(Base64.encode(String.valueOf(credStr).getBytes())).toString());
      }
   }

   /**
    * Null unless setDivisionIndices has been called.
    */
   public ArrayList getDivisionIndices()
   {
      return m_divisions;
   }

   public void setDivisionIndices( ArrayList divisions )
   {
      m_divisions = divisions;
   }

   public String getDivideStartTag()
   {
      return m_divideStartTag;
   }

   public void setDivideStartTag( String startTag )
   {
      m_divideStartTag = startTag;
   }

   public String getDivideEndTag()
   {
      return m_divideEndTag;
   }

   public void setDivideEndTag( String endTag )
   {
      m_divideEndTag = endTag;
   }

   /**
    * Level and total start at 0 as int fields and change only through the wizard summary or these
    * setters.
    */
   public int getDivisionLevel()
   {
      return m_divisionLevel;
   }

   public void setDivisionLevel( int level )
   {
      m_divisionLevel = level;
   }

   public int getDivisionTotal()
   {
      return m_divisionTotal;
   }

   public void setDivisionTotal( int total )
   {
      m_divisionTotal = total;
   }
}
