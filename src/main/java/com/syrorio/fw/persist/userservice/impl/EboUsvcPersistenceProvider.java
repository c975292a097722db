package com.syrorio.fw.persist.userservice.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiDataAccessor;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.impl.EboElementHelper;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.impl.EboPersistenceProvider;
import com.syrorio.fw.persist.userservice.api.EbiUsvcDataAccessor;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;
import com.syrorio.fw.persist.userservice.api.EbiUsvcPersistenceProvider;

import java.util.Collection;

/**
 * <b>EboUsvcPersistenceProvider</b> is an implementation of <b>EbiUsvcPersistenceProvider</b>
 * to provide support for creating elements.
 * <br>
 * @see com.syrorio.fw.persist.userservice.api.EbiUsvcPersistenceProvider
 * @see com.syrorio.fw.persist.userservice.api.EbiUsvcDataAccessor
 *
 */
public  class EboUsvcPersistenceProvider 
        extends EboPersistenceProvider 
        implements EbiUsvcPersistenceProvider {


    /**
     * Resource bundle id shared by every exception this provider raises, so message keys such as
     * "71" and "23" resolve against the persistence exception bundle.
     */
    private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
    /**
     * Cached data accessor, filled lazily on first use by getDataAccessor and then reused for
     * every call on this provider.
     */
    protected EbiDataAccessor m_da;




    //======================
    // EbiUsvcPersistenceProvider implementation
    //======================

    /**
    * 
    * Creates a new instance of <b>EbiFrameworkElement</b> for the user service element <b>meta</b>.
    * <p>
    * 
    * @return <b>EbiFrameworkElement</b> created by the user service data accessor.
    * @param ctx EbiContext
    * @param meta EbiUsvcElement 
    */
    public EbiFrameworkElement createNew(EbiContext ctx, EbiUsvcElement meta) 
            throws EboUnrecoverableSystemException {

        //===========================
        return getUsvcDataAccessor().createNew(ctx, meta);
        //===========================

    }

    
    /**
    * Creates <b>EbiFrameworkElement</b> in the data source.
    * @param ctx     EbiContext object which represents an end user context.
    * @param element EbiFrameworkElement which needs to be created in the data source.
    * @return        number of elements created.
    *
    */
    public int create(EbiContext ctx, EbiFrameworkElement element) 
            throws EboUnrecoverableSystemException, EboSecurityException {

        //================================================================
        return getDataAccessor().create(ctx, element.getMemento());
        //================================================================

    }

    //=====================================
    // EbiUsvcPersistenceProvider interface
    //=====================================
    /**
    * Not supported without a context; always throws
    * <b>EboUnrecoverableSystemException</b>.
    *
    * @param element EbiFrameworkElement
    *
    */
    public int create(EbiFrameworkElement element) 
            throws EboUnrecoverableSystemException {

        // Every operation without a context fails the same way: message key "71", with the method
        // signature passed as the detail argument so the message names the unsupported call.
        throw new EboUnrecoverableSystemException(null, 
                getRsrcBundleMgr(), g_bdlid, "71", "create(EbiFrameworkElement)", null);

    }

    /**
    * Migrates an element to the data source.
    *
    * @param ctx         EbiContext object which represents an end user context.
    * @param element EbiFrameworkElement which needs to be migrated to the data store.
    *
    * @return    number of elements processed. 
    *
    */
    public int migrate(EbiContext ctx, EbiFrameworkElement element) 
            throws EboUnrecoverableSystemException, EboSecurityException {

        //====================================================================
        return getUsvcDataAccessor().migrate(ctx, element.getMemento());
        //====================================================================

    }



    /**
    * Loads an element from the data source using <b>EbiElementMeta</b> name 
    * <b>metaName</b> and <b>EbiKey</b> key.
    *
    * @param   ctx      EbiContext
    * @param   metaName EbiElementMeta name
    * @param   meta     EbiElementMeta 
    * @param   key      EbiKey
    *
    * @return  EbiFrameworkElement an instance of EbiFrameworkElement.
    *
    */

    public EbiFrameworkElement load(
            EbiContext ctx, String metaName, 
            EbiElementMeta meta, EbiKey key) 
            throws EboUnrecoverableSystemException, EboSecurityException {

        //===============================================================================
        return EboElementHelper.createElement(
                getDataAccessor().load(ctx, metaName, meta, key));
        //===============================================================================

    }

    /**
    * Not supported without a context; always throws
    * <b>EboUnrecoverableSystemException</b>.
    *
    * @param   metaName EbiElementMeta name
    * @param   meta     EbiElementMeta 
    * @param   key      EbiKey
    *
    */
    public EbiFrameworkElement load(String metaName, EbiElementMeta meta, EbiKey key) 
            throws EboUnrecoverableSystemException {

        // Same key "71" failure as the other context-free overloads; only the overloads that take
        // an EbiContext reach the data accessor.
        throw new EboUnrecoverableSystemException(null, 
                getRsrcBundleMgr(), g_bdlid, "71", "load(String, EbiElementMeta, EbiKey)", null);

    }

    /**
    * Loads <b>EbiFrameworkElement(s)</b> from the data source based on <b>EbiElementMeta</b>
    * and <b>EbiKey</b>.
    *
    * @param   ctx      EbiContext
    * @param   metaName EbiElementMeta name
    * @param   meta     EbiElementMeta 
    * @param   queryKey EbiKey
    *
    * @return  Collection of elements.
    *
    */
    public Collection loadMultiple(
            EbiContext ctx, String metaName, 
            EbiElementMeta meta, EbiKey queryKey) 
            throws EboUnrecoverableSystemException, EboSecurityException {

        //=================================================================================
        return EboElementHelper.createElements(
                getDataAccessor().loadMultiple(ctx, metaName, meta, queryKey));
        //=================================================================================

    }

    //====================================
    // EbiPersistenceProvider interface api
    //====================================

    /**
    * Not supported; always throws <b>EboUnrecoverableSystemException</b>.
    *
    * @param   metaName EbiElementMeta name
    * @param   meta     EbiElementMeta 
    * @param   keys     array of EbiKey(s)
    *
    */
    public Collection loadMultiple(String metaName, EbiElementMeta meta, EbiKey[] keys) 
            throws EboUnrecoverableSystemException {

        // Batch loading by an array of keys is not offered at all, with or without a context.
        throw new EboUnrecoverableSystemException(null, 
                getRsrcBundleMgr(), g_bdlid, "71", "loadMultiple(String, EbiElementMeta, EbiKey[])", null);

    }

    /**
    * Not supported without a context; always throws
    * <b>EboUnrecoverableSystemException</b>.
    *
    * @param   metaName EbiElementMeta name
    * @param   meta     EbiElementMeta 
    * @param   key      EbiKey
    *
    */
    public Collection loadMultiple(String metaName, EbiElementMeta meta, EbiKey key) 
            throws EboUnrecoverableSystemException {

        throw new EboUnrecoverableSystemException(null, 
                getRsrcBundleMgr(), g_bdlid, "71", "loadMultiple(String, EbiElementMeta, EbiKey)", null);

    }

    /**
    * Loads all instances of <b>EbiFrameworkElement(s)</b> from the data source using <b>metaName</b>
    * and returns the result set.
    *
    * @param   ctx      EbiContext
    * @param   metaName EbiElementMeta name
    * @param   meta     EbiElementMeta 
    *
    * @return  Collection of EbiFrameworkElement(s)
    *
    */
    public Collection loadAll(EbiContext ctx, String metaName, EbiElementMeta meta) 
            throws EboUnrecoverableSystemException, EboSecurityException {

        //=========================================================================
        return EboElementHelper.createElements(
                getDataAccessor().loadAll(ctx, metaName, meta));
        //=========================================================================

    }

    /**
    * Not supported without a context; always throws
    * <b>EboUnrecoverableSystemException</b>.
    *
    * @param   metaName EbiElementMeta name
    * @param   meta     EbiElementMeta 
    *
    */
    public Collection loadAll(String metaName, EbiElementMeta meta) 
            throws EboUnrecoverableSystemException {

        throw new EboUnrecoverableSystemException(null, 
                getRsrcBundleMgr(), g_bdlid, "71", "loadAll(String, EbiElementMeta)", null);

    }

    /**
    * Stores an <b>EbiFrameworkElement</b> in the data source. 
    *
    * @param  ctx      EbiContext
    * @param  element  EbiFrameworkElement which needs to be saved.
    *
    * @return number of elements stored in the data source.
    *
    */
    public int store(EbiContext ctx, EbiFrameworkElement element) 
            throws EboUnrecoverableSystemException, EboSecurityException {

        //======================================================================
        return getDataAccessor().store(ctx, element.getMemento());
        //======================================================================

    }

    /**
    * Not supported without a context; always throws
    * <b>EboUnrecoverableSystemException</b>.
    * 
    * @param  element EbiFrameworkElement
    *
    */
    public int store(EbiFrameworkElement element) 
            throws EboUnrecoverableSystemException {

        // Context-free store fails with key "71"; only store(EbiContext, EbiFrameworkElement)
        // actually writes, via the element's memento.
        throw new EboUnrecoverableSystemException(null, 
                getRsrcBundleMgr(), g_bdlid, "71", "store(EbiFrameworkElement)", null);

    }

    /**
    * Not supported; always throws <b>EboUnrecoverableSystemException</b>.
    *
    * @param  collection Collection of EbiFrameworkElement(s)
    *
    */
    public int store(Collection collection) 
            throws EboUnrecoverableSystemException {

        // Collection store is unsupported; callers have to store elements one at a time with a
        // context.
        throw new EboUnrecoverableSystemException(null, 
                getRsrcBundleMgr(), g_bdlid, "71", "store(Collection)", null);

    }

    /**
    * Removes <b>EbiFrameworkElement(s)</b> with the specified <b>metaName</b>, 
    * <b>meta</b> and <b>EbiKey</b> from the data source.
    *
    * @param  ctx      EbiContext 
    * @param  metaName EbiElementMeta name
    * @param  meta     EbiElementMeta
    * @param  key      EbiKey
    *
    * @return    number of elements removed.
    */
    public int remove(EbiContext ctx, String metaName, EbiElementMeta meta, EbiKey key) 
            throws EboUnrecoverableSystemException, EboSecurityException {

        //==================================================================
        return getDataAccessor().remove(ctx, metaName, meta, key);
        //==================================================================

    }

    /**
    * Not supported without a context; always throws
    * <b>EboUnrecoverableSystemException</b>.
    *
    * @param  metaName EbiElementMeta name
    * @param  meta     EbiElementMeta
    * @param  key      EbiKey
    *
    */
    public int remove(String metaName, EbiElementMeta meta, EbiKey key) 
            throws EboUnrecoverableSystemException {

        throw new EboUnrecoverableSystemException(null, 
                getRsrcBundleMgr(), g_bdlid, "71", "remove(String, EbiElementMeta, EbiKey)", null);

    }

    /**
    * Not supported; always throws <b>EboUnrecoverableSystemException</b>.
    *
    * @param metaName EbiElementMeta name
    * @param meta EbiElementMeta
    * @param key EbiKey[] array of EbiKey(s)
    *
    */

    public int remove(String metaName, EbiElementMeta meta, EbiKey[] key) 
            throws EboUnrecoverableSystemException {

        // The detail string here lacks the closing parenthesis, so the message text differs
        // slightly from the other overloads.
        throw new EboUnrecoverableSystemException(null, 
                getRsrcBundleMgr(), g_bdlid, "71", "remove(String, EbiElementMeta, EbiKey[]", null);

    }

    /**
    * Not supported; always throws <b>EboUnrecoverableSystemException</b>.
    *
    * @param metaName      EbiElementMeta name
    * @param meta          EbiElementMeta
    * @param queryExpression EbiQueryExpression
    *
    */
    public int remove(String metaName, EbiElementMeta meta, EbiQueryExpression queryExpression) 
            throws EboUnrecoverableSystemException {

        throw new EboUnrecoverableSystemException(null, 
                getRsrcBundleMgr(), g_bdlid, "71", "remove(String, EbiElementMeta, EbiQueryExpression)", null);

    }

    /**
    * Not supported; always throws <b>EboUnrecoverableSystemException</b>.
    *
    * @param metaDataQuery EbiMetaDataQuery
    *
    */
    public Collection find(EbiMetaDataQuery metaDataQuery) 
            throws EboUnrecoverableSystemException {

        // Metadata queries are not supported by this provider; find always fails with key "71".
        throw new EboUnrecoverableSystemException(null, 
                getRsrcBundleMgr(), g_bdlid, "71", "find(EbiMetaDataQuery)", null);

    }

    //======================
    // Protected methods
    //======================

    /** @exclude
    * Get an instance of the data accessor 
    */
    protected EbiDataAccessor getDataAccessor() throws EboRuntimeException {

        // The null check and assignment are not synchronized, so two threads arriving together may
        // each ask the factory for an accessor; the last one assigned is the one kept.
        if (m_da == null) {
            try {
                // The factory is asked for the accessor by interface name; getUsvcDataAccessor
                // later casts the result to EbiUsvcDataAccessor, so whatever this name resolves to
                // must implement that interface or the cast fails.
                m_da = EboFactory.getDataAccessor(
                        "com.syrorio.fw.persist.userservice.api.EbiUsvcDataAccessor");
            }
            catch (EboFactoryException fe) {
                // A factory failure becomes an unchecked EboRuntimeException with message key
                // "23", and the original EboFactoryException is not attached to it; m_da stays
                // null, so the next call tries the factory again.
                throw new EboRuntimeException(getRsrcBundleMgr(), g_bdlid, "23");
            }

        }
        return m_da;

    }

    /** @exclude
    * Get an instance of the user service data accessor 
    */
    protected EbiUsvcDataAccessor getUsvcDataAccessor() {

        // Throws ClassCastException if the accessor from getDataAccessor does not implement
        // EbiUsvcDataAccessor; createNew and migrate depend on this cast.
        return (EbiUsvcDataAccessor) getDataAccessor();

    }

}

//End of EboUsvcPersistenceProvider
