package com.syrorio.fw.directory.realm;

import com.syrorio.fw.directory.api.EbiAuthUserContext;
import com.syrorio.fw.directory.api.EbiRealmUser;

/**
 * Represents a user in a realm in a container based directory.
 */

public class EboRealmUser extends EboRealmPrincipal
	implements EbiRealmUser
{
	/**
	 * The EbiAuthUserContext object.
	 */

	protected EbiAuthUserContext m_auc;

	/**
	 * Returns the type of this principal.
	 *
	 * @return Returns "U".
	 */

	public String getPrincipalType()
	{
		// Type code "U"; base equals() requires matching codes.
		return "U";
	}
	
	/**
	 * Returns the user context object.
	 * 
	 * @return Returns the EbiAuthUserContext object.
	 */

	public EbiAuthUserContext getAuthUserContext()
	{
		// Not transient, so it is serialized along with the user.
		return m_auc;
	}
	
	/**
	 * Sets the EbiAuthUserContext object.
	 * 
	 * @param v User context object.
	 */
	
	public void setAuthUserContext(EbiAuthUserContext v)
	{
		// Stores the reference as given; null is accepted.
		m_auc = v;
	}
}
