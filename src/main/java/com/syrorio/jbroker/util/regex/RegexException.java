/*
 * Checked exception carrying either the back end's syntax-error message or the missing-library
 * message.
 */
package com.syrorio.jbroker.util.regex;

public class RegexException extends Exception
{
    public RegexException(final String msg)
    {
        super(msg);
    }
}
