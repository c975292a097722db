/*
 * Presents users and groups as a user-manager realm by joining two stores. Principal names are
 * read over JDBC from the AgPrincipals table of the SilverMaster data source, and user UUIDs,
 * groups and group nesting come from the directory tables through one EboDirPersistenceMgr held by
 * the instance. Logon, password changes and adding or removing users are passed to the realm
 * provider registered as EbiSilverServerRealm, and the local auth-user table is then brought in
 * line. When a SilverMaster user has no UUID yet, an auth-user row is inserted on the spot, so
 * even read methods can write to the directory. Each principal returned is built by the directory
 * factory and tagged with this realm's name.
 */
package com.syrorio.fw.server.silverserver.realm;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EbiUserManagerRealm;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.directory.core.EboAuthUserQuery;
import com.syrorio.fw.directory.core.EboDirPersistenceMgr;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.directory.core.EboDirectoryMsgRsrc;
import com.syrorio.fw.directory.core.EboRealmHelper;
import com.syrorio.fw.directory.persist.api.EbiAuthUserInfo;
import com.syrorio.fw.directory.persist.api.EbiFwGroupInfo;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.server.j2ee.realm.EboJ2eeRealm;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Vector;

/**
 * Both constructors must run their config lookup before any SilverMaster query, because
 * m_silvermaster names the data source used by every JDBC method below; the anonymous user is
 * cached in m_anonymous on first use.
 */
