package com.syrorio.jbroker.web.xml.rpc;

import java.net.URL;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.ServiceFactory;

/**
 * The JAX-RPC ServiceFactory of this stack, chosen by setting the system property
 * javax.xml.rpc.ServiceFactory to this class. A service made from a name is a ServiceImpl that
 * builds Call objects; a service loaded from its interface is the generated &lt;Service&gt;Impl
 * class.
 */
public class ServiceFactoryDelegate extends ServiceFactory
{
  public Service createService(URL wsdlDocumentLocation, QName serviceName) throws ServiceException
  {
    // The WSDL location is not read. The service is built from the qualified name alone, and its
    // Call objects carry their own settings.
    return new ServiceImpl(serviceName);
  }

  public Service createService(QName serviceName) throws ServiceException
  {
    return new ServiceImpl(serviceName);
  }

  public Service loadService(Class serviceInterface) throws ServiceException
  {
    if (serviceInterface == null || !Service.class.isAssignableFrom(serviceInterface))
      throw new ServiceException("not a javax.xml.rpc.Service interface: " + serviceInterface);
    // The implementation is found by naming convention, for example interface
    // com.acme.StockService loads com.acme.StockServiceImpl.
    String name = serviceInterface.getName() + "Impl";
    try
    {
      Class impl;
      try
      {
        // The context class loader is tried first so application classes are found. The loader
        // that defined the interface is the fallback.
        impl = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
      }
      catch (ClassNotFoundException e)
      {
        impl = Class.forName(name, true, serviceInterface.getClassLoader());
      }
      // The class needs an accessible no-argument constructor. Any failure, including a failed
      // cast, is wrapped in a ServiceException below.
      return (Service) impl.newInstance();
    }
    catch (Exception e)
    {
      throw new ServiceException("unable to load service " + name + ": " + e, e);
    }
  }

  public Service loadService(URL wsdlDocumentLocation, Class serviceInterface, Properties properties)
      throws ServiceException
  {
    // The WSDL location and properties are ignored.
    return loadService(serviceInterface);
  }

  public Service loadService(URL wsdlDocumentLocation, QName serviceName, Properties properties)
      throws ServiceException
  {
    return createService(wsdlDocumentLocation, serviceName);
  }
}
