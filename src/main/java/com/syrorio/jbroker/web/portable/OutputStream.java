package com.syrorio.jbroker.web.portable;

import java.io.IOException;

/**
 * The OutputStream interface declares methods for writing Java values
 * into a message.
 *
 */
public interface OutputStream {

    /**
     * write the given xml string directly into the message.
     */
    void writeContent(String contentXML) throws IOException;

    /**
     * write the byte value using the default schema type.
     */
    void writeByte(byte value)
        throws IOException;

    /**
     * write the byte value using the given schema type.
     * @param type xsd type
     */
    void writeByte(byte value, String type)
        throws IOException;

    /**
     * write the char value using the default schema type.
     */
    void writeChar(char value)
        throws IOException;

    /**
     * write the char value using the given schema type.
     * @param type xsd type
     */
    void writeChar(char value, String type)
        throws IOException;

    /**
     * write the boolean value using the default schema type.
     */
    void writeBoolean(boolean value)
        throws IOException;

    /**
     * write the boolean value using the given schema type.
     * @param type xsd type
     */
    void writeBoolean(boolean value, String type)
        throws IOException;

    /**
     * write the int value using the default schema type.
     */
    void writeInt(int value)
        throws IOException;

    /**
     * write the int value using the given schema type.
     * @param type xsd type
     */
    void writeInt(int value, String type)
        throws IOException;

    /**
     * write the short value using the default schema type.
     */
    void writeShort(short value)
        throws IOException;

    /**
     * write the short value using the given schema type.
     * @param type xsd type
     */
    void writeShort(short value, String type)
        throws IOException;

    /**
     * write the long value using the default schema type.
     */
    void writeLong(long value)
        throws IOException;

    /**
     * write the long value using the given schema type.
     * @param type xsd type
     */
    void writeLong(long value, String type)
        throws IOException;

    /**
     * write the float value using the default schema type.
     */
    void writeFloat(float value)
        throws IOException;

    /**
     * write the float value using the given schema type.
     * @param type xsd type
     */
    void writeFloat(float value, String type)
        throws IOException;

    /**
     * write the double value using the default schema type.
     */
    void writeDouble(double value)
        throws IOException;

    /**
     * write the double value using the given schema type.
     * @param type xsd type
     */
    void writeDouble(double value, String type)
        throws IOException;


    /**
     * Fully qualified, because this interface takes the name OutputStream within the package.
     */
    void writeTo(java.io.OutputStream outputStream)
        throws java.io.IOException;

    byte[] toByteArray() throws java.io.IOException;

    /**
     * The general form. The shorter writeObject overloads omit some of qName, namespace and type.
     * nillable is passed as a String, not a boolean.
     */
    void writeObject(Object object, String qName, String type,
                     String namespace, String nillable)
        throws IOException;

    public void writeObject(Object object)
        throws java.io.IOException;

    public void writeObject(Object object, String qName)
        throws java.io.IOException;

    public void writeObject(Object object, String qName, String namespace)
        throws java.io.IOException;

    String setEncodingStyleURI(String encodingStyleURI);
    String getEncodingStyleURI();
    String getSchemaURI();
    int size() throws java.io.IOException;
    boolean isDocument();

    /**
     * Returns this package's InputStream, not java.io.InputStream.
     */
    InputStream createInputStream() throws java.io.IOException;
    InputStream createInputStream(java.io.Reader contentIn,
                                  java.util.Map property)
        throws java.io.IOException;
    java.io.Reader createInputStreamReader()
        throws java.io.IOException;
    
    /**
     * dataHandler is typed Object, so its class is not checked at compile time.
     */
    void writeAttachment(Object dataHandler,
                         String contentId, String contentType,
                         String cidPrefix)
        throws java.io.IOException;

    java.util.Map _getProperties();
}
