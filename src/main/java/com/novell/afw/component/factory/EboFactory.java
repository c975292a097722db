/*
 * Looks up the component manager for one web application through the shared base factory. The
 * lookup key is the servlet context's name followed by the manager interface name, and the servlet
 * context itself is the one argument passed to the provider.
 */
package com.novell.afw.component.factory;

import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.factory.EboFactoryExceptionRsrc;

import java.io.Serializable;

import javax.servlet.ServletContext;

public class EboFactory implements Serializable
{
    protected static final String g_bdlid = EboFactoryExceptionRsrc.BUNDLE_ID;

    private static EboBaseFactory getSingleton()
    {
        return EboBaseFactory.getSingleton();
    }

    private static final String g_portalContextID = "com.syrorio.portal.api.EbiPortalContext";

    private static final String PARAM_CONTEXT_NAME = "context-name"; 

    public static EbiComponentManager getComponentManager(ServletContext servCtx) throws EboFactoryException
    {
        String sid = servCtx.getServletContextName();
        // A context with no display name cannot form a key, so the lookup fails with code "2" from
        // the factory exception bundle.
        if (sid == null)
        {
            throw new EboFactoryException(null, getRsrcBundleMgr(), g_bdlid, "2", null);
        }
            
        try
        {
            Object[] args = new Object[] { servCtx };
            // The argument type is loaded by name. If it cannot be found, the
            // ClassNotFoundException is wrapped in the factory exception.
            Class[] argTypes = new Class[] { Class.forName("javax.servlet.ServletContext") };
            // For a context named "portal", the key becomes
            // "portal.com.syrorio.portal.api.EbiComponentManager".
            return (EbiComponentManager)getSingleton().getServiceProvider((sid + "." + EbiComponentManager.class.getName()), argTypes, args);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new EboFactoryException(cnfe);
        }
    }

    /**
     * Gets a resource bundle manager.
     * @return a resource bundle manager
     */
    private static EboRsrcBundleMgr getRsrcBundleMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }
}
