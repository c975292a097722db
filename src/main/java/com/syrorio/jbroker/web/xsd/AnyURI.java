package com.syrorio.jbroker.web.xsd;

public class AnyURI extends Validator {

   private String _value;

   /**
    * Creates a new instance of <code>AnyURI</code>.
    */
   public AnyURI(String value) throws IllegalArgumentException {
      // Validation runs before assignment, so a rejected value leaves the field untouched and the
      // constructor throws.
      validate(value);
      _value = value;
   }

   /**
    * Returns this anyURI value.
    */
   public String getValue() {
      return _value;
   }

   /**
    * Sets this anyURI value.
    */
   public void setValue(String value) throws IllegalArgumentException {
      validate(value);
      _value = value;
   }

   /**
    * Returns <code>true</code> if this anyURI object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         // A null argument gets past the cast and reaches String.equals, which returns false for
         // null; any non-AnyURI argument is caught as a ClassCastException and also gives false.
         return _value.equals(((AnyURI)obj)._value);
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this anyURI object.
    */
   public int hashCode() {
      return _value.hashCode();
   }

   /**
    * Validates that the specified object is a valid anyURI value.
    */
   public static void validate(Object object) throws IllegalArgumentException {
      // Anything other than a String, null included, is rejected with the generic message.
      if (object instanceof String) {
         String value = (String)object;
         if (!Util.isAnyURI(value))
            throw new IllegalArgumentException(value + " " + "is not a valid anyURI");
      } else {
         throw new IllegalArgumentException("invalid anyURI: " + object);
      }
   }

   /**
    * Returns the string representation of this anyURI value.
    */
   public String toString() {
      return _value == null ? "" : _value;
   }
}
