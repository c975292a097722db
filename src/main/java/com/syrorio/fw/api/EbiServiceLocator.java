/*
 * Declares lookups for run-time resources: database connections, environment entries, EJB homes
 * and a user transaction, each named by a string token where one is taken, and each reporting
 * failure as EboUnrecoverableSystemException.
 */
package com.syrorio.fw.api;

import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.sql.Connection;
import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.transaction.UserTransaction;

/**
 * This interface provides an API for the Service Locator.
 *
 * @see com.syrorio.fw.api.EbiInstance
 * @see com.syrorio.fw.api.EbiComponent
 * @see com.syrorio.fw.util.EboContextUtil
 *
 */
public interface EbiServiceLocator
{
    Connection getDbConnection() throws EboUnrecoverableSystemException;

    Connection getDbConnection( String token ) throws EboUnrecoverableSystemException;

    Object getEnvEntry( String token ) throws EboUnrecoverableSystemException;

    EJBHome getEjbHome( String token ) throws EboUnrecoverableSystemException;

    UserTransaction getUserTransaction() throws EboUnrecoverableSystemException;

    /**
     * Takes a Hashtable of environment settings and, like the lookups, may throw
     * EboUnrecoverableSystemException.
     */
    void setInitialContext( Hashtable envirronment ) throws EboUnrecoverableSystemException;
}
