/*
 * Stores cache entries in one Hashtable and exposes it through protected holder methods for size,
 * lookup, key listing, put, remove, reset and values. Each of these methods reaches the table
 * through getCache, which rebuilds it when the transient field is null, as it is after
 * deserialization. Lookups hide entries whose isValid check fails. As a result,
 * containsKeyInHolder reports false for such an entry, while getHolderSize and the key and value
 * views still count it.
 */
package com.syrorio.fw.session;

import com.syrorio.fw.api.EbiCacheEntry;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.cachemgr.api.EbiCacheConstants;
import com.syrorio.fw.cachemgr.core.EboBaseCacheHolder;
import com.syrorio.fw.cachemgr.core.EboCacheEntry;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

public class EboCacheHolder extends EboBaseCacheHolder implements EbiCacheHolder, EbiCacheConstants {
	protected static final boolean DEBUG = false;
	protected transient Hashtable m_cacheEntries = new Hashtable();

	protected int getHolderSize() {
		return getCache().size();
	}

	protected boolean containsKeyInHolder(Object key) {
		return (getEntryFromHolder(key) != null);
	}

	protected EbiCacheEntry getEntryFromHolder(Object key) {
		EboCacheEntry cacheEntry = (EboCacheEntry) getCache().get(key);
		// An entry that is present but not valid is reported as absent, yet it stays in the table
		// until it is removed.
		return (cacheEntry != null && cacheEntry.isValid() ? cacheEntry : null);
	}

	protected Enumeration getKeyEnumerationFromHolder() {
		return getCache().keys();
	}

	protected Set getKeySetFromHolder() {
		return getCache().keySet();
	}

	protected void putEntryInHolder(Object key, EbiCacheEntry entry) {
		getCache().put(key, entry);
	}

	protected void removeEntryFromHolder(Object key) {
		getCache().remove(key);
	}

	/**
	 * Replaces the table rather than clearing it, so a key set or values view obtained earlier
	 * keeps showing the old entries.
	 */
	protected void resetHolder() {
		m_cacheEntries = new Hashtable();
	}

	protected Collection getCachedEntries() {
		return getCache().values();
	}

	protected Hashtable getCache() {
		if (m_cacheEntries == null)
			resetHolder();
		return m_cacheEntries;
	}

	protected EboCacheHolder() {
		super();
	}

	public EboCacheHolder(String holderId) {
		super(holderId);
	}
}
