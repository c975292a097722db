/*
 * Converts ResetProperty to and from XML, where the name travels only as an attribute and the
 * element body stays empty. When writing, getAttributes supplies a name attribute if one is set.
 * When reading, deserialize collects the name attribute into a map, creates the object, and then
 * copies the value in, failing if the attribute is absent.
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

public class ResetPropertyMarshaler implements Marshaler {
   /**
    * Writes nothing, because the name is emitted only through getAttributes.
    */
   public void serialize(OutputStream output, Object obj) throws IOException {
      ResetProperty _obj = (ResetProperty)obj;
   } // serialize()


   public Object deserialize(InputStream input, Class cls)
      throws IOException {

      if (!classForName("com.novell.afw.wsrp.core.ResetProperty")
         .isAssignableFrom(cls))
         throw new ServiceException(new StringBuffer().append(
            "can not deserialize ").append(cls.getName()).toString());

      // The attribute map is built before the instance is created and applied to it afterwards.
      Attributes attributes = input.getAttributes();

      // map of qualified attribute names (QName) to values (String)
      Map attr = null;

      // readAttributes fills a map keyed by _NAME, the same key that deserializeAttributes looks
      // up.
      attr = readAttributes(attributes);

      ResetProperty obj = null;

      try {
         obj = (ResetProperty)cls.newInstance();
      } catch (Throwable e) {
         throw new ServiceException(new StringBuffer().append(
            "error instantiating ").append(cls.getName()).toString());
      } // try

      // Throws IllegalArgumentException when the name attribute is missing, after the instance has
      // already been created.
      deserializeAttributes(obj, attr);

      return obj;
   } // deserialize()

   public Attribute[] getAttributes(Object obj) {
      List alist = new ArrayList();

      ResetProperty _obj = (ResetProperty)obj;

      // A null name adds no attribute, so the result is an empty array rather than null.
      if (_obj.getName() != null) {
         // The attribute is written without a namespace, under the plain local name "name".
         QName name = new QName("", "name");
         String value = _obj.getName();

         if (value == null)
            throw new IllegalArgumentException(
               "{urn:oasis:names:tc:wsrp:v1:types}name attribute is required");

         alist.add(new Attribute(name, value));
      } // if()

      // toArray fills the presized array, so with a name set the result holds exactly one
      // attribute.
      Attribute[] attrs = new Attribute[alist.size()];
      alist.toArray(attrs);
      return attrs;
   } // getAttributes()


   private void deserializeAttributes(ResetProperty _obj, Map attrs)
      throws IOException {

      QName key = null;
      String value = null;

      key = _NAME;
      // Looks up the namespaced _NAME key, matching how readAttributes stored the value.
      value = (String)attrs.get(key);

      if (value != null) {
         // The consumed entry is removed from the map before the name is set.
         attrs.remove(key);
         _obj.setName(value);
      } else
         throw new IllegalArgumentException(
            "{urn:oasis:names:tc:wsrp:v1:types}name attribute is required");
   } // deserializeAttributes()


   private Map readAttributes(Attributes attrs) {
      Map map = new HashMap();
      // SAX getValue returns null for an absent attribute. That null is stored here and later
      // triggers the required-attribute error.
      map.put(_NAME, attrs.getValue("name"));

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
    * Map key shared by readAttributes and deserializeAttributes; it is never written to the wire.
    */
   private static final QName _NAME = new QName(
      "urn:oasis:names:tc:wsrp:v1:types", "name");
} // ResetPropertyMarshaler
