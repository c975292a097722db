package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;

/**
 * Default implementation of an object used for user access control. This interface allows all base 
 * attribute fields to be set and retrieved directly from this object. Additional user attributes may be 
 * retrieved from this object by using the attribute name lookup methods (requires the presence of an 
 * EbiContext object). All user attributes utilizing the lookup methods must be defined in the 
 * installed metadata. 
 * <BR/><BR/>
 *   <UL>
 *   <LI>Non-persistent: false</LI> 
 *   <LI>Persistent: true</LI>
 *   <LI>Reconstitutable: true</LI>
 **/
public interface EbiUserInfo extends EbiFrameworkElement 
{
	/**
	 * Field identifier used for persistent storage and retrieval of user records.
	 */
	public static final String EL_FW_USER = "com.syrorio.fw.api.EbiUserInfo";
  
    /**
     * Get the user UUID of the user this information is for. This is the  
     * generated logical unique identifier used to define a user. 
     * @return the user UUID value of the user this EbiUserInfo is associated with.
     */
    public String getUserUUID();

    /**
     * Set the user UUID value associated with this user information.
     */
    public void setUserUUID(String ebiUUID);
  
    /**
     * Get the UserID of the user this information is for. This value must be
     * defined in the metadata installed.
     * @return the UserID of the user this EbiUserInfo is associated with.
     */
    public String getUserID();

    /**
     * Set the UserID value associated with this user information.
     */
    public void setUserID(String userID);
    
    /**
     * Get the first name of the user this information is for. 
     * @return the first name of the user this EbiUserInfo is associated with.
     */
    public String getUserFirstName();

    /**
     * Set the first name value associated with this user.
     */
    public void setUserFirstName(String firstName);
    
    /**
     * Get the last name value associated with this user.
     */
    public String getUserLastName();

    /**
     * Set the last name value associated with this user.
     */
    public void setUserLastName(String lastName);
    
    /**
     * Get the email address of the user this information is for. 
     * @return the email address of the user this EbiUserInfo is associated with.
     */
    public String getUserEmailAddress();

    /**
     * Set the email address value associated with this user information.
     */
    public void setUserEmailAddress(String emailAddress);
  
    /**
     * <P>Get the authenticated realm name assoicated to this user information. 
     * This value is needed if two or more users have the same unique login id value from 
     * more than one authentication domain. This value could be used for: 
     * <UL>
     * <LI>Specifying the authentication domain the user's login id is authenticated 
     * </LI>
     * <LI>Specifying the user access control realm this user is associated with.</LI>
     * </UL></P>
     * @return the authenticated realm name assoicated to this user EbiUserInfo.
     */
    public String getUserAuthenticatedRealmName();

    /**
     * Set the authenticated realm name assoicated to this user.
     */
    public void setUserAuthenticatedRealmName(String accessRealmName);
  
    /**
     * Get the attribute value specified by the attribute key. 
     * This method is provided for convenience. It is functionally equivalent to
     * a call to getAttributeValue(EbiContext, String). 
     * @param attributeName  The attribute name defined in the installed metadata. 
     * @return the value of the attribute that is associated with the attribute name.
     */
    public String getAttributeValue(String attributeName);
  
    /**
     * Get the attribute value specified by the attribute key. The fetched value will be either cast 
     * to a String or follow the rules associated to the datatype of the metadata defined attribute. 
     * @param ctx  The EbiContext representing the context.
     * @param attributeName  The attribute name defined in the installed metadata. 
     * @return the value of the attribute that is associated with the attribute name.
     */
    public String getAttributeValue(EbiContext ctx, String attributeName) throws EboUnrecoverableSystemException, EboSecurityException;
  
    /**
     * Get the attribute values specified by the attribute key. This method will 
     * retrieve <em>all values</em> for the specified attribute. If the 
     * attribute is defined as single valued in the installed metadata, then 
     * the returned values array will be of length one (1). 
     * @param ctx  The EbiContext representing the context.
     * @param attributeName  The attribute name defined in the installed metadata. 
     * @return the values held by this attribute that is associated with the 
     * specified attribute name.
     */
    public String[] getAttributeValues(EbiContext ctx, String attributeName) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Set the attribute value specified by the attribute key. 
     * This method is provided for convenience. It is functionally equivalent to
     * a call to setAttributeValue(EbiContext, String, String).
     * @param attributeName  The attribute name defined in the installed metadata. 
     * @param value  The value of the attribute that is associated with the
     *    specified attribute name.
     */
    public void setAttributeValue(String attributeName, String value);
  
