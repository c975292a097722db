/*
 * Converts objects to and from XML with Castor, driven by a mapping file read either from the
 * classpath by name or from a supplied stream. The name-based methods resolve the resource through
 * a context class loader captured on first use and then hand off to the stream-based ones.
 * Marshalling loads the mapping, writes the object through a Marshaller into an in-memory buffer
 * and returns the text. Unmarshalling parses the text to a DOM and passes it to an Unmarshaller.
 * Failures in the Castor steps surface as EboRuntimeException.
 */
package com.novell.afw.wsrp.util;

import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class EboWsrpObjectMarshaller
{
	public static final boolean DEBUG = false;

	/**
	 * Cached after the first getClassLoader call, so later calls from other threads keep using the
	 * first caller's context loader.
	 */
	private static ClassLoader classLoader = null;
	
    public static String marshal(String mappingFilename, Object obj)
    {
    	// A null object yields null before any mapping is loaded.
    	if (obj == null) return null;
		InputStream is = getClassLoader().getResourceAsStream(mappingFilename);
		return marshal(is, obj);
    }

    public static String marshal(InputStream mappingFilename, Object obj)
	{
		String xml = null;
	    try
	    {
			Mapping map = new Mapping(); 
			InputSource is = new InputSource(mappingFilename);
			if (is == null)
			{	
				System.out.println(".... marshal: failed to find mapping file.");
				return null;
			}
			map.loadMapping(is);
			
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			PrintWriter xmlOut = new PrintWriter(buffer);
			Marshaller m = new Marshaller(xmlOut);
			m.setMapping(map);
			m.marshal(obj);
			// ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
			xml = buffer.toString();
    	}
    	catch (Exception e)
 		{	e.printStackTrace();
 			// Any exception from mapping loading or marshalling is printed and then rethrown
 			// unchecked.
 			throw new EboRuntimeException (e, "");
 		}
    	
    	return xml;
	}

	public static Object unmarshal(String mappingFileName, String oxmxml)
	{
		if (oxmxml == null) return null;
		
        // getBytes encodes with the platform default charset, and the InputStreamReader in the
        // stream overload decodes with the same default.
        ByteArrayInputStream bais = new ByteArrayInputStream(oxmxml.getBytes());
        InputStream mapping = getClassLoader().getResourceAsStream(mappingFileName);
        // A mapping name with no classpath resource gives null instead of an exception.
        if (mapping != null)
        	return unmarshal(mapping, bais);
        else
        	return null;
	}
	
	public static Object unmarshal(InputStream mapping, InputStream oxmxml)
	{
		// Either stream being null gives null before any parsing.
		if ((mapping == null) || (oxmxml == null))
		{
			return null;
		}
		
		Object result = null;
        try
        {
        	Document doc = null;
			// The XML is first parsed to a DOM, and Castor then unmarshals from that document
			// rather than from the raw stream.
			doc = EboXmlHelper.getDocumentFromString(new InputStreamReader(oxmxml));

			Mapping map = new Mapping(); 
			InputSource is = new InputSource(mapping);
			map.loadMapping(is);
			Unmarshaller u = new Unmarshaller(map);
			result = u.unmarshal(doc);
 		}
    	catch (Exception e)
 		{	throw new EboRuntimeException (e, "");
 		}
    	
 		return result;
	}

	/**
	 * Reads the calling thread's context class loader only when none is cached yet.
	 */
	private static ClassLoader getClassLoader()
	{
		if (classLoader == null)
			classLoader = Thread.currentThread().getContextClassLoader();
		return classLoader;
	}
    
}
