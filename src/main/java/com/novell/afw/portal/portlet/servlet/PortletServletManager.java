/*
 * A failure at any step, including a missing or unsuitable class name, is caught and rendered as
 * an HTML error page that names the class, with the stack trace printed to standard error.
 */
package com.novell.afw.portal.portlet.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *	Instantiates the portlet servlet class named by the portlet-class request parameter
 *	and invokes its servletInvocation method with the request, response and context.
 */
public class PortletServletManager extends HttpServlet
{
	static final String CONTENT_TYPE = "text/html";
	
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
	}
	
	public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		try
		{
			ServletContext ctx = getServletContext();
			
			HashMap params = new HashMap();
			params.put("request", req);
			params.put("response", res);
			params.put("context", ctx);
			// The single parameter type is HashMap, so getMethod finds exactly
			// servletInvocation(HashMap) as declared in PortletServlet.
			Class[] classes =  new Class[1];
			classes[0] = params.getClass();
			
			String portletClassName = req.getParameter("portlet-class");
			if(portletClassName == null)
			{
				throw new Exception("Class name not specified in URL parmeter portlet-class");
			}
			
			// Loading with initialize false defers static initialization, and the subtype check
			// below runs before any instance exists, so classes that are not handlers are refused.
			Class  portletClass = Class.forName(portletClassName, false, PortletServletManager.class.getClassLoader());
			if(!PortletServlet.class.isAssignableFrom(portletClass))
			{
				throw new Exception("Class named in URL parameter portlet-class is not a PortletServlet");
			}
			// Needs a public no-argument constructor; an abstract class such as PortletServlet
			// itself fails here and ends on the error page.
			Object portlet = portletClass.newInstance();
			
			Method method = portletClass.getMethod("servletInvocation", classes);
			// Exceptions thrown inside servletInvocation reach the catch wrapped in
			// InvocationTargetException, so the page shows the wrapper.
			method.invoke(portlet, new Object[] {params});
			
		}
		catch (Exception e)
		{
			//print out the error here
			res.setContentType(CONTENT_TYPE);			
			PrintWriter pw = res.getWriter();
			pw.println("<html><head></head><body>");
			pw.println("<p>ERROR DURING INVOCATION OF PORTLET <br>" +
					" class: <b>" + escapeHtml(req.getParameter("portlet-class")) + "</b><br>" +
					" error: <b>" + escapeHtml(e) + "</b></p>");
			pw.println("</body></html>");
			
			e.printStackTrace();
		}
	}
	
	// escapes request-derived text before it is written into the error page
	private static String escapeHtml(Object value)
	{
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

}
