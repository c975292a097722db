/*
 * Exercises the portal's aggregation servlet over HTTP through PortalHarness, which the class
 * starts once and every test then shares. Each test hands the same one-element cookie array to
 * each of its requests, so a session and a login carry from one request to the next; a fresh array
 * starts a new anonymous session. Raw replies from call let a test check a redirect's status and
 * location, while follow is used where only the final reply matters. Two tests call portal classes
 * directly instead: page compilation and component instantiation.
 */
package com.novell.afw.portal.aggregation;

import static org.junit.Assert.*;

import com.novell.afw.portal.aggregation.PortalHarness.Reply;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The portal's aggregation servlet (web.xml "portal" at /portal and /xml) serving the web
 * application's resource set: the home page, PID pages, single portlets, container and shared
 * pages, components, a multi-portlet page after an action, a portlet's title bar and its help, the unstyled XML view; logging in and out through the Login component; a
 * timed-out session sent to the SessionHandler portlet.
 */
public class PortalAggregationTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Runs once before all tests, so every test works against the same started harness and its
        // shared server state.
        PortalHarness.start("resource", "portal", "portalResource", "pac", "portlet-dispatcher");
    }

    @Test
    public void homePageRendersItsComponentsInTheLayoutAndTheme() throws Exception
    {
        String[] cookie = new String[1];
        // A bare /portal request answers with a redirect to the home page, not with content.
        Reply r = PortalHarness.call("/portal", null, cookie);
        assertEquals(302, r.status);
        assertTrue(r.location, r.location.contains("/syrorio/portal/pages/Home.html"));
        // The redirect location is requested with the same cookie, so the home page is rendered in
        // the session the first request opened.
        r = PortalHarness.call(r.location, null, cookie);
        assertEquals(200, r.status);
        assertTrue(r.body, r.body.contains("portal-resource/portal-theme/Default/theme.css"));
        assertTrue(r.body, r.body.contains("<h1>Home</h1>"));
        assertTrue(r.body, r.body.contains("<input type=\"password\" name=\"pwd\">"));
    }

    @Test
    public void pidOnTheUrlRedirectsToThePage() throws Exception
    {
        Reply r = PortalHarness.call("/portal?PID=Login.html", null, new String[1]);
        assertEquals(302, r.status);
        assertTrue(r.location, r.location.contains("/syrorio/portal/pages/Login.html"));
        // An unknown page name must end in 404 and not fall back to the home page.
        assertEquals(404, PortalHarness.follow("/portal/pages/NoSuchPage.html", null, new String[1]).status);
    }

    @Test
    public void componentsDecoratedAndInTheBasePage() throws Exception
    {
        // The component path returns only the component's own markup, so the body starts with its
        // div; the comp path below wraps the same markup in the base page with its title.
        Reply r = PortalHarness.follow("/portal/component/Login", null, new String[1]);
        assertTrue(r.body, r.body.startsWith("<div class=\"login\">") && r.body.contains("name=\"uid\""));
        r = PortalHarness.follow("/portal/comp/Login", null, new String[1]);
        assertTrue(r.body, r.body.contains("<title>Portal</title>") && r.body.contains("<div class=\"login\">"));
    }

    @Test(timeout = 20000)
    public void oldStylePageWithoutItsClosingMarkerCompilesToText() throws Exception
    {
        // The input opens a component marker but never closes it, and the test expects the whole
        // string back as a single text element; the timeout makes the test fail if compilation
        // never finishes on the unclosed marker.
        Object[] e = com.syrorio.portal.core.EboPortalPageUtils.compilePage("<p>Hi</p>[S3COMP+ ID=\"Login\"").getElements();
        assertEquals(1, e.length);
        assertEquals("<p>Hi</p>[S3COMP+ ID=\"Login\"", e[0]);
    }

    @Test
    public void containerAndSharedPages() throws Exception
    {
        // the container page Main shows its default page, the shared page Welcome
        Reply r = PortalHarness.follow("/portal/cn/Main", null, new String[1]);
        assertTrue(r.body, r.body.contains("class=\"portal-layout\"") && r.body.contains("name=\"uid\""));
        // the page controller's place in the container's layout holds the page in its own layout
        assertTrue(r.body, r.body.matches("(?s).*<td valign=\"top\">\\s*<div class=\"login\">.*</div>\\s*</td>\\s*</tr>\\s*</table>\\s*</td>\\s*</tr>\\s*</table>.*"));
        r = PortalHarness.follow("/portal/pg/Welcome", null, new String[1]);
        assertTrue(r.body, r.body.contains("class=\"portal-layout\"") && r.body.contains("name=\"uid\""));
    }

    @Test
    public void singlePortletOnItsPage() throws Exception
    {
        Reply r = PortalHarness.follow("/portal/portlet/ThemeTesterPortlet", null, new String[1]);
        assertTrue(r.body, r.body.contains("<option selected value='Default'>Default</option>"));
        // inside the layout's cell (the layout whole, with no XML declaration), its title bar and its markup
        assertTrue(r.body, r.body.matches("(?s).*<body><table class=\"portal-layout\".*<td valign=\"top\">\\s*<div class=\"portlet\">\\s*"
            + "<div class=\"portlet-title\">Theme Tester <a href=\"[^\"]*\" target=\"_self\">\\?</a></div>\\s*"
            + "<div class=\"portlet-body\"><link .*name='themes'.*</td>\\s*</tr>\\s*</table>.*"));
    }

    @Test
    public void portletRegisteredInTheWebApplicationOnItsPageAndItsHelp() throws Exception
    {
        String[] cookie = new String[1];
        // Logs in first because the portlet is requested with this session's cookie.
        PortalHarness.login("jdoe", "Secret1", cookie);
        Reply r = PortalHarness.follow("/portal/portlet/ChangePasswordPortlet", null, cookie);
        assertTrue(r.body, r.body.contains("Enter your new password information"));
        // the title bar's help option opens the portlet's help mode
        java.util.regex.Matcher help = java.util.regex.Pattern.compile("Change Password <a href=\"/syrorio([^\"]*)\"").matcher(r.body);
        assertTrue(r.body, help.find());
        // Ampersands are escaped as &amp; in the HTML href, so they are turned back into plain
        // ones before the link is requested.
        r = PortalHarness.follow(help.group(1).replace("&amp;", "&"), null, cookie);
        assertTrue(r.body, r.body.contains("Change Password Portlet Help"));
        // and portlets of the web application that declare their modes in upper case
        for (String[] portlet : new String[][] { { "PhoneList", "<h3>Phone List</h3>" }, { "Topics", "<div class=\"help\">" } })
        {
            r = PortalHarness.follow("/portal/portlet/" + portlet[0], null, cookie);
            // The help link is located by its wsrp-mode=help parameter instead of by the title
            // text.
            help = java.util.regex.Pattern.compile("<a href=\"/syrorio([^\"]*wsrp-mode=help[^\"]*)\"").matcher(r.body);
            assertTrue(r.body, help.find());
            r = PortalHarness.follow(help.group(1).replace("&amp;", "&"), null, cookie);
            assertTrue(r.body, r.body.contains(portlet[1]));
        }
    }

    @Test
    public void componentOfAMissingClassFailsToInstantiate() throws Exception
    {
        // The anonymous subclass reports a class name that cannot be loaded, so getInstance has to
        // fail.
        com.syrorio.portal.persist.resourceset.impl.EboPortalComponentInfo info = new com.syrorio.portal.persist.resourceset.impl.EboPortalComponentInfo()
        {
            public String getComponentClassName() { return "com.syrorio.portal.component.core.NoSuchComponent"; }
        };
        // The proxy context answers getContextName with syrorio and returns null for every other
        // method.
        com.syrorio.portal.api.EbiPortalContext ctx = (com.syrorio.portal.api.EbiPortalContext)java.lang.reflect.Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] { com.syrorio.portal.api.EbiPortalContext.class },
            (p, m, a) -> "getContextName".equals(m.getName()) ? "syrorio" : null);
        try
        {
            // This line runs only if getInstance returns, and then the test fails and shows what
            // was returned.
            fail("instance: " + info.getInstance(ctx, null));
        }
        catch (com.syrorio.fw.exception.EboUnrecoverableSystemException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("com.syrorio.portal.component.core.NoSuchComponent"));
        }
    }

    @Test
    public void multiPortletPageKeepsItsPortletsAfterAnActionAndARender() throws Exception
    {
        String[] cookie = new String[1];
        // The page is rendered once first, so the action below works on a page this session has
        // already loaded.
        assertEquals(200, PortalHarness.call("/portal/dyn?portletName=ThemeTesterPortlet", null, cookie).status);
        // An action request with a form body must redirect back to the page, and the re-rendered
        // page shows the submitted theme as selected.
        Reply r = PortalHarness.call("/portal/dyn?urlType=Action&portletName=ThemeTesterPortlet&novl-inst=syrorio.ThemeTesterPortlet"
                                     + "&wsrp-mode=view&wsrp-windowstate=normal", "themes=Default", cookie);
        assertEquals(302, r.status);
        assertTrue(r.location, r.location.endsWith("/portal/dyn?portletName=ThemeTesterPortlet"));
        r = PortalHarness.call(r.location, null, cookie);
        assertEquals(200, r.status);
        assertTrue(r.body, r.body.contains("<option selected value='Default'>Default</option>"));
        // A render request that changes the window state to maximized also redirects back to the
        // same page.
        r = PortalHarness.call("/portal/dyn?urlType=Render&portletName=ThemeTesterPortlet&novl-inst=syrorio.ThemeTesterPortlet"
                                     + "&wsrp-mode=view&wsrp-windowstate=maximized", null, cookie);
        assertTrue(r.location, r.location.endsWith("/portal/dyn?portletName=ThemeTesterPortlet"));
    }

    @Test
    public void xmlViewIsUnstyled() throws Exception
    {
        Reply r = PortalHarness.follow("/xml/pages/Home.html", null, new String[1]);
        assertTrue(r.body, r.body.contains("<portal-page id=\"Home.html\" type=\"com.syrorio.portal.api.EbiPageInfo\">"));
        assertTrue(r.body, r.body.contains("<s3-component id=\"Login\" instance=\"HomeLogin\">"));
        // With no login the XML view names the user anonymous.
        assertTrue(r.body, r.body.contains("<user>anonymous</user>"));
    }

    @Test
    public void logInAndOut() throws Exception
    {
        String[] cookie = new String[1];
        PortalHarness.follow("/portal/pages/Login.html", null, cookie);
        Reply r = PortalHarness.call("/portal/pages/Login.html", "uid=jdoe&pwd=wrong", cookie);
        // A wrong password keeps the session anonymous, and the right one on the same cookie logs
        // it in.
        assertTrue(r.body, r.body.contains("(Invalid user or password)"));
        r = PortalHarness.call("/portal/pages/Login.html", "uid=jdoe&pwd=Secret1", cookie);
        assertTrue(r.body, r.body.contains("Logged in as jdoe"));
        r = PortalHarness.follow("/portal/pg/Welcome", null, cookie);
        assertTrue(r.body, r.body.contains("Logged in as jdoe"));
        r = PortalHarness.follow("/xml/pages/Home.html", null, cookie);
        assertTrue(r.body, r.body.contains("<user>jdoe</user>"));
        // Logging off through the Login component shows the password field again, and the XML view
        // goes back to anonymous.
        r = PortalHarness.call("/portal/pages/Login.html", "login_action=logoff", cookie);
        assertTrue(r.body, r.body.contains("name=\"pwd\""));
        assertTrue(PortalHarness.follow("/xml/pages/Home.html", null, cookie).body.contains("<user>anonymous</user>"));
    }

    @Test
    public void adminConsoleOnlyForAnAdministrator() throws Exception
    {
        // anonymous: the console's page sends to the login page, its form creates no user, its component shows nothing
        String[] anonymous = new String[1];
        Reply r = PortalHarness.call("/portal/pages/PacAuthUsers.html", null, anonymous);
        assertEquals(302, r.status);
        assertTrue(r.location, r.location.contains("/portal/pages/Login.html"));
        // An anonymous session tries to open the add form and save a new user; the login attempt
        // that follows proves that no user was created.
        PortalHarness.call("/portal/pages/PacAuthUsers.html?C=AuthUserList&lstadd=true", null, anonymous);
        PortalHarness.call("/portal/pages/PacAuthUsers.html?C=AuthUserDetails", "action=save&uid=intruder&p=Secret2&confirmp=Secret2", anonymous);
        assertFalse(PortalHarness.call("/portal/pages/Login.html", "uid=intruder&pwd=Secret2", new String[1]).body.contains("Logged in as intruder"));
        // For anyone who is not an administrator, the user-list component renders an empty body.
        assertEquals("", PortalHarness.call("/portal/component/AuthUserList", null, anonymous).body);
        // a user who is no administrator: the access-denied page
        String[] user = new String[1];
        PortalHarness.login("jdoe", "Secret1", user);
        r = PortalHarness.call("/portal/pages/PacAuthUsers.html", null, user);
        // The location is passed as the message, so a failure shows where the redirect went.
        assertTrue(r.location, r.status == 302 && r.location.contains("/portal/pages/PacAccessDenied.html"));
        assertEquals("", PortalHarness.call("/portal/component/AuthUserList", null, user).body);
        // the administrator (the Locksmith)
        String[] admin = new String[1];
        PortalHarness.login("admin", "Admin1", admin);
        r = PortalHarness.call("/portal/pages/PacAuthUsers.html", null, admin);
        assertTrue(r.body, r.status == 200 && r.body.contains("href=\"PacAuthUsers.html?C=AuthUserList&lstadd=true\""));
        assertTrue(PortalHarness.call("/portal/component/AuthUserList", null, admin).body.contains("name=\"authlist\""));
    }

    @Test
    public void timedOutSessionGoesToTheSessionHandler() throws Exception
    {
        // The cookie carries a session id that no live session matches, which the portal treats as
        // a timed-out session.
        String[] cookie = { "JSESSIONID=gone" };
        Reply r = PortalHarness.call("/portal/pages/Home.html", null, cookie);
        assertEquals(302, r.status);
        // The redirect keeps the page that was asked for in novl-calling-page.
        assertTrue(r.location, r.location.contains("/portal/portlet/SessionHandler?") && r.location.contains("novl-calling-page="));
        r = PortalHarness.call(r.location, null, cookie);
        assertTrue(r.body, r.body.contains("Session Handler"));
    }
}
