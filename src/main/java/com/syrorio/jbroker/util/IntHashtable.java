package com.syrorio.jbroker.util;

/**
 * 
 * Simple hash table implementation for use when speed is important. This
 * hash table uses a linear probing algorithm and each slot in the table
 * can contain only one value per hash bucket (unlike java.util.Hashtable
 * where it can contain a list of values per hash bucket).
 *
 * An IntHastable object maps unique Java Objects to integer values.
 * The key objects must not be null. The hashCode and equals operators 
 * are not used by this class. Hash buckets are created using the
 * object's System.identityHashCode() value and values are stored using
 * the == comparison operator. 
 * <p>
 * 
 */
public class IntHashtable
{
  private int          _count            = 0;
  private int          _threshold;
  private float        _loadFactor;
  private int          _initialCapacity;
  private Object       _keys[];
  private int          _values[];

  private final static boolean _debug = false;


  public IntHashtable()
  {
    this(99, 0.75f);
  }

  public IntHashtable(int initialCapacity)
  {
    this(initialCapacity, 0.75f);
  }

  public IntHashtable(int initialCapacity, float loadFactor)
  {
    _loadFactor      = loadFactor;
    _initialCapacity = initialCapacity;
  }

  /**
   * Keys that are already present are not replaced; a second put of the same key adds another
   * slot, and get returns whichever copy it finds first.
   */
  public void put(Object key, int value)
  {
    if (key == null)
      throw new IllegalArgumentException("null key");

    // The arrays are allocated lazily on the first put; after that they double (plus one) once the
    // count passes the threshold, which keeps free slots for the probe loops.
    if (_keys == null || _count > _threshold)
      growCache();

    // Masking with 0x7FFFFFFF clears the sign bit so the modulo gives an index from 0 to length-1
    // even for negative identity hashes.
    int hash = (System.identityHashCode(key) & 0x7FFFFFFF) % _keys.length;

    if (_keys[hash] != null) {
      boolean found = false;
      // Linear probing runs from the home slot to the end of the table, then wraps to the front.
      for (int i = hash + 1; i < _keys.length; i++) {
        if (_keys[i] == null) {
          _keys[i] = key;
          _values[i] = value;
          found = true;
          break;
        }
      }

      if (!found) {
        for (int i = 0; i < hash; i++) {
          if (_keys[i] == null) {
            _keys[i] = key;
            _values[i] = value;
            break;
          }
        }
      }
    } else {
      _keys[hash] = key;
      _values[hash] = value;
    }

    _count++;
  }

  public int size()
  {
    return _count;
  }

  public boolean contains(Object key)
  {
    return (get(key) != -1);
  }

  /**
   * Returns -1 for a missing key, so a stored value of -1 cannot be told apart from absence by get
   * or contains.
   */
  public int get(Object key)
  {
    if (_keys != null) {
      int hash   = (System.identityHashCode(key) & 0x7FFFFFFF) % _keys.length;
      Object obj = _keys[hash];
      // An empty slot ends the probe chain, because put always fills the first free slot after the
      // home slot.
      if (obj == null)
        return -1;
      else if (obj == key)
        return _values[hash];

      for (int i = hash + 1; i < _keys.length; i++) {
        obj = _keys[i];
        if (obj == null)
          return -1;
        else if (obj == key)
          return _values[i];
      }

      for (int i = 0; i < hash; i++) {
        obj = _keys[i];
        if (obj == null)
          return -1;
        else if (obj == key)
          return _values[i];
      }
    }

    return -1;
  }

  /**
   * Rehashing is required because the slot index depends on the table length; on a table of 99 the
   * new length is 199.
   */
  public void growCache()
  {
    if (_keys == null) {
      _keys = new Object[_initialCapacity];
      _values = new int[_initialCapacity];
    } else {
      int newLength = (_keys.length * 2) + 1;
      int oldValues[] = _values;
      Object oldKeys[] = _keys;

      _values = new int[newLength];
      _keys = new Object[newLength];
      // The count is reset because put increments it again for every entry that is copied over.
      _count = 0;

      for (int i = 0; i < oldKeys.length; i++) {
        if (oldKeys[i] != null)
          put(oldKeys[i], oldValues[i]);
      }
    }

    // With 99 slots and a load factor of 0.75 the threshold is 74.
    _threshold = (int) (_keys.length * _loadFactor);
  }
}
