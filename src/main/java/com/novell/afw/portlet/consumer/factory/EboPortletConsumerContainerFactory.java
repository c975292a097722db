/*
 * Hands out per-web-application portlet consumer containers and registries from the shared base
 * factory. Each lookup key is the servlet context name, a dot and the full interface name, so
 * separate web applications look up separate providers. Every returned object is initialised with
 * the servlet context before it is returned. The PortletContext overloads unwrap the servlet
 * context and delegate to the ServletContext ones.
 */
package com.novell.afw.portlet.consumer.factory;

import com.novell.afw.portlet.api.EbiPortletConsumerContainer;
import com.novell.afw.portlet.api.EbiPortletConsumerRegistry;
import com.novell.afw.portlet.api.EbiPortletContainer;
import com.novell.afw.portlet.api.EbiPortletContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboBaseFactory;

import java.io.Serializable;

import javax.portlet.PortletContext;
import javax.servlet.ServletContext;

public class EboPortletConsumerContainerFactory implements Serializable
{
    public static EbiPortletConsumerContainer getPortletConsumerContainer(PortletContext context) throws EboFactoryException
    {
        // Requires the portlet context to implement EbiPortletContext; any other implementation
        // fails the cast with a ClassCastException.
        return getPortletConsumerContainer((((EbiPortletContext)context).getServletContext()));
    }

    public static EbiPortletConsumerContainer getPortletConsumerContainer(ServletContext context) throws EboFactoryException
    {
        // For a context named portal the key is
        // portal.com.novell.afw.portlet.api.EbiPortletConsumerContainer.
        EbiPortletConsumerContainer container = (EbiPortletConsumerContainer)EboPortletConsumerContainerFactory.getSingleton().getServiceProvider(context.getServletContextName() + "." + "com.novell.afw.portlet.api.EbiPortletConsumerContainer");
        ((EbiPortletContainer)container).init(context);
        return container;
    }

    static private EboBaseFactory getSingleton()
    {
        return EboBaseFactory.getSingleton();
    }

    public EboPortletConsumerContainerFactory()
    {
    }

    public static EbiPortletConsumerRegistry getPortletConsumerRegistry(PortletContext context) throws EboFactoryException
    {
        return getPortletConsumerRegistry((((EbiPortletContext)context).getServletContext()));
    }

    public static EbiPortletConsumerRegistry getPortletConsumerRegistry(ServletContext context) throws EboFactoryException
    {
        EbiPortletConsumerRegistry registry = (EbiPortletConsumerRegistry)EboPortletConsumerContainerFactory.getSingleton().getServiceProvider(context.getServletContextName() + "." + "com.novell.afw.portlet.api.EbiPortletConsumerRegistry");
        registry.init(context);
        return registry;
    }
}
