// Stand-in for the SilverServer application server runtime (com.syrorio.rt.util.AgoUnrecoverableSystemException), which the directory realms
// of 019_server catch; the in-memory SilverServer stand-in throws it.
package com.syrorio.rt.util;

public class AgoUnrecoverableSystemException extends AgoException
{
    public AgoUnrecoverableSystemException(String message)
    {
        super(message);
    }
}
