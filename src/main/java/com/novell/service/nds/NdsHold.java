/*
 * Represents a hold attribute value: an object name string and a 32-bit amount, plus an optional
 * name. It exposes both fields as a schema composite through a two-entry static id table filled at
 * class load. Callers can look components up case-insensitively or enumerate them as NdsString and
 * NdsInteger values. Equality covers object name and amount but ignores the name, and ordering and
 * approximate matching always throw.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Hold syntax
 */
public class NdsHold
    implements NdsAttributeValue, SchemaComposite, Cloneable, Serializable
{
    private static final int matchingRules = 1;
    private static String[] compositeIds = new String[2];
    protected String objectName;
    /**
     * Stored as a signed int. Constructors keep only the low 32 bits of their long argument and
     * getAmount widens it back as unsigned, so 4294967295 round-trips while the default -1 reads
     * as 4294967295.
     */
    protected int amount;
    private String name;

    protected NdsHold()
    {
        objectName = (String)null;    // dn
        amount = -1;
        name = (String)null;
    }

    protected NdsHold(NdsHold source)
    {
        this.objectName = source.objectName;
        this.amount = source.amount;
        this.name = source.name;
    }

    public NdsHold(String objectDN, long amount)
    {
        this("", objectDN, amount);
    }

    private NdsHold(String name, String objectDN, long amount)
    {
        this.objectName = objectDN;
        this.amount = (int)amount;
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
            NdsHold obj = (NdsHold)super.clone();

            obj.objectName = objectName;
            obj.amount = amount;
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
        if ((obj == null) || (obj instanceof NdsHold == false))
        {
            return (false);
        }

        NdsHold other = (NdsHold)obj;

        // objectName must be non-null on this side; the name field is not compared.
        if (objectName.equals(other.objectName) == false)
        {
            return (false);
        }

        if (amount != other.amount)
        {
            return (false);
        }

        return (true);
    }

    public long getAmount()
    {
        return ((long)amount & 0x0FFFFFFFFL);
    }

    public String getName()
    {
        return (name);
    }

    public int getNdsSyntaxId()
    {
        return (26);
    }

    public String getObjectName()
    {
        return (objectName);
    }

    public String getSyntaxId()
    {
        return ("Hold");
    }

    public SchemaValue getValue(String valueId)
    {
        // Matching ignores case, so "AMOUNT" selects the amount; any other id falls through to
        // null.
        if (valueId.equalsIgnoreCase(compositeIds[0]) == true)
        {
            return (new NdsString(compositeIds[0], objectName));
        }

        if (valueId.equalsIgnoreCase(compositeIds[1]) == true)
        {
            // Passes the signed int widened to long, which NdsInteger narrows back to the same
            // int.
            return (new NdsInteger(compositeIds[1], (long)amount));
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

        v.addElement(new NdsString(compositeIds[0], objectName));
        v.addElement(new NdsInteger(compositeIds[1], (long)amount));

        return (v.elements());
    }

    public boolean supportsMatchingRules(int ruleFlags)
    {
        // True only for flags 0 and 1, since every requested bit has to lie within the mask of 1.
        if ((ruleFlags & matchingRules) == ruleFlags)
        {
            return (true);
        }

        return (false);
    }

    public String toString()
    {
        // Unlike getAmount, the amount prints signed, e.g. "CN=x;-1".
        return (objectName + ";" + amount);
    }

    static
    {
        compositeIds[0] = "objectName";
        compositeIds[1] = "amount";
    }
}
