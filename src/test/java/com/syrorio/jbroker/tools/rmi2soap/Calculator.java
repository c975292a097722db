package com.syrorio.jbroker.tools.rmi2soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A remote interface given to rmi2wsdl and rmi2soap in the tests.
 */
public interface Calculator extends Remote
{
  /**
   * The WSDL test expects exactly two operations, with add listed first.
   */
  int add(int a, int b) throws RemoteException;

  String echo(String text) throws RemoteException;
}
