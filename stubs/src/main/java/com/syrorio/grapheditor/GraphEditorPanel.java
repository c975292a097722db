/*
 * Stand-in for the graph editor's panel (com.syrorio.grapheditor), which is not in the tree and that
 * no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.grapheditor;

import javax.swing.JPanel;

import org.w3c.dom.Document;

import com.syrorio.grapheditor.api.AgiDiagram;

/** The panel that shows one diagram; the last one made is the active one. */
public class GraphEditorPanel extends JPanel {
  private static GraphEditorPanel active;
  private final AgiDiagram diagram;

  public GraphEditorPanel(AgiDiagram diagram) {
    this.diagram = diagram;
    active = this;
  }

  /** The flow document of the active panel's diagram, or null when no panel is open. */
  public static Document getFlowDocument() {
    return active == null ? null : active.diagram.getFlowDocument();
  }
}
