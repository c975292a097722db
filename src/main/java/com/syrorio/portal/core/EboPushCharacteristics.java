/*
 * Holds a device's push capabilities read once from a profile. The constructor asks the given
 * EboXPathGetter for one key per attribute and stores five sets and two integers, and the getters
 * then return those stored values. No setter exists here, so after construction each getter
 * returns the same value on every call.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiPushCharacteristics;

import java.util.Set;

public class EboPushCharacteristics
                           implements EbiPushCharacteristics {

	//CCPP mappings
	public static final String PUSH_ACCEPT= "//Push-Accept";
	/**
	 * Every key starts with //, so as an XPath expression it matches the named element at any
	 * depth of the profile document, not at one fixed path.
	 */
	public static final String PUSH_ACCEPT_CHARSET= "//Push-Accept-Charset";
	public static final String PUSH_ACCEPT_ENCODING= "//Push-Accept-Encoding";
	public static final String PUSH_ACCEPT_LANGUAGE= "//Push-Accept-Language";
	public static final String PUSH_ACCEPT_APPID= "//Push-Accept-AppID";
	/**
	 * The last two keys are read through getInteger rather than getSet, so each yields one number,
	 * not a set of values.
	 */
	public static final String PUSH_MSG_SIZE= "//Push-MsgSize";
	public static final String PUSH_MAX_PUSH_REQ= "//Push-MaxPushReq";
	
	/**
	 * Each set field holds exactly what getSet returned for its key; no copy or default is added
	 * in this class.
	 */
	protected Set m_push_accept;
	protected Set m_push_accept_charset;
	protected Set m_push_accept_encoding;
	protected Set m_push_accept_language;
	protected Set m_push_accept_appid;
	/**
	 * Boxed Integer, so whatever getInteger returns, including a null if it returns one, reaches
	 * the getters unchanged.
	 */
	protected Integer m_push_msg_size;
	protected Integer m_push_max_push_req;

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiPushCharacteristics#getPushAcceptLanguage()
	 */
	public Set getPushAcceptLanguage() {
		return m_push_accept_language;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiPushCharacteristics#getPushAcceptAppID()
	 */
	public Set getPushAcceptAppID() {
		return m_push_accept_appid;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiPushCharacteristics#getPushMaxPushReq()
	 */
	public Integer getPushMaxPushReq() {
		return m_push_max_push_req;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiPushCharacteristics#getPushMsgSize()
	 */
	public Integer getPushMsgSize() {
		return m_push_msg_size;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiPushCharacteristics#getPushAcceptEncoding()
	 */
	public Set getPushAcceptEncoding() {
		return m_push_accept_encoding;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiPushCharacteristics#getPustAccept()
	 */
	public Set getPustAccept() {
		// Returns the same Set reference the constructor stored; no copy is made here.
		return m_push_accept;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.portal.api.EbiPushCharacteristics#getPushAcceptCharset()
	 */
	public Set getPushAcceptCharset() {
		return m_push_accept_charset;
	}

	/**
	 * Reads the push characteristics through the given getter
	 * @param pgetter The XPath getter the values are read from
	 */
	public EboPushCharacteristics(EboXPathGetter pgetter) {
		// The getter is used at once for every key, so it must be ready when passed in; a null
		// pgetter throws NullPointerException on this first call and construction fails.
		m_push_accept = pgetter.getSet(PUSH_ACCEPT);
		m_push_accept_charset = pgetter.getSet(PUSH_ACCEPT_CHARSET);
		m_push_accept_encoding = pgetter.getSet(PUSH_ACCEPT_ENCODING);
		m_push_accept_language = pgetter.getSet(PUSH_ACCEPT_LANGUAGE);
		m_push_accept_appid = pgetter.getSet(PUSH_ACCEPT_APPID);
		m_push_msg_size = pgetter.getInteger(PUSH_MSG_SIZE);
		m_push_max_push_req = pgetter.getInteger(PUSH_MAX_PUSH_REQ);
	}
}
