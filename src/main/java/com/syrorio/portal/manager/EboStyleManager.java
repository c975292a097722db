/*
 * Serves style documents, style metadata and style category metadata for one portal context, with
 * a server-lifetime cache in front of the persistence providers for each. The public constructor
 * creates three caches named after the context and registers the instance as a state-change
 * listener on the context's resource set. After that, stateChanged evicts entries whenever a style
 * or category resource is updated. The getStyle overloads all end in the four-argument version,
 * which looks up the style info, picks a content file ID, and then reads the parsed DOM from the
 * cache or loads and parses it through putStyleInCache. Info and category lookups hand out clones
 * of cached read-only objects on a cache hit.
 */
package com.syrorio.portal.manager;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.cachemgr.core.EboSrvLifetimeCacheHolder;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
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
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiPortalConstants;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiStyleContentInfo;
import com.syrorio.portal.api.EbiStyleInfo;
import com.syrorio.portal.api.EbiStyleManager;
import com.syrorio.portal.persist.resourceset.impl.EboCategoryInfo;
import com.syrorio.portal.persist.resourceset.impl.EboStyleInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Besides serving styles, the class also listens for resource events so that cached data follows
 * repository updates.
 */
public class EboStyleManager implements EbiStyleManager, EbiPortalConstants, EbiStateChangeListener
{
    ////////////
    // Constants
    ////////////
    protected static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID; // Bundle Name

    /**
     * Style info objects keyed by style ID; they are made read-only before caching, and cache hits
     * return clones.
     */
    protected EbiCacheHolder m_infoCache;
    /**
     * Parsed style documents keyed by the style content file ID chosen in getStyle, not by style
     * ID.
     */
    protected EbiCacheHolder m_domCache;
    /**
     * Category info keyed by category name; only categories of type "style" are stored here.
     */
    protected EbiCacheHolder m_categoryInfoCache;

    /**
     * log.
     */
    protected EbiLog m_log = null;

    /**
     * Set only by the public constructor; it prefixes the stylesheet cache keys evicted in
     * stateChanged.
     */
    private String m_contextName;

    ////////////////////
    // Public Operations
    ////////////////////

    /**
     * getManagerName.
     */
    public String getManagerName()
    {
        // The name is a fixed string rather than one derived from a Class object.
        return "com.syrorio.portal.api.EbiStyleManager";
    }

    /**
     * stateChanged.
     * Drops cached style and category data when the matching resource changes.
     */
    public void stateChanged(EboEvent evt)
    {
        // Events that are not resource events are ignored.
        if (evt instanceof EboResourceEvent)
        {
            EboResourceEvent revt = (EboResourceEvent)evt;
            // Only state UPDATE triggers eviction; the check against REGISTERED adds nothing once the state
            // equals UPDATE.
            if (evt.getState() != EboState.REGISTERED && evt.getState() == EboState.UPDATE)
            {
            	EboResourceElement resElement = revt.getResourceElement();
            	if (resElement != null)
            	{
            		// The directory name decides which caches are affected; directories outside
            		// the "portal-style" and "portal-category" prefixes cause no eviction.
            		String dirKey = resElement.getDirectoryName();
            		if (dirKey.startsWith("portal-style"))
            		{
		            	// The last four characters are cut to drop the extension, e.g. "blue.xml"
		            	// becomes "blue", which matches the info cache key; a primary key shorter
		            	// than four characters makes substring throw.
		            	String idKey = resElement.getPrimaryKey().substring(0,resElement.getPrimaryKey().length()-4); // leave off the extension
		                m_infoCache.removeObjectInCache(idKey);
		                // The DOM cache and the stylesheet cache are keyed by the full primary key
		                // including the extension, while the info cache uses the bare ID.
		                m_domCache.removeObjectInCache(resElement.getPrimaryKey());
		                EboXmlHelper.removeStylesheetFromCache(m_contextName+"."+resElement.getPrimaryKey());
		            }
		            else if (dirKey.startsWith("portal-category"))
            		{
		            	// The same four-character cut turns the file name into the category name
		            	// used as the category cache key.
		            	String idKey = resElement.getPrimaryKey().substring(0,resElement.getPrimaryKey().length()-4); // leave off the extension
		                m_categoryInfoCache.removeObjectInCache(idKey); 
		            }
                }
            }
        }
    }

