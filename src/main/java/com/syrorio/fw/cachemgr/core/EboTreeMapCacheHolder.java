/*
 * Backs a server-lifetime cache holder with a TreeMap wrapped by Collections.synchronizedMap. It
 * supplies the hooks the parent holder calls to count, look up, store, remove and list entries.
 * resetHolder swaps in a new empty map rather than clearing the old one, so views handed out
 * earlier still show the previous contents.
 */
package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.api.EbiCacheEntry;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.cachemgr.api.EbiCacheConstants;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The EboTreeMapCacheHolder class is implementation of EbiCacheHolder that 
 * uses a TreeMap to hold references to its Cachable Entities.
 *
 */
public class EboTreeMapCacheHolder extends EboSrvLifetimeCacheHolder 
implements EbiSrvLifetimeCacheHolder, EbiCacheConstants 
{
	/**
	 * Keys follow TreeMap natural ordering, so they must be mutually comparable and non-null.
	 */
	protected Map m_entries;
    
    protected int getHolderSize()
    {
        return m_entries.size();
    }
    
    protected boolean containsKeyInHolder(Object key)
    {
        return m_entries.containsKey(key);
    }

    protected EbiCacheEntry getEntryFromHolder(Object key)
    {
        return (EbiCacheEntry)m_entries.get(key);
    }
    
    /**
     * Entries are copied into a Vector while holding the map's lock, because iterating a
     * synchronized map's views needs manual locking. The enumeration yields Map.Entry objects, not
     * bare keys, and later changes to the map do not affect it.
     */
    protected Enumeration getKeyEnumerationFromHolder()
    {
		Set tSet = m_entries.entrySet();
		Vector enums = new Vector();
		synchronized (m_entries)
		{
			for (Iterator tIter = tSet.iterator(); tIter.hasNext();)
			{
				enums.add(tIter.next());
			}
		}
		return enums.elements();
	}
	
    /**
     * This returns the live key view without locking, so a caller that iterates it must
     * synchronize on m_entries.
     */
    protected Set getKeySetFromHolder()
    {
        return m_entries.keySet();
    }
    
    protected void putEntryInHolder(Object key, EbiCacheEntry entry)
    {
        m_entries.put(key, entry);
    }
    
    protected void removeEntryFromHolder(Object key)
    {
        m_entries.remove(key);
    }
    
    protected void resetHolder()
    {
        m_entries = Collections.synchronizedMap(new TreeMap());
    }
    
    protected Collection getCachedEntries()
    {
        return m_entries.values();
    }
    
	/**
	 * Protected Constructor .
	 */
	protected EboTreeMapCacheHolder()
	{
		// This constructor does not create m_entries itself.
		super();
	}

	/**
	 * Constructor with specified m_id .
	 */
	public EboTreeMapCacheHolder(String id)
	{
		super(id);
		m_entries = Collections.synchronizedMap(new TreeMap());
	}  	
}
