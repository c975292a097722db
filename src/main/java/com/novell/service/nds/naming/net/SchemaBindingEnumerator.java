/*
 * Walks a Hashtable's keys and returns each one as a Binding of the key to its stored value, for
 * listing the bindings of a schema container; close does nothing, and no state exists beyond the
 * key enumeration taken in the constructor.
 */
package com.novell.service.nds.naming.net;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class SchemaBindingEnumerator implements NamingEnumeration {

	private Hashtable table;
	private Enumeration names;

	public SchemaBindingEnumerator(Hashtable table) {
		this.table = table;
		names = this.table.keys();
	}

	public void close() throws NamingException {
	}

	public boolean hasMore() {
		return this.hasMoreElements();
	}

	public boolean hasMoreElements() {
		return names.hasMoreElements();
	}

	public Object next() {
		// Keys must be Strings or the cast throws; calling past the end throws
		// NoSuchElementException from the key enumeration.
		String name = (String) names.nextElement();
		return new Binding(name, table.get(name));
	}

	public Object nextElement() {
		return this.next();
	}
}
