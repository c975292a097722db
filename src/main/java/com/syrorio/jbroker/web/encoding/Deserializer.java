/*
 * Extends the JAX-RPC Deserializer with a method that reads a value of the requested Java type
 * from a portable stream.
 */
package com.syrorio.jbroker.web.encoding;

import com.syrorio.jbroker.web.portable.InputStream;

import java.io.IOException;

public interface Deserializer extends javax.xml.rpc.encoding.Deserializer {

    public Object deserialize(InputStream stream, Class javaType) throws IOException;

}
