/*
 * Keeps a table of JNDI Reference objects keyed by name and moves it to and from a byte stream
 * with Java serialization. The stream holds an int entry count, then a UTF key and a serialized
 * Reference for each entry. readFromStream and writeToStream are the only code that reads or
 * writes this layout. Reading adds entries to the existing table, and flush writes the whole table
 * to the stream given to setDestination.
 */
package com.novell.service.file.nw.naming;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.RefAddr;
import javax.naming.Reference;

public class ReferencePageImpl implements ReferencePage {
	OutputStream dest;
	Hashtable hash = new Hashtable();
	
	public ReferencePageImpl() {
	}
	
	public ReferencePageImpl( InputStream src) throws IOException, ClassNotFoundException {
		readFromStream(src);
	}
	
	/**
	 * Requires setDestination to have been called with a non-null stream first; otherwise
	 * writeToStream throws NullPointerException.
	 */
	public void flush() throws IOException {
		writeToStream( dest);
		dest.flush();
	}
	
	public Reference getReference( String name) {
		return (Reference)hash.get( name);
	}
	
	public boolean isEmpty() {
		return hash.isEmpty();
	}
	
	public Enumeration names() {
		return new StringEnumerator( hash.keys());
	}
	
	public Reference putReference( String name, Reference ref) {
		return (Reference)hash.put( name, ref);	
	}

	public void readFromSource( InputStream src) throws IOException, ClassNotFoundException {
		readFromStream( src);
	}
	
	protected synchronized void readFromStream( InputStream src) throws IOException, ClassNotFoundException {
		String	key;
		Reference	ref;
		// Refuses to load any class that isReferenceClass does not accept, so deserializing stops
		// with InvalidClassException on an unexpected type.
		ObjectInputStream	in = new ObjectInputStream( src) {
			protected Class resolveClass( ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				Class c = super.resolveClass( desc);
				if( !isReferenceClass( c))
					throw new InvalidClassException( desc.getName(), "unexpected class in reference page");
				return c;
			}
		};
		int	len = 0;
		try {
			len = in.readInt();				
		}
		catch(EOFException e) {
			return;	// if there are no elements then just return
		}
		while( len-- > 0) {
			key = in.readUTF();
			ref = (Reference)in.readObject();
			// A key already present is replaced, and entries read earlier are kept.
			hash.put( key, ref);
		}
	}			

	private static boolean isReferenceClass( Class c) {
		// Arrays are checked by their innermost element type, so String[][] passes just as String
		// does.
		while( c.isArray())
			c = c.getComponentType();
		return c.isPrimitive() || c == String.class || c == Object.class || c == Vector.class
			|| Reference.class.isAssignableFrom( c) || RefAddr.class.isAssignableFrom( c);
	}

	public ReferenceEnumeration references() {
		return new ReferenceEnumerator( hash.elements());
	}
		
	public Reference removeReference( String name) {
		return (Reference)hash.remove( name);
	}
	
	public void setDestination( OutputStream out) {
		dest = out;
	}
	
	public int size() {
		return hash.size();
	}
		
	protected synchronized void writeToStream( OutputStream out) throws IOException {
		String  key;
		Reference ref;
		
		if( out == null)
			throw new NullPointerException();
		
		ObjectOutputStream	o = new ObjectOutputStream( out);
		Enumeration	e = hash.keys();
		o.writeInt(hash.size());
		
		while( e.hasMoreElements()) {
			key = (String)e.nextElement();
			ref = (Reference)hash.get(key);
			o.writeUTF( key);
			o.writeObject( ref);
		}
	}
}
