/*
 * Stand-in for the graph editor's API (com.syrorio.grapheditor), which is not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call or implement.
 */
package com.syrorio.grapheditor.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The bean context of one diagram: the editor reads and writes the diagram through it. */
public interface AgiDiagram {
  void readDiagram(InputStream is, boolean forGroup) throws IOException;

  void writeDiagram(OutputStream os) throws IOException;

  /** The process document the diagram draws. */
  org.w3c.dom.Document getFlowDocument();
}
