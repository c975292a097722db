/*
 * Adapts a mapping-package deserializer to this package's Deserializer by forwarding each
 * deserialize call unchanged, and reports a null mechanism type.
 */
package com.syrorio.jbroker.web.encoding;

import com.syrorio.jbroker.web.portable.InputStream;

import java.io.IOException;

class DeserializerDelegate implements javax.xml.rpc.encoding.Deserializer, Deserializer {

    private com.syrorio.jbroker.web.mapping.Deserializer _delegate = null;

    /**
     * The delegate must be non-null, or deserialize throws NullPointerException.
     */
    public DeserializerDelegate(com.syrorio.jbroker.web.mapping.Deserializer delegate) {
        this._delegate = delegate;
    }

    public Object deserialize(InputStream iStream, Class javaType) throws IOException {
        return this._delegate.deserialize(iStream, javaType);
    }

	public String getMechanismType() {
		return null;
	}

}
