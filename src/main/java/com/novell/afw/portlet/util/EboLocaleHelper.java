package com.novell.afw.portlet.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class EboLocaleHelper
{
    private static final Map localeListMap = new HashMap(15);

    // used when creating a map for something that should have no locale associated with it. Exists to allow
    // iteration over all values at any time without digging them from some presumably full resource list
    public static final Locale BLANK_LOCALE = new Locale("", "", "");

    /**
     * Returns the locale, its fallbacks, then the default locale's chain; e.g. fr_CA_X gives
     * fr_CA_X, fr_CA, fr, then the default chain.
     */
    public static List getCandidateLocales(Locale forLocale)
    {
        if (forLocale == null)
            return (null);
            
        List locales = (List) localeListMap.get(forLocale);
        
        if (locales == null)
        {
            locales = generateCandidateLocaleForLocale(forLocale);
    
            // The recursion stops at the default locale, so the default's chain is never appended
            // twice.
            if (!forLocale.equals(Locale.getDefault()))
                locales.addAll(getCandidateLocales(Locale.getDefault()));
    
            // add it to the global cache
            synchronized (localeListMap)
            {
                localeListMap.put(forLocale, locales);
            }
        }
        
        return (locales);
    }

    /**
     * Builds a Locale object from the provided code.
     * <p>
     *
     * @param code is a string of the form ll-CC-vvvvvv where ll is the ISO language code, the CC is the
     *            country/territory code, and the vvvvvv is the variant. Note that the CC and vvvvvv are optional values
     *            and may be omitted.
     * @return a locale object conforming to the provided code.
     */
    public static Locale getLocaleFromCode(String code)
    {
        Locale retval = null;
        StringTokenizer st = new StringTokenizer(code, "-");

        // Empty code gives zero tokens and throws; more than three parts also throws.
        switch (st.countTokens())
        {
            case 1:
                retval = new Locale(st.nextToken(), "");
                break;

            case 2:
                retval = new Locale(st.nextToken(), st.nextToken());
                break;

            case 3:
                retval = new Locale(st.nextToken(), st.nextToken(), st.nextToken());
                break;

            default:
                throw new RuntimeException(new StringBuffer("Bad locale code '").append(code).append("'").toString());
        }

        return retval;
    }

    private static List generateCandidateLocaleForLocale(Locale forLocale)
    {
        // Start out with an array list.
        List l = new ArrayList();

        // Add the requested locale first.
        l.add(forLocale);

        // default language with no country is at the end of the list
        if (forLocale.getCountry().length() > 0)
        {
            // also add the one with no variant between
            if (forLocale.getVariant().length() > 0)
                l.add(new Locale(forLocale.getLanguage(), forLocale.getCountry()));

            l.add(new Locale(forLocale.getLanguage(), ""));
        }

        return (l);
    }

}
