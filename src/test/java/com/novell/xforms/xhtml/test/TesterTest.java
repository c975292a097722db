package com.novell.xforms.xhtml.test;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * The Tester main's work, without its window (which needs a display): it renders the sample
 * order form to an HTML file.
 */
public class TesterTest
{
    @Test
    public void testerRendersAFormToAnHtmlFile() throws Exception
    {
        File out = File.createTempFile("xforms", ".html");
        out.deleteOnExit();
        // These are static fields, so they must be set before t.process and stay set for later
        // tests in the same JVM.
        Tester.jsUrl = "http://localhost:8080/syrorio/javascripts/";
        Tester.outFile = out.getPath();
        Tester.useOtherFile = true;
        // The path is relative to the working directory, which must be the project root.
        Tester.t.process(new File("src/main/webapp/samples/order.xml").toURI().toString());
        String html = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue(html, html.startsWith("<html"));
        assertTrue(html, html.contains("src=\"http://localhost:8080/syrorio/javascripts/fw.js\""));
        // The servlet URL does not come from jsUrl: its host and port match, but its path differs.
        assertTrue(html, html.contains("xformsfw['1'].setServletUrl('http://localhost:8080/xforms/xformsServlet');"));
        // the first package holds the instance values, the model is gone from the page
        assertTrue(html, html.contains("value=\\\"Ann\\\""));
        assertFalse(html, html.contains("xforms:model"));
    }
}
