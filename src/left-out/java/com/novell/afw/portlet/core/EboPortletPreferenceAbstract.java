package com.novell.afw.portlet.core;

import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.core.EboScopedPathUtil;
import com.syrorio.fw.exception.EboUnsupportedOperationException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

/**
 * Base class for portlet preferences. Holds the values, display name, description
 * and encryption flag, and rejects modifications once the preference is final.
 */
public abstract class EboPortletPreferenceAbstract extends EboPortletDescriptorMetaElement implements EbiPortletPreference, Cloneable, Serializable {

    private static final long serialVersionUID = 1L;
 
    /**
     * Once set, every guarded setter throws EboUnsupportedOperationException; setEncrypted is not
     * guarded.
     */
    private boolean m_finalPref = false;

    protected String values[];

    protected String displayName = null;

    protected String description = null;

    protected boolean encrypted = false;

    /**
     * @return Returns the displayName, or the name if no display name is set.
     */
    public String getDisplayName() {
        return (displayName == null ? getName() : displayName);
    }

    /**
     * @param displayName The displayName to set.
     */
    public void setDisplayName(String displayName) {
    	doFinalCheck();
    	this.displayName = displayName;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description to set.
     */
    public void setDescription(String description) {
    	doFinalCheck();
        this.description = description;
    }


    /**
     * Returns the current value of this preference (i.e. the first preference in a multi-valued
     * preference).
     *
     * @return the current value of this preference (i.e. the first preference in a multi-valued
     *         preference).
     */
    public String getValue() {
        return (values != null && values.length >= 1 ? values[0] : null);
    }

    /**
     * Sets the current value (or first value in a multi-valued array of preferences). 
     * 
     * @param value the preference value
     */
    public void setValue(String value) {
    	doFinalCheck();
    	
        // A null or empty array is replaced by a one-element array; other values in an existing
        // array are kept.
        if (values == null || values.length < 1)
            values = new String[1];

        values[0] = value;
    }

    /**
     * @return A copy of all the values for this preference (may be null).
     */
    public String[] getValues() {
    	String[] valuesCopy = null;
    	
    	if (values != null) {
    		valuesCopy = new String[values.length];
    		// A shallow copy: changing the returned array does not affect the preference.
    		System.arraycopy(this.values, 0, valuesCopy, 0, values.length);
    	}
        return valuesCopy;
    }
 
    /**
     * Sets the values of this preference. 
     * 
     * @param values a String array containing the values
     */
    public void setValues(String[] values) {
    	doFinalCheck();
        // Stores the caller's array directly, without copying it.
        this.values = values;
    }

    /**
     * @param context
     * @return All the values for this preference (may be null), with any embedded scoped paths
     *         replaced using the given EbiContext.
     */
    public String[] getValues(EbiContext context) {
    	String[] expandedValues = null;
        if (context == null)
            expandedValues = getValues();
        else {
        	String [] srcValues = getValues();
            if (srcValues != null) {
            	expandedValues  = new String[srcValues.length];
                for (int i=0; i<srcValues.length; i++) {
                	// A value that cannot be expanded is kept as it was; see resolveScopedPath.
                	expandedValues[i] = resolveScopedPath(context, srcValues[i]);
                }
            }
        }
        return expandedValues;
    }

    /**
     * @param context
     * @return The first value for this preference (may be null), with any embedded scoped paths
     *         replaced using the given EbiContext.
     */
    public String getValue(EbiContext context) {
    	String expandedValue = null;
        if (context == null)
        	expandedValue = getValue();
        
        else {
            expandedValue = resolveScopedPath(context, getValue());
        }
        return expandedValue;
    }

    /**
     * @return Returns the encrypted.
     */
    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * @param encrypted The encrypted to set.
     */
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * Validates this preference. Default implementation checks if single-valued prefs
     * have been given multiple values.
     */
    public void validate() throws EboPortletPreferenceValidationException {
        String[] values = getValues();
		
		// Example: a single-valued preference holding {"a","b"} fails validation, while {"a"} or
		// null passes.
		if (!isMultiValued() && values != null && values.length > 1) 
		{
			// A single-valued pref should not contain multiple values
			throw new EboPortletPreferenceValidationException(getName(), 
				EboPortletCoreExcRsrc.BUNDLE_ID, 
				EboPortletCoreExcRsrc.ERR_PREF_VALIDATION_NO_MULTIVALUE, 
				getName());						
		}
    }

    protected void setFinal(boolean finalPref) {
        m_finalPref = finalPref;
    }

    protected boolean isFinal() {
        return m_finalPref;
    }

    protected void doFinalCheck() throws EboUnsupportedOperationException {
        if (m_finalPref) {
            throw new EboUnsupportedOperationException(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_PREF_IS_FINAL);
		}
    }

    public boolean equals(Object o) {
        boolean result = false;

        // Only objects of exactly the same class can be equal, so a subclass instance never equals
        // its parent type, even with the same name.
        if (o == null )
            result = false;
        else if (o == this)
            result = true;
        else if (this.getClass().equals(o.getClass())) {
            String theName = this.getName();
            String otherName = ((EboPortletPreferenceAbstract)o).getName();
            Locale theLocale = this.getLocale();
            Locale otherLocale = ((EboPortletPreferenceAbstract)o).getLocale();

            result = (theName == null ? otherName == null : theName.equals(otherName)) && 
					 (theLocale == null ? otherLocale == null : theLocale.equals(otherLocale));
        }
        return result;
    }

    public int hashCode() {
        String theName = this.getName();
    
        // A null name always hashes to 31, whatever the locale is; this matches equals, which then
        // compares locales as well.
        return theName == null ? 31 : theName.hashCode() + (this.getLocale() == null ? -1 : this.getLocale().hashCode());
    }

    public Object clone() throws CloneNotSupportedException {
        return clone(false);
    }

    /**
     * Returns a clone of this instance with its own copy of the values array.
     * @param resetFinal true to clear the final flag on the clone
     * @return the clone.
     */
    public EbiPortletPreference clone(boolean resetFinal) {
    	EboPortletPreferenceAbstract copy = null;
     	try {
			// super.clone copies fields shallowly; the values array is replaced below so the clone
			// does not share it.
			copy = (EboPortletPreferenceAbstract)super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
        // Assigned directly, not through setValues, so this works even when the clone is still
        // final.
        copy.values = getValues();
		// Without resetFinal, a clone of a final preference stays final and refuses changes.
		if (resetFinal) {
			copy.setFinal(false);
		}
        return copy;
    }

    protected String resolveScopedPath(EbiContext context, String value) {
        String expandedValue = null;
        if (value != null) {
            try {
                // Any RuntimeException from the expansion is logged at debug level and the
                // original value is used instead.
                expandedValue = EboScopedPathUtil.replaceTokensSimpleStyle(context, value);
            } catch (RuntimeException ex) {
                // If we are unable to perform an expansion, then we fall back to the original value
            	getLogger().debug(ex);
            	expandedValue = value;
            }
        }
        return expandedValue;
    }
    
    private void readObject (ObjectInputStream ois) throws ClassNotFoundException, IOException { 
        // Writes and reads happen in the same order: this class's default fields first, then the
        // parent's fields via writeFields and readFields.
        ois.defaultReadObject(); 
        super.readFields(ois); 
    } 
    
    private void writeObject (ObjectOutputStream oos) throws IOException { 
        oos.defaultWriteObject(); 
        super.writeFields(oos); 
    }
    
    private static ILogger getLogger () {
    	return LogManager.getLoggerFactory().getLogger(EboPortletPreferenceAbstract.class);
    }	
}
