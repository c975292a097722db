package com.syrorio.wf.ui.api;

import com.syrorio.wf.exception.EboComponentException;

/**
 * This interface defines the methods whereby a representation of process
 * components (such as a Swing JComponent) can notify a target diagram
 * that the UI item for a process component has been moved.
 */
public interface EbiMovementProducer
{
  /**
   * Registration may fail with a component exception, so callers must handle it.
   */
  public void addMovementListener(EbiMovementListener listener) throws EboComponentException;

  public void removeMovementListener(EbiMovementListener listener) throws EboComponentException;

  /**
   * Sends the current position to every registered listener.
   */
  public void notifyMovement();
}
