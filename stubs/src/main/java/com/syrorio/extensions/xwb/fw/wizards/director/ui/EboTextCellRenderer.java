/*
 * Stand-in for the designer workbench's EAR-project wizard host ("xwb"), which is not in the tree and
 * that no registry serves. Plain stand-in: only the members that the installer pages call.
 */
package com.syrorio.extensions.xwb.fw.wizards.director.ui;

import javax.swing.table.DefaultTableCellRenderer;

/** A table cell renderer for text with the horizontal alignment given (a SwingConstants value). */
public class EboTextCellRenderer extends DefaultTableCellRenderer {
    public EboTextCellRenderer(int alignment) {
        setHorizontalAlignment(alignment);
    }
}
