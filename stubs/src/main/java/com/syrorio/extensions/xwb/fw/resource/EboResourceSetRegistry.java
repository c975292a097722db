/*
 * Stand-in for the EAR-project extension's resource-set browser ("xwb" fw.resource), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.resource;

/** The browser's registry: its one tab folder, made on first use. */
public class EboResourceSetRegistry {
  private static EboResourceSetPanel panel;
  public static synchronized EboResourceSetPanel getResourceSetPanel() {
    if (panel == null) panel = new EboResourceSetPanel();
    return panel;
  }
}
