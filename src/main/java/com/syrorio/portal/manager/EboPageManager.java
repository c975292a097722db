package com.syrorio.portal.manager;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiComponentConstants;
import com.syrorio.portal.api.EbiPageContentInfo;
import com.syrorio.portal.api.EbiPageInfo;
import com.syrorio.portal.api.EbiPageManager;
import com.syrorio.portal.api.EbiPortalConstants;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalPID;
import com.syrorio.portal.api.EbiStyleManager;
import com.syrorio.portal.core.EboPortalPageUtils;
import com.syrorio.portal.persist.resourceset.impl.EboCategoryInfo;
import com.syrorio.portal.persist.resourceset.impl.EboPageInfo;

import java.io.StringReader;
import java.util.Collection;

import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

public class EboPageManager implements EbiPageManager, EbiPortalConstants, EbiComponentConstants,
	EbiStateChangeListener
 {
 	protected static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;
	protected static final String g_bdlid2 = EboMsgRsrc.BUNDLE_ID;
	protected static final String g_cacheDel = ".";
	protected static final String  NO_INFO = "NoInfo";	
	
	/**
	 * Page Info Cache
	 */
	protected EbiCacheHolder m_pageInfoCache;

	/**
	 * Page Category Info Cache
	 */
	protected EbiCacheHolder m_categoryInfoCache;

	/**
	 * PID Cache
	 */
	protected EbiCacheHolder m_pidCache;
	
	/**
	 * Logger
	 */
	protected EbiLog m_log;

	/**
	 * Container Page Cache Holder
	 */
	protected EbiSrvLifetimeCacheHolder m_containerPageCacheHolder;
	
	/**
	 * The component resource bundle manager
	 */
	protected EboRsrcBundleMgr m_rsrcMgr;
	
	/**
	 * Retrieve the unqualified manager name for this manager
	 *
	 * @return the unqualified manager name
	 */
	public String getManagerName()
	{
		return "com.syrorio.portal.api.EbiPageManager";
	}
	
	/**
	 * Get the evaluated PID (<code>EbiPortalPID</code>) for the specified
	 * page ID.
	 *
	 * @param context The portal context
	 * @param pageID The page ID
	 *
	 * @return the evaluated portal page ID
	 * 
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 * @exception EboSecurityException thrown in case of security error
	 */
	public EbiPortalPID getPID(EbiPortalContext context, String pageID)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		return getPID(context, pageID, false);
	}
	
	/**
	 * Get the evaluated PID (<code>EbiPortalPID</code>) for the specified
	 * page ID.
	 *
	 * @param context The portal context
	 * @param pageID The page ID
	 * @param bypassCache Whether the cache is bypassed
	 *
	 * @return the evaluated portal page ID
	 * 
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 * @exception EboSecurityException thrown in case of security error
	 */
	public EbiPortalPID getPID(EbiPortalContext context, String pageID, boolean bypassCache)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		// The page info lookup honours bypassCache; a reload from the repository also evicts the
		// cached PID so it is recompiled further down.
		EbiPageInfo pageInfo = getPageInfoInternally(context, pageID, bypassCache);
		EbiSecurityDelegate securityDelegate = null;
		try
		{
			// The delegate is fetched before the page is known to exist, so a factory failure is
			// reported even for an unknown page ID.
			securityDelegate = EboFactory.getSecurityDelegate();		
		}
		catch (Exception e)
		{
			// The cause is not passed on; only the bundle message "42" identifies the failure.
			throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "42", null);
		}
	
		EbiPortalPID pid = null;	
		// An unknown page gives a null PID rather than an exception.
		if (pageInfo != null)
		{			
			String[] roles = pageInfo.getPageRunRoles();

			// If there aren't any roles, then no security was set.
			if (roles != null && roles.length > 0)
			{
				if (m_log.isInfo())
				{
					this.m_log.info("Checking authorization for, " + pageID + "...");
				}
							
				// The user must pass the role check before any PID is looked up or compiled, so a
				// denied user never fills the PID cache.
				if (!securityDelegate.isUserInRoles(context, roles))
				{
					if (m_log.isInfo())
					{
						this.m_log.info("Authorization denied for " + pageID + ".");
					}
								
					throw new EboSecurityException(null, getRsrcMgr(), g_bdlid, "4", null);
				}
				else
				{
					if (m_log.isInfo())
					{
						this.m_log.info("Authorization granted for " + pageID + ".");
					}
				}
			}
			else
			{
				if (m_log.isInfo())
				{
					this.m_log.info("No roles assigned to, " + pageID + ", so we can show this PID.");
				}
			}
			
			if (m_log.isInfo())
			{
				this.m_log.info("Getting PID, " + pageID + "...");
			}		
			// PIDs are keyed by page lookup name, not by page ID, so they match the keys used in
			// putPIDInCache and removePIDFromCache.
			pid = getPIDFromCache(pageInfo.getPageLookupName());
			// With bypassCache set, the reload above has evicted the cached PID, so putPIDInCache
			// compiles it again.
			if (bypassCache || pid == null)
			{
				// put the Page in the cache
				pid = putPIDInCache(context, pageInfo);
			}
			else
			{
				if (m_log.isInfo())
				{
					this.m_log.info("PID, " + pageID + " found in cache.");
				}
			}	
		}

		return pid;
	}

	/**
	 * Get the evaluated page.
	 *
	 * @param context The portal context
	 * @param pageID The page ID
	 * @param bypassCache Whether the cache is bypassed
	 *
	 * @return the evaluated page as a document
	 * 
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */
	public Document getPage(EbiPortalContext context, String pageID, boolean bypassCache)
		throws EboUnrecoverableSystemException
	{
		Document page = null;

		try
		{
			// Any failure, including a parse error of the content string, is wrapped as an
			// unrecoverable system exception.
			EbiPageInfo pageInfo = getPageInfo(context, pageID, bypassCache);

			if (pageInfo != null)
			{
				String doc = getPageContent(context, pageInfo);

				// A page with no stored content gives a null document rather than an error.
				if (doc != null)
				{
					page = EboXmlHelper.getDocumentFromString(doc);
				}
			}
		}
		catch (Exception e)
		{
			throw new EboUnrecoverableSystemException(e, e.getMessage());
		}

		return page;
	}
	
	/**
	 * Get the evaluated page.
	 *
	 * @param context The portal context
	 * @param pageID The page ID
	 *
	 * @return the evaluated page as a document
	 * 
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */
	public Document getPage(EbiPortalContext context, String pageID)
		throws EboUnrecoverableSystemException
	{
		return getPage(context, pageID, false);
	}
	
	/**
	 * Get the page content.
	 *
	 * @param context The portal context
	 * @param pageInfo The page info
	 *
	 * @return the page content as a string
	 * 
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */
	public String getPageContent(EbiPortalContext context, EbiPageInfo pageInfo)
		throws EboUnrecoverableSystemException
	{
		String pageContent = null;

		if (pageInfo == null)
		{
			if (m_log.isInfo())
			{
				this.m_log.info("Failed to retrieve page content.  Page info is null.");
			}

			return null;
		}

		// Now we'll check the ingested documents in the repository
		if (m_log.isInfo())
		{
			this.m_log.info("Retrieving content for page, " + pageInfo.getPageID() + ", from repository...");
		}

		String pageContentKey = pageInfo.getPageLookupName();

		if (m_log.isInfo())
		{
			this.m_log.info("Content file = " + pageContentKey + ".");
		}

		// Without a lookup name there is no content key, so the repository is not queried.
		if (pageContentKey == null)
		{
			return null; 
		}

		// get the persistence provider
		EbiPersistenceProvider p = getPersistenceProvider("com.syrorio.portal.api.EbiPageContentInfo");

		// Create a key for retrieval
		EbiKey pageContentInfoKey = new EboKey();
		pageContentInfoKey.setKeyValue("PAGE_CONTENTID", pageContentKey);

		// set the service name for retrieving the meta data
		EbiRsElementMeta meta = (EbiRsElementMeta)getElementMeta("com.syrorio.portal.api.EbiPageContentInfo");
		// The meta object is scoped to this context's service, so content is read only from the
		// current portal's repository.
		meta.setServiceName(context.getContextName());

		// load the object
		EbiPageContentInfo tmp = (EbiPageContentInfo)p.load(
			"com.syrorio.portal.api.EbiPageContentInfo", meta, pageContentInfoKey);

		if (tmp != null)
		{
			if (m_log.isInfo())
			{
				this.m_log.info("Content found in repository for, " + pageInfo.getPageID() + ".");
			}

			// At trace level the full page content is written at info level, which can make very
			// large log entries.
			if (m_log.isTrace())
			{
				this.m_log.info(tmp.getPageContent());
			}

			pageContent = tmp.getPageContent();
		}
		else
		{
			if (m_log.isInfo())
			{
				this.m_log.info("Content not found for, " + pageInfo.getPageID() + ".");
			}
		}

		return pageContent;
	}
	
	/**
	 * Gets Page Info.
	 *
	 * @param context The portal context
	 * @param pageID The page ID
	 * @param bypassCache Whether the cache is bypassed
	 *
	 * @return the page information
	 * 
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */	
	public EbiPageInfo getPageInfo(EbiPortalContext context, String pageID, boolean bypassCache)
		throws EboUnrecoverableSystemException
	{
		return getPageInfoInternally(context, pageID, bypassCache);
	}

	/**
	 * Gets Page Info.
	 *
	 * This method makes a clone of the object found in cache and immediately
	 * returns it.
	 *
	 * @param context The portal context
	 * @param pageID The page ID
	 * @param bypassCache Whether the cache is bypassed
	 *
	 * @return the page information
	 * 
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */
	protected EbiPageInfo getPageInfoInternally(EbiPortalContext context, String pageID, boolean bypassCache)
		throws EboUnrecoverableSystemException
	{
		EbiPageInfo pageInfo = null;

		if (m_log.isInfo())
		{
			this.m_log.info("Getting page information for " + pageID + "...");
		}

		if (!bypassCache)
		{
			// look for object in cache
			pageInfo = (EbiPageInfo)m_pageInfoCache.getObjectInCache(pageID);

			// if found in page info cache, then return it
			if (pageInfo != null)
			{
				if (m_log.isInfo())
				{
					this.m_log.info("Page information for " + pageID + " found in cache.");
				}

				return (EbiPageInfo)((EboPageInfo)pageInfo).clone();
			}
		}
		
		// get the persistence provider
		EbiPersistenceProvider p = getPersistenceProvider("com.syrorio.portal.api.EbiPageInfo");

		// need to build a key
		EbiKey pageInfoKey = new EboKey();
		// On a cache miss or bypass the page is always reloaded from the repository under the
		// PAGEID key.
		pageInfoKey.setKeyValue("PAGEID", pageID);

		// now we need a meta object from which to grab the other data

		// set the service name for retrieving the meta data
		EbiRsElementMeta meta = (EbiRsElementMeta)getElementMeta("com.syrorio.portal.api.EbiPageInfo");
		meta.setServiceName(context.getContextName());

		// load the object
		pageInfo = (EbiPageInfo)p.load(
			"com.syrorio.portal.api.EbiPageInfo", meta, pageInfoKey);

		if (pageInfo == null)
		{
			// not found in repository
			if (m_log.isInfo())
			{
				this.m_log.info("Page information for " + pageID + "not found.");
			}

			// A missing page is not cached, so every later request for it goes to the repository
			// again.
			return null;
		}

		if (m_log.isInfo())
		{
			this.m_log.info("Page information for " + pageID + " retrieved from repository.");
		}

		// set object to read only
		((EbiFrameworkElement)pageInfo).setReadOnly();

		// insert into Page Info cache
		this.m_pageInfoCache.putObjectInCache(pageInfo.getPageID(), pageInfo);

		// Remove this page from the pid cache
		removePIDFromCache(pageInfo);

		// send a clone
		return (EbiPageInfo)((EboPageInfo)pageInfo).clone();
	}

	/**
	 * Gets Page Info.
	 *
	 * This method makes a clone of the object found in cache and immediately
	 * returns it.
	 *
	 * @param context The portal context
	 * @param pageID The page identifier
	 *
	 * @return the page information
	 * 
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */
	public EbiPageInfo getPageInfo(EbiPortalContext context, String pageID)
		throws EboUnrecoverableSystemException
	{
		return getPageInfo(context, pageID, false);
	}

	/**
	 * Get the page information list for the given category.
	 *
	 * @param context The portal context
	 * @param categoryName The category name
	 *
	 * @return the list of page info objects
	 * 
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */
	public EbiPageInfo[] getPageInfoList(EbiPortalContext context,
	                                     String categoryName)
		throws EboUnrecoverableSystemException
	{
		EbiPageInfo[] list = null;
		Collection plist = null;

		if (m_log.isInfo())
		{
			this.m_log.info("Getting page info list where category = " + categoryName + "...");
		}

		// get the persistence provider
		EbiPersistenceProvider p = getPersistenceProvider("com.syrorio.portal.api.EbiPageInfo");

		// need to build a key
		EbiKey categoryKey = new EboKey();

		// A null or empty category name selects every page through the wildcard key, not an empty
		// result.
		if (categoryName != null && categoryName.length() > 0)
		{
			categoryKey.setKeyValue("category", categoryName);
		}
		else
		{
			// load all page info objects (category = * is wild card match)
			categoryKey.setKeyValue("portal-page", "*");		
		}

		// now we need a meta object from which to grab the other data

		// set the service name for retrieving the meta data
		EbiRsElementMeta meta = (EbiRsElementMeta)getElementMeta("com.syrorio.portal.api.EbiPageInfo");
		meta.setServiceName(context.getContextName());

		// load the object(s)
		plist = p.loadMultiple("com.syrorio.portal.api.EbiPageInfo", meta, categoryKey);

		if (plist != null && plist.size() > 0)
		{
			list = new EbiPageInfo[plist.size()];
			plist.toArray(list);
		}

		// No matching pages gives null, never an empty array.
		if (list == null || list.length == 0)
		{
			// not found in repository
			if (m_log.isInfo())
			{
				this.m_log.info("No page infos found where category = " + categoryName + ".");
			}

			return null;
		}

		if (m_log.isInfo())
		{
			this.m_log.info(list.length + " page infos found where category = " + categoryName + ".");
		}

		// These entries are cached like single loads, but the PID cache is left untouched and the
		// cached instances themselves are returned, not clones.
		for (int i = 0; i < list.length; i++)
		{
			// set object to read only
			((EbiFrameworkElement)list[i]).setReadOnly();

			// insert into Page Info cache
			this.m_pageInfoCache.putObjectInCache(list[i].getPageID(), list[i]);
		}		

		return list;
	}

	/**
	 * Clear all cached pages 
	 *
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */
	public boolean clearPagesFromCache()
		throws EboUnrecoverableSystemException
	{
		// Clear all cached containers that were created from a page
		if (m_pidCache != null)
		{
			// Only compiled PIDs are cleared; page and category info stay cached.
			m_pidCache.clearCache(null);
		}
		
		return true;
	}

	/**
	 * Clear all cached pages for a given category
	 *
	 * @param ctx The portal context
	 * @param category The category name
	 *
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */
	public boolean clearPagesFromCache(EbiPortalContext ctx, String category)
		throws EboUnrecoverableSystemException
	{
		if (m_log.isInfo())
		{
			this.m_log.info("Clearing pages from cache...");
		}

		EbiPageInfo[] pages = null;

		// Clear all cached containers that were created from a page
		if (m_pidCache != null)
		{
			// The page list comes from the repository and also refreshes the page info cache as a
			// side effect.
			pages = getPageInfoList(ctx, category);

			if (pages != null && pages.length > 0)
			{
				String plookup = "";
				for (int i = 0; i < pages.length; i++)
				{
					// Null elements in the loaded list are skipped rather than failing the whole
					// clear.
					if (pages[i] == null) continue;

					plookup = pages[i].getPageLookupName();

					// Use the page lookup name as the key for cache
					this.m_pidCache.removeObjectInCache(plookup);
				}
			}

			if (m_log.isInfo())
			{
				this.m_log.info("Pages cleared from cache successfully.");
			}
		}
		
		return true;
	}

	/**
	 * Get a category information object for the specified category ID
	 *
	 * @param context The portal context
	 * @param categoryID The category ID
	 * @param bypassCache Whether the cache is bypassed
	 *
	 * @return the category info object
	 */
	public EbiCategoryInfo getPageCategoryInfo(EbiPortalContext context, String categoryID, boolean bypassCache)
		throws EboUnrecoverableSystemException
	{
		EbiCategoryInfo info = null;
		if (m_log.isInfo())
		{
			this.m_log.info("Getting page category, " + categoryID + "...");
		}

		if (!bypassCache)
		{
			// look for object in cache
			info = (EbiCategoryInfo)m_categoryInfoCache.getObjectInCache(categoryID);

			// if found in cache, then return it
			if (info != null)
			{
				if (m_log.isInfo())
				{
					this.m_log.info("Found page category, " + categoryID + ", in cache.");
				}
	
				// A clone is returned so the shared read-only cache entry is never handed out.
				return (EbiCategoryInfo)((EboCategoryInfo)info).clone();
			}
		}

		// get the persistence provider
		EbiPersistenceProvider p = getPersistenceProvider("com.syrorio.portal.api.EbiCategoryInfo");

		// need to build a key
		EbiKey categoryKey = new EboKey();
		categoryKey.setKeyValue("CATEGORYID", categoryID);

		// now we need a meta object from which to grab the other data

		// set the service name for retrieving the meta data
		EbiRsElementMeta meta = (EbiRsElementMeta)getElementMeta("com.syrorio.portal.api.EbiCategoryInfo");
		meta.setServiceName(context.getContextName());

		// load the object
		info = (EbiCategoryInfo)p.load(
			"com.syrorio.portal.api.EbiCategoryInfo", meta, categoryKey);	
		
		if (info == null)
		{
			// not found in repository
			if (m_log.isInfo())
			{
				this.m_log.info("Page category, " + categoryID + " not found.");
			}

			return null;
		}

		// Categories of another type are treated as not found and are not cached.
		if (!info.getCategoryType().equalsIgnoreCase("page"))
		{
			// not a page category
			if (m_log.isInfo())
			{
				this.m_log.info("Page category, " + categoryID + " not found.");
			}

			return null;
		}

		// make object read only
		((EbiFrameworkElement)info).setReadOnly();

		// insert into category cache
		this.m_categoryInfoCache.putObjectInCache(info.getCategoryName(), info);

		if (m_log.isInfo())
		{
			this.m_log.info("Page category, " + categoryID + " found in repository.");
		}
		
		// return a clone
		return (EbiCategoryInfo)((EboCategoryInfo)info).clone();
	}

	/**
	 * Get a category information object for the specified category ID
	 *
	 * @param context The portal context
	 * @param categoryID The category ID
	 *
	 * @return the category info object
	 */
	public EbiCategoryInfo getPageCategoryInfo(EbiPortalContext context, String categoryID)
		throws EboUnrecoverableSystemException
	{
		return getPageCategoryInfo(context, categoryID, false);
	}

	/**
	 * Get the category information list.
	 *
	 * @param context The portal context
	 *
	 * @return the list of category info objects
	 */
	public EbiCategoryInfo[] getPageCategoryInfoList(EbiPortalContext context)
		throws EboUnrecoverableSystemException
	{
		EbiCategoryInfo[] list = null;
		Collection plist = null;
		
		// get the persistence provider
		EbiPersistenceProvider p = getPersistenceProvider("com.syrorio.portal.api.EbiCategoryInfo");

		// need to build a key
		EbiKey categoryKey = new EboKey();
		// Only categories whose type is "page" are loaded.
		categoryKey.setKeyValue("category-type", "page");

		// now we need a meta object from which to grab the other data

		// set the service name for retrieving the meta data
		EbiRsElementMeta meta = (EbiRsElementMeta)getElementMeta("com.syrorio.portal.api.EbiCategoryInfo");
		meta.setServiceName(context.getContextName());

		// load the object
		plist = p.loadMultiple("com.syrorio.portal.api.EbiCategoryInfo", meta, categoryKey);

		if (plist != null && plist.size() > 0)
		{
			list = new EbiCategoryInfo[plist.size()];
			plist.toArray(list);
		}
	
		// No categories gives null, never an empty array.
		if (list == null || list.length == 0)
		{
			// not found in repository
			return null;
		}

		for (int i = 0; i < list.length; i++)
		{
			// set each element to read-only
			((EbiFrameworkElement)list[i]).setReadOnly();

			// insert into category cache
			this.m_categoryInfoCache.putObjectInCache(list[i].getCategoryName(), list[i]);
		}	

		// The cached instances themselves are returned here, not clones.
		return list;
	}

	/**
	 * Get the PID from cache.
	 *
	 * @param pageLookupName The page lookup file name for the page
	 *
	 * @return the PID if it is found in cache
	 *
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */
	protected synchronized EbiPortalPID getPIDFromCache(String pageLookupName)
		throws EboUnrecoverableSystemException
	{
		EbiPortalPID pid = null;

		// Retrieve if found
		if (m_pidCache != null)
		{
			// With no PID cache every lookup is a miss and the PID is compiled each time.
			pid = (EbiPortalPID)m_pidCache.getObjectInCache(pageLookupName);
		}

		return pid;
	}

	/**
	 * Compile the PID and place it in the cache for quick retrieval.
	 *
	 * @param context The portal context.
	 * @param pageInfo The page information.
	 *
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */
	protected EbiPortalPID putPIDInCache(EbiPortalContext context, EbiPageInfo pageInfo)
		throws EboUnrecoverableSystemException
	{		
		// Don't need to synchronize here
		// just check if it is in the cache again before we compile the XML
		EbiPortalPID pid = (EbiPortalPID)m_pidCache.getObjectInCache(pageInfo.getPageLookupName());

		// Two threads can pass the caller's miss together; this second check lets one reuse the
		// other's PID, though both may still compile.
		if (pid != null) return pid;

		String pageContent = getPageContent(context, pageInfo);	

		// get the page mime type
		String mimeType = pageInfo.getPageMimeType();

		if (m_log.isInfo())
		{
			this.m_log.info("Putting page, " + pageInfo.getPageID() + " in cache...");
		}

		// Check the mime type.  If the page is an xml page (mimetype = text/xml), then
		// style it if it has a style before compiling.  Otherwise, compile the content as is.
		if (mimeType == null || !mimeType.equals("text/xml"))
		{
			// Empty or missing content gives a null PID that is not cached, so each request tries
			// again.
			if (pageContent == null || pageContent.length() <= 0)
			{
				return null;
			}

			// Compile the entire page 
			pid = EboPortalPageUtils.compilePage(pageContent);

			// Use the page lookup name as the key for cache
			this.m_pidCache.putObjectInCache(pageInfo.getPageLookupName(), pid);
		}
		else
		{
			if (pageContent == null || pageContent.equals(""))
			{
				return null;
			}

			// get the style if we have one
			String pageStyleID = pageInfo.getPageStyleID();

			// Style the page and compile
			if (pageStyleID != null)
			{
				try
				{
					if (m_log.isInfo())
					{
						this.m_log.info("Styling XML Page, " + pageInfo.getPageID() + "...");
					}
					EbiStyleManager styleManager = com.syrorio.portal.factory.EboFactory.getStyleManager(context);

					if (m_log.isInfo())
					{
						this.m_log.info("XML Page, " + pageInfo.getPageID() + " styled.");
					}

					// Now compile the source page
					StringReader sdoc = new StringReader(pageContent);

					StreamSource srcTree = new StreamSource(sdoc);
					Document styleDoc = styleManager.getStyle(context, pageStyleID, false);
					DOMSource srcStyle = new DOMSource(styleDoc);

					// Prepend the device name to the page style ID.
					pageStyleID = context.getCurrentDevice().getName() + "." + pageStyleID;

					String compiledSourceDoc = EboXmlHelper.processXML(
						srcTree, srcStyle, true, pageStyleID);
				
					// Now compile the page
					pid = EboPortalPageUtils.compilePage(compiledSourceDoc);

					// Add the PID to cache
					this.m_pidCache.putObjectInCache(pageInfo.getPageLookupName(), pid);

					if (m_log.isInfo())
					{
						this.m_log.info("XML PID, " + pageInfo.getPageID() + " placed in cache.");
					}
				}
				catch (Exception e)
				{
					// Styling, parsing and compile failures all surface as an unchecked
					// EboRuntimeException with an empty message.
					throw new EboRuntimeException(e, "");
				}
			}
			else
			{
				// Compile the page content
				pid = EboPortalPageUtils.compilePage(pageContent);

				// Add the PID to cache
				this.m_pidCache.putObjectInCache(pageInfo.getPageLookupName(), pid);

				if (m_log.isInfo())
				{
					this.m_log.info("XML PID, " + pageInfo.getPageID() + " placed in cache.");
				}
			}
		}

		return pid;
	}

	/**
	 * Remove the PID from cache.
	 *
	 * @param pageInfo The page information.
	 *
	 * @exception EboUnrecoverableSystemException thrown in case of unrecoverable
	 * system failure
	 */
	protected boolean removePIDFromCache(EbiPageInfo pageInfo)
		throws EboUnrecoverableSystemException
	{		
		// remove the PID from cache
		if (this.m_pidCache == null)
		{
			// False tells the caller there was no PID cache to remove from.
			return false;
		}

		this.m_pidCache.removeObjectInCache(pageInfo.getPageLookupName());

		return true;
	}

	/**
	 * Get the persistence provider for the specified interface
	 *
	 * Checked exceptions are wrapped in a runtime exception and thrown.
	 *
	 * @param ifName The interface name of the bean
	 *
	 * @return the persistence provider interface
	 */
	protected EbiPersistenceProvider getPersistenceProvider(String ifName)
	{
		EbiPersistenceProvider p = null;
		try
		{
			// Factory failures become unchecked exceptions, so callers declare no factory
			// exception.
			p = com.syrorio.fw.factory.EboFactory.getPersistenceProvider(ifName);
		}
		catch (EboFactoryException e)
		{
			throw new EboRuntimeException(e, "");
		}
		
		return p;
	}
	
	protected EbiElementMeta getElementMeta(String ifName)
		throws EboRuntimeException
	{
		EbiElementMeta meta = null;
		try
		{
			meta = com.syrorio.fw.factory.EboFactory.getElementMeta(ifName);
		}
		catch (EboFactoryException e)
		{
			throw new EboRuntimeException(e, "");
		}
		
		return meta;
	}

	protected void dp(String str)
	{
		System.out.println("--EboPageMgr." + str);
	}

	/**
	 * Listens for changes in pages or categories.
	 *
	 * @param chgEvent The change event.
	 */
	public void stateChanged(EboEvent chgEvent)
	{
		// Check for resource events
		if (chgEvent instanceof EboResourceEvent)
		{
			EboResourceEvent event = (EboResourceEvent)chgEvent;

			// This state needs no cache change.
			if (event.getState() == EboState.REGISTERED)
			{
				// Nothing to do for this state
			}
			else if (event.getState() == EboState.UPDATE)
			{
				EboResourceElement ele = event.getResourceElement();
				if (ele != null)
				{
					// Get the directory name
					String dirName = ele.getDirectoryName();

					// Page element
					if (dirName.startsWith("portal-page"))
					{
						// remove the reference from page cache
						String eleKey = ele.getPrimaryKey().substring(0, ele.getPrimaryKey().length()-4);
						this.m_pageInfoCache.removeObjectInCache(eleKey);

						// remove the PID from cache
						this.m_pidCache.removeObjectInCache(ele.getPrimaryKey());
					}
					// Page category element
					else if (dirName.startsWith("portal-category"))
					{
						// remove the reference from cache
						String eleKey = ele.getPrimaryKey().substring(0, ele.getPrimaryKey().length()-4);
						this.m_categoryInfoCache.removeObjectInCache(eleKey);

					}					
				}
			}
		}
	}	

	/**
	 * Get the container page cache holder for the given context.
	 *
	 * @param ctx The portal context
	 *
	 * @return The container page cache holder
	 */
	protected EbiSrvLifetimeCacheHolder getContainerPageCacheHolder(EbiPortalContext ctx)
	{
		// The holder is created once; its name comes from the first context passed in, and later
		// contexts reuse it.
		if (m_containerPageCacheHolder == null)
		{
			// getting PID cache holder, make sure cache is created per service
			StringBuffer name = new StringBuffer().append(ctx.getContextName());
			name.append(g_cacheDel);
			name.append("PortalContainerPageCacheHolder");

			m_containerPageCacheHolder = com.syrorio.fw.factory.EboFactory
				.getServerLifetimeCacheHolder(
					"com.syrorio.fw.api.EbiSrvLifetimeCacheHolder", name.toString());
			
			// clear cache and start fresh
			((EbiCacheHolder)m_containerPageCacheHolder).clearCache(null, true);
		}

		return m_containerPageCacheHolder;
	}

	/**
	 * Get the resource bundle manager
	 *
	 * @return the resource bundle manager
	 */
	private EboRsrcBundleMgr getRsrcMgr()
	{
		// The bundle manager is created lazily on first use, including from the constructors'
		// error paths.
		if (this.m_rsrcMgr == null)
		{
			this.m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}

		return this.m_rsrcMgr;
	}

	/**
	 * Default Constructor.
	 *
	 * Instantiate the logger.
	 */
	private EboPageManager()
	{
		try
		{
			m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
		}
		catch (RuntimeException e)
		{
			// An exception occurred creating the logger.
			throw new EboApplicationException(e, getRsrcMgr(), g_bdlid, "9");
		}
	}	

	/**
	 * Constructor.
	 *
	 * Add a resource state change listener to the subsystem resource set of the
	 * context for update callbacks from the repository.
	 *
	 * Instantiate the cache holders.
	 *
	 * @param ctx The portal context
	 */
	public EboPageManager(EbiPortalContext ctx)
	{
		// Create a log object
		m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);

		// Add a listener for changes to this content
		EboResource.addStateChangeListener(EboResourceBinding
			.getSubsystemResourceSetName(ctx.getContextName()), this);

		try
		{
			// Create a server-lifetime cache holder for the page info objects
			StringBuffer name = new StringBuffer().append(ctx.getContextName());
			name.append(g_cacheDel);
			name.append("PageInfoCacheHolder");
			m_pageInfoCache = com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(name.toString());
			
			// Clear the cache on start
			m_pageInfoCache.clearCache(null, true);

	 		// Create a server-lifetime cache holder for page category objects
			name = new StringBuffer().append(ctx.getContextName());
			name.append(g_cacheDel);
			name.append("PageCategoryCacheHolder");
			m_categoryInfoCache = com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(name.toString());
			
			// Clear the cache on start
			m_categoryInfoCache.clearCache(null, true);

			// Create a server-lifetime cache holder for the page PIDs
			name = new StringBuffer().append(ctx.getContextName());
			name.append(g_cacheDel);
			name.append("PageCacheHolder");
			m_pidCache = com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(name.toString());
			// Clear the cache on start
			m_pidCache.clearCache(null, true);
		}
		catch (RuntimeException e)
		{
			// An exception occurred creating the server lifetime cache holder.
			throw new EboApplicationException(e, getRsrcMgr(), g_bdlid, "9");
		}
	}
}
