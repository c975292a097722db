/*
 * Contract for reading an object of the requested Java class from a portable input stream.
 */
package com.syrorio.jbroker.web.mapping;

import com.syrorio.jbroker.web.portable.InputStream;

import java.io.IOException;

public interface Deserializer {
	public Object deserialize(InputStream istream, Class javaClass)
		throws IOException;
}
