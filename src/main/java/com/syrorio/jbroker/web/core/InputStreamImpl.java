package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.saaj.DataSourceImpl;
import com.syrorio.jbroker.saaj.handlers.DataContentHandlerFactoryImpl;
import com.syrorio.jbroker.util.xml.HREFNotFound;
import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.TypeMappingRegistry;
import com.syrorio.jbroker.web.mapping.TypeMapper;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.spi.EncodingStyle;
import com.syrorio.jbroker.web.spi.InputStreamContext;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import javax.activation.DataHandler;

import org.xml.sax.Attributes;

  /**
   * Base class containing common InputStream functionality.
   *
   */
public class InputStreamImpl implements InputStream {

  /**
   * Constant false, so any debug-only code keyed on it is left out at compile time.
   */
  private static final boolean _debug = false;

  /** The XMLReader retrieves the data from the stream and shares its data with the Decoder.
      Currently only one reader is created. */
  protected XMLReaderImpl _reader;

  /** Contains this inputstream's TypeSerializerRegistry and XMLReader. */
  protected final Context _context;

  /** The TypeSerializerRegistry is passed to the decoder.  If no TypeSerializerRegistry is
      explicitly set by the owning client request/response a default mapping registry will
      be created */
  protected TypeMappingRegistry _mapper;

  /** Contains the class used to deserialize the input stream. Can be changed during the stream. */
  protected EncodingStyle _encoding;

  /** The QName of the stream, i.e. name of root element. */
  protected QName _qname;

  /** Denotes if this input stream is part of a document. */
  protected boolean _isDocument;

  /**
   * Attachment parts keyed by content id with any "cid:" prefix already removed; null unless the
   * Map constructor was used.
   */
  protected Map _mimeParts;

  private final static String _href = "href";
  /**
   * Cached Class objects, loaded on first use through classForName; a race only means a repeated
   * lookup of the same class.
   */
  static Class stringClass;
  static Class byteArrayClass;
  static Class sourceClass;
  static Class dataHandlerClass;

  static {
    // Registers the factory once per class load; any error is swallowed because the factory can
    // only be set once per JVM and another component may have set it first.
    try {
      DataHandler.setDataContentHandlerFactory(DataContentHandlerFactoryImpl.getInstance());
    } catch(Throwable e) {}
  }

  //-----------------------------------------
  public InputStreamImpl(Reader reader, EncodingStyle enc, boolean isDocument, int markSize) {
    this(new XMLReaderImpl(reader), enc, isDocument, markSize);
  }

  //-----------------------------------------
  public InputStreamImpl(Reader reader, EncodingStyle enc, boolean isDocument, Map mimeParts, int markSize) {
    this(new XMLReaderImpl(reader), enc, isDocument, markSize);
    _mimeParts = mimeParts;
  }

  //-----------------------------------------
  public InputStreamImpl(XMLReader reader, EncodingStyle enc, boolean isDocument, int markSize) {
    // The cast requires the XMLReaderImpl implementation; any other XMLReader throws
    // ClassCastException.
    _reader = (XMLReaderImpl)reader;
    try {
      // A mark size of -1 means no mark; otherwise the underlying reader is marked so up to
      // markSize characters can be re-read later.
      if (markSize != -1) {
        _reader.getReader().mark(markSize);
      }
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage());
    }
    _encoding = enc;

