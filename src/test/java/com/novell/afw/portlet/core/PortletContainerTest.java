/*
 * Integration tests that start an embedded Jetty server on a free port, backed by a MariaDB data
 * source, and drive the portlet container three ways: HTTP POSTs to the nested Consumer servlet,
 * SOAP calls to the WSRP ports, and direct calls on the container's info manager. start() runs
 * once for the class, so every test shares one database and one server. It first drops and
 * recreates the tables and loads directory and security data, then loads the resource set, then
 * starts the server. post() carries a session cookie in a one-element array, so a test can render,
 * act and render again in one HTTP session. Consumer picks its branch from query parameters, and
 * the static helpers preferences() and localizedPreference() build the output of the prefs and
 * localized branches.
 */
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
import com.novell.afw.wsrp.core.GetServiceDescription;
import com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionBindingSOAP_Stub;
import com.novell.afw.wsrp.core.InvalidHandleFault_Exception;
import com.novell.afw.wsrp.core.PortletContext;
import com.novell.afw.wsrp.core.WSRPV1MarkupBindingSOAP_Stub;
import com.novell.afw.wsrp.producer.EboWSRPMarkupService;
import com.novell.afw.wsrp.producer.EboWSRPPortletManagementService;
import com.novell.afw.wsrp.producer.EboWSRPServiceDescriptionService;
import com.novell.afw.wsrp.util.EboWsrpObjectUtil;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.fw.util.EboDataLoadInvoker;
import com.syrorio.fw.util.EboDataSchemaHelper;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Scanner;
import javax.servlet.ServletContext;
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
 * producer and answers a markup and an action request dispatched to it by name.
 */
public class PortletContainerTest
{
    /**
     * Started once by start() and stopped by stop(), so every test in the class talks to the same
     * running server.
     */
    static Server server;
    /**
     * Absolute URL of the Consumer servlet, built from the port Jetty actually bound; the WSRP
     * tests derive each port's endpoint by replacing "/consumer" in it.
     */
    static String base;
    /**
     * Servlet context of the started handler, used by the consumer-container test to look up its
     * container outside any request.
     */
    static ServletContext webapp;
    /**
     * Returned by TestNaming.install in start(); the preferences test also queries it directly to
     * inspect the stored rows.
     */
    public static MariaDbDataSource ds;

