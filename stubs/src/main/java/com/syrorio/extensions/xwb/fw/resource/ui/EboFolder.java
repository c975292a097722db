/*
 * Stand-in for the EAR-project extension's resource-set browser ("xwb" fw.resource), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.resource.ui;

import org.jdom.Element;

/** A folder node of a relationship tree: a name and an optional icon. */
public class EboFolder extends Element {
  public EboFolder(String name) {
    this(name, null);
  }

  public EboFolder(String name, String icon) {
    super("folder");
    setAttribute("name", name == null ? "" : name);
    if (icon != null)
      setAttribute("icon", icon);
  }

  /** A folder shown open or closed. */
  public EboFolder(String name, boolean expanded) {
    this(name, null);
    setAttribute("expanded", String.valueOf(expanded));
  }
  public String getFolderName() { return getAttributeValue("name"); }
}
