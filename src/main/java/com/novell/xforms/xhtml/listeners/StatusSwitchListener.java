/*
 * Marks the shared ListenerStatus for re-rendering whenever a switch case is selected or
 * deselected, whatever the id.
 */
package com.novell.xforms.xhtml.listeners;

import com.novell.xforms.ui.SwitchListener;

public class StatusSwitchListener implements SwitchListener{

    private ListenerStatus status;
    
    public StatusSwitchListener(ListenerStatus status){
        this.status = status;
    }
    
    public void deselect(String id) {
        status.setMustRender(true);
    }
    
    public void select(String id) {
        status.setMustRender(true);
    }
}
