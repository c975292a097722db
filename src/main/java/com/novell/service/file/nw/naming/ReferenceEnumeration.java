package com.novell.service.file.nw.naming;

import java.util.Enumeration;

import javax.naming.Reference;

/**
 * Enumerates the References of a reference page.
 */
public interface ReferenceEnumeration extends Enumeration
{
	/**
	 * Returns the same element as nextElement, typed as Reference.
	 */
	public Reference next();
}
