package com.syrorio.fw.log;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.AttributeList;
import org.xml.sax.Attributes;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This parser was built for SOAP extraction, so some capabilities may not exist
 * for general use.  XML data values are assumed to be mixed with spaces and
 * non-visible characters, so enclose the XML document context sufficiently.  Scratch
 * this fixed <?xml> prolog.
 */

public class EboSimpleParser_handleBase extends HandlerBase 
{
	HashMap results;
	String outValue;
	boolean entStart = false;

	public EboSimpleParser_handleBase() 
	{
		results = null;
		outValue = "";
	}

	public void error(SAXParseException e) throws SAXException 
	{
		System.out.println("error SAXException");
		throw new SAXException("error SAXException");
	}


	// EntityResolver Implementation //
	public InputSource resolveEntity(String publicId, String systemId) 
		throws SAXException 
	{
		return null;
	}

	// DocumentHandler Implementation //

	public void startElement(String name, AttributeList atts) throws SAXException 
	{
		startElement(null, name, name, null);
	}
	public void endElement(String name) throws SAXException 
	{
		endElement(null, name, name);
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		// Marks that an element has started, so the next end tag records its text.
		entStart = true;
		outValue = "";
	}
	public void endElement(String uri, String localName, String qName) 
		throws SAXException 
	{
		// For nested elements only the innermost one is stored; a repeated tag name overwrites the
		// earlier value.
		if ( entStart == true && qName != null && outValue != null  )
		{
			results.put(qName,outValue);
		}
		
		entStart = false;
		outValue = "";
	}
	public void characters(char buf[], int offset, int len) throws SAXException 
	{
		// Only the characters from offset to offset+len belong to this text.
		outValue = outValue + escape(new String(buf, offset, len).toCharArray(),len);
	}

	public HashMap parse(String tmpDoc) throws Exception
	{
		results = null;

		results = new HashMap();

		try
		{
			doParse(tmpDoc);
		}
		catch ( Exception e )
		{
			// Any failure is reported as a generic exception; the cause is not kept.
			throw new Exception("Invalid XML Document");
		}
		return results;
	}
	private String removeUnderscore(String tmp)
	{
		String result = "";

		for ( int i = 0; i < tmp.length(); i++ )
		{
			if ( tmp.charAt(i) != '_' )
				result = result + tmp.charAt(i);
		}
		return result;
	}
	void doParse(String tmpData) throws Exception
	{
		try
		{
			// Encoded with the platform default charset.
			byte[] tmpByte = tmpData.getBytes();
			ByteArrayInputStream bIn = new ByteArrayInputStream(tmpByte);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();

			saxParser.parse(bIn,this);
		}
		catch (Exception e)
		{
			// Parse errors are printed and rethrown to parse().
			e.printStackTrace();
			throw e;
		}
	}
	// utility methods //
	String escape(char arr[],int len) // not needed for SOAP
	{
		StringBuffer outBuf = new StringBuffer();

		// Copies characters unchanged, starting at index 0.
		for(int i = 0;i<len;++i)
		{
			switch(arr[i])
			{
				default: outBuf.append(arr[i]);
			}
		}
		return outBuf.toString();
	}
}
