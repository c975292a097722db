/*
 * Stand-in for the designer workbench's XForms helper (com.novell.ide.common.xml), which is not in the
 * tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.novell.ide.common.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XFormsHelper {
  private static final String XFORMS_NS = "http://www.w3.org/2002/xforms";

  /** The ids of the XForms instance data (the form's input data) in doc, in document order. */
  public static String[] getInputDataIDs(Document doc) {
    List<String> ids = new ArrayList<>();
    NodeList instances = doc.getElementsByTagNameNS(XFORMS_NS, "instance");
    for (int i = 0; i < instances.getLength(); i++) {
      String id = ((Element) instances.item(i)).getAttribute("id");
      if (id.length() > 0)
        ids.add(id);
    }
    return ids.toArray(new String[0]);
  }
}
