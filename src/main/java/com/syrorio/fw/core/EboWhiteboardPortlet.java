package com.syrorio.fw.core;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.portlet.PortletSession;

// EboWhiteboardPortlet holds data in the portlet session. Plain values are stored
// in the application scope; scoped values are stored in the portlet scope of the
// given portlet session.
//
public class EboWhiteboardPortlet extends EboWhiteboard
{
	private PortletSession m_session = null;

	// Scoped entry – stored in the portlet scope, accessible only for that portlet
public Object getScopedValue( String key )
{
	// The superclass call is made for its side effects only; the value returned comes from the
	// portlet scope.
	super.getValue( key );
	return getScopedPrim( key );
}
// Stateful entry – stored in the application scope, shared by all the portlets
// of the application.
public Object getValue( String key )
{
	// Same pattern: the superclass result is ignored, and the application-scope attribute is
	// returned.
	super.getValue( key );
	return getPrim( key );
}
public Object getPrim( String key )
{
	return m_session.getAttribute( key, PortletSession.APPLICATION_SCOPE );
}

public Object getScopedPrim( String key )
{
	return m_session.getAttribute( key, PortletSession.PORTLET_SCOPE );
}

public boolean hasScopedValue( String key )
{
	return ( m_session.getAttribute( key, PortletSession.PORTLET_SCOPE ) ) != null;
}
public boolean hasValue( String key )
{
	return ( m_session.getAttribute( key, PortletSession.APPLICATION_SCOPE ) ) != null;
}

	//  Removes the application scope attributes only

public void clear()
{
	// Only application-scope names are enumerated, so portlet-scope values survive clear().
	for ( Enumeration e = this.getAttributeNames(); e.hasMoreElements(); )
		removeValue( ( String ) e.nextElement() );

}
public void setScopedValue( String key, Object object )
{
	m_session.setAttribute( key, object, PortletSession.PORTLET_SCOPE );
}
// Puts the specified value in the whiteboard.
//
public void setValue( String key, Object object )
{
	m_session.setAttribute( key, object, PortletSession.APPLICATION_SCOPE );
}
public void removeScopedValue( String key )
{
	m_session.removeAttribute( key, PortletSession.PORTLET_SCOPE );
}
public void removeValue( String key )
{
	m_session.removeAttribute( key, PortletSession.APPLICATION_SCOPE );
}	public String[] getValueNames()
	{
		ArrayList list = new ArrayList();
		Enumeration enumeration = getAttributeNames();
		while ( enumeration.hasMoreElements() )
			list.add( enumeration.nextElement() );
		// An empty array, never null, when the application scope holds nothing.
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
// Gets an Enumeration of the whiteboard keys in the portlet scope;
//
	public Enumeration getScopedAttributeNames()
	{
		return m_session.getAttributeNames( PortletSession.PORTLET_SCOPE );
	}

// Gets an Enumeration of the whiteboard keys in the application scope;
//
	public Enumeration getAttributeNames()
	{
		return m_session.getAttributeNames( PortletSession.APPLICATION_SCOPE );
	}

	public EboWhiteboardPortlet( PortletSession session )
	{
		m_session = session;
	}

	/**
	 * Keeps anyone from building an instance without a session, which would make every accessor
	 * throw.
	 */
	private EboWhiteboardPortlet() {}

}
