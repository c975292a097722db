/*
 * Writes a state-change value as the plain text content of its element and reads it back by
 * mapping that text to one of the shared constants. Text that matches none of them ends in
 * IllegalArgumentException from StateChange.fromString.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.ArrayList;

public class StateChangeMarshaler implements Marshaler {

	public void serialize(OutputStream ser, Object object) throws IOException {
		StateChange source = (StateChange) object;
		String tmp = source.toString();
		ser.writeContent(tmp);
	}

	/**
	 * Rejects requested types that are not StateChange or a subclass; otherwise the result is
	 * always one of the shared constants, never a new instance of javaType.
	 */
	public Object deserialize(InputStream ser, Class javaType) throws IOException {
		if (!StateChangeMarshaler.classForName("com.novell.afw.wsrp.core.StateChange")
				.isAssignableFrom(javaType))
			throw new ServiceException("can not deserialize " + javaType.getName());

		return StateChange.fromString(ser.readContent());
	}

	public Attribute[] getAttributes(Object object) {

		ArrayList attributes = new ArrayList();

		StateChange source = (StateChange) object;

		return null;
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
