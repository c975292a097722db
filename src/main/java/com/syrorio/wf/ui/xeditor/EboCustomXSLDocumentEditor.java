/*
 * Property editor for a string value that opens a modal EboSimpleTextAreaEditor dialog filtered to
 * .xml files. When the user presses OK, the dialog writes the chosen name back through setValue on
 * this editor, and getAsText returns that value unchanged.
 */
package com.syrorio.wf.ui.xeditor;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;

public class EboCustomXSLDocumentEditor extends PropertyEditorSupport {
    private final static String _EXTENSIONS_ = ".xml";
    private final static String _TITLE_      = "Document";

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        // Returns null even though supportsCustomEditor is true, so the editor can only be shown
        // through showCustomEditorDialog, which takes the parent dialog.
        return null;
    }

    public void showCustomEditorDialog(Dialog parent,
                                       String name) {
      EboSimpleTextAreaEditor xslEditor =
          new EboSimpleTextAreaEditor((String)getValue(),
                                       _EXTENSIONS_,
                                       parent,_TITLE_,this);
      xslEditor.pack();
      xslEditor.setLocationRelativeTo(parent);
      xslEditor.show();
    }

    public String getAsText() {
        return (String)getValue();
    }
}
