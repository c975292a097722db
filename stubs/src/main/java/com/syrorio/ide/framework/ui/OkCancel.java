/*
 * Stand-in for the designer workbench's dialog button bar (com.syrorio.ide.framework.ui), which is not
 * in the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.framework.ui;

import javax.swing.JButton;

/** A right-aligned bar with OK and Cancel buttons. */
public class OkCancel extends Ok {
  private final JButton cancelButton = new JButton("Cancel");

  public OkCancel() {
    add(cancelButton);
  }

  public JButton getCancelButton() { return cancelButton; }
}
