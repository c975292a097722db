/*
 * Holds a portlet's title, short title and keywords, and presents them as a ResourceBundle that
 * can wrap another bundle. A lookup tries the wrapped bundle first and falls back to these fields
 * for the three javax.portlet keys. Any other key the wrapped bundle lacks raises
 * MissingResourceException. Equality and hashing use all three fields.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.util.EboLocaleHelper;
import com.novell.afw.portlet.util.SequencedHashMap;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** A class that holds internationalized information about the portlet */
public class EboPortletModelInfo {

    /**
     * Reads the owner's fields at lookup time rather than copying them, so a later setTitle is
     * visible through a bundle already handed out.
     */
    private static class ResourceBundleAdaptor extends ResourceBundle {

        protected Object handleGetObject(String key) {

            Object value = null;
            try {
                // A MissingResourceException from the wrapped bundle is treated like an absent
                // value, so the fallback below still applies.
                value = otherBundle == null ? null : otherBundle.getObject(key);
            } catch (MissingResourceException e) {
                value = null;
            }

            // A null field yields "" rather than null. For example, with title null and no wrapped
            // bundle, getString("javax.portlet.title") returns "".
            if (value == null) {
                if ("javax.portlet.title".equals(key)) {
                    value = owner.title == null ? "" : owner.title;
                } else if ("javax.portlet.short-title".equals(key)) {
                    value = owner.shortTitle == null ? "" : owner.shortTitle;
                } else if ("javax.portlet.keywords".equals(key)) {
                    value = owner.keywords == null ? "" : owner.keywords;
                } else {
                    // The reported bundle name is the wrapped bundle's class name joined to
                    // "portlet-info", or just "portlet-info" when nothing is wrapped.
                    throw new MissingResourceException(
                            "Resource not found.",
                            (otherBundle == null ? "" : otherBundle.getClass().getName() + " || ")
                                    + "portlet-info",
                            key);
                }
            }
            return value;
        }

        public Locale getLocale() {
            // Uses the wrapped bundle's locale, or EboLocaleHelper.BLANK_LOCALE when there is
            // none.
            return otherBundle == null ? EboLocaleHelper.BLANK_LOCALE : otherBundle.getLocale();
        }

        public Enumeration getKeys() {

            // A map serves as a set, so each key is enumerated once even when the wrapped bundle
            // also defines one of the three standard keys.
            Map map = new SequencedHashMap(3);
            map.put("javax.portlet.title", null);
            map.put("javax.portlet.short-title", null);
            map.put("javax.portlet.keywords", null);

            if (otherBundle != null) {
                Enumeration keys = otherBundle.getKeys();
                while (keys.hasMoreElements()) {
                    map.put(keys.nextElement(), null);
                }
            }
            return Collections.enumeration(map.keySet());
        }

        protected ResourceBundleAdaptor(EboPortletModelInfo owner, ResourceBundle otherBundle) {
            this.otherBundle = null;

            this.owner = owner;
            this.otherBundle = otherBundle;
        }

        /**
         * May be null; every method here checks for that.
         */
        ResourceBundle otherBundle;
        private final EboPortletModelInfo owner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String newTitle) {
        title = newTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String newShortTitle) {
        shortTitle = newShortTitle;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String newKeywords) {
        keywords = newKeywords;
    }

    /**
     * A new adaptor is returned on each call, and resourceBundle may be null.
     */
    public ResourceBundle getResourceBundle(ResourceBundle resourceBundle) {
        return new ResourceBundleAdaptor(this, resourceBundle);
    }

    public boolean equals(Object that) {

        if (this == that) {
            return true;
        }
        
        if (!(that instanceof EboPortletModelInfo)) {
            return false;
        }
        EboPortletModelInfo other = (EboPortletModelInfo) that;

        // keywords and shortTitle are compared null-safely, but title is compared through this
        // object's title, so title is expected to be set before equals or hashCode is used.
        return !((keywords != null ? !keywords.equals(other.keywords) : other.keywords != null) || !title.equals(other.title)
                || (shortTitle != null ? !shortTitle.equals(other.shortTitle) : other.shortTitle != null));
    }

    public int hashCode() {

        int result = 0;
        // Combines the three fields with multiplier 29, matching the fields equals compares.
        result = 29 * result + (shortTitle != null ? shortTitle.hashCode() : 0);
        result = 29 * result + (keywords != null ? keywords.hashCode() : 0);
        result = 29 * result + title.hashCode();
        return result;
    }

    protected String title;
    protected String shortTitle;
    protected String keywords;
}
