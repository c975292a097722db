/*
 * Maps Character to the schema string type, writing the character as a one-character string and
 * reading back a single character; only the wrapper class is registered.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;

/**
 * Mapping implementation for char/Character.
 */
public class charMapping extends TypeMappingBase {

    public charMapping(String location) {
	super(_clz,
              location,
	      "string",
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        getWriter(out).write(((Character)object).toString());
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        XMLReader reader = getXMLReader(in);
        // 4: text scrap
        XMLScrap scrap = reader.next(XMLScrap.CONTENT);
        // Only the first character is kept; surrounding whitespace is trimmed unless
        // the value is itself whitespace.
        String content = scrap.getContent();
        String trimmed = content.trim();
        // Example: " x " gives 'x', "   " gives ' ' because the trimmed text is empty, and "xy"
        // gives 'x'; empty content has no first character, so charAt throws
        // StringIndexOutOfBoundsException.
        return new Character((trimmed.length() > 0 ? trimmed : content).charAt(0));
    }

    static Class characterClass = null;
    private static final Class[] _clz = {
	characterClass == null? characterClass=loadClass("java.lang.Character") : characterClass
    };

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
