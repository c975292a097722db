package com.syrorio.fw.util.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A header value that can be read from raw bytes, written back out and exchanged as a string or
 * object.
 */
public interface HeaderValue {
    /**
     * Dump the header contents to the given output stream.
     */
    public void emit(OutputStream out) throws IOException;

    /**
     * Add the contents of the given byte array to the header value.
     */
    public void addBytes(byte[] buffer, int offset, int len);

    /**
     * Set the header value to the contents of the given byte array.
     */
    public void setBytes(byte[] buffer, int offset, int len);

    /**
     * Return the header value.
     */
    public Object getValue();

    /**
     * Return this header value in its external string form.
     */
    public String toExternalForm();

    /**
     * Append this header value to the given buffer.
     */
    public void appendValue(HttpBuffer dest);
}
