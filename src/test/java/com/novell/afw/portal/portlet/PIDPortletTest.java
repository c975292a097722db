package com.novell.afw.portal.portlet;

import static org.junit.Assert.*;

import com.novell.afw.portal.aggregation.PortalHarness;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The PID portlet on its portlet page of the portal (booted in client mode by the portal's test
 * harness): it shows the portal page its PID init parameter names, from the shipped resource set.
 */
public class PIDPortletTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        PortalHarness.start("resource", "portal", "portalResource", "pac", "portlet-dispatcher");
    }

    @Test
    public void showsThePageItsInitParameterNames() throws Exception
    {
        String[] cookie = new String[1];
        PortalHarness.Reply r = PortalHarness.follow("/portal/portlet/PID", null, cookie);
        assertEquals(r.toString(), 200, r.status);
        assertTrue(r.body, r.body.contains("<h1>Home</h1>"));
    }
}
