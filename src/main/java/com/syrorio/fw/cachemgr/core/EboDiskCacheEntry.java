package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStreamHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EboDiskCacheEntry extends EboCacheEntry implements java.io.Serializable
{
    /**
     * ResourceBundleID for class EboDiskCacheEntry
     */
    private static final String g_bdlid 			= EboCacheMgrExceptionRsrc.BUNDLE_ID;
    
    /**
     * This is a process-wide counter that makes file names unique among entries created in this
     * JVM.
     */
    private static volatile int g_fileNo = 1;
    private File m_diskFile;
    
    private static File getTempDiskFile(File directory)
    {
        // The increment is done under the class lock, so two threads creating entries at once
        // get different numbers. The first number used is 2.
        int fileNo;
        synchronized (EboDiskCacheEntry.class)
        {
            fileNo = ++g_fileNo;
        }
        String fileName = EboDiskCacheContainer.g_cacheEntryPrefix + fileNo + ".dat"; 
        return new File(directory, fileName);
    }

    
    public EboDiskCacheEntry(EboCacheContainer parent, EbiCacheHolder holder, String cacheKey,
                                                          int storageType, long size, File directory)
    {
        super(parent, holder, cacheKey, storageType, size);
        m_diskFile = getTempDiskFile(directory);
    }
    
    public void setContents(Object contents) throws IOException
    {
        OutputStream output;
        // The file is opened, and any old contents truncated, before the type check, so a rejected
        // argument still leaves an empty file.
        output = new FileOutputStream(m_diskFile);   //if error occurs, IOException will be thrown
        try
        {
            if (!(contents instanceof InputStream))
            	throw new EboRuntimeException(null, getRsrcBundleMgr(), g_bdlid, "5", null, null);
            EboStreamHelper.copyOut((InputStream)contents, output); 
        }
        catch(Exception e)
        {
        	// Every failure, including the wrong-type exception thrown just above and I/O errors
        	// from the copy, comes out wrapped with message "4".
        	throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlid, "4", null, null);
        }
        finally
        {
            // The output stream is closed on every path. The input stream passed in is left open
            // for the caller.
            output.close();
        }
    }
    
    public Object getContents() throws IOException
    {
        // While the owning container has caching disabled this returns null even though the file
        // still exists. Each call returns a new stream that the caller must close.
        if (m_diskFile != null && m_cacheContainer.isCacheEnabled())
            return new FileInputStream(m_diskFile);
        else
            return null;
    }	
    
    public void removeEntry( boolean resetHolder )
    {
        // The backing file is deleted before the base class drops the entry from its list;
        // removeEntry(), eviction and flush all come here.
        m_diskFile.delete();
        super.removeEntry( resetHolder );
    }
    
    private EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
}
