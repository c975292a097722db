/*
 * Describes a property by name, a QName type, a localized label and hint, and an Extension array,
 * all nullable and set directly through setters that the value constructor also calls. equals
 * compares all five fields in turn, using QName.equals for the type, LocalizedString's equals for
 * label and hint, and identity for the array. hashCode hashes the toString text, so it depends on
 * what the nested objects print. The class object used by equals is resolved lazily and cached in
 * a static field.
 */
package com.novell.afw.wsrp.core;

/**
 * PropertyDescription  --- complex type
 * 
 */
public class PropertyDescription
   implements java.io.Serializable
{
   private java.lang.String _name;
   /**
    * QName equality uses only namespace URI and local part, so two types differing just in prefix
    * compare equal.
    */
   private javax.xml.namespace.QName _type;
   private com.novell.afw.wsrp.core.LocalizedString _label;
   private com.novell.afw.wsrp.core.LocalizedString _hint;
   /**
    * Stored as the caller's array reference; comparisons and printing use its identity.
    */
   private com.novell.afw.wsrp.core.Extension[] _extensions;


   /**
    * default no-arg constructor
    */
   public PropertyDescription()
   {
      super();
   }


   /**
    * fully-initializing value constructor
    */
   public PropertyDescription(java.lang.String name,
                              javax.xml.namespace.QName type,
                              com.novell.afw.wsrp.core.LocalizedString label,
                              com.novell.afw.wsrp.core.LocalizedString hint,
                              com.novell.afw.wsrp.core.Extension[] extensions)
   {
      setName(name);
      setType(type);
      setLabel(label);
      setHint(hint);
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


   public javax.xml.namespace.QName getType()
   {
      return _type;
   }

   public void setType(javax.xml.namespace.QName type)
   {
      _type = type;
   }


   public com.novell.afw.wsrp.core.LocalizedString getLabel()
   {
      return _label;
   }

   public void setLabel(com.novell.afw.wsrp.core.LocalizedString label)
   {
      _label = label;
   }


   public com.novell.afw.wsrp.core.LocalizedString getHint()
   {
      return _hint;
   }

   public void setHint(com.novell.afw.wsrp.core.LocalizedString hint)
   {
      _hint = hint;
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
      StringBuffer buffer = new StringBuffer();
      buffer.append("com.novell.afw.wsrp.core.PropertyDescription={");
      buffer.append("_name" + "=" + _name );
      buffer.append(",");
      // For namespace urn:x and local part y this prints _type={urn:x}y; the prefix is left out,
      // consistent with QName.equals.
      buffer.append("_type" + "=" + _type );
      buffer.append(",");
      buffer.append("_label" + "=" + _label );
      buffer.append(",");
      buffer.append("_hint" + "=" + _hint );
      buffer.append(",");
      buffer.append("_extensions" + "=" + _extensions );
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
      if (false == (propertyDescriptionClass != null ? propertyDescriptionClass : (propertyDescriptionClass = classForName("com.novell.afw.wsrp.core.PropertyDescription"))).isAssignableFrom(obj.getClass()))
      {
         return false;
      }

      PropertyDescription other = (PropertyDescription) obj;

      if (_name == null)
      {
         if (other._name != null) {
            return false;
         }
      } else if (!_name.equals(other._name)) {
         return false;
      }

      if (_type == null)
      {
         if (other._type != null) {
            return false;
         }
      } else if (!_type.equals(other._type)) {
         return false;
      }

      // label and hint compare through LocalizedString's own equals; null matches only null.
      if (_label == null)
      {
         if (other._label != null) {
            return false;
         }
      } else if (!_label.equals(other._label)) {
         return false;
      }

      if (_hint == null)
      {
         if (other._hint != null) {
            return false;
         }
      } else if (!_hint.equals(other._hint)) {
         return false;
      }

      // Arrays compare by identity here, so only a shared array instance matches.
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
      // Equal objects share the same array and equal nested values, so their printed text, and
      // thus the hash, normally agrees.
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
    * Null until equals first runs, then reused for later comparisons.
    */
   private static Class propertyDescriptionClass;

}
