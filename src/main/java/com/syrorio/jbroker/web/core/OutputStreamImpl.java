package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.saaj.handlers.DataContentHandlerFactoryImpl;
import com.syrorio.jbroker.util.IntHashtable;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.TypeMappingRegistry;
import com.syrorio.jbroker.web.mapping.TypeMapper;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.spi.EncodingStyle;
import com.syrorio.jbroker.web.spi.OutputStreamContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Multipart;

/**
 * Serializes values into an in-memory byte buffer through a character writer, delegating the
 * encoding of each value to the current EncodingStyle. When MIME headers are given, the buffer
 * starts with a MIME boundary and header block, and writeAttachment collects parts that
 * writeMIMEParts appends later.
 */
public class OutputStreamImpl implements OutputStream
{
  protected int                 _idGen;
  protected int                 _size;
  protected Writer              _writer;
  protected TypeMappingRegistry _mapper;
  protected EncodingStyle       _encodingStyle;
  protected ByteArrayOutputStream _bytesOS;
  protected Context             _context;
  protected String              _schemaURI;
  protected String              _soapURI;
  protected boolean             _isDocument;
  protected final Map              _props = new HashMap();
  private final ArrayList          _attachments = new ArrayList();
  private static final String      _ATTACHMENT = "attachment_";
  private static final String      _mimeBoundary = "--MIME_boundary";
  private static final String      _contentID    = "Content-ID";
  private static final String      _contentType  = "Content-Type";
  private static boolean           _debug = false;
  // lazily loaded classes used for type checks
  static Class                     byteArrayClass;
  static Class                     xmlSourceClass;
  static Class                     dataHandlerClass;
  static Class                     multipartClass;

  static {
    if (System.getProperty("SOAP_DEBUG") != null) {
      _debug = true;
    }
    try {
      // The activation framework accepts this factory only once per JVM, so a second attempt
      // throws; that is why any Throwable is swallowed here.
      DataHandler.setDataContentHandlerFactory(DataContentHandlerFactoryImpl.getInstance());
    }
    catch (Throwable e) {
      // factory may already have been set
    }
  }

  protected OutputStreamImpl (byte[] data, String encoding) throws IOException   {
    // Starts from a copy of the given bytes, so later writes append after the existing content
    // rather than overwriting it.
    _bytesOS  = new ByteArrayOutputStream(data.length);
    _bytesOS.write(data);
    _writer   = new OutputStreamWriter(_bytesOS, encoding);
  }

  public OutputStreamImpl (boolean isDocument, Properties mimeHeaders, String encoding) {
    this(1024, isDocument, mimeHeaders, encoding);
  }

  protected OutputStreamImpl(HashMap map, boolean isDocument, Properties mimeHeaders,
    String encoding)
  {
    this(1024, map, isDocument, mimeHeaders, encoding);
  }

  protected OutputStreamImpl(int initialSize, HashMap map, boolean isDocument,
    Properties mimeHeaders, String encoding)
  {
    this(initialSize, isDocument, mimeHeaders, encoding);
    // The given map becomes the URI-to-prefix table of the root context, and a child context is
    // pushed on top of it. Prefixes created later go into the child, so the caller's map is only
    // read and never receives new entries.
    _context.setU2PMap(map);
    // create new context to setup new pair of map's
    _context = new Context(_context);
  }

  public OutputStreamImpl (int initialSize, boolean isDocument,
    Properties mimeHeaders, String encoding)
  {
    try {
    _isDocument       = isDocument;
    _bytesOS          = new ByteArrayOutputStream(initialSize);
    _mapper           = new DefaultTypeMappingRegistry();
    //
    // if not nulll, this might be a client side request with multipart message
    //
    if (mimeHeaders != null) {
      // A multipart envelope is always written as UTF-8, whatever encoding is requested, so the
      // boundary and header lines share one fixed charset.
      _writer         = new OutputStreamWriter(_bytesOS, "UTF-8");
      writeMIMEBoundary(_mimeBoundary);
      _writer.write('\n');
      writeHeaders(mimeHeaders);
      _writer.write('\n');
      // The flush moves the header characters into _bytesOS now, so any byte-level writes made
      // later come after them.
      _writer.flush();
    }
    else  {
      _writer          = new OutputStreamWriter(_bytesOS, encoding);
    }

    _context          = new Context(this, _writer, _mapper, null);
    }
    catch (Exception e)   {
      // Every checked failure, such as an unsupported encoding name, is rethrown as an Error that
      // keeps only the message.
      throw new Error(e.getMessage());
    }
  }

