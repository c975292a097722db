package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.portable.ApplicationException;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.ClientResponse;
import com.syrorio.jbroker.web.portable.Delegate;
import com.syrorio.jbroker.web.portable.Stub;
import com.syrorio.jbroker.web.spi.ProtocolHandler;
import com.syrorio.jbroker.web.spi.TransportHandler;
import com.syrorio.jbroker.web.xml.rpc.handler.ClientSignatureHandler;
import com.syrorio.jbroker.web.xml.rpc.handler.HandlerChainImpl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.rpc.handler.HandlerChain;

public class DelegateImpl implements Delegate
{
  private static final String _SOAP = "soap";
  private transient Binding _binding;
  private transient Provider _provider;
  private transient TransportHandler.TransportEndpoint _endpoint;
  private transient ProtocolHandler _protocolHandler;
  /**
   * Each delegate starts from its own copy of Provider.DEFAULT_PROPS, so setting a property here
   * leaves other delegates unaffected.
   */
  private transient HashMap _properties = new HashMap(Provider.DEFAULT_PROPS);
  private transient HandlerChain _handlerChain;
  private ServiceObject _stub; // Stub

  /**
   * This list is public, shared by every delegate and mutable; getPropertyNames hands out an
   * iterator over it rather than a copy.
   */
  public static final ArrayList _propertyNames = new ArrayList();
  private ClientSignatureHandler _sign_handler;
  private boolean _sign_changed;

  static {
    _propertyNames.add("cookie");
    _propertyNames.add("Set-Cookie");
    _propertyNames.add("Set-Cookie2");
    _propertyNames.add("javax.xml.rpc.security.auth.username");
    _propertyNames.add("javax.xml.rpc.security.auth.password");
    _propertyNames.add("javax.xml.rpc.service.endpoint.address");
    _propertyNames.add("javax.xml.rpc.session.maintain");
    _propertyNames.add("javax.xml.rpc.soap.operation.style");
    _propertyNames.add("javax.xml.rpc.soap.http.soapaction.use");
    _propertyNames.add("javax.xml.rpc.soap.http.soapaction.uri");
    _propertyNames.add("javax.xml.rpc.encodingstyle.namespace.uri");

    _propertyNames.add("xmlrpc.schema.uri");
    _propertyNames.add("http://www.w3.org/1999/XMLSchema");
    _propertyNames.add("xmlrpc.soap.operation.name");
    _propertyNames.add("xmlrpc.soap.operation.twoWay");
    _propertyNames.add("xmlrpc.soap.operation.isDocument");
    _propertyNames.add("xmlrpc.soap.mime.headers");

    _propertyNames.add("version");
    _propertyNames.add("soapAction");
    _propertyNames.add("user.id");
    _propertyNames.add("user.password");
    _propertyNames.add("http.content.type");
    _propertyNames.add("http.content.location");
    _propertyNames.add("root");
    _propertyNames.add("Content-Type");
    _propertyNames.add("Content-Id");
    _propertyNames.add("xmlrpc.provider");
    _propertyNames.add("xmlrpc.provider.properties");
    _propertyNames.add("xmlrpc.wsdl");

    Provider.configure();
  }

  /**
   * Create a new Delegate.  The delegate is not useful until
   * it is configured with the setStub() method.
   */
  public DelegateImpl ()
  {
    // Runs with refresh false because no stub is set yet; with true, initializeProvider would
    // dereference the null _stub.
    initializeProvider(false);
  }
  
  /**
   * Define the stub associated with this delegate.
   */
  public void setStub (Stub stub)
  {
    _stub = stub;
  }
  
  public void setHandlerChain(HandlerChain handlerChain)
  {
    // The previous chain is destroyed before being replaced, so a chain passed here must not be
    // reused after a later call.
    if (_handlerChain != null) {
      _handlerChain.destroy();
    }
    _handlerChain = handlerChain;
  }
  
