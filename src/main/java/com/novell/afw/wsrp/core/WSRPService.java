/*
 * JAX-RPC Service giving typed stubs for the four WSRP v1 port types, each getter declaring the
 * JAX-RPC ServiceException.
 */
package com.novell.afw.wsrp.core;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface WSRPService extends Service {
    public WSRPV1RegistrationPortType getWSRPRegistrationService() throws ServiceException;

    /**
     * The markup port is reached through the getter named for the base service.
     */
    public WSRPV1MarkupPortType getWSRPBaseService() throws ServiceException;

    public WSRPV1ServiceDescriptionPortType getWSRPServiceDescriptionService() throws ServiceException;

    public WSRPV1PortletManagementPortType getWSRPPortletManagementService() throws ServiceException;
}
