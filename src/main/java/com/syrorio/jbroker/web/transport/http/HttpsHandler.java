package com.syrorio.jbroker.web.transport.http;

import com.syrorio.jbroker.util.JavaVMUtil;
import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.spi.TransportHandler;

import java.net.MalformedURLException;
import java.util.Map;
import java.util.Properties;

public class HttpsHandler extends HttpHandler
{

  static
  {
    try
    {
      // Runs once at class load, so a missing SSL library fails here rather than on the first
      // request.
      init(null);
    }
    catch (Exception e)
    {
        e.printStackTrace();
        // Only the message is kept, so the cause is visible only in the printed stack trace.
        throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Constructor - Creates a new instance of the handler
   *
   */
  public HttpsHandler(Properties props)
  {
      super(props);
  }

    /**
     * method for getting the protocol
     */
  public String getProtocol()
  {
      return "https";
  }
  
  /**
   * Internal initialization method. This method will attempt to load
   * the Phaos socket factory and the Phaos HTTPS URL stream handler
   * factory class.
   */
  public static synchronized void init(Map properties)
                throws MalformedURLException
  {
      try
      {
        PhaosSSLSocketFactory.getInstance();
        // Loaded only to check that the class is present; no stream handler factory is installed
        // here.
        Class.forName("com.phaos.https.HttpsURLStreamHandlerFactory");
      }
      catch (ClassNotFoundException e)
      {
          if (JavaVMUtil.isPost13())
          {
              return;
          }

          throw new MalformedURLException(
              "failed to set https handler; " +
              "please ensure that jbroker-ssl.jar is in your CLASSPATH");
      }
      catch(java.lang.NoClassDefFoundError e)
      {
        if(JavaVMUtil.isPost13())
            return;
        else
          throw new MalformedURLException(
              "failed to set https handler; " +
              "please ensure that jbroker-ssl.jar is in your CLASSPATH");
      }

      return;
  }

  /**
   * Creates a tranport endpoint for a service object
   */
  public TransportHandler.TransportEndpoint createEndpoint(ServiceObject obj)
          throws MalformedURLException
  {
    // The endpoint is bound to the object's current binding at creation and does not follow later
    // binding changes.
    return new HttpsEndPoint(obj._getCurrentBinding());
  }


  /**
   * Creates a tranport endpoint for a given binding.
   */
  public TransportHandler.TransportEndpoint createEndpoint(Binding binding)
        throws MalformedURLException
  {
    return new HttpsEndPoint(binding);
  }

}
