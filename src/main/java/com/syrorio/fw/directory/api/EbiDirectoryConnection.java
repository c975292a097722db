package com.syrorio.fw.directory.api;

import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import javax.naming.directory.DirContext;

/**
 * A connection to a directory server: connected, authenticated as a user, idled back to the
 * pool and activated again, and disconnected.
 *
 * @see com.syrorio.fw.directory.core.EboLdapDirectoryConnection
 */
public interface EbiDirectoryConnection
{
    public void setTimeout( long timeout );

    public long getTimeout();

    /**
     * All lifecycle calls but activate may throw EboUnrecoverableSystemException. Only connect and
     * authenticate also declare EboSecurityException.
     */
    public void connect() throws EboUnrecoverableSystemException, EboSecurityException;

    public String getUserName();

    public void authenticate( String tagName, String username, String password, boolean useSsl )
        throws EboUnrecoverableSystemException, EboSecurityException;

    public void unauthenticate() throws EboUnrecoverableSystemException;

    public void disconnect() throws EboUnrecoverableSystemException;

    public boolean isAuthenticated();

    public boolean isDisconnected();

    public DirContext getDirectoryContext() throws EboUnrecoverableSystemException;

    public void idle() throws EboUnrecoverableSystemException;

    public boolean isIdle();

    /**
     * Declares no checked exception, unlike idle.
     */
    public void activate();
}
