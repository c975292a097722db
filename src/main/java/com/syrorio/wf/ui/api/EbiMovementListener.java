package com.syrorio.wf.ui.api;

/**
 * This interface defines the method by which a target diagram is
 * notified when a process component is relocated on the diagram.
 */
public interface EbiMovementListener {
    /**
     * Called when a component is relocated to a new position on the diagram.
     */
    public void notifyMovement(EbiComponentUI comp);
}
