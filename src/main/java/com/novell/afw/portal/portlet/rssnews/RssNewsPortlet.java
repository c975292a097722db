/*
 * Renders a news view by building a DOM document that holds the view URLs, the locale and the
 * display preferences, then appends one parsed fragment per configured feed URL under an info
 * element and writes the serialized XML to the response as text/xml. User feeds are read first and
 * cached per portlet session. System feeds follow and are cached in a global cache holder under a
 * key built from the portlet name and the instance's preference handle. For each URL, readData
 * opens an HTTP stream and parseData turns it into text that starts at the feed's root tag, or
 * into an error fragment when the fetch fails or holds no such tag. A cached fragment is reused
 * until its age reaches the refresh interval taken from the preferences.
 */
package com.novell.afw.portal.portlet.rssnews;

import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.factory.EboFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * RssNewsPortlet This portlet takes News feed URIs stored as portlet prefs,
 * reads the XML input streams and parses them to build a custom xml document
 * which is then serialized out to the response.
 */
public class RssNewsPortlet extends GenericPortlet implements EbiPortletConstants {
	/**
	 * Session attribute name for the user feed table, stored in portlet scope so each portlet
	 * window keeps its own table.
	 */
	final private static String USER_HASHTABLE_KEY = "user_hashtable_cache_key";
	/**
	 * Suffix of the global cache key; ReadSystemURIs prefixes it with the portlet name and the
	 * preference handle so each portlet instance gets its own system feed table.
	 */
	final private static String SYSTEM_HASHTABLE_KEY = "system_hashtable_cache_key";
	/**
	 * Set once in init from the debug init parameter, and gates all console trace output.
	 */
	private boolean m_debug = false;
	/**
	 * Overwritten by each Read*URIs call from its own frequency preference, so after a render it
	 * holds the system value whenever system URLs are configured.
	 */
	private int queryFrequency = 15; //Default refresh in minutes
	/**
	 * Holds the system feed table last loaded from the global cache; it is replaced from the cache
	 * on every ReadSystemURIs call that finds an entry, and is shared by every call on this
	 * portlet object.
	 */
	private Hashtable SystemURIht = new Hashtable();

	// Initialize portlet
	public void init() throws PortletException {
		super.init();
		String init_debug_parm = getInitParameter(RssNewsPortletConstants.INIT_PREF_PARM);
		if (init_debug_parm != null) {
			// Boolean.valueOf yields true only for "true" in any letter case; any other value
			// leaves debugging off.
			m_debug = Boolean.valueOf(init_debug_parm).booleanValue();
		}
	}
	
	/**
     * doView(); Builds an xml document from the portlet settings and the
     * user and system News URIs stored as portlet prefs, and writes it
     * serialized to the response.
     */
	public void doView(RenderRequest request, RenderResponse response) throws PortletException {
		if (m_debug) {
			System.out.println("Debug: RssNewsPortlet: doView method");
		}

		try {
			// Returns without building any document when the helper reports the configuration as
			// incomplete.
			if (!ValidationUtility.doViewConfigurationComplete(request, response)) {
				return;
			}

			PortletPreferences prefs = request.getPreferences();

			// Create new Document
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = docBuilder.newDocument();

			Node rss = doc.createElement("rssnews");
			doc.appendChild(rss);

			Node util = doc.createElement("utility");
			// doc.getFirstChild() is the rssnews element appended just above, so utility sits
			// beside setting and info under the root.
			doc.getFirstChild().appendChild(util);

			Node actionURL = doc.createElement("action-url");
			actionURL.appendChild(doc.createTextNode(response.createActionURL().toString()));
			util.appendChild(actionURL);

			Node resourceURL = doc.createElement("resource-url");
			// The resource URL is the context path plus /resource, e.g. /news/resource for a
			// context path of /news.
			resourceURL.appendChild(doc.createTextNode(request.getContextPath() + "/resource"));
			util.appendChild(resourceURL);

                        Node locale = doc.createElement("locale");
			locale.appendChild(doc.createTextNode(request.getLocale().toString()));
			util.appendChild(locale);

			Node setting = doc.createElement("setting");
			rss.appendChild(setting);
			
                        Node separatewindow = doc.createElement("separate-window");
			// Each setting falls back to a default when the preference is unset: separate window
			// and descriptions default to true, and items per topic defaults to 5.
			separatewindow.appendChild(doc.createTextNode(prefs.getValue(RssNewsPortletConstants.PORTLET_PREF_SEPARATE_WINDOW, "true")));
			setting.appendChild(separatewindow);

			Node show_descriptions = doc.createElement("show-descriptions");
			show_descriptions.appendChild(doc.createTextNode(prefs.getValue(RssNewsPortletConstants.PORTLET_PREF_SHOW_DESCRIPTIONS,"true")));
			setting.appendChild(show_descriptions);

			Node max_topics = doc.createElement("max-items-per-topic");
			max_topics.appendChild(doc.createTextNode(prefs.getValue(RssNewsPortletConstants.PROTLET_PREF_MAX_ITEMS_PER_TOPIC, "5")));
			setting.appendChild(max_topics);

			// Parent for every feed fragment added by the two Read*URIs calls.
			Element results = doc.createElement("info");
			rss.appendChild(results);

			// User feeds are read before system feeds, so their fragments come first inside info.
			ReadUserURIs(request, response, prefs, doc, results);
			ReadSystemURIs(request, response, prefs, doc, results);
			
			// DEBUG: Output the document
			outputXmlDocument(doc);

			// Serialize the data for use by the XSLT ....
			response.setContentType("text/xml");
			PrintWriter writer = response.getWriter();
			writer.write(EboXmlUtil.serialize(doc));
			writer.flush();

		} catch (Exception exception) {
			// Every failure, including a feed that cannot be parsed, is printed and not rethrown;
			// a failure before the write leaves the response without content.
			System.err.println("RSS News ERROR - " + exception);
			exception.printStackTrace();
		}
	}

