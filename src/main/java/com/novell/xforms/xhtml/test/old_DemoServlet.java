/*
 * Serves the demo XForms pages, each optionally wrapped in HTML decoration fragments that init
 * loads once into htmlBuffers. A GET either shows the main page or renders the requested form
 * through a new XHtmlController, which it stores in the session. A later POST in that session
 * hands the submitted data to that stored controller and writes back what it returns, so a GET
 * that renders a form must come before any POST. The static counter nextFormId is shared by every
 * instance and gives each rendered form its own id.
 */
package com.novell.xforms.xhtml.test;

import com.novell.xforms.xhtml.util.UserAgent;
import com.novell.xforms.xhtml.util.XHtmlController;
import com.novell.xforms.xhtml.util.XhtmlDomUtil;
import com.novell.xforms.xlink.FileLocator;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

/**
 * <p>
 * Demo servlet presenting the example forms.
 * There's a very dirty use of html parts for the decoration. It is no way generic. Is is just part of the test suite. 
 * </p>
 */
public class old_DemoServlet extends HttpServlet {
    /**
     * Maps each name in htmlParts to the text of WEB-INF/resources/<name>.html; it is filled in
     * init and only read afterwards.
     */
    private HashMap htmlBuffers = null;
    /**
     * Appended to "XFORM" to build each controller's form id, for example XFORM0 for the first
     * form rendered.
     */
    private static int nextFormId = 0;
    private String[] htmlParts = new String[] {"header", "body", "menustart", "menuitem", "menuend", "contentstart", "main", "contentend", "footer"};
    
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        htmlBuffers = new HashMap();
            
