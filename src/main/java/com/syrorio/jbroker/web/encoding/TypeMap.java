package com.syrorio.jbroker.web.encoding;

import java.io.Serializable;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

/**
 * <p>A TypeMap maps java types to XML types, supporting separate serializer and
 * deserializer factories.</p>
 *
 * <p>A TypeMap is, essentially, an entry in one of the mapping registries.</p>
 */
public class TypeMap implements Serializable {
    /**
     * Create a new TypeMap object with java type, serializer, deserializer
     * and qname.
     *
     * @param javaType      the convertible java type
     * @param serializer    the xml serializer
     * @param deserializer  the xml type deserializer
     * @param xmlType       the qname associated with the type
     */
    public TypeMap(Class javaType,
                   Serializer serializer,
                   Deserializer deserializer,
                   QName xmlType
                   ) {
        // A bare QName becomes an XMLType with no location, which makes equality depend on the
        // QName alone.
        this(javaType, serializer, deserializer, new XMLType(xmlType, null));
    }

    /**
     * Create a new TypeMap object with java type, serializer, deserializer
     * and xml type.
     *
     * @param javaType      the convertible java type
     * @param serializer    the xml serializer
     * @param deserializer  the xml type deserializer
     * @param xmlType       the xml type associated with the java type
     */
    public TypeMap(Class javaType,
                   Serializer serializer,
                   Deserializer deserializer,
                   XMLType xmlType
                   ) {
        _javaType = javaType;
        _xmlType = xmlType;
        // Wraps the single instances in default factories so every constructor leaves the map
        // holding factories, which the getters below rely on.
        _serFactory = new DefaultSerializerFactory(serializer);
        _deserFactory = new DefaultDeserializerFactory(deserializer);
    }

    /**
     * Create a new TypeMap object with java type, serializer factory,
     * deserializer factory and qname.
     *
     * @param javaType      the convertible java type
     * @param serFactory    the serializer factory for the xml type
     * @param deserFactory  the deserializer factory for the xml type
     * @param xmlType       the qname associated with the java type
     */
    public TypeMap(Class javaType,
                   SerializerFactory serFactory,
                   DeserializerFactory deserFactory,
                   QName xmlType
                   ) {
        this(javaType, serFactory, deserFactory, new XMLType(xmlType, null));
    }

    /**
     * Create a new TypeMap object with java type, serializer factory,
     * deserializer factory and xml type.
     *
     * @param javaType      the convertible java type
     * @param serFactory    the serializer factory for the xml type
     * @param deserFactory  the deserializer factory for the xml type
     * @param xmlType       the xml type associated with the java type
     */
    public TypeMap(Class javaType,
                   SerializerFactory serFactory,
                   DeserializerFactory deserFactory,
                   XMLType xmlType
                   ) {
        _javaType = javaType;
        _xmlType = xmlType;
        _serFactory = serFactory;
        _deserFactory = deserFactory;
    }

    /**
     * return the java type of this mapping
     *
     * @return  the java type
     */
    public Class
        getJavaType(
                   ) {
        return _javaType;
    }

    /**
     * return the QName of this mapping.
     *
     * @return  the qname
     */
    public QName
        getQName(
                ) {
        // Throws NullPointerException if the map was built with a null XMLType.
        return _xmlType.getQName ();
    }

    /**
     * return the xml type of this mapping
     *
     * @return  the xml type
     */
    public XMLType
        getXMLType(
                  ) {
        return _xmlType;
    }

    /**
     * return the serializer factory for this mapping.
     *
     * @see #getSerializer
     *
     * @return  the serializer factory object
     */
    public SerializerFactory
        getSerializerFactory(
                            ) {
        return _serFactory;
    }

    /**
     * return the deserializer factory for this mapping.
     *
     * @see #getDeserializer
     *
     * @return  the deserializer factory object
     */
    public DeserializerFactory
        getDeserializerFactory(
                              ) {
        return _deserFactory;
    }

    /**
     * set the serializer factory for the xml type.
     *
     * @see #getSerializerFactory
     *
     * @param serFactory  the serializer factory associated with the xml type
     */
    public void
        setSerializerFactory(
                            SerializerFactory serFactory
                            ) {
        // TypeMappingImpl sets this to null on removal; getSerializer then throws
        // NullPointerException until a new factory is set.
        _serFactory = serFactory;
    }

    /**
     * set the deserializer factory for the xml type.
     *
     * @see #getDeserializerFactory
     *
     * @param deserFactory  the deserializer factory associated with the xml type
     */
    public void
        setDeserializerFactory(
                              DeserializerFactory deserFactory
                              ) {
        _deserFactory = deserFactory;
    }

    /**
     * get the serializer for this mapping.
     *
     * @return  the serializer object
     */
    public Serializer
        getSerializer(
                     ) {
        // A null mechanism type is passed to the factory for the default serializer; the cast
        // fails if the factory returns another Serializer type.
        return (Serializer) _serFactory.getSerializerAs (null);
    }

    /**
     * get the deserializer for this mapping.
     *
     * @return  the deserializer object
     */
    public Deserializer
        getDeserializer(
                       ) {
        // Same null-mechanism rule as getSerializer; a null factory here throws
        // NullPointerException.
        return (Deserializer) _deserFactory.getDeserializerAs (null);
    }

    /**
     * get the serializer for the specified mechanism type.
     *
     * @param mechanismType  the target mechanism type
     *
     * @return  the serializer object
     */
    public Serializer
        getSerializerAs(
                       String mechanismType
                       ) {
        return (Serializer) _serFactory.getSerializerAs (mechanismType);
    }

    /**
     * get the deserializer for the specified mechanism type.
     *
     * @param mechanismType  the target mechanism type
     *
     * @return  the deserializer object
     */
    public Deserializer
        getDeserializerAs(
                         String mechanismType
                         ) {
        return (Deserializer) _deserFactory.getDeserializerAs (mechanismType);
    }

    public String
        toString(
                ) {
        // Format is the Java class name, a comma, then the XMLType text, e.g.
        // "java.lang.Integer,XMLType({ns}int, location=null)".
        return _javaType.getName () + "," +  _xmlType.toString();
    }

    /**
     * the convertible java type
     */
    private Class _javaType;

    /**
     * the xml type
     */
    private XMLType _xmlType;

    /**
     * the serializer factory object
     */
    private SerializerFactory _serFactory;

    /**
     * the deserializer factory object
     */
    private DeserializerFactory _deserFactory;
}
