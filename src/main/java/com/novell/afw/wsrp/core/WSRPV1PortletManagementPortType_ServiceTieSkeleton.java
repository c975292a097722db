/*
 * Forwards each portlet management operation to an implementation of
 * WSRPV1PortletManagementPortType held in a private field, without altering requests or results.
 * setTarget installs that implementation and getTarget returns it; together they make up this
 * class's TieSkeleton side. The class is abstract and extends
 * WSRPV1PortletManagementPortType_ServiceSkeleton, so instances come from a concrete subclass. A
 * target must be set before the first operation call, because the field starts out null.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.portable.TieSkeleton;

import java.rmi.Remote;

public abstract class WSRPV1PortletManagementPortType_ServiceTieSkeleton extends com.novell.afw.wsrp.core.WSRPV1PortletManagementPortType_ServiceSkeleton implements TieSkeleton {
    /**
     * The cast fails with ClassCastException when the Remote is some other type, so a wrong target
     * is caught at setup; passing null clears the target.
     */
    public void setTarget( Remote target )
    {
        this._target = (WSRPV1PortletManagementPortType) target;
    }
    /**
     * Returns the same object that was set, typed as Remote, or null if none was set.
     */
    public Remote getTarget()
    {
        return this._target;
    }

    private WSRPV1PortletManagementPortType _target;
    /**
     * Each method below is a single line of delegation with the same throws list as the interface,
     * so a fault raised by the target reaches the caller unwrapped.
     */
    public com.novell.afw.wsrp.core.DestroyPortletsResponse destroyPortlets(com.novell.afw.wsrp.core.DestroyPortlets destroyPortlets)
        throws java.rmi.RemoteException , InvalidRegistrationFault_Exception
	, InconsistentParametersFault_Exception
	, OperationFailedFault_Exception
	, MissingParametersFault_Exception
    {
        return _target . destroyPortlets(destroyPortlets);
    }
    public com.novell.afw.wsrp.core.PortletContext clonePortlet(com.novell.afw.wsrp.core.ClonePortlet clonePortlet)
        throws java.rmi.RemoteException , InvalidRegistrationFault_Exception
	, InconsistentParametersFault_Exception
	, InvalidUserCategoryFault_Exception
	, InvalidHandleFault_Exception
	, OperationFailedFault_Exception
	, MissingParametersFault_Exception
	, AccessDeniedFault_Exception
    {
        return _target . clonePortlet(clonePortlet);
    }
    public com.novell.afw.wsrp.core.PropertyList getPortletProperties(com.novell.afw.wsrp.core.GetPortletProperties getPortletProperties)
        throws java.rmi.RemoteException , InvalidRegistrationFault_Exception
	, InconsistentParametersFault_Exception
	, InvalidUserCategoryFault_Exception
	, InvalidHandleFault_Exception
	, OperationFailedFault_Exception
	, MissingParametersFault_Exception
	, AccessDeniedFault_Exception
    {
        return _target . getPortletProperties(getPortletProperties);
    }
    /**
     * The returned PortletContext comes from the target unchanged, as in clonePortlet.
     */
    public com.novell.afw.wsrp.core.PortletContext setPortletProperties(com.novell.afw.wsrp.core.SetPortletProperties setPortletProperties)
        throws java.rmi.RemoteException , InvalidRegistrationFault_Exception
	, InconsistentParametersFault_Exception
	, InvalidUserCategoryFault_Exception
	, InvalidHandleFault_Exception
	, OperationFailedFault_Exception
	, MissingParametersFault_Exception
	, AccessDeniedFault_Exception
    {
        return _target . setPortletProperties(setPortletProperties);
    }
    public com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse getPortletPropertyDescription(com.novell.afw.wsrp.core.GetPortletPropertyDescription getPortletPropertyDescription)
        throws java.rmi.RemoteException , InvalidRegistrationFault_Exception
	, InconsistentParametersFault_Exception
	, InvalidUserCategoryFault_Exception
	, InvalidHandleFault_Exception
	, OperationFailedFault_Exception
	, MissingParametersFault_Exception
	, AccessDeniedFault_Exception
    {
        return _target . getPortletPropertyDescription(getPortletPropertyDescription);
    }
    public com.novell.afw.wsrp.core.PortletDescriptionResponse getPortletDescription(com.novell.afw.wsrp.core.GetPortletDescription getPortletDescription)
        throws java.rmi.RemoteException , InvalidRegistrationFault_Exception
	, InconsistentParametersFault_Exception
	, InvalidUserCategoryFault_Exception
	, InvalidHandleFault_Exception
	, OperationFailedFault_Exception
	, MissingParametersFault_Exception
	, AccessDeniedFault_Exception
    {
        return _target . getPortletDescription(getPortletDescription);
    }

}
