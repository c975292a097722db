package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EbiStateChangeListener;

/**
 * User management functionality for the eclipse bi environment.
 * <BR/><BR/>
 * 
 * This interface provides user operations used for establishing user identity and context information.
 * The thin-concept used by this interface defines a user's access to the eclipse bi environment with four
 * simple rules:
 * <OL>
 * <LI>User access (remote or non-remote) must be authenticated. Authentication may be performed by any means determined by
 * the installation. Typically user authentication is performed using a directory system such as an
 * ldap directory, but native operating system or network level authentication is used as well.</LI>
 * 
 * <LI>User metadata must be provided to the eclipse environment prior to any use. This user metadata defines
 * the user identifying information necessary to uniquely identify and ultimately authenticate the user if alternative
 * mechanisms are used. <STRONG>At least one user metadata definition must be created and installed prior
 * to the first use of this service.</STRONG> If a remote user is accessing the user store remotely (through
 * the eclipse user manager services) then the presentation tier using the given authentication mechanism
 * must have visibility to user metadata for the user login id being used. If the user is removed from
 * the environment after being assigned their personal paradigms and robots, and then returned sometime later,
 * the installed metadata must still contain the entries referenced the user information in the paradigm
 * or robot document meta files.</LI>
 *
 * <LI>By default, if the eclipse user manager is enabled, any user(s) authenticated against the system and
 * that have completed a userid lookup successfully will be added to the user manager under their authentication unique user id and the
 * domain (realm) they have been authenticated in.</LI>
 * 
 * <LI>Only mapped users with one of the user id fields marked in the user meta definition as required will result in
 * the user being added. If the administrator wants to limit the accounts that may access the eclipse system,
 * a setting needs to be added to the users who are accessibly.</LI>
 * 
 * </OL>
 * 
 * Note that an installation may choose to override this behavior by writing a custom plugin to control the user access
 * policy of the eclipse server.<BR/><BR/>
 */
