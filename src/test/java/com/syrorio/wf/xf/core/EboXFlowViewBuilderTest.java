/*
 * Tests that the pageflow analyzer collects the scoped XPaths of a pageflow document, and that the
 * view builder turns one into a view whose search elements point at the flow file and at each
 * resource-set file it references. The last test checks that an XML artifact reference keeps its
 * XPath and its set bytes through Java serialization. The first test reads the shipped OrderEntry
 * definition from disk.
 */
package com.syrorio.wf.xf.core;

import static org.junit.Assert.*;

import com.syrorio.fw.util.EboXmlHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The pageflow analyzer and view builder on the shipped OrderEntry pageflow definition, and a pageflow's artifact reference. */
public class EboXFlowViewBuilderTest
{
    @Test
    public void viewSearchesTheResourceSetFilesThePageflowReferences() throws Exception
    {
        // The relative path resolves against the working directory, so the test has to run from
        // the project root.
        File f = new File("src/main/webapp/WEB-INF/resourcesets/WorkflowService/data/pageflow-process/OrderEntry.xml");
        // new String(byte[]) decodes with the platform's default charset.
        Document doc = EboXmlHelper.getDocumentFromString(new String(Files.readAllBytes(f.toPath())));
        // scopes from properties and a link's copyscopes ("from---to")
        assertEquals("[Artifact/war:///WEB-INF/xforms/order.xhtml, Artifact/war:///jsps/pageflow/confirm.html, "
            + "Artifact/war:///jsps/pageflow/error.html, Flow/document/order, Session/order, String/jsps/pageflow/orders.jsp]",
            new EboXFlowAnalyzer().getReferencedScopedXPaths(doc).toString());

        Element view = new EboXFlowViewBuilder().generateViewFromXFlowPrim("OrderEntry.xml", doc).getDocumentElement();
        assertEquals("OrderEntry", view.getAttribute("description"));
        NodeList s = view.getElementsByTagName("search");
        // the file itself; only resource-set scopes would add searches, and the pages are the web application's
        assertEquals(1, s.getLength());
        // The first search is always the flow file itself: "OrderEntry.xml" yields "^OrderEntry".
        assertEquals("^OrderEntry", ((Element)s.item(0)).getAttribute("fileName"));
    }

    @Test
    public void viewSearchesAFileDirectlyUnderTheResourceSetAndTheScopesAfterIt() throws Exception
    {
        Document doc = EboXmlHelper.getDocumentFromString("<process><activities><activity name=\"a\"><properties>"
            + "<property name=\"XSL\" isScopedXPath=\"true\" value=\"ResourceSet/summary.xsl\"/>"
            + "<property name=\"Page\" isScopedXPath=\"true\" value=\"ResourceSet/xsl/order.xsl\"/>"
            + "</properties></activity></activities></process>");

        Element view = new EboXFlowViewBuilder().generateViewFromXFlowPrim("Flow.xml", doc).getDocumentElement();
        NodeList s = view.getElementsByTagName("search");
        // Search 0 is the flow file; each ResourceSet-scoped property adds one more, in property
        // order.
        assertEquals(3, s.getLength());
        assertEquals("^summary.xsl", ((Element)s.item(1)).getAttribute("fileName"));
        // "ResourceSet/summary.xsl" has no folder between the scope and the file, so its directory
        // name is empty, while "ResourceSet/xsl/order.xsl" gives "xsl".
        assertEquals("", ((Element)s.item(1)).getAttribute("directoryName"));
        assertEquals("^order.xsl", ((Element)s.item(2)).getAttribute("fileName"));
        assertEquals("xsl", ((Element)s.item(2)).getAttribute("directoryName"));
    }

    @Test
    public void artifactReferenceKeepsItsLocalCopyAndXPathThroughSerialization() throws Exception
    {
        EboXmlArtifactReference ref = new EboXmlArtifactReference(true, "WorkflowService", "xml", "order.xml", "/order/line");
        // Once deserialized, the copy's document is expected to be parsed from these bytes.
        ref.setBytes("<order><line item=\"ink\"/></order>".getBytes("UTF-8"));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeObject(ref);
        }
        // Reading the bytes back builds a separate instance, so the asserts check the serialized
        // form rather than the original object.
        EboXmlArtifactReference copy = (EboXmlArtifactReference) new java.io.ObjectInputStream(
            new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("/order/line", copy.getXPath());
        assertEquals("ink", copy.getDocument().getDocumentElement().getAttribute("item"));
    }
}
