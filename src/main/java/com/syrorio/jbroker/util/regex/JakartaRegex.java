/*
 * Adapts Jakarta Regexp's RE to the Matcher interface. The pattern is compiled in the constructor,
 * and RESyntaxException becomes a RegexException.
 */
package com.syrorio.jbroker.util.regex;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

public final class JakartaRegex implements Matcher
{
    /**
     * One compiled program that every match call reuses.
     */
    private final RE _re;

    public JakartaRegex(final String regex) throws RegexException
    {
        try
        {
            _re = new RE(regex);
        }
        catch (RESyntaxException se)
        {
            throw new RegexException(se.getMessage());
        }
    }

    public boolean match(final String target)
    {
        return _re.match(target);
    }
}
