/*
 * One allowed entry of a select preference: a stored value plus an optional display text, with
 * equality decided by the stored value alone.
 */
package com.novell.afw.portlet.core;

/**
 * Allowable value of a select preference.
 */
public class EboPortletPreferenceSelectAllowableValue
               implements com.novell.afw.portlet.api.EbiPortletPreferenceSelect.AllowableValue,
                   java.io.Serializable {
    
    public String getValue()
    {
        return this.value;
    }

    public void setValue(java.lang.String value)
    {
        this.value = value;
    }

    public String getDisplayValue() {
        // Without display text the stored value is shown instead.
        return this.displayValue == null ? this.value : this.displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public boolean equals(Object obj) {
        boolean e = obj == this;
        if( !e && obj != null && obj instanceof EboPortletPreferenceSelectAllowableValue) {
            // Display text is ignored, so a probe built with a null display value matches a listed
            // entry with the same value, which is how the select validation finds the current
            // value.
            e = ((EboPortletPreferenceSelectAllowableValue)obj).value.equals( value);
        }
        return e;
    }
    
    public int hashCode() {
        // Hashes only the value, matching equals.
        return value.hashCode();
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer( this.getClass().getName());
        sb.append(" {value=");
        sb.append( this.value );
        sb.append(" displayValue=");
        sb.append( this.displayValue );
        sb.append("}");
        return sb.toString();
    }

    public String value;
    public String displayValue;

    public EboPortletPreferenceSelectAllowableValue( String initValue, String initDisplayValue) {
        this.value = initValue;
        this.displayValue = initDisplayValue;
    }

    public EboPortletPreferenceSelectAllowableValue() {
    }

}
