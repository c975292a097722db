/*
 * Holds a device's software-platform capabilities, read from a profile in a single pass. The
 * constructor asks the given EboXPathGetter for each key, choosing getBoolean, getSet, getDouble
 * or getString to match the type of the field being filled, and the accessors return the stored
 * values. Nothing in this class assigns the fields after construction, so every accessor call on
 * one instance returns the same value or reference.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiSoftwarePlatform;

import java.util.Set;

public class EboSoftwarePlatform
                        implements EbiSoftwarePlatform {

	//CCPP mappings
	public static final String SOFTWARE_ACCEPT_DOWNLOADABLE_SOFTWARE= "//AcceptDownloadableSoftware";
	/**
	 * Each key begins with //, so the XPath expression finds the named element anywhere in the
	 * profile document. The key text, not the constant name, decides what is matched:
	 * SOFTWARE_MEXE_CLASSMARK searches for MexeClassmarks.
	 */
	public static final String SOFTWARE_AUDIO_INPUT_ENCODER= "//AudioInputEncoder";
	public static final String SOFTWARE_CCPP_ACCEPT= "//CcppAccept";
	/**
	 * These three keys are hyphenated element names such as CcppAccept-Charset, kept apart from
	 * the plain CcppAccept key above, and each fills its own set.
	 */
	public static final String SOFTWARE_CCPP_ACCEPT_CHARSET= "//CcppAccept-Charset";
	public static final String SOFTWARE_CCPP_ACCEPT_ENCODING= "//CcppAccept-Encoding";
	public static final String SOFTWARE_CCPP_ACCEPT_LANGUAGE= "//CcppAccept-Language";
	public static final String SOFTWARE_DOWNLOADABLE_SOFTWARE_SUPPORT= "//DownloadableSoftwareSupport";
	public static final String SOFTWARE_JAVA_ENABLED= "//JavaEnabled";
	public static final String SOFTWARE_JAVA_PLATFORM= "//JavaPlatform";
	/**
	 * JVMVersion is read with getSet, so several versions can be held, while OSVersion is reduced
	 * by getDouble to one number.
	 */
	public static final String SOFTWARE_JVM_VERSION= "//JVMVersion";
	public static final String SOFTWARE_MEXE_CLASSMARK= "//MexeClassmarks";
	public static final String SOFTWARE_MEXE_SPEC= "//MexeSpec";
	public static final String SOFTWARE_MEXE_SECURE_DOMAINS= "//MexeSecureDomains";
	public static final String SOFTWARE_OS_NAME= "//OSName";
	public static final String SOFTWARE_OS_VENDOR= "//OSVendor";
	public static final String SOFTWARE_OS_VERSION= "//OSVersion";
	public static final String SOFTWARE_RECEIPIENT_APP_AGENT= "//RecipientAppAgent";
	public static final String SOFTWARE_SOFTWARE_NUMBER= "//SoftwareNumber";
	public static final String SOFTWARE_VIDEO_INPUT_ENCODER= "//VideoInputEncoder";
	
	/**
	 * The three boolean fields have no default set in this class, so each holds just what
	 * getBoolean returned for its key.
	 */
	protected boolean m_accept_downloadble_software;
	protected Set m_audio_input_encoder;
	protected Set m_ccpp_accept;
	protected Set m_ccpp_accept_charset;					
	protected Set m_ccpp_accept_encoding;
	protected Set m_ccpp_accept_language;
	protected Set m_downloadable_software_support;
	protected boolean m_java_enabled;
	protected Set m_java_platform;
	protected Set m_jvm_version;
	protected Set m_mexe_classmarks;
	/**
	 * Numeric capabilities are kept as Double, so a value such as 2.1 keeps its fraction.
	 */
	protected Double m_mexe_spec;
	protected boolean m_mexe_secure_domains;
	/**
	 * OS name and vendor are the only fields read with getString, each kept as a single text
	 * value.
	 */
	protected String m_os_name;
	protected String m_os_vendor;
	/**
	 * Receives the value of the OSVersion key and is what getOSVersion returns.
	 */
	protected Double m_version;
	protected Set m_recipient_app_agent;
	protected Double m_software_number;
	protected Set m_video_input_encoder;
	
	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getOSVendor()
	 */
	public String getOSVendor() {
		return m_os_vendor;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getRecipientAppAgent()
	 */
	public Set getRecipientAppAgent() {
		return m_recipient_app_agent;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getSoftwareNumber()
	 */
	public Double getSoftwareNumber() {
		return m_software_number;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getOSVersion()
	 */
	public Double getOSVersion() {
		// Returns m_version, the number read for the //OSVersion key.
		return m_version;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getOSName()
	 */
	public String getOSName() {
		return m_os_name;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getAudioInputEncoder()
	 */
	public Set getAudioInputEncoder() {
		return m_audio_input_encoder;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getMexeSpec()
	 */
	public Double getMexeSpec() {
		return m_mexe_spec;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getJVMVersion()
	 */
	public Set getJVMVersion() {
		return m_jvm_version;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getDownloadableSoftwareSupport()
	 */
	public Set getDownloadableSoftwareSupport() {
		return m_downloadable_software_support;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#isAcceptDownloadableSoftware()
	 */
	public boolean isAcceptDownloadableSoftware() {
		return m_accept_downloadble_software;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getVideoInputEncoder()
	 */
	public Set getVideoInputEncoder() {
		return m_video_input_encoder;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getMexeClassmarks()
	 */
	public Set getMexeClassmarks() {
		return m_mexe_classmarks;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#isJavaEnabled()
	 */
	public boolean isJavaEnabled() {
		return m_java_enabled;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getCcppAccept_Charset()
	 */
	public Set getCcppAccept_Charset() {
		return m_ccpp_accept_charset;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getJavaPlatform()
	 */
	public Set getJavaPlatform() {
		return m_java_platform;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getCcppAccept_Language()
	 */
	public Set getCcppAccept_Language() {
		return m_ccpp_accept_language;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getCcppAccept()
	 */
	public Set getCcppAccept() {
		return m_ccpp_accept;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#isMexeSecureDomains()
	 */
	public boolean isMexeSecureDomains() {
		return m_mexe_secure_domains;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiSoftwarePlatform#getCcppAccept_Encoding()
	 */
	public Set getCcppAccept_Encoding() {
		return m_ccpp_accept_encoding;
	}

	/**
	 * Reads the software platform values through the given getter
	 * @param pgetter The XPath getter the values are read from
	 */
	public EboSoftwarePlatform(EboXPathGetter pgetter) {
		// Performs one getter lookup per key, in field-declaration order. A null pgetter throws
		// NullPointerException on this first line, so construction fails before any field is
		// filled.
		m_accept_downloadble_software = pgetter.getBoolean(SOFTWARE_ACCEPT_DOWNLOADABLE_SOFTWARE);
		m_audio_input_encoder = pgetter.getSet(SOFTWARE_AUDIO_INPUT_ENCODER);
		m_ccpp_accept = pgetter.getSet(SOFTWARE_CCPP_ACCEPT);
		m_ccpp_accept_charset = pgetter.getSet(SOFTWARE_CCPP_ACCEPT_CHARSET);
		m_ccpp_accept_encoding = pgetter.getSet(SOFTWARE_CCPP_ACCEPT_ENCODING);
		m_ccpp_accept_language = pgetter.getSet(SOFTWARE_CCPP_ACCEPT_LANGUAGE);
		m_downloadable_software_support	= pgetter.getSet(SOFTWARE_DOWNLOADABLE_SOFTWARE_SUPPORT);
		m_java_enabled = pgetter.getBoolean(SOFTWARE_JAVA_ENABLED);
		m_java_platform = pgetter.getSet(SOFTWARE_JAVA_PLATFORM);
		m_jvm_version = pgetter.getSet(SOFTWARE_JVM_VERSION);
		m_mexe_classmarks = pgetter.getSet(SOFTWARE_MEXE_CLASSMARK);
		m_mexe_spec =pgetter.getDouble(SOFTWARE_MEXE_SPEC);
		m_mexe_secure_domains = pgetter.getBoolean(SOFTWARE_MEXE_SECURE_DOMAINS);
		m_os_name = pgetter.getString(SOFTWARE_OS_NAME);
		m_os_vendor =  pgetter.getString(SOFTWARE_OS_VENDOR);
		// OSVersion goes through getDouble, so a version such as 4.0 is stored as a single number,
		// and m_version is the field that receives it.
		m_version = pgetter.getDouble(SOFTWARE_OS_VERSION);
		m_recipient_app_agent = pgetter.getSet(SOFTWARE_RECEIPIENT_APP_AGENT);
		m_software_number = pgetter.getDouble(SOFTWARE_SOFTWARE_NUMBER);
		m_video_input_encoder = pgetter.getSet(SOFTWARE_VIDEO_INPUT_ENCODER);
	}
}
