/*
 * Pull-style reader over an incoming message. It offers a primitive read for each type, each with
 * a variant taking an attribute name, and object reads narrowed by type, namespace and attribute.
 * peek reports the next element's QName, and ApplicationException.readDetail loops on it until it
 * returns null, reading each element as it goes. Further methods cover encoding style, the
 * document flag, attachments, mixed content and closing.
 */
package com.syrorio.jbroker.web.portable;

import com.syrorio.jbroker.web.QName;

import java.io.IOException;

import org.xml.sax.Attributes;

/**
 * Represents the input stream.
 */

public interface InputStream {
  /**
   * Chained values: SOAP_BODY is 0, SOAP_HEADER is 1 and NEXT_ELEMENT is 2.
   */
  public static final int SOAP_BODY  = 0;
  public static final int SOAP_HEADER  = SOAP_BODY + 1;
  public static final int NEXT_ELEMENT  = SOAP_HEADER + 1;
  public byte readByte() throws IOException;
  public byte readByte(String attrib) throws IOException;
  public char readChar() throws IOException;
  public char readChar(String attrib) throws IOException;
  public boolean readBoolean() throws IOException;
  public boolean readBoolean(String attrib) throws IOException;
  public int readInt() throws IOException;
  public int readInt(String attrib) throws IOException;
  public short readShort() throws IOException;
  public short readShort(String attrib) throws IOException;
  public long readLong() throws IOException;
  public long readLong(String attrib) throws IOException;
  public float readFloat() throws IOException;
  public float readFloat(String attrib) throws IOException;
  public double readDouble() throws IOException;
  public double readDouble(String attrib) throws IOException;
  public Object readObject() throws IOException;
  public Object readObject(Class type) throws IOException ;
  public Object readObject(Class type,String namespaceURI) throws IOException;
  public Object readObject(Class type,String namespaceURI,String attribute) throws IOException;
  public Object readObject(Class type,String namespaceURI,String attribute,
    String attribute_namespaceURI,String attribute_value) throws IOException;
  public Attributes getAttributes()throws IOException;
  public QName getQName()throws IOException;
  /**
   * Shows the QName of the next element without reading it; a null result ends the reading loop in
   * ApplicationException.readDetail.
   */
  public QName peek()throws IOException;
  public String  readContent()throws IOException;
  public String setEncodingStyleURI(String encodingStyleURI);
  public String getEncodingStyleURI();
  public boolean isDocument();
  public Object readAttachment(String type,String declaringClass,Class cls)throws IOException;
  public void setMixedContent(boolean isMixed)throws IOException;
  public void close() throws IOException;
}
