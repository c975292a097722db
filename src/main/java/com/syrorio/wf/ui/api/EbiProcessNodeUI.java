package com.syrorio.wf.ui.api;

/**
 * This interface defines the constants identifying the points where
 * the links of a process node are attached.
 */
public interface EbiProcessNodeUI extends EbiComponentUI {
    /**
     * Ids for where links attach to a node: inbound, outbound, trigger and deadline.
     */
    public final static int COORD_IN = 1;
    public final static int COORD_OUT = 2;
    public final static int COORD_TRIGGER = 3;
    public final static int COORD_DEADLINE = 4;
}
