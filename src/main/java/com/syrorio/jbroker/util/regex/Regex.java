/*
 * Chooses one regex back end per class load and forwards matching to it. The static block probes
 * the classpath for the JDK package, then ORO, then Regexp, and sets the flag of the first one
 * found. The constructor builds the adapter for whichever flag is set and keeps it as the
 * delegate. With no back end found, construction fails with RegexException.
 */
package com.syrorio.jbroker.util.regex;

public final class Regex
{
    private static boolean _jdk;
    private static boolean _regexp;
    private static boolean _oro;

    static
    {
        try
        {
            // A later probe runs only when the earlier class failed to load, so at most one flag
            // ends up true.
            Class.forName("java.util.regex.Matcher");
            _jdk = true;
        }
        catch (Throwable t)
        {
            try
            {
                Class.forName("org.apache.oro.text.regex.Perl5Compiler");
                _oro = true;
            }
            catch (Throwable t1)
            {
                try
                {
                    Class.forName("org.apache.regexp.RE");
                    _regexp = true;
                }
                catch (Throwable t2)
                {
                    // just give up
                }
            }
        }
    }

    /**
     * Command-line check: args[0] is the pattern and args[1] the target. It prints the chosen back
     * end and the match result.
     */
    public static void main(final String[] args) throws Exception
    {
        final Regex regex = new Regex(args[0]);

        final String flavor = _jdk ? "JDK" : _regexp ? "Regexp" : "ORO";
        System.out.println("matcher = " + flavor);

        System.out.println(args[1] + " matches " + args[0] + " = " + regex.match(args[1]));
    }

    public Regex(final String regex) throws RegexException
    {
        if (_jdk)
        {
            _delegate = new JDKRegex(regex);
        }
        else if (_oro)
        {
            _delegate = new JakartaORO(regex);
        }
        else if (_regexp)
        {
            _delegate = new JakartaRegex(regex);
        }
        else
        {
            throw new RegexException("please add Jakarta ORO/Regexp to your CLASSPATH");
        }
    }

    public boolean match(final String target)
    {
        return _delegate.match(target);
    }

    private final Matcher _delegate;
}
