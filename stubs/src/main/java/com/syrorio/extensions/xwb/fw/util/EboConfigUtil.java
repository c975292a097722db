/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.util;

import java.io.File;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Edits a framework config.xml: &lt;config&gt; holding &lt;property&gt;&lt;key/&gt;&lt;value/&gt;&lt;/property&gt; entries.
 */
public class EboConfigUtil {
    private final File file;
    private final Document doc;

    public EboConfigUtil(File file) {
        this(file, false);
    }

    /** With create, a missing file starts as an empty configuration. */
    public EboConfigUtil(File file, boolean create) {
        this.file = file;
        this.doc = (create && !file.exists()) ? new Document(new Element("config")) : EboJDOMUtil.load(file);
    }

    public EboConfigUtil(Document doc) {
        this.file = null;
        this.doc = doc;
    }

    public Document getDocument() { return doc; }

    private Element find(String key) {
        for (Iterator i = doc.getRootElement().getChildren("property").iterator(); i.hasNext();) {
            Element p = (Element) i.next();
            if (key.equals(p.getChildTextTrim("key"))) return p;
        }
        return null;
    }

    public boolean propertyExists(String key) { return find(key) != null; }

    public String getPropertyValue(String key) {
        Element p = find(key);
        return p == null ? null : p.getChildText("value");
    }

    public void addProperty(String key, String value) {
        Element p = new Element("property");
        p.addContent(new Element("key").setText(key));
        p.addContent(new Element("value").setText(value));
        doc.getRootElement().addContent(p);
    }

    public void updateProperty(String key, String value) {
        Element p = find(key);
        if (p == null) addProperty(key, value);
        else p.getChild("value").setText(value);
    }

    public void removeProperty(String key) {
        Element p = find(key);
        if (p != null) doc.getRootElement().removeContent(p);
    }

    public void save() {
        EboJDOMUtil.saveDomToFile(file, doc);
    }
}
