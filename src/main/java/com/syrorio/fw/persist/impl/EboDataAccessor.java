/*
 * Partial EbiDataAccessor base in which every context-taking overload ignores its EbiContext and
 * forwards to the matching context-free method, which stays abstract. A concrete accessor
 * therefore only implements the storage operations, and any use of the context has to be added by
 * overriding the context methods. The forwarding calls dispatch virtually, so the subclass's
 * implementation of the context-free method is what actually runs.
 */
package com.syrorio.fw.persist.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiDataAccessor;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;

import java.util.Collection;

/**
 * A public abstract class that helps implementation of a data accessor.
 *
 */
public abstract class EboDataAccessor implements EbiDataAccessor {

	/**
	 * The context is dropped here, so no check is made before create(memento).
	 * EboSecurityException is declared, but this body never throws it itself.
	 */
	public int create(EbiContext context, EbiElementMemento memento) 
		throws EboUnrecoverableSystemException, EboSecurityException{
		return this.create(memento);
	}

	public abstract int create(EbiElementMemento memento)
		throws EboUnrecoverableSystemException;

	public abstract int create(Collection mementos)
		throws EboUnrecoverableSystemException;


	/**
	 * Returns whatever the subclass load returns, unchanged, including null if that is what it
	 * yields.
	 */
	public EbiElementMemento load(EbiContext context, String elementType, EbiElementMeta meta, EbiKey key) 
		throws EboUnrecoverableSystemException, EboSecurityException{
		return this.load(elementType, meta, key);
	}

	public abstract EbiElementMemento load(String elementType, EbiElementMeta meta, EbiKey key)
		throws EboUnrecoverableSystemException;

	public abstract Collection loadMultiple(String elementType, EbiElementMeta meta, EbiKey[] keys)
		throws EboUnrecoverableSystemException;

	/**
	 * Forwards to the single-key form, not the EbiKey[] form, because the overload is chosen by
	 * the static type EbiKey.
	 */
	public Collection loadMultiple(EbiContext context, String elementType, EbiElementMeta meta, EbiKey key) 
		throws EboUnrecoverableSystemException, EboSecurityException{
		return this.loadMultiple(elementType, meta, key);
	}

	public abstract Collection loadMultiple(String elementType, EbiElementMeta meta, EbiKey key)
		throws EboUnrecoverableSystemException;
	
	public Collection loadAll(EbiContext context, String elementType, EbiElementMeta meta) 
		throws EboUnrecoverableSystemException, EboSecurityException{
		return this.loadAll(elementType, meta);
	}

	public abstract Collection loadAll(String elementType, EbiElementMeta meta)
		throws EboUnrecoverableSystemException;

	public int store(EbiContext context, EbiElementMemento memento) 
		throws EboUnrecoverableSystemException, EboSecurityException{
		return this.store(memento);
	}

	public abstract int store(EbiElementMemento memento)
		throws EboUnrecoverableSystemException;

	public abstract int store(Collection mementos)
		throws EboUnrecoverableSystemException;

	/**
	 * Forwards to the single-key remove; the array and expression variants have no context wrapper
	 * here.
	 */
	public int remove(EbiContext context, String elementType, EbiElementMeta meta, EbiKey key) 
		throws EboUnrecoverableSystemException, EboSecurityException{
		return this.remove(elementType, meta, key);
	}

	public abstract int remove(String elementType, EbiElementMeta meta, EbiKey key)
		throws EboUnrecoverableSystemException;

	public abstract int remove(String elementType, EbiElementMeta meta, EbiKey[] keys)
		throws EboUnrecoverableSystemException;

	public abstract int remove(String elementType, EbiElementMeta meta, EbiQueryExpression expression)
		throws EboUnrecoverableSystemException;

	public abstract Collection find(EbiMetaDataQuery query)
		throws EboUnrecoverableSystemException;

	/**
	 * Unlike its siblings, declares only EboUnrecoverableSystemException, matching the interface.
	 */
	public Collection find(EbiContext context, EbiMetaDataQuery query) 
		throws EboUnrecoverableSystemException{
		return this.find(query);
	}

	/**
	 * Abstract with no context overload, so subclasses must supply it directly.
	 */
	public abstract int getCount(String elementType, EbiElementMeta meta, EbiKey key) 
		throws EboUnrecoverableSystemException;
}
