/*
 * Select preference that wraps a base select preference and can keep its own list of allowable
 * values and its own values for one locale. While nothing is localized, values and allowable
 * values are read from the values base. The first setValue, setValues or allowable-value edit
 * copies both from that base and switches to the local copies, so later edits never touch the base
 * list. resetLocalization drops the local list, and validate checks the first value against
 * whichever list is in effect.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;

import java.util.ArrayList;

/**
 *  Implementation of the EbiPortletPreferenceSelect interface that supports
 *  localization of the preference values and allowable values.
 */

public class EboPortletPreferenceSelectLocalized extends EboPortletPreferenceLocalized 
                                           implements EbiPortletPreferenceSelect {
    
    /**
     *  List containing EbiPortletPreferenceSelect.AllowableValue 
     *  objects that define the data allowed for this property.
     */
    protected java.util.List allowableValues = null;
    
    public void setValue(java.lang.String value) {
        doFinalCheck();
        // The copy must happen before super.setValue sets the flag; otherwise the flag would be on
        // while the local list is still null.
        if(!super.useLocalizedValues) {
            initLocalizedAllowableValues();
        }
        super.setValue(value);
    }

    public void setValues(java.lang.String[] values) {
        doFinalCheck();
        if(!super.useLocalizedValues) {
            initLocalizedAllowableValues();
        }
        super.setValues(values);
    }

    /**
     * Non-localized reads go to baseValuesPref, the same source initLocalizedAllowableValues
     * copies from.
     */
    public java.util.List getAllowableValues() {
        return this.useLocalizedValues ? java.util.Collections.unmodifiableList( this.allowableValues)
            : ((EbiPortletPreferenceSelect)super.baseValuesPref).getAllowableValues();
    }

    public java.util.List getCastorAllowableValues() {
        // Returns the live local list, or null when the allowable values were never localized.
        return this.allowableValues;
    }
    
    public void setCastorAllowableValues( java.util.Collection castorValues) {
        // The given collection must be a List; it is wrapped, not copied, so later changes to it
        // show here. Values are copied while the flag is still off, so they come from the base.
        this.allowableValues = java.util.Collections.synchronizedList( (java.util.List)castorValues);
        super.values = super.getValues();
        super.useLocalizedValues = true;
    }

    public void addAllowableValue( String value, String displayValue) {
        doFinalCheck();
        
        if(!super.useLocalizedValues) {
            initLocalizedAllowableValues();
        }
        
        EbiPortletPreferenceSelect.AllowableValue av = 
            new EboPortletPreferenceSelectAllowableValue( value, displayValue);
        this.allowableValues.add( av);
    }
    
    public void addAllowableValue( String value, String displayValue, int index) {
        doFinalCheck();
        
        if(!super.useLocalizedValues) {
            initLocalizedAllowableValues();
        }
        
        EbiPortletPreferenceSelect.AllowableValue av = 
            new EboPortletPreferenceSelectAllowableValue( value, displayValue);
        this.allowableValues.add( index, av);
    }
        
    public void replaceAllowableValue( String value, String displayValue, int index) {
        doFinalCheck();
        
        if(!super.useLocalizedValues) {
            initLocalizedAllowableValues();
        }

        EbiPortletPreferenceSelect.AllowableValue av = 
            new EboPortletPreferenceSelectAllowableValue( value, displayValue);

        this.allowableValues.add( index, av);
        // Insert then remove: with [a, b, c] and index 1, adding x gives [a, x, b, c] and removing
        // index 2 leaves [a, x, c].
        this.allowableValues.remove( index + 1);
    }
        
    public void removeAllowableValue( int index) {
        doFinalCheck();
        
        if(!super.useLocalizedValues) {
            initLocalizedAllowableValues();
        }
        
        this.allowableValues.remove( index);
    }
    
    private void initLocalizedAllowableValues() {
        java.util.List values = ((EbiPortletPreferenceSelect)super.baseValuesPref).getAllowableValues();
        // A new list, so local edits don't change the base list; the entries themselves are
        // shared.
        this.allowableValues = java.util.Collections.synchronizedList( new ArrayList( values));
        // Must come before the flag is set so getValues still returns the base's values.
        super.values = super.getValues();
        super.useLocalizedValues = true;
    }      
    
    public void resetLocalization() {
        super.resetLocalization();
        this.allowableValues = null;
    }

    public void validate() throws EboPortletPreferenceValidationException {
        super.validate();
        final String[] sValues = this.getValues();
        final java.util.List allowable = getAllowableValues();
        if( sValues != null && sValues.length > 0) {
            final EbiPortletPreferenceSelect.AllowableValue val = new EboPortletPreferenceSelectAllowableValue( sValues[0], null);
            // An empty list accepts any value, and only the first value is checked even when
            // several are set.
            if( allowable.size() > 0 && !allowable.contains( val)) {
                final StringBuffer sb = new StringBuffer();
                sb.append("{");
                for(int i=0; i<allowable.size();++i) {
                    // Builds the entry list for the message, such as "{A,B}" where A and B are
                    // each entry's toString text.
                    sb.append( allowable.get(i)).append(i< allowable.size() - 1 ? "," : "}");
                }
                java.util.Locale locale = getLocale();
                if(locale == null) locale = java.util.Locale.getDefault();
                throw new EboPortletPreferenceValidationException( locale, name, 
                    null, getRscMgr(), "com.novell.afw.portlet.core.EboExceptionRsrc",
                    "103", sValues[0], sb.toString() );
            }
        }
    }
    
    public EboPortletPreferenceSelectLocalized(EbiPortletPreferenceSelect basePref) {
        super(basePref);
    }

    public EboPortletPreferenceSelectLocalized() {
    }

}
