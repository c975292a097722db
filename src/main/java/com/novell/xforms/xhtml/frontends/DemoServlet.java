/*
 * Demo front end for XForms. A GET with a url parameter runs that document through a Processor and
 * writes the resulting page. A GET without one lists the sample files as links back to this
 * servlet. doGet first stores context and path in fields, which the URL getters and the sample
 * listing then read. A static block registers a file locator and submit handlers under the name
 * preview before any request.
 */
package com.novell.xforms.xhtml.frontends;

import com.novell.xforms.common.XFormsException;
import com.novell.xforms.submit.SubmitHandlerFactory;
import com.novell.xforms.xhtml.processor.Processor;
import com.novell.xforms.xhtml.util.Constants;
import com.novell.xforms.xhtml.util.UserAgent;
import com.novell.xforms.xlink.LocatorFactory;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *  Servlet intended for demonstration of xforms. It shows all documents in the
 * sample directory.
 */
public class DemoServlet extends XFormsServlet {
  /**
   * Counter appended to the form id prefix. It grows once per GET, including GETs without a url,
   * so ids run NVL1, NVL2 and so on for this servlet instance.
   */
  private int nextFormId = 0;
  /**
   * Scheme, host header and context path of the latest GET, set at the start of doGet.
   */
  String context;
  /**
   * Servlet path of the latest GET; joined with context it gives this servlet's own URL.
   */
  String path;
  /**
   * Set to true when a request passes isPortlet=true; the processor gets its own per-request
   * setting.
   */
  boolean isPortlet = false;
  /**
   * Cached Class objects for the static registrations. Each is loaded through classForName the
   * first time its ternary sees null, then reused.
   */
  static Class fileLocatorClass;
  static Class xmlSubmitHandlerClass;
  static Class urlSubmitHandlerClass;
  static Class multiPartSubmitHandlerClass;
  static {
		// adds itself to locatorfactory
		LocatorFactory.registerLocator("preview",
				fileLocatorClass == null ? (fileLocatorClass = classForName("com.novell.xforms.xlink.FileLocator")) : fileLocatorClass);

		// The XML handler serves both post and put under preview; the put line reuses the class
		// cached by this one.
		SubmitHandlerFactory.registrateSubmitHandler("preview", "post", xmlSubmitHandlerClass == null ? (xmlSubmitHandlerClass = classForName("com.novell.xforms.submit.XMLSubmitHandler")) : xmlSubmitHandlerClass);
		SubmitHandlerFactory.registrateSubmitHandler("preview", "put", xmlSubmitHandlerClass == null ? (xmlSubmitHandlerClass = classForName("com.novell.xforms.submit.XMLSubmitHandler")) : xmlSubmitHandlerClass);
		// get and urlencoded-post share the URL handler.
		SubmitHandlerFactory.registrateSubmitHandler("preview", "get", urlSubmitHandlerClass == null ? (urlSubmitHandlerClass = classForName("com.novell.xforms.submit.URLSubmitHandler")) : urlSubmitHandlerClass);
		SubmitHandlerFactory.registrateSubmitHandler("preview", "urlencoded-post", urlSubmitHandlerClass == null ? (urlSubmitHandlerClass = classForName("com.novell.xforms.submit.URLSubmitHandler")) : urlSubmitHandlerClass);

		// multipart-post and form-data-post share the multipart handler.
		SubmitHandlerFactory.registrateSubmitHandler("preview", "multipart-post", multiPartSubmitHandlerClass == null ? (multiPartSubmitHandlerClass = classForName("com.novell.xforms.submit.MultiPartSubmitHandler")) : multiPartSubmitHandlerClass);
		SubmitHandlerFactory.registrateSubmitHandler("preview", "form-data-post", multiPartSubmitHandlerClass == null ? (multiPartSubmitHandlerClass = classForName("com.novell.xforms.submit.MultiPartSubmitHandler")) : multiPartSubmitHandlerClass);
  }
  

