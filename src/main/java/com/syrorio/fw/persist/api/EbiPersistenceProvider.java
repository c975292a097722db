/*
 * Declares the same persistence operations as EbiDataAccessor, but writes take EbiFrameworkElement
 * objects and a single load returns one, where the accessor uses mementos. Reads and removals
 * still name their target by element type, EbiElementMeta and EbiKey, and finds run an
 * EbiMetaDataQuery. Context overloads exist for single create, load, loadMultiple, loadAll, store,
 * remove and find. EboElementHelper in the impl package turns mementos into elements through the
 * factory.
 */
package com.syrorio.fw.persist.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;

/**
 * Interface defining the harness for the implementation of a persistence provider
 *
 */
public interface EbiPersistenceProvider
{

	public int create(EbiFrameworkElement element)
	throws EboUnrecoverableSystemException;

	public int create(Collection elements)
	throws EboUnrecoverableSystemException;
	
	/**
	 * Returns an element rather than a memento; apart from that, the int-returning and
	 * Collection-returning signatures match EbiDataAccessor one for one.
	 */
	public EbiFrameworkElement load(String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException;

	public Collection loadMultiple(String elementType, EbiElementMeta meta, EbiKey[] keys)
	throws EboUnrecoverableSystemException;

	public Collection loadMultiple(String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException;

	public Collection loadAll(String elementType, EbiElementMeta meta)
	throws EboUnrecoverableSystemException;

	public int store(EbiFrameworkElement element)
	throws EboUnrecoverableSystemException;

	public int store(Collection elements)
	throws EboUnrecoverableSystemException;

	public int remove(String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException;

	public int remove(String elementType, EbiElementMeta meta, EbiKey[] keys)
	throws EboUnrecoverableSystemException;

	/**
	 * Removes by query expression instead of by key, and only a context-free form is declared.
	 */
	public int remove(String elementType, EbiElementMeta meta, EbiQueryExpression expression)
	throws EboUnrecoverableSystemException;

	public Collection find(EbiMetaDataQuery query)
	throws EboUnrecoverableSystemException;

	/**
	 * Used to specify Context for secure calls (to check for user x authorization to perform operation y on object z)
	 **/	
	public int create(EbiContext context, EbiFrameworkElement element)
	throws EboUnrecoverableSystemException, EboSecurityException;

	public EbiFrameworkElement load(EbiContext context, String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException, EboSecurityException;

	public Collection loadMultiple(EbiContext context, String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException, EboSecurityException;
	
	public Collection loadAll(EbiContext context, String elementType, EbiElementMeta meta)
	throws EboUnrecoverableSystemException, EboSecurityException;

	public int store(EbiContext context, EbiFrameworkElement element)
	throws EboUnrecoverableSystemException, EboSecurityException;

	public int remove(EbiContext context, String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * As in EbiDataAccessor, the context form of find does not declare EboSecurityException,
	 * unlike the other context overloads.
	 */
	public Collection find(EbiContext context, EbiMetaDataQuery query)
	throws EboUnrecoverableSystemException;

	public int getCount(String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException;
	
}
