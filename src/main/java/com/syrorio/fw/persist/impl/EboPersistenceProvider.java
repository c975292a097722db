/*
 * Adapts framework elements to a data accessor that a subclass supplies through getDataAccessor.
 * Writes pass each element's memento to the accessor, and reads pass type, metadata and keys down
 * and turn the returned rows back into elements through EboElementHelper. Each overload that takes
 * an EbiContext ignores it and delegates to its context-free counterpart. The accessor is fetched
 * anew on every call, so this class keeps no state beyond the bundle id used for error messages.
 */
package com.syrorio.fw.persist.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiDataAccessor;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class EboPersistenceProvider implements EbiPersistenceProvider {

	/***  BEGIN ERROR MESSAGE DEFINITIONS  ***/
	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

	/***  END ERROR MESSAGE DEFINITIONS  ***/

	/**
	 * Returns the accessor that performs the actual data access.
	 */
	protected abstract EbiDataAccessor getDataAccessor() throws EboRuntimeException;

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#create(EbiFrameworkElement)
	 */
	public int create(EbiFrameworkElement element) throws EboUnrecoverableSystemException {
		// Only the memento reaches the accessor, and its return value comes back unchanged; a null
		// element fails here with a NullPointerException.
		return getDataAccessor().create(element.getMemento());
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#create(EbiContext, EbiFrameworkElement)
	 */
	public int create(EbiContext context, EbiFrameworkElement element)
			throws EboUnrecoverableSystemException, EboSecurityException {
		// The context plays no part, so any context-specific handling has to come from a subclass
		// override.
		return create(element);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#create(Collection)
	 */
	public int create(Collection elements)
			throws EboUnrecoverableSystemException {
		// With null or empty input the method returns 0 without calling getDataAccessor, so no
		// accessor is needed for a no-op call.
		if (elements == null || elements.size() == 0) {
			// nothing to create so return right away
			return 0;
		}

		List rows = new ArrayList();
		Iterator iterator = elements.iterator();
		while (iterator.hasNext()) {
			// Each entry must be an EbiFrameworkElement or the cast throws ClassCastException;
			// unlike store(Collection), elements of different types are not rejected here.
			EbiFrameworkElement element = (EbiFrameworkElement) iterator.next();
			rows.add(element.getMemento());
		}

		// The mementos go to the accessor in one call, in the collection's iteration order.
		return getDataAccessor().create(rows);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#load(String, EbiElementMeta, EbiKey)
	 */
	public EbiFrameworkElement load(String type, EbiElementMeta meta, EbiKey key)
			throws EboUnrecoverableSystemException {
		// EboElementHelper turns the accessor's loaded data into a framework element.
		return EboElementHelper.createElement(
				getDataAccessor().load(type, meta, key));
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#load(EbiContext, String, EbiElementMeta, EbiKey)
	 */
	public EbiFrameworkElement load(EbiContext context, String type,
			EbiElementMeta meta, EbiKey key) throws EboUnrecoverableSystemException,
			EboSecurityException {
		return load(type, meta, key);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#loadMultiple(String, EbiElementMeta, EbiKey[])
	 */
	public Collection loadMultiple(String type, EbiElementMeta meta,
			EbiKey[] keys) throws EboUnrecoverableSystemException {
		// This overload loads by an array of keys; the next one takes a single criteria key.
		return EboElementHelper.createElements(
				getDataAccessor().loadMultiple(type, meta, keys));
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#loadMultiple(String, EbiElementMeta, EbiKey)
	 */
	public Collection loadMultiple(String type, EbiElementMeta meta,
			EbiKey criteria) throws EboUnrecoverableSystemException {
		return EboElementHelper.createElements(
				getDataAccessor().loadMultiple(type, meta, criteria));
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#loadMultiple(EbiContext, String, EbiElementMeta, EbiKey)
	 */
	public Collection loadMultiple(EbiContext context, String type,
			EbiElementMeta meta, EbiKey criteria)
			throws EboUnrecoverableSystemException, EboSecurityException {
		// The context is dropped; only the criteria key selects rows.
		return loadMultiple(type, meta, criteria);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#loadAll(String, EbiElementMeta)
	 */
	public Collection loadAll(String type, EbiElementMeta meta)
			throws EboUnrecoverableSystemException {
		// Every row the accessor returns for the type is wrapped as an element.
		return EboElementHelper.createElements(
				getDataAccessor().loadAll(type, meta));
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#loadAll(EbiContext, String, EbiElementMeta)
	 */
	public Collection loadAll(EbiContext context, String type,
			EbiElementMeta meta) throws EboUnrecoverableSystemException,
			EboSecurityException {
		return loadAll(type, meta);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#store(EbiFrameworkElement)
	 */
	public int store(EbiFrameworkElement element)
			throws EboUnrecoverableSystemException {
		return getDataAccessor().store(element.getMemento());
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#store(EbiContext, EbiFrameworkElement)
	 */
	public int store(EbiContext context, EbiFrameworkElement element)
			throws EboUnrecoverableSystemException, EboSecurityException {
		return store(element);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#store(Collection)
	 */
	public int store(Collection elements)
			throws EboUnrecoverableSystemException {
		// Null or empty input returns 0 before any accessor call.
		if (elements == null || elements.size() == 0) {
			// nothing to store so return right away
			return 0;
		}

		List rows = new ArrayList();
		// all elements stored in single call must be of same type
		String lastType = null;
		Iterator iterator = elements.iterator();
		while (iterator.hasNext()) {
			EbiFrameworkElement element = (EbiFrameworkElement) iterator.next();
			// The first element fixes the type that every later element must match.
			if (lastType == null) {
				lastType = element.getType();
			} else {
				// With elements of types A, A, B, the third one throws an EboRuntimeException
				// built from message "22" in the bundle, before the accessor is called, so none of
				// the three is stored.
				if (!element.getType().equals(lastType)) {
					throw new EboRuntimeException(getRsrcBundleMgr(), g_bdlid, "22");
				}
			}
			rows.add(element.getMemento());
		}

		// The whole batch is stored in one accessor call once all types have been checked.
		return getDataAccessor().store(rows);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#remove(String, EbiElementMeta, EbiKey)
	 */
	public int remove(String type, EbiElementMeta meta, EbiKey criteria)
			throws EboUnrecoverableSystemException {
		// Removal by a single key; the count returned is the accessor's.
		return getDataAccessor().remove(type, meta, criteria);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#remove(EbiContext, String, EbiElementMeta, EbiKey)
	 */
	public int remove(EbiContext context, String type, EbiElementMeta meta,
			EbiKey criteria) throws EboUnrecoverableSystemException,
			EboSecurityException {
		// The context is ignored here as well.
		return remove(type, meta, criteria);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#remove(String, EbiElementMeta, EbiKey[])
	 */
	public int remove(String type, EbiElementMeta meta, EbiKey[] criteria)
			throws EboUnrecoverableSystemException {
		// Removal by an array of keys, handed to the accessor unchanged.
		return getDataAccessor().remove(type, meta, criteria);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#remove(String, EbiElementMeta, EbiQueryExpression)
	 */
	public int remove(String type, EbiElementMeta meta,
			EbiQueryExpression criteria)
			throws EboUnrecoverableSystemException {
		// Removal by a query expression, handed to the accessor unchanged.
		return getDataAccessor().remove(type, meta, criteria);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#find(EbiMetaDataQuery)
	 */
	public Collection find(EbiMetaDataQuery query)
			throws EboUnrecoverableSystemException {
		// The accessor runs the metadata query, and its rows are wrapped as elements.
		return EboElementHelper.createElements(
				getDataAccessor().find(query));
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#find(EbiContext, EbiMetaDataQuery)
	 */
	public Collection find(EbiContext context, EbiMetaDataQuery query)
			throws EboUnrecoverableSystemException {
		// Unlike the other context overloads, this one does not declare EboSecurityException.
		return find(query);
	}

	/**
	 * @see com.syrorio.fw.persist.api.EbiPersistenceProvider#getCount(String, EbiElementMeta, EbiKey)
	 */
	public int getCount(String type, EbiElementMeta meta, EbiKey criteria)
			throws EboUnrecoverableSystemException {
		// The count is read from the accessor without loading any elements.
		return getDataAccessor().getCount(type, meta, criteria);
	}

	/**
	 * Protected so a subclass can supply another manager; by default the one returned by
	 * EboRsrcBundleMgr.getResourceBundleManager() is used.
	 */
	protected EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

}
