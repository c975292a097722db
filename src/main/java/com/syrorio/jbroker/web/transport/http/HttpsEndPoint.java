package com.syrorio.jbroker.web.transport.http;

import com.phaos.SSL.SSLParams;
import com.syrorio.jbroker.web.Binding;

import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

public class HttpsEndPoint extends HttpEndPoint
{

  static
  {
    // Loading the factory class runs its static init, which registers it for "https" before any
    // endpoint executes a request.
    PhaosSSLSocketFactory.getInstance();
  }

  /**
   * Lock shared by every instance, since the socket factory holding the params is a single global.
   */
  private static final String _SSL_REQUESTS = "_SSL_SYNCER";

  // ssl params are rebuilt only after a "wssdk.ssl" property has changed
  private SSLParams _ssl_params;
  /**
   * Starts true so the first request builds params from the properties.
   */
  private boolean _SSL_PARAM_CHANGED = true;
  private static final String _WSSDK_SSL = "wssdk.ssl";

  /**
   * Constructor - create a HttpsEndPoint for a binding.
   *
   * @exception  MalformedURLException endpoint address was malformed.
   */
  HttpsEndPoint(Binding binding)
        throws MalformedURLException
  {
    super(binding);
  }

  public void setProperty(String name, Object value)
  {
    super.setProperty(name, value);
    if (name.startsWith(_WSSDK_SSL))
    {
      _SSL_PARAM_CHANGED = true;
    }
  }
  /**
   * Execute the HTTPS method for this binding.
   *
   * @param httpClient the client to use for the execution
   * @param hostConfig the host configuration to connect with
   * @param method the method to execute
   */
  protected void executeMethod(HttpClient httpClient,
      HostConfiguration hostConfig, PostMethod method)
          throws IOException
  {
    // Setting the shared params and executing must happen under one lock, or another endpoint
    // could swap params in between.
    synchronized (_SSL_REQUESTS)
    {
      if (_SSL_PARAM_CHANGED)
      {
        _ssl_params = PhaosSSLSocketFactory.getSSLParams(_properties);
        _SSL_PARAM_CHANGED = false;
      }
      // Set on every call because another endpoint may have installed its own params since this
      // one last ran.
      PhaosSSLSocketFactory.getInstance().setSSLParams(_ssl_params);
      httpClient.executeMethod(hostConfig, method);
    }
  }

}
