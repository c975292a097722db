/*
 * Converts a Resource bean to and from XML in the WSRP v1 types namespace: resourceName travels as
 * an XML attribute, and values plus optional extensions travel as child elements. On output, the
 * encoding layer takes attributes from getAttributes and child elements from serialize. On input,
 * deserialize first collects resourceName through readAttributes and copies it into the new bean
 * with deserializeAttributes. It then reads values followed by extensions, the same order in which
 * serialize writes them.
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

public class ResourceMarshaler implements Marshaler {

  /**
   * This is the map key under which readAttributes stores the resourceName value and
   * deserializeAttributes looks it up. The attribute written by getAttributes uses an empty
   * namespace instead.
   */
  private static final QName _RESOURCENAME = new QName("urn:oasis:names:tc:wsrp:v1:types", "resourceName");
  private static final QName _VALUES = new QName("urn:oasis:names:tc:wsrp:v1:types", "values");
  private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
  
  public ResourceMarshaler()
  {
  }

  @Override
public void serialize(OutputStream out, Object object)
    throws IOException
  {
    Resource bean = (Resource) object;
    // The values array is required, and a null array is refused before anything is written.
    if (bean.getValues() == null)
      throw new IllegalArgumentException("value can not be null for values");
    out.writeObject(bean.getValues(),
                    _VALUES.getNamespaceURI(),_VALUES.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "ResourceValue");
    if (bean.getExtensions() != null)
      out.writeObject(bean.getExtensions(),
                      _EXTENSIONS.getNamespaceURI(),_EXTENSIONS.getLocalPart(),
                      "urn:oasis:names:tc:wsrp:v1:types", "Extension");
  }

  private static Class class$com$novell$afw$wsrp$core$Resource;
  private static Class class$com$novell$afw$wsrp$core$ResourceValueArray;
  private static Class class$com$novell$afw$wsrp$core$ExtensionArray;
  @Override
public Object deserialize(InputStream in, Class cls)
    throws IOException
  {
    // Rejects any target class that is not Resource or a subclass of it.
    if (!((class$com$novell$afw$wsrp$core$Resource != null) ? class$com$novell$afw$wsrp$core$Resource : (class$com$novell$afw$wsrp$core$Resource = class$("com.novell.afw.wsrp.core.Resource"))).isAssignableFrom(cls))
      throw new ServiceException("can not deserialize "+cls.getName());
    Map attrs = null;
    // Attributes are captured from the current element before the bean is created or any child
    // element is read.
    attrs = readAttributes(in.getAttributes());
    com.syrorio.jbroker.web.QName qname = null;
    Resource bean = null;
    try {
      // The target class needs an accessible no-argument constructor. Any failure becomes a
      // ServiceException without the original cause.
      bean = (Resource) cls.newInstance();
    } catch (Throwable cause) {
      throw new ServiceException("error instantiating "+cls.getName());
    }
    QName peeked = null;
    // Throws IllegalArgumentException when the resourceName attribute was absent, so reading stops
    // before any child element is consumed.
    deserializeAttributes(bean, attrs);
    qname = null;
    peeked = null;
    qname = in.peek();
    peeked = null;
    // values is always read, as the first child element, using the JVM array class name for
    // ResourceValue[].
    bean.setValues((ResourceValue[])
            in.readObject(((class$com$novell$afw$wsrp$core$ResourceValueArray != null) ? class$com$novell$afw$wsrp$core$ResourceValueArray : (class$com$novell$afw$wsrp$core$ResourceValueArray = class$("[Lcom.novell.afw.wsrp.core.ResourceValue;"))),
                           _VALUES.getNamespaceURI(), 
                           _VALUES.getLocalPart(), 
                           "urn:oasis:names:tc:wsrp:v1:types", "ResourceValue"));
    qname = in.peek();
    peeked = null;
    qname = in.peek();
    // Extensions are read only when the next element is named extensions; any other name, or none,
    // leaves the field unset.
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
    Attribute[] results = null;
    Resource bean = (Resource) object;
    // resourceName is emitted only when it is set. For example, a bean named "r1" yields one
    // attribute resourceName="r1" with no namespace, while a null name yields an empty array.
    if (bean.getResourceName() != null) {
      qname = new QName("", "resourceName");
      val = bean.getResourceName();
      if (val == null)
        throw new IllegalArgumentException("{urn:oasis:names:tc:wsrp:v1:types}resourceName attribute is required");
      else
        attrs.add(new Attribute(qname, val));
    }
    results = new Attribute[attrs.size()];
    attrs.toArray(results);
    return results;
  }

  private void deserializeAttributes(Resource bean, Map attrs)
    throws IOException
  {
    String val = null;
    // Once consumed, the value is removed from the map. A missing value raises
    // IllegalArgumentException.
    val = (String) attrs.get(_RESOURCENAME);
    if (val != null)
      attrs.remove(_RESOURCENAME);
    else
      throw new IllegalArgumentException("{urn:oasis:names:tc:wsrp:v1:types}resourceName attribute is required");
    bean.setResourceName(val);
  }

  private Map readAttributes(Attributes attrs) {
    Map map = new HashMap();
    // SAX getValue(String) looks the attribute up by its qualified name, so an unprefixed
    // resourceName attribute matches. If the attribute is absent, null is stored.
    map.put(_RESOURCENAME, (Object)attrs.getValue("resourceName"));
    return map;
  }
  
  /**
   * Loads a class by name for the cached Class fields, turning ClassNotFoundException into
   * NoClassDefFoundError.
   */
  static Class class$(String x0) {
    try {
      return Class.forName(x0);
    } catch (ClassNotFoundException y) {
      throw new NoClassDefFoundError(y.getMessage());
    }
  }
  
}
