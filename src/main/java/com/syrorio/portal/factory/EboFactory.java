package com.syrorio.portal.factory;

import com.novell.afw.portal.api.EbiPortalCategoryManager;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiActionHandler;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiComponentOptionInfo;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiDeviceManager;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiOptionManager;
import com.syrorio.portal.api.EbiPageInfo;
import com.syrorio.portal.api.EbiPageLayoutHandler;
import com.syrorio.portal.api.EbiPageManager;
import com.syrorio.portal.api.EbiPortalAuthenticator;
import com.syrorio.portal.api.EbiPortalComponentInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalDecorator;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiPresentationManager;
import com.syrorio.portal.api.EbiProfilingManager;
import com.syrorio.portal.api.EbiStyleInfo;
import com.syrorio.portal.api.EbiStyleManager;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.api.EbiThemeManager;

import java.io.Serializable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Node;

/**
 * Factory used to create various classes in the portal framework.
 */
public class EboFactory
	implements Serializable
{
	private static final boolean DEBUG = false;

    /** Default resource bundle identifier */
    protected static final String g_bdlid =
        EboFactoryExceptionRsrc.BUNDLE_ID;

	/**
	 * Looked up without a context-name prefix, because the context name is only known after this
	 * portal context exists and has been set up.
	 */
	private static final String g_portalContextID =
		"com.syrorio.portal.api.EbiPortalContext";
	
	/**
	 * Servlet init parameter read by createPortalContext; when it is absent the servlet context
	 * name is used instead.
	 */
	private static final String PARAM_CONTEXT_NAME   = "context-name";

	/**
	 * Returns the shared base factory instance.
	 */
	private static EboBaseFactory  getSingleton()
	{
		return  EboBaseFactory.getSingleton();
	}

	/**
	 * Get an object that implements EbiStyleManager
	 * @return an object that implements EbiStyleManager
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiStyleManager getStyleManager(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		// A null portalContext fails here with a NullPointerException before any lookup. The name
		// is set by createPortalContext, so a context built any other way will trip this check.
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
		try {
		    // bindData and paramClasses are parallel arrays: entry i of paramClasses is the type
		    // passed for entry i of bindData, so their lengths and order must stay matched.
		    Object[]   bindData = {portalContext};
			Class[]    paramClasses = {Class.forName("com.syrorio.portal.api.EbiPortalContext")};
	
	    	// The key is the context name, a dot, then the interface name; context "portal" gives
	    	// "portal.com.sssw.portal.api.EbiStyleManager". This lets each context bind its own
	    	// provider.
	    	return  (EbiStyleManager)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiStyleManager", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			// Only Class.forName on a literal name can raise this; it is rewrapped so callers see
			// a single exception type.
			throw  new EboFactoryException(ex);
		}
	}

	/**
	 * Get an object that implements EbiLayoutManager
	 * @return an object that implements EbiLayoutManager
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiLayoutManager getLayoutManager(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
		try {
		    Object[]   bindData = {portalContext};
			Class[]    paramClasses = {Class.forName("com.syrorio.portal.api.EbiPortalContext")};
	
			return  (EbiLayoutManager)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiLayoutManager", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			throw  new EboFactoryException(ex);
		}
	}

	/**
	 * Get an object that implements EbiThemeManager
	 * @return an object that implements EbiThemeManager
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiThemeManager getThemeManager(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
		try {
		    Object[]   bindData = {portalContext};
			Class[]    paramClasses = {Class.forName("com.syrorio.portal.api.EbiPortalContext")};
	
			return  (EbiThemeManager)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiThemeManager", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			throw  new EboFactoryException(ex);
		}
	}

	/**
	 * Get an object that implements EbiActionHandler
	 * @return an object that implements EbiActionHandler
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiActionHandler getActionHandler(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
    	// Looked up with no bound data, unlike the managers that are handed the portal context.
    	return  (EbiActionHandler)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiActionHandler");
	}

	/**
	 * Get an object that implements EbiPortalDecorator
	 * @return an object that implements EbiPortalDecorator
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiPortalDecorator getPortalDecorator(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
    	// The key ends in "com.syrorio.portal.DefaultPortalDecorator" rather than the interface name,
    	// so configuration must register the decorator under that name.
    	return  (EbiPortalDecorator)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.DefaultPortalDecorator");
	}

	/**
	 * Get an object that implements EbiOptionManager
	 * @return an object that implements EbiOptionManager
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiOptionManager getOptionManager(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
	
		try {
		    Object[]   bindData = {portalContext};
			Class[]    paramClasses = {Class.forName("com.syrorio.portal.api.EbiPortalContext")};
	
			return  (EbiOptionManager)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiOptionManager", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			throw  new EboFactoryException(ex);
		}
	}

	/**
	 * Get an object that implements EbiComponentManager
	 * @return an object that implements EbiComponentManager
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiComponentManager getComponentManager(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
		
		try {
		    Object[]   bindData = {portalContext};
			Class[]    paramClasses = {Class.forName("com.syrorio.portal.api.EbiPortalContext")};
	
			return  (EbiComponentManager)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiComponentManager", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			throw  new EboFactoryException(ex);
		}
	}

	/**
	 * Get an object that implements EbiPageManager
	 * @return an object that implements EbiPageManager
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiPageManager getPageManager(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
		try {
		    Object[]   bindData = {portalContext};
			Class[]    paramClasses = {Class.forName("com.syrorio.portal.api.EbiPortalContext")};
	
			return  (EbiPageManager)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiPageManager", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			throw  new EboFactoryException(ex);
		}
	}

	/**
	 * Get an object that implements EbiPortalCategoryManager
	 * @return an object that implements EbiPortalCategoryManager
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiPortalCategoryManager getPortalCategoryManager(EbiContext context)
		throws EboFactoryException
	{
		if (context.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
		try {
		    Object[]   bindData = {context};
			// The parameter type is EbiContext, not EbiPortalContext, so a plain framework context
			// is accepted here.
			Class[]    paramClasses = {Class.forName("com.syrorio.fw.api.EbiContext")};
	
			return  (EbiPortalCategoryManager)getSingleton().getServiceProvider(context.getContextName() + "." + "com.novell.afw.portal.api.EbiPortalCategoryManager", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			throw  new EboFactoryException(ex);
		}
	}

	/**
	 * Get an object that implements EbiDeviceManager
	 * @return an object that implements EbiDeviceManager
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiDeviceManager getDeviceManager(EbiPortalContext portalContext)
		throws EboFactoryException
	{
        EbiDeviceManager deviceManager = null;

		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
		try {
		    Object[]   bindData = {portalContext};
			Class[]    paramClasses = {Class.forName("com.syrorio.portal.api.EbiPortalContext")};
	
			deviceManager = (EbiDeviceManager)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiDeviceManager", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			throw  new EboFactoryException(ex);
		}

		// init runs on every call, with the caller's context, before the manager is returned.
		deviceManager.init(portalContext);

		return	deviceManager;
	}

	/**
	 * Get an object that implements EbiProfilingManager
	 * @return an object that implements EbiProfilingManager
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiProfilingManager getProfilingManager(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
    	// Looked up with no bound data; the context only supplies the key prefix.
    	return  (EbiProfilingManager)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiProfilingManager");
	}

	/**
	 * Get an object that implements EbiPresentationManager
	 * @return an object that implements EbiPresentationManager
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiPresentationManager getPresentationManager(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
		try {
		    Object[]   bindData = {portalContext};
			Class[]    paramClasses = {Class.forName("com.syrorio.portal.api.EbiPortalContext")};
	
			return  (EbiPresentationManager)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiPresentationManager", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			throw  new EboFactoryException(ex);
		}
	}

	/**
	 * Get an object that implements EbiPortalManager
	 * @return an object that implements EbiPortalManager
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiPortalManager getPortalManager(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
		try {
		    Object[]   bindData = {portalContext};
			Class[]    paramClasses = {Class.forName("com.syrorio.portal.api.EbiPortalContext")};
	
			return  (EbiPortalManager)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiPortalManager", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			throw  new EboFactoryException(ex);
		}
	}

	/**
	 * Get an object that implements EbiPageLayoutHandler
	 * @return an object that implements EbiPageLayoutHandler
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiPageLayoutHandler getPageLayoutHandler()
		throws EboFactoryException
	{
    	// The key has no context-name prefix, so no context-name check is made and every caller
    	// gets the same provider lookup.
    	return  (EbiPageLayoutHandler)getSingleton().getServiceProvider("com.syrorio.portal.api.EbiPageLayoutHandler");
	}

	/**
	 * Get an object that implements EbiPortalAuthenticator
	 * @return an object that implements EbiPortalAuthenticator
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiPortalAuthenticator getPortalAuthenticator(EbiPortalContext portalContext)
		throws EboFactoryException
	{
		if (portalContext.getContextName() == null)
			throw  new EboFactoryException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL, null);
			
    	// Looked up with no bound data; the context only supplies the key prefix.
    	return  (EbiPortalAuthenticator)getSingleton().getServiceProvider(portalContext.getContextName() + "." + "com.syrorio.portal.api.EbiPortalAuthenticator");
	}

	/**
	 * Get an object that implements EbiPortalContext
	 * @return an object that implements EbiPortalContext
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiPortalContext createPortalContext(
		HttpServletRequest httpServletRequest,
		HttpServletResponse httpServletResponse,
		ServletContext servletContext)
		throws EboFactoryException
	{
        // All three are required: the context is bound to the request, response and servlet
        // context below, and the context name is read from the servlet context.
        if (httpServletRequest == null ||
            httpServletResponse == null ||
            servletContext == null)
        {
			throw  new EboApplicationException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_ILLEGAL_PARAMS);
        }

        EbiPortalContext portalContext = (EbiPortalContext) getSingleton().getServiceProvider(g_portalContextID);
		/* The EbiResponse must not update the HttpServletResponse. */
		portalContext.getEbiResponse().setUpdateHttpServletResponse(false);
		portalContext.setRequestResponse(httpServletRequest, httpServletResponse);
        portalContext.setServletContext(servletContext);

        // The "context-name" init parameter takes precedence; the servlet context name, the
        // display name from the deployment descriptor, is the fallback.
        String contextName = servletContext.getInitParameter(PARAM_CONTEXT_NAME);
		if (contextName == null)
		{
			contextName = servletContext.getServletContextName();
		}
        if (contextName == null)
        {
			throw  new EboApplicationException
			(null,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_CONTEXT_NAME_NULL);
        }
        // Must be set before the device lookup, since getDeviceManager rejects a context without a
        // name.
        portalContext.setContextName(contextName);

        EbiDevice device = null;
        try {
        	// Any failure here, including a lookup or init error, is reported as device not found,
        	// with the original exception as cause.
        	device = getDeviceManager(portalContext).findDevice(portalContext);
        }
        catch (Exception ex)
		{
			throw	new EboFactoryException
			(ex,
			 getRsrcBundleMgr(), g_bdlid,
			 EboFactoryExceptionRsrc.ERR_DEVICE_NOT_FOUND, null);
		}
        portalContext.setCurrentDevice(device);

        return  portalContext;
	}

    /**
     * Create a Portal Context from a portal or non-portal context.
     * A portal context is returned unchanged; a non-portal context is
     * converted and its current device is looked up.
     * 
     * Get an object that implements EbiPortalContext
     * @return an object that implements EbiPortalContext
     * @exception <class>EboFactoryException</class> when an error occurs
     */
    public static EbiPortalContext createPortalContext(
        EbiRequestContext requestContext)
        throws EboFactoryException
    {
	    try {
            // A null requestContext also takes this branch, because instanceof is false for null.
            // It then fails with a NullPointerException that the outer catch wraps.
            if (!(requestContext instanceof EbiPortalContext))
            {
    			ServletContext servletContext = requestContext.getServletContext();
    			HttpServletRequest httpServletRequest = requestContext.getEbiRequest().getHttpServletRequest();
    			HttpServletResponse httpServletResponse = requestContext.getEbiResponse().getHttpServletResponse();
    			
    			if (servletContext == null ||
    				httpServletRequest == null ||
                    httpServletResponse == null)
    			{
    				throw  new EboApplicationException
    					(null,
    					 	 getRsrcBundleMgr(), g_bdlid,
    					 EboFactoryExceptionRsrc.ERR_CONVERT_CONTEXT);
    			}

				// requestContext must also implement EbiContext, or the cast fails and is wrapped
				// below. The target is built by the servlet overload, which already sets the
				// context name and a device.
				EbiPortalContext portalContext = (EbiPortalContext)((EbiContext) requestContext).cloneCopy(
					createPortalContext(httpServletRequest, httpServletResponse, servletContext));

                // The device is resolved again on the object cloneCopy returned, because that
                // object, not the one built above, is what the caller receives.
                EbiDevice device = null;
                try {
                    device = getDeviceManager(portalContext).findDevice(portalContext);
                }
                catch (Exception ex)
                {
                    throw	new EboFactoryException
                    (ex,
                        getRsrcBundleMgr(), g_bdlid,
                        EboFactoryExceptionRsrc.ERR_DEVICE_NOT_FOUND, null);
                }

				portalContext.setCurrentDevice(device);

				return  portalContext;
            }

			// A portal context is returned as the same instance, not a copy.
			return  (EbiPortalContext) requestContext;
	    }
	    catch (Exception ex)
	    {
	        // Every failure in this method, including ERR_CONVERT_CONTEXT and device-not-found, is
	        // wrapped again. Callers receive it as the cause of a plain EboFactoryException.
	        throw  new EboFactoryException(ex);
	    }
    }

	/**
	 * Get an object that implements EbiPageInfo
	 * @return an object that implements EbiPageInfo
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiPageInfo createPageInfo()
		throws EboFactoryException
	{
		// Built through the framework factory's element lookup, with no context name and no
		// arguments; the same applies to the other create methods that take no parameters.
		return  (EbiPageInfo)
			com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.portal.api.EbiPageInfo");
	}

	/**
	 * Get an object that implements EbiStyleInfo
	 * @return an object that implements EbiStyleInfo
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiStyleInfo createStyleInfo()
		throws EboFactoryException
	{
		return  (EbiStyleInfo)
			com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.portal.api.EbiStyleInfo");
	}

	/**
	 * Get an object that implements EbiPortalComponentInfo
	 * @return an object that implements EbiPortalComponentInfo
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiPortalComponentInfo createPortalComponentInfo()
		throws EboFactoryException
	{
		return  (EbiPortalComponentInfo)
			com.syrorio.fw.factory.EboFactory.getElement("com.syrorio.portal.api.EbiPortalComponentInfo");
	}

	/**
	 * Get an object that implements EbiComponentOptionInfo
	 * @return an object that implements EbiComponentOptionInfo
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiComponentOptionInfo createComponentOptionInfo(Node node)
		throws EboFactoryException
	{
		try {
		    Object[]   bindData = {node};
			// The node is bound as the only argument; the lookup key has no context-name prefix.
			Class[]    paramClasses = {Class.forName("org.w3c.dom.Node")};
	
			return  (EbiComponentOptionInfo)getSingleton().getServiceProvider("com.syrorio.portal.api.EbiComponentOptionInfo", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			throw  new EboFactoryException(ex);
		}
	}

	/**
	 * Get an object that implements EbiThemeInfo
	 * @return an object that implements EbiThemeInfo
	 * @exception <class>EboFactoryException</class> when an error occurs
	 */
	public static EbiThemeInfo createThemeInfo(String themeName, Node node)
		throws EboFactoryException
	{
		try {
		    Object[]   bindData = {themeName, node};
			// The order must match bindData, String first and Node second.
			Class[]    paramClasses = {Class.forName("java.lang.String"), Class.forName("org.w3c.dom.Node")};
	
			return  (EbiThemeInfo)getSingleton().getServiceProvider("com.syrorio.portal.api.EbiThemeInfo", paramClasses, bindData);
		}
		catch (ClassNotFoundException ex)
		{
			throw  new EboFactoryException(ex);
		}
	}

    /**
     * Used by every exception raised here to resolve message IDs in g_bdlid.
     */
    protected static EboRsrcBundleMgr getRsrcBundleMgr() {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }
}
