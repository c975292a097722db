package com.syrorio.fw.cachemgr.core;

import static org.junit.Assert.*;

import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.factory.EboFactory;
import java.io.ByteArrayInputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The content cache through the factory's cache manager and server-lifetime holders: after
 * evictions each container's current size (its runtime statistics) is what it holds, and the disk
 * container keeps a file only for each entry it holds.
 */
public class ContentCacheTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static long currentSize(EbiCacheManager cm, String name)
    {
        // Each Statistics element has name and value children; the first element whose name
        // matches is used.
        NodeList stats = cm.getAllStatistics().getElementsByTagName("Statistics");
        for (int i = 0; i < stats.getLength(); i++)
        {
            Element s = (Element)stats.item(i);
            if (s.getElementsByTagName("name").item(0).getTextContent().equals(name))
                return Long.parseLong(s.getElementsByTagName("value").item(0).getTextContent());
        }
        fail("no statistic " + name);
        return -1;
    }

    @Test
    public void evictionsKeepTheSizeAndNoFileOfAnEvictedEntry() throws Exception
    {
        EbiCacheManager cm = EboFactory.getCacheManager();
        cm.setDiskDirectory(dir.getRoot().getPath());
        cm.setMemoryMaxEntrySize(100);   // values of 900 bytes go to the disk cache
        cm.setDiskMaxTotalSize(2700);    // which holds three of them
        cm.setObjectMaxTotalSize(2);
        // The cache manager is shared by the JVM, so earlier contents are flushed before counting.
        cm.flushAll();

        EbiSrvLifetimeCacheHolder values = EboFactory.getServerLifetimeCacheHolder("values");
        for (int i = 0; i < 5; i++)
            values.putValueInCache("v" + i, 1, 900, new ByteArrayInputStream(new byte[900]));
        // Five values of 900 bytes fit three at a time into 2700, so two are evicted, v1 among
        // them.
        assertEquals(3, values.getNumberOfCachedEntries());
        assertFalse(values.containsContent("v1"));
        assertEquals(2700, currentSize(cm, "ContentCache.Disk.currentSize"));
        // One file per entry held on disk.
        assertEquals(3, dir.getRoot().list().length);

        // shrinking the disk cache evicts down to the new maximum
        cm.setDiskMaxTotalSize(900);
        // 900 / 900 leaves room for a single entry.
        assertEquals(1, values.getNumberOfCachedEntries());
        assertEquals(900, currentSize(cm, "ContentCache.Disk.currentSize"));
        assertEquals(1, dir.getRoot().list().length);

        // the object cache counts entries; it frees room for none before adding one, so it holds
        // one over its maximum
        EbiSrvLifetimeCacheHolder objects = EboFactory.getServerLifetimeCacheHolder("objects");
        for (int i = 0; i < 5; i++)
            objects.putObjectInCache("o" + i, "object " + i);
        assertEquals(3, objects.getNumberOfCachedEntries());
        assertEquals(3, currentSize(cm, "ContentCache.Object.currentSize"));
    }

    /**
     * The timeout fails the test if turning the cache off does not return.
     */
    @Test(timeout = 60000)
    public void switchingOffTheCacheDeletesTheDiskFiles() throws Exception
    {
        EbiCacheManager cm = EboFactory.getCacheManager();
        cm.setDiskDirectory(dir.getRoot().getPath());
        cm.setMemoryMaxEntrySize(100);   // a value of 900 bytes goes to the disk cache
        cm.setDiskMaxTotalSize(2700);
        cm.flushAll();
        EbiSrvLifetimeCacheHolder values = EboFactory.getServerLifetimeCacheHolder("disabled");
        values.putValueInCache("v", 1, 900, new ByteArrayInputStream(new byte[900]));
        assertEquals(1, dir.getRoot().list().length);

        // turning the cache off (as the portal's configuration page does) flushes it and returns
        cm.enableCache(false);
        assertFalse(values.containsContent("v"));
        assertEquals(0, dir.getRoot().list().length);
        // The cache is switched back on and emptied, since it is shared with other tests.
        cm.enableCache(true);
        cm.flushAll();
    }
}
