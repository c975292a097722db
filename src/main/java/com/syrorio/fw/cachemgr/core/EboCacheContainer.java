package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.api.EbiCacheEntry;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiCacheManager;

/**
 * EboCacheContainer is the abstract base class for cache containers.
 * It defines the abstract container operations and manages the container
 * size using a least recently used list.
*/

public abstract class EboCacheContainer extends EboAsyncLRUList implements EbiCacheContainer
{
	/** The current size of the container. */
	protected long m_cacheSize = 0;
	/** The maximum size of the container. */
	protected long m_cacheMax;
	/** The maximum size for a single entry. */
   protected long m_cacheContentMax;

	/**
	 * The cache manager that own the container.
	 * This field is initialized by the creator or the cache manager during construction.  This field
	 * can modified during the lifetime of the cache container.
	 */
	protected EbiCacheManager m_owner;


	/**
	 * Create a new cache entry
	 * @param holder A cache holder
	 * @param key A key which identifies the new cache entry
	 * @param contentType The content type
	 * @param contentSize The content size
	 */
	public abstract EbiCacheEntry createNewEntry( EbiCacheHolder holder, String key, int contentType, long contentSize );

	/**
	 * Add cache container content size.
	 *
	 * This operation increases the current used size by a positive or negative delta.  The new
	 * current size is the sum of the old size and the delta size.
	 * @param contentSizeDelta The delta size
	 */
	public void bumpSize( long contentSizeDelta )
	{
		m_cacheSize += contentSizeDelta;
	}

	/**
	 * Check if the specified content size is OK for this container.
	 * This method verifies that the specified size is not larger than the maximum entry size,
	 * and that the maximum container size is > 0.
	 * @param contentSize The size of the content before entering the container
	 * @return True or false if this container can hold the specified content size.
	 */
	public boolean contentSizeOK( long contentSize )
	{
		// A zero or negative maximum total refuses every entry, whatever its size.
		return ( ( contentSize <= m_cacheContentMax ) && ( m_cacheMax > 0 ) );
	}

	/**
	 * Free space inside the container, starting with the less recently used content.
	 * This method uses the LRU algorithm to find content to be removed from the
	 * container to free some space, so the specified content size can be accommodated.
	 *
	 * If the specified free size cannot be reached, this method return when the container is empty.
	 * @param freeSize Specified free size for the container
	 */
	public void freeContentsToSpace( long freeSize )
	{
		EboCacheEntry entry ;
       	// Evicts from the tail, the least recently used end, until the new content fits, the
       	// tracked size reaches 0 or the cache is disabled. For example, with max 100, current 90
       	// and freeSize 30, entries are evicted until current is 70 or less.
       	while( m_cacheSize > 0 && isCacheEnabled() && (m_cacheSize + freeSize) > m_cacheMax )
		{
			entry = (EboCacheEntry) getTail();
			// removeEntry(true) calls remove below, which subtracts the entry's size.
			entry.removeEntry( true );
		}
	}

	/**
	 * Remove a cache entry.
	 * This operation removes the cache entry from the container and updates the
	 * container size.  Nothing is removed if the cache is disabled.
	 *
	 * @param entry The cache entry to remove
	 * @return Reference to the cache entry, or null if the cache is disabled
	 * @see com.syrorio.fw.api.EbiCacheEntry
	 */
	public synchronized EboLRUAble remove( EboCacheEntry entry )
	{
		// When the cache is disabled, nothing is unlinked and the size stays the same, but the
		// caller still clears its own container reference.
		if( ! isCacheEnabled() )
			return null;
		long size = entry.getContentSize();
		m_cacheSize -= size;
		return super.remove( entry );
	}


	/**
	 * Return the current size of the container.
	 * @return current size of the container
	 */
	public long getCurrentCacheSize()
	{
		return m_cacheSize;
	}

	public void setMaxEntrySize( long size )
	{
		m_cacheContentMax = size ;
	}

	public void setMaxTotalSize( long size )
	{
		// Shrinking evicts before the new limit is stored, and the space freed is the reduction.
		// For example, going from 100 to 60 with 80 used evicts until used is 60 or less.
		long deltaSize = size - m_cacheMax ;
		if( deltaSize < 0 )
			freeContentsToSpace( -deltaSize );
		m_cacheMax = size ;
	}

	/**
	 * Check if the cache is enabled or disabled from the cache manager.
	 * @return True if the cache is enabled.
	 */
	public boolean isCacheEnabled()
	{
		return m_owner.isCacheEnabled();
	}

	/**
	 * Clear and reset the cache.
	 * This operation replaces the list with an empty one and resets the size counter
	 * to its initial value.
	 * All content references will be lost.
	 */
	public void clearCache()
	{
      // Fresh sentinel nodes leave the old entries unlinked from the list, but the entries still
      // point at this container.
      head = new EboLRUNode();
		tail = new EboLRUNode();
      head.prev = null;
      head.next = tail;
      tail.prev = head;
      tail.next = null;

		m_cacheSize = 0;
	}

	/**
	 * Breaks every link in the list so the nodes no longer reference each other, then resets the
	 * list. After this, isCacheEnabled fails because m_owner is null.
	 */
	public void destroy()
	{
		EboLRUAble head = null;
		EboLRUAble next = getHead();
		if ( next != null ) {
			next.setPrev( null );
			head = next.getNext();
			next.setNext( null );
		}
		while ( head != null ) {
			next = head;
			next.setPrev( null );
			head = next.getNext();
			next.setNext( null );
		}
		clearCache();
		m_owner = null;
	}


	/**
	 * Protected default constructor
	 */
	protected EboCacheContainer()
	{
	}

	/**
	 * Protected constructor, which initialize the container.
	 * This initialize the container and set the maximum size.
	 */
	protected EboCacheContainer( long maximumContentSize, long maximumSize, EbiCacheManager owner )
	{
		super();

		m_cacheMax = maximumSize;
		m_cacheContentMax = maximumContentSize;
		m_owner = owner;
	}
}