  public void writeContent(String data) throws IOException  {
    if (data != null)    {
      _writer.write(data);
    }
  }

  public void writeByte (byte value) throws IOException  {
    // Default ids are a type letter followed by a shared counter, e.g. "b1", "i2", "o3". Byte and
    // boolean both use "b", but the shared counter keeps the ids distinct.
    writeByte(value, "b" + (++_idGen));
  }

  public void writeByte (byte value, String id) throws IOException   {
    // _encodingStyle has no default value, so setEncodingStyle must be called before any write
    // method, or a NullPointerException follows.
    _encodingStyle.writeByte(_context, value, id);
  }

  public void writeChar (char value) throws IOException   {
    writeChar(value, "c" + (++_idGen));
  }

  public void writeChar (char value, String id) throws IOException  {
    writeObject(new String(new char[] {value}), id);
  }

  public void writeBoolean (boolean value) throws IOException  {
    writeBoolean(value, "b" + (++_idGen));
  }

  public void writeBoolean (boolean value, String id) throws IOException  {
    _encodingStyle.writeBoolean(_context, value, id);
  }

  public void writeInt (int value) throws IOException  {
    writeInt(value, "i" + (++_idGen));
  }

  public void writeInt (int value, String id) throws IOException  {
    _encodingStyle.writeInt(_context, value, id);
  }

  public void writeShort (short value) throws IOException  {
    writeShort(value, "s" + (++_idGen));
  }

  public void writeShort (short value, String id) throws IOException  {
    _encodingStyle.writeShort(_context, value, id);
  }

  public void writeLong(long value) throws IOException   {
    writeLong(value, "l" + (++_idGen));
  }

  public void writeLong(long value, String id) throws IOException  {
     _encodingStyle.writeLong(_context, value, id);
  }

  public void writeFloat (float value) throws IOException   {
    writeFloat(value, "f" + (++_idGen));
  }

  public void writeFloat (float value, String id) throws IOException  {
    _encodingStyle.writeFloat(_context, value, id);
  }

  public void writeDouble (double value) throws IOException   {
    writeDouble(value, "d" + (++_idGen));
  }

  public void writeDouble (double value, String id) throws IOException   {
    _encodingStyle.writeDouble(_context, value, id);
  }

  public void writeObject (Object value) throws IOException   {
    writeObject(value, "o" + (++_idGen));
  }

  public void writeObject (Object value, String id) throws IOException   {
    // A child context is pushed for each object so that namespace prefixes declared while encoding
    // it stay local. The finally block pops it again even when encoding throws, which keeps the
    // stack balanced.
    _context = new Context(_context);
    try {
      _encodingStyle.writeObject(_context, value, id);
    }
    finally {
      _context = _context._prev;
    }
  }

  public void writeObject(Object value, String id, String kind) throws IOException   {
    _context = new Context(_context);
    try    {
      _encodingStyle.writeObject(_context, value, id, kind);
    }
    finally {
      _context = _context._prev;
    }
  }

  public void writeObject (Object value, String id, String name, String type, String ns)
    throws IOException   {
    _context = new Context(_context);
    try    {
      _encodingStyle.writeObject(_context, value, id, name, type, ns);
    }
    finally  {
      _context = _context._prev;
    }
  }

  public void writeObject (Object value, String id, String name, String type)
    throws IOException   {
    _context = new Context(_context);
    try    {
      _encodingStyle.writeObject(_context, value, id, name, type);
    }
    finally  {
      _context = _context._prev;
    }
  }

  public boolean isDocument() {return _isDocument;}
  protected Context newContext() {return new Context(_context);}

  public void writeObject(String encodingStyleURI, Object value, String id)
    throws IOException {
    if (encodingStyleURI == null)   {
      writeObject(value, id);
    }
    else  {
      // The caller's style is restored in the finally block even if setEncodingStyleURI or the
      // write throws.
      final EncodingStyle saveStyle = _encodingStyle;
      try {
        setEncodingStyleURI(encodingStyleURI);
        writeObject(value, id);
      }
      finally {
        _encodingStyle = saveStyle;
      }
    }
  }

