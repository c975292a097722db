package com.syrorio.fw.util.mime;

/**
 * A MIME message that cannot be parsed.
 */
public class EboMimeParserException extends Exception
{
    /**
     * The message holds the rejected input, e.g. the bad header line.
     */
    public EboMimeParserException( String msg )
    {
        super( msg );
    }
}
