package com.novell.afw.portal.aggregation;

import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboDataLoadInvoker;
import com.syrorio.fw.util.EboDataSchemaHelper;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.jsp.JettyJspServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves the portal from src/main/webapp (and JSP pages of the tests from JSP_DIR, with the JSP
 * engine started as the container does) the way web.xml sets it up (its context parameters and
 * the named servlets with their init parameters and mappings), with the framework factory in
 * client mode: the boot servlets, which switch the framework to server mode, are not started; the
 * factory is handed the servlet context and the portal context is registered in the configuration,
 * as the boot servlets do. The
 * database holds the tables of the directory, security, user and portlet services and the
 * portal's seed pages, with the
 * Locksmith "admin" (password Admin1) and the user "jdoe" (Secret1).
 */
public class PortalHarness
{
    /**
     * The server is static, so every test class in the JVM shares one server, database and set of
     * servlets.
     */
    public static Server server;
    public static final File JSP_DIR = new File("target/portal-jsp");
    public static String base;
    static Document web;

    public static synchronized void start(String... servlets) throws Exception
    {
        // A second call returns here and ignores its servlet names.
        if (server != null) return;
        TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
        TestDatabase.load("SecurityService", "SECURITYACCESSRIGHTS", "SECURITYPERMISSIONS", "SECURITYPERMISSIONMETA");
        // The UserService tables must exist before the seed pages below, which are stored in its
        // group preferences.
        javax.sql.DataSource ds = TestDatabase.load("UserService", "PROFILEUSERS", "PROFILEUSERMETA", "PROFILEUSERFIELDVALUES",
                          "PROFILEUSERCONTENTS", "PROFILEUSERPREFERENCES", "PROFILEGROUPPREFERENCES");
        // the portal's seed pages go to the user service's group preferences
        try (java.sql.Connection c = ds.getConnection())
        {
            String base = "PortalService-conf/database/";
            ClassLoader cl = PortalHarness.class.getClassLoader();
            // DataLoad.xml and the files it names are read from the classpath below
            // PortalService-conf/database/.
            EboDataSchemaHelper.loadData(cl.getResourceAsStream(base + "DataLoad.xml"), new EboDataLoadInvoker("mysql", c, cl, base));
        }
        TestDatabase.load("PortletService", "PORTALPRODUCERS", "PORTALREGISTRY", "PORTALPORTLETHANDLES",
                          "PORTALPORTLETSETTINGS", "PORTALPRODUCERREGISTRY", "PORTALCATEGORY");
        // the Locksmith (SecurityService config) and a user of the portal
        com.syrorio.fw.directory.api.EbiDirectoryDelegate dir = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
        // Both accounts must exist before the profiles below, which are created under a context
        // logged in as admin.
        dir.addUser(EboFactory.createEbiContext(), "admin", "Admin1");
        dir.addUser(EboFactory.createEbiContext(), "jdoe", "Secret1");
        // their profiles in the user service, which keeps their pages and component settings
        for (String id : new String[] { "admin", "jdoe" })
        {
            com.syrorio.fw.usermgr.api.EbiUserDelegate users = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
            com.syrorio.fw.usermgr.api.EbiUserInfo u = users.createUserInfo();
            u.setUserID(id);
            u.setUserFirstName(id);
            u.setUserLastName(id);
            u.setUserEmailAddress(id + "@localhost");
            // Each profile is created on a fresh context that has been authenticated as admin.
            com.syrorio.fw.api.EbiContext admin = EboFactory.createEbiContext();
            dir.authUserPassword(admin, "admin", "Admin1");
            users.createUser(admin, u);
        }
        // no cache coordinator runs beside the tests: one try, no wait
        EboFactory.getConfig().setProperty("com.syrorio.fw.coordinator.Start.tryCount", "1");
        EboFactory.getConfig().setProperty("com.syrorio.fw.coordinator.start.sleepInterval", "0");
        // This parses web.xml into the web field, which is read on the next lines.
        web();
        // Port 0 takes any free port. The real port is read after start, for base.
        server = new Server(0);
        final ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
        ctx.setContextPath("/syrorio");
        ctx.setDisplayName(text(web.getDocumentElement(), "display-name"));
        // the web application, and a folder where tests put their JSP pages
        JSP_DIR.mkdirs();
        // Resources are looked up in order, so a file under src/main/webapp wins over one with the
        // same path in JSP_DIR.
        ctx.setBaseResource(new ResourceCollection(Resource.newResource("src/main/webapp"), Resource.newResource(JSP_DIR)));
        File tmp = new File("target/portal-jsp-work");
        tmp.mkdirs();
        // The JSP engine compiles pages into this work directory.
        ctx.setAttribute("javax.servlet.context.tempdir", tmp);
        ctx.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        ctx.setClassLoader(PortalHarness.class.getClassLoader());
        // This bean starts with the context, so the JSP engine is initialized before the servlets
        // start.
        ctx.addBean(new AbstractLifeCycle() {
            protected void doStart() throws Exception { new JettyJasperInitializer().onStartup(null, ctx.getServletContext()); }
        }, true);
        ctx.addServlet(JettyJspServlet.class, "*.jsp");
        // Context parameters are copied first, because context-name is read from them next.
        NodeList params = web.getElementsByTagName("context-param");
        for (int i = 0; i < params.getLength(); i++)
            ctx.setInitParameter(text((Element)params.item(i), "param-name"), text((Element)params.item(i), "param-value"));
        // the portal boot servlet's step: the context is known to the configuration
        String name = ctx.getInitParameter("context-name");
        EboFactory.getConfig().setProperty("com.syrorio.portal.context." + name, name);
        // the boot servlet's first step: the factory knows the web application (war:// paths)
        ctx.addEventListener(new ServletContextListener() {
            public void contextInitialized(ServletContextEvent e) { EboBaseFactory.setServletContext(e.getServletContext()); }
            public void contextDestroyed(ServletContextEvent e) { }
        });
        for (String s : servlets) addServlet(ctx, s);
        server.setHandler(ctx);
        server.start();
        // base is set only after start, so call cannot be used before start.
        base = "http://127.0.0.1:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/syrorio";
    }

