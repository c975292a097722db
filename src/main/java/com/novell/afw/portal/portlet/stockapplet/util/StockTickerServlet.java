/*
 * Serves stock ticker data over HTTP GET in three forms: an HTML page embedding the ticker applet,
 * an HTML status page listing cache entries and recent log lines, or a Java-serialized Vector of
 * quote or logo data for the requested symbols. init copies the servlet init parameters into the
 * shared static props, fills in defaults and builds the static RequestHandler that doGet and
 * showInfo later query, so init must finish before any request is served. showApplet fills a
 * template's __NAME__ tokens from Template.* properties and escaped request parameters through
 * hashMerge and stringReplace. Log keeps a bounded, newest-first in-memory log that showInfo
 * prints.
 */
package com.novell.afw.portal.portlet.stockapplet.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StockTickerServlet extends HttpServlet {
	private final static String
		CONTENT_TYPE = "text/html";

	private final static String
		VERSION = "0.4",
		AUTHOR = "(Copyright 2001 Example Software, Inc.)";

	/**
	 * Created once in init from props and shared by all instances; doGet and showInfo delegate
	 * data lookups and cache listings to it.
	 */
	private static RequestHandler
		Results;

	/**
	 * Static, so it is replaced whenever any instance runs init; showApplet reads the Template and
	 * Template.* entries from it.
	 */
	private static Properties
		props;

	/**
	 * Log lines, newest first, each prefixed with an HH:mm:ss time; trimmed by Log and printed by
	 * showInfo.
	 */
	private static Vector
		logBuffer = new Vector();

	/**
	 * Soft cap on logBuffer, which the LogSize init parameter can override.
	 */
	private static int
		logSize = 1000;

	/**
	 * Shared by every caller; SimpleDateFormat is not thread-safe, hence the lock in formatTime.
	 */
	private static SimpleDateFormat
		dfout = new SimpleDateFormat("HH:mm:ss");


	/**
	 * Only controls whether init echoes each loaded parameter to the console.
	 */
	private boolean
		m_debug = false;

	public String getServletInfo() {
		return "StockTickerServlet/" + VERSION + " " + AUTHOR;
  }

	public void init(ServletConfig config) throws ServletException {
		super.init(config);

		//
		// Load properties
		//
		try {
			//
			// Read all of the parameters from web.xml.
			//
			props = new Properties();
			// Every init parameter becomes a property; the defaults set below only fill gaps.
			Enumeration names = config.getInitParameterNames();
			while (names.hasMoreElements()) {
				String nm = (String) names.nextElement();

				props.setProperty(nm, config.getInitParameter(nm));
			}

			//
			// Validate required properties.
			//
			if (props.getProperty("QuoteURL") == null) {
				// Thrown inside the try so that it, like a non-numeric LogSize, is rethrown as a
				// ServletException and the servlet does not start.
				throw new Exception("QuoteURL not specified");
			}

			//
			// Initialize optional properties.
			//
			if (props.getProperty("Template.AppletPath") == null) {
				props.put("Template.AppletPath", "/stockticker");
			}
			if (props.getProperty("Template.ServletPath") == null) {
				props.put("Template.ServletPath", "/servlet/com.novell.stockticker.StockTickerServlet");
			}

			if (props.getProperty("LogSize") != null) {
				logSize = Integer.parseInt(props.getProperty("LogSize"));
			}
		} catch (Exception e) {
			e.printStackTrace();

			throw new ServletException("Failed loading properties from servlet init parameters: " + e.getMessage());
		}

		Enumeration keys = props.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();

			if (m_debug) {
				System.out.println("Loaded parameter "+key+": "+props.getProperty(key));
			}
		}

		// Passing true also prints the message to standard output.
		Log("Loaded properties from servlet initialization properties", true);

		try {
			// Needs the fully populated props, including the defaults set above.
			Results = new RequestHandler(props);
		} catch (Exception e) {
			e.printStackTrace();

			throw new ServletException("Error initializing request handler: " + e);
		}
  }

	public void doGet(HttpServletRequest request, HttpServletResponse response)
						throws java.io.IOException {

		response.setContentType("text/html");
		ServletOutputStream out = response.getOutputStream();

    // May hold several symbols joined by space, comma, semicolon, slash, pipe or plus.
    String symbs = request.getParameter("symbol");
    String mode  = request.getParameter("mode");
    // Only presence matters: "startup=" and "startup=false" both set it to true.
    boolean startup = request.getParameter("startup")!=null;

    // The mode check comes first, so mode=Applet returns HTML even when a symbol is given.
    if ((mode != null) && (mode.equalsIgnoreCase("Applet"))) {
      out.println(showApplet(request));
    } else {
			if (symbs == null) {
				out.println(showInfo());
			} else {
				Vector results = null;
				// Example: "IBM,MSFT+ORCL" yields [IBM, MSFT, ORCL]; a value made only of
				// delimiters yields null, which is passed on as is.
				Vector symbols = stringToVector(symbs, " ,;/|+");

				// Any mode starting with LOGO in any case, such as "logos", selects the logo
				// lookup; every other mode gets quote data.
				if ((mode != null) && (mode.toUpperCase().startsWith("LOGO"))) {
					results = Results.getLogoVector(symbols, startup);
				} else {
					results = Results.getDataVector(symbols, startup);
				}

				// The body is a Java-serialized Vector despite the text/html content type, so the
				// client must read it with an ObjectInputStream.
				ObjectOutputStream os = new ObjectOutputStream(out);
				os.writeObject(results);
				os.flush();
				os.close();
			}
		}
		out.flush();
		out.close();
  }

	/**
 	 * Show stats from CACHE
 	 */
	private String showInfo() {
		StringBuffer buf = new StringBuffer(
			"<HTML><HEAD><TITLE>StockTickerServlet Info</TITLE></HEAD>\n" +
			"<BODY>\n" +
			"<FONT SIZE=\"+3\"><B>StockTickerServlet</B></FONT><BR>\n" +
			"<SMALL><I>" + new Date() + "</I></SMALL><BR><BR>\n");

		// Maps each cache key to a Date; an entry whose Date is before now is marked expired, so
		// the Date acts as an expiry time.
		Hashtable data = Results.getDataCacheInfo();

		buf.append("<HR><I><B>DATA CACHE</B> (" + data.size() + ")</I><HR>\n<PRE>");
		for (Enumeration e = data.keys() ; e.hasMoreElements() ;) {
			String key = (String) e.nextElement();
			Date age = null;
			String value = null;

			age = (Date) data.get(key);
			// Only the time of day is shown, so the date part of the expiry is not visible.
			buf.append(formatTime(age) + " - " + key);
			if (age.before(new Date())) {
				buf.append(" (expired)");
			}
			buf.append("\n");
			age = null;
			value = null;
		}

		Hashtable logos = Results.getLogoCacheInfo();

		buf.append("</PRE><BR>\n<HR><I><B>LOGO CACHE</B> (" + logos.size() + ")</I><HR>\n<PRE>");
		for (Enumeration e = logos.keys() ; e.hasMoreElements() ;) {
			String key = (String) e.nextElement();
			Date age = null;
			String value = null;

			age = (Date) logos.get(key);
			buf.append(formatTime(age) + " - " + key);
			if (age.before(new Date())) {
				buf.append(" (expired)");
			}
			buf.append("\n");
			age = null;
			value = null;
		}

		// Printed in buffer order, newest first.
		buf.append("</PRE><BR>\n<HR><I><B>LOG</B> (" + logBuffer.size() + ")</I><HR>\n<PRE>");
		for (int i = 0 ; i < logBuffer.size() ; i++) {
			buf.append((String) logBuffer.elementAt(i) + "\n");
		}
		buf.append("</PRE>\n" +
			"</BODY></HTML>\n");

		return buf.toString();
	}


	/**
	 * Load Applet code from Template.
	 * Substitute all tokens prefixed by "Template" with the equivalent.
	 * Substitute all query parameters with the same named token.
	 */
	private String showApplet(HttpServletRequest request) {
		StringBuffer
			templ = new StringBuffer();

		String
			tmplfile = props.getProperty("Template");

		//
		// Load the template file.
		//
		if (tmplfile != null) {
			try {
				// The Template property is a filesystem path read with FileReader, not a classpath
				// resource.
				BufferedReader fp = new BufferedReader(new FileReader(tmplfile));
				String
					line;

				while ((line = fp.readLine()) != null) {
					templ.append(line + "\n");
				}

				fp.close();
			} catch (Exception e) {
				// A read failure is only logged; the empty templ then falls back to the default
				// markup below.
				Log("show applet, failed loading template '" + tmplfile + "': " + e);
			}
		}

		//
		// If no template loaded, use a default.
		//
		if (templ.length() == 0) {
			// Also reached when the template file is empty. The tokens __WIDTH__, __HEIGHT__,
			// __APPLETPATH__, __SYMBOLS__, __LAYOUT__, __DIRECTION__ and __PAUSE__ are filled by
			// hashMerge; any token without a matching key stays literally in the output.
			Log("show applet (no template)");
			templ.append(
				"<APPLET CODE     = \"com.novell.stockticker.StockTicker\" " +
				"NAME     = \"StockTicker\" " +
				"WIDTH    = \"__WIDTH__\" " +
				"HEIGHT   = \"__HEIGHT__\" " +
				"HSPACE   = \"0\" " +
				"VSPACE   = \"0\" " +
				"ALIGN    = \"top\" " +
				"CODEBASE = \"http://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath() + "/resource__APPLETPATH__\" " +
				"ARCHIVE  = \"StockTickerApplet.jar\"> " +
				"<PARAM NAME = \"Symbols\" VALUE = \"__SYMBOLS__\"> " +
				"<PARAM NAME = \"Layout\" VALUE = \"__LAYOUT__\"> " +
				"<PARAM NAME = \"Direction\" VALUE = \"__DIRECTION__\"> " +
				"<PARAM NAME = \"Pause\" VALUE = \"__PAUSE__\"> " +
				"<PARAM NAME = \"ServletPath\" VALUE = \"http://" + request.getServerName() + ":" + request.getServerPort() + request.getRequestURI() + "\"> " +
				"</APPLET>");
		} else {
			Log("show applet (template: '" + tmplfile + "')");
		}

		Hashtable
			hash = new Hashtable();
		String
			strip = "Template.";
		Enumeration
			prmsusr = props.propertyNames();

		while (prmsusr.hasMoreElements()) {
			String
				key = (String) prmsusr.nextElement();
			// Example: Template.AppletPath becomes the key APPLETPATH, which replaces
			// __APPLETPATH__; init defaults it to /stockticker.
			if (key.startsWith(strip)) {
				hash.put(key.substring(strip.length()).toUpperCase(), props.getProperty(key));
			}
		}

		Enumeration
			prmst = request.getParameterNames();
		// Request parameters are added after the properties, so a parameter named appletpath
		// overrides Template.AppletPath under the same upper-cased key.
		while (prmst.hasMoreElements()) {
			String
				key = (String) prmst.nextElement();
			// Request values end up in HTML, so escape them
			hash.put(key.toUpperCase(), htmlEscape(request.getParameter(key)));
		}

		return hashMerge(templ.toString(), hash);
	}

	/**
	 * Escape HTML special characters.
	 */
	private static String htmlEscape(String input) {
		// Null passes through unchanged; example: a"b<c becomes a&quot;b&lt;c.
		if (input == null)
			return null;
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}


	private Properties loadProperties(String file) throws FileNotFoundException, IOException {
		Properties
			props;
		InputStream
			in;

		props = new Properties();
		in = getClass().getResourceAsStream(file);
		// getResourceAsStream returns null rather than throwing when the resource is absent.
		if (in == null)
			throw new FileNotFoundException(file);
		props.load(in);
		in.close();
		return props;
	}

	/**
	 * Replace pattern in input string.
	 * @param input              input string
	 * @param pattern            string pattern
	 * @param replace            replacement string
	 *
	 * @return String
	 */
	public static String stringReplace(String input, String pattern, String replace) {
		// s is the index where the next search starts.
		int s = 0;
		int e = 0;

		if (input == null)
			return null;
		if (pattern == null)
			return input;
		if (replace == null)
			replace = "";
		if (pattern.length() == 0)
			return input;
		input = new String(input);

		// Continue after each replacement so a replacement containing the pattern cannot loop forever
		while ((e = input.indexOf(pattern, s)) != -1) {
			// Example: input aXa, pattern a, replace ab: the match at 0 gives abXa and s=2, the
			// match at 3 gives abXab and s=5, then no match remains.
			input = input.substring(0, e) + replace+input.substring(e + pattern.length());
			s = e + replace.length();
		}

		return input;
	}

	/**
	 * Replaces the __KEY__ token of each key found in tmpl with its value through stringReplace; a
	 * null tmpl yields an empty string. Each value is cast to String.
	 */
	private static String hashMerge(String tmpl, Hashtable values) {
		String
			res = null;
		Object
			find = null,
			repl = null;
		Enumeration
			temp;

		if (tmpl == null)
			res = "";
		else
			res = new String(tmpl);

		for (temp = values.keys(); temp.hasMoreElements(); ) {
			String key = temp.nextElement().toString();
			// Keys whose token does not occur are skipped without calling stringReplace.
			if (res.indexOf("__" + key + "__") != -1) {
				find = "__" + key + "__";
				repl = values.get(key);
				res = stringReplace(res, find.toString(), (String) repl);
			}
		}
		return res;
	}

	/**
	 * Returns null, not an empty Vector, when no non-blank token remains; StringTokenizer already
	 * drops empty tokens between adjacent delimiters.
	 */
	private Vector stringToVector(String input, String delim) {

		Vector v = null;
		StringTokenizer st = new StringTokenizer(input, delim);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			// Drops tokens made only of whitespace that is not a delimiter, such as a tab.
			if (token.trim().length() > 0) {
				if (v == null) {
					v = new Vector();
				}
				v.addElement(token);
			}
		}
		return v;
	}

	public static void Log(String message) {
		Log(message, false);
  }

	public static void Log(String message, boolean echo) {
		// Trimming only after the buffer passes logSize+10 cuts in batches: with logSize 1000,
		// 1011 entries are cut back to 1000, and the new entry then makes 1001.
		if (logBuffer.size() > logSize + 10) {
			logBuffer.setSize(logSize);
		}
		// Inserting at index 0 keeps the newest first, so setSize drops the oldest entries from
		// the end.
		logBuffer.insertElementAt(formatTime(new Date()) + " - " + message, 0);

		if (echo) System.out.println(message);
  }

	/**
	 * Locks the shared formatter because Log and showInfo can run on several request threads at
	 * once.
	 */
	private static String formatTime(Date date) {
		synchronized (dfout) {
			return dfout.format(date);
		}
	}
}
