package com.syrorio.portal.manager;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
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
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiComponentOptionInfo;
import com.syrorio.portal.api.EbiOptionInfo;
import com.syrorio.portal.api.EbiPortalCategoryInfo;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalConstants;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiStyleInfo;
import com.syrorio.portal.api.EbiStyleManager;
import com.syrorio.portal.persist.resourceset.impl.EboCategoryInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;

/**
 * This is the manager of the portal components. Using this manager you can do various things such as:
 *  i. Retrieve the component information as well as the whole component from the repository ii. Retrieve the entire list of the components or components by category
 * 
 */
public class EboComponentManager implements EbiComponentManager, EbiPortalConstants, EbiStateChangeListener {

  final protected static String g_bdlid = EboExceptionRsrc.BUNDLE_ID;

  private static String PARAM_CONTEXT_NAME = "context-name";

  /**
   * This key shares the category cache with category names, so a category of the same name would
   * collide with the list.
   */
  private static String COMP_CATEGORY_LIST_CACHE_KEY = "comp.category.list.key";

  /**
   * Caches the component infos by component name
   */
  protected EbiCacheHolder m_compInfoCache;

  /**
   * Caches the category infos by category name, as well as the component category list
   */
  protected EbiCacheHolder m_categoryInfoCache;

  /**
   * This is the <code>EbiLog</code> that is used for system logging / debugging associated with the access of persistence providers.
   */
  private EbiLog m_log;

  /**
   * Resource Bundle used by this class to log exceptions
   */
  protected EboRsrcBundleMgr m_rsrcMgr;

  /**
   * Zero-length array used only as a monitor, so provider loads of single component infos run one
   * at a time.
   */
  private byte[] lock = new byte[0];

  /**
   * Returns the name of this manager.
   * 
   * @return The manager name.
   */
  public String getManagerName()
  {
    return "com.syrorio.portal.api.EbiComponentManager";
  }

  /**
   * stateChanged
   * 
   * @param parm1
   *          - the EboEvent that is fired when a component is modified
   * 
   */
  public void stateChanged(EboEvent parm1)
  {
    // Only resource events count; REGISTERED is ignored and only UPDATE removes entries, other
    // states leave the caches as they are.
    if (parm1 instanceof EboResourceEvent)
    {
      EboResourceEvent resEvt = (EboResourceEvent) parm1;

      int eventState = resEvt.getState();
      if (eventState == EboState.REGISTERED)
        return;

      if (eventState == EboState.UPDATE)
      {
        EboResourceElement resElement = resEvt.getResourceElement();
        // The caches are set only by the public constructors, so a manager built otherwise ignores
        // updates.
        if (resElement == null || m_compInfoCache == null)
          return;

        if (resElement.isClass() && resElement.getClassDef() != null)
        { // Handle class
          // Every cached info whose class name matches the changed class is removed, so several
          // entries can go at once.
          Enumeration enumeration = m_compInfoCache.getContentKeys();
          while (enumeration.hasMoreElements())
          {
            EbiPortalComponentInfo currCompInfo = (EbiPortalComponentInfo) m_compInfoCache.getObjectInCache((String) enumeration
                      .nextElement());
            if (currCompInfo.getComponentClassName().equals(resElement.getClassDef().getName()))
              // remove the component from cache
              m_compInfoCache.removeObjectInCache(currCompInfo.getComponentName());
          }
        }
        else
        { // handle by directory name
          // The directory name must not be null here.
          String dirName = resElement.getDirectoryName();
          if (dirName.startsWith("portal-component"))
          {
            // Drops the last four characters of the primary key, so "abcdefgh" gives "abcd" and a
            // key shorter than four characters throws.
            String compName = resElement.getPrimaryKey().substring(0, resElement.getPrimaryKey().length() - 4);
            m_compInfoCache.removeObjectInCache(compName);
          }
          else if (dirName.startsWith("portal-category"))
          {
            String compCatName = resElement.getPrimaryKey().substring(0, resElement.getPrimaryKey().length() - 4);
            m_categoryInfoCache.removeObjectInCache(compCatName);
            // The category list is dropped too because it holds category objects; otherwise
            // getComponentCategoryInfoList would keep returning the old one.
            m_categoryInfoCache.removeObjectInCache(COMP_CATEGORY_LIST_CACHE_KEY);
          }
        }
      }
    }
  }

  /**
   * The API returns a <code>EbiPortalComponentInfo</code> which has details about the component with the specified id
   * 
   * @param ctx
   *          - the portal context
   * @param compID
   *          - unique id of the component
   * @return The component info of the component
   * @throws EboUnrecoverableSystemException
   */
  public EbiPortalComponentInfo getComponentInfo(EbiPortalContext ctx, String compID, boolean skipCache)
            throws EboUnrecoverableSystemException
  {
    // Returns null when the component is unknown; the cache rules are those of
    // getComponentInfoInternally.
    EbiPortalComponentInfo compInfo = getComponentInfoInternally(ctx, compID, skipCache);
    if (compInfo != null)
      return compInfo;

    return null;
  }