	public void doHelp(RenderRequest request, RenderResponse response) throws PortletException {
		try {
			HelpUtility.doHelp(request, response);
		} catch (Exception e) {
			e.printStackTrace();
			// The caught exception is printed here and is not attached as the cause.
			throw new PortletException("Error rendering portet in doHelp");
		}
	}

	/**
	 * Appends one fragment per system feed URL, up to the max-system-urls preference, reusing
	 * entries from a table kept in the global cache holder and refetching those older than the
	 * system refresh interval; the table is written back to the cache after the loop.
	 */
	void ReadSystemURIs(RenderRequest request, RenderResponse response,PortletPreferences prefs,Document doc,Element results) throws Exception {
		InputStream inputStream = null;
		//Array of system URIs
		String SystemURI[];	
		// The table starts with capacity 101 and is emptied completely once it holds 75 entries,
		// before the next insert; e.g. the insert that would make a 76th entry instead leaves a
		// table of one.
		int init_hash_size = 101;
		int maxHashSize = 75;
		String pn = null;
		
		Object portletPrefHandle = request.getAttribute("com.novell.afw.portlet.PortletPrefHandle");
		// The portal must set this request attribute, because its string form tells portlet
		// instances apart in the cache key; a missing attribute makes toString throw.
		pn = portletPrefHandle.toString();
		if (m_debug) {
			System.out.println("The portlet instance info ---> " + pn);
		}
		String cacheKey = new StringBuffer().append(this.getPortletName()).append(pn).append(SYSTEM_HASHTABLE_KEY).toString();
		EbiCacheHolder holder = EboFactory.getGlobalCacheHolder();
		//Read hashtable from cache
		if(holder.getObjectInCache(cacheKey)!= null) {
			SystemURIht = (Hashtable)holder.getObjectInCache(cacheKey);
		}
		if (m_debug) {
			System.out.println("RssNews.ReadSystemURIs Method START" + SystemURIht);
		}
		SystemURI = prefs.getValues(RssNewsPortletConstants.PORTLET_PREF_SYSTEM_URIS, null);
		// With no system URL preference the method returns before the loop, so nothing is written
		// back to the cache.
		if (SystemURI == null) return;				
		
		if (m_debug) {
			System.out.println("The system uri array length --> " + SystemURI.length);
		}
			
		queryFrequency = Integer.parseInt(prefs.getValue(RssNewsPortletConstants.PORTLET_PREF_SYSTEM_QUERY_FREQUENCY, "15"));
		// Minutes to milliseconds: the default 15 gives 900000 ms.
		int refreshInterval = queryFrequency * 60000; 
		int max_urls = Integer.parseInt(prefs.getValue(RssNewsPortletConstants.PORTLET_PREF_MAX_SYSTEM_FEEDS, "15"));
		// Clamps the limit to the list length: a limit of 15 with 3 URLs processes 3, and URLs
		// past the limit are ignored.
		if (max_urls > SystemURI.length) max_urls = SystemURI.length;
		

		//Create a new hashtable only if it is empty - This is possible only if the portlet is rendered for the first time
		//and no instance or session hashtable is present
		if(SystemURIht.isEmpty()) {
			// An empty table is replaced with a fresh one of capacity 101; a non-empty cached
			// table is kept as it is.
			SystemURIht = new Hashtable(init_hash_size);
		}

		for (int urlLength = 0; urlLength < max_urls; urlLength++) {  //Loop through each system URI
			if (m_debug) {
				System.out.println("The System URI....> " + SystemURI[urlLength]);
			}
			rssHashTableEntry rssData = null;
			// Entries are keyed by the exact URL string, so a URL listed twice shares one entry
			// and yields two identical fragments.
			rssData = (rssHashTableEntry)SystemURIht.get(SystemURI[urlLength]);
			if(rssData == null){ //URI data not in hashtable, so read ti for the first time
				if (m_debug) {
					System.out.println("The rssData is null =>" + rssData);
				}
				// A failed fetch is cached too: parseData turns a null stream into an error
				// fragment, which is then reused until the interval passes.
				inputStream = readData(inputStream, SystemURI, urlLength);
				StringBuffer sb = parseData(inputStream, SystemURI, urlLength);	
				//Make an entry in the hashtable 
				rssData = new rssHashTableEntry(SystemURI[urlLength], sb);
				if(SystemURIht.size() >= maxHashSize){
					SystemURIht.clear();
				}
				SystemURIht.put(SystemURI[urlLength], rssData);
			}
			else{
				if (m_debug) {
					System.out.println("The rssData is not null and found in hashtable " + rssData);
				}
				long last_read_time = rssData.LastReadTimeStamp.getTime();  //Get the last entry time
				// Age check: with a 15-minute interval, an entry read 10 minutes ago (600000 <
				// 900000 ms) is reused, while one read 15 minutes ago is refetched.
				if((new Date().getTime() - last_read_time) < refreshInterval) { //Get data from cache
					if (m_debug) {
						System.out.println("Gettinig System URI from cache");
					}
				}
				else{ //Refresh data in hashtable and cache by reading the URI again
					if (m_debug) {
						System.out.println("Refresh by reading URL again");
					}
					inputStream = readData(inputStream, SystemURI, urlLength);
					StringBuffer sb = parseData(inputStream, SystemURI, urlLength);				
					//Make an entry in the hashtable 
					SystemURIht.remove(SystemURI[urlLength]); //Remove old entry
					rssData = new rssHashTableEntry(SystemURI[urlLength], sb);
					if(SystemURIht.size() >= maxHashSize){
						SystemURIht.clear();
					}
					SystemURIht.put(SystemURI[urlLength], rssData);
				}
			}
						
			//parse the rssData.rssXMLData into a new document
			Document newDoc = com.syrorio.fw.util.EboXmlUtil.createDocument(rssData.rssXMLData.toString());
						
			//import the node
			Node nuDocNode = newDoc.getDocumentElement();
			// A deep importNode copies the fragment's whole tree into doc, because a node owned by
			// another document cannot be appended directly.
			Node xmlNode = doc.importNode(nuDocNode, true);
			results.appendChild(xmlNode);
		}

		//Write updated hashtable to cache
		holder.putObjectInCache(cacheKey, SystemURIht);
	}

