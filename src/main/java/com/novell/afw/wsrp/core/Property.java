/*
 * Holds a named property with a language tag, an optional string value and an array of arbitrary
 * extra objects, all nullable and stored as given. equals compares the four fields, treating two
 * nulls as a match. hashCode hashes the toString text, which prints the same fields in declaration
 * order. The Property class object used by equals is looked up once via classForName and cached in
 * a static field.
 */
package com.novell.afw.wsrp.core;

/**
 * Property  --- complex type
 * 
 */
public class Property
   implements java.io.Serializable
{
   private java.lang.String _name;
   private java.lang.String _lang;
   private java.lang.String _stringValue;
   /**
    * Holds whatever array setAny0 receives; the constructor parameter named any lands here too.
    */
   private java.lang.Object[] _any0;


   /**
    * default no-arg constructor
    */
   public Property()
   {
      super();
   }


   /**
    * fully-initializing value constructor
    */
   public Property(java.lang.String name,
                   java.lang.String lang,
                   java.lang.String stringValue,
                   java.lang.Object[] any)
   {
      setName(name);
      setLang(lang);
      setStringValue(stringValue);
      // Setters run in field order and accept null for each argument.
      setAny0(any);
   }


   public java.lang.String getName()
   {
      return _name;
   }

   public void setName(java.lang.String name)
   {
      _name = name;
   }


   public java.lang.String getLang()
   {
      return _lang;
   }

   public void setLang(java.lang.String lang)
   {
      _lang = lang;
   }


   public java.lang.String getStringValue()
   {
      return _stringValue;
   }

   public void setStringValue(java.lang.String stringValue)
   {
      _stringValue = stringValue;
   }


   public java.lang.Object[] getAny0()
   {
      return _any0;
   }

   public void setAny0(java.lang.Object[] any)
   {
      _any0 = any;
   }


   public String toString()
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append("com.novell.afw.wsrp.core.Property={");
      buffer.append("_name" + "=" + _name );
      buffer.append(",");
      buffer.append("_lang" + "=" + _lang );
      buffer.append(",");
      buffer.append("_stringValue" + "=" + _stringValue );
      buffer.append(",");
      // _any0 prints as the array's identity string, so two properties holding separate arrays
      // with equal contents print differently.
      buffer.append("_any0" + "=" + _any0 );
      buffer.append("}");
      return buffer.toString();
   }

   public boolean equals(Object obj)
   {
      if (obj == null)
      {
         return false;
      }

      // Can only compare with instances of this class
      if (false == (propertyClass != null ? propertyClass : (propertyClass = classForName("com.novell.afw.wsrp.core.Property"))).isAssignableFrom(obj.getClass()))
      {
         return false;
      }

      Property other = (Property) obj;

      if (_name == null)
      {
         if (other._name != null) {
            return false;
         }
      } else if (!_name.equals(other._name)) {
         return false;
      }

      if (_lang == null)
      {
         if (other._lang != null) {
            return false;
         }
      } else if (!_lang.equals(other._lang)) {
         return false;
      }

      if (_stringValue == null)
      {
         if (other._stringValue != null) {
            return false;
         }
      } else if (!_stringValue.equals(other._stringValue)) {
         return false;
      }

      // Array equals is identity, so this field matches only when both objects reference the same
      // array.
      if (_any0 == null)
      {
         if (other._any0 != null) {
            return false;
         }
      } else if (!_any0.equals(other._any0)) {
         return false;
      }

      return true;
   }

   public int hashCode()
   {
      // Equal objects print identically, the array part included because they share one array, so
      // hashes agree with equals.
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
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }

   /**
    * Null until equals first runs, then reused.
    */
   private static Class propertyClass;

}
