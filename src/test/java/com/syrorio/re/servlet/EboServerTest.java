package com.syrorio.re.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.re.RuleServiceFixture;

import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A request to the rules engine's HTTP adapter runs the active pipeline; the header, the cookie
 * and the status its rules set arrive in the HTTP response.
 */
public class EboServerTest {

	private static Server server;
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		RuleServiceFixture.boot();
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		// Port 0 lets the system choose a free port; the real one is read after start.
		connector.setPort(0);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		// A request to "/rules/" reaches the servlet with no further path and runs the active
		// pipeline.
		context.addServlet(EboServer.class, "/rules/*");
		server.setHandler(context);
		server.start();
		url = "http://127.0.0.1:" + connector.getLocalPort() + "/rules/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void pipelineRulesWriteTheHttpResponse() throws Exception {
		HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
		// The 202, the "X-Rule" header and the cookie all come from rules in the shipped set's
		// pipeline.
		assertEquals(202, con.getResponseCode());
		assertEquals("stamp", con.getHeaderField("X-Rule"));
		String cookie = con.getHeaderField("Set-Cookie");
		// Only the start is checked, because attributes may follow the value.
		assertTrue(cookie, cookie.startsWith("visited=yes"));
	}

	@Test
	public void contextRefusedWithoutLicenceAnswersTheServletsOwn500() throws Exception {
		// server mode, as the boot servlet switches it, with no licence: the licence check refuses
		// the rules context, and the servlet answers 500 itself (no exception reaches the page)
		EboBaseFactory.setClientMode(false);
		try {
			HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
			assertEquals(500, con.getResponseCode());
			// A 500 response's body is read from the error stream.
			String page = new String(con.getErrorStream().readAllBytes());
			assertFalse(page, page.contains("Exception"));
		} finally {
			EboBaseFactory.setClientMode(true);
		}
	}
}
