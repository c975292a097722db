/*
 * Maps the schema byte type to byte and Byte, writing and reading the value as decimal text.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;

/**
 * Type mapping class for the byte/Byte type.
 *
 */
public class byteMapping extends TypeMappingBase {

    public byteMapping(String location) {
	super(clz,
              location,
	      "byte",
              null);
    }

    /**
     * Registers only one class: clz[0] is the primitive and clz[1] the wrapper, an order this
     * choice relies on.
     */
    public byteMapping(String location, boolean isPrimitive) {
        super(isPrimitive? clz[0] : clz[1],
              location,
	      "byte",
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        getWriter(out).write(((Byte)object).toString());
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        XMLReader reader = getXMLReader(in);
        // 4: text scrap
        XMLScrap scrap = reader.next(XMLScrap.CONTENT);
        // Surrounding whitespace is trimmed before the decimal parse, so " -5 " gives -5, while a
        // value outside -128 to 127, such as "128", throws NumberFormatException.
        return new Byte(scrap.getContent().trim());
    }

    static Class byteClass = null;
    private static final Class[] clz = {
	byte.class,
	byteClass == null? byteClass=loadClass("java.lang.Byte") : byteClass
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