    // If no explicit TypeSerializerRegistry is set this stream will use the default TypeSerializerRegistry.
    _mapper = new DefaultTypeMappingRegistry();
    // The context shares this stream's registry and reader; setTypeMappingRegistry keeps both in
    // step afterwards.
    _context = new Context(this, _mapper, _reader);
    _isDocument = isDocument;
  }

  /** Reads an byte primitive. */
  public byte readByte() throws IOException {
    try {
      return _encoding.readByte(_context);
    } catch (RuntimeException e) {
      // Every runtime failure reaches callers as a ServiceException, wrapped unless it already is
      // one; the other primitive readers follow the same rule.
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an byte primitive. */
  public byte readByte(String name) throws IOException {
    try {
      return _encoding.readByte(_context,name);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an char primitive. */
  public char readChar() throws IOException {
    // Reads a string and returns its first character; an empty string throws
    // StringIndexOutOfBoundsException and null throws NullPointerException.
    return ((String)this.readObject((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass)).charAt(0);
  }

  /** Reads an char primitive. */
  public char readChar(String name) throws IOException {
    return ((String)this.readObject((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass, name)).charAt(0);
  }

  /** Reads an boolean primitive. */
  public boolean readBoolean() throws IOException {
    try {
      return _encoding.readBoolean(_context);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an boolean primitive. */
  public boolean readBoolean(String name) throws IOException {
    try {
      return _encoding.readBoolean(_context,name);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an int primitive. */
  public int readInt() throws IOException {
    try {
      return _encoding.readInt(_context);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an int primitive. */
  public int readInt(String name) throws IOException {
    try {
      return _encoding.readInt(_context, name);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an short primitive. */
  public short readShort() throws IOException {
    try {
      return _encoding.readShort(_context);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an short primitive. */
  public short readShort(String name) throws IOException {
    try {
      return _encoding.readShort(_context, name);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an long primitive. */
  public long readLong() throws IOException {
    try {
      return _encoding.readLong(_context);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an long primitive. */
  public long readLong(String name) throws IOException {
    try {
      return _encoding.readLong(_context, name);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an float primitive. */
  public float readFloat() throws IOException {
    try {
      return _encoding.readFloat(_context);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an float primitive. */
  public float readFloat(String name) throws IOException {
    try {
      return _encoding.readFloat(_context, name);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an double primitive. */
  public double readDouble() throws IOException {
    try {
      return _encoding.readDouble(_context);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  /** Reads an double primitive. */
  public double readDouble(String name) throws IOException {
    try {
      return _encoding.readDouble(_context, name);
    } catch (RuntimeException e) {
      throw (e instanceof ServiceException) ? (ServiceException)e : new ServiceException(e);
    }
  }

  public Object readObject() throws IOException {
    // A null class leaves the encoding style to choose the target type.
    return readObject(null);
  }

  /** Reads an object. */
  public Object readObject(Class cls) throws IOException {
    return _encoding.readObject(_context, cls);
  }

  /** Reads an object. */
  public Object readObject(Class cls, String name) throws IOException {
    return _encoding.readObject(_context, cls, name);
  }

  public Object readObject(Class cls, String name, String namespaceURI) throws IOException {
    return _encoding.readObject(_context, cls, name, namespaceURI);
  }
  
  public Object readObject(Class cls, String localPart, String namespace, String name, String encodingStyleURI) throws IOException {
    return _encoding.readObject(_context, cls, localPart, namespace, name, encodingStyleURI);
  }

  public QName getQName() {
    return _qname;
  }

  public QName peek() throws IOException {
    XMLScrap scrap = _reader.peek();
    // Scrap type 2 marks an element start; any other scrap returns null and is not consumed.
    if (scrap.type() != XMLScrap.ELEMENT_START) {
      return null;
    } else {
      return new QName(scrap.getURI(), scrap.getLocalName());
    }
  }
  
  /** If the next data is data, read and return it else return empty string. */
  public String readContent() throws IOException {
    // Scrap type 4 is character content; it is consumed only when it is next, otherwise an empty
    // string is returned and nothing is read.
    if (_reader.peek().type() == XMLScrap.CONTENT) {
      return _reader.next(XMLScrap.CONTENT).getContent();
    }
    return "";
  }
  
  //-------------------------------------------------------------------------------------------------------------------
  // Attachment Methods
  //
  /** Read the next element's href attribute and assume it is a MIME reference.  Will throw an
      exception if assumption is incorrect. Assumes only: 1 cid/href pair in envelope, no multiRef
      and only MIME marked ids. */
  private String readAttachmentRef(String namespace, String name) throws IOException {
    XMLScrap scrap = null;
    String mimeRef = null;
    try {
      // The reader may signal an href it cannot resolve locally by throwing HREFNotFound, which
      // carries the reference.
      scrap = _reader.next();
    } catch (HREFNotFound e) {
      mimeRef = e.getHREF();
    }

    // For a nil element, optional content and then the end scrap (type 3) are consumed so the
    // stream sits past the element.
    if (scrap != null && _encoding.isNil(scrap)) {  // If nil then there isn't an href for the attachment.
      if (_reader.peek().type() == XMLScrap.CONTENT) _reader.next(XMLScrap.CONTENT);
      _reader.next(XMLScrap.ELEMENT_END);
      return null;
    }
    // Taken from the scrap when the first read returned one.
    if (scrap != null) mimeRef = scrap.getValue(null, _href);

    // Skip to next element and validate it is a reference id to the mimeRef then retrieve content.
    try {
      scrap = _reader.next();
    }  catch (HREFNotFound e) {
      mimeRef = e.getHREF();
    }
    // Consumes one more scrap; it also serves as the detail in the error message.
    scrap = _reader.next();
    if (mimeRef == null) {
      throw new IOException("Invalid MIME reference:"+scrap);
    } else  if (mimeRef.startsWith("cid:")) {
      mimeRef = mimeRef.substring(4);
    }
    return mimeRef;
  }

  public Object readAttachment(String namespace, String name, Class type) throws IOException {
    Object value = null;
    // Arrays other than byte[] go to the encoding style's array reader; byte[] is read as a single
    // attachment.
    if (type.isArray() && type != (byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass)) {
      return _encoding.readAttachmentArray(_context, type, namespace, name);
    }

    String mimeRef = readAttachmentRef(namespace, name);
    if (mimeRef == null) return null;

    // Requires that _mimeParts was supplied and holds this reference; otherwise the next line
    // throws NullPointerException.
    MultipartRequest.MIMEContent content = (MultipartRequest.MIMEContent)_mimeParts.get(mimeRef);
	// text/xml parts are parsed as XML unless the target type accepts a
	// javax.xml.transform.Source.
	boolean isXML = content.getContentType().startsWith(HTTP.TEXT_XML) &&
		            ! (sourceClass == null ? (sourceClass = classForName("javax.xml.transform.Source")):sourceClass).isAssignableFrom(type);

    DataHandler h = new DataHandler(new DataSourceImpl(new ByteArrayInputStream(content.getBytes()), null, content.getContentType(), null));

    // Callers asking for a DataHandler (or a supertype) receive the raw part, whatever its content
    // type.
    if ((dataHandlerClass == null ? (dataHandlerClass = classForName("javax.activation.DataHandler")):dataHandlerClass).isAssignableFrom(type)) {
      return h;
    }

    if (isXML) {
      value = readMimeXml(content, type);
    } else {
      value = h.getContent();
    }
    return value;
  }

  /**
   * Parses the part as its own XML document with the same encoding style and registry, marked for
   * its whole content length.
   */
  private Object readMimeXml(MultipartRequest.MIMEContent part, Class type) throws IOException {
    XMLReader reader = new XMLReaderImpl(part.getReader());
    int len = part.getContentLength();
    InputStreamImpl is = new InputStreamImpl(reader, _encoding, false, len);
    is.setTypeMappingRegistry(_mapper);
    Context context = new Context(is, _mapper, reader);
    QName qname = is.peek();
    // Requires the part to start with an element; otherwise peek returns null and this throws
    // NullPointerException.
    return _encoding.readObject(context, type, qname.getNamespaceURI(), qname.getLocalPart());
  }
  //
  //-------------------------------------------------------------------------------------------------------------------

  /** Set the Encoding style by its URI. */
  public String setEncodingStyleURI(String e) {
    String old = _encoding.getURI();
    // Resolves the URI through the default provider and returns the previous URI.
    setEncodingStyle(Provider.getProvider().getEncodingStyle(e));
    return old;
  }

  /** Get the URI of the encoding style */
  public String getEncodingStyleURI() {
    return _encoding.getURI();
  }

  /** Users and ServicesHandlers are not supposed to call this method. */
  public void setTypeMapper(TypeMapper m) {
    // Always throws; the registry-based setter replaces this one.
    throw new IllegalArgumentException("use setTypeMappingRegistry(TypeMappingRegistry);");
  }

  /** Will set the TypeSerializerRegistry for this stream only. */
  public void setTypeMappingRegistry(TypeMappingRegistry r) {
    Context con = _context;
    // Updates the context as well so encoders that read it see the new registry.
    con._mapper = _mapper = r;
  }

  /** Return the attributes of current position in stream. */
  public Attributes getAttributes() throws IOException {
    return (Attributes)_reader.current();
  }

  /** Allow or dissallow mixed content. */
  public void setMixedContent(boolean b) throws IOException {
    _reader.setAllowedMixedContent(b);
  }

  /** Set the encoding style. */
  public EncodingStyle setEncodingStyle(EncodingStyle e) {
    EncodingStyle old = _encoding;
    _encoding = e;
    return old;
  }

  public InputStreamContext getInputStreamContext() {
    return _context;
  }

  protected TypeMapper getTypeMapper() {
    throw new IllegalArgumentException("use getTypeMappingRegistry()");
  }

  protected TypeMappingRegistry getTypeMappingRegistry() {
    return _mapper;
  }

  public boolean isDocument() {
    return _isDocument;
  }

  public Map getMIMEParts() {
    return _mimeParts;
  }

  public void close() throws IOException {
    _reader.getReader().close();
  }

  /**
   * A missing class is reported as NoClassDefFoundError, an Error instead of a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


  //---------------------------------------------------------------------------
  public static class Context implements InputStreamContext {
    /**
     * Context keeps its own reader and registry; readMimeXml builds one around a separate part
     * reader.
     */
    private TypeMappingRegistry _mapper;
    private XMLReader _reader;
    private final InputStream _is;

    Context(InputStream is, TypeMappingRegistry m, XMLReader r) { _is=is; _mapper=m; _reader=r; }

    public XMLReader getXMLReader() { return _reader; }

    public void setXMLReader(XMLReader reader) { _reader = reader; }

    void setTypeMappingRegistry(TypeMappingRegistry m) { _mapper = m; }

    public TypeMappingRegistry getTypeMappingRegistry() { return _mapper; }

    public TypeMapper getTypeMapper() {
      throw new IllegalArgumentException("use getTypeMappingRegistry()");
    }

    public InputStream getInputStream() { return _is; }
  }
}
