/*
 * Represents a facsimile telephone number attribute value: a phone string, a 32-bit bit count, a
 * parameter byte array and an optional name. As a schema composite it works from a static
 * three-entry id table filled when the class loads. That table drives count, getValueIds and the
 * case-insensitive lookup in getValue, which wraps fields in NdsString and NdsInteger objects.
 * Equality covers phone number, bit count and parameter bytes but not the name, and ordering and
 * approximate matching always throw.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Fax Number syntax
 */
public class NdsFAXNumber
    implements NdsAttributeValue, SchemaComposite, Cloneable, Serializable
{
    private static final int matchingRules = 1;
    private static String[] compositeIds = new String[3];
    protected String telephoneNumber;
    /**
     * Held as a signed int; getBitCount reads it back as unsigned, so the -1 left by the
     * no-argument constructor reads as 4294967295.
     */
    protected int bitCount;
    protected byte[] parameters;
    private String name;

    protected NdsFAXNumber()
    {
        telephoneNumber = (String)null;
        bitCount = -1;
        parameters = null;
    }

    protected NdsFAXNumber(NdsFAXNumber source)
    {
        int dim = source.parameters.length;
        this.telephoneNumber = source.telephoneNumber;
        this.bitCount = source.bitCount;
        this.parameters = new byte[dim];
        System.arraycopy(source.parameters, 0, parameters, 0, dim);
        this.parameters = source.parameters.clone();
        this.name = source.name;
    }

    public NdsFAXNumber(String telephoneNumber, long bitCount, byte[] parameters)
    {
        this("", telephoneNumber, bitCount, parameters);
    }

    /**
     * Copies the caller's parameter array so the caller's later writes do not reach this object. A
     * bitCount wider than 32 bits keeps only its low 32, so 4294967296 is stored as 0, while
     * 4294967295 round-trips through getBitCount.
     */
    private NdsFAXNumber(String name,
                         String telephoneNumber,
                         long bitCount,
                         byte[] parameters)
    {
        int dim = parameters.length;
        this.telephoneNumber = telephoneNumber;
        this.bitCount = (int)bitCount;
        this.parameters = new byte[dim];
        System.arraycopy(parameters, 0, this.parameters, 0, dim);
        this.name = name;
    }

    public boolean approximate(Object obj)
        throws Exception
    {
        throw (new Exception());
    }

    public Object clone()
    {
        try
        {
            NdsFAXNumber obj = (NdsFAXNumber)super.clone();

            obj.telephoneNumber = telephoneNumber;
            obj.bitCount = bitCount;
            // super.clone copies only the array reference, so a fresh copy keeps the clone's
            // parameters independent of this object's.
            obj.parameters = parameters.clone();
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
        throw (new Exception());
    }

    public int count()
    {
        return (compositeIds.length);
    }

    public boolean equals(Object obj)
    {
        if ((obj == null) || (obj instanceof NdsFAXNumber == false))
        {
            return (false);
        }

        NdsFAXNumber other = (NdsFAXNumber)obj;

        // Calls equals on this object's telephone number, so it must be non-null here.
        if (telephoneNumber.equals(other.telephoneNumber) == false)
        {
            return (false);
        }

        if (bitCount != other.getBitCount())
        {
            return (false);
        }

        byte[] param = other.getParameters();

        if (parameters.length != param.length)
        {
            return (false);
        }

        for (int ii = 0;ii < parameters.length;ii++)
        {
            if (parameters[ii] != param[ii])
            {
                return (false);
            }
        }

        return (true);
    }

    public long getBitCount()
    {
        return ((long)bitCount & 0x0FFFFFFFFL);
    }

    public String getName()
    {
        return (name);
    }

    public int getNdsSyntaxId()
    {
        return (11);
    }

    public byte[] getParameters()
    {
        // Returns the internal array itself, so a caller's writes change this value.
        return (parameters);
    }

    public String getSyntaxId()
    {
        return ("Facsimile Telephone Number");
    }

    public String getTelephoneNumber()
    {
        return (telephoneNumber);
    }

    public SchemaValue getValue(String valueId)
    {
        if (valueId.equalsIgnoreCase(compositeIds[0]) == true)
        {
            return (new NdsString(compositeIds[0], telephoneNumber));
        }

        if (valueId.equalsIgnoreCase(compositeIds[1]) == true)
        {
            return (new NdsInteger(compositeIds[1], (long)bitCount));
        }

        // A parameters request matches but, like an unknown id, yields null.
        if (valueId.equalsIgnoreCase(compositeIds[2]) == true)
        {
            return (null);
        }

        return (null);
    }

    public Enumeration getValueIds()
    {
        Vector v = new Vector();

        for (int ii = 0;ii < compositeIds.length;ii++)
        {
            v.addElement(compositeIds[ii]);
        }

        return (v.elements());
    }

    public Enumeration getValues()
    {
        Vector v = new Vector();

        // Only two values are produced; the parameters component listed by getValueIds has no
        // entry here.
        v.addElement(new NdsString(compositeIds[0], telephoneNumber));
        v.addElement(new NdsInteger(compositeIds[1], (long)bitCount));

        return (v.elements());
    }

    /**
     * True only when every requested bit lies in the mask of 1: flags 0 and 1 pass, but 3 fails
     * because 3 & 1 is 1, not 3.
     */
    public boolean supportsMatchingRules(int ruleFlags)
    {
        if ((ruleFlags & matchingRules) == ruleFlags)
        {
            return (true);
        }

        return (false);
    }

    public String toString()
    {
        // Prints the signed bit count, so a stored -1 gives "555;-1;" rather than the unsigned
        // value from getBitCount.
        return (telephoneNumber + ";" + bitCount + ";");
    }

    static
    {
        compositeIds[0] = "telephoneNumber";
        compositeIds[1] = "bitCount";
        compositeIds[2] = "parameters";
    }
}
