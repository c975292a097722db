/*
 * Stand-in for the graph editor's API (com.syrorio.grapheditor), which is not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call or implement.
 */
package com.syrorio.grapheditor.api;

/** The editor's service (offered through its bean context) that puts beans on the canvas. */
public interface AgiGraphService {
  /** Puts bean on the canvas as a node at x, y. */
  void addJavaBeanNode(Object bean, int x, int y);
}
