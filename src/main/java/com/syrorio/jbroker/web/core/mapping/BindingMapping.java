/*
 * Serializes a Binding as two child values, protocol and then the URL string as location, and
 * deserializes by reading them in that same order into a new Binding. The Class objects it needs
 * are looked up on first use through loadClass and then kept in static fields.
 */
package com.syrorio.jbroker.web.core.mapping;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

/**
 * Maps com.syrorio.jbroker.web.Binding as the jBroker "binding" type with the fields "protocol"
 * and "location".
 */
public class BindingMapping extends TypeMappingBase
{
  public BindingMapping()
  {
    // The Binding class is resolved on the first construction and cached in bindingClass; later
    // instances reuse it.
    super((bindingClass == null ? bindingClass = loadClass("com.syrorio.jbroker.web.Binding") : bindingClass),
          Constants.JBROKER_URI, Constants.SERVICE_BINDING, Constants.JBROKER_LOCATION);
  }

  public void serialize(OutputStream stream, Object instance) throws IOException
  {
    Binding binding = (Binding) instance;
    stream.writeObject(binding.getProtocol(), Constants.SERVICE_PROTOCOL);
    stream.writeObject(binding.getURLStr(), Constants.SERVICE_LOCATION);
  }

  public Object deserialize(InputStream stream, Class clazz) throws IOException
  {
    // stringClass is filled on the first read and reused for the second; fields must be read in
    // the order serialize writes them.
    String protocol = (String) stream.readObject((stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass),
                                                 Constants.SERVICE_PROTOCOL);
    String location = (String) stream.readObject(stringClass, Constants.SERVICE_LOCATION);
    return new Binding(protocol, location);
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, which is unchecked, so it can run
   * inside the super(...) argument.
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

  static Class bindingClass, stringClass;
}
