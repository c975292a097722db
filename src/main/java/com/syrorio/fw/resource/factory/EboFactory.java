package com.syrorio.fw.resource.factory;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.search.EboResourceSearch;

/**
 * Hands out the loaded resource sets and resource searches.
 * <p>
 * A resource set is found by its name; a context's set is the one named like the context (a
 * set's own contexts carry its name), else the one the config binds to it under
 * "&lt;name&gt;/resourceset", else the current set.
 */
public class EboFactory
{
    public static EbiResourceSearch createResourceSearch() throws EboFactoryException
    {
        return new EboResourceSearch();
    }

    public static EbiResource getResourceSetForName( String name )
    {
        return EboResource.getLoaded( name );
    }

    public static EbiResource getResourceSetForContext( EbiContext context )
    {
        return getResourceSetForContext( context == null ? null : context.getContextName() );
    }

    public static EbiResource getResourceSetForContext( String contextName )
    {
        EbiResource rset = null;
        if ( contextName != null )
        {
            rset = EboResource.getLoaded( contextName );
            if ( rset == null )
                rset = getResourceSetForSubsystem( contextName );
        }
        return ( rset != null ) ? rset : EboResource.getCurrent();
    }

    /**
     * The set the config binds to the subsystem ("&lt;subsystem&gt;/resourceset"), or null.
     */
    public static EbiResource getResourceSetForSubsystem( String subsystemName )
    {
        return EboResource.getLoaded( EboResourceBinding.getSubsystemResourceSetName( subsystemName ) );
    }
}
