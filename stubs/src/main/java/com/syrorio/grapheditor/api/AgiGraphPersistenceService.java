/*
 * Stand-in for the graph editor's API (com.syrorio.grapheditor), which is not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call or implement.
 */
package com.syrorio.grapheditor.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The editor's service (offered through its bean context) that saves and restores the drawing's layout. */
public interface AgiGraphPersistenceService {
  void readLayout(InputStream is, boolean pstring) throws IOException;

  void writeLayout(OutputStream os, boolean pstring) throws IOException;
}
