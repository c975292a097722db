/*
 * Keeps whiteboard values as attributes of the HTTP session reached through the stored context's
 * request. It looks that session up again through getWhiteboard on every call instead of holding
 * it. Scoped methods pass straight to the plain ones, so scoped and plain values share one
 * namespace. The constructor sets the context, which every read or write needs.
 */
package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiContext;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.http.HttpSession;

/**
 * HTTP whiteboard. In order for a value to persist across requests it must be
 * associated with an HTTP session.
 */
public class EboWhiteboardHttp extends EboWhiteboard
{
	/**
	 * Every session, header and parameter lookup goes through this context; if it is null, those
	 * lookups throw NullPointerException.
	 */
	protected com.syrorio.fw.api.EbiContext context = null;

	//////////////////////////////////////////////////////////
public Object getScopedValue( String key )
{
	// No prefix or scope is added, so getScopedValue("x") and getValue("x") return the same
	// session attribute.
	return getValue( key );
}
public Object getValue( String key )
{
	return super.getValue( key );
}
public boolean hasScopedValue( String key )
{
	return getScopedValue( key ) != null;
}
public boolean hasValue( String key )
{
	return getValue( key ) != null;
}
public void setScopedValue( String key, Object object )
{
	setValue( key, object );
}
/**
 * Synchronized only on this object. Any exception from the session is caught and printed to
 * standard output, so the caller never learns that a write failed.
 */
public synchronized void setValue( String key, Object object )
{
	try
	{
		getWhiteboard().setAttribute( key, object );
	} catch ( Exception e )
	{
		System.out.println( e );

	}
}
public void removeScopedValue( String key )
{
}
public void removeValue( String key )
{
	getWhiteboard().removeAttribute( key );
}
public void clear()
{
	try
	{
		Enumeration enumeration = getAttributeNames();
		String attKey;

		while ( enumeration.hasMoreElements() )
		{
			attKey = ( String ) enumeration.nextElement();
			// Each name read from the enumeration is removed through removeValue, so a subclass
			// override of removeValue also applies here; any exception ends the loop and is
			// printed.
			removeValue( attKey );
		} //while

	} catch ( Exception e )
	{
		System.out.println( e );

	}
}
public String[] getValueNames()
{
	ArrayList list = new ArrayList();
	Enumeration enumeration = getAttributeNames();
	while ( enumeration.hasMoreElements() )
	{
		list.add( enumeration.nextElement() );
	}
	// An empty session yields a zero-length array, never null.
	if ( list.size() > 0 )
	{
		String[] names = new String[list.size()];
		list.toArray( names );
		return names;
	} //  if
	else
		return new String[]
	{ };
}
public Enumeration getScopedAttributeNames()
{
	return null;
}
public Enumeration getAttributeNames()
{
	return getWhiteboard().getAttributeNames();
}
/**
* Counts the attributes in the whiteboard.
*
* @return attribCount int
*/
protected int getAttributeCount()
{
	int numAttribs = 0;
	// Counts by walking the enumeration once; a session holding three attributes gives 3.
	Enumeration keys = getAttributeNames();
	while ( keys.hasMoreElements() )
	{
		numAttribs++;
		keys.nextElement();
	} //while
	return numAttribs;
}
protected Object getRequestHeader( String key )
{
	com.syrorio.fw.api.EbiContext context = this.getContext();
	return context.getEbiRequest().getHeader( key );
}
protected Object getRequestParameter( String key )
{
	com.syrorio.fw.api.EbiContext context = this.getContext();
	return context.getEbiRequest().getParameter( key );
}
/**
* Returns the HTTP session that backs this whiteboard.
*
* @return request HttpSession
*/
protected HttpSession getWhiteboard()
{
	com.syrorio.fw.api.EbiContext context = this.getContext();
	return context.getEbiRequest().getSession();
}
protected com.syrorio.fw.api.EbiContext getContext()
{
	return context;
}
protected void setContext( com.syrorio.fw.api.EbiContext context )
{
	this.context = context;
}
/**
 * Reads the session directly rather than through getValue. When the request reports no session, it
 * prints the thread name and a stack dump to standard output and returns null instead of throwing.
 */
protected Object getPrim( String key )
{
	//	Assumes there is already a session associated with the whiteboard.
	HttpSession session = this.getContext().getEbiRequest().getSession();
	if ( session != null )
	{
		return session.getAttribute( key );
	} else
	{
		System.out.println( "\r\n\r\n********** session is null! who's calling ? *********************************" );
		System.out.println( "current thread: " + Thread.currentThread().getName() );
		Thread.currentThread().dumpStack();
		System.out.println( "******************************************************************" );
		return null;
	}
}
/**
 * Only stores the context; no session is looked up until a value is read or written.
 */
public EboWhiteboardHttp( EbiContext ctx )
{
	setContext( ctx );

}
}
