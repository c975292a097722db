/*
 * Renders XForms documents through Processor into a page, then drives that page with event
 * packages posted to update, the way a browser posts them. Static fields keep the processor and
 * the page from the last process call. xid reads control ids from that page, and event posts to
 * that processor, so process must run first. The tests check what a submission serializes under
 * relevant and required binds, and how a submission result replaces the instance. They also check
 * that a trigger's action toggles a switch and emits a message, and that an instance loaded from
 * src carries the given cookies.
 */
package com.novell.xforms.xhtml.processor;

import static org.junit.Assert.*;

import com.novell.xforms.xhtml.util.UserAgent;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import javax.servlet.http.Cookie;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The renderer's processor on forms given as documents (as the page flows give them): the model
 * item properties decide what a submission sends, and actions toggle cases and show messages.
 */
public class ProcessorTest
{
    /**
     * HEAD opens html and head with the XHTML, XForms and XML Events namespaces; each form appends
     * its model and body and closes the document.
     */
    static final String HEAD = "<html xmlns='http://www.w3.org/1999/xhtml' xmlns:xf='http://www.w3.org/2002/xforms'"
        + " xmlns:ev='http://www.w3.org/2001/xml-events'><head>";

    /**
     * Shared by the helpers; each test resets both through process or sets them directly.
     */
    static Processor processor;
    static String page;

