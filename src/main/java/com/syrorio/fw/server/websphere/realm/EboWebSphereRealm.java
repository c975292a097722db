/*
 * Acts as a user and group realm in two roles: framework realm methods that take an EbiContext and
 * turn directory persistence records from m_dirMgr into realm principals, and WebSphere
 * CustomRegistry callbacks that return plain user and group names and ids. Most registry callbacks
 * check isDataSourceAvailable on every call. When the framework service locator yields a
 * connection they go through m_dirMgr. Otherwise they run SQL against the AUTHUSERS, AUTHGROUPS
 * and AUTHGROUPBINDINGS tables over the single JDBC connection held in m_dbconn. That fallback
 * relies on the driver, URL and properties stored by initialize. Shared state also includes the
 * lazily cached anonymous principal and the lazily created ServerSideAuthenticator.
 */
package com.syrorio.fw.server.websphere.realm;

import com.ibm.IExtendedSecurity.InvalidAdditionalCriteria;
import com.ibm.IExtendedSecurity.MechanismTypeNotRegistered;
import com.ibm.IExtendedSecurity.RealmNotRegistered;
import com.ibm.IExtendedSecurity.UnknownMapping;
import com.ibm.websphere.security.CertificateMapFailedException;
import com.ibm.websphere.security.CertificateMapNotSupportedException;
import com.ibm.websphere.security.CustomRegistry;
import com.ibm.websphere.security.CustomRegistryException;
import com.ibm.websphere.security.EntryNotFoundException;
import com.ibm.websphere.security.PasswordCheckFailedException;
import com.ibm.ws.security.util.ServerSideAuthenticator;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiQuery;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EbiWebsphereRealm;
import com.syrorio.fw.directory.core.EboAuthGroupQuery;
import com.syrorio.fw.directory.core.EboAuthUserQuery;
import com.syrorio.fw.directory.core.EboDirPersistenceMgr;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.directory.core.EboDirectoryMsgRsrc;
import com.syrorio.fw.directory.core.EboRealmHelper;
import com.syrorio.fw.directory.persist.api.EbiAuthUserInfo;
import com.syrorio.fw.directory.persist.api.EbiFwGroupInfo;
import com.syrorio.fw.directory.persist.jdbc.impl.EboAuthUserInfoMeta;
import com.syrorio.fw.directory.persist.jdbc.impl.EboFwGroupInfoMeta;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.server.j2ee.realm.EboJ2eeRealm;
import com.syrorio.fw.util.EboDataSchemaHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.omg.SecurityLevel2.LoginFailed;

public class EboWebSphereRealm extends EboJ2eeRealm implements EbiWebsphereRealm, CustomRegistry {
    /**
     * Resource bundle id used when building the localized EboException and EboSecurityException
     * messages thrown below (message keys "41", "62" and "63").
     */
    protected static final String g_bdlid = EboDirectoryExceptionRsrc.BUNDLE_ID;
    protected static final boolean DEBUG = false;

    /**
     * Keys read from the Properties passed to initialize: "url" gives the JDBC URL handed to the
     * driver, and "driver" gives the driver class name loaded by reflection.
     */
    protected static final String DB_URL = "url"; //$NON-NLS-1$
    protected static final String DB_DRIVER = "driver"; //$NON-NLS-1$

    /**
     * Used on the fallback path by checkPassword, which reads PASSWORD, and by getUserDisplayName,
     * which reads USERID; the single ? is bound to the user id by getQuery.
     */
    protected static final String USER_PWD_QUERY = "select AUTHUSERS.USERID, AUTHUSERS.PASSWORD from AUTHUSERS where AUTHUSERS.USERID = ?"; //$NON-NLS-1$
    /**
     * Fallback source of a user's unique id: the IID column of AUTHUSERS, read by getUniqueUserId
     * and in turn by getGroupsForUser.
     */
    protected static final String USER_UUID_QUERY = "select AUTHUSERS.IID from AUTHUSERS where AUTHUSERS.USERID = ?"; //$NON-NLS-1$
    /**
     * Returns one GROUPIID row per binding whose SOURCEIID equals the given user IID;
     * getUniqueGroupIds collects these on the fallback path.
     */
    protected static final String GROUPBINDING_BY_USERUUID_QUERY = "select AUTHGROUPBINDINGS.GROUPIID from AUTHGROUPBINDINGS where AUTHGROUPBINDINGS.SOURCEIID = ?"; //$NON-NLS-1$
    /**
     * Persistence manager behind every framework realm method and behind the data-source branch of
     * the registry callbacks.
     */
    protected EboDirPersistenceMgr m_dirMgr = new EboDirPersistenceMgr();
    /**
     * Cache filled by the first successful getAnonymous call; it stays null while no anonymous
     * user is configured.
     */
    protected EbiRealmUser m_anonymous;
    /**
     * Created on first use by initAuthenticator, so authUserPassword is the only path that needs
     * it.
     */
    protected ServerSideAuthenticator authenticator;
    /**
     * JDBC state set only by initialize; getConnection reopens m_dbconn from m_driver, m_dburl and
     * m_dbinfo when it is null or closed, and every fallback query shares that one connection.
     */
    protected String m_dburl;
    protected Driver m_driver;
    protected Properties m_dbinfo;
    protected Connection m_dbconn;

    public EboWebSphereRealm() {
        super();
    }

    /**
     * The map is handed unchanged to the superclass constructor.
     */
    public EboWebSphereRealm(Map map) {
        super(map);
    }

    /**
     * Every principal built in this class is tagged with this name through getRealmUser or
     * getRealmGroup, and getRealm returns the same constant to WebSphere.
     */
    public String getRealmName() {
        return EbiWebsphereRealm.WEBSPHERE_REALM;
    }

    /**
     * The configured user name is first resolved through getUser, which yields a principal
     * carrying the directory UUID. If that lookup returns null, a principal is built with no UUID
     * and its unique id is set to its fully qualified name, so isAnonymous can still compare it. A
     * missing or empty property leaves the cache null, so the configuration is read again on every
     * call and null is returned.
     */
    public Principal getAnonymous() {
        if (m_anonymous == null){
            String anonymous = EboFactory.getConfig().getProperty("DirectoryService/realms/websphere/anonymous"); //$NON-NLS-1$
            // This braceless if governs the whole try block, so nothing is looked up when the
            // property is absent.
            if ((anonymous != null) && (!anonymous.equals(""))) //$NON-NLS-1$
                try{
                    m_anonymous = 
                        (EbiRealmUser)getUser(EboFactory.createEbiContext(), anonymous); 
                    if (m_anonymous == null) { 
                        //The anonymous user is not in the directory, so build 
                        //a principal identified by its fully qualified name.
                        m_anonymous = 
                            com.syrorio.fw.directory.factory.EboFactory.getRealmUser(anonymous, null, null, getRealmName());
                        ((EbiRealmPrincipal)m_anonymous).setUniqueID(((EbiRealmPrincipal)m_anonymous).getFullQualifiedName());
                    }
                }
                catch (EboException ex){
                    // A lookup failure surfaces as an unchecked EboRuntimeException, because the
                    // Principal-returning signature declares no checked exceptions.
                    logException(ex);
                    throw new EboRuntimeException(ex);
                }
        }
        return m_anonymous;
    }

    /**
     * Returns false whenever no anonymous principal is configured; otherwise the result depends on
     * the anonymous principal's equals implementation against p, and a null p compares against
     * that object.
     */
    public boolean isAnonymous(Principal p) {
        Principal anon = getAnonymous();
        boolean isAnon = false;
        if (anon != null){
            isAnon = anon.equals(p);
        }
        return isAnon;
    }

    /**
     * Each directory record becomes a realm user built from its user id and UUID, with the third
     * factory argument null. A null array from the manager gives a null result, while an empty
     * array gives an empty list. Failures are logged here and rethrown unchanged, so callers still
     * see the original EboException.
     */
    public Collection getUsers(EbiContext context) throws EboException {
        Collection users = null;
        try{
            EbiAuthUserInfo[] userInfos = m_dirMgr.getUserInfoList(context);
            if (userInfos != null){
                users = new ArrayList(userInfos.length);
                for (int i = 0; i < userInfos.length; i++)
                    users.add(com.syrorio.fw.directory.factory.EboFactory.getRealmUser(userInfos[i].getUserID(), userInfos[i].getUserUUID(), null, getRealmName()));
            }
            return users;
                    
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }
    }
    
