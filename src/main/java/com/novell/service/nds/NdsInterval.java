/*
 * Holds an interval attribute value as a 32-bit signed int with an optional name, exposed through
 * SchemaNumber conversions. Equality and hashCode both depend only on the int, so equal intervals
 * hash alike regardless of name. compareTo orders by the signed int.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaNumber;

import java.io.Serializable;

/**
 * Interval syntax
 */
public class NdsInterval
    implements NdsAttributeValue, SchemaNumber, Cloneable, Serializable
{
    private static final int matchingRules = 5;
    protected int value;
    private String name;

    protected NdsInterval()
    {
        value = -1;
        name = (String)null;
    }

    public NdsInterval(long value)
    {
        // The public constructor names the value "" rather than leaving it null, and keeps only
        // the low 32 bits of the long.
        this("", value);
    }

    protected NdsInterval(NdsInterval source)
    {
        this.value = source.value;
        this.name = source.name;
    }

    private NdsInterval(String name, long value)
    {
        this.value = (int)value;
        this.name = name;
    }

    public boolean approximate(Object obj)
        throws Exception
    {
        throw (new Exception());
    }

    public byte byteValue()
    {
        return ((byte)value);
    }

    public Object clone()
    {
        try
        {
            NdsInterval obj = (NdsInterval)super.clone();

            obj.value = value;
            obj.name = name;

            return (obj);
        }
        catch (CloneNotSupportedException ce)
        {
            throw (new InternalError());
        }
    }

    public int compareTo(Object obj)
        throws Exception
    {
        if ((obj instanceof NdsInterval) == false)
        {
            // Any other type, null included, is rejected before the comparison.
            throw (new IllegalArgumentException());
        }

        int otherVal = ((NdsInterval)obj).intValue();

        return ((value > otherVal) ? 1 :
                ((value < otherVal) ? -1 : 0));
    }

    public double doubleValue()
    {
        return ((double)value);
    }

    public boolean equals(Object obj)
    {
        if ((obj == null) || (obj instanceof NdsInterval == false))
        {
            return (false);
        }

        return (value == ((NdsInterval)obj).intValue());
    }

    public int hashCode()
    {
        return (value);
    }

    public float floatValue()
    {
        return ((float)value);
    }

    public long getInterval()
    {
        // Unsigned view: a stored -1 gives 4294967295 here, while longValue below returns -1
        // because it widens without masking.
        return ((long)value & 0x0FFFFFFFFL);
    }

    public String getName()
    {
        return (name);
    }

    public int getNdsSyntaxId()
    {
        return (27);
    }

    public String getSyntaxId()
    {
        return ("Interval");
    }

    public int intValue()
    {
        return (value);
    }

    public long longValue()
    {
        return ((long)value);
    }

    public short shortValue()
    {
        return ((short)value);
    }

    public boolean supportsMatchingRules(int ruleFlags)
    {
        // Mask 5 admits only flags whose bits lie in bits 0 and 2: 4 passes, but 6 fails because 6
        // & 5 is 4.
        if ((ruleFlags & matchingRules) == ruleFlags)
        {
            return (true);
        }

        return (false);
    }

    public String toString()
    {
        // Prints only the signed int, with neither syntax id nor name.
        return (Integer.toString(value));
    }
}
