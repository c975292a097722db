/*
 * Stand-in for the graph editor (com.syrorio.grapheditor / the workbench graph tool), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.tools.graphcore;

import javax.swing.JPanel;

import com.syrorio.grapheditor.ui.JavaBeanNodeUI;

/** The canvas of a graph editor, with the property inspector of the selected node. */
public class AgoGraphPanel extends JPanel {
  private final PropertyInspector inspector = new PropertyInspector();

  public PropertyInspector getPropertyInspector() { return inspector; }

  public static class PropertyInspector {
    private JavaBeanNodeUI current;

    public JavaBeanNodeUI getCurrentNodeUI() { return current; }

    public void setCurrentNodeUI(JavaBeanNodeUI ui) { current = ui; }
  }
}
