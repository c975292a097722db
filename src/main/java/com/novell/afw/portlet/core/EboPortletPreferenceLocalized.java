/*
 * Preference that wraps a base preference and can override, for one locale, its values, its
 * display name and its description, each on its own. For each of the three areas a flag chooses
 * between the base and this object's own fields inherited from the parent class; the setters set
 * the flag, and resetLocalization clears all three flags and the local fields. The other
 * attributes, such as name, data type, read-only and required, are read from and written to the
 * base preference. The castor getters expose only the localized parts and return null for the
 * rest.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferenceLocalized;

import java.util.Locale;

/**
 *  Provides support for localization of preference values according to the
 *  requirements for a portlet preference object.
 */

public class EboPortletPreferenceLocalized extends EboPortletPreferenceAbstract 
                                           implements EbiPortletPreferenceLocalized {

    /**
     * Supplies the attributes that can't be localized; all three base references start out as this
     * same object.
     */
    protected EbiPortletPreference basePref;
    /**
     * Source of values while they are not localized; it can be re-pointed to another preference.
     */
    protected EbiPortletPreference baseValuesPref;
    protected EbiPortletPreference baseDisplayPref;
    protected java.util.Locale locale = null;
    protected boolean useLocalizedDescription = false;
    protected boolean useLocalizedDisplayname = false;
    protected boolean useLocalizedValues = false;
    
    protected void setBasePreference(EbiPortletPreference basePref) {
        if( basePref == null) throw new IllegalArgumentException("basePref == null");
        // The base must itself carry no locale, so a localized preference can't serve as the main
        // base.
        if( basePref.getLocale() != null ) throw new IllegalArgumentException("basePref.getLocale() != null");
        this.basePref = basePref;
        this.baseValuesPref = basePref;
        this.baseDisplayPref = basePref;
    }
    
    /**
     * Unlike setBasePreference, this accepts a base that has a locale, so values can come from
     * another localized preference.
     */
    protected void setValuesBasePreference( EbiPortletPreference basePref) {
        if( basePref == null) throw new IllegalArgumentException("basePref == null");
        this.baseValuesPref = basePref;
    }
    
    protected void setDisplayBasePreference( EbiPortletPreference basePref) {
        if( basePref == null) throw new IllegalArgumentException("basePref == null");
        this.baseDisplayPref = basePref;
    }
    
    public EbiPortletPreference getBasePreference() {
        return this.basePref;
    }
    
    public EbiPortletPreference getValuesBasePreference() {
        return this.baseValuesPref;
    }
    
    public EbiPortletPreference getDisplayBasePreference() {
        return this.baseDisplayPref;
    }
    
    public String getDisplayName()
    {
        // Falls back to this object's own field when there is no display base, even if the name
        // was never localized.
        return !useLocalizedDisplayname && baseDisplayPref != null ? 
          baseDisplayPref.getDisplayName() : super.getDisplayName();
    }

    public void setDisplayName(String newDisplayName)
    {
        this.useLocalizedDisplayname = true;
        super.setDisplayName(newDisplayName);
    }
    
    public String getDescription()
    {
        return !useLocalizedDescription && baseDisplayPref != null ? 
          baseDisplayPref.getDescription() : super.getDescription();
    }
    
    public void setDescription(String newDescription)
    {
        this.useLocalizedDescription = true;
        super.setDescription(newDescription);
    }

    public String getValue()
    {
        return !useLocalizedValues && this.baseValuesPref != null ? 
            this.baseValuesPref.getValue() : super.getValue();
    }
    
    /** 
     * Sets the preference value and marks the values as localized.
     */

    public void setValue(String newValue)
    {
        this.useLocalizedValues = true;
        super.setValue(newValue);
    }
    
    public String[] getValues()
    {
        return !useLocalizedValues && this.baseValuesPref != null ? 
            this.baseValuesPref.getValues() : super.getValues();
    }

    public void setValues(String[] newValues)
    {
        this.useLocalizedValues = true;
        super.setValues(newValues);
    }

    public java.util.Locale getLocale() {
        return locale;
    }

    public void setLocale(java.util.Locale locale) {
        this.locale = locale;
    }
    
    public String getName() {
        // The name always comes from the base when one is set; this object's own name is used only
        // without a base.
        return this.basePref == null ? super.getName() : this.basePref.getName();
    }
    
    public boolean isEncrypted() {
        return this.basePref == null ? super.isEncrypted() : this.basePref.isEncrypted();
    }
    
    public void setEncrypted(boolean isEncrypted) {
        // Ignored when a base exists, since isEncrypted reads the base in that case.
        if(this.basePref == null) super.setEncrypted( isEncrypted);
    }

    /**
     * The locale is kept; only the overrides are dropped, so reads go back to the base
     * preferences.
     */
    public void resetLocalization() {
        this.useLocalizedValues = false;
        this.useLocalizedDescription = false;
        this.useLocalizedDisplayname = false;
        super.values = null;
        super.description = null;
        super.displayName = null;
    }
    
    public boolean isValuesLocalized() {
        return this.useLocalizedValues;
    }
    
    protected boolean isValuesLocalizationSpecified() {
        boolean isLocal = this.useLocalizedValues;
        // Follows the chain of value bases: if this object's values are not localized but its
        // values base is a localized preference whose values are, this returns true.
        if( !isLocal && this.baseValuesPref instanceof EbiPortletPreferenceLocalized) {
            isLocal = ((EboPortletPreferenceLocalized)this.baseValuesPref).isValuesLocalizationSpecified();
        }
        return isLocal;
    }
    
    public boolean isDisplayNameLocalized() {
        return this.useLocalizedDisplayname;
    }
    
    public boolean isDescriptionLocalized() {
        return this.useLocalizedDescription;
    }
    
    public boolean isLocalized() {
        return this.useLocalizedDescription || this.useLocalizedDisplayname || 
            this.useLocalizedValues;
    }
    
    public String getDataType() {
        // This and the attribute methods below call the base without a null check, so they need a
        // base preference to be set.
        return this.basePref.getDataType();
    }
    
    public boolean isReadOnly() {
        return this.basePref.isReadOnly();
    }

    /**
     *  Whether or not this property is read only.
     *
     *  @param set Set to <code>true</code> to make this property read only.
     */
    
    public void setReadOnly(boolean set) {
        // Changes the base preference, not this object.
        this.basePref.setReadOnly( set);
    }
    
    public boolean isRequired() {
        return this.basePref.isRequired();
    }

    /**
     *  Set whether or not this property is required.
     *
     *  @param set Set to <code>true</code> if the administrator must supply
     *      a value for this property.
     */
    
    public void setRequired(boolean set) {
        this.basePref.setRequired( set);
    }
    
    public boolean isMultiValued() {
        return this.basePref.isMultiValued();
    }

    /**
     *  Sets whether or not this allows multiple values.
     *
     *  @param multiValued Set to <code>true</code> to allow an array
     *      of defined values.
     */
    
    public void setMultiValued(boolean multiValued) {
        this.basePref.setMultiValued( multiValued);
    }
    
    public boolean isHiddenFromUser() {
        return this.basePref.isHiddenFromUser();
    }
    
    public void setHiddenFromUser(boolean set) {
        this.basePref.setHiddenFromUser( set);
    }
    
    public void setCastorLocale(String locale) {
        if(locale != null) {
            // Expects at least two characters: "en_US" becomes language en and country US,
            // skipping the separator at index 2, while "de" gives an empty country.
            final String lCode = locale.substring(0,2);
            if(locale.length() > 2) this.locale = new Locale( lCode, locale.substring(3));
            else this.locale = new Locale( lCode, "");
        }else {
            this.locale = null;
        }
    }

    public String getCastorLocale() {
        // Locale.toString writes the same language_country form that setCastorLocale reads back.
        return locale == null ? null : locale.toString();
    }

    public String getCastorDisplayName() {
        // The castor getters return null for anything not localized, so only the overrides get
        // stored.
        return useLocalizedDisplayname ? super.getDisplayName() : null;
    }

    public String getCastorDescription() {
        return useLocalizedDescription ? super.getDescription() : null;
    }

    public String[] getCastorValues() {
        return useLocalizedValues ? super.getValues() : null;
    }

    /**
     *  Creates a localized preference backed by the given base preference.
     *
     *  @param basePref The base preference that the new preference will 
     *      use to supply values.
     */
    public EboPortletPreferenceLocalized(EbiPortletPreference basePref) {
        // Applies the checks of setBasePreference, so a null base or one with a locale is
        // rejected.
        setBasePreference(basePref);
    }

    public EboPortletPreferenceLocalized() {
    }

}
