/*
 * Renders combo box list cells opaque, so their background is painted, with two pixels of empty
 * padding on left and right.
 */
package com.syrorio.extensions.rs;

import javax.swing.BorderFactory;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Cell renderer.
 */
class EboComboBoxCellRenderer extends BasicComboBoxRenderer
{
    /** cell renderer */
    public EboComboBoxCellRenderer()
    {
        super();
        this.setOpaque(true);
        this.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));

    } // constructor
}
