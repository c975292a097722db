package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiWhiteboard;

import java.util.Hashtable;

/**
 * Factory class for <code>EbiWhiteboard</code> objects.
 * Provides an appropriate helper object for the specified <code>EbiContext</code> object.
 */
public final class EboWhiteboardFactory
{
	private static Hashtable	boards				= null;
	private static boolean		persistWhiteboards	= true;

/**
 * Gets the appropriate <code>EbiWhiteboard</code> object for the given context.
 * @return EbiWhiteboard
 * @param context EbiContext
 */
public static EbiWhiteboard getWhiteboard( EbiContext context )
{
	// The portlet checks come before the session checks, so a render or action context always gets
	// a portlet-session whiteboard even when it also has an EbiSession.
	com.syrorio.fw.api.EbiSession session = context.getEbiSession();
	if ( context instanceof com.syrorio.fw.api.EbiRenderContext )
	{
		javax.portlet.PortletSession psession = ( ( javax.portlet.PortletRequest ) ( ( com.syrorio.fw.api.EbiRenderContext ) context ).getRenderRequest() ).getPortletSession();
		return new EboWhiteboardPortlet( psession );
	}
	if ( context instanceof com.syrorio.fw.api.EbiActionContext )
	{
		javax.portlet.PortletSession psession = ( ( javax.portlet.PortletRequest ) ( ( com.syrorio.fw.api.EbiActionContext ) context ).getActionRequest() ).getPortletSession();
		return new EboWhiteboardPortlet( psession );
	}
	// A non-HTTP EbiSession, or no session at all, falls back to the shared simulated whiteboard.
	if ( session != null )
	{
		if ( session instanceof com.syrorio.fw.api.EbiHttpSession )
			return new EboWhiteboardEbiSession( context );
		else
			return getWhiteboardSim( context );
	} else
	{
		if ( context.hasSession() )
			return new EboWhiteboardHttp( context );
		else
			return getWhiteboardSim( context );
	}
}
/**
 * Gets simulated <code>EbiWhiteboard</code> object for the given context.
 * @return EbiWhiteboard
 * @param ctx EbiContext
 */
private static EbiWhiteboard getWhiteboardSim( EbiContext ctx )
{
	if ( getPersistWhiteboards() )
	{
		// The key does not depend on the context, so every caller that reaches here shares one
		// simulated whiteboard while persistence is on.
		EbiWhiteboard whiteboard = ( EbiWhiteboard ) getWhiteboards().get( getWhiteboardKey( ctx ) );
		if ( whiteboard == null )
		{
			// Created lazily on first use and kept in the static table for later calls.
			whiteboard = new EboWhiteboardSim( new Hashtable() );
			getWhiteboards().put( getWhiteboardKey( ctx ), whiteboard );
		}
		return whiteboard;
	} else
		return new EboWhiteboardSim( new Hashtable() );
}
/**
 * Gets the key for retrieving whiteboards from some collection.
 * @return String
 * @param ctx EbiContext
 */
public static String getWhiteboardKey( EbiContext ctx )
{
	// Always the same key, whatever the context.
	return "whiteboardkey";
}
/**
 * Tells whether simulated whiteboards are kept between calls.
 * @return boolean
 */
public static boolean getPersistWhiteboards()
{
	return persistWhiteboards;
}
/**
 * Sets whether simulated whiteboards are kept between calls; turning it off drops the kept ones.
 */
public static void setPersistWhiteboards( boolean b )
{
	persistWhiteboards = b;
	// Dropping the table means turning persistence back on starts from an empty whiteboard.
	if ( !b )
		setWhiteboards( null );
}
public static void destroy()
{
	// The next getWhiteboards call builds a new empty table, so persisted whiteboards are lost.
	boards = null;
}
/**
 * Gets the whiteboards.
 * @return java.util.Hashtable
 */
private static Hashtable getWhiteboards()
{
	// Lazily creates the table, so callers never see null here.
	if ( boards == null )
		setWhiteboards( new Hashtable() );
	return boards;
}
/**
 * Sets the whiteboards.
 * @param tbl java.util.Hashtable
 */
private static void setWhiteboards( Hashtable tbl )
{
	boards = tbl;
}
}
