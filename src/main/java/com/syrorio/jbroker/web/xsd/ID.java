package com.syrorio.jbroker.web.xsd;

/**
 * Declares its own _value and static validate rather than using those of NCName.
 */
public class ID extends NCName {

   private String _value;

   /**
    * Creates a new instance of <code>ID</code>.
    */
   public ID(String value) throws IllegalArgumentException {
      // The validate called here is ID's own static method, and it runs before assignment so a
      // rejected value is never stored.
      validate(value);
      _value = value;
   }

   /**
    * Returns this ID value.
    */
   public String getValue() {
      return _value;
   }

   /**
    * Sets this ID value.
    */
   public void setValue(String value) throws IllegalArgumentException {
      validate(value);
      _value = value;
   }

   /**
    * Returns <code>true</code> if this ID object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         // Any non-ID argument gives false through the caught cast. A null argument gives false
         // from String.equals.
         return _value.equals(((ID)obj)._value);
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this ID object.
    */
   public int hashCode() {
      return _value.hashCode();
   }

   /**
    * Validates that the specified object is a valid ID value.
    */
   public static void validate(Object object) throws IllegalArgumentException {
      // Only a String that passes Util.isNCName is accepted, and null is always rejected.
      if (object instanceof String) {
         String value = (String)object;
         if (!Util.isNCName(value))
            throw new IllegalArgumentException(value + " " + "is not a valid ID");
      } else {
         throw new IllegalArgumentException("invalid ID: " + object);
      }
   }

   /**
    * Returns the string representation of this ID value.
    */
   public String toString() {
      return _value == null ? "" : _value;
   }
}
