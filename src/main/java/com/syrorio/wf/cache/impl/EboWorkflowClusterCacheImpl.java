package com.syrorio.wf.cache.impl;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.cachemgr.core.EboSrvLifetimeCacheHolder;
import com.syrorio.fw.util.EboState;
import com.syrorio.wf.cache.api.EbiWorkflowCache;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class implements a cluster cache using the server lifetime cache holder.
 *
 */
public class EboWorkflowClusterCacheImpl implements EbiWorkflowCache {

	/**
	 * The holder stores the values, while m_keys only tracks which keys were inserted or updated
	 * through this instance.
	 */
	private EbiSrvLifetimeCacheHolder m_table = null;
	/**
	 * The "foo" values are placeholders; only the keys here matter, and they drive containsContent
	 * and getContentKeys.
	 */
	private Hashtable m_keys = new Hashtable(10);

	/**
	 * Returns the name of the cache container
	 * @return	The name of the cache container
	 */
	public String getName() {
		// The name comes from the holder identifier, which is the containerName passed to the
		// constructor.
		return m_table.getIdentifier();
	}

	/**
	 * Gets the object associated with the supplied key
	 *
	 * @param	key	key to look up the object
	 * @return  The element associated with the supplied key.
	 */
	public Object get(String key) {
		// Lookup goes straight to the holder and does not consult m_keys.
		return ((EbiCacheHolder) m_table).getObjectInCache(key);
	}

	/**
	 * Inserts an element into a cache
	 *
	 * @param	key	key to storte the element under
	 * @param	setObject	element to be stored
	 */
	public void insert(String key, Object setObject) {
		//insert the new object into the cache
		m_table.putObjectInCache(key, setObject, EboState.CREATE);
		//add the key to the table
		m_keys.put(key, "foo");

		// A null key or null object reaches the holder unchecked and then Hashtable.put, which
		// throws NullPointerException.
		return;
	}

	/**
	 * Updates an element in he cache container
	 *
	 * @param	key	key defining an element
	 * @param	setObject	the new element to update
	 */
	public void update(String key, Object setObject) {
		//put the new object into the cache
		m_table.putObjectInCache(key, setObject, EboState.UPDATE);
		//add the key to the table
		m_keys.put(key, "foo");
	}

	/**
	 * Removes an element from a cache
	 *
	 * @param	key	the key to identify the element to remove
	 */
	public void remove(String key) {
		if (key != null) {
		   ((EbiCacheHolder) m_table).removeObjectInCache(key);
		   // The key is dropped from m_keys after the holder removal, so the two stay consistent
		   // for this instance.
		   m_keys.remove(key);
		}
	}

	/**
	 * Checks if the cache holds content under the supplied key
	 *
	 * @param	key	key to an element
	 */
	public boolean containsContent(String key) {
		// The answer reflects only keys inserted or updated and not removed through this instance, not the
		// holder's actual contents.
		return m_keys.containsKey(key);
	}

	/**
	 * Returns an enumeration of content keys
	 *
	 * @param	None
	 * @return  an enumeration of content keys
	 */
	public Enumeration getContentKeys() {
		// Only keys added through insert or update on this instance appear.
		return m_keys.keys();
	}

	/**
	 * Returns a collection of all the objects stored
	 * in the cache container.  Note this method is not
	 * implemented so this will throw an
	 * UnsupportedOperationException.
	 *
	 * @return a collection of all the objects stored
	 *         in the cache container.
	 */
	public Collection getCachedObjects() {
		// Not implemented
		throw new UnsupportedOperationException();
	}

	/**
	 * Removes all elements from the cache
	 *
	 * @param	None
	 */
	public void removeAll() {
		((EbiCacheHolder) m_table).clearCache(null, true);
		// The key table is replaced only after the holder clear call returns, so if that call
		// throws, the old keys remain.
		m_keys = new Hashtable(10);
	}

	/**
	 * Constructor
	 * @param	containerName Name of the cache container
	 */
	public EboWorkflowClusterCacheImpl(String containerName) {
		// Here m_keys starts empty even if the holder already contains entries under this name.
		m_table = new EboSrvLifetimeCacheHolder(containerName);
	}

	//private constructor
	private EboWorkflowClusterCacheImpl() {
	}
}
