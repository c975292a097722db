/*
 * Maps java.util maps to and from a jBroker "Map" element. getAttributes picks an instance
 * attribute from the map's exact class. serialize wraps each entry in a MapEntry written as an
 * "item", and deserialize builds the map named by the attribute and fills it from the entries read
 * back. A Hashtable is written with no attribute, and a missing attribute reads back as a
 * Hashtable, so both sides agree on that default. The Class fields are loaded lazily by loadClass
 * and shared by the class table and getAttributes.
 */
package com.syrorio.jbroker.web.core.mapping;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.WeakHashMap;

import javax.xml.namespace.QName;

public class MapMapping extends TypeMappingBase
{
  private static final String HASHMAP    = "HashMap";
  private static final String TREEMAP    = "TreeMap";
  private static final String HASHTABLE  = "Hashtable";
  private static final String WEAKHMAP   = "WeakHashMap";
  private static final String PROPERTIES = "Properties";

  private static final Attribute[] _hashMapAttrs =
          {new Attribute(new QName(Constants.JBROKER_URI, Constants.INSTANCE), HASHMAP)};
  private static final Attribute[] _hashTableAttrs =
          {new Attribute(new QName(Constants.JBROKER_URI, Constants.INSTANCE), HASHTABLE)};
  private static final Attribute[] _treeMapAttrs =
          {new Attribute(new QName(Constants.JBROKER_URI, Constants.INSTANCE), TREEMAP)};
  private static final Attribute[] _weakHMapAttrs =
          {new Attribute(new QName(Constants.JBROKER_URI, Constants.INSTANCE), WEAKHMAP)};
  private static final Attribute[] _propertiesAttrs =
          {new Attribute(new QName(Constants.JBROKER_URI, Constants.INSTANCE), PROPERTIES)};

  /**
   * Class table for the base constructor, including interfaces and abstract bases. Each expression
   * also fills its cache field, which keeps its value because the field declarations carry no
   * initializer.
   */
  static public final Class[] _classes =
          {
            (MapMapping.mapClass == null ? MapMapping.mapClass = loadClass("java.util.Map") : MapMapping.mapClass),
            (MapMapping.hashtableClass == null ? MapMapping.hashtableClass = loadClass("java.util.Hashtable") : MapMapping.hashtableClass),
            (MapMapping.weakHashMapClass == null ? MapMapping.weakHashMapClass = loadClass("java.util.WeakHashMap") : MapMapping.weakHashMapClass),
            (MapMapping.treeMapClass == null ? MapMapping.treeMapClass = loadClass("java.util.TreeMap") : MapMapping.treeMapClass),
            (MapMapping.propertiesClass == null ? MapMapping.propertiesClass = loadClass("java.util.Properties") : MapMapping.propertiesClass),
            (MapMapping.hashMapClass == null ? MapMapping.hashMapClass = loadClass("java.util.HashMap") : MapMapping.hashMapClass),
            (MapMapping.sortedMapClass == null ? MapMapping.sortedMapClass = loadClass("java.util.SortedMap") : MapMapping.sortedMapClass),
            (MapMapping.abstractMapClass == null ? MapMapping.abstractMapClass = loadClass("java.util.AbstractMap") : MapMapping.abstractMapClass)
          };
  static Class mapClass, hashtableClass, weakHashMapClass, treeMapClass, propertiesClass, hashMapClass, sortedMapClass, abstractMapClass;

  public MapMapping()
  {
    super(_classes, Constants.JBROKER_URI, "Map", getLocation("Map"));
  }

