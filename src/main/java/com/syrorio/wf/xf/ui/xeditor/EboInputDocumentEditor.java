package com.syrorio.wf.xf.ui.xeditor;

import java.awt.Dialog;

/**
 	The property editor for the instance data input document mappings.
 */
public class EboInputDocumentEditor extends java.beans.PropertyEditorSupport 
{
	/**
	 	Returns a custom editor Component for editing the object's property value.
	
		@return always null; editing is done through showCustomEditorDialog
	 */
	public java.awt.Component getCustomEditor()
	{
		// Returns null because editing is done in the modal dialog opened by
		// showCustomEditorDialog.
		return null;
	}


	public boolean supportsCustomEditor()
	{
		return true;
	}


	/**
		Method used for showing the Instance Data custom editor Dialog
		
		@param parent parent dialog for this dialog
		@param displayName name of the dialog for displaying on the title bar
	 */
	public void showCustomEditorDialog(Dialog parent, String displayName)
	{
		// The current value must be a non-null String, or the dialog constructor throws.
		EboInputDocumentDialog dialog=new EboInputDocumentDialog((String)getValue(), parent, displayName, this);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.show();
	}


	/**
		Return the String version of this property.  Just displays the formatted
		string version.
	
		@return a single line String for displaying in the JPropertyEditor's table
	 */
	public String getAsText()
	{
		String returnString=(String)getValue();
		if(returnString != null)
		{
			if(returnString.length() == 0){
				return "";
			}
			// Only the first id--path pair is shown, followed by "...", for example "A--x|B--y"
			// shows as "A--x...".
			if(returnString.indexOf("|")!=-1)
				returnString= returnString.substring(0, returnString.indexOf("|"))+"...";

			return returnString;
		}
		else{
			return null;
		}
	}

}
