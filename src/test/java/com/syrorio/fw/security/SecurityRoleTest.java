/*
 * Checks the security delegate's role answers against a role file kept in a temporary resource
 * set, asking through an embedded Jetty servlet. setUp adds users "admin" and "reader", with
 * "reader" as a member of "editors". It copies the role file under the temporary data folder,
 * writes a resourceset.xml rooted there, and starts the resource listener and the server. The test
 * asks for both users, then rewrites the role file so its group map names "editors", and polls
 * until the reader's answer turns all true. The static fields carry state from setUp to the
 * servlet, the request helper and tearDown.
 */
package com.syrorio.fw.security;

import static org.junit.Assert.*;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.client.EboFactory;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Security roles from the security-role directory of the resource set that SecurityService names
 * (the shipped Administrators role, loaded from a copy on disk, whose vulture watches it): a user
 * mapped to the role is in it, another is not (asked in a web request, as the check falls back on
 * the request's own roles); once the role file maps a group of the other user, the security
 * service's resource listener drops the cached role and the user is in it.
 */
public class SecurityRoleTest
{
    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    /**
     * Static so that the servlet, which Jetty creates from its class, can log users in through the
     * same delegate.
     */
    private static EbiDirectoryDelegate directory;
    /**
     * The resource set over the temporary folder, kept so that tearDown can stop it.
     */
    private static EboResource roles;
    /**
     * The copied role file, which the test later replaces in place.
     */
    private static File role;
    private static Server server;
    private static String base;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // The directory tables come before any user or group is added, and the security tables
        // before any role check.
        TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
        TestDatabase.load("SecurityService", "SECURITYACCESSRIGHTS", "SECURITYPERMISSIONS", "SECURITYPERMISSIONMETA");
        directory = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        directory.addUser(ctx, "admin", "Admin1");
        directory.addUser(ctx, "reader", "Reader1");
        // Only "reader" joins "editors", so mapping that group into the role later changes the
        // answer for the reader alone.
        directory.addGroup(ctx, "editors");
        com.syrorio.fw.directory.client.EboFactory.getRealmGroupDelegate().addMember(ctx,
            (EbiRealmGroup)directory.getGroup(ctx, "editors"), directory.getUser(ctx, "reader"));

        // Creates the nested folders data/security-role, so the role file sits under the data
        // entry the resource set names.
        File data = dir.newFolder("data", "security-role");
        role = new File(data, "Administrators.xml");
        // A copy lets the test change the role without touching the file under src/main/webapp.
        Files.copy(new File("src/main/webapp/WEB-INF/data/security-role/Administrators.xml").toPath(), role.toPath());
        File meta = dir.newFile("resourceset.xml");
        // The set takes the name that SecurityService's config gives, so the security service
        // reads its roles from this temporary set.
        String name = com.syrorio.fw.factory.EboFactory.getConfig().getProperty("SecurityService/resourceset");
        Files.writeString(meta.toPath(), "<resourceset><settings><name>" + name + "</name></settings><path-entries>"
            + "<resourcePath><entries><entry active=\"true\" vultureInterval=\"200\">" + dir.getRoot() + "/data</entry></entries>"
            + "<exts><ext active=\"true\">.xml</ext></exts><filters/></resourcePath>"
            + "<libPath><entries/><exts/><filters/></libPath></path-entries></resourceset>");
        roles = new EboResource(new EboResourceMeta(dir.getRoot().getPath(), meta.getPath(), null), true);
        // the boot starts the security service's resource listener ("A" service)
        com.syrorio.fw.factory.EboBaseFactory.getSingleton().getServiceProvider("com.syrorio.fw.security.core.EboResourceListener");

        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 lets the system choose a free port; the real one is read after start.
        connector.setPort(0);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(RoleServlet.class, "/roles");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/roles";
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        server.stop();
        // Stopping the resource set ends its watch on the temporary folder.
        roles.stop();
    }

    /** Logs the user in within a request of its own and answers isUserInRole for it. */
    public static class RoleServlet extends HttpServlet
    {
        /**
         * Builds a context from this request and logs in with the user and pwd parameters. It then
         * prints three space-separated booleans: whether the role exists, whether the user is in
         * it, and the same check over a list that also names Nobody. For admin this prints "true
         * true true".
         */
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
        {
            try
            {
                EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext(req, resp);
                directory.authUserPassword(ctx, req.getParameter("user"), req.getParameter("pwd"));
                EbiSecurityDelegate sec = EboFactory.getSecurityDelegate();
                resp.getWriter().print(sec.isRole(ctx, "Administrators") + " " + sec.isUserInRole(ctx, "Administrators") + " "
                                       + sec.isUserInRoles(ctx, new String[] { "Nobody", "Administrators" }));
            }
            catch (Exception e)
            {
                // doGet may throw only IOException or ServletException, so failures are wrapped.
                // The server then answers with an error status, and openStream in roles throws,
                // failing the test.
                throw new IOException(e);
            }
        }
    }

    /**
     * The parameters go into the query unencoded, so user names and passwords must stay URL-safe,
     * as the ones used here are.
     */
    private static String roles(String user, String pwd) throws Exception
    {
        URL url = new URL(base + "?user=" + user + "&pwd=" + pwd);
        try (InputStream in = url.openStream())
        {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void rolesAndTheirRefresh() throws Exception
    {
        // Admin is mapped to Administrators in the shipped file, so the role exists and both
        // membership checks are true.
        assertEquals("true true true", roles("admin", "Admin1"));
        // The role exists but the reader is not mapped to it, so only the first answer is true.
        assertEquals("true false false", roles("reader", "Reader1"));

        // The rewrite depends on the file holding an empty <group-map/>; otherwise nothing changes
        // and the polling below runs out.
        String changed = Files.readString(role.toPath()).replace("<group-map/>", "<group-map><principal>editors</principal></group-map>");
        // The new content is written to a sibling file and moved over the role, so the watcher
        // never reads a half-written file.
        File next = new File(role.getPath() + ".new");
        Files.writeString(next.toPath(), changed);
        // Moving the modification time a second ahead keeps it different from the copy's, even
        // where file times keep only whole seconds.
        next.setLastModified(System.currentTimeMillis() + 1000);
        Files.move(next.toPath(), role.toPath(), StandardCopyOption.REPLACE_EXISTING);
        String in = null;
        // Up to 50 tries with a 100 ms sleep after each, about five seconds, for the listener to
        // drop the cached role. The first try runs at once.
        for (int i = 0; i < 50 && !"true true true".equals(in); i++, Thread.sleep(100))
            in = roles("reader", "Reader1");
        // If the refresh never came, this fails and shows the last answer.
        assertEquals("true true true", in);
    }
}
