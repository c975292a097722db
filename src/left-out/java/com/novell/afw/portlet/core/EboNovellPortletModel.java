/*
 * Holds one portlet's descriptor data, filled through the Castor setters and collection getters,
 * and answers runtime questions about it: which modes each MIME type supports, which locales
 * apply, and localized titles, descriptions, keywords and preview images. Localized text comes
 * from a per-locale bundle cache built from the configured bundle name and passed through the
 * portlet info, and a key missing from the bundle falls back to a default. Supported locales are
 * resolved once from the raw descriptor strings. Preferences are localized once, on first access,
 * with bundles for the null locale and each supported locale. Equality and hashing use only the
 * portlet name.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.LocaleConvert;
import com.netiq.common.i18n.LocalizationHelper;
import com.netiq.common.i18n.MsgKey0Arg;
import com.netiq.common.i18n.client.LocaleUtils;
import com.novell.afw.portlet.api.EbiPortletAppModel;
import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.portlet.api.EbiPortletInitParam;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletModelAutoRegistration;
import com.novell.afw.portlet.api.EbiPortletPreferencesDefaultType;
import com.novell.afw.portlet.api.EbiPortletSecurityRoleRef;
import com.novell.afw.portlet.util.EboMapBackedCollection;
import com.novell.afw.portlet.util.EboPortletDescriptorHelper;
import com.novell.afw.portlet.util.EboWildcardMatch;
import com.novell.soa.common.i18n.LocaleInfo;
import com.novell.soa.common.i18n.UserLocaleChooser;
import com.novell.soa.common.i18n.UserLocaleChooserAbstractImpl;
import com.syrorio.fw.directory.api.EboDirectoryFactory;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboStringMisc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.portlet.PortletContext;
import javax.portlet.PortletMode;

/**
 * Novell specific implementation of the Portlet Descriptor
 * 
 */
public final class EboNovellPortletModel extends EboPortletDescriptorMetaElement implements EbiPortletModel
{

   private static final String[] EMPTY_STRING_ARRAY = new String[0];
   private boolean m_synchronous = false;
   private boolean m_authRequired = false;
   /**
    * Stays Integer.MIN_VALUE until setExpirationCache is called, which keeps an unset value apart
    * from a set zero.
    */
   private int m_expirationCache = Integer.MIN_VALUE;
   private boolean m_titleBarEnabled = true;
   private int m_maxTimeOut = 0;
   private boolean m_hiddenFromUser = false;
   private String m_portletClassName;
   /**
    * Raw locale strings as set by Castor; getSuportedLocales converts them once and then sets this
    * field to null.
    */
   private String[] m_castorSupportedLocales;
   private String[] m_supportedOptions;
   private String m_defaultPreviewImage;
   private String m_resourceBundleName;
   private EbiPortletAppModel m_portletAppModel;
   private EbiPortletPreferencesDefaultType m_portletPrefs;
   private EboPortletModelInfo m_portletInfo = new EboPortletModelInfo();
   private EbiPortletModelAutoRegistration m_autoRegInfo;
   /**
    * Null until getSuportedLocales resolves it, and still null after that if no locale strings
    * were ever set.
    */
   private Collection<Locale> m_supportedLocales;
   /**
    * Created lazily by getUserLocaleChooser; volatile so a chooser written by one thread is seen
    * fully built by others.
    */
   private volatile UserLocaleChooser m_localeChoser;
   private Collection<EbiPortletSecurityRoleRef> m_securityRoles = new ArrayList<EbiPortletSecurityRoleRef>();
   /**
    * Keeps insertion order; getCastorInitParams hands this same map to its collection wrapper.
    */
   private Map<String, EbiPortletInitParam> m_initParams = new LinkedHashMap<String, EbiPortletInitParam>();
   /**
    * Keyed by MIME type for getSupportedModes and the exact lookup in isModeSupported; insertion
    * order is the order in which the wildcard fallback tries entries.
    */
   private Map<String, EboPortletModelSupports> m_supports = new LinkedHashMap<String, EboPortletModelSupports>();
   /** The resource bundles. */
   private Map<Locale, ResourceBundle> m_resourceBundles = new HashMap<Locale, ResourceBundle>();
   /**
    * Has the preferences been localized with all the available locales?
    */
   private boolean m_prefsLocalized = false;

