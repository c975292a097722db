package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsCaseExactString;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsOctetString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.InvalidAttributesException;

/**
 * The JavaObject class decodes objects serialized in the Java directory
 * and it encodes objects that are serialized or serializable in the Java
 * directory.
 */
public class JavaObject {
	/**
	* Decode the atirbutes from the Java directory into a Java object.
	* If the object class is neither javaSerializedObject nor
	* javaNamingReference this method throws a NamingException.
	*/
	static Object decodeObject (Attributes attributes)
		throws NamingException {

		// With no "Object Class" attribute a fresh javaContainer value is returned. It matches
		// neither Java class below, so decoding ends in a NamingException.
		Attribute objectClass = getObjectClass(attributes);
		// The code base is read for every entry but used only when the entry is a
		// javaNamingReference.
		String codeBase = javaCodeBase(attributes);

		try {
			// did we find java object classes
			if (objectClass.contains(new NdsClassName("javaSerializedObject")))
				return decodeSerializedObject(attributes);
			else
			if (objectClass.contains(new NdsClassName("javaNamingReference")))
				return decodeReference(attributes, codeBase);
			else
				// if not, then what is it???
				throw new NamingException();
		} catch (IOException e) {
			NamingException exception = new NamingException();
			exception.setRootCause(e);
			throw exception;
		}
	}
	
	/**
	* Decode from javaNamingReference to a <code>Reference</code>.
	*/
	private static Reference decodeReference (
	Attributes attributes,
	String codeBase)
	throws NamingException, IOException {

		String className = null;
		String factory = null;
		Attribute attr;
		/*
		* javaClassName is required.
		*/
		if ((attr = attributes.get("javaClassName")) != null)
			className = ((NdsCaseExactString)attr.get()).getCaseExactString();
		else
			throw new InvalidAttributesException("javaClassName attribute is required");
		/*
		* javaFactory is optional.
		*/
		if ((attr = attributes.get("javaFactory")) != null)
			factory = ((NdsCaseExactString)attr.get()).getCaseExactString();
		/*
		* codeBase is returned from general purpose calling method.
		*/
		Reference reference = new Reference(className, factory, codeBase);

		/*
		* javaReferenceAddress is optional
		*/
		if ((attr = attributes.get("javaReferenceAddress")) != null) {
			// The decoder is built only when a value has a doubled separator. The MIME decoder
			// accepts the line breaks that the MIME encoder in encodeReference inserts.
			java.util.Base64.Decoder decoder = null;
			for (NamingEnumeration list = attr.getAll(); list.hasMore(); ) {
				// Each value is separator, position, separator, type, separator, content. With '#'
				// as separator, "#0#host#alpha" gives position 0, type "host" and content "alpha".
				String addressString = ((NdsCaseExactString)list.next()).getCaseExactString();
				if (addressString.length() == 0)
					throw new InvalidAttributeValueException("malformed javaReferenceAddress attribute - empty attribute value");

				// The separator is whatever character the value starts with, so each value can use
				// a different one.
				char separator = addressString.charAt(0);
				int index = 1;
				int last;
				// The search starts at index 1 so the leading separator is not found again.
				if ((last = addressString.indexOf(separator, index)) < 0)
					throw new InvalidAttributeValueException("malformed javaReferenceAddress attribute - separator '" + separator + "'" + "not found");
				String positionString;
				if ((positionString = addressString.substring(index, last)) == null)
					throw new InvalidAttributeValueException("malformed javaReferenceAddress attribute - empty RefAddr position");
				int position = 0;
				 try {
					  // An empty position string also fails parseInt and is reported as "not an
					  // integer".
					  position = Integer.parseInt(positionString);
				 } catch (NumberFormatException e) {
				 	throw new InvalidAttributeValueException("malformed javaReferenceAddress attribute - RefAddr position not an integer");
				 }
				index = last + 1;
				if ((last = addressString.indexOf(separator, index)) < 0)
					throw new InvalidAttributeValueException("malformed javaReferenceAddress attribute - RefAddr type not found");
				String type;
				if ((type = addressString.substring(index, last)) == null)
					throw new InvalidAttributeValueException("malformed javaReferenceAddress attribute - empty RefAddr type");
				index = last +1;
				// A value that ends right after the type, such as "#0#host#", gives a
				// StringRefAddr with null content.
				if (index == addressString.length())
					reference.add(position, new StringRefAddr(type, null));
				else
				if (addressString.charAt(index) == separator) {
					// a doubled separator marks a base64 serialized RefAddr
					if (decoder == null) decoder = java.util.Base64.getMimeDecoder();
					// The base64 text starts one character past the second separator of the
					// doubled pair. Any content that begins with the separator is read this way.
					byte[] buffer = decoder.decode(addressString.substring(index+1));
					// Reference.add(int, RefAddr) throws if the position exceeds the number of
					// addresses already added. The deserialized object must also be a RefAddr or
					// the cast fails.
					reference.add(position, (RefAddr)deserializeObject(buffer));
				 } else
					reference.add(position, new StringRefAddr(type, addressString.substring(index)));
			}
		}
		return reference;
	}

