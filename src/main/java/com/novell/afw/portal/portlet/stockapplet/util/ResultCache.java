package com.novell.afw.portal.portlet.stockapplet.util;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
*  The ResultCache stores ResultObjects by a defined String identifier key. The
*  Key must be unique inside the cache hashtable. The agelimit of the objects
*  will be checked from the clients. Older entries will be stored minExpireTime
*  time after their specified Date expiration value. By calling the {@link
*  #age()} method the table will be cleared automatically. <p>
*/
public class ResultCache {

	// cache hashtable
	private Hashtable cache = new Hashtable();

	// Defines how long the object can get old until it will be removed.
	private long minExpireTime = 0;

	//--------------------------------------------------------------------------
	/**
	 * Object stored inside the cache
	 */
	private class CacheObject {
		// result object
		Object data;

		// This defines, when data expires (Object)
		Date agelimit;

		/**
		 * Constructor
		 */
		public CacheObject(Object data, Date exptime) {
			this.data = data;
			this.agelimit = exptime;
		}
	}

	//--------------------------------------------------------------------------
	/**
	 * Defines the minimum time an object gets removed from cache after the defined
	 * 'agelime' Date field value has been expired.
	 * @param mstime Time in milliseconds
	 */
    public void setMinExpireTime(long mstime) {
        // Negative values are ignored, so the previous setting stays.
        if (mstime >= 0) {
        	minExpireTime = mstime;
        }
    }

	//--------------------------------------------------------------------------
	/**
	 * Returns the time in milliseconds an entry stays inside the cache after the
	 * 'agelimit' Date value of an object has been expired.
	 * @return Time in milliseconds
	 */
    public long getMinExpireTime() {
		return minExpireTime;
    }

    //--------------------------------------------------------------------------
    /**
     * Adds an object to the cache. If a key already exists, its replaced
     * by the new object.
     */
    public void add(String key, Object data, Date expiretime) {
    	synchronized(cache) {
    		cache.put(key, new CacheObject(data, expiretime));
    	}
    }

    //--------------------------------------------------------------------------
    /**
     * Returns an object by its unique key.
     * @param key Unique key identifier
     * @param useExpired If true, the entry will be returned also if the cache is
	 * expired. If an expired object has been returned depends on the 'minExpireTime'
	 * value.
     * @see #setMinExpireTime(long)
	 * @return Object with result or null if the key could not been found.
     */
	public Object get(String key, boolean useExpired) {
		synchronized(cache) {
			CacheObject obj = (CacheObject) cache.get(key);
			// useExpired returns an entry whatever its agelimit, as long as age() has not removed
			// it yet. An entry is removed only once agelimit plus minExpireTime has passed.
			if (obj != null && (obj.agelimit.after(new Date()) || useExpired )) {
				return obj.data;
			}
		}
		// Aging runs only on a miss and needs the cache lock again, so its cost falls on lookups
		// that miss.
		age();
		return null;
	}


    //--------------------------------------------------------------------------
	/**
	 * Removes all entries whose agelimit plus minExpireTime has passed.
	 */
    public void age() {
    	synchronized(cache) {
    		// check each cache object inside Hashtable and remove the expired
    		// ones.
			Date act = new Date();
			CacheObject entry;
			String key;
			Enumeration entrys = cache.keys();
			// Calling remove while walking keys() is allowed here because a Hashtable key
			// Enumeration does not fail fast, and the loop holds the lock throughout.
			while(entrys.hasMoreElements()) {
				key = (String)entrys.nextElement();
				entry = (CacheObject)cache.get(key);
				if(new Date(entry.agelimit.getTime()+minExpireTime).before(act)) {
					cache.remove(key);
				}
			}
    	}
    }

    //--------------------------------------------------------------------------
	/**
	 * Resets the ResultCache object. Warning: Hashtables may not reduce the size
	 * allocated for the internal data array!
	 */
    public void flush() {
    	synchronized(cache) {
    		cache.clear();
    	}
    }

    //--------------------------------------------------------------------------
	/**
	 * Returns the current content of the cache hashtable
	 */
    public Hashtable getInfo() {
    	// create a new Hashtable, cause we don't want to return the real cache table
		Hashtable info = new Hashtable();
		synchronized(cache) {
			Enumeration cacheitems = cache.keys();
			String key;
			while(cacheitems.hasMoreElements()) {
				key = (String)cacheitems.nextElement();
				// Only the expiry date of each entry is copied, never the cached data, so callers
				// cannot change the cache through this table.
				info.put(new String(key),
						 new Date((((CacheObject) cache.get(key)).agelimit.getTime()))
				);
			}
			return info;
		}
    }
}