	/**
	 * Runs the same fetch-and-cache loop as ReadSystemURIs for user-urls, with limit and refresh
	 * interval from the user preferences; the table lives in the portlet session in portlet scope,
	 * so each user's entries stay separate, and it is saved back to the session after the loop.
	 */
	public void ReadUserURIs(RenderRequest request, RenderResponse response,PortletPreferences prefs,Document doc,Element results) throws Exception {
		InputStream inputStream = null;
		//Array of user URIs
		String UserURI[];	
		int init_hash_size = 101;
		int maxHashSize = 75;
		
		//Read User URIht from SESSION
		Hashtable UserURIht = new Hashtable();
		if(request.getPortletSession().getAttribute(USER_HASHTABLE_KEY, PortletSession.PORTLET_SCOPE) != null) {
			UserURIht = (Hashtable)request.getPortletSession().getAttribute(USER_HASHTABLE_KEY, PortletSession.PORTLET_SCOPE);
		}
		if (m_debug) {
			System.out.println("RssNews.ReadUserURIs Method START" + UserURIht);
		}

		UserURI = prefs.getValues(RssNewsPortletConstants.PORTLET_PREF_USER_URIS, null);
		// Returning here skips the session write, leaving any stored table untouched.
		if (UserURI == null) return;
		if (m_debug) {
			System.out.println("The user uri array length --> " + UserURI.length);
		}
		
		queryFrequency = Integer.parseInt(prefs.getValue(RssNewsPortletConstants.PORTLET_PREF_USER_QUERY_FREQUENCY, "15"));
		int refreshInterval = queryFrequency * 60000; 
		int max_urls = Integer.parseInt(prefs.getValue(RssNewsPortletConstants.PORTLET_PREF_MAX_USER_FEEDS, "15"));
		if (max_urls > UserURI.length) max_urls = UserURI.length;

		//Create a new hashtable only if it is empty - This is possible only if the portlet is rendered for the first time
		//and no instance or session hashtable is present
		if(UserURIht.isEmpty()) {
		 	UserURIht = new Hashtable(init_hash_size);
		}

		for (int urlLength = 0; urlLength < max_urls; urlLength++) {  //Loop through each user URI
			if (m_debug) {
				System.out.println("The User URI....> " + UserURI[urlLength]);
			}
			rssHashTableEntry rssData = null;
			rssData = (rssHashTableEntry)UserURIht.get(UserURI[urlLength]);
			if(rssData == null){
				if (m_debug) {
					System.out.println("The rssData is null =>" + rssData);
				}
				inputStream = readData(inputStream, UserURI,urlLength);
				StringBuffer sb = parseData(inputStream, UserURI,urlLength);
				//Make an entry in the hashtable
				rssData = new rssHashTableEntry(UserURI[urlLength],sb);
					if(UserURIht.size() >= maxHashSize){
					UserURIht.clear();
				}
				UserURIht.put(UserURI[urlLength], rssData);
			}
			else{
				if (m_debug) {
					System.out.println("The rssData is not null and found in hashtable " + rssData);
				}
				long last_read_time = rssData.LastReadTimeStamp.getTime();
					if((new Date().getTime() - last_read_time) < refreshInterval) { //Get data from cache
					if (m_debug) {
						System.out.println("Gettinig User URI from cache");
					}
				}
				else{ //Refresh data in hashtable and cache by reading the URI again
					if (m_debug) {
						System.out.println("Refresh by reading URL again");
					}
					inputStream = readData(inputStream, UserURI, urlLength);
					StringBuffer sb = parseData(inputStream, UserURI, urlLength);				
					//Make an entry in the hashtable
					UserURIht.remove(UserURI[urlLength]); //Remove old entry
					rssData = new rssHashTableEntry(UserURI[urlLength],sb);

					if(UserURIht.size() >= maxHashSize){
						UserURIht.clear();
					}
					UserURIht.put(UserURI[urlLength], rssData);
				}
			}
						
			//parse the rssData.rssXMLData into a new document
			Document newDoc = com.syrorio.fw.util.EboXmlUtil.createDocument(rssData.rssXMLData.toString());
						
			//import the node
			Node nuDocNode = newDoc.getDocumentElement();
			Node xmlNode = doc.importNode(nuDocNode,true);
			results.appendChild(xmlNode);
		}

		//Write updated hashtable to session
		request.getPortletSession().setAttribute(USER_HASHTABLE_KEY,UserURIht, PortletSession.PORTLET_SCOPE);
	}

