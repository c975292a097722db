/*
 * Reads and writes Java values as plain XML elements for a web-service stream. Primitives are
 * written as <name>text</name> with no type attribute, and null becomes an empty element carrying
 * xsi:nil. Other objects go through a TypeMap whose Serializer or Deserializer handles the element
 * body. Readers work on the context's XMLReader: they peek to check the next element's name, then
 * consume the start tag, any content and the end tag in that order. Type maps are searched in the
 * primitive mapper, then in the built-in registry filled by the constructor, then in the context's
 * registry. The writers change the context's current namespace, so nested elements in the same
 * namespace are written without a prefix.
 */
package com.syrorio.jbroker.web.soap;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.core.mapping.ListMapping;
import com.syrorio.jbroker.web.core.mapping.TypeMappingBase;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.Deserializer;
import com.syrorio.jbroker.web.encoding.MarshalerNotFoundException;
import com.syrorio.jbroker.web.encoding.Serializer;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.encoding.ValueTypeMarshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.soap.mapping.ElementMapping;
import com.syrorio.jbroker.web.spi.EncodingStyle;
import com.syrorio.jbroker.web.spi.InputStreamContext;
import com.syrorio.jbroker.web.spi.OutputStreamContext;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.namespace.QName;

/**
 * The reader overloads that take no element name throw Error, so callers must use the overloads
 * that take a name.
 */
