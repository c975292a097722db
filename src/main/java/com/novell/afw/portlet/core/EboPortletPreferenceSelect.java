package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceSelect;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implementation of an EbiPortletPreferenceSelect
 * select data type property.
 */

public class EboPortletPreferenceSelect extends EboPortletPreference 
                                           implements EbiPortletPreferenceSelect {
    
	/**
     *  List containing <code>EbiPortletPreferenceSelect.AllowableValue</code> 
     *  objects that define the data allowed for this property.
     */
    protected java.util.List allowableValues = java.util.Collections.synchronizedList(new java.util.ArrayList());

    /**
     * Callers get a read-only view; mutation goes through the add, replace and remove methods,
     * which call doFinalCheck first.
     */
    public java.util.List getAllowableValues() {
        return java.util.Collections.unmodifiableList( this.allowableValues);
    }

   /**
     *  Returns modifiable list that contains the allowable values for this property.
     *
     *  @return Allowable values list. An empty <code>List</code> is returned if 
     *      no allowable values are defined.
     */
    public java.util.List getCastorAllowableValues() {
        // The live list is returned so that storage binding can fill it directly, bypassing
        // doFinalCheck.
        return this.allowableValues;
    }

    /**
     *  Adds an allowable value to the end of the list managed by this object. 
     *
     *  @param value The allowable value to add.
     *  @param displayValue The value that can be displayed for this allowable
     *      value. 
     */
    public void addAllowableValue( String value, String displayValue) {
        doFinalCheck();
        
        EbiPortletPreferenceSelect.AllowableValue av = 
            new EboPortletPreferenceSelectAllowableValue( value, displayValue);
        this.allowableValues.add( av);
    }
    
    /**
     *  Adds an allowable value to the list managed by this object at the position 
     *  specified by the <code>index</code> parameter.
     *
     *  @param value The allowable value to add.
     *  @param displayValue The value that can be displayed for this allowable
     *      value. 
     *  @param index The position in the collection of allowable values to add
     *      this value.
     */
    public void addAllowableValue( String value, String displayValue, int index) {
        // The index follows List.add rules, from 0 to size inclusive; anything else throws
        // IndexOutOfBoundsException.
        doFinalCheck();

        EbiPortletPreferenceSelect.AllowableValue av = 
            new EboPortletPreferenceSelectAllowableValue( value, displayValue);
        
        this.allowableValues.add( index, av);
    }
    
    /**
     *  Removes an allowable value in the position specified by the 
     *  <code>index</code> argument.
     *
     *  @param index The position in the allowables list to remove the
     *      value.
     */
    public void removeAllowableValue( int index) {
        doFinalCheck();
        this.allowableValues.remove( index);
    }
    
    /**
     *  Replaces an allowable value in the position specified by the 
     *  <code>index</code> argument.
     *
     *  @param index The position in the allowables list to replace the
     *      value.
     *      
     *  @param value The allowable value to add.
     *      
     *  @param displayValue The new value that can be displayed for this allowable
     *      value. 
     */
    public void replaceAllowableValue( String value, String displayValue, int index) {
        // The new entry is inserted at index and the old entry, now shifted to index + 1, is
        // removed. index must be below size, or the remove throws after the insert has already
        // changed the list.
        doFinalCheck();
        EbiPortletPreferenceSelect.AllowableValue av = 
            new EboPortletPreferenceSelectAllowableValue( value, displayValue);

        this.allowableValues.add( index, av);
        this.allowableValues.remove( index + 1);
    }

    /**
     * A select preference always reports single-valued, whatever the base class setting.
     */
    public boolean isMultiValued() {
        return false;
    }

    /**
     * Only the first value is checked. The list's contains uses the value-only equality of the
     * allowable value, so the display text is ignored. An empty allowable list accepts any value.
     */
    public void validate() throws EboPortletPreferenceValidationException {
        super.validate();
        final String[] sValues = this.getValues();
        final java.util.List allowable = getAllowableValues();
        if( sValues != null && sValues.length > 0) {
            final EbiPortletPreferenceSelect.AllowableValue val = new EboPortletPreferenceSelectAllowableValue( sValues[0], null);
            if( allowable.size() > 0 && !allowable.contains( val)) {
                final StringBuffer sb = new StringBuffer();
                sb.append("{");
                for(int i=0; i<allowable.size();++i) {
                    // The message lists each entry's toString, comma-separated and closed by "}".
                    sb.append( allowable.get(i)).append(i< allowable.size() - 1 ? "," : "}");
                }
                java.util.Locale locale = this.getLocale();
                if(locale == null) locale = Locale.getDefault();
                throw new EboPortletPreferenceValidationException( locale, this.name, 
                    null, getRscMgr(), "com.novell.afw.portlet.core.EboExceptionRsrc",
                    "103", sValues[0], sb.toString() );
            }
        }
    }
    
    public String getDataType() {
        return "Select";
    }

    /**
     * The list is copied so a clone's allowable values can change without affecting the original;
     * the entries themselves are shared.
     */
    public Object clone() {
        final EboPortletPreferenceSelect retVal = (EboPortletPreferenceSelect)super.clone();
        retVal.allowableValues = java.util.Collections.synchronizedList( new ArrayList( this.allowableValues));
        return retVal;
    }
}
