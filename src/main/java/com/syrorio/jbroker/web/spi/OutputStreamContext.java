/*
 * Gives an encoder its character writer, raw output stream and type mapping registry, along with
 * lookups and bindings for namespace prefixes.
 */
package com.syrorio.jbroker.web.spi;

import com.syrorio.jbroker.util.IntHashtable;
import com.syrorio.jbroker.web.encoding.TypeMappingRegistry;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.Writer;

public abstract interface OutputStreamContext {

	public abstract Writer getWriter();

	public abstract OutputStream getOutputStream();

	public abstract TypeMappingRegistry getTypeMappingRegistry();

	public abstract String getNamespace();

	public abstract String getPrefix();

	public abstract String getPrefix(String uri);

	public abstract String getNamespaceURI(String prefix);

	/**
	 * The one-argument form returns a prefix it makes for the URI; the two-argument form binds a
	 * prefix the caller chooses.
	 */
	public abstract String createPrefix(String nsUri);

	public abstract void createPrefix(String prefix, String uri);

	public abstract void setNamespace(String prefix, String ns);

	public abstract IntHashtable getIdTable();

}
