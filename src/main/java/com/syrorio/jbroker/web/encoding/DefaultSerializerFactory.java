package com.syrorio.jbroker.web.encoding;

import java.util.Iterator;

import javax.xml.rpc.encoding.SerializerFactory;

/**
 * Default implementation of <code>javax.xml.rpc.encoding.SerializerFactory</code> interface.
 */
class DefaultSerializerFactory implements SerializerFactory {

    /**
     * The same serializer is returned whatever mechanism type is asked for.
     */
    private javax.xml.rpc.encoding.Serializer _serializer = null;

    /**
     * Constructs a serializer factory instance using the specified serializer.
     *
     * @param serializer The serializer this factory will return.
     */
    public DefaultSerializerFactory(javax.xml.rpc.encoding.Serializer serializer) {
	_serializer = serializer;
    }

    /**
     * Returns a <code>Serializer</code> object corresponding to the specified mechanism type
     *
     * @return A serializer corresponding to the specified mechanism type.
     */
    public javax.xml.rpc.encoding.Serializer getSerializerAs(String mechanismType) {
	return _serializer;
    }

    /**
     * Returns an <code>Iterator</code> for the list of serializer mechanism types supported by this serializer factory.
     *
     * @return An iterator for the list of serializer mechanism types.
     */
    public Iterator getSupportedMechanismTypes() {
	// Returns null, not an empty iterator, so callers must check for null.
	return null;
    }
}
