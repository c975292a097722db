/*
 * Enumerates a fixed list of eight attribute definition names, each as a relative NameClassPair
 * whose class name is that of SchemaAttrDef.
 */
package com.novell.service.file.nw.naming;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class SchemaADNCEnumerator implements NamingEnumeration {
    private final String classDef = "com.novell.service.file.nw.naming.SchemaAttrDef";

    public static final String[] names = new String[] { "Entry Information Definition", "Extended Attribute Definition",
		"Trustee Definition", "Directory Space Information Definition", "Volume Information Definition",
		"Volume Utilization Definition", "Volume Restriction Definition", "Effective Rights Definition" };
    
    private int index = 0;
    /**
     * Starts true because the list is non-empty; next clears it after handing out the last name,
     * and close clears it early.
     */
    private boolean moreElements = true;

    public void close() throws NamingException {
		moreElements = false;
	}

	public boolean hasMore() throws NamingException {
		return moreElements;
	}

	public boolean hasMoreElements() {
		return moreElements ;
	}

	public Object next() throws NamingException {
		if (!moreElements) {
			throw new NoSuchElementException();
		}

		// For example, the eighth call reads names[7], moves index to 8 and so ends the
		// enumeration.
		NameClassPair ncp = new NameClassPair(names[index++], classDef, true);
		if (index >= names.length) {
			moreElements = false;
		}

		return ncp;
	}

	public Object nextElement() {
		try {
			return next();
		} catch (NamingException ne) {
			// nextElement cannot declare NamingException, so the exception is rethrown unchecked
			// with the same message.
			throw new RuntimeException(ne.getMessage());
		}
	}   
}
