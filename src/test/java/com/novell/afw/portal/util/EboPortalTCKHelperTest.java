/*
 * Builds a temporary webapps directory holding one application with portlet.xml and one with only
 * web.xml, plus a template directory. It runs EboPortalTCKHelper.main on the two paths and reads
 * back what it wrote. The config.xml and resourceset.xml templates use the name x, which must come
 * back replaced by the application's directory name, tckapp. TemporaryFolder gives the test a
 * fresh tree and removes it afterwards.
 */
package com.novell.afw.portal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the TCK helper's main over a webapps directory holding one portlet application and one
 * plain web application, with a template directory, and reads what it wrote.
 */
public class EboPortalTCKHelperTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Parent directories are created first, so callers can name nested WEB-INF paths directly;
     * content is written as UTF-8.
     */
    private static void write(File f, String s) throws Exception
    {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File f) throws Exception
    {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void rewritesThePortletApplicationsDescriptors() throws Exception
    {
        File webapps = tmp.newFolder("webapps");
        File templates = tmp.newFolder("templates");
        // An empty file; the test only makes sure it exists in the template directory.
        write(new File(templates, "dummy-entity-resolver.txt"), "");
        write(new File(templates, "services.xml"), "<services><service><interface>a.B</interface></service></services>");
        // Key x/resourceset and value x-ResourceSet must come back as tckapp/resourceset and
        // tckapp-ResourceSet.
        write(new File(templates, "config.xml"), "<config><property><key>x/resourceset</key><value>x-ResourceSet</value></property></config>");
        write(new File(templates, "resourceset.xml"), "<resourceset><settings><name>x</name></settings></resourceset>");
        write(new File(templates, "PortletImpl.jar"), "jar bytes");

        File app = new File(webapps, "tckapp");
        // Two portlets, so each needs its own registration id, of the form
        // application/portlet-name, for example tckapp/Hello.
        write(new File(app, "WEB-INF/portlet.xml"),
            "<portlet-app><portlet><portlet-name>Hello</portlet-name></portlet>"
            + "<portlet><portlet-name>World</portlet-name></portlet></portlet-app>");
        write(new File(app, "WEB-INF/web.xml"), "<web-app><display-name>old</display-name></web-app>");
        File plain = new File(webapps, "plain");
        write(new File(plain, "WEB-INF/web.xml"), "<web-app><display-name>plain</display-name></web-app>");

        // The webapps directory comes first and the template directory second.
        EboPortalTCKHelper.main(new String[] { webapps.getPath(), templates.getPath() });

        String ext = read(new File(app, "WEB-INF/novell-portlet.xml"));
        assertTrue(ext, ext.contains("name=\"Hello\"") && ext.contains("<registration-id>tckapp/Hello</registration-id>"));
        assertTrue(ext, ext.contains("<registration-id>tckapp/World</registration-id>"));

        String config = read(new File(app, "WEB-INF/conf/config.xml"));
        assertTrue(config, config.contains("<key>tckapp/resourceset</key>") && config.contains("<value>tckapp-ResourceSet</value>"));
        String rset = read(new File(app, "WEB-INF/conf/resourceset.xml"));
        assertTrue(rset, rset.contains("<name>tckapp-ResourceSet</name>"));
        // services.xml and the jar are expected to be copied unchanged from the templates.
        assertEquals(read(new File(templates, "services.xml")), read(new File(app, "WEB-INF/conf/services.xml")));
        assertEquals("jar bytes", read(new File(app, "WEB-INF/lib/PortletImpl.jar")));

        String web = read(new File(app, "WEB-INF/web.xml"));
        // The old display name is replaced by the application's directory name.
        assertTrue(web, web.contains("<display-name>tckapp</display-name>"));
        assertTrue(web, web.contains("<param-name>context-name</param-name>") && web.contains("<param-value>tckapp</param-value>"));
        assertTrue(web, web.contains("com.syrorio.fw.servlet.EboBootServlet"));
        assertTrue(web, web.contains("com.syrorio.fw.resource.servlet.EboResourceServlet"));
        assertTrue(web, web.contains("com.novell.afw.portlet.producer.core.EboPortletProducer"));

        // a web application without portlet.xml is left alone
        assertFalse(new File(plain, "WEB-INF/novell-portlet.xml").exists());
        // The plain application's web.xml must still match what was written byte for byte.
        assertEquals("<web-app><display-name>plain</display-name></web-app>", read(new File(plain, "WEB-INF/web.xml")));
    }
}