  public String setEncodingStyleURI (String suri)
  {
    throw new Error("setEncodingStyleURI not implemented");
  }

  public String getEncodingStyleURI() {return _encodingStyle.getURI();}

  public String getSchemaURI() {return _schemaURI;}

  public InputStream createInputStream()
    throws IOException   {
    return createInputStream(getReader(), getMimeParts(), size());
  }

  public InputStream createInputStream(final Reader reader, final Map mimeParts)
    throws IOException  {
    // The reader argument is ignored, and the stream's own buffered content is read instead.
    return createInputStream(getReader(), mimeParts, size());
  }

  public InputStream createInputStream(final Reader reader, final Map mimeParts, int length)
    throws IOException  {
    return new InputStreamImpl(reader, _encodingStyle, _isDocument, mimeParts, length);
  }

  public Reader createInputStreamReader()
    throws IOException   {
    return getReader();
  }

  public int size() throws IOException  {
    // flush pending characters before measuring
    _writer.flush();
    // Counts bytes, not characters. With a multibyte encoding such as UTF-8, this can be larger
    // than the number of characters written.
    return _bytesOS.size();
  }

  /**
   * Write internal buffer to given output stream
   */
  public void writeTo(java.io.OutputStream os) throws IOException  {
    // Characters still pending in _writer are flushed first, so they are included in the output.
    _writer.flush();
    if (_debug)   {
      byte[]    buf = _bytesOS.toByteArray();
      System.out.println( new String(buf));
    }
    _bytesOS.writeTo(os);
  }

  /**
   * Potentially the most interesting method of this class -
   * it returns internal byte array buffer where all encoded data has been stored.
   * Under no circumstances can modify the returned byte array !!!
   */
  public byte[] toByteArray() throws IOException  {
    _writer.flush();
    // The returned array is the live internal buffer, and it is usually longer than size(). Only
    // the first size() bytes are valid, and any later write can change or replace the array.
    byte[] buf = _bytesOS._getProtectedBuf();
    if (_debug)   {
      System.out.println( new String(buf));
    }
    return buf;
  }

  public Map _getProperties() {return _props;}
  //
  // It checks abnormal conditions, and calls corresponding methods of each
  // encoding style implementation.
  // It also builds the ARRAY of attachment parts which later will be written to the output
  // stream.
  //
  public void writeAttachment(Object value, String nsuri, String typeName,
    String mime) throws IOException  {
    if (value == null)    {
      // The null entry still takes up an index, so the content-ids of later attachments keep
      // counting up, e.g. attachment_0 then attachment_2.
      _attachments.add(null); // place holder
      // not necessarily encoding style would know how to encode it - it might
      // literally decide to call writeAttachment
      _encodingStyle.writeObject(_context, value, nsuri, typeName);
      return;
    }
    Class clas = value.getClass();
    if (clas.isArray())  {  // returns false if clas == Object.class
      // if this object is any array OTHER than byte[]
      if (clas != ((byteArrayClass == null) ? byteArrayClass = loadClass("[B"):byteArrayClass))   {
        // Call to writeAttachmentArray. Its up to ES to decide how to encode the
        // data and call REB back for the each individual element
        // This aray is a normal Java array, not MIME compliant
        _encodingStyle.writeAttachmentArray(_context, value, nsuri, typeName, mime);
        return;
      }
    }
    // Attachment is MIME compliant, WE are going to build MIME packages for the
    // attchment.
    int n = _attachments.size();
    // The content-id is taken from the list size before the add below, e.g. "attachment_0" for the
    // first part, and it matches the href written in the reference element.
    String cid = _ATTACHMENT + n;
    writeAttachmentRef(nsuri, typeName, cid);
    //
    // Set flag about XML source, we want to handle it differently and rather
    // than using of AF we use native XML parser
    //
    boolean isXML = false;
    if (mime.startsWith("text/xml"))   {
      // Source and DataHandler values already carry XML in their own form, so only other object
      // types get the mimeXml flag and go through the encoding style.
      if ((xmlSourceClass == null ? xmlSourceClass = loadClass("javax.xml.transform.Source") :
        xmlSourceClass).isAssignableFrom(clas) || (dataHandlerClass == null ?
        dataHandlerClass = loadClass("javax.activation.DataHandler") :
        dataHandlerClass).isAssignableFrom(clas))
          {}
      else {
        // we'll use this flag during rendering MIME parts
        isXML=true;
      }
    }
    _attachments.add(new MIMEPart(mime, cid, value, isXML)); // write blob
    // Flushes the reference element into _bytesOS, keeping character output and byte output in the
    // right order.
    _writer.flush();
  }

