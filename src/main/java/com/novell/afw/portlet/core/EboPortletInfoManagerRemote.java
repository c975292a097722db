package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.portlet.PortletContext;

/**
 * The EboPortletInfoManagerRemote extends the functionality of the EboPortletInfoManager
 * and loads portlet resource bundles through the class loader of the remote
 * application context.
 * 
 * @see EboPortletInfoManager
 */
public class EboPortletInfoManagerRemote extends EboPortletInfoManager
{
	/**
	 * Decided once in the constructor; the bundle is looked up later only if a class loader was
	 * present then.
	 */
	private boolean remoteClassLoaderAvailable = false;

	/**
	 * Load and return a locale-specific resource bundle with the same name as a specified portlet's core module
	 * and extension located in the portlet's application context.
	 * 
	 * @param locale <code>Locale</code> the locale of the resource bundle. 	 
	 * @param xmlModel <code>EbiNovellPortletModel</code> the portlet model.
	 * @return <code>ResourceBundle</code> the resource bundle for the portlet in the portlet's
	 * application context.  If the resource bundle for the portlet cannot be located in the
	 * portlet's context, or if a remote class loader cannot be found, <code>null</code> is returned.
	 */
	public ResourceBundle loadResourceBundle(Locale locale, EbiNovellPortletModel xmlModel)
	{
		// see if we have a location to look for remote resources
		if (remoteClassLoaderAvailable)
		{
			// The class loader is read again from the context, not kept from construction.
			return(loadResourceBundle(locale, xmlModel, getRemoteAppClassLoader())) ;
		}
		else
		{
			// there are no remote class loaders so return null
			return(null);
		}
	}

	private ClassLoader getRemoteAppClassLoader()
	{
		// A missing context or a missing attribute both give null.
		return (super.m_portletContext == null) ? null
				: (ClassLoader) super.m_portletContext.getAttribute(CLASSLOADER_CONTEXT_KEY);
	}

    /**
     * Constructor.  Initializes the object and its data members.
     * @param portletContext <code>PortletContext</code> the portlet context.
     * @throws EboUnrecoverableSystemException
     */
    public EboPortletInfoManagerRemote(PortletContext portletContext) throws EboUnrecoverableSystemException
    {
		// Must come first: it sets m_portletContext, which getRemoteAppClassLoader reads.
		init(portletContext);

		//set if there is a context classloader
		remoteClassLoaderAvailable = (getRemoteAppClassLoader() != null);
		
		// Only logs when a context exists but has no class loader; a null context is not reported.
		if ((super.m_portletContext != null) && !remoteClassLoaderAvailable && log.isError())
		{
			String msg = m_rsrcMgr.buildMessage(
				"com.novell.afw.portlet.core.EboExceptionRsrc",
                "307",
				portletContext.getPortletContextName());
            log.error(msg);                
		}
    }
}
