package com.syrorio.fw.directory.core;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EbiWriteableRealm;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.server.ldap.realm.EboJndiLdapRealm;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.jndi.EboJndiLdapUtility;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 *
 * Decorator for a realm that provides local caching of the Realm information.
 *
 */
public class EboWriteableRealmCache extends EboRealmCache implements EbiWriteableRealm 
{
	protected EbiSrvLifetimeCacheHolder m_groupMemberCacheHolder;
	protected EbiSrvLifetimeCacheHolder m_userMemberCacheHolder;

	protected Hashtable m_addGroupMembers = new Hashtable(31);
	protected Hashtable m_removeGroupMembers = new Hashtable(31);
	protected Hashtable m_addUserMembers = new Hashtable(31);
	protected Hashtable m_removeUserMembers = new Hashtable(31);

    protected void notifyInvalidation(String key, String holdername, int eventType) {

        // Event INVALIDATE drops every pending membership change before the superclass handles it, so
        // nothing queued earlier is replayed afterwards.
        if (eventType == EboState.INVALIDATE) {
			m_addGroupMembers = new Hashtable(31);
			m_removeGroupMembers = new Hashtable(31);
			m_addUserMembers = new Hashtable(31);
			m_removeUserMembers = new Hashtable(31);
			super.notifyInvalidation(key, holdername, eventType);
            return;
        }
		else if (holdername.equalsIgnoreCase("DirectoryService.GroupMemberCacheHolder." + super.m_realm.getRealmName()))
		{
			if (eventType == EboState.CREATE)
			{
				System.out.println("******** add group member for: " + key);
				// Only event CREATE (add) and DELETE (remove) are queued here, and they are not applied
				// yet. Other event types for these two holders, including the SILENCE that addMember
				// sends when notification is off, are ignored. The queued keys are replayed by
				// updateMembers on the next members() call.
				m_addGroupMembers.put(key, key);			
			}
			else if (eventType == EboState.DELETE)
			{
				System.out.println("******** remove group member for: " + key);
				m_removeGroupMembers.put(key, key);			
			}	
		}
		else if (holdername.equalsIgnoreCase("DirectoryService.UserMemberCacheHolder." + super.m_realm.getRealmName()))
		{
			if (eventType == EboState.CREATE)
			{
				System.out.println("******** add user member for: " + key);
				m_addUserMembers.put(key, key);							
			}
			else if (eventType == EboState.DELETE)
			{
				System.out.println("******** remove user member for: " + key);
				m_removeUserMembers.put(key, key);			
			}	
		}
		else
		{
			super.notifyInvalidation(key, holdername, eventType);			
		}
    }

    /**
     * Returns all of the members of this group.
     * @param ctx
     * @param group
     *
     * @return An Enumeration containing a list of all the members.
     */
    public Enumeration members (EbiContext ctx, EbiRealmGroup group) throws EboException
    {
        updateMembers(ctx);			
        return super.members(ctx, group);
    }

