/*
 * Stand-in for the EAR-project extension's resource-set browser ("xwb" fw.resource), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.resource.ui;

import org.jdom.Element;

import com.syrorio.fw.resource.EboResourceElement;

/**
 * A leaf of a relationship tree: a resource element of the set (by directory and file name), or a
 * plain label with an optional path when there is no element.
 */
public class EboElement extends Element {
  public EboElement(EboResourceElement element) {
    super("element");
    setAttribute("name", element.getFileName());
    setAttribute("directory", element.getDirectoryName());
  }

  public EboElement(String label) {
    this(label, null);
  }

  public EboElement(String label, String path) {
    super("element");
    setAttribute("name", label == null ? "" : label);
    if (path != null)
      setAttribute("path", path);
  }

  public void setPath(String path) {
    if (path != null)
      setAttribute("path", path);
  }

  public void setIcon(String icon) {
    if (icon != null)
      setAttribute("icon", icon);
  }

  /** The label shown instead of the file name. */
  public void setDesc(String desc) {
    if (desc != null)
      setAttribute("desc", desc);
  }
  public void setUUID(String uuid) {
    if (uuid != null)
      setAttribute("uuid", uuid);
  }
}
