package com.syrorio.fw.directory.event.api;

import com.syrorio.fw.directory.api.EbiRealmPrincipal;

import java.security.Principal;

/**
 * Event signalling that a group was deleted.
 */
public class EboDeleteGroupEvent extends EboPrincipalEvent
{
	/**
	 * Returns an event id uniquely identifying this event type.
	 */
	public int getEventID()
	{
	    // Must stay distinct from 1101, 1102 and 1103 used by the sibling principal events.
	    return 1104;
	}

	/**
	 * Returns a string containing a verbose description of this event suitable
	 * for writing to the Message Log.
	 */
	public String getVerboseDescr()
	{
	    String principalAsString = null;
	    
	    // getPrincipal returns null when the event object is absent or not a realm principal, so
	    // the null check is required.
	    Principal p = getPrincipal();
	    if (p != null)
	        principalAsString = p.toString();
	    
	    return super.getRsrcBundleMgr().buildMessage(
            g_bdlId, "str45", principalAsString);
	}

	/**
	 * Creates an instance of <CODE>EboDeleteGroupEvent</CODE>.
	 *
	 * @param group The group that was deleted
	 */
	public EboDeleteGroupEvent (EbiRealmPrincipal group) 
	{
		super (group);
	}

	/**
	 * Creates an instance of <CODE>EboDeleteGroupEvent</CODE>.
	 *
	 * @param group The group that was deleted
	 */
	public EboDeleteGroupEvent (EbiRealmPrincipal group, int state) 
	{
		super (group, state);
	}
}