  private void writeAttachmentRef(String nameSpaceURI, String qName, String cid)
    throws IOException   {
    String prefix = null;
    boolean useDecl = false;
    if (nameSpaceURI == null) {
      useDecl = false;
    }
    else  {
      prefix  = _context.getPrefix(nameSpaceURI);
      // When the namespace is already bound in scope, the element uses that prefix and only an
      // empty default xmlns is written. A prefix declaration is written only when it is newly
      // created here.
      if (prefix == null)    {
        prefix  = _context.createPrefix(nameSpaceURI);
        useDecl = true;
      }
    }
    _writer.write('<');
    if (prefix != null)  {
      _writer.write(prefix);
      _writer.write(':');
    }
    _writer.write(qName);
    _writer.write(' ');
    _writer.write("href=\"");
    _writer.write("cid:");
    _writer.write(cid);
    _writer.write('\"');
    _writer.write(' ');
    _writer.write("xmlns");
    if (useDecl)  {
      _writer.write(":" + prefix);
    }
    _writer.write('=');
    _writer.write('"');
    if (useDecl) {
      _writer.write(nameSpaceURI);
    }
    _writer.write('\"');
    _writer.write(' ');
    _writer.write('/');
    _writer.write('>');
  }

  /**
   * If any <data> objects will call writeAttachment method,
   * then this method should be finally called to write all MIME parts
   */
  protected void writeMIMEParts() throws IOException  {
    int n = _attachments.size();
    // When there are no attachments, neither part boundaries nor the closing "--" marker are
    // written.
    if (n == 0) return;
    for (int i = 0; i < n; ++i)   {
      writeMIMEPart((MIMEPart)_attachments.get(i));
    }
    _writer.write('\n');
    writeMIMEBoundary(_mimeBoundary);
    _writer.write('-');
    _writer.write('-');
    _writer.flush();
  }

  private void writeMIMEPart(MIMEPart part) throws IOException   {
    if (part == null) return; // skip null parts
    DataHandler dh=null;
    final Class class_ = part.getObject().getClass();
    // A DataHandler is written as it stands, and its own content type replaces the declared mime
    // type.
    if ((dataHandlerClass == null ? dataHandlerClass =
      loadClass("javax.activation.DataHandler") : dataHandlerClass).
        isAssignableFrom(class_))    {
      dh = (DataHandler)part.getObject();
      //
      // use the data handler's own content type
      //
      part.setContentType(dh.getContentType());
    }
    else if (!(part.isMimeXml())) {
      //
      // Ok, we got normal Java object, and mime-type, try to build data handler
      //
      dh =  new DataHandler(part.getObject(), part.getContentType());
      //
      // javamail's MIME multipart carries its own content type,
      // which has already been set in the multipart
      //
      if ((multipartClass == null ? multipartClass =
        loadClass("javax.mail.Multipart") :
        multipartClass).isAssignableFrom(class_))    {
        part.setContentType(((Multipart)part.
          getObject()).getContentType());
      }
    }
    //
    // Now write MIME part: boundary and headers first
    //
    _writer.write('\n');
    writeMIMEBoundary(_mimeBoundary);
    _writer.write('\n');
    writeHeaders(part);
    _writer.write('\n');
    // The headers must reach _bytesOS before dh.writeTo writes bytes straight into it; without
    // this flush the part body would come before its headers.
    _writer.flush(); // REQUIRED!!!
    //
    // XML data is written through the encoding style
    //
    if (part.isMimeXml())   {
      // A fresh root context is used, so no prefixes declared in the body are assumed to be in
      // scope inside the part.
      Context context = new Context(this, _writer, _mapper, null);
      _encodingStyle.writeObject(context, part.getObject(), null, "mimeXml");
    }
    else  {
      dh.writeTo(_bytesOS);
    }
    _bytesOS.flush();
  }