  /**
   * Return a property.  Return type depends on the property.
   */
  public Object getProperty( String name)
  {
    if( name == null)
      throw new IllegalArgumentException("Property name not specified");
    
    // Verify name
    if(_propertyNames.contains(name) == false
       && name.startsWith("jbroker") == false
       && name.startsWith("xmlrpc") == false
       && name.startsWith("jms") == false
       && name.startsWith("wssdk") == false
       && name.startsWith("javax.xml.rpc") == false) {
      throw new IllegalArgumentException(name + " is an invalid Property");
    }

    // The endpoint address is refreshed from the stub's current binding before the read, so it
    // reflects _setCurrentBinding calls made directly on the stub.
    if (name.equals("javax.xml.rpc.service.endpoint.address") && _stub != null) {
      Binding binding = _stub._getCurrentBinding();
      if (binding != null) {
        setProperty("javax.xml.rpc.service.endpoint.address", binding.getURLStr());
      }
    }
    
    return _properties.get(name);
  }

  public QName getOperationName()
  {
    return (QName) _properties.get("xmlrpc.soap.operation.name");
  }

  /**
   * Return the map of properties.
   */
  public Map getProperties ()
  {
    return _properties;
  }

  /**
   * Set a property and return the previous value as a string.
   */
  public String setProperty (String name, String value)
  {
    // The old value is fetched first because the Object overload below replaces it; a non-String
    // old value comes back through toString().
    Object result = _properties.get(name);

    setProperty(name, (Object) value);

    return result==null ? null : result.toString();      
  }

  /**
   * Set a property
   * @param name - the name of the property.
   * @param value - the value of the property.
   * Properties that already exist in this stub, the value is replaced.
   */
  public void setProperty(String name, Object value) throws IllegalArgumentException
  {
    if( name == null)
      throw new IllegalArgumentException("Property name not specified");
    
    // Verify name -
    if(_propertyNames.contains(name) == false
       && name.startsWith("jbroker") == false
       && name.startsWith("xmlrpc") == false
       && name.startsWith("jms") == false
       && name.startsWith("wssdk") == false
       && name.startsWith("javax.xml.rpc") == false) {
      throw new IllegalArgumentException(name + " is an invalid Property");
    }
    
    // A String endpoint address rebinds the stub, keeping the current protocol, or "soap" when
    // there is no binding; a malformed URL throws and leaves the property unchanged.
    if (name.equals("javax.xml.rpc.service.endpoint.address")
        && value instanceof String
        && _stub != null) {
      Binding binding = _stub._getCurrentBinding();
      String protocol = (binding == null) ? _SOAP : binding.getProtocol();
      try {
        _stub._setCurrentBinding(new Binding(protocol, (String)value));
      } catch (MalformedURLException e) {
        e.printStackTrace();
        throw new IllegalArgumentException("invalid endpoint address: " + value + " (" + e.getMessage() + ")");
      }
    }
    
    // Any signature property marks the handler stale, so its next use in invoke re-reads
    // _properties through init.
    if(name.startsWith("wssdk.signature")) {
      _sign_changed = true;
    }

    // The value is stored before the provider refresh, because initializeProvider reads
    // "xmlrpc.provider" back from _properties.
    _properties.put(name, value);

    if(name.equals("xmlrpc.provider")) {
      initializeProvider(true);
    }

    // Update the actual endpoint with the property
    if(_endpoint != null) {
      _endpoint.setProperty(name, value);
    }
  }

  /**
   * Return an iterator of available properties that can be set.
   */
  public Iterator getPropertyNames ()
  {
    return _propertyNames.iterator();
  }
  
  /**
   * Create a new request and return a Request object.
   * This may only be called after setCurrentBinding().
   */
  public ClientRequest request (
    String methodName, boolean encoded, String soapAction,
    boolean twoWay, String tagName)
  {
    // These overloads read the MIME headers from the one-shot property that invoke removes in its
    // finally block.
    return request(methodName, encoded, soapAction, twoWay, tagName, (Properties)getProperty("xmlrpc.soap.mime.headers"));
  }

