package com.syrorio.wf.xf.ui.xeditor;

import com.syrorio.wf.xf.api.EbiConstants;

import java.beans.PropertyEditorSupport;

/**
 * An extension for PropertyEditorSupport that shows allowable
 * values for mode
 */
public class EboCustomModeEditor extends PropertyEditorSupport 
{
	public String[] getTags()
    {
        return EbiConstants.VALID_MODES;
    }    
}
