/*
 * Declares a keyed store that keeps two kinds of data side by side. Plain objects go in through
 * the putObject and getObject calls. Values go in with a type, a size and a stream, and come back
 * as cache entries. Most calls have a string form, built from an optional prefix, a key and a
 * suffix, and an Object form that takes the key as it is.
 */
package com.syrorio.fw.api;

import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;

/**
 * Holds cached objects and cached values (content entries of the cache manager) under keys, each
 * key optionally built from a prefix, a key and a suffix.
 *
 * @see com.syrorio.fw.cachemgr.core.EboBaseCacheHolder
 */
public interface EbiCacheHolder
{
    public String getIdentifier();

    public void setIdentifier( String id );

    public boolean containsContent( Object key );

    public Enumeration getContentKeys();

    public int getNumberOfCachedEntries();

    public Collection getCachedObjects();

    public Object getObjectInCache( String key, String suffix );

    public Object getObjectInCache( String prefix, String key, String suffix );

    public Object getObjectInCache( Object key );

    public EbiCacheEntry getValueInCache( String key, String suffix );

    public EbiCacheEntry getValueInCache( Object key );

    public void putObjectInCache( String key, String suffix, Object o );

    public void putObjectInCache( String prefix, String key, String suffix, Object o );

    public void putObjectInCache( Object key, Object o );

    public void putValueInCache( String key, String suffix, int type, long size, InputStream contents );

    public void putValueInCache( Object key, int type, long size, InputStream contents );

    /**
     * Unlike the stream forms, this one takes the bytes directly, and a flag chooses whether the
     * cache manager is told.
     */
    public void putValueInCache( Object key, byte[] value, boolean notifyCacheMgr );

    public void removeObjectInCache( String key, String suffix );

    public void removeObjectInCache( String prefix, String key, String suffix );

    public void removeObjectInCache( Object key );

    public void removeValueInCache( String key, String suffix );

    public void removeValueInCache( Object key );

    /**
     * Takes its own notify flag, so a removal can be made without passing it on.
     */
    public void removeValueInCacheInternally( Object key, boolean notify );

    public void clearCache( String prefix );

    /**
     * The flag says whether the given object is treated as a prefix.
     */
    public void clearCache( Object prefix, boolean isPrefix );

    public void displayCacheEntries();

    /**
     * Called with the content key of an entry that is already gone, as opposed to the remove
     * calls, which take the holder's own keys.
     */
    public void notifyContentCacheEntryRemoved( Object contentKey );
}
