package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * An object that holds information about an individual group preference. The preference
 * name and the data are kept in an XML blob in the format 
 * 
 * <preferences version="1.0">
 *      <preferenceNode id="node id">
 *          <preferenceEntry key="key name" value="value"/>
 *          <preferenceEntry key="key name" value="value"/>
 *      </preferenceNode>
 * </preferences>  
 * 
 */
public interface EbiGroupPreferenceInfo extends EbiFrameworkElement
{
    /**
     * Field identifier used for persistent storage/retrieval.
     */
    public static final String EL_PROFILE_GROUPPREF = "com.syrorio.fw.api.EbiGroupPreferenceInfo";

    /**
     * Get the UUID assigned to this EbiGroupPreferenceInfo.
     * 
     * @return String The group preference UUID.
     */
    String getPreferenceUUID();
    
    /**
     * Set the group preference UUID value.
     */
    void setPreferenceUUID( String groupPreferenceUUID );
    
    /**
     * Get the group identifier for this group preference.
     * 
     * @return String The group identifier.
     */
    String getElementID();
    
    /**
     * Get the element type for this group preference.
     * 
     * @return String The group type.
     */
    String getElementType();
    
    /**
     * Get the group data value.
     * 
     * @return String The group data value.
     */
    String getPreferenceData();
    
    /**
     * Set the group data value.
     */
    void setPreferenceData( String groupPreferenceVal );
    
    /**
     * Set the group identifier value. 
     */
    void setElementID(String groupElementID);
    
    /**
     * Set the group type value. 
     */
    void setElementType(String groupElementType);
}
