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
        // the users of the database realm
        assertTrue(page("PacUsers.html").contains("<option value=\"jdoe\">jdoe</option>"));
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

    @Test
    public void userPageComponents() throws Exception
    {
        // the personalizer makes the user's first page, which the layout and component pickers work on
        Reply r = PortalHarness.call("/portal/component/PortalPersonalize?page_mode=NEW_PAGE", null, cookie);
        assertTrue(r.body, r.body.contains("isDefault=\"true\" isPageNew=\"true\"") && r.body.contains("<page-title>Personalize</page-title>"));
        r = PortalHarness.call("/portal/component/LayoutSelector", null, cookie);
        assertTrue(r.body, r.body.contains("<layout currentPage=\"Untitled\"") && r.body.contains("<s3-section id=\"1\""));
        r = PortalHarness.call("/portal/component/LayoutPickerDialog", null, cookie);
        assertTrue(r.body, r.body.contains("layoutID=\"OneColumn\" name=\"One column\" selectedLayout=\"true\""));
        r = PortalHarness.call("/portal/component/PortalComponentSelector?s3-page=Untitled", null, cookie);
        assertTrue(r.body, r.body.contains("<currentPortalPage>Untitled</currentPortalPage>") && r.body.contains("<name>ThemeTester</name>"));
        // the user page PID shows the new page in its layout
        assertTrue(page("MyPage.html").contains("<h1>My page</h1>\n<table class=\"portal-layout\""));
        r = PortalHarness.call("/portal/component/ThemeSelector", null, cookie);
        assertTrue(r.body, r.body.contains("<theme description=\"The portal's plain theme.\" displayName=\"Default\""));
    }

    @Test
    public void newUserAndPidComponents() throws Exception
    {
        String[] other = new String[1];
        Reply r = PortalHarness.call("/portal/pages/NewUser.html", "mode=ok&uid=newbie&pwd=Secret2&pwd2=Secret2&firstName=New&lastName=User&email=newbie@localhost", other);
        assertTrue(r.body, r.body.contains("User 'newbie' has been created."));
        assertTrue(PortalHarness.call("/portal/pages/Login.html", "uid=newbie&pwd=Secret2", other).body.contains("Logged in as newbie"));
        // the PID component shows the page of its PID
        r = PortalHarness.call("/portal/component/PIDComponent", null, other);
        assertTrue(r.body, r.body.startsWith("<div class=\"portal-page\">\n<h1>Log in</h1>"));
    }
}
