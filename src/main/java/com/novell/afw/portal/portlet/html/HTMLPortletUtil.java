package com.novell.afw.portal.portlet.html;

import com.novell.afw.portal.portlet.html.util.HTMLParser;
import com.novell.afw.portal.portlet.html.util.PortletURLHelper;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Static helpers that fetch, parse and divide the page for HTMLPortletUserSession. The only shared
 * state is the m_debug flag.
 */
public class HTMLPortletUtil
{

	/** util debug flag */
    static public boolean m_debug = false;

	/**
	 * Gets the body from a url and returns it as a string for display
	 * @param  		sess		The PortletSession
	 * @param  		hups		The HTML portlet user session
	 * @return 		String 		The(first) body text to display
	 */
	static public String getURLData(PortletSession sess, HTMLPortletUserSession hups)
		throws IOException
	{
		// declare
		final String 					logPrefix = "getURLData:";

		// get user session objects
		String 							url = hups.getUrl();
		Properties 						urlParams = hups.getUrlParams();
		Properties						headerParams = hups.getRequestHeaderParams();

		debug(logPrefix+" url = "+url);
		debug(logPrefix+" urlParams = "+urlParams);

		BufferedWriter					buff;
		StringWriter 					sbuff = new StringWriter();
		buff = new BufferedWriter(sbuff);

		// make the http connection (either html or data stream)
        PortletURLHelper 			purl = new PortletURLHelper(sess, url);
        HttpURLConnection 			uc;
		if(hups.getPost())
	        uc = (HttpURLConnection)purl.openPost(urlParams);
		else
	        uc = (HttpURLConnection)purl.openGet(urlParams);

	    // get the html as an input stream and process it
	    InputStream                  is = uc.getInputStream();

	    if(hups.getParseData()) {
	    	// parse html data before displaying in portlet
			getParsedURLData(sess, hups, purl, uc, is, buff);

	    } else {
	    	// dump URL HTML data before displaying in portlet
	    	String ct = uc.getContentType();
	    	// Everything after "charset=" is used as the charset name, e.g. "text/html;
	    	// charset=UTF-8" gives "UTF-8"; an unknown name makes InputStreamReader throw
	    	// UnsupportedEncodingException.
	    	int ci = (ct == null) ? -1 : ct.indexOf("charset=");
	    	if(ci != -1)
	    		new InputStreamReader(is, ct.substring(ci+"charset=".length()).trim()).transferTo(buff);
	    	else
	    		getUnparsedURLData(is, buff);
	    }

		// The BufferedWriter must be flushed before reading the StringWriter, or text still in its
		// buffer is missing from the result. Closing a StringWriter has no effect, so toString
		// still works after close.
		buff.flush();
		buff.close();

		sbuff.flush();
		sbuff.close();

	    return sbuff.toString();
	}

	
	// pass the URL's HTML straight through to the client
	public static void getUnparsedURLData(InputStream is, BufferedWriter out)
		throws IOException
	{
		// Each byte is written as one char of the same value, 0 to 255, so multi-byte text comes
		// out as one char per byte.
		for (int ch = 0; (ch = is.read()) != -1; )
		{
			out.write(ch);
		}
	}

	// parse the URL's HTML before displaying in portlet
	public static void getParsedURLData(PortletSession sess,HTMLPortletUserSession hups, PortletURLHelper purl,
										 HttpURLConnection con, InputStream is, BufferedWriter out) 
		throws IOException
	{
		// declare
		final String				logPrefix = "getParsedURLData:";

		// get the host
		debug(logPrefix+"TOP");
		// Derived values are stored in the user session, so later calls reuse them until
		// preferences are read again. The port is appended as ":port" only when purl reports one
		// other than -1.
		String m_host = hups.getHost();
		if(m_host == null) {
		    // get the host, take port number into account if it exists
			m_host = purl.getHost();
			if(purl.getPort() != -1)
	    	    m_host = m_host + ":" + purl.getPort();
		    hups.setHost(m_host);
		}

		// get the protocol, should be http or https
		String protocol = hups.getProtocol();
		if(protocol == null)
		{
		    protocol = purl.getProtocol();
		    hups.setProtocol(protocol); 
		}

		// get the relative path of the url for relative image refs
		String ip = hups.getRelativePath(); // relative path
		if(ip == null) {
			// Keeps everything up to and including the last "/" of the file part, e.g.
			// "/docs/index.html" gives "/docs/"; with no "/" it is "/".
			String s = purl.getFile();
			int i = s.lastIndexOf("/");
			if (i != -1)
				ip = s.substring(0, i+1);
			else
				ip = "/";
			hups.setRelativePath(ip);
		}
		debug(logPrefix+"relativePath = "+ip);

		// get the character encoding for localized data
		String cv = hups.getCharacterEncoding();
		if(cv == null) {
			cv = con.getContentEncoding();
			if(cv == null) {
				// pick it up from the Content-Type field of the response HTTP header
		        String content_type = con.getContentType();
				debug(logPrefix+"the content type = "+content_type);
		        if(content_type != null) {
		        	int index = content_type.indexOf("charset=");
		        	if(index != -1)
		        	{
		        	    // Unlike the unparsed path, this value is not trimmed.
		        	    cv = content_type.substring(index+"charset=".length());
		        	}
		        }
			}
			// A null result is stored too, so detection runs again on the next call.
			hups.setCharacterEncoding(cv);
		}
		debug(logPrefix+"encoding = "+cv);

		// parse the URL
		HTMLParser.parseURL(out, is, hups.getPortletPath(), hups.getPortletActionPath(),
							hups.getPortletID(), protocol, m_host, 
		        			ip, cv, hups.getLaunchInSepWin(), hups.getRedirURL(),
		                    hups.getLinkFullPage(), hups.getWizardEntry(),
		        			hups.getForwardCookies(), hups.getBodyOnly(), sess);
	}

