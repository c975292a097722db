/*
 * Extends EbiCacheHolder with an identifier and ways to store entries: objects keyed by group
 * name, group and key, or key alone, each with an int plugin, plus raw values from a stream or
 * byte array.
 */
package com.syrorio.fw.api;

import java.io.InputStream;

public interface EbiSrvLifetimeCacheHolder extends EbiCacheHolder
{
    public String getIdentifier();

    public void putObjectInCache( String cacheGroupName, String cacheGroup,
        String entryKey, Object entry, int plugin );

    public void putObjectInCache( String cacheGroup, String entryKey, Object entry,
        int plugin );

    public void putObjectInCache( Object entryKey, Object entry, int plugin );

    public void putValueInCache( Object entryKey, int mode, long lastModified,
    InputStream contents, int entrySize );

    public void putValueInCache( Object entryKey, byte[] entry, int originalSize,
    boolean bypassCompress );
}
