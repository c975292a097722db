package com.novell.afw.portal.portlet.query;

import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.portlet.PortletConfig;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.junit.Test;

/**
 * The query portlet's view runs the query preference over the JDBC connection its preferences
 * name (the MariaDB on this machine) and renders the rows.
 */
public class QueryPortletTest
{
	private static final String URL = "jdbc:mariadb://127.0.0.1:3306/test";
	private final Map prefs = new HashMap();
	private final StringWriter out = new StringWriter();

	private Object proxy(Class type)
	{
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, (p, m, a) -> {
			switch (m.getName()) {
				case "getPreferences": return proxy(PortletPreferences.class);
				case "getValue": return prefs.containsKey(a[0]) ? prefs.get(a[0]) : a[1];
				case "getNames": return Collections.enumeration(prefs.keySet());
				case "getWriter": return new PrintWriter(out);
				case "getNamespace": return "q1";
				case "toString": return "proxy";
				default: return null;
			}
		});
	}

	@Test
	public void viewRendersTheQueryRows() throws Exception
	{
		try (Connection c = DriverManager.getConnection(URL, "root", ""); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE IF NOT EXISTS querytest_phonelist (lastname VARCHAR(40))");
			s.executeUpdate("DELETE FROM querytest_phonelist");
			s.executeUpdate("INSERT INTO querytest_phonelist VALUES ('Ramirez'), ('Okafor')");
		}
		prefs.put("autoconnect", "false");
		prefs.put("jdbcclass", "org.mariadb.jdbc.Driver");
		prefs.put("jdbcconnect", URL);
		prefs.put("username", "root");
		prefs.put("password", "");
		prefs.put("query", "select lastname from querytest_phonelist order by lastname");

		QueryPortlet portlet = new QueryPortlet();
		portlet.init((PortletConfig) proxy(PortletConfig.class));
		portlet.doView((RenderRequest) proxy(RenderRequest.class), (RenderResponse) proxy(RenderResponse.class));

		String xml = out.toString();
		assertTrue(xml, xml.contains("<QueryOutput>"));
		assertTrue(xml, xml.contains("lastname"));
		assertTrue(xml, xml.indexOf("Okafor") > 0 && xml.indexOf("Okafor") < xml.indexOf("Ramirez"));
	}
}
