package com.syrorio.fw.util;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Manager of ResourceBundles used to lookup I18N/NLS messages.
 */
public class EboRsrcBundleMgr  implements Serializable {
	private static boolean DEBUG = false;
	private static EboRsrcBundleMgr g_rsrcMgr = new EboRsrcBundleMgr();

	private Locale m_locale;
	/**
	 * Transient, so after deserialization this is null and lookups use the thread's context loader
	 * or the default lookup until setClassLoader is called.
	 */
	private transient ClassLoader m_classLoader = null;

	/**
	 * Return the resource bundle manager singleton.
	 *
	 * @return EboRsrcBundleMgr
	 */
	public static EboRsrcBundleMgr getResourceBundleManager() {
		// Makes a new instance after destroy() has cleared the shared one. This is not
		// synchronized.
		if (g_rsrcMgr == null) g_rsrcMgr = new EboRsrcBundleMgr();
		return g_rsrcMgr;
	} // end getResourceBundleManager

	/**
	 * Destroy the object and free up references and resources.
	 *
	 */
	public static void destroy() {
		// A second call with no getResourceBundleManager in between throws NullPointerException,
		// because g_rsrcMgr is null by then.
		g_rsrcMgr.clear();
		g_rsrcMgr = null;
	} // end destroy

	/**
	 * For all message bundle lookups, use the following Locate.
	 *
	 * @param locale to be used to build Resource Bundles
	 */
	public void setLocale(Locale locale) {
		m_locale = locale;
	} // end setLocale

	/**
	 * For all message bundle lookups, use the following Locate.
	 *
	 * @return Locale to be used to build Resource Bundles
	 */
	public Locale getLocale() {
		return m_locale;
	} // end getLocale

	/**
	 * Set the Class Loader to use when building resource bundles.
	 *
	 * @param loader Class Loader to use when building resource bundles.
	 */
	public void setClassLoader(ClassLoader loader) {
		m_classLoader = loader;
	} // end setClassLoader

	/**
	 * Return the Class Loader to use when building resource bundles.
	 *
	 * @return ClassLoader to use when building resource bundles.
	 */
	public ClassLoader getClassLoader() {
		return m_classLoader;
	} // end getClassLoader

