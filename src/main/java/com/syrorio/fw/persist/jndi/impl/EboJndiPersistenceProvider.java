package com.syrorio.fw.persist.jndi.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQuery;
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
import com.syrorio.fw.persist.jndi.api.EbiJndiDataAccessor;
import com.syrorio.fw.persist.jndi.api.EbiJndiPersistenceProvider;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.Collection;

import javax.naming.NamingEnumeration;

/**
 * Implements interface EbiJndiPersistenceProvider
 */
public class EboJndiPersistenceProvider
	extends EboPersistenceProvider
	implements EbiJndiPersistenceProvider
{
	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
	/**
	 * This stays null until getDataAccessor first needs it.
	 */
	protected EbiDataAccessor m_da;

	/**
	 * Persist a new element
	 * @param context - the context of this call 
	 * @param element - the element to persist
	 * @return positive count of attributes persisted if successful, negative
	 * count of attributes not persisted otherwise.
	 * @exception EboUnrecoverableSystemException
	 * @exception EboSecurityException
	 */
	public int create(EbiContext context, EbiFrameworkElement element)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Unlike store, the context is not passed to the accessor here; only the element's memento
		// is.
		return getDataAccessor().create(element.getMemento());
	}

	/**
	 * Load an existing element
	 * @param context - the context of this call
	 * @param elementType - a string representing the type of the framework element
	 * @param elementMeta - a EbiElementMeta that describes the element to be looked up
	 * @param key - a EbiKey that represents the key of the element that we
	 * are trying to load
	 * @exception EboUnrecoverableSystemException is thrown when a system error
	 * has occured and can not continue.
	 * @exception EboSecurityException is thrown when a user is not authorized
	 * to perform an action on the entity.
	 * @return EbiFrameworkElement created from the data loaded by the data accessor.
	 */
	public EbiFrameworkElement load(
		EbiContext context,
		String elementType,
		EbiElementMeta elementMeta,
		EbiKey key)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		// The accessor's loaded data is wrapped into a framework element by the helper.
		return EboElementHelper.createElement(
			getDataAccessor().load(context, elementType, elementMeta, key));
	}

	/**
	 * Load multiple objects which satisfy certain criteria.
	 * @param context - the context of this call
	 * @param elementType - a string representing the type of the framework element
	 * @param elementMeta - a EbiElementMeta that describes the elements to be looked up
	 * @param key - a EbiKey that represents the key of the elements that we
	 * are trying to load
	 * @exception EboUnrecoverableSystemException is thrown when a system error
	 * has occured and can not continue.
	 * @exception EboSecurityException is thrown when a user is not authorized
	 * to perform an action on the elements.
	 * @return Collection of EbiFrameworkElements.
	 */
	public Collection loadMultiple(
		EbiContext context,
		String elementType,
		EbiElementMeta elementMeta,
		EbiKey key)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Each loaded result is converted into a framework element, giving a collection of
		// elements.
		return EboElementHelper.createElements(
			getDataAccessor().loadMultiple(
				context,
				elementType,
				elementMeta,
				key));
	}

	/**
	 * Persist an existing framework element
	 * @param context - the context of this call
	 * @param element - the framework element to persist
	 * @exception EboUnrecoverableSystemException is thrown when a system error
	 * has occured and can not continue.
	 * @exception EboSecurityException is thrown when a user is not authorized
	 * to perform an action on the element.
	 * @return positive count of attributes persisted if successful, negative
	 * count of attributes not persisted otherwise.
	 */
	public int store(EbiContext context, EbiFrameworkElement element)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		return getDataAccessor().store(context, element.getMemento());
	}

	/**
     * Remove the object(s) satisfying the constraint elementMeta and key.
	 * @param context - the context of this call
	 * @param elementType - a string representing the type of the framework element
	 * @param elementMeta - a EbiElementMeta that describes the element to be removed
	 * @param key - a EbiKey that represents the key of the element that we
	 * are trying to remove
	 * @exception EboUnrecoverableSystemException
	 * @exception EboSecurityException
	 * @return positive count of items removed if successful, negative count of
	 * items not removed otherwise.
	 */
	public int remove(
		EbiContext context,
		String elementType,
		EbiElementMeta elementMeta,
		EbiKey key)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		return getDataAccessor().remove(context, elementType, elementMeta, key);
	}

	/**
	 * @param context - the context of this find
	 * @param query the query specifying which elements to retrieve
	 * @return a Collection of zero or more EbiFrameworkElements that satisfy the query
	 */
	public Collection find(EbiContext context, EbiMetaDataQuery query)
		throws EboUnrecoverableSystemException
	{
		return EboElementHelper.createElements(
			getDataAccessor().find(context, query));
	}

	/**
	 * Find a set of results that matches the given Query criteria
	 * and return a NamingEnumeration of SearchResults matching that criteria
	 * @param context - the context of this find
	 * @param query - a EbiJndiQuery that describes the query to be looked up
	 * @exception EboUnrecoverableSystemException is thrown when a system error
	 * has occured and can not continue.
	 * @return NamingEnumeration which contains SearchResults that match the
	 * query
	 */
	public NamingEnumeration findSearchResults(
		EbiContext context,
		EbiQuery query)
		throws EboUnrecoverableSystemException
	{
		return getJndiDataAccessor().findSearchResults(context, query);
	}

	protected EbiDataAccessor getDataAccessor() throws EboRuntimeException
	{
		// The accessor is fetched from the factory once and cached. There is no synchronization,
		// so concurrent first calls may each fetch one.
		if (m_da == null)
		{
			try
			{
				m_da =
					EboFactory.getDataAccessor(
							"com.syrorio.fw.persist.jndi.api.EbiJndiDataAccessor");
			}
			catch (EboFactoryException ex)
			{
				// The factory exception is not passed on. Only the bundle message "23" describes
				// the failure.
				throw new EboRuntimeException(
					getRsrcBundleMgr(),
					g_bdlid,
					"23");
			}
		}
		return m_da;
	}

	private EbiJndiDataAccessor getJndiDataAccessor()
		throws EboRuntimeException
	{
		// This cast assumes the factory returns an EbiJndiDataAccessor for that name. A subclass
		// overriding getDataAccessor must keep that true, or a ClassCastException results.
		return (EbiJndiDataAccessor) getDataAccessor();
	}

	protected EboRsrcBundleMgr getRsrcBundleMgr()
	{
		// A manager is requested on every call and nothing is cached here.
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
}
