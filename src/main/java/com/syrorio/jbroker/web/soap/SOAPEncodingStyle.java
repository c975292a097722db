/*
 * Converts Java values to SOAP-encoded XML and reads them back. When writing, the primitive
 * writers emit a typed tag directly. writeObject finds a TypeMap in a fixed order: the shared
 * primitive mapper, then the context's registry, then the built-in default registry filled by the
 * constructor, then collection and JAX-RPC value-type fallbacks. It then wraps the serializer's
 * output in a tag that carries namespace declarations and xsi:type, while arrays get a
 * SOAP-ENC:Array header and one itemN child per element. When reading, readObject consumes the
 * start tag, returns null for nil, picks a TypeMap from xsi:type or arrayType, deserializes and
 * consumes the end tag; prefixes created during writing are recorded in the OutputStreamContext,
 * so which declarations appear depends on the order of writes.
 */
package com.syrorio.jbroker.web.soap;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.core.mapping.BindingMapping;
import com.syrorio.jbroker.web.core.mapping.ClassMapping;
import com.syrorio.jbroker.web.core.mapping.ListMapping;
import com.syrorio.jbroker.web.core.mapping.MapEntryMapping;
import com.syrorio.jbroker.web.core.mapping.MapMapping;
import com.syrorio.jbroker.web.core.mapping.QNameMapping;
import com.syrorio.jbroker.web.core.mapping.ServiceObjectMapping;
import com.syrorio.jbroker.web.core.mapping.SetMapping;
import com.syrorio.jbroker.web.core.mapping.TypeMappingBase;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.Deserializer;
import com.syrorio.jbroker.web.encoding.MarshalerNotFoundException;
import com.syrorio.jbroker.web.encoding.Serializer;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.encoding.ValueTypeMarshaler;
import com.syrorio.jbroker.web.soap.mapping.ElementMapping;
import com.syrorio.jbroker.web.soap.mapping.StackTraceMapping;
import com.syrorio.jbroker.web.spi.EncodingStyle;
import com.syrorio.jbroker.web.spi.InputStreamContext;
import com.syrorio.jbroker.web.spi.OutputStreamContext;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * The primitive mapper and the element mapping are static and shared by all instances, while each
 * instance owns its own default registry.
 */
public class SOAPEncodingStyle implements EncodingStyle, Constants {
	
	private static final boolean _debug = false;
	/**
	 * Shared singleton that is consulted first, before any registry, on both the write path and
	 * the read path.
	 */
	private static final PrimitiveTypeMapper _primitiveMapper = PrimitiveTypeMapper.getSingleton();
	private static final QName _arrayQName = new QName("http://schemas.xmlsoap.org/soap/encoding/", "Array");
	/**
	 * First TypeMap of ElementMapping. The private writeObject compares against it by identity to
	 * write DOM elements without a wrapping tag, and readObject uses it directly for Element.class
	 * and for literal XML.
	 */
	private static final TypeMap _elementMapping = (new ElementMapping()).getTypeMappings()[0];
	private static final TypeMap _byteArrMapping = _primitiveMapper.get(byte[].class, "http://schemas.xmlsoap.org/soap/encoding/");

	/**
	 * Per-instance registry filled once in the constructor. It comes after the context registry
	 * when writing and before it when reading.
	 */
	private DefaultTypeMappingRegistry _defaultMapper;

	/**
	 * Each class is instantiated through its no-argument constructor, and every TypeMap it returns
	 * is put into the default registry.
	 */
	private static Class[] _nonPrimtiveMappings = {
		SetMapping.class,
		ListMapping.class,
		MapMapping.class,
		MapEntryMapping.class,
		ClassMapping.class,
		QNameMapping.class,
		BindingMapping.class,
		ServiceObjectMapping.class,
		ElementMapping.class,
		StackTraceMapping.class
	};

