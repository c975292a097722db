package com.syrorio.wf.cache.impl;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.cache.api.EbiWorkflowCache;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A local (non-distributed) cache implementation that takes a Hashtable
 * to store object contents
 *
 */
public class EboLocalCacheImpl implements EbiWorkflowCache {
	/**
	 * Hashtable rejects null keys and values, which is why insert and update check for null before
	 * putting.
	 */
	private Hashtable m_table = null;
	private String m_name = null;
	/**
	 * Only the single-argument constructor sets this, so after the named constructor removeAll
	 * rebuilds the table with capacity 0.
	 */
	private int m_initialSize = 0;

	/**
	 * Returns the name of the cache container
	 * @return	The name of the cache container
	 */
	public String getName() {
		// This is null when the container was built by a constructor that takes no name.
		return m_name;
	}

	/**
	 * Gets the object associated with the supplied key
	 *
	 * @param	key	key to look up the object
	 * @return  The element associated with the supplied key.
	 */
	public Object get(String key) {
		// A null key reaches Hashtable.get and throws NullPointerException rather than returning
		// null.
		return m_table.get(key);
	}

	/**
	 * Inserts an element into a cache
	 *
	 * @param	key	key to storte the element under
	 * @param	el	element to be stored
	 */
	public void insert(String key, Object el) {
		// A null key or element throws EboApplicationException "CA_WF001" with the key as its
		// argument, and nothing is stored.
		if ((key == null) || (el == null))
		   throw new EboApplicationException(null, EboRsrcBundleMgr.getResourceBundleManager(), "CA_WF001", key);
		else
		   m_table.put(key, el);
	}

	/**
	 * Updates an element in he cache container
	 *
	 * @param	key	key defining an element
	 * @param	el	the new element to update
	 */
	public void update(String key, Object el) {
		// Update does not require the key to exist already; an unknown key is simply added, the
		// same as insert.
		if ((key == null) || (el == null))
		   throw new EboApplicationException(null, EboRsrcBundleMgr.getResourceBundleManager(), "CA_WF001", key);
		m_table.put(key, el);
	}

	/**
	 * Removes an element from a cache
	 *
	 * @param	key	the key to identify the element to remove
	 */
	public void remove(String key) {
		// A null key is ignored silently, unlike insert and update, which throw on it.
		if (key != null)
		   m_table.remove(key);
	}

	/**
	 * Checks if the cache holds content under the supplied key
	 *
	 * @param	key	key to an element
	 */
	public boolean containsContent(String key) {
		// A null key here throws NullPointerException from Hashtable.
		return m_table.containsKey(key);
	}

	/**
	 * Returns an enumeration of content keys
	 *
	 * @param	None
	 * @return  an enumeration of content keys
	 */
	public Enumeration getContentKeys() {
		// The enumeration reads the live table, so it is not fail-fast against concurrent puts or
		// removes.
		return m_table.keys();
	}

	/**
	 * Returns a collection of all the objects stored
	 * in the cache container.
	 *
	 * @return a collection of all the objects stored
	 *         in the cache container.
	 */
	public Collection getCachedObjects() {
		// The returned collection is a view backed by the table, so removing from it removes cache
		// entries.
		return m_table.values();

	}

	/**
	 * Removes all elements from the cache
	 *
	 * @param	None
	 */
	public void removeAll() {
		// If the size is 0 then do nothing
		if (m_table.size() == 0)
		    return;

		///clear out the cache table
		m_table = new Hashtable(m_initialSize);
	}

	/**
	 * Constructor
	 *
	 * @param initialSize  Initial size of the map
	 */
	public EboLocalCacheImpl(int initialSize) {
		// This constructor sets no name, so getName returns null.
		m_table = new Hashtable(initialSize);
		m_initialSize = initialSize;
	}

	/**
	 * Constructor
	 * @param name	Name of the cache
	 * @param initialSize  Initial size of the map
	 */
	public EboLocalCacheImpl(String name, int initialSize) {
		// m_initialSize stays 0 here, so removeAll later replaces the table with a zero-capacity
		// one.
		m_name = name;
		m_table = new Hashtable(initialSize);
	}

	/**
	 * Default constructor
	 *
	 */
	public EboLocalCacheImpl() {
		// Java's default Hashtable capacity is used, and both name and m_initialSize stay at their
		// defaults.
		m_table = new Hashtable();
	}
}
