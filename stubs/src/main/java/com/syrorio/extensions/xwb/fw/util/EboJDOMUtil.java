/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/** Reads and writes JDOM documents. */
public class EboJDOMUtil {
    public static Document loadDom(InputStream in) throws Exception {
        return new SAXBuilder(false).build(in);
    }

    public static Document loadDomFromFile(File file) throws Exception {
        return loadDomFromFile(file, false);
    }

    public static Document loadDomFromFile(File file, boolean validate) throws Exception {
        SAXBuilder builder = new SAXBuilder(validate);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder.build(file);
    }

    public static Document stringToDom(String xml) throws Exception {
        return new SAXBuilder(false).build(new StringReader(xml));
    }

    /** Loads the file; a file that can't be read or parsed is an IllegalStateException. */
    static Document load(File file) {
        try {
            return loadDomFromFile(file);
        } catch (Exception e) {
            throw new IllegalStateException(file + ": " + e.getMessage(), e);
        }
    }

    public static String domToString(Document doc) {
        return new XMLOutputter(Format.getPrettyFormat()).outputString(doc);
    }

    /** Saves the document; a failure is an IllegalStateException. */
    public static void saveDomToFile(File file, Document doc) {
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                new XMLOutputter(Format.getPrettyFormat()).output(doc, out);
            } finally {
                out.close();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(file + ": " + e.getMessage(), e);
        }
    }
}
