/*
 * Stand-in for the EAR-project extension's resource-set browser ("xwb" fw.resource), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.resource.ui;

import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;

import com.syrorio.fw.resource.EboResourceElement;

/** Builds a relationship tree document: folders and elements under a root named for the resource set. */
public class EboTreeXmlHelper {
  private final Document document;

  public EboTreeXmlHelper(String resourceSetName) {
    Element root = new Element("tree");
    root.setAttribute("resourceset", resourceSetName == null ? "" : resourceSetName);
    document = new Document(root);
  }

  public Document getDocument() { return document; }

  public EboElement makeElement(EboResourceElement element) { return new EboElement(element); }

  public EboElement makeElement(String label, String path) { return new EboElement(label, path); }
  /** A label with an optional path and icon. */
  public EboElement makeElement(String label, String path, String icon) {
    EboElement e = new EboElement(label, path);
    e.setIcon(icon);
    return e;
  }

  public EboFolder makeFolder(String name) { return new EboFolder(name); }

  /** A folder for each part of a slash-separated directory name, nested, under the root. */
  public EboFolder makeFolders(String directory) {
    return makeFolders(null, directory);
  }

  /** As makeFolders(String), under parent; folders that are already there are reused. */
  public EboFolder makeFolders(EboFolder parent, String directory) {
    EboFolder current = parent;
    String[] parts = directory.split("/");
    for (int i = 0; i < parts.length; i++) {
      if (parts[i].length() == 0)
        continue;
      EboFolder next = getFolder(current, parts[i]);
      if (next == null) {
        next = makeFolder(parts[i]);
        if (current == null) addFolder(next); else addFolder(next, current);
      }
      current = next;
    }
    return current;
  }

  /**
   * The folder at the slash-separated path name under parent (the root when parent is null), or
   * null.
   */
  public EboFolder getFolder(EboFolder parent, String name) {
    String[] parts = name.split("/");
    EboFolder found = parent;
    for (int p = 0; p < parts.length; p++) {
      if (parts[p].length() == 0)
        continue;
      Element in = found == null ? document.getRootElement() : found;
      found = null;
      for (Iterator i = in.getChildren("folder").iterator(); i.hasNext() && found == null;) {
        Object c = i.next();
        if (c instanceof EboFolder && parts[p].equals(((EboFolder) c).getFolderName()))
          found = (EboFolder) c;
      }
      if (found == null)
        return null;
    }
    return found;
  }
  public void addFolder(EboFolder folder) { document.getRootElement().addContent(folder); }

  public void addFolder(EboFolder folder, EboFolder parent) { parent.addContent(folder); }

  public void addElement(EboElement element) { document.getRootElement().addContent(element); }

  /** Under folder, or under the root when folder is null. */
  public void addElement(EboFolder folder, EboElement element) {
    if (folder == null) addElement(element); else folder.addContent(element);
  }
}