  /**
   * Write necessary MIME headers - content-type, and content-id
   */
  private void writeHeaders(MIMEPart part) throws IOException  {
    //
    // write content type
    //
    _writer.write(_contentType);
    _writer.write(':');
    _writer.write(' ');
    _writer.write(part.getContentType());
    _writer.write('\n');
    //
    // write content id
    //
    _writer.write("Content-Id");
    _writer.write(':');
    _writer.write(' ');
    _writer.write(part.getContentID());
    _writer.write('\n');
  }

  /**
   * The headers are written in the Properties iteration order, which is not defined. A non-String
   * key or value makes the cast fail.
   */
  private void writeHeaders(Properties headers) throws IOException   {
    for (Iterator i=headers.entrySet().iterator(); i.hasNext();)   {
      Map.Entry entry = (Map.Entry)i.next();
      _writer.write((String)entry.getKey());
      _writer.write(':');
      _writer.write(' ');
      _writer.write((String)entry.getValue());
      _writer.write('\n');
    }
  }

  public void writeMIMEBoundary(String value) throws IOException  {
    _writer.write(value);
  }

  private void writeHeader(String key, String value) throws IOException  {
    _writer.write(key);
    _writer.write(':');
    _writer.write(value);
    _writer.write('\n');
  }

public void reset(byte[] bytes) throws IOException  {
    // Replaces the byte content but not the writer, so characters still buffered in _writer would
    // be appended after these bytes at the next flush.
    _bytesOS.reset();
    _bytesOS.write(bytes);
}

protected Reader getReader() throws IOException  {
    _writer.flush();
    byte[] bytes = _bytesOS.toByteArray();
    if (_debug)   {
      System.out.println( new String(bytes));
    }
    ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytes);
    // Decodes with the encoding the writer used.
    if (_writer instanceof OutputStreamWriter) {
      return new InputStreamReader(bytesIn, ((OutputStreamWriter)_writer).getEncoding());
    }
    return new InputStreamReader(bytesIn);
}

  protected Map getMimeParts(){
        // Returns null rather than an empty map when no attachment was ever added; if only null
        // placeholders were added, the map is empty.
        if (_attachments.size()==0){
        return null;
        }
        Iterator iter = _attachments.iterator();
        HashMap map = new HashMap();
        while (iter.hasNext()){
        MIMEPart mp = (MIMEPart)iter.next();
        if (mp != null){ // skip null place holders
        map.put(mp.getContentID(), mp);
        }
        }
        return map;
  }

  public void setTypeMappingRegistry(
    final TypeMappingRegistry typeMappingRegistry)
  {
    // Updates only the current context and the stream; parent contexts keep their previous
    // registry.
    _context._mapper = _mapper = typeMappingRegistry;
  }

  protected TypeMappingRegistry getTypeMappingRegistry() {return _mapper;}

  public void setTypeMapper(TypeMapper typeMapper)
  {
     _context._mapper = _mapper = new DefaultTypeMappingRegistry(typeMapper);
  }

  protected TypeMapper getTypeMapper()
  {
     throw new Error("call getTypeMappingRegistry() instead!");
  }

  public void write (java.io.OutputStream os) throws IOException  {
    // The writer is flushed before the buffer is copied, so characters still pending in the writer
    // are included in the output.
    _writer.flush();
    _bytesOS.writeTo(os);
  }

  public void setEncodingStyle (EncodingStyle encodingStyle)  {
    if (encodingStyle == null)    {
      throw new NullPointerException("encoding style can't be null");
    }
    _encodingStyle   = encodingStyle;
  }

  public void setSchemaURI(String schemaURI) {_schemaURI = schemaURI;}
  public OutputStreamContext getContext(){return _context;}

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)   {
      // A missing class surfaces as an Error, with the original cause reduced to its message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

/**
 * Gives access to the internal buffer of ByteArrayOutputStream
 */
private static class ByteArrayOutputStream extends java.io.ByteArrayOutputStream  {
  private ByteArrayOutputStream(int initialSize) {
    super(initialSize);
  }

  private byte[] _getProtectedBuf()  {
    return buf;
  }
}

/**
 * Internal strictly private class, used only by MIME related methods.
 */
static class MIMEPart  {
  private String   _contentID;
  private String   _contentType;
  private Object   _object;
  private boolean _isMimeXml;

  public String getContentID()  {return _contentID;}
  public String getContentType(){return _contentType;}
  public void   setContentType(String contentType){_contentType = contentType;}
  public Object getObject()     {return _object;}
  public boolean isMimeXml()    {return _isMimeXml;}

  MIMEPart(String contentType, String contentID, Object object, boolean isXML)  {
    _contentType  = contentType;
    _contentID    = contentID;
    _object       = object;
    _isMimeXml    = isXML;
  }
}

public final static class Context implements OutputStreamContext   {
  private int                 _nsGen;
  private TypeMappingRegistry _mapper;
  private final java.io.Writer      _writer;
  private final OutputStream  _os;
  private HashMap             _uri2Prefix;
  private HashMap             _prefix2URI;
  private final Context       _prev;
  private String              _currentURI;
  private String              _currentPrefix;
  // used for tracking requested objects
  private final IntHashtable _table;

  /**
   * A child shares the parent's writer, stream, registry and id table, and starts with empty
   * prefix maps, so lookups fall back to the parents.
   */
  Context(Context context) {
    this(context._os, context._writer, context._mapper, context);
  }

  Context(Context context, HashMap uri2Prefix, HashMap prefix2URI) {
    this(context);
    _uri2Prefix = uri2Prefix;
    _prefix2URI = prefix2URI;
  }

  Context(OutputStream os, java.io.Writer writer, TypeMappingRegistry mapper,
    Context context) {
    _os = os;
    _prev = context;
    _writer = writer;
    _mapper = mapper;
    if (_prev != null)  {
      // The prefix counter is copied, not shared, so sibling contexts can each generate the same
      // "nsN" prefix.
      _nsGen = _prev._nsGen;
      _currentURI = _prev._currentURI;
      _currentPrefix = _prev._currentPrefix;
      // One id table is shared across the whole context chain, so object ids are tracked across
      // nested writes.
      _table = context._table;
    }
    else   {
      _table = new IntHashtable();
    }
  }

  void setU2PMap(HashMap map) {_uri2Prefix = map;}
  void setP2UMap(HashMap map) {_prefix2URI = map;}

  public java.io.Writer getWriter(){return _writer;}

  public TypeMappingRegistry getTypeMappingRegistry()  {return  _mapper;}

  void setTypeMappingRegistry(TypeMappingRegistry mapper)  {_mapper = mapper;}

  public TypeMapper getTypeMapper()  {
    throw new Error("call getTypeMappingRegistry()");
  }

  public OutputStream getOutputStream(){return _os;}
  public String getNamespace() {return _currentURI;}
  public String getPrefix() {return _currentPrefix;}
  public String getPrefix(String uri) {
    // The xml prefix is bound to the XML namespace by definition, and no other prefix may be.
    if ("http://www.w3.org/XML/1998/namespace".equals(uri)) {
      return "xml";
    }
    String prefix = null;
    if (_uri2Prefix != null) {
      prefix = (String) _uri2Prefix.get(uri);
    }
    if (prefix == null && _prev != null)  {
      prefix = _prev.getPrefix(uri);
    }
    return prefix;
  }

  public String getNamespaceURI(String prefix)  {
    String uri = null;
    if (_prefix2URI != null)  {
      uri = (String)_prefix2URI.get(prefix);
    }
    if (uri == null && _prev != null)  {
      uri = _prev.getNamespaceURI(prefix);
    }
    return uri;
  }

  public String createPrefix(String uri) {
    // Generates "ns1", "ns2" and so on from this context's counter, e.g. a child copied at 2
    // creates "ns3".
    final String prefix = "ns" + (++_nsGen);
    createPrefix(prefix, uri);
    return prefix;
  }

  public void createPrefix(String prefix, String uri) {
    if (_uri2Prefix == null) {
      _uri2Prefix = new HashMap();
    }
    // A URI that is mapped again overwrites its earlier prefix in this context, but the old
    // prefix's reverse entry stays behind.
    _uri2Prefix.put(uri, prefix);
    if (_prefix2URI == null) {
      _prefix2URI = new HashMap();
    }
    _prefix2URI.put(prefix, uri);
  }

  public void setNamespace(String uri, String prefix) {
    _currentURI = uri;
    _currentPrefix = prefix;
  }

  public IntHashtable getIdTable()  {return _table;}
}
}
