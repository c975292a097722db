/*
 * Forwards component events to the shared ListenerStatus, which records each source's id in the
 * matching change sets. The value-changed event details are not passed on, and context changes are
 * ignored.
 */
package com.novell.xforms.xhtml.listeners;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.ui.UIEventListener;
import com.novell.xforms.ui.ValueChangedEvent;

public class StatusUIComponentListener implements UIEventListener{
    
    private ListenerStatus status;
    
    public StatusUIComponentListener(ListenerStatus status){
       this.status = status;
    }
        
    public void valueChanged(UIComponent source, ValueChangedEvent vce) {
        // Only the source component is passed on; the ValueChangedEvent contents are dropped.
        status.valueChanged(source);
    }

    public void requiredChanged(UIComponent source) {
        status.requiredChanged(source);
    }

    public void validChanged(UIComponent source) {
        status.requiredChanged(source);
    }

    public void relevantChanged(UIComponent source) {
        status.relevantChanged(source);
    }

    public void readonlyChanged(UIComponent source) {
       status.readonlyChanged(source);
    }
    
    /**
     * Not used.
     */
    public void contextChanged(UIComponent source) {
        //do nothing
    }
}
