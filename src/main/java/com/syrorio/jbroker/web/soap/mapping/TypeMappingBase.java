/*
 * Abstract base for the SOAP type mappings: each of its three constructors passes its arguments
 * unchanged to the core TypeMappingBase, and the class adds the SOAP Constants to every subclass.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.soap.Constants;

public abstract class TypeMappingBase extends com.syrorio.jbroker.web.core.mapping.TypeMappingBase
	implements Constants
{
    protected TypeMappingBase(Class javaType, String namespace, String qname, String url) {
       super(javaType, namespace, qname, url);
    }

    protected TypeMappingBase(Class[] javaTypes, String namespace, String[] qnames, String url) {
       super(javaTypes, namespace, qnames, url);
    }

    protected TypeMappingBase(Class javaTypes[], String namespace, String qname, String url) {
       super(javaTypes, namespace, qname, url);
    }

}
