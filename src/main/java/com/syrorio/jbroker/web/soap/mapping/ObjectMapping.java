package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.util.xml.DOMSerializer;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

/**
 * Mapping implementation for java.lang.Object, the untyped root type ("anyType" or "ur-type"):
 * written as the text of the value, read back as its text content.
 */
public class ObjectMapping extends TypeMappingBase {

    public ObjectMapping(String location, String localPart) {
	// The Class is looked up once and kept in the static field, so later constructions reuse it.
	super(objectClass == null? objectClass=loadClass("java.lang.Object") : objectClass,
              location,
	      localPart,
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        // The value is written through DOMSerializer.escapeString, unlike the numeric mappings,
        // which write raw toString text. A null object throws NullPointerException at toString.
        getWriter(out).write(DOMSerializer.escapeString(object.toString()));
    }

    /**
     * clz is ignored, so whatever was written comes back as the object readContent returns.
     */
    public Object deserialize(InputStream in, Class clz) throws IOException {
        return in.readContent();
    }

    static Class objectClass = null;

    /**
     * Turns the checked ClassNotFoundException into an Error, so constructors that call it need no
     * throws clause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
