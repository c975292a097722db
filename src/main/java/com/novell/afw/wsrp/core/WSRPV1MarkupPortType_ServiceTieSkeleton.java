/*
 * Routes each markup call to a separately supplied implementation of WSRPV1MarkupPortType and adds
 * no logic of its own. The object given to setTarget is stored in a private field. Each operation
 * method forwards its request argument unchanged to that object, returns its result and lets any
 * declared fault exception propagate. setTarget must be called before any operation, because the
 * target starts out null.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.portable.TieSkeleton;

import java.rmi.Remote;

public abstract class WSRPV1MarkupPortType_ServiceTieSkeleton extends com.novell.afw.wsrp.core.WSRPV1MarkupPortType_ServiceSkeleton implements TieSkeleton {
    /**
     * Casts the given Remote to WSRPV1MarkupPortType, so an object that does not implement that
     * interface throws ClassCastException here rather than at call time. Null passes the cast and
     * leaves the tie without a target.
     */
    public void setTarget( Remote target )
    {
        this._target = (WSRPV1MarkupPortType) target;
    }
    public Remote getTarget()
    {
        return this._target;
    }

    /**
     * Null until setTarget runs; each operation below dereferences it, so every operation throws
     * NullPointerException while it is unset.
     */
    private WSRPV1MarkupPortType _target;
    /**
     * Forwards the request as is; the result and any of the listed faults come straight from the
     * target, so these throws clauses must match the target's.
     */
    public com.novell.afw.wsrp.core.BlockingInteractionResponse performBlockingInteraction(com.novell.afw.wsrp.core.PerformBlockingInteraction performBlockingInteraction)
        throws java.rmi.RemoteException , MissingParametersFault_Exception
	, InvalidUserCategoryFault_Exception
	, AccessDeniedFault_Exception
	, InvalidHandleFault_Exception
	, InvalidRegistrationFault_Exception
	, UnsupportedModeFault_Exception
	, InconsistentParametersFault_Exception
	, UnsupportedMimeTypeFault_Exception
	, UnsupportedWindowStateFault_Exception
	, OperationFailedFault_Exception
	, InvalidSessionFault_Exception
	, PortletStateChangeRequiredFault_Exception
	, UnsupportedLocaleFault_Exception
	, InvalidCookieFault_Exception
    {
        return _target . performBlockingInteraction(performBlockingInteraction);
    }
    public com.novell.afw.wsrp.core.MarkupResponse getMarkup(com.novell.afw.wsrp.core.GetMarkup getMarkup)
        throws java.rmi.RemoteException , MissingParametersFault_Exception
	, InvalidUserCategoryFault_Exception
	, AccessDeniedFault_Exception
	, InvalidHandleFault_Exception
	, InvalidRegistrationFault_Exception
	, UnsupportedModeFault_Exception
	, InconsistentParametersFault_Exception
	, UnsupportedMimeTypeFault_Exception
	, UnsupportedWindowStateFault_Exception
	, OperationFailedFault_Exception
	, InvalidSessionFault_Exception
	, UnsupportedLocaleFault_Exception
	, InvalidCookieFault_Exception
    {
        return _target . getMarkup(getMarkup);
    }
    public com.novell.afw.wsrp.core.ReturnAny initCookie(com.novell.afw.wsrp.core.InitCookie initCookie)
        throws java.rmi.RemoteException , InvalidRegistrationFault_Exception
	, OperationFailedFault_Exception
	, AccessDeniedFault_Exception
    {
        return _target . initCookie(initCookie);
    }
    public com.novell.afw.wsrp.core.ReturnAny releaseSessions(com.novell.afw.wsrp.core.ReleaseSessions releaseSessions)
        throws java.rmi.RemoteException , InvalidRegistrationFault_Exception
	, OperationFailedFault_Exception
	, MissingParametersFault_Exception
	, AccessDeniedFault_Exception
    {
        return _target . releaseSessions(releaseSessions);
    }

}