        for (int i = 0; i < htmlParts.length; i++) {
            String element = htmlParts[i];
            
            // Each part is read once here, so editing a part file has no effect until the servlet
            // is initialised again.
            htmlBuffers.put(element, readHtmlPart("WEB-INF/resources/"+element+".html"));
        }
    }
    
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		
		String uri = request.getParameter("uri");
		String debug = request.getParameter("debug");
		String deco = request.getParameter("deco");
		
		// only the forms of the menu's folder are rendered
		if ((uri != null) && !uri.equals("") && !isExample(uri)) {
		    response.sendError(HttpServletResponse.SC_NOT_FOUND);
		    return;
		}
		
		// An explicit deco parameter wins; otherwise an existing session keeps its stored choice,
		// while a new session defaults to no decoration when a form is requested directly and to
		// decoration for the main page.
		if (deco == null) {
		    if (!request.getSession(true).isNew())
		        deco = (String) request.getSession(true).getAttribute("deco");
		    else {
		        if (uri != null)
		            deco = "false";
		        else
		            deco = "true";
		    }
		}
		    
		request.getSession().setAttribute("deco", deco);
		
		String context = "http://"+request.getHeader("host")+request.getContextPath();
		String path = request.getServletPath();
		String xformsServletUri = context+path;
		String commonJavascriptUri = context + "/javascripts/";
		// Boolean.valueOf treats null or anything other than "true" (ignoring case) as false.
		boolean useDeco = Boolean.valueOf(deco).booleanValue();
                
		try {
		    PrintWriter out = response.getWriter();
		 
		    if (useDeco) {
		        out.println((String) htmlBuffers.get("header"));
		        out.println((String) htmlBuffers.get("body"));
		        out.println((String) htmlBuffers.get("menustart"));
		        out.println(renderMenu(xformsServletUri, "/examples/test/example1.xml", "Spec. ex. 1", debug));
		        out.println(renderMenu(xformsServletUri, "/examples/test/example2.xml", "Spec. ex. 2", debug));
		        out.println(renderMenu(xformsServletUri, "/examples/test/search.xml", "Search form", debug));
		        out.println(renderMenu(xformsServletUri, "/examples/test/calculator.xml", "Calculator", debug));
		        out.println(renderMenu(xformsServletUri, "/examples/bug-reporter/bug-reporter-2002.xml", "PPR", debug));
		        out.println(renderMenu(xformsServletUri, "/examples/expense-form/expenseform.xml", "Expense form", debug));
		        out.println((String) htmlBuffers.get("menuend"));
		        out.println((String) htmlBuffers.get("contentstart"));
		    }
		    
		    if ((uri==null) || uri.equals("")) {
			    out.println((String) htmlBuffers.get("main"));
		    } else {
		        int userAgent = UserAgent.getAgent(request.getHeader("user-agent"));
		        // The controller is built with this servlet's own absolute URL, so the rendered
		        // form posts back to doPost here.
		        XHtmlController xHtmlController = new XHtmlController (xformsServletUri, commonJavascriptUri, userAgent, "XFORM" + String.valueOf(nextFormId));
		        Enumeration e = request.getParameterNames();
		        
		        while (e.hasMoreElements())
		        {
		            String param = (String) e.nextElement();
		            // Every parameter whose name starts with "debug", such as "debugModel", is
		            // passed on with its value.
		            if (param.startsWith("debug"))
		                xHtmlController.setDebug(param, request.getParameter(param));
		        }
		        nextFormId++;
		
		        // Replaces any earlier controller, so later POSTs in this session reach only the
		        // latest form.
		        request.getSession().setAttribute("XhtmlController", xHtmlController);
		        
		        Document d = xHtmlController.render (uri);
		        StringWriter strWriter = new StringWriter();
		        ByteArrayOutputStream b = new ByteArrayOutputStream();

		        // The document is serialised into bytes and then turned back into text with the
		        // platform's default charset.
		        XhtmlDomUtil.serialize (b, d);
		        
		        out.print(b.toString());
		    }
		    
		    if (useDeco) {
		        out.println((String) htmlBuffers.get("contentend"));
		        out.println((String) htmlBuffers.get("footer"));
		    }
		    
		    out.close();
		} catch (Exception e) {
		    System.out.println("Exception in get:");
		    e.printStackTrace();
		}
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
	        // Without a controller from an earlier GET in this session, the request is ignored and
	        // the response stays empty.
	        XHtmlController xHtmlController = (XHtmlController) request.getSession().getAttribute("XhtmlController");
	        
	        if (xHtmlController != null) {
		    try {
		        String xformsprotocol = request.getParameter("xformstransferprotocol");
		        String xHtmlOutput;
                
		        // Updates come either as a form-encoded xformstransferprotocol parameter or, when
		        // it is absent, as the raw request body.
		        if (xformsprotocol != null) {
		            System.out.println ("Processing parameter string for form:" + request.getParameter("xformsid"));
		            xHtmlOutput = xHtmlController.update (xformsprotocol);
		        } else {
		            InputStream inputStream = request.getInputStream ();
		            xHtmlOutput = xHtmlController.update (inputStream);
		        }
		
		        if (xHtmlOutput != null) {
		            PrintWriter out = response.getWriter();
		        	       				       				
		            out.print(xHtmlOutput);
		            out.close();
		        }
		    } catch (Exception e) {
		        System.out.println("E exception in post");
		        e.printStackTrace();
		    }
	        }
	}
        
	/**
	 * Builds one menu entry by filling the $uri$ and $name$ placeholders of the menuitem part,
	 * each once. For example, a real path /srv/app/examples/test/calculator.xml with debug "on"
	 * gives baseURI?uri=file:/srv/app/examples/test/calculator.xml&debug=on.
	 */
	private String renderMenu(String baseURI, String resource, String name, String debug) {
	    if (debug != null)
	        debug = "&debug=" + debug;
	    else
	        debug = "";
	    
		String path = getServletContext().getRealPath(resource);
		
		// Leading slashes are removed so that exactly one is added back after "file:", whether the
		// real path starts with "/" or with a drive letter.
		while (path.startsWith("/"))
			path = path.substring(1);
        
		String divider = "/";
		String uri = baseURI + "?uri=file:" + divider + path + debug;
		
		// Backslashes in a Windows real path become forward slashes, giving for example
		// file:/C:/app/examples/....
		uri = uri.replace('\\', '/');
		
		StringBuffer res = new StringBuffer((String) htmlBuffers.get("menuitem"));
		String tmp = res.toString();
		int pos = tmp.indexOf("$uri$");
		        
		res = res.replace(pos, pos + "$uri$".length(), uri);
		tmp = res.toString();
		pos = tmp.indexOf("$name$");
		res = res.replace(pos, pos + "$name$".length(), name);
		
		return res.toString();
	}

	/**
	 * Whether uri is a file: URI of a file (as the file locator reads it) inside the web
	 * application's /examples folder, where the menu's forms are.
	 */
	private boolean isExample(String uri) throws IOException {
		String folder = getServletContext().getRealPath("/examples");
		FileLocator locator = new FileLocator(uri, null);
		if ((folder == null) || (locator.getURI() == null) || !"file".equalsIgnoreCase(locator.getURI().getScheme()))
			return false;
		// Both paths are made canonical, so ".." segments are resolved before comparing; adding
		// the separator keeps a sibling folder such as /examples2 from matching.
		return locator.getFile().getCanonicalPath().startsWith(new File(folder).getCanonicalPath() + File.separator);
	}

	private String readHtmlPart(String fileName) {
		BufferedReader br = null;
		String nextLine = "";
		StringBuffer sb = new StringBuffer();
        String lineSep = System.getProperty("line.separator");
		
		try {
			// If the resource is missing or cannot be read, the exception is caught and the text
			// read so far, possibly empty, is returned.
			br = new BufferedReader(new InputStreamReader(getServletContext().getResourceAsStream(fileName)));
		
			while ((nextLine = br.readLine()) != null) {
				sb.append(nextLine);
				//
				// note:
				//   BufferedReader strips the EOL character.
				//   so we add a new one!
				//
				sb.append(lineSep);
			}
			
			br.close();
		} catch (Exception e) {}
		
		return sb.toString();
	}
}
