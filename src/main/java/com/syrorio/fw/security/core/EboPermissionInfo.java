package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.security.api.EbiPermissionInfo;
import com.syrorio.fw.security.api.EbiPrincipalInfo;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

/**
 * This class holds permission info data including the list of users and groups 
 * that can execute a permission (function) on an element.
 *
 */
public class EboPermissionInfo extends EboFrameworkElement implements EbiPermissionInfo, EbiConstants
{
	private HashMap m_prinInfoList = new HashMap(89);
	private boolean m_restricted;
	/**
	 * The manager is transient, so it is null after deserialization; getResourceManager fetches it
	 * again on demand.
	 */
	private transient EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
	private String m_bdlid = EboSecurityExceptionRsrc.BUNDLE_ID;

	
	/**
		* instanciate the EboPermissionInfo bean
		*/
	public EboPermissionInfo () {
		super ( "com.syrorio.fw.security.api.EbiPermissionInfo" );
	}

	/**
	 * Reads the same property as getFrameworkElementUUID and returns null when no memento exists.
	 */
	public String getElementUUID()
	{
		if ( super.m_memento == null )
			return ( null );
		else
			return ( (String)super.m_memento.getProperty("SECURITYACCESSRIGHTS.FWELEMENTIID") );
	}

	/**
		* Get the Framework Element UUID. This is the internal ID of
		* the EboFrameworkElement that the permission defined by this bean
		* is associated with.
		* @return the element UUID for this permission
		* @see #setFrameworkElementUUID
		*/
	public String getFrameworkElementUUID()
	{
		if ( super.m_memento == null )
			return ( null );
		else
			return ( (String)super.m_memento.getProperty("SECURITYACCESSRIGHTS.FWELEMENTIID") );
	}

	/**
		* Set the Framework Element UUID. This is the internal ID of
		* the EboFrameworkElement that the permission defined by this bean
		* is associated with.
		* @param uuid the element UUID for this permission
		* @see #getFrameworkElementUUID
		*/
	public void setFrameworkElementUUID ( String uuid )
	{
		if ( isReadOnly() )
		{
			throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
		}
		// Both null and empty IDs are rejected with message "4" before the memento is touched.
		if ( uuid == null || uuid.length() == 0 )
		{
			throw new EboApplicationException( (Throwable)null, getResourceManager(), m_bdlid, "4");
		}
		getMemento().setProperty( "SECURITYACCESSRIGHTS.FWELEMENTIID", (Object)uuid );
	}

	/**
		* Get the numeric value of this permission as used in the permission mask field.
		* @return the permission number
		* @see #setPermissionID
		*/
	public int getPermissionID()
	{
		// -1 means no memento or no stored ID; callers must not treat it as a valid permission
		// number.
		if ( super.m_memento == null )
			return ( -1 );

		Integer bi = (Integer)super.m_memento.getProperty("SECURITYACCESSRIGHTS.PERMISSIONID");

		if ( bi == null )
			return ( -1 );

		return ( bi.intValue() );
	}

	/**
		* Set the numeric value of this permission as used in the permission mask field.
		* @param permissionID the permission numeric value
		* @see #getPermissionID
		*/
	public void setPermissionID ( int permissionID )
	{
		Object bi;

		if ( isReadOnly() )
		{
			throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
		}
		bi = (Object)new Integer (permissionID);
		getMemento().setProperty( "SECURITYACCESSRIGHTS.PERMISSIONID", bi );
	}

	/**
		* Get the permission UUID. This is the internal ID of
		* the EboPermissionInfo bean that represents the permission stored in the database.
		* @return the permission ID in the database for this permission access rights
		* @see #setPermissionUUID
		*/
	public String getPermissionUUID()
	{
		if ( super.m_memento == null )
			return ( null );
		else
			return ( (String)super.m_memento.getProperty("SECURITYACCESSRIGHTS.IID") );
	}

	/**
		* Set the permission UUID to a newly generated unique ID.
		* The permission UUID can only be set once.
		* @see #getPermissionUUID
		*/
	public void setPermissionUUID ()
	{
		if ( isReadOnly() )
		{
			throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
		}
		// internal ID can only be set once. After is is set, it cannot be changed
		if ( getPermissionUUID() != null )
		{
			throw new EboApplicationException( (Throwable)null, getResourceManager(), m_bdlid, "2");
		}
		getMemento().setProperty( "SECURITYACCESSRIGHTS.IID", super.generateUUID() );
	}

