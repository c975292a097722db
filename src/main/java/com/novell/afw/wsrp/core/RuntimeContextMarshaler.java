/*
 * Converts a RuntimeContext to and from a sequence of child elements named by the QName constants.
 * serialize writes userAuthentication first, then each non-null optional field in a fixed order.
 * deserialize reads them back in that same order, peeking at the next element's name to decide
 * whether each optional field is present. Both methods must keep the same element order, because
 * an element arriving out of that order is not matched by its check. No XML attributes are
 * produced or consumed.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class RuntimeContextMarshaler implements Marshaler {

    /**
     * Element names for the six fields, all in one namespace. Both serialize and deserialize take
     * the namespace URI and local part from these constants, so both sides name elements
     * identically.
     */
    private final static QName _USERAUTHENTICATION = new QName("urn:oasis:names:tc:wsrp:v1:types", "userAuthentication");

    private final static QName _PORTLETINSTANCEKEY = new QName("urn:oasis:names:tc:wsrp:v1:types", "portletInstanceKey");

    private final static QName _NAMESPACEPREFIX = new QName("urn:oasis:names:tc:wsrp:v1:types", "namespacePrefix");

    private final static QName _TEMPLATES = new QName("urn:oasis:names:tc:wsrp:v1:types", "templates");

    private final static QName _SESSIONID = new QName("urn:oasis:names:tc:wsrp:v1:types", "sessionID");

    private final static QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    public RuntimeContextMarshaler() {
    }

    /**
     * Expects a RuntimeContext; any other object fails the cast with ClassCastException.
     */
    public void serialize(OutputStream output, Object obj) throws IOException {
        RuntimeContext runtimecontext_ = (RuntimeContext)obj;

        // Mirrors the setter's rule: userAuthentication is the one element always written, so a
        // null value aborts before anything is output.
        if (runtimecontext_.getUserAuthentication() == null) {
            throw new java.lang.IllegalArgumentException("value can not be null for userAuthentication");
        }
        output.writeObject(runtimecontext_.getUserAuthentication(), _USERAUTHENTICATION.getNamespaceURI(), _USERAUTHENTICATION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");

        // Optional fields that are null on the object are omitted entirely, so deserialize sees no
        // element for them.
        if (runtimecontext_.getPortletInstanceKey() != null)
            output.writeObject(runtimecontext_.getPortletInstanceKey(), _PORTLETINSTANCEKEY.getNamespaceURI(), _PORTLETINSTANCEKEY.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");

        if (runtimecontext_.getNamespacePrefix() != null)
            output.writeObject(runtimecontext_.getNamespacePrefix(), _NAMESPACEPREFIX.getNamespaceURI(), _NAMESPACEPREFIX.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");

        if (runtimecontext_.getTemplates() != null)
            output.writeObject(runtimecontext_.getTemplates(), _TEMPLATES.getNamespaceURI(), _TEMPLATES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Templates");

        if (runtimecontext_.getSessionID() != null)
            output.writeObject(runtimecontext_.getSessionID(), _SESSIONID.getNamespaceURI(), _SESSIONID.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");

        // The whole Extension array goes out in one writeObject call with type Extension; the
        // output stream decides how its elements are laid out.
        if (runtimecontext_.getExtensions() != null)
            output.writeObject(runtimecontext_.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
    }

    /**
     * Builds the target through clazz.newInstance. clazz must therefore be RuntimeContext or a
     * subclass with an accessible no-argument constructor. Any failure there, including an
     * exception thrown by that constructor, becomes a ServiceException naming the class.
     */
    public Object deserialize(InputStream input, Class clazz) throws IOException {
        if (!RuntimeContext.class.isAssignableFrom(clazz)) {
            throw new ServiceException(new StringBuffer("can not deserialize ").append(clazz.getName()).toString());
        }
        RuntimeContext runtimecontext_ = null;
        try {
            runtimecontext_ = (RuntimeContext)clazz.newInstance();
        } catch (Throwable t) {
            throw new ServiceException(new StringBuffer("error instantiating ").append(clazz.getName()).toString());
        }
        com.syrorio.jbroker.web.QName qname_ = null;
        boolean flag_ = false;
        boolean flag1_ = false;

        qname_ = input.peek();

        // Read without a peek check because the field is mandatory; if the stream yields null
        // here, setUserAuthentication throws IllegalArgumentException.
        runtimecontext_.setUserAuthentication((java.lang.String)input.readObject(java.lang.String.class, _USERAUTHENTICATION.getNamespaceURI(), _USERAUTHENTICATION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));

        // Each optional field is read only when peek reports a name equal to its QName; otherwise
        // the field keeps its null default. For example, a stream with userAuthentication followed
        // by sessionID fails the instance key, prefix and templates checks and sets only
        // sessionID.
        qname_ = input.peek();

        if (qname_ != null && qname_.equals(_PORTLETINSTANCEKEY))
            runtimecontext_.setPortletInstanceKey((java.lang.String)input.readObject(java.lang.String.class, _PORTLETINSTANCEKEY.getNamespaceURI(), _PORTLETINSTANCEKEY.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));

        qname_ = input.peek();

        if (qname_ != null && qname_.equals(_NAMESPACEPREFIX))
            runtimecontext_.setNamespacePrefix((java.lang.String)input.readObject(java.lang.String.class, _NAMESPACEPREFIX.getNamespaceURI(), _NAMESPACEPREFIX.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));

        qname_ = input.peek();

        if (qname_ != null && qname_.equals(_TEMPLATES))
            runtimecontext_.setTemplates((com.novell.afw.wsrp.core.Templates)input.readObject(com.novell.afw.wsrp.core.Templates.class, _TEMPLATES.getNamespaceURI(), _TEMPLATES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Templates"));

        qname_ = input.peek();

        if (qname_ != null && qname_.equals(_SESSIONID))
            runtimecontext_.setSessionID((java.lang.String)input.readObject(java.lang.String.class, _SESSIONID.getNamespaceURI(), _SESSIONID.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));

        qname_ = input.peek();

        if (qname_ != null && qname_.equals(_EXTENSIONS))
            runtimecontext_.setExtensions((com.novell.afw.wsrp.core.Extension[])input.readObject(com.novell.afw.wsrp.core.Extension[].class, _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));

        return runtimecontext_;
    }

    public String getMechanismType() {
        return null;
    }

    private void deserializeAttributes(RuntimeContext obj, Map attrs) throws IOException {
    }

    /**
     * For a RuntimeContext or null, returns null in every case, so no attributes are attached to
     * the element.
     */
    public Attribute[] getAttributes(Object obj) {
        String ns_uri = null;
        String localName = null;
        List attributes = new ArrayList();
        RuntimeContext runtimecontext_ = (RuntimeContext)obj;
        Attribute[] ret = null;

        if (runtimecontext_ == null)
            return ret;

        return ret;
    }

    private Map readAttributes(Attributes attrs) {
        return new HashMap();
    }
}
