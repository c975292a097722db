package com.syrorio.portal.servlet;

import com.novell.afw.portal.aggregation.EboPortalAggregationHelper;
import com.novell.afw.portal.aggregation.EboPortalResourceHelper;
import com.novell.afw.portal.aggregation.EboPortletAPIHelper;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portlet.api.EbiPortletContainer;
import com.novell.afw.portlet.consumer.core.EboPortletConsumerRegistry;
import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.portlet.shared.event.EboPortletChangeProducer;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.servlet.EboBootServlet;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.core.EboPortalContext;

import javax.servlet.ServletContext;

/**
 * The boot servlet for the Portal
 * <p>
 * This servlet is generally loaded at startup by the
 * servlet containers through deployment information
 * found in <code>WEB-INF/web.xml</code>.
 */
public class EboPortalBootServlet extends EboBootServlet
{
	// Context-name param 
	private static String PARAM_CONTEXT_NAME = "context-name";
	
	// value for debug mode
	private static final String DEBUG_PARM = "debug";	
	/**
	 * Messages print by default; the "debug" init parameter can switch them off.
	 */
	private static boolean DEBUG = true;
	private static final String RAPID_LOADER = "AgoFilesystemClassLoader";
	
	/**
	 * The bundle ID for this class. 
	 */
	private static final String g_bdlid = EboServletExceptionRsrc.BUNDLE_ID;
	
	/**
	 * Saved Class for EboFactory, cached for {@link #destroy()}
	 */
	private static Class eboFactoryClass = null;

