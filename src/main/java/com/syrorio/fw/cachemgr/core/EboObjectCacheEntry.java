package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.IOException;

/**
 * Implementation of EbiCacheEntry that stores all cached contents in java Object
 * instances.
 * 
 * Since this class does not depend on the size of the content,
 * entries are created with a size of 0.
 */
public class EboObjectCacheEntry extends EboCacheEntry implements java.io.Serializable
{
    /**
     * ResourceBundleID for class EboObjectCacheEntry
     */
    private static final String g_bdlid = EboCacheMgrExceptionRsrc.BUNDLE_ID;

    private Object m_object = null;

    public void setContents(Object contents) throws IOException
    {
        // Any object is accepted and stored by reference, without copying.
        m_object = contents;
    }

    public Object getContents() throws IOException
    {
        return m_object;
    }

    public EboObjectCacheEntry(EbiCacheContainer parent, EbiCacheHolder holder,
                              String cacheKey, int fileType)
    {
        // Size zero means the object is never counted against a byte limit.
        super(parent, holder, cacheKey, fileType, 0);
    }
    
    private EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

}