	/**
	 * Applies the membership changes queued by notifyInvalidation to the local tree. The order is
	 * group adds, then user adds, then group removes, then user removes, so a remove queued for
	 * the same key as an add wins.
	 */
	protected void updateMembers(EbiContext ctx) throws EboException
	{
		if (m_addGroupMembers == null || m_addGroupMembers.size() <= 0)
		{
			//do nothing
		}
		else 
		{
			Set keys = m_addGroupMembers.keySet();
			// The keys are copied to an array first because each entry is removed from the same
			// Hashtable inside the loop.
			String[] stringKeys = new String[keys.size()];
			keys.toArray(stringKeys);
			for (int i = 0; i < stringKeys.length; i++)
			{
				// Keys have the form "group||member" and are split at the first "||". For example,
				// "admins||alice" gives group "admins" and member "alice". A group name that
				// itself contains "||" is split at the wrong place. A key without "||" is dropped
				// without being applied.
				int delimiter = stringKeys[i].indexOf("||");
				if (delimiter != -1)
				{
					String groupName = stringKeys[i].substring(0, delimiter);
					String memberName = 
						stringKeys[i].substring(delimiter + 2, stringKeys[i].length());

					EbiRealmGroup group = (EbiRealmGroup) super.getGroup(ctx, groupName);
			        Group member = super.getGroup(ctx, memberName);

					// If either name no longer resolves, the change is skipped, but its key is
					// still removed from the queue below.
					if (group != null && member != null)
					{
						// Passing false makes addMember publish with event SILENCE instead of CREATE.
						// notifyInvalidation does not queue SILENCE, so replaying a change does not
						// queue it again.
						addMember(ctx, group, member, false);
					}

				}
				//remove key from queue
				m_addGroupMembers.remove(stringKeys[i]);
			}
		}
		if (m_addUserMembers == null || m_addUserMembers.size() <= 0)
		{
			//do nothing
		}
		else 
		{
			Set keys = m_addUserMembers.keySet();
			String[] stringKeys = new String[keys.size()];
			keys.toArray(stringKeys);
			for (int i = 0; i < stringKeys.length; i++)
			{
				int delimiter = stringKeys[i].indexOf("||");
				if (delimiter != -1)
				{
					String groupName = stringKeys[i].substring(0, delimiter);
					String userName = 
						stringKeys[i].substring(delimiter + 2, stringKeys[i].length());

					EbiRealmGroup group = (EbiRealmGroup) super.getGroup(ctx, groupName);
		        	Principal user = super.getUser(ctx, userName);
					if (group != null && user != null)
					{
						addMember(ctx, group, user, false);
					}
				}

				//remove key from queue
				m_addUserMembers.remove(stringKeys[i]);


			}
		}

		if (m_removeGroupMembers == null || m_removeGroupMembers.size() <= 0)
		{
			//do nothing
		}
		else 
		{
			Set keys = m_removeGroupMembers.keySet();
			String[] stringKeys = new String[keys.size()];
			keys.toArray(stringKeys);
			for (int i = 0; i < stringKeys.length; i++)
			{
				int delimiter = stringKeys[i].indexOf("||");
				if (delimiter != -1)
				{
					String groupName = stringKeys[i].substring(0, delimiter);
					String memberName = 
						stringKeys[i].substring(delimiter + 2, stringKeys[i].length());

					EbiRealmGroup group = (EbiRealmGroup) super.getGroup(ctx, groupName);
			        Group member = super.getGroup(ctx, memberName);
					if (group != null && member != null)
					{
						// Passing false means no removal is sent to the cache holder, so applying
						// a remote removal does not trigger another one.
						removeMember(ctx, group, member, false);
					}
				}

				//remove key from queue
				m_removeGroupMembers.remove(stringKeys[i]);
			}
		}
		if (m_removeUserMembers == null || m_removeUserMembers.size() <= 0)
		{
			//do nothing
		}
		else 
		{
			Set keys = m_removeUserMembers.keySet();
			String[] stringKeys = new String[keys.size()];
			keys.toArray(stringKeys);
			for (int i = 0; i < stringKeys.length; i++)
			{
				int delimiter = stringKeys[i].indexOf("||");
				if (delimiter != -1)
				{
					String groupName = stringKeys[i].substring(0, delimiter);
					String userName = 
						stringKeys[i].substring(delimiter + 2, stringKeys[i].length());

					EbiRealmGroup group = (EbiRealmGroup) super.getGroup(ctx, groupName);
		        	Principal user = super.getUser(ctx, userName);

					if (group != null && user != null)
					{
						removeMember(ctx, group, user, false);
					}
				}

				//remove key from queue
				m_removeUserMembers.remove(stringKeys[i]);
			}
		}
    }

    /**
     * adds a new user to the realm
     * @param ctx
     * @param uname
     * @param upass
     *
     */
    public void addUser(EbiContext ctx, String uname, String upass)
        throws EboException
	{
		EbiWriteableRealm wrealm = (EbiWriteableRealm) super.m_realm;
        wrealm.addUser(ctx, uname, upass);

		//we load the user into the cache directly
		EbiRealmUser ru = (EbiRealmUser) wrealm.getUser(ctx, uname);
	    // The user is read back from the realm right after it is created so the cache holds the
	    // realm's own object. If the read returns null, this throws message "71" with the user
	    // name and realm name, and the user has still been created in the realm.
	    if (ru == null) 
	    {
		    throw new EboException(null, getRsrcBundleMgr(),  //$NON-NLS-1$
		                                  g_bdlid, 
		                                  "71", //$NON-NLS-1$
		                                  uname, 
		                                  super.m_realm.getRealmName());
	    }
	    putUserInCache(uname, ru, EboState.CREATE);
    }

