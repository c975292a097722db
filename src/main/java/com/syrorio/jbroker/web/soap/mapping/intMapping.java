/*
 * Converts int or Integer values to and from the text of an XML element typed "int". serialize
 * writes the decimal text to the output's writer; deserialize takes the next content scrap, trims
 * it and parses it into an Integer.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;
import java.io.Writer;

public class intMapping extends TypeMappingBase {

	/**
	 * Index 0 is the primitive class and index 1 the wrapper; the boolean constructor picks one of
	 * them, and the other constructor registers both.
	 */
	private static final Class[] classes = {
		Integer.TYPE,
		intMapping.integerClass == null ? (intMapping.integerClass = classForName("java.lang.Integer")) : intMapping.integerClass };
	static Class integerClass;

	public intMapping(String encodingStyle) {
		super(classes, encodingStyle, "int", null);
	}

	public intMapping(String encodingStyle, boolean primitive) {
		super(primitive ? classes[0] : classes[1], encodingStyle, "int", null);
	}

	public void serialize(OutputStream output, Object value)
	                throws IOException {
		Integer int1 = (Integer)value;
		Writer writer = getWriter(output);
		writer.write(int1.toString());
	}

	public Object deserialize(InputStream input, Class type)
	                throws IOException {
		XMLReader reader = getXMLReader(input);
		XMLScrap scrap = reader.next(XMLScrap.CONTENT);
		// Text " 42 " yields 42; non-numeric text throws NumberFormatException.
		return new Integer(scrap.getContent().trim());
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