public interface EbiUserManager
	extends EbiManager, EbiStateChangeListener 
{
    /**
     * Get the context (current) user information. This method identifies the current context (user) defined by the environment. If
     * the user has not been established, then this method will throw a runtime exception indicating so.
     * 
     * @param context An EbiContext object describing the current user context requesting this service. 
     * @return An EbiUserInfo object representing the current user.
     */
     EbiUserInfo getUserInfoBySvrPrincipal( EbiContext context ) throws EboUnrecoverableSystemException, EboSecurityException;

     /**
      * Determines if the UserID provided is a valid user.
      * 
      * @param context An EbiContext object describing the current user context requesting this service. 
      * @param userID The login id associated with the user.
      * @return true if the user identfied by the UserID provided is valid.
      */
     boolean isValidUserID( EbiContext context, String userID ) throws EboUnrecoverableSystemException, EboSecurityException;
     
     /**
      * Creates a new user based on the unique user id and a realm to author the user on. All new users will automatically have
      * a user UUID created for them. Detail identifying information is not required
      * at this level; additional identifying data for the user can added by modifying the user. 
      * 
      * @param context An EbiContext object describing the current user context requesting this service. 
      * @param userID The login id associated with the user.
      * @param realmName  The decision on what domain (realm) to put the authenticated user in is made by the default user realm policy.
      *                   The default user realm policy utilizes the 'defaultAuthRealm' property value from the security configuration. 
      * @return An EbiUserInfo object with identifying information assigned and UserUUID.
      */
     EbiUserInfo getUserInfoByUserID( EbiContext context, String userID, String realmName ) throws EboUnrecoverableSystemException, EboSecurityException;
     
     /**
      * Creates a new user based on the id of the currently logged in user. All new users will automatically have
      * a user UUID created for them. The user realm will be based on the settings in the security configuration
      * and the method of login used. Detail identifying information is not required
      * at this level; additional identifying data for the user can added by modifying the created user. 
      * 
      * @param context An EbiContext object describing the current user context requesting this service. 
      * @param userID The login id associated with the user.
      * @return An EbiUserInfo object with identifying information assigned and UserUUID.
      */
     public EbiUserInfo getUserInfoByUserID( EbiContext context, String userID ) throws EboUnrecoverableSystemException, EboSecurityException;

     /**
      * Get user information from EbiUserInfo search by string value.
      * 
      * @param context An EbiContext object describing the current user context requesting this service. 
      * @param userUUID The user UUID associated with the user.
      * @return the user information design object reflecting the search string.
      */
     public EbiUserInfo getUserInfoByUserUUID( EbiContext context, String userUUID ) throws EboUnrecoverableSystemException, EboSecurityException;
     
     /**
      * Creates a skeleton user to populate and add to the data store.
      * 
      * @param context An EbiContext object describing the current user context requesting this service. 
      * @return a user information design object with default information assigned
      */
      public EbiUserInfo createUser(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;
                    
      /**
       * Adds a new user information with all the detail information that will be provisioned 
       * for the external search all on a single DB transaction. 
       * The user UUID created for the new user will be populated back in the 
       * user information instance.
       * 
       * @param context An EbiContext object describing the current user context requesting this service. 
       * @param userInfo The EbiUserInfo containing the detail information to persist.
       */
      public boolean createUser(EbiContext context, EbiUserInfo userInfo) throws EboUnrecoverableSystemException, EboSecurityException;
                    
      /**
       * Modifies the user information. The user UUID in the inputted EbiUserInfo is used to
       * locate the user. The user information in the persistent store is then populated with the information
	   * supplied in the parameter and stored.
       * 
       * @param context An EbiContext object describing the current user context requesting this service. 
       * @param userInfo The user information design object containing the information to persist.
       */
      public boolean modifyUser(EbiContext context, EbiUserInfo userInfo) throws EboUnrecoverableSystemException, EboSecurityException;
                    
      /**
       * Removes the user information based on the user ID search parameter. If the user ID is not found,
       * then the method does nothing. If the user is found and removal of the user was successful, 
       * then true is returned.
       * 
       * @param context An EbiContext object describing the current user context requesting this service. 
       * @param userID The unique identifier for the user in the context of where the user is authoritative.
       * @param realmName  The name of the realm where the specified user is authoritative to.
       * @return true if the user was found and removed; false otherwise.
       */
      public boolean removeUser(EbiContext context, String userID, String realmName) throws EboUnrecoverableSystemException, EboSecurityException;
                    
      /**
       * Removes the user information based on the user UUID. It is typically an internal operation. If
       * the UUID is not found, then the method does nothing. If the user is found and removal of the 
       * user was successful, then true is returned.
       * 
       * @param context An EbiContext object describing the current user context requesting this service. 
       * @param userUUID  The unique value identifying the user uuid. By definition, this is a system
       *   generated value that as a form remains uniquely identifiable across systems.
       * @return true if the user was found and removed; false if the removal was unsuccessful.
       */
      public boolean removeUser(EbiContext context, String userUUID) throws EboUnrecoverableSystemException, EboSecurityException;
      
      /**
       * Gets all the users in the system.
       * 
       * @param context An EbiContext object describing the current user context requesting this service.
       * @param query  The user load filter criteria.
       * @return a collection of all the existing user information
       */
      public EbiUserInfo[] getUserList(EbiContext context, EbiUserQuery query) throws EboUnrecoverableSystemException, EboSecurityException;
            
      /**
       * Gets all the users in the system by realm name. The realm name parameter defaults to the
       * overall system realm name if no specifc realm name is specified (i.e. EbiContext.DEFAULT_REALM).
       * 
       * @param context An EbiContext object describing the current user context requesting this service. 
       * @param realmName The realm to list the users from. 
       * @return a collection of all the existing user information
       */
      public EbiUserInfo[] getUserList(EbiContext context, String realmName) throws EboUnrecoverableSystemException, EboSecurityException;
      
      /**
       * Gets all the users in the system.
       * 
       * @param context An EbiContext object describing the current user context requesting this service.
       * @return a collection of all the existing user information
       */
      public EbiUserInfo[] getUserList(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;
      
      /**
       * Gets the total users in the system by realm name. The realm name parameter defaults to the
       * overall system realm name if no specifc realm name is specified (i.e. EbiContext.DEFAULT_REALM).

       * @param context An EbiContext object describing the current user context requesting this service. 
       * @param realmName The realm to count the users in. 
       * @return the number of users in the realm
       */
      public int getTotalUsers(EbiContext context, String realmName) throws EboUnrecoverableSystemException, EboSecurityException;
      
      /**
       * Gets a list of the users from the system by realm name. The realm name parameter defaults to the
       * overall system realm name if no specifc realm name is specified (i.e. EbiContext.DEFAULT_REALM).
       * Starting at the starting user item and returning the number of item specified. 
       * 
       * @param context An EbiContext object describing the current user context requesting this service. 
       * @param realmName The realm to list the users from. 
       * @param startingUserItem  1 based starting item to start the list from.
       * @param userItems  Max number of user items to include in the return list.
       * @return EbiUserInfo array containing the User information.
       */
      public EbiUserInfo[] getUsers(EbiContext context, String realmName, int startingUserItem, int userItems) throws EboUnrecoverableSystemException, EboSecurityException;
	  
	  /**
	   * Obtains the user information with all extended attributes provisioned.
	   * 
       * @param ctx The context of current request being processed. 
	   * @param userInfo  The user information populated with the base attributes filled in. 
	   * @param scrubValues  Defines whether to scrub the values of attributes that do not have a value
	   *   set. If this is true, then listed attributes that were not returned
	   *   in the user info lookup (since they do not exist in the user store)
	   *   are instantiated but not populated in the EbiUserExtInfo list and
	   *   set to "null". If this is false, then listed attributes that were not returned are not
	   *   instantiated or added to the list. 
	   */ 
	  public EbiUserInfo getUserExtendedAttributes(EbiContext ctx, EbiUserInfo userInfo, boolean scrubValues) throws EboUnrecoverableSystemException, EboSecurityException;
	  
	  /**
	   * Obtains the user information with all BLOB attributes provisioned.
	   * 
       * @param ctx The context of current request being processed. 
       * @param userInfo  The user information populated with the base attributes filled in. 
	   */ 
	  public EbiUserInfo getUserBlobAttributes(EbiContext ctx, EbiUserInfo userInfo) throws EboUnrecoverableSystemException, EboSecurityException;
	  
	  /**
	   * Synch up the base attributes (first name, last name, emailAddress).
       *    
       * @param context An EbiContext object describing the current user context requesting this service. 
	  */ 
	  public int synchBaseAttributes(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;
	  
	  /**
	   * Is a synch required to be performed for the User Base Attribute metadata.
	   * @return true if a synch is required to base attributed UserManager metadata.
	   */ 
	  public boolean isBaseAttrSynched(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;
	  
      /**
       * Get the user metadata. This method returns the user metadata defined for
       * querying when working with no context (such as user authentication and login).
       * 
       * @return An EbiUserMeta object representing the user metadata for the user store.
       */
      public EbiUserMeta getUserMeta() throws EboUnrecoverableSystemException, EboSecurityException;

	  /**
	   * Get the user metadata. This method returns the user metadata defined for
	   * the server this service is operating on. 
	   * 
       * @param context An EbiContext object describing the current user context requesting this service. 
	   * @return An EbiUserMeta object representing the user metadata for the user store.
	   */
	  public EbiUserMeta getUserMeta( EbiContext context ) throws EboUnrecoverableSystemException, EboSecurityException;
	  
	  /**
	   * Get a clone of the user metadata. This method returns a cloned user metadata defined for
	   * the server this service is operating on. 
	   * 
       * @param context An EbiContext object describing the current user context requesting this service. 
	   * @return An EbiUserMeta object representing the cloned user metadata for the user store.
	   */
	  public EbiUserMeta getClonedUserMeta( EbiContext context ) throws EboUnrecoverableSystemException, EboSecurityException;
	  
	  /**
	   * Adds in the user metadata for this server.
	   * 
       * @param context An EbiContext object describing the current user context requesting this service. 
	   * @param userMeta  The user metadata to create on the server for this user domain in the environment.
	   * @return True if the user metadata was added, false otherwise.
	   */
	  public boolean addUserMeta(EbiContext context, EbiUserMeta userMeta) throws EboUnrecoverableSystemException, EboSecurityException;
	  
	  /**
	   * Modifies in the user metadata for this server.
	   * 
       * @param context An EbiContext object describing the current user context requesting this service. 
	   * @param userMeta  The user metadata to create or replace on the server for this user domain in the environment. 
	   * @return True if the user metadata was added, false otherwise.
	   */
	  public boolean modifyUserMeta(EbiContext context, EbiUserMeta userMeta) throws EboUnrecoverableSystemException, EboSecurityException;
	  
	  /**
	   * Removed all defined user metadata from the system for this server. In practice this is only used to clean
	   * up after test code.
	   * 
       * @param context An EbiContext object describing the current user context requesting this service. 
	   * @return True if all the user metadata attributes for the operating server were removed, false otherwise.
	   */
	  public boolean removeUserMeta(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;
	  
}
