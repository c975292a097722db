package com.syrorio.jbroker.web.mapping;

import com.syrorio.jbroker.web.QName;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.Servlet;
import javax.servlet.ServletException;

/**
 * Registry of TypeMappings keyed both by Java class and by XML QName, with an optional delegate
 * consulted first on lookup.
 */
public class TypeMapper implements Serializable {
	private boolean _readOnly;
	private final HashMap _registry;
	private final TypeMapper _delegate;
	private static final boolean _debug = false;
	private static TypeMapper _defaultMapper = new TypeMapper(null);
	private static HashMap _typeMaps = new HashMap();

	static {
		// Runs provider configuration by reflection once at class load; a failure is printed and
		// the class still loads.
		try {
			Class.forName("com.syrorio.jbroker.web.core.Provider")
				.getDeclaredMethod("configure", null)
				.invoke(null, null);
		} catch (Throwable t) {
			System.out.println("unable to initialize providers");
			t.printStackTrace();
		}
	}

	/**
	 * Initializes a TypeMapper that delegates to the default TypeMapper.
	 */
	public TypeMapper() {
		// The default mapper itself has no delegate, so chains always end there.
		this(getDefault());
	}

	/**
	 * Initializes a TypeMapper that uses the given delegate.
	 * @param delegate The Type Mapping delegate. If null, this TypeMapper will have no delegate.
	 */
	public TypeMapper(TypeMapper delegate) {
		_delegate = delegate;
		_registry = new HashMap();
	}

	public TypeMapper getDelegate() {
		return _delegate;
	}

	/**
	 * Gets the default type mapper.
	 * @return The default type mapper.
	 */
	public static TypeMapper getDefault() {
		return _defaultMapper;
	}

	/**
	 * Does this type mapper allow any more mapping entries.
	 * @return true if read-only, false if not.
	 */
	public boolean isReadOnly() {
		return _readOnly;
	}

	/**
	 * Sets this type mapping to read only. No further mappings will be allowed once set to read-only.
	 */
	public void setReadOnly() {
		_readOnly = true;
	}

	/**
	 *  Adds a type mapping to the type mapper.
	 * @param typeMapping the mapping to register by Java type and by XML type QName
	 * @throws TypeMappingException if this mapper is read-only
	 */
	public void put(TypeMapping typeMapping) throws TypeMappingException {
		// Checks run before any insert, so a rejected mapping leaves the registry unchanged.
		checkUpdate();
		checkXMLType(typeMapping.getXMLType());
		checkJavaType(typeMapping.getJavaType());
		checkMarshalers(typeMapping.getSerializer(),
			typeMapping.getDeserializer());
		// Each mapping is stored under two keys; a later mapping with the same class or QName
		// replaces the earlier entry for that key only.
		_registry.put(typeMapping.getJavaType(), typeMapping);
		_registry.put(typeMapping.getXMLType().getQName(), typeMapping);
	}

   /**
    * Caches one mapper per class loader; synchronized so concurrent first calls build only one.
    */
   private static synchronized TypeMapper getTypeMapper(ClassLoader loader)
		throws TypeMappingException {
		TypeMapper mapper = (TypeMapper)_typeMaps.get(loader);
		if (mapper != null) {
			return mapper;
		}

		mapper = new TypeMapper();
		try {
			// Every resource with this name visible to the loader is merged into one mapper.
			Enumeration urls = loader.getResources("xmlrpc.type.mappings");
			while (urls.hasMoreElements()) {
				Properties mappings = new Properties();
				Object obj = urls.nextElement();
				if (obj instanceof URL) {
					mappings.load(((URL)obj).openStream());
					mapper.importMappings(mappings, loader);
				}
			}
			// Cached only after all resources load; on failure nothing is cached and the next call
			// retries.
			_typeMaps.put(loader, mapper);
			return mapper;
		} catch (Throwable t) {
			t.printStackTrace();
			throw new TypeMappingException(t.getMessage());
		}
	}

	public void importMappings(String propsFile, ClassLoader loader)
		throws TypeMappingException, IOException {
		Properties mappings = new Properties();
		mappings.load(loader.getResourceAsStream(propsFile));
		importMappings(mappings, loader);
	}

