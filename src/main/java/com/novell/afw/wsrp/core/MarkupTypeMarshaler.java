/*
 * Converts a MarkupType bean to and from XML through the stream's writeObject and readObject
 * calls, in the WSRP v1 types namespace. serialize writes mimeType, modes and windowStates, which
 * it requires, then locales and extensions only when present; string values are typed as XML
 * Schema string and extensions as the WSRP Extension type. deserialize reads the same elements
 * back in the same order, the three required ones unconditionally and the two optional ones only
 * when the next element's name matches. Class objects used for reading are found by name on first
 * use and cached in static fields.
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
 * Bean marshaler for MarkupType.
 */
public class MarkupTypeMarshaler
  implements Marshaler
{
  /**
   * Element names; each local part is used when writing, and the last two are also compared with
   * the next input element during reading.
   */
  private static final QName _MIMETYPE = new QName("urn:oasis:names:tc:wsrp:v1:types",  "mimeType");
  private static final QName _MODES = new QName("urn:oasis:names:tc:wsrp:v1:types",  "modes");
  private static final QName _WINDOWSTATES = new QName("urn:oasis:names:tc:wsrp:v1:types",  "windowStates");
  private static final QName _LOCALES = new QName("urn:oasis:names:tc:wsrp:v1:types",  "locales");
  private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types",  "extensions");
  
  private static Class markupTypeClass;
  /**
   * The string array class is shared by the modes, windowStates and locales reads, so whichever of
   * those runs first fills it.
   */
  private static Class stringClass; 
  private static Class stringArrayClass;  
  private static Class extensionArrayClass;  

  public void serialize(OutputStream out, Object obj)
    throws IOException
  {
    MarkupType object = (MarkupType) obj;
    
    // Required fields are checked in order as they are written, so a bean lacking mimeType fails
    // before any output, while one lacking only windowStates fails after mimeType and modes are
    // already on the stream.
    if (object.getMimeType() == null)
    {
      throw new IllegalArgumentException("value can not be null for mimeType");
    }
    else
    {
      out.writeObject(object.getMimeType(), _MIMETYPE.getNamespaceURI(), _MIMETYPE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
    }    
    if (object.getModes() == null)
    {
      throw new IllegalArgumentException("value can not be null for modes");
    }
    else
    {
      // The whole array goes to a single writeObject call tagged with the string type; how its
      // items are laid out is decided by the stream.
      out.writeObject(object.getModes(), _MODES.getNamespaceURI(), _MODES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
    }    
    if (object.getWindowStates() == null)
    {
      throw new IllegalArgumentException("value can not be null for windowStates");
    }
    else
    {
      out.writeObject(object.getWindowStates(), _WINDOWSTATES.getNamespaceURI(), _WINDOWSTATES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
    }    
    // Null optional fields are simply left out, which the name check in deserialize relies on.
    if (object.getLocales() != null)
    {
      out.writeObject(object.getLocales(), _LOCALES.getNamespaceURI(), _LOCALES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
    }
    if (object.getExtensions() != null)
    {
      out.writeObject(object.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
    }
  }

  public Object deserialize(InputStream in, Class type)
    throws IOException
  {
      // Only MarkupType or a subclass is accepted; any other type is refused before anything is
      // read.
      if (!(markupTypeClass!=null? markupTypeClass: (markupTypeClass = classForName("com.novell.afw.wsrp.core.MarkupType"))).isAssignableFrom(type))  throw new ServiceException("can not deserialize " + type.getName());

    MarkupType object = null;
    try
    {
      // Needs a public no-argument constructor on the requested type; any failure becomes a
      // ServiceException naming the type.
      object = (MarkupType) type.newInstance();
    }
    catch (Throwable e)
    {
      throw new ServiceException("error instantiating " + type.getName());
    }
    Map elementAttrs = null;
    Map attrMap = null;
    List list = new ArrayList();
    if (in.peek() == null) {}
    // The bean's setters validate each value as it arrives: if readObject yields null for
    // mimeType, or a null or empty array for modes or windowStates, the setter throws
    // IllegalArgumentException and reading stops there.
    object.setMimeType((String) in.readObject(stringClass!=null? stringClass:(stringClass = classForName("java.lang.String")), _MIMETYPE.getNamespaceURI(), _MIMETYPE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
    elementAttrs = null;
    if (in.peek() == null) {}
    object.setModes((String[]) in.readObject(stringArrayClass!=null? stringArrayClass:(stringArrayClass = classForName("[Ljava.lang.String;")), _MODES.getNamespaceURI(), _MODES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
    elementAttrs = null;
    if (in.peek() == null) {}
    object.setWindowStates((String[]) in.readObject(stringArrayClass!=null? stringArrayClass:(stringArrayClass = classForName("[Ljava.lang.String;")), _WINDOWSTATES.getNamespaceURI(), _WINDOWSTATES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
    elementAttrs = null;
    if (in.peek() == null) {}
    com.syrorio.jbroker.web.QName qName;
    // locales is read only when the next element is named locales. Example: input with mimeType,
    // modes, windowStates and extensions skips this branch, leaving the extensions element for the
    // check below.
    if (((qName = in.peek()) != null) && (qName.equals(_LOCALES))) {
      object.setLocales((String[]) in.readObject(stringArrayClass!=null? stringArrayClass:(stringArrayClass = classForName("[Ljava.lang.String;")), _LOCALES.getNamespaceURI(), _LOCALES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
    }
    elementAttrs = null;
    if (in.peek() == null) {
    }
    // Checked after locales, so when both optional elements are present, extensions is consumed
    // here only if it comes after locales.
    if (((qName = in.peek()) != null) && (qName.equals(_EXTENSIONS))) {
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

    MarkupType object = (MarkupType) obj;
     
    return null;
  }

  private void deserializeAttributes(MarkupType markupType, Map attrMap)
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
