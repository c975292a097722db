package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EbiStateChangeListener;

/**
 * Provides user personalization functionality for the Eclipse BI environment including user specific
 * and group specific preferences.
 * 
 * A user specific preference name can occur only once per user. The element type on the
 * preference can be used by the caller to further qualify the preference. Preference names
 * must be unique within the element type specified. 
 * 
 * A group specific preference is defined by a group identifier. Preference data is stored, in an
 * XML format, in the 'data' attribute. 
 * 
 * Getting preference information for a user can be performed by either giving a qualified user (not 
 * necessarily the current context user) or by retrieving the current context user preference info. 
 * 
 * The number of parameters is required to perform the different user preferences queries. The supported
 * operations are:
 * <UL>
 * <LI>Get a qualified user preference. By giving a user UUID, preference name and preference element type
 *   the required user preference will be retrieved.</LI>
 * <LI>Get all user preference information for the context user. By only giving an element id
 *   all preference information for the context user is returned.</LI>
 * <LI>Get user preferences for a qualified user. A matching set of user preferences is returned when
 *   given a user UUID and a (possibly null) element id.</LI>
 * <LI>Get a qualified group preference. By giving a group ID, preference name and preference element type
 *   the required preference will be retrieved.</LI>
 * </UL>
 * 
 * For user preferences, when a match is not found, null will be returned. For group preferences, creating
 * a new group preference within the defined set of operations is not defined, and so null will also
 * be returned in the event that a match is not found. 
 */
public interface EbiPersonalizeManager
    extends EbiManager, EbiStateChangeListener
{
    /**
     * Gets user personalization information when the user is known in advance. This method will return the
     * personalization information for the user specified.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param userUUID The identifier of the user for which the user preference information is to be retrieved. 
     * @param elementID The name of the user preference (required).
     * @param elementType The element type relating to the user preference data. 
     * @return An EbiUserPreferenceInfo object that corresponds to the input parameters, null if one isn't found.
     */
    EbiUserPreferenceInfo getUserPreference( EbiContext context, String userUUID, String elementID, String elementType )
    	throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Get all user preferences for the context user.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param elementType The element type name relating to the user preference data. 
     * @return An array of EbiUserPreferenceInfo objects that correspond to the input parameters.
     */
    EbiUserPreferenceInfo[] getUserPreferences( EbiContext context, String elementType )
	    throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Get all user preferences for the specified user,element type combination.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param userUUID The identifier of the user for which the user preference information is to be retrieved. 
     * @param elementType The element type name relating to the user preference data. 
     * @return An array of EbiUserPreferenceInfo objects that correspond to the input parameters.
     */
    EbiUserPreferenceInfo[] getUserPreferences( EbiContext context, String userUUID, String elementType )
    	throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Create a new user preference object.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param userProfile The object containing the information to store. 
     * @return true if successful, false otherwise
     */
    boolean addUserPreference(EbiContext context, EbiUserPreferenceInfo userProfile ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Modifies the user profile information. UserPreferenceValue in inputted EbiUserPreferenceInfo is updated 
     * in the data store.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param userProfile The object containing the information to store. 
     * @return true if successful, false otherwise
     */
    boolean modifyUserPreference(EbiContext context, EbiUserPreferenceInfo userProfile ) throws EboUnrecoverableSystemException , EboSecurityException;

    /**
     * Remove the user preference name value pair associated with the preference name and the 
     * element type specified.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param userUUID The identifying key for the user. 
     * @param elementID The preference node alias. 
     * @param elementType The element type that identifies the type of object being stored.
     * @return true if the operation was successful, false if no action was performed. 
     */
    boolean removeUserPreference( EbiContext context, String userUUID, String elementID, String elementType ) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Remove all the name value pairs associated with the user UUID provided.
     *
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param userUUID The identifying key for the user. 
     * @return true if the operation was successful, false if no action was performed. 
     */
    boolean removeUserPreferences( EbiContext context, String userUUID ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Remove all the name value pairs associated with the user UUID provided and the element type provided.
     *
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param userUUID The identifying key for the user. 
     * @param elementType The element type that identifies the type of object being stored.
     * @return true if the operation was successful, false if no action was performed. 
     */
    boolean removeUserPreferences( EbiContext context, String userUUID, String elementType ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Migrate the user preference for a user that is already present on the system to another user. This 
     * updates the userUUID in the preference records.  
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param userPreference The user preference to migrate. 
     * @return true if successful, false otherwise
     */
    boolean migrateUserPreference( EbiContext context, EbiUserPreferenceInfo userPreference ) throws EboUnrecoverableSystemException , EboSecurityException;
    
    /**
     * Getting a group preference given a group preference internal name and a preference name. This
     * will get all the preference values for the preference object specified. This is not scrubbed
     * to include preference values defined by the current user.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param groupName The identifier of the group specific preference to be retrieved. 
     * @param preferenceName The name of the group specific information to be retrieved. 
     * @return An EbiGroupPreferenceInfo object that corresponds to the input parameters, null if one is not found. 
     */
    EbiGroupPreferenceInfo getGroupPreference( EbiContext context, String groupName, String preferenceName ) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Get all the group preferences for the given group name. This will include all the group specific preferences
     * that are associated with the group name given.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param groupName The identifier of the group specific information to be retrieved. 
     * @return An array of EbiGroupPreferenceInfo objects that correspond to the input parameter. 
     */
    EbiGroupPreferenceInfo[] getGroupPreferences( EbiContext context, String groupName ) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Add the group preference specified to the persistent store.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param groupPreference The group preference information to add to the persistent store.
     * @return true if the operation was successful, false if no action was performed. 
     */
    boolean addGroupPreference( EbiContext context, EbiGroupPreferenceInfo groupPreference ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Modifies the group preference information in the persistent store with the information
     * supplied in the parameter.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param groupPreference The group preference to modify.
     * @return true if successful, false otherwise
     */
    boolean modifyGroupPreference( EbiContext context, EbiGroupPreferenceInfo groupPreference ) throws EboUnrecoverableSystemException , EboSecurityException;

    /**
     * Remove all group preference information for a single preference set. The group ID and internal name
     * will be used to identify all the preference information to remove.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param groupName The identifier of the group whose group preference information is to be removed. 
     * @param preferenceName The name of the group preference information to be removed. 
     * @return true if the operation was successful, false if no action was performed. 
     */
    boolean removeGroupPreference( EbiContext context, String groupName, String preferenceName ) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Remove all group preference information for the given group name. The group ID supplied will be used
     * to identify all the preference information to delete.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param groupName The identifier of the group specific information to be removed. 
     * @return true if the operation was successful, false if no action was performed. 
     */
    boolean removeGroupPreferences( EbiContext context, String groupName ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Migrate the group preference for a group that is already present on the system to another group. This 
     * updates the groupName in the preference records.  
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @param groupPreference The group preference to migrate. 
     * @return true if successful, false otherwise
     */
    boolean migrateGroupPreference( EbiContext context, EbiGroupPreferenceInfo groupPreference ) throws EboUnrecoverableSystemException , EboSecurityException;

}
