/*
 * Adapts a WebLogic security realm to the framework's directory-realm contract, so that users and
 * groups can be looked up, listed, managed and authenticated through it. Each constructor resolves
 * one WebLogic BasicRealm from a configured realm name and falls back to the server's default
 * realm. Every WebLogic user or group handed out is wrapped in a framework realm principal whose
 * unique ID is set to its fully qualified name. Listing needs the realm to be a ListableRealm, and
 * adding or removing needs a ManageableRealm. Query-based lookups and password changes are
 * rejected with exceptions.
 */
package com.syrorio.fw.server.weblogic.realm;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EbiWeblogicRealm;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.directory.core.EboDirectoryMsgRsrc;
import com.syrorio.fw.directory.core.EboRealmHelper;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.server.j2ee.realm.EboJ2eeRealm;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

import weblogic.security.acl.BasicRealm;
import weblogic.security.acl.ListableRealm;
import weblogic.security.acl.ManageableRealm;
import weblogic.security.acl.Realm;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;
import weblogic.servlet.security.ServletAuthentication;

public class EboWeblogicRealm extends EboJ2eeRealm implements EbiWeblogicRealm 
{
	public static final boolean DEBUG = false;
	/**
	 * Config key holding the WebLogic realm name; when it is missing, or Realm.getRealm finds
	 * nothing, the constructors use Security.getRealm() instead.
	 */
	public static final String WL_REALM_KEY  = "DirectoryService/realms/weblogic/name";
	/**
	 * Group name that getParentGroups skips, so it is never reported as a parent.
	 */
	public static final String WL_EVERYONE_GROUP = "everyone";
	
	/**
	 * Bundle ID used for every resource-keyed exception this class throws.
	 */
	protected static final String g_bdlid = EboDirectoryExceptionRsrc.BUNDLE_ID;
	
	/**
	 * Anonymous user cached by getAnonymous; it stays null until a call finds a non-empty
	 * configured anonymous name.
	 */
	protected EbiRealmUser	  		m_anonymous;

    /**
     * WebLogic realm that every lookup, listing and management call delegates to; it is resolved
     * once in each constructor.
     */
    private BasicRealm	  	m_wlRealm;

	public EboWeblogicRealm() throws EboException
	{
        String strRealmName = EboFactory.getConfig().getProperty(WL_REALM_KEY);

        if (strRealmName != null)
        	m_wlRealm = Realm.getRealm(strRealmName);

        if (m_wlRealm == null)
        	m_wlRealm = Security.getRealm();
	}
	
	public EboWeblogicRealm(Map props) throws EboException
	{
		// Superclass setup with the given properties runs before the realm is resolved, the same
		// way as in the no-argument constructor.
		super(props);

        String strRealmName = EboFactory.getConfig().getProperty(WL_REALM_KEY);

        if (strRealmName != null)
        	m_wlRealm = Realm.getRealm(strRealmName);

        if (m_wlRealm == null)
        	m_wlRealm = Security.getRealm();
	}

 // --- Ebi implementations

    public String getRealmName()
    {
        return EbiWeblogicRealm.WEBLOGIC_REALM;
    }
    
    /**
     * Builds the anonymous user lazily from the configured name. If no name is configured, the
     * cache stays null and the config is read again on every call. A failed lookup is logged and
     * rethrown unchecked.
     */
    public Principal getAnonymous()
    {
		if (m_anonymous == null)
		{
			String user = EboFactory.getConfig().getProperty("DirectoryService/realms/weblogic/anonymous");
			
	        if ((user != null) && !user.equals(""))
	        {
				try 
	            {
					// The anonymous name is looked up in the WebLogic realm first so that the
					// cached user wraps the real WebLogic principal when one exists.
					m_anonymous = (EbiRealmUser)getUser(EboFactory.createEbiContext(), user);
					if (m_anonymous == null)
					{
						// Fallback when the realm has no such user: a realm user is built with no
						// wrapped WebLogic principal.
						m_anonymous = com.syrorio.fw.directory.factory.EboFactory.getRealmUser(user, null, null, this.getRealmName());
						((EbiRealmPrincipal) m_anonymous).setUniqueID(((EbiRealmPrincipal) m_anonymous).getFullQualifiedName());
					}	
	            } catch (EboException exc) {
	            	logException(exc); 
	            	throw new EboRuntimeException(exc);
	            }
	        }
		}
        
		return m_anonymous;
    }
    
