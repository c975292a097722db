/*
 * Declares the user service data accessor contract, adding to the general data accessor operations
 * the creation of an element for a user service element and migration from a stored memento.
 */
package com.syrorio.fw.persist.userservice.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiDataAccessor;
import com.syrorio.fw.persist.api.EbiElementMemento;

/**
 * DA_USVC is this interface's own fully qualified name.
 */
public interface EbiUsvcDataAccessor extends EbiDataAccessor
{
    // Framework defined data accessor name
    public static final String DA_USVC = "com.syrorio.fw.persist.userservice.api.EbiUsvcDataAccessor";
    
    /**
     * Declares only unrecoverable system failures, unlike migrate.
     */
    public EbiFrameworkElement createNew( EbiContext context, EbiUsvcElement ebiUsvcElement ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException;
    /**
     * Works from an EbiElementMemento, not a live element, and its int result has no meaning fixed
     * by this contract.
     */
    public int migrate( EbiContext context, EbiElementMemento elementMemento ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException;
}
