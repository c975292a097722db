/*
 * Stand-in for the designer workbench's dialog button bar (com.syrorio.ide.framework.ui), which is not
 * in the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.framework.ui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** A right-aligned bar with an OK button. */
public class Ok extends JPanel {
  private final JButton okButton = new JButton("OK");

  public Ok() {
    super(new FlowLayout(FlowLayout.RIGHT));
    add(okButton);
  }

  public JButton getOkButton() { return okButton; }
}
