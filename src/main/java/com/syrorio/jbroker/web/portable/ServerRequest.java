/*
 * A request that is read as input, can create its own replies, and supports seek.
 */
package com.syrorio.jbroker.web.portable;

public interface ServerRequest extends InputStream, ResponseHandler {

    String getMethod();
    String getAction();
    void seek(int position) throws java.io.IOException;
}