    /**
     * Namespace-aware parsing lets the xf: and ev: prefixes resolve to their namespaces.
     */
    static Document parse(String form) throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(form.getBytes("UTF-8")));
    }

    static void process(String form) throws Exception
    {
        processor = new Processor("http://localhost/FormServlet", "http://localhost/resource/javascripts/", new UserAgent(1, "6.0"));
        page = Processor.serializeDom(processor.process("http://localhost/resource/form/", parse(form), "7"));
    }

    /** The xid of the first element of the page whose start tag begins with or holds the text. */
    static String xid(String text)
    {
        // The lazy [^>]*? cannot cross a '>', so the xid must sit in the same start tag as the
        // quoted text. For example, xid("ref=\"who\"") returns the id of the who input.
        Matcher m = Pattern.compile(Pattern.quote(text) + "[^>]*? xid=\"(\\d+)\"").matcher(page);
        assertTrue(text, m.find());
        return m.group(1);
    }

    /**
     * Posts one package with one control and one event; the value attribute is added only when
     * value is non-null, so a DOMActivate sends only eventtype.
     */
    static String event(String xid, String type, String value) throws Exception
    {
        return Processor.serializeDom(processor.update("<packages><package><control id='" + xid + "' ri=''><event eventtype='"
            + type + "'" + (value == null ? "" : " value='" + value + "'") + "/></control></package></packages>"));
    }

    /**
     * kind starts as a, so note is not relevant; who is empty but required; submission s posts to
     * done.
     */
    static final String ORDER = HEAD + "<xf:model><xf:instance><o xmlns=''><kind>a</kind><note>n</note><who/></o></xf:instance>"
        + "<xf:bind nodeset='note' relevant=\"../kind = 'b'\"/><xf:bind nodeset='who' required='true()'/>"
        + "<xf:submission id='s' action='done' method='post'/></xf:model></head><body>"
        + "<xf:input ref='kind'><xf:label>Kind</xf:label></xf:input><xf:input ref='who'><xf:label>Who</xf:label></xf:input>"
        + "<xf:submit submission='s'><xf:label>Go</xf:label></xf:submit></body></html>";

    @Test
    public void aSubmissionSendsOnlyRelevantDataAndNeedsTheRequiredValues() throws Exception
    {
        process(ORDER);
        // With who empty, the response reports SUBMITERROR=required along with the href, URI,
        // method and type.
        String out = event(xid("submission="), "DOMActivate", null);
        assertTrue(out, out.contains("HREF=done;URI=http://localhost/resource/form/done;METHOD=post;TYPE=all;SUBMITERROR=required"));

        // Once who has a value, the submission goes through; the escaped instance holds kind and
        // who but no note, since kind is still a.
        event(xid("ref=\"who\""), "xforms-value-changed", "Bo");
        out = event(xid("submission="), "DOMActivate", null);
        assertTrue(out, out.contains("&gt;&lt;kind&gt;a&lt;/kind&gt;&lt;who&gt;Bo&lt;/who&gt;&lt;/o&gt;"));

        // the answer ends the submission; the note becomes relevant once the kind is b
        processor.update("<result/>");
        // Setting kind to b makes note relevant through the bind's ../kind = 'b', so the next
        // submission includes note between kind and who.
        event(xid("ref=\"kind\""), "xforms-value-changed", "b");
        out = event(xid("submission="), "DOMActivate", null);
        assertTrue(out, out.contains("&lt;kind&gt;b&lt;/kind&gt;&lt;note&gt;n&lt;/note&gt;&lt;who&gt;Bo&lt;/who&gt;"));
    }

    @Test
    public void aSubmissionResultWithAnIndentedInstanceReplacesTheData() throws Exception
    {
        process(ORDER);
        event(xid("ref=\"who\""), "xforms-value-changed", "Bo");
        event(xid("submission="), "DOMActivate", null);

        // The result carries a whole instance with whitespace around its root; the next submission
        // shows kind c and the new who, so that whitespace does not prevent the replacement.
        processor.update("<result><instance>\n  <o xmlns=''><kind>c</kind><note>n</note><who>Al</who></o>\n</instance></result>");
        String out = event(xid("submission="), "DOMActivate", null);
        // note is left out again because kind c makes it irrelevant.
        assertTrue(out, out.contains("&lt;kind&gt;c&lt;/kind&gt;&lt;who&gt;Al&lt;/who&gt;"));
    }

    @Test
    public void aTriggerTogglesACaseAndShowsAMessage() throws Exception
    {
        process(HEAD + "<xf:model><xf:instance><o xmlns=''><n>3</n></o></xf:instance></xf:model></head><body>"
            + "<xf:switch><xf:case id='one'><xf:output ref='n'/></xf:case><xf:case id='two'>Two</xf:case></xf:switch>"
            + "<xf:trigger><xf:label>Next</xf:label><xf:action ev:event='DOMActivate'><xf:toggle case='two'/>"
            + "<xf:message level='modal'>Now <xf:output value='n * 2'/></xf:message></xf:action></xf:trigger></body></html>");
        // The rendered page writes the switch with the xforms prefix, not the source's xf:.
        String switchId = xid("<xforms:switch");
        // The initial page carries its packages inside an escaped string, so quotes appear there
        // as \"; the update responses checked below use plain quotes.
        assertTrue(page, page.contains("ctype=\\\"Switch\\\" id=\\\"" + switchId + "\\\""));
        // At first the switch's data holds the xid of case one.
        assertTrue(page, page.contains("<data>" + xid("id=\"one\"") + "</data>"));

        // One DOMActivate runs both children of the action: the toggle to case two, then the
        // message whose output computes n * 2, so 3 gives "Now 6".
        String out = event(xid("<xforms:trigger"), "DOMActivate", null);
        // the switch shows the second case now, and the message carries the computed text
        assertTrue(out, out.matches("(?s).*<inode [^>]*ctype=\"Switch\" id=\"" + switchId + "\".*<data>" + xid("id=\"two\"") + "</data>.*"));
        assertTrue(out, out.contains("<package action=\"message\"><message level=\"modal\">Now 6</message></package>"));
    }

    @Test
    public void aPageFlowFormLoadsItsInstanceWithTheBrowsersCookies() throws Exception
    {
        // plays the portal's resource server: the instance it gives names the cookie it got
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler echoes the request's Cookie header into the instance it returns, so the page
        // shows what the processor sent.
        http.createContext("/resource/form/data.xml", ex -> {
            byte[] b = ("<d><who>" + ex.getRequestHeaders().getFirst("Cookie") + "</who></d>").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        try
        {
            processor = new Processor("http://localhost/FormServlet", "http://localhost/resource/javascripts/", new UserAgent(1, "6.0"));
            // The base URL points at the local server's ephemeral port, so src='data.xml' resolves
            // to /resource/form/data.xml there; the cookie list is the fourth argument.
            page = Processor.serializeDom(processor.process("http://127.0.0.1:" + http.getAddress().getPort() + "/resource/form/",
                parse(HEAD + "<xf:model><xf:instance src='data.xml'/></xf:model></head><body><xf:output ref='who'/></body></html>"),
                "7", Collections.singletonList(new Cookie("JSESSIONID", "abc"))));
            // The output is the form's only control and gets id 1.
            assertTrue(page, page.contains("ctype=\\\"Output\\\" id=\\\"1\\\""));
            // The value is URL-encoded: JSESSIONID=abc appears as JSESSIONID%3Dabc.
            assertTrue(page, page.contains("value=\\\"JSESSIONID%3Dabc\\\""));
        }
        finally
        {
            // stop(0) shuts the server without waiting for open exchanges.
            http.stop(0);
        }
    }
}
