/*
 * Outgoing client call, written as a portable OutputStream that also carries the method name,
 * whether a reply is expected, request properties (as an array or a map) and type-mapping setup.
 * endHeader marks where the header part ends. The createResponse overloads wrap a Reader over the
 * reply as a ClientResponse.
 */
package com.syrorio.jbroker.web.portable;

import com.syrorio.jbroker.web.encoding.TypeMappingRegistry;
import com.syrorio.jbroker.web.mapping.TypeMapper;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public interface  ClientRequest extends OutputStream {
  public String getMethod();
  public boolean responseExpected();
  public ClientResponse createResponse(Reader reader)throws IOException;
  public ClientResponse createResponse(Reader reader, Map props)
    throws IOException;
  public ClientResponse createResponse(Reader reader, Map props, boolean isSignalKnown)
    throws IOException;
  public void setProperties(RequestProperty[] props);
  public void _setProperties(Map props);
  public RequestProperty[] getProperties();
  public Map _getProperties();
  public void setTypeMapper(TypeMapper mapper);
  public void setTypeMappingRegistry(TypeMappingRegistry registry);
  public void endHeader()  throws IOException;
}
