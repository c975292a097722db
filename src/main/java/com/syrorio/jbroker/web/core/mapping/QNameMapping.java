/*
 * Serializes a QName as two child values, namespace URI and then local part, and rebuilds a new
 * QName by reading them in the same order. The type is registered under the jBroker namespace with
 * the local name "QName". Class lookups are cached lazily in static fields.
 */
package com.syrorio.jbroker.web.core.mapping;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

/**
 * Maps com.syrorio.jbroker.web.QName as the jBroker "QName" type with the fields "uri" and
 * "name" (as the port type of a ServiceObject is written).
 */
public class QNameMapping extends TypeMappingBase
{
  public QNameMapping()
  {
    // The QName class is resolved once and kept in qNameClass for later constructions.
    super((qNameClass == null ? qNameClass = loadClass("com.syrorio.jbroker.web.QName") : qNameClass),
          Constants.JBROKER_URI, "QName", Constants.JBROKER_LOCATION);
  }

  public void serialize(OutputStream stream, Object instance) throws IOException
  {
    QName qname = (QName) instance;
    stream.writeObject(qname.getNamespaceURI(), Constants.SERVICE_NSURI);
    stream.writeObject(qname.getLocalPart(), Constants.SERVICE_LNAME);
  }

  public Object deserialize(InputStream stream, Class clazz) throws IOException
  {
    // The first read caches the String class in stringClass, and the second read reuses it;
    // swapping these two reads would pair each name with the wrong value.
    String uri = (String) stream.readObject((stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
                                            Constants.SERVICE_NSURI);
    String name = (String) stream.readObject(stringClass, Constants.SERVICE_LNAME);
    return new QName(uri, name);
  }

  /**
   * Wraps the checked lookup failure in an unchecked error so it fits inside expressions such as
   * the super(...) call.
   */
  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  static Class qNameClass, stringClass;
}
