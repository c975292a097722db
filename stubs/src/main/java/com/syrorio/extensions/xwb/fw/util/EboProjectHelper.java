/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.util;

import java.io.File;

import org.jdom.Document;

/** The project file of a project, as a document. */
public class EboProjectHelper {
    private final Document doc;

    public EboProjectHelper(File projectFile) {
        doc = EboJDOMUtil.load(projectFile);
    }

    public Document getDocument() { return doc; }
    /** True when the project's content lists the file set (an entry with that fileset attribute). */
    public boolean isJarInProject(String fileset) {
        for (java.util.Iterator i = doc.getDescendants(new org.jdom.filter.ElementFilter("entry")); i.hasNext();)
            if (fileset.equals(((org.jdom.Element) i.next()).getAttributeValue("fileset"))) return true;
        return false;
    }
}
