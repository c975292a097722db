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
 * Edits a framework services.xml: &lt;service&gt; entries with interface, impl-class, description,
 * max-instances, startup and namespaced.
 */
public class EboServicesUtil {
    private final Document doc;

    public EboServicesUtil(File file) { this(EboJDOMUtil.load(file)); }
    public EboServicesUtil(Document doc) { this.doc = doc; }

    public Document getDocument() { return doc; }

    private Element find(String id) {
        for (Iterator i = doc.getRootElement().getChildren("service").iterator(); i.hasNext();) {
            Element s = (Element) i.next();
            if (id.equals(s.getChildTextTrim("interface"))) return s;
        }
        return null;
    }

    public boolean serviceExists(String id) { return find(id) != null; }

    public void removeService(String id) {
        Element s = find(id);
        if (s != null) doc.getRootElement().removeContent(s);
    }

    public void addService(String id, String implClass, String description, String maxInstances, String startup, boolean namespaced) {
        Element s = new Element("service");
        s.addContent(new Element("interface").setText(id));
        s.addContent(new Element("impl-class").setText(implClass));
        s.addContent(new Element("description").setText(description));
        s.addContent(new Element("max-instances").setText(maxInstances));
        s.addContent(new Element("startup").setText(startup));
        s.addContent(new Element("namespaced").setText(String.valueOf(namespaced)));
        doc.getRootElement().addContent(s);
    }
}
