/*
 * Serves XForms pages over HTTP, keeping one processor per session between requests. A GET with a
 * `url` parameter builds a `Processor` and renders that form. The processor is given this
 * servlet's own address and the `/javascripts/` folder under the web context. The page is written
 * out and the processor is stored in the session as `XformsProcessor`. A later POST carrying
 * `xformstransferprotocol` gets that stored processor and returns the serialized result of
 * `update`. A POST is therefore answered only after a GET in the same session has rendered a form
 * successfully.
 */
package com.novell.xforms.xhtml.test;

import com.novell.xforms.xhtml.processor.Processor;
import com.novell.xforms.xhtml.util.UserAgent;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

/**
 * <p>
 * This is a very simple example of a servlet that uses this xforms processor to process an xforms.
 * </p>
 */
public class TestServlet extends HttpServlet {
   
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		
		String context = "http://"+request.getHeader("host")+request.getContextPath();
		String path = request.getServletPath();
		// Adding the servlet path, such as `/xformsServlet`, gives the address the processor is
		// told to use for this servlet.
		String xformsServletUrl = context+path;
		String commonJavascriptUri = context + "/javascripts/";
		String url = request.getParameter("url");
		
		PrintWriter out = response.getWriter();
        
		// With no `url`, or an empty one, only the usage page is sent and no processor is made.
		if ((url==null) || url.equals(""))
		{
		    out.println(getInitText());
		    return;
		}
		
		try {
		    Processor processor = new Processor(xformsServletUrl, commonJavascriptUri, new UserAgent(request.getHeader("user-agent")));
		    // Debug settings are applied before `process`, so they affect the page it renders.
		    setJavaScriptDebug(processor, request);
		    
		    Document outDoc = processor.process(url, "1");
		    
		    // The processor is stored only after `process` returns, so a failed render leaves any
		    // earlier session processor in place.
		    request.getSession().setAttribute("XformsProcessor", processor);
		    out.print(Processor.serializeDom(outDoc));
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String xformsprotocol = request.getParameter("xformstransferprotocol");
	
		if (xformsprotocol != null) {
		    Processor processor = getProcessor(request);
		    
		    if (processor != null) {
		        try {
		            String xHtmlOutput = Processor.serializeDom(processor.update(xformsprotocol));
					
		            // When there is no output, nothing is written and the response body stays
		            // empty.
		            if (xHtmlOutput != null) {
		                PrintWriter out = response.getWriter();
		        	    
		                out.print(xHtmlOutput);
		                out.close();
		            }
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    }
		}
	}
    
    private String getInitText() {
        StringBuffer res = new StringBuffer();
        
        res
            .append("<html><head></head><body>Usages: url=...xforms-url...</body><html>");
        return res.toString();
    }
    
    private Processor getProcessor(HttpServletRequest request) {
        Processor res = (Processor) request.getSession().getAttribute("XformsProcessor");
        
        return res;
    }
    
    /**
     * Passes each request parameter whose name starts with `debug`, such as `debugEvents=on`, to
     * the processor with its name and value.
     */
    private void setJavaScriptDebug(Processor processor, HttpServletRequest request) {
        Enumeration e = request.getParameterNames();
        
        while (e.hasMoreElements()) {
            String param = (String) e.nextElement();
            
            if (param.startsWith("debug")) {
                processor.setJavaScriptDebug(param, request.getParameter(param));
            }
        }
    }
}
