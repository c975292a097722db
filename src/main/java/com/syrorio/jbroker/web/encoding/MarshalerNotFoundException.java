/*
 * Service errors reporting a missing serializer for a Java class, or a missing deserializer for an
 * XML type.
 */
package com.syrorio.jbroker.web.encoding;

import com.syrorio.jbroker.web.ServiceException;

import javax.xml.namespace.QName;

public class MarshalerNotFoundException extends ServiceException {
    public MarshalerNotFoundException(Class jclass) {
        super("no serializer found for \"" + jclass.getName() + "\"");
    }

    public MarshalerNotFoundException(QName qname) {
        super("no deserializer found for XML type \"" + qname + "\"");
    }

    /**
     * The message joins the class name and the QName with a slash.
     */
    public MarshalerNotFoundException(Class jclass, QName qname) {
        super("no serializer found for \"" + jclass.getName() + "/" + qname + "\"");
    }
}
