/*
 * Converts ReleaseSessions to and from XML in the WSRP v1 types namespace through the jbroker
 * Marshaler interface. serialize writes registrationContext first and sessionIDs second.
 * deserialize reads them in the same fixed order without checking element names, so both elements
 * are expected on the wire. The ID array is required on the way out and is validated by
 * setSessionIDs on the way in. No XML attributes are produced or consumed.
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

public class ReleaseSessionsMarshaler
   implements Marshaler {
   public void serialize(OutputStream output, Object obj)
      throws IOException {
      ReleaseSessions _obj = (ReleaseSessions)obj;

      // Written with no null check, always ahead of sessionIDs.
      output.writeObject(_obj.getRegistrationContext(), _REGISTRATIONCONTEXT
         .getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(),
         "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext");

      // Checked only after the context has been written, so when this exception is thrown the
      // output already holds the registrationContext element.
      if (_obj.getSessionIDs() == null)
         throw new IllegalArgumentException(
            "value can not be null for sessionIDs");

      else {
         // Each ID is written with the xsd:string type.
         output.writeObject(_obj.getSessionIDs(), _SESSIONIDS.getNamespaceURI(),
            _SESSIONIDS.getLocalPart(), "http://www.w3.org/2001/XMLSchema",
            "string");
      } // if()
   } // serialize()


   public Object deserialize(InputStream input, Class cls)
      throws IOException {

      // Rejects any class that is not ReleaseSessions or a subclass before trying to create it.
      if (!classForName("com.novell.afw.wsrp.core.ReleaseSessions")
         .isAssignableFrom(cls))
         throw new ServiceException(new StringBuffer().append(
            "can not deserialize ").append(cls.getName()).toString());

      ReleaseSessions obj = null;

      try {
         // Needs an accessible no-argument constructor; any failure becomes a ServiceException
         // naming the class.
         obj = (ReleaseSessions)cls.newInstance();
      } catch (Throwable e) {
         throw new ServiceException(new StringBuffer().append(
            "error instantiating ").append(cls.getName()).toString());
      } // try

      // The peek result is not used, and the context is then read without checking the element
      // name.
      input.peek();
      obj.setRegistrationContext((RegistrationContext)
            input.readObject(registrationContextClass != null
               ? registrationContextClass
               : (registrationContextClass = classForName(
                  "com.novell.afw.wsrp.core.RegistrationContext")),
               _REGISTRATIONCONTEXT.getNamespaceURI(),
               _REGISTRATIONCONTEXT.getLocalPart(),
               "urn:oasis:names:tc:wsrp:v1:types",
               "RegistrationContext"));

      input.peek();
      // The value passes through setSessionIDs, so a null or empty array from the stream ends in
      // IllegalArgumentException.
      obj.setSessionIDs((String[])input.readObject(
            stringArrayClass != null
               ? stringArrayClass
               : (stringArrayClass = classForName("[Ljava.lang.String;")),
               _SESSIONIDS.getNamespaceURI(), _SESSIONIDS.getLocalPart(),
               "http://www.w3.org/2001/XMLSchema", "string"));
      return obj;
   } // deserialize()


   public Attribute[] getAttributes(Object obj) {
      List alist = new ArrayList();

      ReleaseSessions _obj = (ReleaseSessions)obj;

      // Returns null because no attributes are produced for ReleaseSessions.
      return null;
   } // getAttributes()


   private void deserializeAttributes(ReleaseSessions _obj, Map attrs)
      throws IOException {
   } // deserializeAttributes()


   private Map readAttributes(Attributes attrs) {
      Map map = new HashMap();

      return map;
   } // readAttributes()


   public String getMechanismType() {
      return null;
   } // getMechanismType()

   static Class classForName(String className) {

      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      } // try

   } // classForName()


   /**
    * Qualified element names used by both serialize and deserialize.
    */
   private static final QName _REGISTRATIONCONTEXT = new QName(
      "urn:oasis:names:tc:wsrp:v1:types", "registrationContext");

   private static final QName _SESSIONIDS = new QName(
      "urn:oasis:names:tc:wsrp:v1:types", "sessionIDs");

   private static Class registrationContextClass;
   private static Class stringArrayClass;

} // ReleaseSessionsMarshaler