    /**
     * adds a new user to the realm
     * @param ctx
     * @param uname
     * @param upass
     * @param udesc
     *
     */
    public void addUser(EbiContext ctx, String uname, String upass, String udesc)
        throws EboException
	{
		// Only the LDAP realm takes a description. For other realms udesc is ignored.
		if (super.isLdapRealm())
		{
			((EboJndiLdapRealm)super.m_realm).addUser(ctx, uname, upass, udesc);
		}
		else
		{
			((EbiWriteableRealm) super.m_realm).addUser(ctx, uname, upass);
		}

		//we load the user into the cache directly
		EbiRealmUser ru = (EbiRealmUser) super.m_realm.getUser(ctx, uname);
	    if (ru == null) 
	    {
		    throw new EboException(null, getRsrcBundleMgr(),  //$NON-NLS-1$
		                                  g_bdlid, 
		                                  "71", //$NON-NLS-1$
		                                  uname, 
		                                  super.m_realm.getRealmName());
	    }
	    putUserInCache(uname, ru, EboState.CREATE);
    }

    /**
     * adds a new group to the realm
     * @param ctx
     * @param gname
     *
     */
    public void addGroup(EbiContext ctx, String gname)
        throws EboException
	{
		EbiWriteableRealm wrealm = (EbiWriteableRealm) super.m_realm;
        wrealm.addGroup(ctx, gname);

		//we load the group into the cache directly
		EbiRealmGroup rg = (EbiRealmGroup) wrealm.getGroup(ctx, gname);
	    // If the group cannot be read back, this throws message "71". The group has still been
	    // created in the realm but is not in the cache.
	    if (rg == null) 
	    {
		    throw new EboException(null, getRsrcBundleMgr(),  //$NON-NLS-1$
		                                  g_bdlid, 
		                                  "71", //$NON-NLS-1$
		                                  gname, 
		                                  super.m_realm.getRealmName());
	    }
	    putGroupInCache(ctx, rg);
    }

    /**
     * removes the user from the realm and the cache
     * @param ctx
     * @param uname
     *
     */
    public void removeUser(EbiContext ctx, String uname)
        throws EboException
	{
        // A null name is ignored rather than passed to the realm.
        if (uname == null) return;

		EbiWriteableRealm wrealm = (EbiWriteableRealm) super.m_realm;
		//strip the spaces in the name 
		if (isLdapRealm()) 
		{
			Principal user = wrealm.getUser(ctx, uname);
			if (user != null)
			{
				// The realm removes the user by the stored name with spaces stripped. This can
				// differ from the name the caller supplied, so cache entries are cleared under
				// both spellings when they differ. If the user is not found, nothing is removed
				// from the realm or the cache.
				String strippeduname1 = EboJndiLdapUtility.stripSpaces(user.getName());
				String strippeduname = EboJndiLdapUtility.stripSpaces(uname);
				wrealm.removeUser(ctx, strippeduname1);
				if (!strippeduname.equals(strippeduname1))
				{
					removeUserFromGroupCache(ctx, strippeduname);
					removeUserFromCache(strippeduname);
				}
				removeUserFromGroupCache(ctx, strippeduname1);
				removeUserFromCache(strippeduname1);
			}		
		}
		else 
		{
			wrealm.removeUser(ctx, uname);
			removeUserFromGroupCache(ctx, uname);
			removeUserFromCache(uname);
		}
	}

    /**
     * Removes the user from the group cache
     * @param ctx
     * @param uname
     *
     */
    public void removeUserFromGroupCache(EbiContext ctx, String uname)
        throws EboException
	{
		// remove this user from all the groups we have in cache
	    Collection groups = super.getGroupsFromCache(ctx, true);
		// Only groups already in the cache are examined. Groups that have not been loaded keep no
		// record of the user to clear.
		if (groups != null)
		{
			Iterator it = groups.iterator();
			while (it.hasNext())
			{
			    EbiRealmGroup group = (EbiRealmGroup)it.next();
				EboRealmTreeNode rtn = super.getGroupNode(ctx, group.getName());
				if (rtn != null && rtn.containsUser(uname))
				{
					rtn.removeUser(uname);
				}
			}	
		}		
	}

