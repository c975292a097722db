/*
 * Converts between BigInteger and the schema "integer" text form. Values are written as decimal
 * digits; reading trims the content, parses it, and reports malformed text as IOException.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

/**
 * Mapping implementation for java.math.BigInteger (schema type "integer").
 */
public class BigIntegerMapping extends TypeMappingBase {

    public BigIntegerMapping(String location) {
	super(clz == null? clz=loadClass("java.math.BigInteger") : clz,
              location,
	      "integer",
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        // BigInteger.toString gives base-10 digits with an optional leading minus sign, for
        // example "-42".
        getWriter(out).write(object.toString());
    }

    /**
     * The parameter clz hides the static clz field here.
     */
    public Object deserialize(InputStream in, Class clz) throws IOException {
        try {
            // Whitespace is removed because the constructor accepts only the digits themselves.
            return new java.math.BigInteger(in.readContent().trim());
        }
        catch (NumberFormatException ex) {
            // Malformed or empty content is reported through the checked IOException.
            throw new IOException("not a integer: " + ex.getMessage());
        }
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
