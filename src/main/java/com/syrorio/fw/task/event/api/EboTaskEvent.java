package com.syrorio.fw.task.event.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.event.api.EboStateChangeEvent;

/**
 * The EboTaskEvent class defines the base state change event for a Task.
 *
 */
public abstract class EboTaskEvent extends EboStateChangeEvent {

    /**
     * Null for events whose constructor takes no context, which are the completed and failed
     * events.
     */
    protected EbiContext m_context;

    /**
     * Each subclass returns an ID from EbiConstants.
     */
    public abstract int getEventID();

    public abstract String getVerboseDescr();

    public EbiContext getContext() {
        return m_context;
    }

}
