/*
 * Adapts a Jakarta ORO Perl5 pattern to the Matcher interface. The pattern is compiled once in the
 * constructor, and MalformedPatternException becomes a RegexException.
 */
package com.syrorio.jbroker.util.regex;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;

public final class JakartaORO implements Matcher
{
    private final Perl5Pattern _pattern;
    private final Perl5Matcher _matcher;

    public JakartaORO(final String regex) throws RegexException
    {
        try
        {
            _pattern = (Perl5Pattern)(new Perl5Compiler()).compile(regex);
            // One Perl5Matcher is created per instance and reused by every match call.
            _matcher = new Perl5Matcher();
        }
        catch (MalformedPatternException mpe)
        {
            throw new RegexException(mpe.getMessage());
        }
    }

    public boolean match(final String target)
    {
        // Perl5Matcher.matches tests the whole target against the pattern, not a substring.
        return _matcher.matches(target,_pattern);
    }
}
