/*
 * Holds a postal address as eight nullable fields, seven strings and an Extension array, set
 * directly through plain setters that the value constructor also calls, with no checks. equals
 * compares the fields one by one, treating two nulls as a match. hashCode hashes the toString
 * text, which prints the same fields in declaration order, so equal objects hash alike. The class
 * object used by equals is looked up lazily through classForName and cached in a static field.
 */
package com.novell.afw.wsrp.core;

/**
 * Postal  --- complex type
 * 
 */
public class Postal
   implements java.io.Serializable
{
   private java.lang.String _name;
   private java.lang.String _street;
   private java.lang.String _city;
   private java.lang.String _stateprov;
   private java.lang.String _postalcode;
   private java.lang.String _country;
   private java.lang.String _organization;
   /**
    * Stores the caller's array reference as given; equals and toString treat it by identity, not
    * by its elements.
    */
   private com.novell.afw.wsrp.core.Extension[] _extensions;


   /**
    * default no-arg constructor
    */
   public Postal()
   {
      super();
   }


   /**
    * fully-initializing value constructor
    */
   public Postal(java.lang.String name,
                 java.lang.String street,
                 java.lang.String city,
                 java.lang.String stateprov,
                 java.lang.String postalcode,
                 java.lang.String country,
                 java.lang.String organization,
                 com.novell.afw.wsrp.core.Extension[] extensions)
   {
      // Every argument goes through its public setter, so a subclass overriding a setter also sees
      // constructor values; null is accepted for each one.
      setName(name);
      setStreet(street);
      setCity(city);
      setStateprov(stateprov);
      setPostalcode(postalcode);
      setCountry(country);
      setOrganization(organization);
      setExtensions(extensions);
   }


   public java.lang.String getName()
   {
      return _name;
   }

   public void setName(java.lang.String name)
   {
      _name = name;
   }


   public java.lang.String getStreet()
   {
      return _street;
   }

   public void setStreet(java.lang.String street)
   {
      _street = street;
   }


   public java.lang.String getCity()
   {
      return _city;
   }

   public void setCity(java.lang.String city)
   {
      _city = city;
   }


   public java.lang.String getStateprov()
   {
      return _stateprov;
   }

   public void setStateprov(java.lang.String stateprov)
   {
      _stateprov = stateprov;
   }


   public java.lang.String getPostalcode()
   {
      return _postalcode;
   }

   public void setPostalcode(java.lang.String postalcode)
   {
      _postalcode = postalcode;
   }


   public java.lang.String getCountry()
   {
      return _country;
   }

   public void setCountry(java.lang.String country)
   {
      _country = country;
   }


   public java.lang.String getOrganization()
   {
      return _organization;
   }

   public void setOrganization(java.lang.String organization)
   {
      _organization = organization;
   }


   public com.novell.afw.wsrp.core.Extension[] getExtensions()
   {
      return _extensions;
   }

   public void setExtensions(com.novell.afw.wsrp.core.Extension[] extensions)
   {
      _extensions = extensions;
   }


   public String toString()
   {
      // Output looks like com.novell.afw.wsrp.core.Postal={_name=A,_street=null,...}; null fields
      // print as null, and _extensions prints the array's default identity string rather than its
      // contents.
      StringBuffer buffer = new StringBuffer();
      buffer.append("com.novell.afw.wsrp.core.Postal={");
      buffer.append("_name" + "=" + _name );
      buffer.append(",");
      buffer.append("_street" + "=" + _street );
      buffer.append(",");
      buffer.append("_city" + "=" + _city );
      buffer.append(",");
      buffer.append("_stateprov" + "=" + _stateprov );
      buffer.append(",");
      buffer.append("_postalcode" + "=" + _postalcode );
      buffer.append(",");
      buffer.append("_country" + "=" + _country );
      buffer.append(",");
      buffer.append("_organization" + "=" + _organization );
      buffer.append(",");
      buffer.append("_extensions" + "=" + _extensions );
      buffer.append("}");
      return buffer.toString();
   }

   /**
    * Returns true only when obj is a Postal or subclass whose eight fields each match: two nulls
    * match, null against non-null differs, and otherwise the field's equals decides.
    */
   public boolean equals(Object obj)
   {
      if (obj == null)
      {
         return false;
      }

      // Can only compare with instances of this class
      if (false == (postalClass != null ? postalClass : (postalClass = classForName("com.novell.afw.wsrp.core.Postal"))).isAssignableFrom(obj.getClass()))
      {
         return false;
      }

      Postal other = (Postal) obj;

      if (_name == null)
      {
         if (other._name != null) {
            return false;
         }
      } else if (!_name.equals(other._name)) {
         return false;
      }

      if (_street == null)
      {
         if (other._street != null) {
            return false;
         }
      } else if (!_street.equals(other._street)) {
         return false;
      }

      if (_city == null)
      {
         if (other._city != null) {
            return false;
         }
      } else if (!_city.equals(other._city)) {
         return false;
      }

      if (_stateprov == null)
      {
         if (other._stateprov != null) {
            return false;
         }
      } else if (!_stateprov.equals(other._stateprov)) {
         return false;
      }

      if (_postalcode == null)
      {
         if (other._postalcode != null) {
            return false;
         }
      } else if (!_postalcode.equals(other._postalcode)) {
         return false;
      }

      if (_country == null)
      {
         if (other._country != null) {
            return false;
         }
      } else if (!_country.equals(other._country)) {
         return false;
      }

      if (_organization == null)
      {
         if (other._organization != null) {
            return false;
         }
      } else if (!_organization.equals(other._organization)) {
         return false;
      }

      // Arrays do not override equals, so this matches only when both objects hold the very same
      // array instance; separate arrays with equal contents make the objects unequal.
      if (_extensions == null)
      {
         if (other._extensions != null) {
            return false;
         }
      } else if (!_extensions.equals(other._extensions)) {
         return false;
      }

      return true;
   }

   public int hashCode()
   {
      // Equal objects print identical text, the array part included because they share one array,
      // so their hashes agree; each call rebuilds the string.
      return this.toString().hashCode();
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
         // An unchecked Error lets equals call this inline without a throws clause; only the
         // message of the original exception is kept.
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }

   /**
    * Null until equals first runs, then reused for every later comparison.
    */
   private static Class postalClass;

}
