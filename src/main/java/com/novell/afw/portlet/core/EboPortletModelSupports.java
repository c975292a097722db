/*
 * Pairs a mime type with the portlet modes allowed for it. supportsMode matches modes ignoring
 * case. Identity is the mime type alone, and the Castor accessors expose the raw array while
 * getPortletModes goes through a helper.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.util.EboMapBackedCollection;
import com.novell.afw.portlet.util.EboPortletDescriptorHelper;

import java.util.Map;

/** Supported modes of a portlet depending on the content type. */
public class EboPortletModelSupports extends EboPortletDescriptorMetaElement {
    public static class PortletModelSupportsCollectionMap extends EboMapBackedCollection {
        public EboMapBackedCollection.Entry genEntryForObject(Object o) {
            // Stores each entry under its mime type rather than a name.
            return new EboMapBackedCollection.Entry(((EboPortletModelSupports) o).mimeType, o);
        }

        public PortletModelSupportsCollectionMap(Map lookupMap) {
            super(lookupMap);
        }
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String newMimeType) {
        mimeType = newMimeType;
    }

    /**
     * For example, with modes {"VIEW", "edit"}, supportsMode("Edit") returns true and
     * supportsMode("help") returns false. When no modes are set, the result is false.
     */
    public boolean supportsMode(String portletMode) {
        if (portletModes != null) {
            for (int i = 0; i < portletModes.length; i++) {
                if (portletModes[i].equalsIgnoreCase(portletMode)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public String[] getPortletModes() {
        // Goes through EboPortletDescriptorHelper, while getCastorPortletModes returns the field
        // itself.
        return EboPortletDescriptorHelper.makeReadableArrayCopy(portletModes);
    }

    // Not visible in API.
    public void setCastorPortletModes(String[] aPortletModes) {
        // Stores the array reference as given.
        portletModes = aPortletModes;
    }

    public String[] getCastorPortletModes() {
        return portletModes;
    }

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof EboPortletModelSupports)) {
            return false;
        }
        EboPortletModelSupports other = (EboPortletModelSupports) that;

        // mimeType must be non-null here, while hashCode allows null and returns 0.
        if (!mimeType.equals(other.mimeType)) {
            return false;
        }

        return true;
    }

    public int hashCode() {

        return mimeType != null ? mimeType.hashCode() : 0;
    }

    protected String mimeType;
    protected String[] portletModes;
}
