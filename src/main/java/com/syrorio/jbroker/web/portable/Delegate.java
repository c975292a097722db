/*
 * Client-side transport behind a stub. setStub and setCurrentBinding configure it, throwing
 * MalformedURLException on failure. The request overloads open a ClientRequest for a target, and
 * invoke sends a finished request and returns its ClientResponse. releaseResponse takes back a
 * response the caller obtained. The delegate also holds a property map, a JAX-RPC handler chain
 * and the current operation name, and must be Serializable.
 */
package com.syrorio.jbroker.web.portable;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.rpc.handler.HandlerChain;



public interface Delegate extends Serializable {
  public void setStub(Stub stub) throws MalformedURLException;
  /**
   * The overloads differ only in their optional trailing arguments: license properties, a
   * SOAPAction value and a document-style flag, added cumulatively.
   */
  public ClientRequest request(String to, 
                               boolean requestHeader, 
                               String requestNS, 
                               boolean responseHeader, 
                               String responseNS)throws ServiceException;

  public ClientRequest request(String to, 
                               boolean requestHeader, 
                               String requestNS, 
                               boolean responseHeader, 
                               String responseNS, 
                               String soapAction) throws ServiceException;

  public ClientRequest request(String to, 
                               boolean requestHeader, 
                               String requestNS, 
                               boolean responseHeader, 
                               String responseNS, 
                               String soapAction,
                               boolean isDocument) throws ServiceException;

 public ClientRequest request(String to, 
                              boolean requestHeader, 
                              String requestNS, 
                              boolean responseHeader, 
                              String responseNS, 
                              Properties licenseProps)throws ServiceException;

  public ClientRequest request(String to, 
                               boolean requestHeader, 
                               String requestNS, 
                               boolean responseHeader, 
                               String responseNS, 
                               Properties licenseProps,
                               String soapAction) throws ServiceException;

  public ClientRequest request(String to, 
                                boolean requestHeader, 
                                String requestNS, 
                                boolean responseHeader, 
                                String responseNS, 
                                Properties licenseProps,
                                String soapAction,
                                boolean isDocument) throws ServiceException;

  /**
   * Throws ApplicationException when the reply is a fault. The two-argument form also passes a
   * flag for whether the signal is known, as in ClientRequest.createResponse.
   */
  public ClientResponse invoke(ClientRequest req)
    throws ApplicationException;

  public ClientResponse invoke(ClientRequest req, boolean isSignalKnown)
    throws ApplicationException;

  public void releaseResponse(ClientResponse ir); 

  public void setCurrentBinding(Binding binding) throws MalformedURLException;
  /**
   * The String overload returns a String, while the Object overload returns nothing.
   */
  public String setProperty(String property, String value);
  public  void setProperty(String property, Object value);
  public Object getProperty(String property);
  public Iterator getPropertyNames();
  public Map getProperties();
  public void setHandlerChain(HandlerChain chain);
  public QName getOperationName();
}
