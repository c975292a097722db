package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * An object used for maintaining BLOB attribute content for a user.
 * UserUUID and the fieldUUID must both be provided. If this object is acquired
 * via a connection pool, field identifier (monikers) must first be set
 * on the object.
 *  
 *   <UL>
 *   <LI>Non-persistent: false</LI> 
 *   <LI>Persistent: true</LI>
 *   <LI>Reconstitutable: false</LI>
 **/
public interface EbiUserBlobAttrInfo extends EbiFrameworkElement {
	/**
	 * Field identifier used for persistent storage and retrieval of BLOB attribute records.
	 */
	public static final String EL_FW_USER_BLOBATTR = "com.syrorio.fw.api.EbiUserBlobAttrInfo";
	
    /**
     * Get the UUID of the user this information is associated with.
     * @return the UUID of the user this UserBlobAttrInfo is associated with.
     */
    public String getUserUUID();

    /**
     * Set the UUID of the user to see this value associated with.
     */
    public void setUserUUID(String value);
    
    /**
     * Get the UUID of the field associated with this blobAttrInfo.
     * @return the UUID of the field associated with this value.
     */
    public String getFieldUUID();

    /**
     * Set the UUID of the field associated with this value.
     */
    public void setFieldUUID(String value);
    
    /**
     * Get the binary content of the blob.
     * @return the binary content of the blob.
     */
    public byte[] getAttributeContent();

    /**
     * Set the binary content of the blob.
     */
    public void setAttributeContent(byte[] value);
}
