/*
 * Remote interface for the four WSRP markup operations: cookie initialisation, session release,
 * blocking interaction and markup retrieval. Each takes a single wrapper parameter object and
 * returns a response bean. Each also declares its own checked fault exceptions alongside
 * RemoteException, so callers must handle the faults listed on that method.
 */
package com.novell.afw.wsrp.core;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface WSRPV1MarkupPortType extends Remote {
    /**
     * initCookie and releaseSessions return a generic ReturnAny rather than a dedicated response
     * type.
     */
    public ReturnAny initCookie(InitCookie parameters) throws InvalidRegistrationFault_Exception, OperationFailedFault_Exception, AccessDeniedFault_Exception, RemoteException;

    public ReturnAny releaseSessions(ReleaseSessions parameters) throws InvalidRegistrationFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception, RemoteException;

    /**
     * Only performBlockingInteraction declares PortletStateChangeRequiredFault_Exception; apart
     * from that, getMarkup declares the same faults.
     */
    public BlockingInteractionResponse performBlockingInteraction(PerformBlockingInteraction parameters) throws MissingParametersFault_Exception, InvalidUserCategoryFault_Exception, AccessDeniedFault_Exception, InvalidHandleFault_Exception, InvalidRegistrationFault_Exception, UnsupportedModeFault_Exception, InconsistentParametersFault_Exception, UnsupportedMimeTypeFault_Exception, UnsupportedWindowStateFault_Exception, OperationFailedFault_Exception, InvalidSessionFault_Exception, PortletStateChangeRequiredFault_Exception, UnsupportedLocaleFault_Exception, InvalidCookieFault_Exception, RemoteException;

    public MarkupResponse getMarkup(GetMarkup parameters) throws MissingParametersFault_Exception, InvalidUserCategoryFault_Exception, AccessDeniedFault_Exception, InvalidHandleFault_Exception, InvalidRegistrationFault_Exception, UnsupportedModeFault_Exception, InconsistentParametersFault_Exception, UnsupportedMimeTypeFault_Exception, UnsupportedWindowStateFault_Exception, OperationFailedFault_Exception, InvalidSessionFault_Exception, UnsupportedLocaleFault_Exception, InvalidCookieFault_Exception, RemoteException;
}
