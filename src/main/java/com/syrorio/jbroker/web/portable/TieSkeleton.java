package com.syrorio.jbroker.web.portable;

import java.rmi.Remote;

/**
 * A skeleton that forwards each call to a separate target object implementing the remote
 * interface, instead of implementing it itself.
 */
public interface TieSkeleton
{
  /**
   * Replaces the object that later calls are forwarded to.
   */
  public void setTarget(Remote target);

  public Remote getTarget();
}
