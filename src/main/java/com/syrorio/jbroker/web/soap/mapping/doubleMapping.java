/*
 * Maps the schema double type to double and Double, writing Double.toString text and parsing
 * trimmed text back.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;

/**
 * Mapping implementation for double/Double.
 *
 */
public class doubleMapping extends TypeMappingBase {

    public doubleMapping(String location) {
	super(clz,
              location,
	      "double",
              null);
    }

    /**
     * clz[0] is the primitive and clz[1] the wrapper; this constructor registers just one of them.
     */
    public doubleMapping(String location, boolean isPrimitive) {
        super(isPrimitive? clz[0] : clz[1],
              location,
	      "double",
              null);
    }

    public void serialize(OutputStream out, Object object) throws IOException {
        // Double.toString switches to exponent form outside its plain range: 1500.0 is written as
        // "1500.0" but ten million as "1.0E7", and both parse back.
        getWriter(out).write(((Double)object).toString());
    }

    public Object deserialize(InputStream in, Class clz) throws IOException {
        XMLReader reader = getXMLReader(in);
        // 4: text scrap
        XMLScrap scrap = reader.next(XMLScrap.CONTENT);
        String s = scrap.getContent().trim();
	// The comparison comes after trimming, so " NaN " also yields NaN; other text such as " 1.5e3
	// " parses to 1500.0.
	if ("NaN".equals(s))
	    return new Double(Double.NaN);
	else
            return new Double(s);
    }

    static Class doubleClass = null;
    private static final Class[] clz = {
	double.class,
	doubleClass == null? doubleClass=loadClass("java.lang.Double") : doubleClass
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
