package com.novell.service.nds;

import com.novell.service.jncp.NSIException;

/**
 * An NDS User object.
 */
public interface NdsUser extends NdsObject
{
    /**
     * A failure is reported through NSIException.
     */
    void setPassword() throws NSIException;
}
