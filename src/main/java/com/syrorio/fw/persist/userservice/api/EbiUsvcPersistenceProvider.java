/*
 * Declares the user service persistence provider contract, with a create method matching the user
 * service data accessor's and a migrate method of its own.
 */
package com.syrorio.fw.persist.userservice.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;

public interface EbiUsvcPersistenceProvider extends EbiPersistenceProvider
{
    public EbiFrameworkElement createNew( EbiContext context, EbiUsvcElement ebiUsvcElement ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException;
    /**
     * Unlike the data accessor's migrate, this takes a live EbiFrameworkElement rather than a
     * memento and can also fail with EboSecurityException.
     */
    public int migrate( com.syrorio.fw.api.EbiContext context, EbiFrameworkElement ebiElement ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException, com.syrorio.fw.exception.EboSecurityException;
}
