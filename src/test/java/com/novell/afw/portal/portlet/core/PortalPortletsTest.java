package com.novell.afw.portal.portlet.core;

import static org.junit.Assert.*;

import com.novell.afw.portal.aggregation.PortalHarness;
import com.novell.afw.portal.aggregation.PortalHarness.Reply;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 004's portlets (portlet.xml, registered under their names by novell-portlet.xml) each rendered
 * on its single-portlet page for the logged-in Locksmith, with the title the portal decorates it
 * with and a piece of its own markup.
 */
public class PortalPortletsTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        PortalHarness.start("resource", "portal", "portalResource", "pac", "portlet-dispatcher");
    }

    @Test
    public void portletsRenderForTheAdministrator() throws Exception
    {
        String[] cookie = new String[1];
        PortalHarness.call("/portal/pages/Login.html", null, cookie);
        Reply login = PortalHarness.call("/portal/pages/Login.html", "uid=admin&pwd=Admin1", cookie);
        assertTrue(login.toString(), login.body.contains("Logged in as admin"));
        String[][] expect = {
            { "LoginPortlet", "Logged in as admin" },
            { "SessionHandler", "novl-calling-page=REPLACE-ME" },
            { "AdminPortletTree", "Admin Portlet Tree" },
            { "PortalPortletTree", "Portal Portlet Tree" },
            { "PortalPagePermissions", "<div class=\"permission\">" },
            { "PortalPortletPermissions", "<div class=\"portlets\">" },
            { "PortalSharedPagePicker", "Shared Page Picker" },
            { "PortalUserPagePortlet", "User Pages" },
            { "RegistrationCategoryPortlet", "Registration Categories" },
            { "LayoutSelectorPortlet", "Layout Selector" },
            { "LayoutPickerDialog", "LayoutPickerDialog" },
            { "ThemeSelector", "<div class=\"theme-selector\">" },
            { "ThemeTesterPortlet", "<option selected value='Default'>Default</option>" },
            { "WirelessLayoutManager", "Wireless Layout" },
            { "DreamWeaverPortletList", "Portlet List" },
            { "PortalUrlHelperPortlet", "URL Helper" },
        };
        for (String[] e : expect)
        {
            Reply r = PortalHarness.call("/portal/portlet/" + e[0], null, cookie);
            assertEquals(e[0], 200, r.status);
            assertTrue(e[0] + ": " + r.body, r.body.contains(e[1]));
        }
    }
}
