package com.syrorio.fw.cachemgr.coordinator.server;

import com.syrorio.fw.cachemgr.coordinator.api.EbiClientCacheNotification;

/**
 *  Maintains data for a EbiClientCacheNotification implementator in
 *  the property list.  Also maintains the link to previous/next cells
 *  resulting in a double linked list of items.
 */

class EboClientCallbackEntry {
  /**
   * These fields are reachable within the package, so EboClientCallbackList links and unlinks
   * cells directly instead of through the getters.
   */
  protected String m_name;
  protected EbiClientCacheNotification m_clientCallback;
  protected EboClientCallbackEntry m_next;
  protected EboClientCallbackEntry m_prev;

  /**
   * gets the name
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * gets the stored callback
   */
  public EbiClientCacheNotification getCallback()
  {
    return m_clientCallback;
  }

  /**
   * gets the next cell in the list
   */
  public EboClientCallbackEntry getNext()
  {
    return m_next;
  }

  /**
   * gets the previous cell in the list
   */
  public EboClientCallbackEntry getPrev()
  {
    return m_prev;
  }

  /**
   * constructor
   */
  public EboClientCallbackEntry(String name, EbiClientCacheNotification clientCallback)
  {
    // m_next and m_prev start as null. Only the list sets them, when the cell is inserted.
    m_name = name;
    m_clientCallback = clientCallback;
  }
}
