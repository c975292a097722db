/*
 * Delegates the three registration operations to a WSRPV1RegistrationPortType implementation
 * installed through setTarget, passing each request and result through unchanged. Any operation
 * invoked before setTarget throws NullPointerException.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.portable.TieSkeleton;

import java.rmi.Remote;

public abstract class WSRPV1RegistrationPortType_ServiceTieSkeleton extends com.novell.afw.wsrp.core.WSRPV1RegistrationPortType_ServiceSkeleton implements TieSkeleton {
    /**
     * Casting here means a target of the wrong type fails at once with ClassCastException.
     */
    public void setTarget( Remote target )
    {
        this._target = (WSRPV1RegistrationPortType) target;
    }
    public Remote getTarget()
    {
        return this._target;
    }

    private WSRPV1RegistrationPortType _target;
    public com.novell.afw.wsrp.core.RegistrationState modifyRegistration(com.novell.afw.wsrp.core.ModifyRegistration modifyRegistration)
        throws java.rmi.RemoteException , InvalidRegistrationFault_Exception
	, OperationFailedFault_Exception
	, MissingParametersFault_Exception
    {
        return _target . modifyRegistration(modifyRegistration);
    }
    /**
     * Declares the same two faults as the interface's register, so no InvalidRegistration fault
     * can come from this path.
     */
    public com.novell.afw.wsrp.core.RegistrationContext register(com.novell.afw.wsrp.core.RegistrationData register)
        throws java.rmi.RemoteException , OperationFailedFault_Exception
	, MissingParametersFault_Exception
    {
        return _target . register(register);
    }
    public com.novell.afw.wsrp.core.ReturnAny deregister(com.novell.afw.wsrp.core.RegistrationContext deregister)
        throws java.rmi.RemoteException , InvalidRegistrationFault_Exception
	, OperationFailedFault_Exception
    {
        return _target . deregister(deregister);
    }

}