  /**
   * API returns a <code>EbiPortalComponentInfo</code> which has details about the component with the specified id
   * 
   * @param ctx
   *          - the portal context
   * @param compID
   *          - unique id of the component
   * @return The component info of the component
   * @throws EboUnrecoverableSystemException
   */
  protected EbiPortalComponentInfo getComponentInfoInternally(EbiPortalContext ctx, String compID, boolean skipCache)
            throws EboUnrecoverableSystemException
  {
    if (m_log.isInfo())
      m_log.info("Getting component information for, " + compID + "...");

    if (compID == null || compID.length() == 0)
    {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiPortalComponentInfo compInfo = null;

    if (!skipCache)
    { // try finding the component in the cache
      compInfo = (EbiPortalComponentInfo) m_compInfoCache.getObjectInCache(compID);
      if (compInfo != null)
      {
        if (m_log.isInfo())
          m_log.info("Component information for, " + compID + " found in cache.");
        return compInfo;
      }
    } // if (!skipCache)

    // Checked again under the lock so a thread that waited reuses the info another thread just
    // loaded; with skipCache set it always reloads and overwrites the cached entry.
    synchronized (lock)
    { // make sure only one thread waits on the pp if it is absolutely necessary
      compInfo = skipCache ? null : (EbiPortalComponentInfo) m_compInfoCache.getObjectInCache(compID);
      if (compInfo == null)
      {
        compInfo = getComponentInfoFromPP(ctx, compID);
        // A missing info is not cached, so each request for an unknown ID goes to the provider.
        if (compInfo != null)
        {
          if (compID != null)
          { // cache only if name is specified
            m_compInfoCache.putObjectInCache(compID, compInfo);
          }
        }
      }
      return compInfo;
    } // synchronized (lock)
  }

  protected EbiPortalComponentInfo getComponentInfoFromPP(EbiPortalContext ctx, String compID)
            throws EboUnrecoverableSystemException
  {
    EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.portal.api.EbiPortalComponentInfo");
    EbiRsElementMeta meta = (EbiRsElementMeta) getElementMeta("com.syrorio.portal.api.EbiPortalComponentInfo");
    // set service name from context in meta
    meta.setServiceName(ctx.getContextName());
    EbiKey key = new EboKey();
    key.setKeyValue("COMPONENTID", compID);

    EbiPortalComponentInfo compInfo = (EbiPortalComponentInfo) pp.load("com.syrorio.portal.api.EbiPortalComponentInfo", meta, key);

    if (compInfo == null)
    {
      if (m_log.isInfo())
        m_log.info("Component information for, " + compID + " not found.");
      return null;
    }

    // The info is read-only before it is cached and returned, since every caller shares the same
    // instance.
    if (m_log.isInfo())
      m_log.info("Component information for, " + compID + " found in repository.");

    ((EbiFrameworkElement) compInfo).setReadOnly();

    return compInfo;

  }

  /**
   * Retrieves the component with the specified environment
   * 
   * @param ctx
   *          - the EbiPortalContext
   * @param compID
   *          - the id of the component
   * @param environment
   *          - the environment to setup the component with; can be null
   * @return the component
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public EbiPortalComponent getComponent(EbiPortalContext ctx, String compID, Map environment) throws EboUnrecoverableSystemException,
            EboSecurityException
  {
    EbiPortalComponentInfo compInfo = getComponentInfoInternally(ctx, compID, false);

    if (m_log.isInfo())
      m_log.info("Getting component, " + compID + "...");

    if (compInfo == null)
    {
      if (m_log.isInfo())
        m_log.info("Component Info not found for name, " + compID + ".");
      return null;
    }
    else
    {
      EbiPortalComponent component = null;
      try
      {
        // Security failures are rethrown with code "4"; every other failure becomes an
        // unrecoverable error with code "10".
        component = compInfo.getInstance(ctx, environment);
      }
      catch (EboSecurityException e)
      {
        throw new EboSecurityException(e, getRsrcMgr(), g_bdlid, "4", null);
      }
      catch (Exception e)
      {
        throw new EboUnrecoverableSystemException(e, getRsrcMgr(), g_bdlid, "10");
      }
      if (m_log.isInfo())
        m_log.info("Component, " + compID + " retrieved sucessfully.");
      return component;
    }
  }

  /**
   * The API returns a list of <code>EbiPortalComponentInfo</code> of all of the components associated with the category <code>categoryID</code> If
   * categoryID is null then entire component list is returned
   * 
   * @param ctx
   *          - the portal context
   * @param categoryID
   *          -unique <code>String</code> that identifies the category to retrieve the components from
   * @return <code>EbiPortalComponentInfo[]</code> of all components in a category
   * @throws EboUnrecoverableSystemException
   */
  public EbiPortalComponentInfo[] getComponentInfoList(EbiPortalContext ctx, String categoryID) throws EboUnrecoverableSystemException
  {
    // Only null returns every component; an empty string instead reaches the category lookup,
    // which returns only uncategorized components.
    if (categoryID == null)
    {
      return getEntireComponentInfoListInternally(ctx);
    }
    else
    {
      return getComponentInfoListInternally(ctx, categoryID);
    }
  }

  /**
   * A null or empty category here returns only components that have no categories, unlike
   * getComponentInfoList(ctx, null).
   */
  public EbiPortalComponentInfo[] getComponentInfoListByCategory(EbiPortalContext ctx, String categoryID)
            throws EboUnrecoverableSystemException
  {
    return getComponentInfoListInternally(ctx, categoryID);
  }

  public EbiPortalComponentInfo[] getComponentInfoList(EbiPortalContext ctx) throws EboUnrecoverableSystemException
  {
    return getEntireComponentInfoListInternally(ctx);
  }

  /**
   * The API returns a list of <code>EbiPortalComponentInfo</code> of all of the components associated with the category <code>categoryID</code>
   * 
   * @param categoryID
   *          -unique <code>String</code> that identifies the category to retrieve the components from
   * @return <code>EbiPortalComponentInfo[]</code> of all components in a category
   * @throws EboUnrecoverableSystemException
   *           when there is an error communication with the server or an internal error
   */
  protected EbiPortalComponentInfo[] getComponentInfoListInternally(EbiPortalContext ctx, String categoryID)
            throws EboUnrecoverableSystemException
  {
    if (m_log.isInfo())
      m_log.info("Getting component list where category =" + categoryID + "...");

    EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.portal.api.EbiPortalComponentInfo");

    Collection componentInfos = null;

    if (categoryID == null || categoryID.length() <= 0)
    {
      // if null look for all where category is not specified

      // set service name from context in meta
      EbiRsElementMeta meta = (EbiRsElementMeta) getElementMeta("com.syrorio.portal.api.EbiPortalComponentInfo");
      meta.setServiceName(ctx.getContextName());
      componentInfos = pp.loadAll("com.syrorio.portal.api.EbiPortalComponentInfo", meta);

      // Entries are removed from the collection loadAll returned, so it must support removal.
      Iterator iter = componentInfos.iterator();
      while (iter.hasNext())
      {
        EbiPortalComponentInfo currCompInfo = (EbiPortalComponentInfo) iter.next();
        String[] catList = currCompInfo.getComponentCategories();
        if (catList != null && catList.length > 0)
        {
          iter.remove();
        }
      }
    }
    else
    {
      // if not null look for all where category = passed in cat
      EbiKey key = new EboKey();
      key.setKeyValue("category", categoryID);
      // set service name from context in meta
      EbiRsElementMeta meta = (EbiRsElementMeta) getElementMeta("com.syrorio.portal.api.EbiPortalComponentInfo");
      meta.setServiceName(ctx.getContextName());
      componentInfos = pp.loadMultiple("com.syrorio.portal.api.EbiPortalComponentInfo", meta, key);
    }

    if (componentInfos == null || componentInfos.size() == 0)
    {
      if (m_log.isInfo())
        m_log.info("No components found for category," + categoryID + ".");
      // Returns null, not an empty array, when nothing is found.
      return null;
    }

    EbiPortalComponentInfo[] temp = new EbiPortalComponentInfo[componentInfos.size()];
    componentInfos.toArray(temp);

    EbiPortalComponentInfo compInfo = null;

    // Add all components to the cache
    for (int i = 0; i < temp.length; i++)
    {
      ((EbiFrameworkElement) temp[i]).setReadOnly();
      String componentID = temp[i].getComponentName();
      // check if this component is already in the cache
      compInfo = (EbiPortalComponentInfo) m_compInfoCache.getObjectInCache(componentID);
      if (compInfo != null)
      { // it found in cache replace the componentInfo returned by pp with the cached one
        // The cached instance replaces the one just loaded so callers share one object; these puts
        // run without the lock used for single lookups.
        temp[i] = compInfo;
      }
      else
      { // add it to the cache
        m_compInfoCache.putObjectInCache(componentID, temp[i]);
      }
    }

    if (m_log.isInfo())
      m_log.info(temp.length + " components found where category," + categoryID + ".");

    return temp;
  }

  /**
   * The API returns a list of <code>EbiPortalComponentInfo</code> of all of the components in the system.
   * 
   * @return <code>EbiPortalComponentInfo[]</code> of all components in a the system
   * @throws EboUnrecoverableSystemException
   */
  protected EbiPortalComponentInfo[] getEntireComponentInfoListInternally(EbiPortalContext ctx) throws EboUnrecoverableSystemException
  {
    if (m_log.isInfo())
      m_log.info("Getting entire component list...");

    EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.portal.api.EbiPortalComponentInfo");

    Collection componentInfos = null;

    // set service name from context in meta
    EbiRsElementMeta meta = (EbiRsElementMeta) getElementMeta("com.syrorio.portal.api.EbiPortalComponentInfo");
    meta.setServiceName(ctx.getContextName());
    componentInfos = pp.loadAll("com.syrorio.portal.api.EbiPortalComponentInfo", meta);

    if (componentInfos == null || componentInfos.size() == 0)
    {
      if (m_log.isInfo())
        m_log.info("No components found.");
      return null;
    }

    EbiPortalComponentInfo[] temp = new EbiPortalComponentInfo[componentInfos.size()];
    componentInfos.toArray(temp);

    EbiPortalComponentInfo compInfo = null;

    // Add all components to the cache

    for (int i = 0; i < temp.length; i++)
    {
      ((EbiFrameworkElement) temp[i]).setReadOnly();
      String componentID = temp[i].getComponentName();
      // check if this component is already in the cache
      compInfo = (EbiPortalComponentInfo) m_compInfoCache.getObjectInCache(componentID);
      if (compInfo != null)
      { // it found in cache replace the componentInfo returned by pp with the cached one
        temp[i] = compInfo;
      }
      else
      { // add it to the cache
        m_compInfoCache.putObjectInCache(componentID, temp[i]);
      }
    }

    if (m_log.isInfo())
      m_log.info(temp.length + " components found.");

    return temp;
  }

  /**
   * Retrieves the specified parameter value of the specified component
   * 
   * @param ctx
   *          - the EbiPortalContext
   * @param componentID
   *          - the id of the component
   * @param parameterName
   *          - the name of the parameter to retrieve the value for
   * @param environment
   *          - the environment used by the component to setup
   * @return the value
   * @exception EboUnrecoverableSystemException
   */
  public String getComponentParameter(EbiPortalContext ctx, String componentID, String parameterName, Map environment)
            throws EboUnrecoverableSystemException
  {
    if (m_log.isInfo())
      m_log.info("Getting parameter, " + parameterName + ", for component, " + componentID + ".");

    String instanceValue = null;

    // check instance level
    if (environment != null && environment.containsKey(parameterName))
    {
      // An instance entry wins even when its value is null, and the defaults are then not
      // consulted; a non-String value throws ClassCastException.
      instanceValue = (String) environment.get(parameterName);
      if (m_log.isInfo())
        m_log.info("Instance parameter, " + parameterName + ", for component, " + componentID + "=" + instanceValue + ".");
    }
    else
    {
      // check default level
      EbiPortalComponentInfo compInfo = getComponentInfo(ctx, componentID, false);
      // Reached only when the environment is null or lacks the key.
      if (compInfo != null && compInfo.getComponentDefaultValues() != null)
      {
        instanceValue = compInfo.getComponentDefaultValues().getProperty(parameterName);
        if (m_log.isInfo())
          m_log.info("Default parameter, " + parameterName + ", for component, " + componentID + "=" + instanceValue + ".");
      }
    }
    // not found in either of the levels return null
    return instanceValue;
  }

  public EbiPortalComponentInfo[] getRestrictedComponentInfoList(EbiPortalContext ctx, String categoryID)
            throws EboUnrecoverableSystemException
  {
    if (m_log.isInfo())
      m_log.info("Getting filtered component list where category =" + categoryID + "...");

    // Goes through the by-category lookup, so a null or empty categoryID gives only uncategorized
    // components.
    EbiPortalComponentInfo[] compInfos = getComponentInfoListByCategory(ctx, categoryID);

    ArrayList filterList = new ArrayList();

    if (compInfos == null || compInfos.length <= 0)
    {
      // Passes null through unchanged when no components are found.
      return compInfos;
    }

    if (m_log.isInfo())
      m_log.info("Full list retrieved. " + compInfos.length + " components found.  Filtering...");

    EbiSecurityDelegate securityDelegate = null;
    try
    {
      securityDelegate = EboFactory.getSecurityDelegate();
    }
    catch (Exception e)
    {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "42", null);
    }

    for (int i = 0; i < compInfos.length; i++)
    {
      String[] roles = compInfos[i].getComponentListRoles();
      // A component with no roles is visible to everyone; otherwise the user must pass
      // isUserInRoles.
      if (roles == null || roles.length < 1 || (securityDelegate.isUserInRoles(ctx, roles)))
      {
        // no role list, user has specified role -- show component on list
        filterList.add(compInfos[i]);
      }
    }

    EbiPortalComponentInfo[] filteredInfos = new EbiPortalComponentInfo[filterList.size()];
    filterList.toArray(filteredInfos);

    if (m_log.isInfo())
      m_log.info("Filter list set. " + filteredInfos.length + " components left.");

    return filteredInfos;
  }

