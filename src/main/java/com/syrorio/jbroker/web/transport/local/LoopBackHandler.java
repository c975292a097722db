package com.syrorio.jbroker.web.transport.local;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.core.Constants;
import com.syrorio.jbroker.web.core.MultipartRequest;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.InvokeHandler;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.portable.ServerResponse;
import com.syrorio.jbroker.web.portable.ServletSkeleton;
import com.syrorio.jbroker.web.spi.TransportHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class LoopBackHandler implements TransportHandler, Constants {

  public LoopBackHandler(Properties props) {
  }

  public String getProtocol() {
    return ("local");
  }

  public TransportEndpoint
  createEndpoint(Binding b) throws MalformedURLException {
    try {
      String className = null;
      String urlStr = b.getURLStr();
      if (urlStr.startsWith("local://")) {
        className = urlStr.substring(8);
      }
      else if (urlStr.startsWith("local:")) {
        className = urlStr.substring(6);
      }
      // The context class loader finds classes visible to the calling thread, and passing true
      // runs the class's static initialisers now.
      Class cls = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
      if (cls == null) {
        throw new java.lang.ClassNotFoundException(className);
      }
      // A class that is not a ServletSkeleton fails this cast, and the catch below wraps that
      // failure; init runs before the skeleton is handed to the endpoint.
      ServletSkeleton servlet = (ServletSkeleton) cls.newInstance();
      servlet.init();
      return new LoopBackEndPoint(servlet);
    }
    catch (Exception e) {
      // A ServiceException passes through unchanged; any other failure, such as loading,
      // instantiation or a bad cast, is reported with only its message.
      if (e instanceof ServiceException) throw ((ServiceException)e);
      throw new ServiceException("unable to create local endpoint " + e.getMessage());
    }
  }

  /**
   * Only gates the content type printout in getReader.
   */
  private static boolean _debug = false;
  private static final String _CHARSET = "charset";
  /**
   * Used when neither the response nor the request names a content type.
   */
  private static final String CONTENT_TYPE = "text/xml; charset=utf-8";

  private static class LoopBackEndPoint implements TransportEndpoint {

    private final InvokeHandler _handler;

    LoopBackEndPoint(InvokeHandler handler) {
      _handler = handler;
    }


    public void setProperty(String name, Object value) {}

    public InputStream invoke(ClientRequest in,
                        Properties properties) {
      try {
        Map requestMime = new HashMap();
        String inCt = (String)in._getProperties().get("http.content.type");
        InputStream requestSource = getInputStream(in);
        ServerResponse out  = _handler._invoke(properties, requestSource);

        // response content type, falling back to the request's, then to the default
        String outCt = (String)out._getProperties().get("http.content.type");
        if (outCt == null) {
          outCt = (String)out._getProperties().get("Content-Type");
        }
        if (outCt == null) outCt = inCt;
        if (outCt == null) outCt = CONTENT_TYPE;

        // Written into the caller's properties, which the caller reads after invoke returns.
        properties.put("Content-Type",outCt);

        return getInputStream(out);
      }
      catch (IOException ioe) {
        ioe.printStackTrace();
        // Buffering failures surface to the caller as an unchecked ServiceException.
        throw new ServiceException(ioe.getMessage());
      }
    }

    private Reader getReader(OutputStream os) throws IOException {
      return new InputStreamReader(getInputStream(os));
    }

    private InputStream getInputStream(OutputStream os) throws IOException {
      // The whole stream is copied into memory, so the returned input stream can be read after the
      // source is gone.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      os.writeTo(baos);
      return new ByteArrayInputStream(baos.toByteArray());
    }

    private Reader getReader(OutputStream os, Map mimeParts, Properties prop) throws IOException {
      String contentType = (String) os._getProperties().get("http.content.type");
      if (_debug) {
        System.out.println("http.content.type="+contentType);
      }
      String contentLocation = (String) os._getProperties().get("http.content.location");
      Reader reader;
      InputStream in = new ByteArrayInputStream(os.toByteArray());

      String encoding=null;

      // For multipart content the parts go into the caller's map and the reader covers the root
      // part only.
      if (MultipartRequest.isMultipart(contentType)) {
        MultipartRequest mr = MultipartRequest.createMultipartRequest(in, contentType, contentLocation);
        mimeParts.putAll(mr.getMIMEParts());
        reader = mr.getRoot();
      }
      else {
        // Example: "text/xml; charset=utf-8" yields encoding "utf-8"; without a charset the reader
        // uses the platform default.
        if(contentType != null) encoding = MultipartRequest.getAttributes(contentType, ";").getProperty(_CHARSET);
        reader = (encoding == null) ? (new InputStreamReader(in)) : (new InputStreamReader(in, encoding));
      }
      if (prop != null) {
        prop.setProperty("Content-Type", contentType);
        if (contentLocation != null) prop.setProperty("Content-Location", contentLocation);
      }

      return reader;
    }

  }
}
