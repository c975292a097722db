/*
 * Edits an HTML string property by opening a text-area editor dialog, with the raw string shown as
 * its text form.
 */
package com.syrorio.wf.xf.ui.xeditor;

import com.syrorio.wf.ui.xeditor.EboSimpleTextAreaEditor;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;

/**
 * Simple HTML Editor
 */
public class EboCustomHTMLEditor extends PropertyEditorSupport 
{
	public boolean supportsCustomEditor() 
	{
		return true;
	}
	
	public Component getCustomEditor() 
	{
		return null;
	}

	/**
	 * The editor gets this property editor and an ".html" suffix, while getCustomEditor returns
	 * null.
	 */
	public void showCustomEditorDialog(Dialog theParent, String title) 
	{
        //Retrieve the current value of this property for editing.
        String currentValue = (String) getValue();
        
        //Open the HTML text editor.
        EboSimpleTextAreaEditor editor = 
            new EboSimpleTextAreaEditor(currentValue, ".html", theParent, "HTML", this);
        editor.pack();
        editor.setLocationRelativeTo(theParent);
        editor.show();
    }
    
	public String getAsText() 
    {
        // Returns the stored value unchanged, which is null when no value is set.
        return (String) getValue();
    }
}
