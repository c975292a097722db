package com.syrorio.wf.xf.ui.xeditor;

import java.beans.PropertyEditorSupport;

/**
 * An extension for PropertyEditorSupport that shows allowable
 * values for a boolean variable.
 */
public class EboCustomBooleanBoxEditor extends PropertyEditorSupport 
{
	public String[] getTags()
    {
        // A new array is returned on each call, so callers may change it.
        String[] result = new String[2];
        result[0] = "true";
        result[1] = "false";
        return result;
    }    
}
