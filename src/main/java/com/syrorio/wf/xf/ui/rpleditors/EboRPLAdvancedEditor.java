package com.syrorio.wf.xf.ui.rpleditors;

import java.awt.Dialog;
import java.beans.PropertyEditorSupport;

import javax.swing.JComponent;

/**
 * This class is the property editor (PropertyEditor)
 * which understands how to edit the 
 * EboAdvancedSettingsProperty object.
 *
 */
public class EboRPLAdvancedEditor
	extends PropertyEditorSupport
{
	/**
	 * The value being edited.
	 */
	private EboAdvancedSettingsProperty m_settings;


	/*
	 * @see java.beans.PropertyEditor#setValue(Object)
	 */
	public void setValue(Object value)
	{
		super.setValue(value);
		// A value that is not an EboAdvancedSettingsProperty throws ClassCastException after
		// super.setValue has already stored it.
		m_settings = (EboAdvancedSettingsProperty)value;
	}


	/*
	 * @see java.beans.PropertyEditor#getAsText()
	 */
	public String getAsText()
	{
		// The value has no text form; editing goes only through the custom editor dialog.
		return null;
	}


	/* 
	 * @see java.beans.PropertyEditor#supportsCustomEditor()
	 */
	public boolean supportsCustomEditor()
	{
		return true;	
	}


	/**
	 * @see java.beans.PropertyEditor#setAsText(String)
	 */
	public void setAsText(String value)
	{
		throw new UnsupportedOperationException(
			 RPLWizardRsrc.getErrorString("setastext-unsupported-method")
		);
	}



	/** 
	 * When this method is called, a modal dialog is presented where
	 * the data can be edited.  If OK was pressed, the edited result
	 * becomes the new value; otherwise the value is left unchanged.
	 */
	public void showCustomEditorDialog(Dialog d, String title)
	{
		EboRPLAdvancedPanelCreator panelCreator = new EboRPLAdvancedPanelCreator();
		JComponent comp = panelCreator.createPanel( m_settings );

		SimplePropertyEditorDialog dlg = new SimplePropertyEditorDialog(comp, d, title);

		// Calling getResult writes the page edits into the copy, and setValue fires a property
		// change only when OK is pressed.
		if(dlg.showDialog())
			setValue( panelCreator.getResult() );
	}
}
