/*
 * Walks a Hashtable's keys and returns, for each one, a NameClassPair of the key and the runtime
 * class name of its stored value, for list operations; close does nothing.
 */
package com.novell.service.nds.naming.net;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class SchemaNameClassEnumerator implements NamingEnumeration {

	private Hashtable table;
	private Enumeration names;

	public SchemaNameClassEnumerator(Hashtable table) {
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
		String name = (String) names.nextElement();
		// Hashtable holds no null values, so every key found has an object whose class can be
		// named.
		return new NameClassPair(name, table.get(name).getClass().getName());
	}

	public Object nextElement() {
		return this.next();
	}
}
