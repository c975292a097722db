/*
 * Turns a request for one link into a small HTML page that sends the browser on to that link's
 * URL. parseLinks reads the links preference as XML, the link parameter picks a link element by
 * position, and ShortcutPortlet's helpers give its URL, parameters and encoding. The post branch
 * writes a form that submits itself. The auth branch takes the user and password from the link's
 * child elements, else from the session, else from readCredentialForm, then writes a zero-second
 * refresh. Every exception ends as an error page written to the same writer, which is flushed on
 * every path.
 */
package com.novell.afw.portal.portlet.shortcut;

import com.novell.afw.portal.portlet.servlet.PortletServlet;
import com.novell.afw.portal.portlet.servlet.PortletServletException;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Servlet side of the shortcut portlet, reached through /PortletServlet with
 * servlet-action=auth or post and link=<index of the link in the links preference>.
 * "auth" opens the link with basic-auth credentials taken from the link's preferences, else from
 * the session ("shortcut_<portlet-instance>_<index>", where the portlet and its editor look),
 * else from a credential form it shows first; "post" posts to the link.
 */
public class ShortcutPortletServlet extends PortletServlet
{
	/**
	 * Names of the credential form's fields; the form that readCredentialForm writes and the
	 * parameters it reads back depend on these same names.
	 */
	private static final String PARAM_USER = "credential-user";
	private static final String PARAM_PWD = "credential-pwd";
	private static final String PARAM_CONFIRM = "credential-confirm";
	private static final String PARAM_STORE = "credential-store";

	public void servletAction(HttpServletRequest request, HttpServletResponse response, EbiPortletPreferencesUserType preferences)
		throws IOException, PortletServletException
	{
		String action = request.getParameter("servlet-action");
		// The content type is set before getWriter so that it applies to the writer's output.
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		try
		{
			// A missing or non-numeric link parameter throws NumberFormatException, which the
			// catch below turns into an error page. The index is zero-based among link elements in
			// document order, so link=2 picks the third one.
			int index = Integer.parseInt(request.getParameter(ShortcutPortletConstants.PORTLET_PREF_LINK));
			Document links = parseLinks(preferences);
			// item returns null for an index out of range, including a negative one, and the next
			// check turns that into "No link" followed by the index.
			Node link = links.getElementsByTagName(ShortcutPortletConstants.PORTLET_PREF_LINK).item(index);
			if (link == null)
				throw new PortletServletException("No link " + index);
			String url = ShortcutPortlet.getPrefUrl(link);
			String[] params = ShortcutPortlet.getPrefUrlParams(link);
			String encoding = ShortcutPortlet.getPrefUrlEncoding(link);

			if ("post".equals(action))
			{
				// onLoad submits the empty form as soon as the page loads, so the browser posts to
				// the built URL without any user step; buildUrl gets null for user and password
				// here.
				out.write("<html><body onLoad=\"document.form1.submit()\"><form name=\"form1\" method=\"post\" action=\"");
				out.write(escapeHtml(ShortcutPortlet.buildUrl(url, params, encoding, null, null).toString()));
				out.write("\"></form></body></html>");
			}
			else if ("auth".equals(action))
			{
				// The key combines the portlet instance and the link index, so two links, or two
				// instances of the portlet, never share cached credentials.
				String sessionKey = "shortcut_" + getPortletInstanceId() + "_" + index;
				String user = getPrefAuthUser(link);
				String pwd = getPrefAuthPwd(link);
				// Credentials stored with the link win; the session and the form are consulted
				// only when the link has no stored user name, and in that case pwd is used as it
				// was read.
				if (user == null)
				{
					String[] credentials = (String[]) request.getSession().getAttribute(sessionKey);
					if (credentials == null)
						credentials = readCredentialForm(request, out, index, sessionKey, links, link, preferences);
					// Null means the credential form has already been written to out, so nothing
					// else may be written; the finally block still flushes it.
					if (credentials == null)
						return;
					user = credentials[0];
					pwd = credentials[1];
				}
				// A refresh with delay 0 makes the browser load the URL at once; buildUrl is given
				// the user and password resolved above.
				out.write("<html><head><meta http-equiv=\"Refresh\" content=\"0;URL=");
				out.write(escapeHtml(ShortcutPortlet.buildUrl(url, params, encoding, user, pwd).toString()));
				out.write("\"></head></html>");
			}
			else
			{
				// A null or unknown servlet-action ends here and is shown through the catch block
				// like any other failure.
				throw new PortletServletException("Invalid servlet action mode value for URL parameter:servlet-action=" + action);
			}
		}
		catch (Exception e)
		{
			out.write("<html><body><p>Error Occured During Excecution of Portlet <br> class: <b>" + getClass()
				+ "</b><br>error: <b>" + escapeHtml(e.getMessage()) + "</b></p></body></html>");
		}
		finally
		{
			// Flushing in finally lets the page, the form or the error reach the client on every
			// path, including the early return after the form.
			out.flush();
		}
	}