    static String text(Element e, String tag)
    {
        NodeList l = e.getElementsByTagName(tag);
        // This returns the first matching descendant, trimmed, or null when there is none.
        return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
    }

    /** web.xml, parsed once. */
    static synchronized Document web() throws Exception
    {
        if (web == null)
            web = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/web.xml"));
        return web;
    }

    /** Adds web.xml's servlet of this name with its init parameters and mappings. */
    public static void addServlet(ServletContextHandler ctx, String name) throws Exception
    {
        NodeList servlets = web().getElementsByTagName("servlet");
        for (int i = 0; i < servlets.getLength(); i++)
        {
            Element s = (Element)servlets.item(i);
            if (!name.equals(text(s, "servlet-name"))) continue;
            // The servlet class must be on the test classpath. A missing class throws here.
            ServletHolder h = new ServletHolder(name, Class.forName(text(s, "servlet-class")).asSubclass(javax.servlet.Servlet.class));
            NodeList ip = s.getElementsByTagName("init-param");
            for (int j = 0; j < ip.getLength(); j++)
                h.setInitParameter(text((Element)ip.item(j), "param-name"), text((Element)ip.item(j), "param-value"));
            String order = text(s, "load-on-startup");
            // A servlet without load-on-startup gets init order 5.
            h.setInitOrder(order == null ? 5 : Integer.parseInt(order));
            ctx.getServletHandler().addServlet(h);
        }
        NodeList maps = web.getElementsByTagName("servlet-mapping");
        for (int i = 0; i < maps.getLength(); i++)
        {
            Element m = (Element)maps.item(i);
            if (name.equals(text(m, "servlet-name")))
                ctx.getServletHandler().addServletWithMapping(ctx.getServletHandler().getServlet(name), text(m, "url-pattern"));
        }
    }

    /** One exchange: the status line, the Location header if any, and the body. */
    public static class Reply
    {
        public int status;
        public String location;
        public String body;
        public String toString() { return status + " " + location + "\n" + body; }
    }

    /** Calls the path and follows the portal's redirect (after an action, or to a portlet's page). */
    public static Reply follow(String path, String form, String[] cookie) throws IOException
    {
        Reply r = call(path, form, cookie);
        // Only one redirect is followed.
        return r.location == null ? r : call(r.location, null, cookie);
    }

    /** Opens the login page, then logs in with the user's id and password on the session of the cookie. */
    public static Reply login(String uid, String pwd, String[] cookie) throws IOException
    {
        call("/portal/pages/Login.html", null, cookie);
        // The form is not URL-encoded, so ids and passwords must not contain "&", "=" or "%".
        return call("/portal/pages/Login.html", "uid=" + uid + "&pwd=" + pwd, cookie);
    }

    /** GETs (or POSTs the form, when given) the path below the context, keeping the session cookie. */
    public static Reply call(String path, String form, String[] cookie) throws IOException
    {
        // Absolute URLs, such as Location headers, are used as they are. Other paths are resolved
        // below the context.
        HttpURLConnection c = (HttpURLConnection)new URL(path.startsWith("http") ? path : base + path).openConnection();
        // Redirects are not followed, so tests can see the 302 status and its Location.
        c.setInstanceFollowRedirects(false);
        if (cookie[0] != null) c.setRequestProperty("Cookie", cookie[0]);
        if (form != null)
        {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
        }
        Reply r = new Reply();
        r.status = c.getResponseCode();
        r.location = c.getHeaderField("Location");
        String set = c.getHeaderField("Set-Cookie");
        // getHeaderField returns the last Set-Cookie header. Only its name=value part is kept.
        if (set != null) cookie[0] = set.split(";")[0];
        // For a status of 400 or above, the body comes from the error stream, which may be null.
        // In that case the body is empty.
        InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
        r.body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return r;
    }
}
