package com.syrorio.fw.api;

import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import stubs.java.security.acl.Acl;

/**
 * <p>All <code>Ebi...</code> interfaces with security-related methods
 * should implement the <code>EbiSecurableElement</code> interface.
 * This allows for high-level access to security-related methods because
 * it requires the implementation of the following:</p>
 *
 * <p><code>getObjectID</code>, <code>isUserAuthorized</code>, <code>setAcl</code>,
 * <code>getAcl</code>, <code>removeAcl</code>.</p>
 *
 */
public interface EbiSecurableElement extends EbiElement
{

    /**
     * Returns the identifier of the secured object.
     */
    public String getObjectID();

    /**
     * Returns whether the current user holds the given permission on this element.
     *
     * @param context The <code>EbiContext</code> object for the request.
     * @param permission Permission identifier.
     * @throws EboUnrecoverableSystemException {@link com.syrorio.fw.exception.EboUnrecoverableSystemException}
     * @throws EboSecurityException {@link com.syrorio.fw.exception.EboSecurityException}
     */
    public boolean isUserAuthorized( EbiContext context, String permission )
        throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Sets the security entry on a given element based on its key.
     *
     * @param context The <code>EbiContext</code> object for the request.
     * @param acl Sets a new <code>Acl</code> on the specified object.
     * @throws EboUnrecoverableSystemException {@link com.syrorio.fw.exception.EboUnrecoverableSystemException}
     * @throws EboSecurityException {@link com.syrorio.fw.exception.EboSecurityException}
     */
    public void setAcl( EbiContext context, Acl acl )
         throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Returns the security entry on a given element based on its key.
     *
     * @param context The <code>EbiContext</code> object for the request.
     * @return The <code>Acl</code> object for the current security context.
     * @exception EboUnrecoverableSystemException An unrecoverable system error.
     * @exception EboSecurityException A security error.
     */
    public Acl getAcl( EbiContext context )
         throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Removes the security entry on a given element based on its key.
     *
     * @param context The <code>EbiContext</code> object for the request.
     * @return <code>true</code> if the operation was successful and <code>false</code>
     * if the operation failed.
     * @exception EboUnrecoverableSystemException An unrecoverable system error.
     * @exception EboSecurityException A security error.
     */
    public boolean removeAcl( EbiContext context )
         throws EboUnrecoverableSystemException, EboSecurityException;
}
