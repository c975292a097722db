package com.novell.service.file.nw.calls;

import com.novell.service.rfc1960.SearchStringComponent;

/**
 * This is a class that represents the basic object name in eDirectory and the bindery.
 */
public class ObjectName implements Cloneable {
    private String name;

    public ObjectName() {
        this.name = name;
    }

    /**
     * Construct an ObjectName by copying an existing ObjectName.
     *
     * @param n
     *            The ObjectName to copy.
     */
    public ObjectName(ObjectName n) {
        this.name = n.getName();
    }

    /**
     * Constructs an ObjectName, given its distinguished name as a String.
     *
     * @param name
     *            The distinguished name of this object (as a String for a bindery object).
     */
    public ObjectName(String name) {
        this.name = name;
    }

    /**
     * The name reference is shared by both copies. String is immutable, so a later setName on
     * either copy leaves the other unchanged.
     */
    @Override
    public Object clone() {
        ObjectName ob = null;
        try {
            ob = (ObjectName) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
        ob.name = name;
        return ob;
    }

    /**
     * Determines whether two ObjectName objects are equal, ignoring case.
     *
     * @param o
     *            The object to compare the current ObjectName to.
     * @return true if the ObjectNames are considered to be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ObjectName)) {
            return false;
        }
        // Names are compared ignoring case, so "Admin" and "ADMIN" are equal.
        if (!SearchStringComponent.compareStringsEqualIgnoreCase(name, ((ObjectName) o).getName())) {
            return false;
        }
        return true;
    }

    /**
     * Returns a hash code consistent with the case-insensitive equals.
     *
     * @return The hash code of this ObjectName.
     */
    @Override
    public int hashCode() {
        // the name that equals compares: a subclass's getName, not the field
        String n = getName();
        if (n == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < n.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(n.charAt(i)));
        }
        return h;
    }

    /**
     * Returns the fully distinguished object name.
     *
     * @return The distinguished name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the object.
     *
     * @param name
     *            The name of the object.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns a string representation of the object name.
     *
     * @return The string containing information about instance.
     */
    @Override
    public String toString() {
        return new String("Name: " + name);
    }
}
