package com.syrorio.jbroker.web.portable;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.mapping.TypeMapper;
import com.syrorio.jbroker.web.portable.annotation.ClassInfo;

import java.net.MalformedURLException;
import java.util.Iterator;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerChain;

/**
 * Base of the client stubs (generated *_Stub classes and GenericStub). The port type, bindings,
 * type mappings and class information are kept here; requests, properties and the current
 * endpoint go to a Delegate, loaded by name like the skeletons' delegates.
 */
public class Stub implements ServiceObject, javax.xml.rpc.Stub
{
  /** Call property: boolean[] telling which parameters travel as SOAP headers. */
  public static final String HEADERS = "wssdk.call.headers";
  /** Call property: String[] of the content ids of the parameters sent as attachments. */
  public static final String ATTACHMENTS = "wssdk.call.attachments";

  /** Values of the property "jbroker.web.http.auth.scheme". */
  public static final Integer BASIC_AUTH_SCHEME = Integer.valueOf(1);
  /**
   * The three values must stay distinct, because the auth scheme property holds one of them.
   */
  public static final Integer DIGEST_AUTH_SCHEME = Integer.valueOf(2);
  public static final Integer NTLM_AUTH_SCHEME = Integer.valueOf(3);

  private static final String DEFAULT_DELEGATE = "com.syrorio.jbroker.web.core.DelegateImpl";
  /**
   * The encoding style URI used by the two-argument _request.
   */
  private static final String SOAP_ENCODING = "http://schemas.xmlsoap.org/soap/encoding/";

  private final QName _portType;
  private final Binding[] _bindings;
  private Binding _currentBinding;
  private final Delegate _delegate;
  private TypeMapper _typeMapper;
  private TypeMappingRegistry _typeMappingRegistry;
  private ClassInfo _classInfo;

  /**
   * A stub for the port type, bound to the first of the bindings if there is one.
   */
  protected Stub(QName portType, Binding[] bindings)
  {
    _portType = portType;
    // With no bindings no current binding is set, and _getCurrentBinding returns null until one is
    // set.
    _bindings = bindings == null ? new Binding[0] : bindings;
    // Unlike the skeletons, a stub whose delegate fails to load is never built: ServiceException
    // is thrown.
    _delegate = loadDelegate();
    try
    {
      // Must come before _setCurrentBinding, which forwards to the delegate.
      _delegate.setStub(this);
      if (_bindings.length > 0)
        _setCurrentBinding(_bindings[0]);
    }
    catch (MalformedURLException ex)
    {
      // Only the message is kept; the MalformedURLException itself is not attached.
      throw new ServiceException(ex.getMessage());
    }
  }

  private static Delegate loadDelegate()
  {
    try
    {
      Class clz;
      try
      {
        clz = Class.forName(DEFAULT_DELEGATE, true, Thread.currentThread().getContextClassLoader());
      }
      catch (ClassNotFoundException er)
      {
        clz = Class.forName(DEFAULT_DELEGATE);
      }
      // A failed cast or instantiation becomes ServiceException. Errors such as
      // NoClassDefFoundError are not caught and pass through.
      return (Delegate) clz.newInstance();
    }
    catch (Exception ex)
    {
      throw new ServiceException("unable to load stub delegate " + DEFAULT_DELEGATE + ": " + ex);
    }
  }

  public Delegate _getDelegate()
  {
    return _delegate;
  }

  /**
   * A SOAP-encoded RPC request for the operation.
   */
  public ClientRequest _request(String operation, boolean twoWay) throws ServiceException
  {
    // A two-way call with SOAP encoding, neither document style nor with a SOAP action.
    return _delegate.request(operation, twoWay, SOAP_ENCODING, false, null);
  }

  /**
   * A request given the operation, whether a response is read, the encoding style URI, whether
   * the operation is document style, and the SOAP action.
   */
  public ClientRequest _request(String operation, boolean twoWay, String encodingStyle,
                                boolean isDocument, String soapAction) throws ServiceException
  {
    return _delegate.request(operation, twoWay, encodingStyle, isDocument, soapAction);
  }

  /**
   * As the five-argument form, plus the SOAP envelope URI and whether the request carries
   * SOAP headers.
   */
  public ClientRequest _request(String operation, boolean twoWay, String encodingStyle,
                                boolean isDocument, String soapAction, String envelopeURI,
                                boolean hasHeaders) throws ServiceException
  {
    return _delegate.request(operation, twoWay, encodingStyle, isDocument, soapAction, envelopeURI, hasHeaders);
  }

  public ClientResponse _invoke(ClientRequest request) throws ApplicationException
  {
    return _delegate.invoke(request);
  }

  public ClientResponse _invoke(ClientRequest request, boolean isSignalKnown) throws ApplicationException
  {
    return _delegate.invoke(request, isSignalKnown);
  }

  // ---- ServiceObject ----

  public QName _getPortType()
  {
    return _portType;
  }

  public Binding[] _getBindings()
  {
    // Returns the stored array itself, so changes made by a caller show up here.
    return _bindings;
  }

  public Binding _getCurrentBinding() throws ServiceException
  {
    return _currentBinding;
  }

  public void _setCurrentBinding(Binding binding) throws MalformedURLException
  {
    // The delegate goes first, so a rejected binding is never recorded.
    _delegate.setCurrentBinding(binding);
    _currentBinding = binding;
  }

  public String _setProperty(String name, String value)
  {
    return _delegate.setProperty(name, value);
  }

  public Object _getProperty(String name)
  {
    return _delegate.getProperty(name);
  }

  public TypeMapper _getTypeMapper()
  {
    return _typeMapper;
  }

  public void _setTypeMapper(TypeMapper typeMapper)
  {
    _typeMapper = typeMapper;
    // _setTypeMappingRegistry later replaces only the registry, after which _getTypeMapper may
    // return a mapper the registry does not hold.
    _typeMappingRegistry = new DefaultTypeMappingRegistry(typeMapper);
  }

  public TypeMappingRegistry _getTypeMappingRegistry()
  {
    return _typeMappingRegistry;
  }

  public void _setTypeMappingRegistry(TypeMappingRegistry registry)
  {
    _typeMappingRegistry = registry;
  }

  public void _setClassInfo(ClassInfo classInfo)
  {
    _classInfo = classInfo;
  }

  public ClassInfo _getClassInfo()
  {
    return _classInfo;
  }

  public QName _getOperationName()
  {
    return _delegate.getOperationName();
  }

  public void _setHandlerChain(HandlerChain chain)
  {
    _delegate.setHandlerChain(chain);
  }

  // ---- javax.xml.rpc.Stub ----

  public void _setProperty(String name, Object value)
  {
    _delegate.setProperty(name, value);
  }

  public Iterator _getPropertyNames()
  {
    return _delegate.getPropertyNames();
  }

  // ---- javax.naming.Referenceable ----

  /**
   * Names the stub class and its current endpoint.
   */
  public Reference getReference()
  {
    Reference ref = new Reference(getClass().getName());
    // With no current binding, the reference carries only the class name.
    if (_currentBinding != null)
      ref.add(new StringRefAddr("xmlrpc.binding", _currentBinding.getURLStr()));
    return ref;
  }

  public String toString()
  {
    // Prints "null" for a stub with no current binding.
    return getClass().getName() + "[" + _portType + " at " + _currentBinding + "]";
  }
}
