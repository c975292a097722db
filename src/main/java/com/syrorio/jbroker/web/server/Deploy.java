/*
 * Remote interface with three operations: deploy takes a name and bytes, undeploy a name, and list
 * returns strings.
 */
package com.syrorio.jbroker.web.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Deploy extends Remote {

    public void deploy(String warName, byte[] data) throws RemoteException;

    public void undeploy(String warName) throws RemoteException;

    public String[] list() throws RemoteException;

}
