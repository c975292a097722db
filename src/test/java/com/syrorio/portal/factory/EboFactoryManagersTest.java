/*
 * Loads the portal resource set, then starts an embedded servlet container with a context named
 * syrorio over the web application folder, and calls one servlet there. The servlet asks the
 * factory for fourteen managers within a single request and writes the context name followed by
 * one class name per line. The test compares the whole reply as one string, so the order of the
 * servlet's array and the expected text must stay in step.
 */
package com.syrorio.portal.factory;

import static org.junit.Assert.*;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.portal.api.EbiPortalContext;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

/**
 * The portal API factory in a web application named "syrorio": it makes the portal context of a
 * request and hands out, under that context's name, each manager the portal services register.
 */
public class EboFactoryManagersTest
{
    /** Asks the factory for each manager within one request and lists what it handed out. */
    public static class Managers extends HttpServlet
    {
        /**
         * Any exception from the factory is wrapped in IOException, so the container answers with
         * an error status and the test prints the reply body in its assertion message.
         */
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
        {
            try
            {
                // Every manager lookup below is given this one context, built from the request,
                // the response and the servlet context.
                EbiPortalContext ctx = EboFactory.createPortalContext(req, resp, getServletContext());
                Object[] managers = { EboFactory.getStyleManager(ctx), EboFactory.getLayoutManager(ctx),
                    EboFactory.getThemeManager(ctx), EboFactory.getActionHandler(ctx), EboFactory.getPortalDecorator(ctx),
                    EboFactory.getOptionManager(ctx), EboFactory.getComponentManager(ctx), EboFactory.getPageManager(ctx),
                    EboFactory.getPortalCategoryManager((EbiContext)ctx), EboFactory.getDeviceManager(ctx),
                    EboFactory.getProfilingManager(ctx), EboFactory.getPresentationManager(ctx),
                    EboFactory.getPortalManager(ctx), EboFactory.getPortalAuthenticator(ctx) };
                StringBuilder sb = new StringBuilder(ctx.getContextName());
                for (Object m : managers)
                    sb.append('\n').append(m == null ? "null" : m.getClass().getName());
                resp.getWriter().print(sb);
            }
            catch (Exception e)
            {
                throw new IOException(e);
            }
        }
    }

    @Test
    public void handsOutEachManagerForTheRequestsContext() throws Exception
    {
        // the portal's resource set (devices, styles, layouts, themes) as the web application names it
        String rs = "src/main/webapp/WEB-INF";
        // Built from WEB-INF and its conf/resourceset.xml by relative paths, so the test must run
        // from the project root.
        new EboResource(new EboResourceMeta(rs, rs + "/conf/resourceset.xml", null), true);
        Server server = new Server(0);
        // SESSIONS turns on the session handler for this context.
        ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
        // Path and display name are both syrorio; the reply's first line, the context's name, must
        // read syrorio.
        ctx.setContextPath("/syrorio");
        ctx.setDisplayName("syrorio");
        ctx.setResourceBase("src/main/webapp");
        ctx.addServlet(new ServletHolder(new Managers()), "/managers");
        server.setHandler(ctx);
        server.start();
        try
        {
            HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:"
                + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/syrorio/managers").openConnection();
            c.setRequestProperty("User-Agent", "Mozilla/5.0");
            // For a status of 400 or above getInputStream throws, so the error stream is read
            // instead and its text shows in the assertion.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            // The delimiter \A matches only at the start of input, so Scanner returns the whole
            // stream as one token.
            String out = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertEquals(out, 200, c.getResponseCode());
            assertEquals("syrorio\n"
                + "com.syrorio.portal.manager.EboStyleManager\ncom.syrorio.portal.manager.EboLayoutManager\n"
                + "com.syrorio.portal.manager.EboThemeManager\ncom.syrorio.portal.core.EboActionHandler\n"
                + "com.syrorio.portal.core.EboDefaultPortalDecorator\ncom.syrorio.portal.manager.EboOptionManager\n"
                + "com.syrorio.portal.manager.EboComponentManager\ncom.syrorio.portal.manager.EboPageManager\n"
                + "com.novell.afw.portal.persist.jdbc.impl.EboPortalCategoryManager\ncom.syrorio.portal.manager.EboDeviceManager\n"
                + "com.syrorio.portal.manager.EboProfilingManager\ncom.syrorio.portal.manager.EboPresentationManager\n"
                + "com.syrorio.portal.manager.EboPortalManager\ncom.syrorio.portal.core.EboPortalAuthenticator", out);
        }
        finally
        {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
