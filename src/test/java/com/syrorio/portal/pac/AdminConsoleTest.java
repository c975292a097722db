package com.syrorio.portal.pac;

import static org.junit.Assert.*;

import com.novell.afw.portal.aggregation.PortalHarness;
import com.novell.afw.portal.aggregation.PortalHarness.Reply;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The admin console (023): web.xml's pac servlet redirects to its home page; its pages (PIDs
 * Pac*.html of the resource set) show the tabs, the navigator and each tab's list or form for
 * the logged-in Locksmith; the portal's components of 004 and 023 on their own.
 */
public class AdminConsoleTest
{
    static String[] cookie = new String[1];

    @BeforeClass
    public static void start() throws Exception
    {
        PortalHarness.start("resource", "portal", "portalResource", "pac", "portlet-dispatcher");
        PortalHarness.call("/portal/pages/Login.html", null, cookie);
        assertTrue(PortalHarness.call("/portal/pages/Login.html", "uid=admin&pwd=Admin1", cookie).body.contains("Logged in as admin"));
    }

    static String page(String pid) throws Exception
    {
        Reply r = PortalHarness.call("/portal/pages/" + pid, null, cookie);
        assertEquals(pid, 200, r.status);
        return r.body;
    }

    @Test
    public void consoleHomeTabsAndNavigation() throws Exception
    {
        Reply r = PortalHarness.call("/pac", null, cookie);
        assertTrue(r.location, r.location.endsWith("/portal/pages/PacAdminRedirect.html"));
        String users = page("PacUsers.html");
        // the tabs: the active one is "on", the others "off"; the navigator's script
        assertTrue(users, users.contains("document.img_profiles.src=imgProfilesOn.src") && users.contains("document.img_config.src=imgConfigOff.src"));
        assertTrue(users, users.contains("href=\"PacAcl.html?C=PacPrincipalMap\"") && users.contains("javascript/navigator.js"));
        assertTrue(page("PacPortalInfo.html").contains("document.img_config.src=imgConfigOn.src"));
    }

    @Test
    public void usersRealmsGroupsAndAcl() throws Exception
    {
        assertTrue(page("PacUsers.html").contains("name=\"userlist\""));
        assertTrue(page("PacAuthUsers.html").contains("href=\"PacAuthUsers.html?C=AuthUserList&lstadd=true\""));
        assertTrue(page("PacDirectory.html").contains("href=\"PacDirectory.html?C=DirectoryList&lstadd=true\""));
        // the portal's default group page, from the seed data
        assertTrue(page("PacGroups.html").contains("<option value=\"Group\">Group</option>"));
        assertTrue(page("PacAcl.html").contains("name=\"sysgroup\""));
        assertTrue(page("PacUserProfiles.html").contains("User Profile Attributes"));
    }

    @Test
    public void portalElementLists() throws Exception
    {
        assertTrue(page("PacComponentsMain.html").contains("<option value=\"ChangePassword\">ChangePassword</option>"));
        assertTrue(page("PacTheme.html").contains("<option value=\"Default\">Default</option>"));
        assertTrue(page("PacLayout.html").contains("name=\"layoutlist\""));
        assertTrue(page("PacStyleDetails.html").contains("name=\"stylelist\""));
        assertTrue(page("PacOption.html").contains("name=\"optionlist\""));
        assertTrue(page("PacCategories.html").contains("<option value=\"SP\">SharedPage</option>"));
        assertTrue(page("PacPortalDetails.html").contains("name=\"pagelist\""));
    }

    @Test
    public void portalInfoConfigurationAndLogSettings() throws Exception
    {
        String info = page("PacPortalInfo.html");
        assertTrue(info, info.contains("jdbc/syrorio") && info.contains("FrameworkService 5.0"));
        assertTrue(page("PacConfiguration.html").contains("<h1>Configuration</h1>"));
        assertTrue(page("PacLogSettings.html").contains("<option selected value=\"5\">5</option>"));
    }

    @Test
    public void componentsOnTheirOwn() throws Exception
    {
        Reply r = PortalHarness.call("/portal/component/ChangePassword", null, cookie);
        assertTrue(r.body, r.body.contains("<input type=\"password\" name=\"p1\""));
        r = PortalHarness.call("/portal/component/MyPages", null, cookie);
        assertTrue(r.body, r.body.contains("<MyPagesData>") && r.body.contains("<theme-id>Default</theme-id>"));
    }
}
