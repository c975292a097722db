package com.novell.service.file.nw;

import java.util.Enumeration;

/**
 * A typed Enumeration whose next() returns ExtendedAttribute. It shares ATTRIBUTE_ID and the
 * compare syntax with ExtendedAttribute so both name the same GDAP attribute.
 */
public interface EAEnumerator
	extends Enumeration {

	/**
	 * Identifies the Extended Attribute object in a GDAP interaction.
	 */
	public static final String ATTRIBUTE_ID = "Extended Attribute";

	/**
	 * The schema binding name for the Extended Attribute object.
	 */
	public static final String SCHEMA_BINDING_NAME =
		"Extended Attribute Definition";

	/**
	 * Compare syntax supported by this object.
	 */
	public static final String COMPARE_SYNTAX_STRING =
		ExtendedAttribute.COMPARE_SYNTAX_STRING;
	/***************************************************************************
	 * Checks to see if there are anymore Extended Attributes to enumerate.
	 **************************************************************************/
	public boolean hasMore();
	/***************************************************************************
	 * Returns the next extended attribute information object.
	 **************************************************************************/
	public ExtendedAttribute next();
}
