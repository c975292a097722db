/*
 * Server-side dispatch target that turns a ServerRequest, or properties plus a raw stream, into a
 * ServerResponse.
 */
package com.syrorio.jbroker.web.portable;

import java.io.IOException;
import java.util.Properties;

public interface InvokeHandler{
  public ServerResponse _invoke(ServerRequest req)   throws IOException;
  public boolean isDocument(String operationName);
  public ServerResponse _invoke(Properties props,java.io.InputStream is)   throws IOException;
}
