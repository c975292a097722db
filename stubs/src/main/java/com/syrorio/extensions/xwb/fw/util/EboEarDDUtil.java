/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/** Edits the web modules of an EAR deployment descriptor (META-INF/application.xml). */
public class EboEarDDUtil {
    private final File file;
    private final Document doc;

    public EboEarDDUtil(File file) {
        this.file = file;
        this.doc = EboJDOMUtil.load(file);
    }

    private Element web(String uri) {
        for (Iterator i = doc.getRootElement().getChildren("module").iterator(); i.hasNext();) {
            Element web = ((Element) i.next()).getChild("web");
            if (web != null && uri.equals(web.getChildTextTrim("web-uri"))) return web;
        }
        return null;
    }

    public Iterator getWebModuleURIs() {
        List uris = new ArrayList();
        for (Iterator i = doc.getRootElement().getChildren("module").iterator(); i.hasNext();) {
            Element web = ((Element) i.next()).getChild("web");
            if (web != null) uris.add(web.getChildTextTrim("web-uri"));
        }
        return uris.iterator();
    }

    public String getWebModuleContext(String uri) {
        Element web = web(uri);
        return web == null ? null : web.getChildTextTrim("context-root");
    }

    public void updateWebModule(String uri, String context) {
        Element web = web(uri);
        if (web != null) web.getChild("context-root").setText(context);
    }

    public void save() {
        EboJDOMUtil.saveDomToFile(file, doc);
    }
}
