/*
 * Converts a string-array bean to and from XML, writing the array under the element name String
 * with XML Schema string as its item type. A null array writes nothing, and on reading the array
 * is filled in only when the next element carries that name, so an absent element leaves the array
 * unset.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class StringArrayMarshaler implements Marshaler {

	private static final QName _STRING = new QName("urn:oasis:names:tc:wsrp:v1:types", "String");

	public void serialize(OutputStream ser, Object object) throws IOException {
		StringArray source = (StringArray) object;

		// Skipping the write for null keeps the element optional; deserialize treats its absence
		// as no array.
		if (source.getString() != null)
			ser.writeObject(source.getString(),
					_STRING.getNamespaceURI(),
					_STRING.getLocalPart(),
					"http://www.w3.org/2001/XMLSchema",
					"string");
	}

	public Object deserialize(InputStream ser, Class javaType) throws IOException {

		if (!StringArrayMarshaler.classForName("com.novell.afw.wsrp.core.StringArray").isAssignableFrom(javaType))
			throw new ServiceException("can not deserialize " + javaType.getName());

		StringArray target;

		try {
			target = (StringArray) javaType.newInstance();
		}
		catch (Throwable t) {
			throw new ServiceException("error instantiating " + javaType.getName());
		}

		ser.peek();

		// The peeked name decides whether the optional element is present; when it is null or
		// differs, no read happens and target is returned without its array being set.
		com.syrorio.jbroker.web.QName opName = ser.peek();
		if (opName != null && opName.equals(_STRING))
			target.setString((String[]) ser.readObject(StringArrayMarshaler.classForName("[Ljava.lang.String;"),
					_STRING.getNamespaceURI(),
					_STRING.getLocalPart(),
					"http://www.w3.org/2001/XMLSchema",
					"string"));

		return target;
	}

	public Attribute[] getAttributes(Object object) {

		ArrayList attributes = new ArrayList();

		StringArray source = (StringArray) object;

		return null;
	}

	private void deserializeAttributes(StringArray target, Map attributes) throws IOException {

	}

	private Map readAttributes(Attributes xmlAttributes) {

		HashMap map = new HashMap();

		return map;

	}

	public String getMechanismType() {
		return null;
	}

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
