/*
 * Serves one JSP page that uses each tag from the webapp's tag library, then checks the rendered
 * text for two requests. The class rule's temporary folder is the web root. start copies re.tld
 * into WEB-INF, writes the page, and starts Jetty with Jasper on a free local port. get fetches
 * the page with a query and an optional cookie. The expected text shows what each tag leaves on
 * the page, or in the page attribute named by its id.
 */
package com.syrorio.re.tag;

import static org.junit.Assert.assertEquals;

import com.syrorio.re.RuleServiceFixture;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.jsp.JettyJspServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The four rule tags on a JSP page, served by Jetty with the webapp's re.tld.
 */
public class EboRuleTagsTest {

	/**
	 * Must be public static for JUnit to manage it as a class rule; the folder exists before start
	 * runs and is removed after stop.
	 */
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	private static Server server;
	private static int port;

	/**
	 * Each segment prints a label, the tag's output and, for tags given an id, the page attribute
	 * it set, then a semicolon, so the whole page compares as one string.
	 */
	private static final String PAGE =
		"<%@ taglib uri=\"/WEB-INF/re.tld\" prefix=\"re\" %>"
		+ "fire=<re:fireRule rule=\"greeting\"/>;"
		+ "cond=<re:fireConditionalRule rule=\"greeting\" id=\"r\"/><%= pageContext.getAttribute(\"r\") %>;"
		+ "action=<re:doAction action=\"com.syrorio.re.action.ReturnAsHtmlBold\" id=\"a\"/><%= pageContext.getAttribute(\"a\") != null %>;"
		+ "condition=<re:doCondition condition=\"com.syrorio.re.condition.SetActionOff\"/>;"
		+ "cookie=<re:fireConditionalRule rule=\"hasCookie\" id=\"c\"/><%= pageContext.getAttribute(\"c\") %>;";

	@BeforeClass
	public static void start() throws Exception {
		RuleServiceFixture.boot();
		File root = dir.getRoot();
		new File(root, "WEB-INF").mkdirs();
		// The source path is relative, so the test must run from the project root.
		Files.copy(new File("src/main/webapp/WEB-INF/re.tld").toPath(), new File(root, "WEB-INF/re.tld").toPath());
		Files.write(new File(root, "tags.jsp").toPath(), PAGE.getBytes(StandardCharsets.UTF_8));

		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		// Port 0 lets the system pick a free port, which is read back after start.
		connector.setPort(0);
		server.addConnector(connector);
		final ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		context.setResourceBase(root.getAbsolutePath());
		// Jasper compiles pages into this work directory and uses the instance manager to create
		// tag handlers.
		context.setAttribute("javax.servlet.context.tempdir", dir.newFolder("jsp"));
		context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		context.setClassLoader(EboRuleTagsTest.class.getClassLoader());
		// starts the JSP engine the way the container does for a web application
		context.addBean(new AbstractLifeCycle() {
			protected void doStart() throws Exception {
				new JettyJasperInitializer().onStartup(null, context.getServletContext());
			}
		}, true);
		context.addServlet(JettyJspServlet.class, "*.jsp");
		server.setHandler(context);
		server.start();
		port = connector.getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (server != null)
			server.stop();
	}

	private static String get(String query, String cookie) throws Exception {
		HttpURLConnection con = (HttpURLConnection)new URL("http://127.0.0.1:" + port + "/tags.jsp?" + query).openConnection();
		if (cookie != null)
			con.setRequestProperty("Cookie", cookie);
		// A status of 400 or above has no input stream, only an error stream, so error pages are
		// read and compared like any other page.
		try (InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
	}

	@Test
	public void tagsFireRulesAndRunActionsAndConditions() throws Exception {
		assertEquals("fire=<b>Hello, World</b>;cond=true;action=true;condition=false;cookie=true;", get("who=World", "flavour=mint"));
		// Without who=World and the cookie, the greeting rule writes nothing and both conditional
		// results are false.
		assertEquals("fire=;cond=false;action=true;condition=false;cookie=false;", get("who=nobody", null));
	}
}
