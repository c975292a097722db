/*
 * Converts a ResourceList bean to and from XML in the WSRP v1 types namespace for the jbroker web
 * encoding layer. serialize writes the required resources array and then, if present, the
 * extensions array. deserialize reads them back in that same order, so the write order and the
 * read order must stay in step. The type has no XML attributes, so the attribute hooks contribute
 * nothing. Class objects are looked up by name once and then cached in static fields through
 * class$.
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

public class ResourceListMarshaler implements Marshaler {

  private static final QName _RESOURCES = new QName("urn:oasis:names:tc:wsrp:v1:types", "resources");
  private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
  
  public ResourceListMarshaler()
  {
  }

  @Override
public void serialize(OutputStream out, Object object)
    throws IOException
  {
    ResourceList bean = (ResourceList) object;
    // A null resources array is refused before this method writes anything.
    if (bean.getResources() == null)
      throw new IllegalArgumentException("value can not be null for resources");
    out.writeObject(bean.getResources(),
                    _RESOURCES.getNamespaceURI(),_RESOURCES.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Resource");
    // Extensions are optional: when null no extensions element is written, and on input the field
    // is then left unset.
    if (bean.getExtensions() != null)
      out.writeObject(bean.getExtensions(),
                      _EXTENSIONS.getNamespaceURI(),_EXTENSIONS.getLocalPart(),
                      "urn:oasis:names:tc:wsrp:v1:types", "Extension");
  }

  /**
   * These fields cache Class objects. Each is filled by class$ on first use and reused after that.
   */
  private static Class class$com$novell$afw$wsrp$core$ResourceList;
  private static Class class$com$novell$afw$wsrp$core$ResourceArray;
  private static Class class$com$novell$afw$wsrp$core$ExtensionArray;
  @Override
public Object deserialize(InputStream in, Class cls)
    throws IOException
  {
    // Rejects any target class that is not ResourceList or a subclass of it.
    if (!((class$com$novell$afw$wsrp$core$ResourceList != null) ? class$com$novell$afw$wsrp$core$ResourceList : (class$com$novell$afw$wsrp$core$ResourceList = class$("com.novell.afw.wsrp.core.ResourceList"))).isAssignableFrom(cls))
      throw new ServiceException("can not deserialize "+cls.getName());
    com.syrorio.jbroker.web.QName qname = null;
    ResourceList bean = null;
    try {
      // The target class needs an accessible no-argument constructor. Any failure, including one
      // thrown by the constructor, becomes a ServiceException that does not carry the original
      // cause.
      bean = (ResourceList) cls.newInstance();
    } catch (Throwable cause) {
      throw new ServiceException("error instantiating "+cls.getName());
    }
    Map attrs = null;
    QName peeked = null;
    qname = null;
    peeked = null;
    qname = in.peek();
    peeked = null;
    // The resources element is always read, as the first child, using the JVM array class name for
    // Resource[].
    bean.setResources((Resource[])
            in.readObject(((class$com$novell$afw$wsrp$core$ResourceArray != null) ? class$com$novell$afw$wsrp$core$ResourceArray : (class$com$novell$afw$wsrp$core$ResourceArray = class$("[Lcom.novell.afw.wsrp.core.Resource;"))),
                           _RESOURCES.getNamespaceURI(), 
                           _RESOURCES.getLocalPart(), 
                           "urn:oasis:names:tc:wsrp:v1:types", "Resource"));
    qname = in.peek();
    peeked = null;
    qname = in.peek();
    // Extensions are read only when the next element's name equals the extensions QName; otherwise
    // the field keeps whatever value the constructor gave it.
    if (qname != null && qname.equals(_EXTENSIONS))
      bean.setExtensions((Extension[])
              in.readObject(((class$com$novell$afw$wsrp$core$ExtensionArray != null) ? class$com$novell$afw$wsrp$core$ExtensionArray : (class$com$novell$afw$wsrp$core$ExtensionArray = class$("[Lcom.novell.afw.wsrp.core.Extension;"))),
                             _EXTENSIONS.getNamespaceURI(), 
                             _EXTENSIONS.getLocalPart(), 
                             "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
    return bean;
  }

  @Override
public String getMechanismType()
  {
    return null;
  }

  @Override
public Attribute[] getAttributes(Object object)
  {
    QName qname = null;
    String val = null;
    List attrs = new ArrayList();
    ResourceList bean = (ResourceList) object;
    qname = null;
    val = null;
    // Returns null rather than an empty array, since this type writes no attributes.
    return null;
  }

  private void deserializeAttributes(ResourceList bean, Map attrs)
    throws IOException
  {
    String val = null;
  }

  private Map readAttributes(Attributes attrs) {
    return new HashMap();
  }
  
  /**
   * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so callers
   * need not handle a checked exception.
   */
  static Class class$(String x0) {
    try {
      return Class.forName(x0);
    } catch (ClassNotFoundException y) {
      throw new NoClassDefFoundError(y.getMessage());
    }
  }
  
}
