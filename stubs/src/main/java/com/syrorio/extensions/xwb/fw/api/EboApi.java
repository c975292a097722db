/*
 * Stand-in for the designer workbench's EAR-project extension API ("xwb"), which is not in the tree
 * and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.api;

import com.syrorio.ide.api.AgoApi;

/** The extension's view of the workbench. */
public class EboApi {
  /** The workbench's main window, the owner of message boxes. */
  public static java.awt.Frame getApplicationFrame() {
    return AgoApi.getFramework().getActiveFrame().getJFrame();
  }
}
