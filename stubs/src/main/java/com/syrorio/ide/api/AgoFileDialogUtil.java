/*
 * Stand-in for the designer workbench's API, which is not in the tree and that no registry serves.
 * Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.api;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/** The workbench's file dialog. */
public class AgoFileDialogUtil {
  /**
   * Asks for a file to open, or to save with save set (starting at defaultName); filters are
   * patterns such as "*.jar". mode is the workbench's selection mode, not used here. Null when
   * cancelled.
   */
  public static File showFileDialog(String title, String[] filters, Component owner, boolean save, String defaultName, int mode) {
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(title);
    if (filters != null && filters.length > 0) {
      String[] exts = new String[filters.length];
      for (int i = 0; i < filters.length; i++)
        exts[i] = filters[i].substring(filters[i].lastIndexOf('.') + 1);
      chooser.setFileFilter(new FileNameExtensionFilter(String.join(", ", filters), exts));
    }
    if (defaultName != null)
      chooser.setSelectedFile(new File(defaultName));
    int answer = save ? chooser.showSaveDialog(owner) : chooser.showOpenDialog(owner);
    return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
  }
}