  public EbiPortalComponentInfo[] getRestrictedComponentInfoList(EbiPortalContext ctx) throws EboUnrecoverableSystemException
  {
    if (m_log.isInfo())
      m_log.info("Getting role filtered component list...");

    // Unlike the category overload, this filters the entire component list.
    EbiPortalComponentInfo[] compInfos = getComponentInfoList(ctx);

    ArrayList filterList = new ArrayList();

    if (compInfos == null || compInfos.length <= 0)
    {
      return compInfos;
    }

    if (m_log.isInfo())
      m_log.info("Full list retrieved. " + compInfos.length + " components found.  Filtering...");

    EbiSecurityDelegate securityDelegate = null;
    try
    {
      securityDelegate = EboFactory.getSecurityDelegate();
    }
    catch (Exception e)
    {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "42", null);
    }

    for (int i = 0; i < compInfos.length; i++)
    {
      String[] roles = compInfos[i].getComponentListRoles();
      if (roles == null || roles.length < 1 || (securityDelegate.isUserInRoles(ctx, roles)))
      {
        // no role list, user has specified role -- show component on list
        filterList.add(compInfos[i]);
      }
    }

    EbiPortalComponentInfo[] filteredInfos = new EbiPortalComponentInfo[filterList.size()];
    filterList.toArray(filteredInfos);

