/*
 * Declares the remote registration contract. register takes RegistrationData and yields a
 * RegistrationContext, modifyRegistration takes a ModifyRegistration request and returns a
 * RegistrationState, and deregister takes a RegistrationContext and returns a ReturnAny.
 */
package com.novell.afw.wsrp.core;

public interface WSRPV1RegistrationPortType extends  java.rmi.Remote {
    
    public com.novell.afw.wsrp.core.RegistrationState modifyRegistration(com.novell.afw.wsrp.core.ModifyRegistration modifyRegistration)
    throws java.rmi.RemoteException, InvalidRegistrationFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception;
    
    /**
     * The only operation here that cannot raise InvalidRegistrationFault_Exception.
     */
    public com.novell.afw.wsrp.core.RegistrationContext register(com.novell.afw.wsrp.core.RegistrationData registrationData)
    throws java.rmi.RemoteException, OperationFailedFault_Exception, MissingParametersFault_Exception;
    
    public com.novell.afw.wsrp.core.ReturnAny deregister(com.novell.afw.wsrp.core.RegistrationContext deregister)
    throws java.rmi.RemoteException, InvalidRegistrationFault_Exception, OperationFailedFault_Exception;
    
}
