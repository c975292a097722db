/*
 * Builds one device profile from a parsed capability document. The constructor hands a single
 * EboXPathGetter over the document to six characteristic objects, each reading its own values. The
 * device then answers vendor, model and browser questions by delegating to them.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiBrowserUA;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiHardwarePlatform;
import com.syrorio.portal.api.EbiNetworkCharacteristics;
import com.syrorio.portal.api.EbiPushCharacteristics;
import com.syrorio.portal.api.EbiSoftwarePlatform;
import com.syrorio.portal.api.EbiWapCharacteristics;

import org.w3c.dom.Document;

public class EboDevice implements EbiDevice {

	/**
	 * Key read as a boolean to decide whether this device is the default one.
	 */
	public static final String DEVICE_DEFAULTDEVICE = "//defaultdevice";

	protected EbiBrowserUA m_browser = null;

	protected EbiHardwarePlatform m_hardware = null;

	protected EbiNetworkCharacteristics m_network = null;

	protected EbiSoftwarePlatform m_software = null;

	protected EbiWapCharacteristics m_wap = null;
	
	protected EbiPushCharacteristics m_push = null;

	/**
	 * Stays "unknown" until setContentType is called; the constructor does not read it from the
	 * document.
	 */
	protected String m_contenttype = "unknown";

	protected String m_name = null;

	protected boolean m_default_device = false;

	/**
	 * The name comes from in_model rather than from the document, while the model returned by
	 * getModel comes from the hardware section.
	 */
	public EboDevice(String in_model, Document in_doc) {
		EboXPathGetter getter = new EboXPathGetter(in_doc);

		m_name = in_model;
		m_browser = new EboBrowserUA(getter);
		m_hardware = new EboHardwarePlatform(getter);
		m_network = new EboNetworkCharacteristics(getter);
		m_software = new EboSoftwarePlatform(getter);
		m_wap = new EboWapCharacteristics(getter);
		m_push = new EboPushCharacteristics(getter);

		m_default_device = getter.getBoolean(DEVICE_DEFAULTDEVICE);
	}

	public String getVendor() {
		return m_hardware.getVendor();
	}

	public String getModel() {
		return m_hardware.getModel();
	}

	public String getName() {
		return m_name;
	}

	public String getBrowser() {
		return m_browser.getBrowserName();
	}

	public boolean isDefaultDevice() {
		return m_default_device;
	}

	public String getContentType() {
		return m_contenttype;
	}

	public void setContentType( String in_content_type ) {
		m_contenttype = in_content_type;
	}

	/**
	 * Always 0; only the major version is derived.
	 */
	public int getMinorVersion() {
		return 0;
	}

	/**
	 * Truncates the browser version toward zero, so 4.7 gives 4; with no version it returns -1.
	 */
	public int getMajorVersion() {
		int ret_val = -1;
		Double ver = m_browser.getBrowserVersion();
		if( ver != null ) {
			ret_val = ver.intValue();
		}
		return ret_val;
	}

	public EbiHardwarePlatform getHardwarePlatform() {
		return m_hardware;
	}

	public EbiSoftwarePlatform getSoftwarePlatform() {
		return m_software;
	}

	public EbiBrowserUA getBrowserUD() {
		return m_browser;
	}

	public EbiWapCharacteristics getWapCharacteristics() {
		return m_wap;
	}

	public EbiNetworkCharacteristics getNetworkCharacteristics() {
		return m_network;
	}

	public EbiPushCharacteristics getPushCharacteristics() {
		return m_push;
	}

}
