package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceBoolean;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboEditBuffer;

import java.util.Locale;

/**
 * Localized boolean preference; it has the same parsing and validation rules as
 * EboPortletPreferenceBoolean.
 */
public class EboPortletPreferenceBooleanLocalized extends EboPortletPreferenceLocalized implements EbiPortletPreferenceBoolean {

public boolean getBooleanValue() {
	// accepts "true" (any case) as well as "1"
	String tempStr = getValue();
	// Only "true" (any case) or "1" is true; null and other strings are false.
	return ((tempStr==null) ? false : (tempStr.equalsIgnoreCase("true") ||
		tempStr.equals("1")));
}

public void setBooleanValue(boolean boolValue) {
	setValue(String.valueOf(boolValue));
}

/**
 * Validates that the value, if set, is a recognized boolean.
 */
public void validate() throws EboPortletPreferenceValidationException {
	super.validate();
	String tempStr = getValue();
	// Valid forms are "true"/"false" in any case and "0"/"1"; a null value passes.
	if ( (tempStr != null) && 
	(!(tempStr.equalsIgnoreCase("true") || tempStr.equalsIgnoreCase("false") ||
		tempStr.equals("0") || tempStr.equals("1"))) )
	{
		// value is not a recognized boolean
		Locale loc = getLocale();
		throw new EboPortletPreferenceValidationException(
			(loc==null) ? Locale.getDefault() : loc,
			name, null, getRscMgr(), bdlExcpn, 
			"100", tempStr, null);
	}
}

/**
 * Creates a universal XML representation of this object for use by
 * remote interfaces
 * 
 * @return XML for this object
 */
public String getDisplayableXML() throws EboUnrecoverableSystemException {
	boolean bv = getBooleanValue();
	EboEditBuffer sb = new EboEditBuffer(super.getDisplayableXML());
	// insert it into the base sb
	int insPoint = sb.lastIndexOf("preference", sb.length()) - 2;
	sb.insert(insPoint, "<" + "boolean-value" + ">" + bv + "</" + "boolean-value" + ">");
	return sb.toString();
}	

public EboPortletPreferenceBooleanLocalized(EbiPortletPreferenceBoolean basePref) {
	super(basePref);
}


public EboPortletPreferenceBooleanLocalized() {
	super();
}



}
