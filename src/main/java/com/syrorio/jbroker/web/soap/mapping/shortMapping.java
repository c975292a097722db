/*
 * Converts short or Short values to and from the text of an XML element typed "short". serialize
 * writes the decimal text to the output's writer; deserialize takes the next content scrap, trims
 * it and parses it into a Short.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;
import java.io.Writer;

public class shortMapping extends TypeMappingBase {

	/**
	 * Index 0 is the primitive class and index 1 the wrapper; the boolean constructor picks one of
	 * them, and the other constructor registers both.
	 */
	private static final Class[] classes = {
		Short.TYPE,
		shortMapping.shortClass == null ? (shortMapping.shortClass = classForName("java.lang.Short")) : shortMapping.shortClass };
	static Class shortClass;

	public shortMapping(String encodingStyle) {
		super(classes, encodingStyle, "short", null);
	}

	public shortMapping(String encodingStyle, boolean primitive) {
		super(primitive ? classes[0] : classes[1], encodingStyle, "short", null);
	}

	public void serialize(OutputStream output, Object value)
	                throws IOException {
		Short short1 = (Short)value;
		Writer writer = getWriter(output);
		writer.write(short1.toString());
	}

	public Object deserialize(InputStream input, Class type)
	                throws IOException {
		XMLReader reader = getXMLReader(input);
		XMLScrap scrap = reader.next(XMLScrap.CONTENT);
		// Text "300" yields 300; "40000" is outside the short range and throws
		// NumberFormatException.
		return new Short(scrap.getContent().trim());
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