    /** Plays the consumer: each POST is one operation on the container, an action with ?action. */
    public static class Consumer extends HttpServlet
    {
        /**
         * Each POST resolves the container from the servlet context, runs auto-registration, looks
         * up the named portlet's handle and builds an entity before it branches. Any exception is
         * rethrown as IOException, so Jetty answers with an error status and post() returns the
         * error body through getErrorStream.
         */
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException
        {
            try
            {
                EboPortletContainer c = (EboPortletContainer)EboPortletContainerFactory.getPortletContainer(getServletContext());
                // Runs on every request before the registry lookup on the next lines, which
                // depends on the registrations this call makes; a test's first POST is what gets
                // the portlets registered.
                c.performAutoRegistrations();
                // Without a portlet parameter the request targets ChangePasswordPortlet, so
                // post("") renders that portlet and ?portlet=ChangeAdminCredentials selects
                // another.
                String name = req.getParameter("portlet") == null ? "ChangePasswordPortlet" : req.getParameter("portlet");
                String handle = new EboRegistryPersistManager().getPortletRegistrationInfo(name).getPortletHandle();
                // The third argument is the same producer name the local-producer test looks up
                // with getPortletProducer.
                EbiPortletEntity entity = new EboPortletEntity(handle, name, "syrorio");
                // the portal's calls: with the portal context of the request
                com.syrorio.portal.api.EbiPortalContext pc = com.syrorio.portal.factory.EboFactory.createPortalContext(req, resp, getServletContext());
                // Every branch below that passes mp passes it with this empty navigational state.
                EbiMarkupParams mp = EboWsrpObjectUtil.createMarkupParams();
                mp.setNavigationalState("");
                // The prefs and localized branches return before any portlet call and print only
                // what the static helpers build; the container, handle and entity made above go
                // unused for them.
                if (req.getParameter("prefs") != null)
                {
                    resp.getWriter().print(preferences(req, resp, getServletContext()));
                    return;
                }
                if (req.getParameter("localized") != null)
                {
                    resp.getWriter().print(localizedPreference(req, resp, getServletContext(), req.getParameter("localized")));
                    return;
                }
                if (req.getParameter("producer") != null)
                {
                    // the consumer container's cross-context call: request attributes, named dispatch
                    boolean act = req.getParameter("action") != null;
                    // A named dispatch carries only the request and response, so the entity (in
                    // its serialized form), the mode flag, the markup params and the runtime
                    // context travel as request attributes; the result is read back from
                    // javax.portlet.return-params once include returns.
                    req.setAttribute("com.novell.afw.portlet.api.EbiPortletModel", ((EboPortletEntity)entity).serialize());
                    req.setAttribute("javax.portlet.action", act ? "1" : "2");
                    req.setAttribute("javax.portlet.makrup-params", ((EboMarkupParams)mp).getMarkupParams());
                    req.setAttribute("javax.portlet.runtime-context", ((EboRuntimeContext)EboWsrpObjectUtil.createRuntimeContext()).getRuntimeContext());
                    if (act)
                    {
                        // The same change/p1/p2 fields as the container branch, with p1 "one" and
                        // p2 "two" differing, which the next render reports as "Values do not
                        // match".
                        EbiInteractionParams ip = EboWsrpObjectUtil.createInteractionParams();
                        ip.setFormParameters(new NamedString[] { new NamedString("change", "x"), new NamedString("p1", "one"), new NamedString("p2", "two") });
                        req.setAttribute("javax.portlet.interaction-params", ((com.novell.afw.portlet.util.EboInteractionParams)ip).getInteractionParams());
                    }
                    // include runs the producer servlet within this request and returns after it,
                    // so the attribute it sets can be read on the next line.
                    getServletContext().getNamedDispatcher("portlet-dispatcher").include(req, resp);
                    Object ret = req.getAttribute("javax.portlet.return-params");
                    // The cast follows the branch. An action expects a BlockingInteractionResponse
                    // and prints its new mode, which the test expects as "producer:view". A render
                    // expects a MarkupResponse and prints its markup string.
                    resp.getWriter().print("producer:" + (act ? ((com.novell.afw.wsrp.core.BlockingInteractionResponse)ret).getUpdateResponse().getNewMode()
                                                              : ((MarkupResponse)ret).getMarkupContext().getMarkupString()));
                }
                else if (req.getParameter("action") != null)
                {
                    // Form fields are chosen in order: op and guid when op is given, as in the
                    // PasswordSyncStatus removal; the admin-credential fields when the portlet is
                    // ChangeAdminCredentials; otherwise the change-password fields. For
                    // ChangeAdminCredentials the new password is "one" and the confirmation comes
                    // from the confirm parameter, so ?confirm=two yields a mismatch.
                    EbiInteractionParams ip = EboWsrpObjectUtil.createInteractionParams();
                    ip.setFormParameters(req.getParameter("op") != null
                        ? new NamedString[] { new NamedString("op", req.getParameter("op")), new NamedString("guid", req.getParameter("guid")) }
                        : name.equals("ChangeAdminCredentials")
                        ? new NamedString[] { new NamedString("admin_id", "cn=admin,o=data"),
                            new NamedString("admin_newpwd", "one"), new NamedString("admin_confirmpwd", req.getParameter("confirm")) }
                        : new NamedString[] { new NamedString("change", "x"),
                            new NamedString("p1", "one"), new NamedString("p2", "two") });
                    // Only the new mode is printed; each action test here expects "mode=view".
                    EbiBlockingInteractionResponse bir = c.performBlockingInteraction(pc, entity, mp, ip);
                    resp.getWriter().print("mode=" + bir.getNewMode());
                }
                else
                    resp.getWriter().print(c.getMarkup(pc, entity, mp, EboWsrpObjectUtil.createRuntimeContext())
                        .getMarkupContext().getMarkupString());
            }
            catch (Exception e)
            {
                // The original exception stays attached as the cause, since doPost may only throw
                // IOException or ServletException.
                throw new IOException(e);
            }
        }
    }

