package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;

/**
 * Type mapping class for the boolean/Boolean type.
 *
 */
public class booleanMapping extends TypeMappingBase {

    public booleanMapping(String location)
    {
	super(clz,
              location,
	      "boolean",
              null);
    }

    /**
     * Provides a mapping for both boolean and Boolean
     *
     * @param location the namespace of the schema type
     * @param isPrimitive a boolean determining if "native" type should be used
     */
    public booleanMapping(String location, boolean isPrimitive)
    {
	// Selects only the primitive class or only the wrapper class, instead of registering both.
	super(isPrimitive? clz[0] : clz[1],
              location,
	      "boolean",
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        getWriter(out).write(((Boolean)object).toString());
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        XMLReader reader = getXMLReader(in);
        // 4: text scrap
        String rep = reader.next(XMLScrap.CONTENT).getContent().trim();
        // Maps the lexical form "1" to true; "0" and any other text fall through to the Boolean
        // parse, which yields false for anything but "true" ignoring case.
        if (rep.charAt(0) == '1')
            rep = "true";
        // An empty value fails earlier at charAt(0).
        return new Boolean(rep);
    }

    static Class booleanClass = null;
    private static final Class[] clz = {
	boolean.class,
	booleanClass == null? booleanClass=loadClass("java.lang.Boolean") : booleanClass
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
