/*
 * Edits a value held as an array of maps, each map one scoped path. Editing happens in a separate
 * multi-path editor dialog that receives the current array and this editor. The text form shows
 * only the first path, marked when more follow.
 */
package com.syrorio.wf.xf.ui.xeditor;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;
import java.util.Map;

/**
 * Simple EboScope editor.
 */
public class EboCustomScopeEditor extends PropertyEditorSupport 
{    
    public EboCustomScopeEditor() {}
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
            return null;
        }

        /**
         * The value must be a Map array or null, since it is cast before the dialog opens.
         */
        public void showCustomEditorDialog(Dialog theParent, String title) 
        {
            
            //Retrieve the current value of this property for editing.
            Map[] currentValue = (Map[]) getValue();
            
            //Open the scoped path editor.
            EboMultiScopedPathEditor editor = 
                new EboMultiScopedPathEditor(currentValue, theParent, title, this);
            editor.pack();
            editor.setLocationRelativeTo(theParent);
            editor.show();
        }
        
        public String getAsText() 
        {
            Map[] value = (Map [])getValue();
            // A null value yields null text, while an empty array yields an empty string.
            if(value!=null)
            {
                if(value.length==0)
                {
                    return "";
                }
                // Only the first map is rendered; e.g. two paths display as the first path
                // followed by "...".
                String path = EboScopedPathListRenderer.toDisplayString(value[0]);
                if(value.length>1) 
                {
                    path+="..."; // put ellipsis if more than one scoped path
                }
                return path;
            }
            else
            {
                return null;
            }
        }
 }
