/*
 * Stand-in for the designer workbench's directory chooser, which is not in the tree and that no
 * registry serves; it hands on to Swing's file chooser.
 */
package com.syrorio.ide.framework.ui;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

public class DirectoryChooser {
    /** Lets the user pick a directory; null when cancelled. */
    public static File chooseDirectory(Frame owner, String title, File start) {
        JFileChooser chooser = new JFileChooser(start);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        return chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
}
