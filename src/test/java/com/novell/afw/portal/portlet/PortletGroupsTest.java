package com.novell.afw.portal.portlet;

import static org.junit.Assert.*;

import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.core.EboPortletContainer;
import com.novell.afw.portlet.core.EboPortletEntity;
import com.novell.afw.portlet.core.PortletContainerTest;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import com.novell.afw.wsrp.core.NamedString;
import com.novell.afw.wsrp.util.EboWsrpObjectUtil;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceMeta;
import com.syrorio.fw.util.EboDataLoadInvoker;
import com.syrorio.fw.util.EboDataSchemaHelper;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.novell.afw.portal.portlet.servlet.PortletServletManager;
import com.novell.afw.portal.portlet.stockapplet.util.StockTickerServlet;
import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.Vector;
import javax.mail.internet.MimeMessage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mariadb.jdbc.MariaDbDataSource;

/**
 * The portlets of portlet.xml run in the web application's portlet container (in-process Jetty),
 * each registered from portlet.xml and novell-portlet.xml and rendered by name through its view,
 * edit or help mode, with an action where it has one. Every address of their preferences names
 * a server on this machine that the test starts: web pages, feeds and XML on 127.0.0.1:18081,
 * mail on GreenMail.
 */
public class PortletGroupsTest
{
    static Server portal;
    static Server web;
    static GreenMail mail;
    static String base;

    /** Plays the consumer: ?portlet=Name&mode=view|edit|help, and ?action with name=value form fields. */
    public static class Consumer extends HttpServlet
    {
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException
        {
            try
            {
                if (req.getParameter("login") != null)
                {
                    // the portal's log-in: the user stays authenticated in this HTTP session
                    com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate()
                        .authUserPassword(EboFactory.createEbiContext(req, resp), "jdoe", "Secret1");
                    return;
                }
                EboPortletContainer c = (EboPortletContainer)EboPortletContainerFactory.getPortletContainer(getServletContext());
                c.performAutoRegistrations();
                if (req.getParameter("store") != null)
                {
                    // the preference sheet's save after an editor: the edited preferences are stored
                    String edited = new EboRegistryPersistManager().getPortletRegistrationInfo(req.getParameter("store")).getPortletHandle();
                    c.getPortletInfoManager().storeUserPortletPreferences(com.syrorio.portal.factory.EboFactory.createPortalContext(req, resp, getServletContext()),
                        edited, (com.novell.afw.portlet.api.EbiPortletPreferencesUserType)req.getSession().getAttribute("edited-preferences"));
                    return;
                }
                String name = req.getParameter("portlet");
                // registered under their names (the single-portlet page names them so)
                String handle = new EboRegistryPersistManager().getPortletRegistrationInfo(name).getPortletHandle();
                EboPortletEntity entity = new EboPortletEntity(handle, name, getServletContext().getServletContextName());
                entity.setInstanceID(handle);
                EbiMarkupParams mp = EboWsrpObjectUtil.createMarkupParams();
                // the portal keeps the navigational state an action hands back for the next render
                String nav = (String)req.getSession().getAttribute("nav." + name);
                mp.setNavigationalState(nav == null ? "" : nav);
                if (req.getParameter("mode") != null) mp.setMode(req.getParameter("mode"));
                if (req.getParameter("edits") != null)
                {
                    // the preference sheet (004) starting a complex-preference editor: the edited
                    // portlet's user preferences and the preference's name go to the session
                    String edited = new EboRegistryPersistManager().getPortletRegistrationInfo(req.getParameter("edits")).getPortletHandle();
                    EbiPortalContext pc = com.syrorio.portal.factory.EboFactory.createPortalContext(req, resp, getServletContext());
                    javax.servlet.http.HttpSession s = req.getSession();
                    s.setAttribute("portletPreference-CustomConfigPortletPrefName", req.getParameter("pref"));
                    s.setAttribute("portletPreference-CustomConfigPortletPrefsKey", "edited-preferences");
                    s.setAttribute("edited-preferences", c.getPortletInfoManager().getUserPortletPreferences(pc, edited, true));
                    s.setAttribute("PortletPreferenceSheet:portlet-id", edited);
                }
                String[] action = req.getParameterValues("action");
                if (action != null)
                {
                    List<NamedString> fields = new ArrayList<>();
                    for (String f : action) fields.add(new NamedString(f.substring(0, f.indexOf('=')), f.substring(f.indexOf('=') + 1)));
                    EbiInteractionParams ip = EboWsrpObjectUtil.createInteractionParams();
                    ip.setFormParameters(fields.toArray(new NamedString[0]));
                    EbiPortalContext pc = com.syrorio.portal.factory.EboFactory.createPortalContext(req, resp, getServletContext());
                    EbiBlockingInteractionResponse bir = c.performBlockingInteraction(pc, entity, mp, ip);
                    req.getSession().setAttribute("nav." + name, bir.getNavigationalState());
                    resp.getWriter().print("mode=" + bir.getNewMode());
                }
                else
                {
                    // the portal's own call: its context travels to the portlet as a request attribute
                    EbiPortalContext pc = com.syrorio.portal.factory.EboFactory.createPortalContext(req, resp, getServletContext());
                    resp.getWriter().print(c.getMarkup(pc, entity, mp, EboWsrpObjectUtil.createRuntimeContext())
                        .getMarkupContext().getMarkupString());
                }
            }
            catch (Exception e)
            {
                throw new IOException(e);
            }
        }
    }

