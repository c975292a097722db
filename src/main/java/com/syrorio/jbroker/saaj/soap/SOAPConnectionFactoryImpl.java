/*
 * A SAAJ connection factory that returns a new SOAPConnectionImpl on every call, either with no
 * arguments or with the given property map handed to its constructor.
 */
package com.syrorio.jbroker.saaj.soap;

import java.util.Map;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;

public class SOAPConnectionFactoryImpl extends SOAPConnectionFactory
{
  public SOAPConnection createConnection() throws SOAPException
  {
    return new SOAPConnectionImpl();
  }

  public SOAPConnection createConnection(Map properties) throws SOAPException
  {
    return new SOAPConnectionImpl(properties);
  }

}