public class EboUserManagerRealm extends EboJ2eeRealm implements EbiUserManagerRealm {


/**
 * Resource bundle id for exception messages
 */
protected static final String g_bdlId = EboDirectoryExceptionRsrc.BUNDLE_ID;

/**
 * Debug flag
 */
protected final static boolean DEBUG = false;

/**
 * Anonymous user
 */
protected EbiRealmUser m_anonymous;

/**
 * Data source name of the SilverMaster database holding AgPrincipals
 */
protected String m_silvermaster;

/**
 * Persistence manager for the silverusers user and group persistence objects
 */
private EboDirPersistenceMgr	m_dirMgr = new EboDirPersistenceMgr();


/**
 * Builds the anonymous user lazily from the name of the silver server realm's anonymous principal.
 * The field is assigned only once the factory call returns, so if that lookup throws, the field
 * stays null and the next call tries again. Errors go to EboExceptionHelper and are not declared
 * by this method.
 */
public Principal getAnonymous()
{
	// Do we need to create the anonymous user?
	if (m_anonymous == null)
	{
	    try {
	    	// The provider is looked up by interface name and cast to the concrete realm class,
	    	// and the anonymous principal is used only for its name. The realm user is created
	    	// with no UUID.
	    	m_anonymous = com.syrorio.fw.directory.factory.EboFactory.getRealmUser((((EboSilverServerRealm)(EboFactory.getRealmProvider("com.syrorio.fw.directory.api.EbiSilverServerRealm"))).getAnonymous()).getName(), null, null, getRealmName());
	    	((EbiRealmPrincipal)m_anonymous).setUniqueID(((EbiRealmPrincipal)m_anonymous).getFullQualifiedName());
	    } catch (Exception ex) {
	    	EboExceptionHelper.handleException(ex, null, false, true);
	    }	    
	}

	return m_anonymous;
}

/**
 * A null principal gives false. A realm user of this realm is compared with the cached anonymous
 * user. Any other principal, including realm users of other realms, is judged by the silver server
 * realm. A checked lookup failure is wrapped in a runtime exception because this signature
 * declares none.
 */
public boolean isAnonymous(Principal usr)
{
	// Are user and realm user the same
	boolean bResult = false;

	//Check for nulls if were dealing with ebiRealmUser

	if (usr != null) {
		if (usr instanceof EbiRealmUser) 
		{
			EbiRealmPrincipal ebUser = (EbiRealmUser)usr;
			// Check Realm First
			if (getRealmName().equals(ebUser.getRealm())) 
			{
				// getAnonymous may create and cache the anonymous user here, so the first call can
				// hit the silver server realm.
				return getAnonymous().equals(usr);
			}
		}
		
		// If it's not a EbiRealmPrincipal of our realm
		// just delegate to the silver realm
		try {
			bResult = ((EboSilverServerRealm)(EboFactory.getRealmProvider("com.syrorio.fw.directory.api.EbiSilverServerRealm"))).isAnonymous(usr);
		} catch ( EboException ex ) {
			throw new EboRuntimeException(ex);
		}
	}

	return bResult;
}

public String getRealmName()
{
	return EbiUserManagerRealm.USER_MANAGER_REALM;
}

/**
 * Lists every SilverMaster principal whose Realm is SSSW and Type is 1, ordered by Name, as realm
 * users. Each name is checked against the auth-user table, and a row is added for any name without
 * a UUID, so a first listing can insert many rows. The result is a Vector, and rows with a null
 * name are skipped.
 */
public Collection getUsers(EbiContext ctx) throws EboException
{
	EbiJdbcPersistenceProvider	p = null;
	Vector 			users = null;
	
	EbiJdbcQuery agsQuery = null;
	ResultSet agsRset = null;
	Connection agsCon = null;
	Statement agsStmt = null;


	// Query all the SSSW users in SilverMaster
	try {
		p = getPersistenceProvider(m_silvermaster);
		agsQuery = getJdbcQuery(m_silvermaster);
		agsQuery.setPrimaryTable("AgPrincipals");
		agsQuery.addSelect("Name");
		agsQuery.addOrderBy("Name", true);
		
		// Restrict to principals of the SSSW realm with type 1
		EbiQueryExpression realm_expr = agsQuery.whereColumnOp("Realm", "SSSW", 0, false);
		EbiQueryExpression comp_expr = agsQuery.whereColumnOp("Type", 1, 0, false);
		// The type condition is ANDed with the realm condition, so comp_expr becomes the root of
		// the where clause set next.
		comp_expr.andExpression(realm_expr);
		agsQuery.setWhere(comp_expr);
        
		// The result array holds the open result set, its statement and its connection at fixed
		// indexes; all three stay open until the finally block closes them.
		Object[] queryResults = p.findResultSet(agsQuery);
		agsRset = (ResultSet)queryResults[EbiJdbcDataAccessor.IDX_FIND_RESULT_SET];
		agsStmt = (Statement)queryResults[EbiJdbcDataAccessor.IDX_FIND_STATEMENT];
		agsCon = (Connection)queryResults[EbiJdbcDataAccessor.IDX_FIND_CONNECTION];
	    String name = null;

		users = new Vector();
		while ( agsRset.next()) {
			name = agsRset.getString(1);
			if (name != null) {
				// Each row costs one directory lookup, plus one insert when the UUID is missing.
				String uuid  = m_dirMgr.getUserUUID(ctx, name);
				// check if user name is in authusers table, if not add it, else use the userUUID as intended.
				if(uuid == null) {
					EbiAuthUserInfo authUserInfo = (EbiAuthUserInfo)com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.fw.directory.persist.api.EbiAuthUserInfo");
					authUserInfo.setUserID(name);
					m_dirMgr.addUser(ctx, authUserInfo);
					// The UUID is read back from the same info object passed to addUser, so this
					// line depends on addUser filling it in.
					uuid =  authUserInfo.getUserUUID();
				}
				users.add(com.syrorio.fw.directory.factory.EboFactory.getRealmUser( name ,uuid ,null,getRealmName()));
			
			}
		}
			
	}
	catch (SQLException sqle) {
		logException(sqle);
		throw new EboException(sqle);
	}
	catch (EboException ex) {
		logException(ex);
		throw ex;
	}
	finally {
		// cleanup resources
		try {
			// Closing runs in the order result set, statement, connection. A failure while closing
			// is rethrown as an EboException, and under Java rules it takes the place of any
			// exception already leaving the try block.
			if (agsRset != null)
				agsRset.close();
			if (agsStmt != null)
				agsStmt.close();
			if (agsCon != null)
				agsCon.close();
		}
		catch (Exception e) {
			logException(e);
			throw new EboException(e);
		}
	}	
	return users;	
}

/**
 * A non-empty group ID sends the query to the directory tables; otherwise SilverMaster is searched
 * by name. The query must not be null.
 */
public Collection getUsers(EbiContext ctx, EbiDirectoryUsersQuery query) throws EboException
{
	if (!EboStringMisc.isEmpty(query.getGroupID()))
	{
		return getUsersByGroup(ctx, query);
	}

	return getUsersWithoutGroup(ctx, query);
}

/**
 * Resolves one user by name, checking SilverMaster first and then the auth-user table, where a row
 * is added if missing. It returns null when SilverMaster has no matching principal or no UUID can
 * be got even after the insert. The name must not be null.
 */
public Principal getUser(EbiContext ctx, String name) throws EboException
{
	EbiRealmUser	ebuser = null;

	if (m_log.isTrace()) m_log.trace("EboUserManagerRealm: getUser: input name: "+name);
	// Remove the SSSW domain prefix from the name if present
	String prefix = "SSSW\\";
	// indexOf finds the prefix anywhere, and everything up to and including it is dropped. For
	// example, "SSSW\jdoe" becomes "jdoe".
	int lidx = name.indexOf(prefix);
	if (lidx != -1) {
		name = name.substring((lidx+prefix.length()));
		if (m_log.isTrace()) m_log.trace("Removed SS User prefix '" + prefix + "' current user name is: "+name);
	}

	// The name returned is the one stored in AgPrincipals, so the principal built below carries
	// the stored spelling, not the caller's.
	String ebUser = getUserFromSilverMaster(name);

    if (ebUser != null)
    {
    	
    	if (m_log.isTrace()) m_log.trace("EboUserManagerRealm: getUser: ebUser: "+ebUser);
    	String uuid  = m_dirMgr.getUserUUID(ctx, ebUser);
    	// check if user name is in authusers table, if not add it, else use the userUUID as intended.
    	if(uuid == null ) { 
    		if (m_log.isTrace()) m_log.trace("EboUserManagerRealm: did not find entry in AUTHUSERS table, add it!");
    		// After the insert the UUID is read again from the table, not from the insert; if it
    		// is still null, the method returns null.
    		addUserInternally(ctx,ebUser);
    		uuid  = m_dirMgr.getUserUUID(ctx, ebUser);
    	}
    	// User is in authusers, create realm with uuid.
    	if(uuid != null ) {
    		ebuser = com.syrorio.fw.directory.factory.EboFactory.getRealmUser( ebUser ,uuid ,null,getRealmName());
    	}

    }
    
    
	// These three trace lines run only when a user was built, so a null result leaves no trace of
	// its own.
	if ((ebuser != null) && (m_log.isTrace()) ) m_log.trace("EboUserManagerRealm: getUser: ebuser: "+ebuser.getName());
	if ((ebuser != null) && (m_log.isTrace()) ) m_log.trace("EboUserManagerRealm: getUser: ebUser: full-qualified name: "+ebuser.getFullQualifiedName());
	if ((ebuser != null) && (m_log.isTrace()) ) m_log.trace("EboUserManagerRealm: getUser: ebUser: unique id: "+ebuser.getUniqueID());
	
	
	return ebuser;
}

/**
 * Turns every directory group into a realm group. A null array from the persistence manager gives
 * an empty collection, not null.
 */
public Collection getGroups(EbiContext ctx) throws EboException
{
	try {
		// Each array slot is cleared once its group has been wrapped, so the returned collection
		// holds only the new realm groups.
		EbiFwGroupInfo[] groups = m_dirMgr.getGroupInfoList(ctx);

		Collection result = new ArrayList();
		if(groups != null) { 
			for (int i = 0; i < groups.length; i++)
			{
				EbiFwGroupInfo groupinfo = groups[i];		
				result.add(com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(groupinfo.getGroupID(),groupinfo.getGroupUUID(),  null,getRealmName()));
				groups[i] = null;
			}
			
			//Set the groups array to null and gc to clean up temp objects
			groups = null;
			System.gc();
		}
		
		return result;
	} catch (EboException ex){
		logException(ex);
		throw  ex;
	}	
}
/**
 * Works like the one-argument getGroups, but the persistence manager narrows the list with the
 * given query. A null array gives an empty collection.
 */
public Collection getGroups(EbiContext ctx, EbiDirectoryGroupsQuery query) throws EboException
{
	try {
		EbiFwGroupInfo[] groups = m_dirMgr.getGroupInfoList(ctx, query);
		Collection result = new ArrayList();
		if(groups != null) { 
			for (int i = 0; i < groups.length; i++)
			{
				EbiFwGroupInfo groupinfo = groups[i];		
				result.add(com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(groupinfo.getGroupID(),groupinfo.getGroupUUID(),  null,getRealmName()));
				groups[i] = null;
			}
			
			//Set the groups array to null
			groups = null;
			
		}
		
		return result;
	} catch (EboException ex){
		logException(ex);
		throw  ex;
	}	

}
/**
 * Returns the root groups as realm groups. When there are none, the result is null rather than an
 * empty collection, so callers must check for null.
 */
public Collection getRealmGroups(EbiContext ctx) throws EboException
{
	try {
		ArrayList rgroups = null;
		EbiFwGroupInfo[] groups = m_dirMgr.getRootGroups(ctx);
		if (groups != null && groups.length > 0)
		{
			rgroups = new ArrayList();
			for (int i=0; i<groups.length; i++)
			{
				rgroups.add(com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(groups[i].getGroupID(),groups[i].getGroupUUID(),null,getRealmName()));
			}
		}
	
		return rgroups;
	} catch ( EboException ex ) {
		logException(ex);
		throw  ex;
	}	
}
/**
 * Looks the group up by name, then looks up its parent by the stored parent UUID. The result holds
 * at most one group, and it is empty when the group is unknown, its parent UUID is null or empty,
 * or the parent row is missing.
 */
public Collection getParentGroups(EbiContext ctx, EbiRealmGroup group) throws EboException
{
	EbiFwGroupInfo fwGroup  = null;
	EbiRealmGroup rGroup = null;
	try {

		fwGroup = m_dirMgr.getGroupInfo(ctx,((Principal)group).getName(), true);
		if(fwGroup != null) {
			String parentUUID = fwGroup.getGroupParentUUID();
				// An empty parent UUID is treated the same as null, as a group with no parent.
				if (parentUUID != null && parentUUID.length() > 0){
				fwGroup = m_dirMgr.getGroupInfo(ctx,parentUUID);
				if(fwGroup != null) {
					rGroup = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(fwGroup.getGroupID(),fwGroup.getGroupUUID(),  null,getRealmName());
				}
			}
		}
	}catch (EboException ex){
		logException(ex);
		throw  ex;
	}	
	ArrayList perrList = new ArrayList();
	if (rGroup != null) {
		perrList.add(rGroup);	
	}
	return perrList;
}

/**
 * Child groups are found by the given group's unique ID, not its name, so the group must be an
 * EbiRealmPrincipal carrying its UUID. A null or empty result gives an empty list.
 */
public Collection getChildGroups(EbiContext ctx, EbiRealmGroup group) throws EboException
{
	ArrayList agchsubs = new ArrayList();
	try {
		EbiFwGroupInfo[] newGroups = m_dirMgr.getChildGroups(ctx,((EbiRealmPrincipal)group).getUniqueID());
		
		if (newGroups != null && newGroups.length > 0) {
			for(int i=0; i<newGroups.length; i++)
				agchsubs.add(com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(newGroups[i].getGroupID(),newGroups[i].getGroupUUID(),  null,getRealmName()));
		}
			
		return agchsubs;
	}
	catch (EboException excp) {
		logException(excp);
		throw excp;
	}	
}

/**
 * Looks a group up by name and returns null when the directory has no such group. The returned
 * object is the realm group, passed back as a Group.
 */
public Group getGroup(EbiContext ctx, String name) throws EboException
{
	EbiRealmGroup retGroup = null;

	try {
		EbiFwGroupInfo fwGroup = m_dirMgr.getGroupInfo(ctx,name, true);
		if(fwGroup != null) {
			retGroup = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(fwGroup.getGroupID(),fwGroup.getGroupUUID(),  null,getRealmName());
		}
	}catch (EboException ex){
		logException(ex);
		throw  ex;
	}	
	return retGroup;
}

/**
 * Returns every group the principal belongs to, nested ones included, from the user's UUID. A
 * principal that is not a realm user is first resolved through getUser by name. A null principal,
 * an unknown user or a null array from the persistence manager gives null, not an empty
 * collection.
 */
public Collection getGroupMembershipList(EbiContext ctx, Principal ebiprincip) throws EboException
{
	Collection result = null;

	try {
		// look for the users group list of the sssw silver server realm principal
		// gets a group collection of parent and child groups
		EbiFwGroupInfo[] groups = null;
		EbiRealmPrincipal	ebiRealmPrincipal = null;

		if (ebiprincip instanceof EbiRealmUser) {
			ebiRealmPrincipal = (EbiRealmUser)ebiprincip;
		} else if(ebiprincip != null ){
			// Going through getUser can add an auth-user row and strips any SSSW prefix from the
			// name.
			ebiRealmPrincipal = (EbiRealmUser)getUser(ctx, ebiprincip.getName());
		}
		if(ebiRealmPrincipal != null) {
			groups = m_dirMgr.getNestedGroupInfoListByUser(ctx, ebiRealmPrincipal.getUniqueID());
			
		}
		 
		 
		if(groups != null ) { 
			result = new ArrayList(groups.length );
			for (int i = 0; i < groups.length; i++)
			{
				EbiFwGroupInfo groupinfo = groups[i];		
				result.add(com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(groupinfo.getGroupID(),groupinfo.getGroupUUID(),  null,getRealmName()));
			}
		}
	}
	catch (EboException ex) {
		logException(ex);
		throw ex;
	}
	return result;
}

/**
 * Logs on first with the password as given. If the silver server realm rejects it, the logon is
 * tried again with the encrypted form. When that second try succeeds, the stored password is
 * replaced with the one passed in, so later logons pass on the first try. In both paths the
 * returned user is the realm user from getUser, and other failures surface as
 * EboUnrecoverableSystemException.
 */
public Principal authUserPassword(EbiContext ctx, String username, String password) throws EboUnrecoverableSystemException,EboSecurityException
{
	EboSilverServerRealm ssRealm = null;
	EbiRealmUser ebiRealmUser = null;

	try
	{
		ssRealm = (EboSilverServerRealm)EboFactory.getRealmProvider("com.syrorio.fw.directory.api.EbiSilverServerRealm");
		Principal ebabsUser  = ssRealm.authUserPassword(ctx,username, password);
		if(ebabsUser != null) {
			// getUser already adds an auth-user row for names found in SilverMaster, so the branch
			// below runs only when getUser still returns null.
			ebiRealmUser = (EbiRealmUser) getUser(ctx, ebabsUser.getName());
			if(ebiRealmUser == null) { //user does not exist in table
				addUserInternally(ctx, ebabsUser.getName());
				ebiRealmUser = (EbiRealmUser) getUser(ctx, ebabsUser.getName());
			}
		}
		
	}catch (EboSecurityException secex){
		/*
		 * The plain password was rejected, so retry the logon with the
		 * encrypted form of the password.
		 */
		
		if (m_log.isTrace()) m_log.trace("Login failed for user " + username + "...attempting with encrypted form of password");
		
		//Now retry with the encrypted form of the password
        String encryptedFormOfPassword = EboRealmHelper.encryptPassword(username, password);
		try
		{
			// The encrypted form comes from EboRealmHelper.encryptPassword, the same call that
			// encryptPassword below makes.
			Principal ebabsUser  = ssRealm.authUserPassword(ctx,username, encryptedFormOfPassword);
			if(ebabsUser != null) {
		        if (m_log.isTrace()) m_log.trace("Login succeeded for user " + username + ", with encrypted form of password....changing it to the one passed in");
		        
		        //We successfully logged in...now replace the stored password with the one passed in
		        boolean modSuccessfull = ssRealm.modifyUserPassword(ctx,username, password);
		        if (m_log.isTrace()) m_log.trace("Result of updating user " + username + 
		                ", with the unencrypted form of the password==> " + modSuccessfull);
		        
		        ebiRealmUser = (EbiRealmUser) getUser(ctx, ebabsUser.getName());
		        if(ebiRealmUser == null) {
		            
		            //This will create an entry in auth_users that will have a valid user_uuid
		            addUserInternally(ctx, ebabsUser.getName());
		            
		            //Now, we can try to get the user again...
		            ebiRealmUser = (EbiRealmUser) getUser(ctx, ebabsUser.getName());
					
		        }
				
			}
			
		}catch (EboSecurityException sex) {
			// If we got here then the login truely failed..rethrow
			logException(secex);
			// This second rejection means neither form of the password was accepted, and it goes
			// to the caller unchanged.
			throw sex;
		}catch(EboException eboEx) {
			// If we get an exception any other than login failed...rethrow as unrecoverable
			logException(eboEx);
			// Any other failure during the retry, such as in the password change, is reported as
			// unrecoverable with only its text kept.
			throw new EboUnrecoverableSystemException(eboEx.toString());
		}
	}catch (EboException ex) {
		logException(ex);
		// Non-security failures from the first attempt, such as the provider lookup, are also
		// turned into an unrecoverable exception.
		throw new EboUnrecoverableSystemException(ex.toString());
	}
	
	return ebiRealmUser;
}

/**
 * Creates the user in the silver server realm first, then adds an auth-user row only when no
 * EbiAuthUserInfo exists for the name. A null lookup result fails the instanceof test, so it also
 * leads to an insert.
 */
public void addUser(EbiContext ctx, String username, String password) throws EboException
{
	try {
		
		EboSilverServerRealm ssRealm = (EboSilverServerRealm)EboFactory.getRealmProvider("com.syrorio.fw.directory.api.EbiSilverServerRealm");
		ssRealm.addUser(ctx, username, password);
		
		
		//check to see if user already exists in authusers table..
		
		if(!(m_dirMgr.getUserInfoByUserID(ctx,username) instanceof EbiAuthUserInfo) ) {
			addUserInternally(ctx, username);
			
		}

	} catch(EboException ex) {
		logException(ex);
		throw ex;
	}
}

/**
 * Password changes go only to the silver server realm; the directory tables hold no password here.
 */
public boolean modifyUserPassword(EbiContext ctx, String userID, String password) throws EboException, EboSecurityException
{
    EboSilverServerRealm ssRealm = (EboSilverServerRealm)EboFactory.getRealmProvider("com.syrorio.fw.directory.api.EbiSilverServerRealm");
	return ssRealm.modifyUserPassword(ctx, userID, password);
	
}
/**
 * Inserts an auth-user row holding only the user ID. No UUID is set on the object here, so callers
 * read the UUID back from the table afterwards.
 */
protected void addUserInternally(EbiContext ctx, String username) throws EboException{
	try {
		EbiAuthUserInfo authUserInfo = (EbiAuthUserInfo)com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.fw.directory.persist.api.EbiAuthUserInfo");
		authUserInfo.setUserID(username);
		m_dirMgr.addUser(ctx, authUserInfo);
	} catch(EboException ex) {
		logException(ex);
		throw ex;
	}
}
/**
 * Creates a directory group with only its ID set, so it has no parent UUID and is one of the
 * groups getRealmGroups can return.
 */
public void addGroup(EbiContext ctx, String gid) throws EboException
{
	try {
		EbiFwGroupInfo fwGroupInfo = (EbiFwGroupInfo)com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.fw.directory.persist.api.EbiFwGroupInfo");
		fwGroupInfo.setGroupID(gid);
		m_dirMgr.addGroup(ctx, fwGroupInfo);
	} catch(EboException ex) {
		logException(ex);
		throw ex;
	}
}

/**
 * The user must first resolve through getUser, which can itself add an auth-user row. It is
 * removed from the silver server realm before the directory. If the directory removal then reports
 * false, the same message is thrown, and the silver server removal is not undone here.
 */
public void removeUser(EbiContext ctx, String userID) throws EboException
{
	try {
		Principal ebuser = getUser(ctx, userID);
		// getUser strips an SSSW prefix for this check, but the removals below use userID exactly
		// as passed.
		if (ebuser == null )
			throw new EboException(null,getRsrcBundleMgr(), g_bdlId, "63", userID, null);

		//Remove the user from the silver server realm, then from the directory tables
		EboSilverServerRealm ssRealm = (EboSilverServerRealm)EboFactory.getRealmProvider("com.syrorio.fw.directory.api.EbiSilverServerRealm");
		ssRealm.removeUser(ctx, userID);
		boolean success = m_dirMgr.removeUser(ctx, userID);
		if (! success ) {
			throw new EboException(null,getRsrcBundleMgr(), g_bdlId, "63", userID, null);
		}
	} catch(EboException ex) {
		logException(ex);
		throw ex;
	}
}

/**
 * A null or empty gid does nothing and raises no error. A name that is not found raises an
 * exception, and removal goes by the group's UUID.
 */
public void removeGroup(EbiContext ctx, String gid) throws EboException
{
	if (gid != null && !gid.equals(""))
	{
		EbiRealmPrincipal group = (EbiRealmGroup) getGroup(ctx, gid);
		if (group == null )
			throw new EboException(null,getRsrcBundleMgr(), g_bdlId, "62", gid, null);

		m_dirMgr.removeGroup(ctx, group.getUniqueID());
	}
}

/**
 * "U" looks up an auth user by UUID and "G" a group by UUID. Any other code, or an ID that is not
 * found, returns null. The given uniqueID is reused as the principal's UUID.
 */
public Principal getEbiRealmUserByUniqueID(EbiContext ctxuser, String uniqueID, String userOrGroup) throws EboException
{
	Principal	ret = null;

	// Which user or group
	if ("U".equals(userOrGroup))
	{
		EbiAuthUserInfo authUserInfo = m_dirMgr.getUserInfoByUserUUID(ctxuser, uniqueID);
		if(authUserInfo != null){
			ret = com.syrorio.fw.directory.factory.EboFactory.getRealmUser(authUserInfo.getUserID() , uniqueID ,  null,getRealmName());
		}
	}
	// Find the group
	else if ("G".equals(userOrGroup))
	{
		EbiFwGroupInfo fwGroupInfo = m_dirMgr.getGroupInfo(ctxuser, uniqueID);
		if(fwGroupInfo != null) {
			ret = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(fwGroupInfo.getGroupID() ,uniqueID , null,getRealmName());
		}
	}
	
	return ret;
}

/**
 * A null array gives null. For users, one query covering all the UUIDs is run, so the result
 * follows the query's order and IDs that are not found are left out. For groups, one lookup is
 * made per ID, keeping input order and skipping misses. Any code other than "U" or "G" gives null.
 */
public Collection getEbiRealmUsersByUniqueIDs(EbiContext ctxuser, String[] uniqueIDs, String userOrGroup) throws EboException
{
	ArrayList realmUsers = null;
	if(uniqueIDs != null) {
		// Which user or group
		if (userOrGroup.equals("U"))
		{
			realmUsers = new ArrayList();

			//
			// Build a single query for all the requested user UUIDs
			//
			EboAuthUserQuery uquery = new EboAuthUserQuery();

			// The whole array goes into one IN condition, so a large array makes a long IN list in
			// a single query.
			uquery.setWhere(uquery.whereUserUUIDIn(uniqueIDs, false));
			
			EbiAuthUserInfo[] authUserInfoArray  = null;  

			authUserInfoArray = m_dirMgr.getUserInfoList(ctxuser,uquery);
			for (int i=0; i< authUserInfoArray.length; i++ ) {
				realmUsers.add(com.syrorio.fw.directory.factory.EboFactory.getRealmUser(authUserInfoArray[i].getUserID(),authUserInfoArray[i].getUserUUID(), null,getRealmName()));
			}
		}
		// Find the group
		else if (userOrGroup.equals("G"))
		{
			realmUsers = new ArrayList();
			for (int i=0; i<uniqueIDs.length; i++)
			{
				Principal user = getEbiRealmUserByUniqueID(ctxuser, uniqueIDs[i], userOrGroup);
				if (user != null)
					realmUsers.add(user);
			}
		}
	}
	return realmUsers;
}

public void logoff(EbiContext ctxuser) throws EboException
{
	// Nothing to do
}

/**
 * Together with the three methods below, this reports what the realm supports: nested groups,
 * group queries and user queries are on, containers are off.
 */
public boolean isNestedGroupSupported()
{
	return true;
}

public boolean isGroupQuerySupported()
{
	return true;
}

public boolean isUserQuerySupported()
{
	return true;
}

public boolean isContainerSupported()
{
	return false;
}

/**
 * Query the directory users matching the given query
 */
private Collection getUsersByGroup(EbiContext ctxuser, EbiDirectoryUsersQuery query) throws EboException
{
	// Users come only from the directory tables, without touching SilverMaster or adding rows. A
	// null array gives null rather than an empty collection.
	EbiAuthUserInfo[] authUserInfoArray  = null; 
	Collection users = null;
	try {
		authUserInfoArray = m_dirMgr.getUserInfoList(ctxuser,query);

		if(authUserInfoArray != null){
			users = new ArrayList(authUserInfoArray.length);
		
			for(int i=0; i< authUserInfoArray.length; i++) {
				users.add(com.syrorio.fw.directory.factory.EboFactory.getRealmUser(authUserInfoArray[i].getUserID() ,authUserInfoArray[i].getUserUUID(), null,getRealmName()));
			}
		}

		
	}
	catch (EboException ex)
	{
		logException(ex);
		throw ex;
	}

	return users;
}

/**
 * Runs the same SilverMaster query as getUsers(ctx), adding a Name condition only when the query
 * gives a non-empty starts-with value. Unknown names get auth-user rows as they are read, so this
 * search can write to the directory.
 */
private Collection getUsersWithoutGroup(EbiContext context, EbiDirectoryUsersQuery query) throws EboException
{

	EbiJdbcPersistenceProvider p = null;
	Vector 			users = null;
	EbiJdbcQuery	agsQuery = null;
	ResultSet agsRset = null;
	Connection agsCon = null;
	Statement agsStmt = null;

	// Query the SSSW users in SilverMaster
	try
	{
		p = getPersistenceProvider(m_silvermaster);
		agsQuery = getJdbcQuery(m_silvermaster);
		agsQuery.setPrimaryTable("AgPrincipals");
		agsQuery.addSelect("Name");
		agsQuery.addOrderBy("Name", true);
		
		// Restrict to principals of the SSSW realm with type 1
		EbiQueryExpression realm_expr = agsQuery.whereColumnOp("Realm", "SSSW", 0, false);
		EbiQueryExpression comp_expr = agsQuery.whereColumnOp("Type", 1, 0, false);
		comp_expr.andExpression(realm_expr);

		// Do the rest of the where clause
		String qqueryVal = query.getUserIDStartsWith();
		if (!EboStringMisc.isEmpty(qqueryVal))
		{
			// Operator code 7 is used here, where the fixed realm and type conditions use 0.
			EbiQueryExpression where_expr = agsQuery.whereColumnOp("Name", qqueryVal, 7, false);
			comp_expr.andExpression(where_expr);
		}
		
		agsQuery.setWhere(comp_expr);
        
		Object[] queryResults = p.findResultSet(agsQuery);
		agsRset = (ResultSet)queryResults[EbiJdbcDataAccessor.IDX_FIND_RESULT_SET];
		agsStmt = (Statement)queryResults[EbiJdbcDataAccessor.IDX_FIND_STATEMENT];
		agsCon = (Connection)queryResults[EbiJdbcDataAccessor.IDX_FIND_CONNECTION];
	   String name = null;
	    users = new Vector();
		while ( agsRset.next()) {
			name = agsRset.getString(1);
			if (name != null) {
				
				String uuid  = m_dirMgr.getUserUUID(context, name);
				// check if user name is in authusers table, if not add it, else use the userUUID as intended.
				if(uuid == null) {
					EbiAuthUserInfo authUserInfo = (EbiAuthUserInfo)com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.fw.directory.persist.api.EbiAuthUserInfo");
					authUserInfo.setUserID(name);
					m_dirMgr.addUser(context, authUserInfo);
					uuid =  authUserInfo.getUserUUID();
				}
				users.add(com.syrorio.fw.directory.factory.EboFactory.getRealmUser( name ,uuid,null,getRealmName()));
				
			}
		}
			
	}
	catch (SQLException sqle)
	{
		logException(sqle);
		throw new EboException(sqle);
	}
	catch (EboException ex)
	{
		logException(ex);
		throw ex;
	}
	finally
	{
		// cleanup resources
		try {
			if (agsRset != null)
				agsRset.close();
			if (agsStmt != null)
				agsStmt.close();
			if (agsCon != null)
				agsCon.close();
		}
		catch (Exception e) {
			logException(e);
			throw new EboException(e);
		}
	}

	return users;
}

/**
 * Returns the JDBC persistence provider for the given database
 */
private EbiJdbcPersistenceProvider getPersistenceProvider(String aDatabaseName) throws EboFactoryException
{
	return  com.syrorio.fw.factory.EboFactory.getJdbcPersistenceProvider(aDatabaseName);
}

/**
 * Returns a new JDBC query for the given database
 */
private EbiJdbcQuery getJdbcQuery(String aDatabaseName) throws EboFactoryException
{
	return com.syrorio.fw.factory.EboFactory.getJdbcQuery("com.syrorio.fw.api.EbiJdbcQuery", aDatabaseName);
}

/**
 * Util that will check the sssw/AgPrincipals table and return
 * the user from there if it exists.
 * @return String - name straight from the AgPrincipals table
 */
private String getUserFromSilverMaster(String name) throws EboException
{

	// Returns the stored name of the SSSW, Type 1 principal with exactly this name, or null when
	// there is none. Only the first row is read, so if names repeat, the first in Name order wins.
	String result = null;
	
	EbiJdbcPersistenceProvider p = null;
	EbiJdbcQuery	agsQuery = null;
	ResultSet agsRset = null;
	Connection agsCon = null;
	Statement agsStmt = null;

	// Look up the named SSSW user in SilverMaster
	try
	{
		p = getPersistenceProvider(m_silvermaster);
		agsQuery = getJdbcQuery(m_silvermaster);
		agsQuery.setPrimaryTable("AgPrincipals");
		agsQuery.addSelect("Name");
		agsQuery.addOrderBy("Name", true);
		
		// Restrict to principals of the SSSW realm with type 1 and the given name
		EbiQueryExpression realm_expr = agsQuery.whereColumnOp("Realm", "SSSW", 0, false);
		EbiQueryExpression comp_expr = agsQuery.whereColumnOp("Name", name, 0, false);
		// The name condition joins the realm condition, and that pair joins the type condition
		// below, so type_expr is the root: Type AND (Realm AND Name).
		realm_expr.andExpression(comp_expr);

		EbiQueryExpression type_expr = agsQuery.whereColumnOp("Type", 1, 0, false);
		type_expr.andExpression(realm_expr);
        
		agsQuery.setWhere(type_expr);
        
		Object[] queryResults = p.findResultSet(agsQuery);
		agsRset = (ResultSet)queryResults[EbiJdbcDataAccessor.IDX_FIND_RESULT_SET];
		agsStmt = (Statement)queryResults[EbiJdbcDataAccessor.IDX_FIND_STATEMENT];
		agsCon = (Connection)queryResults[EbiJdbcDataAccessor.IDX_FIND_CONNECTION];
		
		String username = null;

		if ( agsRset.next()) {
			username = agsRset.getString(1);
			if (m_log.isTrace()) m_log.trace("Retrieved username \"" + username + "\" from AgPrincipals using query: " + agsQuery);
			
		}
		result = username;
	}
	catch (SQLException sqle)
	{
		logException(sqle);
		throw new EboException(sqle);
	}
	catch (EboException ex)
	{
		logException(ex);
		throw ex;
	}
	finally
	{
		// cleanup resources
		try {
			if (agsRset != null)
				agsRset.close();
			if (agsStmt != null)
				agsStmt.close();
			if (agsCon != null)
				agsCon.close();
		}
		catch (Exception e) {
			logException(e);
			throw new EboException(e);
		}
	}	
	

	return result;
}

/**
 * Messages for the "62" and "63" exceptions are built from g_bdlId through this shared bundle
 * manager.
 */
protected EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	    }
	
