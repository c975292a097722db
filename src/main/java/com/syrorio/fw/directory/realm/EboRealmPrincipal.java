package com.syrorio.fw.directory.realm;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboStringMisc;

import java.io.Serializable;
import java.security.Principal;

/**
 * Provides a container for comparable information for defining a
 * realm principal.
 */

public abstract class EboRealmPrincipal
	implements EbiRealmPrincipal, Serializable
{
	/** The name of this principal. */

	protected String m_name;

	/** The fully qualified name of this object. */

	protected String m_fqname;

	/** The short name. */

	protected String m_shortName;

	/** The realm of this object. */

	protected String m_realm;

	/** The unique ID of this object. */

	protected String m_uniqueID;
	
	/**
	 * The original principal representing this realm user.
	 * When restored from persistence, this is null.
	 */
	
	protected transient Principal m_origPrin;

	/** Internal log. */

	protected transient EbiLog m_log =
		EboLogFactory.getLog(EboLogFactory.DIRECTORY);

	/**
	 * Returns the type of this principal.
	 *
	 * @return Returns "U" for a user, "G" for a group or
	 * "C" for a container.
	 */

	public abstract String getPrincipalType();

	/**
	 * Returns the java.security.Principal object which defined this
	 * principal in its original form.
	 *
	 * @return Returns null if the object was pulled in from persistent
	 * storage, otherwise returns the original object.
	 */

	public Principal getPrincipal()
	{
		// Transient field, so this is null after deserialization even if it was set before.
		return m_origPrin;
	}
	
	/**
	 * Sets the principal object which defined this
	 * principal in its original form.
	 *
	 * @param pal The new principal.
	 */

	public void setPrincipal(Principal pal)
	{
		m_origPrin = pal;
	}
	

	/**
	 * Returns the realm that this object is a part of.
	 *
	 * @return Returns the realm that this object is a part of.
	 */

	public String getRealm()
	{
		return m_realm;
	}

	/**
	 * Sets the realm to which this object is a part of.
	 */

	public void setRealm(String realm)
	{
		m_realm = realm;
	}

	/**
	 * Returns the unique ID of this object within its realm.
	 *
	 * @return Returns the unique ID of this object within its realm.
	 */

	public String getUniqueID()
	{
		return m_uniqueID;
	}

	/**
	 * Sets the unique ID of this object within its realm.
	 */

	public void setUniqueID(String uid)
	{
		m_uniqueID = uid;
	}

	/**
	 * Returns a developer friendly name of this object that is unique
	 * within the entire directory:  ie:  realm\name.
	 *
	 * @return Returns a developer friendly name of this object that is
	 * unique within the entire directory.
	 */

	public String getFullQualifiedName()
	{
		// Computed once and cached; later setRealm() or setName() calls do not change an already
		// cached value.
		if(m_fqname == null)
		{
			String realm = getRealm();
			String name = getName();

			if(realm != null && name != null)
			{
				// For example, realm "corp" and name "jsmith" give "corp\jsmith".
				m_fqname = realm + "\\" + name;
			}
			else
			{				
				// Without a realm the plain name is used, which may itself be null.
				m_fqname = name;
			}
		}

		return m_fqname;
	}

	/**
	 * Sets the fully qualified name of this object that is
	 * unique within the entire directory.
	 */

	public void setFullQualifiedName(String fqname)
	{
		m_fqname = fqname;
	}

	/**
	 * Returns a short version of this object's name that is NOT
	 * necessarily unique within a realm.
	 *
	 * @return Returns a short version of this object's name that is NOT
	 * necessarily unique within a realm.
	 */

	public String getShortName()
	{
		// Cached on first read; a later setName() does not refresh it.
		if(m_shortName == null)
			m_shortName = getName();

		return m_shortName;
	}

	/**
	 * Sets the short name of this object.
	 */

	public void setShortName(String shortName)
	{
		m_shortName = shortName;
	}

	/**
	 * Sets the name of this object.
	 */

	public void setName(String s)
	{
		m_name = s;
	}

	/**
	 * Returns the name of this object.
	 *
	 * @return Returns the name of this object.
	 */

	public String getName()
	{
		// Falls back to the original principal's name and caches it, so it survives serialization
		// only if read before.
		if(m_name == null && m_origPrin != null)
			m_name = m_origPrin.getName();

		return m_name;
	}
	
	/**
	 * This method overrides that of Object and provides
	 * the hashcode that represents this RealmPrincipal.
	 * 
	 * It is based upon what equals() compares: the unique ID,
	 * or without one the fully qualified name.
	 */
	
	public int hashCode()
	{
		String uID = getUniqueID();
		String key = (uID != null) ? uID : getFullQualifiedName();
		return (key == null) ? 0 : key.hashCode();
	}

	/**
	 * This method overrides that of Object and  tests whether
	 * two or more EboRealmPrincipal objects belong to the same
	 * principal at this level.
	 * 
	 * Principals of the same type are compared by unique ID, or, if this
	 * object has no unique ID, by the EboStringMisc.safeCompare() method of
	 * the fullQualifiedName field.  Other objects are compared with the
	 * original principal, if any.
	 * 
	 * @param	o		The object to compare to.
	 * @return	Returns whether on some level, the two objects are
	 * pointing to the same realm user, realm group, or realm container.
	 */
	 
	public boolean equals(Object o)
	{
		boolean b = false;

		if(o instanceof EbiRealmPrincipal)
		{
			EbiRealmPrincipal principal = (EbiRealmPrincipal)o;

			// Type codes must match first, so users, groups and containers never compare equal to
			// each other.
			if(getPrincipalType().equals(principal.getPrincipalType()))
			{
				String uID = getUniqueID();
				
				// A unique ID on this object takes precedence; the other object's ID may be null,
				// giving false.
				if(uID != null)
				{
					b = uID.equals(principal.getUniqueID());
				}
				else
				{
					// Names are compared only when this object has no unique ID.
					b = EboStringMisc.safeCompare(
							getFullQualifiedName(),
							principal.getFullQualifiedName()) == 0;
				}
			}
		}
		else if(m_origPrin != null)
		{
			// A foreign Principal is equal only to this object's original principal; after
			// deserialization this branch always yields false.
			b = m_origPrin.equals(o);
		}

		return b;
	}

	/**
	 * Returns a printable string representation of this principal.
	 *
	 * @return Returns a printable string representation of this
	 * principal.
	 */

	public String toString()
	{
		String s = getClass().getName();

		s += ", realm=" + getRealm();
		s += ", short name=[" + getShortName() + "]";
		s += ", name=[" + getName() + "]";
		s += ", fully qualified name=[" + getFullQualifiedName() + "]";
		
		String uID = getUniqueID();
		s += ", unique ID=" + uID;
		
		return s;
	}
}
