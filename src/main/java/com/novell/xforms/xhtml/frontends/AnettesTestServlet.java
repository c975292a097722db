/*
 * Test servlet for multipart posting. A GET returns a page with a file input in a multipart form
 * plus small debugging scripts. A POST returns that same page, then logs the request's user agent,
 * content type, length and raw body lines to the console.
 */
package com.novell.xforms.xhtml.frontends;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Test servlet showing a multipart form and printing posted data to the console.
 */
public class AnettesTestServlet extends HttpServlet {
protected void doPost(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {
// The page is written and the writer closed before the body is read.
doGet(request,response);
System.out.println("header:"+request.getHeader("user-agent"));
String linie="";
System.out.println("ContentType:"+request.getContentType());
System.out.println("ContentLength:"+request.getContentLength());

// Reads the raw body line by line until the reader returns null, so multipart boundaries and
// headers are printed as they arrive.
while ((linie=request.getReader().readLine())!=null) {
System.out.println("a "+linie);
}
}

protected void doGet(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {
	PrintWriter out;
	out = response.getWriter();
	response.setContentType("text/html");
	out.println("<html><head>test33</head><body>");
	out.println("<input type='button' value='showDebug' onclick='showAttributes()'/> ");
	// The form has no action attribute, so the browser submits it to this servlet's own URL and it
	// reaches doPost.
	out.println("<form id='1' onsubmit='demoSubmitHandler()' name='post_form_test' method='post' ACCEPT='text/xml'  enctype='multipart/form-data'> Message Body: <input type='file' value='index.xml'></input><input type='submit'></form>");
	
	out.println("<script language='javascript' type='text/javascript'>");
	out.println("var debug");
	out.println("function showDebug() { window.status = 'hej:'+debug;} ");
	// Builds one alert text from every attribute name and value on the form with id 1.
	out.println("function showAttributes() { ");
	out.println("var oAttribs = document.getElementById('1').attributes; var mes='attributes::';");
	out.println("for (var i = 0; i < oAttribs.length; i++) { ");
	out.println("var oAttrib = oAttribs[i];  ");
	out.println("mes = mes + ' '+oAttrib.nodeName+': '+oAttrib.nodeValue; } ");
	out.println("alert('mes: '+mes+'\\n'+oAttribs('firstChild') ); }");
	out.println("function demoSubmitHandler() { alert(' hej: '+window.event.returnValue);}");
	out.println("</script>");

	out.println("</body></html>");
	out.close();
}
}
