package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.api.EbiCacheEntry;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.cachemgr.api.EbiCacheNotifier;
import com.syrorio.fw.cachemgr.api.EbiRemoteCoordinatorAdmin;
import com.syrorio.fw.cachemgr.notifier.EboCacheNotifier;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.session.EboCacheHolder;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStateChangeSupport;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
  The EboCacheManager implements the EbiCacheManager interface, the main
  purpose for the cache manager is to manage and maintain content caches
  and server lifetime object caches.  It provides the following responsibilities:

  <UL>

		<LI>	instantiate cache containers</LI>
		<LI>	setup cache container attributes includes content max size</LI>
		<LI>	flush individual containers or if desired all its containers</LI>
		<LI>	It also instantiate and maintain a global cache object holder</LI>
		<LI>	Any component within the server process can get the reference
    		  to the global cache holder and uses it store their non-per
    		  user session based objects</LI>

</UL>
*/
public class EboCacheManager
			 implements EbiCacheManager, java.io.Serializable, EbiConstants
{
	/**
	 * Indexes into m_cacheContainers. The full constructor fills all three slots, but the
	 * single-size constructor fills only OBJECT_CACHE.
	 */
	protected static final int OBJECT_CACHE=0;
	protected static final int MEMORY_CACHE=1;
	protected static final int DISK_CACHE=2;
	protected static final int NUM_CACHES=3;

	protected static final boolean	DEBUG = false;
	protected EbiCacheContainer[] m_cacheContainers;
	protected EboStateChangeSupport m_stateChangeSupport;
  protected boolean m_cacheEnabled = false;
	/**
	 * The defaults below apply until initialize() reads the configuration, which supplies the same
	 * values as fallbacks except for the object cache size.
	 */
	protected long m_cacheMemoryMaxContentSize = 128 * 1024L;
	protected long m_cacheMemoryMaxSize = 4 * 1024 * 1024L;
  protected String m_cacheDiskDirectory = "";
	protected long m_cacheDiskMaxContentSize = 2097158L;
	protected long m_cacheDiskMaxSize = 20 * 1000 * 1000L;
  /**
   * The no-argument initialize() falls back to 100000, not this 50000, when
   * ContentCache.Object.maxSize is missing.
   */
  protected long m_cacheObjectMaxSize = 50000L;
	/**
	 * This is either NUM_CACHES (3) or 1. The setters below check it to tell whether the memory
	 * and disk containers exist.
	 */
	protected int m_numCacheContainers;
  protected EbiSrvLifetimeCacheHolder m_globalCacheHolder;

	protected EbiCacheNotifier m_notifier;

  protected String m_uuid;

	// Bundle ID for exception messages
	protected static final String g_bdlid = EboCacheMgrExceptionRsrc.BUNDLE_ID;

	// constants for statistics
	public static final String CACHE_CONFIGS = "Congigurations";
	public static final String CACHE_CONFIG = "Configuration";
	public static final String CACHE_PROP_NAME = "name";
	public static final String CACHE_PROP_DESCR = "descr";
	public static final String CACHE_PROP_VALUE = "value";
	public static final String CACHE_RUNTIME = "RuntimeStatistics";
	public static final String CACHE_STATS = "Statistics";

  protected EbiLog m_log;

  // set once the notifier has been connected to the cache coordinator
  protected boolean m_connect;

  /**
   * This is never read in this class.
   */
  protected String m_serverPort = "80";

  /**
    Constructor.
  */
  public EboCacheManager ()
  {
  	initialize();
	}
	public EboCacheManager (long cacheObjectMaxSize)
	{
		initialize(cacheObjectMaxSize);
	}
  public String getManagerName ()
  {
    return "com.syrorio.fw.api.EbiCacheManager";
  }

  /**
    Get the UUID of this cache manager.

    @param          - NONE
    @return String  - The UUID of this cache manager.
  */
  public String getCacheManagerUUID ()
  {
    return m_uuid;
  }

  /**
     Return the Global Cache holder instance, creating it if needed
     @param          - NONE
     @return    		 the global cache holder
  */
  public EbiSrvLifetimeCacheHolder getGlobalCacheHolder(){
      // The null check is not synchronized. The synchronized createGlobalCacheHolder checks again,
      // so concurrent first callers still create only one holder.
      if(m_globalCacheHolder ==null)
          createGlobalCacheHolder();
      return m_globalCacheHolder;
  }


  /**
     Create the Global Cache holder instance
     @param          - NONE
     @return    		 none
  */
  synchronized void createGlobalCacheHolder(){
      if(m_globalCacheHolder !=null)
          return;
     m_globalCacheHolder = new EboSrvLifetimeCacheHolder("GlobalCacheHolder");
  }

  /**
   * Create a new entry given content size.
   * For client lifetime, disk cache is allowed
   * @param contentKey The content key.
   * Make sure this key is unique across the server lifetime
   * @param cacheType The cache type. Valid values are: OBJECT_CACHE, MEMORY_CACHE, and DISK_CACHE.
   * @param contentSize The size of the content for this entry.
   * @return The cache entry reference with the specified type and size.
   * Return null if the specified cache type is disabled or the content size is greater than
   * the maximum content size for this cache type.
   */
   public synchronized EbiCacheEntry newEntry(EbiCacheHolder holder,
																							String contentKey,
																							int cacheType,
																							long contentSize)
			throws EboUnrecoverableSystemException
	{
		return createNewEntry(holder, contentKey, cacheType, contentSize, true);
	}

  /**
   * Create a new entry given content size.
   * @param           - contentKey <br.> The content key.
   *                    Make sure this key is unique across the server lifetime
   * @param           - cacheType <br.> The cache type.
   *                    Valid values are: OBJECT_CACHE, MEMORY_CACHE, and DISK_CACHE.
   * @param           - contentSize <br.> The size of the content for this entry.
   * @param           - diskAllowed <br.> indicate if disk cache is allowed.
   *
   * @return EbiCacheEntry   The cache entry reference with the specified type and size.
   *                         Return null if the specified cache type is disabled or the content size
   *                         is greater than the maximum content size for this cache type.
   */
   public synchronized EbiCacheEntry newEntry(EbiCacheHolder holder,
																							String contentKey,
																							int cacheType,
																							long contentSize,
																							boolean diskAllowed)
			throws EboUnrecoverableSystemException
	{
		return createNewEntry(holder, contentKey, cacheType, contentSize, diskAllowed);
	}
	/**
	 * This returns null when caching is off or when no container accepts contentSize. Any failure
	 * inside a container is wrapped in EboUnrecoverableSystemException using the key
	 * ERR_CREATE_CACHE_ENTRY.
	 */
	private synchronized EbiCacheEntry createNewEntry(EbiCacheHolder holder,
									String contentKey,
									int cacheType,
									long contentSize,
									boolean diskAllowed)
	   throws EboUnrecoverableSystemException
	{
		if ( !m_cacheEnabled ) {
      return null;
    }

		boolean cacheInvalidationEnabled;

		// The coordinator connection is made lazily, on the first entry created while invalidation
		// is enabled. Once m_connect is true, this block is skipped for good.
		if(!m_connect){
			if(m_notifier!=null){
				cacheInvalidationEnabled = m_notifier.isCacheInvalidationEnabled();
				if((cacheInvalidationEnabled) && !m_notifier.isConnectedToCacheCoordinator()){
					m_notifier.connectCacheCoordinator();
					m_connect=true;
				}
			}
		}


	  EbiCacheEntry result = null;
		try {
			EbiCacheContainer cacheContainer;

			// DISK_CACHE requests go to slot 0, which is OBJECT_CACHE, not to the disk container.
			// freeContentsToSpace(0) is called before the new entry is created.
			if ( cacheType == DISK_CACHE ){
				// this cache type is always stored in the object cache container
				int i = 0;
				m_cacheContainers[i].freeContentsToSpace(0);
				result = m_cacheContainers[i].createNewEntry(holder, contentKey, cacheType, contentSize);
			} else {
				// default to memory and work up within the memory type.
				int i = 1; // NOTE: the starting index MUST BE 1 (one) !!!
				boolean done = false;
				while ( !done && ( i < m_numCacheContainers ) ){
					// skip the disk cache unless disk caching is allowed
					if((i==2)&&diskAllowed==false){
						i++;
						continue;
					}

					cacheContainer = m_cacheContainers[i];
					// The first container whose entry-size limit accepts contentSize wins. Room is
					// freed in it before the entry is made, so a large entry can evict others.
					if ( cacheContainer.contentSizeOK(contentSize) ) {
						// use the first container that accepts this size,
						// otherwise try the next cache type
						cacheContainer.freeContentsToSpace(contentSize);
						result = cacheContainer.createNewEntry(holder, contentKey, cacheType, contentSize);
						done = true;
					}
					i++;
				}
			}
		} catch (  Exception ex ) {
			// rethrow the exception as an unrecoverable system exception
			throw new EboUnrecoverableSystemException(ex,
																								getRsrcBundleMgr(),
																								g_bdlid,
																								EboCacheMgrExceptionRsrc.ERR_CREATE_CACHE_ENTRY,
																								contentKey,
																								null);
		}

		return result;
	}

	/**
   * Enable or disable the cache.
   * @param enabled <CODE>boolean</CODE> the flag to enable or disable the cache.
   */
	public synchronized void enableCache(boolean enabled)
	{
		// The caches are flushed only on a true-to-false change. Re-disabling an already disabled
		// cache does nothing.
		boolean oldValue = m_cacheEnabled ;
		m_cacheEnabled = enabled ;

		// need to flush cache if disabling it
		if ( oldValue
				 && ! m_cacheEnabled ) {
			this.flushAll();
		}
	}

  /**
   * Determine if the cache is enabled.
   * @return <CODE>boolean</CODE> the flag to indicate if the cache is enabled or not.
   */
	public boolean isCacheEnabled()
	{
		return m_cacheEnabled;
	}

  /**
   * Set the maximum size for an entry in the memory cache.
   * @param maxEntrySize The maximum size for a single entry in the memory cache.
   */
	public synchronized void setMemoryMaxEntrySize(long maxEntrySize)
	{
		// Memory and disk containers exist only when three containers were built. With the
		// single-container setup, this call is a no-op and the configuration is left unchanged.
		if ( m_numCacheContainers <= 1 ) {
      return;
    }
		m_cacheContainers[MEMORY_CACHE].setMaxEntrySize(maxEntrySize);

		// save to config
    try {
    	// The container is updated before the configuration is written. If the write fails, the
    	// new limit stays in effect, and the error is rethrown unchecked.
    	EboFactory.getConfig().setProperty("ContentCache.Memory.maxContentSize", Long.toString(maxEntrySize));
    } catch ( EboException e ) {
		  throw new EboRuntimeException(e, "");
    }
	}

  /**
   * Set the maximum size for all entries in the memory cache.
   * @param maxTotalSize The maximum total size for all entries in the memory cache.
   */
	public synchronized void setMemoryMaxTotalSize(long maxTotalSize)
	{
		if ( m_numCacheContainers <= 1 ) {
      return;
    }
		m_cacheContainers[MEMORY_CACHE].setMaxTotalSize(maxTotalSize);

		// save to config
    try {
    	EboFactory.getConfig().setProperty("ContentCache.Memory.maxSize", Long.toString(maxTotalSize));
    } catch ( EboException e ) {
		  throw new EboRuntimeException(e, "");
    }
	}

  /**
   * Set the maximum size for an entry in the disk cache.
   * @param maxEntrySize The maximum size for a single entry in the disk cache.
   */
	// TODO: turn disk cache on or off on the fly if maxTotalSize goes from zero
	// to non-zero or vice versa
	public synchronized void setDiskMaxEntrySize(long maxEntrySize)
	{
		if ( m_numCacheContainers <= 1) {
      return;
    }
		m_cacheContainers[DISK_CACHE].setMaxEntrySize(maxEntrySize);

		// save to config
    try {
    	EboFactory.getConfig().setProperty("ContentCache.Disk.maxContentSize", Long.toString(maxEntrySize));
    } catch ( EboException e ) {
		  throw new EboRuntimeException(e, "");
    }
	}

  /**
   * Set the maximum size for all entries in the disk cache.
   * @param maxTotalSize The maximum total size for all entries in the disk cache.
   */
	// TODO: turn disk cache on or off on the fly if maxTotalSize goes from zero
  // to non-zero or vice versa
	public synchronized void setDiskMaxTotalSize(long maxTotalSize)
	{
		if ( m_numCacheContainers <= 1 ) {
      return;
    }
		m_cacheContainers[DISK_CACHE].setMaxTotalSize(maxTotalSize);

		// save to config
    try {
    	EboFactory.getConfig().setProperty("ContentCache.Disk.maxSize", Long.toString(maxTotalSize));
    } catch ( EboException e ) {
		  throw new EboRuntimeException(e, "");
    }
	}

  /**
   * Set the maximum size for all entries in the object cache.
   * @param maxTotalSize The maximum total number of objects in the object cache.
   */
	public synchronized void setObjectMaxTotalSize(long maxTotalSize)
	{
		// There is no container-count guard here, because slot OBJECT_CACHE exists in both setups.
		m_cacheContainers[OBJECT_CACHE].setMaxTotalSize(maxTotalSize);

		// save to config
    try {
    	EboFactory.getConfig().setProperty("ContentCache.Object.maxSize", Long.toString(maxTotalSize));
    } catch ( EboException e ) {
		  throw new EboRuntimeException(e, "");
    }
	}

  /**
   * Set the directory location for the disk cache.
   * @param directory The directory name.
   */
	public synchronized void setDiskDirectory(String directory)
	{
		if ( m_numCacheContainers <= 1 ) {
      return;
    }
		((EboDiskCacheContainer)m_cacheContainers[DISK_CACHE]).setDirectory(directory);

		// save to config
    try {
    	EboFactory.getConfig().setProperty("ContentCache.Disk.directory", directory);
    } catch ( EboException e ) {
		  throw new EboRuntimeException(e, "");
    }
	}

	 /**
   * Given a content key and the uuid of a cache holder, invalidate the cached content.
   * @param  contentKey the content key
   * @param  uuid the id of the cache holder
   * @param  attribute the attribute
   * @return NONE.
   */
	public void invalidateCachedContent(String contentKey, String uuid, int attribute) {

    if(contentKey == null || uuid == null )
      return;


    // m_cacheHolders holds only what addServerLifetimeCacheHolder registered. An unknown uuid
    // silently does nothing.
    EbiCacheHolder holder = (EbiCacheHolder)m_cacheHolders.get(uuid);

    if(holder != null){
      ((EboCacheHolder)holder).removeValueInCacheInternally(contentKey,false);
    }
  }

  /**
   * Given an array of content keys and the uuid of a cache holder, invalidate the content keys.
   * @param  contentKeys the content keys
   * @param  uuid the id of the cache holder
   * @param  attribute the attribute
   * @return NONE.
   */
	public void invalidateCachedContents(String[] contentKeys, String uuid, int attribute) {

    if(contentKeys == null || uuid == null )
      return;


    EbiCacheHolder holder = (EbiCacheHolder)m_cacheHolders.get(uuid);

    if(holder != null){
      for(int i = 0; i < contentKeys.length; i++){
        String keyToInvalidate = contentKeys[i];
        ((EboCacheHolder)holder).removeValueInCacheInternally(keyToInvalidate, false);
      }
    }
  }

	/**
	  Notifies an invalidatation for a particular notifier.  Contents in a
 	  cache will be marked as "dirty" and then removed from the cache.
 	  @param src 		Source notifier
*/
	public void notifyInvalidation(Object src, String id, String contentKey,int attribute) {
          	// A null id or key drops the notification without firing an event.
          	if(id==null)
                 return;
        	if(contentKey==null)
                 return;
  		EboInvalidateCacheEvent invEvent = new EboInvalidateCacheEvent(src, attribute,id,contentKey);
		// Listeners registered through setListener, including the notifier in the full setup,
		// receive this event. In the single-container setup, no listener is added here.
		m_stateChangeSupport.fireStateChange(invEvent);

	}

  /**
	  Notifies an invalidatation for a particular notifier.  Contents in a
 	  cache will be marked as "dirty" and then removed from the cache.
 	  @param src 		Source notifier
 	  @param keySet Content keys
 	  @param attribute Attribute
	 */
	public void notifyInvalidation(Object src, String[] keySet, String id,int attribute) {
        	if(keySet==null)
                 return;
        	if(id==null)
                 return;
               EboInvalidateMultiCacheEvent invEvent = new EboInvalidateMultiCacheEvent(src,attribute,keySet,id);
	       m_stateChangeSupport.fireStateChange(invEvent);
	}


	/**
     Server lifetime cache holders are identified by unique strings (uuid)
     within a server instance.  Use this string to registered my uuid
     Use string name for getting it back
	 */
	protected Hashtable m_cacheHolders = new Hashtable();

	/**
       Register a server lifetime cache holder under the given id
	 */
	public void  addServerLifetimeCacheHolder(String id, EbiCacheHolder holder){
		// Hashtable rejects null keys and values, so a null id or holder throws
		// NullPointerException. Registering an id a second time replaces the earlier holder.
		m_cacheHolders.put(id,holder);
	}

    /**
       Pass the server id on to the cache notifier
	 */
	public void setServerID(String sid){
      if(m_notifier!=null)
			m_notifier.setServerID(sid);
	}

        public String[] getServerLifetimeCacheHolderIDList(){
		// The ids are returned sorted in natural String order, for example "a", "b", "c", whatever
		// the order of registration.
		java.util.Set keys = m_cacheHolders.keySet();
		java.util.ArrayList list = new java.util.ArrayList(keys);
		java.util.Collections.sort(list);
		String[] ids = new String[list.size()];
		list.toArray(ids);
		return ids;
	}
	/**
       Get named server lifetime cache holder
	 */
	public EbiSrvLifetimeCacheHolder getServerLifetimeCacheHolder(String uuId){
		return (EbiSrvLifetimeCacheHolder)m_cacheHolders.get(uuId);
	}

	/**
       Remove registered cache holder.
	 */
	public void  removeServerLifetimeCacheHolder(String id){
		m_cacheHolders.remove(id);
	}

   /**
        Get the remote coordinator admin
   */
    public EbiRemoteCoordinatorAdmin getRemoteCoordinatorAdmin()
              	      throws EboUnrecoverableSystemException {
	if(m_notifier!=null)
        	return m_notifier.getRemoteCoordinatorAdmin();
	else
		return null;
    }

   /**
       Wipe out the contents of NAMED CacheHolder
	 */
	public synchronized void flushServerLifetimeCacheHolder(String id){
		// An unregistered id gives a null holder, and the next line then throws
		// NullPointerException.
		EbiSrvLifetimeCacheHolder holder= getServerLifetimeCacheHolder(id);
		holder.clearCache(null, true);
	}


  /**
   * Flush all the cache content and reset all statistical information.
   * Also, this function will remove reference to the containers.
   */
	public synchronized void destroy(){
    EbiCacheContainer container;

		// flush contents and reset stats of the containers
		for ( int i = 0; i < m_cacheContainers.length; i++ ) {
			container = m_cacheContainers[i];
      if ( container != null ) {
        container.destroy();
        container = null;
      }
		}

		// go through the cache holder list
		if ( m_cacheHolders.size() > 0 ) {
			Iterator iter = m_cacheHolders.keySet().iterator();
      Object objHolder;
			while ( iter.hasNext() ) {
				// Only EboBaseCacheHolder instances are flushed here. Other registered holders are
				// just dropped when the map is cleared.
				objHolder = m_cacheHolders.get(iter.next());
				if(objHolder instanceof EboBaseCacheHolder)
				 ((EboBaseCacheHolder)objHolder).flushCacheEntries();
			}
		}

		// delete references
    m_cacheContainers = null;
    m_cacheHolders = null;
		m_stateChangeSupport = null;
		if(m_notifier != null)
			m_notifier.destroy();
		m_notifier = null;

		m_globalCacheHolder=null;
	}
  /**
   * Flush all the cache content.
   * Reset all statistical information as well.
   */
	public synchronized void flushAll(){
		// flush stats of the containers
		EbiCacheContainer container;
		// Slots can be null in the single-container setup, hence the null check.
		for ( int i = 0; i < m_cacheContainers.length; i++ ) {
			container = m_cacheContainers[i];
      if ( container != null ) {
        container.clearCache();
      }
		}

  	  // go through the cache holder list
		if ( m_cacheHolders.size() == 0 ) {
      return;
    }
    else {
	  Iterator iter = m_cacheHolders.keySet().iterator();
      Object objHolder;
			while ( iter.hasNext() ) {
				objHolder = m_cacheHolders.get(iter.next());
		        // Only EboSrvLifetimeCacheHolder instances are reset. The type test differs from
		        // the one used in destroy.
		        if(objHolder instanceof EboSrvLifetimeCacheHolder)
				((EboSrvLifetimeCacheHolder)objHolder).reset();
			}
    }
		if(m_notifier == null)
			return;
	    // if it's not at the connected state, need to connect
		if(m_notifier.isCacheInvalidationEnabled()
	   	   && !m_notifier.isConnectedToCacheCoordinator())
			m_notifier.reConnectToCacheCoordinator();

		m_notifier.flushAllNodification();
	}
	/**
	  Registers an invalidation listener to listen for change events
	  @param listener Listener to register
	*/
	public void setListener(EbiStateChangeListener listener){
		// This throws NullPointerException after destroy, because m_stateChangeSupport has been
		// cleared.
		m_stateChangeSupport.addStateChangeListener(listener);
	}
  	/**
      Initializes the manager with portal config files
  	*/
	public void initialize(){
		// get the portal configuration for content cache settings
		EbiConfig config = EboFactory.getConfig();
		m_cacheEnabled = config.getBooleanProperty("ContentCache.enable", true);
		m_cacheMemoryMaxContentSize = config.getLongProperty("ContentCache.Memory.maxContentSize", 128 * 1024L);
		m_cacheMemoryMaxSize = config.getLongProperty("ContentCache.Memory.maxSize", 4 * 1024 * 1024L);
		m_cacheDiskDirectory = config.getProperty("ContentCache.Disk.directory", "");
		m_cacheDiskMaxContentSize = config.getLongProperty("ContentCache.Disk.maxContentSize", 2097158L);
		m_cacheDiskMaxSize = config.getLongProperty("ContentCache.Disk.maxSize", 20 * 1000 * 1000L);
		// The fallback here is 100000, which differs from the field default.
		m_cacheObjectMaxSize = config.getLongProperty("ContentCache.Object.maxSize", 100000L);

		// init caches containers
		m_numCacheContainers = NUM_CACHES;
		// Slots are filled by constant: MEMORY_CACHE is 1, DISK_CACHE is 2, and OBJECT_CACHE is 0.
		// createNewEntry depends on that order.
		m_cacheContainers = new EbiCacheContainer[m_numCacheContainers];

		// create default memory cache
		m_cacheContainers[MEMORY_CACHE] = new EboMemoryCacheContainer(m_cacheMemoryMaxContentSize,
  																																	m_cacheMemoryMaxSize,
  																																	this);

		// create disk cache
		EboDiskCacheContainer diskContainer = new EboDiskCacheContainer(new File(m_cacheDiskDirectory),
																																 m_cacheDiskMaxContentSize,
																																 m_cacheDiskMaxSize,
																																 this);
		// The directory is set again after construction, presumably so the container's own
		// handling of the path runs.
		diskContainer.setDirectory(m_cacheDiskDirectory);
		m_cacheContainers[DISK_CACHE] = diskContainer;

		// create object cache
		m_cacheContainers[OBJECT_CACHE] = new EboObjectCacheContainer(m_cacheObjectMaxSize, this);

		m_stateChangeSupport = new EboStateChangeSupport(this);

    m_uuid = EboUUID.generate().toString();

		// The notifier is registered as a listener, so invalidation events fired by this manager
		// reach it.
		m_notifier = new EboCacheNotifier();
		setListener(m_notifier);

  }

  /**
      Initializes the manager.
      @param cacheObjectMaxSize maximum number of objects to be stored in the object cache.
	*/
	public void initialize(long cacheObjectMaxSize){
		// This setup ignores the configuration, is always enabled, and creates no notifier, so
		// coordinator-related calls see null and skip.
		m_cacheEnabled = true;
		m_cacheObjectMaxSize = cacheObjectMaxSize;

		// only object cache is used
		m_numCacheContainers = 1;
		m_cacheContainers = new EbiCacheContainer[m_numCacheContainers];

		// create object cache
		m_cacheContainers[OBJECT_CACHE] = new EboObjectCacheContainer(m_cacheObjectMaxSize, this);

		m_stateChangeSupport = new EboStateChangeSupport(this);

    m_uuid = EboUUID.generate().toString();
  }

  /**
   * Get the information about the cache configuration and statistics as an xml object
   *

<CacheStatistics>
  <Congigurations>
    <Configuration>
      <name> name</name>
      <descr> description</descr>
      <value>value</value>
    </Configuration>
  </Congigurations>
  <RuntimeStatistics>
    <Statistics>
      <name> name</name>
      <descr> description</descr>
      <value>value</value>
    </Statistics>
  </RuntimeStatistics>
</CacheStatistics>


   *@return the Document (in XML) object containing cache info
   */

  public Document getAllStatistics() {
		// A disabled cache yields null, not an empty document.
		if ( !m_cacheEnabled ) {
      return null;
    }

    Document document = EboXmlHelper.getNewDocument();
    Node root = (Node) document.createElement("CacheStatistics");
    document.appendChild(root);
    // The element name comes from CACHE_CONFIGS and is spelled exactly as that constant is.
    Element config = document.createElement(CACHE_CONFIGS);
    root.appendChild(config);

    //object holder info
    createConfigNode ( document, config, "ContentCache.Object.maxSize",
													"Object cache: maximum number of objects allow to be cached",
													new Long(m_cacheObjectMaxSize).toString() );

    // memory info
    createConfigNode ( document, config, "ContentCache.Memory.maxContentSize",
                      "Memory cache: maximum content size",
                      new Long(m_cacheMemoryMaxContentSize).toString() );
    createConfigNode ( document, config, "ContentCache.Memory.maxSize",
                      "Memory cache: maximum total memory cache size",
							        new Long(m_cacheMemoryMaxSize).toString() );
    // disk info
    createConfigNode ( document, config, "ContentCache.Disk.maxContentSize",
                      "Disk cache: maximum content size",
							        new Long(m_cacheDiskMaxContentSize).toString() );
    createConfigNode ( document, config, "ContentCache.Disk.maxSize",
							        "Disk cache: maximum total disk cache size",
							        new Long(m_cacheDiskMaxSize).toString() );
    createConfigNode ( document, config, "ContentCache.Disk.directory",
                      "Disk cache: directory location",
                      m_cacheDiskDirectory );

    // runtime statistics
    Element stats = document.createElement(CACHE_RUNTIME);
    root.appendChild(stats);

    Element statistics;
    // Only the containers that were built are reported. With the single-container setup, that is
    // the object cache alone.
    for ( int i = OBJECT_CACHE; i < m_numCacheContainers; i++ ) {
      statistics = document.createElement(CACHE_STATS);

      if ( i == DISK_CACHE ) {
	  createStatNode ( document, statistics, "ContentCache.Disk.currentSize",
							  "Disk cache: current disk cache size",
							  new Long(m_cacheContainers[i].getCurrentCacheSize()).toString() );
      } else if ( i == MEMORY_CACHE ) {
	  createStatNode ( document, statistics, "ContentCache.Memory.currentSize",
							  "Memory cache: current memory cache size",
							  new Long(m_cacheContainers[i].getCurrentCacheSize()).toString() );
      } else {
							// object cache
 	  createStatNode ( document, statistics, "ContentCache.Object.currentSize",
							  "Object cache: number of objects currently cached",
							  new Long(m_cacheContainers[i].getCurrentCacheSize()).toString() );
      }
      stats.appendChild(statistics);
    }

		return document;
  }

  /**
   * The value is not written, so the element is always empty.
   */
  protected void createElementNode ( Document document, Node parent, String elemName, String value )
  {
    Element element = document.createElement(elemName);
    parent.appendChild(element);
  }

  protected void createConfigNode ( Document document, Node parent, String name, String descr, String value )
  {
    Element config = document.createElement(CACHE_CONFIG);
    parent.appendChild(config);
    createChildNode ( document, config, CACHE_PROP_NAME, name );
    createChildNode ( document, config, CACHE_PROP_DESCR, descr );
    createChildNode ( document, config, CACHE_PROP_VALUE, value );
  }

  /**
   * Unlike createConfigNode, this adds its children directly to the given parent without a wrapper
   * element.
   */
  protected void createStatNode ( Document document, Node parent, String name, String descr, String value )
  {
    createChildNode ( document, parent, CACHE_PROP_NAME, name );
    createChildNode ( document, parent, CACHE_PROP_DESCR, descr );
    createChildNode ( document, parent, CACHE_PROP_VALUE, value );
  }

  protected void createChildNode ( Document document, Node parent, String elemName, String value )
  {
    Node node = document.createElement(elemName);
    node.appendChild (document.createTextNode(value));
    parent.appendChild(node);
  }

  /**
   * Print the current cache statistics to standard output.
   * Please note this is for testing only.
   * TODO: use custom attribute to print out proper information.
   */
	public void getStatistics()
	{
		// Only the containers that were built are read.
		for ( int i = OBJECT_CACHE; i < m_numCacheContainers; i++ ) {
			if ( i == DISK_CACHE ) {
				dp("current cache size in " + "DISK_CACHE" + " is: "
					 	+ m_cacheContainers[i].getCurrentCacheSize());
			} else if ( i == MEMORY_CACHE ) {
				dp("current cache size in " + "MEMORY_CACHE" + " is: "
					 	+ m_cacheContainers[i].getCurrentCacheSize());
			} else {
				// object cache
				dp("number of objects currently cached in " + "OBJECT_CACHE" + " is: "
					 + m_cacheContainers[i].getCurrentCacheSize());
			}
		}
	}

	/**
	  Get the cache notifier of this manager.
   */
	public EbiCacheNotifier getCacheNotifier()
    {
	return m_notifier;
    }

  /**
   * Print the current cache configurations to standard output.
   * Please nite this is for testing only.
   * TODO: use logging to replace.
   */
	public void dumpConfiguration()
	{
		dp("The current cache configuration is: ");

		System.out.println("--------------------------------------");
		System.out.println("Cache enable: " + m_cacheEnabled);
		System.out.println("Memory cache maximum content size is: " + m_cacheMemoryMaxContentSize);
		System.out.println("memory cache maximum size is: " + m_cacheMemoryMaxSize);
		System.out.println("Disk cache maximum content size is: " + m_cacheDiskMaxContentSize);
		System.out.println("Disk cache maximum size is: " + m_cacheDiskMaxSize);
		System.out.println("Disk cache directory location: " + m_cacheDiskDirectory);
		System.out.println("Object cache maximum size is: " + m_cacheObjectMaxSize);
		System.out.println("---------------------------------------");
	}

	protected void dp(String txt)
	{
		System.out.println("EboCacheManager: " + txt);
	}
  /**
   * Get an instance of the logging system.
   * @return <CODE>EbiLog</CODE> the logging system instance.
   */
  protected EbiLog getLog()
  {
    // The log is created lazily. A race may create it twice, and the last assignment wins.
    if ( m_log == null ) {
      m_log = EboLogFactory.getLog(EboLogFactory.CACHE);
    }

    return m_log;
  }

  protected EboRsrcBundleMgr getRsrcBundleMgr()
  {
      return EboRsrcBundleMgr.getResourceBundleManager();
  }

}
