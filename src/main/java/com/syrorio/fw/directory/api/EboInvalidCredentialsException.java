/*
 * Carries a refused sign-in as a security exception whose message is the directory bundle's
 * authentication-failed text, filled with the user name and the authority. It also keeps both
 * values, so callers and the subclasses in this package can read them without parsing the message.
 */
package com.syrorio.fw.directory.api;

import com.netiq.common.i18n.BundleId;
import com.syrorio.fw.directory.core.EboDirectoryExceptionRsrc;
import com.syrorio.fw.exception.EboSecurityException;

/**
 * The directory refused a user's credentials; it keeps the user and the directory host.
 */
public class EboInvalidCredentialsException extends EboSecurityException
{
    private final String m_username;
    private final String m_authority;

    public EboInvalidCredentialsException(Throwable cause, String username, String authority)
    {
        super(cause, new BundleId(EboDirectoryExceptionRsrc.BUNDLE_ID), EboDirectoryExceptionRsrc.ERR_LDAP_AUTHENTICATION_FAILED,
              username, authority);
        m_username = username;
        m_authority = authority;
    }

    public EboInvalidCredentialsException(String username, String authority)
    {
        // For a refusal with no underlying exception: the cause passed on is null, and the message
        // and fields are built exactly as above.
        this(null, username, authority);
    }

    public String getUsername()
    {
        return m_username;
    }

    public String getAuthority()
    {
        return m_authority;
    }
}
