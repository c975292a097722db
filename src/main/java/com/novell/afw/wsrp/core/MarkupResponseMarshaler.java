/*
 * Converts a MarkupResponse bean to and from its XML element form through the stream's writeObject
 * and readObject calls. serialize writes up to three child elements in a fixed order:
 * markupContext, which is required, then sessionContext and extensions, each only when set.
 * deserialize checks the requested class, builds an empty instance, and reads the same children
 * back in the same order. It takes an optional child only when the next element carries that
 * child's name, so the two methods depend on sharing one element order. Class objects needed for
 * reading are looked up by name and kept in static fields.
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

/**
 * Bean marshaler for MarkupResponse.
 */
public class MarkupResponseMarshaler
  implements Marshaler
{
  /**
   * Element names for the three children, all in the WSRP v1 types namespace; deserialize compares
   * the next input element's name against the two optional ones to decide whether to read them.
   */
  private static final QName _MARKUPCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types",  "markupContext");
  private static final QName _SESSIONCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types",  "sessionContext");
  private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types",  "extensions");
  
  /**
   * Each is filled by classForName the first time it is needed while still null, and later calls
   * reuse it instead of repeating the lookup.
   */
  private static Class markupResponseClass;
  private static Class markupContextClass;  
  private static Class sessionContextClass;  
  private static Class extensionArrayClass;  

  public void serialize(OutputStream out, Object obj)
    throws IOException
  {
    MarkupResponse object = (MarkupResponse) obj;
    
    // A response without markupContext cannot be written; this check runs before anything reaches
    // the stream, so nothing is written for such a bean.
    if (object.getMarkupContext() == null)
    {
      throw new IllegalArgumentException("value can not be null for markupContext");
    }
    else
    {
      out.writeObject(object.getMarkupContext(), _MARKUPCONTEXT.getNamespaceURI(), _MARKUPCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "MarkupContext");
    }    
    // An absent optional part produces no element at all, not an empty one, which is what lets
    // deserialize detect it by peeking at the next element name.
    if (object.getSessionContext() != null)
    {
      out.writeObject(object.getSessionContext(), _SESSIONCONTEXT.getNamespaceURI(), _SESSIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "SessionContext");
    }
    if (object.getExtensions() != null)
    {
      out.writeObject(object.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
    }
  }

  public Object deserialize(InputStream in, Class type)
    throws IOException
  {
      // Accepts MarkupResponse or any subclass of it; any other requested type is refused before
      // input is consumed.
      if (!(markupResponseClass!=null? markupResponseClass: (markupResponseClass = classForName("com.novell.afw.wsrp.core.MarkupResponse"))).isAssignableFrom(type))  throw new ServiceException("can not deserialize " + type.getName());

    MarkupResponse object = null;
    try
    {
      // The requested type needs a public no-argument constructor; any failure here, including an
      // exception thrown by that constructor, is reported as a ServiceException naming the type.
      object = (MarkupResponse) type.newInstance();
    }
    catch (Throwable e)
    {
      throw new ServiceException("error instantiating " + type.getName());
    }
    Map elementAttrs = null;
    Map attrMap = null;
    List list = new ArrayList();
    if (in.peek() == null) {}
    // markupContext is read without checking the next element's name, so it must be the first
    // child in the input.
    object.setMarkupContext((MarkupContext) in.readObject(markupContextClass!=null? markupContextClass:(markupContextClass = classForName("com.novell.afw.wsrp.core.MarkupContext")), _MARKUPCONTEXT.getNamespaceURI(), _MARKUPCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "MarkupContext"));
    elementAttrs = null;
    if (in.peek() == null) {
    }
    com.syrorio.jbroker.web.QName qName;
    // sessionContext is read only if the next element is named sessionContext; otherwise the
    // stream is left in place for the extensions check. Example: input holding markupContext then
    // extensions skips this branch, and the branch below reads extensions.
    if (((qName = in.peek()) != null) && (qName.equals(_SESSIONCONTEXT))) {
      object.setSessionContext((SessionContext) in.readObject(sessionContextClass!=null? sessionContextClass:(sessionContextClass = classForName("com.novell.afw.wsrp.core.SessionContext")), _SESSIONCONTEXT.getNamespaceURI(), _SESSIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "SessionContext"));
    }
    elementAttrs = null;
    if (in.peek() == null) {
    }
    if (((qName = in.peek()) != null) && (qName.equals(_EXTENSIONS))) {
      // The array class is resolved from its JVM binary name, so the value readObject returns is
      // cast to an Extension array.
      object.setExtensions((Extension[]) in.readObject(extensionArrayClass!=null? extensionArrayClass:(extensionArrayClass = classForName("[Lcom.novell.afw.wsrp.core.Extension;")), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
    }
    return object;
  }

  /**
   * Always returns null, whatever the bean holds.
   */
  public Attribute[] getAttributes(Object obj)
  {
    Attribute[] attrs = null;
    List list = new ArrayList();

    MarkupResponse object = (MarkupResponse) obj;
     
    return null;
  }

  private void deserializeAttributes(MarkupResponse markupResponse, Map attrMap)
    throws IOException
  {
  }

  private Map readAttributes(Attributes attributes)
  {
    return new HashMap();
  }

  public String getMechanismType()
  {
    return null;
  }

  /**
   * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
   */
  static Class classForName(String clsName)
  {
    Class cls = null;

    try
    {
      cls = Class.forName(clsName);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return cls;
  }
}
