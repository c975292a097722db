/*
 * Presents a tag's attributes, held as alternating name and value strings in one array, through
 * the java.util.Map interface. Lookups scan the even slots in order and stop at the first matching
 * name. put either overwrites the value slot after a found name or grows the array by two. keySet,
 * values and entrySet build fresh collections on each call. remove, putAll, clear and entry
 * setValue throw a RuntimeException, and toString renders the pairs as an S3COMP element.
 */
package com.syrorio.portal.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This object mimics the behavior of a java.util.Map.
 */
public class EboPortalComponentTag implements Map, Serializable {

    String[]  m_attrs; // Even elements are attr names, odds are values

    /**
     * Falls back from the instance attribute to NAME. Names match with exact case, so Instance
     * matches neither.
     */
    public String getInstanceName() {
        String ret = null;

        if (m_attrs != null) {
            ret = (String) get("instance");
            //Hack
            if (ret == null) {
                ret = (String) get("NAME");
            }
        }

        return ret;
    }

    /**
     * Reads id, then ID, and returns null without scanning when the array is null.
     */
    public String getClassName() {
        String ret = null;

        if (m_attrs != null) {
            ret = (String) get("id");
            //Hack
            if (ret == null) {
                ret = (String) get("ID");
            }
        }

        return ret;
    }

    /**
     * Writes to standard output. Like every method here except the two name getters, it reads
     * m_attrs without a null check.
     */
    void dump() {
        System.out.println("--------- TAG ------------");
        System.out.println("  Instance Name:   " + get("NAME"));
        System.out.println("  Class Name: " + get("ID"));

        int len = this.m_attrs.length;

        System.out.println("  m_attrs.length: " +  len);
        for (int i=0 ; i<len ; i+=2) {
            String name = m_attrs[i];
            String val = m_attrs[i+1];
            System.out.println("    Name=|" + name + "|");
            System.out.println("    Val =|" + val + "|");
        }
    }

    /**
     * For example, the pairs id=X and NAME=Y render as <S3COMP id="X" NAME="Y"/>.
     */
    public String toString() {
        StringBuffer ret = new StringBuffer("<S3COMP");

        int len = this.m_attrs.length;

        for (int i=0 ; i<len ; i+=2) {
            ret.append(" ").append(m_attrs[i]).append("=\"").append(m_attrs[i+1]+"\"");
        }
        ret.append("/>");

        return ret.toString();
    }

    public boolean containsKey(Object aKey) { 
        int len = this.m_attrs.length;

        for (int i=0 ; i<len ; i+=2) {
            if (m_attrs[i].equals(aKey) == true) {
                return true;
            }
        }
        
        return false;
    }

    private int getKeyIndex(Object aKey) { 
        int len = this.m_attrs.length;

        for (int i=0 ; i<len ; i+=2) {
            if (m_attrs[i].equals(aKey) == true) {
                return i;
            }
        }
        
        return -1;
    }

    public boolean containsValue(Object aKey) {
        int len = this.m_attrs.length;

        // Starts at index 1 so only value slots are compared.
        for (int i=1 ; i<len ; i+=2) {
            if (m_attrs[i].equals(aKey) == true) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Returns the value after the first matching name, or null when no name matches; a later
     * duplicate name is never reached.
     */
    public Object get(Object aKey) { 
        int len = this.m_attrs.length;

        for (int i=0 ; i<len ; i+=2) {
            if (m_attrs[i].equals(aKey) == true) {
                return m_attrs[i+1];
            }
        }
        
        return null;
    }

    public Object put(Object aKey, Object aValue) { 

        //Look for item
        int idx = getKeyIndex(aKey);

        //Replace value of standard key
        if (idx != -1) 
        {
            // A null value throws NullPointerException here and in the append branch. The stored
            // form is the value's toString, while the original object is returned.
            m_attrs[idx + 1] = aValue.toString();
        }
        //Key not currently in table
        //Create new table one entry longer, put new item last and update m_attrs
        else 
        {
            int len = m_attrs.length;

            //Create new temp array of entries
            String[] newList = new String[len+2];

            // After the swap below, the tag no longer shares the array passed to its constructor,
            // so later changes are not visible through that array.
            System.arraycopy(m_attrs, 0, newList, 0, len);

            newList[len] = aKey.toString();
            newList[len + 1] = aValue.toString();

            //Replace attribute table
            m_attrs = newList;
        }

        return aValue;
    }

    public Object remove(Object aKey) {
        notImplemented("remove");
        return null;
    }

    public void putAll(Map t) {
        notImplemented("putall");
    }

    public boolean isEmpty() {
        return (m_attrs.length == 0);
    }

    public int size() {
        // Counts pairs: an array of length 6 gives 3.
        return (m_attrs.length / 2);
    }

    public void clear() {
        notImplemented("clear");
    }

    /**
     * The returned set is a copy, so changing it does not change the tag, and duplicate names
     * collapse into one entry.
     */
    public Set keySet() {
        // Copy set
        Set<String> ret = new HashSet<String>();

        for (int i=0, len=m_attrs.length ; i<len ; i+=2) {
            ret.add(m_attrs[i]);
        }

        return ret;
    }

    public Collection values() {
        // Copy list
        ArrayList<String> ret = new ArrayList<String>();

        for (int i=1, len=m_attrs.length ; i<len ; i+=2) {
            String val = m_attrs[i];
            ret.add(val);
        }

        return ret;
    }

    public Set entrySet() {
        // Copy set
        Set<TagEntry> ret = new HashSet<TagEntry>();

        for (int i=0, len=m_attrs.length ; i<len ; i+=2) {
            ret.add(new TagEntry(m_attrs[i], m_attrs[i+1]));
        }

        return ret;
    }

    private void notImplemented(String aMethodName) {
        throw new RuntimeException("S3Component does not implement method: " + aMethodName);
    }

    /**
     * Wraps the given attribute array without copying it.
     */
    EboPortalComponentTag(String[] theAttrs) {
        m_attrs = theAttrs;
    }

    class TagEntry implements Map.Entry {
        private String  m_key;
        private String  m_value;

        public Object getKey() {
            return m_key;
        }

        public Object getValue() {
            return m_value;
        }

        public Object setValue(Object val) {
            notImplemented("Entry.setValue");
            return null;
        }

        public boolean equals(Object obj) {
            // Key and value are compared with ==, so two entries are equal only when they hold the
            // same String objects; hashCode uses only the key.
            return (obj instanceof TagEntry && ((TagEntry)obj).m_key == m_key && ((TagEntry)obj).m_value == m_value);
        }

        public int hashCode() {
            return m_key.hashCode();
        }

        private TagEntry(String aKey, String aVal) {
            m_key = aKey;
            m_value = aVal;
        }
    }
}