    /** The web server on this machine that the portlets' addresses name: files under src/test/resources/portlet-web. */
    public static class Pages extends HttpServlet
    {
        protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException
        {
            String uri = req.getRequestURI();
            // WebAccess and eGuide answer every action at one address: the action names the page
            String action = req.getParameter(req.getParameter("action") != null ? "action" : "Action");
            if (action != null) uri += "." + action;
            InputStream in = getClass().getResourceAsStream("/portlet-web" + uri);
            if (in == null) { resp.sendError(404); return; }
            resp.setContentType(uri.endsWith(".html") ? "text/html" : "text/xml");
            in.transferTo(resp.getOutputStream());
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        MariaDbDataSource ds = com.syrorio.fw.directory.TestNaming.install("jdbc/syrorio");
        PortletContainerTest.ds = ds;
        ClassLoader cl = PortletGroupsTest.class.getClassLoader();
        try (Connection c = ds.getConnection(); Statement s = c.createStatement())
        {
            for (String t : new String[] { "PORTALPRODUCERS", "PORTALREGISTRY", "PORTALPORTLETHANDLES", "PORTALPORTLETSETTINGS",
                "PORTALPRODUCERREGISTRY", "PORTALCATEGORY", "AUTHPROPS", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS" })
                s.execute("DROP TABLE IF EXISTS " + t);
            for (String sql : new Scanner(cl.getResourceAsStream("PortletService-conf/database/MySQL_schema.sql"), "UTF-8").useDelimiter("\\A").next().split(";"))
                if (sql.trim().length() > 0) s.execute(sql);
            EboDataSchemaHelper.createSchema(cl.getResourceAsStream("UserService-conf/database/MySQL_schema.sql"), c);
            s.execute("DELETE FROM PROFILEUSERPREFERENCES");
            String dir = "DirectoryService-conf/database/";
            EboDataSchemaHelper.createSchema(cl.getResourceAsStream(dir + "MySQL_schema.sql"), c);
            EboDataSchemaHelper.loadData(cl.getResourceAsStream(dir + "DataLoad.xml"), new EboDataLoadInvoker("mysql", c, cl, dir));
        }
        EboFactory.getConfig().setProperty("com.syrorio.fw.coordinator.Start.tryCount", "1");
        EboFactory.getConfig().setProperty("com.syrorio.fw.coordinator.start.sleepInterval", "0");
        EboFactory.getConfig().setProperty("portal.context", "syrorio");

        web = new Server(18081);
        ServletContextHandler pages = new ServletContextHandler();
        pages.addServlet(new ServletHolder(new Pages()), "/*");
        web.setHandler(pages);
        web.start();

        portal = new Server(0);
        ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
        ctx.setContextPath("/syrorio");
        ctx.setDisplayName("syrorio");
        ctx.setResourceBase("src/main/webapp");
        // web.xml's context parameters, which the portal manager reads (its resource path among them)
        org.w3c.dom.NodeList params = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new java.io.File("src/main/webapp/WEB-INF/web.xml")).getElementsByTagName("context-param");
        for (int i = 0; i < params.getLength(); i++)
        {
            org.w3c.dom.Element p = (org.w3c.dom.Element)params.item(i);
            ctx.setInitParameter(p.getElementsByTagName("param-name").item(0).getTextContent().trim(),
                p.getElementsByTagName("param-value").item(0).getTextContent().trim());
        }
        ctx.addServlet(new ServletHolder(new Consumer()), "/consumer");
        // web.xml's servlets of these portlets
        ctx.addServlet(PortletServletManager.class, "/PortletServlet");
        ServletHolder ticker = ctx.addServlet(StockTickerServlet.class, "/StockTicker");
        ticker.setInitParameter("QuoteURL", "http://127.0.0.1:18081/quotes/{SYMBOL}.xml");
        // the boot servlet's first step: the factory knows the web application (the resource set's war:// paths)
        ctx.addEventListener(new javax.servlet.ServletContextListener() {
            public void contextInitialized(javax.servlet.ServletContextEvent e) { com.syrorio.fw.factory.EboBaseFactory.setServletContext(e.getServletContext()); }
            public void contextDestroyed(javax.servlet.ServletContextEvent e) { }
        });
        portal.setHandler(ctx);
        portal.start();
        // the web application's resource set, as web.xml's resource servlet loads it
        new EboResource(new EboResourceMeta(null, "/WEB-INF/conf/resourceset.xml", ctx.getServletContext()), true);
        com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().addUser(EboFactory.createEbiContext(), "jdoe", "Secret1");
        base = "http://127.0.0.1:" + ((ServerConnector)portal.getConnectors()[0]).getLocalPort() + "/syrorio/consumer";
        post("?login=1");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        portal.stop();
        web.stop();
        if (mail != null) mail.stop();
    }

    static String[] cookie = new String[1];

    static String render(String portlet, String mode, String... action) throws IOException
    {
        StringBuilder q = new StringBuilder("?portlet=").append(portlet);
        if (mode != null) q.append("&mode=").append(mode);
        for (String a : action) q.append("&action=").append(URLEncoder.encode(a, "UTF-8"));
        return post(q.toString());
    }

    static String post(String q) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection)new URL(base + q).openConnection();
        c.setRequestMethod("POST");
        if (cookie[0] != null) c.setRequestProperty("Cookie", cookie[0]);
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) cookie[0] = set.split(";")[0];
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return sc.hasNext() ? sc.next() : "";
    }

    @Test
    public void messagesBookmarksAndEmbeddedPlayersRenderFromTheirPreferences() throws Exception
    {
        assertTrue(render("WelcomeMessage", null).contains("<MESSAGEINFO>"));
        assertTrue(render("Message", "help").startsWith("<help>"));
        assertTrue(render("Bookmark", null).contains("<header>Bookmarks</header>"));
        assertTrue(render("Flash", null).contains("movie=\"resource/portal-general/a.swf\""));
        String citrix = render("Citrix", null);
        assertTrue(citrix, citrix.contains("codebase=http://127.0.0.1:18081/citrix/ code=com.citrix.JICA"));
        assertTrue(render("AppletLauncher", null).contains("<code>Sample.class</code>"));
        String ticker = render("StockApplet", "edit");
        assertTrue(ticker, ticker.contains("<Symbol>NOVL</Symbol>") && ticker.contains("<portlet-instance-id>"));
        render("StockApplet", null, "StockAppletAction=QuickAddSymbol", "Symbol=SUSE");
        assertTrue(render("StockApplet", null).contains("<Symbol>SUSE</Symbol>"));
        assertTrue(render("Shortcut", null).contains("<plugin-path>/syrorio/resource/portal-general/shortcut</plugin-path>"));
        assertTrue(render("Topics", null).contains("<topics>"));
    }

    @Test
    public void everyPortletWithAHelpModeRendersIt() throws Exception
    {
        // the portlets of 009 and 010 in portlet.xml that declare the HELP mode
        org.w3c.dom.NodeList portlets = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new java.io.File("src/main/webapp/WEB-INF/portlet.xml")).getElementsByTagName("portlet");
        for (int i = 0; i < portlets.getLength(); i++)
        {
            org.w3c.dom.Element p = (org.w3c.dom.Element)portlets.item(i);
            String cls = p.getElementsByTagName("portlet-class").item(0).getTextContent().trim();
            if (!p.getTextContent().contains("HELP") || cls.contains(".portlet.core.") || cls.contains(".portlet.pf.") || !cls.startsWith("com.novell.afw.portal.portlet.")) continue;
            String name = p.getElementsByTagName("portlet-name").item(0).getTextContent().trim();
            String help = render(name, "help");
            assertTrue(name + ": " + help, help.startsWith(name.equals("PhoneList") ? "<h3>Phone List</h3>" : "<help><preferences>"));
        }
    }

    @Test
    public void webPagesFeedsAndRemoteXmlComeFromTheLocalWebServer() throws Exception
    {
        String clip = render("HTML", null);
        assertTrue(clip, clip.contains("<h1>Local news</h1>") && clip.contains("href=\"http://127.0.0.1:18081/clip/menu.html\""));
        // the clipped page's link, followed through the portlet's action
        render("HTML", null, "URL=http://127.0.0.1:18081/clip/menu.html");
        clip = render("HTML", null);
        assertTrue(clip, clip.contains("<h1>Menu of the day</h1>"));
        String rss = render("RssNews", null);
        assertTrue(rss, rss.contains("<title>Library hours extended</title>") && rss.contains("<show-descriptions>true</show-descriptions>"));
        String xml = render("XmlRemote", null);
        assertTrue(xml, xml.contains("<li>Aurora: 12</li>"));
        assertTrue(render("Iframe", null).contains("<SRC>http://127.0.0.1:18081/iframe/?lang=en</SRC>"));
        String iframe = new EboRegistryPersistManager().getPortletRegistrationInfo("Iframe").getPortletHandle();
        String post = post("/../PortletServlet?portlet-class=com.novell.afw.portal.portlet.iframe.IframePortletServlet&portlet-instance="
            + iframe + "&servlet-action=post");
        assertTrue(post, post.contains("<form name=\"form1\" method=\"post\" action=\"http://127.0.0.1:18081/iframe/?lang=en\">"));
        assertTrue(render("NIMS", null).contains("http://127.0.0.1:18081/nims/"));
        // Notes logs in through its edit mode, then opens the mail database with the credentials
        assertTrue(render("Notes", "edit").contains("<field type=\"username\" name=\"user\">"));
        render("Notes", "edit", "credential-action=store", "user=jdoe", "password=secret", "credential-confirm-password=other");
        assertTrue(render("Notes", null).startsWith("<credentials-required>"));
        render("Notes", "edit", "credential-action=store", "user=jdoe", "password=secret", "credential-confirm-password=secret");
        String notes = render("Notes", null);
        assertTrue(notes, notes.contains("<src>http://jdoe:secret@127.0.0.1:8081/mail/user.nsf</src>"));
    }

    /** Body-only clipping of a page that leaves out the optional head end tag. */
    @Test(timeout = 20000)
    public void bodyOnlyClipOfAPageWithoutAHeadEndTagShowsItsBody() throws Exception
    {
        java.io.StringWriter text = new java.io.StringWriter();
        java.io.BufferedWriter out = new java.io.BufferedWriter(text);
        com.novell.afw.portal.portlet.html.util.HTMLParser.parseURL(out, new java.io.ByteArrayInputStream(
            "<html><head><title>Menu</title><body><h1>Soup</h1></body></html>".getBytes("UTF-8")),
            "p", "a", "id", "http", "127.0.0.1:18081", "/clip/", "UTF-8", false, false, false, false, false, true, null);
        out.flush();
        assertTrue(text.toString(), text.toString().contains("<h1>Soup</h1>"));
    }

    @Test
    public void rssNewsReadsAFeedWithoutAnXmlDeclaration() throws Exception
    {
        java.lang.reflect.Method parse = com.novell.afw.portal.portlet.rssnews.RssNewsPortlet.class
            .getDeclaredMethod("parseData", InputStream.class, String[].class, int.class);
        parse.setAccessible(true);
        String feed = "<rss version=\"2.0\"><channel><title>Campus feed</title></channel></rss>";
        String parsed = parse.invoke(new com.novell.afw.portal.portlet.rssnews.RssNewsPortlet(),
            new java.io.ByteArrayInputStream(feed.getBytes("UTF-8")), new String[] { "http://127.0.0.1:18081/feeds/plain.rss" }, 0).toString();
        assertTrue(parsed, parsed.contains("<title>Campus feed</title>") && !parsed.contains("bad rss file"));
    }

    @Test
    public void rssNewsValidatorTakesAFullFeedAddressWithoutAnXmlOrRssExtension() throws Exception
    {
        javax.portlet.PortletPreferences prefs = (javax.portlet.PortletPreferences)java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { javax.portlet.PortletPreferences.class }, (p, m, a) -> "user-urls".equals(a[0])
                ? new String[] { "http://127.0.0.1:18081/feeds/latest", "http://127.0.0.1:18081/feeds/news.xml?lang=en" } : null);
        new com.novell.afw.portal.portlet.rssnews.RssNewsPortletValidator().validate(prefs);
    }

    @Test
    public void groupWisePortletsLogInWithTheEditedCredentialsAndShowTheLocalWebAccessPages() throws Exception
    {
        for (String p : new String[] { "GroupWiseMail", "GroupWiseCalendar", "GWMailCalendar" })
        {
            assertTrue(p, render(p, null).startsWith("<credentials-required>"));
            assertTrue(p, render(p, "edit").contains("<field type=\"username\" name=\"User\">"));
            render(p, "edit", "credential-action=store", "User=jdoe", "Password=Secret1");
        }
        String mail = render("GroupWiseMail", null);
        assertTrue(mail, mail.contains("<subject>Budget review on Monday</subject>"));
        render("GroupWiseMail", null, "GW_ACTION=GW_DISPLAY_NEXT");
        String next = render("GroupWiseMail", null);
        assertTrue(next, next.contains("<mail_data><messages folder=\"7\">"));
        String calendar = render("GroupWiseCalendar", null);
        assertTrue(calendar, calendar.contains("<subject>Staff meeting</subject>")
            && calendar.contains("<contextUrl>http://127.0.0.1:18081/servlet/webacc?User.context=4f2a9c</contextUrl>"));
        // the tabbed portlet first sends the browser to an action that keys its instance
        assertTrue(render("GWMailCalendar", null).contains("<myscript>document.location="));

        assertTrue(render("GWWebAccess", null).startsWith("<credentials-required>"));
        render("GWWebAccess", "edit", "credential-action=store", "groupwise-user=jdoe", "groupwise-pwd=Secret1");
        String webacc = render("GWWebAccess", null);
        assertTrue(webacc, webacc.contains("http://127.0.0.1:18081/servlet/webacc?User.context=4f2a9c&amp;merge=webacc"));
    }

    @Test
    public void directoryAndExchangePortletsUseTheEditedCredentials() throws Exception
    {
        assertTrue(render("EGuide", null).startsWith("<credentials-required>"));
        render("EGuide", "edit", "credential-action=store", "eguide-user=jdoe", "eguide-pswd=Secret1");
        assertTrue(render("EGuide", null).contains("<eguideForm"));
        render("EGuide", null, "search_req.x=1", "search_attrib=Surname", "search_value=Oka");
        String found = render("EGuide", null);
        assertTrue(found, found.contains("<value>Okafor</value>") && found.contains("<column>0</column>"));

        assertTrue(render("Exchange", null).startsWith("<credentials-required>"));
        render("Exchange", "edit", "credential-action=store", "auth-user=jdoe", "auth-pwd=Secret1", "mail-box=jdoe");
        String exchange = render("Exchange", null);
        assertTrue(exchange, exchange.contains("servlet-action=auth") && exchange.contains("<MAILBOX>jdoe</MAILBOX>"));
        String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("Exchange").getPortletHandle();
        String redirect = post("/../PortletServlet?portlet-class=com.novell.afw.portal.portlet.exchange.ExchangePortletServlet&portlet-instance="
            + handle + "&servlet-action=auth");
        assertTrue(redirect, redirect.contains("URL=http://jdoe:Secret1@127.0.0.1:18081/exchange/?"));
    }

    @Test
    public void stockPortfolioValuesItsHoldingsFromTheQuotePageItsSettingNames() throws Exception
    {
        String view = render("StockPortfolio", null);
        assertTrue(view, view.replaceAll("\\s", "").contains("<Symbol>NOVL</Symbol><Date>03/15/2004</Date><Time>16:00:00</Time><Last>11.25</Last>"));
        // 100 * (11.25 - 6.50) - 10
        assertTrue(view, view.contains("<Gain>465.00</Gain>"));
        post("?portlet=StockPortfolioEditor&edits=StockPortfolio&pref=Stocks");
        render("StockPortfolioEditor", null, "mode=SAVE", "target=", "symbol_1=NOVL", "symbol_1_shares_1=200",
            "symbol_1_paid_1=10.25", "symbol_1_commission_1=5");
        post("?store=StockPortfolio");
        String saved = render("StockPortfolio", null);
        assertTrue(saved, saved.contains("<Shares>200.0</Shares>") && saved.contains("<Gain>195.00</Gain>"));
    }

    @Test
    public void stockPortfolioAveragesThePricePaidOverTheShares() throws Exception
    {
        post("?portlet=StockPortfolioEditor&edits=StockPortfolio&pref=Stocks");
        render("StockPortfolioEditor", null, "mode=SAVE", "target=", "symbol_1=NOVL", "symbol_1_shares_1=10", "symbol_1_paid_1=20",
            "symbol_1_commission_1=0", "symbol_1_shares_2=30", "symbol_1_paid_2=24", "symbol_1_commission_2=0");
        post("?store=StockPortfolio");
        String view = render("StockPortfolio", null);
        // (10 * 20 + 30 * 24) / 40
        assertTrue(view, view.contains("<Shares>40.0</Shares>") && view.contains("<Paid>23.00</Paid>"));
        // back to the holding of portlet.xml
        render("StockPortfolioEditor", null, "mode=SAVE", "target=", "symbol_1=NOVL", "symbol_1_shares_1=100",
            "symbol_1_paid_1=6.50", "symbol_1_commission_1=10");
        post("?store=StockPortfolio");
    }

    @Test
    public void databasePortletsListSearchAndVote() throws Exception
    {
        try (Connection c = PortletContainerTest.ds.getConnection(); Statement s = c.createStatement())
        {
            EboDataSchemaHelper.createSchema(PortletGroupsTest.class.getClassLoader().getResourceAsStream("PortalService-conf/database/MySQL_schema.sql"), c);
            s.execute("DELETE FROM PHONELIST");
            s.execute("INSERT INTO PHONELIST VALUES (1, 'Okafor', 'Ada', '555-0101', 'ada@example.org'), (2, 'Ramirez', 'Luis', '555-0102', 'luis@example.org')");
            for (String t : new String[] { "surveymaster", "surveyquestions", "surveyanswers", "surveyresponses" })
                s.execute("DELETE FROM " + t);
        }
        String query = render("Query", null);
        assertTrue(query, query.indexOf("Okafor") > 0 && query.indexOf("Okafor") < query.indexOf("Ramirez"));

        render("PhoneList", null, "fldLastName=Ram", "fldFirstName=");
        String phones = render("PhoneList", null);
        assertTrue(phones, phones.contains("555-0102") && !phones.contains("555-0101"));

        String vote = render("Survey", null);
        assertTrue(vote, vote.contains("Where shall we eat on Friday?") && vote.contains("Park"));
        render("Survey", null, "SurveyVote=Cast Your Vote", "1=2");
        String results = render("Survey", null);
        assertTrue(results, results.contains("mode=\"results\""));
        assertTrue(results, results.replaceAll("\\s", "").contains("<value>Park</value><response><votes>1</votes><percentage>100%</percentage>"));
        // another session, which has not voted, is still asked to vote
        String mine = cookie[0];
        cookie[0] = null;
        String other = render("Survey", null);
        cookie[0] = mine;
        assertTrue(other, other.contains("mode=\"vote\""));
    }

    @Test
    public void surveyEditorWarnsEachSessionThatChangesASurveyWithResponses() throws Exception
    {
        try (Connection c = PortletContainerTest.ds.getConnection(); Statement s = c.createStatement())
        {
            EboDataSchemaHelper.createSchema(PortletGroupsTest.class.getClassLoader().getResourceAsStream("PortalService-conf/database/MySQL_schema.sql"), c);
            s.execute("DELETE FROM surveymaster");
            s.execute("DELETE FROM surveyresponses");
            s.execute("INSERT INTO surveymaster VALUES ('lunch', 'Lunch', '')");
            s.execute("INSERT INTO surveyresponses VALUES ('lunch', 1, '2', 'jdoe')");
        }
        // two sessions of their own, one after the other
        String mine = cookie[0];
        try
        {
            for (int i = 0; i < 2; i++)
            {
                cookie[0] = null;
                post("?login=1");
                post("?portlet=SurveyEditor&edits=Survey&pref=survey-data");
                render("SurveyEditor", null, "mode=ADD-ANSWER", "target=question_1");
                render("SurveyEditor", null, "mode=SAVE", "target=");
                String warned = render("SurveyEditor", null);
                assertTrue(warned, warned.contains("The survey already has responses."));
            }
        }
        finally
        {
            cookie[0] = mine;
        }
    }

    @Test
    public void webMailLogsInListsTheInboxAndReadsComposesAndSendsThroughItsServlet() throws Exception
    {
        ServerSetup smtp = new ServerSetup(13025, "127.0.0.1", "smtp");
        mail = new GreenMail(new ServerSetup[] { smtp, new ServerSetup(13143, "127.0.0.1", "imap") });
        mail.start();
        MimeMessage note = new MimeMessage(javax.mail.Session.getInstance(new java.util.Properties()));
        note.setFrom(new javax.mail.internet.InternetAddress("ada@localhost"));
        note.setSubject("Quarterly figures");
        note.setText("Numbers attached.");
        mail.setUser("jdoe@localhost", "jdoe", "Secret1").deliver(note);
        System.setProperty("mail.imap.port", "13143");
        System.setProperty("mail.smtp.port", "13025");

        assertTrue(render("WebMail", null).startsWith("<credentials-required>"));
        assertTrue(render("WebMail", "edit").contains("name=\"emailaddr\""));
        render("WebMail", "edit", "credential-action=store", "username=jdoe", "password=Secret1",
            "credential-confirm-password=Secret1", "emailaddr=jdoe@localhost");
        String inbox = render("WebMail", null);
        assertTrue(inbox, inbox.contains("Quarterly figures"));

        String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("WebMail").getPortletHandle();
        String servlet = "/../PortletServlet?portlet-class=com.novell.afw.portal.portlet.webmail.WebMailPortletServlet&portlet-instance=" + handle + "&GI_ID=" + handle;
        String read = post(servlet + "&WINDOWSTATE=ReadMail&MSGNUM=1");
        assertTrue(read, read.contains("<div class=\"Subject\">Quarterly figures</div>") && read.contains("Numbers attached."));
        String compose = post(servlet + "&WINDOWSTATE=ReplyMail&MSGNUM=new");
        assertTrue(compose, compose.contains("<div class=\"MSGNUM\">1001</div>\n<div class=\"FROM\">jdoe@localhost</div>"));
        post(servlet + "&WINDOWSTATE=ReplyMail&MSGNUM=1001&SENDBTTN.x=1&TO=ada@localhost&SUBJECT=Re:+figures&MSGBODY=Thanks");
        MimeMessage[] received = mail.getReceivedMessages();
        assertEquals("Re: figures", received[received.length - 1].getSubject());
    }

    @Test
    public void stockTickerServletAnswersQuotesFromTheLocalQuotePage() throws Exception
    {
        HttpURLConnection c = (HttpURLConnection)new URL(base.replace("/consumer", "/StockTicker?symbol=NOVL")).openConnection();
        Vector results = (Vector)new ObjectInputStream(c.getInputStream()).readObject();
        Hashtable quote = (Hashtable)results.get(0);
        assertEquals("Novell Inc", quote.get("Name"));
        assertEquals("7.2", quote.get("Price"));
        assertEquals("+0.15", quote.get("Change"));
    }

    @Test
    public void newsPortletBrowsesTheLocalNewsServerAndSubscribes() throws Exception
    {
        java.util.Map<String, String[]> groups = new java.util.TreeMap<>();
        groups.put("campus.events", new String[] { "<1@news.local>", "<2@news.local>" });
        groups.put("campus.sports", new String[] { "<3@news.local>" });
        NewsServer news = new NewsServer(119, groups);
        try
        {
            assertTrue(render("NNTP", null).contains("<nntpinfo>"));
            render("NNTP", null, "FormName=AddGroup", "ButtonPressed=BrowseBttn", "ServerID=127.0.0.1");
            String browse = render("NNTP", null);
            assertTrue(browse, browse.contains("campus.events") && browse.contains("campus.sports"));
            render("NNTP", null, "FormName=BrowseServer", "ButtonPressed=SelectBttn", "GroupListBrowse=campus.events", "servername=127.0.0.1");
            String list = render("NNTP", null);
            assertTrue(list, list.contains("<server-list>127.0.0.1</server-list>") && list.contains("<groupid-list>campus.events</groupid-list>"));
        }
        finally
        {
            news.close();
        }
    }

    @Test
    public void complexPreferenceEditorsShowAndChangeTheEditedPreference() throws Exception
    {
        String survey = post("?portlet=SurveyEditor&edits=Survey&pref=survey-data");
        assertTrue(survey, survey.contains("Where shall we eat on Friday?"));
        render("SurveyEditor", null, "mode=ADD-QUESTION", "target=");
        String two = render("SurveyEditor", null);
        assertEquals(two, 2, two.split("<question").length - 1);
        String links = post("?portlet=ShortcutEditor&edits=Shortcut&pref=links");
        assertTrue(links, links.contains("<links resourceUrl=\"/syrorio/resource/\">"));
    }

    @Test
    public void shortcutServletPostsToTheEditedLinkAndOpensItWithTheGivenCredentials() throws Exception
    {
        post("?portlet=ShortcutEditor&edits=Shortcut&pref=links");
        render("ShortcutEditor", null, "mode=ADD-URL-LINK", "target=");
        render("ShortcutEditor", null, "mode=SAVE", "target=", "link_1_description=Local news", "link_1_url=http://127.0.0.1:18081/clip/page.html");
        post("?store=Shortcut");
        String view = render("Shortcut", null);
        assertTrue(view, view.contains("Local news"));
        String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("Shortcut").getPortletHandle();
        String servlet = "/../PortletServlet?portlet-class=com.novell.afw.portal.portlet.shortcut.ShortcutPortletServlet&portlet-instance="
            + handle + "&link=0&servlet-action=";
        String posted = post(servlet + "post");
        assertTrue(posted, posted.contains("action=\"http://127.0.0.1:18081/clip/page.html\""));
        assertTrue(post(servlet + "auth").contains("name=\"credential-user\""));
        String open = post(servlet + "auth&credential-user=jdoe&credential-pwd=Secret1&credential-confirm=Secret1");
        assertTrue(open, open.contains("URL=http://jdoe:Secret1@127.0.0.1:18081/clip/page.html"));
    }

    @Test
    public void newsTopicsAndHtmlEditorsStartAsThePreferenceSheetStartsThem() throws Exception
    {
        String news = post("?portlet=NNTPEditor&edits=NNTP&pref=server-newsgroup");
        assertTrue(news, news.contains("<server-newsgroup"));
        String topics = post("?portlet=TopicsTopicEditor&edits=Topics&pref=topics");
        assertTrue(topics, topics.contains("<topics"));
        String links = post("?portlet=TopicsLinkEditor&edits=Topics&pref=links");
        assertTrue(links, links.contains("<links"));
        String wizard = post("?portlet=HTMLWizard&edits=HTML&pref=wizard-prefs");
        assertTrue(wizard, wizard.contains("<wizard-prefs"));
    }

}