    /**
     * Set the attribute value specified by the attribute key. The inputted value 
     * is passed to the EbiUserAttrMeta to obtain a value parsed into the data 
     * type defined by the metadata.  
     * @param ctx  The EbiContext representing the context.
     * @param attributeName  The attribute name defined in the installed metadata. 
     * @param value  The value of the attribute that is associated with the
     *    specified attribute name.
     */
    public void setAttributeValue(EbiContext ctx, String attributeName, String value) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * This is a convenience method to modify a value for a single valued attribute.
     * If the attribute is single valued and not null, then this effectively becomes
     * a call to setAttributeValue. If the attribute is single valued and null, then
     * an add is done. If it is a multivalue attribute and the attribute oldVal
     * exists in the attribute's values collection, then that value is removed
     * and the newVal is added. If oldVal is not found, then no action is taken.
     * @param ctx  The EbiContext representing the context.
     * @param attributeName  The attribute name defined in the installed metadata. 
     * @param oldVal The old attribute value to be replaced.
     * @param newVal The new value for the attribute.  
     */
    public void setAttributeValue(EbiContext ctx, String attributeName, String oldVal, String newVal) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Add a list of attribute values to the specified attribute. If the attribute is 
     * not defined to be multi-valued, this method will only set one of the values.
     * The inputted values are passed to the EbiUserAttrMeta to obtain an appropriate
     * value parsed into the data type defined by the metadata.
     * @param ctx  The EbiContext representing the context.
     * @param attributeName  The attribute name defined in the installed metadata. 
     * @param values  The list of values to set for this attribute.
     */
    public void setAttributeValues(EbiContext ctx, String attributeName, String[] values) throws EboUnrecoverableSystemException, EboSecurityException;
  
    /**
     * Remove all value(s) of the attribute name specified by the attribute key.
     * @param attributeName  The attribute name defined in the installed metadata. 
     */
    public void removeAttributeValue(String attributeName);
  
    /**
     * Remove all value(s) of the attribute name specified by the attribute key. The fetched value will 
     * follow the rules associated to the datatype of the metadata defined attribute. 
     * @param ctx  The EbiContext representing the context.
     * @param attributeName  The attribute name defined in the installed metadata. 
     */
    public void removeAttributeValue(EbiContext ctx, String attributeName) throws EboUnrecoverableSystemException, EboSecurityException;
  
    /**
     * Remove single value of the attribute name specified by the attribute and its value. 
     * @param ctx  The EbiContext representing the context.
     * @param attributeName  The attribute name defined in the installed metadata. 
     * @param value  The value of the attribute that is associated with the
     *    specified attribute name.
     */
    public void removeAttributeValue(EbiContext ctx, String attributeName, String value) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Remove values for the attribute name specified by the attribute key. This 
     * method will remove all values for the specified attribute.
     * @param ctx  The EbiContext representing the context.
     * @param attributeName  The attribute name defined in the installed metadata. 
     */
    public void removeAttributeValues(EbiContext ctx, String attributeName) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Returns the byte[] BLOB content associated for the "blob" attribute name 
     * specified. If there is no byte[] BLOB content set, null is returned.
     * @param ctx  The EbiContext representing the context.
     * @param attributeName  The "blob" attribute name defined in the installed metadata. 
     * @return The byte[] BLOB content associated for the "blob" attribute name
     *   specified, or null if a value is not set.
     */
    public byte[] getBlobAttributeContent(EbiContext ctx, String attributeName) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Sets the byte[] BLOB content associated for the "blob" attribute name 
     * specified. If the attribute had previously blob content defined, it is
     * overwritten. 
     * @param ctx  The EbiContext representing the context.
     * @param attributeName  The "blob" attribute name defined in the installed metadata. 
     */
    public void setBlobAttributeContent(EbiContext ctx, String attributeName, byte[] blobContent) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Removes the byte[] BLOB content associated for the "blob" attribute name 
     * specified. If the attribute had not had previously blob content defined; no
     * action is taken.
     * @param ctx  The EbiContext representing the context.
     * @param attributeName  The "blob" attribute name defined in the installed metadata. 
     */
    public void removeBlobAttributeContent(EbiContext ctx, String attributeName) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Return the list of any user extended attributes that were returned 
     * with the internal load method. This list contains EbiUserExtInfo
     * objects.
     * @return the list of the user extended attributes that were returned.
     */
    public Collection getUserExtendedInfoList();

    /**
     * Return the list of any user BLOB attributes that were returned 
     * with the internal load method. This list contains EbiUserBlobAttrInfo
     * objects.
     * @return the list of the user blob attributes that were returned.
     */
    public Collection getUserBlobAttrInfoList();
}