    /**
     * Same mapping as the unfiltered variant, but the query object is passed through to the
     * manager to filter the records. A null array again yields null rather than an empty
     * collection.
     */
    public Collection getUsers(EbiContext context, EbiDirectoryUsersQuery query) throws EboException {
        Collection users = null;
        try{
            EbiAuthUserInfo[] userInfos = m_dirMgr.getUserInfoList(context, query);
            if (userInfos != null){
                users = new ArrayList(userInfos.length);
                for (int i = 0; i < userInfos.length; i++)
                    users.add(com.syrorio.fw.directory.factory.EboFactory.getRealmUser(userInfos[i].getUserID(), userInfos[i].getUserUUID(), null, getRealmName()));
            }
            return users;
                    
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }
    }

    /**
     * A user exists here exactly when the manager returns a UUID for the name; a null UUID gives a
     * null principal rather than an exception. getAnonymous, authUserPassword, removeUser and
     * several registry callbacks treat that null as "not found".
     */
    public Principal getUser(EbiContext context, String username) throws EboException {
        EbiRealmUser principal = null;
        
        String uuid = m_dirMgr.getUserUUID(context, username);
        if (uuid != null){
            principal = com.syrorio.fw.directory.factory.EboFactory.getRealmUser(username, uuid, null, getRealmName());
        }
        return principal;
    }

    /**
     * Unlike getUsers, this always returns a collection: a null or empty array from the manager
     * yields an empty list, never null.
     */
    public Collection getGroups(EbiContext context) throws EboException {
        EbiFwGroupInfo[] groups = null;
        EbiRealmGroup group = null;
        try{
        groups = m_dirMgr.getGroupInfoList(context);
        Collection realmGroups = new ArrayList();
        if (groups != null){
            for (int i = 0; i < groups.length; i++){
                EbiFwGroupInfo fwGroup = groups[i];
                group = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(fwGroup.getGroupID(), fwGroup.getGroupUUID(), null, getRealmName());
                realmGroups.add(group);
            }
        }
        return realmGroups;
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }
        
    }

    /**
     * Filtered variant of getGroups that passes the query object to the manager; a null result
     * array still produces an empty list.
     */
    public Collection getGroups(EbiContext context, EbiDirectoryGroupsQuery query) throws EboException {
        EbiFwGroupInfo[] groups = null;
        EbiRealmGroup group = null;
        try{
        groups = m_dirMgr.getGroupInfoList(context, query);
        Collection realmGroups = new ArrayList();
        if (groups != null){
            for (int i = 0; i < groups.length; i++){
                EbiFwGroupInfo fwGroup = groups[i];
                group = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(fwGroup.getGroupID(), fwGroup.getGroupUUID(), null, getRealmName());
                realmGroups.add(group);
            }
        }
        return realmGroups;
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }
    }

    /**
     * Only root groups are returned. A null or zero-length array yields null, not an empty
     * collection, which differs from getGroups and getChildGroups.
     */
    public Collection getRealmGroups(EbiContext context) throws EboException {
        EbiFwGroupInfo[] groups = null;
        Collection realmGroups = null;
        try{
            groups = m_dirMgr.getRootGroups(context);
            if ((groups != null) && (groups.length > 0)){
                realmGroups = new ArrayList();
                for (int i = 0; i < groups.length; i++){
                    realmGroups.add(com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(groups[i].getGroupID(), groups[i].getGroupUUID(), null, getRealmName()));
                }
            }
            return realmGroups;
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }
    }

    /**
     * Returns a collection of at most one group. The group is looked up by name, its parent UUID
     * is read, and the parent record is fetched by that UUID. A missing group, an empty parent
     * UUID or a missing parent record all give an empty collection.
     */
    public Collection getParentGroups(EbiContext context, EbiRealmGroup group) throws EboException {
        if (m_log.isTrace())
            m_log.trace("==>EboWebSphereRealm.getParentGroups(): ");
        EbiRealmGroup parentGroup = null;
        try{
            // Get the GroupInfo object so that we can access the parent group's UUID.
            EbiFwGroupInfo groupInfo = m_dirMgr.getGroupInfo(context, group.getName(), true);
            if (groupInfo != null){// Get the parent group's UUID
                String uuid = groupInfo.getGroupParentUUID();
                if ((uuid != null) && (uuid.length() > 0)){// Get the parent group's GroupInfo object
                    groupInfo = m_dirMgr.getGroupInfo(context, uuid);
                    if (groupInfo != null)// Create the parent group
                    parentGroup = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(groupInfo.getGroupID(), groupInfo.getGroupUUID(), null, getRealmName());
                }
            }
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }
        Collection groups = new ArrayList();
        if (parentGroup != null)// Add the parent group to the collection if one exists
        groups.add(parentGroup);
        return groups;
    }

    /**
     * Children are fetched by the group's unique id, so the argument must also be an
     * EbiRealmPrincipal; the cast fails with ClassCastException otherwise. No children give an
     * empty collection, never null.
     */
    public Collection getChildGroups(EbiContext context, EbiRealmGroup group) throws EboException {
        if (m_log.isTrace())
            m_log.trace("==>EboWebSphereRealm.getChildGroups(): ");
        
        Collection ebiRealmGroups = new ArrayList();
        try{
            EbiFwGroupInfo[] childGroups = 
                m_dirMgr.getChildGroups(context, ((EbiRealmPrincipal)group).getUniqueID());
            if ((childGroups != null) && (childGroups.length > 0)){
                for (int i = 0; i < childGroups.length; i++){
                    ebiRealmGroups.add(
                        com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(childGroups[i].getGroupID(), 
                            childGroups[i].getGroupUUID(), null, getRealmName()));
                }
            }
            return ebiRealmGroups;
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }
    }

    /**
     * A name with no matching record yields null. The result is an EbiRealmGroup returned under
     * the Group type, which callers cast back to EbiRealmGroup or EbiRealmPrincipal to read the
     * unique id.
     */
    public Group getGroup(EbiContext context, String groupName) throws EboException {
        EbiRealmGroup group = null;
        try{
            EbiFwGroupInfo groupInfo = m_dirMgr.getGroupInfo(context, groupName, true);
            if (groupInfo != null){
                group = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(groupInfo.getGroupID(), groupInfo.getGroupUUID(), null, getRealmName());
            }
            return group;
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }
    }

    /**
     * Accepts either a realm user or any principal whose name can be resolved through getUser.
     * Memberships come from getNestedGroupInfoListByUser, unlike the direct-only
     * getGroupInfoListByUser used by getGroupsForUser. A null principal, an unknown name or a null
     * array gives a null result rather than an empty collection.
     */
    public Collection getGroupMembershipList(EbiContext context, Principal p)
        throws EboException {
        EbiFwGroupInfo[] memberships = null;
        EbiRealmPrincipal user = null;
        Collection groups = null;
        try{
            if (p instanceof EbiRealmUser)
            user = (EbiRealmUser)p;
            else {
            // A principal that is not already a realm user is replaced by the directory user of
            // the same name, which supplies the unique id needed below.
            if (p != null)
                user = (EbiRealmUser)getUser(context, p.getName());
            }
            if (user != null)
                memberships = m_dirMgr.getNestedGroupInfoListByUser(context, user.getUniqueID());
            if (memberships != null){
                groups = new ArrayList(memberships.length);
                for (int i = 0; i < memberships.length; i++){
                    EbiFwGroupInfo fwGroup = memberships[i];
                    groups.add(com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(fwGroup.getGroupID(), fwGroup.getGroupUUID(), null, getRealmName()));
                }
            }
            return groups;
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }
    }

    /**
     * The password is checked by WebSphere's ServerSideAuthenticator, not by the directory. Only
     * after login returns non-null is the directory user looked up, so a user valid to WebSphere
     * but absent from the directory yields null rather than an exception. LoginFailed becomes an
     * EboSecurityException with key "41" and the user name. Registry, mapping, mechanism and
     * criteria errors and directory errors become EboUnrecoverableSystemException, which
     * getAuthenticatedUser handles differently.
     */
    public Principal authUserPassword(EbiContext context, String username, String password)
        throws EboSecurityException, EboUnrecoverableSystemException {
        Principal u = null;
        
            // This unsynchronized test only skips the method call once the field is set;
            // initAuthenticator repeats the check under its lock.
            if (authenticator == null){
                initAuthenticator();
            }
            try {
                if (authenticator.login(username, password, true) != null)
                {
                    u = getUser(context, username);
                }        
            }
            catch (EboException ex) {
                logException(ex);
                throw new EboUnrecoverableSystemException(ex.getMessage());   
            }
            catch (RealmNotRegistered ex) {
                logException(ex);
                throw new EboUnrecoverableSystemException(ex.toString());   
            }
            catch (UnknownMapping ex) {
                logException(ex);
                throw new EboUnrecoverableSystemException(ex.toString());   
            }        
            catch (MechanismTypeNotRegistered ex) {
                logException(ex);
                throw new EboUnrecoverableSystemException(ex.toString());   
            }
            catch (InvalidAdditionalCriteria ex) {
                logException(ex);
                throw new EboUnrecoverableSystemException(ex.toString());   
            }
            catch (LoginFailed ex) {
                // Logged at level 4 rather than the default, matching the lower severity of a bad
                // credential compared with the system errors above.
                logException(ex, 4);
                throw new EboSecurityException(ex, getRsrcBundleMgr(), g_bdlid, "41", username, null); //$NON-NLS-1$
            }
        return u;
    }

