/*
 * Contract for writing an object to a portable output stream and reporting its name/value
 * Attribute pairs.
 */
package com.syrorio.jbroker.web.mapping;

import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public interface Serializer {
	public void serialize(OutputStream ostream, Object obj)
		throws IOException;
	Attribute[] getAttributes(Object obj);
}
