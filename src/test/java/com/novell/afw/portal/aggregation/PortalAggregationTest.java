package com.novell.afw.portal.aggregation;

import static org.junit.Assert.*;

import com.novell.afw.portal.aggregation.PortalHarness.Reply;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The portal's aggregation servlet serving pages, portlets, containers and components from the
 * web application's resource set.
 */
public class PortalAggregationTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        PortalHarness.start("resource", "portal", "portalResource", "pac", "portlet-dispatcher");
    }

    @Test
    public void explore() throws Exception
    {
        for (String u : new String[] { "/portal", "/portal?PID=Login.html", "/portal/portlet/ChangePasswordPortlet", "/portal/component/Login", "/portal/comp/Login", "/xml/pages/Home.html", "/portal/cn/Main", "/portal/pg/Welcome", "/portal/pgcn/Welcome", "/portal/cn/Main/Welcome", "/portal/dyn?portletName=ChangePasswordPortlet" })
        {
            String[] cookie = new String[1];
            Reply r = PortalHarness.call(u, null, cookie);
            if (r.location != null) r = PortalHarness.call(r.location, null, cookie);
            System.out.println("=== " + u + "\n" + r);
        }
    }
}
