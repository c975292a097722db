/*
 * Declares the single remote operation, which returns a ServiceDescription for a
 * GetServiceDescription request and can fail with registration or operation faults.
 */
package com.novell.afw.wsrp.core;

public interface WSRPV1ServiceDescriptionPortType extends  java.rmi.Remote {
    
    public com.novell.afw.wsrp.core.ServiceDescription getServiceDescription(com.novell.afw.wsrp.core.GetServiceDescription getServiceDescription)
    throws java.rmi.RemoteException, InvalidRegistrationFault_Exception, OperationFailedFault_Exception;
    
}