	/**
		* Set the permission UUID. This is the internal ID of
		* the EboPermissionInfo bean that represents the permission stored in the database.
		* The permission UUID can only be set once.
		* @param uuid database permission ID for an existing permission
		* @see #getPermissionUUID
		*/
	public void setPermissionUUID ( String uuid )
	{
		if ( isReadOnly() )
		{
			throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
		}
		// internal ID can only be set once. After is is set, it cannot be changed
		if ( getPermissionUUID() != null )
		{
			throw new EboApplicationException( (Throwable)null, getResourceManager(), m_bdlid, "2");
		}
		// A null uuid is accepted here and leaves the ID unset, so a later call can still set it.
		super.getMemento().setProperty( "SECURITYACCESSRIGHTS.IID", uuid );
	}

	/**
		* Is this a restricted permission.
		* @return True if this is a restricted permission
		*  @see #setRestrictedPermission
		*/
	public boolean isPermissionRestricted()
	{
		// The restricted flag lives in a field, not in the memento, so it is not among the stored
		// SECURITYACCESSRIGHTS properties; it defaults to false.
		return ( m_restricted );
	}

	/**
		* Set this as a restrictive permission.
		* @see #setUnRestrictedPermission
		*/
	public void setRestrictedPermission()
	{
		if ( isReadOnly() )
		{
			throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
		}
		m_restricted = true;
	}

	/**
		* Set this as an unrestrictive permission. This is the default setting.
		* @see #setRestrictedPermission
		*/
	public void setUnRestrictedPermission ()
	{
		if ( isReadOnly() )
		{
			throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
		}
		m_restricted = false;
	}

	/**
		* Get list of principal objects for users and groups that can execute
		* this permission on an element.
		* @return a list of principal objects
		* @see #getPrincipalInfoList
		*/
	public Principal [] getPrincipalList()
	{
		// Returns null rather than an empty array when there are no principals; callers must check
		// for null.
		if ( m_prinInfoList == null || m_prinInfoList.size() == 0 )
		{
			return ( null );
		}

		ArrayList prinList = new ArrayList();
		Object [] keyset = m_prinInfoList.keySet().toArray();

		for ( int i=0; i < keyset.length; i++ )
		{
			EbiPrincipalInfo prinInfo = (EbiPrincipalInfo)m_prinInfoList.get(keyset[i]);
			Principal prin = prinInfo.getPrincipal();

			prinList.add (prin);
		}

		Principal [] pal = new Principal[prinList.size()];

		prinList.toArray (pal);

		return ( pal );
	}

	/**
		* Get list of EbiPrincipalInfo objects for users and groups that can execute
		* this permission on an element.
		* @return a list of EbiPrincipalInfo objects
		* @see #getPrincipalList
		*/
	public EbiPrincipalInfo [] getPrincipalInfoList()
	{
		// Returns null rather than an empty array when no principals are held.
		if ( m_prinInfoList == null || m_prinInfoList.size() == 0 )
		{
			return ( null );
		}

		Collection values = m_prinInfoList.values();
		EbiPrincipalInfo [] prins = new EbiPrincipalInfo[values.size()];

		values.toArray (prins);

		return ( prins );
	}

	/**
		* Add a principal that can execute the permission on an element.
		* @param prin that can execute this permission
		* @return true if the insert was successfull
		* @see #removePrincipal
		*/
	public boolean addPrincipal (Principal prin)
	{
		boolean retVal = true;
		EbiPrincipalInfo prinInfo;
		String name;

		if ( isReadOnly() )
		{
			throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
		}
		if ( prin == null )
		{
			return ( false );
		}

		name = (prin instanceof EbiRealmPrincipal ) ?
					((EbiRealmPrincipal)prin).getFullQualifiedName() : prin.getName();

		// get principl full qualified domain name, set it as a key to a HashMap,
		// and add the pris info entry to the permission's principal list
		// if it doesn't exist
		if ( m_prinInfoList == null || m_prinInfoList.size() == 0 )
		{
			// principal info list is empty. prin can be added
			prinInfo = getPrincipalInfo (prin);
			// The key is the full qualified name for realm principals and getName() otherwise, so
			// two principals with equal keys count as one and a second add returns false without
			// replacing the first entry.
			m_prinInfoList.put ( name, prinInfo);
		}
		else if ( m_prinInfoList.size() > 0 && m_prinInfoList.get(name) == null )
		{
			prinInfo = getPrincipalInfo (prin);
			m_prinInfoList.put ( name, prinInfo );
		}
		else
		{
			// prin was not added
			retVal = false;
		}

		return ( retVal );
	}

