/*
 * Holds a single property name in a serializable bean, with null-safe equality on that name and a
 * hash taken from its toString text. The name is not checked here. ResetPropertyMarshaler carries
 * it as an XML attribute and requires it when reading.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class ResetProperty implements Serializable {
   private String _name;

   /**
    * Gets the _name value for this ResetProperty.
    * 
    * @return _name
    */

   public String getName() {
      return _name;
   } // getName()


   /**
    * Sets the _name value for this ResetProperty.
    * 
    * @param _name
    */

   public void setName(String _name) {

      this._name = _name;
   } // setName()


   public String toString() {
      StringBuffer sb = new StringBuffer();

      sb.append("com.novell.afw.wsrp.core.ResetProperty={");
      // A null name prints as "_name=null".
      sb.append(new StringBuffer().append("_name=").append(_name).toString());
      sb.append("}");
      return sb.toString();
   } // toString()


   public boolean equals(Object obj) {

      if (obj == null)
         return false;

      else if (!classForName("com.novell.afw.wsrp.core.ResetProperty")
         .isAssignableFrom(obj.getClass()))
         return false;

      ResetProperty other = (ResetProperty)obj;

      // Two null names are equal; otherwise String.equals decides.
      if (_name == null) {

         if (other._name != null)
            return false;
      } else if (!_name.equals(other._name))
         return false;

      return true;
   } // equals()


   public int hashCode() {
      // Equal names produce the same toString text and therefore equal hashes.
      return toString().hashCode();
   } // hashCode()

   static Class classForName(String className) {

      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      } // try

   } // classForName()


   public ResetProperty() {} // ResetProperty()


   public ResetProperty(String _name) {
      setName(_name);

   } // ResetProperty()

} // ResetProperty
