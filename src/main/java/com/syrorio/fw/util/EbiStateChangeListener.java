package com.syrorio.fw.util;

import java.util.EventListener;

/**
* Interface for listening to state change events
*/
public interface EbiStateChangeListener extends EventListener
{
    /**
     * Called with the event describing the state change.
     */
    public void stateChanged( EboEvent e );
}
