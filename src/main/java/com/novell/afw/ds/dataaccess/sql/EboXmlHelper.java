/*
 * Reads and writes simple DOM child elements. The getters find direct children by node name and
 * take text from the first child node, falling back to an empty string, 0, false or an empty list
 * when the child or its text is missing. The setters append new child elements created from the
 * element's owner document, and setChildStringList hands each value to setChildString.
 */
package com.novell.afw.ds.dataaccess.sql;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EboXmlHelper
{
	public static String getString( Node element )
	{
		// Only the first child node is read, so text split across several nodes returns just its
		// first piece, and an element child gives a null node value.
		Node text = element.getFirstChild();
		if( text == null )
		{
			return "";
		}
		return text.getNodeValue();
	}

	public static Iterator getChildren(Element element, String name)
	{
		ArrayList list = new ArrayList();
	
		NodeList children = element.getChildNodes();
		for( int i = 0; i < children.getLength(); ++i )
		{
			Node child = children.item( i );
			// Only direct children are searched, not deeper descendants.
			if( name.equals( child.getNodeName() ) )
			{
				list.add( child );
			}
		}
		
		return list.iterator();
	}

	public static Element getChild(Element element, String name)
	{
		NodeList children = element.getChildNodes();
		for( int i = 0; i < children.getLength(); ++i )
		{
			Node child = children.item( i );
			// Returns the first match; later elements with the same name are ignored.
			if( name.equals( child.getNodeName() ) )
			{
				return (Element) child;
			}
		}
		
		return null;
	}

	public static String getChildString( Element element, String name )
	{
		Node child = getChild( element, name );
		if( child == null )
		{
			return "";
		}

		return getString( child );
	}

	public static ArrayList getChildStringList(Element element, String name)
	{
		ArrayList result = new ArrayList();

		Node child = getChild( element, name );
		if( child == null )
		{
			return result;
		}

		// Every grandchild becomes an entry, including whitespace text nodes between items.
		NodeList grandchildren = child.getChildNodes();
		for( int i = 0; i < grandchildren.getLength(); ++i )
		{
			Node grandchild = grandchildren.item( i );
			result.add( getString( grandchild ) );
		}
		
		return result;
	}

	public static int getChildInt( Element element, String name )
	{
		String s = getChildString( element, name );
		if( s != null && s.length() != 0 )
		{
			// Integer.parseInt throws NumberFormatException on text such as " 5" or "abc".
			return Integer.parseInt( s );
		}

		return 0;
	}

	public static boolean getChildBoolean( Element element, String name )
	{
		String s = getChildString( element, name );
		if( s != null && s.length() != 0 )
		{
			// Only exact lowercase "true" gives true; "TRUE" or "yes" give false.
			return s.equals( "true" );
		}

		return false;
	}

	public static void setChildString( Element element, String name, String value )
	{
		Element child = element.getOwnerDocument().createElement( name ); 
		// A null or empty value yields an empty element, which getChildString reads back as "".
		if( value != null && value.length() > 0 )
		{
			child.appendChild( element.getOwnerDocument().createTextNode( value ) );
		}
		element.appendChild( child );
	}

	public static void setChildStringList(Element element, String name,
			String childrenName, List values)
	{
		Element child = element.getOwnerDocument().createElement( name ); 
		
		for( int i = 0; i < values.size(); ++i )
		{
			String value = (String) values.get( i );
			setChildString( child, childrenName, value );
		}
		
		element.appendChild( child );
	}
}
