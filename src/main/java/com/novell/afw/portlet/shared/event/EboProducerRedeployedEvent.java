package com.novell.afw.portlet.shared.event;

/**
 * EboProducerRedeployedEvent encapsulates a state change event
 * when a portlet producer has been redeployed.
 *
 */
public class EboProducerRedeployedEvent extends EboStateChangeEvent {

    /** constants */

    // event ID for this event
    public static final int EVENT_ID_PRODUCER_REDEPLOYED = EboStateChangeEvent.EVENT_ID_PORTLET_CONTAINER_BASE + 1;

    /** Instance data */

    // producer ID of the affected producer
    protected String m_producerID = null;

    /** getters */

    public String getProducerID() {
        return m_producerID;
    }

    /** interface methods */

    public int getEventID() {
        return EVENT_ID_PRODUCER_REDEPLOYED;
    }

    public String getVerboseDescr() {
        return "Portlet Producer Redeployed event";
    }

    public EboProducerRedeployedEvent(String producerID) {
        super();
        // State SC_REDEPLOY marks a redeployment; listeners can tell it apart using this value together
        // with the event ID.
        m_state = SC_REDEPLOY; // producer redeployed state
        m_producerID = producerID;
    }
}