    /**
     * Uses the cache when it can; same as passing removeStyle = false.
     */
    public Document getStyle(EbiPortalContext ctx, String styleId)
        throws EboUnrecoverableSystemException
    {
        boolean removeStyle = false;
        return( getStyle(ctx, styleId, removeStyle) );
    }

    /**
     * removeStyle forces the style content to be reloaded from the repository.
     */
    public Document getStyle(EbiPortalContext ctx, String styleId, boolean removeStyle)
        throws EboUnrecoverableSystemException
    {
        // The device is taken from the context's current device.
        return( getStyle(ctx, ctx.getCurrentDevice(), styleId, removeStyle) );
    }

    public Document getStyle(EbiPortalContext ctx, EbiDevice device, String styleId)
        throws EboUnrecoverableSystemException
    {
        // Same as the four-argument form with removeStyle = false.
        boolean removeStyle = false;
        return( getStyle(ctx, device, styleId, removeStyle) );
    }

    /**
     * removeStyle forces the style content to be reloaded from the repository.
     */
    public Document getStyle(EbiPortalContext ctx,  EbiDevice device, String styleId, boolean removeStyle)
        throws EboUnrecoverableSystemException
    {
        // Resolves the style info first (from cache), chooses a content file ID from it, then
        // serves the parsed document from the DOM cache or loads and parses it; any missing step
        // yields null.
        Document outDoc = null;
        EbiPersistenceProvider styleContentPP = null;
        EbiKey key = null;
        EbiStyleContentInfo styleContentData = null;
        EbiStyleInfo styleData = null;
        String styleFileID = null;

        // The device only appears in this log message and does not affect which style is returned.
        if (m_log.isInfo()) m_log.info("Getting style document for device "+device.getName()+"style id: " + styleId);

        // get the style info
        styleData = getStyleInfo(ctx, styleId, false);

        // check if style doesn't exist
        if (styleData != null)
        {
            // A "text/device.profiling" content type selects the DP file ID; any other type, or
            // none, selects the regular file ID. The null check comes first so a missing content
            // type does not throw.
            if (ctx.getContentType()!=null && ctx.getContentType().equals("text/device.profiling"))
                styleFileID = styleData.getStyleDpFileID(ctx);
            else styleFileID = styleData.getStyleFileID(ctx);

            // check to see if we have a style content filename
            if (styleFileID != null)
            {
                // retrieve style content
                outDoc = (Document)m_domCache.getObjectInCache(styleFileID);
                if (m_log.isInfo() && outDoc != null) m_log.info("Style content, "+styleFileID+" retrieved from cache.");
                // removeStyle skips the cached document and reloads it. If the reload finds no
                // content, outDoc still holds the cached document, and that document is returned.
                if ((removeStyle)
                ||  (outDoc == null))
                {
                    // The content is loaded by a key on STYLE_CONTENTID, with the element meta
                    // scoped to this context's name before the load.
                    styleContentPP = getPersistenceProvider(EbiStyleContentInfo.class.getName());
                    key = new EboKey();
                    key.setKeyValue("STYLE_CONTENTID", styleFileID);
                    EbiRsElementMeta em = (EbiRsElementMeta)getElementMeta(EbiStyleContentInfo.class.getName());
                    em.setServiceName(ctx.getContextName());
                    styleContentData = (EbiStyleContentInfo)styleContentPP.load(EbiStyleContentInfo.class.getName(), em, key);

                    //structure the style xml document
                    if (styleContentData != null)
                    {
                        if (m_log.isTrace()) m_log.trace("\n----------Starting Style Content for "+styleFileID+"----------\n"+styleContentData.getStyleContent()+"\n----------Finished Style Content for "+styleFileID+"----------\n");
                        // Parsing and caching happen together; parse failures surface as
                        // EboUnrecoverableSystemException from putStyleInCache instead of reaching
                        // the log lines below.
                        outDoc = putStyleInCache(ctx, styleId, styleFileID, styleContentData.getStyleContent());
                        if (outDoc != null)
                        {
                            if (m_log.isInfo()) m_log.info("Style content, "+styleFileID+" found in repository.");
                        }
                        else
                        {
                            if (m_log.isInfo()) m_log.info("Style content, "+styleFileID+" not found.");
                        }
                    }
                }
            }
            else
            {
                // style content doesn't exist
                outDoc = null;
                if (m_log.isInfo()) m_log.info("Style content filename not found for style, "+styleId+".");
            }
        }
        else
        {
            outDoc = null;
            if (m_log.isInfo()) m_log.info("Style document not found.");
        }

        // Null when the style info, the file ID or the content is missing.
        return( outDoc );
    }

