package com.syrorio.jbroker.web.xsd;

/**
 * Declares its own _value and static validate, hiding those of NCName.
 */
public class IDREF extends NCName {

   private String _value;

   /**
    * Creates a new instance of <code>IDREF</code>.
    */
   public IDREF(String value) throws IllegalArgumentException {
      // The check runs before storing, so a constructed IDREF always holds a String that passed
      // Util.isNCName.
      validate(value);
      _value = value;
   }

   /**
    * Returns this IDREF value.
    */
   public String getValue() {
      return _value;
   }

   /**
    * Sets this IDREF value.
    */
   public void setValue(String value) throws IllegalArgumentException {
      validate(value);
      _value = value;
   }

   /**
    * Returns <code>true</code> if this IDREF object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         // Any non-IDREF argument gives false through the caught cast, and a null argument gives
         // false from String.equals.
         return _value.equals(((IDREF)obj)._value);
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this IDREF object.
    */
   public int hashCode() {
      return _value.hashCode();
   }

   /**
    * Validates that the specified object is a valid IDREF value.
    */
   public static void validate(Object object) throws IllegalArgumentException {
      // Input that is not a String, null included, is rejected before the name check runs.
      if (object instanceof String) {
         String value = (String)object;
         if (!Util.isNCName(value))
            throw new IllegalArgumentException(value + " " + "is not a valid IDREF");
      } else {
         throw new IllegalArgumentException("invalid IDREF: " + object);
      }
   }

   /**
    * Returns the string representation of this IDREF value.
    */
   public String toString() {
      return _value == null ? "" : _value;
   }
}
