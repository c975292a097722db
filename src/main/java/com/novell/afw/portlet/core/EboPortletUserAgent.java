/*
 * Describes one user-agent (device) entry of a portlet descriptor: the device name, kept in the
 * inherited name field, plus a file name, a DP file name and a localization file. The nested
 * collection class keys such entries by that device name.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletUserAgent;
import com.novell.afw.portlet.util.EboMapBackedCollection;

import java.util.Map;

public class EboPortletUserAgent extends EboPortletDescriptorMetaElement
       implements EbiPortletUserAgent
{

    protected String m_fileName = null;
    protected String m_dp_fileName = null;
    protected String m_localizationFile = null;

    public static class PortletUserAgentCollectionMap extends
            EboMapBackedCollection {

        public PortletUserAgentCollectionMap(Map map) {
            super(map);
        }

        /**
         * Keys each entry by the agent's name field, so a name change alters its key, and an
         * object of another class fails the cast.
         */
        public Entry genEntryForObject(Object pref) {

            return (new Entry(((EboPortletUserAgent)pref).name, pref));

        }
    }

    /**
     * Reads and writes the same inherited name field as the descriptor element, so both names
     * always agree.
     */
    public String getDeviceName() {
        return super.name;
    }

    public void setDeviceName(String name) {
        super.name = name;
    }

    public String getFileName() {
        return m_fileName;
    }

    public void setFileName(String fileName) {
        m_fileName = fileName;
    }

    public String getDPFileName() {
        return m_dp_fileName;
    }

    public void setDPFileName(String fileName) {
        m_dp_fileName = fileName;
    }  
  
    public String getLocalizationFile() {
        return m_localizationFile;
    }
  
    public void setLocalizationFile(String toSet) {
        m_localizationFile = toSet;
    }

}
