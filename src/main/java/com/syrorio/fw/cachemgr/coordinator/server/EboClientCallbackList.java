package com.syrorio.fw.cachemgr.coordinator.server;

import com.syrorio.fw.cachemgr.coordinator.api.EbiClientCacheNotification;

/*
 *  Provides a way to manage list of client cache callbacks that
 *  are registered with the Cache Coordinator.
 *  Lookup is by name. Not synchronized.
 */

class EboClientCallbackList {
  private int m_count;
  private EboClientCallbackEntry m_tail;
  private EboClientCallbackEntry m_head;

  /**
   *  reset the list (avoid realloc)
   */
  public void reset()
  {
    // Clears everything at once by dropping head, tail and count. The cells themselves are not
    // unlinked one by one.
    m_count = 0;
    m_tail = null;
    m_head = null;
  }

  /**
   * gets the list count
   */
  public int getCardinality()
  {
    return m_count;
  }

  /**
   * gets the list head
   */
  public EboClientCallbackEntry getHead()
  {
    return m_head;
  }

  /**
   * get cell lookup
   */
  private EboClientCallbackEntry getEntry(String name)
  {
    EboClientCallbackEntry curElement;

    curElement = m_head;
    // Scans from the head and returns the first cell whose name is equal, or null if there is
    // none. A null name throws NullPointerException.
    while (curElement != null)
    {
      if (name.equals(curElement.m_name))
      {
        break;
      }
      curElement = curElement.m_next;
    }
    return (curElement);
  }


  /**
   * get implementator for the given key
   * @param name property name identifying the EbiClientCacheNotification implementator.
   */
  public EbiClientCacheNotification get(String name)
  {
    EboClientCallbackEntry curElement;

    curElement = getEntry(name);
    return (curElement == null) ? null : curElement.m_clientCallback;
  }

  /**
   * insert key and value into list, replace value if the key exists and replace is set
   */
  public void insert(String name, EbiClientCacheNotification clientCallback, boolean replace)
  {
    EboClientCallbackEntry newElement;
    EboClientCallbackEntry curElement;

    // Names stay unique. For an existing name, the callback is swapped in place only when replace
    // is set, and the count does not change.
    curElement = getEntry(name);
    if (curElement != null)
    {
      if (replace)
      {
        curElement.m_clientCallback = clientCallback;
      }
    } else {
      newElement = new EboClientCallbackEntry(name, clientCallback);
      // The post-increment tests the count from before this insert. A value of 0 means the list
      // was empty, so the new cell becomes both head and tail.
      if (m_count++ > 0)
      {
        // tail insert
        m_tail.m_next = newElement;
        newElement.m_prev = m_tail;
        m_tail = newElement;
      } else {
        // first insert
        m_tail = newElement;
        m_head = newElement;
      }
    }
  }

  /**
   * remove implementator for the given property identifier from the
   * registered list.
   */
  public EbiClientCacheNotification remove(String name)
  {
    EboClientCallbackEntry curElement;
    EbiClientCacheNotification result = null;

    // Returns the removed callback, or null when the list is empty or the name is not found.
    if (m_count > 0)
    {
      curElement = getHead();
      while (curElement != null)
      {
        if (name.equals(curElement.m_name))
        {
          // The head is tested before the tail, so a one-element list goes through the head branch
          // and ends with a null head and a count of 0.
          if (m_head == curElement)
          {
            // remove head
            result = curElement.m_clientCallback;
            m_head = curElement.m_next;
            if (m_head != null)
            {
              m_head.m_prev = null;
            }
            curElement.m_clientCallback = null;
            curElement.m_next = null;
          } else if (m_tail == curElement) {
            // remove tail
            m_tail = curElement.m_prev;
            m_tail.m_next = null;
            result = curElement.m_clientCallback;
            curElement.m_clientCallback = null;
            curElement.m_prev = null;
          } else {
            // remove inside
            result = curElement.m_clientCallback;
            curElement.m_prev.m_next = curElement.m_next;
            curElement.m_next.m_prev = curElement.m_prev;
          }
          --m_count;
        }

        curElement = curElement.m_next;
      }
    }

    return (result);
  }

  /**
   * constructor
   */
  public EboClientCallbackList()
  {
  }
}
