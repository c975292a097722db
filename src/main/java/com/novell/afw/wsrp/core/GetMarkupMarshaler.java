/*
 * Converts a GetMarkup to and from XML elements in the WSRP v1 types namespace. serialize writes
 * the five parts as child elements in the order registrationContext, portletContext,
 * runtimeContext, userContext, markupParams, and deserialize reads them back in that same order
 * through the GetMarkup setters. The QName constants give the element names for both directions,
 * so any change in order or naming must be made in both methods. No attributes or mechanism type
 * are reported.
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

public class GetMarkupMarshaler
    implements Marshaler
{

    /**
     * Every element name shares the WSRP v1 types namespace. Its local part is the lower-camel
     * field name, while the type name passed alongside it, such as RegistrationContext, is
     * capitalized.
     */
    private static final QName _REGISTRATIONCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "registrationContext");

    private static final QName _PORTLETCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "portletContext");

    private static final QName _RUNTIMECONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "runtimeContext");

    private static final QName _USERCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "userContext");

    private static final QName _MARKUPPARAMS = new QName("urn:oasis:names:tc:wsrp:v1:types", "markupParams");


    public void serialize(OutputStream out, Object _obj)
        throws IOException
    {
        // registrationContext and userContext are written without a null check, because GetMarkup
        // treats them as optional.
        GetMarkup getMarkup = (GetMarkup) _obj;
        out.writeObject(getMarkup.getRegistrationContext(), _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext");
        // Each required part is checked just before it is written. A missing portletContext
        // therefore throws after registrationContext has already gone to out.
        if (getMarkup.getPortletContext() == null)
        {
            throw new IllegalArgumentException("value can not be null for " + "portletContext");
        }
        out.writeObject(getMarkup.getPortletContext(), _PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletContext");
        if (getMarkup.getRuntimeContext() == null)
        {
            throw new IllegalArgumentException("value can not be null for " + "runtimeContext");
        }
        out.writeObject(getMarkup.getRuntimeContext(), _RUNTIMECONTEXT.getNamespaceURI(), _RUNTIMECONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RuntimeContext");
        out.writeObject(getMarkup.getUserContext(), _USERCONTEXT.getNamespaceURI(), _USERCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "UserContext");
        if (getMarkup.getMarkupParams() == null)
        {
            throw new IllegalArgumentException("value can not be null for " + "markupParams");
        }
        out.writeObject(getMarkup.getMarkupParams(), _MARKUPPARAMS.getNamespaceURI(), _MARKUPPARAMS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "MarkupParams");
    }

    public Object deserialize(InputStream in, Class type)
        throws IOException
    {
        if (!GetMarkup.class.isAssignableFrom(type))
        {
            throw new ServiceException("can not deserialize " + type.getName());
        }
        GetMarkup getMarkup = null;
        try
        {
            // The class needs a public no-argument constructor, and any Throwable raised while
            // creating the instance is reported as a ServiceException naming the class.
            getMarkup = (GetMarkup) type.newInstance();
        } catch (Throwable e)
        {
            throw new ServiceException("error instantiating " + type.getName());
        }
        in.peek();
        // Reads happen in exactly the order serialize writes, and reordering either side breaks
        // the other.
        getMarkup.setRegistrationContext((RegistrationContext)in.readObject(RegistrationContext.class, _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext"));
        in.peek();
        // If readObject returns null for portletContext, runtimeContext or markupParams, the
        // setter throws IllegalArgumentException and no later part is read.
        getMarkup.setPortletContext((PortletContext)in.readObject(PortletContext.class, _PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletContext"));
        in.peek();
        getMarkup.setRuntimeContext((RuntimeContext)in.readObject(RuntimeContext.class, _RUNTIMECONTEXT.getNamespaceURI(), _RUNTIMECONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RuntimeContext"));
        in.peek();
        getMarkup.setUserContext((UserContext)in.readObject(UserContext.class, _USERCONTEXT.getNamespaceURI(), _USERCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "UserContext"));
        in.peek();
        getMarkup.setMarkupParams((MarkupParams)in.readObject(MarkupParams.class, _MARKUPPARAMS.getNamespaceURI(), _MARKUPPARAMS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "MarkupParams"));
        return getMarkup;
    }

    /**
     * Returns null for every object, since GetMarkup has no XML attributes.
     */
    public Attribute[] getAttributes(Object _obj)
    {
        Map attributes = null;
        List vect = new ArrayList();
        Attribute[] ret = null;
        GetMarkup getMarkup = (GetMarkup) _obj;
        return ret;
    }

    private void deserializeAttributes(GetMarkup getMarkup, Map map)
        throws IOException
    {
        Map attributes = null;
    }

    private Map readAttributes(Attributes attributes)
    {
        return new HashMap();
    }

    /**
     * Returns null, so no encoding mechanism is named.
     */
    public String getMechanismType()
    {
       return null;
    }


}
