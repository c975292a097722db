package com.syrorio.fw.resource.net.s3resource;

import com.syrorio.fw.resource.net.EboResourceURLConnection;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * URLStreamHandler that opens resource connections for its URLs.
 */
public
class 	Handler
extends URLStreamHandler
{
  /**
   * Return a resource connection for the given URL
   *
   */
  protected URLConnection openConnection(URL url) {
    // Every URL handled here gets the same resource connection type, whatever its host or path.
    return new EboResourceURLConnection(url);
  }
}
