/*
 * Represents an integer preference that stores its single value as a decimal string and can carry
 * an inclusive min-max range. getIntValue parses the stored string and falls back to 0, while
 * validate checks parsability and range, raising error codes 102 and 101. The displayable XML is
 * the base preference XML with an int-value element added inside the preference element.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;
import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboEditBuffer;

import java.util.Locale;

public class EboPortletPreferenceInteger
  extends EboPortletPreference 
  implements EbiPortletPreferenceInteger 
{ 

    /**
     * Null means no range check; setRange and clearRange are guarded by the final check.
     */
    protected EbiPortletPreferenceInteger.Range range = null;
    
	// Tag names for castor marshalling/demarshalling
	protected static final String TAG_NAME_INT_VALUE = "int-value";   
    
    public EboPortletPreferenceInteger() {
    }
    
    public int getIntValue() {
    	int retInt = 0;
    	String tempStr = getValue();
    	
		// A null or unparsable value yields 0, so "12a" returns 0 just as a missing value does.
		if (tempStr!=null) {
			try {
				retInt = Integer.parseInt(getValue());
			} catch (NumberFormatException e) {
				// not a number, 0 is returned
			}
		}    	
		return retInt;
    }
    
    public void setIntValue(int intValue) {
    	setValue(Integer.toString(intValue));
    }

	public EbiPortletPreferenceInteger.Range getRange(){
	    return range;
	}
	
	public void clearRange(){
		doFinalCheck();
	    this.range = null;
	}

	public void setRange(int rangeMin, int rangeMax){
		doFinalCheck();
		this.range = new EboPortletPreferenceIntegerRange(rangeMin, rangeMax);
	}
    
	/**
	 * Always single, so super.validate rejects any preference holding more than one value.
	 */
	public boolean isMultiValued() {
		// NEVER allowed to be anything but singular
		return false;
	}
	
    public void validate() throws EboPortletPreferenceValidationException {
    	super.validate();
    	String tempValue = getValue();
    	int validatedInt = 0;
    	EbiPortletPreferenceInteger.Range range = getRange();
		Locale loc = getLocale();
		if (loc==null)
			loc = Locale.getDefault();
    	// A null value passes validation; a value such as "abc" fails parsing with error 102.
    	if (tempValue!=null) {
	    	try {
	    		validatedInt = Integer.parseInt(tempValue);
	    	} catch (NumberFormatException e) {
				throw new EboPortletPreferenceValidationException(
					loc,
					name, null, getRscMgr(), bdlExcpn, 
					"102", tempValue, null);
	    	}      	
    	
			// check the range...
			if (range!=null) {
				// Both bounds are inclusive: with range 1 to 10, a value of 10 passes and 11 fails
				// with error 101, whose message carries the text "1 - 10".
				if ( (validatedInt < range.getMin()) || 
					(validatedInt > range.getMax()) )
				{
					throw new EboPortletPreferenceValidationException(
						loc,
						name, null, getRscMgr(), bdlExcpn, 
						"101", String.valueOf(validatedInt), 
						 range.getMin() + " - " + range.getMax());
			
				}
			}    	
   			
    	}   	
    }
    
	/**
	 * Creates a universal XML representation of this object for use by
	 * remote interfaces
	 * 
	 * @return XML for this object
	 */
	public String getDisplayableXML() throws EboUnrecoverableSystemException {
		int bv = getIntValue();
		// The insert point is two characters before the last "preference" text, which for XML
		// ending in </preference> is the "<" of that closing tag, so the int-value element becomes
		// the last child.
		EboEditBuffer sb = new EboEditBuffer(super.getDisplayableXML());
		// insert it into the base sb
		int insPoint = sb.lastIndexOf(TAG_NAME_PRREFERENCE, sb.length()) - 2;
		sb.insert(insPoint, "<" + TAG_NAME_INT_VALUE + ">" + bv + "</" + TAG_NAME_INT_VALUE + ">");
		return sb.toString();
	}	   
	
	public String getDataType() {
		return "Integer";
	}	
	
	/*
	 * Castor range methods
	 */
	public void setCastorRange(EbiPortletPreferenceInteger.Range range) throws EboPortletPreferenceValidationException {
		// Stores the range directly, without the final check that setRange applies.
		this.range = range;
	}
	public EbiPortletPreferenceInteger.Range getCastorRange() throws EboPortletPreferenceValidationException {
		return range;
	}
    
    
}
