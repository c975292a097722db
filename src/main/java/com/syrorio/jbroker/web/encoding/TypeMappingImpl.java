package com.syrorio.jbroker.web.encoding;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;

/**
 * Implementation of TypeMapping interface
 */
final class TypeMappingImpl implements TypeMapping, Serializable {
    //--- Member variables ------------------------------------------------
    private final Map     _byClass     = new HashMap();
    /**
     * The four indexes always hold the same TypeMap objects; put writes all of them, and nothing
     * here removes entries, only clears factories on them.
     */
    private final Map     _byQName     = new HashMap();
    private final Map     _byClassQName = new HashMap();
    private final Map     _byClassNamespace = new HashMap();
    private String[]      _supportedEncodings = null;
    
    
    //--- Constructor -----------------------------------------------------    
    public TypeMappingImpl() {}

    //--- TypeMapping interface methods -----------------------------------        
    
    /**
     * Returns an array of URL strings representing the encodings supported.
     *
     * @return a String[] array, null value is one of the possibilities.
     */
    @Override
	public String[] getSupportedEncodings()
    {
       return _supportedEncodings;
    }
    
    @Override
	public void setSupportedEncodings(String[] encStyles)
    {
       _supportedEncodings = encStyles;
    }

    
    @Override
	public boolean isRegistered(Class javaType, QName xmlType) {
        
        if (javaType == null) {
            throw new IllegalArgumentException("The javaType is null");
        }
        
        if (xmlType == null) {
            throw new IllegalArgumentException("The xmlType is null");
        }
        
        // First check for an exact match
        if (get(javaType, xmlType) != null) {
            return true;
        }
        
        // If registered in map by javaType and xmlType separately,
        // and both refer to the same TypeMap, then it is registered properly.
        TypeMap mapByJ = get(javaType);
        TypeMap mapByX = get(xmlType);
        
        // Must have a non-null TypeMap for both
        if (mapByJ == null || mapByX == null) {
            return false;
        }
        
        // If registered separately, must be the same
        if (mapByJ.equals(mapByX)) {
            return true;
        } else {
            return false;
        }
        
    }
    
    @Override
	public void register(Class    javaType,
                         QName    xmlType,
                         SerializerFactory    serFactory,
                         DeserializerFactory  deserFactory) {
        
        if (javaType == null) {
            throw new IllegalArgumentException("The javaType is null");
        }
        
        if (xmlType == null) {
            throw new IllegalArgumentException("The xmlType is null");
        }
        
        if (serFactory == null) {
            throw new IllegalArgumentException("The serializer factory is null");
        }
        
        if (deserFactory == null) {
            throw new IllegalArgumentException("The deserializer factory is null");
        }
        
        // Re-registering a class or QName replaces the single-key entries, while the older pair
        // entry stays reachable by its own class and QName.
        put(new TypeMap(javaType, serFactory, deserFactory, xmlType));
        
    }
    
    @Override
	public SerializerFactory getSerializer(Class javaType, QName xmlType) {
        
        // Lookups answer null for null input, unlike register and remove, which throw.
        if (javaType == null) {
            return null;
        }
        
        if (xmlType == null) {
            return null;
        }
        
        // Try to find an exact match.
        TypeMap map = get(javaType, xmlType);
        if (map != null) {
            return map.getSerializerFactory();
        }
        
        // No exact match, try fuzzy match.
        // Figure out what the Java type really is.
        map = get(javaType);
        if (map != null) {
            return map.getSerializerFactory();
        }
        
        // Try QName.  Could be a primitive such as xsd:int mapped to an object (Integer)
        map = get(xmlType);
        if (map != null) {
            return map.getSerializerFactory();
        }
        
        return null;
    }
    
    @Override
	public DeserializerFactory getDeserializer(Class    javaType,
                                               QName    xmlType) {
        
        if (javaType == null) {
            return null;
        }
        
        if (xmlType == null) {
            return null;
        }
        
        // Try to find an exact match.
        TypeMap map = get(javaType, xmlType);
        if (map != null) {
            return map.getDeserializerFactory();
        }
        
        // No exact match, try fuzzy match.
        // Figure out what the Java type really is.
        map = get(javaType);
        if (map != null) {
            return map.getDeserializerFactory();
        }
        
        // Try QName.  Could be a primitive such as xsd:int mapped to an object (Integer)
        map = get(xmlType);
        if (map != null) {
            return map.getDeserializerFactory();
        }
        
        return null;
    }
    
    
    @Override
	public void removeSerializer(Class    javaType,
                                 QName    xmlType) {
        
        if (javaType == null) {
            throw new IllegalArgumentException("The javaType is null");
        }
        
        if (xmlType == null) {
            throw new IllegalArgumentException("The xmlType is null");
        }
        
        TypeMap map;
        // Try to find an exact match.
        map = get(javaType, xmlType);
        if (map != null) {
            map.setSerializerFactory(null);
        }
        
        // No exact match, try fuzzy match.
        // Figure out what the Java type really is.
        map = get(javaType);
        if (map != null) {
            map.setSerializerFactory(null);
        }
        
        // Try QName.  Could be a primitive such as xsd:int mapped to an object (Integer)
        map = get(xmlType);
        if (map != null) {
            map.setSerializerFactory(null);
        }
        
    }
    
