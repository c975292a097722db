/*
 * Converts between BigDecimal and the schema "decimal" text form. Writing uses plain notation;
 * reading trims the content and parses it, and a parse failure becomes IOException.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

/**
 * Mapping implementation for java.math.BigDecimal (schema type "decimal").
 */
public class BigDecimalMapping extends TypeMappingBase {

    public BigDecimalMapping(String location) {
	super(clz == null? clz=loadClass("java.math.BigDecimal") : clz,
              location,
	      "decimal",
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        // toPlainString avoids exponent notation; for example, a value built from "1E+3" is
        // written as "1000", which fits the decimal lexical form.
        getWriter(out).write(((java.math.BigDecimal) object).toPlainString());
    }

    /**
     * The parameter clz shadows the static field of the same name within this method.
     */
    public Object deserialize(InputStream in, Class clz) throws IOException {
        try {
            // Trimming is needed because the BigDecimal constructor rejects surrounding
            // whitespace.
            return new java.math.BigDecimal(in.readContent().trim());
        }
        catch (NumberFormatException ex) {
            // Empty or malformed content ends up here as the checked IOException that deserialize
            // declares.
            throw new IOException("not a decimal: " + ex.getMessage());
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
