/*
 * Maps HashSet and TreeSet values to and from a jBroker "Set" element. getAttributes tags the
 * element with the concrete set class, and serialize writes each member as "member" in iteration
 * order. deserialize builds the tagged set and adds members until the stream reports the end. The
 * Class fields are loaded lazily by loadClass and shared by the class table and getAttributes.
 */
package com.syrorio.jbroker.web.core.mapping;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.namespace.QName;

public class SetMapping extends TypeMappingBase
{ 

  private static final String HASHSET = "HashSet";
  private static final String TREESET = "TreeSet";

  private static final Attribute[] _hashSetAttrs =
          {new Attribute(new QName(Constants.JBROKER_URI, Constants.INSTANCE), HASHSET)};
  private static final Attribute[] _treeSetAttrs =
          {new Attribute(new QName(Constants.JBROKER_URI, Constants.INSTANCE), TREESET)};

  /**
   * Broader types such as Collection and AbstractSet are registered here, yet getAttributes
   * accepts only an exact HashSet or TreeSet. Each expression also fills its cache field, which
   * keeps its value because the declarations have no initializer.
   */
  static public final Class[] _classes =
          {
              (SetMapping.setClass == null ? SetMapping.setClass = loadClass("java.util.Set") : SetMapping.setClass),
              (SetMapping.treeSetClass == null ? SetMapping.treeSetClass = loadClass("java.util.TreeSet") : SetMapping.treeSetClass),
              (SetMapping.collectionClass == null ? SetMapping.collectionClass = loadClass("java.util.Collection") : SetMapping.collectionClass),
              (SetMapping.hashSetClass == null ? SetMapping.hashSetClass = loadClass("java.util.HashSet") : SetMapping.hashSetClass),
              (SetMapping.sortedSetClass == null ? SetMapping.sortedSetClass = loadClass("java.util.SortedSet") : SetMapping.sortedSetClass),
              (SetMapping.abstractSetClass == null ? SetMapping.abstractSetClass = loadClass("java.util.AbstractSet") : SetMapping.abstractSetClass)
          };
  static Class setClass, treeSetClass, collectionClass, hashSetClass, sortedSetClass, abstractSetClass;

  public SetMapping()
  {
    super(_classes, Constants.JBROKER_URI, "Set", getLocation("Set"));
  }

  public Attribute[] getAttributes(Object o)
  {
    final Class clazz = o.getClass();
    // These are exact class checks, so a LinkedHashSet or any other subclass falls through to the
    // exception.
    if (clazz.equals(hashSetClass == null ? hashSetClass = loadClass("java.util.HashSet") : hashSetClass))
    { // hashset is the default
      return _hashSetAttrs;
    }
    else if (clazz.equals(treeSetClass == null ? treeSetClass = loadClass("java.util.TreeSet") : treeSetClass))
    {
      return _treeSetAttrs;
    }
    throw new ServiceException("unsupported set type: " + clazz);
  } // getAttributes

  public void serialize(OutputStream stream, Object instance)
          throws java.io.IOException
  {
    for (Object o : (Set)instance)
    {
      stream.writeObject(o, "member");
    }
  } // serialize

  public Object deserialize(InputStream stream, Class clazz) throws java.io.IOException
  {
    final String        type   = stream.getAttributes().getValue(Constants.JBROKER_URI, Constants.INSTANCE);
    Set                 set    = null;
    // A missing attribute reads back as a HashSet, the same set built for an explicit "HashSet"
    // tag.
    if (type == null)
    {
      set = new HashSet();
    }
    else if (type.equals(HASHSET))
    {
      set = new HashSet();
    }
    else if (type.equals(TREESET))
    {
      // The TreeSet is rebuilt with natural ordering, since serialize writes only the members and
      // no comparator, so the members must be mutually comparable or add fails.
      set = new TreeSet();
    }
    else
    {
      throw new ServiceException("unsupported set type");
    }

    // read members until the stream signals the end of the set
    for (;;)
    {
      try
      {
        final Object value = stream.readObject();

        // add silently drops a member equal to one already present.
        set.add(value);
      }
      catch (java.io.EOFException eof)
      {
        break;
      }
    }
    return set;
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

} // SetMapping
