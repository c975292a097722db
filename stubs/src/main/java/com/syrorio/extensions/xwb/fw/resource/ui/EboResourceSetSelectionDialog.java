/*
 * Stand-in for the EAR-project extension's resource-set browser ("xwb" fw.resource), which is not in
 * the tree and that no registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.extensions.xwb.fw.resource.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.syrorio.fw.resource.EboResource;

/** Lets the user pick one of the loaded resource sets. */
public class EboResourceSetSelectionDialog extends JDialog {
  private final Vector sets = new Vector();
  private final JList list;
  private boolean cancelled = true;

  public EboResourceSetSelectionDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    Vector names = new Vector();
    for (Iterator i = EboResource.getLoadedIterator(); i.hasNext();) {
      EboResource rs = (EboResource) i.next();
      sets.add(rs);
      names.add(rs.getName());
    }
    list = new JList(names);
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> { cancelled = list.getSelectedIndex() < 0; dispose(); });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dispose());
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
  }

  /** True when there is a resource set to choose. */
  public boolean shouldDisplay() { return !sets.isEmpty(); }
  public void display() { setVisible(true); }
  public boolean cancelPressed() { return cancelled; }
  public EboResource getResourceSet() {
    int i = list.getSelectedIndex();
    return cancelled || i < 0 ? null : (EboResource) sets.get(i);
  }
}
