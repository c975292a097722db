package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.api.EbiCacheEntry;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Implementation of EbiCacheContainer that stores all cached contents on disk 
 **/
public class EboDiskCacheContainer extends EboCacheContainer implements FilenameFilter, java.io.Serializable
{
    /**
     * ResourceBundleID for class EboDiskCacheContainer
     */
    protected static final String g_bdlid2		    = EboCacheMgrMsgRsrc.BUNDLE_ID;
    
    /**
     * Prefix for temp files
     */
    static final String g_cacheEntryPrefix 			= "PortalCacheEnt";

    /**
     * Default max cache size
     */ 
    private static final long g_cacheMax 			= 10000000L;
    
    /**
     * Default max size of content that can be stored in this cache
     */ 
    private static final long g_cacheContentMax 	= 4000000L;
    
    /**
     * Directory name for cache storage
     */ 
    private File m_tempDirectory;

	/**
	 * this class's log
	 */
	private EbiLog m_log;

    
    /**
     * Constructor
     */ 
    public EboDiskCacheContainer(File tmpd, long maxCacheSize, long maxEntrySize, EbiCacheManager owner)
    {
        // Cache size limits and the owner go to the base container; this class only keeps the
        // directory the entry files live in.
        super(maxCacheSize, maxEntrySize, owner);
        m_tempDirectory = tmpd;
    }
    
    /**
     * Create a cache
     */ 
    public EbiCacheEntry createNewEntry(EbiCacheHolder holder, String key, int storageType, long size)
    {
        // Each entry gets its own file name in the current temp directory, built when the entry is
        // created, so changing the directory later leaves existing entries on their old paths.
        EboDiskCacheEntry cacheEntry = new EboDiskCacheEntry(this, holder,
                                                         key, storageType, size, m_tempDirectory);
        // The new entry goes to the head of the LRU list as most recently used, and its size is
        // counted at once, before any content has been written.
        toHead(cacheEntry);
        bumpSize(size);
        return cacheEntry;
    }
    
    /**
     * Clear this cache
     */ 
    public synchronized void clearCache()
    {
        // Freeing down to room for a whole maximum-size cache evicts every entry through the
        // normal path, and each one deletes its own file.
        freeContentsToSpace(m_cacheMax);  //brutal wipeout
        // Only files that pass accept() are listed, so other files in the same directory are never
        // deleted here.
        String[] lst = m_tempDirectory.list(this);
        if (lst != null)
        {
            for (int i = 0; i < lst.length; i++)
            {
                File toDelete = new File(m_tempDirectory, lst[i]);
                // A file that cannot be deleted is left behind without any error; the return value
                // is ignored.
                toDelete.delete();
            }
        }
        else
        {
               // make sure that dir exists.
            boolean mkDirStatus = m_tempDirectory.mkdirs();
            if(!mkDirStatus)
            {
            	if (getLog().isWarning())
            		getLog().warning(
							getRsrcBundleMgr().buildMessage(g_bdlid2,
									"str1",
									m_tempDirectory.getAbsolutePath(), null));

                // With a maximum of zero, every later add has to evict and nothing can be stored
                // again until the maximum is reset.
                m_cacheMax = 0;   //temp directory not accessible so no recaching is possible
            }
        }
    }
    
    /**
     * Change the directory name for cache storage
     */ 
    public void setDirectory(String dirName)
    {
        // The old directory has to be emptied first, because delete() on a File only removes an
        // empty directory.
        clearCache();  //need to clear out existing directory
        m_tempDirectory.delete();
        m_tempDirectory = new File(dirName);
        // The second clear creates the new directory and removes any leftover entry files in it.
        clearCache();  //set up new directory
    }
    
    /**
     * Implementation of the accept method of java.io.FilenameFilter
     */ 
    public boolean accept(File dir, String name)
    {
        // The directory check limits matches to the cache directory itself, so files with the same
        // prefix in other directories never match.
        if (dir.equals(m_tempDirectory) && name.startsWith(g_cacheEntryPrefix))
            return true;
        else
            return false;
    }    

	/**
	 * Get the <code>EbiLog</code> for our logging needs.
	 */
	protected EbiLog getLog() {

		// The log is looked up on first use, not in the constructor.
		if (m_log == null) {
			m_log = EboLogFactory.getLog(EboLogFactory.CACHE);
		}
		return m_log;
	}

    protected EboRsrcBundleMgr getRsrcBundleMgr() {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

}
