/*
 * Stand-in for the EAR-project extension's resource-set browser ("xwb" fw.resource), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.resource;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * The browser's tab folder, where extensions add their tabs. An index that names no tab (a panel
 * that is not in a tab yet gives -1) changes nothing.
 */
public class EboResourceSetPanel extends JTabbedPane {
  /** Adds a tab and returns its index; id names the tab for the browser. */
  public int addTab(Component component, String title, String id) {
    addTab(title, component);
    component.setName(id);
    return indexOfComponent(component);
  }
  public int getTabIndex(Component component) { return indexOfComponent(component); }
  public void setTitleAt(int index, String title) {
    if (index >= 0 && index < getTabCount()) super.setTitleAt(index, title);
  }
  public void setIconAt(int index, Icon icon) {
    if (index >= 0 && index < getTabCount()) super.setIconAt(index, icon);
  }
  public void setActiveTab(int index) {
    if (index >= 0 && index < getTabCount()) setSelectedIndex(index);
  }
  public void removeTab(int index) {
    if (index >= 0 && index < getTabCount()) removeTabAt(index);
  }
}
