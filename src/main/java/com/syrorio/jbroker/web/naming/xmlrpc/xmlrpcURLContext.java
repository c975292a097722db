/*
 * Turns JNDI names of the form "xmlrpc:soap:ServiceName[@endpoint[#portName]]" into client stub
 * objects. A Name that starts with the scheme is passed on in its string form, and
 * getRootURLContext resolves the whole string through toStub with an empty remaining name, so the
 * stub is the final result. toStub checks and strips the scheme and protocol, then splits off the
 * service name, endpoint and port. It first tries a ServiceImpl class named after the service plus
 * "Impl". If that fails, it loads the service class itself and has GenericStub build the stub.
 */
package com.syrorio.jbroker.web.naming.xmlrpc;

import com.syrorio.jbroker.naming.jndi.url.GenericURLContext;
import com.syrorio.jbroker.web.core.GenericStub;
import com.syrorio.jbroker.web.xml.rpc.ServiceImpl;

import java.util.Hashtable;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ResolveResult;

class xmlrpcURLContext extends GenericURLContext {
  // --------------------- Constants ------------------------

  private static final String SCHEME_PREFIX = "xmlrpc:";
  private static final int SCHEME_PREFIX_LEN = SCHEME_PREFIX.length();
  /**
   * Skipping by the length of "soap:" is valid only because the protocol part was already checked
   * to equal "soap" (ignoring case), so the prefix is exactly five characters.
   */
  private static final int SOAP_PROTOCOL_LEN = "soap:".length();

  private static final boolean _debug = false;

  // ---------------------- Methods --------------------------

  xmlrpcURLContext(Hashtable env) {
    super(env);
  }

  protected ResolveResult getRootURLContext(String name, Hashtable env)
    throws NamingException {

    return new ResolveResult(toStub(name), "");
  }

  public Object lookup(Name name) throws NamingException {
    // Deal with name like "xmlrpc:soap:ServiceName"
    if ( name.toString().startsWith(SCHEME_PREFIX)) {
      // Names carrying the scheme are handed to the String lookup rather than resolved component
      // by component.
      return lookup(name.toString());
    }

    return super.lookup(name);
  }

  private static final Object toStub(String url)
    throws NamingException {

    String serviceName, endPoint = null, portName = null;
    Object stub = null;

    // url is in the format of
    // xmlrpc:soap:ClassName[@endpoint[#portName]]

    String toParse = url.substring(SCHEME_PREFIX_LEN);

    // class name must exist

    // skip xml protocol part
    int pos = toParse.indexOf(':');
    // A URL with no colon after the scheme, such as "xmlrpc:Foo", has no protocol part and is
    // rejected.
    if ( pos == -1 ) {
      throw new NamingException("illegal URL format");
    }
    String xmlProtocol = toParse.substring(0, pos);
    if ( !xmlProtocol.toLowerCase().equals("soap") ) {
      throw new NamingException("illegal XML protocol \"" +
        xmlProtocol + "\"");
    }

    // Trace: "xmlrpc:soap:Svc@ep#P" becomes "soap:Svc@ep#P" after the scheme is removed, and
    // "Svc@ep#P" after the protocol is removed.
    toParse = toParse.substring(SOAP_PROTOCOL_LEN);

    // class name ends at '@', if present
    pos = toParse.indexOf('@');
    if ( pos != -1 ) {
      serviceName = toParse.substring(0, pos);
    } else {
      serviceName = toParse;
    }

    if ( pos != -1 ) {
      // skip beyond '@'
      toParse = toParse.substring(serviceName.length() + 1);
      // The first '@' ends the service name, and the last '#' splits the rest. So "ep#P" gives
      // endpoint "ep" and port "P". With no '#', the whole remainder is the endpoint and the port
      // stays null.
      pos = toParse.lastIndexOf('#');
      endPoint = (pos == -1) ? toParse : toParse.substring(0, pos);
      portName = (pos == -1) ? null : toParse.substring(pos + 1);
    }

    try {
      // The "Impl" class is loaded and initialised through the thread's context class loader and
      // cast to ServiceImpl. The endpoint is applied only when the URL named one.
      ServiceImpl stubClass =
        (ServiceImpl) Class.forName(serviceName + "Impl", true, Thread.currentThread().getContextClassLoader()).newInstance();
      if ( endPoint != null ) stubClass.setTargetEndPoint(endPoint);
      stub = stubClass;
    } catch ( InstantiationException e ) {
      throw new NamingException(e.getMessage());
    } catch ( IllegalAccessException e ) {
      throw new NamingException(e.getMessage());
    } catch ( Exception e ) {

      // Any other failure on the first path, such as a missing "Impl" class or a failed cast,
      // falls back to loading the service class itself. Instantiation and access failures are not
      // retried; they become NamingExceptions.
      try {
        Class stubClass = Class.forName(serviceName, true, Thread.currentThread().getContextClassLoader());

        if ( stubClass == null ) {
          throw new NamingException("unable to load \"" + serviceName + ".class\"");
        }
        stub =  GenericStub._loadStub(xmlProtocol, endPoint, portName, stubClass);
      } catch ( ClassNotFoundException e1 ) {
        throw new NamingException(e1.getMessage());
      }

    }

    return(stub);
  }
}
