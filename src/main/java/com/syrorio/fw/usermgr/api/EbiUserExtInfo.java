package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * An object used for maintaining extended property field values for a user.
 * UserUUID and the fieldUUID must both be provided. If this object is acquired
 * via a connection pool, field identifier (monikers) must first be set
 * on the object.
 *  
 *   <UL>
 *   <LI>Non-persistent: false</LI> 
 *   <LI>Persistent: true</LI>
 *   <LI>Reconstitutable: false</LI>
 **/
public interface EbiUserExtInfo extends EbiFrameworkElement {
	/**
	 * Field identifier used for persistent storage and retrieval of extended attribute records.
	 */
	public static final String EL_FW_USEREXT = "com.syrorio.fw.api.EbiUserExtInfo";
	
    /**
     * Get the UUID of the user this information is associated with.
     * @return the UUID of the user this UserExtInfo is associated with.
     */
    public String getUserUUID();

    /**
     * Set the UUID of the user to see this value associated with.
     */
    public void setUserUUID(String value);
    
    /**
     * Get the UUID of the field associated with this extInfo.
     * @return the UUID of the field associated with this value.
     */
    public String getFieldUUID();

    /**
     * Set the UUID of the field associated with this value.
     */
    public void setFieldUUID(String value);
    
    /**
     * Get the field value.
     * @return the field value.
     */
    public String getFieldValue();

    /**
     * Set the field value.
     */
    public void setFieldValue(String value);
}
