package com.syrorio.fw.server.ldap.realm;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.directory.factory.EboFactory;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.jndi.EboJndiLdapPool;
import com.syrorio.fw.util.jndi.EboJndiLdapUtility;
import com.syrorio.fw.util.jndi.EboLdapSearchHelper;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import javax.naming.NamingSecurityException;
import javax.naming.directory.NoSuchAttributeException;

/***********************************************************************
 * @summary A JNDI implementation of the Group interface
 ***********************************************************************/
public class EboJndiLdapGroup extends EboJndiLdapUser implements Group
{
	// private data and constants
	protected static final String		g_bdlId							= EboDirectoryExceptionRsrc.BUNDLE_ID;
	/**
	 * Static, so the constructor's configured override applies to every instance in the JVM; the
	 * last group constructed with a non-empty setting wins.
	 */
	static String						MEMBER_ATTRIB					= "uniqueMember";
	/**
	 * Static and reset by every constructor from configuration; when null, membership is written
	 * only on the group entry, not mirrored on the user entry.
	 */
	static String						USER_MEMBER_ATTRIB				= null;
	protected EbiContext				m_ctx;
	private EboJndiLdapPool 									m_adminPool;
	protected long m_connPoolWait = 120000;
	protected long m_connTimeout = 60000;
	protected String m_ldaphost;
	protected boolean m_useSsl=false;

	protected String					m_objectClass					= "objectClass";
	protected String					m_dynamicGroupObjClass			= "dynamicGroup";
	protected String					m_dynamicGroupAuxObjClass		= "dynamicGroupAux";


	/***********************************************************************
	 * Construct an instance using the specified DN and read the realm
	 * settings from the configuration.
	 * 
	 * @param dn
	 *            The dn of the group.
	 ***********************************************************************/
	public EboJndiLdapGroup(EbiContext ctx, EboJndiLdapPool adminPool,String dn)
	{
		super(dn);
		this.m_ctx = ctx;
		m_adminPool = adminPool;
		
		// Every construction re-reads the configuration and overwrites the shared static member
		// attributes, so changing the settings affects groups built earlier too.
		EbiConfig m_cfg =com.syrorio.fw.factory.EboFactory.getConfig();
		String mattr = m_cfg.getProperty("DirectoryService/realms/jndi/params/GROUP_USER_MEMBER_ATTRIB");
		// An empty or missing setting keeps the current attribute name instead of clearing it.
		if (mattr!=null&&mattr.length()!=0)
			MEMBER_ATTRIB = mattr;
		USER_MEMBER_ATTRIB = m_cfg.getProperty("DirectoryService/realms/jndi/params/USER_GROUP_MEMBER_ATTRIB");
		
		m_connPoolWait = m_cfg.getLongProperty("DirectoryService/realms/jndi/params/ADMIN_CONNECTION_POOL_WAIT",m_connPoolWait);
		m_connTimeout = m_cfg.getLongProperty("DirectoryService/realms/jndi/params/CONNECTION_TIMEOUT",m_connTimeout);
		m_ldaphost = m_cfg.getProperty("DirectoryService/realms/jndi/params/AUTHORITY");
		m_useSsl = m_cfg.getBooleanProperty("DirectoryService/realms/jndi/params/USE_SSL",m_useSsl);
		
	}


	/***********************************************************************
	 * Return a connection for operations with the user performed by the
	 * operation.
	 ***********************************************************************/
	protected EbiDirectoryConnection getJndiUserConnection()
	{
		EbiDirectoryConnection conn = null;
		EbiContext ctx = getContext();
		// Without a context there is no session connection to borrow, so the anonymous path below
		// is always taken.
		if(ctx!=null)
			conn = (EbiDirectoryConnection) ctx.getEbiSession().getValue("com.syrorio.fw.directory.api.EbiDirectoryConnection");		
		
		try
		{
			// no session connection: open an anonymous one
			if(conn==null)
			{
				conn = EboFactory.getDirectoryConnection();
				// Null credentials give an anonymous bind to the configured host; writes made
				// through it succeed only if the directory allows anonymous changes.
				conn.authenticate(this.m_ldaphost,null,null,m_useSsl);
			}
			
			conn.setTimeout(m_connTimeout);

			// Reconnecting here means a pooled or session connection that timed out is usable
			// again before it is returned.
			if (conn.isDisconnected()) conn.connect();
			return conn;
		}						
		catch (Exception e)
		{
			throw new EboRuntimeException(e, "");
		}
	}

