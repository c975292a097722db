/*
 * Holds a named signed 64-bit value as a SchemaNumber. Narrowing conversions simply truncate,
 * while equality and compareTo use the full 64 bits and ignore the name. Unlike the
 * attribute-value types, it carries no NDS syntax number and is not Cloneable.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaNumber;

import java.io.Serializable;

/**
 * For internal use only
 * 
 * Holds a 64 bit value as a named schema number.
 */
public class NdsLong
 implements SchemaNumber, Serializable
{
    protected long value;
    protected String name;

    /**
     * The only constructor is protected, so instances come from this package or subclasses.
     */
    protected NdsLong(String name, long value)
    {
        this.name = name;
        this.value = value;
    }

    public byte byteValue()
    {
        return ((byte)value);
    }

    public int compareTo(Object obj)
        throws Exception
    {
        if ((obj instanceof NdsLong) == false)
        {
            // Null also fails this instanceof test.
            throw (new IllegalArgumentException());
        }

        long otherVal = ((NdsLong)obj).value;

        return ((value > otherVal) ? 1 :
                ((value < otherVal) ? -1 : 0));
    }

    public double doubleValue()
    {
        return ((double)value);
    }

    public boolean equals(Object obj)
    {
        if ((obj == null) || (obj instanceof NdsLong == false))
        {
            return (false);
        }

        return (value == ((NdsLong)obj).value);
    }

    public float floatValue()
    {
        return ((float)value);
    }

    public String getName()
    {
        return (name);
    }

    public String getSyntaxId()
    {
        return ("Long");
    }

    public int intValue()
    {
        // Keeps the low 32 bits: 4294967297 becomes 1.
        return ((int)value);
    }

    public long longValue()
    {
        return (value);
    }

    public short shortValue()
    {
        return ((short)value);
    }

    public String toString()
    {
        String s = String.valueOf(value);

        // A null name gives "Long 7"; otherwise "Long total = 7".
        if (name == null)
        {
            return (getSyntaxId() + " " + s);
        }

        return (getSyntaxId() + " " + name + " = " + s);
    }
}
