package com.syrorio.jbroker.tools.rmi2soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A remote interface with a bean type (Account), given to rmi2soap in the tests.
 */
public interface Bank extends Remote
{
  /**
   * Takes and returns the bean, so Account is marshaled in both directions.
   */
  Account deposit(Account account, double amount) throws RemoteException;
}
