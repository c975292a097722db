package com.syrorio.fw.util;

import java.net.URL;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Class holding static helper methods for processing URLs.
 */
public class EboUrlHelper
{
    /**
     * Get the string form of a premade url object, stripping a trailing
     * slash, if present.
     * @param url Url object to convert.
     * @return String form of the URL with a trailing slash removed.
     */
    public static String removeTrailingSlash(URL url)
    {
        return (EboStringMisc.removeTrailingSlash(url.toString()));
    }

    public static String getUrlName(URL url) {
      try {
        String path = removeTrailingSlash(url);

        int pos = path.lastIndexOf('/');

        if (pos < 0) {
          return path;
        } else {
          return path.substring(pos+1);
        }
      } catch (StringIndexOutOfBoundsException str_ioobe) {
      }

      return "";
    }
    
    public static String getUrlPath(HttpServletRequest request) {
      StringBuffer url = new StringBuffer(((ServletRequest) request).getScheme());
      url.append("://");
      url.append(((ServletRequest) request).getServerName());

      int port = ((ServletRequest) request).getServerPort();

      // Ports 80 and 443 are left out whatever the scheme, so "http" on port 443 also shows no
      // port.
      if (!(port == 80 || port == 443)) {
        url.append(':').append(port);
      }

      url.append(request.getRequestURI());

      return url.toString();
    }
}
