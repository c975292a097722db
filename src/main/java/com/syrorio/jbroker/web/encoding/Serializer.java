/*
 * Extends the JAX-RPC serializer with writing an object to a portable output stream and supplying
 * its XML attributes.
 */
package com.syrorio.jbroker.web.encoding;

import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public interface Serializer
extends javax.xml.rpc.encoding.Serializer {
    public void serialize(OutputStream stream,  Object obj) throws IOException;
    
    public Attribute[] getAttributes(Object obj);
}
