package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.cachemgr.api.EbiCacheConstants;
import com.syrorio.fw.session.EboCacheHolder;
import com.syrorio.fw.util.EboState;

import java.io.InputStream;

/**
 * CacheHolder to be used for SERVER-LIFETIME objects.
 * 
 * <p> This class extends <code>EboCacheHolder</code>, but it is tailored
 * to allow for SERVER-LIFETIME objects to be cached in memory for persistent
 * reuse.  This class provides a mechanism for storing any Object references
 * as well as InputStream content.
 * 
 * <p> <b>IMPORTANT NOTE:</b> Only SERVER-LIFETIME data should be stored in
 * objects of this CacheHolder class.  Care must be taken to ensure that
 * only the appropriate data are stored in such objects.  This can be 
 * accomplished using keys that support the lifetime of each object that
 * is associated with this holder.  When the keys are no longer valid,
 * care should be taken to ensure the data stored with those keys is likewise
 * no longer valid, and <code>this</code> CacheHolder object should be
 * reset.
 */

public class EboSrvLifetimeCacheHolder extends EboCacheHolder 
implements EbiSrvLifetimeCacheHolder, EbiCacheConstants 
{
    /**
     * Protected constructor.
     */
	protected EboSrvLifetimeCacheHolder()
	{	
		super();
	}

    /**
     * Recommended constructor for this class.
     */
    public EboSrvLifetimeCacheHolder(String id) 
    {
		super(id);
		// Register this Server Lifetime Holder with the cache manager
		getCacheManager().addServerLifetimeCacheHolder(m_id, this);
    }

    /**
     * Specialized cache-store method that simplifies adding objects to 
     * the cache with system-managed key values &lt;namespace&gt;.&lt;category&gt;.&lt;objectID&gt;
     * without a category.
     * 
     * @param namespace - the namespace in which the key is unique.
     * @param objectID - the identifier for the object.
     * @param object - the object to place in the cache.
     * @param timeout - the cache timeout value.
     */    
    public void putObjectInCache(String namespace,
    							  String objectID,
                                  Object object,
                                  int timeout)
  	{
  		// A null category is passed on; constructKey decides how the key is formed without it.
  		putObjectInCache(null, namespace, objectID, object, timeout);
  	}

  	/**
  	 * Specialized cache-store method that simplifies adding objects to the cache.
  	 * It takes a <code>category</code> string to distinguish one type
  	 * of object from another.
  	 * 
  	 * @param namespace - the namespace in which the key is unique.
  	 * @param category - to be used in conjunction with <code>namespace</code> for
  	 * key management
  	 * @param objectID - the identifier for the object.
  	 * @param object - the object to place in the cache.
  	 * @param timeout - the cache timeout value.
  	 */    
  public void putObjectInCache(String namespace,
  							  String category,
  							  String objectID,
                              Object object,
                              int timeout)
	{
		// Construct key with System-Managed values
	    Object key = constructKey(namespace, category, objectID);
	    putObjectInCache(key, object, timeout);

	}
	
	/**
     * Cache-store method with the given <code>timeout</code> value.
     *  
     * @param key    Key for entry to be placed in the cache.
     * @param object Object to place in the cache.
     * @param timeout the cache timeout value.
     */
    public void putObjectInCache(Object key,
                                  Object object, int timeout)
    {
		putObjectInCacheInternally(key, object, true, timeout);
    }

    /**
     * Cache-store method with default <code>timeout</code> value.
     *  
     * @param key    Key for entry to be placed in the cache.
     * @param object Object to place in the cache.
     */
    public void putObjectInCache(Object key,
                                  Object object)
    {
		// Stores with the PUT state, which sends no invalidation notice.
		putObjectInCacheInternally(key, object, true, EboState.PUT);
    }

    /**
     * Cache-store method with default <code>timeout</code> value.
     * 
     * @param key    Key to place with the content in the cache.
     * @param fileType Type of file being stored (e.g., text, image, etc.)
     * @param size size of file (in bytes) being stored.
     * @param contents content to be stored in the cache as the value for the key
     */
    public void putValueInCache(Object key,
                                 int fileType,
                                 long size,
                                 InputStream contents)
    {
    	// Stores with the PUT state, which sends no invalidation notice, with override caching allowed.
    	putValueInCacheInternally(key, fileType, size, contents, true, EboState.PUT, true);
    }
    
    /**
     * Cache-store method with custom (i.e., <code>timeout</code>) timeout value.
     * 
     * @param key    Key to place with the content in the cache.
     * @param fileType Type of file being stored (e.g., text, image, etc.)
     * @param size size of file (in bytes) being stored.
     * @param contents content to be stored in the cache as the value for the key
     * @param timeout the cache timeout value.
     */   
    public void putValueInCache(Object key,
                                 int fileType,
                                 long size,
                                 InputStream contents,
                                 int timeout)
    {
    	putValueInCacheInternally(key, fileType, size, contents, true, timeout, true);
    }

    /**
     * Cache-store method for callers that only supply the value of the
     * data (no meta data, such as fileType, etc.)
     * 
     * @param key    Key to place with the content in the cache.
     * @param content content to be stored in the cache as the value for the key
     * @param timeout the cache timeout value.
     * @param isOverrideCachingAllowed whether caching of this data is allowed.
     */
	public void putValueInCache(Object key,
								byte[] content,
								int timeout,
								boolean isOverrideCachingAllowed) 
	{
		// Put key in the cache
		putValueInCacheInternally(
			key,
			-1,
			content.length,
			content,
			true,
			timeout,
			isOverrideCachingAllowed);
	}
	
	/**
     * Direct remove-from-cache method with given <code>key</code> value.
     *  
     * @param key Key to remove along with the reference Object from the cache.
     */
    public void removeValueInCache(Object key)
    {
		// The existence check makes removing a key that is not present harmless.
		removeValueInCacheInternally(key, true /* checkExistence to be safe */);
    }

    /**
     * Force-reset of all elements in this cache holder.
     * 
     */
	public void reset() 
	{
		resetHolder();
	}
  }
