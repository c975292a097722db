package com.syrorio.jbroker.web.xsd;

/**
 * Holds a string checked with Util.isNCNames, which is the plural form of the NCName check that
 * ENTITY uses.
 */
public class ENTITIES extends Validator {

   private String _value;

   /**
    * Creates a new instance of <code>ENTITIES</code>.
    */
   public ENTITIES(String value) throws IllegalArgumentException {
      // Validation runs first, so a rejected value is never stored and null is always refused.
      validate(value);
      _value = value;
   }

   /**
    * Returns this ENTITIES value.
    */
   public String getValue() {
      return _value;
   }

   /**
    * Sets this ENTITIES value.
    */
   public void setValue(String value) throws IllegalArgumentException {
      validate(value);
      _value = value;
   }

   /**
    * Returns <code>true</code> if this ENTITIES object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         // A non-ENTITIES argument gives false through the caught cast. A null argument reaches
         // String.equals, which also returns false.
         return _value.equals(((ENTITIES)obj)._value);
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this ENTITIES object.
    */
   public int hashCode() {
      return _value.hashCode();
   }

   /**
    * Validates that the specified object is a valid ENTITIES value.
    */
   public static void validate(Object object) throws IllegalArgumentException {
      // Only String input is checked against the name rule; any other type, null included, is
      // rejected outright.
      if (object instanceof String) {
         String value = (String)object;
         if (!Util.isNCNames(value))
            throw new IllegalArgumentException(value + " " + "is not a valid ENTITIES");
      } else {
         throw new IllegalArgumentException("invalid ENTITIES: " + object);
      }
   }

   /**
    * Returns the string representation of this ENTITIES value.
    */
   public String toString() {
      // Returns an empty string only when _value is null, which the validating constructor and
      // setter never allow.
      return _value == null ? "" : _value;
   }
}
