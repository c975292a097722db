/*
 * Hashtable that also keeps a reverse table from each value to its key, so contains, getKey and
 * removeByValue look values up by hash instead of scanning. The overridden put, remove, clear and
 * clone keep both tables in step inside the object's lock.
 */
package com.novell.service.session.util;

import java.util.Hashtable;

// FIX - Code updates need to be performed in event of collision
public class TwoWayHashtable extends Hashtable {
  Hashtable  second;

  public TwoWayHashtable() {
    second = new Hashtable();
  } // TwoWayHashtable()

  public TwoWayHashtable(int requestedSize) {
    super(requestedSize);
    second = new Hashtable(requestedSize);
  } // TwoWayHashtable()

  public TwoWayHashtable(int requestedSize, float factor) {
    super(requestedSize, factor);
    second = new Hashtable(requestedSize, factor);
  } // TwoWayHashtable()

  public synchronized Object clone() {
    TwoWayHashtable copy = (TwoWayHashtable)super.clone();
    // Without its own copy of the reverse table, a clone and its original would share it, and each
    // one's updates would change the other's lookups.
    copy.second = (Hashtable)second.clone();
    return( copy );
  } // clone()

  public synchronized void clear() {
    super.clear();
    second.clear();
  } // clear()

  public synchronized boolean contains(Object value) {
    return second.containsKey(value);
  } // contains()

  public synchronized Object getKey(Object value) {
    return second.get(value);
  } // getKey()

  public synchronized Object put(Object key, Object value) {
    Object old = super.put(key, value);
    // The replaced value's reverse entry is dropped, so getKey on that old value returns null
    // afterwards.
    if (old != null) second.remove(old);
    second.put(value, key);
    return( old );
  } // put()

  public synchronized Object remove(Object key) {
    // The value is fetched before removal because the reverse entry is keyed by it.
    Object both = super.get( key );
    if (both != null) second.remove( both );

    return( super.remove(key) );
  } // remove()

  public synchronized Object removeByValue(Object value) {
    Object key = second.remove( value );
    if (key != null) super.remove( key );
    return( key );
  } // removeByValue()
} // TwoWayHashtable