	/** get table entries for divison support 
	 *  
	 */
	public static ArrayList getTableEntries(String html, int divTr, HTMLPortletUserSession hups) {
		// Splits html at the configured start and end tags, matched case-insensitively. Only tags
		// opened at nesting depth below divTr start an entry, and every character goes into each
		// open entry, so an outer entry also holds its inner ones. Entries are listed in the order
		// they close, each ending with the end tag text as configured in place of the original
		// closing tag. Example with divTr 1: "<table><tr><td>a</td></tr></table>" gives one entry
		// "<table><tr><td>a</td></tr></TABLE>".
		final char[] chars = new char[html.length()];
		html.getChars(0,html.length(),chars,0);
		
		ArrayList divisions = new ArrayList();
		String ds = hups.getDivideStartTag();
		String de = hups.getDivideEndTag();
		
		final char[] starts = new char[ds.length()];
		ds.getChars(0,ds.length(),starts,0);
		final char[] ends = new char[de.length()];
		de.getChars(0,de.length(),ends,0);
		
		// convert start and end strings to uppercase for compare
		for(int i=0; i<starts.length; i++)
			starts[i] = Character.toUpperCase(starts[i]);
		for(int i=0; i<ends.length; i++)
			ends[i] = Character.toUpperCase(ends[i]);

		boolean gotStart = false;
		boolean gotEnd = false;
		Vector buffs = new Vector();
		StringBuffer buff;
		int depth = 0;

		for(int i=0; i < chars.length; i++) {
			// look for start characters
			if( (Character.toUpperCase(chars[i]) == starts[0])
				|| (Character.toUpperCase(chars[i]) == ends[0])
				) {
				gotStart = true;
				for(int j=1; gotStart && j < starts.length; j++) {
					if(Character.toUpperCase(chars[i+j]) != starts[j]) {
						gotStart = false;
					}
				}
				if(gotStart) {
					// we have a new part to divide
					buff = new StringBuffer();
					if(depth < divTr) {
						buffs.add(buff);
					} 
					depth++;
				} else {
					// look for end
					gotEnd = true;
					for(int j=1; gotEnd && j < ends.length; j++) {
						if(Character.toUpperCase(chars[i+j]) != ends[j]) {
							gotEnd = false;
						}
					}
					if(gotEnd && depth > 0 && --depth < divTr) {
						// we have an end to a complete division
						// write trailing tag and add to divisions array
						int last = buffs.size();
						buff = (StringBuffer)(buffs.get(last - 1));
						buff.append(de);
						divisions.add(buff.toString());
						buffs.remove(last-1);
					}
				} // end looking for end
			} // end looking for start
			// write the next char to the buffer if there is depth
			if(buffs.size() >= 1) {
				for(int k = 0; k < buffs.size(); k++) {
					buff = (StringBuffer)(buffs.get(k));
					buff.append(chars[i]);
				}
			}
		}
		return divisions;
	}

	/** get first parsed string for divide methods
	 * called also from preferences editor screens
	 * 
	 */
	public static String getFirstParsedString(HTMLPortletUserSession hups)
	throws IOException {
		if(m_debug)
			debug("HTMLPortletUtil--> getFirstParsedString(): START");
			
		String fps = getURLData(hups.getPortletSession(), hups);
		
		return fps;
	}

	/** get divided string for list methods
	 * 
	 */
	public static String getDividedString(HTMLPortletUserSession hups, String parsedString)
	throws IOException {
		if(m_debug)
			debug("HTMLPortletUtil--> getDividedString(): START"+hups.getDivisionIndices());
		
		ArrayList indices = hups.getDivisionIndices();
		// Null or empty indices leave the page undivided.
		if(indices != null && indices.size() > 0) {
			// build divided html
			StringWriter dw = new StringWriter();
			BufferedWriter out = new BufferedWriter(dw);
			ArrayList table = getTableEntries(parsedString,hups.getDivisionLevel(), hups);
			Integer index;
			for(int i = 0; i < indices.size(); i++) {
				index = (Integer)indices.get(i);
				out.write("<TABLE>");
				// -9999 writes every entry; an index at or past the end of the list writes an
				// empty table. Each index gets its own wrapping table.
				if(index.intValue() == -9999) {
					for(int j = 0; j < table.size(); j++) {
						// write entire table
						out.write("<TR><TD>");
						out.write((String)table.get(j));
						out.write("</TD></TR>");
					}
				} else if (index.intValue() < table.size() ) {
					// add only that row
					out.write("<TR><TD>");
					out.write((String)table.get(index.intValue()));
					out.write("</TD></TR>");
				}
				out.write("</TABLE>");
			}
			out.flush();
			out.close();
			dw.flush();
			dw.close();
			return dw.toString();
		}
		return parsedString;
	}


