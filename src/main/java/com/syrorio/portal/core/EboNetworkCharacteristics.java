/*
 * Holds the network characteristics read once from an XPath getter in the constructor: the current
 * bearer service, the security support, the supported bearers and the supported Bluetooth version.
 * Plain getters return them unchanged.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiNetworkCharacteristics;

import java.util.Set;

public class EboNetworkCharacteristics
    implements EbiNetworkCharacteristics
{

    public static final String NETWORK_CURRENT_BEARER_SERVICE = "//CurrentBearerService";
    public static final String NETWORK_SECURITY_SUPPORT = "//SecuritySupport";
    public static final String NETWORK_SUPPORTED_BEARERS = "//SupportedBearers";
    public static final String NETWORK_SUPPORTED_BLUETOOTH_VERSION = "//SupportedBluetoothVersion";
    protected String m_current_bearer_service;
    protected Set m_security_support;
    protected Set m_supported_bearers;
    protected String m_supported_bluetooth_version;

    public String getCurrentBearerService()
    {
        return m_current_bearer_service;
    }

    public Set getSecuritySupport()
    {
        return m_security_support;
    }

    public Set getSupportedBearers()
    {
        return m_supported_bearers;
    }

    public String getSupportedBluetoothVersion()
    {
        return m_supported_bluetooth_version;
    }

    /**
     * Uses the same XPath expressions as the public constants, fetching two values as strings and
     * two as sets. Each result is stored as the getter returns it, so an accessor yields whatever
     * the getter produced for an absent node.
     */
    public EboNetworkCharacteristics(EboXPathGetter xpathGetter)
    {
        m_current_bearer_service = xpathGetter.getString("//CurrentBearerService");
        m_security_support = xpathGetter.getSet("//SecuritySupport");
        m_supported_bearers = xpathGetter.getSet("//SupportedBearers");
        m_supported_bluetooth_version = xpathGetter.getString("//SupportedBluetoothVersion");
    }
}
