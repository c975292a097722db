/*
 * Lets a property sheet edit a WSDL path as text. supportsCustomEditor reports true, yet editing
 * goes through showCustomEditorDialog, which opens a text-area dialog seeded with the current
 * value and handed this editor.
 */
package com.syrorio.wf.ui.wsdl;

import com.syrorio.wf.ui.xeditor.EboSimpleTextAreaEditor;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;

public class EboWSDLPathEditor extends PropertyEditorSupport
{
	private final static String _EXTENSIONS_ = ".wsdl";
	private final static String _TITLE_ = "WSDL";
	
    public boolean supportsCustomEditor()
    {
        return true;
    }

    public Component getCustomEditor()
    {
    	
        return (null);
    }
    
	public void showCustomEditorDialog(final Dialog aEboPropertySheet, String aPropertyValue)
	{
		// The current value is cast to String, so the property must hold a String or null.
		EboSimpleTextAreaEditor editor = new EboSimpleTextAreaEditor((String)getValue(),_EXTENSIONS_,aEboPropertySheet,_TITLE_,this);
		
		editor.pack();
		// pack runs first so the dialog's size is known when it is centred over the sheet.
		editor.setLocationRelativeTo(aEboPropertySheet);
		editor.show();
	}
	
    /**
     * @see java.beans.PropertyEditorSupport#getAsText()
     */
    public String getAsText()
    {
    	return (String)getValue();
    }
    
}