	/**
	 * Opens an HTTP connection to URI[length] and returns its input stream, or null when the array
	 * is null, the entry is empty, or any step throws; a non-HTTP URL fails the cast and so also
	 * yields null.
	 */
	InputStream readData( InputStream inputStream, String[] URI, int length)
    {
		InputStream resultStream = null;
		if((URI !=null) && (!"".equals(URI[length]))) {
			try {
				URL url = new URL(URI[length]);
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setFollowRedirects(true);
				resultStream = urlConnection.getInputStream();
				// When the status is 302, a second connection is opened to the Location header
				// value and its stream is returned instead of the first one.
				int responceCode = urlConnection.getResponseCode();
				// Redirect >>>
				if(responceCode != HttpURLConnection.HTTP_OK){
					if(responceCode == HttpURLConnection.HTTP_MOVED_TEMP){
						String newURL = urlConnection.getHeaderField("Location");
						URLConnection conn = (HttpURLConnection) new URL(newURL).openConnection();
						urlConnection.setFollowRedirects(true);
						resultStream = conn.getInputStream();
					}
				}
			}
			catch (Exception exception) {
				// Errors are printed and swallowed; the caller gets null, and parseData then emits
				// a bad url fragment.
				System.err.println("RSS News ERROR - URL not found: " + URI[length]);	
				System.err.println("RSS News" + exception );
				exception.printStackTrace();
			}
		}
        return resultStream;
	}
	
