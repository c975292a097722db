/*
 * Stand-in for the EAR-project extension's resource-set browser ("xwb" fw.resource), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.resource;

import java.io.File;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;

import com.syrorio.extensions.xwb.fw.util.EboJDOMUtil;

/** Edits a resource set's resourceset.xml: path entries under path-entries/&lt;pathType&gt;/entries. */
public class EboResourceSetDomUtil {
  private final File file;
  private final Document doc;

  public EboResourceSetDomUtil(File resourceSetXml) {
    file = resourceSetXml;
    try {
      doc = EboJDOMUtil.loadDomFromFile(resourceSetXml);
    } catch (Exception e) {
      throw new IllegalStateException(resourceSetXml + ": " + e.getMessage(), e);
    }
  }

  /**
   * Adds an entry (active "true"/"false") to the path type ("resourcePath", "libPath"); the two
   * middle arguments are not used here; with unique set, an entry already there is kept as is.
   */
  public void addPathEntry(String pathType, String entry, String active, String ext, String filter, boolean unique) {
    Element paths = child(doc.getRootElement(), "path-entries");
    Element entries = child(child(paths, pathType), "entries");
    if (unique) {
      for (Iterator i = entries.getChildren("entry").iterator(); i.hasNext();)
        if (entry.equals(((Element) i.next()).getTextTrim())) return;
    }
    Element e = new Element("entry");
    e.setAttribute("active", active);
    e.setText(entry);
    entries.addContent(e);
  }

  public void save() { EboJDOMUtil.saveDomToFile(file, doc); }

  private static Element child(Element parent, String name) {
    Element c = parent.getChild(name);
    if (c == null) {
      c = new Element(name);
      parent.addContent(c);
    }
    return c;
  }
}
