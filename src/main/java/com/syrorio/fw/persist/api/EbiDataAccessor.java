/*
 * Declares the persistence operations a data accessor must provide over mementos: create, load,
 * store and remove, lookups by one key, by a key array or for a whole element type, metadata
 * queries and counts. Reads and removals name their target by element type, EbiElementMeta and
 * EbiKey, while writes take the memento itself. Some operations also come in a form that takes an
 * EbiContext, and EboDataAccessor supplies those forms by forwarding to the context-free ones.
 */
package com.syrorio.fw.persist.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Collection;

/**
 * A public interface defining the harness for the implementation of a data accessor.
 *
 */
public interface EbiDataAccessor {

	public int create(EbiElementMemento memento)
	throws EboUnrecoverableSystemException;

	public int create(Collection mementos)
	throws EboUnrecoverableSystemException;

	public EbiElementMemento load(String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException;

	public Collection loadMultiple(String elementType, EbiElementMeta meta, EbiKey[] keys)
	throws EboUnrecoverableSystemException;

	public Collection loadMultiple(String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException;

	public Collection loadAll(String elementType, EbiElementMeta meta)
	throws EboUnrecoverableSystemException;

	public int store(EbiElementMemento memento)
	throws EboUnrecoverableSystemException;

	public int store(Collection mementos)
	throws EboUnrecoverableSystemException;

	public int remove(String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException;

	public int remove(String elementType, EbiElementMeta meta, EbiKey[] keys)
	throws EboUnrecoverableSystemException;

	public int remove(String elementType, EbiElementMeta meta, EbiQueryExpression expression)
	throws EboUnrecoverableSystemException;

	public Collection find(EbiMetaDataQuery query)
	throws EboUnrecoverableSystemException;
	
	/**
	 * Context overloads exist only for single-memento create and store, single-key load,
	 * loadMultiple and remove, loadAll and find. Batch writes, key-array reads and removals,
	 * expression removals and getCount have no context form.
	 */
	public int create(EbiContext context, EbiElementMemento memento)
	throws EboUnrecoverableSystemException, EboSecurityException;

	public EbiElementMemento load(EbiContext context, String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException, EboSecurityException;

	public Collection loadMultiple(EbiContext context, String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException, EboSecurityException;

	public Collection loadAll(EbiContext context, String elementType, EbiElementMeta meta)
	throws EboUnrecoverableSystemException, EboSecurityException;

	public int store(EbiContext context, EbiElementMemento memento)
	throws EboUnrecoverableSystemException, EboSecurityException;

	public int remove(EbiContext context, String elementType, EbiElementMeta meta, EbiKey key)
	throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Unlike the other context overloads, this one does not declare EboSecurityException in its
	 * throws clause.
	 */
	public Collection find(EbiContext context, EbiMetaDataQuery query)
	throws EboUnrecoverableSystemException;
	
	public int getCount(String elementType, EbiElementMeta meta, EbiKey key) 
	throws EboUnrecoverableSystemException;

}
