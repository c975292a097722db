/*
 * Handles POST requests only. It finds an `XHtmlController` in the session under `XhtmlController`
 * plus the `xformsid` parameter. It passes the `xformstransferprotocol` value to that controller's
 * `update` and writes the returned string. If the parameter or the controller is missing, or
 * `update` returns null, the response stays empty.
 */
package com.novell.xforms.xhtml.test;

import com.novell.xforms.xhtml.util.XHtmlController;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * This is not a decent xforms servlet, but it works in the test suite.
 * </p>
 */
public class old_XFormsServlet extends HttpServlet {
   
    private XHtmlController getXhtmlController (HttpServletRequest request) {
        // If `xformsid` is missing, the key is built with the text `null`, giving
        // `XhtmlControllernull`.
        String formId = request.getParameter("xformsid");
        XHtmlController xHtmlController = (XHtmlController) request.getSession().getAttribute("XhtmlController" + formId);
                        
        return xHtmlController;
    }
    
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		String xformsprotocol = request.getParameter("xformstransferprotocol");
	
		if (xformsprotocol != null)
		{
		    XHtmlController xHtmlController = getXhtmlController (request);
		    
		    if (xHtmlController != null) {
		        try {
		            String xHtmlOutput = xHtmlController.update(xformsprotocol);
					
		            if (xHtmlOutput != null) {
		                PrintWriter out = response.getWriter();
		        	    
		                out.print(xHtmlOutput);
		                out.close();
		            }
		        } catch (Exception e) {
		            // Errors are only printed to the server log, and the client gets an empty
		            // response.
		            e.printStackTrace();
		        }
		    }
		}
	}
}
