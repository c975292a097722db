package com.syrorio.fw.directory.api;

import java.util.List;

/**
 * A sign-in name that more than one directory entry answers to.
 */
public class EboMultipleAccountsFoundException extends EboInvalidCredentialsException
{
    /**
     * No cause is recorded, and the message is the parent's authentication-failed text for
     * username and authority.
     */
    public EboMultipleAccountsFoundException(String username, String authority, List<?> accounts)
    {
        super(username, authority);
    }
}