	public void importMappings(String propsFile, Servlet servlet)
		throws TypeMappingException, ServletException, IOException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		importMappings(propsFile,servlet,loader);
	}

	public void importMappings(String propsFile, Servlet servlet, ClassLoader loader)
		throws TypeMappingException, ServletException, IOException {
		Properties mappings = new Properties();
		mappings.load(servlet.getServletConfig().getServletContext().getResourceAsStream(propsFile));
		importMappings(mappings, loader);
	}

	public void importMappings(String propsFile)
		throws TypeMappingException, IOException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		importMappings(propsFile, loader);
	}

	public void importMappings(Properties props, ClassLoader loader)
		throws TypeMappingException {
		// Only property values are read; keys serve just to name entries. Import stops at the
		// first bad entry, keeping entries already added.
		Iterator iter = props.values().iterator();
		while (iter.hasNext()) {
			try {
				String value = (String)iter.next();
				importMapping(value, loader);
			} catch (TypeMappingException tme) {
				throw tme;
			} catch (Throwable t) {
				t.printStackTrace();
				throw new TypeMappingException(t.getMessage());
			}
		}
	}

	public void importMappings(Properties props) throws TypeMappingException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		importMappings(props, loader);
	}

	// Mapping format: javaClass serializerClass deserializerClass namespaceURI localPart location
	private void importMapping(String mapping, ClassLoader loader)
		throws Throwable {
		java.util.StringTokenizer tokenizer;
		tokenizer = new java.util.StringTokenizer(mapping, " ");
		// Exactly six space-separated tokens are required, e.g. "a.B a.S a.D urn:x B loc".
		if (tokenizer.countTokens() != 6) {
			throw new TypeMappingException("#tokens != 6");
		}

		String javaClassName = tokenizer.nextToken();
		String serializerClassName = tokenizer.nextToken();
		String deserializerClassName = tokenizer.nextToken();
		String qNameURI = tokenizer.nextToken();
		String qNameLocalPart = tokenizer.nextToken();
		String location = tokenizer.nextToken();

		Class javaClass = Class.forName(javaClassName, true, loader);
		Class serializerClass =
			Class.forName(serializerClassName, true, loader);
		Object serializerObj = serializerClass.newInstance();
		Serializer serializer = null;
		// Encoding-package marshalers are wrapped; any other object must implement this package's
		// interface or the cast throws.
		if (serializerObj instanceof com.syrorio.jbroker.web.encoding.Serializer) {
			serializer =
					new SerializerDelegate((com.syrorio.jbroker.web.encoding.Serializer)serializerObj);
		} else {
			serializer = (Serializer)serializerObj;
		}

		Class deserializerClass =
			Class.forName(deserializerClassName, true, loader);
		Object deserializerObj = deserializerClass.newInstance();
		Deserializer deserializer = null;
		if (deserializerObj instanceof com.syrorio.jbroker.web.encoding.Deserializer) {
			deserializer =
					new DeserializerDelegate((com.syrorio.jbroker.web.encoding.Deserializer)deserializerObj);
		} else {
			deserializer = (Deserializer)deserializerObj;
		}

		XMLType xmlType = new XMLType(new QName(qNameURI, qNameLocalPart), location);

		put(new TypeMapping(javaClass, serializer, deserializer, xmlType));
	}

	public TypeMapping get(QName qName) {
		return get(qName, true);
	}

	/**
	 * Gets the type mapping associated with this QName. If lookInDelegate is true, the delegate
	 * chain is searched first and its mapping takes precedence.
	 * @return the corresponding type mapping, or null if not found
	 */
	public TypeMapping get(QName qName, boolean lookInDelegate) {
		// The delegate wins: a mapping here for the same QName is seen only when the delegate has
		// none or lookInDelegate is false.
		TypeMapping tm =
			_delegate == null || !lookInDelegate ? null : _delegate.get(qName);
		if (tm == null) {
			tm = (TypeMapping)_registry.get(qName);
		}
		return tm;
	}

	public TypeMapping get(Class javaClass) {
		return get(javaClass, true);
	}

	/**
	 * Gets the type mapping associated with this Java class. If lookInDelegate is true, the delegate
	 * chain is searched first and its mapping takes precedence.
	 * @return the corresponding type mapping, or null if not found
	 */
	public TypeMapping get(Class javaClass, boolean lookInDelegate) {
		// Same precedence as the QName lookup: delegate first, then this registry.
		TypeMapping tm =
			_delegate == null || !lookInDelegate ? null
			: _delegate.get(javaClass);
		if (tm == null) {
			tm = (TypeMapping)_registry.get(javaClass);
		}

		return tm;
	}

	public Iterator iterator() {
		// Each mapping appears twice, once per key.
		return _registry.values().iterator();
	}

	private void checkUpdate() throws TypeMappingException {
		if (_readOnly) {
			throw new TypeMappingException("update not allowed");
		}
	}

	private void checkJavaType(Class javaType) {
		if (javaType == null) {
			throw new NullPointerException("null java type specified");
		}
	}

	private void checkXMLType(XMLType clientType) throws TypeMappingException {
		if (clientType == null) {
			throw new NullPointerException("null XML type specified");
		} else if (clientType.getQName() == null) {
			throw new NullPointerException("XML type has a null QName");
		}
	}

	private void checkMarshalers(Serializer serializer, Deserializer deserializer) {
		// One of the two may be null, giving a one-way mapping.
		if (serializer == null && deserializer == null) {
			throw new NullPointerException("both serializer and deserializer are null");
		}
	}
}
