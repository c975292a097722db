package com.syrorio.fw.util.http;

/**
 * one charset of an Accept-Charset header, e.g. utf-8;q=0.7: the value and its quality (q, 1 when not given).
 */
public class HttpAcceptCharset extends HttpAccept
{
    /**
     * Takes the item bounds found by HttpParser.nextItem; end is exclusive.
     */
    HttpAcceptCharset( HttpAcceptCharsetList list, byte[] raw, int start, int end )
    {
        super( list, raw, start, end );
    }
}
