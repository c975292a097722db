package com.syrorio.fw.directory.event.api;

import com.syrorio.fw.directory.api.EbiRealmPrincipal;

import java.security.Principal;

/**
 * Event signalling that a user was added.
 */
public class EboAddUserEvent extends EboPrincipalEvent
{
	/**
	 * Returns an event id uniquely identifying this event type.
	 */
	public int getEventID()
	{
	    // Must stay distinct from 1102, 1103 and 1104 used by the sibling principal events.
	    return 1101;
	}

	/**
	 * Returns a string containing a verbose description of this event suitable
	 * for writing to the Message Log.
	 */
	public String getVerboseDescr()
	{
	    String principalAsString = null;
	    
	    Principal p = getPrincipal();
	    if (p != null)
	        principalAsString = p.toString();
	    
	    // All four principal events use the same "str45" message; only the event id tells them
	    // apart in the log.
	    return super.getRsrcBundleMgr().buildMessage(
            g_bdlId, "str45", principalAsString);
	}

	/**
	 * Creates an instance of <CODE>EboAddUserEvent</CODE>.
	 *
	 * @param user The user that was added
	 */
	public EboAddUserEvent (EbiRealmPrincipal user)
	{
		super (user);
	}

	/**
	 * Creates an instance of <CODE>EboAddUserEvent</CODE>.
	 *
	 * @param user The user that was added
	 */
	public EboAddUserEvent (EbiRealmPrincipal user, int state)
	{
		super (user, state);
	}
}