	/**
	 * Properties are accepted but not read. If one mapping class fails to instantiate, the stack
	 * trace is printed and the remaining classes are skipped, so the registry keeps only the maps
	 * put before the failure.
	 */
	public SOAPEncodingStyle(Properties props) {
		try {
			_defaultMapper = new DefaultTypeMappingRegistry();

			for (int i = 0; i < _nonPrimtiveMappings.length; i++) {
				TypeMappingBase map = (TypeMappingBase)_nonPrimtiveMappings[i].newInstance();
				TypeMap[] mappings = map.getTypeMappings();
				for (int j = 0; j < mappings.length; j++) {
					_defaultMapper.put(mappings[j]);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getURI() {
		return "http://schemas.xmlsoap.org/soap/encoding/";
	}

	public DefaultTypeMappingRegistry getDefaultTypeMappingRegistry() {
		return _defaultMapper;
	}
	
	/**
	 * Writes <name xsi:type='xsd:byte'>value</name> with no namespace handling. The xsi and xsd
	 * prefixes are written literally and must already be bound by an enclosing element.
	 */
	public void writeByte(
		OutputStreamContext ctx,
		byte obj,
		String name
	) throws IOException {
		
		Writer writer = ctx.getWriter();
		writer.write('<');
		writer.write(name);
		writer.write(" xsi:type=\'xsd:byte\'");
		writer.write('>');
		writer.write(Byte.toString(obj));
		writer.write("</");
		writer.write(name);
		writer.write('>');
	}

	public void writeBoolean(
		OutputStreamContext ctx,
		boolean obj,
		String name
	) throws IOException {
	
		Writer writer = ctx.getWriter();
		writer.write('<');
		writer.write(name);
		writer.write(" xsi:type=\'xsd:boolean\'");
		writer.write('>');
		// Booleans are written as 1 or 0. readBoolean treats "1" as true and otherwise parses the
		// text with Boolean.valueOf.
		writer.write(obj ? "1" : "0");
		writer.write("</");
		writer.write(name);
		writer.write('>');
	}

	public void writeChar(
		OutputStreamContext ctx,
		char obj,
		String name
	) throws IOException {
		// There is no direct char writer: the value is boxed and goes through the general type
		// lookup, so its mapping comes from the primitive mapper for the stream's schema URI.
		writeObject(ctx, new Character(obj), name);
	}

	public void writeInt(
		OutputStreamContext ctx,
		int obj,
		String name
	) throws IOException {
		
		Writer writer = ctx.getWriter();
		writer.write('<');
		writer.write(name);
		writer.write(" xsi:type=\'xsd:int\'");
		writer.write('>');
		writer.write(Integer.toString(obj));
		writer.write("</");
		writer.write(name);
		writer.write('>');
	}

	public void writeShort(
		OutputStreamContext ctx,
		short obj,
		String name
	) throws IOException {
	
		Writer writer = ctx.getWriter();
		writer.write('<');
		writer.write(name);
		writer.write(" xsi:type=\'xsd:short\'");
		writer.write('>');
		writer.write(Short.toString(obj));
		writer.write("</");
		writer.write(name);
		writer.write('>');
	}

	public void writeLong(
		OutputStreamContext ctx,
		long obj,
		String name
	) throws IOException {
	
		Writer writer = ctx.getWriter();
		writer.write('<');
		writer.write(name);
		writer.write(" xsi:type=\'xsd:long\'");
		writer.write('>');
		writer.write(Long.toString(obj));
		writer.write("</");
		writer.write(name);
		writer.write('>');
	}

	public void writeFloat(
		OutputStreamContext ctx,
		float obj,
		String name
	) throws IOException {
	
		Writer writer = ctx.getWriter();
		writer.write('<');
		writer.write(name);
		writer.write(" xsi:type=\'xsd:float\'");
		writer.write('>');
		// Float.toString would print "Infinity", so infinities are written as INF and -INF, which
		// readFloat maps back. NaN prints as "NaN".
		if(obj==Float.POSITIVE_INFINITY)
			writer.write("INF");
		else if(obj==Float.NEGATIVE_INFINITY)
			writer.write("-INF");
		else
			writer.write(Float.toString(obj));
		writer.write("</");
		writer.write(name);
		writer.write('>');
	}

	public void writeDouble(
		OutputStreamContext ctx,
		double obj,
		String name
	) throws IOException {
		
		Writer writer = ctx.getWriter();
		writer.write('<');
		writer.write(name);
		writer.write(" xsi:type=\'xsd:double\'");
		writer.write('>');
		// Same infinity handling as writeFloat, using the double constants.
		if(obj==Double.POSITIVE_INFINITY)
			writer.write("INF");
		else if(obj==Double.NEGATIVE_INFINITY)
			writer.write("-INF");
		else
			writer.write(Double.toString(obj));
		writer.write("</");
		writer.write(name);
		writer.write('>');
	}

	public void writeObject(
		OutputStreamContext ctx,
		Object obj,
		String namespaceURI,
		String localName
	) throws IOException {
		// With no type hint, the lookup in the six-argument overload uses the object's class
		// alone.
		writeObject(ctx, obj, namespaceURI, localName, null, null);
	}

	public void writeObject(
		OutputStreamContext ctx,
		Object obj,
		String localName,
		String typeNamespaceURI,
		String typeLocalName
	) throws IOException {
		// The element is placed in the context's current default namespace, so getTagName writes
		// it unprefixed and adds no declaration.
		writeObject(ctx, obj, ctx.getNamespace(), localName, typeNamespaceURI, typeLocalName);
	}

	public void writeObject(
		OutputStreamContext ctx,
		Object obj,
		String namespaceURI,
		String localName,
		String typeNamespaceURI,
		String typeLocalName
	
	) throws IOException {
	    
		// A null value becomes a self-closing element marked xsi:null, with no xsi:type.
		if (obj == null) {
			writeNull(ctx, namespaceURI, localName);
			return;
		}
		
		Class cls = obj.getClass();
		
		// byte[] is treated as a single value with its own mapping rather than as a SOAP array, so
		// it falls through to the type lookup. Every other array, char[] included, is written
		// element by element.
		if (cls.isArray() && !(cls == byte[].class)) {
		    
			writeArray(ctx, obj, namespaceURI, localName, null, null);
			return;
		}

		// The stream's schema URI selects which set of primitive mappings applies.
		String uri = ctx.getOutputStream().getSchemaURI();

		TypeMap typeMapping = null;
		
		if (typeLocalName == null) {
			typeMapping = _primitiveMapper.get(cls, uri);
		}
		else {
			// An explicit type name is tried first, and the class-only lookup for the schema URI
			// is the fallback.
			typeMapping = _primitiveMapper.get(cls, typeNamespaceURI, typeLocalName);
			if (typeMapping == null) {
				typeMapping = _primitiveMapper.get(cls, uri);
			}
		}

		if (typeMapping != null) {
			writeObject(ctx, obj, namespaceURI, localName, typeMapping);
			return;
		}
		// Any ServiceObject implementation is looked up under the interface, so one registered map
		// covers them all. DOM elements take the fixed element mapping and skip every registry.
		if(ServiceObject.class.isAssignableFrom(cls)) {
			cls = ServiceObject.class;
		}
		else	if (Element.class.isAssignableFrom(cls)) {
			cls = Element.class;
			typeMapping = _elementMapping;
		}


		if (typeMapping == null) {
			// The context registry is cast to DefaultTypeMappingRegistry, so a different registry
			// type fails here with ClassCastException.
			DefaultTypeMappingRegistry registry = (DefaultTypeMappingRegistry)ctx.getTypeMappingRegistry();

			if (typeLocalName != null) {
				typeMapping = registry.get(cls, typeNamespaceURI, typeLocalName);
				if (typeMapping == null) {
					typeMapping = registry.get(cls);
				}
			}
			else {
				typeMapping = registry.get(cls);
			}

			if (typeMapping == null) {
				 
				typeMapping = (typeLocalName != null)
				    ? _defaultMapper.get(cls, typeNamespaceURI, typeLocalName)
				    : _defaultMapper.get(cls);

				// A Collection with no mapping gets a fresh ListMapping TypeMap, which is put into
				// the context registry for later lookups.
				if (typeMapping == null && Collection.class.isAssignableFrom(cls)) {
					typeMapping = (new ListMapping()).getTypeMappings()[0];
					registry.put(typeMapping);
				}
				
				if (typeMapping == null) {
					// A JAX-RPC value type gets a TypeMap generated from its class, which is also
					// cached in the context registry.
					if (ValueTypeMarshaler.isJAXRPCValueType(cls)) {
						typeMapping = ValueTypeMarshaler.getTypeMap(cls);
						registry.put(typeMapping);
					}


					// The exception carries the requested type QName when a hint was given, and
					// only the class otherwise.
					if (typeMapping == null) {
						if (typeLocalName != null) {
							throw new MarshalerNotFoundException(cls, new QName(typeNamespaceURI, typeLocalName));
						}
						throw new MarshalerNotFoundException(cls);
					}
				}
			}
		}
		writeObject(ctx, obj, namespaceURI, localName, typeMapping);
	}

	public void writeObject(
		OutputStreamContext ctx,
		Object obj,
		String localName
	) throws IOException {
		writeObject(ctx, obj, ctx.getNamespace(), localName);
	}

	/**
	 * The tag name and its declarations are computed before the attributes. A prefix that
	 * getTagName creates for the element's namespace is then reused by xsi:type when the type
	 * lives in the same namespace, so that namespace is not declared twice on the tag.
	 */
	private void writeObject(
		OutputStreamContext octx,
		Object obj,
		String namespaceURI,
		String localName,
		TypeMap typeMap
	) throws IOException {

		// This null check is repeated because the six-argument overload can also reach this method
		// directly through a resolved primitive map.
		if (obj == null) {
			writeNull(octx, namespaceURI, localName);
			return;
		}
		
		Serializer ser = typeMap.getSerializer();
		if (ser == null) {
			throw new ServiceException("null serializer registered for "+obj.getClass().getName()+".class");
		}
		// DOM elements are serialized as they are, without a wrapping tag
		if (typeMap == _elementMapping) {
			ser.serialize(octx.getOutputStream(), obj);
			return;
		}
		
		Writer writer = octx.getWriter();
		TagName tagName = getTagName(octx, namespaceURI, localName);
		writer.write('<');
		writer.write(tagName.name);
		if (tagName.prefixes != null) {
			writer.write(tagName.prefixes);
		}
		String attributes = getAttributes(octx, obj, typeMap);
		writer.write(attributes);
		writer.write('>');
		ser.serialize(octx.getOutputStream(), obj);
		writer.write("</");
		writer.write(tagName.name);
		writer.write('>');
	}
	
	/**
	 * Writes <tag xsi:null="true"/>. Unlike getAttributes, it adds no xsi declaration, so the xsi
	 * prefix must already be in scope.
	 */
	private void writeNull (
		OutputStreamContext ctx, 
		String namespaceURI, 
		String localName
		
	) throws IOException {
		
		Writer writer = ctx.getWriter();
		TagName tagName = getTagName(ctx, namespaceURI, localName);
		writer.write('<');
		writer.write(tagName.name);
				
		if (tagName.prefixes != null) {
			writer.write(tagName.prefixes);
		}		

		writer.write(" xsi:null=\"true\"");
       	writer.write("/>");
	}
	
	/**
	 * The returned string starts with a space and holds, in order: an optional xmlns for the
	 * type's namespace, xsi:type, an optional xsi declaration, and the serializer's annotations.
	 * For example, a type urn:x/Foo whose namespace has no prefix yet gets a new prefix P and
	 * yields xmlns:P="urn:x" xsi:type="P:Foo".
	 */
	private String getAttributes(OutputStreamContext octx, Object obj, TypeMap typeMap) {
		StringBuffer buf = new StringBuffer(128);

    	QName typeName = typeMap.getQName();
    	String namespaceURI = typeName.getNamespaceURI();

    	// An empty type namespace is normalized to null, so xsi:type is written without a prefix
    	// and no declaration is added.
    	if ("".equals(namespaceURI)) {
    		namespaceURI = null;
    	}

    	// writes xsi:type
    	String prefix = octx.getPrefix(namespaceURI);
		if ((prefix == null) && (namespaceURI != null)) {
			prefix = octx.createPrefix(namespaceURI);
			buf.append(' ');
			buf.append("xmlns");
			buf.append(':');
			buf.append(prefix);
			buf.append('=');
			buf.append('\"');				
			buf.append(namespaceURI);
			buf.append('\"');
		}
		
		buf.append(' ');
		buf.append("xsi:type");
		buf.append('=');
		buf.append('\"');
		if (prefix != null) {
			buf.append(prefix);
			buf.append(':');
		}
		buf.append(typeName.getLocalPart());
		buf.append('\"');
		
		// If needed, add xsi declaration.
		String xsiPrefix = octx.getNamespaceURI("xsi");
		if (xsiPrefix == null) {
			String uri = octx.getOutputStream().getSchemaURI();
			uri = uri + "-instance";
			octx.createPrefix("xsi", uri);
			xsiPrefix = "xsi";
			buf.append(' ');
			buf.append("xmlns");
			buf.append(':');
			buf.append("xsi");
			buf.append('=');
			buf.append('\'');				
			buf.append(uri);
			buf.append('\'');
		}
		
		// The serializer can add extra attributes whose names and values are both QNames.
		// getAnnotation returns null when there are none, and then nothing is appended.
		String annotation = getAnnotation(octx, typeMap.getSerializer().getAttributes(obj));
		if (annotation != null) {
			buf.append(' ');
			buf.append(annotation);
		}

		return new String(buf);
	}
	
	/**
	 * Returns the qualified tag name plus a declaration string, and may change the context's
	 * default namespace. A null or empty namespace gives an unprefixed name with xmlns="". A
	 * namespace equal to the context namespace gives an unprefixed name with no declarations. An
	 * already-known prefix gives prefix:local with no declarations. Any other namespace gets a new
	 * prefix, declared both as the default namespace and as that prefix.
	 */
	private TagName getTagName(OutputStreamContext octx, String namespaceURI, String localName) {
		StringBuffer name = new StringBuffer(32);
		StringBuffer prefixes = new StringBuffer(128);
		
		String prefix = null;
		
		String nsURIContext = octx.getNamespace();
		
		if ((namespaceURI == null ) || 
			(namespaceURI.length() == 0)) 
		{
			octx.setNamespace(null, null);
			// xmlns="" undeclares the default namespace, so the unqualified element does not
			// inherit an enclosing default namespace. The context is cleared to match.
			return new TagName(localName, " xmlns=\"\"");
		}

		if (nsURIContext == null) {
			if (namespaceURI == null) {
				return new TagName(localName, null);
			}
		}
		else {
			if (nsURIContext.equals(namespaceURI)) {
				return new TagName(localName, null);
			}
		}	
			
		prefix = octx.getPrefix(namespaceURI);					
		
		if (prefix == null) {
			prefix = octx.createPrefix(namespaceURI);
			
			name.append(prefix);
			name.append(':');
			name.append(localName);
			
			// For example, namespace urn:a with a new prefix P gives the name P:local and the
			// declarations xmlns="urn:a" xmlns:P="urn:a". setNamespace records urn:a, so later
			// children written in urn:a take the unprefixed path and resolve through the default
			// binding.
			prefixes.append(" xmlns");
			prefixes.append('=');				
			prefixes.append('\"');				
			prefixes.append(namespaceURI);
			prefixes.append('\"');				
	
			// Set the default namespace for this package
			octx.setNamespace(namespaceURI,prefix);
				
			prefixes.append(" xmlns:");
			prefixes.append(prefix);
			prefixes.append('=');				
			prefixes.append('\"');				
			prefixes.append(namespaceURI);
			prefixes.append('\"');				
		}
		else {
			// The prefix is already bound in scope, so only the name is qualified and the
			// declaration string stays empty.
			name.append(prefix);
			name.append(':');
			name.append(localName);				
		}
		
		return new TagName(new String(name), new String(prefixes));
	}
	
	/**
	 * Writes one name='value' pair per Attribute, where each side is prefixed when its namespace
	 * is non-empty. New prefixes are declared in the same buffer just before the pair that uses
	 * them. A null array gives null, while an empty array gives "", to which the caller still
	 * prepends a space.
	 */
	private String getAnnotation(OutputStreamContext ctx, Attribute[] atts) {
		String result = null;
		if (atts != null) {
			StringBuffer buf = new StringBuffer();
			
			for (int x = 0; x < atts.length; x++) {
				QName nameQN = atts[x].getName();
				QName valueQN = atts[x].getValue();
				String localName = nameQN.getLocalPart();
				String namespaceURI = nameQN.getNamespaceURI();
				String valueLocalName = valueQN.getLocalPart();
				String valueNamespaceURI = valueQN.getNamespaceURI();
				// An empty value namespace is made null so the value is written without a prefix.
				// Empty name namespaces are handled inside getOrCreatePrefix.
				if ("".equals(valueNamespaceURI)) {
					valueNamespaceURI = null;
				}
				String prefix1 = getOrCreatePrefix(ctx, buf, namespaceURI);
				String prefix2 = getOrCreatePrefix(ctx, buf, valueNamespaceURI);
				buf.append(' ');
				if (prefix1 != null) {
					buf.append(prefix1);
					buf.append(':');
				}
				buf.append(localName);				
				buf.append('=');
				buf.append('\'');
				if (prefix2 != null) {
					buf.append(prefix2);
					buf.append(':');
				}
				buf.append(valueLocalName);				
				buf.append('\'');
			}
			result = new String(buf);
		}
		
		return result;	
	}
	
	/**
	 * Returns null for a null or empty namespace and the bound prefix when one exists. Otherwise
	 * it creates a prefix, records it in the context, and appends xmlns:P='uri' to buf, so the
	 * caller must write buf onto the same start tag.
	 */
	private String getOrCreatePrefix(OutputStreamContext ctx, StringBuffer buf, String namespaceURI ) {
		if (namespaceURI == null) {
			return null;
		}
		if (namespaceURI.length() == 0) {
			return null;
		}
				
		String prefix = null;
		prefix = ctx.getPrefix(namespaceURI);
		if (prefix == null) {
			prefix = ctx.createPrefix(namespaceURI);
			buf.append(" xmlns:");
			buf.append(prefix);
			buf.append('=');
			buf.append('\'');				
			buf.append(namespaceURI);
			buf.append('\'');				
		}				
		return prefix;
	}
	
	/**
	 * The item type is resolved from the innermost element class after all array levels are
	 * stripped. The nested levels appear only in the header. Each element is then written through
	 * writeObject as an unqualified itemN child, with the item type's QName passed as the type
	 * hint.
	 */
	private void writeArray(
		OutputStreamContext ctx, 
		Object obj, 
		String namespaceURI, 
		String localName, 
		String typeNamespaceURI, 
		String typeLocalName) throws IOException {
			
		Writer writer = ctx.getWriter();
		Class cls = obj.getClass().getComponentType();
		
		// Array.get boxes char elements, so the lookup uses Character to match the boxed values
		// that writeObject will see.
		if (cls == char.class) {
			
			cls = Character.class;
		}
        
	    // DOM elements are not written as array items, and an IOException is thrown here before
	    // anything is written.
	    if (Element.class.isAssignableFrom(cls)) {
	        throw new IOException("element array not supported");
	    }
		int dims = 1;
		while (cls.isArray()) {
			dims += 1;
			cls = cls.getComponentType();
		}

		String uri = ctx.getOutputStream().getSchemaURI();
		TypeMap typeMapping = null;
		
		// Same lookup order as writeObject, but without the ServiceObject, Element or Collection
		// cases.
		if (typeLocalName == null) {
			typeMapping = _primitiveMapper.get(cls, uri);
		}
		else {
			typeMapping = _primitiveMapper.get(cls, typeNamespaceURI, typeLocalName);
			if (typeMapping == null) {
				typeMapping = _primitiveMapper.get(cls, uri);
			}
		}
		
		if (typeMapping == null) {
			DefaultTypeMappingRegistry registry = (DefaultTypeMappingRegistry)ctx.getTypeMappingRegistry();

			if (typeLocalName != null) {
				typeMapping = registry.get(cls, typeNamespaceURI, typeLocalName);
				if (typeMapping == null) {
					typeMapping = registry.get(cls);
				}
			}
			else {
				typeMapping = registry.get(cls);
			}
			if (typeMapping == null) {
				typeMapping = (typeLocalName != null)
				    ? _defaultMapper.get(cls, typeNamespaceURI, typeLocalName)
				    : _defaultMapper.get(cls);

				if (typeMapping == null) {
					if (ValueTypeMarshaler.isJAXRPCValueType(cls)) {
						typeMapping = ValueTypeMarshaler.getTypeMap(cls);
						registry.put(typeMapping);
					}


					if (typeMapping == null) {
						throw new MarshalerNotFoundException(cls);
					}
				}
			}
		}

		TagName tagName = getTagName(ctx, namespaceURI, localName);

		writer.write('<');
		writer.write(tagName.name);
		writer.write(' ');

		if (tagName.prefixes != null) {
			writer.write(tagName.prefixes);
			writer.write(' ');
		}
		
		StringBuffer buf = new StringBuffer();

		QName typeName = typeMapping.getQName();
		String namespaceURI1 = typeName.getNamespaceURI();
		// A declaration for the item type's namespace, if one is needed, goes into buf ahead of
		// the array header so that it sits on the same start tag.
		String prefix = getOrCreatePrefix(ctx, buf, namespaceURI1);

		String itemType = (prefix == null)
			? typeName.getLocalPart()
			: (prefix + ":" + typeName.getLocalPart());

		int length = Array.getLength(obj);
		// For example, an int[] of length 3 typed xsd:int gives SOAP-ENC:arrayType='xsd:int[3]'.
		String arrayHeader = getArrayHeader(obj, itemType);
		buf.append(arrayHeader);

		writer.write(new String(buf));
		writer.write('>');

		for (int i = 0; i < length; i++) {
			// A null namespace makes each item unqualified through getTagName's xmlns="" path:
			// item0, item1 and so on. A nested array element is routed back here by writeObject,
			// so every level gets its own Array header.
			writeObject(
				ctx,
				Array.get(obj, i),
				null,
				new StringBuffer().append("item").append(i).toString(),
				typeName.getNamespaceURI(),
				typeName.getLocalPart());
		}

		writer.write("</");
		writer.write(tagName.name);
		writer.write('>');
	}
	
	/**
	 * Writes the same kind of SOAP-ENC:Array wrapper, but with item type anyType in the schema
	 * namespace. The element values are not written inline: each one goes to the output stream's
	 * writeAttachment as itemN with the given contentId.
	 */
	public void writeAttachmentArray(
		OutputStreamContext ctx, 
		Object obj, 
		String namespaceURI, 
		String localName,
		String contentId
		) throws IOException {
			
		Writer writer = ctx.getWriter();
		Class cls = obj.getClass().getComponentType();
		
		if (cls == char.class) {
			
			cls = Character.class;
		}

	    if (Element.class.isAssignableFrom(cls)) {
	        throw new IOException("element array not supported");
	    }
		int dims = 1;
		while (cls.isArray()) {
			dims += 1;
			cls = cls.getComponentType();
		}

		TagName tagName = getTagName(ctx, namespaceURI, localName);

		writer.write('<');
		writer.write(tagName.name);
		writer.write(' ');

		if (tagName.prefixes != null) {
			writer.write(tagName.prefixes);
			writer.write(' ');
		}
		
		StringBuffer buf = new StringBuffer();

		String namespaceURI1 = ctx.getOutputStream().getSchemaURI();
		String prefix = getOrCreatePrefix(ctx, buf, namespaceURI1);

		String itemType = prefix  + ":" + "anyType";
		
		int length = Array.getLength(obj);
		String arrayHeader = getArrayHeader(obj, itemType);
		buf.append(arrayHeader);

		writer.write(new String(buf));
		writer.write('>');

		for (int i = 0; i < length; i++) {
			
			ctx.getOutputStream().writeAttachment(
				Array.get(obj, i),
				null,
				new StringBuffer().append("item").append(i).toString(),
				contentId);
		}

		writer.write("</");
		writer.write(tagName.name);
		writer.write('>');
	}
	
	
	/**
	 * Only the outermost length is recorded, and each inner level appears as []. For example, an
	 * int[][] of length 3 with item type xsd:int gives xsd:int[][3]. The SOAP-ENC prefix is
	 * written literally and must be bound in scope.
	 */
	protected String getArrayHeader(Object obj, String arrayType) {
		Class cls = obj.getClass().getComponentType();
		int dims = 1;
		while (cls.isArray()) {
			dims += 1;
			cls = cls.getComponentType();
		}
		int length = Array.getLength(obj);
		for (int i = 0; i < (dims - 1); i++) {
			arrayType = arrayType + "[]";
		}
		arrayType = arrayType + '[' + length + ']'; 
		return " xsi:type=\'SOAP-ENC:Array\' SOAP-ENC:arrayType=\'" + arrayType + '\'';
	}

	public byte readByte(
		InputStreamContext ctx,
		String name
	) throws IOException {
		return readByte(ctx);
	}
	
	/**
	 * Expects exactly a start tag, text content and an end tag. Attributes on the start tag,
	 * including xsi:type and xsi:nil, are ignored.
	 */
	public byte readByte(
		InputStreamContext ctx
	) throws IOException {
		XMLReader reader = ctx.getXMLReader();
		reader.next(XMLScrap.ELEMENT_START); //skip start tag
		byte data = Byte.parseByte(reader.next(XMLScrap.CONTENT).getContent());
		reader.next(XMLScrap.ELEMENT_END); //skip end tag
		return data;
	}

	public boolean readBoolean(
		InputStreamContext ctx,
		String name
	) throws IOException {
		return readBoolean(ctx);
	}
	
	public boolean readBoolean(
		InputStreamContext ctx
	) throws IOException {
	
		XMLReader reader = ctx.getXMLReader();
		reader.next(XMLScrap.ELEMENT_START); //skip start tag
		XMLScrap contentScrap = reader.next(XMLScrap.CONTENT);
		// "1" reads as true, and any other text is parsed with Boolean.valueOf, which is
		// case-insensitive, so "TRUE" is true while "0" and "false" are false. Empty content makes
		// charAt(0) throw StringIndexOutOfBoundsException.
		boolean data = (contentScrap.getContent().charAt(0) == '1') ? true : Boolean.valueOf(contentScrap.getContent()).booleanValue();
		reader.next(XMLScrap.ELEMENT_END); //skip end tag
		return data;
	}

	public char readChar(
		InputStreamContext ctx,
		String name
	) throws IOException {
		return readChar(ctx);
	}
	
	public char readChar(
		InputStreamContext ctx
	) throws IOException {

		// Goes through the general readObject, so a nil element returns null and unboxing it
		// throws NullPointerException. A mapping that yields something other than Character throws
		// ClassCastException.
		char data = ((Character)readObject(ctx)).charValue();
		return data;
	}

	public int readInt(
		InputStreamContext ctx,
		String name
	) throws IOException {
		return readInt(ctx);
	}
	
	public int readInt(
		InputStreamContext ctx
	) throws IOException {

		XMLReader reader = ctx.getXMLReader();
		reader.next(XMLScrap.ELEMENT_START); //skip start tag
		int data = Integer.parseInt(reader.next(XMLScrap.CONTENT).getContent());
		reader.next(XMLScrap.ELEMENT_END); //skip end tag
		return data;
	}

	public short readShort(
		InputStreamContext ctx,
		String name
	) throws IOException {
		return readShort(ctx);
	}
	
	public short readShort(
		InputStreamContext ctx
	) throws IOException {
		XMLReader reader = ctx.getXMLReader();
		reader.next(XMLScrap.ELEMENT_START); //skip start tag
		short data = Short.parseShort(reader.next(XMLScrap.CONTENT).getContent());
		reader.next(XMLScrap.ELEMENT_END); //skip end tag
		return data;
	}

	public long readLong( InputStreamContext ctx, String name ) throws IOException { return readLong(ctx); }
	/**
	 * Content outside the long range, or text that is not numeric, throws NumberFormatException
	 * from Long.parseLong.
	 */
	public long readLong( InputStreamContext ctx ) throws IOException {
 		XMLReader reader = ctx.getXMLReader();
		reader.next( 2 );
		long data = Long.parseLong( reader.next( 4 ).getContent() );
		reader.next( 3 );
		return data;
	}
	 
	 public float readFloat(
		 InputStreamContext ctx,
		 String name
	 ) throws IOException {
		 return readFloat(ctx);
	 }
	
	 public float readFloat(
		 InputStreamContext ctx
	 ) throws IOException {

		 XMLReader reader = ctx.getXMLReader();
		 reader.next(XMLScrap.ELEMENT_START); //skip start tag
		 String value = reader.next(XMLScrap.CONTENT).getContent();
		 float data=0;
		 // Float.parseFloat does not accept the schema spellings INF and -INF, so the catch block
		 // maps them. Any other unparseable text becomes an IOException that wraps the parse
		 // error.
		 try{
			 data = Float.parseFloat(value);
		 }catch(NumberFormatException ne){
			 if(value.equals("INF")) data=Float.POSITIVE_INFINITY;
			 else if(value.equals("-INF")) data=Float.NEGATIVE_INFINITY;
			 else if(value.equals("NaN")) data=Float.NaN;
			 else throw new IOException("unable to read float "+ne);
		 }
		 reader.next(XMLScrap.ELEMENT_END); //skip end tag
		 return data;
	 }
	
	public double readDouble(
		InputStreamContext ctx,
		String name
	) throws IOException {
		return readDouble(ctx);
	}
	
	public double readDouble(
		InputStreamContext ctx
	) throws IOException {

		XMLReader reader = ctx.getXMLReader();
		reader.next(XMLScrap.ELEMENT_START); //skip start tag
		XMLScrap contentScrap = reader.next(XMLScrap.CONTENT);
		String value = contentScrap.getContent();
		double data=0;
		// Same fallback as readFloat for INF, -INF and NaN, using the double constants.
		try{
			data = Double.parseDouble(contentScrap.getContent());
		}catch(NumberFormatException ne){
			 if(value.equals("INF")) data=Double.POSITIVE_INFINITY;
			 else if(value.equals("-INF")) data=Double.NEGATIVE_INFINITY;
			 else if(value.equals("NaN")) data=Double.NaN;
			 else throw new IOException("unable to read double "+ne);
		}
		reader.next(XMLScrap.ELEMENT_END); //skip end tag
		return data;
	}
	
	public Object readObject(
		InputStreamContext ctx,
		String name
	) throws IOException {
		// The element name is ignored: the element read is whatever the reader is positioned at.
		return readObject(ctx, (Class)null, name);
	}
	
	public Object readObject(
		InputStreamContext ctx
	) throws IOException {	

		return readObject(ctx, (Class)null);
	}
	
	/**
	 * The deserializer reads the element body from the input stream. The caller consumes any
	 * trailing content and the end tag.
	 */
	private Object readObject(
		InputStreamContext ctx,
		TypeMap typeMap
	) throws IOException {

		Deserializer deser = typeMap.getDeserializer();
		if (deser == null) {
			throw new ServiceException("null deserializer for "+typeMap.getQName());
		}

		return deser.deserialize(ctx.getInputStream(), typeMap.getJavaType());
	}
	
	public Object readObject(
		InputStreamContext ctx,
		Class cls, 
		String name
	) throws IOException {

		return readObject(ctx, cls);
	}
	
	public Object readObject(
		InputStreamContext ctx,
		Class cls, 
		String namespaceURI, 
		String localName
	) throws IOException {
		// The namespace and local name are ignored, and only cls steers the lookup.
		return readObject(ctx, cls);
	}
	
	public Object readObject(
		InputStreamContext ctx,
		Class cls, 
		String namespaceURI, 
		String localName, 
		String typeNamespaceURI, 
		String typeLocalName
	) throws IOException {

		// The type hint is ignored here too. Only cls and the xsi:type or arrayType found on the
		// element choose the mapping.
		return readObject(ctx, cls);
	}
		
	/**
	 * Reads one whole element, from its start tag through its end tag, and returns a deserialized
	 * value, a Java array, or null for a nil element.
	 */
	public Object readObject(
		InputStreamContext ctx,
		Class cls
	) throws IOException {
		XMLReader reader = ctx.getXMLReader();
		DefaultTypeMappingRegistry registry = (DefaultTypeMappingRegistry)ctx.getTypeMappingRegistry();	

		// The start tag is not consumed here, because the element deserializer reads the whole
		// element itself.
		if (cls != null && cls.equals(Element.class)) {
			return readObject(ctx, _elementMapping);
		}
		XMLScrap startScrap = reader.next(XMLScrap.ELEMENT_START);
		// A nil element may still hold text content, which is skipped before the end tag is
		// consumed.
		if (isNil(startScrap)) {
			if (reader.peek().type() == XMLScrap.CONTENT) {		
				reader.next(XMLScrap.CONTENT);
			}
			reader.next(XMLScrap.ELEMENT_END);
			return null;
		}
	
		String value = getXSIType(startScrap);
		QName typeQName = null;
		if (value != null) {
			// The xsi:type value, such as xsd:int, is resolved against the prefixes in scope at
			// the reader's position.
			typeQName = reader.getQName(value);
		}
			
		String arrayType = getArrayType(startScrap);
		 
		if(arrayType == null) {
			TypeMap typeMapping = getTypeMapping(cls, typeQName, registry);
			
			if (typeMapping != null) {
				Object obj = readObject(ctx, typeMapping);	
				// Any text left after the deserializer, such as whitespace, is skipped so that the
				// end tag is next.
				if (reader.peek().type() == XMLScrap.CONTENT) {		
					reader.next(XMLScrap.CONTENT);
				}
				reader.next(XMLScrap.ELEMENT_END);
				return obj;
			}
			String encodingStyle = startScrap.getValue("http://schemas.xmlsoap.org/soap/envelope/", "encodingStyle");
			if(encodingStyle!=null && encodingStyle.equals("http://xml.apache.org/xml-soap/literalxml") ){
				Object element = _elementMapping.getDeserializer().deserialize(ctx.getInputStream(), Element.class);
				reader.next(XMLScrap.ELEMENT_END);
				return element;
			}
			
			throw new ServiceException("unable to read object " + startScrap);
		}

		// For example, arrayType xsd:int[3] resolves to local part int[3], giving a size of 3 and
		// item QName int. xsd:int[][2] gives a size of 2, item int and two bracket pairs. A size
		// of * gives -1.
		QName qn = reader.getQName(arrayType);
		String arrayPrefix = qn.getLocalPart();
		int dims = getArrayDimensions(arrayPrefix);
		QName itemQName = new QName(qn.getNamespaceURI(), 
			arrayPrefix.substring(0, arrayPrefix.indexOf('[')));

		if(cls!=null) {
			// A cls hint is reduced to its innermost element class before the item lookup.
			cls = getElementType(cls);
		}
			
		TypeMap myStoredMap = getTypeMapping(cls, itemQName, registry);
					   
		int theseDims = 0;
		int start = 0;
		// Counts the bracket pairs in arrayType, so int[][2] gives 2 and the result is built as a
		// two-dimensional array.
		while ((start = arrayPrefix.indexOf('[', start)) != -1) {
			++theseDims;
			++start;
		}

		// The element class of the result comes from the item mapping's Java type, not from the
		// caller's hint.
		cls = myStoredMap.getJavaType();

		// Each item is read with readObject, so a nested array item is read through its own
		// arrayType.
		ArrayList list = readArray(cls, dims, reader, ctx);
		if (reader.peek().type() == XMLScrap.CONTENT) {		
			reader.next(XMLScrap.CONTENT);
		}
		reader.next(XMLScrap.ELEMENT_END);

		int len = list.size();
		Object obj = null;
		// The inner sizes are taken from the shape of the first item, following index 0 at each
		// level. For example, two int[3] rows give {2,3}. Array.set then replaces each row with
		// the row that was read, and an empty list gives all zeros.
		if (theseDims > 1) {
			int[] dimensions = new int[theseDims];
			dimensions[0] = len;
			if (list.size() == 0) {
				for (int x = 0; x < dimensions.length - 1; x++) {
					dimensions[x + 1] = 0;
				}					
			}
			else {
				Object tmp = list.get(0);
				for (int x = 0; x < dimensions.length - 1; x++) {
					dimensions[x + 1] = Array.getLength(tmp);
					tmp = Array.get(tmp, 0);
				}
			}
				
			obj = Array.newInstance(cls, dimensions);
		}
		else {
			// Array.set unboxes the values when the mapping's Java type is primitive.
			obj = Array.newInstance(cls, len);
		}

		for (int x = 0; x < len; x++) {
			Array.set(obj, x, list.get(x));
		}

		return obj;
	}
		
	protected String getArrayType(
		XMLScrap startScrap
	) {
		// Returns null when the attribute is absent, and readObject then takes the non-array path.
		// The method is protected, so a subclass can read the attribute differently.
		return startScrap.getValue("http://schemas.xmlsoap.org/soap/encoding/", "arrayType");
	}
    
	/**
	 * Matches an attribute named type in any namespace that starts with the W3C base and ends in
	 * "-instance", so more than one schema-instance revision is accepted.
	 */
	private static String getXSIType(XMLScrap scrap) {
		int length = scrap.getLength();
		for (int i = 0; i < length; i++) {
			String localName = scrap.getLocalName(i);
			if (localName.equals("type")) {
				String uri = scrap.getURI(i);
				if (uri.startsWith("http://www.w3.org/")
					&& uri.endsWith("-instance"))
				{
					return scrap.getValue(i);
				}
			}
		}
		return null;
	}
    
	/**
	 * Accepts either null or nil in a schema-instance namespace, with the value "true" or "1". Any
	 * other value, such as "false", does not count as nil.
	 */
	public  boolean isNil(XMLScrap scrap) {
		int length = scrap.getLength();
		for (int i = 0; i < length; i++) {
			String localName = scrap.getLocalName(i);
			if (localName.equals("null") || localName.equals("nil")) {
				String uri = scrap.getURI(i);
				if (uri.startsWith("http://www.w3.org/")
					&& uri.endsWith("-instance"))
				{
					if(scrap.getValue(i).equals("true") || scrap.getValue(i).equals("1")){return true;}
				}
			}
		}
		return false;
	}
	
	/**
	 * Items are read in document order. Each readObject call consumes one complete child element,
	 * including its end tag, which lets the peek for a start tag detect the end of the array.
	 */
	private ArrayList readArray(
		Class cls, 
		int dimensions, 
		XMLReader reader, 
		InputStreamContext ctx
	) throws IOException {
		
		ArrayList list = new ArrayList();
		// A negative count (size "*") reads the items up to the array's end tag.
		for (int i = 0; dimensions < 0 ? reader.peek().type() == XMLScrap.ELEMENT_START : i < dimensions; i++) {		
			list.add(readObject(ctx, cls));
		}

		return list;
	}
	
	/**
	 * Follows readObject's array path, but each item comes from the input stream's readAttachment,
	 * and cls is not replaced by any mapping. A non-null cls is therefore needed for
	 * Array.newInstance.
	 */
	public Object readAttachmentArray(
		InputStreamContext ctx,
		Class cls, 
		String namespaceURI,
		String localName 
	) throws IOException {

		XMLReader reader = ctx.getXMLReader();
		
		XMLScrap startScrap = reader.next(XMLScrap.ELEMENT_START);
	
		if (isNil(startScrap)) {
			if (reader.peek().type() == XMLScrap.CONTENT) {		
				reader.next(XMLScrap.CONTENT);
			}
			reader.next(XMLScrap.ELEMENT_END);
			return null;
		}
		
		String arrayType = getArrayType(startScrap);	

		QName qn = reader.getQName(arrayType);
		String arrayPrefix = qn.getLocalPart();
		int dims = getArrayDimensions(arrayPrefix);
		QName itemQName = new QName(qn.getNamespaceURI(), 
			arrayPrefix.substring(0, arrayPrefix.indexOf('[')));

		if (cls != null) {
			cls = getElementType(cls);
		}
			
		int theseDims = 0;
		int start = 0;
		while ((start = arrayPrefix.indexOf('[', start)) != -1) {
			++theseDims;
			++start;
		}

		ArrayList list = readAttachmentArray(cls, dims, reader, namespaceURI, localName, ctx);
		if (reader.peek().type() == XMLScrap.CONTENT) {		
			reader.next(XMLScrap.CONTENT);
		}
		reader.next(XMLScrap.ELEMENT_END);

		int len = list.size();
		Object obj = null;
		if (theseDims > 1) {
			int[] dimensions = new int[theseDims];
			dimensions[0] = len;
			if (list.size() == 0) {
				for (int x = 0; x < dimensions.length - 1; x++) {
					dimensions[x + 1] = 0;
				}					
			}
			else {
				Object tmp = list.get(0);
				for (int x = 0; x < dimensions.length - 1; x++) {
					dimensions[x + 1] = Array.getLength(tmp);
					tmp = Array.get(tmp, 0);
				}
			}
				
			obj = Array.newInstance(cls, dimensions);
		}
		else {
			obj = Array.newInstance(cls, len);
		}

		for (int x = 0; x < len; x++) {
			Array.set(obj, x, list.get(x));
		}

		return obj;
	}

	private ArrayList readAttachmentArray(
		Class cls, 
		int dimensions, 
		XMLReader reader, 
		String attRef, 
		String attURI, 
		InputStreamContext ctx
	) throws IOException {
		
		ArrayList list = new ArrayList();
		for (int i = 0; i < dimensions; i++) {
			// Each iteration passes the same reference, URI and class, so every item is resolved
			// by the input stream alone.
			list.add(ctx.getInputStream().readAttachment(attRef, attURI, cls));
		}
		
		return list;
	}
	
	/**
	 * Despite its name, this returns the number inside the last brackets: int[][5] gives 5 and *
	 * gives -1. Missing brackets or a non-numeric size become an IOException.
	 */
	private int getArrayDimensions(String arrayPrefix) throws IOException {
		int dims = 0;
		try {
			String size = arrayPrefix.substring(arrayPrefix.lastIndexOf('[') + 1, arrayPrefix.lastIndexOf(']'));
			dims = size.equals("*") ? -1 : Integer.parseInt(size);
		}
		catch (Exception e) {
			throw new IOException ("unable to read array dimension: "+e.getMessage() );
		}
		
		return dims;
	}
	
	/**
	 * Counts nesting levels: int[][] gives 2 and a non-array class gives 0.
	 */
	private int getArrayDimensions(Class cls) {
		int dims = 0;
		while (cls.isArray()) {
			++dims;
			cls = cls.getComponentType();
		}
		return dims;
	}
	
	/**
	 * Strips every array level, so String[][] gives String.
	 */
	private Class getElementType(Class cls) {
		if (cls.isArray()) {
			return getElementType(cls.getComponentType());
		}
		return cls;
	}
	
	/**
	 * With no class, the lookup goes by QName through the primitive mapper, the default registry
	 * and the context registry, in that order, and throws if none matches. With a class and a
	 * QName, the class-and-QName pair is tried in each of the three before the QName alone. With
	 * only a class, the class is tried in each. A null result is never returned.
	 */
	private TypeMap getTypeMapping( Class cls, QName typeQName, DefaultTypeMappingRegistry registry) {
		TypeMap typeMapping = null;

		if(cls == null) {
			typeMapping = _primitiveMapper.get(typeQName);
			if (typeMapping != null) { return typeMapping; }
			typeMapping = _defaultMapper.get(typeQName);
			if (typeMapping != null) { return typeMapping; }
			typeMapping = registry.get(typeQName);
			if (typeMapping != null) { return typeMapping; }

			throw new MarshalerNotFoundException(typeQName);
		}
		
		if (typeQName != null) {
		
			typeMapping = _primitiveMapper.get(cls, typeQName);
			
			if (typeMapping != null) {
				return typeMapping;
			}
			typeMapping = _defaultMapper.get(cls, typeQName);
			
			if (typeMapping != null) {
				return typeMapping;
			}
			
			typeMapping = registry.get(cls, typeQName);
			
			if (typeMapping != null) { return typeMapping; }

			typeMapping = _primitiveMapper.get(typeQName);
			if (typeMapping != null) { return typeMapping; }
			typeMapping = _defaultMapper.get(typeQName);
			
			if (typeMapping != null) { return typeMapping; }
			typeMapping = registry.get(typeQName);
			if (typeMapping != null) { return typeMapping; }
		}
		else {
			
			typeMapping = _primitiveMapper.get(cls);
			
			if (typeMapping != null) {
				return typeMapping;
			}
			typeMapping = _defaultMapper.get(cls);
			if (typeMapping != null) { return typeMapping; }

			typeMapping = registry.get(cls);
			if (typeMapping != null) { return typeMapping; }
		}
		// An Object hint with no match is reported using the QName instead of having a value-type
		// map generated for it.
		if(cls.getName().equals(Object.class.getName())){
				throw new MarshalerNotFoundException(typeQName);
		}
		else if (ValueTypeMarshaler.isJAXRPCValueType(cls)) {
			// The generated map is cached in the context registry, so later reads of the same
			// class find it earlier in the lookup.
			typeMapping = ValueTypeMarshaler.getTypeMap(cls);
			registry.put(typeMapping);
			return typeMapping;
		}
		
		throw new MarshalerNotFoundException(cls);
	}

    /**
     * Holds the tag name to write, which may be qualified, and a declaration string. The string
     * starts with a space when non-empty and can be null, so writers check it before writing.
     */
    private static class TagName {
        public String name;
        public String prefixes;
        
        public TagName(String name, String prefixes) {
            this.name = name;
            this.prefixes = prefixes;
        }
    }
}
