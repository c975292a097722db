package com.syrorio.wf.xf.ui.xeditor;

import com.syrorio.wf.ui.xeditor.EboSimpleTextAreaEditor;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;

/**
 * Editor for the Mode Start Document
 */
public class EboCustomModeStartDocumentEditor extends PropertyEditorSupport 
{
	/* (non-Javadoc)
	 * @see java.beans.PropertyEditor#supportsCustomEditor()
	 */
	public boolean supportsCustomEditor() 
	{
		return true;
	}
	
	/* (non-Javadoc)
	 * @see java.beans.PropertyEditor#getCustomEditor()
	 */
	public Component getCustomEditor() 
	{
		// There is no embedded editor component; editing happens only in the dialog below.
		return null;
	}
	/* (non-Javadoc)
	 * @see java.beans.PropertyEditor#showCustomEditorDialog(java.awt.Dialog, java.lang.String)
	 */
	public void showCustomEditorDialog(Dialog theParent, String title) 
	{
        //Retrieve the current value of this property for editing.
        String currentValue = (String) getValue();
        
        //Open the XML text editor.
        EboSimpleTextAreaEditor editor = 
            new EboSimpleTextAreaEditor(currentValue, ".xml", theParent, "XML", this);
        editor.pack();
        editor.setLocationRelativeTo(theParent);
        editor.show();
    }
    
	/* (non-Javadoc)
	 * @see java.beans.PropertyEditor#getAsText()
	 */
	public String getAsText() 
    {
        return (String) getValue();
    }
}
