package com.syrorio.jbroker.web.encoding;

import com.syrorio.jbroker.web.mapping.TypeMapper;
import com.syrorio.jbroker.web.mapping.TypeMapping;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.xml.namespace.QName;

/**
 * Default implementation of the <code>com.syrorio.jbroker.web.encoding.TypeMappingRegistry</code> interface.
 */
public class DefaultTypeMappingRegistry implements TypeMappingRegistry {
	/**
	 * Values are always TypeMappingImpl, because register casts before storing. The default
	 * mapping is kept apart and is never in this map.
	 */
	private final HashMap/*encoding type->type mapping*/ _enctmMap = new HashMap();
    private TypeMappingImpl _defaultTM = null;

    /**
     * Construct a <code>DefaultTypeMappingRegistry</code> object.
     */
    public DefaultTypeMappingRegistry() {
        this._defaultTM = new TypeMappingImpl();
    }

    /**
     * Construct a <code>DefaultTypeMappingRegistry</code> object.
     * @param typeMapper TypeMapper is used for import a mapping file.
     */
    public DefaultTypeMappingRegistry(TypeMapper typeMapper) {
	// Builds one mapping per XML namespace URI, created on first use, and copies each entry's
	// schema location onto the registered entry.
	this._defaultTM = new TypeMappingImpl();
	TypeMapping tm = null;
	for(Iterator iter=typeMapper.iterator();iter.hasNext();) {
	    tm = (TypeMapping)iter.next();
	    QName qn = new QName(tm.getXMLType().getQName().getNamespaceURI(),
				      tm.getXMLType().getQName().getLocalPart());
	    javax.xml.rpc.encoding.TypeMapping jtm = getTypeMapping(qn.getNamespaceURI());
	    if(jtm == null){
		jtm = createTypeMapping();
		register(tm.getXMLType().getQName().getNamespaceURI(),jtm);
	    }
            DefaultSerializerFactory sf = new DefaultSerializerFactory(new SerializerDelegate(tm.getSerializer()));
            DefaultDeserializerFactory dsf = new DefaultDeserializerFactory(new DeserializerDelegate(tm.getDeserializer()));

	    jtm.register(tm.getJavaType(),qn,sf,dsf);
	    if(jtm instanceof TypeMappingImpl){
		((TypeMappingImpl)jtm).get(tm.getJavaType(),qn).getXMLType().setLocationURLStr(tm.getXMLType().getLocationURLStr());
	    }
	}
    }

    /**
     * Register a <code>TypeMapping</code> object with specified encoding style.
     *
     * @param encoding The URI of the encoding style this <code>TypeMapping<code> should be registered with. For example, Constants.NAMESPACE_SOAP_ENCODING.
     *
     * @return The previous java.xml.rpc.encoding.TypeMapping associated with the specified encoding if exists. null if this is the first time the specified encoding has been registered.
     */
    public javax.xml.rpc.encoding.TypeMapping register(String encoding, javax.xml.rpc.encoding.TypeMapping tm) {
    	javax.xml.rpc.encoding.TypeMapping lastTMRef = (javax.xml.rpc.encoding.TypeMapping) _enctmMap.get(encoding);
    	// Anything other than a TypeMappingImpl throws ClassCastException here, before the map
    	// changes. A null tm is stored as a null value.
    	_enctmMap.put(encoding, (TypeMappingImpl)tm);
	    return lastTMRef;
    }

    /**
     * Register a default <code>TypeMapping</code> object.
     *
     * @param tm The default TypeMapping.
     */
    public void registerDefault(javax.xml.rpc.encoding.TypeMapping tm) {
        // The new default must be a TypeMappingImpl, or the cast throws.
        if(tm == null){
            throw new IllegalArgumentException("default TypeMapping can not be null!");
        }
        this._defaultTM = (TypeMappingImpl) tm;
    }
        
    public javax.xml.rpc.encoding.TypeMapping getDefaultTypeMapping() {
	return this._defaultTM;
    }	  

    /**
     * Get the encoding styles for which <code>TypeMapping</code>s are registered.
     *
     * @return Array of the URIs of encoding styles for which <code>TypeMapping</code>s are registered.
     */
    public String[] getRegisteredEncodingStyleURIs() {
    	// The order is HashMap order, and the default mapping is not included.
    	Set encKeys = _enctmMap.keySet();
    	final String[] encs = new String[encKeys.size()];
	    int count = 0;
        for (Iterator i = encKeys.iterator(); i.hasNext(); ) {
            encs[count++] = (String) i.next();
        }
	return encs;
    }