	/** method to get the parsed string for the views
	 * 
	 */
	static public String getParsedString(HTMLPortletUserSession hups)
	throws IOException {
		if(m_debug)
			debug("HTMLPortletUtil--> getParsedString(): START");
		
		// get divided or parsed to display
		String ps = hups.getUrlData();
		// The fetched text is not stored back into the user session here, so unless a caller sets
		// urlData every call fetches the URL again.
		if(ps == null || ps.trim().length() == 0) {
			// need to parse
			ps = getFirstParsedString(hups);
		}
		
		String dvd_string = getDividedString(hups, ps);
		String page = null;
		
		if(dvd_string != null)
			page = dvd_string;
		else
			page = ps;

		return page;
	}
	
    /**
     * Replace all occurrences of org.apache.regexp regular expressions in the string passed in
     * with other strings.
     * @param str               the string to replace the search within
     * @param replace           a list of HTMLPortletReplacementString search/replace pairs. The search
     *                          strings will be compiled to org.apache.regexp.RE objects before using them for replace
     * @return  The modified string.
     */
    public static String replaceStrings(
            String str,
            ArrayList  replace)
        throws RESyntaxException
    {
        debug("replaceStrings"+" top");
		
		int n = replace.size();
		HTMLPortletReplacementString hprs;
		// Replacements run in list order, each on the result of the previous one.
		for (int i = 0; i < n; i++) {
			hprs = (HTMLPortletReplacementString)replace.get(i);
			str = replace(str, hprs.getSearch(), hprs.getReplace());
		}
        
        return str;
    }


    /**
     * Replace all occurrences of an org.apache.regexp regular expression in the string passed in
     * with another string.
     * @param str               the string to replace the search within
     * @param ss                a search string. This will be compiled to
     *                          an org.apache.regexp.RE object before using it for replace
     * @param rs                the replacement string
     * @return The modified string.
     */
    public static String replace(
            String str,
            String ss,
            String rs)
        throws RESyntaxException {
    	// The pattern is compiled on every call; subst with two arguments replaces every match.
    	RE re = new RE(ss);
        return re.subst(str, rs);
    }
	
	
	
	/*
	 * collects the request parameters that are not wizard/portlet control parameters
	 */
	static public Properties getWizardParams(PortletRequest req)
	{
		Enumeration names = req.getParameterNames();
		
		Properties wparams = new Properties();
		while(names.hasMoreElements())
		{
			String tname = (String)names.nextElement();
			// Names are compared case-sensitively. getParameter returns only the first value of a
			// multi-valued parameter.
			if( (!tname.equals("URL")) && (!tname.equals("WIZARD_POST"))) {
				if( (!tname.equals("PORTLET_POST"))) {
					if( (!tname.equals("STATE"))) {
						if( (!tname.equals("WIZARD_STATE"))) {
							wparams.setProperty(tname, req.getParameter(tname));
							if(m_debug) {
								System.out.println("HTMLPortletUtil->Params : "+tname+": = "+req.getParameter(tname));
							}
						}
					}
				}
			}
		}
		
		return wparams;
	}		


	
    /*
     * getChildTextNodeValue gets the text contained in the unnested child of
     * the node, if any
     */
	public static String getChildTextNodeValue(Node parent)
	{
		if (parent == null)
			return null;
		// Only the first child is read: for "<a>x<b/></a>" this gives "x", and if the first child
		// is an element its node value, null, is returned.
		Node childText = parent.getFirstChild();
		if(childText == null)
			return null;
		return childText.getNodeValue();
	}

	/**
	 * Replace child node text if and only if existing text is different than 
	 * that specified. If newVal is NULL, remove all child node text.
	 */
	public static void replaceChildTextNode(Document doc,
			Node parent,
			String newVal)
	{
		final String              logPrefix = "replaceChildTextNode:";
		// parent must not be null. Only the first child is replaced or removed; further text
		// children stay.
		Node childText = parent.getFirstChild();

		if(newVal != null)
		{
			if(childText != null)
			{
				// An equal value leaves the DOM unchanged.
				if(!newVal.equals(childText.getNodeValue()))
				{
					childText.setNodeValue(newVal);									
					debug(logPrefix+" newVal ("+newVal+") set");
				}
			}
			else
			{
				parent.appendChild(doc.createTextNode(newVal));			
				debug(logPrefix+" newVal ("+newVal+") appended");
			}
		}
		else
		{
			if(childText != null)
			{
				parent.removeChild(childText);			
				debug(logPrefix+" value removed");
			}
		}
	}




	/**
	 * debug method
	 * 
	 * @param dbg = debug string
	 */
	private static void debug(String dbg)
	{
		if(m_debug)
			System.out.println("HTMLPortletUtil:"+dbg);
	}

} // end class HTMLPortletUtil
