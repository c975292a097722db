package com.syrorio.jbroker.web.naming.xmlrpc;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 * ObjectFactory for "xmlrpc:" URLs.
 */
public class xmlrpcURLContextFactory implements ObjectFactory {
  // ---------------------- Constants --------------------------

  private static final String XMLRPC_PREFIX = "xmlrpc:";

  //------------------------- Methods ---------------------------

  public Object getObjectInstance(Object refInfo, Name name, Context nameCtx,
    Hashtable env)
    throws Exception {

    String url = null;

    // refInfo is either a single URL or an array of URLs,
    // of which only the first is used.

    if (refInfo instanceof String) {
      url = (String) refInfo;
    }

    if (refInfo instanceof String[]) {
      String[] urls = (String[]) refInfo;
      if (urls.length > 0) {
        url = urls[0];
      }
    }

    // return null if the given URL is not an xmlrpc: URL

    if (url != null && !url.startsWith(XMLRPC_PREFIX)) {
      // Returning null tells JNDI this factory cannot handle the URL, so other factories may be
      // tried.
      return null;
    }

    Context urlCtx = new xmlrpcURLContext(env);

    return urlCtx;
  }
}
