/*
 * Compiles an XHTML page holding an XForms model and controls into a style sheet, checks in the
 * sheet's text how each URL was marked for rewriting, and renders the sheet into a DOM whose
 * serialized text is checked. Rendering is given either no data, so the page keeps its own
 * instance data, a primary document that replaces the first instance, or a map from instance id to
 * document. A third test compiles the same page for the SWING target and checks the controls it
 * describes.
 */
package com.syrorio.pages;

import static org.junit.Assert.*;

import com.syrorio.common.xml.dom.DOMHelper;
import com.syrorio.pages.compiler.AgoPageCompiler;
import com.syrorio.pages.render.AgoPageRenderer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The page compiler turns an XHTML page with XForms controls into its compiled style sheet,
 * marking the page's URLs for the portal's rewriting, and the page renderer renders the
 * compiled page with the page's own instance data or with the data it is given.
 */
public class PageCompilerTest
{
    /**
     * The page mixes a relative link, a form action made of a query, an image inside a group and
     * an absolute link, so each URL kind can be checked; the onclick holds braces that must come
     * through rendering unchanged.
     */
    static final String PAGE =
        "<html xmlns='http://www.w3.org/1999/xhtml' xmlns:xf='http://www.w3.org/2002/xforms' xmlns:nweb='urn:novell.com/2002/nweb'>"
        + "<head><xf:model><xf:instance><order xmlns=''><customer>Ada Okafor</customer><qty>3</qty></order></xf:instance></xf:model></head>"
        + "<body><p>Customer: <xf:output ref='customer'/></p>"
        + "<form action='?next=confirm'><xf:input ref='qty'><xf:label>Quantity</xf:label></xf:input>"
        + "<xf:submit><xf:label>Order</xf:label></xf:submit></form>"
        + "<a href='help.html' onclick='show({x:1})'>Help</a><a href='http://127.0.0.1/'>Home</a>"
        + "<nweb:group><img src='logo.gif'/></nweb:group></body></html>";

    @Test
    public void compilesAPageAndRendersItForTheXFormsProcessor() throws Exception
    {
        ByteArrayOutputStream compiled = new ByteArrayOutputStream();
        // compilePage returns true on success and writes the sheet to the given stream.
        assertTrue(new AgoPageCompiler().compilePage(new ByteArrayInputStream(PAGE.getBytes("UTF-8")), compiled));
        String sheet = compiled.toString("UTF-8");
        // Each attribute gets its own url type: a link's href becomes render, a form's action
        // becomes blockingAction with its leading ? dropped, and an image's src becomes resource
        // under wsrp-url=; the & shows as &amp; in the serialized sheet.
        assertTrue(sheet, sheet.contains("href=\"wsrp_rewrite?wsrp-urlType=render&amp;help.html/wsrp_rewrite\""));
        assertTrue(sheet, sheet.contains("action=\"wsrp_rewrite?wsrp-urlType=blockingAction&amp;next=confirm/wsrp_rewrite\""));
        assertTrue(sheet, sheet.contains("src=\"wsrp_rewrite?wsrp-urlType=resource&amp;wsrp-url=logo.gif/wsrp_rewrite\""));
        // An absolute URL is left as written.
        assertTrue(sheet, sheet.contains("href=\"http://127.0.0.1/\""));

        Document page = DOMHelper.getDocumentBuilder().newDocument();
        // renderPage returns 1 here; with null data the page's own instance data is used.
        assertEquals(1, new AgoPageRenderer().renderPage(null, sheet, page));
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        DOMHelper.dumpNode(page, html, false);
        String out = html.toString("UTF-8");
        // the XForms processor serving the page gets the model with its instance and the bound controls
        assertTrue(out, out.contains("<customer>Ada Okafor</customer><qty>3</qty>"));
        // The XForms controls are kept as XForms elements, with their refs, not turned into HTML.
        assertTrue(out, out.contains("Customer: <output xmlns=\"http://www.w3.org/2002/xforms\" ref=\"customer\"/></p>"));
        assertTrue(out, out.contains("<input xmlns=\"http://www.w3.org/2002/xforms\" ref=\"qty\"><label>Quantity</label></input>"));
        assertTrue(out, out.contains("onclick=\"show({x:1})\""));
    }

    /**
     * A Map goes to the overload that reads the sheet from a stream; anything else is cast to
     * Document, so other types throw ClassCastException. Both paths must return 1.
     */
    static String render(Object data, String sheet) throws Exception
    {
        Document page = DOMHelper.getDocumentBuilder().newDocument();
        if (data instanceof Map)
            assertEquals(1, new AgoPageRenderer().renderPage((Map)data, new ByteArrayInputStream(sheet.getBytes("UTF-8")), page));
        else
            assertEquals(1, new AgoPageRenderer().renderPage((Document)data, sheet, page));
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        DOMHelper.dumpNode(page, html, false);
        return html.toString("UTF-8");
    }

    @Test
    public void rendersTheHtmlPageWithTheDataItIsGiven() throws Exception
    {
        // A second instance with id prices lets the test tell primary data from data passed by id.
        String twoInstances = PAGE.replace("</xf:model>", "<xf:instance id='prices'><prices xmlns=''><each>2</each></prices></xf:instance></xf:model>");
        ByteArrayOutputStream compiled = new ByteArrayOutputStream();
        assertTrue(new AgoPageCompiler().compilePage(new ByteArrayInputStream(twoInstances.getBytes("UTF-8")), compiled));
        String sheet = compiled.toString("UTF-8");

        // the primary data fills the page's first instance; the other keeps its own
        String out = render(DOMHelper.createDocument(new ByteArrayInputStream("<order><customer>Ben Ito</customer><qty>7</qty></order>".getBytes("UTF-8"))), sheet);
        assertTrue(out, out.contains("<order><customer>Ben Ito</customer><qty>7</qty></order>") && !out.contains("Ada Okafor"));
        assertTrue(out, out.contains("<prices><each>2</each></prices>"));

        // an instance's id names its data (as the pageflow's XPage passes it); without primary
        // data the first instance keeps its own
        Map data = new HashMap();
        data.put("prices", DOMHelper.createDocument(new ByteArrayInputStream("<prices><each>5</each></prices>".getBytes("UTF-8"))));
        out = render(data, sheet);
        // The map key prices replaces only the instance with that id; the first instance keeps the
        // page's own data.
        assertTrue(out, out.contains("<prices><each>5</each></prices>") && !out.contains("<each>2</each>"));
        assertTrue(out, out.contains("<customer>Ada Okafor</customer><qty>3</qty>"));
    }

    @Test
    public void swingTemplateDescribesTheSameControls() throws Exception
    {
        ByteArrayOutputStream compiled = new ByteArrayOutputStream();
        // The extra arguments pick the SWING target and pass false.
        assertTrue(new AgoPageCompiler().compilePage(new ByteArrayInputStream(PAGE.getBytes("UTF-8")), compiled, AgoPageCompiler.SWING, false));
        Document panel = DOMHelper.getDocumentBuilder().newDocument();
        new AgoPageRenderer().renderPage(null, compiled.toString("UTF-8"), panel);
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        DOMHelper.dumpNode(panel, xml, false);
        String out = xml.toString("UTF-8");
        // Bound values appear as element text: the output becomes a label named by its ref, the
        // input a textfield with secret false.
        assertTrue(out, out.contains("<label name=\"customer\">Ada Okafor</label>"));
        assertTrue(out, out.contains("<textfield name=\"qty\" secret=\"false\">3</textfield>"));
    }
}
