package com.novell.service.jncp;

import com.novell.java.lang.HasRootCause;

/**
 * An exception that carries the completion code (ccode) of a NetWare call and its root cause.
 */
public interface NSIExceptionInterface extends HasRootCause
{
    /**
     * Returns the completion code stored through setCCode.
     */
    int getCCode();

    void setCCode(int ccode);

    void setRootCause(Throwable rootException);
}
