/*
 * Follows the same pattern as the XML document editor, but uses the .xsl filter and the XSL title.
 * It opens a modal EboSimpleTextAreaEditor on the current string value, and on OK the dialog
 * stores the chosen name back into this editor.
 */
package com.syrorio.wf.ui.xeditor;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;

public class EboCustomXSLEditor extends PropertyEditorSupport {
    private final static String _EXTENSIONS_ = ".xsl";
    private final static String _TITLE_      = "XSL";

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        return null;
    }

    public void showCustomEditorDialog(Dialog parent, String name) {
      EboSimpleTextAreaEditor xslEditor =
          new EboSimpleTextAreaEditor((String)getValue(),_EXTENSIONS_,parent,_TITLE_,this);
      xslEditor.pack();
      xslEditor.setLocationRelativeTo(parent);
      xslEditor.show();
    }

    public String getAsText() {
        return (String)getValue();
    }
}
