/*
 * Runs the resource servlet in an embedded Jetty on a free loopback port, with the init parameters
 * web.xml gives it, and checks over real HTTP what it returns. The server and its base URL are
 * static and shared by the class; they are started once before the tests and stopped after them.
 * Paths under src/main/webapp are resolved against the working directory, so the test must run
 * from the project root.
 */
package com.syrorio.fw.resource.servlet;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The resource servlet as web.xml declares it, over the web application's resource set
 * (WEB-INF/conf/resourceset.xml, read from the servlet context), in Jetty: it serves an element,
 * a class and directory listings; EboHTTPLoader loads an element through it.
 */
public class EboResourceServletTest
{
    static Server server;
    static String base;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 lets the system choose a free port; the actual port is read back once the server
        // has started.
        connector.setPort(0);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        // The resource base is what lets the servlet read /WEB-INF/conf/resourceset.xml through
        // the servlet context.
        context.setResourceBase("src/main/webapp");
        ServletHolder holder = new ServletHolder(EboResourceServlet.class);
        holder.setInitParameter("resourceMeta", "/WEB-INF/conf/resourceset.xml");
        holder.setInitParameter("allow-directory-listing", "true");
        // A positive init order makes Jetty initialise the servlet when the server starts rather
        // than on the first request.
        holder.setInitOrder(2);
        context.addServlet(holder, "/resource/*");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/resource";
    }

    @AfterClass
    public static void stop() throws Exception
    {
        server.stop();
    }

    static String get(String url) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection)new URL(url).openConnection();
        // Any status other than 200 fails the test, and the message names the URL.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream())
        {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void servesElementClassAndListings() throws Exception
    {
        String general = new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/data/portal-category/General.xml")), "UTF-8");
        assertEquals(general, get(base + "/portal-category/General.xml"));
        // Compared as an exact string, so element order, quoting and the lack of whitespace all
        // matter.
        assertEquals("<directory name=\"portal-category\"><element>General.xml</element><element>PacComponent.xml</element>"
                + "<element>PacPage.xml</element><element>PacPortlet.xml</element></directory>", get(base + "/portal-category"));
        String dirs = get(base);
        assertTrue(dirs, dirs.startsWith("<directories>") && dirs.contains("<directory name=\"portal-layout\"><element>"));

        // The response code is not checked here; the bytes must equal the class file on the test
        // class path.
        HttpURLConnection c = (HttpURLConnection)new URL(base + "?class=com.syrorio.fw.resource.EboResource").openConnection();
        byte[] cls;
        try (InputStream in = c.getInputStream())
        {
            cls = in.readAllBytes();
        }
        try (InputStream in = getClass().getResourceAsStream("/com/syrorio/fw/resource/EboResource.class"))
        {
            assertArrayEquals(in.readAllBytes(), cls);
        }

        // The remote loader joins the servlet's base URL with a relative name; reading that URL
        // must give the same file as the direct request above.
        URL url = com.syrorio.fw.factory.EboFactory.getRemoteLoader().getResourceURL(base, "portal-category/General.xml");
        try (InputStream in = url.openStream())
        {
            assertEquals(general, new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