public final class LiteralEncodingStyle implements EncodingStyle, Constants
{
  /**
   * Shared table of primitive type maps, searched before any registry when reading and when
   * writing.
   */
  private final static PrimitiveTypeMapper _primitiveMapper = PrimitiveTypeMapper.getSingleton();
  private static final boolean _debug = false;
  /**
   * First map of ElementMapping, used for java.lang.Object and DOM Element values. writeObject
   * compares against it by identity to decide that the serializer writes its own element, with no
   * wrapper tag.
   */
  private final static TypeMap _elementMapping;
  /**
   * Built-in registry owned by each instance. If building one mapping class fails, the stack trace
   * is printed and the registry keeps only the maps put before that failure.
   */
  private DefaultTypeMappingRegistry _defaultMapper;
  /**
   * Mapping classes whose maps fill _defaultMapper. Each is loaded through a cached static Class
   * field, and a class that cannot be found raises NoClassDefFoundError during static
   * initialization.
   */
  private static Class[] _nonPrimtiveMappings = {LiteralEncodingStyle.setMappingClass == null ? (setMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.SetMapping")) : LiteralEncodingStyle.setMappingClass,
                                                 LiteralEncodingStyle.listMappingClass == null ? (listMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.ListMapping")) : LiteralEncodingStyle.listMappingClass,
                                                 LiteralEncodingStyle.mapMappingClass == null ? (mapMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.MapMapping")) : LiteralEncodingStyle.mapMappingClass,
                                                 LiteralEncodingStyle.mapEntryMappingClass == null ? (mapEntryMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.MapEntryMapping")) : LiteralEncodingStyle.mapEntryMappingClass,
                                                 LiteralEncodingStyle.classMappingClass == null ? (classMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.ClassMapping")) : LiteralEncodingStyle.classMappingClass,
                                                 LiteralEncodingStyle.qNameMappingClass == null ? (qNameMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.QNameMapping")) : LiteralEncodingStyle.qNameMappingClass,
                                                 LiteralEncodingStyle.bindingMappingClass == null ? (bindingMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.BindingMapping")) : LiteralEncodingStyle.bindingMappingClass,
                                                 LiteralEncodingStyle.serviceObjectMappingClass == null ? (serviceObjectMappingClass = loadClass("com.syrorio.jbroker.web.core.mapping.ServiceObjectMapping")) : LiteralEncodingStyle.serviceObjectMappingClass,
                                                 LiteralEncodingStyle.soapElementMappingClass == null ? (soapElementMappingClass = loadClass("com.syrorio.jbroker.web.soap.mapping.ElementMapping")) : LiteralEncodingStyle.soapElementMappingClass,
                                                 LiteralEncodingStyle.stackTraceMappingClass == null ? (stackTraceMappingClass = loadClass("com.syrorio.jbroker.web.soap.mapping.StackTraceMapping")) : LiteralEncodingStyle.stackTraceMappingClass,
                                                };

  /**
   * Local name that isNil matches exactly, so case counts, against each attribute of an element.
   */
  private static String XSI_NIL = "nil";

  static
  {
    // Runs after the _nonPrimtiveMappings initializer because static initializers run in textual
    // order.
    _elementMapping = (new ElementMapping()).getTypeMappings()[0];
  }


  /**
   * The properties argument is not read. Each mapping class is created through its no-argument
   * constructor and cast to TypeMappingBase, and every TypeMap it returns is put into the new
   * registry.
   */
  public LiteralEncodingStyle(Properties properties)
  {
    try
    {
      TypeMap[] maps;
      _defaultMapper = new DefaultTypeMappingRegistry();

      for (int i=0; i<_nonPrimtiveMappings.length; i++)
      {
        maps = ((TypeMappingBase)_nonPrimtiveMappings[i].newInstance()).getTypeMappings();

        for(int j=0; j<maps.length; j++)
          _defaultMapper.put(maps[j]);
      }
    }
    catch (Exception e)
    {
      // The failure is swallowed, so a half-filled or null registry goes unnoticed until a lookup
      // misses.
      e.printStackTrace();
    }
  }

  public String getURI()
  {
    // Always returns null.
    return null;
  }

  public DefaultTypeMappingRegistry getDefaultTypeMappingRegistry()
  {
    return _defaultMapper;
  }

  /**
   * Returns true without peeking when both names are null. Otherwise it peeks without consuming. A
   * null uri matches an element with no namespace or an empty one, while a non-null uri must match
   * exactly. The local name is then compared ignoring case, so for uri null, element {""}Item and
   * localName "item" the result is true.
   */
  private boolean validateName(InputStreamContext context, String uri, String localName) throws IOException
  {
    if ((uri == null) && (localName == null))
      return true;

    XMLScrap scrap = context.getXMLReader().peek();

    // 2 is the element start scrap type
    if (scrap.type() != XMLScrap.ELEMENT_START)
    {
      throw new EOFException("found " + scrap + " instead of element " +
                             uri + ":" + localName);
    }

    boolean valid = false;
    String guri = scrap.getURI();

    if (uri == null)
      valid = ((guri == null) || (guri.length() == 0));
    else if (uri.equals(guri))
      valid = true;

    if (valid)
      return validateName(scrap, localName);

    return false;
  }

  /**
   * Same check as the overload above, but the namespace is ignored and only the local name is
   * tested.
   */
  private boolean validateName(InputStreamContext context,
                                String name) throws IOException
  {
    if (name == null)
      return true;

    XMLScrap scrap = context.getXMLReader().peek();

    if (scrap.type() != XMLScrap.ELEMENT_START)
    {
      throw new EOFException("found " + scrap + " instead of element " + name);
    }

    return validateName(scrap, name);
  }

  /**
   * Compares ignoring case, so "Price" matches "price".
   */
  private boolean validateName(XMLScrap scrap, String name) throws IOException
  {
    if (name.equalsIgnoreCase(scrap.getLocalName()))
      return true;

    return false;
  }

  /**
   * Consumes three scraps in a fixed order and returns the text exactly as read, without trimming.
   * A different scrap at any step is left to XMLReader.next to reject.
   */
  public String readString(InputStreamContext context) throws IOException
  {
    XMLReader reader = context.getXMLReader();
    // start tag (2), character data (4), end tag (3)
    reader.next(XMLScrap.ELEMENT_START);
    XMLScrap scrap = reader.next(XMLScrap.CONTENT);
    String value = scrap.getContent();
    reader.next(XMLScrap.ELEMENT_END);
    return value;
  }

  public byte readByte(InputStreamContext context) throws IOException
  {
    // Literal primitives are always read by name, so the unnamed readers refuse to run.
    throw new Error("Not to be called for Literal Encoding!");
  }

  /**
   * Every named primitive reader follows one pattern: it checks the name by peeking, lets
   * readString consume the element, then parses the text. A parse failure such as "300" for a byte
   * surfaces as NumberFormatException.
   */
  public byte readByte(InputStreamContext context, String name) throws IOException
  {
    if (!validateName(context, name))
      throw new EOFException("primitive " + name + " not found");

    String value = readString(context);

    return Byte.parseByte(value);
  }

  public boolean readBoolean(InputStreamContext context) throws IOException
  {
    throw new Error("Not to be called for Literal Encoding!");
  }

  public boolean readBoolean(InputStreamContext context, String name) throws IOException
  {
    if (!validateName(context, name))
      throw new EOFException("primitive " + name + " not found");

    String value = readString(context);

    // "1" is true, and "true" in any case is true through Boolean.valueOf. "0", "false" and any
    // other text give false. This matches the "1"/"0" that writeBoolean emits.
    return ((value.charAt(0) == '1') || (Boolean.valueOf(value)).booleanValue());
  }

  public int readInt(InputStreamContext context) throws IOException
  {
    throw new Error("Not to be called for Literal Encoding!");
  }

  public int readInt(InputStreamContext context, String name) throws IOException
  {
    if (!validateName(context, name))
      throw new EOFException("primitive " + name + " not found");

    String value = readString(context);
    return Integer.parseInt(value);
  }

  public short readShort(InputStreamContext context) throws IOException
  {
    throw new Error("Not to be called for Literal Encoding!");
  }

  public short readShort(InputStreamContext context, String name) throws IOException
  {
    if (!validateName(context, name))
      throw new EOFException("primitive " + name + " not found");

    String value = readString(context);

    return Short.parseShort(value);
  }

  public long readLong(InputStreamContext context) throws IOException
  {
    throw new Error("Not to be called for Literal Encoding!");
  }

  public long readLong(InputStreamContext context, String name) throws IOException
  {
    if (!validateName(context, name))
      throw new EOFException("primitive " + name + " not found");

    String value = readString(context);

    return Long.parseLong(value);
  }

  public float readFloat(InputStreamContext context) throws IOException
  {
    throw new Error("Not to be called for Literal Encoding!");
  }

  public float readFloat(InputStreamContext context, String name) throws IOException
  {
    if (!validateName(context, name))
      throw new EOFException("primitive " + name + " not found");

    String value = readString(context);

    return Float.parseFloat(value);
  }

  public double readDouble(InputStreamContext context) throws IOException
  {
    throw new Error("Not to be called for Literal Encoding!");
  }

  public double readDouble(InputStreamContext context, String name) throws IOException
  {
    if (!validateName(context, name))
      throw new EOFException("primitive " + name + " not found");

    String value = readString(context);
    return Double.parseDouble(value);
  }

  public Object readObject(InputStreamContext context) throws IOException
  {
    throw new Error("Not to be called for Literal Encoding!");
  }

  public Object readObject(InputStreamContext context, String name) throws IOException
  {
    throw new Error("Not to be called for Literal Encoding!");
  }

  public Object readObject(InputStreamContext context, Class clazz) throws IOException
  {
    throw new Error("Not to be called for Literal Encoding!");
  }

  /**
   * Delegates with a null type namespace and type name, so only xsi:type on the wire can name the
   * type.
   */
  public Object readObject(InputStreamContext context, Class clazz,
                           String namespaceURI, String localName) throws IOException
  {
    return readObject(context, clazz, namespaceURI, localName, null, null);
  }

  public Object readObject(InputStreamContext context, 
                           Class clazz, String localName) throws IOException
  {
    // Passes no namespace, so validateName accepts the element only when it has no namespace or an
    // empty one.
    return readObject(context, clazz, localName, null, null);
  }

  public Object readObject(InputStreamContext context, Class clazz, String name,
                           String typeNamespace, String typeName)
      throws IOException
  {
    return readObject(context, clazz, null, name, typeNamespace, typeName);
  }

  /**
   * Main reader. It checks for nil, sends arrays to readArray, picks a schema QName and then looks
   * up a TypeMap. The element must match namespaceURI and name, or an EOFException is thrown.
   */
  public Object readObject(InputStreamContext context, Class clazz, String namespaceURI,
                           String name, String typeNamespace, String typeName) throws IOException
  {
    // Object and Element skip the name check and do not consume the start tag, because the element
    // deserializer reads the whole element.
    if (clazz == (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass))
    {
      return readObject(context, _elementMapping);
    }

    if (clazz == (elementClass == null ? (elementClass = loadClass("org.w3c.dom.Element")) : elementClass))
    {
      return readObject(context, _elementMapping);
    }

    // The next element must have namespaceURI as its namespace URI and the given name.
    if (!validateName(context, namespaceURI, name))
    {
      throw new EOFException("element not present{" + namespaceURI + 
                             ":" + name + "}");
    }

    XMLReader reader = context.getXMLReader();
    // Peeks again while requiring a start tag. The element stays unread so the nil and array
    // branches can each consume it in their own way.
    XMLScrap scrap = reader.peek(XMLScrap.ELEMENT_START);
    String type = null;

    if (isNil(scrap))
    {
      // A nil element cannot become a primitive, so ServiceException is thrown instead of
      // returning null.
      if (clazz.isPrimitive())
        throw new ServiceException("nil value found for primitive");

      // Consumes the whole nil element, including any content text, so the next read starts at its
      // sibling.
      reader.next(XMLScrap.ELEMENT_START);

      if (reader.peek().type() == XMLScrap.CONTENT)
        reader.next(XMLScrap.CONTENT);

      reader.next(XMLScrap.ELEMENT_END);

      return null;
    }

    // The xsi:type value is read here but is used only on the non-array path.
    type = getXSIType(scrap);

    // byte[] is treated as a single value, read from one element through the normal mapping. Other
    // arrays are read as repeated sibling elements.
    if (clazz.isArray()
        && (clazz != (byteArrayClass == null ? 
                      (byteArrayClass = loadClass("[B")) : byteArrayClass)))
    {
      return readArray(context, clazz, namespaceURI, name, typeNamespace, typeName);
    }

    QName qName = null;

    if (type != null)
    {
      // Turns the raw xsi:type text, such as "xsd:int", into a QName through the reader. A null
      // result falls back to the caller's type.
      qName = reader.getQName(type);
    }

    if (qName == null)
    {
      // xsi:type found in the document wins over the caller's typeName. When both are absent,
      // qName stays null and the lookup uses the class alone.
      if (typeName != null)
      {
        qName = new QName(typeNamespace, typeName);
      }
      
    }

    return readObject(context, clazz, qName);
  }

  /**
   * Consumes the start tag before deserializing, so the Deserializer sees only the element body.
   * Afterwards it skips one optional content scrap and consumes the end tag.
   */
  private Object readObject(InputStreamContext context, Class javaClass, QName qName) throws IOException
  {
    XMLReader reader = context.getXMLReader();

    reader.next(XMLScrap.ELEMENT_START);

    // Locate valid mapping!
    TypeMap map = getTypeMapping(javaClass, qName, (DefaultTypeMappingRegistry)context.getTypeMappingRegistry());

    // getTypeMapping throws rather than returning null, so this branch guards only the mappings it
    // returns directly.
    if (map == null)
    {
      throw new MarshalerNotFoundException(javaClass);
    }

    Object result = readObject(context, map);

    if (reader.peek().type() == XMLScrap.CONTENT)
      reader.next(XMLScrap.CONTENT);

    reader.next(XMLScrap.ELEMENT_END);

    return result;
  }

  /**
   * Deserializes from the context's InputStream into the Java type of the map, not the requested
   * class. A map without a deserializer gives a ServiceException naming the map's QName.
   */
  private Object readObject(InputStreamContext context, TypeMap map) throws IOException
  {
    Deserializer ser = map.getDeserializer();
    if (ser == null)
    {
      throw new ServiceException("null deserializer for " + map.getQName());
    }

    Object result = ser.deserialize(context.getInputStream(), map.getJavaType());

    return result;
  }

  /**
   * Collects consecutive sibling elements whose local name equals localName, ignoring case. Reading
   * stops at the first element with a different name or at end of input. If none match, an empty
   * array of the component type is returned.
   */
  private Object readArray(InputStreamContext context, Class javaClass, String namespaceURI,
                            String localName, String name, String nameNamespace) throws IOException
  {
    // The last two parameters receive the type namespace and the type name from readObject, in
    // that order, and are passed back in the same positions.
    Class componentClass = javaClass.getComponentType();
    InputStream in = context.getInputStream();
    ArrayList lis = new ArrayList();

    while (true)
    {
      // Each readObject call must consume exactly one element, or the peek would see the same name
      // forever. For example, three <item> siblings followed by <total> build an array of length
      // 3.
      com.syrorio.jbroker.web.QName qn = in.peek();

      if ((qn == null) || !localName.equalsIgnoreCase(qn.getLocalPart()))
        break;

      lis.add(readObject(context, componentClass, namespaceURI, localName, name, nameNamespace));
    }

    int size = lis.size();
    // For a primitive component type, Array.set unboxes each wrapper read from the list.
    Object array = Array.newInstance(componentClass, size);

    for (int i = 0; i < size; i++)
      Array.set(array, i, lis.get(i));

    return array;
  }

  /**
   * Same sibling loop as readArray, but each matching element is read as an attachment of the
   * component class. Only the local name is compared when peeking.
   */
  public Object readAttachmentArray(InputStreamContext context, Class javaClass, String namespaceURI,
                                     String localName) throws IOException
  {
    Class componentClass = javaClass.getComponentType();
    InputStream in = context.getInputStream();
    ArrayList lis = new ArrayList();

    while (true)
    {
      com.syrorio.jbroker.web.QName qn = in.peek();

      if ((qn == null) || !localName.equalsIgnoreCase(qn.getLocalPart()))
        break;

      lis.add(context.getInputStream().readAttachment(namespaceURI, localName, componentClass));
    }

    int size = lis.size();
    Object array = Array.newInstance(componentClass, size);

    for (int i = 0; i < size; i++)
      Array.set(array, i, lis.get(i));

    return array;
  }

  public void writeByte(OutputStreamContext context, byte value, String name) throws IOException
  {
    // With a null name, the tag is the type's prefixed QName from getTagName, for example
    // "xsd:byte". The digits need no escaping.
    name = getTagName(name, _primitiveMapper.get(byte.class), context);
    Writer writer = context.getWriter();
    writer.write('<');
    writer.write(name);
    writer.write('>');
    writer.write((Byte.valueOf(value)).toString());
    writer.write("</");
    writer.write(name);
    writer.write('>');
  }

  public void writeBoolean(OutputStreamContext context, boolean value, String name) throws IOException
  {
    name = getTagName(name, _primitiveMapper.get(boolean.class), context);
    Writer writer = context.getWriter();
    writer.write('<');
    writer.write(name);
    writer.write('>');
    // Written as 1 or 0, the two values readBoolean checks for first.
    writer.write(value ? "1" : "0");
    writer.write("</");
    writer.write(name);
    writer.write('>');
  }

  public void writeChar(OutputStreamContext context, char value, String name) throws IOException
  {
    // char has no primitive writer here, so it is boxed and written through the object path under
    // the given local name with no namespace.
    writeObject(context, new Character(value), name);
  }

  public void writeInt(OutputStreamContext context, int value, String name) throws IOException
  {
    name = getTagName(name, _primitiveMapper.get(int.class), context);
    Writer writer = context.getWriter();
    writer.write('<');
    writer.write(name);
    writer.write('>');
    writer.write((Integer.valueOf(value)).toString());
    writer.write("</");
    writer.write(name);
    writer.write('>');
  }

  public void writeShort(OutputStreamContext context, short value, String name) throws IOException
  {
    name = getTagName(name, _primitiveMapper.get(short.class), context);
    Writer writer = context.getWriter();
    writer.write('<');
    writer.write(name);
    writer.write('>');
    writer.write((Short.valueOf(value)).toString());
    writer.write("</");
    writer.write(name);
    writer.write('>');
  }

  public void writeLong(OutputStreamContext context, long value, String name) throws IOException
  {
    name = getTagName(name, _primitiveMapper.get(long.class), context);
    Writer writer = context.getWriter();
    writer.write('<');
    writer.write(name);
    writer.write('>');
    writer.write((Long.valueOf(value)).toString());
    writer.write("</");
    writer.write(name);
    writer.write('>');
  }

  public void writeFloat(OutputStreamContext context, float value, String name) throws IOException
  {
    name = getTagName(name, _primitiveMapper.get(float.class), context);
    Writer writer = context.getWriter();
    writer.write('<');
    writer.write(name);
    writer.write('>');

    // Infinities use the schema spellings INF and -INF. NaN falls through to toString and is
    // written as "NaN".
    if (value == Float.POSITIVE_INFINITY)
      writer.write("INF");
    else if (value == Float.NEGATIVE_INFINITY)
      writer.write("-INF");
    else
      writer.write((Float.valueOf(value)).toString());

    writer.write("</");
    writer.write(name);
    writer.write('>');
  }

  public void writeDouble(OutputStreamContext context, double value, String name) throws IOException
  {
    name = getTagName(name, _primitiveMapper.get(double.class), context);
    Writer writer = context.getWriter();
    writer.write('<');
    writer.write(name);
    writer.write('>');

    if (value == Double.POSITIVE_INFINITY)
      writer.write("INF");
    else if (value == Double.NEGATIVE_INFINITY)
      writer.write("-INF");
    else
      writer.write((Double.valueOf(value)).toString());

    writer.write("</");
    writer.write(name);
    writer.write('>');
  }

  /**
   * Builds prefix:localPart from the map's QName when no name is given. For example, prefix "xsd"
   * and local part "int" give "xsd:int". A non-null name is returned unchanged.
   */
  public String getTagName(String name, TypeMap map, OutputStreamContext context)
  {
    if (name == null)
    {
      QName qname = map.getQName();
      String prefix = context.getPrefix(qname.getNamespaceURI());
      StringBuffer buffer = new StringBuffer(16);
      buffer.append(prefix);
      buffer.append(":");
      buffer.append(qname.getLocalPart());
      name = buffer.toString();
    }

    return name;
  }

  public void writeObject(OutputStreamContext context,
                           Object value, String namespaceURI, String localName) throws IOException
  {
    writeObject(context, value, namespaceURI, localName, null, null);
  }

  public void writeObject(OutputStreamContext context, Object value, 
                           String localName, String namespace, String xmlType) throws IOException
  {
    // Uses the context's current namespace as the element namespace. The namespace and xmlType
    // arguments describe the value's type, not the element.
    writeObject(context, value, context.getNamespace(), localName, namespace, xmlType);
  }

  /**
   * A null value becomes a nil element, and non-byte arrays are written element by element. The
   * map search then runs in order: the primitive mapper, DOM Element, the context's registry, the
   * built-in registry, a new list mapping for any Collection, and finally a generated JAX-RPC
   * value-type map. If all of these miss, MarshalerNotFoundException is thrown.
   */
  public void writeObject(OutputStreamContext context,
                           Object value, String namespaceURI,
                           String localName, String namespace, String xmlType)
      throws IOException
  {
    if (value == null)
    {
      writeNull(context, namespaceURI, localName);
      return;
    }

    Class javaClass = value.getClass();

    // Handle arrays
    if ((javaClass.isArray())
        && (javaClass != (byteArrayClass == null ? 
                          (byteArrayClass = loadClass("[B")) : byteArrayClass)))
    {
      // The per-element type hint is dropped here: each element chooses its own map.
      writeArray(context, value, namespaceURI, localName, null, null);
      return;
    }

    TypeMap map = null;
    // The output stream's schema URI selects which variant of a primitive map to use when no
    // explicit xml type is given, or when the explicit one is not found.
    String sType = context.getOutputStream().getSchemaURI();

    if (xmlType != null)
    {
      map = _primitiveMapper.get(javaClass, namespace, xmlType);

      if (map == null)
      {
        map = _primitiveMapper.get(javaClass, sType);
      }
    }
    else
      map = _primitiveMapper.get(javaClass, sType);

    if (map != null)
    {
      writeObject(context, value, namespaceURI, localName, map);
      return;
    }

    // Any ServiceObject subclass is looked up under ServiceObject itself, so one registered map
    // covers every implementation.
    if ((serviceObjectClass == null ? (serviceObjectClass = loadClass("com.syrorio.jbroker.web.ServiceObject")) : serviceObjectClass).isAssignableFrom(javaClass))
    {
      javaClass = serviceObjectClass == null ? (serviceObjectClass = loadClass("com.syrorio.jbroker.web.ServiceObject")) : serviceObjectClass;
    }
    else if ((elementClass == null ? (elementClass = loadClass("org.w3c.dom.Element")) : elementClass).isAssignableFrom(javaClass))
    {
      javaClass = elementClass == null ? (elementClass = loadClass("org.w3c.dom.Element")) : elementClass;
      // DOM elements use _elementMapping, so the registry search below is skipped and no wrapper
      // tag is written.
      map = _elementMapping;
    }

    if (map == null)
    {
      DefaultTypeMappingRegistry mapping = (DefaultTypeMappingRegistry)context.getTypeMappingRegistry();

      if (xmlType != null)
      {
        map = mapping.get(javaClass, namespace, xmlType);

        if (map == null)
          map = mapping.get(javaClass);
      }
      else
        map = mapping.get(javaClass);

      if (map == null)
      {
        map = _defaultMapper.get(javaClass);

        if (map == null)
        {
          if ((collectionClass == null ? (collectionClass = loadClass("java.util.Collection")) : collectionClass).isAssignableFrom(javaClass))
          {
            ListMapping mapping2 = new ListMapping();
            map = mapping2.getTypeMappings()[0];
            // The new list map is put into the context's registry so later writes in that context
            // can find it there.
            mapping.put(map);
          }
        }

        if (map == null)
        {
          if (ValueTypeMarshaler.isJAXRPCValueType(javaClass))
          {
            map = ValueTypeMarshaler.getTypeMap(javaClass);
            // The generated value-type map is also registered in the context's registry before the
            // value is written.
            mapping.put(map);
          }

          if (map == null)
          {
            throw new MarshalerNotFoundException(javaClass);
          }
        }
      }
    }

    writeObject(context, value, namespaceURI, localName, map);
  }

  /**
   * Writes the start tag with any namespace declarations and serializer attributes, lets the
   * Serializer write the body, then closes with the same tag name.
   */
  private void writeObject(OutputStreamContext context, Object value, String namespaceURI,
                            String localName, TypeMap map) throws IOException
  {
    if (value == null)
    {
      writeNull(context, namespaceURI, localName);
      return;
    }

    Serializer ser = map.getSerializer();

    if (ser == null)
    {
      throw new ServiceException("null serializer registered for " + value.getClass().getName() + ".class");
    }

    // The element serializer writes the complete element itself, so wrapping it would nest the
    // element inside a duplicate.
    boolean noTag = (map == _elementMapping);

    if (noTag)
      ser.serialize(context.getOutputStream(), value);
    else
    {
      Writer writer = context.getWriter();
      TagName tagName = getTagName(context, namespaceURI, localName);
      writer.write('<');
      writer.write(tagName.name);

      if (tagName.prefixes != null)
        writer.write(tagName.prefixes);

      writer.write(getAttributes(context, value, map));
      writer.write('>');
      ser.serialize(context.getOutputStream(), value);
      writer.write("</");
      writer.write(tagName.name);
      writer.write('>');
    }

  }

  /**
   * Writes a self-closing element such as <p:price xmlns... xsi:nil="1"/>. It relies on the xsi
   * prefix already being declared on an enclosing element.
   */
  private void writeNull(OutputStreamContext context, String namespaceURI, String localName) throws IOException
  {
    Writer writer = context.getWriter();
    TagName tagName = getTagName(context, namespaceURI, localName);
    writer.write('<');
    writer.write(tagName.name);

    if (tagName.prefixes != null)
      writer.write(tagName.prefixes);

    writer.write(" xsi:nil=\"1\"");
    writer.write("/>");
  }

  /**
   * Returns an empty string when the serializer reports no attributes. Otherwise the result starts
   * with a space, ready to follow the tag name.
   */
  private String getAttributes(OutputStreamContext context, Object value, TypeMap map)
  {
    StringBuffer buffer = new StringBuffer(128);
    String annotation = getAnnotation(context, map.getSerializer().getAttributes(value));

    if (annotation != null)
    {
      buffer.append(' ');
      buffer.append(annotation);
    }

    return buffer.toString();
  }

  /**
   * Resolves the element name for localName within namespaceURI. An empty or null URI writes the
   * name unqualified and resets the default namespace with xmlns="". If the URI equals the
   * context's current namespace, the bare name is written with no declarations. Otherwise a
   * prefixed name is written, and a new prefix declares the URI as both the default and the
   * prefixed namespace.
   */
  private TagName getTagName(OutputStreamContext context, String namespaceURI, String localName)
  {
    if ((namespaceURI == null) || (namespaceURI.length() == 0))
    {
      context.setNamespace(null, null);
      return (new TagName(localName, " xmlns=\"\""));
    }

    String namespace = context.getNamespace();

    if (namespace == null)
    {
      if (namespaceURI == null)
        return new TagName(localName, null);
    }
    else if (namespace.equals(namespaceURI))
      return new TagName(localName, null);

    // Example: with no prefix yet for "urn:a", and createPrefix returning ns1, local name Foo
    // gives <ns1:Foo xmlns="urn:a" xmlns:ns1="urn:a". A known prefix gives ns1:Foo with an empty
    // prefixes string, and the context namespace is left unchanged.
    StringBuffer tag = new StringBuffer(32);
    StringBuffer prefixes = new StringBuffer(128);
    String prefix = context.getPrefix(namespaceURI);
    String newPrefix = null;

    if (prefix == null)
    {
      newPrefix = context.createPrefix(namespaceURI);
      tag.append(newPrefix);
      tag.append(':');
      tag.append(localName);

      prefixes.append(" xmlns");
      prefixes.append('=');
      prefixes.append('"');
      prefixes.append(namespaceURI);
      prefixes.append('"');

      // The context namespace is switched before returning, so nested elements in the same namespace
      // take the bare-name path.
      context.setNamespace(namespaceURI, newPrefix);

      prefixes.append(" xmlns:");
      prefixes.append(newPrefix);
      prefixes.append('=');
      prefixes.append('"');
      prefixes.append(namespaceURI);
      prefixes.append('"');
    }
    else
    {
      tag.append(prefix);
      tag.append(':');
      tag.append(localName);
    }

    return new TagName(tag.toString(), prefixes.toString());
  }

  public void writeObject(OutputStreamContext context, Object value, String localName) throws IOException
  {
    // Passes a null namespace, so the element is written unqualified with xmlns="" and the context
    // namespace is reset.
    writeObject(context, value, null, localName);
  }

  /**
   * Null elements are skipped entirely, with no nil element written, so reading the result back
   * gives a shorter array. Each remaining element goes back through the output stream under the
   * same element name.
   */
  private void writeArray(OutputStreamContext context, Object array, String namespaceURI,
                           String localName, String xmlType, String namespace) throws IOException
  {
    int length = Array.getLength(array);

    for (int i = 0; i < length; i++)
    {
      Object element = Array.get(array, i);

      if (element == null)
        continue;

      context.getOutputStream().writeObject(element, namespaceURI, localName, xmlType, namespace);
    }
  }

  /**
   * Same loop as writeArray, but each non-null element is handed to writeAttachment.
   */
  public void writeAttachmentArray(OutputStreamContext context, Object array,
                                    String namespaceURI, String localName, String xmlType) throws IOException
  {
    int length = Array.getLength(array);

    for (int i = 0; i < length; i++)
    {
      Object element = Array.get(array, i);

      if (element == null)
        continue;

      context.getOutputStream().writeAttachment(element, namespaceURI, localName, xmlType);
    }
  }

  /**
   * Builds a closing tag such as "</ns1:item>", or "</item>" when prefix is null. The namespace
   * argument is not read.
   */
  private String getEndTag(String name, String prefix, String namespace)
  {
    StringBuffer buffer = new StringBuffer(16);
    buffer.append("</");

    if (prefix != null)
    {
      buffer.append(prefix);
      buffer.append(':');
    }

    buffer.append(name);
    buffer.append('>');

    return buffer.toString();
  }

  /**
   * Builds an opening tag with declarations in single quotes. For example, prefix "p", name "a",
   * defaultPrefix "p", namespace "urn:x" and both flags set give <p:a xmlns='urn:x'
   * xmlns:p='urn:x'>, followed by tag1 and tag2, each after a space.
   */
  private String getStartTag(String name, String prefix, String defaultPrefix, String namespace,
                             String tag1, String tag2,
                             boolean installed, boolean defaultInstalled)
  {
    StringBuffer buffer = new StringBuffer(128);
    buffer.append('<');

    if (prefix != null)
    {
      buffer.append(prefix);
      buffer.append(':');
    }

    buffer.append(name);

    if (defaultInstalled)
    {
      buffer.append(" xmlns='");
      buffer.append(namespace);
      buffer.append("'");
    }

    if (installed)
    {
      buffer.append(" xmlns:");
      buffer.append(defaultPrefix);
      buffer.append("='");
      buffer.append(namespace);
      buffer.append("'");
    }

    if (tag1 != null)
    {
      buffer.append(' ');
      buffer.append(tag1);
    }

    if (tag2 != null)
    {
      buffer.append(' ');
      buffer.append(tag2);
    }

    buffer.append('>');
    return buffer.toString();
  }

  /**
   * Renders each attribute as name='value', where the value is itself a QName written as
   * prefix:local. A new prefix needed for either QName has its xmlns declaration appended just
   * before the attribute. Null attributes give null, and an empty array gives "".
   */
  private String getAnnotation(OutputStreamContext context, Attribute[] attributes)
  {
    String result = null;

    if (attributes != null)
    {
      StringBuffer buffer = new StringBuffer();

      for (int i = 0; i < attributes.length; i++)
      {
        QName name = attributes[i].getName();
        QName value = attributes[i].getValue();
        String nameLocal = name.getLocalPart();
        String nameNamespaceURI = name.getNamespaceURI();
        String valueLocal = value.getLocalPart();
        String valueNamespaceURI = value.getNamespaceURI();

        // An empty value namespace is made null so the value is written without a prefix.
        if ("".equals(valueNamespaceURI))
        {
          valueNamespaceURI = null;
        }

        String namePrefix = getOrCreatePrefix(context, buffer, nameNamespaceURI);
        String valuePrefix = getOrCreatePrefix(context, buffer, valueNamespaceURI);
        buffer.append(' ');

        if (namePrefix != null)
        {
          buffer.append(namePrefix);
          buffer.append(':');
        }

        buffer.append(nameLocal);
        buffer.append("='");

        if (valuePrefix != null)
        {
          buffer.append(valuePrefix);
          buffer.append(':');
        }

        buffer.append(valueLocal);
        buffer.append("'");
      }

      result = buffer.toString();
    }

    return result;
  }

  /**
   * A null or empty URI yields no prefix. When the context has no prefix yet, one is created and
   * its declaration goes into the caller's buffer, so it ends up inside the same start tag.
   */
  private String getOrCreatePrefix(OutputStreamContext context, StringBuffer buffer, String uri)
  {
    String prefix = null;

    if ((uri != null) && (uri.length() > 0))
    {
      prefix = context.getPrefix(uri);

      if (prefix == null)
      {
        prefix = context.createPrefix(uri);
        buffer.append(" xmlns:");
        buffer.append(prefix);
        buffer.append("='");
        buffer.append(uri);
        buffer.append("'");
      }
    }

    return prefix;
  }

  /**
   * An attribute named nil counts as nil when its value is "1" in any namespace. The value "true"
   * counts only when the attribute's namespace starts with the W3C prefix and ends with
   * "-instance".
   */
  public boolean isNil(XMLScrap element)
  {
    int length = element.getLength();

    for (int i = 0; i < length; i++)
    {
      if (element.getLocalName(i).equals(XSI_NIL))
      {
        String uri = element.getURI(i);

        if (uri.startsWith("http://www.w3.org/") && uri.endsWith("-instance"))
        {
          if (element.getValue(i).equals("true"))
            return true;
        }

        if (element.getValue(i).equals("1"))
          return true;
      }
    }

    return false;
  }

  /**
   * With a QName, it tries class plus QName in the primitive mapper, the built-in registry and the
   * context's registry, then the class alone in the same three. Without a QName, only the
   * class-alone lookups run. On a miss, Object raises MarshalerNotFoundException for the QName,
   * and a JAX-RPC value type gets a generated map that is registered and returned.
   */
  private TypeMap getTypeMapping(Class clazz, QName qName, DefaultTypeMappingRegistry mapping)
  {
    TypeMap map = null;

    if (clazz == null)
    {
      if ((map = _primitiveMapper.get(qName)) != null)
        return map;

      if ((map = _defaultMapper.get(qName)) != null)
        return map;

      if ((map = mapping.get(qName)) != null)
        return map;
    }
    else if (qName != null)
    {
      if ((map = _primitiveMapper.get(clazz, qName)) != null)
        return map;

      if ((map = _defaultMapper.get(clazz, qName)) != null)
        return map;

      if ((map = mapping.get(clazz, qName)) != null)
        return map;

      if ((map = _primitiveMapper.get(clazz)) != null)
        return map;

      if ((map = _defaultMapper.get(clazz)) != null)
        return map;

      if ((map = mapping.get(clazz)) != null)
        return map;
    }
    else if (clazz != null)
    {
      if ((map = _primitiveMapper.get(clazz)) != null)
        return map;

      if ((map = _defaultMapper.get(clazz)) != null)
        return map;

      if ((map = mapping.get(clazz)) != null)
        return map;
    }

    if (clazz.getName().equals((objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass).getName()))
    {
      throw new MarshalerNotFoundException(qName);
    }

    // Check if it is a JAXRPC ValueType
    if (ValueTypeMarshaler.isJAXRPCValueType(clazz))
    {
      TypeMap vMap = ValueTypeMarshaler.getTypeMap(clazz);
      mapping.put(vMap);
      return vMap;
    }

    throw new MarshalerNotFoundException(clazz);
  }

  /**
   * Returns the raw text of the first attribute named type whose namespace starts with the W3C
   * prefix and ends with "-instance", for example "xsd:int". Returns null when there is no such
   * attribute.
   */
  private static String getXSIType(XMLScrap element)
  {
    int length = element.getLength();

    for (int i = 0; i < length; i++)
    {
      if (element.getLocalName(i).equals("type"))
      {
        String uri = element.getURI(i);

        if ((uri != null) && uri.startsWith("http://www.w3.org/") && uri.endsWith("-instance"))
          return element.getValue(i);
      }
    }

    return null;
  }

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError so it can be thrown from
   * field initializers.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * The name is used for both the start tag and the end tag. The prefixes string holds the
   * declarations for the start tag only and may be null.
   */
  private final static class TagName
  {
    public String name;
    public String prefixes;

    public TagName(String name, String prefixes)
    {
      this.name = name;
      this.prefixes = prefixes;
    }
  }

  /**
   * Lazily cached Class objects, filled by the "field == null ? (field = loadClass(...)) : field"
   * expressions. They have no initializers, so values set while _nonPrimtiveMappings is built are
   * not reset later.
   */
  static Class objectClass;
  static Class elementClass;
  static Class byteArrayClass;
  static Class serviceObjectClass;
  static Class collectionClass;
  static Class setMappingClass;
  static Class listMappingClass;
  static Class mapMappingClass;
  static Class mapEntryMappingClass;
  static Class classMappingClass;
  static Class qNameMappingClass;
  static Class bindingMappingClass;
  static Class serviceObjectMappingClass;
  static Class soapElementMappingClass;
  static Class stackTraceMappingClass;
}