	public boolean addPrincipal ( EbiPrincipalInfo prinInfo )
	{
		String name;

if ( isReadOnly() )
{
	throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
}
		if ( prinInfo == null )
		{
			throw new EboApplicationException( (Throwable)null, getResourceManager(), m_bdlid, "4");
		}

		name = prinInfo.getPrincipalName();

		// Unlike addPrincipal(Principal), this overwrites any entry already stored under the same
		// name and always returns true, so callers cannot detect a duplicate from the result.
		m_prinInfoList.put ( name, prinInfo );

		return ( true );
	}

	/**
		* Remove a principal from the list of principal that can execute the permission
		* on an element.
		* @param prin gto be removed from this permission
		* @see #addPrincipal
		* @see #removeAllPrincipals
		*/
	public void removePrincipal (  Principal prin )
	{
		String name;

		if ( isReadOnly() )
		{
			throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
		}

		if ( prin != null )
		{
			name = (prin instanceof EbiRealmPrincipal ) ?
						((EbiRealmPrincipal)prin).getFullQualifiedName() : prin.getName();

			m_prinInfoList.remove( name );
		}
	}

	/**
		* Remove a principal from the list of principal that can execute the permission
		* on an element.
		* @param prinName of the principal object that is to be removed from this permission.
		* The name must match the key under which the principal was added.
		* @see #addPrincipal
		* @see #removeAllPrincipals
		*/
	public void removePrincipal ( String prinName )
	{
		if ( isReadOnly() )
		{
			throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
		}

		m_prinInfoList.remove(prinName);
	}

	/**
		* Remove all principals at once.
		* The Hash map that stores principal references is recreated.
		* @see #addPrincipal
		* @see #removePrincipal
		*/
	public void removeAllPrincipals()
	{
		if ( isReadOnly() )
		{
			throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
		}

		// delete the principal info list recreate it
		m_prinInfoList = null;
		// A fresh map replaces the old one, so arrays or maps obtained earlier are left unchanged
		// and clones made before this call keep their entries.
		m_prinInfoList = new HashMap (89);
	}

	/**
		* Does this permission contain a principal that matches this principal name.
		* Only EbiRealmPrincipal objects are matched.
		* @param prin to be checked for in the permission's principal list
		* @return true if this principal is in the list of principals for this permission
		*/
	public boolean hasPrincipal ( Principal prin )
	{
		String name;
		boolean hasIt = false;

		if ( m_prinInfoList == null || m_prinInfoList.size() == 0 )
		{
			return ( false );
		}

		if ( prin instanceof EbiRealmPrincipal )
		{
			name = ((EbiRealmPrincipal)prin).getFullQualifiedName();
			// Only EbiRealmPrincipal objects are looked up; any other Principal returns false even
			// if it was added under its getName() key by addPrincipal.
			hasIt = m_prinInfoList.containsKey ( name );
		}

		return ( hasIt );
	}

	/**
		* Does this permission contain an EbiPrincipalInfo object for this principal.
		* @param the information about a principal. If it exists in this permission object
		* than the method will return true. Otherwise, it will return false
		* @return true if this principal is in the list of principals for this permission
		*/
	public boolean hasPrincipal ( EbiPrincipalInfo prinInfo )
	{
		String name;

		if ( m_prinInfoList == null || m_prinInfoList.size() == 0 )
		{
			return ( false );
		}

		// A null prinInfo throws here unless the list is empty, in which case false is returned
		// first.
		name = prinInfo.getPrincipalName();

		return ( m_prinInfoList.containsKey ( name ) );
	}

	// helper method to transform a Principal into an EbiPrincipalInfo
	// object
	public EbiPrincipalInfo getPrincipalInfo (Principal prin)
	{
		EbiPrincipalInfo info = null;
		String name = null;

		try
		{
			info = (EbiPrincipalInfo)EboFactory.getElement ( "com.syrorio.fw.security.api.EbiPrincipalInfo" );
		}
		catch ( Exception ex )
		{
			throw new EboApplicationException ( ex, "" );
		}
		name = (prin instanceof EbiRealmPrincipal ) ?
					((EbiRealmPrincipal)prin).getFullQualifiedName() : prin.getName();
		info.setPrincipalName ( name );
		// Group is tested before EbiRealmContainer, so a principal implementing both is typed "G";
		// anything neither a group nor a container is typed "U".
		if ( prin instanceof Group )
			info.setPrincipalType ( "G" );
		else if ( prin instanceof EbiRealmContainer )
			info.setPrincipalType ( "C" );
		else
			info.setPrincipalType ( "U" );

		// The info copies the permission UUID at creation time, so a principal added before
		// setPermissionUUID carries null here and is not refreshed when the UUID is set later.
		info.setPermissionUUID ( getPermissionUUID() );

		return ( info );
	}

