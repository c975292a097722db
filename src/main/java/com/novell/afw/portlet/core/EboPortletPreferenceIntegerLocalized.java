/*
 * Integer preference that wraps a base integer preference and can override its values and its
 * allowed range for one locale. Until something is localized, values come from the base through
 * the parent class and the range comes from the base's getRange. The first call to setValue,
 * setValues, setRange or clearRange copies the base's values and range into this object and
 * switches to the local copies. validate parses the current value and checks it against whichever
 * range is in effect.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceInteger;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboEditBuffer;

import java.util.Locale;

/**
 *  Implementation of the EbiPortletPreferenceInteger interface that supports
 *  localization of the preference values and range.
 */

public class EboPortletPreferenceIntegerLocalized extends EboPortletPreferenceLocalized 
                                                   implements EbiPortletPreferenceInteger  {

    /**
     * Local range, used only while values are localized; null then means no range check at all.
     */
    protected EbiPortletPreferenceInteger.Range range = null;
    
    public int getIntValue() {
        // Unparsable text gives 0, the same result as an unset value, so callers can't tell the
        // two apart from this method.
        String v = super.getValue();
        int result = 0;
        try {
            result = v == null ? 0 : Integer.parseInt(super.getValue());
        } catch (NumberFormatException nfe) {
            // not a number; fall back to 0
        }
        return result;
    }

    public void setIntValue(int v) {
        this.setValue(Integer.toString(v));
    }

    public void setValue(java.lang.String value) {
        // Forcing localization first copies the base's range, which the parent setValue alone
        // would not do.
        doForceUseLocalizedValues();
        super.setValue(value);
    }

    public void setValues(java.lang.String[] values) {
        doForceUseLocalizedValues();
        super.setValues(values);
    }

    public Range getRange() {
        // Before localization the base's getRange is called each time, so a change to the base
        // range shows here too.
        return super.useLocalizedValues ? range : ((EbiPortletPreferenceInteger)baseValuesPref).getRange();
    }

    public void clearRange() {
        doFinalCheck();
        doForceUseLocalizedValues();
        // Once localized, a null range turns off the range check in validate even if the base has
        // a range.
        this.range = null;
    }

    public void setRange(int min, int max) {
        doFinalCheck();
        doForceUseLocalizedValues();
        this.range = new EboPortletPreferenceIntegerRange( min, max);
    }

    public void setCastorRange(Range castorRange) {
        this.range = castorRange;
        // The flag is set before the copy, so getValues already reads this object's own values
        // here and the base's values are not taken over.
        super.useLocalizedValues = true;
        super.values = super.getValues();
    }

    public Range getCastorRange() throws EboPortletPreferenceValidationException{
        // Null when not localized, so an inherited range is not written out as a local one.
        return super.useLocalizedValues ? range : null;
    }

    /**
     *  Creates a localized preference backed by the given base preference.
     *
     *  @param basePref The base preference that the new preference will 
     *      use to supply values.
     */
    
    public EboPortletPreferenceIntegerLocalized(EbiPortletPreferenceInteger basePref) {
        super(basePref);
    }
    
    /**
     * Ordering matters: the values are copied while useLocalizedValues is still false, so
     * getValues reads the base preference's array, and the range is copied only once, on the first
     * switch.
     */
    private void doForceUseLocalizedValues() {
        if( !super.useLocalizedValues) {
            super.values = super.getValues();
            super.useLocalizedValues = true;
            this.range = ((EbiPortletPreferenceInteger)baseValuesPref).getRange();
        }
    }
    
    public void resetLocalization() {
        super.resetLocalization();
        this.range = null;
    }
    
    public EboPortletPreferenceIntegerLocalized() {
    }

    public void validate() throws EboPortletPreferenceValidationException {
        super.validate();
        int value = 0;
        String intString = super.getValue();
        EbiPortletPreferenceInteger.Range rangeToCheck = getRange();
        
        java.util.Locale locale = getLocale();
        if(locale == null) locale = Locale.getDefault();
        
        // A null value skips both the parse and the range check.
        if(intString != null) {
            try {
                value = Integer.parseInt(intString);
            }catch(NumberFormatException ex) {
                // Non-numeric text such as "abc" fails with message key 102 and the raw string.
                throw new EboPortletPreferenceValidationException(locale, name, null, getRscMgr(),
                    "com.novell.afw.portlet.core.EboExceptionRsrc", "102", 
                    intString, null );
            }
            if(rangeToCheck != null) {
                // Both bounds are inclusive: with range 1 to 10, value 10 passes and 11 fails with
                // key 101 and the text "1 - 10".
                if( value < rangeToCheck.getMin() || value > rangeToCheck.getMax()) {
                     throw new EboPortletPreferenceValidationException(locale, name, null, getRscMgr(),
                        "com.novell.afw.portlet.core.EboExceptionRsrc", "101", 
                         "" + value, 
                         rangeToCheck.getMin() + " - " + rangeToCheck.getMax() );
                }
            }
        }
    }
    
    public String getDisplayableXML() throws EboUnrecoverableSystemException {
        EboEditBuffer sb = new EboEditBuffer( super.getDisplayableXML());
        final String ivTag = "int-value"; 
        int ind = sb.lastIndexOf("preference", sb.length() );
        // Stepping back two characters from the last "preference" lands on the "<" of a closing
        // </preference> tag, so the int-value element goes just inside it.
        ind -= 2;
        final String eivTag = "<" + ivTag + ">" + this.getIntValue() + "</" +
            ivTag + ">";
        sb.insert( ind, eivTag );
        return sb.toString();
    }  // getDisplayableXML()
}
