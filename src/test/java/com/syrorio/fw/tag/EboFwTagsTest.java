/*
 * Renders a JSP page that uses the fw tag library end to end and compares its whole output with
 * one expected string. start loads the directory, security and user tables and adds the admin user
 * with a portlet preference. It writes the page into a temporary folder and serves that folder,
 * layered over src/main/webapp, through Jetty with the Jasper JSP engine. Each tag stores its
 * result in a page attribute that the page then prints, so the output is a chain of name=value
 * pairs. A second test writes a page that uses the list tag twice and checks that both uses give
 * the same list.
 */
package com.syrorio.fw.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;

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
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 020's tags on a JSP page served by Jetty over the web application (its fw.tld and resource set),
 * with the directory, security and user tables on MariaDB: login, logged-in check and user ID,
 * create a user and a group, membership, user and group lists, password, user info and
 * preference, config and resource lookup, remove, logoff.
 */
public class EboFwTagsTest
{
    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    private static Server server;
    /**
     * Read from the connector after start, since it was bound to port 0.
     */
    private static int port;

    /**
     * The tags run in this order within one request. Login comes first because the later tags act
     * as admin. The user "tagged" is never removed, so it stays in the user list.
     */
    private static final String PAGE =
        "<%@ taglib uri=\"/WEB-INF/fw.tld\" prefix=\"EBO\" %>"
        + "<EBO:login userid=\"admin\" password=\"Admin1\"/>login=<%= pageContext.getAttribute(\"success\") %>;"
        + "<EBO:userLoggedIn/>in=<%= pageContext.getAttribute(\"loggedin\") %>;"
        + "<EBO:getUserID/>id=<%= pageContext.getAttribute(\"userid\") %>;"
        + "<EBO:createUser userid=\"tagged\" password=\"Pw1\" firstname=\"Tag\" lastname=\"Ged\" emailaddress=\"t@example.org\"/>"
        + "user=<%= pageContext.getAttribute(\"addeduser\") %>;"
        + "<EBO:createGroup groupid=\"taggers\"/>group=<%= pageContext.getAttribute(\"addedgroup\") %>;"
        + "<EBO:addUserToGroup userid=\"tagged\" groupid=\"taggers\"/>added=<%= pageContext.getAttribute(\"addedusertogroup\") %>;"
        + "<EBO:userInGroup userid=\"tagged\" groupid=\"taggers\"/>member=<%= pageContext.getAttribute(\"isingroup\") %>;"
        + "users=<EBO:getUserList iterate=\"true\">[<%= pageContext.getAttribute(\"userid\") %>]</EBO:getUserList>;"
        + "groups=<EBO:getGroupList iterate=\"true\">[<%= pageContext.getAttribute(\"groupid\") %>]</EBO:getGroupList>;"
        + "<EBO:setUserPassword userid=\"tagged\" password=\"Pw2\"/>password=<%= pageContext.getAttribute(\"setpassword\") %>;"
        + "<EBO:getUserInfo userid=\"tagged\"/>info=<%= pageContext.getAttribute(\"firstname\") %> "
        + "<%= pageContext.getAttribute(\"lastname\") %>;"
        + "<EBO:getUserPreference elementType=\"portlet\" elementID=\"news\"/>pref=<%= "
        + "((com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo)pageContext.getAttribute(\"userPreference\")).getPreferenceData() %>;"
        + "<EBO:getconfig key=\"FrameworkService.version\"/>config=<%= pageContext.getAttribute(\"value\") %>;"
        + "<EBO:getResource id=\"res\" resourcePath=\"/portal-category/General.xml\" returnType=\"string\"/>"
        + "resource=<%= ((String)pageContext.getAttribute(\"res\")).contains(\"General\") %>;"
        + "<EBO:removeUserFromGroup userid=\"tagged\" groupid=\"taggers\"/>"
        + "removed=<%= pageContext.getAttribute(\"removeduserfromgroup\") %>;"
        + "<EBO:removeGroup groupid=\"taggers\"/>groupRemoved=<%= pageContext.getAttribute(\"deletedgroup\") %>;"
        + "<EBO:logoff/>logoff=<%= pageContext.getAttribute(\"logoff\") %>;";

