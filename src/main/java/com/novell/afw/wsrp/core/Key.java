/*
 * Wraps one string of 1 to 255 characters as simple content. The constructor, setValue and
 * setContent all end in setValue, which rejects null and then checks the length bounds, so a
 * constructed Key never holds null. toString, getContent and hashCode are all derived from that
 * string. equals compares it with another Key's string.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class Key implements Serializable {
    
     private String _value;

    /** Class attribute access methods */
     public String getValue() {
            return this._value;
     }

     public void setValue(String _values) {
            if ( _values == null ) 
                throw new IllegalArgumentException("can not set null value for simple content");
            // Example: an empty string fails the minimum and a 256-character string fails the
            // maximum, while lengths 1 and 255 both pass.
            validate(_values);
            this._value = _values;
     }

     private void validate(String content) {
            if( content.length() < 1)
                 throw new IllegalArgumentException("Invalid content as per minLength constraint!");
             if( content.length() > 255)
                 throw new IllegalArgumentException("Invalid content as per maxLength constraint!");
    }


    public String toString() {
       return getContent(this._value);
    }

    protected static String getContent(String _value) {
        return _value;
    }

    public boolean equals(Object obj) {
        if ( obj == null )
            return false;

         if (!(keyClass != null ? keyClass : (keyClass = classForName("com.novell.afw.wsrp.core.Key"))).isAssignableFrom(obj.getClass()) )
            return false;

        Key value = (Key)obj;
        // Equality is by text alone, so a Key subclass with the same string counts as equal.
        return value._value.equals(this._value);
    }

    public int hashCode() {
       return toString().hashCode();
    }

    public String getContent() {
        return toString();
    }

    public void setContent(String _values) {
        // Creating a temporary Key runs the null and length checks before the value is stored.
        Key obj = new Key(_values);
        setValue(obj.getValue());
    }

    private static Class keyClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }



    /** Creates a new instance of Key */
    public Key(String key) {
        if ( key == null )
            throw new IllegalArgumentException("can not instantiate simple type with null value");
        setValue(key);

    }
}