	/**
	 * Build the localized message text using the message key and the following
	 * default Locale for the current system.  If a ClassLoader has not already
	 * been set (using the setClassLoader(ClassLoader) method), then the
	 * classloader for the current thread will be used.
	 * The message must be defined in the resource bundle specified by the
	 * following base name.
	 *
	 * @return String   mapped to following message key
	 * @param base base resource name
	 * @param messageKey   key that is mapped to the appropriate localized message
	 */
	public String buildMessage(String base, String messageKey) {
		ResourceBundle rsrcBundle;
		// The constructor sets m_classLoader, so the else branch runs only after clear(),
		// setClassLoader(null) or deserialization.
		if (m_classLoader != null) {
			rsrcBundle = getResourceBundle(base, m_locale, m_classLoader);
		}
		else {
			ClassLoader loader = 
					Thread.currentThread().getContextClassLoader();
			rsrcBundle = getResourceBundle(base, m_locale, loader);
		}
		return getMessage(rsrcBundle, messageKey);
	} // end buildMessage
	/**
	 * Build the localized message text using the message key and the following
	 * default Locale for the current system.  If a ClassLoader has not already
	 * been set (using the setClassLoader(ClassLoader) method), then this
	 * class's ClassLoader will be used.
	 * The message must be defined in the resource bundle specified by the
	 * following base name.
	 *
	 * @return String   mapped to following message key
	 * @param base base resource name
	 * @param messageKey   key that is mapped to the appropriate localized message
	 * @param arg1 to be inserted in the message for substitution.
	 */
	public String buildMessage(String base, String messageKey, String arg1) {
		ResourceBundle rsrcBundle;
		if (m_classLoader != null) {
			rsrcBundle = getResourceBundle(base, m_locale, m_classLoader);
		}
		else {
			// Unlike the two-argument overload, this uses ResourceBundle.getBundle without an
			// explicit loader. Which bundle is found can differ from the context-loader path.
			rsrcBundle = getResourceBundle(base, m_locale);
		}
		return getMessage(rsrcBundle, messageKey, arg1);
	} // end buildMessage
	/**
	 * Build the localized message text using the message key and the following
	 * default Locale for the current system.  If a ClassLoader has not already
	 * been set (using the setClassLoader(ClassLoader) method), then this
	 * class's ClassLoader will be used.
	 * The message must be defined in the resource bundle specified by the
	 * following base name.
	 *
	 * @return String   mapped to following message key
	 * @param base base resource name
	 * @param messageKey   key that is mapped to the appropriate localized message
	 * @param arg1 to be inserted in the message for substitution.
	 * @param arg2 to be inserted in the message for substitution.
	 */
	public String buildMessage(String base, String messageKey,
							   String arg1, String arg2) {
		ResourceBundle rsrcBundle;
		if (m_classLoader != null) {
			rsrcBundle = getResourceBundle(base, m_locale, m_classLoader);
		}
		else {
			rsrcBundle = getResourceBundle(base, m_locale);
		}
		return getMessage(rsrcBundle, messageKey, arg1, arg2);
	} // end buildMessage
	/**
	 * Build the localized message text using the message key and the following
	 * default Locale for the current system.  If a ClassLoader has not already
	 * been set (using the setClassLoader(ClassLoader) method), then this
	 * class's ClassLoader will be used.
	 * The message must be defined in the resource bundle specified by the
	 * following base name.
	 *
	 * @return String   mapped to following message key
	 * @param base base resource name
	 * @param messageKey   key that is mapped to the appropriate localized message
	 * @param args containing values to be inserted in the message for substitution.
	 */
	public String buildMessage(String base, String messageKey, String[] args) {
		ResourceBundle rsrcBundle;
		if (m_classLoader != null) {
			rsrcBundle = getResourceBundle(base, m_locale, m_classLoader);
		}
		else {
			rsrcBundle = getResourceBundle(base, m_locale);
		}
		return getMessage(rsrcBundle, messageKey, args);
	} // end buildMessage
	/**
	 * As buildMessage(String, String, String[]), with each argument turned into its string.
	 */
	public String buildMessage(String base, String messageKey, Object[] args) {
		String[] strs = null;
		if (args != null) {
			strs = new String[args.length];
			for (int i = 0; i < args.length; i++)
				strs[i] = String.valueOf(args[i]);
		}
		return buildMessage(base, messageKey, strs);
	} // end buildMessage
	/**
	 * Build the localized message text using the message key and parameter
	 * Locale.  If a ClassLoader has not already been set (using the
	 * setClassLoader(ClassLoader) method), then this class's ClassLoader will be used.
	 * The message must be defined in the resource bundle specified by the
	 * following base name.
	 *
	 * @return String   mapped to following message key
	 * @param base base resource name
	 * @param messageKey   key that is mapped to the appropriate localized message
	 * @param locale to be used when building the resource bundle for lookup.
	 */
	public String buildMessage(String base, String messageKey, Locale locale) {
		ResourceBundle rsrcBundle;
		if (m_classLoader != null) {
			rsrcBundle = getResourceBundle(base, locale, m_classLoader);
		}
		else {
			rsrcBundle = getResourceBundle(base, locale);
		}
		return getMessage(rsrcBundle, messageKey);
	} // end buildMessage
	/**
	 * Build the localized message text using the message key and parameter
	 * Locale.  If a ClassLoader has not already been set (using the
	 * setClassLoader(ClassLoader) method), then this class's ClassLoader will be used.
	 * The message must be defined in the resource bundle specified by the
	 * following base name.
	 *
	 * @return String   mapped to following message key
	 * @param base base resource name
	 * @param messageKey   key that is mapped to the appropriate localized message
	 * @param locale to be used when building the resource bundle for lookup.
	 * @param arg1 to be inserted in the message for substitution.
	 */
	public String buildMessage(String base, String messageKey, Locale locale,
							   String arg1) {
		ResourceBundle rsrcBundle;
		if (m_classLoader != null) {
			rsrcBundle = getResourceBundle(base, locale, m_classLoader);
		}
		else {
			rsrcBundle = getResourceBundle(base, locale);
		}
		return getMessage(rsrcBundle, messageKey, arg1);
	} // end buildMessage
	/**
	 * Build the localized message text using the message key and parameter
	 * Locale.  If a ClassLoader has not already been set (using the
	 * setClassLoader(ClassLoader) method), then this class's ClassLoader will be used.
	 * The message must be defined in the resource bundle specified by the
	 * following base name.
	 *
	 * @return String   mapped to following message key
	 * @param base base resource name
	 * @param messageKey   key that is mapped to the appropriate localized message
	 * 						in the resource bundle
	 * @param locale to be used when building the resource bundle for lookup.
	 * @param arg1 to be inserted in the message for substitution.
	 * @param arg2 to be inserted in the message for substitution.
	 */
	public String buildMessage(String base, String messageKey, Locale locale,
							   String arg1, String arg2) {
		ResourceBundle rsrcBundle;
		if (m_classLoader != null) {
			rsrcBundle = getResourceBundle(base, locale, m_classLoader);
		}
		else {
			rsrcBundle = getResourceBundle(base, locale);
		}
		return getMessage(rsrcBundle, messageKey, arg1, arg2);
	} // end buildMessage
	/**
	 * Build the localized message text using the message key and parameter
	 * Locale.  If a ClassLoader has not already been set (using the
	 * setClassLoader(ClassLoader) method), then this class's ClassLoader will be used.
	 * The message must be defined in the resource bundle specified by the
	 * following base name.
	 *
	 * @return String   mapped to following message key
	 * @param base base resource name
	 * @param messageKey   key that is mapped to the appropriate localized message
	 * @param locale to be used when building the resource bundle for lookup.
	 * @param args containing values to be inserted in the message for substitution.
	 */
	public String buildMessage(String base, String messageKey, Locale locale,
							   String[] args) {
		ResourceBundle rsrcBundle;
		if (m_classLoader != null) {
			rsrcBundle = getResourceBundle(base, locale, m_classLoader);
		}
		else {
			rsrcBundle = getResourceBundle(base, locale);
		}
		return getMessage(rsrcBundle, messageKey, args);
	} // end buildMessage

