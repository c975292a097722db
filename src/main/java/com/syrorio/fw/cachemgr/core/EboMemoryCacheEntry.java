/*
 * Holds one cache entry's content as a byte array in memory. setContents accepts either an
 * InputStream, which is read to the end into a new array, or a byte array, which is kept without
 * copying. getContents wraps that array in a fresh stream on each call. It returns null when
 * nothing is stored or when the owning container reports caching disabled.
 */
package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStreamHelper;
import com.syrorio.fw.util.EboStringMisc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implementation of EbiCacheEntry that stores all cached contents in memory
 */
public class EboMemoryCacheEntry extends EboCacheEntry implements java.io.Serializable
{
    /**
     * ResourceBundleID for class EboMemoryCacheEntry
     */
    private static final String g_bdlid 			= EboCacheMgrExceptionRsrc.BUNDLE_ID;
    
    
    private byte[] m_contents = null;
    
       
    public void setContents(Object contents) throws IOException
    {
        if (contents instanceof InputStream)
        {              
            try
            {
                m_contents = EboStreamHelper.readFully((InputStream)contents);
            }
            catch(Exception e)
            {
                // IO failures reach the caller unchanged; any other exception is wrapped in a
                // runtime exception with an empty message.
                if (e instanceof IOException)
                    throw (IOException)e;
                else
                	throw new EboRuntimeException(e, EboStringMisc.m_emptyStr);
            }
        }
        else if (contents instanceof byte[])
            m_contents = (byte[])contents;
        else
        	throw new EboRuntimeException(null, getRsrcBundleMgr(), g_bdlid, "5", null, null);
    }
    
    public Object getContents() throws IOException
    {
        // Because the container's flag is checked on every read, disabling the cache hides stored
        // content without discarding it.
        if (m_contents != null && m_cacheContainer.isCacheEnabled())
            return new ByteArrayInputStream (m_contents);
        else
            return null;
    }
    
    public EboMemoryCacheEntry(EboCacheContainer parent, EbiCacheHolder holder, String cacheKey, int fileType, long size)
    {
        super(parent, holder, cacheKey, fileType, size);
    }
    
    private EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

}