    /**
     * getStyleInfo.
     */
    public EbiStyleInfo getStyleInfo(EbiPortalContext ctx, String styleId)
        throws EboUnrecoverableSystemException
    {
        // Cache-first lookup; same as updateFromRepository = false.
        boolean updateFromRepository = false;
        return( getStyleInfo(ctx, styleId, updateFromRepository) );
    }

    /**
     * getStyleInfo.
     */
    public EbiStyleInfo getStyleInfo(EbiPortalContext ctx, String styleId, boolean updateFromRepository)
        throws EboUnrecoverableSystemException
    {
        // Checks the cache unless a refresh is asked for, otherwise loads by STYLEID, marks the
        // result read-only, caches it and returns a clone.
        EbiStyleInfo data = null;
        EbiStyleInfo stData = null;
        EbiPersistenceProvider stylePP = null;
        EbiKey key = null;

        if (m_log.isInfo()) m_log.info("Getting style info, "+styleId+"...");
        // retrieve the style info from the cache
        if (!updateFromRepository)
        {
            data = (EbiStyleInfo)m_infoCache.getObjectInCache(styleId);
            if (m_log.isInfo() && data != null) m_log.info("Style info, "+styleId+" found in cache.");
            // Callers receive a clone, not the cached instance.
            if (data != null) return( (EbiStyleInfo)((EboStyleInfo)data).clone() );
        }

        stylePP = getPersistenceProvider(EbiStyleInfo.class.getName());
        key = new EboKey();
        key.setKeyValue("STYLEID", styleId);
        EbiRsElementMeta em = (EbiRsElementMeta)getElementMeta(EbiStyleInfo.class.getName());
        em.setServiceName(ctx.getContextName());
        // A repository hit replaces any cached entry, so updateFromRepository = true also
        // refreshes the cache.
        data = (EbiStyleInfo)stylePP.load(EbiStyleInfo.class.getName(), em, key);

        // Read-only is set before the object goes into the cache.
        if (data != null)
        ((EbiFrameworkElement)data).setReadOnly();
        else if (m_log.isInfo()) m_log.info("Style info, "+styleId+" not found.");

        if (data != null)
        {
            if (m_log.isInfo()) m_log.info("Style info, "+styleId+" retrieve from repository.");
            // The cache key is the loaded object's own style ID, which is the bare ID that
            // stateChanged evicts.
            m_infoCache.putObjectInCache(data.getStyleID(), data);
            stData = (EbiStyleInfo)((EboStyleInfo)data).clone();
        }
        // Null when the repository has no such style.
        return stData;
    }

    /**
     * getStyleInfoList.
     */
    public EbiStyleInfo[] getStyleInfoList(EbiPortalContext ctx, String categoryName)
        throws EboUnrecoverableSystemException
    {
        // Public entry point for the shared list loader.
        return( getStyleInfoListInternally(ctx, categoryName) );
    }

