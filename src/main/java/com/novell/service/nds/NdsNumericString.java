/*
 * Specializes NdsString for the numeric-string syntax. It reuses the inherited value and name
 * fields, reports syntax 5 and its own matching-rule mask, and compares and tests equality on the
 * string value alone.
 */
package com.novell.service.nds;

import java.io.Serializable;

/**
 * NDS Numeric String syntax
 */
public class NdsNumericString extends NdsString
    implements NdsAttributeValue, Cloneable, Serializable
{
    private static final int matchingRules = 9;

    protected NdsNumericString()
    {
    }

    protected NdsNumericString(NdsNumericString source)
    {
        value = source.value;
        name = source.name;
    }

    public NdsNumericString(String value)
    {
        this.value = value;
    }

    private NdsNumericString(String name,
                             String value)
    {
        super(name, value);
    }

    public boolean approximate(Object obj)
        throws Exception
    {
        throw (new Exception());
    }

    public Object clone()
    {
        // The cast relies on the inherited clone returning an object of this runtime class.
        NdsNumericString obj = (NdsNumericString)super.clone();

        return (obj);
    }

    public int compareTo(Object obj)
        throws Exception
    {
        // The cast throws ClassCastException for other types. String.compareTo orders by
        // character, so "10" sorts before "9".
        NdsString other = (NdsNumericString)obj;

        return (value.compareTo(other.value));
    }

    public boolean equals(Object obj)
    {
        if ((obj == null) || (obj instanceof NdsNumericString == false))
        {
           return (false);
        }

        NdsString other = (NdsNumericString)obj;

        if (value.equals(other.value) == false)
        {
           return (false);
        }

        return (true);
    }

    public int getNdsSyntaxId()
    {
        return (5);
    }

    public String getNumericString()
    {
        return (value);
    }

    public String getSyntaxId()
    {
        return ("Numeric String");
    }

    public boolean supportsMatchingRules(int ruleFlags)
    {
        // Mask 9 sets bits 0 and 3: flags 8 or 9 pass, but 2 fails since 2 & 9 is 0.
        if ((ruleFlags & matchingRules) == ruleFlags)
        {
            return (true);
        }

        return (false);
    }
}
