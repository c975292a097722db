package com.syrorio.fw.event.api;

import com.syrorio.fw.api.EbiLog;

import java.util.EventListener;

/*
*
* EbiEventListener gets and sets log and listener description.
* Listeners use these methods to clarify their description for
* run-time logging purposes. It is recommended that the description
* contain the name of the event or event collection listened to.
*
*/
public interface EbiEventListener extends EventListener
{
	/**
	 * Used to identify this listener in run-time log output.
	 */
	public String getListenerDescription();
	public void setListenerDescription( String description );
	public EbiLog getLog();
	public void setLog( EbiLog log );
}