    @Override
	public void removeDeserializer(Class javaType, QName xmlType) {
        
        if (javaType == null) {
            throw new IllegalArgumentException("The javaType is null");
        }
        
        if (xmlType == null) {
            throw new IllegalArgumentException("The xmlType is null");
        }
        
        TypeMap map;
        // Try to find an exact match.
        map = get(javaType, xmlType);
        if (map != null) {
            map.setDeserializerFactory(null);
        }
        
        // No exact match, try fuzzy match.
        // Figure out what the Java type really is.
        map = get(javaType);
        if (map != null) {
            map.setDeserializerFactory(null);
        }
        
        // Try QName.  Could be a primitive such as xsd:int mapped to an object (Integer)
        map = get(xmlType);
        if (map != null) {
            map.setDeserializerFactory(null);
        }
        
    }
    
    
    /* INSTANCE METHODS */
    
    /**
     * Gets the type map for this java class.
     */
    public TypeMap get(Class clazz) {
        return (TypeMap)_byClass.get(clazz);
    }
    
    /**
     * Gets the type map for this QName
     */
    public TypeMap get(QName name) {
        return (TypeMap)_byQName.get(name);
    }
    
    /**
     * Gets the type map for this java class and QName
     */
    public TypeMap get(Class clazz, QName name) {
        // A null class or QName throws NullPointerException in the key's hashCode.
        return (TypeMap)_byClassQName.get(new ClassQNameWrapper(clazz, name));
    }
    
    /**
     * Gets the type map for this java class and namespace
     */
    public TypeMap get(Class clazz, String ns) {
        return (TypeMap)_byClassNamespace.get(new ClassNSWrapper(clazz, ns));
    }
    
    /**
     * Puts the type map into this mapping.
     */
    public void put(TypeMap map) {
        _byClass.put(map.getJavaType(), map);
        _byQName.put(map.getQName(), map);
        _byClassQName.put(new ClassQNameWrapper(map.getJavaType(), map.getQName()), map);
        // A null namespace becomes "", so it shares a key with the empty namespace.
        _byClassNamespace.put(new ClassNSWrapper(map.getJavaType(), map.getQName().getNamespaceURI()), map);
    }
    
    @Override
	public String toString() {
        return _byClass.toString();
    }
    
    /**
     * Returns the live class-keyed map, not a copy; changes show up in this mapping.
     */
    Map getMap() {
        return _byClass;
    }
    
    /**
     * Wrapper class allows map to find by both class and QName
     */
    private static final class ClassQNameWrapper implements Serializable {
        private final Class _type;
        private final QName _qname;
        
        public ClassQNameWrapper(Class type, QName qname) {
            _type = type;
            _qname = qname;
        }
        
        @Override
		public int hashCode() {
            // Sum of both hashes, matching equals, which needs both parts equal.
            return _type.hashCode()+_qname.hashCode();
        }
        
        @Override
		public boolean equals(Object other) {
            // Keys are only compared with keys of the same class here; any other argument throws
            // ClassCastException instead of giving false.
            ClassQNameWrapper otherCQW = (ClassQNameWrapper)other;
            return (_type.equals(otherCQW._type) && (_qname.equals(otherCQW._qname)));
        }
        
    }
    
    /**
     * Wrapper class allows map to find by both class and namespace
     */
    private static final class ClassNSWrapper implements Serializable {
        private final Class _type;
        private final String _namespace;
        
        public ClassNSWrapper(Class type, String namespace) {
            _type = type;
            // Normalising here keeps hashCode and equals free of null checks.
            _namespace = (namespace == null)?"":namespace;  // Work around NPE if null namespace
        }
        
        @Override
		public int hashCode() {
            return _type.hashCode()+_namespace.hashCode();
        }
        
        @Override
		public boolean equals(Object other) {
            ClassNSWrapper otherCNW = (ClassNSWrapper)other;
            return (_type.equals(otherCNW._type) && (_namespace.equals(otherCNW._namespace)));
        }
        
    }
    
}
