package com.novell.afw.portlet.core;

import com.netiq.common.i18n.LocalizationHelper;
import com.novell.afw.portlet.api.EbiPortletConstants;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The implementation of information about a portlet model.
 *
 */
public final class EboPortletModelInfo {

	/**
	 * Title is treated as required: equals and hashCode call methods on it without a null check.
	 */
	private String m_title;     // required
	private String m_shortTitle;
	private String m_keywords;

    /**
     * Resource Bundle implementation that looks up keys in the other bundle first
     *		and falls back to the portlet title, short title and keywords.
     *
     */
    private class ResourceBundleAdaptor extends ResourceBundle {
        private ResourceBundle m_otherBundle = null;

        protected ResourceBundleAdaptor(ResourceBundle otherBundle) {
            m_otherBundle = otherBundle;
        }

        protected Object handleGetObject(String key) {
            Object result;
            try {
            	// A key missing from the other bundle counts the same as having no other bundle;
            	// either way the fallback keys below are tried.
            	result = (m_otherBundle == null ? null : (Object) m_otherBundle.getObject(key));
            } catch (MissingResourceException mre) {
            	result = null;
            }
        	if (result == null) {
                if (EbiPortletConstants.RESOURCE_BUNDLE_TITLE_KEY.toString().equals(key)) {
                    // A missing title, short title or keywords comes back as an empty string
                    // rather than null, because ResourceBundle treats a null result as a missing
                    // key.
                    result = (m_title == null ? "" : (Object) m_title);
                }
                else if (EbiPortletConstants.RESOURCE_BUNDLE_SHORT_TITLE_KEY.toString().equals(key)) {
                    result = (m_shortTitle == null ? "" : (Object) m_shortTitle);
                }
                else if (EbiPortletConstants.RESOURCE_BUNDLE_KEYWORDS_KEY.toString().equals(key)) {
                    result = (m_keywords == null ? "" : (Object) m_keywords);
                }
                else {
                    String missingMsg = LocalizationHelper.getFormattedString(
                        EboPortletCoreExcRsrc.BUNDLE_ID,
                        EboPortletCoreExcRsrc.ERR_RESOURCE_NOT_FOUND,
                        Locale.getDefault(), key, 
                        m_otherBundle == null ? "" : m_otherBundle.getClass().getName());
                    // The class name reported for the missing resource combines the other bundle's
                    // class name with "portlet-info", showing both places that were searched.
                    throw new MissingResourceException(missingMsg,
                        (m_otherBundle == null ? "" : 
                         (m_otherBundle.getClass().getName() + " || "))+"portlet-info", 
                        key);
                }
            }

            return result;
        }

        public Locale getLocale() {
            // With no other bundle, the adaptor reports the root locale.
            return (m_otherBundle == null ? Locale.ROOT : m_otherBundle.getLocale());
        }

        public Enumeration<String> getKeys() {
            // A LinkedHashMap keeps the order and removes duplicates, so the three fallback keys
            // come first and appear only once even if the other bundle defines them too.
            Map<String,Object> m = new LinkedHashMap<String,Object>();
            m.put(EbiPortletConstants.RESOURCE_BUNDLE_TITLE_KEY.toString(), null);
            m.put(EbiPortletConstants.RESOURCE_BUNDLE_SHORT_TITLE_KEY.toString(), null);
            m.put(EbiPortletConstants.RESOURCE_BUNDLE_KEYWORDS_KEY.toString(), null);
            if (m_otherBundle != null) {
                Enumeration<String> e = m_otherBundle.getKeys();
                while (e.hasMoreElements()) {
                    m.put(e.nextElement(), null);
                }
            }
            return Collections.enumeration(m.keySet());
        }
    }

    /**
     * Gets the portlet title.
     * 
     * @return the value for the portlet title for the default locale
     */
    public String getTitle() {
        return m_title;
    }

    /**
     * Sets the portlet title.
     * 
     * @param title the value for the portlet title for the default locale
     */
    public void setTitle(String title) {
        m_title = title;
    }

    /**
     * Gets the portlet short title.
     * 
     * @return the value for the portlet short title for the default locale
     */
    public String getShortTitle() {
        return m_shortTitle;
    }

    /**
     * Sets the portlet short title.
     * 
     * @param shortTitle the value for the portlet short title for the default locale
     */
    public void setShortTitle(String shortTitle) {
        m_shortTitle = shortTitle;
    }

    /**
     * Gets the portlet keywords.
     * 
     * @return the value for the portlet keywords for the default locale
     */
    public String getKeywords() {
        return m_keywords;
    }

    /**
     * Sets the portlet keywords.
     * 
     * @param keywords the value for the portlet keywords for the default locale
     */
    public void setKeywords(String keywords) {
        m_keywords = keywords;
    }
    

    /**
     * Adapts the given ResourceBundle object for use with Ebo Portlet Descriptors,
     * falling back to this info's title, short title and keywords.
     *
     * @param       otherBundle     the ResourceBundle object to adapt. May be null.
     * @return the adapting ResourceBundle.
     */
    public ResourceBundle getResourceBundle(ResourceBundle otherBundle) {
        return new ResourceBundleAdaptor(otherBundle);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EboPortletModelInfo)) return false;

        final EboPortletModelInfo portletModelInfo = (EboPortletModelInfo)o;

        if (m_keywords != null ? !m_keywords.equals(portletModelInfo.m_keywords) 
            : portletModelInfo.m_keywords != null) return false;
        // Throws NullPointerException when this title is null.
        if (!m_title.equals(portletModelInfo.m_title)) return false;
        if (m_shortTitle != null ? !m_shortTitle.equals(portletModelInfo.m_shortTitle)
            : portletModelInfo.m_shortTitle != null) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = (m_shortTitle != null ? m_shortTitle.hashCode() : 0);
        result = 29 * result + (m_keywords != null ? m_keywords.hashCode() : 0);
        // Example: with a null short title and null keywords, the result is 229 * 0 +
        // title.hashCode(), that is, the title's hash.
        result = 229 * result + m_title.hashCode();
        return result;
    }
}
