package com.syrorio.fw.util.mime;

/**
 * Makes the header containers the parser fills.
 */
public class EboMimeHeadersFactory
{
    /**
     * Returns a new, empty container on every call; parse asks for one per header block.
     */
    public EboMimeHeaders createHeaders()
    {
        return new EboMimeHeaders();
    }
}
