/*
 * Validation failure tied to one portlet preference. Every constructor stores the preference name,
 * which getPreferenceName returns, and otherwise leaves message building to EboApiException.
 */
package com.novell.afw.portlet.exception;

import com.syrorio.fw.exception.EboApiException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.Locale;

public final class EboPortletPreferenceValidationException extends
		EboApiException {

	/**
	 * May be null if a caller passes null; nothing here checks it.
	 */
	String prefName = null;

	public String getPreferenceName() {
		return prefName;
	}

	public EboPortletPreferenceValidationException(String preferenceName,
			String sLang) {
		// Only the language argument goes to the superclass; no cause is attached.
		super(sLang);
		this.prefName = preferenceName;
	}

	public EboPortletPreferenceValidationException(String preferenceName,
			Throwable throwable, String sLang) {
		super(throwable, sLang);
		this.prefName = preferenceName;
	}

	public EboPortletPreferenceValidationException(String preferenceName,
			Throwable throwable, EboRsrcBundleMgr oBundle, String sResource,
			String sMesgHead, String sMesgDetail1, String sMesgDetail2) {
		super(throwable, oBundle, sResource, sMesgHead, sMesgDetail1,
				sMesgDetail2);
		this.prefName = preferenceName;
	}

	public EboPortletPreferenceValidationException(Locale locale,
			String preferenceName, Throwable throwable,
			EboRsrcBundleMgr oBundle, String sResource, String sMesgHead,
			String sMesgDetail1, String sMesgDetail2) {
		// Builds the message here from the bundle for the given locale and hands the finished text
		// to the superclass. oBundle must be non-null, or this throws NullPointerException.
		super(throwable, oBundle.buildMessage(sResource, sMesgHead, locale,
				sMesgDetail1, sMesgDetail2));
		this.prefName = preferenceName;
	}

	public EboPortletPreferenceValidationException(String preferenceName,
			Throwable throwable, EboRsrcBundleMgr oBundle, String sResource,
			String sMesgHead, String saAddMesgDetail[]) {
		super(throwable, oBundle, sResource, sMesgHead, saAddMesgDetail);
		this.prefName = preferenceName;
	}

}
