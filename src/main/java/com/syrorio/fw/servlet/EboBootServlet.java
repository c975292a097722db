package com.syrorio.fw.servlet;

import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.factory.EboFactory;

import javax.servlet.http.HttpServlet;

/**
 * Boots the framework in the web application: loaded at startup (web.xml load-on-startup), it
 * hands the factory the servlet context, switches it to server mode and builds it, so the
 * subsystems' config.xml and services.xml are read, the database schema and data are loaded,
 * the auto-start services are started and the license is checked. destroy releases the factory.
 */
public class EboBootServlet extends HttpServlet
{
    /**
     * Runs once at container startup; the factory must be configured before anything else touches
     * it.
     */
    public void init()
    {
        // The servlet context and server mode are set before the first factory call, because that
        // call builds the singleton with whatever settings are in place.
        EboBaseFactory.setServletContext( getServletContext() );
        EboBaseFactory.setClientMode( false );
        try
        {
            // the first factory call builds the singleton and runs the boot
            EboFactory.getConfig();
        }
        catch ( RuntimeException e )
        {
            // A boot failure is only logged, so the web application still deploys with the
            // framework not booted.
            log( "Framework boot failed", e );
        }
    }

    public void destroy()
    {
        // The factory is released before the servlet context is cleared, the reverse of the order
        // used in init.
        EboFactory.destroy();
        EboBaseFactory.setServletContext( null );
    }
}
