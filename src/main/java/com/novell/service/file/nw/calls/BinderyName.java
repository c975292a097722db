/*
 * Holds a bindery object's name, numeric type and object id, and keeps a derived "name+hexType"
 * string in step with them. The constructors, setName and setType rebuild that string through
 * buildNameType. The String-and-boolean constructor and setNameType go the other way, parsing such
 * a string back into name and type through buildBinderyName. A type or object id of -1 marks that
 * value as unset.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.rfc1960.SearchStringComponent;

public class BinderyName extends ObjectName {
    private int type;
    private int objectId;
    /**
     * Null whenever the name is null or the type is -1; otherwise the name, a plus and the type in
     * lowercase hex, so name FRED with type 0x10c gives "FRED+10c".
     */
    private String nameType;

    public BinderyName() {
        this(null, -1, -1);
    }

    public BinderyName(int type) {
        this(null, type, -1);
    }

    public BinderyName(String name) {
        this(name, -1, -1);
    }

    public BinderyName(String name, int type) {
        this(name, type, -1);
    }

    public BinderyName(String name, int type, int objectId) {
        super(name);
        this.type = type;
        this.objectId = objectId;
        buildNameType();
    }

    /**
     * objectId starts at -1; name and type come from parsing the string, which must have the
     * name+hexType form.
     */
    public BinderyName(String nameType, boolean wrong) {
        objectId = -1;
        buildBinderyName(nameType);
    }

    private void buildBinderyName(String nameType) {
        // Validate argument(s)
        int loc;
        if (nameType == null) {
            throw new IllegalArgumentException(nameType);
        }
        // lastIndexOf splits at the final plus, so "A+B+2" yields name "A+B" and type 2; a string
        // with no plus, or with an empty or non-hex suffix, is rejected.
        if ((loc = nameType.lastIndexOf("+")) == -1) {
            throw new IllegalArgumentException(nameType);
        }
        try {
            type = Integer.valueOf(nameType.substring(loc + 1), 16);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(nameType);
        }
        // This calls ObjectName's setName directly, so buildNameType does not run and the caller's
        // text is stored as given: "FRED+0001" is kept rather than rebuilt as "FRED+1".
        super.setName(new String(nameType.substring(0, loc)));
        this.nameType = nameType;
    }

    private void buildNameType() {
        if ((super.getName() == null) || (type == -1)) {
            nameType = null;
        } else {
            nameType = new String(super.getName() + "+" +
                    Integer.toHexString(type));
        }
    }

    public Object clone() {
        BinderyName newBinderyName;

        newBinderyName = (BinderyName)super.clone();
        newBinderyName.type = type;
        newBinderyName.objectId = objectId;
        newBinderyName.nameType = nameType;
        return newBinderyName;
    }

    public boolean equals(Object obj) {
        // Validate argument(s)
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BinderyName)) {
            return false;
        }
        // getName() dispatches virtually, so for BinderyNameImpl instances the compared strings
        // are the name+type forms; type and object id must match exactly.
        BinderyName compareBinderyName = (BinderyName)obj;

        // Compare names
        if (!SearchStringComponent.compareStringsEqualIgnoreCase(compareBinderyName.getName(), getName())) {
            return false;
        }

        // Compare type
        if (compareBinderyName.getType() != type) {
            return false;
        }

        // Compare id
        if (compareBinderyName.getObjectId() != getObjectId()) {
            return false;
        }
        return true;
    }

    public String getNameType() {
        return nameType;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getType() {
        return type;
    }

    public static boolean isNameType(String nameType) {
        // Validate argument(s)
        if (nameType == null) {
            return false;
        }
        int loc;
        if ((loc = nameType.lastIndexOf("+")) == -1) {
            return false;
        }
        try {
            // Only the parse matters here: this is the same test buildBinderyName applies, but it
            // reports failure as false instead of throwing.
            Integer.valueOf(nameType.substring(loc + 1), 16).intValue();
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public void setName(String name) {
        // objectId keeps its old value; only the derived string is rebuilt.
        super.setName(name);
        buildNameType();
    }

    public void setNameType(String nameType) {
        buildBinderyName(nameType);
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setType(int type) {
        this.type = type;
        buildNameType();
    }

    public String toString() {
        // The type prints in decimal here while nameType holds it in hex, so type 0x10c shows as
        // 268.
        return new String("Name: " + getName() + " Type: " + type + " ObjectId: " + getObjectId());
    }
}
