/*
 * Maps Java lists and other collections to and from a jBroker "List" element. On write,
 * getAttributes tags the element with an instance attribute naming the concrete class, and
 * serialize writes each element in iteration order under the name "element". On read, deserialize
 * uses that attribute to choose which list to build, then appends elements until the stream ends
 * the sequence. The Class fields are filled lazily by loadClass and shared by the static class
 * table and getAttributes.
 */
package com.syrorio.jbroker.web.core.mapping;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;

public class ListMapping extends TypeMappingBase
{

  private static final String STACK      = "Stack";
  private static final String VECTOR     = "Vector";
  private static final String ARRAYLIST  = "ArrayList";
  private static final String LINKEDLIST = "LinkedList";

  private static final Attribute[] _stackAttrs =
          {new Attribute(new QName(Constants.JBROKER_URI, Constants.INSTANCE), STACK)};
  private static final Attribute[] _vectorAttrs =
          {new Attribute(new QName(Constants.JBROKER_URI, Constants.INSTANCE), VECTOR)};
  private static final Attribute[] _arrayListAttrs =
          {new Attribute(new QName(Constants.JBROKER_URI, Constants.INSTANCE), ARRAYLIST)};
  private static final Attribute[] _linkedListAttrs =
          {new Attribute(new QName(Constants.JBROKER_URI, Constants.INSTANCE), LINKEDLIST)};

  /**
   * Class table handed to the base constructor: two interfaces and four concrete lists. Each
   * expression also fills its cache field, and those fields have no initializer of their own, so
   * the values set here are kept after class initialization.
   */
  static public final Class[] _classes =
          {
            (ListMapping.collectionClass == null ? ListMapping.collectionClass = loadClass("java.util.Collection") : ListMapping.collectionClass),
            (ListMapping.listClass == null ? ListMapping.listClass = loadClass("java.util.List") : ListMapping.listClass),
            (ListMapping.vectorClass == null ? ListMapping.vectorClass = loadClass("java.util.Vector") : ListMapping.vectorClass),
            (ListMapping.arrayListClass == null ? ListMapping.arrayListClass = loadClass("java.util.ArrayList") : ListMapping.arrayListClass),
            (ListMapping.linkedListClass == null ? ListMapping.linkedListClass = loadClass("java.util.LinkedList") : ListMapping.linkedListClass),
            (ListMapping.stackClass == null ? ListMapping.stackClass = loadClass("java.util.Stack") : ListMapping.stackClass)
          };
  static Class collectionClass, listClass, vectorClass, arrayListClass, linkedListClass, stackClass;

  public ListMapping()
  {
    super(_classes, Constants.JBROKER_URI, "List", getLocation("List"));
  }

  public Attribute[] getAttributes(Object o)
  {
    // Matching is by exact class, so Stack, a subclass of Vector, gets its own tag rather than
    // Vector's.
    final Class clazz = o.getClass();
    if (clazz.equals(vectorClass == null ? vectorClass = loadClass("java.util.Vector") : vectorClass))
    {
      return _vectorAttrs;
    }
    else if (clazz.equals(arrayListClass == null ? arrayListClass = loadClass("java.util.ArrayList") : arrayListClass))
    {
      return _arrayListAttrs;
    }
    else if (clazz.equals(linkedListClass == null ? linkedListClass = loadClass("java.util.LinkedList") : linkedListClass))
    {
      return _linkedListAttrs;
    }
    else if (clazz.equals(stackClass == null ? stackClass = loadClass("java.util.Stack") : stackClass))
    {
      return _stackAttrs;
    }
    else if ((collectionClass == null ? collectionClass = loadClass("java.util.Collection") : collectionClass).isAssignableFrom(clazz))
    {
      // Any other Collection, for example a HashSet or a subclass of ArrayList, is tagged
      // ArrayList and so reads back as an ArrayList; only an argument that is not a Collection
      // reaches the exception.
      return _arrayListAttrs;
    }
    throw new ServiceException("unsupported list type: " + clazz);
  } // getAttributes

  public void serialize(OutputStream stream, Object instance)
          throws java.io.IOException
  {
    for (Object o : (Collection)instance)
    {
      stream.writeObject(o, "element");
    }
  } // serialize

  public Object deserialize(InputStream stream, Class clazz) throws java.io.IOException
  {
    final String        type   = stream.getAttributes().getValue(Constants.JBROKER_URI, Constants.INSTANCE);
    List                list   = null;
    // A missing attribute yields a Vector, the same list built for an explicit "Vector" tag.
    if (type == null)
    {
      list = new java.util.Vector();
    }
    else if (type.equals(VECTOR))
    {
      list = new java.util.Vector();
    }
    else if (type.equals(ARRAYLIST))
    {
      list = new java.util.ArrayList();
    }
    else if (type.equals(LINKEDLIST))
    {
      list = new java.util.LinkedList();
    }
    else if (type.equals(STACK))
    {
      list = new java.util.Stack();
    }
    else
    {
      throw new ServiceException("unsupported list type: " + type);
    }

    // read elements until the stream signals the end of the list
    for (;;)
    {
      try
      {
        // Only EOFException ends the loop; any other IOException propagates and the partly filled
        // list is discarded.
        final Object value = stream.readObject();

        list.add(value);
      }
      catch (java.io.EOFException eof)
      {
        break;
      }
    }
    return list;
  } // deserialize

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lookup
   * can run inside static initializers and conditional expressions without a throws clause.
   */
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

} // ListMapping
