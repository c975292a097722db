/*
 * Exposes the framework's directory persistence store as a realm. All store access goes through
 * one EboDirPersistenceMgr, and each user or group record it returns is turned by the directory
 * factory into a realm principal tagged with this realm's name. Most methods follow the same path:
 * fetch the info records, convert each one, and on EboException log it at error severity through
 * the base class's logException before rethrowing. Password authentication checks the stored user
 * record. getAuthenticatedUser first tries the session's server principal and only then the
 * basic-auth credentials carried by the context. The anonymous user is resolved lazily from
 * configuration and cached in m_anonymous.
 */
package com.syrorio.fw.server.j2ee.realm;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiPersistMgrRealm;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EbiWebsphereRealm;
import com.syrorio.fw.directory.api.EbiWriteableRealm;
import com.syrorio.fw.directory.core.EboDirPersistenceMgr;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.directory.core.EboDirectoryMsgRsrc;
import com.syrorio.fw.directory.core.EboRealmHelper;
import com.syrorio.fw.directory.persist.api.EbiAuthUserInfo;
import com.syrorio.fw.directory.persist.api.EbiFwGroupInfo;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.session.EboBaseSession;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * This class implements the EboPersistMgr J2EE Realm
 */
public class EboPersistMgrRealm extends EboJ2eeRealm
								implements EbiWriteableRealm, EbiPersistMgrRealm
{
	/** This constant defines the bundleID for the exceptions we generate */
	protected static final String g_bdlid = EboDirectoryExceptionRsrc.BUNDLE_ID;

	/** This constant determines whether debugging should be used */
	protected final static boolean DEBUG = false;
	
	/**
	 * Each realm instance creates its own manager, and every read and write in this class goes
	 * through it.
	 */
	protected EboDirPersistenceMgr m_dirMgr = new EboDirPersistenceMgr();
	/**
	 * Cached anonymous principal, filled by the first getAnonymous call that finds a non-empty
	 * configured name. It stays null otherwise, so the configuration is read again on every later
	 * call.
	 */
	protected EbiRealmUser m_anonymous;

	/**
	 * This constant is declared on an implemented interface. Every principal built here is stamped
	 * with it as its realm name.
	 */
	public String getRealmName() {
		return PERSISTANCE_MGR_REALM;
	}

	public Principal getAnonymous() {		
		if (m_anonymous == null)
		{
			// A missing or empty property leaves m_anonymous null, and the method then returns
			// null.
			String anonymous = EboFactory.getConfig().getProperty("DirectoryService/realms/persistMgr/anonymous");
			if (!EboStringMisc.isEmpty(anonymous))
			{
				try
				{
	   		 		// The store lookup is tried first. If the name is unknown there, a standalone
	   		 		// realm user is built with a null UUID and org unit, and its unique ID is set
	   		 		// to its fully qualified name so that it still has an identity.
	   		 		m_anonymous = (EbiRealmUser) getUser(EboFactory.createEbiContext(), anonymous);
		   		 	if (m_anonymous==null)
		   		 	{
			   		 	m_anonymous = com.syrorio.fw.directory.factory.EboFactory
			   		 						.getRealmUser(anonymous, null, null, getRealmName());
			   		 	((EbiRealmPrincipal)m_anonymous).setUniqueID(
				   		 						((EbiRealmPrincipal)m_anonymous).getFullQualifiedName());
	   		 		}
				}
				catch(EboException e)
				{
					// getAnonymous declares no checked exceptions, so a store failure is logged
					// and then rethrown wrapped as a runtime exception.
					logException(e);
					throw new EboRuntimeException(e);
				}
			}
		}    		 		
		return m_anonymous;
	}

	/**
	 * Returns false whenever no anonymous user is configured. Otherwise the answer depends on the
	 * equals method of the factory-built principal.
	 */
	public boolean isAnonymous(Principal principal)
	{
		boolean ret = false;
		Principal anonymous = getAnonymous();
		if (anonymous!=null)
		{
			ret = anonymous.equals(principal);
		}
		return ret;
	}

	/**
	 * getUsers returns the complete list of users for this realm
	 */
	public Collection getUsers(EbiContext i_ctx) throws EboException 
	{
		// ret stays null when the manager returns a null array, so callers get null rather than an
		// empty collection. The group listings below behave differently.
		Collection ret = null;
		try
		{
			EbiAuthUserInfo[] users = m_dirMgr.getUserInfoList(i_ctx);
			if (users != null)
			{
				ret = new ArrayList( users.length );
				for (int i=0; i<users.length; i++)
				{
					// The principal carries the record's user ID and UUID; the org unit is always
					// null here.
					ret.add(com.syrorio.fw.directory.factory.EboFactory
										.getRealmUser( users[i].getUserID(), 
													   users[i].getUserUUID(), 
													   null, 
													   getRealmName()) );
				}
			}
		}
		catch (EboException e)
		{
			logException(e);
			throw e;
		}
		
		return ret;
	}

	/**
	 * getUsers returns the list of users for this realm 
	 * according to the filter object
	 */
	public Collection getUsers(	EbiContext i_ctx, 
								EbiDirectoryUsersQuery i_filter) throws EboException 
	{
		Collection ret = null;
		try
		{
			// The filtered variant converts records exactly as the unfiltered getUsers does,
			// including returning null for a null array.
			EbiAuthUserInfo[] users = m_dirMgr.getUserInfoList(i_ctx, i_filter);
			if (users != null)
			{
				ret = new ArrayList( users.length );
				for (int i=0; i<users.length; i++)
				{
					ret.add(com.syrorio.fw.directory.factory.EboFactory
										.getRealmUser( users[i].getUserID(), 
													   users[i].getUserUUID(), 
													   null, 
													   getRealmName()) );
				}
			}
		}
		catch (EboException e)
		{
			logException(e);
			throw e;
		}
		
		return ret;
	}

	/**
	 * getUser returns the realm user with the given user id, or null if it is unknown
	 */
	public Principal getUser( 	EbiContext i_ctx, 
								String i_user) throws EboException {

		EbiRealmUser ret = null;

		// Existence is decided only by the UUID lookup: a null UUID means the user is unknown and
		// null is returned. Exceptions are not caught here, so they propagate without being
		// logged.
		String uuid = m_dirMgr.getUserUUID(i_ctx, i_user);
		if (uuid!=null)
		{
			ret = com.syrorio.fw.directory.factory.EboFactory
								.getRealmUser(	i_user, 
												uuid,
												null, //org.unit
												getRealmName());
		}
		
		return ret;
	}
	
	/**
	 * getGroups returns the complete list of groups for this realm 
	 */
	public Collection getGroups(EbiContext i_ctx) throws EboException 
	{
		EbiFwGroupInfo[] groups = null;
		Collection ret = null;
		try
		{
			groups = m_dirMgr.getGroupInfoList(i_ctx);
			// The list is created before the null check, so a null array from the manager yields
			// an empty collection rather than null.
			ret = new ArrayList();
			if (groups != null)
			{
				for (int i=0; i<groups.length; i++)
				{   		 		
					EbiFwGroupInfo fwGroup = groups[i];
			        ret.add(  com.syrorio.fw.directory.factory.EboFactory.
			        						getRealmGroup(	fwGroup.getGroupID(), 
			        										fwGroup.getGroupUUID(), 
			        										null,
			        										getRealmName()));
				}
			}
		}
		catch(EboException e)
		{
			logException(e);
			throw e;
		}

	    return ret;
	}
	
	/**
	 * getGroups returns 
	 * the list of groups for this realm according to the filter object
	 */
	public Collection getGroups( EbiContext i_ctx, EbiDirectoryGroupsQuery i_filter) throws EboException 
	{
		EbiFwGroupInfo[] groups = null;

		Collection ret = null;
		try
		{
			groups = m_dirMgr.getGroupInfoList(i_ctx, i_filter);
			// As in getGroups, a null result from the filtered query still gives an empty list.
			ret = new ArrayList();
			if (groups != null)
			{
				for (int i=0; i<groups.length; i++)
				{   		 		
					EbiFwGroupInfo fwGroup = groups[i];
			        ret.add(
				   			 com.syrorio.fw.directory.factory.EboFactory.
				   			 			getRealmGroup(	fwGroup.getGroupID(), 
				   			 							fwGroup.getGroupUUID(), 
				   			 							null, 
				   			 							getRealmName()));
				}
			}
		}
		catch(EboException e)
		{
			logException(e);
			throw e;
		}

	  	return ret;
	}

	/**
	 * getRealmGroups returns the root groups of this realm, or null if there are none.
	 */
	public Collection getRealmGroups(EbiContext i_ctx) throws EboException {
		
		EbiFwGroupInfo[] rootGroups = null;
		ArrayList   realmGroups = null;  
		try 
		{
			rootGroups = m_dirMgr.getRootGroups(i_ctx);		
			// A null array and a zero-length array both return null, not an empty collection.
			if (rootGroups != null && rootGroups.length > 0)
			{
				realmGroups = new ArrayList();
				EbiFwGroupInfo fwGroup = null;
				for (int i=0; i<rootGroups.length; i++)
				{   		 		
					fwGroup = rootGroups[i];
					realmGroups.add(com.syrorio.fw.directory.factory.EboFactory.
										getRealmGroup(	fwGroup.getGroupID(), 
														fwGroup.getGroupUUID(), 
														null, 
														getRealmName()));
				}
			}
		}
		catch(EboException e)
		{
			logException(e);
			throw e;
		}
		
		return realmGroups;
	}

	/**
	 * getParentGroups returns
	 * the parent groups for the given group
	 */
	public Collection getParentGroups( EbiContext i_ctx, EbiRealmGroup i_group) throws EboException 	
	{
		
		if( m_log.isTrace() )
		{
			m_log.trace( "==>EboPersistMgrRealm.getParentGroups(): " );
		}
		EbiFwGroupInfo    parentGroup 	 = null;
		EbiFwGroupInfo    fwgroup        = null;
		EbiRealmGroup     ret     = null;
		
		try
		{
			// The group is looked up by its name, with the same true flag getGroup uses. Its
			// parent is then fetched by UUID through the two-argument overload.
			fwgroup = m_dirMgr.getGroupInfo(i_ctx, ((Principal)i_group).getName(), true);
			if (fwgroup != null)
			{
				String parentUUID = fwgroup.getGroupParentUUID();
				// A null or empty parent UUID is treated as having no parent, which yields an
				// empty list.
				if (parentUUID!=null && parentUUID.length()>0)
				{
					parentGroup = m_dirMgr.getGroupInfo(i_ctx, parentUUID);
					if (parentGroup != null)
					{
    					ret = com.syrorio.fw.directory.factory.EboFactory.
    								getRealmGroup(	parentGroup.getGroupID(),
    												parentGroup.getGroupUUID(), 
    												null, 
    												getRealmName());
					}
				}
			}		
		}
		catch(EboException e)
		{
			logException(e);
			throw e;
		}
		
		// Each group record carries a single parent UUID, so the returned list holds zero or one
		// group.
		ArrayList grpColl = new ArrayList();
		if (ret != null)
		{
			grpColl.add(ret);
		}
		return grpColl;
	}
	
	/**
	 * getChildGroups returns the child groups of the given group.
	 */
	public Collection getChildGroups(	EbiContext i_ctx, 
										EbiRealmGroup i_group) throws EboException 
	{
		if( m_log.isTrace() )
		{
			m_log.trace( "==>EboPersistMgrRealm.getChildGroups(): " );
		}

		EbiFwGroupInfo[] childGroups      = null;
		EbiFwGroupInfo   childGroup       = null;
		EbiRealmGroup   ret     = null;   		
		ArrayList grpColl = new ArrayList();
		
		try
		{
			// Children are looked up by the group's unique ID, so i_group must also be an
			// EbiRealmPrincipal or the cast fails.
			childGroups = m_dirMgr.getChildGroups(i_ctx, ((EbiRealmPrincipal)i_group).getUniqueID());
			if (childGroups != null && childGroups.length > 0)
			{
				childGroup = null;
				for (int i=0; i<childGroups.length; i++)
				{   		 		
					childGroup = childGroups[i];
					ret = com.syrorio.fw.directory.factory.EboFactory
									.getRealmGroup(	childGroup.getGroupID(),
													childGroup.getGroupUUID(), 
													null, 
													getRealmName());
					grpColl.add(ret);
				}
			}	   		 		
		}
		catch(EboException e)
		{
			logException(e);
			throw e;
		}
			
		return grpColl;
	}
	
	/**
	 * This method returns a Group object from a unique group id lookup.
	 * 
	 * @param i_groupid the unique name of the group
	 * 
	 * @return the group, or null if it is unknown
	 */
	public Group getGroup(	EbiContext i_ctx, 
							String i_groupid) throws EboException 
	{   
		EbiRealmGroup ret = null;
		EbiFwGroupInfo fwGroup = null;
		
		try
		{
			// A group unknown to the store leaves ret null, which the caller receives as the
			// result.
			fwGroup = m_dirMgr.getGroupInfo(i_ctx, i_groupid, true);   		 		
			if (fwGroup != null)
			{
				ret = com.syrorio.fw.directory.factory.EboFactory
								.getRealmGroup( fwGroup.getGroupID(), 
												fwGroup.getGroupUUID(), 
												null, 
												getRealmName());
			}
		}
		catch (EboException e)
		{
			logException(e);
			throw e;
		}

		return ret;
	}
	
	/**
	 * getGroupMembershipList returns the (nested) groups the given user belongs to.
	 */
	public Collection getGroupMembershipList(EbiContext i_ctx, Principal i_user) throws EboException {
		
		EbiFwGroupInfo[] groupInfo = null;
				
		EbiRealmPrincipal fwUser = null;
		
	   	Collection ret = null;
		try
		{   		
			// A realm user is used directly. Any other principal is resolved by name through
			// getUser, and a name unknown to the store leaves fwUser null.
			if (i_user instanceof EbiRealmUser)
			{
				fwUser = (EbiRealmUser) i_user;
			}
			else if (i_user!=null)
			{
				fwUser = (EbiRealmUser) getUser(i_ctx, i_user.getName());
			}
			
			if (fwUser != null)
			{   				
		 		// The lookup uses the user's unique ID and returns nested memberships, not only
		 		// direct ones.
		 		groupInfo = m_dirMgr.getNestedGroupInfoListByUser(i_ctx, fwUser.getUniqueID());
			}
		    
		    // ret stays null when there is no user or the manager finds no groups.
		    if (groupInfo != null)
		    {
	   			ret = new ArrayList(groupInfo.length);
	   			for (int i=0; i<groupInfo.length; i++)
	   			{   		 		
			   		 EbiFwGroupInfo fwGroup = groupInfo[i];
			   		 ret.add(com.syrorio.fw.directory.factory.EboFactory
			   		 					.getRealmGroup( fwGroup.getGroupID(), 
			   		 									fwGroup.getGroupUUID(),
			   		 									null, 
			   		 									getRealmName()) );
	   			}
		    }
		}		  
	    catch (EboException e)
	    {
	    	logException(e);
	    	throw e;
	    }
									
	    return ret;
	}
	
	/**
	 * authUserPassword validates the password of a user and returns the user
	 */
	public Principal authUserPassword(	EbiContext i_ctx, 
										String i_userID, 
										String i_pwd) throws EboUnrecoverableSystemException, EboSecurityException {
		if ( m_log.isTrace() ) {
			m_log.trace( "<== Checking Password for " + i_userID + " ==>" );
		}
		Principal ret = null;
		try
		{   		 	
			if( m_log.isTrace() )
			{
				m_log.trace( "EboPersistMgrRealm: authenticating " + i_userID );
			}
			   		 		
	 	   	// An unknown user ID skips validation and returns null, so callers must treat a null
	 	   	// result as authentication failure.
	 	   	EbiAuthUserInfo user = m_dirMgr.getUserInfoByUserID(i_ctx, i_userID);
	 	   	if( m_log.isTrace() )
	 	   	{
		 			m_log.trace( "EboPersistMgrRealm: UserInfo to authenticate " + user);
	 	   	} 			

	 	   	if (user!=null)
	 	   	{
	 	   		if( m_log.isTrace() )
	 	   		{
	 	   			// While tracing, validateUserPassword runs once more just for this log line.
	 	   			m_log.trace( "The call to validate the password returned " + user.validateUserPassword(i_pwd) );
	 	   		} 			
	 			if (!user.validateUserPassword(i_pwd))
	 			{
	 				// The wrong-password exception is rethrown unchanged by the first catch. Any
	 				// other EboException is wrapped as an unrecoverable system exception that
	 				// keeps only its message.
	 				throw new EboSecurityException(null, "Invalid password for user " + i_userID);
	 			}
	 			else if( m_log.isTrace() )
	 			{
	 				m_log.trace( "Password validated for user " + i_userID);
	 			}

				// The caller gets a principal rebuilt through getUser rather than the info record.
				ret = getUser(i_ctx, i_userID);
	 	   	}
		} 
		catch (EboSecurityException e)
		{
			throw e;
		}
		catch (EboException e)
		{
			// wrap Ebo exception as unrecoverable system exception
			throw new EboUnrecoverableSystemException(e.getMessage());
		}
	 		
	 	return ret;

	 } 

	/**
	 * addUser is used to add users to the persistence store
	 */
	public void addUser(	EbiContext i_ctx, 
							String i_userID, 
							String i_passwd) throws EboException {
		try 
		{
			 EbiAuthUserInfo user;
			 // resetReadOnly is called on the new record before its ID and password are set, as
			 // modifyUserPassword also does.
			 user = (EbiAuthUserInfo) EboFactory.getElement("com.syrorio.fw.directory.persist.api.EbiAuthUserInfo");
			 ((EbiFrameworkElement) user).resetReadOnly();
			 user.setUserID(i_userID);
			 user.setUserPassword(i_passwd);
			 
			 if( m_log.isInfo() ) {
	    		m_log.info( "Adding user with info: " + user.toString());
			 } 
			  
	    	 // Any failure is logged at error severity and rethrown.
	    	 m_dirMgr.addUser(i_ctx, user);
		}
		catch (EboException e)
		{
			logException(e);
			throw e;
		}		 			
	 	     
	}

	/**
	 * Returns false for an unknown user ID. Otherwise it returns whatever modifyUser reports.
	 * Nothing is caught or logged here.
	 */
	public boolean modifyUserPassword( EbiContext i_ctx, String i_userID, String i_passwd ) throws EboException, EboSecurityException {
		boolean ret = false;

		EbiAuthUserInfo user = m_dirMgr.getUserInfoByUserID(i_ctx, i_userID);
		if (user!=null)
		{
			((EbiFrameworkElement) user).resetReadOnly();
			user.setUserPassword(i_passwd);
			ret = m_dirMgr.modifyUser(i_ctx, user);
		}
		return ret;
	}
	
	public void addGroup( EbiContext i_ctx, String i_groupID) throws EboException {
		try
		{
			// Only the group ID is set on the new record before it is stored.
			EbiFwGroupInfo g = (EbiFwGroupInfo) EboFactory.getElement("com.syrorio.fw.directory.persist.api.EbiFwGroupInfo");
			g.setGroupID(i_groupID);
			m_dirMgr.addGroup(i_ctx, g);
		}
		catch (EboException e)
		{
			logException(e);
			throw e;
		}
	}

	/**
	 * Capability flags: nested groups and both user and group queries are reported as supported,
	 * while containers are not.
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
	
	public boolean isContainerSupported() {
		return false;
	}
    
    
	/**
	 * getUserByUniqueID is used to retrieve a user given a unique identifier.  
	 * 
	 * i_uniqueID contains the websphere realm name followed by a backslash
	 * and the user name; anything else yields null.
	 */   
    public Principal getUserByUniqueID( EbiContext i_ctx, String i_uniqueID) throws EboException 
    {	    // i_uniqueID is of the form <realmname>\<username>
		Principal user        = null;		
		String realmPrefix =  EbiWebsphereRealm.WEBSPHERE_REALM + ("\\");  
		int realmIndex  = i_uniqueID.indexOf(realmPrefix );
		
		if (realmIndex>=0)
		{
			String un = i_uniqueID.substring(realmIndex+realmPrefix.length());			
			user = getUser(i_ctx, un);
		}				
		
		return user;
    }

    /**
     * getUsersByUniqueIDs is a bulk access call to retrieve users given their unique identifiers
     */
    public Collection getUsersByUniqueIDs( EbiContext i_ctx, String[] i_uniqueIDs) throws EboException 
	{
		// A null array returns null. IDs that do not resolve are dropped, so the result can be
		// shorter than the input and its positions need not match it.
		Collection ret = null;
		if (i_uniqueIDs!=null)
		{
			ret = new ArrayList();
			Principal p = null;
			for (int i=0; i< i_uniqueIDs.length; i++)
			{
				p = getUserByUniqueID(i_ctx, i_uniqueIDs[i]);
				if (p!=null)
				{
					((ArrayList)ret).add(p);
				}
			}
		}

		return ret;
	} 

	/**
	 * Logging off reinitializes the session with null, so the context's session must be an
	 * EboBaseSession.
	 */
	public void logoff(EbiContext i_ctx) throws EboException {
		
		 ( (EboBaseSession ) i_ctx.getEbiSession() ).reInitialize(i_ctx, null);
	}

	public Principal getAuthenticatedUser(EbiContext i_ctx) {
		Principal user = null;
		if (i_ctx == null) {
			return null;
		}
		EboBaseSession session = (EboBaseSession) i_ctx.getEbiSession();
		
		// A principal already held by the session takes precedence. Basic-auth credentials are
		// consulted only when it is null.
		user = session.getServerPrincipal();
		
		if (user == null) {
			//userid/password authentication
			String   authorization[] = null;		
			authorization = EboRealmHelper.getBasicAuthHeaderCredentials( i_ctx);
			// Credentials are used only when the helper returns exactly two entries, indexed by
			// its username and password positions.
			if( authorization != null && authorization.length == 2 ) 
			{
				try 
				{
					if( m_log.isTrace() ) 
					{
		    			m_log.trace( getRsrcBundleMgr().buildMessage( EboDirectoryMsgRsrc.BUNDLE_ID, "str102" ));
					}
					// A rejected password is logged at warning severity and leaves user null. A
					// system failure is rethrown as a runtime exception.
					user = authUserPassword(i_ctx, authorization[EboRealmHelper.USERNAME_IDX], authorization[EboRealmHelper.PASSWORD_IDX]);	        	    
				}
				catch(EboSecurityException se ) 
				{
					// log as warning
					logException(se, 3);
					user = null;
				}
				catch (EboUnrecoverableSystemException e)
				{
					throw new EboRuntimeException(e);
				}
			}
		}
		else if (!(user instanceof EbiRealmUser))
		{
			// make sure we return a valid EbiRealmUser
			try
			{
				// A non-realm principal is re-resolved by name, so the result is null when that
				// name is unknown to the store.
				user = getUser(i_ctx, user.getName());
			}
			catch (EboException e)
			{
				throw new EboRuntimeException(e);
			}
		}
	   			
		return user;
	}

    /**
     * getEbiRealmUserByUniqueID retrieves a user or a group given a unique identifier.
     * 
     * i_uniqueID contains the websphere realm name followed by a backslash
     * and the name.
     *  
     * i_uniqType is "U" if the unique id is for a user and "G" if it is
     * for a group.
     */
	public Principal getEbiRealmUserByUniqueID( EbiContext i_ctx, String i_uniqueID, String i_uniqType) throws EboException 
	{	// i_uniqueID is of the form <realmname>\<name>
		Principal user        = null;		
		String realmPrefix =  EbiWebsphereRealm.WEBSPHERE_REALM + ("\\");
		// Uses the same prefix matching as getUserByUniqueID, and likewise throws on a null ID.
		int realmIndex  = i_uniqueID.indexOf(realmPrefix);
		String uniqueid = null;
		
		if (realmIndex>=0)
		{
			uniqueid = i_uniqueID.substring(realmIndex+realmPrefix.length());
			
			// This lookup runs for every matched ID. The branches below then replace it by type,
			// so the result from this line is what is returned when the name after the prefix is
			// empty or the type is neither "U" nor "G".
			user = getUser(i_ctx, uniqueid);
		}				
		
		if (uniqueid != null && !uniqueid.equals(""))
		{
			// i_uniqType must not be null once a non-empty name has been extracted, or equals
			// throws.
			if (i_uniqType.equals("U"))
			{
				user = getUser(i_ctx, uniqueid);			
			} 
			else 
			if (i_uniqType.equals("G"))
			{
				user = getGroup(i_ctx, uniqueid);
			}
		}
		return user;
	}
	
    /**
     * getEbiRealmUsersByUniqueIDs is a bulk access call to retrieve users or groups given their unique identifiers
     */
    public Collection getEbiRealmUsersByUniqueIDs( EbiContext i_ctx, String[] i_uniqueIDs, String i_uniqType) throws EboException 
	{
		Collection ret = null;
		// Only types "U" and "G" are accepted. Any other type, or a null array, returns null, and
		// a null type throws.
		if (i_uniqueIDs != null && (i_uniqType.equals("U") ||
									i_uniqType.equals("G")))
		{
			ret = new ArrayList();
			Principal p = null;
			for (int i=0; i< i_uniqueIDs.length; i++)
			{
				p = getEbiRealmUserByUniqueID(i_ctx, i_uniqueIDs[i],i_uniqType);
				if (p!=null)
				{
					((ArrayList)ret).add(p);
				}
			}
		}

		return ret;
	} 
	
 	public void removeUser( EbiContext i_ctx, String i_userID) throws EboException {
 		try
 		{
 			// The user is looked up before removal. Both an unknown user and a false result from
 			// the manager raise message "63" with the user ID, and each is logged before being
 			// rethrown.
 			Principal user = getUser(i_ctx, i_userID);
	 		if (user==null)
	 		{
	 			throw new EboException(	null,
	 									getRsrcBundleMgr(), 
	 									g_bdlid, 
	 									"63", 
	 									i_userID, 
	 									null);
	 		}

 			if (!m_dirMgr.removeUser(i_ctx, i_userID))
 			{
 				throw new EboException(	null,
 										getRsrcBundleMgr(), 
 										g_bdlid, 
 										"63", 
 										i_userID, 
 										null);
 			}
 		}
 		catch (EboException e)
 		{
 			logException(e);
 			throw e;
 		}
 	}

 	public void removeGroup(EbiContext i_ctx, String i_groupID) throws EboException {
 		
 		// A null or empty group ID returns without doing anything. An unknown group raises message
 		// "62", and the removal itself uses the group's unique ID. Nothing is logged here.
 		if (!EboStringMisc.isEmpty(i_groupID))
		{
	 		EbiRealmPrincipal g = (EbiRealmGroup)getGroup(i_ctx, i_groupID);
	 		if (g==null)
	 		{
	 			throw new EboException(	null,
	 									getRsrcBundleMgr(), 
	 									g_bdlid, 
	 									"62", 
	 									i_groupID, 
	 									null);
	 		}
	 	
	 		m_dirMgr.removeGroup(i_ctx, g.getUniqueID());
		}
	}
	
	/**
	 * The resource bundle manager is fetched again on each call rather than cached.
	 */
	protected EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
	
	/**
	 * The implicit super call runs the base no-arg constructor, which sets up m_log that
	 * logException and the trace checks depend on.
	 */
	public EboPersistMgrRealm() {
	}

	/**
	 * The map goes to the base constructor, which can override the disallowed user ID characters
	 * from its INVALID_USERID_CHARS entry.
	 */
	public EboPersistMgrRealm( Map config ) {
		super(config);

	}
}