	/**
	 * <p>
	 * The default init method. 
	 * <p>
	 * This method will only be executed once by most servlet
	 * containers upon startup, and generally only if a servlet
	 * component is deployed on that container.
	 */
	public void init()
	{
		try
		{
			// Call the init for the EboBootServlet 
			super.init();

			String dbgParm = getServletConfig().getInitParameter( DEBUG_PARM );
			// Boolean parsing means any value other than "true" (in any letter case) turns debug
			// output off.
			if ( dbgParm != null ) DEBUG = (new Boolean( dbgParm )).booleanValue();
		
			// get the context name--try in successive order:  
			//  context-name init parameter in the WebApp web.xml file
			//  servlet-context-name value
			ServletContext servletContext = 
			  getServletContext();
			String contextName = servletContext.getInitParameter( 
			  PARAM_CONTEXT_NAME );
				
			// Falls back to the display name from web.xml when no context-name init parameter is
			// set.
			if ( contextName == null )
			{
				contextName = servletContext.getServletContextName( );
			}

			if ( contextName == null )
			{
				contextName = servletContext.getServletContextName( );
			}		
				
			// This exception is caught at the end of init and only printed, so the servlet stays
			// up without a portal manager.
			if ( contextName == null )
			{
				// ERROR - context-name not found
				throw(
					new EboApplicationException(
						null,
						this.getRsrcBundleMgr(),
						g_bdlid,
						"7",
						null ) );
			}

			String pContext =
			  EboFactory.getConfig().
				 getProperty("portal.context");
			// A mismatch with the configured portal.context only prints a message; startup goes
			// on.
			if ( ! contextName.equals( pContext ) ) 
			{
				System.out.print(
					this.getRsrcBundleMgr().buildMessage(
						g_bdlid,
						"8",
						contextName,
						pContext ));
			 }
			String propertyPrefix = "com.syrorio.portal.context.";
			// Registers the context under a prefixed key. For example, "portal" is stored as
			// com.syrorio.portal.context.portal = portal.
			EboFactory.getConfig().
				setProperty( propertyPrefix + contextName, contextName );
			
			// Initialize the Application Portal Manager 
			EboPortalContext ebiContext = 
				new EboPortalContext();
			ebiContext.setContextName( contextName );
			ebiContext.setServletContext( 
			  servletContext );
			// Creates the portal manager for this context. The returned value is not kept.
			com.syrorio.portal.factory.EboFactory.getPortalManager( 
			  ebiContext);

			// Pre-load the helper classes 
			load("com.novell.afw.portal.aggregation.EboPortalAggregationHelper");
			// Pre-loading runs the class initialisers at startup instead of on first request.
			load("com.novell.afw.portal.aggregation.EboPortalResourceHelper");
			load("com.novell.afw.portal.aggregation.EboPortletAPIHelper");
			load("com.novell.afw.portlet.shared.event.EboPortletChangeProducer");
			
		}
		catch(Exception e)
		{			
			// Every startup failure is swallowed here, so the container still puts the servlet in
			// service.
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * Destroy a system.
	 * <p>
	 * This method will only be executed once by most servlet
	 * containers upon shutdown, and generally only if a servlet
	 * component has been deployed on that container.
	 */
	public void destroy()
	{
       		String errmsg = "EboPortalBootServlet.destroy() exception: ";

                // skip the cleanup on a rapid redeployment.
                try
                {

                  Class eboFactClass;
                  // The factory class is cached so that later destroy calls skip the lookup.
                  if (eboFactoryClass != null) eboFactClass = eboFactoryClass;
                  else                         eboFactClass = eboFactoryClass = classForName("com.syrorio.fw.factory.EboFactory");

                  // The class loader's class name tells a rapid redeployment apart from a real
                  // shutdown.
                  String eboFactoryCLoadercls = eboFactClass.getClassLoader().getClass().getName();
 
                   if ((eboFactoryCLoadercls != null)   &&
                       (eboFactoryCLoadercls.indexOf(RAPID_LOADER) >= 0)
                      )
                   {
                      // rapid redeployment - this is not a server shutdown
                      if (DEBUG) System.out.println("EboPortalBootServlet.destroy() not executed -" +
                                                    " rapid redeployment detected for classloader " +
                                                    eboFactoryCLoadercls
                                                   );
                      // This return happens before super.destroy(), so nothing is released during
                      // a rapid redeployment.
                      return;
                    }
                    else
                    {
                      // standard redeployment - the cleanup is executed
                      if (DEBUG) System.out.println("EboPortalBootServlet.destroy() in progress -" +
                                                    " standard redeployment detected for classloader " +
                                                   eboFactoryCLoadercls
                                                   );
                     } 
               }
               catch(RuntimeException e)
               {
                 if (DEBUG) System.out.println(errmsg + e.toString());
                 // If the factory class cannot be found, all cleanup, including super.destroy(),
                 // is skipped.
                 return;
               } 

              // Not a rapid redeployment, so release the portal resources.

		// Destroy the aggregation helper 
		try
		{
                  // Each release step runs only if its class loads, and each sits in its own try
                  // block, so one failure does not stop the later steps.
                  if (load("com.novell.afw.portal.aggregation.EboPortalAggregationHelper")) 
                      EboPortalAggregationHelper.destroy();
                }
                catch (RuntimeException e)
                {
                  if (DEBUG) System.out.println(errmsg + e.toString());
                }
		try
                {
                  if (load("com.novell.afw.portal.aggregation.EboPortalResourceHelper")) 
                      EboPortalResourceHelper.destroy();  
                }
                catch (RuntimeException e)
                {
                  if (DEBUG) System.out.println(errmsg + e.toString());
                }

		try
                {
		  if (load("com.novell.afw.portal.aggregation.EboPortletAPIHelper")) 
                      EboPortletAPIHelper.destroy();
                }
                catch (RuntimeException e)
                {
                  if (DEBUG) System.out.println(errmsg + e.toString());
                }

                try
                {
                  if (load("com.novell.afw.portal.proxy.EboPortletContainerProxy")) 
                      EboProxyFactory.getPortletContainerProxy(getServletContext()).destroy();
                 }

		catch (EboFactoryException e)
		{
                  if (DEBUG) System.out.println(errmsg + e.toString());
                }
                catch (RuntimeException e)
                {
                  if (DEBUG) System.out.println(errmsg + e.toString());
                }

                try
                {
                  if (load("com.novell.afw.portlet.consumer.core.EboPortletConsumerContainer")) 
                  {
                      EbiPortletContainer ppc = 
                          EboPortletConsumerContainerFactory.getPortletConsumerContainer(getServletContext());
                      ppc.destroy();
                   }
                 }

		catch (EboFactoryException e)
		{
                  if (DEBUG) System.out.println(errmsg + e.toString());
                }
                catch (RuntimeException e)
                {
                  if (DEBUG) System.out.println(errmsg + e.toString());
                }

    
                try
                {
                  if (load("com.novell.afw.portlet.consumer.core.EboPortletConsumerRegistry")) 
                  {
                     EboPortletConsumerRegistry pcr = (EboPortletConsumerRegistry) EboPortletConsumerContainerFactory.getPortletConsumerRegistry(getServletContext());
                     pcr.destroy();
                   }
                 }

		catch (EboFactoryException e)
		{
                  if (DEBUG) System.out.println(errmsg + e.toString());
                }
		catch (RuntimeException e)
		{
                  if (DEBUG) System.out.println(errmsg + e.toString());
                }

		// destroy the EboPortletChangeProducer
                try
                {
                  if (load("com.novell.afw.portlet.shared.event.EboPortletChangeProducer")) 
                      EboPortletChangeProducer.destroy();
                 }

                catch (RuntimeException e)
                {
                  if (DEBUG) System.out.println(errmsg + e.toString());
                }

		// The base cleanup runs last, after the portal helpers are released.
		super.destroy();
	}

      private boolean load(String className)
      {
        try
        {
          // Class.forName also initialises the class; false means the class is not available.
          Class.forName(className); // cause loading but disregard the resulting Class object
	  return true;
        }
        catch(Exception e)
        {
	 if (DEBUG) System.out.println("EboPortalBootServlet failed to load " + className + ": " + e.getMessage());
	 return false;
        }
      }
	
	private EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}


	/**
	 * The checked exception becomes an Error, which the RuntimeException handler in destroy does
	 * not catch.
	 */
	static Class classForName(String s)
	{
		try
		{
		  return Class.forName(s);
		}
		catch(ClassNotFoundException e)
		{
		  throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