    /**
     * getStyleInfoListInternally.
     */
    protected EbiStyleInfo[] getStyleInfoListInternally(EbiContext ctx, String categoryName)
        throws EboUnrecoverableSystemException
    {
        // Lists are always read from the repository; nothing here reads from or writes to the info
        // cache, and the results are not made read-only.
        EbiStyleInfo[] data = null;
        EbiPersistenceProvider stylePP = null;
        EbiKey key = null;
        Collection stylecoll = null;

        if (m_log.isInfo()) m_log.info("Getting style list for category, "+categoryName+"...");
        stylePP = getPersistenceProvider(EbiStyleInfo.class.getName());
        // check if null
        key = new EboKey();
        // A non-empty category filters on "category"; a null or "" name switches to the key
        // "portal-style" with value "*".
        if ((categoryName != null)
        &&  (categoryName.length() > 0))
        {
            key.setKeyValue("category", categoryName);
        }
        else
        {
            key.setKeyValue("portal-style", "*");
        }
        EbiRsElementMeta em = (EbiRsElementMeta)getElementMeta(EbiStyleInfo.class.getName());
        // ctx must really be an EbiPortalContext; any other EbiContext causes a ClassCastException
        // here.
        em.setServiceName(((EbiPortalContext)ctx).getContextName());
        stylecoll = stylePP.loadMultiple(EbiStyleInfo.class.getName(), em, key);

        // A null or empty collection yields null, never an empty array.
        if (stylecoll != null
        &&  stylecoll.size() > 0)
        {
            data = new EbiStyleInfo[stylecoll.size()];
            stylecoll.toArray(data);
            if (m_log.isInfo()) m_log.info(data.length+" styles found for category, "+categoryName+".");
        }
        else
        {
            if (m_log.isInfo()) m_log.info("No styles found for category, "+categoryName+".");
        }

        return( data );
    }

    /**
     * clearStylesFromCache.
     */
    public boolean clearStylesFromCache()
        throws EboUnrecoverableSystemException
    {
        // Only the DOM cache is cleared; the style info and category caches keep their entries.
        // The result is true unless clearCache throws.
        boolean bSuccess = true;

        if( m_domCache != null )
        {
            m_domCache.clearCache( null );
        }

        return bSuccess;
    }

    /**
     * putStyleInCache.
     */
    protected Document putStyleInCache(EbiPortalContext ctx, String styleId, String fileId, String contents)
        throws EboUnrecoverableSystemException
    {
        Document docObj = null;
        try
        {
            // The string is parsed through a StringReader, so the contents must be a complete XML
            // document.
            docObj = EboXmlHelper.getDocumentFromString( new StringReader(contents) );
        }
        catch( SAXException e )
        {
            if( m_log.isError() ) { m_log.error( e ); }
            // SAX errors are logged at error level and mapped to message "31"; parser
            // configuration and I/O errors map to "32". Each message gets styleId and fileId as
            // arguments.
            throw new EboUnrecoverableSystemException(e,getRsrcMgr(),g_bdlid,"31",
                                                      styleId, fileId );
        }
        catch( ParserConfigurationException e )
        {
            // Stack traces for these errors are printed only when trace logging is on.
            if( m_log.isTrace() && e != null ) { e.printStackTrace(); }
            throw new EboUnrecoverableSystemException(e,getRsrcMgr(),g_bdlid,"32",
                                                      styleId, fileId );
        }
        catch( IOException e )
        {
            if( m_log.isTrace() && e != null ) { e.printStackTrace(); }
            throw new EboUnrecoverableSystemException(e,getRsrcMgr(),g_bdlid,"32",
                                                      styleId, fileId );
        }

        // store the document in the cache
        m_domCache.putObjectInCache( fileId, docObj );
        if( m_log.isTrace() ) { m_log.trace( "EboStyleManager.putStyleInCache: style doc is stored" ); }

        // The document is stored under fileId, the same key getStyle reads.
        return docObj;
    }
    //////////////////////
    // Protected Operations
    //////////////////////

