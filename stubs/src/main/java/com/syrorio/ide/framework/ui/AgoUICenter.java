/*
 * Stand-in for the designer workbench's API, which is not in the tree and that no registry serves.
 * Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.framework.ui;

import java.awt.Color;

import javax.swing.UIManager;

/** The workbench's look: colours its panels share. */
public class AgoUICenter {
  public static Color getDialogBackground() {
    Color c = UIManager.getColor("Panel.background");
    return c != null ? c : Color.lightGray;
  }
}