	/**
	 * Build the localized message text using the message key.
	 * The message must be defined in the resource bundle.
	 *
	 * @return String   mapped to following message key
	 * @param rb resource bundle to use
	 * @param messageKey   key that is mapped to the appropriate localized message
	 */
	public String getMessage(ResourceBundle rb, String messageKey) {
		return getMessage(rb, messageKey, null, null);
	} // end getMessage

	/**
	 * Build the localized message text using the message key.  The message will
	 * be parsed looking for substitution place holders of the %1 form.  The
	 * arguments are substituted.
	 *
	 * @return String   mapped to following message key
	 * @param rb resource bundle to use
	 * @param messageKey   key that is mapped to the appropriate localized message
	 *							in the resource bundle.
	 * @param insert1 to be substituted (if found) into the message for %1 token.
	 */
	public String getMessage(ResourceBundle rb, String messageKey, String insert1) {
		return getMessage(rb, messageKey, insert1, null);
	} // end getMessage

	/**
	 * Build the localized message text using the message key.  The message will
	 * be parsed looking for substitution place holders of the %1-%2 form.  The
	 * arguments are substituted.
	 *
	 * @return String   mapped to following message key
	 * @param rb resource bundle to use
	 * @param messageKey   key that is mapped to the appropriate localized message
	 *							in the resource bundle.
	 * @param insert1 to be substituted (if found) into the message for %1 token.
	 * @param insert2 to be substituted (if found) into the message for %2 token.
	 */
	public String getMessage(ResourceBundle rb, String messageKey,
							 String insert1, String insert2) {
		// ResourceBundle.getString throws MissingResourceException for an unknown key, and this
		// method does not catch it.
		String message = rb.getString(messageKey);
		StringBuffer buffer = new StringBuffer(message);
		int index;
		if (insert1 != null) {
			// Only the first %1 and the first %2 are replaced; later copies stay as they are.
			index = message.indexOf("%1");
			if (index != -1) {
				if (DEBUG) {
					System.out.println("**EboRsrcBundleMgr.getMessage: index is: " + index);
				}
				buffer.replace(index, index + 2, insert1);
				message = buffer.toString();
			}
		}
		if (insert2 != null) {
			// The search for %2 runs on message after %1 is substituted, so buffer and message
			// hold the same text here. If insert1 itself contains "%2", that copy is the one
			// replaced.
			index = message.indexOf("%2");
			if (index != -1) {
				buffer.replace(index, index + 2, insert2);
			}
		}
		return buffer.toString();
	} // end getMessage