  public Attribute[] getAttributes(Object o)
  {
    final Class clazz = o.getClass();
    // Checks use exact class equality, so Properties, though a Hashtable subclass, skips this test
    // and gets its own tag below; any class not listed, such as a LinkedHashMap, reaches the
    // exception.
    if (clazz.equals(hashtableClass == null ? hashtableClass = loadClass("java.util.Hashtable") : hashtableClass))
    { // hashtable is the default
      // Returning null writes no instance attribute, which deserialize reads back as a Hashtable.
      return null;
    }
    else if (clazz.equals(treeMapClass == null ? treeMapClass = loadClass("java.util.TreeMap") : treeMapClass))
    {
      return _treeMapAttrs;
    }
    else if (clazz.equals(hashMapClass == null ? hashMapClass = loadClass("java.util.HashMap") : hashMapClass))
    {
      return _hashMapAttrs;
    }
    else if (clazz.equals(weakHashMapClass == null ? weakHashMapClass = loadClass("java.util.WeakHashMap") :
            weakHashMapClass))
    {
      return _weakHMapAttrs;
    }
    else if (clazz.equals(propertiesClass == null ? propertiesClass = loadClass("java.util.Properties") : propertiesClass))
    {
      return _propertiesAttrs;
    }
    throw new ServiceException("unsupported map type: " + o.getClass());
  } // getAttributes

  public void serialize(OutputStream stream, Object instance)
          throws java.io.IOException
  {
    final Map map = (Map)instance;
    for (final Iterator i = map.entrySet().iterator(); i.hasNext();)
    {
      // Each Map.Entry is copied into a MapEntry, the class MapEntryMapping is registered for, and
      // written under the element name "item".
      stream.writeObject(new MapEntry((Map.Entry)i.next()), "item");
    }
  }

  public Object deserialize(InputStream stream, Class clazz)
          throws java.io.IOException
  {
    final String        type   = stream.getAttributes().getValue(Constants.JBROKER_URI, Constants.INSTANCE);
    Map                 map    = null;
    if (type == null)
    {
      // The capacity of 17 only sets the starting table size; the table still grows as entries are
      // added.
      map = new Hashtable(17);
    }
    else if (type.equals(PROPERTIES))
    {
      map = new Properties();
    }
    else if (type.equals(HASHMAP))
    {
      map = new HashMap();
    }
    else if (type.equals(TREEMAP))
    {
      map = new TreeMap();
    }
    else if (type.equals(WEAKHMAP))
    {
      map = new WeakHashMap();
    }
    else
    {
      throw new ServiceException("unsupported map type: " + type);
    }

    // read entries until the stream signals the end of the map
    for (;;)
    {
      try
      {
        // Each item read is cast to MapEntry, so anything else raises ClassCastException; a key
        // already seen has its earlier value replaced by put.
        final MapEntry entry = (MapEntry)stream.readObject();

        map.put(entry.getKey(), entry.getValue());
      }
      catch (java.io.EOFException eof)
      {
        break;
      }
    }
    return map;
  } // deserialize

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
  } // loadClass


  /**
   * A plain mutable key/value pair used as the wire form of one map entry; it holds the key and
   * value exactly as given.
   */
  static final class MapEntry implements Map.Entry
  {
    MapEntry(final Map.Entry entry)
    {
      this(entry.getKey(), entry.getValue());
    }

    MapEntry(final Object key, final Object value)
    {
      _key   = key;
      _value = value;
    }

    public Object getKey()
    {
      return _key;
    }

    public Object getValue()
    {
      return _value;
    }

    public Object setValue(Object value)
    {
      Object temp = _value;
      _value = value;
      return temp;
    }

    /**
     * The hash is the sum of the key and value hashes, and equals compares both, so entries with
     * equal keys and values hash alike.
     */
    public int hashCode()
    {
      return _key.hashCode() + _value.hashCode();
    }

    public boolean equals(Object o)
    {
      // An argument that is not a MapEntry fails the cast and yields false instead of an
      // exception, so other Map.Entry implementations never compare equal.
      try
      {
        final MapEntry e = (MapEntry)o;
        return _key.equals(e._key) && _value.equals(e._value);
      }
      catch (ClassCastException cce)
      {
        return false;
      }
    }

    public String toString()
    {
      // Renders as key->value; an entry with key "a" and value 1 prints a->1.
      return _key.toString() + "->" + _value;
    }

    private Object _key;
    private Object _value;
  } // MapMapping.MapEntry

} // MapMapping
