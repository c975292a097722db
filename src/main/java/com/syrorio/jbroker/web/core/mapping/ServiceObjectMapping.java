/*
 * Writes a service reference as its remote interface name, port type and bindings, and reads those
 * three fields back to load a stub. serialize puts the service's current binding first in the
 * bindings it writes. deserialize passes bindings[0] to GenericStub._loadStub, so the rebuilt stub
 * starts from the binding the sender was using. Both methods use the same field names in the same
 * order.
 */
package com.syrorio.jbroker.web.core.mapping;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.core.GenericStub;
import com.syrorio.jbroker.web.core.Util;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class ServiceObjectMapping extends TypeMappingBase
{
  private static final boolean _debug = false;

  public ServiceObjectMapping()
  {
    // Registered for both ServiceObject and java.rmi.Remote, under the "service" type name.
    super(new Class[] { (serviceObjectClass == null ? serviceObjectClass = loadClass("com.syrorio.jbroker.web.ServiceObject") :
                         serviceObjectClass),
                        (remoteClass == null ? remoteClass = loadClass("java.rmi.Remote") :
                         remoteClass)},
          Constants.JBROKER_URI,
          Constants.SERVICE,
          getLocation("Service"));
  }

  public void serialize(final OutputStream stream, final Object instance) throws IOException
  {
    final ServiceObject service = (ServiceObject)instance;
    stream.writeObject(Util.getRemoteInterfaceName(service), Constants.SERVICE_REMOTE);
    stream.writeObject(service._getPortType(), Constants.SERVICE_PORTTYPE);

    final Binding[] origBindings = service._getBindings();

    final Binding currentBinding = service._getCurrentBinding();

    // With no current binding, the bindings are written in their stored order.
    if (currentBinding != null)
    {
      int index = -1;
      for (int inx = 0; inx < origBindings.length; inx++)
      {
        if (currentBinding.equals(origBindings[inx]))
        {
          index = inx;
          break;
        }
      }
      
      if (index != -1)
      {
        // swap current binding w/ first one
        if (index != 0)
        {
          // The swap reorders the array returned by _getBindings in place: bindings [A, B, C] with
          // current binding C become [C, B, A].
          final Binding first = origBindings[0];
          origBindings[0]     = origBindings[index];
          origBindings[index] = first;
        }
      }
      else
      {
        // A current binding that is not among the stored ones is put in front, in a new array one
        // longer: current D with [A, B, C] is written as [D, A, B, C].
        final Binding[] temp = new Binding[origBindings.length + 1];
        System.arraycopy(origBindings, 0, temp, 1, origBindings.length);
        temp[0] = currentBinding;
        
        stream.writeObject(temp, Constants.SERVICE_BINDINGS);
        return;
      }
    }
    
    stream.writeObject(origBindings, Constants.SERVICE_BINDINGS);
  } // serialize

  public Object deserialize(final InputStream stream, final Class clazz) throws IOException
  {
    // Reads each field with an explicit expected type and element name, in the order serialize
    // wrote them; the binding array class is loaded by its JVM array descriptor.
    final String remote         = (String)stream.readObject((stringClass == null ? stringClass = loadClass("java.lang.String") :
                                                             stringClass), Constants.SERVICE_REMOTE);
    final QName  portType       = (QName)stream.readObject((qNameClass == null ? qNameClass = loadClass("com.syrorio.jbroker.web.QName") :
                                                            qNameClass), Constants.SERVICE_PORTTYPE);
    final Binding bindings[]    = (Binding[])stream.readObject((bindingArrayClass == null ? bindingArrayClass = loadClass("[Lcom.syrorio.jbroker.web.Binding;") :
                                              bindingArrayClass), Constants.SERVICE_BINDINGS);
    for (int i = 0; _debug && i < bindings.length; i++)
    {
    }
    
    try
    {
      return GenericStub._loadStub(remote, portType, bindings[0]);
    }
    catch (ClassNotFoundException cnfe)
    {
      // A missing stub class surfaces as an IOException carrying the remote interface name and the
      // cause text.
      throw new IOException("unable to load stub for " + remote + " " + cnfe);
    }
  } // deserialize

  static Class loadClass(final String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  } // loadClass

  static Class remoteClass, serviceObjectClass, stringClass, qNameClass, bindingArrayClass;
} // ServiceObjectMapping
