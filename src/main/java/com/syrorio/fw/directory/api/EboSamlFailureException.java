package com.syrorio.fw.directory.api;

/**
 * A SAML assertion the directory would not accept as the user's credentials.
 */
public class EboSamlFailureException extends EboInvalidCredentialsException
{
    /**
     * Reaches callers as ordinary invalid credentials, carrying the parent's authentication-failed
     * message.
     */
    public EboSamlFailureException(Throwable cause, String username, String authority)
    {
        super(cause, username, authority);
    }
}
