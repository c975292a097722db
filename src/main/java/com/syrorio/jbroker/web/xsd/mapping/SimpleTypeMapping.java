/*
 * Maps a Java class to an XML simple type: it writes a value as its escaped toString text, and
 * reads one back by passing the element's text content to the class's String constructor. Each
 * constructor builds a TypeMap that registers this object as both serializer and deserializer.
 */
package com.syrorio.jbroker.web.xsd.mapping;

import com.syrorio.jbroker.util.xml.DOMSerializer;
import com.syrorio.jbroker.web.core.InputStreamImpl;
import com.syrorio.jbroker.web.core.OutputStreamImpl;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.encoding.XMLType;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.XMLReader;

import java.io.IOException;
import java.io.Writer;

import javax.xml.namespace.QName;

public class SimpleTypeMapping
	implements Marshaler
{
	/**
	 * Namespace used by the two-argument constructor, so callers need give only the type's local
	 * name.
	 */
	private static final String XSD_URI_2001 = "http://www.w3.org/2001/XMLSchema".intern();

	private final TypeMap _mapping;

	public SimpleTypeMapping(Class type, String localTypeName)
	{
		XMLType mappedType = new XMLType(new QName(XSD_URI_2001, localTypeName), null);

		_mapping = new TypeMap(type, this, this, mappedType);
	}

	public SimpleTypeMapping(Class type, String namespaceURI, String localTypeName)
	{
		XMLType mappedType = new XMLType(new QName(namespaceURI, localTypeName), null);

		_mapping = new TypeMap(type, this, this, mappedType);
	}

	public Attribute[] getAttributes(Object obj)
	{
		return null;
	}

	public TypeMap getTypeMapping()
	{
		return _mapping;
	}

	protected XMLReader getXMLReader(InputStream in)
	{
		// The cast requires the stream to be an InputStreamImpl; any other InputStream throws
		// ClassCastException.
		return ((InputStreamImpl)in).getInputStreamContext().getXMLReader();
	}

	protected Writer getWriter(OutputStream out)
	{
		return ((OutputStreamImpl)out).getContext().getWriter();
	}

	public String getMechanismType()
	{
		return null;
	}

	public void serialize(OutputStream out, Object obj)
		throws IOException
	{
		String s = obj.toString();

		// Escaping keeps characters such as < and & from being read as markup.
		getWriter(out).write(DOMSerializer.escapeString( s ) );
	}

	public Object deserialize(InputStream in, Class cls)
		throws IOException
	{
		String s = in.readContent();

		try
		{
			// For Integer and the text "42", this calls new Integer("42").
			return cls.getConstructor(ctorParamTypes).newInstance(s);
		}
		catch (Exception e)
		{
			// Any reflection failure, including one thrown by the constructor itself, becomes an
			// IOException carrying that exception's toString text.
			throw new IOException("failed to instantiate: " + e);
		}
	}

	private static final Class[] ctorParamTypes = { String.class };
}
