/*
 * Converts a GetPortletDescription to and from XML elements in the WSRP v1 types namespace.
 * serialize writes registrationContext, portletContext and userContext in that order, then
 * desiredLocales only when it is non-null. deserialize reads the first three in the same order and
 * reads desiredLocales only when the next element's QName matches. The shared QName constants tie
 * both directions to the same element names, and no attributes or mechanism type are reported.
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

public class GetPortletDescriptionMarshaler
    implements Marshaler
{

    private static final QName _REGISTRATIONCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "registrationContext");

    private static final QName _PORTLETCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "portletContext");

    private static final QName _USERCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "userContext");

    /**
     * Besides naming the element, this constant is compared against the QName returned by
     * in.peek() to decide whether the optional locale list is present.
     */
    private static final QName _DESIREDLOCALES = new QName("urn:oasis:names:tc:wsrp:v1:types", "desiredLocales");


    public void serialize(OutputStream out, Object _obj)
        throws IOException
    {
        GetPortletDescription getPortletDescription = (GetPortletDescription) _obj;
        out.writeObject(getPortletDescription.getRegistrationContext(), _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext");
        // The required portletContext is checked only after registrationContext has been written,
        // so a failure leaves out partly written.
        if (getPortletDescription.getPortletContext() == null)
        {
            throw new IllegalArgumentException("value can not be null for " + "portletContext");
        }
        out.writeObject(getPortletDescription.getPortletContext(), _PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletContext");
        out.writeObject(getPortletDescription.getUserContext(), _USERCONTEXT.getNamespaceURI(), _USERCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "UserContext");
        // A null locale array is left out entirely. For example, {"en", "de"} is written as an
        // array typed with XML Schema string, while null produces no desiredLocales element at
        // all.
        if (getPortletDescription.getDesiredLocales() != null)
        {
            out.writeObject(getPortletDescription.getDesiredLocales(), _DESIREDLOCALES.getNamespaceURI(), _DESIREDLOCALES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
    }

    public Object deserialize(InputStream in, Class type)
        throws IOException
    {
        if (!GetPortletDescription.class.isAssignableFrom(type))
        {
            throw new ServiceException("can not deserialize " + type.getName());
        }
        GetPortletDescription getPortletDescription = null;
        try
        {
            // The class needs an accessible no-argument constructor, and any instantiation failure
            // is reported as a ServiceException naming the class.
            getPortletDescription = (GetPortletDescription) type.newInstance();
        } catch (Throwable e)
        {
            throw new ServiceException("error instantiating " + type.getName());
        }
        in.peek();
        getPortletDescription.setRegistrationContext((RegistrationContext)in.readObject(RegistrationContext.class, _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext"));
        in.peek();
        // If readObject returns null here, setPortletContext throws IllegalArgumentException and
        // deserialization ends.
        getPortletDescription.setPortletContext((PortletContext)in.readObject(PortletContext.class, _PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletContext"));
        in.peek();
        getPortletDescription.setUserContext((UserContext)in.readObject(UserContext.class, _USERCONTEXT.getNamespaceURI(), _USERCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "UserContext"));
        in.peek();
        // desiredLocales is optional: read it only when it is the next element
        com.syrorio.jbroker.web.QName dnQName = in.peek();
        if (dnQName != null)
        {
            // Any other next element, or a null result from peek, leaves desiredLocales null,
            // which matches serialize leaving out a null array.
            if (dnQName.equals(_DESIREDLOCALES))
            {
                getPortletDescription.setDesiredLocales((String[])in.readObject(String[].class, _DESIREDLOCALES.getNamespaceURI(), _DESIREDLOCALES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
            }
        }
        return getPortletDescription;
    }

    /**
     * Returns null for every object, since no XML attributes are carried.
     */
    public Attribute[] getAttributes(Object _obj)
    {
        Map attributes = null;
        List vect = new ArrayList();
        Attribute[] ret = null;
        GetPortletDescription getPortletDescription = (GetPortletDescription) _obj;
        return ret;
    }

    private void deserializeAttributes(GetPortletDescription getPortletDescription, Map map)
        throws IOException
    {
        Map attributes = null;
    }

    /**
     * Returns a new empty map without reading anything from attributes.
     */
    private Map readAttributes(Attributes attributes)
    {
        return new HashMap();
    }

    public String getMechanismType()
    {
       return null;
    }


}
