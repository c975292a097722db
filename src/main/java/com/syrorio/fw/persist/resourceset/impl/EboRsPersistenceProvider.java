package com.syrorio.fw.persist.resourceset.impl;

import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiDataAccessor;
import com.syrorio.fw.persist.impl.EboPersistenceProvider;
import com.syrorio.fw.persist.resourceset.api.EbiRsPersistenceProvider;

/**
 * Persistence provider for Resource Set.
 */
public class EboRsPersistenceProvider extends EboPersistenceProvider implements EbiRsPersistenceProvider
{
    /**
     * Error messages are looked up in the persistence exception bundle, not a resource set bundle.
     */
    private static final String          g_bdlid = com.syrorio.fw.persist.impl.EboPersistExceptionRsrc.BUNDLE_ID;
    
    /**
     * Cached after the first successful lookup, so the factory is asked only once per provider
     * instance.
     */
    protected EbiDataAccessor m_da;
    
    /**
     * @return data accessor to use for persistence for the resource set
     * @throws EboRuntimeException if the data accessor cannot be obtained
     */
    protected EbiDataAccessor getDataAccessor() throws EboRuntimeException
    {
        // The lookup is lazy and unsynchronised, so concurrent first calls may each fetch and
        // assign an accessor.
        if( m_da == null )
        {
            try
            {
                // The name must match the resource set accessor interface, because
                // getRsDataAccessor casts the result to that type.
                m_da = EboFactory.getDataAccessor( "com.syrorio.fw.persist.resourceset.api.EbiRsDataAccessor" );
            }
            catch( EboFactoryException ex )
            {
                // The factory exception is not passed on, so only message key "23" of the bundle
                // identifies the failure.
                throw new EboRuntimeException( getRsrcBundleMgr(), g_bdlid, "23" );
            }
        }

        return m_da;
    }
    
    /**
     * gets the resourceset data accessor
     * 
     * @return resourceset data accessor to use for persistence
     * @throws EboRuntimeException if the data accessor cannot be obtained
     */
    private com.syrorio.fw.persist.resourceset.api.EbiRsDataAccessor getRsDataAccessor() throws EboRuntimeException
    {
        // This throws ClassCastException if the factory returns an accessor that does not
        // implement EbiRsDataAccessor.
        return (com.syrorio.fw.persist.resourceset.api.EbiRsDataAccessor)getDataAccessor();
    }
}
