package com.syrorio.wf.ui.expreditor;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;
import java.util.Map;

/**
 * The custom property editor for expressions.
 */
public class EboCustomExpressionEditor extends PropertyEditorSupport
{
	public EboCustomExpressionEditor()
	{
	}
     
	/**
	 * Since, we have a custom editor, we do have one!
	 *
	 * @return true.
	 */
	public boolean supportsCustomEditor()
	{
		// Reports a custom editor even though getCustomEditor returns no component; the dialog is
		// opened through showCustomEditorDialog instead.
		return true;
	}

	/**
	 * Returns our internal custom editor component.
	 *
	 * @return null! we are using our own custom editor...
	 */
	public java.awt.Component getCustomEditor()
	{
		// No component is handed out, so callers must not rely on embedding this editor; they need
		// to call showCustomEditorDialog.
		return null;
	}
    
	/**
	 * To show our custom editor.
	 *
	 * @param dialog The owner dialog of the expression editor.
	 * @param id the title id of this expression editor.
	 */
	public void showCustomEditorDialog(Dialog dialog, String id)
	{
		// The property value must be a Map[] or null; any other type throws ClassCastException
		// here.
		EboExpressionEditor editor = new EboExpressionEditor((Map[]) getValue(), dialog, id, this);
		editor.pack();
		// Centring happens after pack so the final size is known when the position is worked out.
		editor.setLocationRelativeTo(dialog);
		editor.show();
	}

	/**
	 * Returns the display value that this editor represents for the future table cell.
	 *
	 * @return the display value of the first expression, followed by "..." if there are more.
	 */
	public String getAsText()
	{
		// Same Map[] cast as the dialog, so a value of another type fails here too.
		Map[] value = (Map[]) getValue();

		if (value == null)
		{
			// Null stays null, keeping "no value" apart from an empty list.
			return null;
		}

		if (value.length == 0)
		{
			return "";
		}

		// Only the first expression is shown; see toDisplayString for its format.
		String result = EboExpressionListRenderer.toDisplayString(value[0]);

		// A trailing "..." marks that further expressions exist but are hidden, e.g. three maps
		// show as "<first>...".
		if (value.length > 1)
		{
			result += "...";
		}

		return result;
	}
}
