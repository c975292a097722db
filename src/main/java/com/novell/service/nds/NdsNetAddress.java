/*
 * Represents a network address attribute value: a 32-bit address type, from the TYPE_ constants or
 * any other int, and a raw byte array, plus an optional name. The public constructor, clone and
 * getAddress all copy the array, so callers and this object do not share it. As a schema composite
 * it lists three ids from a static table filled at class load: type, length and address. Only type
 * and length come back as NdsInteger values. Equality covers type and address bytes but not the
 * name, and ordering and approximate matching always throw.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Network Address syntax
 */
public class NdsNetAddress
    implements NdsAttributeValue, SchemaComposite, Cloneable, Serializable
{
    public static final int TYPE_NONE = 0x000000000;
    public static final int TYPE_IPX = 0x000000001;
    public static final int TYPE_DDP = 0x000000003;
    public static final int TYPE_ASP = 0x000000004;
    public static final int TYPE_UDP = 0x000000008;
    public static final int TYPE_TCP = 0x000000009;
    public static final int TYPE_UDP6 = 0x00000000a;
    public static final int TYPE_TCP6 = 0x00000000b;
    public static final int TYPE_WILD = 0x000008000;
    private static final int matchingRules = 1;
    private static String[] compositeIds = new String[3];
    protected int type;
    protected byte[] address;
    private String name;

    protected NdsNetAddress()
    {
        // Leaves address and name null; methods that read address.length need an address set
        // first.
        this.type = -1;
    }

    public NdsNetAddress(long type,
                         byte[] address)
    {
        this("", type, address);
    }

    protected NdsNetAddress(NdsNetAddress source)
    {
        this.type = source.type;
        // Unlike the other copy paths, this copy shares the source's byte array.
        this.address = source.address;
        this.name = source.name;
    }

    private NdsNetAddress(String name,
                         long type,
                         byte[] address)
    {
        this.type = (int)type;
        // Copies the argument so the caller's later writes do not change this value.
        this.address = address.clone();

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
            NdsNetAddress obj = (NdsNetAddress)super.clone();

            obj.type = type;
            obj.address = address.clone();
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
        if ((obj == null) || (obj instanceof NdsNetAddress == false))
        {
            return (false);
        }

        NdsNetAddress other = (NdsNetAddress)obj;

        if (type != other.getType())
        {
            return (false);
        }

        // Length is checked before the byte loop, so the loop never indexes past the other array.
        if (address.length != other.getLength())
        {
            return (false);
        }

        byte[] ca = other.getAddress();

        for (int ii = 0;ii < address.length;ii++)
        {
            if (address[ii] != ca[ii])
            {
                return (false);
            }
        }

        return (true);
    }

    public byte[] getAddress()
    {
        return (address.clone());
    }

    public long getLength()
    {
        return ((long)address.length & 0x0FFFFFFFFL);
    }

    public String getName()
    {
        return (name);
    }

    public int getNdsSyntaxId()
    {
        return (12);
    }

    public String getSyntaxId()
    {
        return ("Network Address");
    }

    /**
     * Returns the type as unsigned: a stored -1 reads as 4294967295.
     */
    public long getType()
    {
        return ((long)type & 0x0FFFFFFFFL);
    }

    public SchemaValue getValue(String valueId)
    {
        if (valueId.equalsIgnoreCase(compositeIds[0]) == true)
        {
            return (new NdsInteger(compositeIds[0], (long)type));
        }

        if (valueId.equalsIgnoreCase(compositeIds[1]) == true)
        {
            return (new NdsInteger(compositeIds[1], (long)address.length));
        }

        if (valueId.equalsIgnoreCase(compositeIds[2]) == true)
        {
            // The address component matches but has no schema value, so it yields null like an
            // unknown id.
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

        v.addElement(new NdsInteger(compositeIds[0], (long)type));
        // The length value is derived from the array rather than stored separately.
        v.addElement(new NdsInteger(compositeIds[1], (long)address.length));

        return (v.elements());
    }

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
        // Prints type and byte count with trailing semicolons, e.g. "9;4;" for a four-byte address
        // of type 9.
        return (type + ";" + address.length + ";");
    }

    static
    {
        compositeIds[0] = "type";
        compositeIds[1] = "length";
        compositeIds[2] = "address";
    }
}
