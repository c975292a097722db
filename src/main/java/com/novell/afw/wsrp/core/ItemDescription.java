/*
 * Describes one named item: an item name, a required localized description and an optional array
 * of extensions, each with a getter and setter. The full constructor goes through the setters, so
 * it enforces the same non-null description rule. The no-argument constructor leaves all three
 * fields null. equals compares the fields pairwise and treats two nulls as equal. hashCode is
 * taken from the toString text, which is built from all three fields.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class ItemDescription implements Serializable {
    /** The identifier for the item being described. */
    private String _itemName;

    /** Text description. */
    private LocalizedString _description;

    /** Optional XML extension. */
    private Extension[] _extensions;

    public String getItemName() {
        return _itemName;
    }

    public void setItemName(String _itemName) {
        this._itemName = _itemName;
    }


    public LocalizedString getDescription() {
        return _description;
    }

    public void setDescription(LocalizedString _description) {
        // A null description is refused, which also makes the full constructor throw
        // IllegalArgumentException when given one.
        if (_description == null) throw new IllegalArgumentException("value can not be null for description");
        this._description = _description;
    }


    public Extension[] getExtensions() {
        return _extensions;
    }

    public void setExtensions(Extension[] _extensions) {
        this._extensions = _extensions;
    }


    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("com.novell.afw.wsrp.core.ItemDescription={");
        sb.append("_itemName=" + _itemName);
        sb.append(",");
        sb.append("_description=" + _description);
        sb.append(",");
        // An array appends through its default Object.toString, which shows its type and identity
        // hash, not its elements.
        sb.append("_extensions=" + _extensions);
      sb.append("}");
      return sb.toString();
    }

    public boolean equals(Object obj) {
        if ( obj == null )
            return false;
        // Accepts an ItemDescription or any subclass; the Class is resolved once and cached in
        // itemDescriptionClass.
        if (!(itemDescriptionClass != null ? itemDescriptionClass : (itemDescriptionClass = classForName("com.novell.afw.wsrp.core.ItemDescription"))).isAssignableFrom(obj.getClass()) )
            return false;
     ItemDescription value = (ItemDescription)obj;
      if (_itemName == null) {
          if (value._itemName != null)
                return false;
      } else if (! _itemName.equals(value._itemName))
            return false;
      if (_description == null) {
          if (value._description != null)
                return false;
      } else if (! _description.equals(value._description))
            return false;
      if (_extensions == null) {
          if (value._extensions != null)
                return false;
      } else if (! _extensions.equals(value._extensions))
            return false;
      return true;
    }

    public int hashCode() {
       // The hash follows the toString text, so it changes whenever a field changes; an instance
       // should not be changed while it is a key in a hash-based collection.
       return toString().hashCode();
    }

    private static Class itemDescriptionClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /** Creates a new instance of ItemDescription */
    public ItemDescription() {

    }

    /**
     * Passing through the setters applies the description check: a null description throws
     * IllegalArgumentException.
     */
    public ItemDescription(String _itemName, LocalizedString _description, Extension[] _extensions) {
        setItemName(_itemName);
        setDescription(_description);
        setExtensions(_extensions);
    }
}
