package com.syrorio.fw.directory.event.api;

import com.syrorio.fw.directory.api.EbiRealmPrincipal;

import java.security.Principal;

/**
 * Event signalling that a group was added.
 */
public class EboAddGroupEvent extends EboPrincipalEvent
{
	/**
	 * Returns an event id uniquely identifying this event type.
	 */
	public int getEventID()
	{
	    // Each concrete principal event returns its own fixed id: 1101 add user, 1102 delete user,
	    // 1103 add group, 1104 delete group.
	    return 1103;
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
	    
	    // The principal is passed as null when there is none, so the message is still built rather
	    // than failing.
	    return getRsrcBundleMgr().buildMessage(
            g_bdlId, "str45", principalAsString);
	}

	/**
	 * Creates an instance of <CODE>EboAddGroupEvent</CODE>.
	 *
	 * @param group The group that was added
	 */
	public EboAddGroupEvent (EbiRealmPrincipal group) 
	{
		super (group);
	}

	/**
	 * Creates an instance of <CODE>EboAddGroupEvent</CODE>.
	 *
	 * @param group The group that was added
	 */
	public EboAddGroupEvent (EbiRealmPrincipal group, int state) 
	{
		super (group, state);
	}
}
