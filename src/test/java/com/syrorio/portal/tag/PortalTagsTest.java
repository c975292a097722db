/*
 * Starts the portal harness with five web applications, writes a JSP page that uses the portal tag
 * library into the harness's JSP folder, fetches it and checks its text. Each tag's output follows
 * a label and ends with a semicolon, so every assertion can find its piece. The cache tags run in
 * order on one key: put, get, remove, get again.
 */
package com.syrorio.portal.tag;

import static org.junit.Assert.*;

import com.novell.afw.portal.aggregation.PortalHarness;
import com.novell.afw.portal.aggregation.PortalHarness.Reply;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 025's tags (WEB-INF/tlds/portal.tld) on a JSP page of the portal's web application: the PID
 * list, the component list, the theme link, the portal URL helper and the cache tags.
 */
public class PortalTagsTest
{
    /**
     * With iterate the list tag exposes each entry as the identifier attribute; an id stores a
     * tag's result in the page context for the expressions that follow, and $PORTAL_SERVLET_URL$
     * is the placeholder the URL helper replaces.
     */
    static final String PAGE =
        "<%@ taglib uri=\"/WEB-INF/tlds/portal.tld\" prefix=\"p\" %>"
        + "pids=<p:getPIDList iterate=\"true\"><%= pageContext.getAttribute(\"identifier\") %>,</p:getPIDList>;"
        + "general=<p:getPIDList id=\"gl\" category=\"General\"/><%= ((java.util.List)pageContext.getAttribute(\"gl\")).size() %>;"
        + "comps=<p:getComponentList id=\"cl\"/><%= ((java.util.List)pageContext.getAttribute(\"cl\")).size() > 40 %>;"
        + "theme=<p:getThemeLink/>;"
        + "url=<p:portalUrlHelper urlString=\"$PORTAL_SERVLET_URL$/pages/Home.html\"/>;"
        + "<p:putObject key=\"k\" object=\"cached\"/>cache=<p:getObject id=\"o\" key=\"k\" className=\"java.lang.String\"/><%= pageContext.getAttribute(\"o\") %>;"
        + "<p:removeObject key=\"k\"/>gone=<p:getObject id=\"g\" key=\"k\" className=\"java.lang.String\"/><%= pageContext.getAttribute(\"g\") %>;";

    @BeforeClass
    public static void start() throws Exception
    {
        PortalHarness.start("resource", "portal", "portalResource", "pac", "portlet-dispatcher");
        // The page is written once before the tests, so the container compiles it on its first
        // request.
        Files.write(new File(PortalHarness.JSP_DIR, "portal-tags.jsp").toPath(), PAGE.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void tagsOnAJspPage() throws Exception
    {
        // No request body, and a one-element array as the cookie holder.
        Reply r = PortalHarness.call("/portal-tags.jsp", null, new String[1]);
        assertEquals(r.body, 200, r.status);
        String b = r.body.trim();
        assertTrue(b, b.startsWith("pids=") && b.contains("Home.html,") && b.contains("PacUsers.html,"));
        // Home, Login, NewUser and MyPage are filed under General
        assertTrue(b, b.contains(";general=4;comps=true;"));
        // The theme link and the URL are built from the harness's base address; the placeholder
        // becomes base plus /portal.
        assertTrue(b, b.contains(";theme=<link rel='stylesheet' type='text/css' href='" + PortalHarness.base + "/portal-resource/portal-theme/Default/theme.css'/>;"));
        assertTrue(b, b.contains(";url=" + PortalHarness.base + "/portal/pages/Home.html;"));
        // After removeObject, getObject finds nothing, and the page prints the null attribute as
        // null.
        assertTrue(b, b.endsWith(";cache=cached;gone=null;"));
    }
}