    /**
     * getPersistenceProvider.
     * @throws com.syrorio.fw.exception.EboRuntimeException
     */
    protected EbiPersistenceProvider getPersistenceProvider(String type)
    {
        EbiPersistenceProvider pp = null;

        try
        {
            // Factory failures are wrapped in the unchecked EboRuntimeException with an empty
            // message, so callers need not declare them.
            pp = EboFactory.getPersistenceProvider(type);
        }
        catch (EboFactoryException e)
        {
            throw new EboRuntimeException(e, "");
        }

        return pp;
    }

    /**
     * getElementMeta.
     * @throws com.syrorio.fw.exception.EboRuntimeException
     */
    protected EbiElementMeta getElementMeta(String type)
        throws EboRuntimeException
    {
        EbiElementMeta em = null;

        try
        {
            // Same wrapping as getPersistenceProvider; callers cast the result to
            // EbiRsElementMeta.
            em = EboFactory.getElementMeta(type);
        }
        catch (EboFactoryException e)
        {
            throw new EboRuntimeException(e, "");
        }

        return em;
    }

    /**
     * @param     ctx a EbiPortalContext
     * @param     categoryName a String
     * @param     force a boolean - if true then get categoryInfo from
     *            repository else get from cache
     * @exception EboUnrecoverableSystemException
     * @return    EbiCategoryInfo
     */
    public EbiCategoryInfo getStyleCategoryInfo(EbiPortalContext ctx, String categoryName, boolean force)
        throws EboUnrecoverableSystemException
    {
        // A cache hit returns a clone, but a repository hit returns the instance that was just
        // cached.
        EbiPersistenceProvider pp = null;
        EbiKey key = null;
        EbiCategoryInfo category = null;

        if (m_log.isInfo()) m_log.info("Getting style category info, "+categoryName+"...");
        // first try cache only if not force
        if (!force)
        {
            // force = true skips this lookup and goes to the repository.
            category = (EbiCategoryInfo)m_categoryInfoCache.getObjectInCache(categoryName);
            if (category != null)
            {
                if (m_log.isInfo()) m_log.info("Style category info, "+categoryName+" found in cache.");
                return( (EbiCategoryInfo)((EboCategoryInfo)category).clone() );
            }
        }

        pp = getPersistenceProvider(EbiCategoryInfo.class.getName());
        key = new EboKey();
        key.setKeyValue("CATEGORYID", categoryName);
        EbiRsElementMeta em = (EbiRsElementMeta)getElementMeta(EbiCategoryInfo.class.getName());
        em.setServiceName(ctx.getContextName());
        // The category is loaded by a key on CATEGORYID, with the element meta scoped to the
        // context name.
        category = (EbiCategoryInfo)pp.load(EbiCategoryInfo.class.getName(), em, key);

        // only want style categories
        if (category == null)
        {
            if (m_log.isInfo()) m_log.info("Style category info, "+categoryName+" not found.");
            return( null );
        }
        else if (!category.getCategoryType().equalsIgnoreCase("style"))
        {
            if (m_log.isInfo()) m_log.info("Style category info, "+categoryName+" not found.");
            return( null );
        }
        else
        {
            // make read only
            ((EbiFrameworkElement)category).setReadOnly();

            // add to cache
            if (m_log.isInfo()) m_log.info("Style category info, "+categoryName+" found in repository.");
            // The cache key is the loaded category's own name, matching the key evicted in
            // stateChanged.
            m_categoryInfoCache.putObjectInCache(category.getCategoryName(), category);
        }

        return( category );
    }

