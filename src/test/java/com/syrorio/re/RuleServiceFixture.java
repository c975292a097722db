package com.syrorio.re;

import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.resource.EboResource;
import com.novell.afw.portal.aggregation.PortalHarness;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Boots the framework factory in client mode (the licence check stays in force for server mode)
 * and loads the shipped "RuleService" resource set the way the web application loads it: web.xml's
 * servlet "rule-resource" with its init parameters, initialized in a context over src/main/webapp.
 */
public class RuleServiceFixture {

	public static final String WEBAPP = "src/main/webapp";

	private static EboResource rset;

	/**
	 * Synchronized with a null check, so the set is loaded once per JVM and shared by every test
	 * class that boots it.
	 */
	public static synchronized EboResource boot() throws Exception {
		if (rset == null) {
			// Set before loading, so the servlet starts without the licence check.
			EboBaseFactory.setClientMode(true);
			rset = load("rule-resource", "RuleService");
		}
		return rset;
	}

	/**
	 * Starts web.xml's resource servlet of that name with its init parameters, in a context over
	 * src/main/webapp, and returns the set it loaded.
	 */
	public static EboResource load(String servletName, String setName) throws Exception {
		ServletContextHandler context = new ServletContextHandler();
		context.setResourceBase(WEBAPP);
		PortalHarness.addServlet(context, servletName);
		// No connector is added, so the server opens no port; starting it only runs the servlet's
		// initialization.
		Server server = new Server();
		server.setHandler(context);
		server.start();
		EboResource loaded = EboResource.getLoaded(setName);
		// the name keys are built by the resource set's own background thread after boot
		for (int i = 0; i < 100 && loaded.getDelayedSecondaries().size() > 0; i++)
			Thread.sleep(50);
		return loaded;
	}
}
