package com.syrorio.fw.directory.api;

/**
 * The directory holds the account but will not sign it in now (disabled, locked or expired).
 */
public class EboAccountUnavailableException extends EboInvalidCredentialsException
{
    /**
     * Raised with the parent's authentication-failed message, so handlers catching invalid
     * credentials also catch this account state.
     */
    public EboAccountUnavailableException(Throwable cause, String username, String authority)
    {
        super(cause, username, authority);
    }
}