   /**
    * Lets Castor treat models as a collection while each one is stored under its name in the given
    * map.
    */
   public static class PortletModelCollectionMap extends EboMapBackedCollection<String, EboNovellPortletModel>
   {
      public PortletModelCollectionMap(Map<String, EboNovellPortletModel> backMap)
      {
         super(backMap);
      }

      @Override
      public EboMapBackedCollection.Entry genEntryForObject(EboNovellPortletModel o)
      {
         return new Entry(this, o.getName(), o);
      }
   }

   /**
    * Built from the portlet name, the supported locales as resolved at construction time, the
    * application default locale and the directory realm.
    */
   private class UserLocaleChooserPortletModelImpl extends UserLocaleChooserAbstractImpl
   {
      public UserLocaleChooserPortletModelImpl()
      {
         super(getPortletName(), getSuportedLocales(), LocaleInfo.getApplicationDefaultLocale(), EboDirectoryFactory.getRealm());
      }
   }

   // ///////////////////////////////////////////////////////////////////////////////
   //
   // Local Methods
   //
   // ///////////////////////////////////////////////////////////////////////////////
   public PortletContext getPortletContext()
   {
      // Requires setApplicationModel to have run first; with no application model this throws
      // NullPointerException.
      return m_portletAppModel.getPortletContext();
   }

   public String getPortletName()
   {
      return getName();
   }

   public void setApplicationModel(EbiPortletAppModel portletAppModel)
   {
      m_portletAppModel = portletAppModel;
   }

   public EbiPortletPreferencesDefaultType getPreferences() throws EboUnrecoverableSystemException
   {
      // Checking and localizing under this lock means preferences are localized only once, even
      // when several threads call here first.
      synchronized (this)
      {
         if (!m_prefsLocalized)
         {
            initializeLocalizedPrefereces();
         }
      }
      return m_portletPrefs;
   }

