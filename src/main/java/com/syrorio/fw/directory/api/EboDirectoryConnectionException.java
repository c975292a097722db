package com.syrorio.fw.directory.api;

import com.netiq.common.i18n.BundleId;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * A directory connection that could not be had: the server failed, or it refused the
 * credentials (the cause says which).
 */
public class EboDirectoryConnectionException extends EboUnrecoverableSystemException
{
    /**
     * The message is copied from cause, so this form needs a non-null cause or it throws
     * NullPointerException before the superclass runs.
     */
    public EboDirectoryConnectionException(Throwable cause)
    {
        super(cause, cause.getMessage());
    }

    /**
     * The localized text comes from bundle and key, with args filling its placeholders in order.
     */
    public EboDirectoryConnectionException(Throwable cause, BundleId bundle, Object key, String... args)
    {
        super(cause, bundle, key, args);
    }
}
