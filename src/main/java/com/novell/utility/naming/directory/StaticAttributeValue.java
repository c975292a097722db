package com.novell.utility.naming.directory;

import com.novell.service.rfc1960.SearchStringComponent;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;

/**
 * An attribute whose value is a Java object of fixed shape (a "static interface"), read from and
 * written to its provider. It also enumerates its values (hasMoreElements/nextElement).
 */
public interface StaticAttributeValue
{
	String getID();

	/**
	 * The Java object holding the value in its fixed shape.
	 */
	Object getStaticInterface();

	/**
	 * These four methods convert between the value and a JNDI Attribute: buildAttribute gives one
	 * out, and the three below take one in to change the value.
	 */
	Attribute buildAttribute() throws NamingException;

	void addAttribute(Attribute attr) throws NamingException;

	void deleteAttribute(Attribute attr) throws NamingException;

	void modifyAttribute(Attribute attr) throws NamingException;

	/**
	 * Whether the value matches one item of a search filter.
	 */
	boolean compare(SearchStringComponent component) throws NamingException;

	/**
	 * The value is enumerated like a java.util.Enumeration.
	 */
	boolean hasMoreElements();

	Object nextElement();
}
