/*
 * Maps the schema float type to float and Float, writing Float.toString text and parsing trimmed
 * text back.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;

/**
 * Mapping implementation for float/Float.
 *
 */
public class floatMapping extends TypeMappingBase {
        public floatMapping(String location) {
	super(clz,
              location,
	      "float",
              null);
    }

    /**
     * clz[0] is the primitive and clz[1] the wrapper, so the flag picks the one class to register.
     */
    public floatMapping(String location, boolean isPrimitive) {
        super(isPrimitive? clz[0] : clz[1],
              location,
	      "float",
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        getWriter(out).write(((Float)object).toString());
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        XMLReader reader = getXMLReader(in);
        // 4: text scrap
        XMLScrap scrap = reader.next(XMLScrap.CONTENT);
        // The parse rounds to the nearest float: " 0.1 " gives 0.1f, and a value too large for
        // float, such as "1e39", becomes positive infinity instead of failing.
        return new Float(scrap.getContent().trim());
    }

    static Class floatClass = null;
    private static final Class[] clz = {
	float.class,
	floatClass == null? floatClass=loadClass("java.lang.Float") : floatClass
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
