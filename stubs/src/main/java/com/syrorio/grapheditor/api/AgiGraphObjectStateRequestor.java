/*
 * Stand-in for the graph editor's API (com.syrorio.grapheditor), which is not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call or implement.
 */
package com.syrorio.grapheditor.api;

/** A graph object that the editor tells when it is selected or deselected. */
public interface AgiGraphObjectStateRequestor {
  void setSelected(boolean selected);
}
