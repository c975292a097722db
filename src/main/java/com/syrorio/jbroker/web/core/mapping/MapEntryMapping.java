/*
 * Writes and reads one map entry, the MapMapping.MapEntry items that MapMapping emits, as a key
 * child followed by a value child. deserialize reads the two objects by position and pairs them in
 * that order, so serialize and deserialize must keep the same sequence.
 */
package com.syrorio.jbroker.web.core.mapping;

import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

public class MapEntryMapping extends TypeMappingBase
{
    private Class _valueType, _keyType;

    public MapEntryMapping()
    {
        // With no arguments, both the key type and the value type default to Object.
        this((objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass),
             (objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass));
    }

    public MapEntryMapping(final Class keyType, final Class valueType)
    {
        // Registered for the nested entry class by its binary name, with the $ separator, under
        // type name "Entry" in the schema location shared with Map.
        super((mapEntryClass == null ? mapEntryClass = loadClass("com.syrorio.jbroker.web.core.mapping.MapMapping$MapEntry") : mapEntryClass), Constants.JBROKER_URI, "Entry", getLocation("Map"));
        _keyType   = keyType;
        _valueType = valueType;
    }

    public void serialize(OutputStream stream, Object instance)
            throws java.io.IOException
    {
        final MapMapping.MapEntry entry = (MapMapping.MapEntry)instance;
        stream.writeObject(entry.getKey(), "key");
        stream.writeObject(entry.getValue(), "value");
    }

    public Object deserialize(InputStream stream, Class clazz)
            throws java.io.IOException
    {
        final Object key   = stream.readObject();
        final Object value = stream.readObject();

        return new MapMapping.MapEntry(key, value);
    }

    static Class loadClass(final String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    static Class objectClass, mapEntryClass;
} // MapEntryMapping