/**
 * The SilverMaster data source name comes from the directory-service config key, falling back to
 * the SilverMaster database path.
 */
public EboUserManagerRealm() throws EboException
{
	super();
	
	m_silvermaster = com.syrorio.fw.factory.EboFactory.getConfig().getProperty("DirectoryService/realms/silverusers/datasource",
			"Databases/SilverMaster/DataSource");
}

/**
 * Same as the default constructor, but the given properties are passed to the parent realm.
 */
public EboUserManagerRealm(Map props) throws EboException
{
	super(props);
	
	m_silvermaster = com.syrorio.fw.factory.EboFactory.getConfig().getProperty("DirectoryService/realms/silverusers/datasource",
			"Databases/SilverMaster/DataSource");
}




/**
 * Starts with the user the context already holds. When that is null, it falls back to HTTP Basic
 * credentials and logs on through this realm, where a rejected logon is logged and gives null. A
 * principal that is not a realm user is swapped for this realm's user of the same name, which can
 * also be null. Lookup failures come out as runtime exceptions.
 */
public Principal getAuthenticatedUser (EbiContext ctx) {
	    // Just use the default

		Principal p = EboRealmHelper.getAuthenticatedUser(ctx);
	    
	    // In certain deployment scenarios (i.e. when using the pooled context)
	    //  the context will pick up a c_AuthenticatedUser attribute that ends up
	    //  being null
	    if (p == null) {
	    	// If we could find a basic auth header, then attempt to retrieve 
	    	//  the currently authenticated user.
	    	String[] credentials = EboRealmHelper.getBasicAuthHeaderCredentials(ctx);
	    	// The credentials are used only when exactly two values, user name and password, come
	    	// back from the header.
	    	if (credentials != null && credentials.length == 2) {
	    		try {
	    			if (m_log.isTrace()) m_log.trace(this.getRsrcBundleMgr().buildMessage(EboDirectoryMsgRsrc.BUNDLE_ID,"str102"));
	    			// Force the default realm to be the user manager realm
	    			p = authUserPassword(ctx, 
	    				credentials[EboRealmHelper.USERNAME_IDX], 
	    				credentials[EboRealmHelper.PASSWORD_IDX]
	    			);
	    		} catch (EboSecurityException boe) {
	    			super.logException(boe, 3);
	    			// Just log and don't let this bubble up
	    			p = null;
	    		
	    		} catch (EboUnrecoverableSystemException bousex) {
	    			// Unrecoverable logon failures are wrapped, since this method declares no
	    			// checked exceptions.
	    			throw new EboRuntimeException(bousex);
	    		}
	    	}
	    } else {
	    	// We need to convert the principal to EbiRealmUser
	    	if (!(p instanceof EbiRealmUser)) {
	    		try {
	    			p = getUser(ctx, p.getName());
	    		} catch (EboException boe) {
	    			throw new EboRuntimeException(boe);
	    		}
	    	}
	    	
	    } 
	    
	    return p;
	}
	/**
	 * The same encryption is used by the retry in authUserPassword, so stored encrypted passwords
	 * match what callers compute here.
	 */
	public String encryptPassword(String userID, String password) {
		// Use the logic from EboRealmHelper
		return EboRealmHelper.encryptPassword(userID, password);
	}	
}
