/*
 * Adapts a mapping-package serializer to this package's Serializer: serialize passes straight
 * through to the delegate, while getAttributes converts each mapping attribute into a local
 * Attribute.
 */
package com.syrorio.jbroker.web.encoding;

import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

import javax.xml.namespace.QName;

class SerializerDelegate
implements javax.xml.rpc.encoding.Serializer, Serializer {
    private com.syrorio.jbroker.web.mapping.Serializer _delegate = null;

    SerializerDelegate(com.syrorio.jbroker.web.mapping.Serializer delegate) {
        _delegate = delegate;
    }

    @Override
	public void serialize(
                         OutputStream stream,
                         Object obj
                         ) throws IOException {
        _delegate.serialize(stream, obj);
    }
    
    @Override
	public Attribute[] getAttributes(Object obj) {
        com.syrorio.jbroker.web.mapping.Attribute[] attrs = _delegate.getAttributes(obj);
        
        // A null result from the delegate stays null rather than becoming an empty array.
        if(attrs == null) return null;
        
        Attribute a[] = new Attribute[attrs.length];
        
        for(int i = 0; i < attrs.length; i++) {
            // Each name is rebuilt as a javax.xml.namespace.QName from its namespace URI and local
            // part, and only the local part of the attribute value is kept.
            QName qname = new QName(attrs[i].getName().getNamespaceURI(), attrs[i].getName().getLocalPart());
            a[i] = new Attribute(qname, attrs[i].getValue().getLocalPart());          
        }        
        return a;
    }

    @Override
	public String getMechanismType() { return null;}

}
