package com.syrorio.re;

import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.resource.EboResource;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Boots the framework factory in client mode (the licence check stays in force for server mode)
 * and loads the shipped "RuleService" resource set the way the web application loads it: web.xml's
 * servlet "rule-resource" with its init parameters, initialized in a context over src/main/webapp.
 */
public class RuleServiceFixture {

	public static final String WEBAPP = "src/main/webapp";

	private static EboResource rset;

	public static synchronized EboResource boot() throws Exception {
		if (rset == null) {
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
		String servlet = "/web-app/servlet[servlet-name='" + servletName + "']";
		org.w3c.dom.Document web = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(WEBAPP + "/WEB-INF/web.xml");
		javax.xml.xpath.XPath xpath = XPathFactory.newInstance().newXPath();
		ServletContextHandler context = new ServletContextHandler();
		context.setResourceBase(WEBAPP);
		ServletHolder holder = new ServletHolder(servletName,
			Class.forName(xpath.evaluate(servlet + "/servlet-class", web).trim()).asSubclass(javax.servlet.Servlet.class));
		holder.setInitParameter("resourceMeta", xpath.evaluate(servlet + "/init-param[param-name='resourceMeta']/param-value", web).trim());
		holder.setInitOrder(1);
		context.addServlet(holder, "/" + servletName + "/*");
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