	/**
	 * Copies the feed text from its rss or rdf:RDF start tag to the end of the stream, decoding
	 * bytes with the encoding named in the XML declaration when there is one; it returns a small
	 * rss error fragment holding the URL as CDATA when the stream is null or no root tag is found.
	 */
	StringBuffer parseData(InputStream inputStream, String[] URI, int length) {
		StringBuffer sb = new StringBuffer();
		String encodingVar = "";
		if(inputStream != null) { //URL is honored, so grab and read the input stream
			try {
				int c = 0;
				int inTag = 0;
				int foundRSS = 0;
				String t1 = "";
				String t2 = "";
				StringBuffer tag = new StringBuffer();
				StringBuffer text = new StringBuffer();
				StringBuffer cdata = new StringBuffer();
				StringBuffer fileEncoding = new StringBuffer();
				boolean foundPreamble = false;
				inputStream = new BufferedInputStream(inputStream);
				// Buffering with an unbounded mark lets the declaration scan be undone by reset
				// when no declaration turns up.
				inputStream.mark(Integer.MAX_VALUE);

				//look for the preamble type
				done: while (-1 != (c = inputStream.read())) {
					// The first pass reads raw bytes until a tag that starts with <?xml closes;
					// any earlier tags are read and dropped.
					if (c == '<') {
						inTag = 1;
						tag = new StringBuffer();
					}
					if (inTag != 0) {
						tag.append((char) c);
					}
					if (c == '>') {
						inTag = 0;
						String tagStr = tag.toString();
						if (tagStr.startsWith("<?xml")) {
							foundPreamble = true;
							// Splitting on quotes and whitespace turns <?xml version="1.0"
							// encoding="UTF-8"?> into <?xml, version=, 1.0, encoding=, UTF-8, ?>,
							// so the token after encoding= is the charset name.
							StringTokenizer tok = new StringTokenizer(tagStr, "\"\t\n\r\f ");
							tok.countTokens();
							for (; tok.hasMoreTokens();) {
								String temp = tok.nextToken();
								if (temp.startsWith("encoding=")) {
									encodingVar = tok.nextToken();
									break;
								}
							}
							break done;
						}
					}
				} //end done
				if (!foundPreamble) {
					// Without a declaration the stream is rewound to its first byte; with one,
					// decoding resumes just past the declaration's closing >.
					inputStream.reset();
					inTag = 0;
				}

				InputStreamReader isReader = null;
				if (encodingVar.equals("")) {
					// With no declared encoding the reader uses the platform default charset.
					isReader = new InputStreamReader(inputStream);
				} else {
					isReader = new InputStreamReader(inputStream, encodingVar);
				}

				BufferedReader inputReader = new BufferedReader(isReader);
				try {
					for (; -1 != (c = inputReader.read());) {
						//Mark all following content as output
						if (foundRSS != 0) {
							// Characters are copied only once the root tag has been seen; the >
							// closing the root tag is not copied here because it was already
							// appended as part of tagStr.
							sb.append((char) c);
						}

						if (c == '<') {
							inTag = 1;
							tag = new StringBuffer();
						}

						if (inTag != 0) {
							tag.append((char) c);
						}
						if (inTag == 0) {
							text = text.append((char) c);
						}

						if (c == '>') {
							inTag = 0;
							String tagStr = tag.toString();
							String cdataStr = text.toString();

							// The root tag is matched by prefix, so both <rss version="2.0"> and
							// <rdf:RDF ...> match, and a newline is put before it.
							if (tagStr.startsWith("<rss") | tagStr.startsWith("<rdf:RDF")) {
								foundRSS = 1;
								sb.append("\n");
								sb.append(tagStr);
							}
							text = new StringBuffer();
						}
					}
					//end for
				} finally {
					try {
						inputReader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				//Add a custom xml portion to identify a bad url in the rss document
				if (foundRSS == 0) {
					// No root tag anywhere: the output is only this error fragment marked bad rss
					// file, with the URL as CDATA so the view can show it.
					sb.append("\n<rss version=\"bad rss file\">\n");
					sb.append("    <ERROR>\n");
					sb.append("        <![CDATA[" + URI[length] + "]]>\n");
					sb.append("    </ERROR>\n");
					sb.append("</rss>\n");

					if (m_debug) {
						System.out.println("RSS News - Warning: The following URL's data was not in RSS format!");
						System.out.println("RSS News -  URL: " + URI[length]);
					}
				}
			} catch (IOException exception) {
				// The IOException is printed and the buffer is returned as it stands.
				exception.printStackTrace();
			}

		} else { //Add a custom xml portion to identify a bad url

			// A null stream, from a failed or skipped fetch, yields this bad url fragment.
			sb.append("\n<rss version=\"bad url\">\n");
			sb.append("    <ERROR>\n");
			sb.append("        <![CDATA[" + URI[length] + "]]>\n");
			sb.append("    </ERROR>\n");
			sb.append("</rss>\n");
		}
	
		return sb;
	}

    /**
     * Turns the five predefined XML entity references back into characters, one full pass per
     * entity in this order; because &amp; is handled after &lt; and &gt;, the text &amp;lt;
     * becomes &lt; and stays that way.
     */
    private static String replaceSpecialXMLChars (String xmlData)
    {
        String replacedXMLData = xmlData;

        // figure out if their is html encoding in the cdate and if so reverse the process
        if (replacedXMLData != null) {
            replacedXMLData  = searchReplace(replacedXMLData, "&lt;",   "<");
        }
        if (replacedXMLData != null) {
            replacedXMLData  = searchReplace(replacedXMLData, "&gt;",   ">");
        }
        if (replacedXMLData != null) {
            replacedXMLData  = searchReplace(replacedXMLData, "&amp;",  "&");
        }
        if (replacedXMLData != null) {
            replacedXMLData  = searchReplace(replacedXMLData, "&quot;", "\"");
        }
        if (replacedXMLData != null) {
            replacedXMLData  = searchReplace(replacedXMLData, "&apos;", "'");
        }

        return replacedXMLData;
    }
    
    /**
     * Replaces every occurrence left to right by recursing on the text after each match, so
     * inserted text is never rescanned; e.g. a&lt;b&lt;c with &lt; replaced by < gives a<b<c, with
     * one stack frame per match, and null arguments return xmlData unchanged.
     */
    private static String searchReplace(String xmlData, String oldstring, String newstring)
    {
        if(xmlData == null || oldstring == null || newstring == null){
            return xmlData;
        }
        
        if (xmlData.length() == 0){
            return xmlData;
        }
        
        int i = xmlData.indexOf(oldstring);
        if (i == -1) {
            return xmlData;
        }
        
        return xmlData.substring(0, i) + newstring + searchReplace(xmlData.substring(i + oldstring.length()), oldstring, newstring);
    }
	
    /**
     * Serializes doc into a string on every render but prints it only in debug mode; serializer
     * errors are printed and do not stop the render.
     */
    private void outputXmlDocument(Document doc) {
        //**** begin test serialize ****
        StringWriter xmlReponse = new StringWriter();
        try {
            OutputFormat format = new OutputFormat(doc);
            BaseMarkupSerializer serializer = new XMLSerializer(xmlReponse, format);
            serializer.serialize(doc);

            if (m_debug) {
                System.out.println("XMLWriter =" + xmlReponse.toString());
            }
        } catch (Exception e) {
            System.err.println("I/O Exception with XMLSerializer" + e);
            e.printStackTrace(System.err);
        }
        //**** end test serialize ****
        
    }
	//End of class
}
