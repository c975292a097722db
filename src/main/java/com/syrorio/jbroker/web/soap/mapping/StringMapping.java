/*
 * Writes a String as escaped character data under the schema type "string" and returns the
 * element's text content unchanged when reading.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.util.xml.DOMSerializer;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

/**
 * Mapping implementation for java.lang.String (schema type "string").
 */
public class StringMapping extends TypeMappingBase {

    public StringMapping(String location) {
	super(clz == null? clz=loadClass("java.lang.String") : clz,
              location,
	      "string",
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        // Escaping & < > " and ' lets the value stand as content; for example, "a<b" is written as
        // "a&lt;b".
        getWriter(out).write(DOMSerializer.escapeString((String) object));
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        // Unlike the numeric mappings, the content is not trimmed, so leading and trailing
        // whitespace is kept.
        return in.readContent();
    }

    static Class clz = null;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