	/**
	 * Build the localized message text using the message key.  The message will
	 * be parsed looking for substitution place holders of the %1 form.  The
	 * arguments are substituted.
	 *
	 * @return String   mapped to following message key
	 * @param rb resource bundle to use
	 * @param messageKey   key that is mapped to the appropriate localized message
	 *							in the resource bundle.
	 * @param args containing values to be substituted into the message text.
	 */
	public String getMessage(ResourceBundle rb, String messageKey, String[] args) {
		String message = rb.getString(messageKey);
		EboEditBuffer buffer = new EboEditBuffer(message);
		if (args != null) {
			// Arguments are applied from the highest index down so that "%1" does not match inside
			// "%10"..."%19" before those are replaced. With 12 args, %12 is replaced before %1.
			for (int ix = args.length - 1; ix >= 0; ix--) {
				// A null argument gives an empty string, so its placeholder is removed.
				String text =  (args[ix] == null) ? "" : args[ix];
				String token = "%" + (ix + 1);
				buffer.replace(token, text);
			}
		}
		return buffer.toString();
	} // end getMessage

	/**
	 * Clear the manager state and references.
	 *
	 */
	public void clear() {
		// Only this instance is reset; the static shared reference is left alone. After this,
		// m_locale is null, so the overloads that use m_locale pass a null locale to
		// ResourceBundle.getBundle.
		m_classLoader = null;
		m_locale = null;
	} // end clear

	/**
	 * Return the resource bundle with the base name and the
	 * parameter Locale.
	 *
	 * @return ResourceBundle rb
	 * @param base base resource name
	 * @param locale to be used when building the resource bundle for lookup.
	 */
	public static ResourceBundle getResourceBundle
			(String base, Locale locale) {
		return ResourceBundle.getBundle(base, locale);
	} // end getResourceBundle

	/**
	 * Return the resource bundle with the base name, loader and the
	 * parameter Locale.
	 *
	 * @return ResourceBundle rb
	 * @param base base resource name
	 * @param locale to be used when building the resource bundle for lookup.
	 * @param loader ClassLoader to be used to search for the resource bundle.
	 */
	public static ResourceBundle getResourceBundle
			(String base, Locale locale, ClassLoader loader) {
		ResourceBundle rsrcBundle =  null;
		try {
			// When the given loader cannot find the bundle, the lookup is tried once more with the
			// thread's context loader. A failure there is not caught.
			rsrcBundle =  ResourceBundle.getBundle(base, locale, loader);
		}
		catch (MissingResourceException mre) { // use thread's context loader
			rsrcBundle = ResourceBundle.getBundle(base, locale,
					Thread.currentThread().getContextClassLoader());
		}
		return rsrcBundle;
	} // end getResourceBundle

	/**
	 * Creates a new EboRsrcBundleMgr object.
	 */
	public EboRsrcBundleMgr() {
		super();
		// Defaults are read from the constructing thread, so the shared instance takes the locale
		// and context loader that were current when this class was first loaded.
		m_locale = Locale.getDefault();
		m_classLoader = Thread.currentThread().getContextClassLoader();
	} // end constructor

	/**
	 * Creates a new EboRsrcBundleMgr object.
	 */
	public EboRsrcBundleMgr(Locale locale) {
		super();
		m_locale = locale;
		m_classLoader = Thread.currentThread().getContextClassLoader();
	} // end constructor

} // end EboRsrcBundleMgr
