package com.novell.afw.portlet.core;

import static org.junit.Assert.*;

import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.portal.persist.jdbc.impl.EboPortalCategoryManager;
import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import com.novell.afw.portlet.producer.core.EboPortletProducer;
import com.novell.afw.portlet.util.EboMarkupParams;
import com.novell.afw.portlet.util.EboRuntimeContext;
import com.novell.afw.wsrp.core.MarkupResponse;
import com.novell.afw.wsrp.core.NamedString;
import com.novell.afw.wsrp.core.GetMarkup;
import com.novell.afw.wsrp.core.InvalidHandleFault_Exception;
import com.novell.afw.wsrp.core.PortletContext;
import com.novell.afw.wsrp.core.WSRPV1MarkupBindingSOAP_Stub;
import com.novell.afw.wsrp.producer.EboWSRPMarkupService;
import com.novell.afw.wsrp.util.EboWsrpObjectUtil;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.fw.util.EboDataLoadInvoker;
import com.syrorio.fw.util.EboDataSchemaHelper;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Scanner;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mariadb.jdbc.MariaDbDataSource;

/**
 * The portlet container of the web application (src/main/webapp, context "syrorio") driven the
 * way the portal drives it: it loads portlet.xml with novell-portlet.xml, registers the portlets
 * in the database, renders ChangePasswordPortlet, performs its action and renders it again in
 * the same HTTP session; the local producer servlet (web.xml's portlet-dispatcher) registers the
 * producer and answers a markup request dispatched to it by name.
 */
public class PortletContainerTest
{
    static Server server;
    static String base;
    public static MariaDbDataSource ds;

