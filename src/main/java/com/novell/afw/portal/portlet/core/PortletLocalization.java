package com.novell.afw.portal.portlet.core;

import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceClassLoader;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
* Mechanism to access localized data within the Portlet Framework
*
* From a resource bundle, retrieve localized string based upon a key
*
*/


public class PortletLocalization
    {


    static final boolean m_debug = false;
    static final boolean m_printStackTrace = false;

    private ResourceBundle     rb = null;
    private String  m_bundleName = "";
    private String        m_locale = "";

    private MessageFormat m_messageFormatter = null;


/**
* Constructor
*/

    public PortletLocalization() {

        super();
    }


/**
* Method to initialize the localization manager
*
* @param bundleId The unique identifier of the Resource Bundle which contains the
*                       localized strings.
*
*                        (E.g.
*
*                            public class UserProfilePortletResources extends ListResourceBundle
*                            {
*
*                                static final Object[][] contents =
*                                {
*                                     { "window-title", "User Profile Settings" }, // The window title
*                                     { "button-text-save", "Submit" }, // Save button label
*                                     { "button-text-cancel", "Cancel" }, // Cancel button label
*                                     ...
*                                 };
*                            }
*                        )
* @param locale   The locale as language or language_country (E.g. "en" or "en_US").
*                       The bundle is loaded through the current resource's class loader, if any.
*/

    public void init(String bundleId, String locale) {

        // Every failure during setup is swallowed; afterwards rb stays null and getText returns an
        // explanatory message instead of throwing. A null bundleId or locale fails here at new
        // String, before any bundle is loaded.
        try {
            m_bundleName = new String(bundleId);
            m_locale = new String(locale);

            int locSep;

            Locale loc = null;

            // "en_US" splits at the first underscore into language "en" and country "US"; "en"
            // alone gets an empty country. Anything after the first underscore, including a
            // variant, becomes the country.
            if (locale != null)
                {
                // setup locale
                if ((locSep = locale.indexOf("_")) != -1)
                    loc = new Locale(locale.substring(0, locSep), locale.substring(locSep + 1));
                else
                    loc = new Locale(locale, "");
                }

            // The formatter is created once and reused by every getText call with arguments, so
            // one instance must not be used from several threads at once.
            m_messageFormatter=new MessageFormat("");
            m_messageFormatter.setLocale(loc);
            ClassLoader loader = this.getClass().getClassLoader();
            // When a current resource exists its class loader is used, so bundles packaged with
            // that resource can be found; otherwise this class's own loader is used.
            EboResource r = EboResource.getCurrent();
            if (r != null)
                loader = EboResourceClassLoader.getClassLoader(r.getName(), loader);
            rb = ResourceBundle.getBundle(bundleId, loc, loader);

            if (rb == null) {
                if (m_debug) {
                    System.out.println("Locale for language " + loc.getLanguage() + " not known.  Using default locale.");
                }
            }
        } catch (Exception e)
            {
            if (m_printStackTrace) {
                e.printStackTrace();
                }
            }
    }

/**
* Method to retrieve a string from the Resource Bundle
*
* @param key The unique identifier for the string you are looking for.
*                (E.g. "button-text-save", etc.)
*
* @return      The localized string.
*/

    public String getText(String key) {

        String rstring;

        // With no bundle loaded, getText returns a message text rather than null, so callers
        // always get a displayable string.
        if (rb != null)
            {
            try
            {
                rstring = rb.getString(key);
            }
            catch (MissingResourceException mre)
            {
                // A missing key returns the exception's message as the text instead of failing, so
                // a wrong key shows up on the page rather than as an error.
                rstring = mre.getLocalizedMessage();
            }
            return rstring;
            }
        else
            {
            // Comparing by reference only matches the initial empty literal, which is still in
            // place when init was never called; after init the field holds a new String and the
            // second message is used.
            if (m_bundleName == "")
                {
                return "No Resource Bundle Loaded. Call the 'init' method before calling 'getText'.";
                }
            else
                {
                return "No Resource Bundle Loaded. " +
                        "Resource Bundle " + m_bundleName + " and locale " + m_locale + " was not located.";
                }
            }
    } // End getText()



/**
* Method to retrieve a localized string from the Resource Bundle
*
* @param key The unique identifier for the string you are looking for.
*                (E.g. "button-text-save", etc.)
* @param args     A list of Objects to replaced in the string as defined in the
*                       ResourceBundle
*
* @return      The localized string.
*/

    public String getText(String key, Object[] args)
        {
        String rstring;

        if (rb != null)
            {
            try
            {
                // The bundle value is used as a MessageFormat pattern, so braces and single quotes
                // in it are special; a malformed pattern throws IllegalArgumentException, which is
                // not caught here.
                m_messageFormatter.applyPattern(rb.getString(key));

                rstring = m_messageFormatter.format(args);
            }
            catch (MissingResourceException mre)
            {
                rstring = mre.getLocalizedMessage();
            }
            return rstring;
            }
         else
            {
            if (m_bundleName == "")
                {
                return "No Resource Bundle Loaded. Call the 'init' method before calling 'getText'.";
                }
            else
                {
                return "No Resource Bundle Loaded. " +
                        "Resource Bundle " + m_bundleName + " and locale " + m_locale + " was not located.";
                }
            }
        } // End getText()

/**
* Method to retrieve a localized string from the Resource Bundle
*
* @param key The unique identifier for the string you are looking for.
*                (E.g. "button-text-save", etc.)
* @param arg1     The value to replace {0} in the string as defined in the
*                       ResourceBundle
*
* @return      The localized string.
*/

    public String getText(String key, String arg1)
    {
        // Convenience overloads: arguments fill {0}, {1}, ... in the order given.
        Object arg1a[] = new Object[1];
        arg1a[0] = arg1;

        return getText(key, arg1a);
    } // end getText()

/**
* Method to retrieve a localized string from the Resource Bundle
*
* @param key The unique identifier for the string you are looking for.
*                (E.g. "button-text-save", etc.)
* @param arg1     The value to replace {0} in the string as defined in the
*                       ResourceBundle
*
* @param arg2     The value to replace {1} in the string as defined in the
*                       ResourceBundle
*
* @return      The localized string.
*/

    public String getText(String key, String arg1, String arg2)
    {
        Object arg1a[] = new Object[2];
        arg1a[0] = arg1;
        arg1a[1] = arg2;

        return getText(key, arg1a);
    } // end getText()

/**
* Method to retrieve a localized string from the Resource Bundle
*
* @param key The unique identifier for the string you are looking for.
*                (E.g. "button-text-save", etc.)
* @param arg1     The value to replace {0} in the string as defined in the
*                       ResourceBundle
*
* @param arg2     The value to replace {1} in the string as defined in the
*                       ResourceBundle
*
* @param arg3     The value to replace {2} in the string as defined in the
*                       ResourceBundle
*
* @return      The localized string.
*/

    public String getText(String key, String arg1, String arg2, String arg3)
    {
        Object arg1a[] = new Object[3];
        arg1a[0] = arg1;
        arg1a[1] = arg2;
        arg1a[2] = arg3;

        return getText(key, arg1a);
    } // end getText()

/**
* Method to retrieve a localized string from the Resource Bundle
*
* @param key The unique identifier for the string you are looking for.
*                (E.g. "button-text-save", etc.)
* @param arg1     The value to replace {0} in the string as defined in the
*                       ResourceBundle
*
* @param arg2     The value to replace {1} in the string as defined in the
*                       ResourceBundle
*
* @param arg3     The value to replace {2} in the string as defined in the
*                       ResourceBundle
*
* @param arg4     The value to replace {3} in the string as defined in the
*                       ResourceBundle
*
* @return      The localized string.
*/
    public String getText(String key, String arg1, String arg2, String arg3, String arg4)
    {
        Object arg1a[] = new Object[4];
        arg1a[0] = arg1;
        arg1a[1] = arg2;
        arg1a[2] = arg3;
        arg1a[3] = arg4;

        return getText(key, arg1a);
    } // end getText()

} // End class
