package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * Defines a metadata element used for providing additional user source data to the user services.
 * The names used within the metadata are fixed and cannot be modified once created. 
 **/
public interface EbiUserMeta
	extends EbiFrameworkElement 
{
    /* Field identifier used for persistent storage/retrieval. */
    public static final String EL_FW_USERMETA = "com.syrorio.fw.api.EbiUserMeta";
    
	/* Key value used to store the user metadata contents within the framework. */
	public static final String USER_ATTR_META = "_EB_USERATTR_META_KEY_";

    /**
     * Returns the User Attributes defined by this metadata for the server 
     * this user metadata is created on. This is the list of user attributes 
     * that are "fields" in storage for searching or extended attributes for the 
     * authenticated user's basic user information, but not both.
      * 
     * @return Returns String[] array of defined user attributes
     */
    public String[] getUserAttributes();

    /**
     * Validate the user attribute as being defined for this server. User 
     * attributes may be associated to either fields defined for searching
     * OR an extended attribute field, but not both. 
     * 
     * @param attributeName  The user attribute name defined.
     * @return True if the attribute is defined. 
     */
    public boolean validateUserAttribute(String attributeName);
  
    /**
     * Returns defined User Attributes that are displayable for this server. 
     * The user attributes may be associated to either fields defined for searching
     * OR an extended attribute field, but not both. 
     * 
     * If no user attributes are defined that are displayable, then null will be returned.
     * 
     * @return An array of user attribute names associated in the metadata as displayable
     */
    public String[] getDisplayableUserAttributes();
  
    /**
     * Is the User Attribute defined for this server and displayable. 
     * 
     * @param attributeName  The usre attribute name defined.
     * @return True if the attribute is defined and marked as a displayable attribute. 
     */
    public boolean isUserAttributeDisplayable(String attributeName);
  
    /**
     * Is the User Attribute defined for this server and limited to a single value. 
     * 
     * @param attributeName  The usre attribute name defined.
     * @return True if the attribute is defined and marked to be a single valued attribute. 
     */
    public boolean isUserAttributeSingleValued(String attributeName);
  
    /**
     * Get the user attribute description for the defined user attribute. 
     * 
     * @param attributeName  The usre attribute name defined.
     * @return The description associated to the user attribute, or 
     *   null if no description is associated.
     */
    public String getUserAttributeDescription(String attributeName);
  
    /**
     * Is the User Attribute referencing a base attribute of the core authenticated
     * information. If the user attribute is identified as true, then the fieldID
     * for the attribute must be for a user field attribute (not an extended 
     * attribute). The fieldID for the attribute must also be any one of the following:
     * 
     *  <ul>
     *  <lir>_USER_ATTR_FIRST_NAME_</lir>
     *  <lir>_USER_ATTR_LAST_NAME_</lir>
     *  <lir>_USER_ATTR_EMAIL_</lir>
     *  </ul>
     * 
     * Otherwise this is a field defined in user metadata for extended attributes, 
     * fields defined for searching, or extended search fields.
     *   
     * @param attributeName  The usre attribute name defined.
     * @return True if the attribute is defined and refers to a base attribute for the 
     *   base user information.  
     */
    public boolean isBaseUserAttribute(String attributeName);
  
    /**
     * Get the searchable field ID referenced by the user attribute defined 
     * in the user metadata for this server.
     * 
     * @param attributeName  The usre attribute name defined.
     * @return The searchable field ID referenced by the user attribute
     *         defined on this server
     */
    public String getSearchableFieldID(String attributeName);

    /**
     * Add a new user attribute to be defined for the server this 
     * user metadata defined. The user attribute may be defined as multi-valued 
     * or as a single-valued attribute and must be associated to either a field 
     * or an extended field attribute, but not both. The attribute display flag 
     * may be set as false for user attributes that should be ignored in UI 
     * in which this metadata used.
     * 
     * @param attributeName  The user attribute name to define.
     * @param fieldID  The field, either as an extended attribute field or 
     *    searchable field ID for the field this attribute should reference.
     * @param multiValued  When true, this attribute may have more than one value
     *   associated to fields for retrieval. When false, only one value is allowed
     *   to be associated to the field.
     * @return true if the user attribute was successfully defined and false
     *    if it was not.
     */
    public boolean addUserAttribute(String attributeName, String fieldID, boolean multiValued);
  
    /**
     * Renames an existing attribute to another name on the fly. Every
     * instance of the original attribute found is renamed with the new
     * attribute name. 
     * 
     *  @param originalAttributeName the original attribute name to be renamed.
     *  @param newAttributeName the new attribute name to replace the attribute or alias.
     */
    public void renameUserAttribute(String originalAttributeName, String newAttributeName);
  
    /**
     * Sets or updates the description associated with the user attribute. If the
     * provided user attribute does not exist, no action is taken.
     * 
     * @param attributeName  The name of the user attribute to update.
     * @param description  The description to associate to this user attribute.
     */
    public void setUserAttributeDescription(String attributeName, String description);
   
    /**
     * Sets or updates the display flag associated with the user attribute. If the
     * provided user attribute does not exist, no action is taken. 
     * 
     * NOTE: When setting the display flag to false, the user attribute must be a
     * valid attribute or no update is performed (false returned). Also, the display
     * flag cannot be set to false if the attribute is a search field. The search 
     * fieldID cannot be null if false is specified.
     * 
     * @param attributeName  The name of the user attribute to update the visibility on.
     * @param setDisplayable true for the attribute to be shown and false to indicate that that the
     *       attribute should not be shown in web view in which this metadata is used.
     * @return true if the visibilty of the attribute was successfuly updated, false otherwise. 
     */
    public boolean setUserAttributeDisplayable(String attributeName, boolean setDisplayable);
   
    /**
     * Remove a user attribute defined for this server. If the user 
     * attribute was not already defined in the metadata, then no action is taken. 
     * 
     * @param attributeName  The usre attribute name defined.
     */
    public void removeUserAttribute(String attributeName);

    /**
     * Returns the User BLOB Attributes defined by this metadata for the server 
     * this user metadata is created on. This is the list of user attributes 
     * that are "fields" in storage that is not a user related field, but is
     * expected to contain BLOB data. The values for a field defined as such
     * would be the record ID for the record in the EbBlobRef table holding the 
     * actual binary data.
     * 
     * @return Returns String[] array of defined user BLOB attributes
     */
    public String[] getUserBlobAttributes();

    /**
     * Validate the user BLOB attribute as being defined for this server. 
     * 
     * @param blobAttributeName  The user BLOB attribute name defined.
     * @return True if the blob attribute is defined. 
     */
    public boolean validateUserBlobAttribute(String blobAttributeName);

    /**
     * Returns the fieldID of the BLOB reference field attribute defined. 
     * 
     * @param blobAttributeName  The user BLOB attribute name defined.
     * @return If the BLOB is defined, the fieldID for the BLOB reference 
     *   value is returned.
     */
    public String getBlobFieldID(String blobAttributeName);
    
    /**
     * Return the description set for the user BLOB attribute to describe
     * its purpose and/or use case.
     *  
     * @param blobAttributeName  The user BLOB attribute name defined.
     * @return the description associated to the attribute.
     */
    public String getUserBlobAttributeDescription(String blobAttributeName);
    
    /**
     * Add a user blob attribute to the metadata. A "blob" represents 
     * large amounts of binary data is being used. Terminology that describes 
     * this may be images, pictures, documents, etc. The underlying BLOB
     * referenced by this attribute is provisioned and updated at the 
     * database level using JDBC. BLOB access is not supported by JPA in this
     * metadata. 
     * 
     * An exception is thrown if the attribute is already defined. An 
     * exception is thrown if the provided field ID does not correspond 
     * to an actual field. 
     * 
     * @param blobAttributeName  The attribute name to define for the BLOB. 
     * @param blobFieldID  The field ID defined in the metadata that contains 
     *  the idx1 pointer to the EB_BLOBREF record.
     * @return true if the blob attribute was defined successfully, and false
     *   if it was not.  
     */
    public boolean addUserBlobAttribute(String blobAttributeName, String blobFieldID);
    
    /**
     * Renames an existing blob attribute in the metadata.
     * 
     * An exception is thrown if the originalBlobAttributeName is not an
     * existing BLOB attribute already defined. An 
     * exception is thrown if the newBlobAttributeName is already defined 
     * for this ServerMeta. 
     * 
     * @param originalBlobAttributeName  the original blobAttributeName to be renamed.
     * @param newBlobAttributeName  the new blobAttributeName to replace the attribute or alias.
     */
    public void renameUserBlobAttribute(String originalBlobAttributeName, String newBlobAttributeName);
    
    /**
     * Sets or updates the description associated with the user BLOB attribute. 
     * If the provided user attribute does not exist, no action is taken.
     * 
     * @param blobAttributeName  The name to the blob attribute to update.
     * @param description  The description to associate to this user BLOB attribute.
     */
    public void setUserBlobAttributeDescription(String blobAttributeName, String description);
    
    /**
     * Remove a user BLOB attribute defined for this server. If the user 
     * attribute was not already defined in the metadata, then no action is taken. 
     * 
     * @param blobAttributeName  The user blob attribute name defined.
     */
    public void removeUserBlobAttribute(String blobAttributeName);
        
    /**
     * Is the user metadata defined for the system? If the isUserMetaDefined returns
     * false, then the metadata is known to be completely undefined. The server metadata
     * can be populated in this case and saved to the database via addUserMeta or
     * modifyUserMeta. 
     * 
     * @return true if the metadata is defined, false if it is not.
     */
    public boolean isUserMetaDefined();
    
    /**
     * Sets the current server metadata is actively used at this time. This attribute 
     * indicates whether, for each server, one side or both sides of the metadata field
     * and attribute pair is specified (either the search field is defined or the
     * extended attribute field). 
     */
    public void setUserMetaUsed();
    
    /**
     * Is the current server metadata is actively used at this time. This attribute 
     * indicates whether, for each server, one side or both sides of the metadata field
     * and attribute pair is specified (either the search field is defined or the
     * extended attribute field). 
     * 
     * @return true if the server metadata is being used, false if it is not.
     */
    public boolean isUserMetaUsed();
}
