/*
 * Holds a device's WAP capabilities. Each value is read once in the constructor from an
 * EboXPathGetter and then exposed through getters. Each constant is a "//Name" path: the getter
 * strips its first two characters and takes the first element with that local name anywhere in its
 * document. Sets, strings, doubles and integers come from the getter's typed method of the same
 * kind. That method yields null when the element is missing or its content does not convert.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiWapCharacteristics;

public class EboWapCharacteristics implements EbiWapCharacteristics {

	public java.util.Set getWtaiLibraries() {
		return m_wtai_libraries;
	}

	public java.util.Set getWmlScriptLibraries() {
		return m_wml_script_libraries;
	}

	public java.lang.Integer getWmlDeckSize() {
		return m_wml_deck_size;
	}

	public java.lang.Double getWapVersion() {
		return m_wap_version;
	}

	public java.lang.String getWapDeviceClass() {
		return m_wap_device_class;
	}

	public java.lang.Double getWmlVersion() {
		return m_wml_version;
	}

	public java.lang.Double getWtaVersion() {
		return m_wta_version;
	}

	public java.util.Set getWmlScriptVersion() {
		return m_wml_script_version;
	}

	public java.util.Set SupportedPictogramSet() {
		return m_supported_pictogram_set;

	}

	/**
	 * These fields are assigned only by the constructor. Each stays null when its element is
	 * absent or holds the wrong kind of content.
	 */
	protected java.util.Set m_supported_pictogram_set;
	protected java.lang.String m_wap_device_class;
	protected java.lang.Double m_wap_version;
	protected java.lang.Integer m_wml_deck_size;
	protected java.util.Set m_wml_script_libraries;
	protected java.util.Set m_wml_script_version;
	protected java.lang.Double m_wml_version;
	protected java.util.Set m_wtai_libraries;
	protected java.lang.Double m_wta_version;

	/**
	 * The leading "//" is required, since the getter drops the first two characters.
	 * "//WapVersion" therefore matches elements whose local name is WapVersion.
	 */
	public static final String WAP_SUPPORTED_PICTOGRAM_SET = "//SupportedPictogramSet"; //$NON-NLS-1$

	public static final String WAP_WAP_DEVICE_CLASS = "//WapDeviceClass"; //$NON-NLS-1$

	public static final String WAP_WAP_VERSION = "//WapVersion"; //$NON-NLS-1$

	public static final String WAP_WML_DECK_SIZE = "//WmlDeckSize"; //$NON-NLS-1$

	public static final String WAP_WML_SCRIPT_LIBRARIES = "//WmlScriptLibraries"; //$NON-NLS-1$

	public static final String WAP_WML_SCRIPT_VERSION = "//WmlScriptVersion"; //$NON-NLS-1$

	public static final String WAP_WML_VERSION = "//WmlVersion"; //$NON-NLS-1$

	public static final String WAP_WTA_VERSION = "//WtaVersion"; //$NON-NLS-1$

	public static final String WAP_WTAI_LIBRARIES = "//WtaiLibraries"; //$NON-NLS-1$

	/**
	 * The getter is used only here, so changing its document later does not alter values already
	 * stored. A null getter throws at the first read.
	 */
	public EboWapCharacteristics(EboXPathGetter xpathGetter) {
		m_supported_pictogram_set = xpathGetter.getSet(WAP_SUPPORTED_PICTOGRAM_SET);
		m_wap_device_class = xpathGetter.getString(WAP_WAP_DEVICE_CLASS);
		m_wap_version = xpathGetter.getDouble(WAP_WAP_VERSION);
		m_wml_deck_size = xpathGetter.getInteger(WAP_WML_DECK_SIZE);
		m_wml_script_libraries = xpathGetter.getSet(WAP_WML_SCRIPT_LIBRARIES);
		m_wml_script_version = xpathGetter.getSet(WAP_WML_SCRIPT_VERSION);
		m_wml_version = xpathGetter.getDouble(WAP_WML_VERSION);
		m_wtai_libraries = xpathGetter.getSet(WAP_WTAI_LIBRARIES);
		m_wta_version = xpathGetter.getDouble(WAP_WTA_VERSION);
	}

}