	/**
		* Get a principal from the EbiPrincipalInfo object.
		* @param info the information about a principal
		* @return the principal described by info
		*/
	public Principal getPrincipal (EbiPrincipalInfo info)
	{
		return ( info.getPrincipal() );
	}

	/**
		* Set the type of elements that this permission can be executed on.
		* @param elementTypeID of elements that this permission can be executed on.
		*/
	public void setElementTypeID ( int elementTypeID )
	{
		if ( isReadOnly() )
		{
			throw new EboApplicationException((Throwable)null, getResourceManager(), m_bdlid, "3");
		}

		getMemento().setProperty( "SECURITYACCESSRIGHTS.ELEMENTTYPEID", EboMisc.getInteger(elementTypeID) );
	}

	/**
		* Get the type element ID that this permission can be executed on.
		* @return the element type ID, or -1 if it is not set
		*/
	public int getElementTypeID()
	{
		int elementTypeID = -1;

		if ( super.m_memento != null )
		{
			Integer bi = (Integer)super.m_memento.getProperty("SECURITYACCESSRIGHTS.ELEMENTTYPEID");
			if ( bi != null )
				elementTypeID = bi.intValue();
		}

		return ( elementTypeID );
	}

	/**
		* Get the Timestamp when this permission information was last updated.
		* @return java.sql.Timestamp of the last update time
		*/
	public Timestamp getLastModified()
	{
		if ( super.m_memento != null )
			return ( (Timestamp)super.m_memento.getProperty("SECURITYACCESSRIGHTS.UPDATETIME") );
		else
			return ( null );
	}

	/**
		* Set the Timestamp when this permission information was last updated
		* to the current time.
		*/
	public void setLastModified ()
	{
		// Unlike the other setters, the audit setters silently do nothing on a read-only
		// permission instead of throwing.
		if ( !isReadOnly() )
		{
			Date date = new Date();
			long time = date.getTime();

			super.getMemento().setProperty("SECURITYACCESSRIGHTS.UPDATETIME", new Timestamp(time));
		}
	}

	/**
		* Get name of the userr who last updated this user's permission.
		* @return user name of the last user to update this user
		*/
	public String getLastModifiedBy ()
	{
		if ( super.m_memento != null )
			return ( (String)super.m_memento.getProperty("SECURITYACCESSRIGHTS.UPDATEUSER") );
		else
			return ( null );
	}

	/**
		* Set name of the userr who last updated this user's permission.
		* @param user name of the last user to update this permission
		*/
	public void setLastModifiedBy ( String user )
	{
		if ( !isReadOnly() )
		{
			super.getMemento().setProperty("SECURITYACCESSRIGHTS.UPDATEUSER", user);
		}
	}

	/**
		* Create a copy of this permission.
		*/
	public Object clone()
	{
		EboPermissionInfo perm = (EboPermissionInfo)super.clone();
		// The memento is cloned separately so property changes on the copy do not reach this
		// permission's stored values.
		perm.m_memento = (EbiElementMemento)((EboElementMemento)super.m_memento).clone();

		// copy the principal info map
		perm.m_prinInfoList = (HashMap)m_prinInfoList.clone();

		// The copy is made writable again so it can be edited even when this permission is
		// read-only.
		perm.resetReadOnly();
		return ( perm );
	}

	public String toString()
	{
		return ( "SECURITY: ACL for a Permission { Element UUID=" + getElementUUID() +
				", Permission ID=" + getPermissionID() + ", Element type ID=" +
				getElementTypeID() + ", isReadOnly=" + this.isReadOnly() + ", isRestricted=" +
				isPermissionRestricted() + ", principalList=" + getPrincipals() + " }" );
	}

	private String getPrincipals()
	{
		Principal [] prinList = getPrincipalList();
		String prins = null;

		if ( prinList == null || prinList.length <= 0 )
			return ( prins );

		for ( int i=0; i < prinList.length; i++ )
		{
				// prins starts as null, so string concatenation yields "null" followed by the
				// names run together without separators, e.g. "nullAB" for principals A and B.
				prins = prins + prinList[i].getName();
		}

		return ( prins );
	}

	private EboRsrcBundleMgr getResourceManager()
	{
		// Reloads the bundle manager lazily, covering the transient field being null after
		// deserialization.
		if ( m_rsrcMgr == null )
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();

		return ( m_rsrcMgr );
	}
}
