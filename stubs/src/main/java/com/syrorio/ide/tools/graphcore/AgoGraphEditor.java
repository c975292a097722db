/*
 * Stand-in for the graph editor (com.syrorio.grapheditor / the workbench graph tool), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.tools.graphcore;

import java.awt.Component;
import java.io.File;

import com.syrorio.ide.api.AgiEditor;

/** A workbench editor whose view is a graph panel. */
public class AgoGraphEditor implements AgiEditor {
  private final File file;
  private final AgoGraphPanel panel;

  public AgoGraphEditor(File file, AgoGraphPanel panel) {
    this.file = file;
    this.panel = panel;
  }

  public File getFile() { return file; }

  public View getActiveView() {
    return new View() { public Component getComponent() { return panel; } };
  }

  public interface View {
    Component getComponent();
  }
}
