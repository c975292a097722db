/*
 * Holds a Counter value as a 32-bit int and gives it out both signed and unsigned. intValue,
 * compareTo, doubleValue and toString use the signed int, while getCounter and longValue mask it
 * to the range 0 to 4294967295. equals and hashCode both use the int alone, so counters with
 * different names but the same value are equal and hash alike.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaNumber;

import java.io.Serializable;

/**
 * Counter syntax: an integer that the directory adds to rather than replaces
 */
public class NdsCounter
    implements NdsAttributeValue, SchemaNumber, Cloneable, Serializable
{
    private static final int matchingRules = 5;
    /**
     * A 32-bit int. intValue and compareTo treat it as signed. getCounter and longValue treat it
     * as unsigned.
     */
    protected int value;
    protected String name;

    protected NdsCounter()
    {
        // Through getCounter, this -1 reads as 4294967295.
        this.value = -1;
    }

    public NdsCounter(long value)
    {
        // Keeps only the low 32 bits: 4294967296L becomes 0 and 4294967295L becomes -1.
        this.value = (int)value;
    }

    protected NdsCounter(NdsCounter source)
    {
        this.value = source.value;
        this.name = source.name;
    }

    protected NdsCounter(String name, long value)
    {
        this.name = name;
        this.value = (int)value;
    }

    public boolean approximate(Object obj)
        throws Exception
    {
        throw (new Exception());
    }

    public byte byteValue()
    {
        // Narrowing keeps the low bits, so a value of 300 gives 44 as a byte.
        return ((byte)value);
    }

    public Object clone()
    {
        try
        {
            NdsCounter obj = (NdsCounter)super.clone();

            obj.value = value;
            obj.name = name;

            return (obj);
        }
        catch (CloneNotSupportedException ce)
        {
            throw (new InternalError());
        }
    }

    /**
     * Signed comparison, so 0xFFFFFFFF (-1) sorts below 0 even though getCounter reports
     * 4294967295. A null or non-NdsCounter argument throws IllegalArgumentException.
     */
    public int compareTo(Object obj)
        throws Exception
    {
        if ((obj instanceof NdsCounter) == false)
        {
            throw (new IllegalArgumentException());
        }

        int otherVal = ((NdsCounter)obj).intValue();

        return ((value > otherVal) ? 1 :
                ((value < otherVal) ? -1 : 0));
    }

    /**
     * Uses the signed int, so 0xFFFFFFFF gives -1.0 while longValue gives 4294967295.
     */
    public double doubleValue()
    {
        return ((double)value);
    }

    public boolean equals(Object obj)
    {
        if ((obj == null) || (obj instanceof NdsCounter == false))
        {
            return (false);
        }

        return (value == ((NdsCounter)obj).intValue());
    }

    public int hashCode()
    {
        return (value);
    }

    public float floatValue()
    {
        return ((float)value);
    }

    public long getCounter()
    {
        // Widening sign-extends, so the mask is needed: -1 becomes 0xFFFFFFFFFFFFFFFF, and &
        // 0xFFFFFFFF leaves 4294967295.
        return ((long)value & 0x0FFFFFFFFL);
    }

    public String getName()
    {
        return (name);
    }

    public int getNdsSyntaxId()
    {
        return (22);
    }

    public String getSyntaxId()
    {
        return ("Counter");
    }

    public int intValue()
    {
        return (value);
    }

    public long longValue()
    {
        return ((long)value & 0x0FFFFFFFFL);
    }

    public short shortValue()
    {
        return ((short)value);
    }

    public boolean supportsMatchingRules(int ruleFlags)
    {
        // matchingRules 5 has bits 1 and 4. A request of 4 gives 4 & 5 = 4 and passes; a request
        // of 2 gives 0 and fails.
        if ((ruleFlags & matchingRules) == ruleFlags)
        {
            return (true);
        }

        return (false);
    }

    public String toString()
    {
        // Without a name this prints, for example, "Counter 7"; with one, "Counter hits = 7".
        if (name == null)
        {
            return (getSyntaxId() + " " + value);
        }

        return (getSyntaxId() + " " + name + " = " + value);
    }
}