    /**
     * Get the <code>TypeMapping</code> thats registered for the encoding.
     *
     * @param encoding The URI of the encoding style. For example, Constants.NAMESPACE_SOAP_ENCODING.
     * @return Registered TypeMapping for the encoding style. null if not registered.
     */
    public javax.xml.rpc.encoding.TypeMapping getTypeMapping(String encoding) {
        // A null encoding selects the default mapping. An unknown encoding returns null.
        if(encoding == null){
            return this._defaultTM;
        }
	return (javax.xml.rpc.encoding.TypeMapping) _enctmMap.get(encoding);
    }

    /**
     * Create a <code>TypeMapping</code> for the encoding style.
     *
     * @param encoding
     * @return The created TypeMapping.
     */
    public javax.xml.rpc.encoding.TypeMapping createTypeMapping(String encoding) {
	// Replaces any mapping already registered for the encoding.
	TypeMappingImpl tm = new TypeMappingImpl();
	this.register(encoding, tm);
	return tm;
    }	

    /**
     * Create a <code>TypeMapping</code>.
     *
     * @return The created TypeMapping.
     */
    public javax.xml.rpc.encoding.TypeMapping createTypeMapping() {
	// Not registered; the caller must call register.
	return new TypeMappingImpl();
    }	

    /**
     * Unregister the <code>TypeMapping</code> regsitered for the given encoding style.
     *
     * @param encoding
     * @return The TypeMapping registered for the encoding style. null if none is registered.
     */
    public javax.xml.rpc.encoding.TypeMapping unregisterTypeMapping(String encoding){
	return (javax.xml.rpc.encoding.TypeMapping) _enctmMap.remove(encoding);
    }	

    /**
     * Remove the specified <code>TypeMapping</code> object from every encoding style it was registered for.
     *
     * @param tm The TypeMapping to search for.
     * @return true if the TypeMapping was registered, false otherwise.
     */
    public boolean removeTypeMapping(javax.xml.rpc.encoding.TypeMapping tm){
    	boolean removed = false;
        // Compares by identity, and removes through the iterator so the map can change during
        // iteration.
        for (Iterator i = _enctmMap.entrySet().iterator(); i.hasNext(); ) {
            final Map.Entry ent = (Map.Entry) i.next();
            if (ent.getValue() == tm) {
                i.remove();
                removed = true;
            }
        }
	return removed;
    }
    
    /**
     * Clear all registered TypeMappings.
     */
    public void clear(){
	// The default mapping is kept.
	_enctmMap.clear();
    }

    /**
     * Returns the mapping for the given java class.
     */
    public TypeMap get(Class jc) {
    	// The default mapping is searched first, then the per-encoding mappings in HashMap order.
    	// If several match, which one wins is unspecified.
    	TypeMap tm = _defaultTM.get(jc);
    	if(tm != null) return tm;
    	if(_enctmMap.size()==0) return null;
    	return this.getFromAll(jc);
    }
    
    private TypeMap getFromAll(Class jc){
    	TypeMap tm = null;
    	Map.Entry ent = null;
    	for (Iterator i = _enctmMap.entrySet().iterator(); i.hasNext(); ) {
            ent = (Map.Entry) i.next();
	    tm = ((TypeMappingImpl)ent.getValue()).get(jc);
	    if(tm != null) return tm; 
        }
	    return tm;
    }

    /**
     * Returns the mapping for the given java class and XML type.
     * @return null if no mapping found.
     */
    public TypeMap get(Class jc, QName xmlType) {
    	TypeMap tm = _defaultTM.get(jc,xmlType);
    	if(tm != null) return tm;
    	if(_enctmMap.size()==0) return null;
    	return this.getFromAll(jc,xmlType);
    }
    
    public TypeMap get(Class jc, String nsURI, String localPart){
    	return this.get(jc, new QName(nsURI, localPart));
    }

    /**
     * Returns the first non-null match, or null if none matches.
     */
    private TypeMap getFromAll(Class jc,QName xmlType){
    	TypeMap tm = null;
    	Map.Entry ent = null;
    	for (Iterator i = _enctmMap.entrySet().iterator(); i.hasNext(); ) {
            ent = (Map.Entry) i.next();
	    tm = ((TypeMappingImpl)ent.getValue()).get(jc,xmlType);
	    if(tm != null) return tm; 
        }
	    return tm;
    }

    /**
     * The string is passed unchanged to TypeMappingImpl.get(Class, String) on each mapping.
     */
    public TypeMap get(Class jc, String xmlType) {
    	TypeMap tm = _defaultTM.get(jc,xmlType);
    	if(tm != null) return tm;
    	if(_enctmMap.size()==0) return null;
    	return this.getFromAll(jc,xmlType);
    }
    
    private TypeMap getFromAll(Class jc, String xmlNS){
    	TypeMap tm = null;
    	Map.Entry ent = null;
    	for (Iterator i = _enctmMap.entrySet().iterator(); i.hasNext(); ) {
            ent = (Map.Entry) i.next();
	    tm = ((TypeMappingImpl)ent.getValue()).get(jc,xmlNS);
	    if(tm != null) return tm; 
        }
	    return tm;
    }
    
