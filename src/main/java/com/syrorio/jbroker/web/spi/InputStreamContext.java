/*
 * Groups what a decoder reads from: the XML reader over the message, the type mapping registry and
 * the underlying input stream.
 */
package com.syrorio.jbroker.web.spi;

import com.syrorio.jbroker.web.encoding.TypeMappingRegistry;
import com.syrorio.jbroker.web.portable.InputStream;

public abstract interface InputStreamContext {

	public abstract XMLReader getXMLReader();

	public abstract TypeMappingRegistry getTypeMappingRegistry();

	public abstract InputStream getInputStream();

}
