package com.syrorio.fw.util.http;

/**
 * one language range of an Accept-Language header, e.g. de-CH;q=0.9: the value and its quality (q, 1 when not given).
 */
public class HttpAcceptLanguage extends HttpAccept
{
    /**
     * Takes the item bounds found by HttpParser.nextItem; end is exclusive.
     */
    HttpAcceptLanguage( HttpAcceptLanguageList list, byte[] raw, int start, int end )
    {
        super( list, raw, start, end );
    }
}