    if (m_log.isInfo())
      m_log.info("Filter list set. " + filteredInfos.length + " components left.");

    return filteredInfos;
  }

  /**
   * Retrieves a array of restricted Options for this Component, based on their roles.
   * 
   * @param ctx
   *          - the EbiPortalContext
   * @param compID
   *          - the id of the component
   * @return the component
   * @exception EboUnrecoverableSystemException
   */
  public EbiComponentOptionInfo[] getRestrictedOptionInfoList(EbiPortalContext ctx, String compID)
            throws EboUnrecoverableSystemException
  {
    EbiComponentOptionInfo[] optionInfoList = null;
    // An unknown component ID ends with an empty array, never null.
    EbiPortalComponentInfo compInfo = getComponentInfo(ctx, compID, false);
    if (compInfo != null)
    {
      optionInfoList = compInfo.getComponentOptionInfoList();
    }

    EbiSecurityDelegate securityDelegate = null;
    ArrayList optionList = new ArrayList();

    EbiOptionInfo optionInfo;

    if (optionInfoList != null)
    {
      for (int j = 0; j < optionInfoList.length; j++)
      {
        optionInfo = (EbiOptionInfo) optionInfoList[j];
        boolean notInHiddenState = true;
        // The hide states must not be null; an option is dropped when they contain the current
        // state, which defaults to "normal".
        String[] notActiveStates = optionInfo.getOptionHideStates(ctx);

        String state = ctx.getComponentState();
        if (state == null || state.length() == 0)
        {
          state = "normal";
        }

        for (int i = 0; i < notActiveStates.length; i++)
        {
          if (notActiveStates[i].equals(state))
          {
            notInHiddenState = false;
            break;
          }
        }

        if (notInHiddenState)
        {
          String[] roles = optionInfoList[j].getRoles(ctx);
          // An option with roles is shown only if isUserInRoles accepts the user; one with none
          // stays visible.
          if (roles != null && roles.length > 0)
          {
            notInHiddenState = false;
            try
            {
              // The delegate is only fetched when some option has roles; failing to get it gives
              // code "12".
              securityDelegate = EboFactory.getSecurityDelegate();
            }
            catch (Exception e)
            {
              throw new EboUnrecoverableSystemException(e, getRsrcMgr(), g_bdlid, "12");
            }
            if (securityDelegate.isUserInRoles(ctx, roles))
            {
              notInHiddenState = true;
            }
          }
        }

        if (notInHiddenState)
        {
          optionList.add(optionInfoList[j]);
        }
      }
    }

    EbiComponentOptionInfo[] modOptionList;

    if (optionList != null && optionList.size() > 0)
    {
      modOptionList = (EbiComponentOptionInfo[]) optionList.toArray(new EbiComponentOptionInfo[optionList.size()]);
    }
    else
    {
      modOptionList = new EbiComponentOptionInfo[0];
    }

    return modOptionList;
  }

  /**
   * Returns a associated <code>EbiPortalComponentInfo</code> that are supported by the specified media type
   * 
   * @param ctx
   *          is the <code>EbiPortalContext</code> that stores info about the current session
   * @param mediaType
   *          is the <code>String</code> id to get the components for
   * @return array of <code>EbiPortalComponentInfo</code>
   * @exception EboUnrecoverableSystemException
   */
  public EbiPortalComponentInfo[] getComponentListByMediaType(EbiPortalContext ctx, String mediaType) throws EboUnrecoverableSystemException
  {
    if (m_log.isInfo())
      m_log.info("Getting component list where is media type," + mediaType + "...");

    // Uses the full list, which also fills the component-info cache.
    EbiPortalComponentInfo[] componentInfos = getEntireComponentInfoListInternally(ctx);

    if (componentInfos == null || componentInfos.length == 0)
    {
      if (m_log.isInfo())
        m_log.info("No components found where media type is," + mediaType + ".");
      return null;
    }

    EbiStyleInfo styleInfo = null;
    EbiStyleManager pm = null;
    try
    {
      pm = com.syrorio.portal.factory.EboFactory.getStyleManager(ctx);
    }
    catch (EboFactoryException e)
    {
      // Style manager lookup failures become runtime exceptions with an empty message.
      throw new EboRuntimeException(e, "");
    }

    ArrayList componentArray = new ArrayList();

    for (int i = 0; i < componentInfos.length; i++)
    {
      String[] styles = componentInfos[i].getComponentStyles();

      if (styles != null)
      {
        for (int j = 0; j < styles.length; j++)
        {
          boolean addComp = false;

          // The first style whose user agents contain the media type adds the component, so it
          // appears once however many styles match.
          styleInfo = pm.getStyleInfo(ctx, styles[j], false);
          if (styleInfo != null)
          {
            String[] userAgents = styleInfo.getStyleUserAgents();
            // User agents must not be null; the match is exact and case-sensitive.
            for (int k = 0; k < userAgents.length; k++)
            {
              if (userAgents[k].equals(mediaType))
              {
                componentArray.add(componentInfos[i]);
                addComp = true;
                break;
              }
            }
          }
          if (addComp)
          {
            break;
          }
        }

      }
    }

    EbiPortalComponentInfo[] outComponentInfos = null;
    if (componentArray.size() > 0)
    {
      outComponentInfos = new EbiPortalComponentInfo[componentArray.size()];
      componentArray.toArray(outComponentInfos);
    }

    if (m_log.isInfo())
      m_log.info((outComponentInfos == null ? 0 : outComponentInfos.length) + " components found where media type is," + mediaType + ".");

    // Null, not an empty array, when no component matches.
    return outComponentInfos;
  }

  public String getComponentDefaultStyleID(EbiPortalContext ctx, String compID) throws EboUnrecoverableSystemException
  {
    if (m_log.isInfo())
      m_log.info("Getting default style for component, " + compID + "...");

    String compStyle = null;
    EbiPortalComponentInfo compInfo = getComponentInfoInternally(ctx, compID, false);

    if (compInfo != null)
    {
      compStyle = compInfo.getComponentDefaultStyleID();
    }

    if (m_log.isInfo())
      m_log.info("Default style for " + compID + " is " + compStyle + ".");

    return compStyle;
  }

  /**
   * Retrieves the component's data definition id
   * 
   * @param ctx
   *          the portal context
   * @param compID
   *          the component id
   * @return the component's data definition id
   */
  public String getComponentDataDefinitionID(EbiPortalContext ctx, String compID) throws EboUnrecoverableSystemException
  {
    if (m_log.isInfo())
      m_log.info("Getting data definition ID component, " + compID + "...");

    String dataDefId = null;
    EbiPortalComponentInfo compInfo = getComponentInfoInternally(ctx, compID, false);
    if (compInfo != null)
    {
      dataDefId = compInfo.getComponentDataDefinitionID();
    }

    if (m_log.isInfo())
      m_log.info("Data definition for " + compID + " is " + dataDefId + ".");

    return dataDefId;
  }

  /**
   * The API returns a <code>EbiPortalCategoryInfo</code> which has details about the category with the specified id
   * 
   * @param ctx
   *          - the portal context
   * @param compCategoryID
   *          - unique id of the component category
   * @return The component category info of the category
   * @throws EboUnrecoverableSystemException
   */
  public EbiCategoryInfo getComponentCategoryInfo(EbiPortalContext ctx, String compCategoryID, boolean skipCache)
            throws EboUnrecoverableSystemException
  {
    if (m_log.isInfo())
      m_log.info("Getting component category, " + compCategoryID + "...");

    EbiCategoryInfo categoryInfo = null;
    if (!skipCache)
    {
      categoryInfo = (EbiCategoryInfo) m_categoryInfoCache.getObjectInCache(compCategoryID);
      if (categoryInfo != null)
      {
        if (m_log.isInfo())
          m_log.info("Component category, " + compCategoryID + " found in cache.");
        // A clone is returned so callers cannot change the cached category; the cached object must
        // be an EboCategoryInfo.
        return (EbiCategoryInfo) ((EboCategoryInfo) categoryInfo).clone();
      }
    }

    EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.portal.api.EbiCategoryInfo");
    EbiKey key = new EboKey();
    key.setKeyValue("CATEGORYID", compCategoryID);
    // set service name from context in meta
    EbiRsElementMeta meta = (EbiRsElementMeta) getElementMeta("com.syrorio.portal.api.EbiCategoryInfo");
    meta.setServiceName(ctx.getContextName());
    EbiCategoryInfo category = (EbiCategoryInfo) pp.load("com.syrorio.portal.api.EbiCategoryInfo", meta, key);

    if (category == null)
    {
      if (m_log.isInfo())
        m_log.info("Component category, " + compCategoryID + " not found.");
      return null;
    }

    // Categories of another type count as not found and are not cached; a null category type
    // throws here.
    if (!category.getCategoryType().equalsIgnoreCase("component"))
    {
      if (m_log.isInfo())
        m_log.info("Component category, " + compCategoryID + " not found.");
      return null;
    }

    if (m_log.isInfo())
      m_log.info("Component category, " + compCategoryID + " loaded from repository.");

    ((EbiFrameworkElement) category).setReadOnly();
    // cache it
    m_categoryInfoCache.putObjectInCache(category.getCategoryName(), category);

    // The category is cached under its name, not the requested ID, so if they differ later lookups
    // by ID miss the cache.
    return (EbiCategoryInfo) ((EboCategoryInfo) category).clone();
  }

  public EbiCategoryInfo getComponentCategoryInfo(EbiPortalContext ctx, String compCategoryID) throws EboUnrecoverableSystemException
  {
    return getComponentCategoryInfo(ctx, compCategoryID, false);
  }

  public EbiCategoryInfo[] getComponentCategoryInfoList(EbiPortalContext ctx) throws EboUnrecoverableSystemException
  {
    EbiCategoryInfo[] categoryInfoList = null;
    // try finding the category info in the cache
    categoryInfoList = (EbiCategoryInfo[]) m_categoryInfoCache.getObjectInCache(COMP_CATEGORY_LIST_CACHE_KEY);
    // Unlike single lookups, the cached array itself is returned, so callers share it.
    if (categoryInfoList != null)
    {
      return categoryInfoList;
    }

    EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.portal.api.EbiCategoryInfo");
    EbiKey key = new EboKey();
    key.setKeyValue("category-type", "component");
    // set service name from context in meta
    EbiRsElementMeta meta = (EbiRsElementMeta) getElementMeta("com.syrorio.portal.api.EbiCategoryInfo");
    meta.setServiceName(ctx.getContextName());
    Collection catInfos = pp.loadMultiple("com.syrorio.portal.api.EbiCategoryInfo", meta, key);

    if (catInfos != null && catInfos.size() > 0)
    {
      categoryInfoList = new EbiCategoryInfo[catInfos.size()];
      catInfos.toArray(categoryInfoList);
    }
    else
    {
      // An empty result is cached too, so the provider is not asked again until a category update
      // clears the list.
      categoryInfoList = new EbiCategoryInfo[0];
    }
    // cache it
    m_categoryInfoCache.putObjectInCache(COMP_CATEGORY_LIST_CACHE_KEY, categoryInfoList);

    // Each listed category is also cached by name so later single lookups hit the cache.
    for (int i = 0; i < categoryInfoList.length; i++)
    {
      ((EbiFrameworkElement) categoryInfoList[i]).setReadOnly();
      // cache it
      m_categoryInfoCache.putObjectInCache(categoryInfoList[i].getCategoryName(), categoryInfoList[i]);
    }

    return categoryInfoList;
  }

  public Collection getCategoryInfoListByComponentID(EbiPortalContext ctx, String componentID) throws EboUnrecoverableSystemException
  {
    try
    {
      // This check is inside the try, so its exception is rethrown wrapped as an unrecoverable
      // error.
      if (ctx == null || componentID == null || componentID.length() == 0)
      {
        throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
      }

      Collection categoryInfoList = null; // categories associated with a specific component

      categoryInfoList = new ArrayList();

      EbiPersistenceProvider pp = null;
      EbiKey ppKey = null;
      Collection portalCategoryInfos = null; //catInfos for a specific portlet
      EbiCategoryInfo catInfoInstance = null;
      EbiPortalComponentInfo compInfo = getComponentInfoInternally(ctx, componentID, false);

      // With no component info, categories are found through portal category records keyed by
      // element type and this ID.
      if (compInfo == null)
      {

        ppKey = new EboKey();
        ppKey.setKeyValue("PORTALCATEGORY.ELEMENTTYPE", "com.novell.afw.portlet.api.EbiPortletRegistration");
        ppKey.setKeyValue("PORTALCATEGORY.ELEMENTID", componentID);

        pp = getPersistenceProvider("com.novell.afw.portal.api.EbiPortalCategoryInfo");
        portalCategoryInfos = pp.loadMultiple(ctx, "com.novell.afw.portal.api.EbiPortalCategoryInfo", getElementMeta("com.novell.afw.portal.api.EbiPortalCategoryInfo"),
                  ppKey);

        Iterator categoryIterator = portalCategoryInfos.iterator();
        int itNum = 0;
        EbiPortalCategoryInfo catInfoTemp;
        while (categoryIterator.hasNext())
        {
          catInfoTemp = (EbiPortalCategoryInfo) categoryIterator.next();
          // Categories that are not of type "component" come back null and are skipped.
          catInfoInstance = getComponentCategoryInfo(ctx, catInfoTemp.getCategoryID());
          if (catInfoInstance != null)
          {
            categoryInfoList.add(catInfoInstance);
          }
          itNum++;
        }

      }
      else
      {
        String categories[] = compInfo.getComponentCategories();
        if (categories != null)
          for (int x = 0; x < categories.length; x++)
          {
            catInfoInstance = getComponentCategoryInfo(ctx, categories[x]);

            if (catInfoInstance != null)
            {
              categoryInfoList.add(catInfoInstance);
            }
          }
      }
      return categoryInfoList;
    }
    catch (Exception e)
    {
      throw new EboUnrecoverableSystemException(e, e.getMessage());
    }
  }

  protected EbiPersistenceProvider getPersistenceProvider(String objName)
  {
    EbiPersistenceProvider pp = null;

    try
    {
      // Factory failures become runtime exceptions with an empty message.
      pp = com.syrorio.fw.factory.EboFactory.getPersistenceProvider(objName);
    }
    catch (EboFactoryException e)
    {
      throw new EboRuntimeException(e, "");
    }

    return pp;
  }

  protected EbiElementMeta getElementMeta(String objName) throws EboRuntimeException
  {
    EbiElementMeta meta = null;

    try
    {
      meta = com.syrorio.fw.factory.EboFactory.getElementMeta(objName);
    }
    catch (EboFactoryException e)
    {
      throw new EboRuntimeException(e, "");
    }

    return meta;
  }

  private EboRsrcBundleMgr getRsrcMgr()
  {
    // Created lazily because the constructors may need it before any other setup.
    if (m_rsrcMgr == null)
    {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }

    return m_rsrcMgr;
  }

  /**
   * Sets only the log; the caches stay null and no state listener is registered.
   */
  private EboComponentManager()
  {
    try
    {
      m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
    }
    catch (RuntimeException e)
    {
      throw new EboApplicationException(e, getRsrcMgr(), g_bdlid, "9");
    }
  }

  /**
   * Constructor that should be used when manager is cached in context
   * 
   * @param inctx
   *          portal context for the current session, contains context name, user and roles to query.
   */
  public EboComponentManager(EbiPortalContext inctx)
  {

    m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
    // The listener is registered before the caches exist; events that arrive first are ignored by
    // the null check in stateChanged.
    EboResource.addStateChangeListener(EboResourceBinding.getSubsystemResourceSetName(inctx.getContextName()), this);

    try
    {
      // Cache holders are named per context name and last for the server lifetime, so clearing
      // here drops entries left by an earlier manager of the same context.
      m_compInfoCache = com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(inctx.getContextName() + "." + "CompInfoCacheHolder");
      // always clear the cache
      m_compInfoCache.clearCache(null, true);
      m_categoryInfoCache = com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(inctx.getContextName() + "." + "CompCategoryCacheHolder");
      // always clear the cache
      m_categoryInfoCache.clearCache(null, true);
    }
    catch (RuntimeException e)
    {
      throw new EboApplicationException(e, getRsrcMgr(), g_bdlid, "9");
    }
  }

  /**
   * Constructor that should be used when manager is cached in servlet
   * 
   * @param inServletCtx
   *          servlet context; its "context-name" init parameter, or else its name, is used as the context name.
   * 
   */
  public EboComponentManager(ServletContext inServletCtx)
  {
    m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);

    // The "context-name" init parameter takes precedence over the servlet context name.
    String contextName = inServletCtx.getInitParameter(PARAM_CONTEXT_NAME);
    if (contextName == null)
    {
      contextName = inServletCtx.getServletContextName();
    }

    EboResource.addStateChangeListener(EboResourceBinding.getSubsystemResourceSetName(contextName), this);

    try
    {
      m_compInfoCache = com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(contextName + "." + "CompInfoCacheHolder");
      // always clear the cache
      m_compInfoCache.clearCache(null, true);
      m_categoryInfoCache = com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(contextName + "." + "CompCategoryCacheHolder");
      // always clear the cache
      m_categoryInfoCache.clearCache(null, true);
    }
    catch (RuntimeException e)
    {
      throw new EboApplicationException(e, getRsrcMgr(), g_bdlid, "9");
    }

  }

}