    /**
     * removes the group from the realm and the cache
     * @param ctx
     * @param gname
     *
     */
    public void removeGroup(EbiContext ctx, String gname)
        throws EboException
	{
		EbiWriteableRealm wrealm = (EbiWriteableRealm) super.m_realm;
        // The realm is updated first, so if it throws, the cache is left unchanged.
        wrealm.removeGroup(ctx, gname);
   		removeGroupFromCache(ctx, gname);
	}

    /**
     * Modifies the password for a particular user In order to make this call
     * successfully, the caller must supply the old password as a means of
     * authentication.
     *
     * @param ctx
     * @param uname - The name of the user
     * @param opass - The old password
     * @return true upon a successful change in the password, false otherwise.
     */
    public boolean modifyUserPassword(EbiContext ctx, String uname, String opass) 
    	throws EboException, EboSecurityException
	{
		EbiWriteableRealm wrealm = (EbiWriteableRealm) super.m_realm;
        // The cache is not touched, because only the password changes.
        return (wrealm.modifyUserPassword(ctx, uname,opass));		
    }
   
    /**
     * adds a member to the group
     * @param ctx
     * @param group
     * @param member
     *
     */
    public void addMember(EbiContext ctx, EbiRealmGroup group, Principal member)
    	throws EboException
	{	
       // Publishes the change with event CREATE so that other caches queue it.
       addMember(ctx, group, member, true);
    }

    /**
     * adds a member to the group
     * @param ctx
     * @param group
     * @param member
     * @param notifyInvalidation - if true notification is sent from the cacheholder
     *
     */
    public void addMember(EbiContext ctx, EbiRealmGroup group, Principal member, boolean notifyInvalidation)
    	throws EboException
	{
        // The target group must already be in the tree; if getGroupNode returns null the call only
        // logs and returns, so nothing is cached or queued for other servers.
        EboRealmTreeNode rtn = super.getGroupNode(ctx, group.getName());
        if (rtn == null) 
        {
			if (super.m_log.isInfo())
			{
			    String msg = getRsrcBundleMgr().buildMessage(g_bdlid2, "str88", //$NON-NLS-1$
		                                                 group.getName(),
		                                                 null);
		        super.m_log.info(msg);
			}
            return;
        }
		
		// A Group member is linked into the tree only if it already has a node. Otherwise the call
		// does nothing, and no key is published for it.
		if (member instanceof Group)
		{				
            String uname = member.getName();
            EboRealmTreeNode memberRtn = super.getGroupNode(ctx, uname);
            if (memberRtn != null) 
            {
                // A nested group is re-parented under the target group and taken off the root's
                // list of children. removeMember reverses this by putting it back under m_root.
                rtn.setChildGroupNode(memberRtn); 
                memberRtn.setParentGroupNode(rtn);

				if (m_root.getChildGroupNode(uname) != null)
				{
					m_root.removeChildGroupNode(uname);				
				}
				// The key uses the same "group||member" format that updateMembers splits. Key and
				// value are both the key string.
				String key = new StringBuffer().append( group.getName() ).append("||").append( member.getName()).toString();				
				if (notifyInvalidation)
				{
					getGroupMemberCacheHolder().putObjectInCache(key, key, EboState.CREATE);
				}
				else
				{
					getGroupMemberCacheHolder().putObjectInCache(key, key, EboState.SILENCE);
				}
			}
		}
		else
		{
            // User members are loaded before adding, so a later lazy load does not overwrite the
            // newly added user.
            if (!(rtn.isUsersLoaded())) super.loadUserMembers(ctx, group, rtn);

			rtn.setUser(member.getName());
			
			String key = new StringBuffer().append( group.getName() ).append("||").append( member.getName()).toString();
			
			if (notifyInvalidation)
			{
				getUserMemberCacheHolder().putObjectInCache(key, key, EboState.CREATE);
			}
			else
			{
				getUserMemberCacheHolder().putObjectInCache(key, key, EboState.SILENCE);				
			}
		}
	}

    /*
     * Removes a member from a group
     * @param  member - The member to be removed from the group
     */
    public void removeMember(EbiContext ctx, EbiRealmGroup group, Principal member) 
    	throws EboException
	{
		// With notification on, the key is removed from the holder.
		removeMember(ctx, group, member, true);
	}

