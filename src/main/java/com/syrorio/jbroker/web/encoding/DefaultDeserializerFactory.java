package com.syrorio.jbroker.web.encoding;

import java.util.Iterator;

import javax.xml.rpc.encoding.DeserializerFactory;

/**
 * Default implementation of <code>javax.xml.rpc.encoding.DeserializerFactory</code> interface.
 */
class DefaultDeserializerFactory implements DeserializerFactory {

    /**
     * The same deserializer is returned whatever mechanism type is asked for.
     */
    private javax.xml.rpc.encoding.Deserializer _deserializer = null;

    /**
     * Constructs a deserializer factory instance using the specified deserializer.
     *
     * @param deserializer The deserializer this factory will return.
     */
    public DefaultDeserializerFactory(javax.xml.rpc.encoding.Deserializer deserializer) {
	_deserializer = deserializer;
    }

    /**
     * Returns a <code>Deserializer</code> object corresponding to the specified mechanism type
     *
     * @return A deserializer corresponding to the specified mechanism type.
    */
    public javax.xml.rpc.encoding.Deserializer getDeserializerAs(String mechanismType){
	return _deserializer;
    }

    /**
     * Returns an <code>Iterator</code> for the list of deserializer mechanism types supported by this deserializer factory.
     *
     * @return An iterator for the list of deserializer mechanism types.
     */
    public Iterator getSupportedMechanismTypes() {
	// Returns null, not an empty iterator, so callers must check for null.
	return null;
    }
}