  /* (non-Javadoc)
   * @see com.novell.xforms.xhtml.frontends.XFormsServlet#getXFormsServletUrl(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  public String getXFormsServletUrl(HttpServletRequest request, HttpServletResponse response) {
    // Built from fields that doGet sets. Before the first GET both are null and the result is the
    // text nullnull.
    return context + path;
  }

  /* (non-Javadoc)
   * @see com.novell.xforms.xhtml.frontends.XFormsServlet#getCommonJavascriptUrl(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  public String getCommonJavascriptUrl(HttpServletRequest request, HttpServletResponse response) {
    // The trailing slash lets callers append script file paths directly.
    return context + "/javascripts/";
  }

  /* (non-Javadoc)
   * @see com.novell.xforms.xhtml.frontends.XFormsServlet#getUrl(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  public String getUrl(HttpServletRequest request, HttpServletResponse response) {
    // Raw url parameter, possibly null; doGet decodes it.
    return request.getParameter("url");
  }

  /* (non-Javadoc)
   * @see com.novell.xforms.xhtml.frontends.XFormsServlet#getUserAgent(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  public UserAgent getUserAgent(HttpServletRequest request, HttpServletResponse response) {
    // A new UserAgent is parsed from the user-agent header on each request.
    return new UserAgent(request.getHeader("user-agent"));
  }
  /* (non-Javadoc)
   * @see com.novell.xforms.xhtml.frontends.XFormsServlet#getFormId(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  public String getFormId(HttpServletRequest request, HttpServletResponse response) {
    // Constant prefix; doGet appends the counter.
    return "NVL";
  }

  /* (non-Javadoc)
   * @see com.novell.xforms.xhtml.frontends.XFormsServlet#getContentType(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  public String getContentType(HttpServletRequest request, HttpServletResponse response) {
    return "text/html";
  }

  /* (non-Javadoc)
   * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    super.doPost(req, res);
  }

  /* (non-Javadoc)
   * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws javax.servlet.ServletException, IOException {
    // Start time, reported only when debug is on.
    final long t1 = System.currentTimeMillis();
    Processor processor = null;
    // build context and path from the current request
    context = "http://" + request.getHeader("host") + request.getContextPath();
    path = request.getServletPath();
    response.setContentType(getContentType(request, response));
    // Incremented before use, so the first form id ends in 1.
    nextFormId++;
    // For example, the third GET yields NVL3.
    final String formId = getFormId(request, response) + nextFormId;
    final String xformsServletUrl = getXFormsServletUrl(request, response);
    final String commonJavascriptUri = getCommonJavascriptUrl(request, response);
    String url = getUrl(request, response);
    if (url != null) {
      // Decodes percent escapes and plus signs using the platform default encoding.
      url = URLDecoder.decode(url);
    }

    final UserAgent userAgent = getUserAgent(request, response);
    // Sets the inherited debug flag whenever the parameter is present, even with an empty value.
    debug = request.getParameter("debug") != null;
    final PrintWriter out = response.getWriter();
    // A missing or empty url shows the landing page with the sample links.
    if (url == null || url.equals("")) {
      out.println(getInitText());
    } else {
      try {
        processor = new Processor(xformsServletUrl, commonJavascriptUri, userAgent);
        // Reset to false on each request, then turned on only for the exact value true.
        processor.setPortlet(false);
        if (request.getParameter("isPortlet") != null && request.getParameter("isPortlet").equals("true")) {
          isPortlet = true;
          processor.setPortlet(true);
        }

        if (request.getParameter("portalUrl") != null) {
          processor.setPortalUrl(request.getParameter("portalUrl"));
        }

        // getLocale ignores the header, so the JVM default locale is always used.
        processor.setLocale(getLocale(request.getHeader("accept-language")));
        setJavaScriptDebug(processor, request);
        // Any error or warning below turns the page into a plain report, and the processor is then
        // not kept in the session.
        final Document outDoc = processor.process(url, formId);
        if (processor.getErrors().size() > 0 || processor.getWarnings().size() > 0) {

          out.println("<html><head></head><body>");
          out.println("Errors: " + processor.getErrors());
          out.println("Warnings: " + processor.getWarnings());
          out.println("</body></html>");
        } else {
          // keep the processor in the session for later requests of this form
          request.getSession().setAttribute("XformsProcessor" + formId, processor);
          // wraps the output in an html page if needed and inserts the no-cache meta tags
          if (outDoc.getElementsByTagName("html").getLength() <= 0 && outDoc.getElementsByTagName("head").getLength() <= 0) {
            // Neither html nor head exists, so the serialized DOM becomes the body of a new page
            // whose head carries the no-cache tags as text.
            out.println("<html xmlns:xforms=\"http://www.w3.org/2002/xforms\"><head><title>XForms DemoServlet</title>");
            insertMetaTags(out);
            out.println("</head><body>");
            out.print(serializeDom(outDoc));
            out.println("</body></html>");
          } else {
            // The document has its own html or head, so META elements go into its first head
            // element before serializing.
            insertMetaTags(outDoc);
            out.print(serializeDom(outDoc));
          }
        }
      } catch (final XFormsException e) {
        // The full trace text is used both to classify the failure and to show it.
        final String err = Constants.getTrace(e);
        // A trace containing SAX past its first character is taken as a parse failure.
        if (err.indexOf("SAX") > 0) {
          // not an xform, redirect to the document itself
          out.println("<html><head></head><body>");
          // The url is HTML-escaped for the page text and escaped again for the script literal
          // below.
          out.println("Redirecting to url: " + escapeHtml(url));
          out.println("<script language='javascript' type='text/javascript'>");
          out.println("function redirect() {window.location.href='" + escapeJavaScript(url) + "';}");
          // The redirect runs after 200 ms.
          out.println("setTimeout('redirect()',200);");
          out.println("</script>");
          out.println("</body></html>");
        } else {
          // Other XForms errors go to the server console and are shown HTML-escaped.
          e.printStackTrace();
          out.println("<html><head></head><body>");
          out.println("<h1>Error</h1>" + escapeHtml(err));
          out.println("</body></html>");
        }
      } catch (final Exception e) {
        // Any other exception is only logged; nothing further is written to the response.
        e.printStackTrace();
      }
    }
    final long t2 = System.currentTimeMillis();
    if (debug) {
      System.out.println("Time creating document: " + (t2 - t1));
    }
  }

  /**
   * Replaces the five markup-sensitive characters so the value fits in text and quoted attributes,
   * for example a<b becomes a&lt;b.
   */
  private static String escapeHtml(final String s) {
    final StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      final char ch = s.charAt(i);
      switch (ch) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  /**
   * Quotes, angle brackets and ampersands become hex escapes, and backslashes and line breaks are
   * escaped. The value then stays inside a single-quoted literal within a script element, for
   * example it's becomes it\x27s.
   */
  private static String escapeJavaScript(final String s) {
    final StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      final char ch = s.charAt(i);
      switch (ch) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\x27"); break;
        case '"': sb.append("\\x22"); break;
        case '<': sb.append("\\x3c"); break;
        case '>': sb.append("\\x3e"); break;
        case '&': sb.append("\\x26"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  /**
   *  Serialize a dom tree
   *
   * @param  doc  The document to serialize
   * @return      The dom tree as a string
   */
  public String serializeDom(final Document doc) {
    return Processor.serializeDom(doc);
  }

  /**
   *  Gets the initText attribute of the DemoServlet object
   *
   * @return    The initText value
   */
  public String getInitText() {

    // Relies on context and path, which doGet sets before calling this method.
    final StringBuffer res = new StringBuffer();
    res.append("<html><head><title>Novell XForms Demo Servlet</title></head><body>");
    res.append("<img src='images/logo.gif'/><hr />");
    res.append("This servlet is inteded for demonstration of XForms.<br><br>");
    res.append("Usages: ?url[&debug][&isPortlet][&portalUrl]");

    res.append("<h3>Parameters</h3><table>");
    res.append("<tr><td><b>url</b></td><td>URL of XForm to show</td></tr/>");
    res.append("<tr><td><b>debug</b></td><td>traces all incoming and outgoing trafic on server</td></tr/>");
    res.append("<tr><td><b>isPortlet</b></td><td>Specifies if xforms should consider itself as a portlet</td></tr>");
    res.append("<tr><td><b>portalUrl</b></td><td>Url to submit all load actions and submit/replace all</td></tr></table>");
    res.append("<hr/><h3>Samples</h3>");
    // Each file in the web application's samples directory becomes a link whose url parameter
    // points at that file under context/samples/.
    final String p = getServletContext().getRealPath("/samples");
    File f = new File(p);
    for (int i = 0; i < f.list().length; i++) {
      res.append("<a target='_blank' href='" + context + path + "?url=" + context + "/samples/" + f.list()[i] + "'>" + f.list()[i] + "</a><br/>");
    }
    f = null;
    res.append("</body></html>");
    return res.toString();
  }

  /**
   *  Passes all request parameters starting with "debug" on to the processor
   *
   * @param  processor  The processor to configure
   * @param  request    The request holding the parameters
   */
  private void setJavaScriptDebug(final Processor processor, final HttpServletRequest request) {
    // Forwards every parameter whose name starts with debug, including plain debug, with its
    // value. For example, debugEvents=1 becomes setJavaScriptDebug("debugEvents", "1").
    final Enumeration e = request.getParameterNames();
    while (e.hasMoreElements()) {
      final String param = (String) e.nextElement();

      if (param.startsWith("debug")) {
        processor.setJavaScriptDebug(param, request.getParameter(param));
      }
    }
  }

  /**
   *  Gets the locale attribute of the DemoServlet object
   *
   * @param  st  Localestring on format en-US/en-UK/en/sv-SV tag {+ postfix}
   * @return     The locale value
   */
  private Locale getLocale(final String st) {
    // The argument is ignored; the JVM default locale is always returned.
    return Locale.getDefault();
  }

  private void insertMetaTags(Document outDoc) {
    // disable browser caching
    final Element head = (Element) outDoc.getElementsByTagName("head").item(0);
    Element meta = outDoc.createElement("META");
    meta.setAttribute("HTTP-EQUIV", "Cache-Control");
    meta.setAttribute("CONTENT", "no-cache");
    head.appendChild(meta);
    meta = outDoc.createElement("META");
    meta.setAttribute("HTTP-EQUIV", "Pragma");
    meta.setAttribute("CONTENT", "no-cache");
    head.appendChild(meta);
    meta = outDoc.createElement("META");
    meta.setAttribute("HTTP-EQUIV", "Expires");
    meta.setAttribute("CONTENT", "-1");
    head.appendChild(meta);
  }
  
  /**
   * Writes the same three no-cache tags as text; it is called between the head's opening and
   * closing tags.
   */
  private void insertMetaTags(PrintWriter out) {
    // disable browser caching
    out.println("<META HTTP-EQUIV='Cache-Control' CONTENT='no-cache' />");
    out.println("<META HTTP-EQUIV='Pragma' CONTENT='no-cache' />");
    out.println("<META HTTP-EQUIV='Expires' CONTENT='-1' />");
  }
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the static block can
   * call this without a try block, and a missing class stops this class from loading.
   */
  static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
  
}
