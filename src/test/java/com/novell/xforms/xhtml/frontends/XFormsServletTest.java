/*
 * Starts an embedded Jetty server on a free port with the web application's files, three XForms
 * servlets and a DefaultServlet for static files, then drives them over HTTP. render() fetches the
 * sample order form through the demo servlet and records the page, the session cookie and the form
 * id. update() and the upload test post back to the XForms servlet with that cookie and id, so the
 * form state in the HTTP session is found again. event() builds the XML package for a control
 * event, addressed by an xid that Form.xid reads out of the rendered page. One server serves all
 * tests and is stopped after them.
 */
package com.novell.xforms.xhtml.frontends;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The XForms servlets as web.xml maps them, on the web application's own files: the demo servlet
 * renders the sample order form from its URL; the XForms servlet takes an update of that form
 * (in the same session) and an upload into it. The old demo servlet, which web.xml doesn't map,
 * stands beside them.
 */
public class XFormsServletTest
{
    /**
     * Shared by every test; base is the context root URL, set once the port is known.
     */
    static Server server;
    static String base;

    @BeforeClass
    public static void start() throws Exception
    {
        // Port 0 lets the system choose a free port, read back from the first connector after
        // start.
        server = new Server(0);
        // SESSIONS is needed because update() relies on the session cookie from render() to find
        // the form.
        ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
        ctx.setContextPath("/syrorio");
        // A relative path, so the tests must run from the project root to find the webapp files.
        ctx.setResourceBase("src/main/webapp");
        ctx.addServlet(DemoServlet.class, "/xforms/demo");
        ctx.addServlet(XFormsServlet.class, "/xforms/xformsServlet");
        ctx.addServlet(com.novell.xforms.xhtml.test.old_DemoServlet.class, "/xforms/old");
        // Serves the sample XML and scripts, including the form the demo servlet fetches by URL
        // from this same server.
        ctx.addServlet(DefaultServlet.class, "/");
        server.setHandler(ctx);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/syrorio";
    }

    @AfterClass
    public static void stop() throws Exception
    {
        server.stop();
    }

    /** A rendered form: its page, session cookie and form id. */
    static class Form
    {
        String page, cookie, id;

        String xid(String ref)
        {
            // Matches the numeric xid that directly follows ref="..." in the page; ref goes into
            // the pattern unescaped, so it must hold no regex metacharacters.
            Matcher m = Pattern.compile("ref=\"" + ref + "\" xid=\"(\\d+)\"").matcher(page);
            assertTrue(ref, m.find());
            return m.group(1);
        }
    }

    static Form render() throws Exception
    {
        HttpURLConnection c = (HttpURLConnection)new URL(base + "/xforms/demo?url="
            + URLEncoder.encode(base + "/samples/order.xml", "UTF-8")).openConnection();
        c.setRequestProperty("User-Agent", "Mozilla/5.0");
        Form f = new Form();
        f.page = read(c);
        // Keeps the name=value part before the first semicolon, as a Cookie request header needs;
        // a response without Set-Cookie would fail here with a null header.
        f.cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        // The form id is the NVL-prefixed key in the page's xformsfw['...'].init call.
        Matcher m = Pattern.compile("xformsfw\\['(NVL\\d+)'\\]\\.init").matcher(f.page);
        assertTrue(f.page, m.find());
        f.id = m.group(1);
        return f;
    }

    static String read(HttpURLConnection c) throws Exception
    {
        // Asserting 200 first makes a failed request fail here, rather than as an IOException from
        // getInputStream.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream())
        {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static String update(Form f, String packages) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection)new URL(base + "/xforms/xformsServlet").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", f.cookie);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream())
        {
            // The body carries the form id and the URL-encoded package XML in the
            // xformstransferprotocol field.
            out.write(("xformsid=" + f.id + "&xformstransferprotocol=" + URLEncoder.encode(packages, "UTF-8")).getBytes("UTF-8"));
        }
        return read(c);
    }

    static String event(String xid, String type, String value)
    {
        // One update package with the control's xid, an empty ri and a single event; the value
        // attribute is added only when a value is given, and it goes in unescaped.
        return "<packages><package action='update'><control id='" + xid + "' ri=''><event eventtype='" + type + "'"
            + (value == null ? "" : " value='" + value + "'") + "/></control></package></packages>";
    }

