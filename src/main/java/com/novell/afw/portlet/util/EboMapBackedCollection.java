package com.novell.afw.portlet.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Simple abstract class to implement a Collection object by inheriting it, passing it a map and implementing a
 * genEntryForObject method that accepts an object and returns an Entry object with the correct key/value pair set for
 * the object being entered
 *
 */
public abstract class EboMapBackedCollection implements Collection
{
    /**
     * Collection view over the map's values; add derives the key, so adding a value with an
     * existing key replaces the old one.
     */
    Map backMap;

    public boolean contains(Object entryObj)
    {
        return backMap.values().contains(entryObj);
    }

    public Iterator iterator()
    {
        return backMap.values().iterator();
    }

    public Object[] toArray()
    {
        return backMap.values().toArray();
    }

    public Object[] toArray(Object[] entryObjs)
    {
        return backMap.values().toArray(entryObjs);
    }

    public boolean add(Object entryObj)
    {
        Entry e = genEntryForObject(entryObj);
        backMap.put(e.key, e.value);
        return true;
    }

    public boolean containsAll(Collection entryObjs)
    {
        return backMap.values().containsAll(entryObjs);
    }

    public boolean addAll(Collection entryObjs)
    {
        boolean changed = false;
        Iterator i = entryObjs.iterator();
        while (i.hasNext())
        {
            Object ent = i.next();
            // add always reports true, so this returns true whenever the input is non-empty.
            changed = add(ent) || changed;
        }
        return changed;
    }

    public int size()
    {
        return backMap.values().size();
    }

    public boolean isEmpty()
    {
        return backMap.isEmpty();
    }

    public boolean remove(Object entryObj)
    {
        return backMap.values().remove(entryObj);
    }

    public void clear()
    {
        backMap.clear();
    }

    public boolean removeAll(Collection entryObjs)
    {
        return backMap.values().removeAll(entryObjs);
    }

    public boolean retainAll(Collection entryObjs)
    {
        return backMap.values().retainAll(entryObjs);
    }

    /**
     * the main extending method. This must decode an object into the proper map key/value and return an extended Entry
     * instance with values set.
     */
    public abstract Entry genEntryForObject(Object o);

    public EboMapBackedCollection(Map mapToBack)
    {
        backMap = mapToBack;
    }

    /**
     * used to pass a key/value pair to the calling method by putting them in this simple class first, since they need
     * to be accessed directly.
     *
     */
    public class Entry
    {
        protected Object key, value;

        public Entry(Object keyO, Object valueO)
        {
            key = keyO;
            value = valueO;
        }

    }

}