	/**
	 * Takes the posted credentials, or shows the form (again, with the reason) and returns null.
	 * Credentials are kept in the session; with "store" checked they go into the link's preferences too.
	 */
	private String[] readCredentialForm(HttpServletRequest request, PrintWriter out, int index, String sessionKey,
		Document links, Node link, EbiPortletPreferencesUserType preferences) throws Exception
	{
		// The bundle follows the request locale, so the labels and validation messages match the
		// browser's language.
		ResourceBundle rb = ResourceBundle.getBundle("com.novell.afw.portal.portlet.shortcut.ShortcutRsrc", request.getLocale());
		String user = request.getParameter(PARAM_USER);
		String pwd = request.getParameter(PARAM_PWD);
		String confirm = request.getParameter(PARAM_CONFIRM);
		String message = null;
		// When both fields are absent this is the first visit, and the form is shown with no
		// message; a submit with any field present is validated.
		if (user != null || pwd != null)
		{
			if (isEmpty(user) || isEmpty(pwd) || isEmpty(confirm))
				message = rb.getString("credential.input.validation.all.fields.required");
			else if (!pwd.equals(confirm))
				message = rb.getString("credential.input.validation.password.mismatch");
			else
			{
				// The order user then password is what servletAction reads back as credentials[0]
				// and credentials[1].
				String[] credentials = new String[] { user, pwd };
				request.getSession().setAttribute(sessionKey, credentials);
				// A browser sends a checkbox only when it is checked, so the parameter's presence
				// is the test.
				if (request.getParameter(PARAM_STORE) != null)
				{
					// setChild replaces an existing element of the same name, so storing again
					// leaves one user element and one password element.
					setChild(links, link, ShortcutPortletConstants.PORTLET_PREF_AUTH_USER, user);
					setChild(links, link, ShortcutPortletConstants.PORTLET_PREF_AUTH_PWD, pwd);
					// links is the same Document the link node came from, so the edited link goes
					// back in place when the whole document is serialized and saved.
					EbiPortletPreference pref = preferences.getPreference(ShortcutPortletConstants.PORTLET_PREF_LINKS);
					setPreferenceValue(preferences, pref, ShortcutUtil.xmlDomToString(links));
					savePreferences(preferences);
				}
				return credentials;
			}
		}
		// The form posts back to this servlet with the same action and link, so the submit goes
		// through the auth branch again with the fields present.
		String action = getServletActionUrl(request) + "&servlet-action=auth&" + ShortcutPortletConstants.PORTLET_PREF_LINK + "=" + index;
		out.write("<html><body><p>" + escapeHtml(rb.getString("credential.input.directions")) + "</p>");
		if (message != null)
			out.write("<p><b>" + escapeHtml(message) + "</b></p>");
		out.write("<form method=\"post\" action=\"" + escapeHtml(action) + "\"><table>");
		out.write("<tr><td>" + escapeHtml(rb.getString("credential.input.username")) + "</td><td><input type=\"text\" name=\"" + PARAM_USER + "\"></td></tr>");
		out.write("<tr><td>" + escapeHtml(rb.getString("credential.input.password")) + "</td><td><input type=\"password\" name=\"" + PARAM_PWD + "\"></td></tr>");
		out.write("<tr><td>" + escapeHtml(rb.getString("credential.input.confirmpassword")) + "</td><td><input type=\"password\" name=\"" + PARAM_CONFIRM + "\"></td></tr>");
		out.write("<tr><td colspan=\"2\"><input type=\"checkbox\" name=\"" + PARAM_STORE + "\">" + escapeHtml(rb.getString("credential.input.store")) + "</td></tr>");
		out.write("</table><input type=\"submit\" value=\"" + escapeHtml(rb.getString("credential.input.submit")) + "\">");
		out.write("<input type=\"button\" value=\"" + escapeHtml(rb.getString("credential.input.cancel")) + "\" onclick=\"window.close()\">");
		out.write("</form></body></html>");
		return null;
	}

	/** The link's stored basic-auth user name, or null when it has none. */
	public static String getPrefAuthUser(Node linkNode)
	{
		return getChildText(linkNode, ShortcutPortletConstants.PORTLET_PREF_AUTH_USER);
	}

	/** The link's stored basic-auth password, or null when it has none. */
	public static String getPrefAuthPwd(Node linkNode)
	{
		return getChildText(linkNode, ShortcutPortletConstants.PORTLET_PREF_AUTH_PWD);
	}

	/**
	 * Returns the text of the first child element with this name whose first child has non-blank
	 * text; a blank match is skipped and the search goes on, and null comes back when nothing
	 * matches.
	 */
	private static String getChildText(Node linkNode, String name)
	{
		NodeList children = linkNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (child.getNodeName().equals(name) && child.hasChildNodes() && !isEmpty(child.getFirstChild().getNodeValue()))
				return child.getFirstChild().getNodeValue();
		}
		return null;
	}

	/**
	 * Only the first child with the name is removed; the new element is appended at the end, so a
	 * replaced value moves to the last position.
	 */
	private static void setChild(Document doc, Node linkNode, String name, String value)
	{
		NodeList children = linkNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			if (children.item(i).getNodeName().equals(name))
			{
				linkNode.removeChild(children.item(i));
				break;
			}
		}
		Node node = doc.createElement(name);
		node.appendChild(doc.createTextNode(value));
		linkNode.appendChild(node);
	}

	/**
	 * The preference text is cleaned by ShortcutUtil.cleanUpXmlString before parsing. The factory
	 * does not expand entity references or load external entities or the DTD, and if the parser
	 * does not support one of these features, setFeature throws, which servletAction reports as an
	 * error.
	 */
	private static Document parseLinks(EbiPortletPreferencesUserType preferences) throws Exception
	{
		String links = ShortcutUtil.cleanUpXmlString(preferences.getPreference(ShortcutPortletConstants.PORTLET_PREF_LINKS).getValue());
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setExpandEntityReferences(false);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(links)));
	}

	private static boolean isEmpty(String s)
	{
		// Whitespace-only input counts as empty, as does null.
		return s == null || s.trim().length() == 0;
	}

	private static String escapeHtml(String s)
	{
		// Null prints as an empty string; for example, an exception without a message shows an
		// empty error.
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				// Only the double quote is escaped, not the single quote, so output is safe inside
				// double-quoted attributes, which is how every attribute here is written.
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
