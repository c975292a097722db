/*
 * Stand-in for the designer workbench's layout helper, which is not in the tree and that no registry
 * serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.base.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class GridBagHelper {
    /** Adds c to p at cell x, y spanning w by h cells, with gbc's other settings. */
    public static void gbAdd(Container p, Component c, GridBagLayout layout, GridBagConstraints gbc, int x, int y, int w, int h) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        layout.setConstraints(c, gbc);
        p.add(c);
    }
}
