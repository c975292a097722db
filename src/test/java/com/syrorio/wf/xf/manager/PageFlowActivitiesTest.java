package com.syrorio.wf.xf.manager;

import static org.junit.Assert.*;

import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;
import com.novell.afw.portal.aggregation.PortalHarness;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.xf.rpl.datamanager.database.EboDatabaseDataManager;
import com.syrorio.wf.WorkflowFixture;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The OrderEntry pageflow of the WorkflowService resource set, run by the process manager behind
 * 011's PageFlowRunner portlet on its page of the portal: the mode and checkpoint activities lead to
 * the XForms page; the browser's form script sends the changed item and the Submit button to the
 * form servlet and posts the submission it is told to the portlet's action URL; the data-access,
 * record-insert, query and results-page activities work on the table PFORDERS in MariaDB, the JSP, HTML and servlet activities render in turn; an order the
 * table refuses goes to the exception activity and its HTML page.
 */
public class PageFlowActivitiesTest
{
    static final String RUNNER = "/portal/portlet/PageFlowRunner";

    @BeforeClass
    public static void start() throws Exception
    {
        WorkflowFixture.boot();
        PortalHarness.start("resource", "portal", "portalResource", "portlet-dispatcher", "portalForm", "portalFormDemo");
        try (Connection c = WorkflowFixture.ds.getConnection(); Statement s = c.createStatement())
        {
            // Empties PFORDERS so that rows from earlier runs cannot clash with the items the
            // tests order, or hide the duplicate the refusal test sets up.
            s.execute("DELETE FROM PFORDERS");
        }
    }

