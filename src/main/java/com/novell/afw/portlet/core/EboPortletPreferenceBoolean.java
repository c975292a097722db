package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceBoolean;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboEditBuffer;

import java.util.Locale;

/**
 * Single-valued boolean preference stored as a string value.
 */
public class EboPortletPreferenceBoolean
  extends EboPortletPreference 
  implements EbiPortletPreferenceBoolean 
{     
    
	// Tag names for castor marshalling/demarshalling
	protected static final String TAG_NAME_BOOL_VALUE = "boolean-value"; 
	
	public EboPortletPreferenceBoolean() {
		
	}
    
    public boolean getBooleanValue() {
    	// accepts "true" (any case) as well as "1"
    	String tempStr = getValue();
    	// Only "true" (any case) or "1" reads as true; null, "0", "false" and anything else read
    	// as false.
    	return ((tempStr==null) ? false : (tempStr.equalsIgnoreCase("true") ||
    		tempStr.equals("1")));
    }
    
    public void setBooleanValue(boolean boolValue) {
    	setValue(String.valueOf(boolValue));
    }
    
	public boolean isMultiValued() {
		// NEVER allowed to be anything but singular
		return false;
	}	   


    public void validate() throws EboPortletPreferenceValidationException {
    	super.validate();
    	String tempStr = getValue();
    	// Accepts "true"/"false" in any case and "0"/"1"; null is allowed; anything else fails
    	// with message "100".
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
		int insPoint = sb.lastIndexOf(TAG_NAME_PRREFERENCE, sb.length()) - 2;
		sb.insert(insPoint, "<" + TAG_NAME_BOOL_VALUE + ">" + bv + "</" + TAG_NAME_BOOL_VALUE + ">");
		return sb.toString();
	}	 
	public String getDataType() {
		return "Boolean";
	}   
    
}