  /**
   * Create a new request and return a Request object.
   */
  public ClientRequest request (
    String methodName, boolean encoded, String soapAction,
    boolean twoWay, String tagName, String contentType)
  {
    return request(methodName, encoded, soapAction, twoWay, tagName, (Properties)getProperty("xmlrpc.soap.mime.headers"), contentType);
  }

  /**
   * Create a new request and return a Request object.
   */
  public ClientRequest request (
    String methodName, boolean encoded, String soapAction,
    boolean twoWay, String tagName, String contentType, boolean validate)
  {
    return request(methodName, encoded, soapAction, twoWay, tagName, (Properties)getProperty("xmlrpc.soap.mime.headers"), contentType, validate);
  }

  /**
   * Create a new request and return a Request object.
   * @param methodName is the name of the service/method to be invoked.
   * @param encoded set true if soap encoding should be used.
   * @param soapAction is the SOAP action of the call.
   * @param twoWay - is this a request/response or a one way method.
   * @param tagName - is the qualified tag of the schema.
   * @param mimeHeaders - additional mime headers if required.
   * @return The request object that will be serialized to the server.
   */
  public ClientRequest request (String methodName, boolean encoded, String soapAction, 
                                boolean twoWay, String tagName, Properties mimeHeaders)
  {
    return request(methodName, encoded, soapAction, twoWay, tagName, mimeHeaders, null);
  }

  public ClientRequest request (String methodName, boolean encoded, String soapAction,
                                    boolean twoWay, String tagName, Properties mimeHeaders, String contentName)
  {
    // _protocolHandler is set only by setCurrentBinding or soapRequest, so building a request
    // before either throws here.
    if (_protocolHandler == null)
      throw new ServiceException("no binding set on stub");

    return _protocolHandler.createRequest(_stub, methodName, encoded, soapAction, twoWay, tagName, mimeHeaders, contentName);
  }

  /**
   * Create a new request and return a Request object.
   * @param methodName is the name of the service/method to be invoked.
   * @param encoded set true if soap encoding should be used.
   * @param soapAction is the SOAP action of the call.
   * @param twoWay - is this a request/response or a one way method.
   * @param tagName - is the qualified tag of the schema.
   * @param mimeHeaders - additional mime headers if required.
   * @return The request object that will be serialized to the server.
   */
  public ClientRequest request (String methodName, boolean encoded, String soapAction, 
                                boolean twoWay, String tagName, Properties mimeHeaders,
                                String contentName, boolean validate)
  {
    if (_protocolHandler == null)
      throw new ServiceException("no binding set on stub");

    return _protocolHandler.createRequest(_stub, methodName, encoded, soapAction, twoWay, tagName, mimeHeaders, contentName, validate);
  }

  /**
   * Create a soap request object.
   * @param parms is a Map containing the request parameters.
   */
  public ClientRequest soapRequest(Map parms) 
  {
    // This replaces whatever protocol handler the binding chose, so later requests through this
    // delegate also use SOAP.
    _protocolHandler = _provider.getProtocolHandler(_SOAP);
    return _protocolHandler.createRequest(parms);
  }

  /**
   * Invoke the stub's service.
   * Send a request and receive a response.
   * @return the ClientResponse
   */
  public ClientResponse invoke (ClientRequest req) throws ApplicationException
  {
    return invoke(req, false);
  }