    /*
     * Removes a member from a group
     * @param  member - The member to be removed from the group
     * @param  group - The group
     */
    public void removeMember(EbiContext ctx, EbiRealmGroup group, Principal member, boolean notifyinvalidation) 
    	throws EboException
	{
        EboRealmTreeNode rtn = super.getGroupNode(ctx, group.getName());
        if (rtn == null) 
        {
			if (super.m_log.isInfo())
			{
			    String msg = getRsrcBundleMgr().buildMessage(g_bdlid2, "str88", //$NON-NLS-1$
			                                                 group.getName(),
			                                                 null);
			    super.m_log.info(msg);
			}
            return;
        }

		if (member instanceof Group)
		{
            EboRealmTreeNode memberRtn = super.getGroupNode(ctx, member.getName());
            if (memberRtn != null) 
            {
                rtn.removeChildGroupNode(member.getName());
                memberRtn.removeParentGroupNode(group.getName());                    
				
				m_root.setChildGroupNode(memberRtn);

				String key = new StringBuffer().append( group.getName() ).append("||").append( member.getName()).toString();				
				// When notification is off, nothing is written to the holder for a removal, unlike
				// addMember, which always writes with either CREATE or SILENCE.
				if (notifyinvalidation)
				{
					((EbiCacheHolder)getGroupMemberCacheHolder()).removeObjectInCache(key);
				}
            }
		}
		else 
		{
			rtn.removeUser(member.getName());
			String key = new StringBuffer().append( group.getName() ).append("||").append( member.getName()).toString();				
			if (notifyinvalidation)
			{
				((EbiCacheHolder)getUserMemberCacheHolder()).removeObjectInCache(key);
			}
		}

	}

    /**
     * Checks to see if specified group name is in the inherited hierachy of the specified child 
     * @param ctx
     * @param groupName name of group
     * @param childName name of child
     * @return true if group name exists in the nested group hierarchy
     */
    public boolean inGroupHierarchy(EbiContext ctx, String groupName, String childName) throws EboException
    {
		// Walks the parent keys of childName recursively. Group names are compared without regard
		// to case. Returns false if childName has no node in the tree.
		boolean found = false;
        EboRealmTreeNode srchhit = super.getGroupNode(ctx, childName);
        if (srchhit == null) 
        {
			if (super.m_log.isInfo())
			{
			    String msg = getRsrcBundleMgr().buildMessage(g_bdlid2, "str88", //$NON-NLS-1$
			                                                 childName,
			                                                 null);
			    super.m_log.info(msg);
			}
			return false;
        }

		Collection parents = srchhit.getParentGroupKeys();
		if (parents != null && parents.size() > 0)
		{
			Iterator it = parents.iterator();
			while (it.hasNext())
			{
				String searchName = (String)it.next();
				if (searchName.equalsIgnoreCase(groupName))
				{
					return true;
				}
				else
				{
					found = inGroupHierarchy(ctx, groupName, searchName);
					if (found)
					{
						return true;
					}
				}
			}
		}
		return found;				
    }	      
		  		

    //implemented as server lifetime object
    protected EbiSrvLifetimeCacheHolder getUserMemberCacheHolder()
    {
        // Created on first use and kept for the life of this object. The holder name includes the
        // realm name, so each realm has its own membership channel.
        if (m_userMemberCacheHolder == null)
        {
	        m_userMemberCacheHolder = EboFactory.getServerLifetimeCacheHolder("com.syrorio.fw.api.EbiSrvLifetimeCacheHolder", "DirectoryService.UserMemberCacheHolder." + super.m_realm.getRealmName());
		}
        return m_userMemberCacheHolder;
    }

    //implemented as server lifetime object
    protected EbiSrvLifetimeCacheHolder getGroupMemberCacheHolder()
    {
        if (m_groupMemberCacheHolder == null)
        {
	        m_groupMemberCacheHolder = EboFactory.getServerLifetimeCacheHolder("com.syrorio.fw.api.EbiSrvLifetimeCacheHolder", "DirectoryService.GroupMemberCacheHolder." + super.m_realm.getRealmName());
		}
        return m_groupMemberCacheHolder;
    }


    public EboWriteableRealmCache() {
        super();
    }

    public EboWriteableRealmCache(EbiWriteableRealm realm) {
        super(realm);
    }
}
