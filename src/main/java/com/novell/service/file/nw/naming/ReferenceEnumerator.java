/*
 * Adapts an Enumeration so that callers get References through next(). next() casts each element
 * and throws ClassCastException for any other kind of element; the Enumeration methods pass
 * straight through.
 */
package com.novell.service.file.nw.naming;

import java.util.Enumeration;

import javax.naming.Reference;

/**
 * A ReferenceEnumeration over an Enumeration of References.
 */
class ReferenceEnumerator implements ReferenceEnumeration
{
	private Enumeration references;

	ReferenceEnumerator(Enumeration references)
	{
		this.references = references;
	}

	public boolean hasMoreElements()
	{
		return references.hasMoreElements();
	}

	public Object nextElement()
	{
		return references.nextElement();
	}

	public Reference next()
	{
		return (Reference) references.nextElement();
	}
}