  /**
   * Invoke the stub's service.
   * Send a request and receive a response.
   * @return the ClientResponse
   */
  public ClientResponse invoke (ClientRequest req, boolean isOneway) throws ApplicationException
  {
    // The request is finished before handlers run, so the signature handler sees the complete
    // message.
    _protocolHandler.endRequest(req);
    
    // Check if client signature is needed.
    Boolean signOutgoing = (Boolean)_properties.get("wssdk.signature.sign.outgoing");
    Boolean validateIncoming = (Boolean)_properties.get("wssdk.signature.validate.incoming");
    
    boolean shouldExecuteHandler = 
      (signOutgoing != null && signOutgoing.booleanValue()) ||
      (validateIncoming != null && validateIncoming.booleanValue());
    
    // The handler is added only for this call and removed in finally, so the chain holds it for
    // just one invocation.
    if(shouldExecuteHandler) {
      addClientSignatureHandler();
    }
    
    try {
      ClientResponse resp = MessageHandlerInvoker.invokeClientMessageHandlers(req, _handlerChain, _endpoint, this, isOneway);
      if (resp == null) {
        // Oneway with no response
        return null;
      }
      
      if (!isOneway) {
        try {
          resp.lookForException();
        } catch (ApplicationException x) {
          // Without a "version" property, an application fault is read back as a Throwable and
          // wrapped in a ServiceException in place of the ApplicationException.
          if (getProperty("version") == null) {
            Throwable target = (Throwable)resp.readObject(null, null);
            throw new ServiceException(target);
          }
          throw x;
        }
      }
      
      return resp;
    } catch(IOException ex) {
      throw new ServiceException(ex.getMessage());
    } finally {
      // MIME headers last for a single call; they are cleared here even when the call fails.
      _properties.remove("xmlrpc.soap.mime.headers");
      if(shouldExecuteHandler) {
        removeClientSignatureHandler();
      }
    }
  }

  private void addClientSignatureHandler() {
    if(_handlerChain == null) {
      // A chain created here stays in place after the handler is removed, leaving an empty chain
      // for later calls.
      _handlerChain = new HandlerChainImpl(new ArrayList());
    }

    if(_sign_handler == null) {
      _sign_handler = new ClientSignatureHandler();
    }
    
    if(_sign_changed) {
      _sign_handler.init(_properties);
      _sign_changed = false;
    }
    
    _handlerChain.add(_sign_handler);
  }

  private void removeClientSignatureHandler() {
    // We always add the signature handler to the end.
    _handlerChain.remove(_handlerChain.size()-1);
  }

  /**
   * Release the response. The Response should not be used after this call.
   */
  public void releaseResponse (ClientResponse resp)
  {
  }

  /**
   * Set the current binding
   */
  public void setCurrentBinding (Binding binding) throws java.net.MalformedURLException
  {
    // _binding is assigned before the null check, so a null argument still clears the stored
    // binding before throwing.
    _binding = binding;
    if (_binding == null)
      throw new java.net.MalformedURLException("null binding");
    
    String protocol = binding.getProtocol();
    _protocolHandler = _provider.getProtocolHandler(protocol);        
    if (_protocolHandler == null)
      throw new ServiceException("unable to find \"" + _provider.getName() +
				 "\" protocol handler for \"" + protocol + "\"");
    
    String urlScheme = getURLScheme(binding.getURLStr());
    // Fails before touching _endpoint, so an unknown scheme keeps the previous endpoint.
    if (_provider.getTransportHandler(urlScheme) == null)
      throw new ServiceException("unable to find \"" + _provider.getName() +
        "\" transport handler for \"" + urlScheme + "\"");
    _endpoint = _provider.getTransportHandler(urlScheme).createEndpoint(binding);
    
    // Set properties on the endpoint
    if (_endpoint != null) {
      for(Iterator i = _properties.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry entry = (Map.Entry)i.next();
        _endpoint.setProperty((String) entry.getKey(), entry.getValue());
      }
    }
  }

  void initializeProvider(boolean refresh) {
    String pid = (String) getProperty("xmlrpc.provider");

    // A provider that is already current is kept as it is, which skips the rebind.
    if((_provider != null) && _provider.getName().equals(pid)) {
      return;
    }

    _provider = Provider.getProvider(pid);
    if(_provider == null) {
        throw new ServiceException("no provider \""+pid+"\"");
    }

    // On refresh the current binding is re-applied so the protocol handler and endpoint come from
    // the new provider; failures are only printed.
    if(refresh) {
        try {
            Binding _current = _stub._getCurrentBinding();
            if(_current != null) {
                setCurrentBinding(_current);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
  }

  /**
   * Get the URL scheme from the URL string
   */
  private static String getURLScheme(String url) {
    int i = url.indexOf(':');
    int k = url.indexOf('/');
    return (i > 0 && (k == -1 || i < k)) ? url.substring(0, i) : url;
  }
}
