package com.syrorio.portal.action;

import static org.junit.Assert.*;

import com.novell.afw.portal.aggregation.PortalHarness;
import com.novell.afw.portal.aggregation.PortalHarness.Reply;
import com.syrorio.re.RuleServiceFixture;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 024's rule plug-ins fired from a rule of the RuleService resource set ("portalComponent") by the
 * rules tag on a JSP page of the portal: the page hands the component parameters to the context
 * (as the portal does for the component it shows); CheckComponentParameter tests one,
 * SetComponentParameter sets another and DisplayComponent answers with the component's markup.
 */
public class PortalRulePluginsTest
{
    /**
     * The page puts the "show" request parameter in a map under PARAMS for the rule to read. It
     * prints the map's "shown" entry after the rule fires, so whatever the rule set there appears
     * in the reply.
     */
    static final String PAGE =
        "<%@ taglib uri=\"/WEB-INF/re.tld\" prefix=\"re\" %><%"
        + "com.syrorio.fw.api.EbiContext c = com.syrorio.fw.factory.EboFactory.createEbiContext(request, response, application);"
        + "java.util.Map params = new java.util.HashMap(); params.put(\"show\", request.getParameter(\"show\"));"
        + "c.setValue(\"PARAMS\", params);"
        + "%>rule=<re:fireRule rule=\"portalComponent\"/>;shown=<%= params.get(\"shown\") %>;";

    @BeforeClass
    public static void start() throws Exception
    {
        RuleServiceFixture.boot();
        PortalHarness.start("resource", "portal", "portalResource", "pac", "portlet-dispatcher");
        // The JSP is written into the harness's JSP directory after start, under the name the test
        // calls.
        Files.write(new File(PortalHarness.JSP_DIR, "portal-rule.jsp").toPath(), PAGE.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void ruleShowsTheComponentTheParameterAsksFor() throws Exception
    {
        // One cookie holder for both calls, so the second request runs in the same session as the
        // first.
        String[] cookie = new String[1];
        Reply r = PortalHarness.call("/portal-rule.jsp?show=password", null, cookie);
        String b = r.body.trim();
        // With show=password the rule answers with the ChangePassword component's form and records
        // the component's name as "shown".
        assertTrue(b, b.startsWith("rule=<html><body><form method=\"POST\" action=\"?C=ChangePassword\"") && b.contains("name=\"p1\""));
        assertTrue(b, b.endsWith(";shown=ChangePassword;"));
        // the condition fails: the rule's own actions answer, nothing is set
        assertEquals("rule=;shown=null;", PortalHarness.call("/portal-rule.jsp?show=nothing", null, cookie).body.trim());
    }
}