    /**
     * Builds a new user record through the factory by interface name and persists it through the
     * manager. The record is made writable with resetReadOnly before the id and password setters
     * run. The password is passed as given, and the info-level log prints the record's toString.
     */
    public void addUser(EbiContext context, String username, String password)
        throws EboException {
        try{
            EbiAuthUserInfo newUser = 
                (EbiAuthUserInfo)EboFactory.getElement("com.syrorio.fw.directory.persist.api.EbiAuthUserInfo"); //$NON-NLS-1$
            ((EbiFrameworkElement)newUser).resetReadOnly();
        newUser.setUserID(username);
            newUser.setUserPassword(password);
            if (m_log.isInfo())
                m_log.info(new StringBuffer("Adding user with info: ").append(newUser.toString()).toString()); //$NON-NLS-1$
        m_dirMgr.addUser(context, newUser);
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }
    }

    /**
     * Returns false when no record exists for the name; otherwise returns whatever modifyUser
     * reports. Unlike its neighbours there is no catch here, so manager exceptions propagate
     * without being logged by this class.
     */
    public boolean modifyUserPassword(EbiContext context, String username, String password)
        throws EboException, EboSecurityException {
        boolean u = false;
        // Get the object that represents the user
        EbiAuthUserInfo authUserInfoToUpdate = m_dirMgr.getUserInfoByUserID(context, username);
        if (authUserInfoToUpdate != null) {
            ((EbiFrameworkElement)authUserInfoToUpdate).resetReadOnly();
            authUserInfoToUpdate.setUserPassword(password);
            // Persist the user
            u = m_dirMgr.modifyUser(context, authUserInfoToUpdate);
        }
        return u;
    }

    /**
     * Only the group id is set on the new record, so any parent or UUID values are left to the
     * record's defaults and to the manager.
     */
    public void addGroup(EbiContext context, String groupName)
        throws EboException {
        
        try{
            EbiFwGroupInfo groupInfo = 
                (EbiFwGroupInfo)EboFactory.getElement("com.syrorio.fw.directory.persist.api.EbiFwGroupInfo"); //$NON-NLS-1$
            ((EbiFrameworkElement)groupInfo).resetReadOnly();
            groupInfo.setGroupID(groupName);
            m_dirMgr.addGroup(context, groupInfo);
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }

    }

    public Principal getUserByUniqueID(EbiContext context, String uniqueID)
        throws EboException {
        Principal u = null;
        // The Java literal "\\" is a single backslash character, so the prefix is the realm
        // constant plus one character.
        String realmPrefix = new StringBuffer().append(EbiWebsphereRealm.WEBSPHERE_REALM).append("\\").toString(); //$NON-NLS-1$
        int loc = uniqueID.indexOf(realmPrefix);
        if (loc >= 0){
            u = getUser(context, uniqueID.substring(loc + realmPrefix.length()));
        }
        return u;
    }

    /**
     * A null array returns null. Otherwise ids that fail to resolve are skipped, so the list can
     * be shorter than the input or empty.
     */
    public Collection getUsersByUniqueIDs(EbiContext context, String[] uniqueUserIDs)
        throws EboException {
        Collection users = null;
        if (uniqueUserIDs != null){
            users = new ArrayList();
            for (int i = 0; i < uniqueUserIDs.length; i++){
                Principal p = getUserByUniqueID(context, uniqueUserIDs[i]);
                if (p != null)
                    users.add(p);
            }
        }
        return users;    
    }

    /**
     * No state is kept per login here, so there is nothing to release.
     */
    public void logoff(EbiContext context) throws EboException {
    }

    /**
     * The principal already stored in the context is preferred. If there is none, credentials are
     * taken from a basic authentication header and checked through authUserPassword. A rejected
     * login is logged at level 3 and gives null, while a system failure is rethrown unchecked. A
     * stored principal that is not a realm user is swapped for the directory user of the same
     * name, which may be null.
     */
    public Principal getAuthenticatedUser(EbiContext context) {
        Principal user = EboRealmHelper.getAuthenticatedUser(context);
        if (user == null){
            String[] userAuthInfo = 
            EboRealmHelper.getBasicAuthHeaderCredentials(context);
            // The helper result is used only when it holds exactly two entries, read through the
            // helper's USERNAME_IDX and PASSWORD_IDX positions.
            if (userAuthInfo != null && userAuthInfo.length == 2){
                try{
                    if (m_log.isTrace())
                        m_log.trace(getRsrcBundleMgr().buildMessage(EboDirectoryMsgRsrc.BUNDLE_ID, "str102")); //$NON-NLS-1$
                    user = authUserPassword(context, 
                        userAuthInfo[EboRealmHelper.USERNAME_IDX],
                        userAuthInfo[EboRealmHelper.PASSWORD_IDX]);
                }
                catch (EboSecurityException secEx){
                    super.logException(secEx, 3);
                    user = null;
                }
                catch (EboUnrecoverableSystemException sysEx){
                    throw new EboRuntimeException(sysEx);
                }
            }
        }
        else{
            if (!(user instanceof EbiRealmUser)){
                try{
                    user = getUser(context, user.getName());
                }
                catch (EboException ex){
                    throw new EboRuntimeException(ex);
                }
            }
        }
        return user;
    }

