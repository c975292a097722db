package com.syrorio.fw.api;

import java.io.IOException;

/**
 * One entry of the content cache, held in a memory, disk or object container.
 *
 * @see com.syrorio.fw.cachemgr.core.EboCacheEntry
 */
public interface EbiCacheEntry
{
    /**
     * Contents go in and come out as plain objects, and both calls can fail with IOException
     * whatever container holds the entry.
     */
    public void setContents( Object contents ) throws IOException;

    public Object getContents() throws IOException;

    public void useEntry();

    public void removeEntry();

    public void removeEntry( boolean resetHolder );

    public long getContentSize();

    public int getContentType();

    public boolean isValid();

    public String getContentKey();
}
