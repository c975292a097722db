/*
 * Converts long or Long values to and from the text of an XML element typed "long". serialize
 * writes the decimal text to the output's writer; deserialize takes the next content scrap, trims
 * it and parses it into a Long.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;
import java.io.Writer;

public class longMapping extends TypeMappingBase {

	/**
	 * Index 0 is the primitive class and index 1 the wrapper; the boolean constructor picks one of
	 * them, and the other constructor registers both.
	 */
	private static final Class[] classes = {
		Long.TYPE,
		longMapping.longClass == null ? (longMapping.longClass = classForName("java.lang.Long")) : longMapping.longClass };
	static Class longClass;

	public longMapping(String encodingStyle) {
		super(classes, encodingStyle, "long", null);
	}

	public longMapping(String encodingStyle, boolean primitive) {
		super(primitive ? classes[0] : classes[1], encodingStyle, "long", null);
	}

	public void serialize(OutputStream output, Object value)
	                throws IOException {
		Long long1 = (Long)value;
		Writer writer = getWriter(output);
		writer.write(long1.toString());
	}

	public Object deserialize(InputStream input, Class type)
	                throws IOException {
		XMLReader reader = getXMLReader(input);
		XMLScrap scrap = reader.next(XMLScrap.CONTENT);
		// Text " -7" yields -7; text beyond the long range throws NumberFormatException.
		return new Long(scrap.getContent().trim());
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