    /**
     * Runs once before any test, in this order: database, then configuration and resource set,
     * then the server. The Consumer servlet's calls need the tables and resources in place when
     * the first POST arrives.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        // Binds the data source under the JNDI name and returns it; the schema steps below and the
        // preferences test use this same source.
        ds = com.syrorio.fw.directory.TestNaming.install("jdbc/syrorio");
        try (Connection c = ds.getConnection(); Statement s = c.createStatement())
        {
            // Dropping each table first lets every run start from an empty schema; IF EXISTS keeps
            // the first run against a fresh database from failing.
            for (String t : new String[] { "PORTALPRODUCERS", "PORTALREGISTRY", "PORTALPORTLETHANDLES", "PORTALPORTLETSETTINGS",
                "PORTALPRODUCERREGISTRY", "PORTALCATEGORY", "AUTHPROPS", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS",
                "PROFILEUSERS", "PROFILEUSERMETA", "PROFILEUSERFIELDVALUES", "PROFILEUSERCONTENTS", "PROFILEUSERPREFERENCES", "PROFILEGROUPPREFERENCES",
                "SECURITYACCESSRIGHTS", "SECURITYPERMISSIONS", "SECURITYPERMISSIONMETA" })
                s.execute("DROP TABLE IF EXISTS " + t);
            // The whole script is read as one token with the \A delimiter and split on semicolons,
            // so each statement runs on its own. Blank pieces, such as the text after the last
            // semicolon, are skipped.
            InputStream schema = PortletContainerTest.class.getClassLoader().getResourceAsStream("PortletService-conf/database/MySQL_schema.sql");
            for (String sql : new Scanner(schema, "UTF-8").useDelimiter("\\A").next().split(";"))
                if (sql.trim().length() > 0) s.execute(sql);
            // the container registers portlets as the directory's anonymous user
            ClassLoader cl = PortletContainerTest.class.getClassLoader();
            String dir = "DirectoryService-conf/database/";
            // createSchema builds the directory service's tables on the same connection. loadData
            // then fills them from DataLoad.xml through an invoker given the mysql dialect, the
            // connection, the class loader and the directory prefix.
            EboDataSchemaHelper.createSchema(cl.getResourceAsStream(dir + "MySQL_schema.sql"), c);
            EboDataSchemaHelper.loadData(cl.getResourceAsStream(dir + "DataLoad.xml"), new EboDataLoadInvoker("mysql", c, cl, dir));
            // the portal's admin rights, which the Locksmith bootstrap gives the configured Locksmith
            String sec = "SecurityService-conf/database/";
            // The same two steps for the security service's tables and data, on the same
            // connection.
            EboDataSchemaHelper.createSchema(cl.getResourceAsStream(sec + "MySQL_schema.sql"), c);
            EboDataSchemaHelper.loadData(cl.getResourceAsStream(sec + "DataLoad.xml"), new EboDataLoadInvoker("mysql", c, cl, sec));
            // a user's portlet preferences are kept with the user's profile
            EboDataSchemaHelper.createSchema(cl.getResourceAsStream("UserService-conf/database/MySQL_schema.sql"), c);
        }
        // no cache coordinator runs beside the tests: one try, no wait
        EboFactory.getConfig().setProperty("com.syrorio.fw.coordinator.Start.tryCount", "1");
        // Together with the line above, these properties take effect only if set before the
        // resource set below is loaded.
        EboFactory.getConfig().setProperty("com.syrorio.fw.coordinator.start.sleepInterval", "0");
        String rs = "src/main/webapp/WEB-INF";
        // The instance is not kept; constructing it loads the resource set from the webapp's
        // WEB-INF configuration, and it runs before the server starts, so the resources are in
        // place for the first request.
        new EboResource(new EboResourceMeta(rs, rs + "/conf/resourceset.xml", null), true);

        // Port 0 lets the operating system pick a free port; the bound port is read back after
        // start to build base.
        server = new Server(0);
        // SESSIONS enables HTTP sessions, which the tests that render, act and render again rely
        // on through the cookie in post().
        final ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
        ctx.setContextPath("/syrorio");
        ctx.setDisplayName("syrorio");
        // The resource base points at the webapp sources, so the JSP servlet finds the portlets'
        // pages on disk.
        ctx.setResourceBase("src/main/webapp");
        ctx.addServlet(new ServletHolder(new Consumer()), "/consumer");
        // the JSP engine, as the servlet container runs it for the web application's pages
        new java.io.File("target/portlet-jsp-work").mkdirs();
        // Jasper writes compiled pages into the context's temp directory, kept here under target
        // and created just above in case it does not exist.
        ctx.setAttribute("javax.servlet.context.tempdir", new java.io.File("target/portlet-jsp-work"));
        // Jasper looks up an InstanceManager in the context attributes to instantiate servlets and
        // tag handlers; SimpleInstanceManager creates them with plain reflection.
        ctx.setAttribute(org.apache.tomcat.InstanceManager.class.getName(), new org.apache.tomcat.SimpleInstanceManager());
        ctx.setClassLoader(PortletContainerTest.class.getClassLoader());
        // Added as a managed bean, the initializer starts with the context, so Jasper is set up on
        // the real servlet context before the JSP servlet serves a page. null is passed for the
        // set of discovered classes because none are scanned here.
        ctx.addBean(new org.eclipse.jetty.util.component.AbstractLifeCycle() {
            protected void doStart() throws Exception { new org.eclipse.jetty.apache.jsp.JettyJasperInitializer().onStartup(null, ctx.getServletContext()); }
        }, true);
        ctx.addServlet(org.eclipse.jetty.jsp.JettyJspServlet.class, "*.jsp");
        // Each WSRP port is mapped under /wsrp, and the WSRP tests reach it by swapping
        // "/consumer" in base for the port's path.
        ctx.addServlet(EboWSRPMarkupService.class, "/wsrp/markup");
        ctx.addServlet(EboWSRPServiceDescriptionService.class, "/wsrp/service-description");
        ctx.addServlet(EboWSRPPortletManagementService.class, "/wsrp/portlet-management");
        ctx.addServlet(com.novell.afw.wsrp.producer.EboWSRPRegistrationService.class, "/wsrp/registration");
        // Registered under the name portlet-dispatcher, so Consumer reaches it with
        // getNamedDispatcher. The init order has Jetty initialise it when the context starts
        // instead of on its first request.
        ServletHolder producer = new ServletHolder("portlet-dispatcher", EboPortletProducer.class);
        producer.setInitOrder(4);
        ctx.getServletHandler().addServlet(producer);
        server.setHandler(ctx);
        server.start();
        webapp = ctx.getServletContext();
        // new Server(0) created a single connector, so index 0 is the one whose bound port is
        // read.
        base = "http://127.0.0.1:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/syrorio/consumer";
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Runs once after every test in the class; the database tables are left as the last test
        // wrote them.
        server.stop();
    }

    static String post(String query, String[] cookie) throws IOException
    {
        // Defaults the Accept-Language header to en.
        return post(query, cookie, "en");
    }

    static String post(String query, String[] cookie, String language) throws IOException
    {
        // cookie is a one-element holder: a cookie already in it is sent, and any Set-Cookie
        // answer replaces it. Calls that pass the same array share a session, while a fresh new
        // String[1] starts a new one. The POST is sent with no body; all input travels in the
        // query string.
        HttpURLConnection c = (HttpURLConnection)new URL(base + query).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Accept-Language", language);
        if (cookie[0] != null) c.setRequestProperty("Cookie", cookie[0]);
        // Reading a header sends the request; only the name=value part before the first semicolon
        // is kept, which drops attributes such as Path.
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) cookie[0] = set.split(";")[0];
        // Error responses are read as well, so a failed request returns the server's error page,
        // and an assertion message that prints it shows the cause.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        // With the \A delimiter the whole body comes back as one token; an empty body would make
        // next() throw NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void registersRendersActsAndKeepsTheSession() throws Exception
    {
        // Shared by all three requests below, so the second render sees what the action left in
        // the session.
        String[] cookie = new String[1];
        String page = post("", cookie);
        // wsrp_rewrite is the WSRP token marking a URL for the consumer to rewrite; its query
        // names the action with view mode and normal window state.
        assertTrue(page, page.contains("<form method=\"POST\" action=\"wsrp_rewrite?Action&wsrp-mode=view&wsrp-windowstate=normal"));
        assertTrue(page, page.contains("Enter your new password"));
        assertEquals("mode=view", post("?action=1", cookie));
        String again = post("", cookie);
        // The action above sent p1 "one" and p2 "two", so the portlet now reports the mismatch in
        // the same session.
        assertTrue(again, again.contains("Values do not match"));
        // Auto-registration on the first POST also registered a portlet other than the one
        // rendered.
        assertNotNull(new EboRegistryPersistManager().getPortletRegistrationInfo("PasswordSyncStatus"));
    }

    @Test
    public void theLocalProducerRegistersAndAnswersDispatchedMarkupAndActionRequests() throws Exception
    {
        // This check runs before this method's own first POST.
        assertNotNull(new EboRegistryPersistManager().getPortletProducer("syrorio"));
        String[] cookie = new String[1];
        String page = post("?producer=1", cookie);
        // The producer's markup comes back whole, starting with the html and body tags, after the
        // "producer:" prefix Consumer adds.
        assertTrue(page, page.startsWith("producer:<html><body><form method=\"POST\""));
        assertEquals("producer:view", post("?producer=1&action=1", cookie));
        String again = post("?producer=1", cookie);
        assertTrue(again, again.contains("Values do not match"));
    }

    @Test
    public void theRegistryFilesRegistrationsUnderCategories() throws Exception
    {
        // The POST only triggers auto-registration, so the registrations the category calls name
        // exist.
        post("", new String[1]);
        EboPortalCategoryManager categories = new EboPortalCategoryManager();
        String type = "com.novell.afw.portlet.api.EbiPortletRegistration";
        com.syrorio.fw.api.EbiContext ctx = EboFactory.createEbiContext();
        // One element is added, checked, compared with a registration never added, removed and
        // checked gone, which leaves the General category as it was for other tests.
        categories.addElementToCategory(ctx, type, "ChangePasswordPortlet", "General");
        assertTrue(categories.isElementInCategory(ctx, type, "ChangePasswordPortlet", "General"));
        assertFalse(categories.isElementInCategory(ctx, type, "PasswordSyncStatus", "General"));
        assertTrue(categories.removeElementFromCategory(ctx, type, "ChangePasswordPortlet", "General"));
        assertFalse(categories.isElementInCategory(ctx, type, "ChangePasswordPortlet", "General"));
    }

    @Test
    public void theWsrpPortsAnswerThroughTheContainer() throws Exception
    {
        // The POST only triggers auto-registration, so the handle looked up next exists.
        post("", new String[1]);
        String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("ChangePasswordPortlet").getPortletHandle();
        WSRPV1MarkupBindingSOAP_Stub port = new WSRPV1MarkupBindingSOAP_Stub();
        // The endpoint is the consumer URL with "/consumer" replaced by the markup port's mapping
        // from start().
        port._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, base.replace("/consumer", "/wsrp/markup"));
        EboMarkupParams mp = (EboMarkupParams)EboWsrpObjectUtil.createMarkupParams();
        mp.setNavigationalState("");
        com.novell.afw.wsrp.core.RuntimeContext rc = ((EboRuntimeContext)EboWsrpObjectUtil.createRuntimeContext()).getRuntimeContext();
        // wsrp:none is the WSRP value for a request with no user authentication.
        rc.setUserAuthentication("wsrp:none");
        MarkupResponse r = port.getMarkup(new GetMarkup(null, new PortletContext(handle, null, null), rc, null, mp.getMarkupParams()));
        assertTrue(r.getMarkupContext().getMarkupString(), r.getMarkupContext().getMarkupString().contains("Enter your new password"));
        try
        {
            // An unknown handle is expected to raise InvalidHandleFault_Exception. fail() throws
            // AssertionError, which this catch clause does not take.
            port.getMarkup(new GetMarkup(null, new PortletContext("no-such-handle", null, null), rc, null, mp.getMarkupParams()));
            fail("an unknown handle answers with a fault");
        }
        catch (InvalidHandleFault_Exception expected)
        {
    
        WSRPV1ServiceDescriptionBindingSOAP_Stub description = new WSRPV1ServiceDescriptionBindingSOAP_Stub();
        description._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, base.replace("/consumer", "/wsrp/service-description"));
        java.util.Map<String, String> offered = new java.util.HashMap<String, String>();
        // Maps each offered portlet's handle to its first markup type's MIME type and modes; for
        // ChangePasswordPortlet that is "text/html [view, help]".
        for (com.novell.afw.wsrp.core.PortletDescription d : description.getServiceDescription(new GetServiceDescription(null, new String[] {"en"})).getOfferedPortlets())
            offered.put(d.getPortletHandle(), d.getMarkupTypes()[0].getMimeType() + " " + java.util.Arrays.toString(d.getMarkupTypes()[0].getModes()));
        assertEquals("text/html [view, help]", offered.get(handle));

        com.novell.afw.wsrp.core.WSRPV1PortletManagementBindingSOAP_Stub management = new com.novell.afw.wsrp.core.WSRPV1PortletManagementBindingSOAP_Stub();
        management._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, base.replace("/consumer", "/wsrp/portlet-management"));
        String query = new EboRegistryPersistManager().getPortletRegistrationInfo("Query").getPortletHandle();
        // Cloning the Query registration is expected to return a handle different from the
        // original's.
        String clone = management.clonePortlet(new com.novell.afw.wsrp.core.ClonePortlet(null, new PortletContext(query, null, null), null)).getPortletHandle();
        assertNotEquals(query, clone);
        // The clone keeps the original's description, so its first markup type is text/xml.
        assertEquals("text/xml", management.getPortletDescription(new com.novell.afw.wsrp.core.GetPortletDescription(null,
            new PortletContext(clone, null, null), null, null)).getPortletDescription().getMarkupTypes()[0].getMimeType());
        java.util.Map<String, String> props = new java.util.HashMap<String, String>();
        // Properties are collected by name: query comes back with its stored value, and password
        // is not among them.
        for (com.novell.afw.wsrp.core.Property p : management.getPortletProperties(new com.novell.afw.wsrp.core.GetPortletProperties(null,
                 new PortletContext(clone, null, null), null, null)).getProperties())
            props.put(p.getName(), p.getStringValue());
        assertEquals("select lastname from PHONELIST", props.get("query"));
        assertFalse(props.containsKey("password"));
        try
        {
            // The request carries no registration context, and the port answers with
            // AccessDeniedFault_Exception, which this block expects.
            management.setPortletProperties(new com.novell.afw.wsrp.core.SetPortletProperties(null, new PortletContext(clone, null, null), null,
                new com.novell.afw.wsrp.core.PropertyList(new com.novell.afw.wsrp.core.Property[] {
                    new com.novell.afw.wsrp.core.Property("query", null, "select 1", null) }, null, null)));
            fail("an anonymous consumer may not change a portlet's properties");
        }
        catch (com.novell.afw.wsrp.core.AccessDeniedFault_Exception denied)
        {
        }
        // The clone and the original are destroyed in one call; only the original Query handle is
        // reported in DestroyFailed, so the clone is gone and Query stays.
        com.novell.afw.wsrp.core.DestroyFailed[] notDestroyed = management.destroyPortlets(
            new com.novell.afw.wsrp.core.DestroyPortlets(null, new String[] { clone, query })).getDestroyFailed();
        assertEquals(1, notDestroyed.length);
        assertEquals(query, notDestroyed[0].getPortletHandle());

        com.novell.afw.wsrp.core.WSRPV1RegistrationBindingSOAP_Stub registration = new com.novell.afw.wsrp.core.WSRPV1RegistrationBindingSOAP_Stub();
        registration._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, base.replace("/consumer", "/wsrp/registration"));
        com.novell.afw.wsrp.core.RegistrationData consumer = new com.novell.afw.wsrp.core.RegistrationData();
        consumer.setConsumerName("portal");
        consumer.setConsumerAgent("consumer 1.0");
        // The registration context returned here is what ties the next clone to this consumer.
        com.novell.afw.wsrp.core.RegistrationContext registered = registration.register(consumer);
        // mine is cloned under the registration and other without one. After deregister,
        // destroying both reports only mine, with the reason "unknown handle", while other is
        // destroyed normally.
        String mine = management.clonePortlet(new com.novell.afw.wsrp.core.ClonePortlet(registered, new PortletContext(query, null, null), null)).getPortletHandle();
        String other = management.clonePortlet(new com.novell.afw.wsrp.core.ClonePortlet(null, new PortletContext(query, null, null), null)).getPortletHandle();
        registration.deregister(registered);
        com.novell.afw.wsrp.core.DestroyFailed[] gone = management.destroyPortlets(
            new com.novell.afw.wsrp.core.DestroyPortlets(null, new String[] { mine, other })).getDestroyFailed();
        assertEquals(1, gone.length);
        assertEquals(mine + " unknown handle", gone[0].getPortletHandle() + " " + gone[0].getReason());
    }
    }

    @Test
    public void theWsrpConsumerContainerRendersAndActsThroughTheProducersPorts() throws Exception
    {
        // The POST only triggers auto-registration, so ChangePasswordPortlet has a handle to look
        // up.
        post("", new String[1]);
        String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("ChangePasswordPortlet").getPortletHandle();
        com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer c = (com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer)
            com.novell.afw.portal.proxy.EboProxyFactory.getPortletContainer(webapp, "com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer");
        com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerRegistry registry = c.getWSRPConsumerRegistry();
        String producer = base.replace("/consumer", "/wsrp");
        // Registering the producer's /wsrp base URL returns a registration key that maps back to
        // that URL until deregister, after which the lookup gives null.
        String registration = registry.register(null, producer, registry.getDefaultRegistrationData());
        assertEquals(producer, registry.getWSRPProducerURL(registration));
        EbiPortletEntity entity = registry.createPortletEntity(null, registration, handle);
        EbiMarkupParams mp = EboWsrpObjectUtil.createMarkupParams();
        mp.setNavigationalState("");
        // The consumer container fetches the markup through the producer's SOAP ports rather than
        // rendering locally.
        String markup = c.getMarkup(null, entity, mp, EboWsrpObjectUtil.createRuntimeContext()).getMarkupContext().getMarkupString();
        assertTrue(markup, markup.contains("Enter your new password"));
        EbiInteractionParams ip = EboWsrpObjectUtil.createInteractionParams();
        ip.setFormParameters(new NamedString[] { new NamedString("change", "x"), new NamedString("p1", "one"), new NamedString("p2", "two") });
        // The same mismatched p1/p2 pair as the local tests; the blocking interaction leaves the
        // mode at view.
        EbiBlockingInteractionResponse bir = c.performBlockingInteraction(null, entity, mp, ip);
        assertEquals("view", bir.getNewMode());
        registry.deregister(null, registration);
        assertNull(registry.getWSRPProducerURL(registration));
    }

    @Test
    public void theChangeAdminCredentialsPortletShowsTheSettingsAndChecksTheNewPassword() throws Exception
    {
        String[] cookie = new String[1];
        // The page lists the portlet's settings as table rows, with AUTHORITY shown as the test
        // configuration gives it.
        String page = post("?portlet=ChangeAdminCredentials", cookie);
        assertTrue(page, page.contains("<td>AUTHORITY</td><td>127.0.0.1:389</td>"));
        assertTrue(page, page.contains("name=\"admin_newpwd\""));
        // confirm=two differs from admin_newpwd "one", so the action still returns view, and the
        // next render in the same session shows an error paragraph.
        assertEquals("mode=view", post("?portlet=ChangeAdminCredentials&action=1&confirm=two", cookie));
        String again = post("?portlet=ChangeAdminCredentials", cookie);
        assertTrue(again, again.contains("<p class=\"error\">"));
    }

    @Test
    public void thePasswordSyncStatusPortletListsTheDirectorysApplicationsAndRemovesOne() throws Exception
    {
        // An in-memory LDAP server with schema checking turned off by setSchema(null) accepts the
        // entries below without an objectClass definition for them.
        com.unboundid.ldap.listener.InMemoryDirectoryServerConfig cfg = new com.unboundid.ldap.listener.InMemoryDirectoryServerConfig("o=syrorio");
        cfg.addAdditionalBindCredentials("cn=admin,o=syrorio", "adminpw");
        cfg.setSchema(null);
        com.unboundid.ldap.listener.InMemoryDirectoryServer ldap = new com.unboundid.ldap.listener.InMemoryDirectoryServer(cfg);
        ldap.startListening();
        // Saved before it is changed, so finally can restore it for later tests.
        String authority = EboFactory.getConfig().getProperty("DirectoryService/realms/jndi/params/AUTHORITY");
        try
        {
            ldap.add("dn: o=syrorio", "objectClass: organization", "o: syrorio");
            ldap.add("dn: ou=PasswordSync,o=syrorio", "objectClass: organizationalUnit", "ou: PasswordSync");
            // Each entry's cn is the guid the portlet shows in its first column and desc is shown
            // in the second; only the first entry has a dependDriver, shown in the third.
            ldap.add("dn: cn=A1B2,ou=PasswordSync,o=syrorio", "objectClass: applicationProcess", "cn: A1B2",
                     "passwordSyncConfig: <application><desc>Mail system</desc><dependDriver>GW</dependDriver><displayName lang=\"en\">Mail</displayName></application>");
            ldap.add("dn: cn=C3D4,ou=PasswordSync,o=syrorio", "objectClass: applicationProcess", "cn: C3D4",
                     "passwordSyncConfig: <application><desc>Notes</desc></application>");
            // AUTHORITY and the two admin system properties point the portlet at this in-memory
            // server for the length of the test.
            EboFactory.getConfig().setProperty("DirectoryService/realms/jndi/params/AUTHORITY", "127.0.0.1:" + ldap.getListenPort());
            System.setProperty("com.novell.idm.ldap.admin.user", "cn=admin,o=syrorio");
            System.setProperty("com.novell.idm.ldap.admin.pass", "adminpw");
            String[] cookie = new String[1];
            String page = post("?portlet=PasswordSyncStatus", cookie);
            assertTrue(page, page.contains("<td>A1B2</td><td>Mail system</td><td>GW</td>") && page.contains("<td>C3D4</td><td>Notes</td>"));
            // op=removeSyncApp with guid A1B2 takes the first branch of Consumer's form fields;
            // the final assertion checks the entry is gone from the directory too.
            assertEquals("mode=view", post("?portlet=PasswordSyncStatus&action=1&op=removeSyncApp&guid=A1B2", cookie));
            String again = post("?portlet=PasswordSyncStatus", cookie);
            assertTrue(again, again.contains("successfully removed") && !again.contains("A1B2") && again.contains("<td>C3D4</td>"));
            assertNull(ldap.getEntry("cn=A1B2,ou=PasswordSync,o=syrorio"));
        }
        finally
        {
            // Restores the saved AUTHORITY, clears the admin properties and stops the server even
            // when an assertion fails.
            EboFactory.getConfig().setProperty("DirectoryService/realms/jndi/params/AUTHORITY", authority);
            System.clearProperty("com.novell.idm.ldap.admin.user");
            System.clearProperty("com.novell.idm.ldap.admin.pass");
            ldap.shutDown(true);
        }
    }

    @Test
    public void aUsersPreferencesAreTypedEncryptedAndStoredOverTheDefaults() throws Exception
    {
        // The POST only triggers auto-registration, so the Query registration exists before
        // preferences() looks it up.
        post("", new String[1]);
        String out = post("?prefs=1", new String[1]).replace("consumer?prefs", "");
        // The four lines come from preferences(): autoconnect's default "false", the refused
        // "maybe", the values read back after storing "true", and "false" again for a context with
        // no signed-in user after logoff.
        assertEquals("false\nrefused maybe\ntrue s3cret select lastname from PHONELIST\nfalse", out);
        try (Connection con = ds.getConnection(); Statement st = con.createStatement();
             java.sql.ResultSet rs = st.executeQuery("SELECT PREFDATA FROM PROFILEUSERPREFERENCES"))
        {
            assertTrue(rs.next());
            // The stored row names the password preference but does not hold its cleartext value.
            String stored = rs.getString(1);
            assertTrue(stored, stored.contains("password") && !stored.contains("s3cret"));
        }
    }

    @Test
    public void anAdministratorsLocalizedInstancePreferenceReachesUsersOfThatLanguage() throws Exception
    {
        post("", new String[1]);
        // For de the output is the German query value, a newline, and the displayable preference
        // XML, which carries locale="de".
        String de = post("?localized=de", new String[1], "de");
        assertTrue(de, de.startsWith("select nachname from PHONELIST\n<portlet-preferences>")
                       && de.contains("locale=\"de\"") && de.contains("<value>select nachname from PHONELIST</value>"));
        // A new session asking for en reads the base value, untouched by the German one stored
        // above.
        assertEquals("select lastname from PHONELIST", post("?localized=en", new String[1], "en"));
    }

    @Test
    public void aLocalizedIntegerPreferenceKeepsItsBaseValueWhenItsRangeIsSet() throws Exception
    {
        EboPortletPreferencesInstance prefs = new EboPortletPreferencesInstance();
        ((EboPortletPreferenceInteger)prefs.createPreference("rows", "Integer", false)).setIntValue(5);
        EboPortletPreferenceIntegerLocalized de = (EboPortletPreferenceIntegerLocalized)prefs.createLocalizedPreference("rows", java.util.Locale.GERMAN);
        de.setRange(1, 10);
        assertEquals("5", de.getValue());
    }

    /**
     * The Locksmith saving a German value of the Query registration's query preference on its
     * instance preferences, as the preference sheet saves a locale's value (once) and shows the
     * preferences again in that locale, then the value a portlet's render reads for a request in
     * the given language.
     */
    static String localizedPreference(HttpServletRequest req, HttpServletResponse resp, ServletContext sc, String language) throws Exception
    {
        // For de, an admin user is added and signed in on the request's context, a German value
        // for query is stored on the instance preferences, the sheet is read back in German, and
        // the admin is logged off. For any other language only the render lookup at the end runs,
        // and the sheet stays empty.
        EboPortletContainer c = (EboPortletContainer)EboPortletContainerFactory.getPortletContainer(sc);
        com.novell.afw.portlet.api.EbiPortletInfoManager im = c.getPortletInfoManager();
        String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("Query").getPortletHandle();
        String sheet = "";
        if (language.equals("de"))
        {
            com.syrorio.fw.api.EbiContext admin = EboFactory.createEbiContext(req, resp, sc);
            // The user is added first because authUserPassword can only sign in an existing user.
            com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().addUser(admin, "admin", "Admin1");
            com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().authUserPassword(admin, "admin", "Admin1");
            com.novell.afw.portlet.api.EbiPortletPreferencesInstanceType prefs = im.getInstancePortletPreferences(admin, handle);
            ((com.novell.afw.portlet.api.EbiPortletPreference)prefs.createLocalizedPreference("query", java.util.Locale.GERMAN))
                .setValue("select nachname from PHONELIST");
            // The preferences are re-read after storing, so the sheet shows what was saved rather
            // than the in-memory object.
            im.storeInstancePortletPreferences(admin, handle, prefs);
            sheet = "\n" + ((com.novell.afw.portlet.api.EbiPortletPreferences)im.getInstancePortletPreferences(admin, handle))
                .getDisplayableXML(java.util.Locale.GERMAN);
            com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().logoff(admin);
        }
        // The render lookup uses a fresh context from the request, so the value follows the
        // request's language: the German value for a de request, the base value for en.
        return im.createPortletPreferences(EboFactory.createEbiContext(req, resp, sc), c.getPortletContext(), handle, "RENDER")
                 .getValue("query", null) + sheet;
    }

