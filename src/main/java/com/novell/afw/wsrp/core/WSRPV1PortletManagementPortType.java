/*
 * Declares the remote contract for managing portlets: destroying and cloning them, reading and
 * writing their properties, and describing a portlet or its properties. Each operation takes one
 * request wrapper object and returns one response object. Each may fail with RemoteException or
 * with the fault exceptions it lists, and every operation lists the InvalidRegistration,
 * InconsistentParameters, OperationFailed and MissingParameters faults. The matching tie skeleton
 * forwards calls to an implementation of this interface.
 */
package com.novell.afw.wsrp.core;

/**
 * Extending java.rmi.Remote obliges every method here to declare java.rmi.RemoteException.
 */
public interface WSRPV1PortletManagementPortType extends  java.rmi.Remote {
    
    /**
     * Unlike the other operations here, this one declares no InvalidUserCategory, InvalidHandle or
     * AccessDenied fault.
     */
    public com.novell.afw.wsrp.core.DestroyPortletsResponse destroyPortlets(com.novell.afw.wsrp.core.DestroyPortlets destroyPortlets)
    throws java.rmi.RemoteException, InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception;
    
    /**
     * Returns a PortletContext, the same result type as setPortletProperties.
     */
    public com.novell.afw.wsrp.core.PortletContext clonePortlet(com.novell.afw.wsrp.core.ClonePortlet clonePortlet)
    throws java.rmi.RemoteException, InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception;
    
    public com.novell.afw.wsrp.core.PropertyList getPortletProperties(com.novell.afw.wsrp.core.GetPortletProperties getPortletProperties)
    throws java.rmi.RemoteException, InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception;
    
    public com.novell.afw.wsrp.core.PortletContext setPortletProperties(com.novell.afw.wsrp.core.SetPortletProperties setPortletProperties)
    throws java.rmi.RemoteException, InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception;
    
    public com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse getPortletPropertyDescription(com.novell.afw.wsrp.core.GetPortletPropertyDescription getPortletPropertyDescription)
    throws java.rmi.RemoteException, InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception;
    
    public com.novell.afw.wsrp.core.PortletDescriptionResponse getPortletDescription(com.novell.afw.wsrp.core.GetPortletDescription getPortletDescription)
    throws java.rmi.RemoteException, InvalidRegistrationFault_Exception, InconsistentParametersFault_Exception, InvalidUserCategoryFault_Exception, InvalidHandleFault_Exception, OperationFailedFault_Exception, MissingParametersFault_Exception, AccessDeniedFault_Exception;
    
}
