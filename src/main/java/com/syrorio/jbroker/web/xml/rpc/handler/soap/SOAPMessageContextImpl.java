/*
 * Carries one SOAP message and a name-keyed property map through the JAX-RPC handler context
 * interface; the message and the map are independent, with no required call order.
 */
package com.syrorio.jbroker.web.xml.rpc.handler.soap;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPMessage;

public class SOAPMessageContextImpl implements SOAPMessageContext {
   private SOAPMessage _message;
   /**
    * This map is not synchronized, and it can store a null value, so a null from getProperty does
    * not show the name is absent; containsProperty tells the two apart.
    */
   private final HashMap _properties = new HashMap();

   public SOAPMessageContextImpl() {
   }

   public SOAPMessage getMessage() {
      return _message;
   }

   public void setMessage(SOAPMessage message) {
      _message = message;
   }

   public String[] getRoles() {
      return null;
   }

   public Object getProperty(String name) {
      return _properties.get(name);
   }

   public void setProperty(String name, Object value) {
      _properties.put(name, value);
   }

   public void removeProperty(String name) {
      _properties.remove(name);
   }

   public boolean containsProperty(String name) {
      return _properties.containsKey(name);
   }

   /**
    * The iterator walks the live key set, so adding or removing a property during iteration makes
    * it throw ConcurrentModificationException.
    */
   public Iterator getPropertyNames() {
      return _properties.keySet().iterator();
   }
}
