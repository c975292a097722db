package com.syrorio.wf.util;

import com.syrorio.wf.resources.EboResourceUtil;

import java.net.URL;
import java.util.Observable;
import java.util.Observer;

/**
 * Holds a value set only once, plus an optional source URL, and tells observers when it is marked
 * modified.
 */
public class EditableObjectWrapper extends Observable 
    implements Observer  {

    private static final boolean TRACE = false; 
    private static final String ME = "EditableObjectWrapper";

    // protected for access by subclasses
    protected Object value = null;
    //Original URL that this object is pointing to
    public URL url = null; 
   
    /**
     * Refuses a second assignment once a non-null value is held; a null value may be replaced.
     */
    public void setValue(Object newValue) throws Exception {
        if (value != null)
            throw new Exception(EboResourceUtil.getString("G_011"));
        value = newValue;
    }
    
    public Object getValue() {
        return value;
    }

    public URL getURL(){
        return url;
    }
    
    protected boolean modified = false;
    public void setModified(boolean newModifiedStatus) {
        modified = newModifiedStatus;
           
        // Only a true flag notifies observers; clearing it is silent.
        if (modified == true){
            setChanged();
            notifyObservers(); 
        }
    }

    public boolean getModified() {
        return modified;
    }

    /**
     * Update method called by observable class to notify
     * observers that the wrapped object has been changed.
     */
    public void update(Observable change, Object data){
        setModified(true); 
    }
    
    public EditableObjectWrapper(){
    }
            
    public EditableObjectWrapper(Object vc) {
        this(vc, null);
    }
    
    public EditableObjectWrapper(Object vc, URL u) {
        value = vc;
        url = u; 
    }
}
