/*
 * Stand-in for the EAR-project extension's resource selector (a text field with a browse button),
 * which is not in the tree and that no registry serves. Plain stand-in: only the members that the
 * plug-ins call. The browse button opens a file chooser on the given directory and file types.
 */
package com.syrorio.extensions.xwb.fw.editors.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class EboResourceSelector extends JPanel {
  private JTextField textField = new JTextField();
  private final JButton ellipses = new JButton("...");
  private final Dimension textFieldDimension;
  private String title;
  private String fileTypes;
  private String directory;
  private boolean qualified;
  private boolean includeExtension = true;

  public EboResourceSelector(Dimension textFieldDimension, Insets textFieldInsets, Insets ellipsesInsets, Insets invokerInsets) {
    super(new FlowLayout(FlowLayout.LEFT, 0, 0));
    this.textFieldDimension = textFieldDimension;
    textField.setPreferredSize(textFieldDimension);
    ellipses.setMargin(ellipsesInsets);
    ellipses.addActionListener(e -> browse());
    add(textField);
    add(ellipses);
  }

  public JTextField getTextField() { return textField; }

  public void setTextField(JTextField field) {
    remove(textField);
    textField = field;
    textField.setPreferredSize(textFieldDimension);
    add(textField, 0);
  }

  public Document getDocument() { return textField.getDocument(); }

  public void setDialogParams(String title, String[] classes, boolean byClass) {
    this.title = title;
    this.fileTypes = classes == null ? null : String.join(",", classes);
  }

  public void setDialogParams(String title, String fileTypes, String directory, boolean byClass) {
    this.title = title;
    this.fileTypes = fileTypes;
    this.directory = directory;
  }

  public void setQualified(boolean qualified) { this.qualified = qualified; }

  public void setIncludeExtension(boolean includeExtension) { this.includeExtension = includeExtension; }

  private void browse() {
    JFileChooser chooser = new JFileChooser(directory == null || directory.isEmpty() ? null : new File(directory));
    chooser.setDialogTitle(title);
    if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
      return;
    File f = chooser.getSelectedFile();
    String name = qualified ? f.getPath() : f.getName();
    if (!includeExtension && name.lastIndexOf('.') > name.lastIndexOf(File.separatorChar))
      name = name.substring(0, name.lastIndexOf('.'));
    textField.setText(name);
  }
}