    @BeforeClass
    public static void start() throws Exception
    {
        TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
        TestDatabase.load("SecurityService", "SECURITYACCESSRIGHTS", "SECURITYPERMISSIONS", "SECURITYPERMISSIONMETA");
        TestDatabase.load("UserService", "PROFILEUSERS", "PROFILEUSERMETA", "PROFILEUSERFIELDVALUES",
                          "PROFILEUSERCONTENTS", "PROFILEUSERPREFERENCES", "PROFILEGROUPPREFERENCES");
        // the administrator (the configured Locksmith) and a preference of his
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        com.syrorio.fw.directory.api.EbiDirectoryDelegate dd = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
        dd.addUser(ctx, "admin", "Admin1");
        // The login comes before the profile lookup by user ID, whose UUID keys the preference.
        dd.authUserPassword(ctx, "admin", "Admin1");
        String uuid = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate().getUserInfoByUserID(ctx, "admin").getUserUUID();
        EbiUserPreferenceDelegate prefs = com.syrorio.fw.usermgr.client.EboFactory.getUserPreferenceDelegate();
        EbiUserPreferenceInfo p = prefs.createUserPreferenceInfo();
        p.setUserUUID(uuid);
        p.setElementType("portlet");
        p.setElementID("news");
        p.setPreferenceData("count=5");
        // The page's getUserPreference tag reads this back and prints count=5.
        prefs.addUserPreference(ctx, p);

        File root = dir.newFolder("page");
        Files.write(new File(root, "tags.jsp").toPath(), PAGE.getBytes(StandardCharsets.UTF_8));

        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        server.addConnector(connector);
        final ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        // The page folder comes first in the collection, so the generated pages are found there.
        // WEB-INF/fw.tld and the resource set come from src/main/webapp.
        context.setBaseResource(new ResourceCollection(Resource.newResource(root), Resource.newResource("src/main/webapp")));
        // Jasper compiles pages into the servlet context's temp dir, which here is a temporary
        // folder.
        context.setAttribute("javax.servlet.context.tempdir", dir.newFolder("jsp"));
        // Jasper looks up an InstanceManager under this attribute name when it creates servlets
        // and tag handlers.
        context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        // Compiled pages load through the test's class loader, so they can see the tag classes.
        context.setClassLoader(EboFwTagsTest.class.getClassLoader());
        // starts the JSP engine the way the container does for a web application
        context.addBean(new AbstractLifeCycle()
        {
            protected void doStart() throws Exception
            {
                new JettyJasperInitializer().onStartup(null, context.getServletContext());
            }
        }, true);
        // the resource tag reads the page servlet's resourceMeta, as the resource servlet's
        ServletHolder jsp = new ServletHolder(JettyJspServlet.class);
        // The path is resolved against the context's base resources, so it finds the resource set
        // under src/main/webapp.
        jsp.setInitParameter("resourceMeta", "/WEB-INF/conf/resourceset.xml");
        context.addServlet(jsp, "*.jsp");
        server.setHandler(context);
        server.start();
        port = connector.getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // server is still null if start failed before the server was created.
        if (server != null)
            server.stop();
    }

    /** The page as the server answers it, error pages included. */
    private static String get(String page) throws Exception
    {
        // getResponseCode sends the request. Error bodies are read as well, so a failing page's
        // error text shows in the assertEquals difference.
        HttpURLConnection con = (HttpURLConnection)new URL("http://127.0.0.1:" + port + "/" + page).openConnection();
        try (InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream())
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    @Test
    public void tagsOnAPage() throws Exception
    {
        String page = get("tags.jsp");
        // The lists show [admin][tagged] and [taggers] because both were created earlier on the
        // page. The config value and info come from the tags' attributes.
        assertEquals("login=true;in=true;id=admin;user=true;group=true;added=true;member=true;"
                     + "users=[admin][tagged];groups=[taggers];password=true;info=Tag Ged;pref=count=5;"
                     + "config=FrameworkService 5.0;resource=true;removed=true;groupRemoved=true;logoff=true;", page);
    }

    @Test
    public void listTagUsedTwice() throws Exception
    {
        // the second use gets the handler the first one gave back to the pool
        Files.write(new File(dir.getRoot(), "page/twice.jsp").toPath(), ("<%@ taglib uri=\"/WEB-INF/fw.tld\" prefix=\"EBO\" %>"
            + "<EBO:login userid=\"admin\" password=\"Admin1\"/>"
            + "<EBO:getUserList iterate=\"true\">[<%= pageContext.getAttribute(\"userid\") %>]</EBO:getUserList>|"
            + "<EBO:getUserList iterate=\"true\">[<%= pageContext.getAttribute(\"userid\") %>]</EBO:getUserList>").getBytes(StandardCharsets.UTF_8));
        String page = get("twice.jsp");
        // A limit of -1 keeps trailing empty parts, so an empty second list still gives two
        // pieces.
        String[] uses = page.split("\\|", -1);
        assertEquals(page, 2, uses.length);
        // Only the start is checked, since "tagged" may follow if the other test ran first.
        assertTrue(page, uses[0].startsWith("[admin]"));
        // Equal output shows the reused handler carried no state over from its first use.
        assertEquals(uses[0], uses[1]);
    }
}
