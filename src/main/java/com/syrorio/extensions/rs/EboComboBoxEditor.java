package com.syrorio.extensions.rs;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Editor
 */
class EboComboBoxEditor extends BasicComboBoxEditor
{
    JTextField editor = new JTextField();
    Object obj = null;


    /** get the editor component */
    public Component getEditorComponent()
    {
        return this.editor;

    }


    /** set the item */
    public void setItem(Object anObject)
    {
        // A null item is ignored, so the field keeps the previous text and getItem still returns
        // the previous object.
        if (anObject == null) return;
        // Items must be Strings; any other type throws ClassCastException here.
        editor.setText((String)anObject);
        this.obj = anObject;
    }


    /** get the item */
    public Object getItem()
    {
        // Returns the text currently in the field.
        return editor.getText();
    }



    /** Constructor */
    public EboComboBoxEditor()
    {
        super();
        editor.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
    }
}