    public TypeMap get(QName xmlType) {
    	TypeMap tm = _defaultTM.get(xmlType);
    	if(tm != null) return tm;
    	if(_enctmMap.size()==0) return null;
    	return this.getFromAll(xmlType);
    }
    
    private TypeMap getFromAll(QName xmlType){
    	TypeMap tm = null;
    	Map.Entry ent = null;
    	for (Iterator i = _enctmMap.entrySet().iterator(); i.hasNext(); ) {
            ent = (Map.Entry) i.next();
	    tm = ((TypeMappingImpl)ent.getValue()).get(xmlType);
	    if(tm != null) return tm; 
        }
	    return tm;
    }

    public TypeMap get(com.syrorio.jbroker.web.QName qn){
		return this.get(new QName(qn.getNamespaceURI(), qn.getLocalPart()));
    }

    /**
     * Registers a mapping, encoding style is got from name of TypeMap.
     * 
     * @param tm
     */
    public void put(TypeMap tm) {
		// The XML namespace URI of the map's QName is used as the encoding key, and a mapping is
		// created for it on first use.
		TypeMappingImpl jtm = (TypeMappingImpl)getTypeMapping(tm.getQName().getNamespaceURI());
		if(jtm == null){
		    jtm = (TypeMappingImpl)createTypeMapping();
			register(tm.getQName().getNamespaceURI(), jtm);
		}
		jtm.put(tm);
	}

    
    /**
     * Returns a snapshot with per-encoding entries first and default entries last. Later changes
     * are not reflected.
     */
    public Iterator/*<TypeMap>*/ iterator() {
    	ArrayList all = new ArrayList();
    	for (Iterator i = _enctmMap.values().iterator(); i.hasNext(); ) {
	    	for(Iterator i2 = ((TypeMappingImpl)i.next()).getMap().values().iterator();i2.hasNext();){
	    	    all.add(i2.next());
	    	}
    	}
    	for(Iterator i2 = ((TypeMappingImpl)getDefaultTypeMapping()).getMap().values().iterator();i2.hasNext();){
    	    all.add(i2.next());
    	}
    	return all.iterator();
    }

    /**
     * Import a mapping file from the CLASSPATH.
     * @param fileName The mapping resource
     */
    public void importTypeMappings(String fileName) throws TypeMappingException, IOException {
    	importTypeMappings(fileName, Thread.currentThread().getContextClassLoader());
    }
    
    /**
     * Import a mapping file from the CLASSPATH, using a specified class loader.
     * @param fileName The mapping resource
     * @param cl The classloader to use
     */
    public void importTypeMappings(String fileName, ClassLoader cl) throws TypeMappingException, IOException {
	// Every resource with this name visible to the loader is imported, in the loader's order. If
	// none exists, IOException is thrown.
	final Enumeration urls = cl.getResources(fileName);
	if (!urls.hasMoreElements()) {
	    throw new IOException(fileName + " not found");
	}
	while (urls.hasMoreElements()) {
	    final URL url = (URL) urls.nextElement();
	    final InputStream in = url.openStream();
	    importTypeMappings(in, cl);
	}
    }

    /**
     * @param fileName
     * @throws com.syrorio.jbroker.web.encoding.TypeMappingException
     * @throws java.io.IOException
     */
    public void importTypeMappingsFromFile(String fileName) throws TypeMappingException, IOException {
    	importTypeMappingsFromFile(fileName, Thread.currentThread().getContextClassLoader());
        }
        
    /**
     * Import a mapping file with the specified filename, using a specified class loader.
     * @param fileName
     * @param cl
     * @throws TypeMappingException
     * @throws IOException
     */
    public void importTypeMappingsFromFile(String fileName, ClassLoader cl) throws TypeMappingException, IOException {
		final FileInputStream in = new FileInputStream(fileName);
		importTypeMappings(in, cl);
	}
    /**
     * Import a mapping file at the specified stream, using a specified class loader.
     * @param in
     * @param cl
     * @throws TypeMappingException
     * @throws IOException
     */
    public void importTypeMappings(InputStream in, ClassLoader cl) throws IOException, TypeMappingException {
		final Properties props = new Properties();
		props.load(in);
		importTypeMappings(props, cl);
	}
    

    /**
     * Import a mapping file at the specified servlet.
     * @param fileName
     * @param srv
     * @throws TypeMappingException
     * @throws ServletException
     * @throws IOException
     */
    public void importTypeMappings(String fileName, Servlet srv) throws TypeMappingException, ServletException, IOException {
	importTypeMappings(fileName, srv, Thread.currentThread().getContextClassLoader());
    }
    