	public EbiContext getContext()
	{
		return m_ctx;
	}

	public void setContext(EbiContext ctx)
	{
		m_ctx = ctx;
	}

	private EbiDirectoryConnection getJndiAdminConnection()
	{
		EbiDirectoryConnection conn = null;

		try
		{
			// Returns null rather than failing when no pool was given; callers then treat the
			// group as having no members and as not dynamic.
			if (m_adminPool!=null)
				conn = m_adminPool.getConnection(m_connPoolWait);
			if (conn!=null)
			{
				conn.setTimeout(m_connTimeout);
				if (conn.isDisconnected()) conn.connect();
			}
			return conn;
		}				
		catch (Exception e)
		{
			throw new EboRuntimeException(e, "");
		}
	}

	/***********************************************************************
	 * INTERNAL USE ONLY Release connection to the underlying directory
	 ***********************************************************************/
	private void releaseJndiAdminConnection(EbiDirectoryConnection ldapConnection) throws Exception
	{
		m_adminPool.releaseConnection(ldapConnection);
	}

	/***********************************************************************
	 * Add the specified principal to this group.
	 * <p>
	 * INTERNAL USE ONLY inherited from Group Object.
	 * <p>
	 * 
	 * @param principal
	 *            The user to be added to this group.
	 * 
	 * @return True if successful, false if not.
	 ***********************************************************************/
	public boolean addMember(Principal principal)
	{
		boolean rc = false;

		// Skips the directory write when the principal is already a member, so a duplicate add
		// returns false instead of adding a second value.
		if (principal != null && isMember(principal) == false)
		{
			EbiDirectoryConnection ldapConnection = getJndiUserConnection();

			if (ldapConnection != null)
			{
				try
				{					
					// Dynamic group membership comes from the directory, not from the member
					// attribute, so edits are refused with message "85".
					if (isDynamicGroup(getName()))
					{
						throw new EboRuntimeException((Exception) null, getRsrcBundleMgr(), g_bdlId,
								"85",
								getName(), null);
					}
					// The group entry is updated before the user entry; if the second write fails,
					// the first is not undone and the two sides disagree.
					EboJndiLdapUtility.addStringAttribValue(ldapConnection, getName(), MEMBER_ATTRIB, principal.getName());

					if(USER_MEMBER_ATTRIB!=null)
						EboJndiLdapUtility.addStringAttribValue(ldapConnection, principal.getName(), USER_MEMBER_ATTRIB, getName());
						
					rc = true;
					// Reached only after both writes succeed; on an exception the connection is
					// not idled here.
					ldapConnection.idle();
				}
				catch (NoSuchAttributeException e)
				{
					throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlId,
							"82", null);
				}
				catch (NamingSecurityException e)
				{
					throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlId,
							"82", null);
				}
				catch (Exception e)
				{
					int i=0;
					throw new EboRuntimeException(e, "");
				}
			}
		}

		return rc;
	}

	/***********************************************************************
	 * Remove the specified principal from this group.
	 * <p>
	 * INTERNAL USE ONLY inherited from Group Object.
	 * <p>
	 * 
	 * @param principal
	 *            The user to be removed from this group.
	 * 
	 * @return True if successful, false if not.
	 ***********************************************************************/
	public boolean removeMember(Principal principal)
	{
		boolean rc = false;

		// Removing a non-member returns false without touching the directory.
		if (principal != null && isMember(principal) == true)
		{
			EbiDirectoryConnection ldapConnection = getJndiUserConnection();

			if (ldapConnection != null)
			{
				try
				{
					if (isDynamicGroup(getName()))
					{
						throw new EboRuntimeException((Exception) null, getRsrcBundleMgr(), g_bdlId,
								"85",
								getName(), null);
					}
					// Same order as addMember: group side first, then the optional back-reference
					// on the user entry.
					EboJndiLdapUtility.removeStringAttribValue(ldapConnection, getName(), MEMBER_ATTRIB, principal.getName());
					if(USER_MEMBER_ATTRIB!=null)
						EboJndiLdapUtility.removeStringAttribValue(ldapConnection, principal.getName(), USER_MEMBER_ATTRIB, getName());
					rc = true;
					ldapConnection.idle();
				}
				catch (NoSuchAttributeException e)
				{
					throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlId,
							"82", null);
				}
				catch (NamingSecurityException e)
				{
					throw new EboRuntimeException(e, getRsrcBundleMgr(), g_bdlId,
							"82", null);
				}
				catch (Exception e)
				{
					int i=0;
					throw new EboRuntimeException(e);
				}
			}
		}

		return rc;
	}

	/***********************************************************************
	 * Return true if the specified principal is a member of this group.
	 * <p>
	 * Inherited from the Group object.
	 * <p>
	 * 
	 * @param principal
	 *            The principal to be tested for membership.
	 * 
	 * @return True if successful, false if not.
	 ***********************************************************************/
	public boolean isMember(Principal principal)
	{

		boolean rc = false;

		if (principal != null)
		{
			try
			{				
				EbiDirectoryConnection ldapConnection = getJndiAdminConnection();
				if (ldapConnection != null){
					// Uses an LDAP compare on the group's member attribute, so the test is by
					// exact DN value as the server matches it, not by this class's
					// case-insensitive equals.
					try {
					rc = EboJndiLdapUtility.compareStringAttribute(ldapConnection, getName(), MEMBER_ATTRIB, principal
							.getName());
					
					} finally {
					// Released whether or not the compare succeeds.
					releaseJndiAdminConnection(ldapConnection);
					}
				}
					
			}
			catch (Exception e)
			{
				throw new EboRuntimeException(e);
			}
		}

		return rc;
	}

	/***********************************************************************
	 * Return an enumeration of the principals that are members of this group.
	 * <p>
	 * 
	 * @return The members, or null if the group has none or no admin
	 *         connection is available.
	 ***********************************************************************/
	public Enumeration members()
	{
		Enumeration principals = null;

		EbiDirectoryConnection ldapConnection = getJndiAdminConnection();
		if (ldapConnection != null)
		{
			try
			{
				try {
				Collection members = EboJndiLdapUtility.readMultiStringAttribute(ldapConnection, getName(),
						MEMBER_ATTRIB);

				// members will be a list of dn's -make them into EboJndiLdapUsers
				if (members != null && members.size() > 0)
				{
					Vector vect = new Vector(members.size());
					// Each value is taken to be a DN; a non-string value would fail the cast here.
					for (String dn : (Collection<String>) members)
						vect.add(new EboJndiLdapUser(dn));

					// The enumeration is a snapshot; later directory changes are not reflected in
					// it.
					principals = vect.elements();
				}

				} finally {
				// Released even if the read throws.
				releaseJndiAdminConnection(ldapConnection);
				}
			}
			catch (Exception e)
			{
				throw new EboRuntimeException(e);
			}
		}
		return principals;
	}

	/***********************************************************************
	 * Return true if the specified object equals this, false if it does not.
	 * <p>
	 * INTERNAL USE ONLY inherited from Object.
	 * <p>
	 * Groups are compared by name, ignoring case.
	 ***********************************************************************/
	public boolean equals(Object obj)
	{
		boolean rc = false;

		// Only groups compare equal to groups; the superclass equals accepts any user instance, so
		// a user compared with a group can be equal one way but not the other.
		if (obj instanceof EboJndiLdapGroup)
		{
			Group thatObj = (Group) obj;
			rc = getName().equalsIgnoreCase(thatObj.getName());
		}

		return rc;
	}

	/***********************************************************************
	 * Return TRUE if specified group is a dynamic group. Otherwise, return
	 * FALSE.
	 ***********************************************************************/
	protected boolean isDynamicGroup(String group)
	{
		boolean rc = false;
		
		try{
		EbiDirectoryConnection ldapConnection = getJndiAdminConnection();
		if (ldapConnection != null)
		{
			// True when the entry's objectClass is either the dynamic group class or its auxiliary
			// form.
			try {
			rc = EboJndiLdapUtility.compareWithFilter(ldapConnection, group, EboLdapSearchHelper.genIn(m_objectClass, new String[]
					{ m_dynamicGroupObjClass, m_dynamicGroupAuxObjClass }, false));
			
			} finally {
			// Released even on exception, as in the other admin-pool readers.
			releaseJndiAdminConnection(ldapConnection);
			}
		}
		return rc;
		}
		catch (Exception e)
		{
			throw new EboRuntimeException(e);
		}
	}

	// helper methods
	/***********************************************************************
	 * INTERNAL USE ONLY Will use Resource Bundle Manager
	 ***********************************************************************/
	protected EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

}
