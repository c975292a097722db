/*
 * Collects the ids of UI components whose readonly, relevant, required or value state changed,
 * keeping controls and labels in separate sets. It also holds a must-render flag and a list of
 * messages. The repeat and switch listeners set the flag, and the UI component listener feeds the
 * *Changed methods. The getters hand out the live sets, and reset empties them and the flag for
 * the next round. Ids come from the shared JSRenderer, with a label recorded under its parent
 * control's id plus a prefix for each enclosing repeat.
 */
package com.novell.xforms.xhtml.listeners;

import com.novell.xforms.controls.Label;
import com.novell.xforms.controls.Repeat;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.xhtml.util.JSRenderer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListenerStatus{
    private HashSet readonly   = new HashSet();
    private HashSet relevant   = new HashSet();
    private HashSet required   = new HashSet();    
    private HashSet value      = new HashSet();
    /**
     * Holds the ids passed to requiredChanged, relevantChanged or valueChanged, for controls and
     * labels alike.
     */
    private HashSet ids        = new HashSet();
    
    private HashSet labelReadonly   = new HashSet();
    private HashSet labelRelevant   = new HashSet();
    private HashSet labelRequired   = new HashSet();    
    private HashSet labelValue      = new HashSet();
    /**
     * Holds every label id recorded by any of the four *Changed methods.
     */
    private HashSet labelIds        = new HashSet();
    
    /**
     * Appended by setMessage and left untouched by reset.
     */
    private ArrayList messages = new ArrayList();
    
    private JSRenderer renderer;
    
    /**
     * Milliseconds spent inside the *Changed methods since the last reset; t1 holds the start
     * stamp of the call in progress.
     */
    private long time = 0;
    private long t1; 
    
    public ListenerStatus(JSRenderer renderer){
        this.renderer = renderer;
    }
    
    private boolean mustRender = false;
    
    public boolean mustRender(){
        return mustRender;
    }

    public void setMustRender(boolean render){
        mustRender = render;
    }
    
    public void reset(){
    	mustRender = false;
        readonly.clear();
        relevant.clear();
        required.clear();
        value.clear();
        ids.clear();
        
        labelReadonly.clear();
        labelRelevant.clear();
        labelRequired.clear();
        labelValue.clear();
        labelIds.clear();
        
        time = 0;
    }
    
    public void setMessage(String message){
        messages.add(message);
    }

    public void readonlyChanged(UIComponent source) {
        t1 = System.currentTimeMillis();
        String id = getId(source);
        // A label and its control yield the same id string, so a change on control X's label lands
        // in the label sets under X's id.
        if(source instanceof Label){
            labelReadonly.add(id);
            labelIds.add(id);
        } else{
            readonly.add(id);
        }
        time += System.currentTimeMillis() - t1;
    }

    public void requiredChanged(UIComponent source) {
        t1 = System.currentTimeMillis();
        String id = getId(source);
        ids.add(id);
        if(source instanceof Label){
            labelRequired.add(id);
            labelIds.add(id);
        } else {
            required.add(id);
        }
        time += System.currentTimeMillis() - t1;
    }

    public void relevantChanged(UIComponent source) {
        t1 = System.currentTimeMillis();
        String id = getId(source);
        ids.add(id);
        if(source instanceof Label){
            labelRelevant.add(id);
            labelIds.add(id);
        } else{
            relevant.add(id);
        }
        time += System.currentTimeMillis() - t1;
    }

    public void valueChanged(UIComponent source) {
        t1 = System.currentTimeMillis();
        String id = getId(source);
        ids.add(id);
        if(source instanceof Label){
            labelValue.add(id);
            labelIds.add(id);
        } else{
            value.add(id);
        }
        time += System.currentTimeMillis() - t1;
    }
    
    private String getId(UIComponent source){
        /**
         * For a label of a control, the id of its parent (ie. the control)
         * is used.
         **/
        
        UIComponent s = source;
        
        if(source instanceof Label){
            Label l = (Label)source;
            s = l.getParent();
        }

        // Repeats are walked from the innermost outward, each adding "R", its index and a dash. A
        // component in a repeat at index 2, nested inside one at index 1, gets "R2-R1-". The walk
        // starts at source, so for a label it follows the label's own repeats.
        String level = "";
        Repeat rep = source.getParentRepeat();
        while(rep != null) { //nested repeats
            level = level + "R" + rep.getIndex() + '-';
            rep = rep.getParentRepeat();
        }
        
        return renderer.getIdFromControl(s, level);
    }
    
    /**
     * Returns a set of id's of all the controls changed readonly flag
     **/
    public Set getReadonly() {
        // The literal string "null" is removed from the stored set on each call, so callers never
        // see it. The returned set is the live one and keeps changing with later listener calls.
        this.readonly.remove("null");
        return readonly;
    }

    /**
     * Returns a set of id's of all the controls changed required flag
     **/
    public Set getRequired() {
        this.required.remove("null");
        return required;
    }

    /**
     * Returns a set of id's of all the controls changed relevant flag
     **/
    public Set getRelevant() {
        this.relevant.remove("null");
        return relevant;
    }

    /**
     * Returns a set of id's of all the controls changed value
     **/
    public Set getValue() {
        this.value.remove("null");
        return value;
    }
    
    public HashSet getIds(){
        this.ids.remove("null");
        return this.ids;
    }

    /**
     * Unlike the control getters, the label getters return their sets without removing "null".
     */
    public Set getLabelReadonly() {
        return labelReadonly;
    }
    
    public Set getLabelRequired() {
        return labelRequired;
    }
    
    public Set getLabelRelevant() {
        return labelRelevant;
    }
    
    public Set getLabelValue() {
        return labelValue;
    }
    
    public HashSet getLabelIds(){
        return this.labelIds;
    }
    
    public List getMessages(){
        return this.messages;
    }

    public String toString(){
        StringBuffer res = new StringBuffer();
        res.append("Must re-render: " + mustRender() + "\n");
        res.append("Readonly: " + readonly + "\n");
        res.append("Relevant: " + relevant + "\n");
        res.append("Required: " + required + "\n");
        res.append("Value: " + value + "\n");
        res.append("Id's changed: " + this.ids + "\n");
        res.append("LabelReadonly: " + labelReadonly + "\n");
        res.append("LabelRelevant: " + labelRelevant + "\n");
        res.append("LabelRequired: " + labelRequired + "\n");
        res.append("LabelValue: " + labelValue + "\n");
        res.append("LabelId's changed: " + this.labelIds + "\n");
        res.append("Time spent listening: " + time );
        return res.toString();
    }
}
