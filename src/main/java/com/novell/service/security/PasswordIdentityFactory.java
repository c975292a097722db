package com.novell.service.security;

/**
 * An identity that can give the PasswordIdentity of its own administrative domain.
 */
public interface PasswordIdentityFactory
{
    /**
     * CredentialsDialog casts its credentials to this type to get the identity it fills in.
     */
    PasswordIdentity getPasswordIdentityInstance();
}