    /**
     * @param     ctx a EbiPortalContext
     * @exception EboUnrecoverableSystemException
     * @return    EbiCategoryInfo[]
     */
    public EbiCategoryInfo[] getStyleCategoryInfoList(EbiPortalContext ctx)
        throws EboUnrecoverableSystemException
    {
        // Loads every category whose category-type is "style", then marks each one read-only and
        // caches it, which also warms the cache used by getStyleCategoryInfo.
        EbiCategoryInfo[] categories = null;
        EbiPersistenceProvider pp = null;
        EbiKey key = null;
        Collection cats = null;

        if (m_log.isInfo()) m_log.info("Getting style categories...");
        // retrieve style categories
        pp = getPersistenceProvider(EbiCategoryInfo.class.getName());
        key = new EboKey();
        key.setKeyValue("category-type", "style");
        EbiRsElementMeta em = (EbiRsElementMeta)getElementMeta(EbiCategoryInfo.class.getName());
        em.setServiceName(ctx.getContextName());
        cats = pp.loadMultiple(EbiCategoryInfo.class.getName(), em, key);

        if (cats != null
        &&  cats.size() > 0)
        {
            categories = new EbiCategoryInfo[cats.size()];
            cats.toArray(categories);
        }

        // An empty result is normalised to null, the same as getStyleInfoListInternally.
        if (categories != null
        &&  categories.length != 0)
        {
            // need to make read only
            for (int j = 0; j < categories.length; j++)
            {
                ((EbiFrameworkElement)categories[j]).setReadOnly();

                // add to cache
                m_categoryInfoCache.putObjectInCache(categories[j].getCategoryName(), categories[j]);
            }
            if (m_log.isInfo()) m_log.info(categories.length+" style categories found.");
        }
        else
        {
            if (m_log.isInfo()) m_log.info("No Style categories found.");
            categories = null;
        }

        return( categories );
    }

    /**
     * @return    EboRsrcBundleMgr
     */
    protected EboRsrcBundleMgr m_rsrcMgr;
    /**
     * Created lazily on first use; it is needed only when building exceptions.
     */
    private EboRsrcBundleMgr getRsrcMgr()
    {
        if( m_rsrcMgr == null )
        {
            m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
        }
        return m_rsrcMgr;
    }

    /**
     * Constructs a EboStyleManager without a context
     *
     */
    private EboStyleManager()
    {
        // Only the category cache and the log are set here; m_infoCache, m_domCache and
        // m_contextName stay null.
        super();
        try
        {
            m_categoryInfoCache = new EboSrvLifetimeCacheHolder("StyleCategoryCacheHolder");
            m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
        }
        catch( RuntimeException e )
        {
            // Failures while setting up are reported as application message "9".
            throw new EboApplicationException(e,getRsrcMgr(),g_bdlid,"9");
        }
    }

    /**
     * Constructs a EboStyleManager with a context
     *
     */
    public EboStyleManager(EbiPortalContext ctx)
    {
        super();

        m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);

        // Stored so that stateChanged can build the "<context>.<primaryKey>" stylesheet keys it
        // evicts.
        m_contextName = ctx.getContextName();

        // Registration on the context's subsystem resource set is what routes resource updates to
        // stateChanged.
        EboResource.addStateChangeListener(EboResourceBinding.getSubsystemResourceSetName(m_contextName), this);

        try
        {
            // Each holder name is the context name plus a fixed suffix, e.g.
            // "portal1.StyleInfoCacheHolder", so contexts do not share entries; each holder is
            // cleared as soon as it is obtained, so the manager starts with empty caches.
            m_infoCache = EboFactory.getServerLifetimeCacheHolder(ctx.getContextName()+"."+"StyleInfoCacheHolder");
            m_infoCache.clearCache(null, true);

            m_categoryInfoCache = EboFactory.getServerLifetimeCacheHolder(ctx.getContextName()+"."+"StyleCategoryCacheHolder");
            m_categoryInfoCache.clearCache(null, true);

            m_domCache = EboFactory.getServerLifetimeCacheHolder(ctx.getContextName()+"."+"StyleCacheHolder");
            m_domCache.clearCache(null, true);
        }
        catch( RuntimeException e )
        {
            // Any runtime failure while obtaining or clearing the caches becomes application
            // message "9".
            throw new EboApplicationException(e,getRsrcMgr(),g_bdlid,"9");
        }
    }
}
