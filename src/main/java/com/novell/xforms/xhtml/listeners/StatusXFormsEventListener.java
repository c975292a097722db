/*
 * Implements the XFormsEventListener callbacks with empty bodies, so refresh, message, focus,
 * style, context and destroy events leave the status untouched. The constructors only store the
 * status, and the no-argument one leaves it null.
 */
package com.novell.xforms.xhtml.listeners;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.ui.XFormsEventListener;

public class StatusXFormsEventListener implements XFormsEventListener{
    
    ListenerStatus status;
    
    public StatusXFormsEventListener(){
       //do nothing
    }
    
    public StatusXFormsEventListener(ListenerStatus status){
        this.status = status;
    }

    public void refresh() {
        // do nothing
    }

    public void showMessage(UIComponent control, String message, String level) {
        // do nothing
    }

    public void focus(UIComponent control) {
        // do nothing
    }

    public void blur(UIComponent control) {
        // do nothing
    }

    public void styleUpdated(UIComponent control) {
        // do nothing
    }

    public void contextChanged(UIComponent control, int index) {
       // do nothing
    }

    public void stylePropertyChanged(UIComponent source) {
       // do nothing
    }

    public void destroy(UIComponent control) {
        // do nothing
    }
}
