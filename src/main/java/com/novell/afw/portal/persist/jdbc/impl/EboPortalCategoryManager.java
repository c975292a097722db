package com.novell.afw.portal.persist.jdbc.impl;

import com.novell.afw.portal.api.EbiPortalCategoryManager;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.core.EboContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiPortalCategoryInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Implementation of the interface for managing the persistent mappings between portal
 * categories and elements of different types.
 */

public class EboPortalCategoryManager implements EbiPortalCategoryManager
{

  /**
   * Constructor.
   * <p>
	 * This constructor is for internal framework use. Use
	 * EboFactory to create objects.
   * 
   * @see com.syrorio.fw.factory.EboFactory
   */
  public EboPortalCategoryManager()
  {
  }

  /**
	 * Constructor.
   * <p>
	 * This constructor is for internal framework use. Use
	 * EboFactory to create objects.
   * 
	 * @param ctx
   *          the context
   * @see com.syrorio.fw.factory.EboFactory
   */
  public EboPortalCategoryManager(EbiContext ctx)
  {
    this();
  }

  /**
   * Gets the human readable name for this manager.
   * 
   * @return the managers name
   */

  public String getManagerName()
  {
    return "com.novell.afw.portal.api.EbiPortalCategoryManager";
  }

  /**
   * Returns the collection containing the element IDs of the elements in the
   * specified category. if categoryID is null or an empty string then all
   * uncategorized elements will be returned.
   * 
   * @param ctx
   *          the Context
   * @param elementType
   *          the type of elements to return
   * @param elementIDs
   *          element ids of the elements we want to filter in a category
   * @param categoryID
   *          the category ID
   * @return the collection containing the IDs of the elements
   * @exception EboUnrecoverableSystemException
   *              if there is a problem retrieving the information.
   * @exception EboSecurityException
   *              if the current user does not have authorization for the
   *              operation.
   */

  public Collection getFilteredElementsByCategory(EbiContext ctx, String elementType,
      Collection elementIDs, String categoryID) throws EboUnrecoverableSystemException, EboSecurityException
  {
    // Missing context or element type is rejected before any lookup.
    if (ctx == null || elementType == null || elementType.length() == 0)
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    Collection elementIDsInCategory = null;
    // An empty category ID means the caller wants the uncategorized subset of the given IDs.
    if (EboStringMisc.isEmpty(categoryID))
    {
      elementIDsInCategory = getUncategorizedElements(ctx, elementType, elementIDs);

      if (m_log.isInfo())
        m_log.info("13");
      return elementIDsInCategory;
    }
    else
    // check for elements in specified category
    {
      int count;
      Vector elementIDsInCategoryVector = new Vector();
      // An empty ID collection falls through and returns null, not an empty collection. A null
      // collection throws NullPointerException here.
      if (!elementIDs.isEmpty())
      {
        count = 0;
        // The count variable is advanced but never read. The result keeps the input order and any
        // duplicate IDs.
        for (Iterator it = elementIDs.iterator(); it.hasNext(); count++)
        {
          String elementID = (String) it.next();
          if (isElementInCategory(ctx, elementType, elementID, categoryID))
            elementIDsInCategoryVector.add(elementID);
        }
        return elementIDsInCategoryVector;
      }
    }
    return elementIDsInCategory;
  }

  /**
   * Gets an array containing the IDs of the categories that the element belongs
   * to. If the element doesn't belong to any category, then an array of 0
   * length is returned.
   * 
   * @param ctx
   *          the Context
   * @param elementType
   *          the type of elements being checked
   * @param elementID
   *          the ID of the element
   * @return the array containing the IDs of the categories that the element
   *         belongs to
   * @exception EboUnrecoverableSystemException
   *              if there is a problem loading the id collection.
   * @exception EboSecurityException
   *              if the current user does not have authorization for the
   *              operation.
   */

  public String[] getCategoriesByElementID(EbiContext ctx, String elementType, String elementID)
      throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (ctx == null || elementType == null || elementType.length() == 0 || elementID == null
        || elementID.length() == 0)
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");

