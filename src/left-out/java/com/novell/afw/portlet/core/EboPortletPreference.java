package com.novell.afw.portlet.core;

import java.util.Locale;

/**
 * Represents a String preference with values and optionally editable.
 */
public class EboPortletPreference extends EboPortletPreferenceAbstract {

    private static final long serialVersionUID = -194913287865133901L;

    /**
     * These fields are protected, so subclasses can change them without going through
     * doFinalCheck.
     */
    protected boolean required = false;
    protected boolean readOnly = false;
    
    /**
     * Multi-valued by default; validate in the base class only rejects several values when this is
     * false.
     */
    private boolean m_multiValued = true;
    private boolean m_hiddenFromUser = false;

    public String getDataType() {
        return "String";
    }

    /**
     * The readOnly Boolean is used to indicate if the default value 
     * should be preserved.  If readOnly is true the default values 
     * should be used. In practice this means the user interface will
     * not allow updates to the value(s).
     *
     * @return true if this preference is read-only.
     */
    public boolean isReadOnly() {
        return readOnly;
    }
	
    /**
     * Sets if this preference is read-only.
     * 
     * @param readOnly true if this preference is read-only, false otherwise
     */
    public void setReadOnly(boolean readOnly) {
    	// Every setter here first calls doFinalCheck and throws once the preference has been made
    	// final.
    	doFinalCheck();
        this.readOnly = readOnly;
    }

    /**
     * Determines whether this property is hidden from the current user.
     *
     * @return true if this preference is hidden.
     */
    public boolean isHiddenFromUser() {
        return m_hiddenFromUser;
    }
	
    /**
     * Sets whether this property is hidden from the current user.
     * 
     * @param hidden true if this preference is hidden from the current user, false otherwise
     */
    public void setHiddenFromUser(boolean hidden) {
    	doFinalCheck();
    	m_hiddenFromUser = hidden;
    }

    /**
     * This preference has no locale.
     *
     * @return always null
     */
    public java.util.Locale getLocale() {
        // equals and hashCode in the base class use this locale, so preferences of this class are
        // identified by name alone.
        return null;
    }

    /**
     * Returns whether or not this preference is required.
     * @return true if preference value must be non-empty
     */
    public final boolean isRequired() {
        return required;
    }

    /**
     * Sets whether this preference is required
     * @param required true if the preference is required
     */
    public final void setRequired(boolean required) {
    	doFinalCheck();
        this.required = required;
    }
    
    /**
     * @return a flag indicating whether the preference is multi-valued or not. 
     */
    public boolean isMultiValued() {
    	return m_multiValued;
    }
    
    /**
     * Sets a flag indicating whether the preference is multi-valued or not.
     * 
     * @param multiValued true if the preference is multi-valued; false otherwise
     */
    public void setMultiValued(boolean multiValued) {
    	doFinalCheck();
    	
    	m_multiValued = multiValued;
    }

}