	/**
	* Remote objects are not decoded; always returns null.
	*/
	private static Object decodeRemoteObject (Attributes attributes)
	throws NamingException {
		return null;
	}

	/**
	* Decode from javaSerializedObject to a java object.
	*/
	private static Object decodeSerializedObject (Attributes attributes)
	throws NamingException {
		byte[] buffer = javaSerializedData(attributes);
		return deserializeObject(buffer);
	}

	/**
	* Deserialize an object from a byte array.
	*/
	private static Object deserializeObject (byte[] buffer)
	throws NamingException {
		ByteArrayInputStream bis = null;
		ObjectInputStream ois = null;
		try {
			bis = new ByteArrayInputStream(buffer);
			// The ObjectInputStream constructor reads the stream header, so empty or corrupt data
			// fails here and is wrapped below.
			ois = new ObjectInputStream(bis);
			try {
				return ois.readObject();
			} catch (ClassNotFoundException e) {
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				throw ne;
			} finally {
				// Runs even when readObject fails; an error from close itself is wrapped by the
				// outer catch.
				ois.close();
			}
		} catch (IOException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
	}

	/**
	* Encode a Java object into its attribute representation.
	*/
	protected static Attributes encodeObject (
		char separator,
		Object object,
		Attributes attributes,
		boolean allow)
	throws NamingException {
		// A null set is replaced, so the caller always gets an Attributes back, possibly a new
		// one.
		if (attributes == null) attributes = new BasicAttributes();

		// If the set already holds "Object Class", that same attribute is extended, so existing
		// object classes are kept and the Java class is added to them.
		Attribute attr = getObjectClass(attributes);

		// Order matters: Reference is itself Serializable, so testing Serializable first would
		// store references as serialized data. A Referenceable object is stored as its reference
		// even if it is serializable. A null object matches no test and throws
		// IllegalArgumentException.
		if (object instanceof Referenceable)
			return encodeReference(
				separator,
				((Referenceable)object).getReference(),
				attributes,
				attr);
		 else
			if (object instanceof Reference)
				return encodeReference(
					separator,
					(Reference)object,
					attributes,
					attr);
			else
				if (object instanceof Serializable)
					return encodeSerializedObject(
						object,
						attributes,
						attr);
				else
					throw new IllegalArgumentException();
	}

	/**
	* Encode a Reference into a set of attributes.
	*/
	private static Attributes encodeReference(
		char separator,
		Reference reference,
		Attributes attributes,
		Attribute attr)
	throws NamingException {

		/*
		* Add java naming reference object class to existing object classes
		*/
		attr.add(new NdsClassName("javaNamingReference"));
		// The put is needed when getObjectClass built a new attribute that is not yet in the set.
		attributes.put(attr);
		/*
		* Add the class name
		*/
		String className = reference.getClassName();
		if (className != null)
			attributes.put(new BasicAttribute (
			"javaClassName", new NdsCaseExactString(className)));
		/*
		* Add the factory class name
		*/
		String factory = reference.getFactoryClassName();
		if (factory != null)
			attributes.put(new BasicAttribute (
			"javaFactory",  new NdsCaseExactString(factory)));
		/*
		* Add the class location that we call the codeBase.
		*/
		String factoryLocation = reference.getFactoryClassLocation();
		if (factoryLocation != null)
			attributes.put(new BasicAttribute (
			"javaCodeBase", new NdsCaseExactString(factoryLocation)));
		/*
		* Add the address values here...
		*/
		int length = reference.size();
		if (length > 0) {
			Attribute addressAttr = new BasicAttribute("javaReferenceAddress");
			java.util.Base64.Encoder encoder = null;
			for (int i = 0; i < length; i++) {
				RefAddr address = reference.get(i);
				if (address instanceof StringRefAddr) {
					StringBuffer buffer = new StringBuffer();
					// The written position is the address index, so decodeReference restores each
					// address at the same index; with '#' this gives "#0#host#alpha".
					buffer.append(separator).append(i);
					buffer.append(separator).append(address.getType());
					buffer.append(separator).append(address.getContent());
					addressAttr.add(new NdsCaseExactString(buffer.toString()));
				 } else {
					StringBuffer buffer = new StringBuffer();
					buffer.append(separator).append(i);
					buffer.append(separator).append(address.getType());
					// A non-string address gets two separators after its type, followed by the
					// base64 of its serialized form.
					buffer.append(separator).append(separator);
					// The MIME encoder splits its output into lines, which the MIME decoder in
					// decodeReference accepts.
					if (encoder == null) encoder = java.util.Base64.getMimeEncoder();
					buffer.append(encoder.encodeToString(serializeObject(address)));
					addressAttr.add(new NdsCaseExactString(buffer.toString()));
				 }
			}
			attributes.put(addressAttr);
		}
		return attributes;
	}

	/**
	* Encode a <code>Remote</code> object into a set of attributes.
	*/
	private static Attributes encodeRemoteObject (
		Object object,
		Attributes attributes,
		Attribute attr)
	throws NamingException {
		return null;
	}

	/**
	* Encode a <code>Serializable</code> object into a set of attributes.
	*/
	private static Attributes encodeSerializedObject (
		Object object,
		Attributes attributes,
		Attribute attr)
	throws NamingException {
		/*
		* Add java serialized object class to existing object classes
		*/
		attr.add(new NdsClassName("javaSerializedObject"));
		attributes.put(attr);
		// javaClassName records the runtime class of the object, not the declared type.
		String className = object.getClass().getName();
		// put(String, Object) replaces any existing javaClassName, and the put below replaces any
		// existing javaSerializedData.
		attributes.put("javaClassName", new NdsCaseExactString(className));
		/*
		* Add the serialized object data
		*/
		attributes.put("javaSerializedData",
		new NdsOctetString(serializeObject(object)));
		return attributes;
	}

	/**
	* Get or build the object classes.
	*/
	private static Attribute getObjectClass (Attributes attributes)
	throws NamingException {
		Attribute attr = attributes.get("Object Class");
		if (attr == null)
			attr = new BasicAttribute("Object Class", new NdsClassName("javaContainer"));
		return attr;
	}

	/**
	* Get the codeBase String from an atirbute list.
	*/
	private static String javaCodeBase (Attributes attributes)
	throws NamingException {
		Attribute attr = attributes.get("javaCodeBase");
		// Only the first value is read, and it must be an NdsCaseExactString.
		return (attr != null)
		?((NdsCaseExactString)attr.get()).getCaseExactString() : null;
	}

	/**
	* Get a byte array from the javaSerializedData attribute.
	* The javaSerializedData attribute is required; a NamingException
	* is thrown if it is missing.
	*/
	private static byte[] javaSerializedData (Attributes attributes)
	throws NamingException {
		Attribute attr = attributes.get("javaSerializedData");
		if (attr != null)
			return ((NdsOctetString)attr.get()).getOctetString();
		else
			throw new NamingException();
	}

	/**
	* Serialize the object now.
	*/
	private static byte[] serializeObject (Object object)
	throws NamingException {
		ByteArrayOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(object);
			// Closing before toByteArray flushes the stream's buffered block data; reading bos
			// earlier could return truncated bytes.
			oos.close();
			return bos.toByteArray();
		} catch (IOException e) {
			NamingException exception = new NamingException();
			exception.setRootCause(e);
			throw exception;
		}
	}
}
