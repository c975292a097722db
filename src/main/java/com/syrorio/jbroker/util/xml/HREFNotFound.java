/*
 * Unchecked error for an href whose id was never buffered or is already being expanded; it carries
 * that id.
 */
package com.syrorio.jbroker.util.xml;

public final class HREFNotFound extends RuntimeException
{
    HREFNotFound(final String prefix,final String href)
    {
        super(prefix + ": " + href);
        _href = href;
    }

    public String getHREF()
    {
        return _href;
    }

    private final String _href;
}
