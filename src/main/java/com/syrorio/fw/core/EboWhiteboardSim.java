package com.syrorio.fw.core;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Whiteboard simulation, for use in internal apps.
 */
public class EboWhiteboardSim extends EboWhiteboard
{
	private Hashtable whiteboard = null;

///////////////////////////////////////////////////////////////////////

private String getQualifiedKey( Object key )
{
	// Scoped keys share the plain table; for example, scoped key "a" is stored as "temporary.a".
	StringBuffer sb = new StringBuffer();
	sb.append( "temporary." );
	sb.append( key );
	return sb.toString();
}
/**
 * Gets the value associated with specified key.
 * @return java.lang.Object
 * @param key java.lang.String
 */
public Object getValue( String key )
{
	super.getValue( key );

	return getPrim( key );
}
/**
 * Puts the specified value in the collection, associated with specified (unqualified) key.
 * @param key java.lang.String
 * @param object java.lang.Object
 */
public void setValue( String key, Object object )
{
	// Hashtable rejects null keys and values, so storing null throws instead of removing the
	// entry.
	getWhiteboard().put( key, object );
}
/**
 * Determines if a value is in the collection for the specified key.
 * @return boolean
 */
public boolean hasValue( String key )
{
	return getValue( key ) != null;
}
/**
 * Gets the value in the collection, associated with searches for the specified unqualified key
 * with 'temporary.' naming convention.
 * Returns null if value is not in the collection.
 * @return java.lang.Object
 * @param key java.lang.String
 */
public Object getScopedValue( String key )
{
	// Goes through getValue, so a plain key that already starts with "temporary." is
	// indistinguishable from a scoped one.
	return getValue( getQualifiedKey( key ) );
}
/**
 * Puts the specified value in the collection, associated with qualified key.
 * @param key java.lang.String
 * @param object java.lang.Object
 */
public void setScopedValue( String key, Object object )
{
	setValue( getQualifiedKey( key ), object );
}
/**
 * Determines if the specified value is in the collection, associated with searches for the specified unqualified key
 * with 'temporary.' naming convention.
 * @return boolean
 */
public boolean hasScopedValue( String key )
{
	return getScopedValue( key ) != null;
}
/**
 * Removes the value in the collection, associated with the specified (unqualified) key.
 * @param key java.lang.String
 */
public void removeValue( String key )
{
	getWhiteboard().remove( key );
}
/**
 * Does nothing; scoped values are not removed.
 * @param key java.lang.String
 */
public void removeScopedValue( String key )
{
}
public void clear()
{
	getWhiteboard().clear();
}
public String[] getValueNames()
{
	int count = 0;
	Enumeration keys = null;
	String key = null;
	// Sized from the table before the keys are enumerated; a concurrent put or remove between
	// these steps can leave slots null or overflow the array.
	String[] whiteboardArray = new String[getWhiteboard().size()];
	Enumeration e = getAttributeNames();
	while ( e.hasMoreElements() )
		whiteboardArray[count++] = ( String ) e.nextElement();

	return whiteboardArray;
}
/**
 * Gets an Enumeration of the whiteboard keys. Note that the keys could contain a 'temporary.' prefix.
 * @return java.util.Enumeration
 */
public Enumeration getAttributeNames()
{
	return getWhiteboard().keys();
}
public Enumeration getScopedAttributeNames()
{
	// Returns null; scoped names appear with their prefix in getAttributeNames instead.
	return null;
}
/**
 * Gets the whiteboard.
 * @return java.util.Hashtable
 */
private Hashtable getWhiteboard()
{
	return whiteboard;
}
/**
 * Sets the whiteboard.
 */
private void setWhiteboard( Hashtable hashtbl )
{
	whiteboard = hashtbl;
}
protected Object getPrim( String key )
{
	return getWhiteboard().get( key );
}
	//////////////////////////////////////////////////////////

public EboWhiteboardSim( Hashtable tbl )
{
	// The table is used as given, not copied, so the caller and the whiteboard share its contents.
	setWhiteboard( tbl );
}
}
