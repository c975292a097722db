/*
 * Answers every GET and POST with an HTML page whose body is a fixed notice that user
 * initialization is no longer supported. doGet forwards to doPost, which first has initUsers
 * rebuild the m_message buffer and then writes that buffer to the response, so the build step must
 * run before the write.
 */
package com.syrorio.fw.directory.core;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <code>EboDirectoryInitServlet</code>.
 *
 */

public class EboDirectoryInitServlet extends HttpServlet
{

	private static final String	CONTENT_TYPE = "text/html";

	private static final String	USER_PARAM	 = "user";
	private static final String	GROUP_PARAM	 = "group";

	private static final boolean DEBUG = false;

	private static final boolean VERBOSE = true;

	private StringBuffer m_message;


	/**
	 * Builds the message that is returned to the client.
	 */
	private void initUsers()
			throws ServletException
	{
		System.out.println("<=====Initializing Users=====>");
		try
		{
			// A fresh buffer on each call keeps the notice from piling up, since m_message is an
			// instance field shared by every request this servlet instance serves.
			m_message = new StringBuffer();
			m_message.append("<br>EboDirectoryInitServlet.initUsers(): this functionality is no longer supported.<br>");

		}
		catch ( Exception w_e )
		{
			w_e.printStackTrace();
		}

	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		doPost(request,response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{

		initUsers();

		response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();
		out.println(m_message);
		out.close();

	}



}
