package com.novell.afw.portlet.core;

import com.novell.afw.portlet.util.EboMapBackedCollection;
import com.novell.afw.portlet.util.EboPortletDescriptorHelper;

import java.util.Map;

/** 
 * The implementation of mime-related information for tools that
 *      handle portlets.
 *
 */
public final class EboPortletModelSupports extends EboPortletDescriptorMetaElement {

    private String m_mimeType;
    private String[] m_portletModes;
    /**
     * Shared empty array returned when no modes are set, so callers never receive null.
     */
    private static final String[] EMPTY_STRING_ARRAY = new String[] {};


    /** 
     * Extends EboMapBackedCollection to create a concrete 
     *      PortletModelSupportsCollectionMap type whose entries
     *      are keyed by the MIME type.
     *
     */
    static
    public class PortletModelSupportsCollectionMap 
        extends EboMapBackedCollection<String,EboPortletModelSupports> 
    {

        public PortletModelSupportsCollectionMap(Map<String,EboPortletModelSupports> backMap) {
            super(backMap);
        }  

        public Entry genEntryForObject(EboPortletModelSupports o) {
            // Entries are keyed by MIME type, the same field that equals compares.
            return new EboMapBackedCollection.Entry(this, o.m_mimeType, o);
        }
    }

    /**
     * The MIME type that portlets should support (i.e. text/html, text/vnd.wap.wml). This
     *      field is required.
     * 
     * @return a MIME type  for this mime type field.
     */
    public String getMimeType() {
        return m_mimeType;
    }

    /**
     * Sets the  MIME type that portlets should support (i.e. text/html, text/vnd.wap.wml),
     *      to mimeType
     * 
     * @param mimeType the MIME type for this MIME-related information,
     */
    public void setMimeType(String mimeType) {
        m_mimeType = mimeType;
    }


     /**
     * Indicates whether the portlet supports a particular mode (case-insensitive).
     *
     * @return true if this portlet supports the specified mode
     */
    public boolean supportsMode(String portletMode) {
        if (m_portletModes != null) {
            for (String mode : m_portletModes) {
                // The stored mode is the receiver of the call, so a null portletMode simply never
                // matches.
                if (mode.equalsIgnoreCase(portletMode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a String array of the modes the portlet supports in this MIME type.
     * 
     * @return a String array of the modes the portlet supports in this MIME type
     * 
     */
    public String[] getPortletModes() {
        // Callers receive a copy made by the helper; the Castor getter below returns the internal
        // array itself.
        return (m_portletModes == null ? EMPTY_STRING_ARRAY : 
          EboPortletDescriptorHelper.makeReadableArrayCopy(m_portletModes));
    }

    /**
     * Sets the supported portlet modes for this MIME type.
     * 
     * @param portletModes an array of String containing supported modes
     */
    public void setCastorPortletModes(String[] portletModes) {
        m_portletModes = portletModes;
    }

   /**
     * Reader specifically for Castor marshalling/unmarshalling
     */
    public String[] getCastorPortletModes() {
        return m_portletModes;
    }
    

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EboPortletModelSupports)) return false;

        final EboPortletModelSupports portletSupports = (EboPortletModelSupports) o;

        // Equality depends only on the MIME type; the modes are ignored. A null MIME type on this
        // side throws NullPointerException, although hashCode allows null.
        if (!(m_mimeType.equals(portletSupports.m_mimeType))) return false;

        return true;
    }


    public int hashCode() {
        int result;
        result = ((m_mimeType != null) ? m_mimeType.hashCode() : 0);
        return result;
    }
}