    @Test
    public void demoServletRendersTheFormAtTheUrl() throws Exception
    {
        Form f = render();
        // the page carries the controls, the scripts and the first package with the instance values
        assertTrue(f.page, f.page.contains("<xforms:input ref=\"name\" xid="));
        assertTrue(f.page, f.page.contains("/javascripts/fw.js"));
        // The first package is embedded in the page as an escaped string, hence the
        // backslash-quoted attributes.
        assertTrue(f.page, f.page.contains("ctype=\\\"Input\\\" id=\\\"" + f.xid("name") + "\\\""));
        assertTrue(f.page, f.page.contains("value=\\\"Ann\\\""));
        // the calculated total (qty 2 * price 3)
        assertTrue(f.page, f.page.contains("id=\\\"" + f.xid("total") + "\\\" readonly=\\\"true\\\" relevant=\\\"true\\\" required=\\\"false\\\" ri=\\\"\\\" valid=\\\"true\\\" value=\\\"6\\\""));
        // the repeat shows its two rows
        assertTrue(f.page, f.page.contains("<data>2</data>"));
    }

    @Test
    public void demoServletSendsTheBrowserOnToADocumentThatIsNoXml() throws Exception
    {
        String url = base + "/javascripts/fw.js";
        HttpURLConnection c = (HttpURLConnection)new URL(base + "/xforms/demo?url=" + URLEncoder.encode(url, "UTF-8")).openConnection();
        String page = read(c);
        // A document that is not XML is not rendered; the page sends the browser on to it instead.
        assertTrue(page, page.contains("Redirecting to url: " + url));
        assertTrue(page, page.contains("window.location.href='" + url + "'"));
    }

    @Test
    public void oldDemoServletRendersNoFileOutsideItsExamplesFolder() throws Exception
    {
        // The canonical path of a sample file, which lies outside the old servlet's examples
        // folder, so 404 is expected.
        String uri = "file:" + new java.io.File("src/main/webapp/samples/order.xml").getCanonicalPath();
        HttpURLConnection c = (HttpURLConnection)new URL(base + "/xforms/old?uri=" + URLEncoder.encode(uri, "UTF-8")).openConnection();
        assertEquals(404, c.getResponseCode());
    }

    @Test
    public void xformsServletTakesAnUpdate() throws Exception
    {
        Form f = render();
        // A quantity of 5 at a price of 3 must come back as a total of 15 in the update package.
        String out = update(f, event(f.xid("qty"), "xforms-value-changed", "5"));
        // the new quantity is recalculated into the total
        assertTrue(out, out.startsWith("<packages>"));
        assertTrue(out, out.matches("(?s).*<package action=\"update\">.*<inode [^>]*id=\"" + f.xid("total") + "\"[^>]*value=\"15\".*"));
        // a value that is no integer makes the quantity invalid
        out = update(f, event(f.xid("qty"), "xforms-value-changed", "many"));
        // "many" is no integer, so the response marks qty valid="false".
        assertTrue(out, out.matches("(?s).*<inode [^>]*id=\"" + f.xid("qty") + "\"[^>]*valid=\"false\".*"));
    }

    @Test
    public void xformsServletTakesAnUpload() throws Exception
    {
        Form f = render();
        // The file's bytes, checked later in Base64 form in the submitted instance.
        byte[] file = { (byte)0xfb, (byte)0xef, 'x', 'f', 0 };
        String boundary = "----upload";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // formid and xid name the form and the upload control, ri is empty, and the file part's
        // raw bytes follow this header.
        String fields = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"formid\"\r\n\r\n" + f.id + "\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"xid\"\r\n\r\n" + f.xid("file") + "\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"ri\"\r\n\r\n\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.bin\"\r\n"
            + "Content-Type: application/octet-stream\r\n\r\n";
        body.write(fields.getBytes("UTF-8"));
        body.write(file);
        // The closing boundary ends with --, which ends the multipart body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        HttpURLConnection c = (HttpURLConnection)new URL(base + "/xforms/xformsServlet").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", f.cookie);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream())
        {
            body.writeTo(out);
        }
        String page = read(c);
        assertTrue(page, page.contains("<h2>Done</h2>"));
        // the file is in the instance: the submission the send button asks for carries it
        Matcher m = Pattern.compile("submission=\"send\" xid=\"(\\d+)\"").matcher(f.page);
        assertTrue(m.find());
        // Activating send yields a submit package whose instance XML is escaped, so the file
        // appears between &lt;file&gt; tags as the Base64 of its bytes.
        String out = update(f, event(m.group(1), "DOMActivate", null));
        assertTrue(out, out.contains("<package action=\"submit\"><submitinfo>HREF=order;URI=" + base + "/samples/order;METHOD=post"));
        assertTrue(out, out.contains("&lt;file&gt;" + Base64.getEncoder().encodeToString(file) + "&lt;/file&gt;"));
    }
}
