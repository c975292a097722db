/*
 * Holds one portlet's deployment-descriptor settings and answers runtime questions about its
 * locales, modes, options, titles and registration. Castor fills it through the setters and the
 * Castor collection getters. Localized text comes from resource bundles that getResourceBundle
 * loads once per locale through the application model's info manager, passes through the portlet
 * info and then caches. Preferences are localized lazily on the first getPreferences call, using
 * the default bundle plus one bundle per supported locale. The application model must be set
 * before the context, producer ID, equals or hashCode are used, because these call through it with
 * no null check.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletAppModel;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModelAutoRegistration;
import com.novell.afw.portlet.api.EbiPortletPreferencesDefaultType;
import com.novell.afw.portlet.util.EboLocaleHelper;
import com.novell.afw.portlet.util.EboMapBackedCollection;
import com.novell.afw.portlet.util.EboPortletDescriptorHelper;
import com.novell.afw.portlet.util.EboWildcardMatch;
import com.novell.afw.portlet.util.SequencedHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.portlet.PortletContext;
import javax.portlet.PortletMode;

/**
 * Elementary Portlet Tier predecessor implementation for the portlet model defintion
 */
public class EboNovellPortletModel extends EboPortletDescriptorMetaElement
    implements EbiNovellPortletModel
{

  /**
   * Collection view over a map of portlet models keyed by portlet name;
   * EboPortletAppModel.getCastorPortletModels wraps its portletModelMap in it, so models added
   * through the collection land in that map.
   */
  public static class PortletModelCollectionMap extends EboMapBackedCollection
  {

    public PortletModelCollectionMap(Map backingMap)
    {
      super(backingMap);
    }

    /**
     * Create a {@link com.novell.afw.portlet.util.EboMapBackedCollection.Entry} Whose key is the
     * portlet name for the {@link com.novell.afw.portlet.core.EboNovellPortletModel} object
     *
     * @see com.novell.afw.portlet.util.EboMapBackedCollection#genEntryForObject(Object)
     */
    public Entry genEntryForObject(Object inst)
    {
      // The key is the name field inherited from the descriptor meta element; passing any object
      // that is not an EboNovellPortletModel throws ClassCastException here.
      return new EboMapBackedCollection.Entry(((EboNovellPortletModel) inst).name, inst);
    }

  }

  protected String portletClassName;
  /**
   * Raw locale codes as set from the descriptor; getSuportedLocales converts them to Locale
   * objects once and then sets this to null.
   */
  protected String[] castorSupportedLocales;
  /**
   * Option names matched by isOptionSupported with exact, case-sensitive equals.
   */
  protected String[] supportedOptions;
  protected String defaultPreviewImage;
  protected String resourceBundleName;

  protected EbiPortletPreferencesDefaultType portletPrefs;
  /**
   * getResourceBundle always hands its loaded bundle to this object, so it must stay non-null
   * after setPortletInfo.
   */
  protected EboPortletModelInfo portletInfo = new EboPortletModelInfo();
  protected EbiPortletModelAutoRegistration autoRegInfo;

  /**
   * Stays null until getSuportedLocales builds it, and stays null when no locale codes were ever
   * set.
   */
  protected Collection supportedLocales;
  protected Collection securityRoles = new ArrayList();

  protected Map initParams = new SequencedHashMap();
  /**
   * Keyed by MIME type and filled through getCastorSupports; values are EboPortletModelSupports.
   */
  protected Map supports = new SequencedHashMap();
  protected Map styles = new SequencedHashMap();
  /**
   * Cache of Locale to ResourceBundle; the HashMap accepts the null key that holds the default
   * bundle requested with a null locale.
   */
  protected Map resourceBundles = new HashMap();

  protected EbiPortletAppModel portletAppModel = null;

  /* Setting the default values */
  protected boolean synchronous = false;
  protected boolean authRequired = false;
  protected int expirationCache = Integer.MIN_VALUE;
  protected boolean titleBarEnabled = true;
  protected int maxTimeOut = 0;
  protected boolean hiddenFromUser = false;
  /**
   * Guards getPreferences so localization runs once; set true even when there are no preferences,
   * and reloadPortletModelLocalizations reruns localization without resetting it.
   */
  private boolean prefsLocalized = false;

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getPortletContext()
   */
  public PortletContext getPortletContext()
  {
    // Throws NullPointerException if no application model has been set yet.
    return (portletAppModel.getPortletContext());
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getPortletName()
   */
  public String getPortletName()
  {
    return name;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiNovellPortletModel#setApplicationModel(com.novell.afw.portlet.api.EbiPortletAppModel)
   */
  public EbiPortletAppModel getApplicationModel()
  {
    return portletAppModel;
  }

  /**
   * Called by EboPortletAppModel when it inserts or hands out this model, which links the two
   * before context or producer lookups.
   */
  public void setApplicationModel(EbiPortletAppModel portletAppModel)
  {
    this.portletAppModel = portletAppModel;
  }

  /**
   * Return the Portlet Preferences associated with this Portlet Model. If there exists localized
   * Portlet Preferences then they will be added to the parent parent Portlet Preferences. If no
   * Localized Portlet Preferences it will simply return this models portlet preferences.
   *
   * @return returns the portlet preferences associated with this entry, null if there are none
   * @see javax.portlet.PortletPreferences
   */
  public EbiPortletPreferencesDefaultType getPreferences()
  {
    // Locks this instance, the same monitor initializeLocalizedPrefereces uses, so two threads
    // cannot both add localizations to the same preferences object.
    synchronized (this)
    {
      if (!prefsLocalized)
      {
        initializeLocalizedPrefereces();
      }
      return portletPrefs;
    }
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getInitParams()
   */
  public Map getInitParams()
  {
    return Collections.unmodifiableMap(initParams);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getExpirationCache()
   */
  public int getExpirationCache()
  {
    return expirationCache;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getSuportedLocales()
   */
  public Collection getSuportedLocales()
  {
    synchronized (this)
    {
      // Conversion runs once: after it, castorSupportedLocales is null and supportedLocales is
      // non-null, so locale codes set later by setCastorSupportedLocales are never read.
      if (supportedLocales == null && castorSupportedLocales != null)
      {
        supportedLocales = new ArrayList(castorSupportedLocales.length);
        for (int locIdx = 0; locIdx < castorSupportedLocales.length; locIdx++)
        {
          // Each code becomes one Locale; for codes {"en","de"} the result holds two entries in
          // the same order.
          Locale loc = EboLocaleHelper.getLocaleFromCode(castorSupportedLocales[locIdx]);
          supportedLocales.add(loc);
        }
        // Callers get a read-only view, so the cached list cannot be altered through the returned
        // collection.
        supportedLocales = Collections.unmodifiableCollection(supportedLocales);
        castorSupportedLocales = null;
      }
      return supportedLocales;
    }
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#isLocaleSupported(Locale)
   */
  public boolean isLocaleSupported(Locale lang)
  {
    boolean locIsSupported = false;
    Collection supportedLocales = getSuportedLocales();
    if (supportedLocales != null)
    {
      // Uses Locale.equals, so the match is exact: a Locale with a country does not match one that
      // has only a language.
      locIsSupported = supportedLocales.contains(lang);
    }
    return locIsSupported;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getShortTitle(java.util.Locale)
   */
  public String getShortTitle(Locale locale)
  {
    // Returns null when the bundle lacks the key, since no default is given.
    return getLocalizedString("javax.portlet.short-title", null, locale);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getTitle(java.util.Locale)
   */
  public String getTitle(Locale locale)
  {
    return getLocalizedString("javax.portlet.title", null, locale);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getPreviewImage(java.util.Locale)
   */
  public String getPreviewImage(Locale locale)
  {
    // Falls back to the preview image set from the descriptor when the bundle has no entry or
    // cannot be loaded.
    return getLocalizedString("javax.portlet.preview-image", defaultPreviewImage,
        locale);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getKeywords(java.util.Locale)
   */
  public String[] getKeywords(Locale locale)
  {
    String[] keywords = null;
    // Tokens are split on commas and not trimmed: "news, sport" gives ["news", " sport"], and
    // "a,,b" gives two tokens because StringTokenizer skips empty ones.
    String keywordStr = getLocalizedString("javax.portlet.keywords", null, locale);
    if (keywordStr != null)
    {
      StringTokenizer toker = new StringTokenizer(keywordStr, ",");
      keywords = new String[toker.countTokens()];
      int idx = 0;
      while (toker.hasMoreTokens())
      {
        keywords[idx++] = toker.nextToken();
      }
    }
    else
    {
      // A missing keywords entry gives an empty array, never null.
      keywords = new String[0];
    }
    return keywords;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getSecurityRoles()
   */
  public Collection getSecurityRoles()
  {
    return Collections.unmodifiableCollection(securityRoles);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getSupportedModes(String)
   */
  public String[] getSupportedModes(String mimeType)
  {
    String[] resp = null;
    // Exact MIME type lookup with no wildcard matching; the result is null when the type is not
    // declared.
    EboPortletModelSupports supports = (EboPortletModelSupports) this.supports.get(mimeType);
    if (supports != null)
    {
      // Callers receive a copy made by the helper rather than the stored mode array.
      resp =
          EboPortletDescriptorHelper.makeReadableArrayCopy(supports.getPortletModes());
    }
    return resp;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#isModeSupported(String, String)
   */
  public boolean isModeSupported(String mimeType, String portletMode)
  {
    boolean resp = false;
    // View mode counts as supported for every MIME type, compared case-insensitively, so "VIEW"
    // and "view" both pass; a null portletMode throws NullPointerException.
    if (portletMode.toString().equalsIgnoreCase(PortletMode.VIEW.toString()))
    {
      resp = true;
    }
    else
    {
      EboPortletModelSupports supports = (EboPortletModelSupports) this.supports.get(mimeType);
      if (supports != null)
      {
        resp = supports.supportsMode(portletMode);
      }
    }
    // When no exact entry grants the mode, the supports entries are scanned in iteration order and
    // the first whose MIME pattern matches by wildcard decides the answer, even if that entry
    // lacks the mode, because the loop breaks there.
    if (resp == false)
    {
      Collection supportsList = getCastorSupports();
      EboPortletModelSupports supports = null;

      if (supportsList != null)
      {
        Iterator it = supportsList.iterator();
        while (it.hasNext())
        {
          supports = (EboPortletModelSupports) it.next();
          if (EboWildcardMatch.compare(supports.getMimeType(), mimeType))
          {
            resp = supports.supportsMode(portletMode);
            break;
          }
        }
      }
    }
    return resp;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#isPortletModeAllowed(String[], String[],
   *      String, javax.portlet.PortletMode)
   */
  public boolean isPortletModeAllowed(String[] allowedModes, String[] userMimeTypes,
      String currentMimeType, PortletMode desiredMode)
      throws Exception
  {
    boolean resp = false;
    // The allowed-mode check is case-sensitive equals against desiredMode.toString(), unlike the
    // case-insensitive view shortcut in isModeSupported.
    for (int i = 0; i < allowedModes.length; i++)
    {
      if (allowedModes[i].equals(desiredMode.toString()))
      {
        // With no current MIME type, any one user MIME type that supports the mode is enough: for
        // user types {"text/xml","text/html"} and mode edit, the result is true if either type
        // supports edit.
        if (currentMimeType == null)
        {
          for (int j = 0; j < userMimeTypes.length; j++)
          {
            if (isModeSupported(userMimeTypes[j], desiredMode.toString()))
            {
              resp = true;
              break;
            }
          }
        }
        else
        {
          if (isModeSupported(currentMimeType, desiredMode.toString()))
          {
            resp = true;
          }
        }
        // Stops at the first allowed entry that grants the mode; a false result keeps scanning
        // later entries that might repeat the mode.
        if (resp)
        {
          break;
        }
      }
    }
    return resp;
  }


  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#isSynchronous()
   */
  public boolean isSynchronous()
  {
    return synchronous;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getMaxTimeOut()
   */
  public int getMaxTimeOut()
  {
    return maxTimeOut;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#isHiddenFromUser()
   */
  public boolean isHiddenFromUser()
  {
    return hiddenFromUser;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#isOptionSupported(String)
   */
  public boolean isOptionSupported(String optionSupport)
  {
    boolean resp = false;
    // A null option or an unset option list both yield false.
    if (supportedOptions != null && optionSupport != null)
    {
      for (int i = 0; i < supportedOptions.length; i++)
      {
        if (optionSupport.equals(supportedOptions[i]))
        {
          resp = true;
          break;
        }
      }
    }
    return resp;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getSupportedOptions()
   */
  public String[] getSupportedOptions()
  {
    String[] options = null;
    if (supportedOptions != null)
    {
      // Returns a copy so callers cannot change the stored array; returns null when no options
      // were set.
      options = new String[supportedOptions.length];
      System.arraycopy(supportedOptions, 0, options, 0, supportedOptions.length);
    }
    return options;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#isAuthenticationRequired()
   */
  public boolean isAuthenticationRequired()
  {
    return authRequired;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getAutoRegistration()
   */
  public EbiPortletModelAutoRegistration getAutoRegistration()
  {
    return autoRegInfo;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#isAutoRegistered()
   */
  public boolean isAutoRegistered()
  {
    // Registration info that is present but disabled counts as not registered, so getCategories
    // and getRegistrationID return null in that case.
    return (autoRegInfo != null && autoRegInfo.isEnabled());
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getCategories()
   */
  public String[] getCategories()
  {
    String[] cats = null;
    if (isAutoRegistered())
    {
      cats = autoRegInfo.getCategories();
    }
    return cats;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getRegistrationID()
   */
  public String getRegistrationID()
  {
    String regID = null;
    if (isAutoRegistered())
    {
      regID = autoRegInfo.getRegistrationID();
    }
    return regID;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#isMimeTypeSupported(String)
   */
  public boolean isMimeTypeSupported(String mimeType)
  {
    // Exact key match only; wildcard MIME patterns declared in supports are not expanded here,
    // unlike in isModeSupported.
    return supports.containsKey(mimeType);
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getProducerID()
   */
  public String getProducerID()
  {
    return portletAppModel.getProducerID();
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getPortletAppContextName()
   */
  public String getPortletAppContextName()
  {
    return portletAppModel.getPortletAppContextName();
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getPortletClassName()
   */
  public String getPortletClassName()
  {
    return portletClassName;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getSupportedMimeTypes()
   */
  public Collection getSupportedMimeTypes()
  {
    // Read-only view of the live key set, so it reflects MIME types added later through
    // getCastorSupports.
    return Collections.unmodifiableCollection(supports.keySet());
  }

  /**
   * @see com.novell.afw.portlet.api.EbiNovellPortletModel#getPortletContainerType()
   */
  public String getPortletContainerType()
  {
    return ("com.novell.afw.portlet.api.EbiPortletContainer");
  }

  public boolean isTitleBarEnabled()
  {
    return titleBarEnabled;
  }

  public Collection getStyles()
  {
    return Collections.unmodifiableCollection(styles.values());
  }

  /**
   * Collection to be used by the Castor code internally
   */
  public Collection getCastorInitParams()
  {
    return (new EboPortletModelInitParam.PortletModelInitParamCollectionMap(initParams));
  }

  /**
   * Collection to be used by the Castor code internally
   */
  public Collection getCastorSupports()
  {
    return (new EboPortletModelSupports.PortletModelSupportsCollectionMap(supports));
  }

  /**
   * Collection to be used by the Castor code internally
   */
  public Collection getCastorStyles()
  {
    return (new EboPortletModelStyle.PortletModelStyleCollectionMap(styles));
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletModel#getResourceBundle(Locale)
   */
  public synchronized ResourceBundle getResourceBundle(Locale locale) throws MissingResourceException
  {
    try
    {
      // The locale is the cache key, including null for the default bundle requested by
      // initializeLocalizedPrefereces.
      ResourceBundle bundle = (ResourceBundle) resourceBundles.get(locale);
      if (bundle == null)
      {
        // Without an application model nothing is loaded, and the portlet info receives null as
        // the bundle loaded so far.
        if (portletAppModel != null)
        {
          EbiPortletInfoManager infoMgr = portletAppModel.getPortletInfoManager();
          bundle = infoMgr.loadResourceBundle(locale, this);
        }
        // Let the portlet info supply the bundle based on the one loaded so far
        bundle = portletInfo.getResourceBundle(bundle);
        // A null result is cached under the key too, but the null check above treats it as missing
        // and reloads it on the next call.
        resourceBundles.put(locale, bundle);
      }
      return bundle;
    }
    catch (MissingResourceException mrExc)
    {
      // Logging goes through getPortletContext, which needs the application model; the same
      // exception is then rethrown to the caller.
      getPortletContext().log(mrExc.getMessage(), mrExc);
      throw mrExc;
    }
  }

  /**
   * @see com.novell.afw.portlet.api.EbiNovellPortletModel#getResourceBundleName()
   */
  public String getResourceBundleName()
  {
    return resourceBundleName;
  }

  /**
   * @param expirationCache The expirationCache to set.
   */
  public void setExpirationCache(int expirationCache)
  {
    this.expirationCache = expirationCache;
  }

  /**
   * @param synchronous The synchronous to set.
   */
  public void setSynchronous(boolean synchronous)
  {
    this.synchronous = synchronous;
  }

  /**
   * @param authRequired The authRequired to set.
   */
  public void setAuthenticationRequired(boolean authRequired)
  {
    this.authRequired = authRequired;
  }

  /**
   * @param autoRegisteredInfo The autoRegisteredInfo to set.
   */
  public void setAutoRegisteredInfo(EboPortletModelAutoRegistration autoRegisteredInfo)
  {
    this.autoRegInfo = autoRegisteredInfo;
  }

  /**
   * @param maxTimeOut The maxTimeOut to set.
   */
  public void setMaxTimeOut(int maxTimeOut)
  {
    this.maxTimeOut = maxTimeOut;
  }

  /**
   * @param hiddenFromUser The hiddenFromUser to set.
   */
  public void setHiddenFromUser(boolean hiddenFromUser)
  {
    this.hiddenFromUser = hiddenFromUser;
  }

  public void setPortletClassName(String portletClassName)
  {
    this.portletClassName = portletClassName;
  }

  public void setTitleBarEnabled(boolean titleBarEnabled)
  {
    this.titleBarEnabled = titleBarEnabled;
  }

  public void setDefaultPreviewImage(String defaultPreviewImage)
  {
    this.defaultPreviewImage = defaultPreviewImage;
  }


  public void setPortletInfo(EboPortletModelInfo portletInfo)
  {
    this.portletInfo = portletInfo;
  }

  /**
   * Collection to be used by the Castor code internally
   */
  public Collection getCastorSecurityRolesRefs()
  {
    // Returns the live list so Castor can add roles to it; getSecurityRoles exposes a read-only
    // view of that same list.
    return (securityRoles);
  }

  public String[] getCastorSupportedLocales()
  {
    return castorSupportedLocales;
  }

  /**
   * Only takes effect if called before the first getSuportedLocales call, which consumes and
   * clears these codes.
   */
  public void setCastorSupportedLocales(String[] strings)
  {
    castorSupportedLocales = strings;
  }

  public String[] getCastorSupportedOptions()
  {
    return supportedOptions;
  }

  public void setCastorSupportedOptions(String[] strings)
  {
    supportedOptions = strings;
  }

  /**
   * Set method for Castor to set the preferences to the Portlet Model.
   *
   * @param portletPreferencesType
   * @see EbiPortletPreferencesDefaultType
   * @see com.novell.afw.portlet.core.EboPortletPreferencesDefault
   */
  public void setCastorPreferences(EbiPortletPreferencesDefaultType portletPreferencesType)
  {
    // Must be an EboPortletPreferencesDefault, because initializeLocalizedPrefereces casts to that
    // class to add localizations.
    portletPrefs = portletPreferencesType;
  }

  /**
   * @see Object#equals(Object)
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!(obj instanceof EboNovellPortletModel))
    {
      return false;
    }

    EboNovellPortletModel rhs = (EboNovellPortletModel) obj;
    // Requires a non-null name on this instance; the other model's name may be null.
    if (!name.equals(rhs.name))
    {
      return false;
    }
    /*
     * The producer ID and the portlet name should product uniqueness among all portlets known at
     * runtime
     */
    if (!portletAppModel.getProducerID().equals(rhs.getProducerID()))
    {
      return false;
    }
    return true;
  }

  /**
   * @see Object#hashCode()
   */
  public int hashCode()
  {
    /*
     * The producer ID and the portlet name should product uniqueness among all portlets known at
     * runtime
     */
    return (29 * portletAppModel.getProducerID().hashCode() + name.hashCode());
  }

  public void setResourceBundleName(String resourceBundleName)
  {
    this.resourceBundleName = resourceBundleName;
  }


  /**
   * This method sets relevant values of all the localizations for the Portlet Preferences. It also
   * flags the Preference as localizations set so that it is not set more then once for each
   * Portlet.
   */
  protected synchronized void initializeLocalizedPrefereces()
  {
    if (portletPrefs != null)
    {
      ResourceBundle[] bundles = null;

      int localeCnt = 0;
      Collection locales = getSuportedLocales();
      // One slot for the default bundle plus one per supported locale: two locales give three
      // bundles, ordered default, first locale, second locale.
      bundles = new ResourceBundle[(locales == null ? 1 : locales.size() + 1)];
      // A MissingResourceException from any bundle load leaves the method before the flag is set,
      // and it propagates out of getPreferences.
      bundles[localeCnt++] = getResourceBundle(null);
      if (locales != null && locales.size() > 0)
      {
        for (Iterator locs = (locales.iterator()); locs.hasNext();)
        {
          Locale locale = (Locale) locs.next();
          bundles[localeCnt++] = getResourceBundle(locale);
        }
      }

      ((EboPortletPreferencesDefault) portletPrefs).addPreferenceLocalizations(bundles);
    }
    // Set even when there are no preferences, so a model without preferences never repeats this
    // work.
    prefsLocalized = true;
  }

  /**
   * Re-initializes the localized values of the portlet preferences and the portlet model from
   * freshly loaded resource bundles.
   */
  protected synchronized void reloadPortletModelLocalizations()
  {
    if (resourceBundles != null)
    {
      // Clearing the cache forces every bundle to be loaded again from the info manager before the
      // localizations are reapplied to the same preferences object.
      resourceBundles.clear();
    }

    initializeLocalizedPrefereces();
  }

  protected String getLocalizedString(String key, String defaultValue, Locale locale)
  {
    String resp = null;
    try
    {
      ResourceBundle resBundle = getResourceBundle(locale);
      // Only MissingResourceException falls back to the default, whether it comes from a missing
      // key or from getResourceBundle, which has already logged it.
      resp = resBundle.getString(key);
    }
    catch (MissingResourceException mrExc)
    {
      resp = defaultValue;
    }
    return resp;
  }
}
