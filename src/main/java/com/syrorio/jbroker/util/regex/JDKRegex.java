/*
 * Adapts java.util.regex to the Matcher interface. The pattern is compiled once, and a syntax
 * error becomes a RegexException.
 */
package com.syrorio.jbroker.util.regex;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class JDKRegex implements Matcher
{
    private final Pattern _pattern;

    public JDKRegex(final String regex) throws RegexException
    {
        try
        {
            _pattern = Pattern.compile(regex);
        }
        catch (PatternSyntaxException pse)
        {
            throw new RegexException(pse.getMessage());
        }
    }

    public boolean match(final String target)
    {
        // matches() succeeds only when the whole target fits the pattern, not just a substring of
        // it.
        return _pattern.matcher(target).matches();
    }
}
