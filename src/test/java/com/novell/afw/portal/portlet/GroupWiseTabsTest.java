package com.novell.afw.portal.portlet;

import static org.junit.Assert.*;

import com.novell.afw.portal.aggregation.PortalHarness;
import com.novell.afw.portal.aggregation.PortalHarness.Reply;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tabbed GroupWise portlet (GWMailCalendar) on its single-portlet page of the portal, for the
 * logged-in user: its credentials go in through its action, its first view sends the browser to
 * the action that keys the instance, then each tab's page shows the mail or calendar portlet
 * (GroupWiseMail, GroupWiseCalendar) with the server and credentials the tabbed portlet hands
 * them, from the WebAccess pages on 127.0.0.1:18081.
 */
public class GroupWiseTabsTest
{
    static Server web;

    @BeforeClass
    public static void start() throws Exception
    {
        web = new Server(18081);
        ServletContextHandler pages = new ServletContextHandler();
        pages.addServlet(new ServletHolder(new PortletGroupsTest.Pages()), "/*");
        web.setHandler(pages);
        web.start();
        PortalHarness.start("resource", "portal", "portalResource", "pac", "portlet-dispatcher");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        web.stop();
    }

    /** The text of the first element of the portlet's plain view with this class, as the browser follows it. */
    static String div(String body, String name)
    {
        String start = "<div class=\"" + name + "\">";
        int i = body.indexOf(start);
        assertTrue(name + " in " + body, i >= 0);
        i += start.length();
        return body.substring(i, body.indexOf("<", i)).trim().replace("&amp;", "&").replaceFirst("^/syrorio", "");
    }

    @Test
    public void tabsShowTheMailAndCalendarOfTheUsersWebAccess() throws Exception
    {
        String[] cookie = new String[1];
        assertTrue(PortalHarness.login("jdoe", "Secret1", cookie).body.contains("Logged in as jdoe"));
        assertTrue(PortalHarness.follow("/portal/portlet/GWMailCalendar", null, cookie).body.contains("<div class=\"credentials-required\">"));
        PortalHarness.call("/portal/portlet/GWMailCalendar?urlType=Action&novl-inst=syrorio.GWMailCalendar&wsrp-mode=view&wsrp-windowstate=normal",
            "credential-action=store&User=jdoe&Password=Secret1", cookie);

        // the first view sends the browser to the action that keys this instance and opens the mail tab
        String first = PortalHarness.follow("/portal/portlet/GWMailCalendar", null, cookie).body;
        String keying = first.substring(first.indexOf("document.location=\"") + 19, first.indexOf("\"</div>")).replace("&amp;", "&");
        Reply tabs = PortalHarness.follow(keying.replaceFirst("^/syrorio", ""), null, cookie);
        assertEquals("deepskyblue", div(tabs.body, "Child1a"));
        String mailTab = div(tabs.body, "Child");
        assertTrue(mailTab, mailTab.startsWith("/portal/portlet/GroupWiseMail?") && mailTab.contains("&GW6PARM="));
        String mail = PortalHarness.follow(mailTab, null, cookie).body;
        assertTrue(mail, mail.contains("<div class=\"subject\">Budget review on Monday</div>") && mail.contains("<div class=\"DisplayCount\">5</div>"));

        // the calendar tab
        tabs = PortalHarness.follow(div(tabs.body, "Child2"), null, cookie);
        assertEquals("deepskyblue", div(tabs.body, "Child2a"));
        String calendarTab = div(tabs.body, "Child");
        assertTrue(calendarTab, calendarTab.startsWith("/portal/portlet/GroupWiseCalendar?"));
        String calendar = PortalHarness.follow(calendarTab, null, cookie).body;
        assertTrue(calendar, calendar.contains("Staff meeting"));
    }

    /** The portal asks for text/html first; WebMail declares its modes under text/xml. */
    @Test
    public void webMailCredentialsWithAWrongConfirmPasswordStayInEditWithTheMessage() throws Exception
    {
        String[] cookie = new String[1];
        PortalHarness.login("jdoe", "Secret1", cookie);
        Reply r = PortalHarness.follow("/portal/dyn?urlType=Action&portletName=WebMail&novl-inst=syrorio.WebMail&wsrp-mode=view&wsrp-windowstate=normal",
            "credential-action=store&username=jdoe&password=Secret1&credential-confirm-password=Other1&emailaddr=jdoe@localhost", cookie);
        assertTrue(r.body, r.body.contains("<div class=\"credentials-form\">")
            && r.body.contains("<div class=\"message\">credential.input.validation.password.mismatch</div>"));
    }
}
