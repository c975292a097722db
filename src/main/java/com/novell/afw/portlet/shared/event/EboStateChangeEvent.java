/*
 * Base state-change event for the portlet container, which reserves event IDs 1101 through 1300.
 * This base class reports 1101, and subclasses such as the producer-redeployed event use later
 * offsets from the base.
 */
package com.novell.afw.portlet.shared.event;

public class EboStateChangeEvent extends com.syrorio.fw.event.api.EboStateChangeEvent {

    public static final int EVENT_ID_PORTLET_CONTAINER_BASE = 1101;
    public static final int EVENT_ID_PORTLET_CONTAINER_LAST = 1300;
 
    public static final int EVENT_ID_PORTLET_STATE_CHANGED = EVENT_ID_PORTLET_CONTAINER_BASE + 0;
    

    public EboStateChangeEvent() {
        super();
    }
    
    
    public int getEventID() {
        return EVENT_ID_PORTLET_STATE_CHANGED;
    }
    
    public String getVerboseDescr() {
        return "This is a Portlet Container State Change Event.";
    }
    
}
