/*
 * Static XML helpers for portlet preferences that store XML as a string. getValueAsDOM reads a
 * preference, passes it through cleanUpXmlString to drop white space around tags, and parses it
 * with Xerces. Any failure falls back to a one-element document built by createBaseDoc.
 * outputXmlDocument serializes a document only into the finest log, and timings go either to the
 * log or to a separate monitor logger.
 */
package com.novell.afw.portal.portlet.topics.util;

import com.novell.afw.portal.portlet.util.PortalLogger;
import com.novell.afw.portal.portlet.util.PortalLoggerFactory;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.portlet.PortletPreferences;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class DOMUtil {

    static private PortalLogger monitor = PortalLoggerFactory.getLogger("monitor.portlet.novell.Topics.DOMUtil");
    static private PortalLogger log = PortalLoggerFactory.getLogger("com.novell.afw.portal.portlet.topics.util.DOMUtil");

    public DOMUtil() {
    }

    /**
     * Builds an empty document with the JAXP default factory; on any configuration error it logs
     * and returns null instead of throwing.
     */
    public static Document createBaseDoc() {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            return db.newDocument();
        } catch (Exception e) {
            log.severe("Unable to create xml Document " + e);
            return null;
        }
    }

    /**
     * Parses the preference value as XML. On failure returns a document
     * holding only an empty element named after the preference.
     */
    public static Document getValueAsDOM(PortletPreferences prefs, String prefName, String defaultVal) {
    	long start = System.currentTimeMillis();
        log.finest("[getValueAsDOM] Start");
        DOMParser parser = null;
        String xmlStr = null;
        try {
            // The default is used only when the preference is absent; a null string makes the
            // tokenizer in cleanUpXmlString throw, which lands in the catch below.
            xmlStr = cleanUpXmlString(prefs.getValue(prefName, defaultVal));
            log.finest(xmlStr);
            InputSource src = new InputSource(new StringReader(xmlStr));
            parser = new DOMParser();
            // Reject DOCTYPE declarations so no external entities are resolved
            parser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            parser.parse(src);
            return (parser.getDocument());
        } catch (Exception e) {
            log.severe(e.toString());
            // Any failure, including malformed XML or a DOCTYPE, yields a document whose root is
            // an empty element named prefName, so callers still get a root element to work from.
            Document d = createBaseDoc();
            Element emptyElement = d.createElement(prefName);
            d.appendChild(emptyElement);
            return d;
        } finally {
        	log.finest("[getValueAsDOM] Exit after (ms): " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Strips all white space between starting and ending elements.
     * @param xml with white space
     * @return string stripped of white space between elements
     */
    public static String cleanUpXmlString(String xml) {
    	long start = System.currentTimeMillis();
        log.finest("[cleanUpXmlString] Start");
        StringBuffer buf         = new StringBuffer();
        StringTokenizer tokens   = null;
        String token             = null;

        // Splitting on '>' and keeping it as a token lets each piece be trimmed on its own; for
        // example '<a>\n  <b>x</b>\n</a>' splits into '<a','>','\n  <b','>','x</b','>','\n</a','>'
        // and rejoins as '<a><b>x</b></a>'.
        tokens = new StringTokenizer(xml,">",true);
        while (tokens.hasMoreElements()) {
            // Leading white space of text content is lost too, while trailing white space before a
            // closing tag stays: '<a> hi </a>' becomes '<a>hi </a>'.
            token = tokens.nextToken().trim();
            buf.append(token);
        }
        String cleanString = buf.toString();
        log.finest("[cleanUpXmlString] Exit after (ms): " + (System.currentTimeMillis() - start));
        return cleanString;
    }

    /**
     * Serializes the document into a string solely for finest-level logging; serializer errors are
     * logged and swallowed, and nothing is returned.
     */
    public static void outputXmlDocument(Document doc) {
    	long start = System.currentTimeMillis();
        StringWriter sw = new StringWriter();
        try {
            OutputFormat of = new OutputFormat(doc);
            XMLSerializer serial = new XMLSerializer(sw,of);
            serial.serialize(doc);
            log.finest("[outputXmlDocument] XMLWriter ="+sw.toString());
        } catch (Exception ioe) {
            log.severe("[outputXmlDocument]  I/O Exception with XMLSerializer"+ioe);
        } finally {
        	monitor.finest("Debug print XML document in (ms): " + (System.currentTimeMillis() - start));
        }
    }

}