    /**
     * Returns false whenever no anonymous user is configured; otherwise equality is decided by the
     * anonymous principal's equals.
     */
    public boolean isAnonymous(Principal principal)
    {
		boolean anonymous = false;
	
		Principal anonPrincipal = getAnonymous();
		if (anonPrincipal != null)
			anonymous = anonPrincipal.equals(principal);
		
		return anonymous;
    }

/**
	 * Returns collection of the users of a repository.
	 * @return Collection of the users of a repository.
	 */
	public Collection getUsers(EbiContext ebiContext) 
	{
		Collection users = null;
		// A realm that is not listable yields null here, whereas getGroups throws in the same
		// case.
		ListableRealm lr = getListableRealm();
		if (lr != null)
		{
			users = this.convertToRealmUsers(lr.getUsers());
		}
		
		return users; 
	}
	
	/**
	 * Query-based user lookup is unsupported, which matches isUserQuerySupported returning false.
	 */
	public Collection getUsers(EbiContext ebiContext, EbiDirectoryUsersQuery query) throws EboException
	{
		throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "73", getRealmName(), null);
	}

	/**
	 * Returns null when the WebLogic realm does not implement ListableRealm; callers branch on
	 * that null.
	 */
	private ListableRealm getListableRealm()
	{
		ListableRealm listableRealm = null;
		if (m_wlRealm instanceof ListableRealm)
			listableRealm = (ListableRealm)m_wlRealm;
			
		return listableRealm;
	}
	
	/**
	 * Returns user by its name,
	 * @param name name
	 * @return User or null
	 */
	public Principal getUser(EbiContext ebiContext, String name) throws EboException
	{
		EbiRealmPrincipal user = null;
		try 
		{
			// Any exception from the realm lookup or from wrapping is passed to
			// EboExceptionHelper.handleException. If that call returns, the method returns
			// whatever user was assigned before the failure. An unknown name gives null.
			Principal wlPrincipal = m_wlRealm.getUser(name);
			if (wlPrincipal != null) 
			{
				user = com.syrorio.fw.directory.factory.EboFactory.getRealmUser(wlPrincipal.getName(), null, wlPrincipal, getRealmName());
				user.setUniqueID(user.getFullQualifiedName());
			}
		} catch (Exception ex)
		{
			EboExceptionHelper.handleException(ex, null, false, true);
		}
		return user; 
	}
	
	/**
	 * Returns collection of the groups of a repository.
	 * @return Collection of the groups of a repository.
	 */
	public Collection getGroups(EbiContext ebiContext) throws EboException
	{
		Collection groups = null;
		
		ListableRealm lr = getListableRealm();
		if (lr != null)
		{
			// A realm that cannot list groups is reported with error "33" rather than with null.
			groups = this.convertToRealmGroups(lr.getGroups());
			return groups;
		} else 
			throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "33", null, null);
	}
	
	public Collection getGroups(EbiContext ebiContext, EbiDirectoryGroupsQuery query) throws EboException
	{
		throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "72", this.getRealmName(), null);	
	}
	
	public Collection getRealmGroups(EbiContext ebiContext) throws EboException
	{
		return getGroups(ebiContext);
	}
	
	/**
	 * Returns all parents which contain a group
	 * @param group the group
	 * @return Collection of parents or null.
	 */
	public Collection getParentGroups(EbiContext ebiContext, EbiRealmGroup group) throws EboException
	{
		// Returns null for a null group and for a realm that is not listable; otherwise it returns
		// a list, possibly empty. The method scans every realm group and keeps those whose
		// isMember accepts the WebLogic group wrapped by the argument. Only one level is checked,
		// so grandparents are not included.
		ArrayList list = null;
		
		if (group == null)
			return list;
			
		ListableRealm lr = getListableRealm();
		
		if (lr != null)
		{
			list			= new ArrayList();
			Enumeration	ee			= lr.getGroups();
			Group 		groupParent	= null;

	    while (ee.hasMoreElements()) 
	    {
	    	groupParent = (Group) ee.nextElement();
	
	    	// If the argument wraps no WebLogic group, no group passes the test and the result is
	    	// an empty list.
	    	Group theGroup = (Group) ((EbiRealmPrincipal) group).getPrincipal();
				if (theGroup != null) 
				{
					if (m_log.isTrace())
						m_log.trace("<== Test to see if group \"" + groupParent.getName() + "\" contains group \"" + theGroup.getName() + "\" ==>");
	
					if (groupParent != null && !groupParent.getName().equals(WL_EVERYONE_GROUP)) 
		    	{
		    		if ( groupParent.isMember( theGroup )) 
		    		{
		    			if (m_log.isTrace())
							m_log.trace("<== Group \"" + groupParent.getName() + "\" contains group \"" + ((Principal) group).getName() + "\" ==>");
			
			    		// Each matching parent is wrapped as a fresh realm group with its unique
			    		// ID set.
			    		Principal p  = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(groupParent.getName(), null, groupParent, this.getRealmName());
			    		((EbiRealmPrincipal) p).setUniqueID(((EbiRealmPrincipal) p).getFullQualifiedName());
			
			    		list.add( p );
			    	}
		    	}
				}	    	
	    }		
		}
		
		return list;
	}

	public Collection getChildGroups(EbiContext ebiContext, EbiRealmGroup group) throws EboException
	{
		// Lists only direct members that are themselves groups; users are skipped and there is no
		// recursion. Example: if A holds user u and group B, and B holds C, the result for A is
		// just [B]. A null argument gives null, and a group that wraps no WebLogic group gives an
		// empty list.
		ArrayList list = null;
		
		if (group == null)
			return list;
			
		list			= new ArrayList();

		Group theGroup = (Group) ((EbiRealmPrincipal) group).getPrincipal();
		if (theGroup != null) 
		{
	        for (Enumeration me = theGroup.members(); me.hasMoreElements();)  
	        {
	            Object obj = me.nextElement();
	     	    if (obj instanceof Group)
				{
					Group child = (Group)obj;
					Principal p = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(child.getName(), null, child, this.getRealmName());
					((EbiRealmPrincipal) p).setUniqueID(((EbiRealmPrincipal) p).getFullQualifiedName());
					list.add(p);					
				}	    					
		    }
		}    	
		
		return list;
	}
	
	/**
	 * Returns group by its name.
	 * @param name name
	 * @return Group
	 */
	public Group getGroup(EbiContext ebiContext, String name) throws EboException
	{
		// An unknown name gives null. A found group is returned as a framework realm group that
		// wraps the WebLogic group.
		Group groupTmp = m_wlRealm.getGroup(name);
		
		EbiRealmGroup group = null;
		
		if(groupTmp != null)
		{
			group = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(groupTmp.getName(), null, groupTmp, this.getRealmName());
			((EbiRealmPrincipal) group).setUniqueID(((EbiRealmPrincipal) group).getFullQualifiedName());
		}
		
		return group;
	}

  /**
   * Returns all groups, the specified user belongs to.
   */
  public Collection getGroupMembershipList(EbiContext ebiContext, Principal principal) throws EboException
  {
		// Relies on getGroups, so a realm that is not listable makes this throw error "33". Each
		// listed realm group is tested with isMember against the principal, and each match is
		// wrapped again in a new realm group.
		Collection list = new ArrayList();
		Collection groups = getGroups(ebiContext);
    if (groups != null)
    {
			Principal realmGroup = null;
			for (Iterator it = groups.iterator(); it.hasNext();)
			{
	    	Group g = (Group) it.next();
	    	if (g.isMember(principal))
	    	{
	    		realmGroup  = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(g.getName(), null, g, this.getRealmName());
	    		((EbiRealmPrincipal) realmGroup).setUniqueID(((EbiRealmPrincipal) realmGroup).getFullQualifiedName());
	    		list.add(realmGroup);
	    	}
			}
    }
    return list;
  }

	/**
	 * Authenticates by one of three paths. With an HTTP request, it uses a servlet weak login and
	 * takes the request's principal. With no request but an EJB context, a JNDI login proves the
	 * password and the user is then looked up by name. With neither, Security.getUser checks the
	 * password directly. Bad credentials raise security error "31".
	 */
	public Principal authUserPassword(EbiContext ebiContext, String username, String password)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		EbiRealmPrincipal principal = null;
		try 
		{
			Principal wlPrincipal = null;
	
			HttpServletRequest request = EboRealmHelper.getHttpServletRequestFromContext(ebiContext);
			if (request == null)
			{
				//check to see if we have an ejbContext
				if (ebiContext.getEJBContext() != null)
				{
					if (m_log.isTrace())
						m_log.trace("EboWeblogicRealm: " + "authUserPassword(): EjbContext exists use LDAP authentication");
						
                    Hashtable envdata = new Hashtable(); 
            		envdata.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
            		envdata.put(Context.SECURITY_PRINCIPAL, username); 
            		envdata.put(Context.SECURITY_CREDENTIALS, password); 
                    envdata.put(Context.SECURITY_AUTHENTICATION, "simple");        		
            		// Creating the InitialContext with these credentials performs the login;
            		// rejected credentials surface as a NamingException, which the catch below
            		// maps to error "31".
            		new InitialContext( envdata );
            		//if gets here then it worked
					try
					{
						// On this path wlPrincipal stays null, so the wrapping step below is
						// skipped and this lookup's result, possibly null, is returned as is.
						principal = (EbiRealmUser)getUser(ebiContext, username);
					}
					catch (EboException e) 
					{
						throw new EboUnrecoverableSystemException(EboException.getExceptionMessage(e));
					}
						
				} else
				{
					if (m_log.isTrace())
						m_log.trace("EboWeblogicRealm: " + "authUserPassword(): Request is null and EjbContext is null...verifying user/password");
	
					wlPrincipal = Security.getUser( username, password );
		
					if ( wlPrincipal == null)
					{
						throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "31", username, null);
					}
				}
			} else
			{
				if (m_log.isTrace())
					m_log.trace("EboWeblogicRealm: " + "authUserPassword(): HttpServletRequest exists");
				
				Principal upnp = request.getUserPrincipal();
				// A request already carrying a non-anonymous user is refused with error "61"
				// before any login; a request with no user or with the anonymous user proceeds.
				if(upnp != null && !isAnonymous(upnp))
				{
					throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "61");
				}
			
				if ( ServletAuthentication.weak( username, password, request ) == ServletAuthentication.FAILED_AUTHENTICATION )
				{
					throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "31", username, null);
				}
				// After a successful weak login, the request's principal reflects the newly
				// authenticated user.
				wlPrincipal = request.getUserPrincipal();
			}
			
			// Wrapping happens only on the request path and the Security.getUser path.
			if (wlPrincipal != null)
			{
				principal = com.syrorio.fw.directory.factory.EboFactory.getRealmUser(wlPrincipal.getName(), null, wlPrincipal, this.getRealmName());
				principal.setUniqueID(principal.getFullQualifiedName());
			}
		} catch (EboFactoryException exc)
		{
			logException(exc, 2);
			// A factory failure is handed to the helper; if that returns, the method returns
			// whatever principal was set, possibly null.
			EboExceptionHelper.handleException3(exc, null, false, true);
		}
		catch (EboSecurityException exc)
		{
			logException(exc, 4);
			throw exc;
		}
		catch ( NamingException ne )
		{
			logException(ne, 4);
			throw new EboSecurityException(ne, getRsrcBundleMgr(), g_bdlid, "31", username, null);
		}
		
		return principal; 
	}
	
	/**
	 * Adds new user.
	 * @param name      user name
	 * @param password  user password
	 */
	public void addUser(EbiContext ebiContext, String name, String password) throws EboException
	{
		// Needs a ManageableRealm, otherwise error "34"; a SecurityException from the realm is
		// logged and wrapped in an EboException.
		if ( m_wlRealm instanceof ManageableRealm )
		{
			ManageableRealm manRealm = (ManageableRealm)m_wlRealm;
	    try 
	    {    
	    	manRealm.newUser(name, password, null);
	    } catch ( SecurityException e ) 
	    {
	    	logException(e);
	      throw new EboException(e);
	    }
		} else
			throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "34", null, null);
	}

	/**
	 * Password changes are never performed: every call throws security error "64" with the given
	 * ID, and success is never returned.
	 */
	public boolean modifyUserPassword(EbiContext ebiContext, String userUniqueId, String password) throws EboException, EboSecurityException
	{
		boolean success = false;
		throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "64", userUniqueId, null);
	}
	
	/**
	 * Adds new group.
	 * @param      name group name
	 */
	public void addGroup(EbiContext ebiContext, String name) throws EboException
	{
		// Same ManageableRealm requirement and error handling as addUser.
		if ( m_wlRealm instanceof ManageableRealm )
		{
			ManageableRealm manRealm = (ManageableRealm)m_wlRealm;
	    try 
	    {    
	    	manRealm.newGroup(name);
	    } catch ( SecurityException e ) 
	    {
	    	logException(e);
	      throw new EboException(e);
	    }
		} else
			throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "34", null, null);
  }

	/**
	 * Removes specified user.
	 * @param uniqueID name of the user
	 */
	public void removeUser(EbiContext ebiContext, String uniqueID) throws EboException
	{
		// The unique ID is resolved through getUser, which treats it as a plain user name. An
		// unknown user gives error "63". The deletion receives the WebLogic User wrapped by the
		// found realm user.
		if ( m_wlRealm instanceof ManageableRealm )
		{
			ManageableRealm manRealm = (ManageableRealm)m_wlRealm;
			EbiRealmPrincipal user = (EbiRealmUser)getUser(ebiContext, uniqueID);
			if ( user != null ) 
			{
		    try 
		    {    
		    	manRealm.deleteUser((User)user.getPrincipal());
		    } catch ( SecurityException e ) 
		    {
		    	logException(e);
		      throw new EboException(e);
		    }
		  }  else
		  	throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "63", uniqueID, null);
		} else
			throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "34", null, null);
	}

	/**
	 * Removes specified group.
	 * @param      uniqueID name of the group
	 */
	public void removeGroup(EbiContext ebiContext, String uniqueID) throws EboException
	{
		if ( m_wlRealm instanceof ManageableRealm )
		{
			ManageableRealm manRealm = (ManageableRealm)m_wlRealm;
			// An unknown group gives error "62". Unlike removeUser, deleteGroup receives the realm
			// group returned by getGroup rather than a principal unwrapped from it.
			EbiRealmGroup group = (EbiRealmGroup)getGroup(ebiContext, uniqueID);
			if ( group != null ) 
			{
	    	try 
	    	{    
	    		manRealm.deleteGroup(group);
	    	} catch ( SecurityException e ) 
	    	{
	    		logException(e);
	      	throw new EboException(e);
	    	}
		  }  else
		  	throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "62", uniqueID, null);
		} else
			throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "34", null, null);
	}

	/**
	 *
	 * Converts weblogic user collection into the
	 * collection of <code>User</code> elements.
	 */
	public Collection convertToRealmUsers( Enumeration e ) 
  {
  	// A null enumeration yields an empty collection. If wrapping fails partway, the helper handles
  	// the exception and the users converted so far are returned.
  	Collection users = new ArrayList();   
    Principal principal;
    
    try {
    if (e != null)
    {
	    while ( e.hasMoreElements() ) 
	    {
	      principal = (Principal)e.nextElement();
	
	      EbiRealmPrincipal realmUser = com.syrorio.fw.directory.factory.EboFactory.getRealmUser(principal.getName(), null, principal, this.getRealmName());
	      realmUser.setUniqueID(realmUser.getFullQualifiedName());
	      users.add( realmUser );
	    }    
    }
    } catch (Exception exc)
    {
    	EboExceptionHelper.handleException(exc, null, false, true);
    }
    return users;
  }
  
  /**
	 *
	 * Converts weblogic group collection into the
	 * collection of <code>Group</code> elements.
	 */
  public Collection convertToRealmGroups( Enumeration e ) 
  {
  	// Each element is cast to Group, so a non-group element raises an exception that is handled by
  	// the catch below; groups converted before it are kept.
  	Collection groups = new ArrayList();
    Group group;
    
    try {
    if (e != null)
    {
	    while ( e.hasMoreElements() ) 
	    {
	      group = (Group)e.nextElement();
	      EbiRealmPrincipal realmGroup = com.syrorio.fw.directory.factory.EboFactory.getRealmGroup(group.getName(), null, group, this.getRealmName());
	      realmGroup.setUniqueID(realmGroup.getFullQualifiedName());
	      groups.add( realmGroup );
	    }
    }
    } catch (Exception exc)
    {
    	EboExceptionHelper.handleException(exc, null, false, true);
    }
    
		return groups;
	}
	
  public Principal getEbiRealmUserByUniqueID(EbiContext ebiContext, String uniqueId, String customField) throws EboException
  {
  	Principal user = null;
    
		// The key is the realm name followed by a backslash. For a realm name R, the unique ID
		// "R\alice" gives userID "alice". A unique ID without that key leaves userID null, and the
		// method returns null.
		String key = EbiWeblogicRealm.WEBLOGIC_REALM + "\\";
		
		int index = uniqueId.indexOf(key);
		String userID = null;
		if(index >= 0)
		{
			userID = uniqueId.substring(index + key.length());
			// This first lookup is replaced by the customField branch for "U" or "G"; for any
			// other value it is the result. customField must be non-null whenever the key is
			// found.
			user = getUser(ebiContext, userID);
		}
		if(userID != null && !userID.equals(""))
		{
			if (customField.equals("U"))
			{
				user = getUser(ebiContext, userID);
			}
			else if(customField.equals("G"))
			{
				user = getGroup(ebiContext, userID);
			}
		}

		return user;
	}
  
  public Collection getEbiRealmUsersByUniqueIDs(EbiContext ebiContext, String [] uniqueIds, String customField) throws EboException
  {
  	ArrayList list = null;
  
  	// Returns null when the ID array is null or customField is neither "U" nor "G". IDs that
  	// resolve to nothing are dropped, so the list can be shorter than the input while keeping
  	// input order.
  	if (uniqueIds == null || !(customField.equals("U") || customField.equals("G")))
  	{
  		return list;
  	}
  		
  	list = new ArrayList();

  	for (int i = 0; i < uniqueIds.length; i++)
  	{
  		Principal p = getEbiRealmUserByUniqueID(ebiContext, uniqueIds[i], customField);
  		if (p != null)
  		{
  			list.add(p);
  		}
  	}
  	
  	return list;
  }	
	
  /**
   * Nested groups are reported as supported, which is consistent with getParentGroups and
   * getChildGroups walking group-in-group membership.
   */
  public boolean isNestedGroupSupported()
  {
  	return true;
  }

  public boolean isGroupQuerySupported()
  {
  	return false;
  }

  public boolean isUserQuerySupported()
  {
  	return false;
  }
  
  public boolean isContainerSupported()
  {
  	return false;
  }
  
  /**
   * Does nothing when the context or its request is absent. When invalidateAll reports failure,
   * error "65" is thrown with the principal's name, or null if there is none.
   */
  public void logoff(com.syrorio.fw.api.EbiContext ebiContext) throws com.syrorio.fw.exception.EboException
  {
		if (ebiContext != null && ebiContext.getEbiRequest() != null)
		{
	    HttpServletRequest	req = EboRealmHelper.getHttpServletRequestFromContext(ebiContext);
	    
	    if (req != null)
	    {
		    Principal	prin = req.getUserPrincipal();
		    
		    if (m_log.isTrace())
			  	m_log.trace("<== Logging off user " + prin + " in session ==>");	
		
		    if(!ServletAuthentication.invalidateAll(req))
		    {
		    	if (m_log.isTrace())
			  		m_log.trace("<== Failed to log off user " + prin + " in session ==>");	
			    throw new EboException(null, getRsrcBundleMgr(), g_bdlid, "65", ((prin != null) ? prin.getName() : null), null);
		    }
		     
		    // The principal is read again only so the trace can show who, if anyone, remains in
		    // the session.
		    prin = req.getUserPrincipal();
		    
		    if (m_log.isTrace())
			  	m_log.trace("<== Logged off user. User " + prin + " in current session ==>");	
	    }
		}
  }    
  
  
    /**
     * Prefers a user already authenticated on the request. Otherwise it tries exactly two
     * Basic-auth credentials through authUserPassword. A security failure is logged and gives
     * null, while an unrecoverable failure is rethrown unchecked.
     */
    public Principal getAuthenticatedUser(EbiContext ebiContext)
	{
		// Look for an authenticated user on the request.
		Principal prin 	= EboRealmHelper.getAuthenticatedUser(ebiContext);
	
		// If we didn't find an authenticated user then
		// check if an auth header was provided and authenticate
		if (prin == null)
		{
			String[] credentials = EboRealmHelper.getBasicAuthHeaderCredentials(ebiContext);
		
			if (credentials != null && credentials.length == 2)
			{
				if (m_log.isTrace())
					m_log.trace(getRsrcBundleMgr().buildMessage(EboDirectoryMsgRsrc.BUNDLE_ID, "str102"));
				try
				{
					prin = authUserPassword(ebiContext, credentials[EboRealmHelper.USERNAME_IDX], credentials[EboRealmHelper.PASSWORD_IDX]);
				}catch (EboSecurityException secExc)
				{
					logException(secExc, 3);
					prin = null;
				}catch (EboUnrecoverableSystemException unsys)
				{
					throw new EboRuntimeException(unsys);
				}
			}
		}
		else if (!(prin instanceof EbiRealmUser))
		{
			// The request principal is not a realm user yet, so look up
			// its realm user record by name.
			try
			{
				// getUser may return null, so a request principal unknown to the realm leads to a
				// null result.
				prin = getUser(ebiContext, prin.getName());
			}catch (EboException eboExc)
			{
				throw new EboRuntimeException(eboExc);
			}
		}
	
		return prin;
	}
	
	/**
	 * Supplies the bundle manager used to build every exception and trace message here; being
	 * protected, a subclass can override it.
	 */
	protected EboRsrcBundleMgr getRsrcBundleMgr()
	{
    return EboRsrcBundleMgr.getResourceBundleManager();
	}
}
