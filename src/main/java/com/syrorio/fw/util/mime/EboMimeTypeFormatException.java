package com.syrorio.fw.util.mime;

/**
 * A MIME type string that is not of the form type/subtype[; name=value]*.
 */
public class EboMimeTypeFormatException extends Exception
{
    /**
     * The message is the only detail this exception carries; no cause is attached.
     */
    public EboMimeTypeFormatException( String msg )
    {
        super( msg );
    }
}
