package com.syrorio.fw.directory.event.api;

import com.syrorio.fw.directory.api.EbiRealmPrincipal;

import java.security.Principal;

/**
 * Event signalling that a user was deleted.
 */
public class EboDeleteUserEvent extends EboPrincipalEvent
{
	/**
	 * Returns an event id uniquely identifying this event type.
	 */
	public int getEventID()
	{
	    // Must stay distinct from 1101, 1103 and 1104 used by the sibling principal events.
	    return 1102;
	}

	/**
	 * Returns a string containing a verbose description of this event suitable
	 * for writing to the Message Log.
	 */
	public String getVerboseDescr()
	{
	    String principalAsString = null;
	    
	    // Guarded because toString on a missing principal would throw; null is handed to the
	    // message builder instead.
	    Principal p = getPrincipal();
	    if (p != null)
	        principalAsString = p.toString();
	    
	    return super.getRsrcBundleMgr().buildMessage(
            g_bdlId, "str45", principalAsString);
	}

	/**
	 * Creates an instance of <CODE>EboDeleteUserEvent</CODE>.
	 *
	 * @param user The user that was deleted
	 */
	public EboDeleteUserEvent (EbiRealmPrincipal user) 
	{
		super (user);
	}

	/**
	 * Creates an instance of <CODE>EboDeleteUserEvent</CODE>.
	 *
	 * @param user The user that was deleted
	 */
	public EboDeleteUserEvent (EbiRealmPrincipal user, int state) 
	{
		super (user, state);
	}
}
