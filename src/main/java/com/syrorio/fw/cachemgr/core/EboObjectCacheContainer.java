package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.api.EbiCacheEntry;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.cachemgr.api.EbiCacheConstants;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * Implementation of EbiCacheContainer that stores all cached contents in java
 * Object instances.
 * 
 * Since this class does not depend on the size of the content,
 * only the quantity of objects for clearing the cache, the cache size
 * is the count of its entries.  This design should be used when
 * it is not necessary to persist the contents of the entries
 * to disk or to memory.
 */
public class EboObjectCacheContainer extends EboAsyncLRUList implements EbiCacheContainer
{
    /**
     * ResourceBundleID for class EboObjectCacheContainer
     */
    private static final String g_bdlid = EboCacheMgrExceptionRsrc.BUNDLE_ID;
    
    // 2 meg in bytes to leave free
    private static final long MIN_MEMORY_SIZE = 2048000;

    /**
     * Max cache size
     */ 
    private long m_cacheMax;
    
    /**
     * Owning cache manager
     */ 
    private EbiCacheManager m_owner;

    /**
     * Current cache size, i.e. the number of entries in the cache.
     */ 
    private long m_cacheSize = 0;
    
    /**
     * Content sizes are not checked in the object cache container.
     * 
     * @param contentSize  size of cache entry content to be added to the cache
     * @return false
     */ 
    public boolean contentSizeOK(long contentSize)
    {
        // Always false, so by this check no content is ever judged within size.
        return false;
    }

    public void freeContentsToSpace(long contentSize)
    {

       // Size counts entries, not bytes: for example, with maximum 100, size 100 and request 1,
       // one tail entry is evicted. The size > 0 guard stops the loop once the list is empty.
       while (m_cacheSize > 0 && 
              (m_cacheSize + contentSize) > m_cacheMax)
       {
          EboCacheEntry oldestEntry = (EboCacheEntry)getTail();
          // removeEntry calls remove(), which lowers the count.
          oldestEntry.removeEntry(true);
       }

       /*
       * Free up some memory if we're under some amount
       */
       if (Runtime.getRuntime().freeMemory() < MIN_MEMORY_SIZE)
       {
          EboCacheEntry last = null;
          int size = 5;
          do 
          {
              last = (EboCacheEntry)getTail();
              // An empty list ends the loop early.
              if (last == null)
                 return;

              last.removeEntry(true);
          } while (--size > 0);
       }
    }

    public synchronized EboLRUAble remove(EboCacheEntry node)
    {
        // When the count is already zero, nothing is unlinked and null is returned.
        if (m_cacheSize == 0)
            return null;
        
        m_cacheSize--; 
        return super.remove(node);
    }

    /**
     * Not supported in EboObjectCacheContainer; always throws.
     * 
     * @param maxSize  max Size of the cache entry to be
     */ 
    public void setMaxEntrySize(long maxSize)
    {
    	throw new EboRuntimeException(null, getRsrcBundleMgr(), g_bdlid, "3", null, null);
    }

    /**
     * Set the max cache size.  If the new size is less than the current max size,
     * entries are removed from the cache first.
     * 
     * @param newMax  max Size of the cache to be set.
     */ 
    public void setMaxTotalSize(long newMax)
    {
        // Shrinking by delta frees until size + delta is no more than the old maximum, which means
        // size ends at or below the new maximum.
        long delta = newMax - m_cacheMax;
        if (delta < 0)
        {
            freeContentsToSpace(-delta);
        }
        m_cacheMax = newMax;
    }

    public boolean isCacheEnabled()
    {
        return m_owner.isCacheEnabled();
    }

    public EbiCacheEntry createNewEntry(EbiCacheHolder holder,
                                        String key,
                                        int storageType,
                                        long size)
    {
        // only the object storage type is accepted
        if (storageType != EbiCacheConstants.CACHE_CONTENT_TYPE_OBJECT)
        	throw new EboRuntimeException(null, getRsrcBundleMgr(), g_bdlid, "5", null, null);

        EboObjectCacheEntry cacheEntry = new EboObjectCacheEntry(this, holder,
                                                                 key, storageType);
        toHead(cacheEntry);
        // The size is counted as one per entry; the size argument is ignored.
        bumpSize();
        return cacheEntry;
    }

    /**
     * Clear the cache.
     */
    public void clearCache()
    {
        // The old nodes are dropped without calling removeEntry, so no per-entry cleanup runs.
        // Unlike remove(), this method is not synchronized.
        head = new EboLRUNode();
        tail = new EboLRUNode();
        head.prev = null;
        head.next = tail;
        tail.prev = head;
        tail.next = null;
        m_cacheSize = 0;
    }

    private void bumpSize()
    {
      m_cacheSize++;
    }

    /**
     * Return the current cache size, i.e. the current count of entries.
     * 
     * @return current cache size.
     */
    public long getCurrentCacheSize()
    {
        return m_cacheSize;
    }
    
    /**
     * destroy all resources owned by this object.
     */
    public void destroy()
    {
        clearCache();
        // After this, isCacheEnabled() fails because the owner is null.
        m_owner = null;
    }

    /**
     * Constructor
     */ 
    public EboObjectCacheContainer()
    {
    }

    /**
     * Constructor
     */ 
    public EboObjectCacheContainer(long maxCacheSize, EbiCacheManager owner)
    {
        // The maximum is a count of entries, not bytes.
        m_cacheMax = maxCacheSize;
        m_owner = owner;
    }
    
	private EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
}
