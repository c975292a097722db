package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * Named resource with one or more values and optional extensions.
 */
public class Resource
   implements Serializable {
   private String _resourceName;
   private ResourceValue[] _values;
   private Extension[] _extensions;

   /**
    * Gets the _resourceName value for this Resource.
    * 
    * @return _resourceName
    */

   public String getResourceName() {
      return _resourceName;
   } // getResourceName()


   /**
    * Sets the _resourceName value for this Resource.
    * 
    * @param _resourceName
    */

   public void setResourceName(String _resourceName) {

      this._resourceName = _resourceName;
   } // setResourceName()


   /**
    * Gets the _values value for this Resource.
    * 
    * @return _values
    */

   public ResourceValue[] getValues() {
      return _values;
   } // getValues()


   /**
    * Sets the _values value for this Resource.
    * 
    * @param _values
    */

   public void setValues(ResourceValue[] _values) {

      if (_values == null)
         throw new IllegalArgumentException(
            "length of the argument should be 1");

      if (_values != null && _values.length < 1)
         throw new IllegalArgumentException(
            "length of the argument should be 1");

      this._values = _values;
   } // setValues()


   /**
    * Gets the _extensions value for this Resource.
    * 
    * @return _extensions
    */

   public Extension[] getExtensions() {
      return _extensions;
   } // getExtensions()


   /**
    * Sets the _extensions value for this Resource.
    * 
    * @param _extensions
    */

   public void setExtensions(Extension[] _extensions) {

      this._extensions = _extensions;
   } // setExtensions()


   /**
    * Arrays print as type and identity hash, so two equal-looking resources can produce different
    * text.
    */
   public String toString() {
      StringBuffer sb = new StringBuffer();

      sb.append("com.novell.afw.wsrp.core.Resource={");
      sb.append(new StringBuffer().append("_resourceName=").append(
         _resourceName).toString());
      sb.append(",");
      sb
         .append(new StringBuffer().append("_values=").append(_values)
            .toString());
      sb.append(",");
      sb.append(new StringBuffer().append("_extensions=").append(_extensions)
         .toString());
      sb.append("}");
      return sb.toString();
   } // toString()


   /**
    * Subclass instances pass the type check; the name compares by content, but values and
    * extensions compare by reference.
    */
   public boolean equals(Object obj) {

      if (obj == null)
         return false;

      else if (!classForName("com.novell.afw.wsrp.core.Resource")
         .isAssignableFrom(obj.getClass()))
         return false;

      Resource other = (Resource)obj;

      if (_resourceName == null) {

         if (other._resourceName != null)
            return false;
      } else if (!_resourceName.equals(other._resourceName))
         return false;

      if (_values == null) {

         if (other._values != null)
            return false;
      } else if (!_values.equals(other._values))
         return false;

      if (_extensions == null) {

         if (other._extensions != null)
            return false;
      } else if (!_extensions.equals(other._extensions))
         return false;

      return true;
   } // equals()


   /**
    * Hash is derived from toString, which includes array identity hashes, matching the
    * reference-based equals.
    */
   public int hashCode() {
      return toString().hashCode();
   } // hashCode()

   static Class classForName(String className) {

      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      } // try

   } // classForName()


   public Resource() {} // Resource()


   /**
    * The values check applies, so passing null or an empty array throws before the extensions are
    * set.
    */
   public Resource(String _resourceName, ResourceValue[] _values,
      Extension[] _extensions) {
      setResourceName(_resourceName);
      setValues(_values);
      setExtensions(_extensions);

   } // Resource()

} // Resource