    /**
     * @see com.ibm.websphere.security.CustomRegistry#initialize(Properties)
     */
    public void initialize(Properties config) throws CustomRegistryException          
    {
        // A null or empty config leaves all JDBC fields unset, so only the final trace is written.
        // The whole Properties object, including the "url" and "driver" entries, is also handed to
        // the driver as connection info. Without a "driver" entry m_driver stays null and no
        // connection is made.
        if (config != null && !config.isEmpty()){
            m_dbinfo = config;
            m_dburl = config.getProperty(DB_URL);
            String driver = config.getProperty(DB_DRIVER);
            
            if (m_log.isTrace()) {
                m_log.trace(new StringBuffer()
                .append("<== EboWebSphereRealm.initialize() Properties ") //$NON-NLS-1$
                .append(DB_URL).append(": ").append(m_dburl).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
                .append(DB_DRIVER).append(": ").append(driver).append(" ==>")  //$NON-NLS-1$ //$NON-NLS-2$
                .toString());
            }
            
            if (driver != null) {
                try {
                    // The driver is loaded by name and instantiated directly rather than
                    // registered with DriverManager, so getConnection can later reconnect through
                    // the same instance.
                    Class driverClass = Class.forName(driver);  
                    if (driverClass != null) {                    
                        m_driver = (Driver)driverClass.newInstance();
                        // The connection is opened eagerly here and kept in m_dbconn for every
                        // later fallback query.
                        m_dbconn = m_driver.connect(m_dburl, m_dbinfo);
                        
                        // If the AUTHUSERS table is not found on this connection, table
                        // definitions and data are loaded from classpath resources under
                        // "DirectoryService-conf/database" using this class's loader.
                        if (!EboDataSchemaHelper.isSchemaFound(m_dbconn, "AUTHUSERS"))
                            EboDataSchemaHelper.loadResourceData(getClass().getClassLoader(), "DirectoryService-conf/database", "AUTHUSERS", m_dbconn); //$NON-NLS-1$ //$NON-NLS-2$
                        if (m_log.isTrace())
                            m_log.trace("<== EboWebSphereRealm.initialize() successfully instantiated DB driver and created connection ==>"); //$NON-NLS-1$
                    }
                } catch (Exception e) {
                    // Any failure, including a bad class name, a connect error or a schema load
                    // error, is printed and rethrown as CustomRegistryException carrying only the
                    // message.
                    e.printStackTrace();
                    throw new CustomRegistryException(e.getMessage());
                }    
            }        
        }
        if (m_log.isTrace())
            m_log.trace("<== EboWebSphereRealm initialized ==>"); //$NON-NLS-1$
    }
    /**
     * @see com.ibm.websphere.security.CustomRegistry#checkPassword(String, String)
     */
    public String checkPassword(String userSecurityName, String password)          
        throws PasswordCheckFailedException, CustomRegistryException 
    {
        // The returned string is the security name WebSphere will use; it starts as the name
        // passed in. On the data-source path it is replaced by the user id stored in the directory
        // record. An unknown user and a wrong password both end in PasswordCheckFailedException,
        // so the two are not told apart.
        if (m_log.isTrace())
            m_log.trace(new StringBuffer("<== Checking Password for ").append(userSecurityName).append(" ==>").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        String authUser = userSecurityName;
        if (isDataSourceAvailable()){
            try {
                if (m_log.isTrace())
                    m_log.trace("<== Creating EbiContext ==>"); //$NON-NLS-1$
                // Registry callbacks receive no EbiContext, so each call that goes through
                // m_dirMgr creates its own.
                EbiContext context = EboFactory.createEbiContext();
                if (m_log.isTrace())
                    m_log.trace(new StringBuffer("<== Created EbiContext ").append(context).append(" ==>").toString()); //$NON-NLS-1$ //$NON-NLS-2$
                EbiAuthUserInfo userInfo = null;        
                if (m_log.isTrace())    
                    m_log.trace(new StringBuffer("EboWebSphereRealm: authenticating ").append(userSecurityName).toString()); //$NON-NLS-1$
                userInfo = m_dirMgr.getUserInfoByUserID(context, userSecurityName);
                if (m_log.isTrace())    
                    m_log.trace(new StringBuffer("EboWebSphereRealm: UserInfo to authenticate ").append(userInfo).toString()); //$NON-NLS-1$
                // Password validation is left to the user info object on this path, while the
                // JDBC path below compares hashes itself. An unknown user fails like a wrong password.
                if (userInfo == null || !userInfo.validateUserPassword(password))
                    throw new PasswordCheckFailedException(new StringBuffer("Invalid password for ").append(userSecurityName).toString()); 
                if (m_log.isTrace())    
                    m_log.trace(new StringBuffer("Password validated for user ").append(userSecurityName).toString()); //$NON-NLS-1$
                authUser = userInfo.getUserID();
            } catch (EboException e) {
                e.printStackTrace();
                // Directory failures are printed and reported to WebSphere as
                // CustomRegistryException carrying the exception's toString.
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            // if no datasource check password in authusers
            String enc_pwd = null;
            try{
                // Fallback path: the stored value is read from AUTHUSERS.PASSWORD for this user
                // id. getQuery returns null when no connection exists, which leaves enc_pwd null
                // and fails the check below.
                PreparedStatement ps = getQuery(USER_PWD_QUERY, new String[]{userSecurityName});
                if (ps != null)
                    enc_pwd = getValueFromQuery(ps, "PASSWORD"); //$NON-NLS-1$
            }
            catch(SQLException ex){
                throw new CustomRegistryException(ex.getMessage());
            }
            // A missing or empty stored password is treated as a failed check rather than as an
            // open account.
            if (enc_pwd != null && enc_pwd.length() > 0) {
                if (m_log.isTrace())    
                    m_log.trace(new StringBuffer("Password exists for user ").append(userSecurityName).append(" in database").toString()); //$NON-NLS-1$
                // The stored value must be exactly what EboRealmHelper.encryptPassword produces
                // from the user name and the clear password, since the comparison is a plain
                // string equality.
                if (!enc_pwd.equals(EboRealmHelper.encryptPassword(userSecurityName, password)))
                    throw new PasswordCheckFailedException(new StringBuffer("Invalid password for ").append(userSecurityName).toString()); 
                authUser = userSecurityName;
                if (m_log.isTrace())    
                    m_log.trace(new StringBuffer("Password validated for user ").append(userSecurityName).toString()); //$NON-NLS-1$
            }
            else
                throw new PasswordCheckFailedException(new StringBuffer("Invalid password for ").append(userSecurityName).toString()); 
        }
        return authUser;                
    }
    /**
     * @see com.ibm.websphere.security.CustomRegistry#mapCertificate(X509Certificate)
     */
    public String mapCertificate(X509Certificate cert)       
        throws CertificateMapNotSupportedException, CertificateMapFailedException, CustomRegistryException    
    {
        // Certificate mapping is not provided, so every certificate login through this registry is
        // refused with this exception.
        throw new CertificateMapNotSupportedException("Method mapCertificate() is not supported.");
    }    
    /**
     * @see com.ibm.websphere.security.CustomRegistry#getRealm()
     */
    public String getRealm() throws CustomRegistryException  
    {
        // Same constant as getRealmName, so the framework side and the WebSphere side report one
        // realm name.
        return EbiWebsphereRealm.WEBSPHERE_REALM;
    }    
    /**
     * @see com.ibm.websphere.security.CustomRegistry#getUsers()
     */
    public List getUsers()          
        throws CustomRegistryException             
    {
        // Returns plain user ids. On the data-source path a null record array yields null. On the
        // fallback path the SQL comes from the default select-all statement of
        // EboAuthUserInfoMeta, and the USERID column of each row is collected.
        if (m_log.isTrace())        
            m_log.trace("==>EboWebSphereRealm.getUsers()"); //$NON-NLS-1$
        EbiAuthUserInfo[] userInfo = null;
        ArrayList users = null;       
        if (isDataSourceAvailable()){
            try {
                EbiContext context = EboFactory.createEbiContext();
                userInfo = m_dirMgr.getUserInfoList(context);
                if (userInfo != null) {
                    users = new ArrayList(userInfo.length);    
                    for (int i = 0; i < userInfo.length; i++)
                        users.add(userInfo[i].getUserID()) ;
                }        
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            // If no datasource, create users from authuser table
            EboAuthUserInfoMeta userinfoMeta = new EboAuthUserInfoMeta();
            String sql = userinfoMeta.getDefaultSelectAllSQLString();
            // Null or empty USERID values are dropped by getValuesFromQuery, and the result is
            // null only when no connection could be obtained.
            users = getValuesFromQuery(sql, "USERID");
        }
        return users;
    }    

    /**
     * @see com.ibm.websphere.security.CustomRegistry#getUsers(String)
     */
    public List getUsers(String userSecurityNamePattern)
        throws CustomRegistryException             
    {
        // Only a single leading or trailing asterisk is understood; the rest of the text is passed
        // on with a numeric match type. For example "*son" gives type 7 with "son", "adm*" gives
        // type 8 with "adm", and "user1" gives type 5 unchanged. "*" alone gives type 7 with an
        // empty string. "*a*" is caught by the leading test and gives type 7 with "a*". An
        // asterisk only in the middle, as in "a*b", is rejected with CustomRegistryException.
        if (m_log.isTrace())        
            m_log.trace(new StringBuffer("==>EboWebSphereRealm.getUsers(): searching for user using pattern ").append(userSecurityNamePattern).toString()); //$NON-NLS-1$
        EbiAuthUserInfo[] userInfo = null;
        ArrayList users = null;       
        EboAuthUserQuery query = new EboAuthUserQuery();        
        int type = 0;
        String pattern = null;
        
        if (userSecurityNamePattern.indexOf("*") != -1){
            if (userSecurityNamePattern.startsWith("*")){
                type = 7;
                pattern = userSecurityNamePattern.substring(1);
            }
            else if (userSecurityNamePattern.endsWith("*")){
                type = 8;
                pattern = userSecurityNamePattern.substring(0, userSecurityNamePattern.length() - 1);
            }
            else
                throw new CustomRegistryException(new StringBuffer("Pattern match for ").append(userSecurityNamePattern).append(" not supported").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else{
            type = 5;
            pattern = userSecurityNamePattern;
        }            
        // The one query object serves both paths: m_dirMgr receives the object itself, and the
        // fallback runs its generated query string directly.
        query.setWhere(query.whereUserID(pattern, type, false));
        if (isDataSourceAvailable()){
            try {
                EbiContext context = EboFactory.createEbiContext();
                userInfo = m_dirMgr.getUserInfoList(context, query);
                if (userInfo != null) {
                    users = new ArrayList(userInfo.length);    
                    for (int i = 0; i < userInfo.length; i++)
                        users.add(userInfo[i].getUserID()) ;
                }        
            } catch (EboException e) {
                logException(e);
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            // If no datasource, create users from authuser table
            users = getValuesFromQuery(query, "USERID");
        }
        return users;
    }    

    /**
     * @see com.ibm.websphere.security.CustomRegistry#getUsersForGroup(String)
     */
    public List getUsersForGroup(String groupSecurityName)
        throws EntryNotFoundException,  CustomRegistryException             
    {
        // The group is resolved by name first, so an unknown group raises EntryNotFoundException
        // rather than returning an empty list. On the data-source path members are listed by the
        // group's unique id. On the fallback path isValidGroup performs the existence check, and
        // the query then selects users bound to the group by its name.
        if (m_log.isTrace())        
            m_log.trace(new StringBuffer("==>EboWebSphereRealm.getUsersForGroup(): getting users for group ").append(groupSecurityName).toString()); //$NON-NLS-1$
        EbiRealmPrincipal group = null;
        EbiAuthUserInfo[] userInfo = null;
        ArrayList users = null;        
        if (isDataSourceAvailable()){
            try {
                EbiContext context = EboFactory.createEbiContext();
                // The Group returned by getGroup is cast to EbiRealmGroup so that getUniqueID can
                // be read from it.
                group = (EbiRealmGroup)getGroup(context, groupSecurityName);
                if (group == null)    
                    throw new EntryNotFoundException(new StringBuffer("Group ").append(groupSecurityName).append(" not found").toString()); //$NON-NLS-1$ //$NON-NLS-2$
                userInfo = m_dirMgr.getUserInfoListByGroup(context, group.getUniqueID());
                if (userInfo != null) {
                    users = new ArrayList(userInfo.length);    
                    for (int i = 0; i < userInfo.length; i++)
                        users.add(userInfo[i].getUserID());
                }        
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());                            
            }
        }
        else{
            if (isValidGroup(groupSecurityName)){
                //If no datasource, create users from authgroupbindings            
                EboAuthUserQuery query = new EboAuthUserQuery();        
                query.setWhere(query.whereUserInGroupID(groupSecurityName));
                users = getValuesFromQuery(query, "USERID");     
            }
            else
                throw new EntryNotFoundException(new StringBuffer("Group ").append(groupSecurityName).append(" not found").toString()); //$NON-NLS-1$ //$NON-NLS-2$  
        }
        return users;
    }    
    /**
     * @see com.ibm.websphere.security.CustomRegistry#getUserDisplayName(String)
     */
    public String getUserDisplayName(String userSecurityName)
        throws EntryNotFoundException, CustomRegistryException             
    {
        // The display name here is simply the user's name. On the data-source path it comes from
        // the directory principal, and a missing user raises EntryNotFoundException. On the
        // fallback path it is the USERID column of the row found by USER_PWD_QUERY, and a missing
        // connection leaves it null.
        if (m_log.isTrace())        
            m_log.trace(new StringBuffer("==>EboWebSphereRealm.getUserDisplayName(): getting display name for user ").append(userSecurityName).toString()); //$NON-NLS-1$
        Principal user = null;
        String name = null;
        if (isDataSourceAvailable()){
            try {        
                user = getUser(EboFactory.createEbiContext(), userSecurityName);
                if (user == null){
                    throw new EntryNotFoundException(new StringBuffer("User ").append(userSecurityName).append(" not found").toString()); //$NON-NLS-1$ //$NON-NLS-2$
                }            
                else
                    name = user.getName();
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            //if no datasource
            try{
                PreparedStatement ps = getQuery(USER_PWD_QUERY, new String[]{userSecurityName});
                if (ps != null)
                    name = getValueFromQuery(ps, "USERID"); //$NON-NLS-1$
            }
            catch(SQLException ex){
                throw new CustomRegistryException(ex.getMessage());
            }
        }
        return name;
    }

    /**
     * The data-source path returns the realm user's unique id and raises EntryNotFoundException
     * for an unknown user. The fallback path returns the AUTHUSERS.IID value for the name. It
     * gives null when no connection is available and does not raise EntryNotFoundException itself.
     */
    public String getUniqueUserId(String userSecurityName)
        throws EntryNotFoundException,  CustomRegistryException             
    {
        if (m_log.isTrace())        
            m_log.trace(new StringBuffer("==>EboWebSphereRealm.getUniqueUserId(): retrieving unique id for user ").append(userSecurityName).toString()); //$NON-NLS-1$
        if (isDataSourceAvailable()){
            try{
                EbiContext context = EboFactory.createEbiContext();
                Principal user = (EbiRealmUser)getUser(context, userSecurityName);
                if (user != null)
                    return ((EbiRealmPrincipal)user).getUniqueID();
                else
                    throw new EntryNotFoundException(new StringBuffer("User ").append(userSecurityName).append(" not found").toString()); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            //If no datasource, retrieve unique id from authusers table
            String uniqueId = null;
            try{
                PreparedStatement ps = getQuery(USER_UUID_QUERY, new String[]{userSecurityName});
                if (ps != null)
                    uniqueId = getValueFromQuery(ps, "IID"); //$NON-NLS-1$
            }
            catch(SQLException ex){
                throw new CustomRegistryException(ex.getMessage());
            }
            return uniqueId;        
        }                
    }
    /**
     * Takes a group unique id and returns member user UUIDs. It first calls getGroupSecurityName,
     * which raises EntryNotFoundException on either path when no group has that id. The
     * data-source path then asks the manager for users of the group by the id passed in. The
     * fallback path builds a nested query, so members come back as AUTHUSERS.IID values.
     */
    public List getUniqueUserIds(String groupSecurityName)
        throws EntryNotFoundException,  CustomRegistryException             
    {
        if (m_log.isTrace())        
            m_log.trace(new StringBuffer("==>EboWebSphereRealm.getUniqueUserIds(): retrieving unique ids of users belonging to group uid ").append(groupSecurityName).toString()); //$NON-NLS-1$
        EbiAuthUserInfo[] userInfo = null;
        ArrayList users = null;        
        EbiJdbcQuery subQuery = null;
        EboAuthUserQuery userQuery = null;
        
        String uuid = getGroupSecurityName(groupSecurityName);
        if (uuid == null)
                throw new EntryNotFoundException(new StringBuffer("Group UID ").append(groupSecurityName).append(" not found").toString()); //$NON-NLS-1$ //$NON-NLS-2$  
        if (isDataSourceAvailable()){
            try{
                EbiContext context = EboFactory.createEbiContext();
                userInfo = m_dirMgr.getUserInfoListByGroup(context, groupSecurityName);
                if (userInfo != null) {
                    users = new ArrayList(userInfo.length);    
                    for (int i = 0; i < userInfo.length; i++)
                        users.add(userInfo[i].getUserUUID());
                }        
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            //If no datasource, create users from authgroupbindings
            try{
                // Get sub-query for AUTHGROUPBINDINGS table
                subQuery =  EboFactory.getJdbcQuery("com.syrorio.fw.api.EbiJdbcQuery");                   
                // Set the group binding sub-query criteria
                subQuery.setPrimaryTable("AUTHGROUPBINDINGS");
                subQuery.addSelect("SOURCEIID");
                subQuery.setWhere(subQuery.whereColumnOp("GROUPIID", groupSecurityName, 0, false));                
            } catch (EboFactoryException ex) {
                // A factory failure here escapes as unchecked EboRuntimeException, not as
                // CustomRegistryException.
                throw new EboRuntimeException(ex, ex.getMessage());
            }            
            userQuery = new EboAuthUserQuery();    
            // Restrict the user query with an "IN" on the group binding sub-query
            String columnName = "AUTHUSERS.IID"; //$NON-NLS-1$
            // The outer AUTHUSERS query keeps users whose IID appears in the inner query's
            // SOURCEIID list, and the IID column of each row is collected.
            userQuery.setWhere(userQuery.whereColumnIn(columnName, subQuery, false));
            users = getValuesFromQuery(userQuery, "IID");     
        }
        return users;
    }
    /**
     * @see com.ibm.websphere.security.CustomRegistry#getUserSecurityName(String)
     */
    public String getUserSecurityName(String uniqueUserId)
        throws EntryNotFoundException, CustomRegistryException             
    {
        // Reverse lookup from a user unique id to a user id. Both paths end in the same check, so
        // a null result and an empty string are both reported as EntryNotFoundException.
        if (m_log.isTrace())        
            m_log.trace(new StringBuffer("==>EboWebSphereRealm.getUserSecurityName(): retrieving security name for user UID ").append(uniqueUserId).toString()); //$NON-NLS-1$
        String userSecurityName = null;
        if (isDataSourceAvailable()){
            try {       
                EbiContext context = EboFactory.createEbiContext();
                userSecurityName = m_dirMgr.getUserID(context, uniqueUserId);
            }catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            //If no datasource, retrieve user id from authusers table            
            EboAuthUserQuery query = new EboAuthUserQuery();        
            // The UUID is matched with type 0 and the flag false, the same form used for the other
            // exact lookups on the fallback path.
            query.setWhere(query.whereUserUUID(uniqueUserId, 0, false));
            userSecurityName = getValueFromQuery(query, "USERID");     
        }
        if (userSecurityName == null || userSecurityName.length() == 0)
                throw new EntryNotFoundException(new StringBuffer("User name not found for user UID ").append(uniqueUserId).toString()); //$NON-NLS-1$
        return userSecurityName;
    }
    /**
     * @see com.ibm.websphere.security.CustomRegistry#isValidUser(String)
     */
    public boolean isValidUser(String userSecurityName)
        throws CustomRegistryException             
    {
        // Validity is derived from getUserDisplayName. EntryNotFoundException and a null name both
        // give false. A CustomRegistryException from either path is not caught and reaches the
        // caller.
        if (m_log.isTrace())        
            m_log.trace(new StringBuffer().append("==>EboWebSphereRealm.isValidUser(): testing if user ").append(userSecurityName).append(" is valid").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        boolean isValid = false;
        try{
            String displayName = null;
            displayName = getUserDisplayName(userSecurityName);
            isValid = (displayName != null);
        }
        catch (EntryNotFoundException ex) {
            isValid = false;
        }    
        return isValid;
    }
    /**
     * @see com.ibm.websphere.security.CustomRegistry#getGroups()
     */
    public List getGroups()          
            throws CustomRegistryException             
    {
        // Group counterpart of getUsers(). The data-source path collects group ids from the
        // manager, and the fallback path reads GROUPID from EboFwGroupInfoMeta's default
        // select-all SQL. Null is returned only for a null manager array or a missing connection.
        if (m_log.isTrace())        
            m_log.trace("==>EboWebSphereRealm.getGroups()"); //$NON-NLS-1$
        ArrayList groups = null;
        EbiFwGroupInfo[] groupsInfo = null;
        if (isDataSourceAvailable()){
            try {   
                EbiContext context = EboFactory.createEbiContext();     
                groupsInfo = m_dirMgr.getGroupInfoList(context);
                if (groupsInfo != null) {
                    groups = new ArrayList(groupsInfo.length);    
                    for (int i = 0; i < groupsInfo.length; i++)
                        groups.add(groupsInfo[i].getGroupID());        
                }
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            // If no datasource, create groups from authgroup table            
            EboFwGroupInfoMeta groupinfoMeta = new EboFwGroupInfoMeta();                        
            String sql = groupinfoMeta.getDefaultSelectAllSQLString();            
            groups = getValuesFromQuery(sql, "GROUPID");        
        }
        return groups;
    }
    /**
     * @see com.ibm.websphere.security.CustomRegistry#getGroups(String)
     */
    public List getGroups(String groupSecurityNamePattern)
        throws CustomRegistryException             
    {
        // Uses the same wildcard rules as getUsers(String), here applied to group ids: a leading
        // asterisk gives type 7, a trailing one type 8, none type 5, and an asterisk only in the
        // middle is rejected. The query object again feeds both m_dirMgr and the fallback SQL.
        if (m_log.isTrace())        
            m_log.trace("==>EboWebSphereRealm.getGroups(pattern)"); //$NON-NLS-1$
        EbiFwGroupInfo[] groupInfo = null;
        ArrayList groups = null;       
        EboAuthGroupQuery query = new EboAuthGroupQuery();        
        int type = 0;
        String pattern = null;        
        if (groupSecurityNamePattern.indexOf("*") != -1){
            if (groupSecurityNamePattern.startsWith("*")){
                type = 7;
                pattern = groupSecurityNamePattern.substring(1);
            }
            else if (groupSecurityNamePattern.endsWith("*")){
                type = 8;
                pattern = groupSecurityNamePattern.substring(0, groupSecurityNamePattern.length() - 1);
            }
            else
                throw new CustomRegistryException(new StringBuffer("Pattern match for ").append(groupSecurityNamePattern).append(" not supported").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else{
            type = 5;
            pattern = groupSecurityNamePattern;
        }            
        query.setWhere(query.whereGroupID(pattern, type, false));
        if (isDataSourceAvailable()){
            try {
                EbiContext context = EboFactory.createEbiContext();
                groupInfo = m_dirMgr.getGroupInfoList(context, query);
                if (groupInfo != null) {
                    groups = new ArrayList(groupInfo.length);    
                    for (int i = 0; i < groupInfo.length; i++)
                        groups.add(groupInfo[i].getGroupID());
                }        
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            // If no datasource, create groups from authgroup table
            groups = getValuesFromQuery(query,"GROUPID");
        }
        return groups;
    }

    /**
     * @see com.ibm.websphere.security.CustomRegistry#getGroupsForUser(String)
     */
    public List getGroupsForUser(String userSecurityName)
        throws EntryNotFoundException, CustomRegistryException             
    {
        // Returns the names of the groups the user belongs to directly, through
        // getGroupInfoListByUser, whereas getGroupMembershipList uses the nested lookup. An
        // unknown user raises EntryNotFoundException on both paths. On the data-source path, a
        // null manager array returns null.
        if (m_log.isTrace())        
            m_log.trace("==>EboWebSphereRealm.getGroupsForUser()"); //$NON-NLS-1$
        EbiFwGroupInfo[] groupInfo = null;
        ArrayList groups = null;
        if (isDataSourceAvailable()){
            try {
                EbiContext context = EboFactory.createEbiContext();
                EbiRealmUser user = (EbiRealmUser)getUser(context, userSecurityName);
                if (user == null)    
                    throw new EntryNotFoundException(new StringBuffer("User ").append(userSecurityName).append(" not found").toString()); //$NON-NLS-1$ //$NON-NLS-2$
                groupInfo = m_dirMgr.getGroupInfoListByUser(context, user.getUniqueID());
                if (groupInfo != null) {
                    groups = new ArrayList(groupInfo.length);    
                    for (int i = 0; i < groupInfo.length; i++)
                        groups.add(groupInfo[i].getGroupID());        
                }        
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            // if no datasource, get group info directly from tables
            String userUniqueId = getUniqueUserId(userSecurityName);
            if (userUniqueId == null || userUniqueId.length() == 0)
                throw new EntryNotFoundException(new StringBuffer("User ").append(userSecurityName).append(" not found").toString()); //$NON-NLS-1$ //$NON-NLS-2$
            EbiJdbcQuery subQuery = null;
            EboAuthGroupQuery groupQuery = null;    
            try{
            // Get sub-query for AUTHGROUPBINDINGS table
            subQuery =  EboFactory.getJdbcQuery("com.syrorio.fw.api.EbiJdbcQuery");                   
            // Set the group binding sub-query criteria
            subQuery.setPrimaryTable("AUTHGROUPBINDINGS");
            subQuery.addSelect("GROUPIID");
            subQuery.setWhere(subQuery.whereColumnOp("SOURCEIID", userUniqueId, 0, false));
            } catch (EboFactoryException ex) {
                throw new EboRuntimeException(ex, ex.getMessage());
            }

            groupQuery = new EboAuthGroupQuery();    
            // Restrict the group query with an "IN" on the group binding sub-query
            String columnName = "AUTHGROUPS.IID"; //$NON-NLS-1$
            // The outer AUTHGROUPS query keeps groups whose IID appears in that binding list and
            // returns their GROUPID values.
            groupQuery.setWhere(groupQuery.whereColumnIn(columnName, subQuery, false));
            groups = getValuesFromQuery(groupQuery, "GROUPID");            
        }
        return groups;
    }

    /**
     * @see com.ibm.websphere.security.CustomRegistry#getGroupDisplayName(String)
     */
    public String getGroupDisplayName(String groupSecurityName)
        throws EntryNotFoundException, CustomRegistryException             
    {
        // A group's display name is its group id. The data-source path takes it from the Group
        // principal. The fallback path reads GROUPID back from AUTHGROUPS through an exact match
        // on the same id, so a found group returns the name it was asked for. On both paths an
        // unknown group raises EntryNotFoundException.
        if (m_log.isTrace())        
            m_log.trace("==>EboWebSphereRealm.getGroupDisplayName()"); //$NON-NLS-1$
        String name = null;
        if (isDataSourceAvailable()){
            try {
                EbiContext context = EboFactory.createEbiContext();  
                Group group = getGroup(context, groupSecurityName);
                if(group == null)
                    throw new EntryNotFoundException(new StringBuffer("Group ").append(groupSecurityName).append(" not found").toString()); //$NON-NLS-1$ //$NON-NLS-2$
                else
                    name = group.getName();        
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            // If no datasource, retrieve group display name from authgroups table            
            EboAuthGroupQuery query = new EboAuthGroupQuery(); 
            query.setWhere(query.whereGroupID(groupSecurityName, 0,false));
            name = getValueFromQuery(query, "GROUPID");            
            if (m_log.isTrace())    
                m_log.trace(new StringBuffer("Retrieved GROUPID ").append(name).toString()); //$NON-NLS-1$
            if (name == null || name.length() == 0)
                throw new EntryNotFoundException(new StringBuffer("Group ").append(groupSecurityName).append(" not found").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return name;
    }
    /**
     * @see com.ibm.websphere.security.CustomRegistry#getUniqueGroupId(String)
     */
    public String getUniqueGroupId(String groupSecurityName)
        throws EntryNotFoundException,  CustomRegistryException             

        {
        // The data-source path returns the realm group's unique id and raises
        // EntryNotFoundException for an unknown group. The fallback path matches the name exactly
        // and returns the GROUPID column of the row found, and returns null when no row is found.
        if (m_log.isTrace())        
            m_log.trace("==>EboWebSphereRealm.getUniqueGroupId()"); //$NON-NLS-1$
        String uniqueId = null;
        if (isDataSourceAvailable()){
            try {    
                EbiContext context = EboFactory.createEbiContext();
                EbiRealmGroup rgroup = (EbiRealmGroup)getGroup(context, groupSecurityName);
                if (rgroup == null)
                    throw new EntryNotFoundException(new StringBuffer("Group ").append(groupSecurityName).append(" not found").toString()); //$NON-NLS-1$ //$NON-NLS-2$
                uniqueId = rgroup.getUniqueID();
            }catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }    
        }
        else{
            // if no datasource, retrieve group unique id from authgroups table            
            EboAuthGroupQuery query = new EboAuthGroupQuery(); 
            query.setWhere(query.whereGroupID(groupSecurityName, 0,false));
            uniqueId = getValueFromQuery(query, "GROUPID");
        }    
        return uniqueId;
        }
    
    /**
     * @see com.ibm.websphere.security.CustomRegistry#getUniqueGroupIds(String)
     */
    public List getUniqueGroupIds(String uniqueUserId)
        throws EntryNotFoundException,  CustomRegistryException             
     {
        // Returns group unique ids for a user unique id. The data-source path collects group UUIDs
        // from the manager's direct-membership lookup. The fallback path collects the GROUPIID
        // column from AUTHGROUPBINDINGS rows whose SOURCEIID is the given id. Neither path raises
        // EntryNotFoundException for an unknown user.
        if (m_log.isTrace())        
            m_log.trace("==>EboWebSphereRealm.getUniqueGroupIds()"); //$NON-NLS-1$
        ArrayList groups = null;
        EbiFwGroupInfo[] groupsInfo = null;
        if (isDataSourceAvailable()){
            try{
                EbiContext context = EboFactory.createEbiContext();
                groupsInfo = m_dirMgr.getGroupInfoListByUser(context, uniqueUserId);
                if (groupsInfo != null) {
                    groups = new ArrayList(groupsInfo.length);    
                    for (int i = 0; i < groupsInfo.length; i++)
                        groups.add(groupsInfo[i].getGroupUUID());
                }   
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            // If no datasource, retrieve list of groups which user belongs to from authgroupbindings table            
            PreparedStatement ps = null;
            try{
                ps = getQuery(GROUPBINDING_BY_USERUUID_QUERY, new String[]{uniqueUserId});
                groups = 
                    getValuesFromQuery(ps, "GROUPIID");
            }
            catch(SQLException ex){
                throw new CustomRegistryException(ex.getMessage());
            }
        }
        return groups;
     }
    /**
     * @see com.ibm.websphere.security.CustomRegistry#getGroupSecurityName(String)
     */
    public String getGroupSecurityName(String uniqueGroupId)
        throws EntryNotFoundException,  CustomRegistryException             
    {
        // Maps a group unique id back to its group id. A missing group raises
        // EntryNotFoundException on both paths; on the fallback path an empty GROUPID is also
        // treated as missing.
        if (m_log.isTrace())        
            m_log.trace("==>EboWebSphereRealm.getGroupSecurityName()"); //$NON-NLS-1$
        String groupID = null;
        if (isDataSourceAvailable()){
            try{
                EbiContext context = EboFactory.createEbiContext();
                EbiFwGroupInfo groupInfo = m_dirMgr.getGroupInfo(context, uniqueGroupId);
                if (groupInfo == null)    
                    throw new EntryNotFoundException(new StringBuffer("Group not found for group UID ").append(uniqueGroupId).toString()); //$NON-NLS-1$
                groupID = groupInfo.getGroupID();
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            // If no datasource, retrieve security name from authgroup table            
            EboAuthGroupQuery query = new EboAuthGroupQuery();            
            query.setWhere(query.whereGroupUUID(uniqueGroupId, 0,false));
            groupID = getValueFromQuery(query, "GROUPID");
            if (groupID == null || groupID.length() == 0)
                throw new EntryNotFoundException(new StringBuffer("Group not found for group UID ").append(uniqueGroupId).toString()); //$NON-NLS-1$
        }                   
        return groupID;
    }    
    /**
     * @see com.ibm.websphere.security.CustomRegistry#isValidGroup(String)
     */
    public boolean isValidGroup(String groupSecurityName)
        throws CustomRegistryException             
    {
        // Existence check by group name. The data-source path tests whether getGroup returns a
        // principal. The fallback path tests for a non-empty GROUPID read through an exact match
        // on the name.
        if (m_log.isTrace())        
            m_log.trace("==>EboWebSphereRealm.isValidGroup()"); //$NON-NLS-1$
        boolean isValid = false;
        if (isDataSourceAvailable()){
            try{
                Group group = getGroup(EboFactory.createEbiContext(), groupSecurityName);
                isValid = (group != null);
            } catch (EboException e) {
                throw new CustomRegistryException(e.toString());            
            }
        }
        else{
            // If no datasource, retrieve group info from authgroup table            
            EboAuthGroupQuery query = new EboAuthGroupQuery();            
            query.setWhere(query.whereGroupID(groupSecurityName, 0,false));
            String userName = getValueFromQuery(query, "GROUPID");
            isValid = (userName != null && userName.length() > 0);    
        }    
    
        return isValid;
    }
    
    /**
     * The realm prefix is stripped as in getUserByUniqueID. userOrgRef then selects the kind of
     * principal: "U" looks up a user and "G" looks up a group of that name. For "<realm>\staff"
     * with "G", the result is getGroup(context, "staff"). Any other code keeps the user found by
     * the first lookup. An id without the prefix leaves the name null and returns null.
     */
    public Principal getEbiRealmUserByUniqueID(EbiContext context, String uniqueID, String userOrgRef) 
        throws EboException {
            
        Principal theUser = null;

        String realmPrefix = new StringBuffer().append(EbiWebsphereRealm.WEBSPHERE_REALM).append("\\").toString(); //$NON-NLS-1$
        int loc = uniqueID.indexOf(realmPrefix);
        String username = null;
        if (loc >= 0) {
            username = uniqueID.substring(loc + realmPrefix.length());                                    
            theUser = getUser(context, username);
        }
        
        if ((username != null) && (!username.equals(""))) {            //$NON-NLS-1$
            if (userOrgRef.equals("U")) //$NON-NLS-1$
                theUser = getUser(context, username);
            else
                if (userOrgRef.equals("G")) //$NON-NLS-1$
                    theUser = getGroup(context, username);
        }
        
        return theUser;        
    }

    public Collection getEbiRealmUsersByUniqueIDs(EbiContext context, String[] uniqueUserIDs, String userOrgRef) throws EboException {
        Collection users = null;
        // Only the codes "U" and "G" are accepted; any other code, or a null array, returns null
        // instead of a collection. Ids that resolve to nothing are skipped.
        if (uniqueUserIDs != null && (userOrgRef.equals("U") || userOrgRef.equals("G"))){ //$NON-NLS-1$ //$NON-NLS-2$
            users = new ArrayList();
            for (int i = 0; i < uniqueUserIDs.length; i++){
                Principal principal = getEbiRealmUserByUniqueID(context, uniqueUserIDs[i], userOrgRef);
                if (principal != null)
                    users.add(principal);
            }
        }
        return users;
    }

    /**
     * The user must exist before removal is attempted. Both a missing user and a false result from
     * removeUser raise an EboException with key "63" and the user name. The removal itself is by
     * name, not by unique id.
     */
    public void removeUser(EbiContext context, String username) throws EboException {
        boolean removed = false;
        try{
            EbiRealmUser endUser = (EbiRealmUser)getUser(context, username);
            if (endUser == null)
                throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "63", username, null); //$NON-NLS-1$
            removed = m_dirMgr.removeUser(context, username);
            if (!removed){
                throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "63", username, null); //$NON-NLS-1$
            }
        }
        catch (EboException ex){
            logException(ex);
            throw ex;
        }

    }

    /**
     * A null or empty name is ignored without error. A name with no group raises key "62", and the
     * removal is done by the group's unique id.
     */
    public void removeGroup(EbiContext context, String groupName) throws EboException {
        if (groupName != null && !groupName.equals("")){ //$NON-NLS-1$
            Group group = getGroup(context, groupName);
            if (group == null)
                throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "62", groupName, null); //$NON-NLS-1$
            m_dirMgr.removeGroup(context, ((EbiRealmPrincipal)group).getUniqueID());
        }
    }

    /**
     * Capability flags reported to the framework: nested groups and user and group queries are
     * supported, containers are not. Each returns a constant.
     */
    public boolean isNestedGroupSupported() {
        return true;
    }

    public boolean isGroupQuerySupported() {
        return true;
    }

    public boolean isUserQuerySupported() {
        return true;
    }
    
    public boolean isContainerSupported(){
        return false;
    }

    /**
     * The synchronized recheck makes concurrent first calls from authUserPassword create a single
     * authenticator instance.
     */
    private synchronized void initAuthenticator()
    {
    if (authenticator == null) {
                authenticator = new ServerSideAuthenticator();
        }
    }
    
    /**
     * Tests for the framework data source by borrowing a connection from the service locator and
     * closing it at once. This runs at the start of most registry callbacks, so every such call
     * costs one connection checkout. An unrecoverable system error means "not available" and is
     * logged at level 5. A factory error is rethrown unchecked.
     */
    private boolean isDataSourceAvailable()        
    {
        boolean isPresent = false;
        Connection conn = null;
        try{
            conn = EboFactory.getServiceLocator().getDbConnection();
            isPresent = (conn != null);
        }
        catch (EboUnrecoverableSystemException e) {
            isPresent = false;
            logException(e, 5);
        }
        catch (EboFactoryException e) {
            throw new EboRuntimeException(e);
        }
        finally{
            try{
                if (conn != null)
                    conn.close();
            }
            catch(Exception ex){
                logException(ex);
            }
        }
        return isPresent;
    }
    /**
     * Reuses the one connection opened by initialize and reconnects through the same driver
     * instance when it is null or closed. It relies on initialize having set m_driver, m_dburl and
     * m_dbinfo.
     */
    private Connection getConnection() 
        throws SQLException           
    {
        if (m_dbconn == null || m_dbconn.isClosed())
            m_dbconn = m_driver.connect(m_dburl, m_dbinfo);
        return m_dbconn;        
    }
    
    /**
     * Returns null when no connection is available, and callers check for that. Parameters are
     * bound as strings in array order to the 1-based JDBC positions. The caller passes the
     * statement to a getValueFromQuery or getValuesFromQuery variant, which closes it.
     */
    private PreparedStatement getQuery(String sql, String[] params) throws SQLException           
    {
        Connection dbconn = getConnection();
        PreparedStatement ps = null;
        if (dbconn != null) {
            ps = dbconn.prepareStatement(sql);
            if (params != null && params.length > 0){
                for (int i = 0; i < params.length; i++){
                    ps.setString(i + 1, params[i]); //increments are based on 1, not zero                
                }
            }        
        }        
        return ps;
    }
                    
    /**
     * Runs the query object's generated SQL text as a plain statement through the String variant.
     */
    private String getValueFromQuery(EbiQuery query, String columnName)
        throws CustomRegistryException             
    {
            return getValueFromQuery(query.getQueryString(), columnName);
    }
    /**
     * Reads the named column from the first row of the result. The result set and the statement
     * passed in are both closed in finally, and errors while closing are only printed. SQL errors
     * reach the caller as CustomRegistryException.
     */
    private String getValueFromQuery(PreparedStatement ps, String columnName)
        throws CustomRegistryException             
    {
        String name = null;
        ResultSet rs = null;        
        try{
            rs = ps.executeQuery();
            if (rs != null) {
                rs.next();
                name = rs.getString(columnName);
            }
        } catch (SQLException e) {
            throw new CustomRegistryException(e.getMessage());            
        } finally {
            try{
                if (rs != null) rs.close();
                if (ps != null) ps.close();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return name;
    }
    /**
     * Reads only the first row, like the prepared-statement variant, but for literal SQL built by a
     * query object, and an empty result gives null. It returns null when no connection is available.
     */
    private String getValueFromQuery(String statement, String columnName)
        throws CustomRegistryException             
    {
        String name = null;
        ResultSet rs = null;
        Statement ps = null;        
        try{
            if (m_log.isTrace())    
                m_log.trace(new StringBuffer("Issuing query ").append(statement).toString()); //$NON-NLS-1$
            // Only the statement and result set are closed afterwards; the shared connection stays
            // open for later fallback queries.
            Connection dbconn = getConnection();
            if (dbconn != null) {
                ps = dbconn.createStatement();
                rs = ps.executeQuery(statement);
                if (rs != null && rs.next()) {
                    name = rs.getString(columnName);
                }
            }
        } catch (SQLException e) {
            throw new CustomRegistryException(e.getMessage());            
        } finally {
            try{
                if (rs != null) rs.close();
                if (ps != null) ps.close();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return name;
    }
    
        /**
         * Same pattern as the named-column variant, but the column is chosen by its 1-based
         * position and the first row is read.
         */
        private String getValueFromQuery(String statement, int columnNum)
        throws CustomRegistryException             
    {
        String name = null;
        ResultSet rs = null;
        Statement ps = null;        
        try{
            if (m_log.isTrace())    
                m_log.trace(new StringBuffer("Issuing query ").append(statement).toString()); //$NON-NLS-1$
            Connection dbconn = getConnection();
            if (dbconn != null) {
                ps = dbconn.createStatement();
                rs = ps.executeQuery(statement);
                if (rs != null) {
                    rs.next();
                    name = rs.getString(columnNum);
                }
            }
        } catch (SQLException e) {
            throw new CustomRegistryException(e.getMessage());            
        } finally {
            try{
                if (rs != null) rs.close();
                if (ps != null) ps.close();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return name;
    }
    
    /**
     * Runs the query object's generated SQL text and collects the named column from every row.
     */
    private ArrayList getValuesFromQuery(EbiQuery query, String column)
        throws CustomRegistryException             
    {
        return getValuesFromQuery(query.getQueryString(), column);        
    }
    /**
     * Collects the named column from every row, skipping null and empty values. No rows gives an
     * empty list, while a missing connection gives null. Statement and result set are closed in
     * finally, and the shared connection stays open.
     */
    private ArrayList getValuesFromQuery(String statement, String columnName)
        throws CustomRegistryException             
    {
        ArrayList list = null;
        ResultSet rs = null;
        Statement ps = null;
        String name = null;         
        try{
            if (m_log.isTrace())    
                m_log.trace(new StringBuffer("Issuing query ").append(statement).toString()); //$NON-NLS-1$
            Connection dbconn = getConnection();
            if (dbconn != null){
                ps = dbconn.createStatement();
                rs = ps.executeQuery(statement);
                if (rs != null) {
                    list = new ArrayList();
                    while (rs.next()){
                        name = rs.getString(columnName);
                        if (m_log.isTrace())    
                            m_log.trace(new StringBuffer("Retrieved value ").append(name).toString()); //$NON-NLS-1$
                        if (name != null && name.length() > 0)
                            list.add(name);
                    }    
                }
            }            
        } catch (SQLException e) {
            throw new CustomRegistryException(e.getMessage());            
        } finally {
            try{
                if (rs != null) rs.close();
                if (ps != null) ps.close();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return list;
    
    }
        
    /**
     * Same row loop and filtering as the string variant, but for a statement already prepared by
     * getQuery; that statement is closed here once reading ends.
     */
    private ArrayList getValuesFromQuery(PreparedStatement ps, String columnName)
        throws CustomRegistryException             
    {
        ArrayList list = null;
        ResultSet rs = null;        
        String name = null;         
        try{
            rs = ps.executeQuery();
            if (rs != null) {
                list = new ArrayList();
                while (rs.next()){
                    name = rs.getString(columnName);
                    if (m_log.isTrace())    
                        m_log.trace(new StringBuffer("Retrieved value ").append(name).toString()); //$NON-NLS-1$
                    if (name != null && name.length() > 0)
                        list.add(name);
                }    
            }
        } catch (SQLException e) {
            throw new CustomRegistryException(e.getMessage());            
        } finally {
            try{
                if (rs != null) rs.close();
                if (ps != null) ps.close();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return list;
    
    }

    /**
     * Single source of the resource bundle manager, used to build the localized exception messages
     * and the "str102" trace message.
     */
    protected EboRsrcBundleMgr getRsrcBundleMgr() {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }
}
