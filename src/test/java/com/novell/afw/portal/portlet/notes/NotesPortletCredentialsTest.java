package com.novell.afw.portal.portlet.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletConfig;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.junit.Test;

/**
 * The Notes portlet's log-in job: with no credentials the view asks for them, the edit mode
 * shows the credential form, its action stores them in the user's preferences, and the view
 * then opens the Domino mail database with them.
 */
public class NotesPortletCredentialsTest
{
	private final Map prefs = new HashMap();
	private final Map session = new HashMap();
	private final Map params = new HashMap();
	private StringWriter out;

	private Object proxy(Class type, Map answers)
	{
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, (p, m, a) -> {
			String n = m.getName();
			switch (n) {
				case "getPreferences": return proxy(PortletPreferences.class, null);
				case "getValue": return prefs.containsKey(a[0]) ? prefs.get(a[0]) : a[1];
				case "setValue": prefs.put(a[0], a[1]); return null;
				case "getNames": return Collections.enumeration(prefs.keySet());
				case "getPortletSession": return proxy(PortletSession.class, null);
				case "getAttribute": return a.length == 1 && type == PortletSession.class ? session.get(a[0]) : null;
				case "setAttribute": session.put(a[0], a[1]); return null;
				case "getParameter": return params.get(a[0]);
				case "getLocale": return Locale.ENGLISH;
				case "getWriter": return new PrintWriter(out);
				case "createActionURL": case "createRenderURL": return proxy(PortletURL.class, null);
				case "toString": return type == PortletURL.class ? "/portal/notes-url" : "proxy";
				case "getInitParameter": return null;
				case "getResourceBundle": return ResourceBundle.getBundle(NotesPortletRsrc.BUNDLE_ID);
				case "getPortletName": return "Notes";
				default: return null;
			}
		});
	}

	private String view(NotesPortlet portlet) throws Exception
	{
		out = new StringWriter();
		portlet.doView((RenderRequest) proxy(RenderRequest.class, null), (RenderResponse) proxy(RenderResponse.class, null));
		return out.toString();
	}

	@Test
	public void logInThroughEditModeThenOpenMailDatabase() throws Exception
	{
		prefs.put("ip", "127.0.0.1");
		prefs.put("port", "8081");
		prefs.put("maildb", "/mail/jdoe.nsf");
		NotesPortlet portlet = new NotesPortlet();
		portlet.init((PortletConfig) proxy(PortletConfig.class, null));

		String first = view(portlet);
		assertTrue(first, first.startsWith("<credentials-required>"));
		assertFalse(first.contains("<notesportlet>"));

		out = new StringWriter();
		portlet.doEdit((RenderRequest) proxy(RenderRequest.class, null), (RenderResponse) proxy(RenderResponse.class, null));
		assertTrue(out.toString(), out.toString().contains("<field type=\"username\" name=\"user\">"));
		assertTrue(out.toString().contains("<action-url>/portal/notes-url</action-url>"));

		params.put("credential-action", "store");
		params.put("user", "jdoe");
		params.put("password", "secret");
		params.put("credential-confirm-password", "secret");
		portlet.processAction((ActionRequest) proxy(ActionRequest.class, null), (ActionResponse) proxy(ActionResponse.class, null));
		assertEquals("jdoe", prefs.get("user"));
		assertEquals("secret", prefs.get("password"));

		String second = view(portlet);
		assertTrue(second, second.contains("<src>http://jdoe:secret@127.0.0.1:8081/mail/jdoe.nsf</src>"));
	}

	@Test
	public void mismatchedConfirmationStoresNothing() throws Exception
	{
		NotesPortlet portlet = new NotesPortlet();
		portlet.init((PortletConfig) proxy(PortletConfig.class, null));
		params.put("credential-action", "store");
		params.put("user", "jdoe");
		params.put("password", "secret");
		params.put("credential-confirm-password", "other");
		portlet.processAction((ActionRequest) proxy(ActionRequest.class, null), (ActionResponse) proxy(ActionResponse.class, null));
		assertFalse(prefs.containsKey("password"));
	}
}
