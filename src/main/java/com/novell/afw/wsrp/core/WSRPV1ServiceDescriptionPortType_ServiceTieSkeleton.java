/*
 * Hands getServiceDescription calls to the WSRPV1ServiceDescriptionPortType implementation given
 * to setTarget and returns its ServiceDescription unchanged. setTarget must come first: the
 * private target is null until then, and the call would throw NullPointerException.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.portable.TieSkeleton;

import java.rmi.Remote;

public abstract class WSRPV1ServiceDescriptionPortType_ServiceTieSkeleton extends com.novell.afw.wsrp.core.WSRPV1ServiceDescriptionPortType_ServiceSkeleton implements TieSkeleton {
    public void setTarget( Remote target )
    {
        this._target = (WSRPV1ServiceDescriptionPortType) target;
    }
    public Remote getTarget()
    {
        return this._target;
    }

    private WSRPV1ServiceDescriptionPortType _target;
    public com.novell.afw.wsrp.core.ServiceDescription getServiceDescription(com.novell.afw.wsrp.core.GetServiceDescription getServiceDescription)
        throws java.rmi.RemoteException , InvalidRegistrationFault_Exception
	, OperationFailedFault_Exception
    {
        return _target . getServiceDescription(getServiceDescription);
    }

}