    /** A signed-in user's requests on the Query portlet's preferences, as a portlet's action and render make them. */
    static String preferences(HttpServletRequest req, HttpServletResponse resp, ServletContext sc) throws Exception
    {
        // Adds the test user and signs it in on the request's context; the steps below run as that
        // user until logoff.
        com.syrorio.fw.api.EbiContext ctx = EboFactory.createEbiContext(req, resp, sc);
        com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().addUser(ctx, "jdoe", "Secret1");
        com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().authUserPassword(ctx, "jdoe", "Secret1");
        EboPortletContainer c = (EboPortletContainer)EboPortletContainerFactory.getPortletContainer(sc);
        com.novell.afw.portlet.api.EbiPortletInfoManager im = c.getPortletInfoManager();
        String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("Query").getPortletHandle();

        // ACTION preferences can be stored, and the first value read is autoconnect's default
        // before anything changes.
        javax.portlet.PortletPreferences prefs = im.createPortletPreferences(ctx, c.getPortletContext(), handle, "ACTION");
        StringBuilder out = new StringBuilder(prefs.getValue("autoconnect", null));
        // password is set here and written by the second store below; the test then checks the
        // profile table does not hold its cleartext.
        prefs.setValue("password", "s3cret");
        prefs.setValue("autoconnect", "maybe");
        try
        {
            // store validates the preferences; a ValidatorException for "maybe" is recorded in the
            // output instead of failing the request.
            prefs.store();
            out.append("\nstored maybe");
        }
        catch (javax.portlet.ValidatorException e)
        {
            out.append("\nrefused maybe");
        }
        // With a valid value the second store succeeds and saves password and autoconnect
        // together.
        prefs.setValue("autoconnect", "true");
        prefs.store();
        // A new RENDER instance for the same signed-in user reads back what was stored.
        javax.portlet.PortletPreferences again = im.createPortletPreferences(ctx, c.getPortletContext(), handle, "RENDER");
        out.append("\n" + again.getValue("autoconnect", null) + " " + again.getValue("password", null) + " " + again.getValue("query", null));
        com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().logoff(ctx);
        // After logoff a fresh context has no signed-in user, so autoconnect falls back to its
        // default.
        out.append("\n" + im.createPortletPreferences(EboFactory.createEbiContext(req, resp, sc), c.getPortletContext(), handle, "RENDER")
                                .getValue("autoconnect", null));
        return out.toString();
    }
}
