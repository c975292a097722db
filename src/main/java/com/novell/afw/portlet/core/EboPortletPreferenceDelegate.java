package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboUnsupportedOperationException;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Forwards every operation to a target preference; a null target gives NullPointerException on any
 * forwarded call.
 */
public class EboPortletPreferenceDelegate extends EboPortletPreferenceAbstract {
	
	
	/**
	 * Fields inherited from the base class are not used by forwarded calls; state lives in the
	 * target.
	 */
	private EboPortletPreferenceAbstract target = null;

	// getters and setters
	protected EboPortletPreferenceAbstract getTarget() {
		return target;
	}
	protected void setTarget(EboPortletPreferenceAbstract target) {
		this.target = target;
	}	
	
	/*
	 * delegate methods
	 */
	public String getName() {
		return target.getName();
	}
	public String getDisplayName() {
		return target.getDisplayName();
	}
	public void setDisplayName(String displayName) {
		target.setDisplayName(displayName);
	}
	public String getDataType() {
		return target.getDataType();
	}
	public String getValue() {
		return target.getValue();
	}
	public String getValue(EbiContext ctx) {
		return target.getValue(ctx);
	}
	public void setValue(String value) {
		target.setValue(value);
	}
	public String[] getValues() {
		return target.getValues();
	}
	public String[] getValues(EbiContext ctx) {
		return target.getValues(ctx);
	}
	public void setValues(String[] values) {
		target.setValues(values);
	}	
	public boolean isReadOnly() {
		return target.isReadOnly();
	}
	public void setReadOnly(boolean b) {
		target.setReadOnly(b);
	}
	public Locale getLocale() {
		return target.getLocale();
	}
	public boolean isRequired() {
		return target.isRequired();
	}
	public void setRequired(boolean b) {
		target.setRequired(b);
	}
	public boolean isMultiValued() {
		return target.isMultiValued();
	}
	public boolean isEncrypted(){
		return target.isEncrypted();
	}
	public void setMultiValued(boolean b) {
		target.setMultiValued(b);
	}
	public boolean isHiddenFromUser() {
		return target.isHiddenFromUser();
	}
	public void setHiddenFromUser(boolean b) {
		target.setHiddenFromUser(b);
	}
	public String getDescription() {
		return target.getDescription();
	}
	public void setDescription(String description) {
		target.setDescription(description);
	}	
    public void validate() throws EboPortletPreferenceValidationException {
    	target.validate();
    }	
    public void setEncrypted(boolean b) {
    	target.setEncrypted(b);
    }	
    protected void setFinal(boolean b) {
    	target.setFinal(b);
    }
    protected void doFinalCheck() throws EboUnsupportedOperationException {
    	target.doFinalCheck();
    }	
	public boolean equals(Object obj) {
		// Equality is the target's, which compares class, so a delegate is never equal to its own
		// target.
		return target.equals(obj);
	}
	public int hashCode() {
		// Uses the target's hash, which stays consistent with the forwarded equals.
		return target.hashCode();
	}
	protected String resolveScopedPath(EbiContext ctx, String scopedValue) {
		return target.resolveScopedPath(ctx, scopedValue);
	}	
	
	
	
	//------------------ BEGIN EboPortletDescriptorMetaElement DELEGATE METHODS ------------------//
	 /**
     * Assigns a name to an element.
     * @param elementName name of this element
     */
    public void setName(String elementName) {
    	((EboPortletDescriptorMetaElement)target).setName(elementName);
    }
    
	public String getDescription(Locale loc)   {
		return ((EboPortletDescriptorMetaElement)target).getDescription(loc);
    } 
    public String getDisplayName(Locale loc)   {
    	return ((EboPortletDescriptorMetaElement)target).getDisplayName(loc);
    }
 	public void setDisplayName(Locale loc, String displayName)  {
 		((EboPortletDescriptorMetaElement)target).setDisplayName(loc, displayName);
 	}
 	public void setDescription(Locale loc, String description)  {
 		((EboPortletDescriptorMetaElement)target).setDescription(loc, description);
 	}

	/**
	 * Gets the list of supported description locales for this portlet preference
	 * @return Collection of Locale instances
	 */
	public Collection getSupportedDescriptionLocales() {
		return ((EboPortletDescriptorMetaElement)target).getSupportedDescriptionLocales();
	}
	
	/**
	 * Gets the list of supported display name locales for this portlet preference
	 * @return Collection of Locale instances
	 */
	public Collection getSupportedDisplayNameLocales() {
		return ((EboPortletDescriptorMetaElement)target).getSupportedDisplayNameLocales();
	}
	
	// Castor helper methods
	
	/**
	 * Castor helper method - should NOT be used by developers 
	 */
	public Collection getCastorDescriptions() {
		return ((EboPortletDescriptorMetaElement)target).getCastorDescriptions();
	}
	
	/**
	 * Castor helper method - should NOT be used by developers 
	 */
	public Collection getCastorDisplayNames() {
		return ((EboPortletDescriptorMetaElement)target).getCastorDisplayNames();
	}	

	/**
	 * Internal method to resolve locales
	 * 
	 * @param key
	 */
	protected Collection getSpecifiedLocales(String key) {
		return ((EboPortletDescriptorMetaElement)target).getSpecifiedLocales(key) ;
	}

	/**
	 * Internal method to resolve a map
	 * 
	 * @param key
	 */
	protected Collection getMapCollection(String key) {
		return ((EboPortletDescriptorMetaElement)target).getMapCollection(key);
	}	
	
	/**
	 * Internal method
	 * Given a key and a locale, returns the string that's been set
	 * @param key the key of the string
	 * @param loc the locale to resolve
	 */
	protected String getStringForLocale(String key, Locale loc) {
		return ((EboPortletDescriptorMetaElement)target).getStringForLocale(key, loc);
	}
	
	protected void setStringForLocale(String key, Locale loc, String value) {
		((EboPortletDescriptorMetaElement)target).setStringForLocale(key, loc, value);
	}
	
	protected Map getTypeMapForKey(String key) {
		return ((EboPortletDescriptorMetaElement)target).getTypeMapForKey(key);
	}

	public String toString() {
		return ((EboPortletDescriptorMetaElement)target).toString();
	}
	
	public Object clone() {
		// The target is cloned first so the new delegate gets its own copy instead of sharing the
		// original target.
		EboPortletPreferenceAbstract eppa = (EboPortletPreferenceAbstract) this.target.clone();
		// super.clone() copies the target field as-is, so it is reassigned on the next line.
		EboPortletPreferenceDelegate newDelegate = (EboPortletPreferenceDelegate) super.clone();
		newDelegate.target = eppa;
		return newDelegate;
	}
	
	//------------------ END EboPortletDescriptorMetaElement DELEGATE METHODS ------------------//
	
	
	
	/*
	 * constructors
	 */
	public EboPortletPreferenceDelegate(EboPortletPreferenceAbstract delgate) {
		setTarget(delgate);
	}
	/**
	 * Leaves the target null; setTarget must be called before any forwarded method.
	 */
	protected EboPortletPreferenceDelegate() {
		
	}
	
	
}