    /** Posts to a path of this server and follows the portal's redirect. */
    static PortalHarness.Reply post(String path, String contentType, String body, String[] cookie) throws Exception
    {
        // Keeps PortalHarness.base up to its last slash, so paths such as /syrorio/FormServlet
        // resolve against the server root.
        String root = PortalHarness.base.substring(0, PortalHarness.base.lastIndexOf('/'));
        HttpURLConnection c = (HttpURLConnection)new URL(path.startsWith("http") ? path : root + path).openConnection();
        // Redirects are followed by hand below, through PortalHarness.call with the same cookie
        // holder.
        c.setInstanceFollowRedirects(false);
        // cookie is a one-element holder shared by the calls of a test. The first request goes
        // without a cookie.
        if (cookie[0] != null) c.setRequestProperty("Cookie", cookie[0]);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", contentType);
        try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes("UTF-8")); }
        PortalHarness.Reply r = new PortalHarness.Reply();
        r.status = c.getResponseCode();
        r.location = c.getHeaderField("Location");
        // Replies of 400 and above are read from the error stream. When there is no stream, the
        // body is empty.
        InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
        r.body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
        while (r.location != null) r = PortalHarness.call(r.location, null, cookie);
        return r;
    }

    static PortalHarness.Reply render(String[] cookie) throws Exception
    {
        PortalHarness.Reply r = PortalHarness.call(RUNNER, null, cookie);
        while (r.location != null) r = PortalHarness.call(r.location, null, cookie);
        return r;
    }

    static String group(String regex, String page)
    {
        Matcher m = Pattern.compile(regex).matcher(page);
        // Fails with the regex and the whole page, so a changed page shows in the test output.
        assertTrue(regex + "\n" + page, m.find());
        return m.group(1);
    }

    /** What the form script does on the XForms page: a value change and Submit, then the submission it is told. */
    static PortalHarness.Reply submit(String page, String item, String[] cookie) throws Exception
    {
        String form = "xformsid=" + group("xformsfw\\['([^']+)'\\]\\.init", page) + "&xformstransferprotocol=";
        // First the item's value change, then DOMActivate on the Submit control. The servlet
        // answers the second with the submission to make.
        post("/syrorio/FormServlet", "application/x-www-form-urlencoded",
            form + URLEncoder.encode(event(group("ref=\"item\" xid=\"(\\d+)\"", page), "xforms-value-changed", item), "UTF-8"), cookie);
        String out = post("/syrorio/FormServlet", "application/x-www-form-urlencoded",
            form + URLEncoder.encode(event(group("submission=\"toOrders\" xid=\"(\\d+)\"", page), "DOMActivate", null), "UTF-8"), cookie).body;
        // submitinfo arrives XML-escaped. &amp; is unescaped last, so an escaped "&amp;lt;" ends
        // as "&lt;", not "<".
        String info = group("(?s)<submitinfo>(.*)</submitinfo>", out)
            .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
        assertTrue(info, info.contains("novell_link_key=Submit;METHOD=post"));
        // The URI lies between ";URI=" and ";METHOD=". The body is everything after ";
        // SUBMISSION=", which is 13 characters long.
        return post(group(";URI=(.*?);METHOD=", info), "application/xml", info.substring(info.indexOf("; SUBMISSION=") + 13), cookie);
    }

    static String event(String xid, String type, String value)
    {
        // value is left out for events that carry none. Otherwise it goes in single quotes as
        // given, so it must not contain a single quote.
        return "<packages><package action='update'><control id='" + xid + "' ri=''><event eventtype='" + type + "'"
            + (value == null ? "" : " value='" + value + "'") + "/></control></package></packages>";
    }

    /** The action URL of the page's form. */
    static String action(String page)
    {
        // The action is HTML-escaped in the page, so &amp; is turned back into & before it is
        // posted.
        return group("<form method=\"post\" action=\"([^\"]+)\"", page).replace("&amp;", "&");
    }

    @Test
    public void anOrderRunsThroughTheActivitiesOfThePageflow() throws Exception
    {
        String[] cookie = new String[1];
        PortalHarness.Reply r = render(cookie);
        r = submit(r.body, "glue", cookie);
        // Submitting item glue records one row with quantity 1, which CONCAT reads as "glue/1".
        assertEquals("glue/1", WorkflowFixture.query("SELECT CONCAT(ITEM, '/', QTY) FROM PFORDERS WHERE ITEM = ?", "glue"));
        // the JSP page lists the page of orders the query found
        assertTrue(r.body, r.body.contains("<tr><td>glue</td><td>1</td></tr>"));
        // Kept for the last step, where posting this action of the results page again moves the
        // flow to its finish.
        String portletAction = action(r.body);
        r = post(portletAction, "application/x-www-form-urlencoded", "", cookie);
        // the HTML page with the order's values from the flow's Session scope and its rewritten action
        assertTrue(r.body, r.body.contains("Recorded: 1 x glue"));
        r = post(action(r.body), "application/x-www-form-urlencoded", "", cookie);
        // the servlet's page
        assertTrue(r.body, r.body.contains("This servlet is inteded for demonstration of XForms."));
        // an action of the portlet moves the flow on to its finish: the runner shows no page of it
        r = post(portletAction, "application/x-www-form-urlencoded", "", cookie);
        assertTrue(r.body, r.body.contains("Pageflow Runner") && !r.body.contains("<form") && !r.body.contains("XForms"));
    }

    @Test
    public void anOrderTheTableRefusesGoesToTheExceptionActivity() throws Exception
    {
        try (Connection c = WorkflowFixture.ds.getConnection(); Statement s = c.createStatement())
        {
            // The existing tape row makes the flow's insert of the same item fail as a duplicate.
            // Its quantity stays 2.
            s.execute("INSERT INTO PFORDERS (ITEM, QTY) VALUES ('tape', 2)");
        }
        String[] cookie = new String[1];
        PortalHarness.Reply r = submit(render(cookie).body, "tape", cookie);
        assertTrue(r.body, r.body.contains("The order was not recorded: ") && r.body.contains("Duplicate entry 'tape'"));
        assertEquals("2", WorkflowFixture.query("SELECT QTY FROM PFORDERS WHERE ITEM = ?", "tape"));
        // its Back button leads to the XForms page again
        r = post(action(r.body), "application/x-www-form-urlencoded", "", cookie);
        assertTrue(r.body, r.body.contains("id=\"xformsstart#"));
    }

    @Test
    public void anOrderTheTableLacksIsFoundAsNoRecord() throws Exception
    {
        // the Orders data access of the pageflow, as its activities set it up
        File f = new File("src/main/webapp/WEB-INF/resourcesets/WorkflowService/data/pageflow-process/OrderEntry.xml");
        Document flow = EboXmlHelper.getDocumentFromString(new String(Files.readAllBytes(f.toPath())));
        EboDatabaseDataManager orders = new EboDatabaseDataManager("Orders", WorkflowFixture.ds, true, null);
        // Record layout and table come from the first record-info and table-name-info elements of
        // the pageflow.
        orders.setRecordInfo(new EboSqlRecordInfo((Element)flow.getElementsByTagName("record-info").item(0)));
        orders.setPrimaryTable(new EboTableName((Element)flow.getElementsByTagName("table-name-info").item(0)));
        // chalk is never inserted and start empties PFORDERS, so no row matches and the lookup
        // gives null.
        assertNull(orders.findByKey("chalk"));
    }
}