    EbiKey key = null;

    // Construct key...
    key = new EboKey();
    key.setKeyValue("PORTALCATEGORY.ELEMENTTYPE", elementType);
    key.setKeyValue("PORTALCATEGORY.ELEMENTID", elementID);
    // This is read straight from the store, not from the category cache.
    Collection categoriesCollection = getPersistenceProvider("com.novell.afw.portal.api.EbiPortalCategoryInfo").loadMultiple(ctx,
        "com.novell.afw.portal.api.EbiPortalCategoryInfo", getElementMeta("com.novell.afw.portal.api.EbiPortalCategoryInfo"), key);

    // Sized from the result, so an element with no rows gets a zero-length array. An uncategorized
    // row, if one is stored, shows up as its category ID.
    String[] categories = new String[categoriesCollection.size()];
    int count = 0;
    if (!categoriesCollection.isEmpty())
    {
      for (Iterator it = categoriesCollection.iterator(); it.hasNext(); count++)
        categories[count] = ((EbiPortalCategoryInfo) it.next()).getCategoryID();
    }
    return categories;
  }

  /**
   * Gets the Collection of element IDs that this element belongs to the
   * "uncategorized" category.
   * 
   * @param ctx
   *          the Context
   * @param elementType
   *          the element type
   * @param elementIDs
   *          element ids of the elements we want to filter in a category
   * @return the collection containing the IDs of the "uncategorized" element of
   *         a specified type
   * @exception EboUnrecoverableSystemException
   *              if there is a problem with the data sources
   * @exception EboSecurityException
   *              if the current user does not have authorization for the
   *              operation.
   */

  public Collection getUncategorizedElements(EbiContext ctx, String elementType, Collection elementIDs)
      throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (ctx == null || elementType == null || elementType.length() == 0)
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");

    Collection elementIDsInCategory = null;
    int count;
    Vector elementIDsInCategoryVector = new Vector();
    // Same contract as the filter above: an empty input returns null, and a null input throws.
    if (!elementIDs.isEmpty())
    {
      count = 0;
      for (Iterator it = elementIDs.iterator(); it.hasNext(); count++)
      {
        String elementID = (String) it.next();
        if (isUncategorizedElement(ctx, elementType, elementID))
          elementIDsInCategoryVector.add(elementID);
      }
      return elementIDsInCategoryVector;
    }
    return elementIDsInCategory;
  }

  /**
   * Adds a new element to a new specified category. If the element has already
   * been in the "uncategorized" category, that category info is removed. If NULL is passed,
   * a temporary EboContext will be constructed to perform the addition.
   * 
   * @param ctx
   *          the Context
   * @param elementType
   *          the type of element to add
   * @param elementID
   *          the ID of the element
   * @param categoryID
   *          the Category to add it to
   * @exception EboUnrecoverableSystemException
   *              if there is a problem creating the item or the element plus
   *              the category already exist
   * @exception EboSecurityException
   *              if the current user does not have authorization for the
   *              operation.
   */

  public void addElementToCategory(EbiContext ctx, String elementType, String elementID,
      String categoryID) throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException
  {
    // Only the type and ID are required. A null context is replaced by a new EboContext below.
    if (EboStringMisc.isEmpty(elementType) || EboStringMisc.isEmpty(elementID))
      throw new EboApplicationException(null, EboRsrcBundleMgr.getResourceBundleManager(), g_bdlid, "1");

    // Records whether the caller supplied the context. A context built here marks the change as
    // made by the anonymous user rather than by the context's user.
    boolean externalctx = (ctx == null ? false : true);
    if (ctx == null)
      ctx = new EboContext();

    EbiPersistenceProvider pprovider = null;
    EbiPortalCategoryInfo newcategory = null;

    // Use null if you want to specify uncategorized category
    if (EboStringMisc.isEmpty(categoryID))
      categoryID = PORTAL_UNCATEGORIZED_CATEGORYNAME;

    // The uncategorized check runs against the cached map before anything is written, so an
    // element with no cached membership goes through the removal path first.
    boolean isUncategorized = isUncategorizedElement(ctx, elementType, elementID);
    boolean removed = false;
    if (isUncategorized)
    {
      // remove from uncategorized table before adding to new category
      removed = removeElementFromCategory(ctx, elementType, elementID, PORTAL_UNCATEGORIZED_CATEGORYNAME);

      if (removed && m_log.isInfo())
        m_log.info(getRsrcMgr().buildMessage(g_bdlid, "12", elementID, PORTAL_UNCATEGORIZED_CATEGORYNAME));
    }

    // Elements are not allowed to be added to the same category twice.
    // so check if not uncategorized
    if (!removed && isElementInCategory(ctx, elementType, elementID, categoryID))
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "10", elementID, categoryID);

    // Adding to the uncategorized category writes no row. Such an element is uncategorized only
    // because it has no category rows.
    if (categoryID != null && !categoryID.equals(PORTAL_UNCATEGORIZED_CATEGORYNAME))
    {
      try
      {
        newcategory = (EbiPortalCategoryInfo) EboFactory.getElement("com.novell.afw.portal.api.EbiPortalCategoryInfo");
      }
      catch (EboFactoryException fe)
      {
        // A factory failure becomes an unchecked exception with an empty message, so the caller is
        // not forced to handle it.
        throw new EboRuntimeException(fe, "");
      }

      newcategory.setElementType(elementType);
      newcategory.setElementID(elementID);
      newcategory.setCategoryID(categoryID);
      newcategory.setLastModified();
      if (externalctx == false)
        newcategory.setLastModifiedBy(EboDirectoryHelper.getAnonymous().getName());
      else
        newcategory.setLastModifiedBy(EboDirectoryHelper.getUserID(ctx));

      pprovider = getPersistenceProvider("com.novell.afw.portal.api.EbiPortalCategoryInfo");

      int cnt = pprovider.create(ctx, newcategory);

      // The cached map is updated in place only when this type is already cached. If it is not
      // cached, the next read reloads it from the store, new row included.
      HashMap categoryMap = (HashMap) (((EbiCacheHolder) getCategoryCacheHolder()).getObjectInCache(elementType));
      if (categoryMap != null)
      {
        // Cache edits lock on the per-type map. Reads in isUncategorizedElement and
        // isElementInCategory do not take this lock.
        synchronized (categoryMap)
        {
          HashMap elements = (HashMap) (categoryMap.get(categoryID));
          if (elements == null)
          {
            elements = new HashMap();
            categoryMap.put(categoryID, elements);
          }
          // The cache is updated before the row count is checked, so a failed create still leaves
          // the element cached in the category.
          elements.put(elementID, elementID);
        }
      }

      // Exactly one created row counts as success. Any other count is logged and thrown as
      // unrecoverable.
      if (cnt != 1)
      {
        if (m_log.isInfo())
          m_log.info(getRsrcMgr().buildMessage(g_bdlid, "7", newcategory.getElementID(), newcategory
              .getCategoryID()));
        throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "7", newcategory.getElementID(),
            newcategory.getCategoryID());
      }

      if (m_log.isInfo())
        m_log.info(getRsrcMgr().buildMessage(g_bdlid, "11", newcategory.getElementID(), newcategory
            .getCategoryID()));
    }
  }

  /**
   * Removes the specified element from the specified category.
   * 
   * If categoryID is null, then the "uncategorized" category is assumed. If the
   * element is not in the category, a false is returned.
   * 
   * @param ctx
   *          the Context
   * @param elementType
   *          the type of element to be removed.
   * @param elementID
   *          the ID of the element to be removed
   * @param categoryID
   *          the category to remove it from
   * @return a boolean true if the element was removed successfully, false in all
   *         other cases
   * @exception EboUnrecoverableSystemException
   *              if there is a problem removing the item
   * @exception EboSecurityException
   *              if the current user does not have authorization for the
   *              operation.
   */

  public boolean removeElementFromCategory(EbiContext ctx, String elementType, String elementID,
      String categoryID) throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException
  {
    // Unlike the other checks, this one lets empty type or ID strings through. Only null is
    // rejected.
    if (ctx == null || elementType == null || elementID == null)
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");

    if (EboStringMisc.isEmpty(categoryID))
      categoryID = PORTAL_UNCATEGORIZED_CATEGORYNAME;

    EbiKey key = null;
    int cnt = 0;

    // Construct key...
    key = new EboKey();
    key.setKeyValue("PORTALCATEGORY.ELEMENTTYPE", elementType);
    key.setKeyValue("PORTALCATEGORY.ELEMENTID", elementID);
    key.setKeyValue("PORTALCATEGORY.CATEGORYID", categoryID);

    EbiPersistenceProvider pprovider = getPersistenceProvider("com.novell.afw.portal.api.EbiPortalCategoryInfo");

    // Membership is decided from the cache, not the store. A row missing from the cache is never
    // deleted here, and false is returned.
    if (isElementInCategory(ctx, elementType, elementID, categoryID))
    {
      cnt = pprovider.remove(ctx, "com.novell.afw.portal.api.EbiPortalCategoryInfo", getElementMeta("com.novell.afw.portal.api.EbiPortalCategoryInfo"), key);

      // The cache entry is dropped whether or not the delete removed a row, which can leave the
      // cache out of step with the store when cnt is not 1.
      HashMap categoryMap = (HashMap) (((EbiCacheHolder) getCategoryCacheHolder()).getObjectInCache(elementType));
      if (categoryMap != null)
      {
        synchronized (categoryMap)
        {
          HashMap elements = (HashMap) (categoryMap.get(categoryID));
          if (elements != null)
          {
            elements.remove(elementID);
          }
        }
      }
    }
    else
    {
      if (m_log.isInfo())
        m_log.info("removeElementFromCategory: portal category info with element type " + elementType
            + ", element ID " + elementID + ", and category ID" + categoryID + " not found.");
      return false;
    }

    // True only when exactly one row was deleted. Zero rows, or more than one, is logged and
    // reported as false.
    if (cnt == 1)
      return true;

    if (m_log.isInfo())
    {
      String[] temp = new String[3];
      temp[0] = elementType;
      temp[1] = elementID;
      temp[2] = categoryID;
      m_log.info(getRsrcMgr().buildMessage(g_bdlid, "8", temp));
    }

    return false;
  }

  /**
   * Removes an element's ID from all categories, including "uncategorized".
   * 
   * @param ctx
   *          the Context
   * @param elementType
   *          the type of element to be removed.
   * @param elementID
   *          the ID of the element to be removed
   * @exception EboUnrecoverableSystemException
   *              if there is a problem with the data sources
   * @exception EboSecurityException
   *              if the current user does not have authorization for the
   *              operation.
   */

  public void removeElementFromCategories(EbiContext ctx, String elementType, String elementID)
      throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (ctx == null || elementType == null || elementID == null)
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");

    EbiKey key = null;

    // Construct key...
    key = new EboKey();
    key.setKeyValue("PORTALCATEGORY.ELEMENTTYPE", elementType);
    key.setKeyValue("PORTALCATEGORY.ELEMENTID", elementID);

    // Deletes every row for this type and element ID, the uncategorized row included. No row count
    // is checked.
    getPersistenceProvider("com.novell.afw.portal.api.EbiPortalCategoryInfo").remove(ctx, "com.novell.afw.portal.api.EbiPortalCategoryInfo", getElementMeta("com.novell.afw.portal.api.EbiPortalCategoryInfo"), key);

    ((EbiCacheHolder) getCategoryCacheHolder()).removeObjectInCache(elementType);

    if (m_log.isInfo())
      m_log.info("removeElementFromCategories: removed element with type " + elementType + ", element ID "
          + elementID + " from all categories.");
  }

  /**
   * Determines if the element is in the uncategorized category. If there are no
   * categorized types info listed for this element, then it is considered to be
   * uncategorized.
   * 
   * @param ctx
   *          the Context
   * @param elementType
   *          the type of element we are checking
   * @param elementID
   *          the ID of the element
   * @return a boolean true if the element does not belong to a category else
   *         false
   * @exception EboUnrecoverableSystemException
   *              if there is a problem with the data sources
   * @exception EboSecurityException
   *              if the current user does not have authorization for the
   *              operation.
   */

  public boolean isUncategorizedElement(EbiContext ctx, String elementType, String elementID)
      throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (ctx == null || elementType == null || elementType.length() == 0 || elementID == null
        || elementID.length() == 0)
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");

    HashMap elements = null;
    // A type with no stored rows gives an empty map, so the loop does not run and every element of
    // that type counts as uncategorized.
    HashMap categoryMap = getCategoryMap(ctx, elementType);
    Set categories = categoryMap.keySet();

    // Check if this element exists in any of the categories
    for (Iterator it = categories.iterator(); it.hasNext();)
    {
      elements = (HashMap) categoryMap.get((String)it.next());
      if (elements.containsKey(elementID))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns true if the element is in the specified category.
   * 
   * If categoryID is null then the element is checked for the uncategorized
   * category.
   * 
   * @param ctx
   *          the Context
   * @param elementType
   *          the type of element we are checking
   * @param elementID
   *          the ID of the element
   * @param categoryID
   *          the ID of the category
   * @return a boolean true if the element belongs to the specified category else
   *         false
   * @exception EboUnrecoverableSystemException
   *              if there is a problem with the data sources
   * @exception EboSecurityException
   *              if the current user does not have authorization for the
   *              operation.
   */

  public boolean isElementInCategory(EbiContext ctx, String elementType, String elementID, String categoryID)
      throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (ctx == null || elementType == null || elementType.length() == 0 || elementID == null
        || elementID.length() == 0)
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");

    // A null or empty category is answered by the uncategorized check instead of a map lookup.
    if (EboStringMisc.isEmpty(categoryID))
      return (isUncategorizedElement(ctx, elementType, elementID));
    else
    {
      HashMap elements = getElementsByCategory(ctx, elementType, categoryID);
      if (elements == null)
        return false;
      return (elements.get(elementID) != null);
    }
  }

  /**
   * Helper method to look up the persistence provider for the specified interface.
   * 
   * @param interfaceName
   *          the name of the interface
   * @return the persistence provider
   */

  protected EbiPersistenceProvider getPersistenceProvider(String interfaceName)
  {
    EbiPersistenceProvider pprovider = null;

    try
    {
      pprovider = EboFactory.getPersistenceProvider(interfaceName);
    }
    catch (EboFactoryException fe)
    {
      // Factory failures are rethrown unchecked, so callers see no checked factory exception.
      throw new EboRuntimeException(fe, "");
    }

    return pprovider;
  }

  /**
   * Helper method to load the metadata for the specified interface.
   * 
   * @param interfaceName
   *          the name of the interface from which the meta data is built on
   * @return the element meta information
   * @exception EboRuntimeException
   *              if there is problem creating the metadata
   */

  protected EbiElementMeta getElementMeta(String interfaceName) throws EboRuntimeException
  {
    EbiElementMeta meta = null;

    try
    {
      meta = EboFactory.getElementMeta(interfaceName);
    }
    catch (EboFactoryException fe)
    {
      throw new EboRuntimeException(fe, "");
    }

    return meta;
  }

  /**
   * Returns null for an empty or uncategorized category, or for a category with no cached
   * elements. isElementInCategory treats null as not a member.
   */
  private HashMap getElementsByCategory(EbiContext ctx, String elementType, String categoryID)
      throws EboUnrecoverableSystemException, EboSecurityException
  {
    HashMap result = null;

    // do not check for universal category
    if (EboStringMisc.isEmpty(categoryID) || categoryID == PORTAL_UNCATEGORIZED_CATEGORYNAME)
      return result;
    else
    {
      result = (HashMap) (getCategoryMap(ctx, elementType).get(categoryID));
    }
    return result;
  }

  /**
   * Returns the per-type map of categoryID to a map of elementID to elementID, and loads it from
   * the store on a cache miss. Two threads that miss at once both load the map, and the last put
   * into the cache wins.
   */
  private HashMap getCategoryMap(EbiContext ctx, String elementType) throws EboUnrecoverableSystemException,
      EboSecurityException
  {
    HashMap result = (HashMap) (((EbiCacheHolder) getCategoryCacheHolder()).getObjectInCache(elementType));

    if (result != null)
      return result;

    result = initialize(ctx, elementType);

    return result;
  }

  /**
   * Builds the cache entry for one element type out of every stored row of that type. A row with
   * an empty category ID is filed under PORTAL_UNCATEGORIZED_CATEGORYNAME. An empty map is still
   * cached, so later lookups for a type with no rows do not go back to the store.
   */
  private HashMap initialize(EbiContext ctx, String elementType) throws EboUnrecoverableSystemException, EboSecurityException
  {
    HashMap categoryMap = new HashMap();
    HashMap elements = null;

    EbiKey key = new EboKey();
    key.setKeyValue("PORTALCATEGORY.ELEMENTTYPE", elementType);

    Collection categories = getPersistenceProvider("com.novell.afw.portal.api.EbiPortalCategoryInfo").loadMultiple(ctx, "com.novell.afw.portal.api.EbiPortalCategoryInfo", getElementMeta("com.novell.afw.portal.api.EbiPortalCategoryInfo"), key);
    
    if (categories != null && categories.size() > 0)
    {
      for (Iterator it = categories.iterator(); it.hasNext();)
      {
        EbiPortalCategoryInfo category = (EbiPortalCategoryInfo) it.next();

        String elementID = category.getElementID();
        String categoryID = category.getCategoryID();
        if (EboStringMisc.isEmpty(categoryID))
          categoryID = PORTAL_UNCATEGORIZED_CATEGORYNAME;

        elements = (HashMap) categoryMap.get(categoryID);
        if (elements == null)
        {
          elements = new HashMap();
          categoryMap.put(categoryID, elements);
        }
        elements.put(elementID, elementID);
      }
    }

    ((EbiCacheHolder) getCategoryCacheHolder()).putObjectInCache(elementType, categoryMap);

    return categoryMap;
  }

  /**
   * The holder is fetched lazily and cleared once when it is first fetched by this instance, so
   * stale maps left in the shared holder are dropped before this instance reads them.
   */
  private EbiSrvLifetimeCacheHolder getCategoryCacheHolder()
  {
    if (m_categoryCache == null)
    {
      try
      {
        m_categoryCache = EboFactory.getServerLifetimeCacheHolder("PortalCategoryInfoCacheHolder");
        ((EbiCacheHolder) m_categoryCache).clearCache(null, true);
      }
      catch (RuntimeException ex)
      {
        throw new EboApplicationException(ex, getRsrcMgr(), g_bdlid, "9");
      }
    }
    return m_categoryCache;
  }

  private EboRsrcBundleMgr getRsrcMgr()
  {
    if (m_rsrcMgr == null)
    {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }
    return m_rsrcMgr;
  }

  // Data members
  protected EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTALPERSIST);

  protected static final String g_bdlid = EboPersistRsrc.BUNDLE_ID;

  protected static final String g_cacheDel = ".";

  /**
   * Category ID used for uncategorized rows. Empty category IDs are mapped to this value both when
   * adding and when loading.
   */
  public static final String PORTAL_UNCATEGORIZED_CATEGORYNAME = "NONE";

  protected EboRsrcBundleMgr m_rsrcMgr;

  protected EbiSrvLifetimeCacheHolder m_categoryCache;
}