    /** Plays the application server's naming service: it holds the framework's data source. */
    public static class Naming implements InitialContextFactory
    {
        public Context getInitialContext(Hashtable env)
        {
            return (Context)Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class }, (p, m, a) -> {
                if (m.getName().equals("getEnvironment")) return env;
                if (m.getName().equals("addToEnvironment")) return env.put(a[0], a[1]);
                if (m.getName().equals("lookup"))
                {
                    String name = String.valueOf(a[0]);
                    if (name.equals("java:comp/env")) return p;
                    if (name.endsWith("jdbc/syrorio")) return ds;
                    throw new NameNotFoundException(name);
                }
                if (m.getName().equals("close")) return null;
                throw new UnsupportedOperationException(m.getName());
            });
        }
    }

    /** Plays the consumer: each POST is one operation on the container, an action with ?action. */
    public static class Consumer extends HttpServlet
    {
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException
        {
            try
            {
                EboPortletContainer c = (EboPortletContainer)EboPortletContainerFactory.getPortletContainer(getServletContext());
                c.performAutoRegistrations();
                String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("syrorio/ChangePasswordPortlet").getPortletHandle();
                EbiPortletEntity entity = new EboPortletEntity(handle, "ChangePasswordPortlet", "syrorio");
                EbiMarkupParams mp = EboWsrpObjectUtil.createMarkupParams();
                mp.setNavigationalState("");
                if (req.getParameter("producer") != null)
                {
                    // the consumer container's cross-context call: request attributes, named dispatch
                    req.setAttribute("com.novell.afw.portlet.api.EbiPortletModel", ((EboPortletEntity)entity).serialize());
                    req.setAttribute("javax.portlet.action", "2");
                    req.setAttribute("javax.portlet.makrup-params", ((EboMarkupParams)mp).getMarkupParams());
                    req.setAttribute("javax.portlet.runtime-context", ((EboRuntimeContext)EboWsrpObjectUtil.createRuntimeContext()).getRuntimeContext());
                    getServletContext().getNamedDispatcher("portlet-dispatcher").include(req, resp);
                    resp.getWriter().print("producer:" + ((MarkupResponse)req.getAttribute("javax.portlet.return-params")).getMarkupContext().getMarkupString());
                }
                else if (req.getParameter("action") != null)
                {
                    EbiInteractionParams ip = EboWsrpObjectUtil.createInteractionParams();
                    ip.setFormParameters(new NamedString[] { new NamedString("change", "x"),
                        new NamedString("p1", "one"), new NamedString("p2", "two") });
                    EbiBlockingInteractionResponse bir = c.performBlockingInteraction(req, resp, entity, mp, ip);
                    resp.getWriter().print("mode=" + bir.getNewMode());
                }
                else
                    resp.getWriter().print(c.getMarkup(req, resp, entity, mp, EboWsrpObjectUtil.createRuntimeContext())
                        .getMarkupContext().getMarkupString());
            }
            catch (Exception e)
            {
                throw new IOException(e);
            }
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        ds = new MariaDbDataSource("jdbc:mariadb://127.0.0.1:3306/test?user=root&useMysqlMetadata=true");
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
        try (Connection c = ds.getConnection(); Statement s = c.createStatement())
        {
            for (String t : new String[] { "PORTALPRODUCERS", "PORTALREGISTRY", "PORTALPORTLETHANDLES", "PORTALPORTLETSETTINGS",
                "PORTALPRODUCERREGISTRY", "PORTALCATEGORY", "AUTHPROPS", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS" })
                s.execute("DROP TABLE IF EXISTS " + t);
            InputStream schema = PortletContainerTest.class.getClassLoader().getResourceAsStream("PortletService-conf/database/MySQL_schema.sql");
            for (String sql : new Scanner(schema, "UTF-8").useDelimiter("\\A").next().split(";"))
                if (sql.trim().length() > 0) s.execute(sql);
            // the container registers portlets as the directory's anonymous user
            ClassLoader cl = PortletContainerTest.class.getClassLoader();
            String dir = "DirectoryService-conf/database/";
            EboDataSchemaHelper.createSchema(cl.getResourceAsStream(dir + "MySQL_schema.sql"), c);
            EboDataSchemaHelper.loadData(cl.getResourceAsStream(dir + "DataLoad.xml"), new EboDataLoadInvoker("mysql", c, cl, dir));
        }
        // no cache coordinator runs beside the tests: one try, no wait
        EboFactory.getConfig().setProperty("com.syrorio.fw.coordinator.Start.tryCount", "1");
        EboFactory.getConfig().setProperty("com.syrorio.fw.coordinator.start.sleepInterval", "0");
        String rs = "src/main/webapp/WEB-INF";
        new EboResource(new EboResourceMeta(rs, rs + "/conf/resourceset.xml", null), true);

        server = new Server(0);
        ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
        ctx.setContextPath("/syrorio");
        ctx.setDisplayName("syrorio");
        ctx.setResourceBase("src/main/webapp");
        ctx.addServlet(new ServletHolder(new Consumer()), "/consumer");
        ctx.addServlet(EboWSRPMarkupService.class, "/wsrp/markup");
        ServletHolder producer = new ServletHolder("portlet-dispatcher", EboPortletProducer.class);
        producer.setInitOrder(4);
        ctx.getServletHandler().addServlet(producer);
        server.setHandler(ctx);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/syrorio/consumer";
    }

    @AfterClass
    public static void stop() throws Exception
    {
        server.stop();
    }

    static String post(String query, String[] cookie) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection)new URL(base + query).openConnection();
        c.setRequestMethod("POST");
        if (cookie[0] != null) c.setRequestProperty("Cookie", cookie[0]);
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) cookie[0] = set.split(";")[0];
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void registersRendersActsAndKeepsTheSession() throws Exception
    {
        String[] cookie = new String[1];
        String page = post("", cookie);
        assertTrue(page, page.contains("<form method=\"POST\" action=\"wsrp_rewrite?Action&wsrp-mode=view&wsrp-windowstate=normal"));
        assertTrue(page, page.contains("Enter your new password"));
        assertEquals("mode=view", post("?action=1", cookie));
        String again = post("", cookie);
        assertTrue(again, again.contains("Values do not match"));
        assertNotNull(new EboRegistryPersistManager().getPortletRegistrationInfo("syrorio/PasswordSyncStatus"));
    }

    @Test
    public void theLocalProducerRegistersAndAnswersADispatchedMarkupRequest() throws Exception
    {
        assertNotNull(new EboRegistryPersistManager().getPortletProducer("syrorio"));
        String page = post("?producer=1", new String[1]);
        assertTrue(page, page.startsWith("producer:<html><body><form method=\"POST\""));
    }

    @Test
    public void theRegistryFilesRegistrationsUnderCategories() throws Exception
    {
        post("", new String[1]);
        EboPortalCategoryManager categories = new EboPortalCategoryManager();
        String type = "com.novell.afw.portlet.api.EbiPortletRegistration";
        com.syrorio.fw.api.EbiContext ctx = EboFactory.createEbiContext();
        categories.addElementToCategory(ctx, type, "syrorio/ChangePasswordPortlet", "General");
        assertTrue(categories.isElementInCategory(ctx, type, "syrorio/ChangePasswordPortlet", "General"));
        assertFalse(categories.isElementInCategory(ctx, type, "syrorio/PasswordSyncStatus", "General"));
        assertTrue(categories.removeElementFromCategory(ctx, type, "syrorio/ChangePasswordPortlet", "General"));
        assertFalse(categories.isElementInCategory(ctx, type, "syrorio/ChangePasswordPortlet", "General"));
    }

    @Test
    public void theWsrpMarkupPortAnswersThroughTheContainer() throws Exception
    {
        post("", new String[1]);
        String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("syrorio/ChangePasswordPortlet").getPortletHandle();
        WSRPV1MarkupBindingSOAP_Stub port = new WSRPV1MarkupBindingSOAP_Stub();
        port._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, base.replace("/consumer", "/wsrp/markup"));
        EboMarkupParams mp = (EboMarkupParams)EboWsrpObjectUtil.createMarkupParams();
        mp.setNavigationalState("");
        com.novell.afw.wsrp.core.RuntimeContext rc = ((EboRuntimeContext)EboWsrpObjectUtil.createRuntimeContext()).getRuntimeContext();
        rc.setUserAuthentication("wsrp:none");
        MarkupResponse r = port.getMarkup(new GetMarkup(null, new PortletContext(handle, null, null), rc, null, mp.getMarkupParams()));
        assertTrue(r.getMarkupContext().getMarkupString(), r.getMarkupContext().getMarkupString().contains("Enter your new password"));
        try
        {
            port.getMarkup(new GetMarkup(null, new PortletContext("no-such-handle", null, null), rc, null, mp.getMarkupParams()));
            fail("an unknown handle answers with a fault");
        }
        catch (InvalidHandleFault_Exception expected)
        {
        }
    }
}
