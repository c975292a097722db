package com.syrorio.wf.cache.api;

import java.util.Collection;
import java.util.Enumeration;

/**
 * A custom cache container object for the workflow engine's use.
 *
 */
public interface EbiWorkflowCache {
    /**
     * Returns the name of the cache container
     * @return	The name of the cache container
     */
    public String getName();

	/**
	 * Gets the object associated with the supplied key
	 *
	 * @param	key	key to look up the object
	 * @return  The element associated with the supplied key.
	 */
    public Object get(String key);

	/**
	 * Inserts an element into a cache
	 *
	 * @param	key	key to storte the element under
	 * @param	element	element to be stored
	 */
	public void insert(String key, Object element);

	/**
	 * Updates an element in he cache container
	 *
	 * @param	key	key defining an element
	 * @param	element	the new element to update
	 */
    public void update(String key, Object element);

	/**
	 * Removes an element from a cache
	 *
	 * @param	key	the key to identify the element to remove
	 */
    public void remove(String key);

	/**
	 * Checks if the cache holds content under the supplied key
	 *
	 * @param	key	key to an element
	 */
	public boolean containsContent(String key);

	/**
	 * Returns an enumeration of content keys
	 *
	 * @param	None
	 * @return  an enumeration of content keys
	 */
    public Enumeration getContentKeys();

	/**
	 * Returns a collection of all the objects stored
	 * in the cache container.
	 *
	 * @return a collection of all the objects stored
	 *         in the cache container.
	 */
    public Collection getCachedObjects();

	/**
	 * Removes all elements from the cache
	 *
	 * @param	None
	 */
    public void removeAll();

}
