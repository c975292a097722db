package com.syrorio.re.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrorio.re.RuleServiceFixture;

import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

/**
 * A request to the rules engine's HTTP adapter runs the active pipeline; the header, the cookie
 * and the status its rules set arrive in the HTTP response.
 */
public class EboServerTest {

	@Test
	public void pipelineRulesWriteTheHttpResponse() throws Exception {
		RuleServiceFixture.boot();
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		context.addServlet(EboServer.class, "/rules/*");
		server.setHandler(context);
		server.start();
		try {
			HttpURLConnection con = (HttpURLConnection)new URL("http://127.0.0.1:" + connector.getLocalPort() + "/rules/").openConnection();
			assertEquals(202, con.getResponseCode());
			assertEquals("stamp", con.getHeaderField("X-Rule"));
			String cookie = con.getHeaderField("Set-Cookie");
			assertTrue(cookie, cookie.startsWith("visited=yes"));
		} finally {
			server.stop();
		}
	}
}
