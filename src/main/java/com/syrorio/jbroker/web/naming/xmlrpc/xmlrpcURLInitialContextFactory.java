package com.syrorio.jbroker.web.naming.xmlrpc;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

/**
 * InitialContextFactory that returns a context for "xmlrpc:" URLs.
 */
public class xmlrpcURLInitialContextFactory implements InitialContextFactory {

  /**
   * The environment is handed to the context unchanged.
   */
  public Context getInitialContext(Hashtable env) {
    return new xmlrpcURLContext(env);
  }

}