    /**
     * Import a mapping file at the specified servlet, using a classloader.
     * @param fileName
     * @param srv
     * @param cl
     * @throws TypeMappingException
     * @throws ServletException
     * @throws IOException
     */
    public void importTypeMappings(String fileName, Servlet srv, ClassLoader cl) throws TypeMappingException, ServletException, IOException {
	final Properties props = new Properties();
	final ServletContext context = srv.getServletConfig().getServletContext();
	// The resource is looked up through the servlet context, not the class loader.
	props.load(context.getResourceAsStream(fileName));
	importTypeMappings(props,cl);
    }

    /**
     * Import mappings from the given properties, using the context class loader.
     * @param properties
     * @throws TypeMappingException
     */
    public void importTypeMappings(Properties properties) throws TypeMappingException {
    	importTypeMappings(properties, Thread.currentThread().getContextClassLoader());
    }
    
    public void importTypeMappings(Properties props, ClassLoader cl) throws TypeMappingException {
	// Only property values are used, and keys are ignored. The order is unspecified, and the first
	// failure stops the import while leaving earlier entries registered.
	for (Iterator i = props.values().iterator(); i.hasNext();) {
	    try {
	        importMapping((String) i.next(),cl);
	    }catch(TypeMappingException tme){
	        throw tme;
	    } catch (Throwable e) {
	        e.printStackTrace();
	        // Only the message is kept in the new exception.
	        throw new TypeMappingException(e.getMessage());
	    }
	}
    }

    /**
     * Expects six space-separated tokens, for example "a.Foo a.FooSer a.FooDeser urn:ex Foo
     * foo.xsd". Fewer tokens throw NoSuchElementException, and extra tokens are ignored.
     */
    private void importMapping(String str, ClassLoader cl) throws Throwable {

	// format: <java class> <serializer> <deserializer> <namespace URI> <local name> <schema location>
	final StringTokenizer st = new StringTokenizer(str, " ");
	String cl_name = st.nextToken();
	String ser_name = st.nextToken();
	String deser_name = st.nextToken();
	String ns_uri = st.nextToken();
	String local = st.nextToken();
	String location = st.nextToken();

	Class java_cl;
	try {
	    // Tries the given loader first, then falls back to the loader of this class.
	    java_cl = Class.forName(cl_name, true, cl);
	} catch(ClassNotFoundException e) {
	    java_cl = Class.forName(cl_name);
	}

	Class ser_cl;
	try {
	    ser_cl = Class.forName(ser_name, true, cl);
	} catch(ClassNotFoundException e) {
	    ser_cl = Class.forName(ser_name);
	}

	// The serializer class needs an accessible no-arg constructor. If it implements neither
	// serializer interface, the factory holds null.
	Object serc = ser_cl.newInstance();

        Serializer ser = null;
        if (serc instanceof Serializer) {
            ser = (Serializer) serc;
        } else if (serc instanceof com.syrorio.jbroker.web.mapping.Serializer) {
            ser = new SerializerDelegate((com.syrorio.jbroker.web.mapping.Serializer) serc);
        }

	Class deser_cl;
	try {
	  deser_cl = Class.forName(deser_name, true, cl);
	} catch(ClassNotFoundException e) {
	  deser_cl = Class.forName(deser_name);
	}

	Object deserc = deser_cl.newInstance();
	// If it implements neither deserializer interface, the factory holds null.
	Deserializer deser = null;
	if(deserc instanceof Deserializer) {
	    deser = (Deserializer) deserc;
	} else if (deserc instanceof com.syrorio.jbroker.web.mapping.Deserializer) {
	    deser = new DeserializerDelegate((com.syrorio.jbroker.web.mapping.Deserializer) deserc);
	}

	QName qname = new QName(ns_uri, local);

	DefaultSerializerFactory sf = new DefaultSerializerFactory(ser);
	DefaultDeserializerFactory dsf = new DefaultDeserializerFactory(deser);

	// Imported mappings always go into the default mapping, whatever their namespace.
	_defaultTM.register(java_cl,qname,sf,dsf);
	_defaultTM.get(java_cl,qname).getXMLType().setLocationURLStr(location);
    }
    
    /**
     * One "{key,value}" line per encoding, with the default mapping last.
     */
    public String toString(){
    	StringBuffer buf = new StringBuffer();
    	Map.Entry ent = null;
    	for (Iterator i = _enctmMap.entrySet().iterator(); i.hasNext(); ) {
            buf.append("{");
            ent = (Map.Entry)i.next();
            buf.append(ent.getKey());
            buf.append(",");
            buf.append(ent.getValue());
            buf.append("}\n");
        }
        buf.append("{");
        buf.append("default");
        buf.append(",");
        buf.append(this._defaultTM);
        buf.append("}\n");	
    	return buf.toString();
    }
    

}
