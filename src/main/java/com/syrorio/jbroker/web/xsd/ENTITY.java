package com.syrorio.jbroker.web.xsd;

/**
 * Declares its own _value and validate, separate from those in NCName.
 */
public class ENTITY extends NCName {

   private String _value;

   /**
    * Creates a new instance of <code>ENTITY</code>.
    */
   public ENTITY(String value) throws IllegalArgumentException {
      // The static validate called here is this class's own, since static methods are bound by the
      // declaring class and are not overridden.
      validate(value);
      _value = value;
   }

   /**
    * Returns this ENTITY value.
    */
   public String getValue() {
      return _value;
   }

   /**
    * Sets this ENTITY value.
    */
   public void setValue(String value) throws IllegalArgumentException {
      validate(value);
      _value = value;
   }

   /**
    * Returns <code>true</code> if this ENTITY object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         // Equal only to another ENTITY holding the same string. Any other class gives false
         // through the caught cast.
         return _value.equals(((ENTITY)obj)._value);
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this ENTITY object.
    */
   public int hashCode() {
      return _value.hashCode();
   }

   /**
    * Validates that the specified object is a valid ENTITY value.
    */
   public static void validate(Object object) throws IllegalArgumentException {
      if (object instanceof String) {
         String value = (String)object;
         // A single NCName is required, unlike ENTITIES, which accepts a list.
         if (!Util.isNCName(value))
            throw new IllegalArgumentException(value + " " + "is not a valid ENTITY");
      } else {
         throw new IllegalArgumentException("invalid ENTITY: " + object);
      }
   }

   /**
    * Returns the string representation of this ENTITY value.
    */
   public String toString() {
      return _value == null ? "" : _value;
   }
}