   public Map<String, EbiPortletInitParam> getInitParams()
   {
      return Collections.unmodifiableMap(m_initParams);
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.novell.afw.portlet.api.EbiPortletModel#getExpirationCache()
    */
   public int getExpirationCache()
   {
      return m_expirationCache;
   }

   public Collection<Locale> getSuportedLocales()
   {
      synchronized (this)
      {
         // Runs once: the raw strings are cleared at the end, so later calls return the cached
         // result, which is null if no strings were ever set.
         if (m_supportedLocales == null && m_castorSupportedLocales != null)
         {
            // A single entry may name a component whose locales are inherited
            if (m_castorSupportedLocales.length == 1)
            {
               String groupName = m_castorSupportedLocales[0];
               // A lone entry that isn't a valid locale code is treated as a component name, and
               // that component's locale list is used instead of parsing.
               if (!LocaleUtils.validateLocaleString(groupName)) // Can we look
                  // it up by
                  // name?
               {
                  Collection<Locale> supportedLocales = LocaleInfo.getComponentSupportedLocales(groupName);
                  // Checked only when assertions are enabled; otherwise an empty list is accepted
                  // as is.
                  assert !supportedLocales.isEmpty(); // an explicitly
                  // inherited component
                  // should have a set of
                  // supported locales
                  m_supportedLocales = supportedLocales;
               }
            }

            // Reached with several entries, or with one entry that is a valid locale code; for
            // example, a single "fr" is parsed to one locale like any list.
            if (m_supportedLocales == null) // We are not dealing with an
            // inheritance compound locales list
            {
               m_supportedLocales = new ArrayList<Locale>(m_castorSupportedLocales.length);
               for (String castorSupportedLocale : m_castorSupportedLocales)
               {
                  Locale locale = LocaleConvert.getLocaleFromCode(castorSupportedLocale);
                  m_supportedLocales.add(locale);
               }
               m_supportedLocales = Collections.unmodifiableCollection(m_supportedLocales);
            }
            m_castorSupportedLocales = null;
         }
         return m_supportedLocales;
      }
   }

   public String getDescription(Locale loc)
   {
      // The bundle's description wins; the parent class's description is used only when the key is
      // absent.
      String desc = getLocalizedString(EbiPortletConstants.RESOURCE_BUNDLE_DESCRIPTION_KEY, null, loc);
      return desc == null ? super.getDescription(loc) : desc;
   }

   public String getDisplayName(Locale loc)
   {
      String disp = getLocalizedString(EbiPortletConstants.RESOURCE_BUNDLE_DISPLAY_NAME_KEY, null, loc);
      return disp == null ? super.getDisplayName(loc) : disp;
   }

   public UserLocaleChooser getUserLocaleChooser()
   {
      if (m_localeChoser == null)
      {
         m_localeChoser = new UserLocaleChooserPortletModelImpl();
      }
      return m_localeChoser;
   }

   public String getShortTitle(Locale loc)
   {
      return getLocalizedString(EbiPortletConstants.RESOURCE_BUNDLE_SHORT_TITLE_KEY, null, loc);
   }

   public String getTitle(Locale loc)
   {
      return getLocalizedString(EbiPortletConstants.RESOURCE_BUNDLE_TITLE_KEY, null, loc);
   }

   public String getPreviewImage(Locale loc)
   {
      // The descriptor's default preview image is returned when the bundle has no preview key.
      return getLocalizedString(EbiPortletConstants.RESOURCE_BUNDLE_PREVIEW_IMAGE_KEY, m_defaultPreviewImage, loc);
   }

   public String[] getKeywords(Locale loc)
   {
      String keywords = getLocalizedString(EbiPortletConstants.RESOURCE_BUNDLE_KEYWORDS_KEY, null, loc);
      String[] tokens;
      if (keywords != null)
      {
         // Splits on commas only; StringTokenizer drops empty tokens and keeps spaces, so "a,
         // b,,c" gives "a", " b" and "c".
         StringTokenizer st = new StringTokenizer(keywords, ",");
         int i = 0;
         tokens = new String[st.countTokens()];
         while (st.hasMoreTokens())
            tokens[i++] = st.nextToken();
      }
      else
      {
         tokens = EboStringMisc.EMPTY_STRING_ARRAY;
      }

      return tokens;
   }

   public Collection<EbiPortletSecurityRoleRef> getSecurityRoles()
   {
      return Collections.unmodifiableCollection(m_securityRoles);
   }

   public String[] getSupportedModes(String mimeType)
   {
      EboPortletModelSupports supportsType = m_supports.get(mimeType);
      // Unknown MIME types give an empty array; known ones give a copy of their modes.
      return supportsType == null ? EMPTY_STRING_ARRAY : EboPortletDescriptorHelper.makeReadableArrayCopy(supportsType.getPortletModes());
   }

   public boolean isModeSupported(String mimeType, String portletMode)
   {
      boolean isSupported;
      // VIEW counts as supported for every MIME type, compared without regard to case.
      if (portletMode.equalsIgnoreCase(PortletMode.VIEW.toString()))
         isSupported = true;
      else
      {
         EboPortletModelSupports supportsType = m_supports.get(mimeType);
         isSupported = (supportsType != null && supportsType.supportsMode(portletMode));
      }

      if (!isSupported)
      {
         // When the exact lookup fails, each declared MIME type is tried in insertion order with
         // EboWildcardMatch.compare against the requested one, and the first match alone decides,
         // even if that entry does not support the mode.
         Collection<EboPortletModelSupports> c = getCastorSupports();
         if (null != c)
         {
            for (EboPortletModelSupports pms : c)
            {
               if (EboWildcardMatch.compare(pms.getMimeType(), mimeType))
               {
                  isSupported = pms.supportsMode(portletMode);
                  break;
               }
            }
         }
      }
      return isSupported;
   }

   /**
    * A mode is allowed only if the portal lists it by exact, case-sensitive name and the portlet
    * supports it, either for the given MIME type or, when mimeType is null, for at least one of
    * the portal's MIME types.
    */
   public boolean isPortletModeAllowed(String[] portalModes, String[] portalMimeTypes, String mimeType, PortletMode mode)
   {
      boolean isAllowed = false;
      for (String portalMode : portalModes)
      {
         if (portalMode.equals(mode.toString()))
         {
            if (mimeType == null)
            {
               for (String portalMimeType : portalMimeTypes)
               {
                  if (isModeSupported(portalMimeType, mode.toString()))
                  {
                     isAllowed = true;
                     break;
                  }
               }
            }
            else
            {
               if (isModeSupported(mimeType, mode.toString()))
                  isAllowed = true;
            }

            if (isAllowed)
               break;
         }
      }
      return isAllowed;
   }

   public boolean isSynchronous()
   {
      return m_synchronous;
   }

   public int getMaxTimeOut()
   {
      return m_maxTimeOut;
   }

   public boolean isHiddenFromUser()
   {
      return m_hiddenFromUser;
   }

   public String[] getSupportedOptions()
   {
      // Returns a copy so callers cannot change the stored options, or null when none were set.
      String[] copyArray = null;
      if (m_supportedOptions != null)
      {
         copyArray = new String[m_supportedOptions.length];
         System.arraycopy(m_supportedOptions, 0, copyArray, 0, m_supportedOptions.length);
      }
      return copyArray;
   }

   public boolean isAuthenticationRequired()
   {
      return m_authRequired;
   }

   public EbiPortletModelAutoRegistration getAutoRegistration()
   {
      return m_autoRegInfo;
   }

   public boolean isAutoRegistered()
   {
      // Auto-registration needs both registration info and its enabled flag.
      return m_autoRegInfo != null && m_autoRegInfo.isEnabled();
   }

   public String getProducerID()
   {
      return m_portletAppModel.getProducerID();
   }

   public String getPortletAppContextName()
   {
      return m_portletAppModel.getPortletAppContextName();
   }

   public String getPortletClassName()
   {
      return m_portletClassName;
   }

   public Collection<String> getSupportedMimeTypes()
   {
      // A read-only view of the map's keys, so it reflects later changes to the supported types.
      return Collections.unmodifiableCollection(m_supports.keySet());
   }

   public boolean isTitleBarEnabled()
   {
      return m_titleBarEnabled;
   }

   // ///////////////////////////////////////////////////////////////////////////////
   //
   // CASTOR-ONLY METHODS
   //
   // ///////////////////////////////////////////////////////////////////////////////
   public Collection<EbiPortletInitParam> getCastorInitParams()
   {
      // Hands m_initParams itself to the collection wrapper, unlike getInitParams, which returns a
      // read-only view.
      return new EboPortletModelInitParam.PortletModelInitParamCollectionMap(m_initParams);
   }

   public Collection<EboPortletModelSupports> getCastorSupports()
   {
      return new EboPortletModelSupports.PortletModelSupportsCollectionMap(m_supports);
   }

   public synchronized ResourceBundle getResourceBundle(Locale loc) throws MissingResourceException
   {
      // Each locale, including null, is loaded once and cached; a null locale loads the root
      // bundle.
      ResourceBundle resourceBundle = m_resourceBundles.get(loc);
      if (resourceBundle == null)
      {
         if (m_portletAppModel != null)
         {
            // The calling thread's context class loader is used, so which bundle is found depends
            // on the thread that first asks for a locale.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            String bundleName = getResourceBundleName();
            resourceBundle = bundleName == null ? null : LocalizationHelper.getBundle(new BundleId(bundleName), loc == null ? Locale.ROOT : loc, cl);
         }
         // The loaded bundle, or null when there is no application model or bundle name, goes
         // through m_portletInfo, and its result is what gets cached, so an application model set
         // later does not change a locale already cached.
         resourceBundle = m_portletInfo.getResourceBundle(resourceBundle);
         // Cache the resource bundle...
         m_resourceBundles.put(loc, resourceBundle);
      }
      return resourceBundle;
   }

   public String getResourceBundleName()
   {
      return m_resourceBundleName;
   }

   public void setExpirationCache(int expirationCache)
   {
      this.m_expirationCache = expirationCache;
   }

   public void setSynchronous(boolean synchronous)
   {
      this.m_synchronous = synchronous;
   }

   public void setAuthenticationRequired(boolean authRequired)
   {
      this.m_authRequired = authRequired;
   }

   public void setAutoRegisteredInfo(EboPortletModelAutoRegistration autoRegInfo)
   {
      m_autoRegInfo = autoRegInfo;
   }

   public void setMaxTimeOut(int maxTimeOut)
   {
      this.m_maxTimeOut = maxTimeOut;
   }

   public void setHiddenFromUser(boolean hiddenFromUser)
   {
      this.m_hiddenFromUser = hiddenFromUser;
   }

   public void setPortletClassName(String portletClassName)
   {
      this.m_portletClassName = portletClassName;
   }

   public void setTitleBarEnabled(boolean titleBarEnabled)
   {
      this.m_titleBarEnabled = titleBarEnabled;
   }

   public void setDefaultPreviewImage(String defaultPreviewImage)
   {
      this.m_defaultPreviewImage = defaultPreviewImage;
   }

   public synchronized void setPortletInfo(EboPortletModelInfo portletInfo)
   {
      this.m_portletInfo = portletInfo;
   }

   public Collection<EbiPortletSecurityRoleRef> getCastorSecurityRolesRefs()
   {
      // Returns the list itself, unlike getSecurityRoles, so additions change this model's roles.
      return m_securityRoles;
   }

   public synchronized String[] getCastorSupportedLocales()
   {
      // Shares the lock with getSuportedLocales, which reads and clears this field; after that
      // first resolution this returns null.
      return m_castorSupportedLocales;
   }

   public synchronized void setCastorSupportedLocales(String[] castorSupportedLocales)
   {
      // Strings set after getSuportedLocales has resolved locales are never read, because
      // resolution runs only while m_supportedLocales is null.
      this.m_castorSupportedLocales = castorSupportedLocales;
   }

   public String[] getCastorSupportedOptions()
   {
      // Returns the stored array itself, unlike getSupportedOptions.
      return m_supportedOptions;
   }

   public void setCastorSupportedOptions(String[] supportedOptions)
   {
      this.m_supportedOptions = supportedOptions;
   }

   public void setCastorPreferences(EbiPortletPreferencesDefaultType portletPrefs)
   {
      this.m_portletPrefs = portletPrefs;
   }

   public void setResourceBundleName(String bundleName)
   {
      this.m_resourceBundleName = bundleName;
   }

   /**
    * Collects the bundle for the null locale first, then one for each supported locale in order,
    * in a map sized for all of them plus the null entry; for example, three locales give capacity
    * four.
    */
   protected synchronized void initializeLocalizedPrefereces() throws EboUnrecoverableSystemException
   {
      // m_portletPrefs must be an EboPortletPreferencesDefault, or the cast below throws
      // ClassCastException.
      if (m_portletPrefs != null)
      {
         Collection<Locale> locales = getSuportedLocales();
         Map<Locale, ResourceBundle> localeBundles = new LinkedHashMap<Locale, ResourceBundle>(locales == null ? 1 : locales.size() + 1);
         localeBundles.put(null, getResourceBundle(null));
         if (locales != null)
         {
            for (Locale locale : locales)
            {
               localeBundles.put(locale, getResourceBundle(locale));
            }
         }
         ((EboPortletPreferencesDefault) m_portletPrefs).addPreferenceLocalizations(localeBundles);
      }

      // Set even when no preferences exist, so preferences set later through setCastorPreferences
      // are not localized by getPreferences.
      m_prefsLocalized = true;
   }

   private String getLocalizedString(MsgKey0Arg key, String defaultValue, Locale loc)
   {
      // The bundle's text is used only when the key is present; otherwise defaultValue, which may
      // be null, is returned.
      ResourceBundle bndl = getResourceBundle(loc);
      if (LocalizationHelper.containsKey(bndl, key))
      {
         return LocalizationHelper.getString(bndl, key);
      }
      else
      {
         return defaultValue;
      }
   }

   public boolean equals(Object o)
   {
      if (this == o)
         return true;
      if (!(o instanceof EboNovellPortletModel))
         return false;

      final EboNovellPortletModel novellPortletModel = (EboNovellPortletModel) o;
      // Only the name counts, so two models with the same name are equal whatever their other
      // data; a null name throws NullPointerException.
      return getName().equals(novellPortletModel.getName());

   }

   public int hashCode()
   {
      // Hashes the name to stay consistent with equals.
      return getName().hashCode();
   }
}
