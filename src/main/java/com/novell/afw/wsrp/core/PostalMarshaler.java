/*
 * Converts a Postal to and from a sequence of XML child elements in the WSRP v1 types namespace
 * for the jBroker web encoding layer. serialize writes each non-null field as one element in the
 * fixed order name, street, city, stateprov, postalcode, country, organization, extensions, and
 * deserialize walks that same order, testing the next element's QName against the static QName
 * constants before reading it. Class objects needed for the type check and the reads are resolved
 * lazily through classForName and cached in static fields. The attribute methods return null or an
 * empty map.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.encoding.Attribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Has no instance fields; the only state is the lazily filled static class caches, so one instance
 * can serve many Postal objects.
 */
public class PostalMarshaler
   implements com.syrorio.jbroker.web.encoding.Marshaler
{

   public void serialize(com.syrorio.jbroker.web.portable.OutputStream output, Object obj)
      throws java.io.IOException
   {
      // obj must be a Postal; any other type fails here with ClassCastException before anything is
      // written.
      Postal object = (Postal) obj;


      // Write out the sub-elements
         if (object.getName() != null)
         {
            // A null field writes no element at all, and the reader then leaves that field null; a
            // Postal with only city and country set yields exactly two elements.
            output.writeObject( object.getName(), _NAME.getNamespaceURI(), _NAME.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
         }

         if (object.getStreet() != null)
         {
            output.writeObject( object.getStreet(), _STREET.getNamespaceURI(), _STREET.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
         }

         if (object.getCity() != null)
         {
            output.writeObject( object.getCity(), _CITY.getNamespaceURI(), _CITY.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
         }

         if (object.getStateprov() != null)
         {
            output.writeObject( object.getStateprov(), _STATEPROV.getNamespaceURI(), _STATEPROV.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
         }

         if (object.getPostalcode() != null)
         {
            output.writeObject( object.getPostalcode(), _POSTALCODE.getNamespaceURI(), _POSTALCODE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
         }

         if (object.getCountry() != null)
         {
            output.writeObject( object.getCountry(), _COUNTRY.getNamespaceURI(), _COUNTRY.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
         }

         if (object.getOrganization() != null)
         {
            output.writeObject( object.getOrganization(), _ORGANIZATION.getNamespaceURI(), _ORGANIZATION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
         }

         if (object.getExtensions() != null)
         {
            // The whole array is handed to the stream under the WSRP Extension type; how each
            // element is encoded is up to the output stream.
            output.writeObject( object.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
         }
   }

   public Object deserialize(com.syrorio.jbroker.web.portable.InputStream input, Class clz)
      throws java.io.IOException
   {
      // Accepts Postal or any subclass as the target, and the new instance is created from clz
      // itself, so a subclass comes back as that subclass.
      if (false == (postalClass != null ? postalClass : (postalClass = classForName("com.novell.afw.wsrp.core.Postal"))).isAssignableFrom(clz))
      {
         throw new com.syrorio.jbroker.web.ServiceException("can not deserialize " + clz.getName());
      }
      Postal object = null;
      try
      {
         // Needs an accessible no-arg constructor on clz; any failure, including an exception
         // thrown by that constructor, becomes a ServiceException naming the class.
         object = (Postal) clz.newInstance();
      }
      catch (Throwable ex)
      {
         throw new com.syrorio.jbroker.web.ServiceException("error instantiating " + clz.getName());
      }

      com.syrorio.jbroker.web.QName qNameInstance;
      input.peek();
      // Only this second peek's result is kept; when it is null or names another element, nothing
      // is read and the field keeps its default null.
      qNameInstance = input.peek();
      if (qNameInstance != null)
      {
         if (qNameInstance.equals(_NAME))
         {
            // The String class is looked up once and cached in stringClass for all seven string
            // reads.
            java.lang.String _nameinst = (java.lang.String) input.readObject((stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), _NAME.getNamespaceURI(), _NAME.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            object.setName(_nameinst);
         }
      }


      // Each field gets a single test in schema order, so an element arriving after a later field
      // has been read matches no remaining step: for city followed by name, city is set and name
      // stays null.
      input.peek();
      qNameInstance = input.peek();
      if (qNameInstance != null)
      {
         if (qNameInstance.equals(_STREET))
         {
            java.lang.String _streetinst = (java.lang.String) input.readObject((stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), _STREET.getNamespaceURI(), _STREET.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            object.setStreet(_streetinst);
         }
      }


      input.peek();
      qNameInstance = input.peek();
      if (qNameInstance != null)
      {
         if (qNameInstance.equals(_CITY))
         {
            java.lang.String _cityinst = (java.lang.String) input.readObject((stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), _CITY.getNamespaceURI(), _CITY.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            object.setCity(_cityinst);
         }
      }


      input.peek();
      qNameInstance = input.peek();
      if (qNameInstance != null)
      {
         if (qNameInstance.equals(_STATEPROV))
         {
            java.lang.String _stateprovinst = (java.lang.String) input.readObject((stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), _STATEPROV.getNamespaceURI(), _STATEPROV.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            object.setStateprov(_stateprovinst);
         }
      }


      input.peek();
      qNameInstance = input.peek();
      if (qNameInstance != null)
      {
         if (qNameInstance.equals(_POSTALCODE))
         {
            java.lang.String _postalcodeinst = (java.lang.String) input.readObject((stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), _POSTALCODE.getNamespaceURI(), _POSTALCODE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            object.setPostalcode(_postalcodeinst);
         }
      }


      input.peek();
      qNameInstance = input.peek();
      if (qNameInstance != null)
      {
         if (qNameInstance.equals(_COUNTRY))
         {
            java.lang.String _countryinst = (java.lang.String) input.readObject((stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), _COUNTRY.getNamespaceURI(), _COUNTRY.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            object.setCountry(_countryinst);
         }
      }


      input.peek();
      qNameInstance = input.peek();
      if (qNameInstance != null)
      {
         if (qNameInstance.equals(_ORGANIZATION))
         {
            java.lang.String _organizationinst = (java.lang.String) input.readObject((stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), _ORGANIZATION.getNamespaceURI(), _ORGANIZATION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            object.setOrganization(_organizationinst);
         }
      }


      input.peek();
      qNameInstance = input.peek();
      if (qNameInstance != null)
      {
         if (qNameInstance.equals(_EXTENSIONS))
         {
            // The array type is requested by its JVM binary name in the [L...; form and cached in
            // extensionArrayClass after the first lookup.
            com.novell.afw.wsrp.core.Extension[] _extensionsinst = (com.novell.afw.wsrp.core.Extension[]) input.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = classForName("[Lcom.novell.afw.wsrp.core.Extension;"))), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
            object.setExtensions(_extensionsinst);
         }
      }

      // Elements left after these eight steps are not consumed by this method.
      return object;
   }

   public com.syrorio.jbroker.web.encoding.Attribute[] getAttributes(Object obj)
   {
      List attrs = new ArrayList();
      Postal object = (Postal) obj;
      // No attributes are produced: the method returns null whatever obj holds.
      return null;
   }

   private void deserializeAttributes(Postal object, Map attrMap)
         throws java.io.IOException
   {
         
   }

    private Map readAttributes(Attributes attrs)
    {
      Map attrMap = new HashMap();
         
      // Returns a new empty map whatever attrs contains.
      return attrMap;
   }

   public String getMechanismType()
   {
      // Returns null, so no mechanism type is reported.
      return null;
   }

   /**
    * Lookup a class, converting ClassNotFoundException to NoClassDefFoundError.
    */
   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException cnfe)
      {
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }

   // elements qnames
   private static final QName _NAME = new QName("urn:oasis:names:tc:wsrp:v1:types", "name");
   /**
    * Each QName pairs the WSRP v1 types namespace with one local name; serialize uses them to name
    * elements, and deserialize uses them both to test the upcoming element and to read it.
    */
   private static final QName _STREET = new QName("urn:oasis:names:tc:wsrp:v1:types", "street");
   private static final QName _CITY = new QName("urn:oasis:names:tc:wsrp:v1:types", "city");
   private static final QName _STATEPROV = new QName("urn:oasis:names:tc:wsrp:v1:types", "stateprov");
   private static final QName _POSTALCODE = new QName("urn:oasis:names:tc:wsrp:v1:types", "postalcode");
   private static final QName _COUNTRY = new QName("urn:oasis:names:tc:wsrp:v1:types", "country");
   private static final QName _ORGANIZATION = new QName("urn:oasis:names:tc:wsrp:v1:types", "organization");
   private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
   // common type class objects
   private static Class stringClass;
   // elemental class objects
   private static Class postalClass;
   /**
    * Null until the first extensions element is read, then reused.
    */
   private static Class extensionArrayClass;
}
